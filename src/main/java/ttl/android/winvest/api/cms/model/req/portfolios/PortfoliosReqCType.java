/*
 * Portfolio request keyed by a market id and a sub id, both readable and settable, written into
 * the query string ahead of the base output.
 */
package ttl.android.winvest.api.cms.model.req.portfolios;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseRequsetCType;

public class PortfoliosReqCType extends CmsBaseRequsetCType {

    @Element(name="sub_id", required=false)
    @JsonProperty(required=false, value="sub_id")
    private String SubID;

    @Element(name="marketID", required=false)
    @JsonProperty(required=false, value="marketID")
    private String MarketID;

    public String getMarketID() {
		return MarketID;
	}

    public String getSubID() {
		return SubID;
	}

    public void setMarketID(String marketID) {
		MarketID = marketID;
	}

    public void setSubID(String subID) {
		SubID = subID;
	}

    @Override
    public String toUrlString()
    {
        // Market comes first, then sub id; market HK with sub 01 begins marketID=HK&sub_id=01, and
        // an unset value appears as the text null.
        return "marketID="+MarketID+"&sub_id="+SubID+super.toUrlString();
    }

}
