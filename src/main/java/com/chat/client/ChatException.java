/*
 * Checked exception that pairs a message with an integer error code, which is set at construction
 * and can be changed later.
 */
package com.chat.client;

public class ChatException extends Exception {
	protected int errorCode;

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int value) {
		errorCode = value;
	}

	public ChatException(String message, int code) {
		super(message);
		setErrorCode(code);
	}
}
