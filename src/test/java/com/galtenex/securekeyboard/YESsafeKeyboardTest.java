package com.galtenex.securekeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.inputmethodservice.Keyboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YESsafeKeyboardTest {

    @Test
    public void keysEditTheFieldAndDoneDismissesTheKeyboard() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        YESsafeKeyboard field = new YESsafeKeyboard(activity);
        final boolean[] dismissed = new boolean[1];
        field.setOnKeyboardListener(() -> dismissed[0] = true);

        field.onKey('p', null);
        field.onKey(YESsafeKeyboard.KEYCODE_SPACE, null);
        assertTrue(field.isSpacePressed());
        field.onKey('1', null);
        field.onKey(YESsafeKeyboard.KEYCODE_EURO, null);
        assertEquals("p 1\u20ac", field.getText().toString());

        field.onKey(Keyboard.KEYCODE_DELETE, null);
        assertTrue(field.isDeletePressed());
        assertFalse(field.isSpacePressed());
        assertEquals("p 1", field.getText().toString());

        field.onKey(Keyboard.KEYCODE_DONE, null);
        assertTrue(field.isEnterPressed());
        assertTrue(dismissed[0]);
    }
}
