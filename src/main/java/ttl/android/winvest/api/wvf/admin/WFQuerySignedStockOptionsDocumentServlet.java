/*
 * Asks whether the client has signed the stock options document and turns the server's flag into a
 * boolean on a QuerySignedStockOptionsDocResp. The constructor sets the client ID, the current
 * trading account sequence and the product ID once. The synchronous and callback sends both reuse
 * that request.
 */
package ttl.android.winvest.api.wvf.admin;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvf.WFService;
import ttl.android.winvest.api.wvf.model.req.admin.WFQuerySignedStockOptionsDocReqCType;
import ttl.android.winvest.api.wvf.model.resp.admin.WFQuerySignedStockOptionsDocRespCType;
import ttl.android.winvest.model.req.admin.QuerySignedStockOptionsDocReq;
import ttl.android.winvest.model.ui.admin.QuerySignedStockOptionsDocResp;

public class WFQuerySignedStockOptionsDocumentServlet extends
		WFService<WFQuerySignedStockOptionsDocRespCType, WFQuerySignedStockOptionsDocReqCType> {
	private WFQuerySignedStockOptionsDocReqCType signedStockOptionsDocRequest = new WFQuerySignedStockOptionsDocReqCType();

	@Override
	public QuerySignedStockOptionsDocResp executeImpl() {
		return (QuerySignedStockOptionsDocResp) doSynSend(new WFQuerySignedStockOptionsDocRespCType(),
				signedStockOptionsDocRequest);
	}

	@Override
	public UIModelBase extract(WFQuerySignedStockOptionsDocRespCType data) {
		// There is no null check or try block here, so a null response throws out of extract.
		QuerySignedStockOptionsDocResp resp = new QuerySignedStockOptionsDocResp();

		String isSigned = data.getIsSigned();
		// Only the exact string "Y" gives true. Null, "N" and lowercase "y" all give false, and
		// calling "Y".equals keeps a null value from throwing.
		resp.setIsSigned("Y".equals(isSigned) ? true : false);

		return resp;
	}

	public WFQuerySignedStockOptionsDocumentServlet(QuerySignedStockOptionsDocReq request) {
		super(request);
		mvAction = "querySignedStockOptionsDocument";
		mvParameter = "querySignedStockOptionsDocument";

		signedStockOptionsDocRequest.setClientID(request.getClientID());
		// The trading account sequence is read once, at construction. An instance built before the
		// current account changes still sends the old sequence.
		signedStockOptionsDocRequest.setTradingAccSeq(getCurrentTradingAccSeq());
		signedStockOptionsDocRequest.setProductID(getProductID());
	}

	@Override
	public void enqueueImpl(RequestCallback listener) {
		doAsynSend(new WFQuerySignedStockOptionsDocRespCType(), signedStockOptionsDocRequest, listener);
	}

}
