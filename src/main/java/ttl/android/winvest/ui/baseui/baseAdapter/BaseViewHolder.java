/*
 * ViewHolder that keeps its row's root view and caches findViewById results by id in a
 * SparseArray, so repeated getView calls on a recycled row skip the view-tree search.
 */
package ttl.android.winvest.ui.baseui.baseAdapter;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private int viewType ;
	private View rootView;
	//view cache object
	private SparseArray viewCache;

	public BaseViewHolder(@NonNull View itemView) {
		super(itemView);
		this.rootView = itemView;
		viewCache = new SparseArray();
	}

	public BaseViewHolder(@NonNull View itemView,int mvViewType) {
		super(itemView);
		this.rootView = itemView;
		viewCache = new SparseArray();
		this.viewType = mvViewType;
	}

	public View getRootView() {
		return rootView;
	}


	/**
	 * The cast is unchecked; asking for the wrong view type fails with ClassCastException at the
	 * caller's assignment.
	 */
	public <T extends View> T getView(int viewId) {
		View view = (View)viewCache.get(viewId);
		if (view == null) {
			view = this.rootView.findViewById(viewId);
			viewCache.put(viewId, view);
		}

		return (T) view;
	}

	public int getViewType() {
		return viewType;
	}

}
