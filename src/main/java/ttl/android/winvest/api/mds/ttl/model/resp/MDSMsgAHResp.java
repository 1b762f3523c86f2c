/*
 * Holds one entry with a code, an exchange id, and last and prev values, bound by Jackson from
 * optional JSON keys. The getters return the strings as bound, except that the exchange id is
 * converted to the MDSExchangeID enum.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.welnerix.log.Logr;

import java.io.Serializable;

import ttl.android.winvest.api.mds.ttl.model.MDSExchangeID;

public class MDSMsgAHResp implements Serializable {

    @JsonProperty(value = "code", required = false)
    private String Code;

    @JsonProperty(value = "exchangeID", required = false)
    private String ExchangeID;

    @JsonProperty(value = "last", required = false)
    private String Last;

    @JsonProperty(value = "prev", required = false)
    private String Prev;

    public String getCode() {
        return Code;
    }

    /**
     * Enum valueOf throws on a null or unmatched name. The exception is caught, its stack trace is
     * printed and the raw value is logged, then Unknown is returned, so the result is never null.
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

    public String getLast() {
        return Last;
    }

    public String getPrev() {
        return Prev;
    }
}
