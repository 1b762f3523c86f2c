/*
 * Pairs a security code with the nested object under the data key, which Jackson decodes into an
 * MDSFinancialReportMapResp. Either one stays null when its key is absent.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MDSMsgFinancialReportResp extends MDSMessageBaseResp {

	@JsonProperty(value = "securityCode", required = false)
	private String SecurityCode;

	@JsonProperty(value = "data", required = false)
	private MDSFinancialReportMapResp DataMap;

	public String getSecurityCode() {
		return SecurityCode;
	}

	public MDSFinancialReportMapResp getDataMap() {
		return DataMap;
	}

}
