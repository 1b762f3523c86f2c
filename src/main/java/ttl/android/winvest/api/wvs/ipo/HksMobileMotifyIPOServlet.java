/*
 * Sends a change to an existing IPO application and returns the service's answer as a
 * ModifyIPOResp. The constructor copies the entitlement, instrument, quantity, contact and
 * financing values from the bean into a new request, and adds the account, channel, session,
 * operator and client IDs. executeImpl and enqueueImpl send that same request synchronously or
 * asynchronously. extract copies the old and new reference and subscription IDs, the amounts and
 * fees, and the status.
 */
package ttl.android.winvest.api.wvs.ipo;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.ipo.ModifyIPOReqCType;
import ttl.android.winvest.api.wvs.model.resp.ipo.ModifyIPORespCType;
import ttl.android.winvest.model.req.ipo.ModifyIpoReq;
import ttl.android.winvest.model.ui.ipo.ModifyIPOResp;

public class HksMobileMotifyIPOServlet extends WSService<ModifyIPORespCType, ModifyIPOReqCType> {

	/**
	 * Starts null and is assigned in the constructor, so it is always set before either send
	 * method can run.
	 */
	private ModifyIPOReqCType modifyIPOReq = null;
	
	public HksMobileMotifyIPOServlet(ModifyIpoReq bean) {
		super(bean);
		mvAction = "modifyIPO";
		mvRespHeader = "ModifyIPOResp_CType";
		mvParameter = "modifyIPO";
		
		modifyIPOReq = new ModifyIPOReqCType();
		modifyIPOReq.setEntitlementID(bean.getEntitlementID());
		modifyIPOReq.setInstrumentID(bean.getInstrumentID());
		// The bean's market code is sent as the request's market ID.
		modifyIPOReq.setMarketID(bean.getMarketCode());
		modifyIPOReq.setQty(bean.getQty());
		modifyIPOReq.setTel(bean.getTel());
		modifyIPOReq.setEmail(bean.getEmail());
		// Unlike the other requests, the language comes from the bean, and getLanguage() must not
		// return null or the constructor throws NullPointerException.
		modifyIPOReq.setLanguage(bean.getLanguage().getValue());
		modifyIPOReq.setTradingAccSeq(getCurrentTradingAccSeq());
		modifyIPOReq.setChannelID(mvChannelID);
		modifyIPOReq.setSessionID(mvSessionID);
		modifyIPOReq.setOperatorID(mvOperatorID);
		modifyIPOReq.setClientID(getCurrentTradingClientID());
		modifyIPOReq.setRefID(bean.getRefID());
		modifyIPOReq.setSubscriptionID(bean.getSubscriptionID());
		modifyIPOReq.setFinancingPlan(bean.getFinancingPlan());
		modifyIPOReq.setLendingPercentage(bean.getLendingPercentage());
		modifyIPOReq.setFixedCharge(bean.getFixedCharge());
		modifyIPOReq.setInterestRate(bean.getInterestRate());
		modifyIPOReq.setInterestRateBasis(bean.getInterestRateBasis());
		
	}

	@Override
	public ModifyIPOResp executeImpl() {
		// The cast assumes doSynSend yields a ModifyIPOResp.
		return (ModifyIPOResp)doSynSend(new ModifyIPORespCType(), modifyIPOReq);
	}

	@Override
	public UIModelBase extract(ModifyIPORespCType response) {
		ModifyIPOResp resp = new ModifyIPOResp();
		
		try {
			// The old and new IDs are kept side by side so the caller can link the replaced
			// application to its successor.
			resp.setOldRefID(response.getOldRefID());
			resp.setNewRefID(response.getNewRefID());
			resp.setNewSubscriptionID(response.getNewSubscriptionID());
			resp.setOldSubscriptionID(response.getOldSubscriptionID());
			resp.setAppliedAmount(response.getAppliedAmount());
			resp.setHandlingFee(response.getHandlingFee());
			resp.setFinancingFee(response.getFinancingFee());
			resp.setLastModifiedTime(response.getLastModifiedTime());
			resp.setStatus(response.getStatus());
		}
		catch (Exception e) {
			// Only printed; resp is returned with whatever fields were copied before the failure.
			e.printStackTrace();
		}
	        
		return resp;
	}

	@Override
	public void enqueueImpl(RequestCallback callback) {
		doAsynSend(new ModifyIPORespCType(), modifyIPOReq, callback);
	}
	
	
}
