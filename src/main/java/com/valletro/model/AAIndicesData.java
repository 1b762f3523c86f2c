package com.valletro.model;

import com.valletro.async.NetworkUtils;
import com.valletro.text.TokenReader;
import com.valletro.text.TokenizerFactory;

import java.io.Serializable;

/**
 * The data object of AAIndices request.
 */
public class AAIndicesData implements Serializable {

	public static final String INDICES_CODE_HSI = "110000";

	public static final String INDICES_CODE_CEI = "110010";

	public static final String INDICES_CODE_HSIF = "221000";

	/*
	 * Common
	 */
	private String symbol;
	private String type;
	private String desp;
	private String last;
	private String change;
	private String pctChange;
	private String status;
	private String turnover;
	/*
	 * Indices string manipulation fields
	 */
	private float lastPrice;
	private float changeAmount;
	private boolean delayed;
	private String prevClose;
	private String high;
	private String low;
	private String changeSign;

	/**
	 * The constructor with default values.
	 */
	public AAIndicesData() {
		this.symbol = INDICES_CODE_HSI;
		this.type = "I";
		this.desp = "";
		this.last = "0";
		this.change = "0";
		this.pctChange = "0";
		this.status = "0";
		this.turnover = "0";
		this.lastPrice = 0;
		this.changeAmount = 0;
		this.delayed = false;
	}

	/**
	 * The constructor with given parameters.
	 * 
	 * @param data The data in raw string.
	 * @param delayed Whether the indices is delayed and {@code data} is the delayed indices raw data.
	 * @param symbol The given symbol to {@code delayed} indices raw data.
	 */
	public AAIndicesData(String data, boolean delayed, String symbol) {
		// The delayed flag is kept even when parsing fails and the fields fall back to defaults.
		this.delayed = delayed;

		try {
			if (delayed) {
				final TokenReader strTok = TokenizerFactory.create(data, ";");

				// With no symbol given, the data starts with symbol, an ignored token and the
				// description; otherwise it starts directly at the last price.
				if (symbol == null) {
					this.symbol =strTok.next();
					strTok.next();
					this.desp = strTok.next();
				} else {
					this.symbol = symbol;
				}

				this.last = NetworkUtils.formatParsed(strTok.next(), "0.00");
				try {
					this.lastPrice = Float.parseFloat(this.last);
				} catch (Exception ex) {
					this.lastPrice = 0;
				}
				// This index code uses a different layout (high, low, an ignored token, previous
				// close) and whole-number formatting; all others carry turnover, previous close
				// and an ignored token.
				if (this.symbol.equals(INDICES_CODE_HSIF)) {
					try {
						this.last = NetworkUtils.formatParsed(last, "0");
					} catch (Exception ex) {
					}
					this.high = strTok.next();
					this.low = strTok.next();
					strTok.next();
					this.prevClose = strTok.next();
				} else {
					this.turnover = strTok.next();
					this.prevClose = strTok.next();
					strTok.next();
				}

				try {
					// A zero last price gives a zero change rather than minus the previous close.
					if (this.lastPrice == 0) {
						changeAmount = 0;
					} else {
						changeAmount = this.lastPrice - Float.parseFloat(prevClose);
					}
				} catch (Exception ex) {
					changeAmount = 0;
				}

				if (changeAmount > 0) {
					changeSign = "+";
				} else {
					changeSign = "";
				}
				this.change = this.symbol.equals(INDICES_CODE_HSIF) ? NetworkUtils.formatNumber(changeAmount, "0") :
						NetworkUtils.formatNumber(changeAmount, "0.00");
				// E.g. last 100.50 and previous close 100.00 give a change of 0.5 and 0.5 / 100 *
				// 100 = 0.5 percent; a non-numeric previous close throws here and resets all
				// fields below.
				this.pctChange = NetworkUtils.formatNumber(changeAmount / Float.parseFloat(prevClose) * 100, "0.00") + "%";
			} else {
				final TokenReader strTok = TokenizerFactory.create(data, ";");
				this.symbol = strTok.next();
				// Everything from the last '.' is dropped; a symbol without '.' throws and falls
				// to the defaults below.
				this.symbol = this.symbol.substring(0, this.symbol.lastIndexOf("."));
				this.type = strTok.next();
				this.desp = strTok.next();
				this.last = NetworkUtils.formatParsed(strTok.next().replace(",", ""), "0.00");
				try {
					this.lastPrice = Float.parseFloat(this.last);
				} catch (Exception ex) {
					this.lastPrice = 0;
				}
				this.change = NetworkUtils.formatParsed(strTok.next().replace(",", ""), "0.00");
				// Only types ending in "I" carry a percentage in this slot; for others it holds
				// the status, and pctChange stays null.
				if (this.type.endsWith("I")) {
					this.pctChange = NetworkUtils.formatParsed(strTok.next().replace("%", "")
						.replace(",", ""), "0.00") + "%";
				} else {
					this.status = strTok.next();
				}
				this.turnover = strTok.next().replace(",", "");
				try {
					changeAmount = Float.parseFloat(this.change);
				} catch (Exception ex) {
					changeAmount = 0;
				}

				if (changeAmount > 0) {
					changeSign = "+";
				} else {
					changeSign = "";
				}
			}
		} catch (Exception ex) {
			// Resets to the no-argument defaults; lastPrice, prevClose, high and low keep whatever
			// was parsed before the failure.
			ex.printStackTrace();
			this.symbol = INDICES_CODE_HSI;
			this.type = "I";
			this.desp = "";
			this.last = "0";
			this.change = "0";
			this.pctChange = "0";
			this.status = "0";
			this.turnover = "0";
			changeAmount = 0;
		}
	}

	/**
	 * The constructor with only raw data.
	 * 
	 * @param data The data in raw string.
	 */
	public AAIndicesData(String data) {
		// Raw data given alone is read in the live (non-delayed) layout.
		this(data, false, null);
	}

	/**
	 * @return {@code change}
	 */
	public String getChange() {
		return this.change;
	}

	/**
	 * @return {@code last}
	 */
	public String getLast() {
		return this.last;
	}

	/**
	 * @return {@code pctChange}
	 */
	public String getPctChange() {
		return this.pctChange;
	}

	/**
	 * @return {@code prevClose}
	 */
	public String getPrevClose() {
		return this.prevClose;
	}

	/**
	 * @return {@code symbol}
	 */
	public String getSymbol() {
		return this.symbol;
	}

	/**
	 * @return {@code turnover}
	 */
	public String getTurnover() {
		return this.turnover;
	}

	/**
	 * @param change to set
	 */
	public void setChange(String change) {
		this.change = change;
	}

	/**
	 * @param last to set
	 */
	public void setLast(String last) {
		this.last = last;
	}

	/**
	 * @param pctChange to set
	 */
	public void setPctChange(String pctChange) {
		this.pctChange = pctChange;
	}

	/**
	 * @param symbol to set
	 */
	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	/**
	 * @param turnover to set
	 */
	public void setTurnover(String turnover) {
		this.turnover = turnover;
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "AAIndicesData [symbol=" + this.symbol + ", last=" + this.last	 + ", change=" + this.change + ", pctChange="
				+ this.pctChange + ", turnover=" + this.turnover + ", prevClose=" + this.prevClose + "]";
	}

}
