/*
 * Request body that confirms an instrument transfer. It carries the client, the counterparty's
 * bank, account and contact details, the market group, settlement currency and transaction type,
 * plus the list of holdings to move. It exposes setters and no getters, so the Simple XML and
 * Jackson serializers read the private fields by reflection when the request is written. Its
 * applicationList, clientID, marketGroup and tranType elements use the same names as the preview
 * request's, and this type adds the counterparty, client name, participant and settlement fields
 * on top.
 */
package ttl.android.winvest.api.wvs.model.req.transfer;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name = "InstrumentTransferConfirmationReq_CType", strict = false)
public class InstrumentTransferConfirmationReqCType extends BaseRequsetCType {

	/**
	 * The list is inline, so no wrapper element is written and each entry appears directly as its
	 * own applicationList element, named by the entry class's root. For example, two holdings
	 * produce two sibling applicationList elements. A null list writes nothing, because the list
	 * is optional.
	 */
	@Namespace(reference = "http://ws.itrade.com/")
	@ElementList(name = "applicationList", type = InstrumentTransferApplicationHoldingReqCType.class, inline = true, required = false)
	private List<InstrumentTransferApplicationHoldingReqCType> ApplicationList;

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "clientID", required = false)
	private String mvClientID;

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "clientName", required = false)
	private String ClientName;

	/**
	 * Each counterparty field is an independent optional string, and nothing here requires them to
	 * be set together.
	 */
	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "counterpartyBankName", required = false)
	@JsonProperty(value = "counterpartyBankName", required = false)
	private String CounterpartyBankName;

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "counterpartyClientID", required = false)
	@JsonProperty(value = "counterpartyClientID", required = false)
	private String CounterpartyClientID;

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "counterpartyContactEmail", required = false)
	@JsonProperty(value = "counterpartyContactEmail", required = false)
	private String CounterpartyContactEmail;

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "counterpartyContactName", required = false)
	@JsonProperty(value = "counterpartyContactName", required = false)
	private String CounterpartyContactName;

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "counterpartyContactNo", required = false)
	@JsonProperty(value = "counterpartyContactNo", required = false)
	private String CounterpartyContactNo;

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "counterpartyName", required = false)
	@JsonProperty(value = "counterpartyName", required = false)
	private String CounterpartyName;

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "marketGroup", required = false)
	@JsonProperty(value = "marketGroup", required = false)
	private String MarketGroup;

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "participantID", required = false)
	@JsonProperty(value = "participantID", required = false)
	private String ParticipantID;

	/**
	 * settleCCY is a plain string, and no currency format is checked here.
	 */
	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "settleCCY", required = false)
	@JsonProperty(value = "settleCCY", required = false)
	private String SettleCCY;

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "tranType", required = false)
	@JsonProperty(value = "tranType", required = false)
	private String TranType;

	/**
	 * Stores the caller's list reference itself, so later changes to that list show up when the
	 * request is serialized.
	 */
	public void setApplicationList(
			List<InstrumentTransferApplicationHoldingReqCType> applicationList) {
		ApplicationList = applicationList;
	}

	public void setClientID(String clientID) {
		mvClientID = clientID;
	}

	public void setClientName(String clientName) {
		ClientName = clientName;
	}

	public void setCounterpartyBankName(String counterpartyBankName) {
		CounterpartyBankName = counterpartyBankName;
	}

	public void setCounterpartyClientID(String counterpartyClientID) {
		CounterpartyClientID = counterpartyClientID;
	}

	public void setCounterpartyContactEmail(String counterpartyContactEmail) {
		CounterpartyContactEmail = counterpartyContactEmail;
	}

	public void setCounterpartyContactName(String counterpartyContactName) {
		CounterpartyContactName = counterpartyContactName;
	}

	public void setCounterpartyContactNo(String counterpartyContactNo) {
		CounterpartyContactNo = counterpartyContactNo;
	}

	public void setCounterpartyName(String counterpartyName) {
		CounterpartyName = counterpartyName;
	}

	public void setMarketGroup(String marketGroup) {
		MarketGroup = marketGroup;
	}

	public void setParticipantID(String participantID) {
		ParticipantID = participantID;
	}

	public void setSettleCCY(String settleCCY) {
		SettleCCY = settleCCY;
	}

	public void setTranType(String tranType) {
		TranType = tranType;
	}

}
