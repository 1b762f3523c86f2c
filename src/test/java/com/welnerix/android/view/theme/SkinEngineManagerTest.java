package com.welnerix.android.view.theme;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/**
 * The app's start (WinvestApplication) unpacks theme_0001 and reads its skin values: each one
 * that the screens ask for must resolve, or a colour reads as black and a missing image as null.
 */
@RunWith(RobolectricTestRunner.class)
public class SkinEngineManagerTest {

    @Test
    public void everySkinValueOfTheThemeResolves() {
        Context context = RuntimeEnvironment.getApplication();
        SkinEngineManager skin = SkinEngineManager.getInstance();
        SkinInfoMap values = skin.getCurrentSkinInfo();
        assertTrue(values.size() > 600);
        for (Map.Entry<String, ThemeResuouceInfo> e : values.entrySet()) {
            String id = e.getKey();
            String value = e.getValue().getResourceValue();
            if (e.getValue().getType() != 3) {
                assertNotNull(id, skin.getDrawable(id));
            } else if (value.startsWith("#")) {
                try {
                    Color.parseColor(value);
                } catch (IllegalArgumentException bad) {
                    fail(id + ": " + value);
                }
            } else if (value.startsWith("skin_")) {
                // a drawable or a text colour state list of the app
                int res = context.getResources().getIdentifier(value, id.startsWith("text_") ? "color" : "drawable", context.getPackageName());
                assertNotEquals(id, 0, res);
            }
        }
    }
}
