/*
 * Holds the inner data object of a detailed quote reply: identifying strings for the stock,
 * strings such as now, open, preClose, max, min, volume and amount, several short-keyed figures,
 * and a nested list of bid-ask queue entries. Jackson fills each private field from its annotated
 * key, and the class exposes only getters. None of the keys is required, so an absent key leaves
 * its field null. TDXQuoteDetailsResp wraps it under data, so a reply reads {"code":...,
 * "data":{"stockCode":..., "bspInfo":[{...}]}}.
 */
package ttl.android.winvest.api.mds.tdx.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * All values, numeric ones included, stay Strings, so parsing and formatting are left to callers,
 * who must allow for null and for text that does not parse.
 */
public class TDXQuoteDetailsInfoResp implements Serializable {
	//stockCode
	@JsonProperty(value = "stockCode", required = false)
	private String StockCode;
	//stockName
	@JsonProperty(value = "stockName", required = false)
	private String StockName;
	//sjl
	@JsonProperty(value = "sjl", required = false)
	private String Sjl;
	//hsl
	@JsonProperty(value = "hsl", required = false)
	private String Hsl;
	//syl
	@JsonProperty(value = "syl", required = false)
	private String Syl;
	//lb
	@JsonProperty(value = "lb", required = false)
	private String Lb;
	//zsz
	@JsonProperty(value = "zsz", required = false)
	private String Zsz;
	//ltz
	@JsonProperty(value = "ltz", required = false)
	private String Ltz;
	//ltgb
	@JsonProperty(value = "ltgb", required = false)
	private String Ltgb;
	//volume
	@JsonProperty(value = "volume", required = false)
	private String Volume;
	//mggx
	@JsonProperty(value = "mggx", required = false)
	private String Mggx;
	//zgb
	@JsonProperty(value = "zgb", required = false)
	private String Zgb;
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
	//amplitude
	@JsonProperty(value = "amplitude", required = false)
	private String Amplitude;
	//openStatus
	@JsonProperty(value = "openStatus", required = false)
	private String OpenStatus;
	//quoteType
	@JsonProperty(value = "quoteType", required = false)
	private String QuoteType;
	//marketType
	@JsonProperty(value = "marketType", required = false)
	private String MarketType;
	//now
	@JsonProperty(value = "now", required = false)
	private String Now;
	//preClose
	@JsonProperty(value = "preClose", required = false)
	private String PreClose;
	//open
	@JsonProperty(value = "open", required = false)
	private String Open;
	//xsflag
	@JsonProperty(value = "xsflag", required = false)
	private String Xsflag;
	//zxl
	@JsonProperty(value = "zxl", required = false)
	private String Zxl;
	//amount
	@JsonProperty(value = "amount", required = false)
	private String Amount;
	//change
	@JsonProperty(value = "change", required = false)
	private String Change;
	//currency
	@JsonProperty(value = "currency", required = false)
	private String Currency;
	//lotSize
	@JsonProperty(value = "lotSize", required = false)
	private String LotSize;
	//bspInfo
	@JsonProperty(value = "bspInfo", required = false)
	private List<TDXBidAskQueueItem> BidList;
	//average
	@JsonProperty(value = "average", required = false)
	private String Average;
	//changePet
	@JsonProperty(value = "changePet", required = false)
	private String ChangePet;
	
	public String getAmount() {
		return Amount;
	}
	
	public String getAmplitude() {
		return Amplitude;
	}
	
	public String getAverage() {
		return Average;
	}
	
	/**
	 * Reads the bspInfo key, not bidList, because the Java name differs from the JSON key. Each
	 * element carries both a sell and a buy side, and the list is returned as stored, so caller
	 * edits change this object.
	 */
	public List<TDXBidAskQueueItem> getBidList() {
		return BidList;
	}
	
	public String getChange() {
		return Change;
	}
	
	/**
	 * Returned exactly as sent; no sign, percent mark or scaling is added or removed here.
	 */
	public String getChangePet() {
		return ChangePet;
	}
	
	public String getCurrency() {
		return Currency;
	}
	
	public String getHqdate() {
		return Hqdate;
	}
	
	public String getHqtime() {
		return Hqtime;
	}
	
	public String getHsl() {
		return Hsl;
	}
	
	public String getLb() {
		return Lb;
	}
	
	/**
	 * Lot size is text, so convert it before arithmetic and expect null if the key was missing.
	 */
	public String getLotSize() {
		return LotSize;
	}
	
	public String getLtgb() {
		return Ltgb;
	}
	
	public String getLtz() {
		return Ltz;
	}
	
	/**
	 * Market type as sent; the same key also appears in the simple quote and chart data classes.
	 */
	public String getMarketType() {
		return MarketType;
	}
	
	public String getMax() {
		return Max;
	}
	
	public String getMggx() {
		return Mggx;
	}
	
	public String getMin() {
		return Min;
	}
	
	/**
	 * The now, open and preClose keys match those in TDXChartHistoryDataResp, so both classes can
	 * be read the same way.
	 */
	public String getNow() {
		return Now;
	}
	
	public String getOpen() {
		return Open;
	}
	
	public String getOpenStatus() {
		return OpenStatus;
	}
	
	public String getPreClose() {
		return PreClose;
	}
	
	public String getQuoteType() {
		return QuoteType;
	}
	
	public String getSjl() {
		return Sjl;
	}
	
	public String getStockCode() {
		return StockCode;
	}
	
	public String getStockName() {
		return StockName;
	}
	
	public String getSyl() {
		return Syl;
	}
	
	public String getVolume() {
		return Volume;
	}
	
	public String getXsflag() {
		return Xsflag;
	}
	
	public String getZgb() {
		return Zgb;
	}
	
	public String getZsz() {
		return Zsz;
	}
	
	public String getZxl() {
		return Zxl;
	}	
}
