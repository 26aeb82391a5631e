/*
 * Lists the names of the link types that reference a given business type, as decided by
 * LinkTypeProvider.containsBtm. It scans every link type from the service. The result is an empty
 * list when none match, and null when the service call throws VCIError.
 */
package plm.bs.omd.linktype.client.pubimpl;

import com.vci.corba.common.VCIError;

import java.util.ArrayList;
import java.util.List;

import plm.bs.omd.linktype.client.LinkTypeStart;
import plm.bs.omd.linktype.common.LinkTypeProvider;
import plm.corba.linkTypeManager.LinkType;
import plm.vo.omd.btm.toOutside.InterBtm;

public class InterBtmImpl implements InterBtm {

	/**
	 * 获取有关此btm的链接类型
	 * 
	 * @param btmName
	 * @return
	 */
	public List<String> getUsedNameList(String btmName) {
		try {
			List<String> list = new ArrayList<String>();
			LinkType[] linkTypes = LinkTypeStart.getService().getLinkTypes();
			for (int i = 0; i < linkTypes.length; i++) {
				LinkType linkType = linkTypes[i];
				if (LinkTypeProvider.getInstance().containsBtm(linkType,
						btmName)) {
					list.add(linkType.name);
				}
			}
			return list;
		} catch (VCIError e) {
			e.printStackTrace();
		}
		return null;
	}

}
