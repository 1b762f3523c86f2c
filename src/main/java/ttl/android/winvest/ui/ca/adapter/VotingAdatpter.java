/*
 * Binds a voting-instruction row: the resolution text shows the item's product ID, and three edit
 * boxes take the for, against and abstain quantities, each writing its trimmed text back into the
 * item after every change. The editable flag, set through setEditShow, decides whether the boxes
 * are enabled and get a rounded bordered background; it is read on each bind, so it only affects
 * rows bound after the call. setWatcher keeps exactly one watcher per box by storing it as a view
 * tag, so a recycled row writes only to the item it currently shows.
 */
package ttl.android.winvest.ui.ca.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlEditText;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.refreshView.AbsRefreshRecyclerAdapter;
import ttl.android.winvest.model.req.ca.CorporateActionLoop;

public class VotingAdatpter extends AbsRefreshRecyclerAdapter<CorporateActionLoop> {
    /**
     * Kept for converting the corner and stroke sizes with dip2px.
     */
    private Context context;
    /**
     * Reassigned on every bind to the current row's views; nothing in them is meant to outlive one
     * bind.
     */
    private ttlTextView resolutionText;
    private ttlEditText forEdit;
    private ttlEditText againstEdit;
    private ttlEditText abstainEdit;
    /**
     * Defaults to true; a change through setEditShow takes effect when a row is next bound.
     */
    private boolean editable = true;
    public VotingAdatpter(Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    public String getLabelString(String key) {
        // Labels come straight from LanguageManager for the key.
        return LanguageManager.getInstance().getLabel(key);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_item_voting_instruction;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<CorporateActionLoop> viewHolder, int position, final CorporateActionLoop item) {
        ttlLinearLayout rootLayout = (ttlLinearLayout) viewHolder.get(R.id.rootLayout);
        rootLayout.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        resolutionText = (ttlTextView)viewHolder.get(R.id.txtResolution);
        resolutionText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        forEdit = (ttlEditText)viewHolder.get(R.id.edtFor);
        // Each box gets its own GradientDrawable instance, so every view owns its background; the
        // same 5 dp corner and 1 dp separator-coloured stroke are rebuilt for each of the three
        // boxes.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(Utils.dip2px(context, 5));
        gradientDrawable.setStroke(Utils.dip2px(context, 1), SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        // The border is drawn only on editable boxes, and a disabled box can't be typed into.
        if (editable) {
            forEdit.setBackground(gradientDrawable);
        }
        forEdit.setEnabled(editable);

        forEdit.setTextColorRscID("sys_font_color");
        setWatcher(forEdit, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, so the item always holds the box's latest trimmed text,
                // with no separate save step.
                item.setForQuantity(Utils.trim(editable));
            }
        });

        againstEdit = (ttlEditText) viewHolder.get(R.id.edtAgainst);
        GradientDrawable gradientDrawable1 = new GradientDrawable();
        gradientDrawable1.setCornerRadius(Utils.dip2px(context, 5));
        gradientDrawable1.setStroke(Utils.dip2px(context, 1), SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        if (editable) {
            againstEdit.setBackground(gradientDrawable1);
        }
        againstEdit.setEnabled(editable);

        againstEdit.setTextColorRscID("sys_font_color");
        setWatcher(againstEdit, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                item.setAgainstQuantity(Utils.trim(editable));
            }
        });
        abstainEdit = (ttlEditText) viewHolder.get(R.id.edtAbstain);
        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setCornerRadius(Utils.dip2px(context, 5));
        gradientDrawable2.setStroke(Utils.dip2px(context, 1), SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        if (editable) {
            abstainEdit.setBackground(gradientDrawable2);
        }
        abstainEdit.setEnabled(editable);
        abstainEdit.setTextColorRscID("sys_font_color");
        setWatcher(abstainEdit, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                item.setAbstainQuantity(Utils.trim(editable));
            }
        });
        // Applied to the root after the children are set up so language and theme changes reach
        // the whole row.
        rootLayout.changeLanguage();
        rootLayout.onThemeChanged();

        // Only a non-null item sets the resolution text.
        if (item != null) {
            resolutionText.setText(item.getProductID());
        }
    }

    /**
     * A recycled row gets the watcher of its new item in place of the one of its earlier item.
     */
    private void setWatcher(ttlEditText edit, TextWatcher watcher) {
        // The watcher is stored under the box's own id as tag key, giving each box its own slot;
        // without removing the old one, a recycled box would keep writing into every item it was
        // ever bound to.
        Object oldWatcher = edit.getTag(edit.getId());
        if (oldWatcher instanceof TextWatcher) {
            edit.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        // The old watcher is removed before the new one is added and tagged, so at most one
        // watcher is attached at a time.
        edit.addTextChangedListener(watcher);
        edit.setTag(edit.getId(), watcher);
    }

    /**
     * Sets the flag read by onBindData.
     */
    public void setEditShow(boolean editable) {
        this.editable = editable;
    }
}
