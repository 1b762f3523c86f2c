/*
 * Request for a fund's document list that writes its whole query string itself, keyed by the fund
 * id.
 */
package ttl.android.winvest.api.cms.model.req.fund;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseRequsetCType;

public class QueryFundDocumentsListReqCType extends CmsBaseRequsetCType {

    @Element(name="fund_id", required=false)
    @JsonProperty(required=false, value="fund_id")
    private String FundID;

    public String getFundID() {
        return FundID;
    }

    public void setFundID(String fundID) {
        FundID = fundID;
    }

    @Override
    public String toUrlString()
    {
        // The base toUrlString is not called; fund 12 gives
        // fund_id=12&language=…&deviceID=…&Version=…, and an unset fund id appears as the text
        // null.
        return "fund_id="+FundID+"&language="+getLanguage()+"&deviceID="+getDeviceID()+"&Version="+getVersion();
    }

}
