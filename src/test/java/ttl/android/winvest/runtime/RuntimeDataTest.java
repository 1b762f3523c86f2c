/*
 * Unit tests for the process-wide RuntimeData singleton, run under Robolectric with a plain
 * Application. Each test first stores its own data in the singleton: a spread table, currency
 * rounding settings, notification subscribers or searched stock codes. It then checks what the
 * lookups return for that data. The shared instance outlives every test, so tearDown clears its
 * cache and stock quotes, and the subscriber test removes its own subscribers in a finally block.
 */
package ttl.android.winvest.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.admin.CurrencyLoopResp;
import ttl.android.winvest.model.ui.admin.FractionalPriceItemResp;
import ttl.android.winvest.model.ui.admin.FractionalPriceResp;
import ttl.android.winvest.model.ui.admin.SpreadTabletResp;
import ttl.android.winvest.model.ui.admin.SpreadePriceResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RuntimeDataTest {

    /**
     * getInstance hands every test the same object, so anything one test stores is still there for
     * the next unless it is cleared or removed.
     */
    private final RuntimeData data = RuntimeData.getInstance();

    @After
    public void tearDown() {
        // Runs after every test, whether it passed or failed, so the next test starts from a
        // cleared cache and no stock quotes.
        data.clearCache();
        data.clearStockQuotes();
    }

    /**
     * Compares with compareTo rather than equals, so scale is ignored: "12.5" matches 12.50 and
     * "12.16" matches 12.160. The message shows both values when they differ.
     */
    private static void assertPrice(String expected, BigDecimal actual) {
        assertEquals(expected + " != " + actual, 0, new BigDecimal(expected).compareTo(actual));
    }

    private static SpreadePriceResp spread(String code) {
        SpreadePriceResp price = new SpreadePriceResp();
        price.setSpreadTableCode(code);
        return price;
    }

    /**
     * Each row maps a decimal fraction to the fraction as shown. Every row gets 2 tick decimal
     * places, which is why the tick-place lookup for "32" is expected to give 2.
     */
    private static FractionalPriceItemResp row(String decimal, String tickDecimal) {
        FractionalPriceItemResp row = new FractionalPriceItemResp();
        row.setDecimalPrice(new BigDecimal(decimal));
        row.setTickDecimalPrice(new BigDecimal(tickDecimal));
        row.setTickDecimalPlace(new BigDecimal(2));
        return row;
    }

    /** Thirty-seconds shown as hundredths: 1/2 is shown as .16 and 1/4 as .08. */
    private void loadThirtySecondsTable() {
        FractionalPriceResp thirtySeconds = new FractionalPriceResp();
        // The same table is set under two denominators, "32" and "1/32", and the conversion test
        // looks it up by each.
        thirtySeconds.setPriceDenominator("32");
        thirtySeconds.setPriceDenominator2("1/32");
        thirtySeconds.setPriceList(Arrays.asList(row("0.5", "0.16"), row("0.25", "0.08")));
        SpreadTabletResp table = new SpreadTabletResp();
        // "A" is listed twice and "B" once, so the lookup for "A" should return both entries,
        // duplicates included.
        table.setSpreadPriceList(Arrays.asList(spread("A"), spread("B"), spread("A")));
        table.setFractionalPriceList(Arrays.asList(thirtySeconds));
        // Stored under Securities only, which is why SecuritiesVA finds no rows for "A".
        data.updateSpreadTable(AccountCategory.Securities, table);
    }

    @Test
    public void spreadRowsAreThoseOfTheTableCodeForTheCategory() {
        loadThirtySecondsTable();
        assertEquals(2, data.getSpreadPrice(AccountCategory.Securities, "A").size());
        assertEquals(1, data.getSpreadPrice(AccountCategory.Securities, "B").size());
        assertTrue(data.getSpreadPrice(AccountCategory.SecuritiesVA, "A").isEmpty());
    }

    @Test
    public void decimalPriceAndFractionalDisplayConvertBothWays() {
        loadThirtySecondsTable();
        AccountCategory st = AccountCategory.Securities;
        // 12.5 splits into 12 and .5, and row 0.5 -> 0.16 gives 12.16 with the whole part kept.
        assertPrice("12.16", data.getFractionalPrice(st, "32", new BigDecimal("12.5")));
        // A negative price keeps its sign: -12.25 has the fraction .25, which maps to .08, giving
        // -12.08. Here the table is found by "1/32".
        assertPrice("-12.08", data.getFractionalPrice(st, "1/32", new BigDecimal("-12.25")));
        // The reverse lookup goes from the shown fraction .16 back to the decimal .5.
        assertPrice("12.5", data.getOrgPrice(st, "32", new BigDecimal("12.16")));
        assertEquals(2, data.getTickDecimalPlace(st, "32"));
        // off the table: unchanged, and no table at all gives 0 places
        assertPrice("12.3", data.getFractionalPrice(st, "32", new BigDecimal("12.3")));
        assertPrice("12.3", data.getOrgPrice(st, "32", new BigDecimal("12.3")));
        assertEquals(0, data.getTickDecimalPlace(st, "64"));
    }

    @Test
    public void nearFractionalPriceMovesToTheClosestRowAndValidityChecksTheShownFraction() {
        loadThirtySecondsTable();
        AccountCategory st = AccountCategory.Securities;
        // The fraction .45 is 0.05 from 0.5 and 0.20 from 0.25, so the nearer row 0.5 is taken and
        // shown as .16.
        assertPrice("12.16", data.getNearFractionalPrice(st, "32", new BigDecimal("12.45")));
        // The fraction .3 is 0.05 from 0.25 and 0.20 from 0.5, so row 0.25 wins and is shown as
        // .08.
        assertPrice("12.08", data.getNearFractionalPrice(st, "32", new BigDecimal("12.3")));
        // A price is valid only when its fraction is one of the shown values; .08 is shown, while
        // .5 is a decimal value and is rejected.
        assertTrue(data.vldFractionalPrice(st, "32", new BigDecimal("12.08")));
        assertFalse(data.vldFractionalPrice(st, "32", new BigDecimal("12.5")));
    }

    @Test
    public void currencyGivesItsRoundingModeAndAmountDecimalsElseTheDefaults() {
        CurrencyLoopResp usd = new CurrencyLoopResp();
        // By the assertions below, "Down" is expected to map to FLOOR and "Up" to CEILING.
        usd.setAmountRoundingMethod("Down");
        usd.setAmountRoundingDecimal("3");
        CurrencyLoopResp jpy = new CurrencyLoopResp();
        jpy.setAmountRoundingMethod("Up");
        // "x" is not a number, so JPY's amount format is expected to fall back to the default
        // pattern given by the caller.
        jpy.setAmountRoundingDecimal("x");
        data.updateCurrencyRoundingMode("USD", usd);
        data.updateCurrencyRoundingMode("JPY", jpy);

        assertEquals(RoundingMode.FLOOR, data.getRoundingModeByCurrency("USD"));
        assertEquals(RoundingMode.CEILING, data.getRoundingModeByCurrency("JPY"));
        // EUR was never registered, so it gets the HALF_UP default.
        assertEquals(RoundingMode.HALF_UP, data.getRoundingModeByCurrency("EUR"));
        // Three rounding decimals turn the default's two zeros after the point into three.
        assertEquals("#,##0.000", data.getAmountFormat("USD", "#,##0.00"));
        assertEquals("#,##0.00", data.getAmountFormat("JPY", "#,##0.00"));
        assertEquals("#,##0.00", data.getAmountFormat("EUR", "#,##0.00"));
    }

    /**
     * Records every message it is sent. Its key and its destroyed flag decide whether the
     * singleton delivers a message at once or queues it.
     */
    private static class Subscriber implements INotifiable<Object> {
        final String key;
        boolean destroyed;
        final List<IMessage<Object>> received = new ArrayList<IMessage<Object>>();

        Subscriber(String key, boolean destroyed) {
            this.key = key;
            this.destroyed = destroyed;
        }

        @Override
        public void setMessage(IMessage<Object> message) {
            received.add(message);
        }

        @Override
        public String getListenerKey() {
            return key;
        }

        @Override
        public boolean isViewDestroy() {
            return destroyed;
        }
    }

    @Test
    public void aDestroyedSubscriberGetsItsMessagesQueuedUntilItResumes() {
        Subscriber live = new Subscriber("live", false);
        Subscriber hidden = new Subscriber("hidden", true);
        data.addSettingSubscriber(live);
        // Registered twice, yet the assertion below expects a single delivery per notification.
        data.addSettingSubscriber(live);
        data.addSettingSubscriber(hidden);
        try {
            data.notifySettingSubscribers(MessageType.WATCH_LIST_FUN_CHANGE);

            assertEquals(1, live.received.size());
            assertEquals(MessageType.WATCH_LIST_FUN_CHANGE, live.received.get(0).getMessageType());
            assertTrue(hidden.received.isEmpty());
            // Only the destroyed subscriber, which has a queued message, is expected to be found
            // by its key; the live one, which got its message directly, gives null.
            assertSame(hidden, data.getTargetINotifiableBy("hidden"));
            assertNull(data.getTargetINotifiableBy("live"));
            List<IMessage> queued = data.getMessageNotifyListBy(hidden);
            assertEquals(1, queued.size());
            assertEquals(MessageType.WATCH_LIST_FUN_CHANGE, queued.get(0).getMessageType());

            // Removing the hidden subscriber is expected to drop its queue and to keep later
            // notifications from being queued for it.
            data.removeSettingSubscriber(hidden);
            assertNull(data.getMessageNotifyListBy(hidden));
            data.notifySettingSubscribers(MessageType.COMMENT_POSTS_LIST);
            assertNull(data.getTargetINotifiableBy("hidden"));
            assertEquals(2, live.received.size());
        } finally {
            // In finally, so a failed assertion does not leave subscribers in the shared singleton
            // for later tests.
            data.removeSettingSubscriber(live);
            data.removeSettingSubscriber(hidden);
        }
    }

    @Test
    public void searchedStocksKeepTheLatestFirstWithoutRepeats() {
        // Entries are expected as the market name, "#&#" and the code.
        data.addQuoteStockCode(MarketID.HKEX, "00700");
        data.addQuoteStockCode(MarketID.SHSZ, "600000");
        // Adding the HKEX code again is expected to move it to the front rather than list it
        // twice.
        data.addQuoteStockCode(MarketID.HKEX, "00700");
        // An empty code is expected to be ignored.
        data.addQuoteStockCode(MarketID.HKEX, "");
        // Copied into an ArrayList so the comparison checks order whatever collection type the
        // getter returns.
        assertEquals(Arrays.asList("HKEX#&#00700", "SHSZ#&#600000"), new ArrayList<String>(data.getQuoteStockCodes()));
    }
}
