/*
 * Request carrying only a client id, which stays null until setClientID is called.
 */
package ttl.android.winvest.model.req.fno;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class RecentSeriesReq extends UIReqBaseModel
{
	private String clientID;

	public String getClientID()
	{
		return clientID;
	}

	public void setClientID(String clientID)
	{
		this.clientID = clientID;
	}
}
