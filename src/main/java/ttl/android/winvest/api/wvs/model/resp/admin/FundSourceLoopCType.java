/*
 * Holds one fund-source entry with a mode string, readable from XML through Simple XML and from
 * JSON through Jackson or Gson. The root element is fundSourceList under the ws prefix. Each field
 * uses one key name across all three mappings, so renaming a key means editing every annotation on
 * it.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name="fundSourceList", strict=false)
@Namespace(prefix="ws", reference="http://ws.itrade.com/")
public class FundSourceLoopCType implements Serializable 
{
	private static final long serialVersionUID = 453972441367983L;

	@JsonProperty(value="fundSource", required=false)
	@SerializedName("fundSource")
	@Element(name="fundSource", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String FundSource;
	
	/**
	 * Mode is plain text with no check on its value; a missing key leaves it null.
	 */
	@JsonProperty(value="mode", required=false)
	@SerializedName("mode")
	@Element(name="mode", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String Mode;
	

	//===================================//
	// Getters
	//===================================//
	public String getFundSource(){
		return this.FundSource;
	}
	
	public String getMode(){
		return this.Mode;
	}
	
	//===================================//
	// Setters
	//===================================//
	public void setFundSource(String fundSource){
		this.FundSource = fundSource;
	}
	
	public void setMode(String mode){
		this.Mode = mode;
	} 
}
