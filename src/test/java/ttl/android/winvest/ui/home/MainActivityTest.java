/*
 * Starts the stub servers before each test and stops them after it. One test builds the main
 * screen directly, with no login, reads its tab bar and then switches tabs by calling the listener
 * that the screen registers in RuntimeData. The other logs in first and taps each tab in turn,
 * checking it against the configured tab list.
 */
package ttl.android.winvest.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ttl.android.winvest.AppDriver;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.model.enums.TabType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.config.MainPageTabInfo;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.admin.fragment.UserFragment;
import ttl.android.winvest.ui.home.fragment.HomeFragment;

/**
 * The main screen (function 000001) shows the company's MainPageTabInfo tabs in their order, opens
 * the default tab, switches to the tab that the app asks for through RuntimeData, and shows each
 * tab's fragment when the logged-in user taps it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void start() throws Exception {
        AppDriver.startServers();
    }

    @After
    public void stop() throws Exception {
        AppDriver.stopServers();
    }

    @Test
    public void tabsComeFromTheConfigurationAndSwitchThroughRuntimeData() throws Exception {
        // Built without a login, so what the bar shows comes only from the configuration; the idle
        // that follows lets the first tab's fragment be added before it is looked up by tag.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppDriver.idle(0);
        LinearLayout tabBar = main.findViewById(R.id.layoutMainTabs);
        assertEquals(7, tabBar.getChildCount());
        assertEquals("Trade", ((TextView) tabBar.getChildAt(2).findViewById(R.id.txtTabName)).getText().toString());
        assertTrue(tabBar.getChildAt(0).isSelected());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("TabMainHome") instanceof HomeFragment);

        // The screen registers itself as the listener; asking it for TabMainMine must select the
        // last of the seven children and show UserFragment.
        assertSame(main, RuntimeData.getInstance().getTabNavigationChangedListener());
        RuntimeData.getInstance().getTabNavigationChangedListener().onTabNavigationChanged(TabType.TabMainMine, new ActivityLaunchArgument());
        AppDriver.idle(0);
        assertTrue(tabBar.getChildAt(6).isSelected());
        Fragment user = main.getSupportFragmentManager().findFragmentByTag("TabMainMine");
        assertTrue(user instanceof UserFragment && user.isVisible());
        // The home fragment is still found by its tag but hidden, so switching tabs shows and
        // hides fragments rather than replacing them.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("TabMainHome").isHidden());
    }

    @Test
    public void eachTabOfTheLoggedInMainScreenShowsItsFragment() throws Exception {
        MainActivity main = (MainActivity) AppDriver.logIn("C001", "Passw0rd");
        LinearLayout tabBar = main.findViewById(R.id.layoutMainTabs);
        // the approval centre is an agent's tab
        List<MainPageTabInfo> tabs = new ArrayList<>(WinvestConfig.getInstance().getMainPageTabs());
        // C001 is not an agent, so the bar leaves out the approval tab; with it removed, each
        // remaining configured tab lines up by index with the bar's child at the same position.
        tabs.removeIf(tab -> TabType.getTabType(tab.getTag()) == TabType.TabMainApprove);
        assertEquals(tabs.size(), tabBar.getChildCount());
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            AppDriver.tap(tabBar.getChildAt(i));
            MainPageTabInfo tab = tabs.get(i);
            Fragment shown = main.getSupportFragmentManager().findFragmentByTag(tab.getTag());
            assertTrue(tab.getTag(), shown != null && shown.isVisible() && shown.getView() != null);
            // The fragment under each tab's tag must be exactly the class that the configuration
            // maps to that tab's function code, not a subclass of it.
            assertSame(WinvestConfig.getInstance().getTargetFunctionClass(tab.getCode()), shown.getClass());
        }
    }
}
