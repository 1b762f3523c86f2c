/*
 * Recycler adapter base that builds each view holder from the layout id a subclass returns for the
 * given parent and view type, inflating that layout into the parent.
 */
package ttl.android.winvest.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.List;

public abstract class AbsSimpleRecyclerAdapter<T> extends AbsRecyclerAdapter<T> {
	
	public AbsSimpleRecyclerAdapter(Activity activity) {
		super(activity);
	}

	public AbsSimpleRecyclerAdapter(List<T> data, Activity activity) {
		super(data, activity);
	}
	 
	@Override
    public AbsRecyclerViewHolder<T> onCreateVHolder(ViewGroup parent, int viewType) {
        // The holder's own onBindData does nothing, so the holder only carries the inflated view.
        return new AbsRecyclerViewHolder<T>(inflate(getLayoutId(parent, viewType), parent)) {
            @Override
            public void onBindData(final int position, T item) {

            }
        };
    }

	public abstract int getLayoutId(ViewGroup parent, int viewType);
}
