/*
 * WheelView asks getItem only for indexes below getItemsCount and rebuilds its rows when a
 * registered observer is told of a change.
 */
package com.welnerix.android.view.wheel.widget.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies a WheelView with its items.
 */
public interface WheelViewAdapter {
    int getItemsCount();

    View getItem(int index, View convertView, ViewGroup parent);

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);
}
