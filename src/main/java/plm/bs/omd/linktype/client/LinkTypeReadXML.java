package plm.bs.omd.linktype.client;

import java.util.ArrayList;
import java.util.List;

import plm.corba.linkTypeManager.LinkType;

public class LinkTypeReadXML {
	List list = new ArrayList();
	String versionrulename = null;

	public List parserXML() {
		try {
			LinkType[] linkTypes = LinkTypeStart.getService().getLinkTypes();
			for (LinkType lt : linkTypes) {
				versionrulename = lt.name;
				list.add(versionrulename);
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
