package ttl.android.winvest.ui.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AuthPart;
import server.Store;
import server.StubServers;
import ttl.android.winvest.AppDriver;
import ttl.android.winvest.R;
import ttl.android.winvest.ui.home.LoginActivity;
import ttl.android.winvest.ui.home.MainActivity;

/**
 * The account administration jobs against the stub servers: a forgotten password reset from the
 * login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AdminJobTest {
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
    public void forgottenPasswordIsResetWithTheSmsCodeAndTheNextLoginUsesIt() throws Exception {
        LoginActivity login = AppDriver.openLoginScreen();
        AppDriver.tap(login.findViewById(R.id.txtForgetPsw));
        Activity step1 = AppDriver.nextActivity();
        type(step1, R.id.etAccId, "C001");
        type(step1, R.id.etIdNum, "A123");
        type(step1, R.id.etMobileNum, "91234567");
        type(step1, R.id.etSettAcc, "004123456789999");
        AppDriver.tap(step1.findViewById(R.id.btnSubmit));
        AppDriver.idle(500);
        assertEquals("The details do not match our records.", ShadowToast.getTextOfLatestToast());
        type(step1, R.id.etSettAcc, "004123456789001");
        AppDriver.tap(step1.findViewById(R.id.btnSubmit));
        AppDriver.idle(500);
        type(ShadowDialog.getLatestDialog(), StubServers.part(AuthPart.class).sentCodes.get("C001"));
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit));

        Activity step2 = AppDriver.nextActivity();
        type(step2, R.id.etNewPsw, "Reset123");
        type(step2, R.id.etConfirmNewPsw, "Reset123");
        AppDriver.tap(step2.findViewById(R.id.btnSubmit));
        Activity done = AppDriver.nextActivity();
        assertTrue(done instanceof ResetPswCompleteActivity);
        assertEquals("Reset123", store.client("C001").password);
        AppDriver.tap(done.findViewById(R.id.btnToLogin));
        AppDriver.idle(600);
        AppDriver.typeAndTapLogin(login, "C001", "Reset123");
        assertTrue(AppDriver.nextActivity() instanceof MainActivity);
    }

    static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    static void type(android.app.Dialog dialog, String text) {
        ((EditText) dialog.findViewById(R.id.verCodeInputView)).setText(text);
    }
}
