/*
 * Stand-in for the business type module's interface that the link type module implements: which
 * link types use a business type.
 */
package plm.vo.omd.btm.toOutside;

import java.util.List;

public interface InterBtm {
	List<String> getUsedNameList(String btmName);
}
