/*
 * Holds the data block of a PIN login response, which PinLoginRespCType exposes under its data
 * key. Jackson fills each field from the JSON key named in its annotation, every field is a String
 * marked optional, and an absent key leaves null, so callers must check before use. Nothing here
 * validates, converts or derives a value. The getters and setters only read and write the fields,
 * so the object is a passive carrier.
 */
package ttl.android.winvest.api.v1auth.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@SuppressWarnings("serial")
public class PinLoginDataCType implements Serializable {

	/**
	 * The JSON name is given explicitly because the capitalized field names differ from the
	 * lowercase keys; renaming a field is harmless, but changing a value string breaks the match
	 * with the server's key.
	 */
	@JsonProperty(required = false, value = "accountNo")
	private String AccountNo;

	@JsonProperty(required = false, value = "challenge")
	private String Challenge;

	@JsonProperty(required = false, value = "creditCardNo")
	private String CreditCardNo;
	
	@JsonProperty(required = false, value = "cybAcctExtId")
	private String CybAcctExtId;

	@JsonProperty(required = false, value = "eskex")
	private String Eskex;

	@JsonProperty(required = false, value = "exponent")
	private String Exponent;

	@JsonProperty(required = false, value = "indicator")
	private String Indicator;

	/**
	 * This flag, like isMbkRegisterred and isNumericPin, is kept as text rather than boolean, so
	 * any test is a string comparison done elsewhere, and null means the key was absent.
	 */
	@JsonProperty(required = false, value = "isCreditCard")
	private String IsCreditCard;

	/**
	 * The key keeps its doubled-r spelling and must match the JSON exactly; correcting it here
	 * would leave the field null.
	 */
	@JsonProperty(required = false, value = "isMbkRegisterred")
	private String IsMbkRegisterred;

	@JsonProperty(required = false, value = "isNumericPin")
	private String IsNumericPin;

	@JsonProperty(required = false, value = "mobileNo")
	private String MobileNo;

	/**
	 * Modulus and exponent arrive as separate strings and are neither combined nor parsed in this
	 * class.
	 */
	@JsonProperty(required = false, value = "modulus")
	private String Modulus;

	@JsonProperty(required = false, value = "mwalletId")
	private String MwalletId;

	@JsonProperty(required = false, value = "personalMessage")
	private String PersonalMessage;

	@JsonProperty(required = false, value = "pinBlock")
	private String PinBlock;

	/**
	 * Two separate message keys exist, one with a ForNumeric suffix; this class stores both and
	 * chooses neither.
	 */
	@JsonProperty(required = false, value = "pmacMessage")
	private String PmacMessage;

	@JsonProperty(required = false, value = "pmacMessageForNumeric")
	private String PmacMessageForNumeric;

	@JsonProperty(required = false, value = "suspendMwalletId")
	private String SuspendMwalletId;

	@JsonProperty(required = false, value = "tokenId")
	private String TokenId;

	@JsonProperty(required = false, value = "userName")
	private String UserName;

	@JsonProperty(required = false, value = "version")
	private String Version;

	public String getAccountNo() {
		return AccountNo;
	}

	public String getChallenge() {
		return Challenge;
	}

	public String getCreditCardNo() {
		return CreditCardNo;
	}
	
	public String getCybAcctExtId() {
		return CybAcctExtId;
	}

	public String getEskex() {
		return Eskex;
	}

	public String getExponent() {
		return Exponent;
	}

	public String getIndicator() {
		return Indicator;
	}

	public String getIsCreditCard() {
		return IsCreditCard;
	}

	public String getIsMbkRegisterred() {
		return IsMbkRegisterred;
	}

	public String getIsNumericPin() {
		return IsNumericPin;
	}

	public String getMobileNo() {
		return MobileNo;
	}

	public String getModulus() {
		return Modulus;
	}

	public String getMwalletId() {
		return MwalletId;
	}

	public String getPersonalMessage() {
		return PersonalMessage;
	}

	public String getPinBlock() {
		return PinBlock;
	}

	public String getPmacMessage() {
		return PmacMessage;
	}

	public String getPmacMessageForNumeric() {
		return PmacMessageForNumeric;
	}

	public String getSuspendMwalletId() {
		return SuspendMwalletId;
	}

	public String getTokenId() {
		return TokenId;
	}

	public String getUserName() {
		return UserName;
	}

	public String getVersion() {
		return Version;
	}

	/**
	 * Setters store the given value without checks, including null.
	 */
	public void setAccountNo(String accountNo) {
		AccountNo = accountNo;
	}

	public void setChallenge(String challenge) {
		Challenge = challenge;
	}

	public void setCreditCardNo(String creditCardNo) {
		CreditCardNo = creditCardNo;
	}
	
	public void setCybAcctExtId(String cybAcctExtId) {
		CybAcctExtId = cybAcctExtId;
	}

	public void setEskex(String eskex) {
		Eskex = eskex;
	}

	public void setExponent(String exponent) {
		Exponent = exponent;
	}

	public void setIndicator(String indicator) {
		Indicator = indicator;
	}

	public void setIsCreditCard(String isCreditCard) {
		IsCreditCard = isCreditCard;
	}

	public void setIsMbkRegisterred(String isMbkRegisterred) {
		IsMbkRegisterred = isMbkRegisterred;
	}

	public void setIsNumericPin(String isNumericPin) {
		IsNumericPin = isNumericPin;
	}

	public void setMobileNo(String mobileNo) {
		MobileNo = mobileNo;
	}

	public void setModulus(String modulus) {
		Modulus = modulus;
	}

	public void setMwalletId(String mwalletId) {
		MwalletId = mwalletId;
	}

	public void setPersonalMessage(String personalMessage) {
		PersonalMessage = personalMessage;
	}

	public void setPinBlock(String pinBlock) {
		PinBlock = pinBlock;
	}

	public void setPmacMessage(String pmacMessage) {
		PmacMessage = pmacMessage;
	}

	public void setPmacMessageForNumeric(String pmacMessageForNumeric) {
		PmacMessageForNumeric = pmacMessageForNumeric;
	}

	public void setSuspendMwalletId(String suspendMwalletId) {
		SuspendMwalletId = suspendMwalletId;
	}

	public void setTokenId(String tokenId) {
		TokenId = tokenId;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public void setVersion(String version) {
		Version = version;
	}
}
