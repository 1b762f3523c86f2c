/*
 * Fetches bank balances for a client, trading account and market, and returns them as an
 * AccountBalanceEnquiryResp. The only part of that model it fills is the per-account loop list.
 * The constructor resolves the client and trading account with a fallback to the current trading
 * session values. executeImpl and enqueueImpl both send the one request built there. extract
 * converts each bank balance row into an AccountBalanceLoopResp, parsing several amounts through
 * Utils.parseBigDecimal and copying the rest as they are.
 */
package ttl.android.winvest.api.wvs.portfolio;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.portfolio.BankBalanceEnquiryReqCType;
import ttl.android.winvest.api.wvs.model.resp.portfolio.BankBalanceEnquiryRespCType;
import ttl.android.winvest.api.wvs.model.resp.portfolio.BankBalanceLoopCType;
import ttl.android.winvest.model.req.portfolios.AccountBalanceEnquiryReq;
import ttl.android.winvest.model.ui.portfolios.AccountBalanceEnquiryResp;
import ttl.android.winvest.model.ui.portfolios.AccountBalanceLoopResp;

public class HksMobileBankBalanceEnquiryServlet extends WSService<BankBalanceEnquiryRespCType, BankBalanceEnquiryReqCType> {

	private BankBalanceEnquiryReqCType bankBalanceEnquiryReqCType = null;

	public HksMobileBankBalanceEnquiryServlet(AccountBalanceEnquiryReq req) {
		super(req);
		mvAction = "bankBalanceEnquiry";
		mvRespHeader = "BankBalanceEnquiryResp_CType";
		mvParameter = "bankBalanceEnquiry";

		bankBalanceEnquiryReqCType = new BankBalanceEnquiryReqCType();
		// A null or empty client ID or trading account in the request falls back to the current
		// trading values; the market code, set below, is passed without any check, even when null.
		bankBalanceEnquiryReqCType.setClientID(Utils.isNullOrEmpty(req.getClientID()) ? getCurrentTradingClientID() : req.getClientID());
		bankBalanceEnquiryReqCType.setLanguage(getLanguage());
		bankBalanceEnquiryReqCType.setTradingAccSeq(Utils.isNullOrEmpty(req.getTradingAcc()) ? getCurrentTradingAccSeq() : req.getTradingAcc());
		bankBalanceEnquiryReqCType.setChannelID(mvChannelID);
		bankBalanceEnquiryReqCType.setMarketID(req.getMarketCode());
	}

	@Override
	public AccountBalanceEnquiryResp executeImpl() {
		// The UI model is the account balance type, not a bank-specific one, and the cast relies
		// on doSynSend returning what extract built.
		return (AccountBalanceEnquiryResp) doSynSend(new BankBalanceEnquiryRespCType(), bankBalanceEnquiryReqCType);
	}

	@Override
	public void enqueueImpl(RequestCallback callback) {
		doAsynSend(new BankBalanceEnquiryRespCType(), bankBalanceEnquiryReqCType, callback);
	}

	@Override
	public UIModelBase extract(BankBalanceEnquiryRespCType cType) {
		AccountBalanceEnquiryResp uiModel = new AccountBalanceEnquiryResp();
		try {
			List<AccountBalanceLoopResp> accountBalanceLoopResps = null;
			accountBalanceLoopResps = new ArrayList<AccountBalanceLoopResp>();
			// The list is set on the model only when the response has rows; a null or empty
			// response list leaves setAccountBalanceLoopList uncalled, so the model keeps whatever
			// default that field has.
			if (cType.getList() != null && !cType.getList().isEmpty()) {
				for (BankBalanceLoopCType bankBalanceLoopCType : cType.getList()) {
					AccountBalanceLoopResp accountBalanceLoopResp = new AccountBalanceLoopResp();
					accountBalanceLoopResp.setSettlementAccount(bankBalanceLoopCType.getSettlementAccount());
					accountBalanceLoopResp.setCurrencyID(bankBalanceLoopCType.getCurrencyID());
					// Current and available balance, confirmed buy and sell, outstanding buy,
					// short sell value, internal usable and evaluation rate go through
					// Utils.parseBigDecimal; the other fields are copied unchanged.
					accountBalanceLoopResp.setCurrentBalance(Utils.parseBigDecimal(bankBalanceLoopCType.getCurrentBalance()));
					accountBalanceLoopResp.setAvailBalance(Utils.parseBigDecimal(bankBalanceLoopCType.getAvailBalance()));
					// Buying power on the UI row is filled from the bank row's usable amount.
					accountBalanceLoopResp.setBuyingPower(bankBalanceLoopCType.getUsable());
					accountBalanceLoopResp.setLedgerBalance(bankBalanceLoopCType.getLedgerBalance());
					accountBalanceLoopResp.setBankID(bankBalanceLoopCType.getBankID());
					accountBalanceLoopResp.setInterest(bankBalanceLoopCType.getInterest());
					accountBalanceLoopResp.setLoanOutstanding(bankBalanceLoopCType.getLoanOutstanding());
					accountBalanceLoopResp.setUnsettledBuy(bankBalanceLoopCType.getUnsettledBuy());
					accountBalanceLoopResp.setUnsettledSell(bankBalanceLoopCType.getUnsettledSell());
					accountBalanceLoopResp.setTodayConfirmBuy(Utils.parseBigDecimal(bankBalanceLoopCType.getTodayConfirmBuy()));
					accountBalanceLoopResp.setTodayConfirmSell(Utils.parseBigDecimal(bankBalanceLoopCType.getTodayConfirmSell()));
					accountBalanceLoopResp.setMaxLimitAmt(bankBalanceLoopCType.getMaxLimitAmt());
					accountBalanceLoopResp.setPendingSettlement(bankBalanceLoopCType.getPendingSettlement());
					accountBalanceLoopResp.setOSBuyAmt(Utils.parseBigDecimal(bankBalanceLoopCType.getOSBuyAmt()));
					accountBalanceLoopResp.setShortSellValueF(Utils.parseBigDecimal(bankBalanceLoopCType.getShortSellValueF()));
					accountBalanceLoopResp.setInternalUsable(Utils.parseBigDecimal(bankBalanceLoopCType.getInternalUsable()));
					accountBalanceLoopResp.setEvaluationRate(Utils.parseBigDecimal(bankBalanceLoopCType.getEvaluationRate()));

					accountBalanceLoopResps.add(accountBalanceLoopResp);
				}
				uiModel.setAccountBalanceLoopList(accountBalanceLoopResps);
			}
		} catch (Exception ex) {
			// A failure in any row aborts the loop before the list is set, so the returned model
			// then has no list even if earlier rows mapped.
			ex.printStackTrace();
		}
		return uiModel;
	}

}
