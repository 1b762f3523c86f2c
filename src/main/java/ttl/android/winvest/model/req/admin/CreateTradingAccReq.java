/*
 * Bundles the sub account ID, the investor type and a list of parameter entries for opening an
 * account; the fields are plain properties with no defaults or checks.
 */
package ttl.android.winvest.model.req.admin;

import java.util.List;

import ttl.android.winvest.model.req.UIReqBaseModel;

/**
 * Opens a trading (sub) account of the given investor type with its parameters.
 */
public class CreateTradingAccReq extends UIReqBaseModel {

	private static final long serialVersionUID = 1L;

	private String subAccountID;
	private String investorTypeID;
	private List<ParameterListLoopReq> parameterListLoopList;

	public String getSubAccountID() {
		return subAccountID;
	}

	public void setSubAccountID(String subAccountID) {
		this.subAccountID = subAccountID;
	}

	public String getInvestorTypeID() {
		return investorTypeID;
	}

	public void setInvestorTypeID(String investorTypeID) {
		this.investorTypeID = investorTypeID;
	}

	public List<ParameterListLoopReq> getParameterListLoopList() {
		return parameterListLoopList;
	}

	/**
	 * Stores the caller's list itself rather than a copy, so later changes to that list show in
	 * this request, and null stays null.
	 */
	public void setParameterListLoopList(List<ParameterListLoopReq> parameterListLoopList) {
		this.parameterListLoopList = parameterListLoopList;
	}
}
