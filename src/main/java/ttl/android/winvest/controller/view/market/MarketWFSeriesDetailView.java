/*
 * Declares required callbacks for a series detail screen: series info, chart data, previous close,
 * the full quote and instrument infos. All five here must be implemented, unlike the defaulted
 * methods inherited from WatchlistView.
 */
package ttl.android.winvest.controller.view.market;

import java.math.BigDecimal;
import java.util.List;

import ttl.android.winvest.model.ui.fno.SeriesInfo;
import ttl.android.winvest.model.ui.mds.MdsQuoteChartResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;

public interface MarketWFSeriesDetailView extends WatchlistView {

    public void setSeriesInfo(SeriesInfo resp);

    public void getQuoteChartData(MdsQuoteChartResp resp);

    public void setPreClosePrice(BigDecimal preClosePrice);

    public void setMdsQuoteInfo(MdsQuoteResp resp);

    public void setInstrumentInfos(List<MdsQuoteInfoResp> instrumentInfos);
}
