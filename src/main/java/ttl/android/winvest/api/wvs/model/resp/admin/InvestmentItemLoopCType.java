/*
 * Holds one investment item entry: the item, a year, a mode and a source, all kept as text. Simple
 * XML reads it from an investmentItemList element, and Jackson or Gson read it from JSON using the
 * same key names as the XML elements. The getters and setters pass values through unchanged, with
 * no parsing or validation.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name="investmentItemList", strict=false)
@Namespace(prefix="ws", reference="http://ws.itrade.com/")
public class InvestmentItemLoopCType implements Serializable 
{
	private static final long serialVersionUID = 486145624123643L;

	@JsonProperty(value="investmentItem", required=false)
	@SerializedName("investmentItem")
	@Element(name="investmentItem", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String InvestmentItem;
	
	/**
	 * The year is a string, so callers must parse it for any date or numeric use and must allow
	 * for null when it is absent.
	 */
	@JsonProperty(value="investmentYear", required=false)
	@SerializedName("investmentYear")
	@Element(name="investmentYear", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String InvestmentYear;
	
	/**
	 * Mode is stored as received; this class does not check it against any set of values.
	 */
	@JsonProperty(value="mode", required=false)
	@SerializedName("mode")
	@Element(name="mode", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String Mode;
	
	@JsonProperty(value="sourceFrom", required=false)
	@SerializedName("sourceFrom")
	@Element(name="sourceFrom", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String SourceFrom;
	

	//===================================//
	// Getters
	//===================================//
	public String getInvestmentItem(){
		return this.InvestmentItem;
	}
	
	public String getInvestmentYear(){
		return this.InvestmentYear;
	}
	
	public String getMode(){
		return this.Mode;
	}
	
	public String getSourceFrom(){
		return this.SourceFrom;
	}
	
	//===================================//
	// Setters
	//===================================//
	public void setInvestmentItem(String investmentItem){
		this.InvestmentItem = investmentItem;
	}
	
	public void setInvestmentYear(String investmentYear){
		this.InvestmentYear = investmentYear;
	}
	
	public void setMode(String mode){
		this.Mode = mode;
	} 
	
	public void setSourceFrom(String sourceFrom){
		this.SourceFrom = sourceFrom;
	}
	
}
