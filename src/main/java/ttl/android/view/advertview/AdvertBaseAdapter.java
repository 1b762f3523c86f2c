package ttl.android.view.advertview;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class AdvertBaseAdapter<T> {
    private List dataList;
    private LayoutInflater inflater;
    private SparseArray viewCache;

    /**
     * construction
     * @param context : a context
     */
    public AdvertBaseAdapter(Context context) {
        this(context, null);
    }

    /**
     * The given list is kept, not copied, so append and update change the caller's list too.
     */
    public AdvertBaseAdapter(Context context, List<T> list) {
        if (list != null)
            this.dataList = list;
        else
            this.dataList = new ArrayList();

        inflater = LayoutInflater.from(context);

        this.viewCache = new SparseArray();
    }

    /**
     * Caches one view per position, so calling getView again for a position returns the same
     * instance. It is inflated without a parent, so the root's layout params are not applied.
     */
    protected View getRootView(int pos, int layoutRid) {
        View cacheView = (View) viewCache.get(pos);
        if (cacheView == null) {
            cacheView = inflater.inflate(layoutRid, null);
            viewCache.put(pos, cacheView);
        }
        return cacheView;
    }

    /**
     * get view count
     * @return : view count
     */
    public int getCount() {
        if (this.dataList == null)
            return 0;
        else
            return this.dataList.size();
    }

    /**
     * get data list
     *
     * @return data list
     */
    public List<T> getDataList() {
        return dataList;
    }

    /**
     * get view for item which you want to display in AdvertView
     *
     * @param pos item position
     * @return view for item
     */
    public abstract View getView(int pos);

    /**
     * Must not be given getDataList() itself, because clearing it first would leave it empty.
     * Clearing the cache makes every position inflate a new view.
     */
    public void update(List<T> dataList) {
        if (viewCache != null) {
            viewCache.clear();
        }
        if (getDataList() != null) {
            getDataList().clear();
            getDataList().addAll(dataList);
        }
    }
}
