/*
 * Shared base for the trade replies that extends CmsBaseResponseCType with a held amount, a
 * success flag and a list of reasons. Each subclass here inherits these fields and sets its own
 * sub-node name.
 */
package ttl.android.winvest.api.cms.model.resp.trade;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.List;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseResponseCType;

public class OrderRespCType extends CmsBaseResponseCType{

	@JsonProperty("holdAmount")
	@Element(name = "holdAmount", required = false)
	private BigDecimal HoldAmount;
	
	/**
	 * Holds the raw string from the reply, stored under a Java name that differs from the
	 * isSuccess key.
	 */
	@JsonProperty("isSuccess")
	@Element(name = "isSuccess", required = false)
	private String OrderIsSuccess;
	
	@JsonProperty("reasonsList")
	@Element(name = "reasonsList", required = false)
	private List<ReasonsCType> Reasons;
	
	public OrderRespCType(){
		super();
	}
	
	public BigDecimal getHoldAmount() {
		return HoldAmount;
	}
	
	public String getOrderIsSuccess() {
		return OrderIsSuccess;
	}
	
	public List<ReasonsCType> getReasons() {
		return Reasons;
	}
	
}
