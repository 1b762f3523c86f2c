/*
 * Mutable filter state that pairs one EndUserNewStatus with an array of CommSelectType values; it
 * defaults to All and to a one-element StatusALL array.
 */
package ttl.android.winvest.model.ui;

import ttl.android.winvest.model.enums.CommSelectType;
import ttl.android.winvest.model.enums.EndUserNewStatus;

/**
 * 委託查詢用篩選狀態
 */
public class OrderBookStatus {

	private EndUserNewStatus status;
	private CommSelectType[] commentSelectTypes;

	public OrderBookStatus() {
		super();

		this.status = EndUserNewStatus.All;
		// The array is stored and returned by reference, so changing an element of the returned
		// array changes this object.
		this.commentSelectTypes = new CommSelectType[] { CommSelectType.StatusALL };
	}

	public CommSelectType[] getCommentSelectTypes() {
		return commentSelectTypes;
	}

	public EndUserNewStatus getStatus() {
		return status;
	}

	/**
	 * Takes an array despite its List name; null is accepted, and getCommentSelectTypes then
	 * returns null.
	 */
	public void setCommentSelectTypeList(CommSelectType[] commentSelectTypes) {
		this.commentSelectTypes = commentSelectTypes;
	}

	public void setStatus(EndUserNewStatus status) {
		this.status = status;
	}

}
