/*
 * Holds a single agreed string with plain accessors and a fixed serialization version id; it sets
 * no defaults.
 */
package ttl.android.winvest.model.req.ipo;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class QueryClientMSPReq extends UIReqBaseModel
{
	private static final long serialVersionUID = -4421694114799708313L;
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
