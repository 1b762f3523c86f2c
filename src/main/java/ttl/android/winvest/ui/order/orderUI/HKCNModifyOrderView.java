package ttl.android.winvest.ui.order.orderUI;

import android.content.Context;
import android.util.AttributeSet;

import ttl.android.winvest.R;

/**
 * 修改訂單 - 香港/中国(股票), full mode. ttlMarketOrderTradeControlView shows it for Securities
 * markets other than fund, bond and VA when not in simple mode, and for Securities Options. The
 * modify logic is the simple view's; only the layout differs.
 */
public class HKCNModifyOrderView extends SimpleHKCNModifyOrderView {

    public HKCNModifyOrderView(Context context) {
        super(context);
    }

    public HKCNModifyOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HKCNModifyOrderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getRootLayoutID() {
        return R.layout.wv_view_order_modify_hkcn;
    }
}
