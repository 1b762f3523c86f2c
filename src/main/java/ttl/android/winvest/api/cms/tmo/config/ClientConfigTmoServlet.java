/*
 * Loads the client configuration for the fixed application segment mtrade with a GET request that
 * skips the session check, and regroups it as a two-level map. Each group key maps to a CenterData
 * whose value maps item keys to CenterItemData. The request carries no fields of its own, so
 * clientConfigReq is sent as constructed. executeImpl and enqueueImpl differ only in being
 * synchronous or callback based.
 */
package ttl.android.winvest.api.cms.tmo.config;

import java.util.HashMap;
import java.util.Map;

import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.cms.CmsService;
import ttl.android.winvest.api.cms.model.CmsBaseRequsetCType;
import ttl.android.winvest.api.cms.model.resp.config.ClientConfigRespCType;
import ttl.android.winvest.model.req.UIReqBaseModel;
import ttl.android.winvest.model.ui.cms.config.CenterData;
import ttl.android.winvest.model.ui.cms.config.CenterItemData;
import ttl.android.winvest.model.ui.cms.config.ClientConfigResp;

public class ClientConfigTmoServlet extends
		CmsService<ClientConfigRespCType, CmsBaseRequsetCType> {

	private CmsBaseRequsetCType clientConfigReq = new CmsBaseRequsetCType();

	@Override
	public ClientConfigResp executeImpl() {
		ClientConfigRespCType ctype = new ClientConfigRespCType();
		return (ClientConfigResp) doSynSend(ctype, clientConfigReq);
	}

	@Override
	public UIModelBase extract(ClientConfigRespCType ctype) {
		ClientConfigResp resp = new ClientConfigResp();

		// Created before the status check, so a failed response still gets an empty, non-null map.
		Map<String, CenterData> dataMap = new HashMap<String, CenterData>();
		if (ctype.getResponseStatus() == ResponseStatus.Success) {

			// Both loops skip null entries. They need getData() and each group's getValue() to
			// return non-null lists.
			for (ClientConfigRespCType.CenterDataCType dataCType : ctype.getData()) {
				if (dataCType == null) {
					continue;
				}
				CenterData data = new CenterData();
				String key = dataCType.getKey();
				Map<String, CenterItemData> itemDataMap = new HashMap<String, CenterItemData>();
				for (ClientConfigRespCType.CenterItemDataCType itemDataCType : dataCType.getValue()) {
					if (itemDataCType == null) {
						continue;
					}
					CenterItemData itemData = new CenterItemData();
					String col3 = itemDataCType.getKey();
					itemData.setKey(col3);
					itemData.setType(itemDataCType.getType());
					itemData.setValue(itemDataCType.getValue());
					itemData.setRemarks(itemDataCType.getRemarks());
					// Items are keyed by their own key, so a repeated key within one group
					// replaces the earlier item. Groups repeat the same way in dataMap, where the
					// last one wins.
					itemDataMap.put(col3, itemData);
				}
				data.setKey(key);
				data.setValue(itemDataMap);
				dataMap.put(key, data);
			}

		}
		resp.setData(dataMap);
		return resp;
	}

	public ClientConfigTmoServlet(UIReqBaseModel req) {
		super(req);
		ReqMode = HttpReqMode.Get;
		this.mvCheckSession = false;
		mvRespHeader = "ClientConfigRespTmoCType";
		mvAction = "config";

		StringBuilder builder = new StringBuilder();
		// The application segment is a fixed literal, so the URL is always
		// tmo/clientapplication/mtrade/config with no query string.
		builder.append("tmo/clientapplication/")
				.append("mtrade").append("/config");
		mvParameter = builder.toString();
	}

	@Override
	public void enqueueImpl(RequestCallback callback) {
		ClientConfigRespCType ctype = new ClientConfigRespCType();
		doAsynSend(ctype, clientConfigReq, callback);
	}
}
