/*
 * Wheel adapter for prices whose first row is blank: a null goes before the given items, so item n
 * of the input list sits at wheel index n + 1. Each row is recolored with the keypad font color
 * and formatted with the content pattern.
 */
package ttl.android.winvest.custom_control.keyboard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.ttlTextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;

public class EnterOrderWheelPriceAdapter extends EnterOrderWheelAdapter<BigDecimal> {

    public EnterOrderWheelPriceAdapter(Context context,List<BigDecimal> items) {
        this(context, items, R.layout.enterorder_keyboard_wheel_item);
    }
    
    protected EnterOrderWheelPriceAdapter(Context context,List<BigDecimal> items, int resId) {
        super(context, resId);
        mvItems = new ArrayList<BigDecimal>();
        // formatToString turns this null into an empty string.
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
