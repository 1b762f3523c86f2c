/*
 * Holds the reply to an order entry and adds order and group IDs, timing, fees and a return
 * message to the fields shared through OrderRespCType. Each field is bound under the same name
 * from either JSON keys (Jackson) or XML elements (Simple). Every element is optional, so a field
 * missing from the reply stays null and its getter returns null.
 */
package ttl.android.winvest.api.cms.model.resp.trade;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.simpleframework.xml.Element;

public class EnterOrderRespCType extends OrderRespCType{

	@JsonProperty("conditionalOrderGroupID")
	@Element(name = "conditionalOrderGroupID", required = false)
	private String ConditionalOrderGroupID;
	
	/**
	 * Fee entries for the order; null rather than an empty list when the reply has no feesList
	 * element.
	 */
	@JsonProperty("feesList")
	@Element(name = "feesList", required = false)
	private List<FeesCType> Fees;

	@JsonProperty("goodTillDate")
	@Element(name = "goodTillDate", required = false)
	private String GoodTillDate;
	
	@JsonProperty("inputTime")
	@Element(name = "inputTime", required = false)
	private String InputTime;
	
	@JsonProperty("orderGroupID")
	@Element(name = "orderGroupID", required = false)
	private String OrderGroupID;
	
	@JsonProperty("orderID")
	@Element(name = "orderID", required = false)
	private String OrderID;
	
	@JsonProperty("returnMessage")
	@Element(name = "returnMessage", required = false)
	private String ReturnMessage;
	
	@JsonProperty("statusInternal")
	@Element(name = "statusInternal", required = false)
	private String StatusInternal;

	public EnterOrderRespCType(){
		super();
		// Runs after super(), so this subclass name replaces whatever the base constructor left in
		// the field.
		mvRespSubNode = "enterOrderResp";
	}
	
	public String getConditionalOrderGroupID() {
		return ConditionalOrderGroupID;
	}

	public List<FeesCType> getFees() {
		return Fees;
	}

	public String getGoodTillDate() {
		return GoodTillDate;
	}
	
	public String getInputTime() {
		return InputTime;
	}
	
	public String getOrderGroupID() {
		return OrderGroupID;
	}
	
	public String getOrderID() {
		return OrderID;
	}
	
	public String getReturnMessage() {
		return ReturnMessage;
	}
	
	public String getStatusInternal() {
		return StatusInternal;
	}
}
