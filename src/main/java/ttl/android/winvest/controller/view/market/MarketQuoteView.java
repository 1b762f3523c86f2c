/*
 * Declares optional callbacks that deliver an instrument's attributes one at a time: market,
 * codes, names, bond maturity and coupon terms, margin percent, lot size, currency and exchange
 * rate, price and quantity decimals, market status, board and minimum denomination. It extends
 * WatchlistView, and each method defaults to doing nothing.
 */
package ttl.android.winvest.controller.view.market;

import java.math.BigDecimal;

import ttl.android.winvest.model.enums.InternalMarketStatus;
import ttl.android.winvest.model.enums.MarketID;

public interface MarketQuoteView extends WatchlistView {

    default void setMarketID(MarketID marketID) { }

    default void setInstrumentCode(String internalCode, String instrumentCode) { }

    default void setInstrumentShortName(String instrumentShortName) { }

    default void setInstrumentIssuerName(String instrumentIssuerName) { }

    default void setBondMaturityDate(String bondMaturityDate) { }

    default void setBondCouponRate(BigDecimal bondCouponRate) { }

    default void setBondCouponFrequency(String bondCouponFrequency) { }

    default void setMarginPercent(BigDecimal marginPercent) { }

    default void setLotSize(BigDecimal lotSize) { }

    default void setCurrencyCode(String currencyCode) { }

    default void setExchangeRate(BigDecimal exchangeRate) { }

    /**
     * Price and quantity precision come through separate calls, so an implementer may receive one
     * without the other.
     */
    default void setPriceDecimal(int priceDecimal) { }

    default void setQtyDecimal(int qtyDecimal) { }

    default void setInternalMarketStatus(InternalMarketStatus internalMarketStatus) { }

    default void setBoardID(String boardID) { }

    default void setMinDenomination(BigDecimal minDenomination) { }
}
