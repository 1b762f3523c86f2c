package ttl.android.view.banner.imp;

import android.content.Context;
import android.view.View;

/**
 * template method
 */
public interface ViewCreator<T> {

    /**
     * create the view for a page
     */
    View createView(Context context, int realPosition);

    /**
     * update view info
     */
    void updateView(Context context, View view, int realPosition, T dataItem);

    /**
     * LoopViewPagerAdapter does not call this; its cached views are never released.
     */
    public void reset();
}
