package ttl.android.winvest.adapter;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class AbsRecyclerViewHolder<T> extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<View>();
    private AbsRecyclerAdapter<T> adapter;

    public AbsRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void onBindData(int position, T data);

    void setAdapter(AbsRecyclerAdapter<T> adapter) {
        this.adapter = adapter;
    }

    /**
     * The adapter that created this holder, or null before it is attached.
     */
    public AbsRecyclerAdapter<T> getAdapter() {
        return adapter;
    }

    public <V extends View> V findViewById(int id) {
        return itemView.findViewById(id);
    }

    /**
     * The view with the id inside the row, looked up once and then kept.
     */
    public <V extends View> V get(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (V) view;
    }
}
