/*
 * Holds one fund-origin entry with a mode string, readable from XML through Simple XML and from
 * JSON through Jackson or Gson. Each field carries the same key name for all three mappings, so a
 * renamed key must be changed in every annotation on that field.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name="fundOriginList", strict=false)
@Namespace(prefix="ws", reference="http://ws.itrade.com/")
public class FundOriginLoopCType implements Serializable
{
	private static final long serialVersionUID = 2486195241231445L;

	/**
	 * Marked optional for Jackson and Simple XML; a missing key leaves this null.
	 */
	@JsonProperty(value="fundOrigin", required=false)
	@SerializedName("fundOrigin")
	@Element(name="fundOrigin", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String FundOrigin;
	
	@JsonProperty(value="mode", required=false)
	@SerializedName("mode")
	@Element(name="mode", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String Mode;
	

	//===================================//
	// Getters
	//===================================//
	public String getFundOrigin(){
		return this.FundOrigin;
	}
	
	public String getMode(){
		return this.Mode;
	}
	
	//===================================//
	// Setters
	//===================================//
	public void setFundOrigin(String fundOrigin){
		this.FundOrigin = fundOrigin;
	}
	
	public void setMode(String mode){
		this.Mode = mode;
	}
}
