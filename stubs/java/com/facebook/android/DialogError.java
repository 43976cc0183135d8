package com.facebook.android;

/** Stand-in for the Facebook SDK's dialog error (no service is reached): a dialog that could not load. */
public class DialogError extends Throwable {

	public DialogError(String message) {
		super(message);
	}
}
