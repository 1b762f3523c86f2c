/*
 * Builds a plain vertical list of rows from SequenceBean steps: setNewData clears the layout and,
 * for each step, adds a horizontal row holding a 20dp circled number and a column with a bold
 * title over a content line in the secondary color. Colors come from the skin engine by resource
 * id, and sizes are converted from dp with the display density.
 */
package ttl.android.view.sequence;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnerix.android.view.theme.SkinEngineManager;

import java.util.List;

/**
 * Shows a sequence of steps top to bottom, each with its number in a circle, its title and its
 * content (e.g. the days of a fund subscription).
 */
public class TextSequenceRecyclerControlView extends LinearLayout {

    public TextSequenceRecyclerControlView(Context context) {
        this(context, null);
    }

    public TextSequenceRecyclerControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Replaces the shown steps; null or empty shows none. */
    public void setNewData(List<SequenceBean> data) {
        // Clearing first lets each call replace the rows rather than add to them; an empty list
        // leaves the view empty.
        removeAllViews();
        if (data == null) {
            return;
        }
        // Colors are looked up once per call, so a skin change shows only after setNewData runs
        // again.
        int fontColor = SkinEngineManager.getInstance().getColorByRscId("sys_font_color");
        int subColor = SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color");
        int accent = SkinEngineManager.getInstance().getColorByRscId("sys_theme_color");
        int padding = dp(8);
        for (int i = 0; i < data.size(); i++) {
            SequenceBean bean = data.get(i);
            // The shown number follows the list index, so a null entry is skipped but its number
            // is not reused: a list of a, null, b shows 1 and 3.
            if (bean == null) {
                continue;
            }
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            row.setPadding(0, padding / 2, 0, padding / 2);

            TextView index = new TextView(getContext());
            index.setText(String.valueOf(i + 1));
            index.setGravity(Gravity.CENTER);
            index.setTextColor(accent);
            index.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setStroke(dp(1), accent);
            index.setBackground(circle);
            row.addView(index, new LayoutParams(dp(20), dp(20)));

            LinearLayout texts = new LinearLayout(getContext());
            texts.setOrientation(VERTICAL);
            texts.setPadding(padding, 0, 0, 0);
            TextView title = new TextView(getContext());
            title.setText(bean.getTitle());
            title.setTextColor(fontColor);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            texts.addView(title);
            TextView content = new TextView(getContext());
            content.setText(bean.getContent());
            content.setTextColor(subColor);
            texts.addView(content);
            // Width 0 with weight 1 gives the text column all the width the 20dp circle leaves.
            row.addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private int dp(int value) {
        // applyDimension returns a float and the cast truncates it: 8dp at density 2.625 gives 21
        // px, so each row gets 10 px of padding above and below.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
