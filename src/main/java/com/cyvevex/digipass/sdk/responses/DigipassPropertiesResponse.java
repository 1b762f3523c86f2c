/*
 * Carries a return code, an optional cause and a large set of settings held as flags, bytes, ints,
 * a long, a string and a byte array, plus nested Application records that each hold one
 * application's settings and counters. Both constructors set only what DigipassResponse stores, so
 * every field declared here starts at Java's default of false, 0 or null and is filled afterward
 * through its setter. The setters store values as given, with no range checks or cross-field
 * rules, and array and Application references are kept and returned as the same objects.
 */
package com.cyvevex.digipass.sdk.responses;

public class DigipassPropertiesResponse extends DigipassResponse {
	private boolean useSecretDerivation;
	/**
	 * The storage, PIN and creation versions are separate bytes stored without comparison, and
	 * none of them is checked against version.
	 */
	private byte storageVersion;
	private byte pinVersion;
	private byte creationVersion;
	private boolean tokenDerivationActivated;
	private boolean passwordDerivationActivated;
	private boolean multiDeviceActivationEnabled;
	/**
	 * Held apart from the applications array; nothing in this class requires it to be one of that
	 * array's elements or to be non-null.
	 */
	private Application activationCryptoApplication;
	private byte deviceIdBitsNumber;
	private byte deviceType;
	private byte sequenceNumber;
	private byte payloadKeyType;
	private boolean secureChannelEnabled;
	private byte version;
	/**
	 * A byte, unlike the int status of GenericResponse, because this class extends
	 * DigipassResponse directly and declares its own field.
	 */
	private byte status;
	/**
	 * Null until setSerialNumber runs; the string is stored as passed, with no format check.
	 */
	private String serialNumber;
	private boolean passwordMandatory;
	private boolean passwordProtected;
	/**
	 * Min and max are plain ints set independently, so a minimum above the maximum, or negative
	 * values, are kept exactly as given.
	 */
	private int passwordMinLength;
	private int passwordMaxLength;
	private boolean weakPasswordControl;
	private byte passwordCheckLevel;
	private boolean penaltyResetAction;
	/**
	 * These four byte values are signed in Java: a setting of 200 passed as (byte) 200 reads back
	 * from its getter as -56, so callers needing 0 to 255 mask with & 0xFF.
	 */
	private byte passwordFatal;
	private byte passwordFatalCounter;
	private byte reactivationFatal;
	private byte reactivationFatalCounter;
	private boolean tokenDerivationSupported;
	private boolean highSecurity;
	private boolean dpPlusHighSecurity;
	/**
	 * These flags are stored independently; setting activationCodeFormatHexa has no effect on
	 * useChecksumForActivationCode or any other field.
	 */
	private boolean activationCodeFormatHexa;
	private boolean useChecksumForActivationCode;
	private Application[] applications;
	/**
	 * Stored and returned exactly as passed to setUtcTime; no conversion happens here.
	 */
	private long utcTime;
	/**
	 * The setter keeps the caller's array object and the getter hands that same object out, so
	 * writes through either reference change what later getMasterKey calls return.
	 */
	private byte[] masterKey;
	/**
	 * Stored independently of iterationPower; nothing in this class derives one from the other.
	 */
	private int iterationNumber;
	private byte iterationPower;

	/**
	 * Used when only an outcome is known; cause stays null and all properties keep their defaults,
	 * for example getApplications returns null and getPasswordMaxLength returns 0.
	 */
	public DigipassPropertiesResponse(int returnCode) {
		super(returnCode);
	}

	/**
	 * Same defaults as the one-argument form, with the failure's Throwable kept for getCause.
	 */
	public DigipassPropertiesResponse(int returnCode, Throwable cause) {
		super(returnCode, cause);
	}

	public Application getActivationCryptoApplication() {
		return this.activationCryptoApplication;
	}

	/**
	 * Returns null when setApplications was never called, and otherwise the very array stored, so
	 * element order and length are whatever the setter received.
	 */
	public Application[] getApplications() {
		return this.applications;
	}

	public byte getCreationVersion() {
		return this.creationVersion;
	}

	public byte getDeviceIdBitsNumber() {
		return this.deviceIdBitsNumber;
	}

	public byte getDeviceType() {
		return this.deviceType;
	}

	public int getIterationNumber() {
		return this.iterationNumber;
	}

	public byte getIterationPower() {
		return this.iterationPower;
	}

	public byte[] getMasterKey() {
		return this.masterKey;
	}

	public byte getPasswordCheckLevel() {
		return this.passwordCheckLevel;
	}

	public byte getPasswordFatal() {
		return this.passwordFatal;
	}

	public byte getPasswordFatalCounter() {
		return this.passwordFatalCounter;
	}

	public int getPasswordMaxLength() {
		return this.passwordMaxLength;
	}

	public int getPasswordMinLength() {
		return this.passwordMinLength;
	}

	public byte getPayloadKeyType() {
		return this.payloadKeyType;
	}

	public byte getPinVersion() {
		return this.pinVersion;
	}

	public byte getReactivationFatal() {
		return this.reactivationFatal;
	}

	public byte getReactivationFatalCounter() {
		return this.reactivationFatalCounter;
	}

	public byte getSequenceNumber() {
		return this.sequenceNumber;
	}

	public String getSerialNumber() {
		return this.serialNumber;
	}

	public byte getStatus() {
		return this.status;
	}

	public byte getStorageVersion() {
		return this.storageVersion;
	}

	public long getUtcTime() {
		return this.utcTime;
	}

	public byte getVersion() {
		return this.version;
	}

	public boolean isActivationCodeFormatHexa() {
		return this.activationCodeFormatHexa;
	}

	public boolean isDpPlusHighSecurity() {
		return this.dpPlusHighSecurity;
	}

	public boolean isHighSecurity() {
		return this.highSecurity;
	}

	public boolean isMultiDeviceActivationEnabled() {
		return this.multiDeviceActivationEnabled;
	}

	public boolean isPasswordDerivationActivated() {
		return this.passwordDerivationActivated;
	}

	public boolean isPasswordEnabled() {
		return this.passwordMandatory;
	}

	public boolean isPasswordMandatory() {
		return this.passwordMandatory;
	}

	public boolean isPasswordProtected() {
		return this.passwordProtected;
	}

	public boolean isPenaltyResetAction() {
		return this.penaltyResetAction;
	}

	public boolean isSecureChannelEnabled() {
		return this.secureChannelEnabled;
	}

	public boolean isTokenDerivationActivated() {
		return this.tokenDerivationActivated;
	}

	public boolean isTokenDerivationSupported() {
		return this.tokenDerivationSupported;
	}

	public boolean isUseChecksumForActivationCode() {
		return this.useChecksumForActivationCode;
	}

	public boolean isUseSecretDerivation() {
		return this.useSecretDerivation;
	}

	public boolean isWeakPasswordControl() {
		return this.weakPasswordControl;
	}

	public void setActivationCodeFormatHexa(boolean activationCodeFormatHexa) {
		this.activationCodeFormatHexa = activationCodeFormatHexa;
	}

	public void setActivationCryptoApplication(Application activationCryptoApplication) {
		this.activationCryptoApplication = activationCryptoApplication;
	}

	/**
	 * Null and empty arrays are both accepted; the array is not copied, so replacing an element
	 * afterwards changes this response.
	 */
	public void setApplications(Application[] applications) {
		this.applications = applications;
	}

	public void setCreationVersion(byte creationVersion) {
		this.creationVersion = creationVersion;
	}

	public void setDeviceIdBitsNumber(byte deviceIdBitsNumber) {
		this.deviceIdBitsNumber = deviceIdBitsNumber;
	}

	public void setDeviceType(byte deviceType) {
		this.deviceType = deviceType;
	}

	public void setDpPlusHighSecurity(boolean dpPlusHighSecurity) {
		this.dpPlusHighSecurity = dpPlusHighSecurity;
	}

	public void setHighSecurity(boolean highSecurity) {
		this.highSecurity = highSecurity;
	}

	public void setIterationNumber(int iterationNumber) {
		this.iterationNumber = iterationNumber;
	}

	public void setIterationPower(byte iterationPower) {
		this.iterationPower = iterationPower;
	}

	public void setMasterKey(byte[] masterKey) {
		this.masterKey = masterKey;
	}

	public void setMultiDeviceActivationEnabled(boolean multiDeviceActivationEnabled) {
		this.multiDeviceActivationEnabled = multiDeviceActivationEnabled;
	}

	public void setPasswordCheckLevel(byte passwordCheckLevel) {
		this.passwordCheckLevel = passwordCheckLevel;
	}

	public void setPasswordDerivationActivated(boolean passwordDerivationActivated) {
		this.passwordDerivationActivated = passwordDerivationActivated;
	}

	public void setPasswordFatal(byte passwordFatal) {
		this.passwordFatal = passwordFatal;
	}

	public void setPasswordFatalCounter(byte passwordFatalCounter) {
		this.passwordFatalCounter = passwordFatalCounter;
	}

	public void setPasswordMandatory(boolean passwordMandatory) {
		this.passwordMandatory = passwordMandatory;
	}

	/**
	 * No check against passwordMinLength is made here.
	 */
	public void setPasswordMaxLength(int passwordMaxLength) {
		this.passwordMaxLength = passwordMaxLength;
	}

	public void setPasswordMinLength(int passwordMinLength) {
		this.passwordMinLength = passwordMinLength;
	}

	public void setPasswordProtected(boolean passwordProtected) {
		this.passwordProtected = passwordProtected;
	}

	public void setPayloadKeyType(byte payloadKeyType) {
		this.payloadKeyType = payloadKeyType;
	}

	public void setPenaltyResetAction(boolean penaltyResetAction) {
		this.penaltyResetAction = penaltyResetAction;
	}

	public void setPinVersion(byte pinVersion) {
		this.pinVersion = pinVersion;
	}

	public void setReactivationFatal(byte reactivationFatal) {
		this.reactivationFatal = reactivationFatal;
	}

	public void setReactivationFatalCounter(byte reactivationFatalCounter) {
		this.reactivationFatalCounter = reactivationFatalCounter;
	}

	public void setSecureChannelEnabled(boolean secureChannelEnabled) {
		this.secureChannelEnabled = secureChannelEnabled;
	}

	public void setSequenceNumber(byte sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public void setStatus(byte status) {
		this.status = status;
	}

	public void setStorageVersion(byte storageVersion) {
		this.storageVersion = storageVersion;
	}

	public void setTokenDerivationActivated(boolean tokenDerivationActivated) {
		this.tokenDerivationActivated = tokenDerivationActivated;
	}

	public void setTokenDerivationSupported(boolean tokenDerivationSupported) {
		this.tokenDerivationSupported = tokenDerivationSupported;
	}

	public void setUseChecksumForActivationCode(boolean useChecksumForActivationCode) {
		this.useChecksumForActivationCode = useChecksumForActivationCode;
	}

	public void setUseSecretDerivation(boolean useSecretDerivation) {
		this.useSecretDerivation = useSecretDerivation;
	}

	public void setUtcTime(long utcTime) {
		this.utcTime = utcTime;
	}

	public void setVersion(byte version) {
		this.version = version;
	}

	public void setWeakPasswordControl(boolean weakPasswordControl) {
		this.weakPasswordControl = weakPasswordControl;
	}

	/**
	 * Record for one application with no declared constructor, so each field starts at false, 0 or
	 * null; instances reach a response only through setApplications or
	 * setActivationCryptoApplication.
	 */
	public static class Application {
		/**
		 * A signed byte set by setIndex; it is not tied to the record's position in the
		 * applications array.
		 */
		private byte index;
		private String name;
		private boolean enabled;
		private boolean dpPlus;
		private int responseLength;
		private int hostCodeLength;
		private boolean checkDigit;
		/**
		 * The count and the two length arrays below are set separately, so nothing here keeps
		 * dataFieldNumber equal to either array's length; each array entry is a signed byte,
		 * meaning a stored length of 200 reads back as -56 unless masked with & 0xFF.
		 */
		private byte dataFieldNumber;
		private byte[] dataFieldsMinLength;
		private byte[] dataFieldsMaxLength;
		/**
		 * Longs stored as given; neither is incremented or updated by this class.
		 */
		private long eventCounter;
		private long lastTimeUsed;
		/**
		 * Independent flags: this class allows both to be true or both false at once.
		 */
		private boolean timeBased;
		private boolean eventBased;
		private byte outputType;
		/**
		 * Byte array kept by reference like masterKey; getCodeword returns the same object passed
		 * to setCodeword, or null if none was set.
		 */
		private byte[] codeword;
		private int timeStep;
		private String authenticationMode;
		private boolean scoreCapable;

		public String getAuthenticationMode() {
			return this.authenticationMode;
		}

		public byte[] getCodeword() {
			return this.codeword;
		}

		public byte getDataFieldNumber() {
			return this.dataFieldNumber;
		}

		public byte[] getDataFieldsMaxLength() {
			return this.dataFieldsMaxLength;
		}

		public byte[] getDataFieldsMinLength() {
			return this.dataFieldsMinLength;
		}

		public long getEventCounter() {
			return this.eventCounter;
		}

		public int getHostCodeLength() {
			return this.hostCodeLength;
		}

		public byte getIndex() {
			return this.index;
		}

		public long getLastTimeUsed() {
			return this.lastTimeUsed;
		}

		public String getName() {
			return this.name;
		}

		public byte getOutputType() {
			return this.outputType;
		}

		public int getResponseLength() {
			return this.responseLength;
		}

		public int getTimeStep() {
			return this.timeStep;
		}

		public boolean isCheckDigit() {
			return this.checkDigit;
		}

		public boolean isDpPlus() {
			return this.dpPlus;
		}

		public boolean isEnabled() {
			return this.enabled;
		}

		public boolean isEventBased() {
			return this.eventBased;
		}

		public boolean isScoreCapable() {
			return this.scoreCapable;
		}

		public boolean isTimeBased() {
			return this.timeBased;
		}

		public void setAuthenticationMode(String authenticationMode) {
			this.authenticationMode = authenticationMode;
		}

		public void setCheckDigit(boolean checkDigit) {
			this.checkDigit = checkDigit;
		}

		public void setCodeword(byte[] codeword) {
			this.codeword = codeword;
		}

		public void setDataFieldNumber(byte dataFieldNumber) {
			this.dataFieldNumber = dataFieldNumber;
		}

		public void setDataFieldsMaxLength(byte[] dataFieldsMaxLength) {
			this.dataFieldsMaxLength = dataFieldsMaxLength;
		}

		public void setDataFieldsMinLength(byte[] dataFieldsMinLength) {
			this.dataFieldsMinLength = dataFieldsMinLength;
		}

		public void setDpPlus(boolean dpPlus) {
			this.dpPlus = dpPlus;
		}

		public void setEnabled(boolean enabled) {
			this.enabled = enabled;
		}

		public void setEventBased(boolean eventBased) {
			this.eventBased = eventBased;
		}

		/**
		 * Replaces the counter outright; there is no increment method, so a caller advancing it
		 * must read, add and set.
		 */
		public void setEventCounter(long eventCounter) {
			this.eventCounter = eventCounter;
		}

		public void setHostCodeLength(int hostCodeLength) {
			this.hostCodeLength = hostCodeLength;
		}

		public void setIndex(byte index) {
			this.index = index;
		}

		public void setLastTimeUsed(long lastTimeUsed) {
			this.lastTimeUsed = lastTimeUsed;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setOutputType(byte outputType) {
			this.outputType = outputType;
		}

		public void setResponseLength(int responseLength) {
			this.responseLength = responseLength;
		}

		public void setScoreCapable(boolean scoreCapable) {
			this.scoreCapable = scoreCapable;
		}

		public void setTimeBased(boolean timeBased) {
			this.timeBased = timeBased;
		}

		/**
		 * Stored as any int, including 0 or negative; no unit conversion or bounds check is
		 * applied.
		 */
		public void setTimeStep(int timeStep) {
			this.timeStep = timeStep;
		}
	}
}
