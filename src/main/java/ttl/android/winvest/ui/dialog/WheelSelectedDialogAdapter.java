/*
 * Supplies wheel items from a list that append and update change in place, so any caller holding
 * the list sees the changes, and nulls are ignored.
 */
package ttl.android.winvest.ui.dialog;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;

import java.util.List;

public class WheelSelectedDialogAdapter<T> extends ArrayWheelAdapter<T> {

    protected List<T> mvItems;
    private String itemContentFormat = "";

    public WheelSelectedDialogAdapter(List<T> items) {
        super(items);
        mvItems = items;
    }

    public void append(List<T> items) {
        if(items == null) return;
        mvItems.addAll(items);
    }

    protected String getItemContentFormat() {
        return itemContentFormat;
    }

    /**
     * Out-of-range indexes return null, so with 3 items both -1 and 3 give null.
     */
    public T getItemValue(int index) {
        if (0 <= index && index < mvItems.size())
            return mvItems.get(index);
        return null;
    }

    public List<T> getItems() {
        return mvItems;
    }

    /**
     * Defaults to an empty string and is exposed to subclasses through the getter.
     */
    public void setItemContentFormat(String format) {
        itemContentFormat = format;
    }

    public void update(List<T> items) {
        if(items == null) return;
        mvItems.clear();
        mvItems.addAll(items);
    }
}
