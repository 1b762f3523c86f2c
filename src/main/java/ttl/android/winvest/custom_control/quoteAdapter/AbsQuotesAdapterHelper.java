/*
 * Base class for quote helpers, each handling one SymbolType for a quote adapter: it keeps the
 * requested markets and symbol codes, the price listener, the request flags and a cancel flag.
 * setQuoteAdapterCounter supplies the shared counter, the main-thread handler and the adapter, so
 * it must run before notifyChanged, notifyItemChangedByPosition or refreshUIWithQuoteInfo, which
 * use the adapter without a null check. Position lookups go through the PreHandleQuoteDataListener
 * or a scan of the adapter's data, and sorting and carry calculation go through the counter.
 */
package ttl.android.winvest.custom_control.quoteAdapter;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import ttl.android.winvest.custom_control.refreshView.AbsRefreshRecyclerAdapter;
import ttl.android.winvest.listener.PriceQuoteChangedListener;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.ui.market.IBaseQuoteInfo;

/**
 * 报价数据加载和转换
 *
 */
public abstract class AbsQuotesAdapterHelper <T>{
	/**
	 * Subclasses must set their own type; left as NONE, the helper cannot be found by
	 * getQuoteHelper.
	 */
	protected SymbolType mvQuotesSymbolType = SymbolType.NONE;
	protected ConcurrentHashMap<MarketID, List<String>> mvMarketStocks = new ConcurrentHashMap<MarketID, List<String>>();
	protected PriceQuoteChangedListener mvListener;
	protected QuoteAdapterCounter<T> mvQuoteAdapterCounter;
	protected PreHandleQuoteDataListener mvPreQuoteDataListener;
	protected Handler mvMainHandler;
	private AbsRefreshRecyclerAdapter adapter;
	/**
	 * Volatile because stopMarketQuoteTask can set it on one thread while another reads it.
	 */
	protected volatile boolean mvCancelled = false;
	protected boolean mvReqInstrumentInfoFlag = false;
	protected boolean mvReqQuoteInfoFlag = true;
	
	/**
	 * 加载单市场报价
	 * @param marketIdEnum
	 * @param symbolCodes
	 */
	public abstract void setMarketIDAndSymbolCodes(MarketID marketIdEnum, List<String> symbolCodes);
	
	/**
	 * 清空已记录的市场和代码
	 */
	public void reset(boolean isCancelTask){
		// The base version only forgets the recorded markets and ignores isCancelTask; subclasses
		// decide what cancelling means.
		mvMarketStocks.clear();
	}
	
	/**
	 * 清理缓存数据，需要重载
	 */
	public abstract void clearMdsQuoteInfoCaches();
	
	/**
	 * 通过反馈的stock item更新报价缓存数据，需要重载
	 * @param dataList
	 */
	public abstract void updateMdsQuoteInfoCaches(List<T> dataList);
	
	/**
	 * 设置属性计算策略。是否考虑进位计算
	 * @param isMarketOpen
	 */
	protected void calculateCarryCount(boolean isMarketOpen){
		if(mvQuoteAdapterCounter != null){
			mvQuoteAdapterCounter.setCarryCount(isMarketOpen);
		}
	}
	
	/**
	 * 根据传入key检查新添加数据在list中的存在位置
	 * @param key
	 * cacheInfo中的key值
	 * @return
	 * 存在的index，若不存在，返回-1
	 */
	protected int checkIndexOfAdapterBy(String key){
		// Uses the adapter's own index lookup; returns -1 when no listener is set.
		if(mvPreQuoteDataListener != null){
			return mvPreQuoteDataListener.getIndexOfAdapterBy(key);
		}
		return -1;
	}
	/**
	 * 检查当前是否需要刷新排序
	 * @return
	 */
	public boolean checkSort(){
		if(mvQuoteAdapterCounter != null){
			return mvQuoteAdapterCounter.checkSort();
		}
		return false;
	}
	
	/**
	 * 根据传入的布尔，判断是否更新排序
	 * @param isForceSort
	 */
	protected void lastUpdateSort(boolean isForceSort){
		// A false flag skips sorting entirely; true makes the counter re-apply its current order.
		if(!isForceSort){
			return;
		}
		applySort();
	}
	
	private void applySort(){
		if(mvQuoteAdapterCounter != null){
			mvQuoteAdapterCounter.updateSort();
		}
	}
	
	/**
	 * 获取当前报价的类型
	 * @return
	 */
	public SymbolType getQuotesSymbolType(){
		return mvQuotesSymbolType;
	}
	
	/**
	 * 获取recycler view中第一个可见数据项的位置，adapter不存在时返回0
	 * @return
	 */
	public int getFirstVisible() {
		if(adapter != null){
			return adapter.getFirstVisible();
		}
		return 0;
	}
	
	/**
	 * 获取recycler view中最后一个可见数据项的位置，adapter不存在时返回0
	 * @return
	 */
	public int getLastVisible() {
		if(adapter != null){
			return adapter.getLastVisible();
		}
		return 0;
	}
	
	/**
	 * 设置引用的QuoteAdapterCounter
	 * @param quoteAdapterCounter
	 */
	public void setQuoteAdapterCounter(QuoteAdapterCounter<T> quoteAdapterCounter){
		mvQuoteAdapterCounter = quoteAdapterCounter;
		// The counter must not be null; the handler and adapter taken here are the ones all later
		// UI notifications use.
		mvMainHandler = quoteAdapterCounter.getMainHandler();
		adapter = quoteAdapterCounter.getBaseAdapter();
	}
	
	/**
	 * 设置数据预处理监听器
	 * @param quoteDataListener
	 */
	public void setPreQuoteDataListener(PreHandleQuoteDataListener quoteDataListener){
		mvPreQuoteDataListener = quoteDataListener;
	}
	
	/**
	 * 设置价格浮动监听器
	 * @param listener
	 */
	public void setPriceQuoteChangedListener(PriceQuoteChangedListener listener){
		mvListener = listener;
	}
	
	/**
	 * 设置是否发送instrument请求
	 * @param isReqInstrumentInfo
	 */
	public void setReqInstrumentInfoFlag(boolean isReqInstrumentInfo){
		mvReqInstrumentInfoFlag = isReqInstrumentInfo;
	}
	
	/**
	 * 设置是否发送quote请求
	 * @param isReqQuoteInfo
	 */
	public void setReqQuoteInfoFlag(boolean isReqQuoteInfo){
		mvReqQuoteInfoFlag = isReqQuoteInfo;
	}
	
	/**
	 * 停止所有线程
	 * @param isStopStreamingTask
	 */
	public void stopMarketQuoteTask(boolean isStopStreamingTask){
		mvCancelled = isStopStreamingTask;
	}
	
	protected boolean isMainLooper(){
		return Looper.myLooper() == Looper.getMainLooper();
	}
	
	protected void notifyChanged(){
		if(isMainLooper()){
			adapter.notifyDataSetChanged();
		}else {
			mvMainHandler.post(new Runnable() {
				
				@Override
				public void run() {
					adapter.notifyDataSetChanged();
				}
			});
		}
	}
	
	protected void notifyItemChangedByPosition(final int position) {
		if(isMainLooper()){
			adapter.notifyContentItemChanged(position);
		}else {
			mvMainHandler.post(new Runnable() {
				
				@Override
				public void run() {
					adapter.notifyContentItemChanged(position);
				}
			});
		}
	}
	
	/**
	 * 根据key查找数据在recycler view列表中的位置
	 * @param key
	 * @return
	 * 存在的index，若不存在，返回-1
	 */
	protected int refreshUIWithQuoteInfo(String key){
		// Scans from the start and skips null items, but the first non-null item that is not an
		// IBaseQuoteInfo ends the search with -1; for data [null, item keyed "X"] and key "X" the
		// result is 1.
		List data = adapter.getData();
		if (data != null) {
			for(int i = 0; i < data.size(); i++){
				Object companyInfo = data.get(i);
				if(companyInfo != null){
					if (companyInfo instanceof IBaseQuoteInfo) {
						if (((IBaseQuoteInfo) companyInfo).getItemKey().equals(key)) {
							return i;
						}
					} else
						return -1;
				}
			}
		}
		return -1;
	}
}
