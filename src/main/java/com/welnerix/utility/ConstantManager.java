/*
 * Shared constants: display strings, external storage paths, price alert subscription codes,
 * broadcast action names and market data source names. The storage paths are built from one root,
 * and each path ends in a slash.
 */
package com.welnerix.utility;

import android.os.Environment;

/**
 * This class contain all the const string used in the system
 */
public class ConstantManager {

	public static final String ERROR_STRING = "SYSTEM ERROR";

	public static final String HYPHEN = "-";

	public static final String Empty_STRING = "";

	public static final String NA_STRING = "N/A";

	/**
	 * Evaluated once, when the class is first loaded, from the external storage root at that
	 * moment.
	 */
	public static final String SDCARD_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath();
	/**
	 * Derived paths end with a slash, so file names can be appended to them directly.
	 */
	public static final String SDCARD_PATH = SDCARD_ROOT + "/AWinVest/";
	public static final String SDCARD_FILE_SAVE_PATH = SDCARD_ROOT + "/File/";
	/**
	 * Nested in the file save directory: SDCARD_ROOT + "/File/" + the package folder name.
	 */
	public static final String SDCARD_THEME_PKG_DIR = SDCARD_FILE_SAVE_PATH + "AWinVestTheme_pkg/";
	public static final String THEME_DIR_NAME = "AWinVestTheme";

	/**
	 * Single-letter codes for adding, editing and deleting a price alert subscription.
	 */
	public static final String PRICE_ALERT_SUBSCRIPTION_ADD 	= "A";
	public static final String PRICE_ALERT_SUBSCRIPTION_EDIT 	= "E";
	public static final String PRICE_ALERT_SUBSCRIPTION_DELETE 	= "D";

	/**
	 * Intent action and extra key used to pass on a received GCM message.
	 */
	public static final String GCM_MESSAGE_ACTION = "GCM_MESSAGE_ACTION";
	public static final String GCM_EXTRA_MESSAGE = "GCMMsg";

	public static final String Files_Path = "winvestTrace";

	/**
	 * Same string as the platform's connectivity-change broadcast action.
	 */
	public static final String CONNECTIVITY_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
	public static final String CHECK_WINVEST_LOGIN_SESSION_ACTION = "CHECK_WINVEST_LOGIN_SESSION_ACTION";
	public static final String CHECK_MARKETDATA_LOGIN_SESSION_ACTION = "CHECK_MARKETDATA_LOGIN_SESSION_ACTION";

	public static final String MARKETDATA_AASTOCK = "AAStock";
	public static final String MARKETDATA_QPI = "QPI";
	public static final String MARKETDATA_RECEIVER = "MarketDataReceiver";
}
