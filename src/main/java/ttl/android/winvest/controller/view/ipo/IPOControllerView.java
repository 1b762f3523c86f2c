/*
 * Declares the callbacks an IPO screen implements to receive results: buying power, margin
 * financing detail and plans, application status, allotment, news, account details, the apply
 * outcome, IPO details and the open list. None of the twelve methods has a default body, so an
 * implementer must supply every one of them, even those it does not use.
 */
package ttl.android.winvest.controller.view.ipo;

import java.math.BigDecimal;
import java.util.List;

import ttl.android.winvest.controller.view.ViewBase;
import ttl.android.winvest.model.ui.admin.QueryAccountDetailsResp;
import ttl.android.winvest.model.ui.ipo.ApplyForIPOResp;
import ttl.android.winvest.model.ui.ipo.IPOAppStatusEnquiryResp;
import ttl.android.winvest.model.ui.ipo.IPODetailsEnquiryResp;
import ttl.android.winvest.model.ui.ipo.IPOFinancingPlanResp;
import ttl.android.winvest.model.ui.ipo.IPOMarginFinancingDetailResp;
import ttl.android.winvest.model.ui.ipo.IPOOpenListEnquiryResp;
import ttl.android.winvest.model.ui.ipo.IPOStockCType;
import ttl.android.winvest.model.ui.ipo.QueryIPOAllotmentResultResp;
import ttl.android.winvest.model.ui.mds.MdsNewsInfoResp;

public interface IPOControllerView extends ViewBase {
	
	/**
	 * Buying power arrives twice, as a display string and as a BigDecimal, so the implementer can
	 * show one and compute with the other without reparsing.
	 */
	public void setBuyingPower(String buyingPower, BigDecimal buyingPowerValue);
	
	public void setIPOMarginDetail(IPOMarginFinancingDetailResp resp);
	
	public void setIPOMarginPlan(IPOFinancingPlanResp resp);
	
	/**
	 * Despite the get prefix, this receives a response rather than returning one. The same holds
	 * for getApplyResult and getIPODetailData.
	 */
	public void getIPOAppStatusEnquiry(IPOAppStatusEnquiryResp resp);
	
	public void setIPOAllotmentResult(QueryIPOAllotmentResultResp resp);
	
	public void setIPOStatusEnquiry(IPOStockCType resp);
	
	public void setNewInfo(List<MdsNewsInfoResp> data);
	
	public void setAccountDetailDetailInfo(QueryAccountDetailsResp resp);
	
	public void getApplyResult(ApplyForIPOResp resp);
	  
	public void getIPODetailData(IPODetailsEnquiryResp resp);
	
	public void setIpoOpens(IPOOpenListEnquiryResp resp);
	
	/**
	 * Carries no response object, only whether an operation completed and a message to go with it.
	 */
	public void setResult(boolean completed, String message);
	
}
