/*
 * Drives the logged-in app from the quote tab through making a group, adding 00700 to it from the
 * search, and reading it back from the watchlist page and from the WatchListRuntimeData singleton.
 * It then checks the hot-stock bar under the watchlist. Expected prices come from the stub store
 * returned by startServers and from the market-data book, so the screen is compared with
 * server-side values. The test reads group index 0 and expects the chooser to show Tech(0), so it
 * needs no groups to exist at start.
 */
package ttl.android.winvest.ui.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import server.MarketBook;
import server.MarketDataPart;
import server.Store;
import server.StubServers;
import ttl.android.winvest.AppDriver;
import ttl.android.winvest.R;
import ttl.android.winvest.model.ui.home.WatchlistGroupInfo;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;
import ttl.android.winvest.runtime.WatchListRuntimeData;

/**
 * The watchlist job: from the logged-in app's quote tab, add a group (an empty name is refused),
 * add a stock to it from the search, and see the group's page list the stock with its live price;
 * the group and its stock are kept in the app's local store. Under the watchlist, the hot-stock
 * bar's refresh shows the next ranking, whose list expands and collapses.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketWatchlistJobTest {

    /**
     * This is set on each start. It holds the instrument prices the servers answer with.
     */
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
    public void aNewGroupListsTheStockAddedFromTheSearchWithItsPrice() throws Exception {
        Activity main = AppDriver.logIn("C001", "Passw0rd");
        AppDriver.tap(((ViewGroup) main.findViewById(R.id.layoutMainTabs)).getChildAt(1));
        AppDriver.waitUntil(() -> main.findViewById(R.id.imgEditGroup).isShown());
        AppDriver.tap(main.findViewById(R.id.imgEditGroup));
        Activity groups = AppDriver.nextActivity();
        AppDriver.tap(groups.findViewById(R.id.txtAddGroup));
        Dialog name = AppDriver.shownDialog(R.id.etInputName);
        // Confirm starts disabled while the name is empty, which is how an empty group name is
        // refused.
        assertFalse(name.findViewById(R.id.txtConfirm).isEnabled());
        AppDriver.type(name.findViewById(R.id.etInputName), "Tech");
        AppDriver.tap(name.findViewById(R.id.txtConfirm));
        // The wait is on the singleton, not the screen: a listed group means the add has been
        // stored.
        AppDriver.waitUntil(() -> !WatchListRuntimeData.getInstance().getAllSelfFolders().isEmpty());
        groups.finish();

        AppDriver.tap(main.findViewById(R.id.quote_search));
        Activity search = AppDriver.nextActivity();
        // Typing 700 must bring up 00700 as the first result, whose add button is tapped next.
        AppDriver.type(AppDriver.firstEditText(search.findViewById(R.id.view_search)), "700");
        RecyclerView results = search.findViewById(R.id.searchContentList);
        AppDriver.waitUntil(() -> results.getChildCount() > 0);
        AppDriver.tap(results.getChildAt(0).findViewById(R.id.iv_pic_add));
        Dialog choose = AppDriver.shownDialog(R.id.rvSelfGroupList);
        RecyclerView groupList = choose.findViewById(R.id.rvSelfGroupList);
        assertEquals("Add to Watchlist", ((TextView) choose.findViewById(R.id.txtSelfGroupTitle)).getText().toString());
        // Tech(0) is the group name followed by its stock count, which is zero before this add.
        assertEquals("Tech(0)", ((TextView) groupList.getChildAt(0).findViewById(R.id.txtSelfGroup)).getText().toString());
        AppDriver.tap(groupList.getChildAt(0));
        AppDriver.tap(choose.findViewById(R.id.txtConfirm));
        search.finish();

        RecyclerView page = main.findViewById(R.id.rlvWatchlish);
        // Expected price: a last price of 350.2 becomes "HKD 350.200". Grouping and decimal
        // symbols follow the default locale.
        String price = "HKD " + new DecimalFormat("#,##0.000").format(store.instrument("HKEX", "00700").last);
        // The wait ends only when row 0 shows the exact price, so the asserts below read the price
        // after it arrives.
        AppDriver.waitUntil(() -> page.getChildCount() > 0 && price.contentEquals(((TextView) page.getChildAt(0).findViewById(R.id.txtLastPrice)).getText()));
        View row = page.getChildAt(0);
        assertEquals("00700", ((TextView) row.findViewById(R.id.txtSymbolCode)).getText().toString());
        assertEquals(price, ((TextView) row.findViewById(R.id.txtLastPrice)).getText().toString());

        WatchlistGroupInfo tech = WatchListRuntimeData.getInstance().getAllSelfFolders().get(0);
        assertEquals("Tech", tech.getGroupName());
        // Stored stocks are looked up by the group's name ID, not its display name.
        List<MdsWatchListQuoteInfoResp> kept = WatchListRuntimeData.getInstance().getWatchlistInfos(tech.getNameID());
        assertEquals(1, kept.size());
        // Putting the literal first means a null symbol fails the assertion instead of throwing.
        assertTrue("00700".equals(kept.get(0).getSymbol()));

        // the hot-stock bar under the watchlist (MarketWatchlistWeek52LayoutEnable) shows the 52-week highs; its refresh asks
        // for the next ranking, the gainers in percent, whose rows the expanded list shows as the stub ranks them
        TextView ranking = main.findViewById(R.id.hot_stock);
        AppDriver.waitUntil(() -> "52-Week High".contentEquals(ranking.getText()));
        assertEquals("52-Week High", ranking.getText().toString());
        // One more tick comes before the refresh, and the expected rows below are computed from
        // the book after it.
        MarketDataPart.tickNow();
        AppDriver.tap(main.findViewById(R.id.llyt_refresh));
        AppDriver.waitUntil(() -> "Top Gainers %".contentEquals(ranking.getText()));
        AppDriver.tap(main.findViewById(R.id.iv_more));
        RecyclerView hot = main.findViewById(R.id.rv_marketBottom);
        List<String> gainers = new ArrayList<>();
        // With three minimum fraction digits, the percent format shows exactly three decimals. A
        // ratio of 0.012345 gives 1.235% under HALF_UP.
        NumberFormat percent = NumberFormat.getPercentInstance();
        percent.setMinimumFractionDigits(3);
        percent.setRoundingMode(RoundingMode.HALF_UP);
        for (MarketBook.Day day : StubServers.part(MarketDataPart.class).book().ranking("NetGainPercent")) {
            // The change is divided by the previous close to six places, then formatted. A change
            // of 1.5 on a close of 50 gives 0.030000, shown as "3.000%". A zero previous close
            // would throw ArithmeticException here.
            gainers.add(day.name + " " + percent.format(day.change().divide(day.previousClose, 6, RoundingMode.HALF_UP)));
        }
        AppDriver.waitUntil(() -> gainers.equals(rows(hot)));
        assertEquals(gainers, rows(hot));
        // Before the collapse, the marquee is hidden while the list shows. Tapping iv_rank swaps
        // the two, and this is checked with no wait.
        assertFalse(main.findViewById(R.id.rankMarqueue).isShown());
        AppDriver.tap(main.findViewById(R.id.iv_rank));
        assertFalse(hot.isShown());
        assertTrue(main.findViewById(R.id.rankMarqueue).isShown());
    }

    /** The name and change of each row of the hot-stock list. */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Children without a shares_code view are skipped, so only laid-out stock rows are
            // compared.
            TextView name = list.getChildAt(i).findViewById(R.id.shares_code);
            if (name != null) {
                rows.add(name.getText() + " " + ((TextView) list.getChildAt(i).findViewById(R.id.tv_percent)).getText());
            }
        }
        return rows;
    }

}
