/*
 * Holds the inner data object of a chart history reply: summary strings for one stock plus a
 * header list and a table of rows. Jackson fills each private field by its annotated JSON key and
 * leaves it null when the key is absent. TDXChartHistoryResp wraps it, so the reply nests two data
 * keys: {"code":..., "data":{..., "data":[[...],[...]]}}.
 */
package ttl.android.winvest.api.mds.tdx.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * Every scalar stays a String, so callers must parse numbers and dates and handle null or
 * unparseable text themselves.
 */
public class TDXChartHistoryDataResp implements Serializable {
	//type
	@JsonProperty(value = "type", required = false)
	private String Type;
	//stockCode
	@JsonProperty(value = "stockCode", required = false)
	private String StockCode;
	//startxh
	@JsonProperty(value = "startxh", required = false)
	private String Startxh;
	//now
	@JsonProperty(value = "now", required = false)
	private String Now;
	//preClose
	@JsonProperty(value = "preClose", required = false)
	private String PreClose;
	//open
	@JsonProperty(value = "open", required = false)
	private String Open;
	//hqdate
	@JsonProperty(value = "hqdate", required = false)
	private String Hqdate;
	//hqtime
	@JsonProperty(value = "hqtime", required = false)
	private String Hqtime;
	//max
	@JsonProperty(value = "max", required = false)
	private String Max;
	//min
	@JsonProperty(value = "min", required = false)
	private String Min;
	//volume
	@JsonProperty(value = "volume", required = false)
	private String Volume;
	//amount
	@JsonProperty(value = "amount", required = false)
	private String Amount;
	//header
	@JsonProperty(value = "header", required = false)
	private List<String> Header;
	//marketType
	@JsonProperty(value = "marketType", required = false)
	private String MarketType;
	//data
	@JsonProperty(value = "data", required = false)
	private List<List<String>> Datas;
	//xsflag
	@JsonProperty(value = "xsflag", required = false)
	private String Xsflag;
	
	public String getAmount() {
		return Amount;
	}
	
	/**
	 * Returns the nested list under the key data; each inner list is one row of strings, and an
	 * absent key gives null rather than an empty list.
	 */
	public List<List<String>> getDatas() {
		return Datas;
	}
	
	/**
	 * Returned as stored, without copying.
	 */
	public List<String> getHeader() {
		return Header;
	}
	
	public String getHqdate() {
		return Hqdate;
	}
	
	public String getHqtime() {
		return Hqtime;
	}
	
	public String getMarketType() {
		return MarketType;
	}
	
	public String getMax() {
		return Max;
	}
	
	public String getMin() {
		return Min;
	}
	
	public String getNow() {
		return Now;
	}
	
	public String getOpen() {
		return Open;
	}
	
	public String getPreClose() {
		return PreClose;
	}
	
	public String getStartxh() {
		return Startxh;
	}
	
	public String getStockCode() {
		return StockCode;
	}
	
	public String getType() {
		return Type;
	}
	
	public String getVolume() {
		return Volume;
	}	
	
	public String getXsflag() {
		return Xsflag;
	}
}
