/*
 * Shows a popup listing CommFling options in a themed recycler view and reports the one the user
 * taps. The constructor inflates the layout, gives the state container a skin fill with a 1 dp
 * stroke, and sets the default dialog type. setItems then builds a FlingAdapter, marks the current
 * fling, and attaches a click callback. On a tap, the callback passes the dialog type and the
 * chosen fling to the listener and dismisses the popup. The adapter compares select types to
 * decide which row gets the selected text color and which spoken "selected" or "unselected" text.
 */
package ttl.android.winvest.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;

import com.welnerix.android.view.i18n.LanguageManager;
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
import ttl.android.winvest.model.ui.config.CommFling;
import ttl.android.winvest.ui.baseui.baseDialog.BasePopupWindow;

public class CommSelectPopup extends BasePopupWindow {

    private ttlRecyclerView recyclerView;
    private ttlLinearLayout stateLayout;
    private Context context;

    public CommSelectPopup(Context context) {
        super(context);
        this.context = context;
        setContentView(R.layout.wv_comm_popup_layout);
        View view = getContentView();

        stateLayout = view.findViewById(R.id.llyt_pop_state);
        recyclerView = view.findViewById(R.id.rlv_pup);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(context));
        // Row separators take the skin's separator color; setBGColor can recolor them later
        // through refreshItemDecorationColor.
        recyclerView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        // The delegate overrides nothing, so the recycler view keeps the default
        // AccessibilityDelegateCompat behavior.
        ViewCompat.setAccessibilityDelegate(recyclerView, new AccessibilityDelegateCompat() {
            // empty
        });
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        // The stroke width is 1 dp converted to pixels for the device density.
        bg.setStroke(Utils.dip2px(context, 1.0f), SkinEngineManager.getInstance().getColorByRscId("pop_stroke_bg_color"));
        stateLayout.setBackground(bg);
        // This default type is what the listener receives on selection unless setDialogType
        // replaces it.
        mvDialogType = DialogType.COMM_SELECTOR_DIALOG;
    }

    @Override
    public void onClickEvent(View view) {
        // empty
    }

    /**
     * Replaces the state background with the given fill but keeps the skin stroke color.
     * decorColor recolors the row separators. Each view is null-checked on its own, so either part
     * can apply alone.
     */
    public void setBGColor(int color, int decorColor) {
        if (stateLayout != null) {
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(color);
            bg.setStroke(Utils.dip2px(context, 1.0f), SkinEngineManager.getInstance().getColorByRscId("pop_stroke_bg_color"));
            stateLayout.setBackground(bg);
        }

        if (recyclerView != null) {
            recyclerView.refreshItemDecorationColor(decorColor);
        }
    }

    @Override
    public void setDialogType(DialogType dialogType) {
        mvDialogType = dialogType;
    }

    public void setItems(List<CommFling> flings, CommFling currentFling) {
        // The cast throws ClassCastException if the popup was built with a context that is not an
        // Activity.
        Activity activity = (Activity) context;
        FlingAdapter adapter = new FlingAdapter(flings, activity);
        adapter.setItemClickCallback(new ItemClickCallback() {
            public void onFlingSelected(int position, CommFling fling, View v) {
                // With no listener set, a tap does nothing and the popup stays open.
                if (mvListener != null) {
                    mvListener.onAfterDismiss(mvDialogType, fling);
                    dismiss();
                }
            }

            @Override
            public void onItemClick(int position, Object item, View v) {
                onFlingSelected(position, (CommFling) item, v);
            }
        });

        // When currentFling is null, the adapter's fling stays null, so every row uses the normal
        // color and gets no selected or unselected description.
        if (currentFling != null) {
            adapter.setFling(currentFling);
        }
        recyclerView.setAdapter(adapter);
    }

    static class FlingAdapter extends AbsSimpleRecyclerAdapter {
        private CommFling fling;

        public FlingAdapter(List<CommFling> data, Activity activity) {
            super(data, activity);
        }

        public void bindFling(AbsRecyclerViewHolder holder, int position, CommFling fling) {
            ttlTextView txtDisplay = (ttlTextView) holder.findViewById(R.id.txtDisplay);
            String label = LanguageManager.getInstance().getLabel(fling.getFlingLabelID());
            // A row counts as selected when its select type equals the current fling's, so a
            // different instance with the same select type still matches.
            if (this.fling != null) {
                String txt;
                if (this.fling.getSelectType() == fling.getSelectType()) {
                    txt = LanguageManager.getInstance().getLabel("label_VoiceOver_chose_tap_selected");
                    txtDisplay.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_item_select_text_color"));
                } else {
                    txt = LanguageManager.getInstance().getLabel("label_VoiceOver_chose_tap_unselected");
                    txtDisplay.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_item_normal_text_color"));
                }
                // The template receives the label, the 1-based position and the item count; for
                // the third of five rows these are 3 and 5.
                txtDisplay.setContentDescription(String.format(txt, label, position + 1, getDataCount()));
            } else {
                txtDisplay.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_item_normal_text_color"));
            }
            txtDisplay.setText(label);

            // A non-empty content description label on the fling replaces the description set
            // above.
            if (!Utils.isNullOrEmpty(fling.getFlingContentDescription())) {
                txtDisplay.setContentDescription(LanguageManager.getInstance().getLabel(fling.getFlingContentDescription()));
            }
        }

        public void setFling(CommFling fling) {
            this.fling = fling;
        }

        @Override
        public int getLayoutId(ViewGroup viewGroup, int index) {
            return R.layout.wv_comm_popup_item_layout;
        }

        @Override
        public boolean isPosition(int position) {
            return false;
        }

        @Override
        public void onBindData(AbsRecyclerViewHolder holder, int position, Object elem) {
            bindFling(holder, position, (CommFling) elem);
        }
    }

}
