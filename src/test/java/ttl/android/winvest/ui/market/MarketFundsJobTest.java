package ttl.android.winvest.ui.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.AppDriver;
import ttl.android.winvest.R;
import ttl.android.winvest.model.enums.FundActionsType;

/**
 * The funds job: the quote tab's market page has a funds tab (400053) that lists the content
 * server's hot funds with their NAV from the instrument master; its fund search (400048) lists the
 * market's funds and those of an asset type; its fund houses (400049) list the houses, a house
 * opens its own funds (400050), and a fund its quote page (140016) with its NAV, whose NAV
 * history (400057) lists the fund's daily NAVs and whose profile its managers, a manager opening
 * the manager page (400058), its trading rules' days and its documents, and whose Portfolios tab (140025) its holdings and
 * its size.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketFundsJobTest {

    @Before
    public void start() throws Exception {
        AppDriver.startServers();
    }

    @After
    public void stop() throws Exception {
        AppDriver.stopServers();
    }

    @Test
    public void theFundsTabListsHotFundsSearchesByTypeAndOpensAHouse() throws Exception {
        Activity main = AppDriver.logIn("C001", "Passw0rd");
        AppDriver.tap(((ViewGroup) main.findViewById(R.id.layoutMainTabs)).getChildAt(1));
        ViewPager head = main.findViewById(R.id.quote_headViewPager);
        AppDriver.waitUntil(() -> head.getAdapter() != null && head.getAdapter().getCount() > 1);
        head.setCurrentItem(1, false);
        ViewPager markets = main.findViewById(R.id.quote_marketViewPager);
        AppDriver.waitUntil(() -> markets.getAdapter() != null && markets.getAdapter().getCount() > 1);
        markets.setCurrentItem(1, false);
        RecyclerView hotFunds = main.findViewById(R.id.rlvHotFundsList);
        AppDriver.waitUntil(() -> shownTexts(hotFunds, new ArrayList<>()).contains("HARBOUR ASIA BOND FUND A"));
        List<String> hot = shownTexts(hotFunds, new ArrayList<>());
        assertTrue(hot.toString(), hot.containsAll(List.of("HARBOUR HK EQUITY FUND A", "12.346", "HARBOUR ASIA BOND FUND A", "9.871")));
        assertEquals("Hot Funds", ((TextView) main.findViewById(R.id.txtHotFundsLabel)).getText().toString());

        AppDriver.tap(main.findViewById(R.id.txtFundSearch));
        Activity search = AppDriver.nextActivity();
        AppDriver.waitUntil(() -> shownTexts(search.findViewById(R.id.rvFundsList), new ArrayList<>()).contains("F0004"));
        assertEquals(List.of("HKD", "F0001", "HARBOUR HK EQUITY FUND A", "12.346", "USD", "F0002", "HARBOUR ASIA BOND FUND A", "9.871",
                "USD", "F0003", "PEAK GLOBAL BALANCED FUND", "105.220", "HKD", "F0004", "PEAK HKD MONEY MARKET FUND", "1.021"),
                shownTexts(search.findViewById(R.id.rvFundsList), new ArrayList<>()));
        TabLayout types = search.findViewById(R.id.layoutFundsType);
        for (int i = 0; i < types.getTabCount(); i++) {
            if ("08".equals(types.getTabAt(i).getCustomView().getTag())) {
                types.getTabAt(i).select();
            }
        }
        AppDriver.waitUntil(() -> !shownTexts(search.findViewById(R.id.rvFundsList), new ArrayList<>()).contains("F0001"));
        assertEquals(List.of("HKD", "F0004", "PEAK HKD MONEY MARKET FUND", "1.021"), shownTexts(search.findViewById(R.id.rvFundsList), new ArrayList<>()));
        search.finish();

        AppDriver.tap(main.findViewById(R.id.txtFundHouse));
        Activity houses = AppDriver.nextActivity();
        AppDriver.waitUntil(() -> shownTexts(houses.findViewById(R.id.rlvFundHouse), new ArrayList<>()).contains("PEAK GLOBAL INVESTORS"));
        List<String> names = shownTexts(houses.findViewById(R.id.rlvFundHouse), new ArrayList<>());
        assertEquals(List.of("HARBOUR ASSET MANAGEMENT", "PEAK GLOBAL INVESTORS"), names);
        RecyclerView list = ((ttl.android.winvest.custom_control.refreshView.CustomRefreshView) houses.findViewById(R.id.rlvFundHouse)).getRecyclerView();
        AppDriver.tap(list.getChildAt(1));
        Activity house = AppDriver.nextActivity();
        AppDriver.waitUntil(() -> shownTexts(house.findViewById(R.id.rlvFundHouse), new ArrayList<>()).contains("F0004"));
        List<String> funds = shownTexts(house.findViewById(R.id.rlvFundHouse), new ArrayList<>());
        assertEquals(List.of("F0003", "USD", "PEAK GLOBAL BALANCED FUND", "105.220", "F0004", "HKD", "PEAK HKD MONEY MARKET FUND", "1.021"), funds);
        assertEquals("PEAK GLOBAL INVESTORS", ((TextView) house.findViewById(R.id.txtFundHouseName)).getText().toString());

        // a fund opens its quote page (140016) with its profile and performance pages
        AppDriver.tap(((RecyclerView) house.findViewById(R.id.rlvFundHouse)).getChildAt(0));
        Activity fund = AppDriver.nextActivity();
        AppDriver.waitUntil(() -> ((TextView) fund.findViewById(R.id.txtNav)).getText().toString().startsWith("105.220")
                && shownTexts(fund.findViewById(R.id.containerBottom), new ArrayList<>()).containsAll(List.of("DAVID HO", "Units allotted T+3")));
        List<String> page = shownTexts(fund.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(page.toString(), page.containsAll(List.of("F0003", "Performance", "Profile")));
        // its NAV is the latest of its daily NAVs on the market-data stream, with its date
        String nav = ((TextView) fund.findViewById(R.id.txtNav)).getText().toString();
        assertTrue(nav, nav.matches("105\\.220\nNAV\\(\\d{4}-\\d\\d-\\d\\d\\)"));
        // its profile page names its managers from the market-data stream, and a manager opens the manager page (400058)
        List<String> managers = shownTexts(fund.findViewById(R.id.containerBottom), new ArrayList<>());
        assertTrue(managers.toString(), managers.containsAll(List.of("CAROL LEE,DAVID HO", "CAROL LEE", "DAVID HO", "Submitted")));
        // its trading rules: the fund's own days from the instrument master, of a subscription and of a redemption
        assertTrue(managers.toString(), managers.containsAll(List.of("Dealing day T+1", "Units allotted T+3")));
        AppDriver.tap(fund.findViewById(R.id.rdRedemption));
        List<String> redemption = shownTexts(fund.findViewById(R.id.containerBottom), new ArrayList<>());
        assertTrue(redemption.toString(), redemption.containsAll(List.of("Dealing day T+2", "Cash settled T+7")));
        AppDriver.tap(((ViewGroup) fund.findViewById(R.id.rlvFunManager)).getChildAt(0));
        Activity manager = AppDriver.nextActivity();
        AppDriver.waitUntil(() -> "CAROL LEE".contentEquals(((TextView) manager.findViewById(R.id.txtFundsManagerName)).getText()));
        assertEquals("CAROL LEE", ((TextView) manager.findViewById(R.id.txtFundsManagerName)).getText().toString());
        manager.finish();
        // its documents (SECURITY_DOCUMENT on the FUND channel), each with the day it was updated
        AppDriver.waitUntil(() -> shownTexts(fund.findViewById(R.id.rlvDoclist), new ArrayList<>()).contains("Annual Report"));
        assertEquals(List.of("Prospectus", "2026-09-30", "Product Key Facts", "2026-09-30", "Annual Report", "2026-03-31"),
                shownTexts(fund.findViewById(R.id.rlvDoclist), new ArrayList<>()));
        // its Portfolios tab (140025): the holdings by asset class with their weights, its top holdings, and its size from its definition
        AppDriver.tap(((TabLayout) fund.findViewById(R.id.selectTabBottom)).getTabAt(1).view);
        AppDriver.waitUntil(() -> fund.findViewById(R.id.rvRankList) != null
                && shownTexts(fund.findViewById(R.id.rvRankList), new ArrayList<>()).contains("MICROSOFT CORP")
                && shownTexts(fund.findViewById(R.id.rvAssetType), new ArrayList<>()).contains("Cash"));
        assertEquals(List.of("Equity", "58.50%", "Bond", "36.00%", "Cash", "5.50%"), shownTexts(fund.findViewById(R.id.rvAssetType), new ArrayList<>()));
        assertEquals(List.of("US TREASURY 4% 2030", "7.50%", "APPLE INC", "4.20%", "MICROSOFT CORP", "3.90%"),
                shownTexts(fund.findViewById(R.id.rvRankList), new ArrayList<>()));
        assertEquals("Fund Size (USD)", ((TextView) fund.findViewById(R.id.txtAssetCurrency)).getText().toString());
        assertEquals("2.480B", ((TextView) fund.findViewById(R.id.txtCurrentAssetSize)).getText().toString());
        // its historical return page opens the NAV history (400057): a row a day with its NAV and day change, newest first
        ((ttl.android.winvest.custom_control.ttlSimpleTabLayout) fund.findViewById(R.id.selectTabTop)).setCurrentItem(1);
        AppDriver.waitUntil(() -> fund.findViewById(R.id.txtHistoricalNavMore) != null && fund.findViewById(R.id.txtHistoricalNavMore).isShown());
        AppDriver.tap(fund.findViewById(R.id.txtHistoricalNavMore));
        Activity history = AppDriver.nextActivity();
        // the list scrolls: each day's row is read once scrolled into view
        RecyclerView days = ((ttl.android.winvest.custom_control.refreshView.CustomRefreshView) history.findViewById(R.id.rlvFundHistoricalNav)).getRecyclerView();
        AppDriver.waitUntil(() -> days.getChildCount() > 0 && shownTexts(days.getChildAt(0), new ArrayList<>()).contains("105.220"));
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < days.getAdapter().getItemCount(); i++) {
            days.scrollToPosition(i);
            AppDriver.idle(0);
            shownTexts(days.findViewHolderForAdapterPosition(i).itemView, rows);
        }
        assertTrue(rows.toString(), rows.removeIf(text -> text.matches("\\d{4}-\\d\\d-\\d\\d")));
        assertEquals(List.of("105.220", "0.07%", "105.145", "0.11%", "105.031", "0.05%", "104.980", "0.35%", "104.612", "0.44%", "104.150", "-"), rows);
    }

    @Test
    public void aTransformActionCodeIsTheSwitchAction() {
        assertEquals(FundActionsType.TRANSFORM, FundActionsType.getFundActionsType("Transform"));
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

}
