package ttl.android.winvest;

import com.welnerix.utility.Utils;
import com.welnerix.utility.XmlParse;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import ttl.android.winvest.model.ui.config.MarketQuoteDisclaimerInfo;

/**
 * Holds the app configuration read from XML. parseConfig turns the company settings element into
 * entries of companyProperties.
 */
public class WinvestConfig {

    /**
     * volatile makes a write from one thread visible to reads on other threads without locking.
     */
    private volatile String temCif;

    /**
     * This map must be created before parseConfig runs, because every put here goes straight to
     * it. Its raw type holds values of mixed kinds: Utils.parseBoolean and Utils.parseInt results,
     * raw or trimmed strings, one Float, a List of MarketQuoteDisclaimerInfo and two Maps. Readers
     * cast by key, and a wrong cast fails only at runtime.
     */
    private Map companyProperties;

    private ArrayList accountCategoryList;

    // Reads the company settings element and stores each setting in the company properties map.
    private void parseConfig(NodeList nodeList, Document document) {

        // A null list returns before anything is written. Every key keeps the value stored by an
        // earlier call, or stays absent if there was none.
        if (nodeList == null)
            return;

        // Only the first node of the list is read, and any further company elements are ignored.
        // The list must hold at least one node. item(0) of an empty list returns null, and the
        // getElementsByTagName calls further down call methods on company directly.
        Element company = (Element) nodeList.item(0);

        // Each put replaces any value left by an earlier call. Re-parsing refreshes every key
        // written unconditionally, while keys that are only written inside a condition may keep
        // stale values.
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
        // OrderBookFilter is stored as read, not trimmed, unlike list settings such as
        // CurrencySort that pass through Utils.trim.
        companyProperties.put("OrderBookFilter", XmlParse.getValue(company, "OrderBookFilter"));
        companyProperties.put("OrderConfirmMoreDetailEnable", Utils.parseBoolean(XmlParse.getValue(company,
                "OrderConfirmMoreDetailEnable")));
        companyProperties.put("OrderConfirmTradeFeeNoteHideEnable", Utils.parseBoolean(XmlParse.getValue(company,
                "OrderConfirmTradeFeeNoteHideEnable")));
        companyProperties.put("OrderConfirmTotalAmtHideEnable", Utils.parseBoolean(XmlParse.getValue(company,
                "OrderConfirmTotalAmtHideEnable")));
        // Attributes of a setting element are stored under the element name with the attribute
        // name appended. Here the key is OrderConfirmTotalAmtHideEnableOrderType. The + only joins
        // the strings, so readers must look up the joined name. This value is stored as read,
        // neither trimmed nor parsed.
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
        // The separator is trimmed before it is stored, so a separator made only of whitespace
        // does not survive.
        companyProperties.put("NewsSourceEnable" + "Separator",
                Utils.trim(XmlParse.getArrValue(company, "NewsSourceEnable", "Separator")));

        companyProperties.put("AStockCalcuSellEnable",
                Utils.parseBoolean(XmlParse.getValue(company, "AStockCalcuSellEnable")));
        companyProperties.put("QuotemeterOverCountEnable",
                Utils.parseBoolean(XmlParse.getValue(company, "QuotemeterOverCountEnable")));
        companyProperties.put("TradeDistributionChartEnable", Utils.parseBoolean(XmlParse.getValue(company,
                "TradeDistributionChartEnable")));

        // SupportMarket attributes are stored as trimmed strings under the joined key, here
        // TradeDistributionChartEnableSupportMarket. The other SupportMarket keys below follow the
        // same rule.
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
        // HomeNewsEnable holds the Enable attribute of the HomeNewsType element. It does not
        // follow the joined-name rule, so there is no HomeNewsTypeEnable key.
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
        // getElementsByTagName matches descendants at any depth, in document order. The first
        // MarketQuoteDisclaimer anywhere below the company element is used, even one nested inside
        // another setting.
        NodeList marketQuoteDisclaimerNodeList = marketQuoteDisclaimer.getElementsByTagName("MarketQuoteDisclaimer");

        List marketQuoteDisclaimerList = new ArrayList();

        if (marketQuoteDisclaimerNodeList != null && marketQuoteDisclaimerNodeList.getLength() > 0) {
            // item(0) is reached only after the length check above, so it is never read from an
            // empty list.
            marketQuoteDisclaimer = (Element) marketQuoteDisclaimerNodeList.item(0);

            if (Utils.parseBoolean(marketQuoteDisclaimer.getAttribute("Enable"))) {
                // Items are also matched at any depth below MarketQuoteDisclaimer, so Item
                // elements nested inside an Item are added as entries of their own.
                NodeList marketQuoteDisclaimerItemNodeList = marketQuoteDisclaimer.getElementsByTagName("Item");

                if (marketQuoteDisclaimerItemNodeList != null) {

                    for (int i = 0; i < marketQuoteDisclaimerItemNodeList.getLength(); i++) {
                        Element element = (Element) marketQuoteDisclaimerItemNodeList.item(i);
                        // Items that are not enabled are skipped. The list keeps the enabled items
                        // in document order, and entries with the same LabelID are not merged.
                        if (Utils.parseBoolean(element.getAttribute("Enable"))) {
                            String providerLabelID = element.getAttribute("LabelID");
                            String disclaimerLabelID = element.getAttribute("DisclaimerLabelID");
                            String providerDescLabelID = element.getAttribute("Desc");
                            String iconDrawableID = element.getAttribute("Background");
                            boolean isDescPowerByEnable = Utils.parseBoolean(element.getAttribute("DescPowerByEnable"));
                            boolean isUpdateQuoteTimeEnable = Utils.parseBoolean(element
                                    .getAttribute("UpdateQuoteTimeEnable"));

                            // The Code attribute becomes the page codes of the entry. The support
                            // market comes from the item text further down.
                            String supportPageTag = element.getAttribute("Code");

                            // getTextContent joins all text inside the item, including the text of
                            // nested elements. It is not trimmed before it is stored as the
                            // support market.
                            String value = element.getTextContent();

                            // Each enabled item gets its own instance, so entries share no state.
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
        // Stored even when empty, which gives readers an empty list instead of null.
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
        // The limit itself comes from the element text, parsed as an int. Its on/off switch comes
        // from the Enable attribute, stored under MainSelectedFunLimitedEnable.
        companyProperties.put("MainSelectedFunLimited" + "Enable",
                Utils.parseBoolean(XmlParse.getArrValue(company, "MainSelectedFunLimited", "Enable")));

        companyProperties.put("FeeBreakdownDispalyEnable",
                Utils.parseBoolean(XmlParse.getValue(company, "FeeBreakdownDispalyEnable")));

        // The element text is parsed as an int. Its Enable attribute goes under
        // PriceAlertSettingEnable.
        companyProperties.put("PriceAlertSetting", Utils.parseInt(XmlParse.getValue(company, "PriceAlertSetting")));
        companyProperties.put("PriceAlertSetting" + "Enable",
                Utils.parseBoolean(XmlParse.getArrValue(company, "PriceAlertSetting", "Enable")));
        companyProperties.put("MultipleAlert", Utils.parseBoolean(XmlParse.getValue(company, "MultipleAlert")));
        
        // These constants build both the attribute names and the stored keys. BOOL_K is
        // "DisplayFull", so that flag lands under DisplayAccountStyleDisplayFull. The Locale_
        // constants name the MaskCountExceptLast and ExceptLast attributes, and no Locale text
        // appears in their keys.
        final String DisplayAccountStyle_K = "DisplayAccountStyle";
        final String BOOL_K = "DisplayFull";
        final String RemovePrefix_K = "RemovePrefix";
        final String Divider_K = "Divider";
        final String MinLength_K = "MinLength";
        final String Enable_K = "Enable";
        final String Locale_MaskCountExceptLast = "MaskCountExceptLast";
        final String Locale_ExceptLast = "ExceptLast";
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
        // The divider is the only DisplayAccountStyle attribute stored exactly as read. It is not
        // trimmed, so a divider made of whitespace survives, unlike RemovePrefix on the line
        // above.
        companyProperties.put(DisplayAccountStyle_K + Divider_K, strDivider);
        companyProperties.put(DisplayAccountStyle_K + Locale_MaskCountExceptLast, Utils.parseInt(strLocale_MaskCountExceptLast));
        companyProperties.put(DisplayAccountStyle_K + Locale_ExceptLast, Utils.parseInt(strLocale_ExceptLast));
        String s = "Y";
        // "Y".equals makes the flag true only for an exact uppercase Y. Unlike the
        // Utils.parseBoolean flags around it, no other spelling counts, and neither does a Y with
        // surrounding whitespace. Calling equals on the literal means a null attribute value gives
        // false instead of throwing.
        companyProperties.put(DisplayAccountStyle_K + Enable_K, s.equals(strEnable));
        // s is reused here. It held the literal "Y" and now holds the DisplayAccountStyle
        // element's own text, stored untrimmed under the bare DisplayAccountStyle key. The
        // attribute values above go under joined keys such as DisplayAccountStyleMinLength.
        s = XmlParse.getValue(company, DisplayAccountStyle_K);
        companyProperties.put(DisplayAccountStyle_K, s);
        // config support msp min and max amt
        String strMSPAmtInputMultiple = "MSPAmtInputMultiple";
        // The MSP setting and its Min and Max attributes are stored as strings exactly as read,
        // with no number parsing and no trimming. Readers must parse them and handle blank values
        // themselves.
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
        // The delay is the Delay attribute of OrderTimeCheckEnable, parsed as an int. The flag on
        // the line above comes from the element text.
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

        companyProperties.put("ChangePasswordStyleMode", XmlParse.getValue(company, "ChangePasswordStyleMode"));

        companyProperties.put("EStatmentServiceTipsEnable", Utils.parseBoolean(XmlParse.getValue(company, "EStatmentServiceTipsEnable")));

        companyProperties.put("SupportUserAssetPrivacySecurityEnable", Utils.parseBoolean(XmlParse.getValue(company, "SupportUserAssetPrivacySecurityEnable")));
        companyProperties.put("SupportUserAssetPrivacySecurityEnable" + "Limited",
                Utils.parseInt(XmlParse.getArrValue(company, "SupportUserAssetPrivacySecurityEnable", "Limited")));
        companyProperties.put("SupportUserAssetPrivacySecurityEnable" + "DesensitizeEnable",
                Utils.parseBoolean(XmlParse.getArrValue(company, "SupportUserAssetPrivacySecurityEnable", "DesensitizeEnable")));
        companyProperties.put("CalculateBS", Utils.parseBoolean(XmlParse.getValue(company, "CalculateBS")));
        setSupportUserAssetPrivacySecurityDesensitizeEnable(Utils.parseBoolean(XmlParse.getArrValue(company, "SupportUserAssetPrivacySecurityEnable", "DesensitizeEnable")));

        companyProperties.put("DeviceMaintainenceEnable",Utils.parseBoolean(XmlParse.getValue(company, "DeviceMaintainenceEnable")));

        companyProperties.put("ResetPasswordJointAccountForIDMaxAmount", Utils.parseInt(XmlParse.getValue(company, "ResetPasswordJointAccountForIDMaxAmount")));

        companyProperties.put("MonthComposeEnable", Utils.parseBoolean(XmlParse.getValue(company, "MonthComposeEnable")));

        companyProperties.put("SupportSearchViewControllerHotStockEnable", Utils.parseBoolean(XmlParse.getValue(company, "SupportSearchViewControllerHotStockEnable")));

        companyProperties.put("SupportChangePasswordShowImportantNoteEnable", Utils.parseBoolean(XmlParse.getValue(company, "SupportChangePasswordShowImportantNoteEnable")));

        companyProperties.put("SupportPasswordExpiredDelay", Utils.parseBoolean(XmlParse.getValue(company, "SupportPasswordExpiredDelay")));

        // 是否重要协议开关
        companyProperties.put("TFAAgreementEnable", Utils.parseBoolean(XmlParse.getValue(company, "TFAAgreementEnable")));

        // The element text of MDSErrorAlertEnable is stored under MDSErrorAlertCode. The
        // MDSErrorAlertEnable key on the next line holds the element's Enable attribute instead.
        // So the key named like the element does not hold its text: read the flag from
        // MDSErrorAlertEnable and the codes from MDSErrorAlertCode.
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

        companyProperties.put("NotSupportShowMessageNo" + "Enable",
                Utils.parseBoolean(XmlParse.getArrValue(company, "NotSupportShowMessageNo", "Enable")));
        // The Enable attribute was stored on the line above under the joined key. This key gets
        // the trimmed element text, so the two never collide.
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
        // Padding and Override are stored as read, neither trimmed nor parsed, under
        // SystemDialogStylePadding and SystemDialogStyleOverride.
        companyProperties.put("SystemDialogStyle" + "Padding",
                XmlParse.getArrValue(company, "SystemDialogStyle", "Padding"));

        companyProperties.put("SystemDialogStyle" + "Override",
                XmlParse.getArrValue(company, "SystemDialogStyle", "Override"));

        // The key has no suffix, but it holds the Type attribute of SimpleQuoteListStyle, not the
        // element text. NewsQuoteListStyle, MarketIndexStyle, DialogTitleStyle and
        // UpDownColorDialogStyle below follow the same rule.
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

        // Only the Gravity attribute is kept, under CalendarYearMonthStyleGravity. No plain
        // CalendarYearMonthStyle key is written.
        companyProperties.put("CalendarYearMonthStyle" + "Gravity", XmlParse.getArrValue(company, "CalendarYearMonthStyle", "Gravity"));

        companyProperties.put("IPOProspectusDirectOpenEnable", Utils.parseBoolean(XmlParse.getValue(company, "IPOProspectusDirectOpenEnable")));

        // This is the only setting parsed with Float.parseFloat. It throws NumberFormatException
        // for text that is not a number and NullPointerException for a null value. The
        // GridMenusDefaultTextSize element therefore has to hold a number. If it throws,
        // parseConfig stops here, and nothing after this line is written, including the pie chart
        // colors and the news category codes.
        companyProperties.put("GridMenusDefaultTextSize", Float.parseFloat(XmlParse.getValue(company, "GridMenusDefaultTextSize")));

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
        // Both PieChartElementColorEnable and PieChartElementColor are written only when the
        // element exists. Otherwise they are absent from the map, or keep a value from an earlier
        // call, and readers must be ready for null.
        if (PieChartElementColorList != null && PieChartElementColorList.getLength() > 0) {
            NodeList PieColorItemList;
            Element PieChartElementColor = (Element) PieChartElementColorList.item(0);
            // For a missing attribute, getAttribute returns an empty string rather than null, so
            // the equals call cannot throw. Only an exact uppercase "Y" enables the colors.
            String PieColorEnable = PieChartElementColor.getAttribute("Enable");
            PieColorItemList = PieChartElementColor.getElementsByTagName("Item");
            companyProperties.put("PieChartElementColor" + "Enable", PieColorEnable.equals("Y"));
            if (PieColorItemList != null) {
                Map PieColorMap = new HashMap();
                for (int j = 0; j < PieColorItemList.getLength(); j++) {
                    // The map is keyed by each item's Name attribute. An item with the same Name
                    // as an earlier one replaces it, so the last one in document order wins.
                    Element PieColorItem = (Element) PieColorItemList.item(j);
                    String key = PieColorItem.getAttribute("Name");
                    String val = PieColorItem.getTextContent();
                    // Every item is stored. An item with no text maps to "", so a lookup by its
                    // Name still finds an entry.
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
        NodeList newCategoryGenerateCodesList = company.getElementsByTagName("NewCategoryGenerateCodes");
        String indexNewsSupportMarkets;
        // Unlike the pie chart colors, both NewCategoryGenerateCodes keys are always written. A
        // missing element leaves an empty code map and an empty market string.
        if (newCategoryGenerateCodesList != null && newCategoryGenerateCodesList.getLength() > 0) {
            Element newCategoryGenerateCodes = (Element) newCategoryGenerateCodesList.item(0);
            boolean isNewCategoryEnable = Utils.parseBoolean(newCategoryGenerateCodes.getAttribute("Enable"));
            // The markets are read whether or not Enable is set. They are kept even when the item
            // codes are switched off.
            indexNewsSupportMarkets = Utils.trim(newCategoryGenerateCodes.getAttribute("IndexNewsSupportMarkets"));
            if (isNewCategoryEnable) {
                NodeList newCategoryItemList = newCategoryGenerateCodes.getElementsByTagName("Item");
                if (newCategoryItemList != null) {
                    for (int k = 0; k < newCategoryItemList.getLength(); k++) {
                        Element newCategoryItem = (Element) newCategoryItemList.item(k);
                        // The item text is stored untrimmed as the code for its Name. A repeated
                        // Name replaces the earlier code.
                        newCategoryCodeMap.put(newCategoryItem.getAttribute("Name"), newCategoryItem.getTextContent());
                    }
                }
            }
        } else {
            indexNewsSupportMarkets = "";
        }
        companyProperties.put("NewCategoryGenerateCodes" + "IndexNewsSupportMarkets", indexNewsSupportMarkets);
        companyProperties.put("NewCategoryGenerateCodes", newCategoryCodeMap);
    }

        
}
