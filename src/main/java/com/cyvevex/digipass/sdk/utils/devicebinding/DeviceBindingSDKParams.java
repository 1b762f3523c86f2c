package com.cyvevex.digipass.sdk.utils.devicebinding;

import android.content.Context;

/**
 * The inputs of a device fingerprint: a salt, the context, and which device identifiers it uses.
 */
public class DeviceBindingSDKParams {

	private final String salt;
	private final Context context;
	private final boolean androidIdUsed;
	private final boolean serialUsed;

	public DeviceBindingSDKParams(String salt, Context context, boolean androidIdUsed, boolean serialUsed) {
		this.salt = salt;
		this.context = context;
		this.androidIdUsed = androidIdUsed;
		this.serialUsed = serialUsed;
	}

	public String getSalt() {
		return salt;
	}

	public Context getContext() {
		return context;
	}

	public boolean isAndroidIdUsed() {
		return androidIdUsed;
	}

	public boolean isSerialUsed() {
		return serialUsed;
	}
}
