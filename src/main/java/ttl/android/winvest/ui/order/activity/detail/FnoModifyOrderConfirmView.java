/*
 * Builds the confirmation view shown after an order is modified, from a ModifyOrderResp.
 * findViewById must run before setOrderInfo and initTheme, because both use the fields it caches;
 * it also hands the fee layout the Activity context. Each setOrderInfo call rebuilds the detail
 * area, either through addLayoutOrderDetailView or through a ttlFnoOrderConfirmView. It then fills
 * side, fee breakdown, trade amount, total and input time. The trade amount is derived from the
 * net and fee amounts.
 */
package ttl.android.winvest.ui.order.activity.detail;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;

import java.math.BigDecimal;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.ui.order.ModifyOrderResp;
import ttl.android.winvest.ui.market.ttlTransactionFeeAndTaxesLayout;

public class FnoModifyOrderConfirmView extends AbsOrderConfirmView<ModifyOrderResp> {

    private ttlTextView sideValueView;
    private ttlLinearLayout orderDetailContainer;

    private ttlTextView tradeAmountView;
    private ttlTransactionFeeAndTaxesLayout feeAndTaxesLayout;
    private ttlTextView totalAmountView;
    private ttlTextView dateView;

    @Override
    protected void setOrderInfo(ModifyOrderResp mPreviewOrder) {
        // Cleared first so that repeated calls replace the detail content rather than stacking it.
        orderDetailContainer.removeAllViews();

        if (isUseFUTOrderPreviewView())
            addLayoutOrderDetailView(orderDetailContainer, mvContext, mvAccountCategory, mPreviewOrder, mvPriceFormat, mvAvgPriceFormat, mvAmountFormat);
        else{
            ttlFnoOrderConfirmView contentView = new ttlFnoOrderConfirmView(mvContext);

            LinearLayout.LayoutParams params;
            params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            contentView.setLayoutParams(params);
            orderDetailContainer.addView(contentView);

            // Runs only after addView, so the refresh happens with the new content view already in
            // the container.
            orderDetailContainer.onThemeChanged();
            orderDetailContainer.changeLanguage();

            if (mPreviewOrder != null)
                contentView.setOrderInfo(mPreviewOrder);
        }

        // For a null response only the detail area changes; the side, amount and date rows keep
        // their earlier text.
        if (null == mPreviewOrder)
            return;
        Side side = mPreviewOrder.getSide();
        // Any side other than SELL, a null side included, is labelled as a buy.
        String sSideLabel = Side.SELL.equals(side) ? "label_sell" : "label_buy";
        sideValueView.setText(getLabelString(sSideLabel));
        // The preference gives a colour resource id, which the skin engine resolves to the colour
        // int for the current theme.
        String buysellColorRscId = WinvestPreferenceManager.getInstance().getBuySellFontColorBySide(mPreviewOrder.getSide());
        int buysellColor = SkinEngineManager.getInstance().getColorByRscId(buysellColorRscId);
        sideValueView.setTextColor(buysellColor);

        String currencyID = mPreviewOrder.getCurrencyID();
        MarketID marketId = mPreviewOrder.getMarketID();
        // Recomputed from this response after addLayoutOrderDetailView has run, so that call used
        // the formats held before this one.
        mvPriceFormat = FormatManager.PriceQtyFormatter.getPriceFormat(mPreviewOrder.getPriceDecimal());
        mvAmountFormat = WinvestConfig.getInstance().getAmountFormat(marketId,mvAccountCategory);
        mvAvgPriceFormat = WinvestConfig.getInstance().getAvgPriceFormat(marketId,mvAccountCategory);

        BigDecimal feeAmtValue = mPreviewOrder.getFeeAmt();
        BigDecimal netAmtValue = mPreviewOrder.getNetAmt();
        // Buy: net 10,050 minus fee 50 gives 10,000. Sell: net 9,950 plus fee 50 gives 10,000. If
        // either amount is null, the trade amount stays zero.
        BigDecimal tradeAmtValue = BigDecimal.ZERO;
        if (netAmtValue != null && feeAmtValue != null) {
            tradeAmtValue = netAmtValue.subtract(feeAmtValue);
            if (mPreviewOrder.getSide() == Side.SELL) {
                tradeAmtValue = netAmtValue.add(feeAmtValue);
            }
        }
        // The fee total and the net total pass the raw BigDecimal values to formatPrice, null
        // included; only the trade amount falls back to zero.
        feeAndTaxesLayout.setTotalFee(MarketIDExchange.getCurrencyBy(currencyID) + " " + FormatManager.PriceQtyFormatter.formatPrice(feeAmtValue, mvAmountFormat));
        feeAndTaxesLayout.setFeesList(currencyID, mPreviewOrder.getFees());
        tradeAmountView.setText(MarketIDExchange.getCurrencyBy(currencyID) + " " + FormatManager.PriceQtyFormatter.formatPrice(tradeAmtValue, mvAmountFormat));
        totalAmountView.setText(MarketIDExchange.getCurrencyBy(currencyID) + " " + FormatManager.PriceQtyFormatter.formatPrice(netAmtValue, mvAmountFormat));
        // The input time is shown as year-month-day with 24-hour time to the second.
        dateView.setText(FormatManager.DateFormatter.DateToStringFormat(mPreviewOrder.getInputDateTime(), "yyyy-MM-dd HH:mm:ss"));
    }

    public FnoModifyOrderConfirmView(Context context) {
        super(context);
    }

    @Override
    protected void findViewById(View holder) {
        sideValueView = findViewById(R.id.txtSideValue);
        orderDetailContainer = findViewById(R.id.layoutOrderDetailContainer);

        tradeAmountView = findViewById(R.id.tv_trade_amount);
        feeAndTaxesLayout = findViewById(R.id.layoutFeeAndTaxes);
        // The cast requires an Activity context; any other Context type throws ClassCastException.
        feeAndTaxesLayout.setActivity((Activity) getContext(), false);
        totalAmountView = findViewById(R.id.tv_total_amount);
        dateView = findViewById(R.id.tv_date);
    }

    @Override
    protected int getRootLayoutID() {
        return R.layout.wv_view_modifyorder_confirm_fno;
    }

    @Override
    protected void initTheme(View holder) {
        ttlTextView labelView;

        ((ttlTextView) findViewById(R.id.txtSide)).setTextColorRscID("sys_label_text_font_color");

        labelView = findViewById(R.id.tv_order_trade_amount);
        labelView.setTextColorRscID("sys_font_color");

        // The trade amount value uses a different colour resource from the total and date values.
        tradeAmountView.setTextColorRscID("sys_stroke_btn_font_color");
        labelView = findViewById(R.id.tv_order_total_amount);
        labelView.setTextColorRscID("sys_font_color");
        totalAmountView.setTextColorRscID("sys_value_text_font_color");

        labelView = findViewById(R.id.tv_inputDatetime);
        labelView.setTextColorRscID("sys_font_color");
        dateView.setTextColorRscID("sys_value_text_font_color");

        ((ttlTextView) findViewById(R.id.divider2)).setBackgroundColorRscID("sys_separate_bg_color");
    }
}
