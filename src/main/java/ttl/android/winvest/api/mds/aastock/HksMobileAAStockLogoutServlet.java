/*
 * Logs the user out of the datafeed for the current broker and user ID, which are sent in the
 * query string. The reply's contents are never read; extract always returns a fresh, empty
 * MdsLogoutResp.
 */
package ttl.android.winvest.api.mds.aastock;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.aastock.model.req.AAStockLogoutReqCType;
import ttl.android.winvest.api.mds.aastock.model.resp.AAStockLogoutRespCType;
import ttl.android.winvest.model.req.mds.MdsLogoutReq;
import ttl.android.winvest.model.ui.mds.MdsLogoutResp;

public class HksMobileAAStockLogoutServlet extends MdsAAStockService<AAStockLogoutRespCType, AAStockLogoutReqCType>
{

	private AAStockLogoutReqCType logoutReq;

	@Override
	public MdsLogoutResp executeImpl()
	{
		return (MdsLogoutResp) doSynSend(new AAStockLogoutRespCType(), logoutReq);
	}

	@Override
	public UIModelBase extract(AAStockLogoutRespCType response)
	{
		// Every reply, whatever it contains, becomes an empty MdsLogoutResp with its default
		// return code.
		return new MdsLogoutResp();
	}

	public HksMobileAAStockLogoutServlet(MdsLogoutReq req)
	{
		super(req);
		mvCheckSession = false;
		logoutReq = new AAStockLogoutReqCType();
		// Unlike the other services here, the response header ("AASTOCKLOGOUT") and the action
		// name differ.
		mvRespHeader = "AASTOCKLOGOUT";
		mvAction = "hksMobileStockLogout";
		mvParameter = "xml/datafeed/logout.ashx?broker=" + mvBrokerID + "&userid=" + mvDataFeedClientID + "&uname_type=1";
	}

	@Override
	public void enqueueImpl(RequestCallback callback)
	{
		doAsynSend(new AAStockLogoutRespCType(), logoutReq, callback);
	}

}
