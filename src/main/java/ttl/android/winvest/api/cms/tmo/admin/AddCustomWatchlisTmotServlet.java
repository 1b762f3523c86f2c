/*
 * Builds an authenticated POST that creates a custom watchlist from a WatchlistReq. The
 * constructor fills the request object once with the title, the template and the joined stock
 * codes. Both send methods reuse that same object, so it must be complete before either of them is
 * called. Nothing in the server reply is mapped: extract returns a fresh, empty response model
 * every time.
 */
package ttl.android.winvest.api.cms.tmo.admin;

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

public class AddCustomWatchlisTmotServlet extends
        CmsService<AddCustomWatchlistRespCType, AddCustomWatchlistReqCType> {
    private AddCustomWatchlistReqCType addCustomWatchlistReq = new AddCustomWatchlistReqCType();

    public AddCustomWatchlisTmotServlet(WatchlistReq req) {
        super(req);
        ReqMode = HttpReqMode.Post;
        ContentType = HttpFormat.Json;
        mvCheckSession = true;
        mvAction = "addCustomWatchlist";
        addCustomWatchlistReq.setTitle(req.getWatchlistTitle());
        addCustomWatchlistReq.setTemplate(req.getTemplate());

        // The path carries no query string, unlike the GET servlets here, so the title, template
        // and codes exist only in the request object that is handed to the send calls.
        String strParam = "tmo/watchlist";

        // Stock codes are sent as a comma-separated list
        List<String> list = req.getInstrumentIDs();
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (String s : list) {
                sb.append(s);
                sb.append(",");
            }
            // Drops the trailing comma left by the loop, so ["0005","0700"] becomes "0005,0700,"
            // and then "0005,0700". A null or empty list leaves the builder empty, so the stock
            // codes are set to "".
            if (sb.length() > 1) {
                sb.deleteCharAt(sb.length() - 1);
            }
        }
        addCustomWatchlistReq.setStockCodes(sb.toString());
        mvParameter = strParam;
    }

    @Override
    public void enqueueImpl(RequestCallback callback) {
        doAsynSend(new AddCustomWatchlistRespCType(), addCustomWatchlistReq,
                callback);
    }

    @Override
    public AddCustomWatchlistResp executeImpl() {
        return (AddCustomWatchlistResp) doSynSend(
                new AddCustomWatchlistRespCType(), addCustomWatchlistReq);
    }

    @Override
    public UIModelBase extract(AddCustomWatchlistRespCType respCType) {
        // respCType is never read, so no field of the server reply reaches the returned model.
        return new AddCustomWatchlistResp();
    }
}
