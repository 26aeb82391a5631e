/*
 * Stand-in for the attribute pool's interface that the link type module implements: what the pool
 * asks before it deletes or changes an attribute.
 */
package plm.vo.omd.attribpool.toOutside;

import java.util.ArrayList;

public interface InterAPForLinkType {
	ArrayList<String> getUsedNameList(String abItemName);

	boolean alterAp(String apName);

	boolean hasInstance(String apName);
}
