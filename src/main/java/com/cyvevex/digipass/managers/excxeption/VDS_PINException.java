package com.cyvevex.digipass.managers.excxeption;

/**
 * A PIN error, by its error code, with the attempts left before the DIGIPASS locks.
 */
public class VDS_PINException extends Exception {

	private final int errorCode;
	private final int attemptsLeft;

	public VDS_PINException(int errorCode) {
		this(errorCode, 0);
	}

	public VDS_PINException(int errorCode, int attemptsLeft) {
		this.errorCode = errorCode;
		this.attemptsLeft = attemptsLeft;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public int getAttemptsLeft() {
		return attemptsLeft;
	}
}
