/*
 * Checks every link type the service returns against its database table and shows all differences
 * in one information dialog. For each type it asks the DDL tool for the table's column names. It
 * builds the expected list from the system columns plus one upper-cased column per attribute, then
 * diffs both ways with removeAll. Any VCIError replaces the whole report with a single failure
 * line.
 */
package plm.bs.omd.linktype.client;

import com.vci.corba.common.VCIError;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import plm.bs.omd.linktype.common.LinkTypeProvider;
import plm.corba.linkTypeManager.LinkType;
import plm.ddlTool.client.DDLToolClient;

/**
 * 一致性检查: 比较每个链接类型应有的列(系统列和每个属性一列)与其表中的列
 */
public class ConsistencyCheckListenerForLink implements ActionListener {

	public void actionPerformed(ActionEvent e) {
		String result = "";
		try {
			for (LinkType lt : LinkTypeStart.getService().getLinkTypes()) {
				List<String> columns = DDLToolClient.getService().getColumnNames(
						LinkTypeProvider.getInstance().getLTTableName(lt.name));
				// An empty column list is taken to mean the table does not exist, so the diff is
				// skipped for that type.
				if (columns.isEmpty()) {
					result += lt.name + ": 表不存在\n";
					continue;
				}
				List<String> expected = new ArrayList<String>();
				for (String[] column : LinkTypeProvider.SYSTEM_COLUMNS) {
					expected.add(column[0]);
				}
				// Attribute names are upper-cased before comparing, so attribute partNo is
				// expected as column PARTNO.
				for (String abName : lt.attributes) {
					expected.add(abName.toUpperCase());
				}
				List<String> missing = new ArrayList<String>(expected);
				missing.removeAll(columns);
				List<String> extra = new ArrayList<String>(columns);
				extra.removeAll(expected);
				if (!missing.isEmpty() || !extra.isEmpty()) {
					result += lt.name + ": 缺少列" + missing + ", 多余列" + extra + "\n";
				}
			}
		} catch (VCIError ex) {
			ex.printStackTrace();
			result = "一致性检查失败\n";
		}
		JOptionPane.showMessageDialog(LinkTypeUI.getInstance(),
				result.equals("") ? "所有链接类型与数据库表一致" : "以下链接类型与数据库表不一致:\n"
						+ result, "一致性检查", JOptionPane.INFORMATION_MESSAGE);
	}
}
