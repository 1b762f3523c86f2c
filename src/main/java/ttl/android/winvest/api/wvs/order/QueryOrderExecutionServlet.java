/*
 * Sends a "queryOrderExecution" POST request built in the constructor and turns the reply into a
 * QueryOrderExecutionResp. The request is sent synchronously through executeImpl or asynchronously
 * through enqueueImpl. extract copies each non-null execution record field by field and then the
 * paging values.
 */
package ttl.android.winvest.api.wvs.order;

import android.os.Build;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.order.QueryOrderExecutionReqCType;
import ttl.android.winvest.api.wvs.model.resp.order.OrderExecutionCType;
import ttl.android.winvest.api.wvs.model.resp.order.QueryOrderExecutionRespCType;
import ttl.android.winvest.model.req.order.QueryOrderExecutionReq;
import ttl.android.winvest.model.ui.order.OrderExecutionInfo;
import ttl.android.winvest.model.ui.order.QueryOrderExecutionResp;

public class QueryOrderExecutionServlet extends
		WSService<QueryOrderExecutionRespCType, QueryOrderExecutionReqCType> {

	private QueryOrderExecutionReqCType request = new QueryOrderExecutionReqCType();

	@Override
	public QueryOrderExecutionResp executeImpl() {
		return (QueryOrderExecutionResp) doSynSend(new QueryOrderExecutionRespCType(), request);
	}

	@Override
	public UIModelBase extract(QueryOrderExecutionRespCType respCType) {
		// A model is always returned; when respCType is null, neither the list nor the paging
		// values are set.
		QueryOrderExecutionResp resp = new QueryOrderExecutionResp();
		if (respCType != null) {
			// An exception while mapping records skips both the list and the paging assignments
			// below, leaving them unset.
			try {
				List<OrderExecutionInfo> orderExecutionInfoList = new ArrayList<OrderExecutionInfo>();
				List<OrderExecutionCType> orderExecutionCTypeList = respCType.getOrderExecutionList();
				// A null or empty server list still produces an empty, non-null list in the
				// result.
				if (!Utils.isNullOrEmpty(orderExecutionCTypeList)) {
					for (OrderExecutionCType o : orderExecutionCTypeList) {
						if (o == null)
							continue;
						OrderExecutionInfo resp1 = new OrderExecutionInfo();
						resp1.setOrderID(o.getOrderID());
						resp1.setOrderGroupID(o.getOrderGroupID());
						resp1.setPrice(o.getPrice());
						resp1.setQty(o.getQty());
						resp1.setTradeDate(o.getTradeDate());
						resp1.setTradeTime(o.getTradeTime());
						resp1.setCounterBrokerID(o.getCounterBrokerID());
						resp1.setExchangeTradeID(o.getExchangeTradeID());
						resp1.setMarketID(o.getMarketID());
						resp1.setInstrumentID(o.getInstrumentID());
						resp1.setBS(o.getBS());
						resp1.setInstrumentName(o.getInstrumentName());
						resp1.setInstrumentChineseName(o.getInstrumentChineseName());
						resp1.setCurrencyID(o.getCurrencyID());
						resp1.setNetAmt(o.getNetAmt());

						orderExecutionInfoList.add(resp1);
					}
				}
				// Paging values are copied only after the list has been assigned.
				resp.setOrderExecutionInfoList(orderExecutionInfoList);
				resp.setTotalPages(respCType.getTotalPages());
				resp.setRecordCounts(respCType.getRecordCounts());
				resp.setCurrentPage(respCType.getCurrentPage());

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return resp;
	}

	public QueryOrderExecutionServlet(QueryOrderExecutionReq req) {
		super(req);
		mvCheckSession = true;
		mvAction = "queryOrderExecution";
		ReqMode = HttpReqMode.Post;
		mvParameter = "queryOrderExecution";
		mvRespHeader = "QueryOrderExecutionResp_CType";

		request.setClientID(req.getClientID());
		request.setLanguage(getLanguage());
		// The request's market ID is taken from the caller's market code.
		request.setMarketID(req.getMarketCode());
		request.setStartDate(req.getStartDate());
		request.setEndDate(req.getEndDate());
		request.setOrderGroupID(req.getOrderGroupID());
		request.setPage(req.getPage());
		request.setFetchCountLimit(req.getFetchCountLimit());
		request.setTradingAccSeq(getCurrentTradingAccSeq());
		request.setOsVersion("Android:" + Build.VERSION.RELEASE);

		if (!Utils.isNullOrEmpty(req.getSessionID())) {
			mvSessionID = req.getSessionID();
		}
		if (!Utils.isNullOrEmpty(req.getDeviceID())) {
			mvDevicesID = req.getDeviceID();
		}

		request.setSessionID(mvSessionID);
		request.setChannelID(mvChannelID);
		request.setDeviceID(mvDevicesID);
	}

	@Override
	public void enqueueImpl(RequestCallback acb) {
		// Reuses the request object built in the constructor, the same one executeImpl sends.
		super.doAsynSend(new QueryOrderExecutionRespCType(), request, acb);
	}
}
