/*
 * Each step sorts the adapter, reads the instrument codes in its shown order through codes, and
 * compares them with the expected list, so the order is checked after every sort and after a
 * refresh. The stocks come from stock, which sets only code, market, last price and offer price.
 */
package ttl.android.winvest.ui.ipo.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ttl.android.winvest.model.enums.CombineSortType;
import ttl.android.winvest.model.ui.ipo.IPOStockCType;

/**
 * The newly listed IPO list (IPONewListedFragment) sorts by change, price or symbol as the user
 * picks, and NONE brings back the order the server sent.
 */
@RunWith(RobolectricTestRunner.class)
public class IPONewListedAdapterTest {

    @Test
    public void sortsByChangePriceAndSymbolAndNoneRestoresTheReceivedOrder() {
        // The adapter is given a plain Activity that Robolectric creates and sets up.
        IPONewListedAdapter adapter = new IPONewListedAdapter(Robolectric.buildActivity(Activity.class).setup().get());
        // 02000 up 20% on its offer price, 01000 down 10%, 03000 has no offer price (counts as unchanged)
        adapter.updateData(Arrays.asList(stock("02000", "12", "10"), stock("01000", "9", "10"), stock("03000", "5", null)));
        assertEquals(Arrays.asList("02000", "01000", "03000"), codes(adapter));

        // By change the three rank +20%, 0% and -10%.
        adapter.sort(CombineSortType.DESCEND);
        assertEquals(Arrays.asList("02000", "03000", "01000"), codes(adapter));
        adapter.sort(CombineSortType.ASCEND);
        assertEquals(Arrays.asList("01000", "03000", "02000"), codes(adapter));
        // Last prices 5, 9 and 12, lowest first.
        adapter.sort(CombineSortType.PRICE_ASCEND);
        assertEquals(Arrays.asList("03000", "01000", "02000"), codes(adapter));
        // Codes compared as text, highest first.
        adapter.sort(CombineSortType.SYMBOL_DESCEND);
        assertEquals(Arrays.asList("03000", "02000", "01000"), codes(adapter));

        adapter.sort(CombineSortType.NONE);
        assertEquals(Arrays.asList("02000", "01000", "03000"), codes(adapter));

        // a refresh while sorted shows the new list, in the chosen order
        adapter.sort(CombineSortType.PRICE_DESCEND);
        // Prices 8 and 1 under PRICE_DESCEND put 05000 first, though it arrives second.
        adapter.updateData(Arrays.asList(stock("04000", "1", "2"), stock("05000", "8", "2")));
        assertEquals(Arrays.asList("05000", "04000"), codes(adapter));
    }

    /**
     * The last price is parsed with BigDecimal, while the offer price is passed on as a string and
     * may be null.
     */
    private static IPOStockCType stock(String code, String last, String offer) {
        IPOStockCType stock = new IPOStockCType();
        stock.setInstrumentID(code);
        stock.setMarketID("HKEX");
        stock.setLastPrice(new BigDecimal(last));
        stock.setConfirmedPrice(offer);
        return stock;
    }

    private static List<String> codes(IPONewListedAdapter adapter) {
        List<String> codes = new ArrayList<>();
        // getData gives the items in shown order; each is cast to IPOStockCType to read its code.
        for (Object item : adapter.getData()) {
            codes.add(((IPOStockCType) item).getInstrumentID());
        }
        return codes;
    }
}
