/*
 * Runs a stock order-entry screen: a typed code goes to InputOrderController, whose replies arrive
 * through the InputOrderView setters and chain further requests for available quantity, quote and
 * buying power. Streamed quotes come through quoteCallback, subscribed in onResume and dropped in
 * onPause, and are merged into mvCurrentQuote before setQuoteInfo redraws the screen. Popups
 * report choices through onAfterDismiss, which lays the form out again for the new order type,
 * market or expiry. Buy and Sell run validateOrder, then buildOrderInfo, and open an order dialog.
 * initOrderTypes must run before updateOrderTypeLayout, updateGtdView or buildOrderInfo, which
 * read orderTypeFling without a null check.
 */
package ttl.android.winvest.ui.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlEditText;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextLinkChangeView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.KeyboardUtils;
import com.welnerix.utility.NBigDecimal;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.MsgMode;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MDSUniqueID;
import ttl.android.winvest.api.mds.MdsStreamQuoteListener;
import ttl.android.winvest.api.mds.MdsStreamingCallback;
import ttl.android.winvest.controller.order.InputOrderController;
import ttl.android.winvest.controller.view.order.InputOrderView;
import ttl.android.winvest.custom_control.ttlPriceSpanControl;
import ttl.android.winvest.custom_control.ttlQtySpanControl;
import ttl.android.winvest.custom_control.ttlQuoteDisclaimerLayout;
import ttl.android.winvest.custom_control.ttlSpanControlBase;
import ttl.android.winvest.listener.OnCancelsListener;
import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.DividendEnumType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MdsQuoteType;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.enums.PriceFixType;
import ttl.android.winvest.model.enums.QuoteServicesType;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.enums.TradeCommand;
import ttl.android.winvest.model.enums.TriggerSide;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.balance.AccountBalanceInfo;
import ttl.android.winvest.model.ui.config.GtdFling;
import ttl.android.winvest.model.ui.config.MarketDataInfo;
import ttl.android.winvest.model.ui.config.MarketFling;
import ttl.android.winvest.model.ui.config.OrderFixePriceFling;
import ttl.android.winvest.model.ui.config.OrderTypeFling;
import ttl.android.winvest.model.ui.config.OrderTypeInfo;
import ttl.android.winvest.model.ui.config.OrderTypeTabInfo;
import ttl.android.winvest.model.ui.config.TriggerTypeFling;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.order.EnterOrderResp;
import ttl.android.winvest.model.ui.order.FeeInfoResp;
import ttl.android.winvest.model.ui.order.InstrumentInfoResp;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.LoginWVSCTManager;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.CalendarExpireDialog;
import ttl.android.winvest.ui.dialog.CustomDialog;
import ttl.android.winvest.ui.dialog.MarketSelectPopup;
import ttl.android.winvest.ui.dialog.OrderFixPricePopup;
import ttl.android.winvest.ui.dialog.OrderMaxBuySellPopup;
import ttl.android.winvest.ui.dialog.OrderTypePopup;
import ttl.android.winvest.ui.dialog.TriggerTypePopup;
import ttl.android.winvest.ui.market.BidAskDetailQuoteLv2Listener;
import ttl.android.winvest.ui.market.BidAskPageLayout;
import ttl.android.winvest.ui.market.BidAskQueueItemClickListener;

@SuppressLint("ValidFragment")
public class TradingChildFragment extends BaseLazyInitFragment implements InputOrderView, ttlSpanControlBase.OnSpanValueChangedListener, MdsStreamQuoteListener, TextWatcher {

    /**
     * Shows the time of the last quote update; setMarketID hides it when the market's data info
     * reports a warning for that market.
     */
    private ttlTextView mvLastUpdateView;
    /**
     * Settings of the selected market. It starts from the preference market in the constructor and
     * is replaced by setMarketID, a market pick or a pending order for another market. Its market
     * ID goes into every quote, stream and order request.
     */
    private MarketFling marketFling;
    private ttlLinearLayout mvSearchLayout;
    private ttlTextView mvMarketView;
    private ttlEditText mvStockCodeEdit;
    private ttlTextView mvQuoteButton;
    private ttlTextView mvSymbolNameView;
    private ttlImageView mvRiseFallImage;
    private ttlTextView mvOrderTypeView;
    private ttlTextView mvLastPriceView;
    private ttlTextView mvChangeView;
    private ttlTextView mvChangePctView;
    private ttlImageView mvRefreshImage;
    private BidAskPageLayout mvBidAskPage;
    private ttlLinearLayout mvRootLayout;
    private ttlLinearLayout mvOrderTypeLayout;
    /**
     * Selected order type, set by initOrderTypes (configured default, otherwise the first sorted
     * entry) and by the order type popup. Many methods dereference it directly, so it has to be
     * set before the layout or an order is built.
     */
    private OrderTypeFling orderTypeFling;
    /**
     * Order types offered for the current market, rebuilt and sorted by initOrderTypes and handed
     * to the order type popup each time it opens.
     */
    private ArrayList mvOrderTypeList;
    /**
     * Chosen expiry. Null means a day order, and buildOrderInfo then sends no good-till date.
     */
    private GtdFling gtdFling;
    /**
     * One GtdFling per trade date of the current market, rebuilt by initGtd and given to the
     * expire dialog only when that dialog is created.
     */
    private ArrayList gtdList;
    private ttlLinearLayout mvGtdLayout;
    private ttlTextView mvGtdView;
    private ttlImageView mvGtdSelectImage;
    private ttlLinearLayout mvTriggerSideLayout;
    private ttlTextView mvTriggerSideView;
    private ttlPriceSpanControl mvTriggerPriceControl;
    private ttlLinearLayout mvPriceLayout;
    private ttlPriceSpanControl mvPriceControl;
    private ttlTextView mvPriceLabel;
    private ttlImageView mvFixPriceImage;
    private ttlLinearLayout mvStopLossLayout;
    private ttlLinearLayout mvLowLimitLayout;
    private ttlTextView mvStopLossPriceView;
    private ttlPriceSpanControl mvStopLossPriceControl;
    private ttlPriceSpanControl mvLowLimitPriceControl;
    private ttlTextView mvMinSellPriceView;
    private ttlTextView mvMaxBuyView;
    private ttlTextView mvMaxSellView;
    private ttlTextView mvBuyPowerView;
    private ttlTextView mvReferenceAmtView;
    private ttlTextView mvBuyButton;
    private ttlTextView mvSellButton;
    private ttlLinearLayout mvOrderLayout;
    private ttlQtySpanControl mvQtyControl;
    private ttlImageView mvMaxBuySellImage;
    private ttlLinearLayout mvTriggerLayout;
    private ttlTextLinkChangeView mvLinkView;
    private ttlQuoteDisclaimerLayout mvQuoteDisclaimerLayout;
    /**
     * Picks green or red for the price views in initLabelsAndColors; updateRiseFallColor later
     * recolours them from the preference colours once a quote arrives.
     */
    private boolean mvIsRising = false;
    private MarketSelectPopup marketPopup = null;
    private OrderTypePopup orderTypePopup = null;
    private TriggerTypePopup triggerTypePopup = null;
    /**
     * The two trigger directions, Up then Down, built once by initTriggerTypes and shown by the
     * trigger side popup.
     */
    private ArrayList triggerTypes;
    /**
     * Chosen trigger direction, Up by default; buildOrderInfo sends it only for trigger orders,
     * while stop and OCO orders derive their direction from the side.
     */
    private TriggerTypeFling triggerTypeFling;
    private CalendarExpireDialog expireDialog = null;
    private OrderFixPricePopup fixPricePopup = null;
    private OrderMaxBuySellPopup maxBuySellPopup = null;
    /**
     * Issues every request for symbol info, quotes, quantities and buying power; replies come back
     * through the InputOrderView methods of this fragment.
     */
    private InputOrderController mvOrderController;
    /**
     * Lot size comes from setLotSize and is the quantity step, the divisor in updateMaxBuyQty and
     * the multiple checked by validateOrder. Available quantity comes from setAvailableQty and is
     * the max sell figure.
     */
    private BigDecimal mvLotSize = BigDecimal.ZERO, mvAvailableQty = BigDecimal.ZERO;
    /**
     * Set from each quote in setQuoteInfo and reset to zero by clearQuote; setBuyingPower uses it
     * as the price for the max-buy figure.
     */
    private BigDecimal mvLastPrice;
    /**
     * Buying power and max buy amount arrive together in setBuyingPower; clearQuote resets the
     * amount but keeps the buying power, since it is not tied to one symbol.
     */
    private BigDecimal mvBuyingPower = BigDecimal.ZERO;
    private BigDecimal mvMaxBuyAmount = BigDecimal.ZERO;
    /**
     * Currency sent with each order and checked by onAppSchemeOpenAcc in validateOrder; replaced
     * by setCurrencyCode or by a market change.
     */
    private String mvCurrencyCode = "HKD";
    private String mvSymbolName = "";
    /**
     * Code of the resolved symbol; empty means none. setInstrumentCode fills it and clearQuote
     * empties it, and requestQuote, validateOrder and every stopStreamQuote call rely on it.
     */
    private String mvSymbolCode = "";
    private String mvSpreadTableCode;
    /**
     * Derived by updateMaxBuyQty and offered as the buy limit in the max buy/sell popup.
     */
    private BigDecimal mvMaxBuyQty = BigDecimal.ZERO;
    private String mvPrimaryCurrencyID = "";

    /**
     * Order handed in by a launch argument or tab navigation. applyPendingOrder copies it into the
     * form once and then drops it.
     */
    private OrderInfoResp pendingOrderInfo = null;
    /**
     * True while a lookup started by losing focus on the stock code box is pending; afterSubmit
     * clears it when an InstrumentInfoResp arrives, and the quote button is ignored until then.
     */
    private volatile boolean isRetrievingSymbol = false;
    /**
     * Last full quote. Streamed partial quotes are merged into it so that setQuoteInfo always
     * redraws a complete quote.
     */
    private MdsQuoteResp mvCurrentQuote = null;
    /**
     * Whether the current lookup came from the quote button; setInstrumentCode then always shows
     * the refresh icon and requests a quote.
     */
    private volatile boolean isMnualQuote = false;
    /**
     * Null until a quote arrives with its refresh flag set; only then does the shown update time
     * change.
     */
    private Date lastUpdateDate;

    public TradingChildFragment() {
        super();
        // The controller gets this fragment as its view, so every response lands in the
        // InputOrderView methods below.
        mvOrderController = new InputOrderController(this);
        // Reads the preference market before any view exists; initData configures the views for it
        // later.
        marketFling = WinvestConfig.getInstance().getMarketFling(mvPreferenceInstance.getMarketID().getCode());
        // Sets the root layout ID field inherited from the base fragment.
        mvRootLayoutID = R.id.rootLayoutTradeChild;
    }

    /**
     * Called from onResume and on a language change. Because it ends with updateGtdView, which
     * reruns initGtd, any expiry date the user picked is replaced by the default for the order
     * type.
     */
    private void applyLanguage() {
        mvMarketView.setText(getLabelString(marketFling.getFlingLabelID()));
        mvRootLayout.changeLanguage();
        mvPriceLabel.setText(getLabelString("label_price"));
        mvPriceControl.setTextHint(getLabelString("label_price"));
        mvQtyControl.setTextHint(getLabelString("label_qty"));
        mvStopLossPriceView.setText(getLabelString("label_tigger_price"));
        mvMinSellPriceView.setText(getLabelString("label_min_sell_price"));
        mvStopLossPriceControl.setTextHint(getLabelString("label_tigger_hint_tips"));
        mvLowLimitPriceControl.setTextHint(getLabelString("label_min_sell_hint_tips"));
        mvStockCodeEdit.setHint(getLabelString("label_stock_code"));
        mvQuoteDisclaimerLayout.changeLanguage();
        mvBidAskPage.changeLanguage();
        updateLastUpdateTime();
        initLinkText();
        updateGtdView();
    }

    /**
     * GTD is offered only when three gates pass: the company enables "GTDOrder", the market
     * supports GTD, and the selected order type both allows GTD on this market and requires it.
     * Any other case shows a day order with the date picker hidden.
     */
    private void initGtd(MarketID marketID) {
        try {
            if (mvAppInstance.getOrderRequestInfoEnable("GTDOrder")) {
                // The expiry text stays clickable only for markets that support GTD.
                mvGtdView.setEnabled(marketFling.getGTD());
                if (marketFling.getGTD()) {
                    mvGtdSelectImage.setVisibility(View.VISIBLE);
                    // The expire dialog gets its date list only when it is created in showPopup. Dropping
                    // it forces the next open to rebuild it with the new gtdList.
                    if (expireDialog != null) {
                        expireDialog = null;
                    }
                    gtdList = new ArrayList();
                    // A missing list of trade dates is treated like an empty one.
                    List<Date> tradeDates = RuntimeData.getInstance().getTradeDatesByMarket(marketID);
                    if (tradeDates != null) {
                        for (Date date : tradeDates) {
                            gtdList.add(new GtdFling(date));
                        }
                    }
                    // With no trade dates for the market the list stays empty. The view then shows
                    // a day order and gtdFling is null.
                    gtdFling = null;
                    mvGtdView.setText(getLabelString("label_day_order"));
                    if (!gtdList.isEmpty()) {
                        // The first trade date becomes the default expiry, as long as the order
                        // type check below keeps it.
                        gtdFling = (GtdFling) gtdList.get(0);
                        mvGtdView.setText(gtdFling.getDateString());
                        if (orderTypeFling != null) {
                            OrderTypeTabInfo orderTypeTabInfo = mvAppInstance.getOrderTypeTabInfo(orderTypeFling.getOrderType().name());
                            if (!orderTypeTabInfo.isGTD(marketID) || !orderTypeTabInfo.isGTDRequired()) {
                                gtdFling = null;
                                mvGtdSelectImage.setVisibility(View.INVISIBLE);
                                mvGtdView.setText(getLabelString("label_day_order"));
                            }
                        }
                    }

                } else {
                    mvGtdSelectImage.setVisibility(View.INVISIBLE);
                    mvGtdView.setText(getLabelString("label_day_order"));
                }
            } else {
                mvGtdSelectImage.setVisibility(View.INVISIBLE);
                mvGtdView.setText(getLabelString("label_day_order"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initTriggerTypes() {
        this.triggerTypes = new ArrayList();
        TriggerTypeFling tft = new TriggerTypeFling();
        tft.setOrderType(TriggerSide.Up);
        tft.setFlingLabelID(TriggerSide.Up.getLabelID());
        this.triggerTypes.add(tft);

        TriggerTypeFling tft1 = new TriggerTypeFling();
        tft1.setOrderType(TriggerSide.Down);
        tft1.setFlingLabelID(TriggerSide.Down.getLabelID());
        this.triggerTypes.add(tft1);

        // Up is the default direction until the trigger side popup returns another choice.
        this.triggerTypeFling = (TriggerTypeFling) this.triggerTypes.get(0);
        this.mvTriggerSideView.setLabelID(this.triggerTypeFling.getFlingLabelID());
        this.mvTriggerSideView.changeLanguage();
    }

    /**
     * Returns null before any order type is chosen; buildOrderInfo then sends UNKNOW.
     */
    private OrderType getSelectedOrderType() {
        if (orderTypeFling != null) {
            return orderTypeFling.getOrderType();
        }
        return null;
    }

    /**
     * Runs from findViewById before applyTheme, so the labels and colours exist before the theme
     * is applied.
     */
    private void initLabelsAndColors() {
        mvPriceLabel.setText(getLabelString("label_price"));
        mvPriceControl.setTextHint(getLabelString("label_price"));
        mvQtyControl.setTextHint(getLabelString("label_qty"));
        mvStopLossPriceView.setText(getLabelString("label_tigger_price"));
        mvMinSellPriceView.setText(getLabelString("label_min_sell_price"));
        mvStopLossPriceControl.setTextHint(getLabelString("label_tigger_hint_tips"));
        mvLowLimitPriceControl.setTextHint(getLabelString("label_min_sell_hint_tips"));
        mvBuyButton.setText(getLabelString("label_buy"));
        mvSellButton.setText(getLabelString("label_sell"));
        mvSymbolNameView.setTextColorRscID("sys_font_color");
        mvLastPriceView.setTextColorRscID(mvIsRising ? "market_rise_fall_green_color" : "market_rise_fall_red_color");
        mvChangeView.setTextColorRscID(mvIsRising ? "market_rise_fall_green_color" : "market_rise_fall_red_color");
        mvChangePctView.setTextColorRscID(mvIsRising ? "market_rise_fall_green_color" : "market_rise_fall_red_color");
        mvPriceLabel.setTextColorRscID("sys_font_color");
        mvStopLossPriceView.setTextColorRscID("sys_font_color");
        mvMinSellPriceView.setTextColorRscID("sys_font_color");
        mvTriggerPriceControl.setTextHint(getLabelString("label_tigger_price"));

        mvReferenceAmtView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        mvBuyButton.setTextColorStateRscID(WinvestPreferenceManager.getInstance().getBuySellFontColorStateBySide(Side.BUY));
        mvSellButton.setTextColorStateRscID(WinvestPreferenceManager.getInstance().getBuySellFontColorStateBySide(Side.SELL));
    }

    private void applyTheme() {
        // Must run after findViewById has filled the view fields, because the lines below use
        // them.
        mvRootLayout = (ttlLinearLayout) getRootView();
        mvRootLayout.setBackgroundColorRscID("sys_section_bg_color");
        mvSearchLayout = (ttlLinearLayout) findViewById(R.id.layoutSearch);
        // The search box gets a rounded, outline-only drawable; onRefreshSettings later casts the
        // background back to GradientDrawable to recolour the outline on a theme change.
        GradientDrawable searchLayoutBg = new GradientDrawable();
        //空心效果
        searchLayoutBg.setStroke(Utils.dip2px(mContext, 1), SkinEngineManager.getInstance().getColorByRscId("trade_search_stroke_bg_color"));
        searchLayoutBg.setCornerRadius(Utils.dip2px(mContext, 5));
        mvSearchLayout.setBackground(searchLayoutBg);
        mvMarketView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_downarr_red"), null);
        mvMarketView.setBackgroundColorRscID("sys_section_bg_color");
        mvQuoteButton.setBackgroundDrawableResID("bg_btn_radius3_theme");
        mvMarketView.setTextColorRscID("sys_font_color");
        mvStockCodeEdit.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));
        mvStockCodeEdit.setHint(getLabelString("label_stock_code"));
        mvStockCodeEdit.setTextColorRscID("sys_inputbox_font_color");
        mvQuoteButton.setTextColorRscID("sys_comment_btn_font_color");
        ((ttlTextView) findViewById(R.id.txtOrderTypeLabel)).setTextColorRscID("sys_font_color");
        mvOrderTypeView.setTextColorRscID("sys_font_sub_color");
        mvOrderTypeView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_downarr"), null);
        ((ttlTextView) findViewById(R.id.txtGTDLabel)).setTextColorRscID("sys_font_color");
        mvGtdView.setTextColorRscID("sys_font_sub_color");
        mvGtdSelectImage.setDrawableRscID("bg_trading_btn_time");
        mvGtdSelectImage.setContentDescLabelID("select_expire_title");
        ((ttlTextView) findViewById(R.id.txtTriggerPrice)).setTextColorRscID("sys_font_color");
        ((ttlTextView) findViewById(R.id.txtTriggerSideLabel)).setTextColorRscID("sys_font_color");
        mvTriggerSideView.setTextColorRscID("sys_font_sub_color");
        mvTriggerSideView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_downarr"), null);
        ((ttlTextView) findViewById(R.id.txtQtyLabel)).setTextColorRscID("sys_font_color");
        ((ttlTextView) findViewById(R.id.txtMaxBuyLabel)).setTextColorRscID("sys_font_color");
        mvMaxBuyView.setTextColorRscID("buy_sell_font_green_color");
        ((ttlTextView) findViewById(R.id.txtMaxSellLabel)).setTextColorRscID("sys_font_color");
        mvMaxSellView.setTextColorRscID("buy_sell_font_red_color");
        ((ttlTextView) findViewById(R.id.txtBuyingPowerLabel)).setTextColorRscID("sys_font_color");
        mvBuyPowerView.setTextColorRscID("sys_font_color");
        ((ttlTextView) findViewById(R.id.txtReferenceAmtLabel)).setTextColorRscID("sys_font_color");
        mvReferenceAmtView.setTextColorRscID("sys_font_color");
        mvLastUpdateView.setTextColorRscID("sys_font_sub_color");
        ((ttlTextView) findViewById(R.id.divider)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView) findViewById(R.id.divider1)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView) findViewById(R.id.divider2)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView) findViewById(R.id.divider3)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView) findViewById(R.id.divider4)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView) findViewById(R.id.divider6)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView) findViewById(R.id.divider7)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView) findViewById(R.id.divider8)).setBackgroundColorRscID("sys_separate_bg_color");

        ((ttlTextView) findViewById(R.id.divider5)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView) findViewById(R.id.divider9)).setBackgroundColorRscID("sys_separate_bg_color");
        mvBidAskPage.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("market_bid_ask_bg"));
        mvFixPriceImage.setDrawableRscID("bg_trading_btn_price");
        mvFixPriceImage.setContentDescLabelID("label_buy_price");
        mvMaxBuySellImage.setDrawableRscID("bg_trading_btn_pty");
        mvMaxBuySellImage.setContentDescLabelID("label_buy_qty");

        mvBuyButton.setBackgroundDrawableResID(WinvestPreferenceManager.getInstance().getBuySellBGDrawableBySide(Side.BUY));
        mvSellButton.setBackgroundDrawableResID(WinvestPreferenceManager.getInstance().getBuySellBGDrawableBySide(Side.SELL));

        mvRefreshImage.setDrawableRscID("trading_icon_refresh_red");
        mvRefreshImage.setContentDescLabelID("label_refresh");
        // The refresh icon stays hidden until setInstrumentCode shows it for a resolved symbol.
        mvRefreshImage.setVisibility(View.GONE);

        this.mvRootLayout.onThemeChanged();
        mvRootLayout.changeLanguage();
    }

    /**
     * Does nothing without a market or a resolved symbol; the flag asks for the detailed quote
     * view.
     */
    private void requestQuote(boolean isMnualQuote) {
        if (marketFling.getMarketID() == null || Utils.isNullOrEmpty(mvSymbolCode)) {
            return;
        }
        // Blocks focus on the form while the quote request runs; afterSubmit restores it for any
        // response.
        mvRootLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mvOrderController.getQuote(mvCurrentAccCategory, marketFling.getMarketID(), mvSymbolCode, isMnualQuote);
    }

    /**
     * Builds the order request from the current screen. Call it only after validateOrder has passed, since it
     * reads the selected order type and the symbol fields directly.
     */
    private OrderInfoResp buildOrderInfo(Side side) {
        OrderInfoResp orderInfo = new OrderInfoResp();
        // Lot size, side, currency, market and symbol come straight from fragment state, so they
        // reflect the last symbol lookup and not only the visible text.
        orderInfo.setLotSize(mvLotSize);
        orderInfo.setSide(side);
        MarketID mktId = marketFling.getMarketID();
        orderInfo.setCurrencyID(mvCurrencyCode);
        orderInfo.setMarketID(mktId.getCode());
        orderInfo.setSymbolCode(mvSymbolCode);
        orderInfo.setSymbolName(mvSymbolName);
        OrderType selectedOrdType = getSelectedOrderType();
        if (selectedOrdType == null) {
            selectedOrdType = OrderType.UNKNOW;
        }
        // The order type travels as its identifier in text form.
        orderInfo.setOrderType(selectedOrdType.identifier() + "");
        orderInfo.setQty(Utils.trim(mvQtyControl.getText()));
        // A good-till date is sent only when the company flag and the market both allow GTD and a
        // dated expiry is chosen; otherwise the order goes as a day order.
        if (mvAppInstance.getOrderRequestInfoEnable("GTDOrder")) {
            if (marketFling.getGTD()) {
                if (gtdFling != null && gtdFling.getDate() != null) {
                    orderInfo.setGoodTillDate(gtdFling.getDateString());
                }
            }
        }
        orderInfo.setSpreadTableCode(mvSpreadTableCode);
        // Defaults to None and is overwritten below only for stop, OCO and trigger orders.
        orderInfo.setStopOrderType(TriggerSide.None);
        orderInfo.setPrice(Utils.trim(mvPriceControl.getText()));


        // For stop and OCO orders the trigger direction follows the side: a buy triggers Up and a
        // sell triggers Down.
        if (orderTypeFling.getOrderType() == OrderType.STOP_ORDER || orderTypeFling.getOrderType() == OrderType.OCO_ORDER) {
            if (Side.BUY == side) {
                orderInfo.setStopOrderType(TriggerSide.Up);
            } else {
                if (Side.SELL == side) {
                    orderInfo.setStopOrderType(TriggerSide.Down);
                }
            }
            if (orderTypeFling.getOrderType() == OrderType.STOP_ORDER) {
                orderInfo.setStopPrice(Utils.trim(mvStopLossPriceControl.getText()));
                orderInfo.setLowestLimitPrice(Utils.trim(mvLowLimitPriceControl.getText()));
                // For a stop order the price layout is hidden by updateOrderTypeLayout, so the low-limit value is sent
                // as both the lowest limit and the order price. An OCO order keeps the price typed
                // in the price control.
                orderInfo.setPrice(Utils.trim(mvLowLimitPriceControl.getText()));
            } else if (orderTypeFling.getOrderType() == OrderType.OCO_ORDER) {
                orderInfo.setStopPrice(Utils.trim(mvStopLossPriceControl.getText()));
                orderInfo.setLowestLimitPrice(Utils.trim(mvLowLimitPriceControl.getText()));
            }
        } else {
            // A trigger order instead uses the direction the user chose in the trigger side popup
            // and the trigger price control.
            if (orderTypeFling.getOrderType() == OrderType.TRIGGER_ORDER) {
                orderInfo.setStopOrderType(triggerTypeFling.getOrderType());
                orderInfo.setStopPrice(Utils.trim(mvTriggerPriceControl.getText()));
            }
        }
        orderInfo.setCommand(TradeCommand.EnterOrder);
        return orderInfo;
    }


    /**
     * Shows and hides the price, stop and trigger rows and sets hints to match the order type. It
     * must be called again after every order type or market change.
     */
    private void updateOrderTypeLayout(OrderType orderType) {
        mvPriceLabel.setText(getLabelString("label_price"));
        // Buy and Sell are enabled per side from the order type config; with no config found they
        // keep their previous state.
        OrderTypeInfo orderTypeInfo = mvAppInstance.getOrderTypeInfo(orderType.identifier());
        if (orderTypeInfo != null) {
            mvBuyButton.setEnabled(orderTypeInfo.getBSOrder(Side.BUY));
            mvSellButton.setEnabled(orderTypeInfo.getBSOrder(Side.SELL));
        }
        OrderTypeTabInfo orderTypeTabInfo = mvAppInstance.getOrderTypeTabInfo(orderType.name());
        // Without tab info, or when the type disables price, the price control is disabled and
        // emptied so that no stale price is sent.
        if (orderTypeTabInfo != null && orderTypeTabInfo.isEnablePrice()) {
            mvPriceControl.setEnabled(true);
            mvPriceControl.setFocusable(true);
        } else {
            mvPriceControl.setEnabled(false);
            mvPriceControl.setFocusable(false);
            mvPriceControl.clearFocus();
            mvPriceControl.setText("");
        }

        // Auction and market orders show the order type name as the price hint and turn off the
        // quick price picker.
        if (OrderType.AUCTION_ORDER == orderType) {
            mvPriceLayout.setVisibility(LinearLayout.VISIBLE);
            mvStopLossLayout.setVisibility(LinearLayout.GONE);
            mvTriggerLayout.setVisibility(LinearLayout.GONE);
            mvFixPriceImage.setEnabled(false);
            mvPriceControl.setTextHint(getLabelString("label_order_type_auction"));
        } else if (OrderType.MARKET_ORDER == orderType) {
            mvPriceLayout.setVisibility(LinearLayout.VISIBLE);
            mvStopLossLayout.setVisibility(LinearLayout.GONE);
            mvTriggerLayout.setVisibility(LinearLayout.GONE);
            mvFixPriceImage.setEnabled(false);
            mvPriceControl.setTextHint(getLabelString("label_order_type_market"));
        } else if ((OrderType.OCO_ORDER == orderType) || (OrderType.STOP_ORDER == orderType)) {
            mvPriceLabel.setText(getLabelString("label_limit_price"));
            mvFixPriceImage.setVisibility(View.GONE);
            mvPriceControl.setTextHint(getLabelString("label_limit_hint_tips"));
            mvStopLossLayout.setVisibility(LinearLayout.VISIBLE);
            mvLowLimitLayout.setVisibility(LinearLayout.VISIBLE);
            mvTriggerLayout.setVisibility(LinearLayout.GONE);
            // OCO shows both the limit price and the stop and low-limit fields. Stop hides the
            // price row because its limit comes from the low-limit control, matching buildOrderInfo and validateOrder.
            mvPriceLayout.setVisibility(OrderType.OCO_ORDER == orderType ? View.VISIBLE : View.GONE);
        } else if (OrderType.TRIGGER_ORDER == orderType) {
            mvStopLossLayout.setVisibility(LinearLayout.GONE);
            mvTriggerLayout.setVisibility(LinearLayout.VISIBLE);
            mvPriceLayout.setVisibility(LinearLayout.VISIBLE);
            mvFixPriceImage.setEnabled(true);
            mvFixPriceImage.setVisibility(View.VISIBLE);
            mvPriceControl.setTextHint(getLabelString("label_price"));
        } else {
            mvPriceLayout.setVisibility(LinearLayout.VISIBLE);
            mvStopLossLayout.setVisibility(LinearLayout.GONE);
            mvTriggerLayout.setVisibility(LinearLayout.GONE);
            mvFixPriceImage.setEnabled(true);
            mvFixPriceImage.setVisibility(View.VISIBLE);
            mvPriceControl.setTextHint(getLabelString("label_price"));
        }
    }

    /**
     * Looks up the symbol typed in the stock code box. The stream for the old symbol is stopped
     * first, while mvSymbolCode still names it, because clearQuote clears it below.
     */
    private void searchSymbol(boolean isMnualQuote) {
        // Stored so setInstrumentCode can tell a button lookup from a typed or pending one.
        this.isMnualQuote = isMnualQuote;
        MDSManager.getInstance().stopStreamQuote(mvCurrentAccCategory, marketFling.getMarketID(), mvSymbolCode, true);

        String textFormated = Utils.trim(mvStockCodeEdit.getText());
        String mvStockCodeFormatted = formatStockCodeByMarket(textFormated, marketFling.getMarketID());
        // For example, if the symbol "X" is resolved and the typed code formats to "X" again,
        // isNeedInit is false and only the quote views are cleared, keeping the typed price,
        // quantity and limits.
        boolean isNeedInit = true;
        if ((!Utils.isNullOrEmpty(mvSymbolCode)) && mvStockCodeFormatted.equals(mvSymbolCode)) {
            isNeedInit = false;
        }
        clearQuote(isNeedInit);
        // An empty box only clears the quote and starts no lookup.
        if (!Utils.isNullOrEmpty(textFormated)) {
            String formatted = formatStockCodeByMarket(Utils.trim(mvStockCodeEdit.getText()), marketFling.getMarketID());
            // The box is rewritten with the market-formatted code before the request, so the user
            // sees what was looked up.
            mvStockCodeEdit.setText(formatted);
            mvOrderController.getSymbolInfo(mvCurrentAccCategory, marketFling.getMarketID(), formatted);
            // The keyboard stays up on HKEX and is hidden for other markets.
            if (!MarketID.HKEX.equals(marketFling.getMarketID())) {
                Utils.hideSoftInput(mContext, mvStockCodeEdit);
            }
        }
    }


    /**
     * Copies a pending order into the form: switch market if needed, look up the symbol, then fill
     * price and quantity.
     */
    private void applyPendingOrder() {
        if (pendingOrderInfo != null) {
            MarketFling changedMarket = WinvestConfig.getInstance().getMarketFling(pendingOrderInfo.getMarketIDString());
            // Markets are compared by ID; the stream is stopped while marketFling and mvSymbolCode
            // still name the old market and symbol.
            if (marketFling.getMarketID() != changedMarket.getMarketID()) {
                MDSManager.getInstance().stopStreamQuote(mvCurrentAccCategory, marketFling.getMarketID(), mvSymbolCode, true);
                setMarketID(changedMarket.getMarketID());
                initOrderTypes(marketFling.getMarketID());
                initGtd(marketFling.getMarketID());
                updateOrderTypeLayout(this.orderTypeFling.getOrderType());
                updateGtdView();
            }
            // The lookup below is asynchronous, so the price and quantity set next are in place
            // before the symbol data returns. setQuoteInfo fills the price only when the control
            // is empty or zero, so the pending price is kept.
            mvStockCodeEdit.setText(pendingOrderInfo.getSymbolCode());
            searchSymbol(false);
            // The price goes through fillPrice, so it is ignored for auction, market, OCO and stop orders,
            // whose price control is not filled this way.
            if (pendingOrderInfo.getPrice() != null) {
                String price = FormatManager.PriceQtyFormatter.formatPrice(pendingOrderInfo.getPrice(), mvPriceFormat);
                fillPrice(price);
            }
            BigDecimal qty = pendingOrderInfo.getQty();
            // A zero quantity is skipped, leaving the field for setLotSize to fill with one lot.
            if (qty.compareTo(BigDecimal.ZERO) != 0) {
                String orderQty = FormatManager.PriceQtyFormatter.formatQty(qty);
                mvQtyControl.setText(orderQty);
            }
            // Cleared so later tab changes or data loads do not apply the same order twice.
            pendingOrderInfo = null;
        }
    }

    /**
     * Quote views and symbol identity are always reset. With cleanAllText the order inputs and
     * per-symbol limits are reset too. Buying power is kept in both cases.
     */
    private void clearQuote(boolean cleanAllText) {
        mvLastPrice = BigDecimal.ZERO;
        mvSymbolCode = "";
        mvSymbolName = "";
        mvLastPriceView.setText("");
        mvChangeView.setText("");
        mvChangePctView.setText("");
        mvLastPriceView.setTag("");
        mvRiseFallImage.setBackgroundDrawable(null);
        mvBidAskPage.resetView();
        mvSymbolNameView.setText("");
        mvRefreshImage.setVisibility(View.GONE);

        if (cleanAllText) {
            mvAvailableQty = BigDecimal.ZERO;
            mvMaxBuyAmount = BigDecimal.ZERO;
            mvMaxBuyQty = BigDecimal.ZERO;
            mvMaxBuyView.setText("-");
            mvMaxSellView.setText("-");
            mvPriceControl.setText("");
            mvQtyControl.setText("");
            mvReferenceAmtView.setText("-");
            mvLowLimitPriceControl.setText("");
            mvStopLossPriceControl.setText("");
            mvTriggerPriceControl.setText("");
        }
    }

    /**
     * initGtd hides the date picker whenever GTD is not required. Here it is shown again for order types
     * that allow GTD on this market without requiring it, so the user starts from a day order but
     * can still choose a date.
     */
    private void updateGtdView() {
        // Reads orderTypeFling, so initOrderTypes must already have run.
        initGtd(marketFling.getMarketID());
        OrderTypeTabInfo tempOrderTypeTabInfo = mvAppInstance.getOrderTypeTabInfo(orderTypeFling.getOrderType().name());
        if (tempOrderTypeTabInfo != null) {
            if (!(tempOrderTypeTabInfo.isGTD(marketFling.getMarketID()) && tempOrderTypeTabInfo.isGTDRequired())) {
                mvGtdView.setText(getLabelString("label_day_order"));
                // For example, a type that allows but does not require GTD shows a day order with
                // the picker visible, so a date is sent only after the user picks one. A type that
                // does not allow GTD hides the picker.
                mvGtdSelectImage.setVisibility(tempOrderTypeTabInfo.isGTD(marketFling.getMarketID()) ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    private void initLinkText() {
        if (mvLinkView != null) {
            // The company property controls whether the trading notes line is shown.
            Boolean isTradeLink = (Boolean) mvAppInstance.getCompanyProperty("SupportTradeOrderTextLinkShowEnable");
            mvLinkView.setVisibility(isTradeLink ? View.VISIBLE : View.GONE);
            // The index array 1, 2, 4 picks out the same three segments that onLinkClick in
            // setListener handles (the risk exposure label, point2 and point4), each paired with
            // one of the three link colours.
            mvLinkView.setLinkText(new String[]{getLabelString("label_trading_point1"), getLabelString("label_disclaimer_QPRelatedRiskExposure"), getLabelString("label_trading_point2"), getLabelString("label_trading_point3"), getLabelString("label_trading_point4")}, new int[]{1, 2, 4}, new int[]{SkinEngineManager.getInstance().getColorByRscId("sys_link_font_light_color"),
                            SkinEngineManager.getInstance().getColorByRscId("sys_link_font_light_color"),
                            SkinEngineManager.getInstance().getColorByRscId("sys_link_font_light_color")}
            );
        }
    }

    /**
     * Builds the selectable order types from one of two sources, chosen by the
     * "MarketConfigEnable" company property.
     */
    private void initOrderTypes(MarketID marketID) {
        mvOrderTypeList = new ArrayList();
        boolean hasDefault = false;
        boolean marketConfigEnable = (boolean) mvAppInstance.getCompanyProperty("MarketConfigEnable");
        if (!marketConfigEnable) {
            // Per-account source: keep the types that are enabled and support this market; a type
            // flagged as default becomes the selection.
            Iterator iterator = this.mvAppInstance.getSupportOrderType(mvCurrentAccCategory).iterator();
            while (iterator.hasNext()) {
                OrderTypeTabInfo orderTypeTabInfo = (OrderTypeTabInfo) iterator.next();
                if (orderTypeTabInfo.isEnable() && orderTypeTabInfo.isSupportMarket(marketID)) {
                    OrderTypeFling fling = new OrderTypeFling();
                    fling.setAlert(orderTypeTabInfo.isAlert());
                    fling.setAlertLabelID(orderTypeTabInfo.getAlertLabelID());
                    fling.setFlingLabelID(orderTypeTabInfo.getLabelID(marketID));
                    fling.setOrderType(OrderType.valueOf(orderTypeTabInfo.getEnumValue()));
                    this.mvOrderTypeList.add(fling);
                    if (orderTypeTabInfo.isDefault()) {
                        this.orderTypeFling = fling;
                        hasDefault = true;
                    }
                }
            }
        } else {
            // Per-market source: keep the listed type codes that map to an OrderType; the one
            // equal to the market's default code becomes the selection.
            MarketFling labelIDFling = this.mvAppInstance.getMarketFling(marketID.getCode());
            String[] supportedOrderTypes = labelIDFling.getSupportedOrderTypes();
            if (supportedOrderTypes != null && supportedOrderTypes.length > 0) {
                String[] types = supportedOrderTypes;
                int count = types.length;

                for (int index = 0; index < count; ++index) {
                    String supportedOrderType = types[index];
                    OrderType ot = OrderType.getOrderTypeBy(supportedOrderType);
                    if (ot != null) {
                        OrderTypeFling fling = new OrderTypeFling();
                        OrderTypeTabInfo orderTypeTabInfo = mvAppInstance.getOrderTypeTabInfo(ot.name());
                        fling.setFlingLabelID(orderTypeTabInfo.getLabelID(marketID));
                        fling.setOrderType(ot);
                        fling.setAlert(orderTypeTabInfo.isAlert());
                        fling.setAlertLabelID(orderTypeTabInfo.getAlertLabelID());
                        this.mvOrderTypeList.add(fling);
                        if (labelIDFling.getDefaultOrderType().equals(supportedOrderType)) {
                            orderTypeFling = fling;
                            hasDefault = true;
                        }
                    }
                }
            }
        }
        // If no type qualifies, the view stays blank and orderTypeFling keeps its earlier value.
        mvOrderTypeView.setText("");
        if (!this.mvOrderTypeList.isEmpty()) {
            // The list is sorted before the fallback pick, so without a default the first sorted
            // entry is selected, not the first configured one. With several defaults, the last one
            // seen wins.
            Collections.sort(this.mvOrderTypeList);
            if (!hasDefault) {
                orderTypeFling = (OrderTypeFling) this.mvOrderTypeList.get(0);
            }
            mvOrderTypeView.setLabelID(orderTypeFling.getFlingLabelID());
            mvOrderTypeView.changeLanguage();
        }
    }

    /**
     * Fills the price only for types with an editable price row, so bid/ask taps, last price taps,
     * quotes and pending orders leave auction, market, OCO and stop orders alone.
     */
    private void fillPrice(String price) {
        OrderType orderType = getSelectedOrderType();
        if (OrderType.AUCTION_ORDER != orderType && OrderType.MARKET_ORDER != orderType && OrderType.OCO_ORDER != orderType && OrderType.STOP_ORDER != orderType) {
            mvPriceControl.setText(price);
            // The text is selected and the editor refocused so the user can overtype the filled
            // price at once.
            mvPriceControl.setTextSelection();
            mvPriceControl.clearFocus();
            mvPriceControl.requestEditerFocus();
        }

    }

    private void updateRiseFallColor(BigDecimal lastPrice, BigDecimal prevClosePrice) {
        if (lastPrice != null && prevClosePrice != null) {
            // Only the sign is passed on. For example, last 10.5 against a previous close of 10.2
            // gives 1, which selects the rise image and colour from preferences. An equal price
            // gives 0, which removes the image and uses the neutral value colour.
            int compareState = lastPrice.compareTo(prevClosePrice);
            this.mvRiseFallImage.setBackgroundDrawable(null);
            if (compareState != 0) {
                int changed = compareState;
                int riseFallImage = this.mvPreferenceInstance.getRiseFallImage(new BigDecimal(changed));
                this.mvRiseFallImage.setBackgroundResource(riseFallImage);
            }

            int color;
            if (compareState == 0) {
                color = SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color");
            } else {
                color = this.mvPreferenceInstance.getRiseFallColor(new BigDecimal(compareState));
            }

            this.mvChangeView.setTextColor(color);
            this.mvChangePctView.setTextColor(color);
            this.mvLastPriceView.setTextColor(color);
        }
    }

    /*
     * Max buy qty: the max buy amount when it is positive,
     * otherwise buying power / price, rounded down to a multiple of the lot size.
     */
    private void updateMaxBuyQty(final BigDecimal buyingPower, BigDecimal price, final BigDecimal maxBuyAmount) {
        // A positive max buy amount from the server is taken directly as the quantity and shown as
        // a whole number.
        if (maxBuyAmount != null && maxBuyAmount.compareTo(BigDecimal.ZERO) > 0) {
            this.mvMaxBuyQty = maxBuyAmount;
            this.mvMaxBuyView.setText(FormatManager.PriceQtyFormatter.formatQty(Integer.valueOf(this.mvMaxBuyQty.intValue())));
        } else if (buyingPower.compareTo(BigDecimal.ZERO) > 0) {
            if (price.compareTo(BigDecimal.ZERO) > 0) {
                // For example, buying power 10000 at price 3.3 gives 3030.30 (two places,
                // HALF_DOWN). The remainder by a lot size of 500 is 30.30, leaving 3000. This path
                // needs a non-zero lot size, which setLotSize supplies.
                this.mvMaxBuyQty = buyingPower.divide(price, 2, RoundingMode.HALF_DOWN);
                this.mvMaxBuyQty = this.mvMaxBuyQty.subtract(this.mvMaxBuyQty.remainder(this.mvLotSize));
                this.mvMaxBuyView.setText(FormatManager.PriceQtyFormatter.formatQty(Integer.valueOf(this.mvMaxBuyQty.intValue())));
            } else {
                // With no usable price the max buy is zero, whatever the buying power.
                this.mvMaxBuyQty = BigDecimal.ZERO;
                this.mvMaxBuyView.setText(FormatManager.PriceQtyFormatter.formatQty(Integer.valueOf(this.mvMaxBuyQty.intValue())));
            }
        } else {
            this.mvMaxBuyQty = BigDecimal.ZERO;
            this.mvMaxBuyView.setText(FormatManager.PriceQtyFormatter.formatQty(Integer.valueOf(this.mvMaxBuyQty.intValue())));
        }

    }

    /**
     * Colours the reference amount by whether buying power covers it. For example, price 2 and
     * quantity 3000 give 6000; with buying power 5000 it shows the fall colour, and with 6000 or
     * more the rise colour.
     */
    private void updateReferenceAmountColor() {
        BigDecimal price = Utils.parseBigDecimal(mvPriceControl.getText());
        NBigDecimal qty = Utils.parseBigDecimal(mvQtyControl.getText());
        // Stop orders hide the price row, so their amount is priced with the low-limit control, as
        // in onValueChanged and buildOrderInfo.
        if (orderTypeFling.getOrderType() == OrderType.STOP_ORDER) {
            price = Utils.parseBigDecimal(mvLowLimitPriceControl.getText());
        }
        BigDecimal totalAmount = price.multiply(qty);
        // An empty or zero amount gets the plain font colour.
        if (totalAmount.compareTo(BigDecimal.ZERO) == 0) {
            mvReferenceAmtView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        } else {
            String colorStr = (mvBuyingPower.compareTo(totalAmount) == -1) ? //校验额度
                    "pl_fall_color" : "pl_rise_color";
            mvReferenceAmtView.setTextColor(SkinEngineManager.getInstance().getColorByRscId(colorStr));
        }
    }

    /**
     * Prefixes the label to the formatted time of the last refreshed quote.
     */
    private void updateLastUpdateTime() {
        mvLastUpdateView.setText(getLabelString("label_LastUpdateTime") + DateUtility.formatDate(lastUpdateDate, "yyyy-MM-dd HH:mm:ss"));
    }


    /**
     * Popups are created on first use and reused afterwards.
     */
    private void showPopup(int viewID) {
        // The expire dialog is only given the order type on each open; its dates are fixed when it
        // is created.
        if (viewID == R.id.imgGTDSelect) {
            if (expireDialog == null) {
                expireDialog = new CalendarExpireDialog(mActivity);
                expireDialog.setDismissListener(this);
                expireDialog.setDate(gtdList);
            }
            expireDialog.setOrderType(orderTypeFling);
            expireDialog.show();
        } else if (viewID == R.id.txtOrderType) {
            if (orderTypePopup == null) {
                orderTypePopup = new OrderTypePopup(mContext);
                orderTypePopup.setWidthAndHeight(Utils.getScreenWidth(mContext) / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
                orderTypePopup.setDismissListener(this);
            }
            // The list and current selection are handed over on each open because a market change
            // rebuilds mvOrderTypeList.
            orderTypePopup.setOrderTypes(marketFling.getMarketID(), mvOrderTypeList);
            orderTypePopup.setCurrentOrderType(orderTypeFling);
            // The x offset of screen width minus one third aligns the one-third-wide popup to the
            // right edge.
            orderTypePopup.showAsDropDown(mvOrderTypeLayout, Utils.getScreenWidth(mContext) - Utils.getScreenWidth(mContext) / 3, 0, Gravity.LEFT);
        } else if (viewID == R.id.imgMaxBuySell) {
            // The icon stays selected while the popup is open; onAfterDismiss deselects it.
            mvMaxBuySellImage.setSelected(true);
            if (maxBuySellPopup == null) {
                maxBuySellPopup = new OrderMaxBuySellPopup(mContext);
                maxBuySellPopup.setDismissListener(this);
                maxBuySellPopup.setWidthAndHeight(Utils.getScreenWidth(mContext) / 5 * 4, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // For OCO and stop orders the buy side is hidden and only the max sell quantity is
            // offered.
            if (orderTypeFling.getOrderType() == OrderType.OCO_ORDER || orderTypeFling.getOrderType() == OrderType.STOP_ORDER) {
                maxBuySellPopup.setSideVisible(Side.BUY, View.GONE);
                maxBuySellPopup.setMaxSell(mvAvailableQty, mvLotSize);
            } else {
                maxBuySellPopup.setSideVisible(Side.BUY, View.VISIBLE);
                maxBuySellPopup.setMaxBuy(mvMaxBuyQty, mvLotSize);
                maxBuySellPopup.setMaxSell(mvAvailableQty, mvLotSize);
            }

            maxBuySellPopup.showAsDropDown(mvOrderLayout, (Utils.getScreenWidth(mContext) - Utils.getScreenWidth(mContext) / 5 * 4) - Utils.dip2px(mContext, 10), 0, Gravity.LEFT);
        } else if (viewID == R.id.imgFixPrice) {
            mvFixPriceImage.setSelected(true);
            if (fixPricePopup == null) {
                fixPricePopup = new OrderFixPricePopup(mContext);
                fixPricePopup.setDismissListener(this);
                fixPricePopup.setWidthAndHeight(Utils.getScreenWidth(mContext) / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // Reinitialised on each open.
            fixPricePopup.init();
            fixPricePopup.showAsDropDown(mvPriceLayout, Utils.getScreenWidth(mContext) - Utils.getScreenWidth(mContext) / 3 - Utils.dip2px(mContext, 10), 0, Gravity.LEFT);
        } else if (viewID == R.id.txtMarket) {
            if (marketPopup == null) {
                marketPopup = new MarketSelectPopup(mContext);
                marketPopup.setDismissListener(this);
                marketPopup.setWidthAndHeight(Utils.getScreenWidth(mContext) / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // The market list is rebuilt for the current account category on each open.
            List<MarketFling> marketFlingList = WinvestConfig.getInstance().getSupportMarkets(mvCurrentAccCategory);
            marketPopup.initData(marketFlingList);
            marketPopup.setCurrentMarket(marketFling);
            marketPopup.showAsDropDown(mvMarketView, Utils.dip2px(mContext, 15), 0, Gravity.END);

        } else if (viewID == R.id.txtTriggerSideValue) {
            if (triggerTypePopup == null) {
                triggerTypePopup = new TriggerTypePopup(mContext);
                triggerTypePopup.setWidthAndHeight(Utils.getScreenWidth(mContext) / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
                triggerTypePopup.setDismissListener(this);
            }
            triggerTypePopup.setOrderTypes(triggerTypes);
            triggerTypePopup.setCurrentOrderType(triggerTypeFling);
            triggerTypePopup.showAsDropDown(mvTriggerSideLayout, Utils.getScreenWidth(mContext) - Utils.getScreenWidth(mContext) / 3, 0, Gravity.LEFT);
        }
    }

    /**
     * Runs its checks in order and stops at the first failure, which shows a message and returns
     * false; only a fully valid form reaches the final true.
     */
    private boolean validateOrder(Side side) {
        if (!isLogin()) {
            ((BaseNewActivity) mActivity).showLoginAlert(getLabelString("SYSTEM0114"));
            return false;
        } else if (marketFling.getMarketID() == MarketID.HKEX
                && (orderTypeFling.getOrderType() == OrderType.OCO_ORDER
                || orderTypeFling.getOrderType() == OrderType.STOP_ORDER
                || orderTypeFling.getOrderType() == OrderType.LIMIT_ORDER) && LoginWVSCTManager.getInstance().isPreSetDisclaimer()) {
            CustomDialog.confirm(mActivity,
                    getLabelString("INPUTORDER023")/*alertMessage*/,
                    getLabelString("label_goto")/*rightText*/,
                    getLabelString("label_back")/*leftText*/,
                    new OnConfirmListener() {
                        @Override
                        public void onConfirmListener() {
                            startActivity("110018", new ActivityLaunchArgument("OrderDisclaimerInfo"));
                        }
                    }, new OnCancelsListener() {
                        @Override
                        public void onCancelListener() {

                        }
                    });
            return false;
        } else if (!((BaseNewActivity) mActivity).mvSchemeConnector.onAppSchemeOpenAcc(mvCurrencyCode)) {
            return false;
        } else {
            String priceFormatted = mvPriceControl.getText();
            String qtyFormatted = mvQtyControl.getText();
            // Both the typed code and a resolved symbol are needed; text typed after the last
            // lookup does not count.
            if (Utils.isNullOrEmpty(mvStockCodeEdit.getText()) || Utils.isNullOrEmpty(mvSymbolCode)) {
                ToastUtils.showToast(getLabelString("INPUTORDER005"));
                return false;
            } else {
                // Price is required for every type except stop, auction and market, so OCO orders
                // need it too.
                if (orderTypeFling.getOrderType() != OrderType.STOP_ORDER && orderTypeFling.getOrderType() != OrderType.AUCTION_ORDER && orderTypeFling.getOrderType() != OrderType.MARKET_ORDER) {
                    if (Utils.isNullOrEmpty(priceFormatted)) {
                        ToastUtils.showToast(getLabelString("INPUTORDER003"));
                        return false;
                    }

                    BigDecimal orderPrice = Utils.parseBigDecimal(priceFormatted);
                    // A zero price or one below the configured minimum is rejected.
                    if (orderPrice.compareTo(BigDecimal.ZERO) == 0 || orderPrice.compareTo(mvAppInstance.getOrderMinPrice()) < 0) {
                        ToastUtils.showToast(getLabelString("INPUTORDER011"));
                        return false;
                    }
                }

                if (orderTypeFling.getOrderType() == OrderType.TRIGGER_ORDER && Utils.isNullOrEmpty(mvTriggerPriceControl.getText())) {
                    ToastUtils.showToast(getLabelString("INPUTORDER003"));
                    return false;
                } else {
                    // OCO and stop orders need both the trigger price and the low-limit price.
                    if (orderTypeFling.getOrderType() == OrderType.OCO_ORDER || orderTypeFling.getOrderType() == OrderType.STOP_ORDER) {
                        String stopLossTriggerPrice = mvStopLossPriceControl.getText();
                        String lowLimitTriggerPrice = mvLowLimitPriceControl.getText();
                        if (Utils.isNullOrEmpty(stopLossTriggerPrice)) {
                            ToastUtils.showToast(getLabelString("INPUTORDER003"));
                            return false;
                        }
                        if (Utils.isNullOrEmpty(lowLimitTriggerPrice)) {
                            ToastUtils.showToast(getLabelString("INPUTORDER003"));
                            return false;
                        }
                    }

                    // Empty quantity and zero quantity show different messages.
                    if (!Utils.isNullOrEmpty(qtyFormatted)) {
                        double qtyFormatted1 = Utils.parseDouble(qtyFormatted);
                        if (qtyFormatted1 != 0.0) {
                            //校验qty为每手数量的整数倍
                            if (mvAppInstance.getOrderRequestInfoEnable("MobileQtyValidate")) {
                                // With "MobileQtyValidate" on, the quantity must be a whole number
                                // of lots. For example, 1500 with a lot size of 1000 leaves 500
                                // and is rejected, while 2000 passes.
                                BigDecimal qtyDecimal = new BigDecimal(qtyFormatted1);
                                BigDecimal remainder = qtyDecimal.remainder(Utils.parseBigDecimal(mvLotSize));
                                if (remainder.compareTo(BigDecimal.ZERO) != 0) {
                                    ToastUtils.showToast(getLabelString("INPUTORDER012"));
                                    return false;
                                }
                            }
                            return true;
                        } else {
                            ToastUtils.showToast(getLabelString("INPUTORDER017"));
                            return false;
                        }
                    } else {
                        ToastUtils.showToast(getLabelString("INPUTORDER004"));
                        return false;
                    }
                }
            }
        }
    }

    private void setMarketID(MarketID marketID) {
        // Reads the market settings again from the app instance, replacing whatever fling was held
        // before.
        marketFling = mvAppInstance.getMarketFling(marketID.getCode());
        mvMarketView.setText(getLabelString(marketFling.getFlingLabelID()));
        // The stock code box takes the market's input type, forces capitals and is limited to the
        // market's symbol length.
        mvStockCodeEdit.setInputType(getSymbolInputType(marketID));
        //用filter方法控制stockcode长度
        mvStockCodeEdit.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(marketFling.getSymbolLength())});
        mvBidAskPage.setMarketID(marketFling.getMarketID());
        mvQuoteDisclaimerLayout.setMarketID(mvCurrentAccCategory, marketFling.getMarketID());
        MarketDataInfo marketDataInfo = mvAppInstance.getMarketDataInfo(mvCurrentAccCategory, marketID);
        // The update time is hidden only when market warnings are enabled and this market has a
        // warning; it is shown when no data info exists.
        int visibility = marketDataInfo != null && marketDataInfo.isWarningMarketEnable() ? (marketDataInfo.hasWarningByMarket(marketID.getCode()) ? View.GONE : View.VISIBLE) : View.VISIBLE;
        mvLastUpdateView.setVisibility(visibility);
    }

    @Override
    public void afterSubmit(UIModelBase uiModelBase) {
        // Closes the loading dialog opened by beforeSubmit.
        this.hideDialog();
        if (uiModelBase != null && uiModelBase instanceof InstrumentInfoResp) {
            // Any instrument response, success or not, ends the pending lookup and unblocks the
            // quote button.
            isRetrievingSymbol = false;
        }
        // Failures are toasted here only for quote responses with a message mode other than Non
        // and a message; other failures show nothing from this method.
        if (uiModelBase != null && uiModelBase.getResponseStatus() != ResponseStatus.Success) {
            if (uiModelBase instanceof MdsQuoteResp) {
                if (uiModelBase.getMsgMode() != MsgMode.Non) {
                    if (!Utils.isNullOrEmpty(uiModelBase.getErrorMessage())) {
                        ToastUtils.showToast(uiModelBase.getErrorMessage());
                    }
                }
            }
        }
        // This undoes the focus block set in requestQuote, whatever the response type or status.
        if (mvRootLayout.getDescendantFocusability() != LinearLayout.FOCUS_AFTER_DESCENDANTS) {
            mvRootLayout.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeSubmit() {
        this.showLoadingDialog();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void findViewById() {
        super.findViewById();
        mvLastUpdateView = (ttlTextView) findViewById(R.id.txtLastUpdateTime);
        mvMarketView = (ttlTextView) findViewById(R.id.txtMarket);
        mvStockCodeEdit = (ttlEditText) findViewById(R.id.etStockCode);
        // The Done action makes the keyboard fire the editor action listener set in setListener.
        mvStockCodeEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mvQuoteButton = (ttlTextView) findViewById(R.id.txtBtnQuote);
        mvSymbolNameView = (ttlTextView) findViewById(R.id.txtSymbolName);
        mvRiseFallImage = (ttlImageView) findViewById(R.id.imgRiseFall);
        mvLastPriceView = (ttlTextView) findViewById(R.id.lastPriceTextView);
        mvChangeView = (ttlTextView) findViewById(R.id.changeTextView);
        mvChangePctView = (ttlTextView) findViewById(R.id.changePctTextView);
        mvRefreshImage = (ttlImageView) findViewById(R.id.imgRefreshQuote);
        mvBidAskPage = (BidAskPageLayout) findViewById(R.id.bidAskPageView);
        mvOrderTypeLayout = (ttlLinearLayout) findViewById(R.id.layoutOrderType);
        mvOrderTypeView = (ttlTextView) findViewById(R.id.txtOrderType);
        mvGtdLayout = (ttlLinearLayout) findViewById(R.id.layoutGTD);
        mvGtdView = (ttlTextView) findViewById(R.id.txtGTDView);
        mvGtdSelectImage = (ttlImageView) findViewById(R.id.imgGTDSelect);
        mvTriggerLayout = (ttlLinearLayout) findViewById(R.id.layoutTrigger);
        mvTriggerSideLayout = (ttlLinearLayout) findViewById(R.id.layoutTriggerSide);
        mvTriggerSideView = (ttlTextView) findViewById(R.id.txtTriggerSideValue);
        mvTriggerPriceControl = (ttlPriceSpanControl) findViewById(R.id.spTriggerPrice);
        mvPriceLayout = (ttlLinearLayout) findViewById(R.id.layoutPrice);
        mvPriceControl = (ttlPriceSpanControl) findViewById(R.id.spPriceControl);
        mvPriceLabel = (ttlTextView) findViewById(R.id.txtPrice);
        mvFixPriceImage = (ttlImageView) findViewById(R.id.imgFixPrice);
        mvStopLossLayout = (ttlLinearLayout) findViewById(R.id.layoutStopLossTrigger);
        mvLowLimitLayout = (ttlLinearLayout) findViewById(R.id.layoutLowLimitPrice);
        mvStopLossPriceView = (ttlTextView) findViewById(R.id.txtStopLossTiggerPrice);
        mvStopLossPriceControl = (ttlPriceSpanControl) findViewById(R.id.spStopLossTiggerPrice);
        mvLowLimitPriceControl = (ttlPriceSpanControl) findViewById(R.id.spLowlimitPrice);
        mvMinSellPriceView = (ttlTextView) findViewById(R.id.tv_min_sell_price);
        mvMaxBuyView = (ttlTextView) findViewById(R.id.tv_max_buy);
        mvMaxSellView = (ttlTextView) findViewById(R.id.tv_max_sell);
        mvBuyPowerView = (ttlTextView) findViewById(R.id.txtBuyingPower);
        mvReferenceAmtView = (ttlTextView) findViewById(R.id.txtReferenceAmt);
        mvBuyButton = (ttlTextView) findViewById(R.id.btnBuy);
        mvSellButton = (ttlTextView) findViewById(R.id.btnSell);
        mvOrderLayout = (ttlLinearLayout) findViewById(R.id.llyt_number);
        mvQtyControl = (ttlQtySpanControl) findViewById(R.id.spQtyControl);
        mvMaxBuySellImage = (ttlImageView) findViewById(R.id.imgMaxBuySell);
        mvLinkView = (ttlTextLinkChangeView) findViewById(R.id.linkTextView);
        mvQuoteDisclaimerLayout = (ttlQuoteDisclaimerLayout) findViewById(R.id.layoutQuoteDisclaimer);
        mvQuoteDisclaimerLayout.showLastUpdateTime(false);
        // Labels are set before the theme is applied.
        initLabelsAndColors();
        applyTheme();
        // The quote button, refresh icon and quote detail toggle vibrate on press.
        mvQuoteButton.setVibrate(true);
        mvRefreshImage.setVibrate(true);
        mvBidAskPage.setShowQuoteDetailVibrate(true);
    }

    @Override
    public String getListenerKey() {
        // Gives an empty key when the market has no data info.
        MarketDataInfo marketDataInfo = mvAppInstance.getMarketDataInfo(mvCurrentAccCategory, marketFling.getMarketID());
        return marketDataInfo != null ? marketDataInfo.getMarketDataName() : "";
    }

    @Override
    public int getUniqueID() {
        // Each call returns a new sequence number, not a fixed ID.
        return MDSUniqueID.getNextSequenceNumber();
    }

    @Override
    public void initData() {
        if (null != mvArgumentValue) {
            // The account category comes from the launch argument; without an argument the
            // existing value is kept.
            mvCurrentAccCategory = AccountCategory.getAccountCategory(mvArgumentValue.getArgumentType2());
            if (mvArgumentValue.getArgumentValue() instanceof OrderInfoResp) {
                this.pendingOrderInfo = (OrderInfoResp) mvArgumentValue.getArgumentValue();
            }
        }
        mvQuoteDisclaimerLayout.setVisibility(MDSManager.getInstance().isShowMDSDisclaimer(mvCurrentAccCategory, marketFling.getMarketID()) ? View.VISIBLE : View.GONE);
        mvQuoteDisclaimerLayout.setQuoteType(MDSManager.getInstance().getQuoteType(mvCurrentAccCategory, marketFling.getMarketID()));

        mvBidAskPage.setBaseActivity((BaseNewActivity) mActivity);
        mvBidAskPage.setAccountCategory(mvCurrentAccCategory);
        // Order types come first because updateGtdView below reads orderTypeFling.
        initOrderTypes(marketFling.getMarketID());
        setMarketID(marketFling.getMarketID());
        initGtd(marketFling.getMarketID());
        initTriggerTypes();
        updateGtdView();
        mvMaxBuyView.setText(FormatManager.PriceQtyFormatter.formatQty(mvMaxBuyQty, true));
        mvMaxSellView.setText(FormatManager.PriceQtyFormatter.formatQty(mvAvailableQty, true));
        mvBidAskPage.resetView();
        // Tapping a bid or ask queue row copies its price, subject to fillPrice's order type rule.
        mvBidAskPage.setQueueItemClickListener(new BidAskQueueItemClickListener() {
            @Override
            public void onQueueItemClickListener(Side side, BigDecimal price) {
                String priced = Utils.trim(price);
                fillPrice(priced);
            }
        });
        // Company flags turn spread checking of the price and quantity checking on the spin
        // controls on or off.
        boolean isCheckPrice = mvAppInstance.getOrderRequestInfoEnable("MobilePriceValidate");
        mvPriceControl.setSpreadValid(isCheckPrice);
        boolean isCheckQty = mvAppInstance.getOrderRequestInfoEnable("PressQtyValidate");
        mvQtyControl.setQtyValid(isCheckQty);
        // Runs after the controls are configured so the pending values go through the same rules.
        applyPendingOrder();
        mvGtdView.setText(getLabelString("label_day_order"));
        initLinkText();
        // A dash shows until the first quote sets a time.
        mvLastUpdateView.setText(getLabelString("label_LastUpdateTime") + "-");
    }

    @Override
    public boolean isDestroy() {
        // Always reports that the view is not destroyed.
        return false;
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_trading_child;
    }

    @Override
    protected void lazyData() {

    }

    @Override
    public void loginNotifiable(final IMessage<Boolean> response) {
        super.loginNotifiable(response);
        // The quote meter is refreshed only when attached and the message reports a successful MDS
        // login.
        if (isAdded() && response != null && response.getMessageType() == MessageType.TOPIC_LOGIN_MDS && response.getMessageObject()) {
            mvBidAskPage.refreshQuoteMeter();
        }
    }

    @Override
    public void onAccountCategoryChanged(AccountCategory accountCategory) {
        super.onAccountCategoryChanged(accountCategory);
        // Stored for later requests; the order types and quote are not rebuilt here.
        mvCurrentAccCategory = accountCategory;
        mvBidAskPage.setAccountCategory(accountCategory);
    }

    @Override
    public void onAfterDismiss(DialogType type, Object itemSelected) {
        // Every popup reports back here; the dialog type decides how itemSelected is cast.
        super.onAfterDismiss(type, itemSelected);
        if (DialogType.ORDER_TYPE_SELECTOR_DIALOG == type) {
            orderTypeFling = (OrderTypeFling) itemSelected;
            // On HKEX, limit, OCO and stop types get the preset suffix on their label, and the
            // full text is stored as the label ID so a language refresh keeps it.
            if (marketFling.getMarketID() == MarketID.HKEX && (orderTypeFling.getOrderType() == OrderType.LIMIT_ORDER || orderTypeFling.getOrderType() == OrderType.OCO_ORDER || orderTypeFling.getOrderType() == OrderType.STOP_ORDER)) {
                String text = getLabelString(orderTypeFling.getFlingLabelID(), marketFling.getMarketID()).concat(getLabelString("label_ordertype_preset"));
                mvOrderTypeView.setLabelID(text);
                mvOrderTypeView.setText(text);
                if ((orderTypeFling.getOrderType() == OrderType.OCO_ORDER) || (orderTypeFling.getOrderType() == OrderType.STOP_ORDER)) {
                    // OCO and stop orders clear the price; the HKEX branch keeps the stop,
                    // low-limit and trigger values.
                    mvPriceControl.setText("");
                }
            } else {
                // Other choices reset the stop, low-limit and trigger prices but keep the price.
                mvOrderTypeView.setLabelID(orderTypeFling.getFlingLabelID());
                mvOrderTypeView.changeLanguage();
                mvLowLimitPriceControl.setText("");
                mvStopLossPriceControl.setText("");
                mvTriggerPriceControl.setText("");
            }
            // Types flagged in config show their alert text before the layout changes.
            if (orderTypeFling.isAlert()) {
                CustomDialog.alert(mActivity, mvLanguageManager.getLabel(orderTypeFling.getAlertLabelID()), mvLanguageManager.getLabel("label_ok"), new OnConfirmListener() {
                    @Override
                    public void onConfirmListener() {

                    }
                });
            }
            // The layout and expiry are rebuilt for the new type; any chosen expiry date is
            // replaced.
            updateOrderTypeLayout(orderTypeFling.getOrderType());
            updateGtdView();
        } else if (DialogType.TRIGGER_SIDE_SELECTOR_DIALOG == type) {
            triggerTypeFling = (TriggerTypeFling) itemSelected;
            mvTriggerSideView.setLabelID(triggerTypeFling.getFlingLabelID());
            mvTriggerSideView.changeLanguage();
        } else if (DialogType.MARKET_SELECTOR_DIALOG == type) {
            MarketFling changedMarketFling = (MarketFling) itemSelected;
            if (changedMarketFling != null) {
                // Picking the same market does nothing.
                if (marketFling.getMarketID() != changedMarketFling.getMarketID()) {
                    // The stream is stopped with the old market and symbol before they are
                    // replaced and cleared.
                    MDSManager.getInstance().stopStreamQuote(mvCurrentAccCategory, marketFling.getMarketID(), mvSymbolCode, true);
                    marketFling = changedMarketFling;
                    mvStockCodeEdit.setText("");
                    clearQuote(true);
                    initOrderTypes(marketFling.getMarketID());
                    setMarketID(marketFling.getMarketID());
                    if (marketFling.getMarketID() != null) {
                        // The currency follows the new market.
                        mvCurrencyCode = marketFling.getMarketID().getCurrencyCode();
                    }
                    initGtd(marketFling.getMarketID());
                    updateOrderTypeLayout(orderTypeFling.getOrderType());
                    updateGtdView();
                }
            }
        } else if (DialogType.GTD_SELECTOR_DIALOG == type) {
            gtdFling = (GtdFling) itemSelected;
            // A GTD choice with no date means a day order.
            if (gtdFling.getDate() == null) {
                mvGtdView.setText(getLabelString("label_day_order"));
            } else {
                mvGtdView.setText(gtdFling.getDateString());
            }
        } else if (DialogType.ORDER_FIXPRICE_DIALOG == type) {
            if (itemSelected != null) {
                OrderFixePriceFling priceFling = (OrderFixePriceFling) itemSelected;
                // Last copies the displayed last price text, Buy the best bid and Sell the best
                // ask.
                if (priceFling.getType() == PriceFixType.Last) {
                    mvPriceControl.setText(Utils.trim(mvLastPriceView.getText()));
                } else if (priceFling.getType() == PriceFixType.Buy) {
                    mvPriceControl.setText(Utils.trim(mvBidAskPage.getBidPrice()));
                } else if (priceFling.getType() == PriceFixType.Sell) {
                    mvPriceControl.setText(Utils.trim(mvBidAskPage.getAskPrice()));
                }
            }
            mvFixPriceImage.setSelected(false);
        } else if (DialogType.ORDER_MAX_BUYSELL_DIALOG == type) {
            mvMaxBuySellImage.setSelected(false);
            if (itemSelected != null) {
                BigDecimal value = (BigDecimal) itemSelected;
                // A value of -1 leaves the quantity unchanged.
                if (value.compareTo(new BigDecimal("-1")) != 0) {
                    mvQtyControl.setText(FormatManager.PriceQtyFormatter.formatQty(value));
                }
            }
        } else if (DialogType.ORDER_CONFIRM_DIALOG == type && (itemSelected != null && itemSelected instanceof EnterOrderResp)) {
            EnterOrderResp orderConfRes = (EnterOrderResp) itemSelected;
            // Only a successful order opens the result screen and clears the form; a failed one
            // changes nothing here.
            if (orderConfRes.getIsSuccess()) {
                orderConfRes.setCurrencyID(mvCurrencyCode);
                ActivityLaunchArgument argument = new ActivityLaunchArgument(orderConfRes);
                argument.setArgumentType(mvCurrentAccCategory.getCode());

                startActivity("120002", argument);
                mvStockCodeEdit.setText("");
                // The stream is stopped before clearQuote empties mvSymbolCode.
                MDSManager.getInstance().stopStreamQuote(mvCurrentAccCategory, marketFling.getMarketID(), mvSymbolCode, true);
                clearQuote(true);
            }
        }
    }

    @Override
    public void onClickEvent(View v) {
        if (v.getId() == R.id.btnBuy) {
            MarketID marketID = marketFling.getMarketID();


            BaseNewActivity baseActivity = (BaseNewActivity) mActivity;
            // An order for a market blocked by checkDaBlocked stops here, before validation.
            if (baseActivity.checkDaBlocked(marketID)) {
                return;
            }

            Side side = Side.BUY;
            if (validateOrder(side)) {
                // This fragment is passed to the order dialog as its callback target.
                OrderDialogFactory.showOrderDialog(mActivity, mvCurrentAccCategory, buildOrderInfo(side), this);
            }
        } else if (v.getId() == R.id.btnSell) {
            MarketID marketID = marketFling.getMarketID();

            BaseNewActivity baseActivity = (BaseNewActivity) mActivity;
            if (baseActivity.checkDaBlocked(marketID)) {
                return;
            }

            Side side = Side.SELL;
            if (validateOrder(side)) {
                OrderDialogFactory.showOrderDialog(mActivity, mvCurrentAccCategory, buildOrderInfo(side), this);
            }
        } else if (v.getId() == R.id.imgGTDSelect || v.getId() == R.id.txtOrderType || v.getId() == R.id.imgMaxBuySell || v.getId() == R.id.imgFixPrice || v.getId() == R.id.txtMarket || v.getId() == R.id.txtTriggerSideValue) {
            showPopup(v.getId());
        } else if (v.getId() == R.id.txtBtnQuote) {
            // Ignored while a focus-triggered lookup is pending; a button lookup is flagged as
            // manual.
            if (!isRetrievingSymbol) {
                searchSymbol(true);
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mvQuoteButton.getWindowToken(), 2);
            }
        } else if (v.getId() == R.id.lastPriceTextView) {
            // The tag holds the raw last price set by setQuoteInfo, not the formatted text.
            fillPrice(Utils.trim(v.getTag()));
        } else if (v.getId() == R.id.imgRefreshQuote) {
            // The detail flag follows the bid/ask page, but is forced on for real-time snapshot
            // quotes when "TabToQuoteEnable" is set.
            boolean enableShowQuoteDetail = mvBidAskPage.isShowQuetoDetail();
            if (MDSManager.getInstance().getQuoteType(mvCurrentAccCategory, marketFling.getMarketID()).getQuoteServicesType() == QuoteServicesType.RealTimeSnapshot && mvAppInstance.getOrderRequestInfoEnable("TabToQuoteEnable")) {
                enableShowQuoteDetail = true;
            }
            requestQuote(enableShowQuoteDetail);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops the stream for the current market and symbol when the fragment leaves its
        // activity.
        MDSManager.getInstance().stopStreamQuote(mvCurrentAccCategory, marketFling.getMarketID(), mvSymbolCode, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the subscription in onResume, so streamed quotes are handled only while the
        // screen is resumed.
        MDSManager.getInstance().unSubscribeStreamQuote(quoteCallback);
    }

    @Override
    public void onRefreshSettings(MessageType type) {
        super.onRefreshSettings(type);
        // Language changes apply only when attached; the theme part below runs either way.
        if (isAdded()) {
            if (type == MessageType.CHANGE_LANGUAGE) {
                applyLanguage();
            }
        }
        if (MessageType.CHANGE_THEME == type) {
            if (null != mvSearchLayout) {
                // This assumes the search box background is still the GradientDrawable set in applyTheme,
                // and only recolours its outline.
                GradientDrawable searchLayoutBg = (GradientDrawable) mvSearchLayout.getBackground();
                searchLayoutBg.setStroke(Utils.dip2px(mContext, 1), SkinEngineManager.getInstance().getColorByRscId("trade_search_stroke_bg_color"));
            }
            if (null != mvMarketView) {
                mvMarketView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_downarr_red"), null);
            }
            mvStockCodeEdit.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        applyLanguage();
        // Labels are refreshed before streaming resumes.
        MDSManager.getInstance().subscribeStreamQuote(quoteCallback);
    }


    /**
     * Receives streamed quote parts and merges them into the last full quote.
     */
    MdsStreamingCallback quoteCallback = new MdsStreamingCallback() {
        @Override
        protected void onStreamingQuote(final MdsQuoteResp mdsQuoteResp) {
            super.onStreamingQuote(mdsQuoteResp);
            // Failed responses and updates arriving after the fragment is detached are dropped.
            if (!WinvestServicesValidatorManager.isSuccessStatus(mdsQuoteResp) || !isAdded()) {
                return;
            }
            if (mdsQuoteResp != null && mdsQuoteResp.getQuote() != null) {
                MdsQuoteInfoResp streamQuote = mdsQuoteResp.getQuote();
                // A part is merged only when it matches the symbol and market of the current
                // quote; parts arriving before the first full quote are dropped.
                if (mvCurrentQuote != null && mvCurrentQuote.getQuote() != null) {
                    MdsQuoteInfoResp mvCurrentQuoteInfo = mvCurrentQuote.getQuote();
                    if (mvCurrentQuoteInfo.getSymbol().equals(streamQuote.getSymbol()) && mvCurrentQuoteInfo.getMarketID() == streamQuote.getMarketID()) {
                        mvCurrentQuoteInfo.setQuoteType(streamQuote.getQuoteType());
                        // Each part type carries its own fields: Statistics for prices and volume,
                        // Queue for bid and ask queues, Definition for the previous close and
                        // ReferencePrice for the price limits. Other types update only the type
                        // and time.
                        if (streamQuote.getQuoteType() == MdsQuoteType.Statistics) {
                            mvCurrentQuoteInfo.setLastPrice(Utils.trim(streamQuote.getLastPrice()));
                            mvCurrentQuoteInfo.setOpenPrice(streamQuote.getOpenPrice());
                            mvCurrentQuoteInfo.setHighestPrice(Utils.trim(streamQuote.getHighestPrice()));
                            mvCurrentQuoteInfo.setLowestPrice(Utils.trim(streamQuote.getLowestPrice()));
                            mvCurrentQuoteInfo.setTurnover(Utils.trim(streamQuote.getTurnover()));
                            mvCurrentQuoteInfo.setVolume(Utils.trim(streamQuote.getVolume()));
                            mvCurrentQuoteInfo.setLevel(streamQuote.getLevel());
                        } else if (streamQuote.getQuoteType() == MdsQuoteType.Queue) {
                            mvCurrentQuoteInfo.setAskQueue(streamQuote.getAskQueue());
                            mvCurrentQuoteInfo.setBidQueue(streamQuote.getBidQueue());
                            mvCurrentQuoteInfo.setLevel(streamQuote.getLevel());
                        } else if (streamQuote.getQuoteType() == MdsQuoteType.Definition) {
                            mvCurrentQuoteInfo.setPrevClosePrice(Utils.trim(streamQuote.getPrevClosePrice()));
                        } else if (streamQuote.getQuoteType() == MdsQuoteType.ReferencePrice) {
                            mvCurrentQuoteInfo.setFloorPrice(Utils.trim(streamQuote.getFloorPrice()));
                            mvCurrentQuoteInfo.setCeilingPrice(Utils.trim(streamQuote.getCeilingPrice()));
                            mvCurrentQuoteInfo.setReferencePrice(Utils.trim(streamQuote.getReferencePrice()));
                        }
                        mvCurrentQuoteInfo.setLastUpdate(streamQuote.getLastUpdate());
                        // The whole merged quote is redrawn, not only the changed fields.
                        setQuoteInfo(mvCurrentQuote);
                    }
                }
            }
        }
    };


    @Override
    public void onStreamingQuoteChanged(MdsQuoteResp mdsQuoteResp) {
        // A changed quote replaces the current one outright rather than being merged.
        setQuoteInfo(mdsQuoteResp);
    }

    @Override
    public void onTabNavigationChanged(final ActivityLaunchArgument pendingPageArgument) {
        super.onTabNavigationChanged(pendingPageArgument);
        if (pendingPageArgument != null) {
            // A tab switch can carry an account category and a pending order.
            mvCurrentAccCategory = AccountCategory.getAccountCategory(pendingPageArgument.getArgumentType2());
            if (pendingPageArgument.getArgumentValue() instanceof OrderInfoResp) {
                pendingOrderInfo = (OrderInfoResp) pendingPageArgument.getArgumentValue();
                // Applied at once when attached; otherwise initData applies it.
                if (isAdded()) {
                    applyPendingOrder();
                }
            }
        }
    }

    /**
     * The changed text is taken as the price and the quantity is read from its control. Unlike
     * onValueChanged, this ignores the low-limit control for stop orders when setting the text,
     * though updateReferenceAmountColor still colours using it.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        BigDecimal price = Utils.parseBigDecimal(s.toString());
        BigDecimal qtyVal = Utils.parseBigDecimal(mvQtyControl.getText());
        // For example, a price of 2.5 with a quantity of 4000 gives 10000, formatted with the
        // amount format.
        BigDecimal totalAmount = price.multiply(qtyVal);
        mvReferenceAmtView.setText(FormatManager.PriceQtyFormatter.formatPrice(totalAmount, mvAmountFormat));
        updateReferenceAmountColor();
    }

    @Override
    public void setAccountBalanceInfos(TreeMap<String, AccountBalanceInfo> accounts) {

    }

    @Override
    public void setAvailableQty(BigDecimal availableQty) {
        // The value is parsed again before storing and is then shown as the max sell.
        this.mvAvailableQty = Utils.parseBigDecimal(availableQty);
        mvMaxSellView.setText(FormatManager.PriceQtyFormatter.formatQty(mvAvailableQty));
    }

    @Override
    public void setBondCouponFrequency(String couponFrequency) {

    }

    @Override
    public void setBondCouponRate(BigDecimal couponRate) {

    }

    @Override
    public void setBondMaturityDate(String maturityDate) {

    }

    @Override
    public void setBuyingPower(String currencyID, BigDecimal buyingPower, BigDecimal maxBuyAmount, DividendEnumType divEnumType) {
        // Both values are stored before the max buy figure and the reference colour are recomputed
        // from them.
        mvBuyingPower = buyingPower;
        mvMaxBuyAmount = maxBuyAmount;
        mvBuyPowerView.setText(FormatManager.PriceQtyFormatter.formatPrice(mvBuyingPower, mvPriceFormat));
        updateMaxBuyQty(mvBuyingPower, mvLastPrice, mvMaxBuyAmount);
        updateReferenceAmountColor();
        // Negative buying power shows the fall colour; zero or positive shows the rise colour.
        String colorStr = (mvBuyingPower.compareTo(BigDecimal.ZERO) == -1) ? "pl_fall_color" : "pl_rise_color";
        mvBuyPowerView.setTextColor(SkinEngineManager.getInstance().getColorByRscId(colorStr));
    }

    @Override
    public void setCurrencyCode(final String currencyCode) {
        // A new currency triggers a buying power request, which returns through setBuyingPower.
        mvCurrencyCode = currencyCode;
        mvOrderController.getBuyingPower(marketFling.getMarketID(), currencyCode, mvSymbolCode);
    }

    @Override
    public void setExpirationDate(Date expirationDate) {

    }

    @Override
    public void setFeesAmount(String report, BigDecimal report1, BigDecimal settledAmt) {

    }

    @Override
    public void setFeesList(String currencyID, List<FeeInfoResp> feeList) {

    }

    @Override
    public void setFloatingPLAndNet(BigDecimal floatingPL, BigDecimal net) {

    }

    @Override
    public void setFundMinSubscriptionAmt(BigDecimal fundMinSubscriptionAmt) {

    }

    @Override
    public void setInstrumentCode(String instrumentCode1, String instrumentCode2, String instrumentCode3) {
        // Called when symbol info arrives. An empty code only updates the bid/ask page and starts
        // no further request.
        mvSymbolCode = instrumentCode1;
        mvBidAskPage.setSymbolCode(instrumentCode1);
        if (!Utils.isNullOrEmpty(mvSymbolCode)) {
            mvStockCodeEdit.setText(mvSymbolCode);
            // Available quantity is requested using the second instrument code and the primary
            // currency from setPrimaryCurrencyID.
            mvOrderController.getAvailableQty(mvCurrentAccCategory, marketFling.getMarketID(), mvSymbolCode, instrumentCode2, mvPrimaryCurrencyID);

            // Keeps the cursor at the end if the user is still in the box.
            if (mvStockCodeEdit.isFocused()) {
                mvStockCodeEdit.setSelection(instrumentCode1 != null ? instrumentCode1.length() : 0);
            }

            // Quote detail is hidden when tap-to-quote is on, quotes are delayed, or level 2 is
            // not the default.
            if (mvAppInstance.getOrderRequestInfoEnable("TabToQuoteEnable") || (MDSManager.getInstance().getQuoteType(mvCurrentAccCategory, marketFling.getMarketID()).getQuoteServicesType() == QuoteServicesType.DelayedQuote) || !MDSManager.getInstance().isDefaultLv2(mvCurrentAccCategory, marketFling.getMarketID())) {
                mvBidAskPage.setHideQuoteDetail();
            }

            // A quote is requested here unless the market gives real-time snapshot quotes with
            // tap-to-quote on and the lookup was not manual; in that mode the user presses refresh
            // to quote.
            if (MDSManager.getInstance().getQuoteType(mvCurrentAccCategory, marketFling.getMarketID()).getQuoteServicesType() != QuoteServicesType.RealTimeSnapshot || !mvAppInstance.getOrderRequestInfoEnable("TabToQuoteEnable") || isMnualQuote) {
                mvRefreshImage.setVisibility(View.VISIBLE);
                requestQuote(MDSManager.getInstance().isDefaultLv2(mvCurrentAccCategory, marketFling.getMarketID()));
            }
        }
    }

    @Override
    public void setInstrumentIssuerName(String issuerName) {

    }

    @Override
    public void setInstrumentShortName(String instrumentShortName) {
        // Kept for buildOrderInfo and shown under the stock code box.
        mvSymbolName = instrumentShortName;
        mvSymbolNameView.setText(instrumentShortName);
    }

    @Override
    public void setListener() {
        mvOrderTypeView.setOnClickListener(this);
        mvTriggerSideView.setOnClickListener(this);
        mvRefreshImage.setOnClickListener(this);
        mvBuyButton.setOnClickListener(this);
        mvSellButton.setOnClickListener(this);
        mvMaxBuySellImage.setOnClickListener(this);
        mvFixPriceImage.setOnClickListener(this);
        mvMarketView.setOnClickListener(this);
        mvGtdSelectImage.setOnClickListener(this);
        mvQuoteButton.setOnClickListener(this);
        mvLastPriceView.setOnClickListener(this);
        // Links are matched by their label text in the current language, so the labels must match
        // those passed in initLinkText.
        mvLinkView.setListener(new ttlTextLinkChangeView.LinkClickCallBack() {
            @Override
            public void onLinkClick(String text) {
                if (Utils.isNullOrEmpty(text)) {
                    return;
                }
                if (text.equals(getLabelString("label_trading_point2"))) {
                    // The fund market opens the fund risk disclaimer; every other market opens the
                    // general one.
                    showDisclaimerWebView(marketFling != null && marketFling.getMarketID() == MarketID.FUND ? "MarketFundsRiskDisclaimerInfo" : "RiskDisclaimerInfo",
                            getLabelStringForImportOrRiskDisclaimer("label_trading_point2"),
                            getLabelString("label_ok"),
                            new OnConfirmListener() {
                                @Override
                                public void onConfirmListener() {

                                }
                            });
                } else if (text.equals(getLabelString("label_trading_point4"))) {
                    showDisclaimerWebView("DisclaimerInfo",
                            getLabelStringForImportOrRiskDisclaimer("label_trading_point4"),
                            getLabelString("label_ok"),
                            new OnConfirmListener() {
                                @Override
                                public void onConfirmListener() {

                                }
                            });
                } else if (text.equals(getLabelString("label_disclaimer_QPRelatedRiskExposure"))) {
                    showDisclaimerWebView("QPRelatedRiskDisclaimerInfo",
                            Utils.trim(getLabelString("label_disclaimer_QPRelatedRiskExposure")).replaceAll("、", ""),
                            getLabelString("label_ok"),
                            new OnConfirmListener() {
                                @Override
                                public void onConfirmListener() {

                                }
                            });
                }


            }
        });
        // Only price, quantity and low-limit changes reach onValueChanged; stop-loss and trigger
        // price changes do not update the reference amount.
        mvPriceControl.setSpanValueChangeListener(this);
        mvQtyControl.setSpanValueChangeListener(this);
        mvLowLimitPriceControl.setSpanValueChangeListener(this);
        mvBidAskPage.setBaseActivity((BaseNewActivity) mActivity);
        mvBidAskPage.setDetailQuoteLv2Listener(new BidAskDetailQuoteLv2Listener() {
            @Override
            public void onChangedQueueState(boolean isShowQueue) {
            }

            @Override
            public void onDetailQuoteRefresh(boolean isShowDetailQuote) {
                // Toggling quote detail requests a new quote at the new detail level.
                requestQuote(mvBidAskPage.isShowQuetoDetail());
            }

        });
        mvStockCodeEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search, Done or an Enter key-down starts a lookup, but only while the keyboard
                // is active; the event counts as handled either way.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH) || (actionId == EditorInfo.IME_ACTION_DONE) || ((event != null) && (event.getAction() == KeyEvent.ACTION_DOWN) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                        searchSymbol(false);
                    }
                    return true;
                }
                return false;
            }
        });
        mvStockCodeEdit.setOnKeyListener(new View.OnKeyListener() {

            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // A hardware Enter key-down follows the same path as the editor action.
                if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                        searchSymbol(false);
                    }
                    return true;
                }
                return false;
            }
        });
        mvStockCodeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus starts a lookup only when the code is non-empty and differs from
                // the resolved symbol, and it marks the lookup pending so the quote button waits.
                if (!hasFocus) {
                    KeyboardUtils.hideKeyboard(mvStockCodeEdit);
                    String code = Utils.trim(mvStockCodeEdit.getText());
                    if (!Utils.isNullOrEmpty(code)) {
                        String mvStockCodeFormatted = formatStockCodeByMarket(code, marketFling.getMarketID());
                        if (Utils.isNullOrEmpty(mvSymbolCode) || (!Utils.isNullOrEmpty(mvSymbolCode)) && (!mvStockCodeFormatted.equals(mvSymbolCode))) {
                            isRetrievingSymbol = true;
                            searchSymbol(false);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void setLotSize(final BigDecimal lotSize) {
        mvLotSize = lotSize;
        // The lot size becomes the quantity control's step.
        mvQtyControl.setSpread(mvLotSize);
        // An empty or zero quantity becomes one lot; for example, with a lot size of 500 an empty
        // field shows "500".
        if (Utils.parseLong(Utils.trim(mvQtyControl.getText())) == 0) {
            mvQtyControl.setText(Utils.trim(mvLotSize));
        }
    }

    @Override
    public void setMaxBuy(BigDecimal maxBuy) {

    }

    @Override
    public void setMinDenomination(BigDecimal minDenomination) {

    }

    @Override
    public void setMultiplier(BigDecimal multiplier) {

    }

    @Override
    public void setNetAmt(BigDecimal netAmt) {

    }

    @Override
    public void setOrderAmt(BigDecimal orderAmt, BigDecimal orderAmt1) {

    }

    @Override
    public void setPreClosePrice(final BigDecimal prevClosePrice) {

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
        // Used by setInstrumentCode when it requests available quantity.
        this.mvPrimaryCurrencyID = primaryCurrencyID;
    }

    @Override
    public void setQtyDecimal(int qtyDecimal) {

    }

    @Override
    public void setQuoteInfo(MdsQuoteResp mdsQuoteResp) {
        super.setQuoteInfo(mdsQuoteResp);
        if (mdsQuoteResp != null && mdsQuoteResp.getQuote() != null) {
            // Kept as the base that streamed parts are merged into.
            mvCurrentQuote = mdsQuoteResp;
            MdsQuoteInfoResp value = mdsQuoteResp.getQuote();
            mvLastPrice = value.getLastPrice();
            // The raw price goes in the tag so a tap on the last price fills it without parsing
            // the formatted text.
            mvLastPriceView.setTag(mvLastPrice);
            mvLastPriceView.setText(FormatManager.PriceQtyFormatter.formatPrice(value.getLastPrice(), mvPriceFormat));
            String pctChange = " " + value.getPricePercentChange() + " ";
            mvChangeView.setText(FormatManager.PriceQtyFormatter.formatPrice(Utils.trim(value.getPriceChange()), mvPriceFormat));
            mvChangePctView.setText(pctChange);
            updateRiseFallColor(value.getLastPrice(), value.getPrevClosePrice());
            BigDecimal lastPrice = Utils.parseBigDecimal(mvPriceControl.getText());
            // The last price is filled in only when the price control is empty or zero and the
            // last price is non-zero, so a typed or pending price is never overwritten.
            if (lastPrice.compareTo(BigDecimal.ZERO) == 0 && BigDecimal.ZERO.compareTo(mvLastPrice) != 0) {
                fillPrice(Utils.trim(mvLastPrice));
            }
            // The max buy figure is recomputed at the new last price.
            updateMaxBuyQty(mvBuyingPower, mvLastPrice, mvMaxBuyAmount);
            mvBidAskPage.setBidAskQuote(value);
            // The time moves only for quotes flagged to refresh it; the label is redrawn either
            // way.
            if (value.isRefreshLastUpdate()) {
                lastUpdateDate = value.getLastUpdate();
            }
            updateLastUpdateTime();
            mvQuoteDisclaimerLayout.setQuoteType(value.getMarketID(), value.getReal(), DateUtility.formatDate(lastUpdateDate, "yyyy-MM-dd HH:mm:ss"));
        }
    }

    @Override
    public void setSpreadTableCode(final String spreadTableCode) {
        // All four price controls share the symbol's spread table for stepping and checks.
        mvSpreadTableCode = spreadTableCode;
        mvPriceControl.setSpreadTableCode(mvCurrentAccCategory, marketFling.getMarketID(), mvSpreadTableCode);
        mvStopLossPriceControl.setSpreadTableCode(mvCurrentAccCategory, marketFling.getMarketID(), mvSpreadTableCode);
        mvLowLimitPriceControl.setSpreadTableCode(mvCurrentAccCategory, marketFling.getMarketID(), mvSpreadTableCode);
        mvTriggerPriceControl.setSpreadTableCode(mvCurrentAccCategory, marketFling.getMarketID(), mvSpreadTableCode);
    }

    @Override
    public void setStockOptionsDocSigned(AccountCategory accountCategory, boolean isDocSigned) {

    }

    @Override
    public void setStrikePrice(BigDecimal strikePrice) {

    }

    @Override
    public void setTransferExchange(boolean isTransferExchanged, BigDecimal transferrAmt) {

    }

    @Override
    public void onValueChanged(ttlSpanControlBase spanControlBase, BigDecimal value) {
        // Recomputes the reference amount when the price, quantity or low limit changes, for
        // example price 1.2 times quantity 2000 gives 2400.
        if (spanControlBase == mvPriceControl || spanControlBase == mvQtyControl || spanControlBase == mvLowLimitPriceControl) {
            BigDecimal price = Utils.parseBigDecimal(mvPriceControl.getText());
            NBigDecimal qty = Utils.parseBigDecimal(mvQtyControl.getText());
            // Stop orders price the amount from the low limit, since their price row is hidden.
            if (orderTypeFling.getOrderType() == OrderType.STOP_ORDER) {
                price = Utils.parseBigDecimal(mvLowLimitPriceControl.getText());
            }
            BigDecimal referenceAmt = price.multiply(qty);
            // Max buy is recomputed only when the price control itself changes, using the price
            // just typed rather than the last price.
            if (spanControlBase == mvPriceControl) {
                updateMaxBuyQty(mvBuyingPower, price, mvMaxBuyAmount);
            }
            mvReferenceAmtView.setText(FormatManager.PriceQtyFormatter.formatPrice(referenceAmt, mvAmountFormat));
            updateReferenceAmountColor();
        }
    }

    @Override
    public void onValueChanged(ttlSpanControlBase ttlSpanControlBasePrice, int i, BigDecimal value) {

    }
}
