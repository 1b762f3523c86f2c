package ttl.android.winvest.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.LinearLayout;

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

/**
 * The login job against the stub servers: a client logs in through the login screen to the main
 * screen and its tabs and logs out from the user tab, which ends the server session and returns to
 * the login screen; a wrong password shows the server's message and opens no session.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {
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
