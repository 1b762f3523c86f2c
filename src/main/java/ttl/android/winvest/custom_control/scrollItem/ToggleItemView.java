/*
 * Builds a header row whose value view expands or collapses a group of bound rows when clicked.
 * createItemView lays out a label and a value at a 0.4/0.6 weight split, inserts the row into the
 * parent, shows the arrow for the current state and attaches a ToggleClickListener. That listener
 * reads the helper's bindingGroups, which BoundItemView fills, and writes back the collapsed
 * field. fetchItemData only replaces the value text and, unlike the other label/value rows, posts
 * no weight pass.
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

class ToggleItemView implements ItemViewInterface {

    final GenerateItemViewHelper helper;
    final ItemViewType type;
    ttlLinearLayout layout;
    ttlTextView labelView, valueView;
    final Context context;
    final ViewGroup parent;
    final int index;
    /**
     * True while the bound rows are hidden; it picks which arrow drawable is shown, and
     * ToggleClickListener flips it on each click.
     */
    boolean collapsed = false;

    ToggleItemView(final GenerateItemViewHelper obj,
                   final ItemViewType t, final Context c, final int i, final ViewGroup p) {
        helper = obj;
        type = t;
        context = c;
        index = i;
        parent = p;
        labelView = valueView = null;
        // Starts collapsed exactly when bound rows start hidden, since BoundItemView uses the same
        // isDefaultSubItemShow flag for its initial visibility.
        collapsed = !type.isDefaultSubItemShow();
    }

    @Override
    public View getView() {
        return layout;
    }

    @Override
    public ItemViewInterface createItemView(int position) {
        final Context c = context;
        final ItemViewType t = type;
        layout = new ttlLinearLayout(c);
        ViewGroup.MarginLayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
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
        layout.setLayoutParams(lp);
        layout.setOrientation(LinearLayout.HORIZONTAL);

        // Both views use the type's width plus weights 0.4 and 0.6. With a width of 0 the row is
        // split 40/60; a positive width gives each view that base size and splits only the
        // leftover space by weight.
        LinearLayout.LayoutParams lParam = new LinearLayout.LayoutParams(t.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        lParam.gravity = Gravity.CENTER_VERTICAL;
        lParam.weight = 0.4f;
        labelView = new ttlTextView(c);
        labelView.setTextColorRscID(t.getLabelColorTagName());
        labelView.setLayoutParams(lParam);
        // The label has itemPadding at its end and the value has it at its start, leaving a gap
        // between the two.
        labelView.setPadding(0, helper.itemPadding, helper.itemPadding, helper.itemPadding);
        labelView.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        labelView.setLabelID(t.getLabelTagName());
        if (t.getLabelFontSizeRes() > 0) {
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, t.getLabelFontSizeRes());
        } else {
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, t.getLabelFontSize());
        }

        lParam = new LinearLayout.LayoutParams(t.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        lParam.gravity = Gravity.CENTER_VERTICAL;
        lParam.weight = 0.6f;
        valueView = new ttlTextView(c);
        valueView.setTextColorRscID(t.getValueColorTagName());
        valueView.setLayoutParams(lParam);
        valueView.setPadding(helper.itemPadding, helper.itemPadding, 0, helper.itemPadding);
        valueView.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        // Placeholder until fetchItemData supplies text.
        valueView.setText("-");
        // Set here because applyArrowDrawable sets no drawable padding of its own.
        valueView.setCompoundDrawablePadding(helper.itemPadding);
        if (t.getValueFontSizeRes() > 0) {
            valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, t.getValueFontSizeRes());
        } else {
            valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, t.getValueFontSize());
        }

        helper.applyLabelDrawable(t, labelView);
        // When the type has an arrow array, applyArrowDrawable below replaces this value drawable,
        // because it sets all four sides at once.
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
        // Shows element 1 of the arrow array when collapsed and element 0 otherwise.
        helper.applyArrowDrawable(t, valueView, collapsed);

        // Only the value view is clickable; clicking the label does not toggle.
        valueView.setOnClickListener(new ToggleClickListener(this));

        return this;
    }

    @Override
    public void fetchItemData(Object data) {
        if (data instanceof String) {
            valueView.setText((String) data);
        }
        // Spannable values go on one line without ellipsis and with font resizing on; plain
        // strings keep the current settings.
        if (data instanceof Spannable) {
            valueView.setSingleLine(true);
            valueView.setEllipsize(null);
            valueView.setFontResizeable(true);
            valueView.setText((Spannable) data);
        }
    }

    @Override
    public void setTextBold(String style) {
        if (type.isTextBold()) {
            valueView.setTypefaceStyle(style);
        }
    }
}
