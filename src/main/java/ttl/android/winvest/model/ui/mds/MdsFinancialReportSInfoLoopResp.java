/*
 * Holds one financial report: its basic information, balance sheet, profit and loss, cash flow and
 * ratio sections, plus a report code. Instances are Comparable, so MdsFinancialReportMapResp can
 * sort its lists by the announced date in each report's basic information. The report code goes in
 * as a string through setReportType and comes out as a CommSelectType through getReportType.
 */
package ttl.android.winvest.model.ui.mds;

import com.welnerix.utility.Utils;

import java.io.Serializable;

import ttl.android.winvest.model.enums.CommSelectType;

public class MdsFinancialReportSInfoLoopResp implements Serializable, Comparable<MdsFinancialReportSInfoLoopResp>{

	private static final long serialVersionUID = -124873262033126L;
	private MdsBasicInformationResp basicInformation;	
	private MdsBalanceSheetResp balanceSheet;	
	private MdsProfitLossResp profitLoss;
	private MdsCashFlowInfoResp cashFlowInfo ;
	private MdsFinancialRatioResp financialRatio;
	private String reportCode;
	
	/**
	 * Compares the other report's announced date with this one's, reversing the natural order. If
	 * this report's date is earlier than another's, the result is positive and this report sorts
	 * after it, so later dates come first. A null or empty other report, as judged by
	 * Utils.isNullOrEmpty, counts as equal.
	 */
	@Override
	public int compareTo(MdsFinancialReportSInfoLoopResp another) {
		if(Utils.isNullOrEmpty(another))
			return 0;
		else
			return another.getBasicInformation().getReportAnnouncedDate().compareTo(getBasicInformation().getReportAnnouncedDate());
	}
	
	public MdsBalanceSheetResp getBalanceSheet() {
		return balanceSheet;
	}
	public MdsBasicInformationResp getBasicInformation() {
		return basicInformation;
	}
	public MdsCashFlowInfoResp getCashFlowInfo() {
		return cashFlowInfo;
	}
	public MdsFinancialRatioResp getFinancialRatio() {
		return financialRatio;
	}
	public MdsProfitLossResp getProfitLoss() {
		return profitLoss;
	}
	/**
	 * Matches case-insensitively, so "s2" gives ReportSecond; any other value, including S4 or
	 * null, falls through to ReportAnnual.
	 */
	public CommSelectType getReportType() {
		if ("S1".equalsIgnoreCase(reportCode))
			return CommSelectType.ReportFirst;
		else if ("S2".equalsIgnoreCase(reportCode))
			return CommSelectType.ReportSecond;
		else if ("S3".equalsIgnoreCase(reportCode))
			return CommSelectType.ReportThree;
		else if ("Q4".equalsIgnoreCase(reportCode))
			return CommSelectType.ReportFourth;
		else
			return CommSelectType.ReportAnnual;
	}
	
	public void setBalanceSheet(MdsBalanceSheetResp balanceSheet) {
		this.balanceSheet = balanceSheet;
	}
	public void setBasicInformation(MdsBasicInformationResp basicInformation) {
		this.basicInformation = basicInformation;
	}
	public void setCashFlowInfo(MdsCashFlowInfoResp cashFlowInfo) {
		this.cashFlowInfo = cashFlowInfo;
	}
	public void setFinancialRatio(MdsFinancialRatioResp financialRatio) {
		this.financialRatio = financialRatio;
	}
	public void setProfitLoss(MdsProfitLossResp profitLoss) {
		this.profitLoss = profitLoss;
	}
	public void setReportType(String reportCode) {
		this.reportCode = reportCode;
	}
	
	
}
