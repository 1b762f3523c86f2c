/*
 * Recycler adapter that shows order error messages as text rows in the trade error colour, with an
 * optional leading icon named through setErrorDrawable. It picks one of two row layouts according
 * to the configured simple list quote style.
 */
package ttl.android.winvest.ui.dialog.trade;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.adapter.AbsSimpleRecyclerAdapter;
import ttl.android.winvest.model.enums.SimpleQuoteStyleType;

public class OrderErrorMsgAdapter extends AbsSimpleRecyclerAdapter<String> {

    private String errorDrawable;

    public OrderErrorMsgAdapter(Activity context) {
        super(context);
        // Sets the inherited limit count to one and calls toggleExpand(false) before any rows are
        // bound.
        mvLimitCount = 1;
        toggleExpand(false);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        if (WinvestConfig.getInstance().getSimpleListQuoteStyle() == SimpleQuoteStyleType.Multiple) {
            return R.layout.wv_view_list_item_order_error_info_v3;
        } else {
            return R.layout.wv_view_list_item_order_error_info;
        }
    }

    @Override
    public boolean isPosition(int position) {
        return false;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<String> holder, int position, String item) {
        ttlTextView txterror = (ttlTextView) holder.get(R.id.tv_error);
        // The icon, its 5 dp padding and the vertical centring are applied only when a drawable
        // name is set. The message is trimmed before it is displayed.
        if (!Utils.isNullOrEmpty(errorDrawable)) {
            txterror.setCompoundDrawablePadding(Utils.dip2px(getActivity(), 5F));
            txterror.setCompoundDrawablesWithIntrinsicBounds(SkinEngineManager.getInstance().getDrawable(errorDrawable),
                    null, null, null);
            txterror.setGravity(Gravity.CENTER_VERTICAL);
        }
        txterror.setTextColor(SkinEngineManager.getInstance().getColorByRscId("trade_error_font_color"));
        txterror.setText(Utils.trim(item));
    }

    /**
     * The new name is used on later binds; this setter does not refresh rows already on screen.
     */
    public void setErrorDrawable(String errorDrawable) {
        this.errorDrawable = errorDrawable;
    }
}
