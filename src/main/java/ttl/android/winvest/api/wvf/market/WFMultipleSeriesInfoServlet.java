/*
 * Queries details for a list of series symbols and maps each returned series into a SeriesInfo. As
 * a side effect, extract also registers an InstrumentInfoResp for each series in the shared
 * InstrumentCacheManager instance. The constructor builds the request once, with the session check
 * off, for both send paths. When a spread table code is missing, it is filled in from the price
 * decimal before it goes to the UI model and the cache.
 */
package ttl.android.winvest.api.wvf.market;

import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvf.WFService;
import ttl.android.winvest.api.wvf.model.req.market.WFMultipleSeriesInfoReqCType;
import ttl.android.winvest.api.wvf.model.resp.market.WFMultipleSeriesInfoRespCType;
import ttl.android.winvest.api.wvf.model.resp.market.WFSeriesInfoModel;
import ttl.android.winvest.model.enums.SeriesType;
import ttl.android.winvest.model.req.fno.SeriesInfoReq;
import ttl.android.winvest.model.ui.fno.MultipleSeriesInfoResp;
import ttl.android.winvest.model.ui.fno.SeriesInfo;
import ttl.android.winvest.model.ui.order.InstrumentInfoResp;
import ttl.android.winvest.runtime.InstrumentCacheManager;

public class WFMultipleSeriesInfoServlet extends WFService<WFMultipleSeriesInfoRespCType, WFMultipleSeriesInfoReqCType> {
	private WFMultipleSeriesInfoReqCType multipleSeriesInfoRequest = new WFMultipleSeriesInfoReqCType();

	@Override
	public MultipleSeriesInfoResp executeImpl() {
		return (MultipleSeriesInfoResp) doSynSend(new WFMultipleSeriesInfoRespCType(), multipleSeriesInfoRequest);
	}

	public WFMultipleSeriesInfoServlet(SeriesInfoReq req) {
		super(req);
		
		mvAction = "multipleSeriesInfo";
		mvParameter = "multipleSeriesInfo";
		
		// All requested symbols go in one request, so one reply can describe several series.
		multipleSeriesInfoRequest.setSeriesIDs(req.getSymbols());
		multipleSeriesInfoRequest.setMarketCode(req.getMarketCode());
		multipleSeriesInfoRequest.setClientID(req.getClientID());
		multipleSeriesInfoRequest.setProductID(getProductID());
		mvCheckSession = false;
	}

	@Override
	public void enqueueImpl(RequestCallback listener) {
		doAsynSend(new WFMultipleSeriesInfoRespCType(), multipleSeriesInfoRequest, listener);
	}

	@Override
	public UIModelBase extract(WFMultipleSeriesInfoRespCType responseObject) {

		MultipleSeriesInfoResp resp = new MultipleSeriesInfoResp();

		try {

			// A null response or a null series list leaves resp without a list and adds nothing to
			// the cache.
			if (responseObject != null && responseObject.getSeriesList() != null) {
				List<SeriesInfo> list = new ArrayList<SeriesInfo>();

				for (WFSeriesInfoModel series : responseObject.getSeriesList()) {

					SeriesInfo info = new SeriesInfo();
					info.setSymbol(series.getSeriesID());
					info.setSeriesName(series.getSeriesName());
					info.setCommodityDesc(series.getCommodityName());
					info.setMonthName(series.getBOMatMonth());
					info.setContractMonth(series.getContractMonth());
					info.setStrikePriceName(series.getStrikePrice());
					info.setPriceDecimal(series.getPriceDecimal());
					String spreadTableCode = series.getSpreadTableCode();
					// fall back to a spread table derived from the price decimal
					if(Utils.isNullOrEmpty(spreadTableCode)) {
						// A price decimal of "1" gives OOP01, and "3" gives OOP0001. Any other
						// value, such as "2", "0" or null, keeps OOP001.
						spreadTableCode = "OOP001";
						if ("1".equals(series.getPriceDecimal()))
							spreadTableCode = "OOP01";
						else if ("3".equals(series.getPriceDecimal())) 
							spreadTableCode = "OOP0001";
					}
					info.setSpreadTableCode(spreadTableCode);
					info.setPriceDenominator(series.getPriceDenominator());
					info.setPriceDenominator2(series.getPriceDenominator2());
					info.setClosingPrice(series.getClosingPrice());
					// SeriesType.valueOf throws for an unknown or null trade type. The catch then
					// drops all remaining series, and resp gets no list at all because the list is
					// only set after the loop. Cache entries already added for earlier series stay
					// in the cache.
					info.setProductType(SeriesType.valueOf(series.getTradeType()));
					// The market ID is taken from the request model cast to SeriesInfoReq, not
					// from the response.
					info.setMarketID(((SeriesInfoReq)mvReqModel).getMarketCode());
					info.setCurrencyID(series.getCurrencyID());
					info.setExpired(Utils.parseBoolean(series.getExpired()));
					// The expiry string is turned into a date through FormatManager's servlet date
					// parser.
					info.setExpirationDate(FormatManager.DateFormatter.WinvestServletStringToDate(series.getExpirationDate()));
					info.setTradingPLAmount(series.getTradingPLAmount());
					
					list.add(info);
					
					// The cache entry reuses the values just mapped onto info, so it carries the
					// same decimal, denominators and resolved spread table.
					InstrumentInfoResp iir = new InstrumentInfoResp();
					iir.setPriceDecimal(info.getPriceDecimal());
					iir.setPriceDenominator(info.getPriceDenominator());
					iir.setPriceDenominator2(info.getPriceDenominator2());
					iir.setMarketID(info.getMarketID());
					iir.setInstrumentCode(info.getSymbol());
					iir.setTradeType(SeriesType.valueOf(series.getTradeType()));
					iir.setSpreadTableCode(spreadTableCode);
					// Each series is cached as soon as it is mapped, before the full list is
					// stored on resp.
					InstrumentCacheManager.getInstance().addInstrumentCache(iir);
				}

				resp.setSeriesInfoList(list);
			}

		} catch (Exception e) {
			// Errors are only printed, and resp is returned even if it is partly built.
			e.printStackTrace();
		}
		return resp;
	}
}
