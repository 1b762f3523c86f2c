// One request to the stub servers (see StubServers) and the helpers that read it and write an
// answer in the app's wire formats: XML through Simple XML and JSON through Jackson, with the
// app's own request and response model classes.
package server;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.StringWriter;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.simpleframework.xml.core.Persister;

public final class Exchange {
    private static final ObjectMapper JSON = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .setSerializationInclusion(JsonInclude.Include.NON_NULL);

    private final RecordedRequest request;
    private final Store store;
    private final String body;

    Exchange(RecordedRequest request, Store store) {
        this.request = request;
        this.store = store;
        this.body = request.getBody().readUtf8();
    }

    public RecordedRequest request() {
        return request;
    }

    public Store store() {
        return store;
    }

    /** The path without its query, e.g. "/wvs/clientLogin". */
    public String path() {
        String path = request.getPath();
        int query = path.indexOf('?');
        return query < 0 ? path : path.substring(0, query);
    }

    public String body() {
        return body;
    }

    /** A parameter of the query string or of a form body; null when absent. */
    public String param(String name) {
        String value = params(request.getRequestUrl().encodedQuery()).get(name);
        return value != null ? value : params(body).get(name);
    }

    private static Map<String, String> params(String encoded) {
        Map<String, String> result = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty() || encoded.startsWith("<") || encoded.startsWith("{")) {
            return result;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            result.putIfAbsent(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return result;
    }

    public <T> T readXml(Class<T> type) throws Exception {
        return new Persister().read(type, body, false);
    }

    public <T> T readJson(Class<T> type) throws Exception {
        return JSON.readValue(body, type);
    }

    public static MockResponse xml(Object response) throws Exception {
        StringWriter out = new StringWriter();
        new Persister().write(response, out);
        return new MockResponse().setHeader("Content-Type", "application/xml;charset=utf-8").setBody(out.toString());
    }

    public static MockResponse json(Object response) throws Exception {
        return new MockResponse().setHeader("Content-Type", "application/json;charset=utf-8").setBody(JSON.writeValueAsString(response));
    }
}
