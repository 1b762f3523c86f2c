/*
 * Request body for enquiring about instrument transfers. Optional filters for client, day filter,
 * market group, reference, status and transaction type are set through setters and read from the
 * private fields when the request is serialized to XML or JSON. Unset filters are left out of the
 * XML.
 */
package ttl.android.winvest.api.wvs.model.req.transfer;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

/**
 * This is the root element name for the request, and strict = false makes the reader ignore
 * unmapped elements.
 */
@Root(name = "InstrumentTransferEnquiryReq_CType", strict = false)
public class InstrumentTransferEnquiryReqCType extends BaseRequsetCType {

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "clientID", required = false)
	private String mvClientID;

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "dayFilter", required = false)
	@JsonProperty(value = "dayFilter", required = false)
	private String DayFilter;

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "marketGroup", required = false)
	@JsonProperty(value = "marketGroup", required = false)
	private String MarketGroup;

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "refID", required = false)
	@JsonProperty(value = "refID", required = false)
	private String RefID;

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "status", required = false)
	@JsonProperty(value = "status", required = false)
	private String Status;

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "tranType", required = false)
	@JsonProperty(value = "tranType", required = false)
	private String TranType;

	public void setClientID(String clientID) {
		mvClientID = clientID;
	}

	/**
	 * The day filter is passed through as a string, and its accepted values are not checked here.
	 */
	public void setDayFilter(String dayFilter) {
		DayFilter = dayFilter;
	}

	public void setMarketGroup(String marketGroup) {
		MarketGroup = marketGroup;
	}

	public void setRefID(String refID) {
		RefID = refID;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public void setTranType(String tranType) {
		TranType = tranType;
	}

}
