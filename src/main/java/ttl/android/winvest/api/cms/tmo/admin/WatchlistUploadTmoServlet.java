/*
 * Sends the instruments of one named watchlist in a session-checked JSON PATCH to
 * tmo/watchlist/manipulate-instruments. The constructor builds a single FavoriteItemTmoCType, with
 * the name as fid and the comma-joined IDs as items, and wraps it in a one-element list. Both send
 * methods post that body, and extract reads nothing from the reply.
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
import ttl.android.winvest.model.req.cms.community.WatchlistUploadReq;
import ttl.android.winvest.model.ui.cms.community.WatchlistUploadResp;

/**
 *  Service API manipulate instruments in watchlist
 */
public class WatchlistUploadTmoServlet extends CmsService<FavoriteStockManageRespCType, FavoriteStockManageTmoReqCType> {
	private FavoriteStockManageTmoReqCType		requestBody			= new  FavoriteStockManageTmoReqCType();

	@Override
	public WatchlistUploadResp executeImpl() {
		return (WatchlistUploadResp) doSynSend(new FavoriteStockManageRespCType(), requestBody);
	}

	@Override
	public UIModelBase extract(FavoriteStockManageRespCType respBody) {
		WatchlistUploadResp resp = new WatchlistUploadResp();

		return resp;
	}

	public WatchlistUploadTmoServlet(WatchlistUploadReq req) {
		super(req);
		// PATCH here, while the multi-watchlist servlet for the same path uses POST.
		this.ReqMode = HttpReqMode.Patch;
		this.ContentType = HttpFormat.Json;
		this.mvCheckSession = true;

		mvAction = "manipulate-instruments";

		List<FavoriteItemTmoCType> listRequest = new ArrayList<>();
		List<String> instrumentNos = req.getInstrumentIDs();
		StringBuilder items = new StringBuilder();
		if(instrumentNos != null) {
			for (String element : instrumentNos) {
				// Each ID gets a trailing comma and the last one is removed: ["700","5"] becomes
				// "700,5". Null or empty IDs leave items as "".
				items.append(element);
				items.append(",");
			}
			if(items.length() > 1) {
				items.deleteCharAt(items.length()-1);
			}
		}
		FavoriteItemTmoCType favoriteItemInstance = new FavoriteItemTmoCType();
		favoriteItemInstance.setFid(req.getName());
		favoriteItemInstance.setItems(items.toString());
		// The data list always has exactly one entry, even when items is empty.
		listRequest.add(favoriteItemInstance);
		requestBody.setData(listRequest);

		mvParameter = "tmo/watchlist/" + this.mvAction;

	}

	@Override
	public void enqueueImpl(RequestCallback cb) {
		doAsynSend(new FavoriteStockManageRespCType(), requestBody, cb);
	}
}
