/*
 * An abstract RecyclerView adapter for quote lists that keeps only view-side setup and hands quote
 * loading, streaming and caching to helper objects, each found by its SymbolType. The constructor
 * installs a stock helper, and every helper registered here shares one QuoteAdapterCounter and
 * gets this adapter as its PreHandleQuoteDataListener, so helpers call back into handleQuoteData,
 * handleIndexQuoteData and getIndexOfAdapterBy. Stock and index calls look up their helper and do
 * nothing, or return null, when that type is not registered. updateData refreshes helper caches
 * and the counter before the base list, and the notify methods post to the main thread when called
 * from elsewhere.
 */
package ttl.android.winvest.custom_control.quoteAdapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.custom_control.refreshView.AbsRefreshRecyclerAdapter;
import ttl.android.winvest.listener.PriceQuoteChangedListener;
import ttl.android.winvest.model.enums.CombineSortType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.ui.mds.MdsIndexInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;

/**
 * 报价recycler view adapter 作为外观模式，只完成与控件相关的初始化设置。
 * 数据操作由Helper进行处理
 * 
 * @param <T>
 */
public abstract class AbsNewQuotesRecyclerAdapter<T> extends AbsRefreshRecyclerAdapter<T> implements PreHandleQuoteDataListener{
	protected WinvestConfig mvAppInstance = WinvestConfig.getInstance();
	/**
	 * Bound to the main looper; the notify methods post through it when they run on another
	 * thread.
	 */
	public Handler mvMainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Set in the constructor to the same singleton as mvAppInstance, and used there to read the
	 * price and amount formats.
	 */
	protected WinvestConfig mvApplicationInstance = null;
	protected String mvPriceFormat;
	protected String mvAmountFormat;
	protected boolean isCanShowMarketIcon = true;
	/**
	 * Holds AbsQuotesAdapterHelper instances; getQuoteHelper returns the first one whose
	 * SymbolType matches.
	 */
	private List quoteHelpers;
	/**
	 * A single counter shared by every helper registered through the constructor or
	 * setQuoteHelper.
	 */
	private QuoteAdapterCounter quoteAdapterCounter;

	/**
	 * @param activity
	 */
	public AbsNewQuotesRecyclerAdapter(Activity activity) {
		// Starts from an empty mutable list.
		this(new ArrayList(), activity);
	}
	
	/**
	 * 创建adapter，并添加默认的stock quote helper
	 * @param dataList
	 * @param activity
	 */
	public AbsNewQuotesRecyclerAdapter(List<T> dataList, Activity activity) {
		super(dataList, activity);
		mvApplicationInstance = WinvestConfig.getInstance();
		// Created before any helper, because setQuoteAdapterCounter takes the main handler and
		// base adapter from the counter.
		quoteAdapterCounter = new QuoteAdapterCounter(this);
		mvPriceFormat = (String)mvApplicationInstance.getCompanyProperty("PriceFormat");
		mvAmountFormat = (String)mvApplicationInstance.getCompanyProperty("AmountFormat");
		quoteHelpers = new ArrayList();
		// The default stock helper is wired the same way setQuoteHelper wires a new one: shared
		// counter, then this adapter as listener.
		AbsQuotesAdapterHelper quotesAdapterHelper = new StockQuotesAdapterHelper();
		quotesAdapterHelper.setQuoteAdapterCounter(quoteAdapterCounter);
		quotesAdapterHelper.setPreQuoteDataListener(this);
		quoteHelpers.add(quotesAdapterHelper);
	}
	/**
	 * 重置当前adapter
	 */
	public void reset(){
		reset(false);
	}
	
	/**
	 * 重置当前adapter及所有quote helper
	 * @param isCancelTask
	 * 是否取消线程
	 */
	public void reset(boolean isCancelTask){
		// Resets the shared counter first, then passes isCancelTask to every helper in
		// registration order.
		if(quoteAdapterCounter != null){
			quoteAdapterCounter.reset();
		}
		for(Object item : quoteHelpers){
			if(item == null){
				continue;
			}
			((AbsQuotesAdapterHelper)item).reset(isCancelTask);
		}
	}
	
	
	/**
	 * 加载单市场报价
	 * @param marketIdEnum
	 * @param symbolCodes
	 */
	public void setMarketIDAndSymbolCodes(MarketID marketIdEnum, List<String> symbolCodes){
		// Defaults isHaveNext to true.
		setMarketIDAndSymbolCodes(marketIdEnum, symbolCodes, true);
	}
	
	public void setMarketIDAndSymbolCodes(MarketID marketIdEnum, List<String> symbolCodes, boolean isHaveNext){
		// Does nothing once the stock helper has been cleared away, for example after
		// setQuoteHelper(indexHelper) with clearing.
		StockQuotesAdapterHelper stockQuotesAdapterHelper = getStockQuoteHelper();
		if(stockQuotesAdapterHelper != null){
			stockQuotesAdapterHelper.setMarketIDAndSymbolCodes(marketIdEnum, symbolCodes, isHaveNext);
		}
	}
	
	/**
	 * 设置quote recycler view中，需要update的quote helper。
	 * @param quoteHelper
	 * 需要更新的quote helper
	 */
	public void setQuoteHelper(AbsQuotesAdapterHelper quoteHelper){
		// Clears by default, so this replaces every helper, including the default stock helper.
		setQuoteHelper(quoteHelper, true);
	}
	
	/**
	 * 添加或者清理并插入当前quote adapter中的quote helper。
	 * @param quoteHelper
	 * 需要更新的quote helper
	 * @param isClearBeforeAdd
	 * 是否需要清理已添加quote helper
	 */
	public void setQuoteHelper(AbsQuotesAdapterHelper quoteHelper, boolean isClearBeforeAdd){
		// A null helper leaves the list unchanged.
		if(quoteHelper == null){
			return;
		}
		if(isClearBeforeAdd){	//clear before add.
			// Clearing also drops the stock helper added in the constructor, so stock calls become
			// no-ops unless a stock helper is added back.
			quoteHelpers.clear();
			
			quoteHelper.setQuoteAdapterCounter(quoteAdapterCounter);
			quoteHelper.setPreQuoteDataListener(this);
			quoteHelpers.add(quoteHelper);
		}else{
			// 同一类型的quote helper只添加一次
			SymbolType symbolType = quoteHelper.getQuotesSymbolType();
			boolean isAdded = false;
			for(Object item : quoteHelpers){
				if(item == null){
					continue;
				}
				if(((AbsQuotesAdapterHelper)item).getQuotesSymbolType() == symbolType){
					isAdded = true;
					break;
				}
			}
			if(!isAdded){
				quoteHelper.setQuoteAdapterCounter(quoteAdapterCounter);
				quoteHelper.setPreQuoteDataListener(this);
				quoteHelpers.add(quoteHelper);
			}
		}
	}
	
	/**
	 * Starts true and is set by the no-argument start and stop methods even when no stock helper
	 * exists; the per-market overloads never change it.
	 */
	private volatile boolean streamingStopped = true;

	/**
	 * 开始streaming quote
	 */
	public void startStreamingQuotes() {
		streamingStopped = false;
		StockQuotesAdapterHelper stockQuotesAdapterHelper = getStockQuoteHelper();
		if(stockQuotesAdapterHelper != null){
			stockQuotesAdapterHelper.startStreamingQuotes();
		}
	}

	/** Check isStreamingStopped */
	public boolean checkStreamingStopStatus() {
		return streamingStopped;
	}
	/**
	 * 停止streaming quote
	 */
	public void stopStreamingQuotes() {
		streamingStopped = true;
		StockQuotesAdapterHelper stockQuotesAdapterHelper = getStockQuoteHelper();
		if(stockQuotesAdapterHelper != null){
			stockQuotesAdapterHelper.stopStreamingQuotes();
		}
	}

	/**
	 * 开始指定市场的streaming quote
	 * @param marketIdEnum
	 */
	public void startStreamingQuotes(MarketID marketIdEnum) {
		StockQuotesAdapterHelper stockQuotesAdapterHelper = getStockQuoteHelper();
		if(stockQuotesAdapterHelper != null){
			stockQuotesAdapterHelper.startStreamingQuotes(marketIdEnum);
		}
	}

	/**
	 * 开始多个市场的streaming quote
	 * @param marketStocks
	 */
	public void startStreamingQuotes(HashMap<MarketID, List<String>> marketStocks) {
		StockQuotesAdapterHelper stockQuotesAdapterHelper = getStockQuoteHelper();
		if(stockQuotesAdapterHelper != null){
			stockQuotesAdapterHelper.startStreamingQuotes(marketStocks);
		}
	}

	/**
	 * 停止指定市场的streaming quote
	 * @param marketIdEnum
	 */
	public void stopStreamingQuotes(MarketID marketIdEnum) {
		StockQuotesAdapterHelper stockQuotesAdapterHelper = getStockQuoteHelper();
		if(stockQuotesAdapterHelper != null){
			stockQuotesAdapterHelper.stopStreamingQuotes(marketIdEnum);
		}
	}

	/** 
	 * Handle streaming quote
	 */
	public void onRefreshStreamingQuote(MdsQuoteInfoResp quoteInfoResp){
		StockQuotesAdapterHelper stockQuotesAdapterHelper = getStockQuoteHelper();
		if(stockQuotesAdapterHelper != null){
			stockQuotesAdapterHelper.onRefreshStreamingQuote(quoteInfoResp);
		}
	}
	
	/**
	 * 设置指数报价的市场和代码
	 * @param mvMarketIdEnum
	 * @param mvSymbols
	 */
	public void sendIndexQuotes(MarketID mvMarketIdEnum, List<String> mvSymbols) {
		// Only records markets and codes on the index helper; the constructor adds no index
		// helper, so one must be registered through setQuoteHelper first.
		IndexQuotesAdapterHelper indexQuotesAdapterHelper = getIndexQuoteHelper();
		if(indexQuotesAdapterHelper != null){
			indexQuotesAdapterHelper.setMarketIDAndSymbolCodes(mvMarketIdEnum, mvSymbols);
		}
	}
	/**
	 * 开始streaming index
	 * @param marketIdEnum
	 */
	public void startStreamingIndex(MarketID marketIdEnum) {
		IndexQuotesAdapterHelper indexQuotesAdapterHelper = getIndexQuoteHelper();
		if(indexQuotesAdapterHelper != null){
			indexQuotesAdapterHelper.startStreamingIndex(marketIdEnum);
		}
	}
	/**
	 * 启动所有streaming index服务
	 */
	public void startStreamingIndexs() {
		IndexQuotesAdapterHelper indexQuotesAdapterHelper = getIndexQuoteHelper();
		if(indexQuotesAdapterHelper != null){
			indexQuotesAdapterHelper.startStreamingIndexs();
		}
	}
	/**
	 * 停止streaming index
	 * @param marketIdEnum
	 */
	public void stopStreamingIndex(MarketID marketIdEnum) {
		IndexQuotesAdapterHelper indexQuotesAdapterHelper = getIndexQuoteHelper();
		if(indexQuotesAdapterHelper != null){
			indexQuotesAdapterHelper.stopStreamingIndex(marketIdEnum);
		}
	}
	/**
	 * 停止所有streaming index
	 */
	public void stopStreamingIndexs() {
		IndexQuotesAdapterHelper indexQuotesAdapterHelper = getIndexQuoteHelper();
		if(indexQuotesAdapterHelper != null){
			indexQuotesAdapterHelper.stopStreamingIndexs();
		}
	}
	
	/** 
	 * 获取stock quote helper，若不存在，返回null
	 */
	private StockQuotesAdapterHelper getStockQuoteHelper(){
		// The cast assumes any helper reporting SymbolType.Stock is a StockQuotesAdapterHelper;
		// any other class would throw ClassCastException.
		AbsQuotesAdapterHelper<T> quoteHelper = getQuoteHelper(SymbolType.Stock);
		if(quoteHelper != null){
			return (StockQuotesAdapterHelper)quoteHelper;
		}
		return null;
	}
	
	/**
	 * 获取index quote helper，若不存在，返回null
	 */
	private IndexQuotesAdapterHelper getIndexQuoteHelper(){
		AbsQuotesAdapterHelper<T> quoteHelper = getQuoteHelper(SymbolType.Index);
		if(quoteHelper != null){
			return (IndexQuotesAdapterHelper)quoteHelper;
		}
		return null;
	}
	/**
	 * 获取实时报价信息，若不存在，返回null
	 * @param marketIdEnum
	 * @param keycode
	 * @return
	 */
	protected MdsQuoteInfoResp getQuoteInfoByKey(MarketID marketIdEnum, String keycode) {
		StockQuotesAdapterHelper stockQuotesAdapterHelper = getStockQuoteHelper();
		if(stockQuotesAdapterHelper != null){
			return stockQuotesAdapterHelper.getQuoteInfoByKey(marketIdEnum, keycode);
		}
		return null;
	}
	
	/**
	 * 获取实时指数信息，若不存在，返回null
	 * @param marketIdEnum
	 * @param keycode
	 * @return
	 */
	protected MdsIndexInfoResp getIndexQuoteInfoByKey(MarketID marketIdEnum, String keycode) {
		IndexQuotesAdapterHelper indexQuotesAdapterHelper = getIndexQuoteHelper();
		if(indexQuotesAdapterHelper != null){
			return indexQuotesAdapterHelper.getQuoteInfoByKey(marketIdEnum, keycode);
		}
		return null;
	}
	
	/**
	 * 根据传入quote helper类型，获取已添加quote helper. 
	 * @param symbolType
	 * @return
	 */
	public AbsQuotesAdapterHelper<T> getQuoteHelper(SymbolType symbolType){
		// NONE is the base helper's default type, so a helper whose subclass never sets a type can
		// never be found here.
		if(symbolType == null || symbolType == SymbolType.NONE){
			return null;
		}
		for(Object item : quoteHelpers){
			if(item == null){
				continue;
			}
			if(((AbsQuotesAdapterHelper)item).getQuotesSymbolType() == symbolType){
				return (AbsQuotesAdapterHelper<T>)item;
			}
		}
		return null;
	}
	
	/**
	 * 获取报价数据在adapter中的position，从0开始计数，默认返回-1
	 * 如要使用索引，需要覆盖此方法
	 * @return
	 */
	@Override
	public int getIndexOfAdapterBy(String key){
		// -1 means "not found"; helpers reach this through checkIndexOfAdapterBy, so subclasses
		// must override it for position lookups to work.
		return -1;
	}
	
	/**
	 * 设置是否显示市场标志
	 * @param isCanShowMarketIcon
	 */
	public void setCanShowMarketIcon(boolean isCanShowMarketIcon) {
		this.isCanShowMarketIcon = isCanShowMarketIcon;
	}
	
	/**
	 * 是否显示市场标志
	 * @return
	 */
	public boolean isCanShowMarketIcon(){
		return isCanShowMarketIcon;
	}
	/**
	 * 设置价格浮动监听器
	 * @param listener
	 */
	public void setPriceQuoteChangedListener(PriceQuoteChangedListener listener){
		// Only helpers registered at this moment get the listener; a helper added later keeps
		// whatever listener it had.
		for(Object item : quoteHelpers){
			if(item == null){
				continue;
			}
			((AbsQuotesAdapterHelper)item).setPriceQuoteChangedListener(listener);
		}
	}
	
	/**
	 * 设置是否发送instrument请求
	 * @param isReqInstrumentInfo
	 */
	public void setReqInstrumentInfoFlag(boolean isReqInstrumentInfo){
		// Only the stock helper gets this flag; an index helper keeps its own default.
		AbsQuotesAdapterHelper stockQuotesAdapterHelper = getStockQuoteHelper();
		if(stockQuotesAdapterHelper != null){
			stockQuotesAdapterHelper.setReqInstrumentInfoFlag(isReqInstrumentInfo);
		}
	}
	
	/**
	 * 设置是否发送quote请求
	 * @param isReqQuoteInfo
	 */
	public void setReqQuoteInfoFlag(boolean isReqQuoteInfo){
		AbsQuotesAdapterHelper stockQuotesAdapterHelper = getStockQuoteHelper();
		if(stockQuotesAdapterHelper != null){
			stockQuotesAdapterHelper.setReqQuoteInfoFlag(isReqQuoteInfo);
		}
	}
	
	/**
	 * 停止当前报价adapter所有线程
	 * @param isStopStreamingTask
	 * 是否停止streaming任务
	 */
	public void stopMarketQuoteTask(boolean isStopStreamingTask){
		// Each helper stores the flag as its cancel state, so passing false clears a previous
		// cancellation.
		for(Object item : quoteHelpers){
			if(item == null){
				continue;
			}
			((AbsQuotesAdapterHelper)item).stopMarketQuoteTask(isStopStreamingTask);
		}
	}
	
	protected boolean isMainLooper(){
		return Looper.myLooper() == Looper.getMainLooper();
	}
	
	/**
	 * Calls the notification directly on the main thread and otherwise posts it, so the same
	 * method works from worker threads.
	 */
	protected void notifyChanged(){
		if(isMainLooper()){
			notifyDataSetChanged();
		}else{
			mvMainHandler.post(new Runnable() {
				
				@Override
				public void run() {
					notifyDataSetChanged();
				}
			});
		}
	}

	/**
	 * Parameters are final so the posted Runnable can capture them.
	 */
	protected void notifyRangeChanged(final int startPosition, final int itemCount){
		if(isMainLooper()){
			notifyItemRangeChanged(startPosition, itemCount);
		}else{
			mvMainHandler.post(new Runnable() {
				
				@Override
				public void run() {
					notifyItemRangeChanged(startPosition, itemCount);
				}
			});
		}
	}

	protected void notifyItemChangedByPosition(final int position){
		if(isMainLooper()){
			notifyContentItemChanged(position);
		}else{
			mvMainHandler.post(new Runnable() {
				
				@Override
				public void run() {
					notifyContentItemChanged(position);
				}
			});
		}
	}
	
	//***************************************************************************
	//*数据处理
	//***************************************************************************
	/**
	 * streaming index 处理
	 * @param indexInfoResp
	 */
	public void onRefreshStreamingQuote(MdsIndexInfoResp indexInfoResp){
		// Overload for index responses, sent to the index helper rather than the stock helper.
		IndexQuotesAdapterHelper indexQuotesAdapterHelper = getIndexQuoteHelper();
		if(indexQuotesAdapterHelper != null){
			indexQuotesAdapterHelper.onRefreshStreamingQuote(indexInfoResp);
		}
	}
	
	/**
	 * 报价数据预处理，默认为空实现
	 * @param key
	 * @param quoteInfoResp
	 */
	@Override
	public void handleQuoteData(String key, MdsQuoteInfoResp quoteInfoResp){
	}
	
	/**
	 * Empty by default, like handleQuoteData; subclasses override it to adjust index data before
	 * helpers use it.
	 */
	@Override
	public void handleIndexQuoteData(String key, MdsIndexInfoResp indexInfoResp){
	}
	
	//***************************************************************************
	//*数据变化
	//***************************************************************************
	/**
	 * 设置是否按要求排序，isForceSort为true排序，isForceSort为false恢复默认
	 * @param isForceSort
	 */
	public void setSort(boolean isForceSort){
		// true applies the requested order through the counter, and false returns to the default
		// order.
		if(quoteAdapterCounter != null){
			quoteAdapterCounter.setSort(isForceSort);
		}
	}
	
	/**
	 * 根据策略排序
	 * @param combineSortType
	 */
	public void sort(CombineSortType combineSortType){
		if(quoteAdapterCounter != null){
			quoteAdapterCounter.sort(combineSortType);
		}
	}
	
	/**
	 * update data
	 * @param dataList
	 */
	@Override
	public void updateData(List<T> dataList){
		// Order matters: helper caches are refreshed first, then the counter, and the base
		// adapter's list is replaced last.
		for(Object item : quoteHelpers){
			if(item == null){
				continue;
			}
			((AbsQuotesAdapterHelper)item).updateMdsQuoteInfoCaches(dataList);
		}
		if(quoteAdapterCounter != null){
			quoteAdapterCounter.updateData(dataList);
		}
		super.updateData(dataList);
	}
	/**
	 * append data
	 * @param dataList
	 */
	@Override
	public void appendData(List<T> dataList){
		// Unlike updateData, appending does not refresh helper caches; the base list grows first,
		// then the counter sees the new items.
		super.appendData(dataList);
		if(quoteAdapterCounter != null){
			quoteAdapterCounter.appendData(dataList);
		}
	}
}
