/*
 * Base adapter that inflates each row from a layout id chosen by the subclass and replaces its
 * list by diffing it against the current one with DiffUtil, so only changed rows get notified.
 * Subclasses supply the layout id, the holder for an inflated view, and the diff callback.
 */
package ttl.android.winvest.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

public abstract class AbsDiffRecyclerAdapter<T> extends AbsRecyclerAdapter<T> {
    public AbsDiffRecyclerAdapter(Activity ctx) {
        super(ctx);
    }

    public AbsDiffRecyclerAdapter(List<T> list, Activity ctx) {
        super(list, ctx);
    }

    @Override
    public AbsRecyclerViewHolder<T> onCreateVHolder(ViewGroup parent, int viewType) {
        View item = inflate(getLayoutId(parent, viewType), parent);
        return onCreateVHolder(item);
    }

    public abstract AbsRecyclerViewHolder<T> onCreateVHolder(View itemView);

    public abstract int getLayoutId(ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolderInternal(AbsRecyclerViewHolder<T> holder, int position, boolean hasPayloads) {
        super.onBindViewHolderInternal(holder, position, hasPayloads);
    }

    public abstract AdapterItemDiffCallback<T> onCreateDiffCallback(List<T> oldData, List<T> newData);

    @Override
    public void updateData(List<T> data) {
        // The diff must be computed against getData() before setData swaps the list. Dispatching
        // afterwards means the adapter already reports the new list when the change notifications
        // arrive.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(onCreateDiffCallback(getData(), data));
        setData(data);
        diffResult.dispatchUpdatesTo(this);
    }
}
