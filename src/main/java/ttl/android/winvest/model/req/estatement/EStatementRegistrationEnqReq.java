/*
 * Request holding a client id and a contact detail string; each getter returns the stored value
 * unchanged, and both start null.
 */
package ttl.android.winvest.model.req.estatement;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class EStatementRegistrationEnqReq extends UIReqBaseModel
{
	private String clientID;
	private String contactDetail;

	public String getClientID()
	{
		return clientID;
	}

	public String getContactDetail()
	{
		return contactDetail;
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
