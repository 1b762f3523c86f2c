/*
 * Fetches the client application configuration with a GET request and reshapes the reply into
 * keyed maps for the UI layer. The constructor sets the inherited HTTP fields and the fixed path.
 * executeImpl and enqueueImpl send the same empty base request, one synchronously and one with a
 * callback. extract fills the result only when the reply status is Success; otherwise it returns a
 * ClientConfigResp with nothing set. From the data source list it builds two views: one flat map
 * of every item by item key, and one map of sources, each holding its own items.
 */
package ttl.android.winvest.api.cms.config;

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
import ttl.android.winvest.model.ui.cms.config.ConfigDataSourceData;
import ttl.android.winvest.model.ui.cms.config.DataSourceItemData;

public class ClientConfigServlet extends CmsService<ClientConfigRespCType, CmsBaseRequsetCType> {

    //--===========
    // request
    //--===========
    private CmsBaseRequsetCType configRequest = new CmsBaseRequsetCType();


    @Override
    public ClientConfigResp executeImpl() {
        return (ClientConfigResp) this.doSynSend(new ClientConfigRespCType(), configRequest);
    }

    @Override
    public UIModelBase extract(ClientConfigRespCType respType) {
        ClientConfigResp configResp = new ClientConfigResp();
        // On any non-Success status the returned model keeps its defaults, with no data, data
        // source or item maps assigned.
        if (respType.getResponseStatus() == ResponseStatus.Success) {
            Map<String, CenterData> centerDataMap = new HashMap<String, CenterData>();
            CenterData centerData;
            for (ClientConfigRespCType.CenterDataCType centerDataCType : respType.getData()) {
                centerData = new CenterData();
                if (centerDataCType != null) {
                    centerData.setKey(centerDataCType.getKey());

                    Map<String, CenterItemData> centerItemMap = new HashMap<String, CenterItemData>();
                    CenterItemData centerItemData;
                    for (ClientConfigRespCType.CenterItemDataCType centerItemCType : centerDataCType.getValue()) {
                        centerItemData = new CenterItemData();
                        centerItemData.setKey(centerItemCType.getKey());
                        centerItemData.setType(centerItemCType.getType());
                        centerItemData.setValue(centerItemCType.getValue());
                        centerItemData.setRemarks(centerItemCType.getRemarks());
                        centerItemMap.put(centerItemCType.getKey(), centerItemData);
                    }
                    centerData.setValue(centerItemMap);
                }
                // A null center entry still produces an empty CenterData, stored under a null key,
                // which HashMap permits. Entries that share a key, null included, overwrite each
                // other, and the last one wins.
                centerDataMap.put(centerDataCType != null ? centerDataCType.getKey() : null, centerData);
            }
            configResp.setData(centerDataMap);

            // Both data source maps are only set when the config and its data source list exist;
            // otherwise those fields are left unassigned.
            if (respType.getConfig() != null && respType.getConfig().getDataSource() != null) {
                Map<String, DataSourceItemData> dataSourceItemMap = new HashMap<String, DataSourceItemData>();
                DataSourceItemData dataSourceItemData;
                // This first pass flattens items from all sources into one map keyed by item key,
                // so equal keys in different sources collide. For example, sources A{x,y} and B{x}
                // give {x: B's x, y: A's y}. Null sources are skipped here.
                for (ClientConfigRespCType.DataSourceDataCType dataSourceDataCType : respType.getConfig().getDataSource()) {
                    if (dataSourceDataCType != null) {
                        for (ClientConfigRespCType.DataSourceItemDataCType dataSourceItemCType : dataSourceDataCType.getDataSourceItem()) {
                            dataSourceItemData = new DataSourceItemData();
                            dataSourceItemData.setKey(dataSourceItemCType.getKey());
                            dataSourceItemData.setType(dataSourceItemCType.getType());
                            dataSourceItemData.setValue(dataSourceItemCType.getValue());
                            dataSourceItemData.setStatus(dataSourceItemCType.getStatus());
                            dataSourceItemMap.put(dataSourceItemCType.getKey(), dataSourceItemData);
                        }
                    }
                }
                configResp.setConfigDataSourceItemMaps(dataSourceItemMap);

                Map<String, ConfigDataSourceData> configDataSourceMap = new HashMap<String, ConfigDataSourceData>();
                DataSourceItemData configDataSourceItemData;
                // This second pass keeps the grouping: the same example gives {A: {x, y}, B: {x}},
                // with each source's items in its own map.
                for (ClientConfigRespCType.DataSourceDataCType dataSourceItemCType : respType.getConfig().getDataSource()) {
                    ConfigDataSourceData configDataSourceData = new ConfigDataSourceData();
                    if (dataSourceItemCType != null) {
                        configDataSourceData.setKey(dataSourceItemCType.getKey());
                        Map<String, DataSourceItemData> dataSourceMap = new HashMap<String, DataSourceItemData>();
                        for (ClientConfigRespCType.DataSourceItemDataCType dataItemCType : dataSourceItemCType.getDataSourceItem()) {
                            configDataSourceItemData = new DataSourceItemData();
                            configDataSourceItemData.setKey(dataItemCType.getKey());
                            configDataSourceItemData.setType(dataItemCType.getType());
                            configDataSourceItemData.setValue(dataItemCType.getValue());
                            configDataSourceItemData.setStatus(dataItemCType.getStatus());
                            dataSourceMap.put(dataItemCType.getKey(), configDataSourceItemData);
                        }
                        configDataSourceData.setDataSources(dataSourceMap);
                    }
                    // Unlike the first pass, a null source is not skipped. It adds an empty
                    // ConfigDataSourceData under a null key.
                    configDataSourceMap.put(dataSourceItemCType != null ? dataSourceItemCType.getKey() : null, configDataSourceData);
                }
                configResp.setConfigDataSource(configDataSourceMap);
            }
        }
        return configResp;
    }

    public ClientConfigServlet(UIReqBaseModel request) {
        super(request);

        // No content type is assigned here, so the superclass setting applies. The path resolves
        // to "core/clientapplication/mtrade/config".
        ReqMode = HttpReqMode.Get;
        mvCheckSession = false;
        mvRespHeader = "ClientConfigRespTmoCType";
        mvAction = "config";
        String platform = "mtrade";
        mvParameter = "core/" + "clientapplication" + "/" + platform + "/" + mvAction;

    }

    @Override
    public void enqueueImpl(RequestCallback callback) {
        //参数应为空
        this.doAsynSend(new ClientConfigRespCType(), configRequest, callback);
    }
}
