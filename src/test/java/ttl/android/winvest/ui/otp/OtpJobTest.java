package ttl.android.winvest.ui.otp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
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
 * The two-factor job against the stub servers: a logged-in client registers this device from the
 * user tab (the verification code that the OTP server sends by SMS, then a PIN twice), logs in
 * again with the password and the PIN that unlocks the device's one-time password (a wrong PIN
 * first), and unbinds the device from the 2FA settings' device list.
 */
@RunWith(RobolectricTestRunner.class)
public class OtpJobTest {
    static final String DEVICE = "a1b2c3d4e5f60718";
    private Store store;

    @Before
    public void start() throws Exception {
        store = AppDriver.startServers();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE);
    }

    /** Also forgets this device's 2FA registration, which the app keeps in its process-wide store. */
    @After
    public void stop() throws Exception {
        AccountStoreInfo registration = new AccountStoreInfo();
        registration.setLoginID(Utils.getSHA256String("C001"));
        registration.setTradingAccSeq(WinvestConfig.getInstance().getClientTradingAccSeqIdentify("C001"));
        new AccountStoreDao(AppContext.getInstance().getContext()).deleteStoreInfo(registration);
        AppDriver.stopServers();
    }

    @Test
    public void clientSetsUpTwoFactorLogsInWithItsOtpAndUnbindsTheDevice() throws Exception {
        AuthPart auth = StubServers.part(AuthPart.class);
        Activity main = AppDriver.logIn("C001", "Passw0rd");
        openTwoFactorRow(main);
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.txtBtnGoAhead));
        Activity code = AppDriver.nextActivity();
        AppDriver.type(code.findViewById(R.id.etVerifyCode), auth.sentCodes.get("C001"));
        AppDriver.tap(code.findViewById(R.id.btnSubmit));
        Activity pin = AppDriver.nextActivity();
        typePin(pin, "135790");
        typePin(pin, "135790");
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertEquals(DEVICE, auth.deviceIDs("C001").get(0));

        AppDriver.tap(main.findViewById(R.id.layoutTxtLogOutTop));
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        AppDriver.typeAndTapLogin((LoginActivity) AppDriver.nextActivity(), "C001", "Passw0rd");
        assertTrue(store.sessions.isEmpty());
        pin = AppDriver.nextActivity();
        typePin(pin, "246802");
        assertEquals(LanguageManager.getInstance().getLabel("label_pin_code_error_re"), ShadowToast.getTextOfLatestToast());
        typePin(pin, "DDDDDD135790");
        main = AppDriver.nextActivity();
        assertTrue(main instanceof MainActivity);
        assertEquals("C001", store.sessions.values().iterator().next().clientID);

        openTwoFactorRow(main);
        AppDriver.tap(AppDriver.nextActivity().findViewById(R.id.txtDeviceMaintainence));
        Activity devices = AppDriver.nextActivity();
        AppDriver.idle(500);
        RecyclerView list = ((CustomRefreshView) devices.findViewById(R.id.rlvDevice)).getRecyclerView();
        AppDriver.tap(list.getChildAt(0).findViewById(R.id.txtRemove));
        AppDriver.idle(500);
        assertTrue(auth.deviceIDs("C001").isEmpty());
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
