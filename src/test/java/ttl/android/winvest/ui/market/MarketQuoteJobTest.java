package ttl.android.winvest.ui.market;

import static org.junit.Assert.assertEquals;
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

import java.text.DecimalFormat;

import server.MarketDataPart;
import server.Store;
import ttl.android.winvest.AppDriver;
import ttl.android.winvest.R;
import ttl.android.winvest.ui.market.activity.MarketStockDetailActivity;

/**
 * The market quotes job: from the logged-in app's quote tab, search a code that the market lacks
 * and one that it has, open the stock's detail, and see its price move when the market-data
 * server pushes a tick over the WebSocket subscription.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketQuoteJobTest {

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
    public void searchOpensTheDetailWhosePriceFollowsTheStream() throws Exception {
        Activity main = AppDriver.logIn("C001", "Passw0rd");
        ((ViewGroup) main.findViewById(R.id.layoutMainTabs)).getChildAt(1).performClick();
        AppDriver.idle(1000);
        main.findViewById(R.id.quote_search).performClick();
        Activity search = AppDriver.nextActivity();
        EditText keyword = firstEditText(search.findViewById(R.id.view_search));
        AppDriver.idle(1000);

        keyword.setText("99999");
        settle();
        assertEquals("No data", ((TextView) search.findViewById(R.id.searchStateView).findViewById(R.id.txtTips)).getText().toString());

        keyword.setText("700");
        settle();
        RecyclerView results = search.findViewById(R.id.searchContentList);
        assertEquals("00700", ((TextView) results.getChildAt(0).findViewById(R.id.txtSymbolCode)).getText().toString());
        results.getChildAt(0).performClick();

        MarketStockDetailActivity detail = (MarketStockDetailActivity) AppDriver.nextActivity();
        settle();
        assertTrue(((TextView) detail.findViewById(R.id.txtSymbolName)).getText().toString().contains("TENCENT"));
        TextView price = detail.findViewById(R.id.txtQuetoinfo);
        assertTrue(price.getText().toString().startsWith(shown(store.instrument("HKEX", "00700").last)));

        MarketDataPart.tickNow();
        settle();
        assertTrue(price.getText().toString().startsWith(shown(store.instrument("HKEX", "00700").last)));
        assertTrue(!shown(store.instrument("HKEX", "00700").last).equals(shown(store.instrument("HKEX", "00700").previousClose)));
    }

    /** Runs the main looper while the app's requests and the servers' answers go back and forth. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            AppDriver.idle(100);
        }
    }

    private static String shown(java.math.BigDecimal price) {
        return new DecimalFormat("#,##0.000").format(price);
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
