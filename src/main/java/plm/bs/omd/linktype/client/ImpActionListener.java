/*
 * Imports link types from an XML file laid out as ExpActionListener writes it. Each linkType
 * element becomes a LinkType by setting its public fields from same-named child elements. Names
 * the service already knows are skipped; the rest are registered, then given a table and an OID
 * primary key. If either DDL step fails, the registration is undone and a table created in this
 * pass is dropped. The dialog lists imported and skipped names, and the tree is rebuilt even when
 * the loop stopped on an exception.
 */
package plm.bs.omd.linktype.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.dom4j.Element;
import org.dom4j.io.SAXReader;

import plm.bs.omd.linktype.common.LinkTypeProvider;
import plm.corba.linkTypeManager.LinkType;
import plm.ddlTool.client.DDLToolClient;

/**
 * 导入: 读取导出的XML文件, 注册尚不存在的链接类型并创建其表, 已存在的跳过
 */
public class ImpActionListener implements ActionListener {
	private LinkTypeUI linkTypeUI;

	public ImpActionListener(LinkTypeUI linkTypeUI) {
		this.linkTypeUI = linkTypeUI;
	}

	public void actionPerformed(ActionEvent e) {
		JFileChooser chooser = new JFileChooser();
		if (chooser.showOpenDialog(linkTypeUI) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		List<String> imported = new ArrayList<String>();
		List<String> skipped = new ArrayList<String>();
		String message = "";
		try {
			Element root = new SAXReader().read(chooser.getSelectedFile())
					.getRootElement();
			for (Element ltElement : root.elements("linkType")) {
				LinkType lt = new LinkType();
				for (Field field : LinkType.class.getFields()) {
					Element fieldElement = ltElement.element(field.getName());
					// A missing element leaves that field as new LinkType() set it.
					if (fieldElement == null) {
						continue;
					}
					if (field.getType() == String[].class) {
						List<String> items = new ArrayList<String>();
						for (Element item : fieldElement.elements("item")) {
							items.add(item.getText());
						}
						field.set(lt, items.toArray(new String[0]));
					} else {
						field.set(lt, fieldElement.getText());
					}
				}
				// Skipping by name makes a second import of the same file register nothing and
				// list every name as skipped.
				if (LinkTypeStart.getService().getLinkType(lt.name) != null) {
					skipped.add(lt.name);
					continue;
				}
				LinkTypeStart.getService().addLinkType(lt);
				// 与保存相同: 先建表, 再在OID上加主键
				String tableName = LinkTypeProvider.getInstance().getLTTableName(lt.name);
				boolean createFlag = DDLToolClient.getService().executeUpdateOracle(
						LinkTypeProvider.getInstance().getCreateLtSql(lt));
				boolean alterFlag = DDLToolClient.getService().executeUpdateOracle(
						"alter table " + tableName + " add constraint PKLT_"
								+ lt.name + " primary key (OID)\n");
				// The name still goes into imported, but with a note that its table could not be
				// created.
				if (!createFlag || !alterFlag) {
					// 与保存相同: 注销该类型, 删除本次建的表
					if (createFlag)
						DDLToolClient.getService().executeUpdateOracle("drop table " + tableName);
					LinkTypeStart.getService().deleteLinkType(lt);
				}
				imported.add(createFlag && alterFlag ? lt.name : lt.name
						+ "(创建Table失败, 未导入)");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			message = "\n导入中断: " + ex.getMessage();
		}
		JOptionPane.showMessageDialog(linkTypeUI, "已导入的链接类型: " + imported
				+ "\n已存在而跳过的链接类型: " + skipped + message, "导入",
				JOptionPane.INFORMATION_MESSAGE);
		linkTypeUI.createPoolTree();
	}
}
