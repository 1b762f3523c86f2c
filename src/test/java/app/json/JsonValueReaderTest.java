/*
 * Checks JsonValueReader against hand-built JSON and the app's resources under Robolectric. Each
 * read...Field call returns a Pair of a value and a code, and createKeyDrawable turns drawable
 * names into a drawable, a state list or null.
 */
package app.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.Pair;

import app.keyboard.layout.ResourceLookup;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Robolectric supplies a real Context with resources, so drawable names can resolve to the
 * keyboard's R ids.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsonValueReaderTest {

    @Test
    public void fieldsTellAValueFromAnEmptyOneAndAMissingOne() throws Exception {
        // One object holds a number, a non-empty string, an empty string, a JSON null and a nested
        // object, so a single key covers every case.
        JSONObject key = new JSONObject("{\"type\":3,\"text\":\"A\",\"hint\":\"\",\"icon\":null,"
                + "\"style\":{\"size\":12}}");
        assertEquals(Pair.create(3, 501), JsonValueReader.readTypeField(key));
        // These asserts show the codes: 501 goes with a value that was read. 500 goes with a field
        // that is present but empty, null or of the wrong type ("type":"x"). 502 goes with an
        // absent field or, for readJsonObjectField, a null object.
        assertEquals(500, (int) JsonValueReader.readTypeField(new JSONObject("{\"type\":\"x\"}")).second);
        assertEquals(502, (int) JsonValueReader.readTypeField(new JSONObject()).second);

        assertEquals(Pair.create("A", 501), JsonValueReader.readStringField("text", key));
        assertEquals(500, (int) JsonValueReader.readStringField("hint", key).second);
        assertEquals(500, (int) JsonValueReader.readStringField("icon", key).second);
        assertEquals(502, (int) JsonValueReader.readStringField("label", key).second);

        assertEquals(12, JsonValueReader.readJsonObjectField("style", key).first.getInt("size"));
        assertEquals(500, (int) JsonValueReader.readJsonObjectField("text", key).second);
        assertEquals(502, (int) JsonValueReader.readJsonObjectField("style", null).second);
    }

    @Test
    public void keyDrawablesResolveByNameToTheKeyboardsIds() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(com.ixdato.safekeyboard.R.drawable.ixdato_shape_btn_bg,
                ResourceLookup.findDrawableId(context, "ixdato_shape_btn_bg"));

        // The upper-case first name still resolves. When both names are found the result is a
        // StateListDrawable, with only the first found it is a plain drawable, and with the first
        // unknown it is null.
        Drawable pressable = JsonValueReader.createKeyDrawable(context, "IXDATO_SHAPE_BTN_WHITE_KEY", "ixdato_shape_btn_bg");
        assertTrue(pressable instanceof StateListDrawable);
        Drawable plain = JsonValueReader.createKeyDrawable(context, "ixdato_shape_btn_white_key", "no_such_drawable");
        assertNotNull(plain);
        assertFalse(plain instanceof StateListDrawable);
        assertNull(JsonValueReader.createKeyDrawable(context, "no_such_drawable", "ixdato_shape_btn_bg"));
    }
}
