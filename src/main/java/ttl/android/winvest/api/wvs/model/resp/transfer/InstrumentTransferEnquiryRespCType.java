/*
 * Returns the transfer applications found by an enquiry, each mapped from one repeated
 * applicationRefList element into InstrumentTransferApplicationCType.
 */
package ttl.android.winvest.api.wvs.model.resp.transfer;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name = "InstrumentTransferEnquiryResp_CType", strict = false)
public class InstrumentTransferEnquiryRespCType extends BaseResponseCType {

	/**
	 * This list is inline with required=false, so no wrapper element is expected. The getter
	 * returns null rather than an empty list when no entries arrive.
	 */
	@ElementList(type = InstrumentTransferApplicationCType.class, name = "applicationRefList", required = false, inline = true)
	@Namespace(reference = "http://ws.itrade.com/")
	private List<InstrumentTransferApplicationCType> ApplicationRefList;

	public InstrumentTransferEnquiryRespCType() {
		super();
	}

	/**
	 * @return the applicationRefList
	 */
	public List<InstrumentTransferApplicationCType> getApplicationRefList() {
		return ApplicationRefList;
	}
}
