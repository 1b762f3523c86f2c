/*
 * Downloads the logged-in user's flagged watchlist from the CMS and maps each item into a
 * WatchlistInfo. The GET path embeds the CMS user ID and the language directly, so requestBody is
 * not filled here and is only passed along to the send methods.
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
import ttl.android.winvest.api.cms.model.req.admin.WatchlistReqCType;
import ttl.android.winvest.api.cms.model.resp.admin.WatchlistItemModel;
import ttl.android.winvest.api.cms.model.resp.admin.WatchlistRespCType;
import ttl.android.winvest.model.req.cms.community.WatchlistReq;
import ttl.android.winvest.model.ui.cms.community.WatchlistInfo;
import ttl.android.winvest.model.ui.cms.community.WatchlistResp;
import ttl.android.winvest.runtime.LoginManager;

public class WatchlistServlet extends
        CmsService<WatchlistRespCType, WatchlistReqCType> {

    private WatchlistReqCType requestBody = new WatchlistReqCType();

    public WatchlistServlet(WatchlistReq req) {
        super(req);

        ReqMode = HttpReqMode.Get;
        mvCheckSession = true;
        mvRespHeader = "WatchlistRespCType";
        mvAction = "watchlist";
        // The user ID is read from the CMS LoginManager when the object is built, so this instance
        // keeps that path even if the login changes afterwards.
        mvParameter = "v1/flag/"
                + LoginManager.Instance(ServerChannel.CMS).getUserID() + "/flaggings?language=" + mvLang;
    }

    @Override
    public void enqueueImpl(RequestCallback delegate) {
        doAsynSend(new WatchlistRespCType(), requestBody, delegate);
    }

    @Override
    public WatchlistResp executeImpl() {
        return (WatchlistResp) doSynSend(new WatchlistRespCType(),
                requestBody);
    }

    @Override
    public UIModelBase extract(WatchlistRespCType resultModel) {
        WatchlistResp resultUIModel = new WatchlistResp();
        // A null reply throws inside the try and is printed, and the response then comes back
        // without a list.
        try {
            List<WatchlistInfo> result = new ArrayList<WatchlistInfo>();
            if (resultModel.getWatchlistItemList() != null) {
                for (WatchlistItemModel item : resultModel.getWatchlistItemList()) {
                    // Items missing a market or an ID are dropped, and the rest keep the reply's
                    // order; the weight is converted with Utils.parseInt before it is stored.
                    if (!Utils.isNullOrEmpty(item.getMarket()) && !Utils.isNullOrEmpty(item.getId())) {
                        WatchlistInfo uiItem = new WatchlistInfo();
                        uiItem.setSymbolCode(item.getId());
                        uiItem.setMarketCode(item.getMarket());
                        uiItem.setDesp(item.getName());
                        uiItem.setType(item.getType());
                        uiItem.setWeight(Utils.parseInt(item.getWeight()));
                        result.add(uiItem);
                    }
                }
            }
            resultUIModel.setWatchlistInfos(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultUIModel;
    }

}
