/*
 * Models a cash balance response on top of the shared CMS base: a name, a full name and a list of
 * balance entries. Each entry is an AccountBalanceInfoModel read from the AccountBalanceInfo key.
 */
package ttl.android.winvest.api.cms.model.resp.portfolios;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseResponseCType;

public class CashBalanceRespCType extends CmsBaseResponseCType {

	@JsonProperty(value = "name", required = false)
	@Element(name = "name", required = false)
	private String Name;

	@JsonProperty(value = "fullname", required = false)
	@Element(name = "fullname", required = false)
	private String Fullname;

	/**
	 * The list is null when the key is absent; entries keep payload order and are not merged or
	 * sorted.
	 */
	@JsonProperty(value = "AccountBalanceInfo", required = false)
	@Element(name = "AccountBalanceInfo", required = false)
	private List<AccountBalanceInfoModel> AccountBalanceInfoList;

	public String getName() {
		return Name;
	}

	public String getFullname() {
		return Fullname;
	}

	/**
	 * Returns the list object itself, so changes made by a caller affect this response.
	 */
	public List<AccountBalanceInfoModel> getAccountBalanceInfoList() {
		return AccountBalanceInfoList;
	}
}
