/*
 * Request holding four identifiers, for client, channel, entitlement and subscription, stored as
 * strings and returned unchanged.
 */
package ttl.android.winvest.model.req.ipo;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class CancelIpoReq extends UIReqBaseModel
{
	/**
	 * Serialization version id; keep it unchanged while instances written with it must still be
	 * read.
	 */
	private static final long serialVersionUID = -4306060813486629651L;

	private String clientID;
	/**
	 * A plain string id, separate from the ServerChannel objects that other requests in this
	 * package hold.
	 */
	private String channelID;
	private String entitlementID;
	private String subscriptionID;

	public String getChannelID()
	{
		return channelID;
	}

	public String getClientID()
	{
		return clientID;
	}

	public String getEntitlementID()
	{
		return entitlementID;
	}

	public String getSubscriptionID()
	{
		return subscriptionID;
	}

	public void setChannelID(String channelID)
	{
		this.channelID = channelID;
	}

	public void setClientID(String clientID)
	{
		this.clientID = clientID;
	}

	public void setEntitlementID(String entitlementID)
	{
		this.entitlementID = entitlementID;
	}

	public void setSubscriptionID(String subscriptionID)
	{
		this.subscriptionID = subscriptionID;
	}
}
