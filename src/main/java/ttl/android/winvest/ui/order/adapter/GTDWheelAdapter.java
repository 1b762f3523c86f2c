/*
 * Feeds GtdFling entries to a text wheel and shows each one by its date string. The constructor
 * copies the given entries into a new mvItems list, so later adds or removes on the caller's list
 * do not change the wheel. getItem lets the parent build or reuse the row view, then sets a fixed
 * text size, reapplies the theme and writes the date.
 */
package ttl.android.winvest.ui.order.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.ttlTextView;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.model.ui.config.GtdFling;
import ttl.android.winvest.ui.baseui.baseAdapter.SimpleTextWheelAdapter;

public class GTDWheelAdapter
        extends SimpleTextWheelAdapter<GtdFling> {
    public GTDWheelAdapter(Context context, List<GtdFling> items) {
        this(context, items, R.layout.wv_wheel_dialog_item);
    }

    protected GTDWheelAdapter(Context context, List<GtdFling> items, int itemResource) {
        super(context, itemResource);
        mvItems = new ArrayList<GtdFling>();
        mvItems.addAll(items);
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        View view = super.getItem(index, cachedView, parent);
        ttlTextView text = (ttlTextView) view.findViewById(R.id.wheel_item_text);
        // getDimensionPixelOffset already gives pixels, so the size is set in COMPLEX_UNIT_PX.
        // Setting it as sp would scale it a second time.
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelOffset(R.dimen.sp_20));
        text.onThemeChanged();
        GtdFling item = getItemContent(index);
        // When an index has no content, the text stays as the parent left it.
        if (item != null) {
            text.setText(item.getDateString());
        }
        return view;
    }
}
