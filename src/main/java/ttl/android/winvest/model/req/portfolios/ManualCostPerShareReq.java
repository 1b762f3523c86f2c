/*
 * Carries a manual cost-per-share setting for one instrument: an enable flag, a costQuery string
 * and a BigDecimal cost, each with a plain getter and setter.
 */
package ttl.android.winvest.model.req.portfolios;

import java.math.BigDecimal;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class ManualCostPerShareReq extends UIReqBaseModel {
	private String instrumentID;
	/**
	 * A primitive flag, so it is false until setCostEnable(true) is called.
	 */
	private boolean costEnable;
	private String costQuery;
	/**
	 * Kept as a BigDecimal, unlike the string fields, so the exact decimal passed in is stored; it
	 * is null until set.
	 */
	private BigDecimal costPerShare;
	
	public BigDecimal getCostPerShare() {
		return costPerShare;
	}
	public String getCostQuery() {
		return costQuery;
	}
	public String getInstrumentID() {
		return instrumentID;
	}
	public boolean isCostEnable() {
		return costEnable;
	}
	public void setCostEnable(boolean costEnable) {
		this.costEnable = costEnable;
	}
	public void setCostPerShare(BigDecimal costPerShare) {
		this.costPerShare = costPerShare;
	}
	public void setCostQuery(String costQuery) {
		this.costQuery = costQuery;
	}
	public void setInstrumentID(String instrumentID) {
		this.instrumentID = instrumentID;
	}
}
