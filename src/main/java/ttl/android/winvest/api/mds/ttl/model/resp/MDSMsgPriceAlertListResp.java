/*
 * Extends MDSMsgPriceAlertResp with one nested object under the key record, which Jackson decodes
 * into an MDSPriceAlertRecordResp.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MDSMsgPriceAlertListResp extends MDSMsgPriceAlertResp {

	@JsonProperty(value = "record", required = false)
	private MDSPriceAlertRecordResp PriceAlertRecord;

	/**
	 * The explicit super() call does the same as the implicit one would.
	 */
	public MDSMsgPriceAlertListResp() {
		super();
	}

	public MDSPriceAlertRecordResp getPriceAlertRecord() {
		return PriceAlertRecord;
	}

}
