/*
 * Gathers the account and market data an order-entry view needs: buying power, available quantity,
 * floating P/L and net, per-currency cash balances, quotes, and whether the stock options document
 * is signed. Each public method builds a request and enqueues it with ServletFactoryManager under
 * a servlet name. Its callback unwraps the reply with onResponseHandle and checks the status with
 * WinvestServicesValidatorManager. On failure it falls back to zero, false or null, and it always
 * hands the result to one mvOrderView setter. The buying-power, quantity, P/L and cash methods
 * first ask LoginManager whether a trading account exists and stop early without one. The quote
 * paths go through doMdsChecking, whose reply carries the signed-document flag, before touching
 * MDSManager streaming.
 */
package ttl.android.winvest.controller.order;

import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.List;
import java.util.TreeMap;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.MsgMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.view.order.InputOrderView;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.ServerChannelGroup;
import ttl.android.winvest.model.req.admin.BuyingPowerEnquiryReq;
import ttl.android.winvest.model.req.fno.CashBalanceReq;
import ttl.android.winvest.model.req.portfolios.MarginPercentEnquiryReq;
import ttl.android.winvest.model.req.portfolios.PorfolioEnquiryReq;
import ttl.android.winvest.model.ui.admin.BuyAllCalculationFactorResp;
import ttl.android.winvest.model.ui.admin.BuyingPowerEnquiryResp;
import ttl.android.winvest.model.ui.admin.QuerySignedStockOptionsDocResp;
import ttl.android.winvest.model.ui.balance.AccountBalanceInfo;
import ttl.android.winvest.model.ui.balance.CashBalanceResp;
import ttl.android.winvest.model.ui.config.PortfoliosInfo;
import ttl.android.winvest.model.ui.fno.FnoPortfoliosResp;
import ttl.android.winvest.model.ui.fno.PositionSummaryInfo;
import ttl.android.winvest.model.ui.portfolios.MarginPercentEnquiryResp;
import ttl.android.winvest.model.ui.portfolios.PortfolioEnquiryResp;
import ttl.android.winvest.model.ui.portfolios.PortfolioInstrumentInfoResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.MDSManager;

/**
 * Every callback below reports to the single InputOrderView given to the constructor, so one
 * controller serves one order screen.
 */
public class InputOrderController extends OrderController<InputOrderView> {
	public InputOrderController(InputOrderView orderView) {
		super(orderView);
	}
	
    /**
     * Always sends on the Stock channel, whatever market is passed. The currency is part of the
     * request, so the result is buying power in that currency.
     */
    private void queryBuyingPower(MarketID marketID, final String currencyId, String symbol) {
        BuyingPowerEnquiryReq req = new BuyingPowerEnquiryReq();
        req.setMarketCode(marketID.getCode());
        req.setInstrumentID(symbol);
        req.setCurrencyID(currencyId);
        req.setMsgMode(MsgMode.Non);
        req.setLanguage(mvWinvestPreferenceManager.getLanguage());
        ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, "WSMobileBuyPowerEnquiry", req, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase response) {
                BuyingPowerEnquiryResp resp = (BuyingPowerEnquiryResp)onResponseHandle(response);
                BigDecimal buyingPower = BigDecimal.ZERO, maybeBuyingPower = BigDecimal.ZERO;
                // These three values stay null when the call fails or the reply has no buy-all
                // factor, and they reach the view as null rather than zero.
                BigDecimal marginPercentage = null, marginPriceCap = null, remainingMarginLimit = null;
                if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                    buyingPower = resp.getTPlusXBuyingPower();
                    maybeBuyingPower = resp.getBPEstimate();
                    BuyAllCalculationFactorResp buyAllFactor = resp.getBuyAllFactor();
                    if (buyAllFactor != null) {
                        marginPercentage = buyAllFactor.getMarginPercentage();
                        marginPriceCap = buyAllFactor.getMarginPriceCap();
                        remainingMarginLimit = buyAllFactor.getRemainingMarginLimit();
                    }
                }
                
				// Both view updates run even on a failed status. In that case the view gets zero
				// buying power, zero estimate and null buy-all factors.
				mvOrderView.setBuyAllCalculation(marginPercentage, marginPriceCap, remainingMarginLimit);
				mvOrderView.setBuyingPower(resp.getCurrencyId(), buyingPower, maybeBuyingPower, resp.getDividendType());
            }
        });
    }
	
	/**
	 * Despite the name, the FNO branch reports floating P/L and net through setFloatingPLAndNet
	 * and never calls setAvailableQty. Only the other branch sets a quantity. Without a trading
	 * account on the category's channel, the quantity is set to zero and no request is sent.
	 */
	public void getAvailableQty(AccountCategory category, final MarketID marketID, String symbol, String boardSymbol, final String accType) {
		final ServerChannel channel = getServerChannel(category);
		if (!LoginManager.Instance(channel).hasTradingAcc()) {
			mvOrderView.setAvailableQty(BigDecimal.ZERO);
			return;
		}
		
		if (category.getChannelGroup() == ServerChannelGroup.FNOChannel) 
		{	
			PorfolioEnquiryReq req = new PorfolioEnquiryReq();
			req.setQuerySummary(true);
			// The FNO enquiry asks for a position summary for the current trading account sequence
			// and client. Without the position summary list there is nothing to match below.
			req.setTradingAcc(LoginManager.Instance(channel).getCurrentTradingAccSeq());
			req.setClientID(LoginManager.Instance(channel).getCurrentTradingClientID(false));
			req.setLanguage(mvWinvestPreferenceManager.getLanguage());
			// A null market is sent as an empty market code, and the match in the callback then
			// accepts positions from any market.
			req.setMarketCode(marketID == null ? "" : marketID.getCode());
			req.setInstrumentID(symbol);
			// The ledger-quantity flag comes from the company property "PortfoliosInfo", which is
			// cast to PortfoliosInfo and so must hold that type.
			req.setLedgerQtyEnable(((PortfoliosInfo)WinvestConfig.getInstance().getCompanyProperty("PortfoliosInfo")).getLedgerQtyEnable());
			
			// Final copy of the symbol for the anonymous callback to read.
			final String fSymbol = symbol;
			ServletFactoryManager.getInstance().enqueue(channel, "WVSMobilePorfolioEnquiry", req, new RequestCallback() {
				@Override
				protected void onSuccess(UIModelBase response) {
					FnoPortfoliosResp resp = (FnoPortfoliosResp)onResponseHandle(response);
					BigDecimal 	floatingPL = BigDecimal.ZERO,
								netAmount = BigDecimal.ZERO;
					
					if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
						List<PositionSummaryInfo> positionSummaryInfos = resp.getPositionSummaryList();
						if (!Utils.isNullOrEmpty(positionSummaryInfos)) {
							for (PositionSummaryInfo info : positionSummaryInfos) {
								// Only a position matching both symbol and market (any market
								// when none is given) is taken, and the first such match ends
								// the search.
								if (info.getSymbol().equals(fSymbol) && (marketID == null || marketID.getCode().equals(info.getMarketId()))) 
								{
									floatingPL = Utils.parseBigDecimal(info.getFloatingPL());
									netAmount = Utils.parseBigDecimal(info.getNet());
									break;
								}
							}
						}
					}
					// Called whether or not a position matched. With no match, an empty list or a
					// failed status, both values are zero.
					mvOrderView.setFloatingPLAndNet(floatingPL, netAmount);
					
				}
			});			
		}		
		else {
			// For a VA market with a non-empty board symbol, the board symbol is queried instead.
			// For example, a VA market with board symbol given sends the board symbol, while the
			// same market with an empty board symbol sends the plain symbol.
			String fixedSymbol = marketID.isVAMarket() && !Utils.isNullOrEmpty(boardSymbol) ? boardSymbol : symbol;
	        PorfolioEnquiryReq req = new PorfolioEnquiryReq();
	        req.setLanguage(mvWinvestPreferenceManager.getLanguage());
	        req.setClientID(LoginManager.Instance(channel).getCurrentTradingClientID(false));
	        req.setMarketCode(marketID.getCode());
	        req.setInstrumentID(fixedSymbol);
	        req.setMsgMode(MsgMode.Non);
	        req.setLedgerQtyEnable(((PortfoliosInfo)WinvestConfig.getInstance().getCompanyProperty("PortfoliosInfo")).getLedgerQtyEnable());

	        // This branch checks the login on the category's channel but always sends the enquiry
	        // on ServerChannel.Stock.
	        ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, "WVSMobilePorfolioEnquiry", req, new RequestCallback() {
	            @Override
	            protected void onSuccess(UIModelBase response) {
	                PortfolioEnquiryResp resp = (PortfolioEnquiryResp)onResponseHandle(response);
	                BigDecimal tradableQty = BigDecimal.ZERO;
	                if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
	                    List<PortfolioInstrumentInfoResp> instrumentInfos = resp.getInstrumentInfoList();
	                    if (instrumentInfos != null) {
	                        // Each entry overwrites tradableQty, so the last instrument in the
	                        // list wins. Entries with quantities 100 then 200 give 200, and an
	                        // empty or null list leaves zero.
	                        for (PortfolioInstrumentInfoResp info : instrumentInfos) {
	                            tradableQty = info.getTradableQty();
	                        }
	                    }
	                }
					mvOrderView.setAvailableQty(tradableQty);
	            }
	        });
		}
	}
	
	/**
	 * Login is always checked on the Stock channel. There are three outcomes. With no trading
	 * account, zeros are shown at once. When BuyingPowerByCurrencyID is on, the currency-aware
	 * enquiry runs. Otherwise margin accounts use the margin-percentage enquiry and other accounts
	 * fall back to the currency-aware enquiry.
	 */
	public void getBuyingPower(MarketID marketID, String currencyId, String symbol) {
		final ServerChannel channel = ServerChannel.Stock;
		if (!LoginManager.Instance(channel).hasTradingAcc()) {
			mvOrderView.setBuyingPower(currencyId, BigDecimal.ZERO, BigDecimal.ZERO, null);
		}
		else {
			// The cast unboxes the property, so it must be present and Boolean.
			if ((boolean) WinvestConfig.getInstance().getCompanyProperty("BuyingPowerByCurrencyID")) 
			{
				queryBuyingPower(marketID, currencyId, symbol);
			}
			else {
				if (LoginManager.Instance(channel).isEnableMargin()) {
	                MarginPercentEnquiryReq req = new MarginPercentEnquiryReq();
	                req.setLanguage(mvWinvestPreferenceManager.getLanguage());
	                req.setMarketCode(marketID.getCode());
	                req.setInstrumentID(symbol);
	                ServletFactoryManager.getInstance().enqueue(channel, "WVSMobileMarginPercentageEnquiry", req, new RequestCallback() {
	                    @Override
	                    protected void onSuccess(UIModelBase response) {
	                        MarginPercentEnquiryResp resp = (MarginPercentEnquiryResp)onResponseHandle(response);
	                        BigDecimal tradableBal = BigDecimal.ZERO;
	                        if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
	                        	tradableBal = resp.getTradableBalF();	                  
	                        }
	                        // On the margin path the tradable balance stands in for buying power.
	                        // The estimate is zero and the dividend type is null, and both are
	                        // reported even on a failed status.
	                        mvOrderView.setBuyingPower(currencyId, tradableBal, BigDecimal.ZERO, null);
	                    }
	                });
	                // This return stops the margin path from falling through to queryBuyingPower
	                // as well.
	                return;
	            }
	            queryBuyingPower(marketID, currencyId, symbol);				
			}
		}
	}
	
	/**
	 * Securities accounts are skipped entirely. Any other category queries the position summary on
	 * its own channel and reports the first position whose symbol and market code both match.
	 */
	public void getFloatingPLAndNet(AccountCategory category, final MarketID marketID, final String symbol) 	{ 
		if (category == AccountCategory.Securities) {
			return;
		}
		
		// An exception thrown while building or enqueuing the request is logged with its message
		// and swallowed, so the view is not updated.
		try {
			final ServerChannel channel = getServerChannel(category);
			
			if (!LoginManager.Instance(channel).hasTradingAcc()) {
				return;
			}
			
			PorfolioEnquiryReq req = new PorfolioEnquiryReq();
			req.setQuerySummary(true);
			req.setTradingAcc(LoginManager.Instance(channel).getCurrentTradingAccSeq());
			req.setClientID(LoginManager.Instance(channel).getCurrentTradingClientID(false));
			req.setLanguage(mvWinvestPreferenceManager.getLanguage());
			// A null market becomes an empty code in the request, but the match in the callback
			// calls marketID.getCode(), so a matching position there needs a real market.
			req.setMarketCode(marketID == null ? "" : marketID.getCode());
			req.setInstrumentID(symbol);
			req.setLedgerQtyEnable(((PortfoliosInfo)WinvestConfig.getInstance().getCompanyProperty("PortfoliosInfo")).getLedgerQtyEnable());
			
			ServletFactoryManager.getInstance().enqueue(channel, "WVSMobilePorfolioEnquiry", req, new RequestCallback() {
				@Override
				protected void onSuccess(UIModelBase response) {
					FnoPortfoliosResp resp = (FnoPortfoliosResp)onResponseHandle(response);
					BigDecimal 	floatingPL = BigDecimal.ZERO,
								netAmount = BigDecimal.ZERO;
					
					if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
						List<PositionSummaryInfo> positionSummaryInfos = resp.getPositionSummaryList();
						if (!Utils.isNullOrEmpty(positionSummaryInfos)) {
							for (PositionSummaryInfo info : positionSummaryInfos) {
								if (info.getSymbol().equals(symbol) && marketID.getCode().equals(info.getMarketId())) {
									floatingPL = Utils.parseBigDecimal(info.getFloatingPL());
									netAmount = Utils.parseBigDecimal(info.getNet());
									break;
								}
							}
						}
					}
					mvOrderView.setFloatingPLAndNet(floatingPL, netAmount);
				}
			});
		}
		catch (Exception e) {
			Logr.e("###################### getFnoPortfolios() ###################### : " + e.getMessage());
		}
	}
	
	/**
	 * The beforeSubmit call comes after the account check, so beforeSubmit is only made when a
	 * request is actually sent. Both onError and onSuccess then call afterSubmit to close it.
	 */
	public void getFnoCashBalance(AccountCategory category) {
        ServerChannel channel = getServerChannel(category);
        if (!LoginManager.Instance(channel).hasTradingAcc()) {
            return;
        }
        mvOrderView.beforeSubmit();

        CashBalanceReq req = new CashBalanceReq();
        req.setQueryEquivalent(true);
        req.setLanguage(mvWinvestPreferenceManager.getLanguage());
        ServletFactoryManager.getInstance().enqueue(channel, "WVFMobileCashBalanceServlet", req, new RequestCallback() {
            @Override
            protected void onError(UIModelBase response) {
                super.onError(response);
                Logr.w("************getFnoCashBalance error");
                mvOrderView.afterSubmit(response);
            }

            @Override
            protected void onSuccess(UIModelBase response) {
                CashBalanceResp resp = (CashBalanceResp)onResponseHandle(response);
                // The status is checked on the raw response, not on the cast result.
                if (WinvestServicesValidatorManager.isSuccessStatus(response)) {
                    // Balances are keyed by currency in a TreeMap, so the view gets them sorted by
                    // currency code. A repeated currency keeps the later entry: HKD, USD, HKD
                    // gives two keys, with the second HKD entry.
                    TreeMap<String, AccountBalanceInfo> balanceInfos = new TreeMap<String, AccountBalanceInfo>();
                    List<AccountBalanceInfo> _balanceInfos = resp.getAccountBalanceInfos();
                    if (!Utils.isNullOrEmpty(_balanceInfos)) {
                        for (AccountBalanceInfo info : _balanceInfos) {
                            balanceInfos.put(info.getCurrency(), info);
                        }
                    }
                    // The balances are only set on success, while afterSubmit runs on both
                    // outcomes.
                    mvOrderView.setAccountBalanceInfos(balanceInfos);
                }
                mvOrderView.afterSubmit(response);
            }
        });
    }
	
	/**
	 * Does nothing without a market or with an empty symbol. Otherwise the doMdsChecking reply
	 * goes to a QuoteRequestCallback that carries this controller and the request parameters.
	 */
	public void getQuote(AccountCategory category, MarketID marketID, String symbol, boolean streaming) {
		if (marketID == null || Utils.isNullOrEmpty(symbol)) {
			return;
		}

		doMdsChecking(category, new QuoteRequestCallback(this, marketID, category, symbol, streaming));
	}
	
	/**
	 * Opens the busy state on mvView and closes it on mvOrderView in the callback.
	 */
	public void queryStockOptionsDocSigned(AccountCategory category) {
		mvView.beforeSubmit();
		doMdsChecking(category, new RequestCallback() {
			@Override
			protected void onSuccess(UIModelBase response) {
				// The flag reads false unless the status check passes and the reply says signed.
				QuerySignedStockOptionsDocResp resp = (QuerySignedStockOptionsDocResp) onResponseHandle(response, false);
				boolean signed = false;
				if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
					signed = resp.getIsSigned();
				}
				mvOrderView.setStockOptionsDocSigned(category, signed);
				mvOrderView.afterSubmit(response);
			}
		});
	}
	
	/**
	 * Only markets that MDSManager reports as streaming-capable are refreshed. Unlike getQuote,
	 * this restarts the session and stream directly, with no snapshot, no prior stop and no
	 * beforeSubmit or afterSubmit.
	 */
	public void refreshStreamingQuote(AccountCategory category, final MarketID marketID, final String symbol) {
		if (marketID == null || Utils.isNullOrEmpty(symbol)) {
			return;
		}

		if (!MDSManager.getInstance().isSupportStreaming(category, marketID)) {
			return;
		}
		doMdsChecking(category, new RequestCallback() {

			@Override
			protected void onSuccess(UIModelBase response) {
				QuerySignedStockOptionsDocResp resp = (QuerySignedStockOptionsDocResp) onResponseHandle(response, false);
				boolean signed = false;
				if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
					signed = resp.getIsSigned();
				}
				// An unsigned or failed reply only logs and leaves any existing stream as it is.
				if(signed)
				{
					MDSManager.getInstance().startTradingSession(marketID);
					MDSManager.getInstance().startStreamQuote(category, marketID, symbol, true);
				}
				else
				{
					Logr.d("######doMdsChecking signed false and skip mds quote");
				}
			}
			
		});
	}
	
}
