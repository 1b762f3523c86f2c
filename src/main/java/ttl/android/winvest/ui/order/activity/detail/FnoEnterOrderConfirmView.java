/*
 * Builds the confirmation view shown after an order is entered, from an EnterOrderResp.
 * findViewById caches the views and tags the trade-amount row, and initTheme colours and labels
 * them. Each setOrderInfo call then rebuilds the detail area and fills side, trade amount, fees,
 * total and input time. It also hides rows by series type: FUT hides both amount rows, and OOP may
 * hide the trade-amount row according to account-category config. The trade amount is derived from
 * the net and fee amounts rather than read from the response.
 */
package ttl.android.winvest.ui.order.activity.detail;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;

import java.math.BigDecimal;

import ttl.android.utility.AppUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.SeriesType;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.ui.order.EnterOrderResp;
import ttl.android.winvest.ui.market.ttlTransactionFeeAndTaxesLayout;

public class FnoEnterOrderConfirmView extends AbsOrderConfirmView<EnterOrderResp> {

    private ttlTextView sideValueView;
    private ttlLinearLayout orderDetailContainer;
    private ttlTextView stockPriceView;
    private ttlTransactionFeeAndTaxesLayout feeAndTaxesLayout;
    private ttlTextView totalAmountView;
    private ttlTextView dateView;
    private ttlLinearLayout totalAmtFeeLayout;
    private ttlLinearLayout tradeAmountLayout;

    public FnoEnterOrderConfirmView(Context context) {
        super(context);
    }

    @Override
    protected void findViewById(View holder) {
        // The holder argument is ignored; every lookup runs on this view, and setOrderInfo and
        // initTheme depend on these fields being set.
        sideValueView = findViewById(R.id.txtSideValue);
        orderDetailContainer = findViewById(R.id.layoutOrderDetailContainer);
        stockPriceView = findViewById(R.id.tv_stock_price);
        feeAndTaxesLayout = findViewById(R.id.layoutFeeAndTaxes);
        // The cast requires this view to be built with an Activity context; any other Context type
        // throws ClassCastException here.
        feeAndTaxesLayout.setActivity((Activity) getContext(), false);

        totalAmountView = findViewById(R.id.tv_total_amount);
        dateView = findViewById(R.id.tv_date);
        totalAmtFeeLayout = findViewById(R.id.ll_total_amt_fee);
        tradeAmountLayout = findViewById(R.id.ll_trade_amount);
        // setOrderInfo reads this tag back as the key for the OOP visibility check, so it must be
        // set before any order is shown.
        tradeAmountLayout.setTag("OrderAmount");
    }

    @Override
    protected int getRootLayoutID() {
        return R.layout.wv_view_enterorder_confirm_fno;
    }

    @Override
    protected void initTheme(View holder) {
        ttlTextView labelView;

        // Unlike the other views, initTheme here sets label text as well as colour.
        labelView = findViewById(R.id.tv_trade_amount);
        labelView.setTextColorRscID("sys_label_text_font_color");
        labelView.setText(getLabelString("label_transaction_amount"));

        stockPriceView.setTextColorRscID("sys_value_text_font_color");

        ((ttlTextView) findViewById(R.id.txtSide)).setTextColorRscID("sys_label_text_font_color");

        labelView = findViewById(R.id.tv_order_total_amount);
        labelView.setTextColorRscID("sys_label_text_font_color");
        labelView.setText(getLabelString("label_total_amt_fee"));
        totalAmountView.setTextColorRscID("sys_value_text_font_color");

        labelView = findViewById(R.id.tv_inputDatetime);
        labelView.setText(getLabelString("label_inputDatetime"));
        labelView.setTextColorRscID("sys_label_text_font_color");
        dateView.setTextColorRscID("sys_value_text_font_color");

        // Bold is applied only to the four value views, never to the labels.
        if (mvBoldFontEnable) {
            setTextBold(sideValueView);
            setTextBold(stockPriceView);
            setTextBold(totalAmountView);
            setTextBold(dateView);
        }
    }

    @Override
    protected void setOrderInfo(EnterOrderResp mPreviewOrder) {
        // Cleared first so that a repeated call replaces the detail content instead of stacking
        // another copy.
        orderDetailContainer.removeAllViews();

        if (isUseFUTOrderPreviewView())
            addLayoutOrderDetailView(orderDetailContainer, mvContext, mvAccountCategory, mPreviewOrder, mvPriceFormat, mvAvgPriceFormat, mvAmountFormat);
        else{

            // Uses the one-argument constructor, unlike the cancel view, which passes its own
            // layout id.
            ttlFnoOrderConfirmView contentView = new ttlFnoOrderConfirmView(mvContext);

            LinearLayout.LayoutParams params;
            params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            contentView.setLayoutParams(params);
            orderDetailContainer.addView(contentView);

            orderDetailContainer.onThemeChanged();
            orderDetailContainer.changeLanguage();

            if (mPreviewOrder != null)
                contentView.setOrderInfo(mPreviewOrder);
        }

        // For a null response the detail area may still be shown, but every value row keeps its
        // previous content.
        if (null == mPreviewOrder)
            return;
        MarketID marketId = mPreviewOrder.getMarketID();
        // These assignments replace the formats held by the base view, so addLayoutOrderDetailView
        // above received the values held before this call.
        mvPriceFormat = FormatManager.PriceQtyFormatter.getPriceFormat(mPreviewOrder.getPriceDecimal());
        mvAmountFormat = WinvestConfig.getInstance().getAmountFormat(marketId,mvAccountCategory);
        mvAvgPriceFormat = WinvestConfig.getInstance().getAvgPriceFormat(marketId,mvAccountCategory);

        Side side = mPreviewOrder.getSide();
        // Here the preference yields a colour int directly, so no skin-engine lookup is needed as
        // in the cancel and modify views.
        int color = WinvestPreferenceManager.getInstance().getBuySellFontColorBySideColor(side);
        sideValueView.setTextColor(color);
        String sSideLabel = Side.SELL.equals(side) ? "label_sell" : "label_buy";
        sideValueView.setText(getLabelString(sSideLabel));
        String currencyID = mPreviewOrder.getCurrencyID();
        BigDecimal feeAmtValue = mPreviewOrder.getFeeAmt();
        BigDecimal netAmtValue = mPreviewOrder.getNetAmt();
        // The net amount from the response is shown as the total, prefixed by the currency that
        // MarketIDExchange maps from the currency id.
        totalAmountView.setText(MarketIDExchange.getCurrencyBy(currencyID) + " " + FormatManager.PriceQtyFormatter.formatPrice(netAmtValue, mvAmountFormat));
        feeAndTaxesLayout.setTotalFee(MarketIDExchange.getCurrencyBy(currencyID) + " " + FormatManager.PriceQtyFormatter.formatPrice(feeAmtValue, mvAmountFormat));
        feeAndTaxesLayout.setFeesList(currencyID, mPreviewOrder.getFees());
        // The trade amount removes the fee from the net amount. For a buy, net 10,050 and fee 50
        // give 10,000. For a sell, net 9,950 plus fee 50 gives 10,000. If either amount is null,
        // zero is shown.
        BigDecimal stockPriceValue = BigDecimal.ZERO;
        if (netAmtValue != null && feeAmtValue != null) {
            stockPriceValue = netAmtValue.subtract(feeAmtValue);
            if (mPreviewOrder.getSide() == Side.SELL) {
                stockPriceValue = netAmtValue.add(feeAmtValue);
            }
        }
        stockPriceView.setText(MarketIDExchange.getCurrencyBy(currencyID) + " " + FormatManager.PriceQtyFormatter.formatPrice(stockPriceValue, mvAmountFormat));
        // The input time is formatted as year-month-day with 24-hour time to the second.
        dateView.setText(FormatManager.DateFormatter.DateToStringFormat(mPreviewOrder.getInputDateTime(), "yyyy-MM-dd HH:mm:ss"));

        mPreviewOrder.getCommand();
        // The series type comes from the market and symbol code, not from a field of the response.
        SeriesType seriesType = AppUtils.checkSeriesType(marketId, mPreviewOrder.getSymbolCode());
        // Both amount rows are hidden only for FUT; every other series type makes them visible
        // again, which matters when the view is reused.
        totalAmtFeeLayout.setVisibility(seriesType == SeriesType.FUT ? View.GONE : View.VISIBLE);
        tradeAmountLayout.setVisibility(seriesType == SeriesType.FUT ? View.GONE : View.VISIBLE);
        // For OOP the trade-amount row stays visible only if the config allows the "OrderAmount"
        // option for this account category.
        if (seriesType == SeriesType.OOP) {
            if (!WinvestConfig.getInstance().checkInputOrderOptionVisibleBy(mvAccountCategory, (String) tradeAmountLayout.getTag()))
                tradeAmountLayout.setVisibility(View.GONE);
        }
    }
}
