/*
 * A request model for login and related authentication requests. It gathers the values such a
 * request can carry: user and login ids, a PIN, a challenge, a channel, registration data, key
 * material, lists of random values, device and token identifiers, message contents and an
 * AuthLoginAction value. There is no logic: each getter returns one field and each setter replaces
 * it. Fields never set stay null, except the two booleans, which stay false.
 */
package ttl.android.winvest.model.req.comm;

import java.util.List;

import ttl.android.winvest.model.enums.AuthLoginAction;
import ttl.android.winvest.model.req.UIReqBaseModel;

public class AuthLoginReq extends UIReqBaseModel {

	private String userId;
	private String loginId;
	/**
	 * The PIN is stored exactly as given; nothing in this class transforms or clears it.
	 */
	private String pin;
	private String challenge;
	private String channelID;
	private String loginMethod;
	private String regType;
	private String regNumber;
	private String mobileNo;
	private String key;
	/**
	 * The setter does not check the length or content of this string.
	 */
	private String random26Chars;
	/**
	 * Both lists hold strings, not ints, and start null rather than empty. The setters keep the
	 * caller's lists by reference, so the caller's later edits show through here.
	 */
	private List<String> publicRandIntArray;
	private List<String> privateRandIntArray;
	/**
	 * Primitive booleans default to false, so creditCardPush and specialLogon are off unless set.
	 */
	private boolean creditCardPush;
	/**
	 * This stays null until setLoginAction is called; nothing here supplies a default action.
	 */
	private AuthLoginAction loginAction;
	private String mwalletId;
	private boolean specialLogon;
	private String tokenId;
	private String udid;
	/**
	 * This indicator is a string, not a boolean, and its value is not checked here.
	 */
	private String rsaKeyInd;
	/**
	 * messageContent and newMessageContent are separate fields, so one request can carry both
	 * values at once.
	 */
	private String messageContent;
	private String newMessageContent;
	
	/**
	 * These three strings sit apart from the fields above but are handled the same way: null until
	 * set and stored as given.
	 */
	private String secureCodePubA;
	private String secureCodePubB;
	private String mappingTable;
	
	public String getChallenge() {
		return challenge;
	}
	public String getChannelID() {
		return channelID;
	}
	public String getKey() {
		return key;
	}
	public AuthLoginAction getLoginAction() {
		return loginAction;
	}
	public String getLoginId() {
		return loginId;
	}
	public String getLoginMethod() {
		return loginMethod;
	}
	public String getMappingTable() {
		return mappingTable;
	}
	public String getMessageContent() {
		return messageContent;
	}
	public String getMobileNo() {
		return mobileNo;
	}
	public String getMwalletId() {
		return mwalletId;
	}
	public String getNewMessageContent() {
		return newMessageContent;
	}
	public String getPin() {
		return pin;
	}
	public List<String> getPrivateRandIntArray() {
		return privateRandIntArray;
	}
	public List<String> getPublicRandIntArray() {
		return publicRandIntArray;
	}
	public String getRandom26Chars() {
		return random26Chars;
	}
	public String getRegNumber() {
		return regNumber;
	}
	public String getRegType() {
		return regType;
	}
	public String getRsaKeyInd() {
		return rsaKeyInd;
	}
	public String getSecureCodePubA() {
		return secureCodePubA;
	}
	public String getSecureCodePubB() {
		return secureCodePubB;
	}
	public String getTokenId() {
		return tokenId;
	}
	public String getUdid() {
		return udid;
	}
	public String getUserId() {
		return userId;
	}
	public boolean isCreditCardPush() {
		return creditCardPush;
	}
	public boolean isSpecialLogon() {
		return specialLogon;
	}
	public void setChallenge(String challenge) {
		this.challenge = challenge;
	}
	public void setChannelID(String channelID) {
		this.channelID = channelID;
	}
	public void setCreditCardPush(boolean creditCardPush) {
		this.creditCardPush = creditCardPush;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public void setLoginAction(AuthLoginAction loginAction) {
		this.loginAction = loginAction;
	}
	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}
	public void setLoginMethod(String loginMethod) {
		this.loginMethod = loginMethod;
	}
	public void setMappingTable(String mappingTable) {
		this.mappingTable = mappingTable;
	}
	public void setMessageContent(String messageContent) {
		this.messageContent = messageContent;
	}
	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}
	public void setMwalletId(String mwalletId) {
		this.mwalletId = mwalletId;
	}
	public void setNewMessageContent(String newMessageContent) {
		this.newMessageContent = newMessageContent;
	}
	public void setPin(String pin) {
		this.pin = pin;
	}
	public void setPrivateRandIntArray(List<String> privateRandIntArray) {
		this.privateRandIntArray = privateRandIntArray;
	}
	public void setPublicRandIntArray(List<String> publicRandIntArray) {
		this.publicRandIntArray = publicRandIntArray;
	}
	public void setRandom26Chars(String random26Chars) {
		this.random26Chars = random26Chars;
	}
	public void setRegNumber(String regNumber) {
		this.regNumber = regNumber;
	}
	public void setRegType(String regType) {
		this.regType = regType;
	}
	public void setRsaKeyInd(String rsaKeyInd) {
		this.rsaKeyInd = rsaKeyInd;
	}
	public void setSecureCodePubA(String secureCodePubA) {
		this.secureCodePubA = secureCodePubA;
	}
	public void setSecureCodePubB(String secureCodePubB) {
		this.secureCodePubB = secureCodePubB;
	}
	public void setSpecialLogon(boolean specialLogon) {
		this.specialLogon = specialLogon;
	}
	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}
	public void setUdid(String udid) {
		this.udid = udid;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
}
