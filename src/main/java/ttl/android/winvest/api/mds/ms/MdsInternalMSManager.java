/*
 * Sends market-data requests through the ISTS connection processor of the current connection pool,
 * rather than through servlet queues. Chart history, index snapshot and product-list requests are
 * built as MDS message models and passed to sendMessage together with the caller's
 * MdsSnapshotCallback. Chart requests without an explicit range take their bar period and their
 * start and end times from getChartQueryRange. That method maps each display chart type to a
 * history period and a span back from the market's current trade date, then moves some starts to a
 * week or month boundary. Every request here is sent with includeSessionID set to false.
 */
package ttl.android.winvest.api.mds.ms;

import com.welnerix.log.Logr;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import ttl.android.winvest.api.mds.IConnectionProcessor;
import ttl.android.winvest.api.mds.MdsCnnChannel;
import ttl.android.winvest.api.mds.MdsSnapshotCallback;
import ttl.android.winvest.api.mds.ttl.model.MDSMsgType;
import ttl.android.winvest.api.mds.ttl.model.req.MDSChartHistoryReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMessageIndexReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgProductListReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgSymbolsReq;
import ttl.android.winvest.model.enums.ChartType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MdsProductType;
import ttl.android.winvest.model.ui.config.MarketDataInfo;

public class MdsInternalMSManager extends MdsMSManager {

	/**
	 * The processor is looked up in getCurrentCnnPool on every call rather than stored, so each
	 * send uses whichever pool is current at that moment.
	 */
	private IConnectionProcessor getConnectionProcessor(){
		IConnectionProcessor cnnProcessor = 
			getCurrentCnnPool().getProcessor(MdsCnnChannel.ISTS.getCode());
		return cnnProcessor;
	}
	
	public MdsInternalMSManager(MarketDataInfo dataInfo) {
		super(dataInfo);
		
	}
	
	@Override
	public void getSnapshotChart(MarketID marketId, String productCode,
			String chartType,
			MdsSnapshotCallback callback) {
		// The subscribe flag is the literal string "null". The period and range come from
		// getChartQueryRange by way of buildChartRequest.
		MDSChartHistoryReq req = buildChartRequest("null", marketId, productCode, chartType);
			
		if (callback != null) {
			// The chart type is recorded on the callback before the message is sent, so it is
			// already set when any reply arrives. A null callback is still passed on to
			// sendMessage.
			callback.setParam(chartType);
		}
		req.setIncludeSessionID(false);
		getConnectionProcessor().sendMessage(req,callback);
	}
	
	@Override
	public void getSnapshotChart(MarketID marketId, String productCode,
			String chartType,String startDate,String endDate,
			MdsSnapshotCallback callback) {
		MDSChartHistoryReq req = new MDSChartHistoryReq();
		// Unlike buildChartRequest, this path sends chartType itself as the history period and
		// sets no abort flag. Start and end are set only when the caller gives non-empty strings.
		req.setSubscribe("null");
		req.setHistPeriod(chartType);

		if(!Utils.isNullOrEmpty(startDate)){
			req.setStartTime(startDate);
		}
		if(!Utils.isNullOrEmpty(endDate)){
			req.setEndTime(endDate);
		}
		MDSMsgSymbolsReq symbolReq = new MDSMsgSymbolsReq();
		symbolReq.setKey(trimSymbol(marketId, productCode));
		symbolReq.setExchangeID(toMDSExchange(marketId)
				.name());
		req.setSymbol(symbolReq);
		
		req.setMsgType(MDSMsgType.HISTORICAL_DATA.name());
			
		if (callback != null) {
			callback.setParam(chartType);
		}
		req.setIncludeSessionID(false);
		getConnectionProcessor().sendMessage(req,callback);
	}
	
	/**
	 * Returns null for a null or empty symbol list. Otherwise it builds one symbol entry per name,
	 * all on the market's MDS exchange, under the INDEX_DATA message type.
	 */
	private MDSMessageIndexReq buildIndexRequest(String subscribe,MarketID marketId,List symbolList){
		Logr.d("*****getIndexRequest Subscribe: "+subscribe);
	
		if(Utils.isNullOrEmpty(symbolList)){
			return null;
		}
		MDSMessageIndexReq req = new MDSMessageIndexReq();
		// The request is flagged to abort when isMarketSupport rejects the market. It is still
		// built and returned.
		req.setReqAbort(!isMarketSupport(marketId));
		req.setSubscribe(subscribe);
		List<MDSMsgSymbolsReq> symbols = new ArrayList<MDSMsgSymbolsReq>();
		for (Object object : symbolList) {
			String name = (String) object;
			MDSMsgSymbolsReq symReq = new MDSMsgSymbolsReq();
			symReq.setKey(trimSymbol(marketId, name));
			// For subscribe "true" or "false" the key becomes toIndexCode(name), replacing the
			// trimmed symbol. With "null", as getSnapshotIndexs passes, the key stays
			// trimSymbol(marketId, name).
			if("true".equals(subscribe) || "false".equals(subscribe)){
				symReq.setKey(toIndexCode(name));
			}
			symReq.setExchangeID(toMDSExchange(marketId)
					.name());
			symbols.add(symReq);
		}
		req.setSymbols(symbols);

		req.setMsgTypes(new String[] {MDSMsgType.INDEX_DATA.name()});
		req.setIncludeSessionID(false);
		return req;
	}
	
	/**
	 * Returns {end, start, histPeriod}. End is the trade date at 23:59:59. Start is the from-date
	 * at 00:00:00. histPeriod is the bar period to ask the server for, which may differ from the
	 * displayed chart type.
	 */
	private String[] getChartQueryRange(MarketID marketId,String chartType){
		String start = "null";
		Date currentTradeDate = getCurrentTradeDate(marketId);
		Calendar curTime = Calendar.getInstance();

		// Without a trade date, both curTime and the end date fall back to the current moment.
		if (currentTradeDate != null) {
			curTime.setTime(currentTradeDate);
		} else {
			currentTradeDate = new Date();
		}
		
		String endDateTime = DateUtility.formatDate(currentTradeDate,"yyyy-MM-dd")+ " 23:59:59";
			
		String histPeriod= null;
		Date date = null;

		// Range-style types are sent as finer bar periods. Time asks for OneMinute bars over a
		// span of 1, FiveDay for FifteenMinute bars over 6, and OneMonth through FiveYear for
		// Daily bars over 30 to 1825. Bar-size types send themselves as the period.
		if(ChartType.Time.getCode().equalsIgnoreCase(chartType)){
			histPeriod = ChartType.OneMinute.getCode();
			date = DateUtility.getFromDate(curTime, 1);
	
		}else if(ChartType.OneMinute.getCode().equalsIgnoreCase(chartType)){
			histPeriod = chartType;
			date = DateUtility.getFromDate(curTime, 6);

		}else if (ChartType.FiveDay.getCode().equalsIgnoreCase(chartType)) {
			histPeriod = ChartType.FifteenMinute.getCode();
			date = DateUtility.getFromDate(curTime, 6);

		}else if (ChartType.FiveMinute.getCode().equalsIgnoreCase(chartType)) {
			histPeriod = chartType;
			date = DateUtility.getFromDate(curTime, 90);

		}else if(ChartType.FifteenMinute.getCode().equalsIgnoreCase(chartType)){
			histPeriod = chartType;
			date = DateUtility.getFromDate(curTime, 365);

		}else if(ChartType.OneHour.getCode().equalsIgnoreCase(chartType)){
			histPeriod = chartType;
			date = DateUtility.getFromDate(curTime, 1095);
	
		}else if(ChartType.Daily.getCode().equalsIgnoreCase(chartType)){
			histPeriod = chartType;
			date = DateUtility.getFromDate(curTime, 1095);

		}else if(ChartType.Weekly.getCode().equalsIgnoreCase(chartType)){
			histPeriod = chartType;
			date = DateUtility.getFromDate(curTime, 1825);
			
		}else if(ChartType.Monthly.getCode().equalsIgnoreCase(chartType)){
			histPeriod = chartType;
			
			date =  DateUtility.getFromDate(curTime, 1825);
			
		}else if(ChartType.Quarterly.getCode().equalsIgnoreCase(chartType)){
			histPeriod = chartType;
			date =  DateUtility.getFromDate(curTime, 1825);
		}else if (ChartType.OneMonth.getCode().equalsIgnoreCase(chartType)) {
			histPeriod = ChartType.Daily.getCode();
			date = DateUtility.getFromDate(curTime, 30);
		}else if (ChartType.ThreeMonth.getCode().equalsIgnoreCase(chartType)) {
			histPeriod = ChartType.Daily.getCode();
			date = DateUtility.getFromDate(curTime, 90);
		}else if (ChartType.SixMonth.getCode().equalsIgnoreCase(chartType)) {
			histPeriod = ChartType.Daily.getCode();
			date = DateUtility.getFromDate(curTime, 180);
		}else if (ChartType.OneYear.getCode().equalsIgnoreCase(chartType)) {
			histPeriod = ChartType.Daily.getCode();
			date = DateUtility.getFromDate(curTime, 365);
		}else if (ChartType.ThreeYear.getCode().equalsIgnoreCase(chartType)) {
			histPeriod = ChartType.Daily.getCode();
			date = DateUtility.getFromDate(curTime, 1095);
		}else if (ChartType.FiveYear.getCode().equalsIgnoreCase(chartType)) {
			histPeriod = ChartType.Daily.getCode();
			date = DateUtility.getFromDate(curTime, 1825);
		}else if (ChartType.SpecialDaily.getCode().equalsIgnoreCase(chartType)) {
			histPeriod = ChartType.OneMinute.getCode();
			date = DateUtility.getFromDate(curTime, 1);
		}else if (ChartType.Special5D.getCode().equalsIgnoreCase(chartType)) {
			histPeriod = ChartType.FiveMinute.getCode();	
			date = DateUtility.getFromDate(curTime, 5);
		}else{
			// Any unmatched chart type, null included, falls through to Yearly bars over a span of
			// 3650.
			histPeriod = ChartType.Yearly.getCode();
			date =  DateUtility.getFromDate(curTime, 3650);
		}
		
		//Reset start time for Weekly / Monthly / Daily.
		if(date != null){
			Calendar curTimeCal = Calendar.getInstance();
			curTimeCal.setTime(date);
			// With Monday as first day of week, setting DAY_OF_WEEK to MONDAY moves the start back
			// to the Monday of its own week, so a Sunday start goes back six days.
			if(ChartType.Weekly.getCode().equalsIgnoreCase(chartType)){
				curTimeCal.setFirstDayOfWeek(Calendar.MONDAY);
				curTimeCal.set(Calendar.DAY_OF_WEEK,
						Calendar.MONDAY);
			}else if(ChartType.Monthly.getCode().equalsIgnoreCase(chartType)){
					// Monthly and Daily starts move to the 1st of their month; a start on the 17th
					// moves back 16 days.
					curTimeCal.set(Calendar.DATE,1);
			}else if(ChartType.Daily.getCode().equalsIgnoreCase(chartType)){
				curTimeCal.set(Calendar.DATE,1);
			}
			
			date = curTimeCal.getTime();
		}	
		// The time of day is always forced to midnight, whatever the from-date carried.
		start = DateUtility.formatDate(date, "yyyy-MM-dd") + " 00:00:00";
		String[] chartDates = new String[3];
		chartDates[0] = endDateTime;
		chartDates[1] = start;
		chartDates[2] = histPeriod;
		
		return chartDates;
	}

	private MDSChartHistoryReq buildChartRequest(String subscribe,
			MarketID marketId, String productCode, String chartType) {
		MDSChartHistoryReq req = new MDSChartHistoryReq();
		req.setSubscribe(subscribe);
		// Chart requests for markets rejected by isMarketSupport are flagged to abort, as index
		// requests are.
		req.setReqAbort(!isMarketSupport(marketId));
		String[] queryParams = getChartQueryRange(marketId, chartType);
		String histPeriod = queryParams[2];
		req.setHistPeriod(histPeriod);
		String start = queryParams[1];
		req.setStartTime(start);
		String endDateTime = queryParams[0];
		req.setEndTime(endDateTime);
		
		// Streaming-only VA markets asking exactly for OneMinute (case-sensitive here) get the
		// list form, with setSymbols and setMsgTypes. All other requests use the single-symbol
		// setters.
		if(mvOnlyStreamingMarkets.contains(marketId)&& marketId.isVAMarket()
				&& ChartType.OneMinute.getCode().equals(chartType)){
			List<MDSMsgSymbolsReq> symbols = new ArrayList<MDSMsgSymbolsReq>();
			MDSMsgSymbolsReq symReq = new MDSMsgSymbolsReq();
			
			// For OneMinute, getChartQueryRange returns chartType itself as the period, so the key
			// gets the suffix: trimmed key K is sent as "K-OneMinute".
			if(histPeriod!= null && histPeriod.equals(ChartType.OneMinute.getCode())){
				symReq.setKey(trimSymbol(marketId, productCode).concat("-OneMinute"));
			}else{
				symReq.setKey(trimSymbol(marketId, productCode));
			}
			symReq.setExchangeID(toMDSExchange(marketId)
					.name());
			symbols.add(symReq);
			req.setSymbols(symbols);
			req.setMsgTypes(new String[] { MDSMsgType.HISTORICAL_DATA.name()});
		}else{
			MDSMsgSymbolsReq symReq = new MDSMsgSymbolsReq();
			symReq.setKey(trimSymbol(marketId, productCode));
			symReq.setExchangeID(toMDSExchange(marketId)
					.name());
			req.setSymbol(symReq);
			req.setMsgType(MDSMsgType.HISTORICAL_DATA.name());
		}
		return req;
	}

	@Override
	public void getProductList(MdsProductType productType, MarketID marketId,
			String indexCode, MdsSnapshotCallback callback) {
		MDSMsgSymbolsReq symReq = new MDSMsgSymbolsReq();
		symReq.setKey(trimSymbol(marketId, indexCode));
		symReq.setExchangeID(toMDSExchange(marketId)
				.name());
		MDSMsgProductListReq req = new MDSMsgProductListReq();
		req.setSymbol(symReq);
		// The product type code selects which kind of product under the index the server lists.
		// The index code is trimmed for the market like any symbol.
		req.setProductType(productType.getCode());
		req.setMsgType(MDSMsgType.PRODUCT_LIST.name());
		req.setIncludeSessionID(false);
		getConnectionProcessor().sendMessage(req,callback);
	}

	@Override
	public void getSnapshotIndexs(MarketID marketId,
			List<String> symbolList, MdsSnapshotCallback callback) {
		// The "null" subscribe flag keeps the keys as trimmed symbols. An empty or null list makes
		// buildIndexRequest return null, and that is what is then handed to sendMessage.
		MDSMessageIndexReq req = buildIndexRequest("null",marketId, symbolList);
		getConnectionProcessor().sendMessage(req,callback);
	}

}
