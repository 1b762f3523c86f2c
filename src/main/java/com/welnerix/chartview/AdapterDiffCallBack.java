/*
 * Computes the difference between two lists with DiffUtil and sends the resulting insert, remove,
 * move and change events to a RecyclerView adapter. The constructor is private, so instances come
 * only from create.
 */
package com.welnerix.chartview;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class AdapterDiffCallBack<L extends List> extends DiffUtil.Callback {
    private final List oldList;
    private final List newList;

    private AdapterDiffCallBack(List oldList, List newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Contents count as the same when hash codes match, so two items with equal hashes are
        // treated as unchanged even if other fields differ.
        return oldList.get(oldItemPosition).hashCode() == newList.get(newItemPosition).hashCode();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Items are matched with equals. For KChartEntity, equals ignores time, so two bars that
        // differ only in time count as the same item.
        return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
    }

    public static <A extends RecyclerView.Adapter, L extends List> void create(L oldList, L newList, A adapter) {
        // Passing true turns on move detection, so reordered items are dispatched as moves rather
        // than as a removal plus an insertion.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new AdapterDiffCallBack(oldList, newList), true);
        result.dispatchUpdatesTo(adapter);
    }

    @Override
    public int getNewListSize() {
        // A null list counts as empty; for example, a null old list and 3 new items dispatch 3
        // insertions.
        return newList == null ? 0 : newList.size();
    }

    @Override
    public int getOldListSize() {
        return oldList == null ? 0 : oldList.size();
    }
}
