/*
 * Shows the confirmation for a cancel request on a Fund order. All the content comes from the
 * shared addLayoutOrderDetailView builder, using the formats held by the base view. It inflates
 * the same root layout as the fund enter-order view, and it has no theme or click handling of its
 * own.
 */
package ttl.android.winvest.ui.order.activity.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.welnerix.android.view.ttlLinearLayout;

import ttl.android.winvest.R;
import ttl.android.winvest.model.ui.order.CancelOrderResp;

public class FundCancelOrderConfirmView extends AbsOrderConfirmView<CancelOrderResp> {

    private ttlLinearLayout orderDetailContainer;

    public FundCancelOrderConfirmView(Context context) {
        super(context);
    }

    public FundCancelOrderConfirmView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setOrderInfo(CancelOrderResp mPreviewOrder) {
        // No null check or clearing here: the response and the container go straight to the shared
        // builder, and each call relies on it for both.
        addLayoutOrderDetailView(orderDetailContainer, mvContext, mvAccountCategory, mPreviewOrder, mvPriceFormat, mvAvgPriceFormat, mvAmountFormat);
    }

    public FundCancelOrderConfirmView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void findViewById(View holder) {
        // The holder argument is ignored; this lookup must run before setOrderInfo uses the
        // container.
        orderDetailContainer = findViewById(R.id.layoutOrderDetailContainer);
    }

    @Override
    protected int getRootLayoutID() {
        return R.layout.wv_view_enter_order_confirm_fund;
    }

    /**
     * Left empty because this view colours nothing itself.
     */
    @Override
    protected void initTheme(View holder) {

    }

    @Override
    protected void onClickEvent(View view) {

    }
}
