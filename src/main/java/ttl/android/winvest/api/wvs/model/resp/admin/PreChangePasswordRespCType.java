/*
 * Pre-change-password reply: the base response plus one optional salt string.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name = "PreChangePasswordResp_CType", strict = false)
public class PreChangePasswordRespCType extends BaseResponseCType {
	
	private static final long serialVersionUID = 1200396311002477217L;

	/**
	 * The salt is kept exactly as received and is null if the reply omits the element.
	 */
	@Element(required=false, name="salt")
	@Namespace(reference="http://ws.itrade.com/")
	protected String Salt;

	public String getSalt() {
		return Salt;
	}

	public void setSalt(String salt) {
		Salt = salt;
	}

}
