/*
 * Renders link type tree nodes. The default renderer first sets the text from the node's toString,
 * which is the type name for a LinkTypeWrapper. A non-empty tag then replaces it with name and
 * tag, for example astart (astart标签). Other nodes, such as the root, keep the default text.
 */
package plm.bs.omd.linktype.client;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import plm.bs.omd.linktype.common.LinkTypeWrapper;
import plm.corba.linkTypeManager.LinkType;

/**
 * 链接类型树的节点显示: 名称, 有标签时其后括号中为标签
 */
public class LTTreeCellRenderer extends DefaultTreeCellRenderer {
	private static final long serialVersionUID = 1L;

	public Component getTreeCellRendererComponent(JTree tree, Object value,
			boolean sel, boolean expanded, boolean leaf, int row,
			boolean hasFocus) {
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf,
				row, hasFocus);
		Object userObj = ((DefaultMutableTreeNode) value).getUserObject();
		if (userObj instanceof LinkTypeWrapper) {
			LinkType lt = ((LinkTypeWrapper) userObj).linkType;
			if (lt.tag != null && !lt.tag.equals("")) {
				setText(lt.name + " (" + lt.tag + ")");
			}
		}
		return this;
	}
}
