/*
 * Declares optional callbacks for a fund detail screen: quote, documents, instrument record,
 * definition, executives, holdings broken down by top holdings, regions, sectors and asset types,
 * dividends, historical NAV and return, chart data, and per-side charge rate and fee. It extends
 * WatchlistView, so the same implementer also receives watchlist callbacks. Every method has an
 * empty default.
 */
package ttl.android.winvest.controller.view.market;

import java.math.BigDecimal;
import java.util.List;

import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.ui.admin.InstrumentMasterInfoResp;
import ttl.android.winvest.model.ui.fund.QueryFundDocumentInfo;
import ttl.android.winvest.model.ui.mds.MdsDividendRecordLoopResp;
import ttl.android.winvest.model.ui.mds.MdsExecutiveInfoResp;
import ttl.android.winvest.model.ui.mds.MdsFundDataResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteChartResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.mds.MdsShareHoldingInfoResp;
import ttl.android.winvest.model.ui.mds.MdsStockHistoryInfoResp;

public interface MarketFundsDetailView extends WatchlistView {

    default void setMdsQuoteInfo(MdsQuoteResp resp) { }

    default void setFundsDocList(List<QueryFundDocumentInfo> list) { }

    default void setInstrumentsInfo(InstrumentMasterInfoResp resp) { }

    default void setSecurityDefinition(MdsQuoteInfoResp resp) { }

    default void setSecurityExecutive(List<MdsExecutiveInfoResp> list) { }

    default void setShareTopHoldings(List<MdsShareHoldingInfoResp> list) { }

    default void setDividendRecordList(List<MdsDividendRecordLoopResp> list) { }

    /**
     * Top holdings, regions, sectors and asset types all arrive as MdsShareHoldingInfoResp lists,
     * told apart only by which method is called.
     */
    default void setShareRegions(List<MdsShareHoldingInfoResp> list) { }

    default void setShareSectors(List<MdsShareHoldingInfoResp> list) { }

    default void setShareAssetTypes(List<MdsShareHoldingInfoResp> list) { }

    default void setHistoricalNAV(List<MdsStockHistoryInfoResp> list) { }

    /**
     * Like getQuoteChartData below, this receives data rather than returning it.
     */
    default void getHistoricalReturn(MdsFundDataResp resp) { }

    default void getQuoteChartData(MdsQuoteChartResp resp) { }

    /**
     * The Side argument tells which direction the rate applies to; setFeeAmount uses the same
     * pattern for amounts.
     */
    default void setChargeRate(Side side, BigDecimal chargeRate) { }

    default void setFeeAmount(Side side, BigDecimal amount) { }
}
