/*
 * Screen for modifying an existing simulated order: it shows the original order, lets the user
 * enter a new price and quantity, and opens a confirmation dialog. initData takes the
 * OrderInfoResp launch argument and asks the InputOrderController, built in the constructor with
 * this activity as its view, for instrument info. The controller reports back through the setters
 * here: setInstrumentCode triggers a quote request, and setCurrencyCode triggers the
 * available-quantity and buying-power request. Buying power and last price are kept in fields, so
 * whichever of setBuyingPower or setQuoteInfo arrives later recomputes the maximum buy quantity.
 * Price and quantity edits recompute the order amount, and a successful confirmation launches a
 * result screen and closes this one.
 */
package ttl.android.winvest.ui.simulation;

import android.text.TextUtils;
import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.NBigDecimal;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.cms.order.InputOrderController;
import ttl.android.winvest.controller.view.cms.order.InputOrderView;
import ttl.android.winvest.custom_control.ttlPriceSpanControl;
import ttl.android.winvest.custom_control.ttlQtySpanControl;
import ttl.android.winvest.custom_control.ttlSpanControlBase;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.config.MarketFling;
import ttl.android.winvest.model.ui.config.OrderTypeFling;
import ttl.android.winvest.model.ui.config.OrderTypeInfo;
import ttl.android.winvest.model.ui.config.OrderTypeTabInfo;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.order.ModifyOrderResp;
import ttl.android.winvest.model.ui.order.OrderConfirmResp;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.runtime.LoginCMSManager;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;
import ttl.android.winvest.ui.dialog.SimulationModifyConfirmTradeDialog;

/**
 * Implements InputOrderView so the controller can push its results in, and
 * OnSpanValueChangedListener so the price and quantity spinners report edits.
 */
public class SimulationModifyOrderActivity extends SimulationBaseActivity implements InputOrderView, ttlSpanControlBase.OnSpanValueChangedListener{
    /**
     * Most of these are bound in findViewById. lastPriceTextView, changeTextView and
     * changePctTextView are bound inside applyThemeColors instead, so code that uses them relies
     * on that method having run.
     */
    private ttlTextView buyPriceTextView,
            buyQuantityTextView,
            accountTextView,
            orderBookValueTextView,
            orderTypeValueTextView,
            gtdTextView,
            symbolCodeNameTextView,
            buyingPowerTextView,
             maxBuyTextView,
            maxSellTextView,
            orderAmountTextView,
            cancelBuyButton,
            modifyBuyButton,
            lastPriceTextView,
            changeTextView,
            changePctTextView;

    private ttlImageView upDownImageView;
    private ttlImageView refreshQuoteImageView;
    private ttlPriceSpanControl priceSpanControl;
    private ttlQtySpanControl qtySpanControl;


    private MarketID marketID;
    private String symbolCode;
    private String spreadTableCode;
    private Side side;
    /**
     * Rebuilt by each loadOrderTypes call. selectedOrderTypeFling is the entry flagged as default,
     * or stays null when none is.
     */
    private ArrayList orderTypeFlings;
    private OrderTypeFling selectedOrderTypeFling;
    private InputOrderController inputOrderController;
    private OrderInfoResp orderInfo;
    /**
     * Null until the controller calls setLotSize. Read by the lot-multiple check in validateInput
     * and used as the quantity spinner step.
     */
    private BigDecimal lotSize;
    /**
     * These start at zero rather than null, so updateMaxBuyQuantity can compare them before the
     * controller has delivered real values. Zero makes it show "-".
     */
    private BigDecimal buyingPower = BigDecimal.ZERO;
    private BigDecimal maxBuyQuantity = BigDecimal.ZERO;
    private BigDecimal availableQty = BigDecimal.ZERO;
    private BigDecimal lastPrice  = BigDecimal.ZERO;

    public SimulationModifyOrderActivity() {
        super(true);
        // The controller receives this activity as its view, so the results it fetches come back
        // through the InputOrderView setters below.
        inputOrderController = new InputOrderController(this);
    }

    /**
     * Returns null when no order type was marked default. fillPriceField treats that case like a
     * priced order and still writes the price.
     */
    private OrderType getSelectedOrderType() {
        return selectedOrderTypeFling!=null ? selectedOrderTypeFling.getOrderType() : null;
    }

    /**
     * Applies the simulation theme colors and drawables to the views.
     */
    private void applyThemeColors() {
        ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.rootLayout);
        rootLayout.setBackgroundColorRscID("sys_simulation_section_bg_color");
        ((ttlLinearLayout) findViewById(R.id.llyt_account)).setBackgroundColorRscID("simulation_user_bg_color");
        ((ttlTextView) findViewById(R.id.tv_label_account)).setTextColorRscID("simulation_user_text_color");
        accountTextView.setTextColorRscID("simulation_user_text_color");
        symbolCodeNameTextView.setTextColorRscID("sys_simulation_font_color");
        // These three quote views are bound here rather than in findViewById. setListener attaches
        // a click listener to lastPriceTextView and setQuoteInfo writes to all three, so both
        // depend on this method having run first.
        lastPriceTextView = (ttlTextView) findViewById(R.id.lastPriceTextView);
        changeTextView = (ttlTextView) findViewById(R.id.changeTextView);
        changePctTextView = (ttlTextView) findViewById(R.id.changePctTextView);
        ((ttlTextView) findViewById(R.id.tv_order_book_name)).setTextColorRscID("order_modify_gray_text_font_color");
        orderBookValueTextView.setTextColorRscID("order_modify_gray_text_font_color");
        ((ttlTextView) findViewById(R.id.tv_order_type)).setTextColorRscID("sys_simulation_font_color");
        orderTypeValueTextView.setTextColorRscID("order_modify_gray_text_font_color");
        ((ttlTextView) findViewById(R.id.tv_gtd_label)).setTextColorRscID("sys_simulation_font_color");
        gtdTextView.setTextColorRscID("order_modify_gray_text_font_color");
        ((ttlLinearLayout) findViewById(R.id.llyt_origin)).setBackgroundColorRscID("sys_simulation_bg_color");
        ((ttlTextView) findViewById(R.id.tv_original_buy_price)).setTextColorRscID("sys_simulation_font_color");
        buyPriceTextView.setTextColorRscID("order_modify_gray_text_font_color");
        ((ttlTextView) findViewById(R.id.tv_original_buy_quantity)).setTextColorRscID("sys_simulation_font_color");
        buyQuantityTextView.setTextColorRscID("order_modify_gray_text_font_color");

        ((ttlTextView) findViewById(R.id.txtPriceLabel)).setTextColorRscID("sys_simulation_font_color");
        priceSpanControl.setTextHint(getLabelString("label_price"));
        ((ttlTextView) findViewById(R.id.tv_quantity)).setTextColorRscID("sys_simulation_font_color");
        qtySpanControl.setTextHint(getLabelString("label_qty"));
        ((ttlTextView) findViewById(R.id.tv_order_max_buy)).setTextColorRscID("sys_simulation_font_color");
        maxBuyTextView.setTextColorRscID("buy_sell_font_green_color");
        ((ttlTextView) findViewById(R.id.tv_order_max_sell)).setTextColorRscID("sys_simulation_font_color");
        maxSellTextView.setTextColorRscID("buy_sell_font_red_color");
        ((ttlTextView) findViewById(R.id.tv_available_amount)).setTextColorRscID("sys_simulation_font_color");
        buyingPowerTextView.setTextColorRscID("sys_simulation_value_text_font_color");
        ((ttlTextView) findViewById(R.id.tv_order_amount_label)).setTextColorRscID("sys_simulation_font_color");
        orderAmountTextView.setTextColorRscID("sys_simulation_value_text_font_color");
        cancelBuyButton.setTextColorRscID("sys_font_simulation_sub_color");
        cancelBuyButton.setBackgroundDrawableResID("bg_btn_back_theme");
        ((ttlTextView) findViewById(R.id.divider1)).setBackgroundColorRscID("sys_simulation_separate_bg_color");
        ((ttlTextView) findViewById(R.id.divider2)).setBackgroundColorRscID("sys_simulation_separate_bg_color");
        ((ttlTextView) findViewById(R.id.divider3)).setBackgroundColorRscID("sys_simulation_separate_bg_color");
        ((ttlTextView) findViewById(R.id.divider4)).setBackgroundColorRscID("sys_simulation_separate_bg_color");
        refreshQuoteImageView.setDrawableRscID("trading_icon_refresh_red");
        // Called only after every resource ID above is assigned, so the root layout refreshes
        // using them.
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();

        // The spinner buttons take Drawables fetched from the skin engine, not resource ID strings
        // like the views above.
        priceSpanControl.setDecrementDrawable(SkinEngineManager.getInstance().getDrawable("bg_simulation_minus"));
        priceSpanControl.setIncrementDrawable(SkinEngineManager.getInstance().getDrawable("bg_simulation_add"));

        qtySpanControl.setDecrementDrawable(SkinEngineManager.getInstance().getDrawable("bg_simulation_minus"));
        qtySpanControl.setIncrementDrawable(SkinEngineManager.getInstance().getDrawable("bg_simulation_add"));
    }



    private void requestQuote() {
        // The result arrives later through setQuoteInfo. This is called both when the instrument
        // code arrives and when the refresh icon is tapped.
        inputOrderController.getQuote(mvCurrentAccCategory, marketID, symbolCode);
    }

    /**
     * Fills the views with the details of the order being modified.
     */
    private void fillOrderDetails() {
        accountTextView.setText(LoginCMSManager.getInstance().getClientName());
        // With no order, only the account name is shown and side stays null. The return skips
        // every side-dependent step below.
        if (orderInfo == null) return;

        String symbolShortName = orderInfo.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage());
        side = orderInfo.getSide();
        BigDecimal qty = orderInfo.getQty();
        BigDecimal price = orderInfo.getPrice();
        String orderBook = orderInfo.getOrderID();
        String gtd = orderInfo.getGoodTillDateString();
        String customizedOrderName = null;
        // The label comes from the configured order-type info when present. Otherwise the order
        // type's own trimmed text is used as the label key.
        OrderTypeInfo orderTypeInfo = WinvestConfig.getInstance().getOrderTypeInfo(orderInfo.getOrderType().identifier());
        if (orderTypeInfo != null)
            customizedOrderName = getLabelString(orderTypeInfo.getLabelID());
        else
            customizedOrderName = getLabelString(Utils.trim(orderInfo.getOrderType()));

        orderTypeValueTextView.setText(customizedOrderName);
        // symbolCode comes from the field set in initData, not from orderInfo here.
        symbolCodeNameTextView.setText(symbolCode + " " + symbolShortName);
        orderBookValueTextView.setText(orderBook);
        // An empty good-till date is shown as a day order.
        gtdTextView.setText(TextUtils.isEmpty(gtd) ? getLabelString("label_day_order") : gtd);
        String priceValue = FormatManager.PriceQtyFormatter.formatPrice(price);
        buyPriceTextView.setText(priceValue);

        String quantityValue = FormatManager.PriceQtyFormatter.formatQty(qty);
        buyQuantityTextView.setText(quantityValue);
        // Both spinners start at the original price and quantity, so the user edits from the
        // current values.
        priceSpanControl.setText(priceValue);
        qtySpanControl.setText(quantityValue);
        // The side is matched by its character, ignoring case. Any side other than buy gets the
        // sell label and sell colors.
        boolean equalsBuySide = side.getSideChar().equalsIgnoreCase(Side.BUY.getSideChar());
        modifyBuyButton.setText(getLabelString(equalsBuySide ? "label_modify_buy" : "label_modify_sell"));
        modifyBuyButton.setTextColorStateRscID(WinvestPreferenceManager.getInstance().getBuySellFontColorStateBySide(side));
        modifyBuyButton.setBackgroundDrawableResID(WinvestPreferenceManager.getInstance().getBuySellBGDrawableBySide(side));
        modifyBuyButton.onThemeChanged();
    }

    /**
     * Loads the order types supported by the given market and selects the default one.
     *
     * @param marketID market of the order
     */
    private void loadOrderTypes(final MarketID marketID) {
        orderTypeFlings = new ArrayList();
        // This company property chooses the source of order types. False uses the securities
        // order-type tabs; true uses the market's own list. The cast assumes the property is
        // stored as a Boolean.
        boolean marketConfigEnable = ((Boolean) mvAppInstance.getCompanyProperty("MarketConfigEnable")).booleanValue();
        if (!marketConfigEnable) {
            List<OrderTypeTabInfo> tabOrderTypeInfos = mvAppInstance.getSupportOrderType(AccountCategory.Securities);
            for (OrderTypeTabInfo orderTypeTabInfo : tabOrderTypeInfos) {
                // Only enabled tabs that list this market are kept. If several are marked default,
                // the last one wins.
                if (orderTypeTabInfo.isEnable() && orderTypeTabInfo.isSupportMarket(marketID)) {
                    OrderTypeFling orderTypeFling = new OrderTypeFling();
                    orderTypeFling.setAlert(orderTypeTabInfo.isAlert());
                    orderTypeFling.setAlertLabelID(orderTypeTabInfo.getAlertLabelID());
                    orderTypeFling.setFlingLabelID(orderTypeTabInfo.getLabelID());
                    orderTypeFling.setOrderType(OrderType.valueOf(orderTypeTabInfo.getEnumValue()));
                    orderTypeFlings.add(orderTypeFling);
                    if (orderTypeTabInfo.isDefault())
                        selectedOrderTypeFling = orderTypeFling;
                }
            }
        } else {
            MarketFling marketFling = mvAppInstance.getMarketFling(marketID.getCode());
            String[] supportedOrderTypes = marketFling.getSupportedOrderTypes();
            if (supportedOrderTypes != null) {
                for (String s : supportedOrderTypes) {
                    // Codes that OrderType does not recognise give null and are skipped. The
                    // default is found by exact string match against the market's default order
                    // type.
                    OrderType orderType = OrderType.getOrderTypeBy(s);
                    if (orderType != null) {
                        OrderTypeFling orderTypeFling = new OrderTypeFling();
                        OrderTypeTabInfo typeInfo = mvAppInstance.getOrderTypeTabInfo(orderType.name());
                        orderTypeFling.setFlingLabelID(typeInfo.getLabelID());
                        orderTypeFling.setOrderType(orderType);
                        orderTypeFlings.add(orderTypeFling);
                        if (marketFling.getDefaultOrderType().equals(s))
                            selectedOrderTypeFling = orderTypeFling;
                    }
                }
            }
        }
    }

    /**
     * Puts the given price into the price field unless the order type has no price.
     *
     * @param price
     */
    private void fillPriceField(String price) {
        OrderType selectedOrderType = getSelectedOrderType();
        // Auction and market orders carry no price, so a tapped last price is not copied in for
        // them.
        boolean marketOrder = OrderType.AUCTION_ORDER == (selectedOrderType) ||
                             OrderType.MARKET_ORDER == (selectedOrderType);
        if (!marketOrder) {
            priceSpanControl.setText(price);
            // The selection is placed first, then focus is cleared and handed back to the editor,
            // so the new value is ready to edit.
            priceSpanControl.setTextSelection();
            priceSpanControl.clearFocus();
            priceSpanControl.requestEditerFocus();
        }
    }

    /**
     * Colors the quote views by comparing the last price with the previous close.
     *
     * @param lastPx
     * @param prevClosePx
     */
    private void updateChangeColor(BigDecimal lastPx, BigDecimal prevClosePx) {
        if (lastPx != null && prevClosePx != null) {
            // compareTo yields only the sign. For example, last 10.2 against close 10.0 gives 1,
            // which is then passed as a BigDecimal to pick the rise icon and color.
            int compareDiff = lastPx.compareTo(prevClosePx);
            // The icon is cleared first, so an unchanged price shows no icon rather than a stale
            // one.
            upDownImageView.setBackgroundDrawable(null);
            if (compareDiff != 0) {
                int iconRcsId = mvPreferenceInstance.getRiseFallImage(new BigDecimal(compareDiff));
                upDownImageView.setBackgroundResource(iconRcsId);
            }
            int  fontColor;
            if (compareDiff == 0) {
                fontColor = SkinEngineManager.getInstance().getColorByRscId("sys_simulation_value_text_font_color");
            } else {
                fontColor = mvPreferenceInstance.getRiseFallColor(Utils.parseBigDecimal(Integer.valueOf(compareDiff)));
            }
            changeTextView.setTextColor(fontColor);
            changePctTextView.setTextColor(fontColor);
            lastPriceTextView.setTextColor(fontColor);
        }
    }

    /**
     * Computes the maximum buy quantity from the buying power and the last price.
     *
     * @param amount
     * @param lastPx
     */
    private void updateMaxBuyQuantity(BigDecimal amount, BigDecimal lastPx) {
        // Both values must be positive. Before the first quote arrives lastPx is zero, so "-" is
        // shown.
        if (amount.compareTo(BigDecimal.ZERO) > 0 && lastPx.compareTo(BigDecimal.ZERO) > 0) {
            // Example: buying power 10000 at last price 3 gives 3333.33 at scale 2 with HALF_DOWN.
            // intValue truncates this to 3333 for display, while the field keeps the decimals.
            maxBuyQuantity = amount.divide(lastPx, 2, RoundingMode.HALF_DOWN);
            maxBuyTextView.setText(FormatManager.PriceQtyFormatter.formatQty(Integer.valueOf(maxBuyQuantity.intValue())));
        } else {
            maxBuyQuantity = BigDecimal.ZERO;
            maxBuyTextView.setText("-");
        }
    }


    private void showConfirmDialog() {
        // The dialog opens only after validation passes. This activity is its dismiss listener, so
        // the outcome arrives in onAfterDismiss.
        if (validateInput(side)) {
            String price = priceSpanControl.getText();
            String quantity = Utils.trim(qtySpanControl.getText());
            BaseDialog confirmOrderDialog = new SimulationModifyConfirmTradeDialog(activity,
                    orderInfo,price,quantity);
            confirmOrderDialog.setDismissListener(this);
            confirmOrderDialog.show();
        }
    }



    /**
     * Checks run in a fixed order and stop at the first failure, each with its own toast: symbol,
     * empty price, zero price, empty quantity, zero quantity, then lot multiple.
     */
    private boolean validateInput(Side side) {
        String priceValue = priceSpanControl.getText();
        String qtyValue = qtySpanControl.getText();

        if (Utils.isNullOrEmpty(symbolCodeNameTextView.getText()) || Utils.isNullOrEmpty(symbolCode)) {
            ToastUtils.showToast(getLabelString("INPUTORDER005"));
            return false;
        }

        if (Utils.isNullOrEmpty(priceValue)) {
            ToastUtils.showToast(getLabelString("INPUTORDER003"));
            return false;
        } else if (Utils.parseDouble(priceValue) == 0) {
            ToastUtils.showToast(getLabelString("INPUTORDER011"));
            return false;
        }
        if (Utils.isNullOrEmpty(qtyValue)) {
            ToastUtils.showToast(getLabelString("INPUTORDER004"));
            return false;
    } else {
            double intQty = Utils.parseDouble(qtyValue);
            if(intQty == 0) {
                ToastUtils.showToast(getLabelString("INPUTORDER017"));
                return false;
            }
            // When enabled, the quantity must be a multiple of the lot size
            if (mvAppInstance.getOrderRequestInfoEnable("MobileQtyValidate") && new BigDecimal(intQty)
                    .remainder(Utils.parseBigDecimal(lotSize)).compareTo(BigDecimal.ZERO) != 0) {
                // Example: quantity 1500 with lot size 1000 leaves remainder 500 and is rejected,
                // while 2000 passes. The check runs only when the MobileQtyValidate request
                // setting is on.
                ToastUtils.showToast(getLabelString("INPUTORDER012"));
                return false;
            }
        }

        return true;
    }

    @Override
    public void afterSubmit(UIModelBase baseModels) {
        hideDialog();
    }

    @Override
    public void beforeSubmit() {
        // Pairs with afterSubmit: the loading dialog shows while a controller request runs and is
        // hidden when its result returns.
        showLoadingDialog();
    }


    @Override
    public void findViewById() {
        // The base setup runs first so the header control is available before its title and color
        // are set.
        super.findViewById();

        if (mvHeaderControl != null) {
            mvHeaderControl.setTitle(getLabelString("modify_order_title"));
            mvHeaderControl.getHeaderView().setBackgroundColorRscID("simulation_title_bar_color");
        }

        buyPriceTextView = (ttlTextView) findViewById(R.id.tv_buy_price);
        buyQuantityTextView = (ttlTextView) findViewById(R.id.tv_buy_quantity);
        accountTextView = (ttlTextView) findViewById(R.id.tv_account);
        upDownImageView = (ttlImageView) findViewById(R.id.iv_up_down);

        orderBookValueTextView = (ttlTextView) findViewById(R.id.tv_order_book_value);
        orderTypeValueTextView = (ttlTextView) findViewById(R.id.tv_order_type_value);
        gtdTextView = (ttlTextView) findViewById(R.id.tv_gtd);

        priceSpanControl = (ttlPriceSpanControl) findViewById(R.id.spPriceControl);
        qtySpanControl = (ttlQtySpanControl) findViewById(R.id.spQtyControl);
        orderAmountTextView = (ttlTextView) findViewById(R.id.tv_order_amount);
        maxBuyTextView = ((ttlTextView) findViewById(R.id.tv_max_buy));
        buyingPowerTextView = (ttlTextView) findViewById(R.id.txtBuyingPower);
        maxSellTextView = ((ttlTextView) findViewById(R.id.tv_max_sell));
        cancelBuyButton = (ttlTextView) findViewById(R.id.btn_cancel_buy);
        modifyBuyButton = (ttlTextView) findViewById(R.id.btn_modify_buy);
        refreshQuoteImageView = (ttlImageView) findViewById(R.id.imgRefreshQuote);
        symbolCodeNameTextView = (ttlTextView) findViewById(R.id.txtSymbolCodeName);

        // Must run after all the lookups above, since it styles these views and also binds the
        // quote views.
        applyThemeColors();
    }

    @Override
    public void initData() {
        super.initData();

        // The order is taken only when the launch argument is an OrderInfoResp. Otherwise nothing
        // is requested and no order types are loaded.
        if(mvArgumentValue != null && mvArgumentValue.getArgumentValue() instanceof  OrderInfoResp) {
            orderInfo = (OrderInfoResp) mvArgumentValue.getArgumentValue();
        }
        if (orderInfo != null) {
            symbolCode = orderInfo.getSymbolCode();
            marketID = orderInfo.getMarketID();
            loadOrderTypes(marketID);

            // Its results return through the InputOrderView setters, which chain the quote and
            // buying-power requests.
            inputOrderController.getInstrumentInfo(marketID, symbolCode);
        }
    }

    @Override
    public int layout() {
        // The status bar color is set as a side effect before the layout ID is returned.
        setStatusBarColor(SkinEngineManager.getInstance().getColorByRscId("simulation_states_bar_color"));
        return R.layout.wv_activity_simulation_modify_order;
    }

    @Override
    public void onAfterDismiss(DialogType dialogType, Object param) {
        super.onAfterDismiss(dialogType, param);
        // Only a ModifyOrderResp from the confirm dialog is handled. A failed response leaves this
        // screen open so the user can edit and try again.
        if (DialogType.ORDER_CONFIRM_DIALOG == dialogType && param != null && param instanceof ModifyOrderResp) {
            OrderConfirmResp orderResp = (ModifyOrderResp) param;
            if (orderResp.getIsSuccess()) {
                // Opens the screen registered under this ID with the response, then finishes this
                // activity.
                startActivity("130014", new ActivityLaunchArgument(orderResp));
                this.finish();
            }
        }
    }

    @Override
    public void onClickEvent(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel_buy) {
            this.finish();
        } else if (id == R.id.btn_modify_buy) {
            showConfirmDialog();
        } else if (id == R.id.lastPriceTextView) {
            // The tag holds the last-price BigDecimal stored by setQuoteInfo, trimmed to text
            // here.
            fillPriceField(Utils.trim(v.getTag()));
        } else if (id == R.id.imgRefreshQuote) {
            requestQuote();
        }
    }

    @Override
    public void setAvailableQty(long availableQty) {
        this.availableQty = Utils.parseBigDecimal(Long.valueOf(availableQty));
        // Shown as the maximum sell quantity.
        maxSellTextView.setText(FormatManager.PriceQtyFormatter.formatQty((NBigDecimal) this.availableQty));
    }

    @Override
    public void setBuyingPower(BigDecimal buyingPower) {
        this.buyingPower = buyingPower;
        buyingPowerTextView.setText(FormatManager.PriceQtyFormatter.formatPrice(buyingPower, mvPriceFormat,true));
        // Recomputed with the stored last price. Until a quote arrives that price is zero, so "-"
        // is shown.
        updateMaxBuyQuantity(this.buyingPower, lastPrice);
    }


    @Override
    public void setCurrencyCode(String buyingPowerCurrencyCode) {
        // The currency code itself is not stored. Its arrival only triggers the buying-power and
        // available-quantity request.
        inputOrderController.getAvailQtyAndBuyingPower(marketID,symbolCode);
    }

    @Override
    public void setInstrumentCode(String instrumentCode) {
        requestQuote();
    }

    @Override
    public void setInstrumentShortName(String instrumentName) {

    }

    @Override
    public void setLotSize(BigDecimal lotSize) {
        this.lotSize = lotSize;
        // The lot size becomes the step of the quantity spinner.
        qtySpanControl.setSpread(lotSize);
    }

    @Override
    public void setQuoteInfo(MdsQuoteResp quoteResp) {
        MdsQuoteInfoResp quoteInfo = quoteResp.getQuote();
        lastPrice = quoteInfo.getLastPrice();
        // The last price is kept as the tag so that tapping it copies the price through
        // fillPriceField.
        lastPriceTextView.setTag(lastPrice);
        lastPriceTextView.setText(FormatManager.PriceQtyFormatter.formatPrice(quoteInfo.getLastPrice(),mvPriceFormat));

        // The percentage is padded with a space on each side.
        String percentChange = " " + quoteInfo.getPricePercentChange() + " ";
        String priceChange = FormatManager.PriceQtyFormatter.formatPrice(Utils.trim(quoteInfo.getPriceChange()), mvPriceFormat);
        changeTextView.setText(priceChange);
        changePctTextView.setText(percentChange);
        updateChangeColor(quoteInfo.getLastPrice(), quoteInfo.getPrevClosePrice());

        // Recomputed with the stored buying power, matching setBuyingPower when the two callbacks
        // arrive in either order.
        updateMaxBuyQuantity(buyingPower, lastPrice);
    }

    @Override
    public void setSpreadTableCode(String spreadTableCode) {
        this.spreadTableCode = spreadTableCode;
        // The price spinner steps follow this spread table for the current account category and
        // market.
        priceSpanControl.setSpreadTableCode(mvCurrentAccCategory,marketID,spreadTableCode);
    }

    @Override
    public void setListener() {
        super.setListener();
        cancelBuyButton.setOnClickListener(this);
        modifyBuyButton.setOnClickListener(this);
        refreshQuoteImageView.setOnClickListener(this);
        lastPriceTextView.setOnClickListener(this);

        priceSpanControl.setSpanValueChangeListener(this);
        qtySpanControl.setSpanValueChangeListener(this);

        // Reads orderInfo and symbolCode, so it shows only the account name unless initData has
        // already stored the order.
        fillOrderDetails();
    }

    @Override
    public void onValueChanged(ttlSpanControlBase controlBase, int digitValue,BigDecimal value) {

    }

    /**
     * Recomputes the order amount when the price or the quantity changes.
     */
    @Override
    public void onValueChanged(ttlSpanControlBase controlBase,BigDecimal value) {
        // A change in either spinner recomputes from both current texts. For example, price 2.50
        // and quantity 4000 give 10000.00, formatted with the amount format.
        if (controlBase == priceSpanControl || controlBase == qtySpanControl) {
            BigDecimal price = Utils.parseBigDecimal(priceSpanControl.getText());
            BigDecimal qty = Utils.parseBigDecimal(qtySpanControl.getText());
            BigDecimal amount = price.multiply(qty);
            orderAmountTextView.setText(FormatManager.PriceQtyFormatter.formatPrice(amount,mvAmountFormat));
        }
    }
}
