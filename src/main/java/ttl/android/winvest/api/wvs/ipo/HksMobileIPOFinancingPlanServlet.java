/*
 * Queries the financing plans offered for an IPO entitlement and converts the reply into a UI
 * model. The constructor fills a request with the entitlement, the market, the caller's language
 * value and the current trading account and client, and always asks for lot-spread detail.
 * executeImpl and enqueueImpl send that one request synchronously or through a callback. extract
 * rebuilds four lists from the response: interest rate fees, fixed charges, lending percentages
 * and lot spreads.
 */
package ttl.android.winvest.api.wvs.ipo;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.ipo.IPOFinancingPlanReqCType;
import ttl.android.winvest.api.wvs.model.resp.ipo.IPOFinancingPlanRespCType;
import ttl.android.winvest.api.wvs.model.resp.ipo.IPOFixedChargeLoopCType;
import ttl.android.winvest.api.wvs.model.resp.ipo.IPOInterestRateFeeLoopCType;
import ttl.android.winvest.api.wvs.model.resp.ipo.IPOLendingPercentageLoopCType;
import ttl.android.winvest.api.wvs.model.resp.ipo.LotSpreadLoopCType;
import ttl.android.winvest.model.req.ipo.IpoMarginInfoReq;
import ttl.android.winvest.model.ui.ipo.IPOFinancingPlanResp;
import ttl.android.winvest.model.ui.ipo.IPOFixedChargeLoopResp;
import ttl.android.winvest.model.ui.ipo.IPOInterestRateFeeLoopResp;
import ttl.android.winvest.model.ui.ipo.IPOLendingPercentageLoopResp;
import ttl.android.winvest.model.ui.ipo.IPOLotSpreadDetail;

public class HksMobileIPOFinancingPlanServlet extends WSService<IPOFinancingPlanRespCType, IPOFinancingPlanReqCType> {

    /**
     * The constructor always replaces this null, so the request sent by either path is the one
     * built there.
     */
    private IPOFinancingPlanReqCType ipoFinancingPlanReq = null;

    public HksMobileIPOFinancingPlanServlet(IpoMarginInfoReq req) {
        super(req);
        this.mvAction = "queryIpoFinancingPlan";
        this.mvRespHeader = "QueryIPOPlanResp_CType";
        this.mvParameter = "queryIpoFinancingPlan";
        ipoFinancingPlanReq = new IPOFinancingPlanReqCType();

        // User Parameter
        ipoFinancingPlanReq.setEntitlementID(req.getEntitlementID());
        ipoFinancingPlanReq.setMarketID(req.getMarketCode());
        // Language comes from the request's own language value, not from the inherited
        // getLanguage() used by the details enquiry.
        ipoFinancingPlanReq.setLanguage(req.getLanguage().getValue());
        ipoFinancingPlanReq.setTradingAccSeq(getCurrentTradingAccSeq());
        // Lot-spread detail is requested unconditionally, unlike the details enquiry, where the
        // caller chooses.
        ipoFinancingPlanReq.setLotSpreadDetail("Y");
        // Client ID is taken from the current trading client rather than from the request object.
        ipoFinancingPlanReq.setClientID(getCurrentTradingClientID());
    }

    @Override
    public IPOFinancingPlanResp executeImpl() {
        // The cast relies on doSynSend returning an IPOFinancingPlanResp.
        return (IPOFinancingPlanResp) doSynSend(new IPOFinancingPlanRespCType(), ipoFinancingPlanReq);
    }

    @Override
    public void enqueueImpl(RequestCallback respListener) {
        // Asynchronous variant; the mapped result is delivered to respListener.
        doAsynSend(new IPOFinancingPlanRespCType(), ipoFinancingPlanReq, respListener);
    }

    @Override
    public UIModelBase extract(IPOFinancingPlanRespCType respmessage) {
        IPOFinancingPlanResp respbody = new IPOFinancingPlanResp();
        // An exception is printed and swallowed. Lists mapped before the failure stay set, and
        // later ones remain unset.
        try {
            respbody.setInstrumentID(respmessage.getInstrumentID());
            // Each list is optional: null leaves the matching model list unset, and empty gives an
            // empty list. Interest entries keep the rate, the basis and the LoanAmtLessThan value.
            if (respmessage.getIPOInterestRateFeeList() != null) {
                List<IPOInterestRateFeeLoopResp> interestRateFees = new ArrayList<IPOInterestRateFeeLoopResp>();
                for (IPOInterestRateFeeLoopCType loopCType : respmessage.getIPOInterestRateFeeList()) {
                    IPOInterestRateFeeLoopResp interestRateFee = new IPOInterestRateFeeLoopResp();
                    interestRateFee.setInterestRate(loopCType.getInterestRate());
                    interestRateFee.setInterestRateBasis(loopCType.getInterestRateBasis());
                    interestRateFee.setLoanAmtLessThan(loopCType.getLoanAmtLessThan());
                    interestRateFees.add(interestRateFee);
                }
                respbody.setInterestRateFees(interestRateFees);
            }
            // Fixed-charge entries copy apply share, deposit rate, fee amount and lending
            // percentage, one model item per server row, in order.
            if (respmessage.getIPOFixedChargeList() != null) {
                List<IPOFixedChargeLoopResp> fixedCharges = new ArrayList<IPOFixedChargeLoopResp>();
                for (IPOFixedChargeLoopCType loopCType : respmessage.getIPOFixedChargeList()) {
                    IPOFixedChargeLoopResp fixedCharge = new IPOFixedChargeLoopResp();
                    fixedCharge.setApplyShare(loopCType.getApplyShare());
                    fixedCharge.setDepositRate(loopCType.getDepositRate());
                    fixedCharge.setFeeAmt(loopCType.getFeeAmt());
                    fixedCharge.setLendingPercentage(loopCType.getLendingPercentage());
                    fixedCharges.add(fixedCharge);
                }
                respbody.setFixedCharges(fixedCharges);
            }
            if (respmessage.getLendingPercentList() != null) {
                List<IPOLendingPercentageLoopResp> lendingPercentages = new ArrayList<IPOLendingPercentageLoopResp>();
                for (IPOLendingPercentageLoopCType loopCType : respmessage.getLendingPercentList()) {
                    IPOLendingPercentageLoopResp lendingPercentage = new IPOLendingPercentageLoopResp();
                    // The response getter and the model setter both use the "Leading" spelling, so
                    // the value is copied straight across.
                    lendingPercentage.setLeadingPercentage(loopCType.getLeadingPercentage());
                    lendingPercentages.add(lendingPercentage);
                }
                respbody.setLendingPercentages(lendingPercentages);
            }
            // Lot spreads are mapped exactly as in the details enquiry, with applied quantity and
            // override amount per entry.
            if (respmessage.getLotSpreadList() != null) {
                List<IPOLotSpreadDetail> lotSpreadDetails = new ArrayList<IPOLotSpreadDetail>();
                for (LotSpreadLoopCType loopCType : respmessage.getLotSpreadList()) {
                    IPOLotSpreadDetail lotSpreadDetail = new IPOLotSpreadDetail();
                    lotSpreadDetail.setAppliedQty(loopCType.getAppliedQty());
                    lotSpreadDetail.setOverrideAmount(loopCType.getOverrideAmount());
                    lotSpreadDetails.add(lotSpreadDetail);
                }
                respbody.setLotSpreadDetails(lotSpreadDetails);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return respbody;
    }
}
