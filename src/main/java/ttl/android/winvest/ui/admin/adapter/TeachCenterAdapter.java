/*
 * Binds TeachCenterBean items into recycler rows that show the bean's content text beside a fixed
 * arrow icon, all styled from the skin engine. bindData fills the views first and then attaches a
 * click listener to the row container. That listener forwards the clicked view, position and bean
 * to the base class's onItemEventClickListener when one is set. The row layout comes from a static
 * constant passed to the base constructor.
 */
package ttl.android.winvest.ui.admin.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;

import java.util.List;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.winvest.R;
import ttl.android.winvest.ui.baseui.baseAdapter.BaseRecyclerViewAdapter;
import ttl.android.winvest.ui.baseui.baseAdapter.BaseViewHolder;

public class TeachCenterAdapter extends BaseRecyclerViewAdapter<TeachCenterBean> {
    /**
     * One layout ID for every row, handed to the base constructor.
     */
    private static final int itemLayoutId = R.layout.wv_admin_teach_item_layout;

    @Override
    protected void bindData(BaseViewHolder holder, final TeachCenterBean bean, final int position) {
        // Content is filled before the listener is attached; the two steps share only the holder
        // and bean.
        bindContent(holder, bean);
        bindClickListener(holder, bean, position);
    }

    public TeachCenterAdapter(Context context,List<TeachCenterBean> allData){
        super(context,allData,itemLayoutId);
    }

    /**
     * 信息
     * @param holder
     * @param bean
     */
    private void bindContent(BaseViewHolder holder, final TeachCenterBean bean) {
        // The bean must be non-null here; a null content string makes the text view show nothing.
        String content = bean.getContent();
        ttlLinearLayout ll_teach = (ttlLinearLayout) holder.getView(R.id.linear_teach);
        // Background, icon and text colors are looked up on each bind, so rows follow the current
        // skin when rebound.
        ll_teach.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        ttlImageView imageView = (ttlImageView) holder.getView(R.id.iv_teachIcon);
        imageView.setImageDrawable(
                SkinEngineManager.getInstance().getDrawable("edu_icon_arrows"));
        TextView textView = (ttlTextView) holder.getView(R.id.tv_teachContent);
        textView.setText(content);
        textView.setTextColor(
                SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

    }

    /**
     * 事件
     * @param holder
     * @param bean
     * @param position
     */
    private void bindClickListener(BaseViewHolder holder, final TeachCenterBean bean, final int position) {
        // A new listener is built on each bind and replaces the one on a recycled row, so each
        // click reports the position and bean bound last.
        OnMultiClickListener onMultiClickListener = new OnMultiClickListener() {
            @Override
            protected void onMulticlick(View view) {
                // The field is read at click time, so a listener registered after binding still
                // receives clicks; while it is null, clicks do nothing.
                if (TeachCenterAdapter.this.onItemEventClickListener != null) {
                    TeachCenterAdapter.this.onItemEventClickListener.onItemClick(view, position, bean);
                }
            }
        };

        holder.getView(R.id.linear_teach).setOnClickListener(onMultiClickListener);
    }
}
