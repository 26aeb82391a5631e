/*
 * Stand-in for the platform's post-order tree walk: hands on to Swing's own post-order
 * enumeration of the subtree.
 */
package plm.grandright.client.utils;

import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

public class PostorderEnumeration implements Enumeration<TreeNode> {
	private final Enumeration<TreeNode> enumeration;

	public PostorderEnumeration(TreeNode root) {
		enumeration = ((DefaultMutableTreeNode) root).postorderEnumeration();
	}

	public boolean hasMoreElements() {
		return enumeration.hasMoreElements();
	}

	public TreeNode nextElement() {
		return enumeration.nextElement();
	}
}
