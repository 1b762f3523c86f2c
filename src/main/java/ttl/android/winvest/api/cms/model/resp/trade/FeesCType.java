/*
 * One fee line from an order reply: an amount with an ID and English and Chinese names. Jackson or
 * Simple XML creates it through the no-argument constructor and fills its fields, and callers read
 * them only through getters.
 */
package ttl.android.winvest.api.cms.model.resp.trade;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.math.BigDecimal;

import org.simpleframework.xml.Element;

public class FeesCType implements Serializable{

	private static final long serialVersionUID = 5544043438533154553L;

	/**
	 * BigDecimal keeps the amount as an exact decimal; null when the element is absent.
	 */
	@JsonProperty("amount")
	@Element(name = "amount", required = false)
	private BigDecimal Amount;
	
	@JsonProperty("feeChineseName")
	@Element(name = "feeChineseName", required = false)
	private String FeeChineseName;
	
	@JsonProperty("feeID")
	@Element(name = "feeID", required = false)
	private String FeeID;
	
	@JsonProperty("feeName")
	@Element(name = "feeName", required = false)
	private String FeeName;
	
	public FeesCType(){

	}
	
	public BigDecimal getAmount() {
		return Amount;
	}
	
	public String getFeeChineseName() {
		return FeeChineseName;
	}
	
	public String getFeeID() {
		return FeeID;
	}
	
	public String getFeeName() {
		return FeeName;
	}
	
}
