/*
 * Drives the app end to end under Robolectric against the stub servers, covering biometric
 * registration, fingerprint login and the registration screen's captcha refresh. Before each test,
 * start boots the servers and sets a fixed device ID, a fingerprint sensor with one enrolled print
 * and a secure keyguard; after each test, stop deletes C001's stored registration and stops the
 * servers. Assertions read server-side state through the Store that startServers returns and
 * through the StubServers parts. The captcha test changes company properties on the shared
 * WinvestConfig instance and puts the saved values back in a finally block.
 */
package ttl.android.winvest.ui.otp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.hardware.fingerprint.FingerprintManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import com.welnerix.utility.AppContext;
import com.welnerix.utility.Utils;

import server.AuthPart;
import server.Store;
import server.StubServers;
import ttl.android.winvest.AppDriver;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.custom_control.safeKeyboard.SecurityEditTextLayout;
import ttl.android.winvest.model.ui.db.AccountStoreInfo;
import ttl.android.winvest.runtime.db.AccountStoreDao;
import ttl.android.winvest.ui.home.LoginActivity;
import ttl.android.winvest.ui.home.MainActivity;

/**
 * The biometric login job against the stub servers, on a device with an enrolled fingerprint and a
 * secure lock screen: a logged-in client turns biometric login on from the user tab (his password,
 * the disclaimer, his fingerprint), logs out, logs in from the login screen's biometric button (a
 * fingerprint that doesn't match first, which leaves him there) and turns biometric login off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp")
public class BiometricLoginJobTest {
    /**
     * Server-side state (sessions, captchas) that the assertions inspect; start replaces it before
     * each test.
     */
    private Store store;
    /**
     * Shadow of the fingerprint manager; its authenticationSucceeds and authenticationFails calls
     * answer the prompt the app shows, in place of a finger.
     */
    private ShadowFingerprintManager sensor;

    @Before
    public void start() throws Exception {
        store = AppDriver.startServers();
        // Sets the Android ID the app reads as its device ID to the same value OtpJobTest uses.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, OtpJobTest.DEVICE);
        sensor = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        // One enrolled print, together with the detected hardware and the secure keyguard set
        // next, gives the device the class comment describes.
        sensor.setDefaultFingerprints(1);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
    }

    /** Also forgets the device's biometric registration, which the app keeps in its process-wide store. */
    @After
    public void stop() throws Exception {
        AccountStoreInfo registration = new AccountStoreInfo();
        // The registration is keyed by the SHA-256 of the login ID plus the client's trading
        // account sequence, so both must match the stored row for the delete to find it.
        registration.setLoginID(Utils.getSHA256String("C001"));
        registration.setTradingAccSeq(WinvestConfig.getInstance().getClientTradingAccSeqIdentify("C001"));
        new AccountStoreDao(AppContext.getInstance().getContext()).deleteStoreInfo(registration);
        AppDriver.stopServers();
    }

    @Test
    public void clientTurnsOnBiometricLoginLogsInWithHisFingerprintAndTurnsItOff() throws Exception {
        Activity main = AppDriver.logIn("C001", "Passw0rd");
        AppDriver.tap(AppDriver.tapUserRow(main, "label_login_touch_id").findViewById(R.id.imgMore));
        Activity register = AppDriver.nextActivity();
        AppDriver.type(((SecurityEditTextLayout) register.findViewById(R.id.editTextPassword)).getSecurityEditText(), "Passw0rd");
        AppDriver.tap(register.findViewById(R.id.btnLogin));
        Activity disclaimer = AppDriver.nextActivity();
        AppDriver.tap(disclaimer.findViewById(R.id.btnAccept));
        // The disclaimer's result is not handed back to the registration screen on its own here,
        // so the test passes its intent, result code and result data to it.
        shadowOf(register).receiveResult(disclaimer.getIntent(), shadowOf(disclaimer).getResultCode(), shadowOf(disclaimer).getResultIntent());
        // Runs the pending main-looper work so that the registration screen acts on the result and
        // opens the fingerprint prompt.
        AppDriver.idle(0);
        // The prompt with the touch tips must be showing before the sensor is driven.
        AppDriver.shownDialog(R.id.txtTouchTips);
        sensor.authenticationSucceeds();
        AppDriver.idle(0);
        assertNotNull(AppDriver.shownDialog(R.id.txtOtpSuccessLabel));
        // A completed registration leaves a biometric secret for C001 on the auth stub.
        assertTrue(StubServers.part(AuthPart.class).biometricSecrets.containsKey("C001"));

        logOut(main);
        LoginActivity login = (LoginActivity) AppDriver.nextActivity();
        AppDriver.tap(login.findViewById(R.id.btnTouchIDLogin));
        AppDriver.shownDialog(R.id.txtTouchTips);
        sensor.authenticationFails();
        AppDriver.idle(0);
        // After the mismatch no activity was started and the server holds no session, so the
        // client is still on the login screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertTrue(store.sessions.isEmpty());
        // The second attempt answers the same prompt, so no new tap on the biometric button is
        // needed.
        sensor.authenticationSucceeds();
        main = AppDriver.nextActivity();
        assertTrue(main instanceof MainActivity);
        // The earlier logout left no session, so the first one found belongs to this login.
        assertEquals("C001", store.sessions.values().iterator().next().clientID);

        // the switch is on: tapping it turns biometric login off (where off, it opens the registration)
        AppDriver.tap(AppDriver.tapUserRow(main, "label_login_touch_id").findViewById(R.id.imgMore));
        // Nothing was started, so the tap switched biometric login off instead of opening the
        // registration.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        logOut(main);
        // With the registration gone, the login screen hides its biometric button.
        assertEquals(View.GONE, AppDriver.nextActivity().findViewById(R.id.btnTouchIDLogin).getVisibility());
    }

    @Test
    public void theCaptchaRefreshButtonFetchesANewCaptcha() throws Exception {
        Activity main = AppDriver.logIn("C001", "Passw0rd");
        // the user tab lists the registration while biometric login is on
        AppDriver.tap(((ViewGroup) main.findViewById(R.id.layoutMainTabs)).getChildAt(6));
        WinvestConfig config = WinvestConfig.getInstance();
        // The original values are kept so that the finally block can restore them.
        Object biometric = config.getCompanyProperty("BiometricLoginEnable");
        Map<String, Object> captcha = (Map<String, Object>) config.getCompanyProperty("VerificateCode");
        // Edits a copy, so the saved captcha map stays as it was for the restore.
        Map<String, Object> on = new HashMap<>(captcha);
        on.put("Enable", "Y");
        // the registration screen shows its captcha row where biometric login is off and the captcha on
        config.putCompanyProperty("BiometricLoginEnable", false);
        config.putCompanyProperty("VerificateCode", on);
        try {
            AppDriver.tap(AppDriver.tapUserRow(main, "label_login_touch_id").findViewById(R.id.imgMore));
            Activity register = AppDriver.nextActivity();
            // Opening the registration fetches the first captcha; the wait polls the store until
            // it appears.
            AppDriver.waitUntil(() -> store.captchas.size() == 1);
            AppDriver.tap(register.findViewById(R.id.code_Refresh));
            // The refresh fetches a second captcha; the assertion after the wait checks that the
            // count stopped at two.
            AppDriver.waitUntil(() -> store.captchas.size() == 2);
            assertEquals(2, store.captchas.size());
        } finally {
            // Runs even when an assertion fails, so later tests see the original company settings.
            config.putCompanyProperty("BiometricLoginEnable", biometric);
            config.putCompanyProperty("VerificateCode", captcha);
        }
    }

    /** Taps the user tab's log-out link and confirms. */
    private static void logOut(Activity main) throws Exception {
        AppDriver.tap(main.findViewById(R.id.layoutTxtLogOutTop));
        // The latest dialog is the log-out confirmation that the tap above opened.
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
    }
}
