/*
 * Shows a bottom dialog, 95% of the screen wide, that lists OrderBookStatus, CommFling or
 * CurrencyCategory options in a rounded card. setItems wraps the list in an OptionAdapter, records
 * the selected item, and attaches a click callback. The callback hands the raw tapped item and the
 * dialog type to the listener, then dismisses the dialog. OptionAdapter binds each row by the
 * element's runtime type. It matches the selection by status for OrderBookStatus, by select type
 * for CommFling, and by reference for CurrencyCategory.
 */
package ttl.android.winvest.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.layoutManager.CustomLinearLayoutManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.adapter.AbsSimpleRecyclerAdapter;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.enums.CurrencyCategory;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.EndUserNewStatus;
import ttl.android.winvest.model.ui.OrderBookStatus;
import ttl.android.winvest.model.ui.config.CommFling;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;

public class CommSelectV3Dialog extends BaseDialog {
    private ttlRecyclerView recyclerView;
    private Context context;
    private ttlLinearLayout rootLayout;

    public CommSelectV3Dialog(Context context) {
        // Width is 95% of the screen width truncated to int; for a 1080 px screen that is 1026 px.
        // Height wraps the content, and the dialog sits at the bottom.
        super(context, R.style.MyDialogStyle, (int) (Utils.getScreenWidth(context) * 0.95f),
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        this.context = context;
        mvDialogType = DialogType.COMM_SELECTOR_DIALOG;
        // The context field must be assigned before this call because the background corner radius
        // below is computed from it.
        findViewById();
    }

    private void findViewById() {
        rootLayout = findViewById(R.id.rootv3Layout);
        recyclerView = findViewById(R.id.rlvList);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(recyclerView.getContext()));
        ViewCompat.setAccessibilityDelegate(recyclerView, new AccessibilityDelegateCompat() {
            // empty
        });
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        // A 20 dp corner radius gives the card its rounded shape.
        bg.setCornerRadius(Utils.dip2px(context, 20.0f));
        rootLayout.setBackground(bg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wv_order_book_comm_dialog_v3_layout;
    }

    @Override
    public void onClickEvent(View view) {
        // empty
    }

    /**
     * Builds a fresh drawable with the given fill and a 1 dp skin stroke; it sets no corner
     * radius, so the 20 dp rounding from findViewById is not carried over. decorColor recolors the
     * row separators.
     */
    public void setBGColor(int color, int decorColor) {
        if (rootLayout != null) {
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(color);
            bg.setStroke(Utils.dip2px(context, 1.0f), SkinEngineManager.getInstance().getColorByRscId("pop_stroke_bg_color"));
            rootLayout.setBackground(bg);
        }

        if (recyclerView != null) {
            recyclerView.refreshItemDecorationColor(decorColor);
        }
    }

    static class OptionAdapter extends AbsSimpleRecyclerAdapter {
        /**
         * Held as Object and cast to the bound element's type in onBindData, so it must be the
         * same kind of object as the list items.
         */
        private Object selected;

        public OptionAdapter(List data, Activity activity) {
            super(data, activity);
        }

        public void setSelected(Object selected) {
            this.selected = selected;
        }

        @Override
        public int getLayoutId(ViewGroup viewGroup, int index) {
            return R.layout.wv_comm_popup_item_v3_layout;
        }

        @Override
        public boolean isPosition(int position) {
            return false;
        }

        @Override
        public void onBindData(AbsRecyclerViewHolder holder, int position, Object elem) {
            ttlLinearLayout ll = (ttlLinearLayout) holder.findViewById(R.id.rootV3Layout);
            ttlTextView txtTitle = (ttlTextView) holder.findViewById(R.id.txtTitle);
            ttlTextView txtDisplay = (ttlTextView) holder.findViewById(R.id.txtDisplay);
            ttlImageView imgSelected = (ttlImageView) holder.findViewById(R.id.imgSelected);
            // Both text colors are reset on every bind because row views are reused for different
            // items.
            txtTitle.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));
            txtDisplay.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_item_normal_text_color"));
            if (elem instanceof OrderBookStatus) {
                OrderBookStatus orderBookStatus = (OrderBookStatus) elem;
                String displayTxt = getLabelString(orderBookStatus.getStatus().getLabel());
                imgSelected.setImageDrawable(SkinEngineManager.getInstance().getDrawable("icon_switchacc_select"));
                // Pending and FullyFilled rows show their status group's title. All removes the
                // title entirely with GONE. Other statuses use INVISIBLE, which blanks the title
                // but keeps its space.
                if (orderBookStatus.getStatus() == EndUserNewStatus.Pending || orderBookStatus.getStatus() == EndUserNewStatus.FullyFilled) {
                    txtTitle.setVisibility(View.VISIBLE);
                    txtTitle.setText(getLabelString(orderBookStatus.getStatus().getEndUserStatusGrp().getLabel()));
                } else if (orderBookStatus.getStatus() == EndUserNewStatus.All) {
                    txtTitle.setVisibility(View.GONE);
                    txtTitle.setText("");
                } else {
                    txtTitle.setVisibility(View.INVISIBLE);
                    txtTitle.setText("");
                }
                // With no selection, txt stays empty, so String.format yields an empty description
                // and ignores the extra arguments.
                String txt = "";
                if (selected != null) {
                    // Statuses are compared rather than objects, so a separate OrderBookStatus
                    // with the same status still shows the check icon.
                    if (((OrderBookStatus) selected).getStatus() == orderBookStatus.getStatus()) {
                        txt = LanguageManager.getInstance().getLabel("label_VoiceOver_chose_tap_selected");
                        imgSelected.setVisibility(View.VISIBLE);
                    } else {
                        txt = LanguageManager.getInstance().getLabel("label_VoiceOver_chose_tap_unselected");
                        imgSelected.setVisibility(View.INVISIBLE);
                    }
                }
                txtDisplay.setContentDescription(String.format(txt, displayTxt, position + 1, getDataCount()));
                txtDisplay.setText(displayTxt);
            }

            if (elem instanceof CommFling) {
                imgSelected.setImageDrawable(SkinEngineManager.getInstance().getDrawable("icon_switchacc_select"));
                txtTitle.setVisibility(View.GONE);
                CommFling fling = (CommFling) elem;
                String label = LanguageManager.getInstance().getLabel(fling.getFlingLabelID());
                String txt = "";
                if (selected != null) {
                    // CommFling rows are matched by select type, the same rule CommSelectPopup
                    // uses.
                    if (((CommFling) selected).getSelectType() == fling.getSelectType()) {
                        txt = LanguageManager.getInstance().getLabel("label_VoiceOver_chose_tap_selected");
                        imgSelected.setVisibility(View.VISIBLE);
                    } else {
                        txt = LanguageManager.getInstance().getLabel("label_VoiceOver_chose_tap_unselected");
                        imgSelected.setVisibility(View.INVISIBLE);
                    }
                }
                txtDisplay.setContentDescription(String.format(txt, label, position + 1, getDataCount()));
                txtDisplay.setText(label);
            }

            if (elem instanceof CurrencyCategory) {
                txtTitle.setVisibility(View.GONE);
                CurrencyCategory category = (CurrencyCategory) elem;
                // Currency rows are matched by reference and show selection only through text
                // color, not the check icon.
                boolean isSelect = selected == elem;
                txtDisplay.setTextColor(SkinEngineManager.getInstance().getColorByRscId(isSelect ? "sys_item_select_text_color" : "sys_item_normal_text_color"));
                txtDisplay.setText(LanguageManager.getInstance().getLabel(category.getLabelID()));
            }
            // Re-applies language and theme to the row container after its children have been set.
            ll.changeLanguage();
            ll.onThemeChanged();
        }
    }

    /**
     * The shared type T ties the selected value to the list's element type, which the casts in
     * onBindData depend on. A null selected leaves the adapter with no selection.
     */
    public <T> void setItems(List<T> items, T selected) {
        // The cast requires the dialog's context to be an Activity.
        OptionAdapter adapter = new OptionAdapter(items, (Activity) context);
        adapter.setItemClickCallback(new ItemClickCallback() {
            @Override
            public void onItemClick(int position, Object item, View v) {
                // Without a listener, a tap neither reports nor dismisses.
                if (mvListener != null) {
                    mvListener.onAfterDismiss(mvDialogType, item);
                    dismiss();
                }
            }
        });
        if (selected != null) {
            adapter.setSelected(selected);
        }
        recyclerView.setAdapter(adapter);
    }
}
