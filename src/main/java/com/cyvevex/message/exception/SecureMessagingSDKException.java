/*
 * Checked exception that carries an integer error code and an optional underlying cause;
 * getErrorMessage shows only the code, and getCause is overridden to return the cause field set
 * here, which setCause can replace.
 */
package com.cyvevex.message.exception;

public class SecureMessagingSDKException extends Exception{
	
	private int errorCode;
	private Throwable cause;
	
	public SecureMessagingSDKException(final int errorCode, final Throwable underlyingException) {
		this.errorCode = errorCode;
		this.cause = underlyingException;
	}
	
	public SecureMessagingSDKException(final int errorCode){
		this(errorCode, null);
	}

	public String getErrorMessage() {
		return "Error: " + errorCode;
	}

	public int getErrorCode() {
		return this.errorCode;
	}
	
	@Override
	public Throwable getCause() {
		return cause;
	}
	
	public void setErrorCode(final int errorCode) {
		this.errorCode = errorCode;
	}
	
	public void setCause(final Throwable cause){
		this.cause = cause;
	}
}
