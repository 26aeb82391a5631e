/*
 * Tests the helper classes behind the panel against three types created once for the class.
 * pubfrom and pubto both use the remark attribute and the supplier business type, and pubnone uses
 * neither. The tests cover attribute-pool and business-type usage queries, the XML name reader,
 * the tree's refresh and the column SQL built by Tool.
 */
package plm.bs.omd.linktype.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static plm.bs.omd.linktype.client.Dialogs.create;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;

import com.vci.corba.common.VCIError;

import org.junit.BeforeClass;
import org.junit.Test;

import plm.bs.omd.linktype.client.pubimpl.InterAPImpl;
import plm.bs.omd.linktype.client.pubimpl.InterBtmImpl;
import plm.bs.omd.linktype.client.util.Tool;
import plm.bs.omd.linktype.common.LinkTypeProvider;
import plm.corba.attribpool.AttribItem;
import plm.corba.linkTypeManager.LinkType;
import plm.corba.linkTypeManager.LinkTypeServiceOperations;
import plm.ddlTool.client.DDLToolClient;

public class PubImplTest {
	private static final DDLToolClient ddl = DDLToolClient.getService();

	@BeforeClass
	public static void setUp() {
		Dialogs.reset();
		create("pubfrom", "supplier", "part", "remark");
		create("pubto", "part", "supplier", "remark");
		create("pubnone", "part", "document");
	}

	@Test
	public void attributePoolQueries() throws Exception {
		InterAPImpl ap = new InterAPImpl();
		// Only the two types listing remark are expected, pubfrom before pubto, and neither has
		// rows yet.
		assertEquals(Arrays.asList("pubfrom", "pubto"), ap.getUsedNameList("remark"));
		assertTrue(ap.getAllLtName().containsAll(Arrays.asList("pubfrom", "pubto", "pubnone")));
		assertFalse(ap.hasInstance("remark"));
		Path pool = Files.createTempFile("attribpool", ".xml");
		// A copy of the pool file with remark's length raised from 200 to 300 is swapped in
		// through the attribpool.file property, and alterAp is expected to return false for it.
		Files.write(pool, new String(Files.readAllBytes(Paths.get("stubs/data/attribpool.xml")), "UTF-8")
				.replace("length = 200", "length = 300").getBytes("UTF-8"));
		System.setProperty("attribpool.file", pool.toString());
		try {
			assertFalse(ap.alterAp("remark"));
		} finally {
			System.clearProperty("attribpool.file");
		}
		// A 250-character remark is inserted into each table using remark, after which hasInstance
		// reports true.
		String text = String.join("", Collections.nCopies(250, "x"));
		for (String name : ap.getUsedNameList("remark")) {
			assertTrue(ddl.executeUpdateOracle("insert into LT_" + name + " (OID, REMARK) values ('1', '" + text + "')"));
		}
		assertTrue(ap.hasInstance("remark"));
		Field service = LinkTypeStart.class.getDeclaredField("linkTypeService");
		service.setAccessible(true);
		Object real = service.get(null);
		// Replaces the static linkTypeService with a proxy that throws VCIError on every call, and
		// hasInstance is then expected to answer true. The finally block puts the real service
		// back so that later tests still reach it.
		service.set(null, Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { LinkTypeServiceOperations.class }, (proxy, method, args) -> {
					throw new VCIError("down", new String[0]);
				}));
		try {
			assertTrue(ap.hasInstance("weight"));
		} finally {
			service.set(null, real);
		}
	}

	@Test
	public void businessTypeQuery() {
		assertEquals(Arrays.asList("pubfrom", "pubto"), new InterBtmImpl().getUsedNameList("supplier"));
	}

	@Test
	public void typeNames() {
		assertTrue(new LinkTypeReadXML().parserXML().containsAll(Arrays.asList("pubfrom", "pubto", "pubnone")));
	}

	@Test
	public void treeControl() {
		LinkTypeTree tree = new LinkTypeTree();
		create("pubtree", "part", "document");
		// The type was created after the tree was built, so only initOrUpdate can bring it in, and
		// typeNames also checks the name order.
		tree.initOrUpdate();
		assertTrue(Dialogs.typeNames(tree).contains("pubtree"));
	}

	@Test
	public void columnSql() throws Exception {
		Tool tool = Tool.getInstance();
		AttribItem item = new AttribItem();
		item.name = "note";
		item.vtDataType = "VTString";
		item.defValue = "it's";
		// The single quote in the default is doubled for SQL, and each clause ends with the comma,
		// newline and tab that getCreateLtSql trims.
		assertEquals("NOTE VARCHAR2(50) default 'it''s',\n\t", tool.getAbSql(item));
		item.vtDataType = "VTDouble";
		item.other = "length = 10;accuracy = 3";
		item.defValue = "1.5";
		// length = 10 and accuracy = 3 in other give NUMBER(10, 3).
		assertEquals("NOTE NUMBER(10, 3) default 1.5,\n\t", tool.getAbSql(item));
		item.vtDataType = "VTInteger";
		// VTInteger gives a plain NUMBER, ignoring length and accuracy.
		assertEquals("NOTE NUMBER default 1.5,\n\t", tool.getAbSql(item));
		item.vtDataType = "VTBoolean";
		item.defValue = "";
		// An empty default adds no default clause.
		assertEquals("NOTE VARCHAR2(8),\n\t", tool.getAbSql(item));
		LinkType lt = new LinkType();
		lt.name = "allcolumns";
		lt.attributes = new String[] { "partNo", "remark", "quantity", "weight", "mandatory", "effectDate",
				"checkTime", "content" };
		assertTrue(ddl.executeUpdateOracle(LinkTypeProvider.getInstance().getCreateLtSql(lt)));
		// 13 is the five system columns plus the eight attributes.
		assertEquals(13, ddl.getColumnNames("LT_allcolumns").size());
	}
}
