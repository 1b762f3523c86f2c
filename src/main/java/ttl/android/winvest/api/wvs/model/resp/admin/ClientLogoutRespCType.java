/*
 * Logout response that adds optional clientId and isSuccess elements to the base response fields.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name="ClientLogoutResp_CType", strict=false)
public class ClientLogoutRespCType extends BaseResponseCType {

	@Element(name="clientId", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String ClientId;
	
	/**
	 * Stored as the raw element text, not as a boolean, so callers compare the string themselves
	 * and get null if it was absent.
	 */
	@Element(name="isSuccess", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String IsSuccess;

	public String getClientId() {
		return ClientId;
	}

	public String getIsSuccess() {
		return IsSuccess;
	}

	public void setClientId(String clientId) {
		ClientId = clientId;
	}

	public void setIsSuccess(String isSuccess) {
		IsSuccess = isSuccess;
	}
}
