/*
 * Declares a generic item long-click callback receiving the position, the item and a view.
 */
package ttl.android.winvest.listener;

import android.view.View;

public interface ItemLongClickCallback<T> {
    void onItemLongClick(int position, T o, View view);
}
