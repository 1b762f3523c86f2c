/*
 * Keeps its own copy of the rows shown by an AbsRefreshRecyclerAdapter and decides when streaming
 * quote updates should re-sort that adapter's list. Callers supply rows through updateData and
 * appendData, and report each received quote through setCarryCount. A re-sort is triggered after
 * requestDataNum quotes on the first load, then after each further pageSize quotes through
 * calculateTimeSort. updateSort then runs sort on the main thread, which gives the adapter either
 * the unsorted copy or a copy ordered by ListItemComparator, and notifies it. The updating and
 * sortReady flags make sort do nothing while the copy is being rebuilt or while another sort is
 * running.
 */
package ttl.android.winvest.custom_control.quoteAdapter;

import android.os.Handler;
import android.os.Looper;

import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ttl.android.winvest.custom_control.refreshView.AbsRefreshRecyclerAdapter;
import ttl.android.winvest.model.enums.CombineSortType;
import ttl.android.winvest.runtime.MDSManager;

/**
 * This class used as a Counter to count for data displaying on adapter. Used to manage sorting when joining between data on screen and streaming quotes.
 */
public class QuoteAdapterCounter<T> {

    // Data source
    private List dataList;

    /**
     * Holds the last requested order. sort stores it even when it skips the sort, so the next
     * updateSort applies it.
     */
    private CombineSortType sortType = CombineSortType.NONE;
    // Adapter
    private AbsRefreshRecyclerAdapter baseAdapter;

    /**
     * updateData and appendData change nothing until setSort(true) is called.
     */
    private boolean sortEnabled = false;

    /**
     * Cleared while sort runs, so a call made during a sort does nothing.
     */
    private boolean sortReady = true;

    /**
     * Number of re-sort batches left. -1 means there is no data and disables calculateTimeSort; 0
     * makes it recompute paging first.
     */
    private int pageCount = 0;

    /**
     * Is only ever set to 1. calculateTimeSort therefore fires when carryCount is between pageSize
     * and 2*pageSize-1.
     */
    private int basePage = 1;

    private int pageSize = 20;

    /**
     * Stays -1 until the first replaceData. It is reduced by one batch each time a re-sort is
     * triggered.
     */
    private int dataCount = -1;

    // number of data per quote request
    private int requestDataNum = 20;
    /**
     * Counts quotes received since the last triggered re-sort. It is volatile because
     * setCarryCount may run off the main thread; in that case updateSort and notifyChanged post
     * their work to the main thread.
     */
    private volatile int carryCount = 0;
    /**
     * Makes a NONE sort hand the unsorted list to the adapter only once. Any other sort, or reset,
     * sets it again.
     */
    private boolean showOriginal = true;

    /**
     * True while dataList is being rebuilt. sort does nothing while it is set.
     */
    private boolean updating = false;

    /**
     * Becomes true once the first requestDataNum quotes are counted, or when the data fits in one
     * request. After that, counting goes through calculateTimeSort.
     */
    private volatile boolean fullyLoaded = false;

    private Handler mainHandler;

    public QuoteAdapterCounter(AbsRefreshRecyclerAdapter<T> baseAdapter) {
        mainHandler = new Handler(Looper.getMainLooper());
        requestDataNum = MDSManager.getInstance().getOneTimeRequestQuoteNum();
        this.baseAdapter = baseAdapter;
        dataList = new ArrayList<>();
    }

    /**
     * Splits dataCount into about three batches. Example: 20 rows give pageSize round(20/3)=7. The
     * remainder 20%7=6 adds a partial page, making 3 pages, and one page is then dropped, so
     * pageCount=2. 1 row gives pageSize 1 and pageCount 1. A count of 0 or less gives pageCount
     * -1.
     */
    private void updatePaging(int dataCount) {
        if (dataCount <= 0) {
            pageCount = -1;
        } else {
            basePage = 1;

            pageSize = calculateBatchSize(dataCount);

            int page = 0;
            int pageRemainder = dataCount % pageSize;
            if (pageRemainder > 0) {
                page = 1;
            }
            page = page + dataCount / pageSize;
            if (page == 1 && dataCount > 1) {
                updatePaging(dataCount - 1);
            }
            if (page > 1) {
                page -= 1;
            }
            pageCount = page;
        }
    }

    private boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Copies the rows into the existing dataList instead of keeping the caller's list object.
     */
    private void replaceData(List dataList) {
        if (dataList != null && sortEnabled) {
            updating = true;
            if (this.dataList != null) {
                this.dataList.clear();
                this.dataList.addAll(dataList);
            } else {
                this.dataList = dataList;
            }
            dataCount = this.dataList.size();

            // A list no larger than one quote request goes straight to the calculateTimeSort path
            // and is paged now, instead of waiting for requestDataNum quotes.
            if (dataCount <= requestDataNum) {
                fullyLoaded = true;
                updatePaging(dataCount);
            }
            updating = false;
        }
    }

    /*
    Calculate batch size of pages
     */
    private int calculateBatchSize(int dataCount) {
        // Rounds a third of the count to the nearest integer. Example: 2 rows give round(0.67)=1
        // and 5 rows give round(1.67)=2. 1 row gives 1, and 0 or less gives 0.
        if (dataCount <= 0) {
            return 0;
        } else {
            if (dataCount > 1) {
                return Math.round(((float) dataCount) / (float) 3);
            } else {
                return 1;
            }
        }
    }

    /**
     * Adds one loaded page to the copy and recomputes paging from the larger count. Null or empty
     * input changes nothing. The finally block clears updating on every exit.
     */
    public void appendData(List<T> data) {
        if (sortEnabled) {
            try {
                updating = true;
                if (this.dataList == null) {
                    return;
                }
                if ((data == null || data.isEmpty())) {
                    return;
                }
                List deleteData = baseAdapter.getData();
                // If the adapter returns this same list object, the rows are not copied, but
                // dataCount still grows by the size of the page.
                if (deleteData != this.dataList) {
                    this.dataList.addAll(data);
                }
                dataCount = dataCount + data.size();
                updatePaging(dataCount);
                updating = false;
            } catch (Exception ex) {
                Logr.e(ex.getMessage());
            } finally {
                updating = false;
            }
        }
    }

    /**
     * Triggers a re-sort once a full batch of quotes has arrived. Example with pageSize 7:
     * carryCount 7 gives 7/7 == basePage, so pageCount drops by one, carryCount goes to 0,
     * dataCount drops by 7 and updateSort runs. carryCount 3 gives 0, and nothing happens.
     */
    protected void calculateTimeSort() {
        if (carryCount > 0 && dataCount > 0 && pageCount != -1) {
            if (pageCount == 0) {
                // With dataCount above zero, updatePaging sets pageCount to at least 1, so the
                // recursive call cannot come back to this branch.
                updatePaging(dataCount);
                calculateTimeSort();
            } else if (carryCount / pageSize == basePage) {
                pageCount--;
                carryCount = carryCount - pageSize;
                dataCount = dataCount - pageSize;
                updateSort();
            }
        }
    }

    public boolean checkSort() {
        return sortEnabled;
    }

    public AbsRefreshRecyclerAdapter<T> getBaseAdapter() {
        return baseAdapter;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    public int getRequestDataNum() {
        return requestDataNum;
    }

    protected void lastUpdateSort(boolean onReceivedCurrent) {
        if (onReceivedCurrent) {
            updateSort();
        }
    }

    /**
     * RecyclerView adapters must be notified on the main thread, so calls from other threads are
     * posted to mainHandler.
     */
    protected void notifyChanged() {
        if (isMainThread()) {
            baseAdapter.notifyDataSetChanged();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    baseAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Clears the quote count and re-arms the one-time NONE restore in sort.
     */
    public void reset() {
        carryCount = 0;
        showOriginal = true;
    }

    /**
     * Before fullyLoaded, nothing happens until requestDataNum quotes have arrived. Then one
     * request's worth is subtracted from both counters, paging is rebuilt, and a sort runs unless
     * onReceivedCurrent is true. Example: requestDataNum 20 and dataCount 50 give carryCount 0,
     * dataCount 30, pageSize 10 and pageCount 2.
     */
    protected void setCarryCount(boolean onReceivedCurrent) {
        carryCount++;
        if (!fullyLoaded) {
            if (carryCount == requestDataNum) {
                dataCount = dataCount - requestDataNum;
                carryCount = carryCount - requestDataNum;
                fullyLoaded = true;
                if (!onReceivedCurrent) {
                    updateSort();
                }
                updatePaging(dataCount);
            }
        } else calculateTimeSort();
    }

    public void setSort(boolean sortEnabled) {
        this.sortEnabled = sortEnabled;
    }

    /**
     * The requested type is stored even when the sort is skipped. NONE gives the adapter dataList
     * itself, and only when showOriginal is set. Any other type sorts a new list, so dataList
     * keeps its loaded order.
     */
    public void sort(CombineSortType sortType) {
        this.sortType = sortType;
        if (sortReady && !updating) {
            sortReady = false;
            if (CombineSortType.NONE == sortType) {
                if (showOriginal) {
                    showOriginal = false;
                    baseAdapter.setData(dataList);
                }
            } else {
                showOriginal = true;
                List sortedList = new ArrayList();
                if (!Utils.isNullOrEmpty(dataList)) sortedList.addAll(dataList);
                Collections.sort(sortedList, new ListItemComparator(this.sortType));
                baseAdapter.setData(sortedList);

            }
            notifyChanged();
            sortReady = true;
        }
    }

    public void updateData(List<T> data) {
        replaceData(data);
    }

    /**
     * The posted task reads sortType when it runs, so a change made before then is the one
     * applied.
     */
    protected void updateSort() {
        if (isMainThread()) sort(this.sortType);
        else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    sort(sortType);
                }
            });
        }
    }

}
