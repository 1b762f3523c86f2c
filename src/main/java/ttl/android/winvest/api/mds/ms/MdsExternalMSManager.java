/*
 * Serves market-data snapshots (index quotes, chart history and index constituent lists) by
 * building request models and queuing them on the MDS channel of the shared ServletFactoryManager,
 * each addressed to a named servlet. Each reply is handled in an anonymous RequestCallback whose
 * onSuccess casts the model to the expected response type and hands it to the matching
 * MdsSnapshotCallback method. When WinvestServicesValidatorManager does not report a success
 * status, null is handed on instead. Default chart ranges come from getChartDateRange, which
 * anchors on the market's current trade date. Every request carries the language from getLanguage
 * and MsgMode.Non.
 */
package ttl.android.winvest.api.mds.ms;

import com.welnerix.utility.DateUtility;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.MsgMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MdsSnapshotCallback;
import ttl.android.winvest.model.enums.ChartType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MdsProductType;
import ttl.android.winvest.model.req.mds.MdsIndexChartReq;
import ttl.android.winvest.model.req.mds.MdsIndexReq;
import ttl.android.winvest.model.ui.config.MarketDataInfo;
import ttl.android.winvest.model.ui.mds.MdsIndexResp;
import ttl.android.winvest.model.ui.mds.MdsProductListResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteChartResp;

public class MdsExternalMSManager extends MdsMSManager {

	protected volatile String AuthStatus;
	protected volatile String AuthUnit;
	protected volatile String AuthUserID;
	protected volatile String AuthUserType;
	private String pendingText = "";
	/**
	 * Both values are read once, when the object is built; field initializers run after
	 * super(dataInfo), so mvMarketDataInfo is read after the superclass constructor. Later changes
	 * to mvMarketDataInfo are not picked up here.
	 */
	private volatile String stockRealType = mvMarketDataInfo.getStockReal();
	private volatile String dataFeedLevel = mvMarketDataInfo
			.getDataFeedClientLevel();

	public MdsExternalMSManager(MarketDataInfo dataInfo) {
		super(dataInfo);
	}

	/**
	 * Returns {end, start, chartType}. End is the last second of the current trade date. Start is
	 * the first second of a date reached by DateUtility.getFromDate with a span chosen by chart
	 * type. For example, trade day D and a from-date F give {"D 23:59:59", "F 00:00:00",
	 * chartType}.
	 */
	private String[] getChartDateRange(MarketID marketId, String chartType) {
		Date currentTradeDate = getCurrentTradeDate(marketId);
		Calendar curTime = Calendar.getInstance();

		// With no trade date known, curTime keeps the current moment and the end date becomes
		// today, so both ends of the range still anchor on the same day.
		if (currentTradeDate != null) {
			curTime.setTime(currentTradeDate);
		} else {
			currentTradeDate = new Date();
		}
		
		String endDateTime = DateUtility.formatDate(currentTradeDate,"yyyy-MM-dd")
				+ " 23:59:59";
		Date fromDate = null;
		// Chart types match case-insensitively against the enum codes. Weekly and Monthly share
		// the same span of 1825, and Daily uses 1095. Any other type leaves fromDate null when it
		// reaches formatDate.
		if (ChartType.Daily.getCode().equalsIgnoreCase(chartType)) {
			fromDate = DateUtility.getFromDate(curTime, 1095);
		} else if (ChartType.Weekly.getCode().equalsIgnoreCase(chartType)) {
			fromDate = DateUtility.getFromDate(curTime, 1825);
		} else if (ChartType.Monthly.getCode().equalsIgnoreCase(chartType)) {
			fromDate = DateUtility.getFromDate(curTime, 1825);
		}
		String startDateTime = DateUtility.formatDate(fromDate, "yyyy-MM-dd")
				+ " 00:00:00";
		String[] chartDates = new String[3];
		chartDates[0] = endDateTime;
		chartDates[1] = startDateTime;
		chartDates[2] = chartType;
		return chartDates;
	}

	@Override
	public void getSnapshotChart(final MarketID marketId, String productCode,
			String chartType, final MdsSnapshotCallback callback) {
		List<String> symbol = new ArrayList<String>();
		symbol.add(productCode);
		// Index 1 of the range is the start and index 0 is the end; the third element is not used
		// here because the chart type is sent as given.
		String[] chartDates = getChartDateRange(marketId, chartType);
		MdsIndexChartReq req = new MdsIndexChartReq();
		req.setLanguage(getLanguage());
		req.setMarketCode(marketId.getCode());
		req.setSymbols(symbol);
		req.setChartType(chartType);
		req.setStartDate(chartDates[1]);
		req.setEndDate(chartDates[0]);
		req.setMsgMode(MsgMode.Non);
		ServletFactoryManager.getInstance().enqueue(ServerChannel.MDS,
				"MDSIndexChartHistoryServlet", req, new RequestCallback() {
					@Override
					protected void onSuccess(UIModelBase model) {
						MdsQuoteChartResp modelTmp = null;
						// A reply without success status reaches the caller as null, so
						// notifySnapshotChart implementations must accept null.
						if (WinvestServicesValidatorManager
								.isSuccessStatus(model)) {
							modelTmp = (MdsQuoteChartResp) model;
						}

						callback.notifySnapshotChart(modelTmp);
					}
					
				});
	}

	@Override
	public void getSnapshotIndexs(final MarketID marketId,
			final MdsSnapshotCallback callback) {
		MdsIndexReq req = new MdsIndexReq();
		req.setLanguage(getLanguage());
		req.setMarketCode(marketId.getCode());
		// The symbols are the market's index list from the inherited getIndexListBy with argument
		// 0, rather than a list supplied by the caller.
		req.setSymbols(getIndexListBy(marketId, 0));
		req.setMsgMode(MsgMode.Non);
		ServletFactoryManager.getInstance().enqueue(ServerChannel.MDS,
				"MDSAAMobileIndexServlet", req, new RequestCallback() {
					@Override
					protected void onSuccess(UIModelBase model) {
						MdsIndexResp modelTmp = null;
						if (WinvestServicesValidatorManager
								.isSuccessStatus(model)) {
							modelTmp = (MdsIndexResp) model;
						}

						callback.notifySnapshotIndexs(modelTmp);
					}
				});
	}

	@Override
	public void getSnapshotIndexs(final MarketID marketId,
			List<String> symbolList, final MdsSnapshotCallback callback) {

		MdsIndexReq req = new MdsIndexReq();
		req.setLanguage(getLanguage());
		req.setMarketCode(marketId.getCode());
		// The caller's list is sent as given, with no trimming or code conversion, unlike the
		// internal manager's index requests.
		req.setSymbols(symbolList);
		req.setMsgMode(MsgMode.Non);
		ServletFactoryManager.getInstance().enqueue(ServerChannel.MDS,
				"MDSAAMobileIndexServlet", req, new RequestCallback() {
					@Override
					protected void onSuccess(UIModelBase model) {
						MdsIndexResp modelTmp = null;
						if (WinvestServicesValidatorManager
								.isSuccessStatus(model)) {
							modelTmp = (MdsIndexResp) model;
						}

						callback.notifySnapshotIndexs(modelTmp);
					}
				});
	}

	@Override
	public void getSnapshotChart(final MarketID marketId, String productCode,
			String chartType, String startDate, String endDate,
			final MdsSnapshotCallback callback) {
		List<String> symbol = new ArrayList<String>();
		symbol.add(productCode);
		// The range is the one the caller gives.
		String[] chartDates = getChartDateRange(marketId, chartType);
		MdsIndexChartReq req = new MdsIndexChartReq();
		req.setLanguage(getLanguage());
		req.setMarketCode(marketId.getCode());
		req.setSymbols(symbol);
		req.setChartType(chartType);
		// The request carries the caller's start and end strings unchanged. The range computed
		// just above does not reach the request.
		req.setStartDate(startDate);
		req.setEndDate(endDate);
		req.setMsgMode(MsgMode.Non);
		ServletFactoryManager.getInstance().enqueue(ServerChannel.MDS,
				"MDSIndexChartHistoryServlet", req, new RequestCallback() {
					@Override
					protected void onSuccess(UIModelBase model) {
						MdsQuoteChartResp modelTmp = null;
						if (WinvestServicesValidatorManager
								.isSuccessStatus(model)) {
							modelTmp = (MdsQuoteChartResp) model;
						}
						callback.notifySnapshotChart(modelTmp);
					}
				});
	}

	@Override
	public void getProductList(final MdsProductType productType,
			final MarketID marketId, String indexCode,
			final MdsSnapshotCallback callback) {
		MdsIndexReq req = new MdsIndexReq();
		req.setLanguage(getLanguage());
		req.setMarketCode(marketId.getCode());
		List<String> symbol = new ArrayList<String>();
		// The index code is sent as the only symbol. The servlet reply is the list of products
		// under that index.
		symbol.add(indexCode);
		req.setSymbols(symbol);
		req.setMsgMode(MsgMode.Non);
		ServletFactoryManager.getInstance().enqueue(ServerChannel.MDS,
				"MDSIndexConstituentEnquiryServlet", req, new RequestCallback() {
					@Override
					protected void onSuccess(UIModelBase model) {
						MdsProductListResp modelTmp = null;
						if (WinvestServicesValidatorManager
								.isSuccessStatus(model)) {
							modelTmp = (MdsProductListResp) model;
						}
						// As with the other calls, a failed status yields null rather than a
						// partial list.
						callback.notifyProductList(modelTmp);
					}
				});
	}
}
