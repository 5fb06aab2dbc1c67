// Stand-in for the GDT ad SDK (no ad network here): the error handed to onNoAD, which this
// stand-in never reports.
package com.qq.e.comm.util;

public class AdError {
	/**
	 * Never assigned in this stub, so the getters give 0 and null.
	 */
	private int errorCode;
	private String errorMsg;

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}
}
