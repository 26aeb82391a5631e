/*
 * Stand-in for the platform's naming service: no ORB, the named servers are in-process objects.
 * "linkTypeService" is bound to the link type server stand-in.
 */
package com.vci.base.common.corbautil;

import java.util.HashMap;
import java.util.Map;

import plm.corba.linkTypeManager.LinkTypeServer;

public class NameServiceUtility {
	private static final Map<String, Object> objects = new HashMap<String, Object>();

	static {
		objects.put("linkTypeService", new LinkTypeServer());
	}

	public NameServiceUtility(boolean useSystemProperties) {
	}

	public void InitORBEnv() {
	}

	public void InitORB() {
	}

	public void InitNameContext() {
	}

	public Object getObjectByName(String name) {
		Object object = objects.get(name);
		if (object == null) {
			throw new IllegalArgumentException("no object bound as " + name);
		}
		return object;
	}
}
