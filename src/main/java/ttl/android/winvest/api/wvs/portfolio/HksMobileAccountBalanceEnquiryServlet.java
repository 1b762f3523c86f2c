/*
 * Requests a mobile account balance for one client and trading account, with detail requested, and
 * flattens the response into a single AccountBalanceEnquiryResp. The constructor resolves the
 * client and account from the request, falling back to the current trading session values. It adds
 * the market and product only when they are present, and executeImpl and enqueueImpl both reuse
 * the built request. extract copies the summary figures one to one. It also converts four nested
 * lists, for account balance per currency, market value, client cash and total asset per currency,
 * into their UI list types. The whole mapping shares one try block, so a failure anywhere leaves
 * every later field unset.
 */
package ttl.android.winvest.api.wvs.portfolio;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.portfolio.AccountBalanceEnquiryReqCType;
import ttl.android.winvest.api.wvs.model.resp.portfolio.AccountBalanceEnquiryRespCType;
import ttl.android.winvest.api.wvs.model.resp.portfolio.AccountBalanceLoopCType;
import ttl.android.winvest.api.wvs.model.resp.portfolio.ClientCashLoopCType;
import ttl.android.winvest.api.wvs.model.resp.portfolio.MarketValueLoopCType;
import ttl.android.winvest.api.wvs.model.resp.portfolio.TotalAssetByCcyCType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.req.portfolios.AccountBalanceEnquiryReq;
import ttl.android.winvest.model.ui.portfolios.AccountBalanceEnquiryResp;
import ttl.android.winvest.model.ui.portfolios.AccountBalanceLoopResp;
import ttl.android.winvest.model.ui.portfolios.ClientCashLoopResp;
import ttl.android.winvest.model.ui.portfolios.MarketValueLoopResp;
import ttl.android.winvest.model.ui.portfolios.TotalAssetByCcyListResp;

public class HksMobileAccountBalanceEnquiryServlet extends WSService<AccountBalanceEnquiryRespCType, AccountBalanceEnquiryReqCType> {

	/**
	 * Request body built entirely in the constructor; it is null until then and is shared by the
	 * sync and async send paths.
	 */
	private AccountBalanceEnquiryReqCType accountBalanceEnquiryReqCType = null;

	public HksMobileAccountBalanceEnquiryServlet(AccountBalanceEnquiryReq req) {
		super(req);
		mvAction = "mobileAccountBalanceEnquiry";
		mvRespHeader = "AccountBalanceEnquiryReq_CType";
		mvParameter = "mobileAccountBalanceEnquiry";

		accountBalanceEnquiryReqCType = new AccountBalanceEnquiryReqCType();
		// An explicit client ID in the request wins; a null or empty one falls back to
		// getCurrentTradingClientID(). For example, a request that names no client queries the
		// session's trading client.
		accountBalanceEnquiryReqCType.setClientID(Utils.isNullOrEmpty(req.getClientID()) ? getCurrentTradingClientID() : req.getClientID());
		// The detail flag is fixed to "Y" for every call; the request offers no way to turn it
		// off.
		accountBalanceEnquiryReqCType.setShowdetails("Y");
		accountBalanceEnquiryReqCType.setLanguage(getLanguage());
		// Session ID and channel are read from base-class fields at construction time, so a later
		// change to those fields does not reach this already-built request.
		accountBalanceEnquiryReqCType.setSessionID(mvSessionID);
		// The market is sent only when all three conditions hold: the code is non-null, the code
		// is non-empty and the market enum is not UNKNOW. A valid code paired with an UNKNOW
		// market ID is therefore dropped, and the request's market field stays unset. The null
		// check comes first so the string comparison never sees a null code.
		if ((req.getMarketCode() != null) && (req.getMarketID() != MarketID.UNKNOW) && !"".equals(req.getMarketCode()))
			accountBalanceEnquiryReqCType.setMarketID(req.getMarketCode());

		// The product is optional and set only when non-null and non-empty.
		if (!Utils.isNullOrEmpty(req.getProductID())) {
			accountBalanceEnquiryReqCType.setProductID(req.getProductID());
		}
		// Same fallback rule as the client ID: a null or empty trading account in the request uses
		// getCurrentTradingAccSeq().
		accountBalanceEnquiryReqCType.setTradingAccSeq(Utils.isNullOrEmpty(req.getTradingAcc()) ? getCurrentTradingAccSeq() : req.getTradingAcc());

		accountBalanceEnquiryReqCType.setChannelID(mvChannelID);
	}

	@Override
	public AccountBalanceEnquiryResp executeImpl() {
		// The cast expects doSynSend to return the AccountBalanceEnquiryResp built by extract; any
		// other type throws ClassCastException.
		return (AccountBalanceEnquiryResp) doSynSend(new AccountBalanceEnquiryRespCType(), accountBalanceEnquiryReqCType);
	}

	@Override
	public void enqueueImpl(RequestCallback callback) {
		// Each send gets a new, empty response object, so nothing parsed by an earlier call is
		// carried into this one.
		doAsynSend(new AccountBalanceEnquiryRespCType(), accountBalanceEnquiryReqCType, callback);
	}

	@Override
	public UIModelBase extract(AccountBalanceEnquiryRespCType cType) {
		AccountBalanceEnquiryResp uiModel = new AccountBalanceEnquiryResp();
		try {
			// Summary fields are copied straight across with no parsing or conversion, so a type
			// change on either the response or the UI model side needs the matching line here
			// changed too.
			uiModel.setAccountStatus(cType.getAccountStatus());
			uiModel.setBuyingPower(cType.getBuyingPower());
			uiModel.setClientId(cType.getClientId());
			uiModel.setCreditLimit(cType.getCreditLimit());
			uiModel.setCTodayBuy(cType.getCTodayBuy());
			uiModel.setCTodayConfirmBuy(cType.getCTodayConfirmBuy());
			uiModel.setCTodayConfirmSell(cType.getCTodayConfirmSell());
			uiModel.setCTodaySell(cType.getCTodaySell());
			uiModel.setCPendingDue(cType.getCPendingDue());
			uiModel.setCurrencyId(cType.getCurrencyId());
			uiModel.setDefaultSettlementAccountNumber(cType.getDefaultSettlementAccountNumber());
			uiModel.setDpwd(cType.getDpwd());
			uiModel.setDThreshold(cType.getDThreshold());
			uiModel.setDueBalance(cType.getDueBalance());
			uiModel.setEnableMargin(cType.getEnableMargin());
			uiModel.setExtraCredit(cType.getExtraCredit());
			uiModel.setHoldAmount(cType.getHoldAmount());
			uiModel.setHostAvailableBalance(cType.getHostAvailableBalance());
			uiModel.setHostEarmarkAmt(cType.getHostEarmarkAmt());
			uiModel.setInterest(cType.getInterest());
			uiModel.setLedgerBalace(cType.getLedgerBalace());
			uiModel.setLoanOutStanding(cType.getLoanOutStanding());
			uiModel.setLoanOutStandingF(cType.getLoanOutStandingF());
			uiModel.setMarginableValue(cType.getMarginableValue());
			uiModel.setMarginCall(cType.getMarginCall());
			uiModel.setMarginableValueN(cType.getMarginableValueN());
			uiModel.setMarginCallN(cType.getMarginCallN());
			uiModel.setMarginPercentage(cType.getMarginPercentage());
			uiModel.setMarginPosition(cType.getMarginPosition());
			uiModel.setMarginValue(cType.getMarginValue());
			// Net asset on the UI model is filled from the response's total asset, so the value
			// the server returns as total asset is what the model exposes as net asset.
			uiModel.setNetAsset(cType.getTotalAsset());
			uiModel.setRiskLevel(cType.getRiskLevel());
			uiModel.setMaintenanceCall(cType.getMaintenanceCall());
			uiModel.setTodayDelayedProfitAndLoss(cType.getTodayDelayedProfitAndLoss());
			uiModel.setTodayFloatingPLPercent(cType.getTodayFloatingPLPercent());
			uiModel.setTotalDelayedProfitAndLoss(cType.getTotalDelayedProfitAndLoss());
			uiModel.setMarketValue(cType.getMarketValue());
			uiModel.setMarketValueN(cType.getMarketValueN());
			uiModel.setOsBuyAmt(cType.getOsBuyAmt());
			uiModel.setOsSellAmt(cType.getOsSellAmt());
			uiModel.setPendingBalance(cType.getPendingBalance());
			uiModel.setRemaining(cType.getRemaining());
			uiModel.setSettledBalance(cType.getSettledBalance());
			uiModel.setShortStockValue(cType.getShortStockValue());
			uiModel.setSysEarmarkAmt(cType.getSysEarmarkAmt());
			uiModel.setTDayMarginValue(cType.getTDayMarginValue());
			uiModel.setTodaySettlement(cType.getTodaySettlement());
			uiModel.setTotalTradingLimit(cType.getTotalTradingLimit());
			uiModel.setTPlusXBuyingPower(cType.getTPlusXBuyingPower());
			uiModel.setTPlusXMarginValue(cType.getTPlusXMarginValue());
			uiModel.setUnderDueTPlusOne(cType.getUnderDueTPlusOne());
			uiModel.setUnderDueTPlusX(cType.getUnderDueTPlusX());
			uiModel.setWithdrawableAmount(cType.getWithdrawableAmount());
			uiModel.setWarningMessage(cType.getWarningMessage());
			uiModel.setcDueBuy(cType.getcDueBuy());
			uiModel.setcDueSell(cType.getcDueSell());
			uiModel.setcT1UnsettleBuy(cType.getcT1UnsettleBuy());
			uiModel.setcT1UnsettleSell(cType.getcT1UnsettleSell());
			uiModel.setDrawableBal(cType.getDrawableBal());
			uiModel.setcTodayOut(cType.getcTodayOut());
			uiModel.setcTodayIn(cType.getcTodayIn());
			uiModel.setcPendingWithdrawal(cType.getcPendingWithdrawal());
			uiModel.setCreditInterest(cType.getCreditInterest());
			uiModel.setDebitInterest(cType.getDebitInterest());
			uiModel.setPenaltyInterest(cType.getPenaltyInterest());
			uiModel.setUnCappedMarginValue(cType.getUnCappedMarginValue());
			uiModel.setUnCappedLoanToMarginValueF(cType.getUnCappedLoanToMarginValueF());
			uiModel.setLoanToMarginValue(cType.getLoanToMarginValue());
			uiModel.setLoanToMarketValue(cType.getLoanToMarketValue());
			uiModel.setCreditRatio(cType.getCreditRatio());
			uiModel.setReserveAmount(cType.getReserveAmount());
			uiModel.setTradingLimit(cType.getTradingLimit());
			uiModel.setDailyTransactionLimit(cType.getDailyTransactionLimit());
			uiModel.setTotalPortfolio(cType.getTotalPortfolio());
			uiModel.setHoldSecurities(cType.getHoldSecurities());
			uiModel.setExtraChannelCredit(cType.getExtraChannelCredit());

			// Each nested list is rebuilt into a fresh ArrayList. A null source list yields an
			// empty list rather than null, so the model gets a list for each of the four unless an
			// earlier exception stops the mapping first.
			List<AccountBalanceLoopResp> accountBalanceLoopResps = null;
			accountBalanceLoopResps = new ArrayList<AccountBalanceLoopResp>();
			if (cType.getAccountBalanceLoopList() != null) {
				for (AccountBalanceLoopCType accountBalanceLoopCType : cType.getAccountBalanceLoopList()) {
					AccountBalanceLoopResp accountBalanceLoopResp = new AccountBalanceLoopResp();
					accountBalanceLoopResp.setCurrencyID(accountBalanceLoopCType.getCurrencyID());
					accountBalanceLoopResp.setDueBalance(accountBalanceLoopCType.getDueBalance());
					accountBalanceLoopResp.setHostAvailable(accountBalanceLoopCType.getHostAvailable());
					accountBalanceLoopResp.setLedgerBalance(accountBalanceLoopCType.getLedgerBalance());
					// Withdraw balance on each row is sourced from the row's drawable balance; no
					// other field feeds it.
					accountBalanceLoopResp.setWithdrawBalance(accountBalanceLoopCType.getDrawableBal());
					accountBalanceLoopResp.setToDaySettlement(accountBalanceLoopCType.getToDaySettlement());
					accountBalanceLoopResp.setBuyingPower(accountBalanceLoopCType.getBuyingPower());
					accountBalanceLoopResp.setBuyingPowerWRG(accountBalanceLoopCType.getBuyingPowerWRG());
					accountBalanceLoopResps.add(accountBalanceLoopResp);
				}
			}
			uiModel.setAccountBalanceLoopList(accountBalanceLoopResps);

			List<MarketValueLoopResp> marketValueLoopResps = null;
			marketValueLoopResps = new ArrayList<MarketValueLoopResp>();
			// Per-market rows keep only the market ID and the total market value from each source
			// row.
			if (cType.getMarketValueLoopList() != null) {
				for (MarketValueLoopCType marketValueLoopCType : cType.getMarketValueLoopList()) {
					MarketValueLoopResp marketValueLoopResp = new MarketValueLoopResp();
					marketValueLoopResp.setMarketID(marketValueLoopCType.getMarketID());
					marketValueLoopResp.setTotalMarketValue(marketValueLoopCType.getTotalMarketValue());
					marketValueLoopResps.add(marketValueLoopResp);
				}
			}
			uiModel.setMarketValueLoopList(marketValueLoopResps);

			List<ClientCashLoopResp> clientCashLoopResps = null;
			clientCashLoopResps = new ArrayList<ClientCashLoopResp>();
			// Client cash rows carry their own currency plus a target currency with evaluation and
			// conversion rates. All of these are copied unchanged, and no conversion is computed
			// here.
			if (cType.getClientCashList() != null) {
				for (ClientCashLoopCType clientCashLoopCType : cType.getClientCashList()) {
					ClientCashLoopResp clientCashLoopResp = new ClientCashLoopResp();
					clientCashLoopResp.setBuyingPower(clientCashLoopCType.getBuyingPower());
					clientCashLoopResp.setCurrencyID(clientCashLoopCType.getCurrencyID());
					clientCashLoopResp.setLedgerBalance(clientCashLoopCType.getLedgerBalance());
					clientCashLoopResp.setSettledBalance(clientCashLoopCType.getSettledBalance());
					clientCashLoopResp.setTodayBuy(clientCashLoopCType.getTodayBuy());
					clientCashLoopResp.setTodayConfirmBuy(clientCashLoopCType.getTodayConfirmBuy());
					clientCashLoopResp.setTodaySell(clientCashLoopCType.getTodaySell());
					clientCashLoopResp.setTodayConfirmSell(clientCashLoopCType.getTodayConfirmSell());
					clientCashLoopResp.setUnsettleBuy(clientCashLoopCType.getUnsettleBuy());
					clientCashLoopResp.setUnsettleSell(clientCashLoopCType.getUnsettleSell());
					clientCashLoopResp.setWithdrawableBalance(clientCashLoopCType.getWithdrawableBalance());
					clientCashLoopResp.setPendingDue(clientCashLoopCType.getPendingDue());
					clientCashLoopResp.setTodayIn(clientCashLoopCType.getTodayIn());
					clientCashLoopResp.setToCurrencyID(clientCashLoopCType.getToCurrencyID());
					clientCashLoopResp.setEvaluationRate(clientCashLoopCType.getEvaluationRate());
					clientCashLoopResp.setConversionRate(clientCashLoopCType.getConversionRate());
					clientCashLoopResp.setInterest(clientCashLoopCType.getInterest());
					clientCashLoopResps.add(clientCashLoopResp);
				}
			}
			uiModel.setClientCashList(clientCashLoopResps);

			List<TotalAssetByCcyListResp> totalAssetByCcyListResps = null;
			totalAssetByCcyListResps = new ArrayList<TotalAssetByCcyListResp>();
			if (cType.getTotalAssetByCcyList() != null) {
				for (TotalAssetByCcyCType totalAssetByCcyCType : cType.getTotalAssetByCcyList()) {
					TotalAssetByCcyListResp totalAssetByCcyListResp = new TotalAssetByCcyListResp();
					totalAssetByCcyListResp.setCurrencyID(totalAssetByCcyCType.getCurrencyID());
					totalAssetByCcyListResp.setTotalAsset(totalAssetByCcyCType.getTotalAsset());
					totalAssetByCcyListResps.add(totalAssetByCcyListResp);
				}
			}
			uiModel.setTotalAssetByCcyList(totalAssetByCcyListResps);

		} catch (Exception ex) {
			// Exceptions are printed and swallowed. The returned model holds every field set
			// before the failure, and extract gives the caller no error signal.
			ex.printStackTrace();
		}
		return uiModel;
	}

}
