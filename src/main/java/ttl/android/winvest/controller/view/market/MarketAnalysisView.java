/*
 * Declares the callbacks an instrument analysis screen receives: a financial report list and a
 * single report, industry rank, quote, financial data, company info, share changes and dividend
 * records, plus the short name and currency code as plain strings. None of the ten methods has a
 * default body, and MarketSummaryView extends this interface, so a method added here must be
 * implemented by both kinds of implementer.
 */
package ttl.android.winvest.controller.view.market;

import java.util.List;

import ttl.android.winvest.controller.view.ViewBase;
import ttl.android.winvest.model.ui.mds.MdsCompanyInfoResp;
import ttl.android.winvest.model.ui.mds.MdsDetailIndustryRankResp;
import ttl.android.winvest.model.ui.mds.MdsDividendResp;
import ttl.android.winvest.model.ui.mds.MdsFinancialDataResp;
import ttl.android.winvest.model.ui.mds.MdsFinancialReportResp;
import ttl.android.winvest.model.ui.mds.MdsFinancialReportSInfoLoopResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.mds.MdsShareChangeResp;

public interface MarketAnalysisView extends ViewBase {

	public void setFinancialReportList(List<MdsFinancialReportSInfoLoopResp> resp);
	
	public void setInstrumentShortName(String shortName);
	
	public void setDetailIndustryRank(MdsDetailIndustryRankResp resp);
	
	public void setQuoteInfo(MdsQuoteResp resp);
	
	public void setFinancialData(MdsFinancialDataResp resp);
	
	public void setCurrencyCode(String currencyCode);
	
	public void setCompanyInfo(MdsCompanyInfoResp resp);
	
	public void setShareChange(MdsShareChangeResp resp);
	
	public void setFinancialReport(MdsFinancialReportResp resp);
	
	public void setDividendRecord(MdsDividendResp resp);
}
