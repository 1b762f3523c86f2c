/*
 * Wheel text adapter over a list of items, with an optional DecimalFormat pattern that
 * formatToString applies to an item when the pattern is not empty. Items are added one at a time,
 * counted and looked up by index or value through the same mvItems list.
 */
package ttl.android.winvest.ui.baseui.baseAdapter;

import android.content.Context;

import com.welnerix.android.view.wheel.widget.adapters.AbstractWheelTextAdapter;
import com.welnerix.utility.Utils;

import java.text.DecimalFormat;
import java.util.List;

public class SimpleTextWheelAdapter<T> extends AbstractWheelTextAdapter {

	protected List<T> mvItems;
	private String itemContentFormat = "";

	public SimpleTextWheelAdapter(Context context, int nTextResource) {
		super(context, nTextResource);
	}

	public void addItem(T item) {
		// Locking on the list itself serializes additions made from different threads.
		synchronized (mvItems) {
			mvItems.add(item);
		}
	}

	/**
	 * An empty pattern falls back to toString, e.g. pattern "0.00" turns 3.5 into "3.50"; null or
	 * empty items and any formatting exception yield an empty string.
	 */
	protected String formatToString(Object pvItem) {
		String vsRet = "";
		try {
			if (!Utils.isNullOrEmpty(pvItem)) {
				if (this.itemContentFormat.length() > 0) {
					DecimalFormat vdfPriceFormat = new DecimalFormat(this.itemContentFormat);
					vsRet = vdfPriceFormat.format(pvItem);
				} else {
					vsRet = pvItem.toString();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return vsRet;
	}

	public T getItemContent(int nIndex) {
		return mvItems.get(nIndex);
	}

	protected String getItemContentFormat() {

		return this.itemContentFormat;
	}

	@Override
	protected CharSequence getItemText(int index) {
		return null;
	}

	public List<T> getItems() {
		return this.mvItems;
	}

	@Override
	public int getItemsCount() {
		return mvItems.size();
	}

	/**
	 * Returns -1 when the item is not in the list.
	 */
	public int getPosition(T pvItem) {
		return this.mvItems.indexOf(pvItem);
	}

	/**
	 * Signals the wheel to redraw from the current items.
	 */
	public void notifyDataChanged() {
		notifyDataChangedEvent();
	}

	public void setItemContentFormat(String format) {
		this.itemContentFormat = format;
	}

}
