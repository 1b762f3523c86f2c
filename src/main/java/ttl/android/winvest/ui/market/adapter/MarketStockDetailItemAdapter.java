/*
 * Binds recycler rows of stock details, each a label and a value from MarketStockDetailBean, into
 * a fixed item layout. Both constructors pass that layout to BaseRecyclerViewAdapter, and the one
 * without a list passes null. bindData hands each row to bindStockDetail, which colors the label
 * and the value from the current skin.
 */
package ttl.android.winvest.ui.market.adapter;

import android.content.Context;
import android.widget.TextView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlTextView;

import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.model.ui.market.MarketStockDetailBean;
import ttl.android.winvest.ui.baseui.baseAdapter.BaseRecyclerViewAdapter;
import ttl.android.winvest.ui.baseui.baseAdapter.BaseViewHolder;

public class MarketStockDetailItemAdapter extends BaseRecyclerViewAdapter<MarketStockDetailBean> {
    private static final int layoutId = R.layout.wv_market_stock_detail_recycler_item_layout;

    public MarketStockDetailItemAdapter(Context context) {
        super(context, null, MarketStockDetailItemAdapter.layoutId);
    }

    public MarketStockDetailItemAdapter(Context context, List<MarketStockDetailBean> list) {
        super(context, list, MarketStockDetailItemAdapter.layoutId);
    }

    @Override
    protected void bindData(BaseViewHolder holder, MarketStockDetailBean bean, int position) {
        this.bindStockDetail(holder, bean);
    }

    private void bindStockDetail(BaseViewHolder holder, MarketStockDetailBean bean) {
        String stockLabel = bean.getStockLabel();
        String stockValue = bean.getStockValue();
        int stockStateType = bean.getStockStateType();
        TextView labelView = ((ttlTextView) holder.getView(R.id.tv_label));
        labelView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        // The bean's label goes through getLabelString before display instead of being shown as
        // stored.
        labelView.setText(this.getLabelString(stockLabel));
        TextView valueView = ((ttlTextView) holder.getView(R.id.tv_value));
        // State type 0 gets the start-trading price color, and every other value, negatives
        // included, gets the standard value color; both branches set a color so a recycled row
        // never keeps the previous one.
        if (stockStateType == 0) {
            valueView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("stock_start_trading_price_font_color"));
        }
        else {
            valueView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        }
        valueView.setText(stockValue);
    }
}
