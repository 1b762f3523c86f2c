package ttl.android.winvest.controller.view.order;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import ttl.android.winvest.controller.view.ViewBase;
import ttl.android.winvest.model.enums.InternalMarketStatus;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.admin.MarketStatusInfoResp;
import ttl.android.winvest.model.ui.order.FeeInfoResp;

/**
 * Shared base for InputOrderView, OrderConfirmView and OrderPreviewView. All methods but
 * setInternalMarketStatus and setMarketStatus are abstract, so each implementer must supply them.
 * Those two have empty defaults, and calls to them do nothing unless overridden.
 */
public interface OrderView extends ViewBase {

	/**
	 * Update the net amount
	 * 
	 * @param netAmount the net amount
	 */
	void setNetAmt(BigDecimal netAmount);

	/**
	 * Update the fees amount
	 * 
	 * @param currencyCode the currency code
	 * @param feesAmount   the fees amount
	 * @param netAmount    the net amount
	 */
	void setFeesAmount(String currencyCode, BigDecimal feesAmount, BigDecimal netAmount);

	/**
	 * Update the fee list
	 * 
	 * @param currencyCode the currency code
	 * @param feesList     the fees List
	 */
	void setFeesList(String currencyCode, List<FeeInfoResp> feesList);

	/**
	 * Update currency code
	 *
	 * @param currencyCode the currency code
	 */
	void setCurrencyCode(String currencyCode);

	/**
	 * set multiplier
	 *
	 * @param multiplier the multiplier
	 */
	void setMultiplier(BigDecimal multiplier);

	/**
	 * Update Lot Size
	 *
	 * @param lotSize the lotSize
	 */
	void setLotSize(BigDecimal lotSize);

	/**
	 * Update decimal to apply.
	 *
	 * @param decimal the number of decimals
	 */
	void setQtyDecimal(int decimal);

	/**
	 * Update the maximum price decimal to apply
	 *
	 * @param maxDecimal the maximum price decimal
	 */
	void setPriceDecimal(int maxDecimal);

	/**
	 * Update the minimum denomination
	 *
	 * @param minDenomination the minimum denomination
	 */
	void setMinDenomination(BigDecimal minDenomination);

	/**
	 * Update price denominator
	 *
	 * @param priceDenominator the price denominator
	 */
	void setPriceDenominator(String priceDenominator);

	/**
	 * Update PrimaryCurrencyID
	 *
	 * @param primaryCurrencyID PrimaryCurrencyID
	 */
	void setPrimaryCurrencyID(String primaryCurrencyID);

	/**
	 * Update the maximum buy quantity
	 *
	 * @param maxBuy the maximum buy quantity
	 */
	void setMaxBuy(BigDecimal maxBuy);

	/**
	 * Update Pre-Close Price
	 *
	 * @param preClosePrice the Pre-Close Price
	 */
	void setPreClosePrice(BigDecimal preClosePrice);

	/**
	 * Bond Coupon Frequency
	 *
	 * @param bondCouponFrequency the Bond Coupon Frequency
	 */
	void setBondCouponFrequency(String bondCouponFrequency);

	/**
	 * Bond Coupon Rate
	 *
	 * @param BondCouponRate the Bond Coupon Rate
	 */
	void setBondCouponRate(BigDecimal BondCouponRate);

	/**
	 * Bond Maturity Date
	 *
	 * @param BondMaturityDate the Bond Maturity Date
	 */
	void setBondMaturityDate(String BondMaturityDate);
	
	/**
	 * Same name and signature as in OrderDetailView, so a class implementing both supplies a
	 * single method.
	 */
	void setPremiun(BigDecimal premiun);

	/**
	 * Update fre transferable amount
	 *
	 * @param feeFreeTransferable the fre transferable
	 * @param feeFreeTransferableAmt the fre transferable amount
	 */
	void setTransferExchange(boolean feeFreeTransferable, BigDecimal feeFreeTransferableAmt);
	
	/**
	 * 
	 * @param instrumentCode the Instrument Code
	 * @param marketID the Instrument MarketID
	 * @param seriesNo the Instrument SeriesNo
	 */
	void setInstrumentCode(String instrumentCode, String marketID, String seriesNo);
	
	/**
	 * Update Short Name
	 *
	 * @param shortName the Short Name
	 */
	void setInstrumentShortName(String shortName);
	
	/**
	 * Update the IssuerName
	 *
	 * @param instrumentIssuerName the IssuerName
	 */
	void setInstrumentIssuerName(String instrumentIssuerName);
	
	void setSpreadTableCode(String spreadTableCode);
	
	void setStrikePrice(BigDecimal strikePrice);
	
	/**
	 * Takes java.util.Date, while setBondMaturityDate takes a String, so the two dates reach the
	 * view in different types.
	 */
	void setExpirationDate(Date expirationDate);

	/**
	 * Update the minimum subscription amount of the fund
	 * @param minSubscriptionAmt the minimum subscription amount
	 */
	void setFundMinSubscriptionAmt(BigDecimal minSubscriptionAmt);

	/**
	 * @param internalMarketStatus the internal market status
	 */
	default void setInternalMarketStatus(MarketID marketID, String instrumentCode,
			InternalMarketStatus internalMarketStatus){}

	/**
	 * Update market status
	 * @param marketID the market ID
	 * @param resp the market status information
	 */
	default void setMarketStatus(MarketID marketID,MarketStatusInfoResp resp) {}
}
