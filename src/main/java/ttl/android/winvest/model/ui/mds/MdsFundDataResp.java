/*
 * Holds a fund's performance and risk figures as strings. They are filled through the setters and
 * read back unchanged through the getters; nothing here parses, validates or derives one field
 * from another. An instance is attached to MdsFinancialDataResp through setFundDataResp, and
 * fields stay null until set.
 */
package ttl.android.winvest.model.ui.mds;

import java.io.Serializable;

/**
 * With no declared serialVersionUID, Java serialization computes one from the class shape, so
 * adding or removing a field changes it and stops older serialized instances from being read back.
 */
public class MdsFundDataResp implements Serializable {

	/**
	 * The cum fields are indexed by period suffix (1W, 1M, 3M, 6M, YTD, 1Y to 5Y, 10Y and Since).
	 * Each is independent text, and a period never set stays null.
	 */
	private String cum1W;
	private String cum1M;
	private String cum3M;
	private String cum6M;
	private String cumYTD;
	private String cum1Y;
	private String cum2Y;
	private String cum3Y;
	private String cum4Y;
	private String cum5Y;
	private String cum10Y;
	private String cumSince;
	/**
	 * The ann fields cover only 1Y, 3Y, 5Y and Since, fewer periods than the cum fields, so not
	 * every cum period has an ann counterpart.
	 */
	private String ann1Y;
	private String ann3Y;
	private String ann5Y;
	private String annSince;
	private String cumID;
	/**
	 * These risk statistics are kept as text; callers must spell sharpRatio, fecrownRating and
	 * feriskScore exactly as the accessors do.
	 */
	private String annualVolatility;
	private String sharpRatio;
	private String riskReturnRatio;
	private String fecrownRating;
	private String feriskScore;

	public String getAnn1Y() {
		return ann1Y;
	}

	public String getAnn3Y() {
		return ann3Y;
	}

	public String getAnn5Y() {
		return ann5Y;
	}

	public String getAnnSince() {
		return annSince;
	}

	public String getAnnualVolatility() {
		return annualVolatility;
	}

	public String getCum10Y() {
		return cum10Y;
	}

	public String getCum1M() {
		return cum1M;
	}

	public String getCum1W() {
		return cum1W;
	}

	public String getCum1Y() {
		return cum1Y;
	}

	public String getCum2Y() {
		return cum2Y;
	}

	public String getCum3M() {
		return cum3M;
	}

	public String getCum3Y() {
		return cum3Y;
	}

	public String getCum4Y() {
		return cum4Y;
	}

	public String getCum5Y() {
		return cum5Y;
	}

	public String getCum6M() {
		return cum6M;
	}

	public String getCumID() {
		return cumID;
	}

	public String getCumSince() {
		return cumSince;
	}

	public String getCumYTD() {
		return cumYTD;
	}

	public String getFecrownRating() {
		return fecrownRating;
	}

	public String getFeriskScore() {
		return feriskScore;
	}

	public String getRiskReturnRatio() {
		return riskReturnRatio;
	}

	public String getSharpRatio() {
		return sharpRatio;
	}

	public void setAnn1Y(String ann1Y) {
		this.ann1Y = ann1Y;
	}

	public void setAnn3Y(String ann3Y) {
		this.ann3Y = ann3Y;
	}

	public void setAnn5Y(String ann5Y) {
		this.ann5Y = ann5Y;
	}

	public void setAnnSince(String annSince) {
		this.annSince = annSince;
	}

	public void setAnnualVolatility(String annualVolatility) {
		this.annualVolatility = annualVolatility;
	}

	public void setCum10Y(String cum10Y) {
		this.cum10Y = cum10Y;
	}

	/**
	 * The cum setters take parameters such as cum1m and assign the field without this, which works
	 * only because the two names differ in case.
	 */
	public void setCum1M(String cum1m) {
		cum1M = cum1m;
	}

	public void setCum1W(String cum1w) {
		cum1W = cum1w;
	}

	public void setCum1Y(String cum1y) {
		cum1Y = cum1y;
	}

	public void setCum2Y(String cum2y) {
		cum2Y = cum2y;
	}

	public void setCum3M(String cum3m) {
		cum3M = cum3m;
	}

	public void setCum3Y(String cum3y) {
		cum3Y = cum3y;
	}

	public void setCum4Y(String cum4y) {
		cum4Y = cum4y;
	}

	public void setCum5Y(String cum5y) {
		cum5Y = cum5y;
	}

	public void setCum6M(String cum6m) {
		cum6M = cum6m;
	}

	public void setCumID(String cumID) {
		this.cumID = cumID;
	}

	public void setCumSince(String cumSince) {
		this.cumSince = cumSince;
	}

	public void setCumYTD(String cumYTD) {
		this.cumYTD = cumYTD;
	}

	public void setFecrownRating(String fecrownRating) {
		this.fecrownRating = fecrownRating;
	}

	public void setFeriskScore(String feriskScore) {
		this.feriskScore = feriskScore;
	}

	public void setRiskReturnRatio(String riskReturnRatio) {
		this.riskReturnRatio = riskReturnRatio;
	}

	public void setSharpRatio(String sharpRatio) {
		this.sharpRatio = sharpRatio;
	}

}
