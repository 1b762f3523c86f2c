/*
 * Reply to a password update. It adds to the base response a success flag, an otpTicket value, the
 * trading account sequence, the client ID and a time value. All are optional strings with plain
 * accessors. No field carries a JSON name, so only the XML mapping is defined here.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root( name = "UpdatePasswordResp_CType", strict=false)
public class UpdatePasswordRespCType extends BaseResponseCType {

	private static final long serialVersionUID = -6784930578741822272L;

	@Element(name = "isSuccess", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String IsSuccess; // IsSuccess

	/**
	 * Left null when the reply has no otpTicket element; otherwise the text is kept unchanged.
	 */
	@Element(name = "otpTicket", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String OtpTicket;

	/**
	 * Kept as text here, while TradingAccountInfoCType holds the same wire name as an int, so
	 * moving values between them needs conversion.
	 */
	@Element(name = "tradingAccSeq", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String TradingAccSeq; // tradingAccSeq

	@Element(name = "clientID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ClientID; // clientID

	/**
	 * Raw text with no parsing, so its format is whatever the server sends.
	 */
	@Element(name = "time", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String Time; // time

	public String getClientID() {
		return ClientID;
	}

	public String getIsSuccess() {
		return IsSuccess;
	}

	public String getOtpTicket() {
		return OtpTicket;
	}

	public String getTime() {
		return Time;
	}

	public String getTradingAccSeq() {
		return TradingAccSeq;
	}

	public void setClientID(String clientID) {
		ClientID = clientID;
	}

	public void setIsSuccess(String isSuccess) {
		IsSuccess = isSuccess;
	}

	public void setOtpTicket(String otpTicket) {
		OtpTicket = otpTicket;
	}

	public void setTime(String time) {
		Time = time;
	}

	public void setTradingAccSeq(String tradingAccSeq) {
		TradingAccSeq = tradingAccSeq;
	}
}
