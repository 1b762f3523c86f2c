/*
 * Binds margin category rows that show a title and two tradeable amounts, the first prefixed HKD
 * and the second CNY. Text is filled in only for a non-null item. The three text colors come from
 * the current skin on every bind, so recycled rows follow the active theme.
 */
package ttl.android.winvest.ui.portfolios.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;

import ttl.android.winvest.R;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.adapter.AbsSimpleRecyclerAdapter;

public class FinanctingBuyPowerParamsItemAdapter extends AbsSimpleRecyclerAdapter<MarginCategoryListItem> {

    public FinanctingBuyPowerParamsItemAdapter(Activity act) {
        super(act);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_financing_buy_power_recycler_item_layout;
    }

    @Override
    public boolean isPosition(int viewType) {
        return false;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<MarginCategoryListItem> holder, int position, MarginCategoryListItem item) {
        TextView tv_buy_title = (ttlTextView)holder.get(R.id.tv_buy_title);
        TextView tv_market_value = (ttlTextView)holder.get(R.id.tv_market_value);
        TextView tv_RMB_value = (ttlTextView)holder.get(R.id.tv_RMB_value);
        if(item != null) {
            tv_buy_title.setText(item.getCategoryTitle());
            // Both amounts use formatPrice with no format argument, unlike the configurable
            // pattern used for account balances. The fixed prefix, with its trailing space, is
            // joined in front of the formatted result.
            tv_market_value.setText("HKD ".concat(FormatManager.PriceQtyFormatter.formatPrice(item.getTradeableBF1())));
            tv_RMB_value.setText("CNY ".concat(FormatManager.PriceQtyFormatter.formatPrice(item.getTradeableBF2())));
        }
        tv_buy_title.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        tv_market_value.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        // The CNY line uses the sub font color, which sets it apart from the title and the HKD
        // line.
        tv_RMB_value.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));
    }
}
