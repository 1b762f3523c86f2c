/*
 * Holds one price-history point for a symbol: timestamps as strings, OHLC-style prices, volumes
 * and the market ID. Two derived values come from the stored prices: getPriceChange is open minus
 * a base price, and getPricePercentChange divides that change by the same base. The base is the
 * close price, except for the FUND market, where prevOpen is used. compareTo orders entries by
 * their time strings in descending order.
 */
package ttl.android.winvest.model.ui.mds;

import com.welnerix.utility.Utils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;

import ttl.android.winvest.model.enums.MarketID;

public class MdsStockHistoryInfoResp implements Serializable, Comparable<MdsStockHistoryInfoResp> {

    private String marketID;
    private String symbol;

	
	/**
	 * Compared as a plain string by compareTo, so the ordering is lexicographic and depends on the
	 * time text using a fixed-width, sortable layout.
	 */
	private String  time;	
	private String tradingDate;
	
	
	private BigDecimal open;
	private BigDecimal prevOpen;
	private BigDecimal high;
	private BigDecimal low;

	private BigDecimal matchedPrice;
	private BigDecimal close;
	
	private BigDecimal volume;
	private BigDecimal	totalVol;

	
	/**
	 * Operands are swapped, giving newest-first order: with this at "09:30" and another at
	 * "10:00", "10:00".compareTo("09:30") is positive, so this sorts after. When
	 * Utils.isNullOrEmpty reports the other object as empty the pair counts as equal. Both time
	 * strings must be non-null for the comparison to complete.
	 */
	@Override
	public int compareTo(MdsStockHistoryInfoResp another) {
		if (Utils.isNullOrEmpty(another)) {
			return 0;
		} else {
			return another.getTime().compareTo(this.getTime());
		}
	}

	public BigDecimal getClose() {
		return close;
	}

	public BigDecimal getHigh() {
		return high;
	}

	public BigDecimal getLow() {
		return low;
	}

	public MarketID getMarketID() {
		return MarketID.getMarketIDbyName(marketID);
	}

	public BigDecimal getMatchedPrice() {
		return matchedPrice;
	}

	public BigDecimal getOpen() {
		return open;
	}

	public BigDecimal getPrevOpen() {
		return prevOpen;
	}

	/**
	 * With open 10.5 and close 10.0 the result is 0.5. A null or zero value in either the open or
	 * the base price gives null rather than a number.
	 */
	public BigDecimal getPriceChange() {
		MarketID market = getMarketID();
		BigDecimal closeprice = getClose();
		// For FUND the base switches to prevOpen, so a fund's close is never used here.
		if (market != null && market == MarketID.FUND) {
			closeprice = getPrevOpen();
		}
        BigDecimal openprice = getOpen();

		if (openprice != null && closeprice != null && openprice.compareTo(BigDecimal.ZERO) != 0
				&& closeprice.compareTo(BigDecimal.ZERO) != 0) {
			return openprice.subtract(closeprice);
		} else {
			return null;
		}
	}

	/**
	 * Returns a fraction, not a percentage: a change of 0.5 on a base of 10.0 gives 0.0500000000,
	 * with 10 decimal places and HALF_UP rounding. The base is chosen the same way as in
	 * getPriceChange.
	 */
	public BigDecimal getPricePercentChange() {
		MarketID market = getMarketID();
		BigDecimal closeprice = getClose();
		if (market != null && market == MarketID.FUND) {
			closeprice = getPrevOpen();
		}
		// The base is checked for zero before dividing, so the divide cannot hit a zero divisor. A
		// null change, for example when open is zero, also yields null.
		if (closeprice != null && closeprice.compareTo(BigDecimal.ZERO)!=0 ) {
			BigDecimal pricechange = getPriceChange();
			if (pricechange != null) {
				try {
					// Any exception from the division is printed and turned into a null result.
					return pricechange.divide(closeprice, 10, RoundingMode.HALF_UP);
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	public String getSymbol() {
		return symbol;
	}

	public String getTime() {
		return time;
	}

	public BigDecimal getTotalVol() {
		return totalVol;
	}

	public String getTradingDate() {
		return tradingDate;
	}

	public BigDecimal getVolume() {
		return volume;
	}

	public void setClose(BigDecimal close) {
		this.close = close;
	}

	public void setHigh(BigDecimal high) {
		this.high = high;
	}

	public void setLow(BigDecimal low) {
		this.low = low;
	}

	public void setMarketID(String marketID) {
		this.marketID = marketID;
	}

	public void setMatchedPrice(BigDecimal matchedPrice) {
		this.matchedPrice = matchedPrice;
	}

	public void setOpen(BigDecimal open) {
		this.open = open;
	}

	public void setPrevOpen(BigDecimal prevOpen) {
		this.prevOpen = prevOpen;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setTotalVol(BigDecimal totalVol) {
		this.totalVol = totalVol;
	}

	public void setTradingDate(String tradingDate) {
		this.tradingDate = tradingDate;
	}

	public void setVolume(BigDecimal volume) {
		this.volume = volume;
	}
}
