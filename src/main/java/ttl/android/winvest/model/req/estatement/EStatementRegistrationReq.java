/*
 * Request holding an action string plus the client id and contact detail. No value is checked
 * here, so which action strings work depends on the code that reads the request.
 */
package ttl.android.winvest.model.req.estatement;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class EStatementRegistrationReq extends UIReqBaseModel
{
	private String action;
	private String clientID;
	private String contactDetail;

	public String getAction()
	{
		return action;
	}

	public String getClientID()
	{
		return clientID;
	}

	public String getContactDetail()
	{
		return contactDetail;
	}

	public void setAction(String action)
	{
		this.action = action;
	}

	public void setClientID(String clientID)
	{
		this.clientID = clientID;
	}

	public void setContactDetail(String contactDetail)
	{
		this.contactDetail = contactDetail;
	}
}
