/*
 * Describes one market's share in a portfolio ratio view: a display color, an explanation, the
 * market, its percentage and an optional display name. compareTo orders the entries by market.
 * HKEX comes first, then USEX, then MAMK, and any other markets follow in MarketID's natural enum
 * order. getRatioName uses the name that was set, or else a name looked up from the market.
 */
package ttl.android.winvest.model.ui.portfolios;

import com.welnerix.utility.Utils;

import java.io.Serializable;
import java.math.BigDecimal;

import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.MarketID;

public class PortfolioMarketRateModel implements Serializable, Comparable<PortfolioMarketRateModel> {
	private int color;

	private String explain;

	private MarketID marketID;

	private BigDecimal percent;

	private String symbolName;

	@Override
	public int compareTo(PortfolioMarketRateModel object) {
		// Stays 0 when the other object is judged empty by Utils.isNullOrEmpty or has no market,
		// so such entries compare as equal.
		int value = 0;
		if (!Utils.isNullOrEmpty(object) && object.getMarketID() != null) {
			int tempInt = getMarketID().compareTo(object.getMarketID());
			String[] symbolHead = new String[] { MarketID.HKEX.getCode(), MarketID.USEX.getCode(),
					MarketID.MAMK.getCode() };
			// The loop checks the priority codes in order, and the first code that either side
			// matches decides the result. For example, if this entry is USEX and the other is
			// HKEX, the HKEX pass matches only the other side and returns 1, so this entry sorts
			// after the other.
			for (String symbolTemp : symbolHead) {
				if (symbolTemp.equals(getMarketID().getCode())
						|| symbolTemp.equals(object.getMarketID().getCode())) {

					if (symbolTemp.equals(getMarketID().getCode())
							&& symbolTemp.equals(object.getMarketID().getCode())) {
						// Both entries are in the same priority market, so the loop stops and the
						// enum comparison decides, which gives 0.
						break;
					} else if (symbolTemp.equals(getMarketID().getCode())) {
						return -1;
					} else if (symbolTemp.equals(object.getMarketID().getCode())) {
						return 1;
					} else {
						break;
					}
				}
			}
			value = tempInt;
		}
		return value;
	}

	public int getColor() {
		return this.color;
	}

	public String getExplain() {
		return this.explain;
	}

	public MarketID getMarketID() {
		return this.marketID;
	}

	public BigDecimal getPercent() {
		return this.percent;
	}

	/**
	 * Returns the name set by setSymbolName if there is one; otherwise it derives a name from the
	 * market through MarketIDExchange.
	 */
	public String getRatioName() {
		if (this.symbolName != null)
			return this.symbolName;
		else
			return MarketIDExchange.getMarketExchange4List(getMarketID());
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setExplain(String explain) {
		this.explain = explain;
	}

	public void setMarketID(MarketID marketID) {
		this.marketID = marketID;
	}

	public void setPercent(BigDecimal percent) {
		this.percent = percent;
	}

	public void setSymbolName(String symbolName) {
		this.symbolName = symbolName;
	}

}
