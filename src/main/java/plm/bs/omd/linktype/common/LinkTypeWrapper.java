/*
 * Holds a LinkType as a tree node's user object, and toString gives the type name as the node
 * label.
 */
package plm.bs.omd.linktype.common;

import plm.corba.linkTypeManager.LinkType;

/**
 * 链接类型树节点的用户对象, 显示为链接类型名称
 */
public class LinkTypeWrapper {
	public LinkType linkType;

	public LinkTypeWrapper(LinkType linkType) {
		this.linkType = linkType;
	}

	public String toString() {
		return linkType.name;
	}
}
