/*
 * Holds one account-details reply that the Simple XML framework reads from XML and fills into the
 * protected fields through their annotations. The getters hand the values out unchanged. Scalar
 * values, including dates and flag-like items, stay as the raw element text, so any parsing or
 * comparison happens in the caller. Repeated sections arrive as inline lists of the nested loop
 * types. Every element is optional and the root is non-strict, so a reply with missing or extra
 * elements still deserializes, and each missing element leaves its field null.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

/**
 * strict=false makes the parser skip any element in the reply that no field here maps, so extra
 * elements from the server do not break deserialization; it also means a misspelled element name
 * is dropped without an error.
 */
@Root(name="QueryAccountDetailsResp_CType",strict=false)
public class QueryAccountDetailsRespCType extends BaseResponseCType {
	
	/**
	 * Each element is matched in the service namespace given on the next annotation.
	 * required=false means an absent AEID leaves the field null rather than failing the whole
	 * parse, and the same holds for every field below.
	 */
	@Element(name="AEID",required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String mvAEID;
	
	/**
	 * Both account dates are kept as the raw element text. No format is checked here, so a value
	 * the caller cannot parse only shows up where it is parsed.
	 */
	@Element(name="acCloseDate",required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String mvAcCloseDate;
	
	@Element(name="acOpenDate",required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String mvAcOpenDate;

	@Element(name="accChequeName",required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String mvAccChequeName;
	
	/**
	 * inline=true means the entries arrive as repeated sibling elements with no wrapping list
	 * element. When none are present the field stays null rather than becoming an empty list, and
	 * this applies to every list field in the class.
	 */
	@ElementList(inline=true, name="accountRelationList",type=AccountRelationLoopCType.class, required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected List<AccountRelationLoopCType> mvAccountRelationList;
	
	@Element(name="addressLanguage",required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String mvAddressLanguage;
	
	@ElementList(inline=true, name="addressList",type=AddressLoopCType.class, required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected List<AddressLoopCType> mvAddressList;
	
	@ElementList(inline=true, name="agentList",type=AgentLoopCType.class, required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected List<AgentLoopCType> mvAgentList;
	
	/**
	 * This is the one field in the class with a public setter, so code outside the parser can
	 * overwrite the value read from the reply.
	 */
	@Element(name="BCANUpdateDate",required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String mvBCANUpdateDate;
	
	@ElementList(inline=true, name="bankAccountList",type=BankAccountLoopCType.class, required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected List<BankAccountLoopCType> mvBankAccountList;
	
	@ElementList(inline=true, name="beneficiaryList",type=BeneficiaryLoopCType.class, required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected List<BeneficiaryLoopCType> mvBeneficiaryList;
	
	/**
	 * Each repeated CRS element becomes one JurisdictionListCType entry. Unlike its neighbours,
	 * the name carries no List suffix.
	 */
	@ElementList(inline=true, name="CRS",type=JurisdictionListCType.class, required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected List<JurisdictionListCType> mvCRS;
	
	@Element(name="clientID",required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String mvClientID;
	
	@Element(name="clientIntroducer",required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String mvClientIntroducer;
	
	@ElementList(inline=true, name="contactList",type=ContactLoopCType.class, required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected List<ContactLoopCType> mvContactList;
	
	@Element(name="counterPartyID",required=false)
    @Namespace(reference="http://ws.itrade.com/")
    protected String mvCounterPartyID;
	
	@ElementList(inline=true,name="custodianLocationList", type=CustodianLocationLoopCType.class,required=false)
	@Namespace(reference="http://ws.itrade.com/")
    protected List<CustodianLocationLoopCType> mvCustodianLocationList;
	
	/**
	 * The default sub-account and trading-account values are plain strings. Nothing here checks
	 * that they match any entry in the lists above.
	 */
	@Element(name="defaultSubAccount",required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String mvDefaultSubAccount;
	
	@Element(name="defaultTradingAcc",required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String mvDefaultTradingAcc;
	
	@ElementList(inline=true, name="documentList",type=DocumentLoopCType.class, required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected List<DocumentLoopCType> mvDocumentList;
	
	/**
	 * This flag, enableMargin and the is-prefixed fields below are strings, not booleans. Whatever
	 * text the server sends is kept as is, and an absent element gives null rather than false, so
	 * callers must handle three cases.
	 */
	@Element(name="eStatementFlag",required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String mvEStatementFlag;
	
	@Element(name="enableMargin",required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String mvEnableMargin;
	
	@ElementList(inline=true, name="enableMarketBoardList",type=EnableMarketBoardLoopCType.class, required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected List<EnableMarketBoardLoopCType> mvEnableMarketBoardList;
	
	@ElementList(inline=true, name="enableMarketList",type=EnableMarketLoopCType.class, required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected List<EnableMarketLoopCType> mvEnableMarketList;
	
	/**
	 * FATCAList uses FATCACType directly instead of a Loop type, but it is read as the same kind
	 * of inline, optional list.
	 */
	@ElementList(inline=true, name="FATCAList",type=FATCACType.class, required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected List<FATCACType> mvFATCAList;
	
	@Element(name="interestID",required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String mvInterestID;
	
	@Element(name="investorClassID",required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String mvInvestorClassID;
	
	@Element(name="investorGroupID",required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String mvInvestorGroupID;
	
	@Element(name="investorTypeID",required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String mvInvestorTypeID;

	@Element(name="isIndividual",required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String mvIsIndividual;
	
	@Element(name="isNonTradingAcc",required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String mvIsNonTradingAcc;
	
	@Element(name="isOmnibus",required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String mvIsOmnibus;
	
	@Element(name="PIN",required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String mvPIN;
	
	@ElementList(inline=true, name="parameterList",type=ParameterListLoopCType.class, required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected List<ParameterListLoopCType> mvParameterList;
	
	@Element(name="password",required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String mvPassword;
	
	@Element(name="pledgeStatus",required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String mvPledgeStatus;
	
	@ElementList(inline=true, name="propertyList",type=PropertyLoopCType.class, required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected List<PropertyLoopCType> mvPropertyList;
	
	@Element(name="referenceCode",required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String mvReferenceCode;
	
	@Element(name="remark",required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String mvRemark;
	
	@Element(name="routingGroupID",required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String mvRoutingGroupID;
	
	@Element(name="subAccountCName",required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String mvSubAccountCName;
	
	@Element(name="subAccountID",required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String mvSubAccountID;
	
	@Element(name="subAccountName",required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String mvSubAccountName;
	
	@ElementList(inline=true, name="subStatusList",type=SubStatusLoopCType.class, required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected List<SubStatusLoopCType> mvSubStatusList;

	@ElementList(inline=true, name="tradableProductList",type=TradableProductLoopCType.class, required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected List<TradableProductLoopCType> mvTradableProductList;
	
	/**
	 * The sequence is held as a string, so no numeric range or format is enforced when it is read.
	 */
	@Element(name="tradingAccSeq",required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String mvTradingAccSeq;
	
	@Element(name="tradingAccStatus",required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String mvTradingAccStatus;
	
	@Element(name="useITradeService",required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String mvUseITradeService;
	
	/**
	 * WMCList and the WMCType string next to it are mapped separately. Nothing here ties the type
	 * value to the list entries.
	 */
	@ElementList(inline=true, name="WMCList",type=WMCLoopCType.class, required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected List<WMCLoopCType> mvWMCList;
	
	@Element(name="WMCType",required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String mvWMCType;
	
	/**
	 * The last mapped field follows the same optional-string rule, so a reply without it leaves
	 * null.
	 */
	@Element(name="wwwUserName",required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String mvWwwUserName;
	
	/**
	 * Each getter returns the stored field itself. No default is substituted, so null comes back
	 * for any element the reply left out.
	 */
	public String getAEID() {
		return mvAEID;
	}

	public String getAcCloseDate() {
		return mvAcCloseDate;
	}

	public String getAcOpenDate() {
		return mvAcOpenDate;
	}

	public String getAccChequeName() {
		return mvAccChequeName;
	}

	/**
	 * This returns the same List the parser filled, not a copy. Changes a caller makes to it are
	 * seen by everyone else holding this object, and it is null when no entries came.
	 */
	public List<AccountRelationLoopCType> getAccountRelationList() {
		return mvAccountRelationList;
	}

	public String getAddressLanguage() {
		return mvAddressLanguage;
	}

	public List<AddressLoopCType> getAddressList() {
		return mvAddressList;
	}

	public List<AgentLoopCType> getAgentList() {
		return mvAgentList;
	}

	public String getBCANUpdateDate() {
		return mvBCANUpdateDate;
	}

	public List<BankAccountLoopCType> getBankAccountList() {
		return mvBankAccountList;
	}

	public List<BeneficiaryLoopCType> getBeneficiaryList() {
		return mvBeneficiaryList;
	}

	/**
	 * The name follows the element name CRS rather than a List suffix, but like the other list
	 * getters it can return null.
	 */
	public List<JurisdictionListCType> getCRS() {
		return mvCRS;
	}

	public String getClientID() {
		return mvClientID;
	}

	public String getClientIntroducer() {
		return mvClientIntroducer;
	}

	public List<ContactLoopCType> getContactList() {
		return mvContactList;
	}

	public String getCounterPartyID() {
		return mvCounterPartyID;
	}

	public List<CustodianLocationLoopCType> getCustodianLocationList() {
		return mvCustodianLocationList;
	}

	public String getDefaultSubAccount() {
		return mvDefaultSubAccount;
	}

	public String getDefaultTradingAcc() {
		return mvDefaultTradingAcc;
	}

	public List<DocumentLoopCType> getDocumentList() {
		return mvDocumentList;
	}

	/**
	 * Returns the raw flag text; comparing it needs a null check first.
	 */
	public String getEStatementFlag() {
		return mvEStatementFlag;
	}

	public String getEnableMargin() {
		return mvEnableMargin;
	}

	public List<EnableMarketBoardLoopCType> getEnableMarketBoardList() {
		return mvEnableMarketBoardList;
	}

	public List<EnableMarketLoopCType> getEnableMarketList() {
		return mvEnableMarketList;
	}

	public List<FATCACType> getFATCAList() {
		return mvFATCAList;
	}

	public String getInterestID() {
		return mvInterestID;
	}

	public String getInvestorClassID() {
		return mvInvestorClassID;
	}

	public String getInvestorGroupID() {
		return mvInvestorGroupID;
	}

	public String getInvestorTypeID() {
		return mvInvestorTypeID;
	}

	public String getIsIndividual() {
		return mvIsIndividual;
	}

	public String getIsNonTradingAcc() {
		return mvIsNonTradingAcc;
	}

	public String getIsOmnibus() {
		return mvIsOmnibus;
	}

	public String getPIN() {
		return mvPIN;
	}

	public List<ParameterListLoopCType> getParameterList() {
		return mvParameterList;
	}

	public String getPassword() {
		return mvPassword;
	}

	public String getPledgeStatus() {
		return mvPledgeStatus;
	}

	public List<PropertyLoopCType> getPropertyList() {
		return mvPropertyList;
	}

	public String getReferenceCode() {
		return mvReferenceCode;
	}

	public String getRemark() {
		return mvRemark;
	}

	public String getRoutingGroupID() {
		return mvRoutingGroupID;
	}

	public String getSubAccountCName() {
		return mvSubAccountCName;
	}

	public String getSubAccountID() {
		return mvSubAccountID;
	}

	public String getSubAccountName() {
		return mvSubAccountName;
	}

	public List<SubStatusLoopCType> getSubStatusList() {
		return mvSubStatusList;
	}

	public List<TradableProductLoopCType> getTradableProductList() {
		return mvTradableProductList;
	}

	public String getTradingAccSeq() {
		return mvTradingAccSeq;
	}

	public String getTradingAccStatus() {
		return mvTradingAccStatus;
	}

	public String getUseITradeService() {
		return mvUseITradeService;
	}

	/**
	 * Like the other list getters, this may return null and hands out the live list.
	 */
	public List<WMCLoopCType> getWMCList() {
		return mvWMCList;
	}

	public String getWMCType() {
		return mvWMCType;
	}

	public String getWwwUserName() {
		return mvWwwUserName;
	}

	/**
	 * Replaces the parsed value with no check. Passing null makes getBCANUpdateDate return null,
	 * exactly as if the element had been absent.
	 */
	public void setBCANUpdateDate(String bCANUpdateDate) {
		mvBCANUpdateDate = bCANUpdateDate;
	}
	
}
