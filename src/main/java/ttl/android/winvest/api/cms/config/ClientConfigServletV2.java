/*
 * Fetches the version-2 client configuration with a GET request. The path carries the company code
 * and a config version. The reply is reshaped into the same ClientConfigResp shape the first
 * version uses, plus rules and menu functions. dealRespData wraps the superclass parsing with a
 * fallback. A successful reply's raw JSON is saved in RuntimeData. A failed reply is replaced by
 * parsing that saved JSON, if there is any. extract builds a single global-config center entry,
 * data source maps and rules from pages, and a menu list. Each part is filled only when its
 * section of the reply is present.
 */
package ttl.android.winvest.api.cms.config;

import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.cms.CmsService;
import ttl.android.winvest.api.cms.model.CmsBaseRequsetCType;
import ttl.android.winvest.api.cms.model.resp.config.ClientConfigRespCTypeV2;
import ttl.android.winvest.api.cms.model.resp.config.v2.ConfigMenusItemCType;
import ttl.android.winvest.api.cms.model.resp.config.v2.ConfigPagesItemCType;
import ttl.android.winvest.api.cms.model.resp.config.v2.DatasourceDataItemCType;
import ttl.android.winvest.api.cms.model.resp.config.v2.RulesItemCType;
import ttl.android.winvest.api.cms.model.resp.config.v2.RulesItemSubConditions;
import ttl.android.winvest.model.req.UIReqBaseModel;
import ttl.android.winvest.model.ui.cms.config.CenterData;
import ttl.android.winvest.model.ui.cms.config.CenterItemData;
import ttl.android.winvest.model.ui.cms.config.ClientConfigResp;
import ttl.android.winvest.model.ui.cms.config.ConfigDataSourceData;
import ttl.android.winvest.model.ui.cms.config.DataSourceItemData;
import ttl.android.winvest.model.ui.cms.config.MenuFunctionsItem;
import ttl.android.winvest.model.ui.cms.config.RulesItemData;
import ttl.android.winvest.model.ui.cms.config.RulesSubItem;
import ttl.android.winvest.runtime.RuntimeData;

public class ClientConfigServletV2 extends CmsService<ClientConfigRespCTypeV2, CmsBaseRequsetCType> {

    //--===========
    // request
    //--===========
    private CmsBaseRequsetCType configRequest = new CmsBaseRequsetCType();


    @Override
    protected UIModelBase dealRespData(ClientConfigRespCTypeV2 respModel, String rawJson) {
        // Only a non-null Success result is cached. The cache stores the whole raw JSON, so the
        // next failed fetch can be rebuilt from it in full.
        UIModelBase strDataValue = super.dealRespData(respModel, rawJson);
        if ((strDataValue != null) && (strDataValue.getResponseStatus() == ResponseStatus.Success)) {
            RuntimeData.getInstance().setCMSCenterConfig(rawJson);
            Logr.i("############### use last cms center config #######################");
        } else {
            // The same respModel instance is reused to parse the cached JSON. If nothing is
            // cached, the failed or null result from the live reply is returned unchanged.
            String strLocalData = RuntimeData.getInstance().getCMSCenterConfig();
            if (!Utils.isNullOrEmpty(strLocalData)) {
                strDataValue = super.dealRespData(respModel, strLocalData);
                Logr.i("############### use pre last cms center config #######################");
            } else {
                Logr.i("############### use local config #######################");
            }
        }
        return strDataValue;
    }

    @Override
    public ClientConfigResp executeImpl() {
        return (ClientConfigResp) this.doSynSend(new ClientConfigRespCTypeV2(), configRequest);
    }

    @Override
    public UIModelBase extract(ClientConfigRespCTypeV2 respType) {
        ClientConfigResp configResp = new ClientConfigResp();
        // Also guards a null respType. On failure, or with no respType, an empty ClientConfigResp
        // is returned with no maps assigned.
        if (respType != null && respType.getResponseStatus() == ResponseStatus.Success) {
            Map<String, CenterData> centerDataMap = new HashMap<String, CenterData>();
            CenterData centerData;
            centerData = new CenterData();
            // All datasource items go under this one fixed key. It matches the center-data key
            // shape of the first version, where each center entry had its own key.
            centerData.setKey("mtrade#mtrade_global_config");

            //DataSource/globalconfig
            if (respType.getDatasource() != null) {
                if (respType.getDatasource().getDataItems() != null) {
                    List<DatasourceDataItemCType> datasourceDataItemCTypeList = respType.getDatasource().getDataItems();
                    Map<String, CenterItemData> centerItemMap = new HashMap<String, CenterItemData>();
                    CenterItemData centerItemData;
                    for (DatasourceDataItemCType centerItemCType : datasourceDataItemCTypeList) {
                        centerItemData = new CenterItemData();
                        centerItemData.setKey(centerItemCType.getKey());
                        centerItemData.setType(centerItemCType.getType());
                        centerItemData.setValue(centerItemCType.getValue());
                        centerItemData.setRemarks(centerItemCType.getRemarks());
                        centerItemMap.put(centerItemCType.getKey(), centerItemData);
                    }
                    centerData.setValue(centerItemMap);
                }
            }

            // This entry is stored on every Success, even when the datasource or its items are
            // missing; its value is then left unset.
            centerDataMap.put("mtrade#mtrade_global_config", centerData);
            configResp.setData(centerDataMap);

            //Config/Pages
            if (respType.getConfig() != null) {
                if (respType.getConfig().getPages() != null) {
                    Map<String, DataSourceItemData> dataSourceItemMap = new HashMap<String, DataSourceItemData>();
                    DataSourceItemData dataSourceItemData;
                    // 规则
                    Map<String, RulesItemData> stringRulesItemDataMap = new HashMap<String, RulesItemData>();
                    // As in the first version, items from all pages are flattened into one map by
                    // item key, and later pages overwrite earlier ones on equal keys. Null pages
                    // are skipped.
                    for (ConfigPagesItemCType configPagesItemCType : respType.getConfig().getPages()) {
                        if (configPagesItemCType != null) {
                            for (ConfigPagesItemCType.DataSourceItemCType dataSourceItemCType : configPagesItemCType.getDataSourceItem()) {
                                dataSourceItemData = new DataSourceItemData();
                                dataSourceItemData.setKey(dataSourceItemCType.getKey());
                                dataSourceItemData.setType(dataSourceItemCType.getType());
                                dataSourceItemData.setValue(dataSourceItemCType.getValue());
                                dataSourceItemData.setStatus(dataSourceItemCType.getStatus());
                                dataSourceItemMap.put(dataSourceItemCType.getKey(), dataSourceItemData);
                            }

                            //规则
                            for (RulesItemCType rulesItemCType : configPagesItemCType.getRulesItemItemList()) {
                                if (rulesItemCType != null) {
                                    String Key = rulesItemCType.getKey();
                                    String groupOperator = rulesItemCType.getGroupOperator();
                                    RulesItemData rulesItemData = new RulesItemData();
                                    rulesItemData.setKey(Key);
                                    rulesItemData.setGroupOperator(groupOperator);
                                    List<RulesItemSubConditions> rulesItemSubConditionsList = rulesItemCType.getRulesItemSubConditionsList();
                                    // A rule is kept only if its sub-condition list is non-null.
                                    // An empty list still keeps it with no sub-items. Null
                                    // sub-conditions are dropped, and rules sharing a key
                                    // overwrite each other.
                                    if (rulesItemSubConditionsList != null) {
                                        List<RulesSubItem> rulesSubItemList = new ArrayList<>();
                                        for (RulesItemSubConditions rulesItemSubConditions : rulesItemSubConditionsList) {
                                            if (rulesItemSubConditions != null) {
                                                RulesSubItem rulesSubItem = new RulesSubItem();
                                                rulesSubItem.setSubKey(rulesItemSubConditions.getKey());
                                                rulesSubItem.setOperator(rulesItemSubConditions.getOperator());
                                                rulesSubItem.setType(rulesItemSubConditions.getType());
                                                rulesSubItem.setValue(rulesItemSubConditions.getValue());
                                                rulesSubItem.setTemporality(rulesItemSubConditions.getTemporality());
                                                rulesSubItemList.add(rulesSubItem);
                                            }
                                        }
                                        rulesItemData.setRulesSubItemList(rulesSubItemList);
                                        stringRulesItemDataMap.put(Key, rulesItemData);
                                    }
                                }
                            }

                        }
                    }
                    // Both maps are set together, so when pages exist a rules map is present even
                    // if no page had rules.
                    configResp.setConfigDataSourceItemMaps(dataSourceItemMap);
                    configResp.setConfigRulesItemMaps(stringRulesItemDataMap);

                    Map<String, ConfigDataSourceData> configDataSourceMap = new HashMap<String, ConfigDataSourceData>();
                    DataSourceItemData configDataSourceItemData;
                    // This second pass groups items per page under the page key. Unlike the first
                    // version, a null page is skipped entirely instead of adding an entry under a
                    // null key.
                    for (ConfigPagesItemCType dataSourceItemCType : respType.getConfig().getPages()) {
                        ConfigDataSourceData configDataSourceData = new ConfigDataSourceData();
                        if (dataSourceItemCType != null) {
                            configDataSourceData.setKey(dataSourceItemCType.getKey());
                            Map<String, DataSourceItemData> dataSourceMap = new HashMap<String, DataSourceItemData>();
                            for (ConfigPagesItemCType.DataSourceItemCType dataItemCType : dataSourceItemCType.getDataSourceItem()) {
                                configDataSourceItemData = new DataSourceItemData();
                                configDataSourceItemData.setKey(dataItemCType.getKey());
                                configDataSourceItemData.setType(dataItemCType.getType());
                                configDataSourceItemData.setValue(dataItemCType.getValue());
                                configDataSourceItemData.setStatus(dataItemCType.getStatus());
                                dataSourceMap.put(dataItemCType.getKey(), configDataSourceItemData);
                            }
                            configDataSourceData.setDataSources(dataSourceMap);
                            configDataSourceMap.put(dataSourceItemCType.getKey(), configDataSourceData);
                        }
                    }
                    configResp.setConfigDataSource(configDataSourceMap);
                }
                //Config/menus 菜单选项
                if (respType.getConfig().getMenus() != null) {
                    List<MenuFunctionsItem> menuFunctionList = new ArrayList<MenuFunctionsItem>();
                    // Menu order follows the reply, null menus are dropped, and parent links are
                    // carried over only as IDs.
                    for (ConfigMenusItemCType configMenusItemCType : respType.getConfig().getMenus()) {
                        if (configMenusItemCType != null) {
                            MenuFunctionsItem menuFunctionsItem = new MenuFunctionsItem();
                            menuFunctionsItem.setId(configMenusItemCType.getId());
                            menuFunctionsItem.setParentId(configMenusItemCType.getParentId());
                            menuFunctionsItem.setKey(configMenusItemCType.getKey());
                            menuFunctionsItem.setType(configMenusItemCType.getType());
                            menuFunctionsItem.setPath(configMenusItemCType.getPath());
                            menuFunctionsItem.setVisible(configMenusItemCType.isVisible());

                            ConfigMenusItemCType.LanguageDataCType languageDataCType = configMenusItemCType.getLanguages();
                            // Without a languages object the three localized names stay at their
                            // defaults.
                            if (languageDataCType != null) {
                                menuFunctionsItem.setENName(languageDataCType.getEn());
                                menuFunctionsItem.setTCName(languageDataCType.getZhHant());
                                menuFunctionsItem.setSCName(languageDataCType.getZhHans());
                            }
                            menuFunctionList.add(menuFunctionsItem);
                        }
                    }
                    configResp.setConfigMenuFunctionList(menuFunctionList);
                }
            }

        }
        return configResp;
    }

    public ClientConfigServletV2(UIReqBaseModel request) {
        super(request);

        ReqMode = HttpReqMode.Get;
        mvCheckSession = false;
        mvRespHeader = "ClientConfigRespTmoCType";
        mvAction = "config";

        // The property is cast to String, so it must be a String or absent. A missing or empty
        // value makes the path use "1.1".
        String version = (String) WinvestConfig.getInstance().getCompanyProperty("CenterConsoleConfigEnable" + "Version");
        String company_Id = WinvestConfig.getInstance().getCompanyCode().toLowerCase();
        String platform = "mtrade";
        // The query values are concatenated without encoding. For company code "ABC" and no
        // version property, the path becomes
        // "core/clientapplication/mtrade/config?company_id=abc&Services-ClientApplication-Config-Version=1.1".
        mvParameter = "core/" + "clientapplication" + "/" + platform + "/" + mvAction + "?company_id=" + company_Id + "&Services-ClientApplication-Config-Version=" + (Utils.isNullOrEmpty(version) ? "1.1" : version);

    }

    @Override
    public void enqueueImpl(RequestCallback callback) {
        //参数应为空
        this.doAsynSend(new ClientConfigRespCTypeV2(), configRequest, callback);
    }
}
