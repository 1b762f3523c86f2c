package ttl.android.winvest;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.theme.ZipUtil;
import com.welnerix.log.LoggerManager;
import com.welnerix.log.Logr;
import com.welnerix.utility.AppContext;
import com.welnerix.utility.FileUtils;
import com.welnerix.utility.Utils;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import ttl.android.utility.SharedPreferencesUtil;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.EDDSMessageType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.enums.SimpleQuoteStyleType;
import ttl.android.winvest.model.enums.Theme;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.enums.TmoNodeType;
import ttl.android.winvest.model.enums.TopRankType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.config.AccountCategoryInfo;
import ttl.android.winvest.model.ui.config.EnhanceAccountCategoryInfo;
import ttl.android.winvest.model.ui.config.MarketDataInfo;
import ttl.android.winvest.model.ui.config.MoreFunctionInfo;
import ttl.android.winvest.model.ui.config.NewsTabInfo;
import ttl.android.winvest.model.ui.config.OrderTypeTabInfo;
import ttl.android.winvest.model.ui.config.PushMessageTabInfo;
import ttl.android.winvest.model.ui.config.SettingFunctionInfo;
import ttl.android.winvest.model.ui.config.SignAgreementInfo;
import ttl.android.winvest.model.ui.config.TimeInForceTypeInfo;
import ttl.android.winvest.model.ui.config.TmoCenterConsoleConfigNodeInfo;
import ttl.android.winvest.model.ui.config.TmoControlMenuFunctionsConfigNodeInfo;
import ttl.android.winvest.model.ui.config.TradePageTabInfo;
import ttl.android.winvest.model.ui.config.UrlInfo;
import ttl.android.winvest.runtime.MDSManager;

public class WinvestConfig
{
	private String appId;
	private Map configMap;
    private Context context;
	
	private Hashtable companyPropertyCache;
	private Map extraProperties;
	
	private WinvestPreferenceManager preferenceManager;
	private ArrayList accountCategoryList;
	private volatile LinkedHashMap companyProperties2;
	private volatile boolean upgradeRemain;
    private String winvestVersion;
    private int winvestVersionCode;
    private boolean supportUserAssetPrivacySecurityDesensitizeEnable;
    private List<TimeInForceTypeInfo> remoteTimeInForceTypeInfos;
    private List<AccountCategory> supportAccountCategories;
    private List cachedList;
    private volatile String rootAgreement;
    private volatile String temCif;
    private String tmpRegDocType;
    private String tmpRegDocIssueCountry;
    private String tmpRegDocId;
    private String tmpTradingAccSeq;
    private String clientId;
    private String clientSecret;


	public PushMessageTabInfo getPushMessageTabInfo(String pushTypeName) {
        //获取配置文件中推送类型信息
        Map<String,PushMessageTabInfo> tabInfos = getCompanyProperty("PushMessageTabInfo");
        return tabInfos.get(pushTypeName);
    }

    public List<NewsTabInfo> getQuoteDetailNewTabs() {
        Map<String, NewsTabInfo> newTabsMap =  getCompanyProperty("QuoteDetailNewsTab");
        ArrayList<NewsTabInfo> newTabList = new ArrayList<NewsTabInfo>(newTabsMap.values());
        // Tabs are returned in NewsTabInfo's natural order, not in map order.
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
		// Categories not listed in the local account configuration use the Stock channel.
		ServerChannel channel = ServerChannel.Stock;
		
		List<AccountCategoryInfo> list = getLocalAccountCategoryInfoList();
		
		if (list != null) {
			for (AccountCategoryInfo info : list) {
				// The first matching category entry decides the channel.
				if (info.getAccountCategory() == accountCategory) {
					return info.getChannel();
				}
			}
		}
		
		return channel;
	}
	
	public String getServletDomain(ServerChannel channel) {
		// The servlet domain is keyed by the channel code in the property cache. An unknown code
		// gives null.
		return (String) companyPropertyCache.get(channel.getCode());
	}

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
		
		// Duplicate types are removed through a HashSet, so the result order does not follow the
		// configuration order.
		return new ArrayList<String>(new HashSet<String>(types));
	}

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

	@SuppressWarnings("unchecked")
	public SignAgreementInfo getSignAgreementInfo(String agreementCode, ActivityLaunchArgument argument) {
		HashMap<String, SignAgreementInfo> agreements = getCompanyProperty("SignAgreemenetFunction");
		if (agreements != null) {
			SignAgreementInfo info = agreements.get(agreementCode);
			
			if (info == null) {
			    return null;
			}

            // When the stored agreement has no type, the type is resolved from the launch
            // argument. A copy carries the resolved type, so the cached entry in the map is never
            // modified. If no event matches, the result is null.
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


	public SimpleQuoteStyleType getSimpleListQuoteStyle() {
		String style = (String) this.getCompanyProperty("SimpleQuoteListStyle");
        return SimpleQuoteStyleType.getSimpleQuoteStyle(style);
    }

	
	public List<AccountCategory> getSupportAccountCategory() {
		return supportAccountCategories;
	}
	
	public List<AccountCategoryInfo> getSupportEnhanceAccountCategory(String AccountCategory) {
        List<AccountCategoryInfo> list = new ArrayList<AccountCategoryInfo>();
		
		List<AccountCategoryInfo> accountList =
			(List<AccountCategoryInfo>) this.getInstance().getCompanyProperty("MultipleTradingAccountCategory");
        List<EnhanceAccountCategoryInfo> enhanceAccountList = (List<EnhanceAccountCategoryInfo>) this.getInstance().getCompanyProperty("SupportEnhanceAccountCategory");
        Boolean isSupport = (Boolean) this.getInstance().getCompanyProperty("SupportEnhanceAccountCategory" + "Enable");
        
        // When the enhanced feature is disabled or has no entries, the configured account list
        // itself is returned. Otherwise a new list holds all configured accounts first, followed
        // by the enhanced entries whose codes contain the given value.
        if (!isSupport || enhanceAccountList == null ||  enhanceAccountList.isEmpty()) {
            return accountList;
        }
        list.addAll(accountList);
        
        for (EnhanceAccountCategoryInfo info : enhanceAccountList) {
            if (info.isContainCode(AccountCategory)) {
                list.add(info);
            }
        }
        
        return list;
    }
	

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

	public List<OrderTypeTabInfo> getSupportOrderType(AccountCategory accountCategory) {
        List<OrderTypeTabInfo> list = new ArrayList<OrderTypeTabInfo>();
        
        // The result follows the iteration order of the order-type map. Only entries that are
        // enabled and support the account category are included.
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
	
	public String getSupportUserAssetPrivacySecurityDesensitizeStr() {
		// The limit gives the mask length, for example 4 yields "****". Zero or a negative value
		// yields "".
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
		// Only the exact string "Y" enables the override. Null or any other value gives false.
		return "Y".equals(override);
	}

	public <T> T getSysProperty(String key)
	{
        try
        {
            // The cast to T is unchecked, so a type mismatch is not caught here. It appears as a
            // ClassCastException at the caller's assignment.
            return (T) configMap.get(key);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Logr.d("*****Winvest getSysProperty ****:" + key+":"+e.getMessage());
        }
        return null;
	}
	
	public MoreFunctionInfo getTargetMoreFunction(String targetMoreFunction) {
	    if (targetMoreFunction == null) {
	        return null;
	    }

	    List<MoreFunctionInfo> moreFunctions = getAllMoreFunctions();
        for (MoreFunctionInfo moreFunctionInfo : moreFunctions) {
            // Null entries are skipped, and the first function with an equal code is returned.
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

    public ThemeMode getThemeMode() {
        String mode = (String) this.getCompanyProperty("SupportTheme"+"Type");
        return ThemeMode.getThemeMode(mode);
    }

	public List<TimeInForceTypeInfo> getTimeInForceTypeInfoList (AccountCategory accountCategory, String marketID, OrderType orderType) {
		List<TimeInForceTypeInfo> infos = new ArrayList<TimeInForceTypeInfo>();
		// A null account category is matched using the empty code.
		String category =  "";

		if(accountCategory != null) {
			category = accountCategory.getCode();
		}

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

		// Remote time-in-force entries take precedence. The local TimeInForceTypeInfo list is used
		// only when no remote entry matched, which includes the case where the remote list is
		// null.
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
        HashMap<String, String> nodes = new HashMap<>();
        Map<String, TmoCenterConsoleConfigNodeInfo> map = getCompanyProperty("TmoCenterConsoleConfig");
        if (null == map) return nodes;

        for (Map.Entry<String, TmoCenterConsoleConfigNodeInfo> entry : map.entrySet()) {
            if(null == entry.getValue()) continue;

            TmoNodeType node = entry.getValue().getNode();

            // The entry is keyed by tag name, falling back to the node code. If two entries
            // produce the same key, the later one overwrites the earlier.
            if (Utils.isNullOrEmpty(node.getTagName())) {
                nodes.put(node.getCode(), node.getCode());
            } else {
                nodes.put(node.getTagName(), node.getCode());
            }
        }

        return nodes;
    }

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
        if(Utils.isNullOrEmpty(type)) return "";
        Map<String,String> nodeMap = getCompanyProperty("TmoClientApplicationMtradeConfigTextType");
        if (null == nodeMap) return "";

        String currValue = "";
        for (Map.Entry<String, String> entry : nodeMap.entrySet()) {
            // Keys are matched case-insensitively and the first match wins. An empty or null type,
            // a missing map or a missing match all return "", never null.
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
		
		// When no configured group resolves to a known type, the gainer, loser and turnover
		// rankings are used.
		if (Utils.isNullOrEmpty(types)) {
		    types.add(TopRankType.PerGainer);
		    types.add(TopRankType.PerLoser);
		    types.add(TopRankType.Turnover);
		}
		
		return types;
	}

	public String getTradeExchangeUrl() {
		return getConfigFileName("TradeExchangeUrlInfo", "TradeExchangeUrl");
	}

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

    public String getUUID() {
        // The UUID is created once and stored together with its creation time in milliseconds.
        // Later calls return the stored value.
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

	public String getUrlFromCms(String urlType) {
		String url = (String) this.getCompanyProperty(urlType);
		if(!Utils.isNullOrEmpty(url)) {
			// The configured URL is a format template. For example, ".../news?lang=%s" receives
			// the CMS language value of the current app language.
			url = String.format(url, WinvestPreferenceManager.getInstance().getLanguage().getCmsLangValue());
		}
		return url;
	}

	public List<MarketID> getWatchListSupportIndexMarket() {
		List<MarketID> supportList = new ArrayList<>();
		
		String marketStrs = (String) this.getCompanyProperty(
				"MarketWatchlistTabInfo" + "IndexMarket");
		
		if (!Utils.isNullOrEmpty(marketStrs)) {
		    // A value without commas is treated as a single market name. Each name is converted as
		    // is, without trimming.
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

	public boolean hasRemoteMessage() {
		return (Boolean) this.getCompanyProperty("MessageRemoteEnable");
	}

	public boolean hasRemoteWatchList() {
		return (Boolean) this.getCompanyProperty("WatchListRemoteEnable");
	}

	public void init(Context context, String clientId, String clientSecret)
	{
        this.context = context;
		this.clientId = clientId;
		this.clientSecret = clientSecret;
		Logr.setDebug(context);

		WinvestConfig.getInstance().setWinvestVersion("6.0.613720260717");
		WinvestConfig.getInstance().setWinvestVersionCode(6137);

		LoggerManager.getInstance();

		// Configuration is loaded before any getCompanyProperty read later in init, including the
		// theme, SDKEnable and FirstDefaultSys lookups.
		loadConfig();
		loadPublicKey("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA4PsD+HVXnaJeB8i/Egw7eOz3x3ZeIGP3Q6FZ/C3nK/BcH9GzJJwwMxewzq9i+Lflhb1l1THFRZS1rfobVcOemkC+QQTuT96PeSpYq7pLJ2ROFV5pSwyi9sQH/9jDAsZh3BtaCft6yj3fi4zUAsgzCz4rC3pyCgYVSmceH/2Pw4SKJZgECu0iBoKSyh/IBpSo245qMMV60W208wAo2061p87ip+SQKoXFBqPWGMl7rgmAQveV2rxAqq3Te0lnoAlBTx24r00D1oJingIvviPhMKYbMDRMNJUddVdftHt3Xy3zruDYODEHW4ZwVkTuDNB/WfoAqcu1UdRN0RUcAQKzTwIDAQAB");

		// The theme config is read before the theme list is processed. An IOException is only
		// printed, and init carries on with the remaining steps.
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
				for(String theme: themeList)
				{
					// Every supported theme zip is extracted from assets before any theme is
					// chosen, because the existence check further down reads the extracted
					// folders.
					ZipUtil.unZipTheme4Asset(AppContext.getInstance().getContext(),theme+".zip", "AWinVestTheme");
				}
			}
			
			String sysTheme = preferenceManager.getSysThemeID();
			boolean supportDefaultSys = (Boolean) this.getInstance().getCompanyProperty("FirstDefaultSys");

			if(supportDefaultSys && preferenceManager.getAllWayFollowSysTheme()){
				// UI_MODE_NIGHT_MASK isolates the night bits, and 0x20 is UI_MODE_NIGHT_YES, so
				// "dark" is picked only when the system is in night mode. If several supported
				// themes share that type, the last one in the list wins.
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
			// A system theme that is not in the supported list falls back to DefaultThemeID. When
			// the list is null, no fallback happens and sysTheme is kept as is.
			if(themeList != null && !themeList.contains(sysTheme)){
				sysTheme = defaultTheme;
			}

			// The chosen theme is applied only if its unzipped folder exists under the internal
			// theme root. Otherwise defaultTheme stays. This check depends on the unzip loop above
			// having run first.
			if(FileUtils.existFile(SkinEngineManager.getInstance().getInternalThemeRootPath()+sysTheme)){
				defaultTheme = sysTheme;
			}
			// The drawable cache is cleared before the current theme is set, so drawables from the
			// previous theme are not reused. The final choice is then persisted as the system
			// theme.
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
        // The market data connection is started here only when SDKEnable is false. When SDKEnable
        // is true, this method never calls startConnect.
        if (!(Boolean)getCompanyProperty("SDKEnable"))
        {
        	MDSManager.getInstance().startConnect();
        }

        ServletFactoryManager.getInstance().init();

        WinCenterConsoleManager.getInstance().init();
		
	}

	public boolean isAccOpeningWeb() {
		boolean isAccOpeningWeb = false;

        WinvestPreferenceManager preferences = WinvestPreferenceManager.getInstance();
        HashMap<String, UrlInfo> urlinfoMap = getCompanyProperty("AccountOpenUrlInfo");
        // The URL entry is looked up by the language's string form. A language with no entry gives
        // false.
        UrlInfo urlInfo = urlinfoMap.get(preferences.getLanguage().toString());
        if (urlInfo != null) {
            isAccOpeningWeb = urlInfo.isExternalEnable();
        }
		
		return isAccOpeningWeb;
	}

	public boolean isCanChangePageOrderBackgroudColor() {
		return SharedPreferencesUtil.getBoolean(context,"Change_Order_Background_Color");
	}

	public boolean isCanUpdateOffline(String version) {
		// Returns true when no version is cached (the given version is stored) or when the cached
		// version equals the given one. A different version returns false and leaves the cached
		// value unchanged.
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

}
