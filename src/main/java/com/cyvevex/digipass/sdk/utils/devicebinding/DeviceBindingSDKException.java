package com.cyvevex.digipass.sdk.utils.devicebinding;

/**
 * An error of the device binding functions, by its negative error code.
 */
public class DeviceBindingSDKException extends Exception {

	private final int errorCode;

	public DeviceBindingSDKException(int errorCode) {
		this(errorCode, null);
	}

	public DeviceBindingSDKException(int errorCode, Throwable cause) {
		super(cause);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
