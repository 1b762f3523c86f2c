/*
 * Implements the ListView adapter contract over a List held by reference: getView builds a row
 * through onGetView only when ListView offers no recycled view, then always calls onUpdateView to
 * fill it for the current item.
 */
package ttl.android.winvest.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's ListView adapters: a row view is made once by onGetView and then filled for
 * each item by onUpdateView.
 */
public abstract class AbsBaseAdapter<T> extends BaseAdapter {

    protected List<T> mListModel;

    private final Activity activity;

    public AbsBaseAdapter(List<T> data, Activity activity) {
        this.activity = activity;
        // A null list becomes an empty one, so counts and lookups never meet null; a given list is
        // used as is, not copied.
        this.mListModel = data != null ? data : new ArrayList<T>();
    }

    public Activity getActivity() {
        return activity;
    }

    public List<T> getData() {
        return mListModel;
    }

    public int getDataCount() {
        return mListModel.size();
    }

    public void updateData(List<T> data) {
        mListModel = data != null ? data : new ArrayList<T>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return getDataCount();
    }

    @Override
    public T getItem(int position) {
        // Positions out of range give null rather than an exception.
        return position >= 0 && position < getDataCount() ? mListModel.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = onGetView(position, null, parent);
        }
        // This runs for new and recycled rows alike, so onUpdateView has to set every view it
        // changes for each item.
        onUpdateView(position, convertView, parent, getItem(position));
        return convertView;
    }

    public abstract View onGetView(int position, View convertView, ViewGroup parent);

    public abstract void onUpdateView(int position, View convertView, ViewGroup parent, T data);
}
