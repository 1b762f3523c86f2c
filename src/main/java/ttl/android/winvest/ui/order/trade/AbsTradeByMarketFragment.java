/*
 * Holds the shared state and default callbacks for a market-order trade fragment that acts as the
 * view for both an order-input controller and a market-status controller, each built in the
 * constructor with this fragment as its view. Callers push instrument, price, quantity, lot size,
 * currency, market and margin data through the setters, and subclasses read the stored values from
 * the protected fields. Setters with empty bodies drop their value in this class. A one-shot
 * listener reports the first resume while shown, and reset(true) clears the margin values stored
 * by setBuyAllCalculation.
 */
package ttl.android.winvest.ui.order.trade;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

import ttl.android.winvest.controller.market.MarketStatusQueryController;
import ttl.android.winvest.controller.order.InputOrderController;
import ttl.android.winvest.controller.view.market.MarketStatusQueryView;
import ttl.android.winvest.controller.view.order.InputOrderView;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.DividendEnumType;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.ui.admin.TradingAccInfoResp;
import ttl.android.winvest.model.ui.balance.AccountBalanceInfo;
import ttl.android.winvest.model.ui.config.MarketFling;
import ttl.android.winvest.model.ui.order.FeeInfoResp;
import ttl.android.winvest.ui.baseui.BaseFragment;

public abstract class AbsTradeByMarketFragment extends BaseFragment implements InputOrderView, MarketStatusQueryView {

    /**
     * Created once per instance in the constructor and not reassigned in this class, so subclasses
     * can use it at any point after construction.
     */
    protected InputOrderController mvController;

    protected MarketStatusQueryController mvMarketStatusQueryController;

    protected MarketFling mvCurrentMarketFling;

    protected AccountCategory mvCurrentAccountCategory;

    protected BigDecimal mvMarginPercentage;

    protected BigDecimal mvMarginPriceCap;

    protected BigDecimal mvRemainingMarginLimit;

    /**
     * Both are filled together by setInstrumentCode; the exchange code passed with them is not
     * kept.
     */
    protected String mvSymbolCode, mvBaseAsset;

    /**
     * Lot size, quantity and price start at zero rather than null, so reading them before any
     * setter has run gives a number.
     */
    protected BigDecimal mvLotSize = BigDecimal.ZERO;

    protected BigDecimal mvUnderlyingLotSize = BigDecimal.ZERO;

    protected BigDecimal mvQty = BigDecimal.ZERO;

    protected BigDecimal mvPrice = BigDecimal.ZERO;

    protected String mvSymbolName = "";

    protected String mvPrimaryCurrencyID = "";

    protected boolean mvClosePosition = false;

    /**
     * Declared volatile so that a write made on one thread is visible to reads on another.
     */
    protected volatile boolean mvCalculatingAmtQty = false;

    /**
     * Becomes true after the first resume that happens while the fragment is not hidden, which
     * makes the load-complete notice fire at most once per instance.
     */
    private boolean loadCompleted = false;

    private onFragmentLoadCompleteListener loadCompleteListener;

    public AbsTradeByMarketFragment() {
        mvController = new InputOrderController(this);
        mvMarketStatusQueryController = new MarketStatusQueryController(this);
    }

    public interface onFragmentLoadCompleteListener {
        void onLoadComplete();
    }

    public void setFragmentLoadCompleteListener(onFragmentLoadCompleteListener l) {
        this.loadCompleteListener = l;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment does not count as loaded, so a later resume while shown gets another
        // chance. The flag is set even when no listener is registered, so a listener attached
        // after that first shown resume is never called.
        if (!loadCompleted && !this.isHidden()) {
            if (null != loadCompleteListener) {
                loadCompleteListener.onLoadComplete();
            }
            loadCompleted = true;
        }
    }

    /**
     * Only the fling is stored; mvCurrentAccountCategory is updated by onSwitchAccountChanged
     * instead.
     */
    public void setMarket(AccountCategory pvAccountCategory, MarketFling marketFling) {
        mvCurrentMarketFling = marketFling;
    }

    /**
     * Stores the three margin inputs exactly as given, nulls included; reset(true) is the only
     * method here that clears them.
     */
    public void setBuyAllCalculation(BigDecimal marginPercentage, BigDecimal marginPriceCap, BigDecimal remainingMarginLimit) {
        mvMarginPercentage = marginPercentage;
        mvMarginPriceCap = marginPriceCap;
        mvRemainingMarginLimit = remainingMarginLimit;
    }

    public void onSwitchAccountChanged(AccountCategory pvAccountCategory,
                                       TradingAccInfoResp tradingAccInfoResp) {
        mvCurrentAccountCategory = pvAccountCategory;
    }

    /**
     * This and the other empty-bodied setters do nothing in this class, so the value is dropped
     * unless a subclass overrides the method.
     */
    public void setAvailableQty(BigDecimal pvAvaliableQty) {
    }

    public void setFundMinSubscriptionAmt(BigDecimal minSubscriptionAmt) {
    }

    public void setMultiplier(BigDecimal multiplier) {
    }

    public void setPrice(BigDecimal price) {
        mvPrice = price;
    }

    public void setQty(BigDecimal qty) {
        mvQty = qty;
    }

    public void setLotSize(BigDecimal lotSize) {
        mvLotSize = lotSize;
    }

    public void setMinDenomination(BigDecimal minDenomination) {
    }

    public void setInstrumentCode(String pvInstrumentCode, String pvBaseAsset, String exchangeCode) {
        mvSymbolCode = pvInstrumentCode;
        mvBaseAsset = pvBaseAsset;
    }

    public void setInstrumentShortName(String pvInstrumentShortName) {
        mvSymbolName = pvInstrumentShortName;
    }

    public void setPrimaryCurrencyID(String pvPrimaryCurrencyID) {
        mvPrimaryCurrencyID = pvPrimaryCurrencyID;
    }

    public void setCurrencyCode(String pvCurrencyCode) {
    }

    public void setOrderAmt(BigDecimal pvOrderAmt, BigDecimal pvFeeAmount) {
    }

    @Override
    public void setNetAmt(BigDecimal pvNetAmt) {
    }

    public void setAccountBalanceInfos(TreeMap<String, AccountBalanceInfo> pvAccountBalanceInfos) {
    }

    @Override
    public void setBuyingPower(String pvCurrencyID, BigDecimal pvAvailableBalance, BigDecimal pvCashBalance,
                               DividendEnumType pAllowDivInBuyingPower) {
    }

    @Override
    public void setFeesList(String pvActCurrencyID, List<FeeInfoResp> pvFeeList) {
    }

    public void setFloatingPLAndNet(BigDecimal pvFloatingPL, BigDecimal pvNetPL) {
    }

    public void setBS(Side side) {
    }

    public void setPriceDenominator(String pvPriceDenominator) {
    }

    /**
     * Only a full reset clears the margin values back to null. Price, quantity, lot size and
     * instrument fields keep their current values either way.
     */
    public void reset(boolean pvIsAll) {
        if (pvIsAll) {
            mvMarginPercentage = null;
            mvMarginPriceCap = null;
            mvRemainingMarginLimit = null;
        }
    }

    public void setStockOptionsDocSigned(AccountCategory pvCategory, boolean pvDocsubmitted) {
    }

    @Override
    public void setPreClosePrice(BigDecimal preClosePrice) {
    }

    @Override
    public void setExpirationDate(Date date) {
    }

    @Override
    public void setStrikePrice(BigDecimal strikePrice) {
    }

    @Override
    public void setPriceDecimal(int priceDecimal) {
    }

    @Override
    public void setQtyDecimal(int qtyDecimal) {
    }

    @Override
    public void setInstrumentIssuerName(String pvInstrumentIssuerName) {
    }

    @Override
    public void setTransferExchange(boolean pvIsFunction, BigDecimal pvTransferFees) {
    }

    @Override
    public void setMaxBuy(BigDecimal maxBuy) {
    }

    @Override
    public void setBondMaturityDate(String maturityDate) {
    }

    @Override
    public void setBondCouponRate(BigDecimal couponRate) {
    }

    @Override
    public void setBondCouponFrequency(String couponFrequency) {
    }

    @Override
    public void setPremiun(BigDecimal pvPremiun) {
    }

    @Override
    public void setFeesAmount(String pvActCurrencyID, BigDecimal pvFeeAmount, BigDecimal pvNetPremium) {
    }

    @Override
    public void setSpreadTableCode(String pvSpreadTableCode) {
    }
}
