/*
 * Home screen view that adds banners, a watchlist of quotes, account and bank balances, and a
 * portfolio overview to the inherited watchlist callbacks. The account and bank balance callbacks
 * both take an AccountBalanceEnquiryResp.
 */
package ttl.android.winvest.controller.view.home;

import java.util.List;

import ttl.android.winvest.controller.view.market.WatchlistView;
import ttl.android.winvest.model.enums.MarketDataCategory;
import ttl.android.winvest.model.ui.comm.AdvertisementInfo;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsNewsInfoResp;
import ttl.android.winvest.model.ui.portfolios.AccountBalanceEnquiryResp;
import ttl.android.winvest.model.ui.portfolios.PortfolioEnquiryResp;

public interface HomeView extends WatchlistView {
    void setBanner(List<AdvertisementInfo> resp);
    void setWatchList(List<MdsWatchListQuoteInfoResp> list);
    void setAccountBalance(AccountBalanceEnquiryResp balance);
    void setBankBalance(AccountBalanceEnquiryResp balance);
    void setPortfolioOverview(PortfolioEnquiryResp portfolioEnquiryResp);
    /**
     * Has an empty default body, so a home screen that does not list portfolio instruments need
     * not override it.
     */
    default void setPortfolioInstrument(PortfolioEnquiryResp portfolioEnquiryResp){

    }
    /**
     * Has the same signature as NewView's setNewInfo, but here it has an empty default body, so
     * overriding it is optional.
     */
    default void setNewInfo(MarketDataCategory category, List<MdsNewsInfoResp> infoList){

    }
}
