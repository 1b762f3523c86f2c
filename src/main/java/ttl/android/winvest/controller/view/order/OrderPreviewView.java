package ttl.android.winvest.controller.view.order;

import java.util.LinkedHashMap;

import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.order.FeeInfoResp;

/**
 * Extends OrderView. setQuoteInfo has the same signature as in InputOrderView, so one class can
 * implement both.
 */
public interface OrderPreviewView extends OrderView {
	
	/**
	 * Update the fee list
	 * 
	 * @param feeMap the fee list map
	 */
	void setFeeMap(LinkedHashMap<String, FeeInfoResp> feeMap);
	
	/**
	 * Update Market Information
	 * 
	 * @param quoteInfo the Market Information
	 */
	void setQuoteInfo(MdsQuoteResp quoteInfo);
	
	
	void setEvaluationRate(String evaluationRate);

}
