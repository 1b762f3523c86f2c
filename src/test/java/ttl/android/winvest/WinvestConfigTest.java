/*
 * Exercises the process-wide company configuration: format lookups, trade support per category and
 * market, merging server markets with configured ones, sign-agreement lookups for corporate-action
 * events, combining signed-document results, loading function classes by name, and values from the
 * app's own configuration. Tests change company properties only through put, which saves each
 * key's value before its first change. restore writes those saved values back after every test.
 */
package ttl.android.winvest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.welnerix.utility.AppContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ttl.android.winvest.custom_control.ttlRatingBar;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.CommSelectType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.req.ca.CorporateActionLoop;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.config.AccountCategoryInfo;
import ttl.android.winvest.model.ui.config.CombineFilterInfo;
import ttl.android.winvest.model.ui.config.EventFunctionInfo;
import ttl.android.winvest.model.ui.config.FunctionInfo;
import ttl.android.winvest.model.ui.config.MarketFling;
import ttl.android.winvest.model.ui.config.SignAgreementInfo;
import ttl.android.winvest.model.ui.market.MarketItemResp;
import ttl.android.winvest.ui.estatement.EStatementSubscribeActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WinvestConfigTest {

    private WinvestConfig config;
    /**
     * Keeps the value from before a key's first change, in insertion order, so a key that is
     * changed twice is still restored to its state before the test.
     */
    private final Map<String, Object> saved = new LinkedHashMap<String, Object>();

    @Before
    public void setUp() {
        // Initialises the app context with the Robolectric application before the config singleton
        // is used.
        AppContext.getInstance().init(RuntimeEnvironment.getApplication());
        config = WinvestConfig.getInstance();
    }

    /** The config is one instance for the whole run: each test puts back what it changed. */
    @After
    public void restore() {
        // A saved null, for a key that had no value, is written back as null too.
        for (Map.Entry<String, Object> e : saved.entrySet()) {
            config.putCompanyProperty(e.getKey(), e.getValue());
        }
    }

    private void put(String key, Object value) {
        // Only the first put of a key saves its value; a later put in the same test must not
        // overwrite it with the test's own value.
        if (!saved.containsKey(key)) {
            saved.put(key, config.getCompanyProperty(key));
        }
        config.putCompanyProperty(key, value);
    }

    @Test
    public void formatKeyIsCategoryMarketIndexAndSuffixElseTheGenericFormat() {
        // Keys are built from the category code, the market and "Index" before the format name, so
        // Securities on HKEX as an index reads STHKEXIndexAmountFormat.
        put("AmountFormat", "#,##0");
        put("STHKEXIndexAmountFormat", "#,##0.0");
        put("STHKEXAmountFormat", "");
        assertEquals("#,##0.0", config.getAmountFormat(MarketID.HKEX, AccountCategory.Securities, true));
        // The non-index key STHKEXAmountFormat is empty, so the generic AmountFormat of #,##0 is
        // used.
        assertEquals("#,##0", config.getAmountFormat(MarketID.HKEX, AccountCategory.Securities, false));
        // With no market the lookup falls back to the generic format, even for an index.
        assertEquals("#,##0", config.getAmountFormat(null, AccountCategory.Securities, true));

        put("PriceFormat", "#,##0.000");
        put("STSHSZPriceFormat", "#,##0.00");
        // getPriceFormat takes only a market, yet the ST-prefixed key wins over the generic one,
        // so the lookup builds its key with the ST category code.
        assertEquals("#,##0.00", config.getPriceFormat(MarketID.SHSZ));

        put("QtyFormat", "#,##0");
        put("ST_VAHKEXQtyFormat", "#,##0.0000");
        // The SecuritiesVA category gives the code ST_VA, hence the key ST_VAHKEXQtyFormat.
        assertEquals("#,##0.0000", config.getQtyFormat(MarketID.HKEX, AccountCategory.SecuritiesVA));

        put("AvgPriceFormat", "#,##0.000");
        put("STHKEXIndexAvgPriceFormat", "#,##0.00");
        assertEquals("#,##0.00", config.getAvgPriceFormat(MarketID.HKEX, AccountCategory.Securities, true));
    }

    @Test
    public void tradeIsSupportedOnlyForAListedCategoryAndOneOfItsMarkets() {
        // HKEX lists both ST and ST_VA as comma-separated codes and is enabled; SHSZ lists only ST
        // and is disabled.
        MarketFling hkex = new MarketFling();
        hkex.setMarketCode("HKEX");
        hkex.setSupportAccCode("ST,ST_VA");
        hkex.setEnable(true);
        MarketFling shsz = new MarketFling();
        shsz.setMarketCode("SHSZ");
        shsz.setSupportAccCode("ST");
        shsz.setEnable(false);
        Map<String, MarketFling> flings = new LinkedHashMap<String, MarketFling>();
        flings.put("HKEX", hkex);
        flings.put("SHSZ", shsz);
        AccountCategoryInfo securities = new AccountCategoryInfo();
        securities.setName("ST");
        // Both market-config switches are turned off, so trade support is decided from the
        // configured markets set here.
        put("MarketConfigEnable", false);
        put("AppParamEnableMarketConfigEnable", false);
        put("MarketFlings", flings);
        // Only ST is listed as a trading category, so SecuritiesVA is refused below even though
        // HKEX lists ST_VA.
        put("MultipleTradingAccountCategory", new ArrayList<AccountCategoryInfo>(Collections.singletonList(securities)));

        assertTrue(config.isTradeSupported(AccountCategory.Securities, MarketID.HKEX));
        // a disabled market, no market, and a category that the company does not trade
        assertFalse(config.isTradeSupported(AccountCategory.Securities, MarketID.SHSZ));
        assertFalse(config.isTradeSupported(AccountCategory.Securities, null));
        assertFalse(config.isTradeSupported(AccountCategory.SecuritiesVA, MarketID.HKEX));
    }

    /**
     * Builds a configured market carrying the category codes, the symbol length and the GTD flag
     * that the merge takes from the configuration.
     */
    private static MarketFling xmlFling(String market, String accCodes, int symbolLength, String gtd) {
        MarketFling fling = new MarketFling();
        fling.setMarketCode(market);
        fling.setSupportAccCode(accCodes);
        fling.setSymbolLength(symbolLength);
        fling.setGTD(gtd);
        return fling;
    }

    /**
     * Builds an enabled server market with order type L and a zero symbol length and
     * good-till-date. Any non-zero length or GTD seen after the merge must therefore come from the
     * configured market.
     */
    private static MarketItemResp serverMarket(String market) {
        MarketItemResp item = new MarketItemResp();
        item.setMarketID(market);
        item.setEnabled("Y");
        item.setSupportedOrderTypes("L");
        item.setSymbolLength(0);
        item.setGoodTillDate(0);
        return item;
    }

    @Test
    public void serverMarketsKeepTheirOrderAndTakeCategoryGtdAndSymbolLengthFromTheXmlFling() {
        Map<String, MarketFling> flings = new LinkedHashMap<String, MarketFling>();
        flings.put("SZEB", xmlFling("SZEB", "ST", 5, "Y"));
        flings.put("SSEB", xmlFling("SSEB", "ST_VA", 6, "N"));
        flings.put("SHEB", xmlFling("SHEB", "ST,ST_VA", 6, "N"));
        put("MarketFlings", flings);
        // With MarketConfigEnable on, getSupportMarkets answers from the markets merged from the
        // server map.
        put("MarketConfigEnable", true);
        LinkedHashMap<String, MarketItemResp> server = new LinkedHashMap<String, MarketItemResp>();
        server.put("SZEB", serverMarket("SZEB"));
        server.put("SSEB", serverMarket("SSEB"));
        server.put("SHEB", serverMarket("SHEB"));
        // The server map's insertion order, SZEB then SSEB then SHEB, is the order that the merged
        // markets keep.
        config.addMarketConfigs(server);
        try {
            List<MarketFling> markets = config.getSupportMarkets(AccountCategory.Securities);

            // SSEB lists only ST_VA, so Securities gets SZEB and SHEB, in server order.
            assertEquals(2, markets.size());
            assertEquals(MarketID.SZEB, markets.get(0).getMarketID());
            assertEquals(MarketID.SHEB, markets.get(1).getMarketID());
            // The length 5 and the GTD flag Y come from the configured SZEB entry, while the order
            // type L comes from the server entry.
            assertEquals(5, markets.get(0).getSymbolLength());
            assertTrue(markets.get(0).getGTD());
            assertEquals("L", markets.get(0).getSupportedOrderTypes()[0]);
        } finally {
            // The finally block runs even when an assertion fails, so the empty server map is
            // always added before the test ends.
            config.addMarketConfigs(new LinkedHashMap<String, MarketItemResp>());
        }
    }

    /**
     * Configures function 300010 with one event item, event type RI mapped to agreement type
     * RIGHTS, and turns on the switch that enables event matching.
     */
    private void putRightsIssueAgreementEvent() {
        EventFunctionInfo.EventItem rightsIssue = new EventFunctionInfo.EventItem();
        rightsIssue.setEnumCode("RI");
        rightsIssue.setAgreementType("RIGHTS");
        Map<String, EventFunctionInfo.EventItem> items = new HashMap<String, EventFunctionInfo.EventItem>();
        items.put("RI", rightsIssue);
        EventFunctionInfo event = new EventFunctionInfo();
        event.setFunctionCode("300010");
        event.setItemMaps(items);
        HashMap<String, EventFunctionInfo> events = new HashMap<String, EventFunctionInfo>();
        events.put("300010", event);
        put("SupportSignAgreemenetFunctionEventEnable", true);
        put("SupportSignAgreemenetFunctionEvent", events);
    }

    /**
     * Wraps a corporate action with the given event type in a launch argument, the form that the
     * agreement lookups take.
     */
    private static ActivityLaunchArgument corporateAction(String eventType) {
        CorporateActionLoop loop = new CorporateActionLoop();
        loop.setEventType(eventType);
        return new ActivityLaunchArgument(loop);
    }

    @Test
    public void agreementWithoutTypeTakesItFromTheCorporateActionEventAsACopy() {
        putRightsIssueAgreementEvent();
        SignAgreementInfo stored = new SignAgreementInfo();
        stored.setAgreementCode("CA01");
        stored.setFunctionCode("300010");
        // An empty agreement type makes the lookup take the type from the matching event.
        stored.setAgreementType("");
        HashMap<String, SignAgreementInfo> agreements = new HashMap<String, SignAgreementInfo>();
        agreements.put("CA01", stored);
        put("SignAgreemenetFunction", agreements);

        // CA01 belongs to function 300010, whose RI event gives RIGHTS.
        SignAgreementInfo info = config.getSignAgreementInfo("CA01", corporateAction("RI"));

        assertEquals("RIGHTS", info.getAgreementType());
        assertEquals("CA01", info.getAgreementCode());
        // The stored agreement keeps its empty type, so the lookup returns a filled-in copy and
        // leaves the configured map unchanged.
        assertEquals("", stored.getAgreementType());
        // Event type OO has no item under 300010, so no agreement is returned.
        assertNull(config.getSignAgreementInfo("CA01", corporateAction("OO")));
    }

    @Test
    public void agreementEventMatchGivesEmptyTextWhenAnyStepFails() {
        putRightsIssueAgreementEvent();
        assertEquals("RIGHTS", config.matchSupportSignAgreemenetEvent(corporateAction("RI"), "300010"));
        // Each failing step gives an empty string: an unknown function code, a launch argument
        // that holds a String rather than a corporate action, a null argument, and, below, the
        // switch turned off.
        assertEquals("", config.matchSupportSignAgreemenetEvent(corporateAction("RI"), "300011"));
        assertEquals("", config.matchSupportSignAgreemenetEvent(new ActivityLaunchArgument("RI"), "300010"));
        assertEquals("", config.matchSupportSignAgreemenetEvent(null, "300010"));
        put("SupportSignAgreemenetFunctionEventEnable", false);
        assertEquals("", config.matchSupportSignAgreemenetEvent(corporateAction("RI"), "300010"));
    }

    @Test
    public void signedDocumentResultsCombineWithTheConfiguredOperator() {
        List<Boolean> oneUnsigned = Arrays.asList(true, false);
        put("SupportIPOToSubscribeCheckDocumentIDLogicalOperator", "and");
        // With "and", one false result makes the whole false.
        assertFalse(config.operateIPOToSubscribeDocumentIDSignedResult(oneUnsigned));
        assertTrue(config.operateIPOToSubscribeDocumentIDSignedResult(Arrays.asList(true, true)));
        // An empty list gives false rather than the true that an empty "and" would give.
        assertFalse(config.operateIPOToSubscribeDocumentIDSignedResult(new ArrayList<Boolean>()));

        // The operator is matched without regard to case: both the lowercase "and" and the
        // uppercase "OR" take effect.
        put("SupportIPOToSubscribeCheckDocumentIDLogicalOperator", "OR");
        assertTrue(config.operateIPOToSubscribeDocumentIDSignedResult(Arrays.asList(false, true)));
        assertFalse(config.operateIPOToSubscribeDocumentIDSignedResult(Arrays.asList(false, false)));

        put("SupportIPOToSubscribeCheckDocumentIDLogicalOperator", "xor");
        // An operator other than and or or, such as xor, gives false even when every document is
        // signed.
        assertFalse(config.operateIPOToSubscribeDocumentIDSignedResult(Arrays.asList(true, true)));
    }

    @Test
    public void functionClassIsLoadedByNameAndAMissingOrBlankNameGivesNull() {
        FunctionInfo function = new FunctionInfo();
        // The name is loaded as a class, so the name of an existing class yields that class.
        function.setClassName("ttl.android.winvest.custom_control.ttlRatingBar");
        assertEquals(ttlRatingBar.class, config.getTargetFunctionClass(function));
        // A name with no class behind it, and an empty name, both yield null rather than throwing.
        function.setClassName("ttl.android.winvest.NoSuchScreen");
        assertNull(config.getTargetFunctionClass(function));
        function.setClassName("");
        assertNull(config.getTargetFunctionClass(function));
    }

    /** The app's own company configuration, as the start loads it. */
    @Test
    public void theCompanyConfigurationGivesTheOrderBookFiltersChartColoursAndScreens() {
        // Loads the app's own company configuration into the shared instance before the lookups
        // below.
        config.init(RuntimeEnvironment.getApplication(), "", "");

        List<CommSelectType> statuses = new ArrayList<CommSelectType>();
        // The OrderBook filters are read in list order, so the assertion checks their order as
        // well: all, pending, filled, cancelled.
        for (CombineFilterInfo filter : config.getCombineDialogInfo("OrderBook").getFilterItemList()) {
            statuses.add(filter.getOperatorType());
        }
        assertEquals(Arrays.asList(CommSelectType.StatusALL, CommSelectType.StatusPending, CommSelectType.StatusFill,
                CommSelectType.StatusCancel), statuses);
        // no configured colour: a portfolio chart gives each market its own colour
        assertEquals(0, config.getPieChartElementColor("HKEX"));
        // The function code 470002 resolves to the e-statement subscription screen.
        assertEquals(EStatementSubscribeActivity.class, config.getTargetFunctionClass("470002"));
    }
}
