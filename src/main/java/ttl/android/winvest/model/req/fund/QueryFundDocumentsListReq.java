/*
 * Request carrying a fund id; the field has package access, so code in the same package can read
 * it without the getter.
 */
package ttl.android.winvest.model.req.fund;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class QueryFundDocumentsListReq extends UIReqBaseModel
{
	String fundID;

	public String getFundID()
	{
		return fundID;
	}

	public void setFundID(String fundID)
	{
		this.fundID = fundID;
	}
}
