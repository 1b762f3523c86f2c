/*
 * Extends DigipassResponse directly, so it has no status or attempt count; its byte array is set
 * only through the two-argument constructor and passes through ArrayHelper.Copy.copy both when
 * stored and when read.
 */
package com.cyvevex.digipass.sdk.responses;

import com.cyvevex.digipass.sdk.obfuscated.ArrayHelper;

public class ManageApplicationResponse extends DigipassResponse
{
	private byte[] dynamicVector;

	public ManageApplicationResponse(int returnCode)
	{
		super(returnCode);
	}

	public ManageApplicationResponse(int returnCode, Throwable cause)
	{
		super(returnCode, cause);
	}

	public ManageApplicationResponse(int returnCode, byte[] dynamicVector)
	{
		super(returnCode);

		this.dynamicVector = ArrayHelper.Copy.copy(dynamicVector);
	}

	public byte[] getDynamicVector()
	{
		return ArrayHelper.Copy.copy(this.dynamicVector);
	}
}
