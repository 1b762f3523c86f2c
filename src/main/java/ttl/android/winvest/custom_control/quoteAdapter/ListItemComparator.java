/*
 * Orders list items through BaseSortListItemResp.compareTo in the configured direction.
 */
package ttl.android.winvest.custom_control.quoteAdapter;

import java.util.Comparator;

import ttl.android.winvest.model.enums.CombineSortType;
import ttl.android.winvest.model.ui.BaseSortListItemResp;

public class ListItemComparator<T> implements Comparator<T> {
    private CombineSortType sortType = CombineSortType.ASCEND;

    public ListItemComparator(CombineSortType sortType) {
        this.sortType = sortType;
    }

    @Override
    public int compare(T item1, T item2) {
        if (item1 instanceof BaseSortListItemResp && item2 instanceof BaseSortListItemResp) {
            return ((BaseSortListItemResp) item1).compareTo((BaseSortListItemResp) item2, sortType);
        }
        // Pairs that are not both sortable compare as equal, so they keep their relative order in
        // a stable sort.
        return 0;
    }
}
