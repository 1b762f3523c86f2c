/*
 * Base Android list adapter holding an activity and a caller-supplied item list. The add, delete
 * and change methods edit that list, then call notifyDataSetChanged so attached views redraw.
 */
package com.welnerix.android.view.flow;

import android.app.Activity;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class FlowViewBaseAdapter<T> extends BaseAdapter {
	protected Activity mvActivity;
	
	protected List<T> mvItemList;

	public FlowViewBaseAdapter(Activity activity) {

		this.mvActivity = activity;
	}

	public void addItem(T item) {
		if (mvItemList.add(item)) {
			notifyDataSetChanged();
		}
	}

	public void changeItems(List<T> items) {
		setItems(items);
		notifyDataSetChanged();
	}

	public void deleteItem(T item) {
		if (mvItemList.remove(item)) {
			notifyDataSetChanged();
		}
	}

	/**
	 * Returns 0 while no list is set yet, so a view bound before setItems shows nothing.
	 */
	public int getCount() {
		return mvItemList == null || mvItemList.size() == 0 ? 0 : mvItemList
				.size();
	}

	public T getItem(int position) {
		return mvItemList == null || mvItemList.size() == 0 ? null : mvItemList
				.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public List<T> getItems() {
		return mvItemList;
	}

	public void setItems(List<T> items) {
		this.mvItemList = items;
	}
}
