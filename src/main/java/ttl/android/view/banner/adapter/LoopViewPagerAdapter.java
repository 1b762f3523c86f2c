/*
 * Turns a data list into pager pages whose views come from a ViewCreator, mapping each pager
 * position to a data index with toRealPosition. Views are created once per cache key, bound
 * through updateView, and reused by detaching them from any old parent before adding them again.
 * Clicking a page hands its data index and item to the page-click listener.
 */
package ttl.android.view.banner.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import ttl.android.view.banner.imp.OnPageClickListener;
import ttl.android.view.banner.imp.ViewCreator;

/**
 * Looping <code>PagerAdapter</code> that builds its pages through a {@link ViewCreator}
 */
public class LoopViewPagerAdapter<T> extends PagerAdapter {

    private List<T>                 dataList;
    /**
     * Keyed by real data position, so each data item has one view that every looping page reuses.
     * With two items in endless mode each item has a second view, keyed by its position + 2.
     */
    private SparseArray             viewCache     = new SparseArray();
    private ViewCreator<T>          viewCreator;
    private Context                 context;
    /**
     * True by default for endless mode; false switches getCount and toRealPosition to the size + 2
     * layout with a mirror page at each end.
     */
    private boolean                 userMaxValue  = true;

    private OnPageClickListener<T>  pageClickListener;

    public LoopViewPagerAdapter(Context context,
                                ViewCreator<T> creator,
                                List<T> dataList) {
        this.context = context;
        this.viewCreator = creator;
        this.dataList = dataList;
    }

    private boolean isContextAlive(Context ctx) {
        if (ctx == null) {
            return false;
        }

        // 如果是Activity，要判断Activity是否销毁
        if (ctx instanceof Activity) {
            if (((Activity) ctx).isDestroyed()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Endless mode wraps by modulo: with three items, position 7 gives 1. Otherwise three items
     * give five pages, and positions 0..4 map to 2, 0, 1, 2, 0, so the outer pages mirror the
     * opposite end.
     */
    private int toRealPosition(int position) {
        if (userMaxValue) {
            int realCount = getDataSize();
            return position % realCount;
        } else {
            if (position == 0) {
                return dataList.size() - 1;
            } else if (position == getCount() - 1) {
                return 0;
            } else {
                return position - 1;
            }
        }
    }

    /**
     * Only endless mode with exactly two items can show two pages of one item at once: positions
     * 4, 5, 6 map to items 0, 1, 0.
     */
    private boolean keepsTwoViewsPerItem() {
        return userMaxValue && getDataSize() == 2;
    }

    private Object getDataItem(int position) {
        if (dataList == null || position >= dataList.size()) {
            return null;
        }

        return dataList.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    }

    @Override
    public int getCount() {
        // handle item count
        if (dataList == null || dataList.isEmpty()) {
            return 0;
        }

        if(dataList.size() == 1) {
            return  1;
        }

        // set big count to make sure can loop left or right
        return userMaxValue ? Integer.MAX_VALUE : dataList.size() + 2;
    }

    public int getDataSize() {
        return dataList == null ? 0 : dataList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final int realPosition = toRealPosition(position);

        // The pages either side of the current one share a data index when there are two items.
        final int cacheKey = keepsTwoViewsPerItem() ? position % 4 : realPosition;
        // position % 4 keys the first views of items 0 and 1 as 0 and 1 and their second views as
        // 2 and 3, the position + 2 keys that updateView reads; e.g. position 6 is item 0 under
        // key 2.
        View view = (View) viewCache.get(cacheKey);
        if (view == null) {
            view = viewCreator.createView(context, realPosition);
            viewCache.put(cacheKey, view);
            updateView(realPosition);
        }

        // 解除view和父容器的关系
        ViewParent parent = view.getParent();
        // A view can have only one parent, so a cached view still attached elsewhere must be
        // removed before addView.
        if (parent != null) {
            ((ViewGroup) parent).removeView(view);
        }

        final T dataItem = (T) getDataItem(realPosition);
        // Replaced on each instantiation, so a click reports the index and item captured for this
        // position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pageClickListener != null){
                    pageClickListener.onPageClick(realPosition, dataItem);
                }
            }
        });
        container.addView(view);
        return view;
    }

    public boolean isUserMaxValue() {
        return userMaxValue;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * page click event
     */
    public void setOnPageClickListener(OnPageClickListener<T> listener) {
        pageClickListener = listener;
    }

    public void setUserMaxValue(boolean userMaxValue) {
        this.userMaxValue = userMaxValue;
    }

    public void updateView(int position) {
        if (viewCreator == null)
            return;

        final T dataItem = (T) getDataItem(position);
        View view = (View) viewCache.get(position);

        if (dataItem == null || !isContextAlive(context))
            return;

        if (view != null)
            viewCreator.updateView(context, view, position, dataItem);

        // In the two-item case the item's second view is bound as well, so both copies show the
        // same data.
        View copy = keepsTwoViewsPerItem() ? (View) viewCache.get(position + 2) : null;
        if (copy != null)
            viewCreator.updateView(context, copy, position, dataItem);
    }
}
