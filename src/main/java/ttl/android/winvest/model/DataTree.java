/*
 * Pairs one group value with its list of sub-items and an expanded flag that starts false; the
 * constructor stores the list reference as passed.
 */
package ttl.android.winvest.model;

import java.util.List;

public class DataTree<K, V> {

	private K groupItem;

	private List<V> subItems;

	private boolean expend = false;

	public DataTree(K groupItem, List<V> subItems) {
		super();
		this.groupItem = groupItem;
		this.subItems = subItems;
	}

	public K getGroupItem() {
		return groupItem;
	}

	public List<V> getSubItems() {
		return subItems;
	}

	public boolean isExpend() {
		return expend;
	}

	public void setExpend(boolean expend) {
		this.expend = expend;
	}

}
