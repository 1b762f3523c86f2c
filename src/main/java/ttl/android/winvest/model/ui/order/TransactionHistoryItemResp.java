package ttl.android.winvest.model.ui.order;

import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import ttl.android.winvest.model.enums.Language;
import ttl.android.winvest.model.enums.MarketID;

/**
 * One transaction history row, kept as the text set on it. Some getters convert on every read,
 * namely qty, marketID and tradeDate, while the matching setters take raw Strings.
 */
public class TransactionHistoryItemResp implements Serializable {
	
	private static final long serialVersionUID = 7925551712336234006L;

	private String name;

	/**
	 * name and cShortName have no plain getters. getInstrumentNameBy is the only way to read them.
	 */
	private String cShortName;

	private String stockID;

	private String marketID;

	private String tradeDate;

	private String txnTypeID;

	private String settledDate;

	/**
	 * Stored as text but returned as a BigDecimal, while avgPrice and amt are returned as the
	 * stored Strings.
	 */
	private String qty;

	private String avgPrice;

	private String amt;

	private String type;

	private String desc;

	private String longsDesc;
	
	private String currencyID;
	
	private String bs;

	/**
	 * @return the amt
	 */
	public String getAmt() {
		return amt;
	}

	/**
	 * @return the avgPrice
	 */
	public String getAvgPrice() {
		return avgPrice;
	}

	/**
	 * @return the bs
	 */
	public String getBS() {
		return bs;
	}

	/**
	 * @return the currencyID
	 */
	public String getCurrencyID() {
		return currencyID;
	}

	/**
	 * @return the desc
	 */
	public String getDesc() {
		return desc;
	}

	/**
	 * @return the instrument name for the given language, falling back to the name when no short Chinese name is set
	 */
	public String getInstrumentNameBy(Language language) {
		// language must not be null, because switching on a null enum throws NullPointerException.
		switch (language) {
		case en_US:
			return this.name;
		case zh_CN:
			// For zh_CN and zh_TW the short Chinese name wins unless it is null or empty, in which
			// case name is used. Only these branches pass the result through Utils.rightTrim;
			// en_US and default return name as stored.
			return Utils.rightTrim(Utils.isNullOrEmpty(this.cShortName)?this.name:this.cShortName);
		case zh_TW:
			return Utils.rightTrim(Utils.isNullOrEmpty(this.cShortName)?this.name:this.cShortName);
		default:
			return this.name;
		}
	}

	/**
	 * @return the longsDesc
	 */
	public String getLongsDesc() {
		return longsDesc;
	}

	/**
	 * @return the marketID
	 */
	public MarketID getMarketID() {
		// Converts on every call. What unknown or null text yields rests with
		// MarketID.getMarketIDbyName.
		return MarketID.getMarketIDbyName(marketID);
	}

	/**
	 * @return the qty
	 */
	public BigDecimal getQty() {
		// Parsed from the stored text on every call. Handling of null or malformed text rests with
		// Utils.parseBigDecimal.
		return Utils.parseBigDecimal(qty);
	}

	/**
	 * @return the settledDate
	 */
	public String getSettledDate() {
		return settledDate;
	}

	/**
	 * @return the stockID
	 */
	public String getStockID() {
		return stockID;
	}

	/**
	 * @return the tradeDate
	 */
	public Date getTradeDate() {
		// Null or empty text returns null without calling the parser. Any other text must match
		// the format that WinvestServletStringToDate expects.
		return !Utils.isNullOrEmpty(tradeDate)?FormatManager.DateFormatter.WinvestServletStringToDate(this.tradeDate): null;
	}

	/**
	 * @return the txnTypeID
	 */
	public String getTxnTypeID() {
		return txnTypeID;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param amt the amt to set
	 */
	public void setAmt(String amt) {
		this.amt = amt;
	}

	/**
	 * @param avgPrice the avgPrice to set
	 */
	public void setAvgPrice(String avgPrice) {
		this.avgPrice = avgPrice;
	}

	/**
	 * @param bS the bs to set
	 */
	public void setBS(String bS) {
		// No "this." is needed because the parameter bS differs from the field bs only in case.
		bs = bS;
	}

	/**
	 * @param cShortName the cShortName to set
	 */
	public void setCShortName(String cShortName) {
		this.cShortName = cShortName;
	}

	/**
	 * @param currencyID the currencyID to set
	 */
	public void setCurrencyID(String currencyID) {
		this.currencyID = currencyID;
	}

	/**
	 * @param desc the desc to set
	 */
	public void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * @param longsDesc the longsDesc to set
	 */
	public void setLongsDesc(String longsDesc) {
		this.longsDesc = longsDesc;
	}

	/**
	 * @param marketID the marketID to set
	 */
	public void setMarketID(String marketID) {
		this.marketID = marketID;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @param qty the qty to set
	 */
	public void setQty(String qty) {
		this.qty = qty;
	}

	/**
	 * @param settledDate the settledDate to set
	 */
	public void setSettledDate(String settledDate) {
		this.settledDate = settledDate;
	}

	/**
	 * @param stockID the stockID to set
	 */
	public void setStockID(String stockID) {
		this.stockID = stockID;
	}

	/**
	 * @param tradeDate the tradeDate to set
	 */
	public void setTradeDate(String tradeDate) {
		this.tradeDate = tradeDate;
	}

	/**
	 * @param txnTypeID the txnTypeID to set
	 */
	public void setTxnTypeID(String txnTypeID) {
		this.txnTypeID = txnTypeID;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

}
