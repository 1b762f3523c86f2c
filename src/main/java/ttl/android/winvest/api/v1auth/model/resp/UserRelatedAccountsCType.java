/*
 * Holds one related account from an auth response: twelve strings plus one untyped value, bound
 * from JSON through the keys on the private fields, with plain accessors. Nothing is parsed or
 * validated, so flags and status stay as received text and a missing key leaves null.
 */
package ttl.android.winvest.api.v1auth.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class UserRelatedAccountsCType implements Serializable {

	/**
	 * The key "id" fills AccId and "type" fills AccType, so the Java names differ from the wire
	 * names; IdFormatted comes from its own key and is not derived from AccId here.
	 */
	@JsonProperty("id")
	private   String AccId;
	
	@JsonProperty("type")
	private   String AccType;
	
	@JsonProperty("ccy")
	private   String Ccy;
	
	/**
	 * EspFlag, SpecFlag, SupremeGoldFlag and WmcIndi are text, so checks must compare strings and
	 * allow for null.
	 */
	@JsonProperty("espFlag")
	private   String EspFlag;

	@JsonProperty("idFormatted")
	private   String IdFormatted;

	@JsonProperty("name")
	private   String Name;

	@JsonProperty("productCode")
	private   String ProductCode;

	@JsonProperty("seqCode")
	private   String SeqCode;

	@JsonProperty("specFlag")
	private   String SpecFlag;

	@JsonProperty("status")
	private   String Status;

	@JsonProperty("supremeGoldFlag")
	private   String SupremeGoldFlag;

	@JsonProperty("wmcIndi")
	private   String WmcIndi;

	/**
	 * Declared as Object, so Jackson's default untyped binding stores whatever JSON value arrives:
	 * a Map for an object, a List for an array, or a String, number or Boolean; callers must check
	 * the type before casting.
	 */
	@JsonProperty("bytes")
	private   Object bytes;

	public String getAccId()
	{
		return AccId;
	}
	
	public String getAccType()
	{
		return AccType;
	}
	
	/**
	 * Returns the held reference itself, so changes to a returned Map or List change this record.
	 */
	public Object getBytes()
	{
		return bytes;
	}
	
	public String getCcy()
	{
		return Ccy;
	}
	
	public String getEspFlag()
	{
		return EspFlag;
	}
	
	public String getIdFormatted()
	{
		return IdFormatted;
	}
	
	public String getName()
	{
		return Name;
	}
	
	public String getProductCode()
	{
		return ProductCode;
	}
	
	public String getSeqCode()
	{
		return SeqCode;
	}
	
	public String getSpecFlag()
	{
		return SpecFlag;
	}
	
	public String getStatus()
	{
		return Status;
	}
	
	public String getSupremeGoldFlag()
	{
		return SupremeGoldFlag;
	}
	
	public String getWmcIndi()
	{
		return WmcIndi;
	}
	
	public void setAccId(String valAccId)
	{
		AccId = valAccId;
	}
	
	public void setAccType(String valAccType)
	{
		AccType = valAccType;
	}
	
	/**
	 * Accepts any object, including null; Java serialization of the record then needs that object
	 * to be serializable too.
	 */
	public void setBytes(Object valBytes)
	{
		bytes=valBytes;
	}
	
	public void setCcy(String valCcy)
	{
		Ccy = valCcy;
	}
	
	public void setEspFlag(String valEspFlag)
	{
		EspFlag = valEspFlag;
	}
	
	public void setIdFormatted(String valIdFormatted)
	{
		IdFormatted = valIdFormatted;
	}
	
	public void setName(String valName)
	{
		Name = valName;
	}
	
	public void setProductCode(String valProductCode)
	{
		ProductCode = valProductCode;
	}
	
	public void setSeqCode(String valSeqCode)
	{
		SeqCode = valSeqCode;
	}
	
	public void setSpecFlag(String valSpecFlag)
	{
		SpecFlag = valSpecFlag;
	}
	
	public void setStatus(String valStatus)
	{
		Status = valStatus;
	}
	
	public void setSupremeGoldFlag(String valSupremeGoldFlag)
	{
		SupremeGoldFlag = valSupremeGoldFlag;
	}
	
	public void setWmcIndi(String valWmcIndi)
	{
		WmcIndi = valWmcIndi;
	}
}
