/*
 * Sends a price alert request for one alert to the price alert host and reports whether the server
 * accepted it. The constructor puts everything the server needs into the mvParameter query string:
 * the caller's action, alert ID and expiry date, the broker, the data feed client ID, and a token
 * generated from that ID. executeImpl (blocking) and enqueueImpl (callback) both point
 * SERVICE_LOCATION at mvPriceAlertLink before sending. The reply goes through setServletError in
 * the base class, which produces a Y/N success flag.
 */
package ttl.android.winvest.api.mds.aastock;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.aastock.model.req.AAStockPriceAlertSetupReqCType;
import ttl.android.winvest.api.mds.aastock.model.resp.AAStockPriceAlertSetupRespCType;
import ttl.android.winvest.model.req.mds.MdsPriceAlertSubscriptionReq;
import ttl.android.winvest.model.ui.mds.MdsPriceAlertAmendResp;

public class HksMobileAAPriceAlertDeleteServlet extends HksMobileAAPriceAlertServlet<AAStockPriceAlertSetupRespCType, AAStockPriceAlertSetupReqCType>
{

	/**
	 * Only ever constructed empty here; the values the server reads travel in mvParameter instead.
	 */
	private AAStockPriceAlertSetupReqCType alertSetupReq = null;

	@Override
	public MdsPriceAlertAmendResp executeImpl()
	{
		// Set right before each send so this call goes to the price alert host; enqueueImpl
		// repeats it for the asynchronous path.
		SERVICE_LOCATION = mvPriceAlertLink;
		return (MdsPriceAlertAmendResp) doSynSend(new AAStockPriceAlertSetupRespCType(), alertSetupReq);
	}

	@Override
	public UIModelBase extract(AAStockPriceAlertSetupRespCType response)
	{
		MdsPriceAlertAmendResp resp = new MdsPriceAlertAmendResp();
		setServletError(response, resp);
		// Only a message ID of "100" or "200" makes setServletError store "0000". A reply that
		// does not implement ITradeWSErrorResponse leaves the return code unset, so the flag is
		// "N".
		resp.setIsSuccess("0000".equals(resp.getReturnCode()) ? "Y" : "N");
		return resp;
	}

	public HksMobileAAPriceAlertDeleteServlet(MdsPriceAlertSubscriptionReq request)
	{
		super(request);
		mvCheckSession = false;
		mvRespHeader = "AlertSetup";
		mvAction = "AlertSetup";
		alertSetupReq = new AAStockPriceAlertSetupReqCType();
		// mvBrokerID and mvDataFeedClientID are read just after super(request), so they hold
		// whatever the base constructor set. login_id and enc_key both derive from the same client
		// ID.
		mvParameter = "PriceAlert/AlertSetup.ashx?action=" + request.getAction() + "&broker=" + mvBrokerID + "&pdt_id=3&login_id=" + mvDataFeedClientID
				+ "&id=" + request.getAlertID() + "&alert_type_id=0&exp_date=" + request.getExpDate() + "&validationtype=1&enc_key="
				+ MdsAAManager.getInstance().genToken(mvDataFeedClientID);
	}

	@Override
	public void enqueueImpl(RequestCallback callback)
	{
		SERVICE_LOCATION = mvPriceAlertLink;
		doAsynSend(new AAStockPriceAlertSetupRespCType(), alertSetupReq, callback);
	}

}
