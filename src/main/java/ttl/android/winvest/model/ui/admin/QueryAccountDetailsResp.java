/*
 * Holds one account-details reply: identifiers, dates and status values as strings, a numeric
 * trading account sequence, and seventeen typed child lists such as addresses, contacts, bank
 * accounts, parameters and properties. Every member is a plain getter or setter over its own
 * field, except isSignPLTC, which scans the parameter list for one entry and derives a yes-or-no
 * answer from it. Setters assign references without copying, so lists come back exactly as stored
 * and isSignPLTC reflects whatever list was last set. Values such as isIndividual, isOmnibus and
 * enableMargin stay unparsed strings, and only bcanClientConsent is a boolean.
 */
package ttl.android.winvest.model.ui.admin;

import com.welnerix.utility.Utils;

import java.util.Iterator;
import java.util.List;

import ttl.android.winvest.api.UIModelBase;

public class QueryAccountDetailsResp extends UIModelBase
{
    private String aeid;
    private String acCloseDate;
    private String acOpenDate;
    private String accChequeName;
    /**
     * Each list field is declared raw, and its getter and setter add the element type. The
     * compiler therefore checks callers of the accessors, but nothing checks what the list
     * actually holds.
     */
    private List accountRelationLoopList;
    private String addressLanguage;
    private List addressLoopRespList;
    private List agentLoopList;
    /**
     * Reached through getBCANUpdateDate and setBCANUpdateDate and kept as unparsed text.
     */
    private String bcanUpdateDate;
    private List bankAccountLoopRespList;
    /**
     * Java gives it false until setBcanClientConsent runs. Its reader is isBcanClientConsent, the
     * only is-style accessor here besides isSignPLTC.
     */
    private boolean bcanClientConsent;
    private List beneficiaryLoopList;
    private String clientID;
    private String clientIntroducer;
    private List contactLoopRespList;
    private String counterPartyID;
    private List custodianLocationLoopList;
    private String defaultSubAccount;
    private String defaultTradingAcc;
    private List documentLoopList;
    private String eStatementFlag;
    private String enableMargin;
    private List enableMarketBoardLoopList;
    private List enableMarketLoopList;
    private List fatcaList;
    private String interestID;
    private String investorClassID;
    private String investorGroupID;
    private String investorTypeID;
    private String isIndividual;
    private String isNonTradingAcc;
    private String isOmnibus;
    private List jurisdictionList;
    private String pin;
    private String password;
    /**
     * Source list for isSignPLTC, which iterates it as ParameterListLoopResp entries and so relies
     * on the list holding that type.
     */
    private List parameterListLoopList;
    private String pledgeStatus;
    private List propertyLoopList;
    private String referenceCode;
    private String remark;
    private String routingGroupID;
    private String subAccountID;
    private String subAccountName;
    private String subAccountCName;
    private List subStatusLoopList;
    private List tradableProductLoopList;
    /**
     * The only int field, reading 0 until setTradingAccSeq is called. Unlike the String
     * tradingAccSeq in NotificationRegInstructionEnqResp, callers need not parse it.
     */
    private int tradingAccSeq;
    private String tradingAccStatus;
    private String useITradeService;
    private List wmcLoopList;
    private String wmcType;
    private String wwwUserName;
    
	/**
	 * Several accessors use capitalised spellings that differ from their fields (AEID,
	 * BCANUpdateDate, EStatementFlag, FATCAList, PIN, WMCLoopList, WMCType). JavaBeans
	 * introspection therefore names those properties by the accessor spelling, not the field name.
	 */
	public String getAEID()
	{
		return aeid;
	}

	public String getAcCloseDate()
	{
		return acCloseDate;
	}

	public String getAcOpenDate()
	{
		return acOpenDate;
	}

	public String getAccChequeName()
	{
		return accChequeName;
	}

	/**
	 * Returns the stored list itself, so edits made by the caller change this reply's contents
	 * too.
	 */
	public List<AccountRelationLoopResp> getAccountRelationLoopList()
	{
		return accountRelationLoopList;
	}

	public String getAddressLanguage()
	{
		return addressLanguage;
	}

	public List<AddressLoopResp> getAddressLoopRespList()
	{
		return addressLoopRespList;
	}

	public List<AgentLoopResp> getAgentLoopList()
	{
		return agentLoopList;
	}

	public String getBCANUpdateDate()
	{
		return bcanUpdateDate;
	}

	public List<BankAccountLoopResp> getBankAccountLoopRespList()
	{
		return bankAccountLoopRespList;
	}

	public List<BeneficiaryLoopResp> getBeneficiaryLoopList()
	{
		return beneficiaryLoopList;
	}

	public String getClientID()
	{
		return clientID;
	}

	public String getClientIntroducer()
	{
		return clientIntroducer;
	}

	public List<ContactLoopResp> getContactLoopRespList()
	{
		return contactLoopRespList;
	}

	public String getCounterPartyID()
	{
		return counterPartyID;
	}

	public List<CustodianLocationLoopResp> getCustodianLocationLoopList()
	{
		return custodianLocationLoopList;
	}

	public String getDefaultSubAccount()
	{
		return defaultSubAccount;
	}

	public String getDefaultTradingAcc()
	{
		return defaultTradingAcc;
	}

	public List<DocumentLoopResp> getDocumentLoopList()
	{
		return documentLoopList;
	}

	public String getEStatementFlag()
	{
		return eStatementFlag;
	}

	public String getEnableMargin()
	{
		return enableMargin;
	}

	public List<EnableMarketBoardLoopResp> getEnableMarketBoardLoopList()
	{
		return enableMarketBoardLoopList;
	}

	public List<EnableMarketLoopResp> getEnableMarketLoopList()
	{
		return enableMarketLoopList;
	}

	public List<FATCAResp> getFATCAList()
	{
		return fatcaList;
	}

	public String getInterestID()
	{
		return interestID;
	}

	public String getInvestorClassID()
	{
		return investorClassID;
	}

	public String getInvestorGroupID()
	{
		return investorGroupID;
	}

	public String getInvestorTypeID()
	{
		return investorTypeID;
	}

	public String getIsIndividual()
	{
		return isIndividual;
	}

	public String getIsNonTradingAcc()
	{
		return isNonTradingAcc;
	}

	public String getIsOmnibus()
	{
		return isOmnibus;
	}

	public List<JurisdictionListResp> getJurisdictionList()
	{
		return jurisdictionList;
	}

	public String getPIN()
	{
		return pin;
	}

	/**
	 * Hands back the same list object that isSignPLTC scans, so changes made through it change
	 * that method's answer.
	 */
	public List<ParameterListLoopResp> getParameterListLoopList()
	{
		return parameterListLoopList;
	}
	
	public String getPassword()
	{
		return password;
	}
	
	public String getPledgeStatus()
	{
		return pledgeStatus;
	}

	public List<PropertyLoopResp> getPropertyLoopList()
	{
		return propertyLoopList;
	}

	public String getReferenceCode()
	{
		return referenceCode;
	}

	public String getRemark()
	{
		return remark;
	}

	public String getRoutingGroupID()
	{
		return routingGroupID;
	}

	public String getSubAccountCName()
	{
		return subAccountCName;
	}

	public String getSubAccountID()
	{
		return subAccountID;
	}

	public String getSubAccountName()
	{
		return subAccountName;
	}

	public List<SubStatusLoopResp> getSubStatusLoopList()
	{
		return subStatusLoopList;
	}

	public List<TradableProductLoopResp> getTradableProductLoopList()
	{
		return tradableProductLoopList;
	}
	
	/**
	 * Returns 0 when setTradingAccSeq has not been called.
	 */
	public int getTradingAccSeq()
	{
		return tradingAccSeq;
	}
	
	public String getTradingAccStatus()
	{
		return tradingAccStatus;
	}
	
	public String getUseITradeService()
	{
		return useITradeService;
	}
	
	public List<WMCLoopResp> getWMCLoopList()
	{
		return wmcLoopList;
	}
	
	public String getWMCType()
	{
		return wmcType;
	}
	
	public String getWwwUserName()
	{
		return wwwUserName;
	}

	public boolean isBcanClientConsent()
	{
		return bcanClientConsent;
	}
	
	/**
	 * Scans the parameter list in order and reports whether any entry has ID PROFITANDLOSSTC with
	 * value Y. For example, with entries (PROFITANDLOSSTC, N), (OTHER, Y), (PROFITANDLOSSTC, Y),
	 * the first fails on value, the second on ID, and the third returns true. With only the first
	 * two entries it falls through to false. Nothing is stored, so each call rescans the current
	 * list.
	 */
	public boolean isSignPLTC()
    {
        // Skips the scan, leading to the false at the end, when Utils.isNullOrEmpty reports the
        // list or when it has no entries.
        if (!Utils.isNullOrEmpty(parameterListLoopList)
            && parameterListLoopList.size() > 0)
        {
            Iterator<ParameterListLoopResp> iter = parameterListLoopList
                .iterator();

            while (iter.hasNext())
            {
                ParameterListLoopResp item = iter.next();
                // The constants sit on the left of equals, so an entry with a null ID or value is
                // simply not a match. Both tests are exact and case-sensitive, so a lower-case y
                // or a padded value does not count.
                if ("PROFITANDLOSSTC".equals(item.getParameterID())
                    && "Y".equals(item.getParameterValue()))
                {
                    // Returns at the first qualifying entry, so later entries, including ones for
                    // the same ID with another value, are never looked at.
                    return true;
                }
            }
        }
        // Reached for a null or empty list, or when no entry pairs PROFITANDLOSSTC with Y.
        return false;
    }

	public void setAEID(String aeid)
	{
		this.aeid = aeid;
	}

	public void setAcCloseDate(String acCloseDate)
	{
		this.acCloseDate = acCloseDate;
	}

	public void setAcOpenDate(String acOpenDate)
	{
		this.acOpenDate = acOpenDate;
	}

	public void setAccChequeName(String accChequeName)
	{
		this.accChequeName = accChequeName;
	}

	/**
	 * Keeps the caller's list object, and no copy or validation is made here or in the other list
	 * setters.
	 */
	public void setAccountRelationLoopList(
		List<AccountRelationLoopResp> accountRelationLoopList)
	{
		this.accountRelationLoopList = accountRelationLoopList;
	}

	public void setAddressLanguage(String addressLanguage)
	{
		this.addressLanguage = addressLanguage;
	}

	public void setAddressLoopRespList(List<AddressLoopResp> addressLoopRespList)
	{
		this.addressLoopRespList = addressLoopRespList;
	}

	public void setAgentLoopList(List<AgentLoopResp> agentLoopList)
	{
		this.agentLoopList = agentLoopList;
	}

	public void setBCANUpdateDate(String bcanUpdateDate)
	{
		this.bcanUpdateDate = bcanUpdateDate;
	}

	public void setBankAccountLoopRespList(
		List<BankAccountLoopResp> bankAccountLoopRespList)
	{
		this.bankAccountLoopRespList = bankAccountLoopRespList;
	}

	public void setBcanClientConsent(boolean bcanClientConsent)
	{
		this.bcanClientConsent = bcanClientConsent;
	}

	public void setBeneficiaryLoopList(List<BeneficiaryLoopResp> beneficiaryLoopList)
	{
		this.beneficiaryLoopList = beneficiaryLoopList;
	}

	public void setClientID(String clientID)
	{
		this.clientID = clientID;
	}

	public void setClientIntroducer(String clientIntroducer)
	{
		this.clientIntroducer = clientIntroducer;
	}

	public void setContactLoopRespList(
		List<ContactLoopResp> contactLoopRespList)
	{
		this.contactLoopRespList = contactLoopRespList;
	}

	public void setCounterPartyID(String counterPartyID)
	{
		this.counterPartyID = counterPartyID;
	}

	public void setCustodianLocationLoopList(
		List<CustodianLocationLoopResp> custodianLocationLoopList)
	{
		this.custodianLocationLoopList = custodianLocationLoopList;
	}

	public void setDefaultSubAccount(String defaultSubAccount)
	{
		this.defaultSubAccount = defaultSubAccount;
	}

	public void setDefaultTradingAcc(String defaultTradingAcc)
	{
		this.defaultTradingAcc = defaultTradingAcc;
	}

	public void setDocumentLoopList(List<DocumentLoopResp> documentLoopList)
	{
		this.documentLoopList = documentLoopList;
	}

	public void setEStatementFlag(String eStatementFlag)
	{
		this.eStatementFlag = eStatementFlag;
	}

	public void setEnableMargin(String enableMargin)
	{
		this.enableMargin = enableMargin;
	}

	public void setEnableMarketBoardLoopList(
		List<EnableMarketBoardLoopResp> enableMarketBoardLoopList)
	{
		this.enableMarketBoardLoopList = enableMarketBoardLoopList;
	}

	public void setEnableMarketLoopList(
		List<EnableMarketLoopResp> enableMarketLoopList)
	{
		this.enableMarketLoopList = enableMarketLoopList;
	}

	public void setFATCAList(List<FATCAResp> fatcaList)
	{
		this.fatcaList = fatcaList;
	}

	public void setInterestID(String interestID)
	{
		this.interestID = interestID;
	}

	public void setInvestorClassID(String investorClassID)
	{
		this.investorClassID = investorClassID;
	}
	
	public void setInvestorGroupID(String investorGroupID)
	{
		this.investorGroupID = investorGroupID;
	}

	public void setInvestorTypeID(String investorTypeID)
	{
		this.investorTypeID = investorTypeID;
	}

	public void setIsIndividual(String isIndividual)
	{
		this.isIndividual = isIndividual;
	}

	public void setIsNonTradingAcc(String isNonTradingAcc)
	{
		this.isNonTradingAcc = isNonTradingAcc;
	}

	public void setIsOmnibus(String isOmnibus)
	{
		this.isOmnibus = isOmnibus;
	}

	public void setJurisdictionList(List<JurisdictionListResp> jurisdictionList)
	{
		this.jurisdictionList = jurisdictionList;
	}

	public void setPIN(String pin)
	{
		this.pin = pin;
	}
	
	/**
	 * Replaces the list isSignPLTC reads. That method keeps no cached result, so its next call
	 * reflects the new list, and null makes it return false.
	 */
	public void setParameterListLoopList(
		List<ParameterListLoopResp> parameterListLoopList)
	{
		this.parameterListLoopList = parameterListLoopList;
	}
	
	public void setPassword(String password)
	{
		this.password = password;
	}

	public void setPledgeStatus(String pledgeStatus)
	{
		this.pledgeStatus = pledgeStatus;
	}

	public void setPropertyLoopList(List<PropertyLoopResp> propertyLoopList)
	{
		this.propertyLoopList = propertyLoopList;
	}

	public void setReferenceCode(String referenceCode)
	{
		this.referenceCode = referenceCode;
	}

	public void setRemark(String remark)
	{
		this.remark = remark;
	}

	public void setRoutingGroupID(String routingGroupID)
	{
		this.routingGroupID = routingGroupID;
	}

	public void setSubAccountCName(String subAccountCName)
	{
		this.subAccountCName = subAccountCName;
	}

	public void setSubAccountID(String subAccountID)
	{
		this.subAccountID = subAccountID;
	}

	public void setSubAccountName(String subAccountName)
	{
		this.subAccountName = subAccountName;
	}

	public void setSubStatusLoopList(List<SubStatusLoopResp> subStatusLoopList)
	{
		this.subStatusLoopList = subStatusLoopList;
	}

	public void setTradableProductLoopList(
		List<TradableProductLoopResp> tradableProductLoopList)
	{
		this.tradableProductLoopList = tradableProductLoopList;
	}

	/**
	 * Any int is accepted and stored as is, with no range check.
	 */
	public void setTradingAccSeq(int tradingAccSeq)
	{
		this.tradingAccSeq = tradingAccSeq;
	}

	public void setTradingAccStatus(String tradingAccStatus)
	{
		this.tradingAccStatus = tradingAccStatus;
	}

	public void setUseITradeService(String useITradeService)
	{
		this.useITradeService = useITradeService;
	}

	public void setWMCLoopList(List<WMCLoopResp> wmcLoopList)
	{
		this.wmcLoopList = wmcLoopList;
	}

	public void setWMCType(String wmcType)
	{
		this.wmcType = wmcType;
	}

	/**
	 * Stored as given; like the other string setters, it accepts null and empty text without
	 * checks.
	 */
	public void setWwwUserName(String wwwUserName)
	{
		this.wwwUserName = wwwUserName;
	}
}
