package com.cyvevex.digipass.sdk.models;

import com.cyvevex.digipass.sdk.obfuscated.DigipassData;

import java.util.Arrays;

/**
 * A DIGIPASS being activated: the properties that its activation code's tag gives, the state that
 * its vector keeps, and its applications.
 */
public class DigipassModel {

	public static final int MAX_APPLICATIONS = 8;

	public final Properties properties = new Properties();
	public final State state = new State();
	public int dataCount;
	private final DigipassData[] digipassData = new DigipassData[MAX_APPLICATIONS];

	public static class Properties {
		public int version;
		public boolean hexadecimal;
		public boolean checksumDigit;
		public boolean doubleKey;
		public boolean derivedDoubleKey;
		public boolean activationBlocked;
		public int maxErrorCount;
		/** 0: the DIGIPASS is wiped when its errors run out; otherwise it is locked. */
		public int softLock;
		public int activationSetting;
		public String serialNumber;
		public byte[] encryptionKey = new byte[16];
	}

	public static class State {
		public int formatVersion;
		public int extendedVersion;
		public int dataVersion;
		/** 0 not activated, 1 activated, 2 wiped, 3 locked. */
		public int status;
		public int remainingErrorCount;
		public int activationSetting;
		public boolean appKeyUsed;
		public byte[] encryptedVector = new byte[16];
		public byte[] encryptedDerivedVector = new byte[16];
	}

	public DigipassData[] getDigipassData() {
		return digipassData;
	}

	/**
	 * The application whose index is index, or null.
	 */
	public DigipassData getApplication(byte index) {
		for (int i = 0; i < dataCount; i++) {
			if (digipassData[i].index == index) {
				return digipassData[i];
			}
		}
		return null;
	}

	void addApplication(DigipassData data) {
		digipassData[dataCount++] = data;
	}

	/**
	 * Only version 8 and later keep a second key.
	 */
	public boolean supportsSecondKey() {
		return properties.version >= 8;
	}

	public boolean hasSecondKey() {
		return properties.doubleKey || properties.derivedDoubleKey;
	}

	public boolean isLocked() {
		return state.status == 3;
	}

	/**
	 * Clears the keys and vectors.
	 */
	public void wipe() {
		Arrays.fill(properties.encryptionKey, (byte) 0);
		Arrays.fill(state.encryptedVector, (byte) 0);
		Arrays.fill(state.encryptedDerivedVector, (byte) 0);
	}
}
