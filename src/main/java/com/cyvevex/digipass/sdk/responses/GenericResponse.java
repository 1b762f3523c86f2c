/*
 * Adds a status, an attempt count and a byte array to the base result; the array passes through
 * ArrayHelper.Copy.copy both when stored and when read.
 */
package com.cyvevex.digipass.sdk.responses;

import com.cyvevex.digipass.sdk.obfuscated.ArrayHelper;

public class GenericResponse extends DigipassResponse
{
	private byte[] dynamicVector;

	private int status;

	private int attemptLeft;

	public GenericResponse(int returnCode)
	{
		super(returnCode);
	}

	public GenericResponse(int returnCode, Throwable cause)
	{
		super(returnCode, cause);
	}

	public GenericResponse(int returnCode, int status, byte[] dynamicVector)
	{
		// Fills attemptLeft with 0 when no count is supplied.
		this(returnCode, status, dynamicVector, 0);
	}

	public GenericResponse(int returnCode, int status, byte[] dynamicVector, int attemptLeft)
	{
		// This constructor always leaves cause null, so getCause returns null for results built
		// with status data.
		super(returnCode);

		this.status = status;
		this.dynamicVector = ArrayHelper.Copy.copy(dynamicVector);
		this.attemptLeft = attemptLeft;
	}

	public int getAttemptLeft()
	{
		return this.attemptLeft;
	}

	public byte[] getDynamicVector()
	{
		return ArrayHelper.Copy.copy(this.dynamicVector);
	}

	public int getStatus()
	{
		return this.status;
	}

	public void setDynamicVector(byte[] dynamicVector)
	{
		this.dynamicVector = ArrayHelper.Copy.copy(dynamicVector);
	}
}
