/*
 * Base for list adapters whose subclasses supply a layout id and a bind step. onGetView builds no
 * view here and returns null, and each view update hands the row's position, view, parent and item
 * straight to bindData.
 */
package ttl.android.winvest.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract  class AbsSimpleAdapter<T> extends AbsBaseAdapter<T>{

    public AbsSimpleAdapter(List<T> data, Activity activity) {
        super(data, activity);
    }


    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public void onUpdateView(int position, View convertView, ViewGroup parent, T data) {
        bindData(position, convertView, parent, data);

    }

    public abstract int getLayoutId(int position, View convertView, ViewGroup parent);
    /**
     * Called on every update with the item for that position.
     */
    public abstract void bindData(int position, View convertView, ViewGroup parent, T data);
}
