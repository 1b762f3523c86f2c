/*
 * Transaction-history reply extending the base response with two optional lists, one of
 * WFHistoryDWDetailInfoModel and one of WFHistoryOrderDetailInfoModel, each paired with a counter
 * held as text. Each field stays null when its element is absent, and nothing here ties a counter
 * to its list's size.
 */
package ttl.android.winvest.api.wvf.model.resp.order;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

import ttl.android.winvest.api.wvf.model.WFBaseResponseCType;

public class WFTransactionHistoryRespCType extends WFBaseResponseCType {

	/**
	 * The private modifier comes before the annotations here, which Java allows; the order of
	 * modifiers and annotations does not change how the binders see the field.
	 */
	private @Element(name = "dwLoopCounter", required = false)
	@Namespace(reference = "http://ws.trading.example/")
	@JsonProperty(value = "dwLoopCounter", required = false)
	String DwLoopCounter;

	private @Element(name = "historyDWDetailList", required = false)
	@Namespace(reference = "http://ws.trading.example/")
	@JsonProperty(value = "historyDWDetailList", required = false)
	List<WFHistoryDWDetailInfoModel> HistoryDWDetailList;

	private @Element(name = "historyOrderDetailList", required = false)
	@Namespace(reference = "http://ws.trading.example/")
	@JsonProperty(value = "historyOrderDetailList", required = false)
	List<WFHistoryOrderDetailInfoModel> HistoryOrderDetailList;

	/**
	 * Kept as text like the other counter; callers wanting a number must parse it and handle null.
	 */
	private @Element(name = "orderLoopCounter", required = false)
	@Namespace(reference = "http://ws.trading.example/")
	@JsonProperty(value = "orderLoopCounter", required = false)
	String OrderLoopCounter;

	public String getDwLoopCounter() {
		return DwLoopCounter;
	}

	public List<WFHistoryDWDetailInfoModel> getHistoryDWDetailList() {
		return HistoryDWDetailList;
	}

	public List<WFHistoryOrderDetailInfoModel> getHistoryOrderDetailList() {
		return HistoryOrderDetailList;
	}

	public String getOrderLoopCounter() {
		return OrderLoopCounter;
	}

	public void setDwLoopCounter(String value) {
		this.DwLoopCounter = value;
	}

	public void setHistoryDWDetailList(List<WFHistoryDWDetailInfoModel> value) {
		this.HistoryDWDetailList = value;
	}

	public void setHistoryOrderDetailList(List<WFHistoryOrderDetailInfoModel> value) {
		this.HistoryOrderDetailList = value;
	}

	public void setOrderLoopCounter(String value) {
		this.OrderLoopCounter = value;
	}
	

}
