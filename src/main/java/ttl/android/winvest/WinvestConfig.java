/*
 * Holds the app's configuration in a lazily created singleton: init calls loadConfig, which reads
 * the raw config resource into configMap and then calls loadCompanyPropertyFile to fill
 * companyProperties from a properties asset and a company XML asset. Getters read
 * companyProperties by string keys, often an element name joined to an attribute name, and cast
 * the value, so a key never stored gives null or fails when unboxed. Market lookups merge server
 * items from addMarketConfigs, XML MarketFlings and app parameters, caching flings in
 * marketFlingMap. switchCompanyConfig clears caches, reloads both files, then resets theme and
 * servlets; CMS menu data later toggles the function lists.
 */
package ttl.android.winvest;

import android.content.Context;
import com.valletro.async.QuoteConfig;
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
import ttl.android.winvest.model.enums.CommSelectType;
import ttl.android.winvest.model.enums.AuthLoginAction;
import ttl.android.winvest.model.enums.MarketGroup;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.SysLoginMode;
import ttl.android.winvest.model.enums.Theme;
import ttl.android.winvest.model.ui.admin.AppParamInfoResp;
import ttl.android.winvest.model.ui.config.CompanyConfig;
import ttl.android.winvest.model.ui.config.FunctionInfo;
import ttl.android.winvest.model.ui.config.MarketDataInfo;
import ttl.android.winvest.model.ui.config.MarketQuoteDetailTableInfo;
import ttl.android.winvest.model.ui.config.MdsCnnProcessorInfo;
import ttl.android.winvest.model.ui.config.MdsConnectionInfo;
import ttl.android.winvest.model.ui.config.MarketFling;
import ttl.android.winvest.model.ui.config.MarketQuoteDisclaimerInfo;
import ttl.android.winvest.model.ui.config.MoreFunctionInfo;
import ttl.android.winvest.model.ui.config.OrderTypeInfo;
import ttl.android.winvest.model.enums.CommSelectType;
import ttl.android.winvest.model.ui.config.CombineSortInfo;
import ttl.android.winvest.model.ui.config.CombineFilterInfo;
import ttl.android.winvest.model.ui.config.MaxBuySellInfo;
import ttl.android.winvest.model.ui.config.PriceFixInfo;
import ttl.android.winvest.model.ui.config.SettingFunctionInfo;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.runtime.RuntimeData;
import android.content.res.Resources;
import android.util.Base64;
import com.welnerix.android.view.theme.ThemeUtil;
import java.math.BigDecimal;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;
import java.util.Properties;
import java.util.Set;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import ttl.android.winvest.model.enums.Language;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.ui.cms.config.TmoCenterConsoleConfigNodeBean;
import ttl.android.winvest.model.ui.config.DisclaimerInfo;
import ttl.android.winvest.model.ui.config.KeyStoreConfig;
import ttl.android.winvest.model.ui.config.OrderTypeTabInfo;
import ttl.android.winvest.model.ui.config.UrlInfo;
import ttl.android.winvest.model.ui.market.MarketItemResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import com.welnerix.utility.XmlParse;
import org.w3c.dom.Document;
import android.widget.ImageView;
import com.welnerix.android.view.i18n.LanguageManager;
import java.util.Locale;
import ttl.android.winvest.model.enums.MessageNo;
import ttl.android.winvest.model.enums.OptionItemSetType;
import ttl.android.winvest.model.enums.TimeInForceType;
import ttl.android.winvest.model.ui.cms.config.MenuFunctionsItem;
import ttl.android.winvest.model.ui.config.CAFilterOptionInfo;
import ttl.android.winvest.model.ui.config.InputOrderOptionInfo;
import ttl.android.winvest.model.ui.config.InputOrderSubOption;
import ttl.android.winvest.model.ui.config.NewsTabInfo;
import ttl.android.winvest.model.ui.config.OnlySupportSellOrderTypeInfo;
import ttl.android.winvest.model.ui.config.TimeInForceTypeInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import com.valravel.webpin.WPProtect;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.PackageUtils;
import com.welnerix.utility.RSAUtils;
import java.math.RoundingMode;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;
import java.util.Collections;
import java.util.TimeZone;
import java.util.UUID;
import ttl.android.winvest.model.DataTree;
import ttl.android.winvest.model.enums.AccActivityType;
import ttl.android.winvest.model.enums.DialogTitleStyleType;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.config.AccountTypeIconStyle;
import ttl.android.winvest.model.ui.config.BCanMarketInfo;
import ttl.android.winvest.model.ui.config.BaseConfigInfo;
import ttl.android.winvest.model.ui.config.BrancherInfo;
import ttl.android.winvest.model.ui.config.CashManagerFuncInfo;
import ttl.android.winvest.model.ui.config.CombineDialogInfo;
import ttl.android.winvest.model.ui.config.CombineFilterInfo;
import ttl.android.winvest.model.ui.config.CompanyInfo;
import ttl.android.winvest.model.ui.config.PortfoliosInfo;
import ttl.android.winvest.model.ui.config.MarketWatchlistTabInfo;
import ttl.android.winvest.ui.baseui.BaseFragment;
import android.graphics.Color;
import java.util.Collection;
import ttl.android.winvest.model.enums.IndexMarket;
import ttl.android.winvest.model.enums.MarketDataCategory;
import ttl.android.winvest.model.enums.NewsQuoteStyleType;
import ttl.android.winvest.model.enums.OrderConfirmType;
import ttl.android.winvest.model.enums.TabType;
import ttl.android.winvest.model.ui.admin.CreateClientOptionItemResp;
import ttl.android.winvest.model.ui.admin.ItemSetLoopResp;
import ttl.android.winvest.model.ui.admin.MarketDataProviderInfo;
import ttl.android.winvest.model.ui.config.AccountCategoryInfo;
import ttl.android.winvest.model.ui.config.CheckOptionInfo;
import ttl.android.winvest.model.ui.config.FNOCodeMappingInfo;
import ttl.android.winvest.model.ui.config.FinalncialReportInfo;
import ttl.android.winvest.model.ui.config.FinanceGroupInfo;
import ttl.android.winvest.model.ui.config.FinanceGroupItemInfo;
import ttl.android.winvest.model.ui.config.MainPageTabInfo;
import ttl.android.winvest.model.ui.config.MarketAnalysisTabInfo;
import ttl.android.winvest.model.ui.config.MarketIndexTabInfo;
import ttl.android.winvest.model.ui.config.MarketQuoteDepthInfo;
import ttl.android.winvest.model.ui.config.MarketTabInfo;
import ttl.android.winvest.model.ui.config.MaskCaseViewInfo;
import ttl.android.winvest.model.ui.config.OrderBookHistoryTabInfo;
import ttl.android.winvest.model.ui.config.OrderStatusInfo;
import ttl.android.winvest.model.ui.config.PasswordRuleInfo;
import ttl.android.winvest.model.ui.config.PromonShieldInfo;
import ttl.android.winvest.model.ui.config.PushMessageTabInfo;
import android.content.res.Configuration;
import com.welnerix.android.view.theme.ZipUtil;
import com.welnerix.log.LoggerManager;
import java.util.HashSet;
import ttl.android.utility.SharedPreferencesUtil;
import ttl.android.winvest.model.enums.EDDSMessageType;
import ttl.android.winvest.model.enums.SimpleQuoteStyleType;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.enums.TmoNodeType;
import ttl.android.winvest.model.enums.TopRankType;
import ttl.android.winvest.model.ui.config.EnhanceAccountCategoryInfo;
import ttl.android.winvest.model.ui.config.SignAgreementInfo;
import ttl.android.winvest.model.ui.config.TmoCenterConsoleConfigNodeInfo;
import ttl.android.winvest.model.ui.config.TmoControlMenuFunctionsConfigNodeInfo;
import ttl.android.winvest.model.ui.config.TradePageTabInfo;
import ttl.android.winvest.model.req.ca.CorporateActionLoop;
import ttl.android.winvest.model.ui.cms.config.MarketDataServiceInfo;
import ttl.android.winvest.model.ui.config.EventFunctionInfo;
import ttl.android.winvest.notification.MessageType;

/**
 * The WinvestConfig is the basic configuration for base application,
 * The Config Data are parsed from xml file for extra configuration.
 * 
 */
public class WinvestConfig {

	/**
	 * The one instance, created inside the class lock by the first getInstance call and returned
	 * on every later call; the constructor is private, so nothing else can create another.
	 */
	private static volatile WinvestConfig instance;
	/**
	 * Written only by disableAutoBio, and only while setting function 160019 exists and is
	 * enabled; isDisableAutoBio returns it. It starts false.
	 */
	private volatile boolean autoBioDisabled;
	/**
	 * parseConfig fills this list with the AccountCategoryInfo items of the
	 * MultipleTradingAccountCategory element; getLocalAccountCategoryInfoList returns this live
	 * list and getServerChannel searches it, while the company property of the same name holds a
	 * separate copy.
	 */
	private List languages;
	private List themes;
	private List timeInForceTypes;
	/**
	 * The RSA public key that loadPublicKey builds during init; if decoding fails the exception is
	 * only printed and this keeps its previous value, null on a first run.
	 */
	private PublicKey publicKey;
	/**
	 * Set by init before loadConfig runs; loadAppConfig opens assets through it and the
	 * shared-preference checks read through it, so those calls fail with a null context before
	 * init.
	 */
	private Context context;
	private String configVersion;
	private String winvestVersion;
	private int winvestVersionCode;
	/**
	 * Name of the MarketDataInfo item flagged Default in the company XML. The getMarketDataInfo
	 * overloads fall back to it whenever a name or market finds no provider; when no item was ever
	 * flagged it is null and those lookups return null.
	 */
	private String defaultMarketDataName;
	private volatile String companyCode;
	private volatile String propertyFileName;
	private String appVersion;
	private String buildType;
	private String configFolder;
	/**
	 * Trading account sequence used before login when the preferences hold none for the user;
	 * getClientTradingAccSeqIdentify falls back to "1" when this is empty too.
	 */
	private String tmpTradingAccSeq;
	private final String configFileName;
	/**
	 * System table: root values of config.xml, the CompanyConfigSwitch list, the app parameters
	 * under MobileAppParamInfo, and one servlet command table per channel code. Being a Hashtable
	 * it rejects null keys and values, so putting a null throws NullPointerException.
	 */
	private Hashtable configMap;
	private Hashtable sysProperties;
	/**
	 * The main store, keyed by string: loadAppConfig, parseConfig and the load helpers fill it,
	 * and putCompanyProperty, saveOptionItems and the CMS update methods write it later. It is not
	 * cleared on a company switch, so only keys the new files write are replaced.
	 */
	private Map companyProperties;
	private Map companyConfigMap;
	/**
	 * Server market items keyed by market code in insertion order; addMarketConfigs replaces the
	 * whole content, and findMarketFling and getSupportMarkets read it. Volatile only makes the
	 * reference visible, not the map's contents.
	 */
	private volatile LinkedHashMap marketItemMap;
	private Map marketDataInfoMap;
	/**
	 * Every Function element of the company XML in file order, enabled or not; setFunctionEnable
	 * searches it to flip a function's flag.
	 */
	private ArrayList appFunctionList;
    /**
     * Only the enabled FunctionInfo entries. getActiveFunctionInfo, isFunctionEnable,
     * getTargetFunctionClass and createFragmentFunction search this list, so a function counts as
     * enabled exactly when it is here; updateEnabledFunctions adds and removes entries by code.
     */
    private ArrayList<FunctionInfo> accountCategoryList;
	private ArrayList categoryFunctionList;
	/**
	 * Starts as an empty map, so getIPOPreviewOptions returns null for every language until
	 * setIPOPreviewOptionMap supplies one; only a null map makes that getter fall back to the
	 * IpoConfirmOption property.
	 */
	private Map<Language, List<CheckOptionInfo>> functionClassMap;
	private boolean initialized;
	private boolean configLoaded;
	/**
	 * Starts as Stock; getDefaultChannel returns it, and getClientIdentify,
	 * getClientTradingAccSeqIdentify and getServletClassName(String) pick their LoginManager or
	 * servlet table by it.
	 */
	private ServerChannel serverChannel;
	/**
	 * Starts as Securities and is returned by getDefaultAccountCategory.
	 */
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
	/**
	 * Captured once in the constructor, so the preference manager singleton must be ready before
	 * the first getInstance of this class.
	 */
	private WinvestPreferenceManager preferenceManager;

	/**
	 * Resolves the client ID for the last stored user name; see the one-argument form for how the
	 * ID is chosen before and after login.
	 */
	public String getClientIdentify() {
		return getClientIdentify(WinvestPreferenceManager.getInstance()
				.getLastUser(false));
	}

	/**
	 * Resolves the trading account sequence for the last stored user; the one-argument form holds
	 * the rules.
	 */
	public String getClientTradingAccSeqIdentify() {
		return getClientTradingAccSeqIdentify(WinvestPreferenceManager
				.getInstance().getLastUser(false));
	}

	/**
	 * Securities shortcut; the three-argument form looks up a per-category, per-market override
	 * before the company-wide AmountFormat.
	 */
	public String getAmountFormat(MarketID eMarketID) {
		return getAmountFormat(eMarketID, AccountCategory.Securities);
	}

	public String getAvgPriceFormat(MarketID eMarketID) {
		return getAvgPriceFormat(eMarketID, AccountCategory.Securities);
	}

	/**
	 * Returns the default provider; when no MarketDataInfo item was flagged Default the name is
	 * null, the lookup finds nothing and the result is null.
	 */
	public MarketDataInfo getMarketDataInfo() {
		return getMarketDataInfo(defaultMarketDataName);
	}

	/**
	 * Passes an empty page code; whether an item accepts it is decided by
	 * MarketQuoteDisclaimerInfo.checkSupportPageCodeBy.
	 */
	public MarketQuoteDisclaimerInfo getMarketDisclaimerInfoBy(String marketGroup) {
		return getMarketDisclaimerInfoBy(marketGroup, "");
	}

	/**
	 * Finds an order type by its EValue attribute, not by its Name key: the entries are scanned in
	 * file order and the first whose EValue equals the character as a one-letter string wins, else
	 * null. The OrderTypeInfo map must exist, or the iteration throws NullPointerException.
	 */
	public OrderTypeInfo getOrderTypeInfo(char eValue) {
		@SuppressWarnings("rawtypes")
		Map allOrderTypeInfoList = (Map) getCompanyProperty("OrderTypeInfo");
		for (Iterator it = allOrderTypeInfoList.entrySet().iterator();
				it.hasNext(); ) {
			Map.Entry entry = (Map.Entry) it.next();
			OrderTypeInfo orderTypeInfo = (OrderTypeInfo) entry.getValue();
			// getAttribute gives an empty string for an absent EValue, so such an item never
			// matches any character.
			if (orderTypeInfo.getEValue().equals(String.valueOf(eValue)))
				return orderTypeInfo;
		}

		return null;
	}

	public String getPriceFormat(MarketID eMarketID) {
		return getPriceFormat(eMarketID, AccountCategory.Securities);
	}

	public String getQtyFormat(MarketID eMarketID) {
		return getQtyFormat(eMarketID, AccountCategory.Securities);
	}

	/**
	 * The command table was stored under the channel's code by loadCompanyPropertyFile from a
	 * <codeServlets> element; for a channel without one the cast yields null and the get throws
	 * NullPointerException.
	 */
	public String getServletClassName(ServerChannel serverChannel, String cmd) {
		return (String) ((Map<?, ?>) configMap.get(serverChannel.getCode())).get(cmd);
	}

	/**
	 * Keeps the Securities markets whose MarketID belongs to the given group, in the order
	 * getSupportMarkets returns them; an empty list means no match, never null.
	 */
	public List<MarketFling> getSupportMarkets(MarketGroup nMarketGroup) {
		List<MarketFling> markets = new ArrayList<MarketFling>();
		List<MarketFling> marketFlings = getSupportMarkets(AccountCategory.Securities);

		if (!Utils.isNullOrEmpty(marketFlings)) {
			for (MarketFling marketFling : marketFlings) {
				if (marketFling.getMarketID().getMarketGroup() == nMarketGroup)
					markets.add(marketFling);
			}
		}
		return markets;
	}

	/**
	 * Matches the code case-insensitively against enabled functions only, so a disabled or unknown
	 * code returns null; the class itself is loaded by the FunctionInfo overload.
	 */
	public Class<?> getTargetFunctionClass(String functionCode) {
		for (Iterator<FunctionInfo> it = accountCategoryList.iterator();
			it.hasNext();) {

			FunctionInfo functionInfo = it.next();
			if (functionInfo.getFunctionCode().equalsIgnoreCase(functionCode))
				return getTargetFunctionClass(functionInfo);
		}
		return null;
	}

	/**
	 * 是否顯示市場交易版位icon
	 */
	public boolean isEnableShowMarketIconAtMarketTabInListAdapterItem(MarketID marketID){
		// Both keys join MarketTabInfo with an attribute name; a missing switch unboxes null and
		// throws NullPointerException.
		boolean result = (Boolean)getCompanyProperty("MarketTabInfo".concat("MarketIconShowEnable"));
		if (result) {
			String support = (String) getCompanyProperty("MarketTabInfo".concat("SupportMarket"));
			// When a market list is set it decides alone, through a substring test on the whole
			// text: with "HKEX,USEX" a market code HKEX gives true, and a code contained in a
			// longer code would also match. An empty list leaves the switch's value.
			if (!Utils.isNullOrEmpty(support)) {
				return support.contains(marketID.getCode());
			}
		}
		return result;
	}

	/**
	 * An empty property file name makes the two-argument form use the company's own
	 * PropertyFileName.
	 */
	public void switchCompanyConfig(String name) {
		switchCompanyConfig(name, "");
	}

	/**
	 * Securities-independent shortcut that asks for the non-index format of the given category.
	 */
	public String getAmountFormat(MarketID eMarketID, AccountCategory accountCategory) {
		return getAmountFormat(eMarketID, accountCategory, false);
	}

	public String getAvgPriceFormat(MarketID eMarketID, AccountCategory accountCategory) {
		return getAvgPriceFormat(eMarketID, accountCategory, false);
	}

	/**
	 * Before login the ID comes from the preferences for this user; if none is stored and
	 * ClientIDLoginEnable is on, the last user name itself serves as the ID. After login
	 * LoginManager's current client ID is returned.
	 */
	public String getClientIdentify(String username) {
		if (!LoginManager.Instance(serverChannel).isLogin()) {
			String clientId = WinvestPreferenceManager.getInstance().getClientIDBy(username);
			if (Utils.isNullOrEmpty(clientId)) {
				Logr.d("#### client id have not store in local");
				// ClientIDLoginEnable is one of the booleanKeys parseConfig always writes, so the
				// unboxing is safe once the company file was parsed.
				boolean clientIdLoginEnable = (Boolean) getInstance()
						.getCompanyProperty("ClientIDLoginEnable");
				if (clientIdLoginEnable) {
					// Reads the last stored user name rather than the argument; the two agree when
					// called through the no-argument form.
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
	 * Before login: the stored sequence for this user, else tmpTradingAccSeq, else "1"; for
	 * example a new user with no temporary value gets "1". After login the choice depends on the
	 * two-factor switches below.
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
			// Both keys are written by parseConfig's booleanKeys table as TFAEnable and TFAEnable
			// joined with ITokenEnable.
			boolean tfaEnable = (Boolean) getCompanyProperty("TFAEnable");
			boolean tfaITokenEnable = (Boolean) getCompanyProperty("TFAEnable".concat("ITokenEnable"));
			// With two-factor login on and the token mode off the default trading account sequence
			// is used; in every other case the session's current sequence.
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
		// Starts from the default provider name so that no match still yields the default.
		String marketDataName = defaultMarketDataName;
		// Scans providers in the XML file's order; the first that supports both the category and
		// the market wins even if another is flagged Default. marketID must not be null.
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

	/**
	 * Returns the first disclaimer in file order that supports both the market group and the page
	 * code, or null; parseConfig stores an empty list when the MarketQuoteDisclaimer element is
	 * absent or disabled.
	 */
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
		// Same scan as the two-argument form but without the account category test; the first
		// provider listing the market's code wins, else the default.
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
		// An unknown or null name falls back to the default provider; both lookups use the
		// MarketDataInfo map, so a company file without MarketDataInfo items returns null.
		MarketDataInfo marketDataInfo = getMarketDataInfoMap().get(marketDataName);
		if (marketDataInfo == null) {
			marketDataInfo = getMarketDataInfoMap().get(defaultMarketDataName);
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

		// The name must match a CompanyConfigSwitch item exactly; an unknown name only logs and
		// returns, leaving every cache and setting untouched.
		CompanyConfig companyConfig = getCompanyConfig(companyCode);
		if (companyConfig == null) {
			Logr.e("######switchCompanyConfig not found:" + companyCode);
			return;
		}

		Logr.d("######switchCompanyConfig start:" + companyCode + ", property:" + propertyFileName);

		// An empty property file name means the company item's own PropertyFileName.
		if(Utils.isNullOrEmpty(propertyFileName)){
			propertyFileName = companyConfig.getPropertyFileName();
		}

		// clear cached login and runtime data
		LoginManager.Instance(ServerChannel.Stock).clearCache();
		LoginManager.Instance(ServerChannel.CMS).clearCache();
		MDSManager.getInstance().clearCache();
		RuntimeData.getInstance().clearCache();
		// Cached flings were built from the old company's market items and MarketFlings, so they
		// are dropped before the reload rebuilds the sources.
		marketFlingMap.clear();

		// Reads the new properties asset and company XML into companyProperties and configMap;
		// keys the new files do not write keep the old company's values.
		loadCompanyPropertyFile(companyConfig.getFileName(), propertyFileName);

		// MDS is re-initialised only after the caches are cleared and the new files are loaded.
		MDSManager.getInstance().init();

		try {
			// Theme choice: keep the stored theme if the new company supports it or lists no
			// themes, otherwise take DefaultThemeID; then use the candidate only if its folder
			// exists under the internal theme root, else DefaultThemeID. With support [light1,
			// dark1] and stored dark1 unzipped, dark1 stays.
			String themeId = (String) getCompanyProperty("DefaultThemeID");
			List<String> themeIDList = getSupportThemes();
			Logr.d("**************switchCompanyConfig ThemeList*****************:"
					+ (themeIDList == null ? "null" : themeIDList.size()));

			String lastThemeId = preferenceManager.getSysThemeID();
			if (themeIDList != null && !themeIDList.contains(lastThemeId)) {
				lastThemeId = themeId;
			}

			String path = SkinEngineManager.getInstance().getInternalThemeRootPath();
			if (FileUtils.existFile(path + lastThemeId)) {
				themeId = lastThemeId;
			}

			// Cached drawables belong to the previous theme, so they are cleared before the new
			// theme ID and its type are applied and stored.
			SkinEngineManager.getInstance().clearDrawableCache();
			SkinEngineManager.getInstance().setSupportLanguages(getLanguages());
			Theme theme = Theme.getThemeBy(themeId);

			SkinEngineManager.getInstance().setCurrentThemeId(themeId, theme.getType());
			preferenceManager.setSysThemeID(themeId);
		} catch (Exception ex) {
			// A theme failure is only logged, so the servlet factory below is still
			// re-initialised.
			ex.printStackTrace();
			Logr.d("**************switchCompanyConfig unZipTheme *****************:" + ex.getMessage());
		}
		// Runs last, after the new servlet tables are in configMap.
		ServletFactoryManager.getInstance().init();

		Logr.d("######switchCompanyConfig end:" + companyCode);

	}

	public String getAmountFormat(MarketID eMarketID, AccountCategory accountCategory, boolean isIndex) {
		// The company-wide default, returned when either argument is null or no override exists.
		String amountFormat =(String)WinvestConfig.getInstance().getCompanyProperty("AmountFormat");

		if (eMarketID != null && accountCategory != null) {
			String marketCode = eMarketID.getCode();
			if (isIndex) {
				marketCode = String.format("%sIndex", eMarketID.getCode());
			}
			// Key is category code, market code, optional Index, then AmountFormat; with category
			// code C, market code M and isIndex true it reads CMIndexAmountFormat. Such keys can
			// come from the generic Properties items of the company file.
			String keyName = String.format("%s%s%s", accountCategory.getCode(), marketCode, "AmountFormat");
			String value = (String)WinvestConfig.getInstance().getCompanyProperty(keyName);
			if (!Utils.isNullOrEmpty(value)) {
				return value;
			}
		}

		return amountFormat;
	}

	public String getAvgPriceFormat(MarketID eMarketID, AccountCategory accountCategory, boolean isIndex) {
		// Same lookup as getAmountFormat with the AvgPriceFormat suffix and fallback.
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

	public String getPriceFormat(MarketID eMarketID, AccountCategory accountCategory, boolean isIndex) {
		// Same lookup with the PriceFormat suffix; the fallback PriceFormat is a stringKeys entry
		// of parseConfig.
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

	public String getQtyFormat(MarketID eMarketID, AccountCategory accountCategory, boolean isIndex) {
		// Same lookup with the QtyFormat suffix and fallback.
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
		// Uses the default channel's servlet table; see the two-argument form for the null case.
		return getServletClassName(serverChannel, servletCode);
	}

	public Class<?> getTargetFunctionClass(FunctionInfo functionInfo) {
		// Returns null when the class name is empty or cannot be loaded; a null functionInfo
		// throws NullPointerException, which is caught and also gives null.
		Class<?> clazz = null;
		try {
			if (!Utils.isNullOrEmpty(functionInfo.getClassName())) {
				clazz = Class.forName(functionInfo.getClassName());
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
		// Unboxes the MarketTabInfo icon switch; a missing key throws NullPointerException.
		return (Boolean)getCompanyProperty("MarketTabInfo".concat("MarketIconShowEnable"));
	}

	public OrderTypeInfo getOrderTypeInfo(String eValue) {
		// Unlike the char form this looks up the Name key of the OrderTypeInfo map, not the EValue
		// attribute.
		Map allOrderTypeInfoList = (Map) getCompanyProperty("OrderTypeInfo");
		return (OrderTypeInfo) allOrderTypeInfoList.get(eValue);
	}

	public List<MarketFling> getSupportMarkets(AccountCategory accountCategory) {
		List<MarketFling> markets = new ArrayList();
		// The per-market property list is used only when MarketConfigEnable is on and the category
		// is Securities. It keeps the insertion order of marketItemMap and drops markets that
		// do not support the category. Otherwise the markets come from app parameters, and only
		// when AppParamEnableMarketConfigEnable is on.
		if (((Boolean)getCompanyProperty("MarketConfigEnable")).booleanValue()
				&& AccountCategory.Securities == accountCategory) {
			// Keys come from marketItemMap itself, so findMarketFling finds the item and returns a
			// built or cached fling, never null here.
			for (Iterator<Map.Entry<String, String>> it = marketItemMap.entrySet().iterator();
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
				// Markets from app parameters that have a fling are added as they come, without
				// filtering by account category.
				for (Iterator<String> it = paramInfoResp.getSupportedMarkets().iterator(); it.hasNext(); ) {
					// getMarketFling follows MarketConfigEnable again: when it is on, the fling is
					// built from server items; when off, the XML fling is taken.
					MarketFling marketFling = getMarketFling(it.next());
					if (marketFling != null)
						markets.add(marketFling);
				}
			}
		}
		// An empty result falls back to the XML MarketFlings that are enabled and support the
		// category, so a category with server markets but none supporting it still gets the XML
		// list.
		if (markets.isEmpty())
			return getDefaultSupportMarkets(accountCategory);
		return markets;
	}

	private WinvestConfig() {
		// The loaders below choose their own file names, so this value is only a default stored
		// here.
		configFileName = "config.xml";
		configMap = new Hashtable();
		sysProperties = new Hashtable();
		companyProperties = new HashMap();
		companyConfigMap = new HashMap();
		marketItemMap = new LinkedHashMap();
		marketDataInfoMap = new LinkedHashMap();
		marketFlingMap = new HashMap();
		appFunctionList = new ArrayList();
		accountCategoryList = new ArrayList();
		categoryFunctionList = new ArrayList();
		functionClassMap = new HashMap();
		initialized = false;
		configLoaded = false;
		// Defaults in force until the login and configuration code change them: the Stock channel
		// and the Securities category.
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
		// Captures the preference singleton for theme, language and stored-ID access.
		preferenceManager = WinvestPreferenceManager.getInstance();
	}

	/**
	 * Adds the function to, or removes it from, the enabled function list by its code.
	 */
	private void updateEnabledFunctions(FunctionInfo functionInfo, boolean enable) {
		// Recreates the list if it was ever nulled, so additions never hit a null list.
		if (accountCategoryList == null) {
			accountCategoryList = new ArrayList();
		}
		String functionCode = functionInfo.getFunctionCode();
		FunctionInfo existing = null;
		for (Iterator it = accountCategoryList.iterator(); it.hasNext(); ) {
			FunctionInfo candidate = (FunctionInfo) it.next();
			// Matching here is exact and case-sensitive, while getActiveFunctionInfo ignores case.
			if (candidate != null && functionCode.equals(candidate.getFunctionCode())) {
				existing = candidate;
				break;
			}
		}
		// Adding is skipped when the code is present and removal takes the first match only, so
		// the list holds one entry per code as long as entries arrive through here.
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
		// The whole asset is read into a buffer sized by available() and filled by one read, then
		// passed through Utils.decryptBytes.
		ByteArrayOutputStream outputStream = null;
		InputStream inputStream = null;
		try {
			ResourcesUtils.getResources();
			inputStream = AppContext.getInstance().getContext().getAssets().open(fileName);
			byte[] bytes = new byte[inputStream.available()];
			inputStream.read(bytes);
			outputStream = new ByteArrayOutputStream();
			((Boolean) getSysProperty("ConfigEncodeable")).booleanValue();
			// Every byte goes through Utils.decryptBytes; a failure anywhere returns an empty
			// string, which the XML parser then receives.
			outputStream.write(Utils.decryptBytes(bytes));
			outputStream.close();
			inputStream.close();
			// toString decodes the bytes with the platform's default charset.
			return outputStream.toString();
		} catch (Exception ex) {
			Logr.d("read xml exception:" + ex.getMessage());
			return "";
		} finally {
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
	 * Flips the first appFunctionList entry whose code matches exactly and keeps the enabled list
	 * in step; returns false for an empty code or an unknown one, so callers know whether anything
	 * changed.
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
		// Only a code that is also a Function entry is considered; the matching MoreFunctions item
		// is then flagged too. A code with a Function but no MoreFunctions item still changes the
		// function and returns null.
		if (Utils.isNullOrEmpty(code)) {
			return null;
		}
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
		// Same steps as setMoreFunctionEnable but against the SettingFunctions items; disabling
		// returns null even when an item was found.
		if (Utils.isNullOrEmpty(code)) {
			return null;
		}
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

    /**
     * Child element read by parseItemMap, parseKeyStoreInfo and many parseConfig sections.
     */
    private static final String XML_TAG_CONFIG__ITEM = "Item";
    /**
     * Attribute whose value is the key of each item.
     */
    private static final String XML_TAG_CONFIG__CONFIGNAME = "Name";
    private static final String XML_TAG_ANDROIDKEYSTOREINFO__TRANSFORMATION = "KeyTransformation";
    private static final String XML_TAG_ANDROIDKEYSTOREINFO__KEYPADDING = "EncryptionPadding";
    private static final String XML_TAG_ANDROIDKEYSTOREINFO__KEYDIGEST = "EncryptionDigest";
    /**
     * Set by setAppId; init logs it.
     */
    private String appId;
    private ArrayList companyConfigList;
    private ArrayList defaultMarkets;
    /**
     * findMarketFling's cache keyed by the requested market ID; addMarketConfigs and
     * switchCompanyConfig clear it so flings are rebuilt from new sources.
     */
    private Map marketFlingMap;

    /**
     * Decodes Base64 text into X.509 SubjectPublicKeyInfo bytes and builds an RSA key from them;
     * any failure is printed and leaves publicKey as it was.
     */
    private void loadPublicKey(String base64PublicKey) {
        try {
            byte[] decodedKey = Base64.decode(base64PublicKey, Base64.DEFAULT);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(decodedKey);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            publicKey = keyFactory.generatePublic(keySpec);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * When the property named propUseCustom plus UseProperty is true, returns the properties-asset
     * entry prefix, "-", language value, e.g. AccOpenUrl-v for value v. Otherwise it reads the
     * UrlInfo map stored under propUseCustom by loadDisclaimerInfo, keyed by LangCode against the
     * language's toString, giving "" when absent.
     */
    private String getConfigFileName(String propUseCustom, String fileNamePrefix) {
        WinvestPreferenceManager preferenceManager = WinvestPreferenceManager.getInstance();
        String customTnCFileName = null;
        // A missing UseProperty key unboxes null and throws NullPointerException.
        if ((Boolean) getCompanyProperty(propUseCustom + "UseProperty")) {
            customTnCFileName = (String) getCompanyProperty(fileNamePrefix + "-" + preferenceManager.getLanguage().getValue());
        } else {
            UrlInfo tnCImageInfo = ((HashMap<String, UrlInfo>) getCompanyProperty(propUseCustom)).get(preferenceManager.getLanguage().toString());
            customTnCFileName = (tnCImageInfo != null ? tnCImageInfo.getFileName() : "");
        }
        return customTnCFileName;
    }

    /**
     * Synchronizes every call on the class, so concurrent first calls still create a single
     * instance.
     */
    public static WinvestConfig getInstance() {
        synchronized (WinvestConfig.class) {
            if (instance == null) {
                instance = new WinvestConfig();
            }
        }

        return instance;
    }

    /**
     * Returns the first CompanyConfigSwitch item flagged Default, or null when none is; the list
     * must exist in configMap, which loadConfig stores when config.xml has a root element.
     */
    private CompanyConfig getDefaultCompanyConfig() {
        CompanyConfig result = null;
        
        List<CompanyConfig> companyConfigList = getCompanyConfigs();
        for (CompanyConfig eachCompanyConfig : companyConfigList) {
            if (eachCompanyConfig.isDefault()) {
                result = eachCompanyConfig;
                break;
            }
        }
        
        return result;
    }
    
    /**
     * Collects every Item under each given element into Name to text; later duplicates overwrite
     * earlier ones. <StockServlets><Item Name="login">a.b.C</Item></StockServlets> gives
     * {login=a.b.C}.
     */
    private Hashtable parseItemMap(NodeList nodeListElement) {
        Hashtable result = new Hashtable();

        if (nodeListElement != null) {
            for (int idxNodeList = 0; idxNodeList < nodeListElement.getLength(); idxNodeList++) {
                Element itemNodeListElement = (Element) nodeListElement.item(idxNodeList);
                NodeList optionNodeList = itemNodeListElement.getElementsByTagName(XML_TAG_CONFIG__ITEM);

                for (int i = 0; i < optionNodeList.getLength(); i++) {
                    Element optionNode = (Element) optionNodeList.item(i);
                    String strName = optionNode.getAttribute(XML_TAG_CONFIG__CONFIGNAME);
                    String strValue = optionNode.getTextContent();
                    result.put(strName, strValue);
                }
            }
        }

        return result;
    };

    private MarketFling findMarketFling(String strMarketID) {
        // Results are cached per requested market ID until the market items are replaced or the
        // company is switched. A null result is not cached, so a missing market
        // is looked up again on every call.
        MarketFling resFling = (MarketFling) marketFlingMap.get(strMarketID);
        // A cached fling is returned as is, even if marketItemMap changed without going through
        // addMarketConfigs.
        if (resFling != null) {
            return resFling;
        } else {

            // Two sources: the server item for the ID and the XML fling of the same name from
            // MarketFlings.
            MarketItemResp marketItem = (MarketItemResp) marketItemMap.get(strMarketID);
            Map marketConfigs = (Map) getCompanyProperty("MarketFlings");
            MarketFling xmlMarketFling = null;
            if (marketConfigs != null) {
                xmlMarketFling = (MarketFling) marketConfigs.get(strMarketID);
            }

            // Without a server item the XML fling is used: its supported order types are rebuilt
            // from the enabled order type tabs, and since it is the same object held in
            // MarketFlings, that set also changes the stored fling.
            if (marketItem == null) {
                Logr.e("*******market config miss market:**********" + strMarketID);

                if (xmlMarketFling != null) {
                    xmlMarketFling.setSupportedOrderTypes(buildSupportedOrderTypes(xmlMarketFling.getMarketID()));
                    marketFlingMap.put(strMarketID, xmlMarketFling);
                    return xmlMarketFling;
                }

                return xmlMarketFling;
            } else {
                // The screen density name picks the image variants, e.g. flag__ and header__
                // followed by it.
                String theme = ThemeUtil.getThemeDensity(AppContext.getInstance().getContext());
                MarketFling mfling = new MarketFling();

                mfling.setAllowBuyOddLot(marketItem.getAllowBuyOddLot());
                mfling.setAllowCancelOrder(marketItem.getAllowCancelOrder());
                mfling.setAllowModifyOrder(marketItem.getAllowModifyOrder());
                mfling.setAllowPlaceOrder(marketItem.getAllowPlaceOrder());
                mfling.setAllowSellOddLot(marketItem.getAllowSellOddLot());
                mfling.setDefaultOrderType(marketItem.getDefaultOrderType());
                mfling.setDisplayDefaultCurrency(marketItem.getDisplayDefaultCurrency());
                mfling.setDisplayQuotaBalance(marketItem.getDisplayQuotaBalance());

                mfling.setEnable(marketItem.getEnabled());

                String marketID = marketItem.getMarketID();
                
                // The fling's market is the item's own ID, which may differ from the requested key
                // it is cached under.
                MarketID marketEnum = MarketID.getMarketIDbyName(marketID);
                mfling.setMarketCode(marketID);

                String strSupptedTypes = marketItem.getSupportedOrderTypes();
                // An empty server list of order types is replaced by the codes of enabled order
                // type tabs supporting this market.
                if (Utils.isNullOrEmpty(strSupptedTypes)) {
                    strSupptedTypes = buildSupportedOrderTypes(marketEnum);
                }
                mfling.setSupportedOrderTypes(strSupptedTypes);

                // GTD comes from the XML fling when one exists; only otherwise does a positive
                // server goodTillDate mean Y.
                if (xmlMarketFling != null) {
                    mfling.setGTD(xmlMarketFling.getGTD() ? "Y" : "N");
                } else {
                    mfling.setGTD(marketItem.getGoodTillDate() > 0 ? "Y" : "N");
                }

                // Server symbol length wins when positive; a zero or negative value is replaced by
                // the XML fling's, e.g. server 0 and XML 5 gives 5. Without an XML fling the
                // server value stays.
                int nSymbolLength = marketItem.getSymbolLength();
                mfling.setSymbolLength(nSymbolLength);
                if (nSymbolLength <= 0 && xmlMarketFling != null) {
                    mfling.setSymbolLength(xmlMarketFling.getSymbolLength());
                }

                // Label and supported account codes come only from the XML fling; without one the
                // new fling keeps MarketFling's defaults for them.
                if (xmlMarketFling != null)
                    mfling.setFlingLabelID(xmlMarketFling.getFlingLabelID());

                if (xmlMarketFling != null)
                    mfling.setSupportAccCode(xmlMarketFling.getSupportAccCode());
                // The display name is taken for the current language string at build time; a later
                // language change keeps the cached name until the cache is cleared.
                mfling.setDisplayName(marketItem.getDisplayName(preferenceManager.getLanguageString()));

                String flagImageName = "flag__" + theme;
                String flagHeaderName = "header__" + theme;

                mfling.setFlagUrl(marketItem.getImgeUrl(flagImageName));
                mfling.setHeaderUrl(marketItem.getImgeUrl(flagHeaderName));
                marketFlingMap.put(strMarketID, mfling);

                return mfling;
            }
        }
    }
    
    /**
     * The XML flings in file order as parseConfig stored them; null before any company file was
     * parsed.
     */
    private Map getMarketFlings() {
        return (Map) getCompanyProperty("MarketFlings");
    }
    
    // last price minus previous close, or null when either price is missing or zero
    private BigDecimal getPriceChange(AccountCategory accountCategory, MdsQuoteInfoResp quoteInfo) {
        // Both prices go through RuntimeData.getOrgPrice with the quote's denominator first;
        // converted prices of 10.50 and 10.00 give 0.50.
        BigDecimal result = null;

        BigDecimal bdPrevClosePrice = RuntimeData.getInstance().getOrgPrice(accountCategory, quoteInfo.getDenominator(), quoteInfo.getPrevClosePrice());
        BigDecimal currentPrice = RuntimeData.getInstance().getOrgPrice(accountCategory, quoteInfo.getDenominator(), quoteInfo.getLastPrice());

        if (bdPrevClosePrice != null && currentPrice != null && currentPrice.compareTo(BigDecimal.ZERO) != 0 && bdPrevClosePrice.compareTo(BigDecimal.ZERO) != 0) {

            result = (currentPrice.subtract(bdPrevClosePrice));
        }

        return result;
    }
    
    /**
     * Builds a comma list of OrderType codes from the InputOrderTypeTab entries that are enabled
     * and support the market, in file order.
     */
    private String buildSupportedOrderTypes(MarketID marketID) {
        StringBuilder strSuppOdTypes = new StringBuilder();
    
        Map<String, OrderTypeTabInfo> odrTypeTabInfos = getOrderTypeTabInfos();
        Set<Map.Entry<String, OrderTypeTabInfo>> odTypeTabInfoSet = odrTypeTabInfos.entrySet();
        for (Map.Entry<String, OrderTypeTabInfo> eachOdTypeTabInfo : odTypeTabInfoSet) {
            OrderTypeTabInfo tabInfo = eachOdTypeTabInfo.getValue();
            if (tabInfo != null && tabInfo.isEnable() 
                    && tabInfo.isSupportMarket(marketID)) {
                // EnumValue must name an OrderType constant exactly; any other text throws
                // IllegalArgumentException out to the caller.
                OrderType odType = OrderType.valueOf(tabInfo.getEnumValue());
                strSuppOdTypes.append(odType.getCode()).append(",");
            }
        }
        
        // remove last comma
        if (strSuppOdTypes.length() > 1) {
            // Codes A and B first give "A,B," and the trailing comma is cut to "A,B"; nothing is
            // cut when the builder is empty.
            strSuppOdTypes.deleteCharAt(strSuppOdTypes.length() - 1);
        }
        
        return strSuppOdTypes.toString();
    }
    
    /**
     * getDisclaimerInfo passes its property key as accType; the entry with that key in the map
     * merged by setTmoClientConfigNode supplies the disclaimer for the current language.
     */
    private DisclaimerInfo getDisclaimerInfo2(String accType) {
        DisclaimerInfo result = null;

        Map disclaimerMap = (Map) getCompanyProperty("TmoClientApplicationMtradeConfig");

        if (disclaimerMap != null) {

            // An empty key returns null only when the map exists; with no map the method already
            // returns null.
            if (Utils.isNullOrEmpty(accType))
                return null;

            WinvestPreferenceManager pm = WinvestPreferenceManager.getInstance();

            Set<Map.Entry<String, TmoCenterConsoleConfigNodeBean>> cSet = disclaimerMap.entrySet();
            for (Map.Entry<String, TmoCenterConsoleConfigNodeBean> eachEntry : cSet) {
                if (!accType.equals(eachEntry.getKey()) || eachEntry.getValue() == null)
                    continue;

                TmoCenterConsoleConfigNodeBean disclaimerInfotb = eachEntry.getValue();
                HashMap disclaimerInfoMap = disclaimerInfotb.getDisclaimerInfoMap();
                if (disclaimerInfoMap != null)
                    result = (DisclaimerInfo) disclaimerInfoMap.get(pm.getLanguage().toString());

                // The loop stops at the first matching key even when its language entry is
                // missing, so the result is then null.
                break;
            }
        }

        return result;
    }
    
    /**
     * Reads the raw theme_config resource as text; an IOException reaches init, which prints it
     * and skips initTheme.
     */
    private String readThemeConfig() throws IOException{
            Resources resources = AppContext.getInstance().getContext().getResources();
            InputStream inputStream = resources.openRawResource(R.raw.theme_config);
            
            byte[] inputBytes = new byte[inputStream.available()];
            inputStream.read(inputBytes);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            baos.write(inputBytes);
            baos.close();
            inputStream.close();
            return baos.toString();
    };
    
    /**
     * Stores the first AndroidKeyStoreInfo element's KeyStoreProvider attribute and a
     * KeyStoreConfig for each Item; getKeyStoreConfig searches that list by name.
     */
    private void parseKeyStoreInfo(NodeList nodeListElement) {
        if(nodeListElement!=null) {
            Element nodeListElementTmp = (Element) nodeListElement.item(0);
            String androidKeyStoreProvider = nodeListElementTmp.getAttribute("KeyStoreProvider");
            NodeList optionNodeList = nodeListElementTmp.getElementsByTagName(XML_TAG_CONFIG__ITEM);   
            if(optionNodeList!=null) {
                List<KeyStoreConfig> keyStoreConfigs = new ArrayList<KeyStoreConfig>(); 
                for(int i = 0; i < optionNodeList.getLength(); i++) {
                    KeyStoreConfig keyStoreConfig = new KeyStoreConfig();
                    Element keyStoreConfigNode = (Element) optionNodeList.item(i);
                    keyStoreConfig.setName(keyStoreConfigNode.getAttribute(XML_TAG_CONFIG__CONFIGNAME));
                    keyStoreConfig.setTransformation(keyStoreConfigNode.getAttribute(XML_TAG_ANDROIDKEYSTOREINFO__TRANSFORMATION));
                    keyStoreConfig.setKeyPadding(keyStoreConfigNode.getAttribute(XML_TAG_ANDROIDKEYSTOREINFO__KEYPADDING));
                    keyStoreConfig.setKeyDigest(keyStoreConfigNode.getAttribute(XML_TAG_ANDROIDKEYSTOREINFO__KEYDIGEST));
                    // Each item's provider comes from its own KeyStoreProvider attribute, not from
                    // the parent's.
                    keyStoreConfig.setKeyGeneratorProvider(keyStoreConfigNode.getAttribute("KeyStoreProvider"));
                    keyStoreConfigs.add(keyStoreConfig);
                }  
                companyProperties.put("AndroidKeyStoreInfo", keyStoreConfigs);
            }
            companyProperties.put("KeyStoreProvider", androidKeyStoreProvider);
        }
    }

	/**
	 * Loads one company's settings: first the server and scheme keys of the properties asset, each
	 * server also kept under its channel code for getServletDomain, then the company XML asset read
	 * through readConfigFile. Disclaimer groups are the elements that hold AssetFile items.
	 */
	private void loadCompanyPropertyFile(String fileName, String propertyFileName) {
		// Recorded before loading so the field names the file even if loading fails.
		this.propertyFileName = propertyFileName;
		// The properties asset is optional; without one the server keys stay whatever
		// companyProperties already held.
		if (!Utils.isNullOrEmpty(propertyFileName)) {
			loadAppConfig(propertyFileName);
		}
		// The domain cache is created once and not cleared here, so a channel whose server is
		// empty for the new company keeps the earlier domain.
		if (companyPropertyCache == null) {
			companyPropertyCache = new Hashtable();
		}
		// Pairs of channel code and server property; GLOStock shares WVServer with Stock, so both
		// resolve to one domain.
		String[][] channelServers = { { "Stock", "WVServer" }, { "GLOStock", "WVServer" }, { "StockOOP", "WVSNOServer" },
				{ "Future", "WVFNOServer" }, { "V1", "WVV1Server" }, { "OTP", "WVOTPServer" }, { "CMS", "WVCMSServer" },
				{ "TTLCMS", "WVTTLCMSServer" }, { "EDDS", "WVEDDSServer" }, { "FOEDDS", "WVFOEDDSServer" }, { "MDS", "WVMDSServer" } };
		for (String[] channelServer : channelServers) {
			String server = (String) companyProperties.get(channelServer[1]);
			if (!Utils.isNullOrEmpty(server)) {
				companyPropertyCache.put(channelServer[0], server);
			}
		}
		// An empty XML file name stops after the server domains.
		if (Utils.isNullOrEmpty(fileName)) {
			return;
		}
		try {
			// readConfigFile returns an empty string on failure; whatever that parse throws is
			// caught at the end, and an exception in any section skips every later section.
			Document doc = XmlParse.parseFromString(readConfigFile(fileName));
			if (doc.getElementsByTagName("Company").getLength() > 0) {
				parseConfig(doc.getElementsByTagName("Company"), doc);
			}
			// Plain settings that the company element does not cover:
			// <Properties><Item Name="key" Type="Boolean|Integer|Float">value</Item>, a String without Type.
			NodeList propertyNodes = doc.getElementsByTagName("Properties");
			// These items are applied after parseConfig, so a Properties item named like a
			// parseConfig key replaces it, e.g. Name="PriceFormat" overrides the Company value.
			for (int i = 0; i < propertyNodes.getLength(); i++) {
				NodeList items = ((Element) propertyNodes.item(i)).getElementsByTagName(XML_TAG_CONFIG__ITEM);
				for (int j = 0; j < items.getLength(); j++) {
					Element item = (Element) items.item(j);
					String type = item.getAttribute("Type");
					String value = item.getTextContent();
					Object property = value;
					if ("Boolean".equals(type)) {
						property = Utils.parseBoolean(value);
					} else if ("Integer".equals(type)) {
						property = Utils.parseInt(value);
					} else if ("Float".equals(type)) {
						// A Float item that is not a number throws NumberFormatException, which
						// stops the rest of the file's loading.
						property = Float.valueOf(Utils.trim(value));
					}
					companyProperties.put(item.getAttribute(XML_TAG_CONFIG__CONFIGNAME), property);
				}
			}
			// Servlet classes by command, one table per channel: <StockServlets><Item Name="cmd">class</Item>.
			for (ServerChannel channel : ServerChannel.values()) {
				NodeList servletNodes = doc.getElementsByTagName(channel.getCode() + "Servlets");
				if (servletNodes.getLength() > 0) {
					// A channel's table is replaced only when its element exists; otherwise the
					// previous table stays in configMap.
					configMap.put(channel.getCode(), parseItemMap(servletNodes));
				}
			}
			// The screens that function codes open: <Function Code="" ClassName="" Enable="Y" .../>.
			NodeList functionNodes = doc.getElementsByTagName("Function");
			// The function lists are cleared only when the new file has Function elements; a file
			// without them keeps the previous functions.
			if (functionNodes.getLength() > 0) {
				appFunctionList.clear();
				accountCategoryList.clear();
			}
			for (int i = 0; i < functionNodes.getLength(); i++) {
				Element functionElement = (Element) functionNodes.item(i);
				FunctionInfo functionInfo = new FunctionInfo();
				functionInfo.setFunctionCode(functionElement.getAttribute("Code"));
				functionInfo.setClassName(functionElement.getAttribute("ClassName"));
				functionInfo.setLabelID(functionElement.getAttribute("LabelID"));
				functionInfo.setImgPath(functionElement.getAttribute("ImgPath"));
				// Defaults: Fragment is off unless Y, LoginRequire and Display are on unless N.
				functionInfo.setFragment("Y".equalsIgnoreCase(functionElement.getAttribute("Fragment")));
				functionInfo.setLoginrequire(!"N".equalsIgnoreCase(functionElement.getAttribute("LoginRequire")));
				functionInfo.setFunctionDisplay(!"N".equalsIgnoreCase(functionElement.getAttribute("Display")));
				if (!Utils.isNullOrEmpty(functionElement.getAttribute("Argument"))) {
					// Argument is split on commas without trimming.
					functionInfo.setFunctionArgument(functionElement.getAttribute("Argument").split(","));
				}
				// A function is enabled unless its Enable is N in any case, so an absent attribute
				// means enabled.
				boolean enable = !"N".equalsIgnoreCase(functionElement.getAttribute("Enable"));
				functionInfo.setFunctionEnable(enable);
				appFunctionList.add(functionInfo);
				updateEnabledFunctions(functionInfo, enable);
			}
			if (doc.getElementsByTagName("AndroidKeyStoreInfo").getLength() > 0) {
				parseKeyStoreInfo(doc.getElementsByTagName("AndroidKeyStoreInfo"));
			}
			if (doc.getElementsByTagName("CAFilterOptionInfo").getLength() > 0) {
				loadCAFilterOptionInfo(doc);
			}
			// Each present news section is loaded by loadNewsTabInfo under its own tag name.
			for (String newsTab : new String[] { "QuoteDetailNewsTab", "NewsTab", "IPOTab", "CATab" }) {
				if (doc.getElementsByTagName(newsTab).getLength() > 0) {
					loadNewsTabInfo(doc, newsTab);
				}
			}
			// Each distinct parent tag of AssetFile elements is loaded once: two AssetFile
			// children of <X> call loadDisclaimerInfo(doc, "X") a single time.
			NodeList assetFiles = doc.getElementsByTagName("AssetFile");
			List<String> disclaimerTags = new ArrayList<String>();
			for (int i = 0; i < assetFiles.getLength(); i++) {
				String tagName = assetFiles.item(i).getParentNode().getNodeName();
				if (!disclaimerTags.contains(tagName)) {
					disclaimerTags.add(tagName);
					loadDisclaimerInfo(doc, tagName);
				}
			}
		} catch (Exception e) {
			// The failure is logged and whatever was stored before it stays in place.
			Logr.d("load company config " + fileName + " exception:" + e.getMessage());
		}
	}

    private void loadAppConfig(String configFileName) {
        Properties prop = new Properties();
        InputStream insProp = null;
        
        try {
            // Needs the context set by init; otherwise the open throws and is only printed.
            insProp = context.getAssets().open(configFileName);

            prop.load(insProp);

            // Each key is trimmed and stored whether present or not, so an absent key overwrites
            // the previous company's value with whatever Utils.trim returns for null.
            String strConfig = Utils.trim(prop.getProperty("AppScheme"));
            companyProperties.put("AppScheme", strConfig);

            strConfig = Utils.trim(prop.getProperty("AppDomain"));
            companyProperties.put("AppDomain", strConfig);

            strConfig = Utils.trim(prop.getProperty("AppSchemeHome"));
            companyProperties.put("AppSchemeHome", strConfig);

            strConfig = Utils.trim(prop.getProperty("AppSchemeFunction"));
            companyProperties.put("AppSchemeFunction", strConfig);

            strConfig = Utils.trim(prop.getProperty("AppSchemeLogon"));

            companyProperties.put("AppSchemeLogon", strConfig);
            strConfig = Utils.trim(prop.getProperty("AppSchemeTimer"));

            companyProperties.put("AppSchemeTimer", strConfig);

            strConfig = Utils.trim(prop.getProperty("WVServer"));
            companyProperties.put("WVServer", strConfig);

            strConfig = Utils.trim(prop.getProperty("WVV1Server"));
            companyProperties.put("WVV1Server", strConfig);

            strConfig = Utils.trim(prop.getProperty("WVSNOServer"));
            companyProperties.put("WVSNOServer", strConfig);
            
            strConfig = Utils.trim(prop.getProperty("WVFNOServer"));
            companyProperties.put("WVFNOServer", strConfig);
            
            strConfig = Utils.trim(prop.getProperty("WVOTPServer"));
            companyProperties.put("WVOTPServer", strConfig);
            
            strConfig = Utils.trim(prop.getProperty("WVCMSServer"));
            companyProperties.put("WVCMSServer", strConfig);
            
            strConfig = Utils.trim(prop.getProperty("WVTTLCMSServer"));
            companyProperties.put("WVTTLCMSServer", strConfig);
            
            strConfig = Utils.trim(prop.getProperty("WVEDDSServer"));
            companyProperties.put("WVEDDSServer", strConfig);
            
            strConfig = Utils.trim(prop.getProperty("WVFOEDDSServer"));
            companyProperties.put("WVFOEDDSServer", strConfig);
            
            strConfig = Utils.trim(prop.getProperty("WVMDSServer"));
            companyProperties.put("WVMDSServer", strConfig);

            strConfig = Utils.trim(prop.getProperty("WVMDSStreamingServer"));
            companyProperties.put("WVMDSStreamingServer", strConfig);

            strConfig = Utils.trim(prop.getProperty("WVMDSInformationServer"));
            companyProperties.put("WVMDSInformationServer", strConfig);

            strConfig = Utils.trim(prop.getProperty("WVMDSFNOServer"));
            companyProperties.put("WVMDSFNOServer", strConfig);
            
            strConfig = Utils.trim(prop.getProperty("WVMDSSNOServer"));
            companyProperties.put("WVMDSSNOServer", strConfig);
            
            strConfig = Utils.trim(prop.getProperty("WVMDSFUNDServer"));
            companyProperties.put("WVMDSFUNDServer", strConfig);
            
            strConfig = Utils.trim(prop.getProperty("WVMDSCRYPTOServer"));
            companyProperties.put("WVMDSCRYPTOServer", strConfig);
            
            strConfig = Utils.trim(prop.getProperty("WVMDSExternalIndexServer"));
            companyProperties.put("WVMDSExternalIndexServer", strConfig);

            // The quote data feed's server (com.valletro), where its requests go.
            strConfig = Utils.trim(prop.getProperty("WVMDSDataFeedServer"));
            // QuoteConfig.serverUrl is a static shared by the quote library and is only set for a
            // non-empty value, so an empty entry keeps the earlier URL.
            companyProperties.put("WVMDSDataFeedServer", strConfig);
            if (!Utils.isNullOrEmpty(strConfig)) {
                QuoteConfig.serverUrl = strConfig;
            }
            
            strConfig = Utils.trim(prop.getProperty("WVNotificationServer"));
            companyProperties.put("WVNotificationServer", strConfig);
            
            strConfig = Utils.trim(prop.getProperty("NotUseTimeoutMilliSec"));
            companyProperties.put("NotUseTimeoutMilliSec", strConfig);
            
            strConfig = Utils.trim(prop.getProperty("BGIdleTimeoutMilliSec"));
            companyProperties.put("BGIdleTimeoutMilliSec", strConfig);

            strConfig = Utils.trim(prop.getProperty("WVCMSDisclaimerServer"));
            companyProperties.put("WVCMSDisclaimerServer", strConfig);

            // Per-language URLs are stored under name, "-", language value, and only when the
            // properties file has that key.
            String[] languages = { Language.en_US.getValue(), Language.zh_TW.getValue(), Language.zh_CN.getValue() };
            for (int i = 0; i < languages.length; i++ ) {
                String suffix = languages[i];
                String accOpenUrlKey = "AccOpenUrl".concat("-").concat(suffix);
                String fundsUrlKey = "FundsUrl".concat("-").concat(suffix);
                String tradeUrlKey = "TradeExchangeUrl".concat("-").concat(suffix);
                if (prop.containsKey(accOpenUrlKey)) {
                    strConfig = Utils.trim(prop.getProperty(accOpenUrlKey));
                    companyProperties.put(accOpenUrlKey, strConfig);

                }
                if (prop.containsKey(fundsUrlKey)) {
                    strConfig = Utils.trim(prop.getProperty(fundsUrlKey));
                    companyProperties.put(fundsUrlKey, strConfig);

                }
                if (prop.containsKey(tradeUrlKey)) {
                    strConfig = Utils.trim(prop.getProperty(tradeUrlKey));
                    companyProperties.put(tradeUrlKey, strConfig);

                }
            }
        } catch (Exception ex) {
            // A read or parse failure is only printed; the keys written before it stay.
            ex.printStackTrace();
        } finally {
            if (insProp != null) {
                try {
                    insProp.close();
                } catch (IOException e) {
                    // A close failure is rethrown from finally as RuntimeException, which passes
                    // through loadCompanyPropertyFile to its caller.
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /**
     * Set by setTemCIF and read by getTemCIF.
     */
    private volatile String temCif;

    // Reads the company settings element and stores each setting in the company properties map.
    private void parseConfig(NodeList nodeList, Document document) {

        // The caller passes a list it checked to be non-empty; an empty list would make the item
        // below null.
        if (nodeList == null)
            return;

        Element company = (Element) nodeList.item(0);

        // Each switch is the element's text through Utils.parseBoolean; what counts as true and
        // what an absent element gives is decided by Utils and XmlParse.
        companyProperties.put("NetworkAlertEnable", Utils.parseBoolean(XmlParse.getValue(company, "NetworkAlertEnable")));
        companyProperties.put("SubAccInfoDisplayEnable", Utils
                .parseBoolean(XmlParse.getValue(company, "SubAccInfoDisplayEnable")));
        companyProperties.put("QuoteDateEnable", Utils.parseBoolean(XmlParse.getValue(company, "QuoteDateEnable")));
        companyProperties.put("HomeAccTypeDisplayEnable", Utils.parseBoolean(XmlParse.getValue(company,
                "HomeAccTypeDisplayEnable")));
        companyProperties.put("HomeLasttimeDisplayEnable", Utils.parseBoolean(XmlParse.getValue(company,
                "HomeLasttimeDisplayEnable")));
        companyProperties.put("UserAccountTypeDisplayEnable", Utils.parseBoolean(XmlParse.getValue(company,
                "UserAccountTypeDisplayEnable")));
        companyProperties.put("UserLasttimeDisplayEnable", Utils.parseBoolean(XmlParse.getValue(company,
                "UserLasttimeDisplayEnable")));
        companyProperties.put("UserLogOutMiddleDisplay", Utils.parseBoolean(XmlParse.getValue(company,
                "UserLogOutMiddleDisplay")));
        companyProperties.put("UserLogOutBottomDisplay", Utils.parseBoolean(XmlParse.getValue(company,
                "UserLogOutBottomDisplay")));
        companyProperties.put("UserShowLanguageContent", Utils.parseBoolean(XmlParse.getValue(company,
                "UserShowLanguageContent")));
        companyProperties.put("UserShowVersionContent", Utils.parseBoolean(XmlParse.getValue(company,
                "UserShowVersionContent")));
        companyProperties.put("UserQuoteColorFont", Utils.parseBoolean(XmlParse.getValue(company, "UserQuoteColorFont")));
        companyProperties.put("OrderBookCanQtyDisplayEnable", Utils.parseBoolean(XmlParse.getValue(company,
                "OrderBookCanQtyDisplayEnable")));
        companyProperties.put("OrderBookOSPlusFillQtyEnable", Utils.parseBoolean(XmlParse.getValue(company,
                "OrderBookOSPlusFillQtyEnable")));
        // Stored as raw text, not trimmed or parsed.
        companyProperties.put("OrderBookFilter", XmlParse.getValue(company, "OrderBookFilter"));
        companyProperties.put("OrderConfirmMoreDetailEnable", Utils.parseBoolean(XmlParse.getValue(company,
                "OrderConfirmMoreDetailEnable")));
        companyProperties.put("OrderConfirmTradeFeeNoteHideEnable", Utils.parseBoolean(XmlParse.getValue(company,
                "OrderConfirmTradeFeeNoteHideEnable")));
        companyProperties.put("OrderConfirmTotalAmtHideEnable", Utils.parseBoolean(XmlParse.getValue(company,
                "OrderConfirmTotalAmtHideEnable")));
        // Attribute values use the key element name plus attribute name, so this reads the
        // OrderType attribute of OrderConfirmTotalAmtHideEnable.
        companyProperties.put("OrderConfirmTotalAmtHideEnable" + "OrderType", XmlParse.getArrValue(company,
                "OrderConfirmTotalAmtHideEnable", "OrderType"));
        companyProperties.put("MDSQuotemeterQueryTipsHideEnable", Utils.parseBoolean(XmlParse.getValue(company,
                "MDSQuotemeterQueryTipsHideEnable")));
        companyProperties.put("EventDateDisplayEnable", Utils.parseBoolean(XmlParse.getValue(company,
                "EventDateDisplayEnable")));
        companyProperties.put("HomeLasttimeLabelDisplayEnable", Utils.parseBoolean(XmlParse.getValue(company,
                "HomeLasttimeLabelDisplayEnable")));
        companyProperties.put("QuoteVersionDisplayEnable", Utils.parseBoolean(XmlParse.getValue(company,
                "QuoteVersionDisplayEnable")));
        companyProperties.put("IpoSmsLangDisplayEnable", Utils.parseBoolean(XmlParse.getValue(company,
                "IpoSmsLangDisplayEnable")));
        companyProperties.put("CopyrightDisplayEnable", Utils.parseBoolean(XmlParse.getValue(company,
                "CopyrightDisplayEnable")));
        companyProperties.put("IpoExWebsiteDisplayEnable", Utils.parseBoolean(XmlParse.getValue(company,
                "IpoExWebsiteDisplayEnable")));
        // IPO Change Cancel / Change Modify
        companyProperties.put("IpoCancelEnable", Utils.parseBoolean(XmlParse.getValue(company, "IpoCancelEnable")));
        companyProperties.put("IpoModifyEnable", Utils.parseBoolean(XmlParse.getValue(company, "IpoModifyEnable")));
        companyProperties.put("IpoBankBalanceEnable",
                Utils.parseBoolean(XmlParse.getValue(company, "IpoBankBalanceEnable")));
        companyProperties.put("IpoMarginLoanAmtEnable",
                Utils.parseBoolean(XmlParse.getValue(company, "IpoMarginLoanAmtEnable")));
        companyProperties.put("IpoFacilityFeeEnable",
                Utils.parseBoolean(XmlParse.getValue(company, "IpoFacilityFeeEnable")));
        companyProperties.put("IpoSubscriptionIDEnable",
                Utils.parseBoolean(XmlParse.getValue(company, "IpoSubscriptionIDEnable")));
        companyProperties.put("IpoMarginPercentHintEnable",
                Utils.parseBoolean(XmlParse.getValue(company, "IpoMarginPercentHintEnable")));
        companyProperties.put("IpoMoreDetailEnable",
                Utils.parseBoolean(XmlParse.getValue(company, "IpoMoreDetailEnable")));
        companyProperties.put("IpoTimeLineEnable", Utils.parseBoolean(XmlParse.getValue(company, "IpoTimeLineEnable")));
        companyProperties.put("StockOptionEnable", Utils.parseBoolean(XmlParse.getValue(company, "StockOptionEnable")));
        companyProperties.put("QuoteQueueBrokerShowEnable", Utils.parseBoolean(XmlParse.getValue(company,
                "QuoteQueueBrokerShowEnable")));
        companyProperties.put("AccDialogCurrentBalanceEnable", Utils.parseBoolean(XmlParse.getValue(company,
                "AccDialogCurrentBalanceEnable")));
        companyProperties.put("AccDialogAvailBalanceEnable", Utils.parseBoolean(XmlParse.getValue(company,
                "AccDialogAvailBalanceEnable")));
        companyProperties.put("SecurityUsableBalanceEnable", Utils.parseBoolean(XmlParse.getValue(company,
                "SecurityUsableBalanceEnable")));
        companyProperties.put("AccDialogShortSellFEnable", Utils.parseBoolean(XmlParse.getValue(company,
                "AccDialogShortSellFEnable")));
        companyProperties.put("AccDialogAvailTradeEnable", Utils.parseBoolean(XmlParse.getValue(company,
                "AccDialogAvailTradeEnable")));
        companyProperties.put("AccDialogUnsetBuySellTradeEnable", Utils.parseBoolean(XmlParse.getValue(company,
                "AccDialogUnsetBuySellTradeEnable")));
        companyProperties
                .put("MaxLimitAmtEnable", Utils.parseBoolean(XmlParse.getValue(company, "MaxLimitAmtEnable")));
        companyProperties.put("AccDialogAvailOverBuyPowerEnable", Utils.parseBoolean(XmlParse.getValue(company,
                "AccDialogAvailOverBuyPowerEnable")));
        companyProperties.put("AccDialogAvailBalanceOverCurrentBalanceEnable", Utils.parseBoolean(XmlParse.getValue(
                company, "AccDialogAvailBalanceOverCurrentBalanceEnable")));

        companyProperties.put("SDKLogoutEnable",
                Utils.parseBoolean(XmlParse.getValue(company, "SDKLogoutEnable")));

        companyProperties
                .put("NewsSourceEnable", Utils.parseBoolean(XmlParse.getValue(company, "NewsSourceEnable")));
        companyProperties.put("NewsSourceEnable" + "Separator",
                Utils.trim(XmlParse.getArrValue(company, "NewsSourceEnable", "Separator")));

        companyProperties.put("AStockCalcuSellEnable",
                Utils.parseBoolean(XmlParse.getValue(company, "AStockCalcuSellEnable")));
        companyProperties.put("QuotemeterOverCountEnable",
                Utils.parseBoolean(XmlParse.getValue(company, "QuotemeterOverCountEnable")));
        companyProperties.put("TradeDistributionChartEnable", Utils.parseBoolean(XmlParse.getValue(company,
                "TradeDistributionChartEnable")));

        companyProperties.put("TradeDistributionChartEnable" + "SupportMarket",
                Utils.trim(XmlParse.getArrValue(company, "TradeDistributionChartEnable", "SupportMarket")));

        companyProperties.put("TradeDistributionChartEnable" + "InFlowLeftEnable",
                Utils.parseBoolean(XmlParse.getArrValue(company, "TradeDistributionChartEnable", "InFlowLeftEnable")));

        companyProperties.put("MoneyFlowChartEnable",
                Utils.parseBoolean(XmlParse.getValue(company, "MoneyFlowChartEnable")));

        companyProperties.put("MoneyFlowChartEnable" + "SupportMarket",
                Utils.trim(XmlParse.getArrValue(company, "MoneyFlowChartEnable", "SupportMarket")));

        companyProperties.put("MDSStatusEnable", Utils.parseBoolean(XmlParse.getValue(company, "MDSStatusEnable")));
        companyProperties.put("CMSStatusEnable", Utils.parseBoolean(XmlParse.getValue(company, "CMSStatusEnable")));

        companyProperties.put("LoginFlagEnable", Utils.parseBoolean(XmlParse.getValue(company, "LoginFlagEnable")));
        companyProperties.put("BCANAmendEnable", Utils.parseBoolean(XmlParse.getValue(company, "BCANAmendEnable")));
        companyProperties.put("BcanConsentInfoEnable",
                Utils.parseBoolean(XmlParse.getValue(company, "BcanConsentInfoEnable")));
        companyProperties.put("CurrencySort", Utils.trim(XmlParse.getValue(company, "CurrencySort")));
        companyProperties.put("HomeNewsType", Utils.trim(XmlParse.getValue(company, "HomeNewsType")));
        companyProperties.put("HomeNewsEnable",
                Utils.parseBoolean(XmlParse.getArrValue(company, "HomeNewsType", "Enable")));
        companyProperties.put("OrderDetailRejectReasonEnable",
                Utils.parseBoolean(XmlParse.getValue(company, "OrderDetailRejectReasonEnable")));
        companyProperties.put("IPOApplyErrorDialogEnable",
                Utils.parseBoolean(XmlParse.getValue(company, "IPOApplyErrorDialogEnable")));
        companyProperties
                .put("FinanicalDataEnable", Utils.parseBoolean(XmlParse.getValue(company, "FinanicalDataEnable")));
        companyProperties.put("FinanicalDataEnable" + "SupportMarket",
                Utils.trim(XmlParse.getArrValue(company, "FinanicalDataEnable", "SupportMarket")));
        companyProperties
                .put("CompanyInfoEnable", Utils.parseBoolean(XmlParse.getValue(company, "CompanyInfoEnable")));
        companyProperties.put("CompanyInfoEnable" + "SupportMarket",
                Utils.trim(XmlParse.getArrValue(company, "CompanyInfoEnable", "SupportMarket")));
        companyProperties.put("DividendRecordEnable",
                Utils.parseBoolean(XmlParse.getValue(company, "DividendRecordEnable")));
        companyProperties.put("DividendRecordEnable" + "SupportMarket",
                Utils.trim(XmlParse.getArrValue(company, "DividendRecordEnable", "SupportMarket")));
        companyProperties.put("HoldSharesChangeEnable",
                Utils.parseBoolean(XmlParse.getValue(company, "HoldSharesChangeEnable")));
        companyProperties.put("HoldSharesChangeEnable" + "SupportMarket",
                Utils.trim(XmlParse.getArrValue(company, "HoldSharesChangeEnable", "SupportMarket")));
        companyProperties.put("LoginDisclaimerOptionalEnable",
                Utils.parseBoolean(XmlParse.getValue(company, "LoginDisclaimerOptionalEnable")));

        // IPO applied fee amount
        companyProperties.put("AppliedFeeAmountEnable",
                Utils.parseBoolean(XmlParse.getValue(company, "AppliedFeeAmountEnable")));

        // market info
        companyProperties.put("CompanyInfoListingDate",
                Utils.parseBoolean(XmlParse.getValue(company, "CompanyInfoListingDate")));
        companyProperties.put("CompanyInfoListingDate" + "SupportMarket",
                Utils.trim(XmlParse.getArrValue(company, "CompanyInfoListingDate", "SupportMarket")));
        companyProperties.put("CompanyInfoIssuePrice",
                Utils.parseBoolean(XmlParse.getValue(company, "CompanyInfoIssuePrice")));
        companyProperties.put("CompanyInfoIssuePrice" + "SupportMarket",
                Utils.trim(XmlParse.getArrValue(company, "CompanyInfoIssuePrice", "SupportMarket")));
        companyProperties.put("CompanyInfoIssueNumber",
                Utils.parseBoolean(XmlParse.getValue(company, "CompanyInfoIssueNumber")));
        companyProperties.put("CompanyInfoIssueNumber" + "SupportMarket",
                Utils.trim(XmlParse.getArrValue(company, "CompanyInfoIssueNumber", "SupportMarket")));
        // watch list change icon
        companyProperties.put("WatchlistIconChangeEnable",
                Utils.parseBoolean(XmlParse.getValue(company, "WatchlistIconChangeEnable")));

        // market quote disclaimer
        Element marketQuoteDisclaimer = company;
        // Searches descendants of the company element; only the first MarketQuoteDisclaimer is
        // read.
        NodeList marketQuoteDisclaimerNodeList = marketQuoteDisclaimer.getElementsByTagName("MarketQuoteDisclaimer");

        List marketQuoteDisclaimerList = new ArrayList();

        // When the element is absent or disabled an empty list is still stored, so
        // getMarketDisclaimerInfoBy returns null rather than failing.
        if (marketQuoteDisclaimerNodeList != null && marketQuoteDisclaimerNodeList.getLength() > 0) {
            marketQuoteDisclaimer = (Element) marketQuoteDisclaimerNodeList.item(0);

            if (Utils.parseBoolean(marketQuoteDisclaimer.getAttribute("Enable"))) {
                NodeList marketQuoteDisclaimerItemNodeList = marketQuoteDisclaimer.getElementsByTagName("Item");

                if (marketQuoteDisclaimerItemNodeList != null) {

                    for (int i = 0; i < marketQuoteDisclaimerItemNodeList.getLength(); i++) {
                        Element element = (Element) marketQuoteDisclaimerItemNodeList.item(i);
                        // Disabled items are dropped rather than stored with a false flag.
                        if (Utils.parseBoolean(element.getAttribute("Enable"))) {
                            String providerLabelID = element.getAttribute("LabelID");
                            String disclaimerLabelID = element.getAttribute("DisclaimerLabelID");
                            String providerDescLabelID = element.getAttribute("Desc");
                            String iconDrawableID = element.getAttribute("Background");
                            boolean isDescPowerByEnable = Utils.parseBoolean(element.getAttribute("DescPowerByEnable"));
                            boolean isUpdateQuoteTimeEnable = Utils.parseBoolean(element
                                    .getAttribute("UpdateQuoteTimeEnable"));

                            // Code lists the page codes an item applies to; the element text below
                            // lists its markets.
                            String supportPageTag = element.getAttribute("Code");

                            String value = element.getTextContent();

                            MarketQuoteDisclaimerInfo info = new MarketQuoteDisclaimerInfo();
                            info.setProviderLabelID(providerLabelID);
                            info.setDisclaimerLabelID(disclaimerLabelID);
                            info.setProviderDescLabelID(providerDescLabelID);
                            info.setDescPowerByEnable(isDescPowerByEnable);
                            info.setIconDrawableID(iconDrawableID);
                            info.setSupportMarket(value);
                            info.setUpdateTimeEnable(isUpdateQuoteTimeEnable);
                            info.setSupportPageCodes(supportPageTag);
                            marketQuoteDisclaimerList.add(info);
                        }
                    }
                }
            }
        }
        // Stored even when empty, replacing the previous company's list.
        companyProperties.put("MarketQuoteDisclaimer", marketQuoteDisclaimerList);
        // trade order disclaimer
        companyProperties.put("TradeOrderDisclaimerEnable",
                Utils.parseBoolean(XmlParse.getValue(company, "TradeOrderDisclaimerEnable")));
        companyProperties.put("TradeOrderDisclaimerEnable" + "LabelID",
                XmlParse.getArrValue(company, "TradeOrderDisclaimerEnable", "LabelID"));
        companyProperties.put("TradeOrderDisclaimerEnable" + "Desc",
                XmlParse.getArrValue(company, "TradeOrderDisclaimerEnable", "Desc"));
        companyProperties.put("TradeOrderDisclaimerEnable" + "Background",
                XmlParse.getArrValue(company, "TradeOrderDisclaimerEnable", "Background"));
        companyProperties.put("CalculatorDisclaimerEnable",
                Utils.parseBoolean(XmlParse.getValue(company, "CalculatorDisclaimerEnable")));
        companyProperties.put("WeibiEnable", Utils.parseBoolean(XmlParse.getValue(company, "WeibiEnable")));
        // trade order text link supprt context
        companyProperties.put("SupportTradeOrderTextLinkShowEnable",
                Utils.parseBoolean(XmlParse.getValue(company, "SupportTradeOrderTextLinkShowEnable")));
        companyProperties.put("SupportTradeOrderTextLinkShowEnable" + "UnSupport",
                XmlParse.getArrValue(company, "SupportTradeOrderTextLinkShowEnable", "UnSupport"));
        // login background
        companyProperties.put("LoginBackgroundEnable",
                Utils.parseBoolean(XmlParse.getValue(company, "LoginBackgroundEnable")));
        companyProperties.put("LoginBackgroundEnable" + "Suffix",
                XmlParse.getArrValue(company, "LoginBackgroundEnable", "Suffix"));
        companyProperties.put("LoginBackgroundEnable" + "FileName",
                XmlParse.getArrValue(company, "LoginBackgroundEnable", "FileName"));
        companyProperties.put("LoginWebLinkEnable",
                Utils.parseBoolean(XmlParse.getValue(company, "LoginWebLinkEnable")));
        companyProperties.put("TradeCurrencyEnable",
                Utils.parseBoolean(XmlParse.getValue(company, "TradeCurrencyEnable")));
        companyProperties.put("IEPIEVEnable", Utils.parseBoolean(XmlParse.getValue(company, "IEPIEVEnable")));
        // main selected funciotn size limit
        companyProperties.put("MainSelectedFunLimited",
                Utils.parseInt(XmlParse.getValue(company, "MainSelectedFunLimited")));
        companyProperties.put("MainSelectedFunLimited" + "Enable",
                Utils.parseBoolean(XmlParse.getArrValue(company, "MainSelectedFunLimited", "Enable")));

        companyProperties.put("FeeBreakdownDispalyEnable",
                Utils.parseBoolean(XmlParse.getValue(company, "FeeBreakdownDispalyEnable")));

        companyProperties.put("PriceAlertSetting", Utils.parseInt(XmlParse.getValue(company, "PriceAlertSetting")));
        companyProperties.put("PriceAlertSetting" + "Enable",
                Utils.parseBoolean(XmlParse.getArrValue(company, "PriceAlertSetting", "Enable")));
        companyProperties.put("MultipleAlert", Utils.parseBoolean(XmlParse.getValue(company, "MultipleAlert")));
        
        final String DisplayAccountStyle_K = "DisplayAccountStyle";
        final String BOOL_K = "DisplayFull";
        final String RemovePrefix_K = "RemovePrefix";
        final String Divider_K = "Divider";
        final String MinLength_K = "MinLength";
        final String Enable_K = "Enable";
        final String Locale_MaskCountExceptLast = "MaskCountExceptLast";
        final String Locale_ExceptLast = "ExceptLast";
        // Each attribute of DisplayAccountStyle is stored under DisplayAccountStyle plus its name,
        // e.g. DisplayAccountStyleMinLength as an int.
        String strDisplayFull = XmlParse.getArrValue(company, DisplayAccountStyle_K, BOOL_K);
        String strRemovePrefix = XmlParse.getArrValue(company, DisplayAccountStyle_K, RemovePrefix_K);
        String strDivider = XmlParse.getArrValue(company, DisplayAccountStyle_K, Divider_K);
        String strMinLength = XmlParse.getArrValue(company, DisplayAccountStyle_K, MinLength_K);
        String strEnable = XmlParse.getArrValue(company, DisplayAccountStyle_K, Enable_K); 
        String strLocale_MaskCountExceptLast = XmlParse.getArrValue(company, DisplayAccountStyle_K, Locale_MaskCountExceptLast);
        String strLocale_ExceptLast = XmlParse.getArrValue(company, DisplayAccountStyle_K, Locale_ExceptLast);
        companyProperties.put(DisplayAccountStyle_K + BOOL_K, Utils.parseBoolean(strDisplayFull));
        companyProperties.put(DisplayAccountStyle_K + RemovePrefix_K, Utils.trim(strRemovePrefix));
        companyProperties.put(DisplayAccountStyle_K + MinLength_K, Utils.parseInt(strMinLength));
        companyProperties.put(DisplayAccountStyle_K + Divider_K, strDivider);
        companyProperties.put(DisplayAccountStyle_K + Locale_MaskCountExceptLast, Utils.parseInt(strLocale_MaskCountExceptLast));
        companyProperties.put(DisplayAccountStyle_K + Locale_ExceptLast, Utils.parseInt(strLocale_ExceptLast));
        String s = "Y";
        // Enable here is true only for an exact uppercase Y, unlike the parseBoolean switches.
        companyProperties.put(DisplayAccountStyle_K + Enable_K, s.equals(strEnable));
        // The element's own text is stored raw under DisplayAccountStyle.
        s = XmlParse.getValue(company, DisplayAccountStyle_K);
        companyProperties.put(DisplayAccountStyle_K, s);
        // config support msp min and max amt
        String strMSPAmtInputMultiple = "MSPAmtInputMultiple";
        // The MSP amount values stay strings, including Min and Max.
        companyProperties.put(strMSPAmtInputMultiple, XmlParse.getValue(company, strMSPAmtInputMultiple));
        companyProperties.put(strMSPAmtInputMultiple + "Min",
                XmlParse.getArrValue(company, strMSPAmtInputMultiple, "Min"));
        companyProperties.put(strMSPAmtInputMultiple + "Max",
                XmlParse.getArrValue(company, strMSPAmtInputMultiple, "Max"));



        companyProperties.put("PortfoliosMarketSort", Utils.trim(XmlParse.getValue(company, "PortfoliosMarketSort")));
        companyProperties.put("PriceAlertMarket", Utils.trim(XmlParse.getValue(company, "PriceAlertMarket")));

        companyProperties.put("IpoListedEnable", Utils.parseBoolean(XmlParse.getValue(company, "IpoListedEnable")));

        // ipo subscription type and fee
        companyProperties.put("IPOSubscriptionTypeEnable",
                Utils.parseBoolean(XmlParse.getValue(company, "IPOSubscriptionTypeEnable")));

        companyProperties.put("IPOSubscriptionFeeEnable",
                Utils.parseBoolean(XmlParse.getValue(company, "IPOSubscriptionFeeEnable")));

        // price and quote rise/fall color
        companyProperties.put("PriceQuoteRiseFallColorEnable",
                Utils.parseBoolean(XmlParse.getValue(company, "PriceQuoteRiseFallColorEnable")));

        companyProperties.put("QuickActionsEnable",
                Utils.parseBoolean(XmlParse.getValue(company, "QuickActionsEnable")));
        companyProperties.put("QuickActionsEnable" + "supportTitle",
                Utils.parseBoolean(XmlParse.getArrValue(company, "QuickActionsEnable", "supportTitle")));

        companyProperties.put("HomeBaseFunctions", Utils.trim(XmlParse.getValue(company, "HomeBaseFunctions")));
        companyProperties.put("HomeBaseFunctions" + "BottomFunction",
                Utils.trim(XmlParse.getArrValue(company, "HomeBaseFunctions", "BottomFunction")));
        // market time zone eanble
        companyProperties.put("MarketDisplayTimeZoneEnable",
                Utils.parseBoolean(XmlParse.getValue(company, "MarketDisplayTimeZoneEnable")));
        // ca cancel amend selection
        companyProperties.put("CorporateCancelAmendEnable",
                Utils.parseBoolean(XmlParse.getValue(company, "CorporateCancelAmendEnable")));
        companyProperties.put("SupportCAShareholdersEquityListApiEnableToCancelAmend",
                Utils.parseBoolean(XmlParse.getValue(company, "SupportCAShareholdersEquityListApiEnableToCancelAmend")));
        // price alert count limit
        companyProperties.put("PriceAlerCountLimit", Utils.parseInt(XmlParse.getValue(company, "PriceAlerCountLimit")));
        // support Warrants Cbbcs Market
        companyProperties.put("WarrantsCBBCsSupportMarket",
                Utils.trim(XmlParse.getValue(company, "WarrantsCBBCsSupportMarket")));
        // bcan check Enable
        companyProperties.put("BcanCheckEnable", Utils.parseBoolean(XmlParse.getValue(company, "BcanCheckEnable")));
        companyProperties.put("HideEmptyDataView", Utils.parseBoolean(XmlParse.getValue(company, "HideEmptyDataView")));
        // need Expand TextView Icon Mode
        companyProperties.put("ExPandTextViewIconMode", Utils.parseBoolean(XmlParse.getValue(company, "ExPandTextViewIconMode")));
        // need show volume
        companyProperties.put("ShowVolumeEnabel", Utils.parseBoolean(XmlParse.getValue(company, "ShowVolumeEnabel")));
        // show big chart zoom button
        companyProperties
                .put("ShowChartZoomBtn", Utils.parseBoolean(XmlParse.getValue(company, "ShowChartZoomBtn")));
        // Ipo history record filter
        companyProperties.put("IPOHistoryOption", Utils.trim(XmlParse.getValue(company, "IPOHistoryOption")));
        // support watchlist include default group
        companyProperties.put("WatchlistIncludeDefaultEnable",
                Utils.parseBoolean(XmlParse.getValue(company, "WatchlistIncludeDefaultEnable")));
        companyProperties.put("WatchlistIncludeDefaultEnable" + "CustomWatchlistGroupLimitNum",
                Utils.parseInt(XmlParse.getArrValue(company, "WatchlistIncludeDefaultEnable",
                        "CustomWatchlistGroupLimitNum")));
        companyProperties.put("WatchlistIncludeDefaultEnable" + "CustomWatchlistGroupLimitEnable",
                Utils.parseBoolean(XmlParse.getArrValue(company, "WatchlistIncludeDefaultEnable",
                        "CustomWatchlistGroupLimitEnable")));
        // Support Ipo History option applied
        companyProperties.put("IPOHistoryOptionApplied",
                Utils.parseBoolean(XmlParse.getValue(company, "IPOHistoryOptionApplied")));
        companyProperties.put("IPODetailPageBea", Utils.parseBoolean(XmlParse.getValue(company, "IPODetailPageBea")));
        companyProperties.put("IPOMarginTermsEnable", Utils.parseBoolean(XmlParse.getValue(company, "IPOMarginTermsEnable")));
        companyProperties.put("IPODetailPageChsec", Utils.parseBoolean(XmlParse.getValue(company, "IPODetailPageChsec")));
        companyProperties.put("CancelOrderTradeTypeEnable", Utils.parseBoolean(XmlParse.getValue(company, "CancelOrderTradeTypeEnable")));
        companyProperties.put("HKHideMarketValueCapitalEnable", Utils.parseBoolean(XmlParse.getValue(company, "HKHideMarketValueCapitalEnable")));
        companyProperties.put("FinancialReportMoreTxtNotChange", Utils.parseBoolean(XmlParse.getValue(company, "FinancialReportMoreTxtNotChange")));
        companyProperties.put("VersionPageOnlyNumLastLogin", Utils.parseBoolean(XmlParse.getValue(company, "VersionPageOnlyNumLastLogin")));
        // message center sort by time
        companyProperties.put("MessageSortByTime",
                Utils.parseBoolean(XmlParse.getValue(company, "MessageSortByTime")));
        // amount/qty/prev input dispaly input time
        companyProperties.put("InputTimeDispalyEnabel",
                Utils.parseBoolean(XmlParse.getValue(company, "InputTimeDispalyEnabel")));
        // set Page Indicator width height
        companyProperties.put("PageIndicatorWidthHeight", Utils.trim(XmlParse.getValue(company, "PageIndicatorWidthHeight")));
        // support search tab display enable
        companyProperties.put("SearchTabDisplayEnable",
                Utils.parseBoolean(XmlParse.getValue(company, "SearchTabDisplayEnable")));
        companyProperties
                .put("SearchTabDisplayEnable" + "SupportSymbolType",
                        Utils.trim(XmlParse.getArrValue(company, "SearchTabDisplayEnable", "SupportSymbolType")));
        companyProperties.put("ShowIPODeadLineHourEnable",
                Utils.parseBoolean(XmlParse.getValue(company, "ShowIPODeadLineHourEnable")));
        // Search Main Hot Instrument Max Count
        companyProperties.put("SearchMainHotInstrumentMaxCount",
                Utils.parseInt(XmlParse.getValue(company, "SearchMainHotInstrumentMaxCount")));
        // Search Result Market Sort
        companyProperties.put("SearchResultMarketSort",
                Utils.trim(XmlParse.getValue(company, "SearchResultMarketSort")));
        companyProperties.put("SearchResultMarketSort" + "Enable",
                Utils.parseBoolean(XmlParse.getArrValue(company, "SearchResultMarketSort", "Enable")));
        companyProperties.put("FundsInfoFromWebEnable",
                Utils.parseBoolean(XmlParse.getValue(company, "FundsInfoFromWebEnable")));

        companyProperties.put("FundActionTypeDirect",
                Utils.trim(XmlParse.getValue(company, "FundActionTypeDirect")));

        // trade page top amount layout
        companyProperties.put("TradePageTopAmtLayout",
                Utils.parseBoolean(XmlParse.getValue(company, "TradePageTopAmtLayout")));

        companyProperties.put("TotalPLOnlyFloatingPL",
                Utils.parseBoolean(XmlParse.getValue(company, "TotalPLOnlyFloatingPL")));
        companyProperties.put("PasswordExpiredDialogCommonStyle",
        Utils.parseBoolean(XmlParse.getValue(company, "PasswordExpiredDialogCommonStyle")));

        companyProperties.put("SupportAccSecuritiesToTimeInForce",
        Utils.parseBoolean(XmlParse.getValue(company, "SupportAccSecuritiesToTimeInForce")));

        // support GTD validity time
        companyProperties.put("SupportGTDValidityTime",
                Utils.parseBoolean(XmlParse.getValue(company, "SupportGTDValidityTime")));

        companyProperties.put("Stop2FASettingEnable",Utils.parseBoolean(XmlParse.getValue(company, "Stop2FASettingEnable")));

        companyProperties.put("QuoteListSingleLineEnable", Utils.parseBoolean(XmlParse.getValue(company, "QuoteListSingleLineEnable")));

        companyProperties.put("WatchlistTabChartEnable", Utils.parseBoolean(XmlParse.getValue(company, "WatchlistTabChartEnable")));

        companyProperties.put("CalculatorStockSearchEnable", Utils.parseBoolean(XmlParse.getValue(company, "CalculatorStockSearchEnable")));

        companyProperties.put("MainAPPDialogEnable",
        Utils.parseBoolean(XmlParse.getValue(company, "MainAPPDialogEnable")));
        companyProperties.put("QuotemeterDialogStyle", Utils.trim(XmlParse.getValue(company, "QuotemeterDialogStyle")));
        companyProperties.put("OrderBookItemSymoblExpand",
        Utils.parseBoolean(XmlParse.getValue(company, "OrderBookItemSymoblExpand")));
        companyProperties.put("supportOrderHistoryDefaultExpand",
        Utils.parseBoolean(XmlParse.getValue(company, "supportOrderHistoryDefaultExpand")));
        companyProperties.put("IndicatorRankColors", Utils.trim(XmlParse.getValue(company, "IndicatorRankColors")));

        companyProperties.put("ContrastFontColor", Utils.parseBoolean(XmlParse.getValue(company, "ContrastFontColor")));

        companyProperties.put("HKSEF0036DialogEnable", Utils.parseBoolean(XmlParse.getValue(company, "HKSEF0036DialogEnable")));
        companyProperties.put("AccountTypeItemDisplayEnable", Utils.parseBoolean(XmlParse.getValue(company, "AccountTypeItemDisplayEnable")));
        companyProperties.put("HomeMarketIndicesdDirectTo", Utils.trim(XmlParse.getValue(company, "HomeMarketIndicesdDirectTo")));
        companyProperties.put("HomeWatchlistDirectTo", Utils.trim(XmlParse.getValue(company, "HomeWatchlistDirectTo")));

        companyProperties.put("MarketTopRankItemStockNameEnable", Utils.parseBoolean(XmlParse.getValue(company, "MarketTopRankItemStockNameEnable")));
        companyProperties.put("MarketTopRankItemPricePerTwoLineEnable", Utils.parseBoolean(XmlParse.getValue(company, "MarketTopRankItemPricePerTwoLineEnable")));

        companyProperties.put("PriceRangeDisplayEnable", Utils.parseBoolean(XmlParse.getValue(company, "PriceRangeDisplayEnable")));

        companyProperties.put("HomePageAppNameEnable", Utils.parseBoolean(XmlParse.getValue(company, "HomePageAppNameEnable")));

        companyProperties.put("StockOOPInputOrderOptionHide", Utils.trim(XmlParse.getValue(company, "StockOOPInputOrderOptionHide")));
        companyProperties.put("StockOOPExpireFormatYYYYMMDD", Utils.parseBoolean(XmlParse.getValue(company, "StockOOPExpireFormatYYYYMMDD")));
        companyProperties.put("BoldFontEnable", Utils.parseBoolean(XmlParse.getValue(company, "BoldFontEnable")));
        companyProperties.put("DisableAddWatchlistSymbolType", Utils.trim(XmlParse.getValue(company, "DisableAddWatchlistSymbolType")));

        companyProperties.put("OrderTimeCheckEnable",Utils.parseBoolean(XmlParse.getValue(company, "OrderTimeCheckEnable")));
        companyProperties.put("OrderTimeCheckEnable" + "Delay",
                Utils.parseInt(XmlParse.getArrValue(company, "OrderTimeCheckEnable", "Delay")));
        companyProperties.put("OrderTimeCheckEnable" + "WebsocketRefreshOrderInfoEnable",
                Utils.parseBoolean(XmlParse.getArrValue(company, "OrderTimeCheckEnable", "WebsocketRefreshOrderInfoEnable")));

        // 手机类型的兼容处理
        companyProperties.put("PhoneTypeSupport",XmlParse.getValue(company, "PhoneTypeSupport"));
        companyProperties.put("PhoneTypeSupport" + "Enable",
                Utils.parseBoolean(XmlParse.getArrValue(company, "PhoneTypeSupport", "Enable")));
        companyProperties.put("TradeByMarketAddWatchlistEnable", Utils.parseBoolean(XmlParse.getValue(company, "TradeByMarketAddWatchlistEnable")));

        companyProperties.put("AddMoreFun", Utils.parseBoolean(XmlParse.getValue(company, "AddMoreFun")));
        // market watchlist need Week52Layout
        companyProperties.put("MarketWatchlistWeek52LayoutEnable", Utils.parseBoolean(XmlParse.getValue(company, "MarketWatchlistWeek52LayoutEnable")));
        // Dynamics Need Create baseQuoteInfo
        companyProperties.put("DynamicsCreateBaseQuoteInfoEnable", Utils.parseBoolean(XmlParse.getValue(company, "DynamicsCreateBaseQuoteInfoEnable")));

        companyProperties.put("WebViewCacheEnable", Utils.parseBoolean(XmlParse.getValue(company, "WebViewCacheEnable")));

        companyProperties.put("AccountTypeIconStyle",XmlParse.getValue(company, "AccountTypeIconStyle"));
        companyProperties.put("AccountTypeIconStyle" + "Display",
                Utils.parseBoolean(XmlParse.getArrValue(company, "AccountTypeIconStyle", "Display")));
        companyProperties.put("AccountTypeIconStyle" + "Stroke",
                Utils.parseInt(XmlParse.getArrValue(company, "AccountTypeIconStyle", "Stroke")));
        companyProperties.put("AccountTypeIconStyle" + "DarkMode",
                Utils.trim(XmlParse.getArrValue(company, "AccountTypeIconStyle", "DarkMode")));
        companyProperties.put("AccountTypeIconStyle" + "AccountTypeEnable",
                Utils.parseBoolean(XmlParse.getArrValue(company, "AccountTypeIconStyle", "AccountTypeEnable")));

        companyProperties.put("QuoteDisclaimerWithFundToSpecialDealEnable", Utils.parseBoolean(XmlParse.getValue(company, "QuoteDisclaimerWithFundToSpecialDealEnable")));

        companyProperties.put("CorpActionPDFBtnEnable", Utils.parseBoolean(XmlParse.getValue(company, "CorpActionPDFBtnEnable")));

        companyProperties.put("LoginForgotTipsEnable", Utils.parseBoolean(XmlParse.getValue(company, "LoginForgotTipsEnable")));

        companyProperties.put("QuoteStockCodeResetOrderTypeEnable", Utils.parseBoolean(XmlParse.getValue(company, "QuoteStockCodeResetOrderTypeEnable")));

        companyProperties.put("SwitchBetweenClientLoginAndAgentLoginEnable", Utils.parseBoolean(XmlParse.getValue(company, "SwitchBetweenClientLoginAndAgentLoginEnable")));
        companyProperties.put("SwitchBetweenClientLoginAndAgentLoginEnable" + "WVSMOBILELOGINDefault",
                Utils.parseBoolean(XmlParse.getArrValue(company, "SwitchBetweenClientLoginAndAgentLoginEnable", "WVSMOBILELOGINDefault")));
        companyProperties.put("NotSupportFunctionsByAgentLogin", XmlParse.getValue(company, "NotSupportFunctionsByAgentLogin"));

        //切换客户登录/切换经纪登录
        companyProperties.put("SwitchBetweenClientLoginAndAgentLoginIsWVSMOBILELOGIN",
                Utils.parseBoolean(XmlParse.getArrValue(company, "SwitchBetweenClientLoginAndAgentLoginEnable", "WVSMOBILELOGINDefault")));

        // Stored as raw text, not trimmed.
        companyProperties.put("ChangePasswordStyleMode", XmlParse.getValue(company, "ChangePasswordStyleMode"));

        companyProperties.put("EStatmentServiceTipsEnable", Utils.parseBoolean(XmlParse.getValue(company, "EStatmentServiceTipsEnable")));

        companyProperties.put("SupportUserAssetPrivacySecurityEnable", Utils.parseBoolean(XmlParse.getValue(company, "SupportUserAssetPrivacySecurityEnable")));
        companyProperties.put("SupportUserAssetPrivacySecurityEnable" + "Limited",
                Utils.parseInt(XmlParse.getArrValue(company, "SupportUserAssetPrivacySecurityEnable", "Limited")));
        companyProperties.put("SupportUserAssetPrivacySecurityEnable" + "DesensitizeEnable",
                Utils.parseBoolean(XmlParse.getArrValue(company, "SupportUserAssetPrivacySecurityEnable", "DesensitizeEnable")));
        companyProperties.put("CalculateBS", Utils.parseBoolean(XmlParse.getValue(company, "CalculateBS")));
        // The same attribute also sets the field that
        // getSupportUserAssetPrivacySecurityDesensitizeEnable returns; the booleanKeys table later
        // writes the property key again.
        setSupportUserAssetPrivacySecurityDesensitizeEnable(Utils.parseBoolean(XmlParse.getArrValue(company, "SupportUserAssetPrivacySecurityEnable", "DesensitizeEnable")));

        companyProperties.put("DeviceMaintainenceEnable",Utils.parseBoolean(XmlParse.getValue(company, "DeviceMaintainenceEnable")));

        companyProperties.put("ResetPasswordJointAccountForIDMaxAmount", Utils.parseInt(XmlParse.getValue(company, "ResetPasswordJointAccountForIDMaxAmount")));

        companyProperties.put("MonthComposeEnable", Utils.parseBoolean(XmlParse.getValue(company, "MonthComposeEnable")));

        companyProperties.put("SupportSearchViewControllerHotStockEnable", Utils.parseBoolean(XmlParse.getValue(company, "SupportSearchViewControllerHotStockEnable")));

        companyProperties.put("SupportChangePasswordShowImportantNoteEnable", Utils.parseBoolean(XmlParse.getValue(company, "SupportChangePasswordShowImportantNoteEnable")));

        companyProperties.put("SupportPasswordExpiredDelay", Utils.parseBoolean(XmlParse.getValue(company, "SupportPasswordExpiredDelay")));

        // 是否重要协议开关
        companyProperties.put("TFAAgreementEnable", Utils.parseBoolean(XmlParse.getValue(company, "TFAAgreementEnable")));

        // The element's text lands under MDSErrorAlertCode, and its Enable attribute becomes the
        // MDSErrorAlertEnable switch.
        companyProperties.put("MDSErrorAlertCode", XmlParse.getValue(company, "MDSErrorAlertEnable"));
        companyProperties.put("MDSErrorAlertEnable", Utils.parseBoolean(XmlParse.getArrValue(company, "MDSErrorAlertEnable", "Enable")));

        companyProperties.put("LoginAccNoticeEnable", Utils.parseBoolean(XmlParse.getValue(company, "LoginAccNoticeEnable")));

        companyProperties.put("SupportReRegisterOTPEnable", Utils.parseBoolean(XmlParse.getValue(company, "SupportReRegisterOTPEnable")));

        companyProperties.put("LoginRecordSupportDelete2FA", Utils.parseBoolean(XmlParse.getValue(company, "LoginRecordSupportDelete2FA")));

        companyProperties.put("SupportIPOMarginDisable", Utils.parseBoolean(XmlParse.getValue(company, "SupportIPOMarginDisable")));

        companyProperties.put("SupportNewsImageHidden", Utils.parseBoolean(XmlParse.getValue(company, "SupportNewsImageHidden")));

        companyProperties.put("OrderOddLotDisplayEnable", Utils.parseBoolean(XmlParse.getValue(company, "OrderOddLotDisplayEnable")));

        companyProperties.put("OTPInputSecurityCodeDialogTitleEnable", Utils.parseBoolean(XmlParse.getValue(company, "OTPInputSecurityCodeDialogTitleEnable")));

        companyProperties.put("LoginBottomStatementEnable", Utils.parseBoolean(XmlParse.getValue(company, "LoginBottomStatementEnable")));

        companyProperties.put("MarketIndexChartEnable", Utils.parseBoolean(XmlParse.getValue(company, "MarketIndexChartEnable")));

        companyProperties.put("SupportResetPasswrodShowStepLayoutEnable", Utils.parseBoolean(XmlParse.getValue(company, "SupportResetPasswrodShowStepLayoutEnable")));

        companyProperties.put("SupportIPOSubscriptionBondsFeesNotesEnable", Utils.parseBoolean(XmlParse.getValue(company, "SupportIPOSubscriptionBondsFeesNotesEnable")));

        companyProperties.put("SupportIPOToSubscribeCheckDocumentID", Utils.parseBoolean(XmlParse.getValue(company, "SupportIPOToSubscribeCheckDocumentID")));
        companyProperties.put("SupportIPOToSubscribeCheckDocumentID" + "documentID",
                XmlParse.getArrValue(company, "SupportIPOToSubscribeCheckDocumentID", "documentID"));
        companyProperties.put("SupportIPOToSubscribeCheckDocumentID" + "LogicalOperator",
                XmlParse.getArrValue(company, "SupportIPOToSubscribeCheckDocumentID", "LogicalOperator"));

        companyProperties.put("KeepAccIdAfterLoginFailedEnable", Utils.parseBoolean(XmlParse.getValue(company, "KeepAccIdAfterLoginFailedEnable")));

        companyProperties.put("SwitchAccHideInvestorType", Utils.trim(XmlParse.getValue(company, "SwitchAccHideInvestorType")));

        companyProperties.put("CorpActionPageBottomTipsEnable", Utils.parseBoolean(XmlParse.getValue(company, "CorpActionPageBottomTipsEnable")));

        companyProperties.put("PreLoginUnsupportMarkets", XmlParse.getValue(company, "PreLoginUnsupportMarkets"));

        companyProperties.put("TouchIDLoginBtnNewStyleEnable", Utils.parseBoolean(XmlParse.getValue(company, "TouchIDLoginBtnNewStyleEnable")));

        companyProperties.put("RegOverDevicesHotlineEnable", Utils.parseBoolean(XmlParse.getValue(company, "RegOverDevicesHotlineEnable")));

        // The text is a comma list of MessageNo constant names that checkIsHideMessageNo compares
        // one by one.
        companyProperties.put("NotSupportShowMessageNo" + "Enable",
                Utils.parseBoolean(XmlParse.getArrValue(company, "NotSupportShowMessageNo", "Enable")));
        companyProperties.put("NotSupportShowMessageNo", Utils.trim(XmlParse.getValue(company, "NotSupportShowMessageNo")));

        companyProperties.put("SupportDialogPhoneFollowsSysFontLightColor", Utils.parseBoolean(XmlParse.getValue(company, "SupportDialogPhoneFollowsSysFontLightColor")));

        companyProperties.put("SupportSearchStockToTradeBtn", Utils.parseBoolean(XmlParse.getValue(company, "SupportSearchStockToTradeBtn")));

        companyProperties.put("SearchPageMoreHotStocksShowEnable", Utils.parseBoolean(XmlParse.getValue(company, "SearchPageMoreHotStocksShowEnable")));

        companyProperties.put("SupportLanguageShort", Utils.parseBoolean(XmlParse.getValue(company, "SupportLanguageShort")));

        companyProperties.put("SupportLoginPageStyle", Utils.trim(XmlParse.getValue(company, "SupportLoginPageStyle")));

        companyProperties.put("StockPickerTitleShowEnable", Utils.parseBoolean(XmlParse.getValue(company, "StockPickerTitleShowEnable")));

        companyProperties.put("MarketTopRankingMoreLabelShowEnable", Utils.parseBoolean(XmlParse.getValue(company, "MarketTopRankingMoreLabelShowEnable")));

        companyProperties.put("MarketTopRankingUpdateTimeShowLayoutTop", Utils.parseBoolean(XmlParse.getValue(company, "MarketTopRankingUpdateTimeShowLayoutTop")));

        companyProperties.put("SystemDialogStyle", XmlParse.getValue(company, "SystemDialogStyle"));
        companyProperties.put("SystemDialogStyle" + "Padding",
                XmlParse.getArrValue(company, "SystemDialogStyle", "Padding"));

        companyProperties.put("SystemDialogStyle" + "Override",
                XmlParse.getArrValue(company, "SystemDialogStyle", "Override"));

        companyProperties.put("SimpleQuoteListStyle", XmlParse.getArrValue(company, "SimpleQuoteListStyle", "Type"));

        companyProperties.put("NewsQuoteListStyle", XmlParse.getArrValue(company, "NewsQuoteListStyle", "Type"));

        companyProperties.put("WatchlistEditSaveButtonEnable", Utils.parseBoolean(XmlParse.getValue(company, "WatchlistEditSaveButtonEnable")));

        companyProperties.put("MarketIndexStyle", XmlParse.getArrValue(company, "MarketIndexStyle", "Type"));

        companyProperties.put("DialogTitleStyle", XmlParse.getArrValue(company, "DialogTitleStyle", "Type"));

        companyProperties.put("HomePageWatchlistButtonEnable", Utils.parseBoolean(XmlParse.getValue(company, "HomePageWatchlistButtonEnable")));

        companyProperties.put("IPOOfferPriceShowMaxPrice", Utils.parseBoolean(XmlParse.getValue(company, "IPOOfferPriceShowMaxPrice")));

        companyProperties.put("IPOTimeLineAnnouncementEnable", Utils.parseBoolean(XmlParse.getValue(company, "IPOTimeLineAnnouncementEnable")));

        companyProperties.put("IPOTimeLineListingDateEnable", Utils.parseBoolean(XmlParse.getValue(company, "IPOTimeLineListingDateEnable")));

        companyProperties.put("UpDownColorDialogStyle", XmlParse.getArrValue(company, "UpDownColorDialogStyle", "Type"));

        companyProperties.put("CalendarYearMonthStyle" + "Gravity", XmlParse.getArrValue(company, "CalendarYearMonthStyle", "Gravity"));

        companyProperties.put("IPOProspectusDirectOpenEnable", Utils.parseBoolean(XmlParse.getValue(company, "IPOProspectusDirectOpenEnable")));

        // This is the only setting parsed with Float.parseFloat. A missing or empty element stores
        // null, while text that is not a number throws NumberFormatException. If it throws,
        // parseConfig stops here, and nothing after this line is written, including the pie chart
        // colors and the news category codes.
        String gridMenusDefaultTextSize = XmlParse.getValue(company, "GridMenusDefaultTextSize");
        companyProperties.put("GridMenusDefaultTextSize", Utils.isNullOrEmpty(gridMenusDefaultTextSize) ? null : Float.parseFloat(gridMenusDefaultTextSize));

        companyProperties.put("IPOMarginOtherPlanItemAmounts2GravityRight", Utils.parseBoolean(XmlParse.getValue(company, "IPOMarginOtherPlanItemAmounts2GravityRight")));

        companyProperties.put("IPOConfirmPageCheckBoxEnable", Utils.parseBoolean(XmlParse.getValue(company, "IPOConfirmPageCheckBoxEnable")));

        companyProperties.put("SupportRedeemAllForFund", Utils.parseBoolean(XmlParse.getValue(company, "SupportRedeemAllForFund")));

        companyProperties.put("WebViewShowCloseButton", Utils.parseBoolean(XmlParse.getValue(company, "WebViewShowCloseButton")));

        companyProperties.put("IpoMobileAccountBalanceEnable", Utils.parseBoolean(XmlParse.getValue(company, "IpoMobileAccountBalanceEnable")));

        companyProperties.put("CashDepositDefaultCurrency", XmlParse.getValue(company, "CashDepositDefaultCurrency"));

        companyProperties.put("InputOrderEidtClearEnable", Utils.parseBoolean(XmlParse.getValue(company, "InputOrderEidtClearEnable")));

        companyProperties.put("AccountOpenWebPageSupportHeaderEnable", Utils.parseBoolean(XmlParse.getValue(company, "AccountOpenWebPageSupportHeaderEnable")));

        companyProperties.put("NotSupportStockPickerItemAtMarketPage", XmlParse.getValue(company, "NotSupportStockPickerItemAtMarketPage"));

        companyProperties.put("OrderExecutedDetailDisplayEnabel", Utils.parseBoolean(XmlParse.getValue(company, "OrderExecutedDetailDisplayEnabel")));

        companyProperties.put("VATradeMaxBSQtyDisplayEnable", Utils.parseBoolean(XmlParse.getValue(company, "VATradeMaxBSQtyDisplayEnable")));
        companyProperties.put("VATradeMaxBSQtyDisplayEnable" + "SideCode", XmlParse.getArrValue(company, "VATradeMaxBSQtyDisplayEnable", "SideCode"));

        companyProperties.put("EnquireButtonDisplayEnable", Utils.parseBoolean(XmlParse.getValue(company, "EnquireButtonDisplayEnable")));
        companyProperties.put("EnquireButtonDisplayEnable" + "SupportAcc", XmlParse.getArrValue(company, "EnquireButtonDisplayEnable", "SupportAcc"));

        companyProperties.put("ModifyInitialMarginDisplayEnable", Utils.parseBoolean(XmlParse.getValue(company, "ModifyInitialMarginDisplayEnable")));

        companyProperties.put("FundPlacementPreviewFeeRateEnable", Utils.parseBoolean(XmlParse.getValue(company, "FundPlacementPreviewFeeRateEnable")));

        companyProperties.put("HideUnsupportTradeButtonEnable", Utils.parseBoolean(XmlParse.getValue(company, "HideUnsupportTradeButtonEnable")));

        companyProperties.put("SupportOrderPerviewDialogActionButtonStyleFollowBuySell", Utils.parseBoolean(XmlParse.getValue(company, "SupportOrderPerviewDialogActionButtonStyleFollowBuySell")));

        companyProperties.put("HideBFNetEnable", Utils.parseBoolean(XmlParse.getValue(company, "HideBFNetEnable")));
        companyProperties.put("TradeRefreshQuoteIconDisplayEnable", Utils.parseBoolean(XmlParse.getValue(company, "TradeRefreshQuoteIconDisplayEnable")));

        companyProperties.put("ChangePWUIMode", Utils.parseInt(XmlParse.getValue(company, "ChangePWUIMode")));

        companyProperties.put("CorpActionCheckBlockReply", Utils.parseBoolean(XmlParse.getValue(company, "CorpActionCheckBlockReply")));

        companyProperties.put("TriggerOrderPriceTipsAlertShowGravityToLeft", Utils.parseBoolean(XmlParse.getValue(company, "TriggerOrderPriceTipsAlertShowGravityToLeft")));

        companyProperties.put("ModifyOrderOSQuantityEnable", Utils.parseBoolean(XmlParse.getValue(company, "ModifyOrderOSQuantityEnable")));

        companyProperties.put("StandardTradeKeyboardDefaultEnable", Utils.parseBoolean(XmlParse.getValue(company, "StandardTradeKeyboardDefaultEnable")));

        companyProperties.put("SupportDefaultInputMinContribution", Utils.parseBoolean(XmlParse.getValue(company, "SupportDefaultInputMinContribution")));

        companyProperties.put("IPOMonthShowSubAccountID", Utils.parseBoolean(XmlParse.getValue(company, "IPOMonthShowSubAccountID")));

        companyProperties.put("SupportShowLoginBusinessAdjustmentNoticeView", Utils.parseBoolean(XmlParse.getValue(company, "SupportShowLoginBusinessAdjustmentNoticeView")));

        companyProperties.put("IPOStatementUnderlineEnable", Utils.parseBoolean(XmlParse.getValue(company, "IPOStatementUnderlineEnable")));

        companyProperties.put("OTPDeviceCheckerPrimary", Utils.parseBoolean(XmlParse.getValue(company, "OTPDeviceCheckerPrimary")));

        // PieChartElementColor
        NodeList PieChartElementColorList = company.getElementsByTagName("PieChartElementColor");
        // Only written when the element exists, so without it the Enable key stays unset and
        // getPieChartElementColor fails on unboxing.
        if (PieChartElementColorList != null && PieChartElementColorList.getLength() > 0) {
            NodeList PieColorItemList;
            Element PieChartElementColor = (Element) PieChartElementColorList.item(0);
            String PieColorEnable = PieChartElementColor.getAttribute("Enable");
            PieColorItemList = PieChartElementColor.getElementsByTagName("Item");
            // Enable here is true only for an exact uppercase Y.
            companyProperties.put("PieChartElementColor" + "Enable", PieColorEnable.equals("Y"));
            if (PieColorItemList != null) {
                Map PieColorMap = new HashMap();
                for (int j = 0; j < PieColorItemList.getLength(); j++) {
                    Element PieColorItem = (Element) PieColorItemList.item(j);
                    String key = PieColorItem.getAttribute("Name");
                    String val = PieColorItem.getTextContent();
                    // An empty colour is kept as "", which getPieChartElementColor turns into 0.
                    if (!Utils.isNullOrEmpty(val)) {
                        PieColorMap.put(key, val);
                    } else {
                        PieColorMap.put(key, "");
                    }
                }
                companyProperties.put("PieChartElementColor", PieColorMap);
            }
        }

        // NewCategoryGenerateCodes: item name -> code, plus the markets supporting index news
        Map newCategoryCodeMap = new HashMap();
        // Items are read only when Enable is true; the market list attribute is read whenever the
        // element exists.
        NodeList newCategoryGenerateCodesList = company.getElementsByTagName("NewCategoryGenerateCodes");
        String indexNewsSupportMarkets;
        if (newCategoryGenerateCodesList != null && newCategoryGenerateCodesList.getLength() > 0) {
            Element newCategoryGenerateCodes = (Element) newCategoryGenerateCodesList.item(0);
            boolean isNewCategoryEnable = Utils.parseBoolean(newCategoryGenerateCodes.getAttribute("Enable"));
            indexNewsSupportMarkets = Utils.trim(newCategoryGenerateCodes.getAttribute("IndexNewsSupportMarkets"));
            if (isNewCategoryEnable) {
                NodeList newCategoryItemList = newCategoryGenerateCodes.getElementsByTagName("Item");
                if (newCategoryItemList != null) {
                    for (int k = 0; k < newCategoryItemList.getLength(); k++) {
                        Element newCategoryItem = (Element) newCategoryItemList.item(k);
                        newCategoryCodeMap.put(newCategoryItem.getAttribute("Name"), newCategoryItem.getTextContent());
                    }
                }
            }
        } else {
            indexNewsSupportMarkets = "";
        }
        // Both keys are written every time, an empty list and map when the element is absent.
        companyProperties.put("NewCategoryGenerateCodes" + "IndexNewsSupportMarkets", indexNewsSupportMarkets);
        companyProperties.put("NewCategoryGenerateCodes", newCategoryCodeMap);

        // Switches, texts and numbers read as the app starts and shows the login screen. Each
        // pair names an element and one of its attributes, an empty attribute meaning the
        // element's text; the key joins the two names, e.g. TFAEnable + AfterLogin.
        String[][] booleanKeys = { { "ForceLoginEnable", "" }, { "Companysplashscreen", "Override" },
                { "EmulatorEnable", "" }, { "RootCheckEnable", "" }, { "RootedPassEnable", "" }, { "GCM", "" },
                { "IdleAlertEnable", "" }, { "SDKEnable", "" }, { "FirstDefaultSys", "" }, { "TradesDateEnable", "" },
                { "MarketConfigEnable", "" }, { "AppParamEnable", "" }, { "AppParamEnable", "MarketConfigEnable" },
                { "AppParamEnable", "LinkUpdate" }, { "AppParamEnable", "VersionUpgrade" }, { "AlertLastTTable", "" },
                { "BGIdleTimeoutExceptEnable", "" }, { "ExitAlertEnable", "" }, { "InvalidDialogWindowColorRscIDEnable", "" },
                { "InvalidSessionAlertEnable", "" }, { "SignAgreemenetFunctionEnable", "" }, { "SnapshotEnable", "" },
                { "TimeoutAlertForceMainEnable", "" }, { "WinvestCheckSessionEnable", "" },
                { "CenterConsoleConfigEnable", "" }, { "SupportWebViewCachePreloadEnable", "" },
                { "TmoControlMenuFunctionsConfigEnable", "" }, { "TmoWhiteLabelEnable", "" }, { "ThirdPartySDKConfig", "" },
                { "SmsRetrieverEnable", "" }, { "FreeRTQuoteNotifyConsentEnable", "" }, { "MarketQuoteDisplaySettingInfo_Enable", "" },
                { "BiometricLoginEnable", "" }, { "ClientIDLoginEnable", "" }, { "ITokenEnable", "" }, { "TFAEnable", "" },
                { "TFAEnable", "AfterLogin" }, { "TFAEnable", "ITokenEnable" }, { "TFAEnable", "OverrideReg" },
                { "KeepPreUserNameEnable", "" }, { "KeepPreUserNameEnable", "UseLastUserName" },
                { "MultipleTradingAccountCategory", "Enable" }, { "PasswordExpiredExternal", "" },
                { "SecurityKeypadEnable", "" }, { "SecurityKeypadEnable", "OnlyPswEnable" }, { "PasswordExpired", "" },
                { "PasswordExpired", "ExternalFlag" }, { "TradingAccSwitchEnable", "" },
                { "MultipleTradingAccountCategory", "RemoteAccCategoryEnable" }, { "CmsConfigEnable", "" },
                { "SupportCheckVersionWithMO", "" }, { "MaskCaseViewEnable", "" }, { "DevicePushRegEnable", "" },
                { "JointAccountEnable", "" }, { "MDSProviderEnable", "" }, { "SecuHubPollingEnable", "" },
                { "SupportUserAssetPrivacySecurityEnable", "DesensitizeEnable" }, { "SSLSocketCertEnable", "" },
                { "AppParamEnable", "CertBypass" } };
        // Key is the element name plus the attribute name, e.g. TFAEnable and AfterLogin give
        // TFAEnableAfterLogin; later writes win, so a key written earlier in this method is
        // replaced here.
        for (String[] key : booleanKeys) {
            String value = key[1].isEmpty() ? XmlParse.getValue(company, key[0]) : XmlParse.getArrValue(company, key[0], key[1]);
            companyProperties.put(key[0] + key[1], Utils.parseBoolean(value));
        }
        // Read back by getters such as the format lookups, getThemeMode and init;
        // LoginBackgroundEnable FileName and Suffix, stored untrimmed above, are replaced by
        // trimmed values here.
        String[][] stringKeys = { { "DefaultThemeID", "" }, { "SupportTheme", "Type" }, { "AmountFormat", "" },
                { "AvgPriceFormat", "" }, { "PriceFormat", "" }, { "QtyFormat", "" }, { "WindowColor", "" },
                { "AppParamEnable", "UpgradeSite" }, { "AppParamEnable", "UpgradeESite" }, { "BGIdleTimeoutExcept", "" },
                { "ChannelID", "" }, { "OperatorID", "" }, { "TmoWhiteLabel", "" }, { "ThirdPartySDKConfig", "ClassName" },
                { "TradesDateEnable", "DefaultMarket" }, { "QuoteMarketsOverride", "Enable" }, { "QuoteMarketsOverride", "Alert" },
                { "QuoteMarketsOverride", "SupportMarket" }, { "KeepPreUserNameEnable", "DropDownListMode" },
                { "KeepPreUserNameEnable", "LoginIDUpperType" }, { "LoginBackgroundEnable", "FileName" },
                { "LoginBackgroundEnable", "Suffix" }, { "RegType", "" }, { "RemovePrefix", "" } };
        for (String[] key : stringKeys) {
            String value = key[1].isEmpty() ? XmlParse.getValue(company, key[0]) : XmlParse.getArrValue(company, key[0], key[1]);
            companyProperties.put(key[0] + key[1], Utils.trim(value));
        }
        // Read by getNotUseTimeOut and getBGIdleTimeOut as fallbacks when the server gives no
        // positive timeout.
        String[] intKeys = { "NotUseTimeout_Millisec", "BGTimeout_Millisec", "BGTimeoutAlertMilliSec" };
        for (String key : intKeys) {
            companyProperties.put(key, Utils.parseInt(XmlParse.getValue(company, key)));
        }
        // The secure keypad's model: 1 YES keyboard, 2 N keyboard, else a plain field.
        companyProperties.put("SecurityKeypadEnable" + "Type", Utils.parseInt(XmlParse.getArrValue(company, "SecurityKeypadEnable", "Type")));
        // Attribute tables, e.g. <VerificateCode Enable="N" CodeLenght="4" CodeDigits="Y"/> gives
        // {Enable=N, CodeLenght=4, CodeDigits=Y}.
        for (String key : new String[] { "VerificateCode", "ExtraReportInfo", "Bulletins", "MessageEnquiry", "OrderRequestInfo",
                "WebViewApi", "WebPinApi", "PromotionPlat", "DevicePushRegister", "PasswordRequired" }) {
            // Only the first element's attributes are copied as strings; an absent element stores
            // an empty map, so the getters find no keys instead of a null map.
            Map attributeMap = new HashMap();
            NodeList keyNodes = company.getElementsByTagName(key);
            if (keyNodes.getLength() > 0) {
                org.w3c.dom.NamedNodeMap attributes = keyNodes.item(0).getAttributes();
                for (int i = 0; i < attributes.getLength(); i++) {
                    attributeMap.put(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
                }
            }
            companyProperties.put(key, attributeMap);
        }
        // Languages and themes offered, the account activity and transaction types shown and the day ranges of the
        // transaction history, by the Name of each Item: <Languages><Item Name="en_US"/></Languages>.
        for (String key : new String[] { "Languages", "SupportTheme", "AccActivityTypes", "TransactionTypes", "TransactionHistoryDayTypes" }) {
            // An absent element stores an empty list; Languages feeds getLanguages and
            // SupportTheme feeds getSupportThemes.
            List<String> names = new ArrayList<String>();
            NodeList keyNodes = company.getElementsByTagName(key);
            if (keyNodes.getLength() > 0) {
                NodeList items = ((Element) keyNodes.item(0)).getElementsByTagName(XML_TAG_CONFIG__ITEM);
                for (int i = 0; i < items.getLength(); i++) {
                    names.add(((Element) items.item(i)).getAttribute(XML_TAG_CONFIG__CONFIGNAME));
                }
            }
            companyProperties.put(key, names);
        }
        // Markets by code: <MarketFlings><Item Name="HKEX" Enable="Y" SupportAccCode="ST" LabelID=""
        // GTD="N" SymbolLength="5"/></MarketFlings>; the order of the file is kept.
        Map marketFlings = new LinkedHashMap();
        // A repeated Name replaces the earlier fling but keeps its first position, as
        // LinkedHashMap does.
        NodeList marketFlingNodes = company.getElementsByTagName("MarketFlings");
        if (marketFlingNodes.getLength() > 0) {
            NodeList items = ((Element) marketFlingNodes.item(0)).getElementsByTagName(XML_TAG_CONFIG__ITEM);
            for (int i = 0; i < items.getLength(); i++) {
                Element item = (Element) items.item(i);
                MarketFling marketFling = new MarketFling();
                marketFling.setMarketCode(item.getAttribute(XML_TAG_CONFIG__CONFIGNAME));
                marketFling.setFlingCode(item.getAttribute(XML_TAG_CONFIG__CONFIGNAME));
                marketFling.setEnable(Utils.parseBoolean(item.getAttribute("Enable")));
                marketFling.setSupportAccCode(item.getAttribute("SupportAccCode"));
                marketFling.setFlingLabelID(item.getAttribute("LabelID"));
                // GTD is passed as raw text; findMarketFling later reads it back as a boolean
                // through getGTD.
                marketFling.setGTD(item.getAttribute("GTD"));
                marketFling.setSymbolLength(Utils.parseInt(item.getAttribute("SymbolLength")));
                marketFlings.put(item.getAttribute(XML_TAG_CONFIG__CONFIGNAME), marketFling);
            }
        }
        companyProperties.put("MarketFlings", marketFlings);
        // Market data providers by name: <MarketDataInfo><Item Name="TTL" Default="Y" ClassName=""
        // SupportMarkets="HKEX" SupportAccCode="ST" LoginRequire="N" QuoteDomain="" LabelID="" Desc=""/>
        // </MarketDataInfo>. An empty ClassName means the MdsTTLManager default; the Default item is the
        // default provider. LabelID and Desc name the labels of the quote disclaimer.
        Map marketDataInfos = new LinkedHashMap();
        // Only the first MarketDataInfo element is read; each Item becomes one provider.
        NodeList marketDataNodes = company.getElementsByTagName("MarketDataInfo");
        if (marketDataNodes.getLength() > 0) {
            NodeList items = ((Element) marketDataNodes.item(0)).getElementsByTagName(XML_TAG_CONFIG__ITEM);
            for (int i = 0; i < items.getLength(); i++) {
                Element item = (Element) items.item(i);
                MarketDataInfo marketDataInfo = new MarketDataInfo();
                marketDataInfo.setMarketDataName(item.getAttribute(XML_TAG_CONFIG__CONFIGNAME));
                marketDataInfo.setEnable(Utils.parseBoolean(item.getAttribute("Enable")));
                marketDataInfo.setIsDefault(Utils.parseBoolean(item.getAttribute("Default")));
                marketDataInfo.setClassName(item.getAttribute("ClassName"));
                marketDataInfo.setSupportMarkets(item.getAttribute("SupportMarkets"));
                marketDataInfo.setSupportAccCode(item.getAttribute("SupportAccCode"));
                marketDataInfo.setLoginRequire(item.getAttribute("LoginRequire"));
                marketDataInfo.setQuoteDomain(item.getAttribute("QuoteDomain"));
                marketDataInfo.setLabelID(item.getAttribute("LabelID"));
                marketDataInfo.setDesc(item.getAttribute("Desc"));
                marketDataInfo.setTopRankNumLimit(Utils.parseInt(item.getAttribute("TopRankNumLimit")));
                marketDataInfo.setTradeTickerEnable(Utils.parseBoolean(item.getAttribute("TradeTickerEnable")));
                marketDataInfo.setBrokerQueueEnable(Utils.parseBoolean(item.getAttribute("BrokerQueueEnable")));
                marketDataInfo.setQuoteChartEnable(Utils.parseBoolean(item.getAttribute("QuoteChartEnable")));
                marketDataInfo.setQuoteAnalysisEnable(Utils.parseBoolean(item.getAttribute("QuoteAnalysisEnable")));
                marketDataInfo.setQuoteNewsEnable(Utils.parseBoolean(item.getAttribute("QuoteNewsEnable")));
                marketDataInfo.setQuoteAnalysisUnSupportMarkets(item.getAttribute("QuoteAnalysisUnSupportMarkets"));
                // The quote data feed's broker (company) code and the key of its tokens (MdsAAManager).
                marketDataInfo.setDataFeedClientID(item.getAttribute("DataFeedClientID"));
                // The stock key and its key transformation are passed on without decoding.
                marketDataInfo.setStockKey(item.getAttribute("StockKey"));
                marketDataInfo.setKeyTransformation(item.getAttribute("KeyTransformation"));
                // The warrant and CBBC issuers that the screening offers, comma-separated IssuerType names (none when absent).
                marketDataInfo.setIssuerTypeArr(item.hasAttribute("IssuerTypeArr") ? item.getAttribute("IssuerTypeArr") : null);
                // The indices of each market, before and after login: <Indices Market="HKEX">HSI,HSCEI</Indices>.
                Map<String, List<String>> indices = new LinkedHashMap<>();
                // getElementsByTagName also finds Indices nested deeper inside the item.
                NodeList indexNodes = item.getElementsByTagName("Indices");
                for (int j = 0; j < indexNodes.getLength(); j++) {
                    Element index = (Element) indexNodes.item(j);
                    // Text is trimmed and split on commas with surrounding spaces, so " HSI ,
                    // HSCEI " gives [HSI, HSCEI]; empty text gives a list holding one empty
                    // string.
                    indices.put(index.getAttribute("Market"), Arrays.asList(index.getTextContent().trim().split("\\s*,\\s*")));
                }
                // The same map object serves both index maps, so a change through one shows in the
                // other.
                marketDataInfo.setIndexMap(indices);
                marketDataInfo.setLoginIndexMap(indices);
                // The chart pages by chart type or language, "DEF" the default: <StockChartLink Key="DEF">url</StockChartLink>.
                Map<String, String> chartLinks = new LinkedHashMap<>();
                NodeList chartLinkNodes = item.getElementsByTagName("StockChartLink");
                for (int j = 0; j < chartLinkNodes.getLength(); j++) {
                    // A repeated Key keeps the last link.
                    chartLinks.put(((Element) chartLinkNodes.item(j)).getAttribute("Key"), chartLinkNodes.item(j).getTextContent().trim());
                }
                marketDataInfo.setStockChartLinkMap(chartLinks);
                // The connections of a manager with processors (MdsTTLDeliverManager): <Connection Name=""
                // Enable="" Default=""><Processor Name="MAIN" ClassName="" ServerAddress="" EntityID=""
                // StockKey="" KeyTransformation="" PassCode="" LoginRequire="" Stream=""/></Connection>.
                Map<String, MdsConnectionInfo> connectionInfos = new LinkedHashMap<>();
                // Connections are keyed by Name, and a repeated name replaces the earlier one.
                NodeList connectionNodes = item.getElementsByTagName("Connection");
                for (int j = 0; j < connectionNodes.getLength(); j++) {
                    Element connection = (Element) connectionNodes.item(j);
                    MdsConnectionInfo connectionInfo = new MdsConnectionInfo();
                    connectionInfo.setName(connection.getAttribute(XML_TAG_CONFIG__CONFIGNAME));
                    connectionInfo.setEnable(Utils.parseBoolean(connection.getAttribute("Enable")));
                    connectionInfo.setDefault(Utils.parseBoolean(connection.getAttribute("Default")));
                    Map<String, MdsCnnProcessorInfo> processorInfos = new LinkedHashMap<>();
                    NodeList processorNodes = connection.getElementsByTagName("Processor");
                    for (int k = 0; k < processorNodes.getLength(); k++) {
                        Element processor = (Element) processorNodes.item(k);
                        MdsCnnProcessorInfo processorInfo = new MdsCnnProcessorInfo();
                        processorInfo.setName(processor.getAttribute(XML_TAG_CONFIG__CONFIGNAME));
                        // Each processor records the provider's name so it can be traced back
                        // without the map.
                        processorInfo.setMdsName(marketDataInfo.getMarketDataName());
                        processorInfo.setClassName(processor.getAttribute("ClassName"));
                        processorInfo.setServerAddress(processor.getAttribute("ServerAddress"));
                        processorInfo.setEntityID(processor.getAttribute("EntityID"));
                        processorInfo.setStockKey(processor.getAttribute("StockKey"));
                        processorInfo.setKeyTransformation(processor.getAttribute("KeyTransformation"));
                        processorInfo.setPassCode(processor.getAttribute("PassCode"));
                        processorInfo.setLoginRequire(processor.getAttribute("LoginRequire"));
                        processorInfo.setStream(Utils.parseBoolean(processor.getAttribute("Stream")));
                        processorInfos.put(processorInfo.getName(), processorInfo);
                    }
                    connectionInfo.setCnnProcessorMap(processorInfos);
                    connectionInfos.put(connectionInfo.getName(), connectionInfo);
                }
                marketDataInfo.setConnectionInfoMap(connectionInfos);
                // This is the only assignment of defaultMarketDataName: the last Default item
                // wins, and a file with no Default item leaves the previous value.
                if (marketDataInfo.isDefault()) {
                    defaultMarketDataName = marketDataInfo.getMarketDataName();
                }
                // A repeated provider name replaces the earlier entry.
                marketDataInfos.put(marketDataInfo.getMarketDataName(), marketDataInfo);
            }
        }
        companyProperties.put("MarketDataInfo", marketDataInfos);
        // The quote detail table by symbol type: <MarketQuoteDetailTable><Stock><Item Name="" FieldCode=""
        // LabelID="" Formatter="" WithCurrency="" ReportCcy="" FormatCurrency="" SupportMarkets=""
        // RiseFallColorEnable=""/></Stock></MarketQuoteDetailTable>; a symbol type without a list uses
        // its fixed layout.
        Map<String, List<MarketQuoteDetailTableInfo>> quoteDetailTable = new LinkedHashMap<>();
        NodeList quoteDetailTableNodes = company.getElementsByTagName("MarketQuoteDetailTable");
        if (quoteDetailTableNodes.getLength() > 0) {
            // Each direct child element is a symbol type and text nodes between them are skipped;
            // an item list under <Stock> is stored under Stock.
            NodeList types = quoteDetailTableNodes.item(0).getChildNodes();
            for (int i = 0; i < types.getLength(); i++) {
                if (!(types.item(i) instanceof Element)) {
                    continue;
                }
                Element type = (Element) types.item(i);
                List<MarketQuoteDetailTableInfo> tableInfos = new ArrayList<>();
                NodeList items = type.getElementsByTagName(XML_TAG_CONFIG__ITEM);
                for (int j = 0; j < items.getLength(); j++) {
                    Element item = (Element) items.item(j);
                    MarketQuoteDetailTableInfo tableInfo = new MarketQuoteDetailTableInfo();
                    tableInfo.setFieldCode(item.getAttribute("FieldCode"));
                    tableInfo.setLabelID(item.getAttribute("LabelID"));
                    // Every listed field is enabled; RiseFallColorEnable is on unless N.
                    tableInfo.setEnable(true);
                    tableInfo.setFormatter(item.getAttribute("Formatter"));
                    tableInfo.setWithCurrency(item.getAttribute("WithCurrency"));
                    tableInfo.setReportCcy(Utils.parseBoolean(item.getAttribute("ReportCcy")));
                    tableInfo.setFormatCurrency(Utils.parseBoolean(item.getAttribute("FormatCurrency")));
                    tableInfo.setSupportMarkets(item.getAttribute("SupportMarkets"));
                    tableInfo.setRiseFallColorEnable(!"N".equalsIgnoreCase(item.getAttribute("RiseFallColorEnable")));
                    tableInfos.add(tableInfo);
                }
                quoteDetailTable.put(type.getTagName(), tableInfos);
            }
        }
        companyProperties.put("MarketQuoteDetailTable", quoteDetailTable);
        // The quote tab's market pages by tag (a MarketWatchlistType tag), in TabName order: <MarketTabInfo><Item
        // Name="Market_HKEX" TabName="Tab1" Code="" LabelID="" Default="Y" Enable="Y" LoginRequire="N"/></MarketTabInfo>;
        // Code is the page's fragment function.
        Map<String, MarketTabInfo> marketTabs = new LinkedHashMap<>();
        // Only the first MarketTabInfo element is read.
        NodeList marketTabNodes = company.getElementsByTagName("MarketTabInfo");
        if (marketTabNodes.getLength() > 0) {
            NodeList items = ((Element) marketTabNodes.item(0)).getElementsByTagName(XML_TAG_CONFIG__ITEM);
            for (int i = 0; i < items.getLength(); i++) {
                Element item = (Element) items.item(i);
                // Disabled tabs are left out of the map entirely.
                if (!Utils.parseBoolean(item.getAttribute("Enable"))) {
                    continue;
                }
                MarketTabInfo tabInfo = new MarketTabInfo();
                tabInfo.setTag(item.getAttribute(XML_TAG_CONFIG__CONFIGNAME));
                tabInfo.setTabName(item.getAttribute("TabName"));
                tabInfo.setCode(item.getAttribute("Code"));
                tabInfo.setLabelID(item.getAttribute("LabelID"));
                tabInfo.setDefault(item.getAttribute("Default"));
                tabInfo.setLoginRequire(Utils.parseBoolean(item.getAttribute("LoginRequire")));
                tabInfo.setEnable(true);
                marketTabs.put(tabInfo.getTag(), tabInfo);
            }
        }
        companyProperties.put("MarketTabInfo", marketTabs);
        // The stock detail's analysis pages (140004), in TabName order: <MarketAnalysisTabInfo><Item
        // Name="" TabName="Tab1" Code="" LabelID="" UnSupportMarket=""/></MarketAnalysisTabInfo>; Code is the page's fragment function.
        Map<String, MarketAnalysisTabInfo> analysisTabs = new LinkedHashMap<>();
        // Every item is stored; there is no Enable filter in this section.
        NodeList analysisTabNodes = company.getElementsByTagName("MarketAnalysisTabInfo");
        if (analysisTabNodes.getLength() > 0) {
            NodeList items = ((Element) analysisTabNodes.item(0)).getElementsByTagName(XML_TAG_CONFIG__ITEM);
            for (int i = 0; i < items.getLength(); i++) {
                Element item = (Element) items.item(i);
                MarketAnalysisTabInfo tabInfo = new MarketAnalysisTabInfo();
                tabInfo.setTag(item.getAttribute(XML_TAG_CONFIG__CONFIGNAME));
                tabInfo.setTabName(item.getAttribute("TabName"));
                tabInfo.setCode(item.getAttribute("Code"));
                tabInfo.setLabelID(item.getAttribute("LabelID"));
                tabInfo.setUnSupportMarket(item.getAttribute("UnSupportMarket"));
                analysisTabs.put(tabInfo.getTag(), tabInfo);
            }
        }
        companyProperties.put("MarketAnalysisTabInfo", analysisTabs);
        // The report periods of the financial pages (140007, 140008), in TabName order: <FinancialReportTab><Item
        // Name="ReportAnnual" TabName="Tab1" SupportMarket="" UnSupportPage="" UnSupportReportType=""/></FinancialReportTab>;
        // Name is a CommSelectType code.
        Map<String, FinalncialReportInfo> reportTabs = new LinkedHashMap<>();
        // Every item is stored, keyed by its Name.
        NodeList reportTabNodes = company.getElementsByTagName("FinancialReportTab");
        if (reportTabNodes.getLength() > 0) {
            NodeList items = ((Element) reportTabNodes.item(0)).getElementsByTagName(XML_TAG_CONFIG__ITEM);
            for (int i = 0; i < items.getLength(); i++) {
                Element item = (Element) items.item(i);
                FinalncialReportInfo reportInfo = new FinalncialReportInfo();
                reportInfo.setTag(item.getAttribute(XML_TAG_CONFIG__CONFIGNAME));
                reportInfo.setTabName(item.getAttribute("TabName"));
                reportInfo.setSupportMarketCode(item.getAttribute("SupportMarket"));
                reportInfo.setUnSupportPage(item.getAttribute("UnSupportPage"));
                reportInfo.setUnSupportReportType(item.getAttribute("UnSupportReportType"));
                reportTabs.put(reportInfo.getTag(), reportInfo);
            }
        }
        companyProperties.put("FinancialReportTab", reportTabs);
        // The financial pages' report types by group (FinanceReportTypeGroup labels): <FinanceReportTypeInfo><Group
        // Name="Finance_Main"><Item EnumValue="" UnSupportMarkets="" Default="" Deter=""/></Group></FinanceReportTypeInfo>;
        // EnumValue is a FinanceReportType name.
        Map<String, FinanceGroupInfo> financeGroups = new LinkedHashMap<>();
        // Groups are keyed by Name, each with its items in file order.
        NodeList financeGroupNodes = company.getElementsByTagName("FinanceReportTypeInfo");
        if (financeGroupNodes.getLength() > 0) {
            NodeList groups = ((Element) financeGroupNodes.item(0)).getElementsByTagName("Group");
            for (int i = 0; i < groups.getLength(); i++) {
                Element group = (Element) groups.item(i);
                FinanceGroupInfo groupInfo = new FinanceGroupInfo();
                groupInfo.setName(group.getAttribute(XML_TAG_CONFIG__CONFIGNAME));
                List<FinanceGroupItemInfo> groupItems = new ArrayList<>();
                NodeList items = group.getElementsByTagName(XML_TAG_CONFIG__ITEM);
                for (int j = 0; j < items.getLength(); j++) {
                    Element item = (Element) items.item(j);
                    FinanceGroupItemInfo itemInfo = new FinanceGroupItemInfo();
                    itemInfo.setEnumValue(item.getAttribute("EnumValue"));
                    itemInfo.setUnSupportMarkets(item.getAttribute("UnSupportMarkets"));
                    itemInfo.setDefault(Utils.parseBoolean(item.getAttribute("Default")));
                    itemInfo.setDeter(Utils.parseBoolean(item.getAttribute("Deter")));
                    groupItems.add(itemInfo);
                }
                groupInfo.setItemList(groupItems);
                financeGroups.put(groupInfo.getName(), groupInfo);
            }
        }
        companyProperties.put("FinanceReportTypeInfo", financeGroups);
        // The instrument search's channel and servlet: <SearchStockDeliver Name="Stock" ServletName=""/>.
        Map<String, String> searchStockDeliver = new HashMap<>();
        // Without the element an empty map is stored.
        NodeList searchStockDeliverNodes = company.getElementsByTagName("SearchStockDeliver");
        if (searchStockDeliverNodes.getLength() > 0) {
            Element deliver = (Element) searchStockDeliverNodes.item(0);
            searchStockDeliver.put("Name", deliver.getAttribute("Name"));
            searchStockDeliver.put("ServletName", deliver.getAttribute("ServletName"));
        }
        companyProperties.put("SearchStockDeliver", searchStockDeliver);
        // Order type tabs by order type name: <InputOrderTypeTab><Item Name="LIMIT_ORDER" EnumValue="LIMIT_ORDER"
        // Enable="Y" Default="Y" SupportMarket="HKEX" SupportAccCode="ST" LabelID="" .../></InputOrderTypeTab>.
        Map orderTypeTabs = new LinkedHashMap();
        // Keyed by Name; buildSupportedOrderTypes turns EnumValue, not Name, into an OrderType.
        NodeList orderTypeTabNodes = company.getElementsByTagName("InputOrderTypeTab");
        if (orderTypeTabNodes.getLength() > 0) {
            NodeList items = ((Element) orderTypeTabNodes.item(0)).getElementsByTagName(XML_TAG_CONFIG__ITEM);
            for (int i = 0; i < items.getLength(); i++) {
                Element item = (Element) items.item(i);
                OrderTypeTabInfo tabInfo = new OrderTypeTabInfo();
                tabInfo.setEnable(Utils.parseBoolean(item.getAttribute("Enable")));
                tabInfo.setLabelID(item.getAttribute("LabelID"));
                tabInfo.setEnumValue(item.getAttribute("EnumValue"));
                tabInfo.setDefault(Utils.parseBoolean(item.getAttribute("Default")));
                tabInfo.setMpriceOnly(Utils.parseBoolean(item.getAttribute("MpriceOnly")));
                tabInfo.setGTD(Utils.parseBoolean(item.getAttribute("GTD")));
                tabInfo.setGTDRequired(Utils.parseBoolean(item.getAttribute("GTDRequired")));
                tabInfo.setEnablePrice(Utils.parseBoolean(item.getAttribute("EnablePrice")));
                tabInfo.setAlert(Utils.parseBoolean(item.getAttribute("Alert")));
                tabInfo.setAlertLabelID(item.getAttribute("AlertLabelID"));
                tabInfo.setSupportAccCode(item.getAttribute("SupportAccCode"));
                tabInfo.setOverEnableGTD(item.getAttribute("OverEnableGTD"));
                tabInfo.setSupportMarket(item.getAttribute("SupportMarket"));
                tabInfo.setSupportMarketLabel(item.getAttribute("SupportMarketLabel"));
                tabInfo.setOrderTypeDesc(item.getAttribute("OrderTypeDesc"));
                // A repeated Name replaces the earlier tab.
                orderTypeTabs.put(item.getAttribute(XML_TAG_CONFIG__CONFIGNAME), tabInfo);
            }
        }
        companyProperties.put("InputOrderTypeTab", orderTypeTabs);
        // The company's account categories and their server channels: <MultipleTradingAccountCategory Enable="N"
        // RemoteAccCategoryEnable="N"><Item Name="ST" Channel="Stock" SupportMDSChecking="Y"/></MultipleTradingAccountCategory>;
        // the screens make a tab of each, and a remote category list keeps those of the client's trading accounts.
        languages = new ArrayList<AccountCategoryInfo>();
        // The account category list is rebuilt for every parse.
        NodeList accountCategoryNodes = company.getElementsByTagName("MultipleTradingAccountCategory");
        if (accountCategoryNodes.getLength() > 0) {
            NodeList items = ((Element) accountCategoryNodes.item(0)).getElementsByTagName(XML_TAG_CONFIG__ITEM);
            for (int i = 0; i < items.getLength(); i++) {
                Element item = (Element) items.item(i);
                AccountCategoryInfo categoryInfo = new AccountCategoryInfo();
                categoryInfo.setName(item.getAttribute(XML_TAG_CONFIG__CONFIGNAME));
                categoryInfo.setChannel(item.getAttribute("Channel"));
                // MDS checking is on unless the attribute is N.
                categoryInfo.setSupportMDSChecking(!"N".equalsIgnoreCase(item.getAttribute("SupportMDSChecking")));
                languages.add(categoryInfo);
            }
        }
        // The property gets a copy, so later changes to the field's list do not reach it.
        companyProperties.put("MultipleTradingAccountCategory", new ArrayList<AccountCategoryInfo>(languages));
        // Order types by identifier, with the code each market sends: <OrderTypeInfo><Item Name="L" LabelID=""
        // BSOrder="BS" Enable="Y" OValue="L" HKValue="L" USValue="L" EValue="L" SupportMarketLabel=""/></OrderTypeInfo>.
        Map orderTypeInfos = new LinkedHashMap();
        // Keyed by Name; getOrderTypeInfo(String) reads this key, the char form searches EValue.
        NodeList orderTypeNodes = company.getElementsByTagName("OrderTypeInfo");
        if (orderTypeNodes.getLength() > 0) {
            NodeList items = ((Element) orderTypeNodes.item(0)).getElementsByTagName(XML_TAG_CONFIG__ITEM);
            for (int i = 0; i < items.getLength(); i++) {
                Element item = (Element) items.item(i);
                OrderTypeInfo typeInfo = new OrderTypeInfo();
                typeInfo.setLabelID(item.getAttribute("LabelID"));
                typeInfo.setBSOrder(item.getAttribute("BSOrder"));
                typeInfo.setEnable(Utils.parseBoolean(item.getAttribute("Enable")));
                typeInfo.setOValue(item.getAttribute("OValue"));
                typeInfo.setHkValue(item.getAttribute("HKValue"));
                typeInfo.setUsValue(item.getAttribute("USValue"));
                typeInfo.setEValue(item.getAttribute("EValue"));
                typeInfo.setSupportMarketLabel(item.getAttribute("SupportMarketLabel"));
                orderTypeInfos.put(item.getAttribute(XML_TAG_CONFIG__CONFIGNAME), typeInfo);
            }
        }
        companyProperties.put("OrderTypeInfo", orderTypeInfos);
        // Times in force in display order: <TimeInForceTypeInfo><Item Name="DAY" SupportMarket="HKEX" SupportAccCode="ST"
        // SupportInputOrderType="LIMIT_ORDER"/></TimeInForceTypeInfo>; an empty list of markets, accounts or types allows all.
        List<TimeInForceTypeInfo> timeInForceTypes = new ArrayList<TimeInForceTypeInfo>();
        // Kept in file order; getTimeInForceTypeInfoList uses this list only when the remote list
        // yields nothing.
        NodeList timeInForceNodes = company.getElementsByTagName("TimeInForceTypeInfo");
        if (timeInForceNodes.getLength() > 0) {
            NodeList items = ((Element) timeInForceNodes.item(0)).getElementsByTagName(XML_TAG_CONFIG__ITEM);
            for (int i = 0; i < items.getLength(); i++) {
                Element item = (Element) items.item(i);
                TimeInForceTypeInfo typeInfo = new TimeInForceTypeInfo();
                typeInfo.setTypeCode(item.getAttribute(XML_TAG_CONFIG__CONFIGNAME));
                typeInfo.setSupportMarket(item.getAttribute("SupportMarket"));
                typeInfo.setSupportAccCode(item.getAttribute("SupportAccCode"));
                typeInfo.setSupportInputOrderType(item.getAttribute("SupportInputOrderType"));
                timeInForceTypes.add(typeInfo);
            }
        }
        companyProperties.put("TimeInForceTypeInfo", timeInForceTypes);
        // Colours of order statuses by InternalStatus name: <OrderStatusInfo><Item Name="FLL" LabelID="" FGColor="#RRGGBB"
        // BGColor="#RRGGBB"/></OrderStatusInfo>; a colour that is given is enabled.
        Map orderStatusInfos = new LinkedHashMap();
        // Keyed by Name, the order status code that getOrderStatusInfo receives.
        NodeList orderStatusNodes = company.getElementsByTagName("OrderStatusInfo");
        if (orderStatusNodes.getLength() > 0) {
            NodeList items = ((Element) orderStatusNodes.item(0)).getElementsByTagName(XML_TAG_CONFIG__ITEM);
            for (int i = 0; i < items.getLength(); i++) {
                Element item = (Element) items.item(i);
                OrderStatusInfo statusInfo = new OrderStatusInfo();
                statusInfo.setLabelID(item.getAttribute("LabelID"));
                statusInfo.setFGEnable(!Utils.isNullOrEmpty(item.getAttribute("FGColor")));
                // Color.parseColor throws IllegalArgumentException for text that is not a colour,
                // which stops parseConfig and the later sections; "#FF0000" parses.
                statusInfo.setFGColor(statusInfo.isFGEnable() ? Color.parseColor(item.getAttribute("FGColor")) : 0);
                statusInfo.setBGCEnable(!Utils.isNullOrEmpty(item.getAttribute("BGColor")));
                statusInfo.setBGColor(statusInfo.isBGCEnable() ? Color.parseColor(item.getAttribute("BGColor")) : 0);
                orderStatusInfos.put(item.getAttribute(XML_TAG_CONFIG__CONFIGNAME), statusInfo);
            }
        }
        companyProperties.put("OrderStatusInfo", orderStatusInfos);
        // Order and trade history tabs by account category: <OrderHistoryTabInfo><Item Name="Today" Acc="ST" Tag=""
        // TabName="" LabelID="" FunctionCode="" SupportHistory="Order,Trade" Default="Y" Enable="Y"/></OrderHistoryTabInfo>.
        Map historyTabs = new LinkedHashMap();
        // Tabs are grouped by account category code rather than keyed by Name.
        NodeList historyTabNodes = company.getElementsByTagName("OrderHistoryTabInfo");
        if (historyTabNodes.getLength() > 0) {
            NodeList items = ((Element) historyTabNodes.item(0)).getElementsByTagName(XML_TAG_CONFIG__ITEM);
            for (int i = 0; i < items.getLength(); i++) {
                Element item = (Element) items.item(i);
                OrderBookHistoryTabInfo tabInfo = new OrderBookHistoryTabInfo();
                tabInfo.setTag(item.getAttribute("Tag"));
                tabInfo.setTabName(item.getAttribute("TabName"));
                tabInfo.setLabelID(item.getAttribute("LabelID"));
                tabInfo.setFunctionCode(item.getAttribute("FunctionCode"));
                tabInfo.setSupportAcc(item.getAttribute("Acc"));
                tabInfo.setSupportHistory(item.getAttribute("SupportHistory"));
                tabInfo.setDefault(Utils.parseBoolean(item.getAttribute("Default")));
                tabInfo.setEnable(Utils.parseBoolean(item.getAttribute("Enable")));
                // A tab supporting several categories is the same object in each category's list.
                for (String acc : tabInfo.getSupportAccList()) {
                    if (!historyTabs.containsKey(acc)) {
                        historyTabs.put(acc, new ArrayList<OrderBookHistoryTabInfo>());
                    }
                    ((List) historyTabs.get(acc)).add(tabInfo);
                }
            }
        }
        companyProperties.put("OrderHistoryTabInfo", historyTabs);
        // Tabs of the trade page by tag, ordered by TabName: <TradePageTabInfo><Item Name="Trade" Code="100002" TabName="1"
        // LabelID="" Default="Y" External="N" Enable="Y"/></TradePageTabInfo>; an external tab opens its function's screen.
        Map tradePageTabs = new LinkedHashMap();
        // Keyed by Name; getTradePageTabInfoTabs sorts the values.
        NodeList tradePageTabNodes = company.getElementsByTagName("TradePageTabInfo");
        if (tradePageTabNodes.getLength() > 0) {
            NodeList items = ((Element) tradePageTabNodes.item(0)).getElementsByTagName(XML_TAG_CONFIG__ITEM);
            for (int i = 0; i < items.getLength(); i++) {
                Element item = (Element) items.item(i);
                TradePageTabInfo tabInfo = new TradePageTabInfo();
                tabInfo.setTag(item.getAttribute(XML_TAG_CONFIG__CONFIGNAME));
                tabInfo.setCode(item.getAttribute("Code"));
                tabInfo.setTabName(item.getAttribute("TabName"));
                tabInfo.setLabelID(item.getAttribute("LabelID"));
                tabInfo.setDefault(item.getAttribute("Default"));
                tabInfo.setExternal(item.getAttribute("External"));
                tabInfo.setEnable(Utils.parseBoolean(item.getAttribute("Enable")));
                tradePageTabs.put(tabInfo.getTag(), tabInfo);
            }
        }
        companyProperties.put("TradePageTabInfo", tradePageTabs);
        // Quantity shortcuts of the order pages: <TradeMaxBuySellInfo Enable="Y" MaxBuy="Y" MaxSell="Y" TradeMaxBuyEnable="Y"
        // ModifyMaxIconEnable="N" Items="0.25,0.5"/>, the items being shares of the most that can be bought or sold.
        MaxBuySellInfo maxBuySellInfo = new MaxBuySellInfo();
        // An absent element stores a disabled MaxBuySellInfo with an empty item list.
        List<BigDecimal> buySellItems = new ArrayList<BigDecimal>();
        NodeList maxBuySellNodes = company.getElementsByTagName("TradeMaxBuySellInfo");
        if (maxBuySellNodes.getLength() > 0) {
            Element item = (Element) maxBuySellNodes.item(0);
            maxBuySellInfo.setEnable(Utils.parseBoolean(item.getAttribute("Enable")));
            maxBuySellInfo.setMaxBuy(Utils.parseBoolean(item.getAttribute("MaxBuy")));
            maxBuySellInfo.setMaxSell(Utils.parseBoolean(item.getAttribute("MaxSell")));
            maxBuySellInfo.setTradeMaxBuyEnable(Utils.parseBoolean(item.getAttribute("TradeMaxBuyEnable")));
            maxBuySellInfo.setModifyMaxIconEnable(Utils.parseBoolean(item.getAttribute("ModifyMaxIconEnable")));
            // Items are split on commas, blanks skipped and each parsed as BigDecimal: "0.25, 0.5"
            // gives [0.25, 0.5]. A value that is not a number throws NumberFormatException.
            for (String ratio : item.getAttribute("Items").split(",")) {
                if (!Utils.isNullOrEmpty(ratio.trim())) {
                    buySellItems.add(new BigDecimal(ratio.trim()));
                }
            }
        }
        maxBuySellInfo.setBuySellItems(buySellItems);
        companyProperties.put("TradeMaxBuySellInfo", maxBuySellInfo);
        // Filter choices of list dialogs by dialog name: <CombineDialogInfo><Item Name="OrderBook"><Filter OperatorType="A"
        // LabelID="" EndUserGroup="" DrawableRscID="" Enable="Y"/></Item></CombineDialogInfo>; OperatorType is a CommSelectType code.
        Map combineDialogs = new LinkedHashMap();
        // Each Item's Filter children become its filter list.
        NodeList combineDialogNodes = company.getElementsByTagName("CombineDialogInfo");
        if (combineDialogNodes.getLength() > 0) {
            NodeList items = ((Element) combineDialogNodes.item(0)).getElementsByTagName(XML_TAG_CONFIG__ITEM);
            for (int i = 0; i < items.getLength(); i++) {
                Element item = (Element) items.item(i);
                List<CombineFilterInfo> filters = new ArrayList<CombineFilterInfo>();
                NodeList filterNodes = item.getElementsByTagName("Filter");
                for (int j = 0; j < filterNodes.getLength(); j++) {
                    Element filter = (Element) filterNodes.item(j);
                    CombineFilterInfo filterInfo = new CombineFilterInfo();
                    filterInfo.setType("Filter");
                    // An unknown OperatorType code yields whatever CommSelectType's lookup returns
                    // for it.
                    filterInfo.setOperatorType(CommSelectType.getCommSelectTypeByCode(filter.getAttribute("OperatorType")));
                    filterInfo.setLabelID(filter.getAttribute("LabelID"));
                    filterInfo.setEndUserGroup(filter.getAttribute("EndUserGroup"));
                    filterInfo.setDrawableRscID(filter.getAttribute("DrawableRscID"));
                    filterInfo.setEnable(Utils.parseBoolean(filter.getAttribute("Enable")));
                    filters.add(filterInfo);
                }
                // The sort list starts empty for every dialog.
                combineDialogs.put(item.getAttribute(XML_TAG_CONFIG__CONFIGNAME), new CombineDialogInfo(filters, new ArrayList<CombineSortInfo>()));
            }
        }
        companyProperties.put("CombineDialogInfo", combineDialogs);
        // Fixed-price choices of the order pages, PriceFixType names in order: <PriceFixTypeInfo Items="Fix,Last,Buy,Sell"/>.
        NodeList priceFixNodes = company.getElementsByTagName("PriceFixTypeInfo");
        // Stored only when the element exists, so a file without it keeps the previous company's
        // value.
        if (priceFixNodes.getLength() > 0) {
            Element item = (Element) priceFixNodes.item(0);
            PriceFixInfo priceFixInfo = new PriceFixInfo();
            // Items are split on commas without trimming, so "Fix, Last" keeps the leading space
            // of " Last".
            priceFixInfo.setFixPriceTypeItems(new ArrayList<String>(Arrays.asList(item.getAttribute("Items").split(","))));
            companyProperties.put("PriceFixTypeInfo", priceFixInfo);
        }
        // Watchlist tabs by tag: <MarketWatchlistTabInfo><Item Name="Tab1" TabName="" Code="" Code2="" Default="Y"
        // EditEnable="N" Editable="N" Enable="Y" LabelID=""/></MarketWatchlistTabInfo>.
        Map watchlistTabs = new LinkedHashMap();
        // Keyed by Name; getMarketWatchlistTabs sorts the values.
        NodeList watchlistTabNodes = company.getElementsByTagName("MarketWatchlistTabInfo");
        if (watchlistTabNodes.getLength() > 0) {
            NodeList items = ((Element) watchlistTabNodes.item(0)).getElementsByTagName(XML_TAG_CONFIG__ITEM);
            for (int i = 0; i < items.getLength(); i++) {
                Element item = (Element) items.item(i);
                MarketWatchlistTabInfo tabInfo = new MarketWatchlistTabInfo();
                tabInfo.setTag(item.getAttribute(XML_TAG_CONFIG__CONFIGNAME));
                tabInfo.setTabName(item.getAttribute("TabName"));
                tabInfo.setCode(item.getAttribute("Code"));
                tabInfo.setCode2(item.getAttribute("Code2"));
                tabInfo.setDefault(item.getAttribute("Default"));
                tabInfo.setEditEnable(item.getAttribute("EditEnable"));
                tabInfo.setEditable(item.getAttribute("Editable"));
                tabInfo.setEnable(Utils.parseBoolean(item.getAttribute("Enable")));
                tabInfo.setLabelID(item.getAttribute("LabelID"));
                watchlistTabs.put(item.getAttribute(XML_TAG_CONFIG__CONFIGNAME), tabInfo);
            }
        }
        companyProperties.put("MarketWatchlistTabInfo", watchlistTabs);
        // The functions that the home page's shortcuts offer, by function code, in the order of the
        // file: <MoreFunctions><Item Name="130001" Type="" LabelID="" Tag="" LoginVisible="N"
        // Enable="Y"/></MoreFunctions>; a Tag that names a main tab switches to that tab.
        List moreFunctions = new ArrayList();
        // Items keep their file order; disabled ones are still stored with a false flag.
        NodeList moreFunctionNodes = company.getElementsByTagName("MoreFunctions");
        if (moreFunctionNodes.getLength() > 0) {
            NodeList items = ((Element) moreFunctionNodes.item(0)).getElementsByTagName(XML_TAG_CONFIG__ITEM);
            for (int i = 0; i < items.getLength(); i++) {
                Element item = (Element) items.item(i);
                MoreFunctionInfo moreFunction = new MoreFunctionInfo();
                moreFunction.setCode(item.getAttribute(XML_TAG_CONFIG__CONFIGNAME));
                moreFunction.setType(item.getAttribute("Type"));
                moreFunction.setLabelID(item.getAttribute("LabelID"));
                moreFunction.setTag(item.getAttribute("Tag"));
                moreFunction.setPreLoginEnable(item.getAttribute("LoginVisible"));
                moreFunction.setEnable(Utils.parseBoolean(item.getAttribute("Enable")));
                moreFunctions.add(moreFunction);
            }
        }
        companyProperties.put("MoreFunctions", moreFunctions);
        // The property, moreFunctionInfos and moreFunctionInfoList share one list, so flags set by
        // setMoreFunctionEnable show in the property until loadMoreFunctions replaces it.
        moreFunctionInfos = (ArrayList) moreFunctions;
        moreFunctionInfoList = moreFunctionInfos;
        // The cash manager's functions, grouped by Type: <CashManagerFunctons><Item Name="110084" Type="1"
        // Enable="Y"/></CashManagerFunctons>.
        ArrayList cashManagerFunctions = new ArrayList();
        // Stored in file order; getCashFunctions sorts this list in place.
        NodeList cashManagerFunctionNodes = company.getElementsByTagName("CashManagerFunctons");
        if (cashManagerFunctionNodes.getLength() > 0) {
            NodeList items = ((Element) cashManagerFunctionNodes.item(0)).getElementsByTagName(XML_TAG_CONFIG__ITEM);
            for (int i = 0; i < items.getLength(); i++) {
                Element item = (Element) items.item(i);
                CashManagerFuncInfo cashManagerFunction = new CashManagerFuncInfo();
                cashManagerFunction.setCode(item.getAttribute(XML_TAG_CONFIG__CONFIGNAME));
                cashManagerFunction.setType(item.getAttribute("Type"));
                cashManagerFunction.setEnable(Utils.parseBoolean(item.getAttribute("Enable")));
                cashManagerFunctions.add(cashManagerFunction);
            }
        }
        companyProperties.put("CashManagerFunctons", cashManagerFunctions);
        // The rows of the user tab's settings, grouped by Type, in the order of the file:
        // <SettingFunctions><Item Name="160005" Type="" LabelID="" EventClass="" LoginVisible="A"
        // Enable="Y"/></SettingFunctions>; EventClass handles a tap (an AbsFunctionEvent).
        settingFunctionInfos = new ArrayList();
        // Items keep their file order with disabled ones included.
        NodeList settingFunctionNodes = company.getElementsByTagName("SettingFunctions");
        if (settingFunctionNodes.getLength() > 0) {
            NodeList items = ((Element) settingFunctionNodes.item(0)).getElementsByTagName(XML_TAG_CONFIG__ITEM);
            for (int i = 0; i < items.getLength(); i++) {
                Element item = (Element) items.item(i);
                SettingFunctionInfo settingFunction = new SettingFunctionInfo();
                settingFunction.setCode(item.getAttribute(XML_TAG_CONFIG__CONFIGNAME));
                settingFunction.setType(item.getAttribute("Type"));
                settingFunction.setLabelID(item.getAttribute("LabelID"));
                settingFunction.setEventClass(item.getAttribute("EventClass"));
                settingFunction.setPreLoginEnable(item.getAttribute("LoginVisible"));
                settingFunction.setEnable(Utils.parseBoolean(item.getAttribute("Enable")));
                settingFunctionInfos.add(settingFunction);
            }
        }
        // settingFunctions, settingFunctionInfos and the property share this list until
        // updateSettingFunctionsByCms replaces the property.
        settingFunctions = settingFunctionInfos;
        companyProperties.put("SettingFunctions", settingFunctionInfos);
        // The markets whose investor ID (BCAN) the user tab registers, in the order of the file:
        // <BCanMarketSupport><Item Name="HKEX" LabelID=""/></BCanMarketSupport>.
        ArrayList bCanMarketInfos = new ArrayList();
        // Names are turned into MarketIDs through getMarketIDbyName.
        NodeList bCanMarketNodes = company.getElementsByTagName("BCanMarketSupport");
        if (bCanMarketNodes.getLength() > 0) {
            NodeList items = ((Element) bCanMarketNodes.item(0)).getElementsByTagName(XML_TAG_CONFIG__ITEM);
            for (int i = 0; i < items.getLength(); i++) {
                Element item = (Element) items.item(i);
                BCanMarketInfo bCanMarketInfo = new BCanMarketInfo();
                bCanMarketInfo.setMarketID(MarketID.getMarketIDbyName(item.getAttribute(XML_TAG_CONFIG__CONFIGNAME)));
                bCanMarketInfo.setLabelID(item.getAttribute("LabelID"));
                bCanMarketInfos.add(bCanMarketInfo);
            }
        }
        companyProperties.put("BCanMarketSupport", bCanMarketInfos);
        // Main screen tabs by tag (a TabType code), shown in TabName order: <MainPageTabInfo><Item Name="TabMainHome"
        // TabName="Tab1" Code="" LabelID="" TabDrawable="" Default="Y" Enable="Y"/></MainPageTabInfo>; Code is the tab's
        // fragment function. Disabled tabs are left out.
        Map mainPageTabs = new LinkedHashMap();
        // Keyed by Name, the tab's tag; getMainPageTabs sorts the values.
        NodeList mainPageTabNodes = company.getElementsByTagName("MainPageTabInfo");
        if (mainPageTabNodes.getLength() > 0) {
            NodeList items = ((Element) mainPageTabNodes.item(0)).getElementsByTagName(XML_TAG_CONFIG__ITEM);
            for (int i = 0; i < items.getLength(); i++) {
                Element item = (Element) items.item(i);
                // Disabled tabs are left out, so getMainTabIndex and getMainTabType never see
                // them.
                if (!Utils.parseBoolean(item.getAttribute("Enable"))) {
                    continue;
                }
                MainPageTabInfo tabInfo = new MainPageTabInfo();
                tabInfo.setTag(item.getAttribute(XML_TAG_CONFIG__CONFIGNAME));
                tabInfo.setTabName(item.getAttribute("TabName"));
                tabInfo.setCode(item.getAttribute("Code"));
                tabInfo.setLabelID(item.getAttribute("LabelID"));
                tabInfo.setTabDrawableSelector(item.getAttribute("TabDrawable"));
                tabInfo.setDefault(item.getAttribute("Default"));
                tabInfo.setEnable(true);
                mainPageTabs.put(item.getAttribute(XML_TAG_CONFIG__CONFIGNAME), tabInfo);
            }
        }
        companyProperties.put("MainPageTabInfo", mainPageTabs);
        // Tabs of the push message settings page by name (Tab1 the order notices, Tab2 the CMS news):
        // <PushMessageTabInfo><Item Name="Tab1" Tag="ORDER" LabelID="" Default="Y" Enable="Y"/></PushMessageTabInfo>.
        Map pushMessageTabs = new LinkedHashMap();
        // Keyed by Name, which getPushMessageTabInfo receives.
        NodeList pushMessageTabNodes = company.getElementsByTagName("PushMessageTabInfo");
        if (pushMessageTabNodes.getLength() > 0) {
            NodeList items = ((Element) pushMessageTabNodes.item(0)).getElementsByTagName(XML_TAG_CONFIG__ITEM);
            for (int i = 0; i < items.getLength(); i++) {
                Element item = (Element) items.item(i);
                PushMessageTabInfo tabInfo = new PushMessageTabInfo();
                tabInfo.setTag(item.getAttribute("Tag"));
                tabInfo.setLabelID(item.getAttribute("LabelID"));
                tabInfo.setDefault(Utils.parseBoolean(item.getAttribute("Default")));
                tabInfo.setEnable(Utils.parseBoolean(item.getAttribute("Enable")));
                pushMessageTabs.put(item.getAttribute(XML_TAG_CONFIG__CONFIGNAME), tabInfo);
            }
        }
        companyProperties.put("PushMessageTabInfo", pushMessageTabs);
        // The home page's index marquee: <VertHoriMarquee Enable="Y" MarqueeHorizontally="N"/>.
        NodeList marqueeNodes = company.getElementsByTagName("VertHoriMarquee");
        // Stored only when the element exists.
        if (marqueeNodes.getLength() > 0) {
            Element marquee = (Element) marqueeNodes.item(0);
            Map marqueeProperties = new HashMap();
            marqueeProperties.put("Enable", Utils.parseBoolean(marquee.getAttribute("Enable")));
            marqueeProperties.put("MarqueeHorizontally", Utils.parseBoolean(marquee.getAttribute("MarqueeHorizontally")));
            companyProperties.put("VertHoriMarquee", marqueeProperties);
        }
        // The company's contacts: <LoopCompanyInfo Hotline="" Email="" Fax="" Website=""/>.
        NodeList companyInfoNodes = company.getElementsByTagName("LoopCompanyInfo");
        // Stored only when the element exists; getCompanyInfo returns null without it.
        if (companyInfoNodes.getLength() > 0) {
            Element contacts = (Element) companyInfoNodes.item(0);
            CompanyInfo companyInfo = new CompanyInfo();
            companyInfo.setHotline(contacts.getAttribute("Hotline"));
            companyInfo.setEmail(contacts.getAttribute("Email"));
            companyInfo.setFax(contacts.getAttribute("Fax"));
            companyInfo.setWebsite(contacts.getAttribute("Website"));
            // The branch list starts empty, so getCompanyBranchWebsiteList returns an empty list
            // for data parsed here.
            companyInfo.setBrancherList(new ArrayList<BrancherInfo>());
            companyProperties.put("LoopCompanyInfo", companyInfo);
        }
        // What the portfolio screens show, one attribute a switch or text named after its setter:
        // <PortfoliosInfo PositionPLEnable="Y" PositionChartType="" .../>.
        NodeList portfoliosNodes = company.getElementsByTagName("PortfoliosInfo");
        // Each attribute feeds the setter of the same name; absent attributes go through
        // parseBoolean or stay empty strings.
        if (portfoliosNodes.getLength() > 0) {
            Element portfolios = (Element) portfoliosNodes.item(0);
            PortfoliosInfo portfoliosInfo = new PortfoliosInfo();
            portfoliosInfo.setBankBalanceMarketEnable(Utils.parseBoolean(portfolios.getAttribute("BankBalanceMarketEnable")));
            portfoliosInfo.setFundPromotionEnable(Utils.parseBoolean(portfolios.getAttribute("FundPromotionEnable")));
            portfoliosInfo.setLedgerMarketValueEnable(Utils.parseBoolean(portfolios.getAttribute("LedgerMarketValueEnable")));
            portfoliosInfo.setLedgerQtyEnable(Utils.parseBoolean(portfolios.getAttribute("LedgerQtyEnable")));
            portfoliosInfo.setOrderQtyEnable(Utils.parseBoolean(portfolios.getAttribute("OrderQtyEnable")));
            portfoliosInfo.setPortfoliosMarketValueOverride(Utils.parseBoolean(portfolios.getAttribute("PortfoliosMarketValueOverride")));
            portfoliosInfo.setPortfoliosMraketDefaultIcon(Utils.parseBoolean(portfolios.getAttribute("PortfoliosMraketDefaultIcon")));
            portfoliosInfo.setPortfoliosPLOverride(Utils.parseBoolean(portfolios.getAttribute("PortfoliosPLOverride")));
            portfoliosInfo.setPortfoliosShowEqualCcy(Utils.parseBoolean(portfolios.getAttribute("PortfoliosShowEqualCcy")));
            portfoliosInfo.setPortfoliosTradeCurrencyEnable(Utils.parseBoolean(portfolios.getAttribute("PortfoliosTradeCurrencyEnable")));
            portfoliosInfo.setCustomCostEnable(Utils.parseBoolean(portfolios.getAttribute("CustomCostEnable")));
            portfoliosInfo.setMarginBalanceCheck(Utils.parseBoolean(portfolios.getAttribute("MarginBalanceCheck")));
            portfoliosInfo.setMarginPercentEnable(Utils.parseBoolean(portfolios.getAttribute("MarginPercentEnable")));
            portfoliosInfo.setPortfoliosTotalValueEnable(Utils.parseBoolean(portfolios.getAttribute("PortfoliosTotalValueEnable")));
            portfoliosInfo.setPositionAvgCostEnable(Utils.parseBoolean(portfolios.getAttribute("PositionAvgCostEnable")));
            portfoliosInfo.setPositionChangeSettingEnable(Utils.parseBoolean(portfolios.getAttribute("PositionChangeSettingEnable")));
            portfoliosInfo.setPositionHoldEnable(Utils.parseBoolean(portfolios.getAttribute("PositionHoldEnable")));
            portfoliosInfo.setPositionOptionHoldEnable(Utils.parseBoolean(portfolios.getAttribute("PositionOptionHoldEnable")));
            portfoliosInfo.setPositionPLEnable(Utils.parseBoolean(portfolios.getAttribute("PositionPLEnable")));
            portfoliosInfo.setPositionPLPercentEnable(Utils.parseBoolean(portfolios.getAttribute("PositionPLPercentEnable")));
            portfoliosInfo.setRefCostEnable(Utils.parseBoolean(portfolios.getAttribute("RefCostEnable")));
            portfoliosInfo.setTradeOrderEnable(Utils.parseBoolean(portfolios.getAttribute("TradeOrderEnable")));
            portfoliosInfo.setTradeQtyEnable(Utils.parseBoolean(portfolios.getAttribute("TradeQtyEnable")));
            portfoliosInfo.setBuyingPowerWRGEnable(Utils.parseBoolean(portfolios.getAttribute("BuyingPowerWRGEnable")));
            portfoliosInfo.setCalculateTotalAssetEnable(Utils.parseBoolean(portfolios.getAttribute("CalculateTotalAssetEnable")));
            portfoliosInfo.setCalculateWithdrawableBalanceEnable(Utils.parseBoolean(portfolios.getAttribute("CalculateWithdrawableBalanceEnable")));
            portfoliosInfo.setCurrencyConversionEnable(Utils.parseBoolean(portfolios.getAttribute("CurrencyConversionEnable")));
            portfoliosInfo.setDebitInterestEnable(Utils.parseBoolean(portfolios.getAttribute("DebitInterestEnable")));
            portfoliosInfo.setHomePositionPLEnable(Utils.parseBoolean(portfolios.getAttribute("HomePositionPLEnable")));
            portfoliosInfo.setHomePositionPercentEnable(Utils.parseBoolean(portfolios.getAttribute("HomePositionPercentEnable")));
            portfoliosInfo.setLedgerBalanceEnable(Utils.parseBoolean(portfolios.getAttribute("LedgerBalanceEnable")));
            portfoliosInfo.setLoanOutstandingEnable(Utils.parseBoolean(portfolios.getAttribute("LoanOutstandingEnable")));
            portfoliosInfo.setMarginEnable(Utils.parseBoolean(portfolios.getAttribute("MarginEnable")));
            portfoliosInfo.setNetAssetCCYListEnable(Utils.parseBoolean(portfolios.getAttribute("NetAssetCCYListEnable")));
            portfoliosInfo.setNetAssetEnable(Utils.parseBoolean(portfolios.getAttribute("NetAssetEnable")));
            portfoliosInfo.setOpenDefault(Utils.parseBoolean(portfolios.getAttribute("OpenDefault")));
            portfoliosInfo.setPortfoliosAccBuyingPowerDisplay(Utils.parseBoolean(portfolios.getAttribute("PortfoliosAccBuyingPowerDisplay")));
            portfoliosInfo.setTodayPositionPLEnable(Utils.parseBoolean(portfolios.getAttribute("TodayPositionPLEnable")));
            portfoliosInfo.setTodayPositionPLPercentEnable(Utils.parseBoolean(portfolios.getAttribute("TodayPositionPLPercentEnable")));
            portfoliosInfo.setDisclamerEnable(Utils.parseBoolean(portfolios.getAttribute("DisclamerEnable")));
            portfoliosInfo.setDisclamerLabel(portfolios.getAttribute("DisclamerLabel"));
            portfoliosInfo.setDisclamerDescLabel(portfolios.getAttribute("DisclamerDescLabel"));
            portfoliosInfo.setDisclaimerImageLabel(portfolios.getAttribute("DisclaimerImageLabel"));
            portfoliosInfo.setHorizontalBalance(portfolios.getAttribute("HorizontalBalance"));
            portfoliosInfo.setPositionChartType(portfolios.getAttribute("PositionChartType"));
            portfoliosInfo.setAUCAccuracy(portfolios.getAttribute("AUCAccuracy"));
            portfoliosInfo.setPortfoliosInputMaxPrice(portfolios.getAttribute("PortfoliosInputMaxPrice"));
            portfoliosInfo.setCalculateMdsPriceDisableMarkets(portfolios.getAttribute("CalculateMdsPriceDisableMarkets"));
            // Stored only when the element exists, so a file without it keeps the previous
            // company's value.
            companyProperties.put("PortfoliosInfo", portfoliosInfo);
        }
    }

    /**
     * Registration document values kept between screens through their getters and setters.
     */
    private String tmpRegDocId;

    private String tmpRegDocIssueCountry;

    private String tmpRegDocType;

    private volatile String mobileNo;

    /**
     * The parsed MoreFunctions list; loadMoreFunctions rebuilds the property from it.
     */
    private ArrayList moreFunctionInfoList;

    /**
     * Input order options set by setInputOrderOptionList and searched by
     * checkInputOrderOptionVisibleBy.
     */
    private List cachedList;

    /**
     * Backs isTmpPasswordExpired and setTmpPasswordExpired.
     */
    private boolean loaded;


    public void LoadMarketImageByUrl(ImageView imageview, MarketFling marketFling) {
    }

    /**
     * Stores a copy of the given items: later changes to resp do not reach marketItemMap. The
     * extra properties are cleared even for a null argument.
     */
    public void addMarketConfigs(LinkedHashMap<String, MarketItemResp> resp) {
        if (this.extraProperties != null) {
            this.extraProperties.clear();
        }

        // A null argument leaves the market items and the fling cache as they were.
        if (resp != null) {
            this.marketItemMap.clear();
            this.marketItemMap.putAll(resp);
            // Flings built from the old items are dropped so findMarketFling rebuilds them.
            this.marketFlingMap.clear();
        }
    }

    /**
     * Unboxes a parseConfig switch, written on every parse.
     */
    public boolean canSwitchLoginMode() {
        return (Boolean) this.getCompanyProperty("SwitchBetweenClientLoginAndAgentLoginEnable");
    }

    /**
     * The SupportIRPQ keys are not written by parseConfig; they come from Properties items or
     * putCompanyProperty, and a missing one throws when unboxed.
     */
    public boolean checkIRPQExpiryDateUntilToday() {
        return (Boolean) getInstance().getCompanyProperty("SupportIRPQ" + "RiskExpiryDateUntilToday");
    }

    /**
     * The value must be stored as an Integer, for example a Properties item with Type="Integer"; a
     * string throws ClassCastException.
     */
    public int checkIRPQMaxFailCountLimit() {
        return (Integer) getInstance().getCompanyProperty("SupportIRPQ" + "MaxFailCountLimit");
    }

    public int checkIRPQMinPassRiskLevel() {
        return (Integer) getInstance().getCompanyProperty("SupportIRPQ" + "MinPassRiskLevel");
    }

    /**
     * True when any applicable time in force, remote or local, is the DATE type.
     */
    public boolean checkIncludeGTDBy(AccountCategory accountCategory, String marketID, OrderType orderType) {
        List list = this.getTimeInForceTypeInfoList(accountCategory, marketID, orderType);
        Iterator iterator = list.iterator();

        while (iterator.hasNext()) {
            TimeInForceTypeInfo validityTypeInfo = (TimeInForceTypeInfo) iterator.next();
            if (validityTypeInfo != null) {
                TimeInForceType timeInForceType = TimeInForceType.getTimeInForceTypeByCode(validityTypeInfo.getTypeCode());
                if (timeInForceType == TimeInForceType.DATE) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * The category picks a match text: stock_options for SecuritiesOptions, futures for
     * IndexFutures, empty otherwise.
     */
    public boolean checkInputOrderOptionVisibleBy(AccountCategory accountCategory, String tag) {
        String accCategoryTag = "";
        if (null != accountCategory) {
            if (accountCategory == AccountCategory.SecuritiesOptions) {
                accCategoryTag = "stock_options";
            } else if (accountCategory == AccountCategory.IndexFutures) {
                accCategoryTag = "futures";
            }
        }

        // The first cached option whose trimmed tag equals the argument decides; without one the
        // company hide list decides.
        InputOrderOptionInfo inputOrderOptionInfo = null;
        if (!Utils.isNullOrEmpty(this.cachedList)) {
            Iterator iterator = this.cachedList.iterator();

            while (iterator.hasNext()) {
                InputOrderOptionInfo info = (InputOrderOptionInfo) iterator.next();
                if (info != null && Utils.trim(info.getTag()).equals(tag)) {
                    inputOrderOptionInfo = info;
                    break;
                }
            }
        }

        // An option found without conditions or sub-options falls through to the final true, so it
        // is visible.
        if (inputOrderOptionInfo != null) {
            String conditions = inputOrderOptionInfo.getConditions();
            List inputOrderSubOptionList = inputOrderOptionInfo.getInputOrderSubOptionList();
            if (!Utils.isNullOrEmpty(conditions) && !Utils.isNullOrEmpty(inputOrderSubOptionList)) {
                Iterator iterator;
                InputOrderSubOption inputOrderSubOption;
                // "or" in any case: visible as soon as one sub-option matches the category text,
                // hidden when none does.
                if ("or".equalsIgnoreCase(conditions)) {
                    iterator = inputOrderSubOptionList.iterator();

                    // "or": visible when any sub option matches
                    do {
                        if (!iterator.hasNext()) {
                            return false;
                        }

                        inputOrderSubOption = (InputOrderSubOption) iterator.next();
                    } while (inputOrderSubOption == null || !inputOrderSubOption.checkTextOperatorBy(accCategoryTag));

                    return true;
                }

                // Any other condition works as and: visible only when no non-null sub-option fails
                // to match.
                iterator = inputOrderSubOptionList.iterator();

                // otherwise: hidden as soon as one sub option does not match
                do {
                    if (!iterator.hasNext()) {
                        return true;
                    }

                    inputOrderSubOption = (InputOrderSubOption) iterator.next();
                } while (inputOrderSubOption == null || inputOrderSubOption.checkTextOperatorBy(accCategoryTag));

                return false;
            }
        } else {
            // Without a cached option the tag is hidden when it appears in the comma list,
            // ignoring case: with "GTD,ODDLOT" the tag gtd is hidden.
            String inputOrderOptionHide = (String) getCompanyProperty("StockOOPInputOrderOptionHide");
            if (!Utils.isNullOrEmpty(inputOrderOptionHide)) {
                String[] inputOrderOptionHideArray;
                if (inputOrderOptionHide.contains(",")) {
                    inputOrderOptionHideArray = inputOrderOptionHide.split(",");
                } else {
                    inputOrderOptionHideArray = new String[]{inputOrderOptionHide};
                }

                if (inputOrderOptionHideArray != null) {
                    int length = inputOrderOptionHideArray.length;

                    for (int i = 0; i < length; ++i) {
                        String s = inputOrderOptionHideArray[i];
                        if (!Utils.isNullOrEmpty(s) && s.equalsIgnoreCase(tag)) {
                            return false;
                        }
                    }
                }
            }
        }

        return true;
    }

    /**
     * Matches exactly against comma-separated entries without trimming, so with "A, B" the type B
     * does not match " B".
     */
    public boolean checkIsHideInvestorType(String investorType) {
        String hiddenInvestorTypes = (String) getInstance().getCompanyProperty("SwitchAccHideInvestorType");
        if (!Utils.isNullOrEmpty(hiddenInvestorTypes) && !Utils.isNullOrEmpty(investorType)) {
            String[] split = hiddenInvestorTypes.split(",");
            int length = split.length;

            for (int index = 0; index < length; ++index) {
                String hiddenInvestorType = split[index];
                if (investorType.equals(hiddenInvestorType)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * A null message is never hidden; otherwise the Enable switch gates the list.
     */
    public boolean checkIsHideMessageNo(MessageNo messageNo) {
        if (messageNo == null) {
            return false;
        } else {
            Boolean isEnabled = (Boolean) getInstance().getCompanyProperty("NotSupportShowMessageNo" + "Enable");
            if (isEnabled) {
                String hiddenMessageNos = (String) getInstance().getCompanyProperty("NotSupportShowMessageNo");
                if (!Utils.isNullOrEmpty(hiddenMessageNos)) {
                    String[] split = hiddenMessageNos.split(",");
                    int length = split.length;

                    for (int index = 0; index < length; ++index) {
                        String hiddenMessageNo = split[index];
                        // Each entry must be an exact MessageNo constant name; an unknown or
                        // space-padded one throws IllegalArgumentException.
                        if (messageNo.equals(MessageNo.valueOf(hiddenMessageNo))) {
                            return true;
                        }
                    }
                }
            }

            return false;
        }
    }

    /**
     * The switch is OrderRequestInfo's OnlySupportSellOrderTypesEnable attribute compared to Y in
     * any case.
     */
    public boolean checkOnlySupportSellOrderType(OrderType orderType, String marketCode) {
        if (getOrderRequestInfoEnable("OnlySupportSellOrderTypes" + "Enable")) {
            Map map = (Map) getCompanyProperty("OnlySupportSellOrderTypes");
            if (map != null) {
                // The map is keyed by the OrderType constant itself, not its code or name.
                OnlySupportSellOrderTypeInfo orderTypeInfo = (OnlySupportSellOrderTypeInfo) map.get(orderType);
                if (orderTypeInfo != null) {
                    return orderTypeInfo.isSupportMarket(marketCode);
                }
            }
        }

        return false;
    }

    /**
     * A key outside parseConfig; a missing value throws NullPointerException when unboxed.
     */
    public boolean checkPTCCResultValid() {
        return (Boolean) getInstance().getCompanyProperty("SupportPTCC" + "CheckValid");
    }

    /**
     * Set by setPortfoliosRealTimeQuote; false until then.
     */
    public boolean checkPortfoliosRealTimeQuote() {
        return this.portfoliosRealTimeQuote;
    }

    /**
     * True as soon as one provider asks for the disclaimer; the MarketDataInfo map must exist.
     */
    public boolean checkShowQuoteDisclaimer() {
        Map marketDataMap = this.getMarketDataInfoMap();
        Iterator iterator = marketDataMap.values().iterator();

        MarketDataInfo marketDataInfo;
        do {
            if (!iterator.hasNext()) {
                return false;
            }

            marketDataInfo = (MarketDataInfo) iterator.next();
        } while (marketDataInfo == null || !marketDataInfo.isShowDisclaimer());

        return true;
    }

    /**
     * UNKNOW or null markets are unsupported; otherwise the market's fling decides, through
     * getMarketFling and its MarketConfigEnable switch.
     */
    public boolean checkSupportAccountCategoryBy(MarketID marketId, AccountCategory accCategory) {
        if (marketId != null && marketId != MarketID.UNKNOW) {
            MarketFling marketFling = this.getMarketFling(marketId.getCode());
            if (marketFling != null) {
                return marketFling.isSupportAcc(accCategory);
            }
        }

        return false;
    }

    /**
     * Empty document types are unsupported; otherwise the switch must be on and the type must
     * equal one of the comma-separated IDs exactly.
     */
    public boolean checkSupportIPOToSubscribeCheckDocumentID(String documentType) {
        if (Utils.isNullOrEmpty(documentType)) {
            return false;
        } else {
            String property = (String) getInstance().getCompanyProperty("SupportIPOToSubscribeCheckDocumentID" + "documentID");
            if (this.isSupportIPOToSubscribeCheckDocumentID()) {
                if (Utils.isNullOrEmpty(property)) {
                    return false;
                } else {
                    String[] documentIds = property.split(",");
                    int length = documentIds.length;

                    for (int index = 0; index < length; ++index) {
                        String documentId = documentIds[index];
                        if (documentType.equals(documentId)) {
                            return true;
                        }
                    }

                    return false;
                }
            } else {
                return false;
            }
        }
    }

    /**
     * Market entries must be exact MarketID constant names; an unknown one throws
     * IllegalArgumentException. An empty list means unsupported.
     */
    public boolean checkSupportIRPQ(MarketID marketId) {
        Boolean isEnabled = (Boolean) getInstance().getCompanyProperty("SupportIRPQ");
        String property = (String) getInstance().getCompanyProperty("SupportIRPQ" + "marketID");
        if (isEnabled) {
            if (Utils.isNullOrEmpty(property)) {
                return false;
            } else {
                String[] marketIDs = property.split(",");
                int length = marketIDs.length;

                for (int index = 0; index < length; ++index) {
                    String marketIDStr = marketIDs[index];
                    if (MarketID.valueOf(marketIDStr) == marketId) {
                        return true;
                    }
                }

                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * getSupportMarkets never returns null, so an empty list or a null market gives false.
     */
    public boolean checkSupportMarketBy(AccountCategory accCategory, MarketID marketId) {
        List marketList = this.getSupportMarkets(accCategory);
        if (marketId != null && !Utils.isNullOrEmpty(marketList)) {
            Iterator iterator = marketList.iterator();

            MarketFling info;
            do {
                if (!iterator.hasNext()) {
                    return false;
                }

                info = (MarketFling) iterator.next();
            } while (info == null || info.getMarketID() != marketId);

            return true;
        } else {
            return false;
        }
    }

    /**
     * Entries must be exact OptionItemSetType names; the switch and the type list are keys outside
     * parseConfig.
     */
    public boolean checkSupportOptionItem(OptionItemSetType type) {
        Boolean isAll = (Boolean) getInstance().getCompanyProperty("SupportOptionItem");
        String property = (String) getInstance().getCompanyProperty("SupportOptionItem" + "Type");
        if (isAll) {
            if (Utils.isNullOrEmpty(property)) {
                return false;
            } else {
                String[] optionTypes = property.split(",");
                int length = optionTypes.length;

                for (int index = 0; index < length; ++index) {
                    String optionType = optionTypes[index];
                    if (OptionItemSetType.valueOf(optionType) == type) {
                        return true;
                    }
                }

                return false;
            }
        } else {
            return false;
        }
    }

    private void loadConfig() {
        try {
            // Cleared first, so the company list and servlet tables of an earlier load are gone
            // before reading.
            this.configMap.clear();
            WinvestPreferenceManager pref = WinvestPreferenceManager.getInstance();
            String language = "";
            // loadXmlFile reads the raw config resource whatever name it is given; an empty result
            // leads into the catch below.
            Document doc = XmlParse.parseFromString(this.loadXmlFile("config.xml"));
            Element rootElement = doc.getDocumentElement();
            if (rootElement != null) {
                // The root's Include value names the company XML asset passed to
                // loadCompanyPropertyFile at the end.
                language = XmlParse.getValue(rootElement, "Include");
                this.configMap.put("Timeout_Millisec", Utils.parseInt(XmlParse.getValue(rootElement, "Timeout_Millisec")));
                this.configMap.put("NotUseTimeout_Millisec", Utils.parseInt(XmlParse.getValue(rootElement, "NotUseTimeout_Millisec")));
                this.configMap.put("EMessage_Sec", Utils.parseInt(XmlParse.getValue(rootElement, "EMessage_Sec")));
                this.configMap.put("TransactionHistoryFromDate", Utils.parseInt(XmlParse.getValue(rootElement, "TransactionHistoryFromDate")));
                this.configMap.put("InputOrderPriceAdapterCount", Utils.parseInt(XmlParse.getValue(rootElement, "InputOrderPriceAdapterCount")));
                this.configMap.put("InputOrderQtyAdapterCount", Utils.parseInt(XmlParse.getValue(rootElement, "InputOrderQtyAdapterCount")));
                this.configMap.put("PriceSpreadSize", Utils.parseInt(XmlParse.getValue(rootElement, "PriceSpreadSize")));
                this.configMap.put("TradeDateCount", Utils.parseInt(XmlParse.getValue(rootElement, "TradeDateCount")));
                // Because configMap is a Hashtable, a null value among these puts throws
                // NullPointerException and skips to the catch.
                this.configMap.put("ConfigEncodeable", Utils.parseBoolean(XmlParse.getValue(rootElement, "ConfigEncodeable")));
                // The companies to choose from: <CompanyConfigSwitch Enable="N"><Item Name=""
                // FileName="" PropertyFileName="" Default="Y" NameRscID="" IconRscID="" ButtonRscID=""/>.
                this.configMap.put("CompanyConfigSwitchEnable", Utils.parseBoolean(XmlParse.getArrValue(rootElement, "CompanyConfigSwitch", "Enable")));
                // Each CompanyConfigSwitch Item becomes a CompanyConfig; getCompanyConfig and
                // getDefaultCompanyConfig search this list.
                List<CompanyConfig> companyConfigs = new ArrayList<CompanyConfig>();
                NodeList companyItems = rootElement.getElementsByTagName("CompanyConfigSwitch");
                // Without the element the empty node list from the first search stays, so the loop
                // stores an empty list.
                if (companyItems.getLength() > 0) {
                    companyItems = ((Element) companyItems.item(0)).getElementsByTagName(XML_TAG_CONFIG__ITEM);
                }
                for (int i = 0; i < companyItems.getLength(); i++) {
                    Element item = (Element) companyItems.item(i);
                    CompanyConfig companyConfig = new CompanyConfig();
                    companyConfig.setCompanyName(item.getAttribute(XML_TAG_CONFIG__CONFIGNAME));
                    companyConfig.setFileName(item.getAttribute("FileName"));
                    companyConfig.setPropertyFileName(item.getAttribute("PropertyFileName"));
                    companyConfig.setDefault(item.getAttribute("Default"));
                    companyConfig.setNameRscID(item.getAttribute("NameRscID"));
                    companyConfig.setInconRscID(item.getAttribute("IconRscID"));
                    companyConfig.setButtonRscID(item.getAttribute("ButtonRscID"));
                    companyConfigs.add(companyConfig);
                }
                this.configMap.put("CompanyConfigSwitch", companyConfigs);
            }

            // Only the first Setting element is read.
            NodeList settingNodes = doc.getElementsByTagName("Setting");
            if (settingNodes != null) {
                Element eleSetting = (Element) settingNodes.item(0);
                String languageStr = XmlParse.getValue(eleSetting, "Language");
                String autoLoginStr = XmlParse.getValue(eleSetting, "AutoLogin");
                String saveAccountNoStr = XmlParse.getValue(eleSetting, "SaveAccountNo");
                String autoLogoutStr = XmlParse.getValue(eleSetting, "AutoLogout");
                String streamingQuteStr = XmlParse.getValue(eleSetting, "StreamingQuote");
                String updateTimetr = XmlParse.getValue(eleSetting, "UpdateTime");
                String defaultMarketStr = XmlParse.getValue(eleSetting, "DefaultMarket");
                String buySellColorStr = XmlParse.getValue(eleSetting, "BuySellColor");
                String upDownColorStr = XmlParse.getValue(eleSetting, "UpDownColor");
                String sundayFirstDayStr = XmlParse.getValue(eleSetting, "SundayFirstDay");
                String winvestVersionStr = XmlParse.getValue(eleSetting, "WinvestVersion");
                String quoteVersionStr = XmlParse.getValue(eleSetting, "QuoteVersion");
                this.configMap.put("WinvestVersion", winvestVersionStr);
                this.configMap.put("QuoteVersion", quoteVersionStr);
                // These values only seed the preference defaults; a stored user choice is left to
                // the preference manager.
                pref.setDefaultMarketCode(defaultMarketStr);
                // Boolean.valueOf is true only for "true" in any case, so Y yields false.
                pref.setDefaultBuyIsGreen(Boolean.valueOf(buySellColorStr));
                pref.setDefaultUpIsGreen(Boolean.valueOf(upDownColorStr));
                // Pick the default language from the device locale
                Locale defLocale = Locale.getDefault();
                // A device locale of language zh and country HK gives the key zh_HK, used directly
                // when LanguageManager has it.
                String machineLang = defLocale.getLanguage() + "_" + defLocale.getCountry();
                Logr.d("****MachineLang:" + machineLang + "," + defLocale.toString());
                if (LanguageManager.getInstance().containsLang(machineLang)) {
                    pref.setDefaultLanguage(machineLang);
                } else if (defLocale.getLanguage().equalsIgnoreCase("zh")) {
                    String country = defLocale.toString();
                    // Locale.toString includes the script, e.g. zh_CN_#Hans, so Hans means
                    // simplified and Hant traditional.
                    if (country.contains("Hans")) {
                        pref.setDefaultLanguage("zh_CN");
                    } else if (country.contains("Hant")) {
                        pref.setDefaultLanguage("zh_TW");
                    } else if (!defLocale.getCountry().equalsIgnoreCase("SG") && !defLocale.getCountry().equalsIgnoreCase("CHS")) {
                        // HK, MO and CHT map to zh_TW; SG and CHS map to zh_CN above; any other zh
                        // country sets no default.
                        if (defLocale.getCountry().equalsIgnoreCase("HK") || defLocale.getCountry().equalsIgnoreCase("MO") || defLocale.getCountry().equalsIgnoreCase("CHT")) {
                            pref.setDefaultLanguage("zh_TW");
                        }
                    } else {
                        pref.setDefaultLanguage("zh_CN");
                    }
                } else {
                    // Every language other than zh that LanguageManager lacks falls back to en_US.
                    pref.setDefaultLanguage("en_US");
                }

                // Switches to the preference's resolved language, which may be a stored choice
                // rather than the default set above.
                LanguageManager.getInstance().changeLanguage(pref.getLanguageString());
                pref.commit();
            }

            // The properties asset name is fixed to sdk.properties; this still runs when the
            // Setting element is missing but not after an exception above.
            this.loadCompanyPropertyFile(language, "sdk.properties");

        } catch (Exception e) {
            e.printStackTrace();
            Logr.d("load config ex:" + e.getMessage());
        }
    }

    /**
     * Only items whose Enable is exactly uppercase Y are kept, so each stored option has its flag
     * on.
     */
    private void loadCAFilterOptionInfo(Document doc) {
        NodeList configNodes = doc.getElementsByTagName("CAFilterOptionInfo");
        if (configNodes != null) {
            Element configElement = (Element) configNodes.item(0);
            // The first CAFilterOptionInfo element's Enable becomes CAFilterOptionInfoEnable.
            this.companyProperties.put("CAFilterOptionInfo" + "Enable", Utils.parseBoolean(configElement.getAttribute("Enable")));
            NodeList itemList = configElement.getElementsByTagName("Item");
            if (itemList != null) {
                ArrayList itemInfoList = new ArrayList();

                for (int i = 0; i < itemList.getLength(); ++i) {
                    Element itemElement = (Element) itemList.item(i);
                    String enable = itemElement.getAttribute("Enable");
                    if ("Y".equals(enable)) {
                        CAFilterOptionInfo filterOption = new CAFilterOptionInfo();
                        String tag = itemElement.getAttribute("Tag");
                        String isDefault = itemElement.getAttribute("IsDefault");
                        String labelID = itemElement.getAttribute("LabelID");
                        String isExcept = itemElement.getAttribute("IsExcept");
                        // The item's text holds the event types passed on as is.
                        String eventTypes = itemElement.getTextContent();
                        filterOption.setTag(tag);
                        filterOption.setEnable("Y".equals(enable));
                        filterOption.setDefault("Y".equalsIgnoreCase(isDefault));
                        filterOption.setLabelID(labelID);
                        filterOption.setExcept("Y".equalsIgnoreCase(isExcept));
                        filterOption.setEventTypes(eventTypes);
                        itemInfoList.add(filterOption);
                    }
                }

                this.companyProperties.put("CAFilterOptionInfo", itemInfoList);
            }
        }

    }

    /**
     * Builds one DisclaimerInfo per AssetFile of the first element named tagName, keyed by
     * LangCode, and stores the map plus an Enable flag under tagName; failures are only logged.
     */
    @SuppressWarnings("unchecked")
    private void loadDisclaimerInfo(Document doc, String tagName) {
        try {
            NodeList configNodes = doc.getElementsByTagName(tagName);
            if (configNodes != null && configNodes.getLength() > 0) {
                Element configElement = (Element) configNodes.item(0);
                if (configElement != null) {
                    HashMap disList = new HashMap();
                    String enable = configElement.getAttribute("Enable");
                    enable = Utils.trim(enable);
                    boolean isEnable;
                    // An empty or absent Enable means enabled; otherwise only Y in any case.
                    if (!Utils.isNullOrEmpty(enable)) {
                        isEnable = "Y".equalsIgnoreCase(enable);
                    } else {
                        isEnable = true;
                    }

                    boolean useProperty = "Y".equalsIgnoreCase(configElement.getAttribute("UseProperty"));
                    boolean popupEnable = "Y".equalsIgnoreCase(configElement.getAttribute("PopupEnable"));
                    boolean externalEnable = "Y".equalsIgnoreCase(configElement.getAttribute("External"));
                    // The disclaimer server comes from the properties asset, which
                    // loadCompanyPropertyFile reads before this runs.
                    String serverStr = (String) getCompanyProperty("WVCMSDisclaimerServer");
                    NodeList fileList = configElement.getElementsByTagName("AssetFile");
                    if (fileList != null) {
                        for (int i = 0; i < fileList.getLength(); ++i) {
                            DisclaimerInfo info = new DisclaimerInfo();
                            info.setPopupEnable(popupEnable);
                            info.setExternalEnable(externalEnable);
                            // Bypass and pinning are read from the group element, so every file in
                            // the group shares them.
                            boolean certBypass = "Y".equalsIgnoreCase(configElement.getAttribute("CertBypass"));
                            info.setCertBypass(certBypass);
                            boolean certPinning = "Y".equalsIgnoreCase(configElement.getAttribute("CertPinning"));
                            info.setCertPinning(certPinning);
                            Element itemElement = (Element) fileList.item(i);
                            String itemEnable = itemElement.getAttribute("Enable");
                            String langCode = itemElement.getAttribute("LangCode");
                            String filePath = itemElement.getAttribute("FileName");
                            // The token ##amp##; becomes &, so "a?x=1##amp##;y=2" turns into
                            // "a?x=1&y=2".
                            filePath = filePath.replace("##amp##;", "&");
                            // With UseProperty on and a server set, the file name is appended to
                            // the server text; with server S and file f the URL is Sf.
                            if (useProperty && !Utils.isNullOrEmpty(serverStr)) {
                                filePath = serverStr + filePath;
                            }

                            info.setEnable("Y".equalsIgnoreCase(itemEnable));
                            info.setLangCode(langCode);
                            info.setFileName(filePath);
                            // A repeated LangCode replaces the earlier file.
                            disList.put(langCode, info);
                        }
                    }

                    this.companyProperties.put(tagName, disList);
                    this.companyProperties.put(tagName + "Enable", isEnable);
                }
            }
        } catch (Exception e) {
            Logr.d("load DisclaimerUrlInfo exception:" + e.getMessage());
        }

    }

    /**
     * Reads one news section: a section-specific setting, an optional tab mode, and the enabled
     * Type children keyed by TabName.
     */
    @SuppressWarnings("unchecked")
    private void loadNewsTabInfo(Document doc, String tagName) {
        String CONFIG_XMLTAG_NEWSTAB = "QuoteDetailNewsTab";
        String CONFIG_XMLTAG_NEWTABS = "NewsTab";
        NodeList configNodes = doc.getElementsByTagName(tagName);
        if (configNodes != null) {
            Element configElement = (Element) configNodes.item(0);
            // QuoteDetailNewsTab yields WarrantEnable and NewsTab yields NewsTabMaxLine; other
            // sections have no extra setting.
            if (CONFIG_XMLTAG_NEWSTAB.equals(tagName)) {
                this.companyProperties.put("WarrantEnable", Utils.parseBoolean(configElement.getAttribute("WarrantEnable")));
            } else if (CONFIG_XMLTAG_NEWTABS.equals(tagName)) {
                this.companyProperties.put(CONFIG_XMLTAG_NEWTABS + "MaxLine", Utils.parseInt(configElement.getAttribute("MaxLine")));
            }

            // The mode is stored as tag name plus TabMode and only when non-empty.
            String tabMode = configElement.getAttribute("TabMode");
            if (!Utils.isNullOrEmpty(tabMode)) {
                this.companyProperties.put(tagName + "TabMode", tabMode);
            }

            NodeList itemList = configElement.getElementsByTagName("Type");
            if (itemList != null) {
                HashMap itemInfoMap = new HashMap();

                for (int i = 0; i < itemList.getLength(); ++i) {
                    Element itemElement = (Element) itemList.item(i);
                    String enable = itemElement.getAttribute("Enable");
                    // Only Type elements with an exact uppercase Y are kept.
                    if ("Y".equals(enable)) {
                        NewsTabInfo filterOption = new NewsTabInfo();
                        String tabName = itemElement.getAttribute("TabName");
                        String tag = itemElement.getAttribute("Tag");
                        String tabImage = itemElement.getAttribute("TabDrawable");
                        String labelID = itemElement.getAttribute("LabelID");
                        String code = itemElement.getAttribute("Code");
                        String supportMarket = itemElement.getAttribute("SupportMarket");
                        filterOption.setTabName(tabName);
                        filterOption.setTag(tag);
                        filterOption.setEnable("Y".equalsIgnoreCase(enable));
                        filterOption.setTabDrawableSelector(tabImage);
                        filterOption.setLabelID(labelID);
                        filterOption.setCode(code);
                        if (supportMarket != null) {
                            filterOption.setSupportMarket(supportMarket);
                        }

                        // A repeated TabName replaces the earlier tab.
                        itemInfoMap.put(tabName, filterOption);
                    }

                    // The map is stored inside the loop, so a section without Type elements writes
                    // nothing and keeps any earlier map.
                    this.companyProperties.put(tagName, itemInfoMap);
                }
            }
        }

    }

    /**
     * Applies CMS visibility to the more functions and, when at least one item was enabled,
     * republishes the enabled ones.
     */
    private void loadMoreFunctions(List list) {
        if (!Utils.isNullOrEmpty(list)) {
            List moreFunctions = new ArrayList();
            Iterator iterator = list.iterator();

            while (iterator.hasNext()) {
                MenuFunctionsItem item = (MenuFunctionsItem) iterator.next();
                if (item != null) {
                    // The function code and its visibility are handed to setMoreFunctionEnable. A
                    // null result adds nothing.
                    String functionCode = item.getFunctionCode();
                    MoreFunctionInfo moreFunInfo = this.setMoreFunctionEnable(functionCode, item.checkVisible());
                    if (moreFunInfo != null) {
                        moreFunctions.add(moreFunInfo);
                    }
                }
            }

            List enabledMoreFunctions;
            Iterator moreFunctionIterator;
            MoreFunctionInfo moreFunctionInfo;
            // The property is replaced by every enabled item of the parsed list in file order, not
            // in CMS order; items CMS did not mention keep their XML flag. When CMS enabled none,
            // the full parsed list stays.
            if (!Utils.isNullOrEmpty(moreFunctions) && !Utils.isNullOrEmpty(this.moreFunctionInfoList)) {
                enabledMoreFunctions = new ArrayList();
                moreFunctionIterator = this.moreFunctionInfoList.iterator();

                while (moreFunctionIterator.hasNext()) {
                    moreFunctionInfo = (MoreFunctionInfo) moreFunctionIterator.next();
                    if (moreFunctionInfo.isEnable()) {
                        enabledMoreFunctions.add(moreFunctionInfo);
                    }
                }

                this.companyProperties.put("MoreFunctions", enabledMoreFunctions);
            }
        }

    }
    /**
     * Function and login mode state; getCurrentLoginMode writes currentLoginMode on each call.
     */
    private ArrayList allFunctionList;
    private List configList;
    private volatile String currentEntityName;
    private SysLoginMode currentLoginMode;
    /**
     * Backs clear, isMarketPortfoliosTab and setMarketPortfoliosTab.
     */
    private boolean cleared;
    /**
     * Trade session keys set by setTradeSessionMap and read by checkTradeSession when
     * MarketConfigEnable is on.
     */
    private volatile HashMap companyPropertyMap;

    /**
     * Set by setCurrentCompany; getCurrentEntity falls back to the default company while it is
     * null.
     */
    private volatile CompanyConfig companyConfig;

    /**
     * Needs the switch on and both the market and side lists non-empty; market entries must be
     * exact MarketID names, or MarketID.valueOf throws.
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
                    // ignoreSide accepts any side once the market matches; otherwise a side entry
                    // must map to the given side.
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
     * Two sources: with MarketConfigEnable off, the TradingSessionExtend property decides; with it
     * on, the map from setTradeSessionMap.
     */
    public boolean checkTradeSession(MarketID marketID, OrderType orderType) {
        boolean isMarketSept = (Boolean) getCompanyProperty(
                "MarketConfigEnable");
        if (!isMarketSept) {
            HashMap keyListMap = (HashMap) getCompanyProperty("TradingSessionExtend");
            if (Utils.isNullOrEmpty(keyListMap) || orderType == null) {
                return false;
            }
            // Keys join market code and order type code with a dash: market code X and order code
            // Y give X-Y. marketID must not be null in this branch.
            String key = String.format("%s-%s", marketID.getCode(), orderType.getCode());
            return keyListMap.containsKey(key);
        }
        if (companyPropertyMap == null || marketID == null
                || orderType == null) {
            return false;
        }
        String key = String.format("%s-%s", marketID.getCode(), orderType.getCode());
        String propertyVal = (String) companyPropertyMap.get(key);
        // Only a non-empty value counts as supported.
        return !Utils.isNullOrEmpty(propertyVal);
    }

    /**
     * Sets the cleared flag, which isMarketPortfoliosTab also returns, and resets invalidPopup.
     */
    public void clear() {
        cleared = true;
        invalidPopup = false;
    }

    public BaseFragment createFragmentFunction(String functionCode, ActivityLaunchArgument argument) {
        BaseFragment fragment = null;
        try {
            FunctionInfo info = getActiveFunctionInfo(functionCode);
            // Only an enabled function flagged Fragment can be created; others log and return
            // null.
            if (info == null || !info.isFragment()) {
                Logr.d(
                        "************createFragmentFunction missing**************:" + functionCode
                );
                return null;
            }

            Class<?> classFragmentToLaunch = getTargetFunctionClass(info);

            // The class needs an accessible no-argument constructor and must extend BaseFragment;
            // a failed cast throws ClassCastException, which is not caught.
            fragment = (BaseFragment) classFragmentToLaunch.newInstance();
            Bundle bundle = new Bundle();
            // The fragment receives its function code and the launch argument under
            // ActivityLaunchArgument's class name.
            bundle.putString("FunctionCode", info.getFunctionCode());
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
        // Setting function 160019 must exist and be enabled; otherwise the call is ignored and the
        // old flag stays.
        BaseConfigInfo functionInfo = getSettingFunction(
                "160019");
        if (functionInfo != null && functionInfo.isEnable()) {
            this.autoBioDisabled = disable;
        }
    }

    /**
     * Same choices as encryptPIN, but the WPProtect path takes old and new PIN and the RSA path
     * encrypts only the new PIN.
     */
    public String encryptChangePIN(String userId, String pin, String newPIN) {
        try {
            Map<String, Object> map = (Map<String, Object>) getCompanyProperty("WebPinApi");
            // WebPinApi's Enable attribute selects the WPProtect path with the configured RSA key,
            // hash and DES modes.
            if (Utils.parseBoolean(map.get("Enable"))) {
                String macData = (String) map.get("MacData");
                String modulus = (String) map.get("Modulus");
                String exponent = (String) map.get("Exponent");
                String accountOverride = (String) map.get("AccountOverride");
                int hashMode = Utils.parseInt((String) map.get("HashMode"));
                int desMode = Utils.parseInt((String) map.get("DesMode"));

                WPProtect wp = new WPProtect();
                wp.setRSAPKey(modulus, exponent);
                // The account passed is "0" when the user ID is longer than 12 characters or
                // AccountOverride is "0", else the user ID; a 13-character ID gives "0".
                return wp.encryptChangeAlphaPINAndGenerateMAC(hashMode, desMode, null, pin,
                        newPIN, userId != null && userId.length() > 12 || "0".equals(accountOverride) ? "0" : userId, macData);
            }

            // Without WebPinApi the server's app parameters may ask for RSA encryption; with
            // neither, the new PIN is returned unchanged.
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
     * Three paths: WebPinApi enabled uses WPProtect to encrypt the PIN and build a MAC; else RSA
     * with the server's modulus and exponent when app parameters ask for it; else the PIN
     * unchanged. Any exception gives "".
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
                // Same account rule as encryptChangePIN: && binds before ||, so a long user ID or
                // an override of "0" sends "0".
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
     * Each Item Name of AccActivityTypes is turned into an AccActivityType; an empty list when
     * none.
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

    /**
     * URL or file name of account opening for the current language; see getConfigFileName.
     */
    public String getAccOpeningUrl() {

        return getConfigFileName("AccountOpenUrlInfo", "AccOpenUrl");
    }

    /**
     * Combines the style's text with its Stroke attribute, which parseConfig stores as an int.
     */
    public AccountTypeIconStyle getAccountIconStyle() {
        String shape = (String) getCompanyProperty(
                "AccountTypeIconStyle");
        int stroke = (Integer) getCompanyProperty(
                "AccountTypeIconStyle".concat("Stroke"));
        return new AccountTypeIconStyle(shape, stroke);
    }

    /**
     * First enabled function whose code matches ignoring case, or null.
     */
    public FunctionInfo getActiveFunctionInfo(String functionCode) {
        for (FunctionInfo info : accountCategoryList) {
            if (info.getFunctionCode().equalsIgnoreCase(functionCode)) {
                return info;
            }
        }

        return null;
    }

    /**
     * The current MoreFunctions property: the parsed list, or the enabled list after a CMS update.
     */
    public List<MoreFunctionInfo> getAllMoreFunctions() {
        return (ArrayList<MoreFunctionInfo>) getCompanyProperty("MoreFunctions");
    }

    public String getAppDeviceID() {
        return PackageUtils.getIdentifierID();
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
        // Null until setAppParamInfo stores the server's parameters.
        AppParamInfoResp appParamInfo = (AppParamInfoResp) getSysProperty(
                "MobileAppParamInfo");
        return appParamInfo;
    }

    /**
     * Parsed BCanMarketSupport list in file order.
     */
    public List<BCanMarketInfo> getBCanMarketInfos() {
        return (ArrayList<BCanMarketInfo>) getCompanyProperty(
                "BCanMarketSupport");
    }

    /**
     * For idle timeout when back ground or inactive
     */
    public int getBGIdleTimeOut() {
        // A logged-in session's positive server timeout wins; a zero or negative one falls back to
        // BGTimeout_Millisec from the company file.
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
     * Sorted by NewsTabInfo's natural order; the CATab map must have been stored.
     */
    public List<NewsTabInfo> getCATabs() {
        Map<String, NewsTabInfo> tabInfoMap = (Map<String, NewsTabInfo>) getCompanyProperty(
                "CATab");
        ArrayList<NewsTabInfo> tabInfoList = new ArrayList<>(tabInfoMap.values());
        Collections.sort(tabInfoList);
        return tabInfoList;
    }

    /**
     * The first call stores the current time, and later calls return the stored value.
     */
    public String getCacheTimestamp() {
        String timestamp = preferenceManager.getStoreTimestamp();
        if (TextUtils.isEmpty(timestamp)) {
            timestamp = String.valueOf(System.currentTimeMillis());
            preferenceManager.setStoreTimestamp(timestamp);
        }
        return timestamp;
    }

    public BigDecimal getCalcuFractionalPriceChange(AccountCategory category,
                                                    MdsQuoteInfoResp mdsQuoteInfoResp) {
        if (mdsQuoteInfoResp == null) {
            return null;
        }

        // With a denominator the change is computed locally and converted with
        // RuntimeData.getFractionalPrice; without one the server's price change is used.
        if (!Utils.isNullOrEmpty(mdsQuoteInfoResp.getDenominator())) {
            return RuntimeData.getInstance().getFractionalPrice(category,
                    mdsQuoteInfoResp.getDenominator(), getPriceChange(category, mdsQuoteInfoResp));
        } else {
            return mdsQuoteInfoResp.getPriceChange();
        }
    }

    public String getCalcuFractionalPricePctChange(AccountCategory category,
                                                   MdsQuoteInfoResp mdsQuoteInfoResp, boolean plusPrefix, int decimal) {
        if (mdsQuoteInfoResp == null) {
            return null;
        }

        // Percent change is change divided by converted previous close at scale 10, rounded half
        // up: 0.5 over 10 gives 0.0500000000 before formatting. A missing or zero close, a missing
        // change or a format error gives "-".
        if (!Utils.isNullOrEmpty(mdsQuoteInfoResp.getDenominator())) {
            BigDecimal orgPrice = RuntimeData.getInstance().getOrgPrice(category,
                    mdsQuoteInfoResp.getDenominator(), mdsQuoteInfoResp.getPrevClosePrice());
            if (orgPrice == null || orgPrice.compareTo(BigDecimal.ZERO) == 0) {
                return "-";
            }
            BigDecimal priceChange = getPriceChange(category, mdsQuoteInfoResp);
            if (priceChange != null) {
                try {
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
     * Falls back to CENTER when no gravity is set.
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
     * Groups enabled cash functions by Type into unlabeled tree nodes; types 1, 1, 2 with all
     * functions active give two nodes, [a, b] and [c].
     */
    public List<DataTree<String, FunctionInfo>> getCashFunctions() {
        List<DataTree<String, FunctionInfo>> list = new ArrayList<>();
        ArrayList<CashManagerFuncInfo> funcs = (ArrayList<CashManagerFuncInfo>) getCompanyProperty("CashManagerFunctons");
        if (funcs != null) {
            // Sorts the stored list in place, so the property itself keeps the new order.
            Collections.sort(funcs);
            ArrayList<FunctionInfo> level2List = null;
            String lastType = "";
            for (CashManagerFuncInfo info : funcs) {
                if (!info.isEnable()) {
                    continue;
                }
                FunctionInfo func = getActiveFunctionInfo(info.getCode());
                // A new group starts only for an active function whose type differs from the last
                // group, so inactive ones neither start nor join groups.
                if (!lastType.equals(info.getType()) && func != null && func.getIsFunctionEnable()) {
                    level2List = new ArrayList<>();
                    lastType = info.getType();
                    DataTree<String, FunctionInfo> node = new DataTree<>("", level2List);
                    list.add(node);
                }
                if (level2List != null && func != null && func.getIsFunctionEnable()) {
                    level2List.add(func);
                }
            }
        }
        return list;
    }

    /**
     * -1 means no app parameters; otherwise the server's value parsed as an int.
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
        // Null for an unknown key; the CombineDialogInfo map must exist.
        Map<String, CombineDialogInfo> dialigMap = (Map<String, CombineDialogInfo>) getCompanyProperty(
                "CombineDialogInfo");
        return dialigMap.get(key);
    }

    /**
     * Collects each branch's website, empty when there is no company info.
     */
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
     * Exact name match; the CompanyConfigSwitch list must exist in configMap.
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
            // The cast is unchecked and erased, so it never throws here; a wrong type fails later
            // at the caller's assignment or unboxing. Missing keys give null.
            return (T) companyProperties.get(key);
        } catch (Exception e) {
            e.printStackTrace();
            Logr.d("*****Winvest getCompanyProperty ****:" + key + ":" + e.getMessage());
        }
        return null;
    }

    /**
     * The company's zone ID, else the device default; TimeZone.getTimeZone returns GMT for an ID
     * it does not know.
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
        return (String) getCompanyProperty("ConsumerSecret");
    }

    /**
     * Falls back to the default company on each call while none has been set.
     */
    public CompanyConfig getCurrentEntity() {
        if (companyConfig == null) {
            return getDefaultCompanyConfig();
        }
        return this.companyConfig;
    }

    /**
     * Rereads LoginMode on every call and caches the result in currentLoginMode.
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
     * Fixed scale of 5 decimal places.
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
        // Keeps XML flings that are enabled and support the category, in file order; MarketFlings
        // must exist.
        List<MarketFling> marketList = new ArrayList<>();
        Map<String, MarketFling> marketFlings = getMarketFlings();
        for (MarketFling f : marketFlings.values()) {
            if (f.isEnable() && f.isSupportAcc(category)) {
                marketList.add(f);
            }
        }
        return marketList;
    }

    /**
     * Reads the DefaultMarket attribute of TradesDateEnable from the stringKeys table.
     */
    public MarketID getDefaultTradeDateMarket() {
        return MarketID.getMarketIDbyName((String) getInstance().getCompanyProperty("TradesDateEnable".concat("DefaultMarket")));
    }

    /**
     * Stored name, else Build.ID, else a random UUID; the chosen value is saved so later calls
     * return it.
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

    /**
     * The DialogTitleStyle Type attribute mapped to its enum.
     */
    public DialogTitleStyleType getDialogTitleStyle() {
        String style = (String) getCompanyProperty(
                "DialogTitleStyle");
        return DialogTitleStyleType.getDialogTitleStyle(style);
    }

    /**
     * These three read flags of the disclaimer for the current language; no disclaimer means
     * false.
     */
    public boolean getDisclaimerBypass(String key) {
        boolean bypass = false;

        UrlInfo urlInfo = getDisclaimerInfo(key);

        if (urlInfo != null) {
            bypass = urlInfo.getCertBypass();
        }
        return bypass;
    }

    public boolean getDisclaimerCertPinning(String key) {
        boolean bypass = false;
        UrlInfo urlInfo = getDisclaimerInfo(key);
        if (urlInfo != null) {
            bypass = urlInfo.isCertPinning();
        }

        return bypass;
    }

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
     * getDisclaimerInfo2 when that is missing.
     */
    public DisclaimerInfo getDisclaimerInfo(String key) {
        // Disclaimer groups are keyed by LangCode and looked up by the language's toString.
        WinvestPreferenceManager instance = WinvestPreferenceManager.getInstance();
        HashMap<String, DisclaimerInfo> sysMapInfo = (HashMap<String, DisclaimerInfo>) getCompanyProperty(
                key);
        DisclaimerInfo disclaimerInfo = null;
        if (sysMapInfo != null) {
            disclaimerInfo = sysMapInfo.get(instance.getLanguage().toString());
        }

        if (disclaimerInfo == null) {
            disclaimerInfo = getDisclaimerInfo2(key);
        }
        return disclaimerInfo;
    }

    /**
     * An empty string is returned for a missing disclaimer or a null file name, never null.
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
     * Keeps tabs with editing enabled, sorted by their natural order.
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
     * The session ID is RSA-encrypted when the AppParamEnableEncryptSessionIDToWeb switch is on
     * and app parameters exist; otherwise, or when encryption fails, the plain session ID is
     * returned.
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

    /**
     * Backs getLastLoginAction, which ignores it while login-mode switching is off.
     */
    private AuthLoginAction lastLoginAction;

    private boolean isPrimary;

    private String otpTick;

    /**
     * Splits OrderRequestInfo's TransferExchangeCurrency without trimming: "HKD,USD" gives [HKD,
     * USD]; absent gives an empty list.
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
     * Report tabs sorted by their natural order.
     */
    public List<FinalncialReportInfo> getFinancialReportTabs() {
        Map<String, FinalncialReportInfo> finalncialReportInfoMap = (Map<String, FinalncialReportInfo>) getCompanyProperty("FinancialReportTab");
        List<FinalncialReportInfo> finalncialReportInfos = new ArrayList<FinalncialReportInfo>(
                finalncialReportInfoMap.values());
        Collections.sort(finalncialReportInfos);
        return finalncialReportInfos;
    }

    /**
     * Keyed by market code; the FNOCodeMappingInfo map must exist.
     */
    public FNOCodeMappingInfo getFnoCodeMappingInfo(MarketID id) {
        Map<String, FNOCodeMappingInfo> fnoCodeMapping = (Map<String, FNOCodeMappingInfo>) getCompanyProperty("FNOCodeMappingInfo");

        return fnoCodeMapping.get(id.getCode());
    }

    public String getFundsUrl() {
        return getConfigFileName("FundsUrlInfo", "FundsUrl");
    }

    /**
     * Returns "" without the map and null when the message code is absent; a found template is
     * formatted with the language's CMS value, so "note_%s" gets that value in place of %s.
     */
    public String getGlobalDisclaimer(MessageNo msgNo) {
        String message = "";
        HashMap<String, String> globalDisclaimer = (HashMap<String, String>) getCompanyProperty("GlobalDisclaimerInfo");

        if (null != globalDisclaimer) {
            message = globalDisclaimer.get(msgNo.getCode());

            if (!Utils.isNullOrEmpty(message)) {
                message = String.format(message, this.preferenceManager
                        .getLanguage().getCmsLangValue());
            }
        }

        return message;
    }

    public List<CheckOptionInfo> getIPOPreviewOptions(Language lang) {
        // The map set by setIPOPreviewOptionMap wins whenever it is non-null, even when it lacks
        // the language.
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

    /**
     * Keyed by IndexMarket constant; MarketIndices must exist.
     */
    public List<String> getIndicesByName(IndexMarket market) {
        return ((Map<IndexMarket, List<String>>) getCompanyProperty("MarketIndices"))
                .get(market);
    }

    public boolean getInvalidPopup() {
        return invalidPopup;
    }

    public String getInvestorGroupID() {
        return (String) WinvestConfig.getInstance().getCompanyProperty(
                "LoginInvestorGroupID");
    }

    public boolean getIsPrimary() {
        return isPrimary;
    }

    /**
     * The name must not be null; null when no key store item has it.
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
     * Switching disabled always means PIN login; otherwise the stored action, null until
     * setLastLoginAction.
     */
    public AuthLoginAction getLastLoginAction() {
        if(!canSwitchLoginMode()) {
            return AuthLoginAction.Pin;
        } else {
            return lastLoginAction;
        }
    }

    /**
     * The live list parseConfig built, not the property's copy.
     */
    public List<AccountCategoryInfo> getLocalAccountCategoryInfoList() {
        return languages;
    }

    /**
     * First provider whose category matches, or null.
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
     * With MDSProviderEnable the TTLCMS login manager's list is used; otherwise one provider per
     * MarketDataInfo item, named by its map key.
     */
    public List<MarketDataProviderInfo> getMDSProviderList() {
        boolean isEnable = ((Boolean) getCompanyProperty("MDSProviderEnable"))
                .booleanValue();
        if (isEnable) {
            return LoginManager.Instance(ServerChannel.TTLCMS)
                    .getMDSProviderList();
        } else {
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
                mdsProviderInfo.setUserID(key);
                mdsProviderInfo.setProviderID(providerID);

                List<MarketID> marketIDs = new ArrayList<MarketID>();
                if (!Utils.isNullOrEmpty(markets)) {
                    // SupportMarkets is split on commas: "A,B" gives two MarketIDs through
                    // getMarketIDbyName.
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

    /**
     * Main tabs sorted by their natural order; disabled ones were never stored.
     */
    public List<MainPageTabInfo> getMainPageTabs() {
        Map<String, MainPageTabInfo> tabInfoMap = (Map<String, MainPageTabInfo>) getCompanyProperty("MainPageTabInfo");

        List<MainPageTabInfo> tabInfos = new ArrayList<MainPageTabInfo>(
                tabInfoMap.values());
        Collections.sort(tabInfos);
        return tabInfos;
    }

    public MainPageTabInfo getMainPagesTabInfo(String tag) {
        return ((Map<String, MainPageTabInfo>) getCompanyProperty("MainPageTabInfo"))
                .get(tag);
    }
    
    /**
     * Searches by tag, which is also the map key, but tolerates entries with a null tag.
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
     * Position of the tab in the sorted list; an unknown type returns 0, the same as the first
     * tab.
     */
    public int getMainTabIndex(TabType type) {
        List<MainPageTabInfo> list = getMainPageTabs();
        for (int i = 0; i < list.size(); i++) {
            if (type.getCode().equals(list.get(i).getTag())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Matches the tab's Code and returns the TabType of its tag; UNKNOW for empty or unmatched
     * input.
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

    /**
     * The MarketDataInfo providers in file order.
     */
    public Map<String, MarketDataInfo> getMarketDataInfoMap() {
        return (Map<String, MarketDataInfo>) getCompanyProperty("MarketDataInfo");
    }

    /**
     * True only when the DisplayDrawable value is Y in any case.
     */
    public boolean getMarketDisplayDrawableEnable() {
        return "Y".equalsIgnoreCase((String) getCompanyProperty("DisplayDrawable"));
    }

    /**
     * With MarketConfigEnable on the fling is built from server items; off, the XML fling is
     * returned as stored.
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

    /**
     * Unlike getDefaultSupportMarkets this ignores each fling's Enable flag.
     */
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
     * Counts enabled tabs of the MarketIndicesTab map.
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

    @SuppressWarnings("unchecked")
    public List<MarketQuoteDepthInfo> getMarketQuoteDepthInfoList() {
        boolean isEnable = (Boolean) getCompanyProperty("MarketQuoteDisplaySettingInfo_Enable");
        List<MarketQuoteDepthInfo> listInfo = (List<MarketQuoteDepthInfo>) getCompanyProperty("MarketQuoteDisplaySettingInfo");
        // Disabled returns a new empty list; enabled returns the stored list, possibly null, with
        // switches overridden in place by stored preferences.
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
            return listInfo;
    }

    /**
     * True only when marketflings_enable is Y in any case.
     */
    public boolean getMarketSelectionEnable() {
        return "Y".equalsIgnoreCase((String) getCompanyProperty("marketflings_enable"));
    }

    public MarketTabInfo getMarketTabInfo(String tag) {
        return ((Map<String, MarketTabInfo>) getCompanyProperty("MarketTabInfo"))
                .get(tag);
    }

    /**
     * Market tabs sorted by their natural order.
     */
    public List<MarketTabInfo> getMarketTabs() {
        Map<String, MarketTabInfo> marketTabInfoMap = (Map<String, MarketTabInfo>) getCompanyProperty("MarketTabInfo");
        List<MarketTabInfo> marketTabInfos = new ArrayList<MarketTabInfo>(
                marketTabInfoMap.values());
        Collections.sort(marketTabInfos);
        return marketTabInfos;
    }

    /**
     * Fixed minute counts per market; unlisted markets return 0, and two markets share each of
     * 240, 390 and 480.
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

    /**
     * Tab by Name; the map must exist.
     */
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
     * First item whose function code equals the code, or null.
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
     * Exact code match in the current MoreFunctions property, or null.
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
     * Keeps items whose function is active and enabled and whose type matches; the item's own
     * Enable flag is not checked.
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
     * Same rule as getBGIdleTimeOut, with NotUseTimeout_Millisec as fallback.
     */
    public int getNotUseTimeOut() {
        int time = (Integer) getCompanyProperty("NotUseTimeout_Millisec");
        if (LoginManager.Instance(getDefaultChannel()).isLogin()) {
            int t = LoginManager.Instance(getDefaultChannel())
                    .getTimeoutValue();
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
     * With the option set supported, searches the items saved by saveOptionItems for the value and
     * returns its name, "" for an empty or unknown value.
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
                            ItemSetLoopResp itemSetLoopResp = respsIt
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
                    // When unsupported, the label for location is returned if one is given, else
                    // "".
                    if (!Utils.isNullOrEmpty(location)) {
                        return LanguageManager.getInstance().getLabel(location);
                    }
                }

                return "";
}

    /**
     * Stored under the enum's name by saveOptionItems.
     */
    public List<ItemSetLoopResp> getOptionItems(OptionItemSetType name) {
        return (List<ItemSetLoopResp>) companyProperties.get(name.name());
    }

    public List<OrderBookHistoryTabInfo> getOrderBookHistoryTabInfo(String type, String tag) {
        // An empty type falls back to ST; the tabs of that category are kept only if they support
        // the tag.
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

    /**
     * OrderRequestInfo's ConfirmMode attribute mapped to its enum.
     */
    public OrderConfirmType getOrderConfirmMode() {
        Map<String, String> orderRequestInfo = (Map<String, String>) getCompanyProperty("OrderRequestInfo");
        String mode = orderRequestInfo.get("ConfirmMode");
        return OrderConfirmType.getConfirmMode(mode);
    }

    /**
     * MobileMinPriceEnable of Y in any case enables the minimum; otherwise zero.
     */
    public BigDecimal getOrderMinPrice() {
        Map<String, String> orderRequestInfo = (Map<String, String>) getCompanyProperty("OrderRequestInfo");
        String enable = orderRequestInfo.get("MobileMinPrice" + "Enable");
        if ("Y".equalsIgnoreCase(enable)) {
            String minPrice = orderRequestInfo
                    .get("MobileMinPrice");
            return Utils.parseBigDecimal(minPrice);
        } else {
            return BigDecimal.ZERO;
        }
    }

    public String getOrderRequestErrorActionType() {
        Map<String, String> orderRequestInfo = (Map<String, String>) getCompanyProperty("OrderRequestInfo");
        String type = orderRequestInfo
                .get("OrderErrorMessageAppend" + "Type");
        return type;
    }

    /**
     * True only when the attribute is Y in any case; OrderRequestInfo is always a map after
     * parsing.
     */
    public boolean getOrderRequestInfoEnable(String key) {
        Map<String, String> orderRequestInfo = (Map<String, String>) getCompanyProperty("OrderRequestInfo");
        String enable = orderRequestInfo.get(key);
        return "Y".equalsIgnoreCase(enable);
    }

    /**
     * Keyed by status code; the OrderStatusInfo map must exist.
     */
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
     * Resets every stored rule's matcher flag to false on each call, changing the shared objects;
     * an empty new list when none exist.
     */
    public List<PasswordRuleInfo> getPasswordRules() {
        List<PasswordRuleInfo> list = (List<PasswordRuleInfo>) getCompanyProperty("ResetPasswordRequiredRules");
        if (list != null) {
            for (PasswordRuleInfo info : list) {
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
     * 0 means no colour: disabled, no map, or empty text; Color.parseColor throws for malformed
     * text.
     */
    public int getPieChartElementColor(String key) {
        if ((Boolean) getCompanyProperty("PieChartElementColor"
                + "Enable")) {
            HashMap<String, String> map = (HashMap<String, String>) getCompanyProperty("PieChartElementColor");
            if (!Utils.isNullOrEmpty(map)) {
                String color = map.get(key);
                if (!Utils.isNullOrEmpty(color)) {
                    return Color.parseColor(color);
                }
            }
        }
        return 0;
    }

    /**
     * A missing setting yields a new disabled info rather than null.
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
     * Counts enabled push message tabs.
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
	
	/**
	 * Channel code to server domain, filled by loadCompanyPropertyFile and read by
	 * getServletDomain.
	 */
	private Hashtable companyPropertyCache;
    private boolean supportUserAssetPrivacySecurityDesensitizeEnable;
    /**
     * Set by setRemoteTimeInForceTypeInfoList; preferred over the local list.
     */
    private List<TimeInForceTypeInfo> remoteTimeInForceTypeInfos;
    private List<AccountCategory> supportAccountCategories;
    private volatile String rootAgreement;
    private String clientId;
    private String clientSecret;


	/**
	 * Push tab by Name; the map must exist.
	 */
	public PushMessageTabInfo getPushMessageTabInfo(String pushTypeName) {
        //获取配置文件中推送类型信息
        Map<String,PushMessageTabInfo> tabInfos = getCompanyProperty("PushMessageTabInfo");
        return tabInfos.get(pushTypeName);
    }

    /**
     * Quote detail news tabs sorted by their natural order.
     */
    public List<NewsTabInfo> getQuoteDetailNewTabs() {
        Map<String, NewsTabInfo> newTabsMap =  getCompanyProperty("QuoteDetailNewsTab");
        ArrayList<NewsTabInfo> newTabList = new ArrayList<NewsTabInfo>(newTabsMap.values());
        Collections.sort(newTabList);
        return newTabList;
    }

	public String getRootAgreement() {
		return rootAgreement;
	}

	/**
	 * @description :取得对应证类配置的ServerChannel
	 */
	public ServerChannel getServerChannel(AccountCategory accountCategory) {
		// First local category info with the category gives its channel; Stock otherwise.
		ServerChannel channel = ServerChannel.Stock;
		
		List<AccountCategoryInfo> list = getLocalAccountCategoryInfoList();
		
		if (list != null) {
			for (AccountCategoryInfo info : list) {
				if (info.getAccountCategory() == accountCategory) {
					return info.getChannel();
				}
			}
		}
		
		return channel;
	}
	
	/**
	 * Null for a channel without a configured server; GLOStock returns the Stock domain.
	 */
	public String getServletDomain(ServerChannel channel) {
		return (String) companyPropertyCache.get(channel.getCode());
	}

	/**
	 * Searches the current property, which holds only enabled items after a CMS update.
	 */
	public SettingFunctionInfo getSettingFunction(String code) {
		ArrayList<SettingFunctionInfo> list = getCompanyProperty("SettingFunctions");
		if (list != null) {
			for (SettingFunctionInfo info : list) {
				if (info.getCode().equals(code)) {
					return info;
				}
			}
		}
		
		return null;
	}

	public List<String> getSettingFunctionTypes() {
		List<String> types = new ArrayList<String>();
		ArrayList<SettingFunctionInfo> list = getCompanyProperty("SettingFunctions");
		
		if (list != null) {
			for (SettingFunctionInfo info : list) {
				if (info.isEnable()) {
					types.add(info.getType());
				}
			}
		}
		
		// Distinct types through a HashSet, so the order is not the file order.
		return new ArrayList<String>(new HashSet<String>(types));
	}

	/**
	 * Includes disabled items until a CMS update filters the property.
	 */
	public List<SettingFunctionInfo> getSettingFunctions(String type) {
		List<SettingFunctionInfo> result = new ArrayList<SettingFunctionInfo>();
		ArrayList<SettingFunctionInfo> list = getCompanyProperty("SettingFunctions");
		if (list != null) {
			for (SettingFunctionInfo info : list) {
				if (info.getType().equals(type)) {
					result.add(info);
				}
			}
		}
		
		return result;
	}

	/**
	 * An agreement without a type is resolved through matchSupportSignAgreemenetEvent: a match
	 * returns a copy carrying that type, leaving the stored info untouched, and no match returns
	 * null.
	 */
	@SuppressWarnings("unchecked")
	public SignAgreementInfo getSignAgreementInfo(String agreementCode, ActivityLaunchArgument argument) {
		HashMap<String, SignAgreementInfo> agreements = getCompanyProperty("SignAgreemenetFunction");
		if (agreements != null) {
			SignAgreementInfo info = agreements.get(agreementCode);
			
			if (info == null) {
			    return null;
			}

            if (Utils.isNullOrEmpty(info.getAgreementType())) {
                String type = matchSupportSignAgreemenetEvent(argument, info.getFunctionCode());

                if (!Utils.isNullOrEmpty(type)) {
                    SignAgreementInfo copyInfo = new SignAgreementInfo();

                    copyInfo.setEnable(info.isEnable());
                    copyInfo.setLabelID(info.getLabelID());
                    copyInfo.setAgreementCode(info.getAgreementCode());
                    copyInfo.setFunctionCode(info.getFunctionCode());
                    copyInfo.setAgreementType(type);

                    info = copyInfo;
                } else {
                    info = null;
                }
			}
			
			return info;
		}
		
		return null;
	}


	/**
	 * SimpleQuoteListStyle's Type attribute mapped to its enum.
	 */
	public SimpleQuoteStyleType getSimpleListQuoteStyle() {
		String style = (String) this.getCompanyProperty("SimpleQuoteListStyle");
        return SimpleQuoteStyleType.getSimpleQuoteStyle(style);
    }

	
	public List<AccountCategory> getSupportAccountCategory() {
		return supportAccountCategories;
	}
	
	/**
	 * The parameter shadows the AccountCategory type name; when the switch is off or there are no
	 * enhanced categories, the stored list itself is returned, not a copy.
	 */
	public List<AccountCategoryInfo> getSupportEnhanceAccountCategory(String AccountCategory) {
        List<AccountCategoryInfo> list = new ArrayList<AccountCategoryInfo>();
		
		List<AccountCategoryInfo> accountList =
			(List<AccountCategoryInfo>) this.getInstance().getCompanyProperty("MultipleTradingAccountCategory");
        List<EnhanceAccountCategoryInfo> enhanceAccountList = (List<EnhanceAccountCategoryInfo>) this.getInstance().getCompanyProperty("SupportEnhanceAccountCategory");
        Boolean isSupport = (Boolean) this.getInstance().getCompanyProperty("SupportEnhanceAccountCategory" + "Enable");
        
        // The Enable key is outside parseConfig; a missing value throws when unboxed.
        if (!isSupport || enhanceAccountList == null ||  enhanceAccountList.isEmpty()) {
            return accountList;
        }
        list.addAll(accountList);
        
        // Appends enhanced categories whose codes contain the argument after the base list.
        for (EnhanceAccountCategoryInfo info : enhanceAccountList) {
            if (info.isContainCode(AccountCategory)) {
                list.add(info);
            }
        }
        
        return list;
    }
	

	/**
	 * MessageTypes split on commas, each mapped by EDDSMessageType.getMessageType.
	 */
	public List<EDDSMessageType> getSupportMessageTypes() {
		List<EDDSMessageType> messageTypes = new ArrayList<EDDSMessageType>();
		String types = (String) this.getCompanyProperty("MessageTypes");
		
		if (!Utils.isNullOrEmpty(types)) {
			String[] typeStrs = types.split(",");
			for (int i = 0; i < typeStrs.length; i++) {
				messageTypes.add(EDDSMessageType.getMessageType(typeStrs[i]));
			}
		}
		
		return messageTypes;
	}

	/**
	 * Enabled order type tabs supporting the category, in file order.
	 */
	public List<OrderTypeTabInfo> getSupportOrderType(AccountCategory accountCategory) {
        List<OrderTypeTabInfo> list = new ArrayList<OrderTypeTabInfo>();
        
        for (Map.Entry<String, OrderTypeTabInfo> entry : getOrderTypeTabInfos().entrySet()) {
            OrderTypeTabInfo info = entry.getValue();
            if (info.isEnable() && info.isSupportAcc(accountCategory)) {
                list.add(info);
            }
        }

        return list;
    }
	
	public List<String> getSupportThemes() {
		return (List<String>) this.getCompanyProperty("SupportTheme");
	}
	
	public boolean getSupportUserAssetPrivacySecurityDesensitizeEnable() {
		return supportUserAssetPrivacySecurityDesensitizeEnable;
	}
	
	/**
	 * As many asterisks as the Limited attribute: 4 gives "****"; zero or less gives "".
	 */
	public String getSupportUserAssetPrivacySecurityDesensitizeStr() {
		int digitCount = 
			(Integer) this.getCompanyProperty("SupportUserAssetPrivacySecurityEnable" + "Limited");
		StringBuffer sb = new StringBuffer();
		
		for (int i = 0; i < digitCount; i++) {
			sb.append("*");
		}
		
		return sb.toString();
	}

	public String getSysDialogPadding() {
		return (String) this.getCompanyProperty(
				"SystemDialogStyle" + "Padding");
	}
	
	public String getSysDialogStyle() {
		return (String) this.getCompanyProperty("SystemDialogStyle");
	}
	
	public boolean getSysDialogStyleOverride() {
		Object override = 
			this.getCompanyProperty("SystemDialogStyle" + "Override");
		// True only for an exact uppercase Y.
		return "Y".equals(override);
	}

	/**
	 * Same unchecked cast as getCompanyProperty, reading configMap.
	 */
	public <T> T getSysProperty(String key)
	{
        try
        {
            return (T) configMap.get(key);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Logr.d("*****Winvest getSysProperty ****:" + key+":"+e.getMessage());
        }
        return null;
	}
	
	/**
	 * First more function whose code equals the target, null items skipped.
	 */
	public MoreFunctionInfo getTargetMoreFunction(String targetMoreFunction) {
	    if (targetMoreFunction == null) {
	        return null;
	    }

	    List<MoreFunctionInfo> moreFunctions = getAllMoreFunctions();
        for (MoreFunctionInfo moreFunctionInfo : moreFunctions) {
            if (moreFunctionInfo == null) {
                continue;
            }

            if (targetMoreFunction.equals(moreFunctionInfo.getCode())) {
                return moreFunctionInfo;
            }
        }

        return null;
    }

	public String getTemCIF() {
		return temCif;
	}

    /**
     * SupportTheme's Type attribute mapped to a ThemeMode.
     */
    public ThemeMode getThemeMode() {
        String mode = (String) this.getCompanyProperty("SupportTheme"+"Type");
        return ThemeMode.getThemeMode(mode);
    }

	/**
	 * A null category matches as the empty code.
	 */
	public List<TimeInForceTypeInfo> getTimeInForceTypeInfoList (AccountCategory accountCategory, String marketID, OrderType orderType) {
		List<TimeInForceTypeInfo> infos = new ArrayList<TimeInForceTypeInfo>();
		String category =  "";

		if(accountCategory != null) {
			category = accountCategory.getCode();
		}

		// The remote list is tried first; the local list is used only when that yields nothing.
		if (null != remoteTimeInForceTypeInfos) {
			for(TimeInForceTypeInfo info : remoteTimeInForceTypeInfos) {
				if (null == info) {
					continue;
				}
				
				if (info.isSupportAccCode(category) && info.isSupportMarketID(marketID) && info.isSupportInputOrderType(orderType)) {
					infos.add(info);
				}
			}
		}

		if (infos.isEmpty()) {
			List<TimeInForceTypeInfo> localInfos = getCompanyProperty("TimeInForceTypeInfo");
			for(TimeInForceTypeInfo info : localInfos) {
				if (null == info) {
					continue;
				}

				if (info.isSupportAccCode(category) && info.isSupportMarketID(marketID) && info.isSupportInputOrderType(orderType)) {
					infos.add(info);
				}
			}
		}
		return infos;
	}

	/*********客户端可配置控制台节点 开始*********/
    public HashMap<String,String> getTmoCenterConsoleConfigNodes() {
        // Each node maps its tag name, or its code when the tag is empty, to its code.
        HashMap<String, String> nodes = new HashMap<>();
        Map<String, TmoCenterConsoleConfigNodeInfo> map = getCompanyProperty("TmoCenterConsoleConfig");
        if (null == map) return nodes;

        for (Map.Entry<String, TmoCenterConsoleConfigNodeInfo> entry : map.entrySet()) {
            if(null == entry.getValue()) continue;

            TmoNodeType node = entry.getValue().getNode();

            if (Utils.isNullOrEmpty(node.getTagName())) {
                nodes.put(node.getCode(), node.getCode());
            } else {
                nodes.put(node.getTagName(), node.getCode());
            }
        }

        return nodes;
    }

    /**
     * Same keys as the console nodes, but each maps to the node's function code.
     */
    public HashMap<String,String> getTmoControlMenuFunctionsConfigNodes() {
        HashMap<String, String> nodes = new HashMap<>();
        HashMap<String, TmoControlMenuFunctionsConfigNodeInfo> map = getCompanyProperty("TmoControlMenuFunctionsConfig");
        if (null == map) return nodes;

        for (Map.Entry<String, TmoControlMenuFunctionsConfigNodeInfo> entry : map.entrySet()) {
            if(null == entry.getValue()) continue;
            TmoNodeType node = entry.getValue().getNode();

            if (Utils.isNullOrEmpty(node.getTagName())) {
                nodes.put(node.getCode(), node.getFuncCode());
            } else {
                nodes.put(node.getTagName(), node.getFuncCode());
            }
        }

        return nodes;
    }
    /*********客户端可配置控制台节点 结束*********/

    /*********客户端TmoClientApplicationMtrade*********/
    public String getTmoClientConfigNodeByTextType(String type) {
        // Matches keys ignoring case; empty input, no map or an empty value gives "".
        if(Utils.isNullOrEmpty(type)) return "";
        Map<String,String> nodeMap = getCompanyProperty("TmoClientApplicationMtradeConfigTextType");
        if (null == nodeMap) return "";

        String currValue = "";
        for (Map.Entry<String, String> entry : nodeMap.entrySet()) {
            if(null == entry || !type.equalsIgnoreCase(entry.getKey())) continue;

            currValue = entry.getValue();
            break;
        }

        if (!Utils.isNullOrEmpty(currValue)) return currValue;
        return "";
    }
    /*********客户端TmoClientApplicationMtrade*********/

	public String getTmpRegDocId() {
	    return tmpRegDocId;
	}

	public String getTmpRegDocIssueCountry() {
		return tmpRegDocIssueCountry;
	}

	public String getTmpRegDocType() {
		return tmpRegDocType;
	}

	public String getTmpTradingAccSeq() {
		return tmpTradingAccSeq;
	}

	/**
	 * The Securities provider for the market lists rank group names; unknown names are skipped.
	 * The provider must not be null.
	 */
	public List<TopRankType> getTopRankGroupList(MarketID marketID) {
		MarketDataInfo info = WinvestConfig.getInstance().getMarketDataInfo(AccountCategory.Securities, marketID);
		List<TopRankType> types = new ArrayList<>();
		
		List<String> groups = info.getTopRankGroupByName(marketID);
		
		if (!Utils.isNullOrEmpty(groups)) {
		    Iterator<String> iterator = groups.iterator();
		    while (iterator.hasNext()) {
		        TopRankType type = TopRankType.getTopRankTypeByName(iterator.next());
		        if (type != null) {
		            types.add(type);
		        }
		    }
		}
		
		// With no group left the default is gainers, losers and turnover.
		if (Utils.isNullOrEmpty(types)) {
		    types.add(TopRankType.PerGainer);
		    types.add(TopRankType.PerLoser);
		    types.add(TopRankType.Turnover);
		}
		
		return types;
	}

	/**
	 * URL or file name of the trade exchange page; see getConfigFileName.
	 */
	public String getTradeExchangeUrl() {
		return getConfigFileName("TradeExchangeUrlInfo", "TradeExchangeUrl");
	}

    /**
     * Trade tabs sorted by their natural order.
     */
    public List<TradePageTabInfo> getTradePageTabInfoTabs() {
        Map<String, TradePageTabInfo> tabInfoMap =  getCompanyProperty("TradePageTabInfo");
        ArrayList<TradePageTabInfo> tabInfoList = new ArrayList<>(tabInfoMap.values());
        Collections.sort(tabInfoList);
        return tabInfoList;
    }

	public List<String> getTransactionHistoryDaytypes() {
		return (List<String>) this.getCompanyProperty("TransactionHistoryDayTypes");
	}

	public List<String> getTransactiontypes() {
		return (List<String>) this.getCompanyProperty("TransactionTypes");
	}

    /**
     * A new UUID is saved together with a fresh timestamp, so getCacheTimestamp then reports the
     * creation time.
     */
    public String getUUID() {
        String uuid = preferenceManager.getStoreUUID();
        if(TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            preferenceManager.setStoreUUID(uuid);
            preferenceManager.setStoreTimestamp(String.valueOf(System.currentTimeMillis()));
        }
        return uuid;
    }

    public String getUpDownColorStyle() {
		return (String) this.getCompanyProperty(
				"UpDownColorDialogStyle");
    }

	/**
     * @description : 取得版本是否过期
     */
	public boolean getUpgradeRemain() {
		return upgradeRemain;
	}

	/**
	 * A stored template is filled with the language's CMS value through String.format.
	 */
	public String getUrlFromCms(String urlType) {
		String url = (String) this.getCompanyProperty(urlType);
		if(!Utils.isNullOrEmpty(url)) {
			url = String.format(url, WinvestPreferenceManager.getInstance().getLanguage().getCmsLangValue());
		}
		return url;
	}

	public List<MarketID> getWatchListSupportIndexMarket() {
		List<MarketID> supportList = new ArrayList<>();
		
		String marketStrs = (String) this.getCompanyProperty(
				"MarketWatchlistTabInfo" + "IndexMarket");
		
		if (!Utils.isNullOrEmpty(marketStrs)) {
		    // The comma check and the single case give the same result; each name goes through
		    // getMarketIDbyName.
		    if (marketStrs.contains(",")) {
                String[] markets = marketStrs.split(",");
                for (String market : markets) {
                    supportList.add(MarketID.getMarketIDbyName(market));
                }
		    } else {
                supportList.add(MarketID.getMarketIDbyName(marketStrs));
		    }
		}
		
		return supportList;
	}

    public String getWinvestVersion() {
    	return winvestVersion;
    }

    public int getWinvestVersionCode() {
    	return winvestVersionCode;
    }

	/**
	 * These keys are outside parseConfig; a missing value throws when unboxed.
	 */
	public boolean hasRemoteMessage() {
		return (Boolean) this.getCompanyProperty("MessageRemoteEnable");
	}

	public boolean hasRemoteWatchList() {
		return (Boolean) this.getCompanyProperty("WatchListRemoteEnable");
	}

	public void init(Context context, String clientId, String clientSecret)
	{
        // Context and credentials come first because loadConfig opens assets through the context.
        this.context = context;
		this.clientId = clientId;
		this.clientSecret = clientSecret;
		Logr.setDebug(context);

		// Version name and code are set before anything reads them.
		WinvestConfig.getInstance().setWinvestVersion("6.0.613720260717");
		WinvestConfig.getInstance().setWinvestVersionCode(6137);

		LoggerManager.getInstance();

		// Loads config.xml, the properties asset and the company XML; every later step reads the
		// properties it stores.
		loadConfig();
		// Decodes the embedded key into publicKey; a failure is only printed.
		loadPublicKey("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA4PsD+HVXnaJeB8i/Egw7eOz3x3ZeIGP3Q6FZ/C3nK/BcH9GzJJwwMxewzq9i+Lflhb1l1THFRZS1rfobVcOemkC+QQTuT96PeSpYq7pLJ2ROFV5pSwyi9sQH/9jDAsZh3BtaCft6yj3fi4zUAsgzCz4rC3pyCgYVSmceH/2Pw4SKJZgECu0iBoKSyh/IBpSo245qMMV60W208wAo2061p87ip+SQKoXFBqPWGMl7rgmAQveV2rxAqq3Te0lnoAlBTx24r00D1oJingIvviPhMKYbMDRMNJUddVdftHt3Xy3zruDYODEHW4ZwVkTuDNB/WfoAqcu1UdRN0RUcAQKzTwIDAQAB");

		// An IOException skips initTheme but init goes on.
		try {
			String zipJson = readThemeConfig();
			SkinEngineManager.getInstance().initTheme(zipJson);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
        try
        {
			String defaultTheme = (String) this.getCompanyProperty("DefaultThemeID");
			List<String>  themeList = this.getSupportThemes();
			Logr.d("**************config ThemeList*****************:"+(themeList!=null?themeList.size():"null"));
			if(themeList != null)
			{
				// Each supported theme's zip asset, named after its ID, is unzipped into
				// AWinVestTheme.
				for(String theme: themeList)
				{
					ZipUtil.unZipTheme4Asset(AppContext.getInstance().getContext(),theme+".zip", "AWinVestTheme");
				}
			}
			
			// Theme choice starts from the stored theme.
			String sysTheme = preferenceManager.getSysThemeID();
			boolean supportDefaultSys = (Boolean) this.getInstance().getCompanyProperty("FirstDefaultSys");

			// With FirstDefaultSys on and the user following the system, the last supported theme
			// whose type matches the night mode is taken.
			if(supportDefaultSys && preferenceManager.getAllWayFollowSysTheme()){
				// 0x20 is Configuration.UI_MODE_NIGHT_YES, so night mode means dark.
				String uiModeType = (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == 0x20 ? "dark" : "light";
				if(themeList != null)
				{
					for(String theme: themeList)
					{
						if(uiModeType.equalsIgnoreCase(Theme.getThemeBy(theme).getType())){
							sysTheme = theme;
						}
					}
				}
			}
			// An unsupported choice falls back to DefaultThemeID, and the choice is used only if
			// its folder exists.
			if(themeList != null && !themeList.contains(sysTheme)){
				sysTheme = defaultTheme;
			}

			if(FileUtils.existFile(SkinEngineManager.getInstance().getInternalThemeRootPath()+sysTheme)){
				defaultTheme = sysTheme;
			}
			SkinEngineManager.getInstance().clearDrawableCache();
            SkinEngineManager.getInstance().setSupportLanguages(getLanguages());
            Theme theme3 = Theme.getThemeBy(defaultTheme);
            SkinEngineManager.getInstance().setCurrentThemeId(defaultTheme, theme3.getType());
			preferenceManager.setSysThemeID(defaultTheme);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            Logr.d("**************application unZipTheme *****************:"+e.getMessage());
        }

        Logr.d("**************config init thread:*****************:" + Thread.currentThread().getId());
        Logr.d("**************config init appId*****************:" + appId);

        MDSManager.getInstance();
        // The quote connection starts only when SDK mode is off; SDKEnable is a booleanKeys entry.
        if (!(Boolean)getCompanyProperty("SDKEnable"))
        {
        	MDSManager.getInstance().startConnect();
        }

        // Servlet factory and console manager start after the configuration they read is in place.
        ServletFactoryManager.getInstance().init();

        WinCenterConsoleManager.getInstance().init();
		
	}

	/**
	 * The AccountOpenUrlInfo map must exist; no entry for the language means false.
	 */
	public boolean isAccOpeningWeb() {
		boolean isAccOpeningWeb = false;

        WinvestPreferenceManager preferences = WinvestPreferenceManager.getInstance();
        HashMap<String, UrlInfo> urlinfoMap = getCompanyProperty("AccountOpenUrlInfo");
        UrlInfo urlInfo = urlinfoMap.get(preferences.getLanguage().toString());
        if (urlInfo != null) {
            isAccOpeningWeb = urlInfo.isExternalEnable();
        }
		
		return isAccOpeningWeb;
	}

	/**
	 * Needs the context set by init.
	 */
	public boolean isCanChangePageOrderBackgroudColor() {
		return SharedPreferencesUtil.getBoolean(context,"Change_Order_Background_Color");
	}

	/**
	 * No stored version: store and accept. Same version: accept. A different one is refused
	 * without storing; stored 2 and given 3 gives false.
	 */
	public boolean isCanUpdateOffline(String version) {
		String cacheVersion = SharedPreferencesUtil.getString(context,"Offline_Web_APP");
		if (Utils.isNullOrEmpty(cacheVersion)) {
			SharedPreferencesUtil.putString(context, "Offline_Web_APP", version) ;
			return true;
		} else if (cacheVersion.equals(version)) {
			SharedPreferencesUtil.putString(context,"Offline_Web_APP", version) ;
			return true;
		} else {
			return false;
		}
	}

	private Hashtable legacyCache;

	/**
	 * Read by isDaBlock; setDaBlock notifies subscribers only on a change.
	 */
	private volatile boolean daBlock;

	public boolean isDaBlock() {
		return daBlock;
	}

	
	public void setOtpTick(String otpTick) {
		this.otpTick = otpTick;
	}
	

	/**
	 * Overwrites any value under the key, including parsed ones.
	 */
	public <T> void putCompanyProperty(String propertyKey, T propertyValue) {
		try {
			companyProperties.put(propertyKey, propertyValue);
		} catch (Exception e) {
			e.printStackTrace();
			Logr.d("*****Winvest putCompanyProperty ****:" + propertyKey + ":" + e.getMessage());
		}
	}


	/**
	 * Shares the parsed setting list; updateSettingFunctionsByCms filters it.
	 */
	private ArrayList settingFunctions;
	
	/**
	 * Backs isIdleKick and setIdleKick.
	 */
	private volatile boolean demoMode;
	
	/**
	 * @param timeInForceTypeInfos the timeInForceTypeInfos to set
	 */
	public void setRemoteTimeInForceTypeInfoList(
			List<TimeInForceTypeInfo> timeInForceTypeInfos) {
		// Passing null makes getTimeInForceTypeInfoList use the local list.
		this.remoteTimeInForceTypeInfos = timeInForceTypeInfos;
	}
	
	/**
	 * Options that checkInputOrderOptionVisibleBy searches by tag.
	 */
	public void setInputOrderOptionList(
			List<InputOrderOptionInfo> optionList) {
		this.cachedList = optionList;
	}
	
	/**
	 * Passing null makes getIPOPreviewOptions use the IpoConfirmOption property.
	 */
	public void setIPOPreviewOptionMap(Map<Language, List<CheckOptionInfo>> languageOptionMap) {
		this.functionClassMap = languageOptionMap;
	}
	
	/**
	 * Popup and upgrade flags set and read through the methods below.
	 */
	private volatile boolean invalidPopup, reminderPopupAlert, upgradePopupAlert, upgradeRemain, portfoliosRealTimeQuote;
	
	public void setPortfoliosRealTimeQuote(boolean portfoliosRealTimeQuote) {
		this.portfoliosRealTimeQuote = portfoliosRealTimeQuote;
	}
	
	public void setUpgradePopupAlert(boolean upgradePopupAlert) {
		this.upgradePopupAlert = upgradePopupAlert;
	}
	
	public boolean isUpgradePopupAlert(){
		return this.upgradePopupAlert;
	}

	public void setUpgradeRemain(boolean upgradeRemain) {
		this.upgradeRemain = upgradeRemain;
	}

	public void setInvalidPopup(boolean invalidPopup) {
		this.invalidPopup = invalidPopup;
	}

	public void setReminderPopupAlert(boolean reminderPopupAlert) {
		this.reminderPopupAlert = reminderPopupAlert;
	}

	public void setIsPrimary(boolean isPrimary) {
		this.isPrimary = isPrimary;
	}
	
	
	public boolean isSupportCheckVersionWithMO(){
		return (Boolean)getInstance().getCompanyProperty("SupportCheckVersionWithMO");
	}
	
	
	private volatile String tmpTemCif;
	
	
	public boolean isSupportCms() {
		return (Boolean) getCompanyProperty("CmsConfigEnable");
	}
	
	public boolean isSupportCmsQuoteService(){
		boolean cmsQuoteServiceEnable = (Boolean) getCompanyProperty("CMSQuoteServicesEnable");
		return isSupportCms() && cmsQuoteServiceEnable;
	}

	
	/**
	 * Only the FUND market can need the agreement, decided by its text node being Y in any case.
	 */
	public boolean isSupportAgreement(MarketID marketID) {
		if (marketID == MarketID.FUND) {
			return "Y".equalsIgnoreCase(getTmoClientConfigNodeByTextType(TmoNodeType.FUNDS_AGREEMENT_CONTROL.getCode()));
		}
		return false;
	}
	

	/**
	 * Returns the demoMode field.
	 */
	public boolean isIdleKick() {
		return demoMode;
	}

	/**
	 * @param demoMode the demoMode to set
	 */
	public void setIdleKick(boolean demoMode) {
		this.demoMode = demoMode;
	}

	/**
	 * @return the cleared
	 */
	public boolean isMarketPortfoliosTab() {
		return cleared;
	}

	/**
	 * @param cleared the cleared to set
	 */
	public void setMarketPortfoliosTab(boolean cleared) {
		this.cleared = cleared;
	}




	/**
	 * Set by setReminderPopupAlert.
	 */
	public boolean isReminderPopupAlert() {
		return reminderPopupAlert;
	}
	
	
	/**
	 * The stored service info decides; none means false.
	 */
	public boolean isSupportTmoMarketDataServicesToTradingAcc(){
		MarketDataServiceInfo marketDataServiceInfo = (MarketDataServiceInfo) getCompanyProperty(TmoNodeType.MARKET_DATA_SERVICES.getCode());
		if (marketDataServiceInfo == null) {
			return false;
		}
		return marketDataServiceInfo.isTradingAccount();
	}

	
	/**
	 * 读取xml配置文件
	 */
	public String loadXmlFile(String configFile){
		// Reads the raw config resource; any failure returns an empty string.
		InputStream inputStream = null;
		ByteArrayOutputStream byteArrayOutputStream=null;
		String configs = "";
		try {
			inputStream = ResourcesUtils.getResources().openRawResource(R.raw.config);
			// The buffer is sized by available() and filled by one read.
			byte []configByte = new byte[inputStream.available()];
			inputStream.read(configByte);
			
			byteArrayOutputStream = new ByteArrayOutputStream( ); 
			byteArrayOutputStream.write(configByte);
			configs = byteArrayOutputStream.toString( );
			
		} catch (Exception e) {
			Logr.d("read xml exception:"+e.getMessage());
		}finally{
			try{
				if(byteArrayOutputStream != null){
					byteArrayOutputStream.close();
				}
			}catch (IOException e) {
				e.printStackTrace();
			}
			try{
				if(inputStream != null){
					inputStream.close();
				}
			}catch (IOException e) {
				e.printStackTrace();
			}
		}
		return configs;
	}
	
	/**
	 * First category info with the category decides; none means false.
	 */
	public boolean isSupportMDSChecking(AccountCategory includedAccountCategory){
		boolean isSupportMDSChecking = false;
		List<AccountCategoryInfo> accountCategoryInfos = (List<AccountCategoryInfo>)getCompanyProperty("MultipleTradingAccountCategory");
		if(accountCategoryInfos != null){
			for(AccountCategoryInfo accountCategoryInfo : accountCategoryInfos){
				if(accountCategoryInfo.getAccountCategory() == includedAccountCategory){
					isSupportMDSChecking = accountCategoryInfo.isSupportMDSChecking();
					break;
				}
			}
		}
		return isSupportMDSChecking;
	}
	
	/**
	 * True only while function 400024 is active.
	 */
	public boolean isSupportRoundEvidence(){
		return isFunctionEnable("400024");
	}
	/**
	 * Read by checkTradeSession when MarketConfigEnable is on.
	 */
	public void setTradeSessionMap(HashMap<String, String> tempKeys) {
		this.companyPropertyMap = tempKeys;
	}
	
	
	public boolean isTradeSupported(AccountCategory acctCat, MarketID marketID) {
		
		// The category must be listed in MultipleTradingAccountCategory before markets are
		// checked.
		List<AccountCategoryInfo> accountCategoryInfos = (List<AccountCategoryInfo>) getInstance().getCompanyProperty("MultipleTradingAccountCategory");
		
		if (Utils.isNullOrEmpty(accountCategoryInfos)) {
			return false;
		}
		
		for (AccountCategoryInfo info : accountCategoryInfos) {

			if (info.getAccountCategory() != acctCat)
				continue;

			boolean tradeSupport = false;
			// The first matching category decides: the market must be in that category's supported
			// markets; a null market gives false.
			List<MarketFling> markets = this.getSupportMarkets(acctCat);
			if(!Utils.isNullOrEmpty(markets)){
				if(marketID != null)
				for (MarketFling marketFling : markets) {
					if (marketFling.getMarketID() == marketID) {
						tradeSupport = true;
						break;
					}
				}
			}
			return tradeSupport;
		}
		
		return false;
	}
	
	/**
	 * Read by getLastLoginAction when switching is allowed.
	 */
	public void setLastLoginAction(AuthLoginAction lastLoginAction) {
		this.lastLoginAction = lastLoginAction;
	}

	/**
	 * Each check returns "" on failure: the switch, the function code, the event map, the argument
	 * and a CorporateActionLoop value with an event type. The event item keyed by that type's code
	 * supplies the agreement type.
	 */
	public String matchSupportSignAgreemenetEvent(ActivityLaunchArgument argument, String functionCode) {
		boolean supportSignAgreemenetFunctionEventEnable = (Boolean) getInstance().getCompanyProperty("SupportSignAgreemenetFunctionEvent" + "Enable");
		if (!supportSignAgreemenetFunctionEventEnable) {
			return "";
		}
		if (Utils.isNullOrEmpty(functionCode)) {
			return "";
		}

		HashMap<String, EventFunctionInfo> supportSignAgreemenetFunctionEventList = (HashMap<String, EventFunctionInfo>) getCompanyProperty("SupportSignAgreemenetFunctionEvent");
		if (supportSignAgreemenetFunctionEventList == null || supportSignAgreemenetFunctionEventList.isEmpty()) {
			return "";
		}
		if (argument == null) {
			return "";
		}
		EventFunctionInfo eventFunctionInfo = supportSignAgreemenetFunctionEventList.get(functionCode);
		if (eventFunctionInfo == null) {
			return "";
		}
		Map<String, EventFunctionInfo.EventItem> eventItemMap = eventFunctionInfo.getItemMaps();
		if (eventItemMap == null || eventItemMap.isEmpty()) {
			return "";
		}
		Object argValue = argument.getArgumentValue();
		if (!(argValue instanceof CorporateActionLoop)) {
			return "";
		}
		CorporateActionLoop caLoop = (CorporateActionLoop) argValue;
		if (caLoop == null) {
			return "";
		}
		if (caLoop.getEventType() == null) {
			return "";
		}
		EventFunctionInfo.EventItem eventItem = eventItemMap.get(caLoop.getEventType().getCode());
		if (eventItem != null) {
			return eventItem.getAgreementType();
		}
		return "";
	}

	/**
	 * "and" needs every result true and "or" any one true: [true, false] gives false and true. Any
	 * other operator or an empty list gives false; null elements throw when unboxed.
	 */
	public boolean operateIPOToSubscribeDocumentIDSignedResult(List<Boolean> signedAgreementResults) {
		boolean isSigned = false;
		String logicalOperator = (String)getInstance().getCompanyProperty("SupportIPOToSubscribeCheckDocumentID" + "LogicalOperator");
		if(!Utils.isNullOrEmpty(signedAgreementResults)){
			if ("and".equalsIgnoreCase(logicalOperator)) {//运算符为and则需要每个协议结果都是已签署状态才返回true
				isSigned = true;
				for (Boolean signed : signedAgreementResults) {
					if (isSigned && signed) {
						continue;
					} else {
						isSigned = false;
					}
				}
			} else if ("or".equalsIgnoreCase(logicalOperator)) {//运算符or则只需要其中一个是已经签署状态则返回true
				isSigned = false;
				for (Boolean signed : signedAgreementResults) {
					if (!isSigned && !signed) {
						continue;
					} else {
						isSigned = true;
					}
				}
			}else{
				return false;			
			}
		}
		return isSigned;
	}
	
	
	/**
	 * Backed by the loaded field.
	 */
	public boolean isTmpPasswordExpired() {
		return loaded;
	}

	public void setTmpPasswordExpired(boolean loaded) {
		this.loaded = loaded;
	}

	/**
	 * Backed by the configLoaded field.
	 */
	public boolean isTmpNeedChangePassword() {
		return configLoaded;
	}

	public void setTmpNeedChangePassword(boolean configLoaded) {
		this.configLoaded = configLoaded;
	}
	
	public void setRootAgreement(String rootAgreement) {
		this.rootAgreement = rootAgreement;
	}

	/**
	 * Set by disableAutoBio.
	 */
	public boolean isDisableAutoBio() {
		return autoBioDisabled;
	}

	/**
	 * True whenever switching is disabled; otherwise the configured default.
	 */
	public boolean isDefaultWVSMobileLogin() {
		if (!canSwitchLoginMode()) {
			return true;
		}
		return (Boolean) getCompanyProperty("SwitchBetweenClientLoginAndAgentLoginEnable".concat("WVSMOBILELOGINDefault"));
	}

	/**
	 * Enabled means present in the active function list.
	 */
	public boolean isFunctionEnable(String functionCode) {
		return getActiveFunctionInfo(functionCode) != null;
	}

	public boolean isMarketWatchlistEditable() {
		return (Boolean) getCompanyProperty("MarketWatchlistTabInfo".concat("Editable"));
	}

	public boolean isMarketWatchlistEnable() {
		return (Boolean) getCompanyProperty("MarketWatchlistTabInfo".concat("Enable"));
	}

	/**
	 * A substring test on the whole list: with "110001,110002" the code 1100 counts as
	 * unsupported.
	 */
	public boolean isNotSupportFunctionsByAgentLogin(String functionCode) {
		if (!canSwitchLoginMode()) {
			return false;
		}
		String notSupportFunctions = (String) getCompanyProperty("NotSupportFunctionsByAgentLogin");
		if (Utils.isNullOrEmpty(notSupportFunctions)) {
			return false;
		}
		return notSupportFunctions.contains(functionCode);
	}

	public boolean isSupportAccSecuritiesToTimeInForce() {
		return (Boolean) getCompanyProperty("SupportAccSecuritiesToTimeInForce");
	}

	public boolean isSupportGTDValidityTime() {
		return (Boolean) getCompanyProperty("SupportGTDValidityTime");
	}

	public boolean isSupportIPOToSubscribeCheckDocumentID() {
		return (Boolean) getInstance().getCompanyProperty("SupportIPOToSubscribeCheckDocumentID");
	}

	/**
	 * Stored under the enum's name in the same map as configuration keys.
	 */
	public void saveOptionItems(OptionItemSetType type, List<ItemSetLoopResp> items) {
		companyProperties.put(type.name(), items);
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	/**
	 * A null argument throws, as configMap is a Hashtable.
	 */
	public void setAppParamInfo(AppParamInfoResp appParamInfo) {
		configMap.put("MobileAppParamInfo", appParamInfo);
	}

	/**
	 * home-page entries drive the more functions and my entries the setting functions.
	 */
	public void setCMSMenuFunctions(Map<String, List<MenuFunctionsItem>> menuFunctions) {
		if (Utils.isNullOrEmpty(menuFunctions)) {
			return;
		}
		if (menuFunctions.containsKey("home-page")) {
			loadMoreFunctions(menuFunctions.get("home-page"));
		}
		if (menuFunctions.containsKey("my")) {
			updateSettingFunctionsByCms(menuFunctions.get("my"));
		}
	}

	public void setCurrentCompany(CompanyConfig companyConfig) {
		this.companyConfig = companyConfig;
	}

	public void setDaBlock(boolean daBlock) {
		// notify subscribers only when the state actually changes
		if (this.daBlock != daBlock) {
			this.daBlock = daBlock;
			RuntimeData.getInstance().notifySettingSubscribers(MessageType.BLOCKED_REFRESH);
		}
	}

	/**
	 * Only a true argument sends the blocked notification refresh.
	 */
	public void setDaBlockNotify(boolean notify) {
		if (notify) {
			RuntimeData.getInstance().notifySettingSubscribers(MessageType.BLOCKED_NOTIFICATION_REFRESH);
		}
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public void setSupportAccountCategory(List<AccountCategory> supportAccountCategories) {
		this.supportAccountCategories = supportAccountCategories;
	}

	public void setSupportUserAssetPrivacySecurityDesensitizeEnable(boolean supportUserAssetPrivacySecurityDesensitizeEnable) {
		this.supportUserAssetPrivacySecurityDesensitizeEnable = supportUserAssetPrivacySecurityDesensitizeEnable;
	}

	public void setTemCIF(String tmpTemCif) {
		this.temCif = tmpTemCif;
	}

	/**
	 * The map is created on the first call and merged afterwards; getDisclaimerInfo2 reads it. A
	 * null argument throws.
	 */
	public void setTmoClientConfigNode(Map<String, TmoCenterConsoleConfigNodeBean> configNodes) {
		Map<String, TmoCenterConsoleConfigNodeBean> currentNodes = (Map<String, TmoCenterConsoleConfigNodeBean>) getCompanyProperty("TmoClientApplicationMtradeConfig");
		if (currentNodes == null) {
			currentNodes = new HashMap<String, TmoCenterConsoleConfigNodeBean>();
			putCompanyProperty("TmoClientApplicationMtradeConfig", currentNodes);
		}
		currentNodes.putAll(configNodes);
	}

	/**
	 * Creates the map on first use; getTmoClientConfigNodeByTextType reads it.
	 */
	public void setTmoClientConfigNodeByTextType(String textType, String value) {
		Map<String, String> textTypeNodes = (Map<String, String>) getCompanyProperty("TmoClientApplicationMtradeConfigTextType");
		if (textTypeNodes == null) {
			textTypeNodes = new HashMap<String, String>();
			putCompanyProperty("TmoClientApplicationMtradeConfigTextType", textTypeNodes);
		}
		textTypeNodes.put(textType, value);
	}

	public void setTmpRegDocId(String tmpRegDocId) {
		this.tmpRegDocId = tmpRegDocId;
	}

	public void setTmpRegDocIssueCountry(String tmpRegDocIssueCountry) {
		this.tmpRegDocIssueCountry = tmpRegDocIssueCountry;
	}

	public void setTmpRegDocType(String tmpRegDocType) {
		this.tmpRegDocType = tmpRegDocType;
	}

	public void setTmpTradingAccSeq(String tmpTradingAccSeq) {
		this.tmpTradingAccSeq = tmpTradingAccSeq;
	}

	public void setWinvestVersion(String winvestVersion) {
		this.winvestVersion = winvestVersion;
	}

	public void setWinvestVersionCode(int winvestVersionCode) {
		this.winvestVersionCode = winvestVersionCode;
	}

	/**
	 * Same steps as loadMoreFunctions for the setting rows.
	 */
	public void updateSettingFunctionsByCms(List<MenuFunctionsItem> menuItems) {
		if (Utils.isNullOrEmpty(menuItems)) {
			return;
		}
		List<SettingFunctionInfo> cmsFunctions = new ArrayList<SettingFunctionInfo>();
		for (MenuFunctionsItem item : menuItems) {
			if (item == null) {
				continue;
			}
			SettingFunctionInfo functionInfo = setSettingFunctionEnable(item.getFunctionCode(), item.checkVisible());
			if (functionInfo != null) {
				cmsFunctions.add(functionInfo);
			}
		}
		// The property is replaced by every enabled parsed item in file order when CMS enabled at
		// least one; getSettingFunction then finds only enabled items.
		if (!Utils.isNullOrEmpty(cmsFunctions) && !Utils.isNullOrEmpty(settingFunctions)) {
			List<BaseConfigInfo> enabledFunctions = new ArrayList<BaseConfigInfo>();
			for (Object settingFunction : settingFunctions) {
				BaseConfigInfo configInfo = (SettingFunctionInfo) settingFunction;
				if (configInfo.isEnable()) {
					enabledFunctions.add(configInfo);
				}
			}
			companyProperties.put("SettingFunctions", enabledFunctions);
		}
	}

}
