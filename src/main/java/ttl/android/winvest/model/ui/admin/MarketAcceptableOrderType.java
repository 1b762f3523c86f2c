/*
 * Lists the order types accepted in one market, held two ways: a single acceptableOrderTypes
 * string and a list of AcceptableOrderType entries. The two are set separately, and nothing here
 * keeps them in step.
 */
package ttl.android.winvest.model.ui.admin;

import java.io.Serializable;
import java.util.List;

public class MarketAcceptableOrderType implements Serializable{

	private static final long serialVersionUID = 1852875334184263L;
	private String marketID;
	private String acceptableOrderTypes;
	/**
	 * Raw List; the typed getter and setter pass the same reference through, so element types are
	 * only checked when read.
	 */
	@SuppressWarnings("unchecked")
	private List acceptableOrderTypeList;
	
	
	@SuppressWarnings("unchecked")
	public List<AcceptableOrderType> getAcceptableOrderTypeList() {
		return acceptableOrderTypeList;
	}
	public String getAcceptableOrderTypes() {
		return acceptableOrderTypes;
	}
	public String getMarketID() {
		return marketID;
	}
	@SuppressWarnings("unchecked")
	public void setAcceptableOrderTypeList(List<AcceptableOrderType> acceptableOrderTypeList) {
		this.acceptableOrderTypeList = acceptableOrderTypeList;
	}
	public void setAcceptableOrderTypes(String acceptableOrderTypes) {
		this.acceptableOrderTypes = acceptableOrderTypes;
	}
	public void setMarketID(String marketID) {
		this.marketID = marketID;
	}
	
	
}
