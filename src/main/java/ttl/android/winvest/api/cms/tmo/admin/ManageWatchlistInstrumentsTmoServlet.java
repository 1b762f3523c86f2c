/*
 * Sends the instrument IDs of each watchlist as a JSON PATCH to
 * tmo/watchlist/manipulate-instruments, with session checking on. The constructor builds one item
 * per WatchlistReq, holding its name as fid and its instrument IDs joined into a single
 * comma-separated string. executeImpl sends that list synchronously and enqueueImpl sends it
 * through a callback. extract returns an empty WatchlistUploadResp without reading the reply.
 */
package ttl.android.winvest.api.cms.tmo.admin;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.HttpFormat;
import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.cms.CmsService;
import ttl.android.winvest.api.cms.model.resp.admin.FavoriteStockManageRespCType;
import ttl.android.winvest.api.cms.tmo.model.req.admin.FavoriteItemTmoCType;
import ttl.android.winvest.api.cms.tmo.model.req.admin.FavoriteStockManageTmoReqCType;
import ttl.android.winvest.model.req.cms.community.ManageWatchlistReq;
import ttl.android.winvest.model.req.cms.community.WatchlistReq;
import ttl.android.winvest.model.ui.cms.community.WatchlistUploadResp;

public class ManageWatchlistInstrumentsTmoServlet
        extends CmsService<FavoriteStockManageRespCType, FavoriteStockManageTmoReqCType> {

    /**
     * Both send paths use this request, and only the constructor fills it.
     */
    private FavoriteStockManageTmoReqCType favoriteStockManageReq = new FavoriteStockManageTmoReqCType();

    @Override
    public WatchlistUploadResp executeImpl() {
        WatchlistUploadResp response = (WatchlistUploadResp) doSynSend(
                new FavoriteStockManageRespCType(), favoriteStockManageReq);

        return response;
    }

    @Override
    public UIModelBase extract(FavoriteStockManageRespCType resp) {
        // The reply is ignored, so every reply that reaches extract yields an empty
        // WatchlistUploadResp.
        return new WatchlistUploadResp();
    }

    public ManageWatchlistInstrumentsTmoServlet(ManageWatchlistReq req) {
        super(req);

        ReqMode = HttpReqMode.Patch;
        ContentType = HttpFormat.Json;
        mvCheckSession = true;

        mvAction = "manipulate-instruments";

        List<FavoriteItemTmoCType> lstTitles = new ArrayList<FavoriteItemTmoCType>();
        FavoriteItemTmoCType favoriteItem = null;
        // When the request has no watchlists, this loop is skipped, but the data list, then empty,
        // and the path are still set below.
        if (req.getWatchLists() != null) {
            for (WatchlistReq item : req.getWatchLists()) {
                favoriteItem = new FavoriteItemTmoCType();

                favoriteItem.setFid(item.getWatchlistName());
                List<String> instrumentIDs = item.getInstrumentIDs();
                // comma-separated instrument ids without trailing comma
                StringBuilder instrumentString = new StringBuilder();
                // A null ID list leaves the string empty, so that watchlist is sent with an empty
                // items value.
                if (instrumentIDs != null) {
                    for (String instrumentId : instrumentIDs) {
                        instrumentString.append(instrumentId);
                        instrumentString.append(",");
                    }
                    // For the IDs 0005 and 0700, the loop builds "0005,0700," and this step
                    // removes the last comma to give "0005,0700".
                    if (instrumentString.length() > 1) {
                        instrumentString.deleteCharAt(instrumentString.length() - 1);
                    }
                }
                favoriteItem.setItems(instrumentString.toString());
                lstTitles.add(favoriteItem);
            }
        }
        // Items follow request order, one per watchlist.
        favoriteStockManageReq.setData(lstTitles);
        mvParameter = "tmo/watchlist/" + mvAction;
    }

    @Override
    public void enqueueImpl(RequestCallback cb) {
        // This sends the same request as executeImpl, with the result going to the callback.
        doAsynSend(new FavoriteStockManageRespCType(), favoriteStockManageReq, cb);
    }
}
