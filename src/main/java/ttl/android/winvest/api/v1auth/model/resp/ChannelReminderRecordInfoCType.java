/*
 * One entry of the channelReminderList array: four string fields bound from JSON keys by the field
 * annotations, with @JsonIgnore accessors that leave the mapping to those fields.
 */
package ttl.android.winvest.api.v1auth.model.resp;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class ChannelReminderRecordInfoCType implements Serializable
{
	@JsonProperty("warningCategoryCode")
	private String WarningCategoryCode;
	
	@JsonProperty("warningValue")
	private String WarningValue;
	
	/**
	 * CreateDate is unparsed text in whatever form the JSON holds.
	 */
	@JsonProperty("createDate")
	private String CreateDate;
	
	/**
	 * IsFixed is kept as the raw JSON string, not a boolean, so callers compare its text and must
	 * expect null when the key is missing.
	 */
	@JsonProperty("isFixed")
	private String IsFixed;
	
	@JsonIgnore
	public String getCreateDate()
	{
		return CreateDate;
	}
	
	@JsonIgnore
	public String getIsFixed()
	{
		return IsFixed;
	}
	
	@JsonIgnore
	public String getWarningCategoryCode()
	{
		return WarningCategoryCode;
	}
	
	@JsonIgnore
	public String getWarningValue()
	{
		return WarningValue;
	}
	
	@JsonIgnore
	public void setCreateDate(String createDate)
	{
		CreateDate = createDate;
	}
	
	@JsonIgnore
	public void setIsFixed(String isFixed)
	{
		IsFixed = isFixed;
	}
	
	@JsonIgnore
	public void setWarningCategoryCode(String warningCategoryCode)
	{
		WarningCategoryCode = warningCategoryCode;
	}
	
	@JsonIgnore
	public void setWarningValue(String warningValue)
	{
		WarningValue = warningValue;
	}
}
