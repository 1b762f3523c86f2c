package com.welnerix.utility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lenient org.json helpers for server responses: a missing object or key reads as "" or null
 * instead of throwing.
 */
public class JsonUtils {

    private JsonUtils() {
    }

    /**
     * The value of key as text; "" when the object is null or has no such key, or the value is
     * JSON null.
     */
    public static String getStr(JSONObject object, String key) {
        if (object == null || key == null || object.isNull(key)) {
            return "";
        }
        return object.optString(key, "");
    }

    /**
     * Parses text as a JSON object; null, empty or malformed text gives an empty object.
     */
    public static JSONObject string2JsonObject(String text) {
        if (text != null && text.trim().length() > 0) {
            try {
                return new JSONObject(text);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return new JSONObject();
    }

    /**
     * Parses text as a JSON array; null, empty or malformed text gives null.
     */
    public static JSONArray string2JsonArray(String text) {
        if (text != null && text.trim().length() > 0) {
            try {
                return new JSONArray(text);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * The array under key; null when the object is null or the value is not an array (an array
     * given as JSON text is parsed).
     */
    public static JSONArray string2JsonArray(JSONObject object, String key) {
        if (object == null || key == null) {
            return null;
        }
        JSONArray array = object.optJSONArray(key);
        if (array == null) {
            String text = object.optString(key, "");
            if (text.startsWith("[")) {
                array = string2JsonArray(text);
            }
        }
        return array;
    }
}
