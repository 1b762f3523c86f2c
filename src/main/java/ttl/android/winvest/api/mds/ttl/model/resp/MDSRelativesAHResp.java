/*
 * Wraps one MDSSymbolResp bound from the "symbol" key and serves as the "AH" entry of
 * MDSRelativesResp.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class MDSRelativesAHResp implements Serializable {

    @JsonProperty(required = false, value = "symbol")
    private MDSSymbolResp Symbol;

    public MDSSymbolResp getSymbol() { return Symbol; }
}
