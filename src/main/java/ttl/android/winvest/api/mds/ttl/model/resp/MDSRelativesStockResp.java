/*
 * Wraps one MDSSymbolResp from the "symbol" key; it is used for the ADR and cross-market entries
 * of MDSRelativesResp.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class MDSRelativesStockResp implements Serializable {

    @JsonProperty(required = false, value = "symbol")
    private MDSSymbolResp Symbol;

    public MDSSymbolResp getSymbol() { return Symbol; }
}
