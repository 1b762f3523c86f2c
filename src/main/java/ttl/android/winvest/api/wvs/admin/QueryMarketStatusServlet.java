/*
 * Queries the status of a market board and keeps only the board asked for. The constructor stores
 * the board ID and puts it, together with the market code, into one MarketStatusReqCType that both
 * send paths share. extract later filters the reply by that same stored board ID. When no entry
 * matches, it falls back to the first entry in the reply.
 */
package ttl.android.winvest.api.wvs.admin;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.admin.MarketStatusReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.MarketStatusCType;
import ttl.android.winvest.api.wvs.model.resp.admin.MarketStatusRespCType;
import ttl.android.winvest.model.enums.InternalMarketStatus;
import ttl.android.winvest.model.req.admin.MarketStatusReq;
import ttl.android.winvest.model.ui.admin.MarketStatusInfoResp;
import ttl.android.winvest.model.ui.admin.MarketStatusResp;

/**
 * Sends the queryMarketStatus request and maps the reply to a
 * MarketStatusResp object for the UI.
 */
public class QueryMarketStatusServlet extends
		WSService<MarketStatusRespCType, MarketStatusReqCType> {

	private MarketStatusReqCType marketStatusRequest = null;
	/**
	 * Holds req's board ID from construction so that extract can filter by it. The constructor
	 * always replaces the empty-string initial value.
	 */
	private String boardId = "";

	public QueryMarketStatusServlet(MarketStatusReq req) {
		super(req);
		this.mvCheckSession = false;
		mvAction = "queryMarketStatus";
		mvParameter = "queryMarketStatus";
		boardId = req.getBoardID();
		mvRespHeader = "QueryMarketStatusResp_CType";
		marketStatusRequest = new MarketStatusReqCType();
		marketStatusRequest.setBoardID(boardId);
		marketStatusRequest.setMarketID(req.getMarketCode());
	}

	@Override
	public void enqueueImpl(RequestCallback cb) {
		doAsynSend(new MarketStatusRespCType(), marketStatusRequest, cb);
	}

	@Override
	public MarketStatusResp executeImpl() {
		return (MarketStatusResp) doSynSend(new MarketStatusRespCType(),
				marketStatusRequest);
	}

	@Override
	public UIModelBase extract(MarketStatusRespCType resp) {
		MarketStatusResp ubResp = new MarketStatusResp();

		// A null reply list leaves the market status list on ubResp unset; an empty reply list
		// yields an empty list.
		if (resp.getMarketStatusList() != null) {
			List<MarketStatusInfoResp> info = new ArrayList<MarketStatusInfoResp>();
			// Matching uses String.equals, so it is exact and case-sensitive, and every matching
			// entry is kept; duplicate entries for the board therefore give several items. Each
			// wire status is mapped through InternalMarketStatus.getInternalStatusBy. For board B2
			// and a reply listing B1 then B2, only B2 is kept.
			for (MarketStatusCType status : resp.getMarketStatusList()) {
				if (boardId.equals(status.getBoardID())) {
					MarketStatusInfoResp statusInfo = new MarketStatusInfoResp();
					statusInfo.setBoardID(status.getBoardID());
					statusInfo.setStatus(InternalMarketStatus.getInternalStatusBy(status
							.getStatus()));
					info.add(statusInfo);
				}
			}

			// No entry for the requested board: fall back to the first one
			if (info.isEmpty() && !resp.getMarketStatusList().isEmpty()) {
				MarketStatusCType status = resp.getMarketStatusList().get(0);
				MarketStatusInfoResp statusInfo = new MarketStatusInfoResp();
				statusInfo.setBoardID(status.getBoardID());
				statusInfo.setStatus(InternalMarketStatus.getInternalStatusBy(status
						.getStatus()));
				info.add(statusInfo);
			}

			ubResp.setMarketStatusList(info);
		}
		return ubResp;
	}
}
