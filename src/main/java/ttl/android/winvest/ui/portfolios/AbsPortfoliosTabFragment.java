/*
 * Portfolio tab fragment that takes portfolio, balance and order callbacks as a
 * CustomerPortfolioView, PortfoliosOOPView and order-notify listener, and tracks which client ID
 * and trading account the tab shows. initData seeds that client and trading account pair from the
 * login manager, then lets the fragment's argument value override it. Login and account-switch
 * messages refresh the pair later. Only the account balance, bank balance and portfolio enquiry
 * callbacks keep their data, in protected fields that extending classes can read; most other
 * callbacks have empty bodies here. When a login message shows a different account while the
 * fragment is attached, requestDataDiffAcc is called so the data can be reloaded.
 */
package ttl.android.winvest.ui.portfolios;

import com.welnerix.utility.Utils;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.view.portfolio.CustomerPortfolioView;
import ttl.android.winvest.controller.view.portfolio.PortfoliosOOPView;
import ttl.android.winvest.listener.IOrderNotifyListener;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.CommSelectType;
import ttl.android.winvest.model.enums.MarketActiveStepStatus;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.admin.BcanConsentResp;
import ttl.android.winvest.model.ui.admin.CreateTradingAccResp;
import ttl.android.winvest.model.ui.admin.EnableMarketLoopResp;
import ttl.android.winvest.model.ui.admin.EnableMarketResp;
import ttl.android.winvest.model.ui.admin.QueryAccountDetailsResp;
import ttl.android.winvest.model.ui.admin.QueryClientDetailResp;
import ttl.android.winvest.model.ui.admin.QueryCreateClientOptionItemResp;
import ttl.android.winvest.model.ui.balance.AccountBalanceInfo;
import ttl.android.winvest.model.ui.config.PortfoliosInfo;
import ttl.android.winvest.model.ui.fno.PositionSummaryInfo;
import ttl.android.winvest.model.ui.fno.StockBalance;
import ttl.android.winvest.model.ui.message.PortfoliosPushStatusResp;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.model.ui.order.TransactionHistoryItemResp;
import ttl.android.winvest.model.ui.portfolios.AccountBalanceEnquiryResp;
import ttl.android.winvest.model.ui.portfolios.ManualCostPerShareResp;
import ttl.android.winvest.model.ui.portfolios.PortfolioEnquiryResp;
import ttl.android.winvest.model.ui.portfolios.PortfolioInstrumentInfoResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.BaseFragment;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;

public class AbsPortfoliosTabFragment extends BaseLazyInitFragment implements CustomerPortfolioView, PortfoliosOOPView, IOrderNotifyListener {

    /**
     * Last response passed to setAccountBalance, which may be null; a null response does not clear
     * mvBaseCurrencyID.
     */
    protected AccountBalanceEnquiryResp mvAccountBalance;
    /**
     * Empty until a non-null account balance arrives, then holds that response's currency ID.
     */
    protected String mvBaseCurrencyID = "";
    /**
     * Together with mvCurrentTradingAcc, this is the pair loginNotifiable compares against the
     * login manager to decide whether a reload is needed.
     */
    protected String mvCurrentClientID = "";
    protected String mvCurrentTradingAcc = "";
    /**
     * Stays null until setPortfolioInstrument is called.
     */
    protected PortfolioEnquiryResp mvPortfolioEnquiryResp = null;
    /**
     * Stays null until setBankBalance is called.
     */
    protected AccountBalanceEnquiryResp mvBankBalance = null;
    protected PortfoliosInfo mvPortfoliosInfo;
    protected BaseFragment mvParentFragment;

    public AbsPortfoliosTabFragment(){
        super();
        // Reads the company-level portfolio settings once at construction; the cast throws
        // ClassCastException if that property holds another type.
        mvPortfoliosInfo = (PortfoliosInfo) mvAppInstance.getCompanyProperty("PortfoliosInfo");

    }

    @SuppressWarnings("unused")
    public void setParentFragment(BaseFragment mvParentFragment) {
        this.mvParentFragment = mvParentFragment;
    }

    public List<PortfolioInstrumentInfoResp> getPortfoliosList() {
        return null;
    }

    @SuppressWarnings("unused")
    public void subscribeStreamQuotes() {
    }

    @Override
    public void setMarketActiveStepStatusMap(Map<MarketID, MarketActiveStepStatus> mvStatusArr) { }

    @Override
    protected void lazyData() {

    }

    @Override
    public void getTaskStatusResult(boolean requestSuccess) {

    }

    @Override
    public void getQueryClientDetail(QueryClientDetailResp queryClientDetailResp) {

    }

    @Override
    public void getQueryAccountDetail(QueryAccountDetailsResp queryAccountDetailsResp) {

    }

    @Override
    public void getQueryOptionItem(QueryCreateClientOptionItemResp optionItemResp) {
    }

    @Override
    @SuppressWarnings("unused")
    public void setManualCostUpdate(ManualCostPerShareResp manualCostPerShareResp) {
    }

    @Override
    @SuppressWarnings("unused")
    public void setManualCostStatus(String transRefNo, String statusCode) {
    }

    @Override
    public void setBankBalance(AccountBalanceEnquiryResp accountBalanceEnquiryResp) {
        this.mvBankBalance = accountBalanceEnquiryResp;
    }

    @Override
    public void setOrderHistory(List<OrderInfoResp> orderInfoList) {

    }

    /**
     * Stores the response and copies its currency as the base currency. For example, a response
     * with currency ID "HKD" sets mvBaseCurrencyID to "HKD", and a later null response keeps
     * "HKD".
     */
    @Override
    public void setAccountBalance(AccountBalanceEnquiryResp accountBalanceEnquiryResp) {
        this.mvAccountBalance = accountBalanceEnquiryResp;
        if (accountBalanceEnquiryResp != null) {
            mvBaseCurrencyID = accountBalanceEnquiryResp.getCurrencyId();
        }
    }

    @Override
    public void setAccountBalanceInfos(TreeMap<String, AccountBalanceInfo> balanceInfoTreeMap) {

    }

    @Override
    public void setPortfolioInstrument(PortfolioEnquiryResp portfolioEnquiryResp) {
        this.mvPortfolioEnquiryResp = portfolioEnquiryResp;
    }

    @Override
    public void setPortfolioPositionInfos(List<PortfolioInstrumentInfoResp> lstPortfolioInstrumentInfos) {

    }

    @SuppressWarnings("unused")
    @Override
    public void setPositionSummaryInfos(List<PositionSummaryInfo> list) {

    }

    @SuppressWarnings("unused")
    @Override
    public void setStockBalance(List<StockBalance> stockBalanceListCOIS) {

    }

    @Override
    @SuppressWarnings("unused")
    public void setTransactionHistory(List<TransactionHistoryItemResp> transactionHistoryItemList) {
    }

    @SuppressWarnings("unused")
    @Override
    public void setMarketActiveStepStatus(MarketID marketId, MarketActiveStepStatus statusArr) {

    }

    @SuppressWarnings("unused")
    @Override
    public void setMarginPercent(String xmlString) {

    }

    @SuppressWarnings("unused")
    @Override
    public void setPortfoliosPush(PortfoliosPushStatusResp arguments) {

    }

    @Override
    public void beforeSubmit() {

    }

    @Override
    public void afterSubmit(UIModelBase resultData) {

    }

    @SuppressWarnings("unused")
    @Override
    public void loginNotifiable(IMessage<Boolean> message) {
        // The base class handles the message first; a null message is then ignored.
        super.loginNotifiable(message);
        if (message == null) return;
        // 登录后若当前交易账户有变化，需要重新请求数据
        if (message.getMessageType() == MessageType.TOPIC_LOGIN) {
            // A reload is only requested while the fragment is attached, so that the request has a
            // host to show its results.
            if (isAdded()) {
                if (isLogin()) {
                    String clientid = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingClientID(false);
                    String seq = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccSeq();
                    // Both values come from the channel of mvCurrentAccCategory and must be
                    // non-null for equals to work. A change in either the client ID or the trading
                    // account sequence counts as a new account.
                    if (!clientid.equals(mvCurrentClientID) || !seq.equals(mvCurrentTradingAcc)) {
                        // The stored pair is updated before requestDataDiffAcc runs, so the reload
                        // sees the new account.
                        mvCurrentClientID = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingClientID(false);
                        mvCurrentTradingAcc = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccSeq();
                        requestDataDiffAcc();
                    }
                }
            } else {
                // When not attached, the new pair is only recorded and no reload is made. A later
                // login message for the same account then matches and triggers nothing.
                mvCurrentClientID = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingClientID(false);
                mvCurrentTradingAcc = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccSeq();
            }
        }
    }

    /**
     * Called from loginNotifiable after the stored IDs change; it has an empty body in this class.
     */
    @SuppressWarnings("unused")
    public void requestDataDiffAcc(){

    }

    /**
     * Resolves the client and trading account with rising precedence. First come the default
     * channel's values. If an argument is present, the account category's channel replaces them.
     * After that, string argument values replace each ID on its own.
     */
    @Override
    public void initData() {
        super.initData();

        mvCurrentClientID = LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingClientID(false);
        mvCurrentTradingAcc = LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingAccSeq();
        if (mvArgumentValue != null) {
            if (!Utils.isNullOrEmpty(mvArgumentValue.getArgumentType())) {
                String argumentType = mvArgumentValue.getArgumentType();
                // Without an argument type, mvCurrentAccCategory keeps whatever value it already
                // had, and the lines below use that value's channel.
                mvCurrentAccCategory = AccountCategory.getAccountCategory(argumentType);
            }
            mvCurrentClientID = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingClientID(false);
            mvCurrentTradingAcc = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccSeq();
            // A non-empty string argument value replaces only the client ID. For example, argument
            // value "C001" with no argumentValue2 gives mvCurrentClientID "C001" and keeps the
            // login manager's trading account sequence.
            if (!Utils.isNullOrEmpty(mvArgumentValue.getArgumentValue()) && mvArgumentValue.getArgumentValue() instanceof String) {
                String clientID = (String) mvArgumentValue.getArgumentValue();
                mvCurrentClientID = clientID;
            }
            // argumentValue2 likewise replaces only the trading account when it is a non-empty
            // string.
            if (!Utils.isNullOrEmpty(mvArgumentValue.getArgumentValue2()) && mvArgumentValue.getArgumentValue2() instanceof String) {
                String tradingACC = (String) mvArgumentValue.getArgumentValue2();
                mvCurrentTradingAcc = tradingACC;
            }
        }
    }

    @Override
    public void notifyOrders(CommSelectType commSelectType, List<String> list) {
    }

    @SuppressWarnings("unused")
    @Override
    public void manualRefreshOrders(CommSelectType commSelectType) {
    }

    @Override
    public void onRefreshSettings(MessageType topicChangeData) {
        super.onRefreshSettings(topicChangeData);
        // An account switch refreshes the stored pair from the login manager but does not call
        // requestDataDiffAcc. A later login message for that same account therefore finds no
        // change.
        if (topicChangeData == MessageType.TOPIC_SWITCH_ACCOUNT) {
            mvCurrentClientID = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingClientID(false);
            mvCurrentTradingAcc = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccSeq();
        }
    }
}
