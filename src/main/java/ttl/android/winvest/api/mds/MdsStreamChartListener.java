package ttl.android.winvest.api.mds;

import ttl.android.winvest.model.ui.mds.MdsQuoteChartResp;

/**
 * Listener contract receiving streamed chart updates as MdsQuoteChartResp objects.
 */
public interface MdsStreamChartListener extends MdsListener {
	public void onStreamingChartChanged(MdsQuoteChartResp resp);
}
