/*
 * Fetches watchlists with a GET request and turns the reply into a WatchlistResp for the UI. The
 * constructor copies category and template from the WatchlistReq, adds the inherited consumer,
 * language and device values to one request object, and then builds the query path from that
 * object. executeImpl sends the request synchronously and enqueueImpl sends it through a callback.
 * extract maps each returned watchlist, and each instrument flagged in it, into
 * FavoristStockListInfo and WatchlistInfo lists.
 */
package ttl.android.winvest.api.cms.tmo.admin;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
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

@Deprecated
public class GetFavoriteStockTmoServlet extends CmsService<FavoriteStockTmoRespCType, FavoriteStockReqCType> {
    
    /**
     * Both send paths use this request, and only the constructor fills it.
     */
    private FavoriteStockReqCType favoriteStockReq = new FavoriteStockReqCType();

    @Override
    public WatchlistResp executeImpl()
    {
        // The cast targets WatchlistResp, which is the type extract builds from the parsed reply.
        return (WatchlistResp) doSynSend(new FavoriteStockTmoRespCType(), favoriteStockReq);
    }

    @Override
    public UIModelBase extract(FavoriteStockTmoRespCType resp)
    {
        // setFavoristStocks is the last step of the try, so if anything before it throws, the
        // exception is printed and the caller gets a WatchlistResp with no list set.
        WatchlistResp wlResp = new WatchlistResp();
        try {
            List<FavoristStockListInfo> favoristStocks = new ArrayList<FavoristStockListInfo>();

            List<WatchlistInfoTmoCType> watchlistItems = resp.getWatchlistItemList();
            // A null or empty watchlist list skips the loop, and an empty list is still set on the
            // response below.
            if (watchlistItems != null && watchlistItems.size() > 0) {
                FavoristStockListInfo favoristStockListInfo = null;
                for (WatchlistInfoTmoCType items : watchlistItems) {
                    // Each watchlist needs a new object; reusing one would make every list entry
                    // the same instance holding the last watchlist's values.
                    favoristStockListInfo = new FavoristStockListInfo();
                    favoristStockListInfo.setFid(items.getFid());
                    favoristStockListInfo.setName(items.getFid());
                    favoristStockListInfo.setCategory(items.getCategory());
                    favoristStockListInfo.setIs_default(items.getIs_default());
                    favoristStockListInfo.setDatetime(items.getCreated());
                    favoristStockListInfo.setTitle(items.getTitle());
                    favoristStockListInfo.setEditable(items.getIs_title_editable());
                    favoristStockListInfo.setDeletable(items.getIs_deletable());
                    favoristStockListInfo.setParentID(items.getParent());
                    favoristStockListInfo.setTradingMarket(items.getTradingMarket());
                    favoristStockListInfo.setReactToAdd(items.getReactToAdd());

                    // Each watchlist gets its own instrument list, which stays empty when the
                    // server sends no flaggings for it.
                    List<WatchlistInfo> favoristItems = new ArrayList<WatchlistInfo>();
                    WatchlistInfo instrumentCode = null;
                    List<WatchlistFlaggingTmoCType> itemList = items.getFlaggings();
                    if (itemList != null && itemList.size() > 0) {
                        for (WatchlistFlaggingTmoCType instrumentStocks : itemList) {
                            instrumentCode = new WatchlistInfo();

                            instrumentCode.setSymbolCode(instrumentStocks.getId());
                            instrumentCode.setDesp(instrumentStocks.getName());
                            instrumentCode.setType(instrumentStocks.getType());
                            instrumentCode.setMarketCode(instrumentStocks.getMarket());
                            // The weight arrives as text and is turned into an int with
                            // Utils.parseInt before it is stored.
                            instrumentCode.setWeight(Utils.parseInt(instrumentStocks.getWeight()));
                            favoristItems.add(instrumentCode);
                        }
                    }
                    // The flaggings list is attached even when it is empty, so every entry carries
                    // a list rather than null.
                    favoristStockListInfo.setFlaggings(favoristItems);
                    favoristStocks.add(favoristStockListInfo);
                }
            }
            wlResp.setFavoristStocks(favoristStocks);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return wlResp;
    }

    public GetFavoriteStockTmoServlet(WatchlistReq req) {
        super(req);

        // watchlist request
        ReqMode = HttpReqMode.Get;
        mvRespHeader = "FavoriteStockRespCType";
        mvAction = "watchlistEnquiry";
        mvCheckSession = false;

        favoriteStockReq.setCategory(req.getCategory());
        favoriteStockReq.setTemplate(req.getTemplate());

        // These are inherited consumer credentials, language and device ID, added next to the two
        // fields copied from the caller.
        favoriteStockReq.setConsumerID(ConsumerID);
        favoriteStockReq.setLanguage(mvLang);
        favoriteStockReq.setDeviceID(mvDevicesID);
        favoriteStockReq.setConsumerSecret(ConsumerSecret);

        // The path is built after all the setters so that the query string from toUrlString
        // includes every field set above.
        mvParameter = "tmo/watchlist?"
                + favoriteStockReq.toUrlString();
    }

    @Override
    public void enqueueImpl(RequestCallback cb) {
        // This uses the same request and response type as executeImpl, but the result goes to the
        // callback instead of being returned.
        doAsynSend(new FavoriteStockTmoRespCType(), favoriteStockReq, cb);
    }
}
