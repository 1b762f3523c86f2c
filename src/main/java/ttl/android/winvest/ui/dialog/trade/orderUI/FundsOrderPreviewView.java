/*
 * Fills a preview panel for a fund order from an OrderInfoResp. setOrderInfo writes market,
 * symbol, side, currency, amount, fee and input time into label/value rows, then makeDiffUI hides
 * rows according to the order's TradeCommand. The buy side shows a subscription amount with its
 * currency, while any other side shows redeemed units and hides the currency row. findViewById
 * binds the row views and must run before initTheme, which colors them from the skin and then
 * reapplies language and theme. setFeesAmount lets the preview dialog replace the fee text later.
 */
package ttl.android.winvest.ui.dialog.trade.orderUI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.enums.TradeCommand;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.ui.dialog.trade.AbsOrderPreviewDialog;
import ttl.android.winvest.ui.order.OrderUnitUtil;

/**
 * Row fields come in layout/label/value triples bound by findViewById; the layout of each triple
 * is what shows or hides the whole row.
 */
public class FundsOrderPreviewView extends AbsOrderPreviewView<OrderInfoResp> implements AbsOrderPreviewDialog.OnPreviewListener {

    /**
     * Fee value text, written by setOrderInfo and again by the setFeesAmount callback, always as
     * currency text, a space and the fee in the inherited amount format.
     */
    private ttlTextView scriptionFeeValue;

    private ttlLinearLayout orderTimeLayout;
    private ttlTextView orderTimeLabel;
    private ttlTextView orderTimeValue;

    /**
     * The expected-unit and expected-return rows are only themed and hidden in this class;
     * makeDiffUI sets both to GONE at the start of every call.
     */
    private ttlLinearLayout expectedUnitLayout;
    private ttlTextView expectedUnitLabel;
    private ttlTextView expectedUnitValue;

    private ttlLinearLayout expectedReturnLayout;
    private ttlTextView expectedReturnLabel;
    private ttlTextView expectedReturnValue;

    private ttlLinearLayout marketLabelLayout;
    private ttlTextView marketLabel;
    private ttlTextView marketValue;

    private ttlLinearLayout symbolLayout;
    private ttlTextView nameIdLabel;
    private ttlTextView symbolValue;

    private ttlLinearLayout symbolNameLayout;
    private ttlTextView symbolNameLabel;
    private ttlTextView symbolNameValue;

    private ttlLinearLayout directionLayout;
    private ttlTextView directionLabel;
    private ttlTextView directionValue;

    private ttlLinearLayout currencyLayout;
    private ttlTextView currencyLabel;
    private ttlTextView currencyValue;

    private ttlLinearLayout amountLayout;
    private ttlTextView amountLabel;
    private ttlTextView amountValue;

    private ttlLinearLayout scriptionFeeLayout;
    private ttlTextView scriptionFeeLabel;

    /**
     * A null argument skips all text setting but still reaches makeDiffUI, which returns early
     * when the inherited mvOrderInfoResp is null.
     */
    @Override
    protected void setOrderInfo(OrderInfoResp orderInfoResp) {
        if (orderInfoResp != null) {

            MarketID marketId  = orderInfoResp.getMarketID();

            // Price and quantity formats are rebuilt for each order from its own decimal counts,
            // so amounts use that order's precision, while the fee uses the inherited
            // mvAmountFormat.
            mvPriceFormat = FormatManager.PriceQtyFormatter.getPriceFormat(orderInfoResp.getPriceDecimal());
            mvQtyFormat = FormatManager.PriceQtyFormatter.getDecimalFormat(orderInfoResp.getQtyDecimal());
            getQtyUnitStr(marketId);

            // Order Type
            orderInfoResp.getOrderType();
            // Limit Price
            BigDecimal limitPrice = orderInfoResp.getPrice();

            // Market
            String marketExchange = MarketIDExchange.getMarketExchangeBy(marketId);
            marketValue.setText(marketExchange);
            // Symbol code and name
            String symbolName2 = mvOrderInfoResp.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage());

            // An empty or null localized name falls back to getSymbolName(). Both the name and the
            // code are read from the inherited mvOrderInfoResp, so that field must be non-null
            // whenever the argument is.
            symbolName2 = Utils.isNullOrEmpty(symbolName2) ? mvOrderInfoResp.getSymbolName() : symbolName2;

            String symbolCode = mvOrderInfoResp.getSymbolCode();

            symbolValue.setText(symbolCode);
            symbolNameValue.setText(symbolName2);

            // Direction
            Side side = orderInfoResp.getSide();
            // The side text depends on the market as well as the side, so the same side may read
            // differently on different markets.
            String sideStrFromMarketID = OrderUnitUtil.getDirectSideStr(side, orderInfoResp.getMarketID());

            // This side-based color replaces the generic value color that initTheme gives
            // directionValue, if initTheme ran earlier.
            directionValue.setTextColor(WinvestPreferenceManager.getInstance().getBuySellFontColorBySideColor(side));

            directionValue.setText(sideStrFromMarketID);

            String currencyID = orderInfoResp.getCurrencyID();
            // Currency
            currencyValue.setText(MarketIDExchange.getCurrencyBy(currencyID));

            BigDecimal feeAmount  = orderInfoResp.getFeeAmt();
            BigDecimal totalAmount = orderInfoResp.getNetAmt();

            // Only BUY takes the subscription path; SELL and any other side, including null, take
            // the redemption path. For example, a BUY shows currency text, a space and getPrice()
            // in the price format, while a redemption of 250 units shows the fund-unit label, a
            // space and 250 in the quantity format.
            if (side == Side.BUY) {
                currencyLayout.setVisibility(View.VISIBLE);
                amountLabel.setText(getLabelString("label_order_fund_subscription_amount"));
                amountValue.setText(
                        MarketIDExchange.getCurrencyBy(currencyID)  + " " +
                                FormatManager.PriceQtyFormatter.formatPrice(limitPrice, mvPriceFormat)
                );

                scriptionFeeLabel.setText(getLabelString("label_order_fund_subscription_fee"));
            } else {
                // The currency row is hidden for redemptions; makeDiffUI, which runs afterwards,
                // can hide more rows but never shows this one again.
                currencyLayout.setVisibility(View.GONE);
                amountLabel.setText(getLabelString("label_order_fund_redemption_unit"));
                amountValue.setText(
                        getLabelString("label_fund_unit") + " " +
                                FormatManager.PriceQtyFormatter.formatPrice(orderInfoResp.getQty(), mvQtyFormat)
                );

                scriptionFeeLabel.setText(getLabelString("label_order_fund_redemption_fee"));
            }

            // scriptionFeeLayout
            scriptionFeeValue.setText(MarketIDExchange.getCurrencyBy(currencyID)  + " " + FormatManager.PriceQtyFormatter.formatPrice(feeAmount , mvAmountFormat));

            // Proceeds
            BigDecimal amount = BigDecimal.ZERO;
            if (totalAmount != null) {
                if (feeAmount != null) {
                    amount = totalAmount.subtract(feeAmount);
                    if (orderInfoResp.getSide() == Side.SELL) {
                        amount = totalAmount.add(feeAmount);
                    }
                }
            }

            // The input time is rendered with a fixed 24-hour year-month-day pattern that does not
            // follow the device locale.
            orderTimeValue.setText(
                    FormatManager.DateFormatter.DateToStringFormat(orderInfoResp.getInputDateTime(),
                    "yyyy-MM-dd HH:mm:ss"));
        }

        // Runs after the text is filled, so command-based hiding wins over the visibility set
        // above. For example, a BUY under CancelOrder first shows the currency row in the BUY
        // branch, then has it hidden here.
        makeDiffUI();
    }

    /**
     * Constructor used when the view is inflated from XML with attributes.
     */
    public FundsOrderPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Binds each row by resource id through the view's own findViewById(int), not through
     * mainView. Every field used by setOrderInfo, initTheme and makeDiffUI is null until this
     * runs.
     */
    @Override
    protected void findViewById(View mainView) {
        marketLabelLayout  = (ttlLinearLayout) findViewById(R.id.llMarketLabel);
        marketLabel = (ttlTextView) findViewById(R.id.txtMarketLabel);
        marketValue = (ttlTextView) findViewById(R.id.txtMarketValue);

        symbolLayout = (ttlLinearLayout) findViewById(R.id.llSymbol);
        nameIdLabel = (ttlTextView) findViewById(R.id.tv_nameID);
        symbolValue = (ttlTextView) findViewById(R.id.txtSymbol);

        symbolNameLayout = (ttlLinearLayout) findViewById(R.id.llSymboleName);
        symbolNameLabel = (ttlTextView) findViewById(R.id.tvSymboleName);
        symbolNameValue = (ttlTextView) findViewById(R.id.txtSymboleName);

        directionLayout = (ttlLinearLayout) findViewById(R.id.llDirection);
        directionLabel = (ttlTextView) findViewById(R.id.tvDirection);
        directionValue = (ttlTextView) findViewById(R.id.txtDirection);

        currencyLayout = (ttlLinearLayout) findViewById(R.id.llCurrency);
        currencyLabel = (ttlTextView) findViewById(R.id.tvCurrency);
        currencyValue = (ttlTextView) findViewById(R.id.txtCurrency);

        amountLayout = (ttlLinearLayout) findViewById(R.id.llAmount);
        amountLabel = (ttlTextView) findViewById(R.id.tvAmount);
        amountValue = (ttlTextView) findViewById(R.id.txtAmount);

        scriptionFeeLayout = (ttlLinearLayout) findViewById(R.id.llScriptionFee);
        scriptionFeeLabel = (ttlTextView) findViewById(R.id.tvScriptionFee);
        scriptionFeeValue = (ttlTextView) findViewById(R.id.txtScriptionFee);

        orderTimeLayout = (ttlLinearLayout) findViewById(R.id.llOrderTime);
        orderTimeLabel = (ttlTextView) findViewById(R.id.tvOrderTime);
        orderTimeValue = (ttlTextView) findViewById(R.id.txtOrderTime);

        expectedUnitLayout = (ttlLinearLayout) findViewById(R.id.llExpectedUnitConfirmed);
        expectedUnitLabel = (ttlTextView) findViewById(R.id.tvExpectedUnitConfirmed);
        expectedUnitValue = (ttlTextView) findViewById(R.id.txtExpectedUnitConfirmed);

        expectedReturnLayout = (ttlLinearLayout) findViewById(R.id.llExpectedReturnPosted);
        expectedReturnLabel = (ttlTextView) findViewById(R.id.tvExpectedReturnPosted);
        expectedReturnValue = (ttlTextView) findViewById(R.id.txtExpectedReturnPosted);
    }

    /**
     * Each label gets the skin's label font color and each value the value font color, so
     * findViewById must have bound the views first. changeLanguage and onThemeChanged run last,
     * after all colors are set.
     */
    @Override
    protected void initTheme(View mainView) {
        marketLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        marketValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        nameIdLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        symbolValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        symbolNameLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        symbolNameValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        directionLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        directionValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        currencyLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        currencyValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        amountLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        amountValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        scriptionFeeLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        scriptionFeeValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        orderTimeLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        orderTimeValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        expectedUnitLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        expectedUnitValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        expectedReturnLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        expectedReturnValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        changeLanguage();

        onThemeChanged();
    }	

    /**
     * Row visibility is chosen from the command of the inherited mvOrderInfoResp, not from
     * setOrderInfo's argument. Only the two expected rows are reset first; a row hidden by one
     * branch is not shown again here, and a command with no branch keeps the visibility
     * setOrderInfo left.
     */
    protected void makeDiffUI() {
        if (mvOrderInfoResp == null) {
            return;
        }
        TradeCommand command = mvOrderInfoResp.getCommand();

        // clear last setting
        expectedReturnLayout.setVisibility(View.GONE);
        expectedUnitLayout.setVisibility(View.GONE);

        // The confirm, cancel-confirm and modify/switch branches only log, so every row
        // setOrderInfo made visible stays visible.
        if (command == TradeCommand.EnterComfirmOrder) {
            // comfirm update UI state
            Loge("FundOrder -> To EnterComfirm Order");

            // no special state.
        } else if (command == TradeCommand.CancelComfirmOrder) {
            // comfirm update UI state
            Loge("FundOrder -> To CancelComfirm Order");

            // no special state.
        } else if (command == TradeCommand.EnterOrder) {
            // preTrade update UI state
            Loge("FundOrder -> To Enter Order");

            // Entering a new order hides the direction, amount and order-time rows.
            directionLayout.setVisibility(View.GONE);
            amountLayout.setVisibility(View.GONE);
            orderTimeLayout.setVisibility(View.GONE);
        } else if (command == TradeCommand.ModifyOrder || command == TradeCommand.ModifyComfirmOrder
                || command == TradeCommand.SwitchInactive) {
            // preTrade update UI state
            Loge(" -> To [Modify Order] Or [Switch Inactive Order]");

            // no special state.
        } else if (command == TradeCommand.CancelOrder) {
            // preTrade update UI state
            Loge( " -> To Cancel Order");

            // Cancel shows the fewest rows: symbol, direction, currency, time and fee are hidden,
            // leaving market, symbol name and amount.
            symbolLayout.setVisibility(View.GONE);
            directionLayout.setVisibility(View.GONE);
            currencyLayout.setVisibility(View.GONE);
            orderTimeLayout.setVisibility(View.GONE);
            scriptionFeeLayout.setVisibility(View.GONE);
        } else if (command == TradeCommand.DETAIL) {
            // preTrade update UI state.
            Loge( " -> To Details Order");

            // The detail view hides only the order-time row.
            orderTimeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Preview dialog callback. Only the fee text changes, in the same currency-prefixed form as
     * setOrderInfo; the net amount argument is not used.
     */
    @Override
    public void setFeesAmount(String strCurrencyID, BigDecimal strNetAmount,
            BigDecimal strFeeAmount) {
        scriptionFeeValue.setText(MarketIDExchange.getCurrencyBy(strCurrencyID)  + " " + FormatManager.PriceQtyFormatter.formatPrice(strFeeAmount , mvAmountFormat));
    }

    /**
     * Fund previews have no good-till-date value, so null is returned.
     */
    @Override
    public String getGDTValue() {
        return null;
    }

    /**
     * @see ttl.android.winvest.ui.dialog.trade.orderUI.AbsOrderPreviewView#getRootLayoutID()
     */
    @Override
    protected int getRootLayoutID() {
        // Funds layout, which must contain every id that findViewById looks up.
        return R.layout.wv_trading_order_preview_funds;
    }

    /**
     * @see ttl.android.winvest.ui.dialog.trade.orderUI.AbsOrderPreviewView#setGtdLabelView(java.lang.String)
     */
    @Override
    protected void setGtdLabelView(String gtdLabel) {
    }

    /**
     * @see ttl.android.winvest.ui.dialog.trade.orderUI.AbsOrderPreviewView#setGtdViewValue(java.lang.String)
     */
    @Override
    protected void setGtdViewValue(String gtdStr) {
    }

    /**
     * @see ttl.android.winvest.ui.dialog.trade.orderUI.AbsOrderPreviewView#onClickEvent(android.view.View)
     */
    @Override
    protected void onClickEvent(View v) {
    }

    /**
     * Premium is not shown for fund orders, so this callback does nothing.
     */
    @Override
    public void setPreminum(String preminum) {
    }

    public FundsOrderPreviewView(Context context) {
        super(context);
    }

    public FundsOrderPreviewView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
