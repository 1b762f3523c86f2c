/*
 * Starts the stub servers before each test and stops them after it, and runs three tests on that
 * base. One puts a fractional spread table into the process-wide RuntimeData and reads a
 * stop-trigger price through it. One drives the logged-in app from the portfolio tab through a
 * position's detail into a futures order and the order book, using the static navigation helpers
 * below. One builds a stock options order form on a bare activity and reads its max popup. The
 * recursive helpers walk a whole view tree, so they see rows in any list under a screen, and text
 * reads one TextView from either an Activity or a View.
 */
package ttl.android.winvest.ui.portfolios;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.FuturesPart;
import server.StubServers;
import ttl.android.winvest.AppDriver;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.custom_control.ttlInputStopTriggerLayoutControl;
import ttl.android.winvest.custom_control.ttlPriceSpanControl;
import ttl.android.winvest.custom_control.ttlStateView;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.admin.FractionalPriceItemResp;
import ttl.android.winvest.model.ui.admin.FractionalPriceResp;
import ttl.android.winvest.model.ui.admin.SpreadTabletResp;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.order.orderUI.StockOptionsInputOrderView;

/**
 * The futures and stock options job: a client with a stock, a futures and a stock options account
 * sees the futures account's balance and position (300013, 300017), the position's detail (300018),
 * buys a futures contract from there, which the futures order book shows, and sees the stock
 * options position and its detail (300008, 300019).
 */
@RunWith(RobolectricTestRunner.class)
public class FuturesJobTest {
    @Before
    public void start() throws Exception {
        AppDriver.startServers();
    }

    @After
    public void stop() throws Exception {
        AppDriver.stopServers();
    }

    /**
     * The table maps the decimal 0.5 to the displayed tick .16 with two places under the
     * denominator 32, so the trigger field's 12.16 must read back as 12.5.
     */
    @Test
    public void stopTriggerPricesKeepTheirTickTableAndReadThroughTheDenominator() {
        // thirty-seconds shown as hundredths: 1/2 is shown as .16
        FractionalPriceItemResp half = new FractionalPriceItemResp();
        half.setDecimalPrice(new BigDecimal("0.5"));
        half.setTickDecimalPrice(new BigDecimal("0.16"));
        half.setTickDecimalPlace(new BigDecimal(2));
        FractionalPriceResp thirtySeconds = new FractionalPriceResp();
        thirtySeconds.setPriceDenominator("32");
        thirtySeconds.setPriceList(Arrays.asList(half));
        SpreadTabletResp table = new SpreadTabletResp();
        table.setFractionalPriceList(Arrays.asList(thirtySeconds));
        // RuntimeData is process-wide, so the finally block clears its cache, or the table would
        // outlive this test.
        RuntimeData.getInstance().updateSpreadTable(AccountCategory.IndexFutures, table);
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            ttlInputStopTriggerLayoutControl control = new ttlInputStopTriggerLayoutControl(activity);
            // The code "A" must reach the inner trigger price control, which the first assertion
            // checks before any price is read.
            control.setSpreadTableCode(AccountCategory.IndexFutures, MarketID.HKFE, "A");
            control.setPriceDenominator(AccountCategory.IndexFutures, MarketID.HKFE, "32");

            ttlPriceSpanControl trigger = control.findViewById(R.id.spTriggerPriceControl);
            assertEquals("A", trigger.getSpreadTableCode());
            trigger.setText("12.16");
            // Trace: the whole part 12 stays, and .16 is found in the table as 0.5, giving 12.5.
            // compareTo ignores scale, so 12.5 and 12.50 both pass where equals would fail.
            assertEquals(0, new BigDecimal("12.5").compareTo(trigger.getActuallyValue()));
        } finally {
            RuntimeData.getInstance().clearCache();
        }
    }

    @Test
    public void clientSeesPositionsAndBuysAFuturesContract() throws Exception {
        // C005 holds a stock, a futures and a stock options account; category tab 1 is the futures
        // page and tab 2 the options page.
        Activity main = AppDriver.logIn("C005", "Passw0rd");
        TabLayout accounts = openPortfolio(main);
        openCategory(main, accounts, 1);
        View futures = main.findViewById(R.id.rootLayoutPortfoliosFnoi);
        // The balances arrive asynchronously, so the test waits for the equity before reading any
        // field of the page.
        AppDriver.waitUntil(() -> "413,000.00".equals(text(futures, R.id.txtTotalEquity)));
        assertEquals("413,000.00", text(futures, R.id.txtTotalEquity));
        assertEquals("13,000.00", text(futures, R.id.txtUnrealizedPL));
        // The number's grouping commas are stripped because BigDecimal cannot parse them.
        assertEquals(WinvestPreferenceManager.getInstance().getProfitLossColor(new BigDecimal(text(futures, R.id.txtTodayPL).replace(",", ""))),
                ((TextView) futures.findViewById(R.id.txtTodayPL)).getCurrentTextColor());
        assertEquals("P/L %", text(futures, R.id.tv_label_percent_tip));
        Activity detail = openPosition(futures);
        assertEquals("2", text(detail, R.id.txtNet));
        assertEquals("18,280.000", text(detail, R.id.txtRefPrice));

        // Order Trade on the position detail fills the main screen's order form with the
        // contract's code, HSIZ6.
        AppDriver.tap(detail.findViewById(R.id.txtOrderTrade));
        AppDriver.waitUntil(() -> "HSIZ6".equals(((EditText) main.findViewById(R.id.etStockCode)).getText().toString()));
        assertEquals("HSIZ6", ((EditText) main.findViewById(R.id.etStockCode)).getText().toString());
        AppDriver.type(AppDriver.firstEditText(main.findViewById(R.id.spPriceControl)), "18200");
        AppDriver.type(AppDriver.firstEditText(main.findViewById(R.id.spQtyControl)), "1");
        AppDriver.tap(main.findViewById(R.id.btnBuy));
        // shownDialog waits for the order preview that holds the agree button.
        Dialog preview = AppDriver.shownDialog(R.id.btn_agree_confirm);
        AppDriver.tap(preview.findViewById(R.id.btn_agree_confirm));
        Activity result = AppDriver.nextActivity();
        // "1" is the reference ID of the first order that the futures stub takes.
        assertEquals("1", text(result, R.id.txtReferenceID_value));
        AppDriver.tap(result.findViewById(R.id.btnConfirm));

        // Tab 2 of the trade strip opens the order book, and tab 1 of its account strip shows the
        // futures orders.
        AppDriver.tap(((TabLayout) main.findViewById(R.id.tradeTabLayout)).getTabAt(2).view);
        Activity book = AppDriver.nextActivity();
        AppDriver.tap(((TabLayout) book.findViewById(R.id.accTypeTab)).getTabAt(1).view);
        View books = book.getWindow().getDecorView();
        // Each poll scrolls every order list to its second row before collecting symbols, because
        // the first row is the market's header. The book shows the symbol with its expiry.
        AppDriver.waitUntil(() -> {
            showSecondRows(books);
            return texts(books, R.id.txtSymbolCode).contains("HSIZ6-2026-12");
        });
        assertEquals(List.of("HSIZ6-2026-12"), texts(books, R.id.txtSymbolCode));
        assertEquals(List.of("Queued"), texts(books, R.id.tvOrderState));
        FuturesPart part = StubServers.part(FuturesPart.class);
        // Only one order reached the stub, so the book's single row is that buy.
        assertEquals(1, part.orders.size());

        // The portfolio tab is opened again because the order flow left the trade tab showing.
        accounts = openPortfolio(main);
        openCategory(main, accounts, 2);
        View options = main.findViewById(R.id.rootLayoutPortfoliosOOP);
        AppDriver.waitUntil(() -> "270.00".equals(text(options, R.id.txtTodayPL)));
        assertEquals("270.00", text(options, R.id.txtTodayPL));
        // A positive 270 must take the preference manager's colour for a gain.
        assertEquals(WinvestPreferenceManager.getInstance().getProfitLossColor(new BigDecimal("270")),
                ((TextView) options.findViewById(R.id.txtTodayPL)).getCurrentTextColor());
        Activity optionDetail = openPosition(options);
        assertEquals("3", text(optionDetail, R.id.txtNet));
        assertEquals("6.700", text(optionDetail, R.id.txtRefPrice));
    }

    @Test
    public void stockOptionsMaxPopupOffersWhatTheBuyingPowerPaysAndTheNetHeld() throws Exception {
        // The form is set as the activity's content, so its views are attached before the click.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StockOptionsInputOrderView order = new StockOptionsInputOrderView(activity);
        activity.setContentView(order);
        order.setLotSize(BigDecimal.ONE);
        order.setMultiplier(new BigDecimal("100"));
        // Only the buying power of 10,000 matters here; the other arguments are left empty or
        // null.
        order.setBuyingPower("", new BigDecimal("10000"), null, null);
        order.setFloatingPLAndNet(BigDecimal.ZERO, new BigDecimal("3"));
        order.setPrice(new BigDecimal("6.70"));
        // no screen holds this form today, so its icon is clicked as its own listener takes it
        order.findViewById(R.id.imgMaxBuySell).performClick();
        // Robolectric keeps the latest popup window on the application's shadow, which is how the
        // popup is found. One contract costs 6.70 x 100 x lot size 1 = 670, and 10,000 / 670 =
        // 14.93, so the form offers 14 whole contracts.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // 10,000 pays 14 contracts at 6.70 x 100
        assertEquals("14", text(popup, R.id.txtMaxBuy));
        // The sell maximum is the net held, 3, set through setFloatingPLAndNet.
        assertEquals("3", text(popup, R.id.txtMaxSell));
    }

    /** Opens the main screen's portfolio tab and returns its strip of account categories. */
    public static TabLayout openPortfolio(Activity main) throws Exception {
        // Child 3 of the main tab bar is the portfolio tab. The categories load after the tab
        // opens, so the test waits for more than two tabs, which makes indices 1 and 2 safe to
        // tap.
        AppDriver.tap(((LinearLayout) main.findViewById(R.id.layoutMainTabs)).getChildAt(3));
        TabLayout accounts = main.findViewById(R.id.accTypeTab);
        AppDriver.waitUntil(() -> accounts.getTabCount() > 2);
        return accounts;
    }

    /** Taps an account category's tab; the pager's smooth scroll to its page runs on draws, which happen on no clock here: it is run to its end. */
    public static void openCategory(Activity main, TabLayout accounts, int index) throws Exception {
        AppDriver.tap(accounts.getTabAt(index).view);
        ViewPager pages = main.findViewById(R.id.portfoliosViewPager);
        // Idling one second of the paused clock runs the tap's posted work and lets the scroll's
        // duration pass. computeScroll then moves the pager as a draw would, and idle(0) runs what
        // that posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pages.computeScroll();
        AppDriver.idle(0);
    }

    /** Opens the market's section of the page's position list and taps its first position; returns the detail screen. */
    public static Activity openPosition(View page) throws Exception {
        RecyclerView list = page.findViewById(R.id.rvHoldPortfolioList);
        // the list shows its loading state until the positions come
        AppDriver.waitUntil(() -> list.getChildCount() > 0 && !(list.getChildAt(0) instanceof ttlStateView));
        // Tapping the first row, the market's header, expands its section; the adapter then holds
        // more than the header.
        AppDriver.tap(list.getChildAt(0));
        AppDriver.waitUntil(() -> list.getAdapter().getItemCount() > 1);
        // Scrolling to row 1 and idling lays out the first position, which the test takes as the
        // last laid-out child.
        list.scrollToPosition(1);
        AppDriver.idle(0);
        AppDriver.tap(list.getChildAt(list.getChildCount() - 1));
        return AppDriver.nextActivity();
    }

    /** Scrolls each order list under the view to its second row (the first order below its market's header). */
    private static void showSecondRows(View view) {
        // Only lists with the id rlv_data are scrolled, but the recursion visits every child of
        // every group.
        if (view instanceof RecyclerView && view.getId() == R.id.rlv_data) {
            ((RecyclerView) view).scrollToPosition(1);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            showSecondRows(((ViewGroup) view).getChildAt(i));
        }
    }

    /** The texts of the shown views with the id under the view. */
    private static List<String> texts(View view, int id) {
        List<String> texts = new ArrayList<>();
        // Visibility is checked only on the matching view itself, so the recursion still enters
        // hidden groups. Texts come out in depth-first tree order.
        if (view.getVisibility() == View.VISIBLE && view.getId() == id && view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i), id));
        }
        return texts;
    }

    private static String text(Object screen, int id) {
        // The view must exist and be a TextView, or the cast or call fails.
        View view = screen instanceof Activity ? ((Activity) screen).findViewById(id) : ((View) screen).findViewById(id);
        return ((TextView) view).getText().toString();
    }
}
