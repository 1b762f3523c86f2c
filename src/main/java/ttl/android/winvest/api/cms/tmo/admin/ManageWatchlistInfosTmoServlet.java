/*
 * Sends watchlist titles as a JSON PATCH to tmo/watchlist/manipulate-info, with session checking
 * on. The constructor turns each WatchlistReq into one item that pairs the watchlist name, stored
 * as fid, with its title. executeImpl and enqueueImpl both send that same list, synchronously or
 * through a callback. extract does not read the reply and returns an empty WatchlistUploadResp.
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
import ttl.android.winvest.api.cms.tmo.model.req.admin.FavoriteInfosManageTmoReqCType;
import ttl.android.winvest.api.cms.tmo.model.req.admin.FavoriteTitleItemTmoCType;
import ttl.android.winvest.model.req.cms.community.ManageWatchlistReq;
import ttl.android.winvest.model.req.cms.community.WatchlistReq;
import ttl.android.winvest.model.ui.cms.community.WatchlistUploadResp;

public class ManageWatchlistInfosTmoServlet extends
        CmsService<FavoriteStockManageRespCType, FavoriteInfosManageTmoReqCType> {
    
    /**
     * Both send paths use this request; only the constructor fills its data.
     */
    private FavoriteInfosManageTmoReqCType favoriteInfosManageReq = new FavoriteInfosManageTmoReqCType();

    @Override
    public WatchlistUploadResp executeImpl() {
        WatchlistUploadResp response = (WatchlistUploadResp) doSynSend(
                new FavoriteStockManageRespCType(), favoriteInfosManageReq);

        return response;
    }

    @Override
    public UIModelBase extract(FavoriteStockManageRespCType resp) {
        // The reply is not inspected, so every reply that reaches extract produces an empty
        // WatchlistUploadResp.
        return new WatchlistUploadResp();
    }

    public ManageWatchlistInfosTmoServlet(ManageWatchlistReq req) {
        super(req);

        ReqMode = HttpReqMode.Patch;
        ContentType = HttpFormat.Json;
        mvCheckSession = true;

        mvAction = "manipulate-info";

        List<FavoriteTitleItemTmoCType> lstTitles = new ArrayList<FavoriteTitleItemTmoCType>();
        FavoriteTitleItemTmoCType titleItem = null;
        // The data list and the path are set only when the request carries watchlists; an empty
        // but non-null list still sets both, with no items.
        if (req.getWatchLists() != null) {
            for (WatchlistReq item : req.getWatchLists()) {
                titleItem = new FavoriteTitleItemTmoCType();

                // The watchlist name goes into fid and its title into title, one item per
                // watchlist in request order.
                titleItem.setFid(item.getWatchlistName());
                titleItem.setTitle(item.getWatchlistTitle());
                lstTitles.add(titleItem);
            }

            favoriteInfosManageReq.setData(lstTitles);
            // With the action above, this path becomes tmo/watchlist/manipulate-info.
            mvParameter = "tmo/watchlist/" + mvAction;
        }
    }

    @Override
    public void enqueueImpl(RequestCallback cb) {
        // This sends the same request as executeImpl but hands the result to the callback.
        doAsynSend(new FavoriteStockManageRespCType(), favoriteInfosManageReq, cb);
    }
}
