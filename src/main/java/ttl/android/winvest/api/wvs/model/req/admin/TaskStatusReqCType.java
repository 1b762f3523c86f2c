/*
 * Task-status request that adds only a clientID element, in the service namespace, to whatever
 * BaseRequsetCType contributes.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name = "TaskStatusReq_CType", strict = false)
public class TaskStatusReqCType extends BaseRequsetCType {

	private static final long serialVersionUID = 8546058838151553901L;

	/**
	 * The field is protected so subclasses can set it directly; the public accessors drop the mv
	 * prefix.
	 */
	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "clientID", required = false)
	protected String mvClientID;

	public String getClientID() {
		return mvClientID;
	}

	public void setClientID(String mvClientID) {
		this.mvClientID = mvClientID;
	}

}
