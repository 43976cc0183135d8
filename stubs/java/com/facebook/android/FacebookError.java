package com.facebook.android;

/** Stand-in for the Facebook SDK's error answer (no service is reached): a message and the service's code. */
public class FacebookError extends RuntimeException {
	private final int errorCode;

	public FacebookError(String message, int errorCode) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
