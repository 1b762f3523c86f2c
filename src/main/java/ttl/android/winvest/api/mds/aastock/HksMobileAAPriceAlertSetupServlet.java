/*
 * Sends an alert setup request for one price alert to the price alert host and turns the reply
 * into a Y/N result. The request is carried entirely in the query string built by the constructor
 * from the caller's action, alert ID and expiry date, plus broker, client ID and a generated
 * token. Both send paths set SERVICE_LOCATION to mvPriceAlertLink first. extract delegates status
 * mapping to setServletError. The query string has the same shape as the delete servlet's; only
 * the values taken from the request differ between calls.
 */
package ttl.android.winvest.api.mds.aastock;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.aastock.model.req.AAStockPriceAlertSetupReqCType;
import ttl.android.winvest.api.mds.aastock.model.resp.AAStockPriceAlertSetupRespCType;
import ttl.android.winvest.model.req.mds.MdsPriceAlertSubscriptionReq;
import ttl.android.winvest.model.ui.mds.MdsPriceAlertAmendResp;

public class HksMobileAAPriceAlertSetupServlet extends HksMobileAAPriceAlertServlet<AAStockPriceAlertSetupRespCType, AAStockPriceAlertSetupReqCType>
{

	/**
	 * Created empty and sent as the body object; the alert details are not stored here but in
	 * mvParameter.
	 */
	private AAStockPriceAlertSetupReqCType alertSetupReq = null;

	@Override
	public MdsPriceAlertAmendResp executeImpl()
	{
		// Repeated in enqueueImpl so both blocking and callback sends reach the price alert host.
		SERVICE_LOCATION = mvPriceAlertLink;
		return (MdsPriceAlertAmendResp) doSynSend(new AAStockPriceAlertSetupRespCType(), alertSetupReq);
	}

	@Override
	public UIModelBase extract(AAStockPriceAlertSetupRespCType response)
	{
		MdsPriceAlertAmendResp resp = new MdsPriceAlertAmendResp();
		setServletError(response, resp);
		// "Y" only when setServletError stored "0000", meaning message ID "100" or "200". Any
		// other ID, or a reply without the error interface, gives "N".
		resp.setIsSuccess("0000".equals(resp.getReturnCode()) ? "Y" : "N");
		return resp;
	}

	public HksMobileAAPriceAlertSetupServlet(MdsPriceAlertSubscriptionReq request)
	{
		super(request);
		mvCheckSession = false;
		alertSetupReq = new AAStockPriceAlertSetupReqCType();
		mvAction = "AlertSetup";
		mvRespHeader = "AlertSetup";
		// pdt_id=3, alert_type_id=0 and validationtype=1 are fixed. The enc_key token and login_id
		// both come from mvDataFeedClientID.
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
