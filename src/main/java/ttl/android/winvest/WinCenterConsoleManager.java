/*
 * Fetches a client configuration from the CMS server channel and writes its pieces into the shared
 * WinvestConfig store as company properties, client config nodes, menu functions and option lists.
 * `init` enqueues the request, and a successful response goes to `applyConfig`. `applyConfig`
 * stores it in `clientConfig` and runs five parsers in a fixed order. Most parsers walk the
 * node-type mapping taken from WinvestConfig. They either store plain text values or parse JSON
 * strings with Gson into value models and convert those into disclaimer, option, rule and
 * offline-package beans. Separately, `getLabelString` resolves display labels from server-supplied
 * text before falling back to local language resources.
 */
package ttl.android.winvest;

import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.log.Logr;
import com.welnerix.utility.AppContext;
import com.welnerix.utility.Utils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import ttl.android.utility.JsonManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.cms.model.resp.config.v2.valueparse.ChildrenItemBean;
import ttl.android.winvest.api.cms.model.resp.config.v2.valueparse.ChildrenOptionsItemBean;
import ttl.android.winvest.api.cms.model.resp.config.v2.valueparse.MarketDataServicesModelValue;
import ttl.android.winvest.api.cms.model.resp.config.v2.valueparse.NodeChangePasswordModeValue;
import ttl.android.winvest.api.cms.model.resp.config.v2.valueparse.NodeDatasourceArrValue;
import ttl.android.winvest.api.cms.model.resp.config.v2.valueparse.NodeDatasourceValue;
import ttl.android.winvest.api.cms.model.resp.config.v2.valueparse.NodeEStatementServiceNoticeModeValue;
import ttl.android.winvest.api.cms.model.resp.config.v2.valueparse.NodeFunctionListsValue;
import ttl.android.winvest.api.cms.model.resp.config.v2.valueparse.NodeModeValue;
import ttl.android.winvest.api.cms.model.resp.config.v2.valueparse.NodeOptionsDatasourceModel;
import ttl.android.winvest.api.cms.model.resp.config.v2.valueparse.OfflineWebAppModelValue;
import ttl.android.winvest.model.enums.Language;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.TmoNodeType;
import ttl.android.winvest.model.req.UIReqBaseModel;
import ttl.android.winvest.model.req.admin.ClientCheckVersionReq;
import ttl.android.winvest.model.ui.cms.admin.ClientCheckVersionResp;
import ttl.android.winvest.model.ui.cms.config.CenterData;
import ttl.android.winvest.model.ui.cms.config.CenterItemData;
import ttl.android.winvest.model.ui.cms.config.ClientConfigResp;
import ttl.android.winvest.model.ui.cms.config.DataSourceItemData;
import ttl.android.winvest.model.ui.cms.config.EStmApplyDisclaimerInfo;
import ttl.android.winvest.model.ui.cms.config.MarketDataServiceInfo;
import ttl.android.winvest.model.ui.cms.config.MenuFunctionsItem;
import ttl.android.winvest.model.ui.cms.config.OfflineWebAppData;
import ttl.android.winvest.model.ui.cms.config.RulesItemData;
import ttl.android.winvest.model.ui.cms.config.RulesSubItem;
import ttl.android.winvest.model.ui.cms.config.TmoCenterConsoleConfigNodeBean;
import ttl.android.winvest.model.ui.config.CheckOptionInfo;
import ttl.android.winvest.model.ui.config.DisclaimerInfo;
import ttl.android.winvest.model.ui.config.InputOrderOptionInfo;
import ttl.android.winvest.model.ui.config.InputOrderSubOption;
import ttl.android.winvest.model.ui.config.PasswordRuleInfo;
import ttl.android.winvest.model.ui.config.PrivacyDisclaimerInfo;
import ttl.android.winvest.model.ui.config.UrlInfo;
import ttl.android.winvest.offlineWebViewIntercept.OfflinePackageManager;
import ttl.android.winvest.offlineWebViewIntercept.WebViewPreCache;

/**
 * 照Webapp 動態CMS 資料來回寫入本地設定管理
 */
public class WinCenterConsoleManager {

    /**
     * Key of the global config entry inside the response's data map. `parseCenterDisclaimers`,
     * `parseConfigDataSources` and `getStockChartType` all read their nodes from the entry under
     * this key.
     */
    public static final String TAG_MTRADE_GLOBAL_CONFIG = "mtrade#mtrade_global_config";
    /**
     * Single shared instance, created on first `getInstance` call under a lock; volatile so other
     * threads see the fully built object.
     */
    private static volatile WinCenterConsoleManager instance;

    /**
     * Raw map from WinvestConfig, iterated as entries of company-property key to CMS node type
     * code; an empty key makes the parsers use the node type code itself as the property key.
     */
    private HashMap centerConsoleNodes;
    /**
     * Maps the last underscore-separated segment of a CMS menu item id to a local function code;
     * `parseMenuFunctions` drops items with no mapping.
     */
    private HashMap menuFunctionCodes;
    /**
     * Last response passed to `applyConfig`; null until the first successful fetch, during which
     * `getStockChartType` returns an empty string.
     */
    private ClientConfigResp clientConfig;
    /**
     * True from the moment a fetch is enqueued; reset to false only on a non-success status or by
     * `downloadCenterConsoleConfig`, and while true `init` returns without sending a request.
     */
    private AtomicBoolean configLoading = new AtomicBoolean(false);

    /**
     * labelKeyMap holds local label key to server label key and is fixed in the constructor;
     * serverLanguages holds server label key to text, is filled by `updateServerLanguage`, and
     * stays null until its first call.
     */
    private HashMap<String, String> labelKeyMap, serverLanguages;

    /**
     * Resolves without a market, so only the plain server key and the local fallback are tried.
     */
    public String getLabelString(String labelKey) {
        return getLabelString(labelKey, null);
    }

    /**
     * Lookup order: trim the key, translate it through labelKeyMap, take the plain server key if
     * present, otherwise try "<serverKey>_<marketCode>". For example, "label_order_type_limit"
     * with a market becomes "label_order_type_L", then "label_order_type_L_<code>". Any non-null
     * server value wins, even an empty one.
     */
    public String getLabelString(String labelKey, MarketID marketID) {
        String trimmedKey = Utils.trim(labelKey);
        String labelValue = null;

        // Keys absent from labelKeyMap never consult server text and go straight to local
        // resources.
        if (labelKeyMap != null && labelKeyMap.containsKey(trimmedKey)) {
            String serverKey = labelKeyMap.get(trimmedKey);

            if (serverLanguages != null) {
                if (serverLanguages.containsKey(serverKey)) {
                    // try to get from server label first
                    labelValue = serverLanguages.get(serverKey);
                } else if (marketID != null) {
                    // The market-specific key is tried only when the plain server key is missing,
                    // so a plain server entry always takes precedence over a per-market one.
                    String compoundServerKey = String.format("%s_%s", serverKey, marketID.getCode());
                    if (serverLanguages.containsKey(compoundServerKey)) {
                        labelValue = serverLanguages.get(compoundServerKey);
                    }
                }
            }
        }

        // fall back to getting label from local language resources
        if (labelValue == null) {
            // Reached when no server text was found; the local lookup receives the key as passed
            // in, before trimming.
            LanguageManager languageManager = LanguageManager.getInstance();
            labelValue = languageManager.getLabel(labelKey);
        }

        return labelValue;
    }

    /**
     * Both node maps are read from WinvestConfig once, here; the parsers call entrySet and get on
     * them without null checks, so they must be non-null.
     */
    private WinCenterConsoleManager() {
        centerConsoleNodes = WinvestConfig.getInstance().getTmoCenterConsoleConfigNodes();
        menuFunctionCodes = WinvestConfig.getInstance().getTmoControlMenuFunctionsConfigNodes();

        // Order-type labels map to "label_order_type_<code>" server keys; only keys listed here
        // can be overridden by server text in `getLabelString`.
        labelKeyMap = new HashMap<>();
        labelKeyMap.put("label_order_type_limit", "label_order_type_L");
        labelKeyMap.put("label_order_type_auction", "label_order_type_A");
        labelKeyMap.put("label_order_type_enhanced_limit", "label_order_type_E");
        labelKeyMap.put("label_order_type_at_auction_limit", "label_order_type_I");
        labelKeyMap.put("label_order_type_market", "label_order_type_M");
        labelKeyMap.put("label_order_type_special_limit", "label_order_type_S");
        labelKeyMap.put("label_order_type_super_special_limit", "label_order_type_Y");
        labelKeyMap.put("label_order_type_super_enhanced_limit", "label_order_type_X");
        labelKeyMap.put("label_order_type_oco", "label_order_type_N");
        labelKeyMap.put("label_order_type_Session", "label_order_type_U");
        labelKeyMap.put("label_order_type_odd_lot", "label_order_type_F");
        labelKeyMap.put("label_order_type_trigger", "label_order_type_P");
        labelKeyMap.put("label_stop_tigger_order", "label_order_type_T");
        labelKeyMap.put("label_order_type_average_price", "label_order_type_V");
        labelKeyMap.put("label_order_type_cd", "label_order_type_D");
        labelKeyMap.put("label_order_type_limit_on_close", "label_order_type_B");
        labelKeyMap.put("label_order_type_session_market", "label_order_type_1");
        labelKeyMap.put("label_order_type_pre_limit", "label_order_type_2");
        labelKeyMap.put("label_order_type_post_limit", "label_order_type_3");
        labelKeyMap.put("label_order_type_limit_session", "label_order_type_4");
        labelKeyMap.put("label_order_type_market_on_close", "label_order_type_5");
        labelKeyMap.put("label_order_type_pre_core_limit", "label_order_type_6");
        labelKeyMap.put("label_order_type_night_core_limit", "label_order_type_7");

        // Time-in-force group: the "timeinforce" and "validity" prefixed local keys all translate
        // into the "label_TIF_" server family.
        labelKeyMap.put("label_timeinforce_type_Day", "label_TIF_DAY");
        labelKeyMap.put("label_timeinforce_type_GTC", "label_TIF_GTC");
        labelKeyMap.put("label_timeinforce_type_FOK", "label_TIF_FOK");
        labelKeyMap.put("label_validity_type_Fak", "label_TIF_IOC");
        labelKeyMap.put("label_validity_type_Date", "label_TIF_GTD");
        labelKeyMap.put("label_validity_type_ATO", "label_TIF_ATO");
        labelKeyMap.put("label_validity_type_ATC", "label_TIF_ATC");
        labelKeyMap.put("label_validity_type_GTX", "label_TIF_GTX");
        labelKeyMap.put("label_validity_type_ATX", "label_TIF_ATX");
        labelKeyMap.put("label_validity_type_GTDCF", "label_TIF_GTDCF");
    }


    /**
     * Walks each mapped node type in the global config entry. Text nodes go to `setTextNode`, and
     * JSON object nodes become per-language DisclaimerInfo entries inside a company-property map.
     * Entries that already exist for a run code are updated in place, so a later pass overwrites
     * their title and file name rather than adding new ones.
     */
    private void parseCenterDisclaimers() {
        // Requires clientConfig and its data map to be non-null; `applyConfig` assigns the field
        // just before calling this.
        CenterData centerData = clientConfig.getData().get(TAG_MTRADE_GLOBAL_CONFIG);
        if (null == centerData) return;

        Map<String, CenterItemData> map = centerData.getValue();
        if (null == map) return;

        // The raw map's entries are treated as String to String, so keys and values must be
        // strings for the loop to work.
        Set<Map.Entry<String, String>> keys = centerConsoleNodes.entrySet();
        for (Map.Entry<String, String> key : keys) {
            String tmoNodeType = key.getValue();
            CenterItemData centerItemData = map.get(tmoNodeType);

            if (null == centerItemData) continue;

            String tmoConfigNodeType = centerItemData.getType();

            //handle only text type
            if ("text".equalsIgnoreCase(tmoConfigNodeType)) {
                // `parseConfigDataSources` later walks the same node entries of the same map and
                // passes these text nodes to `setTextNode` again.
                setTextNode(centerItemData.getKey(), centerItemData.getValue());
                continue;
            }

            //handle data source, json string
            NodeDatasourceValue nodeDatasourceValue = parseDatasourceValue(tmoNodeType, tmoConfigNodeType, centerItemData.getValue());
            if (null == nodeDatasourceValue) {
                continue;
            }

            // Property key is the mapping entry's key, or the node type code when that key is
            // empty.
            String companyPropKey = key.getKey();

            if (Utils.isNullOrEmpty(companyPropKey)) {
                companyPropKey = tmoNodeType;
            }

            // An existing property map is reused, so entries written by earlier loads or by
            // `parseDataSources` share this same map.
            HashMap<String, UrlInfo> disclaimerInfoMap = (HashMap<String, UrlInfo>) WinvestConfig.getInstance().getCompanyProperty(companyPropKey);

            if (null == disclaimerInfoMap) {
                //init normal structure of disclaimer/privacy
                disclaimerInfoMap = new HashMap<String, UrlInfo>();

                // The new map is stored as the property first and filled afterwards through the
                // local reference.
                WinvestConfig.getInstance().putCompanyProperty(companyPropKey, disclaimerInfoMap);
            }

            //handle only json format - type(line/choice) -> parse ChildrenItemBean object structure
            Map<String, ChildrenItemBean> dataItems = nodeDatasourceValue.getItems();


            Logr.d(String.format("datasource.data_items -> Discaimer: %s <-> %s: ", companyPropKey, tmoNodeType));
            for (Map.Entry<String, ChildrenItemBean> childrenItemBeanEntry : dataItems.entrySet()) {

                if (childrenItemBeanEntry == null || childrenItemBeanEntry.getValue() == null) continue;

                //parse language to local run code list
                Language language = Language.getLanguageByCode(childrenItemBeanEntry.getKey());
                String runCode = language.getValue();

                // 對照disclaimer 的值，這行不論中文、英文都放到 disclaimerInfoMap
                // 先從 disclaimerInfoMap 拿到 runCode key，如果沒有代表這個 runCode 的 disclaimer 還沒建立
                DisclaimerInfo disclaimerInfo = (DisclaimerInfo) disclaimerInfoMap.get(runCode);
                // Existing values are cast to DisclaimerInfo, so anything stored under this
                // property must be of that type.
                if (null == disclaimerInfo) {
                    disclaimerInfo = new DisclaimerInfo();
                    disclaimerInfo.setEnable(true);
                    disclaimerInfo.setLangCode(runCode);
                    disclaimerInfoMap.put(runCode, disclaimerInfo);
                }

                String link = Utils.trim(childrenItemBeanEntry.getValue().getLink());

                Logr.d(String.format("%s -> %s", childrenItemBeanEntry.getKey(), link));

                // The link goes through the white-label rewrite keyed by the node type code; see
                // `applyWhiteLabelUrl`.
                disclaimerInfo.setFileName(applyWhiteLabelUrl(link, tmoNodeType));
                disclaimerInfo.setTitle(childrenItemBeanEntry.getValue().getText());
            }
        }
    }

    /**
     * Tags each CMS menu item with a local function code and groups the items by parent id into a
     * map that replaces WinvestConfig's CMS menu functions. The enable property is unboxed from a
     * cast, so it must be present as a Boolean; a null would fail at unboxing.
     */
    private void parseMenuFunctions() {
        if (null == clientConfig) return;

        if (!(boolean) WinvestConfig.getInstance().getCompanyProperty("TmoControlMenuFunctionsConfig".concat("Enable")))
            return;

        List<MenuFunctionsItem> menuFunctionsItems = clientConfig.getConfigMenuFunctionList();

        // A null or empty item list leaves any previously set menu map untouched.
        if (!Utils.isNullOrEmpty(menuFunctionsItems)) {
            Map<String, List<MenuFunctionsItem>> cmsMenuFunctionsMap = new HashMap<>();

            for (MenuFunctionsItem item : menuFunctionsItems) {
                if (item == null) {
                    continue;
                }
                // Items with a null parent id are grouped under the null key, which HashMap
                // accepts.
                String functionListsParendId = item.getParentId();

                // For example, an id "group_sub_42" is reduced to "42" before the lookup; an id
                // without an underscore is looked up whole.
                String tempId = Utils.trim(item.getId());
                // keep only the part after the last underscore of the id
                if(tempId.contains("_")){
                    // lastIndexOf keeps only the final segment; an id ending with an underscore
                    // yields an empty string, which finds no code.
                    tempId = tempId.substring(tempId.lastIndexOf("_")+1,tempId.length());
                }
                String functionCode = (String) menuFunctionCodes.get(tempId);

                if (Utils.isNullOrEmpty(functionCode)) continue;

                // Sets the code on the response's own item objects, so clientConfig's list is
                // modified too.
                item.setFunctionCode(functionCode);

                List<MenuFunctionsItem> list = cmsMenuFunctionsMap.get(functionListsParendId);
                if (list == null) {
                    list = new ArrayList<>();
                    cmsMenuFunctionsMap.put(functionListsParendId, list);
                }
                list.add(item);
            }

            WinvestConfig.getInstance().setCMSMenuFunctions(cmsMenuFunctionsMap);
        }
    }

    /**
     * Second pass over the global config nodes, then over every data-source entry, not only the
     * mapped ones. Text nodes go to `setTextNode`; every other node goes to `parseNodes`, which
     * acts only on node type codes it recognises.
     */
    private void parseConfigDataSources() {
        CenterData centerData = clientConfig.getData().get(TAG_MTRADE_GLOBAL_CONFIG);
        if (null == centerData) return;

        Map<String, CenterItemData> map = centerData.getValue();
        if (null == map) return;

        Set<Map.Entry<String, String>> keys = centerConsoleNodes.entrySet();
        for (Map.Entry<String, String> key : keys) {
            String tmoNodeType = key.getValue();

            CenterItemData centerItemData = map.get(tmoNodeType);

            if (null == centerItemData) continue;

            String tmoConfigNodeType = centerItemData.getType();

            //handle only text type
            if ("text".equalsIgnoreCase(tmoConfigNodeType)) {
                setTextNode(centerItemData.getKey(), centerItemData.getValue());
                continue;
            }
            parseNodes(tmoNodeType, centerItemData.getValue());
        }

        Map<String, DataSourceItemData> configDataSourceItemMaps = clientConfig.getConfigDataSourceItemMaps();
        if (null != configDataSourceItemMaps) {
            // Unlike `parseDataSources`, this loop visits every data-source key regardless of
            // centerConsoleNodes.
            for (Map.Entry<String, DataSourceItemData> dataSourceItemData : configDataSourceItemMaps.entrySet()) {
                DataSourceItemData itemData = configDataSourceItemMaps.get(dataSourceItemData.getKey());

                if (itemData == null) continue;

                //handle only text type
                if ("text".equalsIgnoreCase(itemData.getType())) {
                    setTextNode(itemData.getKey(), itemData.getValue());
                    continue;
                }
                // The data-source map's key serves as the node type code for dispatch.
                parseNodes(dataSourceItemData.getKey(), itemData.getValue());
            }
        }
    }

    /**
     * Builds up to four visibility options in a fixed order: auction, inactive, T1 and stop
     * trigger. Each option takes its tag from the node type and its conditions from the rule's
     * group operator. Codes missing from the map are skipped.
     */
    private void parseInputOrderRules(Map<String, RulesItemData> rulesItemDataMap){
        List<InputOrderOptionInfo> list = new ArrayList<>();

        // AUCTION_ORDER_VISIBILITY
        TmoNodeType auctionOrderNodeType = TmoNodeType.AUCTION_ORDER_VISIBILITY;
        RulesItemData auctionOrderControl = rulesItemDataMap.get(auctionOrderNodeType.getCode());
        if(auctionOrderControl != null){
            InputOrderOptionInfo auctionOrder = new InputOrderOptionInfo();
            auctionOrder.setTag(auctionOrderNodeType.getTagName());
            auctionOrder.setConditions(auctionOrderControl.getGroupOperator());
            auctionOrder.setInputOrderSubOptionList(toInputOrderSubOptions(auctionOrderControl.getRulesSubItemList()));
            list.add(auctionOrder);
        }

        // INACTIVE_ORDER_VISIBILITY
        TmoNodeType inactiveOrderNodeType = TmoNodeType.INACTIVE_ORDER_VISIBILITY;
        RulesItemData limitOrderVisibility = rulesItemDataMap.get(inactiveOrderNodeType.getCode());
        if(limitOrderVisibility != null){
            InputOrderOptionInfo limitOrderV = new InputOrderOptionInfo();
            limitOrderV.setTag(inactiveOrderNodeType.getTagName());
            limitOrderV.setConditions(limitOrderVisibility.getGroupOperator());
            limitOrderV.setInputOrderSubOptionList(toInputOrderSubOptions(limitOrderVisibility.getRulesSubItemList()));
            list.add(limitOrderV);
        }

        // T1_VISIBILITY
        TmoNodeType t1NodeType = TmoNodeType.T1_VISIBILITY;
        RulesItemData shortSell = rulesItemDataMap.get(t1NodeType.getCode());
        if(shortSell != null){
            InputOrderOptionInfo shortSellVisibility = new InputOrderOptionInfo();
            shortSellVisibility.setTag(t1NodeType.getTagName());
            shortSellVisibility.setConditions(shortSell.getGroupOperator());
            shortSellVisibility.setInputOrderSubOptionList(toInputOrderSubOptions(shortSell.getRulesSubItemList()));
            list.add(shortSellVisibility);
        }

        // STOP_TRIGGER_VISIBILITY
        TmoNodeType stopTriggerNodeType = TmoNodeType.STOP_TRIGGER_VISIBILITY;
        RulesItemData stopTrgger = rulesItemDataMap.get(stopTriggerNodeType.getCode());
        if(stopTrgger != null){
            InputOrderOptionInfo stopTriggerLossVisibility = new InputOrderOptionInfo();
            stopTriggerLossVisibility.setTag(stopTriggerNodeType.getTagName());
            stopTriggerLossVisibility.setConditions(stopTrgger.getGroupOperator());
            stopTriggerLossVisibility.setInputOrderSubOptionList(toInputOrderSubOptions(stopTrgger.getRulesSubItemList()));
            list.add(stopTriggerLossVisibility);
        }

        // An empty list leaves the option list from an earlier load in place.
        if(!list.isEmpty()){
            WinvestConfig.getInstance().setInputOrderOptionList(list);
        }
    }

    /**
     * A null rules map returns early and leaves the input-order option list unchanged.
     */
    private void parseConfigRules(){
        Map<String, RulesItemData> rulesItemDataMap = clientConfig.getConfigRulesItemMaps();
        if(rulesItemDataMap == null) return;
        parseInputOrderRules(rulesItemDataMap);
    }

    private void applyConfig(ClientConfigResp resp) {

        // Must be assigned first: every parser below reads the field, not the argument.
        clientConfig = resp;

        // Both this parser and `parseDataSources` update the same per-language DisclaimerInfo
        // objects, so for a shared node and language the data-source values, written second, win.
        parseCenterDisclaimers();

        parseDataSources();

        parseConfigRules();

        // Exceptions from the notice branch of `parseNodes` propagate out of here, and then
        // `parseMenuFunctions` is not reached.
        parseConfigDataSources();

        parseMenuFunctions();
    }

    /**
     * Returns null on a syntax error after logging it, or silently on any other Throwable. Callers
     * must null-check; some substitute an empty model.
     */
    private Object fromJson2(String json, Class classOfT) {
        Object model = null;
        try {
            try {
                Gson gson = new Gson();
                model = gson.fromJson(json, classOfT);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                // The log line includes the entire JSON text that failed to parse.
                Logr.e(String.format("error json : %s \n --> class : %s --> happen error season : %s", json, classOfT.getSimpleName(), e.getMessage()));
            }
        } catch (Throwable e) {
            // any other failure yields no model
        }
        return model;
    }

    /**
     * Same contract as `fromJson2`, but for generic types built with TypeToken, such as lists of
     * mode entries.
     */
    private Object fromJsonType(String json, Type typeOfT) {
        Object model = null;
        try {
            try {
                Gson gson = new Gson();
                model = gson.fromJson(json, typeOfT);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                Logr.e(String.format("error json : %s \n --> Type : %s --> happen error season : %s", json, typeOfT.getTypeName(), e.getMessage()));
            }
        } catch (Throwable e) {
            // any other failure yields no model
        }
        return model;
    }

    /**
     * Copies type and operator, and stores the item's value as the combine type. Null items are
     * skipped; a null or empty input gives an empty list, never null.
     */
    private List<InputOrderSubOption> toInputOrderSubOptions(List<RulesSubItem> itemList){
        List<InputOrderSubOption> list = new ArrayList<>();
        if (!Utils.isNullOrEmpty(itemList)) {
            for (RulesSubItem item : itemList) {
                if (item == null) continue;

                InputOrderSubOption inputOrderSubOption = new InputOrderSubOption();
                inputOrderSubOption.setType(item.getType());
                inputOrderSubOption.setOperator(item.getOperator());
                inputOrderSubOption.setCombineType(item.getValue());
                list.add(inputOrderSubOption);
            }
        }
        return list;
    }

    /**
     * Every call takes the lock, and the lock object is the WinvestConfig class, so it is shared
     * with any other code synchronizing on that class.
     */
    public static WinCenterConsoleManager getInstance() {
        synchronized (WinvestConfig.class) {
            if (null == instance) {
                instance = new WinCenterConsoleManager();
            }
            return instance;
        }
    }

    /**
     * Copies only each option's label into the label ID; null items are skipped and a null or
     * empty input returns an empty list.
     */
    private List<CheckOptionInfo> toCheckOptionInfos(List<ChildrenOptionsItemBean> itemBeanList) {
        List<CheckOptionInfo> list = new ArrayList<CheckOptionInfo>();

        if (!Utils.isNullOrEmpty(itemBeanList)) {

            for (ChildrenOptionsItemBean childrenOptionsItemBean : itemBeanList) {
                if (childrenOptionsItemBean == null) continue;

                String label = childrenOptionsItemBean.getLabel();

                CheckOptionInfo checkOptionInfo = new CheckOptionInfo();
                checkOptionInfo.setLabelID(label);

                list.add(checkOptionInfo);
            }
        }
        return list;
    }

    /**
     * Static, so it captures only the data object; called from a main-thread handler and passes
     * the application context with the no-MO preload list.
     */
    private static void preCacheOfflineWebApp(OfflineWebAppData data){
        WebViewPreCache.getInstance().preCache(AppContext.getInstance().getContext(), data.getNoMOPreload());
    }

    /**
     * Builds one node bean keyed by the node code, with one EStmApplyDisclaimerInfo per language,
     * and hands it to WinvestConfig as a single-entry map. A null service item still yields an
     * entry carrying only the language code.
     */
    private void parseEStatementApply(TmoNodeType nodeType, NodeEStatementServiceNoticeModeValue.ApplyStatementService applyStatementService) {
        Map<String, TmoCenterConsoleConfigNodeBean> tmoCenterConsoleConfigNodeBeanMap = new HashMap<>();
        TmoCenterConsoleConfigNodeBean<EStmApplyDisclaimerInfo> tmoCenterConsoleConfigNodeBean = new TmoCenterConsoleConfigNodeBean<>();
        tmoCenterConsoleConfigNodeBean.setNodeValue(nodeType.getCode());
        HashMap<String, EStmApplyDisclaimerInfo> disclaimerInfoMap = new HashMap<>();
        tmoCenterConsoleConfigNodeBean.setDisclaimerInfoMap(disclaimerInfoMap);
        Map<String, NodeEStatementServiceNoticeModeValue.ApplyStatementServiceItem> map = applyStatementService.getItems();
        for (Map.Entry<String, NodeEStatementServiceNoticeModeValue.ApplyStatementServiceItem> entry : map.entrySet()) {
            // Languages are keyed by the Language's toString here, whereas the run-code maps
            // elsewhere use getValue.
            String language = Language.getLanguageByCode(entry.getKey()).toString();
            NodeEStatementServiceNoticeModeValue.ApplyStatementServiceItem serviceItem = entry.getValue();
            EStmApplyDisclaimerInfo disclaimerInfo = new EStmApplyDisclaimerInfo();
            if (serviceItem != null) {
                if (serviceItem.getNotices() != null) {
                    // The two notice paragraphs are joined with a newline into one text.
                    String notices = serviceItem.getNotices().getParagraph_1() + "\n" + serviceItem.getNotices().getParagraph_2();
                    disclaimerInfo.setNotices(notices);
                }
                if (serviceItem.getSign_declaration() != null) {
                    disclaimerInfo.setSignDeclarationTitle(serviceItem.getSign_declaration().getTitle());
                    // The checkbox description defaults to an empty string when the declaration
                    // has no checkbox.
                    String signDeclarationContent = "";
                    if (serviceItem.getSign_declaration().getCheckbox() != null) {
                        signDeclarationContent = serviceItem.getSign_declaration().getCheckbox().getCheckbox_1();
                    }
                    disclaimerInfo.setSignDeclarationCheckboxDesc(signDeclarationContent);
                }
            }
            disclaimerInfo.setLangCode(language);
            disclaimerInfoMap.put(language, disclaimerInfo);
        }
        tmoCenterConsoleConfigNodeBeanMap.put(nodeType.getCode(), tmoCenterConsoleConfigNodeBean);
        WinvestConfig.getInstance().setTmoClientConfigNode(tmoCenterConsoleConfigNodeBeanMap);
    }

    // Privacy Disclaimers data save to company property PrivacyDisclaimerInfoMaps
    private void parsePrivacyDisclaimers(TmoNodeType nodeType, NodeDatasourceArrValue nodeDatasourceArrValue) {
        // A null model returns without touching the existing property.
        if (null == nodeDatasourceArrValue) return;
        // A fresh map is built each call and replaces the "PrivacyDisclaimerInfoMaps" property as
        // a whole, one list per language.
        Map<String, List<PrivacyDisclaimerInfo>> disclaimerInfoMap = new HashMap<>();
        Map<String, List<ChildrenItemBean>> stringListMap = nodeDatasourceArrValue.getItems();
        for (Map.Entry<String, List<ChildrenItemBean>> entry : stringListMap.entrySet()) {
            String language = Language.getLanguageByCode(entry.getKey()).toString();
            List<ChildrenItemBean> childrenItemBeans = entry.getValue();
            List<PrivacyDisclaimerInfo> list = new ArrayList<>();
            if (childrenItemBeans != null) {
                for (ChildrenItemBean child : childrenItemBeans) {
                    PrivacyDisclaimerInfo privacyDisclaimerInfo = new PrivacyDisclaimerInfo();
                    privacyDisclaimerInfo.setLink(child.getLink());
                    privacyDisclaimerInfo.setTextStr(child.getText());
                    list.add(privacyDisclaimerInfo);
                }
            }
            disclaimerInfoMap.put(language, list);
        }
        WinvestConfig.getInstance().putCompanyProperty("PrivacyDisclaimerInfoMaps", disclaimerInfoMap);
    }

    // Node disclaimers save to WinvestConfig's client config nodes
    private void parseNodeDisclaimers(TmoNodeType nodeType, NodeDatasourceValue nodeDatasourceValue) {
        if (null == nodeDatasourceValue) return;
        Map<String, TmoCenterConsoleConfigNodeBean> tmoCenterConsoleConfigNodeBeanMap = new HashMap<>();
        TmoCenterConsoleConfigNodeBean<DisclaimerInfo> tmoCenterConsoleConfigNodeBean = new TmoCenterConsoleConfigNodeBean<>();
        tmoCenterConsoleConfigNodeBean.setNodeValue(nodeType.getCode());
        HashMap<String, DisclaimerInfo> disclaimerInfoMap = new HashMap<>();
        tmoCenterConsoleConfigNodeBean.setDisclaimerInfoMap(disclaimerInfoMap);
        Map<String, ChildrenItemBean> stringChildrenItemBeanMap = nodeDatasourceValue.getItems();
        for (Map.Entry<String, ChildrenItemBean> entry : stringChildrenItemBeanMap.entrySet()) {
            String language = Language.getLanguageByCode(entry.getKey()).toString();
            ChildrenItemBean value = entry.getValue();
            DisclaimerInfo disclaimerInfo = new DisclaimerInfo();
            // The white-label check is keyed by the enum's name here, not its code as in the
            // disclaimer parsers above.
            disclaimerInfo.setFileName(value != null ? applyWhiteLabelUrl(value.getLink(), nodeType.name()) : "");
            disclaimerInfo.setTitle(value != null ? value.getText() : "");
            disclaimerInfo.setLangCode(language);
            disclaimerInfoMap.put(language, disclaimerInfo);
        }
        tmoCenterConsoleConfigNodeBeanMap.put(nodeType.getCode(), tmoCenterConsoleConfigNodeBean);
        WinvestConfig.getInstance().setTmoClientConfigNode(tmoCenterConsoleConfigNodeBeanMap);
    }

    /**
     * Regroups per-language item lists into beans keyed by each item's value. For example,
     * {"en":[{value:"A"}],"zh":[{value:"A"}]} yields one bean "A" holding two language entries. A
     * repeated value within one language overwrites that language's entry. All beans go to
     * WinvestConfig in one call.
     */
    private void parseFunctionLists(String tmoNodeType, NodeFunctionListsValue nodeFunctionListsValue) {
        if (null == nodeFunctionListsValue) return;
        Map<String, TmoCenterConsoleConfigNodeBean> tmoCenterConsoleConfigNodeBeanMap = new HashMap<>();
        Map<String, List<NodeFunctionListsValue.LangBean>> languageMap = nodeFunctionListsValue.getItems();
        for (Map.Entry<String, List<NodeFunctionListsValue.LangBean>> stringListEntry : languageMap.entrySet()) {
            String language = Language.getLanguageByCode(stringListEntry.getKey()).toString();
            List<NodeFunctionListsValue.LangBean> langBeanList = stringListEntry.getValue();
            for (NodeFunctionListsValue.LangBean langBean : langBeanList) {
                String nodeValue = langBean.getValue();
                TmoCenterConsoleConfigNodeBean tmoCenterConsoleConfigNodeBean = tmoCenterConsoleConfigNodeBeanMap.get(nodeValue);

                //create new object bean for new node value
                if(tmoCenterConsoleConfigNodeBean == null) {
                    tmoCenterConsoleConfigNodeBean = new TmoCenterConsoleConfigNodeBean<>();
                    tmoCenterConsoleConfigNodeBean.setNodeValue(nodeValue);

                    //make sure node value is mapping unique key
                    tmoCenterConsoleConfigNodeBeanMap.put(nodeValue, tmoCenterConsoleConfigNodeBean);
                }

                //create new disclaimer info map data for node value record
                HashMap<String, DisclaimerInfo> disclaimerInfoMap = tmoCenterConsoleConfigNodeBean.getDisclaimerInfoMap();
                if (disclaimerInfoMap == null) {
                    disclaimerInfoMap = new HashMap<>();
                    tmoCenterConsoleConfigNodeBean.setDisclaimerInfoMap(disclaimerInfoMap);
                }

                // filter value with nodeValue
                 if (nodeValue.equals(langBean.getValue())) {
                     DisclaimerInfo disclaimerInfo = new DisclaimerInfo();
                     // The white-label key is the name of the node type resolved from the given
                     // code.
                     disclaimerInfo.setFileName(langBean.getChildren() != null ? applyWhiteLabelUrl(langBean.getChildren().getLink(), TmoNodeType.getNodeType(tmoNodeType).name()) : "");

                     disclaimerInfo.setTitle(langBean.getChildren() != null ? langBean.getChildren().getText() : "");
                     disclaimerInfo.setLangCode(language);

                     disclaimerInfoMap.put(language, disclaimerInfo);
                 }
            }
        }
        WinvestConfig.getInstance().setTmoClientConfigNode(tmoCenterConsoleConfigNodeBeanMap);
    }

    /**
     * Stores only the entitlement account level, under the node code; through `parseNodes` the
     * model is never null because its parser substitutes an empty one.
     */
    private void parseMarketDataServices(TmoNodeType tmoNodeType, MarketDataServicesModelValue nodeOptionsDatasourceModel) {
        MarketDataServiceInfo marketDataServiceInfo = new MarketDataServiceInfo();
        marketDataServiceInfo.setEntitlementAccountLevel(nodeOptionsDatasourceModel.getEntitlement_account_level());
        WinvestConfig.getInstance().putCompanyProperty(tmoNodeType.getCode(), marketDataServiceInfo);
    }

    /**
     * Copies mode, check interval and manifest entries into OfflineWebAppData and stores it under
     * the offline node code. When preload is enabled, it schedules precaching; otherwise, in "MO"
     * mode, it asks the server for the client version and downloads the installer when allowed.
     * The two follow-ups are exclusive, and preload takes precedence.
     */
    private void parseOfflineWebApp(OfflineWebAppModelValue offlineWebAppModelValue) {
        OfflineWebAppData offlineWebApp = new OfflineWebAppData();
        offlineWebApp.setMode(offlineWebAppModelValue.getMode());
        offlineWebApp.setCheckUpdateInterval(offlineWebAppModelValue.getCheckUpdateInterval());
        List<OfflineWebAppData.ManifestData> manifestDataList = new ArrayList<>();
        List<OfflineWebAppModelValue.ManifestBean> manifestBeanList = offlineWebAppModelValue.getManifest();
        for (OfflineWebAppModelValue.ManifestBean manifestBean : manifestBeanList) {
            OfflineWebAppData.ManifestData manifestData = new OfflineWebAppData.ManifestData();
            manifestData.setAppId(manifestBean.getAppId());
            manifestData.setPriority(manifestBean.getPriority());
            manifestData.setOrigin(manifestBean.getOrigin());
            manifestData.setManifestPath(manifestBean.getManifestPath());
            manifestData.setPreload(manifestBean.getPreload());
            manifestDataList.add(manifestData);
        }
        offlineWebApp.setManifest(manifestDataList);
        WinvestConfig.getInstance().putCompanyProperty(TmoNodeType.OFFLINE_WEB_APP.getCode(), offlineWebApp);

        // Unboxed from a cast, so the property must be present as a Boolean.
        boolean webViewCachePreloadEnable = (boolean) WinvestConfig.getInstance().getCompanyProperty("SupportWebViewCachePreloadEnable");
        if (webViewCachePreloadEnable) {
            Handler handler = new Handler(Looper.getMainLooper());
            // Posted to the main looper with a 1 * 1000 ms, that is one-second, delay, so
            // precaching runs on the UI thread after the current parse.
            handler.postDelayed(() -> preCacheOfflineWebApp(offlineWebApp), 1 * 1000);
        } else if ("MO".equals(offlineWebApp.getMode())) { //if is MO mode, call checkversion api to check if need update offline package
            ClientCheckVersionReq clientCheckVersionReq = new ClientCheckVersionReq();
            clientCheckVersionReq.setPlatformType("Webview");
            // Asynchronous: only the success callback is handled, and the response is used solely
            // to decide on the download.
            ServletFactoryManager.getInstance().enqueue(ServerChannel.CMS, "CMSClientCheckVersionServlet", clientCheckVersionReq, new RequestCallback() {
                @Override
                protected void onSuccess(UIModelBase respModel) {
                    ClientCheckVersionResp clientCheckVersionResp = (ClientCheckVersionResp) respModel;
                    boolean statusHasSuccess = WinvestServicesValidatorManager.isSuccessStatus(respModel);
                    // The && short-circuits, so the version comparison is consulted only after a
                    // success status.
                    boolean canUpdateOffline = statusHasSuccess && WinvestConfig.getInstance().isCanUpdateOffline(clientCheckVersionResp.getClientVersion());
                    if (statusHasSuccess && canUpdateOffline) {
                        OfflinePackageManager.getInstance().downloadPackage(clientCheckVersionResp.getInstallerPath());
                    }
                }
            });
        }
    }

    /**
     * apply white label url, check white label status and node type is listed in the white label or not
     *
     * @param url     url you want to replace
     * @param nodeKey node key you want to check
     * @return the url with the company code inserted, or the original url
     */
    private String applyWhiteLabelUrl(String url, String nodeKey) {
        // The node key matches by substring against the property string, so a key also matches
        // inside a longer listed name. Example: with company code "XYZ", "terms_en.html" becomes
        // "terms_xyz_en.html".
        boolean whiteLabelEnable = (boolean) WinvestConfig.getInstance().getCompanyProperty("TmoWhiteLabel".concat("Enable"));
        String whiteLabelProperty = (String) WinvestConfig.getInstance().getCompanyProperty("TmoWhiteLabel");

        if (whiteLabelEnable && !Utils.isNullOrEmpty(whiteLabelProperty) && whiteLabelProperty.contains(nodeKey)) {
            // replace xxx_zh-hans.html with xxx_<company code>_zh-hans.html, other parts stay unchanged
            String regex = "(_zh-hans|_zh-hant|_en)(?=\\.)";
            String replacement = "_" + WinvestConfig.getInstance().getCompanyCode().toLowerCase() + "$1";
            url = url.replaceAll(regex, replacement);
        }
        return url;
    }

    /**
     * Acts only for the e-statement code. It parses an array of mode entries and returns the
     * children of the entry whose value is "default", ignoring case; with several such entries the
     * last one wins, and with none it returns null.
     */
    private NodeEStatementServiceNoticeModeValue parseEStatementNotice(String tmoNodeType, String json) {
        NodeEStatementServiceNoticeModeValue nodeEStatementServiceNoticeModeValue = null;
        if (TmoNodeType.E_STATEMENT_SERVICE_NOTICE.getCode().equals(tmoNodeType)) {
            Type typeOfT = new TypeToken<List<NodeModeValue<NodeEStatementServiceNoticeModeValue>>>() {

            }.getType();
            List<NodeModeValue<NodeEStatementServiceNoticeModeValue>> list = (List<NodeModeValue<NodeEStatementServiceNoticeModeValue>>) fromJsonType(json, typeOfT);
            if (list != null) {
                for (NodeModeValue<NodeEStatementServiceNoticeModeValue> children : list) {
                    if ("default".equalsIgnoreCase(children.getValue())) {
                        nodeEStatementServiceNoticeModeValue = children.getChildren();
                    }
                }
            }
        }

        return nodeEStatementServiceNoticeModeValue;
    }

    /**
     * Returns an empty model rather than null when any check fails, so callers can read fields
     * without a null check.
     */
    private MarketDataServicesModelValue parseMarketDataServicesValue(String tmoNodeType, String tmoConfigNodeType, String value) {
        MarketDataServicesModelValue marketDataServicesModelValue = null;
        if ("json".equalsIgnoreCase(tmoConfigNodeType) && !Utils.isNullOrEmpty(value) && value.trim().startsWith("{") && tmoNodeType.equalsIgnoreCase(TmoNodeType.MARKET_DATA_SERVICES.getCode())) {
            // parse type object value
            marketDataServicesModelValue = (MarketDataServicesModelValue) fromJson2(value, MarketDataServicesModelValue.class);
        }

        return marketDataServicesModelValue == null ? new MarketDataServicesModelValue() : marketDataServicesModelValue;
    }

    /**
     * Returns null unless the type is "json", the value is a non-empty object and the node is the
     * privacy disclaimer.
     */
    private NodeDatasourceArrValue parsePrivacyDisclaimersValue(String tmoNodeType, String tmoConfigNodeType, String value) {
        NodeDatasourceArrValue nodeDatasourceArrValue = null;
        if ("json".equalsIgnoreCase(tmoConfigNodeType) && !Utils.isNullOrEmpty(value) && value.trim().startsWith("{") && tmoNodeType.equalsIgnoreCase(TmoNodeType.PRIVACY_DISCLAIMER.getCode())) {
            // parse type object value
            nodeDatasourceArrValue = (NodeDatasourceArrValue) fromJson2(value, NodeDatasourceArrValue.class);
        }

        return nodeDatasourceArrValue;
    }

    /**
     * Dispatches on the first non-blank character. Objects are parsed for every node except the
     * privacy disclaimer. Arrays go to `parseChangePasswordValue`, which returns null for all
     * other node types.
     */
    private NodeDatasourceValue parseDatasourceValue(String tmoNodeType, String tmoConfigNodeType, String json) {

        NodeDatasourceValue datasourceValue = null;

        // parse data only json format
        if ("json".equalsIgnoreCase(tmoConfigNodeType) && !Utils.isNullOrEmpty(json)) {
            // parse type object json
            if (json.trim().startsWith("{")) {
                // remove privacy data source
                if (!tmoNodeType.equalsIgnoreCase(TmoNodeType.PRIVACY_DISCLAIMER.getCode())) {
                    datasourceValue = (NodeDatasourceValue) fromJson2(json, NodeDatasourceValue.class);
                }
                // parse type array json
            } else if (json.trim().startsWith("[")) datasourceValue = parseChangePasswordValue(tmoNodeType, json);
        }
        return datasourceValue;
    }

    /**
     * The JSON must be non-null because it is trimmed without a check; arrays and other shapes
     * return null.
     */
    private NodeFunctionListsValue parseFunctionListsValue(String json) {
        NodeFunctionListsValue nodeFunctionListsValue = null;
        if (json.trim().startsWith("{")) {
            // parse type object json
            nodeFunctionListsValue = (NodeFunctionListsValue) fromJson2(json, NodeFunctionListsValue.class);
        } else if (json.trim().startsWith("[")) {
            // type array json is not handled
        }
        return nodeFunctionListsValue;
    }

    /**
     * Besides returning the important note of the "default" entry, it stores that entry's password
     * rules under "ResetPasswordRequiredRules". With several default entries, the last one sets
     * both the result and the property.
     */
    private NodeDatasourceValue parseChangePasswordValue(String tmoNodeType, String json) {
        NodeDatasourceValue nodeDatasourceValue = null;
        if (TmoNodeType.CHANGE_PASSWORD_IMPORTANT_NOTE.getCode().equals(tmoNodeType)) {
            String styleMode = (String) WinvestConfig.getInstance().getCompanyProperty("ChangePasswordStyleMode");
            Type typeOfT = new TypeToken<List<NodeModeValue<NodeChangePasswordModeValue>>>() {

            }.getType();
            List<NodeModeValue<NodeChangePasswordModeValue>> list = (List<NodeModeValue<NodeChangePasswordModeValue>>) fromJsonType(json, typeOfT);
            if (list != null) {
                for (NodeModeValue<NodeChangePasswordModeValue> children : list) {
                    if ("default".equalsIgnoreCase(children.getValue())) {
                        // Null when the default entry has no children, which makes callers skip
                        // the node.
                        nodeDatasourceValue = children.getChildren() != null ? children.getChildren().getImportant_note() : null;

                        if (children.getChildren() != null && children.getChildren().getPassword_rules() != null) {
                            List<PasswordRuleInfo> passwordRuleInfoList = new ArrayList<>();
                            for (NodeChangePasswordModeValue.PasswordRule passwordRule : children.getChildren().getPassword_rules()) {
                                PasswordRuleInfo passwordRuleInfo = new PasswordRuleInfo();
                                passwordRuleInfo.setKey(passwordRule.getKey());
                                passwordRuleInfo.setRegex(passwordRule.getRegex());

                                PasswordRuleInfo.RulesLabel rulesLabel = new PasswordRuleInfo.RulesLabel();
                                // A rule without a label keeps an empty RulesLabel rather than
                                // null.
                                if (passwordRule.getLabel() != null) {
                                    rulesLabel.setEn(passwordRule.getLabel().getEn());
                                    rulesLabel.setZhhans(passwordRule.getLabel().getZhhans());
                                    rulesLabel.setZhhant(passwordRule.getLabel().getZhhant());
                                }
                                passwordRuleInfo.setRule(rulesLabel);
                                passwordRuleInfoList.add(passwordRuleInfo);
                            }
                            WinvestConfig.getInstance().putCompanyProperty("ResetPasswordRequiredRules", passwordRuleInfoList);
                        }
                    }
                }
            }
        }

        return nodeDatasourceValue;
    }

    /**
     * Each branch compares the code against one node type and delegates to that type's parser; a
     * code matching none is only logged.
     */
    private void parseNodes(String tmoNodeType, String json) {

        Logr.d(String.format("config.pages.datasource -> parseNodes: -> %s: %s", tmoNodeType, json));

        //Function lists
        if (tmoNodeType.equals(TmoNodeType.FUNCTION_LISTS.getCode())) {
            NodeFunctionListsValue nodeFunctionListsValue = parseFunctionListsValue(json);
            parseFunctionLists(tmoNodeType, nodeFunctionListsValue);
        }

        //E-statement
        if (tmoNodeType.equals(TmoNodeType.E_STATEMENT_SERVICE_NOTICE.getCode())) {
            NodeEStatementServiceNoticeModeValue nodeEStatementServiceNoticeModeValue = parseEStatementNotice(tmoNodeType, json);
            if (nodeEStatementServiceNoticeModeValue != null) {
                // One e-statement node fans out into two disclaimer nodes and one apply node, each
                // under its own node type code.
                parseNodeDisclaimers(TmoNodeType.E_STATEMENT_SERVICE_NOTICE_TO_CLIENTS, nodeEStatementServiceNoticeModeValue.getNotice_to_clients());
                parseNodeDisclaimers(TmoNodeType.E_STATEMENT_SERVICE_CONFIRM_TERMINATION, nodeEStatementServiceNoticeModeValue.getConfirm_termination_of_the_estatement_service());
                parseEStatementApply(TmoNodeType.E_STATEMENT_SERVICE_CONFIRM_APPLY, nodeEStatementServiceNoticeModeValue.getApplication_of_the_estatement_service());
            }
        }

        // CA notices match exactly, e-alert notices ignoring case. The default entry's children
        // are written back to a string with Jackson and read as a tree. Each field name is then
        // treated as a node type code and its value parsed as a disclaimer model. For example,
        // children {"a":{...},"b":{...}} produce two nodes.
        if (tmoNodeType.equals(TmoNodeType.CA_NOTICES.getCode()) || tmoNodeType.equalsIgnoreCase(TmoNodeType.E_ALERT_SER_NOTICES.getCode())) {
            try {
                Type typeOfT = new TypeToken<List<NodeModeValue<Object>>>() {

                }.getType();
                List<NodeModeValue<Object>> list = (List<NodeModeValue<Object>>) fromJsonType(json, typeOfT);
                if (list != null) {
                    for (NodeModeValue<Object> children : list) {
                        if ("default".equalsIgnoreCase(children.getValue())) {
                            String childrenJson = JsonManager.getInstance().getJsonMapper().writeValueAsString(children.getChildren());
                            JsonNode rootNode = JsonManager.getInstance().getJsonMapper().readTree(childrenJson);
                            Iterator<Map.Entry<String, JsonNode>> iterator = rootNode.fields();
                            Map.Entry<String, JsonNode> entry;
                            while (iterator.hasNext()) {
                                entry = iterator.next();
                                NodeDatasourceValue nodeDatasourceValue = (NodeDatasourceValue) fromJson2(entry.getValue().toString(), NodeDatasourceValue.class);
                                parseNodeDisclaimers(TmoNodeType.getNodeType(entry.getKey()), nodeDatasourceValue);
                            }
                        }
                    }

                }
            } catch (Exception e) {
                // Any Jackson failure is rethrown unchecked, so it escapes `parseNodes` and the
                // rest of `applyConfig`.
                throw new RuntimeException(e);
            }

        }

        //only handle privacy_disclaimer
        if (tmoNodeType.equals(TmoNodeType.PRIVACY_DISCLAIMER.getCode())) {
            // The literal "json" satisfies the type check; the value must still start with "{" to
            // parse.
            NodeDatasourceArrValue nodeDatasourceArrValue = parsePrivacyDisclaimersValue(tmoNodeType, "json", json);
            parsePrivacyDisclaimers(TmoNodeType.PRIVACY_DISCLAIMER, nodeDatasourceArrValue);
        }

        if (tmoNodeType.equals(TmoNodeType.OFFLINE_WEB_APP.getCode())) {
            // An unparseable value becomes an empty model, which is then stored as the offline
            // config.
            OfflineWebAppModelValue offlineWebAppModelValue = parseOfflineWebAppValue(tmoNodeType, "json", json);
            parseOfflineWebApp(offlineWebAppModelValue);
        }

        if (tmoNodeType.equals(TmoNodeType.MARKET_DATA_SERVICES.getCode())) {
            MarketDataServicesModelValue marketDataServicesModelValue = parseMarketDataServicesValue(tmoNodeType, "json", json);
            parseMarketDataServices(TmoNodeType.MARKET_DATA_SERVICES, marketDataServicesModelValue);
        }
    }

    private OfflineWebAppModelValue parseOfflineWebAppValue(String tmoNodeType, String tmoConfigNodeType, String value) {
        OfflineWebAppModelValue offlineWebAppModelValue = null;
        if ("json".equalsIgnoreCase(tmoConfigNodeType) && !Utils.isNullOrEmpty(value) && value.trim().startsWith("{") && tmoNodeType.equalsIgnoreCase(TmoNodeType.OFFLINE_WEB_APP.getCode())) {
            // parse type object value
            offlineWebAppModelValue = (OfflineWebAppModelValue) fromJson2(value, OfflineWebAppModelValue.class);
        }

        // Falls back to an empty model so callers never receive null.
        return offlineWebAppModelValue == null ? new OfflineWebAppModelValue() : offlineWebAppModelValue;
    }

    /**
     * Text nodes are stored under the item's own key, which need not equal the node type code.
     */
    private void setTextNode(String nodeKey, String txtValue) {
        Logr.d("Text -> nodeKey= " + nodeKey, ", value= " + txtValue);
        WinvestConfig.getInstance().setTmoClientConfigNodeByTextType(nodeKey, txtValue);
    }

    /**
     * Mirrors `parseCenterDisclaimers` but reads the data-source map. It then separately turns the
     * IPO preview notices node into per-language check options. Returns early when the response
     * has no data-source map.
     */
    private void parseDataSources() {
        Map<String, DataSourceItemData> configDataSourceItemMaps = clientConfig.getConfigDataSourceItemMaps();

        if (null == configDataSourceItemMaps) return;

        Set<Map.Entry<String, String>> keys = centerConsoleNodes.entrySet();
        for (Map.Entry<String, String> key : keys) {
            String tmoNodeType = key.getValue();
            DataSourceItemData dataSourceItemData = configDataSourceItemMaps.get(tmoNodeType);

            if (null == dataSourceItemData) continue;

            String tmoConfigNodeType = dataSourceItemData.getType();

            //handle only text type
            if ("text".equalsIgnoreCase(tmoConfigNodeType)) {
                setTextNode(dataSourceItemData.getKey(), dataSourceItemData.getValue());
                continue;
            }

            //handle data source, json string
            NodeDatasourceValue nodeDatasourceValue = parseDatasourceValue(tmoNodeType, tmoConfigNodeType, dataSourceItemData.getValue());

            if (null == nodeDatasourceValue) continue;

            String companyPropKey = key.getKey();

            if (Utils.isNullOrEmpty(companyPropKey)) {
                companyPropKey = tmoNodeType;
            }

            // Shares the same property map as `parseCenterDisclaimers`, so both passes update the
            // same per-language objects.
            HashMap<String, UrlInfo> disclaimerInfoMap = (HashMap<String, UrlInfo>) WinvestConfig.getInstance().getCompanyProperty(companyPropKey);
            if (null == disclaimerInfoMap) {
                //init normal structure of disclaimer/privacy
                disclaimerInfoMap = new HashMap<String, UrlInfo>();
                WinvestConfig.getInstance().putCompanyProperty(companyPropKey, disclaimerInfoMap);
            }

            //handle only json format - type(line/choice) -> parse ChildrenItemBean object structure
            Map<String, ChildrenItemBean> dataItems = nodeDatasourceValue.getItems();

            Logr.d(String.format("data_source -> Discaimer: %s <-> %s: ", companyPropKey, tmoNodeType));
            for (Map.Entry<String, ChildrenItemBean> childrenItemBeanEntry : dataItems.entrySet()) {

                if (childrenItemBeanEntry == null || childrenItemBeanEntry.getValue() == null) continue;

                //parse language to local run code list
                Language language = Language.getLanguageByCode(childrenItemBeanEntry.getKey());
                String runCode = language.getValue();

                // 對照disclaimer 的值，這行不論中文、英文都放到 disclaimerInfoMap
                // 先從 disclaimerInfoMap 拿到 runCode key，如果沒有代表這個 runCode 的 disclaimer 還沒建立
                UrlInfo disclaimerInfo = disclaimerInfoMap.get(runCode);
                if (null == disclaimerInfo) {
                    disclaimerInfo = new DisclaimerInfo();
                    disclaimerInfo.setEnable(true);
                    disclaimerInfo.setLangCode(runCode);
                    disclaimerInfoMap.put(runCode, disclaimerInfo);
                }

                String link = Utils.trim(childrenItemBeanEntry.getValue().getLink());

                Logr.d(String.format("%s -> %s", childrenItemBeanEntry.getKey(), link));

                disclaimerInfo.setFileName(applyWhiteLabelUrl(link, tmoNodeType));
                disclaimerInfo.setTitle(childrenItemBeanEntry.getValue().getText());
            }
        }

        // Read directly by code, whether or not the node appears in centerConsoleNodes.
        DataSourceItemData dataSourceItemData = configDataSourceItemMaps.get(TmoNodeType.IPO_PREVIEW_NOTICES.getCode());
        if (null != dataSourceItemData) {
            String json = dataSourceItemData.getValue();
            NodeOptionsDatasourceModel nodeOptionsDatasourceModel = null;
            // Only object JSON is converted; arrays and other shapes leave the option map
            // unchanged.
            if (json.trim().startsWith("{")) {
                // parse type object json
                nodeOptionsDatasourceModel = (NodeOptionsDatasourceModel) fromJson2(json, NodeOptionsDatasourceModel.class);
            } else if (json.trim().startsWith("[")) {
                // type array json is not handled
            }

            if (null != nodeOptionsDatasourceModel) {

                // Exactly three languages are filled; a missing list becomes an empty list via
                // `toCheckOptionInfos`.
                Map<Language, List<CheckOptionInfo>> optionInfoMap = new HashMap<>();

                optionInfoMap.put(Language.en_US, toCheckOptionInfos(nodeOptionsDatasourceModel.getEn()));
                optionInfoMap.put(Language.zh_CN, toCheckOptionInfos(nodeOptionsDatasourceModel.getSc()));
                optionInfoMap.put(Language.zh_TW, toCheckOptionInfos(nodeOptionsDatasourceModel.getTc()));

                WinvestConfig.getInstance().setIPOPreviewOptionMap(optionInfoMap);
            }
        }
    }

    /**
     * Clearing the flag first forces a new request even while one is pending or after a successful
     * load.
     */
    public void downloadCenterConsoleConfig() {

        configLoading.set(false);

        init();
    }

    /**
     * Reads the stock chart node straight from the last response, returning its raw value, or an
     * empty string when there is no config, entry or node.
     */
    public String getStockChartType() {

        CenterData data = null;
        Map<String, CenterItemData> map = null;

        if (clientConfig != null) {
            data = clientConfig.getData().get(TAG_MTRADE_GLOBAL_CONFIG);
        }

        if (null != data) {
            map = data.getValue();
        }

        if (null != map) {
            CenterItemData centerItemData = map.get(TmoNodeType.STOCK_CHART.getCode());

            if (null != centerItemData) {
                return centerItemData.getValue();
            }
        }
        return "";
    }

    /**
     * The enable property must be a Boolean. The flag check and the set are separate calls, and a
     * successful load leaves the flag set, so later calls return early until
     * `downloadCenterConsoleConfig` clears it.
     */
    public void init() {
        if (!(boolean) WinvestConfig.getInstance().getCompanyProperty("CenterConsoleConfigEnable")) {
            return;
        }

        if (configLoading.get()) return;

        configLoading.set(true);
        // Sends an empty base request; only onSuccess is overridden, and responses without success
        // status just clear the flag so a later init can retry.
        ServletFactoryManager.getInstance().enqueue(ServerChannel.CMS, "CMSClientConfigServlet", new UIReqBaseModel(), new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase respModel) {
                ClientConfigResp resp = (ClientConfigResp) respModel;
                if (WinvestServicesValidatorManager.isSuccessStatus(respModel)) {
                    applyConfig(resp);
                } else {
                    configLoading.set(false);
                }
            }
        });
    }

    /**
     * Creates the map on first use, trims the value and overwrites any existing entry for the key;
     * these values feed the server-first lookup in `getLabelString`.
     */
    public void updateServerLanguage(String key, String value) {
        if (serverLanguages == null) {
            serverLanguages = new HashMap<>();
        }

        value = Utils.trim(value);

        serverLanguages.put(key, value);
    }
}
