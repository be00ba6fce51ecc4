/*
 * Stand-in for the cloud backend SDK's error type (the SDK is not served under this package).
 * Only what the game calls is here.
 */
package com.nifty.cloud.mb;

public class NCMBException extends Exception {
	private static final long serialVersionUID = 1L;

	public NCMBException(String message) {
		super(message);
	}
}
