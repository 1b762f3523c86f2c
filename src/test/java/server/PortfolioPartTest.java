/*
 * Tests portfolio, balance and agent rules on the trading stub using the app's own XML wire
 * classes. Before each test, servers start fresh and a session is opened for client C002. post
 * takes the trading account sequence as an argument, so a test can address account "1" (cash) or
 * "2" (margin) under the same session. Replies are read non-strictly into the app's response
 * classes.
 */
package server;

import static org.junit.Assert.assertEquals;

import java.io.StringWriter;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.simpleframework.xml.core.Persister;

import ttl.android.winvest.api.BaseRequsetCType;
import ttl.android.winvest.api.wvs.model.req.order.EnterOrderReqCType;
import ttl.android.winvest.api.wvs.model.req.portfolio.AccountBalanceEnquiryReqCType;
import ttl.android.winvest.api.wvs.model.req.portfolio.BankBalanceEnquiryReqCType;
import ttl.android.winvest.api.wvs.model.req.portfolio.PortfolioOverviewReqCType;
import ttl.android.winvest.api.wvs.model.resp.portfolio.AccountBalanceEnquiryRespCType;
import ttl.android.winvest.api.wvs.model.resp.portfolio.BankBalanceEnquiryRespCType;
import ttl.android.winvest.api.wvs.model.resp.portfolio.PortfolioInstrumentCType;
import ttl.android.winvest.api.wvs.model.resp.portfolio.PortfolioOverviewRespCType;

/**
 * The trading stub's portfolio rules (client C002: a cash and a margin account; an agent's session for his clients),
 * through the app's own wire classes.
 */
public class PortfolioPartTest {
    private Store store;
    private Store.Client client;
    private String sessionID;

    @Before
    public void start() throws Exception {
        store = StubServers.start();
        client = store.client("C002");
        sessionID = store.openSession(client);
    }

    @After
    public void stop() throws Exception {
        StubServers.stop();
    }

    @Test
    public void holdingsAreValuedAtTheLastPriceWithTheirProfitAgainstTheCost() throws Exception {
        // 1,000 CHINA MOBILE bought at 70.00; the market-data price moves to 75.00
        store.instrument("HKEX", "00941").last = new BigDecimal("75.00");
        PortfolioInstrumentCType holding = read(PortfolioOverviewRespCType.class, post("portfolioOverview", new PortfolioOverviewReqCType(), "1"))
                .getInstrumentList().get(0);
        assertEquals(0, new BigDecimal("75000").compareTo(holding.getMarketValue()));
        assertEquals(0, new BigDecimal("5000").compareTo(new BigDecimal(holding.getProfitAndLoss())));
        assertEquals("7.14", holding.getProfitAndLossPercentage());
    }

    @Test
    public void openBuysHoldCashAndAMarginAccountAddsItsLimitAndHalfItsHoldingsValue() throws Exception {
        // margin account: 200,000 cash, a 300,000 limit. One buy stays open below the last price, one fills at it.
        enter("60.00");
        // 500 × 72.35 = 36,175 fills, with a 0.25% commission of 90.4375 shown as 90.44. The other
        // 500 at 60.00 stays open.
        enter("72.35");
        AccountBalanceEnquiryRespCType margin = read(AccountBalanceEnquiryRespCType.class, post("mobileAccountBalanceEnquiry", new AccountBalanceEnquiryReqCType(), "2"));
        // cash 200,000 less 36,175 and its commission 90.44; the open order holds 30,000 and 75.00
        assertEquals("Y", margin.getEnableMargin());
        // The open buy holds 500 × 60.00 = 30,000 plus its 0.25% commission of 75.00.
        assertEquals(0, new BigDecimal("30075.00").compareTo(margin.getHoldAmount()));
        // 200,000 − 36,175 − 90.44 = 163,734.56, less the 30,075 held, is 133,659.56 available;
        // adding the 300,000 limit gives 433,659.56.
        assertEquals(0, new BigDecimal("433659.56").compareTo(margin.getBuyingPower()));
        // 18,087.50 is half of the 36,175 held in 00941.
        assertEquals(0, new BigDecimal("18087.50").compareTo(margin.getMarginValue()));
        BankBalanceEnquiryRespCType cash = read(BankBalanceEnquiryRespCType.class, post("bankBalanceEnquiry", new BankBalanceEnquiryReqCType(), "2"));
        assertEquals("133659.56", cash.getList().get(0).getAvailBalance());

        AccountBalanceEnquiryRespCType plain = read(AccountBalanceEnquiryRespCType.class, post("mobileAccountBalanceEnquiry", new AccountBalanceEnquiryReqCType(), "1"));
        assertEquals("N", plain.getEnableMargin());
        // The cash account's buying power is 80,000 and its margin value is zero.
        assertEquals(0, new BigDecimal("80000").compareTo(plain.getBuyingPower()));
        assertEquals(0, BigDecimal.ZERO.compareTo(plain.getMarginValue()));
        sessionID = "ended";
        // After the session ID changes to "ended", a balance enquiry is refused with 0114.
        assertEquals("0114", read(AccountBalanceEnquiryRespCType.class, post("mobileAccountBalanceEnquiry", new AccountBalanceEnquiryReqCType(), "1")).getReturnCode());
    }

    @Test
    public void anAgentsSessionAnswersForTheClientOfHisThatTheRequestNames() throws Exception {
        // A001 works for C001 and C002; his session works for C001
        sessionID = store.openSession(store.client("C001"));
        // Mapping the session to agent A001 lets requests under it answer for that agent's
        // clients.
        store.agentSessions.put(sessionID, store.agent("A001"));
        PortfolioOverviewReqCType request = new PortfolioOverviewReqCType();
        request.setClientID("C002");
        assertEquals(List.of("00941"), codes(post("portfolioOverview", request, "1")));
        // a client who is not his gets the session's own
        request.setClientID("C005");
        // C005 is not one of A001's clients, so the answer falls back to the session's own client,
        // C001.
        assertEquals(List.of("00005", "00700"), codes(post("portfolioOverview", request, "1")));
        // and a client's own session answers only for him, whichever client it names
        sessionID = store.openSession(client);
        request.setClientID("C001");
        // C002's own session ignores the named C001 and still answers with C002's holdings.
        assertEquals(List.of("00941"), codes(post("portfolioOverview", request, "1")));
    }

    /**
     * Codes are collected in the order the reply lists the holdings.
     */
    private static List<String> codes(String portfolio) throws Exception {
        List<String> codes = new ArrayList<>();
        for (PortfolioInstrumentCType holding : read(PortfolioOverviewRespCType.class, portfolio).getInstrumentList()) {
            codes.add(holding.getInstrumentID());
        }
        return codes;
    }

    /**
     * Every call buys 500 of 00941 on margin account "2"; only the price varies, which decides
     * whether the order fills or stays open.
     */
    private void enter(String price) throws Exception {
        EnterOrderReqCType order = new EnterOrderReqCType();
        order.setBS("B");
        order.setMarketID("HKEX");
        order.setInstrumentID("00941");
        order.setPrice(price);
        order.setQty("500");
        order.setOrderType("L");
        post("enterOrder", order, "2");
    }

    private static <T> T read(Class<T> type, String xml) throws Exception {
        // The non-strict read skips reply elements the response class does not declare.
        return new Persister().read(type, xml, false);
    }

    /**
     * The session ID is read from the field at send time, so changing sessionID changes which
     * client or agent the server answers for.
     */
    private String post(String action, BaseRequsetCType request, String tradingAccSeq) throws Exception {
        request.setSessionID(sessionID);
        request.setTradingAccSeq(tradingAccSeq);
        StringWriter xml = new StringWriter();
        new Persister().write(request, xml);
        Request http = new Request.Builder().url("http://127.0.0.1:" + StubServers.MAIN_PORT + "/wvs/" + action)
                .post(RequestBody.create(MediaType.parse("application/xml"), xml.toString())).build();
        return new OkHttpClient().newCall(http).execute().body().string();
    }
}
