/*
 * Sends a request that creates a custom watchlist on the CMS flag endpoint and maps the reply to
 * an empty AddCustomWatchlistResp. The constructor copies the title, template, default flag and
 * instrument IDs from the WatchlistReq into the request CType. It also sets POST with form
 * content, a session check and the "v1/flag" path. executeImpl and enqueueImpl then send that
 * prepared CType, either synchronously or through a callback.
 */
package ttl.android.winvest.api.cms.admin;

import java.util.List;

import ttl.android.winvest.api.HttpFormat;
import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.cms.CmsService;
import ttl.android.winvest.api.cms.model.req.admin.AddCustomWatchlistReqCType;
import ttl.android.winvest.api.cms.model.resp.admin.AddCustomWatchlistRespCType;
import ttl.android.winvest.model.req.cms.community.WatchlistReq;
import ttl.android.winvest.model.ui.cms.community.AddCustomWatchlistResp;

/**
 * api/cms/admin/AddCustomWatchlistServlet
 */
public class AddCustomWatchlistServlet extends CmsService<AddCustomWatchlistRespCType, AddCustomWatchlistReqCType> {

    /**
     * Filled once in the constructor and reused by both send methods, so every send carries the
     * same values.
     */
    private AddCustomWatchlistReqCType addWatchlistRequest = new AddCustomWatchlistReqCType();

    @Override
    public AddCustomWatchlistResp executeImpl() {
        // The cast assumes doSynSend hands back the AddCustomWatchlistResp built for this reply.
        return (AddCustomWatchlistResp) doSynSend(new AddCustomWatchlistRespCType(), addWatchlistRequest);
    }

    @Override
    public UIModelBase extract(AddCustomWatchlistRespCType cType) {
        // No field of the reply is read; only the response type is returned.
        return new AddCustomWatchlistResp();
    }

    public AddCustomWatchlistServlet(WatchlistReq req) {
        super(req);
        ReqMode = HttpReqMode.Post;
        ContentType = HttpFormat.Form;
        mvCheckSession = true;
        mvAction = "addCustomWatchlist";

        addWatchlistRequest.setTitle(req.getWatchlistTitle());
        addWatchlistRequest.setTemplate(req.getTemplate());
        addWatchlistRequest.setIsDefault(req.getIsDefault());

        // stock codes will separate by comma sign, ex:stockCode_1,stockCode_2,stockCode_3,stockCode_4
        List<String> ids = req.getInstrumentIDs();
        StringBuilder sb = new StringBuilder();
        // The loop joins with a trailing comma and then drops it, so ["A","B","C"] becomes
        // "A,B,C," and then "A,B,C". A null or empty list leaves "".
        if (ids != null) {
            for (String s : ids) {
                sb.append(s).append(",");
            }
            if (sb.length() > 1) {
                sb.deleteCharAt(sb.length() - 1);
            }
        }
        addWatchlistRequest.setStockCodes(sb.toString());
        addWatchlistRequest.addRequestHeader("Services-Flag-Flaggings-Version", "1.1");
        addWatchlistRequest.addRequestHeader("Services-Flag-Update-Version", "1.3");

        mvParameter = "v1/flag";
    }

    @Override
    public void enqueueImpl(RequestCallback cb) {
        doAsynSend(new AddCustomWatchlistRespCType(), addWatchlistRequest, cb);
    }
}
