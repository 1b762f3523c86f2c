/*
 * Holds the common fields sent with a DN request message and turns the object into JSON text. Each
 * private field is bound by a Jackson JsonProperty annotation to a lower-camel-case JSON key.
 * toJsonString serializes the whole object, subclass fields included, through the mapper from
 * JsonManager after registering a custom String serializer on it.
 */
package ttl.android.winvest.api.mds.dn.model.req;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.welnerix.log.Logr;

import java.io.IOException;
import java.io.Serializable;

import ttl.android.utility.JsonManager;
import ttl.android.utility.StringUnicodeSerializer;

public class DNMessageBaseReq implements Serializable {

    @JsonProperty(required = false, value = "clientID")
    private String ClientID;
    @JsonProperty(required = false, value = "language")
    private String Language;
    @JsonProperty(required = false, value = "mode")
    private String Mode;
    @JsonProperty(required = false, value = "osVer")
    private String OsVer;
    @JsonProperty(required = false, value = "sessionID")
    private String SessionID;
    @JsonProperty(required = false, value = "ver")
    private String Version;

    // Get
    public String getClientID() {
        return ClientID;
    }

    public String getLanguage() {
        return Language;
    }

    public String getMode() {
        return Mode;
    }

    public String getOsVer() {
        return OsVer;
    }

    public String getSessionID() {
        return SessionID;
    }

    public String getVersion() {
        return Version;
    }

    // Set
    public void setClientID(String clientID) {
        ClientID = clientID;
    }

    public void setLanguage(String language) {
        Language = language;
    }

    public void setMode(String mode) {
        Mode = mode;
    }

    public void setOsVer(String osVer) {
        OsVer = osVer;
    }

    public void setSessionID(String sessionID) {
        SessionID = sessionID;
    }

    public void setVersion(String version) {
        Version = version;
    }

    /**
     * Returns the JSON text, or an empty string if serialization throws IOException; the error is
     * only logged, so callers get an empty string on failure instead of an exception.
     */
    public String toJsonString() {
        String strMSPortfolioUpdateLiteResp = "";
        ObjectMapper mapper = JsonManager.getInstance().getJsonMapper();
        try {
            // Convert object to JSON format String
            mapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
            SimpleModule module = new SimpleModule();
            // Every String value is written through StringUnicodeSerializer rather than Jackson's
            // default string handling, which covers all six fields above.
            module.addSerializer(String.class, new StringUnicodeSerializer());
            mapper.registerModule(module);
            // writeValueAsString uses the object's runtime class, so a subclass such as
            // PortfolioUpdateLiteReq also gets its own annotated fields written.
            strMSPortfolioUpdateLiteResp = mapper.writeValueAsString(this);
            Logr.d("*** DNMessageBaseReq toJsonString***:" + strMSPortfolioUpdateLiteResp);
        } catch (IOException e) {
            e.printStackTrace();
            Logr.e("*** DNMessageBaseReq toJsonString* IOException**:" + e.toString());
        }
        return strMSPortfolioUpdateLiteResp;
    }
}
