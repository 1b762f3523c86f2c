/*
 * Binds the legend rows of a pie chart. Each row shows a 10dp colored square, the slice percentage
 * and its description, all taken from a PieChartBean. The square is drawn in code from the bean's
 * color rather than taken from the layout, so each row can have any color.
 */
package ttl.android.winvest.ui.market.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.refreshView.AbsRefreshRecyclerAdapter;
import ttl.android.winvest.model.PieChartBean;

public class FundPercentItemAdapter extends AbsRefreshRecyclerAdapter<PieChartBean> {

    /**
     * Kept for the dip-to-pixel conversion of the swatch size.
     */
    private Context context;

    public FundPercentItemAdapter(Activity activity) {
        super(activity);
        this.context = activity;
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_fund_percent_item_layout;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<PieChartBean> holder, int position, PieChartBean data) {
        final View viColos = holder.get(R.id.viColos);
        final ttlTextView txtPercent = (ttlTextView) holder.get(R.id.txtPercent);
        final ttlTextView txtName = (ttlTextView) holder.get(R.id.txtName);

        if (data != null) {
            int color = data.getColor();
            float percent = data.getPercent();
            String explain = data.getExplain();

            // A new rectangle drawable is built on every bind, so recycled rows never share one
            // colored background.
            ShapeDrawable mDrawable = new ShapeDrawable();
            mDrawable.setShape(new RectShape());
            mDrawable.getPaint().setColor(color);
            // Both sides are 10dp, converted to pixels for the current device.
            mDrawable.setBounds(new Rect(0, 0, Utils.dip2px(context, 10f), Utils.dip2px(context, 10f)));
            viColos.setBackground(mDrawable );

            // The float is appended as it is, so 12.5f shows as "12.5%" and 30f shows as "30.0%".
            txtPercent.setText(percent + "%");
            // Text colors are applied only when data is present, at the same time as the values.
            txtPercent.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_list_simulation_header_font_color"));
            txtName.setText(explain);
            txtName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_list_simulation_header_font_color"));
        }
    }
}
