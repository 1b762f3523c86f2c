/*
 * Top-level portfolio response. On top of what CmsBaseResponseCType holds, it carries several
 * optional String flags and counts, plus one nested WPortfolioRespModel with the portfolio figures
 * and holdings. Every property binds by the same name in XML and JSON, and absent ones stay null.
 */
package ttl.android.winvest.api.cms.model.resp.portfolios;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseResponseCType;

public class PortfoliosRespCType extends CmsBaseResponseCType {

	@Element(name = "fans_count", required = false)
	@JsonProperty(value = "fans_count", required = false)
	private String Fans_count;

	@Element(name = "GPR", required = false)
	@JsonProperty(value = "GPR", required = false)
	private String GPR;

	@Element(name = "subscribe", required = false)
	@JsonProperty(value = "subscribe", required = false)
	private String Subscribe;

	/**
	 * This nested object is null when the response omits it, so check it before reading any
	 * portfolio figures.
	 */
	@Element(name = "winvestorPortfolioResp", required = false)
	@JsonProperty(value = "winvestorPortfolioResp", required = false)
	private WPortfolioRespModel WinvestorPortfolioResp;

	/**
	 * allowReset and nextRestTime have getters but no setters. They are filled only by the XML or
	 * JSON mapper writing the annotated fields.
	 */
	@Element(name = "allow_reset", required = false)
	@JsonProperty(value = "allow_reset", required = false)
	private String allowReset;

	@Element(name = "next_reset_time", required = false)
	@JsonProperty(value = "next_reset_time", required = false)
	private String nextRestTime;

	public String getAllowReset() {
		return allowReset;
	}

	public String getFans_count() {
		return Fans_count;
	}

	public String getGPR() {
		return GPR;
	}

	public String getNextRestTime() {
		return nextRestTime;
	}

	public String getSubscribe() {
		return Subscribe;
	}

	public WPortfolioRespModel getWinvestorPortfolioResp() {
		return WinvestorPortfolioResp;
	}

	public void setFans_count(String value) {
		this.Fans_count = value;
	}

	public void setGPR(String value) {
		this.GPR = value;
	}

	public void setSubscribe(String value) {
		this.Subscribe = value;
	}

	public void setWinvestorPortfolioResp(WPortfolioRespModel value) {
		this.WinvestorPortfolioResp = value;
	}

}
