package ttl.android.winvest.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.welnerix.android.view.i18n.LanguageManager;

import java.time.Duration;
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
 * From an order's detail he also views its client's portfolio (190008: C001's account, holdings,
 * today's orders, trades, value by market and order book; a client with no order today shows the
 * empty state), the client's risk information (190009) and the product's (190012).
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
        assertEquals("C001", ((TextView) choose.findViewById(R.id.txtClientIDValue)).getText().toString());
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
        assertEquals("C002", ((TextView) choose.findViewById(R.id.txtClientIDValue)).getText().toString());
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

    @Test
    public void anAgentViewsAClientsPortfolioAndRiskInformationFromAnOrdersDetail() throws Exception {
        LoginActivity login = AppDriver.openLoginScreen();
        AppDriver.tap(login.findViewById(R.id.txtLoginSwitchBetween));
        AppDriver.typeAndTapLogin(login, "A001", "Passw0rd");
        AppDriver.tap(AppDriver.nextActivity().findViewById(R.id.btnConfirm));
        Activity main = AppDriver.nextActivity();
        AppDriver.tap(((LinearLayout) main.findViewById(R.id.layoutMainTabs)).getChildAt(6));
        ViewPager pager = main.findViewById(R.id.vpApproval);
        RecyclerView pending = list(pager, 0);
        AppDriver.waitUntil(() -> orderIDs(pending).size() == 2);

        // C001's Tencent buy awaits approval: C001 has no order today, so its orders page shows the empty state
        AppDriver.tap(pending.findViewHolderForAdapterPosition(0).itemView);
        Activity detail = AppDriver.nextActivity();
        AppDriver.tap(detail.findViewById(R.id.txtViewPortfolio));
        Activity portfolio = AppDriver.nextActivity();
        View orders = page(portfolio, 1);
        AppDriver.waitUntil(() -> orders.findViewById(R.id.txtTips) != null && orders.findViewById(R.id.txtTips).isShown());
        assertEquals(LanguageManager.getInstance().getLabel("label_no_data"), text(orders, R.id.txtTips));
        AppDriver.tap(portfolio.findViewById(R.id.txtBack));
        // the agent approves it there: it fills at Tencent's last price, 380.20
        AppDriver.tap(detail.findViewById(R.id.txtBtnApproval));
        AppDriver.tap(AppDriver.shownDialog(R.id.txtConfirm).findViewById(R.id.txtConfirm));
        AppDriver.tap(AppDriver.shownDialog(R.id.txtApprovalResult).findViewById(R.id.txtConfirm));
        assertTrue(detail.isFinishing());

        // C001's HKEX buy above his limit awaits approval too: its detail opens the same client's portfolio
        tapTab(main.findViewById(R.id.approvalTab), 1);
        RecyclerView over = list(pager, 1);
        AppDriver.waitUntil(() -> settled(pager) && orderIDs(over).equals(List.of("A3")));
        AppDriver.tap(over.findViewHolderForAdapterPosition(0).itemView);
        Activity overDetail = AppDriver.nextActivity();
        AppDriver.tap(overDetail.findViewById(R.id.txtViewPortfolio));
        Activity client = AppDriver.nextActivity();
        // its cash (500,000 less the buy's 38,020.00 and commission 95.05) and buying power
        AppDriver.waitUntil(() -> "HKD 461,884.95".equals(text(client, R.id.tvBuyPower)));
        assertEquals("C001", text(client, R.id.tvClientID));
        assertEquals("c001@example.com", text(client, R.id.tvEmail));
        RecyclerView summary = client.findViewById(R.id.rlvAccountSummary);
        assertEquals(LanguageManager.getInstance().getLabel("label_ledger_balance") + ":HKD 461,884.95", text(summary.getChildAt(0), R.id.tvTitle));
        // its holdings: 4,000 HSBC HOLDINGS at 64.50 and 600 TENCENT at 380.20
        RecyclerView holdings = page(client, 0).findViewById(R.id.rvHoldPortfolioList);
        AppDriver.waitUntil(() -> holdings.getChildCount() > 0 && holdings.getChildAt(0).findViewById(R.id.txtMarketValue) != null);
        assertEquals("486,120.00", text(holdings.getChildAt(0), R.id.txtMarketValue));
        AppDriver.tap(holdings.getChildAt(0));
        AppDriver.waitUntil(() -> holdings.getAdapter().getItemCount() > 2);
        assertEquals("00005", text(row(holdings, 1), R.id.txtSymbolCode));
        assertEquals("4,000", text(row(holdings, 1), R.id.txtQty));
        assertEquals("00700", text(row(holdings, 2), R.id.txtSymbolCode));
        assertEquals("600", text(row(holdings, 2), R.id.txtQty));
        // today's orders: the approved Tencent buy, filled
        RecyclerView today = ((CustomRefreshView) page(client, 1).findViewById(R.id.rlvOrderBook)).getRecyclerView();
        AppDriver.waitUntil(() -> today.getChildCount() > 0);
        assertEquals(LanguageManager.getInstance().getLabel("label_buy_id") + " A1", text(today.getChildAt(0), R.id.tvOrderCode));
        assertEquals("00700", text(today.getChildAt(0), R.id.tvSymbolCode));
        // its trade
        View transactions = page(client, 2);
        AppDriver.waitUntil(() -> transactions.findViewById(R.id.txtRecordType) != null);
        assertEquals("Buy TENCENT", text(transactions, R.id.txtRecordType));
        assertEquals("100", text(transactions, R.id.txtQty));
        // its value by market
        RecyclerView markets = (RecyclerView) page(client, 3);
        AppDriver.waitUntil(() -> markets.getChildCount() > 1);
        assertEquals("486,120.00", text(markets.getChildAt(1), R.id.tvSubItem2));
        // its closing value: each holding at its closing price, 4,000 x 64.50 + 600 x 380.20
        assertEquals("486,120.00", text(markets.getChildAt(2), R.id.tvSubItem2));
        // the order book: the order of the last 7 days
        RecyclerView book = ((CustomRefreshView) page(client, 4).findViewById(R.id.rlvOrderBook)).getRecyclerView();
        AppDriver.waitUntil(() -> book.getChildCount() > 0);
        assertEquals(LanguageManager.getInstance().getLabel("label_buy_id") + " A1", text(book.getChildAt(0), R.id.tvOrderCode));

        // the client's risk information (190009): his risk profile, then his professional investor status
        AppDriver.tap(client.findViewById(R.id.tvRiskInfo));
        Activity risk = AppDriver.nextActivity();
        ViewPager riskPages = risk.findViewById(R.id.vpRiskInfo);
        AppDriver.waitUntil(() -> riskPages.getAdapter() != null && pageOf(riskPages, 0) != null);
        View general = pageOf(riskPages, 0);
        assertEquals(LanguageManager.getInstance().getLabel("label_risk_level_3"), text(general, R.id.txtRiskLevel));
        assertEquals("Staff witness", text(general, R.id.txtWitnessChoice));
        assertEquals("HKD 50,000.00", text(general, R.id.txtAcceptableLoss));
        assertEquals("Less than 10 transactions", text(general, R.id.txtTxnNum));
        tapTab(risk.findViewById(R.id.tabRisk), 1);
        View professional = pageOf(riskPages, 1);
        assertEquals(LanguageManager.getInstance().getLabel("label_yes"), text(professional, R.id.txtPIStatus));
        assertEquals("Individual Professional Investors", text(professional, R.id.txtPIType));
        AppDriver.tap(risk.findViewById(R.id.txtBack));
        AppDriver.tap(client.findViewById(R.id.txtBack));

        // the product's risk information (190012) for the order's stock
        AppDriver.tap(overDetail.findViewById(R.id.txtRiskInfo));
        Activity product = AppDriver.nextActivity();
        AppDriver.waitUntil(() -> "00388".equals(text(product, R.id.txtSymbol)));
        assertEquals("HKEX", text(product, R.id.txtSymbolName));
        assertEquals(LanguageManager.getInstance().getLabel("label_risk_level_3"), text(product, R.id.txtProductRisk));
        assertEquals("HKD 3,000,000.00", text(product, R.id.txtDailyTransLimit));
    }

    /** The page of the portfolio screen (190008) at the tab, after a tap on its tab. */
    private static View page(Activity portfolio, int tab) throws Exception {
        tapTab(portfolio.findViewById(R.id.layoutTab), tab);
        return pageOf(portfolio.findViewById(R.id.vpMain), tab);
    }

    /**
     * Taps the tab and lets its page slide in as on a phone: the clock moves on past the pager's
     * animation and the window draws a frame, which scrolls the pager to where the animation ends.
     */
    private static void tapTab(TabLayout tabs, int tab) throws Exception {
        AppDriver.tap(tabs.getTabAt(tab).view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View window = tabs.getRootView();
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
        AppDriver.idle(0);
    }

    /** The list's row at the position, scrolled into the list as a user does. */
    private static View row(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        AppDriver.idle(0);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View pageOf(ViewPager pager, int tab) {
        return ((BaseFragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
    }

    private static String text(Object screen, int id) {
        View view = screen instanceof Activity ? ((Activity) screen).findViewById(id) : ((View) screen).findViewById(id);
        return ((TextView) view).getText().toString();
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
