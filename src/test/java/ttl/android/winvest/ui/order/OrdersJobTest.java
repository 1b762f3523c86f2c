/*
 * Drives the trade screens of a logged-in client under Robolectric against test servers, using
 * AppDriver for taps, typing, waits and the next started activity. The main test places orders
 * through enter and buy, reaches the order book and the transactions page from the trade tabs, and
 * picks filter values from the latest pop-up window with choose. It then checks the Store's
 * account holdings and cash after the fill. Three tests add an entry to a company property map
 * from the WinvestConfig singleton and remove it in finally, so the entry does not stay for later
 * tests in the process. The other tests read views only after waiting for the server's replies to
 * fill them.
 */
package ttl.android.winvest.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;
import ttl.android.winvest.AppDriver;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.enums.TimeInForceType;
import ttl.android.winvest.model.enums.TradeCommand;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.config.OrderBookHistoryTabInfo;
import ttl.android.winvest.model.ui.config.OrderTypeTabInfo;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.order.activity.TradeHistoryActivity;
import ttl.android.winvest.ui.dialog.trade.orderUI.AbsOrderPreviewView;

/**
 * The orders job: from the trade tab, a buy at the last price fills and one below it stays open; a
 * quantity off the lot size is refused; the order book filters its orders by status, shows the open
 * order's detail, modifies and cancels it; the transactions page shows the fill, over the last 90
 * days too; a stock's detail screen opens the trade page on its bid price.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersJobTest {
    /**
     * The server store returned by startServers, kept so that tests can check client accounts and
     * instrument data after the app's calls.
     */
    private Store store;

    @Before
    public void start() throws Exception {
        // Each test gets its own run of the servers, which stop pairs with after the test.
        store = AppDriver.startServers();
    }

    @After
    public void stop() throws Exception {
        AppDriver.stopServers();
    }

    @Test
    public void clientPlacesOrdersThenModifiesAndCancelsTheOpenOne() throws Exception {
        Activity main = AppDriver.logIn("C001", "Passw0rd");
        // Index 2 of the main tab bar is the trade page; its quote button must be shown before a
        // code can be entered.
        AppDriver.tap(((LinearLayout) main.findViewById(R.id.layoutMainTabs)).getChildAt(2));
        AppDriver.waitUntil(() -> main.findViewById(R.id.txtBtnQuote).isShown());

        // Code 5 quotes at 64.500 (as the next test shows), so a buy at 64.50 fills at once; it is
        // the run's first order, reference 1.
        Activity result = buy(main, "5", "64.50", "400");
        assertEquals("1", text(result, R.id.txtReferenceID_value));
        AppDriver.tap(result.findViewById(R.id.btnConfirm));
        // Code 700 later quotes at 380.200, so a buy at 370.00 stays queued; it becomes order 2.
        AppDriver.tap(buy(main, "700", "370.00", "100").findViewById(R.id.btnConfirm));
        // 150 is not a multiple of the lot size 100, so the order passes the preview but is
        // refused with a toast.
        enter(main, "700", "370.00", "150");
        AppDriver.tap(AppDriver.shownDialog(R.id.btn_agree_confirm).findViewById(R.id.btn_agree_confirm));
        AppDriver.waitUntil(() -> "The quantity must be a multiple of the lot size 100".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("The quantity must be a multiple of the lot size 100", ShadowToast.getTextOfLatestToast());

        TabLayout tradeTabs = main.findViewById(R.id.tradeTabLayout);
        // Index 2 of the trade tabs opens the order book as a separate activity.
        AppDriver.tap(tradeTabs.getTabAt(2).view);
        Activity book = AppDriver.nextActivity();
        openOrderRow(book);
        // the status filter (All, Queued, Filled, Cancelled): Filled leaves the filled order 1 alone,
        // Queued the open order 2
        choose(book.findViewById(R.id.layout_all_status), 2);
        // With Filled chosen the list has two rows: the market header at 0 and order 1 at 1.
        RecyclerView rows = book.findViewById(R.id.rlv_data);
        AppDriver.waitUntil(() -> rows.getChildCount() == 2 && "Order No. 1".equals(text(rows.getChildAt(1), R.id.txtOrderCode)));
        assertEquals("Filled", text(book, R.id.tv_all_status));
        assertEquals("Order No. 1", text(rows.getChildAt(1), R.id.txtOrderCode));
        assertEquals(2, rows.getChildCount());
        // Queued is choice 1; the open order 2 returns at row 1.
        choose(book.findViewById(R.id.layout_all_status), 1);
        View open = openOrderRow(book);
        assertEquals("Queued", text(open, R.id.tvOrderState));
        // Tapping the order code opens the order's detail, whose quantity shows 100 shares,
        // matching order 2.
        AppDriver.tap(open.findViewById(R.id.txtOrderCode));
        assertEquals("100  shares", text(AppDriver.nextActivity(), R.id.tv_os_qty));
        AppDriver.tap(open.findViewById(R.id.txtModify));
        Activity modify = AppDriver.nextActivity();
        // The new price is typed into the first text field of the price control.
        AppDriver.type(AppDriver.firstEditText(modify.findViewById(R.id.spPriceControl)), "375.00");
        // the screen's quote fills its bid and ask rows, which move the button down
        AppDriver.waitUntil(() -> ((TextView) modify.findViewById(R.id.txtBidPrice)).length() > 0);
        // The modify button is tapped only after the bid row has filled, because the filling moves
        // the button.
        AppDriver.tap(modify.findViewById(R.id.btn_modify_buy));
        // After the preview is confirmed, the result screen shows the new price with the currency
        // and three decimals.
        AppDriver.tap(AppDriver.shownDialog(R.id.btn_agree_confirm).findViewById(R.id.btn_agree_confirm));
        assertEquals("HKD 375.000", text(AppDriver.nextActivity(), R.id.tv_price));

        // The row is fetched again after the book refreshes; cancelling order 2 with nothing
        // filled cancels all 100 shares.
        AppDriver.tap(openOrderRow(book).findViewById(R.id.txtCancel));
        AppDriver.tap(AppDriver.shownDialog(R.id.btn_agree_confirm).findViewById(R.id.btn_agree_confirm));
        assertEquals("100  shares", text(AppDriver.nextActivity(), R.id.tv_cancelled_qty));

        // Index 3 of the trade tabs opens the transactions page.
        AppDriver.tap(tradeTabs.getTabAt(3).view);
        Activity transactions = AppDriver.nextActivity();
        // findViewById returns null until a record row exists, so the wait checks for the view
        // before reading its text.
        AppDriver.waitUntil(() -> transactions.findViewById(R.id.txtRecordType) != null && "Buy HSBC HOLDINGS".equals(text(transactions, R.id.txtRecordType)));
        assertEquals("Buy HSBC HOLDINGS", text(transactions, R.id.txtRecordType));
        assertEquals("400", text(transactions, R.id.txtQty));
        assertEquals("Trade Date", text(transactions, R.id.tv_trade_date));
        // the date filter (7, 30, 90 days): the last 90 days list the fill too
        choose(transactions.findViewById(R.id.dayLayout), 2);
        // Choice 2 of the day filter is shown as "Last 90 Days".
        assertEquals("Last 90 Days", text(transactions, R.id.tvtDateFilter));
        AppDriver.waitUntil(() -> "Buy HSBC HOLDINGS".equals(text(transactions, R.id.txtRecordType)));
        assertEquals("Buy HSBC HOLDINGS", text(transactions, R.id.txtRecordType));
        // Reads the server's own record of the client's first account to check the fill's effect
        // there.
        Store.Account account = store.client("C001").accounts.get(0);
        // Holdings are keyed by market and code joined by "|"; 4400 includes the 400 shares bought
        // at 64.50.
        assertEquals(4400L, (long) account.holdings.get("HKEX|00005"));
        // BigDecimal.equals compares scale as well as value, so the expected cash must carry two
        // decimals like the stored amount.
        assertEquals(new BigDecimal("474135.50"), account.cash.get("HKD"));

        // a stock's detail screen: its bid price opens the trade page on the stock at that price
        AppDriver.tap(((LinearLayout) main.findViewById(R.id.layoutMainTabs)).getChildAt(1));
        AppDriver.tap(main.findViewById(R.id.quote_search));
        Activity search = AppDriver.nextActivity();
        AppDriver.type(AppDriver.firstEditText(search.findViewById(R.id.view_search)), "700");
        AppDriver.waitUntil(() -> ((RecyclerView) search.findViewById(R.id.searchContentList)).getChildCount() > 0);
        AppDriver.tap(((RecyclerView) search.findViewById(R.id.searchContentList)).getChildAt(0));
        Activity detail = AppDriver.nextActivity();
        AppDriver.waitUntil(() -> ((TextView) detail.findViewById(R.id.txtBidPrice)).length() > 0);
        // Tapping the bid price returns to the trade page on the main activity, which the checks
        // below read.
        AppDriver.tap(detail.findViewById(R.id.txtBidPrice));
        // the code comes first, then the stock's quote and the bid price in the price field
        AppDriver.waitUntil(() -> "380.200".equals(text(main, R.id.lastPriceTextView))
                && "380.2".equals(AppDriver.firstEditText(main.findViewById(R.id.spPriceControl)).getText().toString()));
        // The code field holds the five-digit padded code, 00700, though 700 was typed.
        assertEquals("00700", ((EditText) main.findViewById(R.id.etStockCode)).getText().toString());
        // The price field holds the bid as plain digits, 380.2, while the last price view shows
        // three decimals, 380.200.
        assertEquals("380.2", AppDriver.firstEditText(main.findViewById(R.id.spPriceControl)).getText().toString());
        assertEquals("380.200", text(main, R.id.lastPriceTextView));
    }

    @Test
    public void quoteButtonWorksAfterTheEmptyCodeBoxLosesFocus() throws Exception {
        Activity main = AppDriver.logIn("C001", "Passw0rd");
        AppDriver.tap(((LinearLayout) main.findViewById(R.id.layoutMainTabs)).getChildAt(2));
        AppDriver.waitUntil(() -> main.findViewById(R.id.txtBtnQuote).isShown());
        // the user taps the empty code box, then the quantity field, before typing the code
        AppDriver.tap(main.findViewById(R.id.etStockCode));
        // Focus moves from the empty code box to the quantity field before any code is typed.
        AppDriver.tap(AppDriver.firstEditText(main.findViewById(R.id.spQtyControl)));
        AppDriver.type(main.findViewById(R.id.etStockCode), "5");
        AppDriver.tap(main.findViewById(R.id.txtBtnQuote));
        AppDriver.waitUntil(() -> ((TextView) main.findViewById(R.id.lastPriceTextView)).length() > 0);
        // Code 5 must still quote, showing its last price 64.500.
        assertEquals("64.500", text(main, R.id.lastPriceTextView));
    }

    @Test
    public void marketPriceOnlyStopOrderModifyPreviewShowsItsStopPrice() {
        // The map is read with an unchecked cast; the stop-order tab put here is marked as
        // market-price only.
        Map<String, OrderTypeTabInfo> tabs = (Map<String, OrderTypeTabInfo>) WinvestConfig.getInstance().getCompanyProperty("InputOrderTypeTab");
        OrderTypeTabInfo stopTab = new OrderTypeTabInfo();
        stopTab.setMpriceOnly(true);
        tabs.put(OrderType.STOP_ORDER.name(), stopTab);
        try {
            OrderInfoResp order = new OrderInfoResp();
            order.setCommand(TradeCommand.ModifyOrder);
            order.setMarketID("HKEX");
            order.setCurrencyID("HKD");
            order.setOrderType(OrderType.STOP_ORDER);
            order.setPrice("63.00");
            order.setStopPrice("63.50");
            order.setQty("400");
            order.setFilledQty("0");
            // The footer is built on a bare Activity with a stop order being modified; none of the
            // order is filled.
            View footer = AbsOrderPreviewView.getOrderPreviewFooter(Robolectric.buildActivity(Activity.class).setup().get(),
                    AccountCategory.Securities, order, "0.000", "0", "0.00");

            // With the tab marked market-price only, the footer hides the trigger price row and
            // shows the original stop price, prefixed by the currency.
            assertEquals(View.GONE, footer.findViewById(R.id.layoutOrgTriggerPrice).getVisibility());
            assertEquals(View.VISIBLE, footer.findViewById(R.id.layoutOrgStopPrice).getVisibility());
            assertEquals("HKD 63.50", text(footer, R.id.txtOrgStopPriceValue));
        } finally {
            // Restores the shared config whether the asserts passed or not.
            tabs.remove(OrderType.STOP_ORDER.name());
        }
    }

    @Test
    public void stopOrderModifiedWithAPriceAndQuantityOpensItsPreview() throws Exception {
        Map<String, OrderTypeTabInfo> tabs = (Map<String, OrderTypeTabInfo>) WinvestConfig.getInstance().getCompanyProperty("InputOrderTypeTab");
        OrderTypeTabInfo stopTab = new OrderTypeTabInfo();
        // The stop-order tab here allows a price, so the modify screen takes both price and
        // quantity.
        stopTab.setEnablePrice(true);
        tabs.put(OrderType.STOP_ORDER.name(), stopTab);
        try {
            Activity main = AppDriver.logIn("C001", "Passw0rd");
            OrderInfoResp order = new OrderInfoResp();
            order.setMarketID("HKEX");
            order.setCurrencyID("HKD");
            order.setSymbolCode("00700");
            order.setSide(Side.BUY);
            order.setOrderType(OrderType.STOP_ORDER);
            order.setTimeInForce(TimeInForceType.DAY);
            order.setPrice("370.00");
            order.setStopPrice("371.00");
            order.setQty("100");
            order.setFilledQty("0");
            ActivityLaunchArgument argument = new ActivityLaunchArgument();
            argument.setArgumentType(AccountCategory.Securities.getCode());
            // The argument carries the securities category code and the order; function code
            // 200002 opens the modify screen with it.
            argument.setArgumentValue(order);
            ((BaseNewActivity) main).startActivity("200002", argument);
            Activity modify = AppDriver.nextActivity();
            // The modify button is tapped only after the bid row has filled, as on the trade page.
            AppDriver.waitUntil(() -> ((TextView) modify.findViewById(R.id.txtBidPrice)).length() > 0);
            AppDriver.tap(modify.findViewById(R.id.btn_modify_buy));
            // The preview dialog shown after the tap is what the test asserts.
            assertNotNull(AppDriver.shownDialog(R.id.btn_agree_confirm));
        } finally {
            tabs.remove(OrderType.STOP_ORDER.name());
        }
    }

    @Test
    public void tradeHistorySwitchedToTheFuturesAccountGivesItsTabsThatAccount() throws Exception {
        // History tabs are keyed by account category code; the futures category gets one tab,
        // function 100006FUT, with trade history.
        Map<String, List<OrderBookHistoryTabInfo>> tabs = (Map<String, List<OrderBookHistoryTabInfo>>) WinvestConfig.getInstance().getCompanyProperty("OrderHistoryTabInfo");
        OrderBookHistoryTabInfo futuresTab = new OrderBookHistoryTabInfo();
        futuresTab.setFunctionCode("100006FUT");
        futuresTab.setSupportHistory("Trade");
        tabs.put(AccountCategory.IndexFutures.getCode(), List.of(futuresTab));
        try {
            // C005 is the client with a stock account and a futures account.
            Activity main = AppDriver.logIn("C005", "Passw0rd");
            main.startActivity(new Intent(main, TradeHistoryActivity.class));
            Activity history = AppDriver.nextActivity();
            // Child 0 of layoutSwitchAcc opens the account dialog; row 1 of its list is the
            // futures account.
            AppDriver.tap(((ViewGroup) history.findViewById(R.id.layoutSwitchAcc)).getChildAt(0));
            Dialog accounts = AppDriver.shownDialog(R.id.btnConfirm);
            AppDriver.tap(((RecyclerView) accounts.findViewById(R.id.rvAccountList)).getChildAt(1));
            AppDriver.tap(accounts.findViewById(R.id.btnConfirm));
            ViewPager pages = history.findViewById(R.id.vp_recode);
            // The first page's launch argument is read from the arguments of the adapter's first
            // fragment.
            Bundle page = ((FragmentPagerAdapter) pages.getAdapter()).getItem(0).getArguments();
            // the client's futures account, not its stock account 1
            assertEquals("2", ((ActivityLaunchArgument) page.getSerializable(ActivityLaunchArgument.class.getName())).getArgumentValue2());
        } finally {
            // Restores the shared config whether the asserts passed or not.
            tabs.remove(AccountCategory.IndexFutures.getCode());
        }
    }

    /** Enters a buy on the trade page and confirms its preview; returns the order's result screen. */
    private static Activity buy(Activity main, String code, String price, String qty) throws Exception {
        // enter leaves the preview dialog showing, which is then confirmed here.
        enter(main, code, price, qty);
        Dialog preview = AppDriver.shownDialog(R.id.btn_agree_confirm);
        AppDriver.tap(preview.findViewById(R.id.btn_agree_confirm));
        return AppDriver.nextActivity();
    }

    /**
     * Order of steps: the code and quote come first, and price and quantity are typed only once
     * the quote shows a last price; the buy tap then raises the preview.
     */
    private static void enter(Activity main, String code, String price, String qty) throws Exception {
        AppDriver.type(main.findViewById(R.id.etStockCode), code);
        AppDriver.tap(main.findViewById(R.id.txtBtnQuote));
        AppDriver.waitUntil(() -> ((TextView) main.findViewById(R.id.lastPriceTextView)).length() > 0);
        AppDriver.type(AppDriver.firstEditText(main.findViewById(R.id.spPriceControl)), price);
        AppDriver.type(AppDriver.firstEditText(main.findViewById(R.id.spQtyControl)), qty);
        AppDriver.tap(main.findViewById(R.id.btnBuy));
    }

    /** Taps the filter and picks its pop-up's choice at the index. */
    private static void choose(View filter, int index) throws Exception {
        // The filter's choices appear in a pop-up window, not in the activity's own views.
        AppDriver.tap(filter);
        // The pop-up is found as the latest one shown on the application, and its choices list is
        // rlv_pup.
        RecyclerView choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rlv_pup);
        // Waits until the list holds the row at index, so the tap below has a view.
        AppDriver.waitUntil(() -> choices.getChildCount() > index);
        AppDriver.tap(choices.getChildAt(index));
    }

    /** The order book's row of order 2 (below its market's header), after the book has refreshed. */
    private static View openOrderRow(Activity book) throws Exception {
        RecyclerView rows = book.findViewById(R.id.rlv_data);
        // Row 0 is the market header, so order 2 is row 1; the wait lasts until the refreshed book
        // shows it there.
        AppDriver.waitUntil(() -> rows.getChildCount() > 1 && "Order No. 2".equals(text(rows.getChildAt(1), R.id.txtOrderCode)));
        View row = rows.getChildAt(1);
        assertEquals("Order No. 2", text(row, R.id.txtOrderCode));
        return row;
    }

    private static String text(Object screen, int id) {
        // Accepts an Activity or a View as the root for the lookup; any other type fails the cast.
        View view = screen instanceof Activity ? ((Activity) screen).findViewById(id) : ((View) screen).findViewById(id);
        return ((TextView) view).getText().toString();
    }
}
