package ttl.android.winvest;

import android.widget.ImageView;
import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;
import com.welnerix.utility.XmlParse;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MessageNo;
import ttl.android.winvest.model.enums.OptionItemSetType;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.enums.TimeInForceType;
import ttl.android.winvest.model.ui.cms.config.MenuFunctionsItem;
import ttl.android.winvest.model.ui.config.CAFilterOptionInfo;
import ttl.android.winvest.model.ui.config.DisclaimerInfo;
import ttl.android.winvest.model.ui.config.InputOrderOptionInfo;
import ttl.android.winvest.model.ui.config.InputOrderSubOption;
import ttl.android.winvest.model.ui.config.MarketDataInfo;
import ttl.android.winvest.model.ui.config.MarketFling;
import ttl.android.winvest.model.ui.config.MoreFunctionInfo;
import ttl.android.winvest.model.ui.config.NewsTabInfo;
import ttl.android.winvest.model.ui.config.OnlySupportSellOrderTypeInfo;
import ttl.android.winvest.model.ui.config.TimeInForceTypeInfo;
import ttl.android.winvest.model.ui.market.MarketItemResp;

public class WinvestConfig {

    private String tmpRegDocId;

    private String tmpRegDocIssueCountry;

    private String tmpRegDocType;

    private ServerChannel serverChannel;

    private volatile String mobileNo;

    private volatile String temCif;

    private boolean configLoaded;

    private ArrayList moreFunctionInfoList;

    private Map configMap;
    private Map companyProperties;
    private Map extraProperties;

    private List cachedList;

    private ArrayList accountCategoryList;

    /**
     * Market configs keyed by market, replaced as a whole by addMarketConfigs.
     */
    private volatile LinkedHashMap companyProperties2;

    private boolean loaded;

    private volatile boolean portfoliosRealTimeQuote;

    public void LoadMarketImageByUrl(ImageView imageview, MarketFling marketFling) {
    }

    /**
     * extraProperties is cleared on every call, while the market configs are replaced only for a
     * non-null resp. A null resp keeps the previous markets.
     */
    public void addMarketConfigs(LinkedHashMap<String, MarketItemResp> resp) {
        if (this.extraProperties != null) {
            this.extraProperties.clear();
        }

        if (resp != null) {
            // The contents of the shared map are replaced in place, so holders of the same map
            // instance see the new markets. Keys absent from resp are dropped.
            this.companyProperties2.clear();
            this.companyProperties2.putAll(resp);
        }
    }

    public boolean canSwitchLoginMode() {
        // The property must be present as a Boolean, because unboxing a null throws
        // NullPointerException. The same holds for the other Boolean and Integer property reads in
        // this class.
        Boolean isEnable = (Boolean) this.getCompanyProperty("SwitchBetweenClientLoginAndAgentLoginEnable");
        return isEnable;
    }

    public boolean checkIRPQExpiryDateUntilToday() {
        // The key is "SupportIRPQRiskExpiryDateUntilToday". The part names are joined with no
        // separator.
        return (Boolean) getInstance().getCompanyProperty("SupportIRPQ" + "RiskExpiryDateUntilToday");
    }

    public int checkIRPQMaxFailCountLimit() {
        return (Integer) getInstance().getCompanyProperty("SupportIRPQ" + "MaxFailCountLimit");
    }

    public int checkIRPQMinPassRiskLevel() {
        return (Integer) getInstance().getCompanyProperty("SupportIRPQ" + "MinPassRiskLevel");
    }

    /**
     * Returns true when any non-null time-in-force option for this category, market string and
     * order type maps to DATE. An empty list gives false.
     */
    public boolean checkIncludeGTDBy(AccountCategory accountCategory, String string, OrderType orderType) {
        List list = this.getTimeInForceTypeInfoList(accountCategory, string, orderType);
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

    public boolean checkInputOrderOptionVisibleBy(AccountCategory accountCategory, String tag) {
        // Categories other than SecuritiesOptions and IndexFutures, and null, pass "" to the
        // sub-option checks.
        String accCategoryTag = "";
        if (null != accountCategory) {
            if (accountCategory == AccountCategory.SecuritiesOptions) {
                accCategoryTag = "stock_options";
            } else if (accountCategory == AccountCategory.IndexFutures) {
                accCategoryTag = "futures";
            }
        }

        // The first cached entry whose trimmed tag equals tag exactly wins. The comparison is
        // case-sensitive here, unlike the fallback list below.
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

        if (inputOrderOptionInfo != null) {
            String conditions = inputOrderOptionInfo.getConditions();
            List inputOrderSubOptionList = inputOrderOptionInfo.getInputOrderSubOptionList();
            // An entry with no conditions or no sub options falls through to visible.
            if (!Utils.isNullOrEmpty(conditions) && !Utils.isNullOrEmpty(inputOrderSubOptionList)) {
                Iterator iterator;
                InputOrderSubOption inputOrderSubOption;
                // With "or", null sub options are skipped. If none are left, the option is hidden.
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

                // Any conditions value other than "or" (e.g. "and") requires every non-null sub
                // option to match. If all are null, the option is shown.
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
            // This fallback applies only when no cached entry has the tag. The property is a comma
            // list compared case-insensitively and not trimmed. For example, "Price,StopLoss"
            // hides "price", but "Price, StopLoss" does not hide "stoploss".
            String inputOrderOptionHide = (String) getCompanyProperty("StockOOPInputOrderOptionHide");
            if (!Utils.isNullOrEmpty(inputOrderOptionHide)) {
                String[] inputOrderOptionHideArray;
                // split(",") on a string with no comma would also give a single element, so both
                // branches produce the same array.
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
     * Entries must match exactly and case-sensitively, with no trimming. For example, "A,B" hides
     * "B", but "A, B" does not.
     */
    public boolean checkIsHideInvestorType(String investorType) {
        String exchangeDisable = (String) getInstance().getCompanyProperty("SwitchAccHideInvestorType");
        if (!Utils.isNullOrEmpty(exchangeDisable) && !Utils.isNullOrEmpty(investorType)) {
            String[] split = exchangeDisable.split(",");
            int length = split.length;

            for (int index = 0; index < length; ++index) {
                String str = split[index];
                if (investorType.equals(str)) {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean checkIsHideMessageNo(MessageNo messageNo) {
        if (messageNo == null) {
            return false;
        } else {
            // The "NotSupportShowMessageNoEnable" flag gates the list. Each entry in
            // "NotSupportShowMessageNo" goes through MessageNo.valueOf, so it must name an
            // existing MessageNo.
            Boolean isEnabled = (Boolean) getInstance().getCompanyProperty("NotSupportShowMessageNo" + "Enable");
            if (isEnabled) {
                String exchangeDisable = (String) getInstance().getCompanyProperty("NotSupportShowMessageNo");
                if (!Utils.isNullOrEmpty(exchangeDisable)) {
                    String[] split = exchangeDisable.split(",");
                    int length = split.length;

                    for (int index = 0; index < length; ++index) {
                        String str = split[index];
                        if (messageNo.equals(MessageNo.valueOf(str))) {
                            return true;
                        }
                    }
                }
            }

            return false;
        }
    }

    public boolean checkOnlySupportSellOrderType(OrderType orderType, String marketCode) {
        // The map is keyed by OrderType values, not by codes. An order type with no entry gives
        // false.
        if (getOrderRequestInfoEnable("OnlySupportSellOrderTypes" + "Enable")) {
            Map map = (Map) getCompanyProperty("OnlySupportSellOrderTypes");
            if (map != null) {
                OnlySupportSellOrderTypeInfo orderTypeInfo = (OnlySupportSellOrderTypeInfo) map.get(orderType);
                if (orderTypeInfo != null) {
                    return orderTypeInfo.isSupportMarket(marketCode);
                }
            }
        }

        return false;
    }

    public boolean checkPTCCResultValid() {
        Boolean ptccValid = (Boolean) getInstance().getCompanyProperty("SupportPTCC" + "CheckValid");
        return ptccValid;
    }

    public boolean checkPortfoliosRealTimeQuote() {
        return this.portfoliosRealTimeQuote;
    }

    /**
     * True when any market's data info asks for a disclaimer. An empty map gives false.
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

    public boolean checkSupportAccountCategoryBy(MarketID marketId, AccountCategory accCategory) {
        // Null and UNKNOW are rejected before the market code lookup.
        if (marketId != null && marketId != MarketID.UNKNOW) {
            MarketFling marketFling = this.getMarketFling(marketId.getCode());
            if (marketFling != null) {
                return marketFling.isSupportAcc(accCategory);
            }
        }

        return false;
    }

    public boolean checkSupportIPOToSubscribeCheckDocumentID(String documentType) {
        if (Utils.isNullOrEmpty(documentType)) {
            return false;
        } else {
            // The key is "SupportIPOToSubscribeCheckDocumentIDdocumentID". It is read before the
            // feature check but used only when the feature is enabled. Matching is exact against
            // each comma entry.
            String property = (String) getInstance().getCompanyProperty("SupportIPOToSubscribeCheckDocumentID" + "documentID");
            if (this.isSupportIPOToSubscribeCheckDocumentID()) {
                if (Utils.isNullOrEmpty(property)) {
                    return false;
                } else {
                    String[] id = property.split(",");
                    int length = id.length;

                    for (int index = 0; index < length; ++index) {
                        String id1 = id[index];
                        if (documentType.equals(id1)) {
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

    public boolean checkSupportIRPQ(MarketID marketId) {
        Boolean isEnabled = (Boolean) getInstance().getCompanyProperty("SupportIRPQ");
        // The key is "SupportIRPQmarketID". Each comma entry goes through MarketID.valueOf, so it
        // must be a constant name such as the ones MarketID defines.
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

    public boolean checkSupportOptionItem(OptionItemSetType type) {
        Boolean isAll = (Boolean) getInstance().getCompanyProperty("SupportOptionItem");
        // The key is "SupportOptionItemType". Entries must be OptionItemSetType names, and the
        // list is ignored unless "SupportOptionItem" is true.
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

    /**
     * configMap is emptied first, so an IOException while reading leaves it empty or partly
     * filled.
     */
    private void loadConfig() {
        try {
            this.configMap.clear();
            WinvestPreferenceManager pref = WinvestPreferenceManager.getInstance();
            String language = "";
            Document doc = XmlParse.parseFromString(this.loadXmlFile("config.xml"));
            Element rootElement = doc.getDocumentElement();
            if (rootElement != null) {
                // The Include value is passed on to the sdk.properties load. It stays "" when the
                // document has no root element.
                language = XmlParse.getValue(rootElement, "Include");
                this.configMap.put("Timeout_Millisec", Utils.parseInt(XmlParse.getValue(rootElement, "Timeout_Millisec")));
                this.configMap.put("NotUseTimeout_Millisec", Utils.parseInt(XmlParse.getValue(rootElement, "NotUseTimeout_Millisec")));
                this.configMap.put("EMessage_Sec", Utils.parseInt(XmlParse.getValue(rootElement, "EMessage_Sec")));
                this.configMap.put("TransactionHistoryFromDate", Utils.parseInt(XmlParse.getValue(rootElement, "TransactionHistoryFromDate")));
                this.configMap.put("InputOrderPriceAdapterCount", Utils.parseInt(XmlParse.getValue(rootElement, "InputOrderPriceAdapterCount")));
                this.configMap.put("InputOrderQtyAdapterCount", Utils.parseInt(XmlParse.getValue(rootElement, "InputOrderQtyAdapterCount")));
                this.configMap.put("PriceSpreadSize", Utils.parseInt(XmlParse.getValue(rootElement, "PriceSpreadSize")));
                this.configMap.put("TradeDateCount", Utils.parseInt(XmlParse.getValue(rootElement, "TradeDateCount")));
                this.configMap.put("ConfigEncodeable", Utils.parseBoolean(XmlParse.getValue(rootElement, "ConfigEncodeable")));
            }

            NodeList settingNodes = doc.getElementsByTagName("Setting");
            if (settingNodes != null) {
                // Only the first Setting element is read.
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
                pref.setDefaultMarketCode(defaultMarketStr);
                pref.setDefaultBuyIsGreen(Boolean.valueOf(buySellColorStr));
                pref.setDefaultUpIsGreen(Boolean.valueOf(upDownColorStr));
                // Pick the default language from the device locale
                Locale defLocale = Locale.getDefault();
                // The key has the form language_country, e.g. "zh_HK" or "en_GB", and is used as
                // is when LanguageManager knows it. Only when it is unknown do the fallbacks below
                // apply.
                String machineLang = defLocale.getLanguage() + "_" + defLocale.getCountry();
                Logr.d("****MachineLang:" + machineLang + "," + defLocale.toString());
                if (LanguageManager.getInstance().containsLang(machineLang)) {
                    pref.setDefaultLanguage(machineLang);
                } else if (defLocale.getLanguage().equalsIgnoreCase("zh")) {
                    // Locale.toString() includes the script after '#', e.g. "zh_TW_#Hans", so the
                    // script decides before the country does. "zh_TW_#Hans" becomes zh_CN.
                    String country = defLocale.toString();
                    if (country.contains("Hans")) {
                        pref.setDefaultLanguage("zh_CN");
                    } else if (country.contains("Hant")) {
                        pref.setDefaultLanguage("zh_TW");
                    } else if (!defLocale.getCountry().equalsIgnoreCase("SG") && !defLocale.getCountry().equalsIgnoreCase("CHS")) {
                        if (defLocale.getCountry().equalsIgnoreCase("HK") || defLocale.getCountry().equalsIgnoreCase("MO") || defLocale.getCountry().equalsIgnoreCase("CHT")) {
                            pref.setDefaultLanguage("zh_TW");
                        }
                    } else {
                        pref.setDefaultLanguage("zh_CN");
                    }
                } else {
                    // Every other unknown locale falls back to en_US, e.g. "fr_FR" when French is
                    // not listed.
                    pref.setDefaultLanguage("en_US");
                }

                // This runs after the defaults are set and before commit, so the language and the
                // preferences change together.
                LanguageManager.getInstance().changeLanguage(pref.getLanguageString());
                pref.commit();
            }

            this.loadCompanyPropertyFile(language, "sdk.properties");

        } catch (IOException e) {
            e.printStackTrace();
            Logr.d("load config ex:" + e.getMessage());
        }
    }

    private void loadCAFilterOptionInfo(Document doc) {
        NodeList configNodes = doc.getElementsByTagName("CAFilterOptionInfo");
        if (configNodes != null) {
            Element configElement = (Element) configNodes.item(0);
            // Stored as "CAFilterOptionInfoEnable", parsed from the element's Enable attribute.
            this.companyProperties.put("CAFilterOptionInfo" + "Enable", Utils.parseBoolean(configElement.getAttribute("Enable")));
            NodeList itemList = configElement.getElementsByTagName("Item");
            if (itemList != null) {
                ArrayList itemInfoList = new ArrayList();

                for (int i = 0; i < itemList.getLength(); ++i) {
                    Element itemElement = (Element) itemList.item(i);
                    String enable = itemElement.getAttribute("Enable");
                    // Only items whose Enable is exactly "Y" are kept, so setEnable below always
                    // gets true. IsDefault and IsExcept accept "y" as well.
                    if ("Y".equals(enable)) {
                        CAFilterOptionInfo filterOption = new CAFilterOptionInfo();
                        String tag = itemElement.getAttribute("Tag");
                        String isDefault = itemElement.getAttribute("IsDefault");
                        String labelID = itemElement.getAttribute("LabelID");
                        String isExcept = itemElement.getAttribute("IsExcept");
                        // The element's text holds the event types for this filter.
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

                // The new list replaces any earlier one, even when it is empty.
                this.companyProperties.put("CAFilterOptionInfo", itemInfoList);
            }
        }

    }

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
                    // A missing or blank Enable attribute means enabled. Only a value other than
                    // "Y" disables the group.
                    if (!Utils.isNullOrEmpty(enable)) {
                        isEnable = "Y".equalsIgnoreCase(enable);
                    } else {
                        isEnable = true;
                    }

                    boolean useProperty = "Y".equalsIgnoreCase(configElement.getAttribute("UseProperty"));
                    boolean popupEnable = "Y".equalsIgnoreCase(configElement.getAttribute("PopupEnable"));
                    boolean externalEnable = "Y".equalsIgnoreCase(configElement.getAttribute("External"));
                    String serverStr = (String) getCompanyProperty("WVCMSDisclaimerServer");
                    NodeList fileList = configElement.getElementsByTagName("AssetFile");
                    if (fileList != null) {
                        for (int i = 0; i < fileList.getLength(); ++i) {
                            DisclaimerInfo info = new DisclaimerInfo();
                            info.setPopupEnable(popupEnable);
                            info.setExternalEnable(externalEnable);
                            // CertBypass and CertPinning come from the parent element, so every
                            // file in this group gets the same values.
                            boolean certBypass = "Y".equalsIgnoreCase(configElement.getAttribute("CertBypass"));
                            info.setCertBypass(certBypass);
                            boolean certPinning = "Y".equalsIgnoreCase(configElement.getAttribute("CertPinning"));
                            info.setCertPinning(certPinning);
                            Element itemElement = (Element) fileList.item(i);
                            String itemEnable = itemElement.getAttribute("Enable");
                            String langCode = itemElement.getAttribute("LangCode");
                            String filePath = itemElement.getAttribute("FileName");
                            // "##amp##;" in the FileName attribute stands for '&'. For example,
                            // "a.html?x=1##amp##;y=2" becomes "a.html?x=1&y=2".
                            filePath = filePath.replace("##amp##;", "&");
                            // With UseProperty="Y" the server string is prefixed by plain
                            // concatenation, so it must carry its own trailing separator if one is
                            // needed. WVCMSDisclaimerServer has to be in companyProperties before
                            // this runs.
                            if (useProperty && !Utils.isNullOrEmpty(serverStr)) {
                                filePath = serverStr + filePath;
                            }

                            info.setEnable("Y".equalsIgnoreCase(itemEnable));
                            info.setLangCode(langCode);
                            info.setFileName(filePath);
                            // The map is keyed by LangCode, so a later AssetFile with the same
                            // code replaces the earlier one.
                            disList.put(langCode, info);
                        }
                    }

                    // The list map and its "<tagName>Enable" flag are written together after all
                    // files are read.
                    this.companyProperties.put(tagName, disList);
                    this.companyProperties.put(tagName + "Enable", isEnable);
                }
            }
        } catch (Exception e) {
            Logr.d("load DisclaimerUrlInfo exception:" + e.getMessage());
        }

    }

    @SuppressWarnings("unchecked")
    private void loadNewsTabInfo(Document doc, String tagName) {
        String CONFIG_XMLTAG_NEWSTAB = "QuoteDetailNewsTab";
        String CONFIG_XMLTAG_NEWTABS = "NewsTab";
        NodeList configNodes = doc.getElementsByTagName(tagName);
        if (configNodes != null) {
            Element configElement = (Element) configNodes.item(0);
            // WarrantEnable is read only for QuoteDetailNewsTab, and MaxLine (stored as
            // "NewsTabMaxLine") only for NewsTab.
            if (CONFIG_XMLTAG_NEWSTAB.equals(tagName)) {
                this.companyProperties.put("WarrantEnable", Utils.parseBoolean(configElement.getAttribute("WarrantEnable")));
            } else if (CONFIG_XMLTAG_NEWTABS.equals(tagName)) {
                this.companyProperties.put(CONFIG_XMLTAG_NEWTABS + "MaxLine", Utils.parseInt(configElement.getAttribute("MaxLine")));
            }

            String tabMode = configElement.getAttribute("TabMode");
            // An empty TabMode leaves any earlier "<tagName>TabMode" value in place.
            if (!Utils.isNullOrEmpty(tabMode)) {
                this.companyProperties.put(tagName + "TabMode", tabMode);
            }

            NodeList itemList = configElement.getElementsByTagName("Type");
            if (itemList != null) {
                HashMap itemInfoMap = new HashMap();

                for (int i = 0; i < itemList.getLength(); ++i) {
                    Element itemElement = (Element) itemList.item(i);
                    String enable = itemElement.getAttribute("Enable");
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

                        // Tabs are keyed by TabName, so a duplicate name keeps the last enabled
                        // one.
                        itemInfoMap.put(tabName, filterOption);
                    }

                    // The same map is stored on each pass, so it is written only when at least one
                    // Type element exists.
                    this.companyProperties.put(tagName, itemInfoMap);
                }
            }
        }

    }

    private void loadMoreFunctions(List list) {
        if (!Utils.isNullOrEmpty(list)) {
            List moreFunctions = new ArrayList();
            Iterator iterator = list.iterator();

            while (iterator.hasNext()) {
                MenuFunctionsItem item = (MenuFunctionsItem) iterator.next();
                if (item != null) {
                    // The function code and its visibility are handed to setMoreFunctionEnabled. A
                    // null result adds nothing.
                    String enabled = item.getFunctionCode();
                    MoreFunctionInfo moreFunInfo = this.setMoreFunctionEnabled(enabled, item.checkVisible());
                    if (moreFunInfo != null) {
                        moreFunctions.add(moreFunInfo);
                    }
                }
            }

            List moreFunctions1;
            Iterator iterator1;
            MoreFunctionInfo e;
            // moreFunctions only decides whether anything is stored. The stored list is built from
            // moreFunctionInfoList in its own order and keeps only entries whose isEnable() is
            // true. If either list is empty, "MoreFunctions" keeps its previous value.
            if (!Utils.isNullOrEmpty(moreFunctions) && !Utils.isNullOrEmpty(this.moreFunctionInfoList)) {
                moreFunctions1 = new ArrayList();
                iterator1 = this.moreFunctionInfoList.iterator();

                while (iterator1.hasNext()) {
                    e = (MoreFunctionInfo) iterator1.next();
                    if (e.isEnable()) {
                        moreFunctions1.add(e);
                    }
                }

                this.companyProperties.put("MoreFunctions", moreFunctions1);
            }
        }

    }

}
