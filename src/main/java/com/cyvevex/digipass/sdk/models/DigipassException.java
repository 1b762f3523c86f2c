package com.cyvevex.digipass.sdk.models;

/**
 * An error of the DIGIPASS functions, by its negative error code.
 */
public class DigipassException extends Exception {

	private final int errorCode;

	public DigipassException(int errorCode) {
		this(errorCode, null);
	}

	public DigipassException(int errorCode, Throwable cause) {
		super(cause);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
