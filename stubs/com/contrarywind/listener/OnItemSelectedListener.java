// Stand-in for Android-PickerView's OnItemSelectedListener (com.contrarywind), which is not served
// by a registry: told the index the user turned a WheelView to.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
