/*
 * Fetches the hot instrument list with a GET to tmo/instrument/all/hot-list, sending language,
 * trimmed market code, page and size as a query string. extract converts each returned
 * HotTmoInstrumentInfoModel into an InstrumentInfoResp. It splits the combined instrument ID into
 * market and code and copies the names in several languages and the rank.
 */
package ttl.android.winvest.api.cms.tmo.admin;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.cms.CmsService;
import ttl.android.winvest.api.cms.model.req.admin.SearchHotReqCType;
import ttl.android.winvest.api.cms.tmo.model.resp.admin.HotTmoInstrumentInfoModel;
import ttl.android.winvest.api.cms.tmo.model.resp.admin.SearchHotTmoRespCType;
import ttl.android.winvest.model.req.cms.community.SearchHotReq;
import ttl.android.winvest.model.ui.cms.admin.SearchHotResp;
import ttl.android.winvest.model.ui.order.InstrumentInfoResp;

public class SearchTmoHotServlet extends CmsService<SearchHotTmoRespCType, SearchHotReqCType> {
	private SearchHotReqCType	requestBody			= new SearchHotReqCType();

	@Override
	public SearchHotResp executeImpl() {
		return (SearchHotResp) doSynSend(new SearchHotTmoRespCType(), requestBody);
	}

	@Override
	public UIModelBase extract(SearchHotTmoRespCType respBody) {
		SearchHotResp resp = new SearchHotResp();
		if (respBody != null) {
			List<HotTmoInstrumentInfoModel> list = respBody.getHotInstrumentList();
			// A null or empty list leaves the response's instrument list unset rather than empty.
			if (list != null && list.size() > 0) {
				List<InstrumentInfoResp> listUI = new ArrayList<InstrumentInfoResp>();

				for (HotTmoInstrumentInfoModel element : list) {
					InstrumentInfoResp ui = new InstrumentInfoResp();
					// instrument ID has the form "market:code"
					String instrumentID = element.getInstrumentID();
					String market = "";
					if(!Utils.isNullOrEmpty(instrumentID)) {
						// Only the first two parts are used: "HK:00700" gives market "HK" and code
						// "00700". With no colon, the whole ID becomes both market and code. A
						// null or empty ID gives market "" and passes the ID through unchanged.
						String[] codeSplit = instrumentID.split(":");
						market = codeSplit[0];
						if(codeSplit.length > 1) {
							instrumentID = codeSplit[1];
						}
					}
					ui.setMarketID(market);
					ui.setInstrumentCode(instrumentID);
					ui.setShortName(element.getInstrumentName());
					ui.setChineseSCShortName(element.getInstrumentNameSC());
					ui.setChineseShortName(element.getInstrumentNameTC());
					ui.setVNShortName(element.getInstrumentNameEn());
					ui.setRank(element.getRank());

					listUI.add(ui);
				}
				resp.setInstrumentList(listUI);
			}
		}

		return resp;
	}

	public SearchTmoHotServlet(SearchHotReq req) {
		super(req);

		this.ReqMode = HttpReqMode.Get;
		this.mvCheckSession = false;
		this.mvRespHeader = "SearchHotRespCType";
		mvAction = "hot-list";

		requestBody.setLanguage(mvLang);
		requestBody.setMarketID(Utils.trim(req.getMarketCode()));
		requestBody.setPage(req.getPage());
		requestBody.setSize(req.getSize());

		// The query string is built from requestBody here, so every field must be set before this
		// call; later changes to requestBody would not reach the URL.
		String sUrl = requestBody.toUrlString();
		mvParameter = "tmo/instrument/all/" + this.mvAction + "?" + sUrl;
	}

	@Override
	public void enqueueImpl(RequestCallback cb) {
		doAsynSend(new SearchHotTmoRespCType(), requestBody, cb);
	}
}
