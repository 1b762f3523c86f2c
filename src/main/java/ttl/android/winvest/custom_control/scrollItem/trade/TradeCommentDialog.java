/*
 * Runs a bottom-anchored confirmation dialog for entering, modifying or cancelling an order. The
 * constructor builds and themes the views, fills the preview rows and asks OrderConfirmController
 * for a preview, whose fee results come back through setFeesAmount and setFeesList. Pressing
 * confirm calls doOrderAct with "N", and the controller answers through setReturnMessage, which
 * stores the response, and then through setResubmitMessage or setResult. A Warning status opens an
 * alert whose positive choice resubmits with "Y", while success makes setResult merge order
 * details into the stored response and hand it to the listener and to TRADE_ORDER subscribers. The
 * orderSubmitted flag blocks repeat submissions until a failed result clears it.
 */
package ttl.android.winvest.custom_control.scrollItem.trade;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextLinkChangeView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.chartview.Util;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.utility.TextViewUtils;
import ttl.android.winvest.AlertMessageManager;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsSimpleRecyclerAdapter;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.order.OrderConfirmController;
import ttl.android.winvest.custom_control.scrollItem.ItemViewType;
import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.InternalStatus;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.OrderPosition;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.enums.ServerChannelGroup;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.enums.TradeCommand;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.DialogMessage;
import ttl.android.winvest.model.ui.order.CancelOrderResp;
import ttl.android.winvest.model.ui.order.EnterOrderResp;
import ttl.android.winvest.model.ui.order.FeeInfoResp;
import ttl.android.winvest.model.ui.order.ModifyOrderResp;
import ttl.android.winvest.model.ui.order.OrderConfirmResp;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.trace.TraceServiceManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.OrderDialog;
import ttl.android.winvest.ui.dialog.trade.OrderErrorMsgAdapter;

public class TradeCommentDialog extends OrderDialog {
    private ttlLinearLayout rootLayout;
    private TradeOrderPreview contentLayout;
    private ttlTextView cancelButton, confirmButton, titleView, sideView, amountView,amountTipView;
    private ttlLinearLayout warmTipsLayout, sideLayout;
    private ttlRecyclerView errorInfoRecycler;
    private ttlImageView moreImage;
    /**
     * Both start at zero and are replaced by setFeesAmount; buildEnterResp and buildModifyResp
     * copy them into the result only for SecuritiesOptions accounts.
     */
    private BigDecimal netAmt, feeAmt;
    private ttlTextLinkChangeView linkTextView;
    /**
     * Last OrderConfirmResp received in setReturnMessage; buildResponse fills this same object in
     * place, and its runtime subtype picks the enter, modify or cancel builder.
     */
    private OrderConfirmResp response;
    /**
     * orderSubmitted is set to true just before each controller call in doOrderAct and is reset to
     * false only by setResult(false), so confirm taps made while a request is outstanding are
     * ignored.
     */
    private boolean pendingResubmit = true,orderSubmitted;
    /**
     * Holds the status of the last setResult call; onAfterDismiss reads it to decide whether
     * accepting a Warning alert resubmits the order or reports success.
     */
    private boolean resultConfirmed;
    protected OrderConfirmController mvController;
    /**
     * Company-wide amount pattern, used for the net amount and for each fee sub-row, together with
     * the rounding mode of the order's currency.
     */
    private String amountFormat;
    private RoundingMode roundingMode;
    private TradeCommand tradeCommand;
    /**
     * Last non-null fee list from setFeesList; buildModifyResp attaches it to the modify result
     * only when it is non-empty.
     */
    protected List<FeeInfoResp> mvFeesList;

    public TradeCommentDialog(TradeCommand command, Context context, AccountCategory category, OrderInfoResp ivOrderInfo) {
        // The dialog is 97% of the screen width, as tall as its content and pinned to the bottom;
        // on a 1080 px screen, (int)(1080 * 0.97F) gives 1047 px.
        super(context,category, ivOrderInfo, (int) (Utils.getScreenWidth(context) * 0.97F), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

        // Zero defaults mean the built responses carry zero amounts until a fee preview arrives
        // through setFeesAmount.
        feeAmt = BigDecimal.ZERO;
        netAmt = BigDecimal.ZERO;
        this.mvController = new OrderConfirmController(this);
        setDividerLineView(true);
        amountFormat = (String) WinvestConfig.getInstance().getCompanyProperty("AmountFormat");
        roundingMode = RuntimeData.getInstance().getRoundingModeByCurrency(mvOrderInfo.getCurrencyID());
        tradeCommand=command;
        // Views must be bound before the listener, link, row and theme steps use them. The preview
        // request comes last because its fee callbacks write into contentLayout and amountView.
        findViewById();
        setListener();
        updateLinkTextView();
        loadTradeItems();
        initTheme();
        // A modify preview prices the new price and quantity, which are parsed from strings; enter
        // and cancel use the order's original BigDecimal price and quantity.
        mvController.orderPreview(mvAccountCategory, mvOrderInfo.getCurrencyID(), mvOrderInfo.getMarketID(), mvOrderInfo.getSide(), mvOrderInfo.getOrderType(), mvOrderInfo.getSymbolCode(), tradeCommand==TradeCommand.ModifyOrder?Utils.parseBigDecimal(mvOrderInfo.getNewPrice()):mvOrderInfo.getPrice(), tradeCommand==TradeCommand.ModifyOrder? Utils.parseBigDecimal(mvOrderInfo.getNewQty()):mvOrderInfo.getQty());
        getGTDDisplay();
    }
    /**
     * Sends the order action for the current command. confirmYN is "N" on the first confirm tap
     * and "Y" once the user accepts a server warning in onAfterDismiss.
     */
    private void doOrderAct(String confirmYN) {
        switch (tradeCommand) {
            case EnterOrder:
                if (mvOrderInfo != null) {
                    MarketID ivMarketID = mvOrderInfo.getMarketID();
                    Side ivSide = mvOrderInfo.getSide();
                    String ivSymbolCode = mvOrderInfo.getSymbolCode();
                    BigDecimal ivPrice = mvOrderInfo.getPrice();
                    BigDecimal ivQty = mvOrderInfo.getQty();
                    String stopPrice = mvOrderInfo.getStopPrice();
                    // Repeat calls stop here while a request is pending; setResult(false) clears
                    // the flag so a retry can pass.
                    if (orderSubmitted) {
                        break;
                    }
                    orderSubmitted = true;
                    // FNO-channel accounts send the futures/options argument set, which includes
                    // tolerance, an Open position, stop step, validity and T+1/auction flags.
                    // Other channels send time in force, extended hours, dividend type and PTCC
                    // reference instead.
                    if (mvAccountCategory.getChannelGroup() == ServerChannelGroup.FNOChannel) {
                        mvController.enterOrder(mvAccountCategory, confirmYN, ivMarketID, ivSide, ivSymbolCode, ivPrice, ivQty, mvOrderInfo.getOrderType(),
                                mvOrderGtdValue, Utils.parseBigDecimal(mvOrderInfo.getLowestLimitPrice()), mvOrderInfo.getStopOrderType(), Utils.parseBigDecimal(stopPrice),
                                mvOrderInfo.getToler(), OrderPosition.Open, mvOrderInfo.isInactive(), mvOrderInfo.isStopOrder(), mvOrderInfo.getStopTime(),
                                mvOrderInfo.getStopPriceStep(), mvOrderInfo.getStopSToler(), mvOrderInfo.getValidity(), mvOrderInfo.getValidityDate(), mvOrderInfo.getValiditytime(),
                                mvOrderInfo.isTPlus1(), mvOrderInfo.isAuctionOrder());
                    } else {
                        mvController.enterOrder(mvAccountCategory, confirmYN, ivMarketID, ivSide, ivSymbolCode, ivPrice, ivQty, mvOrderInfo.getOrderType(),
                                mvOrderGtdValue, Utils.parseBigDecimal(mvOrderInfo.getLowestLimitPrice()), mvOrderInfo.getStopOrderType(), Utils.parseBigDecimal(stopPrice), mvOrderInfo
                                        .getTimeInForce(), mvOrderInfo.getExtendedHour(), mvOrderInfo.getDividendType(), mvOrderInfo.getPtccReferenceID());
                    }

                }
                break;
            case ModifyOrder:
                if (mvOrderInfo != null) {
                    if (orderSubmitted) {
                        break;
                    }
                    orderSubmitted = true;
                    // Modify passes the whole order info, so the controller reads the new price
                    // and quantity from it.
                    mvController.modifyOrder(mvAccountCategory, confirmYN, mvOrderInfo);
                }
            case CancelOrder:
                // Cancel needs only the identifying fields of the existing order, and no price or
                // quantity.
                if (mvOrderInfo != null) {
                    String ivOrderGroupID = mvOrderInfo.getOrderGroupID();
                    String ivOrderID = mvOrderInfo.getOrderID();
                    String ivSymbolCode = mvOrderInfo.getSymbolCode();
                    MarketID marketID = mvOrderInfo.getMarketID();
                    Side ivSide = mvOrderInfo.getSide();
                    OrderType ivOrderType = mvOrderInfo.getOrderType();
                    if (orderSubmitted) {
                        break;
                    }
                    orderSubmitted = true;
                    mvController.cancelOrder(mvAccountCategory, marketID, ivSymbolCode, ivOrderID, ivOrderGroupID, ivSide, ivOrderType);
                }
            default:
                break;
        }
    }

    private void findViewById() {

        titleView = (ttlTextView) findViewById(R.id.txtTitle);
        sideLayout = (ttlLinearLayout) findViewById(R.id.layoutSide);
        warmTipsLayout = (ttlLinearLayout) findViewById(R.id.layoutWarmTips);
        errorInfoRecycler = (ttlRecyclerView) findViewById(R.id.rlvErrorInfo);
        // The recycler needs a layout manager before it can lay out the error rows that
        // setErrorMsgView adds later.
        errorInfoRecycler.setLayoutManager(new LinearLayoutManager(mvActivity));
        rootLayout = (ttlLinearLayout) findViewById(R.id.rootLayout);
        contentLayout = (TradeOrderPreview) findViewById(R.id.contentLayout);
        sideView = (ttlTextView) findViewById(R.id.txtSide);
        amountView = (ttlTextView) findViewById(R.id.txtAmt);
        amountTipView = (ttlTextView) findViewById(R.id.txtAmtTip);
        cancelButton = (ttlTextView) findViewById(R.id.txtCancel);
        confirmButton = (ttlTextView) findViewById(R.id.txtConfirm);
        linkTextView = (ttlTextLinkChangeView) findViewById(R.id.linkTextView);
        moreImage = (ttlImageView) findViewById(R.id.imgMore);
        moreImage.setImageDrawable(SkinEngineManager.getInstance().getDrawable("icon_downarr"));
        moreImage.setVisibility(View.GONE);
        // The tag holds the expand state as a Boolean. It starts collapsed, and the arrow stays
        // hidden until setErrorMsgView receives more than one message line.
        moreImage.setTag(false);
        moreImage.setOnClickListener(new OnMultiClickListener() {
            @Override
            protected void onMulticlick(View v) {
                // Flips the stored state and asks the adapter to expand or collapse. The icon
                // becomes the red fold arrow while expanded and the plain down arrow while
                // collapsed.
                boolean status = (boolean) moreImage.getTag();
                moreImage.setTag(!status);
                RecyclerView.Adapter recyclerViewAdapter = errorInfoRecycler.getAdapter();
                if (recyclerViewAdapter instanceof AbsSimpleRecyclerAdapter) {
                    AbsSimpleRecyclerAdapter adapter = (AbsSimpleRecyclerAdapter) recyclerViewAdapter;
                    adapter.toggleExpand(!status);
                }
                moreImage.setImageDrawable(SkinEngineManager.getInstance().getDrawable(!status ? "icon_downarr_red_fold" : "icon_downarr"));
            }
        });

    }


    /**
     * Sets the labels, colours, margins and button backgrounds, which depend on side and command,
     * then applies theme and language to the whole tree.
     */
    private void initTheme() {
        Side ivSide = mvOrderInfo.getSide();
        // Buy or sell label and the user's buy/sell font colour; these are the defaults for the
        // side row and the confirm button.
        String orderNameId = Side.SELL.equals(ivSide) ? "label_sell" : "label_buy";
        String sideFontTheme = WinvestPreferenceManager.getInstance().getBuySellFontColorBySide(ivSide);
        int dpTo10 = Utils.dip2px(getContext(), 10);
        int dpTo15 = Utils.dip2px(getContext(), 15);
        int dpTo20 = Utils.dip2px(getContext(), 20);
        titleView.setTextColorRscID("sys_value_text_font_color");
        titleView.setTypefaceStyle("Bold");
        ((LinearLayout.LayoutParams) titleView.getLayoutParams()).setMargins(dpTo15, dpTo20, 0, 0);
        ((LinearLayout.LayoutParams) sideLayout.getLayoutParams()).setMargins(dpTo15, dpTo10, dpTo15, 0);
        ((LinearLayout.LayoutParams) linkTextView.getLayoutParams()).setMargins(dpTo15, Utils.dip2px(getContext(), 30), dpTo15, dpTo10);
        // The switch below overrides these defaults. Modify uses modify-buy/sell wording, while
        // cancel hides the side row, labels the buttons "cancel order" and "keep order" and
        // colours confirm with the light font colour instead of the side colour.
        String confirmId = orderNameId;
        String cancelLabelId = "label_cancel";
        String confirmColor = sideFontTheme;
        switch (tradeCommand){
            case EnterOrder:
                titleView.setText(getLabelString("label_order_confirm_title"));
                break;
            case ModifyOrder:
                titleView.setText(getLabelString("label_modify_confirm_title"));
                confirmId = Side.SELL.equals(ivSide) ? "label_modify_sell":"label_modify_buy";
                break;
            case CancelOrder:
                titleView.setText(getLabelString("label_cancel_order_title"));
                sideLayout.setVisibility(View.GONE);
                confirmId = "label_cancel_order";
                cancelLabelId = "label_keep_order";
                confirmColor = "sys_font_light_color";
                break;
        }
        // Each array holds pressed, normal and disabled state entries in that order for
        // buttonStateBackground.
        TextViewUtils.ButtonState[] baseStates = new TextViewUtils.ButtonState[3];
        TextViewUtils.ButtonState[] cancelStates = new TextViewUtils.ButtonState[3];
        int radius = (int) (Util.dp2px(3));

        // The warning-tips box gets a single normal-state background with a rounded corner of 3
        // dp.
        warmTipsLayout.setBackground(TextViewUtils.buttonStateBackground(new TextViewUtils.ButtonState[]{TextViewUtils.ButtonState.StateNormal.
                setStrokeColor("bg_trade_dialog_err").
                setBackGroundColor("bg_trade_dialog_err").
                setRadius((int) (Util.dp2px(3)))}));
        sideView.setLabelID(orderNameId);
        sideView.setTextColorRscID(sideFontTheme);

        cancelButton.setLabelID(cancelLabelId);
        cancelButton.setTextColorRscID("sys_value_button_text_font_color");
        cancelStates[0] = TextViewUtils.ButtonState.StatePressed.setBackGroundColor("sys_label_text_font_color").setRadius(radius).setAlpha(10);
        cancelStates[1] = TextViewUtils.ButtonState.StateNormal.setBackGroundColor("sys_value_button_bg_color").setStrokeColor("sys_value_button_bg_color").setRadius(radius);
        cancelStates[2] = TextViewUtils.ButtonState.StateNotEnable.setBackGroundColor("sys_value_button_text_font_color").setRadius(radius).setAlpha(10);
        cancelButton.setBackground(TextViewUtils.buttonStateBackground(cancelStates));

        confirmButton.setLabelID(confirmId);
        // -1 is the ARGB int 0xFFFFFFFF, which is opaque white text on the side-coloured button.
        confirmButton.setTextColor(-1);
        baseStates[0] = TextViewUtils.ButtonState.StatePressed.setBackGroundColor(confirmColor).setStrokeColor(confirmColor).setRadius(radius).setAlpha(30);
        baseStates[1] = TextViewUtils.ButtonState.StateNormal.setBackGroundColor(confirmColor).setStrokeColor(confirmColor).setRadius(radius);
        baseStates[2] = TextViewUtils.ButtonState.StateNotEnable.setBackGroundColor("sys_btn_uneable_bg_color").setStrokeColor("sys_btn_uneable_bg_color").setRadius(radius);
        confirmButton.setBackground(TextViewUtils.buttonStateBackground(baseStates));
        amountView.setTextColorRscID("sys_value_text_font_color");
        amountTipView.setTextColorRscID("sys_link_font_light_color");
        amountTipView.setLabelID("label_include_exe_fees");
        cancelButton.setEnabled(true);
        confirmButton.setEnabled(true);
        sideView.setTypefaceStyle("Medium");
        titleView.setTypefaceStyle("Bold");
        cancelButton.setTypefaceStyle("Medium");
        confirmButton.setTypefaceStyle("Medium");
        amountView.setTypefaceStyle("Bold");
        // Runs after every resource id and label id is assigned, so the theme and language pass
        // picks them up.
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();

    }

    private void loadTradeItems() {
        // Rows are generated first and then filled from the order info; the fee callbacks later
        // insert sub-rows into these same rows.
        TradeViewDataManager.getInstance().generateView(tradeCommand, contentLayout, mvOrderInfo);
        TradeViewDataManager.getInstance().fetchItemData(tradeCommand, contentLayout, mvOrderInfo);
    }

    /**
     * Fills the stored cancel response with the order's identity, prices, fees and cancelled
     * quantity. The response must already be a CancelOrderResp, which buildResponse checks.
     */
    private CancelOrderResp buildCancelResp() {
        CancelOrderResp orderResp = (CancelOrderResp) response;
        String orderCurrencyID = mvOrderInfo.getCurrencyID();
        String displayShortName = mvOrderInfo.getInstrumentShortName();
        String chineseShortName = mvOrderInfo.getInstrumentChineseShortName();
        String orderGroupID = mvOrderInfo.getOrderGroupID();
        String orderID = mvOrderInfo.getOrderID();
        String goodTillDate = mvOrderInfo.getGoodTillDateString();
        BigDecimal ivOSQty = mvOrderInfo.getOSQty();
        String orderPrice = mvOrderInfo.getPriceString();
        orderResp.setInputTime(mvOrderInfo.getInputTimeString());
        BigDecimal ivFeeAmt = mvOrderInfo.getFeeAmt();
        List<FeeInfoResp> feeInfoResps = mvOrderInfo.getFees();
        // Sum up the individual fees when no total fee amount is given
        if ((ivFeeAmt == null || ivFeeAmt.compareTo(BigDecimal.ZERO) == 0) && !Utils.isNullOrEmpty(feeInfoResps)) {
            // The sum covers only non-null entries with a non-null amount; fees of 1.50, a null
            // entry and 2.25 give a total of 3.75.
            ivFeeAmt = new BigDecimal(0);
            for (FeeInfoResp feeInfoResp : feeInfoResps) {
                if (feeInfoResp == null) {
                    continue;
                }
                BigDecimal amount = feeInfoResp.getAmount();
                if (amount != null) {
                    ivFeeAmt = ivFeeAmt.add(amount);
                }
            }
        }
        orderResp.setFees(feeInfoResps);
        orderResp.setFee(mvOrderInfo.getFee());
        orderResp.setFeeAmt(ivFeeAmt);
        // For OCO orders, the stop price and lowest limit come from the linked leg. When the main
        // order is expired, rejected, cancelled or inactive, the cancelled quantity is the linked
        // leg's outstanding quantity rather than its own.
        if (OrderType.OCO_ORDER == mvOrderInfo.getOrderType()) {
            OrderInfoResp resp = mvOrderInfo.getOCOOrderInfo();
            if (resp != null) {
                orderResp.setStopPrice(resp.getStopPrice());
                orderResp.setLowestLimitPrice(resp.getPriceString());
                if (mvOrderInfo.getInternalStatus() != null) {
                    if (mvOrderInfo.getInternalStatus() == InternalStatus.EXP
                            || mvOrderInfo.getInternalStatus() == InternalStatus.REJ
                            || mvOrderInfo.getInternalStatus() == InternalStatus.CAN
                            || mvOrderInfo.getInternalStatus() == InternalStatus.IAV) {
                        ivOSQty = resp.getOSQty();
                    }
                }
            }
        }
        // Stop orders report their own stop price and use their limit price as the lowest limit
        // price.
        if (OrderType.STOP_ORDER == mvOrderInfo.getOrderType()) {
            orderResp.setStopPrice(mvOrderInfo.getStopPrice());
            orderResp.setLowestLimitPrice(mvOrderInfo.getPriceString());
        }
        BigDecimal ivQty = mvOrderInfo.getQty();
        orderResp.setCurrencyID(orderCurrencyID);
        orderResp.setInstrumentShortName(displayShortName);
        orderResp.setInstrumentChineseShortName(chineseShortName);
        orderResp.setOrderGroupID(orderGroupID);
        orderResp.setOrderID(orderID);
        orderResp.setGoodTillDate(goodTillDate);
        // The cancelled quantity is the outstanding quantity, possibly replaced above by the OCO
        // leg's, while qty below keeps the original order quantity.
        orderResp.setCancelledQty(String.valueOf(ivOSQty));
        orderResp.setPriceDenominator(mvOrderInfo.getPriceDenominator());
        orderResp.setPrice(orderPrice);
        orderResp.setQty(String.valueOf(ivQty));
        orderResp.setContractMonth(mvOrderInfo.getContractMonth());
        orderResp.setChannelID(mvOrderInfo.getChannelID());
        return orderResp;
    }

    /**
     * Adds the display and stop-related details that only enter confirmations carry to the stored
     * EnterOrderResp.
     */
    private EnterOrderResp buildEnterResp() {
        EnterOrderResp mvOrderResp = (EnterOrderResp) response;
        mvOrderResp.setInstrumentShortName(mvOrderInfo.getInstrumentShortName());
        mvOrderResp.setGrossAmt(mvOrderInfo.getGrossAmt());
        mvOrderResp.setStopTime(mvOrderInfo.getStopTime());
        mvOrderResp.setPriceDenominator(mvOrderInfo.getPriceDenominator());
        mvOrderResp.setRefPrice(mvOrderInfo.getRefPrice());
        mvOrderResp.setIssuerName(mvOrderInfo.getIssuerName());
        mvOrderResp.setDenomination(mvOrderInfo.getDenomination());
        mvOrderResp.setMaturityDate(mvOrderInfo.getMaturityDate());
        mvOrderResp.setStopLPrice(mvOrderInfo.getStopLPrice());
        mvOrderResp.setStopSToler(mvOrderInfo.getStopSToler());
        mvOrderResp.setStopPriceStep(mvOrderInfo.getStopPriceStep());
        // Net and fee amounts from the preview are attached only for securities-options accounts.
        if (mvAccountCategory == AccountCategory.SecuritiesOptions) {
            mvOrderResp.setFeeAmt(feeAmt);
            mvOrderResp.setNetAmt(netAmt);
        }
        mvOrderResp.setContractMonth(mvOrderInfo.getContractMonth());
        mvOrderResp.setExtendedHour(mvOrderInfo.getExtendedHour());
        return mvOrderResp;
    }

    /**
     * Copies the new price, quantity and stop values from the order info onto the stored
     * ModifyOrderResp, together with the preview fee list when one was received.
     */
    private ModifyOrderResp buildModifyResp() {
        ModifyOrderResp mvOrderResponse = (ModifyOrderResp) response;
        mvOrderResponse.setCurrencyID(mvOrderInfo.getCurrencyID());
        mvOrderResponse.setInstrumentChineseShortName(mvOrderInfo.getInstrumentChineseShortName());
        mvOrderResponse.setInstrumentShortName(mvOrderInfo.getInstrumentShortName());
        mvOrderResponse.setNewPrice(mvOrderInfo.getNewPrice());
        mvOrderResponse.setNewQty(mvOrderInfo.getNewQty());
        mvOrderResponse.setNewStopPrice(mvOrderInfo.getNewStopPrice());
        mvOrderResponse.setNewLowestLimitPrice(mvOrderInfo.getNewLowestLimitPrice());
        mvOrderResponse.setContractMonth(mvOrderInfo.getContractMonth());
        mvOrderResponse.setInputTime(mvOrderInfo.getInputTimeString());
        mvOrderResponse.setGoodTillDate(mvOrderInfo.getGoodTillDateString());
        mvOrderResponse.setChannelID(mvOrderInfo.getChannelID());

        if (!Utils.isNullOrEmpty(mvFeesList)) {
            mvOrderResponse.setFees(mvFeesList);
        }
        if (mvAccountCategory == AccountCategory.SecuritiesOptions) {
            mvOrderResponse.setFeeAmt(feeAmt);
            mvOrderResponse.setNetAmt(netAmt);
        }
        return mvOrderResponse;
    }

    /**
     * Sets the fields common to all commands, then delegates to the builder for the response's
     * subtype. When the response or order info is null, or the subtype matches none of the three,
     * the stored response is returned unchanged.
     */
    private OrderConfirmResp buildResponse() {
        if (response != null && mvOrderInfo != null) {

            response.setMarketID(mvOrderInfo.getMarketID().getCode());
            response.setSymbolCode(mvOrderInfo.getSymbolCode());
            response.setSide(mvOrderInfo.getSide());
            response.setOrderType(mvOrderInfo.getOrderType());
            response.setSymbolName(mvOrderInfo.getSymbolName());
            response.setStopOrderType(mvOrderInfo.getStopOrderType());
            response.setStopPrice(mvOrderInfo.getStopPrice());
            response.setStopOrder(mvOrderInfo.isStopOrder());
            response.setPriceDecimal(mvOrderInfo.getPriceDecimal());
            response.setPrice(Utils.trim(mvOrderInfo.getPrice()));
            response.setQtyDecimal(mvOrderInfo.getQtyDecimal());
            response.setQty(Utils.trim(mvOrderInfo.getQty()));
            response.setValidity(mvOrderInfo.getValidity());
            response.setValidityDate(mvOrderInfo.getValidityDate());
            response.setValiditytime(mvOrderInfo.getValiditytime());
            response.setToler(mvOrderInfo.getToler());
            response.setTimeInForce(mvOrderInfo.getTimeInForce());
            response.setCommand(tradeCommand);
            response.setLowestLimitPrice(mvOrderInfo.getLowestLimitPrice());
            response.setPremium(mvOrderInfo.getPremium());

            if (response instanceof EnterOrderResp) {
                return buildEnterResp();
            } else if (response instanceof ModifyOrderResp) {
                return buildModifyResp();
            } else if (response instanceof CancelOrderResp) {
                return buildCancelResp();
            }
        }
        return response;
    }


    private void setListener() {
        // The dialog itself is the click listener; taps arrive in onClickEvent.
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        linkTextView.setListener(new ttlTextLinkChangeView.LinkClickCallBack() {
            @Override
            public void onLinkClick(String labelTag) {
                // Link tags are compared with the current-language label text, so the check
                // depends on the same labels that updateLinkTextView supplied. Each link opens a
                // disclaimer page whose OK action does nothing more.
                if (labelTag.equals(getLabelString("label_trading_point2"))) {
                    showDisclaimerWebView(mvActivity, getRiskDisclaimer(),
                            getLabelStringForImportOrRiskDisclaimer("label_trading_point2"), getLabelString("label_ok"),
                            new OnConfirmListener() {
                                @Override
                                public void onConfirmListener() {
                                }
                            });
                } else if (labelTag.equals(getLabelString("label_trading_point4"))) {
                    showDisclaimerWebView(mvActivity, "DisclaimerInfo",
                            getLabelStringForImportOrRiskDisclaimer("label_trading_point4"), getLabelString("label_ok"),
                            new OnConfirmListener() {
                                @Override
                                public void onConfirmListener() {
                                }
                            });
                } else if (labelTag.equals(getLabelString("label_disclaimer_QPRelatedRiskExposure"))) {
                    // The title for the QP risk page is the label text with every "、" character
                    // removed.
                    showDisclaimerWebView(mvActivity, "QPRelatedRiskDisclaimerInfo",
                            Utils.trim(getLabelString("label_disclaimer_QPRelatedRiskExposure")).replaceAll("、", ""),
                            getLabelString("label_ok"), new OnConfirmListener() {
                                @Override
                                public void onConfirmListener() {
                                }
                            });
                }
            }
        });
    }

    /**
     * Shows the trading tips with clickable parts only when the company property enables it.
     * Otherwise the link view is hidden.
     */
    private void updateLinkTextView() {
        if (getLinkTextView() != null) {
            boolean canEnable = (boolean) WinvestConfig.getInstance().getCompanyProperty("SupportTradeOrderTextLinkShowEnable");
            if (canEnable) {
                linkTextView.setVisibility(View.VISIBLE);
                String[] tips = new String[]{
                        getLabelString("label_trading_point1"),
                        getLabelString("label_disclaimer_QPRelatedRiskExposure"),
                        getLabelString("label_trading_point2"),
                        getLabelString("label_trading_point3"),
                        getLabelString("label_trading_point4")
                };
                // Indexes into tips that become links: 1, 2 and 4 are the QP risk, point2 and
                // point4 labels, the same three that the callback in setListener handles.
                // isClicked and textColor hold one entry per index.
                int[] titleIndex = new int[]{
                        1, 2, 4
                };
                boolean[] isClicked = new boolean[]{
                        true, true,true
                };
                int[] textColor = new int[]{
                        SkinEngineManager.getInstance().getColorByRscId("sys_link_font_light_color"),
                        SkinEngineManager.getInstance().getColorByRscId("sys_link_font_light_color"),
                        SkinEngineManager.getInstance().getColorByRscId("sys_link_font_light_color"),
                };
                linkTextView.setLinkText(tips, titleIndex, isClicked, textColor);
            }
            else {
                linkTextView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wv_base_trade_item_dialog_layout;
    }

    protected ttlTextLinkChangeView getLinkTextView() {
        return linkTextView;
    }

    @Override
    public void onAfterDismiss(DialogType dialogType, Object confirmed) {
        // Handles the alert opened by setResubmitMessage. Only a positive choice on a Warning
        // alert continues; any other positive result, or a negative choice, closes this dialog.
        if (DialogType.ALERT_POSITIVE_DIALOG.equals(dialogType)) {
            if (confirmed instanceof ResponseStatus) {
                ResponseStatus status = (ResponseStatus) confirmed;
                if (ResponseStatus.Warning == status) {
                    // Before a confirmed result, accepting the warning resubmits with "Y" under a
                    // loading indicator. After one, it reports success through setResult(true).
                    if (!resultConfirmed) {
                        showLoadingDialog();
                        doOrderAct("Y");
                    } else {
                        setResult(true);
                    }
                } else {
                    dismiss();
                }
            } else {
                dismiss();
            }
        } else if (DialogType.ALERT_NEGATIVE_DIALOG.equals(dialogType)) {
            dismiss();
        }
    }

    @Override
    public void onClickEvent(View v) {
        if (v.getId() == R.id.txtConfirm) {
            // The first submission always sends "N", so the server can answer with a warning that
            // the user must accept.
            showLoadingDialog();
            doOrderAct("N");
        }
        if(v.getId() == R.id.txtCancel){
            dismiss();
        }
    }

    /**
     * Shows or hides the warning box and loads the message into the error list, one row per
     * newline-separated line. For example, "A\nB" gives two rows and shows the expand arrow, while
     * a single line hides it. The adapter is created once and reused for later messages.
     */
    protected void setErrorMsgView(boolean visibility, String errorMsg) {
        if (warmTipsLayout != null) {
            warmTipsLayout.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
        List<String> allMsg = new ArrayList<>();
        if (errorMsg.contains("\n")) {
            String[] informationArray = errorMsg.split("\n");
            allMsg.addAll(Arrays.asList(informationArray));
        } else {
            allMsg.add(errorMsg);
        }
        if(moreImage!=null){
            moreImage.setVisibility(allMsg.size() > 1 ? View.VISIBLE : View.GONE);
        }
        if (errorInfoRecycler != null) {
            OrderErrorMsgAdapter orderErrorMsgAdapter = (OrderErrorMsgAdapter) errorInfoRecycler.getAdapter();
            if (orderErrorMsgAdapter == null) {
                orderErrorMsgAdapter = new OrderErrorMsgAdapter(mvActivity);
                orderErrorMsgAdapter.setErrorDrawable("icon_red_alert");
                errorInfoRecycler.setAdapter(orderErrorMsgAdapter);
            }
            orderErrorMsgAdapter.updateData(allMsg);
        }
    }

    @Override
    public void setFeesAmount(String currencyID, BigDecimal netAmt, BigDecimal feeAmt) {
        super.setFeesAmount(currencyID, netAmt, feeAmt);
        this.netAmt = netAmt;
        this.feeAmt = feeAmt;
        amountView.setText(String.format("%s %s", MarketIDExchange.getCurrencyBy(currencyID), FormatManager.PriceQtyFormatter.formatDecimal(Utils.parseBigDecimal(this.netAmt), amountFormat, roundingMode)));
        contentLayout.fetchItemData("label_tradeFeeAndTax", String.format("%s %s", MarketIDExchange.getCurrencyBy(currencyID), FormatManager.PriceQtyFormatter.formatPrice(feeAmt, mvAmtPriceFormat)));
    }

    @Override
    public void setFeesList(String currencyID, List<FeeInfoResp> feesList) {
        super.setFeesList(currencyID, feesList);

        if (feesList != null) {
            mvFeesList = feesList;
            for (FeeInfoResp feeInfoResp : mvFeesList) {
                ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
                drawable.getPaint().setColor(SkinEngineManager.getInstance().getColorByRscId("horizontal_bar_progress_color"));
                drawable.getPaint().setStyle(Paint.Style.STROKE);
                drawable.getPaint().setStrokeWidth(2.0F);
                drawable.getPaint().setAntiAlias(true);
                drawable.setIntrinsicWidth(10);
                drawable.setIntrinsicHeight(10);
                ItemViewType itemViewType = ItemViewType.SubItem().setBindingGroupItem("label_tradeFeeAndTax")
                        .setLabelTagName(feeInfoResp.getFeeNameByLang(WinvestPreferenceManager.getInstance().getLanguage())).setLabelColorTagName("sys_label_text_font_color")
                        .setLabelDrawable(drawable)
                        .setLabelDrawableGravity(Gravity.START)
                        .setMargin(new Rect(Utils.dip2px(getContext(), 20), 0, Utils.dip2px(getContext(), 15), 0));
                contentLayout.generateInsertItem(itemViewType, "label_tradeFeeAndTax", true, false);
                contentLayout.fetchItemData(itemViewType.getLabelTagName(),
                        String.format("%s %s", MarketIDExchange.getCurrencyBy(currencyID),
                                FormatManager.PriceQtyFormatter.formatPrice(feeInfoResp.getAmount(), amountFormat, true)));
            }
        }
    }

    @Override
    public void setPrimaryCurrencyID(String currencyID) {

    }

    @Override
    public void setResubmitMessage(DialogMessage dialogMessage) {
        ResponseStatus status = dialogMessage.getResponseStatus();
        if (status != ResponseStatus.Success) {
            if (ResponseStatus.Warning == status) {
                AlertMessageManager messageManager = new AlertMessageManager(getContext());
                messageManager.setDismissListener(this);
                messageManager.showDialog(dialogMessage.getMessageBody(), mvLanguageManager.getLabel(dialogMessage.getPositiveID()), mvLanguageManager.getLabel(dialogMessage.getNegativeID()), status);
            } else {
                contentLayout.setVisibility(View.VISIBLE);
                pendingResubmit = true;
                setErrorMsgView(true, dialogMessage.getMessageBody());
            }
        }
    }

    @Override
    public void setResult(boolean status) {
        hideLoadingDialog();
        resultConfirmed = status;
        if (status) {
            dismiss();
            OrderConfirmResp orderConfirmResp = buildResponse();
            if (mvListener != null) {
                mvListener.onAfterDismiss(DialogType.ORDER_CONFIRM_DIALOG, orderConfirmResp);
            }
            ActivityLaunchArgument argument = new ActivityLaunchArgument();
            argument.setArgumentValue(orderConfirmResp);
            RuntimeData.getInstance().notifyFragmentSubscribers(MessageType.TRADE_ORDER, argument);
        } else {
            orderSubmitted = false;
        }
    }

    @Override
    public void setReturnMessage(UIModelBase returnMessage) {
        super.setReturnMessage(returnMessage);
        if (returnMessage instanceof OrderConfirmResp) {
            this.response = (OrderConfirmResp) returnMessage;
        }
        if (mvActivity instanceof BaseNewActivity) {
            BaseNewActivity mvBaseActivity = (BaseNewActivity) mvActivity;
            mvBaseActivity.setReturnMessage(returnMessage);
        }
        if (mvOrderInfo != null && returnMessage instanceof OrderConfirmResp) {
            HashMap<String, String> logEventMap = new HashMap<>();
            logEventMap.put("referral_page", getClass().getName());
            logEventMap.put("asset_class", mvOrderInfo.getMarketID().getCode());
            logEventMap.put("stock_code", mvOrderInfo.getSymbolCode());
            logEventMap.put("product_name", mvOrderInfo.getSymbolName());
            // The account number is the current client id from the login manager of the default
            // channel.
            logEventMap.put("account_number", LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).getCurrentClientID(false));
            logEventMap.put("product_currency", mvOrderInfo.getCurrencyID());
            logEventMap.put("buy_sell", mvOrderInfo.getSide().name());
            logEventMap.put("quantity", mvOrderInfo.getQty().toPlainString());
            logEventMap.put("order_type", mvOrderInfo.getOrderType().getCode());
            logEventMap.put("exchange", mvOrderInfo.getMarketID().getCode());
            // The event carries is_success "Y" on success; otherwise it carries "N" and the
            // server's error message as fail_reason.
            if (returnMessage.getResponseStatus() == ResponseStatus.Success) {
                logEventMap.put("is_success", "Y");
                TraceServiceManager.getInstance().addTrack("Stock_buy_sell", logEventMap);
            } else {
                logEventMap.put("is_success", "N");
                logEventMap.put("fail_reason", returnMessage.getErrorMessage());
                TraceServiceManager.getInstance().addTrack("Stock_buy_sell", logEventMap);
            }

        }
    }
}
