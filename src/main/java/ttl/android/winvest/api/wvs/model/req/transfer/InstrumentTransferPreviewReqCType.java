/*
 * Request body for previewing an instrument transfer. The holdings to move go in an inline
 * applicationList, alongside the client, market group and transaction type. Its element names
 * match the confirmation request's shared fields.
 */
package ttl.android.winvest.api.wvs.model.req.transfer;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name = "InstrumentTransferPreviewReq_CType", strict = false)
public class InstrumentTransferPreviewReqCType extends BaseRequsetCType {

	/**
	 * The list is inline, so each holding is written as its own sibling applicationList element
	 * with no wrapper. A null or empty list writes none.
	 */
	@Namespace(reference = "http://ws.itrade.com/")
	@ElementList(name = "applicationList", type = InstrumentTransferApplicationHoldingReqCType.class, inline = true, required = false)
	private List<InstrumentTransferApplicationHoldingReqCType> ApplicationList;

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "clientID", required = false)
	private String mvClientID;

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "marketGroup", required = false)
	@JsonProperty(value = "marketGroup", required = false)
	private String MarketGroup;

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "tranType", required = false)
	@JsonProperty(value = "tranType", required = false)
	private String TranType;

	/**
	 * Keeps the given list reference rather than a copy, so later edits to the caller's list are
	 * sent too.
	 */
	public void setApplicationList(
			List<InstrumentTransferApplicationHoldingReqCType> applicationList) {
		ApplicationList = applicationList;
	}

	public void setClientID(String clientID) {
		mvClientID = clientID;
	}

	public void setMarketGroup(String marketGroup) {
		MarketGroup = marketGroup;
	}

	public void setTranType(String tranType) {
		TranType = tranType;
	}

}
