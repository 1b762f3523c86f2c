package ttl.android.winvest.ui.market.imp;

import java.util.LinkedHashMap;
import java.util.List;

import ttl.android.winvest.model.ui.home.WatchlistGroupInfo;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;

/**
 * Market listener told by RuntimeData.onCustomWatchlistChange when the custom watchlist groups
 * have been saved, with every group and its quotes.
 */
public interface CustomWatchlistChangeImp {

    void updateWatchlist(LinkedHashMap<WatchlistGroupInfo, List<MdsWatchListQuoteInfoResp>> watchlistMap);
}
