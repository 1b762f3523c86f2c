/*
 * Lets the user change an existing order from a market screen, while also offering a separate
 * enter-order path. setMarket reads the OrderInfoResp from the launch argument and takes its
 * symbol, market, currency and side. Data callbacks forward quotes, formats, lot size, buying
 * power and balances into the order input view and the bid/ask layout. Edits in the input view
 * arrive at onOrderInputChanged, which asks mvController for amounts, and the results return
 * through setNetAmt, setMaxBuy and setFeesAmount. The button's checks lead to a ModifyOrder
 * dialog; a successful ModifyOrderResp in onAfterDismiss finishes the activity. findViewById must
 * run before changeTheme, setListener or the setters, which use the views it stores without
 * checks.
 */
package ttl.android.winvest.ui.order.activity;

import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.MsgMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.custom_control.TabLayoutInfo;
import ttl.android.winvest.custom_control.ttlQuoteDisclaimerLayout;
import ttl.android.winvest.custom_control.ttlRadioTabView;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.DividendEnumType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.OrderConfirmType;
import ttl.android.winvest.model.enums.OrderInputType;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.enums.ServerChannelGroup;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.enums.TradeCommand;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.WebViewDataBean;
import ttl.android.winvest.model.ui.admin.ExtPTCCCheckingResp;
import ttl.android.winvest.model.ui.balance.AccountBalanceInfo;
import ttl.android.winvest.model.ui.balance.BalanceDetailsInfo;
import ttl.android.winvest.model.ui.config.MarketFling;
import ttl.android.winvest.model.ui.fno.CommodityInfo;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.order.InstrumentInfoResp;
import ttl.android.winvest.model.ui.order.ModifyOrderResp;
import ttl.android.winvest.model.ui.order.OrderConfirmResp;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.InstrumentCacheManager;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.event.EventUriManager;
import ttl.android.winvest.ui.market.BidAskDetailQuoteLv2Listener;
import ttl.android.winvest.ui.market.BidAskPageSimpleLayout;
import ttl.android.winvest.ui.market.BidAskQueueItemClickListener;
import ttl.android.winvest.ui.order.OrderDialogFactory;
import ttl.android.winvest.ui.order.orderUI.AbsInputOrderView;
import ttl.android.winvest.ui.order.orderUI.IOrderInputTypeListener;
import ttl.android.winvest.ui.order.orderUI.ttlMarketOrderTradeControlView;
import ttl.android.winvest.ui.order.trade.AbsTradeByMarketFragment;

public class SimpleModifyOrderByMarketFragment extends AbsTradeByMarketFragment implements IOrderInputTypeListener {
    /**
     * The order being modified, taken from the launch argument in setMarket; onReferenceAmount
     * compares its price times quantity with the new amount.
     */
    private OrderInfoResp mvOrderInfo;
    private MarketID mvMarketID;
    /**
     * Starts true; whenever it is false, setNetAmt and setMaxBuy set it back to true and run the
     * calculation again instead of showing the result they received.
     */
    private boolean mvChkCalculateMaxBuy = true;
    private ttlLinearLayout mvLLShowMarketDepth;
    private ttlTextView mvTxtShowMarketDepth;
    private BidAskPageSimpleLayout mvBidPageLayout;
    /**
     * The side used for validation, calculations and button styling; the tab, setBS and the loaded
     * order can all replace it.
     */
    private Side mvSide = Side.BUY;
    private ttlRadioTabView mvBuySellTab;
    private ttlMarketOrderTradeControlView mvOrderView;
    private ttlTextView mvBtnBS;
    /**
     * Default currency until setMarket takes the currency of the order's market; it is used for
     * amount requests, picking the balance entry and the button label.
     */
    private String mvCurrencyCode = "HKD";
    /**
     * Set when onOrderInputChanged asks for a calculation, and cleared when setNetAmt or setMaxBuy
     * applies a result.
     */
    private boolean mvCalculateNetAmt = false;
    private TreeMap<String, AccountBalanceInfo> mvAccountBalanceInfoMap;
    /**
     * Balance entry for mvCurrencyCode; a later setAccountBalanceInfos call with no matching key
     * leaves the earlier entry in place.
     */
    private AccountBalanceInfo mvBalanceInfo = null;
    private ttlQuoteDisclaimerLayout mvLayoutDisclaimer;
    /**
     * Buy and sell availability as last reported through onBSEnableChanged.
     */
    private boolean mvChkBuy = true;
    private boolean mvChkSell = true;
    /**
     * Quantity last sent with CalculateMaxQty; setMaxBuy sends it again when it repeats that
     * calculation.
     */
    private BigDecimal mvMaxQty;

    /**
     * Funds that need a PTCC check for this market and side go through the remote check first;
     * every other case opens the enter-order dialog straight away with an empty reference ID.
     */
    protected void toDoSend(MarketID marketID) {
        if (WinvestConfig.getInstance().checkSupportPTCC(marketID, mvSide, false)) {
            doFundPTCC(marketID);
        } else {
            showEnterOrderDialog(mvSide, mvClosePosition, "");
        }
    }

    protected void doFundPTCC(MarketID marketID) {
        // The check uses the current sub trading account; the outcome is handled in
        // setExtPTCCCheckingResult.
        String mvAccountID = LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentSubTradingAccID(false);

        mvMarketStatusQueryController.extPTCCChecking(mvAccountID, mvSymbolCode, marketID.getCode());

    }

    /**
     * Shows the enter-order dialog for a message with a WebViewDataBean whose send target tag
     * equals mvFunctionCode. The page opened from setExtPTCCCheckingResult carries that same tag.
     * A String in the second argument value becomes the PTCC reference ID, and any other value
     * gives an empty ID.
     */
    public void setMessage(IMessage message) {
        if (message.getMessageType() == MessageType.TO_FRAGMENT_ARGUMENT) {
            try {
                if (message.getMessageObject() instanceof ActivityLaunchArgument && message.getMessageObject() != null) {
                    ActivityLaunchArgument mvArgument = (ActivityLaunchArgument) message.getMessageObject();
                    if (mvArgument.getArgumentValue() instanceof WebViewDataBean && mvArgument.getArgumentValue() != null) {
                        WebViewDataBean mvWebViewDataBean = (WebViewDataBean) mvArgument.getArgumentValue();
                        if (mvFunctionCode.equals(mvWebViewDataBean.getSendTargetTag())) {
                            showEnterOrderDialog(mvSide, mvClosePosition, mvArgument.getArgumentValue2() instanceof String && mvArgument.getArgumentValue2() != null ? (String) mvArgument.getArgumentValue2() : "");
                        }
                    }

                }
            } catch (Exception e) {
                // Errors from casting or building the dialog are only printed, so a bad message
                // simply does nothing.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void afterSubmit(UIModelBase model) {
        // The loading dialog from beforeSubmit is hidden for every response, including a null
        // model.
        hideDialog();

        if (model != null) {
            if(model.getResponseStatus() != ResponseStatus.Success){
                // The only error shown here is a failed quote response that has a message mode
                // other than Non and a non-empty message; other failures are silent at this point.
                if (model instanceof MdsQuoteResp && model.getMsgMode() != MsgMode.Non && !Utils.isNullOrEmpty(model.getErrorMessage())) {
                    ToastUtils.showToast(model.getErrorMessage());
                }
            }
        }
    }

    @Override
    public void beforeSubmit() {
        showLoadingDialog();
    }

    @Override
    public void findViewById() {
        super.findViewById();

        mvLLShowMarketDepth = (ttlLinearLayout) findViewById(R.id.llShowMarketDepth);
        mvTxtShowMarketDepth = (ttlTextView) findViewById(R.id.txtShowMarketDepth);
        mvBidPageLayout = (BidAskPageSimpleLayout) findViewById(R.id.bidAskLayout);
        // The bid/ask layout needs the hosting activity, so the cast requires mActivity to be a
        // BaseNewActivity.
        mvBidPageLayout.setBaseActivity((BaseNewActivity) mActivity);

        ttlTextView mvTvQueryMeter = (ttlTextView) findViewById(R.id.txtQuoteMeterCount);
        mvBidPageLayout.setQueryQuoteTimesView(mvTvQueryMeter);

        mvBuySellTab = (ttlRadioTabView) findViewById(R.id.rbnBuySell);

        mvOrderView = (ttlMarketOrderTradeControlView) findViewById(R.id.orderViewControl);
        mvOrderView.setActivity(mActivity);

        mvBtnBS = (ttlTextView) findViewById(R.id.btnBS);
        mvLayoutDisclaimer = (ttlQuoteDisclaimerLayout) findViewById(R.id.layoutQuoteDisclaimer);

        // The button stays disabled until onReferenceAmount sees an amount that is non-zero and
        // differs from the original order value.
        mvBtnBS.setEnabled(false);
        changeTheme();
        resetBSTheme();

        // Tab index 0 is buy and 1 is sell; setBS selects tabs by that same order.
        List<TabLayoutInfo> mvTabLayoutInfos = new ArrayList<TabLayoutInfo>();
        mvTabLayoutInfos.add(new TabLayoutInfo("label_buy", Side.BUY));
        mvTabLayoutInfos.add(new TabLayoutInfo("label_sell", Side.SELL));
        mvBuySellTab.setTabTexts(mvTabLayoutInfos);
    }

    public void changeTheme() {
        mvBuySellTab.setItemBackgroundDrawableResID("bg_left_tab_item_theme_buysell", "bg_middle_tab_item_theme_buysell", "bg_right_tab_item_theme_buysell");
        mvBuySellTab.setTabFontNormalColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));
        mvBuySellTab.setTabFontSelectedColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        mvBuySellTab.setItemTextSize(mContext.getResources().getDimensionPixelSize(R.dimen.sp_13));
        mvBuySellTab.setItemPadding(Utils.dip2px(mContext, 8f));
        mvBuySellTab.setItemLeftRightPadding(Utils.dip2px(mContext, 16f));


        // Restyles the tab, depth header, order input section and button from skin resource IDs,
        // and it needs every view that findViewById stores.
        mvLLShowMarketDepth.setBackgroundColorRscID("detail_quote_bg");
        ttlLinearLayout mvMarketDepthLayout = mvBidPageLayout.getMarketDepthLayout();
        if (mvMarketDepthLayout != null) {
            mvMarketDepthLayout.setBackgroundColorRscID("sys_section_bg_color");
            mvMarketDepthLayout.onThemeChanged();
        }

        mvTxtShowMarketDepth = (ttlTextView) findViewById(R.id.txtShowMarketDepth);
        mvTxtShowMarketDepth.setTextColorRscID("sys_font_sub_color");
        // The tag is set to 1 before toggling, so each theme change leaves the market depth hidden
        // with tag 0.
        mvTxtShowMarketDepth.setTag(1);
        toggleMarketDepth();


        ((ttlTextView) findViewById(R.id.divider)).setBackgroundColorRscID("sys_separate_bg_color");

        ttlLinearLayout mvLayoutOrderInput = (ttlLinearLayout) findViewById(R.id.layoutOrderInput);
        mvLayoutOrderInput.setBackgroundColorRscID("sys_section_bg_color");

        mvBtnBS.setTextColorRscID("sys_comment_btn_font_color");
        mvBtnBS.setBackgroundDrawableResID("bg_btn_radius_theme");

        mvLayoutOrderInput.onThemeChanged();
        mvLayoutOrderInput.changeLanguage();


    }

    /**
     * Sends the current side to the input view before it restyles the button. The input view is
     * updated even when the button isn't ready, and the button background is picked per side from
     * preferences.
     */
    private void resetBSTheme() {
        Side mvCurrentSide = mvSide;

        if (mvOrderView != null) {
            if (mvOrderView.getOrderInputView() != null) {
                mvOrderView.getOrderInputView().setSide(mvCurrentSide);
            }
        }

        if (mvBtnBS == null) {
            return;
        }

        // Each side has its own background drawable ID in preferences.
        String mvBackgroundDrawableID = mvPreferenceInstance.getBuySellBGDrawableBySide(mvCurrentSide);

        mvBtnBS.setBackgroundDrawableResID(mvBackgroundDrawableID);
        mvBtnBS.onThemeChanged();

    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_simple_modify_order_by_market;
    }

    @Override
    public void initData() {
        super.initData();
        // A non-empty argument type replaces the account category that the base class chose.
        if (mvArgumentValue != null && !Utils.isNullOrEmpty(mvArgumentValue.getArgumentType())) {
            mvCurrentAccCategory = AccountCategory.getAccountCategory(mvArgumentValue.getArgumentType());
        }
    }

    @Override
    public void onBSEnableChanged(boolean isBuyEnable, boolean isSellEnable) {
        mvChkBuy = isBuyEnable;
        mvChkSell = isSellEnable;
    }

    @Override
    public void setListener() {
        super.setListener();
        mvTxtShowMarketDepth.setOnClickListener(this);
        mvBtnBS.setOnClickListener(this);
        // Changing the tab updates the side, lets the bid/ask layout redo its side-dependent data,
        // and restyles the button; tab data that isn't a Side is ignored.
        mvBuySellTab.setRadioTabCheckedListener(new ttlRadioTabView.RadioTabClickListener() {
            @Override
            public void onTabClick(Object tabInfo, int index) {
                if (tabInfo != null && tabInfo instanceof Side) {
                    mvSide = (Side) tabInfo;
                    mvBidPageLayout.updateChangeDataBySideChange(mvSide);
                    resetBSTheme();
                }
            }
        });

        mvOrderView.setOrderInputChangedListener(this);
        mvBidPageLayout.refreshQuoteMeter();
        // Tapping a queue row copies only its price into the input; the row's side doesn't change
        // mvSide.
        mvBidPageLayout.setQueueItemClickListener(new BidAskQueueItemClickListener() {
            @Override
            public void onQueueItemClickListener(Side side, BigDecimal price) {
                if (mvOrderView != null && mvOrderView.getOrderInputView() != null) {
                    mvOrderView.getOrderInputView().setPrice(price);
                }
            }
        });

        mvBidPageLayout.setDetailQuoteLv2Listener(new BidAskDetailQuoteLv2Listener() {
            @Override
            public void onChangedQueueState(boolean isScroll) {

            }

            @Override
            public void onDetailQuoteRefresh(boolean requestStream) {
                // A depth refresh from the bid/ask layout becomes a quote request, which is
                // skipped until market and symbol are known.
                requestQuote(requestStream);
            }
        });

    }

    /**
     * The button checks run in order: login, then a symbol, then no amount calculation in flight.
     * Only after all three does it show the modify dialog, or query sign-agreement status for
     * markets that support an agreement.
     */
    @Override
    public void onClickEvent(View view) {
        super.onClickEvent(view);
        int mvViewId = view.getId();
        if (mvViewId == R.id.btnBS) {
            if (!isLogin()) {
                if (mActivity != null && mActivity instanceof BaseNewActivity) {
                    ((BaseNewActivity) mActivity).showLoginAlert(getLabelString("SYSTEM0114"));
                }
                return;
            }

            if (Utils.isNullOrEmpty(mvSymbolCode)) {
                ToastUtils.showToast(getLabelString("INPUTORDER005"));
                return;
            }

            // A click during a calculation is dropped, so the dialog never uses an amount that is
            // still pending.
            if (mvCalculatingAmtQty) {
                return;
            }

            MarketID mvCurrMarketID = mvCurrentMarketFling.getMarketID();
            if (mvAppInstance.isSupportAgreement(mvCurrMarketID)) {
                mvMarketStatusQueryController.queryMarketSignAgreement(mvCurrMarketID, false);
            }else{
                showModifyOrderDialog();
            }


        }else if(view.getId() == R.id.txtShowMarketDepth){
            // Toggles only when the layout reports a quote queue, and then refreshes the queue
            // with true when the depth has just become visible (tag 1).
            if (mvBidPageLayout.checkQuoteQueue()) {
                toggleMarketDepth();
                boolean isRefreshDetailQuoteLv2 =1 == (Integer) mvTxtShowMarketDepth.getTag() ?  true:false;
                mvBidPageLayout.onRefreshBidAskQueue(isRefreshDetailQuoteLv2);
            }
        }
    }

    private OrderType getSelectedOrderType() {
        return (mvOrderView != null && mvOrderView.getOrderInputView() != null) ? mvOrderView
                .getOrderInputView().getOrderType() : null;
    }

    @Override
    public void onReferenceAmount(BigDecimal mvAmt) {
        String mvStoreAmt = FormatManager.PriceQtyFormatter.formatDecimal(mvAmt, mvAmountFormat);
        String mvText;
        Side mvSideTmp = mvSide;
        mvBtnBS.setEnabled(!(mvAmt.compareTo(new BigDecimal(0)) == 0 || mvAmt.compareTo(mvOrderInfo.getPrice().multiply(mvOrderInfo.getQty())) == 0));
        // A side that is neither BUY nor SELL gives an empty label.
        mvText = mvSideTmp == Side.BUY ? getLabelString("label_modify_buy") :
                mvSideTmp == Side.SELL ? getLabelString("label_modify_sell") : "";


        if (BigDecimal.ZERO.compareTo(mvAmt) < 0) {
            mvText = String.format("%s %s %s", Utils.trim(MarketIDExchange.getCurrencyBy(mvCurrencyCode)), mvStoreAmt, mvText);
        }

        mvBtnBS.setText(mvText);
    }

    @Override
    public void setCurrencyCode(String currencyCode) {
        if (mvOrderView != null && mvOrderView.getOrderInputView() != null) {
            mvOrderView.getOrderInputView().setCurrencyCode(currencyCode);
        }

        MarketID mvMarketID = mvCurrentMarketFling.getMarketID();

        if(mvCurrentAccCategory .getChannelGroup() == ServerChannelGroup.FNOChannel){
            mvController.getFnoCashBalance(mvCurrentAccCategory);
        }else{
            mvController.getBuyingPower(mvMarketID, currencyCode, mvSymbolCode);
        }
    }

    @Override
    public void setNetAmt(BigDecimal netAmt) {
        mvCalculatingAmtQty = false;
        if (!mvChkCalculateMaxBuy) {
            mvChkCalculateMaxBuy = true;
            calculateNetAmt();

        } else {
            mvCalculateNetAmt = false;
            if (mvOrderView.getOrderInputView() != null) {
                mvOrderView.getOrderInputView().setNetAmt(netAmt);
            }
        }
    }

    @Override
    public void setMaxBuy(BigDecimal maxQty) {
        mvCalculatingAmtQty = false;
        if (!mvChkCalculateMaxBuy) {
            mvChkCalculateMaxBuy = true;
            onOrderInputChanged(OrderInputType.CalculateMaxQty, mvMaxQty);

        } else {
            mvCalculateNetAmt = false;
            if (mvOrderView.getOrderInputView() != null) {
                mvOrderView.getOrderInputView().setMaxQty(maxQty);
            }
        }
    }

    @Override
    public void setBS(Side side) {
        this.mvSide = side;
        if (mvBuySellTab != null) {
            // SELL selects tab 1 and every other side selects tab 0.
            mvBuySellTab.setTabSelected(side == Side.SELL ? 1 : 0);
        }
        resetBSTheme();
    }

    @Override
    public void setFeesAmount(String currencyCode, BigDecimal ttlFees, BigDecimal ttlAmt) {
        if (mvOrderView != null && mvOrderView.getOrderInputView() != null) {
            // Only the total amount goes to the input view; ttlFees is not passed on.
            mvOrderView.getOrderInputView().setFeeAmt(currencyCode, ttlAmt);
        }
    }

    @Override
    public void setInstrumentCode(String instrumentCode, String instrumentName, String underlyingCode) {
        super.setInstrumentCode(instrumentCode, instrumentName, underlyingCode);

        // For securities options, the series' underlying is looked up and its stock instrument
        // info is fetched asynchronously. On success it updates mvPrimaryCurrencyID and the
        // underlying lot size.
        if (mvCurrentAccCategory == AccountCategory.SecuritiesOptions) {
            CommodityInfo mvCommodityInfo = RuntimeData.getInstance().getCommodityInfoBySeriesID(mvSymbolCode);
            String mvUnderlying = mvCommodityInfo != null ? mvCommodityInfo.getUnderlying() : "";
            if (!Utils.isNullOrEmpty(mvUnderlying)) {
                InstrumentCacheManager.getInstance().getInstrumentInfo(ServerChannel.Stock, mvCurrentMarketFling.getMarketID(), mvUnderlying, new RequestCallback() {
                    @Override
                    protected void onSuccess(UIModelBase pModel) {
                        if (WinvestServicesValidatorManager.isSuccessStatus(pModel)) {
                            InstrumentInfoResp mvInstrumentInfoResp = (InstrumentInfoResp) pModel;

                            if (!Utils.isNullOrEmpty(mvInstrumentInfoResp.getPrimaryCurrencyID())) {
                                mvPrimaryCurrencyID = mvInstrumentInfoResp.getPrimaryCurrencyID();
                            }

                            if (mvOrderView != null && mvOrderView.getOrderInputView() != null) {
                                mvOrderView.getOrderInputView().setUnderlyingLotSize(mvInstrumentInfoResp.getLotSize());
                            }
                        }

                    }
                });

            }
        }

        if (mvOrderView != null && mvOrderView.getOrderInputView() != null) {
            mvOrderView.getOrderInputView().setSymbolCode(instrumentCode);
        }

        mvBidPageLayout.setSymbolCode(mvSymbolCode);

        if (!Utils.isNullOrEmpty(mvSymbolCode)) {
            // Available quantity is requested immediately with whatever mvPrimaryCurrencyID holds
            // now, which can come before the options callback above updates it.
            mvController.getAvailableQty(mvCurrentAccCategory,mvCurrentMarketFling.getMarketID(), mvSymbolCode,mvBaseAsset,mvPrimaryCurrencyID);
            // The length check keeps the token part non-empty; "ABCDXYZ", for example, gives token
            // "ABCD" and code "XYZ".
            if (mvCurrentMarketFling.getMarketID().isVAMarket() && mvSymbolCode.length() > 3) {
                // VA symbol = token code followed by a three-character code
                try {
                    String mvIsdCode = mvSymbolCode.substring(mvSymbolCode.length() - 3, mvSymbolCode.length());
                    String mvTokenCode = mvSymbolCode.substring(0, mvSymbolCode.length() - 3);
                    if (mvOrderView != null && mvOrderView.getOrderInputView() != null) {
                        mvOrderView.getOrderInputView().setTokenInfo("", mvTokenCode, mvIsdCode);
                    }
                } catch (Exception e) {
                    // A failed split is only logged, and the input view keeps its previous token
                    // info.
                    Logr.d("extract VA instrument code exception:" + mvSymbolCode);
                }
            }
        }
    }

    @Override
    public void setQty(BigDecimal qty) {
        super.setQty(qty);

        if (mvOrderView != null && mvOrderView.getOrderInputView() != null) {
            mvOrderView.getOrderInputView().setQty(qty);
        }
    }

    @Override
    public void setPrice(BigDecimal price) {
        super.setPrice(price);
        if (mvOrderView != null && mvOrderView.getOrderInputView() != null) {
            mvOrderView.getOrderInputView().setPrice(price);
        }
    }

    @Override
    public void setSpreadTableCode(String spreadTableCode) {
        if (mvOrderView != null && mvOrderView.getOrderInputView() != null) {
            mvOrderView.getOrderInputView().setSpreadTableCode(spreadTableCode);
        }
    }

    @Override
    public void setQuoteInfo(MdsQuoteResp quoteInfo) {
        super.setQuoteInfo(quoteInfo);
        if (mvOrderView != null && mvOrderView.getOrderInputView() != null) {
            mvOrderView.getOrderInputView().setQuoteInfo(quoteInfo);
        }
        if (mvBidPageLayout != null && quoteInfo != null) {
            MdsQuoteInfoResp mvQuote = quoteInfo.getQuote();
            mvBidPageLayout.setBidAskQuote(mvQuote);
        }

        if (mActivity instanceof BaseNewActivity) {
            BaseNewActivity tmpActivity = (BaseNewActivity) mActivity;
            tmpActivity.notifyQuoteInfo(quoteInfo);
        }
    }

    @Override
    public void setPriceDecimal(int decimal) {

        if (mvOrderView.getOrderInputView() != null) {
            mvOrderView.getOrderInputView().setPriceDecimal(decimal);
        }

        if (mvBidPageLayout != null) {
            mvBidPageLayout.setPriceDecimal(decimal);
        }

        // The price format kept here comes from the same decimal count that the input view and
        // depth layout receive.
        mvPriceFormat = FormatManager.PriceQtyFormatter.getPriceFormat(decimal);
    }

    @Override
    public void setQtyDecimal(int decimal) {

        if (mvOrderView.getOrderInputView() != null) {
            mvOrderView.getOrderInputView().setQtyDecimal(decimal);
        }

        if (mvBidPageLayout != null) {
            mvBidPageLayout.setQtyDecimal(decimal);
        }

        mvQtyFormat = FormatManager.PriceQtyFormatter.getDecimalFormat(decimal);
    }

    @Override
    public void setPriceDenominator(String denominator) {
        if (mvOrderView != null && mvOrderView.getOrderInputView() != null) {
            mvOrderView.getOrderInputView().setPriceDenominator(denominator);
        }
    }

    @Override
    public void setLotSize(BigDecimal lotSize) {
        if (mvOrderView != null && mvOrderView.getOrderInputView() != null) {
            mvOrderView.getOrderInputView().setLotSize(lotSize);
        }
    }

    @Override
    public void setBuyingPower(String currencyCode, BigDecimal buyingPower, BigDecimal availableOrde, DividendEnumType div) {
        if (mvOrderView != null && mvOrderView.getOrderInputView() != null) {

            // Buying power is rounded to 2 decimals half-up before it is shown, so 1234.565
            // becomes 1234.57.
            mvOrderView.getOrderInputView().setBuyingPower(currencyCode, buyingPower.setScale(2, BigDecimal.ROUND_HALF_UP), availableOrde, div);
        }
    }

    @Override
    public void setAvailableQty(BigDecimal availQty) {
        if (mvOrderView.getOrderInputView() != null) {
            mvOrderView.getOrderInputView().setAvailableQty(availQty);
        }
    }


    @Override
    public void setMarket(AccountCategory accountCategory, MarketFling marketFling) {
        super.setMarket(accountCategory, marketFling);
        if (mvOrderView != null && mvOrderView != null) {
            mvOrderView.setMarketByModify(true, mvCurrentAccCategory, mvCurrentMarketFling);
            boolean isVisual = 1 == (Integer) mvTxtShowMarketDepth.getTag() ? true : false;
            mvOrderView.getOrderInputView().changeLayoutFontDeminSize(isVisual);
            if (mvArgumentValue.getArgumentValue() instanceof OrderInfoResp) {
                mvOrderInfo = (OrderInfoResp) mvArgumentValue.getArgumentValue();
                if(mvOrderInfo != null){
                    mvSymbolCode = mvOrderInfo.getSymbolCode();
                    mvMarketID = mvOrderInfo.getMarketID();
                    mvCurrencyCode = mvMarketID.getCurrencyCode();
                    mvSide = mvOrderInfo.getSide();
                }

                if (mvOrderView.getOrderInputView() != null) {
                    mvOrderView.getOrderInputView().setOrderInfoResp(mvOrderInfo);
                }
            }
        }

        if (mvBidPageLayout != null) {
            mvBidPageLayout.setAccountCategory(mvCurrentAccCategory);
            // Uses the marketFling argument and the side that may have just been taken from the
            // order, so the depth layout matches the loaded order.
            mvBidPageLayout.setMarketID(marketFling.getMarketID(), mvSide);
        }
    }

    @Override
    public void reset(boolean needReset) {
        super.reset(needReset);
        if (mvOrderView != null) {
            mvOrderView.getOrderInputView();
        }
    }

    /**
     * Nothing is sent without a symbol or a login. A fund buy needs only a price and a fund sell
     * only a quantity, while every other market needs both non-zero. && binds tighter than ||, so
     * a fund buy with price 500 and quantity 0 still proceeds, and a stock order with quantity 0
     * returns.
     */
    private void calculateNetAmt() {
        if (Utils.isNullOrEmpty(mvSymbolCode)) {
            return;
        }

        if (!isLogin()) {
            return;
        }

        BigDecimal mvInputPrice = BigDecimal.ZERO;
        BigDecimal mvInputQty = BigDecimal.ZERO;
        if (mvOrderView.getOrderInputView() != null) {
            mvInputPrice = mvOrderView.getOrderInputView().getPrice();
            mvInputQty = mvOrderView.getOrderInputView().getQty();
        }
        if (mvCurrentMarketFling.getMarketID() == MarketID.FUND) {
            if (mvSide == Side.BUY && mvInputPrice.compareTo(BigDecimal.ZERO) == 0 ||
                    mvSide == Side.SELL && mvInputQty.compareTo(BigDecimal.ZERO) == 0) {
                return;
            }
        } else if (mvInputPrice.compareTo(BigDecimal.ZERO) == 0 || mvInputQty.compareTo(BigDecimal.ZERO) == 0) {
            return;
        }
        // Marks a calculation in flight, which blocks the button until setNetAmt or setMaxBuy
        // clears it; the final false tells the controller this is not a max-quantity request.
        mvCalculatingAmtQty = true;
        mvController.calculatorAmtQty(false, mvCurrentAccCategory, mvCurrencyCode,
                mvCurrentMarketFling.getMarketID(),
                mvSide, getSelectedOrderType(), mvSymbolCode, mvInputPrice, mvInputQty, false);
    }

    /**
     * Uses the same guards as calculateNetAmt but asks for an order preview and sets no busy flag,
     * so the button stays usable while the preview is pending.
     */
    private void calculateFee() {
        if (Utils.isNullOrEmpty(mvSymbolCode)) {
            return;
        }
        if (!isLogin()) {
            return;
        }
        BigDecimal mvInputPrice = BigDecimal.ZERO;
        BigDecimal mvInputQty = BigDecimal.ZERO;
        if (mvOrderView.getOrderInputView() != null) {
            mvInputPrice = mvOrderView.getOrderInputView().getPrice();
            mvInputQty = mvOrderView.getOrderInputView().getQty();
        }
        if (mvCurrentMarketFling.getMarketID() == MarketID.FUND) {
            if (mvSide == Side.BUY && mvInputPrice.compareTo(BigDecimal.ZERO) == 0 ||
                    mvSide == Side.SELL && mvInputQty.compareTo(BigDecimal.ZERO) == 0) {
                return;
            }
        } else if (mvInputPrice.compareTo(BigDecimal.ZERO) == 0
                || mvInputQty.compareTo(BigDecimal.ZERO) == 0) {
            return;
        }
        mvController.orderPreview(false, mvCurrentAccCategory, "", mvCurrencyCode,
                mvCurrentMarketFling.getMarketID(),
                mvSide, getSelectedOrderType(), mvSymbolCode, mvInputPrice, mvInputQty);
    }

    @Override
    public void onOrderInputChanged(OrderInputType inputType, Object input) {
        // Max quantity uses the quantity supplied in input rather than the one in the view, and it
        // has no fund exception, so both price and quantity must be non-zero. The final true marks
        // a max-quantity request.
        if (inputType == OrderInputType.CalculateMaxQty) {
            if (Utils.isNullOrEmpty(mvSymbolCode)) {
                return;
            }
            if (!isLogin()) {
                return;
            }
            BigDecimal mvInputPrice = BigDecimal.ZERO;
            BigDecimal mvInputQty = BigDecimal.ZERO;
            OrderType mvOrderType = null;
            // The input for this type must be a BigDecimal or the cast fails.
            mvMaxQty = (BigDecimal) input;
            if (mvOrderView != null && mvOrderView.getOrderInputView() != null) {
                AbsInputOrderView absInputOrderView = mvOrderView.getOrderInputView();
                mvInputPrice = absInputOrderView.getPrice();
                mvOrderType = absInputOrderView.getOrderType();
                mvInputQty = mvMaxQty;

            }
            if (mvInputPrice.compareTo(BigDecimal.ZERO) == 0 ||
                    mvInputQty.compareTo(BigDecimal.ZERO) == 0) {
                return;
            }
            mvCalculateNetAmt = true;


            mvCalculatingAmtQty = true;
            mvController.calculatorAmtQty(false, mvCurrentAccCategory, mvCurrencyCode,
                    mvCurrentMarketFling.getMarketID(), mvSide,
                    mvOrderType, mvSymbolCode, mvInputPrice, mvInputQty, true);

        } else if (inputType == OrderInputType.CalculateNetAmt) {
            // Net amount and fee requests only set the flag and hand off to their helpers, which
            // apply the guards.
            mvCalculateNetAmt = true;
            calculateNetAmt();

        } else if (inputType == OrderInputType.CalculateFee) {
            mvCalculateNetAmt = true;
            calculateFee();

        }
    }

    private void requestQuote(boolean isRefresh) {
        if (mvCurrentMarketFling != null && mvCurrentMarketFling.getMarketID() != null) {
            if (!Utils.isNullOrEmpty(mvSymbolCode)) {
                mvController.getQuote(mvCurrentAccCategory, mvCurrentMarketFling.getMarketID(), mvSymbolCode, isRefresh);
            }
        }
    }

    /**
     * Tag 0 means the depth is hidden: clicking shows it and sets 1, and otherwise it hides it and
     * sets 0. The label is the same both ways and only the icon changes. The input view then
     * switches font size to match the new state.
     */
    private void toggleMarketDepth() {
        if ((Integer) mvTxtShowMarketDepth.getTag() == 0) {
            mvTxtShowMarketDepth.setText(getLabelString("label_quote_details"));
            mvTxtShowMarketDepth.setCompoundDrawablesWithIntrinsicBounds(SkinEngineManager.getInstance().getDrawable("icon_leading_to_collapse"), null, null, null);

            mvTxtShowMarketDepth.setTag(1);
            mvBidPageLayout.setVisibility(View.VISIBLE);
        } else {
            mvTxtShowMarketDepth.setText(getLabelString("label_quote_details"));
            mvTxtShowMarketDepth.setCompoundDrawablesWithIntrinsicBounds(SkinEngineManager.getInstance().getDrawable("icon_leading_to_expand"), null, null, null);

            mvTxtShowMarketDepth.setTag(0);
            mvBidPageLayout.setVisibility(View.GONE);
        }
        if (mvOrderView != null && mvOrderView.getOrderInputView() != null) {
            mvOrderView.getOrderInputView().changeLayoutFontDeminSize((Integer) mvTxtShowMarketDepth.getTag() == 1 ? true : false);
        }
    }

    @Override
    public void setAccountBalanceInfos(
            TreeMap<String, AccountBalanceInfo> balanceInfos) {
        this.mvAccountBalanceInfoMap = balanceInfos;
        if (!Utils.isNullOrEmpty(mvCurrencyCode)) {
            if (!Utils.isNullOrEmpty(mvAccountBalanceInfoMap)) {
                Iterator<String> iterator = balanceInfos.keySet().iterator();
                while (iterator.hasNext()) {
                    String currencyCode = iterator.next();
                    if (mvCurrencyCode.equals(currencyCode)) {
                        mvBalanceInfo = mvAccountBalanceInfoMap.get(currencyCode);
                        break;
                    }
                }
            }
        }
        if (mvOrderView != null && mvOrderView.getOrderInputView() != null) {
            if (mvBalanceInfo != null && mvBalanceInfo.getBalanceDetailnfo() != null) {
                BalanceDetailsInfo mvBalanceDetails = mvBalanceInfo.getBalanceDetailnfo();
                mvOrderView
                        .getOrderInputView()
                        .setInitialMarginAndAvailFunds(
                                mvBalanceDetails.getInitMargin(),
                                mvBalanceDetails.getFloatingPL(),
                                mvBalanceDetails.getSurplus());
            }
        }
    }

    @Override
    public void setExtPTCCCheckingResult(ExtPTCCCheckingResp resp, boolean checkResult, String showMsg) {
        // A passed check that the app still accepts opens the enter-order dialog with the returned
        // reference ID. Otherwise the fund's PTCC page opens, tagged with mvFunctionCode so
        // setMessage can recognise what comes back.
        if (checkResult && mvAppInstance.checkPTCCResultValid()) {
            showEnterOrderDialog(mvSide, mvClosePosition, resp.getReferenceID());
        } else {
            if (mActivity != null && mActivity instanceof BaseNewActivity) {
                Logr.d("will open PTCC web link");
                ((BaseNewActivity) mActivity).openWebView(mvFunctionCode, "", EventUriManager.parseFundsPTCCUrl(mvCurrentMarketFling.getMarketID().getCode(), mvSymbolCode), false);
            }

        }
    }

    private void showModifyOrderDialog() {
        // Only an order that passes the input view's validation for the current side reaches the
        // dialog. The order is built by the input view and marked as a modification, and this
        // fragment is the dismiss listener.
        if (mvOrderView.getOrderInputView() != null && mvOrderView.getOrderInputView().vldEnterOrder(mvSide)) {
            OrderInfoResp orderInfoResp = mvOrderView.getOrderInputView().newOrder(mvSide);
            orderInfoResp.setCommand(TradeCommand.ModifyOrder);
            OrderDialogFactory.showOrderDialog(mActivity, mvCurrentAccCategory, orderInfoResp, this);
        }
    }

    /**
     * Builds the order through newOrder, so it carries the EnterOrder command, the close-position
     * flag and the PTCC reference, unlike showModifyOrderDialog.
     */
    private void showEnterOrderDialog(Side side, boolean isCloseLong, String referenceID) {

        if (mvOrderView.getOrderInputView() != null) {
            if (mvOrderView.getOrderInputView().vldEnterOrder(side)) {
                OrderDialogFactory.showOrderDialog(mActivity, mvCurrentAccCategory, newOrder(side, isCloseLong, referenceID), this);
            }
        }
    }

    @Override
    public void onAfterDismiss(DialogType dialogType, Object resultModel) {
        super.onAfterDismiss(dialogType, resultModel);

        // Acts only on a successful ModifyOrderResp from the confirm dialog. Mode3 just notifies
        // order-update subscribers; other modes open screen "120002" with the confirmation, its
        // currency and the account category code. In both cases the stream quote for the symbol
        // stops and the activity finishes.
        if (DialogType.ORDER_CONFIRM_DIALOG == dialogType) {
            if (resultModel != null && resultModel instanceof ModifyOrderResp) {

                OrderConfirmResp orderConfirmResp = (ModifyOrderResp) resultModel;
                if (orderConfirmResp.getIsSuccess()) {
                    boolean mode3 = WinvestConfig.getInstance().getOrderConfirmMode() == OrderConfirmType.Mode3;
                    if (!mode3) {
                        orderConfirmResp.setCurrencyID(mvCurrencyCode);
                        ActivityLaunchArgument mvArgument = new ActivityLaunchArgument(orderConfirmResp);
                        mvArgument.setArgumentType(mvCurrentAccCategory.getCode());
                        startActivity("120002", mvArgument);
                    } else {
                        RuntimeData.getInstance().notifySettingSubscribers(MessageType.TOPIC_ORDER_UPDATE);
                    }
                    MDSManager.getInstance().stopStreamQuote(mvCurrentAccCategory, mvCurrentMarketFling.getMarketID(), mvSymbolCode, true);
                    mActivity.finish();
                }

            }
        }
    }

    /**
     * Without an input view this returns a blank order that carries only the command,
     * close-position flag and reference ID.
     */
    public OrderInfoResp newOrder(Side side, boolean isCloseLong, String referenceID) {
        OrderInfoResp orderInfoResp;
        if (mvOrderView.getOrderInputView() != null) {
            orderInfoResp = mvOrderView.getOrderInputView().newOrder(side);
        } else {
            orderInfoResp = new OrderInfoResp();
        }

        orderInfoResp.setClosePosition(isCloseLong);
        orderInfoResp.setCommand(TradeCommand.EnterOrder);

        orderInfoResp.setPtccReferenceID(referenceID);

        return orderInfoResp;
    }

}
