/*
 * Base view for order confirmation and detail screens: it reads display formats and flags from
 * company configuration, inflates a layout and fills its widgets from a typed order response.
 * Construction runs initView, which reads the config properties, inflates the root layout, then
 * calls the subclass hooks findViewById, initTheme and setListener in that order. setOrderInfoResp
 * later stores the account category and response, recomputes price, amount, average-price and
 * quantity formats for the response's market, then hands the response to the subclass
 * setOrderInfo. The static getOrderConfirmView factory picks a concrete subclass from the trade
 * command, account category and market ID, and shared helpers build label, good-till, click and
 * fractional-price values.
 */
package ttl.android.winvest.ui.order.activity.detail;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;

import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.FastClickUtil;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

import ttl.android.winvest.WinCenterConsoleManager;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.InternalStatus;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.enums.TradeCommand;
import ttl.android.winvest.model.enums.ValidityType;
import ttl.android.winvest.model.ui.config.MarketFling;
import ttl.android.winvest.model.ui.config.OrderTypeTabInfo;
import ttl.android.winvest.model.ui.order.OrderConfirmResp;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.dialog.trade.orderUI.AbsOrderPreviewView;
import ttl.android.winvest.ui.dialog.trade.orderUI.BondOrderPreviewView;
import ttl.android.winvest.ui.dialog.trade.orderUI.FundsOrderPreviewView;
import ttl.android.winvest.ui.dialog.trade.orderUI.FutOrderPreviewView;
import ttl.android.winvest.ui.order.OrderUnitUtil;

/**
 * T is the response type a subclass renders; clicks reach subclasses through onClickEvent after
 * the throttle in onClick.
 */
public abstract class AbsOrderConfirmView<T extends OrderConfirmResp> extends ttlLinearLayout implements View.OnClickListener  {
    /**
     * Loaded from the "OrderConfirmMoreDetailEnable" company property during initView.
     */
    protected boolean     mvMoreDetailEnable = false ;
    /**
     * Set by the response-taking constructors or setOrderInfoResp and null until then;
     * getLabelString reads its market ID.
     */
    protected T mvOrderInfoResp = null ;
    protected Context     mvContext ;

    /**
     * Formats start from company properties in initView and are overwritten per market in
     * setOrderInfoResp, so setOrderInfo sees the market-specific values.
     */
    protected String      mvPriceFormat;
    protected String      mvAvgPriceFormat;
    protected String      mvAmountFormat;
    protected String      mvQtyFormat;

    protected boolean     mvBoldFontEnable;
    /**
     * Defaults to Securities; it drives the good-till label choice, the quantity unit string and
     * the fractional price lookup.
     */
    protected AccountCategory mvAccountCategory = AccountCategory.Securities;

    protected boolean mvOddLotOrderTypeDisplayEnable = false;

    /**
     * Logs with a fixed prefix only when isTest is true; isTest returns true, so every message is
     * logged.
     */
    protected static void Loge(String msg) {
        if (isTest()) {
            Logr.e("OrderComfirm -> " + msg);
        }
    }

    public static boolean isUseFUTOrderPreviewView() {
        return true;
    }

    protected static boolean isTest() {
        return true;
    }

    /**
     * Fills the average-price format from the "AvgPriceFormat" company property so callers pass
     * only three formats.
     */
    public void setPriceQtyFormat(String priceFormat, String amountFormat, String qtyFormat) {
        String avgPriceFormat = (String) WinvestConfig.getInstance().getCompanyProperty("AvgPriceFormat");
        setPriceQtyFormat(priceFormat, avgPriceFormat, amountFormat, qtyFormat);
    }

    public void setPriceQtyFormat(String priceFormat, String avgPriceFormat, String amountFormat, String qtyFormat) {
        mvPriceFormat    = priceFormat;
        mvAvgPriceFormat = avgPriceFormat;
        mvAmountFormat   = amountFormat;
        mvQtyFormat      = qtyFormat;
    }

    /**
     * Stores the response before initView but does not fill the widgets; setOrderInfo runs only
     * through setOrderInfoResp.
     */
    public AbsOrderConfirmView(Context mvContext, T orderInfoResp) {
        super(mvContext);
        mvOrderInfoResp = orderInfoResp;
        initView(mvContext, -1);
    }

    public AbsOrderConfirmView(Context context, AccountCategory accountCategory, T orderInfoResp) {
        super(context);
        mvAccountCategory = accountCategory;
        mvOrderInfoResp = orderInfoResp;
        initView(context, -1);
    }

    public AbsOrderConfirmView(Context context) {
        super(context);
        initView(context, -1);
    }

    /**
     * A supplied layout replaces the one from getRootLayoutID; the other constructors pass -1 to
     * keep the default.
     */
    public AbsOrderConfirmView(Context context, @LayoutRes int layoutResID) {
        super(context);
        initView(context, layoutResID);
    }

    public AbsOrderConfirmView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, -1);
    }

    public AbsOrderConfirmView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Options and futures accounts get a FutOrderPreviewView; otherwise a FundsOrderPreviewView is
     * created only for the FUND market. The quantity format is passed as an empty string.
     */
    public static AbsOrderPreviewView getFutDetailDataPart(Context context, AccountCategory portfolio, OrderConfirmResp orderInfoResp, String priceFormat, String avgPriceFormat, String amountFormat) {
        AbsOrderPreviewView<OrderInfoResp> orderDetailDataPart = null;
        if (AccountCategory.SecuritiesOptions == portfolio || AccountCategory.IndexFutures == portfolio) {
            Loge("For AccountCategory [Stock OOP] Or [FUT]");
            orderDetailDataPart = new FutOrderPreviewView(context);
        } else {
            if (orderInfoResp.getMarketID() == MarketID.FUND) {
                orderDetailDataPart = new FundsOrderPreviewView(context);
            }
        }
        orderDetailDataPart.setPriceQtyFormat(priceFormat, avgPriceFormat, amountFormat, "");
        return orderDetailDataPart;
    }

    /**
     * The preview is sized full width and wrap-content, added to the target, given the response
     * only after it is attached, and then the target is asked to reapply theme and language.
     */
    public void addLayoutOrderDetailView(ttlLinearLayout targetView, Context context, AccountCategory portfolio, OrderConfirmResp orderInfoResp, String priceFormat, String avgPriceFormat, String amountFormat) {
        AbsOrderPreviewView orderDetailDataPart = getFutDetailDataPart(context, portfolio, orderInfoResp, priceFormat, avgPriceFormat, amountFormat);
        orderDetailDataPart.setLayoutParams(
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
        targetView.addView(orderDetailDataPart);
        orderDetailDataPart.setOrderInfoResp(portfolio, orderInfoResp);
        targetView.onThemeChanged();
        targetView.changeLanguage();
    }

    /**
     * Maps each command pair (plain and confirm variants) to a view: options and futures accounts
     * get the Fno or Fut variants, others get HK or stock views, replaced by fund or bond views by
     * market ID. Modify has no fund or bond branch, and any other command returns null. Example:
     * EnterOrder, Securities, BOND gives BondEnterOrderConfirmView.
     */
    public static AbsOrderConfirmView getOrderConfirmView(Activity context, AccountCategory portfolio, OrderConfirmResp orderInfoResp) {
        TradeCommand orderTradeCommand = orderInfoResp.getCommand();
        AbsOrderConfirmView confirmView = null;

        if (TradeCommand.EnterOrder == orderTradeCommand || TradeCommand.EnterComfirmOrder == orderTradeCommand) {
            if (AccountCategory.SecuritiesOptions == portfolio || AccountCategory.IndexFutures == portfolio) {
                confirmView = new FnoEnterOrderConfirmView(context);
            } else {
                confirmView = new HKEnterOrderConfirmView(context);
                if(orderInfoResp.getMarketID() == MarketID.FUND){
                    confirmView = new FundEnterOrderConfirmView(context);
                }else if (orderInfoResp.getMarketID() == MarketID.BOND) {
                    confirmView = new BondEnterOrderConfirmView(context);
                }
            }
            confirmView.setOrderInfoResp(portfolio, orderInfoResp);
        } else if (TradeCommand.CancelOrder == orderTradeCommand || TradeCommand.CancelComfirmOrder == orderTradeCommand) {
            if (AccountCategory.SecuritiesOptions == portfolio || AccountCategory.IndexFutures == portfolio) {
                confirmView = new FnoCancelOrderConfirmView(context);
            } else {
                confirmView = new HKCancelOrderConfirmView(context);
                if(orderInfoResp.getMarketID() == MarketID.FUND){
                    confirmView = new FundCancelOrderConfirmView(context);
                }
            }
            confirmView.setOrderInfoResp(portfolio, orderInfoResp);
        } else if (TradeCommand.ModifyOrder == orderTradeCommand || TradeCommand.ModifyComfirmOrder == orderTradeCommand) {
            if (AccountCategory.SecuritiesOptions == portfolio || AccountCategory.IndexFutures == portfolio) {
                confirmView = new FnoModifyOrderConfirmView(context);
            } else {
                confirmView = new HKModifyOrderConfirmView(context);
            }
            confirmView.setOrderInfoResp(portfolio, orderInfoResp);
        } else if (TradeCommand.DETAIL == orderTradeCommand) {
            if (AccountCategory.SecuritiesOptions == portfolio || AccountCategory.IndexFutures == portfolio) {
                confirmView = new FutOrderPreviewView(context);
            } else {
                confirmView = new ttlStockOrderConfirmView<>(context);
                if (MarketID.FUND == orderInfoResp.getMarketID()) {
                    confirmView = new FundsOrderPreviewView(context);
                } else if (MarketID.BOND == orderInfoResp.getMarketID()) {
                    confirmView = new BondOrderPreviewView(context);
                }
            }
            confirmView.setOrderInfoResp(portfolio, orderInfoResp);
        }
        return confirmView;
    }

    /**
     * True only for the eight statuses listed; null or any other status gives false.
     */
    protected boolean checkIncludeFilledStatus(InternalStatus status) {
        if (status == null) {
            return false;
        }

        if (status == InternalStatus.FLL ||
                status == InternalStatus.PXP ||
                status == InternalStatus.PEX ||
                status == InternalStatus.SPF ||
                status == InternalStatus.FEX ||
                status == InternalStatus.CPD ||
                status == InternalStatus.SPX ||
                status == InternalStatus.ALF) {
            return true;
        }

        return false;
    }

    protected T getConfirmResp() {
        return mvOrderInfoResp == null ? null : mvOrderInfoResp;
    }

    protected abstract void findViewById(View view);

    protected abstract void initTheme(View themeView);

    /**
     *  To initialize the Price/Amount format by Market ID and account category
     */
    protected void initPriceQtyFormat(AccountCategory accountCategory, T orderConfirmResp) {
        // Price format comes from the response's price decimals, while amount and average-price
        // formats depend on both market and account category; the quantity format is left as it
        // is.
        MarketID marketID = orderConfirmResp.getMarketID();
        mvPriceFormat = FormatManager.PriceQtyFormatter.getPriceFormat(orderConfirmResp.getPriceDecimal());
        mvAmountFormat = WinvestConfig.getInstance().getAmountFormat(marketID, accountCategory);
        mvAvgPriceFormat = WinvestConfig.getInstance().getAvgPriceFormat(marketID, accountCategory);
    }

    /**
     * Get Root layout id
     */
    protected abstract int getRootLayoutID();

    protected void initView(Context mvContext, @LayoutRes int layoutResID) {
        this.mvContext = mvContext;

        // Each cast unboxes or narrows a config value, so these properties must be present with
        // the right type; a missing boolean property throws NullPointerException on unboxing.
        mvMoreDetailEnable = (Boolean) WinvestConfig.getInstance().getCompanyProperty("OrderConfirmMoreDetailEnable");
        mvPriceFormat = (String) WinvestConfig.getInstance().getCompanyProperty("PriceFormat");
        mvAvgPriceFormat = (String) WinvestConfig.getInstance().getCompanyProperty("AvgPriceFormat");
        mvAmountFormat = (String) WinvestConfig.getInstance().getCompanyProperty("AmountFormat");
        mvQtyFormat = (String) WinvestConfig.getInstance().getCompanyProperty("QtyFormat");
        mvBoldFontEnable = (boolean) WinvestConfig.getInstance().getCompanyProperty("BoldFontEnable");

        mvOddLotOrderTypeDisplayEnable = (boolean) WinvestConfig.getInstance().getCompanyProperty("OrderOddLotDisplayEnable");

        // In a layout editor preview the config values are read but inflation and the subclass
        // hooks are skipped.
        if(isInEditMode()){
            return;
        }

        // Inflated with attachToRoot false and added once through addView; when a layout ID is
        // supplied it replaces the default before being added.
        View rootView = LayoutInflater.from(mvContext).inflate(getRootLayoutID(), this, false);
        if (layoutResID != -1) {
            rootView = LayoutInflater.from(mvContext).inflate(layoutResID, this, false);
        }
        addView(rootView);

        // Runs before initTheme because subclass initTheme uses the fields bound here, and after
        // addView so lookups on this view also reach the root's children.
        findViewById(rootView);

        initTheme(rootView);

        setListener();
    }

    protected void setListener() {

    }

    protected abstract void setOrderInfo(T confirmResp);

    /**
     * A null response is stored as null and skips both the format update and setOrderInfo.
     */
    public void setOrderInfoResp(AccountCategory accountCategory, T orderConfirmResp) {
        mvAccountCategory = accountCategory;
        mvOrderInfoResp = orderConfirmResp;

        if (mvOrderInfoResp != null) {
            int qtyDecimal = orderConfirmResp.getQtyDecimal();
            MarketID marketID = mvOrderInfoResp.getMarketID();

            mvPriceFormat = WinvestConfig.getInstance().getPriceFormat(marketID);
            mvAmountFormat = WinvestConfig.getInstance().getAmountFormat(marketID);
            mvAvgPriceFormat = WinvestConfig.getInstance().getAvgPriceFormat(marketID);
            mvQtyFormat = WinvestConfig.getInstance().getQtyFormat(marketID);

            // A positive quantity decimal count overrides the market quantity format, and a
            // non-zero price decimal count overrides the market price format; zero keeps the
            // market defaults.
            if (qtyDecimal > 0) {
                mvQtyFormat = FormatManager.PriceQtyFormatter.getDecimalFormat(qtyDecimal);
            }
            if (mvOrderInfoResp.getPriceDecimal() != 0) {
                mvPriceFormat = FormatManager.PriceQtyFormatter.getPriceFormat(mvOrderInfoResp.getPriceDecimal());
            }
            // Called last so the subclass formats every value with the formats just computed.
            setOrderInfo(mvOrderInfoResp);
        }
    }

    public String getQtyUnitStr(MarketID marketID) {
        return OrderUnitUtil.getQtyUnitStr(mvAccountCategory, marketID);
    }

    protected String getGTDLabelDisplay(MarketID marketID) {
        // Securities accounts use "label_expiry" and others "label_validity"; VA markets switch to
        // "label_timeinforce". marketID must be non-null.
        String gtdLabel = getLabelString(mvAccountCategory == AccountCategory.Securities ? "label_expiry" : "label_validity");
        if (marketID.isVAMarket()) {
            gtdLabel = getLabelString("label_timeinforce");
        }
        return gtdLabel;
    }

    /**
     * Starts from the day-order label, which is returned unchanged when the response is null.
     */
    protected String getGTDDisplay(T orderConfirmResp) {
        String displayResponse = getLabelString("label_day_order");

        if (orderConfirmResp != null) {
            // Options and futures: a DATE validity shows the validity date reformatted as
            // yyyy-MM-dd, another validity type shows its label, and no validity gives an empty
            // string.
            if (AccountCategory.SecuritiesOptions == mvAccountCategory || AccountCategory.IndexFutures == mvAccountCategory) {
                ValidityType goodTillType = orderConfirmResp.getValidity();

                if (goodTillType != null) {
                    if (ValidityType.DATE == goodTillType) {
                        displayResponse = FormatManager.DateFormatter.DateToStringFormat(DateUtility.strToDate(orderConfirmResp.getValidityDate()), "yyyy-MM-dd");
                    } else {
                        String labelID = goodTillType.getLabelID();
                        displayResponse = getLabelString(labelID);
                    }
                } else {
                    displayResponse = "";
                }
            } else if (orderConfirmResp.getMarketID().isVAMarket()) {
                // VA markets show the time-in-force label; getTimeInForce must be non-null here.
                displayResponse = getLabelString(orderConfirmResp.getTimeInForce().getLabelID());
            } else {
                OrderType orderType = orderConfirmResp.getOrderType();
                MarketID marketID   = orderConfirmResp.getMarketID();

                // Other markets depend on the DisplayGTD and CurrentTradeDate order request flags.
                boolean displayGTDEnable = WinvestConfig.getInstance().getOrderRequestInfoEnable("DisplayGTD");
                boolean enableCheckGTDEqualCurrentTradeDate = WinvestConfig.getInstance().getOrderRequestInfoEnable("CurrentTradeDate");
                if(displayGTDEnable){
                    boolean hasGTDEnableWithGTDProperty = WinvestConfig.getInstance().getOrderRequestInfoEnable("GTDOrder");
                    if(!hasGTDEnableWithGTDProperty){
                        displayResponse = getLabelString("label_day_order");
                    }else{
                        // With GTDOrder enabled: a market whose fling config disallows GTD shows
                        // day order; an order type that supports GTD for the market shows its date
                        // unless GTD is optional and no date string is set; everything else shows
                        // day order.
                        MarketFling marketFling =  WinvestConfig.getInstance().getMarketFling(orderConfirmResp.getMarketID().getCode());
                        OrderTypeTabInfo orderTypeTabInfo = WinvestConfig.getInstance().getOrderTypeTabInfo(orderType.name());
                        if (marketFling != null && !marketFling.getGTD()) {
                            displayResponse = getLabelString("label_day_order");
                        } else if (orderTypeTabInfo != null && orderTypeTabInfo.isGTD(marketID)) {
                            if (!orderTypeTabInfo.isGTDRequired() && Utils.isNullOrEmpty(orderConfirmResp.getGoodTillDateString())) {
                                displayResponse = getLabelString("label_day_order");
                            } else {
                                displayResponse = FormatManager.DateFormatter.DateToStringFormat(orderConfirmResp.getGoodTillDate(), "yyyy-MM-dd");
                                // A good-till date on the current trade date is shown as a day order
                                if(enableCheckGTDEqualCurrentTradeDate) {
                                    // When no current trade date is known the comparison is
                                    // skipped and the formatted date stays; a date that matches
                                    // the trade date becomes the day-order label.
                                    Date goodTillDate = orderConfirmResp.getGoodTillDate();
                                    Date currentTradeDate = RuntimeData.getInstance().getCurrentTradeDate(orderConfirmResp.getMarketID());
                                    Calendar calendar = Calendar.getInstance();
                                    if (currentTradeDate != null) {
                                        calendar.setTime(currentTradeDate);
                                    }
                                    Calendar nowCalendar = Calendar.getInstance();
                                    nowCalendar.setTime(goodTillDate);
                                    if (currentTradeDate != null && Utils.sameDate(calendar, nowCalendar)) {
                                        displayResponse = getLabelString("label_day_order");
                                    }
                                }
                            }
                        } else {
                            displayResponse = getLabelString("label_day_order");
                        }
                    }
                }else{
                    // Without DisplayGTD the current trade date is shown, or the day-order label
                    // when the CurrentTradeDate flag is on; with no trade date known the initial
                    // day-order label remains.
                    Date currentTradeDate = RuntimeData.getInstance().getCurrentTradeDate(marketID);
                    if (currentTradeDate != null) {
                        displayResponse = FormatManager.DateFormatter.DateToStringFormat(currentTradeDate, "yyyy-MM-dd");
                        if(enableCheckGTDEqualCurrentTradeDate){
                            displayResponse = getLabelString("label_day_order");
                        }
                    }
                }
            }
        }
        return displayResponse;
    }

    protected String getLabelString(String statusKey){
        // Uses the stored response's market ID, or null when no response is set.
        MarketID marketID = mvOrderInfoResp != null ? mvOrderInfoResp.getMarketID() : null;
        return WinCenterConsoleManager.getInstance().getLabelString(statusKey, marketID);
    }

    @Override
    public void onClick(View v) {
        // Only clicks for which FastClickUtil.isFastClick returns true are forwarded to
        // onClickEvent.
        if(FastClickUtil.isFastClick()){
            onClickEvent(v);
        }
    }

    /**
     * Handles a click that passed the fast click check
     * @param v
     */
    protected void onClickEvent(View v){

    }

    protected void setTextBold(ttlTextView targetView){
        // Applies the "Medium" typeface style to the given view.
        targetView.setTypefaceStyle("Medium");
    }

    protected BigDecimal getFractionalPrice(BigDecimal orignalPrice, String instrumentId) {

        // A null or empty instrument ID returns the price unchanged; otherwise the runtime lookup
        // uses the current account category.
        if (Utils.isNullOrEmpty(instrumentId)) {
            return orignalPrice;
        }
        return RuntimeData.getInstance().getFractionalPrice(mvAccountCategory, instrumentId, orignalPrice);
    }
}
