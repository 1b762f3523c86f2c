/*
 * Binds event-center activity entries into refreshable recycler rows. For each non-null entry it
 * loads the poster with Glide and shows the title and a localized time range. It also shows a
 * progress-state badge whose border and text colors depend on whether the event is Held. Taps on
 * the badge are passed to the adapter's item-click callback with the row position and the entry.
 * The row's root gets a plain section-colored background on every bind, whether or not the entry
 * is null.
 */
package ttl.android.winvest.ui.admin.adapter;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.Utils;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.utility.transfrom.GlideRatioScaleTransFrom;
import ttl.android.utility.transfrom.GlideRoundedCornersTransform;
import ttl.android.winvest.R;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.refreshView.AbsRefreshRecyclerAdapter;
import ttl.android.winvest.model.enums.ActivityProgressType;
import ttl.android.winvest.model.ui.cms.community.ActivityListRows;

/**
 * 活动中心main列表adapter
 */
public class EventCenterAdapter extends AbsRefreshRecyclerAdapter<ActivityListRows> {
    /**
     * Fetched once in the constructor and used for every label lookup during binding.
     */
    private LanguageManager languageManager;

    public EventCenterAdapter(Activity activity){
        super(activity);
        languageManager = LanguageManager.getInstance();

    }
    @Override
    public int getLayoutId(final ViewGroup parent, final int viewType) {
        return R.layout.wv_admin_eventcenter_item_layout;
    }

    @Override
    public boolean isPosition(int position) {
        return false;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<ActivityListRows> helper,final int position,final ActivityListRows item) {
        ttlImageView imgEventIcon =  (ttlImageView)helper.get(R.id.imgEventIcon);
        // Views are cast to ttlTextView but held as TextView, so colors are set directly from
        // SkinEngineManager rather than by resource id.
        TextView txtEventTitle = (ttlTextView)helper.get(R.id.txtEventTitle);
        txtEventTitle.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        TextView txtEventTimeLabel = (ttlTextView)helper.get(R.id.txtEventTimeLabel);
        txtEventTimeLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));

        TextView txtEventTime = (ttlTextView)helper.get(R.id.txtEventTime);
        txtEventTime.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));

        ttlTextView txtEventState = (ttlTextView)helper.get(R.id.txtEventState);

        if(item != null) {
            // 加载资源图片
            RequestOptions mRequestOptions = new RequestOptions().transform(new GlideRoundedCornersTransform(
                    getActivity(), Utils.dip2px(getActivity(), 1), GlideRoundedCornersTransform.CornerType.TOP));

            // Loaded as a bitmap and delivered to GlideRatioScaleTransFrom, which is given the
            // image view, instead of Glide's default view target.
            Glide.with(getActivity())
                    .asBitmap()
                    .load(item.getPoster())
                    .apply(mRequestOptions)
                    .into(new GlideRatioScaleTransFrom(imgEventIcon));

            // 活动标题
            txtEventTitle.setText(item.getTitle());

            // 时间
            txtEventTimeLabel.setText(languageManager.getLabel("label_event_time"));
            // The open-ended label is shown only when both begin and end are null or empty.
            // Otherwise each end is formatted as yyyy-MM-dd and the two are joined by the label_to
            // text, so begin B and end E show B, then label_to, then E.
            if(Utils.isNullOrEmpty(item.getBegin()) && Utils.isNullOrEmpty(item.getEnd())){
                String eventTime = languageManager.getLabel("label_to_forever");
                txtEventTime.setText(eventTime);
            }else {
                String beginTime = DateUtility.formatDate(item.getBegin(),"yyyy-MM-dd");
                String endTime = DateUtility.formatDate(item.getEnd(),"yyyy-MM-dd");
                String eventTime = beginTime + languageManager.getLabel("label_to") + endTime;
                txtEventTime.setText(eventTime);
            }

            // 状态
            txtEventState.setText(languageManager.getLabel(item.getProgress().getLabelID()));


            GradientDrawable bgDrawable = new GradientDrawable();
            bgDrawable.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
            bgDrawable.setCornerRadius(Utils.dip2px(getActivity(), 8));
            // Held events get the light stroke-button colors, and every other progress type gets
            // the back-button stroke and font colors; both draw a 1dp border around an
            // 8dp-rounded, section-colored fill.
            if (item.getProgress() == ActivityProgressType.Held) {
                bgDrawable.setStroke(Utils.dip2px(getActivity(), 1),SkinEngineManager.getInstance().getColorByRscId("sys_stroke_light_btn_bg_color"));
                txtEventState.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_stroke_light_btn_font_color"));
            } else {
                bgDrawable.setStroke(Utils.dip2px(getActivity(), 1), SkinEngineManager.getInstance().getColorByRscId("btn_back_stroke_color"));
                txtEventState.setTextColor(SkinEngineManager.getInstance().getColorByRscId("btn_back_font_color"));
            }

            txtEventState.setBackground(bgDrawable);
        }

        // Registered outside the null check, so the callback receives the bound position and the
        // item exactly as given, even when the item is null.
        txtEventState.setOnClickListener(new OnMultiClickListener() {
            @Override
            protected void onMulticlick(View v) {
                notifyItemClickCallback(position,item,v);
            }
        });

        ttlLinearLayout root = (ttlLinearLayout)helper.get(R.id.layoutContent);
        // A new drawable is made on each bind, with no rounding or stroke, and it replaces any
        // earlier background on the recycled root.
        GradientDrawable rootBgDrawable = new GradientDrawable();
        rootBgDrawable.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        root.setBackground(rootBgDrawable);

    }

}
