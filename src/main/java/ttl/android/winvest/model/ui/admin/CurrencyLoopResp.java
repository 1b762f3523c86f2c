/*
 * Holds one currency's settings as received text, with accessors that return each value unchanged
 * except the rounding method, which getAmountRoundingMethod turns into a java.math.RoundingMode.
 * Every field is a String that starts as null, so flags, names and day counts reach callers
 * exactly as set, with no parsing or checks here.
 */
package ttl.android.winvest.model.ui.admin;

import com.welnerix.utility.Utils;

import java.io.Serializable;
import java.math.RoundingMode;

public class CurrencyLoopResp implements Serializable {
	
	/**
	 * Fixed serialization id; changing it makes instances serialized under the old value fail to
	 * deserialize.
	 */
	private static final long	serialVersionUID	= -148358254789628L;
	
	/**
	 * Kept as text and never parsed here, so a caller pairing it with the rounding mode must
	 * convert it to a scale and handle null or non-numeric values itself.
	 */
	private String				amountRoundingDecimal;
	/**
	 * Raw method text, read through getAmountRoundingMethod, which maps it to a RoundingMode.
	 */
	private String				amountRoundingMethod;
	/**
	 * These flags are stored as given strings with no allowed set of values, so callers compare
	 * the text themselves.
	 */
	private String				baseCurrencyFlag;
	private String              clientDepositOtherDepositMethodsFlag;
	private String				clientWithdrwalChequeBookFlag;
	private String				clientWithdrwalOvernightCrossLocalBankTransferFlag;
	private String				clientWithdrwalRealTimeCrossLocalBankTransferFlag;
	private String				clientWithdrwalSameBankTransferFlag;
	private String				currencyID;
	private String				currencyName;
	private String				nameInOtherLanguage;
	private String				numberOfDaysInYearForInterest;
	private String 				restrictedFlag;

	public String getAmountRoundingDecimal() {
		return amountRoundingDecimal;
	}

	/**
	 * Once the Utils check lets the text through, the match is case-sensitive: "Down" gives FLOOR,
	 * "Up" gives CEILING, and anything else, such as "down", gives HALF_UP. FLOOR and CEILING
	 * round toward negative and positive infinity, so 2.345 at two places gives 2.34 with FLOOR
	 * and 2.35 with CEILING or HALF_UP, while -2.345 gives -2.35 with FLOOR and -2.34 with
	 * CEILING.
	 */
	public RoundingMode getAmountRoundingMethod() {
		// Default returned whenever the Utils check skips the branch or neither literal matches.
		RoundingMode roundingMode = RoundingMode.HALF_UP;
		if (!Utils.isNullOrEmpty(amountRoundingMethod)) {
			if ("Down".equals(amountRoundingMethod)) 
				roundingMode = RoundingMode.FLOOR;
			 else if ("Up".equals(amountRoundingMethod))
				roundingMode = RoundingMode.CEILING;
			 else
				roundingMode = RoundingMode.HALF_UP;
		}
		return roundingMode;
		
	}

	public String getBaseCurrencyFlag() {
		return baseCurrencyFlag;
	}

	public String getClientDepositOtherDepositMethodsFlag() {
		return clientDepositOtherDepositMethodsFlag;
	}

	public String getClientWithdrwalChequeBookFlag() {
		return clientWithdrwalChequeBookFlag;
	}

	public String getClientWithdrwalOvernightCrossLocalBankTransferFlag() {
		return clientWithdrwalOvernightCrossLocalBankTransferFlag;
	}

	public String getClientWithdrwalRealTimeCrossLocalBankTransferFlag() {
		return clientWithdrwalRealTimeCrossLocalBankTransferFlag;
	}

	public String getClientWithdrwalSameBankTransferFlag() {
		return clientWithdrwalSameBankTransferFlag;
	}

	public String getCurrencyID() {
		return currencyID;
	}

	public String getCurrencyName() {
		return currencyName;
	}

	public String getNameInOtherLanguage() {
		return nameInOtherLanguage;
	}

	public String getNumberOfDaysInYearForInterest() {
		return numberOfDaysInYearForInterest;
	}

	public String getRestrictedFlag() {
		return restrictedFlag;
	}

	public void setAmountRoundingDecimal(String amountRoundingDecimal) {
		this.amountRoundingDecimal = amountRoundingDecimal;
	}

	public void setAmountRoundingMethod(String amountRoundingMethod) {
		this.amountRoundingMethod = amountRoundingMethod;
	}

	public void setBaseCurrencyFlag(String baseCurrencyFlag) {
		this.baseCurrencyFlag = baseCurrencyFlag;
	}

	public void setClientDepositOtherDepositMethodsFlag(String clientDepositOtherDepositMethodsFlag) {
		this.clientDepositOtherDepositMethodsFlag = clientDepositOtherDepositMethodsFlag;
	}

	public void setClientWithdrwalChequeBookFlag(String clientWithdrwalChequeBookFlag) {
		this.clientWithdrwalChequeBookFlag = clientWithdrwalChequeBookFlag;
	}

	public void setClientWithdrwalOvernightCrossLocalBankTransferFlag(
			String clientWithdrwalOvernightCrossLocalBankTransferFlag) {
		this.clientWithdrwalOvernightCrossLocalBankTransferFlag = clientWithdrwalOvernightCrossLocalBankTransferFlag;
	}

	public void setClientWithdrwalRealTimeCrossLocalBankTransferFlag(
			String clientWithdrwalRealTimeCrossLocalBankTransferFlag) {
		this.clientWithdrwalRealTimeCrossLocalBankTransferFlag = clientWithdrwalRealTimeCrossLocalBankTransferFlag;
	}

	public void setClientWithdrwalSameBankTransferFlag(String clientWithdrwalSameBankTransferFlag) {
		this.clientWithdrwalSameBankTransferFlag = clientWithdrwalSameBankTransferFlag;
	}

	public void setCurrencyID(String currencyID) {
		this.currencyID = currencyID;
	}

	public void setCurrencyName(String currencyName) {
		this.currencyName = currencyName;
	}

	public void setNameInOtherLanguage(String nameInOtherLanguage) {
		this.nameInOtherLanguage = nameInOtherLanguage;
	}

	public void setNumberOfDaysInYearForInterest(String numberOfDaysInYearForInterest) {
		this.numberOfDaysInYearForInterest = numberOfDaysInYearForInterest;
	}

	public void setRestrictedFlag(String restrictedFlag) {
		this.restrictedFlag = restrictedFlag;
	}
	
	
}
