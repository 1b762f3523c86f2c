/*
 * Reads the app's current locale and switches it by updating the resources configuration. The
 * chosen locale is stored as Gson JSON under the language preference key, so getLocale() can read
 * it back.
 */
package ttl.android.utility;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.google.gson.Gson;

import java.util.Locale;

public class LanguageUtil {

    public static final Locale LOCALE_CHINESE = Locale.CHINESE;
    public static final Locale LOCALE_HK = new Locale("HK");
    public static final Locale LOCALE_USA = Locale.ENGLISH;

    private static boolean isLocaleChanged(Context context, Locale locale) {
        if (locale == null) {
            return false;
        }
        return !getCurrentLocale(context).equals(locale);


    }

    private static boolean saveLocale(Context context, Locale locale) {
        return SharedPreferencesUtil.putString(context, "language", new Gson().toJson(locale));
    }

    /**
     * Takes only the first entry of the configuration's locale list.
     */
    public static Locale getCurrentLocale(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0);
    }


    /**
     * Returns null when nothing has been stored yet.
     */
    public static Locale getLocale(Context context) {
        String locale = SharedPreferencesUtil.getString(context, "language");
        if (TextUtils.isEmpty(locale)) {
            return null;
        }
        return new Gson().fromJson(locale, Locale.class);
    }

    /**
     * Returns false and does nothing for a null locale or one equal to the current first locale;
     * otherwise it applies the locale, saves it and returns true.
     */
    public static boolean updateLocale(Context context, Locale locale) {

        if (isLocaleChanged(context, locale)) {
            Configuration configuration = context.getResources().getConfiguration();
            configuration.setLocale(locale);

            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            context.getResources().updateConfiguration(configuration, dm);

            saveLocale(context, locale);
            return true;
        }else {
            return false;
        }


    }


}
