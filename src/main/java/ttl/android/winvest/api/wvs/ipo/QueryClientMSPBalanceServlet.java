/*
 * Looks up the client's holdings for the MSP feature and returns them as a
 * QueryClientMSPBalanceResp. The constructor sets the action names and fills a request with the
 * agreed flag from the bean and the session's account, language, session, channel and client
 * values. executeImpl and enqueueImpl send it synchronously or asynchronously. extract copies the
 * disclaimer, overdue and last-modified fields, then maps each balance entry to a
 * ClientMspBalanceResp.
 */
package ttl.android.winvest.api.wvs.ipo;

import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.ipo.QueryClientMSPBalanceReqCype;
import ttl.android.winvest.api.wvs.model.resp.ipo.ClientMSPBalanceCType;
import ttl.android.winvest.api.wvs.model.resp.ipo.QueryClientMSPBalanceRespCType;
import ttl.android.winvest.model.req.ipo.QueryClientMSPBalanceReq;
import ttl.android.winvest.model.ui.ipo.ClientMspBalanceResp;
import ttl.android.winvest.model.ui.ipo.QueryClientMSPBalanceResp;

public class QueryClientMSPBalanceServlet extends WSService<QueryClientMSPBalanceRespCType, QueryClientMSPBalanceReqCype> {
	
	/**
	 * The field is assigned again in the constructor, so the instance created here is replaced
	 * before any value is set.
	 */
	private QueryClientMSPBalanceReqCype queryClientMSPBalanceReq =  new QueryClientMSPBalanceReqCype();
	
	public QueryClientMSPBalanceServlet(QueryClientMSPBalanceReq bean) {
		super(bean);
        queryClientMSPBalanceReq =  new QueryClientMSPBalanceReqCype();
	        
		mvAction = "queryClientMSPBalance";
		mvRespHeader = "QueryClientMSPBalanceReq_CType";
		mvParameter = "queryClientMSPBalance";
        // The agreed flag is the only value taken from the bean. The other fields come from the
        // current session after super(bean).
        queryClientMSPBalanceReq.setAgreed(bean.getAgreed());
        queryClientMSPBalanceReq.setTradingAccSeq(getCurrentTradingAccSeq());
        queryClientMSPBalanceReq.setLanguage(getLanguage());
        queryClientMSPBalanceReq.setSessionID(mvSessionID);
        queryClientMSPBalanceReq.setChannelID(mvChannelID);
        queryClientMSPBalanceReq.setClientID(getCurrentTradingClientID());
	}

	@Override
	public QueryClientMSPBalanceResp executeImpl() {
		// The cast assumes doSynSend yields a QueryClientMSPBalanceResp.
		return (QueryClientMSPBalanceResp)doSynSend(new QueryClientMSPBalanceRespCType(), queryClientMSPBalanceReq);
	}

	@Override
	public UIModelBase extract(QueryClientMSPBalanceRespCType response) {
		QueryClientMSPBalanceResp resp = new QueryClientMSPBalanceResp();
        
        try{

			resp.setShowDisclaimer(response.getShowDisclaimer());
			resp.setOverDueInstallment(response.getOverDueInstallment());
			resp.setLastModifiedDate(response.getLastModifiedDate());
			// The list is created before the check, so resp gets an empty list when the reply has
			// no balances, provided nothing above has thrown.
			List<ClientMspBalanceResp> clientMspBalances = new ArrayList<ClientMspBalanceResp>();
			if (!Utils.isNullOrEmpty(response.getClientMSPBalances())) {
				for (ClientMSPBalanceCType bean : response.getClientMSPBalances()) {
					ClientMspBalanceResp mspBalanceResp = new ClientMspBalanceResp();
					mspBalanceResp.setInstrumentChineseShortName(bean.getInstrumentChineseShortName());
					mspBalanceResp.setInstrumentShortName(bean.getInstrumentShortName());
					mspBalanceResp.setInstrumentID(bean.getInstrumentID());
					// Settled quantity, usable quantity, closing price and market value are copied
					// as they arrive, with no parsing or calculation.
					mspBalanceResp.setTSettled(bean.getTSettled());
					mspBalanceResp.setUsable(bean.getUsable());
					mspBalanceResp.setClosingPrice(bean.getClosingPrice());
					mspBalanceResp.setMarketValue(bean.getMarketValue());
					clientMspBalances.add(mspBalanceResp);
				}
			}
			resp.setClientMspBalances(clientMspBalances);
        }catch(Exception e){
        	e.printStackTrace();
        	// The exception is printed and also logged with its message. resp is returned without
        	// the balance list if the failure came before setClientMspBalances.
        	Logr.d("---------------QueryClientMSPBalanceServlet------- : "+e.getMessage());
        }
        return resp;
	}

	@Override
	public void enqueueImpl(RequestCallback callback) {
		// Same request and reply type as executeImpl, but the result is delivered through the
		// callback.
		doAsynSend(new QueryClientMSPBalanceRespCType(), queryClientMSPBalanceReq, callback);
	}
}
