package ttl.android.winvest.ui.order.activity.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.welnerix.android.view.ttlLinearLayout;

import ttl.android.winvest.R;
import ttl.android.winvest.model.ui.order.EnterOrderResp;

/**
 * Shows the confirmation for a newly entered Fund order. Its detail content comes entirely from
 * the shared addLayoutOrderDetailView builder. The three constructors pass straight to the base
 * view, and the AttributeSet forms allow the view to be inflated from XML.
 */
public class FundEnterOrderConfirmView extends AbsOrderConfirmView<EnterOrderResp> {
    private ttlLinearLayout orderDetailContainer;

    public FundEnterOrderConfirmView(Context context) {
        super(context);
    }

    public FundEnterOrderConfirmView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setOrderInfo(EnterOrderResp mPreviewOrder) {
        // The formats passed are whatever the base view holds, because this view never recomputes
        // them from the response.
        addLayoutOrderDetailView(orderDetailContainer, mvContext, mvAccountCategory, mPreviewOrder, mvPriceFormat, mvAvgPriceFormat, mvAmountFormat);
    }

    public FundEnterOrderConfirmView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void findViewById(View holder) {
        // The holder argument is ignored; this must run before setOrderInfo, which writes into the
        // container it finds.
        orderDetailContainer = findViewById(R.id.layoutOrderDetailContainer);
    }

    @Override
    protected int getRootLayoutID() {
        return R.layout.wv_view_enter_order_confirm_fund;
    }

    @Override
    protected void initTheme(View holder) {

    }

    /**
     * Left empty; clicks on this view trigger nothing of its own.
     */
    @Override
    protected void onClickEvent(View view) {

    }
}
