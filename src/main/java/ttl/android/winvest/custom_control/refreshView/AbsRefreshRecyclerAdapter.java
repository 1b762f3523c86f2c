/*
 * Lays out adapter positions as header rows, data rows, an optional single state row and footer
 * rows. It converts between adapter positions and data indexes for every insert, remove, change
 * and bind. A lazily built ttlStateView replaces the data rows when the list is empty and
 * statusViewShown is set, showing loading, empty or error content. Errors that arrive while rows
 * exist go to the load-more footer instead. A scroll listener records the visible range and, when
 * scrolling settles, passes the visible data indexes to handleStreamingQuotesWhenScrolled, which
 * subclasses may override.
 */
package ttl.android.winvest.custom_control.refreshView;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.adapter.AbsDiffRecyclerAdapter;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.adapter.AdapterItemDiffCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.custom_control.ttlStateView;
import ttl.android.winvest.listener.IReLoadListener;

public abstract class AbsRefreshRecyclerAdapter<T> extends AbsDiffRecyclerAdapter<T> {

    /**
     * View types for the default footer (256) and the state row (512). Views added through
     * addHeaderView and addFootView use negative keys instead.
     */
    public static final int TYPE_FOOTER = 0x0000100;
    public static final int TYPE_STATE = 0x0000200;
    /**
     * Keyed by view type. Headers get size()-100000 when added and footers get size()-200000, so
     * the first two headers are -100000 and -99999.
     */
    protected SparseArrayCompat<View> mHeaderViews = new SparseArrayCompat<View>();
    protected SparseArrayCompat<View> mFootViews = new SparseArrayCompat<View>();
    private ttlStateView stateView;
    private BaseFooterView footView;
    private IReLoadListener reloadListener;
    /**
     * When true and there is no data, one extra row right after the headers shows stateView.
     */
    private boolean statusViewShown = false;
    /**
     * Set by the first onScrolled after the list was idle. The start hook then fires once per
     * scroll, and the idle handler knows it should report the settled range.
     */
    private boolean scrollLoadPending = false;
    /**
     * Adapter positions, headers included, of the visible rows reported by a LinearLayoutManager.
     * They are refreshed on every scroll.
     */
    private int firstVisible = 0;
    private int lastVisible = 0;
    /**
     * When true, updateData uses the base class's diff update instead of replacing the list and
     * redrawing every row.
     */
    protected boolean mvEnableDiffUpdate = false;

    public AbsRefreshRecyclerAdapter(Activity activity) {
        this(null, activity);
    }

    public AbsRefreshRecyclerAdapter(List<T> datas, Activity activity) {
        super(datas, activity);
        // The default footer exists from construction, but it becomes a row only after
        // setLoadMoreEnable(true).
        footView = new SimpleFooterView(activity);
    }

    /**
     * Wraps the item in a list so it goes through the same range insert as a list append. Null is
     * ignored.
     */
    @Override
    public void appendData(T t) {
        if (t != null) {
            List<T> data = new ArrayList();
            data.add(t);
            addItems2(data);
        }
    }

    @Override
    public void insertData(int position, T data) {
        if (data != null && isPositionLegal(position)) {
            mListModel.add(position, data);
            getSelectManager().synchronizeSelected(data);
            notifyItemInserted(toAdapterPosition(position));
        }
    }

    // use ttlStateView
    public void setEmptyView() {
        // The state view is displayed as a row only when setShowStatusView(true) was called and
        // the list is empty.
        ensureStateView();
        if (stateView != null) {
            stateView.showEmptyView();
            notifyDataSetChanged();
        }
    }

    // use ttlStateView
    public void setEmptyView(String displayMessage) {
        ensureStateView();
        if (stateView != null) {
            stateView.showEmptyView(displayMessage);
            notifyDataSetChanged();
        }
    }

    // use ttlStateView
    public void setErrorView(UIModelBase resp) {
        //set EmptyView
        if (resp == null) {
            // A null response is treated as an empty result.
            setEmptyView();
            return;
        }
        // Case ErrorView (Not success)
        if (!WinvestServicesValidatorManager.isSuccessStatus(resp)) {

            // IF not has Item & error => set ErrorView
            if (getDataCount() < 1) {
                // With no rows, the whole list area shows the error in the state view.
                ensureStateView();
                if (stateView != null) {
                    stateView.showErrorView(resp);
                    notifyDataSetChanged();
                }
            } else {
                //Error case: have data
                if (footView != null) {
                    // With rows already shown, the error goes to the footer so the data stays
                    // visible. If the response has no message, a localized label is used:
                    // Label_SystemTimeout for a timeout, Label_Network_Unavailable for a network
                    // error, Label_SystemError otherwise.
                    footView.setVisibility(View.VISIBLE);
                    Logr.d(" UIModelBase error code : " + resp.getReturnCode());
                    String errorMsg = "";
                    if (!WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                        errorMsg = resp.getErrorMessage();
                        if ((resp.getResponseStatus() == ResponseStatus.NetworkError) || (resp.getResponseStatus() == ResponseStatus.TimeOut)) {
                            if (Utils.isNullOrEmpty(errorMsg)) {
                                errorMsg = LanguageManager.getInstance().getLabel(resp.getResponseStatus() == ResponseStatus.TimeOut ? "Label_SystemTimeout" : "Label_Network_Unavailable");

                            }
                        } else {
                            if (Utils.isNullOrEmpty(errorMsg)) {
                                errorMsg = LanguageManager.getInstance().getLabel("Label_SystemError");
                            }
                        }
                    }
                    footView.onError(errorMsg);
                }
            }
        }
    }

    // use ttlStateView
    public void setLoadingView() {
        ensureStateView();
        if (stateView != null) {
            stateView.showSimpleTextLoadView();
            notifyDataSetChanged();
        }
    }

    @Override
    public void updateData(List<T> datas) {
        if (statusViewShown && stateView != null) {
            stateView.showSimpleTextLoadView();
        }
        if (mvEnableDiffUpdate) {
            super.updateData(datas);
        } else {
            setData(datas);
            notifyDataSetChanged();
        }
    }

    @Override
    public void updateData(int position) {
        // Rebinds one data row with mDefaultPayloads, shifted past the headers. Illegal positions
        // are ignored.
        if (isPositionLegal(position)) {
            notifyItemChanged(toAdapterPosition(position), mDefaultPayloads);
        }
    }

    @Override
    public AbsRecyclerViewHolder<T> onCreateVHolder(ViewGroup root, int viewType) {
        AbsRecyclerViewHolder<T> holder;
        if (mHeaderViews.get(viewType) != null) {
            holder = onCreateVHolder(mHeaderViews.get(viewType));
        } else if (viewType == TYPE_STATE) {
            holder = onCreateVHolder(ensureStateView());
        } else if (mFootViews.get(viewType) != null) {
            holder = onCreateVHolder(mFootViews.get(viewType));
        } else if (viewType == TYPE_FOOTER) {
            holder = onCreateVHolder(footView);
        } else {
            holder = onCreateVHolder(inflate(getLayoutId(root, viewType), root));
        }
        return holder;
    }

    @Override
    public AbsRecyclerViewHolder<T> onCreateVHolder(View itemView) {
        return new AbsRecyclerViewHolder<T>(itemView) {
            @Override
            public void onBindData(int position, T data) {

            }
        };
    }

    @Override
    public void appendData(List<T> datas) {
        if (datas != null && !datas.isEmpty()) {
            addItems2(datas);
        }
    }

    @Override
    public void insertData(int position, List<T> datas) {
        if (datas != null && !datas.isEmpty()) {
            int dataSize = datas.size();
            mListModel.addAll(position, datas);
            getSelectManager().synchronizeSelected(datas);
            notifyItemRangeInserted(toAdapterPosition(position), dataSize);
        }
    }

    /**
     * The insert position is taken before the add, as headers plus data count. Example: 1 header
     * and 3 rows, appending 2 items, notifies an insert of 2 at position 4.
     */
    private void addItems2(List<T> newItems) {
        if (newItems == null || newItems.isEmpty()) {
            return;
        }

        int insertPosition = getDataCount() + getHeadersCount();
        int dataSize = newItems.size();
        // An empty list is first reset through updateData, which redraws or diff-updates the list
        // and returns a shown state row to its loading look before the range insert.
        if (getDataCount() < 1) {
            updateData(new ArrayList());
        }
        if (mListModel.addAll(newItems)) {
            getSelectManager().synchronizeSelected(newItems);
            notifyItemRangeInserted(insertPosition, dataSize);
        }
    }

    /**
     * Creates the state view once: full width, 220dp tall, starting in its loading look. Its
     * reload action does nothing without a reload listener; with one, it switches to loading and
     * then calls the listener.
     */
    private ttlStateView ensureStateView() {
        if (stateView == null) {
            stateView = new ttlStateView(getActivity());
            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(getActivity(), 220.0F));
            stateView.setLayoutParams(layoutParam);
            stateView.showSimpleTextLoadView();
            stateView.setOnReLodListener(new ttlStateView.OnReLodListener() {
                @Override
                public void onReLoad() {
                    if (reloadListener != null) {
                        setLoadingView();
                        reloadListener.onReLoad();
                    }
                }
            });
        }
        return stateView;
    }

    /**
     * Returns the index among footer views: adapter position minus headers, data rows, and the
     * state row when it is shown. Example: 1 header, 5 rows and position 6 give footer 0.
     */
    private int toDataPosition(int position) {
        int dPosistion = position - getHeadersCount() - getDataCount();
        if (statusViewShown && getDataCount() <= 0) {
            dPosistion -= 1;
        }
        return dPosistion;
    }

    private int toAdapterPosition(int position) {
        return getHeadersCount() + position;
    }

    @Override
    public abstract int getLayoutId(ViewGroup root, int viewType);

    @Override
    public int getItemCount() {
        int itemCount = super.getItemCount();
        if (statusViewShown && itemCount <= 0) {
            itemCount = itemCount + 1;
        }
        return itemCount + getHeadersCount() + getFootersCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderViewPos(position)) {
            return mHeaderViews.keyAt(position);
        } else if (isShowStatusItem(position)) {
            return TYPE_STATE;
        } else if (isFooterViewPos(position)) {
            return mFootViews.keyAt(toDataPosition(position));
        }
        return super.getItemViewType(position);
    }

    @Override
    public boolean isPosition(int position) {
        return false;
    }

    /**
     * The view is stored first, so getItemCount()-1 is the new footer's position, the last row.
     */
    public void addFootView(View view) {
        mFootViews.put(mFootViews.size() - 200000, view);
        int position = getItemCount() - 1;
        notifyItemRangeInserted(position, 1);
    }

    /**
     * The view is stored first, so getHeadersCount()-1 is the new header's position.
     */
    public void addHeaderView(View view) {
        mHeaderViews.put(mHeaderViews.size() - 100000, view);
        notifyItemRangeInserted(getHeadersCount() - 1, 1);
    }

    public int getFirstVisible() {
        return firstVisible;
    }

    public BaseFooterView getFootView() {
        return footView;
    }

    public int getFootersCount() {
        return mFootViews.size();
    }

    public int getHeadersCount() {
        return mHeaderViews.size();
    }

    public int getLastVisible() {
        return lastVisible;
    }

    /**
     * Called with (-1, -1, true) when scrolling starts, and with the first and last visible data
     * indexes and false once it settles. Returns false here.
     */
    protected boolean handleStreamingQuotesWhenScrolled(int from, int to, boolean visibleRange) {
        return false;
    }

    /**
     * Footers start after the headers, the data rows, and the state row when shown. Example: 2
     * headers, 0 rows and the state shown put footers from position 3.
     */
    protected boolean isFooterViewPos(int postion) {
        int pos = getHeadersCount() + getDataCount();
        if (statusViewShown && getDataCount() <= 0) {
            pos += 1;
        }
        return (postion >= pos && postion < pos + getFootersCount());
    }

    protected boolean isHeaderViewPos(int postion) {
        return postion < getHeadersCount();
    }

    /**
     * True only for the single row right after the headers, and only while the state view is on
     * and there is no data.
     */
    protected boolean isShowStatusItem(int postion) {
        boolean isStatusItem = (postion >= getHeadersCount() && postion < getHeadersCount() + 1) ? true : false;
        return statusViewShown && getDataCount() <= 0 && isStatusItem;
    }

    public boolean isShowStatusView() {
        return statusViewShown;
    }

    /**
     * position is a data index. With a RecyclerView attached, the change is dropped while
     * scrolling or when the row lies outside the last recorded visible range, so off-screen rows
     * are not rebound. With no RecyclerView attached, every change is notified.
     */
    public void notifyContentItemChanged(int position) {
        if (getDataCount() < 1) {
            return;
        }

        int targetPos = toAdapterPosition(position);

        if (mvRecyclerView != null) {
            if (mvRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                return;
            } else {
                if (targetPos >= getFirstVisible() && targetPos <= getLastVisible()) {
                    notifyItemChanged(targetPos, mDefaultPayloads);
                }
            }
        } else {
            notifyItemChanged(targetPos, mDefaultPayloads);
        }
    }

    @Override
    public void notifyItemClickCallback(int position, T data, View itemView) {
        if (data != null) {
            super.notifyItemClickCallback(position, data, itemView);
        }
    }

    @Override
    public void notifyItemLongClickCallback(int position, T data, View itemView) {
        if (data != null) {
            super.notifyItemLongClickCallback(position, data, itemView);
        }
    }

    @Override
    public void onBindViewHolderInternal(AbsRecyclerViewHolder<T> holder, int position, boolean selected) {
        if (!isHeaderViewPos(position) && !isShowStatusItem(position) && !isFooterViewPos(position)) {
            super.onBindViewHolderInternal(holder, position - getHeadersCount(), selected);
        }
    }

    @Override
    public AdapterItemDiffCallback<T> onCreateDiffCallback(List<T> oldDatas, List<T> newDatas) {
        return new AdapterItemDiffCallback<T>(oldDatas, newDatas);
    }

    public void refreshStateTheme() {
        // The state view is refreshed only when there is no data, which is when it can be on
        // screen. The full notify then rebinds every row under the new language and theme.
        if (getDataCount() < 1 && stateView != null) {
            stateView.changeLanguage();
            stateView.onThemeChanged();
        }
        notifyDataSetChanged();
    }

    @Override
    public T removeData(int position) {
        if (!isPositionLegal(position)) {
            return null;
        }
        getSelectManager().setSelected(position, false);
        T removedItem = mListModel.remove(position);
        notifyItemRemoved(toAdapterPosition(position));
        return removedItem;
    }

    /**
     * Becomes a row only if set before setLoadMoreEnable(true), which registers the footer current
     * at that time. setErrorView uses this field directly.
     */
    public void setFootView(BaseFooterView footView) {
        this.footView = footView;
    }

    /**
     * Each call with true registers the footer again under a new key.
     */
    public void setLoadMoreEnable(boolean loadMoreEnable) {
        if (loadMoreEnable && footView != null) {
            addFootView(footView);
        }
    }

    /**
     * Unlike setRecyclerScrollListener, this does not register the scroll listener, so visible
     * positions are not tracked.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        mvRecyclerView = recyclerView;
    }

    protected RecyclerView mvRecyclerView;
    /**
     * Receives only scroll-state changes, forwarded before this adapter handles them.
     */
    protected RecyclerView.OnScrollListener mvBaseScrollListener = null;
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            if (mvBaseScrollListener != null) {
                mvBaseScrollListener.onScrollStateChanged(recyclerView, newState);
            }

            // Does its work only when scrolling settles after onScrolled has set
            // scrollLoadPending.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                if (scrollLoadPending) {

                    scrollLoadPending = false;

                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                    // The pending flag is already cleared at this point, so without a
                    // LinearLayoutManager the hook is not called for this scroll.
                    if (layoutManager == null || !(layoutManager instanceof LinearLayoutManager)) {
                        return;
                    }

                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;

                    firstVisible = (linearManager).findFirstVisibleItemPosition();
                    lastVisible = (linearManager).findLastVisibleItemPosition();

                    // fv holds the last visible data index and lv the first. Example: 1 header,
                    // visible adapter rows 0..12 and 10 items give fv 11, clamped to 9, and lv -1,
                    // reset to 0, so the hook gets (0, 9, false). Nothing is reported when only
                    // headers are visible.
                    int fv = lastVisible - getHeadersCount();
                    if (fv >= 0) {
                        List<T> listData = getData();
                        if (listData != null && !listData.isEmpty()) {
                            int dataSize = listData.size();
                            int lv = firstVisible - getHeadersCount();
                            if (lv < 0 || lv >= dataSize) {
                                lv = 0;
                            }

                            if (fv >= dataSize) {
                                fv = dataSize - 1;
                            }

                            handleStreamingQuotesWhenScrolled(lv, fv, false);
                        }
                    }
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Fires the start-of-scroll hook only once, until the idle handler clears the flag.
            if (!scrollLoadPending) {
                scrollLoadPending = true;
                handleStreamingQuotesWhenScrolled(-1, -1, true);
            }
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager == null || !(layoutManager instanceof LinearLayoutManager)) {
                return;
            }
            LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
            firstVisible = (linearManager).findFirstVisibleItemPosition();
            lastVisible = (linearManager).findLastVisibleItemPosition();
        }
    };

    /**
     * Also stores the view, so notifyContentItemChanged can check its scroll state.
     */
    public void setRecyclerScrollListener(RecyclerView recyclerView) {
        mvRecyclerView = recyclerView;
        recyclerView.addOnScrollListener(scrollListener);
    }

    public void setReloadListener(IReLoadListener reLoadListener) {
        reloadListener = reLoadListener;
    }

    /**
     * Nothing is notified here, so the change shows up at the next count or notify.
     */
    public void setShowStatusView(boolean show) {
        statusViewShown = show;
    }
}
