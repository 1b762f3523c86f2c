/*
 * News screen view that adds banners, news items grouped by market data category and bookmarked
 * news to the watchlist callbacks it inherits.
 */
package ttl.android.winvest.controller.view.cms.news;

import java.util.List;

import ttl.android.winvest.controller.view.market.WatchlistView;
import ttl.android.winvest.model.enums.MarketDataCategory;
import ttl.android.winvest.model.ui.cms.community.BookMarkInfo;
import ttl.android.winvest.model.ui.comm.AdvertisementInfo;
import ttl.android.winvest.model.ui.mds.MdsNewsInfoResp;

public interface NewView extends WatchlistView {
    void setBanner(List<AdvertisementInfo> resp);
    /**
     * Only a boolean is passed, so the implementer learns whether the operation succeeded but gets
     * no further detail.
     */
    void setResult(boolean isWatchListInfoRespList);
    void setNewInfo(MarketDataCategory category, List<MdsNewsInfoResp> infoList);
    void setFavoriteNewList(List<BookMarkInfo> favoriteList);
}
