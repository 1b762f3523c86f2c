/*
 * Asks the server for the fixed-charge costs of a margin IPO application and maps the first fee
 * detail row into an IPOMarginFinancingDetailResp. The constructor copies entitlement, market,
 * language, applied quantity, lending percentage and client ID from the IpoMarginInfoReq and adds
 * the current trading account. executeImpl or enqueueImpl then sends that one request, and extract
 * reads the reply.
 */
package ttl.android.winvest.api.wvs.ipo;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.ipo.IPOFixedChargeReqCType;
import ttl.android.winvest.api.wvs.model.resp.ipo.IPOFixedChargeRespCType;
import ttl.android.winvest.api.wvs.model.resp.ipo.IPOMarginFinancingDetailCType;
import ttl.android.winvest.model.req.ipo.IpoMarginInfoReq;
import ttl.android.winvest.model.ui.ipo.IPOMarginFinancingDetailResp;

public class HksMobileIPOFixedChargeServlet extends WSService<IPOFixedChargeRespCType, IPOFixedChargeReqCType> {

    /**
     * Created at declaration, so it exists before the constructor body fills it; both send paths
     * reuse it.
     */
    private IPOFixedChargeReqCType ipoFixedChargeReq = new IPOFixedChargeReqCType();

    public HksMobileIPOFixedChargeServlet(IpoMarginInfoReq req) {
        super(req);
        this.mvAction = "queryIpoFixedCharge";
        this.mvRespHeader = "QueryIPOFixedChargeResp_CType";
        this.mvParameter = "queryIpoFixedCharge";

        ipoFixedChargeReq.setEntitlementID(req.getEntitlementID());
        ipoFixedChargeReq.setMarketID(req.getMarketCode());
        ipoFixedChargeReq.setLanguage(req.getLanguage().getValue());
        ipoFixedChargeReq.setTradingAccSeq(getCurrentTradingAccSeq());
        // Applied quantity and lending percentage are sent as given, with no empty check before
        // setting them.
        ipoFixedChargeReq.setAppliedQty(req.getAppliedQty());
        ipoFixedChargeReq.setLendingPercentage(req.getLendingPercentage());
        // Client ID comes from the request object, not from the current trading client used by the
        // financing plan query.
        ipoFixedChargeReq.setClientID(req.getClientID());
    }

    @Override
    public IPOMarginFinancingDetailResp executeImpl() {
        // The cast relies on doSynSend returning an IPOMarginFinancingDetailResp.
        return (IPOMarginFinancingDetailResp) doSynSend(new IPOFixedChargeRespCType(), ipoFixedChargeReq);
    }

    @Override
    public void enqueueImpl(RequestCallback respListener) {
        doAsynSend(new IPOFixedChargeRespCType(), ipoFixedChargeReq, respListener);
    }

    @Override
    public UIModelBase extract(IPOFixedChargeRespCType respmessage) {
        IPOMarginFinancingDetailResp respbody = new IPOMarginFinancingDetailResp();
        try {
            respbody.setEntitlementID(respmessage.getEntitlementID());
            // Only the first fee detail row is read, and any further rows are ignored. A null or
            // empty list leaves every field except the entitlement ID unset.
            if (respmessage.getIPOMarginFeeDetails() != null && (respmessage.getIPOMarginFeeDetails().size() > 0)) {
                // If the first element is not an IPOMarginFinancingDetailCType, this cast throws,
                // and the catch below handles it.
                IPOMarginFinancingDetailCType ipoMarginFinancingDetailCType = (IPOMarginFinancingDetailCType) respmessage
                        .getIPOMarginFeeDetails().get(0);

                respbody.setAppliedAmount(ipoMarginFinancingDetailCType.getAppliedAmount());
                respbody.setAppliedQty(ipoMarginFinancingDetailCType.getAppliedQty());
                respbody.setConsideration(ipoMarginFinancingDetailCType.getConsideration());
                respbody.setDepositAmt(ipoMarginFinancingDetailCType.getDepositAmt());
                respbody.setHandlingFee(ipoMarginFinancingDetailCType.getHandlingFee());
                respbody.setFacilityFee(ipoMarginFinancingDetailCType.getFacilityFee());
                respbody.setSubscriptionFee(ipoMarginFinancingDetailCType.getSubscriptionFee());
                respbody.setInterestAmt(ipoMarginFinancingDetailCType.getInterestAmt());
                respbody.setInterestFromDate(ipoMarginFinancingDetailCType.getInterestFromDate());
                respbody.setInterestRate(ipoMarginFinancingDetailCType.getInterestRate());
                respbody.setInterestToDate(ipoMarginFinancingDetailCType.getInterestToDate());
                respbody.setInterestRateBasis(ipoMarginFinancingDetailCType.getInterestRateBasis());
                respbody.setLendingPercentage(ipoMarginFinancingDetailCType.getLendingPercentage());
                respbody.setLoanAmt(ipoMarginFinancingDetailCType.getLoanAmt());
                respbody.setBankAccID(ipoMarginFinancingDetailCType.getBankAccID());
                respbody.setInputDate(ipoMarginFinancingDetailCType.getInputDate());
                respbody.setDrawdownDate(ipoMarginFinancingDetailCType.getDrawdownDate());
                respbody.setRepaymentDate(ipoMarginFinancingDetailCType.getRepaymentDate());
            }
        } catch (Exception e) {
            // Failures are printed and swallowed, and the partly filled model is returned.
            e.printStackTrace();
        }
        return respbody;
    }
}
