/*
 * Drives a simulated stock order entry screen. The user picks a market and types a stock code, and
 * requestInstrumentInfo asks InputOrderController to resolve it. The controller answers through
 * the InputOrderView setters, which store the instrument code, name, lot size, spread table,
 * currency and buying power in fields. setInstrumentCode also pulls an MDS quote snapshot that
 * fills in the last price. Buy and sell taps run validateOrder, then open a SimulationTradeDialog
 * built from that shared state. onAfterDismiss takes back the chosen order type, the chosen market
 * or a submitted order result.
 */
package ttl.android.winvest.ui.simulation;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlEditText;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.KeyboardUtils;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MdsSnapshotCallback;
import ttl.android.winvest.controller.cms.order.InputOrderController;
import ttl.android.winvest.controller.view.cms.order.InputOrderView;
import ttl.android.winvest.custom_control.ttlPriceSpanControl;
import ttl.android.winvest.custom_control.ttlQtySpanControl;
import ttl.android.winvest.custom_control.ttlSpanControlBase;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.cms.community.CompetitionRelatedResp;
import ttl.android.winvest.model.ui.config.MarketFling;
import ttl.android.winvest.model.ui.config.OrderTypeFling;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.order.EnterOrderResp;
import ttl.android.winvest.model.ui.order.InstrumentInfoResp;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.runtime.LoginCMSManager;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;
import ttl.android.winvest.ui.dialog.MarketSelectPopup;
import ttl.android.winvest.ui.dialog.OrderTypePopup;
import ttl.android.winvest.ui.dialog.SimulationTradeDialog;

public class SimulationTradingActivity extends SimulationBaseActivity implements InputOrderView, ttlSpanControlBase.OnSpanValueChangedListener, TextView.OnEditorActionListener,TextWatcher {

    /**
     * Its tag holds the last quoted price, which a tap on it copies into the price field through
     * fillPrice.
     */
    private ttlTextView lastPriceText;
    private ttlTextView changePctText;
    /**
     * Shows the available quantity reported by the controller through setAvailableQty, not the
     * locally computed availableQty.
     */
    private ttlTextView maxBuyText;
    /**
     * Despite its name, it shows the price × quantity order total, coloured by updateAmountColor.
     */
    private ttlTextView maxSellText;
    private ttlTextView buyingPowerText;
    private ttlPriceSpanControl priceControl;
    private ttlQtySpanControl qtyControl;
    private ttlEditText stockCodeInput;
    private ttlTextView accountText;
    private ttlTextView stockIdText;
    private ttlTextView stockNameText,orderTypeText,marketText,marketQuoteText;
    private ttlImageView riseFallImage;
    private ttlLinearLayout searchLayout,rootLayout;
    private ttlImageView tradingIcon;

    /**
     * Shows the lot-rounded maximum quantity affordable with buyingPower at lastPrice, set only by
     * updateMaxQty.
     */
    private ttlTextView orderAmountText;
    private ttlTextView buyButton, sellButton;
    private String spreadTableCode;
    /**
     * Empty until the controller resolves a code; validateOrder rejects orders while it is empty,
     * and a successful order resets it.
     */
    private String instrumentCode = "";
    private String instrumentShortName = "";
    private String currencyCode="HKD";
    private BigDecimal availableQty = BigDecimal.ZERO, buyingPower = BigDecimal.ZERO;
    /**
     * Null until the first quote snapshot arrives or clearOrderFields sets it to zero.
     */
    private BigDecimal lastPrice;
    /**
     * Used both as the quantity step and as the divisor when rounding quantities to whole lots.
     */
    private BigDecimal lotSize = BigDecimal.ZERO;
    private MarketFling selectedMarket;
    private OrderTypeFling selectedOrderType;
    /**
     * Raw list of MarketID values from LoginCMSManager; toMarketFlings converts it for the market
     * popup.
     */
    private List supportMarkets;

    /**
     * Shared with the order type popup; loadOrderTypes refills it in place for the selected
     * market.
     */
    private List orderTypeFlings = new ArrayList();
    private OrderTypePopup orderTypePopup = null;
    private MarketSelectPopup marketSelectPopup = null;

    private CompetitionRelatedResp competitionResp;
    private InputOrderController orderController;
    /**
     * Set when the stock input loses focus and starts a lookup, and cleared in afterSubmit on an
     * InstrumentInfoResp. While it is true, the market quote button sends no second request.
     */
    private boolean pendingInstrumentLookup = false;


    @Override
    public void onValueChanged(ttlSpanControlBase spanControl, BigDecimal newValue) {
        // Recomputes the order total when either spinner changes. For example, price 10.5 and
        // quantity 200 show 2100 in maxSellText.
        if (spanControl == priceControl ||  spanControl == qtyControl){
            BigDecimal sellTotal = Utils.parseBigDecimal(priceControl.getText()).multiply(Utils.parseBigDecimal(qtyControl.getText()));
            maxSellText.setText(FormatManager.PriceQtyFormatter.formatPrice(sellTotal,mvAmountFormat));
            updateAmountColor();
        }
    }

    @Override
    public void onValueChanged(ttlSpanControlBase spanControl, int whatFaction, BigDecimal newValue) {
    }

    /**
     * Sets a default selectedMarket from the saved preference market, so buildOrderInfo and the
     * lookups have a market before initMarkets runs.
     */
    public SimulationTradingActivity() {
        super(true);
        orderController = new InputOrderController(this);
        selectedMarket = WinvestConfig.getInstance().getMarketFling(mvPreferenceInstance.getMarketID().getCode());
    }

    /**
     * Maps each MarketID to its configured MarketFling. Every element must be a MarketID or the
     * cast fails.
     */
    private List toMarketFlings(List mv_markets) {
        List marketFlings = new ArrayList();
        for (Object o : mv_markets) {
            MarketFling f = WinvestConfig.getInstance().getMarketFling(((MarketID) o).getCode());
            marketFlings.add(f);
        }
        return marketFlings;
    }

    private OrderType getSelectedOrderType() {
        return selectedOrderType != null ? selectedOrderType.getOrderType() : null;
    }

    /**
     * The dropdown arrow appears only when more than one market is supported, which matches
     * showPopup opening the market popup only in that case.
     */
    private void initMarkets() {
        supportMarkets = LoginCMSManager.getInstance().getSupportMarkets();
        if (supportMarkets != null && supportMarkets.size() > 0) {
            marketText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, supportMarkets.size() > 1 ?
                    SkinEngineManager.getInstance().getDrawable("icon_downarr") : null, null);

            selectMarket(LoginCMSManager.getInstance().getDefaultMarket());
        }

    }


    /**
     * Looks up the labels and dividers itself, but also uses fields that findViewById binds before
     * calling it. It assigns rootLayout, which setListener later registers for clicks.
     */
    private void applyTheme() {

        ttlTextView tvSimulationAccount = (ttlTextView) findViewById(R.id.tv_simulation_account);
        ttlTextView tvSimulationPrice = (ttlTextView) findViewById(R.id.tv_simulation_price);
        ttlTextView tvSimulationQty = (ttlTextView) findViewById(R.id.tv_simulation_qty);
        ttlTextView tvLabelReferenceAmount = (ttlTextView) findViewById(R.id.tv_label_reference_amount);
        ttlTextView tvLabelMaxBuy = (ttlTextView) findViewById(R.id.tv_label_max_buy);
        ttlTextView tvLabelBuyPower = (ttlTextView) findViewById(R.id.tv_label_buyPower);
        ttlTextView tvLabelMaxSell = (ttlTextView) findViewById(R.id.tv_label_max_sell);
        rootLayout = (ttlLinearLayout)findViewById(R.id.llyt_root);
        ttlLinearLayout uerLayout = (ttlLinearLayout)findViewById(R.id.llyt_user);
        ttlTextView divider1 = (ttlTextView) findViewById(R.id.divider);
        ttlTextView divider2 = (ttlTextView) findViewById(R.id.divider1);
        ttlTextView divider3 = (ttlTextView) findViewById(R.id.divider2);
        ttlTextView divider4 = (ttlTextView) findViewById(R.id.divider3);


        tvSimulationAccount.setText(getLabelString("label_simulate_account"));
        tvSimulationPrice.setText(getLabelString("label_price"));
        tvSimulationQty.setText(getLabelString("label_qty"));
        tvSimulationAccount.setTextColorRscID("simulation_user_text_color");
        orderTypeText.setTextColorRscID("sys_font_simulation_sub_color");
        tvSimulationPrice.setTextColorRscID("sys_simulation_font_color");
        tvSimulationQty.setTextColorRscID("sys_simulation_font_color");
        tvLabelReferenceAmount.setTextColorRscID("sys_simulation_font_color");
        tvLabelMaxBuy.setTextColorRscID("sys_simulation_font_color");
        tvLabelBuyPower.setTextColorRscID("sys_simulation_font_color");
        tvLabelMaxSell.setTextColorRscID("sys_simulation_font_color");
        buyButton.setText(getLabelString("label_simulate_buy"));
        sellButton.setText(getLabelString("label_simulate_sell"));

        accountText.setTextColorRscID("simulation_user_text_color");

        priceControl.setTextHint(getLabelString("label_price"));
        qtyControl.setTextHint(getLabelString("label_qty"));

        orderAmountText.setTextColorRscID("buy_sell_font_green_color");

        buyingPowerText.setTextColorRscID("sys_simulation_font_color");

        maxBuyText.setTextColorRscID("buy_sell_font_green_color");
        maxSellText.setTextColorRscID(mvPreferenceInstance.getBuySellFontColorBySide(Side.SELL));

        buyButton.setTextColorRscID("simulation_comment_btn_font_color");
        sellButton.setTextColorRscID("simulation_comment_btn_font_color");

        marketQuoteText.setText(getLabelString("marketQuote_title"));
        marketQuoteText.setTextColorRscID("simulation_comment_btn_font_color");
        marketText.setTextColorRscID("sys_simulation_font_color");

        stockCodeInput.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_simulation_inputbox_hints_font_color"));
        stockCodeInput.setHint(getLabelString("label_stock_code"));
        stockCodeInput.setTextColorRscID("sys_simulation_inputbox_font_color");

        buyButton.setBackgroundRscID("bg_simulation_buy");
        sellButton.setBackgroundRscID("bg_simulation_sell");

        rootLayout.setBackgroundColorRscID("sys_simulation_section_bg_color");
        divider1.setBackgroundColorRscID("sys_simulation_separate_bg_color");
        divider2.setBackgroundColorRscID("sys_simulation_separate_bg_color");

        divider3.setBackgroundColorRscID("sys_simulation_bg_color");
        divider4.setBackgroundColorRscID("sys_simulation_bg_color");

        // A plain GradientDrawable is built here so the market quote button gets its colour from
        // the skin resource instead of a drawable.
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(SkinEngineManager.getInstance().getColorByRscId("simulation_comment_btn_bg_color"));
        marketQuoteText.setBackground(shape);

        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();

        priceControl.setDecrementDrawable(SkinEngineManager.getInstance().getDrawable("bg_simulation_minus"));
        priceControl.setIncrementDrawable(SkinEngineManager.getInstance().getDrawable("bg_simulation_add"));

        qtyControl.setDecrementDrawable(SkinEngineManager.getInstance().getDrawable("bg_simulation_minus"));
        qtyControl.setIncrementDrawable(SkinEngineManager.getInstance().getDrawable("bg_simulation_add"));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    /**
     * Treats the changed text as the price and multiplies it by the current quantity. This is the
     * same total that onValueChanged computes from the price control.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        BigDecimal sellTotal = Utils.parseBigDecimal(s.toString()).multiply(Utils.parseBigDecimal(qtyControl.getText()));
        maxSellText.setText(FormatManager.PriceQtyFormatter.formatPrice(sellTotal,mvAmountFormat));
        updateAmountColor();
    }

    /**
     * Snapshots the current screen state into an order request. A missing order type is sent as
     * OrderType.UNKNOW. The price text is passed as typed, while the quantity is trimmed.
     */
    private OrderInfoResp buildOrderInfo(Side side) {
        OrderInfoResp orderInfoResp = new OrderInfoResp();
        orderInfoResp.setLotSize(lotSize);
        orderInfoResp.setSide(side);
        MarketID marketID = selectedMarket.getMarketID();
        orderInfoResp.setCurrencyID(currencyCode);
        orderInfoResp.setMarketID(marketID.getCode());
        orderInfoResp.setSymbolCode(instrumentCode);
        orderInfoResp.setSymbolName(instrumentShortName);
        OrderType orderType = getSelectedOrderType();
        orderInfoResp.setOrderType(String.valueOf((orderType == null ? OrderType.UNKNOW : orderType).identifier()));
        orderInfoResp.setPrice(priceControl.getText());
        orderInfoResp.setQty(Utils.trim(qtyControl.getText()));
        orderInfoResp.setSpreadTableCode(spreadTableCode);
        return orderInfoResp;
    }

    /**
     * Always clears the quote and order fields first, even when the input is empty. A lookup is
     * sent only for a non-empty code, after it is formatted for the selected market.
     */
    private void requestInstrumentInfo() {

        clearOrderFields();
        if (!Utils.isNullOrEmpty(stockCodeInput.getText())) {
            qtyControl.setText("");
            priceControl.setText("");

            String formattedCode = formatStockCodeByMarket(Utils.trim(stockCodeInput.getText()), selectedMarket.getMarketID());

            orderController.getInstrumentInfo(selectedMarket.getMarketID(), formattedCode);
            // Hide soft keyboard unless market is HKEX
            if (!MarketID.HKEX.equals(selectedMarket.getMarketID())) {
                Utils.hideSoftInput(context, stockCodeInput);
            }
        }
    }

    /**
     * The chained assignment zeroes both lastPrice and availableQty. instrumentCode, lotSize and
     * buyingPower are left as they are.
     */
    private void clearOrderFields() {
        lastPrice = availableQty = BigDecimal.ZERO;
        lastPriceText.setText("");
        changePctText.setText("");
        stockIdText.setText("");
        stockNameText.setText("");
        lastPriceText.setTag("");
        riseFallImage.setBackgroundDrawable(null);
        maxBuyText.setText("-");
        maxSellText.setText("-");
        buyingPowerText.setText("");
        priceControl.setText("");
        qtyControl.setText("");
    }

    /**
     * A null market is ignored. Otherwise the market, its currency code, its order types and its
     * icon are all switched together.
     */
    private void selectMarket(MarketID marketID) {
        if (marketID == null)
            return;

        selectedMarket = WinvestConfig.getInstance().getMarketFling(marketID.getCode());
        currencyCode = selectedMarket.getMarketID().getCurrencyCode();
        Drawable marketDrable = MarketIDExchange.getMarketDrawable(marketID);

        MarketIDExchange.getMarketExchangeBy(marketID);

        loadOrderTypes(marketID);
        tradingIcon.setImageDrawable(marketDrable);
    }

    /**
     * Null entries in the supported list are skipped, and the first remaining type becomes
     * selected. If none remain, the label is blanked but selectedOrderType keeps its previous
     * value. An exception, such as a null list, is logged at debug level, and because clear() runs
     * after the loop the old list is kept.
     */
    private void loadOrderTypes(MarketID marketID) {
        try {
            List supportedOrder = LoginCMSManager.getInstance().getSupportOrderType(marketID);
            List filteredOrderTypeList = new ArrayList();
            for (int i = 0; i < supportedOrder.size(); i++) {
                OrderType o = (OrderType) supportedOrder.get(i);
                if (o != null) {
                    OrderTypeFling f = new OrderTypeFling();
                    f.setFlingLabelID(mvAppInstance.getOrderTypeTabInfo(o.name()).getLabelID());
                    f.setOrderType(o);
                    filteredOrderTypeList.add(f);
                }
            }
            orderTypeFlings.clear();

            if (filteredOrderTypeList.size() > 0) {
                orderTypeFlings.addAll(filteredOrderTypeList);
                selectedOrderType = (OrderTypeFling) orderTypeFlings.get(0);
                orderTypeText.setText(getLabelString(selectedOrderType.getFlingLabelID(), selectedMarket.getMarketID()));
                orderTypeText.changeLanguage();
            } else {
                orderTypeText.setText("");
            }
        } catch (Exception e) {
            Logr.d("*********************setOrderTypeByMarket *********************** : " + e.getMessage());
        }
    }

    /**
     * Auction and market orders leave the price field untouched. For other types the price is set
     * and its text selected, and focus is cleared and then requested again on the editor.
     */
    private void fillPrice(String price) {
        OrderType currentOrderType = getSelectedOrderType();
        if (OrderType.AUCTION_ORDER == currentOrderType || OrderType.MARKET_ORDER == currentOrderType) {

        } else {
            priceControl.setText(price);
            priceControl.setTextSelection();
            priceControl.clearFocus();
            priceControl.requestEditerFocus();
        }
    }

    /**
     * compareTo yields -1, 0 or 1, and that value is wrapped in a BigDecimal for the preference
     * lookups. An unchanged price shows no arrow and the neutral colour. If either price is null,
     * nothing is changed.
     */
    private void applyRiseFallStyle(BigDecimal lastPrice, BigDecimal prevClosePrice) {
        if (lastPrice != null && prevClosePrice != null) {
            int isRise = lastPrice.compareTo(prevClosePrice);
            riseFallImage.setBackgroundDrawable(null);
            if (isRise != 0) {
                int imageResourceID = mvPreferenceInstance.getRiseFallImage(new BigDecimal(isRise));
                riseFallImage.setBackgroundResource(imageResourceID);
            }

            int textColor =isRise == 0 ? SkinEngineManager.getInstance().getColorByRscId("sys_simulation_value_text_font_color")
                    : mvPreferenceInstance.getRiseFallColor(new BigDecimal(isRise));
            changePctText.setTextColor(textColor);
            lastPriceText.setTextColor(textColor);

        }
    }

    /**
     * Divides buying power by price at scale 2 with HALF_DOWN, then drops the remainder modulo
     * lotSize. For example, 10000 / 3.3 gives 3030.30, and with lot 500 the remainder is 30.30,
     * leaving 3000. A buying power or price of zero or below gives 0.
     */
    private void updateMaxQty(BigDecimal buyingPower, BigDecimal price) {
        BigDecimal qty = BigDecimal.ZERO;
        if (buyingPower.compareTo(BigDecimal.ZERO) > 0) {
            if (price.compareTo(BigDecimal.ZERO) > 0) {
                BigDecimal maxQty = buyingPower.divide(price, 2, RoundingMode.HALF_DOWN);
                BigDecimal remainder = maxQty.remainder(lotSize);
                qty = maxQty.subtract(remainder);
                this.availableQty = qty;
                orderAmountText.setText(FormatManager.PriceQtyFormatter.formatQty(qty.intValue()));
            } else {
                qty = BigDecimal.ZERO;
                this.availableQty = qty;
                orderAmountText.setText(FormatManager.PriceQtyFormatter.formatQty(qty.intValue()));
            }

        } else {
            qty = BigDecimal.ZERO;
            this.availableQty = qty;
            orderAmountText.setText(FormatManager.PriceQtyFormatter.formatQty(qty.intValue()));
        }
    }

    private void updateAmountColor(){
        // Total amount turns to the fall colour when it exceeds the buying power
        BigDecimal sellTotal = Utils.parseBigDecimal(priceControl.getText()).multiply(Utils.parseBigDecimal(qtyControl.getText()));
        if (sellTotal.compareTo(BigDecimal.ZERO)==0)
            maxSellText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_simulation_font_color"));
        else {
            // Example: buying power 5000 and total 6000 give the fall colour, while a total of
            // 5000 or less gives the rise colour.
            String colorKey = buyingPower.compareTo(sellTotal) == -1 ? "pl_fall_color" : "pl_rise_color";
            maxSellText.setTextColor(SkinEngineManager.getInstance().getColorByRscId(colorKey));
        }
    }

    /**
     * Both popups are created once and reused, but they are refreshed with the current list and
     * selection on every show. The order type popup is a third of the screen width. The market
     * popup is a fifth of the width, offset 15dp, and opens only with two or more markets.
     */
    private void showPopup(int id) {
        if (id == R.id.tv_orderType) {
            if (orderTypePopup == null) {
                orderTypePopup = new OrderTypePopup(context);
                orderTypePopup.setWidthAndHeight(Utils.getScreenWidth(context) / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
                orderTypePopup.setDismissListener(this);
            }

            orderTypePopup.setOrderTypes(orderTypeFlings);
            orderTypePopup.setCurrentOrderType(selectedOrderType);

            orderTypePopup.showAsDropDown(searchLayout, 0, 0, Gravity.END);
        } else if (id == R.id.tv_simulationGame) {
            if (supportMarkets != null && supportMarkets.size() > 1) {
                if (marketSelectPopup == null) {
                    marketSelectPopup = new MarketSelectPopup(context);
                    marketSelectPopup.setDismissListener(this);
                    marketSelectPopup.setWidthAndHeight(Utils.getScreenWidth(context) / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                marketSelectPopup.initData(toMarketFlings(supportMarkets));
                marketSelectPopup.setCurrentMarket(selectedMarket);
                marketSelectPopup.showAsDropDown(marketText, Utils.dip2px(context, 15.0F), 0, Gravity.END);
            }
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which shows its toast: login, a
     * resolved instrument, non-empty price, non-zero price, non-empty quantity, non-zero quantity,
     * then lot multiple. The lot check applies only when the MobileQtyValidate setting is enabled.
     * For example, quantity 250 with lot 100 leaves 50 and is rejected.
     */
    private boolean validateOrder(Side side) {

        if (!isLogin()) {
            showLoginAlert(getLabelString("SYSTEM0114"));
            return false;
        }
        String price = priceControl.getText();
        String qty = qtyControl.getText();

        if (Utils.isNullOrEmpty(stockCodeInput.getText()) || Utils.isNullOrEmpty(instrumentCode)) {
            ToastUtils.showToast(getLabelString("INPUTORDER005"));
            return false;
        }
        if (Utils.isNullOrEmpty(price)) {
            ToastUtils.showToast(getLabelString("INPUTORDER003"));
            return false;
        }
        if (Utils.parseDouble(price) == 0) {
            ToastUtils.showToast(getLabelString("INPUTORDER011"));
            return false;
        }

        if (Utils.isNullOrEmpty(qty)) {
            ToastUtils.showToast(getLabelString("INPUTORDER004"));
            return false;
        }

        double orderQty = Utils.parseDouble(qty);

        if (orderQty == 0) {
            ToastUtils.showToast(getLabelString("INPUTORDER017"));
            return false;
        }


        boolean enableLotSizeValidation = mvAppInstance.getOrderRequestInfoEnable("MobileQtyValidate");
        if (enableLotSizeValidation && new BigDecimal(orderQty).remainder(Utils.parseBigDecimal(lotSize)).compareTo(BigDecimal.ZERO) != 0) {
            ToastUtils.showToast(getLabelString("INPUTORDER012"));
            return false;
        }

        return true;
    }

    @Override
    public void afterSubmit(UIModelBase model) {
        super.afterSubmit(model);
        // Only an instrument info response ends a pending lookup. Other submitted models leave the
        // flag unchanged.
        if (model != null && model instanceof InstrumentInfoResp) {
            pendingInstrumentLookup = false;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch that starts outside the focused EditText clears its focus and hides the
        // keyboard. Clearing focus on the stock input fires its focus listener, which may start a
        // lookup. The event is still passed on to super.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void findViewById() {
        super.findViewById();
        // The header control may be absent, so its tint and title are applied only when it exists.
        if (mvHeaderControl != null) {
            mvHeaderControl.getHeaderView().setBackgroundColorRscID("simulation_title_bar_color");
            mvHeaderControl.setTitle(getLabelString("label_simulation_trading"));
        }

        accountText = (ttlTextView) findViewById(R.id.tv_simulationAccount);
        tradingIcon = (ttlImageView) findViewById(R.id.iv_tradingIcon);
        searchLayout = (ttlLinearLayout) findViewById(R.id.layoutSearch);
        orderTypeText = (ttlTextView) findViewById(R.id.tv_orderType);
        marketText = (ttlTextView) findViewById(R.id.tv_simulationGame);
        stockCodeInput = (ttlEditText) findViewById(R.id.et_stoke_code);
        stockIdText = (ttlTextView) findViewById(R.id.tv_stockID);
        stockNameText = (ttlTextView) findViewById(R.id.tv_stockName);
        riseFallImage = (ttlImageView) findViewById(R.id.iv_up_down);
        lastPriceText = (ttlTextView) findViewById(R.id.lastPriceTextView);
        changePctText = (ttlTextView) findViewById(R.id.changePctTextView);
        priceControl = (ttlPriceSpanControl) findViewById(R.id.spPriceControl);
        qtyControl = (ttlQtySpanControl) findViewById(R.id.spQtyControl);
        orderAmountText = (ttlTextView) findViewById(R.id.tv_order_amount);
        maxBuyText = (ttlTextView) findViewById(R.id.tv_max_buy);
        buyingPowerText = (ttlTextView) findViewById(R.id.txtBuyingPower);
        maxSellText = (ttlTextView) findViewById(R.id.tv_max_sell);
        buyButton = (ttlTextView) findViewById(R.id.btn_simulation_buy);
        sellButton = (ttlTextView) findViewById(R.id.btn_simulation_sell);

        marketQuoteText = (ttlTextView) findViewById(R.id.tv_marketQuote);

        // Must come after every view is bound, because applyTheme dereferences these fields.
        applyTheme();

    }

    @Override
    public void initData() {
        super.initData();

        accountText.setText(LoginCMSManager.getInstance().getClientName());
        initMarkets();
        // A String first argument is treated as a stock code and looked up at once. A
        // CompetitionRelatedResp second argument sets the market label, which is later passed to
        // the trade dialog. A null contest display becomes an empty string.
        if (mvArgumentValue != null) {
            if (mvArgumentValue.getArgumentValue() instanceof String) {
                String instrumentCode = (String) mvArgumentValue.getArgumentValue();
                stockCodeInput.setText(instrumentCode);
                requestInstrumentInfo();
            }
            if (mvArgumentValue.getArgumentValue2()!=null && mvArgumentValue.getArgumentValue2() instanceof CompetitionRelatedResp) {
                competitionResp = (CompetitionRelatedResp) mvArgumentValue.getArgumentValue2();
                marketText.setText(Utils.isNullOrEmpty(competitionResp.getContestDisplay())?"":competitionResp.getContestDisplay());
            }
        }
    }

    @Override
    public int layout() {
        // The status bar is coloured here, before the layout id is returned.
        setStatusBarColor(SkinEngineManager.getInstance().getColorByRscId("simulation_states_bar_color"));
        return R.layout.wv_activity_simulation_trading;
    }

    @Override
    public void onAfterDismiss(DialogType dialogTypeID, Object result) {
        super.onAfterDismiss(dialogTypeID, result);
        // result is cast straight to the expected type for each dialog. Only the order confirm
        // branch checks the result's type.
        if (DialogType.ORDER_TYPE_SELECTOR_DIALOG == dialogTypeID) {
            selectedOrderType = (OrderTypeFling) result;
            orderTypeText.setLabelID(selectedOrderType.getFlingLabelID());
            orderTypeText.changeLanguage();
        } else if (DialogType.MARKET_SELECTOR_DIALOG == dialogTypeID) {
            selectedMarket = (MarketFling) result;
            if (selectedMarket != null) {
                clearOrderFields();
                selectMarket(selectedMarket.getMarketID());
            }

        } else if (DialogType.ORDER_CONFIRM_DIALOG == dialogTypeID && result != null && result instanceof EnterOrderResp) {
            EnterOrderResp enterOrderResp = (EnterOrderResp) result;
            if (enterOrderResp.getIsSuccess()) {
                startActivity("130013",new ActivityLaunchArgument(enterOrderResp));
                stockCodeInput.setText("");
                instrumentCode="";
                instrumentShortName="";
                clearOrderFields();
            }
        }

    }

    @Override
    public void onClickEvent(View view) {
        super.onClickEvent(view);
        int id = view.getId();
        if (id == R.id.tv_simulationGame) {
            showPopup(id);
        } else if (id == R.id.llyt_root){

        } else if (id == R.id.tv_marketQuote) {
            // Ignored while a focus-triggered lookup is still pending, so the same code is not
            // requested twice.
            if (!pendingInstrumentLookup){
                requestInstrumentInfo();
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(marketQuoteText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

        } else if (id == R.id.btn_simulation_buy) {
            if (validateOrder(Side.BUY)) {
                BaseDialog dialog = new SimulationTradeDialog(context, buildOrderInfo(Side.BUY),Utils.trim(marketText.getText()));
                dialog.setDismissListener(this);
                dialog.show();
            }
        } else if (id == R.id.btn_simulation_sell) {
            if (validateOrder(Side.SELL)) {
                BaseDialog dialog = new SimulationTradeDialog(context, buildOrderInfo(Side.SELL),Utils.trim(marketText.getText()));
                dialog.setDismissListener(this);
                dialog.show();
            }
        } else if (id == R.id.tv_orderType) {
            showPopup(id);
        } else if (view.getId() == R.id.lastPriceTextView) {
            // The tag is the last price stored by the quote callback, or "" after
            // clearOrderFields.
            fillPrice(Utils.trim(view.getTag()));
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action starts a lookup. Returning false lets the editor keep its default
        // handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            requestInstrumentInfo();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(marketQuoteText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        return false;
    }

    @Override
    public void setAvailableQty(long availableQty) {
        maxBuyText.setText(FormatManager.PriceQtyFormatter.formatQty(availableQty));
    }

    /**
     * Stores the value used by updateAmountColor and updateMaxQty. A negative balance is shown in
     * the fall colour, otherwise the rise colour. The maximum quantity and the total colour are
     * then recomputed with the current lastPrice.
     */
    @Override
    public void setBuyingPower(BigDecimal buyingPower) {
        this.buyingPower = buyingPower;
        buyingPowerText.setText(FormatManager.PriceQtyFormatter.formatPrice(buyingPower, mvPriceFormat));

        String colorKey = this.buyingPower.compareTo(BigDecimal.ZERO) == -1 ? "pl_fall_color" : "pl_rise_color";
        buyingPowerText.setTextColor(SkinEngineManager.getInstance().getColorByRscId(colorKey));
        updateMaxQty(this.buyingPower, lastPrice);
        updateAmountColor();

    }

    /**
     * Requests available quantity and buying power for whatever instrumentCode holds at this
     * moment, in the current market.
     */
    @Override
    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
        orderController.getAvailQtyAndBuyingPower(selectedMarket.getMarketID(), instrumentCode);
    }

    @Override
    public void setInstrumentCode(final String instrumentCode) {
        this.instrumentCode = instrumentCode;
        if (!Utils.isNullOrEmpty(instrumentCode)) {
            if (selectedMarket.getMarketID() != null) {
                // Fill the input with the resolved instrument code
                stockCodeInput.setText(this.instrumentCode);
                MDSManager.getInstance().getQuote(mvCurrentAccCategory, selectedMarket.getMarketID(), instrumentCode, new MdsSnapshotCallback() {

                    @Override
                    protected void onSnapshotQuote(MdsQuoteResp quoteResp) {
                        super.onSnapshotQuote(quoteResp);
                        // A null, failed or empty snapshot leaves the cleared fields as they are.
                        if (quoteResp != null && WinvestServicesValidatorManager.isSuccessStatus(quoteResp) && quoteResp.getQuote() != null) {
                            MdsQuoteInfoResp quoteInfo = quoteResp.getQuote();
                            lastPrice = quoteInfo.getLastPrice();
                            lastPriceText.setTag(lastPrice);
                            String lastPriceTxt = FormatManager.PriceQtyFormatter.formatPrice(quoteInfo.getLastPrice(), mvPriceFormat);
                            lastPriceText.setText(lastPriceTxt);
                            // The change text is the formatted price change followed by the
                            // percent change padded with spaces, joined by one space.
                            String changePctTxt = " " + quoteInfo.getPricePercentChange() + " ";
                            changePctText.setText(String.format("%s %s", FormatManager.PriceQtyFormatter.formatPrice(Utils.trim(quoteInfo.getPriceChange()), mvPriceFormat), changePctTxt));
                            applyRiseFallStyle(quoteInfo.getLastPrice(), quoteInfo.getPrevClosePrice());
                            BigDecimal priceCtrlValue = Utils.parseBigDecimal(priceControl.getText());
                            // The price is prefilled from the quote only when the price field is
                            // empty or zero and the last price is not zero. A price the user
                            // already typed is kept.
                            if (priceCtrlValue.compareTo(BigDecimal.ZERO) == 0 &&
                                    BigDecimal.ZERO.compareTo(lastPrice) != 0) {
                                fillPrice(Utils.trim(lastPrice));
                            }

                            updateMaxQty(buyingPower, lastPrice);
                        }

                    }

                });
            }
        }
    }

    /**
     * The stored name goes into buildOrderInfo as the symbol name.
     */
    @Override
    public void setInstrumentShortName(String instrumentShortName) {
        this.instrumentShortName = instrumentShortName;
        stockNameText.setText(instrumentShortName);
    }

    @Override
    public void setListener() {
        super.setListener();
        marketText.setOnClickListener(this);
        orderTypeText.setOnClickListener(this);
        marketQuoteText.setOnClickListener(this);
        priceControl.setSpanValueChangeListener(this);
        qtyControl.setSpanValueChangeListener(this);
        buyButton.setOnClickListener(this);
        sellButton.setOnClickListener(this);
        lastPriceText.setOnClickListener(this);
        rootLayout.setOnClickListener(this);
        stockCodeInput.setOnEditorActionListener(this);
        stockCodeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    KeyboardUtils.hideKeyboard(stockCodeInput);
                    String instrumentCode = Utils.trim(stockCodeInput.getText());
                    if (!Utils.isNullOrEmpty(instrumentCode)) {
                        // Format the code first to check whether it really differs from the current one
                        String formattedCode = formatStockCodeByMarket(instrumentCode, selectedMarket.getMarketID());
                        if (Utils.isNullOrEmpty(SimulationTradingActivity.this.instrumentCode) ||
                                (!Utils.isNullOrEmpty(SimulationTradingActivity.this.instrumentCode)
                                        && !formattedCode.equals(SimulationTradingActivity.this.instrumentCode))
                                ) {
                            pendingInstrumentLookup = true;
                            requestInstrumentInfo();
                        }
                    }
                }
            }
        });
    }

    /**
     * The quantity is prefilled with one lot, and the lot becomes the spinner step.
     */
    @Override
    public void setLotSize(BigDecimal lotSize) {
        this.lotSize = lotSize;
        qtyControl.setText(Utils.trim(lotSize));

        qtyControl.setSpread(lotSize);


    }

    @Override
    public void setQuoteInfo(MdsQuoteResp quoteInfoResp) {
    }

    /**
     * Stored for buildOrderInfo, and passed with the account category and market so the price
     * spinner can use this spread table.
     */
    @Override
    public void setSpreadTableCode(String spreadTableCode) {
        this.spreadTableCode = spreadTableCode;
        priceControl.setSpreadTableCode(mvCurrentAccCategory, selectedMarket.getMarketID(), spreadTableCode);
    }
}
