/*
 * Request body for cancelling an instrument transfer. Callers fill the reference, transaction
 * type, cancel version and client fields through setters, and the XML and JSON serializers read
 * the private fields directly to build the message. Every field is optional, so any field left
 * unset is left out of the XML.
 */
package ttl.android.winvest.api.wvs.model.req.transfer;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

/**
 * Because strict is false, the reader skips any elements this class does not map.
 */
@Root(name = "InstrumentTransferCancellationReq_CType", strict = false)
public class InstrumentTransferCancellationReqCType extends BaseRequsetCType {

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "cancelVersion", required = false)
	@JsonProperty(value = "cancelVersion", required = false)
	private String CancelVersion;

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "clientID", required = false)
	private String mvClientID;

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "refID", required = false)
	@JsonProperty(value = "refID", required = false)
	private String RefID;

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "tranType", required = false)
	@JsonProperty(value = "tranType", required = false)
	private String TranType;

	/**
	 * Setters store the value as given, with no checks; passing null drops that element from the
	 * XML output.
	 */
	public void setCancelVersion(String cancelVersion) {
		CancelVersion = cancelVersion;
	}

	public void setClientID(String clientID) {
		mvClientID = clientID;
	}

	public void setRefID(String refID) {
		RefID = refID;
	}

	public void setTranType(String tranType) {
		TranType = tranType;
	}

}
