/*
 * Identifies one IPO application to cancel by client, subscription ID, entitlement ID and market,
 * written as a CancelIPOApplicationReq_CType element. Every field is optional and null until set.
 * Only subscriptionID and entitlementID carry Gson key names; Gson writes clientID and marketID
 * under their field names mvClientID and mvMarketID.
 */
package ttl.android.winvest.api.wvs.model.req.ipo;

import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name = "CancelIPOApplicationReq_CType", strict = false)
public class CancelIPOApplicationReqCType extends
		BaseRequsetCType {

	private static final long serialVersionUID = 3247847762871124658L;

	@Element(name = "clientID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvClientID;

	/**
	 * Neither this field nor mvEntitlementID has a getter; their values leave the object only
	 * through the XML and JSON serializers, which read the fields directly.
	 */
	@SerializedName(value = "subscriptionID")
	@Element(name = "subscriptionID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvSubscriptionID;

	@SerializedName(value = "entitlementID")
	@Element(name = "entitlementID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvEntitlementID;

	@Element(name = "marketID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvMarketID;

	/**
	 * @return the mvClientID
	 */
	public String getClientID() {
		return mvClientID;
	}

	/**
	 * @return the mvMarketID
	 */
	public String getMarketID() {
		return mvMarketID;
	}

	/**
	 * @param mvClientID
	 *            the mvClientID to set
	 */
	public void setClientID(String mvClientID) {
		this.mvClientID = mvClientID;
	}

	/**
	 * @param mvEntitlementID
	 *            the mvEntitlementID to set
	 */
	public void setEntitlementID(String mvEntitlementID) {
		this.mvEntitlementID = mvEntitlementID;
	}

	/**
	 * @param mvMarketID
	 *            the mvMarketID to set
	 */
	public void setMarketID(String mvMarketID) {
		this.mvMarketID = mvMarketID;
	}

	/**
	 * @param mvSubscriptionID
	 *            the mvSubscriptionID to set
	 */
	public void setSubscriptionID(String mvSubscriptionID) {
		this.mvSubscriptionID = mvSubscriptionID;
	}

}
