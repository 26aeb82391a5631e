/*
 * Stand-in for the ORB helper that narrows a looked-up object to the link type server's interface.
 */
package plm.corba.linkTypeManager;

public class LinkTypeServiceHelper {
	public static LinkTypeServiceOperations narrow(Object object) {
		return (LinkTypeServiceOperations) object;
	}
}
