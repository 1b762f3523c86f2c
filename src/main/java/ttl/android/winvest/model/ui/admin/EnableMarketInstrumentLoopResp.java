/*
 * Holds per-instrument limits for a market: percentage, cap and per-stock figures as BigDecimal
 * values, plus text ids and mode. It is the element type of EnableMarketLoopResp's instrument
 * list.
 */
package ttl.android.winvest.model.ui.admin;

import java.math.BigDecimal;

import ttl.android.winvest.api.UIModelBase;

public class EnableMarketInstrumentLoopResp extends UIModelBase {

	private String			instrumentID;
	/**
	 * These BigDecimal fields start as null and are returned as set, so callers must null-check
	 * before arithmetic; nothing here fixes their scale or whether a percentage is stored as 50 or
	 * 0.5.
	 */
	private BigDecimal		maintenancePercentage;
	private BigDecimal		marginPercentage;
	private BigDecimal		marginPriceCap;
	private String			marketID;
	private String			mode;
	private BigDecimal		perStockLimit;

	public String getInstrumentID() {
		return instrumentID;
	}

	public BigDecimal getMaintenancePercentage() {
		return maintenancePercentage;
	}

	public BigDecimal getMarginPercentage() {
		return marginPercentage;
	}

	public BigDecimal getMarginPriceCap() {
		return marginPriceCap;
	}

	public String getMarketID() {
		return marketID;
	}

	public String getMode() {
		return mode;
	}

	public BigDecimal getPerStockLimit() {
		return perStockLimit;
	}

	public void setInstrumentID(String instrumentID) {
		this.instrumentID = instrumentID;
	}

	public void setMaintenancePercentage(BigDecimal maintenance_percentage) {
		this.maintenancePercentage = maintenance_percentage;
	}

	public void setMarginPercentage(BigDecimal margin_percentage) {
		this.marginPercentage = margin_percentage;
	}

	public void setMarginPriceCap(BigDecimal margin_price_cap) {
		this.marginPriceCap = margin_price_cap;
	}

	public void setMarketID(String marketID) {
		this.marketID = marketID;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public void setPerStockLimit(BigDecimal per_stock_limit) {
		this.perStockLimit = per_stock_limit;
	}
}
