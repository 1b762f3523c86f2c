package ttl.android.winvest.api.mds;

import ttl.android.winvest.model.ui.mds.MdsGreekOptionsResp;

/**
 * Listener contract receiving streamed Greek-option updates as MdsGreekOptionsResp objects.
 */
public interface MdsStreamGreekOptionsListener extends MdsListener {
	public void onStreamingGreekOptionsChanged(MdsGreekOptionsResp resp);
}
