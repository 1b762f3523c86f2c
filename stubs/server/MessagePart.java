// Stand-in for the message servers (issue 13): the EDDS and FOEDDS message boxes (WVEDDSServer and
// WVFOEDDSServer, JSON): POST msgbox lists a client's messages of the types that the server carries,
// PUT msgbox marks messages read. Messages are seeded from stubs/server/data/messages.json.
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.List;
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

    /** stubs/server/data/messages.json. */
    static final class Data {
        List<Message> messages;
    }

    public static volatile MessagePart running;
    public final List<Message> messages = new CopyOnWriteArrayList<>();

    @Override
    public void register(Routes routes, Store store) {
        try (Reader in = Files.newBufferedReader(Store.DATA.resolve("messages.json"), StandardCharsets.UTF_8)) {
            messages.addAll(new Gson().fromJson(in, Data.class).messages);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        running = this;
        routes.on("/edds/msgbox", ex -> messageBox(ex, MessageChannel.EDDS));
        routes.on("/foedds/msgbox", ex -> messageBox(ex, MessageChannel.FOEDDS));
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
        for (Message message : messages) {
            if (message.clientID.equalsIgnoreCase(clientID) && EDDSMessageType.getMessageType(message.msgType).getMessageChannel() == channel) {
                long time = LocalDateTime.parse(message.inputTime).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
                result.addObject().put("msgId", message.msgId).put("id", message.msgId).put("msgType", message.msgType)
                        .put("message", message.message).put("inputTime", String.valueOf(time)).put("deliveryTime", String.valueOf(time))
                        .put("read", message.read ? "Y" : "N").put("status", "A");
            }
        }
        return Exchange.json(answer);
    }
}
