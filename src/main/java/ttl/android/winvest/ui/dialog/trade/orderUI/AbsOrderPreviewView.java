/*
 * Provides the shared base for order preview panels, plus static factories that choose which
 * concrete header, body or footer panel to show for an order. Each factory reads the order's
 * TradeCommand, then the account category, the market and, for non-securities accounts, the series
 * type derived from the symbol. It builds one subclass, forwards the price, gross amount and
 * quantity formats, and then attaches the account category and the order. handleValidityDate
 * combines market and configuration switches into the validity text that subclasses display
 * through setGtdViewValue and setGtdLabelView, and it records the chosen good-till date in
 * mvGtdValue.
 */
package ttl.android.winvest.ui.dialog.trade.orderUI;

import android.content.Context;
import android.util.AttributeSet;

import com.welnerix.log.Logr;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.util.Calendar;
import java.util.Date;

import ttl.android.utility.AppUtils;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.enums.SeriesType;
import ttl.android.winvest.model.enums.TimeInForceType;
import ttl.android.winvest.model.enums.TradeCommand;
import ttl.android.winvest.model.enums.ValidityType;
import ttl.android.winvest.model.ui.config.MarketFling;
import ttl.android.winvest.model.ui.config.OrderTypeTabInfo;
import ttl.android.winvest.model.ui.order.OrderConfirmResp;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.dialog.trade.orderUI.cancel.BondCancelOrderPreviewView;
import ttl.android.winvest.ui.dialog.trade.orderUI.cancel.CommonCancelOrderPreviewFooter;
import ttl.android.winvest.ui.dialog.trade.orderUI.cancel.CommonCancelOrderPreviewHeader;
import ttl.android.winvest.ui.dialog.trade.orderUI.cancel.FundsCancelOrderPreviewView;
import ttl.android.winvest.ui.dialog.trade.orderUI.cancel.StockCancelOrderPreviewView;
import ttl.android.winvest.ui.dialog.trade.orderUI.modify.CommonModifyPreviewFooter;
import ttl.android.winvest.ui.dialog.trade.orderUI.modify.FnoModifyOrderPreviewHeader;
import ttl.android.winvest.ui.dialog.trade.orderUI.modify.StockModifyOrderPreviewHeader;
import ttl.android.winvest.ui.dialog.trade.orderUI.modify.StockModifyOrderPreviewView;
import ttl.android.winvest.ui.dialog.trade.orderUI.place.BondPlaceOrderPreviewView;
import ttl.android.winvest.ui.dialog.trade.orderUI.place.CommonPlaceOrderPreviewHeader;
import ttl.android.winvest.ui.dialog.trade.orderUI.place.StockPlaceOrderPreviewView;
import ttl.android.winvest.ui.order.activity.detail.AbsOrderConfirmView;

/**
 * Generic over the confirmation response type; every concrete preview must supply how the validity
 * row's value and label are rendered.
 */
public abstract class AbsOrderPreviewView<T extends OrderConfirmResp> extends AbsOrderConfirmView<T> implements
        IDialogDismissListener {

    /**
     * Good-till date chosen by handleValidityDate as a yyyy-MM-dd string, reset to empty whenever
     * the order ends up shown as a day order, so an empty value means no GTD applies.
     */
    protected String mvGtdValue                     = "";

    public AbsOrderPreviewView(Context context) {
        super(context);
    }

    /**
     * Debug trace with a fixed prefix, written only when isTest() returns true; callers still
     * build the message string before the check.
     */
    protected static void Loge(String msg) {
        if(isTest()){
            Logr.e("OrderPreivew -> " + msg);
        }
    }

    public AbsOrderPreviewView(Context context, AccountCategory categoryType,
            T orderInfoResp) {
        super(context, categoryType, orderInfoResp);
    }

    public AbsOrderPreviewView(Context context, T orderInfoResp) {
        super(context, orderInfoResp);
    }

    public AbsOrderPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsOrderPreviewView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * No-op hook; subclasses that need extra setup override it.
     */
    protected void initView(Context context) {
    }

    /**
     * Dismissal callbacks are ignored at this level.
     */
    @Override
    public void onAfterDismiss(DialogType type, Object viewValue) {
    }

    // Handle Validity Date
    protected void handleValidityDate() {
        // Starts as the localized day-order label; every non-VA branch outside options and futures
        // accounts that cannot produce a specific date falls back to it.
        String validityRequiredGtdValue = getLabelString("label_day_order");

        // Options and futures accounts show the order validity
        if (AccountCategory.SecuritiesOptions == mvAccountCategory || AccountCategory.IndexFutures == mvAccountCategory) {
            // For these account categories the text comes from the order's own validity rather
            // than from market configuration, and mvGtdValue is left untouched.
            ValidityType validity = mvOrderInfoResp.getValidity();
            String validityValue = "";
            if (validity != null) {
                if (ValidityType.DATE == validity) {
                    // A DATE validity carries its day as a string, which is parsed and re-emitted
                    // as yyyy-MM-dd; a null validity leaves the row empty rather than showing the
                    // day-order label.
                    validityValue = FormatManager.DateFormatter.DateToStringFormat(DateUtility.strToDate(mvOrderInfoResp.getValidityDate()), "yyyy-MM-dd");
                } else {
                    validityValue = getLabelString(validity.getLabelID());
                }
            }
            setGtdViewValue(validityValue);

        } else {

            // VA markets show the time in force instead
            if (mvOrderInfoResp.getMarketID().isVAMarket()) {
                // The row's label is replaced, so the same widget shows time in force for these
                // markets.
                setGtdLabelView(getLabelString("label_timeinforce"));
                TimeInForceType tiftype = mvOrderInfoResp.getTimeInForce();
                // A missing or UNKNOW time in force is shown as a dash.
                if (tiftype == null || tiftype == TimeInForceType.UNKNOW) {
                    setGtdViewValue("-");
                } else {
                    setGtdViewValue(getLabelString(tiftype.getLabelID()));
                }

            } else {
                OrderType orderType = mvOrderInfoResp.getOrderType();
                MarketID marketId = mvOrderInfoResp.getMarketID();

                // Two switches drive the rest. DisplayGTD chooses between showing a GTD and
                // showing the trade date. CurrentTradeDate makes a date equal to the current trade
                // date display as a day order.
                boolean isDisplayGTD = WinvestConfig.getInstance().getOrderRequestInfoEnable("DisplayGTD");
                boolean isAcceptCurrentTradeDate = WinvestConfig.getInstance().getOrderRequestInfoEnable("CurrentTradeDate");
                if (isDisplayGTD) {
                    // GTDOrder is only checked when DisplayGTD is enabled
                    boolean isEnableGTDOrder = WinvestConfig.getInstance().getOrderRequestInfoEnable("GTDOrder");
                    if (isEnableGTDOrder) {

                        // Market-level setting: a market whose entry disables GTD always shows a
                        // day order, whatever the order type allows; a missing entry does not
                        // block GTD.
                        MarketFling marketFling = WinvestConfig.getInstance().getMarketFling(marketId.getCode());

                        // Per-order-type settings, looked up by the enum name; they decide whether
                        // this market allows GTD for the type and whether a date is mandatory.
                        OrderTypeTabInfo orderTypeTabInfo = WinvestConfig.getInstance().getOrderTypeTabInfo(orderType.name());
                        if (marketFling != null && !marketFling.getGTD()) {
                            mvGtdValue = "";
                            setGtdViewValue(validityRequiredGtdValue);
                        } else if (orderTypeTabInfo != null && orderTypeTabInfo.isGTD(marketId)) {

                            // An optional GTD left blank on the order means a day order; otherwise
                            // the order's good-till date is formatted and used both for mvGtdValue
                            // and for the display.
                            if (!orderTypeTabInfo.isGTDRequired()
                                    && Utils.isNullOrEmpty(mvOrderInfoResp.getGoodTillDateString())) {
                                mvGtdValue = "";
                                setGtdViewValue(validityRequiredGtdValue);
                            } else {
                                mvGtdValue = FormatManager.DateFormatter.DateToStringFormat(mvOrderInfoResp.getGoodTillDate(),
                                        "yyyy-MM-dd");
                                validityRequiredGtdValue = FormatManager.DateFormatter.DateToStringFormat(mvOrderInfoResp.getGoodTillDate(), "yyyy-MM-dd");

                                // Collapses a GTD that equals the market's current trade date into
                                // a day order. For example, a GTD on the same calendar day as the
                                // trade date displays the day-order label and clears mvGtdValue,
                                // while any later day keeps the yyyy-MM-dd text.
                                if (isAcceptCurrentTradeDate) {
                                    Date goodtillDate = mvOrderInfoResp.getGoodTillDate();
                                    if (goodtillDate != null) {

                                        Date tradeDate = RuntimeData.getInstance().getCurrentTradeDate(mvOrderInfoResp.getMarketID());

                                        // Defaults to now, but the comparison below only runs when
                                        // a trade date exists, so that default is never compared.
                                        Calendar currentTradeDateCal = Calendar.getInstance();
                                        if (tradeDate != null) {
                                            currentTradeDateCal.setTime(tradeDate);
                                        }

                                        Calendar gtCal = Calendar.getInstance();
                                        gtCal.setTime(goodtillDate);

                                        // A GTD on the current trade date is shown as a day order
                                        if (tradeDate != null && Utils.sameDate(currentTradeDateCal, gtCal)) {
                                            validityRequiredGtdValue = getLabelString("label_day_order");
                                            mvGtdValue = "";
                                        }

                                    }
                                }

                                setGtdViewValue(validityRequiredGtdValue);
                            }

                        } else {
                            // No settings for this order type, or GTD not offered for it in this
                            // market, so the order is a day order.
                            mvGtdValue = "";
                            setGtdViewValue(validityRequiredGtdValue);
                        }

                    } else {
                        // GTDOrder disabled: day order, with no good-till date kept.
                        mvGtdValue = "";
                        setGtdViewValue(validityRequiredGtdValue);
                    }
                } else {
                    // With GTD display off, the row shows the market's current trade date; it
                    // shows the day-order label instead when CurrentTradeDate is set or no trade
                    // date is known.
                    Date tradeDate = RuntimeData.getInstance().getCurrentTradeDate(marketId);
                    if (tradeDate != null) {
                        mvGtdValue = "";
                        String strDateFormat = FormatManager.DateFormatter.DateToStringFormat(tradeDate, "yyyy-MM-dd");

                        if (isAcceptCurrentTradeDate) {
                            strDateFormat = validityRequiredGtdValue;
                        }
                        setGtdViewValue(strDateFormat);

                    } else {
                        setGtdViewValue(validityRequiredGtdValue);
                    }
                }


            }
        }
    }

    /**
     * Get Validity Type Value
     * Default is DAY
     */
    protected String getValidityTypeValue(ValidityType validityType) {
        // Null and UNKNOW both fall back to the DAY label; any other value uses its own label ID.
        String validityId = ValidityType.DAY.getLabelID();
        if (validityType != null && validityType != ValidityType.UNKNOW) {
            validityId = validityType.getLabelID();
        }
        return getLabelString(validityId);
    }

    /**
     * Receives the validity text; handleValidityDate calls it exactly once on every path.
     */
    protected abstract void setGtdViewValue(String validityRequiredGtdValue);

    /**
     * Called here only for VA markets, to retitle the validity row as time in force.
     */
    protected abstract void setGtdLabelView(String label);
    /**
     * Static method to return the Order Preview Footer based on Command
     *
     * @param context                   context
     * @param accountCategory           AccountCategory
     * @param resp                      OrderInfoResp
     * @param priceFormat               String
     * @param qtyFormat                 String
     * @param grossAmountFormat         String
     *
     * @return Abs OrderPreviewFooter
     */
    public static AbsOrderPreviewView getOrderPreviewFooter(Context context, AccountCategory accountCategory, OrderInfoResp resp,
                                                            String priceFormat, String qtyFormat, String grossAmountFormat) {
        // Can return null: enter orders get no footer, nor do cancels in the FUND market, and
        // neither does any unlisted command, so callers must check the result.
        AbsOrderPreviewView view = null;
        TradeCommand tradeCommand = resp.getCommand();

        Loge("For OrderPreview Footer");
        if (tradeCommand == TradeCommand.EnterOrder || tradeCommand == TradeCommand.EnterComfirmOrder) {
            Loge(" ->Footer To Enter Order, But Nothing");
        } else if (tradeCommand == TradeCommand.ModifyOrder || tradeCommand == TradeCommand.ModifyComfirmOrder
            || tradeCommand == TradeCommand.SwitchInactive) {
            // Modify and SwitchInactive share one footer; the ternary in the log only picks the
            // trace text.
            view = new CommonModifyPreviewFooter(context);
            Loge(new StringBuilder().append(" ->Footer To ").append((tradeCommand == TradeCommand.ModifyOrder || tradeCommand == TradeCommand.ModifyComfirmOrder)?"[Modify Order]":"[Switch Inactive Order]").toString());
        } else if (tradeCommand == TradeCommand.CancelOrder || tradeCommand == TradeCommand.CancelComfirmOrder) {
            Loge(" ->Footer To Cancel Order");
            CommonCancelOrderPreviewFooter commonCancelOrderPreviewFooter =new CommonCancelOrderPreviewFooter(context);
            if (resp.getMarketID()==MarketID.FUND){
                view=null;
            }else {
                view=commonCancelOrderPreviewFooter;
            }
        }

        // Formats are forwarded in the order price, gross amount, quantity, and only then are the
        // account category and order attached.
        if (view != null) {
            view.setPriceQtyFormat(priceFormat, grossAmountFormat, qtyFormat);
            view.setOrderInfoResp(accountCategory, resp);
        }
        return view;
    }

    /**
     * Static method to return the Order Preview Header based on Command
     *
     * @param context                   context
     * @param accountCategory           AccountCategory
     * @param resp                      OrderInfoResp
     * @param priceFormat               String
     * @param qtyFormat                 String
     * @param grossAmountFormat         String
     *
     * @return Abs OrderPreviewHeader
     */
    public static AbsOrderPreviewView getOrderPreviewHeader(Context context, AccountCategory accountCategory, OrderInfoResp resp,
            String priceFormat, String qtyFormat, String grossAmountFormat) {
        // Returns null for FUND cancels and for any command outside enter, modify, SwitchInactive
        // and cancel.
        AbsOrderPreviewView view = null;
        TradeCommand tradeCommand = resp.getCommand();

        Loge("For OrderPreview Header");
        if (tradeCommand == TradeCommand.EnterOrder || tradeCommand == TradeCommand.EnterComfirmOrder) {
            Loge(" ->Header To Enter Order");
            view = new CommonPlaceOrderPreviewHeader(context);
        } else if (tradeCommand == TradeCommand.CancelOrder || tradeCommand == TradeCommand.CancelComfirmOrder) {
            Loge(" ->Header To Cancel Order");
            CommonCancelOrderPreviewHeader commonCancelOrderPreviewHeader =new CommonCancelOrderPreviewHeader(context);
            if (resp.getMarketID()==MarketID.FUND){
                view=null;
            }else {
                view=commonCancelOrderPreviewHeader;
            }

        }else if (tradeCommand == TradeCommand.ModifyOrder || tradeCommand == TradeCommand.ModifyComfirmOrder
                || tradeCommand == TradeCommand.SwitchInactive){

            String auditLabel="[Modify Order]";
            // Securities accounts always get the stock modify header; other accounts choose by
            // market and series type.
            if (accountCategory == AccountCategory.Securities) {
                Loge(new StringBuilder().append(" ->Header [Stock] To ")
                        .append((tradeCommand == TradeCommand.ModifyOrder || tradeCommand == TradeCommand.ModifyComfirmOrder)?
                                auditLabel
                                :"[Switch Inactive Order]").toString());
                StockModifyOrderPreviewHeader headerView = new StockModifyOrderPreviewHeader(context);

                view = headerView;
            } else {
                // For StockOOP Order

                MarketID marketId = resp.getMarketID();

                // Series type comes from market and symbol. For example, an HKEX symbol classed as
                // OOP gets the stock header, while any other series on HKEX, or any symbol on
                // another market, gets the futures-and-options header.
                SeriesType seriesType  = AppUtils.checkSeriesType(marketId, resp.getSymbolCode());

                // StockOOP applies for HKEX only
                if(marketId==MarketID.HKEX){
                    if(seriesType==SeriesType.OOP){
                        Loge(new StringBuilder().append(" ->Header [StockOOP] To ")
                                .append((tradeCommand == TradeCommand.ModifyOrder || tradeCommand == TradeCommand.ModifyComfirmOrder)?
                                        auditLabel
                                        :"[Switch Inactive Order]").toString());
                        view = new StockModifyOrderPreviewHeader(context);
                    }else{
                        Loge(new StringBuilder().append(" ->Header [FUT] To ")
                                .append((tradeCommand == TradeCommand.ModifyOrder || tradeCommand == TradeCommand.ModifyComfirmOrder)?
                                        auditLabel
                                        :"[Switch Inactive Order]").toString());
                        view = new FnoModifyOrderPreviewHeader(context);
                    }
                }else{
                    Loge(new StringBuilder().append(" ->Header [FUT] To ")
                            .append((tradeCommand == TradeCommand.ModifyOrder || tradeCommand == TradeCommand.ModifyComfirmOrder)?
                                    auditLabel
                                    :"[Switch Inactive Order]").toString());
                    view = new FnoModifyOrderPreviewHeader(context);
                }
            }
        }

        if (view != null) {
            view.setPriceQtyFormat(priceFormat, grossAmountFormat, qtyFormat);
            view.setOrderInfoResp(accountCategory, resp);
        }
        return view;
    }

    /**
     * Static method to return the Order Preview View based on Command
     *
     * @param context                   context
     * @param accountCategory           AccountCategory
     * @param resp                      OrderInfoResp
     * @param priceFormat               String
     * @param qtyFormat                 String
     * @param grossAmountFormat         String
     *
     * @return Abs OrderPreview
     */
    public static AbsOrderPreviewView getOrderPreviewView(Context context, AccountCategory accountCategory, OrderInfoResp resp,
            String priceFormat, String qtyFormat, String grossAmountFormat) {
        // Unlike the header and footer factories, this never returns null: an unmatched command,
        // or a null from the series-type lookup, falls back to StockPlaceOrderPreviewView.
        AbsOrderPreviewView view = null;
        TradeCommand tradeCommand = resp.getCommand();

        Loge("For OrderPreview");
        if (tradeCommand == TradeCommand.EnterOrder || tradeCommand == TradeCommand.EnterComfirmOrder) {
            // For securities the stock place view is the default, replaced for the FUND and BOND
            // markets.
            if (accountCategory == AccountCategory.Securities) {
                Loge("Stock -> To Enter Order");
                view = new StockPlaceOrderPreviewView(context);
                if (resp.getMarketID() == MarketID.FUND) {
                    view = new FundsOrderPreviewView(context);
                }else if (resp.getMarketID() == MarketID.BOND) {
                    view = new BondPlaceOrderPreviewView(context);
                }
            } else {
                // Non-securities accounts are routed by series type for every command group.
                view = getOrderPreviewViewFromSymbolType(context, resp, tradeCommand, resp.getMarketID(), resp.getSymbolCode());
            }
        } else if (tradeCommand == TradeCommand.ModifyOrder || tradeCommand == TradeCommand.ModifyComfirmOrder
                || tradeCommand == TradeCommand.SwitchInactive) {
            if (accountCategory == AccountCategory.Securities) {
                Loge(new StringBuilder().append("Stock -> To ")
                        .append((tradeCommand == TradeCommand.ModifyOrder || tradeCommand == TradeCommand.ModifyComfirmOrder)?
                                "[Modify Order]" :"[Switch Inactive Order]").toString());
                view = new StockModifyOrderPreviewView(context);
                if (resp.getMarketID()==MarketID.BOND){
                    view = new BondCancelOrderPreviewView(context);
                }
            } else {
                view = getOrderPreviewViewFromSymbolType(context, resp, tradeCommand, resp.getMarketID(), resp.getSymbolCode());
            }
        } else if (tradeCommand == TradeCommand.CancelOrder || tradeCommand == TradeCommand.CancelComfirmOrder) {
            if (accountCategory == AccountCategory.Securities) {
                Loge("Stock -> To Cancel Order");
                view = new StockCancelOrderPreviewView(context);

                // FUND and BOND markets get their own cancel views; other markets keep the stock
                // cancel view.
                if (resp.getMarketID() == MarketID.FUND) {
                    view = new FundsCancelOrderPreviewView(context);
                }else if (resp.getMarketID()==MarketID.BOND){
                    view = new BondCancelOrderPreviewView(context);
                }
            } else {
                view = getOrderPreviewViewFromSymbolType(context, resp, tradeCommand, resp.getMarketID(), resp.getSymbolCode());
            }
        }

        if (view == null) {
            view = new StockPlaceOrderPreviewView(context);
        }

        // The body is configured exactly like the header and footer, formats first and then the
        // order.
        view.setPriceQtyFormat(priceFormat, grossAmountFormat, qtyFormat);
        view.setOrderInfoResp(accountCategory, resp);
        return view;
    }

    protected static AbsOrderPreviewView getOrderPreviewViewFromSymbolType(Context context, OrderInfoResp resp,
                                                                           TradeCommand tradeCommand, MarketID marketId, String symbolCode) {
        // Chooses the body for non-securities accounts; the same symbol can yield different views
        // depending on the market.
        SeriesType seriesType = AppUtils.checkSeriesType(marketId, symbolCode);

        // Handle StockOOP Case for HKEX
        if (marketId == MarketID.HKEX && seriesType == SeriesType.OOP) {

            // HKEX OOP orders reuse the stock views; a command outside the three groups falls
            // through and returns null.
            Loge("StockOOP ->" + seriesType.getCode());
            if (tradeCommand == TradeCommand.EnterOrder || tradeCommand == TradeCommand.EnterComfirmOrder) {
                Loge(" -> To Enter Order");
                return new StockPlaceOrderPreviewView(context);
            } else if (tradeCommand == TradeCommand.ModifyOrder || tradeCommand == TradeCommand.ModifyComfirmOrder
                    || tradeCommand == TradeCommand.SwitchInactive) {
                Loge(new StringBuilder().append(" -> To ")
                        .append((tradeCommand == TradeCommand.ModifyOrder || tradeCommand == TradeCommand.ModifyComfirmOrder
                                ? "[Modify Order]" : "[Switch Inactive Order]")).toString());
                return new StockModifyOrderPreviewView(context);
            } else if (tradeCommand == TradeCommand.CancelOrder || tradeCommand == TradeCommand.CancelComfirmOrder) {
                Loge(" -> To Cancel Order");
                return new StockCancelOrderPreviewView(context);

            }
        } else if (seriesType == SeriesType.OOF || seriesType == SeriesType.FUT || seriesType == SeriesType.OOP) {
            // OOF and FUT on any market, and OOP outside HKEX, use the futures view, which is
            // built with the order already passed in; OOP on HKEX never reaches here because the
            // branch above catches it.
            Loge("FUT ->" + seriesType.getCode());
            return new FutOrderPreviewView(context, resp);
        }

        // Any other series type yields null, which getOrderPreviewView replaces with the stock
        // place view.
        return null;
    }
}
