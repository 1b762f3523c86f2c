/*
 * Returns the counterparties found by an enquiry as CounterpartyCType entries, alongside whatever
 * the base response type holds.
 */
package ttl.android.winvest.api.wvs.model.resp.transfer;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name = "InstrumentTransferCounterpartyEnquiryResp_CType", strict = false)
public class InstrumentTransferCounterpartyEnquiryRespCType extends
		BaseResponseCType {

	/**
	 * Entries are repeated counterpartyList elements with no wrapper element, and the list stays
	 * null when the response contains none.
	 */
	@ElementList(type = CounterpartyCType.class, name = "counterpartyList", required = false, inline = true)
	@Namespace(reference = "http://ws.itrade.com/")
	private List<CounterpartyCType> CounterpartyList;

	public InstrumentTransferCounterpartyEnquiryRespCType() {
		super();
	}

	/**
	 * @return the counterpartyList
	 */
	public List<CounterpartyCType> getCounterpartyList() {
		return CounterpartyList;
	}

}
