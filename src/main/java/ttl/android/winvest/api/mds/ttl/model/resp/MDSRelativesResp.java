/*
 * Groups the related listings returned for a security, with one optional entry per JSON key. Each
 * entry wraps a single MDSSymbolResp, and any key the server omits leaves its getter returning
 * null.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class MDSRelativesResp implements Serializable {

    /**
     * "AH" has its own wrapper class, although that class has the same single "symbol" field as
     * MDSRelativesStockResp.
     */
    @JsonProperty(required = false, value = "AH")
    private MDSRelativesAHResp AH;

    @JsonProperty(required = false, value = "ADR")
    private MDSRelativesStockResp RelativesADR;

    /**
     * Keys such as "HK-SH" contain a hyphen and cannot be Java identifiers, so only the annotation
     * maps them to these fields.
     */
    @JsonProperty(required = false, value = "HK-SH")
    private MDSRelativesStockResp RelativesHKSH;

    @JsonProperty(required = false, value = "HK-SZ")
    private MDSRelativesStockResp RelativesHKSZ;

    @JsonProperty(required = false, value = "SH-HK")
    private MDSRelativesStockResp RelativesSHHK;

    @JsonProperty(required = false, value = "SZ-HK")
    private MDSRelativesStockResp RelativesSZHK;


    public MDSRelativesAHResp getAH() { return AH; }

    public MDSRelativesStockResp getRelativesADR() {
        return RelativesADR;
    }

    public MDSRelativesStockResp getRelativesHKSH() { return RelativesHKSH; }

    public MDSRelativesStockResp getRelativesHKSZ() { return RelativesHKSZ; }

    public MDSRelativesStockResp getRelativesSHHK() { return RelativesSHHK; }

    public MDSRelativesStockResp getRelativesSZHK() { return RelativesSZHK; }
}
