/*
 * Runs the login screen against the servers started by AppDriver and drives the password field's
 * on-screen keypad with synthetic touches. The first test types a password key by key on the popup
 * keyboard, checks that the field shows only mask dots, closes the keypad, logs in, and reads the
 * client ID of the session the store recorded. The second switches the keypad type in the company
 * config and checks that a notice dialog appears instead of the keypad and that the password stays
 * empty. Each touch is followed by draining the main looper, so popups and dialogs are in place
 * before the assertions.
 */
package ttl.android.winvest.custom_control.safeKeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.galtenex.securekeyboard.YESsafeKeyboard;
import com.ixdato.safekeyboard.IxdaToConfig;
import com.ixdato.safekeyboard.NKeyBoardTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import server.Store;
import ttl.android.winvest.AppDriver;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.custom_control.ttlDropdownSelectControl;
import ttl.android.winvest.ui.home.LoginActivity;
import ttl.android.winvest.ui.home.MainActivity;

/**
 * The secure keypad in the login password field: company.xml turns it on (SecurityKeypadEnable)
 * and its Type picks the keyboard (1 the YES keyboard, 2 the N keyboard).
 */
@RunWith(RobolectricTestRunner.class)
public class SecureKeypadLoginTest {

    /**
     * Returned by startServers and read after login to see which client the server session was
     * opened for.
     */
    private Store store;

    @Before
    public void start() throws Exception {
        store = AppDriver.startServers();
    }

    @After
    public void stop() throws Exception {
        AppDriver.stopServers();
    }

    @Test
    public void passwordTypedOnTheKeypadGoesMaskedToTheLogin() throws Exception {
        LoginActivity login = AppDriver.openLoginScreen();
        // The client ID goes in through the text input of the user dropdown.
        AppDriver.type(((ttlDropdownSelectControl) login.findViewById(R.id.dropUserView)).getEtInput(), "C001");
        EditText field = ((SecurityEditTextLayout) login.findViewById(R.id.editTextPassword)).getSecurityEditText();
        tap(field);
        // The keypad shows as a popup window, so it is found through the application shadow's
        // latest popup, not through the activity layout.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        KeyboardView keys = (KeyboardView) popup.getContentView();
        // Shift is pressed for the capital and again to go back, the number-toggle key is pressed
        // on both sides of the digit, and a trailing x is removed with delete. Eight characters
        // are left in the field.
        for (Object key : new Object[] {Keyboard.KEYCODE_SHIFT, "P", Keyboard.KEYCODE_SHIFT, "a", "s", "s", "w",
                YESsafeKeyboard.KEYCODE_NUMBER, "0", YESsafeKeyboard.KEYCODE_NUMBER, "r", "d", "x", Keyboard.KEYCODE_DELETE}) {
            press(keys, key);
        }
        // The field's transformation method turns the eight characters into eight dots.
        assertEquals("••••••••", field.getTransformationMethod().getTransformation(field.getText(), field).toString());
        // The done key closes the popup.
        press(keys, Keyboard.KEYCODE_DONE);
        assertFalse(popup.isShowing());

        // Login reaches MainActivity only if the text typed on the keypad was passed on to the
        // login request.
        AppDriver.tap(login.findViewById(R.id.btnLogin));
        assertTrue(AppDriver.nextActivity() instanceof MainActivity);
        assertEquals("C001", store.sessions.values().iterator().next().clientID);
    }

    @Test
    public void theNKeyboardShowsItsLicenceNoticeAndHandsNothingOn() throws Exception {
        // Type 2 is set before the login screen opens, so the password field is built with the
        // other keyboard.
        WinvestConfig.getInstance().putCompanyProperty("SecurityKeypadEnableType", 2);
        LoginActivity login = AppDriver.openLoginScreen();
        NKeyBoardTextField field = (NKeyBoardTextField) ((SecurityEditTextLayout) login.findViewById(R.id.editTextPassword))
                .getSecurityEditText();
        tap(field);
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(notice.isShowing());
        // The dialog's message is the keyboard library's status text, and the keyboard itself
        // stays hidden.
        assertEquals(IxdaToConfig.statusInfo, shadowOf(notice).getMessage().toString());
        assertFalse(field.keyboardIsShow());
        // No text reaches the login, so the password read back is empty.
        assertEquals("", login.getInputLoginPw());
    }

    /**
     * bringIntoWindow runs first so the touches reach a view attached to a window. A down and an
     * up 50 ms apart at point 5,5 act as one tap.
     */
    private static void tap(View view) throws InterruptedException {
        AppDriver.bringIntoWindow(view);
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Touches the key with that label (a String) or code (an Integer) where the keyboard shows it. */
    private static void press(KeyboardView keys, Object labelOrCode) {
        for (Keyboard.Key key : keys.getKeyboard().getKeys()) {
            // A key matches on its label, or on its first code. A String argument can only equal a
            // label and an Integer can only equal a code, because equals needs the same type.
            if (labelOrCode.equals(key.label == null ? null : key.label.toString()) || labelOrCode.equals(key.codes[0])) {
                long t = SystemClock.uptimeMillis();
                // Touches the centre of the key, computed from its bounds in the keyboard view.
                float x = key.x + key.width / 2f, y = key.y + key.height / 2f;
                keys.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                keys.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Fails when no key on the keyboard currently showing matches. This is why the
        // number-toggle key is pressed before the digit.
        throw new AssertionError("no key " + labelOrCode);
    }
}
