/*
 * Binds margin category rows as title and value pairs, where each item decides whether its row
 * shows a divider and whether its title is bold. These item-driven settings and the text are
 * applied only for a non-null item. The divider and text colors come from the current skin on
 * every bind.
 */
package ttl.android.winvest.ui.portfolios.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlTextView;

import ttl.android.winvest.R;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.adapter.AbsSimpleRecyclerAdapter;

public class FinanctingParamsItemAdapter extends AbsSimpleRecyclerAdapter<MarginCategoryListItem> {
    public FinanctingParamsItemAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_financing_params_recycler_item_layout;
    }

    @Override
    public boolean isPosition(int viewType) {
        return false;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<MarginCategoryListItem> holder, int position, MarginCategoryListItem item) {

        ttlTextView tv_financing_title = (ttlTextView) holder.get(R.id.tv_financing_title);
        TextView tv_percent = (ttlTextView) holder.get(R.id.tv_percent);
        ttlTextView divider = (ttlTextView) holder.get(R.id.divider);
        if(item != null) {
            // GONE rather than INVISIBLE, so a row without a divider takes up no height for it.
            divider.setVisibility(item.isDivider() ? View.VISIBLE : View.GONE);
            // Style 1 is Typeface.BOLD and style 0 is Typeface.NORMAL, both in the serif family.
            // The style is set on every bind, so a recycled bold row goes back to normal.
            tv_financing_title.setTypeface(Typeface.SERIF, item.isBold() ? 1 : 0);

            tv_financing_title.setText(item.getCategoryTitle());
            tv_percent.setText(item.getValue());
        }
        divider.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        tv_financing_title.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        tv_percent.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
    }
}
