/*
 * Lays out a horizontal strip of trading rule cells, each showing the given status string above a
 * fixed "--" placeholder. Each cell's width comes from setItemWidth, with 80dp as the fallback.
 * Each cell aligns its text to the start, the centre or the end depending on where it sits in the
 * strip.
 */
package ttl.android.winvest.ui.market.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.adapter.AbsSimpleRecyclerAdapter;

public class FundTradingRuleAdapter extends AbsSimpleRecyclerAdapter<String> {

    public FundTradingRuleAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_list_item_trading_rules;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<String> holder, int position, String data) {
        final ttlLinearLayout layoutContent = (ttlLinearLayout) holder.get(R.id.layoutContent);
        // A width of zero or less, which is the default before setItemWidth is called, falls back
        // to 80dp converted to pixels.
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth <= 0 ? Utils.dip2px(getActivity(), 80f) : itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutContent.setLayoutParams(layoutParams);

        final ttlTextView txtTradingStatus = (ttlTextView) holder.get(R.id.txtTradingStatus);
        txtTradingStatus.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));
        final ttlTextView txtTradingDate = (ttlTextView) holder.get(R.id.txtTradingDate);
        txtTradingDate.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));

        // The last-item test runs first, so a single-item list aligns its text to the end; with
        // three items the positions read START, CENTER, END.
        if (position == getDataCount() - 1) {
            txtTradingStatus.setGravity(Gravity.END);
            txtTradingDate.setGravity(Gravity.END);
        } else if (position == 0) {
            txtTradingStatus.setGravity(Gravity.START);
            txtTradingDate.setGravity(Gravity.START);
        } else {
            txtTradingStatus.setGravity(Gravity.CENTER);
            txtTradingDate.setGravity(Gravity.CENTER);
        }

        if (data != null) {
            txtTradingStatus.setText(data);
            // The date line is always the placeholder; the data string only sets the status text.
            txtTradingDate.setText("--");
        }
    }

    @Override
    public boolean isPosition(int i) {
        return false;
    }

    /**
     * Cell width in pixels, read on each bind, so a change applies to rows as they are bound
     * again.
     */
    private int itemWidth;

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }
}
