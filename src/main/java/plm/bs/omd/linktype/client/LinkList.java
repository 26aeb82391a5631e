/*
 * Builds a modal dialog listing the attribute-pool attributes that are not in the given name list,
 * one row each with name, label and data type. Pressing 确定 records the names of the selected rows.
 * Because the dialog is modal, showing it blocks until it is disposed, and getSelectedApNameList
 * can be read afterwards. A VCIError while loading leaves whatever rows were added before it.
 */
package plm.bs.omd.linktype.client;

import com.vci.corba.common.VCIError;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;

import plm.corba.attribpool.AttribItem;
import plm.vo.omd.attribpool.ui.APClient;

/**
 * 增加属性的对话框: 列出属性池中尚未选择的属性, 可多选
 */
public class LinkList extends JDialog {
	private static final long serialVersionUID = 1L;

	/**
	 * Stays null after 取消 or closing the window, while 确定 with no rows selected gives an empty
	 * list.
	 */
	private ArrayList<String> selectedApNameList = null;

	public LinkList(ArrayList<String> apNameList) {
		setTitle("选择属性");
		setModal(true);
		setSize(500, 400);
		setLocationRelativeTo(null);
		DefaultTableModel model = new DefaultTableModel(new String[] { "属性名",
				"标签", "类型" }, 0) {
			private static final long serialVersionUID = 1L;

			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		try {
			for (AttribItem item : APClient.getService().getAttribItems()) {
				if (!apNameList.contains(item.name)) {
					model.addRow(new String[] { item.name, item.label,
							item.vtDataType });
				}
			}
		} catch (VCIError e) {
			e.printStackTrace();
		}
		final JXTable table = new JXTable(model);
		JButton okButton = new JButton("确定");
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				selectedApNameList = new ArrayList<String>();
				for (int row : table.getSelectedRows()) {
					// JTable.getValueAt takes view indexes, as getSelectedRows returns them, so
					// the name is read correctly even after the rows are sorted.
					selectedApNameList.add((String) table.getValueAt(row, 0));
				}
				dispose();
			}
		});
		JButton cancelButton = new JButton("取消");
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		JPanel buttonPanel = new JPanel();
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		add(new JScrollPane(table), BorderLayout.CENTER);
		add(buttonPanel, BorderLayout.SOUTH);
	}

	/**
	 * 选中的属性名, 未按确定时为null
	 */
	public ArrayList<String> getSelectedApNameList() {
		return selectedApNameList;
	}
}
