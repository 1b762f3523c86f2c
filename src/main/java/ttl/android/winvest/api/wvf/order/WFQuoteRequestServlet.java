/*
 * Sends a quote request for a series, market and quantity on behalf of the current client,
 * synchronously through executeImpl or asynchronously through enqueueImpl. The constructor builds
 * the request once. Only the client ID and the product ID come from the session, and the side is
 * added only when the request supplies one.
 */
package ttl.android.winvest.api.wvf.order;

import com.welnerix.utility.Utils;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvf.WFService;
import ttl.android.winvest.api.wvf.model.req.order.WFQuoteRequestReqCType;
import ttl.android.winvest.api.wvf.model.resp.order.WFQuoteRequestRespCType;
import ttl.android.winvest.model.req.order.QuoteRequestReq;
import ttl.android.winvest.model.ui.order.QuoteRequestResp;

public class WFQuoteRequestServlet extends
		WFService<WFQuoteRequestRespCType, WFQuoteRequestReqCType> {

	/**
	 * Filled by the constructor and shared by both send paths.
	 */
	private WFQuoteRequestReqCType quoteRequestReq = new WFQuoteRequestReqCType();

	@Override
	public QuoteRequestResp executeImpl() {
		return (QuoteRequestResp) doSynSend(new WFQuoteRequestRespCType(),
				quoteRequestReq);

	}

	@Override
	public UIModelBase extract(WFQuoteRequestRespCType returnObj) {

		QuoteRequestResp quoteRequestResp = new QuoteRequestResp();

		return quoteRequestResp;
	}

	public WFQuoteRequestServlet(QuoteRequestReq request) {
		super(request);
		mvAction = "priceInfoQuoteRequest";
		mvParameter = "priceInfoQuoteRequest";

		quoteRequestReq.setSeriesId(request.getSymbolCode());
		quoteRequestReq.setMarketCode(request.getMarketCode());
		quoteRequestReq.setQty(request.getQty());
		quoteRequestReq.setClientID(getCurrentTradingClientID());
		// An empty side is left unset, so the request keeps its own default.
		if (!Utils.isNullOrEmpty(request.getSide())) {
			quoteRequestReq.setSide(request.getSide());
		}
		quoteRequestReq.setProductID(getProductID());
	}

	@Override
	public void enqueueImpl(RequestCallback rc) {
		doAsynSend(new WFQuoteRequestRespCType(), quoteRequestReq, rc);
	}
}
