package com.cyvevex.digipass.sdk.models;

import com.cyvevex.digipass.sdk.obfuscated.DigipassData;

/**
 * Builds a DigipassModel from the tag of an activation code and saves or restores its state as a
 * vector.
 * <p>
 * Tag: byte 0 flags (1 hexadecimal, 2 checksum digit, 4 double key, 8 derived double key, 16
 * activation blocked), 1 version, 2 tag length, 3 maximum error count, 4 soft lock, 5 activation
 * setting, 6 application count, 7-16 serial number (ASCII), 17-32 encryption key, then two bytes
 * for each application: its index and its flags (1 enabled, 2 derived, 4 event based).
 * <p>
 * Vector: format, extended and data versions, status, remaining error count, activation setting,
 * application key used, application count, the encrypted vector and derived vector (16 bytes
 * each), then each of the eight applications' event counters, big-endian, in 2 bytes up to
 * version 7 and 5 bytes after: 56 or 80 bytes.
 */
public final class DigipassFactory {

	public static final int TAG_HEADER_LENGTH = 33;

	private DigipassFactory() {
	}

	public static DigipassModel createDigipass(byte[] tag) {
		DigipassModel digipass = new DigipassModel();
		DigipassModel.Properties p = digipass.properties;
		p.hexadecimal = (tag[0] & 1) != 0;
		p.checksumDigit = (tag[0] & 2) != 0;
		p.doubleKey = (tag[0] & 4) != 0;
		p.derivedDoubleKey = (tag[0] & 8) != 0;
		p.activationBlocked = (tag[0] & 16) != 0;
		p.version = tag[1];
		p.maxErrorCount = tag[3] & 255;
		p.softLock = tag[4];
		p.activationSetting = tag[5];
		p.serialNumber = new String(tag, 7, 10);
		System.arraycopy(tag, 17, p.encryptionKey, 0, 16);
		int count = Math.min(tag[6], DigipassModel.MAX_APPLICATIONS);
		for (int i = 0; i < count; i++) {
			DigipassData data = new DigipassData();
			data.index = tag[TAG_HEADER_LENGTH + 2 * i];
			int flags = tag[TAG_HEADER_LENGTH + 2 * i + 1];
			data.enabled = (flags & 1) != 0;
			data.derived = (flags & 2) != 0;
			data.settings.eventBased = (flags & 4) != 0;
			digipass.addApplication(data);
		}
		digipass.state.remainingErrorCount = p.maxErrorCount;
		return digipass;
	}

	public static DigipassModel restoreDigipass(byte[] tag, byte[] vector) {
		DigipassModel digipass = createDigipass(tag);
		DigipassModel.State s = digipass.state;
		s.formatVersion = vector[0];
		s.extendedVersion = vector[1];
		s.dataVersion = vector[2];
		s.status = vector[3];
		s.remainingErrorCount = vector[4] & 255;
		s.activationSetting = vector[5];
		s.appKeyUsed = vector[6] != 0;
		System.arraycopy(vector, 8, s.encryptedVector, 0, 16);
		System.arraycopy(vector, 24, s.encryptedDerivedVector, 0, 16);
		int size = counterSize(digipass);
		DigipassData[] data = digipass.getDigipassData();
		for (int i = 0; i < digipass.dataCount; i++) {
			long counter = 0;
			for (int j = 0; j < size; j++) {
				counter = (counter << 8) | (vector[40 + i * size + j] & 255);
			}
			data[i].eventCounter = counter;
		}
		return digipass;
	}

	public static byte[] serialize(DigipassModel digipass) {
		DigipassModel.State s = digipass.state;
		int size = counterSize(digipass);
		byte[] vector = new byte[40 + DigipassModel.MAX_APPLICATIONS * size];
		vector[0] = (byte) s.formatVersion;
		vector[1] = (byte) s.extendedVersion;
		vector[2] = (byte) s.dataVersion;
		vector[3] = (byte) s.status;
		vector[4] = (byte) s.remainingErrorCount;
		vector[5] = (byte) s.activationSetting;
		vector[6] = (byte) (s.appKeyUsed ? 1 : 0);
		vector[7] = (byte) digipass.dataCount;
		System.arraycopy(s.encryptedVector, 0, vector, 8, 16);
		System.arraycopy(s.encryptedDerivedVector, 0, vector, 24, 16);
		DigipassData[] data = digipass.getDigipassData();
		for (int i = 0; i < digipass.dataCount; i++) {
			long counter = data[i].eventCounter;
			for (int j = size - 1; j >= 0; j--) {
				vector[40 + i * size + j] = (byte) counter;
				counter >>>= 8;
			}
		}
		return vector;
	}

	private static int counterSize(DigipassModel digipass) {
		return digipass.properties.version <= 7 ? 2 : 5;
	}
}
