/*
 * Builds a horizontal label/value row whose visibility is controlled by a toggle row.
 * createItemView builds both text views from the ItemViewType, inserts the row into the parent,
 * and adds the row to the helper's bindingGroups list under the type's binding-group key.
 * ToggleClickListener later reads that list to show or hide the row. fetchItemData must come after
 * createItemView: it sets the value text and posts a WeightAdjustTask that asks the helper to
 * rebalance the label and value widths.
 */
package ttl.android.winvest.custom_control.scrollItem;

import android.content.Context;
import android.text.Spannable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;

import java.util.ArrayList;

class BoundItemView implements ItemViewInterface {

    final GenerateItemViewHelper helper;
    final Context context;
    final ItemViewType type;
    /**
     * Created by createItemView and null until then, so getView returns null and fetchItemData
     * fails before that call.
     */
    ttlLinearLayout layout;
    ttlTextView labelView, valueView;
    final ViewGroup parent;
    /**
     * A negative index appends the row to the parent; otherwise the row is inserted at that child
     * position.
     */
    final int index;

    BoundItemView(final GenerateItemViewHelper obj,
                  final Context c, final ItemViewType t, final int i, final ViewGroup p) {
        helper = obj;
        context = c;
        type = t;
        index = i;
        parent = p;
        labelView = valueView = null;
    }

    @Override
    public View getView() {
        return layout;
    }

    @Override
    public ItemViewInterface createItemView(int position) {
        final Context c = context;
        final ItemViewType t = type;
        // Each call builds a fresh row and replaces the fields, so a second call adds another row
        // to the parent and to the binding group.
        layout = new ttlLinearLayout(c);

        ViewGroup.MarginLayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A type margin overrides the default, which is itemMargin on the left and right only.
        if (t.getMargin() != null) {
            lp.setMargins(t.getMargin().left, t.getMargin().top, t.getMargin().right, t.getMargin().bottom);
        } else {
            lp.setMargins(helper.itemMargin, 0, helper.itemMargin, 0);
        }
        if (t.getPadding() != null) {
            layout.setPadding(t.getPadding().left, t.getPadding().top, t.getPadding().right, t.getPadding().bottom);
        } else {
            layout.setPadding(0, helper.itemPadding, 0, helper.itemPadding);
        }
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setLayoutParams(lp);

        // Width 0 with weight 1 makes the label take whatever space the wrap-content value leaves,
        // until adjustWeights gives both views fractional weights.
        LinearLayout.LayoutParams blp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        blp.gravity = Gravity.CENTER_VERTICAL;
        blp.weight = 1.0f;
        labelView = new ttlTextView(c);
        labelView.setTextColorRscID(t.getLabelColorTagName());
        // A positive FontSizeRes value is applied directly as a pixel size; zero or a negative
        // value falls back to the sp size.
        if (t.getLabelFontSizeRes() > 0) {
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, t.getLabelFontSizeRes());
        } else {
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, t.getLabelFontSize());
        }
        labelView.setLayoutParams(blp);
        labelView.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        labelView.setLabelID(t.getLabelTagName());
        labelView.setPadding(0, helper.itemPadding, 0, helper.itemPadding);

        blp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        blp.gravity = Gravity.CENTER_VERTICAL | Gravity.END;
        valueView = new ttlTextView(c);
        valueView.setTextColorRscID(t.getValueColorTagName());
        if (t.getValueFontSizeRes() > 0) {
            valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, t.getValueFontSizeRes());
        } else {
            valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, t.getValueFontSize());
        }
        valueView.setLayoutParams(blp);
        valueView.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        valueView.setPadding(0, helper.itemPadding, 0, helper.itemPadding);

        helper.applyLabelDrawable(t, labelView);
        helper.applyValueDrawable(t, valueView);

        layout.addView(labelView);
        layout.addView(valueView);
        layout.setTag(t);
        if (index >= 0) {
            parent.addView(layout, index);
        } else {
            parent.addView(layout);
        }
        layout.setTag(t);
        // Rows are grouped by the type's binding-group key; ToggleClickListener looks these lists
        // up by its own label tag name, so a toggle controls the rows whose key equals that name.
        ArrayList<View> gr = (ArrayList<View>) helper.bindingGroups.get(t.getBindingGroupItem());
        if (gr == null) {
            gr = new ArrayList<>();
            helper.bindingGroups.put(t.getBindingGroupItem(), gr);
        }
        gr.add(layout);
        // Initial visibility follows isDefaultSubItemShow, the same flag ToggleItemView uses to
        // decide whether it starts collapsed.
        layout.setVisibility(t.isDefaultSubItemShow() ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public void setTextBold(String style) {
        if (type.isTextBold()) {
            valueView.setTypefaceStyle(style);
        }
    }

    @Override
    public void fetchItemData(Object data) {
        if (data instanceof String) {
            valueView.setText((String) data);
        }
        // Spannable text is forced onto one line with no ellipsis and font resizing on; plain
        // strings keep the view's current settings.
        if (data instanceof Spannable) {
            valueView.setSingleLine(true);
            valueView.setEllipsize(null);
            valueView.setFontResizeable(true);
            valueView.setText((Spannable) data);
        }
        // The weight pass is posted to the row's queue rather than run inline, so it reads the
        // measured width later; it is posted for any data, including null.
        layout.post(new WeightAdjustTask(this));
    }
}
