/*
 * Base screen for portfolio activities. It receives every CustomerPortfolioView callback and
 * ignores each one, so a subclass overrides only the results it shows. The superclass constructor
 * runs first. This constructor then loads the portfolio display settings, creates a controller
 * that reports back to this object, and fills the current client ID and trading account from the
 * login state. Subclasses can replace those two values before they send their own controller
 * requests.
 */
package ttl.android.winvest.ui.portfolios.activity;

import java.util.List;
import java.util.Map;

import ttl.android.winvest.controller.portfolio.CustomerPortfolioController;
import ttl.android.winvest.controller.view.portfolio.CustomerPortfolioView;
import ttl.android.winvest.model.enums.MarketActiveStepStatus;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.admin.BcanConsentResp;
import ttl.android.winvest.model.ui.admin.CreateTradingAccResp;
import ttl.android.winvest.model.ui.admin.EnableMarketLoopResp;
import ttl.android.winvest.model.ui.admin.EnableMarketResp;
import ttl.android.winvest.model.ui.admin.QueryAccountDetailsResp;
import ttl.android.winvest.model.ui.admin.QueryClientDetailResp;
import ttl.android.winvest.model.ui.admin.QueryCreateClientOptionItemResp;
import ttl.android.winvest.model.ui.config.PortfoliosInfo;
import ttl.android.winvest.model.ui.message.PortfoliosPushStatusResp;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.model.ui.order.TransactionHistoryItemResp;
import ttl.android.winvest.model.ui.portfolios.AccountBalanceEnquiryResp;
import ttl.android.winvest.model.ui.portfolios.ManualCostPerShareResp;
import ttl.android.winvest.model.ui.portfolios.PortfolioEnquiryResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class AbsPortfoliosActivity extends BaseNewActivity implements CustomerPortfolioView {

    /**
     * Defaults to the logged-in trading client. Subclasses may replace it from launch arguments,
     * and controller requests read it at that time.
     */
    protected String mvCurrentClientID = "";

    protected String mvCurrentTradingAcc = "";

    /**
     * Company-level portfolio settings. Subclasses read display flags from it, such as whether the
     * total value and P/L are shown.
     */
    protected PortfoliosInfo mvPortfoliosInfo;

    /**
     * The controller gets this activity as its view, so its results come back through the callback
     * methods below.
     */
    protected CustomerPortfolioController mvController;
    
    public AbsPortfoliosActivity(boolean isNeedInstrument) {
        super(isNeedInstrument);
        mvPortfoliosInfo = (PortfoliosInfo)mvAppInstance.getCompanyProperty("PortfoliosInfo");
        mvController = new CustomerPortfolioController(this);
        // Read once when the object is built, so these values reflect the login state at
        // construction, not when the screen is later shown or resumed.
        mvCurrentClientID = LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingClientID(false);
        mvCurrentTradingAcc = LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingAccSeq();
    }

    /**
     * Every callback here has an empty body. A result for a callback that a subclass does not
     * override is dropped without effect.
     */
    @Override
    public void setAccountBalance(AccountBalanceEnquiryResp pvModelResp) {}

    @Override
    public void setBankBalance(AccountBalanceEnquiryResp pvRespModel) {}

    @Override
    public void setOrderHistory(List<OrderInfoResp> pvOrders) {}

    @Override
    public void setTransactionHistory(List<TransactionHistoryItemResp> transactions) {}

    @Override
    public void setPortfolioInstrument(PortfolioEnquiryResp pvModelResp) {}

    @Override
    public void getTaskStatusResult(boolean isTaskCompleted) {}

    @Override
    public void setPortfoliosPush(PortfoliosPushStatusResp pvResp) { }

    @Override
    public void setManualCostStatus(String status, String cashAccount) { }

    @Override
    public void setManualCostUpdate(ManualCostPerShareResp pvResponse) { }
    
    @Override
    public void setMarketActiveStepStatusMap(Map<MarketID, MarketActiveStepStatus> statusMap) { }
    
    @Override
    public void setMarketActiveStepStatus(MarketID marketID, MarketActiveStepStatus status) {}
    
    @Override
    public void setMarginPercent(String pvMarginPercent) {}

    @Override
    public void getQueryOptionItem(QueryCreateClientOptionItemResp pvModelResp) {}

    @Override
    public void getQueryAccountDetail(QueryAccountDetailsResp pvModelResp) {}

    @Override
    public void getQueryClientDetail(QueryClientDetailResp pvModelResp) {}

    @Override
    public void setEnableMarketInfo(MarketID marketID, EnableMarketLoopResp pvModelResp) {}

    @Override
    public void setCreateTradingAcc(CreateTradingAccResp pvModelResp) {}

    @Override
    public void setEnableMarket(EnableMarketResp pvModelResp) {}

    @Override
    public void setBcanConsent(BcanConsentResp pvModelResp) {}

    @Override
    public void setW8BENFormSuccess(boolean isSuccess) {}
}
