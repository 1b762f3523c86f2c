/*
 * Queries the allotment outcome of one IPO application and returns it as a
 * QueryIPOAllotmentResultResp. The constructor fills the request with the bean's entitlement,
 * instrument, market code and CIF, plus the session's account, channel, session and client values.
 * executeImpl and enqueueImpl send it synchronously or asynchronously. extract copies quantities,
 * refunds, fees, rates and dates as they arrive, and parses only the IPO amount and interest
 * amount into BigDecimal.
 */
package ttl.android.winvest.api.wvs.ipo;

import com.welnerix.utility.Utils;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.ipo.QueryIPOAllotmentResultReqCType;
import ttl.android.winvest.api.wvs.model.resp.ipo.QueryIPOAllotmentResultRespCType;
import ttl.android.winvest.model.req.ipo.QueryIPOAllotmentResultReq;
import ttl.android.winvest.model.ui.ipo.QueryIPOAllotmentResultResp;

public class QueryIPOAllotmentResultServlet extends WSService<QueryIPOAllotmentResultRespCType, QueryIPOAllotmentResultReqCType> {
	
	private QueryIPOAllotmentResultReqCType queryIPOAllotmentResultReq =  new QueryIPOAllotmentResultReqCType();

	public QueryIPOAllotmentResultServlet(QueryIPOAllotmentResultReq bean) {
		super(bean);
		mvAction = "queryIPOAllotmentResult";
		mvRespHeader = "QueryIPOAllotmentResultResp_CType";
		mvParameter = "queryIPOAllotmentResult";
		
		// These three bean values pick the application to look up. The bean's market code is sent
		// as the market ID.
		queryIPOAllotmentResultReq.setEntitlementID(bean.getEntitlementID());
		queryIPOAllotmentResultReq.setInstrumentID(bean.getInstrumentID());
		queryIPOAllotmentResultReq.setMarketID(bean.getMarketCode());
		queryIPOAllotmentResultReq.setTradingAccSeq(getCurrentTradingAccSeq());
		queryIPOAllotmentResultReq.setChannelID(mvChannelID);
		queryIPOAllotmentResultReq.setSessionID(mvSessionID);
		queryIPOAllotmentResultReq.setClientID(getCurrentTradingClientID());
		queryIPOAllotmentResultReq.setCIF(bean.getCIF());
		
	}

	@Override
	public QueryIPOAllotmentResultResp executeImpl() {
		// The cast assumes doSynSend yields a QueryIPOAllotmentResultResp.
		return (QueryIPOAllotmentResultResp)doSynSend(new QueryIPOAllotmentResultRespCType(), queryIPOAllotmentResultReq);
	}

	@Override
	public UIModelBase extract(QueryIPOAllotmentResultRespCType response) {
		QueryIPOAllotmentResultResp resp = new QueryIPOAllotmentResultResp();
        
        try{
	        	
	        	// Both spellings of the allotted quantity are copied, each from its own getter, so
	        	// callers can read either one.
	        	resp.setAllottedQty(response.getAllottedQty());
	        	resp.setAllotedQty(response.getAllotedQty());
	        	resp.setAppliedQty(response.getAppliedQty());
	        	resp.setRefund(response.getRefund());
	        	resp.setNetRefund(response.getNetRefund());
	 	        resp.setRejectedQty(response.getRejectedQty());
	 	        resp.setAllotmentFee(response.getAllotmentFee());
	 	       	resp.setAllotedDate(response.getAllotedDate());
	 	       	// The value from getBankacID is stored under setBankACID.
	 	       	resp.setBankACID(response.getBankacID());
	 	        resp.setBrokerageRate(response.getBrokerageRate());
	 	        resp.setLevyRate(response.getLevyRate());
	 	        resp.setTradingFeeRate(response.getTradingFeeRate());
	 	       	resp.setAppliedFeeAmount(response.getAppliedFeeAmount());
		        resp.setAppliedConsideration(response.getAppliedConsideration());
		       	resp.setTotalAmount(response.getTotalAmount()); 
		       	// Only these two amounts are parsed from strings. If parsing throws, the drawdown
		       	// and repayment dates below are not copied.
		       	resp.setIpoAmount(Utils.parseBigDecimal(response.getIpoAmount()));
		       	resp.setInterestAmount(Utils.parseBigDecimal(response.getInterestAmount()));
		       	resp.setDrawdownDate(response.getDrawdownDate());
		       	resp.setRepaymentDate(response.getRepaymentDate());

        }catch(Exception e){
        	// Printed only; the partly filled resp is still returned.
        	e.printStackTrace();
        }
        return resp;
	}

	@Override
	public void enqueueImpl(RequestCallback callback) {
		// Same request and reply type as executeImpl, but the result is delivered through the
		// callback.
		doAsynSend(new QueryIPOAllotmentResultRespCType(), queryIPOAllotmentResultReq, callback);
	}
}
