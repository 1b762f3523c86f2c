package com.cyvevex.digipass.sdk.models;

/**
 * The data of an activation that the secure channel keys are derived from: the serial number,
 * the sequence number and the encrypted key tables.
 */
public class ActivationModel {

	public String serialNumber;
	public String sequenceNumber;
	public final Tables tables = new Tables();

	public static class Tables {
		/** Encrypted key of the token's channel. */
		public byte[] token;
		/** Encrypted key of the responses. */
		public byte[] response;
	}
}
