/*
 * Loads the open-position portfolio for a trading account and pushes it into a PortfoliosOOPView,
 * with getOOPPortfolios also following up with a cash balance query. getPortfolioPosition sends
 * Securities accounts to a Stock-channel enquiry that returns instrument records. Every other
 * category goes to a summary enquiry whose position summaries are remapped into the same
 * instrument record type. getOOPPortfolios fetches summaries plus stock-option balances for one
 * instrument and then chains getFnoCashBalance. Requests open with mvView.beforeSubmit, and
 * results reach the view only through the callbacks given to ServletFactoryManager.enqueue.
 */
package ttl.android.winvest.controller.portfolio;

import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.ViewController;
import ttl.android.winvest.controller.view.portfolio.PortfoliosOOPView;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.req.fno.CashBalanceReq;
import ttl.android.winvest.model.req.portfolios.PorfolioEnquiryReq;
import ttl.android.winvest.model.ui.balance.AccountBalanceInfo;
import ttl.android.winvest.model.ui.balance.CashBalanceResp;
import ttl.android.winvest.model.ui.config.PortfoliosInfo;
import ttl.android.winvest.model.ui.fno.FnoPortfoliosResp;
import ttl.android.winvest.model.ui.fno.PositionSummaryInfo;
import ttl.android.winvest.model.ui.fno.StockBalance;
import ttl.android.winvest.model.ui.portfolios.PortfolioEnquiryResp;
import ttl.android.winvest.model.ui.portfolios.PortfolioInstrumentInfoResp;
import ttl.android.winvest.runtime.ILoginManager;
import ttl.android.winvest.runtime.LoginManager;

public class PortfolioOOPController extends ViewController<PortfoliosOOPView> {

	public PortfolioOOPController(PortfoliosOOPView view) {
		super(view);
	}

	/**
	 * Picks the enquiry by category alone, so any category other than Securities takes the
	 * getFnoPortfolios path. An exception thrown while building or enqueuing the request is only
	 * logged by its message.
	 */
	public void getPortfolioPosition(final AccountCategory accountCategory,
									 MarketID marketID, String clientID, String tradingAccount) {
		try {

			if (accountCategory == AccountCategory.Securities) {
				loadSecuritiesPortfolio(marketID, clientID, tradingAccount);
			} else {
				getFnoPortfolios(accountCategory, marketID, clientID,
						tradingAccount);
			}
		} catch (Exception e) {
			Logr.e("###################### getPortfolioPosition() ###################### : "

					+ e.getMessage());
		}

	}

	/**
	 * Queries position summaries and stock-option balances for one instrument, then chains
	 * getFnoCashBalance from both the error and the success callback. Securities accounts, and
	 * users without a trading account on the category's channel, get afterSubmit(null) at once and
	 * no request is sent.
	 */
	public void getOOPPortfolios(final AccountCategory accountCategory,
								 MarketID marketID, String instrumentID, String clientID,
								 String tradingAccount) {
		try {
			final ServerChannel serverChannel = getServerChannel(accountCategory);
			ILoginManager manager = LoginManager.Instance(serverChannel);
			boolean hasTradingAccount = manager.hasTradingAcc();

			if (accountCategory == AccountCategory.Securities
					|| !hasTradingAccount) {
				mvView.afterSubmit(null);
				return;
			}

			mvView.beforeSubmit();

			PorfolioEnquiryReq req = new PorfolioEnquiryReq();
			req.setQuerySummary(true);
			req.setLanguage(mvWinvestPreferenceManager.getLanguage());
			// A null marketID is sent as an empty market code rather than being left unset.
			String mc = "";
			if (marketID != null) {
				mc = marketID.getCode();
			}
			req.setMarketCode(mc);
			req.setInstrumentID(instrumentID);
			req.setClientID(clientID);
			req.setTradingAcc(tradingAccount);
			// The ledger quantity flag comes from the company-level PortfoliosInfo property; the
			// cast assumes that property holds a PortfoliosInfo object.
			req.setLedgerQtyEnable(((PortfoliosInfo) WinvestConfig
					.getInstance().getCompanyProperty(
							"PortfoliosInfo"))
					.getLedgerQtyEnable());
			ServletFactoryManager.getInstance().enqueue(serverChannel,"WVSMobilePorfolioEnquiry",req, new RequestCallback() {
				@Override
				protected void onError(UIModelBase response) {
					super.onError(response);
					Logr.w("************getOOPPortfolios error");

					// The view is closed out with the error response first, and the cash balance
					// is still requested afterwards, so a failed portfolio enquiry does not stop
					// the balance query.
					mvView.afterSubmit(response);

					getFnoCashBalance(accountCategory);
				}

				// This callback does not call afterSubmit itself; the cycle ends in the
				// afterSubmit of the chained cash-balance request. On a failed status both view
				// setters receive null.
				protected void onSuccess(final UIModelBase response) {
					FnoPortfoliosResp res = (FnoPortfoliosResp) onResponseHandle(response);
					List<PositionSummaryInfo> positionSummaryList = null;
					List<StockBalance> stockOptionBalanceList = null;
					if (WinvestServicesValidatorManager.isSuccessStatus(res)) {
						positionSummaryList = res.getPositionSummaryList();
						stockOptionBalanceList = res.getStockOptionBalanceList();
					}

					mvView.setPositionSummaryInfos(positionSummaryList);
					mvView.setStockBalance(stockOptionBalanceList);

					getFnoCashBalance(accountCategory);
				}
			});
		} catch (Exception e) {
			Logr.e("###################### getFnoPortfolios() ###################### : "

					+ e.getMessage());
		}

	}

	private void loadSecuritiesPortfolio(MarketID marketID, String clientID,
										 String tradingAccount) {
		// Always queries the Stock channel and sends an empty instrument ID, without the summary
		// flag that the other two enquiries set.
		final ServerChannel serverChannel = ServerChannel.Stock;
		ILoginManager manager = LoginManager.Instance(serverChannel);
		boolean hasTradingAccount = manager.hasTradingAcc();

		if (!hasTradingAccount) {
			mvView.afterSubmit(null);
			return;
		}

		mvView.beforeSubmit();

		PorfolioEnquiryReq req = new PorfolioEnquiryReq();
		req.setLanguage(mvWinvestPreferenceManager.getLanguage());
		String mc = "";
		if (marketID != null) {
			mc = marketID.getCode();
		}
		req.setMarketCode(mc);
		req.setInstrumentID("");
		req.setClientID(clientID);
		req.setTradingAcc(tradingAccount);
		req.setLedgerQtyEnable(((PortfoliosInfo) WinvestConfig.getInstance()
				.getCompanyProperty("PortfoliosInfo"))
				.getLedgerQtyEnable());
		ServletFactoryManager.getInstance().enqueue(serverChannel,"WVSMobilePorfolioEnquiry",req, new RequestCallback() {

			// On a failed status the view's position list is not touched, but afterSubmit still
			// receives the response.
			protected void onSuccess(UIModelBase response) {
				PortfolioEnquiryResp resp = (PortfolioEnquiryResp) onResponseHandle(response);
				boolean success = WinvestServicesValidatorManager.isSuccessStatus(resp);
				List<PortfolioInstrumentInfoResp> existingRecords = null;
				if (success) {
					existingRecords = resp.getInstrumentInfoList();
					mvView.setPortfolioPositionInfos(existingRecords);
				}
				mvView.afterSubmit(resp);
			}
		});
	}

	/**
	 * Fetches per-currency cash balances on the channel for evalCategory. Without a trading
	 * account it returns silently, calling neither beforeSubmit nor afterSubmit, so a caller
	 * relying on it to end a submit cycle gets no afterSubmit in that case.
	 */
	public void getFnoCashBalance(final AccountCategory evalCategory) {
		final ServerChannel serverChannel = getServerChannel(evalCategory);
		ILoginManager manager = LoginManager.Instance(serverChannel);
		boolean hasTradingAccount = manager.hasTradingAcc();

		if (!hasTradingAccount) {
			return;
		}

		mvView.beforeSubmit();

		CashBalanceReq req = new CashBalanceReq();
		req.setQueryEquivalent(true);
		req.setLanguage(mvWinvestPreferenceManager.getLanguage());
		ServletFactoryManager.getInstance().enqueue(serverChannel,"WVFMobileCashBalanceServlet", req, new RequestCallback() {
			@Override
			protected void onError(UIModelBase response) {
				super.onError(response);
				Logr.w("************getFnoCashBalance error");

				mvView.afterSubmit(response);
			}

			protected void onSuccess(final UIModelBase response) {
				CashBalanceResp resp = (CashBalanceResp) onResponseHandle(response);
				// Success is judged on the raw response, while the cast resp supplies the records.
				boolean success = WinvestServicesValidatorManager.isSuccessStatus(response);
				if (success) {
					// The TreeMap orders balances by currency key, using the value returned by
					// Utils.trim. Null records are skipped, and a later record with the same key
					// replaces an earlier one. For example, records for HKD, USD, HKD give two
					// entries, and the second HKD record is the one kept.
					TreeMap<String, AccountBalanceInfo> accountBalanceInfos = new TreeMap<String, AccountBalanceInfo>();
					List<AccountBalanceInfo> records = resp.getAccountBalanceInfos();
					if (!Utils.isNullOrEmpty(records)) {
						for (AccountBalanceInfo accountBalanceInfo : records) {
							if (accountBalanceInfo == null) {
								continue;
							}
							String currency = Utils.trim(accountBalanceInfo
									.getCurrency());
							accountBalanceInfos.put(currency,
									accountBalanceInfo);
						}
					}
					mvView.setAccountBalanceInfos(accountBalanceInfos);
				}
				// afterSubmit runs on both success and failure status; the view's balance map is
				// only replaced on success.
				mvView.afterSubmit(response);
			}
		});
	}

	/**
	 * Requests a position summary for the account and converts each summary into a
	 * PortfolioInstrumentInfoResp. The result goes to the same setPortfolioPositionInfos setter
	 * that loadSecuritiesPortfolio uses.
	 */
	public void getFnoPortfolios(AccountCategory accountCategory,
								 MarketID marketID, String clientID, String tradingAccount) {
		final ServerChannel serverChannel = getServerChannel(accountCategory);
		ILoginManager manager = LoginManager.Instance(serverChannel);
		boolean hasTradingAccount = manager.hasTradingAcc();

		if (!hasTradingAccount) {
			mvView.afterSubmit(null);
			return;
		}

		mvView.beforeSubmit();

		PorfolioEnquiryReq req = new PorfolioEnquiryReq();
		req.setQuerySummary(true);
		req.setLanguage(mvWinvestPreferenceManager.getLanguage());
		String mc = "";
		if (marketID != null) {
			mc = marketID.getCode();
		}
		req.setMarketCode(mc);
		req.setInstrumentID("");
		req.setClientID(clientID);
		req.setTradingAcc(tradingAccount);
		req.setLedgerQtyEnable(((PortfoliosInfo) WinvestConfig.getInstance()
				.getCompanyProperty("PortfoliosInfo"))
				.getLedgerQtyEnable());
		ServletFactoryManager.getInstance().enqueue(serverChannel,"WVSMobilePorfolioEnquiry",req, new RequestCallback() {

			protected void onSuccess(UIModelBase response) {
				FnoPortfoliosResp resp = (FnoPortfoliosResp) onResponseHandle(response);
				boolean success = WinvestServicesValidatorManager.isSuccessStatus(resp);
				if (success) {
					List<PositionSummaryInfo> positionSummaryList = resp.getPositionSummaryList();
					// A null or empty summary list yields an empty list for the view, not null; on
					// a failed status the view's positions are left as they were.
					List<PortfolioInstrumentInfoResp> instrumentInfoList = new ArrayList<PortfolioInstrumentInfoResp>();
					if (!Utils.isNullOrEmpty(positionSummaryList)) {
						// map each position summary to a portfolio instrument record
						for (PositionSummaryInfo positionSummaryInfo : positionSummaryList) {
							String positionMarketID = positionSummaryInfo.getMarketId();
							PortfolioInstrumentInfoResp instrumentInfo = new PortfolioInstrumentInfoResp();
							instrumentInfo.setMarketID(positionMarketID);
							instrumentInfo.setInstrumentID(positionSummaryInfo.getSymbol());
							// The broad name fills the short name, the Chinese short name and the
							// full name alike.
							instrumentInfo.setInstrumentShortName(positionSummaryInfo.getBroadName());
							instrumentInfo.setInstrumentChineseShortName(positionSummaryInfo.getBroadName());
							instrumentInfo.setInstrumentName(positionSummaryInfo.getBroadName());
							// Tradable quantity is the summary's net value parsed by
							// Utils.parseBigDecimal.
							instrumentInfo.setTradableQty(Utils.parseBigDecimal(positionSummaryInfo.getNet()));
							instrumentInfoList.add(instrumentInfo);
						}
					}
					mvView.setPortfolioPositionInfos(instrumentInfoList);
				}
				mvView.afterSubmit(resp);
			}
		});
	}
}
