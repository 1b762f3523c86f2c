/*
 * Keeps one live quote for the symbol being traded and folds market-data streaming updates into
 * it, as a shared base for trade screens. Three MdsStreamingCallback instances are registered with
 * MDSManager in onResume and removed in onPause: one tracks market and trading-session status, one
 * merges single-quote updates by quote type, and one applies nominal-price and security-status
 * updates from batched quotes. Each path changes the quote held in mvLastQuoteInfo and then passes
 * it back through setQuoteInfo, which stamps the current statuses, the prefill flag and the
 * last-update time on it. The InputOrderView setters are empty here, and onDestroy stops the
 * stream for mvSymbolCode.
 */
package ttl.android.winvest.ui.order.activity;

import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.mds.MdsStreamingCallback;
import ttl.android.winvest.controller.order.InputOrderController;
import ttl.android.winvest.controller.view.order.InputOrderView;
import ttl.android.winvest.listener.IAfterSearchStockListener;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.DividendEnumType;
import ttl.android.winvest.model.enums.InternalMarketStatus;
import ttl.android.winvest.model.enums.MdsQuoteType;
import ttl.android.winvest.model.enums.ServerChannelGroup;
import ttl.android.winvest.model.enums.TradingSecSessionStatus;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.balance.AccountBalanceInfo;
import ttl.android.winvest.model.ui.config.MarketFling;
import ttl.android.winvest.model.ui.mds.CASPOSImbInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.mds.MdsQuotesResp;
import ttl.android.winvest.model.ui.mds.MdsTradingSessionStatusResp;
import ttl.android.winvest.model.ui.order.FeeInfoResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.market.OpenQuoteDetailManager;

/**
 * Abstract base for trade activities. setQuoteInfo is the one place where the cached quote is
 * replaced and decorated, so every quote, whether a snapshot or a merged stream update, has to
 * pass through it to keep the status fields and mvLastUpdateDate in step.
 */
public abstract class AbsQuoteTradeActivity extends BaseNewActivity implements InputOrderView, INotifiable,
        IAfterSearchStockListener {

    /**
     * Created in the constructor with this activity passed in as its InputOrderView.
     */
    protected InputOrderController mvController;

    protected String mvLastSymbolCode = "";

    /**
     * Symbol whose quote stream onDestroy stops. It must hold the streamed symbol by then, or the
     * stop request names a different code.
     */
    protected String mvSymbolCode = "";

    /**
     * set once a nominal price update has been received by streaming<br>
     */
    protected boolean mvNormalPriceUpdated = false;

    /**
     * flag passed to the quote telling whether the price should be pre-filled<br>
     */
    protected boolean mvPreFillPrice = false;

    /**
     * keep last object quote info
     */
    protected MdsQuoteResp mvLastQuoteInfo = null;

    /**
     * for last update date store.
     */
    protected Date mvLastUpdateDate;

    /**
     * for trading status field<br>
     */
    protected TradingSecSessionStatus mvTradingSecStatus = TradingSecSessionStatus.UnKnown;
    /**
     * Starts as UNKNOW, so the first status from tradingSessionCallback is stored without counting
     * as a change. setQuoteInfo copies it onto each quote it accepts.
     */
    protected InternalMarketStatus mvInternalMarketStatus = InternalMarketStatus.UNKNOW;
    /**
     * for view component market
     */
    protected MarketFling mvCurrentMarketFling;
    /**
     * for view component precision
     */
    protected int mvPrecisiton;
    /**
     * for view component precent plus
     */
    protected boolean mvPrecentPlusEnable;

    /**
     * Registers with RuntimeData as a settings subscriber and as the after-search-stock listener.
     * It also reads the market fling for the preferred market ID and the Precision and PercentPlus
     * company properties. The casts unbox to int and boolean, so these properties must be present
     * as an Integer and a Boolean, or construction throws.
     */
    public AbsQuoteTradeActivity(boolean autoReplaceWindowOnResume) {
        super(autoReplaceWindowOnResume);

        RuntimeData.getInstance().addSettingSubscriber(this);
        mvController = new InputOrderController(this);
        RuntimeData.getInstance().setAfterSearchStockListener(this);

        mvCurrentMarketFling = mvAppInstance.getMarketFling(mvPreferenceInstance.getMarketID().getCode());
        mvPrecisiton = (Integer) mvAppInstance.getCompanyProperty("Precision");
        mvPrecentPlusEnable = (Boolean) mvAppInstance.getCompanyProperty("PercentPlus");
    }

    /**
     * Merges a best-bid/ask update into the cached queue in place and returns it. A null current
     * queue becomes a new list. A null or empty update leaves the queue untouched. An update at
     * least as long as the current queue replaces it whole, while a shorter one overwrites only
     * the leading levels. For example, current [a,b,c,d,e] with update [x,y] gives [x,y,c,d,e],
     * while update [x,y,z,w,v,u] gives exactly that list.
     */
    private List mergeBidAskQueue(List currentQueue, List newQueue) {
        if (currentQueue == null)
            currentQueue = new ArrayList();

        if (!Utils.isNullOrEmpty(newQueue))
            if (currentQueue.isEmpty()) {
                currentQueue.addAll(newQueue);
            } else {
                if (newQueue.size() >= currentQueue.size()) {
                    currentQueue.clear();
                    currentQueue.addAll(newQueue);
                } else {
                    for (int i = 0; i < newQueue.size(); i++)
                        currentQueue.set(i, newQueue.get(i));
                }
            }
        return currentQueue;
    }

    /**
     * Drops the after-search-stock listener as soon as the activity finishes, so later stock
     * searches are no longer routed here. onDestroy removes it again, along with the settings
     * subscription.
     */
    @Override
    public void finish() {
        super.finish();
        RuntimeData.getInstance().removeAfterSearchStockListener(this);
    }

    @Override
    public int getListenerID() {
        return OpenQuoteDetailManager.LISTENER_ID_TRADE;
    }

    /**
     * Runs after a stock search. Unless the screen is already finishing, it closes this screen and
     * opens function 200007 with the search argument. The isFinishing check stops a second result
     * from launching another screen while this one closes. Returns true even when nothing was
     * done.
     */
    @Override
    public boolean onAfterSearchStock(ActivityLaunchArgument argument) {
        if (!isFinishing()) {
            AbsQuoteTradeActivity.this.finish();
            startActivity("200007", argument);
        }
        return true;
    }

    /**
     * Removes both RuntimeData registrations made in the constructor. It then asks MDSManager to
     * stop the quote stream for the current account category, market and mvSymbolCode.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RuntimeData.getInstance().removeSettingSubscriber(this);
        RuntimeData.getInstance().removeAfterSearchStockListener(this);

        MDSManager.getInstance().stopStreamQuote(mvCurrentAccCategory, mvCurrentMarketFling.getMarketID(),
                mvSymbolCode, true);
    }

    /**
     * Callback when trading mode of selected stock is changed in MDS
     */
    MdsStreamingCallback tradingSessionCallback = new MdsStreamingCallback() {

        /**
         * Stream Trading Session Status Changed
         */
        @Override
        protected void onTradingSessionStatusChanged(MdsTradingSessionStatusResp response) {
            super.onTradingSessionStatusChanged(response);
            if (WinvestServicesValidatorManager.isSuccessStatus(response)) {
                // If internal market status changes

                boolean isTradingStatusChanged = false;

                // A change counts only when the previous status is known and differs from the new
                // one. For example, UNKNOW then X is no change, X then Y is a change, and X then X
                // is no change.
                if (mvInternalMarketStatus == InternalMarketStatus.UNKNOW
                        || mvInternalMarketStatus == response.getTradingStatus()) {
                    // signal that internal market status has not changed
                } else {
                    // signal that internal market status has changed
                    isTradingStatusChanged = true;
                }

                // Same rule for the trading session status. A change in either status is enough to
                // re-apply the quote.
                if (mvTradingSecStatus == TradingSecSessionStatus.UnKnown
                        || mvTradingSecStatus == response.getTradingSecStatus()) {
                    // signal that trading session status has not changed
                } else {
                    // signal that trading session status has changed
                    isTradingStatusChanged = true;
                }

                // Both statuses are stored whether or not they changed, so the next comparison
                // uses the latest values.
                mvTradingSecStatus = response.getTradingSecStatus();
                mvInternalMarketStatus = response.getTradingStatus();

                if (isTradingStatusChanged) {
                    // Feeds the cached quote back so setQuoteInfo stamps the new statuses on it.
                    // With no cached quote, setQuoteInfo does nothing.
                    setQuoteInfo(mvLastQuoteInfo);
                }
            }
        }
    };

    /**
     * Merges single-quote streaming updates into the cached quote. Updates for another symbol or
     * market, or ones arriving before any quote is cached, are ignored. Each quote type copies
     * only the fields it carries.
     */
    MdsStreamingCallback quoteCallback = new MdsStreamingCallback() {

        /**
         * Stream Quote Changed
         */
        @Override
        protected void onStreamingQuote(MdsQuoteResp response) {
            super.onStreamingQuote(response);
            if (WinvestServicesValidatorManager.isSuccessStatus(response)) {
                if ((response != null) && (response.getQuote() != null)) {
                    MdsQuoteInfoResp stockQuoteInfo = response.getQuote();
                    if ((mvLastQuoteInfo != null) && (mvLastQuoteInfo.getQuote() != null)) {
                        MdsQuoteInfoResp lastQuote = mvLastQuoteInfo.getQuote();
                        if (lastQuote.getSymbol().equals(stockQuoteInfo.getSymbol())
                                && (lastQuote.getMarketID() == stockQuoteInfo.getMarketID())) {

                            // The cached quote takes the type of this update. setQuoteInfo then
                            // applies the trading session status to any type other than Snapshot.
                            lastQuote.setQuoteType(stockQuoteInfo.getQuoteType());

                            if (stockQuoteInfo.getQuoteType() == MdsQuoteType.Statistics) {
                                // Statistics updates overwrite the last price only on the FNO
                                // channel, or when MDSManager reports that nominal price is
                                // ignored for this market. Otherwise the last price is left to the
                                // NominalPrice updates handled in streamingQuotesCallback.
                                if (mvCurrentAccCategory.getChannelGroup() == ServerChannelGroup.FNOChannel) {
                                    lastQuote.setLastPrice(Utils.trim(stockQuoteInfo.getLastPrice()));

                                }

                                if (MDSManager.getInstance().isNominalPriceIgnore(mvCurrentAccCategory,
                                        stockQuoteInfo.getMarketID())) {
                                    lastQuote.setLastPrice(Utils.trim(stockQuoteInfo.getLastPrice()));
                                }
                                lastQuote.setOpenPrice(stockQuoteInfo.getOpenPrice());
                                lastQuote.setHighestPrice(Utils.trim(stockQuoteInfo.getHighestPrice()));
                                lastQuote.setLowestPrice(Utils.trim(stockQuoteInfo.getLowestPrice()));
                                lastQuote.setTurnover(Utils.trim(stockQuoteInfo.getTurnover()));
                                lastQuote.setVolume(Utils.trim(stockQuoteInfo.getVolume()));
                                lastQuote.setLevel(stockQuoteInfo.getLevel());
                                lastQuote.setReal(stockQuoteInfo.getReal());
                            } else if (stockQuoteInfo.getQuoteType() == MdsQuoteType.Queue) {
                                // Queue updates replace both queues outright, unlike BestBidAsk,
                                // which merges into them.
                                lastQuote.setAskQueue(stockQuoteInfo.getAskQueue());
                                lastQuote.setBidQueue(stockQuoteInfo.getBidQueue());
                                lastQuote.setLevel(stockQuoteInfo.getLevel());
                                lastQuote.setReal(stockQuoteInfo.getReal());
                            } else if (stockQuoteInfo.getQuoteType() == MdsQuoteType.BestBidAsk) {
                                // Merge Bid & Ask queue
                                List newBidQueues = mergeBidAskQueue(lastQuote.getBidQueue(),
                                        stockQuoteInfo.getBidQueue());
                                List newAskQueues = mergeBidAskQueue(lastQuote.getAskQueue(),
                                        stockQuoteInfo.getAskQueue());

                                // The merged lists are set back even though the merge works in
                                // place, so a queue that was null gets the new list.
                                lastQuote.setBidQueue(newBidQueues);
                                lastQuote.setAskQueue(newAskQueues);
                                lastQuote.setLevel(stockQuoteInfo.getLevel());
                                lastQuote.setReal(stockQuoteInfo.getReal());
                            } else if (stockQuoteInfo.getQuoteType() == MdsQuoteType.Definition) {
                                // For securities options, the streamed previous close is replaced
                                // straight away by defaultPrevClosePrice, the same value
                                // setQuoteInfo applies.
                                lastQuote.setPrevClosePrice(Utils.trim(stockQuoteInfo.getPrevClosePrice()));
                                // securities options accounts use the default prev close price
                                if (mvCurrentAccCategory == AccountCategory.SecuritiesOptions) {
                                    lastQuote.setPrevClosePrice(Utils.trim(defaultPrevClosePrice));
                                }

                                lastQuote.setIsPOS(stockQuoteInfo.getIsPOS());
                                lastQuote.setIsCAS(stockQuoteInfo.getIsCAS());
                                lastQuote.setIsVCM(stockQuoteInfo.getIsVCM());
                                // posLowerLimit
                                lastQuote.setPosLowerLimit(Utils.trim(stockQuoteInfo.getPosLowerLimit()));
                                // posUpperLimit
                                lastQuote.setPosUpperLimit(Utils.trim(stockQuoteInfo.getPosUpperLimit()));
                            } else if (stockQuoteInfo.getQuoteType() == MdsQuoteType.ReferencePrice) {
                                lastQuote.setFloorPrice(Utils.trim(stockQuoteInfo.getFloorPrice()));
                                lastQuote.setCeilingPrice(Utils.trim(stockQuoteInfo.getCeilingPrice()));
                                lastQuote.setReferencePrice(Utils.trim(stockQuoteInfo.getReferencePrice()));

                            } else if (stockQuoteInfo.getQuoteType() == MdsQuoteType.OrderImBalance) {
                                // A new imbalance object is built on each update, so only quantity
                                // and direction are kept and any earlier imbalance values are
                                // dropped.
                                CASPOSImbInfoResp casPOSImbInfoResp = new CASPOSImbInfoResp();
                                casPOSImbInfoResp.setOrderImbalanceQuantity(Utils.trim(stockQuoteInfo
                                        .getOrderImbalanceQuantity()));
                                casPOSImbInfoResp.setOrderImbalanceDirection(Utils.trim(stockQuoteInfo
                                        .getOrderImbalanceDirection()));
                                lastQuote.setCASPOSImbInfoResp(casPOSImbInfoResp);
                            }else if(stockQuoteInfo.getQuoteType() == MdsQuoteType.VCMTrigger){
                            	lastQuote.setVCMInfoResp(stockQuoteInfo.getVCMInfoResp());
                                lastQuote.setReal(stockQuoteInfo.getReal());
                            }else if(stockQuoteInfo.getQuoteType() == MdsQuoteType.EquilibriumPrice){
                            	lastQuote.setIEV(stockQuoteInfo.getIEV());
                            	lastQuote.setIEP(stockQuoteInfo.getIEP());
                                lastQuote.setReal(stockQuoteInfo.getReal());
                            }
                            // The refresh flag and last-update time are copied for every type, but
                            // mvLastUpdateDate moves only when the refresh flag is set.
                            lastQuote.setRefreshLastUpdate(stockQuoteInfo.isRefreshLastUpdate());

                            lastQuote.setLastUpdate(stockQuoteInfo.getLastUpdate());

                            if (stockQuoteInfo.isRefreshLastUpdate()) {
                                mvLastUpdateDate = stockQuoteInfo.getLastUpdate();
                            }

                            // Passes the same cached object back through setQuoteInfo so the
                            // statuses and prefill flag are stamped again. The symbol check there
                            // always matches, since the old and new quote are the same object.
                            setQuoteInfo(mvLastQuoteInfo);
                        }

                    }
                }
            }
        }

    };

    /**
     * Handles batched quote updates. The loop returns after the first matching entry even when
     * that entry is neither NominalPrice nor SecurityStatus, so later entries in the batch are
     * never looked at.
     */
    MdsStreamingCallback streamingQuotesCallback = new MdsStreamingCallback() {

        /**
         * Streaming Quote changed
         */
        @Override
        protected void onStreamingQuotes(MdsQuotesResp responses) {
            super.onStreamingQuotes(responses);
            if (WinvestServicesValidatorManager.isSuccessStatus(responses)) {
                if (!Utils.isNullOrEmpty(responses.getQuotes())) {
                    if ((mvLastQuoteInfo != null) && (mvLastQuoteInfo.getQuote() != null)) {
                        MdsQuoteInfoResp lastQuote = mvLastQuoteInfo.getQuote();

                        // only the first quote matching the current symbol is applied
                        for (MdsQuoteInfoResp stockQuoteInfo : responses.getQuotes())
                            if (lastQuote.getSymbol().equals(stockQuoteInfo.getSymbol())
                                    && (lastQuote.getMarketID() == stockQuoteInfo.getMarketID())) {

                                lastQuote.setQuoteType(stockQuoteInfo.getQuoteType());

                                if (stockQuoteInfo.getQuoteType() == MdsQuoteType.NominalPrice) {
                                    lastQuote.setReal(stockQuoteInfo.getReal());

                                    // The nominal price always overwrites the last price, unlike
                                    // Statistics updates, which do so only in the cases checked in
                                    // quoteCallback.
                                    lastQuote.setLastPrice(Utils.trim(stockQuoteInfo.getLastPrice()));
                                    lastQuote.setRefreshLastUpdate(stockQuoteInfo.isRefreshLastUpdate());
                                    lastQuote.setLastUpdate(stockQuoteInfo.getLastUpdate());
                                    if (stockQuoteInfo.isRefreshLastUpdate()) {
                                        mvLastUpdateDate = stockQuoteInfo.getLastUpdate();
                                    }
                                    // prefill update
                                    mvPreFillPrice = !mvNormalPriceUpdated;

                                    // mvPreFillPrice is set before this call and
                                    // mvNormalPriceUpdated after it. So the first nominal price is
                                    // stamped with prefill true (false becomes true) and every
                                    // later one with false. Swapping the two steps would mean no
                                    // quote is ever stamped for prefill.
                                    setQuoteInfo(mvLastQuoteInfo);

                                    // current symbol code has real price updated
                                    mvNormalPriceUpdated = true;

                                } else if (stockQuoteInfo.getQuoteType() == MdsQuoteType.SecurityStatus) {
                                    // Security status updates change only the trade status and
                                    // last-update fields, and leave the prefill flag as it was.
                                    lastQuote.setTradeStatus(stockQuoteInfo.getTradeStatus());
                                    lastQuote.setRefreshLastUpdate(stockQuoteInfo.isRefreshLastUpdate());
                                    lastQuote.setLastUpdate(stockQuoteInfo.getLastUpdate());

                                    if (stockQuoteInfo.isRefreshLastUpdate()) {
                                        mvLastUpdateDate = stockQuoteInfo.getLastUpdate();
                                    }

                                    setQuoteInfo(mvLastQuoteInfo);
                                }
                                return;
                            }
                    }
                }
            }
        }
    };

    /**
     * Unsubscribes the same three callback instances that onResume registered, so streamed changes
     * are merged only while the screen is resumed.
     */
    @Override
    public void onPause() {
        super.onPause();
        MDSManager.getInstance().unSubscribeTradingSessionStatusChanged(tradingSessionCallback);
        MDSManager.getInstance().unSubscribeStreamQuote(quoteCallback);
        MDSManager.getInstance().unSubscribeStreamQuotes(streamingQuotesCallback);
    }

    /**
     * Pairs with onPause. Updates streamed while paused are not merged, so the cached quote may
     * lag until new data arrives.
     */
    @Override
    public void onResume() {
        super.onResume();
        MDSManager.getInstance().subscribeTradingSessionStatusChanged(tradingSessionCallback);
        MDSManager.getInstance().subscribeStreamQuote(quoteCallback);
        MDSManager.getInstance().subscribeStreamQuotes(streamingQuotesCallback);
    }

    /**
     * This and the other InputOrderView setters here are empty, so calls to them have no effect
     * unless a subclass overrides them. setQuoteInfo is the only one with a body.
     */
    @Override
    public void setAccountBalanceInfos(TreeMap<String, AccountBalanceInfo> accountBalanceInfos) {
    }

    @Override
    public void setAvailableQty(BigDecimal availableQty) {
    }

    @Override
    public void setBondCouponFrequency(String bondCouponFrequency) {
    }

    @Override
    public void setBondCouponRate(BigDecimal bondCouponRate) {
    }

    @Override
    public void setBondMaturityDate(String bondMaturityDate) {
    }

    @Override
    public void setBuyingPower(String buyingMessage, BigDecimal buyingPower, BigDecimal makerPose,
                               DividendEnumType dividendFlag) {
    }

    @Override
    public void setCurrencyCode(String currencyCode) {
    }

    @Override
    public void setExpirationDate(Date expirationDate) {
    }

    @Override
    public void setFeesAmount(String message, BigDecimal feeAmt, BigDecimal taxFeeAmount) {
    }

    @Override
    public void setFeesList(String currencyCode, List<FeeInfoResp> feeList) {
    }

    @Override
    public void setFloatingPLAndNet(BigDecimal floatingProfitAndLoss, BigDecimal netProfitAndLoss) {
    }

    @Override
    public void setFundMinSubscriptionAmt(BigDecimal fundMinSubscriptionAmt) {
    }

    @Override
    public void setInstrumentCode(String instrumentCode, String counterPartyCode, String securityType) {
    }

    @Override
    public void setInstrumentIssuerName(String instrumentIssuerName) {
    }

    @Override
    public void setInstrumentShortName(String instrumentShortName) {
    }

    @Override
    public void setLotSize(BigDecimal lotSize) {
    }

    @Override
    public void setMaxBuy(BigDecimal maxBuySellQty) {
    }

    @Override
    public void setMessage(IMessage message) {
    }

    @Override
    public void setMinDenomination(BigDecimal minDenomination) {
    }

    @Override
    public void setMultiplier(BigDecimal multiplier) {
    }

    @Override
    public void setNetAmt(BigDecimal netAmount) {
    }

    @Override
    public void setOrderAmt(BigDecimal orderAmount, BigDecimal remainOrderCount) {
    }

    @Override
    public void setPreClosePrice(BigDecimal preClosePrice) {
    }

    @Override
    public void setPremiun(BigDecimal premiun) {
    }

    @Override
    public void setPriceDecimal(int priceDecimal) {
    }

    @Override
    public void setPriceDenominator(String priceDenominator) {
    }

    @Override
    public void setPrimaryCurrencyID(String primaryCurrencyID) {
    }

    @Override
    public void setQtyDecimal(int quantityDecimal) {
    }

    /**
     * Private and only read in this class, so it stays zero. Securities options quotes get it as
     * their previous close, both in setQuoteInfo and in Definition updates.
     */
    private BigDecimal defaultPrevClosePrice = BigDecimal.ZERO;

    /**
     * Accepts only a non-null quote with a Success status. It caches the quote as mvLastQuoteInfo
     * and decorates it. Any other input is ignored and the cached quote is kept.
     */
    @Override
    public void setQuoteInfo(MdsQuoteResp quoteInfo) {
        if (quoteInfo != null && quoteInfo.getQuote() != null
                && quoteInfo.getResponseStatus() == ResponseStatus.Success) {
            // for Snap shot
            if (mvLastQuoteInfo != null && mvLastQuoteInfo.getQuote() != null) {
                MdsQuoteInfoResp mvLastQuote = mvLastQuoteInfo.getQuote();
                MdsQuoteInfoResp mvNewQuote = quoteInfo.getQuote();

                if (mvLastQuote.getSymbol().equals(mvNewQuote.getSymbol())
                        && (mvLastQuote.getMarketID() == mvNewQuote.getMarketID())) {

                    // A Snapshot for the same symbol and market with getReal() equal to 0 takes
                    // the VCM, CAS and POS flags from the previous quote, so flags set by earlier
                    // Definition updates are kept.
                    if (mvNewQuote.getQuoteType() == MdsQuoteType.Snapshot && mvNewQuote.getReal() == 0) {
                        mvNewQuote.setIsVCM(mvLastQuote.getIsVCM());
                        mvNewQuote.setIsCAS(mvLastQuote.getIsCAS());
                        mvNewQuote.setIsPOS(mvLastQuote.getIsPOS());
                    }
                }
            }
            // The new response replaces the cached one, and later streaming updates are merged
            // into this object.
            mvLastQuoteInfo = quoteInfo;

            MdsQuoteInfoResp mvCurrentQuote = mvLastQuoteInfo.getQuote();
            // Securities options quotes always show defaultPrevClosePrice as their previous close,
            // whatever the source sent.
            if (mvCurrentAccCategory == AccountCategory.SecuritiesOptions) {
                mvCurrentQuote.setPrevClosePrice(Utils.trim(defaultPrevClosePrice));
            }
            // Set internal market status and trading session status
            mvCurrentQuote.setInternalMarketStatus(mvInternalMarketStatus);
            // Snapshots keep their own trading session status, while other types get the one
            // tracked by tradingSessionCallback. The internal market status is stamped on every
            // type.
            if (mvCurrentQuote.getQuoteType() != MdsQuoteType.Snapshot) {
                mvCurrentQuote.setTradingSecStatus(mvTradingSecStatus);
            }
            mvCurrentQuote.setPreFillPrice(mvPreFillPrice);

            // mvLastUpdateDate follows the quote only when its refresh flag is set; otherwise it
            // keeps the previous time.
            if (mvCurrentQuote.isRefreshLastUpdate()) {
                mvLastUpdateDate = mvCurrentQuote.getLastUpdate();
            }

        }
    }

    @Override
    public void setSpreadTableCode(String spreadTableCode) {
    }

    @Override
    public void setStockOptionsDocSigned(AccountCategory tradingAccCat, boolean isWarrant) {
    }

    @Override
    public void setStrikePrice(BigDecimal orderPriceDecimal) {
    }

    @Override
    public void setTransferExchange(boolean delisted, BigDecimal exchangeRate) {
    }

}
