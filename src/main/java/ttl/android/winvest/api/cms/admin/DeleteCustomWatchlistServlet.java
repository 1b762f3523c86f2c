/*
 * Deletes a custom watchlist by an HTTP DELETE to "v1/flag/<watchlist name>", with the template in
 * the query string and a session check. The reply is mapped to an empty DeleteCustomWatchlistResp.
 * Both send methods reuse the CType prepared in the constructor.
 */
package ttl.android.winvest.api.cms.admin;

import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.cms.CmsService;
import ttl.android.winvest.api.cms.model.req.admin.DeleteCustomWatchlistReqCType;
import ttl.android.winvest.api.cms.model.resp.admin.DeleteCustomWatchlistRespCType;
import ttl.android.winvest.model.req.cms.community.WatchlistReq;
import ttl.android.winvest.model.ui.cms.community.DeleteCustomWatchlistResp;

public class DeleteCustomWatchlistServlet extends CmsService<DeleteCustomWatchlistRespCType, DeleteCustomWatchlistReqCType> {

    private DeleteCustomWatchlistReqCType deleteWatchlistRequest = new DeleteCustomWatchlistReqCType();

    @Override
    public DeleteCustomWatchlistResp executeImpl() {
        return (DeleteCustomWatchlistResp) doSynSend(new DeleteCustomWatchlistRespCType(), deleteWatchlistRequest);
    }

    @Override
    public UIModelBase extract(DeleteCustomWatchlistRespCType cType) {
        return new DeleteCustomWatchlistResp();
    }

    public DeleteCustomWatchlistServlet(WatchlistReq req) {
        super(req);

        ReqMode = HttpReqMode.Delete;
        mvCheckSession = true;
        mvAction = "deleteCustomWatchlist";

        deleteWatchlistRequest.setTemplate(req.getTemplate());
        deleteWatchlistRequest.addRequestHeader("Services-Flag-Flaggings-Version", "1.1");
        deleteWatchlistRequest.addRequestHeader("Services-Flag-Update-Version", "1.3");

        // The name goes into the path as given. The query comes from toUrlString after
        // setTemplate, so a name "wl1" gives "v1/flag/wl1?" followed by the template query.
        mvParameter = "v1/flag/" + req.getWatchlistName() + "?" + deleteWatchlistRequest.toUrlString();
    }

    @Override
    public void enqueueImpl(RequestCallback cb) {
        doAsynSend(new DeleteCustomWatchlistRespCType(), deleteWatchlistRequest, cb);
    }
}
