package ttl.android.winvest.model.ui;

import java.io.Serializable;

import ttl.android.winvest.model.enums.CombineSortType;

@SuppressWarnings("serial")
public abstract class BaseSortListItemResp<T> implements Serializable, Comparable<T> {

	/**
	 * 預設視為相等，回傳 0
	 */
	@Override
	public int compareTo(T another) {
		// Under this natural order a stable sort such as Collections.sort keeps input order.
		// Subclasses order items through the two-argument overload.
		return 0;
	}

	/**
	 * 依指定欄位比較排序
	 * 
	 * @param another
	 *            要做比較的對象
	 * @param sortType
	 *            要做比較的欄位
	 * @return 排序
	 */
	public abstract int compareTo(T another, CombineSortType sortType);

}
