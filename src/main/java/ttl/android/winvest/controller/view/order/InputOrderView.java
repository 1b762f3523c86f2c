package ttl.android.winvest.controller.view.order;

import java.math.BigDecimal;
import java.util.TreeMap;

import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.DividendEnumType;
import ttl.android.winvest.model.ui.balance.AccountBalanceInfo;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;

/**
 * Extends OrderView, so implementers must provide all of its abstract callbacks as well as these.
 */
public interface InputOrderView extends OrderView {
	
	/**
	 * Update buying power
	 * 
	 * @param currencyCode the currency code
	 * @param buyingPower the buying power amount
	 * @param creditLimit the credit limit amount
	 * @param dividendType the dividend type
	 */
	void setBuyingPower(String currencyCode, BigDecimal buyingPower, BigDecimal creditLimit, DividendEnumType dividendType);
	
	/**
	 * Set available qty
	 * 
	 * @param availableQty the available qty
	 */
	void setAvailableQty(BigDecimal availableQty);
	
	/**
	 * @param orderAmt orderAmount
	 * @param amtAfterCom feeAmount
	 */
	void setOrderAmt(BigDecimal orderAmt, BigDecimal amtAfterCom);
	
	void setFloatingPLAndNet(BigDecimal floatingPL, BigDecimal net);
	
	void setStockOptionsDocSigned(AccountCategory accountCategory, boolean hasSign);
	
	void setQuoteInfo(MdsQuoteResp quoteInfo);
	
	void setAccountBalanceInfos(TreeMap<String, AccountBalanceInfo> accountBalanceInfos);
	
	/**
	 * The empty default body lets views that show no buy-all figures skip it. Calls on such views
	 * then do nothing.
	 */
	default void setBuyAllCalculation(BigDecimal gsa, BigDecimal commission,
			BigDecimal totalAmount) {}
}
