/*
 * Holds one investment objective with a mode string. It is read from XML through Simple XML under
 * an investmentObjectiveList root, or from JSON through Jackson or Gson. Each field uses one key
 * name across all three mappings, so renaming a key means changing every annotation on it.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name="investmentObjectiveList", strict=false)
@Namespace(prefix="ws", reference="http://ws.itrade.com/")
public class InvestmentObjectiveLoopCType implements Serializable 
{
	private static final long serialVersionUID = 4218656214866354L;

	/**
	 * Optional: if the key is missing, the field stays null and getInvestmentObjective returns
	 * null.
	 */
	@JsonProperty(value="investmentObjective", required=false)
	@SerializedName("investmentObjective")
	@Element(name="investmentObjective", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String InvestmentObjective;
	
	@JsonProperty(value="mode", required=false)
	@SerializedName("mode")
	@Element(name="mode", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String Mode;
	

	//===================================//
	// Getters
	//===================================//
	public String getInvestmentObjective(){
		return this.InvestmentObjective;
	}
	
	public String getMode(){
		return this.Mode;
	}
	
	//===================================//
	// Setters
	//===================================//
	public void setInvestmentObjective(String investmentObjective){
		this.InvestmentObjective = investmentObjective;
	}
	
	public void setMode(String mode){
		this.Mode = mode;
	}
}
