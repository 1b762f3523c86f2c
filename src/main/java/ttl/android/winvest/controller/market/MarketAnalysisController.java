/*
 * Fetches market-data snapshots for one stock through MDSManager and passes them to the view. It
 * also derives year-over-year comparison models from financial reports and caches industry
 * rankings. Each fetch method returns early on a null market id or empty stock code, then calls
 * beforeSubmit. Its callback pushes the data to the view on a success status, and calls
 * afterSubmit in every case. A timeout goes to onTimeoutHandle with an empty response of the
 * matching type. setFinanceMap fills financeReportModels, which getFinanceReport then reads, and
 * getDetailIndustryRank fills the cache read by getIndustryRankList.
 */
package ttl.android.winvest.controller.market;

import android.util.Log;

import com.welnerix.utility.DateUtility;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MdsSnapshotCallback;
import ttl.android.winvest.controller.ViewController;
import ttl.android.winvest.controller.view.market.MarketAnalysisView;
import ttl.android.winvest.model.enums.CommSelectType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.market.FinanceReportType;
import ttl.android.winvest.model.ui.market.MarketFinanceReportModel;
import ttl.android.winvest.model.ui.mds.MdsBalanceSheetResp;
import ttl.android.winvest.model.ui.mds.MdsBasicInformationResp;
import ttl.android.winvest.model.ui.mds.MdsCompanyInfoResp;
import ttl.android.winvest.model.ui.mds.MdsDetailIndustryRankItemResp;
import ttl.android.winvest.model.ui.mds.MdsDetailIndustryRankLoopResp;
import ttl.android.winvest.model.ui.mds.MdsDetailIndustryRankResp;
import ttl.android.winvest.model.ui.mds.MdsDividendResp;
import ttl.android.winvest.model.ui.mds.MdsFinancialDataResp;
import ttl.android.winvest.model.ui.mds.MdsFinancialRatioResp;
import ttl.android.winvest.model.ui.mds.MdsFinancialReportMapResp;
import ttl.android.winvest.model.ui.mds.MdsFinancialReportResp;
import ttl.android.winvest.model.ui.mds.MdsFinancialReportSInfoLoopResp;
import ttl.android.winvest.model.ui.mds.MdsProfitLossResp;
import ttl.android.winvest.model.ui.mds.MdsShareChangeResp;
import ttl.android.winvest.model.ui.order.InstrumentInfoResp;
import ttl.android.winvest.runtime.InstrumentCacheManager;
import ttl.android.winvest.runtime.MDSManager;

/**
 * The type parameter A keeps the view under its own subtype in mvAnalysisView, while the base
 * class is typed to MarketAnalysisView.
 */
public class MarketAnalysisController<A extends MarketAnalysisView> extends ViewController<MarketAnalysisView> {
	protected A mvAnalysisView;
	/**
	 * Maps each FinanceReportType to a List of MarketFinanceReportModel, one entry per complete
	 * report. setFinanceMap rebuilds it and getFinanceReport reads it.
	 */
	private HashMap financeReportModels = new HashMap();
	/**
	 * Created on first use by cacheDetailIndustryRankMap. It maps a year-type string to the rank
	 * map received for that year, and stays null until a rank response arrives.
	 */
	private HashMap detailIndustryRankCache;
	
	public MarketAnalysisController(A mvAnalysisView) {
		super(mvAnalysisView);
		this.mvAnalysisView = mvAnalysisView;
	}
	
	/**
	 * Method will get company info from server.
	 * @param mktId the market id
	 * @param stkCode the stock code
	 */
	public void getCompanyInfo(final MarketID mktId, final String stkCode) {
		if (mktId == null || Utils.isNullOrEmpty(stkCode)) {
			return;
		}
		// Pairs with the afterSubmit call in the callback below. A timeout instead ends in
		// onTimeoutHandle.
		mvView.beforeSubmit();
		MDSManager.getInstance().getCompanyInfo(mktId, stkCode, new MdsSnapshotCallback() {
			protected void onCompanyInfo(MdsCompanyInfoResp resp) {
				super.onCompanyInfo(resp);
				if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
					if (resp != null) {
						mvView.setCompanyInfo(resp);
					}
				}
				// Runs for failed statuses too, so the view always leaves its submitting state
				// once a response arrives.
				mvView.afterSubmit(resp);
			};
			
			protected void onTimeout(UIModelBase model) {
				super.onTimeout(model);
				// A fresh, empty response of the expected type is handed over together with the
				// timeout model.
				onTimeoutHandle(new MdsCompanyInfoResp(), model);
			};
		});
	}
	
	/**
	 * Method will get dividend record from the server.
	 * @param mktId the market id
	 * @param stkCode the stock code
	 */
	public void getDividendRecord(final MarketID mktId, final String stkCode) {
		if (mktId == null || Utils.isNullOrEmpty(stkCode)) {
			return;
		}
		mvView.beforeSubmit();
		// Follows the same request, check and afterSubmit pattern as getCompanyInfo.
		MDSManager.getInstance().getDividendRecord(mktId, stkCode, new MdsSnapshotCallback() {
			protected void onDividendRecord(MdsDividendResp resp) {
				super.onDividendRecord(resp);
				if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
					if (resp != null) {
						mvView.setDividendRecord(resp);
					}
				}
				mvView.afterSubmit(resp);
			};
			
			protected void onTimeout(UIModelBase model) {
				super.onTimeout(model);
				onTimeoutHandle(new MdsDividendResp(), model);
			};
		});
	}
	
	/**
	 * Method will get financial data from the server.
	 * @param mktId the market id
	 * @param stkCode the stock code
	 */
	public void getFinancialData(final MarketID mktId, final String stkCode) {
		if (mktId == null || Utils.isNullOrEmpty(stkCode)) {
			return;
		}
		mvView.beforeSubmit();
		// Follows the same request, check and afterSubmit pattern as getCompanyInfo.
		MDSManager.getInstance().getFinancialData(mktId, stkCode, new MdsSnapshotCallback() {
			protected void onFinancialData(MdsFinancialDataResp resp) {
				super.onFinancialData(resp);
				if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
					if (resp != null) {
						mvView.setFinancialData(resp);
					}
				}
				mvView.afterSubmit(resp);
			};
			
			protected void onTimeout(UIModelBase model) {
				super.onTimeout(model);
				onTimeoutHandle(new MdsFinancialDataResp(), model);
			};
		});
	}
	
	/**
	 * Null values become zero here, so a new model never holds a null current or compare value.
	 * Later setComparePeriodValue calls do not pass through this substitution.
	 */
	private MarketFinanceReportModel createFinanceReportModel(BigDecimal currrentValue, BigDecimal comparePeriodValue, Date currentDate, CommSelectType quarterType) {
		BigDecimal zeroValue = new BigDecimal(0);
		BigDecimal zeroCmpPeriodValue = new BigDecimal(0);
		if (currrentValue == null) {
			currrentValue = zeroValue;
		}
		if (comparePeriodValue == null) {
			comparePeriodValue = zeroCmpPeriodValue;
		}
		MarketFinanceReportModel model = new MarketFinanceReportModel();
		model.setCurrrentValue(currrentValue);
		model.setComparePeriodValue(comparePeriodValue);
		model.setQuarterType(quarterType);
		model.setCurrrentDate(currentDate);
		
		return model;
	}
	
	/**
	 * Builds the key "year of (currentDate minus one year)" followed by the quarter code, and
	 * compares it with each report's announced-date year plus its own code. So a report announced
	 * in year Y with code C matches one announced in Y-1 with code C. A null quarter type gives an
	 * empty code, which matches reports whose type is also null. Returns null when the date is
	 * empty or nothing matches.
	 */
	private MdsFinancialReportSInfoLoopResp findLastYearReport(List reportList, Date currentDate, CommSelectType quarterType) {
		if (Utils.isNullOrEmpty(currentDate)) {
			return null;
		}
		
		MdsFinancialReportSInfoLoopResp resp;
		String lastYearStr = DateUtility.formatDate(DateUtility.getLastYearDate(currentDate), "yyyy");
		String typeCompStr = quarterType != null?quarterType.getCode():"";
		lastYearStr = new StringBuilder().append(lastYearStr).append(typeCompStr).toString();
		
		// A linear scan, so the first match in list order wins when several reports share a key.
		for (int i = 0; i < reportList.size(); i++) {
			resp = (MdsFinancialReportSInfoLoopResp) reportList.get(i);
			if (resp == null) {
				continue;
			}
			MdsBasicInformationResp basicInfo = resp.getBasicInformation();
			if (basicInfo == null) {
				continue;
			}
			
			CommSelectType quarter = resp.getReportType();
			String tempStr = DateUtility.formatDate(basicInfo.getReportAnnouncedDate(), "yyyy");
			tempStr = new StringBuilder().append(tempStr).append(quarter != null?quarter.getCode():"").toString();
			if (tempStr.equals(lastYearStr)) {
				return resp;
			}
		}
		
		return null;
	}
	
	/**
	 * Method will get all financial report list.
	 * @param finanRepResp the financial report response
	 * @return a list containing {@link MdsFinancialReportSInfoLoopResp} object
	 */
	protected List<MdsFinancialReportSInfoLoopResp> getAllReportInfoList(MdsFinancialReportResp finanRepResp) {
		// Returns null, not an empty list, when the response or its report map is missing. If
		// every sub-list is empty, the result is an empty list.
		if (Utils.isNullOrEmpty(finanRepResp) || finanRepResp.getFinancialReportMap() == null) {
			return null;
		}
		List<MdsFinancialReportSInfoLoopResp> allReportList = new ArrayList<MdsFinancialReportSInfoLoopResp>();
		MdsFinancialReportMapResp finanReportMap = finanRepResp.getFinancialReportMap();
		
		List<MdsFinancialReportSInfoLoopResp> s4List = finanReportMap.getS4InfoList();
		List<MdsFinancialReportSInfoLoopResp> q4List = finanReportMap.getQ4InfoList();
		List<MdsFinancialReportSInfoLoopResp> s3List = finanReportMap.getS3InfoList();
		List<MdsFinancialReportSInfoLoopResp> s2List = finanReportMap.getS2InfoList();
		List<MdsFinancialReportSInfoLoopResp> s1List = finanReportMap.getS1InfoList();
		
		// Each sub-list is appended only when present and non-empty.
		if (s4List != null && s4List.size() > 0) {
			allReportList.addAll(s4List);
		}
		if (q4List != null && q4List.size() > 0) {
			allReportList.addAll(q4List);
		}
		if (s3List != null && s3List.size() > 0) {
			allReportList.addAll(s3List);
		}
		if (s2List != null && s2List.size() > 0) {
			allReportList.addAll(s2List);
		}
		if (s1List != null && s1List.size() > 0) {
			allReportList.addAll(s1List);
		}
		// Orders by the natural ordering of MdsFinancialReportSInfoLoopResp. Collections.sort is
		// stable, so elements that compare equal keep the S4, Q4, S3, S2, S1 order in which they
		// were appended.
		Collections.sort(allReportList);
		
		return allReportList;
	}
	
	/**
	 * Builds one model per metric for every report, so the eight lists stay index-aligned with the
	 * input list, minus skipped null or incomplete entries.
	 */
	public void setFinanceMap(List<MdsFinancialReportSInfoLoopResp> allFinanceReportList) {
		try {
			// A null or empty list returns before clear(), so models from an earlier call remain
			// available.
			if (Utils.isNullOrEmpty(allFinanceReportList)) {
				return;
			}
			financeReportModels.clear();
			
			List<MarketFinanceReportModel> operatingProfitLossList = new ArrayList<MarketFinanceReportModel>();
			List<MarketFinanceReportModel> netProfitList = new ArrayList<MarketFinanceReportModel>();
			List<MarketFinanceReportModel> earnPerShareList = new ArrayList<MarketFinanceReportModel>();
			List<MarketFinanceReportModel> netAssetPerShareList = new ArrayList<MarketFinanceReportModel>();
			List<MarketFinanceReportModel> grossProfitRatioList = new ArrayList<MarketFinanceReportModel>();
			List<MarketFinanceReportModel> underlyingEPSList = new ArrayList<MarketFinanceReportModel>();
			List<MarketFinanceReportModel> returnOnEquityList = new ArrayList<MarketFinanceReportModel>();
			List<MarketFinanceReportModel> debtAssetRatioList = new ArrayList<MarketFinanceReportModel>();
			
			MdsFinancialReportSInfoLoopResp finanReportInfo;
			// Each iteration calls findLastYearReport over the whole list, so the work grows with
			// the square of the list size.
			for (int i = 0; i < allFinanceReportList.size(); i++) {
				finanReportInfo = allFinanceReportList.get(i);
				if (finanReportInfo == null) {
					continue;
				}
				
				MdsBasicInformationResp basicInfo = finanReportInfo.getBasicInformation();
				MdsProfitLossResp profitInfo = finanReportInfo.getProfitLoss();
				MdsFinancialRatioResp ratioInfo = finanReportInfo.getFinancialRatio();
				MdsBalanceSheetResp balanceInfo = finanReportInfo.getBalanceSheet();
				// A report lacking any of the four sections is skipped for all eight lists at
				// once, which keeps the lists the same length.
				if (basicInfo == null || profitInfo == null || ratioInfo == null || balanceInfo == null) {
					continue;
				}
				
				Date reportAnnouncedDate = basicInfo.getReportAnnouncedDate();
				CommSelectType quarterType = finanReportInfo.getReportType();
				
				// The compare value starts at zero and is replaced only when a complete same-type
				// report from the year before exists.
				MarketFinanceReportModel opffitModel = createFinanceReportModel(profitInfo.getTurnover(), null, reportAnnouncedDate, quarterType);
				MarketFinanceReportModel netProfitModel = createFinanceReportModel(profitInfo.getNetProfitLoss(), null, reportAnnouncedDate, quarterType);
				MarketFinanceReportModel earnPerShareModel = createFinanceReportModel(ratioInfo.getEarnPerShare(), null, reportAnnouncedDate, quarterType);
				MarketFinanceReportModel netAssetPerShareModel = createFinanceReportModel(ratioInfo.getNetAssetPerShare(), null, reportAnnouncedDate, quarterType);
				MarketFinanceReportModel grossProfitRatioModel = createFinanceReportModel(profitInfo.getGrossProfit(), null, reportAnnouncedDate, quarterType);
				MarketFinanceReportModel underlyingEPSModel = createFinanceReportModel(profitInfo.getBasicEarnPerShare(), null, reportAnnouncedDate, quarterType);
				MarketFinanceReportModel returnOnEquityModel = createFinanceReportModel(ratioInfo.getReturnOnEquity(), null, reportAnnouncedDate, quarterType);
				MarketFinanceReportModel debtAssetRatioModel = createFinanceReportModel(balanceInfo.getDebtAssetRatio(), null, reportAnnouncedDate, quarterType);
				
				MdsFinancialReportSInfoLoopResp lastYearReportInfo = findLastYearReport(allFinanceReportList, reportAnnouncedDate, quarterType);
				// The matched report needs all three value sections. Its basic information was
				// already required by findLastYearReport. The compare values below take the getter
				// results as they are.
				if (lastYearReportInfo != null && lastYearReportInfo.getProfitLoss() != null && lastYearReportInfo.getFinancialRatio() != null && lastYearReportInfo.getBalanceSheet() != null) {
					MdsProfitLossResp lastYearProfitInfo = lastYearReportInfo.getProfitLoss();
					MdsFinancialRatioResp lastYearRatioInfo = lastYearReportInfo.getFinancialRatio();
					MdsBalanceSheetResp lastYearBalanceInfo = lastYearReportInfo.getBalanceSheet();
					
					opffitModel.setComparePeriodValue(lastYearProfitInfo.getTurnover());
					netProfitModel.setComparePeriodValue(lastYearProfitInfo.getNetProfitLoss());
					earnPerShareModel.setComparePeriodValue(lastYearRatioInfo.getEarnPerShare());
					netAssetPerShareModel.setComparePeriodValue(lastYearRatioInfo.getNetAssetPerShare());
					grossProfitRatioModel.setComparePeriodValue(lastYearProfitInfo.getGrossProfit());
					underlyingEPSModel.setComparePeriodValue(lastYearProfitInfo.getBasicEarnPerShare());
					returnOnEquityModel.setComparePeriodValue(lastYearRatioInfo.getReturnOnEquity());
					debtAssetRatioModel.setComparePeriodValue(lastYearBalanceInfo.getDebtAssetRatio());
				}
				
				operatingProfitLossList.add(opffitModel);
				netProfitList.add(netProfitModel);
				earnPerShareList.add(earnPerShareModel);
				netAssetPerShareList.add(netAssetPerShareModel);
				grossProfitRatioList.add(grossProfitRatioModel);
				underlyingEPSList.add(underlyingEPSModel);
				returnOnEquityList.add(returnOnEquityModel);
				debtAssetRatioList.add(debtAssetRatioModel);
			}
			// The puts happen only after the loop, so an exception inside the loop leaves the map
			// empty after the earlier clear(). The lists are stored even when every report was
			// skipped.
			financeReportModels.put(FinanceReportType.OperatingProfitLoss, operatingProfitLossList);
			financeReportModels.put(FinanceReportType.NetProfit, netProfitList);
			financeReportModels.put(FinanceReportType.EarnPerShare, earnPerShareList);
			financeReportModels.put(FinanceReportType.NetAssetPerShare, netAssetPerShareList);
			financeReportModels.put(FinanceReportType.GrossProfitRatio, grossProfitRatioList);
			financeReportModels.put(FinanceReportType.UnderlyingEPS, underlyingEPSList);
			financeReportModels.put(FinanceReportType.ReturnOnEquity, returnOnEquityList);
			financeReportModels.put(FinanceReportType.DebtAssetRatio, debtAssetRatioList);
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("Report", "setFinanceMap Exception : " + e);
		}
	}
	
	/**
	 * Always returns a new list and never null; it is empty when setFinanceMap has not stored this
	 * type. CommSelectType.All returns every model in stored order. Any other value keeps only the
	 * models whose quarter type is that same constant.
	 */
	public List<MarketFinanceReportModel> getFinanceReport(FinanceReportType financeType, CommSelectType quarterType) {
		List<MarketFinanceReportModel> resultList = new ArrayList<MarketFinanceReportModel>();
		if (Utils.isNullOrEmpty(financeReportModels) || financeReportModels.get(financeType) == null) {
			return resultList;
		}
		List<MarketFinanceReportModel> tempList = (List<MarketFinanceReportModel>) financeReportModels.get(financeType);
		if (Utils.isNullOrEmpty(tempList)) {
			return resultList;
		}
		if (quarterType == CommSelectType.All) {
			resultList.addAll(tempList);
		} else {
			MarketFinanceReportModel tempModel;
			for (int i = 0; i < tempList.size(); i++) {
				tempModel = tempList.get(i);
				if (tempModel == null) {
					continue;
				}
				if (quarterType == tempModel.getQuarterType()) {
					resultList.add(tempModel);
				}
			}
		}
		return resultList;
	}

	/**
	 * Method will get financial report from server.
	 * @param mktId the market id
	 * @param stkCode the stock code
	 */
	public void getFinancialReport(final MarketID mktId, final String stkCode) {
		if (mktId == null || Utils.isNullOrEmpty(stkCode)) {
			return;
		}
		mvView.beforeSubmit();
		MDSManager.getInstance().getFinancialReport(mktId, stkCode, new MdsSnapshotCallback() {
			protected void onFinancialReport(MdsFinancialReportResp resp) {
				super.onFinancialReport(resp);
				if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
					mvView.setFinancialReport(resp);
					// This may be null when the response carries no report map, and it is passed
					// to the view as is.
					List<MdsFinancialReportSInfoLoopResp> financeReportList = getAllReportInfoList(resp);
					
					// The view receives the raw response first, then the merged and sorted list.
					mvView.setFinancialReportList(financeReportList);
				}
				mvView.afterSubmit(resp);
			};
			
			protected void onTimeout(UIModelBase model) {
				super.onTimeout(model);
				onTimeoutHandle(new MdsFinancialReportResp(), model);
			};
		});
	}
	
	/**
	 * Method will get share change from server.
	 * @param mktId the market id
	 * @param stkCode the stock code
	 */
	public void getShareChange(final MarketID mktId, final String stkCode) {
		if (mktId == null || Utils.isNullOrEmpty(stkCode)) {
			return;
		}
		mvView.beforeSubmit();
		MDSManager.getInstance().getShareChange(mktId, stkCode, new MdsSnapshotCallback() {
			protected void onShareChange(MdsShareChangeResp resp) {
				super.onShareChange(resp);
				if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
					if (resp != null) {
						mvView.setShareChange(resp);
					}
				}
				mvView.afterSubmit(resp);
			};
			
			protected void onTimeout(UIModelBase model) {
				super.onTimeout(model);
				onTimeoutHandle(new MdsShareChangeResp(), model);
			};
		});
	}
	
	/**
	 * Method will get detail industry rank from server.
	 * @param mktId the market id
	 * @param stkCode the stock code
	 */
	public void getDetailIndustryRank(final MarketID mktId, final String stkCode) {
		if (mktId == null || Utils.isNullOrEmpty(stkCode)) {
			return;
		}
		mvView.beforeSubmit();
		ArrayList<String> stockCodes = new ArrayList<String>();
		// The MDS call takes a list of codes, so the single code is wrapped.
		stockCodes.add(stkCode);
		MDSManager.getInstance().getDetailIndustryRank(mktId, stockCodes, new MdsSnapshotCallback() {
			protected void onDetailIndustryRank(MdsDetailIndustryRankResp resp) {
				super.onDetailIndustryRank(resp);
				if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
					List<MdsDetailIndustryRankLoopResp> loopList = resp.getIndustryRankList();
					if (loopList != null) {
						MdsDetailIndustryRankLoopResp loopItem = null;
						for (int i = 0; i < loopList.size(); i++) {
							loopItem = loopList.get(i);
							// Each year type's map replaces any cached entry for the same year
							// type. The cache is filled before setDetailIndustryRank, so the view
							// can already query getIndustryRankList when it is notified.
							cacheDetailIndustryRankMap(loopItem.getYearType(), loopItem.getDetailIndustryRankMap());
						}
					}
					mvView.setDetailIndustryRank(resp);
				}
				mvView.afterSubmit(resp);
			};
			
			protected void onTimeout(UIModelBase model) {
				super.onTimeout(model);
				onTimeoutHandle(new MdsDetailIndustryRankResp(), model);
			};
		});
	}
	
	/**
	 * Creates the cache on first use, and a repeated yearType overwrites the earlier map.
	 */
	private void cacheDetailIndustryRankMap(String yearType, HashMap detailIndustryRankMap) {
		if (detailIndustryRankCache == null) {
			detailIndustryRankCache = new HashMap();
		}
		detailIndustryRankCache.put(yearType, detailIndustryRankMap);
	}
	
	/**
	 * Returns a new list: a copy of the cached items for yearType and reportType. It is empty when
	 * nothing is cached, or when the year or report type is absent.
	 */
	public List<MdsDetailIndustryRankItemResp> getIndustryRankList(String yearType, FinanceReportType reportType) {
		List<MdsDetailIndustryRankItemResp> resultList = new ArrayList<MdsDetailIndustryRankItemResp>();
		
		if (detailIndustryRankCache == null) {
			return resultList;
		}
		
		if (detailIndustryRankCache.containsKey(yearType)) {
			HashMap detailRankMap = (HashMap) detailIndustryRankCache.get(yearType);
			if (detailRankMap.containsKey(reportType)) {
				List<MdsDetailIndustryRankItemResp> tempList = (List<MdsDetailIndustryRankItemResp>) detailRankMap.get(reportType);
				if (tempList != null) {
					resultList.addAll(tempList);
				}
			}
		}
		return resultList;
	}
	
	/**
	 * Unlike the other fetches, this one checks only the instrument id, and it calls neither
	 * beforeSubmit nor afterSubmit. The lookup goes through InstrumentCacheManager on the Stock
	 * channel.
	 */
	public void getInstrumentInfo(MarketID mktId, String instrumentID) {
		if (Utils.isNullOrEmpty(instrumentID)) {
			return;
		}
		InstrumentCacheManager.getInstance().getInstrumentInfo(ServerChannel.Stock, mktId, instrumentID, new RequestCallback() {
			protected void onSuccess(UIModelBase model) {
				InstrumentInfoResp info = (InstrumentInfoResp) onResponseHandle(model, false);
				if (WinvestServicesValidatorManager.isSuccessStatus(model)) {
					// The short name is chosen by the language stored in the preference manager.
					String shortName = info.getShortNameBy(mvWinvestPreferenceManager.getLanguage());
					mvView.setInstrumentShortName(shortName);
					mvView.setCurrencyCode(info.getCurrencyID());
				}
			}
		});
	}
}
