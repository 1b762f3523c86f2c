/*
 * Represents one row of a top-rank list, with three names, the market, prices, changes, turnovers
 * and error fields, almost all kept as strings. Price and change are parsed into BigDecimal on
 * each read. The display name is chosen by language. The one-argument compareTo treats every pair
 * as equal, so ordering is done by the two-argument overload, which picks the field and direction
 * from a CombineSortType.
 */
package ttl.android.winvest.model.ui.mds;

import com.welnerix.utility.Utils;

import java.io.Serializable;
import java.math.BigDecimal;

import ttl.android.winvest.model.enums.CombineSortType;
import ttl.android.winvest.model.enums.Language;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.TopRankType;

public class MdsTopRankQuoteLoopResp implements Serializable, Comparable<MdsTopRankQuoteLoopResp> {

	private static final long	serialVersionUID	= -8631839283204918335L;

	/**
	 * ID is compared as a plain string by the symbol sorts; the three name fields feed
	 * getSymbolNameBy.
	 */
	private String ID; //Static symbol id
	private String SCName; //Simplified Chinese Name
	private String TCName; //Traditional Chinese Name
	private String ENName; //English Name

	private String marketID;
	private String timeStamp;

	/**
	 * Separate from pctChange below: the change sorts in compareTo read pctChange, not this field.
	 */
	private String changePercent;
	private String lastUpd; // Last Trade Timestamp
	/**
	 * Kept as text; getPrice parses it on every call, so an unparsable value surfaces only when it
	 * is read or sorted.
	 */
	private String price;
	private String change;
	private String currency;

/**
 * These price, streak and description fields are stored and returned unchanged, with no parsing in
 * this class.
 */
private String closePrice;
private String openPrice;
private String lowestPrice;
private String highestPrice;
private String	yearValue;
private String dayStreak;
private String desp;


	private String turnover; // Trade Value
	private String volume; // Trade Volume
	private String pctChange; // Percentage change
	private String todayValue;
	private String askTurnover;
	private String bidTurnover;


	private String key;
	private String errorCode;
	private String errorMessage;

	private int rank;
	private TopRankType topRankType;
	/**
	 * Starts at 0 and changes only through setReal.
	 */
	private int real = 0;
	private int itemType;

	/**
	 * Always returns 0, so natural-order sorting treats every row as equal and gives no ordering
	 * of its own.
	 */
	@Override
	public int compareTo(MdsTopRankQuoteLoopResp another) {
		return 0;
	}

	/**
	 * Ascending cases compare this against another, and descending cases swap the operands. A null
	 * another, a null or unmatched reqsort, and any exception raised while parsing or comparing
	 * all yield 0; the exception is printed first.
	 */
	public int compareTo(MdsTopRankQuoteLoopResp another, CombineSortType reqsort) {
		if (another != null) {
			try {
				/* Price */
				if (CombineSortType.PRICE_ASCEND == reqsort) {
					// Price sorts compare parsed BigDecimal values, so "9.5" ranks below "10"
					// numerically.
					return Utils.parseBigDecimal(this.getPrice()).compareTo(Utils.parseBigDecimal(another.getPrice()));
				} else if (CombineSortType.PRICE_DESCEND == reqsort) {
					return Utils.parseBigDecimal(another.getPrice()).compareTo(Utils.parseBigDecimal(this.getPrice()));
				}
				/* Change */
				else if (CombineSortType.ASCEND == reqsort) {
					// The change sorts use pctChange after Utils.trimPercentString, ignoring the
					// change and changePercent fields.
					return Utils.trimPercentString(this.getPctChange()).compareTo(
							Utils.trimPercentString(another.getPctChange()));// only %
				} else if (CombineSortType.DESCEND == reqsort) {
					return Utils.trimPercentString(another.getPctChange()).compareTo(
							Utils.trimPercentString(this.getPctChange()));
				}
			
				else if (CombineSortType.SYMBOL_ASCEND == reqsort) {
					// This is String order on ID, not numeric: "700".compareTo("1299") is positive
					// because '7' follows '1', so "700" sorts after "1299". A null ID throws
					// inside the try and ends as 0.
					return this.getID().compareTo(another.getID());
				} else if (CombineSortType.SYMBOL_DESCEND == reqsort) {
					return another.getID().compareTo(this.getID());
				}
				/* Turnover */
				else if (CombineSortType.TURNOVER_ASCEND == reqsort) {
					// Turnover strings are parsed before comparing, so the order is numeric rather
					// than textual.
					return Utils.parseBigDecimal(this.getTurnover()).compareTo(
							Utils.parseBigDecimal(another.getTurnover()));
				} else if (CombineSortType.TURNOVER_DESCEND == reqsort) {
					return Utils.parseBigDecimal(another.getTurnover()).compareTo(
							Utils.parseBigDecimal(this.getTurnover()));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return 0;
	}

	public String getAskTurnover() {
		return askTurnover;
	}
	
	public String getBidTurnover() {
		return bidTurnover;
	}

	/**
	 * Parsed from the stored string on each call rather than cached.
	 */
	public BigDecimal getChange() {
		return Utils.parseBigDecimal(change);
	}

	public String getChangePercent() {
		return changePercent;
	}

	public String getClosePrice() {
		return closePrice;
	}

	public String getCurrency() {
		// When no currency was set, falls back to the currency code of the market resolved from
		// marketID.
		return currency == null ? getMarketID().getCurrencyCode() : currency;
	}
	public String getDayStreak() {
		return dayStreak;
	}
	public String getDesp() {
		return desp;
	}

	
	public String getENName() {
		return ENName;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public String getHighestPrice() {
		return highestPrice;
	}

	public String getID() {
		return ID;
	}

	public int getItemType() {
		return itemType;
	}
	
	public String getKey() {
		return key;
	}

	public String getLastUpd() {
		return lastUpd;
	}
	public String getLowestPrice() {
		return lowestPrice;
	}
	/**
	 * Resolved from the stored name on each call.
	 */
	public MarketID getMarketID() {
		return MarketID.getMarketIDbyName(marketID);
	}

	
	public String getOpenPrice() {
		return openPrice;
	}

	public String getPctChange() {
		return pctChange;
	}

	public BigDecimal getPrice() {
		return Utils.parseBigDecimal(price);
	}

	public int getRank() {
		return rank;
	}

	public int getReal() {
		return real;
	}

	public String getSCName() {
		return SCName;
	}

	/**
	 * en_US returns ENName unchanged, while zh_CN and zh_TW return the simplified or traditional
	 * name with Utils.rightTrim applied. Any other language falls through to ENName. Because this
	 * is a switch on an enum, a null language throws NullPointerException.
	 */
	public String getSymbolNameBy(Language language) {
		switch (language) {
		case en_US: {
			return this.ENName;
		}
		case zh_CN: {
			return Utils.rightTrim(this.SCName);
		}
		case zh_TW: {
			return Utils.rightTrim(this.TCName);
		}

		}
		return this.ENName;
	}

	public String getTCName() {
		return TCName;
	}

	public String getTimeStamp() {
		return timeStamp;
	}


	public String getTodayValue() {
		return todayValue;
	}

	public TopRankType getTopRankType() {
		return topRankType;
	}

	public String getTurnover() {
		return turnover;
	}

	public String getVolume() {
		return volume;
	}

	public String getYearValue() {
		return yearValue;
	}

	public void setAskTurnover(String askTurnover) {
		this.askTurnover = askTurnover;
	}

	public void setBidTurnover(String bidTurnover) {
		this.bidTurnover = bidTurnover;
	}

	public void setChange(String change) {
		this.change = change;
	}

	public void setChangePercent(String changePercent) {
		this.changePercent = changePercent;
	}

	public void setClosePrice(String closePrice) {
		this.closePrice = closePrice;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}
	public void setDayStreak(String dayStreak) {
		this.dayStreak = dayStreak;
	}

	public void setDesp(String desp) {
		this.desp = desp;
	}

	public void setENName(String eNName) {
		ENName = eNName;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public void setHighestPrice(String highestPrice) {
		this.highestPrice = highestPrice;
	}
	public void setID(String id) {
		ID = id;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}

	public void setKey(String key) {
		this.key = key;
	}

public void setLastUpd(String lastUpd) {
		this.lastUpd = lastUpd;
	}
public void setLowestPrice(String lowestPrice) {
		this.lowestPrice = lowestPrice;
	}
public void setMarketID(String marketID) {
		this.marketID = marketID;
	}
public void setOpenPrice(String openPrice) {
		this.openPrice = openPrice;
	}
	public void setPctChange(String pctChange) {
		this.pctChange = pctChange;
	}
	
	public void setPrice(String price) {
		this.price = price;
	}
	
	public void setRank(int rank) {
		this.rank = rank;
	}
	public void setReal(int real) {
		this.real = real;
	}
	public void setSCName(String sCName) {
		SCName = sCName;
	}
public void setTCName(String tCName) {
		TCName = tCName;
	}
	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public void setTodayValue(String todayValue) {
		this.todayValue = todayValue;
	}

	public void setTopRankType(TopRankType topRankType) {
		this.topRankType = topRankType;
	}

	public void setTurnover(String turnover) {
		this.turnover = turnover;
	}

	public void setVolume(String volume) {
		this.volume = volume;
	}
	public void setYearValue(String yearValue) {
		this.yearValue = yearValue;
	}
}
