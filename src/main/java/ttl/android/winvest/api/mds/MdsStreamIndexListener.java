package ttl.android.winvest.api.mds;

import ttl.android.winvest.model.ui.mds.MdsIndexResp;

/**
 * Listener contract receiving streamed index updates as MdsIndexResp objects.
 */
public interface MdsStreamIndexListener extends MdsListener {
	public void onStreamingIndexChanged(MdsIndexResp resp);
}
