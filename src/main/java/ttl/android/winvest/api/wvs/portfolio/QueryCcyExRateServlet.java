/*
 * Requests an exchange rate for converting an amount between two currencies and returns it as a
 * CurrencyConversionResp. The constructor fills the request once, falling back to the current
 * trading client ID and account when the caller leaves them null or empty. executeImpl sends it
 * synchronously and enqueueImpl with a callback. extract then combines the request's currency IDs
 * with the reply's rate and valid period.
 */
package ttl.android.winvest.api.wvs.portfolio;

import com.welnerix.utility.Utils;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.portfolio.QueryCcyExRateReqCType;
import ttl.android.winvest.api.wvs.model.resp.portfolio.QueryCcyExRateRespCType;
import ttl.android.winvest.model.req.portfolios.CurrencyConversionReq;
import ttl.android.winvest.model.ui.portfolios.CurrencyConversionResp;

/**
 * Queries for the Currency Exchange rate
 * 
 */
public class QueryCcyExRateServlet extends WSService<QueryCcyExRateRespCType, QueryCcyExRateReqCType> {

	/**
	 * Filled once in the constructor; extract also reads it back to get the currency IDs.
	 */
	private QueryCcyExRateReqCType request;

	/**
	 * Currencies and amount are copied as given with no checks. Only client ID and account get a
	 * fallback.
	 */
	public QueryCcyExRateServlet(CurrencyConversionReq req) {
		super(req);
		mvAction = "queryFXExchangeRate";
		mvRespHeader = "queryCcyExRateResp_CType";
		mvParameter = "queryFXExchangeRate";

		request = new QueryCcyExRateReqCType();
		request.setFromCurrencyID(req.getFromCurrencyID());
		request.setToCurrencyID(req.getToCurrencyID());
		request.setAmount(req.getAmount());
		String clientId = req.getClientID();
		request.setClientID(Utils.isNullOrEmpty(clientId) ? getCurrentTradingClientID() : clientId);
		String tradingAc = req.getCurrentTradingAcc();
		request.setTradingAccSeq(Utils.isNullOrEmpty(tradingAc) ? getCurrentTradingAccSeq() : tradingAc);
	}

	@Override
	public CurrencyConversionResp executeImpl() {
		return (CurrencyConversionResp) doSynSend(new QueryCcyExRateRespCType(), request);
	}

	/**
	 * Exceptions while copying are printed, and the partly filled resp is still returned rather
	 * than rethrown.
	 */
	@Override
	public UIModelBase extract(QueryCcyExRateRespCType response) {
		CurrencyConversionResp resp = new CurrencyConversionResp();
		try {
			if (response != null) {
				// Currency IDs come from the stored request, not the reply, so the result echoes
				// what was asked. A null reply leaves every field unset.
				resp.setFromCurrencyID(request.getFromCurrencyID());
				resp.setToCurrencyID(request.getToCurrencyID());
				// The reply's exchange rate is stored as the conversion rate; no evaluation rate
				// is set here.
				resp.setConversionRate(response.getExchangeRate());
				resp.setValidPeriod(response.getValidPeriod());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resp;
	}

	@Override
	public void enqueueImpl(RequestCallback callback) {
		doAsynSend(new QueryCcyExRateRespCType(), request, callback);
	}

}
