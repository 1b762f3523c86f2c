/*
 * Shows a confirmation dialog for cancelling one existing order and sends the cancel request once
 * the user agrees. The constructor fills every label from the OrderInfoResp held by the parent
 * class, then wires the link text and the buttons. Confirming calls OrderConfirmController, which
 * reports back through setReturnMessage (stores the CancelOrderResp), setResubmitMessage (warnings
 * or errors) and setResult. On success fillCancelResult copies the order's details into the stored
 * response and hands it to the listener before the dialog closes. Two shared flags steer this:
 * cancelSubmitted blocks duplicate sends, and resultReceived decides whether confirming a warning
 * alert resubmits or finishes.
 */
package ttl.android.winvest.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextLinkChangeView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;

import ttl.android.utility.AppUtils;
import ttl.android.winvest.AlertMessageManager;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.order.OrderConfirmController;
import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.InternalStatus;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.enums.ServerChannelGroup;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.enums.StrikeType;
import ttl.android.winvest.model.enums.TradeCommand;
import ttl.android.winvest.model.ui.DialogMessage;
import ttl.android.winvest.model.ui.config.OrderTypeInfo;
import ttl.android.winvest.model.ui.order.CancelOrderResp;
import ttl.android.winvest.model.ui.order.OrderConfirmResp;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.ui.order.OrderUnitUtil;

/**
 * Dialog for cancelling one order; it is its own click listener and dismiss listener, and the
 * controller built in the constructor calls back into the set* overrides below.
 */
public class CancelOderTradeDialog extends OrderDialog {

    private ttlLinearLayout lowestPriceLayout;
    private ttlLinearLayout priceLayout;
    private ttlLinearLayout triggerPriceLayout;
    private ttlLinearLayout fnoDetailLayout;
    private ttlTextView errorText;
    private ttlTextView cancelQuantityText;
    private ttlTextView buySellText;
    private ttlTextView orderTypeText;
    private ttlTextView orderQuantityText;
    private ttlTextView backButton;
    private ttlTextView confirmButton;
    private ttlTextView stockNameText;
    private ttlTextView symbolNameText;
    private ttlTextView stockUnitText;
    private ttlTextView tradedQuantityText;
    private ttlTextView priceText;
    private ttlTextView marketText;
    private ttlTextView gtdText;
    private ttlTextView gtdLabel;
    private ttlTextView triggerPriceText;
    private ttlTextView lowestPriceText;
    private ttlTextView strikeValueText;
    private ttlTextView monthValueText;
    private ttlTextView orderPriceLabel;
    private ttlTextLinkChangeView linkTextView;

    /**
     * Built with this dialog as its view, so its responses arrive through setReturnMessage,
     * setResubmitMessage and setResult.
     */
    private OrderConfirmController orderConfirmController;
    /**
     * Holds the last value passed to setResult; onAfterDismiss uses it to choose between sending
     * the cancel again and finishing with the stored response.
     */
    private boolean resultReceived = false;
    /**
     * Set just before the cancel request is sent and cleared only by a failed result, so
     * submitCancel sends at most once per attempt.
     */
    private boolean cancelSubmitted = false;
    /**
     * Filled by setReturnMessage and completed by fillCancelResult before it is handed to the
     * listener.
     */
    private CancelOrderResp cancelOrderResp;

    public CancelOderTradeDialog(AccountCategory mvAccountCategory,
                                 Activity activity, OrderInfoResp orderInfo) {
        // The width is 5/6 of the screen width in integer arithmetic, with the multiply done
        // first: 1080 px gives 1080 * 5 / 6 = 900 px. The height wraps its content.
        super(activity, mvAccountCategory, orderInfo, Utils.getScreenWidth(activity) * 5 / 6,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mvActivity = activity;
        this.mvAccountCategory = mvAccountCategory;
        orderConfirmController = new OrderConfirmController(this);

        // Must run first: it assigns the view fields that initLinkText and setListener use, and it
        // also themes the views and fills them from the order.
        findViewById();
        initLinkText();
        setListener();

        // Strike and month rows are shown only for SecuritiesOptions accounts. setCancelData fills
        // them based on the account's channel group, a separate check.
        fnoDetailLayout.setVisibility((this.mvAccountCategory != AccountCategory.SecuritiesOptions) ? View.GONE
                : View.VISIBLE);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.wv_dialog_cancel_order;
    }

    /**
     * No-argument overload, separate from Dialog.findViewById(int). It looks up every field, then
     * themes, then sets the GTD label, then fills data. initTheme must follow the lookups because
     * it styles these fields.
     */
    private void findViewById() {
        errorText = (ttlTextView) this.findViewById(R.id.tv_error);
        stockNameText = (ttlTextView) this.findViewById(R.id.tv_stock_id_name);
        symbolNameText = (ttlTextView) this.findViewById(R.id.txtSymbolCodeNameValue);
        stockUnitText = (ttlTextView) this.findViewById(R.id.tv_label_stock_unit);
        cancelQuantityText = (ttlTextView) this.findViewById(R.id.tv_cancel_quantity);
        tradedQuantityText = (ttlTextView) this.findViewById(R.id.tv_traded_quantity);
        orderTypeText = (ttlTextView) this.findViewById(R.id.txtOrderTypeValue);
        priceText = (ttlTextView) this.findViewById(R.id.txtPrice);
        orderQuantityText = (ttlTextView) this.findViewById(R.id.tv_order_quantity);
        gtdLabel = (ttlTextView) this.findViewById(R.id.tv_label_gtd);
        gtdText = (ttlTextView) this.findViewById(R.id.tv_gtd);
        linkTextView = (ttlTextLinkChangeView) this.findViewById(R.id.linkTextView);

        backButton = (ttlTextView) this.findViewById(R.id.btn_back);
        confirmButton = (ttlTextView) this.findViewById(R.id.btn_agree_confirm);
        buySellText = (ttlTextView) this.findViewById(R.id.tv_cancel_buy_sell);
        marketText = (ttlTextView) this.findViewById(R.id.tv_market);
        priceLayout = (ttlLinearLayout) this.findViewById(R.id.layoutPrice);

        triggerPriceText = (ttlTextView) this.findViewById(R.id.txtTriggerPriceValue);
        lowestPriceText = (ttlTextView) this.findViewById(R.id.txtLowestPriceValue);
        triggerPriceLayout = (ttlLinearLayout) this.findViewById(R.id.layoutTiggerPrice);
        lowestPriceLayout = (ttlLinearLayout) this.findViewById(R.id.layoutTiggerLPrice);
        fnoDetailLayout = (ttlLinearLayout) this.findViewById(R.id.layoutFNODetail);
        strikeValueText = (ttlTextView) this.findViewById(R.id.label_strikeValue);
        monthValueText = (ttlTextView) this.findViewById(R.id.label_monthValue);

        // Init theme
        initTheme();

        // The GTD label comes from the parent class, as does the GTD value set in setCancelData.
        gtdLabel.setText(getGTDLabelDisplay());

        // Fills the views from the order only after they have been found and themed.
        setCancelData();
    }

    /**
     * Sends the cancel for the order given to the constructor. Nothing is sent when the order is
     * null or a request is already pending.
     */
    private void submitCancel() {
        if (mvOrderInfo != null) {
            String orderGroupID = mvOrderInfo.getOrderGroupID();
            String orderId = mvOrderInfo.getOrderID();
            String symbolCode = mvOrderInfo.getSymbolCode();
            MarketID marketID = mvOrderInfo.getMarketID();
            Side side = mvOrderInfo.getSide();
            OrderType orderType = mvOrderInfo.getOrderType();
            // The button is disabled and the flag is set before the call, so a second tap or a
            // warning confirmation cannot send a duplicate while this request is pending.
            if (!cancelSubmitted) {
                confirmButton.setEnabled(false);
                cancelSubmitted = true;
                orderConfirmController.cancelOrder(mvAccountCategory, marketID, symbolCode, orderId, orderGroupID, side,
                        orderType);
            }
        }
    }

    /**
     * Builds the five-part notice text. Marks 1, 2 and 4 select the QP risk, point-2 and point-4
     * segments, which are exactly the three targets the click callback in setListener handles. The
     * colour array has one entry per mark.
     */
    private void initLinkText() {
        if (linkTextView != null) {
            int[] linkMarks = new int[]{1, 2, 4};
            int normalColor = SkinEngineManager.getInstance().getColorByRscId("sys_link_font_light_color");
            int[] linkColors = new int[]{normalColor, normalColor, normalColor};

            // The Boolean is unboxed in the conditional below, so this company property must be
            // present.
            Boolean supportLinkContent = (Boolean) WinvestConfig.getInstance().getCompanyProperty(
                    "SupportTradeOrderTextLinkShowEnable");
            linkTextView.setVisibility(supportLinkContent ? View.VISIBLE : View.GONE);
            linkTextView.setLinkText(new String[]{getLabelString("label_trading_point1"),
                    getLabelString("label_disclaimer_QPRelatedRiskExposure"),
                    getLabelString("label_trading_point2"), getLabelString("label_trading_point3"),
                    getLabelString("label_trading_point4")}, linkMarks, linkColors);
        }

    }

    /**
     * Enriches the response stored by setReturnMessage with the original order's details, then
     * reports it as an ORDER_CONFIRM_DIALOG result. The dialog is dismissed in every case, even
     * when there is no listener or response.
     */
    private void fillCancelResult() {
        if (mvListener != null && cancelOrderResp != null) {
            if (mvOrderInfo != null) {
                String currencyID = mvOrderInfo.getCurrencyID();
                String symbolCode = mvOrderInfo.getSymbolCode();
                String shortName = mvOrderInfo.getInstrumentShortName();
                String chineseName = mvOrderInfo.getInstrumentChineseShortName();
                String orderGroupID = mvOrderInfo.getOrderGroupID();
                String orderID = mvOrderInfo.getOrderID();
                String marketID = mvOrderInfo.getMarketIDString();
                String goodTillDate = mvOrderInfo.getGoodTillDateString();
                // By default the cancelled amount is the order's outstanding quantity.
                BigDecimal cancelledQty = mvOrderInfo.getOSQty();
                String price = mvOrderInfo.getPriceString();
                // These values come from the order itself. For an OCO order that has a linked
                // order, the linked order's values overwrite them below.
                cancelOrderResp.setStopOrderType(mvOrderInfo.getStopOrderType());
                cancelOrderResp.setStopPrice(mvOrderInfo.getStopPrice());
                // For OCO orders the stop and limit prices come from the linked order. When this
                // leg's status is EXP, REJ, CAN or IAV, the cancelled amount is the linked order's
                // outstanding quantity. This is the same rule setCancelData uses for display, so
                // the result matches what the dialog showed.
                if (OrderType.OCO_ORDER == mvOrderInfo.getOrderType()) {
                    OrderInfoResp ocoOrderResp = mvOrderInfo.getOCOOrderInfo();
                    if (ocoOrderResp != null) {
                        cancelOrderResp.setStopPrice(ocoOrderResp.getStopPrice());
                        cancelOrderResp.setLowestLimitPrice(ocoOrderResp.getPriceString());
                        if (mvOrderInfo.getInternalStatus() != null
                                && (mvOrderInfo.getInternalStatus() == InternalStatus.EXP
                                || mvOrderInfo.getInternalStatus() == InternalStatus.REJ
                                || mvOrderInfo.getInternalStatus() == InternalStatus.CAN
                                || mvOrderInfo.getInternalStatus() == InternalStatus.IAV)) {
                            cancelledQty = ocoOrderResp.getOSQty();
                        }
                    }
                } else if (OrderType.STOP_ORDER == mvOrderInfo.getOrderType()) {
                    cancelOrderResp.setStopPrice(mvOrderInfo.getStopPrice());
                    cancelOrderResp.setLowestLimitPrice(mvOrderInfo.getPriceString());
                }
                BigDecimal originalQty = mvOrderInfo.getQty();
                cancelOrderResp.setSide(mvOrderInfo.getSide());
                cancelOrderResp.setCurrencyID(currencyID);
                cancelOrderResp.setSymbolCode(symbolCode);
                cancelOrderResp.setInstrumentShortName(shortName);
                cancelOrderResp.setInstrumentChineseShortName(chineseName);
                cancelOrderResp.setOrderType(mvOrderInfo.getOrderType());
                cancelOrderResp.setOrderGroupID(orderGroupID);
                cancelOrderResp.setOrderID(orderID);
                cancelOrderResp.setMarketID(marketID);
                cancelOrderResp.setGoodTillDate(goodTillDate);
                // String.valueOf turns a null quantity into the text "null" rather than failing.
                cancelOrderResp.setCancelledQty(String.valueOf(cancelledQty));
                cancelOrderResp.setPriceDecimal(mvOrderInfo.getPriceDecimal());
                cancelOrderResp.setPriceDenominator(mvOrderInfo.getPriceDenominator());
                cancelOrderResp.setPrice(price);
                cancelOrderResp.setQtyDecimal(mvOrderInfo.getQtyDecimal());
                cancelOrderResp.setQty(String.valueOf(originalQty));
                cancelOrderResp.setValidity(mvOrderInfo.getValidity());
                cancelOrderResp.setValidityDate(mvOrderInfo.getValidityDate());
                cancelOrderResp.setTimeInForce(mvOrderInfo.getTimeInForce());
                cancelOrderResp.setChannelID(mvOrderInfo.getChannelID());
                // Tags the response as a cancel so the listener can tell it apart from other order
                // commands.
                cancelOrderResp.setCommand(TradeCommand.CancelOrder);
            }
            mvListener.onAfterDismiss(DialogType.ORDER_CONFIRM_DIALOG, cancelOrderResp);
        }
        this.dismiss();
    }

    /**
     * Applies skin colours and drawables by resource ID to every label, value and button.
     */
    private void initTheme() {

        ttlLinearLayout root = (ttlLinearLayout) this.findViewById(R.id.layoutRoot);
        // The root's ID is set here because the onThemeChanged and changeLanguage calls at the end
        // run on this same layout.
        root.setBackgroundColorRscID("sys_section_bg_color");

        ttlTextView divider1 = (ttlTextView) this.findViewById(R.id.divider1);
        divider1.setBackgroundColorRscID("sys_separate_bg_color");

        // section 1
        // layoutSection1
        errorText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("trade_error_font_color"));
        errorText.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("trade_error_bg_color"));
        buySellText.setTextColorRscID("buy_sell_font_green_color");
        stockNameText.setTextColorRscID("sys_value_text_font_color");

        // This local shadows the field of the same name: the local is the quantity label, and the
        // next line reaches the value view through this.
        ttlTextView cancelQuantityText = (ttlTextView) this.findViewById(R.id.tv_label_cancel_quantity);
        cancelQuantityText.setTextColorRscID("sys_font_sub_color");
        this.cancelQuantityText.setTextColorRscID("sys_font_color");
        stockUnitText.setTextColorRscID("sys_font_color");
        tradedQuantityText.setTextColorRscID("sys_font_sub_color");

        // layoutSection2
        ttlTextView labelMarket = (ttlTextView) this.findViewById(R.id.tv_label_market);
        labelMarket.setTextColorRscID("sys_label_text_font_color");
        marketText.setTextColorRscID("sys_value_text_font_color");

        ttlTextView txtSymbolCodeName = (ttlTextView) this.findViewById(R.id.txtSymbolCodeName);
        txtSymbolCodeName.setTextColorRscID("sys_label_text_font_color");
        symbolNameText.setTextColorRscID("sys_value_text_font_color");

        ttlTextView labelType = (ttlTextView) this.findViewById(R.id.tv_label_type);
        labelType.setTextColorRscID("sys_label_text_font_color");
        orderTypeText.setTextColorRscID("sys_value_text_font_color");

        orderPriceLabel = (ttlTextView) this.findViewById(R.id.tv_label_order_price);
        orderPriceLabel.setTextColorRscID("sys_label_text_font_color");
        priceText.setTextColorRscID("sys_value_text_font_color");

        ttlTextView txtTriggerPrice = (ttlTextView) this.findViewById(R.id.txtTriggerPrice);
        ttlTextView txtLowestPrice = (ttlTextView) this.findViewById(R.id.txtLowestPrice);
        txtTriggerPrice.setTextColorRscID("sys_label_text_font_color");
        txtLowestPrice.setTextColorRscID("sys_label_text_font_color");
        triggerPriceText.setTextColorRscID("sys_value_text_font_color");
        lowestPriceText.setTextColorRscID("sys_value_text_font_color");

        ttlTextView labelOrderQuantity = (ttlTextView) this.findViewById(R.id.tv_label_order_quantity);
        labelOrderQuantity.setTextColorRscID("sys_label_text_font_color");
        orderQuantityText.setTextColorRscID("sys_value_text_font_color");

        gtdLabel.setTextColorRscID("sys_label_text_font_color");
        gtdText.setTextColorRscID("sys_value_text_font_color");

        // layoutFNODetail
        TextView label_strike = (ttlTextView) this.findViewById(R.id.label_strike);
        TextView label_month = (ttlTextView) this.findViewById(R.id.label_month);
        label_strike.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        label_month.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        monthValueText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        strikeValueText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        // The back button's text is set in code rather than by the theme.
        backButton.setText(getLabelString("label_back"));
        backButton.setBackgroundDrawableResID("bg_btn_back_theme");
        confirmButton.setTextColorRscID("sys_comment_btn_font_color");
        confirmButton.setBackgroundDrawableResID("bg_btn_radius_theme");
        // Called last, once all colour and drawable IDs above have been assigned.
        root.onThemeChanged();
        root.changeLanguage();
    }

    /**
     * Routes both buttons to onClickEvent. It assumes the layout contains the link view, because,
     * unlike initLinkText, there is no null check here.
     */
    private void setListener() {
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        linkTextView.setListener(new ttlTextLinkChangeView.LinkClickCallBack() {
            @Override
            public void onLinkClick(String target) {
                // The tapped segment is matched by its localized text. Each of the three link
                // segments opens a disclaimer page with its own content key and title, and closing
                // the page does nothing more.
                if (target.equals(getLabelString("label_trading_point2"))) {
                    showDisclaimerWebView(mvActivity, getRiskDisclaimer(),
                            getLabelStringForImportOrRiskDisclaimer("label_trading_point2"),
                            getLabelString("label_ok"), new OnConfirmListener() {
                                @Override
                                public void onConfirmListener() {

                                }
                            });
                } else if (target.equals(getLabelString("label_trading_point4"))) {
                    showDisclaimerWebView(mvActivity, "DisclaimerInfo",
                            getLabelStringForImportOrRiskDisclaimer("label_trading_point4"),
                            getLabelString("label_ok"), new OnConfirmListener() {
                                @Override
                                public void onConfirmListener() {

                                }
                            });
                } else if (target.equals(getLabelString("label_disclaimer_QPRelatedRiskExposure"))) {
                    // The title is trimmed, and every ideographic comma ('、') is removed from the
                    // label.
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
     * The parent's handling runs first. Back closes the dialog without sending anything. Confirm
     * shows the loading dialog, and setResult later hides it.
     */
    @Override
    public void onClickEvent(final View v) {

        super.onClickEvent(v);
        int id = v.getId();
        if (id == R.id.btn_back) {
            this.dismiss();
        } else if (id == R.id.btn_agree_confirm) {
            showLoadingDialog();
            submitCancel();
        }
    }


    /**
     * Populates the dialog from the order and returns early, leaving the views unchanged, when
     * there is no order. It also stores the market's price and amount formats in the parent fields
     * used for later formatting.
     */
    public void setCancelData() {
        if (mvOrderInfo == null) {
            return;
        }

        MarketID marketID = mvOrderInfo.getMarketID();
        Side side = mvOrderInfo.getSide();
        String sideStr = OrderUnitUtil.getDirectSideStr(side, marketID);
        String symbolCode = mvOrderInfo.getSymbolCode();
        String instrumentName = mvOrderInfo.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage());
        String currencyId = mvOrderInfo.getCurrencyID();
        // The unit text is reused after the order quantity below.
        String qtyUnitStr = getQtyUnitStr(marketID);
        stockUnitText.setText(qtyUnitStr);

        mvPriceFormat = WinvestConfig.getInstance().getPriceFormat(marketID, mvAccountCategory);
        mvAmtPriceFormat = WinvestConfig.getInstance().getAmountFormat(marketID, mvAccountCategory);

        symbolNameText.setText(symbolCode + " " + instrumentName);
        OrderType orderType = mvOrderInfo.getOrderType();
        if (orderType != null) {
            // The displayed order type is the localized label whose ID OrderTypeInfo gives for
            // this market. Nothing is shown for a null type or an unknown identifier.
            OrderTypeInfo orderTypeInfo = WinvestConfig.getInstance().getOrderTypeInfo(orderType.identifier());
            if (orderTypeInfo != null) {

                String orderTypeValue = orderTypeInfo.getOValue();

                if (MarketID.USEX.equals(marketID)) {
                    orderTypeValue = orderTypeInfo.getUsValue();

                } else if (MarketID.HKEX.equals(marketID)) {
                    orderTypeValue = orderTypeInfo.getHkValue();
                }
                String labelID = orderTypeInfo.getLabelID(marketID);
                orderTypeText.setText(getLabelString(labelID, marketID));
            }

        }

        String qtyFormat = WinvestConfig.getInstance().getQtyFormat(marketID, mvAccountCategory);

        // Ordered, filled and outstanding quantities. The outstanding amount is what the dialog
        // shows as being cancelled, and the OCO branch below can replace the filled and
        // outstanding values.
        BigDecimal qty = mvOrderInfo.getQty();
        BigDecimal tradedQty = mvOrderInfo.getFilledQty();
        BigDecimal cancelledQty = mvOrderInfo.getOSQty();
        // The cancel template receives the side string, and its colour follows the buy/sell colour
        // setting.
        buySellText.setText(String.format(getLabelString("template_cancel"), sideStr));
        buySellText.setTextColor(WinvestPreferenceManager.getInstance().getBuySellFontColorBySideColor(side));

        stockNameText.setText(String.format("%s %s", symbolCode, instrumentName));
        marketText.setText(MarketIDExchange.getMarketExchangeBy(marketID));

        orderQuantityText.setText(String.format("%s %s", FormatManager.PriceQtyFormatter.formatQty(qty, qtyFormat),
                qtyUnitStr));
        gtdText.setText(getGTDDisplay());
        BigDecimal price = mvOrderInfo.getPrice();
        // The plain price row is shown by default and hidden only for stop orders below.
        priceLayout.setVisibility(View.VISIBLE);
        String priceString = String.format("%s %s", MarketIDExchange.getCurrencyBy(currencyId),
                FormatManager.PriceQtyFormatter.formatPrice(price, mvPriceFormat, false, true, ""));

        priceText.setText(priceString);

        // Stop and OCO orders show trigger and lowest-price rows. A stop order uses its own stop
        // price and price. An OCO order relabels the price row as the limit price and takes both
        // rows from the linked order when there is one, otherwise from this order.
        if (OrderType.OCO_ORDER == orderType || OrderType.STOP_ORDER == orderType) {
            triggerPriceLayout.setVisibility(View.VISIBLE);
            lowestPriceLayout.setVisibility(View.VISIBLE);
            if (OrderType.STOP_ORDER == orderType) {
                priceLayout.setVisibility(View.GONE);
                triggerPriceText.setText(MarketIDExchange.getCurrencyBy(mvOrderInfo.getCurrencyID()) + " "
                        + FormatManager.PriceQtyFormatter.formatPrice(mvOrderInfo.getStopPrice(), mvPriceFormat));
                lowestPriceText.setText(MarketIDExchange.getCurrencyBy(mvOrderInfo.getCurrencyID()) + " "
                        + FormatManager.PriceQtyFormatter.formatPrice(mvOrderInfo.getPrice(), mvPriceFormat));
            } else if (OrderType.OCO_ORDER == orderType) {
                priceLayout.setVisibility(View.VISIBLE);
                orderPriceLabel.setText(getLabelString("label_limit_price"));
                OrderInfoResp ocoOrderResp = mvOrderInfo.getOCOOrderInfo();
                if (ocoOrderResp != null) {
                    lowestPriceText.setText(MarketIDExchange.getCurrencyBy(ocoOrderResp.getCurrencyID()) + " "
                            + FormatManager.PriceQtyFormatter.formatPrice(ocoOrderResp.getPrice(), mvPriceFormat));
                    triggerPriceText.setText(MarketIDExchange.getCurrencyBy(ocoOrderResp.getCurrencyID()) + " "
                            + FormatManager.PriceQtyFormatter.formatPrice(ocoOrderResp.getStopPrice(), mvPriceFormat));

                    // When this leg is expired, rejected, cancelled or has the IAV status, the
                    // quantities shown come from the linked order.
                    if (mvOrderInfo.getInternalStatus() != null
                            && (mvOrderInfo.getInternalStatus() == InternalStatus.EXP
                            || mvOrderInfo.getInternalStatus() == InternalStatus.REJ
                            || mvOrderInfo.getInternalStatus() == InternalStatus.CAN
                            || mvOrderInfo.getInternalStatus() == InternalStatus.IAV)) {
                        tradedQty = ocoOrderResp.getFilledQty();
                        cancelledQty = ocoOrderResp.getOSQty();
                    }
                } else {
                    lowestPriceText.setText(MarketIDExchange.getCurrencyBy(mvOrderInfo.getCurrencyID()) + " "
                            + FormatManager.PriceQtyFormatter.formatPrice(mvOrderInfo.getPrice(), mvPriceFormat));
                    triggerPriceText.setText(MarketIDExchange.getCurrencyBy(mvOrderInfo.getCurrencyID()) + " "
                            + FormatManager.PriceQtyFormatter.formatPrice(mvOrderInfo.getStopPrice(), mvPriceFormat));
                }
            }

        }

        // Shows the outstanding amount, or for OCO in the statuses above, the linked order's
        // outstanding amount.
        cancelQuantityText.setText(FormatManager.PriceQtyFormatter.formatQty(cancelledQty, qtyFormat));
        String labelTradedNumber;
        // FNO-channel accounts use the option wording for the traded count, and both templates
        // receive the formatted filled quantity.
        if (mvAccountCategory.getChannelGroup() == ServerChannelGroup.FNOChannel) {
            labelTradedNumber = getLabelString("label_traded_option_number");
        } else {
            labelTradedNumber = getLabelString("label_traded_number");
        }
        tradedQuantityText.setText(String.format(labelTradedNumber,
                FormatManager.PriceQtyFormatter.formatQty(tradedQty, qtyFormat)));

        // Month and strike are derived from the symbol code. Any strike type other than Put,
        // including null, gets the call label: for example the text "<call label> <strike>".
        if (mvAccountCategory.getChannelGroup() == ServerChannelGroup.FNOChannel) {
            String month = AppUtils.getMonthBySeriesID(marketID, symbolCode, false, "-");
            monthValueText.setText(month);
            StrikeType strikeType = AppUtils.checkCallPut(marketID, symbolCode);
            String strike = AppUtils.getStrikeBySeriesID(marketID, symbolCode);

            String labelCallPutStrike = getLabelString(StrikeType.Put == strikeType ? "label_put" : "label_call");
            strike = String.format("%s %s", labelCallPutStrike, strike);
            strikeValueText.setText(strike);
        }
    }

    /**
     * The controller passes the cancel response here before setResult. Any other UIModelBase
     * subtype would fail this cast.
     */
    @Override
    public void setReturnMessage(UIModelBase response) {
        super.setReturnMessage(response);
        cancelOrderResp = (CancelOrderResp) response;
    }

    /**
     * Left empty because currency is taken from the order itself.
     */
    @Override
    public void setPrimaryCurrencyID(String primaryCurrencyID) {

    }

    /**
     * Hides the loading dialog and records the outcome. Success completes and closes the dialog.
     * Failure hides the confirm button and clears cancelSubmitted, so a later confirmation of a
     * warning can send again.
     */
    @Override
    public void setResult(boolean result) {
        hideLoadingDialog();
        resultReceived = result;
        if (result) {
            fillCancelResult();
        } else {
            confirmButton.setEnabled(true);
            confirmButton.setVisibility(View.GONE);
            cancelSubmitted = false;
        }
    }

    /**
     * Success needs no action here. A warning opens an alert whose answer comes back through
     * onAfterDismiss because this dialog is its dismiss listener. Any other status shows the
     * message inline and hides the confirm button.
     */
    @Override
    public void setResubmitMessage(DialogMessage message) {
        ResponseStatus status = message.getResponseStatus();
        if (status != ResponseStatus.Success) {
            if (ResponseStatus.Warning == status) {
                AlertMessageManager alertMsgManager = new AlertMessageManager(getContext());
                alertMsgManager.setDismissListener(this);
                // The status passed here is what onAfterDismiss later checks for Warning.
                alertMsgManager.showDialog(message.getMessageBody(),
                        mvLanguageManager.getLabel(message.getPositiveID()),
                        mvLanguageManager.getLabel(message.getNegativeID()), status);
            } else {
                errorText.setVisibility(View.VISIBLE);
                errorText.setText(message.getMessageBody());
                confirmButton.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Handles the warning alert's answer. Accepting a warning before any successful result sends
     * the cancel again, which goes out only if a failed result has cleared cancelSubmitted.
     * Accepting after success completes as setResult(true) would. Any other positive answer, and
     * every negative one, closes the dialog.
     */
    @Override
    public void onAfterDismiss(DialogType dialogType, Object obj) {
        if (DialogType.ALERT_POSITIVE_DIALOG.equals(dialogType)) {
            if (obj instanceof ResponseStatus) {
                ResponseStatus status = (ResponseStatus) obj;
                if (ResponseStatus.Warning == status) {
                    if (!resultReceived) {
                        showLoadingDialog();
                        submitCancel();
                    } else {
                        setResult(true);
                    }
                    return;
                }
            }
            this.dismiss();
        } else if (DialogType.ALERT_NEGATIVE_DIALOG.equals(dialogType)) {
            this.dismiss();
        }
    }
}
