/*
 * Describes one group bound from JSON: a type string, a mapping string, a list of term strings and
 * two more strings, all kept exactly as Jackson delivers them.
 */
package ttl.android.winvest.api.v1auth.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class DepInfoGroupInfoCType implements Serializable
{
	/**
	 * Field Deptype is bound to the JSON key type, so renaming the field leaves the key unchanged.
	 */
	@JsonProperty("type")
	private String Deptype;
	
	@JsonProperty("mapping")
	private String Mapping;
	
	/**
	 * Null if terms is absent; the getter returns the stored list itself.
	 */
	@JsonProperty("terms")
	private List<String> terms;
	
	@JsonProperty("treditAcAvail")
	private String TreditAcAvail;
	
	@JsonProperty("typeCCY")
	private String TypeCCY;
	

	public String getDeptype()
	{
		return Deptype;
	}

	public String getMapping()
	{
		return Mapping;
	}

	public List<String> getTerms()
	{
		return terms;
	}

	public String getTreditAcAvail()
	{
		return TreditAcAvail;
	}

	public String getTypeCCY()
	{
		return TypeCCY;
	}

	public void setDeptype(String deptype)
	{
		Deptype = deptype;
	}

	public void setMapping(String mapping)
	{
		Mapping = mapping;
	}

	public void setTerms(List<String> terms)
	{
		this.terms = terms;
	}

	public void setTreditAcAvail(String treditAcAvail)
	{
		TreditAcAvail = treditAcAvail;
	}

	public void setTypeCCY(String typeCCY)
	{
		TypeCCY = typeCCY;
	}
}
