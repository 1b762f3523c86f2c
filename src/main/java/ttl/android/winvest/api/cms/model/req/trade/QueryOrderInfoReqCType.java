/*
 * Query for orders, filtered by market, date range and status, and optionally by instrument and
 * order group. Every field starts as an empty string, so one never set still appears as an empty
 * value rather than as null. The four fixed keys lead the query string, the two optional ones are
 * added only when they hold text, and the base output comes last.
 */
package ttl.android.winvest.api.cms.model.req.trade;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.welnerix.utility.Utils;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseRequsetCType;

public class QueryOrderInfoReqCType extends CmsBaseRequsetCType {

    @Element(name="marketID", required=false)
    @JsonProperty(required=false, value="marketID")
	private String MarketID = "";

    @Element(name="instrumentID", required=false)
    @JsonProperty(required=false, value="instrumentID")
	private String InstrumentID = "";

    @Element(name="orderGroupID", required=false)
    @JsonProperty(required=false, value="orderGroupID")
	private String OrderGroupID = "";

    /**
     * Unlike the other fields, startDate has no required=false, so Simple XML treats it as
     * required; the empty default keeps it set.
     */
    @Element(name="startDate")
	@JsonProperty(required=false, value="startDate")
    private String StartDate = "";

    @Element(name="endDate", required=false)
	@JsonProperty(required=false, value="endDate")
	private String EndDate = "";

    @Element(name="status", required=false)
	@JsonProperty(required=false, value="status")
	private String Status = "";

	public void setEndDate(String endDate) {
		EndDate = endDate;
	}

	public void setInstrumentID(String instrumentID) {
		InstrumentID = instrumentID;
	}

	public void setMarketID(String marketID) {
		MarketID = marketID;
	}

	public void setOrderGroupID(String orderGroupID) {
		OrderGroupID = orderGroupID;
	}

	public void setStartDate(String startDate) {
		StartDate = startDate;
	}

	public void setStatus(String status) {
		Status = status;
	}

    @Override
    public String toUrlString()
    {
        // The four fixed keys are always written, even when empty; market HK alone gives
        // marketID=HK&startDate=&endDate=&status=.
        String url = "marketID=" + MarketID + "&startDate=" + StartDate+"&endDate="+EndDate+"&status="+Status;

        // Both optional keys are skipped when Utils.isNullOrEmpty reports the value null or empty;
        // order group 88 alone appends &orderGroupID=88 and adds no instrumentID.
        if (!Utils.isNullOrEmpty(InstrumentID))
        	url += "&instrumentID="+InstrumentID;

        if (!Utils.isNullOrEmpty(OrderGroupID))
        	url += "&orderGroupID="+OrderGroupID;

        // The base output is concatenated straight onto the built text with no separator added
        // here.
        return url.concat(super.toUrlString());
    }
}
