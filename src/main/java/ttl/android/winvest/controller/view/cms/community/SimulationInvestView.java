/*
 * View callbacks for a simulated investing screen. They receive the competitions list, the user's
 * ranking, trading accounts, the result of switching accounts, related competition data, the
 * outcome of joining a competition, the details of one competition and the portfolios.
 */
package ttl.android.winvest.controller.view.cms.community;

import java.util.List;

import ttl.android.winvest.controller.view.ViewBase;
import ttl.android.winvest.model.ui.cms.admin.TradingAccountResult;
import ttl.android.winvest.model.ui.cms.admin.TradingAccountSwitchResp;
import ttl.android.winvest.model.ui.cms.community.CompetitionInfo;
import ttl.android.winvest.model.ui.cms.community.CompetitionInfoResp;
import ttl.android.winvest.model.ui.cms.community.CompetitionRelatedResp;
import ttl.android.winvest.model.ui.cms.community.JoinCompetitionResp;
import ttl.android.winvest.model.ui.cms.portfolio.PortfoliosResp;

public interface SimulationInvestView extends ViewBase {
    void setCompetitions(List<CompetitionInfo> competitionInfo);
    /**
     * Ranking arrives as a plain int, and no range or empty value is defined here.
     */
    void setRanking(int ranking);
    void setTradingAccount(List<TradingAccountResult> tradingAccount);
    /**
     * Receives the response to an account switch, separate from the account list passed to
     * setTradingAccount.
     */
    void setSwitchAccount(TradingAccountSwitchResp resp);
    void setCompetitionRelated(CompetitionRelatedResp competitionRelatedResp);
    void setJoinCompetition(JoinCompetitionResp joinCompetitionResp);
    void setCompetitionInfo(CompetitionInfoResp competitionInfoResp);
    void setPortfolios(PortfoliosResp portfoliosResp);
}
