/*
 * Renders legend rows for a pie chart, each showing a color dot, a percent text and an explanation
 * from one PieChartBean. Every bind draws the row and then attaches a click listener that forwards
 * the row's position and bean to onItemEventClickListener. The adapter-wide showPercent flag, true
 * by default and changed through setPerView, controls whether the percent text is shown.
 */
package ttl.android.winvest.ui.portfolios.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.winvest.R;
import ttl.android.winvest.model.PieChartBean;
import ttl.android.winvest.ui.baseui.baseAdapter.BaseRecyclerViewAdapter;
import ttl.android.winvest.ui.baseui.baseAdapter.BaseViewHolder;

public class PortfolioPercentItemAdapter extends BaseRecyclerViewAdapter<PieChartBean> {
    /**
     * One layout shared by both constructors and passed to the base adapter.
     */
    private static final int itemLayoutId = R.layout.wv_portfolio_percent_item_layout;

    private boolean showPercent = true;

    /**
     * Passes a null list to the base adapter; the data is supplied later.
     */
    public PortfolioPercentItemAdapter(Context context) {
        super(context, null, itemLayoutId);
    }

    public PortfolioPercentItemAdapter(Context context, List<PieChartBean> list) {
        super(context, list, itemLayoutId);
    }

    @Override
    protected void bindData(BaseViewHolder holder, PieChartBean pieChartBean, int position) {
        bindPercentView(holder, pieChartBean);
        bindClickListener(holder, pieChartBean, position);
    }

    private void bindPercentView(BaseViewHolder holder, PieChartBean pieChartBean){
        int color = pieChartBean.getColor();
        float percent = pieChartBean.getPercent();
        String heyAble = pieChartBean.getExplain();

        View view_color = holder.getView(R.id.iv_holdColos);
        // A new oval drawable is built on each bind, filled with the bean's color and bounded to a
        // 10 dp square.
        ShapeDrawable mDrawable = new ShapeDrawable();
        mDrawable.setShape(new OvalShape());
        mDrawable.getPaint().setColor(color);
        mDrawable.setBounds(new Rect(0,0, Utils.dip2px(mContext, 10),Utils.dip2px(mContext, 10)));
        view_color.setBackground(mDrawable);
        ttlTextView tv_percent = (ttlTextView) holder.getView(R.id.tv_holdPercent);
        // The float is joined to "%" directly, so 12.5f shows "12.5%" and 12f shows "12.0%".
        tv_percent.setText(percent+"%");
        tv_percent.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_list_simulation_header_font_color"));
        // The flag is read at bind time, so rows already on screen change only after they are
        // bound again.
        if (showPercent){
            tv_percent.setVisibility(View.VISIBLE);
        }else {
            tv_percent.setVisibility(View.GONE);
        }

        ttlTextView tv_heldAs = (ttlTextView) holder.getView(R.id.txtMarket);
        tv_heldAs.setText(heyAble);
        tv_heldAs.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));
        tv_heldAs.setNumSpaceEnable(true);
    }

    private void bindClickListener(BaseViewHolder holder, PieChartBean pieChartBean, int position){
        OnMultiClickListener multiClickListener = new OnMultiClickListener() {
            @Override
            protected void onMulticlick(View v) {
                // The listener field is checked when the click happens, not when the row is bound,
                // so a listener set later still gets clicks; while it is null, clicks do nothing.
                // The position is the one captured at bind time.
                if (onItemEventClickListener != null){
                    onItemEventClickListener.onItemClick(v, position, pieChartBean);
                }
            }
        };
        holder.getView(R.id.rootLayout).setOnClickListener(multiClickListener);

    }

    /**
     * Changes only the flag; already-bound rows need a rebind to reflect it.
     */
    public void setPerView(boolean showPerView){
        showPercent = showPerView;
    }
}
