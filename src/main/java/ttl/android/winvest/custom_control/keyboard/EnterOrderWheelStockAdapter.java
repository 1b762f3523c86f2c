/*
 * Wheel adapter for plain strings. An empty string is placed first, and a null input list leaves
 * only that row. Rows show the raw string, without the format pattern or the keypad color the
 * numeric adapters use.
 */
package ttl.android.winvest.custom_control.keyboard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.ttlTextView;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;

public class EnterOrderWheelStockAdapter extends EnterOrderWheelAdapter<String> {
    public EnterOrderWheelStockAdapter(Context context, List<String> items) {
        this(context, items, R.layout.enterorder_keyboard_wheel_item);
    }

    protected EnterOrderWheelStockAdapter(Context context, List<String> items,int resId) {
        super(context, resId);
        mvItems = new ArrayList<String>();
        mvItems.add("");
        // Skipping a null list leaves a wheel with just the blank row.
        if (items != null)
            mvItems.addAll(items);
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        View item = super.getItem(index, cachedView, parent);
        ttlTextView tv = (ttlTextView) item.findViewById(R.id.wheel_item_text);
        tv.setText(getItemContent(index));
        return item;
    }
}
