/*
 * Generic result plus an extra byte array supplied only through the five-argument constructor; it
 * stays null otherwise, and both storing and reading it go through ArrayHelper.Copy.copy.
 */
package com.cyvevex.digipass.sdk.responses;

import com.cyvevex.digipass.sdk.obfuscated.ArrayHelper;

public class ValidationResponse extends GenericResponse
{
	private byte[] encryptionKey;

	public ValidationResponse(int returnCode)
	{
		super(returnCode);
	}

	public ValidationResponse(int returnCode, Throwable cause)
	{
		super(returnCode, cause);
	}

	public ValidationResponse(int returnCode, int status, byte[] dynamicVector, int attemptLeft, byte[] encryptionKey)
	{
		super(returnCode, status, dynamicVector, attemptLeft);

		this.encryptionKey = ArrayHelper.Copy.copy(encryptionKey);
	}

	public byte[] getEncryptionKey()
	{
		return ArrayHelper.Copy.copy(this.encryptionKey);
	}
}
