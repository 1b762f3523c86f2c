/*
 * Declares four abstract callbacks that feed a positions view with position summaries, stock
 * balances, portfolio instrument positions and per-key account balances.
 */
package ttl.android.winvest.controller.view.portfolio;

import java.util.List;
import java.util.TreeMap;

import ttl.android.winvest.controller.view.ViewBase;
import ttl.android.winvest.model.ui.balance.AccountBalanceInfo;
import ttl.android.winvest.model.ui.fno.PositionSummaryInfo;
import ttl.android.winvest.model.ui.fno.StockBalance;
import ttl.android.winvest.model.ui.portfolios.PortfolioInstrumentInfoResp;

public interface PortfoliosOOPView extends ViewBase {

    void setPositionSummaryInfos(List<PositionSummaryInfo> positionSummaryInfo);

    void setStockBalance(List<StockBalance> stockBalance);

	void setPortfolioPositionInfos(List<PortfolioInstrumentInfoResp> portfolioPositionInfos);

    /**
     * The TreeMap keeps String keys sorted, so the view iterates balances in ascending key order.
     */
    void setAccountBalanceInfos(TreeMap<String, AccountBalanceInfo> accountBalanceInfos);
}
