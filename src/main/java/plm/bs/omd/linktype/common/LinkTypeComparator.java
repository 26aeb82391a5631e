/*
 * Orders link types by name with case-sensitive String.compareTo.
 */
package plm.bs.omd.linktype.common;

import java.util.Comparator;

import plm.corba.linkTypeManager.LinkType;

/**
 * 按名称排序链接类型
 */
public class LinkTypeComparator implements Comparator<LinkType> {
	public int compare(LinkType o1, LinkType o2) {
		return o1.name.compareTo(o2.name);
	}
}
