/*
 * A ViewFlipper that shows one view per item from an AdvertBaseAdapter, cycling through them on a
 * timer with configurable enter and leave animations. Each child view carries its data item as its
 * tag and uses this view as its click listener, so onClick can pass the tag to the registered
 * OnAdvertItemClickListener. setAdapter must run first, because append, notifyItemChanged and
 * updateAdverts do nothing without an adapter.
 */
package ttl.android.view.advertview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.winvest.R;

public class AdvertView extends ViewFlipper implements View.OnClickListener {
    public interface OnAdvertItemClickListener<T> {
        void onAdvertItemClick(T item);
    }

    private static final int defaultEnterAnim = R.anim.bulletin_item_enter;
    private static final int defaultLeaveAnim = R.anim.bulletin_item_leave;

    private AdvertBaseAdapter adapter;
    private OnAdvertItemClickListener itemClickListener;

    // flip interval
    private int flipInterval = 5000;
    // enter and leave animation
    private int enterAnim;
    private int leaveAnim;

    /**
     * Construction
     *
     * @param context context
     */
    public AdvertView(Context context) {
        super(context);

        enterAnim = defaultEnterAnim;
        leaveAnim = defaultLeaveAnim;

        configureFlipper();
    }

    /**
     * Construction
     *
     * @param context context
     * @param attrs   attribute set
     */
    public AdvertView(Context context, AttributeSet attrs) {
        super(context, attrs);

        enterAnim = defaultEnterAnim;
        leaveAnim = defaultLeaveAnim;

        // Values from XML override the defaults set just above, and recycle releases the
        // TypedArray once it has been read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AdvertView);

        flipInterval = a.getInt(R.styleable.AdvertView_advertInterval, 5000);
        enterAnim = a.getResourceId(R.styleable.AdvertView_advertEnterAnim, defaultEnterAnim);
        leaveAnim = a.getResourceId(R.styleable.AdvertView_advertLeaveAnim, defaultLeaveAnim);

        a.recycle();

        // Must run after the fields are read so the flipper uses the XML interval and animations.
        configureFlipper();
    }

    /**
     * configure flipper
     */
    private void configureFlipper() {
        setFlipInterval(flipInterval);
        setInAnimation(AnimationUtils.loadAnimation(getContext(), enterAnim)); // ENTER ANIMATION
        setOutAnimation(AnimationUtils.loadAnimation(getContext(), leaveAnim)); // LEAVE ANIMATION
    }

    /**
     * Covers fromIndex up to but not including toIndex. Null views are skipped, and each added
     * view gets the data item at its own index as its tag.
     */
    private void addViewsInRange(int fromIndex, int toIndex) {
        if (adapter != null) {
            for (int i = fromIndex; i < toIndex; i++) {
                View v = adapter.getView(i);
                if (v != null) {
                    v.setTag(adapter.getDataList().get(i));
                    addView(v);
                    v.setOnClickListener(this);
                }
            }
        }
    }

    public <T> void append(T item) {
        if (adapter != null) {
            // Skips the item when Utils.isNullOrEmpty returns true. Otherwise the item is added to
            // the data list first so its view is built at the new last index. Flipping is not
            // started here; only setAdapter and updateAdverts call startFlipping.
            if (!Utils.isNullOrEmpty(item)) {
                adapter.getDataList().add(item);
                List list = adapter.getDataList();
                addViewsInRange(list.size() - 1, list.size());
            }
        }
    }

    public <T> void append(List<T> list) {
        if (adapter != null) {
            if (!Utils.isNullOrEmpty(list)) {
                adapter.getDataList().addAll(list);
                List datas = adapter.getDataList();
                // With three items already present and two appended, the size becomes 5 and views
                // are added for positions 3 and 4.
                addViewsInRange(datas.size() - list.size(), datas.size());
            }
        }
    }

    /**
     * @param itemPos item position
     * @param newItem new item data
     * @param <T>     item type
     */
    public <T> void notifyItemChanged(int itemPos, T newItem) {
        // Only the view returned by getView gets the new tag, and it is not added to the flipper,
        // so the displayed child changes only if getView returns that same instance, as
        // getRootView's per-position cache does.
        if (adapter != null && itemPos < adapter.getCount()) {
            /// SET NEW DATA FOR ADAPTER
            adapter.getDataList().set(itemPos, newItem);
            /// NOTIFY THIS ITEM CHANGED
            View v = adapter.getView(itemPos);
            if (v != null) v.setTag(newItem); /// BIND DATA TO VIEW
        }
    }

    /**
     * set OnAdvertItemClickListener
     *
     * @param l instance of OnAdvertItemClickListener
     * @param <T> item type
     */
    public <T> void setOnAdvertItemClickListener(OnAdvertItemClickListener<T> l) {
        this.itemClickListener = l;
    }

    /**
     * @param adapter instance of AdvertBaseAdapter
     * @param <T> item type
     */
    public <T> void setAdapter(AdvertBaseAdapter<T> adapter) {
        // A null adapter leaves the current one and its children in place.
        if (adapter == null) return;
        if (isFlipping()) stopFlipping();
        removeAllViews();
        this.adapter = adapter;
        for (int i = 0; i < this.adapter.getCount(); i++) {
            View v = this.adapter.getView(i);
            addView(v);
            List dataList = this.adapter.getDataList();
            // A view without a matching data entry gets no tag and no click listener, so clicks on
            // it are ignored.
            if (dataList != null && !dataList.isEmpty() && i < dataList.size()) {
                v.setTag(dataList.get(i)); /// BIND DATA TO VIEW
                v.setOnClickListener(this); /// ADD CLICK LISTENER
            }
        }

        // START FLIPPING
        if (this.adapter.getCount() > 0) startFlipping();
    }

    public <T> void updateAdverts(List<T> dataList) {
        if (adapter != null) {
            if (isFlipping()) stopFlipping();
            removeAllViews();

            // update clears the view cache before replacing the data, so views cached by
            // getRootView are inflated again rather than reusing the children just removed.
            adapter.update(dataList);

            for (int i = 0; i < adapter.getCount(); i++) {
                View v = adapter.getView(i);
                addView(v);
                List datas = adapter.getDataList();
                if (datas != null && !datas.isEmpty() && i < datas.size()) {
                    v.setTag(datas.get(i)); /// BIND DATA TO VIEW
                    v.setOnClickListener(this); /// ADD CLICK LISTENER
                }
            }

            // START FLIPPING
            if (this.adapter.getCount() > 0) startFlipping();
        }
    }

    /**
     * click listener
     *
     * @param v : one view
     */
    @Override
    public void onClick(View v) {
        // Views without a tag carry no data item, so nothing is reported.
        if (v == null || v.getTag() == null) return;
        if (itemClickListener != null) {
            itemClickListener.onAdvertItemClick(v.getTag()); /// NOTIFY CLICK
        }
    }

    /**
     * Calls getView for every position and discards the result. Nothing is added or removed, so
     * any refresh depends on what the adapter's getView does to the views it returns.
     */
    public void onThemeOrLanguageChanged() {
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                adapter.getView(i);
            }
        }
    }
}
