package ttl.android.winvest.ui.otp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welnerix.android.view.i18n.LanguageManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import server.StubServers;
import server.TokenPart;
import ttl.android.winvest.AppDriver;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.itoken.ITokenManager;
import ttl.android.winvest.model.enums.ITokenActiveStatus;
import ttl.android.winvest.task.TopicCheckIdleSessionTaskManager;
import ttl.android.winvest.task.TopicCheckSessionTaskManager;
import ttl.android.winvest.ui.home.LoginActivity;
import ttl.android.winvest.ui.home.MainActivity;

/**
 * The soft token (ITokenEnable, on for this test): a client without a token is sent from the login
 * to the activation, proves its ID document, sets the token PIN and activates the token; a fifth wrong token PIN in a
 * row locks the token.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp")
public class ITokenJobTest {
    private Object companyITokenEnable;
    private Object companyTFAITokenEnable;

    @Before
    public void start() throws Exception {
        AppDriver.startServers();
        // the device has an ID (the token's device) and is on Wi-Fi, as the app's network watch (NetworkManager) sees it
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5a1d2c3b4e5f6071");
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = connectivity.getNetworkCapabilities(connectivity.getActiveNetwork());
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onCapabilitiesChanged(connectivity.getActiveNetwork(), wifi);
        }
        companyITokenEnable = WinvestConfig.getInstance().getCompanyProperty("ITokenEnable");
        WinvestConfig.getInstance().putCompanyProperty("ITokenEnable", true);
        // the soft token stands alone: 2FA's token mode (TFAEnable's ITokenEnable) keeps its PIN in the app, not in the token
        companyTFAITokenEnable = WinvestConfig.getInstance().getCompanyProperty("TFAEnableITokenEnable");
        WinvestConfig.getInstance().putCompanyProperty("TFAEnableITokenEnable", false);
    }

    @After
    public void stop() throws Exception {
        TopicCheckSessionTaskManager.getInstance().stopPolling();
        TopicCheckIdleSessionTaskManager.getInstance().stopPolling();
        AppDriver.stopServers();
        WinvestConfig.getInstance().putCompanyProperty("ITokenEnable", companyITokenEnable);
        WinvestConfig.getInstance().putCompanyProperty("TFAEnableITokenEnable", companyTFAITokenEnable);
    }

    @Test
    public void clientActivatesTheTokenSetsItsPinLogsInWithItChangesThePinAndDeletesIt() throws Exception {
        Activity main = activateAndLogIn();
        TokenPart.Token token = StubServers.part(TokenPart.class).tokens.values().iterator().next();

        // the token PIN is changed from the user tab: the current PIN first (four wrong ones refused), then the new PIN
        Activity current = openChangePin(main);
        for (int i = 0; i < 4; i++) {
            typeWrongPin(current);
        }
        AppDriver.type(current.findViewById(R.id.edtPIN), "Tk7q2m9z");
        AppDriver.tap(current.findViewById(R.id.btnContinue));
        Activity change = AppDriver.nextActivity();
        assertTrue(change.toString(), change instanceof ChangeITokenPinActivity);
        AppDriver.type(change.findViewById(R.id.edtPin), "Wq4r8n2k");
        AppDriver.type(change.findViewById(R.id.edtRePin), "Wq4r8n2k");
        AppDriver.tap(change.findViewById(R.id.btnContinue));
        Activity changed = AppDriver.nextActivity();
        assertTrue(changed.toString(), changed instanceof ITokenChangeFinishActivity);
        ITokenManager tokenManager = new ITokenManager(RuntimeEnvironment.getApplication());
        assertTrue(tokenManager.validateTokenPin(token.tokenId, "Wq4r8n2k"));
        assertFalse(tokenManager.validateTokenPin(token.tokenId, "Tk7q2m9z"));

        // the change ends the session; after the next login the token is deleted from the user tab's iToken switch,
        // on this device and on the server
        AppDriver.tap(changed.findViewById(R.id.btnComplete));
        AppDriver.typeAndTapLogin((LoginActivity) AppDriver.nextActivity(), "C001", "Passw0rd");
        Activity home = AppDriver.nextActivity();
        assertTrue(home.toString(), home instanceof MainActivity);
        AppDriver.tap(((LinearLayout) home.findViewById(R.id.layoutMainTabs)).getChildAt(6));
        AppDriver.waitUntil(() -> rowShown(home, "label_itoken_hins"));
        View row = AppDriver.tapUserRow(home, "label_itoken_hins");
        AppDriver.tap(row.findViewById(R.id.imgMore));
        AppDriver.tap(AppDriver.shownDialog(R.id.txtConfirm).findViewById(R.id.txtConfirm));
        assertTrue(AppDriver.nextActivity() instanceof ITokenChangeFinishActivity);
        AppDriver.waitUntil(() -> !token.active);
        assertFalse(token.active);
        assertEquals(ITokenActiveStatus.None, tokenManager.getTokenInfo(token.tokenId).getTokenActivatedStatus());
    }

    /** A fifth wrong current PIN in a row shows the lock dialog, whose confirmation ends the token and the session. */
    @Test
    public void aFifthWrongTokenPinLocksTheToken() throws Exception {
        Activity main = activateAndLogIn();
        TokenPart.Token token = StubServers.part(TokenPart.class).tokens.values().iterator().next();
        Activity current = openChangePin(main);
        for (int i = 0; i < 5; i++) {
            typeWrongPin(current);
        }
        Dialog lock = AppDriver.shownDialog(R.id.tv_content);
        assertEquals(LanguageManager.getInstance().getLabel("label_token_retry_5_times_tip"),
                ((TextView) lock.findViewById(R.id.tv_content)).getText().toString());
        AppDriver.tap(lock.findViewById(R.id.tv_confirm));
        assertTrue(AppDriver.nextActivity() instanceof LoginActivity);
        AppDriver.waitUntil(() -> !token.active);
        assertEquals(ITokenActiveStatus.None,
                new ITokenManager(RuntimeEnvironment.getApplication()).getTokenInfo(token.tokenId).getTokenActivatedStatus());
    }

    /**
     * Logs C001 in, which the bank token sends to the activation: the ID document's characters, the token PIN (a weak one
     * and two that differ first), then the completion, and logs in again with the active token to the main screen.
     */
    private static Activity activateAndLogIn() throws Exception {
        Activity identity = AppDriver.logIn("C001", "Passw0rd");
        assertTrue(identity.toString(), identity instanceof IdentityVerificationActivity);
        // the characters of the ID document (A1234563) at the positions that the server asks for
        TokenPart tokens = StubServers.part(TokenPart.class);
        AppDriver.waitUntil(() -> tokens.askedPositions.containsKey("C001"));
        StringBuilder typed = new StringBuilder();
        for (String position : tokens.askedPositions.get("C001").split(",")) {
            typed.append("A1234563".charAt(Integer.parseInt(position)));
        }
        AppDriver.type(identity.findViewById(R.id.verCodeInputView), typed);
        AppDriver.tap(identity.findViewById(R.id.btnNext));

        Activity pin = AppDriver.nextActivity();
        assertTrue(pin.toString(), pin instanceof SetUpITokenPinActivity);
        // a PIN with a run of three is refused by the PIN rules
        AppDriver.type(pin.findViewById(R.id.edtPin), "abc12x9y");
        AppDriver.type(pin.findViewById(R.id.edtRePin), "abc12x9y");
        assertFalse(pin.findViewById(R.id.btnContinue).isEnabled());
        // so is a PIN with a pair three times ("a2"), after a pair that it holds twice ("k7")
        AppDriver.type(pin.findViewById(R.id.edtPin), "k7mk7a2xa2a2");
        AppDriver.type(pin.findViewById(R.id.edtRePin), "k7mk7a2xa2a2");
        assertFalse(pin.findViewById(R.id.btnContinue).isEnabled());
        // two PINs that differ show the mismatch tip
        AppDriver.type(pin.findViewById(R.id.edtPin), "Tk7q2m9z");
        AppDriver.type(pin.findViewById(R.id.edtRePin), "Tk7q2m9y");
        TextView tip = pin.findViewById(R.id.txtTip);
        AppDriver.bringIntoWindow(tip);
        assertEquals(LanguageManager.getInstance().getLabel("label_pin_code_error_re"), tip.getText().toString());
        assertFalse(pin.findViewById(R.id.btnContinue).isEnabled());
        AppDriver.type(pin.findViewById(R.id.edtRePin), "Tk7q2m9z");
        assertTrue(pin.findViewById(R.id.btnContinue).isEnabled());
        AppDriver.tap(pin.findViewById(R.id.btnContinue));

        Activity complete = AppDriver.nextActivity();
        assertTrue(complete.toString(), complete instanceof ITokenCompleteActivity);
        TokenPart.Token token = tokens.tokens.values().iterator().next();
        assertTrue(token.active);
        AppDriver.tap(complete.findViewById(R.id.txtLater));
        Activity activated = AppDriver.nextActivity();
        assertTrue(activated.toString(), activated instanceof ItokenActivatedCompleteActivity);
        // the completion time is the server's activation time
        assertEquals(String.format(LanguageManager.getInstance().getLabel("label_complete_time"),
                        token.activated.withZoneSameInstant(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))),
                ((TextView) activated.findViewById(R.id.txtCompleteTime)).getText().toString());

        // the next login finds the token active on the server and on this device, and goes on to the main screen
        AppDriver.tap(activated.findViewById(R.id.btnLogin));
        Activity login = AppDriver.nextActivity();
        AppDriver.typeAndTapLogin((LoginActivity) login, "C001", "Passw0rd");
        Activity main = AppDriver.nextActivity();
        assertTrue(main.toString(), main instanceof MainActivity);
        return main;
    }

    /** Opens the user tab's Change iToken PIN row, which asks for the current token PIN first. */
    private static Activity openChangePin(Activity main) throws Exception {
        AppDriver.tap(((LinearLayout) main.findViewById(R.id.layoutMainTabs)).getChildAt(6));
        AppDriver.waitUntil(() -> rowShown(main, "label_change_itoken_pin"));
        AppDriver.tapUserRow(main, "label_change_itoken_pin");
        AppDriver.tap(AppDriver.shownDialog(R.id.txtConfirm).findViewById(R.id.txtConfirm));
        return AppDriver.nextActivity();
    }

    /** Types a wrong current PIN and waits for its refusal. */
    private static void typeWrongPin(Activity current) throws Exception {
        int toasts = ShadowToast.shownToastCount();
        AppDriver.type(current.findViewById(R.id.edtPIN), "Tk7q2m9y");
        AppDriver.tap(current.findViewById(R.id.btnContinue));
        AppDriver.waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(LanguageManager.getInstance().getLabel("label_token_pin_error"), ShadowToast.getTextOfLatestToast());
    }

    /** Whether the user tab shows the row with the label (the token's rows show once its status is known). */
    private static boolean rowShown(Activity main, String labelID) {
        RecyclerView list = main.findViewById(R.id.rlv_fun);
        String label = LanguageManager.getInstance().getLabel(labelID);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.txtFunName);
            if (name != null && label.contentEquals(name.getText()) && name.isShown()) {
                return true;
            }
        }
        return false;
    }
}
