/*
 * Carries the reply to an identity check: a client ID, a success flag and a trading account
 * sequence. Each field has a Jackson and a Simple XML mapping under the same element name, so
 * either a JSON or an XML reply fills it. Setters let code build the object directly.
 */
package ttl.android.winvest.api.wvs.model.resp.admin.resetpsw;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name="ResetPasswordIdentityValidateResp_CType", strict=false)
public class ResetPasswordIdentityValidateRespCType extends
		BaseResponseCType {

	@JsonProperty(value = "clientID", required = false)
	@Namespace(reference="http://ws.itrade.com/")
	@Element(name="clientID", required=false)
	private String clientID;
	

	/**
	 * The flag stays a String rather than a boolean, so callers compare text. With required=false,
	 * a missing element leaves it null instead of making Simple XML fail.
	 */
	@JsonProperty(value = "isSuccess", required = false)
	@Namespace(reference="http://ws.itrade.com/")
	@Element(name="isSuccess", required=false)
	private String isSuccess;
	

	@JsonProperty(value = "tradingAccSeq", required = false)
	@Namespace(reference="http://ws.itrade.com/")
	@Element(name="tradingAccSeq", required=false)
	private String tradingAccSeq;
	
	public String getClientID() {
		return clientID;
	}
	public String getIsSuccess() {
		return isSuccess;
	}
	public String getTradingAccSeq() {
		return tradingAccSeq;
	}
	public void setClientID(String clientID) {
		this.clientID = clientID;
	}
	public void setIsSuccess(String isSuccess) {
		this.isSuccess = isSuccess;
	}
	public void setTradingAccSeq(String tradingAccSeq) {
		this.tradingAccSeq = tradingAccSeq;
	}

	
	
}
