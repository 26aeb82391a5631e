/*
 * Stand-in for the attribute pool's table of chosen attributes: a row per name in the list,
 * column 0 the name, then its label and value type from the pool.
 */
package plm.vo.omd.attribpool.toOutside;

import java.util.ArrayList;

import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;

import plm.corba.attribpool.AttribItem;
import plm.vo.omd.attribpool.ui.APClient;

import com.vci.corba.common.VCIError;

public class ApTableForOut extends JXTable {
	private static final long serialVersionUID = 1L;

	public ApTableForOut(ArrayList<String> apNameList) {
		DefaultTableModel model = new DefaultTableModel(new String[] { "属性名", "标签", "类型" }, 0) {
			private static final long serialVersionUID = 1L;

			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		for (String name : apNameList) {
			AttribItem item = null;
			try {
				item = APClient.getService().getAttribItemByName(name);
			} catch (VCIError e) {
				e.printStackTrace();
			}
			model.addRow(new String[] { name, item == null ? "" : item.label, item == null ? "" : item.vtDataType });
		}
		setModel(model);
	}
}
