/*
 * Lays out children in a grid of equal cells with a set number of columns, starting a new row
 * after each full row of visible children. onMeasure takes the full width offered and gets the
 * height from measureContentHeight. That pass measures each visible child, then stores the tallest
 * and widest sizes, the cell width and a scale factor in fields. onLayout reads those fields, so a
 * measure pass must come first. It shrinks the children of child view groups by that scale, tries
 * to make long text fit, and places each visible child left to right, top to bottom.
 */
package ttl.android.winvest.custom_control;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.ttlLinearLayout;

import ttl.android.winvest.R;

public class ttlAutoLineLinearLayout extends ttlLinearLayout {

    public static final String TAG = "ttlAutoLineLinearLayout";

    private float horizontalSpacing = 0;
    private float verticalSpacing = 0;
    /**
     * Default of 5 columns; the constructor clamps the XML value to at least 1.
     */
    private int column = 5;

    /**
     * Tallest and widest child from the last measure pass; onLayout uses them as the cell height
     * and as the signal that measuring has happened.
     */
    int maxChildHeight = 0;
    int maxChildWidth = 0;
    /**
     * Cell width from the last measure pass; every visible child is laid out this wide.
     */
    int itemWidth = 0;

    float cellHeight = 0;
    /**
     * Ratio of cell width to widest child; clamped to at most 1 before use, so children shrink but
     * never grow.
     */
    float scale = 0;

    boolean isEnglishLanguage = false;

    public ttlAutoLineLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray params = context.obtainStyledAttributes(attrs, R.styleable.ttlAutoLineLinearLayout);

        int count = params.getInt(R.styleable.ttlAutoLineLinearLayout_column, column);
        // A 0 or negative XML column count still gives one column.
        count = Math.max(count, 1);
        column = count;
        horizontalSpacing = params.getDimension(R.styleable.ttlAutoLineLinearLayout_horizontal_spacing, horizontalSpacing);
        verticalSpacing = params.getDimension(R.styleable.ttlAutoLineLinearLayout_vertical_spacing, verticalSpacing);
        // Returns the TypedArray to the framework; it must not be read after this.
        params.recycle();

        isEnglishLanguage = LanguageManager.getInstance().getCurrentLanguageID().equals("en_US");
    }

    /**
     * Shrinks the text size so the whole string fits the view's measured width, and reports
     * whether it did. It does nothing for text of 0 or 1 characters, before the view has a layout,
     * or when the line count is within its max lines. Example: text measuring 300 px in a 200 px
     * wide view scales the size by 200/300, so 18 px becomes 12 px.
     */
    private boolean fitTextSize(TextView textView) {
        String text = textView.getText().toString();
        if (text.isEmpty() || text.length() <= 1 || textView.getLayout() == null || textView.getLineCount() <= textView.getMaxLines())
            return false;

        float mathText = textView.getPaint().measureText(text);
        float scaleTextSize = (float) textView.getMeasuredWidth() / mathText;

        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * scaleTextSize);

        return true;
    }

    /**
     * Returns the grid height: rows times the tallest child, plus the largest top-plus-bottom
     * margin once, plus one vertical spacing per row. It also sets the fields onLayout reads.
     */
    private int measureContentHeight(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        // The cap applies to this measure pass only; the configured column count is kept.
        int column = this.column;
        // Fewer children than columns widens the cells; 3 children with 5 columns gives 3 cells
        // per row.
        if(column > count) {
            column = count;
        }
        // Row count rounds up: 7 children in 3 columns need 3 rows.
        int line = (int) Math.ceil(getChildCount() / (double)column);

        int childHeightMargin = 0;
        int emptyItemNumber = 0;
        maxChildHeight = 0;
        maxChildWidth = 0;

        for (int index = 0; index < count; index++) {
            View child = getChildAt(index);

            if (child.getVisibility() == GONE) {
                emptyItemNumber++;
                continue;
            }

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) child.getLayoutParams();
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            maxChildHeight = Math.max(child.getMeasuredHeight(), maxChildHeight);
            maxChildWidth = Math.max(child.getMeasuredWidth(), maxChildWidth);
            childHeightMargin = Math.max(layoutParams.topMargin + layoutParams.bottomMargin, childHeightMargin);
        }

        if (emptyItemNumber > 0) {
            // Gone children take no cell, so rows are recounted from the visible ones: 7 children
            // with 2 gone in 3 columns give 2 rows, not 3.
            line = (int) Math.ceil((count - emptyItemNumber) / (double) column);
        }

        // Calculate scale
        float parentWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();

        // Adjust scale and item width follow parent's width
        itemWidth = (int) ((parentWidth - ((column - 1) * horizontalSpacing)) / column);
        // Example: 330 px content width, 3 columns and 15 px spacing give (330 - 30) / 3 = 100 px
        // cells; a widest child of 125 px gives scale 0.8.
        scale = (float) itemWidth / maxChildWidth;

        cellHeight = maxChildHeight;
        // Example: 2 rows of 50 px, an 8 px margin pair and 10 px spacing give 108 + 20 = 128 px.
        return (int) ((int) (cellHeight * line + childHeightMargin) + line * verticalSpacing);
    }

    @Override
    public void changeLanguage() {
        super.changeLanguage();
        isEnglishLanguage = LanguageManager.getInstance().getCurrentLanguageID().equals("en_US");
    }

    /**
     * Places children in row-major order in cells of itemWidth by maxChildHeight, from the
     * top-left padding. For a child view group, each TextView whose text fills over 90% of its
     * width is first resized by fitTextSize, or else set to two lines. Each grandchild that was
     * not resized is scaled by scale.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childTop = getPaddingTop(), childLeft = getPaddingLeft();
        int count = getChildCount();

        int emptyItemNumber = 0;

        for (int index = 0; index < count; index++) {
            View view = getChildAt(index);

            if (maxChildHeight != 0 && maxChildWidth != 0 && (view instanceof ViewGroup)) {
                ViewGroup group = (ViewGroup) view;
                if (group.getChildCount() > 0) {
                    for (int i = 0; i < group.getChildCount(); i++) {
                        View groupChildView = group.getChildAt(i);

                        if (groupChildView instanceof TextView) {
                            TextView textView = (TextView) groupChildView;

                            String text = textView.getText().toString();
                            float textViewLengthInPixel = textView.getMeasuredWidth();
                            float textLengthInPixel = textView.getPaint().measureText(text);
                            float textAndViewLengthRatio = textLengthInPixel / textViewLengthInPixel;

                            // 0.9f means over 90%
                            if (textLengthInPixel > 0 && textViewLengthInPixel > 0 && textAndViewLengthRatio > 0.9f) {
                                // A resized text view keeps its own scale
                                if (fitTextSize(textView)) {
                                    continue;
                                }
                                // When the text could not be resized it gets two lines and still
                                // receives the common scale below.
                                textView.setLines(2);
                            }
                        }

                        scale = Math.min(1, scale);
                        groupChildView.setScaleX(scale);
                        groupChildView.setScaleY(scale);
                    }
                }
            }

            // Gone children are still scaled above but get no cell, and the counter keeps column
            // positions based on visible children only.
            if (view.getVisibility() == GONE) {
                emptyItemNumber++;
                continue;
            }

            view.layout(childLeft, childTop, childLeft + itemWidth, childTop + maxChildHeight);

            // With 3 columns and the child at index 1 gone, indices 0, 2 and 3 fill the first row
            // and index 4 starts the next.
            if ((index + 1 - emptyItemNumber) % column == 0) {
                childLeft = getPaddingLeft();
                // The float spacing is added through a compound assignment, so the new top is
                // truncated to whole pixels.
                childTop += maxChildHeight + verticalSpacing;
            } else {
                childLeft += itemWidth + horizontalSpacing;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width always takes the size in the parent's spec. Height comes from the grid content,
        // and both are resolved against their specs.
        int calculateWidth =
                MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(
                View.resolveSize(calculateWidth, widthMeasureSpec),
                View.resolveSize(measureContentHeight(widthMeasureSpec, heightMeasureSpec), heightMeasureSpec));
    }

    /**
     * Stored as given, without the lower bound applied to the XML value; takes effect on the next
     * measure and layout.
     */
    public void setColumn(int column) {
        this.column = column;
    }

    /**
     * Pixels, used by the next measure for cell width and by layout as the gap between cells.
     */
    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing= verticalSpacing;
    }
}
