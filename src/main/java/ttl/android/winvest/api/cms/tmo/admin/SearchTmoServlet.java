/*
 * Runs a keyword search over instrument topics with a form-encoded POST to tmo/system/search, then
 * reshapes the reply by instrument type. The constructor fills requestBody from SearchReq plus the
 * base class's language, device and version values, and keeps the keywords so extract can echo
 * them back. extract converts the securities, futures and options sections through
 * toInstrumentInfoList. It files each non-empty section in a map keyed by SymbolType and also
 * builds one combined list with a summed total.
 */
package ttl.android.winvest.api.cms.tmo.admin;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ttl.android.winvest.api.HttpFormat;
import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.cms.CmsService;
import ttl.android.winvest.api.cms.tmo.model.req.admin.SearchTmoReqCType;
import ttl.android.winvest.api.cms.tmo.model.resp.admin.InstrumentInfoTmoModel;
import ttl.android.winvest.api.cms.tmo.model.resp.admin.InstrumentTmoDataInfoModel;
import ttl.android.winvest.api.cms.tmo.model.resp.admin.SearchTmoRespCType;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.req.comm.SearchReq;
import ttl.android.winvest.model.ui.comm.InstrumentDataResp;
import ttl.android.winvest.model.ui.comm.SearchResp;
import ttl.android.winvest.model.ui.order.InstrumentInfoResp;

/**
 * Search servlet
 */
public class SearchTmoServlet extends CmsService<SearchTmoRespCType, SearchTmoReqCType> {
	private SearchTmoReqCType	requestBody			= new SearchTmoReqCType();
	/**
	 * Kept so the response reports which keywords it answers; it starts empty and is replaced by
	 * the request's keywords in the constructor.
	 */
	private String				keywords			= "";

	@Override
	public SearchResp executeImpl() {
		return (SearchResp) doSynSend(new SearchTmoRespCType(), requestBody);
	}

	@Override
	public UIModelBase extract(SearchTmoRespCType respBody) {
		SearchResp resp = new SearchResp();
		resp.setKeywords(this.keywords);
		HashMap<SymbolType, InstrumentDataResp> seriesInstrumentMap = new HashMap<SymbolType, InstrumentDataResp>();
		// With a null body, the response carries only the keywords; instrumentInfo and the series
		// map stay unset.
		if (respBody != null) {
			InstrumentDataResp instrumentData = new InstrumentDataResp();
            InstrumentInfoTmoModel modelSecurities = respBody.getInstrumentInfo();
			InstrumentInfoTmoModel modelFuture = respBody.getInstrumentFut();
			InstrumentInfoTmoModel modelOption = respBody.getInstrumentOOF();
			int toTalStock = 0;
			int toTalFuture = 0;
			int toTalOption = 0;
			int total = 0;
			// Collects the rows of all sections, in the order securities, futures, options.
			List<InstrumentInfoResp> cachedList = new ArrayList<InstrumentInfoResp>();
			if (modelSecurities != null) {
                List<InstrumentInfoResp> listUI = toInstrumentInfoList(modelSecurities.getInstrumentInfoList());
				if (listUI != null && listUI.size() > 0) {
					// A section's total comes from the server's total string, not the row count.
					// It is taken only when at least one row survives conversion; otherwise that
					// section adds 0. Example: securities total "12" with 5 rows, futures with no
					// usable rows, and options total "3" with 3 rows give a combined total of 15
					// and a combined list of 8 rows.
					toTalStock = Utils.parseInt(modelSecurities.getTotal());
					InstrumentDataResp stockData = new InstrumentDataResp();
					stockData.setTotal(toTalStock);
					stockData.setInstrumentInfoList(listUI);
					seriesInstrumentMap.put(SymbolType.Stock, stockData);
					cachedList.addAll(listUI);
				}
				total += toTalStock;
			}
			if (modelFuture != null) {
                List<InstrumentInfoResp> listUI = toInstrumentInfoList(modelFuture.getInstrumentInfoList());
				if (listUI != null && listUI.size() > 0) {
					toTalFuture = Utils.parseInt(modelFuture.getTotal());
					InstrumentDataResp futureData = new InstrumentDataResp();
					futureData.setTotal(toTalFuture);
					futureData.setInstrumentInfoList(listUI);
					seriesInstrumentMap.put(SymbolType.FNOFuture, futureData);
					cachedList.addAll(listUI);
				}
				total += toTalFuture;
			}
			if (modelOption != null) {
                List<InstrumentInfoResp> listUI = toInstrumentInfoList(modelOption.getInstrumentInfoList());
				if (listUI != null && listUI.size() > 0) {
					toTalOption = Utils.parseInt(modelOption.getTotal());
					InstrumentDataResp optionData = new InstrumentDataResp();
					optionData.setTotal(toTalOption);
					optionData.setInstrumentInfoList(listUI);
					seriesInstrumentMap.put(SymbolType.FNOOption, optionData);
					cachedList.addAll(listUI);
				}
				total += toTalOption;
			}

			instrumentData.setTotal(total);
			instrumentData.setInstrumentInfoList(cachedList);
			resp.setInstrumentInfo(instrumentData);
			resp.setSeriesInstrumentMap(seriesInstrumentMap);
		}
		return resp;
	}

	public SearchTmoServlet(SearchReq req) {
		super(req);
		this.ContentType = HttpFormat.Form;
		ReqMode = HttpReqMode.Post;
		mvCheckSession = false;
		this.keywords = req.getKeywords();
		requestBody.setKeywords(this.keywords);
		// The default topics cover securities, futures and options; a non-empty topics value from
		// the request replaces them.
		requestBody.setTopics("instrument_securities,instrument_futures,instrument_options");
		String topics = req.getTopics();
		if (!Utils.isNullOrEmpty(topics)) {
			requestBody.setTopics(topics);
		}
		requestBody.setFilters(req.getFilters());
		requestBody.setPage(req.getPage());
		requestBody.setSize(req.getSize());
		requestBody.setLanguage(mvLang);
		requestBody.setDeviceID(mvDevicesID);
		requestBody.setVersion(mvVersionCode);

		mvRespHeader = "SearchCmsRespCType";
		mvAction = "search";
		mvParameter = "tmo/system/" + this.mvAction;
	}

    /**
     * Keeps only rows that have both a market ID and an instrument ID, so the returned list can be
     * shorter than the input. Null or empty input gives an empty list, never null. The single
     * instrument name fills both the short name and the Chinese short name.
     */
    private List<InstrumentInfoResp> toInstrumentInfoList(List<InstrumentTmoDataInfoModel> list) {
		List<InstrumentInfoResp> listUI = new ArrayList<InstrumentInfoResp>();
		if (list != null && list.size() > 0) {
            for (InstrumentTmoDataInfoModel element : list) {
				if (!Utils.isNullOrEmpty(element.getMarketID()) && !Utils.isNullOrEmpty(element.getInstrumentID())) {
					InstrumentInfoResp resp = new InstrumentInfoResp();
					resp.setMarketID(element.getMarketID());
					resp.setInstrumentCode(element.getInstrumentID());
					resp.setShortName(element.getInstrumentName());
					resp.setChineseShortName(element.getInstrumentName());
					resp.setProductType(element.getProductType());
					listUI.add(resp);
				}
			}
		}
		return listUI;
	}

	@Override
	public void enqueueImpl(RequestCallback cb) {
		doAsynSend(new SearchTmoRespCType(), requestBody, cb);
	}
}
