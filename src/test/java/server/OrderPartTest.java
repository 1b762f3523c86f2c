/*
 * Drives the trading stub's /wvs/ endpoints with the app's own request classes, written to XML by
 * Simple XML's Persister, and reads the replies back into the matching response classes. Before
 * each test, servers start fresh, C001's first account is taken, and a session is opened straight
 * on the Store. post stamps the current sessionID field and the account's trading sequence onto
 * each request at send time, so changing sessionID changes what the server sees. status queries
 * the whole order book and searches it by order ID.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.StringWriter;
import java.math.BigDecimal;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.simpleframework.xml.core.Persister;

import ttl.android.winvest.api.BaseRequsetCType;
import ttl.android.winvest.api.wvs.model.req.order.CancelOrderReqCType;
import ttl.android.winvest.api.wvs.model.req.order.EnterOrderReqCType;
import ttl.android.winvest.api.wvs.model.req.order.ModifyOrderReqCType;
import ttl.android.winvest.api.wvs.model.req.order.QueryOrderInfoReqCType;
import ttl.android.winvest.api.wvs.model.resp.order.EnterOrderRespCType;
import ttl.android.winvest.api.wvs.model.resp.order.QueryOrderInfoRespCType;

/** The trading stub's order rules, through the wire form of the app's own request and response classes. */
public class OrderPartTest {
    private Store store;
    private Store.Account account;
    private String sessionID;

    @Before
    public void start() throws Exception {
        store = StubServers.start();
        Store.Client client = store.client("C001");
        account = client.accounts.get(0);
        // openSession returns the ID that every request's session field must carry.
        sessionID = store.openSession(client);
    }

    @After
    public void stop() throws Exception {
        StubServers.stop();
    }

    @Test
    public void anOrderThatReachesTheLastPriceFillsAndMovesHoldingsAndCash() throws Exception {
        // HSBC: last 64.50, lot 400. A buy at the last price fills; one below it stays open.
        EnterOrderRespCType filled = enter("B", "00005", "64.50", "800");
        EnterOrderRespCType open = enter("B", "00005", "60.00", "400");
        // 4,800 held after buying 800 means 4,000 were held before.
        assertEquals(4800L, (long) account.holdings.get("HKEX|00005"));
        // 500,000 less 800 x 64.50 and the commission of 0.25%
        assertEquals(new BigDecimal("448271.00"), account.cash.get("HKD"));
        assertEquals(OrderPart.FILLED, status(filled.getOrderID()));
        assertEquals(OrderPart.OPEN, status(open.getOrderID()));

        // the price falls to the open order's price: it fills at the next look at the order book
        store.instrument("HKEX", "00005").last = new BigDecimal("60.00");
        assertEquals(OrderPart.FILLED, status(open.getOrderID()));
        // 4,800 plus the 400 just filled gives 5,200.
        assertEquals(5200L, (long) account.holdings.get("HKEX|00005"));
    }

    @Test
    public void modifyAndCancelActOnAnOpenOrderOnly() throws Exception {
        // Both sells are priced above the last price, so both stay open.
        String first = enter("S", "00700", "400.00", "100").getOrderID();
        String second = enter("S", "00700", "410.00", "100").getOrderID();
        ModifyOrderReqCType modify = new ModifyOrderReqCType();
        modify.setOrderGroupID(first);
        // Moving the first sell down to 380.20 lets it fill at once.
        modify.setNewPrice("380.20");
        assertEquals("0000", code(post("modifyOrder", modify)));
        assertEquals(OrderPart.FILLED, status(first));
        // 400 left after selling 100 means 500 were held, as the 500 available in the refusal test
        // also shows.
        assertEquals(400L, (long) account.holdings.get("HKEX|00700"));

        CancelOrderReqCType cancel = new CancelOrderReqCType();
        cancel.setOrderGroupID(second);
        assertEquals("0000", code(post("cancelOrder", cancel)));
        assertEquals(OrderPart.CANCELLED, status(second));
        // a cancelled or filled order is no longer open; an unknown one is refused too
        assertEquals("0100", code(post("cancelOrder", cancel)));
        cancel.setOrderGroupID("999");
        assertEquals("0100", code(post("cancelOrder", cancel)));
        modify.setOrderGroupID(first);
        assertEquals("0100", code(post("modifyOrder", modify)));
    }

    @Test
    public void theServerRefusesOrdersOffTheLotSizeThePriceStepOrWhatTheAccountHolds() throws Exception {
        // 100 is not a multiple of the 400 lot, and 64.53 is not on a 0.05 price step.
        assertTrue(enter("B", "00005", "64.50", "100").getErrorMessage().contains("lot size 400"));
        assertTrue(enter("B", "00005", "64.53", "400").getErrorMessage().contains("steps of 0.05"));
        // 1,500 x 380.20 is above the cash of 500,000
        assertTrue(enter("B", "00700", "380.20", "1500").getErrorMessage().contains("buying power"));
        assertTrue(enter("S", "00700", "380.20", "600").getErrorMessage().contains("500 available"));
        // The refused orders leave cash untouched.
        assertEquals(new BigDecimal("500000.00"), account.cash.get("HKD"));
        EnterOrderReqCType noSession = order("B", "00005", "64.50", "400");
        sessionID = "ended";
        // The order was built before the change, but post reads sessionID when sending, so the
        // server sees "ended" and answers 0114.
        assertEquals("0114", code(post("enterOrder", noSession)));
    }

    private EnterOrderRespCType enter(String side, String code, String price, String qty) throws Exception {
        return new Persister().read(EnterOrderRespCType.class, post("enterOrder", order(side, code, price, qty)));
    }

    private static EnterOrderReqCType order(String side, String code, String price, String qty) {
        EnterOrderReqCType order = new EnterOrderReqCType();
        order.setBS(side);
        order.setMarketID("HKEX");
        order.setInstrumentID(code);
        order.setPrice(price);
        order.setQty(qty);
        order.setOrderType("L");
        return order;
    }

    private String status(String orderID) throws Exception {
        // Returns null when the order ID is not in the book.
        QueryOrderInfoRespCType book = new Persister().read(QueryOrderInfoRespCType.class, post("queryOrderInfo", new QueryOrderInfoReqCType()));
        for (ttl.android.winvest.api.wvs.model.resp.order.OrderInfoCType order : book.getOrderInfoList()) {
            if (order.getOrderID().equals(orderID)) {
                return order.getStatus();
            }
        }
        return null;
    }

    private static String code(String response) throws Exception {
        // The non-strict read lets any reply, such as one to a cancel or modify, parse into
        // EnterOrderRespCType; only its return code is used.
        return new Persister().read(EnterOrderRespCType.class, response, false).getReturnCode();
    }

    private String post(String action, BaseRequsetCType request) throws Exception {
        request.setSessionID(sessionID);
        request.setTradingAccSeq(account.tradingAccSeq);
        StringWriter xml = new StringWriter();
        new Persister().write(request, xml);
        Request http = new Request.Builder().url("http://127.0.0.1:" + StubServers.MAIN_PORT + "/wvs/" + action)
                .post(RequestBody.create(MediaType.parse("application/xml"), xml.toString())).build();
        return new OkHttpClient().newCall(http).execute().body().string();
    }
}
