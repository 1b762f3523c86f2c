/*
 * Holds one marginable stock row: instrument ID, English and Chinese short names, a market code
 * and a margin percentage. getInstrumentNameBy picks the name for a display language, and
 * getMarketID maps the stored code to MarketID on each read.
 */
package ttl.android.winvest.model.ui.portfolios;

import com.welnerix.utility.Utils;

import java.io.Serializable;
import java.math.BigDecimal;

import ttl.android.winvest.model.enums.Language;
import ttl.android.winvest.model.enums.MarketID;

public class MarginableStockLoopResp implements Serializable {
	private static final long serialVersionUID = -54176225226954104L;
	private BigDecimal percentage;
	private String instrumentID;
	private String instrumentChineseShortName;
	private String instrumentShortName;
	/**
	 * Filled by setMarketID; getMarketCode returns it raw.
	 */
	private String marketCode;

	public String getInstrumentChineseShortName() {
		return instrumentChineseShortName;
	}

	public String getInstrumentID() {
		return instrumentID;
	}
	
	/**
	 * English and any unlisted language get the short name as stored, and both Chinese variants
	 * get the Chinese name passed through Utils.rightTrim. A null language makes the enum switch
	 * throw NullPointerException before any case is tried.
	 */
	public String getInstrumentNameBy(Language language){
		switch (language) {
		case en_US:
			 return instrumentShortName;
		case zh_CN:
			 return Utils.rightTrim(instrumentChineseShortName);
		case zh_TW:
			return Utils.rightTrim(instrumentChineseShortName);
		default:
			return instrumentShortName;
		}
	}

	public String getInstrumentShortName() {
		return instrumentShortName;
	}

	public String getMarketCode() {
		return marketCode;
	}
	
	public MarketID getMarketID() {
		return MarketID.getMarketIDbyName(marketCode);
	}

	public BigDecimal getPercentage() {
		return percentage;
	}
	
	public void setInstrumentChineseShortName(String instrumentChineseShortName) {
		this.instrumentChineseShortName = instrumentChineseShortName;
	}
	
	public void setInstrumentID(String instrumentID) {
		this.instrumentID = instrumentID;
	}
	
	public void setInstrumentShortName(String instrumentShortName) {
		this.instrumentShortName = instrumentShortName;
	}
	
	/**
	 * Named for the market ID but writes marketCode; getMarketID converts this string through
	 * MarketID.getMarketIDbyName.
	 */
	public void setMarketID(String marketID) {
		this.marketCode = marketID;
	}
	
	public void setPercentage(BigDecimal percentage) {
		this.percentage = percentage;
	}
	
}
