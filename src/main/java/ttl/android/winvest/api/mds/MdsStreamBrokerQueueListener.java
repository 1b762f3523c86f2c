package ttl.android.winvest.api.mds;

import ttl.android.winvest.model.ui.mds.MdsBrokerQueueResp;

/**
 * Listener contract receiving streamed broker-queue updates as MdsBrokerQueueResp objects.
 */
public interface MdsStreamBrokerQueueListener extends MdsListener {
	public void onStreamingBrokerQueueChanged(MdsBrokerQueueResp resp);
}
