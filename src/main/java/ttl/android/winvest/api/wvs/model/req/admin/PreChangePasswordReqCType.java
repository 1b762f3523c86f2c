/*
 * Request for the pre-change-password step, holding only an optional client ID element beside
 * whatever the base request adds.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name = "PreChangePasswordReq_CType", strict = false)
public class PreChangePasswordReqCType extends BaseRequsetCType {

	/**
	 * The serialVersionUID pins the Java serialization form of this class.
	 */
	private static final long serialVersionUID = 8546058838151553901L;

	/**
	 * Protected, so subclasses may set it directly rather than through setClientID.
	 */
	@Element(name = "clientID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvClientID;
	
	public String getClientID() {
		return mvClientID;
	}
	public void setClientID(String mvClientID) {
		this.mvClientID = mvClientID;
	}
	
}
