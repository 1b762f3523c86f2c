/*
 * Base adapter for rows whose view is built and bound through an AbsViewHolder kept in the row
 * view's tag. onGetView asks the subclass for a holder, inflates the layout the holder names and
 * stores the holder on the new view. onUpdateView reads that holder back and binds data twice:
 * first through the holder, then through the subclass's onBindData.
 */
package ttl.android.winvest.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ListView adapter whose rows keep an AbsViewHolder in their tag.
 */
public abstract class AbsViewHolderAdapter<T> extends AbsBaseAdapter<T> {

    public AbsViewHolderAdapter(Activity activity) {
        this(null, activity);
    }

    public AbsViewHolderAdapter(List<T> data, Activity activity) {
        super(data, activity);
    }

    public abstract AbsViewHolder<T> onCreateVHolder(int position, View convertView, ViewGroup parent);

    public abstract void onBindData(int position, View convertView, ViewGroup parent, T data, AbsViewHolder<T> holder);

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        AbsViewHolder<T> holder = onCreateVHolder(position, convertView, parent);
        // The holder picks the layout from the position, so one adapter can mix row layouts.
        View view = LayoutInflater.from(getActivity()).inflate(holder.getLayoutId(position, convertView, parent), parent, false);
        holder.setItemView(view);
        // The tag is the only link back to the holder. onUpdateView casts it, so it must only get
        // views made here: a view with no tag makes its holder null and the bind call throws.
        view.setTag(holder);
        // onInit runs last, once the holder already knows its item view.
        holder.onInit(position, view, parent);
        return view;
    }

    @Override
    public void onUpdateView(int position, View convertView, ViewGroup parent, T data) {
        AbsViewHolder<T> holder = (AbsViewHolder<T>) convertView.getTag();
        holder.onBindData(position, convertView, parent, data);
        // The subclass binds after the holder, so values it sets win over the holder's.
        onBindData(position, convertView, parent, data, holder);
    }
}
