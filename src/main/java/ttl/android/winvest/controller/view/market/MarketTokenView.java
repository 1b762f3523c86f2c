/*
 * Declares one required callback that receives a list of watchlist quote records for token
 * instruments.
 */
package ttl.android.winvest.controller.view.market;

import java.util.List;

import ttl.android.winvest.controller.view.ViewBase;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;

public interface MarketTokenView extends ViewBase {
	
    public void setTokenInstruments(List<MdsWatchListQuoteInfoResp> tokenInstruments);
}
