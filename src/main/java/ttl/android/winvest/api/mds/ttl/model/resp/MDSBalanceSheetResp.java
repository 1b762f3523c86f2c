/*
 * Balance sheet figures that Jackson reads from JSON: asset items, liability items and equity
 * items. Each is kept as an unparsed String under its matching lower-camel key. Nothing here adds,
 * checks or converts the values, so a total such as totalAssets is taken as received and callers
 * must parse numbers themselves. Any key absent from the JSON leaves its field null. With getters
 * only, an instance is read-only once filled.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class MDSBalanceSheetResp implements Serializable
{
	/**
	 * Fields run in statement order: assets first, then liabilities starting at totalLiabiliites,
	 * then equity starting at shareHoldersEquity.
	 */
	@JsonProperty(value = "totalAssets", required = false)
	private String TotalAssets;
	@JsonProperty(value = "cashAndShortTermFunds", required = false)
	private String CashAndShortTermFunds;
	@JsonProperty(value = "peersDepositAssets", required = false)
	private String PeersDepositAssets;
	@JsonProperty(value = "receivables", required = false)
	private String Receivables;
	@JsonProperty(value = "inventory", required = false)
	private String Inventory;
	@JsonProperty(value = "otherCurrentAssets", required = false)
	private String OtherCurrentAssets;
	@JsonProperty(value = "fixedAssets", required = false)
	private String FixedAssets;
	@JsonProperty(value = "intangibleAssets", required = false)
	private String IntangibleAssets;
	@JsonProperty(value = "derivativesAsset", required = false)
	private String DerivativesAsset;
	@JsonProperty(value = "otherAssets", required = false)
	private String OtherAssets;
	/**
	 * Jackson matches the annotation value exactly, so this key must stay spelled
	 * "totalLiabiliites" for the field to be filled.
	 */
	@JsonProperty(value = "totalLiabiliites", required = false)
	private String TotalLiabiliites;
	@JsonProperty(value = "customerDeposits", required = false)
	private String CustomerDeposits;
	@JsonProperty(value = "peersDepositDebt", required = false)
	private String PeersDepositDebt;
	@JsonProperty(value = "payables", required = false)
	private String Payables;
	@JsonProperty(value = "shortTermDebt", required = false)
	private String ShortTermDebt;
	@JsonProperty(value = "longTermDebt", required = false)
	private String LongTermDebt;
	@JsonProperty(value = "otherCurrentLiabilities", required = false)
	private String OtherCurrentLiabilities;
	@JsonProperty(value = "subordinatedDebt", required = false)
	private String SubordinatedDebt;
	@JsonProperty(value = "reserve", required = false)
	private String Reserve;
	@JsonProperty(value = "derivativesDebt", required = false)
	private String DerivativesDebt;
	@JsonProperty(value = "otherLiabilities", required = false)
	private String OtherLiabilities;
	@JsonProperty(value = "shareHoldersEquity", required = false)
	private String ShareHoldersEquity;
	@JsonProperty(value = "shareCapital", required = false)
	private String ShareCapital;
	@JsonProperty(value = "minorityEquity", required = false)
	private String MinorityEquity;

	/**
	 * Jackson needs this no-argument constructor to create the instance. Since there are no
	 * setters, it then sets the annotated fields directly.
	 */
	public MDSBalanceSheetResp()
	{
	}

	/**
	 * Getters return the raw strings in alphabetical order rather than statement order. Any of
	 * them may be null when its key was absent.
	 */
	public String getCashAndShortTermFunds()
	{
		return CashAndShortTermFunds;
	}

	public String getCustomerDeposits()
	{
		return CustomerDeposits;
	}

	public String getDerivativesAsset()
	{
		return DerivativesAsset;
	}

	public String getDerivativesDebt()
	{
		return DerivativesDebt;
	}

	public String getFixedAssets()
	{
		return FixedAssets;
	}

	public String getIntangibleAssets()
	{
		return IntangibleAssets;
	}

	public String getInventory()
	{
		return Inventory;
	}

	public String getLongTermDebt()
	{
		return LongTermDebt;
	}

	public String getMinorityEquity()
	{
		return MinorityEquity;
	}

	public String getOtherAssets()
	{
		return OtherAssets;
	}

	public String getOtherCurrentAssets()
	{
		return OtherCurrentAssets;
	}

	public String getOtherCurrentLiabilities()
	{
		return OtherCurrentLiabilities;
	}

	public String getOtherLiabilities()
	{
		return OtherLiabilities;
	}

	public String getPayables()
	{
		return Payables;
	}

	public String getPeersDepositAssets()
	{
		return PeersDepositAssets;
	}

	public String getPeersDepositDebt()
	{
		return PeersDepositDebt;
	}

	public String getReceivables()
	{
		return Receivables;
	}

	public String getReserve()
	{
		return Reserve;
	}

	public String getShareCapital()
	{
		return ShareCapital;
	}

	public String getShareHoldersEquity()
	{
		return ShareHoldersEquity;
	}

	public String getShortTermDebt()
	{
		return ShortTermDebt;
	}

	public String getSubordinatedDebt()
	{
		return SubordinatedDebt;
	}

	/**
	 * Returns the total as received; it is not recomputed from the asset items.
	 */
	public String getTotalAssets()
	{
		return TotalAssets;
	}

	/**
	 * Returns the value read under the "totalLiabiliites" key, or null if that key was absent.
	 */
	public String getTotalLiabiliites()
	{
		return TotalLiabiliites;
	}

}
