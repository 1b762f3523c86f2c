/*
 * Fills the legend rows beside a pie chart, where each PieChartBean gives a colored round dot, a
 * percentage and a label. The perView flag shows or hides the percentage for every row. The flag
 * is read at bind time, so a change only appears on rows bound afterwards.
 */
package ttl.android.winvest.ui.simulation.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.View;
import android.widget.TextView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.model.PieChartBean;
import ttl.android.winvest.ui.baseui.baseAdapter.BaseRecyclerViewAdapter;
import ttl.android.winvest.ui.baseui.baseAdapter.BaseViewHolder;

public class SimulationPercentItemAdapter extends BaseRecyclerViewAdapter<PieChartBean> {

    private static final int layoutResId = R.layout.wv_simulation_user_percent_item_layout;
    /**
     * Controls percentage visibility for all rows; true by default.
     */
    private boolean perView = true;

    public SimulationPercentItemAdapter(Context context) {
        super(context, null, layoutResId);
    }

    public SimulationPercentItemAdapter(Context context, List<PieChartBean> datas) {
        super(context, datas, layoutResId);
    }

    @Override
    protected void bindData(BaseViewHolder holder, PieChartBean data, int position) {
        bindPieItem(holder, data);
    }

    // Colored dot, optional percentage and label for one pie chart slice
    private void bindPieItem(BaseViewHolder baseViewHolder, PieChartBean bean) {
        int color = bean.getColor();
        float percent = bean.getPercent();
        String expalain = bean.getExplain();
        View holdColos = baseViewHolder.getView(R.id.iv_holdColos);
        ShapeDrawable mDrawable = new ShapeDrawable();
        mDrawable.setShape(new OvalShape());
        mDrawable.getPaint().setColor(color);
        // The dot is an oval filled with the slice color, with 10dp square bounds, set as the
        // view's background.
        mDrawable.setBounds(new Rect(0, 0, Utils.dip2px(mContext, 10), Utils.dip2px(mContext, 10)));
        holdColos.setBackground(mDrawable);
        TextView holdPercent = (ttlTextView) baseViewHolder.getView(R.id.tv_holdPercent);
        // The float is appended as Java prints it, so 12.5 shows as 12.5% and 30 shows as 30.0%.
        holdPercent.setText(percent + "%");
        holdPercent.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_list_simulation_header_font_color"));
        // GONE is used rather than INVISIBLE, so the hidden percentage takes up no space in the
        // row.
        if (perView) {
            holdPercent.setVisibility(View.VISIBLE);
        } else {
            holdPercent.setVisibility(View.GONE);
        }
        TextView txtMarket = (ttlTextView) baseViewHolder.getView(R.id.txtMarket);
        txtMarket.setText(expalain);
        txtMarket.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_list_simulation_header_font_color"));
    }

    /**
     * Call this before rows are bound, or refresh the list afterwards, for the change to show.
     */
    public void setPerView(boolean perView) {
        this.perView = perView;
    }
}
