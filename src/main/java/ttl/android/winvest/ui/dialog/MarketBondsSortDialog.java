/*
 * Shows a full-width dialog anchored at the bottom that lists sort choices and marks the current
 * one. setSortBy gives the nested adapter its entries and selection. Tapping a row moves the mark
 * and reports the chosen CombineSortType to mvListener with DialogType.SORT_BY_DIALOG, without
 * dismissing. The close icon is routed through onClickEvent, which dismisses.
 */
package ttl.android.winvest.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;

import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.adapter.AbsSimpleRecyclerAdapter;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.enums.CombineSortType;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;

public class MarketBondsSortDialog extends BaseDialog {
    private ttlRecyclerView sortList;
    private SortAdapter adapter;

    public MarketBondsSortDialog(Activity activity) {
        // Full screen width, height of its content, anchored at the bottom of the window.
        super(activity, R.style.MyDialogStyle, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

        // Views are bound before the adapter is attached because sortList is looked up in
        // initViews.
        initViews();
        setCanceledOnTouchOutside(true);
        adapter = new SortAdapter(activity);
        sortList.setAdapter(adapter);
        // A selection updates the adapter's mark first, so the list redraws even when no listener
        // is set.
        adapter.setItemClickCallback(new ItemClickCallback() {
            public void selectSortType(int position, CombineSortType entry, View view) {
                adapter.setSortType(entry);
                if (mvListener != null) {
                    mvListener.onAfterDismiss(DialogType.SORT_BY_DIALOG, entry);
                }
            }

            @Override
            public void onItemClick(int position, Object data, View view) {
                selectSortType(position, (CombineSortType) data, view);
            }
        });
    }

    private void initViews() {
        Context context = getContext();
        sortList = (ttlRecyclerView) findViewById(R.id.rlvSortBy);
        sortList.setLayoutManager(new LinearLayoutManager(context));
        // Rows are separated using the skin's separator color.
        sortList.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));

        ttlImageView closeIcon = (ttlImageView) findViewById(R.id.imgClose);
        closeIcon.setDrawableRscID("icon_close");

        initTheme();
        // The dialog itself is the click listener; onClickEvent below handles the close icon.
        closeIcon.setOnClickListener(this);
    }

    private void initTheme() {
        ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.layoutDialog);
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");

        ttlTextView title = (ttlTextView) findViewById(R.id.txtTitle);
        title.setTextColorRscID("sys_font_color");

        ttlTextView divider = (ttlTextView) findViewById(R.id.divider);
        divider.setBackgroundColorRscID("sys_separate_bg_color");

        rootLayout.changeLanguage();
        rootLayout.onThemeChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wv_dialog_market_bonds_sort;
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        if (v.getId() == R.id.imgClose) {
            dismiss();
        }
    }

    /**
     * Replaces the entries and the marked type; setSortType then rebinds every row so the mark
     * follows the new selection.
     */
    public void setSortBy(List<CombineSortType> allEntries, CombineSortType sortType) {
        if (adapter != null) {
            adapter.updateData(allEntries);
            adapter.setSortType(sortType);
        }
    }

    /**
     * Binds each CombineSortType to a text row. sortType holds the marked entry and starts as
     * NONE.
     */
    static class SortAdapter extends AbsSimpleRecyclerAdapter {
        private CombineSortType sortType = CombineSortType.NONE;

        public SortAdapter(Activity activity) {
            super(activity);
        }

        @Override
        public boolean isPosition(int viewType) {
            return false;
        }

        @Override
        public int getLayoutId(ViewGroup parent, int viewType) {
            return R.layout.wv_list_item_sort_by;
        }

        @Override
        public void onBindData(AbsRecyclerViewHolder holder, int position, Object data) {
            bindSortItem(holder, position, (CombineSortType) data);
        }

        /**
         * Resets the drawable and colors on every bind because a recycled holder may still carry
         * the selected style of another entry. The mark is added only when the entry is the same
         * constant as sortType. A null entry leaves the label unchanged.
         */
        public void bindSortItem(final AbsRecyclerViewHolder holder, final int position, CombineSortType entry) {
            ttlTextView txtSortBy = (ttlTextView) holder.get(R.id.txtSortBy);
            txtSortBy.setTextColorRscID("sys_font_color");
            txtSortBy.setBackgroundColorRscID("sys_section_bg_color");
            if (entry != null) {
                txtSortBy.setLabelID(entry.getLabelID());
                txtSortBy.changeLanguage();
            }

            txtSortBy.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            if (sortType == entry) {
                txtSortBy.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinEngineManager.getInstance().getDrawable("icon_sort_down"), null, null, null);
                txtSortBy.setTextColorRscID("sys_font_light_color");
                txtSortBy.setBackgroundColorRscID("sys_bg_color");
            }

            txtSortBy.onThemeChanged();
        }

        /**
         * notifyDataSetChanged rebinds all rows so the previously marked row loses its mark.
         */
        public void setSortType(CombineSortType sortType) {
            this.sortType = sortType;
            notifyDataSetChanged();
        }
    }
}
