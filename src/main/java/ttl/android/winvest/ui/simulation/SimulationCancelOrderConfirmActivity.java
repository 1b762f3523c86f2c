/*
 * Shows the confirmation screen for a cancelled simulated order. findViewById binds the detail
 * views and then themes them with simulation colors. initData fills them from the CancelOrderResp
 * passed as the screen argument and asks RuntimeData to refresh the day's orders over the CMS
 * channel. fillOrderDetails decides which optional rows appear and how the good-till date reads,
 * based on the order type and WinvestConfig flags. The complete button closes the screen.
 */
package ttl.android.winvest.ui.simulation;

import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlButton;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.util.Date;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.CommSelectType;
import ttl.android.winvest.model.enums.MessageNo;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.ui.config.MarketFling;
import ttl.android.winvest.model.ui.order.CancelOrderResp;
import ttl.android.winvest.runtime.LoginCMSManager;
import ttl.android.winvest.runtime.RuntimeData;

public class SimulationCancelOrderConfirmActivity extends SimulationBaseActivity {

    private ttlButton completeButton;
    private CancelOrderResp cancelOrderResp;
    /**
     * The trigger and lowest-price rows are made visible only for OCO and stop orders.
     */
    private ttlTextView lowestPriceText,triggerPriceText,sideText;
    /**
     * priceLabel is not looked up in findViewById but taken in applyThemeColors, so
     * fillOrderDetails can relabel it for OCO orders.
     */
    private ttlTextView qtyText,cancelledQtyText,taskText,priceText,stockNameText,orderCodeText,accountText,marketText,orderTypeText, gtdText,priceLabel;
    private ttlLinearLayout lowestPriceLayout, triggerPriceLayout, priceLayout;

    public SimulationCancelOrderConfirmActivity() {
        super(true);
    }

    @Override
    public void findViewById() {

        super.findViewById();
        // Header styling is skipped when the base class provides no header control.
        if (mvHeaderControl != null) {
            mvHeaderControl.setTitle(getLabelString("simulation_cancel_order_confirm"));
            mvHeaderControl.getHeaderView().setBackgroundColorRscID("simulation_title_bar_color");
        }


        orderCodeText = findViewById(R.id.tv_orderCode);
        taskText = findViewById(R.id.tv_task);
        accountText = findViewById(R.id.tv_account);
        sideText = findViewById(R.id.txtSideValue);
        marketText = findViewById(R.id.tv_market);
        stockNameText = findViewById(R.id.tv_stockID_name);
        orderTypeText = findViewById(R.id.tv_order_type);
        gtdText = findViewById(R.id.tv_gtd);
        priceText = findViewById(R.id.tv_price);
        qtyText = findViewById(R.id.tv_qty);
        cancelledQtyText = findViewById(R.id.tv_cancelled_qty);
        completeButton = findViewById(R.id.btn_complete);
        triggerPriceText = findViewById(R.id.txtTriggerPriceValue);
        lowestPriceText = findViewById(R.id.txtLowestPriceValue);
        triggerPriceLayout = findViewById(R.id.layoutTiggerPrice);
        lowestPriceLayout = findViewById(R.id.layoutTiggerLPrice);
        priceLayout = findViewById(R.id.layoutPrice);

        // Must run after the lookups above, because it sets colors on those fields and would throw
        // on any that is still null.
        applyThemeColors();
    }

    private void applyThemeColors() {
        //Root layout
        ttlLinearLayout rootLayout = findViewById(R.id.rootLayout);
        rootLayout.setBackgroundColorRscID("sys_simulation_bg_color");
        //Order Number
        ttlTextView tvLabelOrderCode = findViewById(R.id.tv_label_orderCode);
        tvLabelOrderCode.setTextColorRscID("sys_simulation_label_text_font_color");
        orderCodeText.setTextColorRscID("sys_simulation_value_text_font_color");
        ttlImageView ivState = findViewById(R.id.iv_state);
        ivState.setDrawableRscID("pic_succeed");
        taskText.setTextColorRscID("sys_simulation_font_color");
        ttlTextView tvTip = findViewById(R.id.tv_tip);
        tvTip.setTextColorRscID("sys_simulation_label_text_font_color");
        // Besides being colored, the tip gets its text from message Msg635.
        getBottomMessage(tvTip,MessageNo.Msg635);
        ttlTextView tvLabelAccount = findViewById(R.id.tv_label_account);
        tvLabelAccount.setTextColorRscID("sys_simulation_label_text_font_color");
        accountText.setTextColorRscID("sys_simulation_value_text_font_color");
        ttlTextView txtSide = findViewById(R.id.txtSide);
        txtSide.setTextColorRscID("sys_simulation_label_text_font_color");
        sideText.setTextColorRscID("sys_simulation_value_text_font_color");
        ttlTextView tvLabelMarket = findViewById(R.id.tv_label_market);
        tvLabelMarket.setTextColorRscID("sys_simulation_label_text_font_color");
        marketText.setTextColorRscID("sys_simulation_value_text_font_color");
        ttlTextView tvLabelStockIdName = findViewById(R.id.tv_label_stockID_Name);
        tvLabelStockIdName.setTextColorRscID("sys_simulation_label_text_font_color");
        stockNameText.setTextColorRscID("sys_simulation_value_text_font_color");
        ttlTextView tvLabelOrderType = findViewById(R.id.tv_label_order_type);
        tvLabelOrderType.setTextColorRscID("sys_simulation_label_text_font_color");
        orderTypeText.setTextColorRscID("sys_simulation_value_text_font_color");
        ttlTextView tvLabelGtd = findViewById(R.id.tv_label_gtd);
        tvLabelGtd.setTextColorRscID("sys_simulation_label_text_font_color");
        gtdText.setTextColorRscID("sys_simulation_value_text_font_color");
        ttlTextView tvLabelPrice = findViewById(R.id.tv_label_price);
        priceLabel = tvLabelPrice;
        tvLabelPrice.setTextColorRscID("sys_simulation_label_text_font_color");
        priceText.setTextColorRscID("sys_simulation_value_text_font_color");
        ttlTextView tvLabelQty = findViewById(R.id.tv_label_qty);
        tvLabelQty.setTextColorRscID("sys_simulation_label_text_font_color");
        qtyText.setTextColorRscID("sys_simulation_value_text_font_color");
        ttlTextView tvLabelCancelledQty = findViewById(R.id.tv_label_cancelled_qty);
        tvLabelCancelledQty.setTextColorRscID("sys_simulation_font_color");
        cancelledQtyText.setTextColorRscID("sys_simulation_value_text_font_color");
        ttlTextView txtTriggerPrice = findViewById(R.id.txtTriggerPrice);
        ttlTextView txtLowestPrice = findViewById(R.id.txtLowestPrice);
        txtTriggerPrice.setTextColorRscID("sys_simulation_label_text_font_color");
        txtLowestPrice.setTextColorRscID("sys_simulation_label_text_font_color");
        triggerPriceText.setTextColorRscID("sys_simulation_value_text_font_color");
        lowestPriceText.setTextColorRscID("sys_simulation_value_text_font_color");

        //Complete button
        completeButton.setTextColorRscID("sys_comment_btn_font_color");
        completeButton.setBackgroundDrawableResID("bg_btn_simulation_radius_theme2");

        //Layout
        ttlLinearLayout contentLayout = findViewById(R.id.layout_content);
        contentLayout.setBackgroundColorRscID("sys_simulation_section_bg_color");

        ttlTextView divider1 = findViewById(R.id.divider1);
        divider1.setBackgroundColorRscID("sys_simulation_separate_bg_color");
        ttlTextView divider2 = findViewById(R.id.divider2);
        divider2.setBackgroundColorRscID("sys_simulation_separate_bg_color");

        // Run last, once every view under the root has its color and drawable resource IDs set.
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    @Override
    public void initData() {
        super.initData();
        // Any failure here is printed and swallowed, including a null argument holder or an
        // argument that is not a CancelOrderResp. The screen stays open with whatever was filled,
        // and the order refresh is skipped if the failure comes before it.
        try {

            // The account row shows the logged-in client's name, not a value from the response.
            accountText.setText(LoginCMSManager.getInstance().getClientName());
            cancelOrderResp = (CancelOrderResp) mvArgumentValue.getArgumentValue();
            CommSelectType commSelectType = CommSelectType.DayAll;
            // A null response leaves the detail rows as laid out but still triggers the refresh.
            if (cancelOrderResp != null) {
                fillOrderDetails(cancelOrderResp);
            }
            // Refreshes the day's orders, with selection DayAll, through the CMS channel.
            RuntimeData.getInstance().manualRefreshOrders(ServerChannel.CMS, commSelectType);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setListener() {
        super.setListener();
        // onClickEvent finishes the activity when this button is the source.
        completeButton.setOnClickListener(this);

    }

    @Override
    public int layout() {
        // Sets the status bar to the simulation color as a side effect each time the layout ID is
        // requested.
        int color = SkinEngineManager.getInstance().getColorByRscId("simulation_states_bar_color");
        setStatusBarColor(color);
        return R.layout.wv_activity_simulation_cancel_order_confirm;
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        if (v.getId() == R.id.btn_complete) {
            finish();
        }
    }

    private void fillOrderDetails(CancelOrderResp orderRespItem) {
        String symbolCDNumber = orderRespItem.getSymbolCode();
        String instrumentName = orderRespItem.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage());
        String orderNumber = orderRespItem.getOrderGroupID();
        OrderType orderType = orderRespItem.getOrderType();
        // The label key is the configured label ID for this order type when WinvestConfig has info
        // for it, otherwise the trimmed type identifier itself; either key is then looked up
        // through getLabelString.
        String orderTypeID =getLabelString( WinvestConfig.getInstance().getOrderTypeInfo(orderType.identifier()) !=null ? WinvestConfig.getInstance().getOrderTypeInfo(orderType.identifier()).getLabelID() : Utils.trim(orderRespItem.getOrderType().identifier()));
        // The quantity text is the formatted quantity, a space, then the stock-unit label.
        String quality = String.format("%s %s", FormatManager.PriceQtyFormatter.formatQty(orderRespItem.getQty()), getLabelString("label_stock_unit"));
        // The price text is the currency symbol for the currency ID, a space, then the price
        // formatted with mvPriceFormat.
        String price = String.format("%s %s", MarketIDExchange.getCurrencyBy(orderRespItem.getCurrencyID()), FormatManager.PriceQtyFormatter.formatPrice(orderRespItem.getPrice(), mvPriceFormat));
        // Only SELL gets the sell label; BUY, any other side and null all read as buy.
        String sideStr = Side.SELL.equals(orderRespItem.getSide()) ? "label_sell" : "label_buy";
        sideText.setText(getLabelString(sideStr));

        // The color key comes from the preference manager for this side and is resolved through
        // the active skin.
        int orderSideColor = SkinEngineManager.getInstance().getColorByRscId(WinvestPreferenceManager.getInstance().getBuySellFontColorBySide(orderRespItem.getSide()));
        sideText.setTextColor(orderSideColor);
        orderCodeText.setText(orderNumber);
        marketText.setText(MarketIDExchange.getMarketExchangeBy(orderRespItem.getMarketID()));
        stockNameText.setText(String.format("%s %s", symbolCDNumber, instrumentName));
        orderTypeText.setText(orderTypeID);


        // The GTD row depends on two flags. With DisplayGTD off, it shows the market's current
        // trade date, or keeps the layout text if that date is null. With DisplayGTD on but
        // GTDOrder off, it shows the day-order label. With both on, the branches below choose.
        if (WinvestConfig.getInstance().getOrderRequestInfoEnable("DisplayGTD")) {
            if (WinvestConfig.getInstance().getOrderRequestInfoEnable("GTDOrder")) {
                // cancelOrderResp is the same object as orderRespItem here, because initData
                // passes the field in.
                MarketFling mInfo = WinvestConfig.getInstance().getMarketFling(cancelOrderResp.getMarketID().getCode());
                // Entered for enhanced limit and at-auction limit orders, or for any other type
                // whose market config has GTD off; a null config sends other types to the else
                // branch, which prints the good-till date.
                if (orderType == OrderType.ENHANCED_LIMIT_ORDER || orderType == OrderType.AT_AUCTION_LIMIT_ORDER || (mInfo != null && !mInfo.getGTD())) {

                    // For example, an enhanced limit order whose date formats to "-" shows the
                    // day-order label, while one with a real date shows it as yyyy-MM-dd; other
                    // types that reach here because the market has GTD off show the day-order
                    // label.
                    if (orderType == OrderType.ENHANCED_LIMIT_ORDER || orderType == OrderType.AT_AUCTION_LIMIT_ORDER) {
                        String gtd = FormatManager.DateFormatter.DateToStringFormat(cancelOrderResp.getGoodTillDate(), "yyyy-MM-dd");
                        if ("-".equalsIgnoreCase(gtd)) {
                            gtdText.setText(mvLanguageManager.getLabel("label_day_order"));
                        } else {
                            gtdText.setText(gtd);
                        }
                    } else {
                        gtdText.setText(getLabelString("label_day_order"));
                    }

                } else {
                    gtdText.setText(FormatManager.DateFormatter.DateToStringFormat(cancelOrderResp.getGoodTillDate(), "yyyy-MM-dd"));
                }

            } else {
                gtdText.setText(getLabelString("label_day_order"));
            }

        } else {

            Date cutDay = RuntimeData.getInstance().getCurrentTradeDate(cancelOrderResp.getMarketID());

            if (cutDay != null) {
                gtdText.setText(FormatManager.DateFormatter.DateToStringFormat(cutDay,
                        "yyyy-MM-dd"));
            }

        }
        // OCO and stop orders show the trigger and lowest-limit price rows, each as currency plus
        // formatted price. A stop order then hides the main price row, while an OCO order shows it
        // relabelled as the limit price. Other types leave these rows as the layout sets them.
        if (OrderType.OCO_ORDER == orderType || OrderType.STOP_ORDER == orderType) {
            triggerPriceLayout.setVisibility(View.VISIBLE);
            lowestPriceLayout.setVisibility(View.VISIBLE);
            triggerPriceText.setText(MarketIDExchange.getCurrencyBy(orderRespItem.getCurrencyID()) + " " + FormatManager.PriceQtyFormatter.formatPrice(orderRespItem.getStopPrice(), mvPriceFormat));
            lowestPriceText.setText(MarketIDExchange.getCurrencyBy(orderRespItem.getCurrencyID()) + " " + FormatManager.PriceQtyFormatter.formatPrice(orderRespItem.getLowestLimitPrice(), mvPriceFormat));
            if (OrderType.STOP_ORDER == orderType) {
                priceLayout.setVisibility(View.GONE);
            } else if (OrderType.OCO_ORDER == orderType) {
                priceLayout.setVisibility(View.VISIBLE);
                priceLabel.setText(getLabelString("label_limit_price"));
            }
        }
        // Set for every order type, even when a stop order has hidden this row.
        priceText.setText(price);
        qtyText.setText(quality);
        // The cancelled quantity uses the same quantity-plus-unit format as the quantity row.
        cancelledQtyText.setText(String.format("%s %s", FormatManager.PriceQtyFormatter.formatQty(orderRespItem.getCancelledQty()), getLabelString("label_stock_unit")));
    }

}
