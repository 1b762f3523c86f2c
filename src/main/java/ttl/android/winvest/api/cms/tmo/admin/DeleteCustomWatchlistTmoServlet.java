/*
 * Deletes one custom watchlist through an authenticated HTTP DELETE. The watchlist is named in the
 * path and the template goes in the query. As with creation, extract ignores the reply and returns
 * an empty response model.
 */
package ttl.android.winvest.api.cms.tmo.admin;

import ttl.android.winvest.api.HttpFormat;
import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.cms.CmsService;
import ttl.android.winvest.api.cms.model.req.admin.DeleteCustomWatchlistReqCType;
import ttl.android.winvest.api.cms.model.resp.admin.DeleteCustomWatchlistRespCType;
import ttl.android.winvest.model.req.cms.community.WatchlistReq;
import ttl.android.winvest.model.ui.cms.community.DeleteCustomWatchlistResp;

public class DeleteCustomWatchlistTmoServlet
        extends
        CmsService<DeleteCustomWatchlistRespCType, DeleteCustomWatchlistReqCType> {
    private DeleteCustomWatchlistReqCType deleteCustomWatchlistReq = new DeleteCustomWatchlistReqCType();

    public DeleteCustomWatchlistTmoServlet(WatchlistReq req) {
        super(req);
        ReqMode = HttpReqMode.Delete;
        ContentType = HttpFormat.Default;
        mvCheckSession = true;
        mvAction = "deleteCustomWatchlist";

        deleteCustomWatchlistReq.setTemplate(req.getTemplate());

        // For a watchlist named "W1" the path becomes "tmo/watchlist/W1?" followed by the request
        // object's URL string. The name is inserted exactly as given.
        String strParam = "tmo/watchlist/" + req.getWatchlistName() + "?"
                + deleteCustomWatchlistReq.toUrlString();

        mvParameter = strParam;
    }

    @Override
    public void enqueueImpl(RequestCallback callback) {
        // The same request object that built the query is also passed to both send calls.
        doAsynSend(new DeleteCustomWatchlistRespCType(),
                deleteCustomWatchlistReq, callback);
    }

    @Override
    public DeleteCustomWatchlistResp executeImpl() {
        return (DeleteCustomWatchlistResp) doSynSend(
                new DeleteCustomWatchlistRespCType(), deleteCustomWatchlistReq);
    }

    @Override
    public UIModelBase extract(DeleteCustomWatchlistRespCType respCType) {
        return new DeleteCustomWatchlistResp();
    }
}
