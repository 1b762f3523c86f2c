/*
 * Fetches the trade executions of one order group and copies each returned row into a
 * TradeDetailInfo. The request carries a history flag, the order group ID and the session's
 * account IDs. executeImpl and enqueueImpl send it synchronously or through a callback. extract
 * copies values exactly as received, without trimming, parsing or lookups.
 */
package ttl.android.winvest.api.wvf.order;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvf.WFService;
import ttl.android.winvest.api.wvf.model.req.order.WFTradeDetailsReqCType;
import ttl.android.winvest.api.wvf.model.resp.order.WFTradeDetailInfoModel;
import ttl.android.winvest.api.wvf.model.resp.order.WFTradeDetailsRespCType;
import ttl.android.winvest.model.req.order.TradeDetailsReq;
import ttl.android.winvest.model.ui.order.TradeDetailInfo;
import ttl.android.winvest.model.ui.order.TradeDetailsResp;

public class WFTradeDetailsServlet extends
		WFService<WFTradeDetailsRespCType, WFTradeDetailsReqCType> {

	/**
	 * Built by the constructor and reused by both send paths.
	 */
	private WFTradeDetailsReqCType tradeDetailsReq = new WFTradeDetailsReqCType();

	@Override
	public TradeDetailsResp executeImpl() {
		return (TradeDetailsResp) doSynSend(new WFTradeDetailsRespCType(),
				tradeDetailsReq);
	}

	@Override
	public UIModelBase extract(WFTradeDetailsRespCType returnObj) {
		TradeDetailsResp result = new TradeDetailsResp();
		List<TradeDetailInfo> upList = new ArrayList<TradeDetailInfo>();

		// A null detail list gives an empty trade list, so the result never carries a null list.
		if (returnObj.getTradeDetailList() != null) {
			for (WFTradeDetailInfoModel wfTradeDetailInfoResp : returnObj
					.getTradeDetailList()) {
				TradeDetailInfo upModel = new TradeDetailInfo();

				// Each value is copied untouched; side, market and price stay in the reply's form.
				upModel.setBS(wfTradeDetailInfoResp.getBS());
				upModel.setCommodityName(wfTradeDetailInfoResp
						.getCommodityName());
				upModel.setContractMonth(wfTradeDetailInfoResp
						.getContractMonth());
				upModel.setMarketId(wfTradeDetailInfoResp.getMarketID());
				upModel.setPrice(wfTradeDetailInfoResp.getPrice());
				upModel.setPriceDecimal(wfTradeDetailInfoResp.getPriceDecimal());
				upModel.setQty(wfTradeDetailInfoResp.getQty());
				upModel.setSymbol(wfTradeDetailInfoResp.getSeriesID());
				upList.add(upModel);
			}
		}

		result.setTradeDetailList(upList);

		return result;
	}

	public WFTradeDetailsServlet(TradeDetailsReq request) {
		super(request);
		mvAction = "tradeDetailEnquiry";
		mvParameter = "tradeDetailEnquiry";
		// The history flag and the order group ID come from the caller; the client, account
		// sequence and product IDs come from the session.
		tradeDetailsReq.setHistory(request.isHistory());
		tradeDetailsReq.setOrderGroupId(request.getOrderGroupID());
		tradeDetailsReq.setClientID(getCurrentTradingClientID());
		tradeDetailsReq.setTradingAccSeq(getCurrentTradingAccSeq());
		tradeDetailsReq.setProductID(getProductID());
	}

	@Override
	public void enqueueImpl(RequestCallback rc) {
		doAsynSend(new WFTradeDetailsRespCType(), tradeDetailsReq, rc);
	}
}
