/*
 * Stand-in for the platform's sign-in context: the signed-in user is the operating system's user.
 */
package com.vci.mw.client;

public class InvocationUtility {
	private static final InvocationUtility invocation = new InvocationUtility();

	public String userName = System.getProperty("user.name");

	public static InvocationUtility getInvocation() {
		return invocation;
	}
}
