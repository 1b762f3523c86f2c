/*
 * Starts the stub servers before each test, opens a session for client C001, and drives the
 * services endpoints over HTTP, sending the app's request classes serialised to XML. Each test
 * posts through the shared post helper. The helper stamps the session and trading account on the
 * request and parses the reply into the given response class. The test then checks that reply
 * together with the cash the store itself holds for C001. The session field set in start is read
 * on every post, so a test can replace it before posting to act without a valid session.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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
import ttl.android.winvest.api.BaseResponseCType;
import ttl.android.winvest.api.wvs.model.req.ca.CorporateActionReqCType;
import ttl.android.winvest.api.wvs.model.req.ipo.ApplyForIPOReqCType;
import ttl.android.winvest.api.wvs.model.req.ipo.CancelIPOApplicationReqCType;
import ttl.android.winvest.api.wvs.model.req.ipo.IPOAppStatusEnquiryReqCType;
import ttl.android.winvest.api.wvs.model.req.ipo.SetupClientMSPReqCType;
import ttl.android.winvest.api.wvs.model.resp.ca.CorporateActionDetailsRespCType;
import ttl.android.winvest.api.wvs.model.resp.ca.CorporateActionEnquiryRespCType;
import ttl.android.winvest.api.wvs.model.resp.ipo.ApplyForIPORespCType;
import ttl.android.winvest.api.wvs.model.resp.ipo.CancelIPOApplicationRespCType;
import ttl.android.winvest.api.wvs.model.resp.ipo.IPOAppStatusEnquiryRespCType;
import ttl.android.winvest.api.wvs.model.resp.ipo.SetupClientMSPRespCType;

/**
 * The services stub's rules, through its wire format (the app's own request and response
 * classes): what an IPO application or a corporate-action reply may take, and what it does to
 * the client's cash and lists.
 */
public class ServicesPartTest {
    private Store store;
    private String session;

    @Before
    public void start() throws Exception {
        store = StubServers.start();
        session = store.openSession(store.client("C001"));
    }

    @After
    public void stop() throws Exception {
        StubServers.stop();
    }

    /**
     * Reads the HKD balance of C001's first account straight from the store, so assertions see the
     * server's state rather than a reply. Tests compare it with compareTo because
     * BigDecimal.equals also compares scale and would treat 500000 and 500000.00 as different.
     */
    private BigDecimal cash() {
        return store.client("C001").accounts.get(0).cash.get("HKD");
    }

    /**
     * Every request goes out with the current session and trading account sequence 1. The reply is
     * read with strict set to false, so elements the response class does not declare are skipped
     * instead of failing the parse. try-with-resources closes the response once the body is read.
     */
    private <T extends BaseResponseCType> T post(String path, BaseRequsetCType req, Class<T> type) throws Exception {
        req.setSessionID(session);
        req.setTradingAccSeq("1");
        Request request = new Request.Builder().url("http://127.0.0.1:" + StubServers.MAIN_PORT + "/wvs/" + path)
                .post(RequestBody.create(MediaType.parse("application/xml"), req.toXmlString())).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return new Persister().read(type, response.body().string(), false);
        }
    }

    private IPOAppStatusEnquiryRespCType status() throws Exception {
        IPOAppStatusEnquiryReqCType req = new IPOAppStatusEnquiryReqCType();
        req.setClientID("C001");
        return post("IPOApplStatusEnquiry", req, IPOAppStatusEnquiryRespCType.class);
    }

    private ApplyForIPORespCType apply(String entitlementID, String qty) throws Exception {
        ApplyForIPOReqCType req = new ApplyForIPOReqCType();
        req.setClientID("C001");
        req.setEntitlementID(entitlementID);
        req.setQty(qty);
        return post("applyIPO", req, ApplyForIPORespCType.class);
    }

    @Test
    public void ipoApplicationTakesItsAmountFromCashWithinTheCashOnlyAndCancelGivesItBack() throws Exception {
        // 100 lots of 1,000 at 6.20 with fees: above the 500,000 held
        ApplyForIPORespCType refused = apply("IPO24002", "100000");
        assertEquals("0100", refused.getReturnCode());
        assertTrue(refused.getErrorMessage(), refused.getErrorMessage().contains("Insufficient cash"));
        // The refused application must leave the 500,000 balance untouched.
        assertEquals(0, new BigDecimal("500000").compareTo(cash()));

        ApplyForIPORespCType applied = apply("IPO24001", "1000");
        // A successful application comes back with no return code at all, which is why success is
        // asserted with assertNull.
        assertNull(applied.getReturnCode());
        // 9,800 at 9.80, 98.82 brokerage and levies, 50 handling fee
        assertEquals(0, new BigDecimal("490051.18").compareTo(cash()));
        IPOAppStatusEnquiryRespCType status = status();
        // Only one application exists at this point, so index 0 is the one just made. The cancel
        // below must turn its status from "I" to "X".
        assertEquals("I", status.getStatusEnquirys().get(0).getStatus());

        CancelIPOApplicationReqCType cancel = new CancelIPOApplicationReqCType();
        cancel.setEntitlementID("IPO24001");
        // The cancel names the subscription ID returned by the apply, so it targets exactly that
        // application.
        cancel.setSubscriptionID(applied.getSubscriptionID());
        assertEquals("X", post("cancelIPO", cancel, CancelIPOApplicationRespCType.class).getStatus());
        // Cancelling refunds the full 9,948.82 (9,800 plus 98.82 plus 50), which restores 500,000.
        assertEquals(0, new BigDecimal("500000").compareTo(cash()));
        status = status();
        assertEquals("X", status.getStatusEnquirys().get(0).getStatus());
    }

    @Test
    public void ipoApplicationNeedsWholeLotsOfAnOpenIpo() throws Exception {
        // 700 shares is not a whole multiple of IPO24001's lot, and IPO24003 is not open. Neither
        // refusal may touch cash.
        assertTrue(apply("IPO24001", "700").getErrorMessage().contains("whole number of lots"));
        assertTrue(apply("IPO24003", "200").getErrorMessage().contains("not open"));
        assertEquals(0, new BigDecimal("500000").compareTo(cash()));
    }

    /**
     * Each reply targets the rights issue CA24002 (event type RI) with the given action and
     * quantity. DELETE_CONFIRM is sent with an empty quantity.
     */
    private CorporateActionDetailsRespCType reply(String action, String qty) throws Exception {
        CorporateActionReqCType req = new CorporateActionReqCType();
        req.setEntitlementID("CA24002");
        req.setEventType("RI");
        req.setAction(action);
        req.setExerciseQty(qty);
        return post("shareholdersEquityConfirm", req, CorporateActionDetailsRespCType.class);
    }

    /**
     * Lists the corporate actions and returns the command field of CA24002. findFirst().get()
     * throws NoSuchElementException if the list lacks that entitlement, which fails the test.
     */
    private String command() throws Exception {
        CorporateActionReqCType req = new CorporateActionReqCType();
        req.setAction("LIST");
        CorporateActionEnquiryRespCType list = post("shareholdersEquityList", req, CorporateActionEnquiryRespCType.class);
        return list.getCorporateActions().stream().filter(c -> "CA24002".equals(c.getEntitlementID())).findFirst().get().getCommand();
    }

    @Test
    public void rightsReplyStaysWithinTheEntitlementAndItsAmountFollowsAmendAndCancel() throws Exception {
        // 500 shares held, one right per five: 100 at 300.00
        CorporateActionDetailsRespCType refused = reply("CREATE_CONFIRM", "101");
        assertEquals("0100", refused.getReturnCode());
        assertTrue(refused.getErrorMessage(), refused.getErrorMessage().contains("entitlement of 100"));
        // After the refusal the command stays "A", the value it shows before any accepted reply.
        assertEquals("A", command());

        assertNull(reply("CREATE_CONFIRM", "100").getReturnCode());
        // 100 rights at 300.00 cost 30,000, so 500,000 drops to 470,000, and the command then
        // changes to "B".
        assertEquals(0, new BigDecimal("470000").compareTo(cash()));
        assertEquals("B", command());

        assertNull(reply("AMEND_CONFIRM", "40").getReturnCode());
        // Amending to 40 rights recomputes from the new quantity: 40 × 300 = 12,000, so 500,000 −
        // 12,000 = 488,000, a refund of 18,000.
        assertEquals(0, new BigDecimal("488000").compareTo(cash()));

        assertNull(reply("DELETE_CONFIRM", "").getReturnCode());
        // Deleting refunds the remaining 12,000 and the command returns to "A".
        assertEquals(0, new BigDecimal("500000").compareTo(cash()));
        assertEquals("A", command());
    }

    @Test
    public void monthlyPlanContributionStaysWithinItsRangeAndSteps() throws Exception {
        SetupClientMSPReqCType req = new SetupClientMSPReqCType();
        req.setMarketID("HKEX");
        req.setInstrumentID("00700");
        req.setContribution("1250");
        // 1250 is refused with "0100" while 1500 is accepted with isSuccess "Y", so 1250 breaks
        // the range or the step of the contribution for 00700.
        assertEquals("0100", post("setupClientMSP", req, SetupClientMSPRespCType.class).getReturnCode());
        req.setContribution("1500");
        assertEquals("Y", post("setupClientMSP", req, SetupClientMSPRespCType.class).getIsSuccess());
    }

    @Test
    public void aRequestWithoutASessionIsRefused() throws Exception {
        // Replacing the session before posting makes post stamp an ID the store never issued, and
        // the server must answer "0114".
        session = "unknown";
        assertEquals("0114", apply("IPO24001", "500").getReturnCode());
    }
}
