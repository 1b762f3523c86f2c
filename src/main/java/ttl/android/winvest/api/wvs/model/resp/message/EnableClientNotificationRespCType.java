/*
 * Wraps the reply to enabling a client notification type, which carries only an optional status
 * text.
 */
package ttl.android.winvest.api.wvs.model.resp.message;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name = "EnableClientNotificationTypeResp_CType", strict = false)
public class EnableClientNotificationRespCType extends BaseResponseCType {

	private static final long serialVersionUID = -2574198644631580622L;
	
	/**
	 * status is raw text, and its possible values are not defined in this class. It is null when
	 * the element is absent.
	 */
	@Element(name = "status", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String Status;

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	
	

}
