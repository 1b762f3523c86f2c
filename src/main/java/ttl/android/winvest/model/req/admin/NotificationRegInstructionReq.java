/*
 * Carries one notification registration instruction: client and trading account, contact type and
 * detail, activation code, registration type and language, plus a list of
 * NotificationTypeListLoopReq entries. Each entry pairs a type string with an enabled string. All
 * fields start null, and the accessors only store and return them.
 */
package ttl.android.winvest.model.req.admin;

import java.util.List;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class NotificationRegInstructionReq extends UIReqBaseModel {

	private String clientID;
	private String tradingAccSeq;
	private String contactTypeID;
	private String contactDetail;
	private String activationCode;
	private String regType;
	private String regLang;
	/**
	 * Raw List read through a typed getter; setNotificationTypeList keeps the caller's list
	 * itself, so changes the caller makes after setting it show up in this request.
	 */
	private List notificationTypeList;
	
	public String getActivationCode() {
		return activationCode;
	}

	public String getClientID() {
		return clientID;
	}

	public String getContactDetail() {
		return contactDetail;
	}

	public String getContactTypeID() {
		return contactTypeID;
	}

	public List<NotificationTypeListLoopReq> getNotificationTypeList() {
		return notificationTypeList;
	}
	
	public String getRegLang() {
		return regLang;
	}

	public String getRegType() {
		return regType;
	}

	public String getTradingAccSeq() {
		return tradingAccSeq;
	}

	public void setActivationCode(String activationCode) {
		this.activationCode = activationCode;
	}

	public void setClientID(String clientID) {
		this.clientID = clientID;
	}

	public void setContactDetail(String contactDetail) {
		this.contactDetail = contactDetail;
	}

	public void setContactTypeID(String contactTypeID) {
		this.contactTypeID = contactTypeID;
	}

	public void setNotificationTypeList(
			List<NotificationTypeListLoopReq> notificationTypeList) {
		this.notificationTypeList = notificationTypeList;
	}

	public void setRegLang(String regLang) {
		this.regLang = regLang;
	}
	
	public void setRegType(String regType) {
		this.regType = regType;
	}

	public void setTradingAccSeq(String tradingAccSeq) {
		this.tradingAccSeq = tradingAccSeq;
	}
	
	
}
