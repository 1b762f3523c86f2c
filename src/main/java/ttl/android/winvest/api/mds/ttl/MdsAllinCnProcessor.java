package ttl.android.winvest.api.mds.ttl;

import com.welnerix.log.Logr;
import com.welnerix.utility.NBigDecimal;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MdsCallback;
import ttl.android.winvest.api.mds.MdsProcessor;
import ttl.android.winvest.api.mds.ttl.model.MDSMsgType;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMessageLoginReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgLoginDataReq;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSBalanceSheetResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSBasicInformationResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSBullBearQueueItemResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSCashFlowInfoResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSDetailIndustryRankReportItemResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSFinancialRatioResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSFinancialReportSInfoResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSProfitLossResp;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.admin.LoginResp;
import ttl.android.winvest.model.ui.admin.LogoutResp;
import ttl.android.winvest.model.ui.config.MdsCnnProcessorInfo;
import ttl.android.winvest.model.ui.market.FinanceReportType;
import ttl.android.winvest.model.ui.mds.MdsBalanceSheetResp;
import ttl.android.winvest.model.ui.mds.MdsBasicInformationResp;
import ttl.android.winvest.model.ui.mds.MdsBullBearItemResp;
import ttl.android.winvest.model.ui.mds.MdsCashFlowInfoResp;
import ttl.android.winvest.model.ui.mds.MdsDetailIndustryRankItemResp;
import ttl.android.winvest.model.ui.mds.MdsDetailIndustryRankNameLoopResp;
import ttl.android.winvest.model.ui.mds.MdsFinancialRatioResp;
import ttl.android.winvest.model.ui.mds.MdsFinancialReportSInfoLoopResp;
import ttl.android.winvest.model.ui.mds.MdsProfitLossResp;

/**
 * Market data processor that logs in with a token generated from the account and converts
 * financial report and industry rank responses into UI models.
 */
public class MdsAllinCnProcessor extends MdsProcessor {

    private String sessionId = "";

    MdsCallback defaultCallback = new MdsCallback() {

        @Override protected void onLogoutSuccess(LogoutResp mdsLogoutResp) {
            super.onLogoutSuccess(mdsLogoutResp);
        }

        @Override protected void onTimeout(UIModelBase response) {
            super.onTimeout(response);
        }
    };

    public MdsAllinCnProcessor(MdsCnnProcessorInfo cnnProcessorInfo) {
        super(cnnProcessorInfo);
    }

    private void doReLogin() {
        // A relogin needs a live connection; when disconnected it returns without touching
        // mvReLogining.
        if (!isConnected()) {
            Logr.e("###mds doReLogin skip:" + isConnected());
            return;
        }

        // When login is required, the account prefix decides whether to relogin. With default
        // channel login on, an account starting with the entity ID is skipped. Otherwise, an
        // account not starting with it is skipped.
        if (getLoginRequire()) {
            String sEntityID = mvConnectionInfo.getEntityID();
            if (getMsdManager().isDefaultChannelLogin()) {
                if (mvAcc.startsWith(sEntityID)) {
                    Logr.d("###ws is Login skip guest relogin");
                    return;
                }
            } else {
                if (!mvAcc.startsWith(sEntityID)) {
                    Logr.d("###ws is not Login skip real acc relogin");
                    return;
                }
            }
        }

        // Set before the login is issued, and reset only inside the login callbacks below.
        mvReLogining = true;
        Logr.e("###mds doReLogin");
        if (isMainLooper()) {
            login(new MdsCallback() {
                // Clearing mvReLogining in both the success and timeout callbacks lets a later
                // reconnect start another relogin instead of being treated as one still in
                // progress.
                @Override protected void onLoginSuccess(LoginResp mdsLoginResp) {
                    Logr.e("###mds login complete 1");
                    mvReLogining = false;
                    notifyDeliverReLogon(mdsLoginResp);
                    super.onLoginSuccess(mdsLoginResp);
                }

                @Override protected void onTimeout(UIModelBase response) {
                    Logr.e("###mds login complete 2");
                    mvReLogining = false;

                    // On timeout a fresh LoginResp carrying only the channel and manager names is
                    // delivered, so relogon listeners are still notified even though no server
                    // response arrived.
                    UIModelBase resp = new LoginResp();
                    resp.setCnnName(mvCnnChannel.getCode());
                    resp.setCnnManagerName(getCnnManagerName());
                    notifyDeliverReLogon(resp);
                    super.onTimeout(response);
                }
            });
        } else {
            // Off the main looper, the login is posted to mvHandler and starts from the handler's
            // thread rather than the caller's, with callbacks that behave like the branch above.
            mvHandler.post(new Runnable() {
                @Override public void run() {
                    login(new MdsCallback() {
                        @Override protected void onLoginSuccess(LoginResp mdsLoginResp) {
                            Logr.e("###mds login complete 3");
                            mvReLogining = false;
                            notifyDeliverReLogon(mdsLoginResp);
                            super.onLoginSuccess(mdsLoginResp);
                        }

                        @Override protected void onTimeout(UIModelBase response) {
                            Logr.e("###mds login complete 4");
                            mvReLogining = false;

                            UIModelBase resp = new LoginResp();
                            resp.setCnnName(mvCnnChannel.getCode());
                            resp.setCnnManagerName(getCnnManagerName());
                            notifyDeliverReLogon(resp);
                            super.onTimeout(response);
                        }

                    });
                }
            });
        }
    }

    /**
     * Converts one bull/bear queue entry's turnover and volume from strings to decimals.
     */
    private MdsBullBearItemResp convertBullBearItem(MDSBullBearQueueItemResp item) {
        MdsBullBearItemResp resp = new MdsBullBearItemResp();
        // A null item yields zero turnover and zero volume rather than a null result.
        resp.setTurnover(item == null ? new BigDecimal(0) : Utils.parseBigDecimal(item.getTurnover()));
        resp.setVol(item == null ? new BigDecimal(0) : Utils.parseBigDecimal(item.getVol()));
        return resp;
    }

    /**
     * Maps each financial report into its UI model, copying the cash flow, balance sheet,
     * profit/loss, basic information and ratio sections.
     */
    private List convertFinancialReports(List responses, String reportType) {
        List result = new ArrayList();
        // A null or empty input gives an empty list, never null. Otherwise one output item per
        // input report, in the same order.
        if (!Utils.isNullOrEmpty(responses)) {
            for (MDSFinancialReportSInfoResp resp : (List<MDSFinancialReportSInfoResp>) responses) {
                MdsFinancialReportSInfoLoopResp item = new MdsFinancialReportSInfoLoopResp();
                // Every item carries the requested report type, even when all of its sections
                // below are absent.
                item.setReportType(reportType);
                {
                    MDSCashFlowInfoResp cashFlowInfo = resp.getCashFlowInfo();
                    // Each section is converted only when present in the source; an absent section
                    // leaves the matching field unset on the item.
                    if (cashFlowInfo != null) {
                        MdsCashFlowInfoResp cashFlowInfoResp = new MdsCashFlowInfoResp();
                        cashFlowInfoResp.setNetCashFlowFromFinancing(
                                Utils.parseBigDecimal(cashFlowInfo.getNetCashFlowFromFinancing()));
                        cashFlowInfoResp.setNetCashFlowFromInvesting(
                                Utils.parseBigDecimal(cashFlowInfo.getNetCashFlowFromInvesting()));
                        cashFlowInfoResp.setNetCashFlowFromOperating(
                                Utils.parseBigDecimal(cashFlowInfo.getNetCashFlowFromOperating()));
                        cashFlowInfoResp.setIncreaseInCash(Utils.parseBigDecimal(cashFlowInfo.getIncreaseInCash()));
                        cashFlowInfoResp.setNetCashFlowDueToChangeInExchangeRate(
                                Utils.parseBigDecimal(cashFlowInfo.getNetCashFlowDueToChangeInExchangeRate()));
                        cashFlowInfoResp.setCashAtBeginningOfYear(
                                Utils.parseBigDecimal(cashFlowInfo.getCashAtBeginningOfYear()));
                        cashFlowInfoResp
                                .setCashAtEndOfYear(Utils.parseBigDecimal(cashFlowInfo.getCashAtEndOfYear()));
                        item.setCashFlowInfo(cashFlowInfoResp);
                    }
                }
                {
                    MDSBalanceSheetResp balanceSheet = resp.getBalanceSheet();
                    if (balanceSheet != null) {
                        MdsBalanceSheetResp balanceSheetResp = new MdsBalanceSheetResp();
                        balanceSheetResp.setCashAndShortTermFunds(
                                Utils.parseBigDecimal(balanceSheet.getCashAndShortTermFunds()));
                        balanceSheetResp
                                .setOtherCurrentAssets(Utils.parseBigDecimal(balanceSheet.getOtherCurrentAssets()));
                        balanceSheetResp.setFixedAssets(Utils.parseBigDecimal(balanceSheet.getFixedAssets()));
                        balanceSheetResp.setIntangibleAssets(Utils.parseBigDecimal(balanceSheet.getIntangibleAssets()));
                        balanceSheetResp.setOtherAssets(Utils.parseBigDecimal(balanceSheet.getOtherAssets()));
                        balanceSheetResp.setPayables(Utils.parseBigDecimal(balanceSheet.getPayables()));
                        NBigDecimal otherCurrentLiabilities =
                                Utils.parseBigDecimal(balanceSheet.getOtherCurrentLiabilities());
                        balanceSheetResp.setOtherCurrentLiabilities(otherCurrentLiabilities);
                        NBigDecimal otherLiabilities = Utils.parseBigDecimal(balanceSheet.getOtherLiabilities());
                        balanceSheetResp.setOtherLiabilities(otherLiabilities);
                        BigDecimal longTermDebt = Utils.parseBigDecimal(balanceSheet.getLongTermDebt());
                        BigDecimal shortTermDebt = Utils.parseBigDecimal(balanceSheet.getShortTermDebt());
                        balanceSheetResp.setLongTermDebt(longTermDebt);
                        balanceSheetResp.setShortTermDebt(shortTermDebt);
                        // Current liabilities are derived, not read from the source: short-term
                        // debt plus other current liabilities, e.g. 120 + 30 = 150.
                        BigDecimal currentLiabilities = shortTermDebt.add(otherCurrentLiabilities);
                        // Non-current liabilities are likewise derived: long-term debt plus other
                        // liabilities, e.g. 200 + 50 = 250.
                        BigDecimal nonCurrentLiabilities = longTermDebt.add(otherLiabilities);
                        balanceSheetResp.setCurrentLiabilities(currentLiabilities);
                        balanceSheetResp.setNonCurrentLiabilities(nonCurrentLiabilities);
                        balanceSheetResp
                                .setShareHoldersEquity(Utils.parseBigDecimal(balanceSheet.getShareHoldersEquity()));
                        balanceSheetResp.setMinorityEquity(Utils.parseBigDecimal(balanceSheet.getMinorityEquity()));
                        balanceSheetResp.setInventory(Utils.parseBigDecimal(balanceSheet.getInventory()));
                        balanceSheetResp.setReceivables(Utils.parseBigDecimal(balanceSheet.getReceivables()));
                        balanceSheetResp.setShareCapital(Utils.parseBigDecimal(balanceSheet.getShareCapital()));
                        balanceSheetResp.setReserve(Utils.parseBigDecimal(balanceSheet.getReserve()));
                        balanceSheetResp.setDerivativesAsset(Utils.parseBigDecimal(balanceSheet.getDerivativesAsset()));
                        balanceSheetResp
                                .setPeersDepositAssets(Utils.parseBigDecimal(balanceSheet.getPeersDepositAssets()));
                        balanceSheetResp.setTotalAssets(Utils.parseBigDecimal(balanceSheet.getTotalAssets()));
                        balanceSheetResp.setDerivativesDebt(Utils.parseBigDecimal(balanceSheet.getDerivativesDebt()));
                        balanceSheetResp.setPeersDepositDebt(Utils.parseBigDecimal(balanceSheet.getPeersDepositDebt()));
                        balanceSheetResp.setSubordinatedDebt(Utils.parseBigDecimal(balanceSheet.getSubordinatedDebt()));
                        // The total debt field is filled from the source's total liabilities
                        // value.
                        balanceSheetResp.setTotalDebt(Utils.parseBigDecimal(balanceSheet.getTotalLiabiliites()));
                        balanceSheetResp
                                .setCustomerDeposits(Utils.parseBigDecimal(balanceSheet.getCustomerDeposits()));

                        item.setBalanceSheet(balanceSheetResp);
                    }
                }
                {
                    MDSProfitLossResp profitLossResp = resp.getProfitLoss();
                    if (profitLossResp != null) {
                        MdsProfitLossResp profitLossResp2 = new MdsProfitLossResp();
                        profitLossResp2.setGrossProfit(Utils.parseBigDecimal(profitLossResp.getGrossProfit()));
                        profitLossResp2.setSellingExpenses(Utils.parseBigDecimal(profitLossResp.getSellingExpenses()));
                        profitLossResp2.setAdministrativeExpenses(
                                Utils.parseBigDecimal(profitLossResp.getAdministrativeExpenses()));
                        profitLossResp2.setDepreciation(Utils.parseBigDecimal(profitLossResp.getDepreciation()));
                        profitLossResp2.setRandDExpenses(Utils.parseBigDecimal(profitLossResp.getRandDExpenses()));
                        profitLossResp2.setFinancingCost(Utils.parseBigDecimal(profitLossResp.getFinancingCost()));
                        profitLossResp2.setOperatingProfitLoss(
                                Utils.parseBigDecimal(profitLossResp.getOperatingProfitLoss()));
                        profitLossResp2.setProfitLossBeforeTaxation(
                                Utils.parseBigDecimal(profitLossResp.getProfitLossBeforeTaxation()));
                        profitLossResp2.setTaxation(Utils.parseBigDecimal(profitLossResp.getTaxation()));
                        profitLossResp2.setCostOfSales(Utils.parseBigDecimal(profitLossResp.getCostOfSales()));
                        profitLossResp2.setMinorityInterests(Utils.parseBigDecimal(profitLossResp.getMinorityInterests()));
                        profitLossResp2.setNetProfitLoss(Utils.parseBigDecimal(profitLossResp.getNetProfitLoss()));
                        profitLossResp2.setBasicEarnPerShare(
                                Utils.parseBigDecimal(profitLossResp.getBasicEarnPerShare()));
                        profitLossResp2
                                .setDividendPerShare(Utils.parseBigDecimal(profitLossResp.getDividendPerShare()));
                        profitLossResp2.setTurnover(Utils.parseBigDecimal(profitLossResp.getTurnover()));

                        item.setProfitLoss(profitLossResp2);
                    }
                }
                {
                    MDSBasicInformationResp basicInfo = resp.getBasicInformation();
                    if (basicInfo != null) {
                        MdsBasicInformationResp basicInfoResp = new MdsBasicInformationResp();
                        // The announced date field is filled from the source's year-end date.
                        basicInfoResp.setReportAnnouncedDate(basicInfo.getYearEndDate());
                        basicInfoResp.setReportCurrency(basicInfo.getReportCurrency());

                        item.setBasicInformation(basicInfoResp);
                    }
                }
                {
                    MDSFinancialRatioResp financialRatio = resp.getFinancialRatio();
                    if (financialRatio != null) {
                        MdsFinancialRatioResp financialRatioResp = new MdsFinancialRatioResp();
                        financialRatioResp.setCurrentRatio(Utils.parseBigDecimal(financialRatio.getCurrentRatio()));
                        financialRatioResp.setReturnOnEquity(Utils.parseBigDecimal(financialRatio.getReturnOnEquity()));
                        financialRatioResp
                                .setReturnOnTotalAssets(Utils.parseBigDecimal(financialRatio.getReturnOnTotalAssets()));
                        financialRatioResp.setQuickRatio(Utils.parseBigDecimal(financialRatio.getQuickRatio()));
                        financialRatioResp
                                .setOperatingMargin(Utils.parseBigDecimal(financialRatio.getOperatingMargin()));
                        financialRatioResp.setProfitMarginBeforeTax(
                                Utils.parseBigDecimal(financialRatio.getProfitMarginBeforeTax()));
                        financialRatioResp
                                .setGrossProfitRatio(Utils.parseBigDecimal(financialRatio.getGrossProfitRatio()));
                        financialRatioResp.setEarnPerShare(Utils.parseBigDecimal(financialRatio.getEarnPerShare()));
                        financialRatioResp
                                .setNetAssetPerShare(Utils.parseBigDecimal(financialRatio.getNetAssetPerShare()));

                        item.setFinancialRatio(financialRatioResp);
                    }
                }
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Builds ranked industry items from raw rows, optionally skipping negative P/E and P/B values
     * and attaching descriptions from indexLoop.
     */
    private List convertIndustryRankItems(MDSDetailIndustryRankReportItemResp responses,
                                          List indexLoop, FinanceReportType avgtype) {
        List result = new ArrayList();
        // A null report or one with no rows gives an empty list, never null.
        if (responses != null && !Utils.isNullOrEmpty(responses.getDatas())) {
            for (List data : responses.getDatas()) {
                int index = 0;
                // Each row holds the exchange ID at column 0, the stock code at column 1 and the
                // ranked value at column 2. The value is parsed first so it can be checked before
                // any item is built.
                BigDecimal value = Utils.parseBigDecimal((String) data.get(index + 2));

                // Skip negative P/E and P/B ratios when the ranking is configured to ignore them
                if (avgtype == FinanceReportType.PriceEarnRatio || avgtype == FinanceReportType.PriceBookRatio) {
                    if (isProfileRankingIgnoreLessThanZero()) {
                        // Only strictly negative values are dropped; a zero ratio is kept.
                        if (value.compareTo(BigDecimal.ZERO) < 0) {
                            continue;
                        }
                    }
                }

                MdsDetailIndustryRankItemResp item = new MdsDetailIndustryRankItemResp();

                // The market is resolved before the code is formatted because formatting depends
                // on the market.
                MarketID envMarketID = toMarketID(getExchangeID((String) data.get(index)));
                String symbolCode = formatStockCode((String) data.get(index + 1), envMarketID);

                item.setMarketCode(envMarketID.getCode());
                item.setSymbolCode(symbolCode);
                item.setValue(value);
                // Rows with no matching entry in indexLoop get an empty description rather than
                // being dropped.
                item.setDesp(findStockDescription(envMarketID, symbolCode, indexLoop));

                result.add(item);
            }
        }
        return result;
    }

    /**
     * Looks up a stock's description by market and code in indexLoop.
     */
    private String findStockDescription(MarketID marketID, String symbolCode, List indexLoop) {
        if (!Utils.isNullOrEmpty(indexLoop)) {
            for (MdsDetailIndustryRankNameLoopResp response : (List<MdsDetailIndustryRankNameLoopResp>) indexLoop) {
                MarketID envMarketID = response.getMarketID();
                String envSymbolCode = response.getSymbolCode();

                // Markets are matched by enum identity and codes ignore case. The first match
                // wins, and its description is taken in the current language.
                if (marketID == envMarketID && symbolCode.equalsIgnoreCase(envSymbolCode)) {
                    return response.getDesc(getLanguage());
                }
            }
        }
        // An empty or null list, or no match, gives an empty string.
        return "";
    }

    /**
     * Sends a login message built from the account, device, connection and agreement state; the
     * callback receives the outcome.
     */
    private void login(MdsCallback callback) {
        // With no account, no message is sent. The callback is told the login succeeded, with the
        // channel and manager names set, so callers waiting on login still proceed.
        if (Utils.isNullOrEmpty(mvAcc)) {
            Logr.d("*****mds logon empty acc skip");
            if (callback != null) {
                LoginResp response = new LoginResp();
                response.setCnnManagerName(getCnnManagerName());
                response.setCnnName(mvCnnChannel.getCode());
                response.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
                callback.notifyLogin(response);
            }
            return;
        }
        // The session ID is cleared before every login attempt, so no earlier session ID is kept
        // while the new login is pending.
        this.sessionId = "";
        MDSMessageLoginReq loginMsg = new MDSMessageLoginReq();
        loginMsg.setIncludeSessionID(false);
        MDSMsgLoginDataReq loginData = new MDSMsgLoginDataReq();
        loginData.setToken(genToken(mvAcc));
        loginData.setPushId(mvDeviceID);
        loginData.setDevice("Android");
        if (!Utils.isNullOrEmpty(mvEmail)) {
            loginData.setEmail(mvEmail);
        }
        // Logins made while default channel login is off are flagged as dummy.
        if (!getMsdManager().isDefaultChannelLogin()) {
            loginData.setIsDummy("Y");
        }
        loginData.setAgreement(mvAgreed ? "Y" : "N");
        loginData.setEntity(mvConnectionInfo.getEntityID());
        loginData.setPasscode(mvConnectionInfo.getPassCode());
        loginData.setPushRefId(mvPushRefID);
        // The language code is sent in lower case.
        loginData.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
        loginMsg.setLoginData(loginData);
        // The account itself is used as the message ID.
        loginMsg.setID(mvAcc);
        loginMsg.setMsgType(MDSMsgType.LOGIN.name());

        Logr.d("*****mds login message send:" + mvReLogining);

        sendMessage(loginMsg, callback);
    }

}
