/*
 * Tests MessagePart in two ways. Price alerts are checked by calling priceAlert on the running
 * part directly and then changing last prices in the Store, and message boxes are checked over
 * HTTP on the main port. Before each test, StubServers.start gives a fresh Store and
 * MessagePart.running is the part serving it, so a price set on that store is what the part sees.
 * After each test the servers stop. alert builds a PRICE_ALERT request, and post sends JSON and
 * parses the reply.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigDecimal;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The message stub's rules: a price alert needs a price or change above zero and is the client's
 * own; it fires once when the last price reaches it, into the alert log and the client's message
 * box; a message's read state is kept per message and client, each server listing its own types.
 */
public class MessagePartTest {
    /**
     * One mapper both builds the request nodes and parses the HTTP replies.
     */
    private static final ObjectMapper JSON = new ObjectMapper();
    private Store store;
    private MessagePart part;

    @Before
    public void start() throws Exception {
        store = StubServers.start();
        // Taking the running instance lets the tests read its alerts list directly.
        part = MessagePart.running;
    }

    @After
    public void stop() throws Exception {
        StubServers.stop();
    }

    @Test
    public void anAlertTakesAPriceOrChangeAboveZeroOnAKnownStockAndIsTheClientsOwn() throws Exception {
        // A missing price or a price of 0 is rejected with 400 and an unknown stock with 404, and
        // none of these rejected requests leaves an alert behind.
        assertEquals("400", part.priceAlert(alert("Add", "700", null), "C001").path("rtnCode").asText());
        assertEquals("400", part.priceAlert(alert("Add", "700", "0"), "C001").path("rtnCode").asText());
        assertEquals("404", part.priceAlert(alert("Add", "99999", "10"), "C001").path("rtnCode").asText());
        assertTrue(part.alerts.isEmpty());

        assertEquals("0", part.priceAlert(alert("Add", "700", "390"), "C001").path("rtnCode").asText());
        // The uuid of the one stored alert identifies it for removal.
        ObjectNode remove = alert("Remove", "700", null).put("uuid", part.alerts.get(0).uuid);
        // Another client cannot remove the alert or see it in a list; only its owner, C001, can
        // remove it.
        assertEquals("404", part.priceAlert(remove, "C002").path("rtnCode").asText());
        assertEquals(0, part.priceAlert(alert("List", null, null), "C002").path("record").path("data").size());
        assertEquals("0", part.priceAlert(remove, "C001").path("rtnCode").asText());
        assertTrue(part.alerts.isEmpty());
    }

    @Test
    public void anAlertFiresOnceAtTheLastPriceIntoTheLogAndTheMessageBox() throws Exception {
        part.priceAlert(alert("Add", "700", "390"), "C001");
        // 389.80 is still below the 390 level, so the alert log stays empty.
        store.instrument("HKEX", "00700").last = new BigDecimal("389.80");
        assertEquals(0, part.priceAlert(alert("AlertLog", null, null), "C001").path("record").path("data").size());

        store.instrument("HKEX", "00700").last = new BigDecimal("390.20");
        // Log rows are positional: the stock code is at index 1 and the price that fired the alert
        // is at index 8.
        JsonNode row = part.priceAlert(alert("AlertLog", null, null), "C001").path("record").path("data").get(0);
        assertEquals("00700", row.get(1).asText());
        assertEquals("390.20", row.get(8).asText());
        store.instrument("HKEX", "00700").last = new BigDecimal("391.00");
        JsonNode box = post("/edds/msgbox", "{\"id\":\"C001\"}").path("result");
        // The box holds C001's two existing messages and a single PA message, so the later move to
        // 391.00 added no second one, and the message keeps the 390.20 firing price.
        assertEquals(3, box.size());
        assertEquals("PA", box.get(2).path("msgType").asText());
        assertEquals("TENCENT (00700) is at 390.20.", box.get(2).path("message").asText());
    }

    @Test
    public void aChangeAlertFiresOnTheChangeInPercentFromThePreviousClose() throws Exception {
        // With no priceMax, this alert fires on fallMax, a percent fall from the previous close.
        part.priceAlert(alert("Add", "5", null).put("fallMax", new BigDecimal("2")), "C001");
        store.instrument("HKEX", "00005").last = new BigDecimal("63.30");
        assertEquals(0, part.priceAlert(alert("AlertLog", null, null), "C001").path("record").path("data").size());
        // For example, from a previous close of 64.50, a 2% fall is 63.21; 63.30 stays above it
        // and 63.20 reaches it.
        store.instrument("HKEX", "00005").last = new BigDecimal("63.20");
        assertEquals("63.20", part.priceAlert(alert("AlertLog", null, null), "C001").path("record").path("data").get(0).get(8).asText());
    }

    @Test
    public void readStateIsKeptPerMessageAndEachServerListsItsOwnTypes() throws Exception {
        // A PUT with message IDs marks those messages read and echoes their new state.
        JsonNode read = JSON.readTree(new OkHttpClient().newCall(new Request.Builder().url("http://127.0.0.1:" + StubServers.MAIN_PORT + "/edds/msgbox")
                .put(RequestBody.create(MediaType.parse("application/json"), "{\"msgId\":[\"M1001\"]}")).build()).execute().body().string());
        assertEquals("Y", read.path("result").get(0).path("read").asText());

        JsonNode box = post("/edds/msgbox", "{\"id\":\"C001\"}").path("result");
        assertEquals("M1001 Y M1002 N", box.get(0).path("msgId").asText() + " " + box.get(0).path("read").asText() + " "
                + box.get(1).path("msgId").asText() + " " + box.get(1).path("read").asText());
        // C002's copy of the first message is still unread, so reading it as C001 changed only
        // C001's state.
        assertEquals("N", post("/edds/msgbox", "{\"id\":\"C002\"}").path("result").get(0).path("read").asText());
        // The /foedds box lists only order messages, while /edds lists the others.
        JsonNode orders = post("/foedds/msgbox", "{\"id\":\"C001\"}").path("result");
        assertEquals(1, orders.size());
        assertEquals("OE", orders.get(0).path("msgType").asText());
        // An unknown client gets 404 in the reply's code field.
        assertEquals("404", post("/edds/msgbox", "{\"id\":\"C999\"}").path("code").asText());
    }

    /**
     * Every request is a one-off (type Once). The symbol is added only when a code is given and
     * priceMax only when a price is given, so null leaves the field out entirely.
     */
    private static ObjectNode alert(String action, String code, String priceMax) {
        ObjectNode request = JSON.createObjectNode().put("msgType", "PRICE_ALERT").put("reqId", "1").put("action", action).put("type", "Once");
        if (code != null) {
            request.putObject("symbol").put("key", code).put("exchangeID", "HK");
        }
        if (priceMax != null) {
            request.put("priceMax", new BigDecimal(priceMax));
        }
        return request;
    }

    private static JsonNode post(String path, String body) throws Exception {
        return JSON.readTree(new OkHttpClient().newCall(new Request.Builder().url("http://127.0.0.1:" + StubServers.MAIN_PORT + path)
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build()).execute().body().string());
    }
}
