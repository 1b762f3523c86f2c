/*
 * Wraps a single optional client ID for an EnableMSPTradingAccReq_CType request, written by Simple
 * XML in the service namespace. The accessors drop the mv prefix, so callers use getClientID and
 * setClientID.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name = "EnableMSPTradingAccReq_CType", strict = false)
public class EnableMSPTradingAccReqCType extends BaseRequsetCType {

    @Element(name = "clientID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String mvClientID;

    public String getClientID() {
        return mvClientID;
    }

    public void setClientID(String mvClientID) {
        this.mvClientID = mvClientID;
    }
}
