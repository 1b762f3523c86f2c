package com.welnerix.utility;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * Reads Android system properties (android.os.SystemProperties, not public API) by reflection.
 */
public class SystemPropertiesProxy {

    private SystemPropertiesProxy() {
    }

    /**
     * The value of the property, or "" when it is unset or cannot be read.
     */
    public static String get(Context context, String key) {
        try {
            Class<?> systemProperties = context.getClassLoader().loadClass("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class);
            Object value = get.invoke(null, key);
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
