/*
 * Fetches the client's MSP plan entries and returns them as a QueryClientMSPResp. The constructor
 * fills one request from the bean's agreed flag and the session. executeImpl and enqueueImpl send
 * it synchronously or asynchronously. extract copies the header flags, converts each
 * ClientMSPCType into a ClientMSPResp and puts it in a full list. Entries that have a contribution
 * also go into a second, selected list. Each entry is also passed to resp for symbol codes and
 * group data.
 */
package ttl.android.winvest.api.wvs.ipo;

import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.ipo.QueryClientMSPReqCType;
import ttl.android.winvest.api.wvs.model.resp.ipo.ClientMSPCType;
import ttl.android.winvest.api.wvs.model.resp.ipo.QueryClientMSPRespCType;
import ttl.android.winvest.model.req.ipo.QueryClientMSPReq;
import ttl.android.winvest.model.ui.ipo.ClientMSPResp;
import ttl.android.winvest.model.ui.ipo.QueryClientMSPResp;

public class QueryClientMSPServlet extends WSService<QueryClientMSPRespCType, QueryClientMSPReqCType> {

	/**
	 * The field is assigned again in the constructor, so the instance created here is replaced
	 * before any value is set.
	 */
	private QueryClientMSPReqCType queryClientMSPReq =  new QueryClientMSPReqCType();
	
	public QueryClientMSPServlet(QueryClientMSPReq bean) {
		super(bean);
        queryClientMSPReq =  new QueryClientMSPReqCType();
	        
		mvAction = "queryClientMSP";
		mvRespHeader = "QueryClientMSPReq_CType";
		mvParameter = "queryClientMSP";
		queryClientMSPReq.setAgreed(bean.getAgreed());
		queryClientMSPReq.setTradingAccSeq(getCurrentTradingAccSeq());
		queryClientMSPReq.setLanguage(getLanguage());
        queryClientMSPReq.setSessionID(mvSessionID);
        queryClientMSPReq.setChannelID(mvChannelID);
        queryClientMSPReq.setClientID(getCurrentTradingClientID());
	}

	@Override
	public QueryClientMSPResp executeImpl() {
		return (QueryClientMSPResp)doSynSend(new QueryClientMSPRespCType(), queryClientMSPReq);
	}

	@Override
	public UIModelBase extract(QueryClientMSPRespCType response) {
		QueryClientMSPResp resp = new QueryClientMSPResp();
        
        try{
        	
        	resp.setShowDisclaimer(response.getShowDisclaimer());
	        resp.setOverDueInstallment(response.getOverDueInstallment());
	        resp.setLastModifiedDate(response.getLastModifiedDate());
	        // The open-for-application and account-activate flags are copied only in this query,
	        // not in the balance query.
	        resp.setIsOpenForApplication(response.getIsOpenForApplication());
	        resp.setIsAccountActivate(response.getIsAccountActivate());
	        
	        // Both lists are always set on resp, empty when the reply has no entries, unless an
	        // exception happens first.
	        List<ClientMSPResp> clientMSPList = new ArrayList<ClientMSPResp>();
	        List<ClientMSPResp> selectedList  = new ArrayList<ClientMSPResp>();
	    	
	        if(!Utils.isNullOrEmpty(response.getClientMSPs())){
	        	for(ClientMSPCType bean : response.getClientMSPs()){
	        		
	        		
	        		ClientMSPResp mspResp = new ClientMSPResp();

		        	// Read once and used both for the copy and for the selection test below.
		        	String  hasCont = bean.getHasContributionFlag();
	        		mspResp.setHasContributionFlag(hasCont);
	        		mspResp.setCurrencyID(bean.getCurrencyID());
					mspResp.setInstrumentID(bean.getInstrumentID());
					mspResp.setCreationDate(bean.getCreationDate());
					mspResp.setContribution(bean.getContribution());
					mspResp.setMarketID(bean.getMarketID());
					mspResp.setInstrumentShortName(bean.getInstrumentShortName());
					mspResp.setInstrumentChineseShortName(bean.getInstrumentChineseShortName());
					mspResp.setSteppingAmount(bean.getSteppingAmount());
					mspResp.setMaxContribution(bean.getMaxContribution());
					mspResp.setMinContribution(bean.getMinContribution());
					
				
					// The test is case-insensitive and does not throw on null, so a null or "N"
					// flag leaves the entry out of selectedList. For example, "y" selects it.
					if("Y".equalsIgnoreCase(hasCont)){
						// The same ClientMSPResp object is put in both lists, so changing a
						// selected entry also changes it in clientMSPList.
						selectedList.add(mspResp);
					}
					
					clientMSPList.add(mspResp);
	        		
	        		// Called once per entry, in reply order, with the market ID and instrument ID.
	        		resp.setSymbolCodes(mspResp.getMarketID(),bean.getInstrumentID());
					resp.setMSPGroupData(mspResp);
	        	}
	        }
	        
	        resp.setClientMSPList(clientMSPList);
	        resp.setSelectedList(selectedList);
	        
        }catch(Exception e){
        	Logr.d("---------------QueryClientMSPServlet------- : "+e.getMessage());
        	// resp is returned even after a failure, possibly without one or both lists.
        	e.printStackTrace();
        }
        return resp;
	}

	@Override
	public void enqueueImpl(RequestCallback callback) {
		doAsynSend(new QueryClientMSPRespCType(), queryClientMSPReq, callback);
	}
}
