/*
 * Drives the customer portfolio screen by turning view requests into server calls and feeding the
 * decoded results back to a CustomerPortfolioView. Most public methods follow one pattern: call
 * beforeSubmit on the view, build a request model, enqueue it by servlet name through
 * ServletFactoryManager on the Stock channel or the default one, then in the callback cast the
 * result of onResponseHandle, check it with WinvestServicesValidatorManager, push data to the view
 * and finish with afterSubmit. Account details and the Y-type manual cost status are read from
 * LoginManager's cached state when present and fetched otherwise. Margin categories fetched here
 * are also kept in a per-controller map for later lookups by market and currency.
 */
package ttl.android.winvest.controller.portfolio;

import com.welnerix.log.Logr;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.model.req.admin.EnableMarketLoopReqCType;
import ttl.android.winvest.controller.ViewController;
import ttl.android.winvest.controller.view.portfolio.CustomerPortfolioView;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketActiveStepStatus;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.OptionItemSetType;
import ttl.android.winvest.model.req.admin.BcanConsentReq;
import ttl.android.winvest.model.req.admin.CreateTradingAccReq;
import ttl.android.winvest.model.req.admin.EnableMarketReq;
import ttl.android.winvest.model.req.admin.ParameterListLoopReq;
import ttl.android.winvest.model.req.admin.W8BENFormReq;
import ttl.android.winvest.model.req.message.PortfoliosPushStatusReq;
import ttl.android.winvest.model.req.order.OrderEnquiryReq;
import ttl.android.winvest.model.req.order.TransactionHistoryReq;
import ttl.android.winvest.model.req.portfolios.AccountBalanceEnquiryReq;
import ttl.android.winvest.model.req.portfolios.ManualCostPerShareReq;
import ttl.android.winvest.model.req.portfolios.MarginCategoryEnquiryReq;
import ttl.android.winvest.model.req.portfolios.PorfolioEnquiryReq;
import ttl.android.winvest.model.ui.admin.BcanConsentResp;
import ttl.android.winvest.model.ui.admin.CreateTradingAccResp;
import ttl.android.winvest.model.ui.admin.EnableMarketLoopResp;
import ttl.android.winvest.model.ui.admin.EnableMarketResp;
import ttl.android.winvest.model.ui.admin.QueryAccountDetailsResp;
import ttl.android.winvest.model.ui.admin.QueryClientDetailResp;
import ttl.android.winvest.model.ui.admin.QueryCreateClientOptionItemResp;
import ttl.android.winvest.model.ui.admin.TaskStatusResp;
import ttl.android.winvest.model.ui.admin.W8BENFormResp;
import ttl.android.winvest.model.ui.config.PortfoliosInfo;
import ttl.android.winvest.model.ui.message.PortfoliosPushStatusResp;
import ttl.android.winvest.model.ui.order.OrderJournalResp;
import ttl.android.winvest.model.ui.order.TransactionHistoryResp;
import ttl.android.winvest.model.ui.portfolios.AccountBalanceEnquiryResp;
import ttl.android.winvest.model.ui.portfolios.ManualCostPerShareResp;
import ttl.android.winvest.model.ui.portfolios.MarginCategoryEnquiryResp;
import ttl.android.winvest.model.ui.portfolios.MarginCategoryInfoResp;
import ttl.android.winvest.model.ui.portfolios.PortfolioEnquiryResp;
import ttl.android.winvest.runtime.ILoginManager;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.RuntimeData;

/**
 * Inherits mvView, mvDefaultChannel, mvWinvestPreferenceManager and the request helpers such as
 * getAccountDetailInfo, doQueryOptionItem, getServerChannel and the callback form of
 * getManualCostStatus from ViewController; the methods here combine those helpers with the view
 * callbacks.
 */
public class CustomerPortfolioController extends ViewController<CustomerPortfolioView> {

    public CustomerPortfolioController(CustomerPortfolioView viewModelInterface) {
        super(viewModelInterface);
    }

    /**
     * Fetches client details for the client ID and account sequence currently selected in the
     * login manager for the default channel. The view receives the details only on success, but
     * afterSubmit is called either way so the earlier beforeSubmit is matched.
     */
    public void queryClientDetail() {
        mvView.beforeSubmit();
        queryClientDetail(LoginManager.Instance(mvDefaultChannel).getCurrentTradingClientID(false), LoginManager.Instance(mvDefaultChannel).getCurrentTradingAccSeq(), new RequestCallback() {

            @Override
            protected void onSuccess(UIModelBase response) {
                QueryClientDetailResp resp = (QueryClientDetailResp) onResponseHandle(response);
                if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                    mvView.getQueryClientDetail(resp);
                }
                mvView.afterSubmit(resp);
            }
        });
    }

    /**
     * Requests holdings on the Stock channel. Without a trading account it answers at once with a
     * locally built response carrying the Error return code, and beforeSubmit is never called on
     * that path.
     */
    public void getPortfolioEnquiry(MarketID marketCode, String instrumentID, String clientID, String tradingAcc) {
        try {
            ServerChannel serverChannel = ServerChannel.Stock;
            ILoginManager loginManager = LoginManager.Instance(serverChannel);
            if (!loginManager.hasTradingAcc()) {
                PortfolioEnquiryResp tempResp = new PortfolioEnquiryResp();
                tempResp.setReturnCode(ResponseStatus.Error.getResponseStatusValue());
                mvView.afterSubmit(tempResp);
                return;
            }
            mvView.beforeSubmit();
            PorfolioEnquiryReq req = new PorfolioEnquiryReq();
            req.setLanguage(mvWinvestPreferenceManager.getLanguage());
            // A null market is sent as an empty code instead of failing on getCode.
            req.setMarketCode(marketCode == null ? "" : marketCode.getCode());
            req.setInstrumentID(instrumentID);
            req.setClientID(clientID);
            req.setTradingAcc(tradingAcc);
            // The ledger quantity flag comes from the company-level PortfoliosInfo property; if
            // that property is absent the next line throws, and the catch block below only logs
            // it.
            PortfoliosInfo portfoliosInfo = (PortfoliosInfo) WinvestConfig.getInstance().getCompanyProperty("PortfoliosInfo");
            req.setLedgerQtyEnable(portfoliosInfo.getLedgerQtyEnable());
            ServletFactoryManager.getInstance().enqueue(serverChannel, "WVSMobilePorfolioEnquiry", req,
                    new RequestCallback() {

                        @Override
                        protected void onSuccess(UIModelBase response) {
                            PortfolioEnquiryResp resp = (PortfolioEnquiryResp) onResponseHandle(response);

                            if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                                // The global portfolio real-time quote flag in WinvestConfig is
                                // overwritten with the response's checkHaveFormula result on every
                                // successful enquiry, so other readers of the config see the
                                // latest value.
                                WinvestConfig.getInstance().setPortfoliosRealTimeQuote(resp.checkHaveFormula());
                                mvView.setPortfolioInstrument(resp);
                            }
                            mvView.afterSubmit(resp);
                        }
                    });
        } catch (Exception e) {
            // Exceptions thrown while building or enqueueing are only logged, so the view gets no
            // afterSubmit in that case.
            Logr.e("###################### getPortfolioEnquiry() ###################### : " + e.getMessage());
        }
    }


    /**
     * Reports the enable-market entry for one market. When LoginManager already holds account
     * details the answer is synchronous and no beforeSubmit/afterSubmit pair is used; otherwise
     * the details are fetched first and the lookup runs in the callback.
     */
    public void queryEnableMarketInfo(final MarketID marketID) {

        QueryAccountDetailsResp queryAccountRestultInfo = LoginManager.Instance(ServerChannel.Stock).getAccountDetailsInfo();
        if (queryAccountRestultInfo != null) {
            // May be null when the market is not listed; the view receives that null unchanged.
            EnableMarketLoopResp enableMarketLoopResp = findEnableMarketLoop(marketID, queryAccountRestultInfo);
            Logr.d(" ##queryEnableMarketInfo:" + marketID.getCode());
            mvView.setEnableMarketInfo(marketID, enableMarketLoopResp);
        } else {
            mvView.beforeSubmit();
            getAccountDetailInfo(new RequestCallback() {
                @Override
                protected void onSuccess(UIModelBase response) {
                    QueryAccountDetailsResp resp = (QueryAccountDetailsResp) onResponseHandle(response);

                    EnableMarketLoopResp enableMarketLoopResp = findEnableMarketLoop(marketID, resp);
                    Logr.d("##refresh queryEnableMarketInfo:" + marketID.getCode());
                    mvView.setEnableMarketInfo(marketID, enableMarketLoopResp);
                    mvView.afterSubmit(response);
                }
            });
        }
    }


    /**
     * Same cached-or-fetch shape as queryEnableMarketInfo, but yields the step status derived by
     * the inherited getMarketActiveStepStatus. The status must be non-null on both paths because
     * its name() is logged before the view is updated.
     */
    public void queryMarketActiveStepStatus(final MarketID marketID) {
        QueryAccountDetailsResp resp = LoginManager.Instance(ServerChannel.Stock).getAccountDetailsInfo();
        if (resp != null) {

            MarketActiveStepStatus activeStepStatus = getMarketActiveStepStatus(marketID, resp);
            Logr.d(marketID + " ##queryMarketActiveStepStatus:" + activeStepStatus.name());
            mvView.setMarketActiveStepStatus(marketID, activeStepStatus);
        } else {
            mvView.beforeSubmit();
            getAccountDetailInfo(new RequestCallback() {
                @Override
                protected void onSuccess(UIModelBase response) {
                    QueryAccountDetailsResp resp = (QueryAccountDetailsResp) onResponseHandle(response);

                    MarketActiveStepStatus activeStepStatus = getMarketActiveStepStatus(marketID, resp);
                    Logr.d(marketID + " ##refresh queryMarketActiveStepStatus:" + activeStepStatus.name());
                    mvView.setMarketActiveStepStatus(marketID, activeStepStatus);
                    mvView.afterSubmit(resp);
                }
            });
        }
    }

    @Override
    public void queryOptionItem(final OptionItemSetType optionitem) {
        mvView.beforeSubmit();
        doQueryOptionItem(optionitem, new RequestCallback() {

            @Override
            protected void onSuccess(UIModelBase response) {
                QueryCreateClientOptionItemResp resp = (QueryCreateClientOptionItemResp) onResponseHandle(response);
                if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                    mvView.getQueryOptionItem(resp);
                }
                mvView.afterSubmit(resp);
            }
        });
    }

    /**
     * Tells the view whether day-end processing has started. With the DayendStartCheckEnable
     * company flag off, no request is made: the view gets false plus a locally built Success
     * response. The property is unboxed directly, so it has to be configured as a Boolean.
     */
    public void queryTaskStatus(final String taskCode, final String taskParamList) {

        if (!(Boolean) WinvestConfig.getInstance().getCompanyProperty("DayendStartCheckEnable")) {
            mvView.getTaskStatusResult(false);
            TaskStatusResp statusResp = new TaskStatusResp();
            statusResp.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
            mvView.afterSubmit(statusResp);
            return;
        }

        queryTaskStatus(taskCode, taskParamList, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase response) {
                // onResponseHandle is called with false here, unlike most callbacks in this class.
                TaskStatusResp resp = (TaskStatusResp) onResponseHandle(response, false);

                // Any failed response counts as not started, so the reported status defaults to
                // false.
                boolean status = false;
                if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                    status = resp.getDayEndStarted();
                }
                mvView.getTaskStatusResult(status);
                mvView.afterSubmit(resp);
            }
        });
    }

    /**
     * Sends a user-entered cost per share for one instrument on the default channel. marketID must
     * be non-null since its code is read before enqueueing, and the view gets setManualCostUpdate
     * only on success.
     */
    public void updateManualCost(final MarketID marketID, final String instrumentID, final BigDecimal costPerShare) {
        mvView.beforeSubmit();
        ManualCostPerShareReq req = new ManualCostPerShareReq();
        req.setMarketCode(marketID.getCode());
        req.setInstrumentID(instrumentID);
        req.setCostPerShare(costPerShare);
        ServletFactoryManager.getInstance().enqueue("WVSMobileManualCostUpdateServlet", req, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase response) {
                ManualCostPerShareResp resp = (ManualCostPerShareResp) onResponseHandle(response);

                if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                    if (mvView != null) {
                        mvView.setManualCostUpdate(resp);
                    }
                }
                mvView.afterSubmit(response);
            }
        });
    }


    /**
     * Only acts when logged in; otherwise it returns with no view callback. The request identifies
     * the device and the current Stock trading client and account sequence, and the status string
     * is passed through as given.
     */
    public void setPortfoliosPushStatus(String status) {
        if (!isLogin())
            return;
        mvView.beforeSubmit();
        PortfoliosPushStatusReq req = new PortfoliosPushStatusReq();
        ServerChannel serverChannel = ServerChannel.Stock;
        ILoginManager loginManager = LoginManager.Instance(serverChannel);
        req.setPushDeviceID(loginManager.getAppDeviceID());
        req.setClientID(loginManager.getCurrentTradingClientID(false));
        req.setTradingSeq(loginManager.getCurrentTradingAccSeq());
        req.setPushStatus(status);
        ServletFactoryManager.getInstance().enqueue(serverChannel, "WSMobilePortfoliosPushStatusServlet", req, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase response) {
                PortfoliosPushStatusResp resp = (PortfoliosPushStatusResp) onResponseHandle(response);
                if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                    mvView.setPortfoliosPush(resp);
                }
                mvView.afterSubmit(resp);
            }
        });

    }

    /**
     * Submits a W8BEN form request with no fields set on the Stock channel; the view receives the
     * isSuccess flag from the response without any return code check.
     */
    public void submitW8BENForm() {
        mvView.beforeSubmit();
        W8BENFormReq form = new W8BENFormReq();

        ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, "WSMobileSubmitW8BENFormServlet", form, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase response) {
                W8BENFormResp resp = (W8BENFormResp) onResponseHandle(response);
                mvView.setW8BENFormSuccess(resp.getIsSuccess());
                mvView.afterSubmit(resp);
            }
        });
    }

    /**
     * Builds a date range that ends on the current trade date of the configured default market and
     * starts at a date derived by DateUtility.getFromDate from that date, the configured day count
     * and the work-day flag, then asks the default channel for the instrument's transactions in
     * that range.
     */
    public void getTransactionHistory(MarketID marketID, String instrumentID) {
        mvView.beforeSubmit();

        WinvestConfig winvestConfig = WinvestConfig.getInstance();
        MarketID currentMarketID = winvestConfig.getDefaultTradeDateMarket();
        Date currentTradeDate = RuntimeData.getInstance().getCurrentTradeDate(currentMarketID);
        Calendar curSysDateCal = Calendar.getInstance();
        // if cannot retrieve current trade date, just render current date
        if (currentTradeDate != null) {
            curSysDateCal.setTime(currentTradeDate);
        } else {
            // On this path both ends use the device clock: the calendar still holds the time from
            // Calendar.getInstance, and the end date becomes now.
            currentTradeDate = new Date();
        }
        // TransactionHistoryFromDate must be an Integer system property; the same number is also
        // sent as the dayNo string, e.g. 30 is sent as "30".
        int dayNo = (Integer) winvestConfig.getSysProperty("TransactionHistoryFromDate");

        Date fromDate = null;

        // The property key read here is TransactionHistoryDayTypesWorkDay, built by concatenation,
        // and it must hold a Boolean because it is unboxed.
        boolean isWorkDay = (Boolean) winvestConfig.getCompanyProperty("TransactionHistoryDayTypes".concat("WorkDay"));
        fromDate = DateUtility.getFromDate(curSysDateCal, dayNo, isWorkDay);

        TransactionHistoryReq req = new TransactionHistoryReq();
        // Both dates are sent as yyyy-MM-dd strings; setFormDate is the request's setter for the
        // start date.
        req.setFormDate(FormatManager.DateFormatter.WinvestServletDateToString(fromDate, "yyyy-MM-dd"));
        req.setToDate(FormatManager.DateFormatter.WinvestServletDateToString(currentTradeDate, "yyyy-MM-dd"));
        req.setMarketCode(marketID.getCode());
        req.setInstrumentID(instrumentID);
        req.setDayNo(String.valueOf(dayNo));
        req.setLanguage(mvWinvestPreferenceManager.getLanguage());

        ServletFactoryManager.getInstance().enqueue("WVSMobileTransactionHistory", req, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase response) {
                TransactionHistoryResp resp = (TransactionHistoryResp) onResponseHandle(response);

                if (WinvestServicesValidatorManager.isSuccessStatus(resp) && mvView != null) {
                    mvView.setTransactionHistory(resp.getTransactionHistoryList());
                }
                mvView.afterSubmit(response);
            }
        });
    }

    /**
     * Queries the bank balance for one market on the default channel. Without a trading account
     * this returns with no view callback at all, unlike getAccountBalance, which reports an Error
     * response.
     */
    public void getBankBalance(MarketID marketID, String clientID, String tradingAcc) {
        try {
            if (!LoginManager.Instance(ServerChannel.Stock).hasTradingAcc()) {
                return;
            }
            mvView.beforeSubmit();
            AccountBalanceEnquiryReq req = new AccountBalanceEnquiryReq();
            req.setMarketCode(marketID.getCode());
            req.setClientID(clientID);
            req.setTradingAcc(tradingAcc);
            ServletFactoryManager.getInstance().enqueue("WVSMobileBankBalanceEnquiryServlet", req, new RequestCallback() {

                @Override
                protected void onSuccess(UIModelBase response) {
                    AccountBalanceEnquiryResp resp = (AccountBalanceEnquiryResp) onResponseHandle(response);
                    if (WinvestServicesValidatorManager.isSuccessStatus(response) && mvView != null) {
                        mvView.setBankBalance(resp);
                    }
                    mvView.afterSubmit(response);
                }
            });
        } catch (Exception e) {
            Logr.e("###################### getBankBalance() ###################### : " + e.getMessage());
        }
    }

    /**
     * Same trading account guard as getPortfolioEnquiry. No market code is set, so only the client
     * ID and trading account identify the request.
     */
    public void getAccountBalance(String clientID, String tradingAcc) {
        try {
            ServerChannel serverChannel = ServerChannel.Stock;
            ILoginManager loginManager = LoginManager.Instance(serverChannel);
            if (!loginManager.hasTradingAcc()) {
                AccountBalanceEnquiryResp tempResp = new AccountBalanceEnquiryResp();
                tempResp.setReturnCode(ResponseStatus.Error.getResponseStatusValue());
                mvView.afterSubmit(tempResp);
                return;
            }
            mvView.beforeSubmit();
            AccountBalanceEnquiryReq req = new AccountBalanceEnquiryReq();
            req.setClientID(clientID);
            req.setTradingAcc(tradingAcc);
            ServletFactoryManager.getInstance().enqueue("WVSMobileAccountBalanceEnquiry", req,
                    new RequestCallback() {
                        @Override
                        protected void onSuccess(UIModelBase response) {
                            AccountBalanceEnquiryResp resp = (AccountBalanceEnquiryResp) onResponseHandle(response);
                            if (WinvestServicesValidatorManager.isSuccessStatus(response) && mvView != null) {
                                mvView.setAccountBalance(resp);
                            }
                            mvView.afterSubmit(response);
                        }
                    });
        } catch (Exception e) {
            Logr.e("###################### getAccountBalance() ###################### : " + e.getMessage());
        }
    }

    /**
     * Re-fetches account details through the inherited getAccountDetailInfo and hands the response
     * to the view without a success check; createTradingAcc calls this after a successful
     * creation.
     */
    public void doRefreshAccountDetailInfo() {
        mvView.beforeSubmit();
        getAccountDetailInfo(new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase responseHandler) {
                QueryAccountDetailsResp resp = (QueryAccountDetailsResp) onResponseHandle(responseHandler);

                mvView.getQueryAccountDetail(resp);
                mvView.afterSubmit(resp);
            }
        });
    }

    /**
     * Either MAMK or SZMK enables both markets in one request. Each entry is marked as a direct
     * individual client with BCAN consent No and an empty TTEP firm ID. Any other market sends a
     * single entry carrying only its code.
     */
    public void enableMarket(final MarketID marketID) {
        mvView.beforeSubmit();
        EnableMarketReq enableMarketReq = new EnableMarketReq();
        List<EnableMarketLoopReqCType> loopList = new ArrayList<EnableMarketLoopReqCType>();
        if (MarketID.MAMK == marketID || MarketID.SZMK == marketID) {
            {
                EnableMarketLoopReqCType enableMarketLoopReqCType = new EnableMarketLoopReqCType();
                enableMarketLoopReqCType.setMarketID(MarketID.MAMK.getCode());
                enableMarketLoopReqCType.setInvestorCodeClientCategory("Direct Client");
                enableMarketLoopReqCType.setBcanClientType("Individual");
                enableMarketLoopReqCType.setBcanClientConsent("No");
                enableMarketLoopReqCType.setBcanTTEPFirmID("");
                loopList.add(enableMarketLoopReqCType);
            }
            {
                EnableMarketLoopReqCType enableMarketLoopReqCType = new EnableMarketLoopReqCType();
                enableMarketLoopReqCType.setMarketID(MarketID.SZMK.getCode());
                enableMarketLoopReqCType.setInvestorCodeClientCategory("Direct Client");
                enableMarketLoopReqCType.setBcanClientType("Individual");
                enableMarketLoopReqCType.setBcanClientConsent("No");
                enableMarketLoopReqCType.setBcanTTEPFirmID("");
                loopList.add(enableMarketLoopReqCType);
            }
        } else {
            EnableMarketLoopReqCType enableMarketLoopReqCType = new EnableMarketLoopReqCType();
            enableMarketLoopReqCType.setMarketID(marketID.getCode());
            loopList.add(enableMarketLoopReqCType);
        }
        enableMarketReq.setEnableMarketList(loopList);
        ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, "WSMobileEnableMarketServlet", enableMarketReq,
                new RequestCallback() {
                    @Override
                    protected void onSuccess(UIModelBase responseHandler) {
                        EnableMarketResp resp = (EnableMarketResp) onResponseHandle(responseHandler);
                        // The requested market code is stamped on the response before it reaches
                        // the view; for MAMK or SZMK that is the single market the caller passed,
                        // even though two were enabled.
                        resp.setMarketCode(marketID.getCode());
                        mvView.setEnableMarket(resp);
                        mvView.afterSubmit(resp);
                    }
                });
    }

    /**
     * IndexFutures and SecuritiesOptions accounts query the order enquiry servlet on the channel
     * getServerChannel picks for that category, with no language or order ID set. Every other
     * category falls through to getOrderHistory on the default channel.
     */
    public void getOrderEnquiry(AccountCategory accountCategory, MarketID marketCode, String instrumentID, String clientID, String tradingAcc) {
        ServerChannel channel = getServerChannel(accountCategory);
        if (accountCategory == AccountCategory.IndexFutures || accountCategory == AccountCategory.SecuritiesOptions) {
            OrderEnquiryReq req = new OrderEnquiryReq();
            req.setClientID(clientID);
            req.setTradingAcc(tradingAcc);
            req.setMarketCode(marketCode != null ? marketCode.getCode() : "");
            req.setInstrumentID(instrumentID);
            ServletFactoryManager.getInstance().enqueue(channel, "WVSMobileOrderEnquiry", req, new RequestCallback() {
                @Override
                protected void onSuccess(UIModelBase response) {
                    OrderJournalResp resp = (OrderJournalResp) onResponseHandle(response);

                    if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                        mvView.setOrderHistory(resp.getLoopRows());
                    }
                    mvView.afterSubmit(response);
                }
            });
        } else {
            getOrderHistory(marketCode, instrumentID, clientID, tradingAcc);
        }
    }

    /**
     * marketCode must be non-null here, unlike the derivatives branch above. The order ID filter
     * is set to null explicitly, and the view gets the loop rows only on success.
     */
    public void getOrderHistory(MarketID marketCode, String instrumentID, String clientID, String tradingAcc) {
        mvView.beforeSubmit();
        OrderEnquiryReq req = new OrderEnquiryReq();
        req.setClientID(clientID);
        req.setTradingAcc(tradingAcc);
        req.setMarketCode(marketCode.getCode());
        req.setInstrumentID(instrumentID);
        req.setLanguage(mvWinvestPreferenceManager.getLanguage());
        req.setOrderIds(null);

        ServletFactoryManager.getInstance().enqueue("WVSMobileOrderEnquiry", req, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase responseHandler) {
                OrderJournalResp resp = (OrderJournalResp) onResponseHandle(responseHandler);

                if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                    mvView.setOrderHistory(resp.getLoopRows());
                }
                mvView.afterSubmit(responseHandler);
            }
        });
    }


    /**
     * Creates a trading account for the sub-account and then chains follow-up queries. A null or
     * empty sub-account ID ends at once with an empty response passed to afterSubmit, which
     * matches the beforeSubmit done in createTCActivatePL.
     */
    private void createTradingAcc(String subAccountID) {
        if (Utils.isNullOrEmpty(subAccountID)) {
            Logr.d("###do CreateTradingAcc have not sub id");
            mvView.afterSubmit(new CreateTradingAccResp());
            return;
        }
        CreateTradingAccReq req = new CreateTradingAccReq();
        req.setSubAccountID(subAccountID);
        List<ParameterListLoopReq> parameterListLoopList = new ArrayList<ParameterListLoopReq>();
        ParameterListLoopReq parameterListLoop = new ParameterListLoopReq();
        // One parameter is sent in mode U, setting PROFITANDLOSSTC to Y.
        parameterListLoop.setMode("U");
        parameterListLoop.setParameterID("PROFITANDLOSSTC");
        parameterListLoop.setParameterValue("Y");
        parameterListLoopList.add(parameterListLoop);
        req.setParameterListLoopList(parameterListLoopList);
        ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, "WSMobileCreateTradingAccServlet",
                req,
                new RequestCallback() {
                    @Override
                    protected void onSuccess(UIModelBase responseHandler) {
                        final CreateTradingAccResp resp = (CreateTradingAccResp) onResponseHandle(responseHandler);
                        if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                            // After creation the N-type manual cost status is fetched with isNew
                            // true. An empty status then counts as Y, and a successful result also
                            // triggers a Y-type query with no callback.
                            getManualCostStatus("N", true, new RequestCallback() {
                                @Override
                                protected void onSuccess(UIModelBase response) {
                                    ManualCostPerShareResp tempResp = (ManualCostPerShareResp) onResponseHandle(response, false);
                                    String manualCostStatus = "N/A";
                                    if (WinvestServicesValidatorManager.isSuccessStatus(tempResp)) {
                                        manualCostStatus = tempResp.getManualCostPerShareStatus();
                                        if (Utils.isNullOrEmpty(manualCostStatus)) {
                                            manualCostStatus = "Y";
                                        }
                                        getManualCostStatus("Y", false, null);
                                    }
                                    // Whatever the status query returned, the view gets the N
                                    // status (N/A when that query failed), account details are
                                    // refreshed, and the creation result is passed on; afterSubmit
                                    // receives the creation response, not the status response.
                                    mvView.setManualCostStatus("N", manualCostStatus);
                                    doRefreshAccountDetailInfo();
                                    mvView.setCreateTradingAcc(resp);
                                    mvView.afterSubmit(resp);
                                }
                            });
                        } else {
                            mvView.setCreateTradingAcc(resp);
                            mvView.afterSubmit(resp);
                        }
                    }
                });
    }


    /**
     * Starts account creation using the sub-account ID from cached account details, or from a
     * fresh fetch when none are cached. beforeSubmit is called once here, and createTradingAcc
     * issues the matching afterSubmit on each of its outcomes.
     */
    public void createTCActivatePL() {
        mvView.beforeSubmit();
        // if account details are already loaded, no need to query them again
        QueryAccountDetailsResp queryAccountDetails = LoginManager.Instance(ServerChannel.Stock).getAccountDetailsInfo();
        if (queryAccountDetails != null) {
            String subAccID = queryAccountDetails.getSubAccountID();
            createTradingAcc(subAccID);
        } else {
            getAccountDetailInfo(new RequestCallback() {

                @Override
                protected void onSuccess(UIModelBase response) {
                    // No success check here: a failed fetch still reaches createTradingAcc, which
                    // stops early when the sub-account ID is empty.
                    QueryAccountDetailsResp resp = (QueryAccountDetailsResp) onResponseHandle(response);
                    createTradingAcc(resp.getSubAccountID());
                }
            });
        }
    }


    /**
     * Shows a loan-to-margin percentage only when the user has a trading account, function 300002
     * is enabled and the login manager reports margin enabled. Otherwise the view gets "-" with no
     * request and no beforeSubmit.
     */
    public void getMarginCategory(String currencyID, final MarketID marketID, String instrumentID) {
        ServerChannel serverChannel = ServerChannel.Stock;
        ILoginManager loginManager = LoginManager.Instance(ServerChannel.Stock);
        if (loginManager.hasTradingAcc() && WinvestConfig.getInstance().isFunctionEnable("300002") && loginManager.isEnableMargin()) {
            MarginCategoryEnquiryReq req = new MarginCategoryEnquiryReq();
            req.setCurrencyID(currencyID);
            req.setMarketCode(marketID.getCode());
            req.setInstrumentID(instrumentID);
            mvView.beforeSubmit();
            ServletFactoryManager.getInstance().enqueue(serverChannel, "WVSMobileMarginCategoryEnquiry", req, new RequestCallback() {
                @Override
                protected void onSuccess(UIModelBase responseHandler) {
                    MarginCategoryEnquiryResp resp = (MarginCategoryEnquiryResp) onResponseHandle(responseHandler);

                    MarginCategoryInfoResp marginCategoryInfo = null;
                    // Every returned entry is cached under its market and currency, not only
                    // entries for the requested market; a later entry for the same pair replaces
                    // an earlier one.
                    if (WinvestServicesValidatorManager.isSuccessStatus(responseHandler)) {
                        if (resp.getMarginCategoryInfoList() != null) {
                            for (MarginCategoryInfoResp marginCategoryInfoResp : resp.getMarginCategoryInfoList()) {
                                MarketID tempMarketID = marginCategoryInfoResp.getMarketID();
                                // If several entries match the requested market, the last one in
                                // list order is displayed. Example: entries (M, HKD) then (M, USD)
                                // with M requested show the USD entry's ratio, while the cache
                                // keeps both under M.
                                if (tempMarketID == marketID) {
                                    marginCategoryInfo = marginCategoryInfoResp;
                                }
                                String currencyID = marginCategoryInfoResp.getCurrencyID();
                                if (marginCategoryMap.containsKey(tempMarketID)) {
                                    Map map = (Map) marginCategoryMap.get(tempMarketID);
                                    map.put(currencyID, marginCategoryInfoResp);
                                } else {
                                    Map map = new HashMap<>();
                                    map.put(currencyID, marginCategoryInfoResp);
                                    marginCategoryMap.put(tempMarketID, map);
                                }
                            }
                        }
                    }

                    String marginPercent = "-";
                    if (marginCategoryInfo != null) {
                        // Formatted as a percentage with 2 decimal places; it stays "-" when no
                        // entry matched or the call failed.
                        marginPercent = FormatManager.PriceQtyFormatter.toPercentageString(marginCategoryInfo.getLoanToMarginValue(), 2);
                    }
                    mvView.setMarginPercent(marginPercent);
                    mvView.afterSubmit(responseHandler);
                }
            });
        } else {
            mvView.setMarginPercent("-");
        }

    }

    /**
     * Raw map from MarketID to an inner map of currency ID to MarginCategoryInfoResp. It is filled
     * only by getMarginCategory callbacks and nothing in this class clears it, so entries last as
     * long as the controller.
     */
    private Map marginCategoryMap = new HashMap();

    /**
     * Reads the cache only and never triggers a request; returns null when the market was never
     * fetched, its inner map is empty, or the currency is absent.
     */
    public MarginCategoryInfoResp getMarginCategory(MarketID marketID, String currencyID) {
        Map map = (Map) marginCategoryMap.get(marketID);
        if (map != null && !map.isEmpty()) {
            return (MarginCategoryInfoResp) map.get(currencyID);
        } else
            return null;
    }


    /**
     * Reports the manual cost status of the given type to the view. Without a trading account it
     * calls afterSubmit with null and stops. For type Y a successful cached response from the
     * login manager is used directly; otherwise, and for every other type, the server is queried.
     */
    public void getManualCostStatus(final String type, final boolean isNew) {
        try {
            ServerChannel channel = ServerChannel.Stock;
            ILoginManager loginManager = LoginManager.Instance(channel);
            if (!loginManager.hasTradingAcc()) {
                mvView.afterSubmit(null);
                return;
            }
            mvView.beforeSubmit();
            if ("Y".equals(type)) {
                ManualCostPerShareResp tempResp = loginManager.getManualCostPerShare();
                if (WinvestServicesValidatorManager.isSuccessStatus(tempResp)) {
                    String manualCostStatus = tempResp.getManualCostPerShareStatus();
                    mvView.setManualCostStatus(type, manualCostStatus);
                    mvView.afterSubmit(tempResp);
                    return;
                }
            }
            getManualCostStatus(type, isNew, new RequestCallback() {
                @Override
                protected void onSuccess(UIModelBase response) {
                    ManualCostPerShareResp resp = (ManualCostPerShareResp) onResponseHandle(response);

                    String manualCostStatus = "N/A";
                    if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                        manualCostStatus = resp.getManualCostPerShareStatus();
                        // For type N an empty status becomes Y for a new account and N otherwise,
                        // e.g. isNew false with an empty value yields N; a failed query leaves
                        // N/A. Each successful N query is followed by a Y query with no callback.
                        if ("N".equals(type)) {
                            if (Utils.isNullOrEmpty(manualCostStatus)) {
                                manualCostStatus = "Y";
                                if (!isNew) {
                                    manualCostStatus = "N";
                                }
                            }
                            getManualCostStatus("Y", false, null);
                        }
                    }
                    mvView.setManualCostStatus(type, manualCostStatus);
                    mvView.afterSubmit(resp);
                }
            });
        } catch (Exception e) {
            Logr.e("###################### getManualCostStatus() ###################### : " + e.getMessage());
        }
    }


    /**
     * Sends the consent value as given, with the market code and language, on the Stock channel;
     * the view receives the response with no success check, so it also receives failures.
     */
    public void bcanConsent(final MarketID marketID, String isConsent) {
        mvView.beforeSubmit();
        BcanConsentReq req = new BcanConsentReq();
        req.setBcanConsent(isConsent);
        req.setMarketCode(marketID.getCode());
        req.setLanguage(mvWinvestPreferenceManager.getLanguage());
        ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, "WSMobileBcanConsentServlet",
                req,
                new RequestCallback() {

                    @Override
                    protected void onSuccess(UIModelBase responseHandler) {
                        BcanConsentResp resp = (BcanConsentResp) onResponseHandle(responseHandler);
                        mvView.setBcanConsent(resp);
                        mvView.afterSubmit(resp);
                    }
                });
    }

    /**
     * Returns the first entry whose market string equals the MarketID code, or null when the
     * details are null or nothing matches. The loop list in a non-null response has to be non-null
     * for the iteration to run.
     */
    private EnableMarketLoopResp findEnableMarketLoop(MarketID marketID, QueryAccountDetailsResp resp) {
        if (resp != null) {
            List<EnableMarketLoopResp> enableMarketLoopList = resp.getEnableMarketLoopList();
            for (EnableMarketLoopResp enableMarketLoopResp : enableMarketLoopList) {
                if (marketID.getCode().equals(enableMarketLoopResp.getMarket())) {
                    return enableMarketLoopResp;
                }
            }
        }
        return null;
    }


    /**
     * Batch form of queryMarketActiveStepStatus that builds one map from each requested MarketID
     * to its step status and hands it to the view in a single call. The map is final so the fetch
     * callback can fill it; an empty list yields an empty map, and a repeated ID only overwrites
     * its own entry.
     */
    public void getMarketActiveStepStatus(final List<MarketID> marketIDs) {
        QueryAccountDetailsResp accountDetailsResp = LoginManager.Instance(ServerChannel.Stock).getAccountDetailsInfo();
        final Map statusMap = new HashMap();
        if (accountDetailsResp != null) {
            for (MarketID mid : marketIDs) {
                MarketActiveStepStatus activeStepStatus = getMarketActiveStepStatus(mid, accountDetailsResp);
                statusMap.put(mid, activeStepStatus);
                Logr.d(mid + " ##queryMarketActiveStepStatus:" + activeStepStatus.name());
            }
            mvView.setMarketActiveStepStatusMap(statusMap);
        } else {
            mvView.beforeSubmit();
            getAccountDetailInfo(new RequestCallback() {
                @Override
                protected void onSuccess(UIModelBase response) {
                    // No success check before computing statuses; the inherited per-market lookup
                    // receives whatever response came back.
                    QueryAccountDetailsResp resp = (QueryAccountDetailsResp) onResponseHandle(response);
                    for (MarketID mid : marketIDs) {
                        MarketActiveStepStatus activeStepStatus = getMarketActiveStepStatus(mid, resp);
                        statusMap.put(mid, activeStepStatus);
                        Logr.d(mid + " ##queryMarketActiveStepStatus:" + activeStepStatus.name());
                    }
                    mvView.setMarketActiveStepStatusMap(statusMap);
                    mvView.afterSubmit(resp);
                }
            });
        }
    }


}
