package ttl.android.winvest;
import android.graphics.Color;
import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.utility.Utils;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.AuthLoginAction;
import ttl.android.winvest.model.enums.IndexMarket;
import ttl.android.winvest.model.enums.Language;
import ttl.android.winvest.model.enums.MarketDataCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MessageNo;
import ttl.android.winvest.model.enums.NewsQuoteStyleType;
import ttl.android.winvest.model.enums.OptionItemSetType;
import ttl.android.winvest.model.enums.OrderConfirmType;
import ttl.android.winvest.model.enums.TabType;
import ttl.android.winvest.model.ui.admin.CreateClientOptionItemResp;
import ttl.android.winvest.model.ui.admin.ItemSetLoopResp;
import ttl.android.winvest.model.ui.admin.MarketDataProviderInfo;
import ttl.android.winvest.model.ui.config.AccountCategoryInfo;
import ttl.android.winvest.model.ui.config.CheckOptionInfo;
import ttl.android.winvest.model.ui.config.FNOCodeMappingInfo;
import ttl.android.winvest.model.ui.config.FinalncialReportInfo;
import ttl.android.winvest.model.ui.config.FunctionInfo;
import ttl.android.winvest.model.ui.config.KeyStoreConfig;
import ttl.android.winvest.model.ui.config.MainPageTabInfo;
import ttl.android.winvest.model.ui.config.MarketAnalysisTabInfo;
import ttl.android.winvest.model.ui.config.MarketDataInfo;
import ttl.android.winvest.model.ui.config.MarketFling;
import ttl.android.winvest.model.ui.config.MarketIndexTabInfo;
import ttl.android.winvest.model.ui.config.MarketQuoteDepthInfo;
import ttl.android.winvest.model.ui.config.MarketTabInfo;
import ttl.android.winvest.model.ui.config.MarketWatchlistTabInfo;
import ttl.android.winvest.model.ui.config.MaskCaseViewInfo;
import ttl.android.winvest.model.ui.config.MoreFunctionInfo;
import ttl.android.winvest.model.ui.config.NewsTabInfo;
import ttl.android.winvest.model.ui.config.OrderBookHistoryTabInfo;
import ttl.android.winvest.model.ui.config.OrderStatusInfo;
import ttl.android.winvest.model.ui.config.OrderTypeTabInfo;
import ttl.android.winvest.model.ui.config.PasswordRuleInfo;
import ttl.android.winvest.model.ui.config.PromonShieldInfo;
import ttl.android.winvest.model.ui.config.PushMessageTabInfo;
import ttl.android.winvest.runtime.LoginManager;

/**
 * Provides access to the company configuration property values.
 */
public class WinvestConfig {
    /**
     * These three fields are volatile, so a write from one thread is visible to the next read on
     * another. That covers visibility only; a read followed by a write is not atomic.
     */
    private volatile String mobileNo;
    private volatile String temCif;
    private volatile boolean invalidPopup;

    /**
     * Stays null until set. getLastLoginAction returns it only when switching login mode is
     * allowed.
     */
    private AuthLoginAction lastLoginAction;

    private WinvestPreferenceManager preferenceManager;

    private Map<String, Object> companyProperties;

    private Map<String, MarketFling> marketFlingMap;

    private Map<String, Object> extraProperties;

    private Map<Language, List<CheckOptionInfo>> functionClassMap;

    /**
     * Despite its name, this holds account-category entries. getLocalAccountCategoryInfoList
     * returns this same list, so changes made by callers show up here.
     */
    private List<AccountCategoryInfo> languages;
    private ArrayList<AccountCategoryInfo> accountCategoryList;

    private ArrayList<MarketFling> defaultMarkets;

    private boolean isPrimary;

    private String otpTick;

    /**
     * Requires the OrderRequestInfo property to be present. The value is split on commas with no
     * trimming, so "HKD, USD" yields "HKD" and " USD". Returns an empty list when the key is
     * absent.
     */
    public List<String> getExchangeCurrency() {
        List<String> resultList = new ArrayList<String>();
        Map<String, String> orderRequestInfo = (Map<String, String>) getCompanyProperty("OrderRequestInfo");
        String exchangeCurrency = orderRequestInfo.get("TransferExchangeCurrency");
        String[] currencys;
        if(exchangeCurrency != null ) {
            currencys = exchangeCurrency.split(",");
            for(String str : currencys)
            resultList.add(str);
        }

        return resultList;
    }

    public List<FinalncialReportInfo> getFinancialReportHideInfos() {
        return this.<List<FinalncialReportInfo>> getCompanyProperty("FinancialReportDetailHideInfo");
    }

    /**
     * Copies the configured map's values and sorts them by the entries' natural order. The result
     * is a new list, so reordering it leaves the configuration untouched. The FinancialReportTab
     * property must be present.
     */
    public List<FinalncialReportInfo> getFinancialReportTabs() {
        Map<String, FinalncialReportInfo> finalncialReportInfoMap = (Map<String, FinalncialReportInfo>) getCompanyProperty("FinancialReportTab");
        List<FinalncialReportInfo> finalncialReportInfos = new ArrayList<FinalncialReportInfo>(
                finalncialReportInfoMap.values());
        Collections.sort(finalncialReportInfos);
        return finalncialReportInfos;
    }

    public FNOCodeMappingInfo getFnoCodeMappingInfo(MarketID id) {
        Map<String, FNOCodeMappingInfo> fnoCodeMapping = (Map<String, FNOCodeMappingInfo>) getCompanyProperty("FNOCodeMappingInfo");

        return fnoCodeMapping.get(id.getCode());
    }

    public String getFundsUrl() {
        return getConfigFileName("FundsUrlInfo", "FundsUrl");
    }

    /**
     * The stored text is a format pattern, and the current language's CMS value is substituted
     * into it. Returns "" when no disclaimer map is configured, but null when the map has no entry
     * for this message number.
     */
    public String getGlobalDisclaimer(MessageNo msgNo) {
        String message = "";
        HashMap<String, String> globalDisclaimer = (HashMap<String, String>) getCompanyProperty("GlobalDisclaimerInfo");

        if (null != globalDisclaimer) {
            message = globalDisclaimer.get(msgNo.getCode());

            // Formatting is skipped for null or empty text, so String.format is never given a null
            // pattern.
            if (!Utils.isNullOrEmpty(message)) {
                message = String.format(message, this.preferenceManager
                        .getLanguage().getCmsLangValue());
            }
        }

        return message;
    }

    /**
     * When functionClassMap is set, it takes precedence even if it has no entry for this language,
     * and the result is then null. IpoConfirmOption is used only while the map itself is null.
     */
    public List<CheckOptionInfo> getIPOPreviewOptions(Language lang) {
        if (null != functionClassMap) {
            return functionClassMap.get(lang);
        }
        return this
                .<List<CheckOptionInfo>> getCompanyProperty("IpoConfirmOption");
    }

    public List<NewsTabInfo> getIPOTabs() {
        Map<String, NewsTabInfo> newTabInfoMap = (Map<String, NewsTabInfo>) getCompanyProperty("IPOTab");
        List<NewsTabInfo> newsTabInfos = new ArrayList<NewsTabInfo>(
                newTabInfoMap.values());
        Collections.sort(newsTabInfos);
        return newsTabInfos;
    }

    public List<String> getIndicesByName(IndexMarket market) {
        return ((Map<IndexMarket, List<String>>) getCompanyProperty("MarketIndices"))
                .get(market);
    }

    public boolean getInvalidPopup() {
        return invalidPopup;
    }

    /**
     * Reads through the shared instance rather than this object.
     */
    public String getInvestorGroupID() {
        return (String) WinvestConfig.getInstance().getCompanyProperty(
                "LoginInvestorGroupID");
    }

    public boolean getIsPrimary() {
        return isPrimary;
    }

    /**
     * The name must be non-null. Returns the first entry with that name, or null when none matches
     * or the list is empty.
     */
    public KeyStoreConfig getKeyStoreConfig(String name) {
        List<KeyStoreConfig> list = this
                .<List<KeyStoreConfig>> getCompanyProperty("AndroidKeyStoreInfo");
        if (!Utils.isNullOrEmpty(list)) {
            for (KeyStoreConfig item : list) {
                if (name.equals(item.getName())) {
                    return item;
                }
            }
        }

        return null;
    }

    public List<String> getLanguages() {
        return (List<String>) getCompanyProperty("Languages");
    }

    /**
     * Pin is forced whenever switching is not allowed. Otherwise the stored action is returned,
     * which may be null.
     */
    public AuthLoginAction getLastLoginAction() {
        if(!canSwitchLoginMode()) {
            return AuthLoginAction.Pin;
        } else {
            return lastLoginAction;
        }
    }

    public List<AccountCategoryInfo> getLocalAccountCategoryInfoList() {
        return languages;
    }

    /**
     * Provider IDs are enum values compared by identity. The first match wins, and null means no
     * provider for that category.
     */
    public MarketDataProviderInfo getMDSProviderInfo(MarketDataCategory id) {
        List<MarketDataProviderInfo> listInfo = getMDSProviderList();
        if (!Utils.isNullOrEmpty(listInfo)) {
            for (MarketDataProviderInfo info : listInfo) {
                if (id == info.getProviderID()) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * MDSProviderEnable must hold a non-null Boolean, because it is unboxed.
     */
    public List<MarketDataProviderInfo> getMDSProviderList() {
        boolean isEnable = ((Boolean) getCompanyProperty("MDSProviderEnable"))
                .booleanValue();
        // When enabled, the list comes from the login session on the TTLCMS channel rather than
        // from local configuration.
        if (isEnable) {
            return LoginManager.Instance(ServerChannel.TTLCMS)
                    .getMDSProviderList();
        } else {
            // Builds one provider entry per MarketDataInfo key and skips keys whose info is null.
            List<MarketDataProviderInfo> listInfo = new ArrayList<MarketDataProviderInfo>();
            for (String key : getMarketDataInfoMap().keySet()) {
                MarketDataInfo marketDataInfo = getMarketDataInfo(key);

                if (marketDataInfo == null) {
                    continue;
                }

                MarketDataCategory providerID = MarketDataCategory
                        .getMarketCategory(marketDataInfo.getMarketDataName());
                String markets = marketDataInfo.getSupportMarkets();
                MarketDataProviderInfo mdsProviderInfo = new MarketDataProviderInfo();
                // The configuration map key serves as the provider's user ID.
                mdsProviderInfo.setUserID(key);
                mdsProviderInfo.setProviderID(providerID);

                List<MarketID> marketIDs = new ArrayList<MarketID>();
                if (!Utils.isNullOrEmpty(markets)) {
                    // Market names are comma-separated. A value with two names yields two market
                    // IDs in the same order; an empty value yields an empty list.
                    String[] mks = markets.split(",");
                    for (String mk : mks) {
                        marketIDs.add(MarketID.getMarketIDbyName(mk));
                    }
                }
                mdsProviderInfo.setMarketIDs(marketIDs);
                listInfo.add(mdsProviderInfo);
            }
            return listInfo;
        }
    }

    public List<MainPageTabInfo> getMainPageTabs() {
        Map<String, MainPageTabInfo> tabInfoMap = (Map<String, MainPageTabInfo>) getCompanyProperty("MainPageTabInfo");

        List<MainPageTabInfo> tabInfos = new ArrayList<MainPageTabInfo>(
                tabInfoMap.values());
        Collections.sort(tabInfos);
        return tabInfos;
    }

    /**
     * Looks up by map key. getMainPagesTabInfoByTabType instead scans the values and compares each
     * entry's tag.
     */
    public MainPageTabInfo getMainPagesTabInfo(String tag) {
        return ((Map<String, MainPageTabInfo>) getCompanyProperty("MainPageTabInfo"))
                .get(tag);
    }
    
    /**
     * Linear scan in map iteration order. Entries with a null tag are skipped, and null is
     * returned when nothing matches.
     */
    public MainPageTabInfo getMainPagesTabInfoByTabType(String tagName)
    {
        Map<String, MainPageTabInfo> tabMap = (Map<String, MainPageTabInfo>) getCompanyProperty("MainPageTabInfo");
        if (tabMap != null && !tabMap.isEmpty())
        {
            for (MainPageTabInfo pageTabInfo : tabMap.values())
            {
                if (pageTabInfo != null && pageTabInfo.getTag() != null && pageTabInfo.getTag().equals(tagName))
                {
                    return pageTabInfo;
                }
            }
        }
        return null;
    }

    /**
     * The index is a position in the sorted tab list, matching display order.
     */
    public int getMainTabIndex(TabType type) {
        List<MainPageTabInfo> list = getMainPageTabs();
        for (int i = 0; i < list.size(); i++) {
            if (type.getCode().equals(list.get(i).getTag())) {
                return i;
            }
        }
        // A missing tab also yields 0, the same as the first tab.
        return 0;
    }

    /**
     * Matches the argument against each tab's code, then converts that tab's tag to a TabType.
     * Returns UNKNOW for empty input or no match.
     */
    public TabType getMainTabType(String tab) {
        TabType type = TabType.UNKNOW;
        if (Utils.isNullOrEmpty(tab)) {
            return type;
        }
        List<MainPageTabInfo> list = getMainPageTabs();
        for (int i = 0; i < list.size(); i++) {
            if (tab.equals(list.get(i).getCode())) {
                type = TabType.getTabType(list.get(i).getTag());
                break;
            }
        }
        return type;
    }

    public List<MarketAnalysisTabInfo> getMarketAnalysisTabs() {
        Map<String, MarketAnalysisTabInfo> marketAnalysisTabInfoMap = (Map<String, MarketAnalysisTabInfo>) getCompanyProperty("MarketAnalysisTabInfo");
        List<MarketAnalysisTabInfo> marketAnalysisTabInfos = new ArrayList<MarketAnalysisTabInfo>(
                marketAnalysisTabInfoMap.values());
        Collections.sort(marketAnalysisTabInfos);
        return marketAnalysisTabInfos;
    }

    public Map<String, MarketDataInfo> getMarketDataInfoMap() {
        return (Map<String, MarketDataInfo>) getCompanyProperty("MarketDataInfo");
    }

    public boolean getMarketDisplayDrawableEnable() {
        return "Y".equalsIgnoreCase((String) getCompanyProperty("DisplayDrawable"));
    }

    /**
     * MarketConfigEnable must be a non-null Boolean. It selects findMarketFling over the static
     * MarketFlings map.
     */
    public MarketFling getMarketFling(String name) {
        boolean enable = (Boolean) getCompanyProperty("MarketConfigEnable");
        if (enable) {
            return findMarketFling(name);
        } else {
            return ((Map<String, MarketFling>) getCompanyProperty("MarketFlings"))
                    .get(name);
        }
    }

    public List<MarketFling> getMarketFlingsBy(AccountCategory acc) {
        List<MarketFling> supportFling = new ArrayList<MarketFling>();
        for (MarketFling fling : (Collection<MarketFling>) getMarketFlings().values()) {
            boolean isSupport = fling.isSupportAcc(acc);
            if (isSupport)
                supportFling.add(fling);
        }
        return supportFling;
    }

    public String getMarketIndexStyle() {
        return (String) getCompanyProperty("MarketIndexStyle");
    }

    public MarketIndexTabInfo getMarketIndexTab(String tag) {
        return ((Map<String, MarketIndexTabInfo>) getCompanyProperty("MarketIndicesTab"))
                .get(tag);
    }

    /**
     * Returns the number of enabled index tabs, not the tabs themselves.
     */
    public int getMarketIndexTabs() {
        int count = 0;
        for (MarketIndexTabInfo item : ((Map<String, MarketIndexTabInfo>) getCompanyProperty("MarketIndicesTab"))
                .values()) {
            if (item.isEnable())
                count++;
        }
        return count;
    }

    /**
     * When enabled, this returns the configured list itself, not a copy, after writing preference
     * values into its entries. Later reads of the property therefore see those values too.
     */
    @SuppressWarnings("unchecked")
    public List<MarketQuoteDepthInfo> getMarketQuoteDepthInfoList() {
        boolean isEnable = (Boolean) getCompanyProperty("MarketQuoteDisplaySettingInfo_Enable");
        List<MarketQuoteDepthInfo> listInfo = (List<MarketQuoteDepthInfo>) getCompanyProperty("MarketQuoteDisplaySettingInfo");
        // When disabled, a fresh empty list is returned so callers never receive the shared
        // configuration.
        if(!isEnable) {
            return new ArrayList<MarketQuoteDepthInfo>();
        } else {
            if (null != listInfo) {
                    for(MarketQuoteDepthInfo info : listInfo){
                        if (null != info) {
                            // a stored preference overrides the configured default
                            if (preferenceManager.isContainsKey(info.getSpKey())) {
                                info.setIsSwitchOn(preferenceManager.getBoolean(
                                        info.getSpKey(), info.isSwitchOn()));
                            }
                        }
                    }
                }
            }
            // May be null when enabled but nothing is configured.
            return listInfo;
    }

    public boolean getMarketSelectionEnable() {
        return "Y".equalsIgnoreCase((String) getCompanyProperty("marketflings_enable"));
    }

    public MarketTabInfo getMarketTabInfo(String tag) {
        return ((Map<String, MarketTabInfo>) getCompanyProperty("MarketTabInfo"))
                .get(tag);
    }

    public List<MarketTabInfo> getMarketTabs() {
        Map<String, MarketTabInfo> marketTabInfoMap = (Map<String, MarketTabInfo>) getCompanyProperty("MarketTabInfo");
        List<MarketTabInfo> marketTabInfos = new ArrayList<MarketTabInfo>(
                marketTabInfoMap.values());
        Collections.sort(marketTabInfos);
        return marketTabInfos;
    }

    /**
     * Fixed minutes per market, for example 330 = 5 h 30 min for HKEX. Any other market, including
     * null, yields 0.
     */
    public int getMarketTotalMinute(MarketID marketID) {
        int totalMinute = 0;
        if (marketID == MarketID.MAMK || marketID == MarketID.SZMK) {
            totalMinute = 240;
        } else if (marketID == MarketID.HKEX) {
            totalMinute = 330;
        } else if (marketID == MarketID.USEX) {
            totalMinute = 390;
        } else if (marketID == MarketID.JPEX) {
            totalMinute = 300;
        } else if (marketID == MarketID.KOEX || marketID == MarketID.KREX) {
            totalMinute = 390;
        } else if (marketID == MarketID.SGX || marketID == MarketID.SGEX) {
            totalMinute = 480;
        } else if (marketID == MarketID.TWEX) {
            totalMinute = 270;
        } else if (marketID == MarketID.EUEX) {
            totalMinute = 510;
        }
        return totalMinute;
    }

    public MarketWatchlistTabInfo getMarketWatchlistTabInfo(String tag) {
        return ((Map<String, MarketWatchlistTabInfo>) getCompanyProperty("MarketWatchlistTabInfo"))
                .get(tag);
    }

    public List<MarketWatchlistTabInfo> getMarketWatchlistTabs() {
        Map<String, MarketWatchlistTabInfo> marketTabInfoMap = (Map<String, MarketWatchlistTabInfo>) getCompanyProperty("MarketWatchlistTabInfo");
        List<MarketWatchlistTabInfo> marketWatchlistTabInfos = new ArrayList<MarketWatchlistTabInfo>(
                marketTabInfoMap.values());
        Collections.sort(marketWatchlistTabInfos);
        return marketWatchlistTabInfos;
    }

    /**
     * Returns the first entry whose function code equals the argument, or null.
     */
    public MaskCaseViewInfo getMaskCaseViewInfo(String code) {
        Map<String, MaskCaseViewInfo> infos = (Map<String, MaskCaseViewInfo>) getCompanyProperty("MaskCaseView");
        if (null != infos) {
            for (MaskCaseViewInfo info : infos.values()) {
                if (info.getFunctionCode().equals(code)) {
                    return info;
                }
            }
        }
        return null;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    /**
     * First entry with a matching code, or null when none matches or MoreFunctions is absent.
     */
    public MoreFunctionInfo getMoreFunction(String code) {
        MoreFunctionInfo info = null;
        ArrayList<MoreFunctionInfo> list = (ArrayList<MoreFunctionInfo>) getCompanyProperty("MoreFunctions");
        if (null != list) {
            for (MoreFunctionInfo i : list) {
                if (i.getCode().equals(code)) {
                    info = i;
                    break;
                }
            }
        }
        return info;
    }

    /**
     * Keeps only entries whose active function info exists and is enabled and whose type matches.
     * Configuration order is preserved.
     */
    public List<MoreFunctionInfo> getMoreFunctions(String type) {
        List<MoreFunctionInfo> list = new ArrayList<MoreFunctionInfo>();
        ArrayList<MoreFunctionInfo> moreList = (ArrayList<MoreFunctionInfo>) getCompanyProperty("MoreFunctions");
        if (null != moreList) {
            for (MoreFunctionInfo info : moreList) {
                FunctionInfo functionInfo = getActiveFunctionInfo(info.getCode());
                if (!Utils.isNullOrEmpty(functionInfo)) {
                    if (functionInfo.getIsFunctionEnable() && info.getType().equals(type)) {
                        list.add(info);
                    }
                }
            }
        }
        return list;
    }

    public List<NewsTabInfo> getNewTabs() {
        Map<String, NewsTabInfo> newTabInfoMap = (Map<String, NewsTabInfo>) getCompanyProperty("NewsTab");
        List<NewsTabInfo> newsTabInfos = new ArrayList<NewsTabInfo>(
                newTabInfoMap.values());
        Collections.sort(newsTabInfos);
        return newsTabInfos;
    }

    public NewsQuoteStyleType getNewsQuoteStyleType() {
        return NewsQuoteStyleType
                .getNewsQuoteStyle((String) getCompanyProperty("NewsQuoteListStyle"));
    }

    /**
     * The configured value is read and unboxed before the login check, so the property must exist
     * even when the session value wins.
     */
    public int getNotUseTimeOut() {
        int time = (Integer) getCompanyProperty("NotUseTimeout_Millisec");
        if (LoginManager.Instance(getDefaultChannel()).isLogin()) {
            int t = LoginManager.Instance(getDefaultChannel())
                    .getTimeoutValue();
            // A session timeout overrides the configured one only while logged in and only when
            // positive; 0 or negative falls back to the configured value.
            if (t > 0) {
                return t;
            }
        }
        return time;
    }

    public String getOptionItemNameByInvestorTypeID(String value, String location) {
        return getOptionItemNameByItemValue(OptionItemSetType.INVESTORTYPEID, value, location);
    }


    /**
     * For a supported item set, this searches every loop for the first item with this value and
     * returns its name. It returns "" for an empty value or no match.
     */
    public String getOptionItemNameByItemValue(OptionItemSetType itemSet, String value, String location) {
        if (checkSupportOptionItem(itemSet)) {
            if(Utils.isNullOrEmpty(value)) {
                return "";
            }
            List<ItemSetLoopResp> resps = getOptionItems(itemSet);
                    if (null != resps && !resps.isEmpty()) {
                        Iterator<ItemSetLoopResp> respsIt = resps.iterator();
                        while (respsIt.hasNext()) {
                            ItemSetLoopResp itemSetLoopResp = (ItemSetLoopResp) respsIt
                                    .next();
                            if (itemSetLoopResp != null) {
                                List<CreateClientOptionItemResp> items = itemSetLoopResp
                                        .getCreateClientOptionItemList();

                                if (items != null) {
                                    for (CreateClientOptionItemResp item : items) {
                                        if (null != item) {
                                            if (item.getValue().equals(value)) {
                                                return item.getName();
                                            }

                                        }
                                    }
                                }
                            }
                        }
                    }
                    return "";
                } else {
                    // For an unsupported item set, it falls back to the localised label for the
                    // location, or "" when no location is given.
                    if (!Utils.isNullOrEmpty(location)) {
                        return LanguageManager.getInstance().getLabel(location);
                    }
                }

                return "";
}

    /**
     * Reads companyProperties directly, keyed by the enum constant's name, bypassing
     * getCompanyProperty.
     */
    public List<ItemSetLoopResp> getOptionItems(OptionItemSetType name) {
        return (List<ItemSetLoopResp>) companyProperties.get(name.name());
    }

    public List<OrderBookHistoryTabInfo> getOrderBookHistoryTabInfo(String type, String tag) {
        // Null or empty type defaults to "ST".
        if (type == null || type.length() == 0 || "".equals(type)) {
            type = "ST";
        }
        List<OrderBookHistoryTabInfo> list = new ArrayList<OrderBookHistoryTabInfo>();
        Map<String, List<OrderBookHistoryTabInfo>> map = (Map<String, List<OrderBookHistoryTabInfo>>) getCompanyProperty("OrderHistoryTabInfo");
        if (null != map) {
            List<OrderBookHistoryTabInfo> infos = map.get(type);
            if (null != infos) {
                for (OrderBookHistoryTabInfo info : infos) {
                    if (info.isSupportHistory(tag))
                        list.add(info);
                }
            }
        }
        return list;
    }

    public OrderConfirmType getOrderConfirmMode() {
        Map<String, String> orderRequestInfo = (Map<String, String>) getCompanyProperty("OrderRequestInfo");
        String mode = orderRequestInfo.get("ConfirmMode");
        return OrderConfirmType.getConfirmMode(mode);
    }

    /**
     * Reads the flag under the key "MobileMinPriceEnable". Returns zero unless the flag is "Y" in
     * any case.
     */
    public BigDecimal getOrderMinPrice() {
        Map<String, String> orderRequestInfo = (Map<String, String>) getCompanyProperty("OrderRequestInfo");
        String enable = orderRequestInfo.get("MobileMinPrice" + "Enable");
        if ("Y".equalsIgnoreCase(enable)) {
            String minPrice = (String) orderRequestInfo
                    .get("MobileMinPrice");
            return Utils.parseBigDecimal(minPrice);
        } else {
            return BigDecimal.ZERO;
        }
    }

    /**
     * Key is "OrderErrorMessageAppendType"; the result is null when it is absent.
     */
    public String getOrderRequestErrorActionType() {
        Map<String, String> orderRequestInfo = (Map<String, String>) getCompanyProperty("OrderRequestInfo");
        String type = (String) orderRequestInfo
                .get("OrderErrorMessageAppend" + "Type");
        return type;
    }

    /**
     * Only "Y", in any case, counts as enabled. An absent key gives false.
     */
    public boolean getOrderRequestInfoEnable(String key) {
        Map<String, String> orderRequestInfo = (Map<String, String>) getCompanyProperty("OrderRequestInfo");
        String enable = orderRequestInfo.get(key);
        return "Y".equalsIgnoreCase(enable);
    }

    public OrderStatusInfo getOrderStatusInfo(String statusCode) {
        Map<String, OrderStatusInfo> orderStatusInfoMap = (Map<String, OrderStatusInfo>) getCompanyProperty("OrderStatusInfo");
        return orderStatusInfoMap.get(statusCode);
    }

    public OrderTypeTabInfo getOrderTypeTabInfo(String tag) {
        return ((Map<String, OrderTypeTabInfo>) getCompanyProperty("InputOrderTypeTab"))
                .get(tag);
    }

    public Map<String, OrderTypeTabInfo> getOrderTypeTabInfos() {
        return ((Map<String, OrderTypeTabInfo>) getCompanyProperty("InputOrderTypeTab"));
    }

    public String getOtpTick() {
        return otpTick;
    }

    /**
     * Never returns null. The same configured rule objects are returned on every call.
     */
    public List<PasswordRuleInfo> getPasswordRules() {
        List<PasswordRuleInfo> list = (List<PasswordRuleInfo>) getCompanyProperty("ResetPasswordRequiredRules");
        if (list != null) {
            for (PasswordRuleInfo info : list) {
                // Clears each rule's match state so results from an earlier check do not carry
                // over into the next.
                info.setMatcher(false);
            }
        } else
            list = new ArrayList<PasswordRuleInfo>();
        return list;
    }

    public String getPercentPlusFormat() {
        return (String) getCompanyProperty("PercentPlus"
                + "Format");
    }

    /**
     * The enable flag must be a non-null Boolean.
     */
    public int getPieChartElementColor(String key) {
        if ((Boolean) getCompanyProperty("PieChartElementColor"
                + "Enable")) {
            HashMap<String, String> map = (HashMap<String, String>) getCompanyProperty("PieChartElementColor");
            if (!Utils.isNullOrEmpty(map)) {
                String color = (String) map.get(key);
                if (!Utils.isNullOrEmpty(color)) {
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse.
                    return Color.parseColor(color);
                }
            }
        }
        // 0 means no colour configured, which is the same int as a fully transparent "#00000000".
        return 0;
    }

    /**
     * Never returns null. Without configuration, a disabled default is returned.
     */
    public PromonShieldInfo getPromonShieldInfo() {
        PromonShieldInfo tmp = this
                .<PromonShieldInfo> getCompanyProperty("PromonShield");
        if (null == tmp) {
            tmp = new PromonShieldInfo();
            tmp.setEnable(false);
        }
        return tmp;
    }

    public String getPropertyAppScheme() {
        return (String) getCompanyProperty("AppScheme");
    }

    /**
     * Returns a count of enabled tabs; the PushMessageTabInfo map must be present.
     */
    public int getPushMessageEnableTabs() {
        int count = 0;
        for (PushMessageTabInfo item : ((Map<String, PushMessageTabInfo>) getCompanyProperty("PushMessageTabInfo"))
                .values()) {
            if (item.isEnable())
                count++;
        }
        return count;
    }
}
