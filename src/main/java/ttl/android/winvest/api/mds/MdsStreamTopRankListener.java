package ttl.android.winvest.api.mds;

import ttl.android.winvest.model.ui.mds.MdsTopRankResp;

/**
 * Listener contract receiving streamed top-rank updates as MdsTopRankResp objects.
 */
public interface MdsStreamTopRankListener extends MdsListener {
	public void onStreamingTopRankChanged(MdsTopRankResp resp);
}
