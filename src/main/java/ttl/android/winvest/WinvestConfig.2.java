package ttl.android.winvest;

import android.content.Context;
import android.content.res.Resources;
import android.util.Base64;
import com.welnerix.android.view.theme.ThemeUtil;
import com.welnerix.log.Logr;
import com.welnerix.utility.AppContext;
import com.welnerix.utility.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.Language;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.ui.cms.config.TmoCenterConsoleConfigNodeBean;
import ttl.android.winvest.model.ui.config.CompanyConfig;
import ttl.android.winvest.model.ui.config.DisclaimerInfo;
import ttl.android.winvest.model.ui.config.KeyStoreConfig;
import ttl.android.winvest.model.ui.config.MarketFling;
import ttl.android.winvest.model.ui.config.OrderTypeTabInfo;
import ttl.android.winvest.model.ui.config.UrlInfo;
import ttl.android.winvest.model.ui.market.MarketItemResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.runtime.RuntimeData;

/**
 * The WinvestConfig is the basic configuration for base application,
 * The Config Data are parsed from xml file for extra configuration.
 * 
 */
public class WinvestConfig {

    private static final String XML_TAG_CONFIG__ITEM = "Item";
    private static final String XML_TAG_CONFIG__CONFIGNAME = "Name";
    private static final String XML_TAG_ANDROIDKEYSTOREINFO__TRANSFORMATION = "KeyTransformation";
    private static final String XML_TAG_ANDROIDKEYSTOREINFO__KEYPADDING = "EncryptionPadding";
    private static final String XML_TAG_ANDROIDKEYSTOREINFO__KEYDIGEST = "EncryptionDigest";

    private static volatile WinvestConfig instance;
    private String winvestVersion;
    private int winvestVersionCode;
    private Context context;
    private String appId;
    private Map extraProperties;
    private ArrayList companyConfigList;

    private Map configMap;
    private String defaultMarketDataName;

    private PublicKey publicKey;
    
    private ArrayList accountCategoryList;
    private ArrayList defaultMarkets;

    private Map companyProperties;
    // market items keyed by market ID
    private volatile LinkedHashMap companyProperties2;
    private Map marketFlingMap;

    private WinvestPreferenceManager preferenceManager;

    /**
     * Expects Base64 of an X.509-encoded RSA public key. On any failure the stack trace is printed
     * and the previous key, possibly null, is kept.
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
    
    private String getConfigFileName(String propUseCustom, String fileNamePrefix) {
        WinvestPreferenceManager preferenceManager = WinvestPreferenceManager.getInstance();
        String customTnCFileName = null;
        // The flag is unboxed directly, so the "UseProperty" property must be present or this
        // throws NullPointerException.
        if ((Boolean) getCompanyProperty(propUseCustom + "UseProperty")) {
            // In property mode the name is read from a key such as "<prefix>-<language value>".
            customTnCFileName = (String) getCompanyProperty(fileNamePrefix + "-" + preferenceManager.getLanguage().getValue());
        } else {
            UrlInfo tnCImageInfo = ((HashMap<String, UrlInfo>) getCompanyProperty(propUseCustom)).get(preferenceManager.getLanguage().toString());
            // A language with no UrlInfo entry yields an empty file name rather than null.
            customTnCFileName = (tnCImageInfo != null ? tnCImageInfo.getFileName() : "");
        }
        return customTnCFileName;
    }

    /**
     * The lock is taken on every call. The field is volatile, so the instance is seen fully built
     * by other threads.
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
     * Returns the first company config flagged as default, or null when none is.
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
     * Collects every Item under every given element into one table keyed by its Name attribute. A
     * later item with the same name replaces an earlier one. A null list yields an empty table.
     */
    private Hashtable parseItemMap(NodeList nodeListElement) {
        Hashtable result = new Hashtable();

        if (nodeListElement != null) {
            for (int idxNodeList = 0; idxNodeList < nodeListElement.getLength(); idxNodeList++) {
                Element itemNodeListElement = (Element) nodeListElement.item(idxNodeList);
                // getElementsByTagName matches Item elements at any depth, not only direct
                // children.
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
        // Results are cached per requested market ID, so later changes to the market items or XML
        // configs are not picked up for that ID. A null result is not cached, so a missing market
        // is looked up again on every call.
        MarketFling resFling = (MarketFling) marketFlingMap.get(strMarketID);
        if (resFling != null) {
            return resFling;
        } else {

            // Values from the server market item win. The XML fling only supplies GTD, the
            // fallback symbol length, the label ID and the account code support.
            MarketItemResp marketItem = (MarketItemResp) companyProperties2.get(strMarketID);
            Map marketConfigs = (Map) getCompanyProperty("MarketFlings");
            MarketFling xmlMarketFling = null;
            if (marketConfigs != null) {
                xmlMarketFling = (MarketFling) marketConfigs.get(strMarketID);
            }

            if (marketItem == null) {
                Logr.e("*******market config miss market:**********" + strMarketID);

                // With no server market item, the XML fling itself is returned and cached, after
                // its supported order types are rebuilt from the enabled order type tabs.
                if (xmlMarketFling != null) {
                    xmlMarketFling.setSupportedOrderTypes(buildSupportedOrderTypes(xmlMarketFling.getMarketID()));
                    marketFlingMap.put(strMarketID, xmlMarketFling);
                    return xmlMarketFling;
                }

                return xmlMarketFling;
            } else {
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
                
                MarketID marketEnum = MarketID.getMarketIDbyName(marketID);
                mfling.setMarketCode(marketID);

                String strSupptedTypes = marketItem.getSupportedOrderTypes();
                if (Utils.isNullOrEmpty(strSupptedTypes)) {
                    // An empty order type list from the server is rebuilt from the order type tabs
                    // that support this market.
                    strSupptedTypes = buildSupportedOrderTypes(marketEnum);
                }
                mfling.setSupportedOrderTypes(strSupptedTypes);

                // When an XML fling exists, its GTD flag overrides the market item's goodTillDate
                // entirely.
                if (xmlMarketFling != null) {
                    mfling.setGTD(xmlMarketFling.getGTD() ? "Y" : "N");
                } else {
                    mfling.setGTD(marketItem.getGoodTillDate() > 0 ? "Y" : "N");
                }

                int nSymbolLength = marketItem.getSymbolLength();
                mfling.setSymbolLength(nSymbolLength);
                // A symbol length of zero or less from the server counts as unset, so the XML
                // value is used if there is one.
                if (nSymbolLength <= 0 && xmlMarketFling != null) {
                    mfling.setSymbolLength(xmlMarketFling.getSymbolLength());
                }

                if (xmlMarketFling != null)
                    mfling.setFlingLabelID(xmlMarketFling.getFlingLabelID());

                if (xmlMarketFling != null)
                    mfling.setSupportAccCode(xmlMarketFling.getSupportAccCode());
                mfling.setDisplayName(marketItem.getDisplayName(preferenceManager.getLanguageString()));

                // Image keys carry the theme density as a suffix after a double underscore, so
                // each density can resolve its own flag and header image.
                String flagImageName = "flag__" + theme;
                String flagHeaderName = "header__" + theme;

                mfling.setFlagUrl(marketItem.getImgeUrl(flagImageName));
                mfling.setHeaderUrl(marketItem.getImgeUrl(flagHeaderName));
                marketFlingMap.put(strMarketID, mfling);

                return mfling;
            }
        }
    }
    
    private Map getMarketFlings() {
        return (Map) getCompanyProperty("MarketFlings");
    }
    
    // last price minus previous close, or null when either price is missing or zero
    private BigDecimal getPriceChange(AccountCategory accountCategory, MdsQuoteInfoResp quoteInfo) {
        BigDecimal result = null;

        BigDecimal bdPrevClosePrice = RuntimeData.getInstance().getOrgPrice(accountCategory, quoteInfo.getDenominator(), quoteInfo.getPrevClosePrice());
        BigDecimal currentPrice = RuntimeData.getInstance().getOrgPrice(accountCategory, quoteInfo.getDenominator(), quoteInfo.getLastPrice());

        if (bdPrevClosePrice != null && currentPrice != null && currentPrice.compareTo(BigDecimal.ZERO) != 0 && bdPrevClosePrice.compareTo(BigDecimal.ZERO) != 0) {

            // For example, a previous close of 10.00 and a last price of 10.50 give 0.50. A last
            // price of 0 gives null, not -10.00.
            result = (currentPrice.subtract(bdPrevClosePrice));
        }

        return result;
    }
    
    /**
     * Builds a comma-separated list of order type codes for every enabled tab that supports the
     * market. The result is an empty string when no tab matches.
     */
    private String buildSupportedOrderTypes(MarketID marketID) {
        StringBuilder strSuppOdTypes = new StringBuilder();
    
        Map<String, OrderTypeTabInfo> odrTypeTabInfos = getOrderTypeTabInfos();
        Set<Map.Entry<String, OrderTypeTabInfo>> odTypeTabInfoSet = odrTypeTabInfos.entrySet();
        for (Map.Entry<String, OrderTypeTabInfo> eachOdTypeTabInfo : odTypeTabInfoSet) {
            OrderTypeTabInfo tabInfo = eachOdTypeTabInfo.getValue();
            if (tabInfo != null && tabInfo.isEnable() 
                    && tabInfo.isSupportMarket(marketID)) {
                // The tab's enum value must name an OrderType constant; otherwise valueOf throws
                // IllegalArgumentException.
                OrderType odType = OrderType.valueOf(tabInfo.getEnumValue());
                strSuppOdTypes.append(odType.getCode()).append(",");
            }
        }
        
        // remove last comma
        if (strSuppOdTypes.length() > 1) {
            // For example, codes "A" and "B" give "A,B," and then "A,B". The length check leaves
            // an empty builder untouched.
            strSuppOdTypes.deleteCharAt(strSuppOdTypes.length() - 1);
        }
        
        return strSuppOdTypes.toString();
    }
    
    private DisclaimerInfo getDisclaimerInfo2(String accType) {
        DisclaimerInfo result = null;

        // The map is keyed by account type, and each value holds per-language disclaimers.
        Map disclaimerMap = (Map) getCompanyProperty("TmoClientApplicationMtradeConfig");

        if (disclaimerMap != null) {

            // A null or empty account type returns null, but only when the disclaimer map exists.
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

                break;
            }
        }

        return result;
    }
    
    private String readThemeConfig() throws IOException{
            Resources resources = AppContext.getInstance().getContext().getResources();
            InputStream inputStream = resources.openRawResource(R.raw.theme_config);
            
            byte[] inputBytes = new byte[inputStream.available()];
            inputStream.read(inputBytes);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            baos.write(inputBytes);
            baos.close();
            inputStream.close();
            // ByteArrayOutputStream.toString() decodes with the platform default charset.
            return baos.toString();
    };
    
    /**
     * Only the first element of the list is read, so a non-null list must hold at least one
     * element. Each nested Item becomes one KeyStoreConfig. The parent's KeyStoreProvider is
     * stored apart from the per-item provider.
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
                    keyStoreConfig.setKeyGeneratorProvider(keyStoreConfigNode.getAttribute("KeyStoreProvider"));
                    keyStoreConfigs.add(keyStoreConfig);
                }  
                // This key is only set when the element has Item children.
                companyProperties.put("AndroidKeyStoreInfo", keyStoreConfigs);
            }
            companyProperties.put("KeyStoreProvider", androidKeyStoreProvider);
        }
    }

    /**
     * Copies fixed server and scheme keys from an asset properties file into the company
     * properties. A failure during loading is only printed, and the keys copied before it stay in
     * place.
     */
    private void loadAppConfig(String configFileName) {
        Properties prop = new Properties();
        InputStream insProp = null;
        
        try {
            insProp = context.getAssets().open(configFileName);

            prop.load(insProp);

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
            
            strConfig = Utils.trim(prop.getProperty("WVNotificationServer"));
            companyProperties.put("WVNotificationServer", strConfig);
            
            strConfig = Utils.trim(prop.getProperty("NotUseTimeoutMilliSec"));
            companyProperties.put("NotUseTimeoutMilliSec", strConfig);
            
            strConfig = Utils.trim(prop.getProperty("BGIdleTimeoutMilliSec"));
            companyProperties.put("BGIdleTimeoutMilliSec", strConfig);

            strConfig = Utils.trim(prop.getProperty("WVCMSDisclaimerServer"));
            companyProperties.put("WVCMSDisclaimerServer", strConfig);

            // The account opening, funds and trade exchange URLs are copied for these three
            // languages only, and only when the file defines them.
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
            ex.printStackTrace();
        } finally {
            if (insProp != null) {
                try {
                    insProp.close();
                } catch (IOException e) {
                    // A failure to close the asset is rethrown unchecked, unlike failures while
                    // loading.
                    throw new RuntimeException(e);
                }
            }
        }
    }

}
