package com.valletro.model;

import com.valletro.text.TokenReader;
import com.valletro.text.TokenizerFactory;

import java.io.Serializable;

/**
 * The data object of AAWatchList request.
 */
public class AAWatchListData implements Serializable  {

	/**
	 * Static, so every instance shares one value and setting it through any instance changes it
	 * for all.
	 */
	private static String lastUpdate;

	private float ask;

	private float bid;

	private float change;

	private String desp;

	private float last;

	private float pctChange;

	private String symbol;

	private long turnover;

	private long volume;

	/**
	 * The constructor with given parameters.
	 * 
	 * @param data The data in raw string.
	 * @param setDesp Whether the {@code desp} field is set separately instead of read from {@code data}.
	 */
	public AAWatchListData(String data, boolean setDesp) {
		final TokenReader strTok = TokenizerFactory.create(data, ";");

		this.symbol = strTok.next();

		// When true, the data has no description token and desp stays null until setDesp is
		// called.
		if (!setDesp) {
			this.desp = strTok.next();
		}

		String prev = strTok.next();
		try {
			// A zero previous close becomes "N/A", which forces change and percent change to 0
			// below instead of dividing by zero.
			if (Float.parseFloat(prev) == 0) {
				prev = "N/A";
			}
		} catch (Exception ex) {
			prev = "N/A";
		}

		this.last = strTok.nextFloat();
		this.volume = strTok.nextLong();
		this.turnover = strTok.nextLong();
		this.ask = strTok.nextFloat();
		this.bid = strTok.nextFloat();

		try {
			this.change = this.last - Float.parseFloat(prev);
		} catch (Exception ex) {
			this.change = 0;
		}

		if (prev.equals("N/A")) {
			this.change = 0;
			this.pctChange = 0;
		} else {
			// E.g. last 10.5 and previous close 10 give a change of 0.5 and 0.5 / 10 * 100 = 5
			// percent.
			this.pctChange = this.change / Float.parseFloat(prev) * 100;
		}
	}

	/**
	 * @param desp to set
	 */
	public void setDesp(String desp) {
		this.desp = desp;
	}

	/**
	 * @param lastUpdate to set
	 */
	public void setLastUpdate(String lastUpdate) {
		AAWatchListData.lastUpdate = lastUpdate;
	}

	/**
	 * @return {@code ask}
	 */
	public float getAsk() {
		return this.ask;
	}

	/**
	 * @return {@code bid}
	 */
	public float getBid() {
		return this.bid;
	}

	/**
	 * @return {@code change}
	 */
	public float getChange() {
		return this.change;
	}

	/**
	 * @return {@code desp}
	 */
	public String getDesp() {
		return this.desp;
	}

	/**
	 * @return {@code last}
	 */
	public float getLast() {
		return this.last;
	}

	/**
	 * @return {@code lastUpdate}
	 */
	public String getLastUpdate() {
		return AAWatchListData.lastUpdate;
	}

	/**
	 * @return {@code pctChange}
	 */
	public float getPctChange() {
		return this.pctChange;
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
	public float getTurnover() {
		// Turnover and volume are stored as long and widened to float on return.
		return this.turnover;
	}

	/**
	 * @return {@code volume}
	 */
	public float getVolume() {
		return this.volume;
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "AAWatchListData [symbol=" + this.symbol + ", desp=" + this.desp + ", pctChange=" + this.pctChange + ", change=" + this.change
				+ ", last=" + this.last + ", bid=" + this.bid + ", ask=" + this.ask + ", volume=" + this.volume + ", turnover=" + this.turnover
				+ ", lastUpdate=" + AAWatchListData.lastUpdate + "]";
	}

}
