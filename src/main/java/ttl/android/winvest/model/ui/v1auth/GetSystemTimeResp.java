/*
 * Wraps the server's timestamp as an unparsed string; despite the setter's parameter name, no
 * numeric conversion happens here.
 */
package ttl.android.winvest.model.ui.v1auth;

import ttl.android.winvest.api.UIModelBase;

public class GetSystemTimeResp extends UIModelBase {
    private String serverTimestamp;

    public String getServerTimestamp() {
        return serverTimestamp;
    }

    public void setServerTimestamp(String longValue) {
        serverTimestamp = longValue;
    }

}
