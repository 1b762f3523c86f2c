/*
 * Holds one currency entry as five strings bound from JSON by the field annotations, with plain
 * accessors that only copy values in and out.
 */
package ttl.android.winvest.api.v1auth.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class UserCcyListCType implements Serializable {

	/**
	 * The key "decimal" fills CcyDecimal; it stays a string, so a caller needing a number must
	 * parse it and handle null or non-numeric text.
	 */
	@JsonProperty("decimal")
	private   String CcyDecimal;
	
	@JsonProperty("code")
	private   String Code;
	
	@JsonProperty("depCcy")
	private   String DepCcy;
	
	@JsonProperty("spCcy")
	private   String SpCcy;
	
	@JsonProperty("ssaCcy")
	private   String SsaCcy;
	
	public String getCcyDecimal()
	{
		return CcyDecimal;
	}
	
	public String getCode()
	{
		return Code;
	}
    
	public String getDepCcy()
	{
		return DepCcy;
	}
	
	public String getSpCcy()
	{
		return SpCcy;
	}
	
	public String getSsaCcy()
	{
		return SsaCcy;
	}
	
	public void setCcyDecimal(String valCcyDecimal)
	{
		CcyDecimal = valCcyDecimal;
	}
	
	public void setCode(String valCode)
	{
		Code = valCode;
	}
	
	public void setDepCcy(String valDepCcy)
	{
		DepCcy = valDepCcy;
	}
	
	public void setSpCcy(String valSpCcy)
	{
		SpCcy = valSpCcy;
	}
	
	public void setSsaCcy(String valSsaCcy)
	{
		SsaCcy = valSsaCcy;
	}
}
