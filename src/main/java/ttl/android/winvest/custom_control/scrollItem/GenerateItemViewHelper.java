/*
 * Creates the rows of a scrolling detail list and holds the state they share. itemGenerator
 * converts the spacing constants to pixels for the parent's context and picks a row class by the
 * type code. The rows read itemPadding, labelMargin and itemMargin and call back into the drawable
 * helpers and adjustWeights. Bound rows add themselves to bindingGroups, which toggle rows read to
 * show or hide them. A separate name-keyed cache lets callers store and look up created items.
 */
package ttl.android.winvest.custom_control.scrollItem;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.util.Collection;
import java.util.HashMap;

public class GenerateItemViewHelper {
    /**
     * These pixel values keep their defaults until itemGenerator replaces them with 5, 10 and 15
     * dp converted for the current context.
     */
    int itemPadding = 5;
    int labelMargin = 10;
    int itemMargin = 15;
    private final HashMap cache = new HashMap();
    /**
     * Maps a binding-group key to a list of bound row layouts; BoundItemView fills it,
     * ToggleClickListener reads it, and nothing here clears it.
     */
    final HashMap bindingGroups = new HashMap();

    /**
     * Passes index -1, so the new row is appended at the end of the parent.
     */
    public ItemViewInterface itemGenerator(ViewGroup parent, final ItemViewType type) {
        return itemGenerator(-1, parent, type);
    }

    /**
     * Only builds the item wrapper; nothing is added to the parent until createItemView is called
     * on the result.
     */
    public ItemViewInterface itemGenerator(final int index, final ViewGroup parent, final ItemViewType type) {
        final Context c = parent.getContext();
        itemPadding = Utils.dip2px(c, 5f);
        labelMargin = Utils.dip2px(c, 10f);
        itemMargin = Utils.dip2px(c, 15f);
        // Type codes: 1 is a toggle row, 2 a bound row, 3 a text view showing only a background
        // color, 4 a single label text view; any other code yields a PlainItemView.
        switch (type.getType()) {
            case 1: {
                return new ToggleItemView(this, type, c, index, parent);
            }
            case 2: {
                return new BoundItemView(this, c, type, index, parent);
            }
            case 3: {
                return new ItemViewInterface() {

                    ttlTextView textView;

                    @Override
                    public View getView() {
                        return textView;
                    }

                    @Override
                    public ItemViewInterface createItemView(int position) {
                        textView = new ttlTextView(c);
                        // Width and height come straight from the type, so they may be pixel sizes
                        // or MATCH_PARENT/WRAP_CONTENT constants; without a type margin the view
                        // gets none.
                        LinearLayout.LayoutParams lParam = new LinearLayout.LayoutParams(type.getWidth(), type.getHeight());
                        lParam.gravity = Gravity.CENTER_VERTICAL;
                        if (type.getMargin() != null) {
                            lParam.setMargins(type.getMargin().left, type.getMargin().top, type.getMargin().right, type.getMargin().bottom);
                        }
                        if (type.getPadding() != null) {
                            textView.setPadding(type.getPadding().left, type.getPadding().top, type.getPadding().right, type.getPadding().bottom);
                        }
                        // The label color tag is used as the background color here; no text or
                        // label ID is set.
                        textView.setBackgroundColorRscID(type.getLabelColorTagName());
                        textView.setLayoutParams(lParam);
                        if (index >= 0) {
                            parent.addView(textView, index);
                        } else {
                            parent.addView(textView);
                        }
                        textView.setTag(type);
                        return this;
                    }

                    // Data is ignored because this view has no content to update.
                    @Override
                    public void fetchItemData(Object data) {
                    }
                };
            }
            case 4: {
                return new ItemViewInterface() {
                    ttlTextView textView = null;

                    @Override
                    public View getView() {
                        return textView;
                    }

                    @Override
                    public void setTextBold(String style) {
                        if (type.isTextBold()) {
                            textView.setTypefaceStyle(style);
                        }
                    }

                    @Override
                    public ItemViewInterface createItemView(int position) {
                        textView = new ttlTextView(c);
                        LinearLayout.LayoutParams lParam = new LinearLayout.LayoutParams(type.getWidth(), type.getHeight());
                        lParam.gravity = Gravity.CENTER_VERTICAL;
                        if (type.getMargin() != null) {
                            lParam.setMargins(type.getMargin().left, type.getMargin().top, type.getMargin().right, type.getMargin().bottom);
                        } else {
                            // Without a type margin, the label gets itemMargin at the sides and
                            // the larger labelMargin above and below.
                            lParam.setMargins(itemMargin, labelMargin, itemMargin, labelMargin);
                        }
                        if (type.getPadding() != null) {
                            textView.setPadding(type.getPadding().left, type.getPadding().top, type.getPadding().right, type.getPadding().bottom);
                        }
                        textView.setLabelID(type.getLabelTagName());
                        textView.setTextColorRscID(type.getLabelColorTagName());
                        if (type.getLabelFontSizeRes() > 0) {
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, type.getLabelFontSizeRes());
                        } else {
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, type.getLabelFontSize());
                        }
                        textView.setLayoutParams(lParam);
                        // The type's value drawable, not its label drawable, is attached to this
                        // label view.
                        applyValueDrawable(type, textView);
                        if (index >= 0) {
                            parent.addView(textView, index);
                        } else {
                            parent.addView(textView);
                        }
                        textView.setTag(type);
                        return this;
                    }

                    // Data is ignored; the label text comes only from the label ID set in
                    // createItemView.
                    @Override
                    public void fetchItemData(Object data) {
                    }
                };
            }
        }
        return new PlainItemView(this, c, type, index, parent);
    }

    /**
     * Width must be 0 so that LinearLayout divides the row purely by weight.
     */
    private void setViewWeight(ttlTextView tv, float w) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tv.getLayoutParams();
        lp.width = 0;
        lp.weight = w;
        tv.setLayoutParams(lp);
    }

    // Splits the row between label and value according to their measured text widths.
    final void adjustWeights(float precision, int maxWidth, ttlTextView labelView, ttlTextView valueView) {
        // precision is the number of rounding steps: weights are rounded up to multiples of
        // 1/precision, so a value below 1 turns the pass off.
        if (precision < 1f) {
            return;
        }
        // If the label or the value text is empty, the weights are left untouched.
        if (labelView.getText().length() > 0 && valueView.getText().length() > 0) {
            // Each width is the drawn text width plus compound drawable padding and horizontal
            // padding, which is the space the view needs on one line.
            final float labelTextWidth = labelView.getPaint().measureText(labelView.getText().toString()) + labelView.getCompoundDrawablePadding() + labelView.getPaddingStart() + labelView.getPaddingEnd();
            final float valueTextWidth = valueView.getPaint().measureText(valueView.getText().toString()) + valueView.getCompoundDrawablePadding() + valueView.getPaddingStart() + valueView.getPaddingEnd();
            final float allWidth = labelTextWidth + valueTextWidth;
            float allLabelRat = labelTextWidth / allWidth;
            float allValueRat = valueTextWidth / allWidth;

            // A negative row width, or texts that fit together in the row, keep the current
            // layout; for example, 100px and 120px in a 300px row return here.
            if (maxWidth < 0 || allWidth / maxWidth < 1) {
                return;
            }
            // Example with precision 10 and a 300px row: label 100px and value 260px give ratios
            // 0.278 and 0.722. The value dominates, so the label gets ceil(2.78)/10 = 0.3 and the
            // value gets 0.7.
            if (allValueRat > 0.5f) {
                float W = allLabelRat;
                // When the value already wraps and the label's share is under 0.2, the label's
                // width relative to the row is used instead. For example, label 40px, value 400px
                // and row 300px give 0.091, which is replaced by 40/300 = 0.133 and rounded up to
                // 0.2.
                W = (valueView.getLineCount() > 1 && W < 0.2f) ? labelTextWidth / maxWidth : W;
                W = (float) Math.ceil(W * precision) / precision;
                // The rounded ratios are stored back, so the label-dominant check below sees the
                // new values.
                allLabelRat = W;
                allValueRat = 1 - W;
                setViewWeight(labelView, allLabelRat);
                setViewWeight(valueView, allValueRat);
            }
            // Mirror case: when the label dominates, the value's share is rounded up and the label
            // takes the remainder.
            if (allLabelRat > 0.5f) {
                float W = allValueRat;
                W = (labelView.getLineCount() > 1 && W < 0.2f) ? valueTextWidth / maxWidth : W;
                W = (float) Math.ceil(W * precision) / precision;
                setViewWeight(labelView, 1 - W);
                setViewWeight(valueView, W);
            }
        }
    }

    /**
     * Uses element 1 of the arrow array when collapsed and element 0 when expanded. The arrow goes
     * on the side given by the value drawable gravity and the other sides are cleared. Gravity
     * must equal START, TOP, END or BOTTOM exactly; any other value, such as Gravity.LEFT, clears
     * all four sides.
     */
    final void applyArrowDrawable(ItemViewType t, ttlTextView valueView, boolean collapse) {
        if (t.getValueArrDrawable() != null) {
            valueView.setCompoundDrawablesWithIntrinsicBounds(t.getValueDrawableGravity() == Gravity.START ? t.getValueArrDrawable()[collapse ? 1 : 0] : null,
                    t.getValueDrawableGravity() == Gravity.TOP ? t.getValueArrDrawable()[collapse ? 1 : 0] : null,
                    t.getValueDrawableGravity() == Gravity.END ? t.getValueArrDrawable()[collapse ? 1 : 0] : null,
                    t.getValueDrawableGravity() == Gravity.BOTTOM ? t.getValueArrDrawable()[collapse ? 1 : 0] : null);
        }
    }

    /**
     * A null drawable leaves the view's existing drawables and padding unchanged; otherwise the
     * one drawable replaces all four sides at the given gravity.
     */
    private void applyCompoundDrawables(ttlTextView textView, Drawable drawable, int gravity) {
        if (drawable != null) {
            Drawable start = gravity == Gravity.START ? drawable : null;
            Drawable top = gravity == Gravity.TOP ? drawable : null;
            Drawable end = gravity == Gravity.END ? drawable : null;
            Drawable bottom = gravity == Gravity.BOTTOM ? drawable : null;
            textView.setCompoundDrawablePadding(itemPadding);
            textView.setCompoundDrawablesWithIntrinsicBounds(start, top, end, bottom);
        }
    }

    final void applyLabelDrawable(ItemViewType type, ttlTextView textView) {
        final Drawable drawable = type.getLabelDrawable();
        final int gravity = type.getLabelDrawableGravity();
        applyCompoundDrawables(textView, drawable, gravity);
    }

    final void applyValueDrawable(final ItemViewType type, final ttlTextView textView) {
        final Drawable drawable = type.getValueDrawable();
        final int gravity = type.getValueDrawableGravity();
        applyCompoundDrawables(textView, drawable, gravity);
    }

    /**
     * A name that is already present is replaced by the new item.
     */
    public void addCache(String name, ItemViewInterface item) {
        if (cache != null) {
            cache.put(name, item);
        }
    }

    public void clearCache() {
        if (cache != null) {
            cache.clear();
        }
    }

    public ItemViewInterface getItemViewBy(String name) {
        if (cache != null) {
            return (ItemViewInterface) cache.get(name);
        }
        return null;
    }

    /**
     * Returns the map's live values view, so later addCache or clearCache calls show through it.
     */
    public Collection<ItemViewInterface> getItemViews() {
        return cache != null ? cache.values() : null;
    }
}
