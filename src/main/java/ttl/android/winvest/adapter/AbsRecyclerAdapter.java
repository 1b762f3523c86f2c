package ttl.android.winvest.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welnerix.android.view.i18n.LanguageManager;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.listener.ItemLongClickCallback;

/**
 * Base of the app's list adapters: holds the rows in mListModel, inflates row layouts for the
 * activity, binds each row through onBindData and the holder's own onBindData, and hands item
 * clicks to the registered callbacks.
 */
public abstract class AbsRecyclerAdapter<T> extends RecyclerView.Adapter<AbsRecyclerViewHolder<T>> {

    /**
     * Payload given to notifyItemChanged for a refresh of a row's content only.
     */
    protected final Object mDefaultPayloads = new Object();

    protected List<T> mListModel;

    private final Activity activity;
    private final LayoutInflater inflater;
    private ItemClickCallback<T> itemClickCallback;
    private ItemLongClickCallback<T> itemLongClickCallback;
    private final SelectManager selectManager = new SelectManager();

    public AbsRecyclerAdapter(Activity activity) {
        this(null, activity);
    }

    public AbsRecyclerAdapter(List<T> data, Activity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.mListModel = data != null ? data : new ArrayList<T>();
    }

    /**
     * Keeps which rows are selected. A selection follows its item, not its position.
     */
    public class SelectManager {
        private final List<T> selectedItems = new ArrayList<T>();

        public void setSelected(int position, boolean selected) {
            if (!isPositionLegal(position)) {
                return;
            }
            T item = mListModel.get(position);
            if (selected) {
                if (!selectedItems.contains(item)) {
                    selectedItems.add(item);
                }
            } else {
                selectedItems.remove(item);
            }
        }

        public boolean isSelected(int position) {
            return isPositionLegal(position) && selectedItems.contains(mListModel.get(position));
        }

        public List<T> getSelectedItems() {
            return new ArrayList<T>(selectedItems);
        }

        /**
         * Called when items come into the list: they start unselected, and selections of items no
         * longer in the list are dropped.
         */
        public void synchronizeSelected(T item) {
            selectedItems.remove(item);
            selectedItems.retainAll(mListModel);
        }

        public void synchronizeSelected(List<T> items) {
            selectedItems.removeAll(items);
            selectedItems.retainAll(mListModel);
        }
    }

    public SelectManager getSelectManager() {
        return selectManager;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getLabelString(String labelID) {
        return LanguageManager.getInstance().getLabel(labelID);
    }

    public View inflate(int layoutId, ViewGroup parent) {
        return inflater.inflate(layoutId, parent, false);
    }

    public List<T> getData() {
        return mListModel;
    }

    public void setData(List<T> data) {
        mListModel = data != null ? data : new ArrayList<T>();
        selectManager.selectedItems.retainAll(mListModel);
    }

    public int getDataCount() {
        return mListModel == null ? 0 : mListModel.size();
    }

    public T getItem(int position) {
        return isPositionLegal(position) ? mListModel.get(position) : null;
    }

    public boolean isPositionLegal(int position) {
        return position >= 0 && position < getDataCount();
    }

    /**
     * Hook for adapters that give some positions a special role; the base has none.
     */
    public boolean isPosition(int position) {
        return false;
    }

    public void updateData(List<T> data) {
        setData(data);
        notifyDataSetChanged();
    }

    public void updateData(int position) {
        if (isPositionLegal(position)) {
            notifyItemChanged(position, mDefaultPayloads);
        }
    }

    public void appendData(T data) {
        if (data != null) {
            mListModel.add(data);
            selectManager.synchronizeSelected(data);
            notifyItemInserted(mListModel.size() - 1);
        }
    }

    public void appendData(List<T> data) {
        if (data != null && !data.isEmpty()) {
            int start = mListModel.size();
            mListModel.addAll(data);
            selectManager.synchronizeSelected(data);
            notifyItemRangeInserted(start, data.size());
        }
    }

    public void insertData(int position, T data) {
        if (data != null && position >= 0 && position <= getDataCount()) {
            mListModel.add(position, data);
            selectManager.synchronizeSelected(data);
            notifyItemInserted(position);
        }
    }

    public void insertData(int position, List<T> data) {
        if (data != null && !data.isEmpty() && position >= 0 && position <= getDataCount()) {
            mListModel.addAll(position, data);
            selectManager.synchronizeSelected(data);
            notifyItemRangeInserted(position, data.size());
        }
    }

    public T removeData(int position) {
        if (!isPositionLegal(position)) {
            return null;
        }
        selectManager.setSelected(position, false);
        T removed = mListModel.remove(position);
        notifyItemRemoved(position);
        return removed;
    }

    public void clearData() {
        mListModel.clear();
        selectManager.selectedItems.clear();
        notifyDataSetChanged();
    }

    public void setItemClickCallback(ItemClickCallback<T> itemClickCallback) {
        this.itemClickCallback = itemClickCallback;
    }

    public void setItemLongClickCallback(ItemLongClickCallback<T> itemLongClickCallback) {
        this.itemLongClickCallback = itemLongClickCallback;
    }

    public void notifyItemClickCallback(int position, T data, View itemView) {
        if (itemClickCallback != null) {
            itemClickCallback.onItemClick(position, data, itemView);
        }
    }

    public void notifyItemLongClickCallback(int position, T data, View itemView) {
        if (itemLongClickCallback != null) {
            itemLongClickCallback.onItemLongClick(position, data, itemView);
        }
    }

    public abstract AbsRecyclerViewHolder<T> onCreateVHolder(ViewGroup parent, int viewType);

    public abstract void onBindData(AbsRecyclerViewHolder<T> holder, int position, T data);

    @NonNull
    @Override
    public AbsRecyclerViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateVHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull AbsRecyclerViewHolder<T> holder, int position) {
        onBindViewHolderInternal(holder, position, false);
    }

    @Override
    public void onBindViewHolder(@NonNull AbsRecyclerViewHolder<T> holder, int position, @NonNull List<Object> payloads) {
        onBindViewHolderInternal(holder, position, !payloads.isEmpty());
    }

    /**
     * position is a data index. hasPayloads is true for a content refresh through a payload.
     */
    public void onBindViewHolderInternal(AbsRecyclerViewHolder<T> holder, int position, boolean hasPayloads) {
        T item = getItem(position);
        onBindData(holder, position, item);
        holder.onBindData(position, item);
    }

    @Override
    public int getItemCount() {
        return getDataCount();
    }
}
