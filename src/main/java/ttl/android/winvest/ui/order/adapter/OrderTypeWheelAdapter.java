/*
 * Supplies order type choices to a wheel picker, with each item showing the localized label of an
 * OrderTypeFling at a fixed text size.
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
import ttl.android.winvest.model.ui.config.OrderTypeFling;
import ttl.android.winvest.ui.baseui.baseAdapter.SimpleTextWheelAdapter;

public class OrderTypeWheelAdapter extends SimpleTextWheelAdapter<OrderTypeFling> {

    public OrderTypeWheelAdapter(Context context, List<OrderTypeFling> items) {
        this(context, items, R.layout.wv_wheel_dialog_item);
    }

    protected OrderTypeWheelAdapter(Context context, List<OrderTypeFling> items, int itemResourceId) {
        super(context, itemResourceId);
        // Copies the given items into a new list, so later additions to or removals from the
        // caller's list do not change the wheel.
        mvItems = new ArrayList<>();
        mvItems.addAll(items);
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        // The base adapter creates or reuses the view; the text is then resized, restyled for the
        // theme and, for a non-null item, relabelled, so a reused view shows this index's label.
        View view = super.getItem(index, cachedView, parent);
        ttlTextView txt = (ttlTextView) view.findViewById(R.id.wheel_item_text);
        // getDimensionPixelOffset already returns pixels, hence the pixel unit.
        txt.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                context.getResources().getDimensionPixelOffset(R.dimen.sp_20));
        txt.onThemeChanged();
        OrderTypeFling fling = getItemContent(index);
        if (fling != null) {
            txt.setLabelID(fling.getFlingLabelID());
            txt.changeLanguage();
        }

        return view;
    }
}
