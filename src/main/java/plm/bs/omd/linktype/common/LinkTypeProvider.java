/*
 * Gathers link type naming and DDL helpers in a lazily created singleton. It supplies the table
 * name LT_ plus the type name, the name length limit of 30, and the create-table SQL. It also
 * reports whether a type uses a business type on either end. SYSTEM_COLUMNS is shared with the
 * consistency check, which compares their names against real tables.
 */
package plm.bs.omd.linktype.common;

import com.vci.corba.common.VCIError;

import java.util.Arrays;

import plm.bs.omd.linktype.client.util.Tool;
import plm.corba.linkTypeManager.LinkType;
import plm.vo.omd.attribpool.ui.APClient;

public class LinkTypeProvider {
	/**
	 * 链接类型表的系统列及其类型: 链接对象的OID, From端和To端对象的OID及业务类型名
	 */
	public static final String[][] SYSTEM_COLUMNS = { { "OID", "VARCHAR2(36) not null" },
			{ "F_OID", "VARCHAR2(36)" }, { "F_BTMNAME", "VARCHAR2(50)" },
			{ "T_OID", "VARCHAR2(36)" }, { "T_BTMNAME", "VARCHAR2(50)" } };

	private static LinkTypeProvider provider = null;

	private LinkTypeProvider() {

	}

	public static LinkTypeProvider getInstance() {
		if (provider == null) {
			provider = new LinkTypeProvider();
		}
		return provider;
	}

	/**
	 * 链接类型名称的最大长度
	 */
	public int getLinkTypeNameMaxLength() {
		return 30;
	}

	/**
	 * 链接类型对应的表名
	 * 
	 * @param ltName
	 * @return
	 */
	public String getLTTableName(String ltName) {
		return "LT_" + ltName;
	}

	/**
	 * 链接类型的建表语句: 系统列, 然后每个属性一列
	 * 
	 * @param linkType
	 * @return
	 * @throws VCIError
	 */
	public String getCreateLtSql(LinkType linkType) throws VCIError {
		String sql = "create table " + getLTTableName(linkType.name) + " (\n\t";
		for (String[] column : SYSTEM_COLUMNS) {
			sql += column[0] + " " + column[1] + ",\n\t";
		}
		// Each attribute clause comes from Tool.getAbSql and ends in a comma, newline and tab,
		// like the system column lines.
		for (String abName : linkType.attributes) {
			sql += Tool.getInstance().getAbSql(
					APClient.getService().getAttribItemByName(abName));
		}
		// Cutting at the last comma drops the trailing separator, so a type with no attributes
		// ends at T_BTMNAME VARCHAR2(50) before the closing parenthesis.
		sql = sql.substring(0, sql.lastIndexOf(","));
		return sql + "\n)";
	}

	/**
	 * 链接类型的From端或To端是否包含该业务类型
	 * 
	 * @param linkType
	 * @param btmName
	 * @return
	 */
	public boolean containsBtm(LinkType linkType, String btmName) {
		return Arrays.asList(linkType.btmItemsFrom).contains(btmName)
				|| Arrays.asList(linkType.btmItemsTo).contains(btmName);
	}
}
