/*
 * Decodes an order imbalance message for one security code, keeping quantity and direction as the
 * text received.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MDSMsgOrderImBalanceResp extends MDSMessageBaseResp {

	@JsonProperty(value = "securityCode", required = false)
	private String SecurityCode;

	/**
	 * The long keys orderImbalanceQuantity and orderImbalanceDirection are stored in the shorter
	 * ImbalanceQty and ImbalanceDir. The quantity stays a string, so nothing here checks that it
	 * is numeric.
	 */
	@JsonProperty(value = "orderImbalanceQuantity", required = false)
	private String ImbalanceQty;

	@JsonProperty(value = "orderImbalanceDirection", required = false)
	private String ImbalanceDir;

	public String getSecurityCode() {
		return SecurityCode;
	}

	public String getImbalanceQty() {
		return ImbalanceQty;
	}

	public String getImbalanceDir() {
		return ImbalanceDir;
	}
}
