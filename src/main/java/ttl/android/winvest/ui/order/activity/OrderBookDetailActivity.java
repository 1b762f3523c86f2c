/*
 * Shows the details of one order, passed in through the launch argument, and lets the user modify,
 * cancel, activate, deactivate or look up trades for it. findViewById assigns the view fields and
 * then calls applyTheme, so both must run before initData, which reads the account category and
 * order from mvArgumentValue and fills the screen through bindOrderInfo. bindOrderInfo picks the
 * rounding mode and amount format from the order's currency and stores them in fields;
 * setFeesAmount and setFeesList reuse them when preview results arrive through the OrderDetailView
 * methods. Clicks go either to new screens and a cancel dialog, whose outcome returns in
 * onAfterDismiss, or to OrderDetailController requests; setResult closes the screen after a
 * successful activate or deactivate.
 */
package ttl.android.winvest.ui.order.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRelativeLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import ttl.android.utility.AppUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.order.OrderDetailController;
import ttl.android.winvest.controller.view.order.OrderDetailView;
import ttl.android.winvest.custom_control.ttlExpandTextView;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.CommSelectType;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.EndUserStatus;
import ttl.android.winvest.model.enums.InternalStatus;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.enums.StrikeType;
import ttl.android.winvest.model.enums.TradeCommand;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.InstrumentMasterInfoResp;
import ttl.android.winvest.model.ui.config.OrderStatusInfo;
import ttl.android.winvest.model.ui.config.OrderTypeInfo;
import ttl.android.winvest.model.ui.order.CancelOrderResp;
import ttl.android.winvest.model.ui.order.FeeInfoResp;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.model.ui.order.TradeDetailInfo;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.market.ttlTransactionFeeAndTaxesLayout;
import ttl.android.winvest.ui.order.OrderDialogFactory;

public class OrderBookDetailActivity extends AbsOrderActivity implements OrderDetailView {

    /**
     * Starts as HALF_UP and is replaced in bindOrderInfo by the mode configured for the order's
     * currency. Every formatDecimal call here uses it, including those in setFeesAmount, which can
     * run later.
     */
    private RoundingMode roundingMode = RoundingMode.HALF_UP;
    /**
     * Assigned in findViewById; applyTheme and bindOrderInfo dereference them, so both depend on
     * findViewById having run first.
     */
    private ttlTextView orderBookCodeValue, orderBookStateValue, orderBookCodeName, orderStateValue, accountLabel,
            accountValue, tradeDateValue, marketCategoryValue, priceValue, qtyValue, indicateTypeValue,
            gtdLabel, gtdValue, exeQtyValue, osQtyValue, cancelledQtyValue, completeTradeQtyValue, dealPriceValue,
            tradeAmountValue, totalAmountValue, modifyButton, cancelButton, activeOrderButton, inactiveOrderButton,
            tradeDetailButton, stopPriceValue, lowLimitPriceValue,
            triggerPriceValue, triggerSideValue,priceLabel,strikeValue,monthValue;

    /**
     * Rows and sections whose visibility depends on account category, order type, order status or
     * a company property.
     */
    private ttlLinearLayout statusLayout, rejectReasonLayout, fnoButtonLayout, fnoDetailLayout,
                            triggerPriceLayout,triggerSideLayout;
    private ttlExpandTextView rejectReasonText;
    private ttlRelativeLayout priceLayout,stopPriceLayout,lowLimitPriceLayout;

    private ttlTransactionFeeAndTaxesLayout feeAndTaxesLayout;

    public OrderBookDetailActivity() {
        super(true);
    }

    /**
     * Receives this activity as its OrderDetailView, the interface whose callbacks (setFeesAmount,
     * setFeesList, setResult and the empty ones at the end) this class implements.
     */
    private OrderDetailController orderDetailController = new OrderDetailController(this);

    /**
     * Order shown on screen, taken from the launch argument in initData; it stays null when the
     * argument holds no OrderInfoResp, and most click branches check for that.
     */
    private OrderInfoResp orderInfo;

    @Override
    public int layout() {
        return R.layout.wv_activity_order_book_detail;
    }

    /**
     * Applies skin colours and label texts to the fixed labels and to the fields found in
     * findViewById. It also disables all five action buttons, and only bindOrderInfo enables them
     * again, so without a bound order they stay disabled.
     */
    private void applyTheme() {

        ttlLinearLayout rootLayout = (ttlLinearLayout) this.findViewById(R.id.rootLayout);
        rootLayout.setBackgroundColorRscID("sys_bg_color");
        ttlLinearLayout layout1 = (ttlLinearLayout) this.findViewById(R.id.layout1);
        layout1.setBackgroundColorRscID("sys_section_bg_color");

        ttlTextView tvLabelOrderBookCode = (ttlTextView) this.findViewById(R.id.tv_label_order_book_code);
        tvLabelOrderBookCode.setTextColorRscID("sys_label_text_font_color");
        orderBookCodeValue.setTextColorRscID("sys_value_text_font_color");
        orderBookCodeName.setTextColorRscID("sys_value_text_font_color");

        ttlTextView tvLabelState = (ttlTextView) this.findViewById(R.id.tv_label_state);
        // Label text is built as the localised "label_state" string followed by ": ".
        tvLabelState.setText(String.format("%s: ", getLabelString("label_state")));
        tvLabelState.setTextColorRscID("sys_value_text_font_color");

        accountLabel.setTextColorRscID("sys_label_text_font_color");
        accountValue.setTextColorRscID("sys_value_text_font_color");

        ttlTextView tvLabelTradeDate = (ttlTextView) this.findViewById(R.id.tv_label_trade_date);
        tvLabelTradeDate.setTextColorRscID("sys_label_text_font_color");
        tradeDateValue.setTextColorRscID("sys_value_text_font_color");

        ttlTextView tvLabelBuySell = (ttlTextView) this.findViewById(R.id.tv_label_buy_data);
        tvLabelBuySell.setTextColorRscID("sys_font_color");

        ttlTextView tvLabelMarketCategory = (ttlTextView) this.findViewById(R.id.tv_label_market_category);
        tvLabelMarketCategory.setTextColorRscID("sys_label_text_font_color");
        marketCategoryValue.setTextColorRscID("sys_value_text_font_color");

        priceLabel = (ttlTextView) this.findViewById(R.id.tv_label_price);
        priceLabel.setText(getLabelString("label_order_price"));
        priceLabel.setTextColorRscID("sys_label_text_font_color");
        priceValue.setTextColorRscID("sys_value_text_font_color");

        ttlTextView tvLabelStopPrice = (ttlTextView) this.findViewById(R.id.txtStopPrce);
        tvLabelStopPrice.setTextColorRscID("sys_label_text_font_color");
        stopPriceValue.setTextColorRscID("sys_value_text_font_color");

        ttlTextView tvLabelLowLimitPrice = (ttlTextView) this.findViewById(R.id.txtLowlimitPrce);
        tvLabelLowLimitPrice.setTextColorRscID("sys_label_text_font_color");
        lowLimitPriceValue.setTextColorRscID("sys_value_text_font_color");

        ttlTextView tvLabelTriggerPrice = (ttlTextView) this.findViewById(R.id.txtTriggerPrice);
        ttlTextView tvLabelTriggerSide = (ttlTextView) this.findViewById(R.id.txtTriggerSide);
        tvLabelTriggerPrice.setTextColorRscID("sys_label_text_font_color");
        tvLabelTriggerSide.setTextColorRscID("sys_label_text_font_color");
        triggerPriceValue.setTextColorRscID("sys_value_text_font_color");
        triggerSideValue.setTextColorRscID("sys_value_text_font_color");

        ttlTextView tvLabelQty = (ttlTextView) this.findViewById(R.id.tv_label_qty);
        tvLabelQty.setTextColorRscID("sys_label_text_font_color");
        qtyValue.setTextColorRscID("sys_value_text_font_color");

        ttlTextView tvLabelIndicateType = (ttlTextView) this.findViewById(R.id.tv_label_indicate_type);
        tvLabelIndicateType.setTextColorRscID("sys_label_text_font_color");
        indicateTypeValue.setTextColorRscID("sys_value_text_font_color");

        gtdLabel.setText(getLabelString("label_expiry"));
        gtdLabel.setTextColorRscID("sys_label_text_font_color");
        gtdValue.setTextColorRscID("sys_value_text_font_color");

        ttlTextView tvLabelExeQty = (ttlTextView) this.findViewById(R.id.tv_label_exe_qty);
        tvLabelExeQty.setTextColorRscID("sys_label_text_font_color");
        exeQtyValue.setTextColorRscID("sys_value_text_font_color");

        ttlTextView tvlabelOsQty = (ttlTextView) this.findViewById(R.id.tv_label_os_qty);
        tvlabelOsQty.setTextColorRscID("sys_label_text_font_color");
        osQtyValue.setTextColorRscID("sys_value_text_font_color");

        ttlTextView tvLabelCanclledQtyValue = (ttlTextView) this.findViewById(R.id.tv_label_cancelled_qty);
        tvLabelCanclledQtyValue.setTextColorRscID("sys_label_text_font_color");
        cancelledQtyValue.setTextColorRscID("sys_value_text_font_color");

        ttlTextView tvLabelFinishDate = (ttlTextView) this.findViewById(R.id.tv_label_finish_data);
        tvLabelFinishDate.setTextColorRscID("sys_font_color");

        ttlTextView tvLabelCompleteTradeQty = (ttlTextView) this.findViewById(R.id.tv_label_complete_trade_qty);
        tvLabelCompleteTradeQty.setTextColorRscID("sys_label_text_font_color");
        completeTradeQtyValue.setTextColorRscID("sys_value_text_font_color");

        ttlTextView tvLabelDealPrice = (ttlTextView) this.findViewById(R.id.tv_label_deal_price);
        tvLabelDealPrice.setTextColorRscID("sys_label_text_font_color");
        dealPriceValue.setTextColorRscID("sys_value_text_font_color");

        ttlTextView tvLabelTradeAmount = (ttlTextView) this.findViewById(R.id.tv_label_trade_amount);
        tvLabelTradeAmount.setTextColorRscID("sys_label_text_font_color");
        tradeAmountValue.setTextColorRscID("sys_value_text_font_color");

        ttlTextView tvLabelTotalAmount = (ttlTextView) this.findViewById(R.id.tv_label_total_amount);
        tvLabelTotalAmount.setTextColorRscID("sys_font_color");
        totalAmountValue.setTextColorRscID("sys_value_text_font_color");

        TextView strike = (ttlTextView) this.findViewById(R.id.label_strike);
        TextView month = (ttlTextView) this.findViewById(R.id.label_month);
        strike.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        month.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));

        monthValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        strikeValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        ttlTextView tvLabelRejectReason = (ttlTextView) this.findViewById(R.id.txtRejectReasonLabel);
        tvLabelRejectReason.setTextColorRscID("sys_label_text_font_color");

        rejectReasonText.setContentTextFontColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        rejectReasonText.setExpandTextFontColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        // The collapsed state shows "..." before the localised expand text, and the expanded state
        // shows the collapse text.
        rejectReasonText.setExpandCollapseText("..." + getLabelString("label_expand"), getLabelString("label_collapse"));

        modifyButton.setBackgroundDrawableResID("bg_btn_order_modify_theme");
        modifyButton.setTextColorStateRscID("text_font_color_order_modify_theme");
        modifyButton.onThemeChanged();
        modifyButton.setEnabled(false);

        cancelButton.setBackgroundDrawableResID("bg_btn_order_cancel_theme");
        cancelButton.setTextColorStateRscID("text_font_color_order_cancel_theme");
        cancelButton.onThemeChanged();
        cancelButton.setEnabled(false);


        fnoButtonLayout.setBackgroundColorRscID("sys_section_bg_color");

        activeOrderButton.setBackgroundDrawableResID("bg_btn_order_cancel_theme");
        activeOrderButton.setTextColorStateRscID("text_font_color_order_cancel_theme");
        activeOrderButton.onThemeChanged();
        activeOrderButton.setEnabled(false);

        inactiveOrderButton.setBackgroundDrawableResID("bg_btn_order_cancel_theme");
        inactiveOrderButton.setTextColorStateRscID("text_font_color_order_cancel_theme");
        inactiveOrderButton.onThemeChanged();
        inactiveOrderButton.setEnabled(false);

        tradeDetailButton.setBackgroundDrawableResID("bg_btn_order_cancel_theme");
        tradeDetailButton.setTextColorStateRscID("text_font_color_order_cancel_theme");
        tradeDetailButton.onThemeChanged();
        tradeDetailButton.setEnabled(false);

        statusLayout.setBackgroundColorRscID("sys_section_bg_color");


        ttlLinearLayout layout3 =  (ttlLinearLayout) this.findViewById(R.id.layout3);
        layout3.setBackgroundColorRscID("sys_section_bg_color");

        ttlTextView divider1 = (ttlTextView) this.findViewById(R.id.divider1);
        ttlTextView divider2 = (ttlTextView) this.findViewById(R.id.divider2);
        ttlTextView divider3 = (ttlTextView) this.findViewById(R.id.divider3);
        divider1.setBackgroundColorRscID("sys_separate_bg_color");
        divider2.setBackgroundColorRscID("sys_separate_bg_color");
        divider3.setBackgroundColorRscID("sys_separate_bg_color");

        // Theme and language refresh run on the root last, after every child has been given its
        // resource IDs above.
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    /**
     * Calls the base lookup first, then assigns every field this screen uses and marks each row
     * layout focusable. applyTheme is called at the very end because it dereferences almost all of
     * these fields.
     */
    @Override
    public void findViewById() {
        super.findViewById();

        // The header control comes from the base class and may be absent, so the title is set only
        // when it exists.
        if (mvHeaderControl != null) {
            mvHeaderControl.setTitle(getLabelString("order_detail_title"));
        }

        statusLayout = (ttlLinearLayout) findViewById(R.id.layout2);

        priceLayout = (ttlRelativeLayout) findViewById(R.id.layoutPrice);
        priceLayout.setFocusable(true);

        stopPriceLayout = (ttlRelativeLayout) findViewById(R.id.layoutStopPrice);
        stopPriceLayout.setFocusable(true);

        lowLimitPriceLayout = (ttlRelativeLayout) findViewById(R.id.layoutLowLimitPrice);
        lowLimitPriceLayout.setFocusable(true);

        stopPriceValue = (ttlTextView) this.findViewById(R.id.txtStopPrceValue);
        lowLimitPriceValue = (ttlTextView) this.findViewById(R.id.txtLowlimitPrceValue);

        triggerPriceLayout = (ttlLinearLayout) findViewById(R.id.layoutTriggerPrice);
        triggerPriceLayout.setFocusable(true);

        triggerSideLayout = (ttlLinearLayout) findViewById(R.id.layoutTriggerSide);
        triggerSideLayout.setFocusable(true);

        triggerPriceValue = (ttlTextView) this.findViewById(R.id.txtTriggerPriceValue);
        triggerSideValue = (ttlTextView) this.findViewById(R.id.txtTriggerSideValue);

        ttlLinearLayout llOrderBookCode = (ttlLinearLayout) this.findViewById(R.id.ll_order_book_code);
        llOrderBookCode.setFocusable(true);
        orderBookCodeValue = (ttlTextView) this.findViewById(R.id.tv_order_book_code_value);

        ttlLinearLayout llOrderBookState = (ttlLinearLayout) this.findViewById(R.id.ll_order_book_state);
        llOrderBookState.setFocusable(true);
        orderBookStateValue = (ttlTextView) this.findViewById(R.id.tv_order_book_state);

        orderBookCodeName = (ttlTextView) this.findViewById(R.id.tv_order_book_code_name);

        ttlLinearLayout llLabelState = (ttlLinearLayout) this.findViewById(R.id.ll_label_state);
        llLabelState.setFocusable(true);

        orderStateValue = (ttlTextView) this.findViewById(R.id.tv_order_state);

        ttlRelativeLayout rlAccount = (ttlRelativeLayout) this.findViewById(R.id.rl_account);
        rlAccount.setFocusable(true);

        accountLabel = (ttlTextView) this.findViewById(R.id.tv_label_account);
        accountValue = (ttlTextView) this.findViewById(R.id.tv_account_value);

        ttlRelativeLayout rlTradeDate = (ttlRelativeLayout) this.findViewById(R.id.rl_trade_date);
        rlTradeDate.setFocusable(true);

        tradeDateValue = (ttlTextView) this.findViewById(R.id.tv_trade_date);

        ttlRelativeLayout rlMarketCategory = (ttlRelativeLayout) this.findViewById(R.id.rl_market_category);
        rlMarketCategory.setFocusable(true);

        marketCategoryValue = (ttlTextView) this.findViewById(R.id.tv_market_category);

        priceValue = (ttlTextView) this.findViewById(R.id.tv_price);

        ttlRelativeLayout rlQty = (ttlRelativeLayout) this.findViewById(R.id.rl_qty);
        rlQty.setFocusable(true);

        qtyValue = (ttlTextView) this.findViewById(R.id.tv_qty);

        ttlRelativeLayout rlIndicateType = (ttlRelativeLayout) this.findViewById(R.id.rl_indicate_type);
        rlIndicateType.setFocusable(true);

        indicateTypeValue = (ttlTextView) this.findViewById(R.id.tv_indicate_type);

        ttlRelativeLayout rlGTD = (ttlRelativeLayout) this.findViewById(R.id.rl_gtd);
        rlGTD.setFocusable(true);

        gtdLabel = (ttlTextView) this.findViewById(R.id.tv_label_gtd);
        gtdValue = (ttlTextView) this.findViewById(R.id.tv_gtd);

        ttlRelativeLayout rlExeQty = (ttlRelativeLayout) this.findViewById(R.id.rl_exe_qty);
        rlExeQty.setFocusable(true);

        exeQtyValue = (ttlTextView) this.findViewById(R.id.tv_exe_qty);

        ttlRelativeLayout rlOsQty = (ttlRelativeLayout) this.findViewById(R.id.rl_os_qty);
        rlOsQty.setFocusable(true);

        osQtyValue = (ttlTextView) this.findViewById(R.id.tv_os_qty);

        ttlRelativeLayout rlCancelledQty = (ttlRelativeLayout) this.findViewById(R.id.rl_cancelled_qty);
        rlCancelledQty.setFocusable(true);

        cancelledQtyValue = (ttlTextView) this.findViewById(R.id.tv_cancelled_qty);

        ttlRelativeLayout rlCompleteTradeQty = (ttlRelativeLayout) this.findViewById(R.id.rl_complete_trade_qty);
        rlCompleteTradeQty.setFocusable(true);

        completeTradeQtyValue = (ttlTextView) this.findViewById(R.id.tv_complete_trade_qty);

        ttlRelativeLayout rlDealPrice = (ttlRelativeLayout) this.findViewById(R.id.rl_deal_price);
        rlDealPrice.setFocusable(true);

        dealPriceValue = (ttlTextView) this.findViewById(R.id.tv_deal_price);

        ttlRelativeLayout rlTradeAmount = (ttlRelativeLayout) this.findViewById(R.id.rl_trade_amount);
        rlTradeAmount.setFocusable(true);

        tradeAmountValue = (ttlTextView) this.findViewById(R.id.tv_trade_amount);

        feeAndTaxesLayout = (ttlTransactionFeeAndTaxesLayout) this.findViewById(R.id.layoutFeeAndTaxes);
        // Binds the fee section to this activity; the second argument is false for this screen.
        feeAndTaxesLayout.setActivity(this, false);

        ttlRelativeLayout rlTotalAmount = (ttlRelativeLayout) this.findViewById(R.id.rl_total_amount);
        rlTotalAmount.setFocusable(true);

        totalAmountValue = (ttlTextView) this.findViewById(R.id.tv_total_amount);

        modifyButton = (ttlTextView) this.findViewById(R.id.tv_modify);
        cancelButton = (ttlTextView) this.findViewById(R.id.tv_cancel);


        rejectReasonLayout = (ttlLinearLayout) findViewById(R.id.layoutRejectReason);
        rejectReasonLayout.setFocusable(true);

        rejectReasonText = (ttlExpandTextView) findViewById(R.id.txtRejectReason);

        fnoButtonLayout  = (ttlLinearLayout) findViewById(R.id.fnoBtnLayout);
        activeOrderButton = (ttlTextView) this.findViewById(R.id.btnActiveOrder);
        inactiveOrderButton = (ttlTextView) this.findViewById(R.id.btnInActiveOrder);
        tradeDetailButton = (ttlTextView) this.findViewById(R.id.btnTradeDetail);
        fnoDetailLayout = (ttlLinearLayout) findViewById(R.id.layoutFNODetail);

        ttlLinearLayout llStrike = (ttlLinearLayout) this.findViewById(R.id.llStrike);
        llStrike.setFocusable(true);
        strikeValue = (ttlTextView) this.findViewById(R.id.label_strikeValue);

        ttlLinearLayout llMonth = (ttlLinearLayout) this.findViewById(R.id.llMonth);
        llMonth.setFocusable(true);
        monthValue= (ttlTextView) this.findViewById(R.id.label_monthValue);

        // Must stay after all assignments above, since applyTheme uses the fields they set.
        applyTheme();
    }

    /**
     * Runs after findViewById has filled the fields. The account category is set from the argument
     * type before bindOrderInfo runs, because bindOrderInfo branches on mvCurrentAccCategory for
     * the option fields, the amount format and the fee handling.
     */
    @Override
    public void initData() {
        super.initData();
        ActivityLaunchArgument mvArgumentValue = this.mvArgumentValue;
        String mvAccountCategoryCodeByUI;
        if(mvArgumentValue!=null) {
            // An empty argument type leaves mvCurrentAccCategory at whatever value the base class
            // holds.
            if (!Utils.isNullOrEmpty(mvArgumentValue.getArgumentType())) {
                mvCurrentAccCategory = AccountCategory.getAccountCategory(mvArgumentValue.getArgumentType());
            }
            // The order is bound only when the argument value really is an OrderInfoResp;
            // otherwise orderInfo stays null and the value fields keep their layout defaults.
            if (mvArgumentValue.getArgumentValue() instanceof OrderInfoResp) {
                orderInfo = (OrderInfoResp) mvArgumentValue.getArgumentValue();
                if (orderInfo != null) {
                    bindOrderInfo(orderInfo);
                }
            }

        }
        // Chooses the account label key: Securities gives "label_type_securities",
        // SecuritiesOptions gives "label_type_cash_option", IndexFutures gives
        // "label_type_cash_fut", and any other category, or null, falls back to
        // "label_invest_account".
        if(mvCurrentAccCategory!=null){

           if(mvCurrentAccCategory == AccountCategory.Securities){
                mvAccountCategoryCodeByUI = "label_type_securities";
            } else if (mvCurrentAccCategory == AccountCategory.SecuritiesOptions) {
                mvAccountCategoryCodeByUI = "label_type_cash_option";
            } else if (mvCurrentAccCategory == AccountCategory.IndexFutures) {
                mvAccountCategoryCodeByUI = "label_type_cash_fut";
            } else {
               mvAccountCategoryCodeByUI = "label_invest_account";
           }

        }else {
            mvAccountCategoryCodeByUI = "label_invest_account";
        }

        accountLabel.setText(getLabelString(mvAccountCategoryCodeByUI));
        // The server channel is chosen by account category, so the trading client ID shown belongs
        // to the login on that channel.
        ServerChannel serverChannel = WinvestConfig.getInstance().getServerChannel(mvCurrentAccCategory);
        accountValue.setText(LoginManager.Instance(serverChannel).getCurrentTradingClientID(true));

        // The month and strike details and the activate, deactivate and trade-detail buttons
        // appear only for SecuritiesOptions accounts.
        fnoDetailLayout.setVisibility(mvCurrentAccCategory == AccountCategory.SecuritiesOptions ? View.VISIBLE : View.GONE);

        fnoButtonLayout.setVisibility(mvCurrentAccCategory == AccountCategory.SecuritiesOptions ? View.VISIBLE:View.GONE);

        // The company property is read as a Boolean and controls whether the reject reason row
        // appears at all.
        boolean showReject = (Boolean)mvAppInstance.getCompanyProperty("OrderDetailRejectReasonEnable");
        rejectReasonLayout.setVisibility(showReject ? View.VISIBLE : View.GONE);

    }

    /**
     * Closes the dialog that beforeSubmit opened once a controller request returns.
     */
    @Override
    public void afterSubmit(UIModelBase result) {
        super.afterSubmit(result);
        hideDialog();
    }

    @Override
    public void beforeSubmit() {
        super.beforeSubmit();
        showLoadingDialog();
    }

    /**
     * Only a successful CancelOrderResp from the order confirm dialog leads anywhere. It opens the
     * screen registered as "200005" with the cancel result and account category code, then closes
     * this one. A failed cancel or any other dialog leaves the screen open.
     */
    @Override
    public void onAfterDismiss(DialogType dialogType, Object obj) {
        super.onAfterDismiss(dialogType, obj);

        if (DialogType.ORDER_CONFIRM_DIALOG == dialogType) {
            if (obj != null && obj instanceof CancelOrderResp) {
                CancelOrderResp result = (CancelOrderResp) obj;
                if (result.getIsSuccess()) {
                    ActivityLaunchArgument argument = new ActivityLaunchArgument(result);
                    argument.setArgumentType(mvCurrentAccCategory.getCode());
                    startActivity("200005", argument);
                    finish();
                }
            }
        }
    }

    /**
     * The base handler runs first. After that every action requires a login, and a logged-out user
     * gets the "SYSTEM0114" alert whichever button was pressed.
     */
    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        int i = v.getId();
        if (!isLogin()) {
            showLoginAlert(getLabelString("SYSTEM0114"));
            return;
        }
        if (i == R.id.tv_modify) {
            // checkDaBlocked returning true for the order's market stops the action; a null
            // orderInfo skips the check.
            if (orderInfo != null && checkDaBlocked(orderInfo.getMarketID())) {
                return;
            }
            // Opens the screen registered as "200002" with the same order and account category
            // code, then finishes, so returning from it does not land back on this now-stale
            // detail view.
            ActivityLaunchArgument argument = new ActivityLaunchArgument();
            argument.setArgumentType(mvCurrentAccCategory.getCode());
            argument.setArgumentValue(orderInfo);
            startActivity("200002", argument);
            finish();

        } else if (i == R.id.tv_cancel) {
            if (orderInfo != null && checkDaBlocked(orderInfo.getMarketID())) {
                return;
            }
            // Cancel goes through a confirmation dialog rather than being sent at once; the
            // dialog's outcome is handled in onAfterDismiss.
            showCancelOrderDialog();
        } else if (i == R.id.btnActiveOrder) {
            if (orderInfo != null) {
                // Activate and deactivate send the same request and differ only in the boolean
                // flag: true here, false in the next branch.
                orderDetailController.doActiveOrder(mvCurrentAccCategory, true, orderInfo.getMarketID(), orderInfo.getSymbolCode(), orderInfo.getOrderID(), orderInfo.getOrderGroupID(), orderInfo.getSide(), orderInfo.getOrderType());
            }
        } else if (i == R.id.btnInActiveOrder) {
            if (orderInfo != null) {
                orderDetailController.doActiveOrder(mvCurrentAccCategory, false, orderInfo.getMarketID(), orderInfo.getSymbolCode(), orderInfo.getOrderID(), orderInfo.getOrderGroupID(), orderInfo.getSide(), orderInfo.getOrderType());
            }
        } else if (i == R.id.btnTradeDetail) {
            if (orderInfo != null) {
                // Trade details are requested by order group ID for the current account category.
                orderDetailController.getTradeDetails(mvCurrentAccCategory, orderInfo.getOrderGroupID());
            }
        }


    }

    /**
     * Fills every value field from the order, chooses which price rows appear by order type, and
     * for OCO orders whose own leg has finished shows the other leg's status and figures. It then
     * works out a per-unit price and quantity for a fee preview, and sets the enabled state of
     * each action button from the order's flags and status.
     */
    private void bindOrderInfo(OrderInfoResp orderInfo) {
        boolean isStatusInCompleted = false;
        boolean isCancelable ;
        boolean isModifiable;
        BigDecimal orderPrice ;
        MarketID marketID = orderInfo.getMarketID();
        InternalStatus internalStatus = orderInfo.getInternalStatus();
        gtdLabel.setText(getGTDLabelDisplay(marketID));
        String currency = orderInfo.getCurrencyID();
        // Both the rounding mode and amount format are stored in fields, not locals, because
        // setFeesAmount formats its amounts with them later.
        roundingMode = RuntimeData.getInstance().getRoundingModeByCurrency(currency);
        mvAmountFormat = RuntimeData.getInstance().getAmountFormat(currency, WinvestConfig.getInstance().getAmountFormat(marketID, mvCurrentAccCategory));
        String orderGroupID = orderInfo.getOrderGroupID();
        Side side = orderInfo.getSide();
        // The side is compared by its side character, ignoring case; anything that does not match
        // BUY is labelled with "label_sell".
        String sideName = getLabelString(side.getSideChar().equalsIgnoreCase(Side.BUY.getSideChar()) ? "label_buy" : "label_sell");
        String stockCode = orderInfo.getSymbolCode();
        String stockName = orderInfo.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage());

        // The status text comes from the status's display label, and its colour comes from the
        // configured OrderStatusInfo when there is one. Without an InternalStatus, the raw status
        // string is shown uncoloured.
        if (internalStatus!=null) {
            orderStateValue.setText(getLabelString(internalStatus.getInternalDisplayLabelID()));
            OrderStatusInfo orderStatusInfo = mvAppInstance.getOrderStatusInfo(internalStatus.name());
            if (orderStatusInfo != null) {
                orderStateValue.setTextColor(orderStatusInfo.getFGColor());
            }
        }else{
            orderStateValue.setText(orderInfo.getStatusInternalStr());
        }

       // The status bar is hidden only for EXP, REJ and CAN; a null status keeps it visible.
       isStatusInCompleted = (internalStatus == InternalStatus.EXP || internalStatus == InternalStatus.REJ || internalStatus == InternalStatus.CAN);
       statusLayout.setVisibility(isStatusInCompleted ? View.GONE : View.VISIBLE);

        String qtyUnitStr = getQtyUnitStr(marketID);
        // For option accounts, month and strike are derived from the symbol code. The strike text
        // is the put or call label followed by the strike, and any type other than Put, including
        // null, is shown as call.
        if (mvCurrentAccCategory == AccountCategory.SecuritiesOptions){
            monthValue.setText(AppUtils.getMonthBySeriesID(marketID, stockCode, false, "-"));
            StrikeType strikeType = AppUtils.checkCallPut(marketID, stockCode);

            String strike =  String.format("%s %s", getLabelString(StrikeType.Put == strikeType ? "label_put" : "label_call"), AppUtils.getStrikeBySeriesID(marketID, stockCode));
            strikeValue.setText(strike);

        }
        // Quantity text is the formatted quantity, a space and the market's unit string.
        String qtyStr = String.format("%s %s", FormatManager.PriceQtyFormatter.formatDecimal(orderInfo.getQty(), false, roundingMode), qtyUnitStr) ;

        OrderType orderType = orderInfo.getOrderType();
        OrderTypeInfo orderTypeInfo = WinvestConfig.getInstance().getOrderTypeInfo(orderType.identifier());
        // The order type label uses the configured label ID for the market when an OrderTypeInfo
        // exists; otherwise the trimmed type identifier itself is looked up as the label.
        String orderTypeStr = getLabelString(orderTypeInfo != null ? orderTypeInfo.getLabelID(marketID) : Utils.trim(orderType.identifier()), marketID);

        isCancelable = orderInfo.getIsCancelable();
        isModifiable = orderInfo.getIsModifiable();
        // These figures are locals on purpose: the OCO branch below may replace them with the
        // other leg's values before they are displayed and used for the preview.
        BigDecimal grossAmount = Utils.parseBigDecimal(orderInfo.getGrossAmt());
        BigDecimal netAmount = orderInfo.getNetAmt();
        BigDecimal dealPrice = orderInfo.getAvgPrice();
        BigDecimal completeTradeQty = orderInfo.getFilledQty();
        BigDecimal osQty = orderInfo.getOSQty();

        orderBookCodeValue.setText(orderGroupID);
        orderBookStateValue.setText(sideName);
        orderBookStateValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId(WinvestPreferenceManager.getInstance().getBuySellFontColorBySide(side)));
        orderBookCodeName.setText(String.format("%s %s", stockCode, Utils.trim(stockName)));
        marketCategoryValue.setText(MarketIDExchange.getMarketExchangeBy(marketID));
        qtyValue.setText(qtyStr);
        indicateTypeValue.setText(orderTypeStr);
        gtdValue.setText(getGTDDisplay(orderInfo));
        tradeDateValue.setText(FormatManager.DateFormatter.DateToStringFormat(orderInfo.getInputDateTime(), "yyyy-MM-dd HH:mm:ss"));
        cancelledQtyValue.setText(String.format("%s %s", FormatManager.PriceQtyFormatter.formatDecimal(orderInfo.getCancelledQty(), false, roundingMode), qtyUnitStr));
        // The plain price row is shown by default; only the stop-order branch hides it again.
        priceLayout.setVisibility(View.VISIBLE);
        String priceStr = String.format("%s %s", MarketIDExchange.getCurrencyBy(currency), FormatManager.PriceQtyFormatter.formatDecimal(orderInfo.getPrice(), false, roundingMode));
        priceValue.setText(priceStr);
        String stopPrice ;

        // OCO and stop orders show the low-limit row. Inside this block a non-OCO order is always
        // STOP_ORDER, so the else-if branch below runs for every order that is not OCO.
        if (OrderType.OCO_ORDER == orderType || OrderType.STOP_ORDER == orderType ) {
            lowLimitPriceLayout.setVisibility(View.VISIBLE);
            if (OrderType.OCO_ORDER == orderType) {
                // For OCO orders the main price is relabelled as the limit price, and the stop
                // leg's prices go in the stop and low-limit rows.
                priceLabel.setText(getLabelString("label_limit_price"));
                stopPriceLayout.setVisibility(View.VISIBLE);
                // The linked OCO leg; when it is absent, the low-limit and stop rows fall back to
                // this order's own price and stop price.
                OrderInfoResp stopOrderInfo = orderInfo.getOCOOrderInfo();
                if (stopOrderInfo != null) {
                    lowLimitPriceValue.setText(MarketIDExchange.getCurrencyBy(stopOrderInfo.getCurrencyID()) + " " + FormatManager.PriceQtyFormatter.formatDecimal(stopOrderInfo.getPrice(), false, roundingMode));
                    stopPrice = MarketIDExchange.getCurrencyBy(stopOrderInfo.getCurrencyID()) + " " + FormatManager.PriceQtyFormatter.formatDecimal(Utils.parseBigDecimal(stopOrderInfo.getStopPrice()), false, roundingMode);
                    stopPriceValue.setText(stopPrice);

                    // Defaults to this leg's cancelled quantity and may be replaced by the other
                    // leg's below.
                    BigDecimal orderBookCancelledQty = orderInfo.getCancelledQty();

                    // Both legs need a status for the substitution. filterStatus begins as this
                    // leg's status and becomes the other leg's when this one is EXP, REJ, CAN or
                    // IAV.
                    if (orderInfo.getInternalStatus() != null && stopOrderInfo.getInternalStatus() != null) {
                        InternalStatus filterStatus = orderInfo.getInternalStatus();
                        // Once this leg is finished, show the figures of the other OCO leg
                        if (orderInfo.getInternalStatus() == InternalStatus.EXP
                                || orderInfo.getInternalStatus() == InternalStatus.REJ
                                || orderInfo.getInternalStatus() == InternalStatus.CAN
                                || orderInfo.getInternalStatus() == InternalStatus.IAV) {

                              orderBookCancelledQty = stopOrderInfo.getCancelledQty();
                              filterStatus = stopOrderInfo.getInternalStatus();
                              dealPrice = stopOrderInfo.getAvgPrice();
                              completeTradeQty = stopOrderInfo.getFilledQty();
                              osQty = stopOrderInfo.getOSQty();
                              netAmount = Utils.parseBigDecimal(stopOrderInfo.getNetAmt());
                              grossAmount = Utils.parseBigDecimal(stopOrderInfo.getGrossAmt());

                        }
                        // Overwrites the status text and colour set at the top of the method with
                        // the chosen leg's status.
                        orderStateValue.setText(getLabelString(filterStatus.getInternalDisplayLabelID()));
                        OrderStatusInfo orderStatusInfo = mvAppInstance.getOrderStatusInfo(filterStatus.name());
                        if (orderStatusInfo != null) {
                            orderStateValue.setTextColor(orderStatusInfo.getFGColor());
                        }


                    }

                    // If either leg has a zero cancelled quantity, zero is shown. For example,
                    // this leg cancelled 100 and the other 0 shows 0, while both at 100 shows the
                    // chosen leg's 100.
                    if (orderInfo.getCancelledQty().compareTo(BigDecimal.ZERO) == 0
                            || stopOrderInfo.getCancelledQty().compareTo(BigDecimal.ZERO) == 0) {
                        orderBookCancelledQty = BigDecimal.ZERO;
                    }
                    String cancelQtyStr = String.format("%s %s", FormatManager.PriceQtyFormatter.formatDecimal(orderBookCancelledQty, false, roundingMode), qtyUnitStr);

                    cancelledQtyValue.setText(cancelQtyStr);

                } else {
                    // Without a linked leg, both rows are built from this order: its price in the
                    // low-limit row and its stop price in the stop row.
                    String lowLimitPrice = MarketIDExchange.getCurrencyBy(orderInfo.getCurrencyID()) + " " + FormatManager.PriceQtyFormatter.formatDecimal(orderInfo.getPrice(), false, roundingMode);
                    lowLimitPriceValue.setText(lowLimitPrice);
                    stopPrice = MarketIDExchange.getCurrencyBy(orderInfo.getCurrencyID()) + " " + FormatManager.PriceQtyFormatter.formatDecimal(Utils.parseBigDecimal(orderInfo.getStopPrice()), false, roundingMode);
                    stopPriceValue.setText(stopPrice);

                }
            } else if (orderInfo.isStopOrder() || OrderType.STOP_ORDER == orderType) {
                // A stop order swaps the plain price row for the stop row; the order price then
                // appears in the low-limit row set just below.
                stopPriceLayout.setVisibility(View.VISIBLE);
                priceLayout.setVisibility(View.GONE);

                String lowLimitPrice = MarketIDExchange.getCurrencyBy(orderInfo.getCurrencyID()) + " " + FormatManager.PriceQtyFormatter.formatDecimal(orderInfo.getPrice(), false, roundingMode);
                lowLimitPriceValue.setText(lowLimitPrice);
                stopPrice = MarketIDExchange.getCurrencyBy(orderInfo.getCurrencyID()) + " " + FormatManager.PriceQtyFormatter.formatDecimal(Utils.parseBigDecimal(orderInfo.getStopPrice()), false, roundingMode);
                stopPriceValue.setText(stopPrice);
            }
        } else if (OrderType.TRIGGER_ORDER == orderType) {

            // Trigger orders keep the plain price row and add the trigger side, from the order's
            // stop-order label ID, and the trigger price, taken from the stop price.
            triggerPriceLayout.setVisibility(View.VISIBLE);
            triggerSideLayout.setVisibility(View.VISIBLE);

            triggerSideValue.setText(getLabelString(orderInfo.getStopOrderLabelID()));
            String triggerPrice = MarketIDExchange.getCurrencyBy(orderInfo.getCurrencyID()) + " " + FormatManager.PriceQtyFormatter.formatDecimal(Utils.parseBigDecimal(orderInfo.getStopPrice()), false, roundingMode);
            triggerPriceValue.setText(triggerPrice);
        }

        // These use the possibly substituted OCO values, so outstanding, deal price and filled
        // figures match the status shown.
        String osQtyStr = String.format("%s %s", FormatManager.PriceQtyFormatter.formatDecimal(osQty, false, roundingMode), qtyUnitStr);
        String dealPriceStr = String.format("%s %s", MarketIDExchange.getCurrencyBy(currency), FormatManager.PriceQtyFormatter.formatDecimal(dealPrice, false, roundingMode));
        String completeTradeQtyStr = String.format("%s %s", FormatManager.PriceQtyFormatter.formatDecimal(completeTradeQty, false, roundingMode), qtyUnitStr);
        osQtyValue.setText(osQtyStr);
        dealPriceValue.setText(dealPriceStr);
        completeTradeQtyValue.setText(completeTradeQtyStr);
        // The executed quantity row shows the same filled quantity as the complete-trade row.
        exeQtyValue.setText(String.format("%s %s", FormatManager.PriceQtyFormatter.formatDecimal(completeTradeQty, false, roundingMode), qtyUnitStr));

        // The preview is priced per unit. With fills, price is gross divided by filled quantity to
        // 10 places HALF_UP (gross 10050 over 1000 filled gives 10.05), or the average price when
        // gross is zero, and quantity becomes the filled quantity. Without fills, the order price
        // and order quantity are used.
        orderPrice = orderInfo.getPrice();

        BigDecimal qty = orderInfo.getQty();
        if (completeTradeQty.compareTo(BigDecimal.ZERO) != 0) {
            orderPrice = grossAmount.compareTo(BigDecimal.ZERO) != 0 ? grossAmount.divide(completeTradeQty, 10, RoundingMode.HALF_UP) : dealPrice;
            qty = completeTradeQty;
        }

        // Option accounts always request a preview, and their amounts and fee arrive through
        // setFeesAmount instead of being computed here.
        if (mvCurrentAccCategory == AccountCategory.SecuritiesOptions ) {
            orderDetailController.orderPreview(mvCurrentAccCategory,
                    orderInfo.getChannelID(),
                    orderInfo.getCurrencyID(),
                    marketID,
                    orderInfo.getSide(),
                    orderInfo.getOrderType(),
                    orderInfo.getSymbolCode(),
                    orderPrice,
                    qty);
        } else {
            // When the order carries no fee, or a zero fee, it is derived from the amounts. A buy
            // uses net minus gross (gross 10000, net 10035 gives 35), and a sell uses gross minus
            // net (gross 10000, net 9965 gives 35). A missing net amount gives 0.
            BigDecimal totalFeesFinal = orderInfo.getFeeAmt();
            if (totalFeesFinal == null || BigDecimal.ZERO.compareTo(totalFeesFinal) == 0) {
                if (netAmount != null) {
                    totalFeesFinal = netAmount.subtract(grossAmount);
                }else {
                    totalFeesFinal = BigDecimal.ZERO;
                }
                // Recomputed for sells, overriding the buy-direction value just set, so that the
                // fee comes out positive for both sides.
                if(side == Side.SELL ){
                    totalFeesFinal = (grossAmount != null && netAmount != null ? grossAmount.subtract(netAmount) : BigDecimal.ZERO);
                }
            }

            // Fee, total and trade amount use the currency's amount format, not the price and
            // quantity format used above.
            feeAndTaxesLayout.setTotalFee(MarketIDExchange.getCurrencyBy(currency) + " " + FormatManager.PriceQtyFormatter.formatDecimal(totalFeesFinal, mvAmountFormat, roundingMode));
            totalAmountValue.setText(MarketIDExchange.getCurrencyBy(currency) + " " + FormatManager.PriceQtyFormatter.formatDecimal(netAmount, mvAmountFormat, roundingMode));
            tradeAmountValue.setText(MarketIDExchange.getCurrencyBy(currency) + " " + FormatManager.PriceQtyFormatter.formatDecimal(grossAmount, mvAmountFormat, roundingMode));

            // A preview is requested when the fee breakdown property is on, or otherwise only when
            // the net amount is missing. For these accounts setFeesAmount ignores its input, since
            // it acts only for SecuritiesOptions.
            if ((Boolean) WinvestConfig.getInstance().getCompanyProperty("FeeBreakdownDispalyEnable")) {
                orderDetailController.orderPreview(mvCurrentAccCategory, orderInfo.getChannelID(), orderInfo.getCurrencyID(), marketID, orderInfo.getSide(), orderInfo.getOrderType(), orderInfo.getSymbolCode(), orderPrice, qty);
            } else {
                if (netAmount == null) {
                    orderDetailController.orderPreview(mvCurrentAccCategory, orderInfo.getChannelID(), orderInfo.getCurrencyID(), marketID, orderInfo.getSide(), orderInfo.getOrderType(), orderInfo.getSymbolCode(), orderPrice, qty);
                }
            }
        }

        // Modify and cancel follow the order's own flags directly.
        modifyButton.setEnabled(isModifiable);
        cancelButton.setEnabled(isCancelable);

        // Activate needs a cancelable or modifiable order in status IAV, IAS or SOI. Deactivate
        // needs status ACK alone; a null status enables neither.
        boolean activeBtnEnable = (isCancelable || isModifiable) && (InternalStatus.IAV == internalStatus || InternalStatus.IAS == internalStatus || InternalStatus.SOI == internalStatus);
        boolean inactiveBtnEnable = InternalStatus.ACK == internalStatus ;

        activeOrderButton.setEnabled(activeBtnEnable);
        inactiveOrderButton.setEnabled(inactiveBtnEnable);

        // Trade details become available only when the end-user status is FullyFiled.
        tradeDetailButton.setEnabled(orderInfo.getUserOrderStatus() == EndUserStatus.FullyFiled);

        String rejectMsg = orderInfo.getRejectreason();
        // A null or empty reject reason is shown as "-".
        rejectReasonText.setText(Utils.isNullOrEmpty(rejectMsg) ? "-" : rejectMsg);

        // Deferred with post so that checkExpandBtnVisible runs after the new text is laid out.
        // Text that needs the expand button aligns to the start, and short text aligns to the end.
        rejectReasonText.post(new Runnable() {
            @Override
            public void run() {
                rejectReasonText.setContentGravity(rejectReasonText.checkExpandBtnVisible() ? (Gravity.START | Gravity.CENTER_VERTICAL) : (Gravity.END | Gravity.CENTER_VERTICAL));
            }
        });

    }

    /**
     * Registers this activity as the click listener for the five action buttons, whose ids
     * onClickEvent dispatches on.
     */
    @Override
    public void setListener() {
        super.setListener();

        modifyButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        inactiveOrderButton.setOnClickListener(this);
        activeOrderButton.setOnClickListener(this);
        tradeDetailButton.setOnClickListener(this);
    }

    /**
     * Sets the CancelOrder command on the shared orderInfo object itself before showing the
     * dialog, so the same instance now carries that command for later use. This activity is passed
     * as the dialog's callback.
     */
    private void showCancelOrderDialog() {

        orderInfo.setCommand(TradeCommand.CancelOrder);
        OrderDialogFactory.showOrderDialog(activity, mvCurrentAccCategory, orderInfo, this);

    }

    /**
     * Acts only for SecuritiesOptions accounts, whose amounts bindOrderInfo leaves to the preview.
     * The trade amount is total minus fee for a buy (10035 minus 35 gives 10000) and total plus
     * fee for a sell (9965 plus 35 gives 10000). When either input is null it shows 0.
     */
    @Override
    public void setFeesAmount(String currency,BigDecimal totalAmount, BigDecimal totalFee) {
        if ( mvCurrentAccCategory == AccountCategory.SecuritiesOptions) {
            feeAndTaxesLayout.setTotalFee(MarketIDExchange.getCurrencyBy(currency) + " " + FormatManager.PriceQtyFormatter.formatDecimal(totalFee, mvAmountFormat, roundingMode));
            totalAmountValue.setText(MarketIDExchange.getCurrencyBy(currency) + " " + FormatManager.PriceQtyFormatter.formatDecimal(totalAmount, mvAmountFormat, roundingMode));

            BigDecimal tradeAmount = BigDecimal.ZERO;
            if (totalAmount != null && totalFee != null) {
                tradeAmount = totalAmount.subtract(totalFee);
                if (orderInfo.getSide() == Side.SELL) {
                    tradeAmount = totalAmount.add(totalFee);
                }
            }
            tradeAmountValue.setText(MarketIDExchange.getCurrencyBy(currency) + " " + FormatManager.PriceQtyFormatter.formatDecimal(tradeAmount, mvAmountFormat, roundingMode));

        }
    }

    /**
     * On failure nothing happens and the screen stays open. On success, today's orders on the
     * account's channel are refreshed, a buy or sell message ("INPUTORDER025" or "INPUTORDER026")
     * is shown, and the screen closes.
     */
    @Override
    public void setResult(boolean isBuy, boolean isSuccess) {
        if (isSuccess) {
            ServerChannel serverChannel = WinvestConfig.getInstance().getServerChannel(mvCurrentAccCategory);
            RuntimeData.getInstance().manualRefreshOrders(serverChannel, CommSelectType.DayAll);

            ToastUtils.showToast(getLabelString(isBuy ? "INPUTORDER025" : "INPUTORDER026"));
            finish();
        }
    }

    /**
     * Rebuilds the fee list in the order's own fee order, copying each fee's fields from orderInfo
     * and taking only the display name from the reply list by matching fee ID. If the reply list
     * is empty, or the order has no fees, the order's fee list is passed on unchanged.
     */
    @Override
    public void setFeesList(String currency, List<FeeInfoResp> feeInfoRespList) {
        List<FeeInfoResp> feeList = new ArrayList<>();

        if (!Utils.isNullOrEmpty(feeInfoRespList) && orderInfo != null && !Utils.isNullOrEmpty(orderInfo.getFees())) {
            for (int i = 0; i < orderInfo.getFees().size(); i++) {
                FeeInfoResp feeInfoResp = new FeeInfoResp();
                feeInfoResp.setFeeID(orderInfo.getFees().get(i).getFeeID());
                // An unmatched ID returns "", so the order's own name is used; for example, a fee
                // present only on the order keeps its stored name.
                String feeName = findFeeChineseName(feeInfoResp.getFeeID(), feeInfoRespList);
                if (Utils.isNullOrEmpty(feeName)) {
                    feeName = orderInfo.getFees().get(i).getFeeChineseName();
                }
                feeInfoResp.setFeeChineseName(feeName);
                feeInfoResp.setFeeName(orderInfo.getFees().get(i).getFeeName());
                feeInfoResp.setSubTxnType(orderInfo.getFees().get(i).getSubTxnType());
                feeInfoResp.setChargeRate(orderInfo.getFees().get(i).getChargeRate());
                feeInfoResp.setAmount(orderInfo.getFees().get(i).getAmount());

                feeList.add(feeInfoResp);


            }
            feeAndTaxesLayout.setFeesList(currency, feeList);
        } else {
            feeAndTaxesLayout.setFeesList(currency,orderInfo.getFees());
        }
    }

    /**
     * Linear search that returns the name of the first entry whose fee ID equals feeID, or "" when
     * none matches; the result may also be null if the matching entry has no name.
     */
    private String findFeeChineseName(String feeID, List<FeeInfoResp> feeInfoRespList){
        String name = "";
        for (int i = 0; i < feeInfoRespList.size(); i++) {
            if(feeID.equals(feeInfoRespList.get(i).getFeeID())){
                name = feeInfoRespList.get(i).getFeeChineseName();
                break;
            }
        }
        return name;
    }


    @Override
    public void setPremiun(BigDecimal result) {

    }

    @Override
    public void setInstrumentMasterInfoResp(InstrumentMasterInfoResp instrumentMasterInfoResp) {

    }

    @Override
    public void setTradeDetails(List<TradeDetailInfo> tradeDetailInfoList) {

    }
}
