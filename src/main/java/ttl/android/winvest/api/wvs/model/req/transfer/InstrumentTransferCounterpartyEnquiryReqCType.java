/*
 * Request body for looking up transfer counterparties. It carries only an optional client ID,
 * which is written as the clientID element when set.
 */
package ttl.android.winvest.api.wvs.model.req.transfer;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name = "InstrumentTransferCounterpartyEnquiryReq_CType", strict = false)
public class InstrumentTransferCounterpartyEnquiryReqCType extends
		BaseRequsetCType {

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "clientID", required = false)
	private String mvClientID;

	public void setClientID(String clientID) {
		mvClientID = clientID;
	}

}
