/*
 * Maps one currencyList XML element from the ws.itrade.com service onto a plain Java bean for the
 * Simple XML library, with explicit Jackson keys on the list properties. A currency's scalar
 * values (ID, names, rates, rounding settings and a set of deposit and withdrawal flags) are kept
 * as raw Strings. Each deposit or withdrawal channel can also carry a list of its own entry
 * objects. The parser fills the fields directly from the annotations, while the public getters and
 * setters give plain read and write access. Nothing here converts, validates or links the values
 * to one another, so the calls can be made in any order.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * strict = false lets the parser skip child elements that have no matching field here, so extra
 * elements sent by the service do not fail the parse; each instance stands for a single
 * currencyList element.
 */
@Root(name = "currencyList", strict = false)
@NamespaceList({
	// The same service URI is declared both as the default namespace and under the prefix ns2, and
	// every field repeats it, so all elements handled through this class are qualified with that
	// one namespace.
	@Namespace(reference = "http://ws.itrade.com/")
	,@Namespace(prefix = "ns2", reference = "http://ws.itrade.com/")
	}
)
public class CurrencyLoopCType  implements Serializable {

	// Every scalar field is an optional String: a missing element leaves it null, and no value,
	// numeric or not, is parsed or checked here.
	@Element(name = "ACDescription", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ACDescription;
	
	// Rounding settings are held as text, so a caller wanting a number must parse it; for example
	// "2" through Integer.parseInt gives 2, while a null from a missing element makes
	// Integer.parseInt throw NumberFormatException.
	@Element(name = "amountRoundingDecimal", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String AmountRoundingDecimal;
	
	@Element(name = "amountRoundingMethod", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String AmountRoundingMethod;
	
	// Flags are stored exactly as received, so comparisons must use the service's own string
	// values and must handle null.
	@Element(name = "baseCurrencyFlag", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String BaseCurrencyFlag;
	
	// Each deposit or withdrawal flag has a list field with a matching name, but the class keeps
	// them independent: a flag can be set while its list is null, or the reverse.
	@Element(name = "clientDepositNorthBoundFlag", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ClientDepositNorthBoundFlag;
	
	// inline = true means the entries appear as repeated sibling elements directly inside
	// currencyList, with no wrapping element, and each is parsed into the given type.
	// @JsonProperty names the JSON key explicitly because Jackson does not read the Simple XML
	// annotations. When no entry is present, the field can stay null.
	@JsonProperty(required = false, value = "clientDepositNorthBoundList")
	@ElementList(name="clientDepositNorthBoundList", required = false, type = ClientDepositNorthBoundLoopCType.class, inline = true)
	@Namespace(reference = "http://ws.itrade.com/")
	private List<ClientDepositNorthBoundLoopCType> ClientDepositNorthBoundList;
	
	@Element(name = "clientDepositOtherDepositMethodsFlag", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ClientDepositOtherDepositMethodsFlag;
	
	@JsonProperty(required = false, value = "clientDepositOtherDepositMethodsList")
	@ElementList(name="clientDepositOtherDepositMethodsList", required = false, type = ClientDepositOtherDepositMethodsLoopCType.class, inline = true)
	@Namespace(reference = "http://ws.itrade.com/")
	private List<ClientDepositOtherDepositMethodsLoopCType> ClientDepositOtherDepositMethodsList;
	
	@Element(name = "clientDepositSameBankTransferFlag", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ClientDepositSameBankTransferFlag;
	
	@JsonProperty(required = false, value = "clientDepositSameBankTransferList")
	@ElementList(name="clientDepositSameBankTransferList", required = false, type = ClientDepositSameBankTransferLoopCType.class, inline = true)
	@Namespace(reference = "http://ws.itrade.com/")
	private List<ClientDepositSameBankTransferLoopCType> ClientDepositSameBankTransferList;
	
	@Element(name = "clientDepositSouthBoundFlag", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ClientDepositSouthBoundFlag;
	
	@JsonProperty(required = false, value = "clientDepositSouthBoundList")
	@ElementList(name="clientDepositSouthBoundList", required = false, type = ClientDepositSouthBoundLoopCType.class, inline = true)
	@Namespace(reference = "http://ws.itrade.com/")
	private List<ClientDepositSouthBoundLoopCType> ClientDepositSouthBoundList;
	
	@Element(name = "clientDepositeDDiFlag", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ClientDepositeDDiFlag;
	
	@JsonProperty(required = false, value = "clientDepositeDDiList")
	@ElementList(name="clientDepositeDDiList", required = false, type = ClientDepositeDDiLoopCType.class, inline = true)
	@Namespace(reference = "http://ws.itrade.com/")
	private List<ClientDepositeDDiLoopCType> ClientDepositeDDiList;
	
	// For the withdrawal lists, the XML and JSON names spell clientWithdrwal while the Java field
	// and accessors spell ClientWithdrawal; the annotation strings, not the Java names, decide
	// which elements and keys are matched.
	@JsonProperty(required = false, value = "clientWithdrwalChequeBookList")
	@ElementList(name="clientWithdrwalChequeBookList", required = false, type = ClientWithdrawalChequeBookLoopCType.class, inline = true)
	@Namespace(reference = "http://ws.itrade.com/")
	private List<ClientWithdrawalChequeBookLoopCType> ClientWithdrawalChequeBookList;
	
	@JsonProperty(required = false, value = "clientWithdrwalNorthBoundList")
	@ElementList(name="clientWithdrwalNorthBoundList", required = false, type = ClientWithdrawalNorthBoundLoopCType.class, inline = true)
	@Namespace(reference = "http://ws.itrade.com/")
	private List<ClientWithdrawalNorthBoundLoopCType> ClientWithdrawalNorthBoundList;
	
	@JsonProperty(required = false, value = "clientWithdrwalOvernightCrossLocalBankTransferList")
	@ElementList(name="clientWithdrwalOvernightCrossLocalBankTransferList", required = false, type = ClientWithdrawalOvernightCrossLocalBankTransferLoopCType.class, inline = true)
	@Namespace(reference = "http://ws.itrade.com/")
	private List<ClientWithdrawalOvernightCrossLocalBankTransferLoopCType> ClientWithdrawalOvernightCrossLocalBankTransferList;
	
	// The element name uses RealTime while this field and its getter and setter use Realtime; the
	// matching flag field keeps RealTime, so a search for one spelling misses the other.
	@JsonProperty(required = false, value = "clientWithdrwalRealTimeCrossLocalBankTransferList")
	@ElementList(name="clientWithdrwalRealTimeCrossLocalBankTransferList", required = false, type = ClientWithdrawalRealTimeCrossLocalBankTransferLoopCType.class, inline = true)
	@Namespace(reference = "http://ws.itrade.com/")
	private List<ClientWithdrawalRealTimeCrossLocalBankTransferLoopCType> ClientWithdrawalRealtimeCrossLocalBankTransferList;
	
	@JsonProperty(required = false, value = "clientWithdrwalSameBankTransferList")
	@ElementList(name="clientWithdrwalSameBankTransferList", required = false, type = ClientWithdrawalSameBankTransferLoopCType.class, inline = true)
	@Namespace(reference = "http://ws.itrade.com/")
	private List<ClientWithdrawalSameBankTransferLoopCType> ClientWithdrawalSameBankTransferList;
	
	@JsonProperty(required = false, value = "clientWithdrwalSouthBoundList")
	@ElementList(name="clientWithdrwalSouthBoundList", required = false, type = ClientWithdrawalSouthBoundLoopCType.class, inline = true)
	@Namespace(reference = "http://ws.itrade.com/")
	private List<ClientWithdrawalSouthBoundLoopCType> ClientWithdrawalSouthBoundList;
	
	@JsonProperty(required = false, value = "clientWithdrwalTTList")
	@ElementList(name="clientWithdrwalTTList", required = false, type = ClientWithdrawalTTLoopCType.class, inline = true)
	@Namespace(reference = "http://ws.itrade.com/")
	private List<ClientWithdrawalTTLoopCType> ClientWithdrawalTTList;
	
	// Unlike the withdrawal lists, the withdrawal flag fields and their accessors keep the
	// clientWithdrwal spelling of the element names.
	@Element(name = "clientWithdrwalChequeBookFlag", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ClientWithdrwalChequeBookFlag;
	
	@Element(name = "clientWithdrwalNorthBoundFlag", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ClientWithdrwalNorthBoundFlag;
	
	@Element(name = "clientWithdrwalOvernightCrossLocalBankTransferFlag", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ClientWithdrwalOvernightCrossLocalBankTransferFlag;
	
	@Element(name = "clientWithdrwalRealTimeCrossLocalBankTransferFlag", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ClientWithdrwalRealTimeCrossLocalBankTransferFlag;
	
	@Element(name = "clientWithdrwalSameBankTransferFlag", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ClientWithdrwalSameBankTransferFlag;
	
	@Element(name = "clientWithdrwalSouthBoundFlag", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ClientWithdrwalSouthBoundFlag;
	
	@Element(name = "clientWithdrwalTTFlag", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ClientWithdrwalTTFlag;
	
	// Nothing here requires an ID: with required = false, a currencyList without currencyID parses
	// to an object whose CurrencyID is null.
	@Element(name = "currencyID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String CurrencyID;
	
	@Element(name = "currencyName", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String CurrencyName;
	
	// EffectiveExchangeRate and ExchangeRate are separate texts, and neither is derived from the
	// other here; both need parsing, for instance new BigDecimal("7.8"), before any arithmetic.
	@Element(name = "effectiveExchangeRate", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String EffectiveExchangeRate;
	
	@Element(name = "exchangeRate", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ExchangeRate;
	
	@Element(name = "localFlag", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String LocalFlag;
	
	@Element(name = "nameInOtherLanguage", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String NameInOtherLanguage;
	
	@Element(name = "nostroAC", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String NostroAC;
	
	// Kept as text like the other numbers, so it must be parsed before use: "365" gives 365
	// through Integer.parseInt. Guard against null when the element is absent.
	@Element(name = "numberOfDaysInYearForInterest", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String NumberOfDaysInYearForInterest;
	
	@Element(name = "restrictedCurrencyFlag", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String RestrictedCurrencyFlag;
	
	@Element(name = "restrictedFlag", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String RestrictedFlag;
	
	// Last mapped field. A new element needs its own annotated field plus accessors, because under
	// strict = false the parser skips unknown elements without any error.
	@Element(name = "SIWithdrawThreshold", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String SIWithdrawThreshold;

	// Getters return the stored value unchanged, so callers see null for any element the response
	// omitted.
	public String getACDescription() {
		return ACDescription;
	}

	public String getAmountRoundingDecimal() {
		return AmountRoundingDecimal;
	}

	public String getAmountRoundingMethod() {
		return AmountRoundingMethod;
	}

	public String getBaseCurrencyFlag() {
		return BaseCurrencyFlag;
	}

	public String getClientDepositNorthBoundFlag() {
		return ClientDepositNorthBoundFlag;
	}

	// List getters hand back the list object itself rather than a copy, so adding or removing
	// entries through it changes this object; check for null before iterating.
	public List<ClientDepositNorthBoundLoopCType> getClientDepositNorthBoundList() {
		return ClientDepositNorthBoundList;
	}

	public String getClientDepositOtherDepositMethodsFlag() {
		return ClientDepositOtherDepositMethodsFlag;
	}

	public List<ClientDepositOtherDepositMethodsLoopCType> getClientDepositOtherDepositMethodsList() {
		return ClientDepositOtherDepositMethodsList;
	}

	public String getClientDepositSameBankTransferFlag() {
		return ClientDepositSameBankTransferFlag;
	}

	public List<ClientDepositSameBankTransferLoopCType> getClientDepositSameBankTransferList() {
		return ClientDepositSameBankTransferList;
	}

	public String getClientDepositSouthBoundFlag() {
		return ClientDepositSouthBoundFlag;
	}

	public List<ClientDepositSouthBoundLoopCType> getClientDepositSouthBoundList() {
		return ClientDepositSouthBoundList;
	}

	public String getClientDepositeDDiFlag() {
		return ClientDepositeDDiFlag;
	}

	public List<ClientDepositeDDiLoopCType> getClientDepositeDDiList() {
		return ClientDepositeDDiList;
	}

	// These accessor names follow the ClientWithdrawal field spelling, not the clientWithdrwal
	// element names.
	public List<ClientWithdrawalChequeBookLoopCType> getClientWithdrawalChequeBookList() {
		return ClientWithdrawalChequeBookList;
	}

	public List<ClientWithdrawalNorthBoundLoopCType> getClientWithdrawalNorthBoundList() {
		return ClientWithdrawalNorthBoundList;
	}

	public List<ClientWithdrawalOvernightCrossLocalBankTransferLoopCType> getClientWithdrawalOvernightCrossLocalBankTransferList() {
		return ClientWithdrawalOvernightCrossLocalBankTransferList;
	}

	public List<ClientWithdrawalRealTimeCrossLocalBankTransferLoopCType> getClientWithdrawalRealtimeCrossLocalBankTransferList() {
		return ClientWithdrawalRealtimeCrossLocalBankTransferList;
	}

	public List<ClientWithdrawalSameBankTransferLoopCType> getClientWithdrawalSameBankTransferList() {
		return ClientWithdrawalSameBankTransferList;
	}

	public List<ClientWithdrawalSouthBoundLoopCType> getClientWithdrawalSouthBoundList() {
		return ClientWithdrawalSouthBoundList;
	}

	public List<ClientWithdrawalTTLoopCType> getClientWithdrawalTTList() {
		return ClientWithdrawalTTList;
	}

	// Flag getters keep the Withdrwal spelling of their fields, so the list accessor and the flag
	// accessor of one withdrawal channel are spelled differently.
	public String getClientWithdrwalChequeBookFlag() {
		return ClientWithdrwalChequeBookFlag;
	}

	public String getClientWithdrwalNorthBoundFlag() {
		return ClientWithdrwalNorthBoundFlag;
	}

	public String getClientWithdrwalOvernightCrossLocalBankTransferFlag() {
		return ClientWithdrwalOvernightCrossLocalBankTransferFlag;
	}

	public String getClientWithdrwalRealTimeCrossLocalBankTransferFlag() {
		return ClientWithdrwalRealTimeCrossLocalBankTransferFlag;
	}

	public String getClientWithdrwalSameBankTransferFlag() {
		return ClientWithdrwalSameBankTransferFlag;
	}

	public String getClientWithdrwalSouthBoundFlag() {
		return ClientWithdrwalSouthBoundFlag;
	}

	public String getClientWithdrwalTTFlag() {
		return ClientWithdrwalTTFlag;
	}

	public String getCurrencyID() {
		return CurrencyID;
	}

	public String getCurrencyName() {
		return CurrencyName;
	}

	public String getEffectiveExchangeRate() {
		return EffectiveExchangeRate;
	}

	public String getExchangeRate() {
		return ExchangeRate;
	}

	public String getLocalFlag() {
		return LocalFlag;
	}

	public String getNameInOtherLanguage() {
		return NameInOtherLanguage;
	}

	public String getNostroAC() {
		return NostroAC;
	}

	public String getNumberOfDaysInYearForInterest() {
		return NumberOfDaysInYearForInterest;
	}

	public String getRestrictedCurrencyFlag() {
		return RestrictedCurrencyFlag;
	}

	public String getRestrictedFlag() {
		return RestrictedFlag;
	}

	public String getSIWithdrawThreshold() {
		return SIWithdrawThreshold;
	}

	// Setters assign the argument as given, with no null check, trimming or format test, so a bean
	// built by hand can hold values the service would never send.
	public void setACDescription(String aCDescription) {
		ACDescription = aCDescription;
	}

	public void setAmountRoundingDecimal(String amountRoundingDecimal) {
		AmountRoundingDecimal = amountRoundingDecimal;
	}

	public void setAmountRoundingMethod(String amountRoundingMethod) {
		AmountRoundingMethod = amountRoundingMethod;
	}

	public void setBaseCurrencyFlag(String baseCurrencyFlag) {
		BaseCurrencyFlag = baseCurrencyFlag;
	}

	public void setClientDepositNorthBoundFlag(String clientDepositNorthBoundFlag) {
		ClientDepositNorthBoundFlag = clientDepositNorthBoundFlag;
	}

	// The list reference is stored, not copied, so later changes made through the caller's
	// reference also show up in this object.
	public void setClientDepositNorthBoundList(
			List<ClientDepositNorthBoundLoopCType> clientDepositNorthBoundList) {
		ClientDepositNorthBoundList = clientDepositNorthBoundList;
	}

	public void setClientDepositOtherDepositMethodsFlag(
			String clientDepositOtherDepositMethodsFlag) {
		ClientDepositOtherDepositMethodsFlag = clientDepositOtherDepositMethodsFlag;
	}

	public void setClientDepositOtherDepositMethodsList(
			List<ClientDepositOtherDepositMethodsLoopCType> clientDepositOtherDepositMethodsList) {
		ClientDepositOtherDepositMethodsList = clientDepositOtherDepositMethodsList;
	}

	public void setClientDepositSameBankTransferFlag(
			String clientDepositSameBankTransferFlag) {
		ClientDepositSameBankTransferFlag = clientDepositSameBankTransferFlag;
	}

	public void setClientDepositSameBankTransferList(
			List<ClientDepositSameBankTransferLoopCType> clientDepositSameBankTransferList) {
		ClientDepositSameBankTransferList = clientDepositSameBankTransferList;
	}

	public void setClientDepositSouthBoundFlag(String clientDepositSouthBoundFlag) {
		ClientDepositSouthBoundFlag = clientDepositSouthBoundFlag;
	}

	public void setClientDepositSouthBoundList(
			List<ClientDepositSouthBoundLoopCType> clientDepositSouthBoundList) {
		ClientDepositSouthBoundList = clientDepositSouthBoundList;
	}

	public void setClientDepositeDDiFlag(String clientDepositeDDiFlag) {
		ClientDepositeDDiFlag = clientDepositeDDiFlag;
	}

	public void setClientDepositeDDiList(
			List<ClientDepositeDDiLoopCType> clientDepositeDDiList) {
		ClientDepositeDDiList = clientDepositeDDiList;
	}

	public void setClientWithdrawalChequeBookList(
			List<ClientWithdrawalChequeBookLoopCType> clientWithdrawalChequeBookList) {
		ClientWithdrawalChequeBookList = clientWithdrawalChequeBookList;
	}

	public void setClientWithdrawalNorthBoundList(
			List<ClientWithdrawalNorthBoundLoopCType> clientWithdrawalNorthBoundList) {
		ClientWithdrawalNorthBoundList = clientWithdrawalNorthBoundList;
	}

	public void setClientWithdrawalOvernightCrossLocalBankTransferList(
			List<ClientWithdrawalOvernightCrossLocalBankTransferLoopCType> clientWithdrawalOvernightCrossLocalBankTransferList) {
		ClientWithdrawalOvernightCrossLocalBankTransferList = clientWithdrawalOvernightCrossLocalBankTransferList;
	}

	// The setter name follows the field's Realtime spelling, while the list element type and the
	// XML name say RealTime.
	public void setClientWithdrawalRealtimeCrossLocalBankTransferList(
			List<ClientWithdrawalRealTimeCrossLocalBankTransferLoopCType> clientWithdrawalRealtimeCrossLocalBankTransferList) {
		ClientWithdrawalRealtimeCrossLocalBankTransferList = clientWithdrawalRealtimeCrossLocalBankTransferList;
	}

	public void setClientWithdrawalSameBankTransferList(
			List<ClientWithdrawalSameBankTransferLoopCType> clientWithdrawalSameBankTransferList) {
		ClientWithdrawalSameBankTransferList = clientWithdrawalSameBankTransferList;
	}

	public void setClientWithdrawalSouthBoundList(
			List<ClientWithdrawalSouthBoundLoopCType> clientWithdrawalSouthBoundList) {
		ClientWithdrawalSouthBoundList = clientWithdrawalSouthBoundList;
	}

	public void setClientWithdrawalTTList(
			List<ClientWithdrawalTTLoopCType> clientWithdrawalTTList) {
		ClientWithdrawalTTList = clientWithdrawalTTList;
	}

	public void setClientWithdrwalChequeBookFlag(
			String clientWithdrwalChequeBookFlag) {
		ClientWithdrwalChequeBookFlag = clientWithdrwalChequeBookFlag;
	}

	public void setClientWithdrwalNorthBoundFlag(
			String clientWithdrwalNorthBoundFlag) {
		ClientWithdrwalNorthBoundFlag = clientWithdrwalNorthBoundFlag;
	}

	public void setClientWithdrwalOvernightCrossLocalBankTransferFlag(
			String clientWithdrwalOvernightCrossLocalBankTransferFlag) {
		ClientWithdrwalOvernightCrossLocalBankTransferFlag = clientWithdrwalOvernightCrossLocalBankTransferFlag;
	}

	public void setClientWithdrwalRealTimeCrossLocalBankTransferFlag(
			String clientWithdrwalRealTimeCrossLocalBankTransferFlag) {
		ClientWithdrwalRealTimeCrossLocalBankTransferFlag = clientWithdrwalRealTimeCrossLocalBankTransferFlag;
	}

	public void setClientWithdrwalSameBankTransferFlag(
			String clientWithdrwalSameBankTransferFlag) {
		ClientWithdrwalSameBankTransferFlag = clientWithdrwalSameBankTransferFlag;
	}

	public void setClientWithdrwalSouthBoundFlag(
			String clientWithdrwalSouthBoundFlag) {
		ClientWithdrwalSouthBoundFlag = clientWithdrwalSouthBoundFlag;
	}

	public void setClientWithdrwalTTFlag(String clientWithdrwalTTFlag) {
		ClientWithdrwalTTFlag = clientWithdrwalTTFlag;
	}

	public void setCurrencyID(String currencyID) {
		CurrencyID = currencyID;
	}

	public void setCurrencyName(String currencyName) {
		CurrencyName = currencyName;
	}

	public void setEffectiveExchangeRate(String effectiveExchangeRate) {
		EffectiveExchangeRate = effectiveExchangeRate;
	}

	public void setExchangeRate(String exchangeRate) {
		ExchangeRate = exchangeRate;
	}

	public void setLocalFlag(String localFlag) {
		LocalFlag = localFlag;
	}

	public void setNameInOtherLanguage(String nameInOtherLanguage) {
		NameInOtherLanguage = nameInOtherLanguage;
	}

	public void setNostroAC(String nostroAC) {
		NostroAC = nostroAC;
	}

	public void setNumberOfDaysInYearForInterest(
			String numberOfDaysInYearForInterest) {
		NumberOfDaysInYearForInterest = numberOfDaysInYearForInterest;
	}

	public void setRestrictedCurrencyFlag(String restrictedCurrencyFlag) {
		RestrictedCurrencyFlag = restrictedCurrencyFlag;
	}

	public void setRestrictedFlag(String restrictedFlag) {
		RestrictedFlag = restrictedFlag;
	}

	public void setSIWithdrawThreshold(String sIWithdrawThreshold) {
		SIWithdrawThreshold = sIWithdrawThreshold;
	}
	
	
}
