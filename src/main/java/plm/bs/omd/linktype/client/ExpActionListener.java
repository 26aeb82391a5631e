/*
 * Exports the link types selected in the tree to an XML file the user picks. Each LinkType is
 * written by reflection over its public fields, and its linkType element gets one child named
 * after each field. String arrays become item children, and other non-null values become the
 * element text. The document is pretty-printed; any exception while building or writing shows a
 * warning instead of the success message.
 */
package plm.bs.omd.linktype.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

import plm.corba.linkTypeManager.LinkType;

/**
 * 导出: 将树中选中的链接类型写入XML文件, 每个字段一个元素, 数组字段的每项为item元素
 */
public class ExpActionListener implements ActionListener {

	public void actionPerformed(ActionEvent e) {
		LinkTypeUI linkTypeUI = LinkTypeUI.getInstance();
		List<LinkType> lts = linkTypeUI.getSelectedLTs();
		if (lts == null || lts.isEmpty()) {
			JOptionPane.showMessageDialog(linkTypeUI, "请选择链接类型", "请选择链接类型",
					JOptionPane.WARNING_MESSAGE);
			return;
		}
		JFileChooser chooser = new JFileChooser();
		if (chooser.showSaveDialog(linkTypeUI) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		Document doc = DocumentHelper.createDocument();
		Element root = doc.addElement("linkTypes");
		try {
			for (LinkType lt : lts) {
				Element ltElement = root.addElement("linkType");
				// Elements are named after the fields, which is how ImpActionListener finds them
				// again, so renaming a LinkType field changes the file format on both sides.
				for (Field field : LinkType.class.getFields()) {
					Object value = field.get(lt);
					Element fieldElement = ltElement.addElement(field.getName());
					if (value instanceof String[]) {
						for (String item : (String[]) value) {
							fieldElement.addElement("item").setText(item);
						}
					} else if (value != null) {
						fieldElement.setText((String) value);
					}
				}
			}
			XMLWriter writer = new XMLWriter(new FileOutputStream(
					chooser.getSelectedFile()), OutputFormat.createPrettyPrint());
			writer.write(doc);
			writer.close();
			JOptionPane.showMessageDialog(linkTypeUI, "导出链接类型成功", "导出",
					JOptionPane.INFORMATION_MESSAGE);
		} catch (Exception ex) {
			ex.printStackTrace();
			JOptionPane.showMessageDialog(linkTypeUI, "导出链接类型失败", "导出",
					JOptionPane.WARNING_MESSAGE);
		}
	}
}
