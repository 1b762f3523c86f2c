/*
 * Adds optional callbacks for a stock detail screen on top of MarketQuoteView's attribute setters:
 * chart, index quote, trade distribution, money flow, financial data, constituent lists, the full
 * quote, dividend dates, the AH quote, price alerts and the own position. Every method has an
 * empty default body.
 */
package ttl.android.winvest.controller.view.market;

import java.util.List;

import ttl.android.winvest.model.ui.mds.MdsFinancialDataResp;
import ttl.android.winvest.model.ui.mds.MdsIndexResp;
import ttl.android.winvest.model.ui.mds.MdsMoneyFlowLoopResp;
import ttl.android.winvest.model.ui.mds.MdsPriceAlertInfoResp;
import ttl.android.winvest.model.ui.mds.MdsProductListLoopResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteChartResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.mds.MdsTradeDistributionResp;
import ttl.android.winvest.model.ui.portfolios.PortfolioInstrumentInfoResp;

public interface MarketStockDetailView extends MarketQuoteView {

    default void getQuoteChartData(MdsQuoteChartResp resp) { }

    default void setIndexQuoteInfo(MdsIndexResp resp) { }

    default void getTradeDistributionData(MdsTradeDistributionResp resp) { }

    default void setMoneyFlowData(List<MdsMoneyFlowLoopResp> list) { }

    default void setFinancialData(MdsFinancialDataResp resp) { }

    /**
     * There are two setConstituentStockList overloads, with and without the internal symbol. The
     * two-argument one matches MarketDataView's signature, so a class implementing both interfaces
     * satisfies both with one method.
     */
    default  void setConstituentStockList(String internalSymbol, List<MdsProductListLoopResp> productList) { }

    default  void setConstituentStockList(List<MdsProductListLoopResp> productList) { }

    default void setMdsQuoteInfo(MdsQuoteResp resp) { }

    /**
     * The dividend date and the record date arrive together as strings in one call.
     */
    default void setDividendDate(String dividendDate, String dividendRecordDate) { }

    default void setAHQuoteInfo(MdsQuoteInfoResp resp) { }

    default void setPriceAlerts(List<MdsPriceAlertInfoResp> list) { }

    default void setMyPosition(PortfolioInstrumentInfoResp resp) { }
}
