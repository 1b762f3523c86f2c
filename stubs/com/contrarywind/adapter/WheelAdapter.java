// Stand-in for Android-PickerView's WheelAdapter (com.contrarywind), which is not served by a
// registry: the items a WheelView shows.
package com.contrarywind.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    Object getItem(int index);

    int indexOf(T item);
}
