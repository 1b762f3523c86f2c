/*
 * Holds one client's detail record as a UI model: plain strings for dates, currency, status and
 * identifiers, several lists of per-row response objects, and one boolean flag. Callers fill it
 * through the setters and read it back through getters. Some getters return the stored string
 * unchanged; others convert it into an enum on each call through that enum's lookup method. The
 * anticipated transaction amount and number, the PI type and the witness choice are stored only as
 * strings and read only as enums. isJoinAcc combines the registration type with the join-account
 * list, and every field starts null except the boolean, which starts false.
 */
package ttl.android.winvest.model.ui.admin;

import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.enums.AnticipatedTransactionAmountType;
import ttl.android.winvest.model.enums.AnticipatedTransactionNumberType;
import ttl.android.winvest.model.enums.RiskLevelType;
import ttl.android.winvest.model.enums.RiskPIType;
import ttl.android.winvest.model.enums.RiskWitnessChoiceType;

public class QueryClientDetailResp extends UIModelBase {

	private String acceptableLoss;

	/**
	 * Every list field is declared as a raw List, so the element type callers see is set only by
	 * the generic signatures of the matching getter and setter, for example
	 * List<AnticipatedInvestmentItemLoopResp> here.
	 */
	private List anticipatedInvestmentItemList;

	/**
	 * Kept as the raw string given to its setter. There is no string getter, only
	 * getAnticipatedTransactionAmountType, which converts it on read.
	 */
	private String anticipatedTransactionAmount;

	private String anticipatedTransactionNumber;

	private String assetProofEffectiveDate;

	private String assetProofExpiryDate;

	private String baseCcy;

	private String cIESNo;
	private String cIESStartDate;

	private String clientID;

	private String discretionaryFlag;

	private List eCPITypeDevelopedMarketList;

	private List eCPITypeEmergingMarketList;

	private List fundOriginList;

	private List investmentItemList;

	private List joinAccList;

	private List propertyList;

	private String registrationType;

	private List riskDocumentTableList;

	/**
	 * riskLevel is exposed twice: getRiskLevel returns the raw string, and getRiskLevelType
	 * converts the same string through RiskLevelType.getRiskLevelTypeBy.
	 */
	private String riskLevel;
	private String riskLongRPQExpiryDate;

	private String riskPIEffectiveDate;

	private String riskPIStatus;
	private String riskPIStatusExpiryDate;

	/**
	 * Stored as a string by setRiskPIType but read only as a RiskPIType, so the conversion in
	 * getRiskPIType runs on every read.
	 */
	private String riskPIType;

	private String riskVulnerableCustomerStatus;
	private String riskVulnerableEffectiveDate;

	private String riskWitnessChoice;

	/**
	 * Starts false, so a record whose setter is never called reports no VA trading account from
	 * hasVATradingAccount.
	 */
	private boolean vaTradingAccountFlag = false;

	public String getAcceptableLoss() {
		return acceptableLoss;
	}

	public List<AnticipatedInvestmentItemLoopResp> getAnticipatedInvestmentItemList() {
		return anticipatedInvestmentItemList;
	}

	/**
	 * Converts on each call rather than caching, so a later setAnticipatedTransactionAmount shows
	 * up the next time this is read. What comes back for a null or unknown string depends on
	 * getTransactionAmountTypeBy.
	 */
	public AnticipatedTransactionAmountType getAnticipatedTransactionAmountType() {
		return AnticipatedTransactionAmountType.getTransactionAmountTypeBy(anticipatedTransactionAmount);
	}

	public AnticipatedTransactionNumberType getAnticipatedTransactionNumberType() {
		return AnticipatedTransactionNumberType.getTransactionNumberTypeBy(anticipatedTransactionNumber);
	}

	public String getAssetProofEffectiveDate() {
		return assetProofEffectiveDate;
	}

	public String getAssetProofExpiryDate() {
		return assetProofExpiryDate;
	}

	public String getBaseCcy() {
		return baseCcy;
	}

	public String getCIESNo() {
		return cIESNo;
	}

	public String getCIESStartDate() {
		return cIESStartDate;
	}

	public String getClientID() {
		return clientID;
	}

	public String getDiscretionaryFlag() {
		return discretionaryFlag;
	}

	public List<ECPITypeDevelopedMarketLoopResp> getECPITypeDevelopedMarketList() {
		return eCPITypeDevelopedMarketList;
	}

	public List<ECPITypeEmergingMarketLoopResp> getECPITypeEmergingMarketList() {
		return eCPITypeEmergingMarketList;
	}

	public List<FundOriginLoopResp> getFundOriginList() {
		return fundOriginList;
	}

	public List<InvestmentItemLoopResp> getInvestmentItemList() {
		return investmentItemList;
	}

	public List<JoinAccountLoopResp> getJoinAccList() {
		return joinAccList;
	}

	public List<PropertyItemResp> getPropertyList() {
		return propertyList;
	}

	public String getRegistrationType() {
		return registrationType;
	}

	public List<RiskDocumentTableLoopResp> getRiskDocumentTableList() {
		return riskDocumentTableList;
	}

	public String getRiskLevel() {
		return riskLevel;
	}

	public RiskLevelType getRiskLevelType() {
		return RiskLevelType.getRiskLevelTypeBy(riskLevel);
	}

	public String getRiskLongRPQExpiryDate() {
		return riskLongRPQExpiryDate;
	}

	public String getRiskPIEffectiveDate() {
		return riskPIEffectiveDate;
	}

	public String getRiskPIStatus() {
		return riskPIStatus;
	}

	public String getRiskPIStatusExpiryDate() {
		return riskPIStatusExpiryDate;
	}

	public RiskPIType getRiskPIType() {
		return RiskPIType.getRiskPITypeeBy(riskPIType);
	}

	public String getRiskVulnerableCustomerStatus() {
		return riskVulnerableCustomerStatus;
	}

	public String getRiskVulnerableEffectiveDate() {
		return riskVulnerableEffectiveDate;
	}

	/**
	 * Passes the stored riskWitnessChoice string to
	 * RiskWitnessChoiceType.getRiskWitnessChoiceTypeBy on each call; there is no getter for the
	 * raw string.
	 */
	public RiskWitnessChoiceType getRiskWitnessChoiceType() {
		return RiskWitnessChoiceType.getRiskWitnessChoiceTypeBy(riskWitnessChoice);
	}

	/**
	 * Reads the field written by setHasVATradingAccount; both accessor names differ from the field
	 * name vaTradingAccountFlag.
	 */
	public boolean hasVATradingAccount() {
		return vaTradingAccountFlag;
	}

	/**
	 * True when registrationType is exactly "J", or when Utils.isNullOrEmpty rejects joinAccList.
	 * The literal is on the left, so a null registrationType falls through to the list check. The
	 * match is case-sensitive, so "j" does not count. Example: registrationType "I" with a
	 * join-account list of one entry gives true, and registrationType "J" gives true whatever the
	 * list holds.
	 */
	public boolean isJoinAcc() {
		return "J".equals(registrationType) || !Utils.isNullOrEmpty(joinAccList);
	}

	public void setAcceptableLoss(String acceptableLoss) {
		this.acceptableLoss = acceptableLoss;
	}

	/**
	 * Stores the caller's list reference as is, so later changes the caller makes to that list
	 * show through the getter.
	 */
	public void setAnticipatedInvestmentItemList(List<AnticipatedInvestmentItemLoopResp> list) {
		anticipatedInvestmentItemList = list;
	}

	public void setAnticipatedTransactionAmount(String anticipatedTransactionAmount) {
		this.anticipatedTransactionAmount = anticipatedTransactionAmount;
	}

	public void setAnticipatedTransactionNumber(String anticipatedTransactionNumber) {
		this.anticipatedTransactionNumber = anticipatedTransactionNumber;
	}

	public void setAssetProofEffectiveDate(String assetProofEffectiveDate) {
		this.assetProofEffectiveDate = assetProofEffectiveDate;
	}

	public void setAssetProofExpiryDate(String assetProofExpiryDate) {
		this.assetProofExpiryDate = assetProofExpiryDate;
	}

	public void setBaseCcy(String baseCcy) {
		this.baseCcy = baseCcy;
	}

	public void setCIESNo(String cIESNo) {
		this.cIESNo = cIESNo;
	}

	public void setCIESStartDate(String cIESStartDate) {
		this.cIESStartDate = cIESStartDate;
	}

	public void setClientID(String clientID) {
		this.clientID = clientID;
	}

	public void setDiscretionaryFlag(String discretionaryFlag) {
		this.discretionaryFlag = discretionaryFlag;
	}

	public void setECPITypeDevelopedMarketList(List<ECPITypeDevelopedMarketLoopResp> list) {
		eCPITypeDevelopedMarketList = list;
	}

	public void setECPITypeEmergingMarketList(List<ECPITypeEmergingMarketLoopResp> list) {
		eCPITypeEmergingMarketList = list;
	}

	public void setFundOriginList(List<FundOriginLoopResp> fundOriginList) {
		this.fundOriginList = fundOriginList;
	}

	public void setHasVATradingAccount(boolean vaTradingAccountFlag) {
		this.vaTradingAccountFlag = vaTradingAccountFlag;
	}

	public void setInvestmentItemList(List<InvestmentItemLoopResp> investmentItemList) {
		this.investmentItemList = investmentItemList;
	}

	public void setJoinAccList(List<JoinAccountLoopResp> list) {
		joinAccList = list;
	}

	public void setPropertyList(List<PropertyItemResp> list) {
		propertyList = list;
	}

	public void setRegistrationType(String registrationType) {
		this.registrationType = registrationType;
	}

	public void setRiskDocumentTableList(List<RiskDocumentTableLoopResp> list) {
		riskDocumentTableList = list;
	}

	public void setRiskLevel(String riskLevel) {
		this.riskLevel = riskLevel;
	}

	public void setRiskLongRPQExpiryDate(String riskLongRPQExpiryDate) {
		this.riskLongRPQExpiryDate = riskLongRPQExpiryDate;
	}

	public void setRiskPIEffectiveDate(String riskPIEffectiveDate) {
		this.riskPIEffectiveDate = riskPIEffectiveDate;
	}

	public void setRiskPIStatus(String riskPIStatus) {
		this.riskPIStatus = riskPIStatus;
	}

	public void setRiskPIStatusExpiryDate(String riskPIStatusExpiryDate) {
		this.riskPIStatusExpiryDate = riskPIStatusExpiryDate;
	}

	public void setRiskPIType(String riskPIType) {
		this.riskPIType = riskPIType;
	}

	public void setRiskVulnerableCustomerStatus(String riskVulnerableCustomerStatus) {
		this.riskVulnerableCustomerStatus = riskVulnerableCustomerStatus;
	}

	public void setRiskVulnerableEffectiveDate(String riskVulnerableEffectiveDate) {
		this.riskVulnerableEffectiveDate = riskVulnerableEffectiveDate;
	}

	public void setRiskWitnessChoice(String riskWitnessChoice) {
		this.riskWitnessChoice = riskWitnessChoice;
	}
	
}
