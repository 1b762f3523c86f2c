/*
 * Fetches every watchlist for a category and template chosen by the caller. Each one is mapped
 * into a FavoristStockListInfo that carries its metadata and its stocks. No parent filter is
 * applied: every entry in the reply becomes one item, in reply order, and each item owns a fresh
 * list of WatchlistInfo built from its flaggings. The constructor bakes category, template,
 * identity and a "mobile" channel into the query string. extract wraps the whole mapping in one
 * try block.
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
import ttl.android.winvest.model.ui.cms.community.FavoristStockListInfo;
import ttl.android.winvest.model.ui.cms.community.WatchlistInfo;
import ttl.android.winvest.model.ui.cms.community.WatchlistResp;

public class GetFavoriteStockTmoAllListServlet extends
        CmsService<FavoriteStockTmoRespCType, FavoriteStockReqCType> {
    private FavoriteStockReqCType favoriteStockReq = new FavoriteStockReqCType();

    public GetFavoriteStockTmoAllListServlet(WatchlistReq req) {
        super(req);
        ReqMode = HttpReqMode.Get;
        mvCheckSession = false;
        mvRespHeader = "FavoriteStockRespCType";
        mvAction = "watchlistEnquiry";
        // Category and template come from the caller here, so the caller decides which watchlists
        // are listed.
        favoriteStockReq.setCategory(req.getCategory());
        favoriteStockReq.setTemplate(req.getTemplate());
        favoriteStockReq.setConsumerID(ConsumerID);
        favoriteStockReq.setLanguage(mvLang);
        favoriteStockReq.setDeviceID(mvDevicesID);
        favoriteStockReq.setConsumerSecret(ConsumerSecret);
        favoriteStockReq.setChannelID("mobile");

        // The query is built last so that it includes every field set above.
        mvParameter = "tmo/watchlist/all/list?" + favoriteStockReq.toUrlString();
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
        // Any exception, including one from a null respCType or a null entry, skips
        // setFavoristStocks. The caller then gets a WatchlistResp with no favourite list at all
        // rather than a partial one.
        try {
            List<FavoristStockListInfo> favoristStocks = new ArrayList<FavoristStockListInfo>();
            List<WatchlistInfoTmoCType> stockList = respCType
                    .getWatchlistItemList();
            // A missing or empty reply list still sets an empty favourite list below.
            if (stockList != null && stockList.size() > 0) {
                for (Iterator<WatchlistInfoTmoCType> iterator = stockList
                        .iterator(); iterator.hasNext();) {
                    WatchlistInfoTmoCType type = iterator
                            .next();
                    FavoristStockListInfo info = new FavoristStockListInfo();
                    // The metadata fields are passed through as they arrive. Only the flagging
                    // weights below are converted.
                    info.setFid(type.getFid());
                    info.setName(type.getFid());
                    info.setCategory(type.getCategory());
                    info.setIs_default(type.getIs_default());
                    info.setDatetime(type.getCreated());
                    info.setTitle(type.getTitle());
                    info.setEditable(type.getIs_title_editable());
                    info.setDeletable(type.getIs_deletable());
                    info.setParentID(type.getParent());

                    info.setTradingMarket(type.getTradingMarket());
                    info.setReactToAdd(type.getReactToAdd());

                    // A new list is made for each watchlist, so items never share stock entries.
                    List<WatchlistInfo> watchlistInfos = new ArrayList<WatchlistInfo>();

                    List<WatchlistFlaggingTmoCType> tempList = type
                            .getFlaggings();
                    // A watchlist with no flaggings still gets an empty list set, not null.
                    if (tempList != null && tempList.size() > 0) {
                        for (Iterator<WatchlistFlaggingTmoCType> iter = tempList
                                .iterator(); iter.hasNext();) {
                            WatchlistFlaggingTmoCType watchlistFlaggingTmoCType = iter
                                    .next();

                            WatchlistInfo watchlistInfo = new WatchlistInfo();
                            watchlistInfo
                                    .setSymbolCode(watchlistFlaggingTmoCType
                                            .getId());
                            watchlistInfo
                                    .setDesp(watchlistFlaggingTmoCType.getName());
                            watchlistInfo
                                    .setType(watchlistFlaggingTmoCType.getType());
                            watchlistInfo
                                    .setMarketCode(watchlistFlaggingTmoCType
                                            .getMarket());
                            // The weight is converted with Utils.parseInt, and the other flagging
                            // fields are passed through unchanged.
                            watchlistInfo.setWeight(Utils
                                    .parseInt(watchlistFlaggingTmoCType
                                            .getWeight()));
                            watchlistInfos.add(watchlistInfo);
                        }
                    }
                    // Example: two watchlists with 3 and 0 flaggings give two items whose flagging
                    // lists hold 3 and 0 entries.
                    info.setFlaggings(watchlistInfos);

                    favoristStocks.add(info);
                }
            }
            resp.setFavoristStocks(favoristStocks);
        } catch (Exception e) {
            // Printed, not rethrown, so the response is still returned without its favourite list.
            e.printStackTrace();
        }
        return resp;
    }

}
