/*
 * Container that pairs a list of filter entries with a list of sort entries for one dialog. It is
 * filled either through the two-argument constructor or through the setters.
 */
package ttl.android.winvest.model.ui.config;

import java.util.List;

/**
 * Holds information about Filter and Sort to be shown in a dialog.
 *
 */
public class CombineDialogInfo {
	// ===========================================================
	// Fields
	// ===========================================================
	private List filterItemList;
	/**
	 * Both lists are declared raw and given their types only at the accessors. The no-argument
	 * constructor leaves both null, so callers have to check for null before iterating.
	 */
	private List sortItemList;

	// ===========================================================
	// Constructors
	// ===========================================================
	public CombineDialogInfo() {
		// no implementation
	}

	public CombineDialogInfo(List<CombineFilterInfo> filterItemList, List<CombineSortInfo> sortItemList) {
		// The lists are kept by reference, not copied, so later changes the caller makes to them
		// show through the getters.
		this.filterItemList = filterItemList;
		this.sortItemList = sortItemList;
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================
	public List<CombineFilterInfo> getFilterItemList() {
		return filterItemList;
	}

	public List<CombineSortInfo> getSortItemList() {
		return sortItemList;
	}

	public void setFilterItemList(List<CombineFilterInfo> filterItemList) {
		this.filterItemList = filterItemList;
	}

	public void setSortItemList(List<CombineSortInfo> sortItemList) {
		this.sortItemList = sortItemList;
	}

}
