package ttl.android.winvest;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final boolean LOG_DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.example.mobileapp";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "6.0.613720260717";
  public static final int VERSION_CODE = 6137;
}
