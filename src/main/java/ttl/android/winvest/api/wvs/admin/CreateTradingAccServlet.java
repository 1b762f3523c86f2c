/*
 * Asks the server to open a trading sub-account for the client and returns the instruction ID,
 * sub-account ID and opening date. The constructor copies the caller's sub-account, investor type
 * and optional parameter list into one request object. executeImpl sends it synchronously and
 * enqueueImpl sends it by callback.
 */
package ttl.android.winvest.api.wvs.admin;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.admin.CreateTradingAccReqCType;
import ttl.android.winvest.api.wvs.model.req.admin.ParameterListLoopReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.CreateTradingAccRespCType;
import ttl.android.winvest.model.req.admin.CreateTradingAccReq;
import ttl.android.winvest.model.req.admin.ParameterListLoopReq;
import ttl.android.winvest.model.ui.admin.CreateTradingAccResp;

public class CreateTradingAccServlet extends WSService<CreateTradingAccRespCType, CreateTradingAccReqCType> {
	private CreateTradingAccReqCType request;

	@Override
	public CreateTradingAccResp executeImpl() {
		return (CreateTradingAccResp) doSynSend(new CreateTradingAccRespCType(), request);
	}

	@Override
	public UIModelBase extract(CreateTradingAccRespCType resp) {
		CreateTradingAccResp res = new CreateTradingAccResp();

		// Any exception while copying, such as a null reply, is printed, and the partly filled
		// model is still returned. Callers may therefore get null fields rather than an error.
		try {
			res.setInstructionID(resp.getInstructionID());
			res.setSubAccountID(resp.getSubAccountID());
			res.setAcOpenDate(resp.getAcOpenDate());
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	public CreateTradingAccServlet(CreateTradingAccReq createTradingAccReq) {
		super(createTradingAccReq);
		mvAction = "createTradingAcc";
		mvRespHeader = "CreateTradingAccResp_CType";
		mvParameter = "createTradingAcc";
		request = new CreateTradingAccReqCType();
		request.setClientID(getClientID());
		request.setSubAccountID(createTradingAccReq.getSubAccountID());
		// The account sequence is the current trading one, but the client comes from getClientID
		// rather than the current trading client ID.
		request.setTradingAccSeq(getCurrentTradingAccSeq());
		request.setInvestorTypeID(createTradingAccReq.getInvestorTypeID());

		// The parameter list is attached only when it has entries; otherwise the request carries
		// none.
		if (!Utils.isNullOrEmpty(createTradingAccReq.getParameterListLoopList())) {
			List<ParameterListLoopReqCType> pList = new ArrayList<ParameterListLoopReqCType>();
			// Each caller entry becomes a new wire entry with its ID, value and mode, in the same
			// order.
			for (ParameterListLoopReq req : createTradingAccReq.getParameterListLoopList()) {
				ParameterListLoopReqCType pReq = new ParameterListLoopReqCType();
				pReq.setParameterID(req.getParameterID());
				pReq.setParameterValue(req.getParameterValue());
				pReq.setMode(req.getMode());
				pList.add(pReq);
			}
			request.setParameterListLoopList(pList);
		}

	}

	@Override
	public void enqueueImpl(RequestCallback callback) {
		doAsynSend(new CreateTradingAccRespCType(), request, callback);

	}

}
