/*
 * Carries a channel ID, client ID, language, trading account sequence and session ID for an
 * account-details query. Both the language and the session ID accessors override UIReqBaseModel's
 * and keep their values in this class's own fields.
 */
package ttl.android.winvest.model.req.admin;

import ttl.android.winvest.model.enums.Language;
import ttl.android.winvest.model.req.UIReqBaseModel;

public class QueryAccountDetailsReq extends UIReqBaseModel {

	private String channelID;
	private String clientID;
	private Language language;
	private String tradingAccSeq;
	private String sessionID;
	
	public String getChannelID() {
		return channelID;
	}

	public String getClientID() {
		return clientID;
	}


	/**
	 * Returns this class's field, which is null until setLanguage is called on this object; there
	 * is no default language.
	 */
	@Override
	public Language getLanguage() {
		return language;
	}

	@Override
	public String getSessionID() {
		return sessionID;
	}

	public String getTradingAccSeq() {
		return tradingAccSeq;
	}

	public void setChannelID(String channelID) {
		this.channelID = channelID;
	}

	public void setClientID(String clientID) {
		this.clientID = clientID;
	}


	@Override
	public void setLanguage(Language language) {
		this.language = language;
	}

	@Override
	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}

	public void setTradingAccSeq(String tradingAccSeq) {
		this.tradingAccSeq = tradingAccSeq;
	}

	
}
