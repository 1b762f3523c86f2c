/*
 * Fetches W-8BEN form details and copies the client and account identifiers, full name, birthday,
 * five address lines and country from the reply into a UI model. The constructor sets the action
 * and response header. The only request field it fills is the channel ID.
 */
package ttl.android.winvest.api.wvs.admin;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.admin.QueryW8BENFormReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.QueryW8BENFormRespCType;
import ttl.android.winvest.model.req.admin.QueryW8BENFormReq;
import ttl.android.winvest.model.ui.admin.QueryW8BENFormResp;

public class QueryW8BENFormServlet extends
		WSService<QueryW8BENFormRespCType, QueryW8BENFormReqCType> {

	/**
	 * Final and filled in the constructor, so the synchronous and queued paths send the same
	 * request.
	 */
	private final QueryW8BENFormReqCType request = new QueryW8BENFormReqCType();
	
	@Override
	public QueryW8BENFormResp executeImpl() {
		return (QueryW8BENFormResp) doSynSend(new QueryW8BENFormRespCType(), request);
	}

	/**
	 * A plain field-by-field copy with no null or exception handling, so a null reply throws here
	 * rather than yielding an empty model.
	 */
	@Override
	public UIModelBase extract(QueryW8BENFormRespCType serviceResponse) {
		QueryW8BENFormResp resp = new QueryW8BENFormResp();
		
		resp.setClientID(serviceResponse.getClientID());
		resp.setTradingAccSeq(serviceResponse.getTradingAccSeq());
		resp.setSubaccountID(serviceResponse.getSubaccountID());
		resp.setFullname(serviceResponse.getFullname());
		resp.setBirthday(serviceResponse.getBirthday());
		resp.setAddress1(serviceResponse.getAddress1());
		resp.setAddress2(serviceResponse.getAddress2());
		resp.setAddress3(serviceResponse.getAddress3());
		resp.setAddress4(serviceResponse.getAddress4());
		resp.setAddress5(serviceResponse.getAddress5());
		resp.setCountry(serviceResponse.getCountry());
		
		return resp;
	}

	
	public QueryW8BENFormServlet(QueryW8BENFormReq req) {
		super(req);
		this.mvAction = "queryW8BENForm";
		this.mvRespHeader = "QueryW8BENFormResp_CType";
		this.mvParameter = mvAction;
		request.setChannelID(mvChannelID);
	}
	
	@Override
	public void enqueueImpl(RequestCallback callback) {
		doAsynSend(new QueryW8BENFormRespCType(), request, callback);
	}

}
