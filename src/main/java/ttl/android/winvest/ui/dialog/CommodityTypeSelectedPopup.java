/*
 * A themed popup that lists CommodityInfo entries in a recycler view and reports the one tapped.
 * The constructor builds the content view and gives it a fill colour and a 1 dp stroke. setItems
 * then puts in a new adapter for each list. The adapter shows each entry's value reduced to at
 * most three characters after the last '|', and colours the entry that matches the given value. A
 * tap passes the CommodityInfo to the listener under TYPE_SELECTOR_DIALOG and closes the popup.
 */
package ttl.android.winvest.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.layoutManager.CustomLinearLayoutManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.adapter.AbsSimpleRecyclerAdapter;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.ui.fno.CommodityInfo;
import ttl.android.winvest.ui.baseui.baseDialog.BasePopupWindow;

/**
 * The context is kept so setItems can cast it to the Activity the adapter needs.
 */
public class CommodityTypeSelectedPopup extends BasePopupWindow {

    private Context context;
    private ttlRecyclerView recyclerView;

    public CommodityTypeSelectedPopup(Context context) {
        super(context);
        this.context = context;
        setContentView(R.layout.wv_comm_popup_layout);
        View contentView = getContentView();
        ttlLinearLayout llyt = contentView.findViewById(R.id.llyt_pop_state);
        recyclerView = contentView.findViewById(R.id.rlv_pup);
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        // The stroke width is 1 dp converted to pixels, so for example about 3 px at a density of
        // 3.
        int strokeWidth = Utils.dip2px(context, 1.0F);
        gradientDrawable.setStroke(strokeWidth, SkinEngineManager.getInstance().getColorByRscId("pop_stroke_bg_color"));
        llyt.setBackground(gradientDrawable);
        mvDialogType = DialogType.TYPE_SELECTOR_DIALOG;
    }

    @Override
    public void onClickEvent(View view) {
    }

    public void setItems(List<CommodityInfo> list, String value) {
        // The constructor's context must be an Activity, or this cast throws ClassCastException.
        CommodityItemAdapter adapter = new CommodityItemAdapter(list, ((Activity) context));
        adapter.setItemClickCallback(new ItemClickCallback<CommodityInfo>() {
            @Override
            public void onItemClick(int position, CommodityInfo info, View v) {
                // With no listener set, a tap neither reports nor closes the popup.
                if (mvListener != null) {
                    mvListener.onAfterDismiss(mvDialogType, info);
                    dismiss();
                }
            }
        });
        // A null value leaves selectedValue null, so every row uses the normal colour.
        if (value != null) {
            adapter.setSelectedValue(value);
        }
        // Each call builds a new adapter, which replaces the previous list and selection.
        recyclerView.setAdapter(adapter);
    }

    /**
     * Holds the selected value that bindItem compares each row against.
     */
    static class CommodityItemAdapter extends AbsSimpleRecyclerAdapter<CommodityInfo> {
        private String selectedValue;

        public CommodityItemAdapter(List<CommodityInfo> infos, Activity act) {
            super(infos, act);
        }

        @Override
        public boolean isPosition(int index) {
            return false;
        }

        @Override
        public int getLayoutId(ViewGroup parent, int viewType) {
            return R.layout.wv_comm_popup_item_layout;
        }

        @Override
        public void onBindData(AbsRecyclerViewHolder holder, int position, CommodityInfo item) {
            bindItem(holder, position, item);
        }

        public void bindItem(AbsRecyclerViewHolder holder, int position, CommodityInfo info) {
            ttlTextView txtDisplayText = (ttlTextView) holder.findViewById(R.id.txtDisplay);
            if (selectedValue != null) {
                // Compared case-insensitively against the untrimmed value, while the displayed
                // text is trimmed.
                if (selectedValue.equalsIgnoreCase(info.getValues())) {
                    txtDisplayText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_item_select_text_color"));
                } else {
                    txtDisplayText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_item_normal_text_color"));
                }
            } else {
                txtDisplayText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_item_normal_text_color"));
            }
            txtDisplayText.setText(splitCommodityValue(Utils.trim(info.getValues())));
        }

        /**
         * Returns up to three characters after the last '|'. For "A|B|HSIF" the last '|' is at 3,
         * and 7 < 8, so the result is substring(4, 7) = "HSI". For "X|MH", 5 is not < 4, so the
         * rest, "MH", is returned. A null or empty value, or one with no '|', gives "".
         */
        private String splitCommodityValue(String value) {
            String commer = "";
            if (!Utils.isNullOrEmpty(value)) {
                int index = value.lastIndexOf("|");
                if (index != -1) {
                    if (index + 4 < value.length()) {
                        commer = value.substring(index + 1, index + 4);
                    } else {
                        commer = value.substring(index + 1, value.length());
                    }
                }
            }
            return commer;
        }

        public void setSelectedValue(String value) {
            selectedValue = value;
        }
    }
}
