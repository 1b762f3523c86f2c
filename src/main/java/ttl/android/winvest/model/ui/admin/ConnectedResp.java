/*
 * Reports connection state: connected starts false, support starts true and status starts at -1. A
 * status of -1 therefore shows the default until setStatus supplies another value.
 */
package ttl.android.winvest.model.ui.admin;

import ttl.android.winvest.api.UIModelBase;

public class ConnectedResp extends UIModelBase {
    private boolean connected;

    private boolean support = true;

    private int status = -1;

    public int getStatus() {
        return status;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isSupport() {
        return support;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSupport(boolean support) {
        this.support = support;
    }
}
