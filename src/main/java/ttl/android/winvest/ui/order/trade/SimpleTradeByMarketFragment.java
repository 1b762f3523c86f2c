/*
 * Runs a simplified order-entry screen with a buy/sell tab, an order input view from
 * ttlMarketOrderTradeControlView, a collapsible bid/ask depth panel and one submit button. Edits
 * in the input view reach onOrderInputChanged, which asks mvController for a maximum quantity, a
 * net amount or a fee preview. The answers come back through setMaxBuy, setNetAmt and
 * setFeesAmount and are pushed into the input view. The side, currencyCode and the
 * mvCalculatingAmtQty flag are shared by all of these paths, and the flag blocks submission while
 * an amount calculation is outstanding. Pressing the button checks login, symbol and market
 * agreement, then a PTCC check or a risk assessment, and ends in the order confirm dialog whose
 * result onAfterDismiss handles.
 */
package ttl.android.winvest.ui.order.trade;

import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRadioButton;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import ttl.android.utility.TextStyleUtils;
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
import ttl.android.winvest.listener.OnCancelsListener;
import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.AccountSubStatusID;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.DividendEnumType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.OrderConfirmType;
import ttl.android.winvest.model.enums.OrderInputType;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.enums.QuoteServicesType;
import ttl.android.winvest.model.enums.ServerChannelGroup;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.enums.TradeCommand;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.WebViewDataBean;
import ttl.android.winvest.model.ui.admin.ExtPTCCCheckingResp;
import ttl.android.winvest.model.ui.admin.QueryAccountDetailsResp;
import ttl.android.winvest.model.ui.admin.QueryClientDetailResp;
import ttl.android.winvest.model.ui.admin.QueryRiskAssessmentV2Resp;
import ttl.android.winvest.model.ui.admin.SubStatusLoopResp;
import ttl.android.winvest.model.ui.admin.TradingAccInfoResp;
import ttl.android.winvest.model.ui.balance.AccountBalanceInfo;
import ttl.android.winvest.model.ui.balance.BalanceDetailsInfo;
import ttl.android.winvest.model.ui.config.MarketFling;
import ttl.android.winvest.model.ui.fno.CommodityInfo;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.order.EnterOrderResp;
import ttl.android.winvest.model.ui.order.InstrumentInfoResp;
import ttl.android.winvest.model.ui.order.OrderConfirmResp;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.InstrumentCacheManager;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.CustomDialog;
import ttl.android.winvest.ui.event.EventUriManager;
import ttl.android.winvest.ui.market.BidAskDetailQuoteLv2Listener;
import ttl.android.winvest.ui.market.BidAskPageSimpleLayout;
import ttl.android.winvest.ui.market.BidAskQueueItemClickListener;
import ttl.android.winvest.ui.order.OrderDialogFactory;
import ttl.android.winvest.ui.order.orderUI.AbsInputOrderView;
import ttl.android.winvest.ui.order.orderUI.IOrderInputTypeListener;
import ttl.android.winvest.ui.order.orderUI.ttlMarketOrderTradeControlView;

/**
 * Besides the base-class setters it overrides, it takes order-view callbacks through
 * IOrderInputTypeListener and runtime messages through INotifiable once doRegister has subscribed
 * it to RuntimeData.
 */
public class SimpleTradeByMarketFragment extends AbsTradeByMarketFragment implements IOrderInputTypeListener, INotifiable {

    /**
     * Depth panel shown or hidden by toggleMarketDepth; it also receives quotes, decimals, side
     * and the current input price.
     */
    private BidAskPageSimpleLayout bidAskLayout;
    private ttlLinearLayout marketDepthContainer;
    /**
     * Its Integer tag holds the depth state, 1 for expanded and 0 for collapsed, and several
     * methods cast and read it, so it must be set before they run.
     */
    private ttlTextView marketDepthToggle;
    private ttlRadioTabView buySellTab;
    /**
     * Hosts the order input view that almost every setter forwards to, each time after checking
     * that getOrderInputView is not null.
     */
    private ttlMarketOrderTradeControlView orderViewControl;
    private ttlTextView buySellButton;
    private ttlQuoteDisclaimerLayout quoteDisclaimerLayout;

    /**
     * Last maximum amount passed in with CalculateMaxQty, kept so setMaxBuy can run that
     * calculation again.
     */
    private BigDecimal maxQty;
    /**
     * Raw map keyed by currency code, replaced on each setAccountBalanceInfos call.
     */
    private TreeMap accountBalanceInfos;
    /**
     * Starts true and is only set back to true here; setMaxBuy and setNetAmt run their calculation
     * again instead of showing the result when it is false.
     */
    private boolean recalcPending = true;
    /**
     * Current order side, BUY by default, which drives the tab, the button style, the enabled
     * state and every calculation request.
     */
    private Side side = Side.BUY;
    /**
     * Used as the key for the balance entry and passed to every amount, fee and buying-power
     * request.
     */
    private String currencyCode = "HKD";
    private boolean amtQtyPending = false;
    /**
     * Entry of accountBalanceInfos whose key equals currencyCode; it keeps its previous value when
     * a new map has no such key.
     */
    private AccountBalanceInfo accountBalanceInfo = null;
    /**
     * Set by onBSEnableChanged; updateBuySellEnabled applies only the flag that matches the
     * current side.
     */
    private boolean buyEnabled = true;
    private boolean sellEnabled = true;
    /**
     * Filled from the first sub-status in initData and left at Unkown if that request fails or
     * returns no list; checkVATradingAccount lets an order through only when it is Approved.
     */
    private AccountSubStatusID subStatusId = AccountSubStatusID.Unkown;

    /**
     * Pushes the side into the input view, bolds the chosen tab and restyles the button for that
     * side.
     */
    private void updateSideView() {
        Side currentSide = side;
        // The input view is updated even before findViewById has run, but the visual part below
        // needs the button and the tab.
        if (orderViewControl != null && orderViewControl.getOrderInputView() != null) {
            orderViewControl.getOrderInputView().setSide(currentSide);
        }

        // buySellButton and buySellTab are both set in findViewById, so a non-null button means
        // the tab loop below can run.
        if (buySellButton == null)
            return;

        // Index 0 is BUY and 1 is SELL, the same order in which findViewById adds the tab texts.
        int selectIndex;
        if (currentSide == Side.BUY) {
            selectIndex = 0;
        } else {
            selectIndex = 1;
        }

        for (int i = 0; i < buySellTab.getChildCount(); i++) {
            ttlRadioButton tabItem = (ttlRadioButton) buySellTab.getChildAt(i);
            if (tabItem != null) {
                if (i == selectIndex) {
                    TextStyleUtils.setTextViewTypefaceStyle(tabItem, "Medium");//for is_selected
                } else {
                    TextStyleUtils.setTextViewTypefaceStyle(tabItem, "");
                }
            }
        }
        // The background style name comes from preferences per side, and onThemeChanged applies
        // it.
        String bgStyleName = mvPreferenceInstance.getBuySellBGDrawableBySide(currentSide);
        buySellButton.setBackgroundDrawableResID(bgStyleName);
        buySellButton.onThemeChanged();
    }

    /**
     * Asks the controller for the net amount of the current price and quantity, and only when a
     * symbol is set and the user is logged in.
     */
    private void calculateNetAmt() {
        if (!Utils.isNullOrEmpty(mvSymbolCode) && isLogin()) {
            // Left at zero when there is no input view, so that case always returns early below.
            BigDecimal price = BigDecimal.ZERO,
                    qty = BigDecimal.ZERO;

            if (orderViewControl.getOrderInputView() != null) {
                price = orderViewControl.getOrderInputView().getPrice();
                qty = orderViewControl.getOrderInputView().getQty();
            }

            // For FUND a buy needs only a nonzero price and a sell only a nonzero quantity; other
            // markets need both, so a stock buy at price 10 with quantity 0 sends nothing.
            if (mvCurrentMarketFling.getMarketID() == MarketID.FUND) {
                if (side == Side.BUY && price.compareTo(BigDecimal.ZERO) == 0)
                    return;

                if (side == Side.SELL && qty.compareTo(BigDecimal.ZERO) == 0)
                    return;

            } else {
                if (price.compareTo(BigDecimal.ZERO) == 0 || qty.compareTo(BigDecimal.ZERO) == 0)
                    return;
            }

            // Set before the request so the submit button is ignored until setNetAmt clears it.
            mvCalculatingAmtQty = true;
            // The last argument is false here, while the max-quantity path in onOrderInputChanged
            // passes true with margin values.
            mvController.calculatorAmtQty(false, mvCurrentAccCategory, currencyCode, mvCurrentMarketFling.getMarketID(), side,
                                          getCurrentOrderType(), mvSymbolCode, price, qty, false);

        }
    }

    /**
     * Asks for a fee preview with the same symbol, login and zero-value gates as calculateNetAmt,
     * but does not set mvCalculatingAmtQty, so a pending fee preview never blocks submission.
     */
    private void calculateFee() {
        if (!Utils.isNullOrEmpty(mvSymbolCode) && isLogin()) {
            BigDecimal price = BigDecimal.ZERO, qty = BigDecimal.ZERO;

            if (orderViewControl.getOrderInputView() != null) {
                price = orderViewControl.getOrderInputView().getPrice();
                qty = orderViewControl.getOrderInputView().getQty();
            }

            if (mvCurrentMarketFling.getMarketID() == MarketID.FUND) {
                if (side == Side.BUY && price.compareTo(BigDecimal.ZERO) == 0)
                    return;

                if (side == Side.SELL && qty.compareTo(BigDecimal.ZERO) == 0)
                    return;

            } else {
                if (price.compareTo(BigDecimal.ZERO) == 0 || qty.compareTo(BigDecimal.ZERO) == 0)
                    return;
            }

            // The empty third argument fills the same place as in the other orderPreview-style
            // calls; setFeesAmount receives the outcome for the input view.
            mvController.orderPreview(false, mvCurrentAccCategory, "", currencyCode, mvCurrentMarketFling.getMarketID(), side,
                                      getCurrentOrderType(), mvSymbolCode, price, qty);

        }
    }

    /**
     * Returns true only when a VA trading account exists and subStatusId is Approved; otherwise it
     * starts the account opening flow and returns false so callers skip the confirm dialog.
     */
    private boolean checkVATradingAccount(QueryClientDetailResp response) {
        boolean hasTradingAcc;
        // A null response comes from the TO_IRPQ path in setMessage, so the flag is read from the
        // LoginManager of the default channel instead.
        if (response == null)
            hasTradingAcc = LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).hasVATradingAccount();
        else
            hasTradingAcc = response.hasVATradingAccount();
        if (hasTradingAcc) {
            // An existing account that is not yet approved opens the page with the sub-status ID
            // as its application number.
            if (subStatusId != AccountSubStatusID.Approved) {
                openVAAccountPage(subStatusId.getStatusID());
                hasTradingAcc = false;
            }
        } else {
            // Without an account the user may open one with an empty application number; cancel
            // simply closes the dialog.
            CustomDialog.confirm(getActivity(), getLabelString("label_vaaccount_open_warning"),
                                 getLabelString("label_open_va_account"), getLabelString("label_cancel"), new OnConfirmListener() {
                @Override
                public void onConfirmListener() {
                    openVAAccountPage("");
                }
            }, new OnCancelsListener() {
                @Override
                public void onCancelListener() {
                }
            });

        }
        return hasTradingAcc;
    }

    /**
     * Loads client details for the current trading account and lets the order go on only if the
     * risk level passes and its expiry date is still ahead; otherwise it offers a reassessment.
     */
    private void checkRiskAssessment() {
        showLoadingDialog();
        // Both IDs come from the LoginManager of the server channel for mvCurrentAccCategory, so a
        // different account category can query a different channel.
        mvController.queryClientDetail(
                LoginManager.Instance(WinvestConfig.getInstance().getServerChannel(mvCurrentAccCategory)).getCurrentTradingClientID(false),
                LoginManager.Instance(WinvestConfig.getInstance().getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccSeq(),
                new RequestCallback() {
                    @Override
                    protected void onError(UIModelBase responseModel) {
                        super.onError(responseModel);
                        hideDialog();
                    }

                    @Override
                    protected void onSuccess(UIModelBase responseModel) {
                        hideDialog();
                        // A response that is not successful only hides the dialog, so nothing
                        // happens after the button press.
                        if (WinvestServicesValidatorManager.isSuccessStatus(responseModel)) {
                            final QueryClientDetailResp response = (QueryClientDetailResp) responseModel;
                            String riskLevel = response.getRiskLevel();
                            String expDate = response.getRiskLongRPQExpiryDate();

                            Date expiryDate = DateUtility.strToDate(expDate);
                            Date nowDate = Calendar.getInstance().getTime();
                            // True only when the date parses and now is before it, so it means the
                            // assessment is still in force; an unparseable or empty date counts as
                            // expired.
                            boolean isExpiry = (expiryDate != null && nowDate.compareTo(expiryDate) < 0);
                            // Example: with a minimum of 3, a risk level of "4" and an expiry
                            // tomorrow, both flags are true and the flow goes on to
                            // checkVATradingAccount.
                            boolean isPass = (Utils.parseInt(riskLevel) >= mvAppInstance.checkIRPQMinPassRiskLevel());

                            if (!(isPass && isExpiry)) {
                                // Failed or expired assessment: warn and offer to reassess (110089)
                                final boolean finalIsPass1 = isPass;
                                mvController.doQueryRiskAssessment("VATEST", new RequestCallback() {
                                    @Override
                                    protected void onCancel(UIModelBase responseModel) {
                                        super.onCancel(responseModel);
                                        hideDialog();
                                    }

                                    @Override
                                    protected void onError(UIModelBase responseModel) {
                                        super.onError(responseModel);
                                        hideDialog();
                                    }

                                    @Override
                                    protected void onSuccess(UIModelBase responseModel) {
                                        hideDialog();
                                        QueryRiskAssessmentV2Resp resp = (QueryRiskAssessmentV2Resp) responseModel;
                                        int failCnt = resp.getFailCount();

                                        // Once the fail count reaches the configured limit, only
                                        // an informational alert appears and no reassessment is
                                        // offered.
                                        if (failCnt >= WinvestConfig.getInstance().checkIRPQMaxFailCountLimit()) {
                                            CustomDialog.alert(mActivity, mvLanguageManager.getLabel("label_jmhb_ripq_max_fail_counts_waning"),
                                                               mvLanguageManager.getLabel("label_tips_noted"), new OnConfirmListener() {
                                                        @Override
                                                        public void onConfirmListener() {

                                                        }
                                                    });
                                        } else
                                            CustomDialog.confirm(mActivity, mvLanguageManager.getLabel(
                                                                         finalIsPass1 ? "label_jmhb_rpq_expiry_warning" : "label_jmhb_risk_level_warning"),
                                                                 mvLanguageManager.getLabel("label_reassess"),
                                                                 mvLanguageManager.getLabel("label_cancel"), new OnConfirmListener() {
                                                        @Override
                                                        public void onConfirmListener() {
                                                            ActivityLaunchArgument args = new ActivityLaunchArgument();
                                                            // mvFunctionCode is passed as the argument type; the
                                                            // TO_IRPQ branch of setMessage compares against the
                                                            // same value to resume the order.
                                                            args.setArgumentType(mvFunctionCode);
                                                            startActivity("110089", args);
                                                        }
                                                    }, new OnCancelsListener() {
                                                        @Override
                                                        public void onCancelListener() {
                                                        }
                                                    });
                                    }
                                });
                            } else {
                                // Both checks passed, so the VA account check is the last gate
                                // before the confirm dialog.
                                if (checkVATradingAccount(response)) {
                                    showOrderConfirmDialog(side, mvClosePosition, "");
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Shows the confirm dialog only when an input view exists and vldEnterOrder accepts the entry
     * for that side; this fragment is passed along to the dialog.
     */
    private void showOrderConfirmDialog(Side orderConfirmSide, boolean isClose, String referenceID) {
        if (orderViewControl.getOrderInputView() != null && orderViewControl.getOrderInputView().vldEnterOrder(orderConfirmSide))
            OrderDialogFactory.showOrderDialog(mActivity, mvCurrentAccCategory, newOrder(orderConfirmSide, isClose, referenceID), this);
    }

    /**
     * Returns null without an input view, and that null is passed as it stands to the controller
     * calls.
     */
    private OrderType getCurrentOrderType() {
        if (orderViewControl != null && orderViewControl.getOrderInputView() != null) {
            return orderViewControl.getOrderInputView().getOrderType();
        }
        return null;
    }

    /**
     * Styles the tab bar, depth bar and input section, and sets the initial depth state;
     * findViewById calls it only after bidAskLayout and buySellButton are looked up, which it
     * relies on.
     */
    private void applyThemeColors() {
        // top tab bar
        buySellTab.setItemBackgroundDrawableResID("bg_left_tab_item_theme_buysell", "bg_middle_tab_item_theme_buysell", "bg_right_tab_item_theme_buysell");

        buySellTab.setTabFontNormalColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));
        buySellTab.setTabFontSelectedColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        buySellTab.setItemTextSize(mContext.getResources().getDimensionPixelSize(R.dimen.sp_13));
        buySellTab.setItemPadding(Utils.dip2px(mContext, 8));
        buySellTab.setItemLeftRightPadding(Utils.dip2px(mContext, 16));

        // market depth bar
        marketDepthContainer.setBackgroundColorRscID("detail_quote_bg");
        ttlLinearLayout depthTitle = bidAskLayout.getMarketDepthLayout();
        if (depthTitle != null) {
            depthTitle.setBackgroundColorRscID("sys_section_bg_color");
            depthTitle.onThemeChanged();
        }
        // Setting tag 1 and then toggling flips it to 0, so the depth panel always starts
        // collapsed with the expand icon and the smaller input layout.
        marketDepthToggle = (ttlTextView) findViewById(R.id.txtShowMarketDepth);
        marketDepthToggle.setTextColorRscID("sys_font_sub_color");
        marketDepthToggle.setTag(Integer.valueOf(1));
        toggleMarketDepth();

        ttlTextView divider = (ttlTextView) findViewById(R.id.divider);
        divider.setBackgroundColorRscID("sys_separate_bg_color");

        ttlLinearLayout orderInputLayout = (ttlLinearLayout) findViewById(R.id.layoutOrderInput);
        orderInputLayout.setBackgroundColorRscID("sys_section_bg_color");
        buySellButton.setTextColorRscID("sys_comment_btn_font_color");
        buySellButton.setBackgroundDrawableResID("bg_btn_radius_theme");
        orderInputLayout.onThemeChanged();
        orderInputLayout.changeLanguage();
    }

    /**
     * Quote request for the current symbol, skipped without a market or a symbol; forceUpdate
     * comes from the Lv2 refresh listener.
     */
    private void requestQuote(boolean forceUpdate) {
        if (mvCurrentMarketFling == null || mvCurrentMarketFling.getMarketID() == null || Utils.isNullOrEmpty(mvSymbolCode)) {
            return;
        }
        mvController.getQuote(mvCurrentAccCategory, mvCurrentMarketFling.getMarketID(), mvSymbolCode, forceUpdate);

    }

    private void requestAvailableQty(String symbolCode, MarketID curMarketID) {

        if (Utils.isNullOrEmpty(symbolCode)) {
            return;
        }
        // mvPrimaryCurrencyID may have been replaced by setInstrumentCode with the underlying's
        // currency for securities options.
        mvController.getAvailableQty(mvCurrentAccCategory, curMarketID, symbolCode, mvBaseAsset, mvPrimaryCurrencyID);
    }

    /**
     * For accounts in the FNO channel group the FNO cash balance is fetched and the symbol and
     * currency are not used.
     */
    private void requestBuyingPower(String symbolCode, MarketID curMarketID, String currencyCode) {
        if (Utils.isNullOrEmpty(symbolCode)) {
            return;
        }
        if (mvCurrentAccCategory.getChannelGroup() == ServerChannelGroup.FNOChannel) {
            mvController.getFnoCashBalance(mvCurrentAccCategory);
        } else {
            mvController.getBuyingPower(curMarketID, currencyCode, symbolCode);
        }
    }

    /**
     * Flips the depth panel between expanded (tag 1) and collapsed (tag 0); the label is the same
     * in both states and only the icon and visibility change.
     */
    private void toggleMarketDepth() {

        // check showtag
        if ((Integer) marketDepthToggle.getTag() == 0) {
            marketDepthToggle.setText(getLabelString("label_quote_details"));
            marketDepthToggle.setCompoundDrawablesWithIntrinsicBounds(SkinEngineManager.getInstance().getDrawable("icon_leading_to_collapse"),
                                                                      null, null, null);
            marketDepthToggle.setTag(Integer.valueOf(1));
            bidAskLayout.setVisibility(View.VISIBLE);
            // The depth panel is kept in step with the input price only while it is visible, so
            // the price is pushed again on each expand.
            updateBidAskInputPrice();
        } else {
            marketDepthToggle.setText(getLabelString("label_quote_details"));
            marketDepthToggle.setCompoundDrawablesWithIntrinsicBounds(SkinEngineManager.getInstance().getDrawable("icon_leading_to_expand"),
                                                                      null, null, null);
            marketDepthToggle.setTag(Integer.valueOf(0));
            bidAskLayout.setVisibility(View.GONE);
        }

        // The input view picks its font and dimension set from the new state: larger layout when
        // collapsed, compact when expanded.
        if (orderViewControl != null && orderViewControl.getOrderInputView() != null) {
            orderViewControl.getOrderInputView().changeLayoutFontDeminSize((Integer) marketDepthToggle.getTag() == 1);
        }

    }

    /**
     * Passes the input price to the depth panel so it can match it against its queue; a missing
     * input view sends null.
     */
    private void updateBidAskInputPrice() {
        if (bidAskLayout == null || bidAskLayout.getVisibility() != View.VISIBLE)
            return;

        BigDecimal price = orderViewControl != null && orderViewControl.getOrderInputView() != null
                ? orderViewControl.getOrderInputView().getPrice() : null;
        bidAskLayout.setCurInputPrice(price);

    }

    /**
     * Only the flag for the current side is applied; any other side leaves the button as it was.
     */
    private void updateBuySellEnabled() {

        if (side == Side.BUY) {
            buySellButton.setEnabled(buyEnabled);
        } else if (side == Side.SELL) {
            buySellButton.setEnabled(sellEnabled);
        }
    }

    /**
     * Opens the account opening page through function "110088" when that function is enabled, and
     * otherwise through a web view built from the same application number.
     */
    private void openVAAccountPage(String applicationNo) {

        if (WinvestConfig.getInstance().isFunctionEnable("110088")) {
            ActivityLaunchArgument args = new ActivityLaunchArgument();
            args.setArgumentValue(applicationNo);
            startActivity("110088", args);
        } else {
            WebViewDataBean dataBean = EventUriManager.parseVAAccountOpeningWebBean(applicationNo);
            openWebView(dataBean);
        }

    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_simple_trade_by_market;
    }

    /**
     * super runs first, then each view is looked up before applyThemeColors and updateSideView use
     * them, and the tabs get their texts last.
     */
    @Override
    public void findViewById() {
        super.findViewById();
        marketDepthContainer = (ttlLinearLayout) findViewById(R.id.llShowMarketDepth);
        marketDepthToggle = (ttlTextView) findViewById(R.id.txtShowMarketDepth);
        bidAskLayout = (BidAskPageSimpleLayout) findViewById(R.id.bidAskLayout);
        // The cast assumes the hosting activity is a BaseNewActivity.
        bidAskLayout.setBaseActivity((BaseNewActivity) mActivity);
        ttlTextView queryQuoteTimes = (ttlTextView) findViewById(R.id.txtQuoteMeterCount);
        bidAskLayout.setQueryQuoteTimesView(queryQuoteTimes);

        buySellTab = (ttlRadioTabView) findViewById(R.id.rbnBuySell);
        orderViewControl = (ttlMarketOrderTradeControlView) findViewById(R.id.orderViewControl);
        orderViewControl.setActivity(mActivity);
        buySellButton = (ttlTextView) findViewById(R.id.btnBS);
        quoteDisclaimerLayout = (ttlQuoteDisclaimerLayout) findViewById(R.id.layoutQuoteDisclaimer);

        applyThemeColors();

        updateSideView();
        // Each tab carries its Side as user data, which the tab listener in setListener reads; buy
        // comes first and sell second to match indexes 0 and 1.
        List<TabLayoutInfo> tabLst = new ArrayList<TabLayoutInfo>();
        TabLayoutInfo tab = new TabLayoutInfo("label_buy", Side.BUY);
        tabLst.add(tab);

        tab = new TabLayoutInfo("label_sell", Side.SELL);
        tabLst.add(tab);

        buySellTab.setTabTexts(tabLst);

    }

    /**
     * Always hides the loading dialog, and shows a toast only for a failed quote response that has
     * a message and a message mode other than Non.
     */
    @Override
    public void afterSubmit(UIModelBase responseModel) {
        hideDialog();
        if (responseModel != null && responseModel.getResponseStatus() != ResponseStatus.Success) {
            if (responseModel instanceof MdsQuoteResp && responseModel.getMsgMode() != MsgMode.Non
                    && !Utils.isNullOrEmpty(responseModel.getErrorMessage())) {
                ToastUtils.showToast(responseModel.getErrorMessage());
            }
        }
    }

    @Override
    public void beforeSubmit() {
        showLoadingDialog();
    }

    /**
     * Starts the PTCC check for the current sub trading account, symbol and market code;
     * setExtPTCCCheckingResult is where a check outcome leads either to the confirm dialog or to
     * the PTCC web page.
     */
    protected void doFundPTCC(MarketID market) {
        mvMarketStatusQueryController.extPTCCChecking(
                LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentSubTradingAccID(false), mvSymbolCode,
                market.getCode());
    }

    @Override
    public void doRegister() {
        super.doRegister();
        // Subscribing is what lets setMessage receive runtime messages; doUnRegister removes the
        // same subscription.
        RuntimeData.getInstance().addFragmentSubscriber(this);
    }

    @Override
    public void doUnRegister() {
        super.doUnRegister();
        RuntimeData.getInstance().removeFragmentSubscriber(this);
    }

    /**
     * Preloads the VA account sub-status used by checkVATradingAccount, for the account whose
     * invest type is "VX" on the default channel.
     */
    @Override
    public void initData() {
        super.initData();
        mvController.getRuntimeAccountDetailInfo(new RequestCallback() {
                                                     @Override
                                                     protected void onSuccess(UIModelBase responseModel) {
                                                         QueryAccountDetailsResp resp = (QueryAccountDetailsResp) responseModel;
                                                         if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                                                             List<SubStatusLoopResp> subStatus = resp.getSubStatusLoopList();
                                                             // Only the first entry is read; an empty or missing
                                                             // list keeps the earlier value.
                                                             if (!Utils.isNullOrEmpty(subStatus)) {
                                                                 SubStatusLoopResp status = subStatus.get(0);
                                                                 subStatusId = AccountSubStatusID.getAccountSubStatusID(status.getSubStatusID());
                                                             }
                                                         }
                                                     }
                                                 }, LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).getCurrentTradingClientID(false),
                                                 LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).getTradingAccSeqByInvestType("VX"));
    }

    /**
     * Lets the input view build the order for the given side, or uses a blank order without one,
     * and then overrides name, close flag, command and PTCC reference; the reference is an empty
     * string when no PTCC check ran.
     */
    public OrderInfoResp newOrder(Side orderSide, boolean isClose, String referenceID) {
        OrderInfoResp orderInfoResp = null;

        if (orderViewControl.getOrderInputView() != null) {
            orderInfoResp = orderViewControl.getOrderInputView().newOrder(orderSide);
        } else {
            orderInfoResp = new OrderInfoResp();
        }
        orderInfoResp.setSymbolName(mvSymbolName);
        orderInfoResp.setClosePosition(isClose);
        orderInfoResp.setCommand(TradeCommand.EnterOrder);
        orderInfoResp.setPtccReferenceID(referenceID);
        return orderInfoResp;
    }

    /**
     * Handles a successful order from the confirm dialog; failures and other dialog types do
     * nothing beyond the base class.
     */
    @Override
    public void onAfterDismiss(DialogType type, Object object) {
        super.onAfterDismiss(type, object);
        if (DialogType.ORDER_CONFIRM_DIALOG == type) {
            if (object != null && object instanceof EnterOrderResp) {
                OrderConfirmResp response = (EnterOrderResp) object;
                if (response.getIsSuccess()) {
                    // Outside Mode3 the result opens function "120002" with the response and the
                    // account category code, stops the streaming quote and clears the form.
                    if (WinvestConfig.getInstance().getOrderConfirmMode() != OrderConfirmType.Mode3) {
                        response.setCurrencyID(currencyCode);
                        ActivityLaunchArgument argument = new ActivityLaunchArgument(response);
                        argument.setArgumentType(mvCurrentAccCategory.getCode());
                        startActivity("120002", argument);
                        MDSManager.getInstance().stopStreamQuote(mvCurrentAccCategory, mvCurrentMarketFling.getMarketID(), mvSymbolCode,
                                                                 true);
                        reset(true);
                    } else {
                        // In Mode3 the user stays on this screen: subscribers get an order-update
                        // notice and the form is cleared, then refilled with the last price and
                        // one lot.
                        RuntimeData.getInstance().notifySettingSubscribers(MessageType.TOPIC_ORDER_UPDATE);
                        // Reset runs first, because it would otherwise wipe the price and quantity
                        // set just below.
                        reset(true);
                        final AbsInputOrderView orderViewInput = orderViewControl.getOrderInputView();
                        if (orderViewInput != null) {
                            BigDecimal price = orderViewInput.getLastPrice();
                            // A null or zero last price leaves the price field empty after the
                            // reset.
                            if (price != null && price.compareTo(BigDecimal.ZERO) != 0) {
                                setPrice(price);
                            }
                        }
                        setQty(mvLotSize);
                    }
                }
            }
        }
    }

    @Override
    public void onBSEnableChanged(boolean buyEnable, boolean sellEnable) {
        buyEnabled = buyEnable;
        sellEnabled = sellEnable;
        updateBuySellEnabled();
    }

    /**
     * Submit path: logged out shows the login alert, no symbol shows a toast, and a pending amount
     * calculation makes the press do nothing.
     */
    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        if (v.getId() == R.id.btnBS) {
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
            if (!mvCalculatingAmtQty) {
                MarketID curMarketID = mvCurrentMarketFling.getMarketID();
                if (mvAppInstance.isSupportAgreement(curMarketID)) {
                    mvMarketStatusQueryController.queryMarketSignAgreement(curMarketID, false);
                    return;
                }
                toDoSend(curMarketID);
            }
        } else if (v.getId() == R.id.txtShowMarketDepth) {
            // The depth toggle works only when the bid/ask layout allows its quote queue; the
            // refresh then follows the new expanded state.
            if (bidAskLayout.checkQuoteQueue()) {
                toggleMarketDepth();
                bidAskLayout.onRefreshBidAskQueue((Integer) marketDepthToggle.getTag() == 1);
            }
        }
    }

    /**
     * Routes order-view events: max quantity, net amount and fee each start a controller
     * calculation, and a price change updates the depth panel.
     */
    @Override
    public void onOrderInputChanged(OrderInputType orderInputType, Object object) {
        if (orderInputType == OrderInputType.CalculateMaxQty) {
            if (!Utils.isNullOrEmpty(mvSymbolCode) && isLogin()) {
                // The event object is the maximum amount as a BigDecimal; it is saved so setMaxBuy
                // can repeat the request.
                BigDecimal maxBy = (BigDecimal) object;
                maxQty = maxBy;
                BigDecimal price = BigDecimal.ZERO, lastPrice = price;
                OrderType orderType = null;
                if (orderViewControl != null && orderViewControl.getOrderInputView() != null) {
                    AbsInputOrderView orderView = orderViewControl.getOrderInputView();
                    price = orderView.getPrice();
                    // A zero input price falls back to the last price; for example, input 0, last
                    // 12.5 and max 10000 sends the request at 12.5, while a zero last price as
                    // well sends nothing.
                    if (price.compareTo(BigDecimal.ZERO) == 0) {
                        lastPrice = orderView.getLastPrice();
                        price = lastPrice;
                    }
                    orderType = orderView.getOrderType();
                }

                if (price.compareTo(BigDecimal.ZERO) != 0 && maxBy.compareTo(BigDecimal.ZERO) != 0) {
                    amtQtyPending = true;
                    mvCalculatingAmtQty = true;
                    // Unlike calculateNetAmt this passes true and the margin percentage, price cap
                    // and remaining limit; setMaxBuy receives the result.
                    mvController.calculatorAmtQty(false, mvCurrentAccCategory, currencyCode, mvCurrentMarketFling.getMarketID(), side, orderType,
                                                  mvSymbolCode, price, maxBy, true, mvMarginPercentage, mvMarginPriceCap, mvRemainingMarginLimit);
                }
            }
        }
        else if (orderInputType == OrderInputType.CalculateNetAmt) {
            amtQtyPending = true;
            calculateNetAmt();
        } else if (orderInputType == OrderInputType.CalculateFee) {
            amtQtyPending = true;
            calculateFee();
        } else if (orderInputType == OrderInputType.InputPriceChanged) {
            updateBidAskInputPrice();
        }
    }

    /**
     * Sets the button text to the side label, and for a positive amount puts the currency and the
     * amount in mvAmountFormat before it; zero or negative shows only the label.
     */
    @Override
    public void onReferenceAmount(BigDecimal amt) {
        String priceString = FormatManager.PriceQtyFormatter.formatDecimal(amt, mvAmountFormat);
        String format = "";
        if (side == Side.BUY) {
            format = getLabelString("label_buy");
        } else if (side == Side.SELL) {
            format = getLabelString("label_sell");
        }
        if (BigDecimal.ZERO.compareTo(amt) < 0) {
            format = String.format("%s", Utils.trim(MarketIDExchange.getCurrencyBy(currencyCode)) + " " + priceString + " " + format);
        }
        buySellButton.setText(format);
    }

    @Override
    public void onSwitchAccountChanged(AccountCategory accountCategory, TradingAccInfoResp tradingAccInfo) {
        // After the switch, buying power and available quantity are requested again for the new
        // account.
        super.onSwitchAccountChanged(accountCategory, tradingAccInfo);
        requestBuyingPower(mvSymbolCode, mvCurrentMarketFling.getMarketID(), currencyCode);
        requestAvailableQty(mvSymbolCode, mvCurrentMarketFling.getMarketID());
    }

    /**
     * Clears the base state and then the input view, passing on whether the last price is cleared
     * too.
     */
    @Override
    public void reset(boolean isClearLastPrice) {
        super.reset(isClearLastPrice);
        if (orderViewControl != null && orderViewControl.getOrderInputView() != null) {
            orderViewControl.getOrderInputView().reset(isClearLastPrice);
        }

    }

    /**
     * Stores the map, picks the entry for currencyCode and gives its initial margin, floating P/L
     * and surplus to the input view.
     */
    @Override
    public void setAccountBalanceInfos(TreeMap<String, AccountBalanceInfo> treeMap) {
        accountBalanceInfos = treeMap;
        if (!Utils.isNullOrEmpty(currencyCode) && !Utils.isNullOrEmpty(accountBalanceInfos)) {
            Iterator<String> itr = treeMap.keySet().iterator();
            String key = null;
            // The key scan has the same effect as a direct get on currencyCode, stopping at the
            // first equal key.
            while (itr.hasNext()) {
                key = itr.next();
                if (currencyCode.equals(key)) {
                    accountBalanceInfo = (AccountBalanceInfo) accountBalanceInfos.get(key);
                    break;
                }
            }
        }
        if (orderViewControl != null && orderViewControl.getOrderInputView() != null && accountBalanceInfo != null) {
            if (accountBalanceInfo.getBalanceDetailnfo() != null) {
                BalanceDetailsInfo balanceInfo = accountBalanceInfo.getBalanceDetailnfo();
                orderViewControl.getOrderInputView().setInitialMarginAndAvailFunds(balanceInfo.getInitMargin(), balanceInfo.getFloatingPL(),
                                                                                   balanceInfo.getSurplus());
            }
        }
    }

    /**
     * Unlike most setters this does not check orderViewControl for null, so it expects
     * findViewById to have run.
     */
    @Override
    public void setAvailableQty(BigDecimal qty) {
        if (orderViewControl.getOrderInputView() != null) {
            orderViewControl.getOrderInputView().setAvailableQty(qty);
        }
    }

    /**
     * Selects tab 1 for SELL and tab 0 otherwise, then restyles through updateSideView.
     */
    @Override
    public void setBS(Side buysideSide) {
        side = buysideSide;
        if (buySellTab != null) {
            buySellTab.setTabSelected(side == Side.SELL ? 1 : 0);
        }
        updateSideView();
    }

    /**
     * Only the plain buying power is rounded, to two places half up, so 1000.125 becomes 1000.13;
     * the margin buying power passes unchanged.
     */
    @Override
    public void setBuyingPower(String marketID, BigDecimal buyingPower, BigDecimal marginBuyingPower, DividendEnumType dividendEnum) {
        if (orderViewControl != null && orderViewControl.getOrderInputView() != null) {
            orderViewControl.getOrderInputView().setBuyingPower(marketID, buyingPower.setScale(2, BigDecimal.ROUND_HALF_UP),
                                                                marginBuyingPower, dividendEnum);
        }
    }

    /**
     * Stores the currency, passes it to the input view and requests buying power in it again;
     * accountBalanceInfo is not picked again here.
     */
    @Override
    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
        if (orderViewControl != null && orderViewControl.getOrderInputView() != null) {
            orderViewControl.getOrderInputView().setCurrencyCode(currencyCode);
        }
        MarketID curMarketID = mvCurrentMarketFling.getMarketID();
        requestBuyingPower(mvSymbolCode, curMarketID, currencyCode);
    }

    /**
     * When the caller asks to refresh the order side and the config accepts the PTCC result, the
     * confirm dialog opens with the check's reference ID; otherwise the PTCC web page for this
     * market and symbol opens.
     */
    @Override
    public void setExtPTCCCheckingResult(ExtPTCCCheckingResp resp, boolean isRefreshOrderSide, String message) {

        if (isRefreshOrderSide && mvAppInstance.checkPTCCResultValid()) {
            showOrderConfirmDialog(side, mvClosePosition, resp.getReferenceID());
        } else {
            if (mActivity != null && mActivity instanceof BaseNewActivity) {
                Logr.d("will open PTCC web link");
                ((BaseNewActivity) mActivity).openWebView(mvFunctionCode, "",
                                                          EventUriManager.parseFundsPTCCUrl(mvCurrentMarketFling.getMarketID().getCode(), mvSymbolCode),
                                                          false);
            }
        }
    }

    /**
     * Only the commission and the tax reach the input view; the fees argument is not passed on.
     */
    @Override
    public void setFeesAmount(String commission, BigDecimal fees, BigDecimal tax) {
        if (orderViewControl != null && orderViewControl.getOrderInputView() != null) {
            orderViewControl.getOrderInputView().setFeeAmt(commission, tax);
        }
    }

    /**
     * Sets the instrument on the input view and the depth panel, fetches available quantity and,
     * for VA markets, splits the code into token and exchange parts.
     */
    @Override
    public void setInstrumentCode(String code, String name, String dividendType) {
        super.setInstrumentCode(code, name, dividendType);
        // For securities options the underlying's currency and lot size are fetched
        // asynchronously, so they can arrive after the rest of this method has run.
        if (mvCurrentAccCategory == AccountCategory.SecuritiesOptions) {
            CommodityInfo commodityInfo = RuntimeData.getInstance().getCommodityInfoBySeriesID(mvSymbolCode);
            String underlying = "";
            if (commodityInfo != null)
                underlying = commodityInfo.getUnderlying();

            if (!Utils.isNullOrEmpty(underlying))
                InstrumentCacheManager.getInstance().getInstrumentInfo(ServerChannel.Stock, mvCurrentMarketFling.getMarketID(), underlying,
                                                                       new RequestCallback() {
                                                                           @Override
                                                                           protected void onSuccess(UIModelBase model) {
                                                                               if (WinvestServicesValidatorManager.isSuccessStatus(model)) {
                                                                                   InstrumentInfoResp instrumentInfo = (InstrumentInfoResp) model;
                                                                                   // An empty primary currency leaves
                                                                                   // mvPrimaryCurrencyID as it was.
                                                                                   if (!Utils.isNullOrEmpty(instrumentInfo.getPrimaryCurrencyID()))
                                                                                       mvPrimaryCurrencyID = instrumentInfo.getPrimaryCurrencyID();
                                                                                   if (orderViewControl != null && orderViewControl.getOrderInputView() != null) {
                                                                                       orderViewControl.getOrderInputView().setUnderlyingLotSize(instrumentInfo.getLotSize());
                                                                                   }
                                                                               }
                                                                           }
                                                                       });
        }
        if (orderViewControl != null && orderViewControl.getOrderInputView() != null) {
            orderViewControl.getOrderInputView().setSymbolCode(code);
            orderViewControl.getOrderInputView().setDividendType(DividendEnumType.getDividendType(dividendType));
        }
        mvSymbolCode = code;

        // Quote details are hidden when tab-to-quote is on, when the market uses delayed quotes,
        // or when Lv2 is not the default for it.
        if (mvAppInstance.getOrderRequestInfoEnable("TabToQuoteEnable")
                || (MDSManager.getInstance().getQuoteType(mvCurrentAccCategory,
                                                          mvCurrentMarketFling.getMarketID()).getQuoteServicesType() == QuoteServicesType.DelayedQuote)
                || !MDSManager.getInstance().isDefaultLv2(mvCurrentAccCategory, mvCurrentMarketFling.getMarketID()))
            bidAskLayout.setHideQuoteDetail();
        bidAskLayout.setSymbolCode(mvSymbolCode);
        // request available quantity
        if (!Utils.isNullOrEmpty(mvSymbolCode)) {
            requestAvailableQty(mvSymbolCode, mvCurrentMarketFling.getMarketID());

            // More than three characters are needed so the token part is not empty after the last
            // three are taken off.
            if (mvCurrentMarketFling.getMarketID().isVAMarket() && mvSymbolCode.length() > 3)

            {
                try {
                    // The last three characters are the exchange code and the rest is the token;
                    // for example "ABCDXYZ" gives exchange "XYZ" and token "ABCD".
                    String exchageCode = mvSymbolCode.substring(mvSymbolCode.length() - 3, mvSymbolCode.length());
                    String tokenID = mvSymbolCode.substring(0, mvSymbolCode.length() - exchageCode.length());
                    if (orderViewControl != null && orderViewControl.getOrderInputView() != null)
                        orderViewControl.getOrderInputView().setTokenInfo("", tokenID, exchageCode);
                } catch (Exception e) {
                    Logr.d("extract VA instrument code exception:" + mvSymbolCode);
                }
            }

        }
    }

    /**
     * Passes the full name to the base class and shows it in the input view.
     */
    @Override
    public void setInstrumentShortName(String fullName) {
        super.setInstrumentShortName(fullName);
        if (orderViewControl != null && orderViewControl.getOrderInputView() != null) {
            orderViewControl.getOrderInputView().setSymbolName(fullName);
        }
    }

    /**
     * Wires clicks, the side tabs, order-view events and depth-panel callbacks; it relies on
     * findViewById having set every view used here.
     */
    @Override
    public void setListener() {
        super.setListener();
        marketDepthToggle.setOnClickListener(this);

        buySellButton.setOnClickListener(this);

        buySellTab.setRadioTabCheckedListener(new ttlRadioTabView.RadioTabClickListener() {
            @Override
            public void onTabClick(Object userData, int index) {

                if (userData != null && userData instanceof Side) {
                    // A tab click changes side directly, lets the depth panel react to the new
                    // side and restyles, without going through setBS.
                    side = (Side) userData;
                    bidAskLayout.updateChangeDataBySideChange(side);
                    updateSideView();
                }
            }
        });

        orderViewControl.setOrderInputChangedListener(this);
        bidAskLayout.refreshQuoteMeter();

        bidAskLayout.setQueueItemClickListener(new BidAskQueueItemClickListener() {
            @Override
            public void onQueueItemClickListener(Side side, BigDecimal price) {
                if (orderViewControl != null && orderViewControl.getOrderInputView() != null) {
                    orderViewControl.getOrderInputView().setPrice(price);
                }
            }
        });
        bidAskLayout.setDetailQuoteLv2Listener(new BidAskDetailQuoteLv2Listener() {
            @Override
            public void onDetailQuoteRefresh(boolean needSubscriberNotify) {
                requestQuote(needSubscriberNotify);
            }

            @Override
            public void onChangedQueueState(boolean sucess) {
            }
        });
    }

    /**
     * Keeps the lot size in the base class, which onAfterDismiss later reads as mvLotSize, and
     * gives it to the input view.
     */
    @Override
    public void setLotSize(BigDecimal lotSize) {
        super.setLotSize(lotSize);
        if (orderViewControl != null && orderViewControl.getOrderInputView() != null) {
            orderViewControl.getOrderInputView().setLotSize(lotSize);
        }
    }

    /**
     * Passes the new category and market to the order control and depth panel, and applies the
     * depth state's layout size to the new input view.
     */
    @Override
    public void setMarket(AccountCategory accountCategory, MarketFling marketFling) {
        super.setMarket(accountCategory, marketFling);

        if (orderViewControl != null) {
            orderViewControl.setMarket(true, mvCurrentAccCategory, mvCurrentMarketFling);
            // The toggle is null before findViewById, and then the layout size is left for
            // toggleMarketDepth to apply.
            if (orderViewControl.getOrderInputView() != null && marketDepthToggle != null) {
                orderViewControl.getOrderInputView().changeLayoutFontDeminSize((Integer) marketDepthToggle.getTag() == 1);
            }
        }

        if (bidAskLayout != null) {
            bidAskLayout.setAccountCategory(mvCurrentAccCategory);
            // The depth panel also gets the current side along with the market.
            bidAskLayout.setMarketID(marketFling.getMarketID(), side);
        }
    }

    /**
     * Takes the max-quantity result and clears the pending flag so the button works again.
     */
    @Override
    public void setMaxBuy(BigDecimal maxBy) {
        mvCalculatingAmtQty = false;
        // With recalcPending false the result is dropped and the request is sent again with the
        // saved maxQty, after the flag is set back to true.
        if (!recalcPending) {
            recalcPending = true;
            onOrderInputChanged(OrderInputType.CalculateMaxQty, maxQty);
        } else {
            amtQtyPending = false;
            if (orderViewControl.getOrderInputView() != null) {
                orderViewControl.getOrderInputView().setMaxQty(maxBy);
            }
        }
    }

    /**
     * Handles three runtime messages: a web-view return that resumes the order, a trade
     * confirmation that refreshes balances in Mode3, and a risk-assessment return that resumes the
     * order.
     */
    @Override
    public void setMessage(IMessage msg) {

        if (msg.getMessageType() == MessageType.TO_FRAGMENT_ARGUMENT) {
            try {
                if (msg.getMessageObject() instanceof ActivityLaunchArgument) {
                    if (msg.getMessageObject() != null) {
                        ActivityLaunchArgument args = (ActivityLaunchArgument) msg.getMessageObject();
                        if (args.getArgumentValue() instanceof WebViewDataBean) {
                            if (args.getArgumentValue() != null) {
                                WebViewDataBean dataBean = (WebViewDataBean) args.getArgumentValue();
                                // Only a bean addressed to this screen's function code resumes the
                                // order; argumentValue2, when it is a String, becomes the PTCC
                                // reference ID.
                                if (mvFunctionCode.equals(dataBean.getSendTargetTag())) {
                                    showOrderConfirmDialog(side, mvClosePosition,
                                                           (args.getArgumentValue2() instanceof String && (args.getArgumentValue2() != null)) ? (String) args.getArgumentValue2()
                                                                   : "");
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (msg.getMessageType() == MessageType.TRADE_ORDER) {
            if (msg.getMessageObject() instanceof ActivityLaunchArgument) {
                ActivityLaunchArgument arg = (ActivityLaunchArgument) msg.getMessageObject();
                if (arg.getArgumentValue() instanceof OrderConfirmResp) {
                    //buying power update
                    if (WinvestConfig.getInstance().getOrderConfirmMode() == OrderConfirmType.Mode3) {
                        requestBuyingPower(mvSymbolCode, mvCurrentMarketFling.getMarketID(), currencyCode);
                        requestAvailableQty(mvSymbolCode, mvCurrentMarketFling.getMarketID());
                    }
                }
            }
        } else if (msg.getMessageType() == MessageType.TO_IRPQ) {
            try {
                if (msg.getMessageObject() instanceof ActivityLaunchArgument) {
                    if (msg.getMessageObject() != null) {
                        ActivityLaunchArgument args = (ActivityLaunchArgument) msg.getMessageObject();
                        // The argument type matches the one set when the reassessment page was
                        // launched from checkRiskAssessment; a null type throws and is printed by
                        // the catch.
                        if (args.getArgumentType().equals(mvFunctionCode)) {
                            // The null response makes checkVATradingAccount read the account flag
                            // from LoginManager.
                            if (checkVATradingAccount(null))
                                showOrderConfirmDialog(side, mvClosePosition, "");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Takes the net-amount result and clears the pending flag; with recalcPending false it sends
     * the request again with the current input instead of showing the amount.
     */
    @Override
    public void setNetAmt(BigDecimal amt) {
        mvCalculatingAmtQty = false;
        if (!recalcPending) {
            recalcPending = true;
            calculateNetAmt();
        } else {
            amtQtyPending = false;
            if (orderViewControl.getOrderInputView() != null) {
                orderViewControl.getOrderInputView().setNetAmt(amt);
            }
        }
    }

    /**
     * Stores the price in the base class first, then shows it in the input view.
     */
    @Override
    public void setPrice(BigDecimal price) {
        super.setPrice(price);
        if (orderViewControl != null && orderViewControl.getOrderInputView() != null) {
            orderViewControl.getOrderInputView().setPrice(price);
        }
    }

    /**
     * The decimal count reaches the input view, the depth panel and mvPriceFormat, which the base
     * class uses for formatting.
     */
    @Override
    public void setPriceDecimal(int decimalPrice) {

        if (orderViewControl.getOrderInputView() != null) {
            orderViewControl.getOrderInputView().setPriceDecimal(decimalPrice);
        }
        if (bidAskLayout != null) {
            bidAskLayout.setPriceDecimal(decimalPrice);
        }
        mvPriceFormat = FormatManager.PriceQtyFormatter.getPriceFormat(decimalPrice);
    }

    @Override
    public void setPriceDenominator(String priceVariable) {

        if (orderViewControl != null && orderViewControl.getOrderInputView() != null) {
            orderViewControl.getOrderInputView().setPriceDenominator(priceVariable);
        }
    }

    /**
     * Stores the quantity in the base class first, then shows it in the input view.
     */
    @Override
    public void setQty(BigDecimal qty) {
        super.setQty(qty);
        if (orderViewControl != null && orderViewControl.getOrderInputView() != null) {
            orderViewControl.getOrderInputView().setQty(qty);
        }
    }

    /**
     * Same pattern as setPriceDecimal, for quantities and mvQtyFormat.
     */
    @Override
    public void setQtyDecimal(int decimalQty) {

        if (orderViewControl.getOrderInputView() != null) {
            orderViewControl.getOrderInputView().setQtyDecimal(decimalQty);
        }
        if (bidAskLayout != null) {
            bidAskLayout.setQtyDecimal(decimalQty);
        }
        mvQtyFormat = FormatManager.PriceQtyFormatter.getDecimalFormat(decimalQty);
    }

    /**
     * Gives the quote to the base class, the input view, the depth panel (only when not null) and
     * the hosting activity.
     */
    @Override
    public void setQuoteInfo(MdsQuoteResp quoteInfo) {
        super.setQuoteInfo(quoteInfo);

        if (orderViewControl != null && orderViewControl.getOrderInputView() != null) {
            orderViewControl.getOrderInputView().setQuoteInfo(quoteInfo);
        }

        if (bidAskLayout != null && quoteInfo != null) {
            MdsQuoteInfoResp quote = quoteInfo.getQuote();
            bidAskLayout.setBidAskQuote(quote);
        }
        if (mActivity instanceof BaseNewActivity) {
            ((BaseNewActivity) mActivity).notifyQuoteInfo(quoteInfo);
        }
    }

    @Override
    public void setSpreadTableCode(String spreadTableCode) {
        if (orderViewControl != null && orderViewControl.getOrderInputView() != null) {
            orderViewControl.getOrderInputView().setSpreadTableCode(spreadTableCode);
        }
    }

    /**
     * Chooses the last gate before the confirm dialog: a PTCC check first when the market and side
     * support it, then the risk assessment, and otherwise the dialog at once with an empty
     * reference ID.
     */
    protected void toDoSend(MarketID curMarketID) {
        //to check ptcc
        if (WinvestConfig.getInstance().checkSupportPTCC(curMarketID, side, false)) {
            doFundPTCC(curMarketID);

        } else if (mvAppInstance.checkSupportIRPQ(mvCurrentMarketFling.getMarketID())) {
            checkRiskAssessment();

        } else {
            showOrderConfirmDialog(side, mvClosePosition, "");
        }
    }
}
