/*
 * Request body to add or edit a price alert for one symbol. It carries the alert type, price
 * bounds, rise and fall limits, notification type and expiry, and the inherited toJsonString
 * writes each of them under its JSON name.
 */
package ttl.android.winvest.api.mds.ttl.model.req;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

public class MDSMsgPriceAlertAddReq extends MDSMessageBaseReq {
	
	//Data Members
	@JsonProperty(value="action", required=false)
	private String Action;
	
	
	/**
	 * A single symbol object, unlike the symbol lists used by most of the other request classes.
	 */
	@JsonProperty(value="symbol", required=false)
	private MDSMsgSymbolsReq Symbol;
	
	// 通知類型 1:電話 2:email
	@JsonProperty(value="notiType", required=false)
	private String NotiType;
	
	@JsonProperty(value="type", required=false)
	private String Type;
	
	/**
	 * Price fields use BigDecimal, so amounts go out as exact decimals without binary floating
	 * point rounding.
	 */
	@JsonProperty(value="priceMax", required=false)
	private BigDecimal PriceMax;
	
	// type = 1 ,不須填寫
	@JsonProperty(value="priceMin", required=false)
	private BigDecimal PriceMin;
	
	// type 非 1,不須填寫
	@JsonProperty(value="fallMax", required=false)
	private BigDecimal FallMax;
	
	// type 非 1,不須填寫
	@JsonProperty(value="riseMax", required=false)
	private BigDecimal RiseMax;
	
	// 提醒日期 ex : 20160106
	@JsonProperty(value="expiredDate", required=false)
	private String ExpiredDate;
	
	// 編輯才須帶入uuid
	@JsonProperty(value="uuid", required=false)
	private String UUid;
	
	public MDSMsgPriceAlertAddReq(){

	}
	
	public String getExpiredDate() {
		return ExpiredDate;
	}
	public String getNotiType() {
		return NotiType;
	}
	
	public String getUUid() {
		return UUid;
	}
	
	/**
	 * Action
	 * @param action Action
	 */
	public void setAction(String action) {
		// Action is a free string and is sent under the same action key that the price alert list
		// request uses.
		Action = action;
	}
	/**
	 * The expiry is stored exactly as given, and nothing in this class checks its format.
	 */
	public void setExpiredDate(String expiredDate) {
		ExpiredDate = expiredDate;
	}
	/**
	 * None of the setters validate their input, so any bound value, including a negative one,
	 * reaches serialization unchanged.
	 */
	public void setFallMax(BigDecimal fallMax) {
		FallMax = fallMax;
	}
	public void setNotiType(String notiType) {
		NotiType = notiType;
	}
	public void setPriceMax(BigDecimal priceMax) {
		PriceMax = priceMax;
	}
	public void setPriceMin(BigDecimal priceMin) {
		PriceMin = priceMin;
	}
	public void setRiseMax(BigDecimal riseMax) {
		RiseMax = riseMax;
	}
	/**
	 * Symbol
	 * @param symbol Symbol
	 */
	public void setSymbol(MDSMsgSymbolsReq symbol) {
		Symbol = symbol;
	}

	public void setType(String type) {
		Type = type;
	}

	public void setUUid(String uUid) {
		UUid = uUid;
	}
}
