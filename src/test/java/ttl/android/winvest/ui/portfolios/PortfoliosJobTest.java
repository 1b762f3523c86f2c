/*
 * The single test runs one chain through AppDriver on servers that are started before it and
 * stopped after it. The trade tab's order puts the holding and cash in place, and the portfolio
 * tab's fields, detail screens and account switcher are then read. Each later step depends on that
 * fill, and the local text helper reads a TextView's text.
 */
package ttl.android.winvest.ui.portfolios;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ttl.android.winvest.AppDriver;
import ttl.android.winvest.R;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.runtime.LoginManager;

/**
 * The portfolio job: client C002 buys 500 CHINA MOBILE at the last price (it fills), then the
 * portfolio tab shows the moved holding and cash, valued at the market-data price; the holding's
 * detail, the hold ratio and the margin screen open from it, and the account switcher moves the
 * session to the client's margin account.
 */
@RunWith(RobolectricTestRunner.class)
public class PortfoliosJobTest {

    @Before
    public void start() throws Exception {
        AppDriver.startServers();
    }

    @After
    public void stop() throws Exception {
        AppDriver.stopServers();
    }

    @Test
    public void portfolioShowsTheFilledBuyThenOpensDetailRatioMarginAndSwitchesAccount() throws Exception {
        Activity main = AppDriver.logIn("C002", "Passw0rd");
        LinearLayout tabs = main.findViewById(R.id.layoutMainTabs);
        // Child 2 of the main tab bar is the trade tab; its Quote button shows only once the tab
        // is up.
        AppDriver.tap(tabs.getChildAt(2));
        AppDriver.waitUntil(() -> main.findViewById(R.id.txtBtnQuote).isShown());
        AppDriver.type(main.findViewById(R.id.etStockCode), "941");
        AppDriver.tap(main.findViewById(R.id.txtBtnQuote));
        // The price is typed only after the quote's last price shows, so the form already holds
        // the stock.
        AppDriver.waitUntil(() -> ((TextView) main.findViewById(R.id.lastPriceTextView)).length() > 0);
        AppDriver.type(AppDriver.firstEditText(main.findViewById(R.id.spPriceControl)), "72.35");
        AppDriver.type(AppDriver.firstEditText(main.findViewById(R.id.spQtyControl)), "500");
        AppDriver.tap(main.findViewById(R.id.btnBuy));
        // The preview's agree button places the order, and the result screen's confirm closes it.
        AppDriver.tap(AppDriver.shownDialog(R.id.btn_agree_confirm).findViewById(R.id.btn_agree_confirm));
        AppDriver.tap(AppDriver.nextActivity().findViewById(R.id.btnConfirm));

        // 1,000 held at 70.00 and 500 bought, all at the last price 72.35; 80,000 less 36,265.44
        AppDriver.tap(tabs.getChildAt(3));
        // the trade tab holds a portfolio page too: look within the portfolio tab's
        View tab = main.findViewById(R.id.portfoliosRootLayout);
        // 1,500 x 72.35 = 108,525.00. On the cash side, 36,265.44 is 90.44 more than the 500 x
        // 72.35 = 36,175 bought.
        AppDriver.waitUntil(() -> "108,525.00".equals(text(tab.findViewById(R.id.txtFieldValue))));
        assertEquals("108,525.00", text(tab.findViewById(R.id.txtFieldValue)));
        // The first card of the horizontal cash list is the HKD balance.
        View cash = ((RecyclerView) tab.findViewById(R.id.prv_stock_hor_list)).getChildAt(0);
        assertEquals("HKD", text(cash.findViewById(R.id.tv_country)));
        assertEquals("43,734.56", text(cash.findViewById(R.id.tv_available_amount_value)));
        RecyclerView holdings = tab.findViewById(R.id.rvHoldPortfolioList);
        // Row 0 is the market's header; tapping it expands it, and row 1 is then the first
        // holding.
        AppDriver.tap(holdings.getChildAt(0));
        AppDriver.waitUntil(() -> holdings.getChildCount() > 1);
        View row = holdings.getChildAt(1);
        assertEquals("00941", text(row.findViewById(R.id.txtSymbolCode)));
        assertEquals("1,500", text(row.findViewById(R.id.txtQty)));

        AppDriver.tap(row.findViewById(R.id.layoutContent));
        // The only holding's detail shows the same total as the portfolio, 108,525.00.
        assertEquals("108,525.00", text(AppDriver.nextActivity().findViewById(R.id.tv_hold_market_total)));
        AppDriver.tap(tab.findViewById(R.id.pcvPortfolios));
        Activity ratio = AppDriver.nextActivity();
        // The percent view appears only after the ratio screen loads its data.
        AppDriver.waitUntil(() -> ratio.findViewById(R.id.txtPercent) != null);
        assertEquals("100.00%", text(ratio.findViewById(R.id.txtPercent)));
        AppDriver.tap(tab.findViewById(R.id.txtMarginLabel));
        assertEquals("Margin Financing", text(AppDriver.nextActivity().findViewById(R.id.tv_title)));

        AppDriver.tap(tab.findViewById(R.id.imgSwitchAcc));
        Dialog switcher = ShadowDialog.getLatestDialog();
        // Entry 1 of the switcher is the margin account; after confirming, the stock channel's
        // current account sequence is "2".
        View margin = ((RecyclerView) switcher.findViewById(R.id.rvAccountList)).getChildAt(1);
        assertEquals("Margin", text(margin.findViewById(R.id.txtAccountType)));
        AppDriver.tap(margin);
        AppDriver.tap(switcher.findViewById(R.id.btnConfirm));
        assertEquals("2", LoginManager.Instance(ServerChannel.Stock).getCurrentTradingAccSeq());
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
