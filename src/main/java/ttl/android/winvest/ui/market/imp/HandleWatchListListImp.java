package ttl.android.winvest.ui.market.imp;

import java.util.List;

import ttl.android.winvest.model.enums.WatchlistOperationType;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;

/**
 * Market listener told by RuntimeData.onBringToQuoteList of an operation on watchlist quotes.
 */
public interface HandleWatchListListImp {

    void onHandleWatchList(List<MdsWatchListQuoteInfoResp> watchlist, WatchlistOperationType type);
}
