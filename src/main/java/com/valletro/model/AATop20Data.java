package com.valletro.model;

import com.valletro.text.TokenReader;
import com.valletro.text.TokenizerFactory;

import java.io.Serializable;

/**
 * The data object of AATop20 request.
 */
public class AATop20Data implements Serializable {

	/**
	 * Static, so every instance shares one value and setting it through any instance changes it
	 * for all.
	 */
	private static String lastUpdate;

	private String desp;

	private float change;

	private float last;

	private float pctChange;

	private String symbol;

	private String turnover;

	private String volume;

	/**
	 * The constructor with given parameters.
	 * 
	 * @param data The data in raw string.
	 */
	public AATop20Data(String data) {
		// Layout is symbol; description; last; change; percent change; volume; turnover. Nothing
		// is caught, so a malformed number throws out of the constructor.
		final TokenReader strTok = TokenizerFactory.create(data, ";");

		this.symbol = strTok.next();
		this.desp = strTok.next();
		this.last = strTok.nextFloat();
		this.change = strTok.nextFloat();
		this.pctChange = strTok.nextFloat();
		this.volume = strTok.next();
		this.turnover = strTok.next();
	}

	/**
	 * @param lastUpdate to set
	 */
	public void setLastUpdate(String lastUpdate) {
		AATop20Data.lastUpdate = lastUpdate;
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
		return AATop20Data.lastUpdate;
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
	public String getTurnover() {
		return this.turnover;
	}

	/**
	 * @return {@code volume}
	 */
	public String getVolume() {
		return this.volume;
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "AATop20Data [symbol=" + this.symbol + ", desp=" + this.desp + ", last=" + this.last + ", change=" + this.change + ", pctChange="
				+ this.pctChange + ", volume=" + this.volume + ", turnover=" + this.turnover + "]";
	}
}
