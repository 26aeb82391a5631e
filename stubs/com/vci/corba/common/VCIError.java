/*
 * Stand-in for the platform's remote error type: a checked exception with a code and its
 * messages.
 */
package com.vci.corba.common;

public class VCIError extends Exception {
	private static final long serialVersionUID = 1L;

	public String code;
	public String[] messages;

	public VCIError(String code, String[] messages) {
		super(code + " " + String.join(" ", messages));
		this.code = code;
		this.messages = messages;
	}
}
