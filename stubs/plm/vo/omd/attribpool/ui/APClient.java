/*
 * Stand-in for the attribute pool module: its items are read from an XML file,
 * stubs/data/attribpool.xml unless the system property attribpool.file names another.
 */
package plm.vo.omd.attribpool.ui;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

import plm.corba.attribpool.AttribItem;

import com.vci.corba.common.VCIError;

public class APClient {
	private static final APClient service = new APClient();

	public static APClient getService() {
		return service;
	}

	/**
	 * The attribute pool as XML text: an attribItem element per attribute, its fields as
	 * attributes.
	 */
	public String getAPData() throws VCIError {
		try {
			File file = new File(System.getProperty("attribpool.file", "stubs/data/attribpool.xml"));
			return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new VCIError("AP001", new String[] { e.toString() });
		}
	}

	public AttribItem[] getAttribItems() throws VCIError {
		List<AttribItem> items = new ArrayList<AttribItem>();
		try {
			for (Element element : DocumentHelper.parseText(getAPData()).getRootElement().elements("attribItem")) {
				AttribItem item = new AttribItem();
				item.name = element.attributeValue("name", "");
				item.label = element.attributeValue("label", "");
				item.vtDataType = element.attributeValue("vtDataType", "");
				item.other = element.attributeValue("other", "");
				item.defValue = element.attributeValue("defValue", "");
				items.add(item);
			}
		} catch (DocumentException e) {
			throw new VCIError("AP002", new String[] { e.toString() });
		}
		return items.toArray(new AttribItem[0]);
	}

	/**
	 * The item of that name, or null when the pool has none.
	 */
	public AttribItem getAttribItemByName(String name) throws VCIError {
		for (AttribItem item : getAttribItems()) {
			if (item.name.equals(name)) {
				return item;
			}
		}
		return null;
	}
}
