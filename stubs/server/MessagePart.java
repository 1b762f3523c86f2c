// Stand-in for the message servers: the EDDS and FOEDDS message boxes (WVEDDSServer and
// WVFOEDDSServer, JSON): POST msgbox lists a client's messages of the types that the server carries,
// PUT msgbox marks messages read. Beside them, the price alerts that the app sets on the market-data
// stream (MDS PRICE_ALERT: List, AlertLog, Add to set or amend, Remove), answered through
// MarketDataPart: an alert fires when Store's last price reaches its price or its change from the
// previous close, and then stands in the alert log and posts a price-alert message (PA) to the
// client's message box. Messages are seeded from stubs/server/data/messages.json.
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.MockResponse;

import ttl.android.winvest.model.enums.EDDSMessageType;
import ttl.android.winvest.model.enums.MessageChannel;

public final class MessagePart implements Part {
    private static final ObjectMapper JSON = new ObjectMapper();

    /** One message of a client's message box. */
    public static final class Message {
        public String msgId;
        public String clientID;
        /** An EDDSMessageType code, e.g. IN (important), PA (price alert), OE (order executed). */
        public String msgType;
        /** Local date and time, e.g. 2024-06-03T08:30:00. */
        public String inputTime;
        public String message;
        public boolean read;
    }

    /** A client's price alert on one instrument: the prices and the changes (in percent) that fire it. */
    public static final class Alert {
        public String uuid;
        public String clientID;
        public String exchangeID;
        public Store.Instrument instrument;
        /** Once or Daily (the app's alert frequency). */
        public String type;
        public BigDecimal priceMax;
        public BigDecimal priceMin;
        public BigDecimal riseMax;
        public BigDecimal fallMax;
        public String notiType;
        public long modified;
        /** When the alert last fired (0 while it waits) and the price that fired it. */
        public long triggerTime;
        public BigDecimal triggerPrice;
    }

    /** stubs/server/data/messages.json. */
    static final class Data {
        List<Message> messages;
    }

    public static volatile MessagePart running;
    public final List<Message> messages = new CopyOnWriteArrayList<>();
    public final List<Alert> alerts = new CopyOnWriteArrayList<>();
    private Store store;

    @Override
    public void register(Routes routes, Store store) {
        try (Reader in = Files.newBufferedReader(Store.DATA.resolve("messages.json"), StandardCharsets.UTF_8)) {
            messages.addAll(new Gson().fromJson(in, Data.class).messages);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        this.store = store;
        running = this;
        routes.on("/edds/msgbox", ex -> messageBox(ex, MessageChannel.EDDS));
        routes.on("/foedds/msgbox", ex -> messageBox(ex, MessageChannel.FOEDDS));
        MarketDataPart.OTHER_ANSWERS.put("PRICE_ALERT", this::priceAlert);
    }

    /** POST: the messages of the client named by "id" that this channel carries; PUT: marks the "msgId" messages read. */
    private MockResponse messageBox(Exchange ex, MessageChannel channel) throws Exception {
        JsonNode request = JSON.readTree(ex.body());
        ObjectNode answer = JSON.createObjectNode().put("returnCode", "0000");
        ArrayNode result = answer.putArray("result");
        if ("PUT".equals(ex.request().getMethod())) {
            for (JsonNode id : request.path("msgId")) {
                for (Message message : messages) {
                    if (message.msgId.equals(id.asText())) {
                        message.read = true;
                        result.addObject().put("msgId", message.msgId).put("read", "Y");
                    }
                }
            }
            return Exchange.json(answer);
        }
        String clientID = request.path("id").asText();
        if (ex.store().client(clientID) == null) {
            return Exchange.json(JSON.createObjectNode().put("code", "404").put("reasonPhrase", "Unknown client " + clientID));
        }
        fireAlerts();
        for (Message message : messages) {
            if (message.clientID.equalsIgnoreCase(clientID) && EDDSMessageType.getMessageType(message.msgType).getMessageChannel() == channel) {
                String time = String.valueOf(millis(LocalDateTime.parse(message.inputTime)));
                result.addObject().put("msgId", message.msgId).put("id", message.msgId).put("msgType", message.msgType)
                        .put("message", message.message).put("inputTime", time).put("deliveryTime", time)
                        .put("read", message.read ? "Y" : "N").put("status", "A");
            }
        }
        return Exchange.json(answer);
    }

    /** PRICE_ALERT of the client that the MDS session (its login ID) names. */
    synchronized ObjectNode priceAlert(ObjectNode request, String clientID) {
        String action = request.path("action").asText();
        ObjectNode answer = JSON.createObjectNode().put("msgType", "PRICE_ALERT").put("reqId", request.path("reqId").asText())
                .put("action", action).put("isLast", true);
        if (clientID == null || store.client(clientID) == null) {
            return refuse(answer, "400", "Please log in to set price alerts.");
        }
        fireAlerts();
        if ("List".equals(action) || "AlertLog".equals(action)) {
            ArrayNode rows = answer.put("rtnCode", "0").putObject("record").putArray("data");
            for (Alert alert : alerts) {
                if (alert.clientID.equalsIgnoreCase(clientID) && ("List".equals(action) || alert.triggerTime > 0)) {
                    rows.add(row(alert));
                }
            }
            return answer;
        }
        Alert alert = null;
        for (Alert each : alerts) {
            if (each.uuid.equals(request.path("uuid").asText()) && each.clientID.equalsIgnoreCase(clientID)) {
                alert = each;
            }
        }
        if ("Remove".equals(action)) {
            if (alert == null) {
                return refuse(answer, "404", "The price alert does not exist.");
            }
            alerts.remove(alert);
            return answer.put("rtnCode", "0");
        }
        Store.Instrument instrument = instrument(request.path("symbol").path("key").asText());
        if (instrument == null) {
            return refuse(answer, "404", "Unknown instrument " + request.path("symbol").path("key").asText());
        }
        BigDecimal[] limits = new BigDecimal[4];
        String[] names = { "priceMax", "priceMin", "riseMax", "fallMax" };
        boolean any = false;
        for (int i = 0; i < names.length; i++) {
            limits[i] = request.hasNonNull(names[i]) ? request.get(names[i]).decimalValue() : null;
            if (limits[i] != null && limits[i].signum() <= 0) {
                return refuse(answer, "400", "A price alert takes a price or change above zero.");
            }
            any |= limits[i] != null;
        }
        if (!any) {
            return refuse(answer, "400", "Set a price or a change to alert on.");
        }
        if (alert == null) {
            alert = new Alert();
            alert.uuid = UUID.randomUUID().toString();
            alert.clientID = clientID;
            alerts.add(alert);
        }
        alert.exchangeID = request.path("symbol").path("exchangeID").asText("HK");
        alert.instrument = instrument;
        alert.type = request.path("type").asText("Once");
        alert.notiType = request.path("notiType").asText("PUSH");
        alert.priceMax = limits[0];
        alert.priceMin = limits[1];
        alert.riseMax = limits[2];
        alert.fallMax = limits[3];
        alert.modified = System.currentTimeMillis();
        alert.triggerTime = 0;
        alert.triggerPrice = null;
        return answer.put("rtnCode", "0");
    }

    /** Fires the waiting alerts (a daily one again on a later day) whose instrument's last price reaches a limit. */
    synchronized void fireAlerts() {
        for (Alert alert : alerts) {
            boolean waiting = alert.triggerTime == 0 || "Daily".equals(alert.type)
                    && LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() > alert.triggerTime;
            BigDecimal last = alert.instrument.last;
            BigDecimal change = last.subtract(alert.instrument.previousClose).multiply(BigDecimal.valueOf(100))
                    .divide(alert.instrument.previousClose, 4, RoundingMode.HALF_UP);
            if (waiting && (alert.priceMax != null && last.compareTo(alert.priceMax) >= 0
                    || alert.priceMin != null && last.compareTo(alert.priceMin) <= 0
                    || alert.riseMax != null && change.compareTo(alert.riseMax) >= 0
                    || alert.fallMax != null && change.negate().compareTo(alert.fallMax) >= 0)) {
                alert.triggerTime = System.currentTimeMillis();
                alert.triggerPrice = last;
                Message message = new Message();
                message.msgId = "PA-" + alert.uuid + "-" + alert.triggerTime;
                message.clientID = alert.clientID;
                message.msgType = EDDSMessageType.PriceAlert.getCode();
                message.inputTime = LocalDateTime.now().withNano(0).toString();
                message.message = alert.instrument.name + " (" + alert.instrument.code + ") is at " + last.toPlainString() + ".";
                messages.add(message);
            }
        }
    }

    /** An alert as the app reads a row: exchange, code, type, prices, changes, trigger, previous close, ID, state, ..., modified, notification, expiry. */
    private static ArrayNode row(Alert alert) {
        ArrayNode row = JSON.createArrayNode();
        for (Object value : new Object[] { alert.exchangeID, alert.instrument.code, alert.type, alert.priceMax, alert.priceMin,
                alert.riseMax, alert.fallMax, alert.triggerTime == 0 ? null : alert.triggerTime, alert.triggerPrice,
                alert.instrument.previousClose, alert.uuid, alert.triggerTime == 0 ? "Y" : "N", "", "", alert.modified,
                alert.notiType, null }) {
            row.add(value == null ? "" : value instanceof BigDecimal ? ((BigDecimal) value).toPlainString() : value.toString());
        }
        return row;
    }

    /** The instrument whose code is the MDS key (the code without its leading zeros). */
    private Store.Instrument instrument(String key) {
        for (Store.Instrument instrument : store.instruments) {
            if (MarketBook.trim(instrument.code).equals(MarketBook.trim(key))) {
                return instrument;
            }
        }
        return null;
    }

    private static ObjectNode refuse(ObjectNode answer, String rtnCode, String message) {
        answer.put("rtnCode", rtnCode).put("msg", message).putObject("detail").put("action", answer.path("action").asText());
        return answer;
    }

    private static long millis(LocalDateTime time) {
        return time.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }
}
