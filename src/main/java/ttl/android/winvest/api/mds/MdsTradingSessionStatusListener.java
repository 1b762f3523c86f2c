/*
 * Listener contract with a single callback that receives a trading session status response.
 */
package ttl.android.winvest.api.mds;

import ttl.android.winvest.model.ui.mds.MdsTradingSessionStatusResp;

public interface MdsTradingSessionStatusListener extends MdsListener {
    void onTradingSessionStatusChanged(MdsTradingSessionStatusResp otdStateResp);
}
