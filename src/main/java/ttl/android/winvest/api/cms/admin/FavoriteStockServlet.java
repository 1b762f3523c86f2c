/*
 * Reads the user's watchlists over GET and turns the reply into a WatchlistResp. The constructor
 * takes the action name from the request and uses it both as mvAction and as a path segment after
 * the CMS user ID from LoginManager. Category, template, consumer credentials, language and device
 * go into the query string. extract walks two levels: each returned watchlist becomes a
 * FavoristStockListInfo, and each of its flaggings becomes a WatchlistInfo with symbol, name,
 * type, market and an integer weight. Both send methods use the CType built in the constructor.
 */
package ttl.android.winvest.api.cms.admin;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.cms.CmsService;
import ttl.android.winvest.api.cms.model.req.admin.FavoriteStockReqCType;
import ttl.android.winvest.api.cms.model.resp.admin.FavoriteStockRespCType;
import ttl.android.winvest.api.cms.model.resp.admin.WatchlistFlaggingCType;
import ttl.android.winvest.api.cms.model.resp.admin.WatchlistInfoCType;
import ttl.android.winvest.model.req.cms.community.WatchlistReq;
import ttl.android.winvest.model.ui.cms.community.FavoristStockListInfo;
import ttl.android.winvest.model.ui.cms.community.WatchlistInfo;
import ttl.android.winvest.model.ui.cms.community.WatchlistResp;
import ttl.android.winvest.runtime.LoginManager;

/**
 * CMS Favorite stock servlet
 */
public class FavoriteStockServlet extends CmsService<FavoriteStockRespCType, FavoriteStockReqCType> {

    private FavoriteStockReqCType favoriteStockRequest = new FavoriteStockReqCType();

    @Override
    public WatchlistResp executeImpl() {
        return (WatchlistResp) doSynSend(new FavoriteStockRespCType(), favoriteStockRequest);
    }

    @Override
    public UIModelBase extract(FavoriteStockRespCType cType) {

        WatchlistResp watchlistResp = new WatchlistResp();
        // An exception anywhere in the mapping is printed, and the model is returned without its
        // stock list set, since setFavoristStocks runs only after the loop.
        try {

            List<FavoristStockListInfo> favoristStocks = new ArrayList<>();

            List<WatchlistInfoCType> watchlist = cType.getWatchlistItemList();
            // A null or empty watchlist still yields an empty list on the model.
            if (watchlist != null && watchlist.size() > 0) {

                for (WatchlistInfoCType watchlistInfoCtype : watchlist) {
                    FavoristStockListInfo favoristStockListInfo = new FavoristStockListInfo();
                    favoristStockListInfo.setFid(watchlistInfoCtype.getFid());
                    favoristStockListInfo.setName(watchlistInfoCtype.getName());
                    favoristStockListInfo.setCategory(watchlistInfoCtype.getCategory());
                    favoristStockListInfo.setIs_default(watchlistInfoCtype.getIs_default());
                    favoristStockListInfo.setDatetime(watchlistInfoCtype.getDatetime());
                    favoristStockListInfo.setTitle(watchlistInfoCtype.getTitle());
                    favoristStockListInfo.setEditable(watchlistInfoCtype.getIs_title_editable());
                    favoristStockListInfo.setDeletable(watchlistInfoCtype.getIs_deletable());

                    // Each watchlist gets its own list, which is empty when it has no flaggings.
                    List<WatchlistInfo> flaggings = new ArrayList<>();

                    List<WatchlistFlaggingCType> flagInfoCtypes = watchlistInfoCtype.getFlaggings();
                    if (flagInfoCtypes != null && flagInfoCtypes.size() > 0) {
                        for (WatchlistFlaggingCType itemInfoCtype : watchlistInfoCtype.getFlaggings()) {
                            WatchlistInfo watchlistInfo = new WatchlistInfo();
                            watchlistInfo.setSymbolCode(itemInfoCtype.getId());
                            watchlistInfo.setDesp(itemInfoCtype.getName());

                            watchlistInfo.setType(itemInfoCtype.getType());
                            watchlistInfo.setMarketCode(itemInfoCtype.getMarket());
                            // The weight arrives as text and is converted by Utils.parseInt.
                            watchlistInfo.setWeight(Utils.parseInt(itemInfoCtype.getWeight()));

                            flaggings.add(watchlistInfo);
                        }
                    }
                    favoristStockListInfo.setFlaggings(flaggings);
                    favoristStocks.add(favoristStockListInfo);
                }
            }
            watchlistResp.setFavoristStocks(favoristStocks);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return watchlistResp;
    }

    public FavoriteStockServlet(WatchlistReq req) {
        super(req);
        ReqMode = HttpReqMode.Get;
        mvCheckSession = false;
        String action = req.getAction();
        mvAction = action;

        favoriteStockRequest.setCategory(req.getCategory());
        favoriteStockRequest.setTemplate(req.getTemplate());
        favoriteStockRequest.setConsumerID(ConsumerID);
        // The language comes from the request's own language through getCmsLangValue, not from
        // mvLang as in the other servlets here.
        favoriteStockRequest.setLanguage(req.getLanguage().getCmsLangValue());
        favoriteStockRequest.setDeviceID(mvDevicesID);
        favoriteStockRequest.setConsumerSecret(ConsumerSecret);
        favoriteStockRequest.addRequestHeader("Services-Flag-Flaggings-Version", "1.1");
        favoriteStockRequest.addRequestHeader("Services-Flag-Update-Version", "1.3");

        // The user ID is read from the CMS LoginManager when this object is built, so a later
        // login change does not alter this path. A user "u1" with action "a" gives "v1/flag/u1/a?"
        // plus the query string.
        mvParameter = "v1/flag/" + LoginManager.Instance(ServerChannel.CMS).getUserID() + "/" + action + "?" + favoriteStockRequest.toUrlString();
    }

    @Override
    public void enqueueImpl(RequestCallback cb) {
        doAsynSend(new FavoriteStockRespCType(), favoriteStockRequest, cb);
    }
}
