/*
 * Base fragment for portfolio screens. It keeps the current client and trading account, takes
 * balance and portfolio enquiry results through the view callbacks, and derives totals from them.
 * Two volatile flags, one for balance and one for portfolio, are set by the setters, or by
 * afterSubmit when a result fails. recalculateTotalAsset returns a value only once both flags are
 * set, and resetLoadStatusForNewRequest clears them before the next round. The client and account
 * ids come from LoginManager for the channel of the current account category: they are set in
 * findViewById and refreshed on login and account-switch messages. Most other view callbacks are
 * empty hooks for subclasses.
 */
package ttl.android.winvest.ui.portfolios;

import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ttl.android.utility.AppUtils;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.view.portfolio.CustomerPortfolioView;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.DialogType;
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
import ttl.android.winvest.model.ui.portfolios.PortfolioInstrumentInfoResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;

public class AbsPortfoliosFragment extends BaseLazyInitFragment implements CustomerPortfolioView, IDialogDismissListener {
    /**
     * Empty until findViewById fills it from LoginManager or from the fragment arguments; later
     * updated by login and account-switch messages.
     */
    protected String mvCurrentClientID = "";
    protected String mvCurrentTradingAcc = "";
    /**
     * Set by setAccountBalance and cleared by resetLoadStatusForNewRequest; while null,
     * recalculateTotalAsset uses zero for both the balance and the net asset.
     */
    protected AccountBalanceEnquiryResp mvAccountBalance;
    protected String mvEnableMargin;
    protected String mvInvestorTypeID;
    /**
     * The false initializer is always overwritten in the constructor with the PortfoliosInfo
     * setting.
     */
    protected boolean mvMarginBalanceCheck = false;
    protected PortfolioEnquiryResp mvPortfolioEnquiryResp = null;
    protected AccountBalanceEnquiryResp mvBankBalance = null;
    /**
     * True between onPause and onResume, so subclasses can tell whether the fragment is in the
     * background.
     */
    protected boolean mvCheckOnPause = false;
    /**
     * Filled from the first portfolio instrument that has a formula. It is not cleared by
     * resetLoadStatusForNewRequest, so later portfolios never replace it.
     */
    protected String mvPLFormula = "";
    /**
     * Volatile because the loaded and requesting flags are read and written from several callback
     * paths.
     */
    protected volatile boolean mvBalanceLoaded = false;
    protected volatile boolean mvPortfolioLoaded = false;
    protected volatile boolean mvIsRequesting = false;
    /**
     * Default used until setAccountBalance replaces it with the mode for the balance currency.
     */
    protected RoundingMode mvRoundingMode = RoundingMode.HALF_UP;
    protected PortfoliosInfo mvPortfoliosInfo;

    /**
     * Reads the company PortfoliosInfo property at construction time, so mvAppInstance and that
     * property must already be available when the fragment is created.
     */
    public AbsPortfoliosFragment() {
        mvPortfoliosInfo = (PortfoliosInfo) mvAppInstance.getCompanyProperty("PortfoliosInfo");
        mvMarginBalanceCheck = mvPortfoliosInfo.isMarginBalanceCheck();
    }

    @Override
    public void setBankBalance(AccountBalanceEnquiryResp enquiryResp) {
        mvBankBalance = enquiryResp;
        // A bank balance also satisfies the balance half of the load pair, the same as an account
        // balance.
        mvBalanceLoaded = true;
    }

    @Override
    public void setAccountBalance(AccountBalanceEnquiryResp enquiryResp) {
        mvAccountBalance = enquiryResp;
        mvBalanceLoaded = true;
        if (mvAccountBalance != null) {
            // The amount format and rounding mode follow the balance currency. The company
            // AmountFormat property is passed along with the currency id.
            mvAmountFormat = RuntimeData.getInstance().getAmountFormat(enquiryResp.getCurrencyId(), (String) WinvestConfig.getInstance().getCompanyProperty("AmountFormat"));
            mvRoundingMode = RuntimeData.getInstance().getRoundingModeByCurrency(enquiryResp.getCurrencyId());
        }

    }

    @Override
    public void setPortfolioInstrument(PortfolioEnquiryResp portfolioEnquiryResp) {
        mvPortfolioEnquiryResp = portfolioEnquiryResp;
        if (mvPortfolioEnquiryResp != null) {
            List<PortfolioInstrumentInfoResp> datalist = mvPortfolioEnquiryResp.getInstrumentInfoList();

            // Takes the formula of the first non-null instrument whose formula is non-empty.
            // Instruments with an empty formula are skipped until one has a value, and then the
            // loop breaks.
            if (!Utils.isNullOrEmpty(datalist)) {
                for (PortfolioInstrumentInfoResp data : datalist) {
                    if (data == null) {
                        continue;
                    }
                    if (Utils.isNullOrEmpty(mvPLFormula)) {
                        mvPLFormula = data.getProfitAndLossPercentFormula();
                    } else {
                        break;
                    }
                }
            }
        }
        // Set even when the response is null, so an empty reply still counts as loaded for
        // recalculateTotalAsset.
        mvPortfolioLoaded = true;
    }

    @Override
    public void setEnableMarket(EnableMarketResp resp) {

    }

    @Override
    public void setEnableMarketInfo(MarketID marketID, EnableMarketLoopResp resp) {

    }


    /**
     * Returns null until both balance and portfolio are loaded, and clears mvIsRequesting when it
     * computes. For example, with a ledger balance of 1000 and todayPL 50 the result is 1050; with
     * todayPL null or 0 it returns the net asset.
     */
    protected BigDecimal recalculateTotalAsset(BigDecimal todayPL) {
        if (mvBalanceLoaded && mvPortfolioLoaded) {
            mvIsRequesting = false;
            BigDecimal balance = BigDecimal.ZERO;
            BigDecimal totalAsset = BigDecimal.ZERO;
            if (mvAccountBalance != null) {
                // The net asset depends on the trading account type that LoginManager reports for
                // the current category's channel.
                totalAsset = mvAccountBalance.getNetAsset(LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getTradingAccType());
                balance = mvAccountBalance.getLedgerBalace();
            }
            // a non-zero today P/L is added to the ledger balance, otherwise the net asset is used
            if (todayPL != null && todayPL.compareTo(BigDecimal.ZERO) != 0) {
                return balance.add(todayPL);
            } else {
                return totalAsset;
            }
        } else {
            return null;
        }
    }


    /**
     * Clears only the account balance and portfolio state. mvBankBalance and mvPLFormula keep
     * their values across requests.
     */
    protected void resetLoadStatusForNewRequest() {
        mvBalanceLoaded = false;
        mvPortfolioLoaded = false;
        mvAccountBalance = null;
        mvPortfolioEnquiryResp = null;
    }

    public void setMarginPercent(String marginPercent) {

    }

    public void setTransactionHistory(List<TransactionHistoryItemResp> transactionHistory) {

    }

    public void setOrderHistory(List<OrderInfoResp> orderInfoList) {

    }

    public void setManualCostUpdate(ManualCostPerShareResp resp) {

    }

    public void setPortfoliosPush(PortfoliosPushStatusResp resp) {

    }

    public void setManualCostStatus(String instrumentCode, String operSign) {

    }

    public void setW8BENFormSuccess(boolean isSuccess) {

    }

    @Override
    public void setMarketActiveStepStatus(MarketID marketID, MarketActiveStepStatus statusResp) {

    }

    @Override
    public void setMarketActiveStepStatusMap(Map<MarketID, MarketActiveStepStatus> marketActiveStepStatusMap) {

    }
    public void getTaskStatusResult(boolean result) {
    }
    /**
     * Empty hook; subclasses issue their enquiries here.
     */
    public void sendRequest(boolean isForce) {

    }

    @Override
    public void onAfterDismiss(DialogType dialogType, Object returnResult) {

    }

    @Override
    protected void lazyData() {
    }

    @Override
    public void findViewById() {
        // Starts from the default channel's ids; a non-null argument then replaces them with ids
        // for the argument's account category.
        mvCurrentClientID = LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingClientID(false);
        mvCurrentTradingAcc = LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingAccSeq();
        if (mvArgumentValue != null) {
            if (!Utils.isNullOrEmpty(mvArgumentValue.getArgumentType())) {
                // The category changes only when the argument type is non-empty; otherwise the
                // current mvCurrentAccCategory is kept.
                mvCurrentAccCategory = AccountCategory.getAccountCategory(mvArgumentValue.getArgumentType());
            }
            mvCurrentClientID = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingClientID(false);
            mvCurrentTradingAcc = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccSeq();

            // An explicit String client id in the argument takes priority over the LoginManager
            // value. Likewise, argument value 2 takes priority for the trading account.
            if (!Utils.isNullOrEmpty(mvArgumentValue.getArgumentValue()) && mvArgumentValue.getArgumentValue() instanceof String) {
                mvCurrentClientID = (String) mvArgumentValue.getArgumentValue();
            }

            if (!Utils.isNullOrEmpty(mvArgumentValue.getArgumentValue2()) && mvArgumentValue.getArgumentValue2() instanceof String) {
                mvCurrentTradingAcc = (String) mvArgumentValue.getArgumentValue2();
            }

        }
        // The ids are set before the superclass runs, so any code it triggers sees the chosen
        // client and account.
        super.findViewById();
    }

    @Override
    public void onPause() {
        super.onPause();
        mvCheckOnPause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        mvCheckOnPause = false;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void beforeSubmit() {

    }

    @Override
    public void afterSubmit(UIModelBase result) {
        // Only failed results are handled. A failed enquiry still marks its half as loaded, so
        // that the pair can complete and mvIsRequesting can drop to false.
        if (!WinvestServicesValidatorManager.isSuccessStatus(result)) {
            if (result instanceof PortfolioEnquiryResp) {
                mvPortfolioLoaded = true;
            } else if (result instanceof AccountBalanceEnquiryResp) {
                mvBalanceLoaded = true;
            }

            if (mvPortfolioLoaded && mvBalanceLoaded) {
                mvIsRequesting = false;
            }
        }
    }

    @Override
    public void loginNotifiable(IMessage<Boolean> message) {
        super.loginNotifiable(message);
        if (message != null) {
            if (message.getMessageType() == MessageType.TOPIC_LOGIN) {
                // The investor type is refreshed on every login message, whether or not the
                // fragment is attached.
                mvInvestorTypeID = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccInvestorTypeID();
                // When attached and logged in, data is reloaded through requestDataDiffAcc only if
                // the client or account differs from the stored one. When detached, the ids are
                // just recorded and no request is made.
                if (isAdded()) {
                    if (isLogin()) {
                        String currentTradingClientId = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingClientID(false);
                        String currentTradingAccSeq = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccSeq();
                        if (!currentTradingClientId.equals(mvCurrentClientID) || !currentTradingAccSeq.equals(mvCurrentTradingAcc)) {
                            mvCurrentClientID = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingClientID(false);
                            mvCurrentTradingAcc = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccSeq();
                            requestDataDiffAcc();
                        }
                    }
                } else {
                    mvCurrentClientID = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingClientID(false);
                    mvCurrentTradingAcc = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccSeq();
                }

            }
        }
    }

    /**
     * Empty hook called when a login message brings a different client or account.
     */
    public void requestDataDiffAcc() {
    }

    @Override
    public void onRefreshSettings(MessageType messageType) {
        super.onRefreshSettings(messageType);
        // An account switch updates the stored ids but does not request data.
        if (messageType == MessageType.TOPIC_SWITCH_ACCOUNT) {
            mvCurrentClientID = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingClientID(false);
            mvCurrentTradingAcc = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccSeq();
        }
    }

    public void getQueryClientDetail(QueryClientDetailResp queryClientDetailResp) {

    }

    public void getQueryOptionItem(QueryCreateClientOptionItemResp queryCreateClientOptionItemResp) {

    }

    public void getQueryAccountDetail(QueryAccountDetailsResp queryAccountDetailsResp) {

    }

    public void setCreateTradingAcc(CreateTradingAccResp queryAccountDetailsResp) {

    }

    public void setBcanConsent(BcanConsentResp bcanConsentResp) {

    }

    /**
     * Groups instruments by MarketID and sums five values per market. A null or empty list gives
     * an empty map, and null instruments are skipped.
     */
    protected Map<MarketID, List<BigDecimal>> getSumAdapterListInfo(List<PortfolioInstrumentInfoResp> portfolioInstrumentList) {
        Map<MarketID, List<BigDecimal>> plMap = new HashMap<>();
        if (!Utils.isNullOrEmpty(portfolioInstrumentList)) {
            // Read once per call; it decides whether market value is computed from live quotes.
            final boolean realTimeVatation = mvAppInstance.checkPortfoliosRealTimeQuote();

            final boolean ledgerMarketValueEnable = mvPortfoliosInfo.getLedgerMarketValueEnable();
            for (PortfolioInstrumentInfoResp data : portfolioInstrumentList) {
                if (data == null) {
                    continue;
                }
                MarketID marketID = MarketID.getMarketIDbyName(data.getMarketID());

                BigDecimal mvAmount = data.calculateMarketValueClientBase(realTimeVatation);

                // The ledger market value replaces the computed one only when real-time quotes are
                // off and ledger market value is enabled.
                if (!realTimeVatation && ledgerMarketValueEnable) {
                    mvAmount = data.getLedgerMarketValueBase();
                }
                // A null value from an instrument counts as zero, so no single missing figure can
                // break a market's sums.
                mvAmount = mvAmount != null ? mvAmount : BigDecimal.ZERO;
                BigDecimal mvPl = data.calculatePLClientBase();
                mvPl = mvPl != null ? mvPl : BigDecimal.ZERO;
                BigDecimal costAmount = data.getTotalCostAmountBase();
                costAmount = costAmount != null ? costAmount : BigDecimal.ZERO;
                final BigDecimal todayPL = data.calculateTodayPLClientBase();
                final BigDecimal finalMvAmount = mvAmount != null ? mvAmount : BigDecimal.ZERO;
                final BigDecimal recorderTodayPL = todayPL != null ? todayPL : BigDecimal.ZERO;
                BigDecimal recorderHKDCustomPL = data.getHKDCustomPL();
                recorderHKDCustomPL = recorderHKDCustomPL != null ? recorderHKDCustomPL : BigDecimal.ZERO;
                final BigDecimal finalMvPl = mvPl != null ? mvPl : BigDecimal.ZERO;
                final BigDecimal finalCostAmount = costAmount != null ? costAmount : BigDecimal.ZERO;
                final BigDecimal finalRecorderHKDCustomPL = recorderHKDCustomPL != null ? recorderHKDCustomPL : BigDecimal.ZERO;
                // The first instrument of a market creates its five-zero list. For example, two
                // instruments of one market with market values 100 and 250 leave 350 at index 0.
                List<BigDecimal> sumList = plMap.computeIfAbsent(marketID, k -> createZeroTotals(k));
                sumList.set(0, sumList.get(0).add(finalMvAmount));
                sumList.set(1, sumList.get(1).add(finalMvPl));
                sumList.set(2, sumList.get(2).add(recorderTodayPL));
                sumList.set(3, sumList.get(3).add(finalCostAmount));
                sumList.set(4, sumList.get(4).add(finalRecorderHKDCustomPL));
                plMap.put(marketID, sumList);
            }
        }

        return plMap;
    }

    // per-market totals: market value, P/L, today's P/L, cost, HKD custom P/L
    private static List createZeroTotals(MarketID k) {
        // Capacity 5 matches the five indexes used by getSumAdapterListInfo; each starts at zero
        // so additions can begin at once.
        List<BigDecimal> recorder = new ArrayList<>(5);
        recorder.add(BigDecimal.ZERO);
        recorder.add(BigDecimal.ZERO);
        recorder.add(BigDecimal.ZERO);
        recorder.add(BigDecimal.ZERO);
        recorder.add(BigDecimal.ZERO);
        return recorder;
    }

    /**
     * Uses the scale from the P/L formula once one is known, and otherwise the app's default
     * divide scale.
     */
    public int getPLScale() {
        int recoderScale = mvAppInstance.getDefaultDivideScale();
        if (!Utils.isNullOrEmpty(mvPLFormula)) {
            return AppUtils.getScaleByFormula(mvPLFormula);
        }
        return recoderScale;
    }

}
