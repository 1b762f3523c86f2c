/*
 * Declares the required callbacks for a watchlist screen: a quote list typed by
 * MarketWatchlistType, indices, price alerts, random picks under a TopRankType, and whether a
 * document is signed for an account category. It also inherits WatchlistView's optional group and
 * state callbacks.
 */
package ttl.android.winvest.controller.view.market;

import java.util.List;

import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketWatchlistType;
import ttl.android.winvest.model.enums.TopRankType;
import ttl.android.winvest.model.ui.market.MarketRandomStockInfo;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsIndexInfoResp;
import ttl.android.winvest.model.ui.mds.MdsPriceAlertInfoResp;

public interface MarketWatchlistView extends WatchlistView {

    public void setWatchlist(MarketWatchlistType viewType, List<MdsWatchListQuoteInfoResp> list);

    public void setIndexs(List<MdsIndexInfoResp> indexInfo);

    public void setPriceAlerts(List<MdsPriceAlertInfoResp> priceAlerts);

    public void setRandoms(TopRankType priceAlertViewType, List<MarketRandomStockInfo> randoms);

    /**
     * The account category is passed together with its signed flag.
     */
    public void setStockOptionsDocSigned(AccountCategory stockOption, boolean docSigned);
}
