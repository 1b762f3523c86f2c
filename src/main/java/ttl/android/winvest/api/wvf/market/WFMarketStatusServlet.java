/*
 * Queries the status of one market or symbol and wraps the translated status in a one-item
 * MarketStatusResp list. The request is built once in the constructor, with the session check off,
 * and both send paths reuse it.
 */
package ttl.android.winvest.api.wvf.market;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvf.WFService;
import ttl.android.winvest.api.wvf.model.req.market.WFMarketStatusReqCType;
import ttl.android.winvest.api.wvf.model.resp.market.WFMarketStatusRespCType;
import ttl.android.winvest.model.enums.InternalMarketStatus;
import ttl.android.winvest.model.req.admin.MarketStatusReq;
import ttl.android.winvest.model.ui.admin.MarketStatusInfoResp;
import ttl.android.winvest.model.ui.admin.MarketStatusResp;

public class WFMarketStatusServlet extends WFService<WFMarketStatusRespCType, WFMarketStatusReqCType> {
	private WFMarketStatusReqCType marketStatusRequest = new WFMarketStatusReqCType();

	@Override
	public MarketStatusResp executeImpl() {
		return (MarketStatusResp) doSynSend(new WFMarketStatusRespCType(), marketStatusRequest);
	}

	public WFMarketStatusServlet(MarketStatusReq req) {
		super(req);

		mvAction = "marketStatusEnquiry";
		mvParameter = "marketStatusEnquiry";
		// Session checking is turned off for this enquiry.
		mvCheckSession = false;

		// The caller's symbol is sent as the series ID.
		marketStatusRequest.setSeriesID(req.getSymbol());
		marketStatusRequest.setMarketCode(req.getMarketCode());
		// The client ID comes from the base service's current trading client, not from the request
		// model.
		marketStatusRequest.setClientID(getCurrentTradingClientID());
		marketStatusRequest.setProductID(getProductID());
	}

	@Override
	public void enqueueImpl(RequestCallback listener) {
		doAsynSend(new WFMarketStatusRespCType(), marketStatusRequest, listener);
	}

	@Override
	public UIModelBase extract(WFMarketStatusRespCType data) {

		MarketStatusResp resp = new MarketStatusResp();

		// A null response gives a MarketStatusResp with no status list set.
		if (data != null) {

			// The list always holds exactly one entry, because the reply carries a single status
			// value.
			List<MarketStatusInfoResp> respList = new ArrayList<MarketStatusInfoResp>();
			MarketStatusInfoResp info = new MarketStatusInfoResp();
			// The raw server status is converted with InternalMarketStatus.getInternalStatusBy
			// before it is stored.
			info.setStatus(InternalMarketStatus.getInternalStatusBy(data.getMarketStatus()));

			respList.add(info);
			resp.setMarketStatusList(respList);
		}

		return resp;
	}
}
