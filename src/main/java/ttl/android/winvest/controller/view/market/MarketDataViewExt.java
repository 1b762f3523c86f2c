/*
 * Adds one required callback for hot instruments to MarketDataView, whose other methods stay
 * optional.
 */
package ttl.android.winvest.controller.view.market;

import java.util.List;

import ttl.android.winvest.model.ui.order.InstrumentInfoResp;

public interface MarketDataViewExt extends MarketDataView {
	
	public void setHotInstruments(List<InstrumentInfoResp> resp);
}
