/*
 * Accepts any color string except null, empty, or the one excluded literal.
 */
package app.json;

import android.text.TextUtils;

public abstract class ColorValidator {
    public static boolean isValidColor(String color) {
        return !"#00000000".equals(color) && !TextUtils.isEmpty(color);
    }
}
