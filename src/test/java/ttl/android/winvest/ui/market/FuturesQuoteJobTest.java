package ttl.android.winvest.ui.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.FuturesPart;
import server.MarketBook;
import server.MarketDataPart;
import server.StubServers;
import ttl.android.winvest.AppDriver;
import ttl.android.winvest.R;
import ttl.android.winvest.custom_control.ttlStateView;
import ttl.android.winvest.model.enums.MarketDataCategory;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.ui.portfolios.FuturesJobTest;

/**
 * The futures and options quotes job: from the quote search, the futures client opens HSI
 * January futures (140015, streamed by the FNO market-data item's IFNO channel) and sees its
 * last price, bid and ask at the series' price, which then moves with the market, and its related
 * futures (the HSI months of the products that the app downloads after the login), and its chart,
 * the series' day by the minute; then a Tencent stock option's quote (its SNO channel) and its Stock
 * Options tab (400037: the month's strikes with their calls and puts); a code that no market lists
 * finds nothing. The futures portfolio's HSIZ6 position links to the same quote, where its price
 * moves with a tick.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp")
public class FuturesQuoteJobTest {
    @Before
    public void start() throws Exception {
        AppDriver.startServers();
        // the app connects its market-data providers when it starts (WinvestConfig), before these servers ran
        MDSManager.getInstance().startConnect(MarketDataCategory.FNO);
    }

    @After
    public void stop() throws Exception {
        AppDriver.stopServers();
    }

    @Test
    public void clientSeesFuturesAndOptionQuotesMove() throws Exception {
        Activity main = AppDriver.logIn("C005", "Passw0rd");
        AppDriver.waitUntil(() -> MDSManager.getInstance().isConnected(MarketDataCategory.FNO));
        AppDriver.tap(((ViewGroup) main.findViewById(R.id.layoutMainTabs)).getChildAt(1));
        AppDriver.tap(main.findViewById(R.id.quote_search));
        Activity search = AppDriver.nextActivity();
        EditText keyword = AppDriver.firstEditText(search.findViewById(R.id.view_search));
        RecyclerView results = search.findViewById(R.id.searchContentList);
        FuturesPart futures = StubServers.part(FuturesPart.class);

        AppDriver.type(keyword, "HSIZ9");
        View state = search.findViewById(R.id.searchStateView);
        AppDriver.waitUntil(() -> state.findViewById(R.id.txtTips) != null && "No data".contentEquals(((TextView) state.findViewById(R.id.txtTips)).getText()));
        assertEquals("No data", ((TextView) state.findViewById(R.id.txtTips)).getText().toString());

        AppDriver.type(keyword, "HSIF7");
        AppDriver.waitUntil(() -> firstRow(results).startsWith("HSIF7"));
        AppDriver.tap(results.getChildAt(0));
        Activity quote = AppDriver.nextActivity();
        View page = quote.getWindow().getDecorView();
        BigDecimal price = futures.price("HKFE", "HSIF7");
        AppDriver.waitUntil(() -> shows(page, R.id.txtLastPrice, price) && shows(page, R.id.txtAskPrice, price.add(BigDecimal.ONE)));
        assertShows(page, R.id.txtLastPrice, price);
        assertShows(page, R.id.txtBidPrice, price);
        assertShows(page, R.id.txtAskPrice, price.add(BigDecimal.ONE));
        // its chart page gets the day's bars by the minute (the page's one period) of the series' trades at its price
        WebView chart = quote.findViewById(R.id.chartWebView);
        List<List<String>> bars = MarketQuoteJobTest.points(MarketQuoteJobTest.pageCall(chart, null));
        MarketBook book = StubServers.part(MarketDataPart.class).book();
        assertEquals(book.chart(futures.day("HKFE", "HSIF7"), "OneMinute", Long.MIN_VALUE, Long.MAX_VALUE), bars);
        assertEquals(price, new BigDecimal(bars.get(bars.size() - 1).get(4)));
        assertTrue(chart.isShown() && !quote.findViewById(R.id.webStateView).isShown());

        // the market ticks until the index futures move a point
        for (int i = 0; i < 16 && futures.price("HKFE", "HSIF7").compareTo(price) == 0; i++) {
            MarketDataPart.tickNow();
        }
        BigDecimal moved = futures.price("HKFE", "HSIF7");
        AppDriver.waitUntil(() -> shows(page, R.id.txtLastPrice, moved));
        assertShows(page, R.id.txtLastPrice, moved);
        assertShows(page, R.id.txtBidPrice, moved);
        assertEquals(false, moved.compareTo(price) == 0);

        // its related futures: the months of its commodity, from the futures products that the app downloaded after the login
        RecyclerView related = page.findViewById(R.id.crvRelevantFutureList);
        AppDriver.waitUntil(() -> related.getChildCount() > 1 && related.getChildAt(1).findViewById(R.id.txtSymbolCode) != null);
        List<String> months = new ArrayList<>();
        for (int i = 0; i < related.getChildCount(); i++) {
            AppDriver.bringIntoWindow(related.getChildAt(i));
            months.add(((TextView) related.getChildAt(i).findViewById(R.id.txtSymbolCode)).getText().toString());
        }
        assertEquals(List.of("HSIZ6", "HSIF7"), months);
        quote.finish();

        AppDriver.type(keyword, "TCH380");
        AppDriver.waitUntil(() -> firstRow(results).startsWith("TCH380"));
        AppDriver.tap(results.getChildAt(0));
        View option = AppDriver.nextActivity().getWindow().getDecorView();
        BigDecimal premium = futures.price("HKEX", "TCH380L6");
        AppDriver.waitUntil(() -> shows(option, R.id.txtLastPrice, premium));
        assertShows(option, R.id.txtLastPrice, premium);
        assertShows(option, R.id.txtAskPrice, premium.add(new BigDecimal("0.01")));

        // its Options tab (400037): December, the Tencent options' month, and its strikes from the lowest, each with
        // its call's last price on its left and its put's on its right
        AppDriver.tap(option.findViewById(R.id.txtBtnOptions));
        // the pager slides to the page on drawn frames, which Robolectric doesn't draw: the slide's time passes and it ends
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        option.findViewById(R.id.vpMarketFNOQuote).computeScroll();
        RecyclerView strikes = option.findViewById(R.id.listMiddle);
        RecyclerView calls = option.findViewById(R.id.listLeft);
        RecyclerView puts = option.findViewById(R.id.listRight);
        AppDriver.waitUntil(() -> puts.getChildCount() == 2 && shows(puts.getChildAt(1), R.id.txtLastPrice, futures.price("HKEX", "TCH380X6"))
                && shows(calls.getChildAt(0), R.id.txtLastPrice, futures.price("HKEX", "TCH360L6")));
        ArrayList<View> month = new ArrayList<>();
        option.findViewById(R.id.navTabControl).findViewsWithText(month, "2026-12", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, month.size());
        String[][] table = {{"360.00", "TCH360L6", "TCH360X6"}, {"380.00", "TCH380L6", "TCH380X6"}};
        for (int i = 0; i < table.length; i++) {
            AppDriver.bringIntoWindow(strikes.getChildAt(i));
            assertEquals(table[i][0], ((TextView) strikes.getChildAt(i).findViewById(R.id.txtStrike)).getText().toString());
            assertShows(calls.getChildAt(i), R.id.txtLastPrice, futures.price("HKEX", table[i][1]));
            assertShows(puts.getChildAt(i), R.id.txtLastPrice, futures.price("HKEX", table[i][2]));
        }
        // the Put filter leaves the strikes with their puts
        AppDriver.tap(option.findViewById(R.id.rbnOptionPut));
        assertEquals(null, option.findViewById(R.id.listLeft));
        RecyclerView putsOnly = option.findViewById(R.id.listRight);
        AppDriver.waitUntil(() -> putsOnly.getChildCount() == 2);
        assertShows(putsOnly.getChildAt(1), R.id.txtLastPrice, futures.price("HKEX", "TCH380X6"));

        // the futures portfolio's HSIZ6 position links to the same quote
        FuturesJobTest.openCategory(main, FuturesJobTest.openPortfolio(main), 1);
        RecyclerView positions = main.findViewById(R.id.rootLayoutPortfoliosFnoi).findViewById(R.id.rvHoldPortfolioList);
        AppDriver.waitUntil(() -> positions.getChildCount() > 0 && !(positions.getChildAt(0) instanceof ttlStateView));
        Activity position = FuturesJobTest.openPosition(main.findViewById(R.id.rootLayoutPortfoliosFnoi));
        AppDriver.tap(position.findViewById(R.id.tv_check_stock_price));
        Activity heldQuote = AppDriver.nextActivity();
        assertEquals(quote.getClass(), heldQuote.getClass());
        View held = heldQuote.getWindow().getDecorView();
        BigDecimal last = futures.price("HKFE", "HSIZ6");
        AppDriver.waitUntil(() -> shows(held, R.id.txtLastPrice, last));
        assertShows(held, R.id.txtLastPrice, last);
        // the position's price moves with the market's ticks
        for (int i = 0; i < 16 && futures.price("HKFE", "HSIZ6").compareTo(last) == 0; i++) {
            MarketDataPart.tickNow();
        }
        BigDecimal next = futures.price("HKFE", "HSIZ6");
        AppDriver.waitUntil(() -> shows(held, R.id.txtLastPrice, next));
        assertShows(held, R.id.txtLastPrice, next);
        assertEquals(false, next.compareTo(last) == 0);
    }

    /** The code on the search's first result row, "" while there is none. */
    private static String firstRow(RecyclerView results) {
        return results.getChildCount() == 0 ? "" : ((TextView) results.getChildAt(0).findViewById(R.id.txtSymbolCode)).getText().toString();
    }

    private static boolean shows(View page, int id, BigDecimal price) {
        String text = ((TextView) page.findViewById(id)).getText().toString().replace(",", "");
        return text.matches("-?[0-9.]+") && new BigDecimal(text).compareTo(price) == 0;
    }

    /** Scrolls the view with the id into the window, as a user does to read it, and checks that it shows the price. */
    private static void assertShows(View page, int id, BigDecimal price) throws InterruptedException {
        AppDriver.bringIntoWindow(page.findViewById(id));
        assertEquals(((TextView) page.findViewById(id)).getText() + " for " + price, true, shows(page, id, price));
    }
}
