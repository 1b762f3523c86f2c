package com.cyvevex.digipass.managers;

import com.cyvevex.digipass.api.DigipassOutput;

/**
 * The result of a DIGIPASS application run: an error code (0 on success), the PIN attempts left
 * after a PIN error, and the output of a successful run.
 */
public class VDS_ApplicationError {

	private final int errorCode;
	private final int attemptsLeft;
	private final DigipassOutput output;

	public VDS_ApplicationError(int errorCode) {
		this(errorCode, 0);
	}

	public VDS_ApplicationError(int errorCode, int attemptsLeft) {
		this.errorCode = errorCode;
		this.attemptsLeft = attemptsLeft;
		this.output = null;
	}

	/**
	 * The error code is the output's.
	 */
	public VDS_ApplicationError(DigipassOutput output) {
		this.errorCode = output.getErrorCode();
		this.attemptsLeft = 0;
		this.output = output;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public int getAttemptsLeft() {
		return attemptsLeft;
	}

	/** The run's output (its response), null for a run that gave none. */
	public DigipassOutput getOutput() {
		return output;
	}
}
