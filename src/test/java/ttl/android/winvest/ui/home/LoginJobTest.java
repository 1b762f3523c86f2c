package ttl.android.winvest.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;
import ttl.android.winvest.AppDriver;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.custom_control.safeKeyboard.SecurityEditTextLayout;
import ttl.android.winvest.task.TopicCheckSessionTaskManager;
import ttl.android.winvest.ui.admin.ChangePasswordActivity;

/**
 * The login job against the stub servers: a client logs in through the login screen to the main
 * screen and its tabs and logs out from the user tab, which ends the server session and returns to
 * the login screen; a client's first login passes the disclaimer and the password change that the
 * server's answer asks for; a wrong password shows the server's message and opens no session.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {
    private Store store;
    private final Map<String, Object> configured = new HashMap<>();

    @Before
    public void start() throws Exception {
        store = AppDriver.startServers();
    }

    @After
    public void stop() throws Exception {
        TopicCheckSessionTaskManager.getInstance().stopPolling();
        AppDriver.stopServers();
        // the configuration is a process-wide singleton: later tests get it as the company file has it
        configured.forEach((key, value) -> WinvestConfig.getInstance().putCompanyProperty(key, value));
    }

    /** Sets a company property for this test only. */
    private void configure(String key, Object value) {
        configured.putIfAbsent(key, WinvestConfig.getInstance().getCompanyProperty(key));
        WinvestConfig.getInstance().putCompanyProperty(key, value);
    }

    @Test
    public void clientLogsInToTheMainScreenAndLogsOutFromTheUserTab() throws Exception {
        Activity main = AppDriver.logIn("C001", "Passw0rd");
        assertTrue(main instanceof MainActivity);
        assertEquals(7, ((LinearLayout) main.findViewById(R.id.layoutMainTabs)).getChildCount());
        assertEquals("C001", store.sessions.values().iterator().next().clientID);

        AppDriver.tap(((LinearLayout) main.findViewById(R.id.layoutMainTabs)).getChildAt(6));
        AppDriver.tap(main.findViewById(R.id.layoutLogOut));
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertTrue(AppDriver.nextActivity() instanceof LoginActivity);
        for (int i = 0; i < 50 && !store.sessions.isEmpty(); i++) {
            AppDriver.idle(100);
        }
        assertTrue(store.sessions.isEmpty());
    }

    @Test
    public void firstLoginAgreesToTheDisclaimerAndChangesThePasswordOnTheWayToTheMainScreen() throws Exception {
        LoginActivity login = AppDriver.openLoginScreen();
        AppDriver.typeAndTapLogin(login, "C003", "Welcome1");
        // the disclaimer comes first
        AppDriver.tap(showingDialog().findViewById(R.id.tv_confirm));
        Activity change = AppDriver.nextActivity();
        assertTrue(change instanceof ChangePasswordActivity);
        assertTrue(store.client("C003").disclaimerAgreed);

        typePassword(change, R.id.etOldPawValue, "Welcome1");
        typePassword(change, R.id.etNewPawValue, "Chang3d");
        typePassword(change, R.id.etRetypeNewPawValue, "Chang3");
        AppDriver.tap(change.findViewById(R.id.btnSubmit));
        assertEquals("The new passwords do not match.", ShadowToast.getTextOfLatestToast());
        typePassword(change, R.id.etRetypeNewPawValue, "Chang3d");
        AppDriver.tap(change.findViewById(R.id.btnSubmit));
        for (int i = 0; i < 50 && !"Chang3d".equals(store.client("C003").password); i++) {
            AppDriver.idle(100);
        }
        assertEquals("Chang3d", store.client("C003").password);
        // the success notice closes itself after a while
        AppDriver.idle(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(AppDriver.nextActivity() instanceof MainActivity);
    }

    @Test
    public void anExpiredPasswordIsRenewedAndAJointHolderShowsHisDocumentBeforeTheMainScreen() throws Exception {
        Activity change = AppDriver.logIn("C004", "Passw0rd");
        assertTrue(change instanceof ChangePasswordActivity);
        typePassword(change, R.id.etOldPawValue, "Passw0rd");
        typePassword(change, R.id.etNewPawValue, "Renew3d");
        typePassword(change, R.id.etRetypeNewPawValue, "Renew3d");
        AppDriver.tap(change.findViewById(R.id.btnSubmit));
        for (int i = 0; i < 50 && !"Renew3d".equals(store.client("C004").password); i++) {
            AppDriver.idle(100);
        }
        AppDriver.idle(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        Activity holder = AppDriver.nextActivity();
        assertTrue(holder instanceof JoinAccountLoginActivity);
        EditText document = holder.findViewById(R.id.editDocumentNum);
        document.setText("Z9999999");
        AppDriver.tap(holder.findViewById(R.id.btnLogin));
        AppDriver.idle(1000);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        document.setText("A1234563");
        AppDriver.tap(holder.findViewById(R.id.btnLogin));
        assertTrue(AppDriver.nextActivity() instanceof MainActivity);
    }

    @Test
    public void theCaptchaThatTheConfigurationTurnsOnIsAskedAndCheckedByTheServer() throws Exception {
        Map<String, Object> captcha = new HashMap<>((Map<String, Object>) WinvestConfig.getInstance().getCompanyProperty("VerificateCode"));
        captcha.put("Enable", "Y");
        configure("VerificateCode", captcha);
        LoginActivity login = AppDriver.openLoginScreen();
        EditText code = ((SecurityEditTextLayout) login.findViewById(R.id.editSecurityPassword)).getSecurityEditText();
        for (int i = 0; i < 50 && store.captchas.isEmpty(); i++) {
            AppDriver.idle(100);
        }
        AppDriver.idle(200);
        String shown = store.captchas.values().iterator().next();
        code.setText(shown.equals("0000") ? "1111" : "0000");
        AppDriver.typeAndTapLogin(login, "C001", "Passw0rd");
        for (int i = 0; i < 50 && !"Incorrect verification code.".equals(ShadowToast.getTextOfLatestToast()); i++) {
            AppDriver.idle(100);
        }
        assertEquals("Incorrect verification code.", ShadowToast.getTextOfLatestToast());
        // a new code is shown after the failed attempt
        for (int i = 0; i < 50 && store.captchas.isEmpty(); i++) {
            AppDriver.idle(100);
        }
        AppDriver.idle(600);
        code.setText(store.captchas.values().iterator().next());
        AppDriver.typeAndTapLogin(login, "C001", "Passw0rd");
        assertTrue(AppDriver.nextActivity() instanceof MainActivity);
    }

    @Test
    public void theSessionCheckLogsTheUserOutOfASessionThatTheServerEnded() throws Exception {
        configure("WinvestCheckSessionEnable", true);
        assertTrue(AppDriver.logIn("C001", "Passw0rd") instanceof MainActivity);
        // the server ends the session (unused past its timeout); the check runs every ten seconds
        store.sessionTimeoutMillis = 1000;
        Thread.sleep(1100);
        Dialog alert = showingDialog(150);
        assertEquals("Please log in first.", ((TextView) alert.findViewById(R.id.tv_sub_content)).getText().toString());
        assertTrue(store.sessions.isEmpty());
        AppDriver.tap(alert.findViewById(R.id.tv_confirm));
        assertTrue(AppDriver.nextActivity() instanceof LoginActivity);
    }

    @Test
    public void anIdleUserIsLoggedOutAtHisNextRequestPastTheTimeoutThatTheLoginGave() throws Exception {
        store.sessionTimeoutMillis = 3000;
        Activity main = AppDriver.logIn("C001", "Passw0rd");
        Thread.sleep(3500);
        // the news tab asks its server
        AppDriver.tap(((LinearLayout) main.findViewById(R.id.layoutMainTabs)).getChildAt(4));
        Dialog alert = showingDialog();
        assertEquals("Please log in first.", ((TextView) alert.findViewById(R.id.tv_sub_content)).getText().toString());
        assertTrue(store.sessions.isEmpty());
    }

    /** Waits (ten seconds at most) until the app shows a dialog with a confirm button (not a loading one), and returns it. */
    static Dialog showingDialog() throws Exception {
        return showingDialog(100);
    }

    /** Waits (tenths of a second at most) until the app shows a dialog with a confirm button, and returns it. */
    static Dialog showingDialog(int tenths) throws Exception {
        for (int i = 0; i < tenths && !asks(ShadowDialog.getLatestDialog()); i++) {
            AppDriver.idle(100);
        }
        assertTrue("no dialog asks", asks(ShadowDialog.getLatestDialog()));
        return ShadowDialog.getLatestDialog();
    }

    private static boolean asks(Dialog dialog) {
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tv_confirm) != null
                && dialog.findViewById(R.id.tv_confirm).getVisibility() == View.VISIBLE;
    }

    static void typePassword(Activity screen, int field, String text) {
        ((SecurityEditTextLayout) screen.findViewById(field)).getSecurityEditText().setText(text);
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() throws Exception {
        LoginActivity login = AppDriver.openLoginScreen();
        AppDriver.typeAndTapLogin(login, "C001", "wrong");
        for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) {
            AppDriver.idle(100);
        }
        assertEquals("Incorrect account or password.", ShadowToast.getTextOfLatestToast());
        assertTrue(store.sessions.isEmpty());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
