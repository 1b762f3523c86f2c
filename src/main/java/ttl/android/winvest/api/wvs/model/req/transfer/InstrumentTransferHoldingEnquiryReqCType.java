/*
 * Request body for the instrument transfer holding enquiry, narrowed by client and market group.
 * Both are optional strings, set through setters and serialized from the private fields.
 */
package ttl.android.winvest.api.wvs.model.req.transfer;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name = "InstrumentTransferHoldingEnquiryReq_CType", strict = false)
public class InstrumentTransferHoldingEnquiryReqCType extends BaseRequsetCType {

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "clientID", required = false)
	private String mvClientID;

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "marketGroup", required = false)
	@JsonProperty(value = "marketGroup", required = false)
	private String MarketGroup;

	public void setClientID(String clientID) {
		mvClientID = clientID;
	}

	/**
	 * An unset market group is left out of the XML rather than sent empty.
	 */
	public void setMarketGroup(String marketGroup) {
		MarketGroup = marketGroup;
	}

}
