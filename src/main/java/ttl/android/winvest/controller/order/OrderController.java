/*
 * Builds order requests and preview or lookup queries for an order screen, and sends the queries
 * through ServletFactoryManager or InstrumentCacheManager with callbacks that write results into
 * the view. Entry, amendment and cancellation requests are assembled here and passed to the
 * doEnterOrder, doModifyOrder and doCancelOrder hooks, which do nothing here, so subclasses decide
 * how they are sent. Most queries call the view's beforeSubmit before sending and end their
 * callback with afterSubmit, including on lookup errors, so the view can always leave its waiting
 * state. Account categories on the FNO channel group, or the SecuritiesOptions and IndexFutures
 * categories, are sent on the account's own server channel; others use the default channel or the
 * Stock channel. The confirm mode and error settings are read from WinvestConfig once, at
 * construction.
 */
package ttl.android.winvest.controller.order;

import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.MsgMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.ViewController;
import ttl.android.winvest.controller.view.order.OrderView;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.InternalStatus;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.OrderConfirmType;
import ttl.android.winvest.model.enums.OrderPosition;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.enums.ServerChannelGroup;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.enums.TimeInForceType;
import ttl.android.winvest.model.enums.TriggerSide;
import ttl.android.winvest.model.enums.ValidityType;
import ttl.android.winvest.model.req.admin.MarketStatusReq;
import ttl.android.winvest.model.req.order.OrderActiveReq;
import ttl.android.winvest.model.req.order.OrderAmendReq;
import ttl.android.winvest.model.req.order.OrderCancelReq;
import ttl.android.winvest.model.req.order.OrderDetailReq;
import ttl.android.winvest.model.req.order.OrderInputReq;
import ttl.android.winvest.model.req.order.OrderPlacementPreviewReq;
import ttl.android.winvest.model.ui.admin.InstrumentMasterEnquiryResp;
import ttl.android.winvest.model.ui.admin.InstrumentMasterInfoResp;
import ttl.android.winvest.model.ui.admin.MarketStatusInfoResp;
import ttl.android.winvest.model.ui.admin.MarketStatusResp;
import ttl.android.winvest.model.ui.fno.MultipleSeriesInfoResp;
import ttl.android.winvest.model.ui.fno.SeriesInfo;
import ttl.android.winvest.model.ui.order.ActiveOrderResp;
import ttl.android.winvest.model.ui.order.FeeInfoResp;
import ttl.android.winvest.model.ui.order.InstrumentInfoResp;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.model.ui.order.OrderPlacementPreviewResp;
import ttl.android.winvest.runtime.InstrumentCacheManager;
import ttl.android.winvest.runtime.RuntimeData;

/**
 * Generic over the concrete view type O, while the superclass is typed with plain OrderView, so
 * calls made through the inherited mvView see only OrderView methods and subclasses can use
 * mvOrderView for the wider type.
 */
public abstract class OrderController<O extends OrderView> extends ViewController<OrderView> {

    /**
     * Starts false and is replaced in the constructor by the config flag
     * "OrderErrorMessageAppend"; protected so subclasses can read it.
     */
    protected boolean mvErrorMessageAppend = false;
    /**
     * The "N" default holds only until the constructor overwrites it with the configured error
     * action type.
     */
    protected String mvErrorActionType = "N";
    /**
     * Holds the constructor's view at its concrete type O, alongside the OrderView-typed mvView
     * used by the calls in this class.
     */
    protected O mvOrderView;
    /**
     * Raw list that stays null until an instrument lookup succeeds; each successful stock, bond or
     * fund lookup replaces it with the spread prices for that instrument's spread table code.
     */
    private List spreadPriceList = null;
    /**
     * The Mode1 default is overwritten in the constructor; when the configured mode is Mode3, both
     * enterOrder overloads and modifyOrder set MsgMode.Non on their request before handing it on.
     */
    private OrderConfirmType orderConfirmType = OrderConfirmType.Mode1;

    /**
     * The config values are read once here, so a later config change does not reach a controller
     * that already exists.
     */
    public OrderController(O orderView) {
        super(orderView);
        this.mvOrderView = orderView;
        orderConfirmType = WinvestConfig.getInstance().getOrderConfirmMode();
        mvErrorMessageAppend = WinvestConfig.getInstance().getOrderRequestInfoEnable("OrderErrorMessageAppend");
        mvErrorActionType = WinvestConfig.getInstance().getOrderRequestErrorActionType();
    }

    /**
     * Hook for sending a new-order request; both enterOrder overloads finish here, so without an
     * override the built request is dropped.
     */
    protected void doEnterOrder(AccountCategory accountCategory, OrderInputReq request) {
        // implement by sub class
    }

    /**
     * Hook for sending an amendment built by modifyOrder; without an override nothing is sent.
     */
    protected void doModifyOrder(AccountCategory accountCategory, OrderAmendReq request) {
        // implement by sub class
    }

    /**
     * Hook for sending a cancellation built by cancelOrder; without an override nothing is sent.
     */
    protected void doCancelOrder(AccountCategory accountCategory, OrderCancelReq request) {
        // implement by sub class
    }

    /**
     * Convenience overload that passes null for the three margin parameters, so only the amount,
     * price and side feed the server's calculation.
     */
    public void calculatorAmtQty(boolean beforeSubmit, AccountCategory accountCategory, String currencyID, final MarketID marketID, final Side side,
                                 final OrderType orderType, final String symbolCode, final BigDecimal price, final BigDecimal consideration, final boolean calculateQty) {
        calculatorAmtQty(beforeSubmit, accountCategory, currencyID, marketID, side, orderType, symbolCode, price, consideration, calculateQty, null, null, null);
    }

    /**
     * Runs in one of two modes. With calculateQty true, consideration is an amount and the server
     * is asked for the maximum buy quantity, using the margin values. With it false, consideration
     * is a quantity and only the net amount is wanted. The request goes through the protected
     * orderPreview, which forwards transport errors to onSuccess as an empty response, so the
     * callback below runs in both cases and always ends with afterSubmit.
     */
    public void calculatorAmtQty(boolean beforeSubmit, AccountCategory accountCategory, String currencyID, final MarketID marketID, final Side side, final OrderType orderType,
                                 final String symbolCode, final BigDecimal price, final BigDecimal consideration, final boolean calculateQty, BigDecimal marginPercentage, BigDecimal marginPriceCap, BigDecimal marginLimit) {
        if (beforeSubmit) {
            mvView.beforeSubmit();
        }
        OrderPlacementPreviewReq request = new OrderPlacementPreviewReq();
        if (WinvestConfig.getInstance().getOrderRequestInfoEnable("TransferExchangeEnable")) {
            WinvestConfig.getInstance().getExchangeCurrency().contains(currencyID);
        }
        request.setQueryBalance(false);
        request.setMarketCode(marketID.getCode());
        request.setSymbolCode(symbolCode);
        // A null price goes out as an empty string and a null side as a single space, so the
        // preview can still be asked for before the user picks them.
        String priceStr = price != null ? price.toPlainString() : "";
        String sideStr = (side != null) ? side.getSideChar() : " ";
        request.setPrice(priceStr);
        request.setBS(sideStr);
        if (calculateQty) {
            request.setCalculateQty(true);
            request.setConsideration(consideration);
            request.setMarginPercentage(marginPercentage);
            request.setMarginPriceCap(marginPriceCap);
            request.setMarginLimit(marginLimit);
        } else {
            String quantityStr = consideration != null ? consideration.toPlainString() : "";
            request.setQty(quantityStr);
        }
        // Unlike the wider orderPreview overload, orderType and marketID are used here without a
        // null check, so both must be non-null.
        request.setOrderType(orderType.getCode());
        request.setLanguage(mvWinvestPreferenceManager.getLanguage());
        orderPreview(accountCategory, request, new RequestCallback() {

            @Override
            protected void onSuccess(UIModelBase responseData) {
                OrderPlacementPreviewResp resp = (OrderPlacementPreviewResp) onResponseHandle(responseData);
                BigDecimal calculateValue = new BigDecimal(0);
                BigDecimal netAmount = new BigDecimal(0);
                // On a Success status the server's figures are used as they are: net amount
                // always, and the maximum buy quantity only in quantity mode.
                if (resp.getResponseStatus() == ResponseStatus.Success) {
                    netAmount = resp.getNetAmount();
                    if (calculateQty) {
                        calculateValue = resp.getMaxBuyQty();
                    }
                } else {
                    if (calculateQty) {
                        if (price != null && price.compareTo(BigDecimal.ZERO) != 0) {
                            // When the server preview fails, the quantity is estimated locally as
                            // amount / price, rounded down at the configured scale. With a scale of
                            // 2, 1000 / 3 gives 333.33. A null or zero price leaves the value at
                            // zero.
                            calculateValue = consideration.divide(price, WinvestConfig.getInstance().getDefaultDivideScale(), RoundingMode.DOWN);
                        }
                    } else {
                        // In amount mode a failed preview falls back to price times quantity, for
                        // example 12.5 × 400 = 5000.0; the net amount stays zero if either value
                        // is null.
                        if (price != null && consideration != null) {
                            netAmount = price.multiply(consideration);
                        }
                    }
                }
                // Quantity mode fills both the maximum buy and the net amount on the view, while
                // amount mode leaves the maximum buy field untouched.
                if (calculateQty) {
                    mvView.setMaxBuy(calculateValue);
                    mvView.setNetAmt(netAmount);
                } else {
                    mvView.setNetAmt(netAmount);
                }
                mvView.afterSubmit(resp);
            }
        });
    }

    /**
     * Always shows the view's progress state and uses the company ChannelID from config as the
     * channel.
     */
    public void orderPreview(AccountCategory accountCategory, String currencyID, final MarketID marketID, final Side side, final OrderType orderType,
                             final String symbolCode, final BigDecimal price, final BigDecimal consideration) {
        orderPreview(true, accountCategory, (String) WinvestConfig.getInstance().getCompanyProperty("ChannelID"), currencyID,
                marketID, side, orderType, symbolCode, price, consideration);

    }

    /**
     * Asks the server for fees and net amount for the entered order. FNO-channel accounts use
     * their own server channel and also get a premium. Other accounts use the default channel and
     * also get a fee breakdown and a shortfall check.
     */
    public void orderPreview(boolean beforeSubmit, AccountCategory accountCategory, String channelID, final String currencyID, final MarketID marketID, final Side side, final OrderType orderType,
                             final String symbolCode, final BigDecimal price, final BigDecimal consideration) {
        if (beforeSubmit) {
            mvView.beforeSubmit();
        }
        OrderPlacementPreviewReq request = new OrderPlacementPreviewReq();
        if (WinvestConfig.getInstance().getOrderRequestInfoEnable("TransferExchangeEnable")) {
            WinvestConfig.getInstance().getExchangeCurrency().contains(currencyID);
        }
        // A null or empty channelID falls back to the company ChannelID property, so callers can
        // pass an empty value.
        channelID = Utils.isNullOrEmpty(channelID) ? (String) WinvestConfig.getInstance().getCompanyProperty("ChannelID") : channelID;
        request.setQueryBalance(false);
        request.setMarketCode(marketID.getCode());
        request.setSymbolCode(symbolCode);
        request.setChannelID(channelID);
        String priceStr = price != null ? price.toPlainString() : "";
        String quantityStr = consideration != null ? consideration.toPlainString() : "";
        String sideStr = (side != null) ? side.getSideChar() : " ";
        request.setPrice(priceStr);
        request.setQty(quantityStr);
        request.setBS(sideStr);
        // Order type is optional in this preview and is left unset on the request when null.
        if (orderType != null) {
            request.setOrderType(orderType.getCode());
        }
        request.setLanguage(mvWinvestPreferenceManager.getLanguage());
        if (accountCategory.getChannelGroup() == ServerChannelGroup.FNOChannel) {
            ServerChannel serverChannel = getServerChannel(accountCategory);
            ServletFactoryManager.getInstance().enqueue(serverChannel, "WSMobileOrderPreview", request, new RequestCallback() {

                @Override
                protected void onSuccess(UIModelBase responseData) {
                    // The FNO branch judges success with
                    // WinvestServicesValidatorManager.isSuccessStatus and takes a single fee
                    // amount, whereas the other branch compares the status to Success and adds up
                    // a list of fees.
                    OrderPlacementPreviewResp resp = (OrderPlacementPreviewResp) onResponseHandle(responseData);
                    BigDecimal feesValue = new BigDecimal(0);
                    BigDecimal consideration = new BigDecimal(0);
                    if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                        feesValue = resp.getFeeAmt();
                        consideration = resp.getNetAmount();
                    }
                    // Uses the caller's currencyID here; the other branch uses the currency
                    // returned in the response.
                    mvView.setFeesAmount(Utils.trim(currencyID), consideration, feesValue);
                    // The premium is passed to the view even when the status check fails, so the
                    // view may receive whatever the failed response carries.
                    mvView.setPremiun(resp.getPremium());
                    mvView.afterSubmit(resp);
                }
            });
        } else {
            ServletFactoryManager.getInstance().enqueue("WSMobileOrderPreview", request, new RequestCallback() {

                @Override
                protected void onSuccess(UIModelBase responseData) {
                    OrderPlacementPreviewResp resp = (OrderPlacementPreviewResp) onResponseHandle(responseData);
                    boolean transferExchange = false;
                    BigDecimal feesValue = new BigDecimal(0);
                    BigDecimal shortfall = new BigDecimal(0);
                    BigDecimal consideration = new BigDecimal(0);
                    if (resp.getResponseStatus() == ResponseStatus.Success) {
                        shortfall = resp.getShortfall();
                        consideration = resp.getNetAmount();
                        // A transfer of currency is flagged only when the shortfall is below zero.
                        // For a shortfall of -250, ZERO.compareTo(-250) is 1, so the flag is set;
                        // a shortfall of 0 or above leaves it false.
                        if (BigDecimal.ZERO.compareTo(shortfall) > 0) {
                            transferExchange = true;
                        }
                        // Adds up every fee line; fees of 12.50 and 3.00 give 15.50. On a failed
                        // status the total stays zero.
                        for (FeeInfoResp feesInfo : resp.getFees()) {
                            feesValue = feesValue.add(feesInfo.getAmount());
                        }
                    }
                    mvView.setFeesAmount(Utils.trim(resp.getCurrencyID()), consideration, feesValue);
                    mvView.setFeesList(resp.getCurrencyID(), resp.getFees());
                    // The shortfall is passed along whether or not the flag is set, and is zero
                    // when the preview did not succeed.
                    mvView.setTransferExchange(transferExchange, shortfall);
                    mvView.afterSubmit(resp);
                }
            });
        }
    }

    /**
     * Sends a prepared preview request. SecuritiesOptions and IndexFutures accounts go on their
     * own server channel; every other category goes on the default channel. In both branches an
     * error runs the base error handling and then hands the caller a new, empty
     * OrderPlacementPreviewResp through notifySuccess, so the caller has one path for both
     * outcomes. The caller's callback may be null, in which case responses are ignored.
     */
    protected void orderPreview(AccountCategory accountCategory, OrderPlacementPreviewReq request, final RequestCallback requestCallback) {
        if (accountCategory != AccountCategory.SecuritiesOptions && accountCategory != AccountCategory.IndexFutures) {
            ServletFactoryManager.getInstance().enqueue("WSMobileOrderPreview", request, new RequestCallback() {

                @Override
                protected void onError(UIModelBase responseData) {
                    super.onError(responseData);
                    if (requestCallback != null) {
                        requestCallback.notifySuccess(new OrderPlacementPreviewResp());
                    }
                }

                @Override
                protected void onSuccess(UIModelBase responseData) {
                    if (requestCallback != null) {
                        requestCallback.notifySuccess(responseData);
                    }
                }
            });
        } else {
            ServerChannel serverChannel = getServerChannel(accountCategory);
            ServletFactoryManager.getInstance().enqueue(serverChannel, "WSMobileOrderPreview", request, new RequestCallback() {

                @Override
                protected void onError(UIModelBase responseData) {
                    super.onError(responseData);
                    if (requestCallback != null) {
                        requestCallback.notifySuccess(new OrderPlacementPreviewResp());
                    }
                }

                @Override
                protected void onSuccess(UIModelBase responseData) {
                    if (requestCallback != null) {
                        requestCallback.notifySuccess(responseData);
                    }
                }
            });
        }
    }

    /**
     * A null or empty symbol returns before beforeSubmit, so the view is not put into a waiting
     * state that no afterSubmit would end. FNO-channel accounts are looked up as series and all
     * others as stock instruments.
     */
    public void getSymbolInfo(AccountCategory accountCategory, final MarketID marketID, final String symbolName) {
        if (Utils.isNullOrEmpty(symbolName)) {
            return;
        }
        mvView.beforeSubmit();
        if (accountCategory.getChannelGroup() == ServerChannelGroup.FNOChannel) {
            getSeriesInfo(accountCategory, marketID, symbolName);
        } else {
            getInstrumentInfo(marketID, symbolName);
        }
    }

    /**
     * All-or-nothing is always false on this path. The request also carries time in force,
     * extended hours, dividend type and a PTCC reference.
     */
    public void enterOrder(AccountCategory accountCategory, String reSubmit, MarketID marketID, Side side, String instrumentCode, BigDecimal price, BigDecimal quantity,
                           OrderType orderType, String gtdDate, BigDecimal lowestLimitPrice, TriggerSide stopType, BigDecimal stopPrice,
                           TimeInForceType timeInForceType, String extendedHour, String dividendType, String ptccRef) {
        OrderInputReq request = buildOrderInput(reSubmit, marketID, side, instrumentCode, price, quantity, orderType, gtdDate, lowestLimitPrice,
                stopType, stopPrice, false, timeInForceType, extendedHour, dividendType, ptccRef);
        if (orderConfirmType == OrderConfirmType.Mode3) {
            request.setMsgMode(MsgMode.Non);
        }
        doEnterOrder(accountCategory, request);
    }

    /**
     * Variant for orders with position, stop, validity, T+1 and auction settings, built by
     * buildOrderInputWithValidity; it is confirmed and handed off the same way as the simpler
     * overload.
     */
    public void enterOrder(AccountCategory accountCategory, String reSubmit, MarketID marketID, Side side, String instrumentCode, BigDecimal price, BigDecimal quantity,
                           OrderType orderType, String gtdDate, BigDecimal lowestLimitPrice,
                           TriggerSide stopType, BigDecimal stopPrice, String toler, OrderPosition orderPosition, boolean inactive, boolean stopOrder, String stopTime,
                           String stopStep, String stopToler, ValidityType validity, String validityDate,
                           String validityTime, boolean tOne, boolean auctionOrder) {
        OrderInputReq request = buildOrderInputWithValidity(reSubmit, marketID, side, instrumentCode, price, quantity, orderType, gtdDate, lowestLimitPrice,
                stopType, stopPrice, toler, orderPosition, inactive, stopOrder, stopTime, stopStep, stopToler, validity, validityDate, validityTime,
                tOne, auctionOrder);
        if (orderConfirmType == OrderConfirmType.Mode3) {
            request.setMsgMode(MsgMode.Non);
        }
        doEnterOrder(accountCategory, request);
    }

    /**
     * Copies the order's new values into an amendment request. SecuritiesOptions and IndexFutures
     * accounts also get position, stop, validity and inactive settings; for other accounts only
     * the OCO, stop and trigger order types add stop fields. The result goes to doModifyOrder.
     */
    public void modifyOrder(AccountCategory accountCategory, String reSubmit, OrderInfoResp orderInfo) {
        OrderAmendReq request = new OrderAmendReq();
        OrderType orderType = orderInfo.getOrderType();
        request.setMarketCode(orderInfo.getMarketID().getCode());
        request.setSymbol(orderInfo.getSymbolCode());
        request.setOrderType(orderType);
        request.setSide(orderInfo.getSide());
        // A null new price becomes an empty string; the new quantity is passed straight to
        // Utils.replaceNumComma without a null check.
        request.setNewPrice(orderInfo.getNewPrice() != null ? Utils.replaceNumComma(orderInfo.getNewPrice()) : "");
        request.setNewQty(Utils.replaceNumComma(orderInfo.getNewQty()));
        request.setOrderID(orderInfo.getOrderID());
        request.setOrderGroupID(orderInfo.getOrderGroupID());
        request.setLanguage(mvWinvestPreferenceManager.getLanguage());
        if (accountCategory == AccountCategory.SecuritiesOptions || accountCategory == AccountCategory.IndexFutures) {
            request.setPosition(orderInfo.getPosition());
            // The order is sent as inactive when its internal status is any of IAV, IAS or SOI.
            request.setInactive(orderInfo.getInternalStatus() == InternalStatus.IAV || orderInfo.getInternalStatus() == InternalStatus.IAS || orderInfo.getInternalStatus() == InternalStatus.SOI);
            request.setStopOrder(orderInfo.isStopOrder());
            request.setStopPrice(orderInfo.getStopPrice());
            request.setAuctionOrder(orderInfo.isAuctionOrder());
            request.setTPlus1(orderInfo.isTPlus1());
            request.setStopType(orderInfo.getStopOrderType());
            request.setValidity(orderInfo.getValidity());
            request.setValiditydate(orderInfo.getValidityDate());
            // For BullBear stop orders the stop price doubles as the profit step and the stop L
            // price as the loss step, matching how buildOrderInputWithValidity fills these fields
            // on entry.
            if (orderInfo.getStopOrderType() == TriggerSide.BullBear) {
                request.setProfitStep(orderInfo.getStopPrice());
                request.setLossStep(orderInfo.getStopLPrice());
                request.setStopToler(orderInfo.getStopSToler());
            }
        } else if (orderType == OrderType.OCO_ORDER || orderType == OrderType.STOP_ORDER) {
            request.setNewStopPrice(Utils.replaceNumComma(orderInfo.getNewStopPrice()));
            request.setNewLowestLimitPrice(Utils.replaceNumComma(orderInfo.getNewLowestLimitPrice()));
            // For a STOP_ORDER the new price is applied again, and the new lowest limit price is
            // replaced by the new price, so the value set just above is not the one sent.
            if (orderType == OrderType.STOP_ORDER) {
                request.setNewPrice(Utils.replaceNumComma(orderInfo.getNewPrice()));
                request.setNewLowestLimitPrice(Utils.replaceNumComma(orderInfo.getNewPrice()));
            }
        } else if (orderType == OrderType.TRIGGER_ORDER) {
            request.setNewStopPrice(Utils.replaceNumComma(orderInfo.getNewStopPrice()));
        }
        // The resubmit value and the Mode3 message mode are applied after all type-specific
        // fields, so they hold for every order type.
        request.setResubmit(reSubmit);
        if (orderConfirmType == OrderConfirmType.Mode3) {
            request.setMsgMode(MsgMode.Non);
        }
        doModifyOrder(accountCategory, request);
    }

    /**
     * Toggles an order between active and inactive. The flag picks the servlet, and the request
     * always goes on the account's own server channel, whatever its channel group.
     */
    public void doActiveOrder(AccountCategory accountCategory, boolean activeOrder, final MarketID marketID, String instrumentCode, String orderID, String orderGroupID, Side side, OrderType orderType) {
        mvView.beforeSubmit();
        ServerChannel serverChannel = getServerChannel(accountCategory);
        OrderActiveReq request = new OrderActiveReq();
        request.setSymbol(instrumentCode);
        request.setSide(side);
        request.setMarketCode(marketID.getCode());
        request.setOrderType(orderType);
        request.setOrderID(orderID);
        request.setOrderGroupID(orderGroupID);
        request.setLanguage(mvWinvestPreferenceManager.getLanguage());
        String servletName = activeOrder ? "WVFMobileActiveOrderServlet" : "WVFMobileInActiveOrderServlet";
        ServletFactoryManager.getInstance().enqueue(serverChannel, servletName, request, new RequestCallback() {

            @Override
            protected void onSuccess(UIModelBase responseData) {
                ActiveOrderResp resp = (ActiveOrderResp) onResponseHandle(responseData);
                mvView.afterSubmit(resp);
            }
        });
    }

    /**
     * No confirm-mode or resubmit handling is applied here, unlike entry and amendment; the
     * request goes straight to doCancelOrder.
     */
    public void cancelOrder(AccountCategory accountCategory, MarketID marketID, String instrumentCode, String orderID, String orderGroupID, Side side, OrderType orderType) {
        OrderCancelReq request = new OrderCancelReq();
        request.setOrderGroupID(orderGroupID);
        request.setOrderID(orderID);
        request.setMarketCode(marketID.getCode());
        request.setSymbol(instrumentCode);
        request.setOrderType(orderType);
        request.setSide(side);
        request.setLanguage(mvWinvestPreferenceManager.getLanguage());
        doCancelOrder(accountCategory, request);
    }

    /**
     * An empty or null board ID is replaced by a default chosen by market: MAMK gets "ASHR", SZMK
     * gets "ASZR" and any other market gets "MAIN". The query always goes on the Stock channel.
     */
    public void queryMarketStatus(final MarketID marketID, String boardID) {
        if (Utils.isNullOrEmpty(boardID)) {
            if (marketID == MarketID.MAMK) {
                boardID = "ASHR";
            } else if (marketID == MarketID.SZMK) {
                boardID = "ASZR";
            } else {
                boardID = "MAIN";
            }
        }
        MarketStatusReq request = new MarketStatusReq();
        request.setBoardID(boardID);
        request.setMarketCode(marketID.getCode());
        ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, "WSMobileQueryMarketStatusServlet", request, new RequestCallback() {

            @Override
            protected void onSuccess(UIModelBase responseData) {
                // Neither beforeSubmit nor afterSubmit is called for this query, so a failure or
                // an empty list leaves the view unchanged. Only the first market status entry is
                // shown.
                MarketStatusResp resp = (MarketStatusResp) onResponseHandle(responseData, false);
                if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                    if (!Utils.isNullOrEmpty(resp.getMarketStatusList())) {
                        mvView.setMarketStatus(marketID, resp.getMarketStatusList().get(0));
                    }
                }
            }
        });
    }

    /**
     * Looks up a derivatives series through InstrumentCacheManager on the account's channel. The
     * error path sends an empty MultipleSeriesInfoResp to afterSubmit so the view's waiting state
     * still ends.
     */
    private void getSeriesInfo(AccountCategory accountCategory, final MarketID marketID, String instrumentCode) {
        ServerChannel serverChannel = getServerChannel(accountCategory);
        InstrumentCacheManager.getInstance().getInstrumentInfo(serverChannel, marketID, instrumentCode, new RequestCallback() {

            @Override
            protected void onError(UIModelBase responseData) {
                super.onError(responseData);
                mvView.afterSubmit(new MultipleSeriesInfoResp());
            }

            @Override
            protected void onSuccess(UIModelBase responseData) {
                MultipleSeriesInfoResp resp = null;
                // Only a MultipleSeriesInfoResp is accepted; any other response type leaves resp
                // null, and that null is what is passed to the status check and to afterSubmit.
                if (responseData != null && responseData instanceof MultipleSeriesInfoResp) {
                    resp = (MultipleSeriesInfoResp) onResponseHandle(responseData, false);
                }
                int priceDecimal;
                int priceDecimalAuto = FormatManager.PriceQtyFormatter.getDigit(WinvestConfig.getInstance().getPriceFormat(marketID));
                int qtyDecimal;
                int qtyDecimalAuto = FormatManager.PriceQtyFormatter.getDigit(WinvestConfig.getInstance().getQtyFormat(marketID));
                if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                    if (!Utils.isNullOrEmpty(resp.getSeriesInfoList())) {
                        SeriesInfo info = resp.getSeriesInfoList().get(0);
                        // The price decimals come from the series itself, while the quantity
                        // decimals come from the market's configured quantity format.
                        priceDecimal = Utils.parseInt(info.getPriceDecimal());
                        qtyDecimal = qtyDecimalAuto;
                        mvView.setPriceDecimal(priceDecimal);
                        mvView.setQtyDecimal(qtyDecimal);
                        mvView.setInstrumentCode(info.getSymbol(), "", "");
                        mvView.setInstrumentShortName(info.getCommodityDesc());
                        // Series are traded in whole units here, so the lot size is fixed at one,
                        // and the tick value (TradingPLAmount) is passed as the multiplier.
                        mvView.setLotSize(BigDecimal.ONE);
                        // A blank series currency falls back to the market's default currency
                        // code.
                        mvView.setCurrencyCode(Utils.isNullOrEmpty(info.getCurrencyID()) ? marketID.getCurrencyCode() : info.getCurrencyID());
                        mvView.setMultiplier(Utils.parseBigDecimal(info.getTradingPLAmount()));
                        mvView.setSpreadTableCode(info.getSpreadTableCode());
                        mvView.setPriceDenominator(info.getPriceDenominatorKey());
                        mvView.setPreClosePrice(Utils.parseBigDecimal(info.getClosingPrice()));
                        mvView.setStrikePrice(Utils.parseBigDecimal(info.getStrikePriceName()));
                        mvView.setExpirationDate(info.getExpirationDate());
                    }
                }
                mvView.afterSubmit(resp);
            }
        });
    }

    /**
     * Looks up a stock, bond or fund instrument on the Stock channel. Bonds and funds need a
     * second, instrument-master query, and the view is filled only once that query's callback
     * runs. The error path sends an empty InstrumentInfoResp to afterSubmit so the view's waiting
     * state ends.
     */
    private void getInstrumentInfo(final MarketID marketID, final String instrumentCode) {
        InstrumentCacheManager.getInstance().getInstrumentInfo(ServerChannel.Stock, marketID, instrumentCode, new RequestCallback() {

            @Override
            protected void onError(UIModelBase responseData) {
                super.onError(responseData);
                mvView.afterSubmit(new InstrumentInfoResp());
            }

            @Override
            protected void onSuccess(final UIModelBase responseData) {
                final InstrumentInfoResp resp = (InstrumentInfoResp) onResponseHandle(responseData);
                int priceDecimal;
                int priceDecimalAuto;
                int qtyDecimal;
                int qtyDecimalAuto;
                // For BOND and FUND the first response is held in the closure and applied inside
                // the master query's callback. afterSubmit is therefore called once, after both
                // queries, and receives the first response.
                if (marketID == MarketID.BOND || marketID == MarketID.FUND) {
                    queryInstrumentMaster(marketID, instrumentCode, new RequestCallback() {

                        @Override
                        protected void onSuccess(UIModelBase masterData) {
                        	InstrumentMasterEnquiryResp instrumentMasterEnquiryResp = (InstrumentMasterEnquiryResp) onResponseHandle(masterData, false);
                            int priceDecimal;
                            int priceDecimalAuto = FormatManager.PriceQtyFormatter.getDigit(WinvestConfig.getInstance().getPriceFormat(marketID));
                            int qtyDecimal;
                            int qtyDecimalAuto = FormatManager.PriceQtyFormatter.getDigit(WinvestConfig.getInstance().getQtyFormat(marketID));
                            // The first lookup's status decides whether the view is filled. The
                            // master response only adds the dividend type and the bond and fund
                            // details, and is used only when it succeeds and has at least one
                            // entry.
                            if (WinvestServicesValidatorManager.isSuccessStatus(responseData)) {
                                // Blank decimals in the response fall back to the digits of the
                                // market's configured format. For example, an empty price decimal
                                // uses the digit count of the market's price format, while "3"
                                // gives 3.
                                priceDecimal = !Utils.isNullOrEmpty(resp.getPriceDecimal()) ? Utils.parseInt(resp.getPriceDecimal()) : priceDecimalAuto;
                                qtyDecimal = !Utils.isNullOrEmpty(resp.getQtyDecimal()) ? Utils.parseInt(resp.getQtyDecimal()) : qtyDecimalAuto;
                                mvView.setPrimaryCurrencyID(resp.getPrimaryCurrencyID());
                                mvView.setPriceDecimal(priceDecimal);
                                mvView.setQtyDecimal(qtyDecimal);
                                InstrumentMasterInfoResp instrumentMasterInfoResp = null;
                                String dividendType = "";
                                if (WinvestServicesValidatorManager.isSuccessStatus(instrumentMasterEnquiryResp) && !Utils.isNullOrEmpty(instrumentMasterEnquiryResp.getInstrumentList())) {
                                    instrumentMasterInfoResp = instrumentMasterEnquiryResp.getInstrumentList().get(0);
                                    dividendType = instrumentMasterInfoResp.getDividendType();
                                }
                                mvView.setInstrumentCode(resp.getInstrumentCode(), resp.getBaseAsset(), dividendType);
                                mvView.setInstrumentShortName(resp.getShortNameBy(mvWinvestPreferenceManager.getLanguage()));
                                mvView.setLotSize(resp.getLotSize());
                                mvView.setCurrencyCode(resp.getCurrencyID());
                                String spreadCode = resp.getSpreadTableCode();
                                mvView.setSpreadTableCode(spreadCode);
                                // The spread list is always fetched for the Securities category,
                                // whatever the market, keyed by the instrument's spread table
                                // code.
                                spreadPriceList = RuntimeData.getInstance().getSpreadPrice(AccountCategory.Securities, spreadCode);
                                // Bond and fund details, and the previous closing price, are set
                                // only when the master query returned an entry; otherwise the view
                                // keeps its earlier values for them.
                                if (instrumentMasterInfoResp != null) {
                                	mvView.setInstrumentIssuerName(Utils.trim(instrumentMasterInfoResp.getBondIssuerName()));
                                	mvView.setMinDenomination(instrumentMasterInfoResp.getBondMinDenomination());
                                	mvView.setBondCouponRate(instrumentMasterInfoResp.getBondCouponRate());
                                	mvView.setBondCouponFrequency(instrumentMasterInfoResp.getBondCouponFrequency());
                                	mvView.setBondMaturityDate(instrumentMasterInfoResp.getBondMaturityDate());
                                	mvView.setPreClosePrice(instrumentMasterInfoResp.getClosingPrice());
                                	mvView.setFundMinSubscriptionAmt(instrumentMasterInfoResp.getFundMinSubscriptionAmt());
                                }
                            }
                            mvView.afterSubmit(responseData);
                        }
                    });
                } else {
                    // For markets other than BOND and FUND the view is filled straight away from
                    // the single response. This path also sets the internal market status and
                    // passes an empty dividend type.
                    priceDecimalAuto = FormatManager.PriceQtyFormatter.getDigit(WinvestConfig.getInstance().getPriceFormat(marketID));
                    qtyDecimalAuto = FormatManager.PriceQtyFormatter.getDigit(WinvestConfig.getInstance().getQtyFormat(marketID));
                    if (WinvestServicesValidatorManager.isSuccessStatus(responseData)) {
                        priceDecimal = !Utils.isNullOrEmpty(resp.getPriceDecimal()) ? Utils.parseInt(resp.getPriceDecimal()) : priceDecimalAuto;
                        qtyDecimal = !Utils.isNullOrEmpty(resp.getQtyDecimal()) ? Utils.parseInt(resp.getQtyDecimal()) : qtyDecimalAuto;
                        mvView.setInternalMarketStatus(resp.getMarketID(), resp.getBoardID(), resp.getInternalMarketStatus());
                        mvView.setPrimaryCurrencyID(resp.getPrimaryCurrencyID());
                        mvView.setPriceDecimal(priceDecimal);
                        mvView.setQtyDecimal(qtyDecimal);
                        mvView.setInstrumentCode(resp.getInstrumentCode(), resp.getBaseAsset(), "");
                        mvView.setInstrumentShortName(resp.getShortNameBy(mvWinvestPreferenceManager.getLanguage()));
                        mvView.setLotSize(resp.getLotSize());
                        mvView.setCurrencyCode(resp.getCurrencyID());
                        String spreadCode = resp.getSpreadTableCode();
                        mvView.setSpreadTableCode(spreadCode);
                        spreadPriceList = RuntimeData.getInstance().getSpreadPrice(AccountCategory.Securities, spreadCode);
                    }
                    mvView.afterSubmit(responseData);
                }
            }
        });
    }

    /**
     * Builds an entry request with position, stop, validity and auction fields. Null market,
     * symbol, price, quantity, stop price, tolerance and stop tolerance become empty strings
     * before formatting. The lowest limit price is stored as the BigDecimal given, so it may be
     * null.
     */
    private OrderInputReq buildOrderInputWithValidity(String reSubmit, MarketID marketID, Side side, String instrumentCode, BigDecimal price, BigDecimal quantity,
                                                      OrderType orderType, String gtdDate, BigDecimal lowestLimitPrice,
                                                      TriggerSide stopType, BigDecimal stopPrice, String toler, OrderPosition orderPosition, boolean inactive
            , boolean stopOrder, String stopTime, String stopStep, String stopToler, ValidityType validity, String validityDate,
                                                      String validityTime, boolean tOne, boolean auctionOrder) {
        OrderInputReq request = new OrderInputReq();
        String marketCode = (marketID != null) ? marketID.getCode() : "";
        String instrumentCodeStr = (instrumentCode != null) ? instrumentCode : "";
        String priceStr = (price != null) ? price.toPlainString() : "";
        String quantityStr = (quantity != null) ? quantity.toPlainString() : "";
        String stopPriceStr = (stopPrice != null) ? stopPrice.toPlainString() : "";
        String lowestLimitPriceStr = (lowestLimitPrice != null) ? lowestLimitPrice.toPlainString() : "";
        String tolerStr = (toler != null) ? toler : "";
        String stopTolerStr = (stopToler != null) ? stopToler : "";
        request.setSide(side);
        request.setMarketCode(marketCode);
        request.setSymbol(instrumentCodeStr);
        request.setPrice(Utils.replaceNumComma(priceStr));
        request.setQuantity(Utils.replaceNumComma(quantityStr));
        request.setOrderType(orderType);
        request.setStopPrice(Utils.replaceNumComma(stopPriceStr));
        request.setStopType(stopType);
        request.setLowestLimitPrice(lowestLimitPrice);
        request.setGtd(gtdDate);
        request.setToler(Utils.replaceNumComma(tolerStr));
        request.setPosition(orderPosition);
        request.setInactive(inactive);
        request.setStopOrder(stopOrder);
        request.setValidity(validity);
        request.setValiditydate(validityDate);
        request.setValiditytime(validityTime);
        request.setTPlus1(tOne);
        request.setAuctionOrder(auctionOrder);
        // For BullBear orders the stop price is reused as the profit step and the lowest limit
        // price as the loss step. The loss step is sent without Utils.replaceNumComma and is an
        // empty string when the price is null.
        if (stopType == TriggerSide.BullBear) {
            request.setProfitStep(Utils.replaceNumComma(stopPriceStr));
            request.setLossStep(lowestLimitPriceStr);
        }
        request.setStopTime(stopTime);
        request.setStopStep(stopStep);
        request.setStopToler(Utils.replaceNumComma(stopTolerStr));
        request.setLanguage(mvWinvestPreferenceManager.getLanguage());
        request.setReSubmit(reSubmit);
        return request;
    }

    /**
     * Builds a plain entry request. The boolean all-or-nothing becomes "Y" or "N", and a null
     * extended-hours value becomes an empty string. Remark, contact phone, routing, odd lot and
     * mark-up spread are filled with fixed values.
     */
    private OrderInputReq buildOrderInput(String reSubmit, MarketID marketID, Side side, String instrumentCode, BigDecimal price, BigDecimal quantity,
                                          OrderType orderType, String gtdDate, BigDecimal lowestLimitPrice,
                                          TriggerSide orderTriggerType, BigDecimal orderTriggerPrice, boolean allorNothing, TimeInForceType timeInForce, String extendedHour, String dividendType, String ptccRef) {
        String marketCode = (marketID != null) ? marketID.getCode() : "";
        String instrumentCodeStr = (instrumentCode != null) ? instrumentCode : "";
        String priceStr = (price != null) ? price.toPlainString() : "";
        String quantityStr = (quantity != null) ? quantity.toPlainString() : "";
        String orderTriggerPriceStr = (orderTriggerPrice != null) ? orderTriggerPrice.toPlainString() : "";
        String allorNothingValue = allorNothing ? "Y" : "N";
        String extendedHourValue = (extendedHour != null) ? extendedHour : "";
        OrderInputReq request = new OrderInputReq();
        request.setSide(side);
        request.setMarketCode(marketCode);
        request.setSymbol(instrumentCodeStr);
        request.setPrice(Utils.replaceNumComma(priceStr));
        request.setQuantity(Utils.replaceNumComma(quantityStr));
        request.setOrderType(orderType);
        request.setStopPrice(Utils.replaceNumComma(orderTriggerPriceStr));
        request.setStopType(orderTriggerType);
        request.setLowestLimitPrice(lowestLimitPrice);
        request.setGtd(gtdDate);
        request.setAllorNothing(allorNothingValue);
        request.setTimeInForce(timeInForce);
        request.setLanguage(mvWinvestPreferenceManager.getLanguage());
        request.setRemark("");
        request.setContactPhone("");
        request.setRouting("BIX1");
        request.setIsOddlot("N");
        request.setReSubmit(reSubmit);
        request.setExtendedHour(extendedHourValue);
        request.setMarkUpSpread("0");
        request.setDividendType(dividendType);
        // An order detail list is always attached, possibly empty. It holds a single PTCCREF entry
        // with the caller's ptccRef only when the config says PTCC is supported for this market
        // and side.
        List<OrderDetailReq> orderDetail = new ArrayList<OrderDetailReq>();
        if (WinvestConfig.getInstance().checkSupportPTCC(marketID, side, false)) {
            OrderDetailReq detail = new OrderDetailReq();
            detail.setName("PTCCREF");
            detail.setValue(ptccRef);
            orderDetail.add(detail);
        }
        request.setOrderDetailList(orderDetail);
        return request;
    }
}
