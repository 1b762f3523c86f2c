package com.cyvevex.digipass.managers.excxeption;

/**
 * An error of the activation data, by its error code.
 */
public class VDS_FADException extends Exception {

	private final int errorCode;

	public VDS_FADException(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
