/*
 * Declares a generic callback for a click on part of an item, receiving the item and a parent
 * view.
 */
package ttl.android.winvest.listener;

import android.view.View;

public interface ItemSubClickListener<T> {
    void onItemSubClick(T o, View parent);
}
