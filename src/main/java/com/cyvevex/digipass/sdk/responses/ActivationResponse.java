/*
 * Generic result extended with one byte array that none of the constructors fill; it stays null
 * until setStaticVector runs, and it passes through ArrayHelper.Copy.copy both when stored and
 * when read.
 */
package com.cyvevex.digipass.sdk.responses;

import com.cyvevex.digipass.sdk.obfuscated.ArrayHelper;

public class ActivationResponse extends GenericResponse
{
	private byte[] staticVector;

	public ActivationResponse(int returnCode)
	{
		super(returnCode);
	}

	public ActivationResponse(int returnCode, Throwable cause)
	{
		super(returnCode, cause);
	}

	public ActivationResponse(int returnCode, int status, byte[] dynamicVector, int attemptLeft)
	{
		super(returnCode, status, dynamicVector, attemptLeft);
	}

	public byte[] getStaticVector()
	{
		return ArrayHelper.Copy.copy(this.staticVector);
	}

	public void setStaticVector(byte[] staticVector)
	{
		this.staticVector = ArrayHelper.Copy.copy(staticVector);
	}
}
