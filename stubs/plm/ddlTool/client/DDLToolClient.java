/*
 * Stand-in for the DDL tool: runs the client's Oracle DDL on an H2 database in Oracle mode (the
 * system property ddltool.url names it, an in-memory one by default) and writes the Oracle and SQL
 * Server scripts of the link type tables into the folder the system property ddltool.dir names
 * (target/ddl by default).
 */
package plm.ddlTool.client;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.h2.api.ErrorCode;

public class DDLToolClient {
	private static final DDLToolClient service = new DDLToolClient();

	private static final String ORACLE_SCRIPT = "linktype_oracle.sql";

	private Connection connection;

	public static DDLToolClient getService() {
		return service;
	}

	private synchronized Connection getConnection() throws SQLException {
		if (connection == null) {
			connection = DriverManager.getConnection(System.getProperty("ddltool.url",
					"jdbc:h2:mem:linktype;MODE=Oracle;DB_CLOSE_DELAY=-1"), "sa", "");
		}
		return connection;
	}

	/**
	 * Runs one statement; false, with the error printed, when it fails.
	 */
	public synchronized boolean executeUpdateOracle(String sql) {
		try {
			run(sql);
			return true;
		} catch (SQLException e) {
			if (e.getErrorCode() == ErrorCode.COLUMN_IS_REFERENCED_1 || e.getErrorCode() == ErrorCode.CANNOT_DROP_2) {
				return runBesideViews(sql);
			}
			System.err.println("DDL failed: " + sql + "\n" + e.getMessage());
			return false;
		}
	}

	private void run(String sql) throws SQLException {
		try (Statement statement = getConnection().createStatement()) {
			statement.executeUpdate(sql);
		}
	}

	/**
	 * Oracle lets a table under a view change or go, and recompiles the view when next used; H2
	 * refuses. So the views step aside while the statement runs, and come back where they still
	 * compile.
	 */
	private boolean runBesideViews(String sql) {
		Map<String, String> views = new HashMap<String, String>();
		try {
			try (Statement statement = getConnection().createStatement();
					ResultSet rs = statement.executeQuery("select table_name, view_definition from information_schema.views where table_schema = current_schema")) {
				while (rs.next()) {
					views.put(rs.getString(1), rs.getString(2));
				}
			}
			for (String view : views.keySet()) {
				run("drop view " + view);
			}
			run(sql);
			return true;
		} catch (SQLException e) {
			System.err.println("DDL failed: " + sql + "\n" + e.getMessage());
			return false;
		} finally {
			for (Map.Entry<String, String> view : views.entrySet()) {
				try {
					run("create view " + view.getKey() + " as " + view.getValue());
				} catch (SQLException e) {
					// the view's table is gone
				}
			}
		}
	}

	/**
	 * Whether the table holds rows; false too when it does not exist.
	 */
	public synchronized boolean hasInstanceOralce(String tableName) {
		if (getColumnNames(tableName).isEmpty()) {
			return false;
		}
		try (Statement statement = getConnection().createStatement();
				ResultSet rs = statement.executeQuery("select 1 from " + tableName + " where rownum = 1")) {
			return rs.next();
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * The table's column names in upper case, in table order; empty when the table does not exist.
	 */
	public synchronized List<String> getColumnNames(String tableName) {
		List<String> columns = new ArrayList<String>();
		try (PreparedStatement statement = getConnection().prepareStatement(
				"select column_name from information_schema.columns where table_name = ? order by ordinal_position")) {
			statement.setString(1, tableName.toUpperCase());
			try (ResultSet rs = statement.executeQuery()) {
				while (rs.next()) {
					columns.add(rs.getString(1));
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return columns;
	}

	/**
	 * Appends a statement to the Oracle script of the link type tables.
	 */
	public void alterTableDDLOracle(String sql) {
		write(ORACLE_SCRIPT, sql + "\n", StandardOpenOption.APPEND);
	}

	public void generatorODDLForLt(String apData, String ltData) {
		write(ORACLE_SCRIPT, createScript(apData, ltData, true), StandardOpenOption.TRUNCATE_EXISTING);
	}

	public void generatorSDDLForLt(String apData, String ltData) {
		write("linktype_sqlserver.sql", createScript(apData, ltData, false), StandardOpenOption.TRUNCATE_EXISTING);
	}

	private void write(String fileName, String text, StandardOpenOption option) {
		try {
			File dir = new File(System.getProperty("ddltool.dir", "target/ddl"));
			dir.mkdirs();
			Files.write(new File(dir, fileName).toPath(), text.getBytes(StandardCharsets.UTF_8),
					StandardOpenOption.CREATE, StandardOpenOption.WRITE, option);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A create table statement per link type of ltData, its system columns, then a column per
	 * attribute, typed from apData.
	 */
	private String createScript(String apData, String ltData, boolean oracle) {
		StringBuilder script = new StringBuilder();
		try {
			Map<String, Element> items = new HashMap<String, Element>();
			for (Element item : DocumentHelper.parseText(apData).getRootElement().elements("attribItem")) {
				items.put(item.attributeValue("name"), item);
			}
			String id = oracle ? "VARCHAR2(36)" : "NVARCHAR(36)";
			String btmName = oracle ? "VARCHAR2(50)" : "NVARCHAR(50)";
			for (Element lt : DocumentHelper.parseText(ltData).getRootElement().elements("linkType")) {
				script.append("create table LT_").append(lt.attributeValue("name")).append(" (\n\tOID ").append(id)
						.append(" not null,\n\tF_OID ").append(id).append(",\n\tF_BTMNAME ").append(btmName)
						.append(",\n\tT_OID ").append(id).append(",\n\tT_BTMNAME ").append(btmName);
				for (Element attribute : lt.elements("attribute")) {
					script.append(",\n\t").append(attribute.getText().toUpperCase()).append(' ')
							.append(columnType(items.get(attribute.getText()), oracle));
				}
				script.append("\n);\n");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return script.toString();
	}

	private static String columnType(Element item, boolean oracle) {
		String text = oracle ? "VARCHAR2" : "NVARCHAR";
		String number = oracle ? "NUMBER" : "NUMERIC";
		String other = item == null ? "" : item.attributeValue("other", "");
		switch (item == null ? "" : item.attributeValue("vtDataType", "")) {
		case "VTString":
			return text + "(" + setting(other, "length", "50") + ")";
		case "VTInteger":
			return number;
		case "VTDouble":
			return number + "(" + setting(other, "length", "20") + ", " + setting(other, "accuracy", "2") + ")";
		case "VTBoolean":
			return text + "(8)";
		case "VTDate":
			return oracle ? "DATE" : "DATETIME";
		case "VTTime":
		case "VTDateTime":
			return oracle ? "TIMESTAMP" : "DATETIME";
		case "VTClob":
			return oracle ? "CLOB" : "NVARCHAR(MAX)";
		default:
			return text + "(255)";
		}
	}

	private static String setting(String other, String key, String defaultValue) {
		Matcher matcher = Pattern.compile(key + "\\s*=\\s*(\\d+)").matcher(other);
		return matcher.find() ? matcher.group(1) : defaultValue;
	}
}
