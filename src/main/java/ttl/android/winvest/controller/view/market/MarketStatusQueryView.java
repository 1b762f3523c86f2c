/*
 * Declares optional callbacks about enabling markets: the activation step for one market or a
 * whole map of them, agreement signing, whether to show trading account creation, the board, an
 * external check result and the enable response. All of them have empty defaults.
 */
package ttl.android.winvest.controller.view.market;

import java.util.Map;

import ttl.android.winvest.controller.view.ViewBase;
import ttl.android.winvest.model.enums.MarketActiveStepStatus;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.admin.EnableMarketBoardLoopResp;
import ttl.android.winvest.model.ui.admin.EnableMarketResp;
import ttl.android.winvest.model.ui.admin.ExtPTCCCheckingResp;

public interface MarketStatusQueryView extends ViewBase {
	
    /**
     * Step status can arrive either for a single market or as a full map, through separate
     * methods.
     */
    default void setMarketActiveStepStatus(MarketID marketID, MarketActiveStepStatus type) { }
	
    default void setMarketActiveStepStatusMap(Map<MarketID, MarketActiveStepStatus> marketActiveStepStatusMap) { }
    
    default void setAgreementSigned(MarketID marketID, EnableMarketBoardLoopResp resp){}
    
    default void setCreateTradingAcc(boolean show){}
    
    default void setBoardID(String boardID) { }

    /**
     * The check result comes with a separate success flag and message alongside the response.
     */
    default void setExtPTCCCheckingResult(ExtPTCCCheckingResp resp, boolean success, String msg){}

    default void setEnableMarket(EnableMarketResp resp){}
}
