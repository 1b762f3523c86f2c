/*
 * Describes one derivatives series as twelve independent string fields with plain getters and
 * setters. No field is derived from another and nothing is parsed or validated here.
 */
package ttl.android.winvest.model.ui.mds;

import java.io.Serializable;

public class MdsSeriesDetailResp implements Serializable {

	/**
	 * Held as raw text, with no MarketID conversion as the other response models offer.
	 */
	private String market;				// Market ID
	private String commodity;			// Commodity
	/**
	 * A string, not a Date, so any date format is whatever the producer supplied and parsing is
	 * left to callers.
	 */
	private String expirationDate;		// Expiration Date
	/**
	 * Numeric values such as this one and decimalInPremium are kept as strings, so callers must
	 * parse them before doing arithmetic.
	 */
	private String strikePrice;			// Strike Price
	private String modifier;			// Modifier
	private String decimalInPremium;	// Decimal in Premium
	private String settlementCurrency;	// Settlement Currency
	/**
	 * Country, instrument group and the three commodity fields below are set separately from
	 * commodity; setting one never fills or changes the others.
	 */
	private String country;
	private String instrumentGroup;
	/**
	 * commodityCode, commodityID and commodityName are three distinct fields with no link between
	 * them in this class.
	 */
	private String commodityCode;
	private String commodityID;
	private String commodityName;

	public String getCommodity() {
		return commodity;
	}

	public String getCommodityCode() {
		return commodityCode;
	}

	public String getCommodityID() {
		return commodityID;
	}

	public String getCommodityName() {
		return commodityName;
	}

	public String getCountry() {
		return country;
	}

	public String getDecimalInPremium() {
		return decimalInPremium;
	}

	public String getExpirationDate() {
		return expirationDate;
	}

	public String getInstrumentGroup() {
		return instrumentGroup;
	}

	public String getMarket() {
		return market;
	}

	public String getModifier() {
		return modifier;
	}

	public String getSettlementCurrency() {
		return settlementCurrency;
	}

	public String getStrikePrice() {
		return strikePrice;
	}

	public void setCommodity(String commodity) {
		this.commodity = commodity;
	}

	public void setCommodityCode(String commodityCode) {
		this.commodityCode = commodityCode;
	}
	public void setCommodityID(String commodityID) {
		this.commodityID = commodityID;
	}
	public void setCommodityName(String commodityName) {
		this.commodityName = commodityName;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setDecimalInPremium(String decimalInPremium) {
		this.decimalInPremium = decimalInPremium;
	}

	public void setExpirationDate(String expirationDate) {
		this.expirationDate = expirationDate;
	}

	public void setInstrumentGroup(String instrumentGroup) {
		this.instrumentGroup = instrumentGroup;
	}

	public void setMarket(String market) {
		this.market = market;
	}

	public void setModifier(String modifier) {
		this.modifier = modifier;
	}

	public void setSettlementCurrency(String settlementCurrency) {
		this.settlementCurrency = settlementCurrency;
	}

	public void setStrikePrice(String strikePrice) {
		this.strikePrice = strikePrice;
	}

}
