/*
 * Base wheel adapter over a list of items that subclasses fill in their constructors.
 * formatToString turns an item into display text, using an optional DecimalFormat pattern.
 */
package ttl.android.winvest.custom_control.keyboard;

import android.content.Context;

import com.welnerix.android.view.wheel.widget.adapters.AbstractWheelTextAdapter;
import com.welnerix.utility.Utils;

import java.text.DecimalFormat;
import java.util.List;

public class EnterOrderWheelAdapter<T> extends AbstractWheelTextAdapter {
	// Items

	protected List<T> mvItems;
	private String contentFormat = "";

	public EnterOrderWheelAdapter(Context context, int itemResourceId) {
		super(context, itemResourceId);
	}

	public void addItem(T item) {
		synchronized (mvItems) {
			mvItems.add(item);
		}
	}

	/**
	 * An empty item, or any formatting failure such as a null item, yields an empty string.
	 * Otherwise the pattern is applied if one is set, else toString is used.
	 */
	protected String formatToString(Object item) {
		try {
			if (!Utils.isNullOrEmpty(item)) {
				if (contentFormat.length() > 0) {
					DecimalFormat format = new DecimalFormat(contentFormat);
					return format.format(item);
				} else {
					return item.toString();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public T getItemContent(int index) {
		return mvItems.get(index);
	}

	protected String getItemContentFormat() {
		return contentFormat;

	}

	@Override
	protected CharSequence getItemText(int index) {
		return null;
	}

	public List<T> getItems() {
		return mvItems;
	}

	@Override
	public int getItemsCount() {
		return mvItems.size();
	}

	/**
	 * Uses equals, so for BigDecimal 10.0 and 10.00 count as different items.
	 */
	public int getPosition(T item) {
		return mvItems.indexOf(item);
	}

	public void notifyDataChanged() {
		notifyDataChangedEvent();
		return;
	}

	public void setItemContentFormat(String format) {
		contentFormat = format;
	}
}
