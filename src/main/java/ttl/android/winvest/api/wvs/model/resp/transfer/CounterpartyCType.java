/*
 * Holds one counterparty entry read from the inline counterpartyList elements of a counterparty
 * enquiry response. The XML reader fills the private fields, and callers read them only through
 * the getters. Every field is optional, so an element missing from the response leaves its getter
 * returning null. Unknown elements are skipped because strict is false.
 */
package ttl.android.winvest.api.wvs.model.resp.transfer;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * The root name matches the ElementList name in InstrumentTransferCounterpartyEnquiryRespCType, so
 * each repeated counterpartyList element becomes one instance.
 */
@Root(name = "counterpartyList", strict = false)
@NamespaceList({ @Namespace(reference = "http://ws.itrade.com/"),
		@Namespace(prefix = "ns2", reference = "http://ws.itrade.com/") })
public class CounterpartyCType implements Serializable {

	@Element(name = "counterpartyContactEmail", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String CounterpartyContactEmail;

	@Element(name = "counterpartyContactName", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String CounterpartyContactName;

	@Element(name = "counterpartyContactNo", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String CounterpartyContactNo;

	@Element(name = "counterpartyName", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String CounterpartyName;

	@Element(name = "participantID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ParticipantID;

	// The no-argument constructor lets the XML reader create the object before it sets the private
	// fields.
	public CounterpartyCType() {
		super();
	}

	/**
	 * @return the counterpartyContactEmail
	 */
	public String getCounterpartyContactEmail() {
		return CounterpartyContactEmail;
	}

	/**
	 * @return the counterpartyContactName
	 */
	public String getCounterpartyContactName() {
		return CounterpartyContactName;
	}

	/**
	 * @return the counterpartyContactNo
	 */
	public String getCounterpartyContactNo() {
		return CounterpartyContactNo;
	}

	/**
	 * @return the counterpartyName
	 */
	public String getCounterpartyName() {
		return CounterpartyName;
	}

	/**
	 * @return the participantID
	 */
	public String getParticipantID() {
		return ParticipantID;
	}

}
