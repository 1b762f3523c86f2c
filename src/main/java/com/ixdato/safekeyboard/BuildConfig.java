package com.ixdato.safekeyboard;

public final class BuildConfig {
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "v4.4.0";
    public static final int VERSION_CODE = 2025102818;
    public static final String BRANCH_NAME = "main";
    public static final String BUILD_TIME = "20251028185559";
    public static final boolean DEBUG = false;
	public static final String LIBRARY_PACKAGE_NAME = "com.ixdato.safekeyboard";
    public static final boolean MUST_DECRYPT_DATA = false;
}
