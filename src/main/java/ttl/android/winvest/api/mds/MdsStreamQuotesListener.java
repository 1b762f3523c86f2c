package ttl.android.winvest.api.mds;

import ttl.android.winvest.model.ui.mds.MdsQuotesResp;

/**
 * Listener contract receiving streamed updates as MdsQuotesResp objects via
 * onStreamingQuotesChanged.
 */
public interface MdsStreamQuotesListener extends MdsListener {
	public void onStreamingQuotesChanged(MdsQuotesResp resp);
}
