/*
 * Stand-in for the link type server's remote interface: the calls the client makes.
 */
package plm.corba.linkTypeManager;

import com.vci.corba.common.VCIError;

public interface LinkTypeServiceOperations {
	LinkType[] getLinkTypes() throws VCIError;

	LinkType getLinkType(String name) throws VCIError;

	boolean addLinkType(LinkType linkType) throws VCIError;

	boolean modifyLinkType(LinkType linkType) throws VCIError;

	boolean deleteLinkType(LinkType linkType) throws VCIError;

	String[] getLTNamesByAPName(String apName) throws VCIError;

	String getLTData() throws VCIError;

	boolean createView() throws VCIError;
}
