/*
 * Declares one required callback that receives a list of instrument quote info records.
 * MarketWFSeriesDetailView declares the same method.
 */
package ttl.android.winvest.controller.view.market;

import java.util.List;

import ttl.android.winvest.controller.view.ViewBase;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;

public interface MarketInstrumentInfosView extends ViewBase {
	
	public void setInstrumentInfos(List<MdsQuoteInfoResp> instrumentInfos);
}
