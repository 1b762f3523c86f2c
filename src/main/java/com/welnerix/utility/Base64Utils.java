package com.welnerix.utility;

import android.util.Base64;

/**
 * Standard Base64: encode writes one line with no line breaks; decode also reads wrapped text.
 */
public class Base64Utils {

    private Base64Utils() {
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
