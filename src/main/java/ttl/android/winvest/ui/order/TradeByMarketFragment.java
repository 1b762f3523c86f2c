/*
 * Runs an order-entry screen: a chosen market and symbol go to InputOrderController, whose
 * callbacks push instrument details into orderControlView's input view and then request a quote.
 * quoteResp holds the one quote state; streaming callbacks merge partial updates into it in place
 * and re-render through setQuoteInfo and refreshQuoteView. On a market or account-category change
 * the choices are rebuilt in a fixed order (setMarketID, loadOrderTypes, updateGtdState,
 * updateOrderTypeButtons, refreshOrderTypeGtd, loadTimeInForceTypes), and each step reads what the
 * one before it set. Submission is an asynchronous chain from onClickEvent through agreement and
 * PTCC checks to submitOrder, and the confirm result returns in onAfterDismiss.
 */
package ttl.android.winvest.ui.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlNestedScrollView;
import com.welnerix.android.view.ttlRelativeLayout;
import com.welnerix.android.view.ttlTextLinkChangeView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.KeyboardUtils;
import com.welnerix.utility.NBigDecimal;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeMap;

import ttl.android.utility.AccessibilityUtils;
import ttl.android.utility.AppUtils;
import ttl.android.utility.CompareToUtil;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.MsgMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MdsStreamingCallback;
import ttl.android.winvest.controller.market.MarketStatusQueryController;
import ttl.android.winvest.controller.market.WatchlistController;
import ttl.android.winvest.controller.order.InputOrderController;
import ttl.android.winvest.controller.view.market.MarketStatusQueryView;
import ttl.android.winvest.controller.view.market.WatchlistView;
import ttl.android.winvest.controller.view.order.InputOrderView;
import ttl.android.winvest.custom_control.TabLayoutInfo;
import ttl.android.winvest.custom_control.ttlAutoCompleteTextView;
import ttl.android.winvest.custom_control.ttlQuoteDisclaimerLayout;
import ttl.android.winvest.custom_control.ttlSimpleTabLayout;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.listener.OnCancelsListener;
import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.DividendEnumType;
import ttl.android.winvest.model.enums.InternalMarketStatus;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MdsQuoteType;
import ttl.android.winvest.model.enums.OrderInputType;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.enums.QuoteServicesType;
import ttl.android.winvest.model.enums.SeriesType;
import ttl.android.winvest.model.enums.ServerChannelGroup;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.enums.StrikeType;
import ttl.android.winvest.model.enums.TabType;
import ttl.android.winvest.model.enums.TimeInForceType;
import ttl.android.winvest.model.enums.TradeCommand;
import ttl.android.winvest.model.enums.TradingSecSessionStatus;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.WebViewDataBean;
import ttl.android.winvest.model.ui.admin.EnableMarketBoardLoopResp;
import ttl.android.winvest.model.ui.admin.ExtPTCCCheckingResp;
import ttl.android.winvest.model.ui.admin.MarketStatusInfoResp;
import ttl.android.winvest.model.ui.balance.AccountBalanceInfo;
import ttl.android.winvest.model.ui.balance.BalanceDetailsInfo;
import ttl.android.winvest.model.ui.config.BaseFling;
import ttl.android.winvest.model.ui.config.GtdFling;
import ttl.android.winvest.model.ui.config.MarketFling;
import ttl.android.winvest.model.ui.config.OrderTypeFling;
import ttl.android.winvest.model.ui.config.OrderTypeInfo;
import ttl.android.winvest.model.ui.config.OrderTypeTabInfo;
import ttl.android.winvest.model.ui.config.TimeInForceFling;
import ttl.android.winvest.model.ui.config.TimeInForceTypeInfo;
import ttl.android.winvest.model.ui.fno.CommodityInfo;
import ttl.android.winvest.model.ui.home.WatchlistGroupInfo;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;
import ttl.android.winvest.model.ui.market.OptionStrikeItemModel;
import ttl.android.winvest.model.ui.mds.CASPOSImbInfoResp;
import ttl.android.winvest.model.ui.mds.MdsBidAskQueueResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.mds.MdsQuotesResp;
import ttl.android.winvest.model.ui.mds.MdsTradingSessionStatusResp;
import ttl.android.winvest.model.ui.order.EnterOrderResp;
import ttl.android.winvest.model.ui.order.FeeInfoResp;
import ttl.android.winvest.model.ui.order.InstrumentInfoResp;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.model.ui.portfolios.PortfolioInstrumentInfoResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.InstrumentCacheManager;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.runtime.WatchListRuntimeData;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;
import ttl.android.winvest.ui.dialog.CalendarExpireDialog;
import ttl.android.winvest.ui.dialog.CustomDialog;
import ttl.android.winvest.ui.dialog.FundsRiskDisclosureWebDialog;
import ttl.android.winvest.ui.dialog.MarketSelectPopup;
import ttl.android.winvest.ui.dialog.OrderTypePopup;
import ttl.android.winvest.ui.dialog.PortfoliosPositionStockPopup;
import ttl.android.winvest.ui.dialog.TokenExchangesSelectDialog;
import ttl.android.winvest.ui.dialog.TypeSelectedPopup;
import ttl.android.winvest.ui.dialog.WatchlistSelfGroupDialog;
import ttl.android.winvest.ui.dialog.seriesDialog.SeriesCommodityPopup;
import ttl.android.winvest.ui.event.EventUriManager;
import ttl.android.winvest.ui.market.BidAskDetailQuoteLv2Listener;
import ttl.android.winvest.ui.market.BidAskPageLayout;
import ttl.android.winvest.ui.market.BidAskQueueItemClickListener;
import ttl.android.winvest.ui.market.seriesView.AbsSeriesItemAdapter;
import ttl.android.winvest.ui.market.seriesView.SeriesFnoItemAdapter;
import ttl.android.winvest.ui.market.ttlPOSCASVCMLayout;
import ttl.android.winvest.ui.order.orderUI.IOrderInputTypeListener;
import ttl.android.winvest.ui.order.orderUI.ttlMarketOrderTradeControlView;

/**
 * Implements the view callbacks of the three controllers built in the constructor, so their
 * results arrive here as setter calls. It also passes itself as the dismiss listener to each popup
 * and dialog it opens with setDismissListener(this), and every such result is routed by DialogType
 * in onAfterDismiss.
 */
@SuppressLint("ValidFragment")
public class TradeByMarketFragment extends BaseLazyInitFragment implements InputOrderView, WatchlistView,
        IOrderInputTypeListener, MarketStatusQueryView, INotifiable {

    private ttlLinearLayout rootLayout;
    private ttlRelativeLayout quoteLayout;
    private ttlLinearLayout searchLayout;
    private ttlTextView lastUpdateText;


    private ttlAutoCompleteTextView stockCodeInput;
    private ttlImageView searchImage;
    private ttlTextView marketText;
    private ttlImageView portfolioImage;
    private ttlTextView quoteButton;
    private ttlTextView symbolNameText;
    private ttlRelativeLayout priceLayout;
    private ttlImageView riseFallImage;
    private ttlTextView lastPriceText;
    private ttlTextView changeTextView;
    private ttlTextView changePctTextView;
    private ttlImageView refreshQuoteImage;
    private ttlTextView watchListText;
    private ttlTextView portfolioDivider;

    private ttlLinearLayout orderTypeWrapperLayout;
    private BidAskPageLayout bidAskPage;
    private ttlLinearLayout orderTypeLayout;
    private ttlTextView orderTypeText;
    private ttlLinearLayout gtdLayout;
    private ttlTextView gtdText;
    private ttlImageView gtdSelectImage;
    private ttlLinearLayout timeInForceLayout;
    private ttlTextView timeInForceText;
    private ttlTextView timeInForceDivider;


    private ttlLinearLayout noteLayout;
    private ttlLinearLayout sideButtonLayout;
    private ttlTextView buyButton;
    private ttlTextView sellButton;
    private ttlTextView closeButton;
    private ttlTextLinkChangeView linkTextView;
    private ttlTextView bottomTipsText;
    private ttlQuoteDisclaimerLayout quoteDisclaimerLayout;
    private ttlTextView submitButton;

    private CalendarExpireDialog calendarExpireDialog = null;

    private InputOrderController inputOrderController;
    /**
     * Buy-all figures reported by setBuyAllCalculation. They are handed back to calculatorAmtQty
     * on each CalculateMaxQty request and cleared to null whenever resetQuoteView drops the
     * symbol.
     */
    private BigDecimal maxBuyAmt;
    private BigDecimal maxBuyNetAmt;
    private BigDecimal maxBuyFee;
    /**
     * Quantity from the last CalculateMaxQty event. setMaxBuy replays it when a side change has
     * made the pending result stale.
     */
    private BigDecimal maxCalculatedQty;
    /**
     * Tradable quantity of a position picked from the portfolio popup. The close button copies it
     * into the order quantity when it is non-null and non-zero.
     */
    private BigDecimal tradableQty;

    private ttlSimpleTabLayout sideTabLayout;
    private ttlLinearLayout posCasVcmLayout;
    private ttlPOSCASVCMLayout posCasVcmView;
    /**
     * Copied onto every stored quote in setQuoteInfo, so the input view knows whether the quote
     * may fill the price box. requestSymbolQuote sets it for a new symbol, resetQuoteView and a
     * pending order with its own price clear it, and the nominal-price stream lets only its first
     * update through.
     */
    private boolean preFillPrice = false;


    /**
     * Side used for calculations and for the VA-market side tab. The tab listener and SideType
     * input events update it; the buy and sell buttons do not, because they set submitSide
     * directly.
     */
    private Side side = Side.BUY;
    /**
     * Side and close flag captured when an order button is tapped. Submission can resume later
     * from setAgreementSigned, setExtPTCCCheckingResult or setMessage, and each of those reads
     * these two fields rather than the buttons.
     */
    private Side submitSide;
    private boolean closePosition;

    /**
     * Symbol confirmed by setInstrumentCode, not the raw text in stockCodeInput. Empty means no
     * instrument is loaded, and that blocks quotes, calculations, watchlist actions and order
     * buttons.
     */
    private String symbolCode = "";

    private ttlMarketOrderTradeControlView orderControlView;
    private AbsSeriesItemAdapter seriesAdapter;

    /**
     * Currency of the current market. It starts as "HKD" and is replaced on a market switch and by
     * setCurrencyCode. It selects the balance entry in setAccountBalanceInfos, goes into every
     * calculation request and is stamped on a successful order before the result screen opens.
     */
    private String currencyCode = "HKD";


    // set when the stock code is submitted because the input lost focus
    private volatile boolean codeChangedByFocus = false;
    // set when the quote was requested manually
    private volatile boolean quoteRequested = false;
    /**
     * The merged quote shown on screen. The streaming callbacks only update it when its symbol and
     * market match the incoming data, so after resetQuoteView sets it to null all streamed data is
     * ignored until a fresh quote arrives through setQuoteInfo.
     */
    private MdsQuoteResp quoteResp = null;
    /**
     * Last session statuses from tradingSessionCallback. The unknown starting values let the first
     * report be stored without forcing a re-render; both are stamped onto each stored quote.
     */
    private TradingSecSessionStatus tradingSecStatus = TradingSecSessionStatus.UnKnown;
    private InternalMarketStatus internalMarketStatus = InternalMarketStatus.UNKNOW;
    /**
     * Order handed in by a launch argument or by tab navigation. applyOrderConfirm consumes it
     * once and sets it back to null.
     */
    private OrderInfoResp pendingOrderInfo;

    /**
     * Order types for the current market, rebuilt by loadOrderTypes. The first element is the
     * fallback choice when no default is configured, when the odd-lot disclaimer is declined and
     * when a trigger input resets the type.
     */
    private ArrayList orderTypeFlings;
    /**
     * One GtdFling per trade date of the market, built by updateGtdState. It is passed to the
     * expire dialog when that dialog is created.
     */
    private ArrayList gtdFlings;
    private TimeInForceFling timeInForceFling;
    private ArrayList timeInForceFlings;
    private OrderTypeFling orderTypeFling;
    private GtdFling gtdFling;
    /**
     * True while an amount calculation is in flight. calculateNetAmt and the CalculateMaxQty
     * branch set it, setNetAmt and setMaxBuy clear it, and onClickEvent ignores order buttons
     * while it is set.
     */
    private volatile boolean calculating = false;
    /**
     * Previous close reported by setPreClosePrice. For SecuritiesOptions accounts it replaces the
     * previous close on every stored or streamed quote.
     */
    private BigDecimal prevClosePrice = BigDecimal.ZERO;
    /**
     * Whether the stock-options document is signed. It starts true and only a SecuritiesOptions
     * answer to queryStockOptionsDocSigned changes it; the series popup and the series adapter
     * receive it.
     */
    private boolean stockOptionsDocSigned = true;
    /**
     * Current market configuration. Nearly every request reads its market ID. The constructor
     * takes the preference market, initData replaces it with the category's first supported
     * market, and setMarketID replaces it on each switch.
     */
    private MarketFling marketFling;
    // cleared while the side changes so that the pending calculation result is recalculated
    private boolean calcEnabled = true;
    /**
     * Set by each input-triggered calculation and cleared when setNetAmt or setMaxBuy applies a
     * result. The side-tab listener recalculates by itself only while this is false; otherwise the
     * in-flight result callback redoes the calculation.
     */
    private boolean calcTriggered = false;

    /**
     * Stamped onto the quote in refreshQuoteView, so price formatting there uses the instrument's
     * denominator.
     */
    private String priceDenominator = "";
    /**
     * Passed to getAvailableQty. For SecuritiesOptions it may be refilled from the underlying
     * instrument's lookup, so it can arrive after the available-quantity request has already been
     * sent.
     */
    private String primaryCurrencyID = "";


    private AccountBalanceInfo accountBalanceInfo;
    private TreeMap accountBalanceMap;


    /**
     * Company settings used when formatting the percentage change: the number of decimal places
     * and whether positive values get a plus sign.
     */
    private int precision;
    private boolean percentPlus;
    private SkinEngineManager skinEngine;
    /**
     * Whether securities accounts offer a time-in-force choice. It decides the visibility of the
     * time-in-force row, the GTD row and their divider.
     */
    private boolean supportsTimeInForce = false;

    /**
     * Reads the company settings once, at construction, and builds the three controllers with this
     * fragment as their view. Each property read must exist with the type it is cast to, because
     * the casts unbox the value directly.
     */
    public TradeByMarketFragment() {
        this.accountBalanceInfo = null;
        this.skinEngine = SkinEngineManager.getInstance();
        this.marketFling = mvAppInstance.getMarketFling(mvPreferenceInstance.getMarketID().getCode());
        this.precision = (Integer) mvAppInstance.getCompanyProperty("Precision");
        this.percentPlus = (Boolean) mvAppInstance.getCompanyProperty("PercentPlus");
        this.supportsTimeInForce = mvAppInstance.isSupportAccSecuritiesToTimeInForce();
        resetOrderTypeOnQuote = (Boolean) mvAppInstance.getCompanyProperty("QuoteStockCodeResetOrderTypeEnable");
        inputOrderController = new InputOrderController(this);
        watchlistController = new WatchlistController(this);
        marketStatusController = new MarketStatusQueryController(this);
        watchlistEditable = WinvestConfig.getInstance().isMarketWatchlistEditable();
        watchlistIconChange = (Boolean) WinvestConfig.getInstance().getCompanyProperty("WatchlistIconChangeEnable");
        mvRootLayoutID = R.id.rootLayoutTradeMarket;
    }

    /**
     * The related settings are read by adding the suffixes "LabelID", "Desc" and "Background" to
     * the enable key. The disclaimer layout is configured only when the flag is true.
     */
    private void setupTradeDisclaimer() {
        boolean disclaimerEnable = (Boolean) mvAppInstance.getCompanyProperty("TradeOrderDisclaimerEnable");
        if (disclaimerEnable) {
            String labelID = (String) mvAppInstance.getCompanyProperty("TradeOrderDisclaimerEnable" + "LabelID");
            String des = (String) mvAppInstance.getCompanyProperty("TradeOrderDisclaimerEnable" + "Desc");
            String lineColor = (String) mvAppInstance.getCompanyProperty("TradeOrderDisclaimerEnable" + "Background");
            quoteDisclaimerLayout.setStreamingTextVisible(true);
            quoteDisclaimerLayout.setBaseDisclaimerInfo(labelID, "label_quote_disclaimer", des, lineColor);

            quoteDisclaimerLayout.setRealDelayInfo("label_trade_real_time_streaming_quote", "label_trade_real_time_snapshot_quotes", "label_trade_delayed_snapshot_quotes_last15");
        }
    }

    /**
     * When true, dropping the symbol in resetQuoteView also reloads order types, GTD state and
     * time-in-force choices for the current market.
     */
    private boolean resetOrderTypeOnQuote;


    /**
     * Sets how the symbol box accepts text. A null marketID falls back to the preference market.
     * The length filter reads marketFling rather than the argument, so callers update marketFling
     * first, as setMarketID does.
     */
    private void updateStockCodeInput(AccountCategory accountCategory, MarketID marketID) {
        if (marketID == null) {
            marketID = mvPreferenceInstance.getMarketID();
        }


        // Enabled up front, so only the VA branch below leaves the box disabled.
        stockCodeInput.setEnabled(true);
        if (accountCategory == AccountCategory.Securities) {
            // VA symbols are picked from the token dialog behind the search icon, so typing is
            // turned off and any earlier filters are removed.
            if (marketID.isVAMarket()) {
                applySideStyle(side);

                stockCodeInput.setEnabled(false);
                stockCodeInput.setInputType(InputType.TYPE_CLASS_TEXT);
                stockCodeInput.setFilters(new InputFilter[]{});

                searchImage.setVisibility(View.VISIBLE);
            } else {
                // Typed symbols are forced to upper case and cut to the market's symbol length.
                // For a market with length 5, typing "abcdefg" leaves "ABCDE".
                stockCodeInput.setInputType(getSymbolInputType(marketID));
                stockCodeInput.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(marketFling.getSymbolLength())});

                searchImage.setVisibility(View.GONE);
            }
        } else {
            // Futures and option series are free text with no length limit, and the search icon
            // opens the series popup.
            stockCodeInput.setInputType(InputType.TYPE_CLASS_TEXT);
            stockCodeInput.setFilters(new InputFilter[]{});

            searchImage.setVisibility(View.VISIBLE);
        }
    }


    /**
     * A missing GtdFling or a null date shows the day-order label. Otherwise the date string is
     * shown, unless CurrentTradeDate checking is on and the date falls on the same calendar day as
     * the market's current trade date, which also counts as a day order.
     */
    private void updateGtdLabel() {
        if (gtdFling != null) {
            if (gtdFling.getDate() == null) {
                gtdText.setLabelID("label_day_order");
                gtdText.changeLanguage();
            } else {
                String date = gtdFling.getDateString();
                gtdText.setLabelID(date);
                gtdText.setText(date);

                if (mvAppInstance.getOrderRequestInfoEnable("CurrentTradeDate")) {
                    Date gtdTime = gtdFling.getDate();
                    Date currentTime = RuntimeData.getInstance().getCurrentTradeDate(marketFling.getMarketID());
                    Calendar calendarCurrent = Calendar.getInstance();
                    calendarCurrent.setTime(currentTime);

                    Calendar calendarGtd = Calendar.getInstance();
                    calendarGtd.setTime(gtdTime);
                    if (Utils.sameDate(calendarCurrent, calendarGtd)) {
                        gtdText.setLabelID("label_day_order");
                        gtdText.changeLanguage();
                    }
                }
            }
        } else {
            gtdText.setLabelID("label_day_order");
            gtdText.changeLanguage();
        }
    }

    /**
     * Runs updateGtdState and then corrects the label for the chosen order type. If the type needs
     * GTD in this market, updateGtdState's result is kept. Otherwise the label returns to day
     * order and the picker icon shows only where GTD is allowed; INVISIBLE keeps the icon's space
     * in the row.
     */
    private void refreshOrderTypeGtd(MarketID marketID) {

        updateGtdState(marketID);

        OrderTypeTabInfo orderTypeTabInfo = null;
        if (orderTypeFling != null) {
            orderTypeTabInfo = mvAppInstance.getOrderTypeTabInfo(orderTypeFling.getOrderType().name());
        }

        if (orderTypeTabInfo != null) {
            if (orderTypeTabInfo.isGTD(marketID) && orderTypeTabInfo.isGTDRequired()) {
                return;
            }
            gtdText.setLabelID("label_day_order");
            gtdText.changeLanguage();
            gtdSelectImage.setVisibility(orderTypeTabInfo.isGTD(marketID) ? View.VISIBLE : View.INVISIBLE);
        }
    }


    /**
     * The PortfoliosListEnable setting overrides the argument: when it is off, the icon and
     * divider stay hidden even for visible = true.
     */
    private void setPortfoliosVisible(boolean visible) {
        boolean enableWhenLogin = mvAppInstance.getOrderRequestInfoEnable("PortfoliosListEnable");
        if (!enableWhenLogin) {
            portfolioDivider.setVisibility(View.GONE);
            portfolioImage.setVisibility(View.GONE);
            return;
        }


        portfolioDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
        portfolioImage.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * A null category does nothing, and so does a non-VA Securities market. VA markets open the
     * token dialog preset with the current text; any other category opens the series popup, which
     * loads futures products for IndexFutures and option series, with the signed-document state,
     * for the rest.
     */
    private void showSearchPopup(AccountCategory category, MarketID marketID) {

        if (category == null) {
            return;
        }

        if (category == AccountCategory.Securities) {
            if (marketID.isVAMarket()) {
                TokenExchangesSelectDialog dialog = new TokenExchangesSelectDialog(mContext, marketFling.getMarketID());
                dialog.setCurrentItem(Utils.trim(stockCodeInput.getText()));
                dialog.setDismissListener(this);
                dialog.show();
            }
        } else {
            MarketID id = marketFling.getMarketID();

            final SeriesCommodityPopup seriesCommodityPopup = new SeriesCommodityPopup(mActivity, id);
            // The popup takes 92% of the screen width and 45% of its height. The x offset below is
            // half of the remaining 8%, which centres it: on a 1080 px screen, 993 px wide with a
            // 43 px offset.
            seriesCommodityPopup.setWidthAndHeight((int) (Utils.getScreenWidth(mContext) * 0.92), (int) (Utils.getScreenHeight(mContext) * 0.45));
            if (AccountCategory.IndexFutures == mvCurrentAccCategory) {
                seriesCommodityPopup.getFnOProductInfoList(id);
            } else {
                seriesCommodityPopup.setAllSeriesOptions(stockOptionsDocSigned, id);
            }
            seriesCommodityPopup.setDismissListener(this);
            seriesCommodityPopup.showAsDropDown(quoteLayout, (int) (Utils.getScreenWidth(mContext) * 0.08) / 2, 0, Gravity.CENTER);
        }
    }


    /**
     * Shows the loading dialog for every controller request; afterSubmit hides it again.
     */
    @Override
    public void beforeSubmit() {
        showLoadingDialog();
    }

    /**
     * An instrument response clears codeChangedByFocus, which lets the Quote button send requests
     * again. Failed quote responses are shown as a toast only when their message mode is not Non
     * and the message is not empty; all other failures pass silently.
     */
    @Override
    public void afterSubmit(UIModelBase response) {
        hideDialog();
        if (response != null && response instanceof InstrumentInfoResp) {
            codeChangedByFocus = false;
        }

        if (response != null && response.getResponseStatus() != ResponseStatus.Success) {
            if (response instanceof MdsQuoteResp && response.getMsgMode() != MsgMode.Non) {
                if (!Utils.isNullOrEmpty(response.getErrorMessage())) {
                    ToastUtils.showToast(response.getErrorMessage());
                }
            }

        }

    }


    /**
     * For Securities, a VA market hides the GTD row. The divider shows only where time-in-force is
     * supported. On non-VA markets with time-in-force, the GTD row and divider appear only while
     * DATE is selected, because only then is a date needed. Other account categories hide both.
     */
    private void updateTimeInForceVisibility() {

        if (mvCurrentAccCategory == AccountCategory.Securities) {
            gtdLayout.setVisibility(marketFling.getMarketID().isVAMarket() ? View.GONE : View.VISIBLE);

            timeInForceDivider.setVisibility(marketFling.getMarketID().isVAMarket() ? View.GONE : (supportsTimeInForce ? View.VISIBLE : View.GONE));

            if (supportsTimeInForce && !marketFling.getMarketID().isVAMarket()) {
                if (timeInForceFling != null && timeInForceFling.getTimeInForceType() == TimeInForceType.DATE) {
                    gtdLayout.setVisibility(View.VISIBLE);
                    timeInForceDivider.setVisibility(View.VISIBLE);
                } else {
                    gtdLayout.setVisibility(View.GONE);
                    timeInForceDivider.setVisibility(View.GONE);
                }
            }


        } else {

            gtdLayout.setVisibility(View.GONE);
            timeInForceDivider.setVisibility(View.GONE);

        }
    }

    /**
     * The link row is shown when its setting is on and the exception list does not name
     * "OrderEnter". The indexes 1, 2 and 4 pick three of the five labels to style as links, each
     * with the same link colour; they match the three labels that the click handler in setListener
     * reacts to.
     */
    private void updateTradeLinkText() {
        if (linkTextView != null) {
            Boolean visibility = (Boolean) mvAppInstance.getCompanyProperty("SupportTradeOrderTextLinkShowEnable");
            if (visibility) {
                String tabsExcept = (String) mvAppInstance.getCompanyProperty("SupportTradeOrderTextLinkShowEnable" + "UnSupport");
                if (!Utils.isNullOrEmpty(tabsExcept) && tabsExcept.contains("OrderEnter")) {
                    visibility = false;
                }
            }
            linkTextView.setVisibility(visibility ? View.VISIBLE : View.GONE);

            String[] labels = new String[]{getLabelString("label_trading_point1"),
                    getLabelString("label_disclaimer_QPRelatedRiskExposure"),
                    getLabelString("label_trading_point2"),
                    getLabelString("label_trading_point3"),
                    getLabelString("label_trading_point4")};
            int[] increase = new int[]{1, 2, 4};
            int[] colors = new int[]{skinEngine.getColorByRscId("sys_link_font_light_color"), skinEngine.getColorByRscId("sys_link_font_light_color"), skinEngine.getColorByRscId("sys_link_font_light_color")};
            linkTextView.setLinkText(labels, increase, colors);
        }
    }


    /**
     * For SecuritiesOptions the market name is built from a template filled with the exchange for
     * the market. A lookup result equal to the key itself is treated as no template, and then the
     * plain market label is kept.
     */
    private void updateMarketLabel(MarketID marketID) {

        String marketLabel = getLabelString(marketFling.getFlingLabelID());

        if (mvCurrentAccCategory != null) {
            if (mvCurrentAccCategory == AccountCategory.SecuritiesOptions) {
                String template = getLabelString("template_stock_options_mapping");
                if (!Utils.isNullOrEmpty(template) && !"template_stock_options_mapping".equals(template)) {
                    marketLabel = String.format(template, MarketIDExchange.getMarketExchangeBy(marketID));
                }
            }
        }

        marketText.setText(marketLabel);
    }

    /**
     * Fills orderTypeFlings from one of two sources. With MarketConfigEnable on, the market's list
     * of order-type strings is used; unknown strings or strings without tab info are skipped, and
     * the default is the market's default type. Otherwise the category's enabled types that
     * support the market are used, the default is the one flagged isDefault, and the list may be
     * sorted. With no default found, the first entry is chosen.
     */
    private void loadOrderTypes(MarketID marketID) {
        orderTypeFlings = new ArrayList();
        boolean isDefaultOrderTypeFind = false;

        boolean marketConfigEnable = (Boolean) mvAppInstance.getCompanyProperty("MarketConfigEnable");
        if (marketConfigEnable) {


            // This local hides the field only inside this branch; the label text at the end of the
            // method reads the field.
            MarketFling marketFling = mvAppInstance.getMarketFling(marketID.getCode());

            String[] orderTypes = marketFling.getSupportedOrderTypes();
            if (orderTypes != null) {
                for (String value : orderTypes) {
                    OrderType orderType = OrderType.getOrderTypeBy(value);
                    if ((orderType != null)) {
                        OrderTypeFling fling = new OrderTypeFling();

                        OrderTypeTabInfo info = mvAppInstance.getOrderTypeTabInfo(orderType.name());
                        if (info != null) {
                            // Marks the tab info as GTD-capable when the category, market and
                            // order type are configured to include GTD.
                            if (mvAppInstance.checkIncludeGTDBy(mvCurrentAccCategory, marketID.getCode(), orderType)) {
                                info.setGTD(true);
                            }

                            fling.setFlingLabelID(info.getLabelID(marketID));
                            fling.setOrderType(orderType);
                            fling.setAlert(info.isAlert());
                            fling.setAlertLabelID(info.getAlertLabelID());
                            orderTypeFlings.add(fling);

                            if (marketFling.getDefaultOrderType().equals(value)) {
                                orderTypeFling = fling;
                                isDefaultOrderTypeFind = true;
                            }
                        }

                    }
                }
            }
        } else {

            for (OrderTypeTabInfo info : mvAppInstance.getSupportOrderType(mvCurrentAccCategory)) {

                if (!info.isEnable()) {
                    continue;
                }

                if (info.isSupportMarket(marketID)) {
                    OrderTypeFling fling = new OrderTypeFling();
                    fling.setAlert(info.isAlert());
                    fling.setAlertLabelID(info.getAlertLabelID());
                    fling.setFlingLabelID(info.getLabelID(marketID));
                    fling.setOrderType(OrderType.valueOf(info.getEnumValue()));
                    this.orderTypeFlings.add(fling);

                    if (info.isDefault()) {
                        orderTypeFling = fling;
                        isDefaultOrderTypeFind = true;
                    }
                }
            }
        }

        // When the list ends up empty, the label stays blank and orderTypeFling keeps its previous
        // value.
        orderTypeText.setText("");
        if (!Utils.isNullOrEmpty(orderTypeFlings)) {
            if (!marketConfigEnable) {
                if ((Boolean) mvAppInstance.getCompanyProperty("InputOrderTypeTab_sortable")) {
                    Collections.sort(orderTypeFlings);
                }
            }

            if (!isDefaultOrderTypeFind) {
                orderTypeFling = (OrderTypeFling) orderTypeFlings.get(0);
            }
            orderTypeText.setText(getLabelString(orderTypeFling.getFlingLabelID(), marketFling.getMarketID()));
        }
    }


    /**
     * BigDecimal.compareTo gives -1, 0 or 1, and that number picks both the colour and the arrow.
     * For last 10.50 against a previous close of 10.00 the direction is 1, so the rise colour and
     * icon are used. A missing or NaN price, or a zero previous close, keeps direction 0: neutral
     * colour and no icon.
     */
    private void updateChangeColorAndIcon(BigDecimal lastPrice, BigDecimal prevClosePrice) {

        int riseFallColorDirection = 0;
        Drawable risefallDrawable = null;

        if (!isNaNOrNull(lastPrice) && !isNaNOrNull(prevClosePrice) && prevClosePrice.compareTo(BigDecimal.ZERO) != 0) {
            riseFallColorDirection = lastPrice.compareTo(prevClosePrice);
            if (riseFallColorDirection != 0) {
                int riseFallImage = mvPreferenceInstance.getRiseFallImage(new BigDecimal(riseFallColorDirection));
                risefallDrawable = getResources().getDrawable(riseFallImage, mContext.getTheme());
            }
        }

        int riseFallColor = mvPreferenceInstance.getRiseFallColor(new BigDecimal(riseFallColorDirection));
        changeTextView.setTextColor(riseFallColor);
        changePctTextView.setTextColor(riseFallColor);
        lastPriceText.setTextColor(riseFallColor);
        lastPriceText.setCompoundDrawablesRelativeWithIntrinsicBounds(risefallDrawable, null, null, null);
    }

    /**
     * Handles results from every popup and dialog opened with this fragment as the dismiss
     * listener; extraMessage is cast by DialogType, so each dialog must send the type expected
     * here. An alerting odd-lot type waits for its disclaimer. Other alerting types show their
     * alert and are applied at once, without waiting for the OK tap.
     */
    @Override
    public void onAfterDismiss(DialogType fromDialog, Object extraMessage) {
        super.onAfterDismiss(fromDialog, extraMessage);
        if (DialogType.ORDER_TYPE_SELECTOR_DIALOG == fromDialog) {
            final OrderTypeFling selectedFling = (OrderTypeFling) extraMessage;
            if (selectedFling.isAlert()) {
                if (selectedFling.getOrderType() == OrderType.ODD_LOT_ORDER) {
                    showDisclaimerWebView("OrderTypeToOddOrderDisclaimerInfo", Utils.trim(getLabelString("label_disclaimer_dialog_title")), new OnConfirmListener() {
                        @Override
                        public void onConfirmListener() {
                            applyOrderType(selectedFling);
                        }
                    }, new OnCancelsListener() {
                        @Override
                        public void onCancelListener() {
                            // fall back to the first order type when the disclaimer is declined
                            applyOrderType(orderTypeFlings != null && orderTypeFlings.size() > 0 ? (OrderTypeFling) orderTypeFlings.get(0) : orderTypeFling);
                        }
                    });
                    // Returns so the odd-lot type is applied only from the confirm or cancel
                    // callbacks above.
                    return;
                } else {

                    CustomDialog.alert(mActivity, mvLanguageManager.getLabel(selectedFling.getAlertLabelID()), mvLanguageManager.getLabel("label_ok"), new OnConfirmListener() {
                        @Override
                        public void onConfirmListener() {
                        }
                    });

                }
            }
            applyOrderType(selectedFling);
        } else if (DialogType.MARKET_SELECTOR_DIALOG == fromDialog) {
            MarketFling fling = (MarketFling) extraMessage;
            if (fling == null) {
                return;
            }

            switchMarket(fling.getMarketID());
        } else if (DialogType.GTD_SELECTOR_DIALOG == fromDialog) {
            // The chosen date also goes to the order input's validity field; an empty string there
            // means no date, matching the day-order label.
            gtdFling = (GtdFling) extraMessage;
            updateGtdLabel();

            if (orderControlView.getOrderInputView() != null) {
                orderControlView.getOrderInputView().setValidityGTDValue(gtdFling.getDate() != null ? gtdFling.getDateString() : "");
            }
        } else if (DialogType.ORDER_CONFIRM_DIALOG == fromDialog) {
            if (extraMessage != null && extraMessage instanceof EnterOrderResp) {
                EnterOrderResp order = (EnterOrderResp) extraMessage;
                // After a successful order the result screen opens with the order, and the symbol
                // is cleared. Streaming is stopped while symbolCode still holds the old value,
                // before resetQuoteView empties it.
                if (order.getIsSuccess()) {
                    order.setCurrencyID(currencyCode);
                    ActivityLaunchArgument argument = new ActivityLaunchArgument(order);
                    argument.setArgumentType(mvCurrentAccCategory.getCode());
                    startActivity("120002", argument);

                    stockCodeInput.setText("");
                    MDSManager.getInstance().stopStreamQuote(mvCurrentAccCategory, marketFling.getMarketID(), symbolCode, true);
                    resetQuoteView(true);
                }
            }
        } else if (DialogType.INSTRUMENT_READ_DIALOG == fromDialog) {
            if (extraMessage != null) {
                // A picked portfolio position switches to its market, loads its symbol and fills
                // the quantity with the tradable amount when it is non-zero; tradableQty is kept
                // for the close button.
                if (extraMessage instanceof PortfolioInstrumentInfoResp) {
                    PortfolioInstrumentInfoResp resp = (PortfolioInstrumentInfoResp) extraMessage;
                    MarketID marketID = MarketID.getMarketIDbyName(resp.getMarketID());
                    switchMarket(marketID);

                    stockCodeInput.setText(resp.getInstrumentID());
                    requestSymbolQuote(false);

                    tradableQty = resp.getTradableQty();
                    if (resp.getTradableQty() != null && resp.getTradableQty().compareTo(BigDecimal.ZERO) != 0) {
                        if (orderControlView.getOrderInputView() != null) {
                            orderControlView.getOrderInputView().setQty(resp.getTradableQty());
                        }
                    }
                } else if (extraMessage instanceof InstrumentInfoResp) {

                    InstrumentInfoResp resp = (InstrumentInfoResp) extraMessage;

                    String instrumentCode = resp.getInstrumentCode();
                    if (Utils.isNullOrEmpty(instrumentCode)) {
                        return;
                    }

                    stockCodeInput.setText(instrumentCode);
                    requestSymbolQuote(false);

                    // A short name such as "Alpha/AL" is split into description "Alpha" and code
                    // "AL" for the token info. A name without "/" leaves both blank.
                    String shortName = resp.getShortName();
                    String exchange = resp.getExchangeName();

                    String description = "";
                    String code = "";
                    if (!Utils.isNullOrEmpty(shortName)) {
                        if (shortName.contains("/")) {
                            String[] arrs = shortName.split("/");
                            description = arrs[0];
                            code = arrs[1];
                        }
                    }

                    if (orderControlView != null) {
                        orderControlView.getOrderInputView().setTokenInfo(exchange, description, code);
                    }
                }
            }
        } else if (DialogType.SERIES_COMMODITY_DIALOG == fromDialog) {
            if (extraMessage != null && extraMessage instanceof OptionStrikeItemModel) {
                OptionStrikeItemModel optionStrikeItemModel = (OptionStrikeItemModel) extraMessage;
                onStrikeSelected(optionStrikeItemModel);
            }
        } else if (DialogType.TYPE_SELECTOR_DIALOG == fromDialog) {
            if (extraMessage != null && extraMessage instanceof TimeInForceFling) {
                TimeInForceFling result = (TimeInForceFling) extraMessage;
                // Only a different type is stored, so picking the current entry again does not
                // redraw the row.
                if (result.getTimeInForceType() != timeInForceFling.getTimeInForceType()) {
                    timeInForceFling = result;
                    updateTimeInForceText();
                }
            }
        }
    }

    /**
     * The market is switched first, so the symbol is formatted and quoted for the strike's market.
     * Option products, and strikes with no product type, use the call or put series ID; other
     * products use the plain symbol. A type that is neither Call nor Put leaves the code empty,
     * which clears the quote.
     */
    private void onStrikeSelected(OptionStrikeItemModel optionStrikeItemModel) {
        if (optionStrikeItemModel == null) {
            return;
        }
        MarketID marketID = optionStrikeItemModel.getMarketID();
        switchMarket(marketID);

        SeriesType productType = optionStrikeItemModel.getProductType();
        String code = "";

        if (productType == null || SeriesType.OOP == productType || SeriesType.OOF == productType) {
            // option series: use the call or put series ID
            if (StrikeType.Call.getCode().equals(optionStrikeItemModel.getType())) {
                code = optionStrikeItemModel.getSeriesIDCall();
            } else if (StrikeType.Put.getCode().equals(optionStrikeItemModel.getType())) {
                code = optionStrikeItemModel.getSeriesIDPut();
            }
        } else {
            code = optionStrikeItemModel.getSymbol();
        }
        stockCodeInput.setText(code);
        requestSymbolQuote(false);
    }


    /**
     * Called by the controller for snapshot quotes and by the streaming callbacks with the merged
     * quoteResp. Only a successful response carrying a quote replaces the stored one; anything
     * else still re-renders the previous quote. Trading-section status is stamped only on
     * non-snapshot quotes, and lastUpdateTime moves only when the quote asks for it.
     */
    @Override
    public void setQuoteInfo(final MdsQuoteResp quoteResp) {
        super.setQuoteInfo(quoteResp);

        if ((quoteResp != null) && ((quoteResp.getQuote() != null) && (quoteResp.getResponseStatus() == ResponseStatus.Success))) {


            if (this.quoteResp != null && this.quoteResp.getQuote() != null) {
                {
                    MdsQuoteInfoResp mvQuoteInfo = this.quoteResp.getQuote();
                    MdsQuoteInfoResp quote = quoteResp.getQuote();
                    // Flags are carried over only for the same symbol and market, so a new
                    // instrument never inherits another instrument's flags.
                    if (mvQuoteInfo.getSymbol().equals(quote.getSymbol()) && mvQuoteInfo.getMarketID() == quote.getMarketID()) {

                        // a delayed snapshot keeps the POS/CAS/VCM flags of the current quote
                        if (quote.getQuoteType() == MdsQuoteType.Snapshot && quote.getReal() == 0) {
                            quote.setIsVCM(mvQuoteInfo.getIsVCM());
                            quote.setIsCAS(mvQuoteInfo.getIsCAS());
                            quote.setIsPOS(mvQuoteInfo.getIsPOS());
                        }
                    }
                }
            }

            this.quoteResp = quoteResp;
            MdsQuoteInfoResp quote = quoteResp.getQuote();

            if (mvCurrentAccCategory == AccountCategory.SecuritiesOptions) {
                quote.setPrevClosePrice(Utils.trim(prevClosePrice));
            }

            quote.setInternalMarketStatus(internalMarketStatus);
            if (quote.getQuoteType() != MdsQuoteType.Snapshot) {
                quote.setTradingSecStatus(tradingSecStatus);
            }

            quote.setPreFillPrice(preFillPrice);

            if (quote.isRefreshLastUpdate()) {
                lastUpdateTime = quote.getLastUpdate();
            }
        }
        refreshQuoteView();

    }


    /**
     * Time shown in the last-update line and in the quote disclaimer. It is updated only by quotes
     * whose isRefreshLastUpdate is true.
     */
    private Date lastUpdateTime;

    /**
     * Shows the watchlist button only when the setting allows it and the symbol's type name is not
     * found in the disabled-types string. The test is a substring match, so type "ABC" is also
     * blocked by a list entry "XABC".
     */
    public boolean checkAddWatchlist() {
        boolean addWatchlistEnable = (Boolean) WinvestConfig.getInstance().getCompanyProperty("TradeByMarketAddWatchlistEnable");
        if (!addWatchlistEnable) {
            return false;
        }

        String symbolType = Utils.trim(AppUtils.getSymbolType(marketFling.getMarketID(), symbolCode).name());
        String unEnableSymbolType = (String) WinvestConfig.getInstance().getCompanyProperty("DisableAddWatchlistSymbolType");
        if (unEnableSymbolType.contains(symbolType)) {
            return false;
        }

        return true;
    }

    /**
     * A null marketFling passes a null market ID to the date formatter.
     */
    private void updateLastUpdateTime() {

        MarketID marketID = null;
        if (marketFling != null) {
            marketID = marketFling.getMarketID();
        }

        lastUpdateText.setText(getLabelString("label_LastUpdateTime") + AppUtils.formatMarketDate(marketID, lastUpdateTime, "yyyy-MM-dd HH:mm:ss", true));
    }

    /**
     * NBigDecimal can carry a NaN value, which counts as missing here; any other non-null
     * BigDecimal is a real number.
     */
    private boolean isNaNOrNull(BigDecimal value) {
        if (value == null) {
            return true;
        }
        if (value instanceof NBigDecimal) {
            NBigDecimal nValue = (NBigDecimal) value;
            return nValue.isNaN();
        } else {
            return false;
        }

    }

    /**
     * Does nothing once the fragment is detached. The order input always receives quoteResp,
     * including null, before the null check, so it can clear its own quote state.
     */
    private void refreshQuoteView() {
        if (!isAdded()) {
            return;
        }

        if (orderControlView.getOrderInputView() != null) {
            orderControlView.getOrderInputView().setQuoteInfo(quoteResp);
        }

        if (quoteResp != null && quoteResp.getQuote() != null) {

            MdsQuoteInfoResp quote = quoteResp.getQuote();
            quote.setDenominator(priceDenominator);

            if (posCasVcmLayout != null) {
                boolean isPOS = Utils.parseBoolean(quote.getIsPOS());
                boolean isCAS = Utils.parseBoolean(quote.getIsCAS());
                boolean isVCM = Utils.parseBoolean(quote.getIsVCM());
                // The flag row is shown while any of POS, CAS or VCM is set.
                boolean flagVisible = isPOS || isCAS || isVCM;
                posCasVcmLayout.setVisibility(flagVisible ? View.VISIBLE : View.GONE);
                posCasVcmView.setQuoteInfo(quote);
            }

            // The raw last price is kept as the tag; tapping the price and applyOrderType read it
            // back to fill the order price.
            lastPriceText.setTag(quote.getLastPrice());
            lastPriceText.setText(FormatManager.PriceQtyFormatter.formatPrice(quote.getLastPrice(), mvPriceFormat));
            lastPriceText.setContentDescription(String.format(getLabelString("talkback_current_price"), lastPriceText.getText()));

            String pctChanged = mvAppInstance.getCalcuFractionalPricePctChange(mvCurrentAccCategory, quote, percentPlus, precision);
            String amtChanged = FormatManager.PriceQtyFormatter.formatPrice(Utils.trim(mvAppInstance.getCalcuFractionalPriceChange(mvCurrentAccCategory, quote)), mvPriceFormat, false, false, percentPlus);
            changeTextView.setText(amtChanged);


            amtChanged = AccessibilityUtils.formatPriceContentDesc(amtChanged);
            changeTextView.setContentDescription(amtChanged);

            changePctTextView.setText(pctChanged);
            pctChanged = AccessibilityUtils.formatPriceContentDesc(pctChanged);
            changePctTextView.setContentDescription(pctChanged);

            String totalPriceContentDesc = String.format(getLabelString("talkback_current_price"), lastPriceText.getText()) + amtChanged + pctChanged;
            priceLayout.setContentDescription(totalPriceContentDesc);

            updateChangeColorAndIcon(quote.getLastPrice(), quote.getPrevClosePrice());
            bidAskPage.setBidAskQuote(quote);
            updateLastUpdateTime();

            int real = quote.getReal();

            quoteDisclaimerLayout.setQuoteType(quote.getMarketID(), real, DateUtility.formatDate(lastUpdateTime, "yyyy-MM-dd HH:mm:ss"));

            Drawable icon = null;
            // Any language other than "en_US" uses the non-English badge images. A suspended
            // instrument shows the suspension badge; otherwise real == 0 marks a delayed quote.
            boolean isZH = !mvLanguageManager.getCurrentLanguageID().equals("en_US");
            if (quote.getIsTradeSuspend()) {
                icon = skinEngine.getDrawable(isZH ? "icon_susp" : "icon_susp_en");
            } else if (real == 0) {
                icon = skinEngine.getDrawable(isZH ? "icon_delay" : "icon_delay_en");
            }

            symbolNameText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, icon, null);
        }

    }

    /**
     * Streaming for the old symbol is stopped before anything changes, because the stop call needs
     * the old symbolCode. Re-requesting the current symbol keeps symbol state
     * (resetQuoteView(false)); a new symbol clears it and then sets preFillPrice, in that order,
     * because the full reset sets it back to false.
     */
    private void requestSymbolQuote(boolean byManual) {

        quoteRequested = byManual;
        MDSManager.getInstance().stopStreamQuote(mvCurrentAccCategory, marketFling.getMarketID(), symbolCode, true);

        String origin = Utils.trim(stockCodeInput.getText());
        String newStockCode = formatStockCodeByMarket(origin, marketFling.getMarketID());
        if (!Utils.isNullOrEmpty(symbolCode) && newStockCode.equals(symbolCode)) {
            resetQuoteView(false);
        } else {
            resetQuoteView(true);

            preFillPrice = true;
            nominalPriceReceived = false;
        }


        // Empty input stops after the reset, with no request. For Securities the box is rewritten
        // with the formatted code, so it matches what the controller receives.
        if (!Utils.isNullOrEmpty(origin)) {
            String input = Utils.trim(stockCodeInput.getText());
            if (mvCurrentAccCategory == AccountCategory.Securities) {
                newStockCode = formatStockCodeByMarket(input, marketFling.getMarketID());
                stockCodeInput.setText(newStockCode);
            }

            inputOrderController.getSymbolInfo(mvCurrentAccCategory, marketFling.getMarketID(), newStockCode);
            // The soft keyboard stays open only for MarketID.HKEX.
            if (!MarketID.HKEX.equals(marketFling.getMarketID())) {
                Utils.hideSoftInput(mContext, stockCodeInput);
            }
        }
    }

    /**
     * Opens the selector for the tapped control; each popup returns its choice through
     * onAfterDismiss. The order-type popup is one third of the screen wide and placed at the right
     * edge: on a 1080 px screen, 360 px wide at x offset 720.
     */
    private void onViewClick(int viewID) {

        if (viewID == R.id.imgGTDSelect) {
            showExpireDialog();
        } else if (viewID == R.id.txtOrderType) {
            OrderTypePopup orderTypePopup = new OrderTypePopup(mContext);
            orderTypePopup.setWidthAndHeight(Utils.getScreenWidth(mContext) / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
            orderTypePopup.setDismissListener(this);
            orderTypePopup.setOrderTypes(marketFling.getMarketID(), orderTypeFlings);
            orderTypePopup.setCurrentOrderType(orderTypeFling);
            orderTypePopup.showAsDropDown(orderTypeLayout, Utils.getScreenWidth(mContext) - (Utils.getScreenWidth(mContext) / 3), 0, Gravity.LEFT);


        } else if (viewID == R.id.txtMarket) {
            MarketSelectPopup marketselectPopup = new MarketSelectPopup(mContext);
            marketselectPopup.setDismissListener(this);
            marketselectPopup.setWidthAndHeight(Utils.getScreenWidth(mContext) / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
            marketselectPopup.initData(mvAppInstance.getSupportMarkets(mvCurrentAccCategory), mvCurrentAccCategory);
            marketselectPopup.setCurrentMarket(marketFling);
            marketselectPopup.setBackgroundDrawable(new ColorDrawable(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color")));
            marketselectPopup.setElevation(Utils.dip2px(mContext, 3.0F));
            marketselectPopup.showAsDropDown(quoteLayout, Utils.dip2px(mContext, 15.0F), 0, Gravity.START);
        } else if (viewID == R.id.imgPortfolios) {
            // The icon stays selected while the popup is open; the popup's own dismiss listener
            // clears it.
            portfolioImage.setSelected(true);
            PortfoliosPositionStockPopup popup = new PortfoliosPositionStockPopup(mActivity, mvCurrentAccCategory, marketFling != null ? marketFling.getMarketID() : null);
            popup.setDismissListener(this);
            popup.setWidthAndHeight((int) (Utils.getScreenWidth(mContext) * 0.92), (int) (Utils.getScreenHeight(mContext) * 0.35));
            popup.setBackgroundDrawable(new ColorDrawable(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color")));
            popup.setElevation(Utils.dip2px(mContext, 3.0F));
            popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    portfolioImage.setSelected(false);
                }
            });
            popup.showAsDropDown(quoteLayout, (int) (Utils.getScreenWidth(mContext) * 0.08) / 2, 0, Gravity.CENTER);
        } else if (viewID == R.id.imgSearch) {
            showSearchPopup(mvCurrentAccCategory, marketFling.getMarketID());
        }

    }

    /**
     * The dialog is built once and cached. updateGtdState drops the cache whenever it rebuilds the
     * trade dates, so the next open builds a dialog with the new list. The order type is set again
     * on each open.
     */
    private void showExpireDialog() {

        if (calendarExpireDialog == null) {
            calendarExpireDialog = new CalendarExpireDialog(mActivity);
            calendarExpireDialog.setDismissListener(this);
            calendarExpireDialog.setDate(gtdFlings);
        }
        calendarExpireDialog.setOrderType(orderTypeFling);
        calendarExpireDialog.show();
    }

    /**
     * Does nothing when marketID is null or already current. Streaming is stopped while
     * marketFling still holds the old market, then the symbol and quote are cleared before the new
     * market's choices are loaded.
     */
    private void switchMarket(MarketID marketID) {

        if (marketID == null) {
            return;
        }


        if (marketFling.getMarketID() != marketID) {

            MDSManager.getInstance().stopStreamQuote(mvCurrentAccCategory, marketFling.getMarketID(), symbolCode, true);

            stockCodeInput.setText("");
            resetQuoteView(true);

            loadOrderTypes(marketID);

            setMarketID(marketID);

            // The currency follows the new market, so balance lookups and calculations use it.
            if (marketFling.getMarketID() != null) {
                currencyCode = marketFling.getMarketID().getCurrencyCode();
            }

            updateGtdState(marketFling.getMarketID());
            if (orderTypeFling != null) {
                updateOrderTypeButtons(orderTypeFling.getOrderType());
            }
            refreshOrderTypeGtd(marketFling.getMarketID());

            loadTimeInForceTypes(marketFling.getMarketID());
        }
    }

    /**
     * Which check applies depends on the edit mode: in non-editable mode only a logged-in user can
     * have the symbol listed, and in editable mode the check is used only when icon switching is
     * on. In every other case the result is false.
     */
    private boolean checkExistWatchlist() {
        boolean isExist = false;
        MarketID marketID = marketFling.getMarketID();
        if (marketID != null && !Utils.isNullOrEmpty(symbolCode)) {
            if (!watchlistEditable) {
                if (LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).isLogin()) {
                    isExist = WatchListRuntimeData.getInstance().isExist(marketID, symbolCode);
                }
            } else {
                if (watchlistIconChange) {
                    isExist = WatchListRuntimeData.getInstance().isExist2(marketID, symbolCode);
                }
            }
        }
        return isExist;
    }


    private boolean watchlistEditable;
    private boolean watchlistIconChange;

    /**
     * Consumes pendingOrderInfo in every case and returns true only when there was one to apply.
     * Its market is selected through setMarketID and the dependent choices are reloaded, then its
     * symbol is quoted and its price and quantity are filled.
     */
    private boolean applyOrderConfirm(AccountCategory accountCategory) {
        Boolean result = false;
        if (pendingOrderInfo != null) {
            setMarketID(mvAppInstance.getMarketFling(pendingOrderInfo.getMarketIDString()).getMarketID());

            loadOrderTypes(marketFling.getMarketID());

            updateGtdState(marketFling.getMarketID());

            if (orderTypeFling != null) {
                updateOrderTypeButtons(orderTypeFling.getOrderType());
            }
            refreshOrderTypeGtd(marketFling.getMarketID());

            stockCodeInput.setText(pendingOrderInfo.getSymbolCode());
            requestSymbolQuote(false);

            if (pendingOrderInfo.getPrice() != null && pendingOrderInfo.getPrice().compareTo(BigDecimal.ZERO) != 0) {
                if (orderControlView.getOrderInputView() != null) {
                    // A preset price marks the nominal price as already received. This stops the
                    // quote stream from overwriting the price that requestSymbolQuote just allowed
                    // to be pre-filled.
                    preFillPrice = false;
                    nominalPriceReceived = true;

                    orderControlView.getOrderInputView().setPrice(pendingOrderInfo.getPrice());
                }
            }

            BigDecimal qty = pendingOrderInfo.getQty();
            if (qty.compareTo(BigDecimal.ZERO) != 0) {
                if (orderControlView.getOrderInputView() != null) {
                    orderControlView.getOrderInputView().setQty(qty);
                }
            }
            result = true;
        }
        pendingOrderInfo = null;
        return result;
    }

    /**
     * A null or UNKNOW market falls back to the preference market. Sets the formats, the bid/ask
     * page and the disclaimer, then shows or hides the rows per market. For FUND: price hidden,
     * submit shown, side buttons hidden, order type hidden, Quote reads "label_search". VA markets
     * use the side tab with one submit button instead of buy and sell buttons.
     */
    private void setMarketID(MarketID marketID) {

        if (marketID != null && marketID != MarketID.UNKNOW) {
            marketFling = mvAppInstance.getMarketFling(marketID.getCode());
        } else {
            marketFling = mvAppInstance.getMarketFling(mvPreferenceInstance.getMarketID().getCode());
        }

        MarketID actMarketID = marketFling.getMarketID();

        orderControlView.setMarket(mvCurrentAccCategory, marketFling);

        updateMarketLabel(actMarketID);
        updateStockCodeInput(mvCurrentAccCategory, actMarketID);

        mvPriceFormat = mvAppInstance.getPriceFormat(actMarketID, mvCurrentAccCategory);
        mvAmountFormat = mvAppInstance.getAmountFormat(actMarketID, mvCurrentAccCategory);
        mvAvgPriceFormat = mvAppInstance.getAvgPriceFormat(actMarketID, mvCurrentAccCategory);

        bidAskPage.setAccountCategory(mvCurrentAccCategory);
        bidAskPage.setMarketID(actMarketID);

        quoteDisclaimerLayout.setMarketID(mvCurrentAccCategory, actMarketID);
        quoteDisclaimerLayout.setQuoteType(MDSManager.getInstance().getQuoteType(mvCurrentAccCategory, actMarketID));

        quoteButton.setLabelID((actMarketID == MarketID.FUND) ? "label_search" : "label_quote_free");
        quoteButton.changeLanguage();


        priceLayout.setVisibility((actMarketID != MarketID.FUND) ? View.VISIBLE : View.GONE);
        sideTabLayout.setVisibility(actMarketID.isVAMarket() ? View.VISIBLE : View.GONE);
        submitButton.setVisibility((actMarketID == MarketID.FUND || actMarketID.isVAMarket()) ? View.VISIBLE : View.GONE);
        sideButtonLayout.setVisibility((actMarketID == MarketID.FUND || actMarketID.isVAMarket()) ? View.GONE : View.VISIBLE);
        orderTypeWrapperLayout.setVisibility((actMarketID == MarketID.FUND || actMarketID == MarketID.BOND) ? View.GONE : View.VISIBLE);
        lastUpdateText.setVisibility(mvAppInstance.getMarketDataInfo(mvCurrentAccCategory, actMarketID).isWarningMarketEnable() && mvAppInstance.getMarketDataInfo(mvCurrentAccCategory, actMarketID).hasWarningByMarket(actMarketID.getCode()) ? View.GONE : View.VISIBLE);

        // The GTD row is shown first and then narrowed by updateTimeInForceVisibility, so this
        // order matters.
        gtdLayout.setVisibility(View.VISIBLE);
        updateTimeInForceVisibility();
        // The time-in-force row shows on VA markets or where it is supported, and is hidden for
        // IndexFutures and SecuritiesOptions in every case.
        timeInForceLayout.setVisibility((!actMarketID.isVAMarket() && !supportsTimeInForce ) ? View.GONE : View.VISIBLE);
        if (mvCurrentAccCategory == AccountCategory.IndexFutures || mvCurrentAccCategory == AccountCategory.SecuritiesOptions) {
            timeInForceLayout.setVisibility(View.GONE);
        }

        updatePosCasVcmLayout();
    }

    /**
     * Only markets with CAS/VCM data get the flag row. A ViewStub can be inflated once, so
     * posCasVcmLayout being non-null marks it as done. The row starts hidden until
     * refreshQuoteView finds a flag on the quote.
     */
    private void updatePosCasVcmLayout() {
        if (mvAppInstance.getMarketDataInfo(mvCurrentAccCategory, marketFling.getMarketID()).hasCASVCM()) {

            if (posCasVcmLayout == null) {
                final ViewStub viewStub = (ViewStub) findViewById(R.id.viewStubPosCasVcm);
                posCasVcmLayout = (ttlLinearLayout) viewStub.inflate();

                final ttlTextView txtCasDividerTop = (ttlTextView) findViewById(R.id.txtCasDividerTop);
                txtCasDividerTop.setBackgroundColorRscID("sys_separate_bg_color");
                txtCasDividerTop.onThemeChanged();

                posCasVcmView = (ttlPOSCASVCMLayout) findViewById(R.id.layoutPosCasVcm);

                final ttlTextView txtCasDividerBottom = (ttlTextView) findViewById(R.id.txtCasDividerBotton);
                txtCasDividerBottom.setBackgroundColorRscID("sys_separate_bg_color");
                txtCasDividerBottom.onThemeChanged();
                txtCasDividerBottom.setVisibility(View.GONE);
            }
            posCasVcmLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Acts only while the watchlist button is visible; it swaps between the selected and
     * unselected icons.
     */
    private void setSelectionView(boolean checked) {
        if (watchListText != null && watchListText.getVisibility() == View.VISIBLE) {
            if (checked) {
                watchListText.setLabelID("main_tab_watchlist");
                watchListText.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinEngineManager.getInstance()
                        .getDrawable("trading_icon_watchlist_sel"), null, null, null);
                watchListText.changeLanguage();
            } else {
                watchListText.setLabelID("main_tab_watchlist");
                watchListText.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinEngineManager.getInstance()
                        .getDrawable("trading_icon_watchlist_unsel"), null, null, null);
                watchListText.changeLanguage();
            }
        }
    }

    /**
     * The setting is read again here and in doUnRegister, so the watchlist subscription is added
     * and removed under the same condition.
     */
    @Override
    public void doRegister() {
        super.doRegister();

        watchlistIconChange = (boolean) mvAppInstance.getCompanyProperty("WatchlistIconChangeEnable");
        if (watchlistIconChange) {
            RuntimeData.getInstance().addWatchListSubscriber(this);
        }

        RuntimeData.getInstance().addFragmentSubscriber(this);
    }

    @Override
    public void doUnRegister() {
        super.doUnRegister();
        watchlistIconChange = (boolean) mvAppInstance.getCompanyProperty("WatchlistIconChangeEnable");
        if (watchlistIconChange) {
            RuntimeData.getInstance().removeWatchListSubscriber(this);
        }
        RuntimeData.getInstance().removeFragmentSubscriber(this);
    }

    /**
     * Applies the side to the order input and recolours the tab indicator and the submit button
     * with the side's colours.
     */
    private void applySideStyle(Side side) {
        if (orderControlView != null && orderControlView.getOrderInputView() != null) {
            orderControlView.getOrderInputView().setSide(side);
        }

        String buySellBGDrawable = mvPreferenceInstance.getBuySellBGDrawableBySide(side);
        String buySellFontColorState = mvPreferenceInstance.getBuySellFontColorStateBySide(side);
        String indicatorColorKey = mvPreferenceInstance.getBuySellFontColorBySide(side);

        sideTabLayout.setSelectedTabIndicatorColor(skinEngine.getColorByRscId(indicatorColorKey));
        submitButton.setBackgroundDrawableResID(buySellBGDrawable);
        submitButton.setTextColorStateRscID(buySellFontColorState);
        submitButton.onThemeChanged();
    }

    /**
     * A null fling leaves the row untouched; otherwise the label is set and the GTD row is
     * re-evaluated, because DATE controls whether it is shown.
     */
    private void updateTimeInForceText() {
        final BaseFling fling = this.timeInForceFling;
        if (fling == null) {
            return;
        }
        this.timeInForceText.setText(getLabelString(fling.getFlingLabelID(), marketFling.getMarketID()));
        updateTimeInForceVisibility();
    }

    /**
     * Runs on each resume, so every text follows the current language: the market label, the root
     * layout, hints, the disclaimer, the order type and the time-in-force.
     */
    private void refreshLabels() {
        MarketID marketID = marketFling != null ? marketFling.getMarketID() : MarketID.UNKNOW;
        updateMarketLabel(marketID);
        rootLayout.changeLanguage();
        stockCodeInput.setHint(getLabelString("label_stock_code"));
        quoteDisclaimerLayout.changeLanguage();
        bidAskPage.changeLanguage();
        updateLastUpdateTime();
        updateTradeLinkText();
        refreshOrderTypeGtd(marketID);
        if (orderTypeText != null) {
            orderTypeText.setText(getLabelString(orderTypeFling.getFlingLabelID(), marketFling.getMarketID()));
        }
        BaseFling fling = this.timeInForceFling;
        if (fling != null) {
            timeInForceText.setText(getLabelString(fling.getFlingLabelID(), marketFling.getMarketID()));
        }
        if (sideTabLayout != null) {
            sideTabLayout.changeLanguage(true);
        }
    }

    /**
     * Also looks up quoteLayout and searchLayout, which findViewById does not assign. The search
     * box gets a rounded 5 dp background with a 1 dp stroke.
     */
    private void applyThemeColors() {

        rootLayout.setBackgroundColorRscID("sys_section_bg_color");

        quoteLayout = (ttlRelativeLayout) findViewById(R.id.layoutQuote);
        searchLayout = (ttlLinearLayout) findViewById(R.id.layoutSearch);
        GradientDrawable searchGradientDrawable = new GradientDrawable();
        searchGradientDrawable.setColor(SkinEngineManager.getInstance().getColorByRscId("item_normal_bg_color"));
        searchGradientDrawable.setStroke(Utils.dip2px(mContext, 1.0F), skinEngine.getColorByRscId("trade_search_stroke_bg_color"));
        searchGradientDrawable.setCornerRadius(Utils.dip2px(mContext, 5.0F));
        searchLayout.setBackground(searchGradientDrawable);
        marketText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, skinEngine.getDrawable("icon_downarr"), null);

        quoteButton.setBackgroundDrawableResID("bg_btn_radius3_theme");
        quoteButton.setTextColorRscID("sys_comment_btn_font_color");
        marketText.setTextColorRscID("sys_font_color");
        stockCodeInput.setHintTextColor(skinEngine.getColorByRscId("sys_inputbox_hints_font_color"));
        stockCodeInput.setHint(getLabelString("label_stock_code"));
        stockCodeInput.setTextColor(skinEngine.getColorByRscId("sys_inputbox_font_color"));
        stockCodeInput.setContentDescription(getLabelString("talkback_search") + getLabelString("talkback_button") + getLabelString("talkback_input_code_name"));
        stockCodeInput.setTypeface(marketText.getTypeface());


        Drawable edictClear = (Boolean) WinvestConfig.getInstance().getCompanyProperty("InputOrderEidtClearEnable") ? SkinEngineManager.getInstance().getDrawable("icon_edit_clear") : null;
        stockCodeInput.setImgClear(edictClear);


        lastUpdateText.setTextColorRscID("sys_font_sub_color");
        ((ttlTextView) findViewById(R.id.txtOrderTypeLabel)).setTextColorRscID("sys_font_color");
        orderTypeText.setTextColorRscID("sys_font_sub_color");
        orderTypeText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, skinEngine.getDrawable("icon_downarr"), null);
        ((ttlTextView) findViewById(R.id.txtGTDLabel)).setTextColorRscID("sys_font_color");
        gtdText.setTextColorRscID("sys_font_sub_color");

        gtdSelectImage.setDrawableRscID("bg_trading_btn_time");

        ((ttlTextView) findViewById(R.id.txtTimeForceLabel)).setTextColorRscID("sys_font_color");
        timeInForceText.setTextColorRscID("sys_font_sub_color");
        timeInForceText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, skinEngine.getDrawable("icon_downarr"), null);
        searchImage.setDrawableRscID("icon_search_options");
        searchImage.setVisibility(View.GONE);

        watchListText.setTextColorRscID("sys_font_color");

        watchListText.setBackground(BtnClickStateChange.btnClickColor(
                skinEngine.getColorByRscId("detail_quote_bg"),
                skinEngine.getColorByRscId("sys_bg_color"),
                Utils.dip2px(getContext(), 2.0f),
                Utils.dip2px(getContext(), 0.5f),
                skinEngine.getColorByRscId("trade_search_stroke_bg_color")
        ));

        refreshQuoteImage.setDrawableRscID("trading_icon_refresh_red");
        refreshQuoteImage.setVisibility(View.GONE);

        ((ttlTextView) findViewById(R.id.divider)).setBackgroundColorRscID("trade_search_stroke_bg_color");
        ((ttlTextView) findViewById(R.id.divider1)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView) findViewById(R.id.divider2)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView) findViewById(R.id.divider3)).setBackgroundColorRscID("sys_separate_bg_color");
        timeInForceDivider.setBackgroundColorRscID("sys_separate_bg_color");
        portfolioDivider.setBackgroundColorRscID("sys_separate_bg_color");
        portfolioImage.setDrawableRscID("bg_trading_portfolio");
        portfolioImage.setContentDescLabelID("label_VoiceOver_ClientPosition_btn");

        noteLayout.setBackgroundColorRscID("warning_bg_color");
        ((ttlImageView) findViewById(R.id.imgNote)).setDrawableRscID("note_icon");
        ttlTextView txtNote = (ttlTextView) findViewById(R.id.txtNote);
        txtNote.setTextColorRscID("sys_font_color");
        txtNote.setLabelID("label_order_odd_lot_trade");

        bottomTipsText.setTextColorRscID("sys_font_sub_color");
        // The bottom tips row is hidden when its label resolves to an empty string.
        String orderAmendTips = getLabelString("789");
        bottomTipsText.setVisibility(Utils.isNullOrEmpty(orderAmendTips) ? View.GONE : View.VISIBLE);
        bottomTipsText.setText(orderAmendTips);

        buyButton.setBackgroundDrawableResID(mvPreferenceInstance.getBuySellBGDrawableBySide(Side.BUY));
        sellButton.setBackgroundDrawableResID(mvPreferenceInstance.getBuySellBGDrawableBySide(Side.SELL));
        closeButton.setBackgroundDrawableResID("bg_btn_close_theme");

        buyButton.setTextColorStateRscID(mvPreferenceInstance.getBuySellFontColorStateBySide(Side.BUY));
        sellButton.setTextColorStateRscID(mvPreferenceInstance.getBuySellFontColorStateBySide(Side.SELL));

        closeButton.setTextColorStateRscID("text_font_color_close_theme");

        buyButton.setText(getLabelString("label_buy"));
        sellButton.setText(getLabelString("label_sell"));
        closeButton.setText(getLabelString("label_close"));


        sideTabLayout.setBackgroundColor(skinEngine.getColorByRscId("sys_section_bg_color"));
        sideTabLayout.setTabTextColors(skinEngine.getColorByRscId("sys_tab_unselect_font_color"), skinEngine.getColorByRscId("sys_tab_select_font_color"));
        sideTabLayout.setSelectedTabIndicatorColor(skinEngine.getColorByRscId("sys_tab_indicator_color"));

        submitButton.setTextColorRscID("sys_comment_btn_font_color");
        submitButton.setBackgroundDrawableResID("bg_btn_radius_theme");

        symbolNameText.setTextColorRscID("sys_font_color");

        lastPriceText.setTextColorRscID("market_rise_fall_red_color");
        changeTextView.setTextColorRscID("market_rise_fall_red_color");
        changePctTextView.setTextColorRscID("market_rise_fall_red_color");


        bidAskPage.setBackgroundColor(skinEngine.getColorByRscId("market_bid_ask_bg"));


        // With the bold-font setting on, the three main value texts are bolded.
        if (mvBoldFontEnable) {
            setTextBold(symbolNameText);
            setTextBold(orderTypeText);
            setTextBold(timeInForceText);
        }


        this.rootLayout.onThemeChanged();
        
        this.rootLayout.changeLanguage();

    }

    /**
     * On a theme change, redraws the pieces whose colours were built in code rather than by
     * resource ID: the search box background, the market arrow, the input colours and the
     * watchlist button background.
     */
    @Override
    public void onRefreshSettings(MessageType type) {
        super.onRefreshSettings(type);
        if (type != null && (MessageType.CHANGE_THEME == type)) {
            if (searchLayout != null) {
                GradientDrawable searchGradientDrawable = new GradientDrawable();
                searchGradientDrawable.setColor(SkinEngineManager.getInstance().getColorByRscId("item_normal_bg_color"));
                searchGradientDrawable.setStroke(Utils.dip2px(mContext, 1.0F), skinEngine.getColorByRscId("trade_search_stroke_bg_color"));
                searchGradientDrawable.setCornerRadius(Utils.dip2px(mContext, 5.0F));
                searchLayout.setBackground(searchGradientDrawable);
            }


            if (marketText != null) {
                marketText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, skinEngine.getDrawable("icon_downarr_red"), null);
            }


            if (stockCodeInput != null) {
                stockCodeInput.setHintTextColor(skinEngine.getColorByRscId("sys_inputbox_hints_font_color"));
                stockCodeInput.setTextColor(skinEngine.getColorByRscId("sys_inputbox_font_color"));
            }

            if (watchListText != null) {
                watchListText.setBackground(BtnClickStateChange.btnClickColor(
                        skinEngine.getColorByRscId("detail_quote_bg"),
                        skinEngine.getColorByRscId("sys_bg_color"),
                        Utils.dip2px(getContext(), 2.0f),
                        Utils.dip2px(getContext(), 0.5f),
                        skinEngine.getColorByRscId("trade_search_stroke_bg_color")
                ));
            }

        }

    }

    /**
     * Passes the order type to the input view and shows the odd-lot note only when the setting is
     * on and the type is an odd-lot order. Button states come from the type's buy/sell
     * permissions, and close follows sell. Types limited to selling on this market always disable
     * buy.
     */
    private void updateOrderTypeButtons(final OrderType orderType) {
        if (orderControlView.getOrderInputView() != null) {
            orderControlView.getOrderInputView().setOrderType(orderType);
        }
        noteLayout.setVisibility(View.GONE);

        boolean enable = (Boolean) mvAppInstance.getCompanyProperty("OrderOddLotDisplayEnable");
        if (enable) {
            if (OrderType.ODD_LOT_ORDER == orderType) {
                noteLayout.setVisibility(View.VISIBLE);
            }
        }

        OrderTypeInfo orderTypeInfo = mvAppInstance.getOrderTypeInfo(orderType.identifier());
        if (orderTypeInfo != null) {
            buyButton.setEnabled(orderTypeInfo.getBSOrder(Side.BUY));
            sellButton.setEnabled(orderTypeInfo.getBSOrder(Side.SELL));
            closeButton.setEnabled(orderTypeInfo.getBSOrder(Side.SELL));
        }

        boolean checkResult = WinvestConfig.getInstance().checkOnlySupportSellOrderType(orderType, marketFling.getMarketID().getCode());
        if (checkResult) {
            buyButton.setEnabled(false);
        }
    }


    /**
     * Needs a confirmed symbol; requestLv2 asks the controller for the level-2 queue as well.
     */
    private void requestQuote(boolean requestLv2) {


        if ((marketFling.getMarketID() != null) && !Utils.isNullOrEmpty(symbolCode)) {
            inputOrderController.getQuote(mvCurrentAccCategory, marketFling.getMarketID(), symbolCode, requestLv2);
        }
    }


    /**
     * Order buttons pass through checks in turn: blocked market, login, a confirmed symbol and no
     * calculation in flight. The submit button uses the tab's side; buy and sell use their own.
     * Markets that need a signed agreement are queried first, and the answer continues in
     * setAgreementSigned.
     */
    @Override
    public void onClickEvent(View v) {

        if ((v.getId() == R.id.btnBuy) || (v.getId() == R.id.btnSell) || (v.getId() == R.id.btnSubmit) || v.getId() == R.id.btnClose) {

            if (mActivity == null) {
                return;
            }
            MarketID actMarketID = marketFling.getMarketID();
            if (((BaseNewActivity) mActivity).checkDaBlocked(actMarketID)) {
                return;
            }

            if (!isLogin()) {
                String systemNotice = getLabelString("SYSTEM0114");
                ((BaseNewActivity) mActivity).showLoginAlert(systemNotice);
                return;
            }

            // Both the box and the confirmed symbol must be non-empty, so text typed but not yet
            // looked up cannot be ordered.
            if (Utils.isNullOrEmpty(stockCodeInput.getText()) || Utils.isNullOrEmpty(symbolCode)) {
                ToastUtils.showToast(getLabelString("INPUTORDER005"));
                return;
            }

            if (v.getId() == R.id.btnClose) {
                if (tradableQty != null && tradableQty.compareTo(BigDecimal.ZERO) != 0) {
                    if (orderControlView.getOrderInputView() != null) {
                        orderControlView.getOrderInputView().setQty(tradableQty);
                    }
                }
            }

            // wait until the running calculation has returned
            if (calculating) {
                return;
            }

            submitSide = (v.getId() == R.id.btnSubmit) ? side : ((v.getId() == R.id.btnBuy) ? Side.BUY : Side.SELL);
            closePosition = (v.getId() == R.id.btnClose);

            if (mvAppInstance.isSupportAgreement(actMarketID)) {
                marketStatusController.queryMarketSignAgreement(actMarketID, false);
            } else {
                toDoSend(actMarketID);
            }

        } else if (v.getId() == R.id.imgGTDSelect || v.getId() == R.id.txtOrderType || v.getId() == R.id.txtMarket || v.getId() == R.id.imgPortfolios || v.getId() == R.id.imgSearch) {
            onViewClick(v.getId());
        } else if (v.getId() == R.id.txtBtnQuote) {
            // Skipped while a focus-loss lookup is pending. Tapping Quote takes focus from the
            // box, which already sent that request, so skipping prevents a second one.
            if (!codeChangedByFocus) {
                requestSymbolQuote(true);

                if (Utils.isNullOrEmpty(Utils.trim(stockCodeInput.getText()))) {
                    ToastUtils.showToast(getLabelString("INPUTORDER005"));
                }

                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } else if (v.getId() == R.id.imgRefreshQuote) {

            // With queue-detail control, level 2 is requested while the detail is open, or for
            // real-time snapshot markets with TabToQuoteEnable on. Otherwise the market's default
            // level decides.
            if (MDSManager.getInstance().isQueueDetailControlLv2(mvCurrentAccCategory, marketFling.getMarketID())) {

                boolean requestLv2 = false;

                if (bidAskPage.isShowQuetoDetail()) {
                    requestLv2 = true;
                } else {
                    QuoteServicesType mvQuoteServiceType = MDSManager.getInstance().getQuoteType(mvCurrentAccCategory, marketFling.getMarketID()).getQuoteServicesType();
                    if (mvQuoteServiceType == QuoteServicesType.RealTimeSnapshot && mvAppInstance.getOrderRequestInfoEnable("TabToQuoteEnable")) {
                        requestLv2 = true;
                    } else {
                        requestLv2 = false;
                    }
                }

                requestQuote(requestLv2);
            } else {
                boolean isDefaultLv2 = MDSManager.getInstance().isDefaultLv2(mvCurrentAccCategory, marketFling.getMarketID());

                requestQuote(isDefaultLv2);
            }
            // A 500 ms full turn around the icon's centre; setFillAfter keeps the final frame.
            Animation rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setFillAfter(true);
            rotateAnimation.setDuration(500);
            rotateAnimation.setInterpolator(new AccelerateInterpolator());
            refreshQuoteImage.startAnimation(rotateAnimation);

        } else if (v.getId() == R.id.lastPriceTextView) {
            Object rawPriceValue = v.getTag();
            // After resetQuoteView the tag is an empty string, so tapping then fills nothing.
            if (orderControlView.getOrderInputView() != null && rawPriceValue instanceof BigDecimal) {
                orderControlView.getOrderInputView().setPrice((BigDecimal) rawPriceValue);
            }

        } else if (v.getId() == R.id.txtTimeForce) {
            TypeSelectedPopup typeSelectedPopup = new TypeSelectedPopup(mContext);
            typeSelectedPopup.setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            typeSelectedPopup.setDismissListener(this);
            typeSelectedPopup.setMarketID(marketFling.getMarketID());
            typeSelectedPopup.setItems(timeInForceFlings, timeInForceFling);
            typeSelectedPopup.showAsDropDown(timeInForceText, Utils.getScreenWidth(mContext) - (Utils.getScreenWidth(mContext) / 3), 0, Gravity.LEFT);

        } else if (v.getId() == R.id.txtWatchList) {
            MarketID marketID = marketFling.getMarketID();
            if (marketID == null || Utils.isNullOrEmpty(symbolCode)) {
                return;
            }

            if (mActivity instanceof BaseNewActivity) {

                boolean isLogin = false;
                // The trading-account check runs only when the market needs a login for quotes. A
                // user who is not logged in and has no local default watchlist is sent to the
                // login page.
                if (MDSManager.getInstance().getLoginRequire(mvCurrentAccCategory, marketFling.getMarketID())) {
                    isLogin = ((BaseNewActivity) mActivity).checkTradingAccount("400002");
                } else {
                    isLogin = true;
                }


                if (isLogin) {
                    if (!LoginManager.Instance(mvAppInstance.getDefaultChannel()).isLogin() && (!WatchListRuntimeData.getInstance().checkHadDefaultLocal())) {
                        ((BaseNewActivity) mActivity).redirectToLoginPage("");
                        return;
                    }

                    // Editable watchlists open the group picker. Otherwise the controller toggles
                    // the symbol, and the result returns in setChangeWatchlistState.
                    if (WinvestConfig.getInstance().isMarketWatchlistEditable()) {
                        new WatchlistSelfGroupDialog(mActivity, marketID, symbolCode, AppUtils.getSymbolType(marketID, symbolCode)).show();
                    } else {
                        showLoadingDialog();
                        watchlistController.setChangeWatchlistState(marketID, symbolCode);
                    }
                }
            } else {
                Logr.e("******can not cast to BaseNewActivity :" + this.getClass());
            }
        }
    }


    /**
     * Stops streaming for the current symbol when the fragment leaves its activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        MDSManager.getInstance().stopStreamQuote(mvCurrentAccCategory, marketFling.getMarketID(), symbolCode, true);

    }

    /**
     * Needs a confirmed symbol and a login. For FUND a buy needs a non-zero price and a sell a
     * non-zero quantity; other markets need both. calculating is set before the request and
     * setNetAmt clears it.
     */
    private void calculateNetAmt() {
        if ((!Utils.isNullOrEmpty(symbolCode)) && isLogin()) {
            BigDecimal price = BigDecimal.ZERO;
            BigDecimal qty = BigDecimal.ZERO;
            if (orderControlView.getOrderInputView() != null) {
                price = orderControlView.getOrderInputView().getPrice();
            }
            if (orderControlView.getOrderInputView() != null) {
                qty = orderControlView.getOrderInputView().getQty();
            }
            if (marketFling.getMarketID() == MarketID.FUND) {
                if (side == Side.BUY) {
                    if (price.compareTo(BigDecimal.ZERO) == 0) {
                        return;
                    }
                } else if (side == Side.SELL) {
                    if (qty.compareTo(BigDecimal.ZERO) == 0) {
                        return;
                    }
                }
            } else {
                if (price.compareTo(BigDecimal.ZERO) == 0 || qty.compareTo(BigDecimal.ZERO) == 0) {
                    return;
                }
            }

            calculating = true;
            inputOrderController.calculatorAmtQty(false, mvCurrentAccCategory, currencyCode, marketFling.getMarketID(),
                    side, orderTypeFling.getOrderType(), symbolCode, price, qty, false);
        }
    }

    /**
     * Same input checks as calculateNetAmt, but it does not set calculating. FUND has no
     * order-type row, so an empty OrderTypeFling is created if none exists, to keep the request's
     * order-type read from failing.
     */
    private void calculateFee() {
        if ((!Utils.isNullOrEmpty(symbolCode)) && isLogin()) {
            BigDecimal price = BigDecimal.ZERO;
            BigDecimal qty = BigDecimal.ZERO;
            if (orderControlView.getOrderInputView() != null) {
                price = orderControlView.getOrderInputView().getPrice();
            }
            if (orderControlView.getOrderInputView() != null) {
                qty = orderControlView.getOrderInputView().getQty();
            }
            if (marketFling.getMarketID() == MarketID.FUND) {
                if (side == Side.BUY) {
                    if (price.compareTo(BigDecimal.ZERO) == 0) {
                        return;
                    }
                } else if (side == Side.SELL) {
                    if (qty.compareTo(BigDecimal.ZERO) == 0) {
                        return;
                    }
                }
                if (orderTypeFling == null) {
                    orderTypeFling = new OrderTypeFling();
                }
            } else {
                if (price.compareTo(BigDecimal.ZERO) == 0 || qty.compareTo(BigDecimal.ZERO) == 0) {
                    return;
                }
            }

            inputOrderController.orderPreview(false, mvCurrentAccCategory, "", currencyCode, marketFling.getMarketID(),
                    side, orderTypeFling.getOrderType(), symbolCode, price, qty);
        }
    }

    /**
     * Goes ahead only when the input view exists and accepts the order for this side. The confirm
     * dialog's result returns as ORDER_CONFIRM_DIALOG in onAfterDismiss.
     */
    private void submitOrder(Side side, boolean closePosition, String ptccReferenceID) {
        if (orderControlView.getOrderInputView() != null && orderControlView.getOrderInputView().vldEnterOrder(side)) {
            OrderInfoResp orderInfo = newOrder(side, closePosition, ptccReferenceID);
            OrderDialogFactory.showOrderDialog(mActivity, mvCurrentAccCategory, orderInfo, this);
        }
    }

    /**
     * Builds the order from the input view, or an empty one when there is none. A good-till date
     * is added only when GTD orders are enabled and the market supports them. While the
     * time-in-force row is visible, the date also needs DATE to be chosen, and the chosen
     * time-in-force is attached.
     */
    private OrderInfoResp newOrder(Side side, boolean closePosition, String ptccReferenceID) {

        OrderInfoResp orderInfo = null;
        if (orderControlView.getOrderInputView() != null) {
            orderInfo = orderControlView.getOrderInputView().newOrder(side);
        } else {
            orderInfo = new OrderInfoResp();
        }


        if (mvAppInstance.getOrderRequestInfoEnable("GTDOrder")) {
            if (marketFling.getGTD()) {
                if (timeInForceLayout.getVisibility() == View.VISIBLE) {
                    if (timeInForceFling != null && timeInForceFling.getTimeInForceType() == TimeInForceType.DATE) {
                        if (gtdFling != null && gtdFling.getDate() != null) {
                            orderInfo.setGoodTillDate(gtdFling.getDateString());
                        }
                    }
                } else {
                    if (gtdFling != null && gtdFling.getDate() != null) {
                        orderInfo.setGoodTillDate(gtdFling.getDateString());
                    }
                }
            }
        }


        if (timeInForceLayout.getVisibility() == View.VISIBLE) {
            orderInfo.setTimeInForce(timeInForceFling.getTimeInForceType());
        }

        orderInfo.setClosePosition(closePosition);

        orderInfo.setCommand(TradeCommand.EnterOrder);
        orderInfo.setPtccReferenceID(ptccReferenceID);
        return orderInfo;
    }

    /**
     * Merges a queue update into the stored levels. For an empty stored list the update is added;
     * one as long or longer replaces everything; a shorter one overwrites the leading levels.
     * Stored 5 levels with a 2-level update replace levels 1–2 and keep 3–5. The list passed in as
     * recent is changed in place and returned.
     */
    private List mergeQueue(final List<MdsBidAskQueueResp> recent, final List<MdsBidAskQueueResp> delta) {
        List<MdsBidAskQueueResp> merged = recent;
        merged = (merged == null) ? new ArrayList() : merged;
        if (!Utils.isNullOrEmpty(delta)) {
            if (merged.isEmpty()) {
                merged.addAll(delta);
            } else if (delta.size() >= merged.size()) {
                merged.clear();
                merged.addAll(delta);
            } else {
                for (int i = 0; i < delta.size(); i++) {
                    merged.set(i, delta.get(i));
                }
            }
        }
        return merged;
    }

    /**
     * With GTD orders on and the market supporting GTD, rebuilds gtdFlings from the market's trade
     * dates, defaults to the first one and drops the cached expire dialog. If the order type does
     * not require GTD, the selection is cleared back to day order. Any exception is printed and
     * swallowed, leaving the row as far as it got.
     */
    private void updateGtdState(MarketID marketID) {
        try {
            if (mvAppInstance.getOrderRequestInfoEnable("GTDOrder")) {
                gtdText.setEnabled(marketFling.getGTD());
                if (marketFling.getGTD()) {
                    gtdSelectImage.setVisibility(View.VISIBLE);
                    if (calendarExpireDialog != null) {
                        calendarExpireDialog = null;
                    }
                    this.gtdFlings = new ArrayList();

                    List<Date> list = RuntimeData.getInstance().getTradeDatesByMarket(marketID);
                    if (list != null) {

                        for (Date date : list) {
                            gtdFlings.add(new GtdFling(date));
                        }

                    }
                    // No trade dates leaves gtdFling as it was.
                    if (!gtdFlings.isEmpty()) {
                        gtdFling = (GtdFling) gtdFlings.get(0);
                        updateGtdLabel();

                        if (orderTypeFling != null) {
                            OrderTypeTabInfo orderTypeTabInfo = mvAppInstance.getOrderTypeTabInfo(orderTypeFling.getOrderType().name());
                            if (orderTypeTabInfo.isGTD(marketID)) {
                                if (orderTypeTabInfo.isGTDRequired()) {
                                    return;
                                }
                            }
                            gtdFling = null;
                            gtdSelectImage.setVisibility(View.INVISIBLE);
                            gtdText.setLabelID("label_day_order");
                            gtdText.changeLanguage();
                        }
                    }
                } else {
                    gtdSelectImage.setVisibility(View.INVISIBLE);
                    gtdText.setLabelID("label_day_order");
                    gtdText.changeLanguage();
                }
            } else {
                gtdSelectImage.setVisibility(View.INVISIBLE);
                gtdText.setLabelID("label_day_order");
                gtdText.changeLanguage();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * genTimeInForceTypeArrByLocal never returns an empty array, and the list gets the non-null
     * entries, so the first entry is always there to be the default.
     */
    private void loadTimeInForceTypes(MarketID marketID) {
        TimeInForceType[] array = genTimeInForceTypeArrByLocal(marketID);

        timeInForceFlings = new ArrayList();

        for (TimeInForceType timeInForceType : array) {
            if (timeInForceType != null) {
                TimeInForceFling fling = new TimeInForceFling();
                fling.setTimeInForceType(timeInForceType);
                fling.setFlingLabelID(timeInForceType.getLabelID());
                fling.setFlingCode(timeInForceType.getCode());
                timeInForceFlings.add(fling);
            }
        }

        timeInForceFling = (TimeInForceFling) timeInForceFlings.get(0);
        updateTimeInForceText();
    }


    /**
     * With the setting off, only GTC is offered. Otherwise the configured types for the category,
     * market and current order type are used, unknown codes are skipped, and an empty result falls
     * back to GTC. It reads orderTypeFling, so the order type must be chosen first.
     */
    public TimeInForceType[] genTimeInForceTypeArrByLocal(MarketID marketID) {

        boolean bEnableTimeInForceInfo = (boolean) WinvestConfig.getInstance().getCompanyProperty("TimeInForceTypeInfo_Enable");
        if (!bEnableTimeInForceInfo) {
            return new TimeInForceType[]{TimeInForceType.GTC};
        }

        OrderType orderType = OrderType.UNKNOW;
        boolean gtdEnable = false;
        if (orderTypeFling != null) {
            orderType = orderTypeFling.getOrderType();
            OrderTypeTabInfo orderTypeTabInfo = WinvestConfig.getInstance().getOrderTypeTabInfo(orderType == null ? "" : orderType.name());
            // DATE is allowed only when the market supports GTD and the order type allows GTD in
            // this market.
            if ((orderTypeTabInfo != null) && (marketFling.getGTD())) {
                gtdEnable = orderTypeTabInfo.isGTD(marketID);
            }
        }
        String masketCode = marketID.getCode();
        List<TimeInForceTypeInfo> tifInfoArr = WinvestConfig.getInstance().getTimeInForceTypeInfoList(mvCurrentAccCategory, masketCode, orderType);

        List arrList = new LinkedList<TimeInForceType>();
        for (TimeInForceTypeInfo tifInfoItem : tifInfoArr) {
            TimeInForceType timeInForceType = TimeInForceType.getTimeInForceTypeByCode(tifInfoItem.getTypeCode());
            if (timeInForceType == null) {
                continue;
            }
            // the DATE type is only offered when the order type supports GTD
            if (TimeInForceType.DATE == timeInForceType) {
                if (gtdEnable) {
                    arrList.add(timeInForceType);
                }
            } else {
                arrList.add(timeInForceType);
            }
        }

        TimeInForceType[] result = (TimeInForceType[]) arrList.toArray(new TimeInForceType[arrList.size()]);

        if (result.length <= 0) {
            result = new TimeInForceType[]{TimeInForceType.GTC};
        }

        return result;

    }


    /**
     * The three subscriptions pair with those in onResume, so no streamed data arrives while
     * paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        MDSManager.getInstance().unSubscribeTradingSessionStatusChanged(tradingSessionCallback);
        MDSManager.getInstance().unSubscribeStreamQuote(quoteCallback);
        MDSManager.getInstance().unSubscribeStreamQuotes(quotesCallback);
    }

    @Override
    public void onResume() {
        // After resubscribing, the controller is asked to restart streaming for the current
        // symbol; an empty symbol is passed through as it is.
        super.onResume();
        refreshLabels();
        MDSManager.getInstance().subscribeTradingSessionStatusChanged(tradingSessionCallback);
        MDSManager.getInstance().subscribeStreamQuote(quoteCallback);
        MDSManager.getInstance().subscribeStreamQuotes(quotesCallback);
        inputOrderController.refreshStreamingQuote(mvCurrentAccCategory, marketFling.getMarketID(), symbolCode);
        if (bidAskPage != null) {
            bidAskPage.setQuoteDetailState();
        }
    }

    /**
     * First-visible setup: runs the market rebuild chain for the current market, applies any
     * pending order and shows the close button disabled until setFloatingPLAndNet reports a
     * positive available amount.
     */
    @Override
    protected void lazyData() {
        inputOrderController.queryStockOptionsDocSigned(mvCurrentAccCategory);

        bidAskPage.refreshQuoteMeter();

        setMarketID(marketFling.getMarketID());
        loadOrderTypes(marketFling.getMarketID());
        updateGtdState(marketFling.getMarketID());
        if (orderTypeFling != null) {
            updateOrderTypeButtons(orderTypeFling.getOrderType());
        }
        refreshOrderTypeGtd(marketFling.getMarketID());
        loadTimeInForceTypes(marketFling.getMarketID());
        applyOrderConfirm(mvCurrentAccCategory);

        updateCloseButton(true, false);
    }

    /**
     * Stores an order sent with the navigation and may switch the category. The order is applied
     * at once only when the fragment is attached; otherwise lazyData applies it later.
     */
    @Override
    public void onTabNavigationChanged(final ActivityLaunchArgument argument) {
        super.onTabNavigationChanged(argument);
        if ((argument != null) && TabType.TabTradeOrder.getCode().equals(argument.getArgumentType())) {


            if ((argument.getArgumentValue() != null) && (argument.getArgumentValue() instanceof OrderInfoResp)) {
                pendingOrderInfo = (OrderInfoResp) argument.getArgumentValue();
            }

            if (argument.getArgumentType2() != null) {
                mvCurrentAccCategory = AccountCategory.getAccountCategory(argument.getArgumentType2());
            }


            if (isAdded()) {
                bidAskPage.setAccountCategory(mvCurrentAccCategory);
                applyOrderConfirm(mvCurrentAccCategory);
            }
        }
    }

    /**
     * The same category only re-quotes, unless a focus-loss lookup is pending. A new category
     * reloads the signed-document state, picks the category's first supported market, rebuilds the
     * order choices and clears the symbol.
     */
    @Override
    public void onAccountCategoryChanged(final AccountCategory newAC) {
        super.onAccountCategoryChanged(newAC);
        if (newAC != null) {
            if (newAC == mvCurrentAccCategory) {
                if (!codeChangedByFocus) {
                    requestSymbolQuote(true);
                }
            } else {
                mvCurrentAccCategory = newAC;
                inputOrderController.queryStockOptionsDocSigned(mvCurrentAccCategory);

                bidAskPage.setAccountCategory(mvCurrentAccCategory);
                updateCloseButton(true, false);

                List<MarketFling> marketFlingArrayList = mvAppInstance.getSupportMarkets(mvCurrentAccCategory);
                if (!Utils.isNullOrEmpty(marketFlingArrayList)) {
                    MarketFling defFling = marketFlingArrayList.get(0);
                    if (defFling != null) {
                        setMarketID(defFling.getMarketID());
                        loadOrderTypes(marketFling.getMarketID());
                        updateGtdState(marketFling.getMarketID());
                        updateOrderTypeButtons(orderTypeFling.getOrderType());
                        refreshOrderTypeGtd(marketFling.getMarketID());
                        loadTimeInForceTypes(marketFling.getMarketID());
                    }
                }
                stockCodeInput.setText("");
                resetQuoteView(true);
            }
        }

    }

    @Override
    public void loginNotifiable(IMessage<Boolean> message) {
        super.loginNotifiable(message);
        if (isAdded() && message != null && message.getMessageType() == MessageType.TOPIC_LOGIN) {
            if (bidAskPage != null) {
                bidAskPage.loginNotifiable(message);
            }
        }
    }

    @Override
    public void updateWatchlist() {
    }

    @Override
    public void createCustomGroup(WatchlistGroupInfo info) {
    }

    @Override
    public void deleteCustomGroup(boolean success) {
    }

    /**
     * Binds the views and then styles them, so applyThemeColors can use the bound fields. The side
     * tab gets buy and sell tabs, each with its side's colour, and VA markets start on buy.
     */
    @Override
    public void findViewById() {
        super.findViewById();
        this.rootLayout = (ttlLinearLayout) this.findViewById(R.id.rootLayoutTradeMarket);


        this.orderControlView = (ttlMarketOrderTradeControlView) this
                .findViewById(R.id.orderViewControl);
        this.orderControlView.setActivity(mActivity);
        this.orderControlView.setOrderInputChangedListener(this);
        this.lastUpdateText = (ttlTextView) this.findViewById(R.id.txtLastUpdateTime);
        this.marketText = (ttlTextView) this.findViewById(R.id.txtMarket);
        this.stockCodeInput = (ttlAutoCompleteTextView) this.findViewById(R.id.etStockCode);
        this.stockCodeInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        this.searchImage = (ttlImageView) this.findViewById(R.id.imgSearch);
        this.portfolioDivider = (ttlTextView) this.findViewById(R.id.dividerPortfolio);
        this.portfolioImage = (ttlImageView) this.findViewById(R.id.imgPortfolios);
        this.quoteButton = (ttlTextView) this.findViewById(R.id.txtBtnQuote);
        this.symbolNameText = (ttlTextView) findViewById(R.id.txtSymbolName);
        this.priceLayout = (ttlRelativeLayout) findViewById(R.id.llPrice);
        this.priceLayout.setFocusable(true);
        this.riseFallImage = (ttlImageView) findViewById(R.id.imgRiseFall);
        this.lastPriceText = (ttlTextView) findViewById(R.id.lastPriceTextView);
        this.changeTextView = (ttlTextView) findViewById(R.id.changeTextView);
        this.changePctTextView = (ttlTextView) findViewById(R.id.changePctTextView);
        this.refreshQuoteImage = (ttlImageView) findViewById(R.id.imgRefreshQuote);
        this.watchListText = (ttlTextView) findViewById(R.id.txtWatchList);

        this.orderTypeWrapperLayout = (ttlLinearLayout) this.findViewById(R.id.layoutOrderTypeWrapper);

        this.bidAskPage = (BidAskPageLayout) this
                .findViewById(R.id.bidAskPageView);

        this.orderTypeLayout = (ttlLinearLayout) this.findViewById(R.id.layoutOrderType);
        this.orderTypeText = (ttlTextView) this.findViewById(R.id.txtOrderType);
        this.gtdLayout = (ttlLinearLayout) findViewById(R.id.layoutGTD);
        this.gtdText = (ttlTextView) this.findViewById(R.id.txtGTDView);
        this.gtdSelectImage = (ttlImageView) this
                .findViewById(R.id.imgGTDSelect);

        this.timeInForceLayout = (ttlLinearLayout) this.findViewById(R.id.layoutTimeInforce);
        this.timeInForceText = (ttlTextView) this.findViewById(R.id.txtTimeForce);
        this.timeInForceDivider = (ttlTextView) this.findViewById(R.id.dividerTimeInForce);


        this.noteLayout = (ttlLinearLayout) findViewById(R.id.layoutNote);
        this.sideButtonLayout = (ttlLinearLayout) findViewById(R.id.layoutSideButton);
        this.buyButton = (ttlTextView) this.findViewById(R.id.btnBuy);
        this.sellButton = (ttlTextView) this.findViewById(R.id.btnSell);
        this.closeButton = (ttlTextView) this.findViewById(R.id.btnClose);

        this.linkTextView = (ttlTextLinkChangeView) findViewById(R.id.linkTextView);


        this.bottomTipsText = (ttlTextView) findViewById(R.id.txtBottomTips);
        this.quoteDisclaimerLayout = (ttlQuoteDisclaimerLayout) findViewById(R.id.layoutQuoteDisclaimer);
        // Needs quoteDisclaimerLayout, which is bound just above.
        setupTradeDisclaimer();
        quoteDisclaimerLayout.showLastUpdateTime(false);

        sideTabLayout = (ttlSimpleTabLayout) findViewById(R.id.sideTab);

        submitButton = (ttlTextView) this.findViewById(R.id.btnSubmit);

        updatePosCasVcmLayout();

        applyThemeColors();

        this.initSwipeRefreshLayout();

        submitButton.setEnabled(true);

        bidAskPage.setBaseActivity((BaseNewActivity) mActivity);

        quoteButton.setVibrate(true);
        refreshQuoteImage.setContentDescLabelID("label_refresh");
        refreshQuoteImage.setVibrate(true);

        bidAskPage.setShowQuoteDetailVibrate(true);


        setPortfoliosVisible(true);


        TabLayoutInfo[] items = new TabLayoutInfo[2];
        String infoColorBuy = mvPreferenceInstance.getBuySellFontColorBySide(Side.BUY);
        String infoColorSell = mvPreferenceInstance.getBuySellFontColorBySide(Side.SELL);
        items[0] = new TabLayoutInfo("label_buy", Side.BUY);
        items[0].setSelectTextColor(skinEngine.getColorByRscId(infoColorBuy));
        items[1] = new TabLayoutInfo("label_sell", Side.SELL);
        items[1].setSelectTextColor(skinEngine.getColorByRscId(infoColorSell));

        sideTabLayout.setTextFontSize(14.0F);
        sideTabLayout.setTabLayouts(items);
        sideTabLayout.addTabs();

        MarketID id = marketFling.getMarketID();
        if (id != null && id.isVAMarket()) {
            side = Side.BUY;
            applySideStyle(side);
        }
    }


    /**
     * Reads launch arguments: the value may be a pending order, type2 names the category and
     * value3 is a flag. When the flag is false, the scroll view replaces the root's first child.
     * It is detached from its parent first, because a view can have only one parent. The
     * category's first supported market becomes current.
     */
    @Override
    public void initData() {
        super.initData();
        boolean enable = true;
        if (this.mvArgumentValue != null) {
            if (this.mvArgumentValue.getArgumentValue() != null) {
                if (this.mvArgumentValue.getArgumentValue() instanceof OrderInfoResp) {
                    pendingOrderInfo = (OrderInfoResp) this.mvArgumentValue
                            .getArgumentValue();
                }
            }
            if (!Utils.isNullOrEmpty(this.mvArgumentValue.getArgumentType2())) {
                this.mvCurrentAccCategory = AccountCategory
                        .getAccountCategory(this.mvArgumentValue.getArgumentType2());
            }

            if (!Utils.isNullOrEmpty(this.mvArgumentValue.getArgumentValue3())) {
                enable = Utils.parseBoolean(this.mvArgumentValue.getArgumentValue3());
            }
        }


        if (!enable) {
            ttlNestedScrollView nestedScrollView = (ttlNestedScrollView) findViewById(R.id.scrollView);
            ViewGroup owner = (ViewGroup) nestedScrollView.getParent();
            if (owner != null) {
                owner.removeView(nestedScrollView);
            }
            rootLayout.removeView(rootLayout.getChildAt(0));
            rootLayout.addView(nestedScrollView);
        }

        List<MarketFling> marketFlingArrayList = mvAppInstance
                .getSupportMarkets(this.mvCurrentAccCategory);
        if (!Utils.isNullOrEmpty(marketFlingArrayList)) {
            MarketFling defFling = marketFlingArrayList.get(0);
            if (defFling != null) {
                this.marketFling = defFling;
            }
        }

        bidAskPage.resetView();

        // Tapping a queue level copies its price into the order; the side is not used.
        bidAskPage.setQueueItemClickListener(new BidAskQueueItemClickListener() {
            @Override
            public void onQueueItemClickListener(final Side side, final BigDecimal price) {

                if (orderControlView.getOrderInputView() != null) {
                    orderControlView.getOrderInputView().setPrice(price);
                }
            }
        });

        setSelectionView(false);
    }

    /**
     * Receives events from the order input view. CalculateMaxQty needs a symbol, a login, a price
     * and a quantity, and passes the last buy-all figures back. TriggerType turns the order-type
     * selector on or off and resets the type to the first one, or to limit when the list is empty.
     */
    @Override
    public void onOrderInputChanged(OrderInputType type, Object value) {
        if (type == OrderInputType.SideType) {
            side = (Side) value;
        } else if (type == OrderInputType.ValidityType) {
            showExpireDialog();
        } else if (type == OrderInputType.CalculateMaxQty) {
            if ((!Utils.isNullOrEmpty(symbolCode)) && isLogin()) {
                this.maxCalculatedQty = (BigDecimal) value;
                BigDecimal price = BigDecimal.ZERO;
                BigDecimal qty = (BigDecimal) value;
                if (orderControlView.getOrderInputView() != null) {
                    price = orderControlView.getOrderInputView().getPrice();
                }
                if (price.compareTo(BigDecimal.ZERO) == 0 || qty.compareTo(BigDecimal.ZERO) == 0) {
                    return;
                }
                calcTriggered = true;
                calculating = true;
                inputOrderController.calculatorAmtQty(false, mvCurrentAccCategory, currencyCode, marketFling.getMarketID(),
                        side, orderTypeFling.getOrderType(), symbolCode, price, qty, true, maxBuyAmt, maxBuyNetAmt, maxBuyFee);
            }
        } else if (type == OrderInputType.CalculateNetAmt) {
            calcTriggered = true;
            calculateNetAmt();
        } else if (type == OrderInputType.CalculateFee) {
            calcTriggered = true;
            calculateFee();
        } else if (type == OrderInputType.AuctionType) {
            boolean inCalling = ((Boolean) value).booleanValue();
            orderTypeText.setEnabled(!inCalling);
        } else if (type == OrderInputType.TriggerType) {
            boolean inputting = ((Boolean) value).booleanValue();
            orderTypeText.setEnabled(!inputting);
            OrderType type1 = OrderType.LIMIT_ORDER;
            if (!Utils.isNullOrEmpty(orderTypeFlings)) {
                type1 = ((OrderTypeFling) orderTypeFlings.get(0)).getOrderType();
            }
            OrderTypeFling fling = new OrderTypeFling();
            OrderTypeTabInfo info = mvAppInstance.getOrderTypeTabInfo(type1.name());
            fling.setFlingLabelID(info.getLabelID(marketFling.getMarketID()));
            fling.setOrderType(type1);
            fling.setAlert(info.isAlert());
            fling.setAlertLabelID(info.getAlertLabelID());
            orderTypeFling = fling;
            updateOrderTypeButtons(fling.getOrderType());
            orderTypeText.setText(getLabelString(orderTypeFling.getFlingLabelID(), marketFling.getMarketID()));
        }
    }

    /**
     * Keeps the map and picks the entry whose key equals currencyCode. When none matches,
     * accountBalanceInfo keeps its previous value, and those funds are still shown.
     */
    @Override
    public void setAccountBalanceInfos(TreeMap<String, AccountBalanceInfo> infos) {
        this.accountBalanceMap = infos;
        if (!Utils.isNullOrEmpty(currencyCode)
                && !Utils.isNullOrEmpty(accountBalanceMap)) {
            Iterator<String> iter = infos.keySet().iterator();
            while (iter.hasNext()) {
                String key = iter.next();
                if (currencyCode.equals(key)) {
                    this.accountBalanceInfo = (AccountBalanceInfo) this.accountBalanceMap.get(key);
                    break;
                }
            }
        }
        if (orderControlView.getOrderInputView() != null) {
            if (accountBalanceInfo != null && accountBalanceInfo.getBalanceDetailnfo() != null) {
                BalanceDetailsInfo info = accountBalanceInfo.getBalanceDetailnfo();
                orderControlView.getOrderInputView().setInitialMarginAndAvailFunds(info.getInitMargin(), info.getFloatingPL(), info.getSurplus());
            }
        }
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_trade_market;
    }

    /**
     * Pull-to-refresh: ends the spinner and re-requests the symbol, if one is loaded.
     */
    @Override
    public void putUploadData() {
        finishSwipeRefresh();
        if (!Utils.isNullOrEmpty(symbolCode)) {
            requestSymbolQuote(false);
        }
    }

    @Override
    public void setBuyAllCalculation(BigDecimal buyableAmt,
                                     BigDecimal buyableNetAmt, BigDecimal buyableFees) {
        maxBuyAmt = buyableAmt;
        maxBuyNetAmt = buyableNetAmt;
        maxBuyFee = buyableFees;
    }

    /**
     * Credit is rounded to 2 places half-up before display, so 1234.565 becomes 1234.57.
     */
    @Override
    public void setBuyingPower(String currencyCode, BigDecimal creditAmt,
                               BigDecimal cashAmt, DividendEnumType currentDividen) {
        if (orderControlView.getOrderInputView() != null) {
            creditAmt = creditAmt.setScale(2, BigDecimal.ROUND_HALF_UP);
            orderControlView.getOrderInputView().setBuyingPower(currencyCode, creditAmt, cashAmt, currentDividen);
        }
    }

    /**
     * FNO-channel categories fetch a cash balance; the others fetch buying power for the market,
     * currency and symbol.
     */
    @Override
    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
        if (orderControlView.getOrderInputView() != null) {
            orderControlView.getOrderInputView().setCurrencyCode(currencyCode);
        }
        if (mvCurrentAccCategory.getChannelGroup() == ServerChannelGroup.FNOChannel) {
            inputOrderController.getFnoCashBalance(mvCurrentAccCategory);
        } else {
            inputOrderController.getBuyingPower(marketFling.getMarketID(),
                    currencyCode, symbolCode);
        }
    }

    /**
     * The close button is enabled only when the available amount is above zero.
     */
    @Override
    public void setFloatingPLAndNet(BigDecimal floatingPL, BigDecimal availablePL) {
        if (orderControlView.getOrderInputView() != null) {
            orderControlView.getOrderInputView().setFloatingPLAndNet(floatingPL, availablePL);
        }
        updateCloseButton(true, !CompareToUtil.isLessEqualZero(availablePL));
    }

    /**
     * Main callback after a symbol lookup. For SecuritiesOptions the underlying's lot size and
     * currency are fetched asynchronously. The symbol is stored, shown and used to request the
     * available quantity. The quote request comes last, after detail-view and snapshot-mode
     * checks.
     */
    @Override
    public void setInstrumentCode(String symbolCode, String currencyCode,
                                  String symbolType) {


        if (this.mvCurrentAccCategory == AccountCategory.SecuritiesOptions) {


            CommodityInfo commodityInfoBySeriesID = RuntimeData.getInstance().getCommodityInfoBySeriesID(symbolCode);


            String underlying = "";


            if (commodityInfoBySeriesID != null) {
                underlying = commodityInfoBySeriesID.getUnderlying();
            }


            if (!Utils.isNullOrEmpty(underlying)) {
                InstrumentCacheManager.getInstance().getInstrumentInfo(ServerChannel.Stock, marketFling.getMarketID(), underlying,
                        new RequestCallback() {
                            @Override
                            protected void onSuccess(final UIModelBase response) {
                                if (WinvestServicesValidatorManager
                                        .isSuccessStatus(response)) {
                                    InstrumentInfoResp instrument = (InstrumentInfoResp) response;

                                    if (!Utils.isNullOrEmpty(instrument.getPrimaryCurrencyID())) {
                                        primaryCurrencyID = instrument.getPrimaryCurrencyID();
                                    }

                                    if (orderControlView.getOrderInputView() != null) {
                                        orderControlView.getOrderInputView().setUnderlyingLotSize(instrument.getLotSize());
                                    }
                                }
                            }
                        });
            }
        }


        if (orderControlView.getOrderInputView() != null) {
            orderControlView.getOrderInputView().setSymbolCode(symbolCode);
            orderControlView.getOrderInputView().setDividendType(DividendEnumType.getDividendType(symbolType));
        }
        this.symbolCode = symbolCode;
        if (!Utils.isNullOrEmpty(symbolCode)) {
            watchListText.setVisibility(checkAddWatchlist() ? View.VISIBLE : View.GONE);
            setSelectionView(checkExistWatchlist());

            stockCodeInput.setText(this.symbolCode);

            inputOrderController.getAvailableQty(mvCurrentAccCategory, marketFling.getMarketID(),
                    this.symbolCode, currencyCode, primaryCurrencyID);

            if (marketFling.getMarketID().isVAMarket()) {
                // For "ABCDEF" the token info gets instrument "ABC" and country "DEF"; codes of
                // three characters or fewer are skipped.
                if (this.symbolCode.length() > 3) {
                    try {
                        // the last three characters of a VA instrument code are split off
                        String countryCode = this.symbolCode.substring(symbolCode.length() - 3, this.symbolCode.length());
                        String newInstrumentCode = this.symbolCode.substring(0, symbolCode.length() - 3);

                        if (orderControlView != null) {
                            orderControlView.getOrderInputView().setTokenInfo("", newInstrumentCode, countryCode);
                        }
                    } catch (Exception e) {
                        Logr.d("extract VA instrument code exception:" + this.symbolCode);
                    }
                }
            }


            // Keeps the cursor at the end of the rewritten text while the box has focus.
            if (this.stockCodeInput.isFocused()) {
                int selectIndex = symbolCode != null ? symbolCode.length() : 0;
                this.stockCodeInput.setSelection(selectIndex);
            }


            // The queue detail starts hidden for TabToQuote setups, delayed quotes or markets not
            // on level 2 by default.
            if (mvAppInstance.getOrderRequestInfoEnable("TabToQuoteEnable")
                    || MDSManager.getInstance().getQuoteType(mvCurrentAccCategory, marketFling.getMarketID()).getQuoteServicesType()
                    == QuoteServicesType.DelayedQuote
                    || !MDSManager.getInstance().isDefaultLv2(mvCurrentAccCategory, marketFling.getMarketID())) {
                bidAskPage.setHideQuoteDetail();
            }

            if (MDSManager.getInstance().getQuoteType(mvCurrentAccCategory, marketFling.getMarketID()).getQuoteServicesType() == QuoteServicesType.RealTimeSnapshot) {
                if (mvAppInstance.getOrderRequestInfoEnable("TabToQuoteEnable")) {
                    // snapshot quotes are only requested on a manual quote request
                    if (!quoteRequested) {
                        return;
                    }
                }
            }

            bidAskPage.setSymbolCode(this.symbolCode);


            boolean entitleRefreshIconVisiblity = (boolean) WinvestConfig.getInstance().getCompanyProperty("TradeRefreshQuoteIconDisplayEnable");
            refreshQuoteImage.setVisibility(entitleRefreshIconVisiblity ? View.VISIBLE : View.GONE);

            requestQuote(MDSManager.getInstance().isDefaultLv2(mvCurrentAccCategory, marketFling.getMarketID()));

        }
    }

    @Override
    public void setInstrumentShortName(String instrumentName) {
        symbolNameText.setText(instrumentName);
        if (orderControlView.getOrderInputView() != null) {
            orderControlView.getOrderInputView().setSymbolName(instrumentName);
        }
    }

    @Override
    public void setMinDenomination(BigDecimal minDenomination) {

        if (orderControlView.getOrderInputView() != null) {
            orderControlView.getOrderInputView().setMinDenomination(minDenomination);
        }
    }

    @Override
    public void setMultiplier(BigDecimal multiplier) {
        if (orderControlView.getOrderInputView() != null) {
            orderControlView.getOrderInputView().setMultiplier(multiplier);
        }
    }

    @Override
    public void setLotSize(BigDecimal lotSize) {
        if (orderControlView.getOrderInputView() != null) {
            orderControlView.getOrderInputView().setLotSize(lotSize);
        }
    }

    @Override
    public void setPremiun(BigDecimal premium) {
    }

    @Override
    public void setInstrumentIssuerName(String issuerName) {
        if (orderControlView.getOrderInputView() != null) {
            orderControlView.getOrderInputView().setInstrumentIssuerName(issuerName);
        }
    }

    @Override
    public void setPriceDenominator(String priceDenominator) {
        this.priceDenominator = priceDenominator;
        if (orderControlView.getOrderInputView() != null) {
            orderControlView.getOrderInputView().setPriceDenominator(priceDenominator);
        }
    }

    @Override
    public void setPrimaryCurrencyID(String primaryCurrencyID) {
        this.primaryCurrencyID = primaryCurrencyID;
    }

    @Override
    public void setSpreadTableCode(String spreadTableCode) {
        if (orderControlView.getOrderInputView() != null) {
            orderControlView.getOrderInputView().setSpreadTableCode(spreadTableCode);
        }
    }

    @Override
    public void setTransferExchange(boolean transferExchange, BigDecimal transferFee) {
    }

    /**
     * A valid check submits with the reference ID it returned. Otherwise the PTCC web page opens,
     * and its completion comes back through setMessage.
     */
    @Override
    public void setExtPTCCCheckingResult(ExtPTCCCheckingResp response, boolean success, String msg) {
        if (success && mvAppInstance.checkPTCCResultValid()) {
            submitOrder(submitSide, closePosition, response.getReferenceID());
        } else {
            Logr.d("will open PTCC web link");
            openWebView(mvFunctionCode, "",
                    EventUriManager.parseFundsPTCCUrl(marketFling.getMarketID().getCode(), symbolCode));
        }

    }

    @Override
    public void setOrderAmt(BigDecimal networth, BigDecimal purchaseAmt) {
    }

    @Override
    public void setFeesList(String currencyID, List<FeeInfoResp> list) {
    }

    @Override
    public void setFeesAmount(String marketID, BigDecimal feeAmt, BigDecimal balance) {
        if (orderControlView.getOrderInputView() != null) {
            orderControlView.getOrderInputView().setFeeAmt(marketID, balance);
        }
    }

    /**
     * A side change while the request was in flight leaves calcEnabled false. The stale result is
     * then dropped and the calculation rerun with the new side; otherwise the result is shown.
     */
    @Override
    public void setNetAmt(BigDecimal netAmt) {
        calculating = false;
        if (!calcEnabled) {
            calcEnabled = true;
            calculateNetAmt();
        } else {
            calcTriggered = false;
            if (orderControlView.getOrderInputView() != null) {
                orderControlView.getOrderInputView().setNetAmt(netAmt);
            }
        }
    }

    /**
     * Same stale-result rule as setNetAmt, replaying the last max-quantity request.
     */
    @Override
    public void setMaxBuy(BigDecimal amt) {

        calculating = false;

        if (!calcEnabled) {
            calcEnabled = true;
            onOrderInputChanged(OrderInputType.CalculateMaxQty, maxCalculatedQty);
        } else {
            calcTriggered = false;

            if (orderControlView.getOrderInputView() != null) {
                orderControlView.getOrderInputView().setMaxQty(amt);
            }
        }
    }

    @Override
    public void setFundMinSubscriptionAmt(BigDecimal fundMinSubAmt) {
    }

    @Override
    public void setStockOptionsDocSigned(AccountCategory accountCategory, boolean docSigned) {
        if (accountCategory == AccountCategory.SecuritiesOptions) {
            this.stockOptionsDocSigned = docSigned;
        }
    }

    @Override
    public void setAvailableQty(BigDecimal qty) {
        if (orderControlView.getOrderInputView() != null) {
            orderControlView.getOrderInputView().setAvailableQty(qty);
        }
    }

    @Override
    public void setExpirationDate(Date date) {
        if (orderControlView.getOrderInputView() != null) {
            orderControlView.getOrderInputView().setExpiryDate(date);
        }
    }

    @Override
    public void setStrikePrice(BigDecimal strikePrice) {
    }

    @Override
    public void setPriceDecimal(int priceDecimal) {
        if (orderControlView.getOrderInputView() != null) {
            orderControlView.getOrderInputView().setPriceDecimal(priceDecimal);
        }
        if (bidAskPage != null) {
            bidAskPage.setPriceDecimal(priceDecimal);
        }
        // Later price formatting uses the instrument's decimals rather than the market's format.
        mvPriceFormat = FormatManager.PriceQtyFormatter.getPriceFormat(priceDecimal);
    }

    @Override
    public void setQtyDecimal(int qtyDecimal) {
        if (orderControlView.getOrderInputView() != null) {
            orderControlView.getOrderInputView().setQtyDecimal(qtyDecimal);
        }
        if (bidAskPage != null) {
            bidAskPage.setQtyDecimal(qtyDecimal);
        }
        mvQtyFormat = FormatManager.PriceQtyFormatter.getDecimalFormat(qtyDecimal);
    }

    @Override
    public void setChangeWatchlistState(List<MdsWatchListQuoteInfoResp> list) {

    }

    private WatchlistController watchlistController;
    /**
     * Merges partial streamed quotes into quoteResp when symbol and market match, copying only the
     * fields that type carries, then re-renders through setQuoteInfo. Anything else, including all
     * data while quoteResp is null, is ignored.
     */
    MdsStreamingCallback quoteCallback = new MdsStreamingCallback() {


        @Override
        protected void onStreamingQuote(MdsQuoteResp response) {
            super.onStreamingQuote(response);
            if (WinvestServicesValidatorManager.isSuccessStatus(response)) {
                if ((response != null) && (response.getQuote() != null)) {

                    MdsQuoteInfoResp quote = response.getQuote();
                    if (quoteResp != null && quoteResp.getQuote() != null) {
                        {
                            MdsQuoteInfoResp mvQuoteInfo = quoteResp.getQuote();
                            if (mvQuoteInfo.getSymbol().equals(quote.getSymbol()) && mvQuoteInfo.getMarketID() == quote.getMarketID()) {

                                mvQuoteInfo.setQuoteType(quote.getQuoteType());

                                if (quote.getQuoteType() == MdsQuoteType.Statistics) {

                                    // Statistics updates set the last price only for FNO-channel
                                    // accounts or markets that ignore nominal prices; elsewhere
                                    // the last price comes from NominalPrice updates in
                                    // quotesCallback.
                                    if (mvCurrentAccCategory.getChannelGroup() == ServerChannelGroup.FNOChannel) {
                                        mvQuoteInfo.setLastPrice(Utils.trim(quote.getLastPrice()));
                                    }

                                    if (MDSManager.getInstance().isNominalPriceIgnore(mvCurrentAccCategory, quote.getMarketID())) {
                                        mvQuoteInfo.setLastPrice(Utils.trim(quote.getLastPrice()));
                                    }

                                    mvQuoteInfo.setOpenPrice(quote.getOpenPrice());
                                    mvQuoteInfo.setHighestPrice(Utils.trim(quote.getHighestPrice()));
                                    mvQuoteInfo.setLowestPrice(Utils.trim(quote.getLowestPrice()));
                                    mvQuoteInfo.setTurnover(Utils.trim(quote.getTurnover()));
                                    mvQuoteInfo.setVolume(Utils.trim(quote.getVolume()));
                                    mvQuoteInfo.setLevel(quote.getLevel());
                                    mvQuoteInfo.setReal(quote.getReal());


                                } else if (quote.getQuoteType() == MdsQuoteType.Queue) {
                                    mvQuoteInfo.setAskQueue(quote.getAskQueue());
                                    mvQuoteInfo.setBidQueue(quote.getBidQueue());
                                    mvQuoteInfo.setLevel(quote.getLevel());
                                    mvQuoteInfo.setReal(quote.getReal());


                                } else if (quote.getQuoteType() == MdsQuoteType.BestBidAsk) {
                                    // Best bid/ask updates may carry fewer levels than stored, so
                                    // mergeQueue overwrites only the leading levels.
                                    List bidQueue = mergeQueue(mvQuoteInfo.getBidQueue(), quote.getBidQueue());
                                    List askQueue = mergeQueue(mvQuoteInfo.getAskQueue(), quote.getAskQueue());
                                    mvQuoteInfo.setBidQueue(bidQueue);
                                    mvQuoteInfo.setAskQueue(askQueue);
                                    mvQuoteInfo.setLevel(quote.getLevel());
                                    mvQuoteInfo.setReal(quote.getReal());


                                } else if (quote.getQuoteType() == MdsQuoteType.Definition) {
                                    mvQuoteInfo.setPrevClosePrice(Utils.trim(quote.getPrevClosePrice()));
                                    // For SecuritiesOptions the streamed previous close is
                                    // overwritten by the one from setPreClosePrice.
                                    if (mvCurrentAccCategory == AccountCategory.SecuritiesOptions) {
                                        mvQuoteInfo.setPrevClosePrice(Utils.trim(prevClosePrice));
                                    }
                                    mvQuoteInfo.setIsPOS(quote.getIsPOS());
                                    mvQuoteInfo.setIsCAS(quote.getIsCAS());
                                    mvQuoteInfo.setIsVCM(quote.getIsVCM());
                                    mvQuoteInfo.setPosLowerLimit(Utils.trim(quote.getPosLowerLimit()));
                                    mvQuoteInfo.setPosUpperLimit(Utils.trim(quote.getPosUpperLimit()));


                                } else if (quote.getQuoteType() == MdsQuoteType.ReferencePrice) {
                                    mvQuoteInfo.setFloorPrice(Utils.trim(quote.getFloorPrice()));
                                    mvQuoteInfo.setCeilingPrice(Utils.trim(quote.getCeilingPrice()));
                                    mvQuoteInfo.setReferencePrice(Utils.trim(quote.getReferencePrice()));


                                } else if (quote.getQuoteType() == MdsQuoteType.OrderImBalance) {
                                    CASPOSImbInfoResp posImbInfo = new CASPOSImbInfoResp();
                                    posImbInfo.setOrderImbalanceQuantity(Utils.trim(quote.getOrderImbalanceQuantity()));
                                    posImbInfo.setOrderImbalanceDirection(Utils.trim(quote.getOrderImbalanceDirection()));

                                    mvQuoteInfo.setCASPOSImbInfoResp(posImbInfo);


                                } else if (quote.getQuoteType() == MdsQuoteType.VCMTrigger) {
                                    mvQuoteInfo.setVCMInfoResp(quote.getVCMInfoResp());
                                    mvQuoteInfo.setReal(quote.getReal());
                                }

                                else if (quote.getQuoteType() == MdsQuoteType.EquilibriumPrice) {
                                    mvQuoteInfo.setIEV(quote.getIEV());
                                    mvQuoteInfo.setIEP(quote.getIEP());
                                    mvQuoteInfo.setReal(quote.getReal());

                                }

                                mvQuoteInfo.setRefreshLastUpdate(quote.isRefreshLastUpdate());
                                mvQuoteInfo.setLastUpdate(quote.getLastUpdate());

                                if (quote.isRefreshLastUpdate()) {
                                    lastUpdateTime = quote.getLastUpdate();
                                }


                                setQuoteInfo(quoteResp);
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Whether a nominal price has arrived for the current symbol. Together with preFillPrice it
     * lets only the first streamed price fill the order price; a new symbol or reset clears it.
     */
    private boolean nominalPriceReceived = false;
    /**
     * Scans a batch for the stored symbol and market. Nominal prices update the last price, and
     * security status updates the trade status.
     */
    MdsStreamingCallback quotesCallback = new MdsStreamingCallback() {
        @Override
        protected void onStreamingQuotes(MdsQuotesResp response) {
            super.onStreamingQuotes(response);

            if (WinvestServicesValidatorManager.isSuccessStatus(response)) {
                if (!Utils.isNullOrEmpty(response.getQuotes())) {
                    if (quoteResp != null && quoteResp.getQuote() != null) {
                        {

                            MdsQuoteInfoResp mvQuoteInfo = quoteResp.getQuote();

                            for (MdsQuoteInfoResp quote : response.getQuotes()) {

                                if (mvQuoteInfo.getSymbol().equals(quote.getSymbol()) && mvQuoteInfo.getMarketID() == quote.getMarketID()) {

                                    mvQuoteInfo.setQuoteType(quote.getQuoteType());

                                    if (quote.getQuoteType() == MdsQuoteType.NominalPrice) {
                                        mvQuoteInfo.setReal(quote.getReal());
                                        mvQuoteInfo.setLastPrice(Utils.trim(quote.getLastPrice()));

                                        mvQuoteInfo.setRefreshLastUpdate(quote.isRefreshLastUpdate());
                                        mvQuoteInfo.setLastUpdate(quote.getLastUpdate());
                                        if (quote.isRefreshLastUpdate()) {
                                            lastUpdateTime = quote.getLastUpdate();
                                        }
                                        // only the first nominal price pre-fills the order price
                                        preFillPrice = !nominalPriceReceived;

                                        setQuoteInfo(quoteResp);
                                        nominalPriceReceived = true;

                                    } else if (quote.getQuoteType() == MdsQuoteType.SecurityStatus) {
                                        mvQuoteInfo.setTradeStatus(quote.getTradeStatus());

                                        mvQuoteInfo.setRefreshLastUpdate(quote.isRefreshLastUpdate());
                                        mvQuoteInfo.setLastUpdate(quote.getLastUpdate());
                                        if (quote.isRefreshLastUpdate()) {
                                            lastUpdateTime = quote.getLastUpdate();
                                        }
                                        setQuoteInfo(quoteResp);
                                    }


                                    // Stops at the first match, so later entries for the same
                                    // symbol in one batch are ignored.
                                    return;
                                }
                            }

                        }
                    }
                }
            }
        }
    };

    /**
     * Stores each session status report. It re-renders only when a previously known status
     * changed; the first report after the unknown state is stored silently.
     */
    MdsStreamingCallback tradingSessionCallback = new MdsStreamingCallback() {

        @Override
        protected void onTradingSessionStatusChanged(MdsTradingSessionStatusResp resp) {
            super.onTradingSessionStatusChanged(resp);

            if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                boolean quoteUpdated = (internalMarketStatus != InternalMarketStatus.UNKNOW && (internalMarketStatus != resp.getTradingStatus())) ||
                        (tradingSecStatus != TradingSecSessionStatus.UnKnown && (tradingSecStatus != resp.getTradingSecStatus()));

                tradingSecStatus = resp.getTradingSecStatus();
                internalMarketStatus = resp.getTradingStatus();


                if (quoteUpdated) {
                    setQuoteInfo(quoteResp);
                }
            }

        }
    };

    /**
     * Watchlist changes refresh the watchlist icon. A web-view result sent to this function code
     * continues the pending submission, with argument value 2 as the reference ID, or an empty one
     * when it is missing or not a string.
     */
    @Override
    public void setMessage(IMessage message) {
        if (isAdded()) {
            if (message.getMessageType() == MessageType.TOPIC_WATCHLIST_CHANGED) {
                setSelectionView(checkExistWatchlist());
            }

            if (message.getMessageType() == MessageType.TO_FRAGMENT_ARGUMENT) {
                try {
                    if ((message.getMessageObject() instanceof ActivityLaunchArgument) && (message
                            .getMessageObject() != null)) {
                        ActivityLaunchArgument argument = (ActivityLaunchArgument) message
                                .getMessageObject();
                        if ((argument.getArgumentValue() instanceof WebViewDataBean) && (argument
                                .getArgumentValue() != null)) {
                            WebViewDataBean dataBean = (WebViewDataBean) argument
                                    .getArgumentValue();
                            if (mvFunctionCode.equals(dataBean.getSendTargetTag())) {
                                submitOrder(submitSide, closePosition,
                                        (argument.getArgumentValue2() instanceof String) &&
                                                (argument.getArgumentValue2() != null) ? (String) argument
                                                .getArgumentValue2() : "");
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Shows the add or remove notice, updates the icon and tells the other watchlist subscribers
     * about the symbol.
     */
    @Override
    public void setChangeWatchlistState(MarketID marketID, final String symbol, final boolean isExist) {
        CustomDialog.alertSectionState(mActivity, isExist, marketID, symbol);

        setSelectionView(isExist);

        RuntimeData.getInstance().notifyWatchListSubscribers(marketID, symbol);


    }


    /**
     * Only IndexFutures accounts show the close button; for them, closable decides visibility and
     * enable the state.
     */
    private void updateCloseButton(boolean closable, boolean enable) {
        if (mvCurrentAccCategory == AccountCategory.IndexFutures) {
            closeButton.setVisibility(closable ? View.VISIBLE : View.GONE);
            closeButton.setEnabled(enable);
        } else {
            closeButton.setVisibility(View.GONE);
        }

    }

    /**
     * Clears the price area, bid/ask page and watchlist icon and resets the order input. With
     * resetSymbol it also drops buy-all figures, the confirmed symbol, quoteResp and the pre-fill
     * flags, and may reload order choices. Without it the symbol stays, so a re-request of the
     * same symbol keeps its state.
     */
    private void resetQuoteView(boolean resetSymbol) {
        lastPriceText.setText("");
        changePctTextView.setText("");
        changeTextView.setText("");
        lastPriceText.setTag("");
        lastPriceText.setCompoundDrawables(null, null, null, null);
        riseFallImage.setBackgroundDrawable(null);
        bidAskPage.resetView();
        symbolNameText.setText("");
        symbolNameText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        refreshQuoteImage.setVisibility(View.GONE);
        setSelectionView(false);
        if (orderControlView.getOrderInputView() != null) {
            orderControlView.getOrderInputView().reset(resetSymbol);
        }
        if (resetSymbol) {
            watchListText.setVisibility(View.GONE);
            maxBuyAmt = null;
            maxBuyFee = null;
            maxBuyNetAmt = null;
            if (resetOrderTypeOnQuote) {
                loadOrderTypes(marketFling.getMarketID());
                updateGtdState(marketFling.getMarketID());
                if (orderTypeFling != null) {
                    updateOrderTypeButtons(orderTypeFling.getOrderType());
                }
                refreshOrderTypeGtd(marketFling.getMarketID());
                loadTimeInForceTypes(marketFling.getMarketID());
            }
            symbolCode = "";
            preFillPrice = false;
            nominalPriceReceived = false;
            if (posCasVcmLayout != null) {
                posCasVcmLayout.setVisibility(View.GONE);
                posCasVcmView.retract();
            }
            quoteResp = null;
        }
    }

    /**
     * Only non-Securities accounts get series suggestions. The adapter and drop-down layout are
     * set up on first use. The drop-down opens when the filter finds results and the box still has
     * focus; an empty keyword or a Securities account closes it.
     */
    private void filterSeriesKeywords(String keyword) {
        if (!Utils.isNullOrEmpty(keyword)) {
            if (mvCurrentAccCategory != null && mvCurrentAccCategory != AccountCategory.Securities) {
                MarketID marketID = MarketID.HKEX;
                if (marketFling != null) {
                    marketID = marketFling.getMarketID();
                }
                if (seriesAdapter == null) {
                    stockCodeInput.setThreshold(1);
                    stockCodeInput.setDropDownBackgroundDrawable(SkinEngineManager.getInstance().getDrawable("bg_pop_theme"));
                    stockCodeInput.setDropDownAnchor(R.id.layoutQuote);
                    stockCodeInput.setDropDownWidth((int) (Utils.getScreenWidth(mContext) * 0.92));
                    stockCodeInput.setDropDownHeight((int) (Utils.getScreenHeight(mContext) * 0.35));
                    stockCodeInput.setDropDownHorizontalOffset((int) (Utils.getScreenWidth(mContext) * 0.04));
                    seriesAdapter = new SeriesFnoItemAdapter(getActivity(), mvCurrentAccCategory);
                    seriesAdapter.setOptionsFilterListener(new AbsSeriesItemAdapter.OptionsFilterListener() {
                        @Override
                        public void onFilter(List list, int count) {
                            if (count > 0 && stockCodeInput.isFocused()) {
                                stockCodeInput.showDropDown();
                            } else {
                                stockCodeInput.dismissDropDown();
                            }
                        }

                        @Override
                        public void onItemClick(OptionStrikeItemModel model) {
                            onStrikeSelected(model);
                            stockCodeInput.dismissDropDown();
                        }
                    });
                    stockCodeInput.setAdapter(seriesAdapter);
                }
                seriesAdapter.setMarketID(marketID);
                seriesAdapter.setStockOptionsDocSigned(stockOptionsDocSigned);
                seriesAdapter.searchKeywords(keyword);
                return;
            }
        }
        stockCodeInput.dismissDropDown();
    }

    /**
     * A null fling is stored and nothing else changes. Otherwise the type's button rules are
     * applied and the last price is copied into the order. On MarketID.HKEX, limit, OCO and stop
     * orders add the preset label to their name. GTD and time-in-force are then reloaded for the
     * new type.
     */
    private void applyOrderType(OrderTypeFling fling) {
        this.orderTypeFling = fling;
        if (fling == null) {
            return;
        }
        updateOrderTypeButtons(fling.getOrderType());
        Object tag = lastPriceText.getTag();
        if (orderControlView.getOrderInputView() != null && tag instanceof BigDecimal) {
            orderControlView.getOrderInputView().setPrice((BigDecimal) tag);
        }
        if (marketFling.getMarketID() == MarketID.HKEX && (orderTypeFling.getOrderType() == OrderType.LIMIT_ORDER
                || orderTypeFling.getOrderType() == OrderType.OCO_ORDER || orderTypeFling.getOrderType() == OrderType.STOP_ORDER)) {
            String label = getLabelString(orderTypeFling.getFlingLabelID(), marketFling.getMarketID())
                    .concat(getLabelString("label_ordertype_preset"));
            orderTypeText.setText(label);
        } else {
            orderTypeText.setText(getLabelString(orderTypeFling.getFlingLabelID(), marketFling.getMarketID()));
        }
        refreshOrderTypeGtd(marketFling.getMarketID());
        loadTimeInForceTypes(marketFling.getMarketID());
    }

    /**
     * Wires click handling to onClickEvent and adds the listeners below for links, queue refresh,
     * the symbol box and the side tab.
     */
    @Override
    public void setListener() {
        orderTypeText.setOnClickListener(this);
        refreshQuoteImage.setOnClickListener(this);
        watchListText.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        sellButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        marketText.setOnClickListener(this);
        gtdSelectImage.setOnClickListener(this);
        quoteButton.setOnClickListener(this);
        lastPriceText.setOnClickListener(this);
        portfolioImage.setOnClickListener(this);
        searchImage.setOnClickListener(this);
        timeInForceText.setOnClickListener(this);
        linkTextView.setListener(new ttlTextLinkChangeView.LinkClickCallBack() {
            @Override
            public void onLinkClick(String text) {
                if (Utils.isNullOrEmpty(text)) {
                    return;
                }
                // Each link opens its disclaimer page; the risk page depends on whether the market
                // is FUND.
                if (text.equals(getLabelString("label_trading_point2"))) {
                    showDisclaimerWebView(marketFling != null && marketFling.getMarketID() == MarketID.FUND
                                    ? "MarketFundsRiskDisclaimerInfo" : "RiskDisclaimerInfo",
                            Utils.trim(getLabelStringForImportOrRiskDisclaimer("label_trading_point2")),
                            getLabelString("label_ok"), new OnConfirmListener() {
                                @Override
                                public void onConfirmListener() {
                                }
                            });
                } else if (text.equals(getLabelString("label_trading_point4"))) {
                    showDisclaimerWebView("DisclaimerInfo",
                            Utils.trim(getLabelStringForImportOrRiskDisclaimer("label_trading_point4")),
                            getLabelString("label_ok"), new OnConfirmListener() {
                                @Override
                                public void onConfirmListener() {
                                }
                            });
                } else if (text.equals(getLabelString("label_disclaimer_QPRelatedRiskExposure"))) {
                    showDisclaimerWebView("QPRelatedRiskDisclaimerInfo",
                            Utils.trim(getLabelString("label_disclaimer_QPRelatedRiskExposure")).replaceAll("\u3001", ""),
                            getLabelString("label_ok"), new OnConfirmListener() {
                                @Override
                                public void onConfirmListener() {
                                }
                            });
                }
            }
        });
        bidAskPage.setDetailQuoteLv2Listener(new BidAskDetailQuoteLv2Listener() {
            @Override
            public void onChangedQueueState(boolean changed) {
            }

            @Override
            public void onDetailQuoteRefresh(boolean refresh) {
                requestQuote(bidAskPage.isShowQuetoDetail());
            }
        });
        stockCodeInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Search or Done actions are accepted, and so is an Enter key-down from an IME
                // that sends none; anything else goes to default handling.
                if (actionId != EditorInfo.IME_ACTION_SEARCH && actionId != EditorInfo.IME_ACTION_DONE
                        && (event == null || event.getAction() != KeyEvent.ACTION_DOWN || event.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {
                    return false;
                }
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                    requestSymbolQuote(false);
                }
                return true;
            }
        });
        stockCodeInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                        requestSymbolQuote(false);
                    }
                    return true;
                }
                return false;
            }
        });
        stockCodeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    KeyboardUtils.hideKeyboard(stockCodeInput);
                    String input = Utils.trim(stockCodeInput.getText());
                    String code = formatStockCodeByMarket(input, marketFling.getMarketID());
                    // Losing focus looks up the typed code only when it differs from the confirmed
                    // symbol. The flag records a pending lookup for non-empty input, so the Quote
                    // tap that caused the focus loss does not send a second request.
                    if (Utils.isNullOrEmpty(symbolCode) || !code.equals(symbolCode)) {
                        codeChangedByFocus = !Utils.isNullOrEmpty(input);
                        requestSymbolQuote(false);
                    }
                } else {
                    filterSeriesKeywords(Utils.trim(stockCodeInput.getText()));
                }
            }
        });
        stockCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (stockCodeInput.isFocused()) {
                    filterSeriesKeywords(Utils.trim(stockCodeInput.getText()));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }
        });
        sideTabLayout.addTabListener(new ttlSimpleTabLayout.PageSelectedListener() {
            @Override
            public void onPageSelected(TabLayout.Tab tab) {
                Logr.d("tab" + tab.getTag());
                Side selectedSide = (Side) tab.getTag();
                // Repeated taps on the current side do nothing. calcEnabled is cleared first, so
                // an in-flight result is redone for the new side. With nothing in flight, the
                // calculation runs here at once.
                if (side != selectedSide) {
                    calcEnabled = false;
                    side = selectedSide;
                    applySideStyle(side);
                    if (!calcTriggered) {
                        calcEnabled = true;
                        calculateNetAmt();
                    }
                }
            }
        });
    }

    @Override
    public void setBondMaturityDate(String maturityDate) {
        if (orderControlView.getOrderInputView() != null) {
            orderControlView.getOrderInputView().setBondMaturityDate(maturityDate);
        }
    }

    @Override
    public void setBondCouponRate(BigDecimal bondCouponRate) {
        if (orderControlView.getOrderInputView() != null) {
            orderControlView.getOrderInputView().setBondCouponRate(bondCouponRate);
        }
    }

    @Override
    public void setBondCouponFrequency(String bondCouponFrequency) {
        if (orderControlView.getOrderInputView() != null) {
            orderControlView.getOrderInputView().setBondCouponFrequency(bondCouponFrequency);
        }
    }


    private MarketStatusQueryController marketStatusController;

    @Override
    public void setAgreementSigned(final MarketID marketID, EnableMarketBoardLoopResp info) {

        if (info != null && Utils.parseBoolean(info.getAgreementSigned())) {
            toDoSend(marketID);
        } else {
            final BaseDialog dialog;
            dialog = new FundsRiskDisclosureWebDialog(mContext, mvCurrentAccCategory, marketID, symbolCode, info != null);
            dialog.setDismissListener(new IDialogDismissListener() {
                @Override
                public void onAfterDismiss(DialogType fromDialog, Object extraMessage) {
                    if (fromDialog == DialogType.RISK_DISCLOSURE_DLALOG) {
                        marketStatusController.queryMarketSignAgreement(marketID, true);
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * Markets that need PTCC for this side start the check, and its answer arrives in
     * setExtPTCCCheckingResult; others submit with an empty reference.
     */
    protected void toDoSend(MarketID marketID) {
        if (WinvestConfig.getInstance().checkSupportPTCC(marketID, submitSide, false)) {
            doFundPTCC(marketID);
        } else {
            submitOrder(submitSide, closePosition, "");
        }
    }


    /**
     * The check uses the current sub trading account, symbol and market code.
     */
    protected void doFundPTCC(MarketID marketID) {
        String accountID = LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentSubTradingAccID(false);
        marketStatusController.extPTCCChecking(accountID, symbolCode, marketID.getCode());
    }

    @Override
    public void setMarketStatus(MarketID marketID, MarketStatusInfoResp info) {

    }

    /**
     * The value is also shown as the input view's NAV, and setQuoteInfo applies it as the previous
     * close for SecuritiesOptions.
     */
    @Override
    public void setPreClosePrice(BigDecimal preClosePrice) {
        this.prevClosePrice = preClosePrice;

        if (orderControlView.getOrderInputView() != null) {
            orderControlView.getOrderInputView().setNAV(preClosePrice);
        }
    }

}
