/*
 * Stand-in for the platform frame's plug-in interface: what a platform frame calls on a module
 * panel such as LinkTypeStart.
 */
package com.vci.base.ui.frame;

import javax.swing.JPanel;

import com.vci.corba.common.VCIError;

public interface UIConstructorInterface {
	void init() throws VCIError;

	JPanel start() throws VCIError;

	void destory() throws VCIError;
}
