/*
 * Builds a margin-percentage enquiry from the caller's market code and optional instrument, plus
 * the current trading client and account. It then sends it either blocking or with a callback, and
 * maps the response into a UI model. The constructor fills the single request object, and both
 * send paths reuse it. extract copies the category and converts the margin percentage and tradable
 * balance through Utils.parseBigDecimal.
 */
package ttl.android.winvest.api.wvs.portfolio;

import com.welnerix.utility.Utils;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.portfolio.MarginPercentEnquiryReqCType;
import ttl.android.winvest.api.wvs.model.resp.portfolio.MarginPercentEnquiryRespCType;
import ttl.android.winvest.model.req.portfolios.MarginPercentEnquiryReq;
import ttl.android.winvest.model.ui.portfolios.MarginPercentEnquiryResp;

public class HksMarginPercentageEnquiryServlet extends WSService<MarginPercentEnquiryRespCType, MarginPercentEnquiryReqCType> {
	
	private MarginPercentEnquiryReqCType marginPercentEnquiryReqCType = null;

	public HksMarginPercentageEnquiryServlet(MarginPercentEnquiryReq req) {
		super(req);
		mvAction = "marginPercentageEnquiry";
		mvRespHeader = "MarginPercentageEnquiryResp_CType";
		mvParameter = "marginPercentageEnquiry";
		
		marginPercentEnquiryReqCType = new MarginPercentEnquiryReqCType();
		marginPercentEnquiryReqCType.setClientID(getCurrentTradingClientID());
		marginPercentEnquiryReqCType.setTradingAccSeq(getCurrentTradingAccSeq());
		marginPercentEnquiryReqCType.setMarketID(req.getMarketCode());
		
		// The instrument is set only when it is non-null and non-empty; otherwise the request's
		// instrument field is left as the new request object holds it.
		if (!Utils.isNullOrEmpty(req.getInstrumentID())) {
			marginPercentEnquiryReqCType.setInstrumentID(req.getInstrumentID());
		}
	}
	
	@Override
	public MarginPercentEnquiryResp executeImpl() {
		// The cast expects doSynSend to hand back the model that extract built; any other type
		// throws ClassCastException here.
		return (MarginPercentEnquiryResp) doSynSend(new MarginPercentEnquiryRespCType(), marginPercentEnquiryReqCType);
	}

	@Override
	public void enqueueImpl(RequestCallback callback) {
		doAsynSend(new MarginPercentEnquiryRespCType(), marginPercentEnquiryReqCType, callback);
	}

	@Override
	public UIModelBase extract(MarginPercentEnquiryRespCType cType) {
		MarginPercentEnquiryResp uiModel = new MarginPercentEnquiryResp();
		// Any exception, such as a failed parse, stops mapping at that point, and the partly
		// filled model is still returned, so a caller cannot tell a failure from fields the server
		// left empty.
		try {
			uiModel.setCategoryID(cType.getCategoryID());
			uiModel.setMarginPercentage(Utils.parseBigDecimal(cType.getMarginPercentage()));
			uiModel.setTradableBalF(Utils.parseBigDecimal(cType.getTradableBalF()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return uiModel;
	}

}
