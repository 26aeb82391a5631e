/*
 * Stand-in for the link type server: keeps the link types in memory by name and hands out and
 * stores copies, as a remote server would. When the system property linktype.file names a file, the
 * types are read from it at start (when it exists) and written back to it after each change. Views
 * are created in the DDL tool stand-in's database.
 */
package plm.corba.linkTypeManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

import plm.ddlTool.client.DDLToolClient;

import com.vci.corba.common.VCIError;

public class LinkTypeServer implements LinkTypeServiceOperations {
	private final Map<String, LinkType> linkTypes = new LinkedHashMap<String, LinkType>();

	private final String file = System.getProperty("linktype.file");

	@SuppressWarnings("unchecked")
	public LinkTypeServer() {
		if (file != null && new File(file).exists()) {
			try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
				linkTypes.putAll((Map<String, LinkType>) in.readObject());
			} catch (IOException | ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	private void save() {
		if (file == null) {
			return;
		}
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
			out.writeObject(linkTypes);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public synchronized LinkType[] getLinkTypes() {
		LinkType[] result = new LinkType[linkTypes.size()];
		int i = 0;
		for (LinkType linkType : linkTypes.values()) {
			result[i++] = copy(linkType);
		}
		return result;
	}

	public synchronized LinkType getLinkType(String name) {
		LinkType linkType = linkTypes.get(name);
		return linkType == null ? null : copy(linkType);
	}

	public synchronized boolean addLinkType(LinkType linkType) throws VCIError {
		if (linkTypes.containsKey(linkType.name)) {
			throw new VCIError("LT001", new String[] { "链接类型已存在: " + linkType.name });
		}
		linkTypes.put(linkType.name, copy(linkType));
		save();
		return true;
	}

	public synchronized boolean modifyLinkType(LinkType linkType) throws VCIError {
		if (!linkTypes.containsKey(linkType.name)) {
			throw new VCIError("LT002", new String[] { "链接类型不存在: " + linkType.name });
		}
		linkTypes.put(linkType.name, copy(linkType));
		save();
		return true;
	}

	public synchronized boolean deleteLinkType(LinkType linkType) {
		boolean removed = linkTypes.remove(linkType.name) != null;
		save();
		return removed;
	}

	public synchronized String[] getLTNamesByAPName(String apName) {
		List<String> names = new ArrayList<String>();
		for (LinkType linkType : linkTypes.values()) {
			if (Arrays.asList(linkType.attributes).contains(apName)) {
				names.add(linkType.name);
			}
		}
		return names.toArray(new String[0]);
	}

	/**
	 * All link types as XML: each linkType element names its From and To business types and its
	 * attributes.
	 */
	public synchronized String getLTData() {
		Document doc = DocumentHelper.createDocument();
		Element root = doc.addElement("linkTypes");
		for (LinkType linkType : linkTypes.values()) {
			Element element = root.addElement("linkType").addAttribute("name", linkType.name);
			for (String btm : linkType.btmItemsFrom) {
				element.addElement("from").setText(btm);
			}
			for (String btm : linkType.btmItemsTo) {
				element.addElement("to").setText(btm);
			}
			for (String attribute : linkType.attributes) {
				element.addElement("attribute").setText(attribute);
			}
		}
		return doc.asXML();
	}

	public synchronized boolean createView() {
		boolean ok = true;
		for (LinkType linkType : linkTypes.values()) {
			ok &= DDLToolClient.getService().executeUpdateOracle("create or replace view V_LT_"
					+ linkType.name + " as select * from LT_" + linkType.name);
		}
		return ok;
	}

	private static LinkType copy(LinkType linkType) {
		LinkType copy = new LinkType();
		try {
			for (Field field : LinkType.class.getFields()) {
				Object value = field.get(linkType);
				field.set(copy, value instanceof String[] ? ((String[]) value).clone() : value);
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		return copy;
	}
}
