/*
 * Keeps an in-memory list and hands it out in fixed-size pages, 20 items by default, with a cursor
 * for sequential reads. pageCount is recomputed on each append and in setAllData, so a page size
 * set later applies from the next of those calls.
 */
package ttl.android.utility;

import androidx.annotation.IntRange;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

public class PagingUtil<T> {

    private List data;
    private int pageSize;
    private int pageCount;
    private int currentPage;

    public PagingUtil() {
        this.data = new ArrayList<>();
        this.pageSize = 20;
        this.pageCount = 0;
        this.currentPage = 0;
    }

    public void appendData(T data) {
        if (data == null) return;
        this.data.add(data);
        recalculatePageCount();
    }

    public void appendData(List<T> listData) {
        if (listData == null) return;
        data.addAll(listData);
        recalculatePageCount();
    }

    private void recalculatePageCount() {
        int dataSize = data.size();
        int baseCount = dataSize / pageSize;
        // Rounds up: 45 items at 20 per page give 2 full pages plus 1, so pageCount is 3.
        int remainder = dataSize % pageSize > 0 ? 1 : 0;
        this.pageCount = baseCount + remainder;
    }

    public boolean checkEmpty(List<T> list) {
        if (list != null) {
            // True when the given page is shorter than pageSize or when the cursor has passed the
            // last page.
            return (list.size() < pageSize || currentPage >= pageCount);
        } else {
            return !(currentPage < pageCount);
        }
    }

    public List<T> getAllData() {
        return data;
    }

    public List<T> getCurrentPageList() {
        List<T> list = getPageList(currentPage);
        if (list != null && !list.isEmpty()) {
            // The cursor moves only when a non-empty page was returned, so reading past the end
            // keeps returning an empty list.
            currentPage++;
        }
        return list;
    }

    public List<T> getPageList(@IntRange(from = 0,to = Integer.MAX_VALUE) int needPage) {
        List<T> list = new ArrayList<>();
        if (!Utils.isNullOrEmpty(data)) {
            if (needPage < pageCount) {
                // With 45 items, page 2 is the last and takes items 40 to 44. Pages at or past
                // pageCount give an empty list.
                if (needPage == pageCount - 1) {
                    list.addAll(data.subList(needPage * pageSize, data.size()));
                } else {
                    int endIndex = (needPage + 1) * pageSize;
                    list.addAll(data.subList(needPage * pageSize, endIndex >= data.size() ? data.size() : endIndex));
                }
            }
        }
        return list;
    }

    public int getPageSize() {return pageSize;}

    public void setAllData(List<T> list) {
        data.clear();
        currentPage = 0;
        if (list != null) {
            data.addAll(list);
            recalculatePageCount();
        }
    }

    public void setPageSize(int pageSize) {this.pageSize = pageSize;}
}
