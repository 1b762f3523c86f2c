/*
 * Sends a portfolio overview request for one trading account and turns the reply into a
 * PortfolioEnquiryResp for the UI. The constructor builds the wire request once, taking client ID
 * and account from the caller or from the current trading defaults. executeImpl sends it
 * synchronously and enqueueImpl asynchronously with a callback, each passing a fresh
 * PortfolioOverviewRespCType to the base send method. extract maps every holding to a
 * PortfolioInstrumentInfoResp and copies the per-market, per-product and total summary rows. When
 * portfolio market value is disabled in config, extract also sums market values per currency into
 * a map kept on the instance.
 */
package ttl.android.winvest.api.wvs.portfolio;

import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.portfolio.PortfolioOverviewReqCType;
import ttl.android.winvest.api.wvs.model.resp.portfolio.ClientStockCType;
import ttl.android.winvest.api.wvs.model.resp.portfolio.PortfolioOverviewRespCType;
import ttl.android.winvest.model.req.portfolios.PorfolioEnquiryReq;
import ttl.android.winvest.model.ui.portfolios.PortfolioEnquiryResp;
import ttl.android.winvest.model.ui.portfolios.PortfolioInstrumentInfoResp;

/**
 * The servlet implementation to get portfolio overview.
 * 
 */
public class PortfolioOverviewServlet extends WSService<PortfolioOverviewRespCType, PortfolioOverviewReqCType> {
	/**
	 * Built once in the constructor and reused by every send, so repeated executeImpl or
	 * enqueueImpl calls all send the same account, client and language.
	 */
	private PortfolioOverviewReqCType request;

	@Override
	public PortfolioEnquiryResp executeImpl() {
		return (PortfolioEnquiryResp) doSynSend(new PortfolioOverviewRespCType(), request);
	}

	/**
	 * Maps currency ID to a running BigDecimal total of MarketValueN. It is a field rather than a
	 * local, so a second extract on the same object adds onto totals already stored, and this same
	 * map object is handed to the result.
	 */
	private HashMap currencyMarketValues = new HashMap();
	/**
	 * Builds the UI model field by field. A null list in the reply becomes an empty list in the
	 * result, not null. Any exception is printed and the partly filled result is still returned.
	 */
	@Override
	public UIModelBase extract(PortfolioOverviewRespCType response) {
		PortfolioEnquiryResp portfolioEnquiryResp = new PortfolioEnquiryResp();
		try {
			List<PortfolioInstrumentInfoResp> instrumentInfoList = new ArrayList<PortfolioInstrumentInfoResp>();
			// A null instrument list skips the loop, leaving an empty instrument list and a
			// currency map holding only what earlier calls put there.
			if (response.getInstrumentList() != null) {
				List<String> list = new ArrayList<String>();
				int count = 0;
				for (Iterator iterator = response.getInstrumentList().iterator(); iterator.hasNext();) {
					ClientStockCType cs = (ClientStockCType) iterator.next();
					
					PortfolioInstrumentInfoResp instrumentInfoResp = new PortfolioInstrumentInfoResp();
					instrumentInfoResp.setClosingPrice(cs.getClosingPrice());
					instrumentInfoResp.setCostPerShare(cs.getCostPerShare());
					instrumentInfoResp.setCostQty(cs.getCostQty());
					instrumentInfoResp.setCurrencyID(cs.getCurrencyID());
					instrumentInfoResp.setInstrumentChineseShortName(cs.getInstrumentChineseShortName());
					instrumentInfoResp.setInstrumentID(cs.getInstrumentID());
					instrumentInfoResp.setInstrumentName(cs.getInstrumentName());
					instrumentInfoResp.setInstrumentShortName(cs.getInstrumentShortName());
					instrumentInfoResp.setLedgerQty(cs.getLedgerQty());
					instrumentInfoResp.setLotSize(cs.getLotSize());
					instrumentInfoResp.setMarginPercentage(cs.getMarginPercentage());
					instrumentInfoResp.setMarginValue(cs.getMarginValue());
					instrumentInfoResp.setMarginValueClientBase(cs.getMarginValueClientBase());
					instrumentInfoResp.setMarketID(cs.getMarketID());
					instrumentInfoResp.setMarketValue(cs.getMarketValue());
					instrumentInfoResp.setMarketValueN(cs.getMarketValueN());
					instrumentInfoResp.setMarketValueF(cs.getMarketValueF());
					instrumentInfoResp.setMarketValueQtyF(cs.getMarketValueQtyF());
					// Nominal price and reference price are both parsed from the same ref price
					// string.
					instrumentInfoResp.setNominalPrice(Utils.parseBigDecimal(cs.getRefPrice()));
					instrumentInfoResp.setProductID(cs.getProductID());
					instrumentInfoResp.setTCostAmount(cs.getTCostAmount());
					instrumentInfoResp.setTDueBuy(cs.getTDueBuy());
					instrumentInfoResp.setTDueSell(cs.getTDueSell());
					instrumentInfoResp.setTInactiveBuy(cs.getTInactiveBuy());
					instrumentInfoResp.setTInactiveSell(cs.getTInactiveSell());
					instrumentInfoResp.setTManualHold(cs.getTManualHold());
					instrumentInfoResp.setTotalAverageCost(cs.getTotalAverageCost());
					instrumentInfoResp.setTotalCostAmount(cs.getTotalCostAmount());
					instrumentInfoResp.setTradableQty(cs.getTradableQty());
					instrumentInfoResp.setTSettled(cs.getTSettled());
					instrumentInfoResp.setTTodayBuy(cs.getTTodayBuy());
					instrumentInfoResp.setTTodayConfirmBuy(cs.getTTodayConfirmBuy());
					instrumentInfoResp.setTTodayConfirmSell(cs.getTTodayConfirmSell());
					instrumentInfoResp.setTTodaySell(cs.getTTodaySell());
					instrumentInfoResp.setTUnSettleBuy(cs.getTUnSettleBuy());
					instrumentInfoResp.setTUnSettleSell(cs.getTUnSettleSell());
					instrumentInfoResp.setMarketValueClientBase(cs.getMarketValueClientBase());
					instrumentInfoResp.setFloatingPL(cs.getFloatingPL());
					instrumentInfoResp.setFloatingPLPercent(cs.getFloatingPLPercent());
					instrumentInfoResp.setProfitAndLoss(cs.getProfitAndLoss());
					instrumentInfoResp.setProfitAndLossClientBase(cs.getProfitAndLossClientBase());
					instrumentInfoResp.setProfitAndLossPercentage(cs.getProfitAndLossPercentage());
					instrumentInfoResp.setRefPrice(Utils.parseBigDecimal(cs.getRefPrice()));
					instrumentInfoResp.setLockUpQty(cs.getLockUpQty());
					// The config flag picks one of two branches per holding. Only the else branch
					// feeds the per-currency totals, so when the flag is on this reply adds
					// nothing to the currency map.
					if (WinvestConfig.getInstance().getMarketDataInfo().getPortfolioMarketValueEnable()) {
						if(count >= 20){
							count = 0;
							list.clear();
						}
						else {
							count++;
						}
						list.add(cs.getInstrumentID());
						if(list.size() == response.getInstrumentList().size()){
						}
					} else {
						// Sum up market values per currency
						BigDecimal marketValue = (cs.getMarketValueN() == null) ? BigDecimal.ZERO : cs.getMarketValueN();
						// Example: HKD holdings with MarketValueN 100 and 50, plus a USD holding
						// with null MarketValueN, leave HKD at 150 and USD at 0, because null
						// counts as zero.
						if(currencyMarketValues.containsKey(cs.getCurrencyID())){
							marketValue = ((BigDecimal) currencyMarketValues.get(cs.getCurrencyID())).add(marketValue);
						}
						currencyMarketValues.put(cs.getCurrencyID(), marketValue);
					}
					// Each holding is recorded two ways: through addInstrumentInfoOne on the
					// result, and in the local list that is set as the whole instrument list after
					// the loop.
					portfolioEnquiryResp.addInstrumentInfoOne(instrumentInfoResp);

					instrumentInfoList.add(instrumentInfoResp);
				}
			}
			portfolioEnquiryResp.setInstrumentInfoList(instrumentInfoList);
			portfolioEnquiryResp.setCurrencyMarketValue(currencyMarketValues);
			
			// Market summary rows carry only market and currency IDs plus client-base market
			// value, P&L and P&L percentage; every other field keeps its default.
			List<PortfolioInstrumentInfoResp> marketList = new ArrayList<PortfolioInstrumentInfoResp>();
			if (response.getMarketList() != null) {
				for (Iterator iterator = response.getMarketList().iterator(); iterator.hasNext();) {
					ClientStockCType cs = (ClientStockCType) iterator.next();
					PortfolioInstrumentInfoResp instrumentInfoResp = new PortfolioInstrumentInfoResp();
					instrumentInfoResp.setMarketID(cs.getMarketID());
					instrumentInfoResp.setCurrencyID(cs.getCurrencyID());
					instrumentInfoResp.setMarketValueClientBase(cs.getMarketValueClientBase());
					instrumentInfoResp.setProfitAndLossClientBase(cs.getProfitAndLossClientBase());
					instrumentInfoResp.setProfitAndLossPercentage(cs.getProfitAndLossPercentage());
					marketList.add(instrumentInfoResp);
				}
			}
			portfolioEnquiryResp.setMarketList(marketList);
			
			// Product rows mirror the market rows but are keyed by product ID instead of market
			// ID.
			List<PortfolioInstrumentInfoResp> productList = new ArrayList<PortfolioInstrumentInfoResp>();
			if (response.getProductList() != null) {
				for (Iterator iterator = response.getProductList().iterator(); iterator.hasNext();) {
					ClientStockCType cs = (ClientStockCType) iterator.next();
					PortfolioInstrumentInfoResp instrumentInfoResp = new PortfolioInstrumentInfoResp();
					instrumentInfoResp.setProductID(cs.getProductID());
					instrumentInfoResp.setCurrencyID(cs.getCurrencyID());
					instrumentInfoResp.setMarketValueClientBase(cs.getMarketValueClientBase());
					instrumentInfoResp.setProfitAndLossClientBase(cs.getProfitAndLossClientBase());
					instrumentInfoResp.setProfitAndLossPercentage(cs.getProfitAndLossPercentage());
					productList.add(instrumentInfoResp);
				}
			}
			portfolioEnquiryResp.setProductList(productList);
			
			// Total rows carry no market or product ID, only currency and the client-base figures.
			List<PortfolioInstrumentInfoResp> total = new ArrayList<PortfolioInstrumentInfoResp>();
			if (response.getTotal() != null) {
				for (Iterator iterator = response.getTotal().iterator(); iterator.hasNext();) {
					ClientStockCType cs = (ClientStockCType) iterator.next();
					PortfolioInstrumentInfoResp instrumentInfoResp = new PortfolioInstrumentInfoResp();
					instrumentInfoResp.setCurrencyID(cs.getCurrencyID());
					instrumentInfoResp.setMarketValueClientBase(cs.getMarketValueClientBase());
					instrumentInfoResp.setProfitAndLossClientBase(cs.getProfitAndLossClientBase());
					instrumentInfoResp.setProfitAndLossPercentage(cs.getProfitAndLossPercentage());
					total.add(instrumentInfoResp);
				}
			}
			portfolioEnquiryResp.setTotal(total);
		}catch (Exception ex) { ex.printStackTrace(); }

		return portfolioEnquiryResp;
	}

	/**
	 * Builds the wire request up front. The language is read through getValue, so getLanguage must
	 * not return null. Client ID and account fall back to the current trading values when the
	 * caller's are null or empty.
	 */
	public PortfolioOverviewServlet(PorfolioEnquiryReq porfolioEnquiryReq) {
		super(porfolioEnquiryReq);
		// The action, response header and parameter names are set on the base class before the
		// request is built, so both send paths use them.
		mvAction = "portfolioOverview";
		mvRespHeader = "PortfolioOverviewResp_CType";
		mvParameter = "portfolioOverview";

		request = new PortfolioOverviewReqCType();
		request.setLanguage(porfolioEnquiryReq.getLanguage().getValue());
		request.setTradingAccSeq(Utils.isNullOrEmpty(porfolioEnquiryReq.getTradingAcc()) ? getCurrentTradingAccSeq() : porfolioEnquiryReq.getTradingAcc());
		request.setClientID(Utils.isNullOrEmpty(porfolioEnquiryReq.getClientID()) ? getCurrentTradingClientID() : porfolioEnquiryReq.getClientID());

	}

	/**
	 * Same request as executeImpl; the reply goes to the callback instead of being returned.
	 */
	@Override
	public void enqueueImpl(RequestCallback callback) {
		doAsynSend(new PortfolioOverviewRespCType(), request, callback);
	}
	
}
