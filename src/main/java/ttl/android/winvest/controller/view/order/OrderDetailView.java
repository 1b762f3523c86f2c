/*
 * Declares the callbacks an order detail page receives: a result flag, trade details, fees with
 * their currency, premium, instrument master data and order executions. Only setOrderExecutionList
 * has an empty default body, so implementers may skip it, while the other six methods are
 * abstract.
 */
package ttl.android.winvest.controller.view.order;

import java.math.BigDecimal;
import java.util.List;

import ttl.android.winvest.controller.view.ViewBase;
import ttl.android.winvest.model.ui.admin.InstrumentMasterInfoResp;
import ttl.android.winvest.model.ui.order.FeeInfoResp;
import ttl.android.winvest.model.ui.order.OrderExecutionInfo;
import ttl.android.winvest.model.ui.order.TradeDetailInfo;

/**
 * Defined:Order Detail Page
 */
public interface OrderDetailView extends ViewBase {
	/**
	 * The second flag arrives with the result so the view can tell futures orders apart.
	 */
	void setResult(boolean result, boolean isFuture);
	
	void setTradeDetails(List<TradeDetailInfo> tradeDetails);
	
	void setFeesList(String currencyCode, List<FeeInfoResp> feesList);
	
	/**
	 * Both amounts are given in the currency named by currencyCode.
	 */
	void setFeesAmount(String currencyCode, BigDecimal feesAmount, BigDecimal netAmount);
	
	void setPremiun(BigDecimal premiun);
	
	void setInstrumentMasterInfoResp(InstrumentMasterInfoResp instrumentMasterInfoResp);
	
	/**
	 * Order Executions Information (or Trades Information)
	 * @param list the order executions
	 */
	default void setOrderExecutionList(List<OrderExecutionInfo> list){};
}
