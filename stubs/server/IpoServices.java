// Stand-in for the trading server's IPO and monthly stock plan (MSP) services (WVS), part
// of ServicesPart: IPOs open and closed from stubs/server/data/services.json, dated from today; a
// client's applications (cash or margin) take their deposit from the account's cash (Store) and
// show in the status enquiry and the open list; an application above the cash is refused, a
// cancel gives the cash back; the monthly plan keeps a contribution by instrument, for a client
// whose plan account is activated (seeded, or by the plan's terms screen: enableMSPTradingAcc).
package server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.mockwebserver.MockResponse;

import ttl.android.winvest.api.BaseRequsetCType;
import ttl.android.winvest.api.wvs.model.req.admin.EnableMSPTradingAccReqCType;
import ttl.android.winvest.api.wvs.model.req.ipo.ApplyForIPOReqCType;
import ttl.android.winvest.api.wvs.model.req.ipo.BatchSetupClientMSPReqCType;
import ttl.android.winvest.api.wvs.model.req.ipo.CancelIPOApplicationReqCType;
import ttl.android.winvest.api.wvs.model.req.ipo.IPOAppStatusEnquiryReqCType;
import ttl.android.winvest.api.wvs.model.req.ipo.IPODetailsEnquiryReqCType;
import ttl.android.winvest.api.wvs.model.req.ipo.IPOFinancingPlanReqCType;
import ttl.android.winvest.api.wvs.model.req.ipo.IPOFixedChargeReqCType;
import ttl.android.winvest.api.wvs.model.req.ipo.IPOInterestRateFeeReqCType;
import ttl.android.winvest.api.wvs.model.req.ipo.IPOOpenListEnquiryReqCType;
import ttl.android.winvest.api.wvs.model.req.ipo.IPOPurchasingPowerEnquiryReqCType;
import ttl.android.winvest.api.wvs.model.req.ipo.ModifyIPOReqCType;
import ttl.android.winvest.api.wvs.model.req.ipo.QueryClientMSPBalanceReqCype;
import ttl.android.winvest.api.wvs.model.req.ipo.QueryClientMSPReqCType;
import ttl.android.winvest.api.wvs.model.req.ipo.QueryIPOAllotmentResultReqCType;
import ttl.android.winvest.api.wvs.model.req.ipo.SetupClientMSPReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.EnableMSPTradingAccRespCType;
import ttl.android.winvest.api.wvs.model.resp.ipo.AppliedEntitlementIDCType;
import ttl.android.winvest.api.wvs.model.resp.ipo.AppliedStatusLoopCType;
import ttl.android.winvest.api.wvs.model.resp.ipo.ApplyForIPORespCType;
import ttl.android.winvest.api.wvs.model.resp.ipo.CancelIPOApplicationRespCType;
import ttl.android.winvest.api.wvs.model.resp.ipo.ClientMSPBalanceCType;
import ttl.android.winvest.api.wvs.model.resp.ipo.ClientMSPCType;
import ttl.android.winvest.api.wvs.model.resp.ipo.FinancingPlanCType;
import ttl.android.winvest.api.wvs.model.resp.ipo.IPOAppStatusEnquiryRespCType;
import ttl.android.winvest.api.wvs.model.resp.ipo.IPODetailsEnquiryRespCType;
import ttl.android.winvest.api.wvs.model.resp.ipo.IPOFinancingPlanRespCType;
import ttl.android.winvest.api.wvs.model.resp.ipo.IPOFixedChargeDetailCType;
import ttl.android.winvest.api.wvs.model.resp.ipo.IPOFixedChargeLoopCType;
import ttl.android.winvest.api.wvs.model.resp.ipo.IPOFixedChargeRespCType;
import ttl.android.winvest.api.wvs.model.resp.ipo.IPOInterestRateFeeCType;
import ttl.android.winvest.api.wvs.model.resp.ipo.IPOInterestRateFeeLoopCType;
import ttl.android.winvest.api.wvs.model.resp.ipo.IPOInterestRateFeeRespCType;
import ttl.android.winvest.api.wvs.model.resp.ipo.IPOLendingPercentageLoopCType;
import ttl.android.winvest.api.wvs.model.resp.ipo.IPOListEnquiryRespCType;
import ttl.android.winvest.api.wvs.model.resp.ipo.IPOPurchasingPowerRespCType;
import ttl.android.winvest.api.wvs.model.resp.ipo.IPOStockNewLoopCType;
import ttl.android.winvest.api.wvs.model.resp.ipo.LotSpreadLoopCType;
import ttl.android.winvest.api.wvs.model.resp.ipo.ModifyIPORespCType;
import ttl.android.winvest.api.wvs.model.resp.ipo.QueryClientMSPBalanceRespCType;
import ttl.android.winvest.api.wvs.model.resp.ipo.QueryClientMSPRespCType;
import ttl.android.winvest.api.wvs.model.resp.ipo.QueryIPOAllotmentResultRespCType;
import ttl.android.winvest.api.wvs.model.resp.ipo.SetupClientMSPRespCType;

final class IpoServices {
    static final class Fees {
        BigDecimal brokerageRate;
        BigDecimal tradingFeeRate;
        BigDecimal levyRate;
        BigDecimal frcLevyRate;
        BigDecimal handlingFee;
    }

    static final class Financing {
        List<BigDecimal> lendingPercentages;
        /** The financing rate: a spread over a base rate, both in percent a year. */
        BigDecimal interestRate;
        BigDecimal interestRateBasis;
        BigDecimal fixedCharge;
    }

    static final class Ipo {
        String entitlementID;
        String market;
        String code;
        String name;
        String currency;
        long lotSize;
        BigDecimal minOfferPrice;
        BigDecimal maxOfferPrice;
        BigDecimal confirmedPrice;
        /** O: open for application; C: closed. */
        String status;
        String margin;
        long offerShares;
        long publicOfferShares;
        int startDay;
        int endDay;
        String endTime;
        int allotmentDay;
        int listingDay;
    }

    static final class MspInstrument {
        String market;
        String code;
        BigDecimal minContribution;
        BigDecimal maxContribution;
        BigDecimal steppingAmount;
    }

    static final class Application {
        String subscriptionID;
        Store.Client client;
        Store.Account account;
        Ipo ipo;
        long qty;
        BigDecimal amount;
        BigDecimal loan = BigDecimal.ZERO;
        BigDecimal lendingPercentage = BigDecimal.ZERO;
        /** Z: cash; O: margin (IPOType). */
        String financing = "Z";
        /** I: applied; X: cancelled (IpoStatusType). */
        String status = "I";
        String inputTime = LocalDateTime.now().withNano(0).toString().replace('T', ' ');

        BigDecimal deposit() {
            return amount.subtract(loan);
        }
    }

    private final Store store;
    private final Fees fees;
    private final Financing financing;
    private final List<Ipo> ipos;
    private final List<MspInstrument> mspInstruments;
    final List<Application> applications = new ArrayList<>();
    /** Monthly plan contributions by client ID, then instrument key. */
    final Map<String, Map<String, BigDecimal>> contributions = new LinkedHashMap<>();
    /** The clients whose monthly plan account is activated. */
    final Set<String> mspAccounts;
    private int nextSubscription = 1;

    IpoServices(Store store, ServicesPart.Data data) {
        this.store = store;
        this.fees = data.ipoFees;
        this.financing = data.ipoFinancing;
        this.ipos = data.ipos;
        this.mspInstruments = data.mspInstruments;
        this.mspAccounts = new HashSet<>(data.mspAccounts);
    }

    void register(Routes routes) {
        routes.on("/wvs/IPOListEnquiry", this::list);
        routes.on("/wvs/IPODetailEnquiry", this::detail);
        routes.on("/wvs/IPOApplStatusEnquiry", this::status);
        routes.on("/wvs/applyIPO", this::apply);
        routes.on("/wvs/modifyIPO", this::modify);
        routes.on("/wvs/cancelIPO", this::cancel);
        routes.on("/wvs/IPOPurchasingPowerEnquiry", this::purchasingPower);
        routes.on("/wvs/queryIpoFinancingPlan", this::financingPlan);
        routes.on("/wvs/queryIpoFixedCharge", this::fixedCharge);
        routes.on("/wvs/queryIpoInterestRatePlanFee", this::interestRateFee);
        routes.on("/wvs/queryIPOAllotmentResult", this::allotment);
        routes.on("/wvs/queryClientMSP", this::mspPlan);
        routes.on("/wvs/setupClientMSP", this::mspSetup);
        routes.on("/wvs/batchSetupClientMSP", this::mspSetup);
        routes.on("/wvs/queryClientMSPBalance", this::mspBalance);
        routes.on("/wvs/enableMSPTradingAcc", this::mspEnable);
    }

    private Ipo ipo(String entitlementID) {
        for (Ipo ipo : ipos) {
            if (ipo.entitlementID.equals(entitlementID)) {
                return ipo;
            }
        }
        return null;
    }

    private static String day(int offset) {
        return LocalDate.now().plusDays(offset).toString();
    }

    /** The consideration of qty shares at the maximum offer price, with brokerage and levies. */
    BigDecimal amount(Ipo ipo, long qty) {
        BigDecimal amount = consideration(ipo, qty);
        for (BigDecimal rate : new BigDecimal[] { fees.brokerageRate, fees.tradingFeeRate, fees.levyRate, fees.frcLevyRate }) {
            amount = amount.add(fee(ipo, qty, rate));
        }
        return amount;
    }

    /** A fee at a rate in percent of the consideration, as the app shows it beside the rate's name. */
    private static BigDecimal fee(Ipo ipo, long qty, BigDecimal rate) {
        return consideration(ipo, qty).multiply(rate).movePointLeft(2).setScale(2, RoundingMode.HALF_UP);
    }

    private static BigDecimal consideration(Ipo ipo, long qty) {
        return ipo.maxOfferPrice.multiply(BigDecimal.valueOf(qty));
    }

    private List<LotSpreadLoopCType> lotSpread(Ipo ipo) throws Exception {
        List<LotSpreadLoopCType> spread = new ArrayList<>();
        for (int lots : new int[] { 1, 2, 3, 4, 5, 10, 20, 50, 100 }) {
            long qty = lots * ipo.lotSize;
            spread.add(CTypes.make(LotSpreadLoopCType.class, "appliedQty", qty, "overrideAmount", amount(ipo, qty)));
        }
        return spread;
    }

    private BigDecimal cash(Store.Account account, String currency) {
        return account.cash.getOrDefault(currency, BigDecimal.ZERO);
    }

    private MockResponse list(Exchange ex) throws Exception {
        ServicesPart.Caller caller = ServicesPart.caller(ex, ex.readXml(IPOOpenListEnquiryReqCType.class));
        if (caller == null) {
            return ServicesPart.invalidSession(new IPOListEnquiryRespCType());
        }
        List<IPOStockNewLoopCType> stocks = new ArrayList<>();
        for (Ipo ipo : ipos) {
            stocks.add(CTypes.make(IPOStockNewLoopCType.class, "entitlementID", ipo.entitlementID, "instrumentID", ipo.code,
                    "instrumentShortname", ipo.name, "instrumentChineseShortName", ipo.name, "marketID", ipo.market, "marketName", ipo.market,
                    "currencyID", ipo.currency, "lotsize", ipo.lotSize, "minOfferPrice", ipo.minOfferPrice, "maxOfferPrice", ipo.maxOfferPrice,
                    "confirmedPrice", ipo.confirmedPrice, "status", ipo.status, "isMarginEnabled", ipo.margin,
                    "EIPOStartDate", day(ipo.startDay), "EIPOEndDate", day(ipo.endDay), "EIPOEndTime", ipo.endTime,
                    "allotmentDate", day(ipo.allotmentDay), "listingDate", day(ipo.listingDay), "boardName", "Main Board",
                    "minApplyQty", ipo.lotSize, "minApplyAmount", amount(ipo, ipo.lotSize), "handlingFeeFlag", "Y", "financingFeeFlag", "Y"));
        }
        List<AppliedEntitlementIDCType> applied = new ArrayList<>();
        for (Application application : applications(caller.client)) {
            if (!"X".equals(application.status)) {
                applied.add(CTypes.make(AppliedEntitlementIDCType.class, "entitlementID", application.ipo.entitlementID,
                        "enableMargin", "O".equals(application.financing) ? "Y" : "N"));
            }
        }
        return Exchange.xml(CTypes.make(IPOListEnquiryRespCType.class, "IPOStocks", stocks, "appliedEntitlementID", applied,
                "isMarginEnabled", "M".equals(caller.account.accountType) ? "Y" : "N"));
    }

    private MockResponse detail(Exchange ex) throws Exception {
        IPODetailsEnquiryReqCType req = ex.readXml(IPODetailsEnquiryReqCType.class);
        if (ServicesPart.caller(ex, req) == null) {
            return ServicesPart.invalidSession(new IPODetailsEnquiryRespCType());
        }
        Ipo ipo = ipo(req.getEntitlementID());
        if (ipo == null) {
            return ServicesPart.refuse(new IPODetailsEnquiryRespCType(), "IPO001", "No such IPO: " + req.getEntitlementID());
        }
        long qty = ServicesPart.quantity(req.getAppliedQty());
        long applied = qty > 0 ? qty : ipo.lotSize;
        return Exchange.xml(CTypes.make(IPODetailsEnquiryRespCType.class, "entitlementID", ipo.entitlementID, "instrumentID", ipo.code,
                "instrumentShortname", ipo.name, "instrumentCShortName", ipo.name, "marketID", ipo.market, "productID", "EQT",
                "currencyID", ipo.currency, "lotSize", ipo.lotSize, "numberOfferShares", ipo.offerShares,
                "numberPublicOfferShares", ipo.publicOfferShares, "minOfferPrice", ipo.minOfferPrice, "maxOfferPrice", ipo.maxOfferPrice,
                "confirmedPrice", ipo.confirmedPrice, "status", ipo.status, "startDate", day(ipo.startDay), "endDate", day(ipo.endDay),
                "endTime", ipo.endTime, "eIPOEndDate", day(ipo.endDay), "eIPOEndTime", ipo.endTime, "allotmentDate", day(ipo.allotmentDay),
                "listingDate", day(ipo.listingDay), "boardName", "Main Board", "brokerageRate", fee(ipo, applied, fees.brokerageRate),
                "tradingFeeRate", fee(ipo, applied, fees.tradingFeeRate), "levyRate", fee(ipo, applied, fees.levyRate),
                "FRCLevyRate", fee(ipo, applied, fees.frcLevyRate),
                "handlingFee", fees.handlingFee, "consideration", consideration(ipo, applied), "totalAmount", amount(ipo, applied),
                "LotSpreadList", lotSpread(ipo), "prospectus", "", "webSite", ""));
    }

    private MockResponse status(Exchange ex) throws Exception {
        ServicesPart.Caller caller = ServicesPart.caller(ex, ex.readXml(IPOAppStatusEnquiryReqCType.class));
        if (caller == null) {
            return ServicesPart.invalidSession(new IPOAppStatusEnquiryRespCType());
        }
        List<AppliedStatusLoopCType> rows = new ArrayList<>();
        for (Application a : applications(caller.client)) {
            Ipo ipo = a.ipo;
            rows.add(CTypes.make(AppliedStatusLoopCType.class, "subscriptionID", a.subscriptionID, "entitlementID", ipo.entitlementID,
                    "clientID", a.client.clientID, "instrumentID", ipo.code, "instrumentShortname", ipo.name, "instrumentCShortName", ipo.name,
                    "marketID", ipo.market, "productID", "EQT", "currencyID", ipo.currency, "minOfferPrice", ipo.minOfferPrice,
                    "maxOfferPrice", ipo.maxOfferPrice, "confirmedPrice", ipo.confirmedPrice, "appliedQty", a.qty, "status", a.status,
                    "inputDate", a.inputTime.substring(0, 10), "appliedAmount", a.amount, "appliedConsideration", consideration(ipo, a.qty),
                    "appliedFeeAmount", a.amount.subtract(consideration(ipo, a.qty)), "totalAmount", a.amount, "handlingFee", fees.handlingFee,
                    "marginFinancingType", a.financing, "lendingPercentage", a.lendingPercentage, "loanAmount", a.loan,
                    "appliedLendingAmount", a.loan, "depositAmount", a.deposit(), "ipoAmount", a.amount,
                    "brokerageRate", fee(ipo, a.qty, fees.brokerageRate), "levyRate", fee(ipo, a.qty, fees.levyRate),
                    "tradingFeeRate", fee(ipo, a.qty, fees.tradingFeeRate), "EIPOEndDate", day(ipo.endDay), "EIPOEndTime", ipo.endTime,
                    "AllotmentDate", day(ipo.allotmentDay), "listingDate", day(ipo.listingDay),
                    // a margin application's loan: the margin plan's rate, from the application's end to the listing
                    "interestRate", "O".equals(a.financing) ? financing.interestRate.add(financing.interestRateBasis) : null,
                    "interestAmount", "O".equals(a.financing) ? interest(a) : null, "interestFromDate", "O".equals(a.financing) ? day(ipo.endDay) : null,
                    "interestToDate", "O".equals(a.financing) ? day(ipo.listingDay) : null));
        }
        return Exchange.xml(CTypes.make(IPOAppStatusEnquiryRespCType.class, "appliedList", rows));
    }

    /** A cash (Z) or margin (financing plan F or I) application: its deposit comes out of the account's cash. */
    private MockResponse apply(Exchange ex) throws Exception {
        ApplyForIPOReqCType req = ex.readXml(ApplyForIPOReqCType.class);
        ServicesPart.Caller caller = ServicesPart.caller(ex, req);
        if (caller == null) {
            return ServicesPart.invalidSession(new ApplyForIPORespCType());
        }
        Ipo ipo = ipo(req.getEntitlementID());
        Application a = new Application();
        a.client = caller.client;
        a.account = caller.account;
        a.ipo = ipo;
        a.qty = ServicesPart.quantity(req.getQty());
        if (!ServicesPart.isNullOrEmpty(req.getFinancingPlan())) {
            a.financing = "O";
            a.lendingPercentage = new BigDecimal(req.getLendingPercentage());
        }
        String refused = place(a);
        if (refused != null) {
            return ServicesPart.refuse(new ApplyForIPORespCType(), "IPO002", refused);
        }
        applications.add(a);
        return Exchange.xml(applied(a));
    }

    /** Checks an application against its IPO and the cash, and takes its deposit; the refusal or null. */
    String place(Application a) {
        Ipo ipo = a.ipo;
        if (ipo == null || !"O".equals(ipo.status) || ipo.endDay < 0) {
            return "The IPO is not open for application.";
        }
        if (a.qty <= 0 || a.qty % ipo.lotSize != 0) {
            return "The quantity must be a whole number of lots of " + ipo.lotSize + ".";
        }
        if ("O".equals(a.financing) && (!"Y".equals(ipo.margin) || !financing.lendingPercentages.contains(a.lendingPercentage.stripTrailingZeros())
                && !financing.lendingPercentages.contains(a.lendingPercentage))) {
            return "No margin financing at " + a.lendingPercentage + "% for this IPO.";
        }
        a.amount = amount(ipo, a.qty).add(fees.handlingFee);
        a.loan = consideration(ipo, a.qty).multiply(a.lendingPercentage).movePointLeft(2).setScale(2, RoundingMode.DOWN);
        BigDecimal cash = cash(a.account, ipo.currency);
        if (a.deposit().compareTo(cash) > 0) {
            return "Insufficient cash: the application needs " + ipo.currency + " " + a.deposit() + ", the account holds " + cash + ".";
        }
        a.account.cash.put(ipo.currency, cash.subtract(a.deposit()));
        if (a.subscriptionID == null) {
            a.subscriptionID = String.format("S%06d", nextSubscription++);
        }
        return null;
    }

    private ApplyForIPORespCType applied(Application a) throws Exception {
        Ipo ipo = a.ipo;
        return CTypes.make(ApplyForIPORespCType.class, "subscriptionID", a.subscriptionID, "entitlementID", ipo.entitlementID, "instrumentID", ipo.code,
                "instrumentShortname", ipo.name, "instrumentCShortName", ipo.name, "marketID", ipo.market, "currencyID", ipo.currency,
                "qty", a.qty, "appliedQty", a.qty, "consideration", consideration(ipo, a.qty), "appliedConsideration", consideration(ipo, a.qty),
                "appliedAmount", a.amount, "totalAppliedAmount", a.amount, "appliedFeeAmount", a.amount.subtract(consideration(ipo, a.qty)),
                "handlingFee", fees.handlingFee, "inputTime", a.inputTime, "lastModifiedTime", a.inputTime, "margin", "O".equals(a.financing) ? "Y" : "N",
                "overrideLendingPercentage", a.lendingPercentage, "loanAmount", a.loan, "appliedLendingAmount", a.loan,
                "depositAmount", a.deposit(), "ipoAmount", a.amount, "allotmentDate", day(ipo.allotmentDay), "listingDate", day(ipo.listingDay));
    }

    /** A new quantity for an application: the old deposit goes back before the new one is taken. */
    private MockResponse modify(Exchange ex) throws Exception {
        ModifyIPOReqCType req = ex.readXml(ModifyIPOReqCType.class);
        ServicesPart.Caller caller = ServicesPart.caller(ex, req);
        if (caller == null) {
            return ServicesPart.invalidSession(new ModifyIPORespCType());
        }
        Application a = application(caller.client, req.getSubscriptionID());
        if (a == null) {
            return ServicesPart.refuse(new ModifyIPORespCType(), "IPO003", "No such application: " + req.getSubscriptionID());
        }
        BigDecimal deposit = a.deposit();
        long qty = a.qty;
        refund(a, deposit);
        a.qty = ServicesPart.quantity(req.getQty());
        String refused = place(a);
        if (refused != null) {
            a.qty = qty;
            place(a);
            return ServicesPart.refuse(new ModifyIPORespCType(), "IPO002", refused);
        }
        return Exchange.xml(CTypes.make(ModifyIPORespCType.class, "status", "Y", "oldSubscriptionID", a.subscriptionID,
                "newSubscriptionID", a.subscriptionID, "appliedAmount", a.amount, "handlingFee", fees.handlingFee, "lastModifiedTime", a.inputTime));
    }

    private MockResponse cancel(Exchange ex) throws Exception {
        CancelIPOApplicationReqCType req = ex.readXml(CancelIPOApplicationReqCType.class);
        ServicesPart.Caller caller = ServicesPart.caller(ex, req);
        if (caller == null) {
            return ServicesPart.invalidSession(new CancelIPOApplicationRespCType());
        }
        Application a = application(caller.client, CTypes.fields(ex.body()).get("subscriptionID"));
        if (a == null || !"I".equals(a.status) || !"O".equals(a.ipo.status)) {
            return ServicesPart.refuse(new CancelIPOApplicationRespCType(), "IPO004", "The application can't be cancelled.");
        }
        refund(a, a.deposit());
        a.status = "X";
        return Exchange.xml(CTypes.make(CancelIPOApplicationRespCType.class, "status", "X"));
    }

    private void refund(Application a, BigDecimal deposit) {
        a.account.cash.merge(a.ipo.currency, deposit, BigDecimal::add);
    }

    private Application application(Store.Client client, String subscriptionID) {
        for (Application a : applications(client)) {
            if (a.subscriptionID.equals(subscriptionID)) {
                return a;
            }
        }
        return null;
    }

    List<Application> applications(Store.Client client) {
        List<Application> result = new ArrayList<>();
        for (Application a : applications) {
            if (a.client == client) {
                result.add(a);
            }
        }
        return result;
    }

    private MockResponse purchasingPower(Exchange ex) throws Exception {
        IPOPurchasingPowerEnquiryReqCType req = ex.readXml(IPOPurchasingPowerEnquiryReqCType.class);
        ServicesPart.Caller caller = ServicesPart.caller(ex, req);
        if (caller == null) {
            return ServicesPart.invalidSession(new IPOPurchasingPowerRespCType());
        }
        String currency = CTypes.fields(ex.body()).get("currencyID");
        return Exchange.xml(CTypes.make(IPOPurchasingPowerRespCType.class, "currencyID", currency, "buyingPower", cash(caller.account, currency)));
    }

    private MockResponse financingPlan(Exchange ex) throws Exception {
        IPOFinancingPlanReqCType req = ex.readXml(IPOFinancingPlanReqCType.class);
        if (ServicesPart.caller(ex, req) == null) {
            return ServicesPart.invalidSession(new IPOFinancingPlanRespCType());
        }
        Ipo ipo = ipo(req.getEntitlementID());
        if (ipo == null || !"Y".equals(ipo.margin)) {
            return ServicesPart.refuse(new IPOFinancingPlanRespCType(), "IPO005", "No margin financing for this IPO.");
        }
        List<IPOLendingPercentageLoopCType> percentages = new ArrayList<>();
        List<IPOFixedChargeLoopCType> charges = new ArrayList<>();
        for (BigDecimal percentage : financing.lendingPercentages) {
            percentages.add(CTypes.make(IPOLendingPercentageLoopCType.class, "leadingPercentage", percentage, "lendingPercentage", percentage));
            charges.add(CTypes.make(IPOFixedChargeLoopCType.class, "applyShare", ipo.lotSize, "lendingPercentage", percentage,
                    "depositRate", BigDecimal.valueOf(100).subtract(percentage), "feeAmt", financing.fixedCharge));
        }
        List<IPOInterestRateFeeLoopCType> rates = List.of(CTypes.make(IPOInterestRateFeeLoopCType.class, "loanAmtLessThan", "99999999",
                "interestRate", financing.interestRate, "interestRateBasis", financing.interestRateBasis));
        FinancingPlanCType plan = CTypes.make(FinancingPlanCType.class, "IPOFixedChargeList", charges, "IPOInterestRateFeeList", rates);
        return Exchange.xml(CTypes.make(IPOFinancingPlanRespCType.class, "instrumentID", ipo.code, "FinancingPlanList", List.of(plan),
                "IPOFixedChargeList", charges, "IPOInterestRateFeeList", rates, "lendingPercentList", percentages, "LotSpreadList", lotSpread(ipo)));
    }

    /** The deposit, loan and charges of a margin application before it is made. */
    private <T> T marginDetail(Class<T> type, Ipo ipo, long qty, BigDecimal percentage, boolean interestPlan) throws Exception {
        Application a = new Application();
        a.ipo = ipo;
        a.qty = qty;
        a.amount = amount(ipo, qty).add(fees.handlingFee);
        a.loan = consideration(ipo, qty).multiply(percentage).movePointLeft(2).setScale(2, RoundingMode.DOWN);
        BigDecimal interest = interest(a);
        return CTypes.make(type, "appliedQty", qty, "appliedAmount", a.amount, "consideration", consideration(ipo, qty),
                "lendingPercentage", percentage, "loanAmt", a.loan, "depositAmt", a.deposit(), "handlingFee", fees.handlingFee,
                "facilityFee", interestPlan ? BigDecimal.ZERO : financing.fixedCharge, "interestRate", financing.interestRate,
                "interestRateBasis", financing.interestRateBasis, "interestAmt", interestPlan ? interest : BigDecimal.ZERO, "drawdownDate", day(ipo.endDay),
                "repaymentDate", day(ipo.listingDay), "interestFromDate", day(ipo.endDay), "interestToDate", day(ipo.listingDay),
                "inputDate", day(0));
    }

    /** The loan's interest at the plan's rate (spread and base) from the application's end to the listing. */
    private BigDecimal interest(Application a) {
        int days = a.ipo.listingDay - a.ipo.endDay;
        return a.loan.multiply(financing.interestRate.add(financing.interestRateBasis)).movePointLeft(2).multiply(BigDecimal.valueOf(days))
                .divide(BigDecimal.valueOf(365), 2, RoundingMode.HALF_UP);
    }

    private MockResponse fixedCharge(Exchange ex) throws Exception {
        IPOFixedChargeReqCType req = ex.readXml(IPOFixedChargeReqCType.class);
        if (ServicesPart.caller(ex, req) == null) {
            return ServicesPart.invalidSession(new IPOFixedChargeRespCType());
        }
        Ipo ipo = ipo(req.getEntitlementID());
        IPOFixedChargeDetailCType detail = marginDetail(IPOFixedChargeDetailCType.class, ipo, ServicesPart.quantity(req.getAppliedQty()),
                new BigDecimal(req.getLendingPercentage()), false);
        return Exchange.xml(CTypes.make(IPOFixedChargeRespCType.class, "entitlementID", ipo.entitlementID, "fixedChargeList", List.of(detail)));
    }

    private MockResponse interestRateFee(Exchange ex) throws Exception {
        IPOInterestRateFeeReqCType req = ex.readXml(IPOInterestRateFeeReqCType.class);
        if (ServicesPart.caller(ex, req) == null) {
            return ServicesPart.invalidSession(new IPOInterestRateFeeRespCType());
        }
        Ipo ipo = ipo(req.getEntitlementID());
        IPOInterestRateFeeCType detail = marginDetail(IPOInterestRateFeeCType.class, ipo, ServicesPart.quantity(req.getAppliedQty()),
                new BigDecimal(req.getLendingPercentage()), true);
        return Exchange.xml(CTypes.make(IPOInterestRateFeeRespCType.class, "entitlementID", ipo.entitlementID, "interestRateFeeList", List.of(detail)));
    }

    /** After the allotment date an application is allotted in full at the confirmed price; the rest of the deposit is refunded. */
    private MockResponse allotment(Exchange ex) throws Exception {
        QueryIPOAllotmentResultReqCType req = ex.readXml(QueryIPOAllotmentResultReqCType.class);
        ServicesPart.Caller caller = ServicesPart.caller(ex, req);
        if (caller == null) {
            return ServicesPart.invalidSession(new QueryIPOAllotmentResultRespCType());
        }
        for (Application a : applications(caller.client)) {
            Ipo ipo = a.ipo;
            if (ipo.entitlementID.equals(req.getEntitlementID()) && !"X".equals(a.status) && ipo.confirmedPrice != null && ipo.allotmentDay <= 0) {
                BigDecimal cost = ipo.confirmedPrice.multiply(BigDecimal.valueOf(a.qty));
                return Exchange.xml(CTypes.make(QueryIPOAllotmentResultRespCType.class, "appliedQty", a.qty, "allottedQty", a.qty,
                        "allotedQty", a.qty, "rejectedQty", 0, "allotedDate", day(ipo.allotmentDay), "appliedConsideration", consideration(ipo, a.qty),
                        "appliedFeeAmount", a.amount.subtract(consideration(ipo, a.qty)), "totalAmount", a.amount, "refund", consideration(ipo, a.qty).subtract(cost),
                        "netRefund", consideration(ipo, a.qty).subtract(cost), "brokerageRate", fee(ipo, a.qty, fees.brokerageRate),
                        "levyRate", fee(ipo, a.qty, fees.levyRate), "tradingFeeRate", fee(ipo, a.qty, fees.tradingFeeRate)));
            }
        }
        return ServicesPart.refuse(new QueryIPOAllotmentResultRespCType(), "0200", "No allotment result.");
    }

    private MockResponse mspPlan(Exchange ex) throws Exception {
        ServicesPart.Caller caller = ServicesPart.caller(ex, ex.readXml(QueryClientMSPReqCType.class));
        if (caller == null) {
            return ServicesPart.invalidSession(new QueryClientMSPRespCType());
        }
        Map<String, BigDecimal> plan = contributions.getOrDefault(caller.client.clientID, Map.of());
        List<ClientMSPCType> rows = new ArrayList<>();
        for (MspInstrument m : mspInstruments) {
            Store.Instrument instrument = store.instrument(m.market, m.code);
            BigDecimal contribution = plan.getOrDefault(instrument.key(), BigDecimal.ZERO);
            rows.add(CTypes.make(ClientMSPCType.class, "instrumentID", m.code, "marketID", m.market, "currencyID", instrument.currency,
                    "instrumentShortName", instrument.name, "instrumentChineseShortName", instrument.name, "contribution", contribution,
                    "hasContributionFlag", contribution.signum() > 0 ? "Y" : "N", "creationDate", day(0), "minContribution", m.minContribution,
                    "maxContribution", m.maxContribution, "steppingAmount", m.steppingAmount));
        }
        return Exchange.xml(CTypes.make(QueryClientMSPRespCType.class, "clientMSPList", rows, "isAccountActivate", mspAccounts.contains(caller.client.clientID) ? "Y" : "N",
                "isOpenForApplication", "Y", "overDueInstallment", "N", "showDisclaimer", "N", "lastModifiedDate", day(0)));
    }

    /** Activates the client's monthly plan account (the client agreed to the plan's terms). */
    private MockResponse mspEnable(Exchange ex) throws Exception {
        ServicesPart.Caller caller = ServicesPart.caller(ex, ex.readXml(EnableMSPTradingAccReqCType.class));
        if (caller == null) {
            return ServicesPart.invalidSession(new EnableMSPTradingAccRespCType());
        }
        mspAccounts.add(caller.client.clientID);
        return Exchange.xml(CTypes.make(EnableMSPTradingAccRespCType.class, "referenceID", "A" + caller.client.clientID));
    }

    /** Sets one contribution (setupClientMSP) or several (batchSetupClientMSP): 0 ends a plan, else within the instrument's range and steps. */
    private MockResponse mspSetup(Exchange ex) throws Exception {
        List<String[]> changes = new ArrayList<>();
        BaseRequsetCType req;
        if (ex.path().endsWith("/batchSetupClientMSP")) {
            BatchSetupClientMSPReqCType batch = ex.readXml(BatchSetupClientMSPReqCType.class);
            for (BatchSetupClientMSPReqCType.InstrumentMspCType item : batch.getInstrumentList()) {
                changes.add(new String[] { item.getMarketID(), item.getInstrumentID(), item.getContribution() });
            }
            req = batch;
        } else {
            SetupClientMSPReqCType single = ex.readXml(SetupClientMSPReqCType.class);
            Map<String, String> fields = CTypes.fields(ex.body());
            changes.add(new String[] { fields.get("marketID"), fields.get("instrumentID"), fields.get("contribution") });
            req = single;
        }
        ServicesPart.Caller caller = ServicesPart.caller(ex, req);
        if (caller == null) {
            return ServicesPart.invalidSession(new SetupClientMSPRespCType());
        }
        Map<String, BigDecimal> plan = contributions.computeIfAbsent(caller.client.clientID, k -> new LinkedHashMap<>());
        for (String[] change : changes) {
            MspInstrument m = mspInstruments.stream().filter(i -> i.market.equals(change[0]) && i.code.equals(change[1])).findFirst().orElse(null);
            BigDecimal amount = new BigDecimal(change[2]);
            if (m == null || amount.signum() != 0 && (amount.compareTo(m.minContribution) < 0 || amount.compareTo(m.maxContribution) > 0
                    || amount.remainder(m.steppingAmount).signum() != 0)) {
                return ServicesPart.refuse(new SetupClientMSPRespCType(), "MSP001", "Contribution " + amount + " not allowed for " + change[1] + ".");
            }
        }
        for (String[] change : changes) {
            plan.put(Store.key(change[0], change[1]), new BigDecimal(change[2]));
        }
        return Exchange.xml(CTypes.make(SetupClientMSPRespCType.class, "isSuccess", "Y", "effectiveMonth",
                LocalDate.now().plusMonths(1).toString().substring(0, 7), "referenceID", "M" + caller.client.clientID + plan.size()));
    }

    private MockResponse mspBalance(Exchange ex) throws Exception {
        ServicesPart.Caller caller = ServicesPart.caller(ex, ex.readXml(QueryClientMSPBalanceReqCype.class));
        if (caller == null) {
            return ServicesPart.invalidSession(new QueryClientMSPBalanceRespCType());
        }
        List<ClientMSPBalanceCType> rows = new ArrayList<>();
        for (String key : contributions.getOrDefault(caller.client.clientID, Map.of()).keySet()) {
            String[] parts = key.split("\\|");
            Store.Instrument instrument = store.instrument(parts[0], parts[1]);
            long held = caller.account.holdings.getOrDefault(key, 0L);
            rows.add(CTypes.make(ClientMSPBalanceCType.class, "instrumentID", instrument.code, "instrumentShortName", instrument.name,
                    "instrumentChineseShortName", instrument.name, "tSettled", held, "usable", held, "closingPrice", instrument.last,
                    "marketValue", instrument.last.multiply(BigDecimal.valueOf(held))));
        }
        return Exchange.xml(CTypes.make(QueryClientMSPBalanceRespCType.class, "clientMSPList", rows, "overDueInstallment", "N",
                "showDisclaimer", "N", "lastModifiedDate", day(0)));
    }
}
