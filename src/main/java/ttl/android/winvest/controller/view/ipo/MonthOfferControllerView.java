/*
 * Declares callbacks for MSP work: setup, trading account creation, enabling MSP on a trading
 * account, balance, the MSP list and a monthly total. Every method has an empty default body, so
 * an implementer overrides only the results it shows and the rest are ignored.
 */
package ttl.android.winvest.controller.view.ipo;

import java.math.BigDecimal;

import ttl.android.winvest.controller.view.ViewBase;
import ttl.android.winvest.model.ui.admin.CreateTradingAccResp;
import ttl.android.winvest.model.ui.ipo.ClientMSPResp;
import ttl.android.winvest.model.ui.ipo.EnableMSPTradingAccResp;
import ttl.android.winvest.model.ui.ipo.QueryClientMSPBalanceResp;
import ttl.android.winvest.model.ui.ipo.QueryClientMSPResp;
import ttl.android.winvest.model.ui.ipo.SetupClientMSPResp;

public interface MonthOfferControllerView extends ViewBase {

    /**
     * There are two setResult overloads. This one pairs the setup response with a ClientMSPResp,
     * while the boolean one only carries whether trading account creation completed.
     */
    default void setResult(SetupClientMSPResp resp, ClientMSPResp clientMSPResp) {
    }
    
    default void setResult(boolean createTradingCompleted) {}
    
    default void createTradingAccStatus(CreateTradingAccResp resp,boolean completed) {}
    
    default void enableMSPTradingAccResult(EnableMSPTradingAccResp resp,boolean needSign) {}
    
    default void setClientMSPBalance(QueryClientMSPBalanceResp resp) { }
    
    default void setClientMSPList(QueryClientMSPResp resp) { }
    
    default void setMonthTotalAmount(BigDecimal monthTotal){}
}
