/*
 * Static reads and writes of single values in one private preferences file, opened by name on
 * every call. Getters without a default fall back to 0, 0L, 0.0f, null or false. Writes use
 * commit, which blocks until the value is saved and returns whether it succeeded. A key must be
 * read with the same type it was written with, since SharedPreferences throws ClassCastException
 * on a mismatch.
 */
package ttl.android.utility;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {

    public static float getFloat(Context context, String key) {
        return getFloat(context, key, 0.0f);
    }

    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static long getLong(Context context, String key) {
        return getLong(context, key, 0L);
    }

    public static String getString(Context context, String key) {
        // The default is null, so callers can tell an absent key from an empty string.
        return getString(context, key, null);
    }

    public static float getFloat(Context context, String key, float defValue) {
        // Every method names the same file, so all keys share one namespace, and changing the name
        // in one method alone would split its reads or writes from the rest.
        SharedPreferences preferences = context.getSharedPreferences("bocm", Context.MODE_PRIVATE);
        return preferences.getFloat(key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        SharedPreferences preferences = context.getSharedPreferences("bocm", Context.MODE_PRIVATE);
        return preferences.getInt(key, defValue);
    }

    public static long getLong(Context context, String key, long defValue) {
        SharedPreferences preferences = context.getSharedPreferences("bocm", Context.MODE_PRIVATE);
        return preferences.getLong(key, defValue);
    }

    public static String getString(Context context, String key, String defValue) {
        SharedPreferences preferences = context.getSharedPreferences("bocm", Context.MODE_PRIVATE);
        return preferences.getString(key, defValue);
    }

    /**
     * Only getBoolean uses this, always with false as the default.
     */
    private static boolean readBoolean(Context context, String key, boolean defValue) {
        SharedPreferences preferences = context.getSharedPreferences("bocm", Context.MODE_PRIVATE);
        return preferences.getBoolean(key, defValue);
    }

    public static boolean getBoolean(Context context, String key) {
        return readBoolean(context, key, false);
    }

    public static boolean isContainsKey(Context context, String key) {
        // Tells an absent key apart from one stored with the value a getter would return by
        // default, such as 0 or false.
        SharedPreferences preferences = context.getSharedPreferences("bocm", Context.MODE_PRIVATE);
        return preferences.contains(key);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        SharedPreferences preferences = context.getSharedPreferences("bocm", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        // commit returns false when the write to storage fails, so callers can check the result.
        return editor.commit();
    }

    public static boolean putFloat(Context context, String key, float value) {
        SharedPreferences preferences = context.getSharedPreferences("bocm", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat(key, value);
        return editor.commit();
    }

    public static boolean putInt(Context context, String key, int value) {
        SharedPreferences preferences = context.getSharedPreferences("bocm", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        return editor.commit();
    }

    public static boolean putLong(Context context, String key, long value) {
        SharedPreferences preferences = context.getSharedPreferences("bocm", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        return editor.commit();
    }

    public static boolean putString(Context context, String key, String value) {
        SharedPreferences preferences = context.getSharedPreferences("bocm", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        return editor.commit();
    }




}
