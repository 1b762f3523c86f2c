/*
 * Pairs a market id with a subscribe type and an effective date, all held and returned as unparsed
 * strings.
 */
package ttl.android.winvest.model.ui.admin;

import java.io.Serializable;

public class EffectiveMarketLoopResp implements Serializable {
	
	private String	marketID;
	private String	subscribeType;
	/**
	 * Its accessors spell the property with upper-case RTQ, unlike this field.
	 */
	private String	rtqEffectiveDate;
	
	public String getMarketID() {
		return marketID;
	}
	public String getRTQEffectiveDate() {
		return rtqEffectiveDate;
	}
	public String getSubscribeType() {
		return subscribeType;
	}
	public void setMarketID(String marketID) {
		this.marketID = marketID;
	}
	public void setRTQEffectiveDate(String rTQEffectiveDate) {
		rtqEffectiveDate = rTQEffectiveDate;
	}
	public void setSubscribeType(String subscribeType) {
		this.subscribeType = subscribeType;
	}
	
	
}
