/*
 * Shows one simulated order's details and lets the user move on to modifying or cancelling it. The
 * screen's lifecycle hooks run in a set order: findViewById binds every view field and then themes
 * it, initData reads the launch argument and calls populateOrder to fill those fields, and
 * setListener routes the two button clicks to onClickEvent. The order received in initData is kept
 * in mvOrderInfoResp, and both the modify path and the cancel dialog reuse it. A successful
 * cancellation reported back through onAfterDismiss replaces this screen with a result screen.
 */
package ttl.android.winvest.ui.simulation;

import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.Date;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.config.OrderTypeInfo;
import ttl.android.winvest.model.ui.order.CancelOrderResp;
import ttl.android.winvest.model.ui.order.OrderConfirmResp;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.runtime.LoginCMSManager;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;
import ttl.android.winvest.ui.dialog.SimulationCancelOderTradeDialog;

public class SimulationOrderDetailActivity extends SimulationBaseActivity {

    /**
     * View fields are bound once in findViewById. Every method that writes to them assumes that
     * binding has already happened, otherwise they are still null.
     */
    private ttlTextView tvOrderBookCodeValue, tvOrderBookState, tvOrderBookCodeName, tvOrderState, tvAccountValue, tvTradeDate, tvMarketCategory, tvPrice, tvQty, tvIndicateType, tvGtd, tvExeQty, tvOsQty;
    private ttlTextView tvCancelledQty, tvCompleteTradeQty, tvDealPrice, tvTradeAmount, tvTotalTradeFee, tvTotalAmount, tvModify, tvCancel;
    private ttlLinearLayout layout3;
    /**
     * Holds the order taken from the launch argument. It stays null when the argument is missing
     * or of another type, and in that case the modify and cancel paths receive null.
     */
    private OrderInfoResp mvOrderInfoResp;

    public SimulationOrderDetailActivity() {
        super(true);
    }

    /**
     * Gives labels, values, sections and dividers their theme color keys. It reads the bound
     * fields, so it has to run after they are assigned, which is why findViewById calls it last.
     * The last two calls make the root layout apply the keys and refresh its text.
     */
    private void applyTheme() {

        ttlLinearLayout rootLayout = findViewById(R.id.rootLayout);
        rootLayout.setBackgroundColorRscID("sys_simulation_bg_color");

        ttlLinearLayout layout1 = findViewById(R.id.layout1);
        layout1.setBackgroundColorRscID("sys_simulation_section_bg_color");

        ttlTextView bookCodeLabel = findViewById(R.id.tv_label_order_book_code);
        bookCodeLabel.setTextColorRscID("sys_simulation_label_text_font_color");
        tvOrderBookCodeValue.setTextColorRscID("sys_simulation_value_text_font_color"); // value

        tvOrderBookCodeName.setTextColorRscID("sys_simulation_value_text_font_color"); // value

        ttlTextView stateLabel = findViewById(R.id.tv_label_state);
        // This is the only label given text in code rather than relying on the later language
        // refresh. Its text is the translated label followed by ": ".
        stateLabel.setText(String.format("%s: ", getLabelString("label_state")));
        stateLabel.setTextColorRscID("sys_simulation_value_text_font_color");

        tvOrderState.setTextColorRscID("order_indicate_text_font_color");

        ttlTextView accountLabel = findViewById(R.id.tv_label_account);
        accountLabel.setTextColorRscID("sys_simulation_label_text_font_color");
        tvAccountValue.setTextColorRscID("sys_simulation_value_text_font_color");

        ttlTextView tradeDateLabel = findViewById(R.id.tv_label_trade_date);
        tradeDateLabel.setTextColorRscID("sys_simulation_label_text_font_color");
        tvTradeDate.setTextColorRscID("sys_simulation_value_text_font_color");

        ttlTextView buyDataLabel = findViewById(R.id.tv_label_buy_data);
        buyDataLabel.setTextColorRscID("sys_simulation_font_color");

        ttlTextView marketCategoryLabel = findViewById(R.id.tv_label_market_category);
        marketCategoryLabel.setTextColorRscID("sys_simulation_label_text_font_color");
        tvMarketCategory.setTextColorRscID("sys_simulation_value_text_font_color");

        ttlTextView priceLabel = findViewById(R.id.tv_label_price);
        priceLabel.setTextColorRscID("sys_simulation_label_text_font_color");
        tvPrice.setTextColorRscID("sys_simulation_value_text_font_color");

        ttlTextView qtyLabel = findViewById(R.id.tv_label_qty);
        qtyLabel.setTextColorRscID("sys_simulation_label_text_font_color");
        tvQty.setTextColorRscID("sys_simulation_value_text_font_color");

        ttlTextView indicateTypeLabel = findViewById(R.id.tv_label_indicate_type);
        indicateTypeLabel.setTextColorRscID("sys_simulation_label_text_font_color");
        tvIndicateType.setTextColorRscID("sys_simulation_value_text_font_color");

        ttlTextView gtdLabel = findViewById(R.id.tv_label_gtd);
        gtdLabel.setTextColorRscID("sys_simulation_label_text_font_color");
        tvGtd.setTextColorRscID("sys_simulation_value_text_font_color");

        ttlTextView exeQtyLabel = findViewById(R.id.tv_label_exe_qty);
        exeQtyLabel.setTextColorRscID("sys_simulation_label_text_font_color");
        tvExeQty.setTextColorRscID("sys_simulation_value_text_font_color");

        ttlTextView osQtyLabel = findViewById(R.id.tv_label_os_qty);
        osQtyLabel.setTextColorRscID("sys_simulation_label_text_font_color");
        tvOsQty.setTextColorRscID("sys_simulation_value_text_font_color");

        ttlTextView cancelledQtyLabel = findViewById(R.id.tv_label_cancelled_qty);
        cancelledQtyLabel.setTextColorRscID("sys_simulation_label_text_font_color");
        tvCancelledQty.setTextColorRscID("sys_simulation_value_text_font_color");

        ttlTextView finishDataLabel = findViewById(R.id.tv_label_finish_data);
        finishDataLabel.setTextColorRscID("sys_simulation_font_color");

        ttlTextView completeTradeQtyLabel = findViewById(R.id.tv_label_complete_trade_qty);
        completeTradeQtyLabel.setTextColorRscID("sys_simulation_label_text_font_color");
        tvCompleteTradeQty.setTextColorRscID("sys_simulation_value_text_font_color");

        ttlTextView dealPriceLabel = findViewById(R.id.tv_label_deal_price);
        dealPriceLabel.setTextColorRscID("sys_simulation_label_text_font_color");
        tvDealPrice.setTextColorRscID("sys_simulation_value_text_font_color");

        ttlTextView tradeAmountLabel = findViewById(R.id.tv_label_trade_amount);
        tradeAmountLabel.setTextColorRscID("sys_simulation_label_text_font_color");
        tvTradeAmount.setTextColorRscID("sys_simulation_value_text_font_color");

        ttlTextView tradeTotalFeeLabel = findViewById(R.id.tv_label_total_trade_fee);
        tradeTotalFeeLabel.setTextColorRscID("sys_simulation_label_text_font_color");
        tvTotalTradeFee.setTextColorRscID("sys_simulation_value_text_font_color");

        ttlTextView totalAmountLabel = findViewById(R.id.tv_label_total_amount);
        totalAmountLabel.setTextColorRscID("sys_simulation_font_color");
        tvTotalAmount.setTextColorRscID("sys_simulation_value_text_font_color");

        // Both buttons start greyed and disabled. They stay that way unless populateOrder runs and
        // restyles them, so a screen opened without an order offers no modify or cancel action.
        tvModify.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_simulation_inputbox_hints_font_color"));
        tvModify.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_simulation_sub_color"));
        tvModify.setEnabled(false);

        tvCancel.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_simulation_inputbox_hints_font_color"));
        tvCancel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_simulation_sub_color"));
        tvCancel.setEnabled(false);

        ttlLinearLayout layout2 = findViewById(R.id.layout2);
        layout2.setBackgroundColorRscID("sys_simulation_section_bg_color");

        layout3.setBackgroundColorRscID("sys_simulation_section_bg_color");

        ttlTextView divider1 = findViewById(R.id.divider1);
        divider1.setBackgroundColorRscID("sys_simulation_separate_bg_color");
        ttlTextView divider2 = findViewById(R.id.divider2);
        divider2.setBackgroundColorRscID("sys_simulation_separate_bg_color");
        ttlTextView divider3 = findViewById(R.id.divider3);
        divider3.setBackgroundColorRscID("sys_simulation_separate_bg_color");

        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();

    }

    /**
     * Copies one order into the bound views, deriving display strings on the way. Quantities are
     * formatted and given a unit suffix, prices are prefixed with the currency, and the fee is
     * derived from the gross and net amounts. Button enablement follows the order's own cancelable
     * and modifiable flags.
     */
    private void populateOrder(OrderInfoResp orderInfoResp) {
        String clientCode = orderInfoResp.getOrderGroupID();
        String side = orderInfoResp.getSide().getSideChar();
        String sideLabel = "";
        // The side character is compared to BUY without regard to case. Any side that does not
        // match, including an unexpected one, gets the sell label.
        if (side.equalsIgnoreCase(Side.BUY.getSideChar())) {
            sideLabel = getLabelString("label_buy");
        } else {
            sideLabel = getLabelString("label_sell");
        }

        String productCode = orderInfoResp.getSymbolCode();
        String productName = orderInfoResp.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage());

        // When there is an internal status, its label ID picks the displayed text and also decides
        // whether the third section is shown. Without one, the raw status string is shown and the
        // section keeps whatever visibility it already had.
        if (null != orderInfoResp.getInternalStatus()) {
            tvOrderState.setText(getLabelString(orderInfoResp.getInternalStatus().getInternalDisplayLabelID()));
            Logr.i( "orderInfoResp" + orderInfoResp.getInternalStatus().getInternalDisplayLabelID());
            // Fully filled orders hide the remaining section
            if (orderInfoResp.getInternalStatus().getInternalDisplayLabelID().equals("internal_status_FLL"))
                layout3.setVisibility(View.GONE);
            else
                layout3.setVisibility(View.VISIBLE);
        } else {
            tvOrderState.setText(orderInfoResp.getStatusInternalStr());
        }

        BigDecimal osQty = orderInfoResp.getOSQty();
        BigDecimal executedQty = orderInfoResp.getFilledQty();
        BigDecimal cancelledQty = orderInfoResp.getCancelledQty();
        String unitString = getLabelString("label_stock_unit");
        String qty = String.format("%s %s", FormatManager.PriceQtyFormatter.formatQty(orderInfoResp.getQty()), unitString);
        // The order type is looked up in the configuration by its identifier. If there is no
        // entry, the trimmed identifier itself is used as the label key, so an unconfigured type
        // shows whatever getLabelString returns for that key.
        OrderTypeInfo orderTypeInfo = WinvestConfig.getInstance().getOrderTypeInfo(orderInfoResp.getOrderType().identifier());
        String orderTypeStr = getLabelString(orderTypeInfo != null ? orderTypeInfo.getLabelID(): Utils.trim(orderInfoResp.getOrderType().identifier()));

        Date goodTillDate = orderInfoResp.getGoodTillDate();
        BigDecimal executedQtyLabel = orderInfoResp.getFilledQty();
        String currencyStr = orderInfoResp.getCurrencyID();
        BigDecimal avgPriceLabel = orderInfoResp.getAvgPrice();
        // The average fill price and the limit price both use the price format from the base
        // activity. The gross, fee and net amounts further down use the amount format instead.
        String avgPrice = String.format("%s %s", currencyStr, FormatManager.PriceQtyFormatter.formatPrice(avgPriceLabel, mvPriceFormat));
        String executedQtyStr = FormatManager.PriceQtyFormatter.formatQty(executedQtyLabel);
        String price = String.format("%s %s", currencyStr, FormatManager.PriceQtyFormatter.formatPrice(orderInfoResp.getPrice(), mvPriceFormat));
        boolean isCancelable = orderInfoResp.getIsCancelable(), isModifiable = orderInfoResp.getIsModifiable();

        // The trade date shown is the order's last modified time, cut to its date part in
        // yyyy-MM-dd form.
        String buyDateStr = FormatManager.DateFormatter.DateToStringFormat(orderInfoResp.getModifiedTime(), "yyyy-MM-dd");
        BigDecimal tradeAmount = Utils.parseBigDecimal(orderInfoResp.getGrossAmt());
        BigDecimal netAmtPriceLabel = orderInfoResp.getNetAmt();
        // The fee is taken as the gap between net and gross amounts, so it comes out positive for
        // either side. A buy with gross 1000 and net 1005 gives 1005 - 1000 = 5. For a sell the
        // net is below the gross, so the operands are swapped: gross 1000 and net 995 give 1000 -
        // 995 = 5.
        BigDecimal fee = netAmtPriceLabel.subtract(tradeAmount);
        if (orderInfoResp.getSide() == Side.SELL)
            fee = tradeAmount.subtract(netAmtPriceLabel);
        tvOrderBookCodeValue.setText(clientCode);
        tvOrderBookState.setText(sideLabel);

        // The side label's color comes from a per-side color key in the user preferences, not from
        // the fixed theme keys set in applyTheme.
        String sideColorId = WinvestPreferenceManager.getInstance().getBuySellFontColorBySide(orderInfoResp.getSide());
        tvOrderBookState.setTextColor(SkinEngineManager.getInstance().getColorByRscId(sideColorId));


        tvOrderBookCodeName.setText(String.format("%s %s", productCode, productName));
        tvMarketCategory.setText(MarketIDExchange.getMarketExchangeBy(orderInfoResp.getMarketID()));
        tvPrice.setText(price);
        tvQty.setText(qty);
        tvIndicateType.setText(orderTypeStr);

        // A missing good-till date is treated as a day order. Otherwise the date is shown with
        // Date.toString, which uses its fixed default pattern rather than the yyyy-MM-dd form used
        // for the trade date.
        if (goodTillDate == null) {
            tvGtd.setText(getLabelString("label_day_order"));
        } else {
            tvGtd.setText(goodTillDate.toString());
        }

        tvOsQty.setText(FormatManager.PriceQtyFormatter.formatQty(osQty));
        tvExeQty.setText(FormatManager.PriceQtyFormatter.formatQty(executedQty));
        tvCancelledQty.setText(FormatManager.PriceQtyFormatter.formatQty(cancelledQty));

        // The executed quantity is shown twice, in the outstanding section and in the
        // completed-trade section. Both come from the same getFilledQty value.
        tvCompleteTradeQty.setText(executedQtyStr);
        tvDealPrice.setText(avgPrice);


        tvTradeDate.setText(buyDateStr);
        tvTradeAmount.setText(currencyStr + " " + FormatManager.PriceQtyFormatter.formatPrice(tradeAmount, mvAmountFormat));
        tvTotalTradeFee.setText(currencyStr + " " + FormatManager.PriceQtyFormatter.formatPrice(fee, mvAmountFormat));
        tvTotalAmount.setText(currencyStr + " " + FormatManager.PriceQtyFormatter.formatPrice(netAmtPriceLabel, mvAmountFormat));
        // Modify & Cancel Button.
        tvModify.setBackgroundDrawableResID("bg_btn_order_modify_theme");
        // The disabled look set in applyTheme is replaced by state-aware drawables and text
        // colors. onThemeChanged then applies them, and setEnabled selects the enabled or disabled
        // state.
        tvModify.setTextColorStateRscID("text_font_color_order_modify_theme");
        tvModify.onThemeChanged();
        tvModify.setEnabled(isModifiable);
        tvCancel.setBackgroundDrawableResID("bg_btn_order_cancel_theme");
        tvCancel.setTextColorStateRscID("text_font_color_order_cancel_theme");
        tvCancel.onThemeChanged();
        tvCancel.setEnabled(isCancelable);
    }

    /**
     * Opens the cancel dialog for the stored order and registers this activity as its dismiss
     * listener. The outcome arrives later in onAfterDismiss, not as a return value here.
     */
    private void showCancelDialog() {
        BaseDialog baseDialog = new SimulationCancelOderTradeDialog(activity, mvOrderInfoResp);
        baseDialog.setDismissListener(this);
        baseDialog.show();
    }

    @Override
    public void findViewById() {
        // The superclass binding runs first so that the header control exists before its title and
        // background are set. The null check skips header styling when there is no header.
        super.findViewById();
        if (mvHeaderControl != null) {
            mvHeaderControl.setTitle(getLabelString("label_simulation_detail"));
            mvHeaderControl.getHeaderView().setBackgroundColorRscID("simulation_title_bar_color");
        }
        tvOrderBookCodeValue = findViewById(R.id.tv_order_book_code_value);
        tvOrderBookState = findViewById(R.id.tv_order_book_state);
        tvOrderBookCodeName = findViewById(R.id.tv_order_book_code_name);
        tvOrderState = findViewById(R.id.tv_order_state);
        tvAccountValue = findViewById(R.id.tv_account_value);
        tvTradeDate = findViewById(R.id.tv_trade_date);
        tvMarketCategory = findViewById(R.id.tv_market_category);
        tvPrice = findViewById(R.id.tv_price);
        tvQty = findViewById(R.id.tv_qty);
        tvIndicateType = findViewById(R.id.tv_indicate_type);
        tvGtd = findViewById(R.id.tv_gtd);
        tvExeQty = findViewById(R.id.tv_exe_qty);
        tvOsQty = findViewById(R.id.tv_os_qty);
        tvCancelledQty = findViewById(R.id.tv_cancelled_qty);
        tvCompleteTradeQty = findViewById(R.id.tv_complete_trade_qty);
        tvDealPrice = findViewById(R.id.tv_deal_price);
        tvTradeAmount = findViewById(R.id.tv_trade_amount);
        tvTotalTradeFee = findViewById(R.id.tv_total_trade_fee);
        tvTotalAmount = findViewById(R.id.tv_total_amount);
        tvModify = findViewById(R.id.tv_modify);
        tvCancel = findViewById(R.id.tv_cancel);
        layout3 = findViewById(R.id.layout3);
        // Theming has to follow the assignments above, because applyTheme dereferences these
        // fields directly.
        applyTheme();
    }

    @Override
    public void initData() {
        // The account value is filled from the logged-in client name whether or not an order
        // argument is present.
        super.initData();
        String clientName = LoginCMSManager.getInstance().getClientName();
        tvAccountValue.setText(clientName);
        // The argument is used only when it is an OrderInfoResp. instanceof is already false for
        // null, so the inner null check never changes the result.
        if (mvArgumentValue != null && mvArgumentValue.getArgumentValue() instanceof OrderInfoResp) {
            mvOrderInfoResp = (OrderInfoResp) mvArgumentValue.getArgumentValue();
            if (mvOrderInfoResp != null)
                populateOrder(mvOrderInfoResp);
        }
    }

    @Override
    public int layout() {
        // Setting the status bar color here means it is applied whenever the layout is requested,
        // before any view binding happens.
        setStatusBarColor(SkinEngineManager.getInstance().getColorByRscId("simulation_states_bar_color"));
        return R.layout.wv_activity_simulation_order_detail;
    }

    @Override
    public void onAfterDismiss(DialogType dialogType, Object dialogInputValue) {
        // Only a dismissal of the order-confirm dialog type that carries a CancelOrderResp is
        // handled here. Other dialogs fall through after the superclass handling.
        super.onAfterDismiss(dialogType, dialogInputValue);
        //确认是否取消
        if (DialogType.ORDER_CONFIRM_DIALOG == dialogType && dialogInputValue != null
                && dialogInputValue instanceof CancelOrderResp) {
            OrderConfirmResp orderConfirmResp = (CancelOrderResp) dialogInputValue;
            // On success, the response is passed to the screen with launch ID "130016" and this
            // screen is closed, so going back does not land on a detail page for a cancelled
            // order. A failed response leaves the screen as it is.
            if (orderConfirmResp.getIsSuccess()) {
                startActivity("130016", new ActivityLaunchArgument(orderConfirmResp));
                finish();
            }
        }
    }

    @Override
    public void onClickEvent(View view) {
        super.onClickEvent(view);
        // Clicks reach this method through the listeners registered in setListener. The superclass
        // gets the click first.
        int id = view.getId();
        switch (id) {
            case R.id.tv_modify:
                ActivityLaunchArgument activityLaunchArgument = new ActivityLaunchArgument();
                activityLaunchArgument.setArgumentValue(mvOrderInfoResp);
                // The stored order is handed to the screen with launch ID "130011", and this
                // screen finishes. After a modification, the user does not return to details that
                // are now out of date.
                startActivity("130011", activityLaunchArgument);
                finish();
                break;
            case R.id.tv_cancel:
                // Cancelling does not leave the screen right away. It waits for the dialog's
                // result in onAfterDismiss.
                showCancelDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        // This activity is registered as the listener for both buttons. Whether a click is
        // delivered still depends on the enabled state set in populateOrder.
        tvModify.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

}
