/*
 * Carries a reference ID, a request ID and the list of market entries to enable, beside the base
 * settings; all three are plain properties with no defaults.
 */
package ttl.android.winvest.model.req.admin;

import java.util.List;

import ttl.android.winvest.api.wvs.model.req.admin.EnableMarketLoopReqCType;
import ttl.android.winvest.model.req.UIReqBaseModel;

/**
 * Asks to enable markets for the current client and account.
 */
public class EnableMarketReq extends UIReqBaseModel {

	private static final long serialVersionUID = 1L;

	private String referenceID;
	/**
	 * The field keeps its leading capital so that it matches the XRequestID property, which
	 * getXRequestID and setXRequestID expose under JavaBeans naming.
	 */
	private String XRequestID;
	/**
	 * The setter keeps the caller's list rather than a copy.
	 */
	private List<EnableMarketLoopReqCType> enableMarketList;

	public String getReferenceID() {
		return referenceID;
	}

	public void setReferenceID(String referenceID) {
		this.referenceID = referenceID;
	}

	public String getXRequestID() {
		return XRequestID;
	}

	public void setXRequestID(String XRequestID) {
		this.XRequestID = XRequestID;
	}

	public List<EnableMarketLoopReqCType> getEnableMarketList() {
		return enableMarketList;
	}

	public void setEnableMarketList(List<EnableMarketLoopReqCType> enableMarketList) {
		this.enableMarketList = enableMarketList;
	}
}
