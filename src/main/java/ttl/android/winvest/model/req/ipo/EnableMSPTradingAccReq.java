/*
 * Request carrying only a client id, plus a fixed serialization version id; it has no other state
 * or logic.
 */
package ttl.android.winvest.model.req.ipo;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class EnableMSPTradingAccReq extends UIReqBaseModel
{
	private static final long serialVersionUID = -7773994229938452417L;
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
