/*
 * Drives a trading screen that shows one instrument's streaming quote beside an order-entry form,
 * and hands the filled-in order to a confirmation dialog. The constructor registers with
 * RuntimeData and reads company properties. findViewById, initData and setListener then build the
 * views, fragments and listeners, while onResume and onPause subscribe and unsubscribe three
 * MDSManager streaming callbacks. Controller callbacks and streaming updates all write into the
 * shared quoteResp and into fields such as instrumentCode, side and orderTypeFling, and then go
 * through setQuoteInfo and updateQuoteDisplay to redraw. An order button click passes login and
 * instrument checks, an optional agreement query and an optional PTCC check before
 * showOrderConfirm runs.
 */
package ttl.android.winvest.ui.order.activity;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextLinkChangeView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.android.view.ttlViewPager;
import com.welnerix.log.Logr;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.FormatManager.PriceQtyFormatter;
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
import java.util.Map;
import java.util.TimeZone;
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
import ttl.android.winvest.controller.order.InputOrderController;
import ttl.android.winvest.controller.view.market.MarketStatusQueryView;
import ttl.android.winvest.controller.view.order.InputOrderView;
import ttl.android.winvest.custom_control.HomeNestedScrollView;
import ttl.android.winvest.custom_control.TabLayoutInfo;
import ttl.android.winvest.custom_control.ttlDynamicImgView;
import ttl.android.winvest.custom_control.ttlQuoteDisclaimerLayout;
import ttl.android.winvest.custom_control.ttlSimpleTabLayout;
import ttl.android.winvest.custom_control.ttlSwitchSubAccountView;
import ttl.android.winvest.listener.IAfterSearchStockListener;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.listener.OnCancelsListener;
import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.DividendEnumType;
import ttl.android.winvest.model.enums.InternalMarketStatus;
import ttl.android.winvest.model.enums.MarketActiveStepStatus;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MdsQuoteType;
import ttl.android.winvest.model.enums.OrderInputType;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.enums.QuoteServicesType;
import ttl.android.winvest.model.enums.ServerChannelGroup;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.enums.TimeInForceType;
import ttl.android.winvest.model.enums.TradeCommand;
import ttl.android.winvest.model.enums.TradingSecSessionStatus;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.WebViewDataBean;
import ttl.android.winvest.model.ui.admin.EnableMarketBoardLoopResp;
import ttl.android.winvest.model.ui.admin.EnableMarketResp;
import ttl.android.winvest.model.ui.admin.ExtPTCCCheckingResp;
import ttl.android.winvest.model.ui.admin.MarketStatusInfoResp;
import ttl.android.winvest.model.ui.admin.TradingAccInfoResp;
import ttl.android.winvest.model.ui.balance.AccountBalanceInfo;
import ttl.android.winvest.model.ui.balance.BalanceDetailsInfo;
import ttl.android.winvest.model.ui.config.GtdFling;
import ttl.android.winvest.model.ui.config.MarketFling;
import ttl.android.winvest.model.ui.config.OrderTypeFling;
import ttl.android.winvest.model.ui.config.OrderTypeInfo;
import ttl.android.winvest.model.ui.config.OrderTypeTabInfo;
import ttl.android.winvest.model.ui.config.TimeInForceFling;
import ttl.android.winvest.model.ui.config.TimeInForceTypeInfo;
import ttl.android.winvest.model.ui.fno.CommodityInfo;
import ttl.android.winvest.model.ui.mds.CASPOSImbInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.mds.MdsQuotesResp;
import ttl.android.winvest.model.ui.mds.MdsTradingSessionStatusResp;
import ttl.android.winvest.model.ui.order.EnterOrderResp;
import ttl.android.winvest.model.ui.order.FeeInfoResp;
import ttl.android.winvest.model.ui.order.InstrumentInfoResp;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.InstrumentCacheManager;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseFragment;
import ttl.android.winvest.ui.baseui.BaseFragmentPagerAdapter;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;
import ttl.android.winvest.ui.dialog.CalendarExpireDialog;
import ttl.android.winvest.ui.dialog.CustomDialog;
import ttl.android.winvest.ui.dialog.FundsRiskDisclosureWebDialog;
import ttl.android.winvest.ui.dialog.OrderTypePopup;
import ttl.android.winvest.ui.dialog.TypeSelectedPopup;
import ttl.android.winvest.ui.event.EventUriManager;
import ttl.android.winvest.ui.market.BidAskDetailQuoteLv2Listener;
import ttl.android.winvest.ui.market.BidAskPageLayout;
import ttl.android.winvest.ui.market.BidAskQueueItemClickListener;
import ttl.android.winvest.ui.market.OpenQuoteDetailManager;
import ttl.android.winvest.ui.market.ttlPOSCASVCMLayout;
import ttl.android.winvest.ui.order.OrderDialogFactory;
import ttl.android.winvest.ui.order.orderUI.IOrderInputTypeListener;
import ttl.android.winvest.ui.order.orderUI.ttlMarketOrderTradeControlView;
import ttl.android.winvest.ui.portfolios.AbsPortfoliosFragment;

/**
 * Implements five callback interfaces, so the two controllers, the order input view, RuntimeData
 * notifications and the stock search all report back to this one instance. Each callback reads or
 * writes the shared fields declared below.
 */
public class TradeByMarketActivity extends BaseNewActivity implements InputOrderView, IOrderInputTypeListener, MarketStatusQueryView, INotifiable, IAfterSearchStockListener {

    private BidAskPageLayout bidAskPageLayout;

    private ttlLinearLayout symbolCodeLayout, orderTypeLayout, orderTypeWrapper, gtdLayout, timeInForceLayout, noteLayout, sideButtonLayout,
            posCasVcmLayout;

    private ttlTextView currencyText, symbolCodeText, symbolNameText, lastPriceText, priceChangeText, lastUpdateTimeView, orderTypeText, gtdText,
            timeInForceText, timeInForceDivider, buyButton, sellButton, closeButton, bottomTipsText, submitButton;

    private ttlDynamicImgView marketImageView;
    private ttlImageView gtdSelectImage;
    private ttlQuoteDisclaimerLayout quoteDisclaimerLayout;
    private ttlMarketOrderTradeControlView orderTradeControlView;
    private ttlSimpleTabLayout sideTabLayout;
    private ttlPOSCASVCMLayout posCasVcmView;
    private ttlViewPager tabViewPager;
    private ttlTextLinkChangeView linkTextView;
    private ttlSwitchSubAccountView switchSubAccountView;
    /**
     * Created lazily by showGtdDialog. updateGtdVisibility sets it back to null whenever it
     * rebuilds gtdDateList, because the date list is only handed to the dialog when the dialog is
     * created.
     */
    private CalendarExpireDialog gtdDialog = null;
    private SkinEngineManager skinEngine;
    /**
     * Filled by setupFragments according to the account category. setMessage forwards settings
     * changes to these fragments, and putUploadData asks the portfolio fragments among them to
     * reload.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Order passed in the launch argument. restoreOrderConfirm replays it once and then sets this
     * field to null.
     */
    private OrderInfoResp initialOrderInfo;
    /**
     * Copied onto the stored quote in setQuoteInfo, so the order input view gets it together with
     * the quote. It is true for the first NominalPrice update after a symbol change. It is cleared
     * by resetInput and when a prefilled order supplies a price.
     */
    private boolean preFillPrice = false;

    /**
     * Side used by the single submit button and by the amount calculations. The side tab and
     * SideType input events update it. The separate buy and sell buttons leave it alone and set
     * pendingSide instead.
     */
    private Side side = Side.BUY;
    /**
     * Side of the last order button click. It is kept across the asynchronous agreement query and
     * PTCC check, so that showOrderConfirm still gets it when those answers arrive later.
     */
    private Side pendingSide;
    private String inputSymbolCode = "";// 用户输入的码
    private String instrumentCode = "";// 在回调中获取到,但不一定是用户输入的码
    private String instrumentShortName;
    /**
     * Replaced only when an incoming quote has refreshLastUpdate set. The market status line and
     * the quote disclaimer display it.
     */
    private Date lastUpdateDate;

    /**
     * GTD Date list model
     */
    private ArrayList gtdDateList;
    /**
     * A null value means a day order: updateGtdLabel then shows the day-order label, and newOrder
     * sets no good-till date.
     */
    private GtdFling gtdFling; // 配合gtdDateList使用
    /**
     * Selected order type. loadOrderTypes, selectOrderType and TriggerType events set it. The
     * calculations, the GTD rules and the time-in-force list all read it.
     */
    private OrderTypeFling orderTypeFling;
    /**
     * Raw list of OrderTypeFling entries built by loadOrderTypes. Element 0 is the fallback
     * whenever a default or previous choice has to be replaced.
     */
    private ArrayList orderTypeList;
    /**
     * Rebuilt together with timeInForceFlingList by updateTimeInForceList, which always selects
     * element 0 of the new list.
     */
    private TimeInForceFling timeInForceFling;
    private ArrayList timeInForceFlingList;

    private MarketFling marketFling;

    /**
     * Stays HKD until setCurrencyCode reports the instrument's currency. It selects the balance
     * entry in setAccountBalanceInfos and is sent with every calculation request.
     */
    private String currencyCode = "HKD";
    /**
     * Read from the QuoteStockCodeResetOrderTypeEnable company property. When it is true, a full
     * input reset after a symbol change reloads the order types, the GTD state and the
     * time-in-force list.
     */
    private boolean resetOrderTypeOnCode = false;

    /**
     * Read by the account switch listener, which does not resubscribe while this is true.
     * afterSubmit clears it once an InstrumentInfoResp has arrived.
     */
    private volatile boolean instrumentInfoPending = false;
    /**
     * Set by resubscribeQuote. With real-time snapshot quotes and TabToQuoteEnable,
     * setInstrumentCode requests a quote only while this is true, that is, after a resubscribe
     * asked for a full subscription.
     */
    private volatile boolean snapshotRequested = false;

    /**
     * Current quote. The streaming callbacks patch its inner quote in place, setQuoteInfo replaces
     * it, and a full resetInput sets it to null so that late updates find nothing to merge into.
     */
    private MdsQuoteResp quoteResp = null;

    /**
     * UnKnown means no session status has been received yet. The trading session callback only
     * forces a redraw once a known status changes.
     */
    private TradingSecSessionStatus tradingSecStatus = TradingSecSessionStatus.UnKnown;

    private InternalMarketStatus internalMarketStatus = InternalMarketStatus.UNKNOW;
    /**
     * True while a calculatorAmtQty request is outstanding. setNetAmt and setMaxBuy clear it, and
     * order button clicks are dropped while it is set.
     */
    private volatile boolean calculating = false;
    /**
     * Value reported by setPreClosePrice. For SecuritiesOptions accounts it overrides the previous
     * close on every quote, both in setQuoteInfo and in Definition updates.
     */
    private BigDecimal prevClosePrice = BigDecimal.ZERO;
    private boolean stockOptionsDocSigned = true;//是否签属期权声明
    /**
     * Copied onto the quote each time updateQuoteDisplay runs.
     */
    private String priceDenominator = "";
    private boolean supportTimeInForce = false;
    /**
     * When false, a side change happened while a calculation was outstanding. The next setNetAmt
     * or setMaxBuy result is then discarded and the calculation is rerun for the new side.
     */
    private boolean autoCalcEnabled = true;
    /**
     * Marks that a calculation started from the input view has not come back yet. While it is set,
     * the side tab does not start a second calculation of its own.
     */
    private boolean fromCalculator = false;
    private boolean contrastFontColor = false;
    /**
     * Last quantity sent by a CalculateMaxQty event, kept so that setMaxBuy can rerun the same
     * request after a side change.
     */
    private BigDecimal maxQty;
    /**
     * buyAllQty, buyAllFee and buyAllNetAmt hold the last figures from setBuyAllCalculation. They
     * are sent back with the next max-quantity calculation and cleared by a full input reset.
     */
    private BigDecimal buyAllQty;
    private BigDecimal buyAllFee;
    private BigDecimal buyAllNetAmt;
    /**
     * For SecuritiesOptions it is taken from the underlying instrument's info. It is passed to the
     * available-quantity request.
     */
    private String primaryCurrencyID = "";
    /**
     * When it is non-null and non-zero, the close button copies it into the quantity field before
     * the order flow starts.
     */
    private BigDecimal closeQty;
    /**
     * isTradeSuspended and realType come from the latest quote in updateQuoteDisplay. A realType
     * of 0 makes updateSymbolText show the delay icon. The value -1 applies before any quote has
     * arrived.
     */
    private boolean isTradeSuspended = false;
    private int realType = -1;
    /**
     * True when the last order click came from the close button. It is sent with the order and
     * reused when the PTCC web result resumes the flow.
     */
    private boolean closePosition = false;

    /**
     * Starts as the QtyFormat company property and is replaced by setQtyDecimal.
     */
    public String mvQtyFormat;
    private InputOrderController inputOrderController;
    private MarketStatusQueryController marketStatusController;

    /**
     * Merges incremental streaming updates into the stored quote instead of replacing it. Each
     * quote type copies only its own fields, so a Queue update leaves prices alone and a
     * Statistics update leaves the queues alone. Nothing happens before a first quote has been
     * stored in quoteResp, and updates for another symbol or market are ignored.
     */
    MdsStreamingCallback quoteStreamingCallback = new MdsStreamingCallback() {
        @Override
        protected void onStreamingQuote(MdsQuoteResp dto) {
            super.onStreamingQuote(dto);
            if (WinvestServicesValidatorManager.isSuccessStatus(dto) && dto != null && dto.getQuote() != null) {
                MdsQuoteInfoResp updateQuote = dto.getQuote();
                if (quoteResp != null && quoteResp.getQuote() != null) {
                    MdsQuoteInfoResp currentQuote = quoteResp.getQuote();
                    if (currentQuote.getSymbol().equals(updateQuote.getSymbol()) && currentQuote.getMarketID() == updateQuote.getMarketID()) {
                        currentQuote.setQuoteType(updateQuote.getQuoteType());
                        if (updateQuote.getQuoteType() == MdsQuoteType.Statistics) {
                            // A Statistics update carries the last price only for FNO-channel
                            // accounts, or when MDSManager reports the nominal price as ignored
                            // for this market. In other cases the last price comes from
                            // NominalPrice updates in quotesStreamingCallback.
                            if (mvCurrentAccCategory.getChannelGroup() == ServerChannelGroup.FNOChannel) {
                                currentQuote.setLastPrice(Utils.trim(updateQuote.getLastPrice()));
                            }
                            if (MDSManager.getInstance().isNominalPriceIgnore(mvCurrentAccCategory, updateQuote.getMarketID())) {
                                currentQuote.setLastPrice(Utils.trim(updateQuote.getLastPrice()));
                            }
                            currentQuote.setOpenPrice(updateQuote.getOpenPrice());
                            currentQuote.setHighestPrice(Utils.trim(updateQuote.getHighestPrice()));
                            currentQuote.setLowestPrice(Utils.trim(updateQuote.getLowestPrice()));
                            currentQuote.setTurnover(Utils.trim(updateQuote.getTurnover()));
                            currentQuote.setVolume(Utils.trim(updateQuote.getVolume()));
                            currentQuote.setLevel(updateQuote.getLevel());
                            currentQuote.setReal(updateQuote.getReal());
                        } else if (updateQuote.getQuoteType() == MdsQuoteType.Queue) {
                            currentQuote.setAskQueue(updateQuote.getAskQueue());
                            currentQuote.setBidQueue(updateQuote.getBidQueue());

                            currentQuote.setLevel(updateQuote.getLevel());
                            currentQuote.setReal(updateQuote.getReal());
                        } else if (updateQuote.getQuoteType() == MdsQuoteType.BestBidAsk) {
                            // merge the incremental best bid/ask into the current queues
                            currentQuote.setBidQueue(mergeQueue(currentQuote.getBidQueue(), updateQuote.getBidQueue()));
                            currentQuote.setAskQueue(mergeQueue(currentQuote.getAskQueue(), updateQuote.getAskQueue()));
                            currentQuote.setLevel(updateQuote.getLevel());
                            currentQuote.setReal(updateQuote.getReal());
                        } else if (updateQuote.getQuoteType() == MdsQuoteType.Definition) {
                            // The streamed previous close is written first. For SecuritiesOptions
                            // it is then overwritten with the value from setPreClosePrice, the
                            // same override that setQuoteInfo applies.
                            currentQuote.setPrevClosePrice(Utils.trim(updateQuote.getPrevClosePrice()));
                            if (mvCurrentAccCategory == AccountCategory.SecuritiesOptions) {
                                currentQuote.setPrevClosePrice(Utils.trim(prevClosePrice));
                            }
                            currentQuote.setIsPOS(updateQuote.getIsPOS());
                            currentQuote.setIsCAS(updateQuote.getIsCAS());
                            currentQuote.setIsVCM(updateQuote.getIsVCM());
                            currentQuote.setPosLowerLimit(Utils.trim(updateQuote.getPosLowerLimit()));
                            currentQuote.setPosUpperLimit(Utils.trim(updateQuote.getPosUpperLimit()));
                        } else if (updateQuote.getQuoteType() == MdsQuoteType.ReferencePrice) {
                            currentQuote.setFloorPrice(Utils.trim(updateQuote.getFloorPrice()));
                            currentQuote.setCeilingPrice(Utils.trim(updateQuote.getCeilingPrice()));
                            currentQuote.setReferencePrice(Utils.trim(updateQuote.getReferencePrice()));
                        } else if (updateQuote.getQuoteType() == MdsQuoteType.OrderImBalance) {
                            // A new CASPOSImbInfoResp replaces the old one, so only the imbalance
                            // quantity and direction survive each OrderImBalance update.
                            CASPOSImbInfoResp caspos = new CASPOSImbInfoResp();
                            caspos.setOrderImbalanceQuantity(Utils.trim(updateQuote.getOrderImbalanceQuantity()));
                            caspos.setOrderImbalanceDirection(Utils.trim(updateQuote.getOrderImbalanceDirection()));
                            currentQuote.setCASPOSImbInfoResp(caspos);
                        } else if (updateQuote.getQuoteType() == MdsQuoteType.VCMTrigger) {
                            currentQuote.setVCMInfoResp(updateQuote.getVCMInfoResp());
                            currentQuote.setReal(updateQuote.getReal());
                        } else if (updateQuote.getQuoteType() == MdsQuoteType.EquilibriumPrice) {
                            currentQuote.setIEV(updateQuote.getIEV());
                            currentQuote.setIEP(updateQuote.getIEP());
                            currentQuote.setReal(updateQuote.getReal());
                        }

                        // Every update type copies its refresh flag and timestamp onto the quote,
                        // but lastUpdateDate moves only when the flag is set.
                        currentQuote.setRefreshLastUpdate(updateQuote.isRefreshLastUpdate());
                        currentQuote.setLastUpdate(updateQuote.getLastUpdate());
                        if (updateQuote.isRefreshLastUpdate()) {
                            lastUpdateDate = updateQuote.getLastUpdate();
                        }

                        // Passes the same quoteResp back through setQuoteInfo. That call stamps
                        // the current market status, session status and preFillPrice on the quote
                        // again, and then redraws the screen.
                        setQuoteInfo(quoteResp);
                    }
                }
            }
        }
    };

    /**
     * Always records the latest internal and session statuses, but redraws only when an already
     * known status changes. For example, moving from UNKNOW to some status A is stored without a
     * redraw, while moving from A to a different status B redraws so the new status reaches the
     * quote.
     */
    MdsStreamingCallback tradingSessionCallback = new MdsStreamingCallback() {
        @Override
        protected void onTradingSessionStatusChanged(MdsTradingSessionStatusResp dto) {
            super.onTradingSessionStatusChanged(dto);

            if (WinvestServicesValidatorManager.isSuccessStatus(dto)) {
                boolean needRefresh = ((internalMarketStatus != InternalMarketStatus.UNKNOW && internalMarketStatus != dto.getTradingStatus())
                        || (tradingSecStatus != TradingSecSessionStatus.UnKnown && tradingSecStatus != dto.getTradingSecStatus()));
                tradingSecStatus = dto.getTradingSecStatus();
                internalMarketStatus = dto.getTradingStatus();
                if (needRefresh) {
                    setQuoteInfo(quoteResp);
                }
            }
        }
    };

    /**
     * False until the first NominalPrice update after a symbol change. It makes preFillPrice true
     * for exactly that one update.
     */
    private boolean quoteReceived = false;

    /**
     * Handles batched updates. Only the first entry that matches the stored quote's symbol and
     * market is applied, and then the method returns, so later entries for the same symbol in the
     * batch are skipped. A matched entry of any other type only overwrites the quote type, with no
     * redraw.
     */
    MdsStreamingCallback quotesStreamingCallback = new MdsStreamingCallback() {
        @Override
        protected void onStreamingQuotes(MdsQuotesResp dto) {
            super.onStreamingQuotes(dto);

            if (WinvestServicesValidatorManager.isSuccessStatus(dto)) {
                if (Utils.isNullOrEmpty(dto.getQuotes())) {
                    return;
                }
                if (quoteResp == null || quoteResp.getQuote() == null) {
                    return;
                }

                MdsQuoteInfoResp currentQuote = quoteResp.getQuote();
                for (MdsQuoteInfoResp updateQuote : dto.getQuotes()) {
                    if (currentQuote.getSymbol().equals(updateQuote.getSymbol())
                            && currentQuote.getMarketID() == updateQuote.getMarketID()) {
                        currentQuote.setQuoteType(updateQuote.getQuoteType());

                        if (updateQuote.getQuoteType() == MdsQuoteType.NominalPrice) {
                            currentQuote.setReal(updateQuote.getReal());
                            currentQuote.setLastPrice(Utils.trim(updateQuote.getLastPrice()));

                            currentQuote.setRefreshLastUpdate(updateQuote.isRefreshLastUpdate());
                            currentQuote.setLastUpdate(updateQuote.getLastUpdate());
                            if (updateQuote.isRefreshLastUpdate()) {
                                lastUpdateDate = updateQuote.getLastUpdate();
                            }

                            // preFillPrice is true on the first nominal price after a resubscribe
                            // and false after that. quoteReceived is set only after setQuoteInfo
                            // has stamped the flag on the quote.
                            preFillPrice = !quoteReceived;
                            setQuoteInfo(quoteResp);
                            quoteReceived = true;
                            return;
                        } else if (updateQuote.getQuoteType() == MdsQuoteType.SecurityStatus) {
                            currentQuote.setTradeStatus(updateQuote.getTradeStatus());

                            currentQuote.setRefreshLastUpdate(updateQuote.isRefreshLastUpdate());
                            currentQuote.setLastUpdate(updateQuote.getLastUpdate());
                            if (updateQuote.isRefreshLastUpdate()) {
                                lastUpdateDate = updateQuote.getLastUpdate();
                            }

                            setQuoteInfo(quoteResp);
                        }

                        // Any other matching quote type ends the loop here as well.
                        return;
                    }
                }
            }
        }
    };
    /**
     * percentPlus and precision come from company properties and are passed to the price-change
     * and percentage formatting in updateQuoteDisplay.
     */
    private boolean percentPlus;
    private int precision;
    /**
     * Last map received in setAccountBalanceInfos, keyed by currency ID.
     */
    private TreeMap accountBalanceMap;
    private AccountBalanceInfo accountBalance = null;

    /**
     * Runs before any view exists. It registers for setting, fragment and stock-search
     * notifications, which onDestroy removes again. It reads company properties, takes the
     * preferred market as the initial marketFling, and creates both controllers with this activity
     * as their view. Each property read here must exist with the expected type, because the values
     * are cast and unboxed directly.
     */
    public TradeByMarketActivity() {
        super(true);

        RuntimeData.getInstance().addSettingSubscriber(this);
        RuntimeData.getInstance().addFragmentSubscriber(this);
        RuntimeData.getInstance().setAfterSearchStockListener(this);

        mvQtyFormat = (String) WinvestConfig.getInstance().getCompanyProperty("QtyFormat");

        skinEngine = SkinEngineManager.getInstance();
        // Only a starting value: initData replaces it with the first market supported by the
        // account category, and restoreOrderConfirm may switch it again.
        marketFling = mvAppInstance.getMarketFling(mvPreferenceInstance.getMarketID().getCode());
        precision = (int) mvAppInstance.getCompanyProperty("Precision");
        percentPlus = (boolean) mvAppInstance.getCompanyProperty("PercentPlus");
        supportTimeInForce = mvAppInstance.isSupportAccSecuritiesToTimeInForce();
        resetOrderTypeOnCode = (Boolean) mvAppInstance.getCompanyProperty("QuoteStockCodeResetOrderTypeEnable");
        contrastFontColor = (Boolean) mvAppInstance.getCompanyProperty("ContrastFontColor");
        inputOrderController = new InputOrderController(this);
        marketStatusController = new MarketStatusQueryController(this);

        mvRootLayoutID = R.id.layoutRoot;
    }

    /**
     * Binds the views and configures everything that does not depend on the account: the
     * disclaimer, the POS/CAS/VCM stub, the theme, swipe refresh and the two-tab buy/sell layout.
     * Tab 0 is Buy and tab 1 is Sell, and onPageSelected reads each tab's tag back as a Side.
     */
    @Override
    public void findViewById() {
        super.findViewById();
        switchSubAccountView = findViewById(R.id.switchSubAccView);
        orderTradeControlView = findViewById(R.id.orderViewControl);
        orderTradeControlView.setActivity(this);
        orderTradeControlView.setOrderInputChangedListener(this);
        symbolCodeLayout = findViewById(R.id.layoutSymbolCode);
        currencyText = findViewById(R.id.txtCurrency);
        symbolCodeText = findViewById(R.id.txtSymbolCode);
        symbolNameText = findViewById(R.id.txtSymbolName);
        lastPriceText = findViewById(R.id.txtLastPrice);
        priceChangeText = findViewById(R.id.txtPriceChangeAndPercent);
        lastUpdateTimeView = findViewById(R.id.txtLastUpdateTime);
        marketImageView = findViewById(R.id.dynamicImgView);
        orderTypeWrapper = findViewById(R.id.layoutOrderTypeWrapper);
        bidAskPageLayout = findViewById(R.id.bidAskPageView);
        orderTypeLayout = findViewById(R.id.layoutOrderType);
        orderTypeText = findViewById(R.id.txtOrderType);
        gtdLayout = findViewById(R.id.layoutGTD);
        gtdText = findViewById(R.id.txtGTDView);
        gtdSelectImage = findViewById(R.id.imgGTDSelect);
        timeInForceLayout = findViewById(R.id.layoutTimeInforce);
        timeInForceText = findViewById(R.id.txtTimeForce);
        timeInForceDivider = findViewById(R.id.dividerTimeInForce);
        noteLayout = findViewById(R.id.layoutNote);

        sideButtonLayout = findViewById(R.id.layoutSideButton);
        buyButton = findViewById(R.id.btnBuy);
        sellButton = findViewById(R.id.btnSell);
        closeButton = findViewById(R.id.btnClose);
        linkTextView = findViewById(R.id.linkTextView);
        bottomTipsText = findViewById(R.id.txtBottomTips);

        quoteDisclaimerLayout = findViewById(R.id.layoutQuoteDisclaimer);
        setupDisclaimer();
        quoteDisclaimerLayout.showLastUpdateTime(false);
        sideTabLayout = findViewById(R.id.sideTab);
        submitButton = findViewById(R.id.btnSubmit);
        tabViewPager = findViewById(R.id.tabViewPager);

        // marketFling still holds the preferred market from the constructor at this point.
        // setMarketID calls initPosCasVcmView again once the real market is known.
        initPosCasVcmView();
        applyTheme();
        initSwipeRefreshLayout();

        // The submit button starts enabled. setMarketID decides later whether it is visible at
        // all.
        submitButton.setEnabled(true);
        bidAskPageLayout.setBaseActivity(this);
        bidAskPageLayout.setShowQuoteDetailVibrate(true);

        TabLayoutInfo sideTabInfo[] = {new TabLayoutInfo("label_buy", Side.BUY),
                new TabLayoutInfo("label_sell", Side.SELL)};

        String buyColorID = mvPreferenceInstance.getBuySellFontColorBySide(Side.BUY);
        String sellColorID = mvPreferenceInstance.getBuySellFontColorBySide(Side.SELL);
        sideTabInfo[0].setSelectTextColor(skinEngine.getColorByRscId(buyColorID));
        sideTabInfo[1].setSelectTextColor(skinEngine.getColorByRscId(sellColorID));
        sideTabLayout.setTextFontSize(14);
        sideTabLayout.setTabLayouts(sideTabInfo);
        sideTabLayout.addTabs();
        // In a VA market the side tab is shown, so the side is forced to BUY and the buy colours
        // are applied to the tab indicator and the submit button.
        MarketID marketId = marketFling.getMarketID();
        if (null != marketId && marketId.isVAMarket()) {
            side = Side.BUY;
            updateSideTheme(side);
        }
    }

    /**
     * Applies the side's colours to the tab indicator and the submit button, and tells the input
     * view the side. The separate buy and sell buttons keep the fixed colours set in applyTheme.
     */
    private void updateSideTheme(Side side) {
        if (null != orderTradeControlView && orderTradeControlView.getOrderInputView() != null) {
            orderTradeControlView.getOrderInputView().setSide(side);
        }

        String getBuySellBGDrawableId = mvPreferenceInstance.getBuySellBGDrawableBySide(side);
        String getBuySellFontColorStateId = mvPreferenceInstance.getBuySellFontColorStateBySide(side);
        String getBuySellRingColorId = mvPreferenceInstance.getBuySellFontColorBySide(side);

        sideTabLayout.setSelectedTabIndicatorColor(skinEngine.getColorByRscId(getBuySellRingColorId));
        submitButton.setBackgroundDrawableResID(getBuySellBGDrawableId);
        submitButton.setTextColorStateRscID(getBuySellFontColorStateId);
        submitButton.onThemeChanged();
    }

    /**
     * The order of steps matters. The launch argument may supply a prefilled order and the account
     * category. The category then selects the first supported market, the fragments and title are
     * built, and restoreOrderConfirm runs last, because it calls setMarketID and resubscribeQuote,
     * which need the market and the views.
     */
    @Override
    public void initData() {
        super.initData();
        if (mvArgumentValue != null) {
            if (mvArgumentValue.getArgumentValue() != null
                    && mvArgumentValue.getArgumentValue() instanceof OrderInfoResp) {
                initialOrderInfo = (OrderInfoResp) mvArgumentValue.getArgumentValue();
            }

            if (!Utils.isNullOrEmpty(mvArgumentValue.getArgumentType2())) {
                // ArgumentType2 carries the account category code. An empty value keeps the
                // inherited mvCurrentAccCategory.
                mvCurrentAccCategory = AccountCategory.getAccountCategory(mvArgumentValue.getArgumentType2());
            }
        }
        // When the category supports no markets, marketFling keeps the preferred market chosen in
        // the constructor.
        List<MarketFling> markets = mvAppInstance.getSupportMarkets(mvCurrentAccCategory);
        if (!Utils.isNullOrEmpty(markets)) {
            MarketFling marketFling = markets.get(0);
            if (marketFling != null) {
                this.marketFling = marketFling;
            }
        }
        switchSubAccountView.setCategoryAccountInfo(mvCurrentAccCategory);
        setupFragments();
        updateTitle();
        bidAskPageLayout.resetView();
        // Tapping a bid or ask queue row copies that row's price into the order price field. The
        // row's side does not change the order side.
        bidAskPageLayout.setQueueItemClickListener(new BidAskQueueItemClickListener() {
            @Override
            public void onQueueItemClickListener(Side side, BigDecimal price) {
                if (orderTradeControlView.getOrderInputView() != null) {
                    orderTradeControlView.getOrderInputView().setPrice(price);
                }
            }
        });
        // The answer is delivered to setStockOptionsDocSigned, which only records it for
        // SecuritiesOptions accounts.
        inputOrderController.queryStockOptionsDocSigned(mvCurrentAccCategory);
        bidAskPageLayout.refreshQuoteMeter();
        restoreOrderConfirm(mvCurrentAccCategory);
        // For IndexFutures the close button starts visible but disabled, until setFloatingPLAndNet
        // reports a positive net amount. All other categories hide it.
        setTimeInForceVisibility(true, false);
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_trade_by_market;
    }

    @Override
    public int getListenerID() {
        return OpenQuoteDetailManager.LISTENER_ID_TRADE;
    }

    /**
     * Removes the stock-search listener as soon as finishing starts. onDestroy removes it again
     * along with the other subscriptions.
     */
    @Override
    public void finish() {
        super.finish();
        RuntimeData.getInstance().removeAfterSearchStockListener(this);
    }

    /**
     * Adds one fragment for the current category: Securities uses its own function code, and
     * SecuritiesOptions and IndexFutures share another. Each fragment gets the current trading
     * client ID and account sequence from that category's server channel login. Any other category
     * gets a pager with no pages, and with a null category no adapter is set.
     */
    private void setupFragments() {
        if (mvCurrentAccCategory != null) {
            if (mvCurrentAccCategory == AccountCategory.Securities) {
                ActivityLaunchArgument argument = new ActivityLaunchArgument();
                argument.setArgumentType(AccountCategory.Securities.getCode());
                argument.setArgumentValue(LoginManager.Instance(mvAppInstance.getServerChannel(AccountCategory.Securities))
                        .getCurrentTradingClientID(false));
                argument.setArgumentValue2(LoginManager.Instance(mvAppInstance.getServerChannel(AccountCategory.Securities))
                        .getCurrentTradingAccSeq());
                BaseFragment baseFragment = WinvestConfig.getInstance().createFragmentFunction("100010", argument);
                fragments.add(baseFragment);
            }
            if (mvCurrentAccCategory == AccountCategory.SecuritiesOptions) {
                ActivityLaunchArgument argument = new ActivityLaunchArgument();
                argument.setArgumentType(AccountCategory.SecuritiesOptions.getCode());
                argument.setArgumentValue(LoginManager.Instance(mvAppInstance.getServerChannel(AccountCategory.SecuritiesOptions))
                        .getCurrentTradingClientID(false));
                argument.setArgumentValue2(LoginManager.Instance(mvAppInstance.getServerChannel(AccountCategory.SecuritiesOptions))
                        .getCurrentTradingAccSeq());
                BaseFragment baseFragment = WinvestConfig.getInstance().createFragmentFunction("100011", argument);
                fragments.add(baseFragment);
            } else if (mvCurrentAccCategory == AccountCategory.IndexFutures) {
                ActivityLaunchArgument argument = new ActivityLaunchArgument();
                argument.setArgumentType(AccountCategory.IndexFutures.getCode());
                argument.setArgumentValue(LoginManager.Instance(mvAppInstance.getServerChannel(AccountCategory.IndexFutures))
                        .getCurrentTradingClientID(false));
                argument.setArgumentValue2(LoginManager.Instance(mvAppInstance.getServerChannel(AccountCategory.IndexFutures))
                        .getCurrentTradingAccSeq());
                BaseFragment baseFragment = WinvestConfig.getInstance().createFragmentFunction("100011", argument);
                fragments.add(baseFragment);
            }
            // The pager adapter is built from the fragments list as it stands at this point.
            tabViewPager.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        }
    }

    /**
     * Forwards every message to each BaseFragment as a settings refresh, then handles
     * TO_FRAGMENT_ARGUMENT. When a web view result is tagged with this screen's function code,
     * which is the code setExtPTCCCheckingResult passes to openWebView, the order flow resumes. It
     * uses pendingSide and closePosition from the original click and ArgumentValue2 as the PTCC
     * reference ID, or an empty string when that is not a String.
     */
    @Override
    public void setMessage(IMessage pMessage) {
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof BaseFragment) {
                    ((BaseFragment) fragment).onRefreshSettings(pMessage.getMessageType());
                }
            }
        }

        if (pMessage.getMessageType() == MessageType.TO_FRAGMENT_ARGUMENT) {
            try {
                if (pMessage.getMessageObject() instanceof ActivityLaunchArgument && pMessage.getMessageObject() != null) {
                    ActivityLaunchArgument activityLaunchArgument = (ActivityLaunchArgument) pMessage.getMessageObject();
                    if (activityLaunchArgument.getArgumentValue() instanceof WebViewDataBean && activityLaunchArgument.getArgumentValue() != null) {
                        WebViewDataBean webViewDataBean = (WebViewDataBean) activityLaunchArgument.getArgumentValue();
                        if (mvFunctionCode.equals(webViewDataBean.getSendTargetTag())) {
                            showOrderConfirm(pendingSide, closePosition,
                                    (activityLaunchArgument.getArgumentValue2() instanceof String
                                            && activityLaunchArgument.getArgumentValue2() != null) ? (String) activityLaunchArgument.getArgumentValue2() : "");
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure while handling the web view result is printed and otherwise ignored,
                // so the order confirm simply does not appear.
                e.printStackTrace();
            }
        }
    }

    /**
     * Only TOPIC_LOGIN messages are passed on to the bid/ask layout, after the base class has
     * handled the message.
     */
    @Override
    public void loginNotifiable(IMessage<Boolean> pMessage) {
        super.loginNotifiable(pMessage);
        if (pMessage != null && pMessage.getMessageType() == MessageType.TOPIC_LOGIN) {
            if (null != bidAskPageLayout) {
                bidAskPageLayout.loginNotifiable(pMessage);
            }
        }
    }

    /**
     * Unregisters from RuntimeData and stops the quote stream for the current instrument. The
     * streaming callbacks themselves were already unsubscribed in onPause.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RuntimeData.getInstance().removeSettingSubscriber(this);
        RuntimeData.getInstance().removeFragmentSubscriber(this);
        RuntimeData.getInstance().removeAfterSearchStockListener(this);
        MDSManager.getInstance().stopStreamQuote(mvCurrentAccCategory, marketFling.getMarketID(), instrumentCode, true);
    }

    /**
     * Pull-to-refresh handler. With no instrument it only ends the refresh indicator. Otherwise
     * resubscribeQuote(false) reloads the symbol info, keeping the input when the resolved
     * instrument still matches the typed code. Every portfolio fragment also reloads its data.
     */
    @Override
    protected void putUploadData() {
        super.putUploadData();
        if (Utils.isNullOrEmpty(instrumentCode)) {
            finishSwipeRefresh();
        } else {
            resubscribeQuote(false);
        }
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof AbsPortfoliosFragment) {
                    ((AbsPortfoliosFragment) fragment).sendRequest(true);
                }
            }
        }
    }

    @Override
    public void beforeSubmit() {
        startSwipeRefresh();
    }

    /**
     * Ends the refresh indicator for every response. An InstrumentInfoResp clears
     * instrumentInfoPending. A failed MdsQuoteResp whose message mode is not Non shows its error
     * text as a toast, provided the text is not empty.
     */
    @Override
    public void afterSubmit(UIModelBase uiBtn) {
        finishSwipeRefresh();
        if (null != uiBtn) {
            if (uiBtn instanceof InstrumentInfoResp) {
                instrumentInfoPending = false;
            }
        }

        if (null != uiBtn && uiBtn.getResponseStatus() != ResponseStatus.Success &&
                uiBtn instanceof MdsQuoteResp && uiBtn.getMsgMode() != MsgMode.Non) {
            if (!Utils.isNullOrEmpty(uiBtn.getErrorMessage())) {
                ToastUtils.showToast(uiBtn.getErrorMessage());
            }
        }
    }

    /**
     * Dispatcher for events from the order input view. The payload in object depends on the type:
     * Boolean for AuctionType and TriggerType, Side for SideType, BigDecimal for CalculateMaxQty.
     * The casts rely on that pairing. OrderType events cause no action here.
     */
    @Override
    public void onOrderInputChanged(OrderInputType orderInputType, Object object) {
        // While the auction option is checked, the order type selector is disabled.
        if (orderInputType == OrderInputType.AuctionType) {
            boolean isChecked = (boolean) object;
            orderTypeText.setEnabled(!isChecked);
        } else if (orderInputType == OrderInputType.OrderType) {
        } else if (orderInputType == OrderInputType.SideType) {
            this.side = (Side) object;
        } else if (orderInputType == OrderInputType.TriggerType) {
            // Turning the trigger on or off disables the selector while it is checked, and resets
            // the order type to the first loaded type, or LIMIT_ORDER when no types were loaded. A
            // fresh OrderTypeFling is built from that type's tab info, so any alert settings come
            // from the configuration.
            boolean isChecked = (boolean) object;
            orderTypeText.setEnabled(!isChecked);
            // 重置为第一个支持的orderType
            OrderType orderType = OrderType.LIMIT_ORDER;
            if (!Utils.isNullOrEmpty(orderTypeList)) {
                orderType = ((OrderTypeFling) orderTypeList.get(0)).getOrderType();
            }
            OrderTypeFling orderTypeFling = new OrderTypeFling();
            OrderTypeTabInfo tabInfo = mvAppInstance.getOrderTypeTabInfo(orderType.name());
            orderTypeFling.setFlingLabelID(tabInfo.getLabelID(marketFling.getMarketID()));
            orderTypeFling.setOrderType(orderType);
            orderTypeFling.setAlert(tabInfo.isAlert());
            orderTypeFling.setAlertLabelID(tabInfo.getAlertLabelID());
            this.orderTypeFling = orderTypeFling;
            updateOrderTypeButtons(this.orderTypeFling.getOrderType());
            orderTypeText.setText(getLabelString(this.orderTypeFling.getFlingLabelID(), marketFling.getMarketID()));
        } else if (orderInputType == OrderInputType.CalculateMaxQty) {
            // Runs only when logged in with an instrument, and sends a request only when both the
            // price and the requested quantity are non-zero. For example, a price of 0 stores
            // maxQty but sends nothing, and calculating stays false. The last buy-all figures
            // travel with the request, and calculating blocks order clicks until setMaxBuy
            // answers.
            if (!Utils.isNullOrEmpty(instrumentCode) && isLogin()) {
                BigDecimal maxQty = (BigDecimal) object;
                this.maxQty = maxQty;
                BigDecimal price = BigDecimal.ZERO;
                if (orderTradeControlView.getOrderInputView() != null) {
                    price = orderTradeControlView.getOrderInputView().getPrice();
                }

                if (price.compareTo(BigDecimal.ZERO) != 0 && maxQty.compareTo(BigDecimal.ZERO) != 0) {
                    fromCalculator = true;
                    calculating = true;
                    inputOrderController.calculatorAmtQty(false, mvCurrentAccCategory, currencyCode, marketFling.getMarketID(), side, orderTypeFling
                            .getOrderType(), instrumentCode, price, maxQty, true, buyAllQty, buyAllFee, buyAllNetAmt);
                }
            }
        } else if (orderInputType == OrderInputType.CalculateNetAmt) {
            // Net amount and fee requests are marked as coming from the calculator, so a side tab
            // change during the request does not start a second calculation.
            fromCalculator = true;
            calculateNetAmt();
        } else if (orderInputType == OrderInputType.CalculateFee) {
            fromCalculator = true;
            calculateFee();
        } else if (orderInputType == OrderInputType.ValidityType) {
            showGtdDialog();
        }
    }

    @Override
    public void onClickEvent(View v) {
        if (R.id.btnBuy == v.getId() || R.id.btnSell == v.getId() || R.id.btnSubmit == v
                .getId() || R.id.btnClose == v.getId()) {
            if (!isLogin()) {
                showLoginAlert(getLabelString("SYSTEM0114"));
                return;
            }

            if (Utils.isNullOrEmpty(instrumentCode)) {
                ToastUtils.showToast(getLabelString("INPUTORDER005"));
                return;
            }

            if (v.getId() == R.id.btnClose) {
                if (closeQty != null && closeQty.compareTo(BigDecimal.ZERO) != 0) {
                    if (null != orderTradeControlView.getOrderInputView()) {
                        orderTradeControlView.getOrderInputView().setQty(closeQty);
                    }
                }
            }

            if (calculating) {
                return;
            }
            // The submit button uses the side tab's current side. Buy means BUY, and sell and
            // close both mean SELL.
            pendingSide = (v.getId() == R.id.btnSubmit) ? side : ((v.getId() == R.id.btnBuy) ? Side.BUY : Side.SELL);
            closePosition = (v.getId() == R.id.btnClose);

            MarketID marketID = marketFling.getMarketID();
            if (mvAppInstance.isSupportAgreement(marketID)) {
                marketStatusController.queryMarketSignAgreement(marketID, false);
                return;
            } else {
                toDoSend(marketID);
            }
        } else if (R.id.imgGTDSelect == v.getId() || R.id.txtOrderType == v.getId()) {
            showPopup(v.getId());
        } else if (R.id.txtLastPrice == v.getId()) {
            // The tag holds the raw price set by updateQuoteDisplay or setPreClosePrice, so a tap
            // fills the price field with the unformatted value rather than the displayed text.
            Object tag = v.getTag();
            if (orderTradeControlView.getOrderInputView() != null && tag instanceof BigDecimal) {
                orderTradeControlView.getOrderInputView().setPrice((BigDecimal) tag);
            }
        } else if (R.id.txtTimeForce == v.getId()) {
            // The chosen TimeInForceFling comes back to onAfterDismiss under TYPE_SELECTOR_DIALOG.
            TypeSelectedPopup timeInForcePop = new TypeSelectedPopup<>(this);
            timeInForcePop.setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            timeInForcePop.setDismissListener(this);
            timeInForcePop.setMarketID(marketFling.getMarketID());
            timeInForcePop.setItems(timeInForceFlingList, timeInForceFling);
            // The x offset is the screen width minus one third of it. For example, on a 1080 px
            // wide screen the offset is 1080 - 360 = 720.
            timeInForcePop.showAsDropDown(timeInForceText, Utils.getScreenWidth(this) - Utils.getScreenWidth(this) / 3, 0, Gravity.LEFT);
        }
    }

    /**
     * Reuses one dialog instance. The date list is only passed at creation, which is why
     * updateGtdVisibility discards the dialog whenever it rebuilds the dates. The current order
     * type is passed again on every show.
     */
    private void showGtdDialog() {
        if (gtdDialog == null) {
            gtdDialog = new CalendarExpireDialog(this);
            gtdDialog.setDismissListener(this);
            gtdDialog.setDate(gtdDateList);
        }
        gtdDialog.setOrderType(orderTypeFling);
        gtdDialog.show();
    }

    /**
     * The GTD icon opens the date dialog. The order type text opens a popup one third of the
     * screen wide, at the same offset as the time-in-force popup, and its choice returns to
     * onAfterDismiss as ORDER_TYPE_SELECTOR_DIALOG.
     */
    private void showPopup(int viewID) {
        if (viewID == R.id.imgGTDSelect) {
            showGtdDialog();
        } else if (viewID == R.id.txtOrderType) {
            OrderTypePopup orderTypePop = new OrderTypePopup(this);
            orderTypePop.setWidthAndHeight(Utils.getScreenWidth(this) / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
            orderTypePop.setDismissListener(this);
            orderTypePop.setOrderTypes(marketFling.getMarketID(), orderTypeList);
            orderTypePop.setCurrentOrderType(orderTypeFling);
            orderTypePop.showAsDropDown(orderTypeLayout, Utils.getScreenWidth(this) - Utils.getScreenWidth(this) / 3, 0, Gravity.LEFT);
        }
    }

    /**
     * Refreshes labels and subscribes the three streaming callbacks each time the screen comes to
     * the front. refreshStreamingQuote then restarts streaming for whatever instrument is current.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshLanguage();
        MDSManager.getInstance().subscribeTradingSessionStatusChanged(tradingSessionCallback);
        MDSManager.getInstance().subscribeStreamQuote(quoteStreamingCallback);
        MDSManager.getInstance().subscribeStreamQuotes(quotesStreamingCallback);
        inputOrderController.refreshStreamingQuote(mvCurrentAccCategory, marketFling.getMarketID(), instrumentCode);
    }

    /**
     * Unsubscribes the callbacks, so a paused screen receives no updates. The stream itself is
     * stopped only in onDestroy, on a resubscribe and after a successful order.
     */
    @Override
    public void onPause() {
        super.onPause();
        MDSManager.getInstance().unSubscribeTradingSessionStatusChanged(tradingSessionCallback);
        MDSManager.getInstance().unSubscribeStreamQuote(quoteStreamingCallback);
        MDSManager.getInstance().unSubscribeStreamQuotes(quotesStreamingCallback);
    }

    /**
     * On a touch down outside the focused EditText, the text field loses focus and the keyboard is
     * hidden. Raw screen coordinates are compared with the field's global visible rectangle. The
     * event is still passed on, so the tap also reaches the view underneath.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v != null && (v instanceof EditText)) {
                Rect r = new Rect();
                v.getGlobalVisibleRect(r);
                int rawX = (int) ev.getRawX();
                int rawY = (int) ev.getRawY();
                if (!r.contains(rawX, rawY)) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void setMinDenomination(BigDecimal minPrice) {
        if (orderTradeControlView.getOrderInputView() != null) {
            orderTradeControlView.getOrderInputView().setMinDenomination(minPrice);
        }
    }

    /**
     * Also replaces mvPriceFormat, overriding the format that setMarketID derived from the market
     * and category.
     */
    @Override
    public void setPriceDecimal(int priceDecimal) {
        if (orderTradeControlView.getOrderInputView() != null) {
            orderTradeControlView.getOrderInputView().setPriceDecimal(priceDecimal);
        }
        if (bidAskPageLayout != null) {
            bidAskPageLayout.setPriceDecimal(priceDecimal);
        }
        mvPriceFormat = PriceQtyFormatter.getPriceFormat(priceDecimal);
    }

    /**
     * Wires the click targets handled in onClickEvent and the callbacks of the sub-account
     * switcher, the disclaimer links, the bid/ask detail toggle and the side tab.
     */
    @Override
    public void setListener() {
        orderTypeText.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        sellButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        gtdSelectImage.setOnClickListener(this);
        lastPriceText.setOnClickListener(this);
        timeInForceText.setOnClickListener(this);

        switchSubAccountView.setSwitchAccountChangedListener(new ttlSwitchSubAccountView.OnSwitchAccountChangedListener() {
            @Override
            public void onAccountTabChanged(AccountCategory accountCategory) {

            }

            @Override
            public void onSwitchAccountChanged(AccountCategory mvCurrentAccCategory, TradingAccInfoResp currentAccInfo) {
                // The callback parameter shadows the field, so the qualified this reapplies the
                // activity's own category. A resubscribe with a full subscription follows, unless
                // instrument info is still pending.
                switchSubAccountView.setCategoryAccountInfo(TradeByMarketActivity.this.mvCurrentAccCategory);
                if (!instrumentInfoPending) {
                    resubscribeQuote(true);
                }
            }
        });

        // Links are matched by their displayed label text, so the comparison follows the current
        // language. The three handled labels are the ones updateTextLink marks as links at indexes
        // 1, 2 and 4.
        linkTextView.setListener(new ttlTextLinkChangeView.LinkClickCallBack() {
            @Override
            public void onLinkClick(String linkText) {
                if (Utils.isNullOrEmpty(linkText)) {
                    return;
                }
                if (linkText.equals(getLabelString("label_trading_point2"))) {
                    String message = "RiskDisclaimerInfo";
                    // The fund market shows a separate risk disclaimer page under the same title.
                    if (null != marketFling && marketFling.getMarketID() == MarketID.FUND) {
                        message = "MarketFundsRiskDisclaimerInfo";
                    }
                    showDisclaimerWebView(message, getLabelStringForImportOrRiskDisclaimer("label_trading_point2"), getLabelString("label_ok"), new OnConfirmListener() {
                        @Override
                        public void onConfirmListener() {

                        }
                    });
                } else if (linkText.equals(getLabelString("label_trading_point4"))) {
                    showDisclaimerWebView("DisclaimerInfo", getLabelStringForImportOrRiskDisclaimer("label_trading_point4"), getLabelString("label_ok"), new OnConfirmListener() {
                        @Override
                        public void onConfirmListener() {

                        }
                    });
                } else if (linkText.equals(getLabelString("label_disclaimer_QPRelatedRiskExposure"))) {
                    // The title is the QP risk label with the ideographic enumeration comma
                    // removed.
                    showDisclaimerWebView("QPRelatedRiskDisclaimerInfo", Utils.trim(getLabelString("label_disclaimer_QPRelatedRiskExposure")).replaceAll("、", ""), getLabelString("label_ok"), new OnConfirmListener() {
                        @Override
                        public void onConfirmListener() {

                        }
                    });
                }

            }
        });

        bidAskPageLayout.setDetailQuoteLv2Listener(new BidAskDetailQuoteLv2Listener() {
            @Override
            public void onDetailQuoteRefresh(boolean detailView) {
                // The request uses the layout's current detail state, read at the time of the
                // callback.
                requestQuote(bidAskPageLayout.isShowQuetoDetail());
            }

            @Override
            public void onChangedQueueState(boolean detailView) {

            }
        });

        // A tab change first turns auto-calculation off. If no calculator-driven request is
        // outstanding, it is turned back on at once and the net amount is recalculated for the new
        // side. Otherwise the pending setNetAmt or setMaxBuy result sees the flag, discards its
        // answer and recalculates.
        sideTabLayout.addTabListener(new ttlSimpleTabLayout.PageSelectedListener() {
            @Override
            public void onPageSelected(TabLayout.Tab tab) {
                Logr.d("tab" + tab.getTag());
                Side tabSide = (Side) tab.getTag();
                if (side != tabSide) {
                    autoCalcEnabled = false;
                    side = tabSide;
                    updateSideTheme(side);
                    if (!fromCalculator) {
                        autoCalcEnabled = true;
                        calculateNetAmt();
                    }
                }
            }
        });
    }

    /**
     * Called with the resolved code, which can differ from what the user typed. For
     * SecuritiesOptions it first looks up the series' underlying to get its primary currency and
     * lot size. It then stores the code, requests the available quantity, splits VA codes, and
     * requests a quote unless the snapshot rule below says to wait. An empty value clears the
     * input view's symbol and stops.
     */
    @Override
    public void setInstrumentCode(String value, String callbackSymbolCode, String dividendType) {
        if (mvCurrentAccCategory == AccountCategory.SecuritiesOptions) {
            String underlying = "";
            CommodityInfo commodityInfo = RuntimeData.getInstance().getCommodityInfoBySeriesID
                    (value);
            if (null != commodityInfo) {
                underlying = commodityInfo.getUnderlying();
            }
            if (!Utils.isNullOrEmpty(underlying)) {
                InstrumentCacheManager.getInstance().getInstrumentInfo(ServerChannel.Stock, marketFling.getMarketID(), underlying, new RequestCallback() {
                    @Override
                    protected void onSuccess(UIModelBase response) {
                        if (WinvestServicesValidatorManager.isSuccessStatus(response)) {
                            InstrumentInfoResp instrumentInfo = (InstrumentInfoResp) response;
                            if (!Utils.isNullOrEmpty(instrumentInfo.getPrimaryCurrencyID())) {
                                primaryCurrencyID = instrumentInfo.getPrimaryCurrencyID();
                            }
                            if (null != orderTradeControlView.getOrderInputView()) {
                                orderTradeControlView.getOrderInputView().setUnderlyingLotSize(instrumentInfo.getLotSize());
                            }
                        }
                    }
                });
            }
        }

        if (orderTradeControlView.getOrderInputView() != null) {
            orderTradeControlView.getOrderInputView().setSymbolCode(value);
            orderTradeControlView.getOrderInputView().setDividendType(DividendEnumType.getDividendType(dividendType));
        }
        instrumentCode = value;
        if (Utils.isNullOrEmpty(instrumentCode)) {
            return;
        }
        // The typed code is replaced by the resolved one, so updateSymbolText and later
        // resubscribes use the resolved code.
        inputSymbolCode = instrumentCode;
        updateSymbolText(realType, isTradeSuspended);

        inputOrderController.getAvailableQty(mvCurrentAccCategory, marketFling.getMarketID(), instrumentCode, callbackSymbolCode,
                primaryCurrencyID);
        // For VA markets the last three characters are the issuer ID and the rest is the
        // instrument code. For example, a 9-character code splits into 6 + 3 characters. Codes of
        // three characters or fewer are not split.
        if (marketFling.getMarketID().isVAMarket() && instrumentCode.length() > 3) {
            try {
                String strPCIssuerID = instrumentCode.substring(instrumentCode.length() - 3, instrumentCode.length());
                String strInstrumentCode = instrumentCode.substring(0, instrumentCode.length() - 3);
                if (null != orderTradeControlView) {
                    orderTradeControlView.getOrderInputView().setTokenInfo("", strInstrumentCode, strPCIssuerID);
                }
            } catch (Exception e) {
                Logr.d("extract VA instrument code exception:" + instrumentCode);
            }
        }
        // The detailed queue view is hidden when TabToQuoteEnable is on, when the market's quotes
        // are delayed, or when level 2 is not the default for this market.
        if (mvAppInstance.getOrderRequestInfoEnable("TabToQuoteEnable") || MDSManager.getInstance().getQuoteType(mvCurrentAccCategory,
                marketFling.getMarketID()).getQuoteServicesType() == QuoteServicesType.DelayedQuote ||
                !MDSManager.getInstance().isDefaultLv2(mvCurrentAccCategory, marketFling.getMarketID())) {
            bidAskPageLayout.setHideQuoteDetail();
        }
        // With real-time snapshot quotes and TabToQuoteEnable, no quote is requested automatically
        // unless the last resubscribe asked for a full subscription.
        if (MDSManager.getInstance().getQuoteType(mvCurrentAccCategory, marketFling.getMarketID()).getQuoteServicesType()
                == QuoteServicesType.RealTimeSnapshot && mvAppInstance.getOrderRequestInfoEnable("TabToQuoteEnable") && !snapshotRequested) {
            return;
        }
        bidAskPageLayout.setSymbolCode(instrumentCode);
        requestQuote(MDSManager.getInstance().isDefaultLv2(mvCurrentAccCategory, marketFling.getMarketID()));
    }

    /**
     * Sends the currency and the net amount to the input view's fee field.
     */
    @Override
    public void setFeesAmount(String currencyId, BigDecimal fees, BigDecimal netAmount) {
        if (orderTradeControlView.getOrderInputView() != null) {
            orderTradeControlView.getOrderInputView().setFeeAmt(currencyId, netAmount);
        }
    }

    @Override
    public void setFeesList(String currencyId, List<FeeInfoResp> feeList) {

    }

    @Override
    public void setOrderAmt(BigDecimal orderAmt, BigDecimal amount) {

    }

    /**
     * Result of calculatorAmtQty. If a side change turned auto-calculation off in the meantime,
     * the value was computed for the old side, so it is dropped and the net amount is requested
     * again. Otherwise fromCalculator is cleared and the value is shown.
     */
    @Override
    public void setNetAmt(BigDecimal value) {
        calculating = false;
        if (!autoCalcEnabled) {
            autoCalcEnabled = true;
            calculateNetAmt();
            return;
        }
        fromCalculator = false;
        if (orderTradeControlView.getOrderInputView() != null) {
            orderTradeControlView.getOrderInputView().setNetAmt(value);
        }
    }

    @Override
    public void setPremiun(BigDecimal premium) {

    }

    /**
     * Updates the header text and the input view with the short name. updateQuoteDisplay may later
     * replace it with the quote's localized description.
     */
    @Override
    public void setInstrumentShortName(String instrumentShortName) {
        this.instrumentShortName = instrumentShortName;
        updateSymbolText(realType, isTradeSuspended);
        if (orderTradeControlView.getOrderInputView() != null) {
            orderTradeControlView.getOrderInputView().setSymbolName(instrumentShortName);
        }
    }

    /**
     * Follows the same pattern as setNetAmt. A result that arrives after a side change is dropped,
     * and the stored maxQty request is replayed through onOrderInputChanged.
     */
    @Override
    public void setMaxBuy(BigDecimal maxQty) {
        calculating = false;
        if (!autoCalcEnabled) {
            autoCalcEnabled = true;
            onOrderInputChanged(OrderInputType.CalculateMaxQty, this.maxQty);
            return;
        }
        fromCalculator = false;
        if (orderTradeControlView.getOrderInputView() != null) {
            orderTradeControlView.getOrderInputView().setMaxQty(maxQty);
        }
    }

    @Override
    public void setAvailableQty(BigDecimal availQty) {
        if (orderTradeControlView.getOrderInputView() != null) {
            orderTradeControlView.getOrderInputView().setAvailableQty(availQty);
        }
    }

    @Override
    public void setCreateTradingAcc(boolean createTradingAccResult) {

    }

    /**
     * Replays a prefilled order once. It switches to the order's market, rebuilds the order types,
     * time in force and GTD state for it, sets the typed symbol and resubscribes, then fills price
     * and quantity when they are non-zero. It returns whether anything was restored, and always
     * clears initialOrderInfo.
     */
    private boolean restoreOrderConfirm(AccountCategory category) {
        boolean restored = false;
        if (initialOrderInfo != null) {
            // setMarketID falls back to the preferred market when the order's market resolves to
            // null or UNKNOW.
            setMarketID(mvAppInstance.getMarketFling(initialOrderInfo.getMarketIDString()).getMarketID());
            loadOrderTypes(marketFling.getMarketID());
            updateTimeInForceList(marketFling.getMarketID());
            updateGtdVisibility(marketFling.getMarketID());
            if (null != orderTypeFling) {
                updateOrderTypeButtons(orderTypeFling.getOrderType());
            }
            updateGtdState(marketFling.getMarketID());
            inputSymbolCode = initialOrderInfo.getSymbolCode();
            updateSymbolText(realType, isTradeSuspended);
            // The instrument is still empty at this point, so resubscribeQuote does a full reset
            // and sets preFillPrice to true.
            resubscribeQuote(false);
            if (initialOrderInfo.getPrice() != null && initialOrderInfo.getPrice().compareTo(BigDecimal.ZERO) != 0) {
                if (orderTradeControlView.getOrderInputView() != null) {
                    // A supplied non-zero price clears the preFillPrice that resubscribeQuote has
                    // just set.
                    preFillPrice = false;
                    orderTradeControlView.getOrderInputView().setPrice(initialOrderInfo.getPrice());
                }
            }

            BigDecimal qty = initialOrderInfo.getQty();
            if (qty.compareTo(BigDecimal.ZERO) != 0) {
                if (orderTradeControlView.getOrderInputView() != null) {
                    orderTradeControlView.getOrderInputView().setQty(qty);
                }
            }
            restored = true;
        }

        initialOrderInfo = null;
        return restored;
    }

    /**
     * Builds the order type list from one of two sources, chosen by MarketConfigEnable. When it is
     * off, every enabled tab info that supports the market is used. When it is on, the market's
     * configured codes are used in their configured order, skipping unknown codes and codes
     * without tab info. A default match becomes the selection, and if several match, the last one
     * wins.
     */
    private void loadOrderTypes(MarketID marketID) {
        orderTypeList = new ArrayList();
        boolean found = false;

        if (!(Boolean) mvAppInstance.getCompanyProperty("MarketConfigEnable")) { // off
            for (OrderTypeTabInfo tabInfo : mvAppInstance.getSupportOrderType(mvCurrentAccCategory)) {
                if (tabInfo.isEnable() && tabInfo.isSupportMarket(marketID)) {
                    OrderTypeFling orderTypeFling = new OrderTypeFling();
                    orderTypeFling.setAlert(tabInfo.isAlert());
                    orderTypeFling.setAlertLabelID(tabInfo.getAlertLabelID());
                    orderTypeFling.setFlingLabelID(tabInfo.getLabelID(marketID));
                    orderTypeFling.setOrderType(OrderType.valueOf(tabInfo.getEnumValue()));
                    orderTypeList.add(orderTypeFling);
                    if (tabInfo.isDefault()) {
                        found = true;
                        this.orderTypeFling = orderTypeFling;
                    }
                }
            }
        } else { // on
            MarketFling mktFling = mvAppInstance.getMarketFling(marketID.getCode());
            String[] specifiedOrdTypes = mktFling.getSupportedOrderTypes();
            if (specifiedOrdTypes != null) {
                for (String supOrdType : specifiedOrdTypes) {
                    OrderType orderType = OrderType.getOrderTypeBy(supOrdType);
                    if (null != orderType) {
                        OrderTypeFling orderTypeFling = new OrderTypeFling();
                        OrderTypeTabInfo tabInfo = mvAppInstance.getOrderTypeTabInfo(orderType.name());
                        if (tabInfo != null) {
                            if (mvAppInstance.checkIncludeGTDBy(mvCurrentAccCategory, marketID.getCode(), orderType)) {
                                // GTD is marked on the tab info when this account and market
                                // include GTD for the order type, so that updateGtdState and
                                // genTimeInForceTypeArrByLocal treat the type as GTD-capable here.
                                tabInfo.setGTD(true);
                            }
                            orderTypeFling.setFlingLabelID(tabInfo.getLabelID(marketID));
                            orderTypeFling.setOrderType(orderType);
                            orderTypeFling.setAlert(tabInfo.isAlert());
                            orderTypeFling.setAlertLabelID(tabInfo.getAlertLabelID());
                            orderTypeList.add(orderTypeFling);
                            if (mktFling.getDefaultOrderType().equals(supOrdType)) {
                                found = true;
                                this.orderTypeFling = orderTypeFling;
                            }
                        }
                    }
                }
            }
            // 支持市场区分
        }
        // With an empty list the label stays blank and orderTypeFling keeps its previous value.
        orderTypeText.setText("");
        if (!Utils.isNullOrEmpty(orderTypeList)) {
            // Sorting applies only in the MarketConfigEnable-off mode with
            // InputOrderTypeTab_sortable set. It uses OrderTypeFling's natural order and happens
            // after the default was picked, so it can change which element is first but not an
            // already found default.
            if (!(Boolean) mvAppInstance.getCompanyProperty("MarketConfigEnable")
                    && (Boolean) mvAppInstance.getCompanyProperty("InputOrderTypeTab_sortable")) {
                Collections.sort(orderTypeList);
            }
            // 如果没有找到 默认分派第一个
            if (!found) {
                orderTypeFling = (OrderTypeFling) orderTypeList.get(0);
            }
            orderTypeText.setText(getLabelString(orderTypeFling.getFlingLabelID(), marketFling.getMarketID()));
        }
    }

    /**
     * Finds the entry whose key equals currencyCode. When no key matches, accountBalance keeps the
     * value from an earlier call, and that entry's margin, floating P/L and surplus are what the
     * input view receives.
     */
    @Override
    public void setAccountBalanceInfos(TreeMap<String, AccountBalanceInfo> values) {
        this.accountBalanceMap = values;
        if (!Utils.isNullOrEmpty(currencyCode) && !Utils.isNullOrEmpty(accountBalanceMap)) {
            Iterator<String> iter = values.keySet().iterator();
            while (iter.hasNext()) {
                String currencyID = iter.next();
                if (currencyCode.equals(currencyID)) {
                    accountBalance = (AccountBalanceInfo) accountBalanceMap.get(currencyID);
                    break;
                }
            }
        }

        if (orderTradeControlView.getOrderInputView() != null && accountBalance != null && accountBalance.getBalanceDetailnfo() != null) {
            BalanceDetailsInfo balanceDetailnfo = accountBalance.getBalanceDetailnfo();
            orderTradeControlView.getOrderInputView().setInitialMarginAndAvailFunds(balanceDetailnfo.getInitMargin(), balanceDetailnfo
                    .getFloatingPL(), balanceDetailnfo.getSurplus());
        }
    }

    /**
     * For the fund market the currency badge gets a currency-specific colour, text and outlined
     * background. The input view then gets the currency. After that, FNO-channel accounts request
     * their cash balance, and other accounts request buying power for the market, currency and
     * instrument.
     */
    @Override
    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
        MarketID marketID = marketFling.getMarketID();
        if (marketID == MarketID.FUND) {
            int colorID = MarketIDExchange.getColorByCurrency(currencyCode);
            currencyText.setTextColor(colorID);
            currencyText.setText(MarketIDExchange.getCurrencyBy(currencyCode));
            currencyText.setBackground(BtnClickStateChange.setStrokeRadiusBg(
                    0, Utils.dip2px(this, 4), Utils.dip2px(this, 1), colorID));
        }

        if (orderTradeControlView.getOrderInputView() != null) {
            orderTradeControlView.getOrderInputView().setCurrencyCode(currencyCode);
        }
        if (mvCurrentAccCategory.getChannelGroup() == ServerChannelGroup.FNOChannel) {
            inputOrderController.getFnoCashBalance(mvCurrentAccCategory);
        } else {
            inputOrderController.getBuyingPower(marketID, currencyCode, instrumentCode);
        }
    }

    @Override
    public void setTransferExchange(boolean amtChange, BigDecimal exchangeRate) {

    }

    /**
     * Buying power is rounded half-up to 2 decimals before display. For example, 1234.565 becomes
     * 1234.57 and 10.004 becomes 10.00.
     */
    @Override
    public void setBuyingPower(String buyingPowerDesc, BigDecimal buyingPower, BigDecimal availFunds, DividendEnumType dividendType) {
        if (orderTradeControlView.getOrderInputView() != null) {
            orderTradeControlView.getOrderInputView().setBuyingPower(buyingPowerDesc, buyingPower.setScale(2, BigDecimal.ROUND_HALF_UP), availFunds, dividendType);
        }
    }

    @Override
    public void setFundMinSubscriptionAmt(BigDecimal subscriotAmt) {
        if (orderTradeControlView.getOrderInputView() != null) {
            orderTradeControlView.getOrderInputView().setFundMinSubscriptionAmt(subscriotAmt);
        }
    }

    /**
     * Stores the status. When the status is UNKNOW or MarketStatus_NULL, the market status is
     * queried from the controller. The status line is redrawn either way.
     */
    @Override
    public void setInternalMarketStatus(MarketID marketID, String shortName, InternalMarketStatus internalStatus) {
        this.internalMarketStatus = internalStatus;
        if (internalStatus == InternalMarketStatus.UNKNOW || internalStatus == InternalMarketStatus.MarketStatus_NULL) {
            inputOrderController.queryMarketStatus(marketID, shortName);
        }
        updateMarketStatusText();
    }

    /**
     * Suspension takes precedence over the market status. Otherwise the text is the market status
     * label followed by the last update time, formatted for the market as yyyy-MM-dd HH:mm:ss.
     * When MarketDisplayTimeZoneEnable is set, the device's short time-zone name is appended. The
     * content description leaves out that time-zone suffix.
     */
    private void updateMarketStatusText() {
        if (lastUpdateTimeView != null) {
            if (isTradeSuspended) {
                lastUpdateTimeView.setText(getLabelString("label_trade_status_suspended"));
            } else {
                String timeStr = getLabelString(internalMarketStatus.getMarketStatus().getDisplayNameLabelID()).concat(" " + AppUtils.formatMarketDate(marketFling != null ? marketFling.getMarketID() : null, lastUpdateDate, "yyyy-MM-dd HH:mm:ss",
                        true));
                lastUpdateTimeView.setContentDescription(timeStr);
                String isMarketDisplayTimeZone = ((Boolean) WinvestConfig.getInstance().getCompanyProperty("MarketDisplayTimeZoneEnable")) ? timeStr.concat(" " + TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT)) : timeStr;
                lastUpdateTimeView.setText(isMarketDisplayTimeZone);
            }
        }
    }

    @Override
    public void setLotSize(BigDecimal lotSize) {
        if (orderTradeControlView.getOrderInputView() != null) {
            orderTradeControlView.getOrderInputView().setLotSize(lotSize);
        }
    }

    /**
     * requestQuote never requests quotes for FUND. So for the fund market the previous close is
     * the price this view shows, in the neutral value colour, and its tag feeds the tap-to-fill
     * action.
     */
    @Override
    public void setPreClosePrice(BigDecimal prevClosePrice) {
        this.prevClosePrice = prevClosePrice;
        if (marketFling.getMarketID() == MarketID.FUND) {
            lastPriceText.setTag(prevClosePrice);
            lastPriceText.setText(PriceQtyFormatter.formatPrice(prevClosePrice, mvPriceFormat));
            lastPriceText.setTextColor(skinEngine.getColorByRscId("sys_value_text_font_color"));
        }
    }

    @Override
    public void setPriceDenominator(String priceDenominator) {
        this.priceDenominator = priceDenominator;
        if (orderTradeControlView.getOrderInputView() != null) {
            orderTradeControlView.getOrderInputView().setPriceDenominator(priceDenominator);
        }
    }

    /**
     * Also replaces mvQtyFormat, overriding the value read from the QtyFormat property in the
     * constructor.
     */
    @Override
    public void setQtyDecimal(int qtyDecimal) {
        if (orderTradeControlView.getOrderInputView() != null) {
            orderTradeControlView.getOrderInputView().setQtyDecimal(qtyDecimal);
        }
        if (bidAskPageLayout != null) {
            bidAskPageLayout.setQtyDecimal(qtyDecimal);
        }
        mvQtyFormat = PriceQtyFormatter.getDecimalFormat(qtyDecimal);
    }

    @Override
    public void setSpreadTableCode(String spCode) {
        if (orderTradeControlView.getOrderInputView() != null) {
            orderTradeControlView.getOrderInputView().setSpreadTableCode(spCode);
        }
    }

    @Override
    public void setBondCouponFrequency(String couponFrequency) {
        if (orderTradeControlView.getOrderInputView() != null) {
            orderTradeControlView.getOrderInputView().setBondCouponFrequency(couponFrequency);
        }

    }

    @Override
    public void setBondCouponRate(BigDecimal value) {
        if (orderTradeControlView.getOrderInputView() != null) {
            orderTradeControlView.getOrderInputView().setBondCouponRate(value);
        }
    }

    @Override
    public void setBondMaturityDate(String date) {
        if (orderTradeControlView.getOrderInputView() != null) {
            orderTradeControlView.getOrderInputView().setBondMaturityDate(date);
        }
    }

    @Override
    public void setStrikePrice(BigDecimal value) {
        if (orderTradeControlView.getOrderInputView() != null) {
            orderTradeControlView.getOrderInputView().setStrikePrice(value);
        }
    }

    @Override
    public void setExpirationDate(Date expirationDate) {
        if (orderTradeControlView.getOrderInputView() != null) {
            orderTradeControlView.getOrderInputView().setExpiryDate(expirationDate);
        }
    }

    /**
     * These figures are only stored here. They are sent back with the next max-quantity
     * calculation.
     */
    @Override
    public void setBuyAllCalculation(BigDecimal maxQty, BigDecimal feeAmt, BigDecimal netAmt) {
        this.buyAllQty = maxQty;
        this.buyAllFee = feeAmt;
        this.buyAllNetAmt = netAmt;
    }

    /**
     * For IndexFutures the close button is enabled only when CompareToUtil does not rate netAmt as
     * less than or equal to zero.
     */
    @Override
    public void setFloatingPLAndNet(BigDecimal floatingPL, BigDecimal netAmt) {
        if (orderTradeControlView.getOrderInputView() != null) {
            orderTradeControlView.getOrderInputView().setFloatingPLAndNet(floatingPL, netAmt);
        }

        setTimeInForceVisibility(true, !CompareToUtil.isLessEqualZero(netAmt));
    }

    @Override
    public void setInstrumentIssuerName(String instrumentIssuerName) {
        if (orderTradeControlView.getOrderInputView() != null) {
            orderTradeControlView.getOrderInputView().setInstrumentIssuerName(instrumentIssuerName);
        }
    }

    /**
     * Continues the order flow when the agreement is reported as signed. Otherwise it shows the
     * risk disclosure dialog, telling it whether any answer was received. When that dialog is
     * dismissed as a risk disclosure dialog, the agreement is queried again with true as the
     * second argument, and the new answer comes back into this method.
     */
    @Override
    public void setAgreementSigned(MarketID marketID, EnableMarketBoardLoopResp agreementSigned) {
        if (agreementSigned != null && Utils.parseBoolean(agreementSigned.getAgreementSigned())) {
            toDoSend(marketID);
        } else {
            BaseDialog riskDisclosureDlg = new FundsRiskDisclosureWebDialog(this,
                    mvCurrentAccCategory,
                    marketID,
                    instrumentCode,
                    agreementSigned != null);
            riskDisclosureDlg.setDismissListener(new IDialogDismissListener() {
                @Override
                public void onAfterDismiss(DialogType dialogType, Object object) {
                    if (dialogType != null && dialogType == DialogType.RISK_DISCLOSURE_DLALOG) {
                        marketStatusController.queryMarketSignAgreement(marketID, true);
                    }
                }
            });
            riskDisclosureDlg.show();
        }
    }

    /**
     * Entry point for full quotes from the controller and for redraws from the streaming
     * callbacks. The stored quote is stamped with the options previous close, the internal market
     * status, the session status and preFillPrice. A null or failed response leaves quoteResp
     * unchanged but still redraws from it.
     */
    @Override
    public void setQuoteInfo(MdsQuoteResp dto) {
        if (null != dto && dto.getQuote() != null && dto.getResponseStatus() == ResponseStatus.Success) {
            // keep the POS/CAS/VCM flags of the current quote when a level 0 snapshot of the same symbol arrives
            if (quoteResp != null && quoteResp.getQuote() != null) {
                MdsQuoteInfoResp originalQuote = quoteResp.getQuote();
                MdsQuoteInfoResp updateQuote = dto.getQuote();
                if (originalQuote.getSymbol().equals(updateQuote.getSymbol()) &&
                        originalQuote.getMarketID() == updateQuote.getMarketID() &&
                        updateQuote.getQuoteType() == MdsQuoteType.Snapshot) {
                    if (updateQuote.getReal() == 0) {
                        updateQuote.setIsVCM(originalQuote.getIsVCM());
                        updateQuote.setIsCAS(originalQuote.getIsCAS());
                        updateQuote.setIsPOS(originalQuote.getIsPOS());
                    }
                }
            }
            // The new response replaces the old one entirely. Streaming updates merge into this
            // object from now on.
            this.quoteResp = dto;
            MdsQuoteInfoResp quote = dto.getQuote();
            if (mvCurrentAccCategory == AccountCategory.SecuritiesOptions) {
                quote.setPrevClosePrice(Utils.trim(this.prevClosePrice));
            }

            quote.setInternalMarketStatus(internalMarketStatus);
            // Snapshot quotes are not given tradingSecStatus. All other quote types get the status
            // from the session stream.
            if (quote.getQuoteType() != MdsQuoteType.Snapshot) {
                quote.setTradingSecStatus(tradingSecStatus);
            }

            quote.setPreFillPrice(preFillPrice);

            if (quote.isRefreshLastUpdate()) {
                lastUpdateDate = quote.getLastUpdate();
            }
        }
        updateQuoteDisplay();
    }

    @Override
    public void setBoardID(String boardID) {
    }

    @Override
    public void setPrimaryCurrencyID(String currencyID) {
        primaryCurrencyID = currencyID;
    }

    @Override
    public void setMultiplier(BigDecimal multiplier) {
        if (orderTradeControlView.getOrderInputView() != null) {
            orderTradeControlView.getOrderInputView().setMultiplier(multiplier);
        }
    }

    /**
     * Only SecuritiesOptions answers are recorded. The flag starts as true.
     */
    @Override
    public void setStockOptionsDocSigned(AccountCategory type, boolean signed) {
        if (type == AccountCategory.SecuritiesOptions) {
            stockOptionsDocSigned = signed;
        }
    }

    @Override
    public void setMarketActiveStepStatus(MarketID marketID, MarketActiveStepStatus status) {
    }

    @Override
    public void setMarketActiveStepStatusMap(Map<MarketID, MarketActiveStepStatus> marketStatusEnum) {
    }

    /**
     * A null response changes nothing. VA markets are always shown as MarketStatus_CT, whatever
     * status the response carries.
     */
    @Override
    public void setMarketStatus(MarketID marketID, MarketStatusInfoResp resp) {
        if (resp != null) {
            internalMarketStatus = resp.getStatus();
            if (marketID.isVAMarket()) {
                internalMarketStatus = InternalMarketStatus.MarketStatus_CT;
            }
            updateMarketStatusText();
        }
    }

    @Override
    public void setEnableMarket(EnableMarketResp enableMarket) {
    }

    /**
     * Starts the external PTCC check for the current sub-account, instrument and market.
     * setExtPTCCCheckingResult handles the outcome.
     */
    protected void doFundPTCC(MarketID marketID) {
        marketStatusController.extPTCCChecking(
                LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentSubTradingAccID(false),
                instrumentCode,
                marketID.getCode());
    }

    /**
     * Runs only when TradeOrderDisclaimerEnable is set. The label ID, description and background
     * come from properties whose names are that key with LabelID, Desc or Background appended.
     */
    private void setupDisclaimer() {
        if ((Boolean) mvAppInstance.getCompanyProperty("TradeOrderDisclaimerEnable")) {
            String labelID = (String) mvAppInstance.getCompanyProperty("TradeOrderDisclaimerEnable".concat("LabelID"));
            String desc = (String) mvAppInstance.getCompanyProperty("TradeOrderDisclaimerEnable".concat("Desc"));
            String background = (String) mvAppInstance.getCompanyProperty("TradeOrderDisclaimerEnable".concat("Background"));
            quoteDisclaimerLayout.setStreamingTextVisible(true);
            quoteDisclaimerLayout.setBaseDisclaimerInfo(labelID, "label_quote_disclaimer", desc, background);
            quoteDisclaimerLayout.setRealDelayInfo(
                    "label_trade_real_time_streaming_quote",
                    "label_trade_real_time_snapshot_quotes",
                    "label_trade_delayed_snapshot_quotes_last15");
        }
    }

    /**
     * Markets without CAS/VCM data skip this and leave posCasVcmLayout null, which
     * updateQuoteDisplay and resetInput check for. A ViewStub can be inflated only once, so later
     * calls only hide the layout again.
     */
    private void initPosCasVcmView() {
        if (!mvAppInstance.getMarketDataInfo(mvCurrentAccCategory, marketFling.getMarketID()).hasCASVCM()) {
            return;
        }

        if (null == posCasVcmLayout) {
            posCasVcmLayout = (ttlLinearLayout) ((ViewStub) findViewById(R.id.viewStubPosCasVcm)).inflate();
            ttlTextView viewTop = (ttlTextView) findViewById(R.id.txtCasDividerTop);
            viewTop.setBackgroundColorRscID("sys_separate_bg_color");
            viewTop.onThemeChanged();
            posCasVcmView = (ttlPOSCASVCMLayout) findViewById(R.id.layoutPosCasVcm);
            ttlTextView viewBottom = (ttlTextView) findViewById(R.id.txtCasDividerBotton);
            viewBottom.setBackgroundColorRscID("sys_separate_bg_color");
            viewBottom.onThemeChanged();
            viewBottom.setVisibility(View.GONE);
        }
        posCasVcmLayout.setVisibility(View.GONE);
    }

    /**
     * Assigns skin resource IDs and labels to the static views, including the fixed buy, sell and
     * close button styles that updateSideTheme leaves alone.
     */
    private void applyTheme() {
        HomeNestedScrollView scrollView = findViewById(R.id.layoutScrollView);
        scrollView.disableDynamicHeight();

        switchSubAccountView.setBackgroundColorRscID("sys_section_bg_color");
        ttlLinearLayout layoutOrderInput = (ttlLinearLayout) findViewById(R.id.layoutOrderInput);
        layoutOrderInput.setBackgroundColorRscID("sys_section_bg_color");
        symbolNameText.setTextColorRscID("sys_font_color");
        lastUpdateTimeView.setTextColorRscID("sys_font_sub_color");
        ttlTextView orderTypeLabelView = (ttlTextView) findViewById(R.id.txtOrderTypeLabel);
        orderTypeLabelView.setTextColorRscID("sys_font_color");
        orderTypeText.setTextColorRscID("sys_font_sub_color");
        orderTypeText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null, null, skinEngine.getDrawable("icon_downarr"), null);
        ttlTextView gtdLabel = findViewById(R.id.txtGTDLabel);
        gtdLabel.setTextColorRscID("sys_font_color");
        gtdText.setTextColorRscID("sys_font_sub_color");
        gtdSelectImage.setDrawableRscID("bg_trading_btn_time");
        ttlTextView timeForceLabel = findViewById(R.id.txtTimeForceLabel);
        timeForceLabel.setTextColorRscID("sys_font_color");
        timeInForceText.setTextColorRscID("sys_font_sub_color");
        timeInForceText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null, null, skinEngine.getDrawable("icon_downarr"), null);
        ((ttlTextView) findViewById(R.id.txtDivider1)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView) findViewById(R.id.txtDivider2)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView) findViewById(R.id.txtDivider3)).setBackgroundColorRscID("sys_separate_bg_color");
        timeInForceDivider.setBackgroundColorRscID("sys_separate_bg_color");
        noteLayout.setBackgroundColorRscID("warning_bg_color");
        ttlImageView imgNote = findViewById(R.id.imgNote);
        imgNote.setDrawableRscID("note_icon");
        ttlTextView txtNote = (ttlTextView) findViewById(R.id.txtNote);
        txtNote.setTextColorRscID("sys_font_color");
        txtNote.setLabelID("label_order_odd_lot_trade");

        bottomTipsText.setTextColorRscID("sys_font_sub_color");
        String tips = getLabelString("789");
        // The bottom tips view is hidden when its label resolves to empty text.
        bottomTipsText.setVisibility(Utils.isNullOrEmpty(tips) ? View.GONE : View.VISIBLE);
        bottomTipsText.setText(tips);
        buyButton.setBackgroundDrawableResID(mvPreferenceInstance.getBuySellBGDrawableBySide(Side.BUY));
        sellButton.setBackgroundDrawableResID(mvPreferenceInstance.getBuySellBGDrawableBySide(Side.SELL));
        closeButton.setBackgroundDrawableResID("bg_btn_close_theme");
        buyButton.setTextColorStateRscID(mvPreferenceInstance.getBuySellFontColorStateBySide(Side.BUY));
        sellButton.setTextColorStateRscID(mvPreferenceInstance.getBuySellFontColorStateBySide(Side.SELL));
        closeButton.setTextColorStateRscID("text_font_color_close_theme");
        buyButton.setText(getLabelString("label_buy"));
        sellButton.setText(getLabelString("label_sell"));
        closeButton.setText(getLabelString("label_close"));
        submitButton.setTextColorRscID("sys_comment_btn_font_color");
        submitButton.setBackgroundDrawableResID("bg_btn_radius_theme");
        sideTabLayout.setBackgroundColor(skinEngine.getColorByRscId("sys_section_bg_color"));
        sideTabLayout.setTabTextColors(skinEngine.getColorByRscId("sys_tab_unselect_font_color"),
                skinEngine.getColorByRscId("sys_tab_select_font_color"));
        sideTabLayout.setSelectedTabIndicatorColor(skinEngine.getColorByRscId("sys_tab_indicator_color"));
        bidAskPageLayout.setBackgroundColor(skinEngine.getColorByRscId("market_bid_ask_bg"));
        layoutOrderInput.onThemeChanged();
        layoutOrderInput.changeLanguage();
        ttlTextView divider = findViewById(R.id.divider);
        divider.setBackgroundColorRscID("sys_bg_color");
        divider.onThemeChanged();
    }

    /**
     * Runs on every resume, so labels follow a language change made while the screen was in the
     * background.
     */
    private void refreshLanguage() {
        quoteDisclaimerLayout.changeLanguage();
        bidAskPageLayout.changeLanguage();
        updateTextLink();
        updateGtdState(marketFling.getMarketID());
        if (null != timeInForceFling) {
            timeInForceText.setText(getLabelString(timeInForceFling.getFlingLabelID(), marketFling.getMarketID()));
        }
        if (sideTabLayout != null) {
            sideTabLayout.changeLanguage(true);
        }
    }

    /**
     * The title is always the buy label, whichever side is selected.
     */
    private void updateTitle() {
        if (mvHeaderControl != null) {
            mvHeaderControl.setTitle(getLabelString("label_trading_buy"));
        }
    }

    /**
     * Builds the order from the input view, or starts from an empty OrderInfoResp when there is no
     * input view, and adds the fields this activity owns. A good-till date is added only when
     * GTDOrder is enabled and the market supports GTD. With the time-in-force row visible, the
     * date also requires type DATE. Without the row, any selected date is used.
     */
    public OrderInfoResp newOrder(Side side, boolean closePosition, String ptccReferenceID) {
        OrderInfoResp MvOrderInfo;
        if (orderTradeControlView.getOrderInputView() != null) {
            MvOrderInfo = orderTradeControlView.getOrderInputView().newOrder(side);
        } else {
            MvOrderInfo = new OrderInfoResp();
        }
        if (mvAppInstance.getOrderRequestInfoEnable("GTDOrder") && marketFling.getGTD()) {
            if (timeInForceLayout.getVisibility() == View.VISIBLE) {
                if (timeInForceFling != null && timeInForceFling.getTimeInForceType() == TimeInForceType.DATE) {
                    if (gtdFling != null && gtdFling.getDate() != null) {
                        MvOrderInfo.setGoodTillDate(gtdFling.getDateString());
                    }
                }
            } else {
                if (gtdFling != null && gtdFling.getDate() != null) {
                    MvOrderInfo.setGoodTillDate(gtdFling.getDateString());
                }
            }
        }

        // The row's visibility decides whether the selected time in force is sent. Fund and bond
        // orders are then forced to DAY in any case.
        if (timeInForceLayout.getVisibility() == View.VISIBLE) {
            MvOrderInfo.setTimeInForce(timeInForceFling.getTimeInForceType());
        }
        // 基金和债券的timeInForce都是DAY
        if (marketFling.getMarketID() == MarketID.FUND || marketFling.getMarketID() == MarketID.BOND) {
            MvOrderInfo.setTimeInForce(TimeInForceType.DAY);
        }
        MvOrderInfo.setClosePosition(closePosition);
        MvOrderInfo.setCommand(TradeCommand.EnterOrder);
        MvOrderInfo.setPtccReferenceID(ptccReferenceID);
        return MvOrderInfo;
    }

    /**
     * Null prices and NaN NBigDecimal prices are invalid. updatePriceColor treats either case as
     * no change.
     */
    private boolean isInvalidPrice(BigDecimal value) {
        if (value == null) {
            return true;
        }
        if (value instanceof NBigDecimal) {
            if (((NBigDecimal) value).isNaN()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Visibility comes from SupportTradeOrderTextLinkShowEnable, but the text is hidden when the
     * matching UnSupport property contains OrderEnter. The five labels form one text. Indexes 1, 2
     * and 4, which are the QP risk exposure, point 2 and point 4 labels, become links, each in the
     * light link colour.
     */
    private void updateTextLink() {
        if (linkTextView != null) {
            Boolean visible = (Boolean) mvAppInstance.getCompanyProperty("SupportTradeOrderTextLinkShowEnable");
            if (visible) {
                String unSupport = (String) mvAppInstance.getCompanyProperty("SupportTradeOrderTextLinkShowEnable".concat("UnSupport"));
                if (!Utils.isNullOrEmpty(unSupport) && unSupport.contains("OrderEnter")) {
                    visible = false;
                }
            }
            linkTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
            linkTextView.setLinkText(
                    new String[]{
                            getLabelString("label_trading_point1"),
                            getLabelString("label_disclaimer_QPRelatedRiskExposure"),
                            getLabelString("label_trading_point2"),
                            getLabelString("label_trading_point3"),
                            getLabelString("label_trading_point4")
                    },
                    new int[]{1, 2, 4},
                    new int[]{
                            SkinEngineManager.getInstance().getColorByRscId("sys_link_font_light_color"),
                            SkinEngineManager.getInstance().getColorByRscId("sys_link_font_light_color"),
                            SkinEngineManager.getInstance().getColorByRscId("sys_link_font_light_color")
                    });
        }
    }

    /**
     * Resolves the MarketFling, falling back to the preferred market for null or UNKNOW, and
     * reconfigures the screen for it. VA markets get status MarketStatus_CT, an Open session, the
     * market image and the side tab with a single submit button. Fund also uses the submit button
     * and shows the code row. Fund and bond hide the order type row.
     */
    private void setMarketID(MarketID value) {
        if (value == null || value == MarketID.UNKNOW) {
            marketFling = mvAppInstance.getMarketFling(mvPreferenceInstance.getMarketID().getCode());
        } else {
            marketFling = mvAppInstance.getMarketFling(value.getCode());
        }
        orderTradeControlView.setMarket(mvCurrentAccCategory, marketFling);//设置MarketID初始化view

        // The market actually resolved can differ from the argument, so it is read back from
        // marketFling. A fling without a market ID stops the rest of the setup.
        value = marketFling.getMarketID();
        if (null == value) {
            return;
        }

        if (value.isVAMarket()) {
            internalMarketStatus = InternalMarketStatus.MarketStatus_CT;
            tradingSecStatus = TradingSecSessionStatus.Open;
        }

        if (marketImageView != null) {
            marketImageView.setVisibility(View.GONE);
            if (value.isVAMarket()) {
                marketImageView.setVisibility(View.VISIBLE);
                marketImageView.setImages(MarketIDExchange.getMarketDrawable(value));
            }
        }

        symbolCodeLayout.setVisibility(value == MarketID.FUND ? View.VISIBLE : View.GONE);
        mvPriceFormat = mvAppInstance.getPriceFormat(value, mvCurrentAccCategory);
        mvAmountFormat = mvAppInstance.getAmountFormat(value, mvCurrentAccCategory);
        mvAvgPriceFormat = mvAppInstance.getAvgPriceFormat(value, mvCurrentAccCategory);
        bidAskPageLayout.setAccountCategory(mvCurrentAccCategory);
        bidAskPageLayout.setMarketID(value);
        quoteDisclaimerLayout.setMarketID(mvCurrentAccCategory, value);
        quoteDisclaimerLayout.setQuoteType(MDSManager.getInstance().getQuoteType(mvCurrentAccCategory, marketFling.getMarketID()));
        sideTabLayout.setVisibility(value.isVAMarket() ? View.VISIBLE : View.GONE);
        submitButton.setVisibility((value == MarketID.FUND || value.isVAMarket()) ? View.VISIBLE : View.GONE);
        sideButtonLayout.setVisibility((value == MarketID.FUND || value.isVAMarket()) ? View.GONE : View.VISIBLE);
        orderTypeWrapper.setVisibility((value == MarketID.FUND || value == MarketID.BOND) ? View.GONE : View.VISIBLE);
        // The last update line is hidden when warning display is enabled for this account and
        // market and the market has a warning configured.
        lastUpdateTimeView.setVisibility(mvAppInstance.getMarketDataInfo(mvCurrentAccCategory, marketFling.getMarketID())
                .isWarningMarketEnable() && mvAppInstance.getMarketDataInfo(mvCurrentAccCategory, marketFling.getMarketID()).hasWarningByMarket(marketFling.getMarketID().getCode()) ? View.GONE : View.VISIBLE);
        // The GTD row is made visible first. updateGtdTimeInForceVisibility then decides the final
        // state from the category, the market and the time in force.
        gtdLayout.setVisibility(View.VISIBLE);
        updateGtdTimeInForceVisibility();
        timeInForceLayout.setVisibility((value.isVAMarket() || supportTimeInForce) ? View.VISIBLE : View.GONE);
        // IndexFutures and SecuritiesOptions accounts never show time in force, whatever the
        // market.
        if (mvCurrentAccCategory == AccountCategory.IndexFutures || mvCurrentAccCategory == AccountCategory.SecuritiesOptions) {
            timeInForceLayout.setVisibility(View.GONE);
        }

        initPosCasVcmView();
    }

    /**
     * Sends no request for the fund market, without a market ID or without an instrument.
     */
    private void requestQuote(boolean isDetail) {
        if (null != marketFling.getMarketID() && !Utils.isNullOrEmpty(instrumentCode) && marketFling.getMarketID() != MarketID.FUND) {
            inputOrderController.getQuote(mvCurrentAccCategory, marketFling.getMarketID(), instrumentCode, isDetail);
        }
    }

    /**
     * Sets the order type on the input view, then enables buy and sell from the type's per-side
     * flags, with close following the sell flag. The odd-lot note shows only for ODD_LOT_ORDER
     * with OrderOddLotDisplayEnable.
     */
    private void updateOrderTypeButtons(OrderType orderType) {
        if (orderTradeControlView.getOrderInputView() != null) {
            orderTradeControlView.getOrderInputView().setOrderType(orderType);
        }
        noteLayout.setVisibility(View.GONE);
        if (((boolean) mvAppInstance.getCompanyProperty("OrderOddLotDisplayEnable"))) {
            if (OrderType.ODD_LOT_ORDER == orderType) {
                noteLayout.setVisibility(View.VISIBLE);
            }
        }

        OrderTypeInfo orderTypeInfo = mvAppInstance.getOrderTypeInfo(orderType.identifier());

        if (null != orderTypeInfo) {
            buyButton.setEnabled(orderTypeInfo.getBSOrder(Side.BUY));
            sellButton.setEnabled(orderTypeInfo.getBSOrder(Side.SELL));
            closeButton.setEnabled(orderTypeInfo.getBSOrder(Side.SELL));
        }

        // 如果有个别市场只支持沽单...那么买入禁用掉
        if (WinvestConfig.getInstance().checkOnlySupportSellOrderType(orderType, marketFling.getMarketID().getCode())) {
            // The sell-only check runs last, so it overrides the per-side flags set above.
            buyButton.setEnabled(false);
        }
    }

    /**
     * Stops the old stream, then decides how much to reset. When the resolved instrument equals
     * the typed code, the input is kept. For example, typed A with instrument A keeps the fields,
     * while instrument "" or B resets them. Finally it requests symbol info for the typed code.
     */
    private void resubscribeQuote(boolean subscribeFull) {
        snapshotRequested = subscribeFull;
        MDSManager.getInstance().stopStreamQuote(mvCurrentAccCategory, marketFling.getMarketID(), instrumentCode, true);
        String symbolCode = inputSymbolCode;
        if (!Utils.isNullOrEmpty(instrumentCode) && symbolCode.equals(instrumentCode)) {
            resetInput(false);
        } else {
            resetInput(true);
            // These are set after resetInput has cleared both flags, so a new symbol starts ready
            // to prefill from its first nominal price.
            preFillPrice = true;
            quoteReceived = false;
        }
        if (!Utils.isNullOrEmpty(symbolCode)) {
            inputOrderController.getSymbolInfo(mvCurrentAccCategory, marketFling.getMarketID(), symbolCode);
        }
    }

    /**
     * Always tells the input view to reset, fully or partly according to isReset. A full reset
     * also drops the buy-all figures, optionally reloads the order type, GTD and time-in-force
     * settings, clears the prefill flags, hides and retracts the POS/CAS/VCM panel, and sets
     * quoteResp to null so streaming callbacks stop merging into it.
     */
    private void resetInput(boolean isReset) {
        if (orderTradeControlView.getOrderInputView() != null) {
            orderTradeControlView.getOrderInputView().reset(isReset);
        }

        if (isReset) {
            buyAllQty = null;
            buyAllFee = null;
            buyAllNetAmt = null;
            if (resetOrderTypeOnCode) {
                loadOrderTypes(marketFling.getMarketID());
                updateGtdVisibility(marketFling.getMarketID());
                // 重新分派一个默认支持的OrderType 调整其显示配置
                if (null != orderTypeFling) {
                    updateOrderTypeButtons(orderTypeFling.getOrderType());
                }
                updateGtdState(marketFling.getMarketID());
                updateTimeInForceList(marketFling.getMarketID());
            }
            preFillPrice = false;
            quoteReceived = false;
            if (null != posCasVcmLayout) {
                posCasVcmLayout.setVisibility(View.GONE);
                posCasVcmView.retract();
            }
            quoteResp = null;
        }
    }

    /**
     * Recomputes GTD visibility first. Then, for an order type that is not GTD in this market or
     * does not require GTD, it shows the day-order label. The picker icon stays visible only for
     * GTD-capable types, and INVISIBLE keeps its space in the layout.
     */
    private void updateGtdState(MarketID marketID) {
        updateGtdVisibility(marketID);
        OrderTypeTabInfo tabInfo = null;
        if (null != orderTypeFling) {
            tabInfo = mvAppInstance.getOrderTypeTabInfo(orderTypeFling.getOrderType().name());
        }
        if (null != tabInfo) {
            if (!tabInfo.isGTD(marketID) || !tabInfo.isGTDRequired()) {
                gtdText.setLabelID("label_day_order");
                gtdText.changeLanguage();
                gtdSelectImage.setVisibility(tabInfo.isGTD(marketID) ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    /**
     * When GTDOrder is on and the market supports GTD, the selectable dates are rebuilt from the
     * market's trade dates, the cached dialog is dropped and the first date is preselected. If the
     * current order type is not GTD here or does not require GTD, that selection is cleared again.
     * With no trade dates, gtdFling keeps its earlier value. Exceptions are printed, and the state
     * set up to that point stays.
     */
    private void updateGtdVisibility(MarketID marketID) {
        try {
            if (mvAppInstance.getOrderRequestInfoEnable("GTDOrder")) {
                gtdText.setEnabled(marketFling.getGTD());
                if (marketFling.getGTD()) { // 判断配置的是否支持GTD的功能
                    gtdSelectImage.setVisibility(View.VISIBLE);
                    if (gtdDialog != null) {
                        gtdDialog = null;
                    }
                    gtdDateList = new ArrayList();
                    List<Date> dates = RuntimeData.getInstance().getTradeDatesByMarket(marketID);
                    if (dates != null) {
                        for (Date date : dates) {
                            gtdDateList.add(new GtdFling(date));
                        }
                    }
                    if (!gtdDateList.isEmpty()) {
                        gtdFling = (GtdFling) gtdDateList.get(0);
                        updateGtdLabel();
                        OrderTypeTabInfo tabInfo = null;
                        if (null != orderTypeFling) {
                            tabInfo = mvAppInstance.getOrderTypeTabInfo(orderTypeFling.getOrderType().name());
                        }
                        if (null != tabInfo) {
                            if (!tabInfo.isGTD(marketID) || !tabInfo.isGTDRequired()) {
                                gtdFling = null;
                                gtdSelectImage.setVisibility(View.INVISIBLE);
                                gtdText.setLabelID("label_day_order");
                                gtdText.changeLanguage();
                            }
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
     * Only Securities accounts can show the GTD row, and VA markets hide it. When time in force is
     * supported, the row and its divider show only while DATE is the chosen type. For example, a
     * Securities account in a non-VA market with GTC selected hides both, and with DATE selected
     * shows both.
     */
    private void updateGtdTimeInForceVisibility() {
        if (mvCurrentAccCategory == AccountCategory.Securities) {
            gtdLayout.setVisibility(marketFling.getMarketID().isVAMarket() ? View.GONE : View.VISIBLE);
            timeInForceDivider.setVisibility((marketFling.getMarketID().isVAMarket() || !supportTimeInForce) ? View.GONE : View.VISIBLE);
            if (supportTimeInForce && (!marketFling.getMarketID().isVAMarket())) {
                if (timeInForceFling == null || timeInForceFling.getTimeInForceType() != TimeInForceType.DATE) {
                    gtdLayout.setVisibility(View.GONE);
                    timeInForceDivider.setVisibility(View.GONE);
                } else {
                    gtdLayout.setVisibility(View.VISIBLE);
                    timeInForceDivider.setVisibility(View.VISIBLE);
                }
            }
        } else {
            gtdLayout.setVisibility(View.GONE);
            timeInForceDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Returns only GTC when TimeInForceTypeInfo_Enable is off or when the configured list produces
     * nothing. Otherwise it maps the codes configured for this category, market and order type,
     * dropping unknown codes. For example, configured DAY, DATE and GTC for an order type without
     * GTD support give DAY and GTC.
     */
    public TimeInForceType[] genTimeInForceTypeArrByLocal(MarketID marketID) {
        if ((Boolean) WinvestConfig.getInstance().getCompanyProperty("TimeInForceTypeInfo_Enable")) {
            OrderType orderType = OrderType.UNKNOW;
            boolean supportGtd = false;
            if (orderTypeFling != null) {
                orderType = orderTypeFling.getOrderType();
                OrderTypeTabInfo tabInfo = WinvestConfig.getInstance()
                        .getOrderTypeTabInfo(orderType == null ? "" : orderType.name());
                // GTD support needs both the market's GTD flag and the order type's GTD setting
                // for this market.
                if (tabInfo != null && marketFling.getGTD()) {
                    supportGtd = tabInfo.isGTD(marketID);
                }
            }
            List<TimeInForceTypeInfo> typeInfoList = WinvestConfig.getInstance()
                    .getTimeInForceTypeInfoList(mvCurrentAccCategory, marketID.getCode(), orderType);
            List<TimeInForceType> typeList = new LinkedList<>();
            for (TimeInForceTypeInfo typeInfo : typeInfoList) {
                TimeInForceType type = TimeInForceType.getTimeInForceTypeByCode(typeInfo.getTypeCode());
                if (type == null) {
                    continue;
                }
                // DATE is only offered when the order type supports GTD
                if (TimeInForceType.DATE == type) {
                    if (supportGtd) {
                        typeList.add(type);
                    }
                    continue;
                }
                typeList.add(type);
            }
            // The result is never empty, which updateTimeInForceList relies on when it takes
            // element 0.
            TimeInForceType[] types = typeList.toArray(new TimeInForceType[typeList.size()]);
            return types.length <= 0 ? new TimeInForceType[]{TimeInForceType.GTC} : types;
        }
        return new TimeInForceType[]{TimeInForceType.GTC};
    }

    /**
     * Does nothing without an input view. The order is built only when the input view's validation
     * for the side passes. This activity is handed to the dialog, and its onAfterDismiss handles
     * ORDER_CONFIRM_DIALOG.
     */
    private void showOrderConfirm(Side side, boolean closePosition, String ptccReferenceID) {
        if (null == orderTradeControlView.getOrderInputView()) {
            return;
        }
        if (orderTradeControlView.getOrderInputView().vldEnterOrder(side)) {
            OrderInfoResp orderResp = newOrder(side, closePosition, ptccReferenceID);
            OrderDialogFactory.showOrderDialog(this, mvCurrentAccCategory, orderResp, this);
        }
    }

    /**
     * Sends a request only when logged in with an instrument and the needed inputs are non-zero.
     * For funds, a buy needs a price and a sell needs a quantity, so a fund sell of 100 units at
     * price 0 is still calculated. Other markets need both. setNetAmt clears calculating when the
     * answer arrives.
     */
    private void calculateNetAmt() {
        if (!Utils.isNullOrEmpty(instrumentCode) && isLogin()) {
            BigDecimal price = BigDecimal.ZERO;
            BigDecimal qty = BigDecimal.ZERO;
            if (orderTradeControlView.getOrderInputView() != null) {
                price = orderTradeControlView.getOrderInputView().getPrice();
                qty = orderTradeControlView.getOrderInputView().getQty();
            }

            if (marketFling.getMarketID() == MarketID.FUND) {
                if (side == Side.BUY && price.compareTo(BigDecimal.ZERO) == 0) {
                    return;
                } else if (side == Side.SELL && qty.compareTo(BigDecimal.ZERO) == 0) {
                    return;
                }
            } else {
                if (price.compareTo(BigDecimal.ZERO) == 0 || qty.compareTo(BigDecimal.ZERO) == 0) {
                    return;
                }
            }
            calculating = true;
            inputOrderController.calculatorAmtQty(false, mvCurrentAccCategory, currencyCode, marketFling.getMarketID(), side, orderTypeFling.getOrderType(), instrumentCode, price, qty, false);
        }
    }

    /**
     * Uses the same guards as calculateNetAmt. For funds, an empty OrderTypeFling is created when
     * none is selected, because the request reads an order type from it. It does not set
     * calculating, so it never blocks order clicks.
     */
    private void calculateFee() {
        if (!Utils.isNullOrEmpty(instrumentCode) && isLogin()) {
            BigDecimal price = BigDecimal.ZERO;
            BigDecimal qty = BigDecimal.ZERO;
            if (null != orderTradeControlView.getOrderInputView()) {
                price = orderTradeControlView.getOrderInputView().getPrice();
                qty = orderTradeControlView.getOrderInputView().getQty();
            }

            if (marketFling.getMarketID() == MarketID.FUND) {
                if (side == Side.BUY && price.compareTo(BigDecimal.ZERO) == 0) {
                    return;
                } else if (side == Side.SELL && qty.compareTo(BigDecimal.ZERO) == 0) {
                    return;
                }
                if (null == orderTypeFling) {
                    orderTypeFling = new OrderTypeFling();
                }
            } else {
                if (price.compareTo(BigDecimal.ZERO) == 0 || qty.compareTo(BigDecimal.ZERO) == 0) {
                    return;
                }
            }

            inputOrderController.orderPreview(false, mvCurrentAccCategory, "", currencyCode, marketFling.getMarketID(), side, orderTypeFling.getOrderType(), instrumentCode, price, qty);
        }
    }

    /**
     * Passes quoteResp, even when it is null, to the input view. With a quote present, it
     * refreshes the POS/CAS/VCM panel, the price and change texts and colours, the bid/ask view,
     * the status line and the disclaimer. It then takes the quote's symbol as instrumentCode and
     * its localized description as the short name.
     */
    private void updateQuoteDisplay() {
        if (orderTradeControlView.getOrderInputView() != null) {
            orderTradeControlView.getOrderInputView().setQuoteInfo(quoteResp);
        }

        if (quoteResp != null && quoteResp.getQuote() != null) {
            MdsQuoteInfoResp quoteInfo = this.quoteResp.getQuote();
            quoteInfo.setDenominator(priceDenominator);
            if (null != posCasVcmLayout) {
                boolean isPos = Utils.parseBoolean(quoteInfo.getIsPOS());
                boolean isCas = Utils.parseBoolean(quoteInfo.getIsCAS());
                boolean isVcm = Utils.parseBoolean(quoteInfo.getIsVCM());
                // The panel shows when any of the POS, CAS or VCM flags parses as true, and is
                // hidden otherwise.
                boolean shouldDisplayPosCasVcm = isPos || isCas || isVcm;
                posCasVcmLayout.setVisibility(shouldDisplayPosCasVcm ? View.VISIBLE : View.GONE);
                posCasVcmView.setQuoteInfo(quoteInfo);
            }
            // The raw last price is kept as the tag for the tap-to-fill action, separately from
            // its formatted text.
            lastPriceText.setTag(quoteInfo.getLastPrice());
            lastPriceText.setText(PriceQtyFormatter.formatPrice(quoteInfo.getLastPrice(), mvPriceFormat));
            lastPriceText.setContentDescription(String.format(getLabelString("talkback_current_price"), lastPriceText.getText()));
            // The change text is the formatted price change, a space, and then the percentage
            // string, both signed according to percentPlus.
            String percent = mvAppInstance.getCalcuFractionalPricePctChange(mvCurrentAccCategory, quoteInfo, percentPlus, precision);
            percent = String.format("%s %s", PriceQtyFormatter.formatPrice(Utils.trim(mvAppInstance.getCalcuFractionalPriceChange(mvCurrentAccCategory, quoteInfo)),
                    mvPriceFormat, false, false, percentPlus), percent);
            priceChangeText.setText(percent);
            priceChangeText.setContentDescription(AccessibilityUtils.formatPriceContentDesc(percent));
            updatePriceColor(quoteInfo.getLastPrice(), quoteInfo.getPrevClosePrice());
            bidAskPageLayout.setBidAskQuote(quoteInfo);

            updateMarketStatusText();

            // realType and isTradeSuspended are updated here before updateSymbolText draws the
            // status icon.
            int type = quoteInfo.getReal();
            quoteDisclaimerLayout.setQuoteType(marketFling.getMarketID(), type, DateUtility.formatDate(lastUpdateDate, "yyyy-MM-dd HH:mm:ss"));
            realType = type;
            isTradeSuspended = quoteInfo.getIsTradeSuspend();
            String quoteSymbolCode = quoteInfo.getSymbol();
            if (!Utils.isNullOrEmpty(quoteSymbolCode)) {
                instrumentCode = quoteSymbolCode;
            }
            String name = quoteInfo.getDesc(mvPreferenceInstance.getLanguage());
            if (!Utils.isNullOrEmpty(name)) {
                instrumentShortName = name;
            }
            updateSymbolText(realType, isTradeSuspended);
        }
    }

    /**
     * The sign of last minus previous close selects the colour and the arrow drawable. Invalid
     * prices or a zero previous close give a sign of 0: the colour for 0 and no arrow. For
     * example, last 10.2 against previous 10.0 gives 1, and 9.8 gives -1.
     */
    private void updatePriceColor(BigDecimal lastPrice, BigDecimal prevClosePrice) {
        // 非法的 当成ZERO计算
        Drawable background = null;
        int signum = 0;
        if (!isInvalidPrice(lastPrice) && !isInvalidPrice(prevClosePrice)) {
            if (prevClosePrice.compareTo(BigDecimal.ZERO) != 0) {
                signum = lastPrice.compareTo(prevClosePrice);
                if (signum != 0) {
                    int image = mvPreferenceInstance.getRiseFallImage(new BigDecimal(signum));
                    background = getResources().getDrawable(image, getTheme());
                }
            }
        }

        int color = mvPreferenceInstance.getRiseFallColor(new BigDecimal(signum));
        priceChangeText.setTextColor(color);
        lastPriceText.setTextColor(color);
        lastPriceText.setCompoundDrawablesRelativeWithIntrinsicBounds(background, null, null, null);
    }

    /**
     * Builds the text as code, name and two trailing spaces, with the code coloured and the status
     * icon drawn as an ImageSpan over the final space. Suspension takes precedence over delay. For
     * example, with code 700 and name X the text has 7 characters: the colour covers 0 to 3 and
     * the icon covers index 6. For the fund market the code goes to its own view and only the
     * uncoloured name stays.
     */
    private void updateSymbolText(int quoteType, boolean suspend) {
        MarketID marketID = mvPreferenceInstance.getMarketID();
        if (null != marketFling) {
            marketID = marketFling.getMarketID();
        }

        String symbolStr = AppUtils.formatSymbolCode(marketID, inputSymbolCode, false);

        String nameStr = instrumentShortName;

        symbolStr = Utils.trim(symbolStr, true);
        nameStr = Utils.trim(nameStr, true);

        Drawable img = null;
        String contentDescription = "";
        // English uses separate icon assets for the suspended and delayed markers.
        boolean isENLanguage = mvLanguageManager.getCurrentLanguageID().equals("en_US");
        if (suspend) {
            img = SkinEngineManager.getInstance().getDrawable(isENLanguage ? "icon_susp_en" : "icon_susp");
            contentDescription = getLabelString("label_trade_status_suspended");
        } else if (quoteType == 0) {
            img = SkinEngineManager.getInstance().getDrawable(isENLanguage ? "icon_delay_en" : "icon_delay");
            contentDescription = getLabelString("label_quote_delay");
        }

        int codeColor = SkinEngineManager.getInstance().getColorByRscId("stock_code_font_color");
        if (contrastFontColor) {
            codeColor = SkinEngineManager.getInstance().getColorByRscId("sys_font_color");
        }
        String symbolNamesText = String.format("%s %s  ", symbolStr, nameStr);
        boolean supportColor = true;
        if (marketID != null && marketID == MarketID.FUND) {
            symbolCodeText.setTextColor(codeColor);
            symbolCodeText.setText(symbolStr);
            symbolNamesText = String.format("%s  ", nameStr);
            supportColor = false;
        }

        SpannableStringBuilder builder = new SpannableStringBuilder(symbolNamesText);

        if (supportColor) {
            builder.setSpan(new ForegroundColorSpan(codeColor), 0, symbolStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (img != null) {
            img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());
            builder.setSpan(new ImageSpan(img, ImageSpan.ALIGN_CENTER), symbolNamesText.length() - 1,
                    symbolNamesText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        symbolNameText.setText(builder);
        symbolNameText.setContentDescription(nameStr + "," + contentDescription);
    }

    /**
     * A null selection or an entry without a date shows the day-order label. Otherwise the date
     * string is shown, unless CurrentTradeDate is on and the date is the market's current trade
     * date, in which case it reads as a day order as well.
     */
    private void updateGtdLabel() {
        if (gtdFling != null) {
            if (gtdFling.getDate() == null) {
                gtdText.setLabelID("label_day_order");
                gtdText.changeLanguage();
            } else {
                String orderDesc = gtdFling.getDateString();
                gtdText.setLabelID(orderDesc);
                gtdText.setText(orderDesc);
                // 选中的日期为当前交易日时显示DAY ORDER
                if (mvAppInstance.getOrderRequestInfoEnable("CurrentTradeDate")) {
                    Date current = gtdFling.getDate();
                    Date tradeDate = RuntimeData.getInstance().getCurrentTradeDate(marketFling.getMarketID());
                    Calendar currentDate = Calendar.getInstance();
                    currentDate.setTime(tradeDate);
                    Calendar tempDate = Calendar.getInstance();
                    tempDate.setTime(current);
                    if (Utils.sameDate(currentDate, tempDate)) {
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
     * Merges best bid/ask levels into the existing queue list. A null or empty current queue takes
     * the update. An update with at least as many levels replaces everything. A shorter one
     * overwrites only the top levels, so 10 current levels and a 1-level update change level 0 and
     * keep levels 1 to 9. A null or empty update leaves the queue as it is.
     */
    private List mergeQueue(List sourceQueue, List targetQueue) {
        List result = sourceQueue;
        if (null == result) {
            result = new ArrayList();
        }
        if (!Utils.isNullOrEmpty(targetQueue)) {
            if (result.isEmpty()) {
                result.addAll(targetQueue);
            } else {
                // The current list object is cleared and refilled rather than replaced, so the
                // quote keeps the same list instance.
                if (targetQueue.size() >= result.size()) {
                    result.clear();
                    result.addAll(targetQueue);
                } else {
                    // 只覆盖前面的档位
                    for (int i = 0; i < targetQueue.size(); i++) {
                        result.set(i, targetQueue.get(i));
                    }
                }
            }
        }
        return result;
    }

    /**
     * The PTCC step applies only where the configuration requires it for this market and side.
     * Otherwise the confirm dialog opens directly, with an empty reference ID.
     */
    protected void toDoSend(MarketID marketID) {
        if (WinvestConfig.getInstance().checkSupportPTCC(marketID, pendingSide, false)) {
            doFundPTCC(marketID);
        } else {
            showOrderConfirm(pendingSide, closePosition, "");
        }
    }

    /**
     * With agreement given and a valid check result, the order continues with the returned
     * reference ID. Otherwise the PTCC web page opens under this screen's function code, and its
     * result resumes the flow through setMessage.
     */
    @Override
    public void setExtPTCCCheckingResult(ExtPTCCCheckingResp extPTCCCheckingResp, boolean isAgree, String fundType) {
        if (isAgree && mvAppInstance.checkPTCCResultValid()) {
            showOrderConfirm(pendingSide, closePosition, extPTCCCheckingResp.getReferenceID());
        } else {
            Logr.d("will open PTCC web link");
            String url = EventUriManager.parseFundsPTCCUrl(marketFling.getMarketID().getCode(), instrumentCode);
            openWebView(mvFunctionCode, "", url, false);
        }
    }

    /**
     * Does nothing until a time-in-force option exists. It refreshes the GTD row afterwards,
     * because that row depends on whether DATE is chosen.
     */
    private void updateTimeInForceLabel() {
        if (timeInForceFling == null) return;
        timeInForceText.setText(getLabelString(timeInForceFling.getFlingLabelID(), marketFling.getMarketID()));
        updateGtdTimeInForceVisibility();
    }

    /**
     * Rebuilds the options for the current order type and market, and always selects the first,
     * discarding any earlier choice.
     */
    private void updateTimeInForceList(MarketID marketID) {
        TimeInForceType[] types = genTimeInForceTypeArrByLocal(marketID);
        timeInForceFlingList = new ArrayList();
        for (TimeInForceType type : types) {
            if (type != null) {
                TimeInForceFling fling = new TimeInForceFling();
                fling.setTimeInForceType(type);
                fling.setFlingLabelID(type.getLabelID());
                fling.setFlingCode(type.getCode());
                timeInForceFlingList.add(fling);
            }
        }
        timeInForceFling = (TimeInForceFling) timeInForceFlingList.get(0);
        updateTimeInForceLabel();
    }

    /**
     * A stock search replaces this screen. The screen finishes and starts a new one with the
     * search argument, and the search is always reported as handled.
     */
    @Override
    public boolean onAfterSearchStock(ActivityLaunchArgument argument) {
        if (!isFinishing()) {
            finish();
            startActivity("200007", argument);
        }
        return true;
    }

    /**
     * Receives the results of the dialogs and popups this screen opens and acts on each by its
     * dialog type.
     */
    @Override
    public void onAfterDismiss(DialogType dialogType, Object object) {
        super.onAfterDismiss(dialogType, object);

        if (DialogType.ORDER_TYPE_SELECTOR_DIALOG == dialogType) {
            final OrderTypeFling selected = (OrderTypeFling) object;
            // An alerting odd-lot type first needs the disclaimer. Confirming selects it, and
            // cancelling falls back to the first loaded type, or keeps the current one when the
            // list is empty. Other alerting types show their message and are selected at once,
            // without waiting for the alert to close.
            if (selected.isAlert()) {
                if (selected.getOrderType() == OrderType.ODD_LOT_ORDER) {
                    showDisclaimerWebView("OrderTypeToOddOrderDisclaimerInfo",
                            Utils.trim(getLabelString("label_disclaimer_dialog_title")),
                            new OnConfirmListener() {
                                @Override
                                public void onConfirmListener() {
                                    selectOrderType(selected);
                                }
                            },
                            new OnCancelsListener() {
                                @Override
                                public void onCancelListener() {
                                    selectOrderType((orderTypeList != null && orderTypeList.size() > 0) ? (OrderTypeFling) orderTypeList.get(0) : orderTypeFling);
                                }
                            });
                    return;
                } else {
                    CustomDialog.alert(this, mvLanguageManager.getLabel(selected.getAlertLabelID()), mvLanguageManager.getLabel("label_ok"), new OnConfirmListener() {
                        @Override
                        public void onConfirmListener() {

                        }
                    });
                }
            }
            selectOrderType(selected);
        } else if (DialogType.GTD_SELECTOR_DIALOG == dialogType) {
            // A chosen entry without a date passes an empty validity value to the input view.
            gtdFling = (GtdFling) object;
            updateGtdLabel();
            if (orderTradeControlView.getOrderInputView() != null) {
                orderTradeControlView.getOrderInputView().setValidityGTDValue(gtdFling.getDate() == null ? "" : gtdFling.getDateString());

            }
        } else if (DialogType.ORDER_CONFIRM_DIALOG == dialogType) {
            // After a successful order, the result screen opens with the response and the current
            // currency. The stream is stopped, the input fully reset, and setCurrencyCode run
            // again to refresh the balances. A failed order leaves the screen as it was.
            if (null != object && object instanceof EnterOrderResp) {
                EnterOrderResp resp = (EnterOrderResp) object;
                if (resp.getIsSuccess()) {
                    resp.setCurrencyID(currencyCode);
                    ActivityLaunchArgument argument = new ActivityLaunchArgument(resp);
                    argument.setArgumentType(mvCurrentAccCategory.getCode());
                    startActivity("120002", argument);

                    MDSManager.getInstance().stopStreamQuote(mvCurrentAccCategory, marketFling.getMarketID(), instrumentCode, true);
                    resetInput(true);
                    setCurrencyCode(currencyCode);
                }
            }
        } else if (dialogType == DialogType.TYPE_SELECTOR_DIALOG) {
            if (null != object && object instanceof TimeInForceFling) {
                TimeInForceFling fling = (TimeInForceFling) object;
                // Only a different type replaces the selection and refreshes the label and GTD
                // row.
                if (fling.getTimeInForceType() != timeInForceFling.getTimeInForceType()) {
                    timeInForceFling = fling;
                    updateTimeInForceLabel();
                }
            }
        }
    }

    /**
     * Applies a chosen order type: button states, price reset to the displayed last price, the
     * label, the GTD state and a rebuilt time-in-force list. A null selection is stored and
     * nothing else happens.
     */
    private void selectOrderType(OrderTypeFling selectedPos) {
        orderTypeFling = selectedPos;
        if (orderTypeFling == null) return;
        updateOrderTypeButtons(orderTypeFling.getOrderType());
        Object price = lastPriceText.getTag();
        if (orderTradeControlView.getOrderInputView() != null) {
            if (price instanceof BigDecimal) {
                orderTradeControlView.getOrderInputView().setPrice((BigDecimal) price);
            }
        }

        // In HKEX, limit, OCO and stop orders get the preset suffix appended to their label.
        if (marketFling.getMarketID() == MarketID.HKEX && (orderTypeFling.getOrderType() == OrderType.LIMIT_ORDER || orderTypeFling.getOrderType() == OrderType.OCO_ORDER
                || orderTypeFling.getOrderType() == OrderType.STOP_ORDER)) {
            String orderName = getLabelString(orderTypeFling.getFlingLabelID(), marketFling.getMarketID()).concat(getLabelString("label_ordertype_preset"));
            orderTypeText.setText(orderName);
        } else {
            orderTypeText.setText(getLabelString(orderTypeFling.getFlingLabelID(), marketFling.getMarketID()));
        }

        updateGtdState(marketFling.getMarketID());
        updateTimeInForceList(marketFling.getMarketID());
    }

    // 只有期货账户显示平仓按钮
    private void setTimeInForceVisibility(boolean isAuctionChecked, boolean overOneHundredValue) {
        if (mvCurrentAccCategory == AccountCategory.IndexFutures) {
            closeButton.setVisibility(isAuctionChecked ? View.VISIBLE : View.GONE);
            closeButton.setEnabled(overOneHundredValue);
        } else {
            closeButton.setVisibility(View.GONE);
        }
    }
}
