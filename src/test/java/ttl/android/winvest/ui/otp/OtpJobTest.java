package ttl.android.winvest.ui.otp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.utility.AppContext;
import com.welnerix.utility.Utils;

import java.time.Duration;
import java.util.List;

import server.AuthPart;
import server.Store;
import server.StubServers;
import ttl.android.winvest.AppDriver;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;
import ttl.android.winvest.model.ui.db.AccountStoreInfo;
import ttl.android.winvest.runtime.db.AccountStoreDao;
import ttl.android.winvest.ui.home.LoginActivity;
import ttl.android.winvest.ui.home.MainActivity;

/**
 * The two-factor job against the stub servers: a logged-in client registers a device from the user
 * tab (the verification code that the OTP server sends by SMS, then a PIN twice); on this device it
 * logs in with the password and the PIN that unlocks the one-time password (a wrong PIN first),
 * registers this device too, makes it primary in the 2FA settings' device list (where its own
 * Remove is disabled) and unbinds the other device there. The primary device's one-time code
 * (160004, after the PIN; on a client's only device, after the login's device check) is the
 * stub's code of its period; stopping 2FA (160002 in its Stop2FA
 * mode, a wrong PIN first) ends the device's registration on the server, and the next login asks
 * for no OTP.
 */
@RunWith(RobolectricTestRunner.class)
public class OtpJobTest {
    static final String DEVICE = "a1b2c3d4e5f60718";
    static final String SECOND_DEVICE = "b2c3d4e5f6071829";
    private Store store;

    @Before
    public void start() throws Exception {
        store = AppDriver.startServers();
    }

    /** Also forgets this device's 2FA registration, which the app keeps in its process-wide store. */
    @After
    public void stop() throws Exception {
        forgetRegistration();
        AppDriver.stopServers();
    }

    private static void forgetRegistration() {
        AccountStoreInfo registration = new AccountStoreInfo();
        registration.setLoginID(Utils.getSHA256String("C001"));
        registration.setTradingAccSeq(WinvestConfig.getInstance().getClientTradingAccSeqIdentify("C001"));
        new AccountStoreDao(AppContext.getInstance().getContext()).deleteStoreInfo(registration);
    }

    @Test
    public void clientSetsUpTwoFactorLogsInWithItsOtpAndUnbindsTheDevice() throws Exception {
        AuthPart auth = StubServers.part(AuthPart.class);
        // another phone (another device ID) binds the client's 2FA first
        setDevice(SECOND_DEVICE);
        Activity main = AppDriver.logIn("C001", "Passw0rd");
        bindThisDevice(main, auth);
        assertEquals(List.of(SECOND_DEVICE), auth.deviceIDs("C001"));

        // on this device the password asks for the OTP, which the registration that this one process holds gives
        // after its PIN (a wrong PIN first)
        setDevice(DEVICE);
        Activity pin = logInAgain(main);
        assertTrue(store.sessions.isEmpty());
        typePin(pin, "246802");
        assertEquals(LanguageManager.getInstance().getLabel("label_pin_code_error_re"), ShadowToast.getTextOfLatestToast());
        typePin(pin, "DDDDDD135790");
        Activity home = AppDriver.nextActivity();
        assertTrue(home instanceof MainActivity);
        assertEquals("C001", store.sessions.values().iterator().next().clientID);

        // this device registers itself too
        forgetRegistration();
        bindThisDevice(home, auth);
        assertEquals(List.of(SECOND_DEVICE, DEVICE), auth.deviceIDs("C001"));

        // the device list: this device's Remove reads "This Device" and is disabled; it is made primary, and the other
        // device is unbound from here
        openTwoFactorRow(home);
        AppDriver.tap(AppDriver.nextActivity().findViewById(R.id.txtDeviceMaintainence));
        Activity devices = AppDriver.nextActivity();
        RecyclerView list = ((CustomRefreshView) devices.findViewById(R.id.rlvDevice)).getRecyclerView();
        AppDriver.waitUntil(() -> list.getChildCount() == 2);
        TextView own = list.getChildAt(1).findViewById(R.id.txtRemove);
        assertEquals(LanguageManager.getInstance().getLabel("label_current_device"), own.getText().toString());
        assertFalse(own.isEnabled());
        assertTrue(list.getChildAt(0).findViewById(R.id.txtPrimary).isShown());
        AppDriver.tap(list.getChildAt(1).findViewById(R.id.txtSetPrimary));
        AppDriver.waitUntil(() -> list.getChildCount() == 2 && list.getChildAt(1).findViewById(R.id.txtPrimary).isShown());
        assertTrue(list.getChildAt(0).findViewById(R.id.txtSetPrimary).isShown());
        AppDriver.tap(list.getChildAt(0).findViewById(R.id.txtRemove));
        AppDriver.waitUntil(() -> list.getChildCount() == 1);
        assertEquals(List.of(DEVICE), auth.deviceIDs("C001"));

        // the primary device's OTP code row shows, after the PIN, the stub's code of its period; the next login takes
        // the code of the period that it runs in
        openTwoFactorRow(home);
        AppDriver.tap(AppDriver.nextActivity().findViewById(R.id.txtGetOtpCode));
        typePin(AppDriver.nextActivity(), "135790");
        TextView code = AppDriver.nextActivity().findViewById(R.id.txtOneTimeCode);
        AppDriver.bringIntoWindow(code);
        assertTrue(auth.shows("C001", code.getText().toString(), false));
        auth.takenOtps.remove("C001");
        typePin(logInAgain(home), "135790");
        home = AppDriver.nextActivity();
        assertTrue(home instanceof MainActivity);
        assertTrue(auth.takenOtps.containsKey("C001"));

        // stopping 2FA: a wrong PIN leaves the registration; the right one ends it on the server
        openTwoFactorRow(home);
        AppDriver.tap(AppDriver.nextActivity().findViewById(R.id.txtStopUse));
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        Activity stop = AppDriver.nextActivity();
        typePin(stop, "246802");
        assertEquals(LanguageManager.getInstance().getLabel("label_pin_code_error_re"), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(DEVICE), auth.deviceIDs("C001"));
        typePin(stop, "DDDDDD135790");
        AppDriver.waitUntil(() -> auth.deviceIDs("C001").isEmpty());
        assertEquals(List.of(), auth.deviceIDs("C001"));
        // the password alone opens the session
        assertTrue(logInAgain(home) instanceof MainActivity);
        assertEquals(1, store.sessions.size());
        assertEquals("C001", store.sessions.values().iterator().next().clientID);
    }

    /** Logs out from the user tab and logs in as C001 on the login screen; returns the screen that the login opens. */
    private static Activity logInAgain(Activity main) throws Exception {
        AppDriver.tap(main.findViewById(R.id.layoutTxtLogOutTop));
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        AppDriver.typeAndTapLogin((LoginActivity) AppDriver.nextActivity(), "C001", "Passw0rd");
        return AppDriver.nextActivity();
    }

    /**
     * The 2FA settings' Change Security Code (after the current PIN, a wrong one first) opens 160006, which takes
     * the new PIN twice; the next login's OTP then takes the new PIN and refuses the old one.
     */
    @Test
    public void clientChangesTheTwoFactorPin() throws Exception {
        setDevice(DEVICE);
        Activity main = AppDriver.logIn("C001", "Passw0rd");
        bindThisDevice(main, StubServers.part(AuthPart.class));
        openTwoFactorRow(main);
        AppDriver.tap(AppDriver.nextActivity().findViewById(R.id.txtChangePsw));
        Activity pin = AppDriver.nextActivity();
        typePin(pin, "246802");
        assertEquals(LanguageManager.getInstance().getLabel("label_pin_code_error_re"), ShadowToast.getTextOfLatestToast());
        typePin(pin, "DDDDDD135790");
        Activity change = AppDriver.nextActivity();
        assertTrue(change instanceof OtpChangePinCodeActivity);
        typePin(change, "864200");
        typePin(change, "864200");
        assertEquals(LanguageManager.getInstance().getLabel("label_change_security_code_success_tips"),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtOtpSuccessLabel)).getText().toString());
        // the message closes itself after two seconds, and the screen with it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(change.isFinishing());

        AppDriver.tap(main.findViewById(R.id.layoutTxtLogOutTop));
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        AppDriver.typeAndTapLogin((LoginActivity) AppDriver.nextActivity(), "C001", "Passw0rd");
        Activity otp = AppDriver.nextActivity();
        typePin(otp, "135790");
        assertEquals(LanguageManager.getInstance().getLabel("label_pin_code_error_re"), ShadowToast.getTextOfLatestToast());
        typePin(otp, "DDDDDD864200");
        main = AppDriver.nextActivity();
        assertTrue(main instanceof MainActivity);
        assertEquals("C001", store.sessions.values().iterator().next().clientID);

        // the login's device check finds the client's only device primary: its one-time code (160004) shows after the PIN
        openTwoFactorRow(main);
        AppDriver.tap(AppDriver.nextActivity().findViewById(R.id.txtGetOtpCode));
        typePin(AppDriver.nextActivity(), "864200");
        TextView code = AppDriver.nextActivity().findViewById(R.id.txtOneTimeCode);
        assertTrue(StubServers.part(AuthPart.class).shows("C001", code.getText().toString(), false));
    }

    private static void setDevice(String androidID) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, androidID);
    }

    /** Registers the device for 2FA from the user tab: the verification code that the server sends by SMS, then a PIN twice. */
    private static void bindThisDevice(Activity main, AuthPart auth) throws Exception {
        auth.sentCodes.remove("C001");
        openTwoFactorRow(main);
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.txtBtnGoAhead));
        Activity code = AppDriver.nextActivity();
        AppDriver.waitUntil(() -> auth.sentCodes.containsKey("C001"));
        AppDriver.type(code.findViewById(R.id.etVerifyCode), auth.sentCodes.get("C001"));
        AppDriver.tap(code.findViewById(R.id.btnSubmit));
        Activity pin = AppDriver.nextActivity();
        typePin(pin, "135790");
        typePin(pin, "135790");
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
    }

    /** Taps the user tab's Two-Factor Authentication row. */
    static void openTwoFactorRow(Activity main) throws Exception {
        AppDriver.tapUserRow(main, "label_2fa_title");
    }

    /** Types on the PIN screen's keypad (1-9, a blank key, 0, D for delete). */
    static void typePin(Activity screen, String keys) throws Exception {
        RecyclerView keypad = screen.findViewById(R.id.pswKeyGridView);
        for (char key : keys.toCharArray()) {
            AppDriver.tap(keypad.getChildAt(key == 'D' ? 11 : key == '0' ? 10 : key - '1'));
        }
    }
}
