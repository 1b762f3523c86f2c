/*
 * Holds one market-sentiment message from the market data feed. Jackson fills six optional string
 * fields from the JSON keys bull, bear, call, put, total and code, and the getters return them as
 * bound, with no parsing or checks.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MDSMarketSentimentResp extends MDSMessageBaseResp {

    @JsonProperty(value = "bull", required = false)
    private String Bull;

    @JsonProperty(value = "bear", required = false)
    private String Bear;

    @JsonProperty(value = "call", required = false)
    private String Call;

    @JsonProperty(value = "put", required = false)
    private String Put;

    @JsonProperty(value = "total", required = false)
    private String Total;

    @JsonProperty(value = "code", required = false)
    private String Code;

    public String getBull() {
        return Bull;
    }

    public String getBear() {
        return Bear;
    }

    public String getCall() {
        return Call;
    }

    public String getPut() {
        return Put;
    }

    public String getTotal() {
        return Total;
    }

    /**
     * Overrides the base getter so callers of getCode read this class's own Code field rather than
     * the base class field bound to the same "code" key.
     */
    @Override
    public String getCode() {
        return Code;
    }
}
