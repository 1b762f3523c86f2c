/*
 * Shows the outcome of an order cancellation from the cancel response passed in the launch
 * argument. findViewById binds every value view and then calls applyThemeColors, which needs
 * gtdLabel and completeButton already bound and itself binds priceLabel for later use. initData
 * takes the account category from the argument type, fills the order rows from a CancelOrderResp
 * argument, and shows fnoDetailLayout only for SecuritiesOptions. It then labels and fills the
 * account row and requests a refresh of the day's orders. The complete button closes the screen,
 * as does dismissing a dialog with an InvalidSession status.
 */
package ttl.android.winvest.ui.order.activity;

import android.view.View;
import android.widget.TextView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlButton;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import ttl.android.utility.AppUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.CommSelectType;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MessageNo;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.enums.StrikeType;
import ttl.android.winvest.model.ui.config.OrderTypeInfo;
import ttl.android.winvest.model.ui.order.CancelOrderResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.RuntimeData;

public class CancelOrderConfirmActivity extends AbsOrderActivity {

    /**
     * Value views are filled by fillOrderDetails and initData. Of the label views, only
     * accountLabel, gtdLabel and priceLabel get their text set by this class; the rest are only
     * styled.
     */
    private ttlTextView orderCodeValue, taskText, accountLabel, accountValue, sideValue, marketValue, stockNameValue, orderTypeValue, gtdLabel, gtdValue, priceValue, qtyValue, cancelledQtyValue, triggerSideValue, triggerPriceValue, lowestPriceValue, monthValue, strikeValue;
    /**
     * fillOrderDetails only ever switches the trigger, lowest-price and trigger-side rows to
     * visible, so any other state they have comes from the layout. priceLayout is the one row it
     * can hide, and initData toggles fnoDetailLayout.
     */
    private ttlLinearLayout triggerPriceLayout, triggerLowestPriceLayout, priceLayout, triggerSideLayout, fnoDetailLayout;
    /**
     * Response from the launch argument. fillOrderDetails reads this field directly as well as
     * through its parameter, so it must be assigned before that method runs.
     */
    private CancelOrderResp cancelOrderResp;
    /**
     * Bound in applyThemeColors rather than findViewById; fillOrderDetails renames it to limit
     * price for OCO orders.
     */
    private ttlTextView priceLabel;
    private ttlButton completeButton;


    public CancelOrderConfirmActivity() {
        super(true);
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_cancel_order_confirm;
    }

    /**
     * Dereferences gtdLabel and completeButton, so it must run after findViewById has bound them;
     * that is why findViewById calls it last. The label_expiry text it gives gtdLabel is a default
     * that fillOrderDetails replaces.
     */
    private void applyThemeColors() {
        ttlLinearLayout layoutRoot = (ttlLinearLayout) findViewById(R.id.rootLayout);
        layoutRoot.setBackgroundColorRscID("sys_bg_color");

        ((ttlTextView) findViewById(R.id.tv_label_orderCode)).setTextColorRscID("sys_label_text_font_color");
        ((ttlTextView) findViewById(R.id.tv_orderCode)).setTextColorRscID("sys_value_text_font_color");
        ((ttlImageView) findViewById(R.id.iv_state)).setContentDescLabelID("talkback_order_confirmation_image");
        ((ttlImageView) findViewById(R.id.iv_state)).setDrawableRscID("pic_succeed");
        ((ttlTextView) findViewById(R.id.tv_task)).setTextColorRscID("sys_font_color");
        ((ttlTextView) findViewById(R.id.tv_tip))
                .setTextColorRscID("sys_label_text_font_color");
        getBottomMessage((ttlTextView) findViewById(R.id.tv_tip),
                MessageNo.Msg635);

        ((ttlTextView) findViewById(R.id.tv_label_account)).setTextColorRscID("sys_label_text_font_color");
        ((ttlTextView) findViewById(R.id.tv_account)).setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView) findViewById(R.id.txtSide)).setTextColorRscID("sys_label_text_font_color");
        ((ttlTextView) findViewById(R.id.txtSideValue)).setTextColorRscID("sys_value_text_font_color");
        // marketValue
        ((ttlTextView) findViewById(R.id.tv_label_market)).setTextColorRscID("sys_label_text_font_color");
        ((ttlTextView) findViewById(R.id.tv_market)).setTextColorRscID("sys_value_text_font_color");
        // stockNameValue
        ((ttlTextView) findViewById(R.id.tv_label_stockID_Name)).setTextColorRscID("sys_label_text_font_color");
        ((ttlTextView) findViewById(R.id.tv_stockID_name)).setTextColorRscID("sys_value_text_font_color");
        // orderTypeValue
        ((ttlTextView) findViewById(R.id.tv_label_order_type)).setTextColorRscID("sys_label_text_font_color");
        ((ttlTextView) findViewById(R.id.tv_order_type)).setTextColorRscID("sys_value_text_font_color");

        // gtd
        gtdLabel.setText(getLabelString("label_expiry"));
        ((ttlTextView) findViewById(R.id.tv_label_gtd)).setTextColorRscID("sys_label_text_font_color");
        ((ttlTextView) findViewById(R.id.tv_gtd)).setTextColorRscID("sys_value_text_font_color");
        // priceValue
        priceLabel = ((ttlTextView) findViewById(R.id.tv_label_price));
        priceLabel.setTextColorRscID("sys_label_text_font_color");
        ((ttlTextView) findViewById(R.id.tv_price)).setTextColorRscID("sys_value_text_font_color");
        // qtyValue
        ((ttlTextView) findViewById(R.id.tv_label_qty)).setTextColorRscID("sys_label_text_font_color");
        ((ttlTextView) findViewById(R.id.tv_qty)).setTextColorRscID("sys_value_text_font_color");
        // cancelledQtyValue
        ((ttlTextView) findViewById(R.id.tv_label_cancelled_qty)).setTextColorRscID("sys_font_color");
        ((ttlTextView) findViewById(R.id.tv_cancelled_qty)).setTextColorRscID("sys_value_text_font_color");

        // triggerSideValue
        ((ttlTextView) findViewById(R.id.txtTriggerSide)).setTextColorRscID("sys_label_text_font_color");
        ((ttlTextView) findViewById(R.id.txtTriggerSideValue)).setTextColorRscID("sys_value_text_font_color");
        // triggerPriceValue and lowestPriceValue
        ttlTextView triggerPriceLabel = (ttlTextView) findViewById(R.id.txtTriggerPrice);
        ttlTextView lowestPriceLabel = (ttlTextView) findViewById(R.id.txtLowestPrice);
        triggerPriceLabel.setTextColorRscID("sys_label_text_font_color");
        lowestPriceLabel.setTextColorRscID("sys_label_text_font_color");
        ((ttlTextView) findViewById(R.id.txtTriggerPriceValue)).setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView) findViewById(R.id.txtLowestPriceValue)).setTextColorRscID("sys_value_text_font_color");
        ((TextView) findViewById(R.id.label_strike)).setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        ((TextView) findViewById(R.id.label_month)).setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        ((TextView) findViewById(R.id.label_monthValue)).setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        ((TextView) findViewById(R.id.label_strikeValue)).setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        // The button is styled here but gets its click listener in setListener.
        completeButton.setTextColorRscID("sys_comment_btn_font_color");
        completeButton.setBackgroundDrawableResID("bg_btn_radius_theme");

        ((ttlLinearLayout) findViewById(R.id.layout_content)).setBackgroundColorRscID("sys_section_bg_color");
        ((ttlTextView) findViewById(R.id.divider1)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView) findViewById(R.id.divider2)).setBackgroundColorRscID("sys_separate_bg_color");
        layoutRoot.onThemeChanged();
        layoutRoot.changeLanguage();
    }

    @Override
    public void findViewById() {
        super.findViewById();
        if (mvHeaderControl != null) {
            mvHeaderControl
                    .setTitle(getLabelString("cancel_order_confirm_title"));
        }

        orderCodeValue = ((ttlTextView) findViewById(R.id.tv_orderCode));
        taskText = ((ttlTextView) findViewById(R.id.tv_task));

        ((ttlLinearLayout) findViewById(R.id.ll_account)).setFocusable(true);

        accountLabel = ((ttlTextView) findViewById(R.id.tv_label_account));
        accountValue = ((ttlTextView) findViewById(R.id.tv_account));
        ((ttlLinearLayout) findViewById(R.id.llSide)).setFocusable(true);
        sideValue = ((ttlTextView) findViewById(R.id.txtSideValue));
        // marketValue
        ((ttlLinearLayout) findViewById(R.id.llMarket)).setFocusable(true);

        marketValue = ((ttlTextView) findViewById(R.id.tv_market));
        // stockNameValue
        ((ttlLinearLayout) findViewById(R.id.ll_stockID_Name)).setFocusable(true);

        stockNameValue = ((ttlTextView) findViewById(R.id.tv_stockID_name));
        // orderTypeValue
        ((ttlLinearLayout) findViewById(R.id.ll_order_type)).setFocusable(true);

        orderTypeValue = ((ttlTextView) findViewById(R.id.tv_order_type));

        // gtd
        ((ttlLinearLayout) findViewById(R.id.ll_gtd)).setFocusable(true);

        gtdLabel = ((ttlTextView) findViewById(R.id.tv_label_gtd));
        gtdValue = ((ttlTextView) findViewById(R.id.tv_gtd));
        // priceValue
        priceValue = (ttlTextView) findViewById(R.id.tv_price);
        // qtyValue
        ((ttlLinearLayout) findViewById(R.id.ll_qty)).setFocusable(true);

        qtyValue = ((ttlTextView) findViewById(R.id.tv_qty));
        // cancelledQtyValue
        ((ttlLinearLayout) findViewById(R.id.ll_cancelled_qty)).setFocusable(true);

        cancelledQtyValue = ((ttlTextView) findViewById(R.id.tv_cancelled_qty));

        // Bound here, and also read by applyThemeColors and setListener, so it must be assigned
        // before either runs.
        completeButton = ((ttlButton) findViewById(R.id.btn_complete));

        // trigger price, lowest price and trigger side
        triggerPriceValue = (ttlTextView) findViewById(R.id.txtTriggerPriceValue);
        lowestPriceValue = (ttlTextView) findViewById(R.id.txtLowestPriceValue);
        triggerPriceLayout = (ttlLinearLayout) findViewById(R.id.layoutTiggerPrice);
        triggerPriceLayout.setFocusable(true);

        triggerLowestPriceLayout = (ttlLinearLayout) findViewById(R.id.layoutTiggerLPrice);
        triggerLowestPriceLayout.setFocusable(true);

        priceLayout = (ttlLinearLayout) findViewById(R.id.layoutPrice);
        priceLayout.setFocusable(true);

        triggerSideLayout = (ttlLinearLayout) findViewById(R.id.layoutTriggerSide);
        triggerSideLayout.setFocusable(true);

        triggerSideValue = (ttlTextView) findViewById(R.id.txtTriggerSideValue);
        fnoDetailLayout = (ttlLinearLayout) findViewById(R.id.layoutFNODetail);

        ((ttlLinearLayout) findViewById(R.id.llStrike)).setFocusable(true);

        strikeValue = (ttlTextView) findViewById(R.id.label_strikeValue);
        ((ttlLinearLayout) findViewById(R.id.llMonth)).setFocusable(true);

        monthValue = (ttlTextView) findViewById(R.id.label_monthValue);
        // Must stay after every binding above, because the theme step reads gtdLabel and
        // completeButton and assigns priceLabel.
        applyThemeColors();
    }

    @Override
    public void setListener() {
        super.setListener();
        // The activity itself is the listener, so clicks arrive in onClickEvent.
        completeButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // With no launch argument, the category keeps whatever value the base class set and no
        // order rows are filled. The account row and order refresh below still run.
        if (mvArgumentValue != null) {
            if (!Utils.isNullOrEmpty(mvArgumentValue.getArgumentType())) {
                // The category is set before fillOrderDetails because the price, amount,
                // average-price and quantity formats are looked up by both market and category.
                mvCurrentAccCategory = AccountCategory
                        .getAccountCategory(mvArgumentValue.getArgumentType());
            }
            // Any other argument value type, including null, skips filling the order rows.
            if (mvArgumentValue.getArgumentValue() instanceof CancelOrderResp) {
                cancelOrderResp = (CancelOrderResp) mvArgumentValue
                        .getArgumentValue();
                if (cancelOrderResp != null) {
                    fillOrderDetails(cancelOrderResp);
                }
            }
        }
        // Runs after fillOrderDetails, so the month and strike written there are shown for
        // SecuritiesOptions. For any other category the whole block is hidden.
        fnoDetailLayout.setVisibility(mvCurrentAccCategory == AccountCategory.SecuritiesOptions ? View.VISIBLE : View.GONE);

        final String labelAcc;
        // A null category, or any category other than the three listed, falls back to
        // label_invest_account.
        if (mvCurrentAccCategory != null) {
            if (AccountCategory.Securities == mvCurrentAccCategory) {
                labelAcc = "label_type_securities";
            } else if (AccountCategory.SecuritiesOptions == mvCurrentAccCategory) {
                labelAcc = "label_type_cash_option";
            } else if (AccountCategory.IndexFutures == mvCurrentAccCategory) {
                labelAcc = "label_type_cash_fut";
            } else {
                labelAcc = "label_invest_account";
            }
        } else {
            labelAcc = "label_invest_account";
        }


        accountLabel.setText(getLabelString(labelAcc));
        // The same category picks the server channel. Its LoginManager supplies the displayed
        // client ID, and its order list is the one refreshed next.
        ServerChannel serverChannel = WinvestConfig.getInstance().getServerChannel(mvCurrentAccCategory);
        accountValue.setText(LoginManager.Instance(serverChannel).getCurrentTradingClientID(true));

        // Runs on every initData call, whether or not a response was passed.
        RuntimeData.getInstance().manualRefreshOrders(serverChannel, CommSelectType.DayAll);


    }

    private void fillOrderDetails(CancelOrderResp ormResp) {
        // The market-specific expiry label is set first. Any exception below is printed and logged
        // and ends the method, so rows already written keep their new values and later rows keep
        // their previous text. A null order type, for example, fails at identifier() after only
        // the expiry label has changed.
        try {
            // set label gtt or gfm
            gtdLabel.setText(getGTDLabelDisplay(ormResp.getMarketID()));
            String instrumentCode = ormResp.getSymbolCode();
            // instrument name in the preferred language
            String instrumentName = ormResp.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage());
            String orderCode = ormResp.getOrderGroupID();


            OrderType orderType = ormResp.getOrderType();
            // The order type label comes from the configured OrderTypeInfo for the market. With no
            // config entry, the trimmed type identifier itself is used as the label key.
            OrderTypeInfo orderTypeInfo = WinvestConfig.getInstance().getOrderTypeInfo(orderType.identifier());
            String orderTypeString;
            if (orderTypeInfo != null) {
                orderTypeString = getLabelString(orderTypeInfo.getLabelID(ormResp.getMarketID()));
            } else {
                orderTypeString = getLabelString(Utils.trim(ormResp.getOrderType().identifier()));
            }


            MarketID marketID = ormResp.getMarketID();
            // Stored in base-class fields, so these formats outlast this call and are also used
            // below for the trigger and lowest prices.
            mvPriceFormat = WinvestConfig.getInstance().getPriceFormat(marketID, mvCurrentAccCategory);
            mvAmountFormat = WinvestConfig.getInstance().getAmountFormat(marketID, mvCurrentAccCategory);
            mvAvgPriceFormat = WinvestConfig.getInstance().getAvgPriceFormat(marketID, mvCurrentAccCategory);
            String qtyFormat = WinvestConfig.getInstance().getQtyFormat(marketID, mvCurrentAccCategory);
            String qtyUnitDisplay = getQtyUnitStr(marketID);
            // The formatted quantity and the market's unit are joined with one space. The price is
            // built the same way, prefixed by the currency shown for the response's currency ID.
            String totalQty = String.format("%s %s", FormatManager.PriceQtyFormatter.formatQty(ormResp.getQty(), qtyFormat), qtyUnitDisplay);
            String currency = ormResp.getCurrencyID();
            String price = String.format("%s %s", MarketIDExchange.getCurrencyBy(currency), FormatManager.PriceQtyFormatter.formatPrice(ormResp.getPrice(), mvPriceFormat));
            String side;
            // Only SELL shows the sell label; any other side, including null, shows buy. The text
            // color is looked up from the preferences by the same side.
            if (Side.SELL.equals(ormResp.getSide())) {
                side = "label_sell";
            } else {
                side = "label_buy";
            }
            // SET value
            sideValue.setText(getLabelString(side));
            int sideBSColor = SkinEngineManager.getInstance().getColorByRscId(WinvestPreferenceManager.getInstance().getBuySellFontColorBySide(ormResp.getSide()));
            sideValue.setTextColor(sideBSColor);

            orderCodeValue.setText(orderCode);
            marketValue.setText(MarketIDExchange.getMarketExchangeBy(marketID));

            stockNameValue.setText(String.format("%s %s", instrumentCode, instrumentName));
            orderTypeValue.setText(orderTypeString);
            // Reads the field rather than the parameter; from initData both are the same object.
            gtdValue.setText(getGTDDisplay(cancelOrderResp));

            // OCO and STOP orders show the trigger and lowest limit prices, using the same
            // currency prefix and price format as the order price.
            if (OrderType.OCO_ORDER == orderType || OrderType.STOP_ORDER == orderType) {
                triggerPriceLayout.setVisibility(View.VISIBLE);
                triggerLowestPriceLayout.setVisibility(View.VISIBLE);
            }
            if (OrderType.OCO_ORDER == orderType || OrderType.STOP_ORDER == orderType) {
                triggerPriceValue.setText(MarketIDExchange.getCurrencyBy(currency)
                        + " " + FormatManager.PriceQtyFormatter.formatPrice(cancelOrderResp.getStopPrice(), mvPriceFormat));
                lowestPriceValue.setText(MarketIDExchange
                        .getCurrencyBy(currency)
                        + " "
                        + FormatManager.PriceQtyFormatter.formatPrice(
                        cancelOrderResp.getLowestLimitPrice(), mvPriceFormat));

                // STOP hides the price row. OCO keeps it visible and renames it to limit price.
                if (OrderType.STOP_ORDER == orderType) {
                    priceLayout.setVisibility(View.GONE);
                } else if (OrderType.OCO_ORDER == orderType) {
                    priceLayout.setVisibility(View.VISIBLE);
                    priceLabel.setText(getLabelString("label_limit_price"));
                }
            }

            // Trigger orders show the stop price and the trigger-side row. The side text is set
            // only when a stop order type exists; otherwise the row keeps its existing text.
            if (OrderType.TRIGGER_ORDER == orderType) {
                triggerPriceLayout.setVisibility(View.VISIBLE);
                triggerSideLayout.setVisibility(View.VISIBLE);
                triggerPriceValue.setText(MarketIDExchange.getCurrencyBy(currency)
                        + " "
                        + FormatManager.PriceQtyFormatter.formatPrice(cancelOrderResp.getStopPrice(), mvPriceFormat));

                if (cancelOrderResp.getStopOrderType() != null) {
                    String stopOrderLabelID = cancelOrderResp.getStopOrderLabelID();
                    triggerSideValue.setText(getLabelString(stopOrderLabelID));
                }
            }
            // Price, quantity and cancelled quantity are written for every order type, even when
            // the price row is hidden for STOP.
            priceValue.setText(price);
            qtyValue.setText(totalQty);
            cancelledQtyValue.setText(String.format("%s %s", FormatManager.PriceQtyFormatter.formatQty(ormResp.getCancelledQty(), qtyFormat), qtyUnitDisplay));
            // For SecuritiesOptions the month and strike are derived from the instrument code as a
            // series ID. The strike is labelled put only when checkCallPut returns Put, and call
            // in every other case.
            if (mvCurrentAccCategory == AccountCategory.SecuritiesOptions) {
                monthValue.setText(AppUtils.getMonthBySeriesID(marketID, instrumentCode, false, "-"));
                StrikeType strikeType = AppUtils.checkCallPut(marketID, instrumentCode);
                String labelStrike = String.format("%s %s", getLabelString(StrikeType.Put == strikeType ? "label_put" : "label_call"), AppUtils.getStrikeBySeriesID(marketID, instrumentCode));
                strikeValue.setText(labelStrike);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logr.d(e.getMessage());
        }
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        int id = v.getId();
        // Only the complete button has an action here; other clicks are left to the base class.
        if (id == R.id.btn_complete) {
            finish();
        }
    }

    @Override
    public void onAfterDismiss(DialogType dialogType, Object obj) {
        super.onAfterDismiss(dialogType, obj);
        // Only an InvalidSession status closes the screen; any other dismissal leaves it open.
        if (obj instanceof ResponseStatus) {
            ResponseStatus status = (ResponseStatus) obj;
            if (ResponseStatus.InvalidSession.equals(status)) {
                finish();
            }
        }
    }
}
