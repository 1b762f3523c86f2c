/*
 * Fetches the client's bank balances for every currency and reduces them to the buying power and
 * available balance of one currency. The constructor builds the balance request from the current
 * trading client, trading account sequence, language, channel and the requested market.
 * executeImpl sends it synchronously and enqueueImpl sends it asynchronously, each with a fresh
 * response object. extract then picks the row for the wanted currency.
 */
package ttl.android.winvest.api.wvs.admin;

import com.welnerix.utility.Utils;

import java.math.BigDecimal;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.portfolio.BankBalanceEnquiryReqCType;
import ttl.android.winvest.api.wvs.model.resp.portfolio.BankBalanceEnquiryRespCType;
import ttl.android.winvest.api.wvs.model.resp.portfolio.BankBalanceLoopCType;
import ttl.android.winvest.model.req.admin.BuyingPowerEnquiryReq;
import ttl.android.winvest.model.ui.admin.BuyingPowerEnquiryResp;

public class HksMobileOldBuyingPowerEnquiryServlet extends WSService<BankBalanceEnquiryRespCType, BankBalanceEnquiryReqCType> {

	private BankBalanceEnquiryReqCType balanceRequest;
	/**
	 * Starts as the request's currency. If that is null or empty, extract replaces it with the
	 * first row's currency, and later calls on the same object keep that value.
	 */
	private String currencyId = "";
	
	@Override
	public BuyingPowerEnquiryResp executeImpl() {
		return (BuyingPowerEnquiryResp) doSynSend(new BankBalanceEnquiryRespCType(), balanceRequest);		
	}

	
	@SuppressWarnings("unchecked")
	@Override
	public UIModelBase extract(BankBalanceEnquiryRespCType balanceRespCType) {
		BuyingPowerEnquiryResp resp = new BuyingPowerEnquiryResp();
		try{		
			// Both amounts stay zero when the list is empty or no row matches. For example, asking
			// for "USD" when the rows are "HKD" and "CNY" gives currency USD with zero buying
			// power and zero balance.
			BigDecimal usable = BigDecimal.ZERO;
			BigDecimal availBal = BigDecimal.ZERO;
			if(balanceRespCType.getList()!=null && !balanceRespCType.getList().isEmpty()){
				// default to the first currency when none was requested
				if(Utils.isNullOrEmpty(currencyId))
					currencyId = balanceRespCType.getList().get(0).getCurrencyID();				
				for(BankBalanceLoopCType item : balanceRespCType.getList()){
					// The match ignores case, so "hkd" selects an "HKD" row. Only the first
					// matching row is read, because the loop breaks.
					if(currencyId.equalsIgnoreCase(item.getCurrencyID())){						
						usable = Utils.parseBigDecimal(item.getUsable());
						availBal = Utils.parseBigDecimal(item.getAvailBalance());
						break;
					}
				}			
			}		

			resp.setCurrencyId(currencyId);
			resp.setTPlusXBuyingPower(usable);
			resp.setAvailBalance(availBal);
		}catch (Exception ex) {
			// resp is still returned after a failure, holding only the fields set before it.
			ex.printStackTrace();
		}
		return resp;
	}

	@Override
	public void enqueueImpl(RequestCallback callback) {
		doAsynSend(new BankBalanceEnquiryRespCType(), balanceRequest, callback);		
	}

	public HksMobileOldBuyingPowerEnquiryServlet(BuyingPowerEnquiryReq request) {
		super(request);
		
		mvAction = "bankBalanceEnquiry";
		mvRespHeader = "BankBalanceEnquiryResp_CType";
		mvParameter = "bankBalanceEnquiry";
		currencyId = request.getCurrencyID();
		
		balanceRequest = new BankBalanceEnquiryReqCType();
		balanceRequest.setClientID(getCurrentTradingClientID());
		balanceRequest.setLanguage(getLanguage());
		balanceRequest.setTradingAccSeq(getCurrentTradingAccSeq());
		balanceRequest.setChannelID(mvChannelID);
		balanceRequest.setMarketID(request.getMarketCode());
	}

}
