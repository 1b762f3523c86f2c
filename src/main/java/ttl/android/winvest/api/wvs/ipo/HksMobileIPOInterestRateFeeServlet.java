/*
 * Requests the interest-rate plan fee for a margin IPO application and maps the first fee detail
 * row of the reply into an IPOMarginFinancingDetailResp. The constructor builds the request from
 * the IpoMarginInfoReq plus the current trading account, adding a loan amount only when one is
 * given. executeImpl and enqueueImpl send that request synchronously or through a callback.
 * extract copies the fee detail fields in the same shape as the fixed-charge query.
 */
package ttl.android.winvest.api.wvs.ipo;

import com.welnerix.utility.Utils;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.ipo.IPOInterestRateFeeReqCType;
import ttl.android.winvest.api.wvs.model.resp.ipo.IPOInterestRateFeeRespCType;
import ttl.android.winvest.api.wvs.model.resp.ipo.IPOMarginFinancingDetailCType;
import ttl.android.winvest.model.req.ipo.IpoMarginInfoReq;
import ttl.android.winvest.model.ui.ipo.IPOMarginFinancingDetailResp;

public class HksMobileIPOInterestRateFeeServlet extends
		WSService<IPOInterestRateFeeRespCType, IPOInterestRateFeeReqCType> {

	/**
	 * Created at declaration and filled in the constructor; both send paths reuse the same object.
	 */
	private IPOInterestRateFeeReqCType ipoInterestRateFeeReq = new IPOInterestRateFeeReqCType();

	public HksMobileIPOInterestRateFeeServlet(IpoMarginInfoReq req) {
		super(req);
		this.mvAction = "queryIpoInterestRatePlanFee";
		this.mvRespHeader = "QueryIPOInterestRatePlanFeeResp_CType";
		this.mvParameter = "queryIpoInterestRatePlanFee";
		
		ipoInterestRateFeeReq.setEntitlementID(req.getEntitlementID());
		ipoInterestRateFeeReq.setMarketID(req.getMarketCode());
		ipoInterestRateFeeReq.setLanguage(req.getLanguage().getValue());
		ipoInterestRateFeeReq.setTradingAccSeq(getCurrentTradingAccSeq());
		ipoInterestRateFeeReq.setAppliedQty(req.getAppliedQty());
		ipoInterestRateFeeReq.setLendingPercentage(req.getLendingPercentage());
		// Loan amount is sent only when non-empty; otherwise the request carries no loan amount at
		// all.
		if(!Utils.isNullOrEmpty(req.getLoanAmount())){
			ipoInterestRateFeeReq.setLoanAmount(req.getLoanAmount());
		}
		// Client ID is read from the request object rather than from the current trading client.
		ipoInterestRateFeeReq.setClientID(req.getClientID());
	}

	@Override
	public IPOMarginFinancingDetailResp executeImpl() {
		// The cast relies on doSynSend returning an IPOMarginFinancingDetailResp.
		return (IPOMarginFinancingDetailResp) doSynSend(new IPOInterestRateFeeRespCType(), ipoInterestRateFeeReq);
	}

	@Override
	public void enqueueImpl(RequestCallback respListener) {
		// Non-blocking send; the result reaches respListener instead of being returned.
		doAsynSend(new IPOInterestRateFeeRespCType(), ipoInterestRateFeeReq, respListener);

	}

	@Override
	public UIModelBase extract(IPOInterestRateFeeRespCType respmessage) {
		IPOMarginFinancingDetailResp respbody = new IPOMarginFinancingDetailResp();
		try{
			respbody.setEntitlementID(respmessage.getEntitlementID());
			// Only the first fee detail row is used, and a null or empty list leaves everything
			// but the entitlement ID unset.
			if(respmessage.getIPOMarginFeeDetails()!=null && (respmessage.getIPOMarginFeeDetails().size()>0)){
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
		}catch(Exception ex){
			// An exception is printed and swallowed, so a model holding only the fields copied
			// before the failure is returned.
			ex.printStackTrace();
		}
		return respbody;
	}

}
