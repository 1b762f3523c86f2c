/*
 * Identifies one instrument by its key string and exchange, and converts the exchange text to
 * MDSExchangeID on each call.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.welnerix.log.Logr;

import java.io.Serializable;

import ttl.android.winvest.api.mds.ttl.model.MDSExchangeID;

public class MDSSymbolResp implements Serializable {

    @JsonProperty(required = false, value = "exchangeID")
    private String ExchangeID;

    @JsonProperty(required = false, value = "key")
    private String Key;

    /**
     * Enum.valueOf matches only the exact constant name. Null, unmatched or differently cased text
     * throws, is caught, and is logged with a stack trace on each call, and Unknown is returned.
     */
    public MDSExchangeID getExchangeID() {
        MDSExchangeID exchangeID = MDSExchangeID.Unknown;
        try {
            exchangeID = MDSExchangeID.valueOf(ExchangeID);
        } catch (Exception e) {
            e.printStackTrace();
            Logr.d("MDSExchangeID missing:" + ExchangeID);
        }
        return exchangeID;
    }

    public String getKey() {
        return Key;
    }


}
