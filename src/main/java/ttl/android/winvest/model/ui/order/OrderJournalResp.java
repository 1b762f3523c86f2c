package ttl.android.winvest.model.ui.order;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.enums.CommSelectType;

/**
 * Response for the order journal: the order rows with their counter, the selected day range, a
 * last-update marker and a polling flag.
 */
public class OrderJournalResp extends UIModelBase {
	
	private static final long serialVersionUID = 9036167402686829362L;

	/**
	 * Defaults to TODAY, so a new response reports a day type unless setDayType(null) is called.
	 */
	private CommSelectType dayType  = CommSelectType.TODAY;
	
	private String lastUpdateAt;
	
	/**
	 * Starts false. The getter is named checkTimePoll rather than isCheckTimePoll, so tools that
	 * look for is/get accessors will not find it.
	 */
	private boolean checkTimePoll = false;
	
	private int loopCounter;
	
	/**
	 * Exposed as List<OrderInfoResp> through the constructor and accessors.
	 */
	private List loopRows;
	
	/**
	 * Constructor
	 */
	public OrderJournalResp() {
	}

	/**
	 * Constructor
	 */
	public OrderJournalResp(int loopCounter, List<OrderInfoResp> loopRows) {
		this.loopCounter = loopCounter;
		// The caller's list is stored as passed. Later changes to it show through getLoopRows.
		this.loopRows = loopRows;
	}

	/**
	 * @return the checkTimePoll
	 */
	public boolean checkTimePoll() {
		return checkTimePoll;
	}

	/**
	 * @return the dayType
	 */
	public CommSelectType getDayType() {
		return dayType;
	}

	/**
	 * @return the lastUpdateAt
	 */
	public String getLastUpdateAt() {
		return lastUpdateAt;
	}

	/**
	 * @return the loopCounter
	 */
	public int getLoopCounter() {
		return loopCounter;
	}

	/**
	 * @return the loopRows
	 */
	public List<OrderInfoResp> getLoopRows() {
		return loopRows;
	}

	/**
	 * @param checkTimePoll the checkTimePoll to set
	 */
	public void setCheckTimePoll(boolean checkTimePoll) {
		this.checkTimePoll = checkTimePoll;
	}

	/**
	 * @param dayType the dayType to set
	 */
	public void setDayType(CommSelectType dayType) {
		this.dayType = dayType;
	}
	
	/**
	 * @param lastUpdateAt the lastUpdateAt to set
	 */
	public void setLastUpdateAt(String lastUpdateAt) {
		this.lastUpdateAt = lastUpdateAt;
	}

	/**
	 * @param loopCounter the loopCounter to set
	 */
	public void setLoopCounter(int loopCounter) {
		this.loopCounter = loopCounter;
	}

	/**
	 * @param loopRows the loopRows to set
	 */
	public void setLoopRows(List<OrderInfoResp> loopRows) {
		this.loopRows = loopRows;
	}
	
}
