/*
 * Fetches the watchlists and returns the stocks of a single one of them. The constructor fixes
 * category "C" and template "watchlist2" instead of reading them from the caller's request.
 * extract scans the reply for the first entry whose parent is "999", records its fid as the parent
 * FID and turns its flaggings into WatchlistInfo items. Every other entry in the reply is ignored.
 */
package ttl.android.winvest.api.cms.tmo.admin;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.cms.CmsService;
import ttl.android.winvest.api.cms.model.req.admin.FavoriteStockReqCType;
import ttl.android.winvest.api.cms.tmo.model.resp.admin.FavoriteStockTmoRespCType;
import ttl.android.winvest.api.cms.tmo.model.resp.admin.WatchlistFlaggingTmoCType;
import ttl.android.winvest.api.cms.tmo.model.resp.admin.WatchlistInfoTmoCType;
import ttl.android.winvest.model.req.cms.community.WatchlistReq;
import ttl.android.winvest.model.ui.cms.community.WatchlistInfo;
import ttl.android.winvest.model.ui.cms.community.WatchlistResp;

public class GetAllWatchlistTmoServlet extends
        CmsService<FavoriteStockTmoRespCType, FavoriteStockReqCType> {
    private FavoriteStockReqCType favoriteStockReq = new FavoriteStockReqCType();

    public GetAllWatchlistTmoServlet(WatchlistReq req) {
        super(req);
        ReqMode = HttpReqMode.Get;
        mvCheckSession = false;
        mvRespHeader = "FavoriteStockRespCType";
        mvAction = "watchlistEnquiry";
        favoriteStockReq.setCategory("C");
        favoriteStockReq.setTemplate("watchlist2");
        favoriteStockReq.setConsumerID(ConsumerID);
        favoriteStockReq.setLanguage(mvLang);
        favoriteStockReq.setDeviceID(mvDevicesID);
        favoriteStockReq.setConsumerSecret(ConsumerSecret);
        // The query is built after all the setters so that every field is included.
        mvParameter = "tmo/watchlist?" + favoriteStockReq.toUrlString();
    }

    @Override
    public void enqueueImpl(RequestCallback callback) {
        doAsynSend(new FavoriteStockTmoRespCType(), favoriteStockReq, callback);
    }

    @Override
    public WatchlistResp executeImpl() {
        return (WatchlistResp) doSynSend(new FavoriteStockTmoRespCType(),
                favoriteStockReq);
    }

    @Override
    public UIModelBase extract(FavoriteStockTmoRespCType respCType) {
        WatchlistResp resp = new WatchlistResp();

        // Construct Favorites WatchlistInfo length = 0
        List<WatchlistInfo> watchlistInfos = new ArrayList<WatchlistInfo>();
        // A null reply, an empty list, or no "999" entry each give an empty info list, with the
        // parent FID left unset.
        if (respCType != null) {
            List<WatchlistInfoTmoCType> watchInfos = respCType
                    .getWatchlistItemList();
            if (watchInfos != null && watchInfos.size() > 0) {
                for (Iterator<WatchlistInfoTmoCType> iterator = watchInfos
                        .iterator(); iterator.hasNext();) {
                    WatchlistInfoTmoCType watchlistInfoTmoCType = iterator
                            .next();
                    // Null entries are skipped so that they cannot stop the search.
                    if (watchlistInfoTmoCType == null)
                        continue;
                    // Only the first watchlist whose parent is "999" is used
                    if ("999".equals(watchlistInfoTmoCType.getParent())) {
                        // The parent FID is set even when the matching entry has no flaggings.
                        resp.setParentFID(watchlistInfoTmoCType.getFid());
                        List<WatchlistFlaggingTmoCType> flaggingTypes = watchlistInfoTmoCType
                                .getFlaggings();
                        if (flaggingTypes != null && flaggingTypes.size() > 0) {

                            for (Iterator<WatchlistFlaggingTmoCType> watchIterator = flaggingTypes
                                    .iterator(); watchIterator.hasNext();) {
                                WatchlistFlaggingTmoCType type = watchIterator
                                        .next();

                                WatchlistInfo info = new WatchlistInfo();
                                info.setSymbolCode(type.getId());
                                info.setMarketCode(type.getMarket());
                                info.setDesp(type.getName());
                                info.setType(type.getType());
                                // The weight is converted from the reply's form with
                                // Utils.parseInt.
                                info.setWeight(Utils.parseInt(type.getWeight()));
                                watchlistInfos.add(info);
                            }
                        }
                        // Ends the search at the first match: for parents "1", "999", "999", only
                        // the second entry is read.
                        break;
                    }
                }
            }
        }
        // Set on every path, so this method never returns a null info list.
        resp.setWatchlistInfos(watchlistInfos);
        return resp;
    }
}
