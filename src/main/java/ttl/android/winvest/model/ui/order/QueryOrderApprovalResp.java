package ttl.android.winvest.model.ui.order;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;

/**
 * Paged result of an order approval query.
 */
public class QueryOrderApprovalResp  extends UIModelBase {
	
	private static final long serialVersionUID = 95853740262154362L;

	/**
	 * currentPage, totalPages, recordCounts and orderInfoCount are Strings here, while
	 * QueryOrderExecutionResp uses ints. Parse them before comparing or doing arithmetic.
	 */
	private String currentPage;
	
	private String orderInfoCount; 
	
	/**
	 * Typed as List<OrderInfoResp> by the accessors. orderInfoCount is set separately and is never
	 * checked against this list's size.
	 */
	private List orderInfoList;

	private String recordCounts;
	
	private String totalPages;
	
	/**
	 * Constructor
	 */
	public QueryOrderApprovalResp() {
	}

	/**
	 * @return the currentPage
	 */
	public String getCurrentPage() {
		return currentPage;
	}

	/**
	 * @return the orderInfoCount
	 */
	public String getOrderInfoCount() {
		return orderInfoCount;
	}

	/**
	 * @return the orderInfoList
	 */
	public List<OrderInfoResp> getOrderInfoList() {
		return orderInfoList;
	}

	/**
	 * @return the recordCounts
	 */
	public String getRecordCounts() {
		return recordCounts;
	}

	/**
	 * @return the totalPages
	 */
	public String getTotalPages() {
		return totalPages;
	}

	/**
	 * @param currentPage the currentPage to set
	 */
	public void setCurrentPage(String currentPage) {
		this.currentPage = currentPage;
	}

	/**
	 * @param orderInfoCount the orderInfoCount to set
	 */
	public void setOrderInfoCount(String orderInfoCount) {
		this.orderInfoCount = orderInfoCount;
	}

	/**
	 * @param orderInfoList the orderInfoList to set
	 */
	public void setOrderInfoList(List<OrderInfoResp> orderInfoList) {
		this.orderInfoList = orderInfoList;
	}

	/**
	 * @param recordCounts the recordCounts to set
	 */
	public void setRecordCounts(String recordCounts) {
		this.recordCounts = recordCounts;
	}

	/**
	 * @param totalPages the totalPages to set
	 */
	public void setTotalPages(String totalPages) {
		this.totalPages = totalPages;
	}

}
