/*
 * Uploads a set of watchlists by a JSON PUT to "v1/flag/<template>" with a session check, and
 * returns an empty WatchlistUploadResp. The constructor turns each WatchlistReq inside the
 * ManageWatchlistReq into a FavoriteItemModelCType holding a name, a title and a comma-joined
 * instrument list. It stores that list as the request data, together with a return-codes flag and
 * the flag version headers. executeImpl and enqueueImpl then send that CType.
 */
package ttl.android.winvest.api.cms.admin;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.HttpFormat;
import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.cms.CmsService;
import ttl.android.winvest.api.cms.model.req.admin.FavoriteItemModelCType;
import ttl.android.winvest.api.cms.model.req.admin.FavoriteStockManageReqCType;
import ttl.android.winvest.api.cms.model.resp.admin.FavoriteStockManageRespCType;
import ttl.android.winvest.model.req.cms.community.ManageWatchlistReq;
import ttl.android.winvest.model.req.cms.community.WatchlistReq;
import ttl.android.winvest.model.ui.cms.community.WatchlistUploadResp;

/**
 * api/cms/admin/FavoriteStockManageServlet
 */
public class FavoriteStockManageServlet extends CmsService<FavoriteStockManageRespCType, FavoriteStockManageReqCType> {

    private FavoriteStockManageReqCType manageWatchlistRequest = new FavoriteStockManageReqCType();

    @Override
    public WatchlistUploadResp executeImpl() {
        return (WatchlistUploadResp) doSynSend(new FavoriteStockManageRespCType(), manageWatchlistRequest);
    }

    @Override
    public UIModelBase extract(FavoriteStockManageRespCType cType) {
        return new WatchlistUploadResp();
    }

    public FavoriteStockManageServlet(ManageWatchlistReq req) {
        super(req);
        ReqMode = HttpReqMode.Put;
        ContentType = HttpFormat.Json;
        mvCheckSession = true;
        mvAction = "managerWatchlist";

        // true becomes "Y" and false becomes "N".
        manageWatchlistRequest.setIsReturnCodes(req.isHasReturnCode() ? "Y" : "N");

        //data
        List<FavoriteItemModelCType> list = new ArrayList<FavoriteItemModelCType>();
        // A null watchlist collection sends an empty data list rather than none.
        if (req.getWatchLists() != null) {
            for (WatchlistReq watchlistReq : req.getWatchLists()) {
                FavoriteItemModelCType favItemModelCType = new FavoriteItemModelCType();
                favItemModelCType.setName(watchlistReq.getWatchlistName());
                favItemModelCType.setTitle(watchlistReq.getWatchlistTitle());
                List<String> ids = watchlistReq.getInstrumentIDs();
                StringBuilder sb = new StringBuilder();
                // Same join as the instrument lists elsewhere: ["A","B"] becomes "A,B," and then
                // "A,B". Null or empty IDs give "".
                if (ids != null) {
                    for (String s : ids) {
                        sb.append(s).append(",");
                    }
                    if (sb.length() > 1) {
                        sb.deleteCharAt(sb.length() - 1);
                    }
                }
                favItemModelCType.setItems(sb.toString());

                list.add(favItemModelCType);
            }
        }
        manageWatchlistRequest.setData(list);
        manageWatchlistRequest.addRequestHeader("Services-Flag-Flaggings-Version", "1.1");
        manageWatchlistRequest.addRequestHeader("Services-Flag-Update-Version", "1.3");

        // The template of the outer request, not that of each watchlist, selects the path.
        mvParameter = "v1/flag/" + req.getTemplate();
    }

    @Override
    public void enqueueImpl(RequestCallback cb) {
        doAsynSend(new FavoriteStockManageRespCType(), manageWatchlistRequest, cb);
    }
}
