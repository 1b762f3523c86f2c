/*
 * Request that cancels an order group and carries a password; both are set only through setters.
 */
package ttl.android.winvest.api.cms.model.req.trade;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseRequsetCType;

public class CancelOrderReqCType extends CmsBaseRequsetCType {

    @Element(name="password", required=false)
    @JsonProperty(required=false, value="password")
	private String Password;

    @Element(name="orderGroupID", required=false)
    @JsonProperty(required=false, value="orderGroupID")
	private String OrderGroupID;

	public void setOrderGroupID(String orderGroupID) {
		OrderGroupID = orderGroupID;
	}

	public void setPassword(String password) {
		Password = password;
	}

    @Override
    public String toUrlString()
    {
        // Only the password goes through the inherited encodeUrlValue before joining; group 88
        // begins orderGroupID=88&password= followed by the encoded password, then the base output.
        return "orderGroupID="+OrderGroupID+"&password="+encodeUrlValue(Password)+super.toUrlString();
    }

}
