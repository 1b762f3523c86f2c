/*
 * Requests the IPO application status for a client, sent as an IPOApplStatusEnquiryReq_CType
 * element with an optional CIF.
 */
package ttl.android.winvest.api.wvs.model.req.ipo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name = "IPOApplStatusEnquiryReq_CType", strict = false)
public class IPOAppStatusEnquiryReqCType extends
		BaseRequsetCType {

	private static final long serialVersionUID = 8274327762873411238L;

	/**
	 * Unlike CIF, this element is required by default, so it must be set before the request is
	 * written; Simple XML fails on a null required value.
	 */
	@Element(name = "clientID")
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvClientID;

	@Element(name = "CIF", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String CIF;

	/**
	 * @return the cIF
	 */
	public String getCIF() {
		return CIF;
	}

	/**
	 * @return the mvClientID
	 */
	public String getClientID() {
		return mvClientID;
	}

	/**
	 * @param cIF
	 *            the cIF to set
	 */
	public void setCIF(String cIF) {
		CIF = cIF;
	}

	/**
	 * @param mvClientID
	 *            the mvClientID to set
	 */
	public void setClientID(String mvClientID) {
		this.mvClientID = mvClientID;
	}
}
