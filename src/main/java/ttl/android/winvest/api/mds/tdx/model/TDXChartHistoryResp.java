/*
 * Wraps the chart history data object under the data key, beside the inherited code string.
 */
package ttl.android.winvest.api.mds.tdx.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class TDXChartHistoryResp extends TDXMessageBaseResp {
	//data
	@JsonProperty(value = "data", required = false)
	private TDXChartHistoryDataResp Data;
	
	public TDXChartHistoryDataResp getData() {
		return Data;
	}	
}
