/*
 * Drives the IPO margin-financing screens: it turns the user's choices into request objects,
 * queues them on the stock server channel, and sends each parsed response back to the shared view.
 * Each request path calls view.beforeSubmit() before queuing, and each callback ends with
 * view.afterSubmit(), so the view's busy state opens and closes around every call. The early
 * returns on missing input come before beforeSubmit(), so they leave that state untouched.
 * Responses go through the inherited onResponseHandle and reach the view's data setters only when
 * the validator reports a success status.
 */
package ttl.android.winvest.controller.ipo;

import java.math.BigDecimal;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.MsgMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.view.ipo.IPOMarginControllerView;
import ttl.android.winvest.model.enums.IpoMarginPlanType;
import ttl.android.winvest.model.req.ipo.ApplyIpoReq;
import ttl.android.winvest.model.req.ipo.IpoMarginInfoReq;
import ttl.android.winvest.model.ui.ipo.ApplyForIPOResp;
import ttl.android.winvest.model.ui.ipo.IPOFinancingPlanResp;
import ttl.android.winvest.model.ui.ipo.IPOMarginFinancingDetailResp;
import ttl.android.winvest.runtime.LoginManager;

public class IPOMarginController extends IPOController {
	/**
	 * Kept with its margin-specific type, alongside the copy passed to super, so the callbacks can
	 * reach setIPOMarginPlan, setIPOMarginDetail and getApplyResult.
	 */
	private IPOMarginControllerView view;

	public IPOMarginController(IPOMarginControllerView view) {
		super(view);
		this.view = view;
	}

	/**
	 * Only type, entitlementID and qty are required; every other null amount is sent as an empty
	 * string. Which plan fields are sent depends on type: fixed charge only for FixedChargePlan,
	 * and interest rate and basis only for InterestRatePlan.
	 */
	public void applyIPOMargin(IpoMarginPlanType type, String entitlementID,
			BigDecimal qty, BigDecimal lendingPercentage,
			BigDecimal interestRateBasis, BigDecimal interestRate,
			BigDecimal fixedCharge, BigDecimal loanAmount) {
		// validate
		if (entitlementID == null || type == null || qty == null) {
			// Returns silently, before beforeSubmit(), so the view never enters its busy state.
			return;
		}

		view.beforeSubmit();
		ApplyIpoReq req = new ApplyIpoReq();
		req.setCIF(LoginManager.Instance(mvDefaultChannel).getCIF());
		req.setMarketCode(mvWinvestPreferenceManager.getMarketID().getCode());
		req.setEntitlementID(entitlementID);
		req.setFinancingPlan(type.getCode());
		req.setLendingPercentage(lendingPercentage != null ? lendingPercentage
				.toString() : "");
		if (type == IpoMarginPlanType.FixedChargePlan) {
			req.setFixedCharge(fixedCharge != null ? fixedCharge.toString()
					: "");
		} else if (type == IpoMarginPlanType.InterestRatePlan) {
			req.setInterestRate(interestRate != null ? interestRate.toString()
					: "");
			req.setInterestRateBasis(interestRateBasis != null ? interestRateBasis
					.toString() : "");
		}
		req.setQty(qty.toString());
		req.setLoanAmount(loanAmount != null ? loanAmount.toString() : "");
		req.setLanguage(mvWinvestPreferenceManager.getLanguage());
		// When the company property is enabled, the request asks for dialog-style messages;
		// otherwise it keeps its default message mode.
		if ((Boolean) WinvestConfig.getInstance().getCompanyProperty(
				"IPOApplyErrorDialogEnable")) {
			req.setMsgMode(MsgMode.Dialog);
		}
		ServletFactoryManager.getInstance().enqueue(
				ServerChannel.Stock, "WVSMobileApplyForIPO", req,
				new RequestCallback() {
					protected void onSuccess(UIModelBase result) {
						// The cast relies on this servlet answering with an ApplyForIPOResp.
						ApplyForIPOResp resp = (ApplyForIPOResp) IPOMarginController.this.onResponseHandle(result);
						// validate
						if (WinvestServicesValidatorManager
								.isSuccessStatus(result) && view != null) {
							view.getApplyResult(resp);
						}
						// Runs whatever the status, so the view is told the submit ended even when
						// no apply result was delivered.
						view.afterSubmit(resp);
					}
				});
	}

	/**
	 * No input check here; entitlementID is sent as given, even if null.
	 */
	public void getIpoFinancingPlan(final String entitlementID) {
		view.beforeSubmit();
		IpoMarginInfoReq req = new IpoMarginInfoReq();
		req.setLanguage(mvWinvestPreferenceManager.getLanguage());
		req.setEntitlementID(entitlementID);
		ServletFactoryManager.getInstance().enqueue(
				ServerChannel.Stock, "WVSMobileIPOFinancing", req,
				new RequestCallback() {
					protected void onSuccess(UIModelBase result) {
						IPOFinancingPlanResp resp = (IPOFinancingPlanResp) IPOMarginController.this.onResponseHandle(result);
						// validate
						if (WinvestServicesValidatorManager
								.isSuccessStatus(resp)) {
							view.setIPOMarginPlan(resp);
						}
						view.afterSubmit(resp);
					}
				});
	}

	/**
	 * entitlementID, appliedQty and lendingPercentage are required, and loanAmount becomes an
	 * empty string when null. type is not checked, so a null type is handled by the servlet choice
	 * below.
	 */
	public void getIpoMarginFinancingDetail(
			IpoMarginPlanType type, String entitlementID,
			BigDecimal appliedQty, BigDecimal lendingPercentage,
			BigDecimal loanAmount) {
		// validate
		if (entitlementID == null || appliedQty == null
				|| lendingPercentage == null) {
			return;
		}

		view.beforeSubmit();
		IpoMarginInfoReq req = new IpoMarginInfoReq();
		req.setLanguage(mvWinvestPreferenceManager.getLanguage());
		req.setEntitlementID(entitlementID);
		req.setAppliedQty(appliedQty.toString());
		req.setLendingPercentage(lendingPercentage.toString());
		req.setLoanAmount(loanAmount != null ? loanAmount.toString() : "");

		ServerChannel stock = ServerChannel.Stock;
		// The client ID comes from the login state of the same stock channel the request is queued
		// on.
		req.setClientID(LoginManager.Instance(stock).getCurrentTradingClientID(
				false));

		// Any type other than InterestRatePlan, including null, uses the fixed-charge servlet. For
		// example, FixedChargePlan goes to WVSMobileIPOFixedCharge and InterestRatePlan goes to
		// WVSMobileIPOInterest.
		String servlet = "WVSMobileIPOFixedCharge";
		if (type == IpoMarginPlanType.InterestRatePlan) {
			servlet = "WVSMobileIPOInterest";
		}
		ServletFactoryManager.getInstance().enqueue(stock, servlet, req,
				new RequestCallback() {
					protected void onSuccess(UIModelBase result) {
						IPOMarginFinancingDetailResp resp = (IPOMarginFinancingDetailResp) IPOMarginController.this.onResponseHandle(result);
						// validate
						if (WinvestServicesValidatorManager
								.isSuccessStatus(resp)) {
							view.setIPOMarginDetail(resp);
						}
						view.afterSubmit(resp);
					}
				});
	}
}
