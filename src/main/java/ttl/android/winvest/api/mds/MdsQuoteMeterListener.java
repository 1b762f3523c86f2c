/*
 * Listener that is told when the market data quote meter changes.
 */
package ttl.android.winvest.api.mds;

import ttl.android.winvest.model.ui.mds.MdsQuoteMeterResp;

public interface MdsQuoteMeterListener extends MdsListener {

	public void onQuoteMeterChanged(MdsQuoteMeterResp uiModel);

}
