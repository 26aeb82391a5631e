/*
 * Shows all link types as one level of children under a fixed root node, each child wrapping one
 * LinkType in the order given by LinkTypeComparator. initOrUpdate reads the service again and
 * rebuilds the children, so it can be called later to refresh the tree.
 */
package plm.bs.omd.linktype.client;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeSelectionModel;

import plm.bs.omd.linktype.common.LinkTypeComparator;
import plm.bs.omd.linktype.common.LinkTypeWrapper;
import plm.corba.linkTypeManager.LinkType;

public class LinkTypeTree extends JTree {
	private static final long serialVersionUID = 403940569006997460L;

	private LinkType[] linkTypes;

	/**
	 * The root node is static, so every LinkTypeTree instance shares it, and a rebuild in one
	 * instance changes the others.
	 */
	private static DefaultMutableTreeNode linkTypeRootNode = new DefaultMutableTreeNode(
			"链接类型");

	public LinkTypeTree() {
		super(linkTypeRootNode, false);
		setAutoscrolls(true);
		getSelectionModel().setSelectionMode(
				TreeSelectionModel.SINGLE_TREE_SELECTION);
		initOrUpdate();
		setCellRenderer(new LTTreeCellRenderer());
	}

	public void initOrUpdate() {
		try {
			linkTypes = LinkTypeStart.getService().getLinkTypes();
			// Arrays.asList is backed by the array, so sorting the list also reorders the
			// linkTypes field.
			List<LinkType> ltList = Arrays.asList(linkTypes);
			Collections.sort(ltList, new LinkTypeComparator());
			// 获取树形根节点
			linkTypeRootNode = (DefaultMutableTreeNode) getModel().getRoot();
			// Old children are removed before new ones are added, so refreshing does not duplicate
			// entries.
			if (!linkTypeRootNode.isLeaf()) {
				// 将下层节点全部删除
				linkTypeRootNode.removeAllChildren();
			}
			for (LinkType lt : ltList) {
				LinkTypeWrapper wrapper = new LinkTypeWrapper(lt);
				DefaultMutableTreeNode node = new DefaultMutableTreeNode(
						wrapper);
				linkTypeRootNode.add(node);
			}
			updateUI();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
