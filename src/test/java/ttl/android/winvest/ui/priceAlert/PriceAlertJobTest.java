package ttl.android.winvest.ui.priceAlert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

import java.math.BigDecimal;
import java.util.List;

import server.MessagePart;
import server.Store;
import ttl.android.winvest.AppDriver;
import ttl.android.winvest.R;

/**
 * The price alert job: from the watchlist's edit page the client sets alerts on two stocks (once
 * with the price left empty, which the screen does not send), sees both in My Alerts (the user
 * tab), amends one and deletes the other; the market-data stub holds what the list shows. When the
 * price reaches the alert that is left, the message centre's price-alert type lists it, and its
 * query row opens the stock's quote.
 */
@RunWith(RobolectricTestRunner.class)
public class PriceAlertJobTest {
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
    public void alertsSetOnTwoStocksAreListedAmendedAndDeleted() throws Exception {
        Activity main = AppDriver.logIn("C001", "Passw0rd");
        AppDriver.tap(((ViewGroup) main.findViewById(R.id.layoutMainTabs)).getChildAt(1));
        addToWatchlist(main, "700", true);
        addToWatchlist(main, "5", false);
        AppDriver.tap(main.findViewById(R.id.tv_market_edit));
        Activity edit = AppDriver.nextActivity();

        Activity alert = open(rowOf(edit.findViewById(R.id.rlvFavoriteEidt), R.id.txtSymbolCode, "00700").findViewById(R.id.imgRemind));
        AppDriver.tap(alert.findViewById(R.id.ckPriceMin));
        assertFalse(alert.findViewById(R.id.right_tv).isClickable());
        List<MessagePart.Alert> held = MessagePart.running.alerts;
        assertTrue(held.isEmpty());
        type(alert, R.id.etPriceMin, "370");
        save(alert);
        AppDriver.waitUntil(alert::isFinishing);
        assertTrue(alert.isFinishing());
        Activity second = open(rowOf(edit.findViewById(R.id.rlvFavoriteEidt), R.id.txtSymbolCode, "00005").findViewById(R.id.imgRemind));
        AppDriver.tap(second.findViewById(R.id.ckPriceMax));
        type(second, R.id.etPriceMax, "66");
        save(second);
        AppDriver.waitUntil(second::isFinishing);
        edit.finish();

        AppDriver.tapUserRow(main, "myAlerts_title");
        Activity list = AppDriver.nextActivity();
        RecyclerView rows = list.findViewById(R.id.rlvPriceAlert).findViewById(R.id.rlv_data);
        assertEquals("Price rises to 66.000", text(rowOf(rows, R.id.tv_stoke_code, "00005"), R.id.txtPriceRice));
        assertEquals("Price falls to 370.000", text(rowOf(rows, R.id.tv_stoke_code, "00700"), R.id.txtPriceFall));

        // the rows name their stocks once the app has their quotes, which redraw the rows
        AppDriver.waitUntil(() -> AppDriver.row(rows, R.id.label_stockName, "HSBC HOLDINGS") != null && AppDriver.row(rows, R.id.label_stockName, "TENCENT") != null);
        alert = open(rowOf(rows, R.id.tv_stoke_code, "00005").findViewById(R.id.tv_modify));
        type(alert, R.id.etPriceMax, "67");
        // the list reloads after the change and asks for its stocks' quotes again: the new prices show once they have come
        store.instrument("HKEX", "00005").last = new BigDecimal("65.00");
        store.instrument("HKEX", "00700").last = new BigDecimal("385.00");
        save(alert);
        AppDriver.waitUntil(() -> AppDriver.row(rows, R.id.txtPriceRice, "Price rises to 67.000") != null
                && AppDriver.row(rows, R.id.txtLastPrice, "65.000") != null && AppDriver.row(rows, R.id.txtLastPrice, "385.000") != null);
        assertEquals("Price rises to 67.000", text(rowOf(rows, R.id.tv_stoke_code, "00005"), R.id.txtPriceRice));

        AppDriver.tap(rowOf(rows, R.id.tv_stoke_code, "00700").findViewById(R.id.tv_delete));
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        AppDriver.waitUntil(() -> held.size() == 1 && rows.getChildAt(1) != null && rows.getChildAt(1).findViewById(R.id.tv_stoke_code) == null);
        assertEquals(1, held.size());
        assertEquals("00005", held.get(0).instrument.code);
        assertEquals(new BigDecimal("67"), held.get(0).priceMax);
        assertEquals("00005", text(rows.getChildAt(0), R.id.tv_stoke_code));
        assertTrue(rows.getChildAt(1).findViewById(R.id.tv_stoke_code) == null);

        store.instrument("HKEX", "00005").last = new BigDecimal("67.10");
        Activity centre = open(main.findViewById(R.id.iv_right));
        RecyclerView types = centre.findViewById(R.id.rv_message);
        // the price alerts' row shows the message that the alert posted once the centre has the server's messages
        AppDriver.waitUntil(() -> AppDriver.row(types, R.id.tv_messageContent, "HSBC HOLDINGS (00005) is at 67.10.") != null);
        AppDriver.tapWhenShown(types, () -> AppDriver.row(types, R.id.tv_messageTitle, "Price Alerts"));
        Activity log = AppDriver.nextActivity();
        RecyclerView fired = log.findViewById(R.id.rlvPriceAlert).findViewById(R.id.rlv_data);
        // the row names the stock once the app has its quote
        AppDriver.waitUntil(() -> fired.getChildCount() > 0 && String.valueOf(text(fired.getChildAt(0), R.id.tv_content)).startsWith("00005 HSBC HOLDINGS"));
        String firedText = text(fired.getChildAt(0), R.id.tv_content);
        assertTrue(firedText, firedText.startsWith("00005 HSBC HOLDINGS reached your alert price 67.100"));
        assertEquals(1, fired.getChildCount());
        // the row's query row opens the stock's quote
        Activity quote = open(fired.getChildAt(0).findViewById(R.id.rl_query));
        View page = quote.getWindow().getDecorView();
        AppDriver.waitUntil(() -> String.valueOf(text(page, R.id.txtSymbolName)).contains("HSBC"));
        assertTrue(text(page, R.id.txtSymbolName).contains("HSBC"));
    }

    /** Searches the code and adds the stock to the first watchlist group (made first when newGroup). */
    private static void addToWatchlist(Activity main, String code, boolean newGroup) throws Exception {
        AppDriver.tap(main.findViewById(R.id.quote_search));
        Activity search = AppDriver.nextActivity();
        AppDriver.type(AppDriver.firstEditText(search.findViewById(R.id.view_search)), code);
        RecyclerView found = search.findViewById(R.id.searchContentList);
        AppDriver.waitUntil(() -> found.getChildCount() > 0);
        AppDriver.tap(found.getChildAt(0).findViewById(R.id.iv_pic_add));
        Dialog choose = AppDriver.shownDialog(R.id.rvSelfGroupList);
        if (newGroup) {
            AppDriver.tap(choose.findViewById(R.id.txtCreateSelfGroup));
            Dialog name = AppDriver.shownDialog(R.id.etInputName);
            AppDriver.type(name.findViewById(R.id.etInputName), "Alerts");
            AppDriver.tap(name.findViewById(R.id.txtConfirm));
        }
        RecyclerView groups = choose.findViewById(R.id.rvSelfGroupList);
        AppDriver.waitUntil(() -> groups.getChildCount() > 0);
        AppDriver.tap(groups.getChildAt(0));
        AppDriver.tap(choose.findViewById(R.id.txtConfirm));
        search.finish();
    }

    private static Activity open(View view) throws Exception {
        AppDriver.tap(view);
        return AppDriver.nextActivity();
    }

    /**
     * Taps the alert screen's field of the id and types the text into it. The screen enables Save
     * as the focused field is left, which it finds through getCurrentFocus: Robolectric's activity
     * answers that only when told, so the test tells it the field that the tap focused.
     */
    private static void type(Activity alert, int id, String text) throws Exception {
        AppDriver.tap(alert.findViewById(id));
        shadowOf(alert).setCurrentFocus(alert.getWindow().getCurrentFocus());
        AppDriver.type(alert.findViewById(id), text);
    }

    /** Taps the alert screen's Save. */
    private static void save(Activity alert) throws Exception {
        AppDriver.tap(alert.findViewById(R.id.right_tv));
    }

    /** Waits until the list shows a row whose view of the id has the text, and returns that row. */
    private static View rowOf(RecyclerView rows, int id, String text) throws InterruptedException {
        AppDriver.waitUntil(() -> AppDriver.row(rows, id, text) != null);
        View row = AppDriver.row(rows, id, text);
        if (row == null) {
            throw new AssertionError("no row " + text);
        }
        return row;
    }

    private static String text(View row, int id) {
        TextView view = row == null ? null : row.findViewById(id);
        return view == null ? null : view.getText().toString();
    }
}
