/*
 * Fetches the top-searched instruments for a keyword and market from the CMS and maps them into a
 * SearchHotResp. The constructor builds the GET path with the keyword as a path segment, and the
 * language and trimmed market code as the query. The send methods pass a fresh SearchHotRespCType
 * to the base class, and extract filters and converts the returned list.
 */
package ttl.android.winvest.api.cms.admin;

import android.net.Uri;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.cms.CmsService;
import ttl.android.winvest.api.cms.model.req.admin.SearchHotReqCType;
import ttl.android.winvest.api.cms.model.resp.admin.HotInstrumentInfoModel;
import ttl.android.winvest.api.cms.model.resp.admin.SearchHotRespCType;
import ttl.android.winvest.model.req.cms.community.SearchHotReq;
import ttl.android.winvest.model.ui.cms.admin.SearchHotResp;
import ttl.android.winvest.model.ui.order.InstrumentInfoResp;

public class SearchHotServlet extends CmsService<SearchHotRespCType, SearchHotReqCType> {

    private SearchHotReqCType requestBody = new SearchHotReqCType();

    public SearchHotServlet(SearchHotReq req) {
        super(req);

        ReqMode = HttpReqMode.Get;
        mvCheckSession = false;

        mvRespHeader = "SearchHotRespCType";
        mvAction = "search";

        requestBody.setLanguage(mvLang);
        requestBody.setMarketID(Utils.trim(req.getMarketCode()));
        // A leading '&' from toUrlString is dropped because this string follows '?' directly:
        // '&a=b' becomes 'a=b', while 'a=b' is kept unchanged.
        String respStr = requestBody.toUrlString().startsWith("&") ? requestBody.toUrlString().substring(1,
                requestBody.toUrlString().length()) : requestBody.toUrlString();
        // Uri.encode percent-escapes the keyword, so characters such as spaces or '/' stay inside
        // one path segment.
        mvParameter = mvAction + "/system/topsearch/" + Uri.encode(req.getKeywords()) + "?" + respStr;
    }

    @Override
    public void enqueueImpl(RequestCallback delegate) {
        doAsynSend(new SearchHotRespCType(), requestBody, delegate);
    }

    @Override
    public SearchHotResp executeImpl() {
        return (SearchHotResp) doSynSend(new SearchHotRespCType(), requestBody);
    }

    @Override
    public UIModelBase extract(SearchHotRespCType cmsRespType) {
        SearchHotResp searchResp = new SearchHotResp();
        if (cmsRespType != null) {
            List<HotInstrumentInfoModel> contentModels = cmsRespType.getHotInstrumentList();
            // The instrument list is set only when the reply has at least one entry; a null or
            // empty reply list leaves SearchHotResp's own default in place.
            if (contentModels != null && contentModels.size() > 0) {
                List<InstrumentInfoResp> models = new ArrayList<InstrumentInfoResp>();
                for (HotInstrumentInfoModel contentModel : contentModels) {
                    // Entries with a blank market code or instrument ID are skipped, and the rank
                    // of each kept entry is copied across.
                    if (!Utils.isNullOrEmpty(contentModel.getMarketCode()) && !Utils.isNullOrEmpty(contentModel.getInstrumentID())) {
                        InstrumentInfoResp resp = new InstrumentInfoResp();
                        resp.setInstrumentCode(contentModel.getInstrumentID());
                        resp.setShortName(contentModel.getInstrumentName());
                        resp.setMarketID(contentModel.getMarketCode());
                        resp.setRank(contentModel.getRank());
                        models.add(resp);
                    }
                }
                searchResp.setInstrumentList(models);
            }
        }
        return searchResp;
    }

}
