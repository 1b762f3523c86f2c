/*
 * Holds one row of portfolio detail data as display-ready strings plus an integer type code.
 * Values are filled either at construction or field by field through setters, and no method
 * converts, validates or formats any of them.
 */
package ttl.android.winvest.model.ui.order;

public class PortfoliosDetailItemBean {
	 /**
	  * Integer code with no meaning assigned here; it defaults to 0 when the no-argument
	  * constructor is used.
	  */
	 private int type;
	 private String category;//项目名称 
	 private String tradeDate;//交易日期 
	 private String principalPrice;//本金金额 
	 private String number; //数量
	 private String orderState;//订单状态
	 
	 
	 public PortfoliosDetailItemBean(){}
	 
	 /**
	  * Stores every argument as given, including nulls, so callers pass text that is already
	  * formatted.
	  */
	 public PortfoliosDetailItemBean(int type,String category, String tradeDate, String principalPrice, String number, String orderState) {
		super();
		this.type = type;
		this.category = category;
		this.tradeDate = tradeDate;
		this.principalPrice = principalPrice;
		this.number = number;
		this.orderState = orderState;
	}
	public String getCategory() {
		return category;
	}
	public String getNumber() {
		return number;
	}
	public String getOrderState() {
		return orderState;
	}
	public String getPrincipalPrice() {
		return principalPrice;
	}
	public String getTradeDate() {
		return tradeDate;
	}
	public int getType() {
		return type;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public void setOrderState(String orderState) {
		this.orderState = orderState;
	}
	public void setPrincipalPrice(String principalPrice) {
		this.principalPrice = principalPrice;
	}
	public void setTradeDate(String tradeDate) {
		this.tradeDate = tradeDate;
	}
	public void setType(int type) {
		this.type = type;
	}
	 

}
