/*
 * Returns a holding enquiry's client holdings, one ClientHoldingRespCType for each repeated
 * clientHoldingList element.
 */
package ttl.android.winvest.api.wvs.model.resp.transfer;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name = "InstrumentTransferHoldingEnquiryResp_CType", strict = false)
public class InstrumentTransferHoldingEnquiryRespCType extends
		BaseResponseCType {

	/**
	 * The XML name clientHoldingList differs from the field and getter name HoldingList, and the
	 * list is left null when no such elements arrive.
	 */
	@ElementList(type = ClientHoldingRespCType.class, name = "clientHoldingList", required = false, inline = true)
	@Namespace(reference = "http://ws.itrade.com/")
	private List<ClientHoldingRespCType> HoldingList;

	public InstrumentTransferHoldingEnquiryRespCType() {
		super();
	}

	/**
	 * @return the holdingList
	 */
	public List<ClientHoldingRespCType> getHoldingList() {
		return HoldingList;
	}

}
