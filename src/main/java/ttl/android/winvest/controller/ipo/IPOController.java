/*
 * Runs the IPO screens: it lists open IPOs, loads an IPO's details and application status, applies
 * for IPOs (cash or margin-financed), modifies and cancels them, and reports buying power for the
 * application form. Most request methods follow the same path: show progress on the view, build a
 * request, queue it on the Stock server channel under a servlet name, then in the callback pass
 * the reply through onResponseHandle, check isSuccessStatus, push the result to the view and end
 * with afterSubmit. The BCAN number, its dates and the investor code status come from the account
 * details held by LoginManager. The buying-power queries skip the progress calls and report
 * through setBuyingPower alone.
 */
package ttl.android.winvest.controller.ipo;

import com.welnerix.log.Logr;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.MsgMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MdsSnapshotCallback;
import ttl.android.winvest.controller.ViewController;
import ttl.android.winvest.controller.view.ipo.IPOControllerView;
import ttl.android.winvest.model.enums.IPOType;
import ttl.android.winvest.model.enums.IpoMarginPlanType;
import ttl.android.winvest.model.enums.IpoStatusType;
import ttl.android.winvest.model.enums.MarketActiveStepStatus;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.req.admin.BuyingPowerEnquiryReq;
import ttl.android.winvest.model.req.ipo.ApplyIpoReq;
import ttl.android.winvest.model.req.ipo.CancelIpoReq;
import ttl.android.winvest.model.req.ipo.IPOPurchasingPowerEnquiryReq;
import ttl.android.winvest.model.req.ipo.IpoInfoReq;
import ttl.android.winvest.model.req.ipo.IpoMarginInfoReq;
import ttl.android.winvest.model.req.ipo.ModifyIpoReq;
import ttl.android.winvest.model.req.ipo.QueryIPOAllotmentResultReq;
import ttl.android.winvest.model.req.portfolios.AccountBalanceEnquiryReq;
import ttl.android.winvest.model.req.portfolios.MarginPercentEnquiryReq;
import ttl.android.winvest.model.ui.admin.BrokerInvestorCodeLoopResp;
import ttl.android.winvest.model.ui.admin.BuyingPowerEnquiryResp;
import ttl.android.winvest.model.ui.admin.EnableMarketLoopResp;
import ttl.android.winvest.model.ui.admin.ParameterListLoopResp;
import ttl.android.winvest.model.ui.admin.QueryAccountDetailsResp;
import ttl.android.winvest.model.ui.ipo.ApplyForIPOResp;
import ttl.android.winvest.model.ui.ipo.CancelIPOApplicationResp;
import ttl.android.winvest.model.ui.ipo.IPOAppStatusEnquiryResp;
import ttl.android.winvest.model.ui.ipo.IPODetailsEnquiryResp;
import ttl.android.winvest.model.ui.ipo.IPOFinancingPlanResp;
import ttl.android.winvest.model.ui.ipo.IPOMarginFinancingDetailResp;
import ttl.android.winvest.model.ui.ipo.IPOOpenListEnquiryResp;
import ttl.android.winvest.model.ui.ipo.IPOPurchasingPowerResp;
import ttl.android.winvest.model.ui.ipo.IPOStockCType;
import ttl.android.winvest.model.ui.ipo.ModifyIPOResp;
import ttl.android.winvest.model.ui.ipo.QueryIPOAllotmentResultResp;
import ttl.android.winvest.model.ui.mds.MdsNewsResp;
import ttl.android.winvest.model.ui.portfolios.AccountBalanceEnquiryResp;
import ttl.android.winvest.model.ui.portfolios.AccountBalanceLoopResp;
import ttl.android.winvest.model.ui.portfolios.ClientCashLoopResp;
import ttl.android.winvest.model.ui.portfolios.MarginPercentEnquiryResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.MDSManager;

/**
 * Controller bound to an IPOControllerView; the inherited mvView receives every result, and the
 * inherited mvDefaultChannel and mvWinvestPreferenceManager supply the CIF and the language.
 * Callbacks run after the enqueue call returns, so a caller cannot read results from these methods
 * except through the view.
 */
public class IPOController extends ViewController<IPOControllerView> {

    public IPOController(IPOControllerView view) {
        super(view);
    }

    /**
     * Returns the investor code status of the first broker investor code entry for the given
     * market, read from the cached Stock-channel account details. It returns null when there are
     * no account details, no enabled market has a matching code, or that market has no investor
     * code entries.
     */
    private String getInvestorCodeStatus2(MarketID mid) {

        final QueryAccountDetailsResp accInfo = LoginManager.Instance(ServerChannel.Stock).getAccountDetailsInfo();
        if (accInfo != null) {
            for (EnableMarketLoopResp market : accInfo.getEnableMarketLoopList()) {
                if (mid.getCode().equals(market.getMarket())) {
                    final List<BrokerInvestorCodeLoopResp> brokerInvestorCodeLoopList = market.getBrokerInvestorCodeLoopList();
                    // Only the first matching market is examined, and only the first entry in its
                    // list is read, even when more are present.
                    if (!Utils.isNullOrEmpty(brokerInvestorCodeLoopList))
                        return brokerInvestorCodeLoopList.get(0).getInvestorCodeStatus();
                    break;
                }
            }
        }

        return null;
    }

    /**
     * Same lookup as getInvestorCodeStatus2, but it yields the minimum investor code, which apply
     * and applyIPOMargin send as the BCAN number. When nothing is found the result is an empty
     * string rather than null, so the request field is never null.
     */
    private String getMinInvestorCode2(MarketID mid) {

        final QueryAccountDetailsResp accInfo = LoginManager.Instance(ServerChannel.Stock).getAccountDetailsInfo();
        if (accInfo != null) {
            for (EnableMarketLoopResp market : accInfo.getEnableMarketLoopList()) {
                if (mid.getCode().equals(market.getMarket())) {
                    final List<BrokerInvestorCodeLoopResp> brokerInvestorCodeLoopList = market.getBrokerInvestorCodeLoopList();
                    if (!Utils.isNullOrEmpty(brokerInvestorCodeLoopList))
                        return brokerInvestorCodeLoopList.get(0).getMinInvestorCode();
                    break;
                }
            }
        }

        return "";
    }

    /**
     * Looks up a date-valued parameter by ID inside the matching enabled market of the cached
     * account details. There is no break, so if several parameters share the key, the last one
     * with a non-empty value wins. The result is null when no account details, market or non-empty
     * value exists.
     */
    private Date getMarketParameterDate(MarketID mid, String key) {
        Date bcane = null;
        final QueryAccountDetailsResp accInfo = LoginManager.Instance(ServerChannel.Stock).getAccountDetailsInfo();
        if (accInfo != null) {
            for (EnableMarketLoopResp enableMarketLoopResp : accInfo.getEnableMarketLoopList()) {
                if (mid.getCode().equals(enableMarketLoopResp.getMarket())) {
                    for (ParameterListLoopResp parameterListLoopResp : enableMarketLoopResp.getParameterListLoopResp())
                        if (key.equals(parameterListLoopResp.getParameterID())) {
                            if (!Utils.isNullOrEmpty(parameterListLoopResp.getParameterValue())) {
                                // The text is parsed by DateUtility.strToDate; the callers still
                                // check the result with DateUtility.valDate before they use it.
                                bcane = DateUtility.strToDate(parameterListLoopResp.getParameterValue());
                            }
                        }
                }
            }
        }
        return bcane;
    }

    /**
     * Collects, in source order, every record whose entitlement ID equals the given one. Each
     * element must carry a non-null entitlement ID, because equals is called on the element's
     * value.
     */
    private List filterByEntitlementId(String entitlementId, List<IPOStockCType> source) {
        List ret = new ArrayList<IPOStockCType>();
        for (IPOStockCType data : source) {
            if (data.getEntitlementID().equals(entitlementId)) {
                ret.add(data);
            }
        }

        return ret;
    }


    /**
     * Queries every IPO application of the client, picks one record and passes it, or null, to
     * setIPOStatusEnquiry. The selection is the same as in the synchronous getIPOAppStatusBy
     * overload that takes a response.
     */
    public void getIPOAppStatusBy(final String entitlementId, final String subscribeID, final IpoStatusType ipoStatusType) {
        mvView.beforeSubmit();
        IpoInfoReq req = new IpoInfoReq();
        req.setCIF(LoginManager.Instance(mvDefaultChannel).getCIF());
        RequestCallback cb = new RequestCallback() {

            @Override
            protected void onSuccess(UIModelBase base) {
                IPOAppStatusEnquiryResp resp = (IPOAppStatusEnquiryResp) onResponseHandle(base);
                IPOStockCType retObj = null;
                // On a failed status or a missing list, retObj stays null, and the view still
                // receives null followed by afterSubmit.
                if (WinvestServicesValidatorManager.isSuccessStatus(resp) && resp.getStatusEnquiryList() != null) {
                    for (IPOStockCType emailHistory : resp.getStatusEnquiryList()) {
                        // A non-empty subscription ID takes priority: the first record with that
                        // subscription ID is chosen, and entitlement ID and status are ignored.
                        if (!Utils.isNullOrEmpty(subscribeID)) {
                            if (!subscribeID.equals(emailHistory.getSubscriptionID())) {
                                continue;
                            }
                        } else {
                            // When status H is requested, the first record of the entitlement is
                            // kept only if it already has status H. Otherwise the whole list is
                            // searched again.
                            if (IpoStatusType.IpoStatus_H == ipoStatusType) {
                                if (!emailHistory.getEntitlementID().equals(entitlementId)) {
                                    continue;
                                } else {
                                    // Example: records [A/O, A/H] with entitlement A and status H.
                                    // The first A record is O, so the filter gives two records,
                                    // the loop picks A/H, and the break ends the outer loop.
                                    if (ipoStatusType != emailHistory.getStatus()) {
                                        List<IPOStockCType> list = filterByEntitlementId(entitlementId, resp.getStatusEnquiryList());
                                        // A single record for the entitlement is returned whatever
                                        // its status.
                                        if (list.size() == 1) {
                                            retObj = list.get(0);
                                            break;
                                        }
                                        for (IPOStockCType data : list) {
                                            if (ipoStatusType == data.getStatus()) {
                                                retObj = data;
                                                break;
                                            }
                                        }

                                        // With several records and none at status H, the first
                                        // record of the entitlement is used.
                                        if (retObj == null && list.size() > 0) {
                                            retObj = list.get(0); // fallback
                                        }
                                        break;
                                    }
                                }
                            } else {

                                if (!emailHistory.getEntitlementID().equals(entitlementId)) {
                                    continue;
                                }
                            }
                        }

                        // Reached for a subscription-ID match, for an entitlement match when the
                        // status is not H, and for an H record found in the first pass.
                        retObj = emailHistory;
                        break;
                    }
                }

                mvView.setIPOStatusEnquiry(retObj);
                mvView.afterSubmit(base);
            }
        };
        final ServletFactoryManager instance = ServletFactoryManager.getInstance();
        instance.enqueue(ServerChannel.Stock, "WVSMobileIPOApplyEnquiry", req, cb);
    }

    /**
     * Sends the same apply enquiry as getIPOAppStatusBy, but hands the whole response to the view
     * without choosing a record. The view call happens only on a success status; afterSubmit runs
     * in every case.
     */
    public void getIPOAppStatus() {
        mvView.beforeSubmit();
        IpoInfoReq req = new IpoInfoReq();
        req.setCIF(LoginManager.Instance(mvDefaultChannel).getCIF());
        RequestCallback cb = new RequestCallback() {

            @Override
            protected void onSuccess(UIModelBase base) {
                onResponseHandle(base);
                if (WinvestServicesValidatorManager.isSuccessStatus(base)) {
                    if (base != null) {
                        IPOAppStatusEnquiryResp ipoAppStatusEnquiryResp = (IPOAppStatusEnquiryResp) base;
                        if (mvView != null) {
                            mvView.getIPOAppStatusEnquiry(ipoAppStatusEnquiryResp);
                        }
                    }
                }
                mvView.afterSubmit(base);
            }
        };
        final ServletFactoryManager instance = ServletFactoryManager.getInstance();
        instance.enqueue(ServerChannel.Stock, "WVSMobileIPOApplyEnquiry", req, cb);
    }

    /**
     * Fetches the list of IPOs open for application for the logged-in CIF and passes it to
     * setIpoOpens on success.
     */
    public void getIPOOpenListEnquiry() {
        mvView.beforeSubmit();
        IpoInfoReq req = new IpoInfoReq();
        req.setCIF(LoginManager.Instance(mvDefaultChannel).getCIF());
        RequestCallback cb = new RequestCallback() {

            @Override
            protected void onSuccess(UIModelBase base) {
                IPOOpenListEnquiryResp resp = (IPOOpenListEnquiryResp) onResponseHandle(base);
                if (WinvestServicesValidatorManager.isSuccessStatus(base)) {
                    if (mvView != null) {
                        mvView.setIpoOpens(resp);
                    }
                }
                mvView.afterSubmit(base);
            }
        };
        final ServletFactoryManager instance = ServletFactoryManager.getInstance();
        instance.enqueue(ServerChannel.Stock, "WVSMobileIPOListEnquiry", req, cb);
    }

    /**
     * Convenience overload that always asks for lot spread detail (lotSpreadDetail true) and
     * otherwise forwards every argument unchanged.
     */
    public void getIpoDetails(String entitlementId, MarketID mid, boolean calculateFeeFlag,
                              BigDecimal appliedQty, BigDecimal lendingPercentage, boolean showProgress, boolean isModify, boolean isIpoMargin, IpoMarginPlanType planType) {
        getIpoDetails(entitlementId, mid, calculateFeeFlag, appliedQty, lendingPercentage,
                true, showProgress, isModify, isIpoMargin, planType);
    }

    /**
     * Requests one IPO's details, with the fees computed for the given quantity and lending
     * percentage when allowed. The result reaches the view through getIPODetailData.
     */
    public void getIpoDetails(String entitlementId, MarketID mid, boolean calculateFeeFlag,
                              BigDecimal appliedQty, BigDecimal lendingPercentage, boolean lotSpreadDetail, boolean showProgress, boolean isModify, boolean isIpoMargin, IpoMarginPlanType planType) {
        IpoInfoReq req = new IpoInfoReq();
        req.setEntitlementID(entitlementId);
        req.setMarketCode(mid.getCode());
        // The company setting IPOCalcuFeeEnable can only turn the caller's flag off. Setting false
        // with caller true sends false; setting true keeps whatever the caller passed.
        calculateFeeFlag = !((Boolean) WinvestConfig.getInstance().getCompanyProperty("IPOCalcuFeeEnable")) ? false : calculateFeeFlag;
        req.setCalculateFeeFlag(calculateFeeFlag);
        req.setAppliedQty(Utils.trim(appliedQty));
        req.setLendingPercentage(Utils.trim(lendingPercentage));
        req.setLotSpreadDetail(lotSpreadDetail);
        req.setCIF(LoginManager.Instance(mvDefaultChannel).getCIF());
        req.setIsModify(isModify);
        req.setIPOMargin(isIpoMargin);
        // A null or empty plan type is sent as an empty financing plan type, which is the case for
        // a non-margin request.
        req.setFinancingPlanType(Utils.isNullOrEmpty(planType) ? "" : planType.getCode());

        // Progress is shown only on request, but afterSubmit below is still called when the reply
        // arrives, so the view must tolerate afterSubmit without a matching beforeSubmit.
        if (showProgress) {
            mvView.beforeSubmit();
        }

        RequestCallback cb = new RequestCallback() {

            @Override
            protected void onSuccess(UIModelBase base) {
                onResponseHandle(base);
                if (WinvestServicesValidatorManager.isSuccessStatus(base)) {
                    if (base != null) {
                        IPODetailsEnquiryResp ipoDetailsEnquiryResp = (IPODetailsEnquiryResp) base;
                        if (mvView != null) {
                            mvView.getIPODetailData(ipoDetailsEnquiryResp);
                        }
                    }
                }
                mvView.afterSubmit(base);
            }
        };
        final ServletFactoryManager instance = ServletFactoryManager.getInstance();
        instance.enqueue(ServerChannel.Stock, "WVSMobileIPODetailsEnquiry", req, cb);
    }

    /**
     * Requests IPO news from the market data service for the given market, code list and creation
     * date, and passes the news list to setNewInfo.
     */
    public void getIPONewInfo(MarketID mid, List<String> list, Date createDate) {
        mvView.beforeSubmit();
        MdsSnapshotCallback callback = new MdsSnapshotCallback() {

            @Override
            public void onSnapshotNews(MdsNewsResp resp) {
                super.onSnapshotNews(resp);
                if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                    if (resp != null) {
                        mvView.setNewInfo(resp.getNewsList());
                    }
                }
                mvView.afterSubmit(resp);
            }

            @Override
            public void onTimeout(UIModelBase base) {
                super.onTimeout(base);
                // A timeout is reported with a new, empty MdsNewsResp as the response model.
                onTimeoutHandle(new MdsNewsResp(), base);
            }
        };
        MDSManager.getInstance().getNews(mid, list, createDate, callback);
    }

    /**
     * Submits a cash IPO application. The market is passed as a string, which is sent as the
     * market code and also resolved with MarketID.getMarketIDbyName for the BCAN lookups, so it
     * must be a name that lookup accepts.
     */
    public void apply(String entitlementId, String mid, String qty, String instrumentID) {
        mvView.beforeSubmit();
        ApplyIpoReq req = new ApplyIpoReq();
        req.setEntitlementID(entitlementId);
        req.setMarketCode(mid);
        req.setLanguage(mvWinvestPreferenceManager.getLanguage());
        req.setQty(qty);

        // The BCAN number is the market's minimum investor code, or an empty string when the
        // account details lack it.
        req.setBCanNumber(getMinInvestorCode2(MarketID.getMarketIDbyName(mid)));

        // Both dates come from the market's account parameters. A missing or invalid date is sent
        // as an empty string, and a valid one is formatted as yyyyMMdd.
        Date bcane = getMarketParameterDate(MarketID.getMarketIDbyName(mid), BCAN_EFF_DATE);
        Date bcaee = getMarketParameterDate(MarketID.getMarketIDbyName(mid), BCAN_EXP_DATE);
        req.setBCanEffectiveDate(DateUtility.valDate(bcane) ? DateUtility.formatDate(bcane, "yyyyMMdd") : "");
        req.setBCanExpiryDate(DateUtility.valDate(bcaee) ? DateUtility.formatDate(bcaee, "yyyyMMdd") : "");

        req.setCIF(LoginManager.Instance(mvDefaultChannel).getCIF());
        req.setInstrumentID(instrumentID);
        // When the company setting is on, server errors for this call are requested in dialog
        // message mode. Otherwise the request's default mode applies.
        if ((Boolean) WinvestConfig.getInstance().getCompanyProperty("IPOApplyErrorDialogEnable")) {
            req.setMsgMode(MsgMode.Dialog);
        }

        RequestCallback cb = new RequestCallback() {

            @Override
            protected void onSuccess(UIModelBase base) {
                onResponseHandle(base);
                if (WinvestServicesValidatorManager.isSuccessStatus(base)) {
                    ApplyForIPOResp applyForIPOResp = (ApplyForIPOResp) base;
                    if (mvView != null) {
                        mvView.getApplyResult(applyForIPOResp);
                    }
                }
                mvView.afterSubmit(base);
            }
        };
        final ServletFactoryManager instance = ServletFactoryManager.getInstance();
        instance.enqueue(ServerChannel.Stock, "WVSMobileApplyForIPO", req, cb);
    }

    /**
     * Submits a margin-financed IPO application under the given plan. Optional amounts that are
     * null are sent as empty strings.
     */
    public void applyIPOMargin(IpoMarginPlanType type, MarketID market, final String entitlementId, BigDecimal qty,
                               BigDecimal lendingPercentage,
                               BigDecimal interestRateBasis,
                               BigDecimal interestRate,
                               BigDecimal fixedCharge,
                               BigDecimal loanAmount) {
        // A null entitlement ID, plan type or quantity makes the call return before beforeSubmit,
        // so the view gets no progress and no callback.
        if (entitlementId == null || type == null || qty == null)
            return;
        mvView.beforeSubmit();
        ApplyIpoReq req = new ApplyIpoReq();
        req.setMarketCode(market.getCode());
        req.setEntitlementID(entitlementId);
        req.setFinancingPlan(type.getCode());
        req.setLendingPercentage(null != lendingPercentage ? lendingPercentage.toString() : "");
        // Only the fields of the chosen plan are filled: the fixed charge for FixedChargePlan, and
        // the rate and rate basis for InterestRatePlan. Any other plan type sends neither.
        if (type == IpoMarginPlanType.FixedChargePlan) {
            req.setFixedCharge(null != fixedCharge ? fixedCharge.toString() : "");
        } else if (type == IpoMarginPlanType.InterestRatePlan) {
            req.setInterestRate(null != interestRate ? interestRate.toString() : "");
            req.setInterestRateBasis(null != interestRateBasis ? interestRateBasis.toString() : "");
        }
        // BigDecimal.toString can give exponent notation, for example 1E+3 for a scaled value,
        // whereas modifyIPO uses toPlainString, which gives 1000.
        req.setQty(qty.toString());
        req.setLoanAmount(null != loanAmount ? loanAmount.toString() : "");
        req.setLanguage(mvWinvestPreferenceManager.getLanguage());

        req.setBCanNumber(getMinInvestorCode2(market));

        // The BCAN dates are sent empty on this path, while apply fills them from the account
        // parameters.
        req.setBCanEffectiveDate("");
        req.setBCanExpiryDate("");
        req.setCIF(LoginManager.Instance(mvDefaultChannel).getCIF());
        if ((Boolean) WinvestConfig.getInstance().getCompanyProperty("IPOApplyErrorDialogEnable")) {
            req.setMsgMode(MsgMode.Dialog);
        }

        RequestCallback cb = new RequestCallback() {

            @Override
            protected void onSuccess(UIModelBase base) {
                ApplyForIPOResp applyMDSResp = (ApplyForIPOResp) onResponseHandle(base);
                if (WinvestServicesValidatorManager.isSuccessStatus(base)) {
                    if (mvView != null) {
                        mvView.getApplyResult(applyMDSResp);
                    }
                }
                mvView.afterSubmit(applyMDSResp);
            }
        };
        final ServletFactoryManager instance = ServletFactoryManager.getInstance();
        instance.enqueue(ServerChannel.Stock, "WVSMobileApplyForIPO", req, cb);
    }

    /**
     * Cancels one IPO subscription. On success, setResult(true, status) reports the server's
     * status string to the view.
     */
    public void cancelIPO(String entitlementId, String subscriptionID, MarketID marketCode) {
        mvView.beforeSubmit();
        CancelIpoReq req = new CancelIpoReq();
        req.setEntitlementID(entitlementId);
        req.setSubscriptionID(subscriptionID);
        req.setMarketCode(marketCode.getCode());

        RequestCallback cb = new RequestCallback() {

            @Override
            protected void onSuccess(UIModelBase base) {
                onResponseHandle(base);
                if (WinvestServicesValidatorManager.isSuccessStatus(base)) {
                    CancelIPOApplicationResp cancelIPOApplicationResp = (CancelIPOApplicationResp) base;
                    if (mvView != null) {
                        // An empty response gives an empty status string, so setResult always
                        // receives a non-null status.
                        mvView.setResult(true, Utils.isNullOrEmpty(cancelIPOApplicationResp) ? "" : cancelIPOApplicationResp.getStatus());
                    }
                }
                mvView.afterSubmit(base);
            }
        };
        final ServletFactoryManager instance = ServletFactoryManager.getInstance();
        instance.enqueue(ServerChannel.Stock, "WVSMobileCancelIPOApplication", req, cb);
    }

    /**
     * Changes the quantity and contact details of an existing subscription and reports success
     * through setResult, as cancelIPO does.
     */
    public void modifyIPO(String subscriptionID, String entitlementId, MarketID marketCode, String instrumentID, BigDecimal qty, String contactNumber, String email) {
        mvView.beforeSubmit();
        ModifyIpoReq req = new ModifyIpoReq();
        req.setEntitlementID(entitlementId);
        req.setSubscriptionID(subscriptionID);
        req.setMarketCode(marketCode.getCode());
        req.setInstrumentID(instrumentID);
        req.setEmail(email);
        req.setTel(contactNumber);
        // Example: a quantity of 1E+3 is sent as "1000", and a null quantity as an empty string.
        req.setQty(null != qty ? qty.toPlainString() : "");
        req.setLanguage(mvWinvestPreferenceManager.getLanguage());
        RequestCallback cb = new RequestCallback() {

            @Override
            protected void onSuccess(UIModelBase base) {
                ModifyIPOResp resp = (ModifyIPOResp) onResponseHandle(base);
                if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                    mvView.setResult(true, Utils.isNullOrEmpty(resp) ? "" : resp.getStatus());
                }
                mvView.afterSubmit(resp);

            }
        };
        final ServletFactoryManager instance = ServletFactoryManager.getInstance();
        instance.enqueue(ServerChannel.Stock, "WVSMobileModifyIPO", req, cb);
    }

    /**
     * Synchronous form of the record selection used by the asynchronous getIPOAppStatusBy, applied
     * to a response already at hand. It returns null when the response or its list is missing or
     * no record matches.
     */
    public IPOStockCType getIPOAppStatusBy(String entitlementId, String subscribeID, IpoStatusType ipoStatusType, IPOAppStatusEnquiryResp eh) {
        IPOStockCType retObj = null;
        if (!Utils.isNullOrEmpty(eh) && eh.getStatusEnquiryList() != null) {
            for (IPOStockCType emailHistory : eh.getStatusEnquiryList()) {
                if (!Utils.isNullOrEmpty(subscribeID)) {
                    if (!subscribeID.equals(emailHistory.getSubscriptionID())) {
                        continue;
                    }
                } else {
                    if (IpoStatusType.IpoStatus_H == ipoStatusType) {
                        if (!emailHistory.getEntitlementID().equals(entitlementId)) {
                            continue;
                        } else {
                            if (ipoStatusType != emailHistory.getStatus()) {
                                List<IPOStockCType> list = filterByEntitlementId(entitlementId, eh.getStatusEnquiryList());
                                // Returns here directly, while the asynchronous form sets retObj
                                // and breaks; both yield the same record.
                                if (list.size() == 1) {
                                    return list.get(0);
                                }
                                for (IPOStockCType data : list) {
                                    if (ipoStatusType == data.getStatus()) {
                                        retObj = data;
                                        break;
                                    }
                                }

                                if (retObj == null && list.size() > 0) {
                                    retObj = list.get(0); // fallback
                                }
                                // Ends the scan once the status-H search has run, so retObj, set
                                // from the filtered list, is the answer.
                                break;
                            }
                        }
                    } else {

                        if (!emailHistory.getEntitlementID().equals(entitlementId)) {
                            continue;
                        }
                    }
                }

                // The first record that passes the checks above is returned at once.
                return emailHistory;
            }
        }

        return retObj;
    }

    /**
     * Filters application records by a tab code. A null or empty input gives a new empty list, and
     * "All" (case-sensitive) gives back the input list itself rather than a copy.
     */
    public List<IPOStockCType> getIPORecord(List<IPOStockCType> stockCTypes, String iPOCode) {
        List<IPOStockCType> list = new ArrayList<IPOStockCType>();
        Iterator<IPOStockCType> iterator = null;
        IPOStockCType ipoStockCType = null;
        if (Utils.isNullOrEmpty(stockCTypes)) {
            return list;
        }

        if ("All".equals(iPOCode)) {
            return stockCTypes;
        }

        // Null records are skipped. A code other than All, Buy, Fail, Cancel or Success matches
        // nothing and gives an empty list.
        for (iterator = stockCTypes.iterator(); iterator.hasNext(); ) {
            ipoStockCType = iterator.next();
            if (ipoStockCType == null) {
                continue;
            }
            IpoStatusType ipoIndicator = ipoStockCType.getStatus();
            if ("Buy".equalsIgnoreCase(iPOCode)) {
                if (WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2) {
                    if (IpoStatusType.IpoStatus_I == ipoIndicator || IpoStatusType.IpoStatus_W == ipoIndicator) {
                        list.add(ipoStockCType);
                    }
                } else {
                    if (IpoStatusType.IpoStatus_I == ipoIndicator || IpoStatusType.IpoStatus_W == ipoIndicator || IpoStatusType.IpoStatus_H == ipoIndicator) {
                        list.add(ipoStockCType);
                    }
                }
            } else if ("Fail".equalsIgnoreCase(iPOCode)) {
                if (IpoStatusType.IpoStatus_H == ipoIndicator) {
                    list.add(ipoStockCType);
                }

            } else if ("Cancel".equalsIgnoreCase(iPOCode)) {
                if (IpoStatusType.IpoStatus_X == ipoIndicator) {
                    list.add(ipoStockCType);
                }

            } else if ("Success".equalsIgnoreCase(iPOCode)) {
                if (IpoStatusType.IpoStatus_D == ipoIndicator) {
                    list.add(ipoStockCType);
                }

            }

        }
        return list;
    }

    /**
     * Splits IPOs into three tabs by status and dates. SUBSCRIBE keeps status O records whose
     * application end time has not passed. LISTING and LISTED keep records of any other status on
     * or before their allotment date, and after it, respectively. Any other type gives an empty
     * list.
     */
    public List<IPOStockCType> getIPOStocksByStatus(List<IPOStockCType> allIPOStocks, IPOType type) {
        List<IPOStockCType> stockList = new ArrayList<>();
        if (!Utils.isNullOrEmpty(allIPOStocks)) {
            Date eineEnd;
            if (type == IPOType.SUBSCRIBE) {
                for (IPOStockCType data : allIPOStocks) {
                    // The end moment is built from the end date formatted as yyyy-MM-dd, a space
                    // and the end time string. When that text cannot be parsed, the record is left
                    // out.
                    eineEnd = FormatManager.DateFormatter.WinvestServletStringToDate(DateUtility.formatDate(data.getEIPOEndDate(), "yyyy-MM-dd") + " " + data.getEIPOEndTime());
                    Date nowTime = Calendar.getInstance().getTime();
                    // The comparison includes the end moment: a record whose end time is exactly
                    // now is still listed.
                    if (eineEnd != null)
                        if (IpoStatusType.IpoStatus_O == data.getStatus() && nowTime.compareTo(eineEnd) <= 0) {
                            stockList.add(data);
                        }
                }
            } else if (type == IPOType.LISTING) {
                for (IPOStockCType data : allIPOStocks) {
                    Date allotmentDate = data.getAllotmentDate();
                    if (allotmentDate == null)
                        continue;
                    // The current time is formatted to yyyy-MM-dd and parsed back, so only the day
                    // takes part in the comparison, as long as strToDate reads that pattern.
                    // Records without an allotment date are skipped above.
                    Date nowDate = DateUtility.strToDate(DateUtility.formatDate(Calendar.getInstance().getTime(), "yyyy-MM-dd"));
                    if (IpoStatusType.IpoStatus_O != data.getStatus() && nowDate.compareTo(allotmentDate) <= 0) {
                        stockList.add(data);
                    }

                }
            } else if (type == IPOType.LISTED) {

                for (IPOStockCType data : allIPOStocks) {
                    Date allotmentDate = data.getAllotmentDate();
                    if (allotmentDate == null)
                        continue;
                    Date nowDate = DateUtility.strToDate(DateUtility.formatDate(Calendar.getInstance().getTime(), "yyyy-MM-dd"));
                    // Example: allotment on the 10th. On the 10th the record is LISTING (today <=
                    // allotment); from the 11th it is LISTED.
                    if (IpoStatusType.IpoStatus_O != data.getStatus() && nowDate.compareTo(allotmentDate) >
                            0) {
                        stockList.add(data);
                    }
                }
            }
        }

        return stockList;
    }

    /**
     * Derives the market activation step from the first investor code status of the market. Empty
     * gives UnKnow; N gives ActivateNoPass with a valid BCANUpdateDate, otherwise Pending; A gives
     * Activate from the day after a valid BCANEffectiveDate, otherwise Pending. Any other status
     * gives Pending.
     */
    public MarketActiveStepStatus pendingOrReject(MarketID market) {
        // investor code status
        //   Active = "A"; // approved, needs BCAN effective date + 1 <= system date
        //   Rejected = "N"; // reject, checks the BCAN update date

        MarketActiveStepStatus pendingOrReject = MarketActiveStepStatus.Activate;

        // The status is read again for each branch test, so each test walks the cached account
        // details from scratch.
        if (Utils.isNullOrEmpty(getInvestorCodeStatus2(market))) {
            return MarketActiveStepStatus.UnKnow;
        } else if ("N".equals(getInvestorCodeStatus2(market))) {
            Date bcaud = getMarketParameterDate(market, "BCANUpdateDate");
            // Any valid update date counts; its value is not compared with today.
            if (!Utils.isNullOrEmpty(bcaud) && DateUtility.valDate(bcaud)) {
                pendingOrReject = MarketActiveStepStatus.ActivateNoPass;
            } else {
                pendingOrReject = MarketActiveStepStatus.Pending;
            }
        } else if ("A".equals(getInvestorCodeStatus2(market))) {

            Date bcane = getMarketParameterDate(market, "BCANEffectiveDate");
            if (!Utils.isNullOrEmpty(bcane) && DateUtility.valDate(bcane)) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(bcane);
                calendar.add(Calendar.DATE, 1); // 生效的后一天
                Logr.i("BCANEffectiveDate+1:" + DateUtility.calendarToString(calendar, "yyyy-MM-dd") + "--" + "currentTime--" + DateUtility.calendarToString(Calendar.getInstance(), "yyyy-MM-dd"));
                // Example: an effective date of the 1st plus one day is the 2nd at the same time
                // of day. Before that instant the result is Pending, from it on Activate; a date
                // parsed at midnight therefore activates for all of the 2nd.
                pendingOrReject = calendar.getTime().compareTo(Calendar.getInstance().getTime()) <= 0 ? MarketActiveStepStatus.Activate : MarketActiveStepStatus.Pending;
            } else {
                // bcane is null
                pendingOrReject = MarketActiveStepStatus.Pending;
            }


        } else {
            pendingOrReject = MarketActiveStepStatus.Pending;
        }

        return pendingOrReject;
    }

    /**
     * Parameter IDs that apply looks up in the market's parameter list; pendingOrReject uses the
     * same effective-date ID as a literal.
     */
    private static final String BCAN_EFF_DATE = "BCANEffectiveDate";
    private static final String BCAN_EXP_DATE = "BCANExpiryDate";

    /**
     * Reports the withdrawable cash balance in one currency for the market's EQT product. There
     * are no progress calls, and zero is reported when the status fails or no cash entry matches
     * the currency.
     */
    public void getAccountBalance(MarketID marketID, final String currencyId) {
        AccountBalanceEnquiryReq req = new AccountBalanceEnquiryReq();
        req.setMarketCode(marketID.getCode());
        req.setProductID("EQT");
        RequestCallback rcb = new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase base) {
                AccountBalanceEnquiryResp resp = (AccountBalanceEnquiryResp) onResponseHandle(base);
                BigDecimal tplusOneBuyingPowerBD = BigDecimal.ZERO;
                if (WinvestServicesValidatorManager.isSuccessStatus(base)) {
                    List<ClientCashLoopResp> clientCashList = resp.getClientCashList();
                    if (clientCashList != null) {
                        for (ClientCashLoopResp clientCashLoop : clientCashList) {
                            // The first entry whose currency equals currencyId wins; later entries
                            // in the same currency are ignored.
                            if (clientCashLoop.getCurrencyID().equals(currencyId)) {
                                tplusOneBuyingPowerBD = clientCashLoop.getWithdrawableBalance();
                                break;
                            }
                        }
                    }
                }
                IPOController.this.mvView.setBuyingPower(currencyId, tplusOneBuyingPowerBD);
            }
        };

        ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, "WVSMobileAccountBalanceEnquiry", req, rcb);

    }

    /**
     * Reports whether the account's entry for the market carries client consent to BCAN. Only the
     * exact strings Y and Yes count. A market that is not listed, or an empty value, gives false,
     * and accInfo must not be null.
     */
    public boolean getBcanClientConsent(MarketID market, QueryAccountDetailsResp accInfo) {
        EnableMarketLoopResp enableMarket = null;
        for (EnableMarketLoopResp enableMarketLoopResp : accInfo.getEnableMarketLoopList()) {
            if (market.getCode().equals(enableMarketLoopResp.getMarket())) {
                enableMarket = enableMarketLoopResp;
                break;
            }
        }

        if (enableMarket == null) return false;
        if (Utils.isNullOrEmpty(enableMarket.getBcanClientConsent())) return false;

        String bcanClientConsent = enableMarket.getBcanClientConsent();
        return "Y".equals(bcanClientConsent) || "Yes".equals(bcanClientConsent);
    }

    /**
     * Gives the view the account details with the consent flag set for the market. Cached details
     * are used at once, with no request and no progress. Otherwise they are fetched through the
     * inherited getAccountDetailInfo with progress shown.
     */
    public void getAccountDetailInfoForApply(final MarketID market) {
        QueryAccountDetailsResp accountDetailData = LoginManager.Instance(ServerChannel.Stock).getAccountDetailsInfo();
        if (accountDetailData != null) {
            boolean bcanClientConsent = getBcanClientConsent(market, accountDetailData);
            accountDetailData.setBcanClientConsent(bcanClientConsent);
            mvView.setAccountDetailDetailInfo(accountDetailData);
            return;
        }
        mvView.beforeSubmit();
        RequestCallback callback = new RequestCallback() {

            @Override
            protected void onSuccess(UIModelBase uiModel) {
                QueryAccountDetailsResp resp = (QueryAccountDetailsResp) onResponseHandle(uiModel);
                // The consent flag is set only on a success status, but the view receives the
                // response either way.
                if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                    boolean bcanClientConsent = getBcanClientConsent(market, resp);
                    resp.setBcanClientConsent(bcanClientConsent);
                }
                mvView.setAccountDetailDetailInfo(resp);
                mvView.afterSubmit(resp);
            }
        };
        getAccountDetailInfo(callback);
    }


    /**
     * Fetches T+X buying power for an instrument and currency, with server messages suppressed
     * (MsgMode.Non). Zero is reported when the status is not a success.
     */
    private void queryBuyingPower(MarketID marketID, final String currencyId, String instrumentID) {
        BuyingPowerEnquiryReq req = new BuyingPowerEnquiryReq();
        req.setMarketCode(marketID.getCode());
        req.setInstrumentID(instrumentID);
        req.setCurrencyID(currencyId);
        req.setMsgMode(MsgMode.Non);
        req.setLanguage(mvWinvestPreferenceManager.getLanguage());
        RequestCallback rcb = new RequestCallback() {

            @Override
            protected void onSuccess(UIModelBase base) {
                BuyingPowerEnquiryResp resp = (BuyingPowerEnquiryResp) onResponseHandle(base);
                BigDecimal tplusOneBuyingPowerBD = BigDecimal.ZERO;
                if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                    tplusOneBuyingPowerBD = resp.getTPlusXBuyingPower();
                }
                mvView.setBuyingPower(currencyId, tplusOneBuyingPowerBD);
            }
        };

        ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, "WSMobileBuyPowerEnquiry", req, rcb);
    }

    /**
     * Chooses the source for the amount shown as available to apply with. No trading account gives
     * zero without any request. IpoBankBalanceEnable uses the bank balance. When
     * BuyingPowerByCurrencyID is off, margin accounts use the margin tradable balance and other
     * accounts use T+X buying power. When it is on, IpoMobileAccountBalanceEnable picks IPO
     * purchasing power, otherwise T+X buying power.
     */
    public void getAvailBalance(MarketID market, final String currencyId, String instrumentID) {
        ServerChannel channel = ServerChannel.Stock;
        if (!LoginManager.Instance(channel).hasTradingAcc()) {
            mvView.setBuyingPower(currencyId, BigDecimal.ZERO);
            return;
        }
        // bank balance enable
        if ((Boolean) WinvestConfig.getInstance().getCompanyProperty("IpoBankBalanceEnable")) {
            AccountBalanceEnquiryReq req = new AccountBalanceEnquiryReq();
            req.setMarketCode(market.getCode());
            RequestCallback callback = new RequestCallback() {
                @Override
                protected void onSuccess(UIModelBase base) {
                    AccountBalanceEnquiryResp resp = (AccountBalanceEnquiryResp) onResponseHandle(base);
                    BigDecimal tplusOneBuyingPowerBD = BigDecimal.ZERO;
                    if (WinvestServicesValidatorManager.isSuccessStatus(base)) {
                        List<AccountBalanceLoopResp> accountBalanceLoopList = resp.getAccountBalanceLoopList();
                        if (accountBalanceLoopList != null) {
                            for (AccountBalanceLoopResp loopResp : accountBalanceLoopList) {
                                if (loopResp.getCurrencyID().equals(currencyId)) {
                                    // The available balance of the first loop entry in the
                                    // requested currency is used; zero when none matches.
                                    tplusOneBuyingPowerBD = loopResp.getAvailBalance();
                                    break;
                                }
                            }
                        }
                    }
                    mvView.setBuyingPower(currencyId, tplusOneBuyingPowerBD);
                }
            };

            // This enqueue names only the servlet and passes no channel, unlike the other requests
            // here.
            ServletFactoryManager.getInstance().enqueue("WVSMobileBankBalanceEnquiryServlet", req, callback);
        } else if (!(Boolean) WinvestConfig.getInstance().getCompanyProperty("BuyingPowerByCurrencyID")) {
            if (LoginManager.Instance(channel).isEnableMargin()) {
                MarginPercentEnquiryReq req = new MarginPercentEnquiryReq();
                req.setLanguage(mvWinvestPreferenceManager.getLanguage());
                req.setMarketCode(market.getCode());
                req.setInstrumentID(instrumentID);
                RequestCallback rcb = new RequestCallback() {

                    @Override
                    protected void onSuccess(UIModelBase base) {
                        MarginPercentEnquiryResp resp = (MarginPercentEnquiryResp) onResponseHandle(base);
                        BigDecimal tradableBalF = BigDecimal.ZERO;
                        if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                            // Margin accounts report the tradable balance from the margin
                            // percentage enquiry instead of buying power.
                            tradableBalF = resp.getTradableBalF();
                        }
                        mvView.setBuyingPower(currencyId, tradableBalF);
                    }
                };
                ServletFactoryManager.getInstance().enqueue(channel, "WVSMobileMarginPercentageEnquiry", req,
                        rcb);
            } else {
                queryBuyingPower(market, currencyId, instrumentID);
            }
        } else {
            if ((Boolean) WinvestConfig.getInstance().getCompanyProperty("IpoMobileAccountBalanceEnable")) {
                getPurchasingPower(currencyId);
            } else
                queryBuyingPower(market, currencyId, instrumentID);
        }
    }

    /**
     * Fetches the IPO purchasing power for a currency and reports it through setBuyingPower, with
     * zero when the status is not a success.
     */
    public void getPurchasingPower(final String currencyID) {
        IPOPurchasingPowerEnquiryReq req = new IPOPurchasingPowerEnquiryReq();
        req.setCurrencyID(currencyID);
        RequestCallback callback = new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase base) {
                IPOPurchasingPowerResp resp = (IPOPurchasingPowerResp) onResponseHandle(base);
                BigDecimal buyingPower = BigDecimal.ZERO;
                if (WinvestServicesValidatorManager.isSuccessStatus(base)) {
                    buyingPower = resp.getBuyingPower();
                }
                mvView.setBuyingPower(currencyID, buyingPower);
            }
        };

        ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, "WVSMobileIPOPurchasingPowerEnquiry", req, callback);
    }

    /**
     * Requests the allotment result of one IPO for the client's CIF and hands it to
     * setIPOAllotmentResult on success.
     */
    public void queryIPOAllotmentResult(String entitlementID, MarketID market, String instrumentID) {
        mvView.beforeSubmit();
        QueryIPOAllotmentResultReq req = new QueryIPOAllotmentResultReq();
        req.setEntitlementID(entitlementID);
        req.setMarketCode(market.getCode());
        req.setInstrumentID(instrumentID);
        req.setCIF(LoginManager.Instance(mvDefaultChannel).getCIF());
        RequestCallback callback = new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase base) {
                QueryIPOAllotmentResultResp resp = (QueryIPOAllotmentResultResp) onResponseHandle(base);
                if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                    mvView.setIPOAllotmentResult(resp);
                }
                mvView.afterSubmit(resp);
            }
        };

        ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, "WVSMobileQueryIPOAllotmentResult", req, callback);
    }

    /**
     * Loads the financing plans offered for one IPO in the given market and passes them to
     * setIPOMarginPlan on success.
     */
    public void getIpoFinancingPlan(final String entitlementId, MarketID market) {
        mvView.beforeSubmit();
        IpoMarginInfoReq req = new IpoMarginInfoReq();
        req.setLanguage(mvWinvestPreferenceManager.getLanguage());
        req.setEntitlementID(entitlementId);
        req.setMarketCode(market.getCode());
        RequestCallback callback = new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase base) {
                IPOFinancingPlanResp resp = (IPOFinancingPlanResp) onResponseHandle(base);
                if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                    mvView.setIPOMarginPlan(resp);
                }
                mvView.afterSubmit(resp);
            }
        };

        ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, "WVSMobileIPOFinancing", req, callback);
    }

    /**
     * Requests the cost breakdown of a margin-financed application for a quantity and lending
     * percentage, sent as the current trading client ID.
     */
    public void getIpoMarginFinancingDetail(final IpoMarginPlanType type, String entitlementId, MarketID market, BigDecimal appQty, BigDecimal lendingPercentage, BigDecimal loanAmount) {
        final ServerChannel channel = ServerChannel.Stock;

        // A missing entitlement ID, quantity or lending percentage returns before any progress is
        // shown. A null loan amount is sent as an empty string.
        if (entitlementId == null || null == appQty || lendingPercentage == null)
            return;
        IpoMarginInfoReq req = new IpoMarginInfoReq();
        mvView.beforeSubmit();

        req.setLanguage(mvWinvestPreferenceManager.getLanguage());
        req.setEntitlementID(entitlementId);
        req.setMarketCode(market.getCode());
        req.setAppliedQty(appQty.toString());
        req.setLendingPercentage(lendingPercentage.toString());
        req.setLoanAmount(null != loanAmount ? loanAmount.toString() : "");
        req.setClientID(LoginManager.Instance(channel).getCurrentTradingClientID(false));
        String servletName = "";
        // Only InterestRatePlan goes to the interest servlet; every other plan type, including
        // null, goes to the fixed-charge servlet.
        if (type == IpoMarginPlanType.InterestRatePlan) {
            servletName = "WVSMobileIPOInterest";
        } else {
            servletName = "WVSMobileIPOFixedCharge";
        }
        RequestCallback callback = new RequestCallback() {

            @Override
            protected void onSuccess(UIModelBase base) {
                IPOMarginFinancingDetailResp resp = (IPOMarginFinancingDetailResp) onResponseHandle(base);
                if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                    mvView.setIPOMarginDetail(resp);
                }
                mvView.afterSubmit(resp);
            }
        };

        // Sent on the Stock channel like the other IPO requests; the reply goes to
        // setIPOMarginDetail on success, and afterSubmit runs in every case.
        ServletFactoryManager.getInstance().enqueue(channel, servletName, req, callback);
    }


}
