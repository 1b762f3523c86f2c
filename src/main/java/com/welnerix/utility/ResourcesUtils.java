package com.welnerix.utility;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * The application's resources, and drawables looked up by name in the app's package.
 */
public class ResourcesUtils {

    private ResourcesUtils() {
    }

    public static Resources getResources() {
        return AppContext.getInstance().getContext().getResources();
    }

    /**
     * The ID of the app drawable with this name, or 0 when there is none.
     */
    public static int getIdentifierDrawable(String name) {
        if (Utils.isNullOrEmpty(name)) {
            return 0;
        }
        return getResources().getIdentifier(name, "drawable", AppContext.getInstance().getContext().getPackageName());
    }

    /**
     * The drawable with this ID, or null for ID 0 or an unknown ID.
     */
    public static Drawable getDrawable(int resId) {
        if (resId == 0) {
            return null;
        }
        try {
            return getResources().getDrawable(resId, AppContext.getInstance().getContext().getTheme());
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}
