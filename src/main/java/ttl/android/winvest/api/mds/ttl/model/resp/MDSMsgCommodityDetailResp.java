/*
 * Carries four commodity descriptors read from JSON as plain strings. With no setters, Jackson
 * writes the annotated private fields directly, and a key missing from the payload leaves that
 * field, and so its getter's result, null.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class MDSMsgCommodityDetailResp implements Serializable {

    @JsonProperty(value = "commodityCode", required = false)
    private String CommodityCode;

    /**
     * CommodityID and CommodityCode come from separate keys and are not checked against each other
     * here.
     */
    @JsonProperty(value = "commodityID", required = false)
    private String CommodityID;

    @JsonProperty(value = "commodityName", required = false)
    private String CommodityName;

    @JsonProperty(value = "settlementCurrency", required = false)
    private String SettlementCurrency;

    public String getCommodityCode() {
        return CommodityCode;
    }

    public String getCommodityID() {
        return CommodityID;
    }

    public String getCommodityName() {
        return CommodityName;
    }

    public String getSettlementCurrency() {
        return SettlementCurrency;
    }

}
