/*
 * Holds one JSON entry that pairs a sell side with a buy side, each with P, V and SeatNum strings.
 * Jackson fills the private fields from the annotated keys, and an absent key leaves its field
 * null because none is required.
 */
package ttl.android.winvest.api.mds.tdx.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Only getters exist, so values are set solely by deserialization.
 */
public class TDXBidAskQueueItem implements Serializable {
	//sellP
	@JsonProperty(value = "sellP", required = false)
	private String SellP;
	//sellV
	@JsonProperty(value = "sellV", required = false)
	private String SellV;
	//sellSeatNum
	@JsonProperty(value = "sellSeatNum", required = false)
	private String SellSeatNum;
	//buyP
	@JsonProperty(value = "buyP", required = false)
	private String BuyP;
	//buyV
	@JsonProperty(value = "buyV", required = false)
	private String BuyV;	
	//buySeatNum
	@JsonProperty(value = "buySeatNum", required = false)
	private String BuySeatNum;	
	
	public String getBuyP() {
		return BuyP;
	} 
	
	public String getBuySeatNum() {
		return BuySeatNum;
	}
	
	public String getBuyV() {
		return BuyV;
	}
	
	public String getSellP() {
		return SellP;
	}
	
	public String getSellSeatNum() {
		return SellSeatNum;
	}
	
	public String getSellV() {
		return SellV;
	}	
}
