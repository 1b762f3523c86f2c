/*
 * Request body for historical chart data: one symbol or a list of symbols, plus start time, end
 * time and period strings. The inherited toJsonString writes each field under its JSON name.
 */
package ttl.android.winvest.api.mds.ttl.model.req;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class MDSChartHistoryReq extends MDSMessageBaseReq{
	//Data Members
	
	@JsonProperty(value="symbol", required=false)
	private MDSMsgSymbolsReq Symbol;
	
	/**
	 * Both symbol and symbols can be set, and nothing in this class stops a caller from sending
	 * both.
	 */
	@JsonProperty(value="symbols", required=false)
	private List<MDSMsgSymbolsReq> Symbols;
	
	@JsonProperty(value="endTime", required=false)
	private String EndTime;
	
	@JsonProperty(value="period", required=false)
	private String HistPeriod;
	
	@JsonProperty(value="startTime", required=false)
	private String StartTime;
		
	public MDSChartHistoryReq(){
	}
		
	/**
	 * 
	 * @param endTime
	 */
	public void setEndTime(String endTime) {
		EndTime = endTime;
	}
	
	/**
	 * Stored in HistPeriod but sent under the JSON key period.
	 */
	public void setHistPeriod(String histPeriod) {
		HistPeriod = histPeriod;
	}
	
	/**
	 * 
	 * @param startTime
	 */
	public void setStartTime(String startTime) {
		StartTime = startTime;
	}

	public void setSymbol(MDSMsgSymbolsReq symbol) {
		Symbol = symbol;
	}
	
	public void setSymbols(List<MDSMsgSymbolsReq> symbols){
		Symbols = symbols;
	}
			
}
