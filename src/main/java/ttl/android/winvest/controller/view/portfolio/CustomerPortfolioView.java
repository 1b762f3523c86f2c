/*
 * Declares the callbacks a portfolio screen can receive. They cover portfolio, account and bank
 * balance enquiries, order and transaction history, push status, margin percent, client and
 * account details, trading account creation, market enabling with per-market step status, consent,
 * W-8BEN and manual cost results, and a task status flag. Every method has an empty default body,
 * so an implementation overrides only the results it shows and the rest are dropped without
 * effect.
 */
package ttl.android.winvest.controller.view.portfolio;

import java.util.List;
import java.util.Map;

import ttl.android.winvest.controller.view.ViewBase;
import ttl.android.winvest.model.enums.MarketActiveStepStatus;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.admin.BcanConsentResp;
import ttl.android.winvest.model.ui.admin.CreateTradingAccResp;
import ttl.android.winvest.model.ui.admin.EnableMarketLoopResp;
import ttl.android.winvest.model.ui.admin.EnableMarketResp;
import ttl.android.winvest.model.ui.admin.QueryAccountDetailsResp;
import ttl.android.winvest.model.ui.admin.QueryClientDetailResp;
import ttl.android.winvest.model.ui.admin.QueryCreateClientOptionItemResp;
import ttl.android.winvest.model.ui.message.PortfoliosPushStatusResp;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.model.ui.order.TransactionHistoryItemResp;
import ttl.android.winvest.model.ui.portfolios.AccountBalanceEnquiryResp;
import ttl.android.winvest.model.ui.portfolios.ManualCostPerShareResp;
import ttl.android.winvest.model.ui.portfolios.PortfolioEnquiryResp;

public interface CustomerPortfolioView extends ViewBase {
	default void setPortfolioInstrument(PortfolioEnquiryResp resp){}
	
	default void setAccountBalance(AccountBalanceEnquiryResp resp){}
	
	/**
	 * Takes the same response type as setAccountBalance, so the method called, not the payload
	 * type, separates bank from account balances.
	 */
	default void setBankBalance(AccountBalanceEnquiryResp resp){}
	
	default void setOrderHistory(List<OrderInfoResp> orderHistoryResp){}
	
	default void setTransactionHistory(List<TransactionHistoryItemResp> transactionHistoryResp){}
	
	default void setPortfoliosPush(PortfoliosPushStatusResp portfoliosPush){}
	
	default void setMarginPercent(String marginPercent){}
	
	/**
	 * Like the other get-prefixed methods here, it returns void and only receives a response.
	 */
	default void getQueryClientDetail(QueryClientDetailResp queryClientDetailResp){}
	
	default void getQueryOptionItem(QueryCreateClientOptionItemResp queryCreateClientOptionItemResp){}
	
	default void getQueryAccountDetail(QueryAccountDetailsResp queryAccountDetailsResp){}
	
	default void setCreateTradingAcc(CreateTradingAccResp createTradingAccResp){}
	
	default void setEnableMarket(EnableMarketResp enableMarketResp){}
	
	default void setBcanConsent(BcanConsentResp bcanConsentResp){}
	
	/**
	 * Takes the whole market-to-status map at once; setMarketActiveStepStatus below updates one
	 * market at a time.
	 */
	default void setMarketActiveStepStatusMap(Map<MarketID, MarketActiveStepStatus> marketActiveStepStatusMap){}
	
	default void setMarketActiveStepStatus(MarketID marketID, MarketActiveStepStatus marketActiveStepStatus){}
	
	default void setW8BENFormSuccess(boolean w8BENFormSucc){}
	
	default void setEnableMarketInfo(MarketID marketID,EnableMarketLoopResp resp){}

	default void setManualCostUpdate(ManualCostPerShareResp resp){}
	
	/**
	 * Receives the outcome of a manual cost update as a plain error code and message rather than a
	 * response object.
	 */
	default void setManualCostStatus(String errorCode,String errorMessage){}

	default void getTaskStatusResult(boolean result){}
}
