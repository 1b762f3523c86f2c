package com.cyvevex.digipass.sdk.utils.securestorage;

/**
 * An error of the secure storage functions, by its negative error code.
 */
public class SecureStorageSDKException extends Exception {

	private final int errorCode;

	public SecureStorageSDKException(int errorCode) {
		this(errorCode, null);
	}

	public SecureStorageSDKException(int errorCode, Throwable cause) {
		super(cause);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
