package ttl.android.winvest.api.mds;

import ttl.android.winvest.model.ui.mds.MdsTradeTickerResp;

/**
 * Listener contract receiving streamed trade-ticker updates as MdsTradeTickerResp objects.
 */
public interface MdsStreamTradeTickerListener extends MdsListener {
	public void onStreamingTradeTickerChanged(MdsTradeTickerResp resp);
}
