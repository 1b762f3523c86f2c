/*
 * Request for a cash balance that holds a sub id, a market, a currency and a QueryEquivalent
 * boolean, all set only through setters. Only sub_id is written into the query string it builds;
 * the other three carry Simple XML and Jackson annotations alone, with the market sent under the
 * name marketID.
 */
package ttl.android.winvest.api.cms.model.req.portfolios;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseRequsetCType;

public class CashBalanceReqCType extends CmsBaseRequsetCType {

    @Element(name="sub_id", required=false)
    @JsonProperty(required=false, value="sub_id")
	private String SubID;

    @Element(name="marketID", required=false)
    @JsonProperty(required=false, value="marketID")
	private String MarketCode;

    @Element(name="Currency", required=false)
    @JsonProperty(required=false, value="Currency")
	private String Currency;

    /**
     * Being a primitive boolean it starts as false and can never be null, so it always has a value
     * when serialized.
     */
    @Element(name="QueryEquivalent", required=false)
    @JsonProperty(required=false, value="QueryEquivalent")
	private boolean QueryEquivalent;

    public void setCurrency(String currency) {
		Currency = currency;
	}

    public void setMarketCode(String marketCode) {
		MarketCode = marketCode;
	}

    public void setQueryEquivalent(boolean queryEquivalent) {
		QueryEquivalent = queryEquivalent;
	}

    public void setSubID(String subID) {
		SubID = subID;
	}

    @Override
    public String toUrlString()
    {
        // Sub id 01 gives a query beginning sub_id=01, with the base output appended straight
        // after it.
        return "sub_id="+SubID+super.toUrlString();
    }

}
