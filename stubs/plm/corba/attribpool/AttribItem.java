/*
 * Stand-in for the attribute pool's item: one attribute with its value type, its settings in
 * other (such as "length = 50;accuracy = 2") and its default value.
 */
package plm.corba.attribpool;

public class AttribItem {
	public String name = "";
	public String label = "";
	public String vtDataType = "";
	public String other = "";
	public String defValue = "";
}
