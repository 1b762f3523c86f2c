/*
 * Common contract for the row types: createItemView builds the view, fetchItemData fills it.
 */
package ttl.android.winvest.custom_control.scrollItem;

import android.view.View;

public interface ItemViewInterface {
    void fetchItemData(Object data);

    View getView();

    ItemViewInterface createItemView(int position);

    default void setTextBold(String style) {

    }
}
