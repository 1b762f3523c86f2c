/*
 * Reads single fields from org.json objects into a Pair of the value and a status code, so callers
 * can tell a missing key from a null, empty or mistyped one, and builds key backgrounds from
 * drawable names. The readers share one code set: 502 when the key (or, for the two named-key
 * readers, the object itself) is absent, 500 when the value is null, of the wrong type or, for
 * strings, empty, and 501 with the value otherwise. createKeyDrawable resolves names through
 * ResourceLookup and combines a normal and a pressed image into a StateListDrawable.
 */
package app.json;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.Pair;

import androidx.core.content.ContextCompat;

import app.keyboard.layout.ResourceLookup;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonValueReader {
    // Second value of each pair: 500 = set but empty or invalid, 501 = has a value, 502 = not configured
    public static Pair<Integer, Integer> readTypeField(JSONObject namePairValue) {
        // -2000 is returned as the type for every non-501 result; KeyboardConfigParser uses the
        // same number for keys whose type cannot be read.
        Integer defaultType = -2000;
        if (namePairValue.has("type")) {
            if (namePairValue.isNull("type")) {
                return Pair.create(defaultType, 500);
            }
            try {
                // getInt also accepts numeric text; any other value throws and is reported as 500
                // with the placeholder type.
                return Pair.create(namePairValue.getInt("type"), 501);
            } catch (JSONException e) {
                return Pair.create(defaultType, 500);
            }
        }
        return Pair.create(defaultType, 502);
    }

    public static Pair<JSONObject, Integer> readJsonObjectField(String nameKey, JSONObject jsonObject) {
        Pair<JSONObject, Integer> pair;
        // A null object is treated the same as a missing key, so callers can pass an optional
        // parent without checking it.
        if (jsonObject == null || !jsonObject.has(nameKey)) {
            pair = Pair.create(null, 502);
        } else if (jsonObject.isNull(nameKey)) {
            pair = Pair.create(null, 500);
        } else {
            try {
                pair = Pair.create(jsonObject.getJSONObject(nameKey), 501);
            } catch (JSONException e) {
                pair = Pair.create(null, 500);
            }
        }
        return pair;
    }

    public static Drawable createKeyDrawable(Context context, String normalName, String pressedName) {
        if (normalName != null) {
            // Both names are lowercased before lookup, so "Key_Bg" and "key_bg" reach
            // ResourceLookup as the same string.
            normalName = normalName.toLowerCase();
        }
        if (pressedName != null) {
            pressedName = pressedName.toLowerCase();
        }
        int drawableId = 0;
        // The id is assigned inside the condition, so drawableId keeps a found id and ends as 0
        // when the name is empty or not found.
        if (TextUtils.isEmpty(normalName) || (drawableId = ResourceLookup.findDrawableId(context, normalName)) == 0) {
            drawableId = 0;
        }
        int pressedDrawableId = 0;
        if (!TextUtils.isEmpty(pressedName)) {
            int foundId = ResourceLookup.findDrawableId(context, pressedName);
            if (foundId != 0) {
                pressedDrawableId = foundId;
            }
        }
        Drawable normalDrawable;
        // A state list is built only when both images resolve; otherwise the normal drawable alone
        // is returned, or null, and a pressed name without a normal image is ignored.
        if (pressedDrawableId == 0 || drawableId == 0) {
            return drawableId != 0 ? ContextCompat.getDrawable(context, drawableId) : null;
        }
        normalDrawable = ContextCompat.getDrawable(context, drawableId);
        Drawable pressedDrawable = ContextCompat.getDrawable(context, pressedDrawableId);
        StateListDrawable listDrawable = new StateListDrawable();
        // StateListDrawable uses the first entry whose states match, so the pressed entry has to
        // be added before the not-pressed one.
        listDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        listDrawable.addState(new int[]{-android.R.attr.state_pressed}, normalDrawable);
        return listDrawable;
    }

    public static Pair<String, Integer> readStringField(String nameKey, JSONObject nameValue) {
        Pair<String, Integer> pair;
        if (nameValue == null || !nameValue.has(nameKey)) {
            pair = Pair.create(null, 502);
        } else if (nameValue.isNull(nameKey)) {
            pair = Pair.create(null, 500);
        } else {
            try {
                String item = nameValue.getString(nameKey);
                // An empty string counts as set but invalid (500), never as a value.
                if (TextUtils.isEmpty(item)) {
                    pair = Pair.create(null, 500);
                } else {
                    pair = Pair.create(item, 501);
                }
            } catch (JSONException e) {
                pair = Pair.create(null, 500);
            }
        }
        return pair;
    }
}
