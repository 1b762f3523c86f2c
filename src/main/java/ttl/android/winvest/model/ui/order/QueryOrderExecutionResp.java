package ttl.android.winvest.model.ui.order;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;

/**
 * Paged result of an execution query, with numeric paging fields.
 */
public class QueryOrderExecutionResp extends UIModelBase{
	/**
	 * currentPage, totalPages and recordCounts default to 0, so an unset response reads as page 0
	 * of 0 rather than null.
	 */
	private int currentPage;
	
	private int totalPages;
	
	private int recordCounts;
	
	/**
	 * Typed as List<OrderExecutionInfo> by the accessors. It stays null until set.
	 */
	private List orderExecutionInfoList;

	
	
	
	
	public QueryOrderExecutionResp() {
		super();
	}
	/**
	 * @return the currentPage
	 */
	public int getCurrentPage() {
		return currentPage;
	}
	/**
	 * @return the orderExecutionInfoList
	 */
	public List<OrderExecutionInfo> getOrderExecutionInfoList() {
		return orderExecutionInfoList;
	}
	/**
	 * @return the recordCounts
	 */
	public int getRecordCounts() {
		return recordCounts;
	}
	/**
	 * @return the totalPages
	 */
	public int getTotalPages() {
		return totalPages;
	}
	/**
	 * @param currentPage the currentPage to set
	 */
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}
	/**
	 * @param orderExecutionInfoList the orderExecutionInfoList to set
	 */
	public void setOrderExecutionInfoList(
			List<OrderExecutionInfo> orderExecutionInfoList) {
		this.orderExecutionInfoList = orderExecutionInfoList;
	}
	/**
	 * @param recordCounts the recordCounts to set
	 */
	public void setRecordCounts(int recordCounts) {
		this.recordCounts = recordCounts;
	}
	/**
	 * @param totalPages the totalPages to set
	 */
	public void setTotalPages(int totalPages) {
		this.totalPages = totalPages;
	}

}
