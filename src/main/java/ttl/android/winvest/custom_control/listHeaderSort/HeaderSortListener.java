/*
 * Callback that gets a sort change as one combined sort type value.
 */
package ttl.android.winvest.custom_control.listHeaderSort;

import ttl.android.winvest.model.enums.CombineSortType;

public interface HeaderSortListener {
    void onSortType(CombineSortType type);
}
