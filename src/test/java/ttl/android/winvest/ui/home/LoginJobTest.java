package ttl.android.winvest.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.Store;
import ttl.android.winvest.AppDriver;

/**
 * The login against the trading server: a wrong password shows the server's message and opens no
 * session.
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
