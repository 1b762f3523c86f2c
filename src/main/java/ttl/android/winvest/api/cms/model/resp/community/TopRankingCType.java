/*
 * Holds one row of a top-ranking listing, read by Jackson from the keys named in each
 * @JsonProperty. Every value, including rank, fans, trades and the profit and equity figures, is
 * kept as raw text. Getters and setters expose the protected fields with no checks, so callers
 * must parse numbers and dates themselves and may meet null.
 */
package ttl.android.winvest.api.cms.model.resp.community;

import com.fasterxml.jackson.annotation.JsonProperty;

import ttl.android.winvest.api.BaseRequsetCType;

public class TopRankingCType extends BaseRequsetCType {

	
	/**
	 * Kept as the text sent under acc_open_date; no date format is applied or checked here.
	 */
	@JsonProperty(required = false, value = "acc_open_date")
	protected String	mvAccOpenDate;
	
	/**
	 * Rank arrives as text, so sorting rows by this string would put "10" before "2"; compare it
	 * as a number instead.
	 */
	@JsonProperty(required = false, value = "rank")
	protected String	mvRanking;
	
	@JsonProperty(required = false,value = "nick")
	protected String	mvNick;
	
	@JsonProperty(required = false, value = "id")
	protected String	mvId;
	
	@JsonProperty(required = false, value = "sub_id")
	protected String	mvSubId;
	
	@JsonProperty(required = false, value = "sub_name")
	protected String	mvSubName;
	
	/**
	 * subscribe is text too; no boolean conversion is done here.
	 */
	@JsonProperty(required = false, value = "subscribe")
	protected String	mvSubscribe;
	
	@JsonProperty(required = false, value = "account_type")
	protected String	mvAccountType;
	
	@JsonProperty(required = false, value = "broker")
	protected String	mvBroker;
	
	@JsonProperty(required = false, value = "fans")
	protected String	mvFans;
	
	@JsonProperty(required = false, value = "trades")
	protected String	mvTrades;
	
	/**
	 * Uses the ma prefix unlike its sibling fields, so its accessors are getMaAvatar and
	 * setMaAvatar.
	 */
	@JsonProperty(required = false, value = "avatar")
	protected String	maAvatar;
	
	/**
	 * Profit and net equity stay as strings, so any sign, rounding or separators are exactly what
	 * the payload held.
	 */
	@JsonProperty(required = false, value = "gross_profit")
	protected String	mvGrossProfit;
	
	@JsonProperty(required = false, value = "net_equity_eqd")
	protected String	mvNetEquityEqd;
	
	/**
	 * Getters and Setters
	 * */
	public String getMaAvatar() {
		return maAvatar;
	}

	public String getMvAccOpenDate() {
		return mvAccOpenDate;
	}

	public String getMvAccountType() {
		return mvAccountType;
	}

	public String getMvBroker() {
		return mvBroker;
	}

	public String getMvFans() {
		return mvFans;
	}

	public String getMvGrossProfit() {
		return mvGrossProfit;
	}

	public String getMvId() {
		return mvId;
	}

	public String getMvNetEquityEqd() {
		return mvNetEquityEqd;
	}

	public String getMvNick() {
		return mvNick;
	}
	
	public String getMvRanking() {
		return mvRanking;
	}

	public String getMvSubId() {
		return mvSubId;
	}

	public String getMvSubName() {
		return mvSubName;
	}

	public String getMvSubscribe() {
		return mvSubscribe;
	}
	
	public String getMvTrades() {
		return mvTrades;
	}

	/**
	 * Setters accept any value, null included, and overwrite whatever parsing stored.
	 */
	public void setMaAvatar(String maAvatar) {
		this.maAvatar = maAvatar;
	}
	
	public void setMvAccOpenDate(String mvAccOpenDate) {
		this.mvAccOpenDate = mvAccOpenDate;
	}

	public void setMvAccountType(String mvAccountType) {
		this.mvAccountType = mvAccountType;
	}

	public void setMvBroker(String mvBroker) {
		this.mvBroker = mvBroker;
	}

	public void setMvFans(String mvFans) {
		this.mvFans = mvFans;
	}

	public void setMvGrossProfit(String mvGrossProfit) {
		this.mvGrossProfit = mvGrossProfit;
	}

	public void setMvId(String mvId) {
		this.mvId = mvId;
	}

	public void setMvNetEquityEqd(String mvNetEquityEqd) {
		this.mvNetEquityEqd = mvNetEquityEqd;
	}

	public void setMvNick(String mvNick) {
		this.mvNick = mvNick;
	}

	public void setMvRanking(String mvRanking) {
		this.mvRanking = mvRanking;
	}

	public void setMvSubId(String mvSubId) {
		this.mvSubId = mvSubId;
	}

	public void setMvSubName(String mvSubName) {
		this.mvSubName = mvSubName;
	}

	public void setMvSubscribe(String mvSubscribe) {
		this.mvSubscribe = mvSubscribe;
	}

	public void setMvTrades(String mvTrades) {
		this.mvTrades = mvTrades;
	}

}
