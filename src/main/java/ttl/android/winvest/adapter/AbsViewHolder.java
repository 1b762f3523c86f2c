package ttl.android.winvest.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Row holder of an AbsViewHolderAdapter: names the row layout, sets the row up once in onInit and
 * fills it for each item in onBindData. Views of the row are looked up once through get.
 */
public abstract class AbsViewHolder<T> {

    private View itemView;
    private final SparseArray<View> views = new SparseArray<View>();

    public abstract int getLayoutId(int position, View convertView, ViewGroup parent);

    public abstract void onInit(int position, View view, ViewGroup parent);

    public abstract void onBindData(int position, View convertView, ViewGroup parent, T data);

    void setItemView(View itemView) {
        this.itemView = itemView;
    }

    public View getItemView() {
        return itemView;
    }

    public <V extends View> V get(int id) {
        View view = views.get(id);
        if (view == null && itemView != null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (V) view;
    }
}
