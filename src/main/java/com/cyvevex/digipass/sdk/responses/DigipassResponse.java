/*
 * Base result holding an int return code and an optional Throwable; both are set only by the
 * constructors, and the class has no setters.
 */
package com.cyvevex.digipass.sdk.responses;

public class DigipassResponse
{
	private int returnCode;

	private Throwable cause;

	public DigipassResponse(int returnCode)
	{
		this.returnCode = returnCode;
	}

	public DigipassResponse(int returnCode, Throwable cause)
	{
		this.returnCode = returnCode;
		this.cause = cause;
	}

	public Throwable getCause()
	{
		return this.cause;
	}

	public int getReturnCode()
	{
		return this.returnCode;
	}
}
