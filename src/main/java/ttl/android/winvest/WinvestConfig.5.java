package ttl.android.winvest;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.valravel.webpin.WPProtect;
import com.welnerix.log.Logr;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.PackageUtils;
import com.welnerix.utility.RSAUtils;
import com.welnerix.utility.Utils;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.model.DataTree;
import ttl.android.winvest.model.enums.AccActivityType;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.DialogTitleStyleType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.enums.SysLoginMode;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.AppParamInfoResp;
import ttl.android.winvest.model.ui.config.AccountTypeIconStyle;
import ttl.android.winvest.model.ui.config.BCanMarketInfo;
import ttl.android.winvest.model.ui.config.BaseConfigInfo;
import ttl.android.winvest.model.ui.config.BrancherInfo;
import ttl.android.winvest.model.ui.config.CashManagerFuncInfo;
import ttl.android.winvest.model.ui.config.CombineDialogInfo;
import ttl.android.winvest.model.ui.config.CompanyConfig;
import ttl.android.winvest.model.ui.config.CompanyInfo;
import ttl.android.winvest.model.ui.config.DisclaimerInfo;
import ttl.android.winvest.model.ui.config.FunctionInfo;
import ttl.android.winvest.model.ui.config.MarketFling;
import ttl.android.winvest.model.ui.config.MarketWatchlistTabInfo;
import ttl.android.winvest.model.ui.config.MoreFunctionInfo;
import ttl.android.winvest.model.ui.config.NewsTabInfo;
import ttl.android.winvest.model.ui.config.UrlInfo;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseFragment;

public class WinvestConfig {
    private String appId;
    private Context context;
    private AccountCategory accountCategory;
    private ArrayList<FunctionInfo> accountCategoryList;
    private ArrayList allFunctionList;
    private List configList;
    private ServerChannel serverChannel;
    private String winvestVersion;
    private volatile String currentEntityName;
    private SysLoginMode currentLoginMode;
    private Map configMap;
    private boolean cleared;
    private volatile boolean invalidPopup;
    private WinvestPreferenceManager preferenceManager;
    private Map companyProperties;
    private Map extraProperties;
    private Map marketFlingMap;
    private volatile HashMap companyPropertyMap;

    private volatile boolean autoBioDisabled;

    private volatile CompanyConfig companyConfig;

    /**
     * True only when SupportPTCC is on and both comma-separated lists (market IDs and side codes)
     * are non-empty. An empty list in either disables the feature for every market. Returns on the
     * first match.
     */
    public boolean checkSupportPTCC(MarketID marketID, Side side, boolean ignoreSide) {
        boolean isSupportPTCC = (Boolean) WinvestConfig.getInstance().getCompanyProperty("SupportPTCC");
        String sideCode = (String) WinvestConfig.getInstance().getCompanyProperty("SupportPTCC".concat("SideCode"));
        String marketIDList = (String) WinvestConfig.getInstance().getCompanyProperty("SupportPTCC".concat("marketID"));
        if (isSupportPTCC) {
            if (Utils.isNullOrEmpty(marketIDList)) {
                return false;
            }
            if (Utils.isNullOrEmpty(sideCode)) {
                return false;
            }
            String[] sideCodes = sideCode.split(",");
            String[] strMarketIDList = marketIDList.split(",");

            for (String item : strMarketIDList) {
                if (MarketID.valueOf(item) == marketID) {
                    // With ignoreSide set, matching the market alone is enough, and sideCodes is
                    // never consulted.
                    if (ignoreSide) {
                        return true;
                    }
                    for (String val : sideCodes) {
                        if (Side.getSidebyText(val) == side) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * The rule depends on MarketConfigEnable. When it is off, only the presence of the key in
     * TradingSessionExtend counts. When it is on, companyPropertyMap must hold a non-empty string
     * for that key.
     */
    public boolean checkTradeSession(MarketID marketID, OrderType orderType) {
        boolean isMarketSept = (Boolean) getCompanyProperty(
                "MarketConfigEnable");
        if (!isMarketSept) {
            HashMap keyListMap = (HashMap) getCompanyProperty("TradingSessionExtend");
            if (Utils.isNullOrEmpty(keyListMap) || orderType == null) {
                return false;
            }
            // The key is market code, hyphen, order type code. Codes "X" and "Y" give "X-Y".
            String key = String.format("%s-%s", marketID.getCode(), orderType.getCode());
            return keyListMap.containsKey(key);
        }
        // Any missing input answers false rather than throwing.
        if (companyPropertyMap == null || marketID == null
                || orderType == null) {
            return false;
        }
        String key = String.format("%s-%s", marketID.getCode(), orderType.getCode());
        String propertyVal = (String) companyPropertyMap.get(key);
        return !Utils.isNullOrEmpty(propertyVal);
    }

    /**
     * Marks the config as cleared and resets invalidPopup so a later popup check starts fresh.
     */
    public void clear() {
        cleared = true;
        invalidPopup = false;
    }

    /**
     * Returns null when the code is not among the active functions, is not a fragment, or its
     * class cannot be built reflectively. Callers must handle null.
     */
    public BaseFragment createFragmentFunction(String functionCode, ActivityLaunchArgument argument) {
        BaseFragment fragment = null;
        try {
            FunctionInfo info = getActiveFunctionInfo(functionCode);
            if (info == null || !info.isFragment()) {
                Logr.d(
                        "************createFragmentFunction missing**************:" + functionCode
                );
                return null;
            }

            Class<?> classFragmentToLaunch = getTargetFunctionClass(info);

            // newInstance needs an accessible no-argument constructor. Otherwise the exception is
            // caught below and null is returned.
            fragment = (BaseFragment) classFragmentToLaunch.newInstance();
            Bundle bundle = new Bundle();
            bundle.putString("FunctionCode", info.getFunctionCode());
            // The argument is stored under the ActivityLaunchArgument class name, so the fragment
            // must read it back with that same key.
            bundle.putSerializable(ActivityLaunchArgument.class.getName(), argument);
            fragment.setArguments(bundle);
            fragment.setTitleLabelID(info.getLabelID());
        } catch (SecurityException e) {
            Logr.d(
                    "************createFragmentFunction****************SecurityException:"
                            + functionCode + "," + e.toString()
            );
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            Logr.d(
                    "************createFragmentFunction***************IllegalArgumentException:"
                            + functionCode + "," + e.toString()
            );
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            Logr.d(
                    "************createFragmentFunction**************IllegalAccessException:"
                            + functionCode + "," + e.toString()
            );
            e.printStackTrace();
        } catch (InstantiationException e) {
            Logr.d(
                    "************createFragmentFunction**************InstantiationException:"
                            + functionCode + "," + e.toString()
            );
            e.printStackTrace();
        } catch (NullPointerException e) {
            Logr.d(
                    "************createFragmentFunction**************NullPointerException:"
                            + functionCode + "," + e.toString()
            );
            e.printStackTrace();
        }

        return fragment;
    }

    /**
     * Disable auto biometric functions.
     *
     * @param disable true if auto biometric login functions is not allowed.
     */
    public void disableAutoBio(boolean disable) {
        // The flag changes only while setting function 160019 exists and is enabled. Otherwise the
        // call leaves autoBioDisabled as it was.
        BaseConfigInfo functionInfo = getSettingFunction(
                "160019");
        if (functionInfo != null && functionInfo.isEnable()) {
            this.autoBioDisabled = disable;
        }
    }

    /**
     * Picks one of three paths, checked in order. With WebPinApi enabled, the PIN pair goes
     * through WPProtect with a MAC. When the server parameters ask for RSA, only newPIN is
     * encrypted. Otherwise newPIN is returned unchanged. Any exception yields "".
     */
    public String encryptChangePIN(String userId, String pin, String newPIN) {
        try {
            // If WebPinApi is absent, map is null. The resulting exception lands in the outer
            // catch and "" is returned.
            Map<String, Object> map = (Map<String, Object>) getCompanyProperty("WebPinApi");
            if (Utils.parseBoolean(map.get("Enable"))) {
                String macData = (String) map.get("MacData");
                String modulus = (String) map.get("Modulus");
                String exponent = (String) map.get("Exponent");
                String accountOverride = (String) map.get("AccountOverride");
                int hashMode = Utils.parseInt((String) map.get("HashMode"));
                int desMode = Utils.parseInt((String) map.get("DesMode"));

                WPProtect wp = new WPProtect();
                wp.setRSAPKey(modulus, exponent);
                return wp.encryptChangeAlphaPINAndGenerateMAC(hashMode, desMode, null, pin,
                        newPIN, userId != null && userId.length() > 12 || "0".equals(accountOverride) ? "0" : userId, macData);
            }

            AppParamInfoResp appParamInfoResp = getAppParamInfo();
            if (appParamInfoResp != null && appParamInfoResp.getNeedRSAEncryptPassword()) {
                RSAPublicKey key = RSAUtils.getPublicKey(appParamInfoResp.getRSAModulus(),
                        appParamInfoResp.getRSAExponents());
                try {
                    return RSAUtils.encryptByPublicKey(newPIN, key);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logr.e("ws encryptPIN:" + e.getMessage());
                    return "";
                }
            }

            return newPIN;
        } catch (Exception e) {
            e.printStackTrace();
            Logr.e("encryptPIN:" + e.getMessage());
            return "";
        }
    }

    /**
     * Same three paths as encryptChangePIN, applied to the single PIN. Failures return "" and the
     * plain-text fallback returns pin.
     */
    public String encryptPIN(String userId, String pin) {
        try {
            Map<String, Object> map = (Map<String, Object>) getCompanyProperty("WebPinApi");
            if (Utils.parseBoolean(map.get("Enable"))) {
                String macData = (String) map.get("MacData");
                String modulus = (String) map.get("Modulus");
                String exponent = (String) map.get("Exponent");
                String accountOverride = (String) map.get("AccountOverride");
                int hashMode = Utils.parseInt((String) map.get("HashMode"));
                int desMode = Utils.parseInt((String) map.get("DesMode"));

                WPProtect wp = new WPProtect();
                wp.setRSAPKey(modulus, exponent);
                return wp.encryptAlphaPINAndGenerateMAC(hashMode, desMode, null, pin,
                        userId != null && userId.length() > 12 || "0".equals(accountOverride) ? "0" : userId, macData);
            }

            AppParamInfoResp appParamInfoResp = getAppParamInfo();
            if (appParamInfoResp != null && appParamInfoResp.getNeedRSAEncryptPassword()) {
                RSAPublicKey key = RSAUtils.getPublicKey(appParamInfoResp.getRSAModulus(),
                        appParamInfoResp.getRSAExponents());
                try {
                    return RSAUtils.encryptByPublicKey(pin, key);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logr.e("ws encryptPIN:" + e.getMessage());
                    return "";
                }
            }

            return pin;
        } catch (Exception e) {
            e.printStackTrace();
            Logr.e("encryptPIN:" + e.getMessage());
            return "";
        }
    }

    /**
     * Returns an empty list, never null, when AccActivityTypes is missing or empty.
     */
    public List<AccActivityType> getAccActivityTypes() {
        List<AccActivityType> types = new ArrayList<>();
        List<String> codes = (List) getCompanyProperty(
                "AccActivityTypes");
        if (!Utils.isNullOrEmpty(codes)) {
            for (String code : codes) {
                types.add(AccActivityType.getAccActivityType(code));
            }
        }
        return types;
    }

    public String getAccOpeningUrl() {

        return getConfigFileName("AccountOpenUrlInfo", "AccOpenUrl");
    }

    public AccountTypeIconStyle getAccountIconStyle() {
        String shape = (String) getCompanyProperty(
                "AccountTypeIconStyle");
        int stroke = (Integer) getCompanyProperty(
                "AccountTypeIconStyle".concat("Stroke"));
        return new AccountTypeIconStyle(shape, stroke);
    }

    /**
     * Matching ignores case, and the first match wins. Returns null when no active function has
     * the code.
     */
    public FunctionInfo getActiveFunctionInfo(String functionCode) {
        for (FunctionInfo info : accountCategoryList) {
            if (info.getFunctionCode().equalsIgnoreCase(functionCode)) {
                return info;
            }
        }

        return null;
    }

    public List<MoreFunctionInfo> getAllMoreFunctions() {
        return (ArrayList<MoreFunctionInfo>) getCompanyProperty("MoreFunctions");
    }

    public String getAppDeviceID() {
        String guid = PackageUtils.getIdentifierID();
        return guid;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * Retrieve server-provided application parameters
     *
     * @return application parameters
     */
    public AppParamInfoResp getAppParamInfo() {
        AppParamInfoResp appParamInfo = (AppParamInfoResp) getSysProperty(
                "MobileAppParamInfo");
        return appParamInfo;
    }

    public List<BCanMarketInfo> getBCanMarketInfos() {
        return (ArrayList<BCanMarketInfo>) getCompanyProperty(
                "BCanMarketSupport");
    }

    /**
     * For idle timeout when back ground or inactive
     */
    public int getBGIdleTimeOut() {
        // A logged-in session's timeout wins when it is positive. Otherwise the company default
        // applies.
        int defaultBgTimeOutValue = (Integer) getCompanyProperty("BGTimeout_Millisec");
        if (LoginManager.Instance(getDefaultChannel()).isLogin()) {
            final int timeoutValue = LoginManager.Instance(
                    getDefaultChannel()).getTimeoutValue();
            if (timeoutValue > 0) {
                return timeoutValue;
            }
        }
        return defaultBgTimeOutValue;
    }

    /**
     * Tabs are returned sorted by NewsTabInfo's natural order.
     */
    public List<NewsTabInfo> getCATabs() {
        Map<String, NewsTabInfo> tabInfoMap = (Map<String, NewsTabInfo>) getCompanyProperty(
                "CATab");
        ArrayList<NewsTabInfo> tabInfoList = new ArrayList<>(tabInfoMap.values());
        Collections.sort(tabInfoList);
        return tabInfoList;
    }

    /**
     * The timestamp is generated once and persisted, so later calls return the stored value.
     */
    public String getCacheTimestamp() {
        String timestamp = preferenceManager.getStoreTimestamp();
        if (TextUtils.isEmpty(timestamp)) {
            timestamp = String.valueOf(System.currentTimeMillis());
            preferenceManager.setStoreTimestamp(timestamp);
        }
        return timestamp;
    }

    /**
     * With a denominator, the change is converted by RuntimeData into a fractional price. Without
     * one, the raw quote change is returned. A null quote gives null.
     */
    public BigDecimal getCalcuFractionalPriceChange(AccountCategory category,
                                                    MdsQuoteInfoResp mdsQuoteInfoResp) {
        if (mdsQuoteInfoResp == null) {
            return null;
        }

        if (!Utils.isNullOrEmpty(mdsQuoteInfoResp.getDenominator())) {
            return RuntimeData.getInstance().getFractionalPrice(category,
                    mdsQuoteInfoResp.getDenominator(), getPriceChange(category, mdsQuoteInfoResp));
        } else {
            return mdsQuoteInfoResp.getPriceChange();
        }
    }

    /**
     * Returns null for a null quote. With a denominator, it returns "-" when the original price is
     * null or zero, or when the change is missing or cannot be formatted.
     */
    public String getCalcuFractionalPricePctChange(AccountCategory category,
                                                   MdsQuoteInfoResp mdsQuoteInfoResp, boolean plusPrefix, int decimal) {
        if (mdsQuoteInfoResp == null) {
            return null;
        }

        if (!Utils.isNullOrEmpty(mdsQuoteInfoResp.getDenominator())) {
            BigDecimal orgPrice = RuntimeData.getInstance().getOrgPrice(category,
                    mdsQuoteInfoResp.getDenominator(), mdsQuoteInfoResp.getPrevClosePrice());
            // The zero check prevents divide from throwing ArithmeticException.
            if (orgPrice == null || orgPrice.compareTo(BigDecimal.ZERO) == 0) {
                return "-";
            }
            BigDecimal priceChange = getPriceChange(category, mdsQuoteInfoResp);
            if (priceChange != null) {
                try {
                    // The ratio is kept to 10 decimal places with HALF_UP before formatting. A
                    // change of 0.5 on 20 gives 0.0250000000.
                    String percentStr = FormatManager.PriceQtyFormatter.toPercentageString(priceChange.divide(orgPrice, 10, RoundingMode.HALF_UP), decimal,
                            plusPrefix);
                    return percentStr;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            return "-";
        } else {
            return mdsQuoteInfoResp.getPricePercentChange(plusPrefix, decimal);
        }
    }

    /**
     * Defaults to "CENTER" when no gravity is configured.
     */
    public String getCalendarYearMonthStyleGravity() {
        String val = (String) getCompanyProperty(
                "CalendarYearMonthStyle"
                        .concat("Gravity"));
        if (Utils.isNullOrEmpty(val)) {
            return "CENTER";
        }
        return val;
    }

    /**
     * Builds one group per run of consecutive entries sharing a type, after sorting. The sort
     * reorders the stored property list in place.
     */
    public List<DataTree<String, FunctionInfo>> getCashFunctions() {
        List<DataTree<String, FunctionInfo>> list = new ArrayList<>();
        ArrayList<CashManagerFuncInfo> funcs = (ArrayList<CashManagerFuncInfo>) getCompanyProperty("CashManagerFunctons");
        if (funcs != null) {
            Collections.sort(funcs);
            ArrayList<FunctionInfo> level2List = null;
            String lastType = "";
            for (CashManagerFuncInfo info : funcs) {
                if (!info.isEnable()) {
                    continue;
                }
                FunctionInfo func = getActiveFunctionInfo(info.getCode());
                // A new group starts only when the type changes and the function is active and
                // enabled. A disabled first entry of a new type therefore does not open the group;
                // the next enabled entry of that type does.
                if (!lastType.equals(info.getType()) && func != null && func.getIsFunctionEnable()) {
                    level2List = new ArrayList<>();
                    lastType = info.getType();
                    DataTree<String, FunctionInfo> node = new DataTree<>("", level2List);
                    list.add(node);
                }
                // Entries seen before any group has opened are dropped, because level2List is
                // still null.
                if (level2List != null && func != null && func.getIsFunctionEnable()) {
                    level2List.add(func);
                }
            }
        }
        return list;
    }

    /**
     * Returns -1 when no server parameters are loaded.
     */
    public int getClientPasswordExpiryDay() {
        AppParamInfoResp appParamInfoResp = getAppParamInfo();
        if (appParamInfoResp == null) {
            return -1;
        }
        return Utils.parseInt(appParamInfoResp.getClientPasswordExpiryDay());
    }

    /**
     * Returns the combined dialog info(noshow cache key and combined type).
     *
     * @param key the key.
     * @return the combined dialog info.
     */
    public CombineDialogInfo getCombineDialogInfo(String key) {
        Map<String, CombineDialogInfo> dialigMap = (Map<String, CombineDialogInfo>) getCompanyProperty(
                "CombineDialogInfo");
        return dialigMap.get(key);
    }

    public List<String> getCompanyBranchWebsiteList() {
        CompanyInfo info = getCompanyInfo();
        List<String> ret = new ArrayList<>();
        if (info != null && !Utils.isNullOrEmpty(info.getBrancherList())) {
            for (BrancherInfo branchInfo : info.getBrancherList()) {
                ret.add(branchInfo.getWebsite());
            }
        }

        return ret;
    }

    public String getCompanyCode() {
        return (String) getCompanyProperty("CompanyCode");
    }

    /**
     * Matches the name exactly, case included. Returns null when no config has that name.
     */
    public CompanyConfig getCompanyConfig(String name) {
        for (CompanyConfig e : getCompanyConfigs()) {
            if (e.getCompanyName().equals(name)) {
                return e;
            }
        }

        return null;
    }

    public List<CompanyConfig> getCompanyConfigs() {
        return (List<CompanyConfig>) getSysProperty("CompanyConfigSwitch");
    }

    public CompanyInfo getCompanyInfo() {
        return (CompanyInfo) getCompanyProperty("LoopCompanyInfo");
    }

    /**
     * Returns the configured company property.
     *
     * @param key the application parameter (or component) key.
     * @return the property value with the generic type.
     */
    public <T> T getCompanyProperty(String key) {
        try {
            return (T) companyProperties.get(key);
        } catch (Exception e) {
            e.printStackTrace();
            Logr.d("*****Winvest getCompanyProperty ****:" + key + ":" + e.getMessage());
        }
        return null;
    }

    /**
     * Falls back to the device default when no ID is configured. TimeZone.getTimeZone returns GMT
     * for an ID it does not recognise.
     */
    public TimeZone getCompanyTimeZone() {
        TimeZone timeZone = TimeZone.getDefault();
        String timeZoneID = (String) getCompanyProperty(
                "CompanyDefaultTimezone");
        if (!Utils.isNullOrEmpty(timeZoneID)) {
            timeZone = TimeZone.getTimeZone(timeZoneID);
        }
        return timeZone;
    }

    public String getConsumerID() {
        return (String) getCompanyProperty("ConsumerID");
    }

    public String getConsumerSecret() {
        String secret = (String) getCompanyProperty("ConsumerSecret");
        return secret;
    }

    /**
     * Falls back to the default company config until one is selected.
     */
    public CompanyConfig getCurrentEntity() {
        if (companyConfig == null) {
            return getDefaultCompanyConfig();
        }
        return this.companyConfig;
    }

    /**
     * Re-reads LoginMode on every call and caches the result in currentLoginMode.
     */
    public SysLoginMode getCurrentLoginMode() {
        String loginModeStr = (String) getCompanyProperty("LoginMode");
        currentLoginMode = SysLoginMode.getType(loginModeStr);
        return currentLoginMode;
    }

    public AccountCategory getDefaultAccountCategory() {
        return accountCategory;
    }

    public ServerChannel getDefaultChannel() {
        return serverChannel;
    }

    /**
     * Fixed scale of 5 decimal places for divisions.
     */
    public int getDefaultDivideScale() {
        return 5;
    }

    /**
     * Get all supported market flings for specific account type.
     *
     * @param category the account category.
     * @return the list of supported market flings.
     */
    public List<MarketFling> getDefaultSupportMarkets(AccountCategory category) {
        List<MarketFling> marketList = new ArrayList<>();
        Map<String, MarketFling> marketFlings = getMarketFlings();
        for (MarketFling f : marketFlings.values()) {
            if (f.isEnable() && f.isSupportAcc(category)) {
                marketList.add(f);
            }
        }
        return marketList;
    }

    public MarketID getDefaultTradeDateMarket() {
        return MarketID.getMarketIDbyName((String) getInstance().getCompanyProperty("TradesDateEnable".concat("DefaultMarket")));
    }

    /**
     * The name is created once and persisted. Build.ID is used first, and a random UUID only when
     * it is empty.
     */
    public String getDeviceName() {
        String deviceName = preferenceManager.getStoreDeviceName();
        if (TextUtils.isEmpty(deviceName)) {
            deviceName = Build.ID;
            if (Utils.isNullOrEmpty(deviceName)) {
                deviceName = UUID.randomUUID().toString();
            }
            preferenceManager.setStoreDeviceName(deviceName);
        }
        return deviceName;
    }

    public DialogTitleStyleType getDialogTitleStyle() {
        String style = (String) getCompanyProperty(
                "DialogTitleStyle");
        return DialogTitleStyleType.getDialogTitleStyle(style);
    }

    /**
     * Defaults to false when there is no disclaimer entry for the key.
     */
    public boolean getDisclaimerBypass(String key) {
        boolean bypass = false;

        UrlInfo urlInfo = getDisclaimerInfo(key);

        if (urlInfo != null) {
            bypass = urlInfo.getCertBypass();
        }
        return bypass;
    }

    /**
     * Defaults to false when there is no disclaimer entry for the key.
     */
    public boolean getDisclaimerCertPinning(String key) {
        boolean bypass = false;
        UrlInfo urlInfo = getDisclaimerInfo(key);
        if (urlInfo != null) {
            bypass = urlInfo.isCertPinning();
        }

        return bypass;
    }

    /**
     * Defaults to false when there is no disclaimer entry for the key.
     */
    public boolean getDisclaimerExternalEnable(String key) {
        boolean externalEnable = false;
        UrlInfo urlInfo = getDisclaimerInfo(key);

        if (urlInfo != null) {
            externalEnable = urlInfo.isExternalEnable();
        }
        return externalEnable;
    }

    /**
     * Looks up the entry for the current language string, then falls back to
     * getFallbackDisclaimerInfo when that is missing.
     */
    public DisclaimerInfo getDisclaimerInfo(String key) {
        WinvestPreferenceManager instance = WinvestPreferenceManager.getInstance();
        HashMap<String, DisclaimerInfo> sysMapInfo = (HashMap<String, DisclaimerInfo>) getCompanyProperty(
                key);
        DisclaimerInfo disclaimerInfo = null;
        if (sysMapInfo != null) {
            disclaimerInfo = sysMapInfo.get(instance.getLanguage().toString());
        }

        if (disclaimerInfo == null) {
            disclaimerInfo = getFallbackDisclaimerInfo(key);
        }
        return disclaimerInfo;
    }

    /**
     * Never returns null; a missing entry or file name gives "".
     */
    public String getDisclaimerInfoUrl(String key) {
        String url = "";
        UrlInfo urlInfo = getDisclaimerInfo(key);

        if (urlInfo != null) {
            url = urlInfo.getFileName();
        }
        if (url == null) {
            url = "";
        }

        return url;
    }

    /**
     * Null tabs are skipped, and the result is sorted by the tabs' natural order.
     */
    public List<MarketWatchlistTabInfo> getEditEnableMarketWatchlistTabs() {
        Map<String, MarketWatchlistTabInfo> tabs = (Map<String, MarketWatchlistTabInfo>) getCompanyProperty(
                "MarketWatchlistTabInfo");
        List<MarketWatchlistTabInfo> validTabs = new ArrayList<>();
        for (MarketWatchlistTabInfo t : tabs.values()) {
            if (t != null && t.isEditEnable()) {
                validTabs.add(t);
            }
        }
        Collections.sort(validTabs);
        return validTabs;
    }

    /**
     * Returns the plain session ID when encryption is off, server parameters are absent, or
     * encryption throws.
     */
    public String getEncryptSessionIdToWeb() {
        String session = LoginManager.Instance(getDefaultChannel()).getSessionID();

        boolean isEncrypt = (Boolean) getCompanyProperty(
                "AppParamEnable".concat("EncryptSessionIDToWeb"));

        if (isEncrypt) {
            AppParamInfoResp appParamInfoResp = getAppParamInfo();

            if (appParamInfoResp != null) {
                RSAPublicKey key = RSAUtils.getPublicKey(appParamInfoResp.getRSAModulus(),
                        appParamInfoResp.getRSAExponents());
                try {
                    return RSAUtils.encryptByPublicKey(session, key);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logr.v("*********************session encrypt ex************:" + e.getMessage());
                }
            }
        }
        return session;
    }
}
