/*
 * Groups the balance figures for one currency code into nested models: assets for the exchange and
 * internal sides, margin for the same two sides, an account summary and the balance details. Each
 * block is filled from the key or element of the same name, and any missing block stays null.
 */
package ttl.android.winvest.api.cms.model.resp.portfolios;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * Every nested model type implements Serializable as well, which Java serialization of this object
 * requires.
 */
public class AccountBalanceInfoModel implements Serializable {

	/**
	 * The currency is kept as the raw code string; the nested amounts are not converted by it.
	 */
	@JsonProperty(value = "Currency", required = false)
	@Element(name = "Currency", required = false)
	private String Currency;

	/**
	 * The exchange and internal assets share AssetsInfoModel, so both sides expose the same six
	 * figures.
	 */
	@JsonProperty(value = "ExchangeAssets", required = false)
	@Element(name = "ExchangeAssets", required = false)
	private AssetsInfoModel ExchangeAssets;

	@JsonProperty(value = "InternalAssets", required = false)
	@Element(name = "InternalAssets", required = false)
	private AssetsInfoModel InternalAssets;

	/**
	 * Both margin blocks use MarginInfoModel in the same way.
	 */
	@JsonProperty(value = "ExchangeMargin", required = false)
	@Element(name = "ExchangeMargin", required = false)
	private MarginInfoModel ExchangeMargin;

	@JsonProperty(value = "InternalMargin", required = false)
	@Element(name = "InternalMargin", required = false)
	private MarginInfoModel InternalMargin;

	@JsonProperty(value = "AccountSummary", required = false)
	@Element(name = "AccountSummary", required = false)
	private AccountSummaryInfoModel AccountSummary;

	@JsonProperty(value = "BalanceDetails", required = false)
	@Element(name = "BalanceDetails", required = false)
	private BalanceDetailsInfoModel BalanceDetails;

	/**
	 * Getters return the nested objects themselves, which may be null when a block is missing.
	 */
	public String getCurrency() {
		return Currency;
	}

	public AssetsInfoModel getExchangeAssets() {
		return ExchangeAssets;
	}

	public AssetsInfoModel getInternalAssets() {
		return InternalAssets;
	}

	public MarginInfoModel getExchangeMargin() {
		return ExchangeMargin;
	}

	public MarginInfoModel getInternalMargin() {
		return InternalMargin;
	}

	public AccountSummaryInfoModel getAccountSummary() {
		return AccountSummary;
	}

	public BalanceDetailsInfoModel getBalanceDetails() {
		return BalanceDetails;
	}

}
