/*
 * Declares optional callbacks for market data screens: instrument identity and formatting, top
 * rankings, product and constituent lists, the margin trading list, IPO type counts, market
 * sentiment and warrant or bull/bear data. Each callback has an empty default, so implementers
 * override only what they display.
 */
package ttl.android.winvest.controller.view.market;

import java.util.List;

import ttl.android.winvest.controller.view.ViewBase;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsMarketSentimentResp;
import ttl.android.winvest.model.ui.mds.MdsProductListLoopResp;
import ttl.android.winvest.model.ui.mds.MdsTopRankResp;
import ttl.android.winvest.model.ui.mds.MdsWarrantBullBearResp;

public interface MarketDataView extends ViewBase {
	
    /**
     * Takes both an internal code and the displayed instrument code. MarketQuoteView declares the
     * same signature.
     */
    default void setInstrumentCode(String internalCode, String instrumentCode) { }

    default void setInstrumentShortName(String instrumentShortName) { }

    default void setCurrencyCode(String currencyCode) { }

    default void setPriceDecimal(int priceDecimal) { }
	
    default void setTopRankData(MdsTopRankResp resp) { }
	
    default void setVAProductList(String statInd, List<MdsWatchListQuoteInfoResp> list) { }

    default  void setConstituentStockList(String internalSymbol, List<MdsProductListLoopResp> productList) { }
	
    default void setMarginTradingListData(List<MdsProductListLoopResp> productList) { }

    /**
     * Receives the three IPO category counts together in one call rather than one at a time.
     */
    default void setIPOTypeCount(int awaitingTypeCount, int punlishedTypeCount, int publicOfferingTypeCount) { }
	
    default void setMarketSentimentData(MdsMarketSentimentResp resp) { }

    default void setWarrantBullBearData(MdsWarrantBullBearResp resp) { }	
}
