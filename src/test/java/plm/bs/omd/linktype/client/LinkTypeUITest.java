/*
 * Drives the link type panel end to end by clicking its buttons, while Dialogs answers every
 * dialog it opens and records each message. The tests then check the LinkType the service stores
 * and the columns the DDL tool reports. Each test resets Dialogs first and builds its own
 * distinctly named types through Dialogs.create, so results are read back by name. Most outcomes
 * are checked through the last message shown.
 */
package plm.bs.omd.linktype.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static plm.bs.omd.linktype.client.Dialogs.*;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Before;
import org.junit.Test;

import plm.corba.linkTypeManager.LinkType;
import plm.ddlTool.client.DDLToolClient;

public class LinkTypeUITest {
	/**
	 * Used to read column lists and to insert rows or drop columns directly, without going through
	 * the panel.
	 */
	private static final DDLToolClient ddl = DDLToolClient.getService();

	@Before
	public void setUp() {
		reset();
	}

	private static LinkType stored(String name) throws Exception {
		return LinkTypeStart.getService().getLinkType(name);
	}

	/**
	 * Throws if no message dialog has appeared since reset.
	 */
	private static String last() {
		return said.get(said.size() - 1);
	}

	@Test
	public void start() throws Exception {
		// zstart is created before astart, so the tree listing checked by typeNames must reorder
		// them by name.
		create("zstart", "part", "document", "partNo");
		create("astart", "part", "document", "weight");
		File dir = Files.createTempDirectory("ddl").toFile();
		// The DDL scripts linktype_oracle.sql and linktype_sqlserver.sql are read back from this
		// directory below.
		System.setProperty("ddltool.dir", dir.getPath());
		LinkTypeStart.main(new String[0]);
		JFrame frame = null;
		// Keeps the last frame titled 链接类型管理.
		for (Frame f : Frame.getFrames()) {
			frame = f.getTitle().equals("链接类型管理") ? (JFrame) f : frame;
		}
		JTree tree = find(frame, JTree.class, null);
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
		assertEquals("链接类型列表", root.toString());
		List<String> names = typeNames(tree);
		// Renders the astart node directly to check that the tag create gives it, the name plus
		// 标签, appears in brackets.
		JLabel label = (JLabel) tree.getCellRenderer().getTreeCellRendererComponent(tree,
				root.getChildAt(names.indexOf("astart")), false, false, true, 1, false);
		assertEquals("astart (astart标签)", label.getText());
		String oracle = new String(Files.readAllBytes(new File(dir, "linktype_oracle.sql").toPath()), "UTF-8");
		String sqlServer = new String(Files.readAllBytes(new File(dir, "linktype_sqlserver.sql").toPath()), "UTF-8");
		// The two scripts spell attribute types differently, for example weight as NUMBER(10, 3)
		// for Oracle and partNo as NVARCHAR(50) for SQL Server.
		assertTrue(oracle, oracle.contains("create table LT_astart") && oracle.contains("WEIGHT NUMBER(10, 3)"));
		assertTrue(sqlServer, sqlServer.contains("create table LT_zstart") && sqlServer.contains("PARTNO NVARCHAR(50)"));
	}

	@Test
	public void view() throws Exception {
		create("viewjob", "drawing", "part", "partNo", "weight");
		select("viewjob");
		click("查看");
		assertEquals("viewjob", ((JTextField) field("nameText")).getText());
		assertEquals("viewjob标签", ((JTextField) field("tagText")).getText());
		// Viewing shows stored values read-only; the single To type appears as the first item of
		// toPrimaryTypeCombo rather than in a table.
		assertFalse(((JTextField) field("tagText")).isEditable());
		assertEquals("drawing", ((JTable) field("fromTable")).getValueAt(0, 0));
		assertEquals("part", ((JComboBox<?>) field("toPrimaryTypeCombo")).getItemAt(0));
		JTable attributes = field("attributeTable");
		assertEquals(2, attributes.getRowCount());
		assertEquals("weight", attributes.getValueAt(1, 0));
	}

	@Test
	public void locate() {
		create("locjob", "part", "document");
		JTextField text = field("locateText");
		edt(() -> text.setText("locjob"));
		click("定位");
		assertEquals("locjob", LinkTypeUI.getInstance().getSelectedLT().name);
		edt(() -> {
			text.setText(" ");
			text.postActionEvent();
			text.setText("nosuch");
			text.postActionEvent();
		});
		// Entry 0 is the save message from create, so the blank entry and the unknown name give
		// entries 1 and 2.
		assertEquals(Arrays.asList("请输入链接类型", "{ nosuch }链接类型不存在"), said.subList(1, 3));
	}

	@Test
	public void createType() throws Exception {
		click("创建");
		edt(() -> ((JTextField) field("nameText")).setText("CreateJob"));
		// filter goes into the business type dialog's query field, so only document is offered for
		// From.
		filter = "doc";
		pick = Arrays.asList("document");
		edt(() -> ((JButton) field("addFromButton")).doClick());
		assertEquals(Arrays.asList("document"), offered);
		filter = "";
		pick = Arrays.asList("part", "drawing");
		edt(() -> ((JButton) field("addToButton")).doClick());
		// Of the two To types ticked, only drawing is expected to remain after row 0 is removed.
		edt(() -> ((JTable) field("toTable")).setRowSelectionInterval(0, 0));
		edt(() -> ((JButton) field("removeToButton")).doClick());
		pick = Arrays.asList("partNo", "content", "quantity");
		click("增加");
		// Removing row 1 of the three attributes leaves partNo and content, which the stored
		// attributes and the PARTNO and CONTENT columns below must match.
		edt(() -> ((JTable) field("attributeTable")).setRowSelectionInterval(1, 1));
		click("移除");
		click("保存");
		assertEquals("创建链接类型Table成功", last());
		// The name was typed as CreateJob but is expected back lower-cased, with table
		// LT_createjob.
		LinkType lt = stored("createjob");
		assertEquals(Arrays.asList("document"), Arrays.asList(lt.btmItemsFrom));
		assertEquals(Arrays.asList("drawing"), Arrays.asList(lt.btmItemsTo));
		assertEquals(Arrays.asList("partNo", "content"), Arrays.asList(lt.attributes));
		assertEquals(Arrays.asList("OID", "F_OID", "F_BTMNAME", "T_OID", "T_BTMNAME", "PARTNO", "CONTENT"),
				ddl.getColumnNames("LT_createjob"));
	}

	@Test
	public void createRefusals() throws Exception {
		create("inuse", "part", "document");
		// The 31-letter name exceeds the limit of 30, InUse checks that the name clash ignores
		// case, and null skips picking that end.
		String[][] cases = { { "", "part", "part", "请输入链接类型名称" },
				{ "doc link", "part", "part", "链接类型名称只能为英文字母" },
				{ "abcdefghijklmnopqrstuvwxyzabcde", "part", "part", "链接类型名长度不能超过30" },
				{ "inuse", "part", "part", "该链接类型名称已经存在" },
				{ "InUse", "part", "part", "该链接类型名称已经存在" },
				{ "nofrom", null, "part", "From端业务类型和To端类型均不能为空!" },
				{ "noto", "part", null, "From端业务类型和To端类型均不能为空!" } };
		// Counted after inuse exists, so the final check shows that no refused case registered a
		// type.
		int count = LinkTypeStart.getService().getLinkTypes().length;
		for (String[] c : cases) {
			create(c[0], c[1], c[2]);
			assertEquals(c[3], last());
			click("取消");
		}
		assertEquals(count, LinkTypeStart.getService().getLinkTypes().length);
	}

	@Test
	public void modify() throws Exception {
		create("modjob", "part", "document", "partNo");
		select("modjob");
		click("修改");
		edt(() -> ((JTextField) field("tagText")).setText("改过"));
		// Adding quantity to a saved type is expected to add one column to the existing table.
		pick = Arrays.asList("quantity");
		click("增加");
		click("保存");
		assertEquals("增加链接类型Table列成功", last());
		assertEquals("改过", stored("modjob").tag);
		assertEquals(Arrays.asList("partNo", "quantity"), Arrays.asList(stored("modjob").attributes));
		assertTrue(ddl.getColumnNames("LT_modjob").contains("QUANTITY"));
	}

	private static void modifyRemovingFirstAttribute(String name) {
		select(name);
		click("修改");
		edt(() -> ((JTable) field("attributeTable")).setRowSelectionInterval(0, 0));
		click("移除");
		click("保存");
	}

	@Test
	public void modifyRemovesColumnOnlyFromEmptyTable() throws Exception {
		create("modrm", "part", "document", "partNo", "quantity");
		modifyRemovingFirstAttribute("modrm");
		assertEquals("移除链接类型Table列成功", last());
		assertFalse(ddl.getColumnNames("LT_modrm").contains("PARTNO"));
		assertEquals(Arrays.asList("quantity"), Arrays.asList(stored("modrm").attributes));
		// A row holding only an OID is enough for the type to count as having instances.
		assertTrue(ddl.executeUpdateOracle("insert into LT_modrm (OID) values ('1')"));
		modifyRemovingFirstAttribute("modrm");
		// With a row present, the same removal is refused, and both the QUANTITY column and the
		// stored attribute list stay.
		assertEquals("类型已有实例, 不进行移除操作", last());
		assertTrue(ddl.getColumnNames("LT_modrm").contains("QUANTITY"));
		assertEquals(Arrays.asList("quantity"), Arrays.asList(stored("modrm").attributes));
	}

	@Test
	public void delete() throws Exception {
		create("deljob", "part", "document");
		select("deljob");
		click("删除");
		assertEquals("删除table成功", last());
		assertNull(stored("deljob"));
		assertTrue(ddl.getColumnNames("LT_deljob").isEmpty());
		// select() with no names clears the tree selection, so 删除 must ask for one.
		select();
		click("删除");
		assertEquals("请选择链接类型", last());
	}

	@Test
	public void deleteRefusals() throws Exception {
		create("delrule", "part", "document");
		select("delrule");
		// answer 1 declines the delete confirmation, so the type must survive.
		answer = 1;
		click("删除");
		assertNotNull(stored("delrule"));
		assertTrue(ddl.executeUpdateOracle("insert into LT_delrule (OID) values ('1')"));
		answer = 0;
		select("delrule");
		// With a row in the table, even a confirmed delete is refused and the table stays.
		click("删除");
		assertEquals("该类型已有实例，禁止删除", last());
		assertNotNull(stored("delrule"));
		assertFalse(ddl.getColumnNames("LT_delrule").isEmpty());
	}

	@Test
	public void cancel() {
		click("创建");
		JTextField name = field("nameText");
		edt(() -> name.setText("cancelme"));
		// Declining the 您确认取消吗？ prompt keeps the typed name and the enabled save button;
		// confirming clears both.
		answer = 1;
		click("取消");
		assertEquals("您确认取消吗？", last());
		assertEquals("cancelme", name.getText());
		assertTrue(((JButton) field("saveButton")).isEnabled());
		answer = 0;
		click("取消");
		assertEquals("", name.getText());
		assertFalse(((JButton) field("saveButton")).isEnabled());
	}

	@Test
	public void consistencyCheck() {
		create("consjob", "part", "document", "partNo");
		click("一致性检查");
		assertFalse(last(), last().contains("consjob"));
		// Dropping the column directly makes the next check report it missing, in the format
		// ConsistencyCheckListenerForLink builds.
		assertTrue(ddl.executeUpdateOracle("alter table LT_consjob drop column PARTNO"));
		click("一致性检查");
		assertTrue(last(), last().contains("consjob: 缺少列[PARTNO], 多余列[]"));
	}

	@Test
	public void createViews() {
		create("viewsjob", "part", "document", "partNo");
		click("创建视图");
		assertEquals("创建视图成功", last());
		// The view is expected as V_LT_ plus the type name, carrying the attribute columns.
		assertTrue(ddl.getColumnNames("V_LT_viewsjob").contains("PARTNO"));
	}

	@Test
	public void exportImport() throws Exception {
		create("expa", "part", "document", "partNo");
		create("expb", "drawing", "part");
		// Dialogs approves this same file in both the save and the open chooser.
		file = File.createTempFile("linktypes", ".xml");
		select("expa", "expb");
		click("导出");
		select("expa");
		click("删除");
		select("expb");
		click("删除");
		assertNull(stored("expa"));
		click("导入");
		// Both deleted types come back in file order, and expb keeps its From type, drawing.
		assertEquals("已导入的链接类型: [expa, expb]\n已存在而跳过的链接类型: []", last());
		assertEquals(Arrays.asList("drawing"), Arrays.asList(stored("expb").btmItemsFrom));
		assertTrue(ddl.getColumnNames("LT_expa").contains("PARTNO"));
		// Importing again skips both, because the first import registered them.
		click("导入");
		assertEquals("已导入的链接类型: []\n已存在而跳过的链接类型: [expa, expb]", last());
	}
}
