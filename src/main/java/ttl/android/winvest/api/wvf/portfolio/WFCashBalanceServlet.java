/*
 * Queries the current trading client's cash balance and converts the backend reply into UI balance
 * models. The constructor fills one request from the session's client, account and product, plus
 * the caller's equivalent-value flag. executeImpl sends that request synchronously and enqueueImpl
 * sends it with a callback. extract walks each balance entry, tagged with its currency, and copies
 * its balance details, account summary, and exchange and internal assets and margins when present.
 * Every string is trimmed along the way and a negative surplus is clamped to zero. Two private
 * converters hold the copying shared by the two asset sections and by the two margin sections.
 */
package ttl.android.winvest.api.wvf.portfolio;

import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvf.WFService;
import ttl.android.winvest.api.wvf.model.req.portfolios.WFCashBalanceReqCType;
import ttl.android.winvest.api.wvf.model.resp.portfolios.WFAccountBalanceInfoModel;
import ttl.android.winvest.api.wvf.model.resp.portfolios.WFAssetsInfoModel;
import ttl.android.winvest.api.wvf.model.resp.portfolios.WFCashBalanceRespCType;
import ttl.android.winvest.api.wvf.model.resp.portfolios.WFMarginInfoModel;
import ttl.android.winvest.model.req.fno.CashBalanceReq;
import ttl.android.winvest.model.ui.balance.AccountBalanceInfo;
import ttl.android.winvest.model.ui.balance.AccountSummaryInfo;
import ttl.android.winvest.model.ui.balance.AssetsInfo;
import ttl.android.winvest.model.ui.balance.BalanceDetailsInfo;
import ttl.android.winvest.model.ui.balance.CashBalanceResp;
import ttl.android.winvest.model.ui.balance.MarginInfo;

public class WFCashBalanceServlet extends WFService<WFCashBalanceRespCType, WFCashBalanceReqCType> {

    /**
     * Built once in the constructor and reused by both send paths.
     */
    private WFCashBalanceReqCType request;

    public WFCashBalanceServlet(CashBalanceReq req) {
        super(req);
        request = new WFCashBalanceReqCType();
        mvAction = "queryClientCashBalance";
        mvParameter = "queryClientCashBalance";
        // The client and trading account always come from the current session, not from req.
        request.setClientID(getCurrentTradingClientID());
        request.setTradingAccSeq(getCurrentTradingAccSeq());
        // This equivalent-value flag is the only value read from the caller's request.
        request.setQueryEquivalent(req.isQueryEquivalent());
        request.setProductID(getProductID());
    }

    @Override
    public UIModelBase extract(WFCashBalanceRespCType resp) {
        // A CashBalanceResp is always returned. If any step throws, the trace is printed and the
        // object keeps whatever was set before the failure.
        CashBalanceResp _resp = new CashBalanceResp();
        try {
            // Name and full name are trimmed, as is every other string copied in this method.
            _resp.setName(Utils.trim(resp.getName()));
            _resp.setFullname(Utils.trim(resp.getFullname()));
            // A null entry list leaves the response's account balance list unset rather than
            // empty.
            if (resp.getAccountBalanceInfoList() != null) {
                List<AccountBalanceInfo> list = new ArrayList<AccountBalanceInfo>();
                // Each entry becomes one AccountBalanceInfo in reply order. Sections missing from
                // an entry are left unset on it rather than filled with defaults.
                for (WFAccountBalanceInfoModel accountBalanceInfoResp: resp.getAccountBalanceInfoList()) {
                    AccountBalanceInfo info = new AccountBalanceInfo();
                    info.setCurrency(accountBalanceInfoResp.getCurrency());
                    // Balance details are copied only when present, and each field is trimmed on
                    // its own.
                    if (accountBalanceInfoResp.getBalanceDetails() != null) {
                        BalanceDetailsInfo balance = new BalanceDetailsInfo();
                        balance.setBalanceBF(Utils.trim(accountBalanceInfoResp.getBalanceDetails().getBalanceBF()));
                        balance.setBalanceCF(Utils.trim(accountBalanceInfoResp.getBalanceDetails().getBalanceCF()));
                        balance.setBankFloatFund(Utils.trim(accountBalanceInfoResp.getBalanceDetails().getBankFloatFund()));
                        balance.setCommission(Utils.trim(accountBalanceInfoResp.getBalanceDetails().getCommission()));
                        balance.setDeposit(Utils.trim(accountBalanceInfoResp.getBalanceDetails().getDeposit()));
                        balance.setFloatingPL(Utils.trim(accountBalanceInfoResp.getBalanceDetails().getFloatingPL()));
                        balance.setHoldFund(Utils.trim(accountBalanceInfoResp.getBalanceDetails().getHoldFund()));
                        balance.setInitMargin(Utils.trim(accountBalanceInfoResp.getBalanceDetails().getInitMargin()));
                        balance.setMaintenanceMargin(Utils.trim(accountBalanceInfoResp.getBalanceDetails().getMaintenanceMargin()));
                        balance.setOpenBalance(Utils.trim(accountBalanceInfoResp.getBalanceDetails().getOpenBalance()));
                        balance.setSettled(Utils.trim(accountBalanceInfoResp.getBalanceDetails().getSettled()));
                        // A negative surplus is shown as zero
                        String surplus = Utils.trim(accountBalanceInfoResp.getBalanceDetails().getSurplus());
                        // For example, a surplus of "-12.50" compares below zero and is replaced
                        // by "0", while "0" or "300" pass through unchanged. The comparison is
                        // made on the already trimmed string.
                        if (Utils.parseBigDecimal(surplus).compareTo(BigDecimal.ZERO) < 0) {
                            surplus = "0";
                        }
                        // Set after the check, so the clamped value rather than the raw one is
                        // stored.
                        balance.setSurplus(surplus);
                        balance.setTotalCollateral(Utils.trim(accountBalanceInfoResp.getBalanceDetails().getTotalCollateral()));
                        balance.setTotalEquity(Utils.trim(accountBalanceInfoResp.getBalanceDetails().getTotalEquity()));
                        balance.setTradingFeeLevies(Utils.trim(accountBalanceInfoResp.getBalanceDetails().getTradingFeeLevies()));
                        balance.setTradingPL(Utils.trim(accountBalanceInfoResp.getBalanceDetails().getTradingPL()));
                        balance.setWithdrawal(Utils.trim(accountBalanceInfoResp.getBalanceDetails().getWithdrawal()));
                        balance.setTradingLimit(Utils.trim(accountBalanceInfoResp.getBalanceDetails().getTradingLimit()));
                        balance.setMarginPercent(Utils.trim(accountBalanceInfoResp.getBalanceDetails().getMarginPercent()));
                        balance.setAccountBalance(Utils.trim(accountBalanceInfoResp.getBalanceDetails().getAccountBalance()));
                        balance.setOSPremium(Utils.trim(accountBalanceInfoResp.getBalanceDetails().getOSPremium()));
                        balance.setMarginCall(Utils.trim(accountBalanceInfoResp.getBalanceDetails().getMarginCall()));
                        balance.setMTMV(Utils.trim(accountBalanceInfoResp.getBalanceDetails().getMTMV()));
                        balance.setMarketValue(Utils.trim(accountBalanceInfoResp.getBalanceDetails().getMarketValue()));
                        info.setBalanceDetailnfo(balance);
                    }

                    // The account summary is copied field by field when present, with the same
                    // trimming as the balance details.
                    if (accountBalanceInfoResp.getAccountSummary() != null) {
                        AccountSummaryInfo accountSummary = new AccountSummaryInfo();
                        accountSummary.setAccountBalance(Utils.trim(accountBalanceInfoResp.getAccountSummary().getAccountBalance()));
                        accountSummary.setCommission(Utils.trim(accountBalanceInfoResp.getAccountSummary().getCommission()));
                        accountSummary.setFee(Utils.trim(accountBalanceInfoResp.getAccountSummary().getFee()));
                        accountSummary.setInterest(Utils.trim(accountBalanceInfoResp.getAccountSummary().getInterest()));
                        accountSummary.setExtLoan(Utils.trim(accountBalanceInfoResp.getAccountSummary().getExtLoan()));
                        accountSummary.setDeliveryAmount(Utils.trim(accountBalanceInfoResp.getAccountSummary().getDeliveryAmount()));
                        accountSummary.setFloatingPL(Utils.trim(accountBalanceInfoResp.getAccountSummary().getFloatingPL()));
                        accountSummary.setTradingPL(Utils.trim(accountBalanceInfoResp.getAccountSummary().getTradingPL()));
                        accountSummary.setTotalPL(Utils.trim(accountBalanceInfoResp.getAccountSummary().getTotalPL()));
                        accountSummary.setDepositable(Utils.trim(accountBalanceInfoResp.getAccountSummary().getDepositable()));
                        accountSummary.setMarginable(Utils.trim(accountBalanceInfoResp.getAccountSummary().getMarginable()));
                        accountSummary.setRCCall(Utils.trim(accountBalanceInfoResp.getAccountSummary().getRCCall()));
                        accountSummary.setCashDrawable(Utils.trim(accountBalanceInfoResp.getAccountSummary().getCashDrawable()));
                        accountSummary.setNonCashDrawableRCCall(Utils.trim(accountBalanceInfoResp.getAccountSummary().getNonCashDrawableRCCall()));
                        info.setAccountSummary(accountSummary);
                    }

                    // Exchange and internal assets share one converter, so a field added to the
                    // assets model needs copying only once, in convertAssetsInfo, to reach both
                    // sections.
                    if (accountBalanceInfoResp.getExchangeAssets() != null) {
                        info.setExchangeAssets(convertAssetsInfo(accountBalanceInfoResp.getExchangeAssets()));
                    }

                    if (accountBalanceInfoResp.getInternalAssets() != null) {
                        info.setInternalAssets(convertAssetsInfo(accountBalanceInfoResp.getInternalAssets()));
                    }

                    // Exchange and internal margins likewise share convertMarginInfo, which is
                    // only reached once the section is known to be non-null.
                    if (accountBalanceInfoResp.getExchangeMargin() != null) {
                        info.setExchangeMargin(convertMarginInfo(accountBalanceInfoResp.getExchangeMargin()));
                    }

                    if (accountBalanceInfoResp.getInternalMargin() != null) {
                        info.setInternalMargin(convertMarginInfo(accountBalanceInfoResp.getInternalMargin()));
                    }
                    // The growing list is set on the response on every pass, so after the loop it
                    // holds all entries. With an empty entry list the loop never runs and the list
                    // stays unset.
                    list.add(info);
                    _resp.setAccountBalanceInfos(list);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return _resp;
    }

    @Override
    public CashBalanceResp executeImpl() {
        // The cast expects the synchronous send to yield a CashBalanceResp for this reply type.
        return (CashBalanceResp) doSynSend(new WFCashBalanceRespCType(), request);
    }

    @Override
    public void enqueueImpl(RequestCallback callback) {
        // This sends the same request as the synchronous path, with the result delivered through
        // the callback instead of returned.
        doAsynSend(new  WFCashBalanceRespCType(), request, callback);
    }

    /**
     * Copies and trims the six asset fields into a new AssetsInfo. Both callers check the model
     * for null first, so it is never reached with a null argument.
     */
    private AssetsInfo convertAssetsInfo(WFAssetsInfoModel other) {
        AssetsInfo info = new AssetsInfo();
        info.setCash(Utils.trim(other.getCash()));
        info.setCashWithdrawable(Utils.trim(other.getCashWithdrawable()));
        info.setTotalValue(Utils.trim(other.getTotalValue()));
        info.setMaxValidNonCash(Utils.trim(other.getMaxValidNonCash()));
        info.setValidNonCash(Utils.trim(other.getValidNonCash()));
        info.setEE(Utils.trim(other.getEE()));
        return info;
    }

    /**
     * Copies and trims the margin figures, including the three used-limit warning levels, into a
     * new MarginInfo. Both callers pass only non-null models.
     */
    private MarginInfo convertMarginInfo(WFMarginInfoModel other) {
        MarginInfo info = new MarginInfo();
        info.setInitialMargin(Utils.trim(other.getInitialMargin()));
        info.setSpreadMargin(Utils.trim(other.getSpreadMargin()));
        info.setDeliveryMargin(Utils.trim(other.getDeliveryMargin()));
        info.setMarginRequirement(Utils.trim(other.getMarginRequirement()));
        info.setAccountRatio(Utils.trim(other.getAccountRatio()));
        info.setUsedLimitWarningLevel1(Utils.trim(other.getUsedLimitWarningLevel1()));
        info.setUsedLimitWarningLevel2(Utils.trim(other.getUsedLimitWarningLevel2()));
        info.setUsedLimitWarningLevel3(Utils.trim(other.getUsedLimitWarningLevel3()));
        info.setMarginCall(Utils.trim(other.getMarginCall()));
        return info;
    }
}
