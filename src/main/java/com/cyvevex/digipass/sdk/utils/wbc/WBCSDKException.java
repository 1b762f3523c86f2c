package com.cyvevex.digipass.sdk.utils.wbc;

/**
 * WBCSDKException class manages the errors generated throughout the WBCSDK interface.<br>
 * <br>
 * All error codes returned by the stated operation can be accessed using the method {@link #getErrorCode()}.<br>
 *
 */
public class WBCSDKException extends Exception {
	
	/** Error code */
	private int errorCode;
	
	/** Initial cause of the exception */
	private Throwable cause = null;	
	
	public WBCSDKException(final int error) {
		this(error, null);
	}
	
	public WBCSDKException(final int error, final Throwable cause) {
		this.cause = cause;
		errorCode = error;
	}

	@Override
	public Throwable getCause() {
		return cause;
	}

	/**
	 * This method returns the error code set during the exception.<br>
	 * @return int - Error code of the exception generated (see {@link WBCSDKErrorCodes})
	 */
	public int getErrorCode() {
		return errorCode;
	}
}
