/*
 * Binds trade executions into a refreshable list, one row each showing trade time, price with a
 * currency prefix, and quantity. Text colours are set and re-themed on every bind before any
 * values are filled.
 */
package ttl.android.winvest.ui.order.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager.DateFormatter;
import com.welnerix.utility.FormatManager.PriceQtyFormatter;

import ttl.android.winvest.R;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.refreshView.AbsRefreshRecyclerAdapter;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.ui.order.OrderExecutionInfo;

public class OrderExecutionItemAdapter extends AbsRefreshRecyclerAdapter<OrderExecutionInfo> {

    public OrderExecutionItemAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_list_item_order_execution;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<OrderExecutionInfo> holder, int position, OrderExecutionInfo data) {
        // Colours are reapplied on each bind. With null data the recycled row keeps the texts from
        // its previous item.
        ttlTextView txtTime = holder.get(R.id.txtTime);
        txtTime.setTextColorRscID("sys_font_color");
        txtTime.onThemeChanged();

        ttlTextView txtPrice = holder.get(R.id.txtPrice);
        txtPrice.setTextColorRscID("sys_font_color");
        txtPrice.onThemeChanged();

        ttlTextView txtQty = holder.get(R.id.txtQty);
        txtQty.setTextColorRscID("sys_font_color");
        txtQty.onThemeChanged();

        if (data != null) {
            // The trade time is reformatted to a full date-and-time pattern.
            txtTime.setText(DateFormatter.DateStringFormat(data.getTradeTime(), "yyyy-MM-dd HH:mm:ss"));
            // The currency ID maps to a displayed currency prefix that is placed before the price.
            txtPrice.setText(String.format("%s %s", MarketIDExchange.getCurrencyBy(data.getCurrencyID()), PriceQtyFormatter.formatDecimal(data.getPrice(), false)));
            txtQty.setText(PriceQtyFormatter.formatDecimal(data.getQty(), false));
        }
    }
}
