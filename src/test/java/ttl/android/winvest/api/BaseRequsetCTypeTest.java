/*
 * Checks the three wire forms of the trading server requests, toXmlString, toJsonString and
 * toUrlString, mostly on an IPODetailsEnquiryReqCType. Every test starts from a fresh request()
 * with channel, language, client and entitlement set, so setters in one test never carry into
 * another. The XML and JSON tests check that unset fields are left out. The URL tests check field
 * order and percent-encoding. The last test checks that three other request types each write a
 * different root element name.
 */
package ttl.android.winvest.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ttl.android.winvest.api.wvs.model.req.admin.OTPAgentDeviceDeregistrationReqCType;
import ttl.android.winvest.api.wvs.model.req.admin.OTPClientDeviceDeregistrationReqCType;
import ttl.android.winvest.api.wvs.model.req.cashmanager.CashWithdrawalEnquiryReqCType;
import ttl.android.winvest.api.wvs.model.req.ipo.IPODetailsEnquiryReqCType;

/** The trading server's requests, written as the servlets send them: XML, JSON or URL form. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseRequsetCTypeTest {

    /**
     * Sets four fields and leaves the rest null. That gives the other tests a known set of values
     * to find and a known set of fields that must be absent.
     */
    private static IPODetailsEnquiryReqCType request() {
        IPODetailsEnquiryReqCType req = new IPODetailsEnquiryReqCType();
        req.setChannelID("MA");
        req.setLanguage("zh_TW");
        req.setClientID("C001");
        req.setEntitlementID("E1");
        return req;
    }

    @Test
    public void xmlQualifiesEveryElementWithTheWsPrefixAndLeavesUnsetOnesOut() {
        String xml = request().toXmlString();

        // The ws prefix is bound to its namespace on the document. Each set element is then
        // written as ws-qualified, as the next three checks show.
        assertTrue(xml, xml.contains("xmlns:ws=\"http://ws.itrade.com/\""));
        assertTrue(xml, xml.contains("<ws:channelID>MA</ws:channelID>"));
        assertTrue(xml, xml.contains("<ws:clientID>C001</ws:clientID>"));
        assertTrue(xml, xml.contains("<ws:entitlementID>E1</ws:entitlementID>"));
        // sessionID and marketID were never set, so they must not appear even as empty elements.
        assertFalse(xml, xml.contains("sessionID"));
        assertFalse(xml, xml.contains("marketID"));
    }

    @Test
    public void jsonLeavesNullsOutAndEscapesNonAsciiText() {
        IPODetailsEnquiryReqCType req = request();
        // One value covers both escaping rules: a non-ASCII letter and embedded double quotes.
        req.setDeviceID("caf\u00e9 \"1\"");

        String json = req.toJsonString();

        assertTrue(json, json.contains("\"channelID\":\"MA\""));
        assertTrue(json, json.contains("\"deviceID\":\"caf\\u00E9 \\\"1\\\"\""));
        assertFalse(json, json.contains("sessionID"));
        // A null field is dropped rather than written as null, so the word never appears anywhere
        // in the text.
        assertFalse(json, json.contains("null"));
    }

    @Test
    public void urlFormCarriesTheSixCommonFieldsInOrder() {
        IPODetailsEnquiryReqCType req = request();
        req.setSessionID("S9");

        // The URL form writes exactly these six fields in this order and ignores clientID and
        // entitlementID. Unlike the XML and JSON forms, an unset field here is written as the text
        // null instead of being left out.
        assertEquals("channelID=MA&tradingAccSeq=null&language=zh_TW&sessionID=S9&version=null&deviceID=null",
                req.toUrlString());
    }

    @Test
    public void urlFormEncodesValuesSoASessionWithReservedCharactersArrivesWhole() {
        IPODetailsEnquiryReqCType req = request();
        req.setSessionID("a+b/c=");

        // + becomes %2B, / becomes %2F and = becomes %3D. A raw + would decode as a space on the
        // server. sessionID is the fourth of six fields, hence the & on both sides.
        assertTrue(req.toUrlString(), req.toUrlString().contains("&sessionID=a%2Bb%2Fc%3D&"));
    }

    @Test
    public void eachRequestIsWrittenUnderItsOwnOperationsRoot() {
        // Only the start of each document is compared, which is enough to show that the root name
        // depends on the request class.
        String agent = new OTPAgentDeviceDeregistrationReqCType().toXmlString();
        assertTrue(agent, agent.startsWith("<AgentOTPDeviceDeregistrationReq_CType"));
        String client = new OTPClientDeviceDeregistrationReqCType().toXmlString();
        assertTrue(client, client.startsWith("<OTPDeviceDeregistrationReq_CType"));
        String enquiry = new CashWithdrawalEnquiryReqCType().toXmlString();
        assertTrue(enquiry, enquiry.startsWith("<CashWithdrawalInstructionEnquiryReq_CType"));
    }
}
