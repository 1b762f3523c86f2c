/*
 * Carries only the client ID for a ClientLogoutReq_CType request, written by Simple XML as an
 * optional namespaced element. If the ID is left null, the element is omitted and only the base
 * request fields remain.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name = "ClientLogoutReq_CType", strict = false)
public class ClientLogoutReqCType extends BaseRequsetCType {

    @Element(name = "clientID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String ClientID;

    public String getClientID() {
        return ClientID;
    }

    public void setClientID(String clientID) {
        ClientID = clientID;
    }
}
