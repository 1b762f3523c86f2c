package ttl.android.winvest.api.mds;

import ttl.android.winvest.model.ui.mds.MdsQuoteResp;

/**
 * Listener contract receiving streamed updates as MdsQuoteResp objects via
 * onStreamingQuoteChanged.
 */
public interface MdsStreamQuoteListener extends MdsListener {
	public void onStreamingQuoteChanged(MdsQuoteResp resp);
}
