/*
 * Holds one short quote entry: now and preClose strings plus stock code, name, quote type and
 * market type. Jackson maps each private field by its annotation, so the lowercase stockCode field
 * name does not change which key fills it. Absent keys leave nulls, and no setters exist.
 */
package ttl.android.winvest.api.mds.tdx.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class TDXSimpleQuoteInfoResp implements Serializable {
	//now
	@JsonProperty(value = "now", required = false)
	private String Now;
	//preClose
	@JsonProperty(value = "preClose", required = false)
	private String PreClose;

	//stockCode
	@JsonProperty(value = "stockCode", required = false)
	private String stockCode;
	//stockName
	@JsonProperty(value = "stockName", required = false)
	private String StockName;
	//quoteType
	@JsonProperty(value = "quoteType", required = false)
	private String QuoteType;
	//marketType
	@JsonProperty(value = "marketType", required = false)
	private String MarketType;
	
	public String getMarketType() {
		return MarketType;
	}
	
	public String getNow() {
		return Now;
	}
	
	public String getPreClose() {
		return PreClose;
	}
	
	public String getQuoteType() {
		return QuoteType;
	}
	
	public String getStockCode() {
		return stockCode;
	}
	
	public String getStockName() {
		return StockName;
	}
}
