package ttl.android.winvest.ui.priceAlert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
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
import org.robolectric.annotation.Config;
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
 * price reaches the alert that is left, the message centre's price-alert type lists it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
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
        ((ViewGroup) main.findViewById(R.id.layoutMainTabs)).getChildAt(1).performClick();
        settle();
        addToWatchlist(main, "700", true);
        addToWatchlist(main, "5", false);
        main.findViewById(R.id.tv_market_edit).performClick();
        Activity edit = AppDriver.nextActivity();
        settle();

        Activity alert = open(rowOf(edit.findViewById(R.id.rlvFavoriteEidt), R.id.txtSymbolCode, "00700").findViewById(R.id.imgRemind));
        AppDriver.tap(alert.findViewById(R.id.ckPriceMin));
        save(alert);
        assertFalse(alert.isFinishing());
        List<MessagePart.Alert> held = MessagePart.running.alerts;
        assertTrue(held.isEmpty());
        AppDriver.tap(alert.findViewById(R.id.ckPriceMin));
        ((EditText) alert.findViewById(R.id.etPriceMin)).setText("370");
        save(alert);
        assertTrue(alert.isFinishing());
        alert = open(rowOf(edit.findViewById(R.id.rlvFavoriteEidt), R.id.txtSymbolCode, "00005").findViewById(R.id.imgRemind));
        AppDriver.tap(alert.findViewById(R.id.ckPriceMax));
        ((EditText) alert.findViewById(R.id.etPriceMax)).setText("66");
        save(alert);
        edit.finish();

        AppDriver.tap(((ViewGroup) main.findViewById(R.id.layoutMainTabs)).getChildAt(6));
        Activity list = open(rowOf(main.findViewById(R.id.rlv_fun), R.id.txtFunName, "My Alerts"));
        RecyclerView rows = list.findViewById(R.id.rlvPriceAlert).findViewById(R.id.rlv_data);
        assertEquals("Price rises to 66.000", text(rowOf(rows, R.id.tv_stoke_code, "00005"), R.id.txtPriceRice));
        assertEquals("Price falls to 370.000", text(rowOf(rows, R.id.tv_stoke_code, "00700"), R.id.txtPriceFall));

        alert = open(rowOf(rows, R.id.tv_stoke_code, "00005").findViewById(R.id.tv_modify));
        ((EditText) alert.findViewById(R.id.etPriceMax)).setText("67");
        save(alert);
        assertEquals("Price rises to 67.000", text(rowOf(rows, R.id.tv_stoke_code, "00005"), R.id.txtPriceRice));

        AppDriver.tap(rowOf(rows, R.id.tv_stoke_code, "00700").findViewById(R.id.tv_delete));
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        settle();
        assertEquals(1, held.size());
        assertEquals("00005", held.get(0).instrument.code);
        assertEquals(new BigDecimal("67"), held.get(0).priceMax);
        assertEquals("00005", text(rows.getChildAt(0), R.id.tv_stoke_code));
        assertTrue(rows.getChildAt(1).findViewById(R.id.tv_stoke_code) == null);

        store.instrument("HKEX", "00005").last = new BigDecimal("67.10");
        Activity centre = open(main.findViewById(R.id.iv_right));
        Activity log = open(((ViewGroup) centre.findViewById(R.id.rv_message)).getChildAt(1));
        RecyclerView fired = log.findViewById(R.id.rlvPriceAlert).findViewById(R.id.rlv_data);
        assertTrue(text(fired.getChildAt(0), R.id.tv_content).startsWith("00005 HSBC HOLDINGS reached your alert price 67.100"));
        assertEquals(1, fired.getChildCount());
    }

    /** Searches the code and adds the stock to the first watchlist group (made first when newGroup). */
    private static void addToWatchlist(Activity main, String code, boolean newGroup) throws Exception {
        main.findViewById(R.id.quote_search).performClick();
        Activity search = AppDriver.nextActivity();
        settle();
        firstEditText(search.findViewById(R.id.view_search)).setText(code);
        settle();
        ((RecyclerView) search.findViewById(R.id.searchContentList)).getChildAt(0).findViewById(R.id.iv_pic_add).performClick();
        settle();
        android.app.Dialog choose = ShadowDialog.getLatestDialog();
        if (newGroup) {
            choose.findViewById(R.id.txtCreateSelfGroup).performClick();
            settle();
            ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etInputName)).setText("Alerts");
            ShadowDialog.getLatestDialog().findViewById(R.id.txtConfirm).performClick();
            settle();
        }
        ((RecyclerView) choose.findViewById(R.id.rvSelfGroupList)).getChildAt(0).performClick();
        settle();
        choose.findViewById(R.id.txtConfirm).performClick();
        search.finish();
        settle();
    }

    private static Activity open(View view) throws Exception {
        AppDriver.tap(view);
        Activity next = AppDriver.nextActivity();
        settle();
        return next;
    }

    /** Taps the alert screen's Save and lets the answer come back. */
    private static void save(Activity alert) throws Exception {
        AppDriver.tap(alert.findViewById(R.id.right_tv));
        settle();
    }

    private static View rowOf(RecyclerView rows, int id, String text) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView view = rows.getChildAt(i).findViewById(id);
            if (view != null && text.contentEquals(view.getText())) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Runs the main looper while the app's requests and the servers' answers go back and forth. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            AppDriver.idle(100);
        }
    }

    private static EditText firstEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
