/*
 * Builds a label/value row whose visibility is never changed here; itemGenerator returns it for
 * any unlisted type code. createItemView must run before fetchItemData: it creates both text views
 * from the ItemViewType, shows "-" as a placeholder value and inserts the row into the parent.
 * fetchItemData replaces the value text and posts a PlainWeightTask, so the helper can rebalance
 * the widths after the row is measured. Unlike BoundItemView, the row joins no binding group.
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

class PlainItemView implements ItemViewInterface {

    final GenerateItemViewHelper helper;
    final ItemViewType type;
    final Context context;
    ttlLinearLayout layout;
    ttlTextView labelView, valueView;
    final ViewGroup parent;
    /**
     * A negative index appends the row; otherwise the row is inserted at that child position.
     */
    final int index;

    PlainItemView(final GenerateItemViewHelper obj,
                  final Context c, final ItemViewType t, final int i, final ViewGroup p) {
        helper = obj;
        type = t;
        context = c;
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
        layout = new ttlLinearLayout(c);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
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

        // The label starts at width 0 with weight 1, filling the space the wrap-content value
        // leaves until adjustWeights assigns fractional weights.
        LinearLayout.LayoutParams blp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        blp.gravity = Gravity.CENTER_VERTICAL;
        blp.weight = 1.0f;
        labelView = new ttlTextView(c);
        labelView.setTextColorRscID(t.getLabelColorTagName());
        // A positive size resource value is used as pixels; otherwise the sp size applies.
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
        // Placeholder shown until fetchItemData supplies a String or Spannable.
        valueView.setText("-");
        valueView.setPadding(0, helper.itemPadding, 0, helper.itemPadding);

        layout.addView(labelView);
        layout.addView(valueView);
        layout.setTag(t);

        helper.applyLabelDrawable(t, labelView);
        helper.applyValueDrawable(t, valueView);

        if (index >= 0) {
            parent.addView(layout, index);
        } else {
            parent.addView(layout);
        }
        layout.setTag(t);
        return this;
    }

    @Override
    public void fetchItemData(Object data) {
        if (data instanceof String) {
            valueView.setText((String) data);
        }
        // Spannable values turn off font resizing and ellipsis but, unlike BoundItemView, do not
        // force a single line, so long values may wrap.
        if (data instanceof Spannable) {
            valueView.setFontResizeable(false);
            valueView.setEllipsize(null);
            valueView.setText((Spannable) data);
        }
        // Posted even when data is neither type, so the weights are recomputed from whatever text
        // the views hold.
        layout.post(new PlainWeightTask(this));
    }

    @Override
    public void setTextBold(String style) {
        if (type.isTextBold()) {
            valueView.setTypefaceStyle(style);
        }
    }
}
