/*
 * Drives the logged-in app through the quote tab's market page against stub servers and checks
 * each screen against the server's own MarketBook: the index row, the Top Gainers ranking, the
 * Quarter Gainers ranking and the index detail. The book is read once after the ticks, and every
 * expected string is built from it. Each screen is opened by tapping a view, taken with
 * AppDriver.nextActivity and finished before the next one is opened from the main activity. Prices
 * go through the shown formatter, and list rows are read through row, which scrolls each position
 * into view first.
 */
package ttl.android.winvest.ui.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import server.MarketBook;
import server.MarketDataPart;
import server.StubServers;
import ttl.android.winvest.AppDriver;
import ttl.android.winvest.R;

/**
 * The market page job: after some ticks of the market-data server, the quote tab's market page
 * shows the index at the server's value; its top gainers open the full ranking (400023) in the
 * server's order with each stock's change, its Quarter Gainers (400022) by the change over the
 * quarter with that figure, and the index opens its detail (140011) with the day's range.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketRankingJobTest {

    @Before
    public void start() throws Exception {
        // @After runs even after a failed assertion, so the servers are stopped however the test
        // ends.
        AppDriver.startServers();
    }

    @After
    public void stop() throws Exception {
        AppDriver.stopServers();
    }

    @Test
    public void theMarketPageShowsTheIndexAndTheRankingsOfTheServer() throws Exception {
        // Three ticks move the market data before the book is read, so the page must show the
        // ticked state.
        for (int i = 0; i < 3; i++) {
            MarketDataPart.tickNow();
        }
        MarketBook book = StubServers.part(MarketDataPart.class).book();
        Activity main = AppDriver.logIn("C001", "Passw0rd");
        // Child 1 of the main tab bar is the quote tab.
        AppDriver.tap(((ViewGroup) main.findViewById(R.id.layoutMainTabs)).getChildAt(1));
        ViewPager head = main.findViewById(R.id.quote_headViewPager);
        // Page 1 exists only once the adapter is set and holds more than one page. Passing false
        // to setCurrentItem skips the smooth scroll, which would need drawn frames.
        AppDriver.waitUntil(() -> head.getAdapter() != null && head.getAdapter().getCount() > 1);
        head.setCurrentItem(1, false);
        RecyclerView index = main.findViewById(R.id.indexRecyclerView);
        // This waits for the exact index text rather than for any row, so the asserts below run
        // only after the book's value has arrived.
        AppDriver.waitUntil(() -> index.getChildCount() > 0 && index.getChildAt(0).findViewById(R.id.tv_index_value) != null
                && shown(book.index("HSI").last).contentEquals(((TextView) index.getChildAt(0).findViewById(R.id.tv_index_value)).getText()));
        assertEquals("HANG SENG INDEX", ((TextView) index.getChildAt(0).findViewById(R.id.tv_index_name)).getText().toString());
        assertEquals(shown(book.index("HSI").last), ((TextView) index.getChildAt(0).findViewById(R.id.tv_index_value)).getText().toString());

        // The menu is read with no wait of its own, so its first child must already be laid out by
        // the time the index value shows.
        assertEquals("52-Week High/Low", ((TextView) ((RecyclerView) main.findViewById(R.id.rvTopRankMenu)).getChildAt(0).findViewById(R.id.txtTopRankName)).getText().toString());

        RecyclerView gainers = main.findViewById(R.id.rv_market_gainer);
        AppDriver.waitUntil(() -> gainers.getChildCount() > 0 && gainers.getChildAt(0).findViewById(R.id.txtTopRankTitle) != null);
        assertEquals("Top Gainers", ((TextView) gainers.getChildAt(0).findViewById(R.id.txtTopRankTitle)).getText().toString());
        AppDriver.tap(gainers.getChildAt(0));
        Activity ranking = AppDriver.nextActivity();
        RecyclerView rows = ranking.findViewById(R.id.rlv_data);
        // isShown needs the row and every ancestor to be visible, so this waits for the ranking
        // screen to be on display, not just bound.
        AppDriver.waitUntil(() -> rows.getChildCount() > 0 && rows.getChildAt(0).findViewById(R.id.txtInstrumentID) != null
                && rows.getChildAt(0).findViewById(R.id.txtInstrumentID).isShown());
        List<String> expected = new ArrayList<>();
        // The expected order is the book's NetGainPercent ranking. Only as many rows as the book
        // ranks are read, so any extra rows on screen go unchecked.
        for (MarketBook.Day day : book.ranking("NetGainPercent")) {
            expected.add(day.code);
        }
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < expected.size(); i++) {
            shown.add(((TextView) row(rows, i).findViewById(R.id.txtInstrumentID)).getText().toString());
        }
        assertEquals(expected, shown);
        MarketBook.Day top = book.ranking("NetGainPercent").get(0);
        // The book's percentage is rounded HALF_UP to two places, so 3.456 becomes "3.46%".
        assertEquals(top.changePercent().setScale(2, RoundingMode.HALF_UP) + "%",
                ((TextView) row(rows, 0).findViewById(R.id.txtGain)).getText().toString());
        ranking.finish();

        // the ranking picker's Quarter Gainers (400022): the stocks by their change over the quarter, each showing it
        RecyclerView menu = main.findViewById(R.id.rvTopRankMenu);
        // quarter stays null until an item titled Quarter Gainers is tapped. The loop condition
        // then ends the search.
        Activity quarter = null;
        // The bound is the adapter's item count rather than the child count, because row scrolls
        // so that off-screen entries are reached too.
        for (int i = 0; quarter == null && i < menu.getAdapter().getItemCount(); i++) {
            View item = row(menu, i);
            if ("Quarter Gainers".contentEquals(((TextView) item.findViewById(R.id.txtTopRankName)).getText())) {
                AppDriver.tap(item);
                quarter = AppDriver.nextActivity();
            }
        }
        RecyclerView risers = quarter.findViewById(R.id.rlv_data);
        AppDriver.waitUntil(() -> risers.getChildCount() > 0 && risers.getChildAt(0).findViewById(R.id.txtSelectionType) != null
                && risers.getChildAt(0).findViewById(R.id.txtSelectionType).isShown());
        List<MarketBook.Day> byQuarter = book.ranking("Code");
        // Highest QuarterRise comes first. List.sort is stable, so ties keep their Code order.
        byQuarter.sort(Comparator.comparing((MarketBook.Day day) -> book.figure(day, "QuarterRise")).reversed());
        List<String> risen = new ArrayList<>();
        List<String> shownRisen = new ArrayList<>();
        for (int i = 0; i < byQuarter.size(); i++) {
            // A rise of 12.345 for 00700 gives "00700 Quarter Gainers:12.35%". The screen side
            // joins the code and the selection-type text with one space, so that text must read
            // "Quarter Gainers:12.35%".
            risen.add(byQuarter.get(i).code + " Quarter Gainers:" + book.figure(byQuarter.get(i), "QuarterRise").setScale(2, RoundingMode.HALF_UP) + "%");
            View row = row(risers, i);
            shownRisen.add(((TextView) row.findViewById(R.id.txtInstrumentID)).getText() + " " + ((TextView) row.findViewById(R.id.txtSelectionType)).getText());
        }
        assertEquals(risen, shownRisen);
        quarter.finish();

        // index still refers to the main activity's list, whose first row opens the HSI detail.
        AppDriver.tap(index.getChildAt(0));
        Activity detail = AppDriver.nextActivity();
        AppDriver.waitUntil(() -> detail.findViewById(R.id.txtDayHigh) != null
                && ("HKD " + shown(book.index("HSI").high)).contentEquals(((TextView) detail.findViewById(R.id.txtDayHigh)).getText()));
        assertTrue(((TextView) detail.findViewById(R.id.txtSymbolName)).getText().toString().contains("HANG SENG INDEX"));
        assertEquals("HKD " + shown(book.index("HSI").high), ((TextView) detail.findViewById(R.id.txtDayHigh)).getText().toString());
    }

    /** The list's row at the position, scrolled into view as a user would. */
    private static View row(RecyclerView list, int position) throws InterruptedException {
        // scrollToPosition only requests a layout. AppDriver.idle(0) is relied on to run that
        // layout before the holder is looked up.
        list.scrollToPosition(position);
        AppDriver.idle(0);
        // If the position is still not laid out, the holder lookup returns null and this line
        // throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String shown(BigDecimal value) {
        // The result has three fixed decimals with grouping: 17123.4 gives 17,123.400.
        // DecimalFormat rounds HALF_EVEN by default, and its symbols follow the default locale.
        return new DecimalFormat("#,##0.000").format(value);
    }

}
