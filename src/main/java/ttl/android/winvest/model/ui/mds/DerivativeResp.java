package ttl.android.winvest.model.ui.mds;

import com.welnerix.utility.Utils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import ttl.android.winvest.model.enums.MarketID;

/**
 * Serializable holder for one derivative's figures. No setter checks its argument, so any field
 * may be null.
 */
public class DerivativeResp implements Serializable {

	private String type;
	private String subType;
	private BigDecimal entitleRatio;
	private BigDecimal toCall;
	private String underlying;
	private BigDecimal strike;
	private BigDecimal lowerStrike;
	private Date expDate;
	private BigDecimal effLeverRatio;
	private BigDecimal delta;
	private BigDecimal ITRPayment;
	private BigDecimal OTRPayment;
	private BigDecimal call;
	private Date listingDate;
	private BigDecimal leverRatio;
	private String amplitudeExp;
	/**
	 * Has a setter but no getter. It is read only through flagUnderlyingTypeIsStock.
	 */
	private String underlyingType;
	private String underlyingMarket;
	private String underlyingCode;
	private BigDecimal strikeRatio;
	private BigDecimal breakEven;
	private BigDecimal moneyness;
	private BigDecimal streetRatio;
	private Date lastDate;
	private BigDecimal premium;
	private BigDecimal streetVol;
	private String issuer;

	/**
	 * A null or empty underlyingType counts as a stock, so this returns true until a type is set.
	 * Any other value must equal "Stock" exactly, case included, so "stock" gives false.
	 */
	public boolean flagUnderlyingTypeIsStock() {
		if (!Utils.isNullOrEmpty(underlyingType)) {
			return underlyingType.equals("Stock");
		}
		return true;
	}

	/**
	 * @return the amplitudeExp
	 */
	public String getAmplitudeExp() {
		return amplitudeExp;
	}

	/**
	 * @return the breakEven
	 */
	public BigDecimal getBreakEven() {
		return breakEven;
	}

	/**
	 * @return the call
	 */
	public BigDecimal getCall() {
		return call;
	}

	/**
	 * @return the delta
	 */
	public BigDecimal getDelta() {
		return delta;
	}

	/**
	 * @return the effLeverRatio
	 */
	public BigDecimal getEffLeverRatio() {
		return effLeverRatio;
	}

	/**
	 * @return the entitleRatio
	 */
	public BigDecimal getEntitleRatio() {
		return entitleRatio;
	}

	/**
	 * @return the expDate
	 */
	public Date getExpDate() {
		return expDate;
	}

	/**
	 * @return the iTRPayment
	 */
	public BigDecimal getITRPayment() {
		return ITRPayment;
	}

	/**
	 * @return the issuer
	 */
	public String getIssuer() {
		return issuer;
	}

	/**
	 * @return the lastDate
	 */
	public Date getLastDate() {
		return lastDate;
	}

	/**
	 * @return the leverRatio
	 */
	public BigDecimal getLeverRatio() {
		return leverRatio;
	}

	/**
	 * @return the listingDate
	 */
	public Date getListingDate() {
		return listingDate;
	}

	/**
	 * @return the lowerStrike
	 */
	public BigDecimal getLowerStrike() {
		return lowerStrike;
	}

	/**
	 * @return the moneyness
	 */
	public BigDecimal getMoneyness() {
		return moneyness;
	}

	/**
	 * @return the oTRPayment
	 */
	public BigDecimal getOTRPayment() {
		return OTRPayment;
	}

	/**
	 * @return the premium
	 */
	public BigDecimal getPremium() {
		return premium;
	}

	/**
	 * @return the streetRatio
	 */
	public BigDecimal getStreetRatio() {
		return streetRatio;
	}

	/**
	 * @return the streetVol
	 */
	public BigDecimal getStreetVol() {
		return streetVol;
	}

	/**
	 * @return the strike
	 */
	public BigDecimal getStrike() {
		return strike;
	}

	/**
	 * @return the strikeRatio
	 */
	public BigDecimal getStrikeRatio() {
		return strikeRatio;
	}

	/**
	 * @return the subType
	 */
	public String getSubType() {
		return subType;
	}

	/**
	 * @return the toCall
	 */
	public BigDecimal getToCall() {
		return toCall;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @return the underlying
	 */
	public String getUnderlying() {
		return underlying;
	}

	/**
	 * @return the underlyingCode
	 */
	public String getUnderlyingCode() {
		return underlyingCode;
	}

	/**
	 * @return the underlyingMarket
	 */
	public MarketID getUnderlyingMarket() {
		// The market is kept as the raw name and converted on every call, so this getter and its
		// setter use different types. The result for an unknown name is whatever
		// MarketID.getMarketIDbyName returns.
		return MarketID.getMarketIDbyName(underlyingMarket);
	}

	/**
	 * @param amplitudeExp
	 *            the amplitudeExp to set
	 */
	public void setAmplitudeExp(String amplitudeExp) {
		this.amplitudeExp = amplitudeExp;
	}

	/**
	 * @param breakEven
	 *            the breakEven to set
	 */
	public void setBreakEven(BigDecimal breakEven) {
		this.breakEven = breakEven;
	}

	/**
	 * @param call
	 *            the call to set
	 */
	public void setCall(BigDecimal call) {
		this.call = call;
	}

	/**
	 * @param delta
	 *            the delta to set
	 */
	public void setDelta(BigDecimal delta) {
		this.delta = delta;
	}

	/**
	 * @param effLeverRatio
	 *            the effLeverRatio to set
	 */
	public void setEffLeverRatio(BigDecimal effLeverRatio) {
		this.effLeverRatio = effLeverRatio;
	}

	/**
	 * @param entitleRatio
	 *            the entitleRatio to set
	 */
	public void setEntitleRatio(BigDecimal entitleRatio) {
		this.entitleRatio = entitleRatio;
	}

	/**
	 * @param expDate
	 *            the expDate to set
	 */
	public void setExpDate(Date expDate) {
		this.expDate = expDate;
	}

	/**
	 * @param iTRPayment
	 *            the iTRPayment to set
	 */
	public void setITRPayment(BigDecimal iTRPayment) {
		// The parameter is iTRPayment, with a lower-case i, so the bare name on the left is the
		// field. Renaming the parameter to match the field would turn this into a self-assignment.
		ITRPayment = iTRPayment;
	}

	/**
	 * @param issuer
	 *            the issuer to set
	 */
	public void setIssuer(String issuer) {
		this.issuer = issuer;
	}

	/**
	 * @param lastDate
	 *            the lastDate to set
	 */
	public void setLastDate(Date lastDate) {
		this.lastDate = lastDate;
	}

	/**
	 * @param leverRatio
	 *            the leverRatio to set
	 */
	public void setLeverRatio(BigDecimal leverRatio) {
		this.leverRatio = leverRatio;
	}

	/**
	 * @param listingDate
	 *            the listingDate to set
	 */
	public void setListingDate(Date listingDate) {
		this.listingDate = listingDate;
	}

	/**
	 * @param lowerStrike
	 *            the lowerStrike to set
	 */
	public void setLowerStrike(BigDecimal lowerStrike) {
		this.lowerStrike = lowerStrike;
	}

	/**
	 * @param moneyness
	 *            the moneyness to set
	 */
	public void setMoneyness(BigDecimal moneyness) {
		this.moneyness = moneyness;
	}

	/**
	 * @param oTRPayment
	 *            the oTRPayment to set
	 */
	public void setOTRPayment(BigDecimal oTRPayment) {
		// Same case trick as setITRPayment: oTRPayment is the parameter and OTRPayment is the
		// field.
		OTRPayment = oTRPayment;
	}

	/**
	 * @param premium
	 *            the premium to set
	 */
	public void setPremium(BigDecimal premium) {
		this.premium = premium;
	}

	/**
	 * @param streetRatio
	 *            the streetRatio to set
	 */
	public void setStreetRatio(BigDecimal streetRatio) {
		this.streetRatio = streetRatio;
	}

	/**
	 * @param streetVol
	 *            the streetVol to set
	 */
	public void setStreetVol(BigDecimal streetVol) {
		this.streetVol = streetVol;
	}

	/**
	 * @param strike
	 *            the strike to set
	 */
	public void setStrike(BigDecimal strike) {
		this.strike = strike;
	}

	/**
	 * @param strikeRatio
	 *            the strikeRatio to set
	 */
	public void setStrikeRatio(BigDecimal strikeRatio) {
		this.strikeRatio = strikeRatio;
	}

	/**
	 * @param subType
	 *            the subType to set
	 */
	public void setSubType(String subType) {
		this.subType = subType;
	}

	/**
	 * @param toCall
	 *            the toCall to set
	 */
	public void setToCall(BigDecimal toCall) {
		this.toCall = toCall;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * @param underlying
	 *            the underlying to set
	 */
	public void setUnderlying(String underlying) {
		this.underlying = underlying;
	}

	/**
	 * @param underlyingCode
	 *            the underlyingCode to set
	 */
	public void setUnderlyingCode(String underlyingCode) {
		this.underlyingCode = underlyingCode;
	}

	/**
	 * @param underlyingMarket
	 *            the underlyingMarket to set
	 */
	public void setUnderlyingMarket(String underlyingMarket) {
		// Takes the raw market name. It is read back through getUnderlyingMarket as a MarketID.
		this.underlyingMarket = underlyingMarket;
	}

	/**
	 * Feeds flagUnderlyingTypeIsStock, where an empty string has the same effect as null.
	 */
	public void setUnderlyingType(String underlyingType) {
		this.underlyingType = underlyingType;
	}

}
