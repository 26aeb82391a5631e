/*
 * Holds a singleton that turns an attribute pool item into an Oracle column definition for link
 * type tables. getAbSql maps the item's value type to a column type. It reads length and accuracy
 * from the item's "other" settings string through getOtherValueByType, and quotes string defaults
 * with toSqlLiteral.
 */
package plm.bs.omd.linktype.client.util;

import java.util.ArrayList;

import plm.corba.attribpool.AttribItem;

public class Tool {
	private static Tool tool = null;

	private Tool() {

	}

	public static Tool getInstance() {
		if (tool == null) {
			tool = new Tool();
		}
		return tool;
	}

	/**
	 * 将数组转换为ArrayList<>
	 * 
	 * @param array
	 * @return
	 */
	public ArrayList<String> convertArrayToList(String[] array) {
		ArrayList<String> list = new ArrayList<String>();
		// A null array throws NullPointerException, so callers check for null first.
		for (int i = 0; i < array.length; i++) {
			list.add(array[i]);
		}
		return list;
	}

	/**
	 * 获取该属性项条目对应的建表语句
	 * 
	 * @param abItem
	 * @return
	 */
	public String getAbSql(AttribItem abItem) {
		// Each known type yields "NAME TYPE[ default value],\n\t" with the name in upper case; a
		// null item or an unknown type yields an empty string.
		String sql = "";
		if (abItem == null) {
			return sql;
		}
		String abName = abItem.name;
		String vtType = abItem.vtDataType;
		String other = abItem.other;
		String defValue = abItem.defValue;

		if (vtType.equals("VTString")) {
			// The length is 50 unless "other" sets one; for example, "length = 100" gives
			// VARCHAR2(100), and a non-numeric value throws NumberFormatException.
			int length = 50;
			String lengthStr = this.getOtherValueByType(other, "length");
			if (lengthStr == null || lengthStr.equals("")) {
				// 未设置长度,
			} else {
				length = Integer.valueOf(lengthStr);
			}
			sql += abName.toUpperCase() + " VARCHAR2(" + length + ")";
			if (!defValue.equals("")) {
				sql = sql + " default " + toSqlLiteral(defValue);
			}
			sql += ",\n\t";
		} else if (vtType.equals("VTInteger")) {
			sql += abName.toUpperCase() + " NUMBER";
			if (!defValue.equals("")) {
				// Numeric defaults are inserted as given, without quotes.
				sql = sql + " default " + defValue;
			}
			sql += ",\n\t";
		} else if (vtType.equals("VTDouble")) {
			// For example, "length = 10;accuracy = 3" gives NUMBER(10, 3); with neither setting
			// the result is NUMBER(20, 2).
			int length = 20;
			String lengthStr = this.getOtherValueByType(other, "length");
			if (lengthStr == null || lengthStr.equals("")) {
				// 未设置长度,
			} else {
				length = Integer.valueOf(lengthStr);
			}
			int accuracy = 2;
			String accuracyStr = this.getOtherValueByType(other, "accuracy");
			if (accuracyStr == null || accuracyStr.equals("")) {
				// 未设置精度，默认为2
			} else {
				accuracy = Integer.valueOf(accuracyStr);
			}
			sql += abName.toUpperCase() + " NUMBER(" + length + ", "
					+ accuracy + ")";
			if (!defValue.equals("")) {
				sql = sql + " default " + defValue;
			}
			sql += ",\n\t";
		} else if (vtType.equals("VTBoolean")) {
			// 为VTBoolean，标识数据库表字段长为8
			sql += abName.toUpperCase() + " VARCHAR2(8)";
			if (!defValue.equals("")) {
				sql = sql + " default " + toSqlLiteral(defValue);
			}
			sql += ",\n\t";
		} else if (vtType.equals("VTImage")) {
			sql += abName.toUpperCase() + " VARCHAR2(255)";
			sql += ",\n\t";
		} else if (vtType.equals("VTDate")) {
			sql += abName.toUpperCase() + " DATE";
			sql += ",\n\t";
		} else if (vtType.equals("VTTime")) {
			sql += abName.toUpperCase() + " TIMESTAMP";
			sql += ",\n\t";
		} else if (vtType.equals("VTDateTime")) {
			sql += abName.toUpperCase() + " TIMESTAMP";
			sql += ",\n\t";
		} else if (vtType.equals("VTNote")) {
			sql += abName.toUpperCase() + " VARCHAR2(255)";
			sql += ",\n\t";
		} else if (vtType.equals("VTFilePath")) {
			sql += abName.toUpperCase() + " VARCHAR2(255)";
			sql += ",\n\t";
		} else if (vtType.equals("VTClob")) {
			sql += abName.toUpperCase() + " CLOB";
			sql += ",\n\t";
		}
		return sql;
	}

	/**
	 * 将字符串转换为SQL字符串常量
	 * 
	 * @param value
	 * @return
	 */
	private String toSqlLiteral(String value) {
		// Doubles each single quote; for example, it's becomes 'it''s'.
		return "'" + value.replace("'", "''") + "'";
	}

	/**
	 * 根据string返回other值
	 * 
	 * @param other
	 * @param type
	 * @return
	 */
	public String getOtherValueByType(String other, String type) {
		// Returns the text that starts two characters after the first "=" of the first entry
		// containing type; for example, "length = 30" yields "30". Matching uses contains, so any
		// entry whose text includes type matches. A null other throws NullPointerException.
		String[] otherArray = other.split(";");
		for (int i = 0; i < otherArray.length; i++) {
			String otherValue = otherArray[i];
			if (otherValue.contains(type)) {
				return otherValue.substring(otherValue.indexOf("=") + 2,
						otherValue.length());
			}
		}
		return null;
	}
}
