/*
 * Loads a customer's simulation portfolio and maps the reply into a PortfoliosResp for the UI. The
 * constructor puts market, sub ID and inherited client settings into one request object and builds
 * a GET path from it. The request is then sent synchronously or with a callback. extract fills the
 * result only when the reply's status is Success, copying summary figures and one entry per held
 * instrument.
 */
package ttl.android.winvest.api.cms.portfolios;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.cms.CmsService;
import ttl.android.winvest.api.cms.model.req.portfolios.PortfoliosReqCType;
import ttl.android.winvest.api.cms.model.resp.portfolios.PortfolioInfoModel;
import ttl.android.winvest.api.cms.model.resp.portfolios.PortfoliosRespCType;
import ttl.android.winvest.api.cms.model.resp.portfolios.WPortfolioRespModel;
import ttl.android.winvest.model.req.cms.portfolios.PortfoliosCMSReq;
import ttl.android.winvest.model.ui.cms.portfolio.PortfolioInstrumentInfo;
import ttl.android.winvest.model.ui.cms.portfolio.PortfoliosResp;

public class SimulationPortfoliosServlet extends CmsService<PortfoliosRespCType, PortfoliosReqCType> {
	/**
	 * Filled once in the constructor and reused by every send from this instance.
	 */
	private PortfoliosReqCType portfoliosRequest = new PortfoliosReqCType();

	public SimulationPortfoliosServlet(PortfoliosCMSReq portfoliosCMSReq) {
		super(portfoliosCMSReq);
		mvCheckSession = true;
		ReqMode = HttpReqMode.Get;
		mvAction = "portfolios";
		
		// Market and sub IDs come from the caller's request. The remaining values are inherited
		// settings available after super(...).
		portfoliosRequest.setMarketID(portfoliosCMSReq.getMarketCode());
		portfoliosRequest.setSubID(portfoliosCMSReq.getSubID());
		portfoliosRequest.setTimezone(Timezone);
		portfoliosRequest.setConsumerID(ConsumerID);
		portfoliosRequest.setLanguage(mvLang);
		portfoliosRequest.setDeviceID(mvDevicesID);
		portfoliosRequest.setConsumerSecret(ConsumerSecret);
		portfoliosRequest.setVersion(mvVersionCode);
		// mvAction is part of the path, so changing it changes the endpoint. For uid "42" and
		// language "en", the path starts "v1/customer/42/portfolios?language=en&", then the
		// request's query string.
		mvParameter = "v1/customer/" + portfoliosCMSReq.getUid() + "/" + mvAction +"?language=" + mvLang+"&" + portfoliosRequest.toUrlString();
	}

	/**
	 * A new response holder per call keeps separate calls from sharing reply state.
	 */
	@Override
	public PortfoliosResp executeImpl() {
		PortfoliosRespCType cmsResponse = new PortfoliosRespCType();
		return (PortfoliosResp) doSynSend(cmsResponse, portfoliosRequest);
	}

	@Override
	public void enqueueImpl(RequestCallback callback) {
		PortfoliosRespCType cmsResponse = new PortfoliosRespCType();
		doAsynSend(cmsResponse, portfoliosRequest, callback);
	}

	/**
	 * Any status other than Success returns an empty PortfoliosResp with nothing copied.
	 */
	@Override
	public UIModelBase extract(PortfoliosRespCType cmsResponse) {
		PortfoliosResp uiResp = new PortfoliosResp();
		try {
			if (cmsResponse.getResponseStatus() == ResponseStatus.Success) {
				uiResp.setSubscribeCount(cmsResponse.getFans_count());
				uiResp.setPortfolioIsSubscribe(cmsResponse.getSubscribe());
				uiResp.setGPR(cmsResponse.getGPR());
				uiResp.setAllowReset(cmsResponse.getAllowReset());
				uiResp.setNextResetTime(cmsResponse.getNextRestTime());
				// Under Success an instrument list is always set, and it stays empty when the
				// reply has no portfolio or no holdings.
				List<PortfolioInstrumentInfo> instrumentItems = new ArrayList<PortfolioInstrumentInfo>();
				WPortfolioRespModel portfolio = cmsResponse.getWinvestorPortfolioResp();
				if (portfolio != null) {
					uiResp.setGrossProfit(portfolio.getGrossProfit());
					uiResp.setGrossProfitPercentage(portfolio.getGrossProfitPercentage());
					uiResp.setDilyReturn(portfolio.getDilyReturn());
					uiResp.setDailyReturnPercentage(portfolio.getDailyReturnPercentage());
					uiResp.setMonthlyReturn(portfolio.getMonthlyReturn());
					uiResp.setMonthlyReturnPercentage(portfolio.getMonthlyReturnPercentage());
					uiResp.setTotalMarketValue(portfolio.getTotalMarketValue());
					uiResp.setCurrencyID(portfolio.getCurrencyID());
					uiResp.setWithdrawableBalance(portfolio.getWithdrawableBalance());
					uiResp.setNetEquity(portfolio.getNetEquity());
					// Trade counts arrive in a form that needs Utils.parseInt before they go into
					// the integer setters.
					uiResp.setNumberOfTotalTrades(Utils.parseInt(portfolio.getNumberOfTotalTrades()));
					uiResp.setNumberOfProfitableTrades(Utils.parseInt(portfolio.getNumberOfProfitableTrades()));
					uiResp.setMostProfitableInstrumentID(portfolio.getMostProfitableInstrumentID());
					uiResp.setMostProfitableInstrumentName(portfolio.getMostProfitableInstrumentShortName());
					uiResp.setMostProfitableInstrumentChineseShortName(portfolio.getMostProfitableInstrumentChineseShortName());
					if(portfolio.getPortfolioList() != null){
						for (PortfolioInfoModel model : portfolio.getPortfolioList()) {
							PortfolioInstrumentInfo instrumentItem = new PortfolioInstrumentInfo();
							instrumentItem.setInstrumentID(model.getInstrumentID());
							instrumentItem.setInstrumentShortName(model.getInstrumentShortName());
							instrumentItem.setInstrumentChineseShortName(model.getInstrumentChineseShortName());
							instrumentItem.setIndustrialType(model.getIndustrialType());
							instrumentItem.setIndustrialDesc(model.getIndustrialDesc());
							instrumentItem.setQty(model.getQty());
							instrumentItem.setUsable(model.getUsable());
							instrumentItem.setPending(model.getPending());
							instrumentItem.setTotalAverageCost(model.getTotalAverageCost());
							instrumentItem.setMarketID(model.getMarketID());
							instrumentItem.setCurrencyID(model.getCurrencyID());
							instrumentItem.setFloatingPL(model.getFloatingPL());
							instrumentItem.setTradingPL(model.getTradingPL());
							instrumentItem.setMarketValue(model.getMarketValue());
							instrumentItem.setPercent(model.getPercent());
							// Each instrument gets the whole portfolio's total market value, so
							// the UI can compare an item's value against the total.
							instrumentItem.setTotalMarketValue(portfolio.getTotalMarketValue());
							instrumentItems.add(instrumentItem);
						}
					}
				}
				uiResp.setInstrumentItems(instrumentItems);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return uiResp;
	}

}
