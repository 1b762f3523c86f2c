/*
 * Describes one page-view event: request, login and device IDs, channel, event type, page key,
 * market, symbols, source, referrer, target URL and API, a condition key and a request time.
 * Symbols can be set either as a whole list or from one symbol, which builds a new one-element
 * list.
 */
package ttl.android.winvest.model.req.admin;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class PageViewHistoryReq  extends UIReqBaseModel {

	private String requestId;
	private String loginId;
	private String deviceId;
	private String channel;
	private String eventType;
	private String pageKey;
	private String market;
	private List symbols;
	private String source;
	private String referrer;
	private String targetUrl;
	private String targetApi;
	private String checkConditionKey;
	/**
	 * An int, so it reads 0 when never set, while the string fields read null.
	 */
	private int requestTime;

	public String getChannel() {
		return channel;
	}
	
	public String getCheckConditionKey() {
		return checkConditionKey;
	}
	
	public String getDeviceId() {
		return deviceId;
	}
	
	
	public String getEventType() {
		return eventType;
	}
	
	public String getLoginId() {
		return loginId;
	}
	
	
	public String getMarket() {
		return market;
	}
	
	public String getPageKey() {
		return pageKey;
	}
	
	public String getReferrer() {
		return referrer;
	}
	
	public String getRequestId() {
		return requestId;
	}
	
	public int getRequestTime() {
		return requestTime;
	}
	
	public String getSource() {
		return source;
	}
	
	public List<String> getSymbols() {
		return symbols;
	}
	
	public String getTargetApi() {
		return targetApi;
	}
	
	public String getTargetUrl() {
		return targetUrl;
	}
	
	public void setChannel(String channel) {
		this.channel = channel;
	}
	
	public void setCheckConditionKey(String checkConditionKey) {
		this.checkConditionKey = checkConditionKey;
	}
	
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	
	public void setEventType(String eventType) {
		this.eventType = eventType;
	}
	
	
	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}
	
	public void setMarket(String market) {
		this.market = market;
	}
	
	public void setPageKey(String pageKey) {
		this.pageKey = pageKey;
	}
	
	public void setReferrer(String referrer) {
		this.referrer = referrer;
	}
	
	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public void setRequestTime(int requestTime) {
		this.requestTime = requestTime;
	}
	
	public void setSource(String source) {
		this.source = source;
	}
	
	/**
	 * Stores the caller's list itself; a null argument leaves getSymbols returning null.
	 */
	public void setSymbols(List<String> symbols) {
		this.symbols = symbols;
	}
	
	/**
	 * Replaces any earlier list with a new ArrayList holding just this symbol, so setSymbols("X")
	 * makes getSymbols() return ["X"]; a null argument gives a one-element list containing null,
	 * not an empty list.
	 */
	public void setSymbols(String symbol) {
		this.symbols = new ArrayList<String>();
		symbols.add(symbol);
	}
	public void setTargetApi(String targetApi) {
		this.targetApi = targetApi;
	}
	
	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

}
