package ttl.android.winvest.adapter;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

public class AdapterItemDiffCallback<T> extends DiffUtil.Callback {
    private final List oldList;
    private final List newList;

    /**
     * The lists hold whatever each item compares by: the items themselves, or a flattened text
     * form of them, as the order book adapters pass.
     */
    public AdapterItemDiffCallback(List oldList, List newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    /**
     * A null list counts as empty, so diffing from or to null reports only inserts or removes.
     */
    @Override
    public int getOldListSize() {
        return oldList==null? 0:oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList==null? 0:newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return oldList!=null && newList!= null ? oldList.get(oldItemPosition).equals(newList.get(newItemPosition)): false;
    }

    /**
     * Uses the same equals test as areItemsTheSame, and DiffUtil only asks this for matching
     * items, so matched items are never reported as changed.
     */
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return oldList!=null && newList!= null ? oldList.get(oldItemPosition).equals(newList.get(newItemPosition)): false;
    }

}
