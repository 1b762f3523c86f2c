/*
 * Wheel adapter for quantities, built the same way as the price adapter. A blank null row comes
 * first, shifting each given quantity up by one index, and each row is recolored and formatted
 * with the content pattern when it is bound.
 */
package ttl.android.winvest.custom_control.keyboard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.ttlTextView;

import java.math.BigDecimal;
import java.util.ArrayList;

import ttl.android.winvest.R;

public class EnterOrderWheelQtyAdapter extends EnterOrderWheelAdapter<BigDecimal> {

    public EnterOrderWheelQtyAdapter(Context context,ArrayList<BigDecimal> items) {
        this(context, items, R.layout.enterorder_keyboard_wheel_item);
    }
    
    protected EnterOrderWheelQtyAdapter(Context context,ArrayList<BigDecimal> items, int resId) {
        super(context, resId);
        mvItems = new ArrayList<BigDecimal>();
        // The blank first row makes the item count the input size plus one; for example, five
        // quantities give six rows.
        mvItems.add(null);
        mvItems.addAll(items);
    }
    
    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        View item=super.getItem(index, cachedView, parent);
        ttlTextView tv=(ttlTextView)item.findViewById(R.id.wheel_item_text);
        tv.setTextColorRscID("keypad_font_color");
        tv.onThemeChanged();
        tv.setText(formatToString(getItemContent(index)));
        return item;
    }
}
