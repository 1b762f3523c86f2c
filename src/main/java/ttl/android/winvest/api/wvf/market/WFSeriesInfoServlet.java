/*
 * Fetches one series by symbol, maps it into a SeriesInfo on a SeriesInfoResp and registers a
 * smaller InstrumentInfoResp in the shared InstrumentCacheManager instance. The constructor fills
 * the request once, with the session check on, and both send paths reuse it. When the spread table
 * code is missing, it is filled in from the price decimal in the same way as the multiple series
 * servlet.
 */
package ttl.android.winvest.api.wvf.market;

import com.welnerix.utility.Utils;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvf.WFService;
import ttl.android.winvest.api.wvf.model.req.market.WFSeriesInfoReqCType;
import ttl.android.winvest.api.wvf.model.resp.market.WFSeriesInfoRespCType;
import ttl.android.winvest.model.enums.SeriesType;
import ttl.android.winvest.model.req.fno.SeriesInfoReq;
import ttl.android.winvest.model.ui.fno.SeriesInfo;
import ttl.android.winvest.model.ui.fno.SeriesInfoResp;
import ttl.android.winvest.model.ui.order.InstrumentInfoResp;
import ttl.android.winvest.runtime.InstrumentCacheManager;

public class WFSeriesInfoServlet extends WFService<WFSeriesInfoRespCType, WFSeriesInfoReqCType> {
	private WFSeriesInfoReqCType seriesInfoRequest = new WFSeriesInfoReqCType();

	@Override
	public SeriesInfoResp executeImpl() {
		return (SeriesInfoResp) doSynSend(new WFSeriesInfoRespCType(), seriesInfoRequest);
	}

	public WFSeriesInfoServlet(SeriesInfoReq req) {
		super(req);

		mvAction = "seriesInfo";
		mvParameter = "seriesInfo";
		
		seriesInfoRequest.setSeriesID(req.getSymbol());
		seriesInfoRequest.setMarketCode(req.getMarketCode());
		seriesInfoRequest.setClientID(req.getClientID());
		// Session checking is switched on for this call.
		mvCheckSession = true;
		seriesInfoRequest.setProductID(getProductID());
	}

	@Override
	public void enqueueImpl(RequestCallback listener) {
		doAsynSend(new WFSeriesInfoRespCType(), seriesInfoRequest, listener);
	}

	@Override
	public UIModelBase extract(WFSeriesInfoRespCType responseObject) {

		SeriesInfoResp result = new SeriesInfoResp();

		try {
			// A null response returns a SeriesInfoResp with no series data and adds nothing to the
			// cache.
			if (responseObject != null) {
				SeriesInfo info = new SeriesInfo();
				// The symbol and market ID both come from the request model cast to SeriesInfoReq,
				// because this reply is read without a series ID.
				info.setSymbol(((SeriesInfoReq)mvReqModel).getSymbol());
				info.setSeriesName(responseObject.getSeriesName());
				info.setCommodityDesc(responseObject.getCommodityName());
				info.setMonthName(responseObject.getBOMatMonth());
				info.setContractMonth(responseObject.getContractMonth());
				info.setStrikePriceName(responseObject.getStrikePrice());
				info.setPriceDecimal(responseObject.getPriceDecimal());
				info.setClosingPrice(responseObject.getClosingPrice());
				// valueOf throws for an unknown or null trade type. That happens before
				// setSeriesInfoData, so the result comes back empty and nothing is cached.
				info.setProductType(SeriesType.valueOf(responseObject.getTradeType()));
				info.setExpired(Utils.parseBoolean(responseObject.getExpired()));
				info.setMarketID(((SeriesInfoReq)mvReqModel).getMarketCode());
				String spreadTableCode = responseObject.getSpreadTableCode();
				// fall back to a spread table derived from the price decimal
				if(Utils.isNullOrEmpty(spreadTableCode)) {
					// For example, a price decimal of "1" gives OOP01, "3" gives OOP0001, and "2"
					// or null stays OOP001.
					spreadTableCode = "OOP001";
					if ("1".equals(responseObject.getPriceDecimal()))
						spreadTableCode = "OOP01";
					else if ("3".equals(responseObject.getPriceDecimal())) 
						spreadTableCode = "OOP0001";
				}
				info.setSpreadTableCode(spreadTableCode);
				// The data is stored before the cache entry is built, so a failure while caching
				// still returns the mapped series.
				result.setSeriesInfoData(info);
				
				// This cache entry carries only the market, code, trade type and spread table,
				// with no price decimal or denominators, unlike the entry built by the multiple
				// series path.
				InstrumentInfoResp iir = new InstrumentInfoResp();
				iir.setMarketID(info.getMarketID());
				iir.setInstrumentCode(info.getSymbol());
				iir.setTradeType(info.getProductType());
				iir.setSpreadTableCode(spreadTableCode);
				
				InstrumentCacheManager.getInstance().addInstrumentCache(iir);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
