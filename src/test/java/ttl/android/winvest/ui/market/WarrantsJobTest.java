package ttl.android.winvest.ui.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.DecimalFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import server.MarketBook;
import server.MarketDataPart;
import server.StubServers;
import ttl.android.winvest.AppDriver;
import ttl.android.winvest.R;
import ttl.android.winvest.adapter.AbsRecyclerAdapter;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;

/**
 * The warrants and CBBCs job: the HK market page's entry (400024) lists HSI's warrants and CBBCs
 * (400026) at the prices that the market-data server's rule gives them; the CBBC type and an
 * issuer narrow the list, a column sorts it, a row opens its quote (140001) with its news and
 * introduction (140013), an issuer with none on the list shows the empty state, and the header's
 * search (400009) finds a warrant by its code.
 */
@RunWith(RobolectricTestRunner.class)
public class WarrantsJobTest {

    @Before
    public void start() throws Exception {
        AppDriver.startServers();
    }

    @After
    public void stop() throws Exception {
        AppDriver.stopServers();
    }

    @Test
    public void theMarketPageListsHSIsWarrantsAndCBBCsWhichOpenTheirQuotes() throws Exception {
        // eight ticks: the index stands 13.48 points below its close, and its warrants have moved with it
        for (int i = 0; i < 8; i++) {
            MarketDataPart.tickNow();
        }
        MarketBook book = StubServers.part(MarketDataPart.class).book();
        Activity main = AppDriver.logIn("C002", "Passw0rd");
        AppDriver.tap(((ViewGroup) main.findViewById(R.id.layoutMainTabs)).getChildAt(1));
        AppDriver.waitUntil(() -> main.findViewById(R.id.quote_headTitle).isShown());
        AppDriver.tap(((TabLayout) main.findViewById(R.id.quote_headTitle)).getTabAt(1).view);
        AppDriver.tap(main.findViewById(R.id.txtTurboOx));
        Activity warrants = AppDriver.nextActivity();
        RecyclerView rows = ((CustomRefreshView) warrants.findViewById(R.id.rlvIncrease)).getRecyclerView();
        List<MarketBook.Day> all = book.warrants("HSI");
        AppDriver.waitUntil(() -> shown(rows).equals(figures(all)));
        assertEquals(7, all.size());
        assertEquals(figures(all), shown(rows));

        // the CBBC type Bull, then the issuer SG
        AppDriver.tap(chip(warrants.findViewById(R.id.rlvTurbo), "Bull"));
        List<MarketBook.Day> bulls = new ArrayList<>();
        for (MarketBook.Day day : all) {
            if ("CBBC".equals(day.warrant.type) && "Bullish".equals(day.warrant.subType)) {
                bulls.add(day);
            }
        }
        AppDriver.waitUntil(() -> shown(rows).equals(figures(bulls)));
        assertEquals(figures(bulls), shown(rows));
        screen(warrants, "SG");
        List<MarketBook.Day> sg = new ArrayList<>(bulls);
        sg.removeIf(day -> !"SG".equals(day.warrant.issuer));
        AppDriver.waitUntil(() -> shown(rows).equals(figures(sg)));
        assertEquals(2, sg.size());
        assertEquals(figures(sg), shown(rows));

        // the price column: ascending at the first tap, descending at the second
        View price = warrants.findViewById(R.id.txtCurrentPriceLabel);
        AppDriver.tap(price);
        AppDriver.tap(price);
        sg.sort(Comparator.comparing((MarketBook.Day day) -> day.last).reversed());
        assertEquals(figures(sg), shown(rows));

        // the top row's quote: its price, its underlying's news and its introduction
        MarketBook.Day top = sg.get(0);
        AppDriver.tap(row(rows, 0).findViewById(R.id.quoteClick));
        Activity quote = AppDriver.nextActivity();
        TextView quoted = quote.findViewById(R.id.txtQuetoinfo);
        AppDriver.waitUntil(() -> quoted.getText().toString().startsWith(shown(top.last) + "　"));
        assertTrue(quoted.getText().toString().startsWith(shown(top.last) + "　"));
        assertTrue(((TextView) quote.findViewById(R.id.txtSymbolName)).getText().toString().contains(top.name));
        AppDriver.waitUntil(() -> quote.findViewById(R.id.layoutNewInfo).isShown());
        AppDriver.tap(quote.findViewById(R.id.layoutNewInfo));
        endSlide(quote.findViewById(R.id.vpMarketStockQuote));
        RecyclerView news = ((CustomRefreshView) quote.findViewById(R.id.rlvStockNew)).getRecyclerView();
        AppDriver.waitUntil(() -> ((AbsRecyclerAdapter<?>) news.getAdapter()).getDataCount() == 1);
        assertEquals("HKEX turnover rises as technology names lead",
                ((TextView) news.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtNewTitle)).getText().toString());
        AppDriver.tap(quote.findViewById(R.id.txtBtnAnalysis));
        endSlide(quote.findViewById(R.id.vpMarketStockQuote));
        TextView issuer = quote.findViewById(R.id.txtPublisher);
        AppDriver.waitUntil(() -> issuer.isShown() && "SG".contentEquals(issuer.getText()));
        AppDriver.bringIntoWindow(issuer);
        assertEquals("HANG SENG INDEX", ((TextView) quote.findViewById(R.id.txtRelatedAssets)).getText().toString());
        assertEquals("Bull", ((TextView) quote.findViewById(R.id.txtSecurityNature)).getText().toString());
        assertEquals(top.warrant.expiry, ((TextView) quote.findViewById(R.id.txtDueDate)).getText().toString());
        quote.finish();

        // a harmless mistake: UB issues no HSI bull, so the list shows its empty state
        screen(warrants, "SG", "UB");
        View empty = ((CustomRefreshView) warrants.findViewById(R.id.rlvIncrease)).findViewById(R.id.txtTips);
        AppDriver.waitUntil(() -> empty != null && empty.isShown());
        assertEquals("No data", ((TextView) warrants.findViewById(R.id.rlvIncrease).findViewById(R.id.txtTips)).getText().toString());

        // the header's search finds a warrant by its code and opens its quote
        MarketBook.Day call = book.stock("21002");
        AppDriver.tap(warrants.findViewById(R.id.iv_right));
        Activity search = AppDriver.nextActivity();
        RecyclerView results = search.findViewById(R.id.searchContentList);
        AppDriver.type(AppDriver.firstEditText(search.findViewById(R.id.view_search)), "21002");
        AppDriver.waitUntil(() -> results.getChildCount() > 0);
        assertEquals(1, results.getChildCount());
        assertEquals("21002", ((TextView) results.getChildAt(0).findViewById(R.id.txtSymbolCode)).getText().toString());
        AppDriver.tap(results.getChildAt(0));
        TextView callQuote = AppDriver.nextActivity().findViewById(R.id.txtQuetoinfo);
        AppDriver.waitUntil(() -> callQuote.getText().toString().startsWith(shown(call.last) + "　"));
        assertTrue(callQuote.getText().toString().startsWith(shown(call.last) + "　"));
    }

    /** Opens the list's screening, taps its issuers (a chosen one again drops it) and completes it. */
    private static void screen(Activity warrants, String... issuers) throws Exception {
        AppDriver.tap(warrants.findViewById(R.id.labelScreening));
        AppDriver.waitUntil(() -> popup() != null && popup().isShowing());
        View screening = popup().getContentView();
        for (String issuer : issuers) {
            AppDriver.tap(chip(screening.findViewById(R.id.rlvVendors), issuer));
        }
        AppDriver.tap(screening.findViewById(R.id.btnComplete));
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The chip of a grid with the text. */
    private static View chip(RecyclerView grid, String text) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (text.contentEquals(((TextView) grid.getChildAt(i).findViewById(R.id.tv_pointer)).getText())) {
                return grid.getChildAt(i);
            }
        }
        throw new AssertionError("no chip " + text);
    }

    /** The code, price and change of each warrant, as a row shows them. */
    private static List<String> figures(List<MarketBook.Day> days) {
        List<String> figures = new ArrayList<>();
        for (MarketBook.Day day : days) {
            figures.add(day.code + " HKD " + shown(day.last) + " " + (day.changePercent().signum() > 0 ? "+" : "") + day.changePercent() + "%");
        }
        return figures;
    }

    /** The code, price and change of each row of the list, each scrolled into view as a user would. */
    private static List<String> shown(RecyclerView rows) {
        List<String> shown = new ArrayList<>();
        try {
            for (int i = 0; rows.isShown() && i < ((AbsRecyclerAdapter<?>) rows.getAdapter()).getDataCount(); i++) {
                View row = row(rows, i);
                shown.add(((TextView) row.findViewById(R.id.txtSymbolCode)).getText() + " " + ((TextView) row.findViewById(R.id.txtLastPrice)).getText()
                        + " " + ((TextView) row.findViewById(R.id.txtGain)).getText());
            }
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        return shown;
    }

    /** The list's row at the position, scrolled into view as a user would. */
    private static View row(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        AppDriver.idle(0);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A pager slides on drawn frames, which Robolectric doesn't draw: lets the slide's time pass and ends it. */
    private static void endSlide(ViewPager pages) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pages.computeScroll();
        pages.computeScroll();
    }

    private static String shown(java.math.BigDecimal price) {
        return new DecimalFormat("#,##0.000").format(price);
    }
}
