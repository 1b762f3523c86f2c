package ttl.android.winvest;

import android.content.Context;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.log.Logr;
import com.welnerix.utility.AppContext;
import com.welnerix.utility.FileUtils;
import com.welnerix.utility.ResourcesUtils;
import com.welnerix.utility.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.AuthLoginAction;
import ttl.android.winvest.model.enums.MarketGroup;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.SysLoginMode;
import ttl.android.winvest.model.enums.Theme;
import ttl.android.winvest.model.ui.admin.AppParamInfoResp;
import ttl.android.winvest.model.ui.config.CompanyConfig;
import ttl.android.winvest.model.ui.config.FunctionInfo;
import ttl.android.winvest.model.ui.config.MarketDataInfo;
import ttl.android.winvest.model.ui.config.MarketFling;
import ttl.android.winvest.model.ui.config.MarketQuoteDisclaimerInfo;
import ttl.android.winvest.model.ui.config.MoreFunctionInfo;
import ttl.android.winvest.model.ui.config.OrderTypeInfo;
import ttl.android.winvest.model.ui.config.SettingFunctionInfo;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.runtime.RuntimeData;

public class WinvestConfig {

	private static volatile WinvestConfig instance;
	private volatile boolean autoBioDisabled;
	private List languages;
	private List themes;
	private List timeInForceTypes;
	private PublicKey publicKey;
	private Context context;
	private String configVersion;
	private String winvestVersion;
	private int winvestVersionCode;
	private String defaultMarketDataName;
	private volatile String companyCode;
	private volatile String propertyFileName;
	private String appVersion;
	private String buildType;
	private String configFolder;
	private String tmpTradingAccSeq;
	private final String configFileName;
	private Hashtable configMap;
	private Hashtable sysProperties;
	private Map companyProperties;
	private Map companyConfigMap;
	private volatile LinkedHashMap companyProperties2;
	private Map marketDataInfoMap;
	private ArrayList appFunctionList;
	private ArrayList accountCategoryList;
	private ArrayList categoryFunctionList;
	private Map functionClassMap;
	private boolean initialized;
	private boolean configLoaded;
	private ServerChannel serverChannel;
	private AccountCategory accountCategory;
	private List supportCompanyList;
	private volatile boolean appParamLoaded;
	private volatile boolean marketConfigLoaded;
	private boolean firstLaunch;
	private volatile String statusFlag;
	private volatile boolean switchingCompany;
	private volatile boolean configChanged;
	private volatile boolean themeChanged;
	private String lastCompanyCode;
	private String lastPropertyFileName;
	private volatile boolean showDisclaimer;
	private volatile boolean disclaimerAccepted;
	private volatile CompanyConfig currentCompanyConfig;
	private SysLoginMode sysLoginMode;
	private volatile HashMap extraProperties;
	private boolean authLoginEnabled;
	private AuthLoginAction authLoginAction;
	private ArrayList moreFunctionInfos;
	private ArrayList settingFunctionInfos;
	private ArrayList menuFunctionInfos;
	private Map appParamMap;
	private String appParamVersion;
	private boolean appParamEnabled;
	private WinvestPreferenceManager preferenceManager;

	public String getClientIdentify() {
		return getClientIdentify(WinvestPreferenceManager.getInstance()
				.getLastUser(false));
	}

	public String getClientTradingAccSeqIdentify() {
		return getClientTradingAccSeqIdentify(WinvestPreferenceManager
				.getInstance().getLastUser(false));
	}

	public String getAmountFormat(MarketID eMarketID) {
		return getAmountFormat(eMarketID, AccountCategory.Securities);
	}

	public String getAvgPriceFormat(MarketID eMarketID) {
		return getAvgPriceFormat(eMarketID, AccountCategory.Securities);
	}

	public MarketDataInfo getMarketDataInfo() {
		return getMarketDataInfo(defaultMarketDataName);
	}

	public MarketQuoteDisclaimerInfo getMarketDisclaimerInfoBy(String marketGroup) {
		return getMarketDisclaimerInfoBy(marketGroup, "");
	}

	/**
	 * This scans every entry and compares getEValue, returning the first match or null.
	 */
	public OrderTypeInfo getOrderTypeInfo(char eValue) {
		@SuppressWarnings("rawtypes")
		Map allOrderTypeInfoList = (Map) getCompanyProperty("OrderTypeInfo");
		for (Iterator it = allOrderTypeInfoList.entrySet().iterator();
				it.hasNext(); ) {
			Map.Entry e = (Map.Entry) it.next();
			OrderTypeInfo i = (OrderTypeInfo) e.getValue();
			if (i.getEValue().equals(String.valueOf(eValue)))
				return i;
		}

		return null;
	}

	public String getPriceFormat(MarketID eMarketID) {
		return getPriceFormat(eMarketID, AccountCategory.Securities);
	}

	public String getQtyFormat(MarketID eMarketID) {
		return getQtyFormat(eMarketID, AccountCategory.Securities);
	}

	public String getServletClassName(ServerChannel serverChannel, String cmd) {
		// The outer map is keyed by channel code, and the inner map maps a command to a servlet
		// class name. The channel must have an entry. An unknown command gives null.
		return (String) ((Map<?, ?>) configMap.get(serverChannel.getCode())).get(cmd);
	}

	public List<MarketFling> getSupportMarkets(MarketGroup nMarketGroup) {
		List<MarketFling> markets = new ArrayList<MarketFling>();
		List<MarketFling> marketFlings = getSupportMarkets(AccountCategory.Securities);

		if (!Utils.isNullOrEmpty(marketFlings)) {
			for (MarketFling marketFling : marketFlings) {
				// This only ever filters the Securities market list; other account categories are
				// not consulted.
				if (marketFling.getMarketID().getMarketGroup() == nMarketGroup)
					markets.add(marketFling);
			}
		}
		return markets;
	}

	/**
	 * This searches only the enabled functions kept in accountCategoryList, matching the code
	 * case-insensitively.
	 */
	public Class<?> getTargetFunctionClass(String functionCode) {
		for (Iterator<FunctionInfo> it = accountCategoryList.iterator();
			it.hasNext();) {

			FunctionInfo f = (FunctionInfo) it.next();
			if (f.getFunctionCode().equalsIgnoreCase(functionCode))
				return getTargetFunctionClass(f);
		}
		return null;
	}

	/**
	 * 是否顯示市場交易版位icon
	 */
	public boolean isEnableShowMarketIconAtMarketTabInListAdapterItem(MarketID marketID){
		boolean result = (Boolean)getCompanyProperty("MarketTabInfo".concat("MarketIconShowEnable"));
		// When icons are enabled and SupportMarket is set, only markets whose code appears in that
		// text show an icon. An empty SupportMarket means every market does.
		if (result) {
			String support = (String) getCompanyProperty("MarketTabInfo".concat("SupportMarket"));
			if (!Utils.isNullOrEmpty(support)) {
				return support.contains(marketID.getCode());
			}
		}
		return result;
	}

	public void switchCompanyConfig(String name) {
		switchCompanyConfig(name, "");
	}

	public String getAmountFormat(MarketID eMarketID, AccountCategory accountCategory) {
		return getAmountFormat(eMarketID, accountCategory, false);
	}

	public String getAvgPriceFormat(MarketID eMarketID, AccountCategory accountCategory) {
		return getAvgPriceFormat(eMarketID, accountCategory, false);
	}

	/**
	 * When logged out, the client ID comes from the one stored for the user. If none is stored and
	 * ClientIDLoginEnable is on, the last login name is used instead. The result may still be
	 * empty. When logged in, the session's client ID is returned.
	 */
	public String getClientIdentify(String username) {
		if (!LoginManager.Instance(serverChannel).isLogin()) {
			String clientId = WinvestPreferenceManager.getInstance().getClientIDBy(username);
			if (Utils.isNullOrEmpty(clientId)) {
				Logr.d("#### client id have not store in local");
				boolean clientIdLoginEnable = (Boolean) getInstance()
						.getCompanyProperty("ClientIDLoginEnable");
				if (clientIdLoginEnable) {
					clientId = WinvestPreferenceManager.getInstance()
							.getLastUser(false);
					Logr.d("#### client id login mode login id ");
				}
			}
			return clientId;
		} else {
			return LoginManager.Instance(serverChannel).getCurrentClientID(false);
		}
	}

	/**
	 * When logged out, the fallback order is the stored sequence for the user, then the temporary
	 * sequence, then "1". When logged in with TFA on but iToken off, the default sequence is
	 * returned instead of the current one.
	 */
	public String getClientTradingAccSeqIdentify(String userId) {

		if (!LoginManager.Instance(serverChannel).isLogin()) {
			String clientTradingAccSeq = WinvestPreferenceManager
					.getInstance().getLastTradingAccSeqBy(userId);
			if (Utils.isNullOrEmpty(clientTradingAccSeq)) {
				if (Utils.isNullOrEmpty(getTmpTradingAccSeq())) {
					clientTradingAccSeq = "1";
				} else {
					clientTradingAccSeq = getTmpTradingAccSeq();
				}
			}
			return clientTradingAccSeq;
		} else {
			boolean tfaEnable = (Boolean) getCompanyProperty("TFAEnable");
			// The key used here is "TFAEnableITokenEnable".
			boolean tfaITokenEnable = (Boolean) getCompanyProperty("TFAEnable".concat("ITokenEnable"));
			if (tfaEnable && !tfaITokenEnable) {
				return LoginManager.Instance(serverChannel).getDefaultTradingAccSeq();
			}
			return  LoginManager.Instance(serverChannel).getTradingAccSeq();
			}
	}

	/**
	 * 獲取MarketDataInfo，依據:
	 * 1: 依據 客戶類型
	 * 2: 依據 市場類型
	 */
	public MarketDataInfo getMarketDataInfo(AccountCategory accountCategory, MarketID marketID) {
		// The first entry supporting both the category and the market wins, so map order decides
		// ties. With no match, the default name is used.
		String marketDataName = defaultMarketDataName;
		for (Iterator iterator = WinvestConfig.getInstance().getMarketDataInfoMap().values().iterator();
			 iterator.hasNext(); ) {
			MarketDataInfo marketDataInfo = (MarketDataInfo) iterator.next();
			if (marketDataInfo.isSupportAcc(accountCategory) && marketDataInfo.isSupportMarket(marketID.getCode())) {
				marketDataName = marketDataInfo.getMarketDataName();
				break;
			}
		}
		return getMarketDataInfo(marketDataName);
	}

	public MarketQuoteDisclaimerInfo getMarketDisclaimerInfoBy(String marketGroup, String pageCode) {
		List marketQuoteDisclaimerInfos = (List) getCompanyProperty("MarketQuoteDisclaimer");
		if (!Utils.isNullOrEmpty(marketQuoteDisclaimerInfos)) {
			Iterator iterator = marketQuoteDisclaimerInfos.iterator();

			while (iterator.hasNext()) {
				MarketQuoteDisclaimerInfo info = (MarketQuoteDisclaimerInfo) iterator.next();
				if (info != null && info.checkSupportMarketBy(marketGroup) && info.checkSupportPageCodeBy(pageCode)) {
					return info;
				}
			}
		}
		return null;
	}

	/**
	 * 依據市場類型 獲取MarketDataInfo
	 *
	 * @param marketID marketCode
	 */
	public MarketDataInfo getMarketDataInfo(MarketID marketID) {
		// The first entry supporting the market wins, so map order decides ties.
		String marketDataName = defaultMarketDataName;
		for (Iterator iterator = WinvestConfig.getInstance().getMarketDataInfoMap().values().iterator();
			 iterator.hasNext(); ) {
			MarketDataInfo marketDataInfo = (MarketDataInfo) iterator.next();
			if (marketDataInfo.isSupportMarket(marketID.getCode())) {
				marketDataName = marketDataInfo.getMarketDataName();
				break;
			}
		}
		return getMarketDataInfo(marketDataName);
	}

	/**
	 * 獲取MarketDataInfo，依據:
	 * 1: 配置MDS配置名稱:  MarketDataInfo列表中存在該配置，既使用該配置
	 * 2: 配置MDS配置名稱:  MarketDataInfo列表中不存在存在該配置，既使用預設配置
	 */
	public MarketDataInfo getMarketDataInfo(String marketDataName) {
		// An unknown name falls back to the default entry. The result is null when the default is
		// absent too.
		MarketDataInfo marketDataInfo = (MarketDataInfo) getMarketDataInfoMap().get(marketDataName);
		if (marketDataInfo == null) {
			marketDataInfo = (MarketDataInfo) getMarketDataInfoMap().get(defaultMarketDataName);
		}
		return marketDataInfo;
	}

	public String getPriceFormat(MarketID eMarketID, AccountCategory accountCategory) {
		return getPriceFormat(eMarketID, accountCategory, false);
	}

	public String getQtyFormat(MarketID eMarketID, AccountCategory accountCategory) {
		return getQtyFormat(eMarketID, accountCategory, false);
	}

	/**
	 * Switches to the given company's config and reloads market data, theme and servlets.
	 */
	public void switchCompanyConfig(String companyCode, String propertyFileName) {

		// An unknown company code only logs an error. It leaves caches, properties and theme
		// exactly as they were.
		CompanyConfig companyConfig = getCompanyConfig(companyCode);
		if (companyConfig == null) {
			Logr.e("######switchCompanyConfig not found:" + companyCode);
			return;
		}

		Logr.d("######switchCompanyConfig start:" + companyCode + ", property:" + propertyFileName);

		// An empty property file name means the company's own property file is used.
		if(Utils.isNullOrEmpty(propertyFileName)){
			propertyFileName = companyConfig.getPropertyFileName();
		}

		// clear cached login and runtime data
		LoginManager.Instance(ServerChannel.Stock).clearCache();
		LoginManager.Instance(ServerChannel.CMS).clearCache();
		MDSManager.getInstance().clearCache();
		RuntimeData.getInstance().clearCache();

		loadCompanyPropertyFile(companyConfig.getFileName(), propertyFileName);

		MDSManager.getInstance().init();

		// Theme errors are logged and swallowed, so the servlet factory below is still initialised
		// even when theme setup fails.
		try {
			String themeId = (String) getCompanyProperty("DefaultThemeID");
			List<String> themeIDList = getSupportThemes();
			Logr.d("**************switchCompanyConfig ThemeList*****************:"
					+ (themeIDList == null ? "null" : themeIDList.size()));

			// The saved theme is kept only if the supported list is null or contains it, and only
			// if its folder exists under the internal theme root. Otherwise DefaultThemeID is
			// used. For example, a saved theme "T2" with supported themes ["T1"] falls back to the
			// default.
			String lastThemeId = preferenceManager.getSysThemeID();
			if (themeIDList != null && !themeIDList.contains(lastThemeId)) {
				lastThemeId = themeId;
			}

			String path = SkinEngineManager.getInstance().getInternalThemeRootPath();
			if (FileUtils.existFile(path + lastThemeId)) {
				themeId = lastThemeId;
			}

			SkinEngineManager.getInstance().clearDrawableCache();
			SkinEngineManager.getInstance().setSupportLanguages(getLanguages());
			Theme theme = Theme.getThemeBy(themeId);

			SkinEngineManager.getInstance().setCurrentThemeId(themeId, theme.getType());
			// The chosen theme is saved so the next switch starts from it.
			preferenceManager.setSysThemeID(themeId);
		} catch (Exception ex) {
			ex.printStackTrace();
			Logr.d("**************switchCompanyConfig unZipTheme *****************:" + ex.getMessage());
		}
		ServletFactoryManager.getInstance().init();

		Logr.d("######switchCompanyConfig end:" + companyCode);

	}

	/**
	 * The specific key is category code + market code (+ "Index") + "AmountFormat". For category
	 * code "X" and market code "Y" with isIndex true, the key is "XYIndexAmountFormat". If either
	 * argument is null, or the specific key has no value, the generic AmountFormat is returned.
	 */
	public String getAmountFormat(MarketID eMarketID, AccountCategory accountCategory, boolean isIndex) {
		String amountFormat =(String)WinvestConfig.getInstance().getCompanyProperty("AmountFormat");

		if (eMarketID != null && accountCategory != null) {
			String marketCode = eMarketID.getCode();
			if (isIndex) {
				marketCode = String.format("%sIndex", eMarketID.getCode());
			}
			String keyName = String.format("%s%s%s", accountCategory.getCode(), marketCode, "AmountFormat");
			String value = (String)WinvestConfig.getInstance().getCompanyProperty(keyName);
			if (!Utils.isNullOrEmpty(value)) {
				return value;
			}
		}

		return amountFormat;
	}

	/**
	 * Same key scheme as getAmountFormat, with the suffix "AvgPriceFormat".
	 */
	public String getAvgPriceFormat(MarketID eMarketID, AccountCategory accountCategory, boolean isIndex) {
		String avgPriceFormat = (String)WinvestConfig.getInstance().getCompanyProperty("AvgPriceFormat");

		if (eMarketID != null && accountCategory != null) {
			String marketCode = eMarketID.getCode();
			if (isIndex) {
				marketCode = String.format("%sIndex", eMarketID.getCode());
			}

			String keyName = String.format("%s%s%s", accountCategory.getCode(), marketCode, "AvgPriceFormat");
			String value = (String)WinvestConfig.getInstance().getCompanyProperty(keyName);
			if (!Utils.isNullOrEmpty(value)) {
				return value;
			}
		}

		return avgPriceFormat;
	}

	/**
	 * Same key scheme as getAmountFormat, with the suffix "PriceFormat".
	 */
	public String getPriceFormat(MarketID eMarketID, AccountCategory accountCategory, boolean isIndex) {
		String priceFormat = (String)WinvestConfig.getInstance().getCompanyProperty("PriceFormat");

		if (eMarketID != null && accountCategory != null) {
			String marketCode = eMarketID.getCode();
			if (isIndex) {
				marketCode = String.format("%sIndex", eMarketID.getCode());
			}
			String keyName = String.format("%s%s%s", accountCategory.getCode(), marketCode, "PriceFormat");
			String value = (String)WinvestConfig.getInstance().getCompanyProperty(keyName);
			if (!Utils.isNullOrEmpty(value)) {
				return value;
			}
		}

		return priceFormat;
	}

	/**
	 * Same key scheme as getAmountFormat, with the suffix "QtyFormat".
	 */
	public String getQtyFormat(MarketID eMarketID, AccountCategory accountCategory, boolean isIndex) {
		String qtyFormat = (String) WinvestConfig.getInstance().getCompanyProperty("QtyFormat");

		if (eMarketID != null && accountCategory != null) {
			String marketCode = eMarketID.getCode();
			if (isIndex) {
				marketCode = String.format("%sIndex", eMarketID.getCode());
			}
			String keyName = String.format("%s%s%s", accountCategory.getCode(), marketCode, "QtyFormat");
			String value = (String)WinvestConfig.getInstance().getCompanyProperty(keyName);
			if (!Utils.isNullOrEmpty(value)) {
				return value;
			}
		}

		return qtyFormat;
	}

	public String getServletClassName(String servletCode) {
		return getServletClassName(serverChannel, servletCode);
	}

	/**
	 * Returns null for a blank class name or a class that cannot be loaded. These errors are
	 * logged, not thrown.
	 */
	public Class<?> getTargetFunctionClass(FunctionInfo f) {
		Class<?> clazz = null;
		try {
			if (!Utils.isNullOrEmpty(f.getClassName())) {
				clazz = Class.forName(f.getClassName());
			}
		} catch (ClassNotFoundException ex) {
			ex.printStackTrace();
			Logr.d("********function exception:" + ex.toString());
		} catch (NullPointerException ex) {
			ex.printStackTrace();
			Logr.d("********function NullPointerException:" + ex.toString());
		}
		return clazz;
	}

	public boolean isEnableShowMarketIconAtMarketTabInListAdapterItem(){
		return (Boolean)getCompanyProperty("MarketTabInfo".concat("MarketIconShowEnable"));
	}

	public OrderTypeInfo getOrderTypeInfo(String eValue) {
		Map allOrderTypeInfoList = (Map) getCompanyProperty("OrderTypeInfo");
		// This looks up by map key, whereas the char overload compares each entry's getEValue.
		return (OrderTypeInfo) allOrderTypeInfoList.get(eValue);
	}

	public List<MarketFling> getSupportMarkets(AccountCategory accountCategory) {
		List<MarketFling> markets = new ArrayList();
		// The per-market property list is used only when MarketConfigEnable is on and the category
		// is Securities. It keeps the insertion order of companyProperties2 and drops markets that
		// do not support the category. Otherwise the markets come from app parameters, and only
		// when AppParamEnableMarketConfigEnable is on.
		if (((Boolean)getCompanyProperty("MarketConfigEnable")).booleanValue()
				&& AccountCategory.Securities == accountCategory) {
			for (Iterator<Map.Entry<String, String>> it = companyProperties2.entrySet().iterator();
					   it.hasNext(); ) {
				String marketCode = (String) ((Map.Entry<?, ?>)it.next()).getKey();
				MarketFling marketFling = findMarketFling(marketCode);
				if (marketFling.isSupportAcc(accountCategory)) {
					markets.add(marketFling);
				}
			}
		} else {
			AppParamInfoResp paramInfoResp = getAppParamInfo();
			if (paramInfoResp != null &&  ((Boolean)getCompanyProperty("AppParamEnable".concat("MarketConfigEnable")))) {
				// Markets from app parameters are added as they come, without filtering by account
				// category.
				for (Iterator<String> it = paramInfoResp.getSupportedMarkets().iterator(); it.hasNext(); markets.add(getMarketFling((String) it.next())))
					;
			}
		}
		// An empty result falls back to the default markets for the category.
		if (markets.isEmpty())
			return getDefaultSupportMarkets(accountCategory);
		return markets;
	}

	/**
	 * Defaults are the Stock channel, the Securities category, status "N", PIN auth action, and
	 * empty lists and maps.
	 */
	private WinvestConfig() {
		configFileName = "config.xml";
		configMap = new Hashtable();
		sysProperties = new Hashtable();
		companyProperties = new HashMap();
		companyConfigMap = new HashMap();
		companyProperties2 = new LinkedHashMap();
		marketDataInfoMap = new LinkedHashMap();
		appFunctionList = new ArrayList();
		accountCategoryList = new ArrayList();
		categoryFunctionList = new ArrayList();
		functionClassMap = new HashMap();
		initialized = false;
		configLoaded = false;
		serverChannel = ServerChannel.Stock;
		accountCategory = AccountCategory.Securities;
		supportCompanyList = null;
		appParamLoaded = false;
		marketConfigLoaded = false;
		firstLaunch = true;
		statusFlag = "N";
		switchingCompany = false;
		configChanged = false;
		themeChanged = false;
		lastCompanyCode = "";
		lastPropertyFileName = "";
		showDisclaimer = true;
		disclaimerAccepted = false;
		currentCompanyConfig = null;
		sysLoginMode = SysLoginMode.CT;
		extraProperties = new HashMap();
		authLoginEnabled = false;
		authLoginAction = AuthLoginAction.Pin;
		moreFunctionInfos = new ArrayList();
		settingFunctionInfos = new ArrayList();
		menuFunctionInfos = new ArrayList();
		appParamMap = null;
		appParamVersion = "";
		appParamEnabled = false;
		preferenceManager = WinvestPreferenceManager.getInstance();
	}

	/**
	 * Adds the function to, or removes it from, the enabled function list by its code.
	 */
	private void updateEnabledFunctions(FunctionInfo functionInfo, boolean enable) {
		// The list is recreated if null so enabling always has somewhere to add.
		if (accountCategoryList == null) {
			accountCategoryList = new ArrayList();
		}
		String functionCode = functionInfo.getFunctionCode();
		FunctionInfo existing = null;
		for (Iterator it = accountCategoryList.iterator(); it.hasNext(); ) {
			FunctionInfo candidate = (FunctionInfo) it.next();
			// Matching is by function code, not by object identity. Enabling twice adds one entry,
			// and disabling removes whichever entry holds that code.
			if (candidate != null && functionCode.equals(candidate.getFunctionCode())) {
				existing = candidate;
				break;
			}
		}
		if (enable && existing == null) {
			accountCategoryList.add(functionInfo);
		} else if (!enable && existing != null) {
			accountCategoryList.remove(existing);
		}
	}

	/**
	 * Reads an asset file and returns its decrypted text, or an empty string on failure.
	 */
	private String readConfigFile(String fileName) {
		ByteArrayOutputStream outputStream = null;
		InputStream inputStream = null;
		try {
			ResourcesUtils.getResources();
			inputStream = AppContext.getInstance().getContext().getAssets().open(fileName);
			byte[] bytes = new byte[inputStream.available()];
			inputStream.read(bytes);
			outputStream = new ByteArrayOutputStream();
			((Boolean) getSysProperty("ConfigEncodeable")).booleanValue();
			outputStream.write(Utils.decryptBytes(bytes));
			outputStream.close();
			inputStream.close();
			return outputStream.toString();
		} catch (Exception ex) {
			Logr.d("read xml exception:" + ex.getMessage());
			return "";
		} finally {
			// The streams are closed again here to cover the exception paths as well. Closing a
			// ByteArrayOutputStream twice has no effect.
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	/**
	 * Only the first function with that code is updated, both its flag and the enabled list.
	 * Returns false for an empty code or an unknown one.
	 */
	private boolean setFunctionEnable(String functionCode, boolean enable) {
		if (!Utils.isNullOrEmpty(functionCode)) {
			for (Iterator it = appFunctionList.iterator(); it.hasNext(); ) {
				FunctionInfo functionInfo = (FunctionInfo) it.next();
				if (functionInfo == null || !functionCode.equals(functionInfo.getFunctionCode())) {
					continue;
				}
				functionInfo.setFunctionEnable(enable);
				updateEnabledFunctions(functionInfo, enable);
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the matching more-function item when it was enabled, otherwise null.
	 */
	private MoreFunctionInfo setMoreFunctionEnable(String code, boolean enable) {
		if (Utils.isNullOrEmpty(code)) {
			return null;
		}
		// Menu items change only when the code exists in appFunctionList. A non-null result means
		// the item was found and enabled.
		if (setFunctionEnable(code, enable)) {
			for (Iterator it = moreFunctionInfos.iterator(); it.hasNext(); ) {
				MoreFunctionInfo info = (MoreFunctionInfo) it.next();
				if (info == null || !code.equals(info.getCode())) {
					continue;
				}
				info.setEnable(enable);
				return enable ? info : null;
			}
		}
		return null;
	}

	/**
	 * Returns the matching setting item when it was enabled, otherwise null.
	 */
	private SettingFunctionInfo setSettingFunctionEnable(String code, boolean enable) {
		if (Utils.isNullOrEmpty(code)) {
			return null;
		}
		// Same rule as setMoreFunctionEnable, applied to the setting items.
		if (setFunctionEnable(code, enable)) {
			for (Iterator it = settingFunctionInfos.iterator(); it.hasNext(); ) {
				SettingFunctionInfo info = (SettingFunctionInfo) it.next();
				if (info == null || !code.equals(info.getCode())) {
					continue;
				}
				info.setEnable(enable);
				return enable ? info : null;
			}
		}
		return null;
	}

}
