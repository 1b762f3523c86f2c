/*
 * Wraps the list holder under data beside code, giving JSON shaped {code, data:{list:[...]}}.
 */
package ttl.android.winvest.api.mds.tdx.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class TDXSimpleQuoteResp extends TDXMessageBaseResp {
	@JsonProperty(value = "data", required = false)
	private TDXSimpleQuoteLoopResp Data;

	public TDXSimpleQuoteLoopResp getData() {
		return Data;
	}
}
