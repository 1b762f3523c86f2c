/*
 * Holds a preview response: an inline list of application holding lines plus a settlement currency
 * and total amount, all read as optional strings. Unknown elements are skipped, and any missing
 * element leaves its getter returning null.
 */
package ttl.android.winvest.api.wvs.model.resp.transfer;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name = "InstrumentTransferPreviewResp_CType", strict = false)
public class InstrumentTransferPreviewRespCType extends BaseResponseCType {

	/**
	 * This list uses the same element name and entry type as in
	 * InstrumentTransferApplicationCType, so holding lines parse the same way in both. It is null
	 * when no applicationList elements arrive.
	 */
	@ElementList(type = InstrumentTransferApplicationHoldingRespCType.class, name = "applicationList", required = false, inline = true)
	@Namespace(reference = "http://ws.itrade.com/")
	private List<InstrumentTransferApplicationHoldingRespCType> ApplicationList;

	@Element(name = "settleCCY", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String SettleCCY;

	/**
	 * Kept as the raw string from the response, so callers must parse it and pair it with
	 * SettleCCY themselves.
	 */
	@Element(name = "totalHoldAmount", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String TotalHoldAmount;

	public InstrumentTransferPreviewRespCType() {
		super();
	}

	/**
	 * @return the applicationList
	 */
	public List<InstrumentTransferApplicationHoldingRespCType> getApplicationList() {
		return ApplicationList;
	}

	/**
	 * @return the settleCCY
	 */
	public String getSettleCCY() {
		return SettleCCY;
	}

	/**
	 * @return the totalHoldAmount
	 */
	public String getTotalHoldAmount() {
		return TotalHoldAmount;
	}

}
