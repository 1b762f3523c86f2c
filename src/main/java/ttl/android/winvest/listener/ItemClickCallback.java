/*
 * Declares a generic item click callback receiving the position, the item and a view.
 */
package ttl.android.winvest.listener;

import android.view.View;

public interface ItemClickCallback<T> {
    void onItemClick(int position, T o, View view);
}
