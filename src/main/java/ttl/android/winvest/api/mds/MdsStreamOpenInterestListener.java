package ttl.android.winvest.api.mds;

import ttl.android.winvest.model.ui.mds.MdsOpenInterestResp;

/**
 * Listener contract receiving streamed open-interest updates as MdsOpenInterestResp objects.
 */
public interface MdsStreamOpenInterestListener extends MdsListener {
	public void onStreamingOpenInterestChanged(MdsOpenInterestResp resp);
}
