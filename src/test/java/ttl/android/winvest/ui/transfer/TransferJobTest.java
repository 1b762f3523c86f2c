/*
 * Drives the app's transfer screens end to end under Robolectric, checking both what the screens
 * show and what the server ends up holding. start runs before each test to start the stub servers
 * and keep client C001's first Store account, and stop shuts the servers down after it. Each test
 * taps and types through AppDriver, waits with AppDriver.waitUntil for screens, popups and toasts
 * that appear later, and moves from screen to screen with AppDriver.nextActivity. Popup contents
 * are looked up in the application's latest popup window, so popupView and firstPopupRow see only
 * the popup opened last. Screen text is compared with expected strings, and the account's holdings
 * and HKD cash are read straight from the Store once the screens are done.
 */
package ttl.android.winvest.ui.transfer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.Store;
import ttl.android.winvest.AppDriver;
import ttl.android.winvest.R;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;
import ttl.android.winvest.custom_control.ttlDropdownSelectControl;
import ttl.android.winvest.custom_control.ttlSpanControlBase;

/**
 * The stock transfer job against the stub servers: from the home page's shortcut, client C001
 * transfers 1,200 HSBC shares out to a broker picked from the server's list (170003-170006), which
 * moves the holding and holds the fee on the server; more than the holding shows the server's
 * refusal; the transfer shows in the records (170007) and its cancellation (170008, 170009) gives
 * the shares and the fee back. A transfer in (170001, its guide on the company's page) adds the
 * stock found by its code to the holding, with no fee.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferJobTest {
    /**
     * The server-side account the screens act on. Holdings are keyed as market and code joined by
     * "|", and cash by currency, so the tests can check what a transfer did without going through
     * the UI.
     */
    private Store.Account account;

    @Before
    public void start() throws Exception {
        account = AppDriver.startServers().client("C001").accounts.get(0);
    }

    @After
    public void stop() throws Exception {
        // Runs after every test, whether it passed or failed, so the servers started in start are
        // always stopped.
        AppDriver.stopServers();
    }

    private static View popupView(int id) {
        // Throws if no popup has been shown yet, because getLatestPopupWindow then has nothing to
        // return; it gives null if the latest popup has no view with this id.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /** Waits until the latest popup shows the list of the id with a row, and returns its first row. */
    private static View firstPopupRow(int id) throws InterruptedException {
        // The checks are ordered so the popup exists before popupView is called, and the view
        // exists before it is cast. The wait therefore keeps polling instead of throwing while the
        // popup is still opening, and ends only once its list has bound at least one row.
        AppDriver.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && popupView(id) != null && ((RecyclerView) popupView(id)).getChildCount() > 0);
        return ((RecyclerView) popupView(id)).getChildAt(0);
    }

    /** Picks the server's first broker on the counterparty step, types his client's account and contact, and returns the stock step. */
    private static Activity counterparty(Activity broker) throws Exception {
        AppDriver.tap(broker.findViewById(R.id.txtCounterSelect));
        // Tapping the first row of the broker list popup is what fills in the broker's CCASS code
        // checked on the next line.
        AppDriver.tap(firstPopupRow(R.id.rvSearchKeyList));
        assertEquals("B01234", ((TextView) broker.findViewById(R.id.etCcassCode)).getText().toString());
        AppDriver.type(broker.findViewById(R.id.etAccountNum), "KB778899");
        AppDriver.type(broker.findViewById(R.id.txtCounterpartyContact), "Lee Mei");
        AppDriver.type(broker.findViewById(R.id.txtCounterpartyPhone), "85223456789");
        AppDriver.type(broker.findViewById(R.id.txtCounterpartyEmail), "settlement@kbsec.example.com");
        // The stock step is the activity started by btnNext, so nextActivity has to follow the
        // tap.
        AppDriver.tap(broker.findViewById(R.id.btnNext));
        return AppDriver.nextActivity();
    }

    @Test
    public void transferOutMovesTheHoldingAndItsCancellationGivesItBack() throws Exception {
        Activity out = AppDriver.openShortcut(AppDriver.logIn("C001", "Passw0rd"), "Transfer Out Stocks");
        AppDriver.tap(out.findViewById(R.id.tvTransferOutHK));
        Activity broker = AppDriver.nextActivity();
        Activity stocks = counterparty(broker);
        AppDriver.tap(stocks.findViewById(R.id.txtAddStock));
        // Ticks the first holding in the holdings popup, then btnCertain confirms the choice and
        // adds it as the first stock row.
        AppDriver.tap(firstPopupRow(R.id.rlvHoldingList).findViewById(R.id.imgSelect));
        AppDriver.tap(popupView(R.id.btnCertain));
        RecyclerView stockRows = stocks.findViewById(R.id.rlvStockInfo);
        // The quantity box sits inside the span control of the first stock row. It is kept so the
        // same field can be typed over after the refusal.
        EditText qty = ((ttlSpanControlBase) stockRows.getChildAt(0).findViewById(R.id.spanQtysControl)).getEditText();
        AppDriver.type(qty, "5000");
        AppDriver.tap(stocks.findViewById(R.id.btnNext));
        // The refusal comes back as a toast, possibly after the tap returns, so the test waits for
        // one before reading its text.
        AppDriver.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // 5000 is more than the 4000 shares of 00005 held, so Next is refused and the stock step
        // stays open for the second try below.
        assertEquals("The quantity of 00005 exceeds the 4000 shares that can be transferred.", ShadowToast.getTextOfLatestToast());
        AppDriver.type(qty, "1200");
        AppDriver.tap(stocks.findViewById(R.id.btnNext));

        Activity confirm = AppDriver.nextActivity();
        // back to edit the broker: the form shows the client's own account and name and the broker again
        AppDriver.tap(confirm.findViewById(R.id.txtModifyBrokerage));
        Activity again = AppDriver.nextActivity();
        // The edit form must show the same account as the first broker step did, so the two
        // screens' txtAccount texts are compared.
        assertEquals(((TextView) broker.findViewById(R.id.txtAccount)).getText().toString(), ((TextView) again.findViewById(R.id.txtAccount)).getText().toString());
        assertEquals("Chan Tai Man", ((TextView) again.findViewById(R.id.txtAccountName)).getText().toString());
        assertEquals("B01234", ((TextView) again.findViewById(R.id.etCcassCode)).getText().toString());
        // Closing the edit form returns to the confirm screen, whose checkbox and button are
        // tapped next.
        again.finish();
        AppDriver.tap(confirm.findViewById(R.id.cbConfirmAgree));
        AppDriver.tap(confirm.findViewById(R.id.btnConfirm));
        Activity complete = AppDriver.nextActivity();
        assertEquals("T000001", ((TextView) complete.findViewById(R.id.txtReferenceID)).getText().toString());
        // The holding goes from 4000 to 4000 - 1200 = 2800 as soon as the transfer is confirmed.
        assertEquals(2800L, (long) account.holdings.get("HKEX|00005"));
        // Cash drops from 500000.00 to 499950.00, so a 50.00 fee is held at confirmation.
        assertEquals(new BigDecimal("499950.00"), account.cash.get("HKD"));

        AppDriver.tap(complete.findViewById(R.id.btnComplete));
        AppDriver.tap(AppDriver.nextActivity().findViewById(R.id.txtTransferRecord));
        Activity records = AppDriver.nextActivity();
        // A one-element array lets the lambda below store the row it finds, since a local the
        // lambda uses must be effectively final.
        View[] record = new View[1];
        AppDriver.waitUntil(() -> {
            for (Fragment page : ((FragmentActivity) records).getSupportFragmentManager().getFragments()) {
                RecyclerView list = ((CustomRefreshView) page.getView().findViewById(R.id.rlvTransfer)).getRecyclerView();
                // The first row of a page counts only when its cancel button is shown. A page
                // without such a row keeps the earlier find, so if several pages qualify, the last
                // one scanned wins.
                record[0] = list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.btnCancel).isShown() ? list.getChildAt(0) : record[0];
            }
            return record[0] != null;
        });
        // The cancel in the list opens a detail screen, and the cancel there is what actually
        // cancels; nextActivity then waits for the screen that follows.
        AppDriver.tap(record[0].findViewById(R.id.btnCancel));
        Activity detail = AppDriver.nextActivity();
        AppDriver.tap(detail.findViewById(R.id.btnCancel));
        AppDriver.nextActivity();
        // After the cancellation the holding is back at 2800 + 1200 = 4000 and the 50.00 fee is
        // returned, leaving 500000.00.
        assertEquals(4000L, (long) account.holdings.get("HKEX|00005"));
        assertEquals(new BigDecimal("500000.00"), account.cash.get("HKD"));
    }

    @Test
    public void transferInAddsTheStockFoundByItsCodeToTheHolding() throws Exception {
        Activity in = AppDriver.openShortcut(AppDriver.logIn("C001", "Passw0rd"), "Transfer In Stocks");
        // right_tv opens the guide page; the test checks only the URL its WebView loaded, then
        // closes it to return to the transfer-in screen.
        AppDriver.tap(in.findViewById(R.id.right_tv));
        Activity guide = AppDriver.nextActivity();
        assertEquals("http://127.0.0.1:8080/cms/disclaimer/techcenter.html", shadowOf((WebView) guide.findViewById(R.id.webView)).getLastLoadedUrl());
        guide.finish();
        AppDriver.tap(in.findViewById(R.id.tvTransferInHK));
        // Transfer in uses the same counterparty step as transfer out, so the same helper fills it
        // and returns the stock step.
        Activity stocks = counterparty(AppDriver.nextActivity());

        AppDriver.tap(stocks.findViewById(R.id.txtAddStock));
        RecyclerView stockRows = stocks.findViewById(R.id.rlvStockInfo);
        // The new stock row is added after the tap, so the test waits for it before reaching into
        // it.
        AppDriver.waitUntil(() -> stockRows.getChildCount() > 0);
        // The arrow of the symbol dropdown opens the stock search popup, whose code box and result
        // list are used next.
        AppDriver.tap(((ttlDropdownSelectControl) stockRows.getChildAt(0).findViewById(R.id.txtStockSymbol)).getArrView());
        AppDriver.type((TextView) popupView(R.id.etStockCode), "941");
        RecyclerView found = (RecyclerView) popupView(R.id.rlvSearchList);
        // The wait also requires the symbol code view, so the tap lands on a bound result row and
        // not on a row still being laid out.
        AppDriver.waitUntil(() -> found.getChildCount() > 0 && found.getChildAt(0).findViewById(R.id.txtSymbolCode) != null);
        AppDriver.tap(found.getChildAt(0));
        // Picking the result fills the row's name in later, so the test waits for it before
        // reading the quantity.
        AppDriver.waitUntil(() -> "CHINA MOBILE".contentEquals(((TextView) stockRows.getChildAt(0).findViewById(R.id.txtStockName)).getText()));
        EditText qty = ((ttlSpanControlBase) stockRows.getChildAt(0).findViewById(R.id.spanQtysControl)).getEditText();
        // The quantity starts at 500 once the stock is picked, before it is typed over with 1000.
        assertEquals("500", qty.getText().toString());
        AppDriver.type(qty, "1000");
        AppDriver.tap(stocks.findViewById(R.id.btnNext));

        Activity confirm = AppDriver.nextActivity();
        AppDriver.tap(confirm.findViewById(R.id.cbConfirmAgree));
        AppDriver.tap(confirm.findViewById(R.id.btnConfirm));
        assertEquals("T000001", ((TextView) AppDriver.nextActivity().findViewById(R.id.txtReferenceID)).getText().toString());
        // The 1000 shares land under HKEX|00941, and cash stays at 500000.00 because a transfer in
        // takes no fee.
        assertEquals(1000L, (long) account.holdings.get("HKEX|00941"));
        assertEquals(new BigDecimal("500000.00"), account.cash.get("HKD"));
    }
}
