/*
 * Downloads each market's acceptable order types and turns them into UI models. The request
 * carries only the channel ID and runs with the session check off. extract walks every market
 * entry and copies its ID. When the market has detailed order-type entries, it builds one model
 * per entry and rebuilds the comma-separated type string from them; otherwise it keeps the
 * server's own string.
 */
package ttl.android.winvest.api.wvs.admin;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.admin.DownloadMarketReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.AcceptableOrderTypeCType;
import ttl.android.winvest.api.wvs.model.resp.admin.DownloadMarketRespCType;
import ttl.android.winvest.api.wvs.model.resp.admin.MarketAcceptableOrderTypeCType;
import ttl.android.winvest.model.req.admin.DownloadMarketReq;
import ttl.android.winvest.model.ui.admin.AcceptableOrderType;
import ttl.android.winvest.model.ui.admin.DownloadMarketResp;
import ttl.android.winvest.model.ui.admin.MarketAcceptableOrderType;

public class DownloadMarketServlet extends WSService<DownloadMarketRespCType, DownloadMarketReqCType> {

	private DownloadMarketReqCType request;

	@Override
	public DownloadMarketResp executeImpl() {
		return (DownloadMarketResp) doSynSend(new DownloadMarketRespCType(), request);
	}

	@Override
	public UIModelBase extract(DownloadMarketRespCType resp) {
		DownloadMarketResp res = new DownloadMarketResp();
		// The list is created up front so the result always holds one, which stays empty when the
		// reply or its market list is null.
		List<MarketAcceptableOrderType> maotList = new ArrayList<MarketAcceptableOrderType>();

		if (resp != null) {
			List<MarketAcceptableOrderTypeCType> marketAcceptableOrderTypeCTypeList = resp
					.getMarketAcceptableOrderTypeCTypeList();
			if (marketAcceptableOrderTypeCTypeList != null) {
				for (MarketAcceptableOrderTypeCType marketAcceptableOrderTypeCType : marketAcceptableOrderTypeCTypeList) {
					// Null market entries are skipped rather than added as empty models.
					if (marketAcceptableOrderTypeCType != null) {
						MarketAcceptableOrderType maot = new MarketAcceptableOrderType();
						String orderTypesStr = null;

						String marketID = marketAcceptableOrderTypeCType.getMarketID();
						maot.setMarketID(marketID);
						// This is the default string used when the market has no detailed entries;
						// it is replaced below whenever the detailed list is non-empty.
						orderTypesStr = marketAcceptableOrderTypeCType.getAcceptableOrderTypes();

						List<AcceptableOrderType> aotList = new ArrayList<AcceptableOrderType>();
						List<AcceptableOrderTypeCType> acceptableOrderTypeList = marketAcceptableOrderTypeCType
								.getAcceptableOrderTypeList();
						// Only when detailed entries exist does each one become an
						// AcceptableOrderType carrying its order type, display name,
						// time-in-force, time-in-force display name and session.
						if (!Utils.isNullOrEmpty(acceptableOrderTypeList)) {
							// Rebuild the comma-separated order type list from the detailed entries
							StringBuffer sb = new StringBuffer();
							for (AcceptableOrderTypeCType acceptableOrderTypeCType : acceptableOrderTypeList) {
								if (acceptableOrderTypeCType != null) {
									AcceptableOrderType aot = new AcceptableOrderType();
									String orderType = acceptableOrderTypeCType.getOrderType();
									// Entries with a null or empty order type are dropped from
									// both the model list and the rebuilt string.
									if (!Utils.isNullOrEmpty(orderType)) {
										String tIF = acceptableOrderTypeCType.getTIF();
										String session = acceptableOrderTypeCType.getSession();
										aot.setOrderType(orderType);
										aot.setOrderTypeDisplayName(acceptableOrderTypeCType.getOrderTypeDisplayName());
										aot.setTimeInForceArr(tIF);
										aot.setTIFDisplayNameArr(acceptableOrderTypeCType.getTIFDisplayName());
										aot.setSession(session);
										aotList.add(aot);

										sb.append(orderType).append(",");
									}

								}

							}
							// This removes the trailing comma: entries "LO" and "MO" build
							// "LO,MO,", which becomes "LO,MO". If no entry is valid, the buffer
							// stays empty and the string becomes "", replacing the server's value.
							if (sb.length() > 1) {
								sb.deleteCharAt(sb.length() - 1);
							}
							orderTypesStr = sb.toString();

						}

						maot.setAcceptableOrderTypes(orderTypesStr);
						maot.setAcceptableOrderTypeList(aotList);

						// Each non-null market is added even when its detailed list produced no
						// order-type models.
						maotList.add(maot);
					}
				}
			}
		}
		res.setMarketAcceptableOrderTypeList(maotList);
		return res;
	}

	public DownloadMarketServlet(DownloadMarketReq req) {
		super(req);
		mvAction = "downloadMarket";
		mvParameter = "downloadMarket";
		mvCheckSession = false;
		mvRespHeader = "DownloadMarketReq_CType";
		request = new DownloadMarketReqCType();
		request.setChannelID(mvChannelID);
	}

	@Override
	public void enqueueImpl(RequestCallback callback) {
		doAsynSend(new DownloadMarketRespCType(), request, callback);
	}

}
