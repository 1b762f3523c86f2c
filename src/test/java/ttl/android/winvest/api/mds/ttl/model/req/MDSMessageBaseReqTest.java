/*
 * Checks the JSON that the quote server's request models write with toJsonString, reading it back
 * with Jackson so the structure, not just the text, is compared. One test covers a login message
 * with nested login data. The other covers a subscription with a symbol list and an array of
 * message types.
 */
package ttl.android.winvest.api.mds.ttl.model.req;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** Messages to the quote server, written as the MDS managers send them over the web socket. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MDSMessageBaseReqTest {

    @Test
    public void loginMessageCarriesItsIdAndNestedCredentialsAsEscapedJson() throws Exception {
        MDSMsgLoginDataReq data = new MDSMsgLoginDataReq();
        data.setEntity("E1");
        // The passcode holds a double quote and a non-ASCII character, so both escaping rules are
        // exercised in one value.
        data.setPasscode("p\"w\u7e41");
        MDSMessageLoginReq req = new MDSMessageLoginReq();
        req.setID("L1");
        req.setMsgType("login");
        req.setLoginData(data);

        String json = req.toJsonString();

        // Non-ASCII text goes out as Unicode escapes and quotes escaped; the value stays the same.
        assertTrue(json, json.contains("\"password\":\"p\\\"w\\u7E41\""));
        // Parsing the text back shows that the escapes decode to the original passcode. It also
        // shows the wire names: setID writes id, and setPasscode writes password inside the data
        // object.
        JsonNode tree = new ObjectMapper().readTree(json);
        assertEquals("L1", tree.get("id").asText());
        assertEquals("login", tree.get("msgType").asText());
        assertEquals("E1", tree.get("data").get("entity").asText());
        assertEquals("p\"w\u7e41", tree.get("data").get("password").asText());
        // Unset fields and the client-side flags stay off the wire.
        assertFalse(json, tree.has("reqId"));
        // token is never set, so it is absent from the nested object as well as from the top
        // level.
        assertFalse(json, tree.get("data").has("token"));
        assertFalse(json, json.contains("includeSessionID"));
        assertFalse(json, json.contains("reqAbort"));
    }

    @Test
    public void subscriptionWithSeveralSymbolsAndTypesIsValidJson() throws Exception {
        // Two symbols on the same exchange make symbols a two-element array, so element order and
        // separators are both checked.
        MDSMsgSymbolsReq hsi = new MDSMsgSymbolsReq();
        hsi.setExchangeID("HK");
        hsi.setKey("HSI");
        MDSMsgSymbolsReq hscei = new MDSMsgSymbolsReq();
        hscei.setExchangeID("HK");
        hscei.setKey("HSCEI");
        MDSMessageIndexReq req = new MDSMessageIndexReq();
        // subscribe is a string here and is compared as text, so its JSON type is not checked.
        req.setSubscribe("true");
        req.setSymbols(Arrays.asList(hsi, hscei));
        req.setMsgTypes(new String[]{"INDEX_DATA", "TRADING_SESSION_STATUS"});

        JsonNode tree = new ObjectMapper().readTree(req.toJsonString());

        assertEquals("true", tree.get("subscribe").asText());
        // The message types array keeps both entries in the order given.
        assertEquals(2, tree.get("msgTypes").size());
        assertEquals("TRADING_SESSION_STATUS", tree.get("msgTypes").get(1).asText());
        assertEquals("HSCEI", tree.get("symbols").get(1).get("key").asText());
        assertEquals("HK", tree.get("symbols").get(1).get("exchangeID").asText());
    }
}
