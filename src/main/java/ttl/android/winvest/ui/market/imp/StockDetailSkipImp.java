package ttl.android.winvest.ui.market.imp;

import ttl.android.winvest.model.enums.MarketID;

/**
 * Click on an index or quote item: the host opens that instrument's detail screen.
 */
public interface StockDetailSkipImp {

    String getListenerKey();

    void onStockSkipPage(MarketID marketID, String symbol);
}
