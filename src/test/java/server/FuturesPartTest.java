package server;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.math.BigDecimal;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ttl.android.utility.JsonManager;
import ttl.android.winvest.api.wvf.model.req.order.WFEnterOrderReqCType;
import ttl.android.winvest.api.wvf.model.req.order.WFOrderInfoCType;
import ttl.android.winvest.api.wvf.model.resp.order.WFEnterOrderRespCType;

/** The futures stub's order rules (margin, premium, position), through the wire form of the app's own request and response classes, and its quote's and chart's prices. */
public class FuturesPartTest {
    private Store.Client client;
    private String sessionID;

    @Before
    public void start() throws Exception {
        Store store = StubServers.start();
        client = store.client("C005");
        sessionID = store.openSession(client);
    }

    @After
    public void stop() throws Exception {
        StubServers.stop();
    }

    @Test
    public void aFuturesOrderNeedsFreeMarginAndAFillClosingPartOfThePositionBooksItsProfit() throws Exception {
        Store.Account futures = client.accounts.get(1);
        // 400,000 cash, of which the long position of 2 HSIZ6 holds 2 x 120,000 initial margin
        assertEquals("Insufficient margin: HKD 240000 needed, 160000.00 free", enter("wvfno", "2", "HKFE", "HSIZ6", "B", "18200", "2").getErrorMessage());
        assertEquals("The price must be above zero, in steps of 1", enter("wvfno", "2", "HKFE", "HSIZ6", "B", "18200.5", "1").getErrorMessage());
        // a sell at the series' price (18,280) fills and closes one of the two contracts bought at 18,150
        assertEquals("Y", enter("wvfno", "2", "HKFE", "HSIZ6", "S", "18280", "1").getSuccess());
        assertEquals(1L, (long) futures.holdings.get("HKFE|HSIZ6"));
        // 130 points x 50 a point, less the fee of 10 a contract
        assertEquals(new BigDecimal("406490.00"), futures.cash.get("HKD"));
    }

    @Test
    public void anOptionBuyNeedsItsPremiumInCashAndASellNoMoreThanTheHeldPosition() throws Exception {
        Store.Account options = client.accounts.get(2);
        // 100,000 cash; 200 calls at 6.80 x 100 shares a contract cost 136,000 and 2,000 in fees
        assertEquals("Insufficient cash: HKD 138000.00 needed, 100000.00 free", enter("wvsno", "3", "HKEX", "TCH380L6", "B", "6.80", "200").getErrorMessage());
        assertEquals("Insufficient position: 3 contracts available to sell", enter("wvsno", "3", "HKEX", "TCH380L6", "S", "6.70", "4").getErrorMessage());
        // the three held sell at the option's price: the underlying's 0.20 above the strike and the time value of 6.50
        assertEquals("Y", enter("wvsno", "3", "HKEX", "TCH380L6", "S", "6.70", "3").getSuccess());
        assertEquals(0L, (long) options.holdings.get("HKEX|TCH380L6"));
        assertEquals(new BigDecimal("101980.00"), options.cash.get("HKD"));
    }

    @Test
    public void aSeriesChartsItsHistoryAtItsPreviousCloseAndQuotesItsAskATickAboveItsPrice() throws Exception {
        FuturesPart futures = StubServers.part(FuturesPart.class);
        ObjectMapper json = new ObjectMapper();
        JsonNode bars = futures.answer(json.createObjectNode().put("msgType", "HISTORICAL_DATA").put("period", "Daily"), "HSIF7", "XHKF")
                .path("points").path("data");
        // the weekdays before today close at futures.json's previous close, today at the series' price
        assertEquals(MarketBook.HISTORY_DAYS + 1, bars.size());
        assertEquals("18300", bars.get(bars.size() - 2).get(4).asText());
        assertEquals(futures.price("HKFE", "HSIF7").toPlainString(), bars.get(bars.size() - 1).get(4).asText());
        // an option's previous close is its value on its underlying's previous close: 0.20 above the strike and 6.50 of time value
        JsonNode quote = futures.answer(json.createObjectNode().put("msgType", "SIMPLE_PRICE_INFO"), "TCH380L6", "XHKO");
        assertEquals(List.of("6.70", "6.70", "6.71"), List.of(quote.path("prev").asText(), quote.path("bestBid").path("price").asText(),
                quote.path("bestAsk").path("price").asText()));
    }

    private WFEnterOrderRespCType enter(String channel, String tradingAccSeq, String market, String series, String side, String price, String qty)
            throws Exception {
        WFOrderInfoCType info = new WFOrderInfoCType();
        info.setMarketId(market);
        info.setSeriesId(series);
        info.setBS(side);
        info.setOrderType("L");
        WFEnterOrderReqCType request = new WFEnterOrderReqCType();
        request.setOrderInfo(info);
        request.setPrice(price);
        request.setQty(qty);
        request.setSessionID(sessionID);
        request.setTradingAccSeq(tradingAccSeq);
        String body = JsonManager.getInstance().getJsonMapper().writeValueAsString(request);
        Request post = new Request.Builder().url("http://127.0.0.1:" + StubServers.MAIN_PORT + "/" + channel + "/enterOrder")
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build();
        String answer = new OkHttpClient().newCall(post).execute().body().string();
        return JsonManager.getInstance().getJsonMapper().readValue(answer, WFEnterOrderRespCType.class);
    }
}
