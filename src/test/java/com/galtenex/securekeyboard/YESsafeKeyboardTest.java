/*
 * Robolectric tests drive a YESsafeKeyboard field through its onKey callback and its show and hide
 * calls. They then read back the field text, the pressed-key flags and the Keyboard held by the
 * popup window shown last. The helpers fetch that popup's KeyboardView again on every call, so
 * each one sees whichever layout the field put there most recently. Two tests render the view into
 * a bitmap under native graphics and compare pixels. The layout test attaches the field to a real
 * content view and idles the main looper, so the field has a measured position before the keyboard
 * shows.
 */
package com.galtenex.securekeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YESsafeKeyboardTest {

    @Test
    public void keysEditTheFieldAndDoneDismissesTheKeyboard() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        YESsafeKeyboard field = new YESsafeKeyboard(activity);
        // A one-element array lets the lambda set a flag the test can read, since locals captured
        // by a lambda must be effectively final.
        final boolean[] dismissed = new boolean[1];
        field.setOnKeyboardListener(() -> dismissed[0] = true);

        // The second onKey argument is null in every call here; plain characters such as 'p' and
        // '1' go into the text as themselves.
        field.onKey('p', null);
        field.onKey(YESsafeKeyboard.KEYCODE_SPACE, null);
        assertTrue(field.isSpacePressed());
        field.onKey('1', null);
        field.onKey(YESsafeKeyboard.KEYCODE_EURO, null);
        // Traced: 'p', the space from KEYCODE_SPACE, '1', then the euro sign from KEYCODE_EURO
        // give "p 1€".
        assertEquals("p 1\u20ac", field.getText().toString());

        // Delete removes the last character (the euro sign), and the space flag reads false
        // afterwards, so a later key press clears the earlier pressed flag.
        field.onKey(Keyboard.KEYCODE_DELETE, null);
        assertTrue(field.isDeletePressed());
        assertFalse(field.isSpacePressed());
        assertEquals("p 1", field.getText().toString());

        // Done sets the enter flag and calls the listener registered at the top, which sets
        // dismissed[0].
        field.onKey(Keyboard.KEYCODE_DONE, null);
        assertTrue(field.isEnterPressed());
        assertTrue(dismissed[0]);
    }

    @Test
    public void shiftRecasesTheLetterKeysUntilTheKeyboardCloses() {
        YESsafeKeyboard field = new YESsafeKeyboard(Robolectric.buildActivity(Activity.class).setup().get());
        field.showKeyboard();
        // The letters layout is captured before shift, and the same object is searched for "Q" and
        // later for "q", so shift relabels the keys of this Keyboard rather than swapping in
        // another one.
        Keyboard letters = shownKeyboard();

        field.onKey(Keyboard.KEYCODE_SHIFT, null);
        assertTrue(field.isShift());
        Keyboard.Key q = key(letters, "Q");
        assertEquals('Q', q.codes[0]);
        field.onKey(q.codes[0], null);
        assertEquals("Q", field.getText().toString());

        // Hiding clears shift, and the same key object's code goes back to lowercase 'q'.
        field.hideKeyboard();
        assertFalse(field.isShift());
        assertEquals('q', key(letters, "q").codes[0]);
    }

    @Test
    public void theKeyboardOpensAgainOnTheLettersAfterTheNumberLayer() {
        YESsafeKeyboard field = new YESsafeKeyboard(Robolectric.buildActivity(Activity.class).setup().get());
        field.showKeyboard();
        // Keeping this reference lets assertSame prove the reopened keyboard is the identical
        // object, not merely an equal one.
        Keyboard letters = shownKeyboard();
        field.onKey(YESsafeKeyboard.KEYCODE_NUMBER, null);
        field.hideKeyboard();
        field.showKeyboard();
        // Even though the number layer was showing when the keyboard hid, it reopens on letters;
        // pressing the number key then swaps in a different Keyboard.
        assertSame(letters, shownKeyboard());
        field.onKey(YESsafeKeyboard.KEYCODE_NUMBER, null);
        assertNotSame(letters, shownKeyboard());
    }

    @Test
    public void randomKeysMoveEachLabelWithItsCode() {
        YESsafeKeyboard field = new YESsafeKeyboard(Robolectric.buildActivity(Activity.class).setup().get());
        // The type and random flag are set before showKeyboard, so the first layout shown is
        // already the numeric, shuffled one.
        field.setKeyboardType(YESsafeKeyboard.TYPE_NUMERIC);
        field.setRandom(true);
        field.showKeyboard();
        assertTrue(field.isNumericMode());

        // The TreeSet sorts the labels and drops duplicates, so the string check proves all ten
        // digits are present, in whatever order the shuffle placed them.
        TreeSet<String> digits = new TreeSet<>();
        for (Keyboard.Key key : shownKeyboard().getKeys()) {
            String label = key.label.toString();
            if (label.matches("\\d")) {
                // Each digit key's code is the character of its label; for example, label "7" has
                // code '7' (55).
                assertEquals(label.charAt(0), key.codes[0]);
                digits.add(label);
            }
        }
        assertEquals("[0, 1, 2, 3, 4, 5, 6, 7, 8, 9]", digits.toString());
        // Delete and Done keep their function codes after the shuffle.
        assertEquals(Keyboard.KEYCODE_DELETE, key(shownKeyboard(), "DEL").codes[0]);
        assertEquals(Keyboard.KEYCODE_DONE, key(shownKeyboard(), "Done").codes[0]);
    }

    @Test
    public void aFieldAtTheBottomMovesAboveTheKeyboardWhileItShows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout page = new FrameLayout(activity);
        YESsafeKeyboard field = new YESsafeKeyboard(activity);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, and Gravity.BOTTOM pins the field to the
        // bottom of the page, where the keyboard would cover it.
        page.addView(field, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        activity.setContentView(page);
        // Idling the main looper runs the pending layout pass, so getLocationOnScreen returns a
        // real position.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        int[] closed = new int[2], shown = new int[2], closedAgain = new int[2];
        field.getLocationOnScreen(closed);

        field.showKeyboard();
        field.getLocationOnScreen(shown);
        // The field's bottom edge must sit no lower than the screen height minus 240 scaled by
        // density; with density 2 and a screen height of 1920 px, the bottom may be at most 1440.
        assertTrue(shown[1] + field.getHeight() <= YESsafeKeyboard.real_screenheigh - 240 * YESsafeKeyboard.density);
        field.hideKeyboard();
        field.getLocationOnScreen(closedAgain);
        // Once the keyboard hides, the field returns to the exact vertical position it had before.
        assertEquals(closed[1], closedAgain[1]);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theSpaceKeyLooksPressedOnlyWhilePressed() {
        YESsafeKeyboard field = new YESsafeKeyboard(Robolectric.buildActivity(Activity.class).setup().get());
        field.showKeyboard();
        Keyboard.Key space = key(shownKeyboard(), "Space");
        Keyboard.Key done = key(shownKeyboard(), "Done");

        Bitmap idle = drawShownKeyboard();
        // The pixel 8 px inside each key's top-left corner is sampled; at rest, the space key and
        // Done show the same colour there.
        assertEquals(idle.getPixel(done.x + 8, done.y + 8), idle.getPixel(space.x + 8, space.y + 8));

        field.onKey(YESsafeKeyboard.KEYCODE_SPACE, null);
        Bitmap pressed = drawShownKeyboard();
        // After space is pressed, the colours at those points differ, which shows the space key's
        // pressed look.
        assertNotEquals(pressed.getPixel(done.x + 8, done.y + 8), pressed.getPixel(space.x + 8, space.y + 8));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theNumericHideKeyDrawsItsArrowOnItself() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        YESsafeKeyboard field = new YESsafeKeyboard(activity);
        field.setKeyboardType(YESsafeKeyboard.TYPE_NUMERIC);
        field.showKeyboard();
        Keyboard.Key done = key(shownKeyboard(), "Done");

        int arrow = ((BitmapDrawable) activity.getDrawable(R.drawable.arrow_down)).getBitmap().getPixel(12, 12);
        // The colour at (12, 12) in the arrow drawable's bitmap must also appear 10 px below the
        // centre of the Done key.
        assertEquals(arrow, drawShownKeyboard().getPixel(done.x + done.width / 2, done.y + done.height / 2 + 10));
    }

    private static Bitmap drawShownKeyboard() {
        // The keyboard is shown in a popup window whose content view is the KeyboardView; the
        // latest popup is the one the last showKeyboard opened.
        KeyboardView view = (KeyboardView) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView();
        // Width is capped at 2000 px with AT_MOST; the height spec 0 is UNSPECIFIED with size 0,
        // so the view chooses its own height.
        view.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST), 0);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // ARGB_8888 keeps full colour, so getPixel values can be compared exactly.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static Keyboard shownKeyboard() {
        return ((KeyboardView) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView()).getKeyboard();
    }

    /**
     * The key is matched by label text, skipping keys with no label, and the first match wins; a
     * missing label fails the test with an AssertionError naming it.
     */
    private static Keyboard.Key key(Keyboard keyboard, String label) {
        for (Keyboard.Key key : keyboard.getKeys()) {
            if (key.label != null && label.equals(key.label.toString())) {
                return key;
            }
        }
        throw new AssertionError("no key " + label);
    }
}
