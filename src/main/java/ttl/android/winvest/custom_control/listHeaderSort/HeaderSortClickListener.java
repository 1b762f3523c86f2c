/*
 * Callback for taps on header views that are not registered as sortable.
 */
package ttl.android.winvest.custom_control.listHeaderSort;

import android.view.View;

public interface HeaderSortClickListener {
    void onClick(View view);
}
