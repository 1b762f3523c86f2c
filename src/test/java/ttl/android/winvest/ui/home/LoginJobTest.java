package ttl.android.winvest.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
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
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.task.TopicCheckIdleSessionTaskManager;
import ttl.android.winvest.task.TopicCheckSessionTaskManager;
import ttl.android.winvest.ui.admin.ChangePasswordActivity;

/**
 * The login job against the stub servers: a client logs in through the login screen to the main
 * screen and its tabs and logs out from the user tab, which ends the server session and returns to
 * the login screen; a client's first login passes the disclaimer and the password change that the
 * server's answer asks for; a client with two trading accounts switches from the default one on
 * the portfolio tab; the idle alert keeps a confirmed session and logs out when its countdown
 * ends; a wrong password shows the server's message and opens no session.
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
        TopicCheckIdleSessionTaskManager.getInstance().stopPolling();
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
        AppDriver.tap(main.findViewById(R.id.layoutTxtLogOutTop));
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
        AppDriver.type(document, "Z9999999");
        AppDriver.tap(holder.findViewById(R.id.btnLogin));
        AppDriver.idle(1000);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        AppDriver.type(document, "A1234563");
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
        AppDriver.type(code, shown.equals("0000") ? "1111" : "0000");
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
        AppDriver.type(code, store.captchas.values().iterator().next());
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
    public void theSessionCheckBroadcastsTheServersAnswerThatTheSessionEnded() throws Exception {
        AppDriver.logIn("C001", "Passw0rd");
        TopicCheckSessionTaskManager.getInstance().setMessage(new IMessage<Boolean>() {
            @Override
            public Boolean getMessageObject() {
                return false;
            }

            @Override
            public MessageType getMessageType() {
                return MessageType.TOPIC_ISLOGIN;
            }
        });
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("N", sent.get(sent.size() - 1).getStringExtra("LoginStatus"));
        // the main screen reports the ended session
        Dialog alert = showingDialog(50);
        assertEquals("Please log in first.", ((TextView) alert.findViewById(R.id.tv_sub_content)).getText().toString());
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

    @Test
    public void aClientWithTwoTradingAccountsSwitchesToTheMarginAccountFromThePortfolioTab() throws Exception {
        configure("TradingAccSwitchEnable", true);
        configure("ShowTradingAccBtnEnable", true);
        configure("ShowTradingAccNameEnable", true);
        Activity main = AppDriver.logIn("C002", "Passw0rd");
        AppDriver.tap(((LinearLayout) main.findViewById(R.id.layoutMainTabs)).getChildAt(3));
        AppDriver.idle(1000);
        // the login's default account first
        assertEquals("Cash", ((TextView) main.findViewById(R.id.txtAccType)).getText().toString());
        AppDriver.tap(main.findViewById(R.id.imgSwitchAcc));
        Dialog choice = ShadowDialog.getLatestDialog();
        RecyclerView accounts = choice.findViewById(R.id.rvAccountList);
        assertEquals(2, accounts.getChildCount());
        AppDriver.tap(accounts.getChildAt(1));
        AppDriver.tap(choice.findViewById(R.id.btnConfirm));
        assertEquals("Margin", ((TextView) main.findViewById(R.id.txtAccType)).getText().toString());
        assertEquals("2", LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).getCurrentTradingAccSeq());
    }

    @Test
    public void theIdleAlertExtendsTheSessionWhenConfirmedAndLogsOutWhenItsCountdownEnds() throws Exception {
        // as the app's start does when the idle alert is on: the alert comes eight seconds before the
        // idle timeout that the login gives (thirty seconds, which a loaded machine's login and main
        // screen take well within)
        configure("IdleAlertEnable", true);
        configure("BGTimeoutAlertMilliSec", 8000);
        TopicCheckIdleSessionTaskManager.getInstance().startPolling();
        store.sessionTimeoutMillis = 30000;
        LoginActivity login = AppDriver.openLoginScreen();
        login.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        AppDriver.typeAndTapLogin(login, "C001", "Passw0rd");
        Activity main = AppDriver.nextActivity();
        assertTrue(main instanceof MainActivity);
        main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        String session = store.sessions.keySet().iterator().next();

        Dialog alert = idleAlert();
        AppDriver.tap(alert.findViewById(R.id.txtConfirm));
        assertTrue(!alert.isShowing());
        // unextended, the session would have ended before the next alert
        Dialog again = idleAlert();
        assertTrue(store.session(session, false) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        for (int i = 0; i < 50 && !store.sessions.isEmpty(); i++) {
            AppDriver.idle(100);
        }
        assertTrue(store.sessions.isEmpty());
        assertTrue(!again.isShowing());
    }

    /** Waits (forty seconds at most) until the app shows its idle alert, with the time left, and returns it. */
    private static Dialog idleAlert() throws Exception {
        for (int i = 0; i < 400; i++) {
            AppDriver.idle(100);
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && dialog.findViewById(R.id.txtLeftTime) != null) {
                    return dialog;
                }
            }
        }
        throw new AssertionError("no idle alert");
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

    static void typePassword(Activity screen, int field, String text) throws InterruptedException {
        AppDriver.type(((SecurityEditTextLayout) screen.findViewById(field)).getSecurityEditText(), text);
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
