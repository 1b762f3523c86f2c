/*
 * Renders a read-only preview of a futures or options order. It picks one of two layouts by trade
 * command, binds every caption and value view, colours and localises them, then fills them from an
 * OrderInfoResp. setOrderInfo writes the values and then runs three visibility passes in a fixed
 * order: the T+1 config check, the trigger-row table in toStopTriggerViews, and the per-series,
 * per-command rules in makeDiffFUT, so a later pass overrides row visibility set earlier. The
 * price format that setOrderInfo stores in mvPriceFormat is reused by setPreminum. The fee and
 * total views that setFeesAmount fills are bound only when findViewById ran for a ModifyOrder
 * command.
 */
package ttl.android.winvest.ui.dialog.trade.orderUI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.Date;

import ttl.android.utility.AppUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.enums.SeriesType;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.enums.StrikeType;
import ttl.android.winvest.model.enums.TmoNodeType;
import ttl.android.winvest.model.enums.TradeCommand;
import ttl.android.winvest.model.enums.TriggerSide;
import ttl.android.winvest.model.enums.ValidityType;
import ttl.android.winvest.model.ui.config.OrderTypeInfo;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.dialog.trade.AbsOrderPreviewDialog;
import ttl.android.winvest.ui.market.ttlTransactionFeeAndTaxesLayout;
import ttl.android.winvest.ui.order.OrderUnitUtil;

/**
 * The order being previewed is held in the inherited mvOrderInfoResp field, which several methods
 * here read in place of their own parameter. Every view field below is null until findViewById has
 * run against the chosen layout.
 */
public class FutOrderPreviewView extends AbsOrderPreviewView<OrderInfoResp> implements AbsOrderPreviewDialog.OnPreviewListener {

    protected ttlLinearLayout mvMarketLayout;
    /** 市场 */
    private ttlTextView marketLabel, marketValue;
    protected ttlLinearLayout mvSymbolLayout;
    /** 产品 */
    private ttlTextView symbolLabel, symbolValue;
    protected ttlLinearLayout mvCommodityLayout;
    /** 商品 */
    private ttlTextView commodityLabel, commodityValue;
    protected ttlLinearLayout mvExpiryLayout;
    /** 行权期 */
    private ttlTextView mvExpiryLabel, mvExpiryValue;
    protected ttlLinearLayout mvCallPutLayout;
    /** Call/Put */
    private ttlTextView mvCallPutLabel, mvCallPutValue;
    protected ttlLinearLayout mvOpenCloseLayout;
    /** 开平仓 */
    private ttlTextView mvOpenCloseLabel, mvOpenCloseValue;
    protected ttlLinearLayout mvStrikeLayout;
    /** 行权价 */
    private ttlTextView mvStrikeLabel, mvStrikeValue;
    protected ttlLinearLayout mvOrderTypeLayout;
    /** 订单类型 */
    private ttlTextView mvOrderTypeLabel, mvOrderTypeValue;
    protected ttlLinearLayout mvOrderPriceLayout;
    /** 委托价格 */
    private ttlTextView mvOrderPriceLabel, mvOrderPriceValue;
    protected ttlLinearLayout mvOrderQtyLayout;
    /** 委托数量 */
    private ttlTextView mvOrderQtyLabel, mvOrderQtyValue;

    /** 有效期 */
    protected ttlLinearLayout mvValidityLayout;
    private ttlTextView mvVolidityLabel;
    private ttlTextView mvVolidityValue;
    /** 有效期日期(止期)*/
    protected ttlLinearLayout mvGTDLayout;
    private ttlTextView mvGTDLabel;
    private ttlTextView mvGTDValue;
    /**
     * Row holding the validity time (HH:mm:ss) shown under the GTD date; it is looked up on this
     * view rather than on the inflated layout argument.
     */
    private ttlLinearLayout gtdTimeLayout;
    private ttlTextView gtdTimeValue;

    protected ttlLinearLayout mvTolerLayout;
    /**T+1*/
    private ttlTextView mvTolerLabel;
    private ttlTextView mvTolerValue;
    protected ttlLinearLayout mvOrderPremiumLayout;
    /**权利金*/
    private ttlTextView mvOrderPremiumLabel;
    private ttlTextView mvOrderPremiumValue;
    /**
     * Container for the stop-loss trigger price row, shown only for OCO and STOP order types.
     */
    private ttlLinearLayout otherPriceLayout;
    private ttlTextView tvStopLossTriggerPriceLabel;
    private ttlTextView txtStopLossTriggerPriceValue;
    /**
     * Row whose value is the lowest limit price for OCO orders, or the plain order price for STOP
     * orders.
     */
    private ttlLinearLayout lowLimitPriceLayout;
    private ttlTextView tvLowestPriceLabel;
    private ttlTextView txtLowestPriceValue;

    /**
     * Parent of all trigger-order rows; toStopTriggerViews gives it its final visibility and picks
     * which child rows appear.
     */
    private ttlLinearLayout stopTriggerLayout;
    /** 触发方向 */
    private ttlTextView triggerSideLabel;
    private ttlTextView triggerSideValue;
    /** 触发价格 */
    private ttlLinearLayout triggerPriceLayout;
    private ttlTextView triggerPriceLabel;
    private ttlTextView triggerPriceValue;
    private ttlLinearLayout triggerTimeLayout;
    /** 触发时间*/
    private ttlTextView triggerTimeLabel;
    private ttlTextView triggerTimeValue;
    private ttlLinearLayout triggerStepLayout;
    /** 止损价*/
    private ttlTextView triggerStepLabel;
    private ttlTextView triggerStepValue;
    private ttlLinearLayout triggerLPriceLayout;
    /** 限价*/
    private ttlTextView triggerLPriceLabel;
    private ttlTextView triggerLPriceValue;
    private ttlLinearLayout triggerSTolerLayout;
    /** 触发容差*/
    private ttlTextView triggerSTolerLabel;
    private ttlTextView triggerSTolerValue;

    /**
     * Bound only for ModifyOrder; otherwise it stays null and setFeesAmount returns early if
     * totalAmtValue is null too.
     */
    private ttlTransactionFeeAndTaxesLayout feeAndTaxesLayout;

    /** 总计/交易金额 */
    private ttlTextView totalAmtValue;

    public FutOrderPreviewView(Context context) {
        super(context);
        Loge("FutOrderPreviewView(context) was created");
    }

    /**
     * Instantiates a new ttl order preview view.
     *
     * @param context the context
     * @param pOrderInfoResp the order info resp
     */
    public FutOrderPreviewView(Context context, OrderInfoResp pOrderInfoResp) {
        super(context, pOrderInfoResp);
        Loge("FutOrderPreviewView(context, pOrderInfoResp) was created");
    }

    public FutOrderPreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public FutOrderPreviewView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}



    @Override
    public String getGDTValue() {
        return mvGtdValue;
    }


    @Override
    protected int getRootLayoutID() {
        if (mvOrderInfoResp != null) {
            TradeCommand command = mvOrderInfoResp.getCommand();
            if (command == TradeCommand.ModifyOrder
                    || command == TradeCommand.ModifyComfirmOrder
                    || command == TradeCommand.SwitchInactive
                    || command == TradeCommand.CancelOrder
                    || command == TradeCommand.CancelComfirmOrder) {
                return R.layout.wv_trading_order_preview_fut_v2;
            }
        }

        return R.layout.wv_trading_order_preview_fut;
    }

    @Override
    protected void findViewById(View view) {
        // --> MarketID
        mvMarketLayout = (ttlLinearLayout) view.findViewById(R.id.llMarket);
        /** Caption - 市场 */
        marketLabel = (ttlTextView) view.findViewById(R.id.tv_label_market);
        /** Value - 市场 */
        marketValue = (ttlTextView) view.findViewById(R.id.tv_market);
        // <-- MarketID
        // --> Symbol
        mvSymbolLayout = (ttlLinearLayout) view.findViewById(R.id.llSymbol);
        /** Caption - 产品 */
        symbolLabel = (ttlTextView) view.findViewById(R.id.tv_label_symbolID_mame);
        /** Value - 产品 */
        symbolValue = (ttlTextView) view.findViewById(R.id.tv_symbolID_name);
        // <-- Symbol
        // --> 商品
        mvCommodityLayout = (ttlLinearLayout) view.findViewById(R.id.llCommodity);
        /** Caption - 商品 */
        commodityLabel = (ttlTextView) view.findViewById(R.id.tvCommodityLabel);
        /** Value - 商品 */
        commodityValue = (ttlTextView) view.findViewById(R.id.txtCommodity);
        // <-- 商品
        // --> 行权期
        mvExpiryLayout = (ttlLinearLayout) view.findViewById(R.id.llExpiry);
        /** Caption - 行权期 */
        mvExpiryLabel = (ttlTextView) view.findViewById(R.id.tvExpiryLabel);
        /** Value - 行权期 */
        mvExpiryValue = (ttlTextView) view.findViewById(R.id.txtExpiry);
        // <-- 行权期
        // --> Call/Put
        mvCallPutLayout = (ttlLinearLayout) view.findViewById(R.id.llCallPut);
        /** Caption - Call/Put */
        mvCallPutLabel = (ttlTextView) view.findViewById(R.id.tvCallPutLabel);
        /** Value - Call/Put */
        mvCallPutValue = (ttlTextView) view.findViewById(R.id.txtCallPut);
        // <-- Call/Put
        // --> 开平仓
        mvOpenCloseLayout = (ttlLinearLayout) view.findViewById(R.id.llOpenClose);
        mvOpenCloseLabel  = (ttlTextView)     view.findViewById(R.id.tvOpenCloseLabel);
        mvOpenCloseValue  = (ttlTextView)     view.findViewById(R.id.txtOpenClose);
        // <-- 开平仓
        // --> 行权价
        mvStrikeLayout = (ttlLinearLayout) view.findViewById(R.id.llStrike);
        /** Caption - 行权价 */
        mvStrikeLabel = (ttlTextView) view.findViewById(R.id.tvStrikeLabel);
        /** Value - 行权价 */
        mvStrikeValue = (ttlTextView) view.findViewById(R.id.txtStrike);
        // <-- 行权价
        // --> 订单类型
        mvOrderTypeLayout = (ttlLinearLayout) view
                .findViewById(R.id.llOrderType);
        /** Caption - 订单类型 */
        mvOrderTypeLabel = (ttlTextView) view
                .findViewById(R.id.tvOrderTypeLabel);
        /** Value - 订单类型 */
        mvOrderTypeValue = (ttlTextView) view
                .findViewById(R.id.txtOrderType);
        // <-- 订单类型

        // --> 委托价格
        mvOrderPriceLayout = (ttlLinearLayout) view.findViewById(R.id.llOrderPrice);
        /** Caption - 委托价格 */
        mvOrderPriceLabel = (ttlTextView)view.findViewById(R.id.tvOrderPriceLabel);
        /** Value - 委托价格 */
        mvOrderPriceValue = (ttlTextView)view.findViewById(R.id.txtOrderPrice);
        // <-- 委托价格

        // --> 委托数量
        mvOrderQtyLayout = (ttlLinearLayout) view.findViewById(R.id.llOrderQty);
        /** Caption - 委托数量 */
        mvOrderQtyLabel = (ttlTextView) view.findViewById(R.id.tvQtyLabel);
        /** Value - 委托数量 */
        mvOrderQtyValue = (ttlTextView) view.findViewById(R.id.txtQty);
        // <-- 委托数量

        // --> 有效期
        mvValidityLayout = (ttlLinearLayout) view.findViewById(R.id.llValidity);
        /** Caption - 有效期 */
        mvVolidityLabel = (ttlTextView) view.findViewById(R.id.tvValidityLabel);
        /** Value - 有效期 */
        mvVolidityValue = (ttlTextView) view.findViewById(R.id.txtValidity);
        // <-- 有效期

        //有效期类型（GTT、GTC）隐藏日期
        // --> 有效期日期(止期)
        mvGTDLayout = (ttlLinearLayout) view.findViewById(R.id.llGTD);
        /** Caption - 有效期日期 */
        mvGTDLabel = (ttlTextView) view.findViewById(R.id.tvGTDLabel);
        /** Value - 有效期目前 */
        mvGTDValue = (ttlTextView) view.findViewById(R.id.txtGTD);
        // <-- 有效期日期

        // --> 有效期时间
        gtdTimeLayout = (ttlLinearLayout) findViewById(R.id.layoutGTDTime);
        gtdTimeValue = (ttlTextView) findViewById(R.id.txtGTDTimeView);
        // <-- 有效期时间

        //-->T+1
        mvTolerLayout = (ttlLinearLayout) view.findViewById(R.id.llToler);
        // The tag carries the config key that updateTolerVisibility later reads back to decide
        // whether the T+1 row may be shown.
        mvTolerLayout.setTag(TmoNodeType.T1_VISIBILITY.getTagName());
        mvTolerLabel = (ttlTextView) view.findViewById(R.id.tvTolerLabel);
        mvTolerValue = (ttlTextView) view.findViewById(R.id.txtToler);
        // <-- T+1
        //权利金
        mvOrderPremiumLayout = (ttlLinearLayout)view.findViewById(R.id.llOrderPremium);
        mvOrderPremiumLabel = (ttlTextView)view.findViewById(R.id.tvOrderPremiumLabel);
        mvOrderPremiumValue = (ttlTextView)view.findViewById(R.id.txtOrderPremium);
        //高赛条悬浮条
        otherPriceLayout = (ttlLinearLayout) view.findViewById(R.id.llOtherPriceLayout);
        tvStopLossTriggerPriceLabel = (ttlTextView) view.findViewById(R.id.tvStopLossTriggerPriceLabel);
        txtStopLossTriggerPriceValue = (ttlTextView) view.findViewById(R.id.txtStopLossTriggerPrice);
        lowLimitPriceLayout = (ttlLinearLayout) view.findViewById(R.id.llLowLimitPriceLayout);
        tvLowestPriceLabel = (ttlTextView) view.findViewById(R.id.tvLowestPriceLabel);
        txtLowestPriceValue = (ttlTextView) view.findViewById(R.id.txtLowestPrice);

        //触发单UI
        stopTriggerLayout = (ttlLinearLayout) view.findViewById(R.id.llLayoutStopTrigger);
        triggerSideLabel = (ttlTextView) view.findViewById(R.id.tvTriggerSideLabel);
        triggerSideValue = (ttlTextView) view.findViewById(R.id.txtTriggerSideValue);

        triggerPriceLayout = (ttlLinearLayout) view.findViewById(R.id.llLayoutTriggerPrice);
        triggerPriceLabel = (ttlTextView) view.findViewById(R.id.tvTriggerPriceLabel);
        triggerPriceValue = (ttlTextView) view.findViewById(R.id.txtTriggerPriceValue);

        triggerTimeLayout = (ttlLinearLayout) view.findViewById(R.id.llLayoutTriggerTime);
        triggerTimeLabel = (ttlTextView) view.findViewById(R.id.tvTriggerTimeLabel);
        triggerTimeValue = (ttlTextView) view.findViewById(R.id.txtTriggerTimeValue);

        triggerStepLayout = (ttlLinearLayout) view.findViewById(R.id.llLayoutTriggerStep);
        triggerStepLabel = (ttlTextView) view.findViewById(R.id.tvTriggerStepLabel);
        triggerStepValue = (ttlTextView) view.findViewById(R.id.txtTriggerStepValue);

        triggerLPriceLayout = (ttlLinearLayout) view.findViewById(R.id.llLayoutTriggerLPrice);
        triggerLPriceLabel = (ttlTextView) view.findViewById(R.id.tvTriggerLPriceLabel);
        triggerLPriceValue = (ttlTextView) view.findViewById(R.id.txtTriggerLPriceValue);

        triggerSTolerLayout = (ttlLinearLayout) view.findViewById(R.id.llLayoutTriggerSToler);
        triggerSTolerLabel = (ttlTextView) view.findViewById(R.id.tvTriggerSTolerLabel);
        triggerSTolerValue = (ttlTextView) view.findViewById(R.id.txtTriggerSTolerValue);

        // The expiry row is forced visible for every command; makeDiffFUT has no rule that hides
        // it again.
        mvExpiryLayout.setVisibility(View.VISIBLE);

        // Only a plain ModifyOrder (not ModifyComfirmOrder) switches the captions to current-value
        // labels. changeLanguage is called right after each setLabelID so the new label text
        // appears at once.
        if (mvOrderInfoResp!=null && mvOrderInfoResp.getCommand() == TradeCommand.ModifyOrder) {
            mvOrderPriceLabel.setLabelID("label_order_price_current");
            mvOrderPriceLabel.changeLanguage();
            mvOrderQtyLabel.setLabelID("label_input_qty_current");
            mvOrderQtyLabel.changeLanguage();
            feeAndTaxesLayout = (ttlTransactionFeeAndTaxesLayout) findViewById(R.id.layoutFeeAndTaxes);
            feeAndTaxesLayout.setTransactionFeeAndTaxesLayoutPadding(0);
            feeAndTaxesLayout.setVisibility(View.VISIBLE);

            // Deferred with post so the adjustment runs after the fee layout has built its inner
            // container. The first child of the fee layout is taken as a horizontal row, and its
            // first two children get width 0 with weight 1 so they split the row evenly. With
            // fewer than two children nothing changes.
            feeAndTaxesLayout.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup feeAndTaxesLayoutContainer = (ViewGroup)feeAndTaxesLayout.getChildAt(0);
                    if (feeAndTaxesLayoutContainer != null && feeAndTaxesLayoutContainer.getChildCount() >= 2) {
                        // give the first two children equal width
                        feeAndTaxesLayoutContainer.getChildAt(0)
                                .setLayoutParams(new LinearLayout.LayoutParams(
                                        new LinearLayout.LayoutParams(0,
                                                LinearLayout.LayoutParams.WRAP_CONTENT, 1)));

                        feeAndTaxesLayoutContainer.getChildAt(1)
                                .setLayoutParams(new LinearLayout.LayoutParams(
                                        new LinearLayout.LayoutParams(0,
                                                LinearLayout.LayoutParams.WRAP_CONTENT, 1)));
                    }
                }
            });

            ttlLinearLayout totalAmtLayout = (ttlLinearLayout) findViewById(R.id.llTotalAmt);
            ttlTextView totalAmtLabel = (ttlTextView) findViewById(R.id.tvTotalAmtLabel);
            totalAmtLabel.setTextColorRscID("sys_label_text_font_color");
            totalAmtValue = (ttlTextView) findViewById(R.id.tvTotalAmt);
            totalAmtValue.setTextColorRscID("sys_value_text_font_color");
            // mvBoldFontEnable is inherited; when set, the total amount uses the Medium typeface.
            if (mvBoldFontEnable) {
                totalAmtValue.setTypefaceStyle("Medium");
            }

            totalAmtLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void initTheme(View layoutView) {
        ttlLinearLayout llRoot = (ttlLinearLayout) layoutView
                .findViewById(R.id.layoutRoot);
        // caption

        commodityLabel.setText(getLabelString("label_commodity"));
        mvExpiryLabel.setText(getLabelString("label_expiry_commodity"));
        mvCallPutLabel.setText(getLabelString("label_call_put"));
        mvStrikeLabel.setText(getLabelString("label_strike_option"));
        mvOrderTypeLabel.setText(getLabelString("label_order_category"));
        mvOrderPriceLabel
                .setText(getLabelString("label_order_price"));
        mvOrderQtyLabel.setText(getLabelString("label_input_qty"));
        mvVolidityLabel.setText(getLabelString("label_validity"));
        mvGTDLabel.setText(getLabelString("label_validity_date"));
        mvTolerLabel.setText(getLabelString("label_t_plus1"));

        // 高赛条悬浮条
        tvStopLossTriggerPriceLabel.setText(getLabelString("label_tigger_price"));
        tvLowestPriceLabel.setText(getLabelString("label_min_sell_price"));


        mvOrderPremiumLabel.setText(getLabelString("label_premium"));

        triggerSideLabel.setText(getLabelString("label_trigger_side"));

        triggerPriceLabel.setText(getLabelString("label_tigger_price"));

        triggerTimeLabel.setText(getLabelString("LabelTriggerTime"));

        triggerStepLabel.setText(getLabelString("LabelStepPrice"));

        triggerLPriceLabel.setText(getLabelString("LabelLPrice"));

        triggerSTolerLabel.setText(getLabelString("LabelSToler"));


        // --- > Font
        // caption
        marketLabel.setTextColorRscID("sys_label_text_font_color");
        symbolLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        commodityLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        mvExpiryLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        mvCallPutLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        mvOpenCloseLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        mvStrikeLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        mvOrderTypeLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        mvOrderPriceLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        mvOrderQtyLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        mvVolidityLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        mvGTDLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        mvTolerLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        // value
        marketValue.setTextColorRscID("sys_value_text_font_color");
        symbolValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        commodityValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        mvExpiryValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        mvCallPutValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        mvOpenCloseValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        mvStrikeValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        mvOrderTypeValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        mvOrderPriceValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        mvOrderQtyValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        mvVolidityValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        mvGTDValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        mvTolerValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        //权利金
        mvOrderPremiumLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        mvOrderPremiumValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        // The GTD time caption is not kept as a field; it is looked up here only to colour it.
        ttlTextView txtGTDTimeLabel = (ttlTextView) findViewById(R.id.txtGTDTimeLabel);
        txtGTDTimeLabel.setTextColorRscID("sys_label_text_font_color");
        gtdTimeValue.setTextColorRscID("sys_value_text_font_color");

        //高赛条悬浮条
        tvStopLossTriggerPriceLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        txtStopLossTriggerPriceValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        tvLowestPriceLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        txtLowestPriceValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        triggerSideLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));

        triggerSideValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));


        //触发单UI
        triggerPriceLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));

        triggerPriceValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        triggerTimeLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));

        triggerTimeValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        triggerStepLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));

        triggerStepValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        triggerLPriceLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));

        triggerLPriceValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        triggerSTolerLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));

        triggerSTolerValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));


        // <--- Font


        llRoot.changeLanguage();
        llRoot.onThemeChanged();
    }



    @Override
    protected void onClickEvent(View v) {
    }

    @Override
    protected void setOrderInfo(OrderInfoResp pOrderInfoResp) {
        if (pOrderInfoResp != null) {

            MarketID marketID = pOrderInfoResp.getMarketID();
            String symbolCode = mvOrderInfoResp.getSymbolCode();

            // 价格
            mvPriceFormat = FormatManager.PriceQtyFormatter
                    .getPriceFormat(pOrderInfoResp.getPriceDecimal());
            // A non-empty price denominator overrides the response's price decimals with the tick
            // decimal places from RuntimeData for this account category. mvPriceFormat then drives
            // every price formatted below, including strike, premium and trigger prices.
            if(!Utils.isNullOrEmpty(mvOrderInfoResp.getPriceDenominator())){
                final int decimals = RuntimeData.getInstance().getTickDecimalPlace(mvAccountCategory, mvOrderInfoResp.getPriceDenominator());
                mvPriceFormat = FormatManager.PriceQtyFormatter.
                        getPriceFormat(decimals);
            }
            // 数量
            String qtyFormat = FormatManager.PriceQtyFormatter
                    .getDecimalFormat(pOrderInfoResp.getQtyDecimal());
            String qtyUnit = getQtyUnitStr(marketID);
            // --> 订单类型
            OrderType orderType = pOrderInfoResp.getOrderType();
            BigDecimal newPriceValue = pOrderInfoResp.getPrice();
            BigDecimal newQtyValue = pOrderInfoResp.getQty();
            // DETAIL view only: the direction row is revealed, its text comes from the side and
            // market, and its colour is the buy or sell colour that the preferences assign to the
            // side.
            if (mvOrderInfoResp.getCommand() == TradeCommand.DETAIL) {
                ttlLinearLayout LayoutDirection =  (ttlLinearLayout)findViewById(R.id.LayoutDirection);
                ttlTextView tvDirectionLabel = (ttlTextView) findViewById(R.id.tvDirectionLabel);
                tvDirectionLabel.setTextColorRscID("sys_label_text_font_color");
                TextView tvDirection = (ttlTextView) findViewById(R.id.tvDirection);
                LayoutDirection.setVisibility(View.VISIBLE);
                LayoutDirection.changeLanguage();
                LayoutDirection.onThemeChanged();
                Side side = mvOrderInfoResp.getSide();
                tvDirection.setText(OrderUnitUtil.getDirectSideStr(side, marketID));
                tvDirection.setTextColor(SkinEngineManager.getInstance().getColorByRscId(WinvestPreferenceManager.getInstance().getBuySellFontColorBySide(side)));
            }
            // For a modify confirmation the new price and quantity replace the current ones. Every
            // other command shows getPrice and getQty.
            if (mvOrderInfoResp.getCommand() == TradeCommand.ModifyComfirmOrder) {
                newPriceValue = pOrderInfoResp.getNewPriceBigDecimal();
                newQtyValue = pOrderInfoResp.getNewQtyBigDecimal();
            }


            // 市场
            String Market = MarketIDExchange.getMarketExchangeBy(marketID);
            // The check treats a result equal to the key itself as an absent template. When the
            // template exists and the series is OOF, WOOF or OOP, the exchange name is passed
            // through it as the format argument. Otherwise the plain exchange name is shown.
            String stockOptionMapping = getLabelString("template_stock_options_mapping");
            if (!Utils.isNullOrEmpty(stockOptionMapping) && !"template_stock_options_mapping".equals(stockOptionMapping)) {
                // 判断当前的  OOP 和 OOF
                SeriesType seriesType = AppUtils.checkSeriesType(marketID, symbolCode);
                if (SeriesType.OOF == seriesType || SeriesType.WOOF == seriesType || SeriesType.OOP == seriesType) {
                    Market = String.format(stockOptionMapping, MarketIDExchange.getMarketExchangeBy(marketID));
                }
            }

            marketValue.setText(Market);

            // 产品
            String symbolName = mvOrderInfoResp.getSymbolName();
            symbolValue.setText(AppUtils.formatSymbolCode(marketID, symbolCode, true));
            if (Utils.isNullOrEmpty(symbolName)) {
                // When the response has no symbol name, the instrument name in the user's
                // preferred language is used; the result goes to the commodity row, while the
                // symbol row shows the formatted code.
                symbolName = mvOrderInfoResp.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage());
            }

            // 商品
            commodityValue.setText(symbolName);

            // 行权期
            String contractMonth = mvOrderInfoResp.getContractMonth();
            mvExpiryValue.setText(Utils.trim(contractMonth));

            // Call/Put
            StrikeType strikeType = AppUtils.checkCallPut(marketID, mvOrderInfoResp.getSymbolCode());
            // Any strike type other than Put, including null, is shown as Call.
            String callPutDesc = StrikeType.Put == strikeType ? getLabelString("label_put") : getLabelString("label_call");
            mvCallPutValue.setText(callPutDesc);

            // Hidden first so the row appears only when the response carries a position, whose
            // label ID gives the open/close text.
            mvOpenCloseLayout.setVisibility(View.GONE);
            //开平仓
            if (mvOrderInfoResp.getPosition() != null) {
                mvOpenCloseLayout.setVisibility(View.VISIBLE);
                String labelId = getLabelString(mvOrderInfoResp.getPosition().getLabelID());
                mvOpenCloseValue.setText(labelId);
            }

            // 行权价
            String strikeValue = mvOrderInfoResp.getStrike();
            if (Utils.isNullOrEmpty(strikeValue)) {
                // An empty strike falls back to one derived from the market and the series code.
                strikeValue = AppUtils.getStrikeBySeriesID(marketID, mvOrderInfoResp.getSymbolCode());
            }
            mvStrikeValue.setText(FormatManager.PriceQtyFormatter.formatPrice(strikeValue, mvPriceFormat));

            // 有效期 GTC/GTT/GTM
            String validityType = getValidityTypeValue(mvOrderInfoResp.getValidity());
            mvVolidityValue.setText(validityType);

            handleValidityDate();

            // Only DATE validity shows the date and time rows. The time is parsed from
            // getValiditytime and shown as HH:mm:ss, unless the config turns GTD time display off,
            // in which case only the time row is hidden again.
            if (mvOrderInfoResp.getValidity() == ValidityType.DATE) {
                mvGTDLayout.setVisibility(View.VISIBLE);
                gtdTimeLayout.setVisibility(View.VISIBLE);
                Date date = DateUtility.strToDate(mvOrderInfoResp.getValiditytime());
                gtdTimeValue.setText(FormatManager.DateFormatter.DateToStringFormat(date, "HH:mm:ss"));
                //配置的时候需要做一下处理    即如果不需要显示有效时间 就隐藏有效时间的行
                if (!WinvestConfig.getInstance().isSupportGTDValidityTime()) {
                    gtdTimeLayout.setVisibility(View.GONE);
                }
            } else {
                mvGTDLayout.setVisibility(View.GONE);
                gtdTimeLayout.setVisibility(View.GONE);
            }

            //T+1:yes/no
            mvTolerValue.setText(mvOrderInfoResp.isTPlus1() ? LanguageManager.getInstance().getLabel("label_yes") : LanguageManager.getInstance().getLabel("label_no"));

            // 订单价格
            mvOrderPriceLayout.setVisibility(OrderType.STOP_ORDER == orderType ? View.GONE : View.VISIBLE);
            // Auction, market and stop orders have no limit price to show, so the row is hidden
            // and its value is set to "-". Other types show currency plus the fractional price
            // formatted with mvPriceFormat.
            if (OrderType.AUCTION_ORDER == orderType || OrderType.MARKET_ORDER == orderType || OrderType.STOP_ORDER == orderType) {
                mvOrderPriceLayout.setVisibility(View.GONE);

                mvOrderPriceValue.setText("-");
            } else {


                String currencyId = MarketIDExchange.getCurrencyBy(pOrderInfoResp.getCurrencyID());
                mvOrderPriceValue.setText(currencyId + " " + FormatManager.PriceQtyFormatter.formatPrice(
                        getFractionalPrice(newPriceValue, mvOrderInfoResp.getPriceDenominator()), mvPriceFormat));
            }

            //权利金
            if(mvOrderInfoResp.getPremium() != null) {
                // The premium value is left untouched when the response has none; its row
                // visibility is decided later in makeDiffFUT.
                mvOrderPremiumValue.setText(FormatManager.PriceQtyFormatter.formatPrice(mvOrderInfoResp.getPremium(), mvPriceFormat));
            }
            if (orderType != null) {
                // The config entry for this order type supplies the exchange-specific code: OValue
                // by default, UsValue for USEX, HkValue for HKEX. That code is written back into
                // the response, so the caller's OrderInfoResp is changed. A type with no config
                // entry leaves both the response and the order type row as they were.
                OrderTypeInfo orderTypeInfo = WinvestConfig.getInstance().getOrderTypeInfo(orderType.identifier());
                if (orderTypeInfo != null) {
                    String ovalue = orderTypeInfo.getOValue();
                    if (MarketID.USEX.equals(marketID)) {
                        ovalue = orderTypeInfo.getUsValue();
                    } else if (MarketID.HKEX.equals(marketID)) {
                        ovalue = orderTypeInfo.getHkValue();
                    }

                    // 获取交易所的的标识符
                    pOrderInfoResp.setOrderType(ovalue);
                    // 获取订单的类型
                    mvOrderTypeValue.setText(getLabelString(orderTypeInfo.getLabelID(marketID)));
                }
            }

            // 委托数量
            mvOrderQtyValue.setText(String.format("%s %s", FormatManager.PriceQtyFormatter.formatQty(newQtyValue, qtyFormat), qtyUnit));

            // Orders other than OCO and STOP show the trigger section when flagged as stop orders
            // or typed TRIGGER_ORDER. For stop-flagged orders the order type text is replaced by
            // the TRIGGER_ORDER label. toStopTriggerViews, called afterwards, keeps the section
            // visible only when isStopOrder is true.
            if (!((OrderType.OCO_ORDER == orderType)
                    || (OrderType.STOP_ORDER == orderType))) {
                if (pOrderInfoResp.isStopOrder() || OrderType.TRIGGER_ORDER == orderType) {
                    stopTriggerLayout.setVisibility(View.VISIBLE);

                    String currencyId2 = MarketIDExchange.getCurrencyBy(mvOrderInfoResp.getCurrencyID());
                    String tiggerPriceValue = currencyId2 + " " + FormatManager.PriceQtyFormatter.formatPrice(mvOrderInfoResp.getStopPrice(), mvPriceFormat);
                    triggerPriceValue.setText(tiggerPriceValue);

                    //从配置文件获取 LabelID
                    triggerSideValue.setText(getLabelString(mvOrderInfoResp.getStopOrderLabelID()));

                    if (pOrderInfoResp.isStopOrder()) {
                        OrderTypeInfo orderTypeInfo = WinvestConfig.getInstance().getOrderTypeInfo(OrderType.TRIGGER_ORDER.identifier());
                        mvOrderTypeValue.setText(getLabelString(orderTypeInfo.getLabelID(marketID)));
                    }
                }
            } else {
                // OCO and STOP orders use the stop-loss and lowest-price rows instead of the
                // trigger section. Both show the stop price as the trigger.
                otherPriceLayout.setVisibility(View.VISIBLE);

                lowLimitPriceLayout.setVisibility(View.VISIBLE);

                String currencyId3 = MarketIDExchange.getCurrencyBy(mvOrderInfoResp.getCurrencyID());
                String stopPrice = currencyId3 + " " + FormatManager.PriceQtyFormatter.formatPrice(mvOrderInfoResp.getStopPrice(), mvPriceFormat);
                txtStopLossTriggerPriceValue.setText(stopPrice);



                // For OCO the main price caption becomes the limit-price label and the lowest row
                // shows getLowestLimitPrice. For STOP the lowest row shows getPrice, the original
                // price even during a modify confirmation.
                if (OrderType.OCO_ORDER == orderType) {
                    //desc:Limit Price
                    String limitPriceLabel = getLabelString("label_limit_price");
                    mvOrderPriceLabel.setText(limitPriceLabel);
                    //desc:Lowest Price
                    String currencyId4 = MarketIDExchange.getCurrencyBy(mvOrderInfoResp.getCurrencyID());
                    String lowestPrice = currencyId4 + " " + FormatManager.PriceQtyFormatter.formatPrice(mvOrderInfoResp.getLowestLimitPrice(), mvPriceFormat);
                    txtLowestPriceValue.setText(lowestPrice);

                } else if (OrderType.STOP_ORDER == orderType) {
                    String currencyId4 = MarketIDExchange.getCurrencyBy(mvOrderInfoResp.getCurrencyID());
                    String orderPrice = currencyId4 + " " + FormatManager.PriceQtyFormatter.formatPrice(mvOrderInfoResp.getPrice(), mvPriceFormat);
                    txtLowestPriceValue.setText(orderPrice);
                }
            }

            //触发单UI
            triggerPriceValue.setText(MarketIDExchange.getCurrencyBy(mvOrderInfoResp.getCurrencyID()) + " " + FormatManager.PriceQtyFormatter.formatPrice(mvOrderInfoResp.getStopPrice(), mvPriceFormat));

            triggerStepValue.setText(MarketIDExchange.getCurrencyBy(mvOrderInfoResp.getCurrencyID()) + " " + FormatManager.PriceQtyFormatter.formatPrice(mvOrderInfoResp.getStopPriceStep(), mvPriceFormat));

            triggerTimeValue.setText(mvOrderInfoResp.getStopTime());

            triggerLPriceValue.setText(MarketIDExchange.getCurrencyBy(mvOrderInfoResp.getCurrencyID()) + " " + FormatManager.PriceQtyFormatter.formatPrice(mvOrderInfoResp.getStopLPrice(), mvPriceFormat));

            triggerSTolerValue.setText(MarketIDExchange.getCurrencyBy(mvOrderInfoResp.getCurrencyID()) + " " + FormatManager.PriceQtyFormatter.formatPrice(mvOrderInfoResp.getStopSToler(), mvPriceFormat));


        }

        // These passes run last and in this order, so the config rule for T+1, the trigger-row
        // table and the series rules in makeDiffFUT each override any visibility set above.
        updateTolerVisibility();

        toStopTriggerViews();

        // 控件显示控制
        makeDiffFUT();

    }


    protected void toStopTriggerViews() {
        // Chooses trigger child rows by trigger side: Time shows only the time; Stop, Down and Up
        // show only the price; TUp and TDown add the step; OCO adds the tolerance; BullBear adds
        // the limit price and tolerance. The side row sits directly in the section, so it is shown
        // whenever the section is. Any other side leaves the child rows as they were. Non-stop
        // orders hide the whole section.
        if (mvOrderInfoResp != null && mvOrderInfoResp.isStopOrder()) {
            stopTriggerLayout.setVisibility(View.VISIBLE);
            TriggerSide stopOrderType = mvOrderInfoResp.getStopOrderType();

            if (TriggerSide.Time == stopOrderType) {
                triggerTimeLayout.setVisibility(View.VISIBLE);

                triggerPriceLayout.setVisibility(View.GONE);

                triggerLPriceLayout.setVisibility(View.GONE);

                triggerStepLayout.setVisibility(View.GONE);

                triggerSTolerLayout.setVisibility(View.GONE);

            } else if (TriggerSide.Stop == stopOrderType || TriggerSide.Down == stopOrderType || TriggerSide.Up == stopOrderType) {

                triggerTimeLayout.setVisibility(View.GONE);

                triggerPriceLayout.setVisibility(View.VISIBLE);

                triggerLPriceLayout.setVisibility(View.GONE);

                triggerStepLayout.setVisibility(View.GONE);

                triggerSTolerLayout.setVisibility(View.GONE);
            } else if (TriggerSide.TUp == stopOrderType || TriggerSide.TDown == stopOrderType) {
                triggerTimeLayout.setVisibility(View.GONE);

                triggerPriceLayout.setVisibility(View.VISIBLE);

                triggerLPriceLayout.setVisibility(View.GONE);

                triggerStepLayout.setVisibility(View.VISIBLE);

                triggerSTolerLayout.setVisibility(View.GONE);
            } else if (TriggerSide.OCO == stopOrderType) {

                triggerTimeLayout.setVisibility(View.GONE);

                triggerPriceLayout.setVisibility(View.VISIBLE);

                triggerLPriceLayout.setVisibility(View.GONE);

                triggerStepLayout.setVisibility(View.GONE);

                triggerSTolerLayout.setVisibility(View.VISIBLE);
            } else if (TriggerSide.BullBear == stopOrderType) {

                triggerTimeLayout.setVisibility(View.GONE);

                triggerPriceLayout.setVisibility(View.VISIBLE);

                triggerLPriceLayout.setVisibility(View.VISIBLE);

                triggerStepLayout.setVisibility(View.GONE);

                triggerSTolerLayout.setVisibility(View.VISIBLE);
            }
        } else {
            stopTriggerLayout.setVisibility(View.GONE);
        }
    }


    private void updateTolerVisibility() {
        // The tag written in findViewById serves as the visibility key. This method only ever
        // hides the row, so a config that rejects the key for the current account category always
        // wins.
        final String visibility = (String) mvTolerLayout.getTag();

        if (!WinvestConfig.getInstance().checkInputOrderOptionVisibleBy(mvAccountCategory, visibility)) {
            mvTolerLayout.setVisibility(View.GONE);
        }

    }




    @Override
    public void setGtdLabelView(String label) {
        mvGTDLabel.setText(label);
    }

    @Override
    public void setGtdViewValue(String value) {
        mvGTDValue.setText(value);
    }

    @Override
    public void setPreminum(String preminum) {
        // Formats with mvPriceFormat, so the premium gets the same decimals as prices only when
        // this runs after setOrderInfo has chosen the format.
        mvOrderPremiumValue.setText(FormatManager.PriceQtyFormatter.formatPrice(preminum, mvPriceFormat));
    }


    protected void makeDiffFUT(){

        if (this.mvOrderInfoResp == null) {
            return;
        }

        TradeCommand command = this.mvOrderInfoResp.getCommand();
        SeriesType inputSeries = AppUtils.checkSeriesType(this.mvOrderInfoResp.getMarketID(), this.mvOrderInfoResp.getSymbolCode());

        Loge("For FUT command = " + command);
        if (inputSeries == SeriesType.OOP) {
            Loge("For Stock OOP");

            if (command == TradeCommand.EnterOrder || command == TradeCommand.EnterComfirmOrder) {
                Loge(" -> To Enter Order");
                Loge(" -> do nothing");
                mvOrderPremiumLayout.setVisibility(View.VISIBLE);
            } else if (command == TradeCommand.ModifyOrder
                    || command == TradeCommand.ModifyComfirmOrder
                    || command == TradeCommand.SwitchInactive) {
                Loge(" -> To [Modify Order] Or [Switch Inactive Order]");

            } else if (command == TradeCommand.CancelOrder
                    || command == TradeCommand.CancelComfirmOrder) {
                Loge(" -> To Cancel Order");
            } else if (command == TradeCommand.DETAIL){
                Loge(" -> To Details Order");

                mvOrderPremiumLayout.setVisibility(View.VISIBLE);
            }

        } else if (inputSeries == SeriesType.OOF) {
            Loge("For FUT Options");
            mvCallPutLayout.setVisibility(View.VISIBLE);
            mvStrikeLayout.setVisibility(View.VISIBLE);


            if (command == TradeCommand.EnterOrder || command == TradeCommand.EnterComfirmOrder) {
                Loge(" -> To Enter Order");
                Loge(" -> do nothing");
            } else if (command == TradeCommand.ModifyOrder
                    || command == TradeCommand.ModifyComfirmOrder
                    || command == TradeCommand.SwitchInactive) {
                Loge(" -> To [Modify Order] Or [Switch Inactive Order]");
                mvMarketLayout.setVisibility(View.GONE);

                stopTriggerLayout.setVisibility(View.GONE);

                mvOrderPriceLayout.setVisibility(View.GONE);
                mvOrderQtyLayout.setVisibility(View.GONE);
                Loge(" -> hide market/orderPrice/orderQty/Trigger");
            } else if (command == TradeCommand.CancelOrder
                    || command == TradeCommand.CancelComfirmOrder) {
                Loge(" -> To Cancel Order");
                // 产品/行权价 字体变大;
                symbolValue.setFontResizeable(true);
                mvStrikeValue.setFontResizeable(true);

                mvMarketLayout.setVisibility(View.VISIBLE);

                stopTriggerLayout.setVisibility(View.GONE);

                mvOrderPriceLayout.setVisibility(View.GONE);
                mvOrderQtyLayout.setVisibility(View.GONE);
                Loge(" -> hide Market/Symbol/Strike/orderPrice/orderQty/Trigger");

            } else if(command == TradeCommand.DETAIL){
                Loge(" -> To Details Order");
                mvSymbolLayout.setVisibility(View.GONE);
            }

        } else if (inputSeries == SeriesType.FUT) {
            Loge("For FUT Futures");
            mvCallPutLayout.setVisibility(View.GONE);
            mvStrikeLayout.setVisibility(View.GONE);

            // Entry for futures repeats the strike and call/put hiding already done above, so
            // entry shows all other rows as setOrderInfo left them.
            if (command == TradeCommand.EnterOrder || command == TradeCommand.EnterComfirmOrder) {
                Loge(" -> To Enter Order");
                mvCallPutLayout.setVisibility(View.GONE);
                mvStrikeLayout.setVisibility(View.GONE);
                Loge(" -> hide Strike/CallPut");
            } else if (command == TradeCommand.ModifyOrder
                    || command == TradeCommand.ModifyComfirmOrder
                    || command == TradeCommand.SwitchInactive) {
                Loge(" -> To [Modify Order] Or [Switch Inactive Order]");
                //隐藏 Strike / CallPut
                mvCallPutLayout.setVisibility(View.GONE);
                mvStrikeLayout.setVisibility(View.GONE);
                stopTriggerLayout.setVisibility(View.GONE);

                mvOrderPriceLayout.setVisibility(View.GONE);
                mvOrderQtyLayout.setVisibility(View.GONE);
                Loge(" -> hide Strike/CallPut/orderPrice/orderQty/Trigger");
            } else if (command == TradeCommand.CancelOrder
                    || command == TradeCommand.CancelComfirmOrder) {
                Loge(" -> To Cancel Order");
                // 产品/行权价 字体变大;
                symbolValue.setFontResizeable(true);
                mvStrikeValue.setFontResizeable(true);

                mvMarketLayout.setVisibility(View.VISIBLE);

                stopTriggerLayout.setVisibility(View.GONE);

                mvOrderPriceLayout.setVisibility(View.GONE);
                mvOrderQtyLayout.setVisibility(View.GONE);
                Loge(" -> hide Market/Symbol/Strike/orderPrice/orderQty/Trigger");
            } else if(command == TradeCommand.DETAIL){
                Loge(" -> To Details Order");
                mvSymbolLayout.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Sets the fees amount.
     *
     * @param currencyId
     *            the currency id
     * @param totalAmt
     *            the total amt
     * @param feesAmt
     *            the fees amt
     */
    @Override
    public void setFeesAmount(String currencyId, BigDecimal totalAmt, BigDecimal feesAmt) {

        // Returns only when neither fee view was bound, as happens for every command other than
        // ModifyOrder.
        if (feeAndTaxesLayout == null && totalAmtValue == null) {
            return;
        }


        // 修改的交易金额，需要进行计算
        final BigDecimal orderPrice = mvOrderInfoResp.getNewPriceBigDecimal();
        final BigDecimal orderQty = mvOrderInfoResp.getNewQtyBigDecimal();
        BigDecimal resultTotalAmt = totalAmt; // default original
        // Only a non-null new price that is not equal to ZERO recomputes the total. Otherwise the
        // passed totalAmt is shown. The comparison ignores scale, so a zero of any scale keeps
        // the original.
        if (orderPrice != null && orderPrice.compareTo(BigDecimal.ZERO) != 0) {

            final BigDecimal price = Utils.parseBigDecimal(orderPrice);
            final BigDecimal qty = orderQty;
            BigDecimal orderAmt = price.multiply(qty);

            if (mvAccountCategory == AccountCategory.SecuritiesOptions) {
                //期权需要在这，期货有合约大小lot size
                BigDecimal lotSize = Utils.parseBigDecimal(mvOrderInfoResp.getUnderlyingLotSize());
                orderAmt = orderAmt.multiply(lotSize);
            }

            resultTotalAmt = orderAmt.add(feesAmt);
            if (mvOrderInfoResp.getSide() == Side.SELL) {
                //卖的时候做减法
                resultTotalAmt = orderAmt.subtract(feesAmt);
            }

        }


        //这里交易金额的值用的是修改后的总金额
        String amountFormat = (String) WinvestConfig.getInstance().getCompanyProperty("AmountFormat");
        String totalAmountStr = MarketIDExchange.getCurrencyBy(currencyId) + " " + FormatManager.PriceQtyFormatter.formatPrice(resultTotalAmt, amountFormat);
        totalAmtValue.setText(totalAmountStr);

        feeAndTaxesLayout.setTotalFee(MarketIDExchange.getCurrencyBy(currencyId) + " " + FormatManager.PriceQtyFormatter.formatPrice(feesAmt, amountFormat));
    }
}
