/*
 * Shows page-function background colour settings as a two-level list: group rows carry an optional
 * section title, and child rows carry a title, a description and an on/off switch. Each switch
 * reads and writes a boolean in SharedPreferences under the child's key, so the stored preference,
 * not the adapter, holds the state. The base secondary list adapter calls
 * onGroupItemBindViewHolder for group rows and onSubItemBindViewHolder for child rows. Row taps
 * are wired in onSubItemClick and passed to an optional OnItemEventClickListener, while group taps
 * do nothing.
 */
package ttl.android.winvest.ui.admin.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlCheckBox;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import ttl.android.utility.SharedPreferencesUtil;
import ttl.android.winvest.R;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.model.DataTree;
import ttl.android.winvest.model.ui.config.PageFuncBGColorInfo;
import ttl.android.winvest.model.ui.config.PageFuncBGModel;
import ttl.android.winvest.ui.baseui.baseAdapter.AbsSecondaryListViewAdapter;

public class PageFuncBgColorItemAdapter extends AbsSecondaryListViewAdapter<PageFuncBGModel, PageFuncBGColorInfo> {

    /**
     * Optional receiver for child row taps; it stays null until setOnItemEventClickListener is
     * called, and taps are dropped while it is null.
     */
    private OnItemEventClickListener onItemEventClickListener = null;

    public PageFuncBgColorItemAdapter(Activity actv) {
        super(actv);
        // The base list is configured with setAllExpendStutas(true) and setNeedCanClose(false)
        // before any data is bound.
        setAllExpendStutas(true);
        setNeedCanClose(false);
    }

    @Override
    public int getGroupLayoutId() {
        return R.layout.wv_pagefunc_bgcolor_title_recycler_item_layout;
    }

    @Override
    public int getSubItemLayoutId() {
        return R.layout.wv_pagefunc_bgcolor_recycler_item_layout;
    }

    /**
     * Returns false for every position.
     */
    @Override
    public boolean isPosition(int position) {
        return false;
    }

    // group rows (view type 0) span the full width
    public boolean setFullSpan(int positon) {
        return getItemViewType(positon) == 0;
    }

    @Override
    public void onGroupItemBindViewHolder(AbsRecyclerViewHolder<DataTree<PageFuncBGModel, PageFuncBGColorInfo>> holder, PageFuncBGModel data, int groupPosition) {
        ttlLinearLayout layoutTitle = (ttlLinearLayout) holder.get(R.id.layoutTitle);
        ttlTextView divider = (ttlTextView) holder.get(R.id.divider);
        divider.setBackgroundColorRscID("sys_bg_color");

        final ttlTextView tv_fun_title = (ttlTextView) holder.get(R.id.tv_fun_title);
        tv_fun_title.setTextColorRscID("sys_font_color");
        // When data is null neither branch runs, so visibility and layout params stay as the row's
        // previous binding left them.
        if (data != null) {
            // An empty label ID means the group has no heading: the title block is hidden and the
            // title view gets zero height, so no heading space shows.
            if (Utils.isNullOrEmpty(data.getLabelID())) {
                layoutTitle.setVisibility(View.GONE);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
                tv_fun_title.setLayoutParams(layoutParams);
            } else {
                // Visibility and height are both reset here because a recycled row may arrive
                // hidden after showing an untitled group.
                layoutTitle.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                tv_fun_title.setLayoutParams(layoutParams);
                tv_fun_title.setText(LanguageManager.getInstance().getLabel(data.getLabelID()));
            }
        }

        // Invoked on every bind, including when data is null.
        layoutTitle.onThemeChanged();
    }

    @Override
    public void onSubItemBindViewHolder(AbsRecyclerViewHolder<DataTree<PageFuncBGModel, PageFuncBGColorInfo>> holder, final PageFuncBGColorInfo data, int childPosition, int groupPosition) {
        TextView titleTV = (ttlTextView) holder.get(R.id.tv_name);
        TextView descTV = (ttlTextView) holder.get(R.id.tv_desc);
        ttlCheckBox pushCB = (ttlCheckBox) holder.get(R.id.cbCheck);
        titleTV.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));
        descTV.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));
        if (data != null) {
            String title = LanguageManager.getInstance().getLabel(data.getTitleLabelID());
            String desc = LanguageManager.getInstance().getLabel(data.getDescLabelID());

            titleTV.setText(title);
            descTV.setText(desc);
            pushCB.setDrawableRscID("bg_switch");
            // The old listener is removed before setChecked; otherwise restoring the stored state
            // on a recycled row would fire the previous row's listener and write this value under
            // that other row's key.
            pushCB.setOnCheckedChangeListener(null);
            pushCB.setChecked(SharedPreferencesUtil.getBoolean(getActivity(), data.getKey()));
            pushCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    // Each toggle is saved at once under this child's key, so the next bind reads
                    // back the same value.
                    SharedPreferencesUtil.putBoolean(getActivity(), data.getKey(), checked);
                }
            });

            ttlLinearLayout itemLayout = (ttlLinearLayout) holder.get(R.id.llyt_fun);
            itemLayout.setBackgroundDrawableResID("bg_btn_default_theme");
            itemLayout.onThemeChanged();
        }
    }

    public interface OnItemEventClickListener {
        void onItemClick(View view, int childPosition, int groupPosition, PageFuncBGColorInfo data);
    }

    public void setOnItemEventClickListener(OnItemEventClickListener onItemEventClickListener) {
        this.onItemEventClickListener = onItemEventClickListener;
    }

    /**
     * Group rows ignore taps.
     */
    @Override
    public void onGroupItemClick(Boolean isCanClose, AbsRecyclerViewHolder<DataTree<PageFuncBGModel, PageFuncBGColorInfo>> holder, PageFuncBGModel data, int groupPosition) {

    }

    @Override
    public void onSubItemClick(AbsRecyclerViewHolder<DataTree<PageFuncBGModel, PageFuncBGColorInfo>> holder, final PageFuncBGColorInfo data, int childPosition, int groupPosition) {
        // The whole row (llyt_fun) reports the tap with both positions, so the receiver can locate
        // the child within its group.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onItemEventClickListener) {
                    onItemEventClickListener.onItemClick(v, childPosition, groupPosition, data);
                }
            }
        };
        holder.get(R.id.llyt_fun).setOnClickListener(onClickListener);
    }
}
