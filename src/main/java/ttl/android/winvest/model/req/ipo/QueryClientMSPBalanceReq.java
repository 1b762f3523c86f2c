/*
 * Request carrying only an agreed string, null until set, plus a fixed serialization version id.
 */
package ttl.android.winvest.model.req.ipo;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class QueryClientMSPBalanceReq extends UIReqBaseModel
{
	private static final long serialVersionUID = -2121692141722408212L;
	private String agreed;

	public String getAgreed()
	{
		return agreed;
	}

	public void setAgreed(String agreed)
	{
		this.agreed = agreed;
	}
}
