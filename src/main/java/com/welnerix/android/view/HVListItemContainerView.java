/*
 * Builds a horizontal row of fixed-width text cells from a list of strings. The text colour and
 * gravity set beforehand are applied when setTvTextContent creates the cells.
 */
package com.welnerix.android.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.welnerix.utility.Utils;

import java.util.List;

public class HVListItemContainerView extends ttlLinearLayout {

    private int textColor = Color.parseColor("#262626");
    private Context context;
    /**
     * Applied to each created cell, not to this layout.
     */
    private int gravity = Gravity.RIGHT;

    public HVListItemContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(ttlLinearLayout.HORIZONTAL);
        setFocusable(false);
    }

    /**
     * Unlike the two-argument constructor, this one does not set a horizontal orientation or clear
     * focusability.
     */
    public HVListItemContainerView(Context context) {
        super(context);
        this.context = context;
    }

    public HVListItemContainerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    public void setGravity(int gravity) {
        // Overrides LinearLayout's gravity: the value is only stored for cells made later, and
        // this layout's own alignment is left unchanged.
        this.gravity = gravity;
    }

    /**
     * Removes children only when there are two or more, so a single child is kept.
     */
    public void setReset() {
        if (getChildCount() > 1) {
            removeAllViews();
        }
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    /**
     * Existing children are removed first, so a null list leaves the row empty. Each string
     * becomes a 100dp-wide cell with 13dp text, whose id is its index in the list.
     */
    public void setTvTextContent(List<String> tvTextContent) {
        removeAllViews();

        if (tvTextContent == null) {
            return;
        }
        for (int i = 0; i < tvTextContent.size(); i++) {

            ttlTextView  tvItem = new ttlTextView(context);
            LinearLayout.LayoutParams lparam = new LinearLayout.LayoutParams(
                    Utils.dip2px(context, 100), LinearLayout.LayoutParams.WRAP_CONTENT);
            tvItem.setLayoutParams(lparam);
            tvItem.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            tvItem.setTextColor(textColor);
            tvItem.setPadding(Utils.dip2px(context, 5), 0, Utils.dip2px(context, 8), 0);
            tvItem.setGravity(this.gravity);
            tvItem.setFontResizeable(true);
            tvItem.setText(tvTextContent.get(i));
            tvItem.setId(i);
            addView(tvItem);
        }
    }
}
