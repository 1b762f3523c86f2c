/*
 * Maps one Index entry of an index quote reply, with every field optional and filled directly from
 * its element. It also inherits getErrorCode and getErrorMessage, which AAStockIndexRespCType
 * reads from the first entry of its list to decide whether the whole reply succeeded. Apart from
 * the inherited error fields, the class has no setters, so its state comes only from
 * deserialization.
 */
package ttl.android.winvest.api.mds.aastock.model.resp;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * One index entry in the response. Each field is read from the optional element of its own name.
 * Every figure is kept as the server's text, so any number parsing or formatting is left to the
 * caller.
 */
@Root(name = "Index", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class AAStockIndexCType extends AAStockRespCType{


	private static final long serialVersionUID = 7199500625083490219L;
	/**
	 * Read through getStockID, whose capital D differs from the field name; the getter is what
	 * callers must use.
	 */
	private String stockId;
	private String symbol;
	private String desp;
	private String lastFig;
	private String priceChange;
	private String pricePercentChange;
	private String lastUpdate;

	private String dayHigh;
	private String dayLow;
	private String dayOpen;
	private String prevDayQuote;
	/**
	 * High and low figures come in matching pairs per period, each read from its own element.
	 */
	private String high1m;
	private String low1m;
	private String high2m;
	private String low2m;
	private String high3m;
	private String low3m;
	private String yearHigh;
	private String yearLow;
	private String volume;
	private String turnover;

	public String getDayHigh() {
		return dayHigh;
	}

	public String getDayLow() {
		return dayLow;
	}

	public String getDayOpen() {
		return dayOpen;
	}

	public String getDesp() {
		return desp;
	}

	public String getHigh1m() {
		return high1m;
	}

	public String getHigh2m() {
		return high2m;
	}

	public String getHigh3m() {
		return high3m;
	}

	public String getLastFig() {
		return lastFig;
	}

	public String getLastUpdate() {
		return lastUpdate;
	}

	public String getLow1m() {
		return low1m;
	}

	public String getLow2m() {
		return low2m;
	}

	public String getLow3m() {
		return low3m;
	}

	public String getPrevDayQuote() {
		return prevDayQuote;
	}

	public String getPriceChange() {
		return priceChange;
	}

	public String getPricePercentChange() {
		return pricePercentChange;
	}

	public String getStockID(){
		return stockId;
	}

	public String getSymbol(){
		return symbol;
	}

	public String getTurnover() {
		return turnover;
	}

	public String getVolume() {
		return volume;
	}

	public String getYearHigh() {
		return yearHigh;
	}

	public String getYearLow() {
		return yearLow;
	}

}
