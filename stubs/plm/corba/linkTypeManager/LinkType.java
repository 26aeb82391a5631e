/*
 * Stand-in for the link type server's link type structure; serializable, as the ORB's structs are.
 */
package plm.corba.linkTypeManager;

import java.io.Serializable;

public class LinkType implements Serializable {
	private static final long serialVersionUID = 1L;

	public String name = "";
	public String tag = "";
	public String implClass = "";
	public String shape = "";
	public String description = "";
	public String primitivesFrom = "";
	public String primitivesTo = "";
	public String relation = "";
	public String relationFrom = "";
	public String relationTo = "";
	public String creator = "";
	public String modifier = "";
	public String[] btmItemsFrom = new String[0];
	public String[] btmItemsTo = new String[0];
	public String[] attributes = new String[0];
}
