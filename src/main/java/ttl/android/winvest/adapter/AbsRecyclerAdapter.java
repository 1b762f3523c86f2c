package ttl.android.winvest.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.ttlTextView;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.WinCenterConsoleManager;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.listener.ItemLongClickCallback;
import ttl.android.winvest.model.enums.MarketID;

/**
 * Base of the app's list adapters: holds the rows in mListModel, inflates row layouts for the
 * activity, binds each row through onBindData and the holder's own onBindData, and hands item
 * clicks to the registered callbacks.
 */
public abstract class AbsRecyclerAdapter<T> extends RecyclerView.Adapter<AbsRecyclerViewHolder<T>> implements View.OnClickListener {

    /**
     * Payload given to notifyItemChanged for a refresh of a row's content only.
     */
    protected final Object mDefaultPayloads = new Object();

    protected List<T> mListModel;

    /**
     * While the list is collapsed (mvToggleExpand false) only the first mvLimitCount rows show.
     */
    protected int mvLimitCount;
    protected boolean mvToggleExpand = true;

    protected boolean mvBoldFontEnable = (boolean) WinvestConfig.getInstance().getCompanyProperty("BoldFontEnable");
    protected int mvDivideScaleDecimal = WinvestConfig.getInstance().getDefaultDivideScale();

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

    protected void setTextBold(ttlTextView textView) {
        textView.setTypefaceStyle("Medium");
    }

    protected String getLabelString(String labelID) {
        return LanguageManager.getInstance().getLabel(labelID);
    }

    /**
     * The label as the given market words it.
     */
    public String getLabelString(String labelID, MarketID marketID) {
        return WinCenterConsoleManager.getInstance().getLabelString(labelID, marketID);
    }

    /**
     * Adapters that register themselves as a row view's click listener handle the click in an
     * override; the base does nothing.
     */
    @Override
    public void onClick(View v) {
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

    /**
     * The list's item at position, or null; a grouped adapter counts more rows (getDataCount) than
     * its list holds.
     */
    public T getItem(int position) {
        return position >= 0 && position < mListModel.size() ? mListModel.get(position) : null;
    }

    public T getData(int position) {
        return getItem(position);
    }

    public boolean isPositionLegal(int position) {
        return position >= 0 && position < (mListModel == null ? 0 : mListModel.size());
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

    /**
     * Puts data at the position and rebinds that row only.
     */
    public void updateData(int position, T data) {
        if (isPositionLegal(position)) {
            mListModel.set(position, data);
            updateData(position);
        }
    }

    public void appendData(T data) {
        if (data != null) {
            mListModel.add(data);
            selectManager.synchronizeSelected(data);
            if (isCollapsedLimited()) {
                notifyDataSetChanged();
            } else {
                notifyItemInserted(mListModel.size() - 1);
            }
        }
    }

    /**
     * With atTop the item goes before the first row, as the newest; otherwise, or as the first
     * item of an empty list (where insertData finds no legal position), after the last.
     */
    public void appendData(T data, boolean atTop) {
        if (atTop && getDataCount() > 0) {
            insertData(0, data);
        } else {
            appendData(data);
        }
    }

    public void appendData(List<T> data) {
        if (data != null && !data.isEmpty()) {
            int start = mListModel.size();
            mListModel.addAll(data);
            selectManager.synchronizeSelected(data);
            if (isCollapsedLimited()) {
                notifyDataSetChanged();
            } else {
                notifyItemRangeInserted(start, data.size());
            }
        }
    }

    public void insertData(int position, T data) {
        if (data != null && position >= 0 && position <= getDataCount()) {
            mListModel.add(position, data);
            selectManager.synchronizeSelected(data);
            if (isCollapsedLimited()) {
                notifyDataSetChanged();
            } else {
                notifyItemInserted(position);
            }
        }
    }

    public void insertData(int position, List<T> data) {
        if (data != null && !data.isEmpty() && position >= 0 && position <= getDataCount()) {
            mListModel.addAll(position, data);
            selectManager.synchronizeSelected(data);
            if (isCollapsedLimited()) {
                notifyDataSetChanged();
            } else {
                notifyItemRangeInserted(position, data.size());
            }
        }
    }

    /**
     * Removes the first row holding the item; false when it is not in the list.
     */
    public boolean removeData(T data) {
        int position = mListModel.indexOf(data);
        if (position < 0) {
            return false;
        }
        removeData(position);
        return true;
    }

    public T removeData(int position) {
        if (!isPositionLegal(position)) {
            return null;
        }
        selectManager.setSelected(position, false);
        T removed = mListModel.remove(position);
        if (isCollapsedLimited()) {
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(position);
        }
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
        AbsRecyclerViewHolder<T> holder = onCreateVHolder(parent, viewType);
        holder.setAdapter(this);
        return holder;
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
        onUpdateData(holder, position, getItem(position));
    }

    /**
     * Binds one data row: the adapter's onBindData, then the holder's own.
     */
    public void onUpdateData(AbsRecyclerViewHolder<T> holder, final int position, final T data) {
        // A tap on the row hands its data to the item click callback; a row that sets its own
        // listener in onBindData replaces this one.
        holder.itemView.setOnClickListener(v -> notifyItemClickCallback(position, data, v));
        onBindData(holder, position, data);
        holder.onBindData(position, data);
    }

    private boolean isCollapsedLimited() {
        return !mvToggleExpand && mvLimitCount > 0;
    }

    public void toggleExpand(boolean expand) {
        mvToggleExpand = expand;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (!mvToggleExpand && mvLimitCount > 0) {
            return Math.min(getDataCount(), mvLimitCount);
        }
        return getDataCount();
    }
}
