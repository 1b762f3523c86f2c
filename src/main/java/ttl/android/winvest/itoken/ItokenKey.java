/*
 * Collects string constants for the token code: the Android keystore provider name, two salt
 * strings, and the SharedPreferences file name and key names for token data.
 */
package ttl.android.winvest.itoken;

public class ItokenKey {


    public final static String KS_ANDROID = "AndroidKeyStore";

    public final static String NEW_STORAGE_SALT = "STORAGE_SALTSTORAGE_SALTSTORAGE_SALTSTORAGE_SALTSTORAGE_SALTSTORAGE_SALT";
    public final static String NEW_DIGIPASS_SALT = "DIGIPASS_SALTDIGIPASS_SALTDIGIPASS_SALTDIGIPASS_SALTDIGIPASS_SALTDIGIPASS_SALT";

    /**
     * ITokenManager opens the preference file under this name in private mode.
     */
    public final static String SHARED_PREF_LIB_KEY = "PREF_KEY_ITOKEN_DATA";
    public final static String PREF_KEY_STORAGE_SALT = "PREF_KEY_STORAGE_SALT";
    public final static String PREF_KEY_DIGIPASS_SALT = "PREF_KEY_DIGIPASS_SALT";

    public static final String PREF_KEY_TIME_SHIFT = "PREF_KEY_TIME_SHIFT";

    public static final String PREF_KEY_TOKEN_SERIAL_NUMBER = "PREF_KEY_TOKEN_SERIAL_NUMBER";

    public static final String PREF_KEY_SALT_CREATED = "PREF_KEY_SALT_CREATED";


}
