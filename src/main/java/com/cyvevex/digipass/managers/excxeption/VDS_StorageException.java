package com.cyvevex.digipass.managers.excxeption;

/**
 * An error of the storage that keeps the DIGIPASS data, by its error code.
 */
public class VDS_StorageException extends RuntimeException {

	private final int errorCode;

	public VDS_StorageException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
