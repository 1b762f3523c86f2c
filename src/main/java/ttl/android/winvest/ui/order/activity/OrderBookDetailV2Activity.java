/*
 * Shows the full detail of one order that arrives as the launch argument, and offers modify,
 * cancel, activate, inactivate and trade-detail actions on it. findViewById binds every view and
 * applies the theme. initData reads the OrderInfoResp from mvArgumentValue and passes it to
 * showOrderInfo, which fills the labels and may ask OrderDetailController for bond master data,
 * the execution list or a fee preview. The OrderDetailView callbacks further down take those
 * results back into the screen. The order, its rounding mode and mvAmountFormat are kept in
 * fields, so callbacks that arrive later format amounts the same way showOrderInfo did.
 */
package ttl.android.winvest.ui.order.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlRelativeLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import ttl.android.utility.AppUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.order.OrderDetailController;
import ttl.android.winvest.controller.view.order.OrderDetailView;
import ttl.android.winvest.custom_control.ttlExpandTextView;
import ttl.android.winvest.listener.IReLoadListener;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.CommSelectType;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.EndUserStatus;
import ttl.android.winvest.model.enums.InternalStatus;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.enums.SeriesType;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.enums.TradeCommand;
import ttl.android.winvest.model.enums.TriggerSide;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.InstrumentMasterInfoResp;
import ttl.android.winvest.model.ui.config.OrderStatusInfo;
import ttl.android.winvest.model.ui.order.ActiveOrderResp;
import ttl.android.winvest.model.ui.order.CancelOrderResp;
import ttl.android.winvest.model.ui.order.FeeInfoResp;
import ttl.android.winvest.model.ui.order.OrderExecutionInfo;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.model.ui.order.QueryOrderExecutionResp;
import ttl.android.winvest.model.ui.order.TradeDetailInfo;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.dialog.OrderDialog;
import ttl.android.winvest.ui.dialog.trade.AbsOrderPreviewDialog;
import ttl.android.winvest.ui.market.ttlTransactionFeeAndTaxesLayout;
import ttl.android.winvest.ui.order.OrderDialogFactory;
import ttl.android.winvest.ui.order.OrderUnitUtil;
import ttl.android.winvest.ui.order.activity.detail.AbsOrderConfirmView;
import ttl.android.winvest.ui.order.adapter.OrderExecutionItemAdapter;

/**
 * Implements OrderDetailView so the OrderDetailController built with this activity can report back
 * into it. Most fields are bound once in findViewById and are used without null checks after that.
 */
public class OrderBookDetailV2Activity extends AbsOrderActivity implements OrderDetailView {

    private ttlTextView tvAccountValue;
    private ttlTextView tvTradeDate;
    private ttlLinearLayout layoutOrderDetailContainer;
    private ttlTextView tvExeQty;
    private ttlTextView tvOsQty;
    private ttlTextView tvCancelledQty;
    private ttlTextView tvCompleteTradeQty;
    private ttlTextView tvDealPrice;
    private ttlTextView tvTradeAmount;
    private ttlTransactionFeeAndTaxesLayout layoutFeeAndTaxes;
    private ttlTextView tvTotalAmount;
    private ttlTextView tvModify;
    private ttlTextView tvCancel;
    private ttlTextView tvComplete;
    private ttlLinearLayout layoutExecuted;
    private ttlLinearLayout layoutTradeData;
    private ttlRecyclerView rlvExecuted;
    private ttlLinearLayout layoutRejectReason;
    private ttlExpandTextView txtRejectReason;
    private ttlRelativeLayout rlCancelledQty;
    private ttlRelativeLayout rlOsQty;
    private ttlRelativeLayout rlExeQty;
    private ttlLinearLayout fnoBtnLayout;
    private ttlTextView btnActiveOrder;
    private ttlTextView btnInActiveOrder;
    private ttlTextView btnTradeDetail;
    private ttlLinearLayout fnoBtnLayoutN;
    private ttlTextView txtInactiveOrderLabel;
    private ttlImageView ivSwitchInactiveOrder;
    private ttlRelativeLayout layoutAvgPrice;
    private ttlRelativeLayout rlTradeAmount;
    private ttlRelativeLayout layoutTotalAmt;
    /**
     * Set only when the confirm view built in showOrderInfo implements the preview listener;
     * setPremiun sends the premium to it.
     */
    protected AbsOrderPreviewDialog.OnPreviewListener mvOnPreviewListener;
    private ttlTextView tvOrderBookCodeValue;
    private ttlTextView tvOrderBookState;
    private ttlTextView tvOrderBookCodeName;
    private ttlTextView tvOrderState;
    private ttlTextView txtNote;
    private ttlTextView tvLabelAccount;
    /**
     * Built in an instance initializer, which runs before the constructor body, so the controller
     * already exists when the constructor runs.
     */
    private OrderDetailController orderDetailController;
    /**
     * The order being shown. It is set from the launch argument in initData and stays null when
     * the argument holds no OrderInfoResp, so click handlers and callbacks check it before use.
     */
    private OrderInfoResp orderInfoResp;
    /**
     * HALF_UP applies only until showOrderInfo replaces it with the mode for the order's currency;
     * setFeesAmount reuses whatever value is stored here.
     */
    private RoundingMode roundingMode = RoundingMode.HALF_UP;
    private AbsOrderConfirmView orderConfirmView;
    private ttlLinearLayout layoutQuantity;
    /**
     * Created in initData. setListener registers a reload listener on it, so setListener has to
     * run after initData or it would dereference null.
     */
    private OrderExecutionItemAdapter executionAdapter;
    /**
     * Decides whether showOrderInfo may request and show the executed-detail list.
     */
    private boolean executedDetailDisplayEnabled = false;

    {
        orderDetailController = new OrderDetailController(this);
    }

    public OrderBookDetailV2Activity() {
        // super(true) runs first, so mvAppInstance is available for the property lookup on the
        // next line.
        super(true);
        // Reads the company flag once per activity instance; the cast unboxes whatever Boolean the
        // property store holds.
        executedDetailDisplayEnabled = (Boolean)mvAppInstance.getCompanyProperty("OrderExecutedDetailDisplayEnabel");
    }

    /**
     * Sets colour and drawable resource IDs on the views. It needs the fields that findViewById
     * assigns just before calling it.
     */
    private void applyTheme() {
        ttlLinearLayout rootLayout = (ttlLinearLayout)findViewById(R.id.rootLayout);
        rootLayout.setBackgroundColorRscID("sys_bg_color");
        ((ttlLinearLayout)findViewById(R.id.layout1)).setBackgroundColorRscID("sys_section_bg_color");
        layoutExecuted.setBackgroundColorRscID("sys_section_bg_color");
        ((ttlTextView)findViewById(R.id.txtExecutedDetail)).setTextColorRscID("sys_font_color");
        ((ttlTextView)findViewById(R.id.txtTimeLabel)).setTextColorRscID("sys_list_header_font_color");
        ((ttlTextView)findViewById(R.id.txtPriceLabel)).setTextColorRscID("sys_list_header_font_color");
        ((ttlTextView)findViewById(R.id.txtQtyLabel)).setTextColorRscID("sys_list_header_font_color");
        ((ttlTextView)findViewById(R.id.tv_label_order_book_code)).setTextColorRscID("sys_label_text_font_color");
        tvOrderBookCodeValue.setTextColorRscID("sys_value_text_font_color");
        tvOrderBookCodeName.setTextColorRscID("sys_value_text_font_color");
        ttlTextView labelState = (ttlTextView)findViewById(R.id.tv_label_state);
        // Builds the state label as the localized text followed by a colon and a space, for
        // example "State: ".
        labelState.setText((new StringBuilder()).append(getLabelString("label_state")).append(": ").toString());
        labelState.setTextColorRscID("sys_value_text_font_color");
        tvLabelAccount.setTextColorRscID("sys_label_text_font_color");
        tvAccountValue.setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView)findViewById(R.id.tv_label_trade_date)).setTextColorRscID("sys_label_text_font_color");
        tvTradeDate.setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView)findViewById(R.id.tv_label_buy_data)).setTextColorRscID("sys_font_color");
        ((ttlTextView)findViewById(R.id.tv_label_exe_qty)).setTextColorRscID("sys_label_text_font_color");
        tvExeQty.setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView)findViewById(R.id.tv_label_os_qty)).setTextColorRscID("sys_label_text_font_color");
        tvOsQty.setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView)findViewById(R.id.tv_label_cancelled_qty)).setTextColorRscID("sys_label_text_font_color");
        tvCancelledQty.setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView)findViewById(R.id.tv_label_finish_data)).setTextColorRscID("sys_font_color");
        ((ttlTextView)findViewById(R.id.tv_label_complete_trade_qty)).setTextColorRscID("sys_label_text_font_color");
        tvCompleteTradeQty.setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView)findViewById(R.id.tv_label_deal_price)).setTextColorRscID("sys_label_text_font_color");
        tvDealPrice.setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView)findViewById(R.id.tv_label_trade_amount)).setTextColorRscID("sys_label_text_font_color");
        tvTradeAmount.setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView)findViewById(R.id.tv_label_total_amount)).setTextColorRscID("sys_font_color");
        tvTotalAmount.setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView)findViewById(R.id.txtRejectReasonLabel)).setTextColorRscID("sys_label_text_font_color");
        // The reject-reason view takes resolved colour values from SkinEngineManager, not resource
        // IDs like the other views.
        txtRejectReason.setContentTextFontColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        txtRejectReason.setExpandTextFontColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color"));
        // The expand text is "..." followed by the localized expand label; the collapse text is
        // the collapse label alone.
        txtRejectReason.setExpandCollapseText((new StringBuilder()).append("...").append(getLabelString("label_expand")).toString(), getLabelString("label_collapse"));
        tvModify.setBackgroundDrawableResID("bg_btn_order_modify_theme");
        tvModify.setTextColorStateRscID("text_font_color_order_modify_theme");
        tvModify.onThemeChanged();
        // Modify and cancel start disabled; showOrderInfo enables them only when the order reports
        // it can be modified or cancelled.
        tvModify.setEnabled(false);
        tvCancel.setBackgroundDrawableResID("bg_btn_order_cancel_theme");
        tvCancel.setTextColorStateRscID("text_font_color_order_cancel_theme");
        tvCancel.onThemeChanged();
        tvCancel.setEnabled(false);
        tvComplete.setBackgroundDrawableResID("bg_btn_radius_theme");
        tvComplete.setTextColorRscID("sys_comment_btn_font_color");
        tvComplete.onThemeChanged();
        // The complete button is the only action enabled by default, because it just closes the
        // screen.
        tvComplete.setEnabled(true);
        fnoBtnLayout.setBackgroundColorRscID("sys_section_bg_color");
        fnoBtnLayoutN.setBackgroundColorRscID("sys_section_bg_color");
        btnActiveOrder.setBackgroundDrawableResID("bg_btn_order_cancel_theme");
        btnActiveOrder.setTextColorStateRscID("text_font_color_order_cancel_theme");
        btnActiveOrder.onThemeChanged();
        // The three F&O buttons also start disabled until showOrderInfo checks the order's isCanDo
        // flags and its user status.
        btnActiveOrder.setEnabled(false);
        btnInActiveOrder.setBackgroundDrawableResID("bg_btn_order_cancel_theme");
        btnInActiveOrder.setTextColorStateRscID("text_font_color_order_cancel_theme");
        btnInActiveOrder.onThemeChanged();
        btnInActiveOrder.setEnabled(false);
        btnTradeDetail.setBackgroundDrawableResID("bg_btn_order_cancel_theme");
        btnTradeDetail.setTextColorStateRscID("text_font_color_order_cancel_theme");
        btnTradeDetail.onThemeChanged();
        btnTradeDetail.setEnabled(false);
        txtInactiveOrderLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        layoutTradeData.setBackgroundColorRscID("sys_section_bg_color");
        ((ttlLinearLayout)findViewById(R.id.layout3)).setBackgroundColorRscID("sys_section_bg_color");
        ((ttlTextView)findViewById(R.id.divider1)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView)findViewById(R.id.divider2)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView)findViewById(R.id.divider3)).setBackgroundColorRscID("sys_separate_bg_color");
        // Bold values are switched on by a company property. Only the value texts are made bold,
        // never the labels.
        if (((Boolean)WinvestConfig.getInstance().getCompanyProperty("BoldFontEnable")).booleanValue()) {
            setTextBold(tvOrderBookCodeName);
            setTextBold(tvAccountValue);
            setTextBold(tvTradeDate);
            setTextBold(tvExeQty);
            setTextBold(tvOsQty);
            setTextBold(tvCancelledQty);
            setTextBold(tvCompleteTradeQty);
            setTextBold(tvDealPrice);
            setTextBold(tvTradeAmount);
            setTextBold(tvTotalAmount);
        }
        // Runs after every resource ID above has been assigned, so the root's theme and language
        // refresh comes last.
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    /** Funds show no quantity or trade data sections. */
    private void hideFundSections() {
        // Also reached through makeDiffAcc, which is called from both showOrderInfo and initData,
        // so the fund sections are hidden whichever path runs last.
        if (orderInfoResp.getMarketID() == MarketID.FUND) {
            // The top margin of layout3 is also cleared, so the hidden sections leave no margin behind.
            layoutTradeData.setVisibility(View.GONE);
            rlCancelledQty.setVisibility(View.GONE);
            rlOsQty.setVisibility(View.GONE);
            rlExeQty.setVisibility(View.GONE);
            layoutQuantity.setVisibility(View.GONE);
            ((LinearLayout.LayoutParams)findViewById(R.id.layout3).getLayoutParams()).topMargin = 0;
        }
    }

    /**
     * Fills the whole screen from one order and fires the asynchronous requests that depend on it.
     * A null order leaves only the cleared detail container.
     */
    private void showOrderInfo(OrderInfoResp orderInfo) {
        // Clears the container first, so calling this again replaces the confirm view instead of
        // adding a second one.
        layoutOrderDetailContainer.removeAllViews();
        if (orderInfo != null) {
            MarketID marketId = orderInfo.getMarketID();
            String currencyId = orderInfo.getCurrencyID();
            // The rounding mode and amount format are stored in fields because setFeesAmount
            // formats later controller results with the same settings.
            roundingMode = RuntimeData.getInstance().getRoundingModeByCurrency(currencyId);
            mvAmountFormat = RuntimeData.getInstance().getAmountFormat(currencyId, WinvestConfig.getInstance().getAmountFormat(marketId, mvCurrentAccCategory));
            // The command is set to DETAIL before the confirm view is built from this same order
            // object.
            orderInfo.setCommand(TradeCommand.DETAIL);
            orderConfirmView = AbsOrderConfirmView.getOrderConfirmView(this, mvCurrentAccCategory, orderInfo);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            orderConfirmView.setLayoutParams(layoutParams);
            layoutOrderDetailContainer.addView(orderConfirmView);
            // Only a confirm view that implements the preview listener can receive the premium
            // later; for any other view setPremiun does nothing.
            if (orderConfirmView instanceof AbsOrderPreviewDialog.OnPreviewListener)
                mvOnPreviewListener = (AbsOrderPreviewDialog.OnPreviewListener)orderConfirmView;
            layoutOrderDetailContainer.onThemeChanged();
            layoutOrderDetailContainer.changeLanguage();
            String orderGroupId = orderInfo.getOrderGroupID();
            Side side = orderInfo.getSide();
            String symbolCode = orderInfo.getSymbolCode();
            // Only bond orders fetch instrument master data; setInstrumentMasterInfoResp copies
            // the result into the order and refreshes the confirm view.
            if (marketId != null && marketId == MarketID.BOND)
                orderDetailController.getInstrumentMaster(marketId, symbolCode);
            String instrumentName = orderInfo.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage());
            InternalStatus internalStatus = orderInfo.getInternalStatus();
            // With a known internal status the label comes from its display ID, and the colour
            // from the configured status info when one exists. Otherwise the raw status string is
            // shown in the default colour.
            if (internalStatus != null) {
                tvOrderState.setText(getLabelString(internalStatus.getInternalDisplayLabelID()));
                OrderStatusInfo orderStatusInfo = mvAppInstance.getOrderStatusInfo(internalStatus.name());
                if (orderStatusInfo != null)
                    tvOrderState.setTextColor(orderStatusInfo.getFGColor());
            } else {
                tvOrderState.setText(orderInfo.getStatusInternalStr());
            }
            // Expired, rejected and cancelled orders count as closed. For them the trade-data
            // section is hidden, which also skips the amount and fee block further down, since
            // that block needs the section to be visible.
            boolean isClosed = false;
            if (internalStatus == InternalStatus.EXP || internalStatus == InternalStatus.REJ || internalStatus == InternalStatus.CAN)
                isClosed = true;
            int tradeDataVisibility;
            if (isClosed)
                tradeDataVisibility = 8;
            else
                tradeDataVisibility = 0;
            layoutTradeData.setVisibility(tradeDataVisibility);
            String qtyUnitStr = getQtyUnitStr(marketId);
            boolean isCancelable = orderInfo.getIsCancelable();
            boolean isModifiable = orderInfo.getIsModifiable();
            // The gross amount is parsed through Utils.parseBigDecimal, while the net, average
            // price, filled and outstanding values come as BigDecimal already. The OCO branch may
            // replace all of these with the other leg's figures.
            BigDecimal grossAmt = Utils.parseBigDecimal(orderInfo.getGrossAmt());
            BigDecimal netAmt = orderInfo.getNetAmt();
            BigDecimal avgPrice = orderInfo.getAvgPrice();
            BigDecimal filledQty = orderInfo.getFilledQty();
            BigDecimal osQty = orderInfo.getOSQty();
            // The executed section is hidden first and shown again only when every condition below
            // holds. For example, a filled quantity of 0 keeps it hidden and sends no request.
            layoutExecuted.setVisibility(View.GONE);
            // Three conditions must all hold: the company flag is on, something has been filled,
            // and the account is plain or VA securities. Only then is the execution list fetched
            // for this order group.
            if (executedDetailDisplayEnabled && filledQty != null && filledQty.compareTo(BigDecimal.ZERO) > 0) {
                if (mvCurrentAccCategory == AccountCategory.Securities || mvCurrentAccCategory == AccountCategory.SecuritiesVA) {
                    layoutExecuted.setVisibility(View.VISIBLE);
                    orderDetailController.getOrderExecutionList(mvCurrentAccCategory, marketId, orderGroupId);
                }
            }
            tvOrderBookCodeValue.setText(orderGroupId);
            tvOrderBookState.setText(OrderUnitUtil.getDirectSideStr(side, marketId));
            tvOrderBookState.setTextColor(SkinEngineManager.getInstance().getColorByRscId(WinvestPreferenceManager.getInstance().getBuySellFontColorBySide(side)));
            // Options and index-futures accounts do not show the buy/sell side text.
            if (mvCurrentAccCategory == AccountCategory.SecuritiesOptions || mvCurrentAccCategory == AccountCategory.IndexFutures)
                tvOrderBookState.setVisibility(View.GONE);
            String formattedSymbolCode = AppUtils.formatSymbolCode(marketId, symbolCode, false);
            SymbolType symbolType = AppUtils.getSymbolType(marketId, symbolCode);
            String symbolFormat;
            // Stock-option symbols put the instrument name on a second line; every other symbol
            // type, and an unknown one, keeps code and name on one line.
            if (symbolType == null || symbolType != SymbolType.SOption)
                symbolFormat = "%s %s";
            else
                symbolFormat = "%s\n%s";
            tvOrderBookCodeName.setText(String.format(symbolFormat, new Object[] {
                formattedSymbolCode, Utils.trim(instrumentName)
            }));
            tvTradeDate.setText(FormatManager.DateFormatter.DateToStringFormat(orderInfo.getInputDateTime(), "yyyy-MM-dd HH:mm:ss"));
            // The order's own cancelled quantity is written here first; for an OCO order with a
            // linked leg the text is rewritten a few lines below.
            tvCancelledQty.setText(String.format("%s %s", new Object[] {
                FormatManager.PriceQtyFormatter.formatDecimal(orderInfo.getCancelledQty(), false, roundingMode), qtyUnitStr
            }));
            OrderType orderType = orderInfo.getOrderType();
            // For an OCO order with a linked leg, the status and the figures used below can come
            // from either leg. The figures switch to the other leg when this one is expired,
            // rejected, cancelled or IAV.
            if (OrderType.OCO_ORDER == orderType) {
                OrderInfoResp ocoOrderInfo = orderInfo.getOCOOrderInfo();
                if (ocoOrderInfo != null) {
                    BigDecimal cancelledQty = orderInfo.getCancelledQty();
                    if (orderInfo.getInternalStatus() != null && ocoOrderInfo.getInternalStatus() != null) {
                        InternalStatus displayStatus = orderInfo.getInternalStatus();
                        // once this leg is closed, the figures of the other OCO leg are shown
                        if (orderInfo.getInternalStatus() == InternalStatus.EXP || orderInfo.getInternalStatus() == InternalStatus.REJ || orderInfo.getInternalStatus() == InternalStatus.CAN || orderInfo.getInternalStatus() == InternalStatus.IAV) {
                            cancelledQty = ocoOrderInfo.getCancelledQty();
                            displayStatus = ocoOrderInfo.getInternalStatus();
                            avgPrice = ocoOrderInfo.getAvgPrice();
                            filledQty = ocoOrderInfo.getFilledQty();
                            osQty = ocoOrderInfo.getOSQty();
                            netAmt = Utils.parseBigDecimal(ocoOrderInfo.getNetAmt());
                            grossAmt = Utils.parseBigDecimal(ocoOrderInfo.getGrossAmt());
                        }
                        // This overrides the status text set earlier with the status of whichever
                        // leg was chosen above.
                        tvOrderState.setText(getLabelString(displayStatus.getInternalDisplayLabelID()));
                        OrderStatusInfo ocoStatusInfo = mvAppInstance.getOrderStatusInfo(displayStatus.name());
                        if (ocoStatusInfo != null)
                            tvOrderState.setTextColor(ocoStatusInfo.getFGColor());
                    }
                    // If either leg has cancelled nothing, the shown cancelled quantity is zero.
                    // For example, legs with 100 and 0 cancelled show 0.
                    if (orderInfo.getCancelledQty().compareTo(BigDecimal.ZERO) == 0 || ocoOrderInfo.getCancelledQty().compareTo(BigDecimal.ZERO) == 0)
                        cancelledQty = BigDecimal.ZERO;
                    tvCancelledQty.setText(String.format("%s %s", new Object[] {
                        FormatManager.PriceQtyFormatter.formatDecimal(cancelledQty, false, roundingMode), qtyUnitStr
                    }));
                }
            }
            tvOsQty.setText(String.format("%s %s", new Object[] {
                FormatManager.PriceQtyFormatter.formatDecimal(osQty, false, roundingMode), qtyUnitStr
            }));
            tvCompleteTradeQty.setText(String.format("%s %s", new Object[] {
                FormatManager.PriceQtyFormatter.formatDecimal(filledQty, false, roundingMode), qtyUnitStr
            }));
            // Executed and completed quantities show the same filled value, which may have come
            // from the other OCO leg.
            tvExeQty.setText(String.format("%s %s", new Object[] {
                FormatManager.PriceQtyFormatter.formatDecimal(filledQty, false, roundingMode), qtyUnitStr
            }));
            boolean isOddLotOrder;
            // Odd-lot handling applies only when the inherited display flag is on and the order
            // type is odd lot.
            if (mvOddLotOrderTypeDisplayEnable && OrderType.ODD_LOT_ORDER == orderType)
                isOddLotOrder = true;
            else
                isOddLotOrder = false;
            boolean includeFilledStatus;
            // For odd-lot orders the inherited checkIncludeFilledStatus decides from the status
            // whether the deal-price and amount block is filled in; every other order always
            // includes it.
            if (isOddLotOrder) {
                includeFilledStatus = checkIncludeFilledStatus(internalStatus);
                txtNote.setVisibility(View.VISIBLE);
                txtNote.setTextColorRscID("sys_font_sub_color");
                txtNote.setLabelID("label_order_odd_lot_result");
                txtNote.changeLanguage();
                txtNote.onThemeChanged();
            } else {
                includeFilledStatus = true;
            }
            // The note stays empty unless a stop, trigger or OCO branch below fills it. It is
            // written to txtNote after all three branches.
            String note = "";
            String currency = MarketIDExchange.getCurrencyBy(currencyId);
            // Stop and trigger orders both show the currency with the stop price, then the
            // currency with the order price, but through different localized templates.
            if (orderInfo.getOrderType() == OrderType.STOP_ORDER) {
                txtNote.setVisibility(View.VISIBLE);
                note = String.format(getLabelString("label_order_type_t_price_remark"), new Object[] {
                    String.format("%s %s", new Object[] {
                        currency, orderInfo.getStopPrice()
                    }), String.format("%s %s", new Object[] {
                        currency, orderInfo.getPrice()
                    })
                });
            }
            if (orderInfo.getOrderType() == OrderType.TRIGGER_ORDER) {
                txtNote.setVisibility(View.VISIBLE);
                note = String.format(getLabelString("label_order_type_p_price_remark"), new Object[] {
                    String.format("%s %s", new Object[] {
                        currency, orderInfo.getStopPrice()
                    }), String.format("%s %s", new Object[] {
                        currency, orderInfo.getPrice()
                    })
                });
            }
            // Builds the OCO note from both legs. The limit price comes from the leg with no
            // trigger side, and the stop and stop-limit prices from the leg triggering Down. When
            // both legs match, the linked leg's values win because they are assigned second. For
            // example, leg A with no trigger at 10.5 and leg B Down with stop 9.8 and price 9.7
            // give the limit 10.5, the stop 9.8 and the stop-limit 9.7.
            if (OrderType.OCO_ORDER == orderType) {
                OrderInfoResp ocoOrderInfo = orderInfo.getOCOOrderInfo();
                if (ocoOrderInfo != null) {
                    txtNote.setVisibility(View.VISIBLE);
                    RoundingMode currencyRoundingMode = RuntimeData.getInstance().getRoundingModeByCurrency(currencyId);
                    String limitPrice;
                    if (orderInfo.getStopOrderType() == TriggerSide.None)
                        limitPrice = FormatManager.PriceQtyFormatter.formatDecimal(orderInfo.getPrice(), false, currencyRoundingMode);
                    else
                        limitPrice = "";
                    if (ocoOrderInfo.getStopOrderType() == TriggerSide.None) {
                        limitPrice = FormatManager.PriceQtyFormatter.formatDecimal(ocoOrderInfo.getPrice(), false, currencyRoundingMode);
                    }
                    String stopPrice = "";
                    String stopLimitPrice = "";
                    if (orderInfo.getStopOrderType() == TriggerSide.Down) {
                        stopPrice = orderInfo.getStopPrice();
                        stopLimitPrice = FormatManager.PriceQtyFormatter.formatDecimal(orderInfo.getPrice(), false, currencyRoundingMode);
                    }
                    if (ocoOrderInfo.getStopOrderType() == TriggerSide.Down) {
                        stopPrice = ocoOrderInfo.getStopPrice();
                        stopLimitPrice = FormatManager.PriceQtyFormatter.formatDecimal(ocoOrderInfo.getPrice(), false, currencyRoundingMode);
                    }
                    note = String.format(getLabelString("label_order_type_n_price_remark"), new Object[] {
                        String.format("%s %s", new Object[] {
                            currency, limitPrice
                        }), String.format("%s %s", new Object[] {
                            currency, stopPrice
                        }), String.format("%s %s", new Object[] {
                            currency, stopLimitPrice
                        })
                    });
                }
            }
            txtNote.setText(note);
            // The amount block is filled only when trade data is visible, meaning the order is not
            // closed, and the odd-lot check allows it.
            if (layoutTradeData.getVisibility() == View.VISIBLE && includeFilledStatus) {
                layoutAvgPrice.setVisibility(View.VISIBLE);
                rlTradeAmount.setVisibility(View.VISIBLE);
                layoutFeeAndTaxes.setVisibility(View.VISIBLE);
                layoutTotalAmt.setVisibility(View.VISIBLE);
                // The deal price is converted through the fractional-price helper with the order's
                // denominator. It uses the average price as it stands before the fallback below.
                tvDealPrice.setText(String.format("%s %s", new Object[] {
                    MarketIDExchange.getCurrencyBy(currencyId), FormatManager.PriceQtyFormatter.formatDecimal(RuntimeData.getInstance().getFractionalPrice(mvCurrentAccCategory, orderInfo.getPriceDenominator(), avgPrice), false, roundingMode)
                }));
                BigDecimal price = orderInfo.getPrice();
                BigDecimal qty = orderInfo.getQty();
                // nothing filled yet: estimate with the order price and quantity
                if (filledQty == null || filledQty.compareTo(BigDecimal.ZERO) == 0) {
                    avgPrice = price;
                    filledQty = qty;
                }
                AccountCategory accountCategory = mvCurrentAccCategory;
                BigDecimal totalFee = null;
                // Options and index-futures accounts always ask the controller for a preview and
                // write no amounts here; other accounts use the net and gross amounts on the
                // order.
                if (accountCategory == AccountCategory.SecuritiesOptions || mvCurrentAccCategory == AccountCategory.IndexFutures) {
                    orderDetailController.orderPreview(mvCurrentAccCategory, orderInfo.getChannelID(), orderInfo.getCurrencyID(), marketId, orderInfo.getSide(), orderInfo.getOrderType(), orderInfo.getSymbolCode(), avgPrice, filledQty);
                } else {
                    // The fee is the gap between net and gross, taken in the direction that makes
                    // it positive for the side. A buy with gross 10,000 and net 10,025 gives 25; a
                    // sell with gross 10,000 and net 9,975 also gives 25. If either amount is
                    // null, the fee stays null.
                    if (netAmt != null && grossAmt != null) {
                        totalFee = netAmt.subtract(grossAmt);
                        if (side == Side.SELL)
                            totalFee = grossAmt.subtract(netAmt);
                    }
                    layoutFeeAndTaxes.setTotalFee((new StringBuilder()).append(MarketIDExchange.getCurrencyBy(currencyId)).append(" ").append(FormatManager.PriceQtyFormatter.formatDecimal(totalFee, mvAmountFormat, roundingMode)).toString());
                    tvTotalAmount.setText((new StringBuilder()).append(MarketIDExchange.getCurrencyBy(currencyId)).append(" ").append(FormatManager.PriceQtyFormatter.formatDecimal(netAmt, mvAmountFormat, roundingMode)).toString());
                    tvTradeAmount.setText((new StringBuilder()).append(MarketIDExchange.getCurrencyBy(currencyId)).append(" ").append(FormatManager.PriceQtyFormatter.formatDecimal(grossAmt, mvAmountFormat, roundingMode)).toString());
                    // The breakdown is shown when the company flag is on or the net amount is
                    // missing. Fees already on the order are listed directly; otherwise the
                    // controller is asked for a preview.
                    if (((Boolean)WinvestConfig.getInstance().getCompanyProperty("FeeBreakdownDispalyEnable")).booleanValue() || netAmt == null) {
                        if (!Utils.isNullOrEmpty(orderInfo.getFees())) {
                            setFeesList(orderInfo.getCurrencyID(), orderInfo.getFees());
                        } else {
                            orderDetailController.orderPreview(mvCurrentAccCategory, orderInfo.getChannelID(), orderInfo.getCurrencyID(), marketId, orderInfo.getSide(), orderInfo.getOrderType(), orderInfo.getSymbolCode(), avgPrice, filledQty);
                        }
                    }
                }
            }
            // The enabled states come straight from the order's flags, replacing the disabled
            // state set in applyTheme.
            tvModify.setEnabled(isModifiable);
            tvCancel.setEnabled(isCancelable);
            // Accounts other than plain securities hide the first F&O button row, and show the
            // second row only when the order allows the inactive switch.
            if (mvCurrentAccCategory != AccountCategory.Securities) {
                orderInfo.canInactiveOprate();
                fnoBtnLayout.setVisibility(View.GONE);
                fnoBtnLayoutN.setVisibility(orderInfo.canInactiveOprate() ? 0 : 8);
            }
            btnActiveOrder.setEnabled(orderInfo.isCanDoActiveOrder());
            btnInActiveOrder.setEnabled(orderInfo.isCanDoInactiveOrder());
            // Trade detail can be pressed only when the user status is FullyFiled.
            btnTradeDetail.setEnabled(orderInfo.getUserOrderStatus() == EndUserStatus.FullyFiled);
            boolean canInactiveOperate = orderInfo.canInactiveOprate();
            txtInactiveOrderLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
            ivSwitchInactiveOrder.setEnabled(canInactiveOperate);
            int inactiveOrderStatus = orderInfo.getInactiveOrderStatus();
            // The inactive-order label and switch image are set only for status 0 or 1 and only
            // when the order allows the switch. Any other combination blanks the label and leaves
            // the image as it was.
            if ((inactiveOrderStatus != 0 && inactiveOrderStatus != 1) || !canInactiveOperate) {
                txtInactiveOrderLabel.setText("");
            } else {
                txtInactiveOrderLabel.setLabelID(getInactiveOrderStatusStr(orderInfo));
                txtInactiveOrderLabel.changeLanguage();
                // Status 0 shows the switch off and status 1 shows it on.
                // showSwitchInactiveOrderDialog reads the same status to decide which toast
                // follows.
                if (orderInfo.getInactiveOrderStatus() == 0) {
                    ivSwitchInactiveOrder.setDrawableRscID("switch_off");
                    ivSwitchInactiveOrder.setImageDrawable(SkinEngineManager.getInstance().getDrawable("switch_off"));
                } else {
                    ivSwitchInactiveOrder.setDrawableRscID("switch_on");
                    ivSwitchInactiveOrder.setImageDrawable(SkinEngineManager.getInstance().getDrawable("switch_on"));
                }
            }
            String rejectReason = orderInfo.getRejectreason();
            // An empty or null reason is shown as "-".
            txtRejectReason.setText(Utils.isNullOrEmpty(rejectReason) ? "-" : rejectReason);
            // Posted to the view's queue so that the expand-button check happens once the new text
            // has been laid out.
            txtRejectReason.post(new Runnable() {

                @Override
                public void run() {
                    // START|CENTER_VERTICAL when the expand button shows, else END|CENTER_VERTICAL
                    int gravity;
                    if (txtRejectReason.checkExpandBtnVisible())
                        gravity = 8388627;
                    else
                        gravity = 8388629;
                    txtRejectReason.setContentGravity(gravity);
                }
            });
            // Runs last, so the account-specific and fund hiding rules override the visibility set
            // above.
            makeDiffAcc();
        }
    }

    /**
     * Reuses the shared order object with the command switched to CancelOrder. The outcome comes
     * back through onAfterDismiss.
     */
    private void showCancelOrderDialog() {
        orderInfoResp.setCommand(TradeCommand.CancelOrder);
        OrderDialogFactory.showOrderDialog(activity, mvCurrentAccCategory, orderInfoResp, this);
    }

    /**
     * Opens the order dialog with the SwitchInactive command and a callback. Only a successful
     * response reaches setResult and afterSubmit; a cancel does nothing.
     */
    private void showSwitchInactiveOrderDialog() {
        orderInfoResp.setCommand(TradeCommand.SwitchInactive);
        OrderDialogFactory.showOrderDialog(this, mvCurrentAccCategory, orderInfoResp, new AbsOrderPreviewDialog.ViewPart(false, true), this, new OrderDialog.OnActionCallBack()
        {

            public void handleResult(ActiveOrderResp activeOrderResp)
            {
                if (activeOrderResp.isSuccess())
                {
                    // Status 0 before the switch makes the first setResult argument true, which
                    // picks the first of its two toast labels.
                    boolean wasActive = false;
                    if (orderInfoResp.getInactiveOrderStatus() == 0)
                        wasActive = true;
                    // The second argument tells setResult whether the response status is a
                    // success, so a response that reports success but fails that check does not
                    // refresh or close the screen.
                    OrderBookDetailV2Activity.this.setResult(wasActive, WinvestServicesValidatorManager.isSuccessStatus(activeOrderResp));
                    OrderBookDetailV2Activity.this.afterSubmit(activeOrderResp);
                }
            }

            @Override
            public void onComfirmResult(Object result)
            {
                handleResult((ActiveOrderResp)result);
            }

            @Override
            public void onCancel()
            {
            }
        });
    }

    /**
     * Every submission hides the loading dialog. Only an execution-list response is then handed to
     * the adapter's setErrorView.
     */
    @Override
    public void afterSubmit(UIModelBase uiModelBase)
    {
        super.afterSubmit(uiModelBase);
        hideDialog();
        if (uiModelBase != null && (uiModelBase instanceof QueryOrderExecutionResp) && executionAdapter != null)
            executionAdapter.setErrorView(uiModelBase);
    }

    /**
     * Pairs with afterSubmit: a loading dialog is shown before each controller request and hidden
     * when it completes.
     */
    @Override
    public void beforeSubmit()
    {
        super.beforeSubmit();
        showLoadingDialog();
    }

    @Override
    public void findViewById()
    {
        // The base class binds its own views first, including the header control, which may be
        // null.
        super.findViewById();
        if (mvHeaderControl != null)
            mvHeaderControl.setTitle(getLabelString("news_detail_title"));
        layoutExecuted = (ttlLinearLayout)findViewById(R.id.layoutExecuted);
        rlvExecuted = (ttlRecyclerView)findViewById(R.id.rlvExecuted);
        // The executed list uses a vertical linear layout. Nested scrolling is turned off so the
        // list scrolls with the rest of the page rather than by itself.
        rlvExecuted.setLayoutManager(new LinearLayoutManager(this));
        rlvExecuted.setNestedScrollingEnabled(false);
        layoutTradeData = (ttlLinearLayout)findViewById(R.id.layout2);
        tvOrderBookCodeValue = (ttlTextView)findViewById(R.id.tv_order_book_code_value);
        tvOrderBookState = (ttlTextView)findViewById(R.id.tv_order_book_state);
        tvOrderBookCodeName = (ttlTextView)findViewById(R.id.tv_order_book_code_name);
        tvOrderState = (ttlTextView)findViewById(R.id.tv_order_state);
        txtNote = (ttlTextView)findViewById(R.id.txtNote);
        tvLabelAccount = (ttlTextView)findViewById(R.id.tv_label_account);
        tvAccountValue = (ttlTextView)findViewById(R.id.tv_account_value);
        tvTradeDate = (ttlTextView)findViewById(R.id.tv_trade_date);
        layoutOrderDetailContainer = (ttlLinearLayout)findViewById(R.id.layoutOrderDetailContainer);
        tvExeQty = (ttlTextView)findViewById(R.id.tv_exe_qty);
        tvOsQty = (ttlTextView)findViewById(R.id.tv_os_qty);
        tvCancelledQty = (ttlTextView)findViewById(R.id.tv_cancelled_qty);
        tvCompleteTradeQty = (ttlTextView)findViewById(R.id.tv_complete_trade_qty);
        layoutAvgPrice = (ttlRelativeLayout)findViewById(R.id.layoutAvgPrice);
        tvDealPrice = (ttlTextView)findViewById(R.id.tv_deal_price);
        rlTradeAmount = (ttlRelativeLayout)findViewById(R.id.rl_trade_amount);
        // The tag "OrderAmount" is the key makeDiffAcc passes to the config check that decides
        // whether the trade amount row stays visible.
        rlTradeAmount.setTag("OrderAmount");
        tvTradeAmount = (ttlTextView)findViewById(R.id.tv_trade_amount);
        layoutFeeAndTaxes = (ttlTransactionFeeAndTaxesLayout)findViewById(R.id.layoutFeeAndTaxes);
        // Links the fee layout to this activity before any fee text or list is set on it.
        layoutFeeAndTaxes.setActivity(this, false);
        layoutTotalAmt = (ttlRelativeLayout)findViewById(R.id.layoutTotalAmt);
        tvTotalAmount = (ttlTextView)findViewById(R.id.tv_total_amount);
        tvModify = (ttlTextView)findViewById(R.id.tv_modify);
        tvCancel = (ttlTextView)findViewById(R.id.tv_cancel);
        tvComplete = (ttlTextView)findViewById(R.id.tv_complete);
        layoutRejectReason = (ttlLinearLayout)findViewById(R.id.layoutRejectReason);
        txtRejectReason = (ttlExpandTextView)findViewById(R.id.txtRejectReason);
        fnoBtnLayout = (ttlLinearLayout)findViewById(R.id.fnoBtnLayout);
        btnActiveOrder = (ttlTextView)findViewById(R.id.btnActiveOrder);
        btnInActiveOrder = (ttlTextView)findViewById(R.id.btnInActiveOrder);
        btnTradeDetail = (ttlTextView)findViewById(R.id.btnTradeDetail);
        fnoBtnLayoutN = (ttlLinearLayout)findViewById(R.id.fnoBtnLayoutN);
        txtInactiveOrderLabel = (ttlTextView)findViewById(R.id.txtInactiveOrderLabel);
        ivSwitchInactiveOrder = (ttlImageView)findViewById(R.id.ivSwitchInactiveOrder);
        rlCancelledQty = (ttlRelativeLayout)findViewById(R.id.rl_cancelled_qty);
        rlOsQty = (ttlRelativeLayout)findViewById(R.id.rl_os_qty);
        rlExeQty = (ttlRelativeLayout)findViewById(R.id.rl_exe_qty);
        layoutQuantity = (ttlLinearLayout)findViewById(R.id.layoutQuantity);
        // Theming needs every field above to be bound, so it has to stay the last step here.
        applyTheme();
    }

    /**
     * Maps inactive status 0 and 1 to their switch label IDs and any other value to an empty
     * string. The only caller in this class passes just 0 or 1.
     */
    public String getInactiveOrderStatusStr(OrderInfoResp orderInfo)
    {
        int inactiveOrderStatus = orderInfo.getInactiveOrderStatus();
        if (inactiveOrderStatus == 0)
            return "label_fno_active_order_switch";
        if (inactiveOrderStatus == 1)
            return "label_fno_inactive_order_switch";
        else
            return "";
    }

    @Override
    public void initData()
    {
        // The adapter is created and attached before the order is shown, so an execution list
        // requested from showOrderInfo has somewhere to go.
        super.initData();
        executionAdapter = new OrderExecutionItemAdapter(this);
        executionAdapter.setShowStatusView(true);
        rlvExecuted.setAdapter(executionAdapter);
        executionAdapter.setEmptyView();
        if (mvArgumentValue != null)
        {
            // The account category from the launch argument replaces the inherited one only when
            // the argument type is not empty.
            if (!Utils.isNullOrEmpty(mvArgumentValue.getArgumentType()))
                mvCurrentAccCategory = AccountCategory.getAccountCategory(mvArgumentValue.getArgumentType());
            fnoBtnLayout.setVisibility(View.GONE);
            View layoutN = fnoBtnLayoutN;
            int layoutNVisibility;
            // Before the order is shown, only stock-option accounts get the second F&O row;
            // showOrderInfo may change this again for the loaded order.
            if (mvCurrentAccCategory == AccountCategory.SecuritiesOptions)
                layoutNVisibility = 0;
            else
                layoutNVisibility = 8;
            layoutN.setVisibility(layoutNVisibility);
            // Anything other than an OrderInfoResp leaves orderInfoResp null, and the screen then
            // shows only account data.
            if (mvArgumentValue.getArgumentValue() instanceof OrderInfoResp)
            {
                orderInfoResp = (OrderInfoResp)mvArgumentValue.getArgumentValue();
                if (orderInfoResp != null)
                    showOrderInfo(orderInfoResp);
            }
        }
        String accountLabel = "label_invest_account";
        // Securities, stock options and index futures each get their own account label; any other
        // category, or none, uses the generic investment account label.
        if (mvCurrentAccCategory != null)
            if (mvCurrentAccCategory == AccountCategory.Securities)
                accountLabel = "label_type_securities";
            else
            if (mvCurrentAccCategory == AccountCategory.SecuritiesOptions)
                accountLabel = "label_type_cash_option";
            else
            if (mvCurrentAccCategory == AccountCategory.IndexFutures)
                accountLabel = "label_type_cash_fut";
            else
                accountLabel = "label_invest_account";
        tvLabelAccount.setText(getLabelString(accountLabel));
        ServerChannel serverChannel = WinvestConfig.getInstance().getServerChannel(mvCurrentAccCategory);
        // The account value is the current trading client ID from the login manager for this
        // category's server channel.
        tvAccountValue.setText(LoginManager.Instance(serverChannel).getCurrentTradingClientID(true));
        // The reject-reason section is shown only when the company flag is on, whatever the
        // order's status.
        boolean rejectReasonEnabled = ((Boolean)mvAppInstance.getCompanyProperty("OrderDetailRejectReasonEnable")).booleanValue();
        ttlLinearLayout rejectReasonLayout = layoutRejectReason;
        int rejectReasonVisibility;
        if (!rejectReasonEnabled)
            rejectReasonVisibility = 8;
        else
            rejectReasonVisibility = 0;
        rejectReasonLayout.setVisibility(rejectReasonVisibility);
        // Runs again even after showOrderInfo ran it; it returns at once when no order was loaded.
        makeDiffAcc();
    }

    @Override
    public int layout()
    {
        return R.layout.wv_activity_order_book_detail_v2;
    }

    /**
     * Applies visibility rules by series type. Outside index futures, an OOP series hides the
     * trade amount unless the config makes the "OrderAmount" option visible. For index futures, a
     * FUT series always hides it. Fund orders then lose their quantity sections.
     */
    public void makeDiffAcc()
    {
        if (orderInfoResp == null)
            return;
        SeriesType seriesType = AppUtils.checkSeriesType(orderInfoResp.getMarketID(), orderInfoResp.getSymbolCode());
        if (mvCurrentAccCategory != AccountCategory.IndexFutures)
        {
            if (seriesType == SeriesType.OOP && !WinvestConfig.getInstance().checkInputOrderOptionVisibleBy(mvCurrentAccCategory, (String)rlTradeAmount.getTag()))
                rlTradeAmount.setVisibility(View.GONE);
        } else
        if (seriesType == SeriesType.FUT)
            rlTradeAmount.setVisibility(View.GONE);
        hideFundSections();
    }

    @Override
    public void onAfterDismiss(DialogType dialogType, Object result)
    {
        super.onAfterDismiss(dialogType, result);
        // Only a successful cancel from the order confirm dialog moves on: it starts activity
        // "200005" with the cancel response and the account code, then closes this screen.
        if (DialogType.ORDER_CONFIRM_DIALOG == dialogType && result != null && (result instanceof CancelOrderResp))
        {
            CancelOrderResp cancelOrderResp = (CancelOrderResp)result;
            if (cancelOrderResp.getIsSuccess())
            {
                ActivityLaunchArgument launchArgument = new ActivityLaunchArgument(cancelOrderResp);
                launchArgument.setArgumentType(mvCurrentAccCategory.getCode());
                startActivity("200005", launchArgument);
                finish();
            }
        }
    }

    @Override
    public void onClickEvent(View view)
    {
        super.onClickEvent(view);
        int viewId = view.getId();
        // Every click, including complete, is blocked by the login alert when the user is not
        // logged in.
        if (!isLogin())
        {
            showLoginAlert(getLabelString("SYSTEM0114"));
            return;
        }
        if (viewId == R.id.tv_modify)
        {
            // With no order loaded, the block check is skipped. A loaded order is passed on only
            // when checkDaBlocked returns false for its market. Modify then starts activity
            // "200002" with the order and the account code, and closes this screen.
            if (orderInfoResp == null || !checkDaBlocked(orderInfoResp.getMarketID()))
            {
                ActivityLaunchArgument launchArgument = new ActivityLaunchArgument();
                launchArgument.setArgumentType(mvCurrentAccCategory.getCode());
                launchArgument.setArgumentValue(orderInfoResp);
                startActivity("200002", launchArgument);
                finish();
            }
        } else
        if (viewId == R.id.tv_cancel)
        {
            if (orderInfoResp == null || !checkDaBlocked(orderInfoResp.getMarketID()))
                showCancelOrderDialog();
        } else
        if (viewId == R.id.tv_complete)
            finish();
        else
        if (viewId == R.id.btnActiveOrder)
        {
            // The activate and inactivate buttons send the same controller request, differing only
            // in the boolean flag, true here and false below.
            if (orderInfoResp != null)
                orderDetailController.doActiveOrder(mvCurrentAccCategory, true, orderInfoResp.getMarketID(), orderInfoResp.getSymbolCode(), orderInfoResp.getOrderID(), orderInfoResp.getOrderGroupID(), orderInfoResp.getSide(), orderInfoResp.getOrderType());
        } else
        if (viewId == R.id.btnInActiveOrder)
        {
            if (orderInfoResp != null)
                orderDetailController.doActiveOrder(mvCurrentAccCategory, false, orderInfoResp.getMarketID(), orderInfoResp.getSymbolCode(), orderInfoResp.getOrderID(), orderInfoResp.getOrderGroupID(), orderInfoResp.getSide(), orderInfoResp.getOrderType());
        } else
        if (viewId == R.id.btnTradeDetail)
        {
            // The trade-details result goes to setTradeDetails, which does nothing.
            if (orderInfoResp != null)
                orderDetailController.getTradeDetails(mvCurrentAccCategory, orderInfoResp.getOrderGroupID());
        } else
        if (viewId == R.id.ivSwitchInactiveOrder)
            showSwitchInactiveOrderDialog();
    }

    /**
     * Receives preview totals and works back to the trade amount. A buy removes the fee and a sell
     * adds it: total 10,025 with fee 25 gives 10,000 on a buy, and total 9,975 with fee 25 gives
     * 10,000 on a sell. If either total or fee is null, the trade amount shows as zero.
     */
    @Override
    public void setFeesAmount(String currencyId, BigDecimal totalAmount, BigDecimal totalFee)
    {
        layoutFeeAndTaxes.setTotalFee((new StringBuilder()).append(MarketIDExchange.getCurrencyBy(currencyId)).append(" ").append(FormatManager.PriceQtyFormatter.formatDecimal(totalFee, mvAmountFormat, roundingMode)).toString());
        tvTotalAmount.setText((new StringBuilder()).append(MarketIDExchange.getCurrencyBy(currencyId)).append(" ").append(FormatManager.PriceQtyFormatter.formatDecimal(totalAmount, mvAmountFormat, roundingMode)).toString());
        BigDecimal tradeAmount = BigDecimal.ZERO;
        if (totalAmount != null && totalFee != null)
        {
            tradeAmount = totalAmount.subtract(totalFee);
            // The side is read from orderInfoResp, so this callback relies on an order having been
            // loaded.
            if (orderInfoResp.getSide() == Side.SELL)
                tradeAmount = totalAmount.add(totalFee);
        }
        tvTradeAmount.setText((new StringBuilder()).append(MarketIDExchange.getCurrencyBy(currencyId)).append(" ").append(FormatManager.PriceQtyFormatter.formatDecimal(tradeAmount, mvAmountFormat, roundingMode)).toString());
    }

    @Override
    public void setFeesList(String currencyId, List<FeeInfoResp> list)
    {
        // Hands the fee list to the fee layout, which renders it.
        layoutFeeAndTaxes.setFeesList(currencyId, list);
    }

    @Override
    public void setInstrumentMasterInfoResp(InstrumentMasterInfoResp instrumentMasterInfoResp)
    {
        // Adds the bond issuer, minimum denomination and maturity date to the order loaded here,
        // then rebuilds the confirm view from it. A null response or a missing order is ignored.
        if (instrumentMasterInfoResp != null && orderInfoResp != null)
        {
            orderInfoResp.setIssuerName(instrumentMasterInfoResp.getBondIssuerName());
            orderInfoResp.setDenomination(instrumentMasterInfoResp.getBondMinDenomination());
            orderInfoResp.setMaturityDate(instrumentMasterInfoResp.getBondMaturityDate());
            if (orderConfirmView != null)
                orderConfirmView.setOrderInfoResp(mvCurrentAccCategory, orderInfoResp);
        }
    }

    @Override
    public void setListener()
    {
        super.setListener();
        tvModify.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvComplete.setOnClickListener(this);
        btnInActiveOrder.setOnClickListener(this);
        btnActiveOrder.setOnClickListener(this);
        btnTradeDetail.setOnClickListener(this);
        ivSwitchInactiveOrder.setOnClickListener(this);
        // A reload from the executed list asks for the executions again with the same category,
        // market and order group that showOrderInfo used.
        executionAdapter.setReloadListener(new IReLoadListener() {

            @Override
            public void onReLoad()
            {
                if (orderInfoResp != null)
                    orderDetailController.getOrderExecutionList(mvCurrentAccCategory, orderInfoResp.getMarketID(), orderInfoResp.getOrderGroupID());
            }
        });
    }

    @Override
    public void setOrderExecutionList(List<OrderExecutionInfo> list)
    {
        if (executionAdapter != null)
        {
            // The empty view is set again after an update that leaves no rows, so a reload that
            // returns nothing still shows the empty state.
            executionAdapter.updateData(list);
            if (executionAdapter.getDataCount() < 1)
                executionAdapter.setEmptyView();
        }
    }

    @Override
    public void setPremiun(BigDecimal premium)
    {
        // Has an effect only when the confirm view implements the preview listener. A null premium
        // is sent as "0".
        if (mvOnPreviewListener != null)
        {
            AbsOrderPreviewDialog.OnPreviewListener previewListener = mvOnPreviewListener;
            String premiumStr;
            if (premium != null)
                premiumStr = premium.toString();
            else
                premiumStr = "0";
            previewListener.setPreminum(premiumStr);
        }
    }

    @Override
    public void setResult(boolean isActivated, boolean isSuccess)
    {
        // On success the day's order list for this category's channel is refreshed, a toast picks
        // its label from isActivated, and the screen closes. A failure changes nothing here.
        if (isSuccess)
        {
            ServerChannel serverChannel = WinvestConfig.getInstance().getServerChannel(mvCurrentAccCategory);
            RuntimeData.getInstance().manualRefreshOrders(serverChannel, CommSelectType.DayAll);
            ToastUtils.showToast(getLabelString(isActivated ? "INPUTORDER025" : "INPUTORDER026"));
            finish();
        }
    }

    @Override
    public void setTradeDetails(List<TradeDetailInfo> list)
    {
    }
}
