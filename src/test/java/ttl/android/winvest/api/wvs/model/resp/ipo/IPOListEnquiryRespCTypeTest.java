/*
 * Builds IPO list answers in the server's ns2-prefixed XML with small string helpers and reads
 * them with Simple XML's Persister into IPOListEnquiryRespCType. The tests check the read fields,
 * the choice between two list element names, and how IPOOpenListEnquiryResp groups the stocks by
 * market. A separate test reads the shared response base type from JSON through JsonManager's
 * mapper.
 */
package ttl.android.winvest.api.wvs.model.resp.ipo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.simpleframework.xml.core.Persister;

import ttl.android.utility.JsonManager;
import ttl.android.winvest.api.BaseResponseCType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.ipo.IPOOpenListEnquiryResp;
import ttl.android.winvest.model.ui.ipo.IPOStockCType;

/**
 * The open IPO list answer of the trading server, read the way AbstractServlet.parserToObject
 * reads XML (Persister) and JSON (the shared Jackson mapper), then grouped by market the way the
 * open-list servlet hands each stock to IPOOpenListEnquiryResp.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IPOListEnquiryRespCTypeTest {

    /**
     * Declared once on the root element so that every ns2-prefixed child below it resolves to the
     * same namespace.
     */
    private static final String NS = "xmlns:ns2=\"http://ws.itrade.com/\"";

    /**
     * Builds one stock under the given element name, so the same stock can be written in either
     * list layout. For example, stock("IPOStocks", "09988", "HKEX") yields an IPOStocks element
     * holding instrumentID 09988 and marketID HKEX.
     */
    private static String stock(String element, String id, String market) {
        return "<ns2:" + element + "><ns2:instrumentID>" + id + "</ns2:instrumentID><ns2:marketID>" + market
                + "</ns2:marketID></ns2:" + element + ">";
    }

    /**
     * Wraps the body in the IPOListEnquiryResp_CType root, so an empty body gives a root with no
     * children.
     */
    private static IPOListEnquiryRespCType read(String body) throws Exception {
        return new Persister().read(IPOListEnquiryRespCType.class,
                "<ns2:IPOListEnquiryResp_CType " + NS + ">" + body + "</ns2:IPOListEnquiryResp_CType>");
    }

    @Test
    public void xmlAnswerIsReadAndItsStocksGroupedByMarket() throws Exception {
        // serverNote has no matching field, so the read only passes if the mapping tolerates
        // unknown elements. The second stock's market is lower-case and the third's is not a known
        // market.
        IPOListEnquiryRespCType answer = read("<ns2:returnCode>0000</ns2:returnCode>"
                + "<ns2:isMarginEnabled>Y</ns2:isMarginEnabled>"
                + "<ns2:serverNote>not a field of the class</ns2:serverNote>"
                + stock("IPOStocks", "09988", "HKEX")
                + stock("IPOStocks", "09618", "hkex")
                + stock("IPOStocks", "AAPL", "XXEX")
                + "<ns2:appliedEntitlementID><ns2:entitlementID>E7</ns2:entitlementID></ns2:appliedEntitlementID>");

        assertEquals("0000", answer.getReturnCode());
        assertEquals("Y", answer.getMarginEnabled());
        assertEquals("E7", answer.getAppliedIPOEntitlements().get(0).getEntitlementID());

        // Each read stock is copied into the UI stock model before it is grouped.
        IPOOpenListEnquiryResp resp = new IPOOpenListEnquiryResp();
        for (IPOStockLoopCType loop : answer.getIPOs()) {
            IPOStockCType stock = new IPOStockCType();
            stock.setInstrumentID(loop.getInstrumentID());
            stock.setMarketID(loop.getMarketID());
            resp.extractInstrument(stock);
        }
        // A null stock is passed to show that it is skipped and adds no group.
        resp.extractInstrument(null);

        // Two groups result. hkex joins HKEX, so the market match ignores case, and XXEX falls
        // into UNKNOW. Each list keeps the order in which the stocks were added.
        assertEquals(2, resp.getIpoSymbolListGroupMap().size());
        assertEquals(Arrays.asList("09988", "09618"), resp.getIpoSymbolListGroupMap().get(MarketID.HKEX));
        assertEquals(Arrays.asList("AAPL"), resp.getIpoSymbolListGroupMap().get(MarketID.UNKNOW));
    }

    @Test
    public void oldLayoutListIsPreferredAndNewLayoutIsTheFallback() throws Exception {
        // With both layouts present, only the IPOStocksList entry is returned, even though
        // IPOStocks comes first in the document.
        List<IPOStockLoopCType> both = read(stock("IPOStocks", "NEW", "HKEX")
                + stock("IPOStocksList", "OLD", "HKEX")).getIPOs();
        assertEquals(1, both.size());
        assertEquals("OLD", both.get(0).getInstrumentID());

        assertEquals("NEW", read(stock("IPOStocks", "NEW", "HKEX")).getIPOs().get(0).getInstrumentID());
        // With neither list present, getIPOs returns null, not an empty list.
        assertNull(read("").getIPOs());
    }

    @Test
    public void jsonAnswerSkipsUnknownFields() throws Exception {
        // extra is a nested object with no field in the class; the read must skip it instead of
        // failing.
        BaseResponseCType answer = JsonManager.getInstance().getJsonMapper().readValue(
                "{\"returnCode\":\"0100\",\"errorCode\":\"OTPREG\",\"errorMessage\":\"register\",\"extra\":{\"a\":1}}",
                BaseResponseCType.class);

        assertEquals("0100", answer.getReturnCode());
        assertEquals("OTPREG", answer.getErrorCode());
        assertEquals("register", answer.getErrorMessage());
    }
}
