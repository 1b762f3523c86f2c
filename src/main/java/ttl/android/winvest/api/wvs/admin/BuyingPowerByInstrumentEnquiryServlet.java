/*
 * Builds a buying-power enquiry for one instrument and maps the server's reply into the app's UI
 * model. The constructor fills a single request object from the caller's request plus the current
 * trading client, account sequence, session and channel. executeImpl sends that object
 * synchronously and enqueueImpl sends it asynchronously with a callback, and both reuse the same
 * object. extract copies the reply's fields across and parses the numeric text fields into
 * BigDecimal.
 */
package ttl.android.winvest.api.wvs.admin;

import com.welnerix.utility.Utils;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.admin.BuyingPowerByInstrumentReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.BuyingPowerRespCType;
import ttl.android.winvest.model.req.admin.BuyingPowerEnquiryReq;
import ttl.android.winvest.model.ui.admin.BuyAllCalculationFactorResp;
import ttl.android.winvest.model.ui.admin.BuyingPowerEnquiryResp;

public class BuyingPowerByInstrumentEnquiryServlet extends WSService<BuyingPowerRespCType, BuyingPowerByInstrumentReqCType> {

	private BuyingPowerByInstrumentReqCType request;

	@Override
	public BuyingPowerEnquiryResp executeImpl() {
		// The cast expects doSynSend to return a BuyingPowerEnquiryResp; any other model type
		// throws ClassCastException here.
		return (BuyingPowerEnquiryResp) doSynSend(new BuyingPowerRespCType(), request);
	}

	@Override
	public UIModelBase extract(BuyingPowerRespCType resp) {
		BuyingPowerEnquiryResp res = new BuyingPowerEnquiryResp();
		res.setBuyingPower(resp.getBuyingPower());
		res.setCurrencyId(resp.getCurrencyId());
		res.setTPlusXBuyingPower(resp.getBuyingPower());
		res.setBPEstimate(resp.getBPEstimate());
		res.setBaseCCYBuyingPower(resp.getBaseCCYBuyingPower());
		res.setDividendType(resp.getDividendType());
		// The usable amount and both margin percentages arrive as text and are parsed here, while
		// the fields above are copied as they are.
		res.setUsable(Utils.parseBigDecimal(resp.getUsable()));
		res.setMarginPercentage(Utils.parseBigDecimal(resp.getMarginPercentage()));
		res.setStockMarginPercentage(Utils.parseBigDecimal(resp.getStockMarginPercentage()));

		// The buy-all factor block is optional in the reply. When it is absent, the UI model's
		// factor is left unset, so readers must check it for null.
		if (resp.getBuyAllCalculationFactor() != null) {
			BuyAllCalculationFactorResp buyall = new BuyAllCalculationFactorResp();
			buyall.setMarginPercentage(Utils.parseBigDecimal(resp.getBuyAllCalculationFactor().getMarginPercentage()));
			buyall.setMarginPriceCap(Utils.parseBigDecimal(resp.getBuyAllCalculationFactor().getMarginPriceCap()));
			buyall.setRemainingMarginLimit(Utils.parseBigDecimal(resp.getBuyAllCalculationFactor()
					.getRemainingMarginLimit()));
			res.setBuyAllFactor(buyall);
		}

		return res;
	}

	public BuyingPowerByInstrumentEnquiryServlet(BuyingPowerEnquiryReq req) {
		super(req);
		// The action, response header and parameter name must all match the server's operation
		// name for this enquiry.
		mvAction = "buyingPowerEnquiryByInstrument";
		mvRespHeader = "BuyingPowerResp_CType";
		mvParameter = "buyingPowerEnquiryByInstrument";
		request = new BuyingPowerByInstrumentReqCType();
		request.setCurrencyID(req.getCurrencyID());
		// The client and account sequence come from the current trading context, not from req.
		// mvSessionID and mvChannelID are read after super(req) has run.
		request.setClientID(getCurrentTradingClientID());
		request.setMarketID(req.getMarketCode());
		request.setInstrumentID(req.getInstrumentID());
		request.setLanguage(req.getLanguage().getValue());
		request.setSessionID(mvSessionID);
		request.setTradingAccSeq(getCurrentTradingAccSeq());
		request.setChannelID(mvChannelID);

	}

	@Override
	public void enqueueImpl(RequestCallback callback) {
		doAsynSend(new BuyingPowerRespCType(), request, callback);

	}

}
