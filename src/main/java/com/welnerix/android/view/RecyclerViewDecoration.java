package com.welnerix.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a divider under each data row but the last of a vertical list, in a color (default
 * light grey) or with a drawable. Header rows before the data rows and footer rows after them get
 * no divider.
 */
public class RecyclerViewDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int dividerThickness;
    private Drawable divider;
    private int headerViewCount = 0;
    private int footerViewCount = 0;

    public RecyclerViewDecoration(Context context) {
        this(context, 0xFFE5E5E5);
    }

    public RecyclerViewDecoration(Context context, int dividerColor) {
        this(context, dividerColor, 1);
    }

    public RecyclerViewDecoration(Context context, int dividerColor, int dividerThickness) {
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
        this.dividerThickness = dividerThickness;
    }

    public RecyclerViewDecoration(Context context, int dividerColor, Drawable divider) {
        this(context, dividerColor, divider == null || divider.getIntrinsicHeight() <= 0 ? 1 : divider.getIntrinsicHeight());
        this.divider = divider;
    }

    public void notifyTheme(int color) {
        paint.setColor(color);
    }

    public void setHeaderViewCount(int headerViewCount) {
        this.headerViewCount = headerViewCount;
    }

    public void setFooterViewCount(int footerViewCount) {
        this.footerViewCount = footerViewCount;
    }

    /**
     * Number of data rows; all rows of the adapter unless a subclass says otherwise.
     */
    public int getRealItemCount(RecyclerView parent) {
        return parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
    }

    private boolean hasDivider(RecyclerView parent, View child) {
        int position = parent.getChildAdapterPosition(child);
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        int dataPosition = position - headerViewCount;
        return dataPosition >= 0 && dataPosition < getRealItemCount(parent) - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (hasDivider(parent, view)) {
            outRect.set(0, 0, 0, dividerThickness);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(parent, child)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            int bottom = top + dividerThickness;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            } else {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }
}
