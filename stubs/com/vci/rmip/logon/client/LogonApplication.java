/*
 * Stand-in for the platform's main application: its main window, left null when the module runs
 * on its own.
 */
package com.vci.rmip.logon.client;

import javax.swing.JFrame;

public class LogonApplication {
	public static JFrame frame = null;
}
