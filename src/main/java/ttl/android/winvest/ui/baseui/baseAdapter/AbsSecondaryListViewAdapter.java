/*
 * Maps a list of DataTree groups onto flat RecyclerView rows: each group gives one header row
 * (view type 0) followed by its visible sub item rows (view type 1), with adapter header, status
 * and footer rows around them. Expansion state lives in mvRecordGroupHeaderStatus, one flag per
 * group index, mirrored into each DataTree. Row counts and position lookups are computed from
 * these flags, so updateData syncs them before the new list is stored. Header taps toggle a group,
 * optionally closing the previously opened one in mutex mode, and refresh only when the visible
 * row count can change. Subclasses supply layouts, binding and click hooks.
 */
package ttl.android.winvest.ui.baseui.baseAdapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntRange;

import com.welnerix.android.view.i18n.LanguageManager;

import java.util.ArrayList;
import java.util.List;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.quoteAdapter.AbsNewQuotesRecyclerAdapter;
import ttl.android.winvest.listener.ItemHeaderClickListener;
import ttl.android.winvest.listener.ItemSubClickListener;
import ttl.android.winvest.model.DataTree;
import ttl.android.winvest.model.ui.market.IBaseQuoteInfo;

/**
 * <i>Only Support Two Levels ListView</i><br>
 * level1 - -- Group: show or hide itemData<br>
 * level2 - -- Item : based on type to refresh<br>
 * 二级ListView同级别盒式内容<br>
 * 具备功能：<br>
 * 1.一级具备多选和互斥(MutexMode==true)功能；<br>
 * 2.一级带Header收缩和展开功能；二级带item刷新功能<br>
 */

public abstract class AbsSecondaryListViewAdapter<K, V> extends AbsNewQuotesRecyclerAdapter<DataTree<K, V>> {

    /**
     * Group treated as open for mutex mode; reset to -1 on each updateData, after which the sync
     * leaves it at the last expanded group.
     */
    private int mutexExpandedIndex = -1;
    /**
     * When false, a header tap only ever expands, so an open group cannot be closed by tapping.
     */
    private boolean needCanClose = true;
    /**
     * When true, expanding a group first collapses the one held in mutexExpandedIndex.
     */
    private boolean mutexMode = false;
    /**
     * Only acts when the initial state is collapsed: it expands group 0 while the flags are being
     * rebuilt.
     */
    private boolean firstGroupCanClose = false;
    /**
     * A collapsed group shows its first min(size, limit) sub items; limit 2 with 5 items gives 2
     * rows.
     */
    private int unexpandSubItemLimit = 0;  // 0 meaning no sub items shown while collapsed
    /**
     * Initial expansion state given to groups that have no recorded flag when updateData runs.
     */
    private boolean allExpendStatus = false;
    /**
     * True: every updateData discards all flags and restarts from allExpendStatus. False: flags
     * are kept by group index across updates and only trimmed or extended to the new size.
     */
    private boolean keepInitStatus = true;

    protected LanguageManager mvLanguageManager = LanguageManager.getInstance();
    /**
     * Flag i is the expansion state of group i. Its size must equal the group count, since
     * getDataCount and locatePosition iterate this list, not the data.
     */
    public List<Boolean> mvRecordGroupHeaderStatus = new ArrayList<>();
    protected String mvAvgPriceFormat = (String) WinvestConfig.getInstance().getCompanyProperty("AvgPriceFormat");
    private ItemHeaderClickListener<K> headerClickListener;
    private ItemSubClickListener<V> subClickListener;

    public void setKeepInitStatus(boolean keepInitStatus) {
        this.keepInitStatus = keepInitStatus;
    }


    /**
     * 将显示区域的position转成footer里面的position
     */
    private int toDataPosition(int base) {
        // Converts a position in the footer area to a footer index. Example: one header, no data,
        // status view shown; position 2 gives 2 - 1 - 0 = 1, then 0 after skipping the status row.
        int tmpPos = base - getHeadersCount() - getDataCount();
        if (!isShowStatusView()) {//don't show empty view
            return tmpPos;
        }
        return getDataCount() > 0 ? tmpPos : tmpPos - 1;
    }

    /**
     * All sub items when expanded, otherwise up to unexpandSubItemLimit of them; a null list gives
     * 0.
     */
    private int getVisibleSubItemCount(int groupIndex) {
        boolean expanded = mvRecordGroupHeaderStatus.get(groupIndex);
        int subCount = 0;
        if (expanded) {
            List<V> subItems = getData().get(groupIndex).getSubItems();
            subCount = subItems != null ? subItems.size() : 0;
        } else if (unexpandSubItemLimit > 0) {
            List<V> subItems = getData().get(groupIndex).getSubItems();
            subCount = subItems != null ? (subItems.size() <= unexpandSubItemLimit ? subItems.size() : unexpandSubItemLimit)
                    : 0;
        }
        return subCount;
    }

    /**
     * Resolves a data-row position (adapter headers already removed) to a group and sub index by
     * adding 1 + visible sub items per group. Example: group 0 expanded with 3 items, then group
     * 1, gives rows 0 header, 1 to 3 sub items, 4 header. For position 2 the running sum jumps to
     * 4 and overshoots, so the row is sub item 2 - (4 - 3) = 1 of group 0.
     */
    private ItemPosition locatePosition(int position) {
        int itemCount = 0;
        int groupIndex;
        ItemPosition itemPosition = new ItemPosition();
        for (groupIndex = 0; groupIndex < mvRecordGroupHeaderStatus.size(); groupIndex++) {
            if (itemCount == position) {
                itemPosition.setType(0);
                itemPosition.setGroupIndex(groupIndex);
                break;
            } else if (itemCount <= position) {
                itemCount++;// group header
                itemCount += getVisibleSubItemCount(groupIndex); // sub items
            } else {
                itemPosition.setType(1);
                itemPosition.setGroupIndex(groupIndex - 1);
                itemPosition.setSubIndex(position - (itemCount - getVisibleSubItemCount(groupIndex - 1)));
                break;
            }
        }
        // Reached only when the loop ran through every group without a break, meaning the position
        // is among the last group's sub items.
        if (groupIndex >= mvRecordGroupHeaderStatus.size()) {
            itemPosition.setGroupIndex(groupIndex - 1);
            itemPosition.setType(1);
            itemPosition.setSubIndex(position - (itemCount - getVisibleSubItemCount(groupIndex - 1)));

        }
        return itemPosition;
    }

    public AbsSecondaryListViewAdapter(Activity activity) {
        super(activity);
    }

    /**
     * Rebuilds or reconciles the flags for a new list, then copies them onto each DataTree.
     * Example with keepInitStatus false, old flags [true, false, false], five new groups and
     * initial false: the three flags are kept and groups 3 and 4 get false. A null list changes
     * nothing here beyond resetting mutexExpandedIndex.
     */
    private void syncExpandStatus(boolean initialExpandedStatus, List nowDatas) {
        mutexExpandedIndex = -1;
        if (nowDatas != null) {
            int nowDataSize = nowDatas.size();
            if (nowDataSize > 0 && !keepInitStatus) {//keep existing records, only trim the surplus
                int recordSize = mvRecordGroupHeaderStatus.size();
                if (recordSize > nowDataSize) { //delete unused record item
                    for (int i = recordSize - 1; i >= nowDataSize; i--) {
                        mvRecordGroupHeaderStatus.remove(i);
                    }
                }
            } else {
                mvRecordGroupHeaderStatus.clear();//clear all record data if keep init is true or new data is empty
            }
            // Only an emptied flag list is refilled, so firstGroupCanClose acts only when flags
            // restart from scratch.
            if (mvRecordGroupHeaderStatus.isEmpty()) {
                for (int j = 0; j < nowDataSize; j++) {
                    mvRecordGroupHeaderStatus.add(initialExpandedStatus);
                }

                //if initial status is closed and firstGroupCanClose is set, expand the first group.
                if (mvRecordGroupHeaderStatus.size() > 0 && !initialExpandedStatus && firstGroupCanClose) {
                    mvRecordGroupHeaderStatus.set(0, true);
                }
            }
            int recordListSize = mvRecordGroupHeaderStatus.size();
            for (int i = 0; i < nowDataSize; i++) {
                if (i < recordListSize) {
                    Boolean recordGroupExpansion = mvRecordGroupHeaderStatus.get(i);
                    ((DataTree<K, V>) nowDatas.get(i)).setExpend(recordGroupExpansion);
                    // Each later expanded group overwrites this, so the last one becomes the mutex
                    // target.
                    if (recordGroupExpansion) {
                        mutexExpandedIndex = i;
                    }
                    continue;
                }
                ((DataTree<K, V>) nowDatas.get(i)).setExpend(initialExpandedStatus);
                mvRecordGroupHeaderStatus.add(initialExpandedStatus);
            }
        }
    }


    /**
     * Skips the refresh when the group has at most unexpandSubItemLimit sub items, since expanding
     * or collapsing then shows the same rows; limit 2 with 2 items sends no notification.
     */
    private void refreshGroupIfOverLimit(int groupIndex) {
        if (checkGroupSubItemsBeyondLimit(groupIndex)) {
            notifyDataSetChanged();
        }
    }

    /**
     * 获取该Group Item展开状态
     *
     * @param index :Group Index
     * @return true if opened
     */
    public boolean checkGroupStatus(int index) {
        // Reads the DataTree's own flag, which updateData and header taps keep equal to
        // mvRecordGroupHeaderStatus; false if getData(index) returns null.
        DataTree<K, V> group = getData(index);
        if (group != null) {
            return group.isExpend();
        }
        return false;
    }

    /**
     * Indexes getData() directly, so index must be within the current group list.
     */
    public boolean checkGroupSubItemsBeyondLimit(int index) {
        DataTree<K, V> group = getData().get(index);
        List<V> subItems = group.getSubItems();
        if (subItems != null && subItems.size() > this.unexpandSubItemLimit) {
            return true;
        }
        return false;
    }

    @Override
    public void clearData() {
        // Goes through the normal update path; getDataCount then clears the flags once getData()
        // is null or empty.
        updateData(null);
    }


    @Override
    public int getDataCount() {
        // reset group status when there is no data
        if (getData() == null || getData().size() < 1) {
            mvRecordGroupHeaderStatus.clear();
        }
        // Counts rows from the flags, not the data, which is why the two lists must stay the same
        // length.
        int groupSize = mvRecordGroupHeaderStatus.size();
        int totalSize = 0;
        for (int i = 0; i < groupSize; i++) {
            totalSize += 1;// group header
            totalSize += getVisibleSubItemCount(i);
        }
        return totalSize;
    }

    public abstract int getGroupLayoutId();

    /**
     * Counts header rows (type 0) from position back to row 0 and returns that count minus one,
     * the zero-based group index. Rows header, sub, sub, header, sub give group 1 for position 4;
     * a negative or out-of-range position gives -1.
     */
    public int getGroupPositionForPosition(int position) {
        if (position < 0) {
            return -1;
        }
        int groupCount = 0;
        for (int i = position; i >= 0 && i < getItemCount(); i--) {
            if (getItemViewType(i) == 0) {
                groupCount++;
            }
        }
        return groupCount - 1;
    }

    @Override
    public int getIndexOfAdapterBy(String itemKey) {
        List<DataTree<K, V>> treeData = getData();
        int index = -1;
        if (treeData != null) {
            for (int g = 0; g < treeData.size(); g++) {
                DataTree<K, V> tree = treeData.get(g);
                index++;
                boolean group = mvRecordGroupHeaderStatus.get(g);
                if (!group) {
                    continue;
                }
                List<V> subItems = tree.getSubItems();
                if (subItems == null) {
                    continue;
                }
                for (V v : subItems) {
                    index++;
                    if (v == null) {
                        continue;
                    }
                    if (!(v instanceof IBaseQuoteInfo)) {
                        break;
                    }
                    if (((IBaseQuoteInfo) v).getItemKey().equals(itemKey)) {
                        return index;
                    }
                }
            }
        }
        return -1;
    }


    @Override
    public int getItemCount() {
        int count = getDataCount();
        // The status row takes one slot only when there are no data rows.
        if (isShowStatusView() && count <= 0) {
            count += 1;
        }

        return count + getHeadersCount() + getFootersCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Adapter header and footer rows use the keys of their view maps as view types, the status
        // row uses 512, and data rows use locatePosition's 0 or 1.
        if (isHeaderViewPos(position)) {
            return mHeaderViews.keyAt(position);
        } else if (isShowStatusItem(position)) {
            return 512;
        } else if (isFooterViewPos(position)) {
            return mFootViews.keyAt(toDataPosition(position));
        }
        int basePosition = position - getHeadersCount();
        ItemPosition itemPosition = locatePosition(basePosition);
        return itemPosition.getType();
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        // Any view type other than 0 or 1 gives -1.
        int layoutId = -1;
        if (viewType == 0) {
            layoutId = getGroupLayoutId();
        } else if (viewType == 1) {
            layoutId = getSubItemLayoutId();
        }
        return layoutId;
    }

    public abstract int getSubItemLayoutId();

    public int getSubItemWithGroupIndex(int position) {
        // Returns the adapter position of the nearest group header at or above position, or -1 if
        // there is none.
        int headerIndex = -1;
        for (int i = position; i >= 0 && i < getItemCount(); i--) {
            int viewType = getItemViewType(i);
            if (viewType == 0) {
                headerIndex = i;
                break;
            }
        }
        return headerIndex;
    }

    public int getSubItemWithGroupIndexNext(int position) {
        // Returns the adapter position of the first group header strictly after position, or -1
        // once the rows run out.
        int headerIndex = -1;
        for (int i = position + 1; i >= 0; i++) {
            if (i >= getItemCount()) {
                headerIndex = -1;
                break;
            }
            int viewType = getItemViewType(i);
            if (viewType == 0) {
                headerIndex = i;
                break;
            }
        }
        return headerIndex;
    }

    public void notifyItemHeaderCallBack(K groupItem, View v) {
        if (headerClickListener != null) {
            headerClickListener.onItemHeaderClick(groupItem, v);
        }
    }

    public void notifyItemSubCallBack(V item, View v) {
        if (subClickListener != null) {
            subClickListener.onItemSubClick(item, v);
        }
    }

    public void onGroupClick(View itemView, final ItemPosition position, final AbsRecyclerViewHolder<DataTree<K, V>> holder,
                             final DataTree<K, V> groupData) {
        // A new listener is installed on every bind. The captured ItemPosition and groupData stay
        // fixed until the row is bound again, which notifyDataSetChanged causes after a row-count
        // change.
        itemView.setOnClickListener(new OnMultiClickListener() {
            @Override
            protected void onMulticlick(View v) {
                if (mvRecordGroupHeaderStatus.isEmpty()) {
                    return;
                }
                int groupIndex = position.getGroupIndex();
                K groupItem = getData().get(groupIndex).getGroupItem();
                // The header listener fires on every tap, before the toggle, whatever the
                // resulting state.
                notifyItemHeaderCallBack(groupItem, v);
                // With closing disabled every tap expands, and onGroupItemClick is told true even
                // if the group was already open.
                if (!needCanClose) {
                    onGroupItemClick(true, holder, groupItem, groupIndex);
                    mvRecordGroupHeaderStatus.set(groupIndex, true);
                    groupData.setExpend(true);
                    refreshGroupIfOverLimit(groupIndex);
                    return;
                }
                if (mvRecordGroupHeaderStatus.get(groupIndex)) {
                    onGroupItemClick(false, holder, getData().get(groupIndex).getGroupItem(), groupIndex);
                    mvRecordGroupHeaderStatus.set(groupIndex, false);
                    groupData.setExpend(false);
                    refreshGroupIfOverLimit(groupIndex);
                    return;
                }
                // The previously tracked group is collapsed first, with its own limit check
                // deciding whether to refresh.
                if (mutexMode) {
                    if (mutexExpandedIndex != -1) {
                        mvRecordGroupHeaderStatus.set(mutexExpandedIndex, false);
                        getData().get(mutexExpandedIndex).setExpend(false);
                        refreshGroupIfOverLimit(mutexExpandedIndex);
                    }
                    mutexExpandedIndex = groupIndex;
                }
                onGroupItemClick(true, holder, getData().get(groupIndex).getGroupItem(), groupIndex);
                mvRecordGroupHeaderStatus.set(groupIndex, true);
                groupData.setExpend(true);
                refreshGroupIfOverLimit(groupIndex);
            }
        });
    }

    public abstract void onGroupItemBindViewHolder(AbsRecyclerViewHolder<DataTree<K, V>> holder, K groupItem, int groupIndex);

    public abstract void onGroupItemClick(Boolean expend, AbsRecyclerViewHolder<DataTree<K, V>> holder, K groupItem,
                                          int groupIndex);

    @Override
    public void onBindData(AbsRecyclerViewHolder<DataTree<K, V>> holder, int type, final DataTree<K, V> treeData) {
        // The type argument is used as the data-row position and resolved through locatePosition;
        // the group is taken from getData().
        ItemPosition itemPosition = locatePosition(type);
        int groupIndex = itemPosition.getGroupIndex();
        DataTree<K, V> groupData = getData().get(groupIndex);
        View itemView = holder.itemView;
        if (itemPosition.getType() == 0) {// 只添加分组头的展开事件
            onGroupItemBindViewHolder(holder, getData().get(groupIndex).getGroupItem(), groupIndex);
            onGroupClick(itemView, itemPosition, holder, groupData);
        } else if (itemPosition.getType() == 1) {
            int subIndex = itemPosition.getSubIndex();
            // Sub rows exist only for a non-null list, since getVisibleSubItemCount gives 0 rows
            // for null.
            final V subItem = getData().get(groupIndex).getSubItems().get(subIndex);
            onSubItemBindViewHolder(holder, subItem, groupIndex, subIndex);
            itemView.setOnClickListener(new OnMultiClickListener() {

                @Override
                protected void onMulticlick(View v) {
                    notifyItemSubCallBack(subItem, itemView);
                }
            });
            // Called on every bind, not on a tap; a tap only reaches notifyItemSubCallBack.
            onSubItemClick(holder, subItem, groupIndex, subIndex);
        }

    }

    public abstract void onSubItemBindViewHolder(AbsRecyclerViewHolder<DataTree<K, V>> holder, V item, int dataIndex,
                                                 int subItemIndex);

    public abstract void onSubItemClick(AbsRecyclerViewHolder<DataTree<K, V>> holder, V item, int dataIndex, int subItemIndex);

    /**
     * true 表示默认展开所有 false 表示默认全部闭合
     */
    public void setAllExpendStutas(boolean status) {
        allExpendStatus = status;
    }

    /**
     * 设置默认全部闭合时是否展开第一个组
     */
    public void setFirstGroupExpendIfNeedCanClose(boolean can) {
        firstGroupCanClose = can;
    }

    public void setHeaderClickListener(ItemHeaderClickListener<K> l) {
        this.headerClickListener = l;
    }

    public void setMutexMode(boolean isMutex) {
        mutexMode = isMutex;
    }

    public void setNeedCanClose(boolean needCanClose) {
        this.needCanClose = needCanClose;
    }

    /**
     * 当某个group 处于未展开状态时 设置展示子元素的数量（从上到下）,为0时不展示子元素
     */
    public void setShowSubItemNumIfUnExpend(@IntRange(from = 0, to = Integer.MAX_VALUE) int limit) {
        this.unexpandSubItemLimit = limit;
    }

    public void setSubClickListener(ItemSubClickListener<V> l) {
        this.subClickListener = l;
    }

    @Override
    public void updateData(List<DataTree<K, V>> treeDatas) {
        // Flags must match the new list before the superclass takes it, because getDataCount and
        // locatePosition count rows from the flags rather than the data.
        syncExpandStatus(allExpendStatus, treeDatas);
        super.updateData(treeDatas);

    }

    /**
     * Result of locatePosition: type 0 for a header, 1 for a sub item, with subIndex left at -1
     * for headers.
     */
    private static class ItemPosition {
        private int groupIndex = 0;
        private int subIndex = -1;
        private int type;

        public int getGroupIndex() {
            return groupIndex;
        }

        public int getSubIndex() {
            return subIndex;
        }

        public int getType() {
            return type;
        }

        public void setGroupIndex(int p) {
            groupIndex = p;
        }

        public void setSubIndex(int p) {
            subIndex = p;
        }

        public void setType(int pType) {
            type = pType;
        }
    }


}
