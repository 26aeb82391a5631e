/*
 * Answers the attribute pool's questions about link types: which link types use an attribute,
 * whether their tables hold rows, and the names of all link types. alterAp looks up the attribute
 * definition and builds its Oracle column clause with Tool. For each link type table that uses the
 * attribute, it issues ALTER TABLE ... MODIFY, both executing the statement and recording it
 * through the DDL tool.
 */
package plm.bs.omd.linktype.client.pubimpl;

import com.vci.corba.common.VCIError;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import plm.bs.omd.linktype.client.LinkTypeStart;
import plm.bs.omd.linktype.client.util.Tool;
import plm.bs.omd.linktype.common.LinkTypeProvider;
import plm.corba.attribpool.AttribItem;
import plm.corba.linkTypeManager.LinkType;
import plm.ddlTool.client.DDLToolClient;
import plm.vo.omd.attribpool.toOutside.InterAPForLinkType;
import plm.vo.omd.attribpool.ui.APClient;

public class InterAPImpl implements InterAPForLinkType {

	/**
	 * 获取该属性项被使用名称列表(显示在删除提示)
	 */
	@Override
	public ArrayList<String> getUsedNameList(String abItemName) {
		String[] ltNameArray = null;
		try {
			ltNameArray = LinkTypeStart.getService().getLTNamesByAPName(
					abItemName);
		} catch (VCIError e) {
			e.printStackTrace();
		}
		// If the service call fails, the array stays null and null is returned instead of an empty
		// list.
		return convertArrayToList(ltNameArray);
	}

	/**
	 * 将数组转换为列表
	 * 
	 * @param objArray
	 * @return
	 */
	private ArrayList<String> convertArrayToList(String[] objArray) {
		if (objArray == null) {
			return null;
		}
		ArrayList<String> objList = new ArrayList<String>();
		for (String obj : objArray) {
			objList.add(obj);
		}
		return objList;
	}

	/**
	 * 属性修改后，修改使用该属性的链接类型表中的相应字段
	 * 
	 * @param apName
	 */
	@Override
	public boolean alterAp(String apName) {
		String[] ltNames = null;
		AttribItem abItem = null;
		try {
			abItem = APClient.getService().getAttribItemByName(apName);
		} catch (VCIError e) {
			e.printStackTrace();
		}
		// If the attribute lookup fails or finds nothing, no table is touched and true is
		// returned.
		if (abItem == null || abItem.equals("")) {
			return true;
		} else {
			try {
				ltNames = LinkTypeStart.getService().getLTNamesByAPName(apName);
			} catch (VCIError e) {
				e.printStackTrace();
			}
			// 如果该属性未被使用，则无需修改表结构
			if (ltNames == null || ltNames.length <= 0) {
				return true;
			} else {
				// getAbSql ends each clause with ",\n\t", so cutting at the last comma leaves only
				// the column definition; for example, a VTString attribute "name" with no length
				// becomes "NAME VARCHAR2(50)".
				String abSql = Tool.getInstance().getAbSql(abItem);
				abSql = abSql.substring(0, abSql.lastIndexOf(","));
				ArrayList<String> ltNameList = Tool.getInstance().convertArrayToList(ltNames);
				Iterator<String> i = ltNameList.iterator();
				while (i.hasNext()) {
					String linkName = i.next();
					// For example, this gives "alter table <link type table> modify( NAME
					// VARCHAR2(50) )"; the recorded copy gets a trailing semicolon.
					String sql = "alter table "
							+ LinkTypeProvider.getInstance().getLTTableName(
									linkName) + " modify( " + abSql + " )";
					DDLToolClient.getService().executeUpdateOracle(sql);
					DDLToolClient.getService().alterTableDDLOracle(sql + ";");
				}
				// False is returned only after tables were altered; every path that changes
				// nothing returns true.
				return false;
			}
		}
	}

	/**
	 * 使用该属性的链接类型是否已有实例
	 * 
	 * @param apName
	 * @return
	 */
	@Override
	public boolean hasInstance(String apName) {
		String[] ltNames = null;
		try {
			ltNames = LinkTypeStart.getService().getLTNamesByAPName(apName);
		} catch (VCIError e) {
			e.printStackTrace();
			// 无法查询时按已有实例处理, 以免修改或删除表中有数据的属性
			return true;
		}
		if (ltNames == null || ltNames.length == 0) {
			return false;
		}
		boolean flag = false;
		// Returns true at the first link type table reported to contain rows, and false only when
		// none do.
		for (int i = 0; i < ltNames.length; i++) {
			String ltName = ltNames[i];
			flag = DDLToolClient.getService().hasInstanceOralce(
					LinkTypeProvider.getInstance().getLTTableName(ltName));
			if (flag) {
				return flag;
			}
		}
		return false;
	}
	/**
	 * Returns null when the service call fails.
	 */
	public List<String> getAllLtName() {
		try {
			LinkType[] objs = LinkTypeStart.getService()
					.getLinkTypes();
			List<String> list = new ArrayList<String>();
			for (LinkType obj : objs) {
				list.add(obj.name);
			}
			return list;
		} catch (VCIError e) {
			e.printStackTrace();
		}
		return null;
	}
}
