/*
 * Wraps a full quote under the data key, beside the inherited code string.
 */
package ttl.android.winvest.api.mds.tdx.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class TDXQuoteDetailsResp extends TDXMessageBaseResp {
	@JsonProperty(value = "data", required = false)
	private TDXQuoteDetailsInfoResp Data;

	public TDXQuoteDetailsInfoResp getData() {
		return Data;
	}	
}
