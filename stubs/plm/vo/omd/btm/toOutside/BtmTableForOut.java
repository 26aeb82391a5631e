/*
 * Stand-in for the business type module's pick table: the business types of an XML file,
 * stubs/data/btm.xml unless the system property btm.file names another, less those already chosen
 * and those whose name does not contain the filter. Column 0 is a JCheckBox that a click ticks,
 * column 1 the name.
 */
package plm.vo.omd.btm.toOutside;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.jdesktop.swingx.JXTable;

public class BtmTableForOut extends JXTable {
	private static final long serialVersionUID = 1L;

	private final List<String> chosen;

	private final DefaultTableModel model = new DefaultTableModel(new String[] { "选择", "业务类型名", "标签" }, 0) {
		private static final long serialVersionUID = 1L;

		public boolean isCellEditable(int row, int column) {
			return false;
		}
	};

	public BtmTableForOut(List<String> chosen, String filter) {
		this.chosen = chosen;
		setModel(model);
		getColumn(0).setCellRenderer(new TableCellRenderer() {
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
					boolean hasFocus, int row, int column) {
				return (JCheckBox) value;
			}
		});
		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				int row = rowAtPoint(e.getPoint());
				if (row >= 0) {
					JCheckBox box = (JCheckBox) getValueAt(row, 0);
					box.setSelected(!box.isSelected());
					repaint();
				}
			}
		});
		initBtmTable(filter);
	}

	public void initBtmTable(String filter) {
		model.setRowCount(0);
		try {
			File file = new File(System.getProperty("btm.file", "stubs/data/btm.xml"));
			for (Element btm : new SAXReader().read(file).getRootElement().elements("btm")) {
				String name = btm.attributeValue("name");
				if (!chosen.contains(name) && name.contains(filter)) {
					model.addRow(new Object[] { new JCheckBox(), name, btm.attributeValue("label", "") });
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
