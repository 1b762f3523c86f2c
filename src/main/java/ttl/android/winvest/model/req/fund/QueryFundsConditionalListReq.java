/*
 * Request holding an id, a tag type and a rating string, each null until its setter runs.
 */
package ttl.android.winvest.model.req.fund;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class QueryFundsConditionalListReq extends UIReqBaseModel
{
	private String id;
	private String tagType;
	private String morningstarRating;

	/**
	 * The accessor pair for id is named getID/setID, so bean-style mapping sees the property as ID
	 * rather than id.
	 */
	public String getID()
	{
		return id;
	}
	
	public String getMorningstarRating()
	{
		return morningstarRating;
	}
	
	public String getTagType()
	{
		return tagType;
	}
	
	public void setID(String id)
	{
		this.id = id;
	}
	
	public void setMorningstarRating(String morningstarRating)
	{
		this.morningstarRating = morningstarRating;
	}
	
	public void setTagType(String tagType)
	{
		this.tagType = tagType;
	}
}
