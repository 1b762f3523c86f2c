/*
 * Requests the evaluation and conversion rates between two currencies and maps the reply to a
 * CurrencyConversionResp. The constructor builds the request once from the caller's currency IDs.
 * executeImpl sends it synchronously and enqueueImpl with a callback.
 */
package ttl.android.winvest.api.wvs.portfolio;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.portfolio.CurrencyConversionReqCType;
import ttl.android.winvest.api.wvs.model.resp.portfolio.CurrencyConversionRespCType;
import ttl.android.winvest.model.req.portfolios.CurrencyConversionReq;
import ttl.android.winvest.model.ui.portfolios.CurrencyConversionResp;

public class QueryCurrencyConversionServlet extends WSService<CurrencyConversionRespCType, CurrencyConversionReqCType> {
	/**
	 * Built once in the constructor and shared by both send paths.
	 */
	private CurrencyConversionReqCType request;

	public QueryCurrencyConversionServlet(CurrencyConversionReq currencyConversionReq) {
		super(currencyConversionReq);
		mvAction = "queryCurrencyConversion";
		mvRespHeader = "CurrencyConversionResp_CType";
		mvParameter = "queryCurrencyConversion";

		request = new CurrencyConversionReqCType();
		request.setFromCurrencyID(currencyConversionReq.getFromCurrencyID());
		request.setToCurrencyID(currencyConversionReq.getToCurrencyID());
		// Client ID and account always come from the current trading values. Unlike the exchange
		// rate query, the caller has no override.
		request.setClientID(getCurrentTradingClientID());
		request.setTradingAccSeq(getCurrentTradingAccSeq());
	}

	@Override
	public CurrencyConversionResp executeImpl() {
		return (CurrencyConversionResp) doSynSend(new CurrencyConversionRespCType(), request);
	}

	/**
	 * A null reply yields an empty resp. An exception is printed and the partial resp is returned.
	 */
	@Override
	public UIModelBase extract(CurrencyConversionRespCType response) {
		CurrencyConversionResp resp = new CurrencyConversionResp();
		try {
			if (response != null) {
				// Here both currency IDs are taken from the reply rather than the request, along
				// with both rates.
				resp.setFromCurrencyID(response.getFromCurrencyID());
				resp.setToCurrencyID(response.getToCurrencyID());
				resp.setEvaluationRate(response.getEvaluationRate());
				resp.setConversionRate(response.getConversionRate());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resp;
	}

	@Override
	public void enqueueImpl(RequestCallback callback) {
		doAsynSend(new CurrencyConversionRespCType(), request, callback);
	}

}
