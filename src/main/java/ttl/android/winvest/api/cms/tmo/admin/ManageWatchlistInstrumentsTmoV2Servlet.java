/*
 * Builds a session-checked JSON POST to the watchlist manipulate-instruments endpoint, carrying
 * several watchlists in one request. The constructor turns each WatchlistReq into one
 * FavoriteItemTmoCType, with the watchlist name as fid and the comma-joined instrument IDs as
 * items, and stores the list in requestBody. It also fixes the endpoint path. executeImpl and
 * enqueueImpl then send that same body, either synchronously or through a callback.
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

public class ManageWatchlistInstrumentsTmoV2Servlet extends CmsService<FavoriteStockManageRespCType, FavoriteStockManageTmoReqCType> {
	/**
	 * Filled once by the constructor and shared by both send paths, so every send from one
	 * instance posts the same payload.
	 */
	private  FavoriteStockManageTmoReqCType			requestBody						= new FavoriteStockManageTmoReqCType();

	@Override
	public WatchlistUploadResp executeImpl() {
		return (WatchlistUploadResp) doSynSend(new FavoriteStockManageRespCType(), requestBody);
	}

	@Override
	public UIModelBase extract(FavoriteStockManageRespCType respBody) {
		WatchlistUploadResp resp = new WatchlistUploadResp();

		return resp;
	}

	public ManageWatchlistInstrumentsTmoV2Servlet(ManageWatchlistReq req) {
		super(req);
		this.ReqMode = HttpReqMode.Post;
		this.ContentType = HttpFormat.Json;
		this.mvCheckSession = true;

		// Must be set before mvParameter is built at the end of the constructor, because the path
		// is formed from it.
		mvAction = "manipulate-instruments";

		List<FavoriteItemTmoCType> listRequest = new ArrayList<>();
		List<WatchlistReq> watchlistReqs = req.getWatchLists();

		// A null watchlist list still produces a request, with an empty data array.
		if(watchlistReqs != null) {
			FavoriteItemTmoCType favoriteItemInstance;
			for (WatchlistReq watchlistReq : watchlistReqs) {
				favoriteItemInstance = new FavoriteItemTmoCType();
				favoriteItemInstance.setFid(watchlistReq.getWatchlistName());
				List<String> instrumentNos = watchlistReq.getInstrumentIDs();
				StringBuilder items = new StringBuilder();
				if(instrumentNos != null) {
					// Appends a comma after every ID, then trims the last one: IDs ["A","B"] give
					// "A," then "A,B," and finally "A,B".
					for (String element : instrumentNos) {
						items.append(element);
						items.append(",");
					}
					if(items.length() > 1) {
						items.deleteCharAt(items.length()-1);
					}
				}
				// A watchlist with null or no IDs is still sent, with an empty items string.
				favoriteItemInstance.setItems(items.toString());
				listRequest.add(favoriteItemInstance);
			}
		}
		requestBody.setData(listRequest);

		mvParameter = "tmo/watchlist/" + this.mvAction;

	}

	@Override
	public void enqueueImpl(RequestCallback cb) {
		doAsynSend(new FavoriteStockManageRespCType(), requestBody, cb);
	}
}
