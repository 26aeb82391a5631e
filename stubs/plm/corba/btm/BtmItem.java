/*
 * Stand-in for the business type module's item type; the client only declares a field of it.
 */
package plm.corba.btm;

public class BtmItem {
}
