/*
 * Fetches a futures client's cash balance and turns the service's reply into the UI balance model.
 * The constructor fills one request object with inherited session and client settings and builds
 * the GET path from it. executeImpl sends that request synchronously and enqueueImpl sends it with
 * a callback; both hand a fresh response holder to the inherited send helpers. extract then copies
 * each account's currency, balance details, summary, assets and margin blocks into UI objects,
 * passing each string through Utils.trim. Two private helpers do the assets and margin copies,
 * each reused for the exchange and internal variants.
 */
package ttl.android.winvest.api.cms.portfolios;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.cms.CmsService;
import ttl.android.winvest.api.cms.model.req.portfolios.CashBalanceReqCType;
import ttl.android.winvest.api.cms.model.resp.portfolios.AccountBalanceInfoModel;
import ttl.android.winvest.api.cms.model.resp.portfolios.AssetsInfoModel;
import ttl.android.winvest.api.cms.model.resp.portfolios.CashBalanceRespCType;
import ttl.android.winvest.api.cms.model.resp.portfolios.MarginInfoModel;
import ttl.android.winvest.model.req.cms.portfolios.CashBalanceCMSReq;
import ttl.android.winvest.model.ui.balance.AccountBalanceInfo;
import ttl.android.winvest.model.ui.balance.AccountSummaryInfo;
import ttl.android.winvest.model.ui.balance.AssetsInfo;
import ttl.android.winvest.model.ui.balance.BalanceDetailsInfo;
import ttl.android.winvest.model.ui.balance.CashBalanceResp;
import ttl.android.winvest.model.ui.balance.MarginInfo;

public class CashBalanceServlet extends CmsService<CashBalanceRespCType, CashBalanceReqCType> {
	
	/**
	 * One request object is built in the constructor and reused by every synchronous or
	 * asynchronous send this instance makes.
	 */
	private CashBalanceReqCType cashBalanceRequest = new CashBalanceReqCType();
	
	/**
	 * The inherited values read below (language, version, device ID, consumer credentials,
	 * timezone) are read only after super(...) has run, so they come from the base class's setup
	 * for this request.
	 */
	public CashBalanceServlet(CashBalanceCMSReq cashBalanceCMSReq) {
		super(cashBalanceCMSReq);
		mvCheckSession = true;
		ReqMode = HttpReqMode.Get;
		mvAction = "queryClientCashBalance";
		cashBalanceRequest.setLanguage(mvLang);
		cashBalanceRequest.setVersion(mvVersionCode);
		cashBalanceRequest.setDeviceID(mvDevicesID);
		cashBalanceRequest.setConsumerID(ConsumerID);
		cashBalanceRequest.setConsumerSecret(ConsumerSecret);
		cashBalanceRequest.setTimezone(Timezone);
		// This must come after the setters above, since toUrlString is read once here and the path
		// is not rebuilt later. For a UUID of "abc" the path is "futures/client/abc/cashBalance?"
		// followed by the request's query string.
		mvParameter = "futures/client/" + cashBalanceCMSReq.getUUID() + "/cashBalance" + "?" + cashBalanceRequest.toUrlString();
	}

	/**
	 * The cast assumes doSynSend returns the object that extract builds, and extract here always
	 * builds a CashBalanceResp. A new response holder is made on each call, so calls don't share
	 * reply state.
	 */
	@Override
	public CashBalanceResp executeImpl() {
		CashBalanceRespCType cmsResponse = new CashBalanceRespCType();
		return (CashBalanceResp) doSynSend(cmsResponse, cashBalanceRequest);
	}

	/**
	 * Same request as executeImpl, but the result goes to the callback rather than back to the
	 * caller.
	 */
	@Override
	public void enqueueImpl(RequestCallback callback) {
		CashBalanceRespCType cmsResponse = new CashBalanceRespCType();
		doAsynSend(cmsResponse, cashBalanceRequest, callback);
	}

	/**
	 * Name and full name are always copied. Account entries are copied only when the reply has an
	 * account list.
	 */
	@Override
	public UIModelBase extract(CashBalanceRespCType cmsResponse) {
		
		CashBalanceResp uiResp = new CashBalanceResp();
		uiResp.setName(Utils.trim(cmsResponse.getName()));
		uiResp.setFullname(Utils.trim(cmsResponse.getFullname()));
		// With no list in the reply, the UI response keeps only the name fields and its account
		// list is never set.
		if(cmsResponse.getAccountBalanceInfoList() != null){
			List<AccountBalanceInfo> accountItems = new ArrayList<AccountBalanceInfo>();
			for (AccountBalanceInfoModel model : cmsResponse.getAccountBalanceInfoList()) {
				AccountBalanceInfo accountItem = new AccountBalanceInfo();
				accountItem.setCurrency(model.getCurrency());
				// Each sub-block is optional. When it is null, the matching setter is skipped and
				// that part of the UI item stays at its default.
				if(model.getBalanceDetails() != null){
					BalanceDetailsInfo balanceDetails = new BalanceDetailsInfo();
					balanceDetails.setBalanceBF(Utils.trim(model.getBalanceDetails().getBalanceBF()));
					balanceDetails.setBalanceCF(Utils.trim(model.getBalanceDetails().getBalanceCF()));
					balanceDetails.setBankFloatFund(Utils.trim(model.getBalanceDetails().getBankFloatFund()));
					balanceDetails.setCommission(Utils.trim(model.getBalanceDetails().getCommission()));
					balanceDetails.setDeposit(Utils.trim(model.getBalanceDetails().getDeposit()));
					balanceDetails.setFloatingPL(Utils.trim(model.getBalanceDetails().getFloatingPL()));
					balanceDetails.setHoldFund(Utils.trim(model.getBalanceDetails().getHoldFund()));
					balanceDetails.setInitMargin(Utils.trim(model.getBalanceDetails().getInitMargin()));
					balanceDetails.setMaintenanceMargin(Utils.trim(model.getBalanceDetails().getMaintenanceMargin()));
					balanceDetails.setOpenBalance(Utils.trim(model.getBalanceDetails().getOpenBalance()));
					balanceDetails.setSettled(Utils.trim(model.getBalanceDetails().getSettled()));
					balanceDetails.setSurplus(Utils.trim(model.getBalanceDetails().getSurplus()));
					balanceDetails.setTotalCollateral(Utils.trim(model.getBalanceDetails().getTotalCollateral()));
					balanceDetails.setTotalEquity(Utils.trim(model.getBalanceDetails().getTotalEquity()));
					balanceDetails.setTradingFeeLevies(Utils.trim(model.getBalanceDetails().getTradingFeeLevies()));
					balanceDetails.setTradingPL(Utils.trim(model.getBalanceDetails().getTradingPL()));
					balanceDetails.setWithdrawal(Utils.trim(model.getBalanceDetails().getWithdrawal()));
					balanceDetails.setTradingLimit(Utils.trim(model.getBalanceDetails().getTradingLimit()));
					balanceDetails.setMarginPercent(Utils.trim(model.getBalanceDetails().getMarginPercent()));
					balanceDetails.setOSPremium(Utils.trim(model.getBalanceDetails().getOSPremium()));
					balanceDetails.setMarginCall(Utils.trim(model.getBalanceDetails().getMarginCall()));
					// The setter is called by its name as declared on AccountBalanceInfo.
					accountItem.setBalanceDetailnfo(balanceDetails);
				}
				if(model.getAccountSummary() != null){
					AccountSummaryInfo accountSummary = new AccountSummaryInfo();
					accountSummary.setAccountBalance(Utils.trim(model.getAccountSummary().getAccountBalance()));
					accountSummary.setCommission(Utils.trim(model.getAccountSummary().getCommission()));
					accountSummary.setFee(Utils.trim(model.getAccountSummary().getFee()));
					accountSummary.setInterest(Utils.trim(model.getAccountSummary().getInterest()));
					accountSummary.setExtLoan(Utils.trim(model.getAccountSummary().getExtLoan()));
					accountSummary.setDeliveryAmount(Utils.trim(model.getAccountSummary().getDeliveryAmount()));
					accountSummary.setFloatingPL(Utils.trim(model.getAccountSummary().getFloatingPL()));
					accountSummary.setTradingPL(Utils.trim(model.getAccountSummary().getTradingPL()));
					accountSummary.setTotalPL(Utils.trim(model.getAccountSummary().getTotalPL()));
					accountSummary.setDepositable(Utils.trim(model.getAccountSummary().getDepositable()));
					accountSummary.setMarginable(Utils.trim(model.getAccountSummary().getMarginable()));
					accountSummary.setRCCall(Utils.trim(model.getAccountSummary().getRCCall()));
					accountSummary.setCashDrawable(Utils.trim(model.getAccountSummary().getCashDrawable()));
					accountSummary.setNonCashDrawableRCCall(Utils.trim(model.getAccountSummary().getNonCashDrawableRCCall()));
					accountItem.setAccountSummary(accountSummary);
				}
				// Exchange and internal assets have the same shape, so toAssetsInfo converts both;
				// exchange and internal margin share toMarginInfo the same way.
				if(model.getExchangeAssets() != null){
					accountItem.setExchangeAssets(toAssetsInfo(model.getExchangeAssets()));
				}
				if(model.getInternalAssets() != null){
					accountItem.setInternalAssets(toAssetsInfo(model.getInternalAssets()));
				}
				if(model.getExchangeMargin() != null){
					accountItem.setExchangeMargin(toMarginInfo(model.getExchangeMargin()));
				}
				if(model.getInternalMargin() != null){
					accountItem.setInternalMargin(toMarginInfo(model.getInternalMargin()));
				}
				
				accountItems.add(accountItem);
				// The same list instance is set again after each item is added, so the response
				// ends up holding the full list. If the reply's list is empty, the loop body never
				// runs and the setter is never called.
				uiResp.setAccountBalanceInfos(accountItems);
			}
			
			
		}
		return uiResp;
	}
	
	/**
	 * Copies six asset fields one to one, trimming each. Callers check assetsModel for null before
	 * calling.
	 */
	private AssetsInfo toAssetsInfo(AssetsInfoModel assetsModel){
		AssetsInfo assets = new AssetsInfo();
		assets.setCash(Utils.trim(assetsModel.getCash()));
		assets.setCashWithdrawable(Utils.trim(assetsModel.getCashWithdrawable()));
		assets.setTotalValue(Utils.trim(assetsModel.getTotalValue()));
		assets.setMaxValidNonCash(Utils.trim(assetsModel.getMaxValidNonCash()));
		assets.setValidNonCash(Utils.trim(assetsModel.getValidNonCash()));
		assets.setEE(Utils.trim(assetsModel.getEE()));
		return assets;
	}
	
	/**
	 * Copies the margin figures, the three used-limit warning levels and the margin-call value,
	 * trimming each. Callers check marginModel for null before calling.
	 */
	private MarginInfo toMarginInfo(MarginInfoModel marginModel){
		MarginInfo margin = new MarginInfo();
		margin.setInitialMargin(Utils.trim(marginModel.getInitialMargin()));
		margin.setSpreadMargin(Utils.trim(marginModel.getSpreadMargin()));
		margin.setDeliveryMargin(Utils.trim(marginModel.getDeliveryMargin()));
		margin.setMarginRequirement(Utils.trim(marginModel.getMarginRequirement()));
		margin.setAccountRatio(Utils.trim(marginModel.getAccountRatio()));
		margin.setUsedLimitWarningLevel1(Utils.trim(marginModel.getUsedLimitWarningLevel1()));
		margin.setUsedLimitWarningLevel2(Utils.trim(marginModel.getUsedLimitWarningLevel2()));
		margin.setUsedLimitWarningLevel3(Utils.trim(marginModel.getUsedLimitWarningLevel3()));
		margin.setMarginCall(Utils.trim(marginModel.getMarginCall()));
		return margin;
	}
}
