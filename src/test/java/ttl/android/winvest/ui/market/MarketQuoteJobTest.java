package ttl.android.winvest.ui.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.material.tabs.TabLayout;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import server.MarketBook;
import server.MarketDataPart;
import server.Store;
import server.StubServers;
import ttl.android.winvest.AppDriver;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.market.MarketFinanceReportDetialModel;
import ttl.android.winvest.model.ui.market.MarketIncomeStatementManager;
import ttl.android.winvest.model.ui.mds.MdsBasicInformationResp;
import ttl.android.winvest.model.ui.mds.MdsFinancialReportSInfoLoopResp;
import ttl.android.winvest.model.ui.mds.MdsProfitLossResp;
import ttl.android.winvest.ui.market.activity.MarketStockDetailActivity;

/**
 * The market quotes job: from the logged-in app's quote tab, see the search page's hot stocks
 * (400010), search a code that the market lacks and one that it has, open the stock's detail, and
 * see its price move when the market-data server pushes a tick over the WebSocket subscription; its
 * analysis tab (140004) shows the company's financial figures, whose profit statement (140008) lists
 * the annual and the interim report. The quote page shows the dividend and opens the day's trades
 * (400046) and the enlarged chart (400019).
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
        AppDriver.tap(((ViewGroup) main.findViewById(R.id.layoutMainTabs)).getChildAt(1));
        AppDriver.waitUntil(() -> main.findViewById(R.id.quote_search).isShown());
        AppDriver.tap(main.findViewById(R.id.quote_search));
        Activity search = AppDriver.nextActivity();
        // the search page's hot-stock title lists them all (400010) in the stub's order: the most searched, then by turnover
        ViewGroup hotLabels = search.findViewById(R.id.flt_label);
        AppDriver.waitUntil(() -> hotLabels.getChildCount() > 0);
        AppDriver.tap(search.findViewById(R.id.tv_hot_stock));
        RecyclerView hot = ((CustomRefreshView) AppDriver.nextActivity().findViewById(R.id.rlvHotStock)).getRecyclerView();
        List<String> ranked = new ArrayList<>();
        StubServers.part(MarketDataPart.class).book().ranking("Turnover").forEach(day -> ranked.add(day.code));
        AppDriver.waitUntil(() -> hot.getAdapter() != null && hot.getAdapter().getItemCount() > ranked.size() - 1);
        List<String> hotCodes = new ArrayList<>();
        for (int i = 0; i < ranked.size(); i++) {
            hotCodes.add(((TextView) row(hot, i).findViewById(R.id.txtSymbolCode)).getText().toString());
        }
        assertEquals(ranked, hotCodes);
        EditText keyword = AppDriver.firstEditText(search.findViewById(R.id.view_search));

        AppDriver.type(keyword, "99999");
        AppDriver.waitUntil(() -> {
            TextView tips = search.findViewById(R.id.searchStateView).findViewById(R.id.txtTips);
            return tips != null && tips.isShown() && "No data".contentEquals(tips.getText());
        });
        assertEquals("No data", ((TextView) search.findViewById(R.id.searchStateView).findViewById(R.id.txtTips)).getText().toString());

        MarketStockDetailActivity detail = (MarketStockDetailActivity) openResult(search, "700", "00700");
        TextView price = detail.findViewById(R.id.txtQuetoinfo);
        AppDriver.waitUntil(() -> price.getText().toString().startsWith(shown(store.instrument("HKEX", "00700").last)));
        assertTrue(((TextView) detail.findViewById(R.id.txtSymbolName)).getText().toString().contains("TENCENT"));
        assertTrue(price.getText().toString().startsWith(shown(store.instrument("HKEX", "00700").last)));

        MarketDataPart.tickNow();
        AppDriver.waitUntil(() -> price.getText().toString().startsWith(shown(store.instrument("HKEX", "00700").last)));
        assertTrue(price.getText().toString().startsWith(shown(store.instrument("HKEX", "00700").last)));
        assertTrue(!shown(store.instrument("HKEX", "00700").last).equals(shown(store.instrument("HKEX", "00700").previousClose)));

        // the analysis tab shows the latest report (stubs' data/market.json), whose profit statement opens by period (140008)
        AppDriver.tap(detail.findViewById(R.id.txtBtnAnalysis));
        endSlide(detail.findViewById(R.id.vpMarketStockQuote));
        AppDriver.waitUntil(() -> analysis(detail) != null && "2025Interim Report".contentEquals(((TextView) analysis(detail).getView().findViewById(R.id.txtProfitReport)).getText()));
        Fragment analysis = analysis(detail);
        assertEquals("2025Interim Report", ((TextView) analysis.getView().findViewById(R.id.txtProfitReport)).getText().toString());
        assertEquals("10.92", ((TextView) analysis.getView().findViewById(R.id.txtEPS)).getText().toString());
        assertEquals("Income Statement", ((TextView) analysis.getView().findViewById(R.id.txtProfitLabel)).getText().toString());
        AppDriver.tap(analysis.getView().findViewById(R.id.txtProfitLabel));
        Activity report = AppDriver.nextActivity();
        AppDriver.waitUntil(() -> shownTexts(report.getWindow().getDecorView(), new ArrayList<>()).contains("660.26B"));
        List<String> annual = shownTexts(report.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(annual.toString(), annual.contains("2024Annual Report") && annual.contains("660.26B"));
        AppDriver.tap(((ViewGroup) report.findViewById(R.id.rgpQuarter)).getChildAt(1));
        AppDriver.waitUntil(() -> shownTexts(report.getWindow().getDecorView(), new ArrayList<>()).contains("364.53B"));
        List<String> interim = shownTexts(report.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(interim.toString(), interim.contains("2025Interim Report") && interim.contains("364.53B"));
    }

    /** The profit statement's bonus-share row has no figure of its own, so it shows "-", not the dividend a share. */
    @Test
    public void theBonusShareRowRepeatsNoDividend() {
        MdsFinancialReportSInfoLoopResp report = new MdsFinancialReportSInfoLoopResp();
        report.setBasicInformation(new MdsBasicInformationResp());
        report.setProfitLoss(new MdsProfitLossResp());
        report.getProfitLoss().setDividendPerShare(new BigDecimal("2.75"));
        List<MarketFinanceReportDetialModel> rows = new MarketIncomeStatementManager(MarketID.HKEX, AccountCategory.Securities)
                .setData(List.of(report));
        assertEquals("-", rows.get(rows.size() - 1).getSimpleList().get(0));
    }

    /**
     * 00941's quote page shows its latest dividend (ex-date, amount a share) of data/market.json, and its
     * Transactions label opens the day's trades (400046), newest first, with their prices and volumes.
     */
    @Test
    public void theQuotePageShowsTheDividendAndOpensTheDaysTrades() throws Exception {
        MarketDataPart.tickNow();
        MarketDataPart.tickNow();
        Activity main = AppDriver.logIn("C001", "Passw0rd");
        AppDriver.tap(((ViewGroup) main.findViewById(R.id.layoutMainTabs)).getChildAt(1));
        AppDriver.waitUntil(() -> main.findViewById(R.id.quote_search).isShown());
        AppDriver.tap(main.findViewById(R.id.quote_search));
        Activity detail = openResult(AppDriver.nextActivity(), "941", "00941");
        TextView exDate = detail.findViewById(R.id.txtExDate);
        AppDriver.waitUntil(() -> exDate.isShown() && "2026-08-28".contentEquals(exDate.getText()));
        AppDriver.bringIntoWindow(exDate);
        assertEquals("2026-08-28", exDate.getText().toString());
        assertEquals("HKD 2.75", ((TextView) detail.findViewById(R.id.txtPerShare)).getText().toString());

        View transactions = detail.findViewById(R.id.txtTransactionTicksLabel);
        AppDriver.waitUntil(transactions::isShown);
        AppDriver.tap(transactions);
        RecyclerView rows = ((CustomRefreshView) AppDriver.nextActivity().findViewById(R.id.rvTransLog)).getRecyclerView();
        List<String> trades = new ArrayList<>();
        for (MarketBook.Trade trade : StubServers.part(MarketDataPart.class).book().stock("941").trades) {
            trades.add(0, new DecimalFormat("#,##0.000").format(trade.price) + " " + new DecimalFormat("#,##0").format(trade.quantity));
        }
        AppDriver.waitUntil(() -> trades.equals(trades(rows)));
        assertEquals(3, trades.size());
        assertEquals(trades, trades(rows));
    }

    /** The index's page offers its share icon on the quote tab only: swiped to the news tab, the icon goes. */
    @Test
    public void theIndexPageSharesOnlyItsQuoteTab() throws Exception {
        Activity main = AppDriver.logIn("C001", "Passw0rd");
        AppDriver.tap(((ViewGroup) main.findViewById(R.id.layoutMainTabs)).getChildAt(1));
        AppDriver.idle(1000);
        AppDriver.tap(((TabLayout) main.findViewById(R.id.quote_headTitle)).getTabAt(1).view);
        endSlide(main.findViewById(R.id.quote_headViewPager));
        RecyclerView index = main.findViewById(R.id.indexRecyclerView);
        AppDriver.waitUntil(() -> index.getChildCount() > 0);
        AppDriver.tap(index.getChildAt(0));
        Activity detail = AppDriver.nextActivity();
        View share = detail.findViewById(R.id.iv_share);
        assertTrue(share.isShown());
        ViewPager pages = detail.findViewById(R.id.vpMarketIndexQuote);
        pages.setCurrentItem(1);
        endSlide(pages);
        assertEquals(1, pages.getCurrentItem());
        assertFalse(share.isShown());
    }

    /** The price and volume of each trade row. */
    private static List<String> trades(RecyclerView rows) {
        List<String> trades = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView price = rows.getChildAt(i).findViewById(R.id.labelTranPrice);
            if (price != null) {
                trades.add(price.getText() + " " + ((TextView) rows.getChildAt(i).findViewById(R.id.labelTranQty)).getText());
            }
        }
        return trades;
    }

    /** The list's row at the position, scrolled into view as a user would. */
    private static View row(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        AppDriver.idle(0);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The analysis tab's page (the child of a page of the detail's pager), once made. */
    private static Fragment analysis(Activity detail) {
        Fragment analysis = null;
        for (Fragment page : ((FragmentActivity) detail).getSupportFragmentManager().getFragments()) {
            analysis = page.getChildFragmentManager().getFragments().isEmpty() ? analysis : page.getChildFragmentManager().getFragments().get(0);
        }
        return analysis;
    }

    /**
     * The charts are the provider's web page (company.xml's StockChartLink, served by the market-data stub) into
     * which the app hands the points that it asks the market-data server for (HISTORICAL_DATA): the index's quote
     * (140011), of the day (Time), and the stock's (140001), the daily bars of the span asked, then on the Weekly tab
     * a bar a week of the stub's daily history and on the 5 Min tab the day's trades by five minutes. The quote
     * tab's market page opens the index's from its index row, its search the stock's.
     */
    @Test
    public void theChartsHandThePageThePointsOfTheirPeriod() throws Exception {
        MarketDataPart.tickNow();
        MarketBook book = StubServers.part(MarketDataPart.class).book();
        Activity main = AppDriver.logIn("C001", "Passw0rd");
        AppDriver.tap(((ViewGroup) main.findViewById(R.id.layoutMainTabs)).getChildAt(1));
        AppDriver.idle(1000);
        AppDriver.tap(((TabLayout) main.findViewById(R.id.quote_headTitle)).getTabAt(1).view);
        endSlide(main.findViewById(R.id.quote_headViewPager));
        RecyclerView index = main.findViewById(R.id.indexRecyclerView);
        AppDriver.waitUntil(() -> index.getChildCount() > 0);
        AppDriver.tap(index.getChildAt(0));
        WebView indexChart = AppDriver.nextActivity().findViewById(R.id.webView);
        assertEquals(chartCall("'Line'", book.chart(book.index("HSI"), "OneMinute", Long.MIN_VALUE, Long.MAX_VALUE), "'IntraDay','%m-%d %H:%M'"),
                pageCall(indexChart, null));

        AppDriver.tap(main.findViewById(R.id.quote_search));
        Activity detail = openResult(AppDriver.nextActivity(), "700", "00700");
        WebView chart = detail.findViewById(R.id.webView);
        String daily = pageCall(chart, null);
        // the daily bars of the span that the app asks for, shorter than the stub's history
        List<List<String>> history = book.chart(book.stock("700"), "Daily", Long.MIN_VALUE, Long.MAX_VALUE);
        long from = Long.parseLong(points(daily).get(0).get(0));
        assertEquals(chartCall("'Candle'", book.chart(book.stock("700"), "Daily", from, Long.MAX_VALUE), "'Daily','%Y-%m-%d'"), daily);
        assertTrue(from > Long.parseLong(history.get(0).get(0)));
        // Robolectric gives a WebView no frame (its provider sets none), so the chart is read as shown, its loading note gone
        assertTrue(chart.isShown() && !detail.findViewById(R.id.webStateView).isShown());

        // a Weekly bar takes in the daily bars of its week: the first open, the highest high, the lowest low, the last close, the volume
        ViewGroup periods = detail.findViewById(R.id.chartTypeSelectView).findViewById(R.id.layoutTabContainer);
        AppDriver.tap(tab(periods, "Weekly"));
        String weekly = pageCall(chart, daily);
        int day = 0;
        for (List<String> week : points(weekly)) {
            List<List<String>> days = new ArrayList<>();
            while (day < history.size() && monday(history.get(day)).equals(monday(week))) {
                days.add(history.get(day++));
            }
            assertEquals(week.toString(), List.of(days.get(0).get(1), days.stream().map(bar -> new BigDecimal(bar.get(2))).max(BigDecimal::compareTo).get().toPlainString(),
                    days.stream().map(bar -> new BigDecimal(bar.get(3))).min(BigDecimal::compareTo).get().toPlainString(), days.get(days.size() - 1).get(4),
                    String.valueOf(days.stream().mapToLong(bar -> Long.parseLong(bar.get(5))).sum())), week.subList(1, 6));
        }
        assertEquals(history.size(), day);

        // the row of periods slides the tapped one to its middle on drawn frames, which the next tap ends as a phone's would
        AppDriver.tap(tab(periods, "5 Min"));
        assertEquals(chartCall("'Candle'", book.chart(book.stock("700"), "FiveMinute", Long.MIN_VALUE, Long.MAX_VALUE), "'IntraDay','%m-%d %H:%M'"),
                pageCall(chart, weekly));

        // the enlarge icon opens the chart on a page of its own (400019): the same chart page, on the day's minutes, and
        // its periods hand the page their bars: the daily bars of the quote page's span, then a bar a month
        AppDriver.tap(detail.findViewById(R.id.imgBigKLine));
        Activity enlarged = AppDriver.nextActivity();
        WebView bigChart = enlarged.findViewById(R.id.webView);
        String minutes = pageCall(bigChart, null);
        assertEquals(book.chart(book.stock("700"), "OneMinute", Long.MIN_VALUE, Long.MAX_VALUE), points(minutes));
        View bigPeriods = enlarged.findViewById(R.id.chartTypeSelectView);
        AppDriver.tap(tab(bigPeriods.findViewById(R.id.layoutTabContainer), "Daily"));
        String bigDaily = pageCall(bigChart, minutes);
        assertEquals(points(daily), points(bigDaily));
        AppDriver.tap(tab(bigPeriods.findViewById(R.id.layoutTabContainer), "Monthly"));
        String monthly = pageCall(bigChart, bigDaily);
        List<List<String>> months = points(monthly);
        assertEquals(book.chart(book.stock("700"), "Monthly", Long.parseLong(months.get(0).get(0)), Long.MAX_VALUE), months);
        assertTrue(months.size() + " bars", months.size() > 1 && months.size() <= 61);
    }

    /** The chart's period tab with the label. */
    private static View tab(ViewGroup periods, String label) {
        for (int i = 0; i < periods.getChildCount(); i++) {
            if (periods.getChildAt(i) instanceof TextView && label.contentEquals(((TextView) periods.getChildAt(i)).getText())) {
                return periods.getChildAt(i);
            }
        }
        throw new AssertionError("no tab " + label);
    }

    /** The points of a chart's script call. */
    static List<List<String>> points(String call) throws Exception {
        return new ObjectMapper().readValue(call.substring(call.indexOf("{\"data\":"), call.indexOf("]]}") + 3),
                new TypeReference<Map<String, List<List<String>>>>() { }).get("data");
    }

    /** The Monday of a bar's week. */
    private static LocalDate monday(List<String> bar) {
        return Instant.ofEpochMilli(Long.parseLong(bar.get(0))).atZone(ZoneId.systemDefault()).toLocalDate().with(DayOfWeek.MONDAY);
    }

    /** A pager or a row slides on drawn frames, which Robolectric doesn't draw: lets the slide's time pass and ends it. */
    private static void endSlide(View pages) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pages.computeScroll();
        pages.computeScroll();
    }

    /** Types the keyword into the search screen and opens its first result once that is the stock with the code. */
    private static Activity openResult(Activity search, String keyword, String code) throws Exception {
        RecyclerView results = search.findViewById(R.id.searchContentList);
        AppDriver.type(AppDriver.firstEditText(search.findViewById(R.id.view_search)), keyword);
        AppDriver.waitUntil(() -> results.getChildCount() > 0 && code.contentEquals(((TextView) results.getChildAt(0).findViewById(R.id.txtSymbolCode)).getText()));
        assertEquals(code, ((TextView) results.getChildAt(0).findViewById(R.id.txtSymbolCode)).getText().toString());
        AppDriver.tap(results.getChildAt(0));
        return AppDriver.nextActivity();
    }

    /**
     * Does the host's part for a chart page, which Robolectric's WebView neither loads nor runs: fetches the page
     * that the app loads from the stub, finishes its load on the app's own WebViewClient, waits for the app's next
     * script call after the one before (the shadow records it), answers it as the page does (true) and returns it.
     */
    static String pageCall(WebView chart, String before) throws Exception {
        ShadowWebView page = shadowOf(chart);
        if (before == null) {
            AppDriver.waitUntil(() -> page.getLastLoadedUrl() != null);
            String html = new OkHttpClient().newCall(new Request.Builder().url(page.getLastLoadedUrl()).build()).execute().body().string();
            assertTrue(html.contains("function updateSimpleChart("));
            page.getWebViewClient().onPageFinished(chart, page.getLastLoadedUrl());
        }
        AppDriver.waitUntil(() -> page.getLastEvaluatedJavascript() != null && !page.getLastEvaluatedJavascript().equals(before));
        page.getLastEvaluatedJavascriptCallback().onReceiveValue("true");
        AppDriver.idle(0);
        return page.getLastEvaluatedJavascript();
    }

    /** The simple chart's script call (WebChartViewJsHelper) with the server's points, {"data":[[time, open, high, low, close, volume, turnover], ...]}. */
    private static String chartCall(String style, List<List<String>> points, String period) throws Exception {
        return "javascript:updateSimpleChart(" + style + ",{\"data\":" + new ObjectMapper().writeValueAsString(points) + "},150,'en',"
                + "'Candle'".equals(style) + ",36,'" + WinvestPreferenceManager.getInstance().getRiseColorValue() + "','"
                + WinvestPreferenceManager.getInstance().getFallColorValue() + "','light',false," + period + ")";
    }

    private static List<String> shownTexts(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shownTexts(((ViewGroup) view).getChildAt(i), texts);
        }
        return texts;
    }


    private static String shown(java.math.BigDecimal price) {
        return new DecimalFormat("#,##0.000").format(price);
    }
}
