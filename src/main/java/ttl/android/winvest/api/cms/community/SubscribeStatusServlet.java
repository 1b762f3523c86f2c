/*
 * Fetches the current user's subscription status for a target over a GET call and turns the reply
 * into UI rows. The constructor fills a request object from the caller's request and from the base
 * service's language, version, device, consumer and session values. It then builds the path from
 * the logged-in user's id and the request's query string. executeImpl and enqueueImpl send that
 * same request synchronously or through a callback, and extract maps each result entry to a row,
 * parsing its packed subscribe string into two flags.
 */
package ttl.android.winvest.api.cms.community;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.cms.CmsService;
import ttl.android.winvest.api.cms.model.req.community.SubscribeStatusReqCType;
import ttl.android.winvest.api.cms.model.resp.community.SubscribeStatusCType;
import ttl.android.winvest.api.cms.model.resp.community.SubscribeStatusRespCType;
import ttl.android.winvest.model.req.cms.community.SubscribeStatusReq;
import ttl.android.winvest.model.ui.cms.community.SubscribeStatusResp;
import ttl.android.winvest.model.ui.cms.community.SubscribeStatusRows;
import ttl.android.winvest.runtime.LoginCMSManager;

public class SubscribeStatusServlet extends CmsService<SubscribeStatusRespCType, SubscribeStatusReqCType> {
	SubscribeStatusReqCType request;
	
	public SubscribeStatusServlet(SubscribeStatusReq req) {
		super(req);
		request = new SubscribeStatusReqCType();
		ReqMode = HttpReqMode.Get;
		mvCheckSession = false;
		mvRespHeader = "SubscribeStatusRespCType";
		mvAction = "status";
		
		request.setUuidExtras(req.getUuidTarget());
		request.setType(req.getType());
		request.setLanguage(mvLang);
		request.setVersion(mvVersionCode);
		request.setDeviceID(mvDevicesID);
		request.setConsumerID(ConsumerID);
		request.setConsumerSecret(ConsumerSecret);
		request.setTimezone(Timezone);
		request.setSessionID(mvSessionID);
		// Built last because toUrlString reads the fields set above; with action status the path
		// reads v1/customer/{userID}/subscribe/status?query.
		mvParameter = "v1/customer/" + LoginCMSManager.getInstance().getUserID() + "/subscribe" + "/" + mvAction + "?" + request.toUrlString();
	}
	
	@Override
	public SubscribeStatusResp executeImpl() {
		return (SubscribeStatusResp) doSynSend(new SubscribeStatusRespCType(), request);
	}
	
	@Override
	public UIModelBase extract(SubscribeStatusRespCType cType) {
		SubscribeStatusResp uimodel = new SubscribeStatusResp();

		// A non-success reply yields an empty model with no row list set.
		if (cType.getResponseStatus() == ResponseStatus.Success) {
			List<SubscribeStatusCType> status = cType.getResultList();
			if (status.size() > 0) {
				SubscribeStatusRows row = null;
				List<SubscribeStatusRows> rowsList = new ArrayList<SubscribeStatusRows>();
				for(SubscribeStatusCType type: status) {
					row = new SubscribeStatusRows();
					row.setUUID(type.getUuid());
					row.setSubscribe(type.getSubscribe());
					
					// subscribe string format: key1=Y;key2=N
					String[] rowStringArray = type.getSubscribe().split(";");
					// Each pair is split on '='. For client_main=Y;client_trading_portfolio=N the
					// row gets clientMain true with string Y, and clientTradingPortfolio false
					// with string N. Other keys are skipped, a repeated key keeps its last value,
					// and any value but an exact Y gives false.
					for(String str: rowStringArray){
						String[] rows = str.split("=");
						if (rows[0].equals("client_main")){
							row.setClientMain(rows[1].equals("Y") ? true:false);
							row.setClientMainString(rows[1]);
						}
						
						if (rows[0].equals("client_trading_portfolio")){
							row.setClientTradingPortfolio(rows[1].equals("Y") ? true:false);
							row.setClientTradingPortfolioString(rows[1]);
						}
					}
					rowsList.add(row);

				}
				uimodel.setSubscribeStatusRowsList(rowsList);
			}
			return uimodel;
		}
		return uimodel;
	}

	@Override
	public void enqueueImpl(RequestCallback oCallBack) {
		doAsynSend(new SubscribeStatusRespCType(), request, oCallBack);		
	}
}
