/*
 * Catalogue of configurable nodes, each constant carrying three strings: a function code
 * (funcCode), a node code (mvCode) and a tag name, any of which may be empty. Callers turn a
 * received string into a constant in one of two ways: getNodeType matches mvCode, and
 * getNodeTypeByFuncCode matches funcCode. Both scan values() in declaration order, return the
 * first hit and fall back to UNKNOW. The fields can be changed through setters and through the
 * public mvCode, so their values are shared by every user of a constant and feed later lookups.
 */
package ttl.android.winvest.model.enums;

import com.welnerix.utility.Utils;

public enum TmoNodeType
{
	// Info
	LOGIN_DISCLAIMER("", "web-link-discaimer", "LoginDisclaimerInfo"),
	TRADE_RISK_DISCLAIMERINFO("", "web-link-risk-disclosure", "RiskDisclaimerInfo"),
	TRADEBYMARKET_DISCLAIMERINFO("", "web-link-important-statement", "DisclaimerInfo"),
	TRADE_RISK_DISCLOSURE_GENERAL("", "trade-risk-disclosure-general-link", "RiskDisclaimerInfo"),
	TRADE_IMPORTANT_STATEMENT_GENERAL("", "trade-important-statement-general-link", "DisclaimerInfo"),
	/**
	 * IPO_DISCLAIMER and IPO_MARGIN_DISCLAIMER share mvCode "web-link-ipo-statement", so
	 * getNodeType("web-link-ipo-statement") stops at IPO_DISCLAIMER, the earlier one, unless a
	 * setter changes a code.
	 */
	IPO_DISCLAIMER("",	"web-link-ipo-statement", "IpoDisclaimerInfo"),
	IPO_MARGIN_DISCLAIMER("",	"web-link-ipo-statement", "IpoMarginDisclaimerInfo"),	
	CENTER_SECURITY_PRICAVY("", "web-link-privacy", "SecurityPricacyUrlInfo"),
	MSP_DISCLAIMER("", "web-link-msp-statement", "MspMarginDisclaimerInfo"),
	FAST_DEPOSIT("", "web-link-fast-instruction", "FastDepositInfo"),
	USER_FEEKBACK("", "web-link-user-feedback", "FeedBackUrlInfo"),
	ACCOUNT_OPEN("", "web-link-aoh5", "AccountOpenUrlInfo"),
	FUNDS_SIGN_RISK_DISCLAIMERINFO("", "web-link-risk-disclosure-funds", "MarketFundsRiskWarningInfo"),
	FUNDS_TRADE_RISK_DISCLAIMERINFO("", "trade-risk-disclosure-funds-link", "MarketFundsRiskDisclaimerInfo"),
	QP_RELATED_RISK_EXPLOSURE_LINK("", "trade_qp_related_risk_explosure_link", "QPRelatedRiskDisclaimerInfo"),
	/**
	 * Function code 110064 is also used by CONTROL_MENUS_FUNCTION_FUNCTION_MARKETQUOTESSERVICES,
	 * and getNodeTypeByFuncCode("110064") returns this constant because it is declared first. The
	 * same first-wins rule applies to the other repeated codes 110047, 110028, 600001, 600008,
	 * 700001 and 110069.
	 */
	QUOTES_SERICES_LINK("110064", "market-quotes-services-link", "MarketQuotesServicesInfo"),
	CS_HOTLINE("", "web-link-cs-hotline", "ContactCenterHotlineInfo"),
	BIOMETRIC_DISCLAIMER("", "my-biometric-disclaimer-link", "BiometricDisclaimerInfo"),
	
	// FUND NODE name
	FUNDS_RISK_DISCLOSUR("", "web-link-funds-risk-disclosure", "MarketFundsRiskWarningInfo"),
	FUNDS_TRADING_RULES("", "web-link-funds-trading-rules", "MarketFundsTradingRulesCMS"),
	FUNDS_HOUSE("", "web-link-funds-house", "MarketFundMarketHouse"),
	FUNDS_SEARCH("", "web-link-funds-search", "MarketFundMarketSearch"),
	FUNDS_MARKET("", "web-link-funds-market", "MarketFundsInfoCMS"),
	FUNDS_QUOTE("", "web-link-funds-quote", "MarketFundsQuoteCMS"),
	FUNDS_PTCC("", "web-link-fund-ptcc", ""),
	
	//order visibility
	AUCTION_ORDER_VISIBILITY("","auction_order_visibility","Auction"),
    INACTIVE_ORDER_VISIBILITY("","inactive_order_visibility","Inactive"),
    T1_VISIBILITY("","t_1_visibility","T1"),
    STOP_TRIGGER_VISIBILITY("","stop_trigger_visibility","StopTrigger"),
    STOCK_CHART("","stock-chart",""),
	
	ORDERTYPE_ODD_ORDER_DISCLAIMER_LINK("", "odd-order-disclaimer-link", "OrderTypeToOddOrderDisclaimerInfo"),
	CHANGE_PASSWORD_IMPORTANT_NOTE("", "change-password-mode", "ChangePasswordDisclaimerInfo"),
	FUNCTION_LISTS("", "function-lists", ""),
	
	// Market data
	COMMISSION_FEE_SCHEDULE("110067", "commission-fee-schedule", ""),

	// Margin
	MARING_LIST("110068", "margin-list", ""),

	CA_NOTICES("700024", "corp-action-notices", ""),
	CA_WEB_LINK_NOTICES("700001", "web-link-corp-action-notices", ""),

	// E-Statement	
	E_STATEMENT_SERVICE_NOTICE("", "e-statement_service_notice", ""),
	E_STATEMENT_SERVICE_NOTICE_TO_CLIENTS("110047","notice_to_clients",""),
	E_STATEMENT_SERVICE_CONFIRM_APPLY("","application_of_the_e-statement_service",""),
	E_STATEMENT_SERVICE_CONFIRM_TERMINATION("110047","confirm_termination_of_the_e-statement_service",""),
	
	E_ALERT_SER_NOTICES("110069","e-alert-service-notices",""),
	
	//e-form
	E_FORMS("110028","web-link-e-forms",""),
	
	// MSP
	MONTH_NOTICES("600008","web-link-msp-notices",""),
	MONTH_TC("600029","web-link-msp-tc",""),

	// IPO
	IPO_NOTICES("600001", "web-link-ipo-notices", ""),	
	
	// Client Info
	CLIENT_INFO("110028","web-link-client-information",""),
	
	SECURITIES_REGISTRATION("110029","web-link-securities-services-registration",""),
	BANK_APP_CONNECT_TD("", "web-link-bank-app-connect-td", ""),
	TERMS_CONDITIONS("", "web-link-terms-and-conditions", ""),
	PERSONAL_INFORMATION_COLLECTION_STATEMENT("", "web-link-personal-information-collection-statement", ""),
	COMPLAINT_PROCEDURES_NOTE("", "web-link-complaint-procedures-note", ""),
	PRIVACY_DISCLAIMER("", "web-link-privacy-and-disclaimer", ""),
	
	//IPO
	IPO_PREVIEW_NOTICES("", "ipo-preview-notices", ""),
	IPO_SUBSCRIPTION_FILEINTERFACE_NOTICES("", "web-link-bonds-ipo-fees-notes", ""),
	
	FUNDS_AGREEMENT_CONTROL("", "funds_agreement", ""),

	SHAPSHOT_USED_UP("","web-link-snapshot-used-up","SnapshotUsedUpInfo"),

	//Account Open
	SETTING_VA_ACCOUNT_OPENING("", "web-link-va-account-opening", ""),
	VA_RISK_PROFILE_QUESTIONNAIRE("", "web-link-irpq", ""),
	
	//Community
	COMMUNITY("", "web-link-community", ""),
	OFFLINE_WEB_APP("", "offline-web-app", ""),
	MARKET_DATA_SERVICES("", "market-data-services", ""),
	
	// CA V2
	CA_EVENTTYPE_RIGHTS_ISSUE("", "web-link-ca-event-rights-issue", ""),
	CA_EVENTTYPE_SCRIP_OPTION("", "web-link-ca-event-scrip-option", ""),
	CA_EVENTTYPE_OPEN_OFFER("", "web-link-ca-event-open-offer", ""),
	CA_EVENTTYPE_PREFERENTIAL_OFFER("", "web-link-ca-event-preferential-offer", ""),
	
	// OTHERS
	BCAN_DISCLAIMER("", "external-link-hkidr-bcan-otcr", "BcanDisclaimerInfo"),
	CMI_NOTICE("", "web-link-cmi-notice", ""),
	
	//control menus
	CONTROL_MENUS_FUNCTION_IPO("600001","ipo",""),
	CONTROL_MENUS_FUNCTION_ACCOUNTOPEN("110012","open-account",""),
	CONTROL_MENUS_FUNCTION_ESTATEMENT("110040","e-statement",""),
	CONTROL_MENUS_FUNCTION_CORPACTION("700001","corp-action",""),
	CONTROL_MENUS_FUNCTION_MSP("600008","msp",""),
	CONTROL_MENUS_FUNCTION_REGISTERUSERNAME("110035","apply-enquiry-self-defined-userid",""),
	CONTROL_MENUS_FUNCTION_CONTACTCENTER("110010","customer-services-hotline",""),
	CONTROL_MENUS_FUNCTION_FUNCTION_MARKETQUOTESSERVICES("110064","market-quotes-services",""),
	CONTROL_MENUS_FUNCTION_CHANGEPASSWORD("110032","change-password",""),
	CONTROL_MENUS_FUNCTION_ESERVICE("110069","e-service",""),
	CONTROL_MENUS_FUNCTION_PRIVACYSECURITY("110025","privacy-and-disclaimer",""),
	CONTROL_MENUS_FUNCTION_EADVICE("110047","e-statement-service",""),
	
	// unknow
	UNKNOW("", "UNKNOW", "");
	
	/**
	 * Function code matched by getNodeTypeByFuncCode; an empty value can never match, since empty
	 * input returns UNKNOW before the scan.
	 */
	private String funcCode;
	
	/**
	 * Node code matched by getNodeType and returned by getCode; being public, it can be reassigned
	 * directly as well as through setCode.
	 */
	public String mvCode;
	
	/**
	 * Tag name; empty for many constants and not used by either lookup.
	 */
	private String tagName;		

	TmoNodeType(String funcCode, String mvCode, String tagName)
	{
		this.funcCode = funcCode;
		this.mvCode = mvCode;
		this.tagName = tagName;
	}
	
	/**
	 * Resolves a node code to its constant: null or empty input gives UNKNOW, otherwise the first
	 * constant in declaration order whose mvCode matches, else UNKNOW.
	 */
	public static TmoNodeType getNodeType(String code)
	{
		if (Utils.isNullOrEmpty(code))
			return UNKNOW;
		
		TmoNodeType[] types = TmoNodeType.values();
		for (int i = 0; i < types.length; i++)
		{
			// Tries the upper-cased input first, then the input unchanged. Since most codes are
			// lower case, "WEB-LINK-PRIVACY" matches nothing, while "unknow" becomes "UNKNOW" and
			// matches UNKNOW.
			if(code.toUpperCase().equals(types[i].getCode()) || code.equals(types[i].getCode()))
			{
				return types[i];
			}
		}

		return UNKNOW;
	}
	
	/**
	 * Same scan as getNodeType but against funcCode, so codes shared by several constants resolve
	 * to the earliest one.
	 */
	public static TmoNodeType getNodeTypeByFuncCode(String code)
	{
		if (Utils.isNullOrEmpty(code))
			return UNKNOW;
		
		TmoNodeType[] types = TmoNodeType.values();
		for (int i = 0; i < types.length; i++)
		{
			// Declared function codes are digit strings, so upper-casing leaves them unchanged and
			// the match is in effect exact.
			if(code.toUpperCase().equals(types[i].getFuncCode()) || code.equals(types[i].getFuncCode()))
			{
				return types[i];
			}
		}

		return UNKNOW;
	}
	
	public String getCode()
    {
        return mvCode;
    }
	
	public String getFuncCode()
    {
        return funcCode;
    }
	
	public String getTagName()
    {
        return tagName;
    }
	
	/**
	 * Setters change the constant itself, which is shared across the whole process, so a new value
	 * alters every later lookup result and every reader of that constant.
	 */
	public void setCode(String code)
	{
		this.mvCode = code;
	}
	
	public void setFuncCode(String code)
	{
		this.funcCode = code;
	}
	
	public void setTagName(String tagName)
	{
		this.tagName = tagName;
	}
}
