/*
 * Declares optional callbacks shared by screens that carry a watchlist: custom group creation and
 * deletion, watch state changes, market status and a parameterless refresh. MarketQuoteView,
 * MarketFundsDetailView, MarketWFSeriesDetailView and MarketWatchlistView extend it, and every
 * method here defaults to doing nothing.
 */
package ttl.android.winvest.controller.view.market;

import java.util.List;

import ttl.android.winvest.controller.view.ViewBase;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.admin.MarketStatusInfoResp;
import ttl.android.winvest.model.ui.home.WatchlistGroupInfo;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;

public interface WatchlistView extends ViewBase {
	
    default void createCustomGroup(WatchlistGroupInfo watchlistGroupInfo) { }

    default void deleteCustomGroup(boolean success) { }

    /**
     * Watch state changes arrive either as a whole quote list or for a single instrument
     * identified by market and internal code.
     */
    default void setChangeWatchlistState(List<MdsWatchListQuoteInfoResp> list) { }

    default void setChangeWatchlistState(MarketID marketID, String internalCode, boolean inWatchlist) { }

    default void setMarketStatus(MarketID marketID, MarketStatusInfoResp resp) { }

    default void updateWatchlist() { }
}
