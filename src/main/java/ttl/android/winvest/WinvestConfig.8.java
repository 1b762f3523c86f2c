package ttl.android.winvest;
import com.welnerix.log.Logr;
import com.welnerix.utility.ResourcesUtils;
import com.welnerix.utility.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.AuthLoginAction;
import ttl.android.winvest.model.enums.Language;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.OptionItemSetType;
import ttl.android.winvest.model.enums.TmoNodeType;
import ttl.android.winvest.model.req.ca.CorporateActionLoop;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.AppParamInfoResp;
import ttl.android.winvest.model.ui.admin.ItemSetLoopResp;
import ttl.android.winvest.model.ui.cms.config.MarketDataServiceInfo;
import ttl.android.winvest.model.ui.cms.config.MenuFunctionsItem;
import ttl.android.winvest.model.ui.cms.config.TmoCenterConsoleConfigNodeBean;
import ttl.android.winvest.model.ui.config.AccountCategoryInfo;
import ttl.android.winvest.model.ui.config.BaseConfigInfo;
import ttl.android.winvest.model.ui.config.CheckOptionInfo;
import ttl.android.winvest.model.ui.config.CompanyConfig;
import ttl.android.winvest.model.ui.config.EventFunctionInfo;
import ttl.android.winvest.model.ui.config.InputOrderOptionInfo;
import ttl.android.winvest.model.ui.config.MarketFling;
import ttl.android.winvest.model.ui.config.SettingFunctionInfo;
import ttl.android.winvest.model.ui.config.TimeInForceTypeInfo;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.RuntimeData;

public class WinvestConfig {

	private Map configMap;

	private volatile CompanyConfig companyConfig;

	private Hashtable legacyCache; 
	
	private volatile String mobileNo;
	
	private String otpTick;

	private volatile boolean daBlock;

	public boolean isDaBlock() {
		return daBlock;
	}

	
	public void setOtpTick(String otpTick) {
		this.otpTick = otpTick;
	}
	
	private Map companyProperties;
	

	/**
	 * Failures are logged and swallowed, so callers cannot tell whether the value was stored.
	 */
	public <T> void putCompanyProperty(String propertyKey, T propertyValue) {
		try {
			companyProperties.put(propertyKey, propertyValue);
		} catch (Exception e) {
			e.printStackTrace();
			Logr.d("*****Winvest putCompanyProperty ****:" + propertyKey + ":" + e.getMessage());
		}
	}


	private ArrayList settingFunctions;
	
	private volatile boolean demoMode;
	
	private boolean cleared;
	
	private List<TimeInForceTypeInfo> remoteTimeInForceTypeInfos;
	
	private List<InputOrderOptionInfo> cachedList;
	
	/**
	 * @param timeInForceTypeInfos the timeInForceTypeInfos to set
	 */
	public void setRemoteTimeInForceTypeInfoList(
			List<TimeInForceTypeInfo> timeInForceTypeInfos) {
		this.remoteTimeInForceTypeInfos = timeInForceTypeInfos;
	}
	
	public void setInputOrderOptionList(
			List<InputOrderOptionInfo> optionList) {
		this.cachedList = optionList;
	}
		
	private Map<Language, List<CheckOptionInfo>> functionClassMap;
	
	public void setIPOPreviewOptionMap(Map<Language, List<CheckOptionInfo>> languageOptionMap) {
		this.functionClassMap = languageOptionMap;
	}
	
	private volatile boolean autoBioDisabled;
	
	
	private String tmpRegDocIssueCountry;
	private String tmpRegDocType;
	private String tmpRegDocId;
	private String tmpTradingAccSeq;
	
	
	private boolean isPrimary;
	
	private volatile boolean invalidPopup, reminderPopupAlert, upgradePopupAlert, upgradeRemain, portfoliosRealTimeQuote;
	
	private boolean supportUserAssetPrivacySecurityDesensitizeEnable;
	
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

	private boolean loaded;
	
	private boolean configLoaded;
	
	private volatile String rootAgreement;
	
	private AuthLoginAction lastLoginAction;
	
	
	public boolean isSupportCheckVersionWithMO(){
		return (Boolean)getInstance().getCompanyProperty("SupportCheckVersionWithMO");
	}
	
	
	private volatile String tmpTemCif;
	
	private volatile HashMap companyPropertyMap;
	
	
	/**
	 * The cast result is unboxed, so a null property throws NullPointerException instead of
	 * returning false. The same holds for the other Boolean property getters here.
	 */
	public boolean isSupportCms() {
		return (Boolean) getCompanyProperty("CmsConfigEnable");
	}
	
	public boolean isSupportCmsQuoteService(){
		// The property is unboxed before CMS support is checked, so a null value throws even when
		// CMS is off.
		boolean cmsQuoteServiceEnable = (Boolean) getCompanyProperty("CMSQuoteServicesEnable");
		return isSupportCms() && cmsQuoteServiceEnable;
	}

	
	/**
	 * Only the FUND market can require an agreement. Its flag matches "Y" in any letter case, and
	 * any other value means no agreement.
	 */
	public boolean isSupportAgreement(MarketID marketID) {
		if (marketID == MarketID.FUND) {
			return "Y".equalsIgnoreCase(getTmoClientConfigNodeByTextType(TmoNodeType.FUNDS_AGREEMENT_CONTROL.getCode()));
		}
		return false;
	}
	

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



	private String winvestVersion;
	private int winvestVersionCode;
	private String appId;




	public boolean isReminderPopupAlert() {
		return reminderPopupAlert;
	}
	
	
	/**
	 * A missing market data services entry counts as not supported.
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
		InputStream inputStream = null;
		ByteArrayOutputStream byteArrayOutputStream=null;
		String configs = "";
		try {
			inputStream = ResourcesUtils.getResources().openRawResource(R.raw.config);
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
	 * The first entry matching the category decides. With no list or no match, the result is
	 * false.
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
	
	public boolean isSupportRoundEvidence(){
		return isFunctionEnable("400024");
	}
	public void setTradeSessionMap(HashMap<String, String> tempKeys) {
		this.companyPropertyMap = tempKeys;
	}
	
	
	/**
	 * Only the first entry whose category equals acctCat decides the result. A null marketID or an
	 * empty market list for that category gives false.
	 */
	public boolean isTradeSupported(AccountCategory acctCat, MarketID marketID) {
		
		List<AccountCategoryInfo> accountCategoryInfos = (List<AccountCategoryInfo>) getInstance().getCompanyProperty("MultipleTradingAccountCategory");
		
		if (Utils.isNullOrEmpty(accountCategoryInfos)) {
			return false;
		}
		
		for (AccountCategoryInfo info : accountCategoryInfos) {

			if (info.getAccountCategory() != acctCat)
				continue;

			boolean tradeSupport = false;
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
	
	public void setLastLoginAction(AuthLoginAction lastLoginAction) {
		this.lastLoginAction = lastLoginAction;
	}

	/**
	 * Finds the agreement type by looking up the function code first and then the corporate action
	 * event type code. Every disabled, missing or non-matching step returns an empty string rather
	 * than null.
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
	 * Combines the per-agreement results with the operator in the company property. "and" is true
	 * only if every entry is true, so [true, false] gives false. "or" is true if any entry is
	 * true, so [false, true] gives true. Any other operator gives false, and an empty or null list
	 * gives false. Entries are unboxed, so a null entry throws NullPointerException.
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
	
	
	public boolean isTmpPasswordExpired() {
		return loaded;
	}

	public void setTmpPasswordExpired(boolean loaded) {
		this.loaded = loaded;
	}

	public boolean isTmpNeedChangePassword() {
		return configLoaded;
	}

	public void setTmpNeedChangePassword(boolean configLoaded) {
		this.configLoaded = configLoaded;
	}
	
	public void setRootAgreement(String rootAgreement) {
		this.rootAgreement = rootAgreement;
	}

	public boolean isDisableAutoBio() {
		return autoBioDisabled;
	}

	private List<AccountCategory> supportAccountCategories;

	/**
	 * When the login mode cannot be switched, WVS mobile login is always the default.
	 */
	public boolean isDefaultWVSMobileLogin() {
		if (!canSwitchLoginMode()) {
			return true;
		}
		return (Boolean) getCompanyProperty("SwitchBetweenClientLoginAndAgentLoginEnable".concat("WVSMOBILELOGINDefault"));
	}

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
	 * Without login mode switching, no function is reported as unsupported for agent login.
	 */
	public boolean isNotSupportFunctionsByAgentLogin(String functionCode) {
		if (!canSwitchLoginMode()) {
			return false;
		}
		String notSupportFunctions = (String) getCompanyProperty("NotSupportFunctionsByAgentLogin");
		if (Utils.isNullOrEmpty(notSupportFunctions)) {
			return false;
		}
		// This is a substring match on the configured string, so a code like "1000" also matches
		// when the list holds "10001".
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

	public void saveOptionItems(OptionItemSetType type, List<ItemSetLoopResp> items) {
		companyProperties.put(type.name(), items);
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setAppParamInfo(AppParamInfoResp appParamInfo) {
		configMap.put("MobileAppParamInfo", appParamInfo);
	}

	/**
	 * Only the "home-page" and "my" menus are applied; other keys are ignored. A null or empty map
	 * changes nothing.
	 */
	public void setCMSMenuFunctions(Map<String, List<MenuFunctionsItem>> menuFunctions) {
		if (Utils.isNullOrEmpty(menuFunctions)) {
			return;
		}
		if (menuFunctions.containsKey("home-page")) {
			updateHomePageFunctionsByCms(menuFunctions.get("home-page"));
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
			// The field is updated before notifying, so subscribers that query isDaBlock see the
			// new value.
			RuntimeData.getInstance().notifySettingSubscribers(MessageType.BLOCKED_REFRESH);
		}
	}

	/**
	 * Passing false sends nothing.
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
		this.tmpTemCif = tmpTemCif;
	}

	/**
	 * Merges into the stored map, so incoming keys overwrite existing ones and keys it lacks are
	 * kept. A new map is registered before filling because the same object is put, so the later
	 * putAll lands in the stored map. A null configNodes throws from putAll.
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
	 * Creates and registers the text-type map on first use. A repeated textType replaces the
	 * earlier value.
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
	 * The rebuild runs only when the CMS items yield at least one function and settingFunctions is
	 * non-empty. It stores the enabled entries of settingFunctions in their existing order. Every
	 * element must be a SettingFunctionInfo or the cast throws.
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
			SettingFunctionInfo functionInfo = buildSettingFunctionInfo(item.getFunctionCode(), item.checkVisible());
			if (functionInfo != null) {
				cmsFunctions.add(functionInfo);
			}
		}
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
