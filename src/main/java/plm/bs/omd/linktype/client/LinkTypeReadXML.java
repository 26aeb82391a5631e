/*
 * Fetches every link type from the remote link type service and returns their names in a list, or
 * null if the call throws.
 */
package plm.bs.omd.linktype.client;

import java.util.ArrayList;
import java.util.List;

import plm.corba.linkTypeManager.LinkType;

public class LinkTypeReadXML {
	List list = new ArrayList();

	public List parserXML() {
		try {
			LinkType[] linkTypes = LinkTypeStart.getService().getLinkTypes();
			for (LinkType lt : linkTypes) {
				list.add(lt.name);
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
