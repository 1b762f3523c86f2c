/*
 * Fetches the recent series for a market and maps each one into a SeriesInfo inside a
 * MultipleSeriesInfoResp. Unlike the single and multiple series servlets, it does not set a price
 * or spread table and writes nothing to the instrument cache. The request is built once in the
 * constructor, and both send paths reuse it.
 */
package ttl.android.winvest.api.wvf.market;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvf.WFService;
import ttl.android.winvest.api.wvf.model.req.market.WFRecentSeriesReqCType;
import ttl.android.winvest.api.wvf.model.resp.market.WFRecentSeriesRespCType;
import ttl.android.winvest.api.wvf.model.resp.market.WFSeriesInfoModel;
import ttl.android.winvest.model.enums.SeriesType;
import ttl.android.winvest.model.req.fno.RecentSeriesReq;
import ttl.android.winvest.model.ui.fno.MultipleSeriesInfoResp;
import ttl.android.winvest.model.ui.fno.SeriesInfo;

public class WFRecentSeriesServlet extends WFService<WFRecentSeriesRespCType, WFRecentSeriesReqCType> {
	private WFRecentSeriesReqCType recentSeriesRequest = new WFRecentSeriesReqCType();

	@Override
	public MultipleSeriesInfoResp executeImpl() {
		return (MultipleSeriesInfoResp) doSynSend(new WFRecentSeriesRespCType(), recentSeriesRequest);
	}

	public WFRecentSeriesServlet(RecentSeriesReq req) {
		super(req);

		mvAction = "recentSeriesInfo";
		mvParameter = "recentSeriesInfo";

		recentSeriesRequest.setMarketCode(req.getMarketCode());
		// The client ID comes from the base service's current trading client, not from the
		// request.
		recentSeriesRequest.setClientID(getCurrentTradingClientID());
		// Session checking is switched on for this call.
		mvCheckSession = true;
		recentSeriesRequest.setProductID(getProductID());
	}

	@Override
	public void enqueueImpl(RequestCallback listener) {
		doAsynSend(new WFRecentSeriesRespCType(), recentSeriesRequest, listener);
	}

	@Override
	public UIModelBase extract(WFRecentSeriesRespCType data) {

		MultipleSeriesInfoResp resp = new MultipleSeriesInfoResp();

		try {

			List<SeriesInfo> outList = new ArrayList<SeriesInfo>();

			// There is no null check here, so a null response or series list throws. The catch
			// then returns resp with no list.
			for (WFSeriesInfoModel series : data.getSeriesList()) {
				SeriesInfo info = new SeriesInfo();
				info.setSymbol(series.getSeriesID());
				info.setSeriesName(series.getSeriesName());
				info.setCommodityDesc(series.getCommodityName());
				// The month name is filled from the contract month, while the multiple series path
				// uses BOMatMonth.
				info.setMonthName(series.getContractMonth());
				info.setContractMonth(series.getContractMonth());
				// An unknown trade type makes valueOf throw, which discards every series mapped so
				// far because the list is only set after the loop.
				info.setProductType(SeriesType.valueOf(series.getTradeType()));
				outList.add(info);
			}

			resp.setSeriesInfoList(outList);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return resp;
	}
}
