/*
 * Generic result plus two strings that only the six-argument constructor sets; with the other
 * constructors getResponse and getHostCode return null, and no setters exist to fill them later.
 */
package com.cyvevex.digipass.sdk.responses;

public class GenerationResponse extends GenericResponse
{
	private String response;

	private String hostCode;

	public GenerationResponse(int returnCode)
	{
		super(returnCode);
	}

	public GenerationResponse(int returnCode, Throwable cause)
	{
		super(returnCode, cause);
	}

	public GenerationResponse(int returnCode, int status, byte[] dynamicVector, int attemptLeft, String response, String hostCode)
	{
		super(returnCode, status, dynamicVector, attemptLeft);
		this.response = response;
		this.hostCode = hostCode;
	}

	public String getHostCode()
	{
		return this.hostCode;
	}

	public String getResponse()
	{
		return this.response;
	}
}
