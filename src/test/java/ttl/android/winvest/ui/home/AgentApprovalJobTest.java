package ttl.android.winvest.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.welnerix.android.view.i18n.LanguageManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;
import ttl.android.winvest.AppDriver;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;
import ttl.android.winvest.model.enums.AuthLoginAction;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.ui.order.activity.ApprovalOrderDetailActivity;
import ttl.android.winvest.ui.baseui.BaseFragmentPagerAdapter;
import ttl.android.winvest.ui.home.adapter.ApproveItemAdapter;

/**
 * The agent's job: the login screen switches to agent login (an empty agent ID is refused), the
 * agent A001 logs in, chooses his client C002 from the client row's popup on 110081 and opens the
 * approval centre (190001, the main tab of an agent's login), which works for C002; he approves C001's pending Tencent buy, which moves to the
 * Approved tab and fills as any order, and rejects C002's pending China Mobile buy from its detail
 * (190004), which moves to the Rejected tab; the order above his limit stays in the Over tab. His user tab leaves out the
 * two-factor authentication row, and he logs out there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp")
public class AgentApprovalJobTest {
    private Store store;

    @Before
    public void start() throws Exception {
        store = AppDriver.startServers();
    }

    @After
    public void stop() throws Exception {
        AppDriver.stopServers();
        // the configuration is a process-wide singleton: the next login screen starts as a client's
        WinvestConfig.getInstance().setLastLoginAction(AuthLoginAction.Pin);
    }

    @Test
    public void anAgentChoosesAClientThenApprovesOneOrderAndRejectsAnother() throws Exception {
        LoginActivity login = AppDriver.openLoginScreen();
        AppDriver.tap(login.findViewById(R.id.txtLoginSwitchBetween));
        assertEquals(View.VISIBLE, login.findViewById(R.id.txtAgentLoginTips).getVisibility());
        AppDriver.typeAndTapLogin(login, "", "Passw0rd");
        assertEquals("Please enter your account.", ShadowToast.getTextOfLatestToast());
        assertTrue(store.sessions.isEmpty());

        AppDriver.typeAndTapLogin(login, "A001", "Passw0rd");
        Activity choose = AppDriver.nextActivity();
        assertTrue(choose instanceof AgentChooseClientAccountActivity);
        assertEquals("C001", ((TextView) choose.findViewById(R.id.txtClientValue)).getText().toString());
        // the client row opens the popup of his clients, where he chooses C002
        AppDriver.tap(choose.findViewById(R.id.llClient));
        AppDriver.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        RecyclerView clients = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rlv_pup);
        AppDriver.waitUntil(() -> clients.getChildCount() > 1);
        for (int i = 0; i < clients.getChildCount(); i++) {
            if ("C002".contentEquals(((TextView) clients.getChildAt(i).findViewById(R.id.txtAccount)).getText())) {
                AppDriver.tap(clients.getChildAt(i));
                break;
            }
        }
        assertEquals("C002", ((TextView) choose.findViewById(R.id.txtClientValue)).getText().toString());
        AppDriver.tap(choose.findViewById(R.id.btnConfirm));
        Activity main = AppDriver.nextActivity();
        assertTrue(main instanceof MainActivity);
        assertEquals("C002", store.sessions.values().iterator().next().clientID);

        LinearLayout tabs = main.findViewById(R.id.layoutMainTabs);
        assertEquals(8, tabs.getChildCount());
        AppDriver.tap(tabs.getChildAt(6));
        ViewPager pager = main.findViewById(R.id.vpApproval);
        RecyclerView pending = list(pager, 0);
        AppDriver.waitUntil(() -> orderIDs(pending).size() == 2);
        assertEquals(List.of("A1", "A2"), orderIDs(pending));

        approve(pending, 0);
        // every tab reloads its list after a change; a user acts once the lists show
        AppDriver.waitUntil(() -> settled(pager) && orderIDs(pending).equals(List.of("A2")));
        // the other is rejected from its detail (190004), which shows why it awaits approval
        AppDriver.tap(pending.findViewHolderForAdapterPosition(0).itemView);
        Activity detail = AppDriver.nextActivity();
        assertTrue(detail instanceof ApprovalOrderDetailActivity);
        // and the client's name, from the search of the agent's clients
        AppDriver.waitUntil(() -> "Wong Siu Ming".contentEquals(((TextView) detail.findViewById(R.id.txtAcName)).getText()));
        assertEquals("Wong Siu Ming", ((TextView) detail.findViewById(R.id.txtAcName)).getText().toString());
        assertEquals("Price away from the market", ((TextView) detail.findViewById(R.id.txtSeasons)).getText().toString());
        AppDriver.tap(detail.findViewById(R.id.txtBtnReject));
        AppDriver.tap(AppDriver.shownDialog(R.id.txtConfirm).findViewById(R.id.txtConfirm));
        AppDriver.tap(AppDriver.shownDialog(R.id.txtApprovalResult).findViewById(R.id.txtConfirm));
        assertTrue(detail.isFinishing());
        AppDriver.waitUntil(() -> settled(pager) && orderIDs(pending).isEmpty());

        pager.setCurrentItem(2);
        AppDriver.idle(0);
        RecyclerView approved = list(pager, 2);
        AppDriver.waitUntil(() -> settled(pager) && !orderIDs(approved).isEmpty());
        assertEquals(List.of("A1"), orderIDs(approved));
        pager.setCurrentItem(3);
        AppDriver.idle(0);
        RecyclerView rejected = list(pager, 3);
        AppDriver.waitUntil(() -> settled(pager) && !orderIDs(rejected).isEmpty());
        assertEquals(List.of("A2"), orderIDs(rejected));
        pager.setCurrentItem(1);
        AppDriver.idle(0);
        RecyclerView over = list(pager, 1);
        AppDriver.waitUntil(() -> settled(pager) && !orderIDs(over).isEmpty());
        assertEquals(List.of("A3"), orderIDs(over));

        // the approved buy at 390.00 filled at Tencent's last price, as any order does: C001 held 500
        assertEquals(600L, (long) store.client("C001").accounts.get(0).holdings.get("HKEX|00700"));

        // the user tab leaves out what an agent's login doesn't support (two-factor authentication), and logs him out
        AppDriver.tap(tabs.getChildAt(7));
        RecyclerView rows = main.findViewById(R.id.rlv_fun);
        List<String> names = new ArrayList<>();
        for (int position = 0; position < rows.getAdapter().getItemCount(); position++) {
            rows.scrollToPosition(position);
            AppDriver.idle(0);
            TextView name = rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.txtFunName);
            names.add(name == null ? "" : name.getText().toString());
        }
        assertTrue(names.contains(LanguageManager.getInstance().getLabel("myAlerts_title")));
        assertFalse(names.contains(LanguageManager.getInstance().getLabel("label_2fa_title")));
        AppDriver.tap(main.findViewById(R.id.layoutTxtLogOutTop));
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertTrue(AppDriver.nextActivity() instanceof LoginActivity);
        AppDriver.waitUntil(() -> store.agentSessions.isEmpty());
        assertTrue(store.sessions.isEmpty());
    }

    /** Selects the row of the list and approves it through the tab's button and its dialog. */
    private static void approve(RecyclerView list, int position) throws Exception {
        AppDriver.tap(list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.imgApproval));
        View tab = (View) list.getParent();
        while (tab.findViewById(R.id.txtBtnApproval) == null) {
            tab = (View) tab.getParent();
        }
        AppDriver.tap(tab.findViewById(R.id.txtBtnApproval));
        AppDriver.tap(AppDriver.shownDialog(R.id.txtConfirm).findViewById(R.id.txtConfirm));
        AppDriver.tap(AppDriver.shownDialog(R.id.txtApprovalResult).findViewById(R.id.txtConfirm));
    }

    /** The list of the approval centre's tab. */
    private static RecyclerView list(ViewPager pager, int tab) {
        View view = ((BaseFragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
        return ((CustomRefreshView) view.findViewById(R.id.rlvApproval)).getRecyclerView();
    }

    /** Whether no tab of the approval centre waits for its list. */
    private static boolean settled(ViewPager pager) {
        for (int tab = 0; tab < pager.getAdapter().getCount(); tab++) {
            View view = ((BaseFragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
            if (view != null && ((CustomRefreshView) view.findViewById(R.id.rlvApproval)).isRefreshing()) {
                return false;
            }
        }
        return true;
    }

    private static List<String> orderIDs(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        for (Object order : ((ApproveItemAdapter) list.getAdapter()).getData()) {
            ids.add(((OrderInfoResp) order).getOrderID());
        }
        return ids;
    }
}
