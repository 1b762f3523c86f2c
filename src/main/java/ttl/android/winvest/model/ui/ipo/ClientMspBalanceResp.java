/*
 * Holds one stock holding's balance figures as plain serializable state: instrument code and two
 * names, usable and settlement quantities, market value, and closing and last prices. Every field
 * is set and read through simple accessors with no checks, so any of them may be null. The only
 * logic is choosing a display name for a Language.
 */
package ttl.android.winvest.model.ui.ipo;

import com.welnerix.utility.Utils;

import java.io.Serializable;
import java.math.BigDecimal;

import ttl.android.winvest.model.enums.Language;

public class ClientMspBalanceResp implements Serializable {

	private static final long serialVersionUID = 14657712236234611L;
	
	private String instrumentID;   /** Instrument code of the stock holding */
	private String instrumentShortName;   /** Instrument short name */
	private String instrumentChineseShortName;   /** Chinese name of the instrument */
	private BigDecimal usable;   /** Usable quantity for selling */
	private BigDecimal marketValue;   /** Market value */
	private BigDecimal tSettled;   /** Quantity sold before settled */
	private BigDecimal closingPrice;   /** Closing price */
	private BigDecimal lastPrice;   /** Last traded price */
	
	public BigDecimal getClosingPrice() {
		return closingPrice;
	}
	public String getInstrumentChineseShortName() {
		return instrumentChineseShortName;
	}
	public String getInstrumentID() {
		return instrumentID;
	}
	/**
	 * Picks the name by language: en_US, and any language without its own case, gets
	 * instrumentShortName unchanged, while zh_CN and zh_TW get instrumentChineseShortName passed
	 * through Utils.rightTrim. The switch needs a non-null language, since switching on a null
	 * enum throws NullPointerException.
	 */
	public String getInstrumentNameBy(Language language) {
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
	public BigDecimal getLastPrice() {
		return lastPrice;
	}
	public BigDecimal getMarketValue() {
		return marketValue;
	}
	public BigDecimal getTSettled() {
		return tSettled;
	}
	public BigDecimal getUsable() {
		return usable;
	}
	public void setClosingPrice(BigDecimal closingPrice) {
		this.closingPrice = closingPrice;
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
	public void setLastPrice(BigDecimal lastPrice) {
		this.lastPrice = lastPrice;
	}
	public void setMarketValue(BigDecimal marketValue) {
		this.marketValue = marketValue;
	}
	/**
	 * The parameter is named settled rather than tSettled, so the assignment needs no this
	 * qualifier.
	 */
	public void setTSettled(BigDecimal settled) {
		tSettled = settled;
	}
	public void setUsable(BigDecimal usable) {
		this.usable = usable;
	}
	
	
}
