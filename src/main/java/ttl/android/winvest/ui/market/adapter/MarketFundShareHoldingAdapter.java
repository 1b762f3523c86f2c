/*
 * Shows a fund's holdings as rows of name, horizontal bar and percentage, one per
 * MdsShareHoldingInfoResp. The bar's colour is derived from the holding name through
 * MarketIDExchange.rgb, and its length from getPercentToMarket rounded to an int. Text colours are
 * reset on every bind; the bar and the values are set only for non-null items.
 */
package ttl.android.winvest.ui.market.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.refreshView.AbsRefreshRecyclerAdapter;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.ui.mds.MdsShareHoldingInfoResp;

public class MarketFundShareHoldingAdapter extends AbsRefreshRecyclerAdapter<MdsShareHoldingInfoResp> {

    public MarketFundShareHoldingAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_market_fund_share_holding_recyler_item_layout;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<MdsShareHoldingInfoResp> holder, int position, MdsShareHoldingInfoResp objData) {
        TextView txtSymbolName = (ttlTextView) holder.get(R.id.txtSymbolName);
        txtSymbolName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        TextView txtValue = (ttlTextView) holder.get(R.id.txtValue);
        txtValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        ProgressBar pgbPercent = (ProgressBar) holder.get(R.id.pgbPercent);

        if (objData != null) {
            String name = Utils.trim(objData.getName());
            txtSymbolName.setText(name);

            // The fallback comes after the text is set, so an empty name still shows blank while
            // the bar colour is keyed on the position instead; for example, the row at position 3
            // uses "3".
            if(Utils.isNullOrEmpty(name)){
                name = String.valueOf(position);
            }

            pgbPercent.setProgressDrawable(BtnClickStateChange.setProgressColor(SkinEngineManager.getInstance().getColorByRscId("horizontal_bar_bg_color"), MarketIDExchange.rgb(name), 10));
            // Rounds the percent to an int for the bar, so "12.6" gives 13. A null or non-numeric
            // value shows an empty bar.
            int percent = 0;
            try {
                percent = Math.round(Float.parseFloat(objData.getPercentToMarket()));
            } catch (NumberFormatException | NullPointerException e) {
                percent = 0;
            }
            // ProgressBar clamps values to its range, so a percent above the bar's max draws a
            // full bar.
            pgbPercent.setProgress(percent);
            // The label formats the raw string to 2 decimals on its own, so "12.6" gives a bar of
            // 13 but text with two decimal places.
            txtValue.setText(FormatManager.PriceQtyFormatter.formatPercentage(objData.getPercentToMarket(), 2));
        }

    }

    @Override
    public boolean isPosition(int index) {
        return false;
    }
}
