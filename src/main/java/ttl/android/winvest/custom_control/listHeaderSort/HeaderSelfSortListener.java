/*
 * Callback that gets the tapped header text view and its new sort state.
 */
package ttl.android.winvest.custom_control.listHeaderSort;

import com.welnerix.android.view.ttlTextView;

public interface HeaderSelfSortListener {
    void onSortType(ttlTextView textView, SortStatus status);
}
