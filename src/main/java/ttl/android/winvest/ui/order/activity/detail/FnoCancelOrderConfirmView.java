/*
 * Builds the confirmation view shown after a cancel request, from a CancelOrderResp. findViewById
 * must run before setOrderInfo and initTheme, because both use the fields it caches. Each
 * setOrderInfo call rebuilds the detail area in one of two ways, chosen by
 * isUseFUTOrderPreviewView: through the shared addLayoutOrderDetailView builder, or through a
 * ttlFnoOrderConfirmView inflated with the cancel layout. It then fills the side row and the
 * cancelled-quantity row.
 */
package ttl.android.winvest.ui.order.activity.detail;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.ui.order.CancelOrderResp;

public class FnoCancelOrderConfirmView extends AbsOrderConfirmView<CancelOrderResp> {
    private ttlTextView sideValueView;
    private ttlLinearLayout orderDetailContainer;
    private ttlTextView cancelledQtyView;

    @Override
    protected void setOrderInfo(CancelOrderResp mPreviewOrder) {
        // Cleared first so that a repeated call replaces the detail content instead of adding a
        // second copy under the first.
        orderDetailContainer.removeAllViews();

        if (isUseFUTOrderPreviewView())
            addLayoutOrderDetailView(orderDetailContainer, mvContext, mvAccountCategory, mPreviewOrder, mvPriceFormat, mvAvgPriceFormat, mvAmountFormat);
        else{
            // This variant passes an explicit cancel layout, while the enter and modify views use
            // the one-argument constructor.
            ttlFnoOrderConfirmView contentView = new ttlFnoOrderConfirmView(mvContext, R.layout.wv_view_order_cancel_confirm_fno);

            LinearLayout.LayoutParams params;
            params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            contentView.setLayoutParams(params);
            orderDetailContainer.addView(contentView);

            // Runs only after addView, so the theme and language refresh happens with the new
            // content view already inside the container.
            orderDetailContainer.onThemeChanged();
            orderDetailContainer.changeLanguage();

            if (mPreviewOrder != null)
                contentView.setOrderInfo(mPreviewOrder);
        }

        // For a null response the detail area may still be added above, but the side and quantity
        // rows keep their previous text.
        if (null == mPreviewOrder)
            return;
        MarketID marketId = mPreviewOrder.getMarketID();
        // The quantity pattern depends on both the order's market and the account category held by
        // the base view.
        String qtyFormat = WinvestConfig.getInstance().getQtyFormat(marketId,mvAccountCategory);
        String mUnitFNO = getLabelString("label_option_unit");
        // Any side other than SELL, a null side included, shows the buy label; the colour lookup
        // below receives the same raw side.
        String side = Side.SELL.equals(mPreviewOrder.getSide()) ? "label_sell" : "label_buy";
        sideValueView.setText(getLabelString(side));
        // The preference returns a colour resource id, and the skin engine turns it into the
        // colour int for the active theme.
        String colorRscId = WinvestPreferenceManager.getInstance().getBuySellFontColorBySide(mPreviewOrder.getSide());
        sideValueView.setTextColor(SkinEngineManager.getInstance().getColorByRscId(colorRscId));

        String cancelledQty = FormatManager.PriceQtyFormatter.formatQty(mPreviewOrder.getCancelledQty(), qtyFormat);
        // The text is the formatted quantity, one space, then the label_option_unit text.
        cancelledQtyView.setText(String.format("%s %s", cancelledQty, mUnitFNO));
    }

    public FnoCancelOrderConfirmView(Context context) {
        super(context);
    }

    @Override
    protected void findViewById(View holder) {
        // The holder argument is ignored; the ids are looked up on this view itself.
        sideValueView = findViewById(R.id.txtSideValue);
        orderDetailContainer = findViewById(R.id.layoutOrderDetailContainer);
        cancelledQtyView = findViewById(R.id.tv_cancelled_qty);
    }

    @Override
    protected int getRootLayoutID() {
        return R.layout.wv_view_cancelorder_confirm_fno;
    }

    @Override
    protected void initTheme(View holder) {
        ((ttlTextView) findViewById(R.id.txtSide)).setTextColorRscID("sys_label_text_font_color");
        ((ttlTextView) findViewById(R.id.divider2)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView) findViewById(R.id.tv_label_cancelled_qty)).setTextColorRscID("sys_font_color");
        // Uses the field cached by findViewById, so that hook must already have run.
        cancelledQtyView.setTextColorRscID("sys_value_text_font_color");
    }
}
