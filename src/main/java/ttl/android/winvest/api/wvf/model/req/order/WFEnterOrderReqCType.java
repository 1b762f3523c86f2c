/*
 * Holds the data for one order-entry request so the same object can be read or written as JSON
 * through Jackson and as XML through Simple XML. Each field carries one wire name, and that name
 * is the same for both formats. All accessors are hidden from Jackson, so the annotated fields
 * decide the JSON keys. A nested order-info object travels beside flat text fields (price,
 * quantity, stop and validity settings) and a run of boolean confirm flags. No method checks or
 * converts anything: callers fill the fields and a serializer reads them.
 */
package ttl.android.winvest.api.wvf.model.req.order;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

import ttl.android.winvest.api.wvf.model.WFBaseRequestCType;

/**
 * A new field needs both a JsonProperty and an Element annotation to appear in both formats. The
 * accessors are hidden from Jackson, and Simple XML reads only annotated members by default.
 */
public class WFEnterOrderReqCType extends WFBaseRequestCType {
	/**
	 * Fixes the Java serialization version, so adding or reordering fields does not change it by
	 * itself. Change it only when older serialized instances must be rejected.
	 */
	private static final long serialVersionUID = 6659464037289006575L;

	// Property
	@JsonProperty(required = false, value = "AuctionOrder")
	@Element(name = "AuctionOrder", required = false)
	private boolean AuctionOrder;
	/**
	 * Wire names do not share one case style. This one and most below start lower-case, while
	 * AuctionOrder, Inactive, StopOrder and TPlus1 are sent capitalized, exactly as the annotation
	 * values spell them. Renaming a Java field leaves its wire name unchanged.
	 */
	@JsonProperty(required = false, value = "checkLimitByPassWarning")
	@Element(name = "checkLimitByPassWarning", required = false)
	private boolean CheckLimitByPassWarning;
	/**
	 * The confirm flags are primitive booleans, so a flag that is never set, or is absent from an
	 * incoming message, is false rather than null.
	 */
	@JsonProperty(required = false, value = "confirmExceedDerivation")
	@Element(name = "confirmExceedDerivation", required = false)
	private boolean ConfirmExceedDerivation;// confirmExceedDerivation
	/**
	 * The ForStopPrice flags are separate from the plain ones. Setting confirmExceedDerivation
	 * leaves confirmExceedDerivationForStopPrice false, so each must be set on its own.
	 */
	@JsonProperty(required = false, value = "confirmExceedDerivationForStopPrice")
	@Element(name = "confirmExceedDerivationForStopPrice", required = false)
	private boolean ConfirmExceedDerivationForStopPrice;
	@JsonProperty(required = false, value = "confirmExceedMaxShortCallAmount")
	@Element(name = "confirmExceedMaxShortCallAmount", required = false)
	private boolean ConfirmExceedMaxShortCallAmount;
	/**
	 * The Level1 and Level2 flags are independent. Nothing here links them, so setting one leaves
	 * the other at whatever value it already holds.
	 */
	@JsonProperty(required = false, value = "confirmExceedOpenInterestWarningLevel1")
	@Element(name = "confirmExceedOpenInterestWarningLevel1", required = false)
	private boolean ConfirmExceedOpenInterestWarningLevel1;
	@JsonProperty(required = false, value = "confirmExceedOpenInterestWarningLevel2")
	@Element(name = "confirmExceedOpenInterestWarningLevel2", required = false)
	private boolean ConfirmExceedOpenInterestWarningLevel2;
	@JsonProperty(required = false, value = "confirmExceedOrderQty")
	@Element(name = "confirmExceedOrderQty", required = false)
	private boolean ConfirmExceedOrderQty;
	@JsonProperty(required = false, value = "confirmExceedPerOrderLimit")
	@Element(name = "confirmExceedPerOrderLimit", required = false)
	private boolean ConfirmExceedPerOrderLimit;
	@JsonProperty(required = false, value = "confirmExceedPositionLimit")
	@Element(name = "confirmExceedPositionLimit", required = false)
	private boolean ConfirmExceedPositionLimit;
	@JsonProperty(required = false, value = "confirmExceedPositionWarningLevel1")
	@Element(name = "confirmExceedPositionWarningLevel1", required = false)
	private boolean ConfirmExceedPositionWarningLevel1;
	@JsonProperty(required = false, value = "confirmExceedPositionWarningLevel2")
	@Element(name = "confirmExceedPositionWarningLevel2", required = false)
	private boolean ConfirmExceedPositionWarningLevel2;
	@JsonProperty(required = false, value = "confirmExceedTradingLimit")
	@Element(name = "confirmExceedTradingLimit", required = false)
	private boolean ConfirmExceedTradingLimit;
	@JsonProperty(required = false, value = "confirmInsufficientFund")
	@Element(name = "confirmInsufficientFund", required = false)
	private boolean ConfirmInsufficientFund;
	@JsonProperty(required = false, value = "confirmLowerDerivation")
	@Element(name = "confirmLowerDerivation", required = false)
	private boolean ConfirmLowerDerivation;
	@JsonProperty(required = false, value = "confirmLowerDerivationForStopPrice")
	@Element(name = "confirmLowerDerivationForStopPrice", required = false)
	private boolean ConfirmLowerDerivationForStopPrice;
	@JsonProperty(required = false, value = "confirmMarginCall")
	@Element(name = "confirmMarginCall", required = false)
	private boolean ConfirmMarginCall;
	@JsonProperty(required = false, value = "confirmMarginCallClient")
	@Element(name = "confirmMarginCallClient", required = false)
	private boolean ConfirmMarginCallClient;
	@JsonProperty(required = false, value = "confirmMaxVolume")
	@Element(name = "confirmMaxVolume", required = false)
	private boolean ConfirmMaxVolume;
	@JsonProperty(required = false, value = "confirmStatusNeedApproval")
	@Element(name = "confirmStatusNeedApproval", required = false)
	private boolean ConfirmStatusNeedApproval;
	@JsonProperty(required = false, value = "Inactive")
	@Element(name = "Inactive", required = false)
	private boolean Inactive;
	/**
	 * The text fields from here on are Strings with no parsing or format check in this class. A
	 * price such as "12.50" or a quantity such as "1000" is sent exactly as the caller wrote it,
	 * and an unset field stays null.
	 */
	@JsonProperty(required = false, value = "lossStep")
	@Element(name = "lossStep", required = false)
	private String LossStep;
	@JsonProperty(required = false, value = "minQty")
	@Element(name = "minQty", required = false)
	private String MinQty;
	/**
	 * Only this element and userID carry a Namespace annotation, so Simple XML qualifies these two
	 * with that namespace and writes the rest without one. Jackson ignores the annotation.
	 */
	@JsonProperty(required = false, value = "orderInfo")
	@Element(name = "orderInfo", required = false)
	@Namespace(reference = "http://ws.trading.example/")
	private WFOrderInfoCType OrderInfo;
	@JsonProperty(required = false, value = "orderType")
	@Element(name = "orderType", required = false)
	private String OrderType;
	@JsonProperty(required = false, value = "position")
	@Element(name = "position", required = false)
	private String Position;
	/**
	 * Price and stopPrice are kept apart. Neither is filled from the other, so a request that
	 * needs both must set both.
	 */
	@JsonProperty(required = false, value = "price")
	@Element(name = "price", required = false)
	private String Price;
	@JsonProperty(required = false, value = "profitStep")
	@Element(name = "profitStep", required = false)
	private String ProfitStep;
	@JsonProperty(required = false, value = "qty")
	@Element(name = "qty", required = false)
	private String Qty;
	/**
	 * StopOrder is a plain flag. Nothing here requires stopPrice, stopType or the other stop
	 * fields to be set when it is true, or clears them when it is false.
	 */
	@JsonProperty(required = false, value = "StopOrder")
	@Element(name = "StopOrder", required = false)
	private boolean StopOrder;
	@JsonProperty(required = false, value = "stopPrice")
	@Element(name = "stopPrice", required = false)
	private String StopPrice;
	@JsonProperty(required = false, value = "stopStep")
	@Element(name = "stopStep", required = false)
	private String StopStep;
	@JsonProperty(required = false, value = "stopTime")
	@Element(name = "stopTime", required = false)
	private String StopTime;
	@JsonProperty(required = false, value = "stopToler")
	@Element(name = "stopToler", required = false)
	private String StopToler;
	@JsonProperty(required = false, value = "stopType")
	@Element(name = "stopType", required = false)
	private String StopType;
	/**
	 * Bean naming would turn isTPlus1 into a differently cased key. Because the accessors are
	 * hidden from Jackson, only the annotation name TPlus1 is used.
	 */
	@JsonProperty(required = false, value = "TPlus1")
	@Element(name = "TPlus1", required = false)
	private boolean TPlus1;
	@JsonProperty(required = false, value = "toler")
	@Element(name = "toler", required = false)
	private String Toler;
	@JsonProperty(required = false, value = "userID")
	@Element(name = "userID", required = false)
	@Namespace(reference = "http://ws.trading.example/")
	private String UserID;
	@JsonProperty(required = false, value = "validity")
	@Element(name = "validity", required = false)
	private String Validity;
	/**
	 * Validity, validitydate and validitytime are three independent strings. None is derived from
	 * or checked against the others.
	 */
	@JsonProperty(required = false, value = "validitydate")
	@Element(name = "validitydate", required = false)
	private String Validitydate;
	@JsonProperty(required = false, value = "validitytime")
	@Element(name = "validitytime", required = false)
	private String Validitytime;

	// Property Accessor
	@JsonIgnore
	public String getLossStep() {
		// Each getter returns the stored field directly with no default, so an unset text field
		// yields null and callers must handle that.
		return LossStep;
	}

	/**
	 * JsonIgnore on every accessor keeps Jackson from adding a bean-named key, such as
	 * auctionOrder beside the annotated AuctionOrder. This leaves one JSON key per value.
	 */
	@JsonIgnore
	public String getMinQty() {
		return MinQty;
	}

	@JsonIgnore
	public WFOrderInfoCType getOrderInfo() {
		// Returns the held order-info object itself, not a copy, so changes made through the
		// returned reference show up in this request.
		return OrderInfo;
	}

	@JsonIgnore
	public String getOrderType() {
		return OrderType;
	}

	@JsonIgnore
	public String getPosition() {
		return Position;
	}

	@JsonIgnore
	public String getPrice() {
		return Price;
	}

	@JsonIgnore
	public String getProfitStep() {
		return ProfitStep;
	}

	@JsonIgnore
	public String getQty() {
		return Qty;
	}

	@JsonIgnore
	public String getStopPrice() {
		return StopPrice;
	}

	@JsonIgnore
	public String getStopStep() {
		return StopStep;
	}

	@JsonIgnore
	public String getStopTime() {
		return StopTime;
	}

	@JsonIgnore
	public String getStopToler() {
		return StopToler;
	}

	@JsonIgnore
	public String getStopType() {
		return StopType;
	}

	@JsonIgnore
	public String getToler() {
		return Toler;
	}

	@JsonIgnore
	public String getUserID() {
		return UserID;
	}

	@JsonIgnore
	public String getValidity() {
		return Validity;
	}

	@JsonIgnore
	public String getValiditydate() {
		return Validitydate;
	}

	@JsonIgnore
	public String getValiditytime() {
		return Validitytime;
	}

	/**
	 * Boolean getters use the is prefix and return the stored primitive, which is false until set.
	 */
	@JsonIgnore
	public boolean isAuctionOrder() {
		return AuctionOrder;
	}

	@JsonIgnore
	public boolean isCheckLimitByPassWarning() {
		return CheckLimitByPassWarning;
	}

	@JsonIgnore
	public boolean isConfirmExceedDerivation() {
		return ConfirmExceedDerivation;
	}

	@JsonIgnore
	public boolean isConfirmExceedDerivationForStopPrice() {
		return ConfirmExceedDerivationForStopPrice;
	}

	@JsonIgnore
	public boolean isConfirmExceedMaxShortCallAmount() {
		return ConfirmExceedMaxShortCallAmount;
	}

	@JsonIgnore
	public boolean isConfirmExceedOpenInterestWarningLevel1() {
		return ConfirmExceedOpenInterestWarningLevel1;
	}

	@JsonIgnore
	public boolean isConfirmExceedOpenInterestWarningLevel2() {
		return ConfirmExceedOpenInterestWarningLevel2;
	}

	@JsonIgnore
	public boolean isConfirmExceedOrderQty() {
		return ConfirmExceedOrderQty;
	}

	@JsonIgnore
	public boolean isConfirmExceedPerOrderLimit() {
		return ConfirmExceedPerOrderLimit;
	}

	@JsonIgnore
	public boolean isConfirmExceedPositionLimit() {
		return ConfirmExceedPositionLimit;
	}

	@JsonIgnore
	public boolean isConfirmExceedPositionWarningLevel1() {
		return ConfirmExceedPositionWarningLevel1;
	}

	@JsonIgnore
	public boolean isConfirmExceedPositionWarningLevel2() {
		return ConfirmExceedPositionWarningLevel2;
	}

	@JsonIgnore
	public boolean isConfirmExceedTradingLimit() {
		return ConfirmExceedTradingLimit;
	}

	@JsonIgnore
	public boolean isConfirmInsufficientFund() {
		return ConfirmInsufficientFund;
	}

	@JsonIgnore
	public boolean isConfirmLowerDerivation() {
		return ConfirmLowerDerivation;
	}

	@JsonIgnore
	public boolean isConfirmLowerDerivationForStopPrice() {
		return ConfirmLowerDerivationForStopPrice;
	}

	@JsonIgnore
	public boolean isConfirmMarginCall() {
		return ConfirmMarginCall;
	}

	@JsonIgnore
	public boolean isConfirmMarginCallClient() {
		return ConfirmMarginCallClient;
	}

	@JsonIgnore
	public boolean isConfirmMaxVolume() {
		return ConfirmMaxVolume;
	}

	@JsonIgnore
	public boolean isConfirmStatusNeedApproval() {
		return ConfirmStatusNeedApproval;
	}

	@JsonIgnore
	public boolean isInactive() {
		return Inactive;
	}

	@JsonIgnore
	public boolean isStopOrder() {
		return StopOrder;
	}

	@JsonIgnore
	public boolean isTPlus1() {
		return TPlus1;
	}

	/**
	 * Setters store the argument as given. None validates, trims or rejects null for the String
	 * fields, and none changes any other field.
	 */
	@JsonIgnore
	public void setAuctionOrder(boolean auctionOrder) {
		AuctionOrder = auctionOrder;
	}

	@JsonIgnore
	public void setCheckLimitByPassWarning(boolean checkLimitByPassWarning) {
		CheckLimitByPassWarning = checkLimitByPassWarning;
	}

	@JsonIgnore
	public void setConfirmExceedDerivation(boolean confirmExceedDerivation) {
		ConfirmExceedDerivation = confirmExceedDerivation;
	}

	@JsonIgnore
	public void setConfirmExceedDerivationForStopPrice(boolean confirmExceedDerivationForStopPrice) {
		ConfirmExceedDerivationForStopPrice = confirmExceedDerivationForStopPrice;
	}

	@JsonIgnore
	public void setConfirmExceedMaxShortCallAmount(boolean confirmExceedMaxShortCallAmount) {
		ConfirmExceedMaxShortCallAmount = confirmExceedMaxShortCallAmount;
	}

	@JsonIgnore
	public void setConfirmExceedOpenInterestWarningLevel1(boolean confirmExceedOpenInterestWarningLevel1) {
		ConfirmExceedOpenInterestWarningLevel1 = confirmExceedOpenInterestWarningLevel1;
	}

	@JsonIgnore
	public void setConfirmExceedOpenInterestWarningLevel2(boolean confirmExceedOpenInterestWarningLevel2) {
		ConfirmExceedOpenInterestWarningLevel2 = confirmExceedOpenInterestWarningLevel2;
	}

	@JsonIgnore
	public void setConfirmExceedOrderQty(boolean confirmExceedOrderQty) {
		ConfirmExceedOrderQty = confirmExceedOrderQty;
	}

	@JsonIgnore
	public void setConfirmExceedPerOrderLimit(boolean confirmExceedPerOrderLimit) {
		ConfirmExceedPerOrderLimit = confirmExceedPerOrderLimit;
	}

	@JsonIgnore
	public void setConfirmExceedPositionLimit(boolean confirmExceedPositionLimit) {
		ConfirmExceedPositionLimit = confirmExceedPositionLimit;
	}

	@JsonIgnore
	public void setConfirmExceedPositionWarningLevel1(boolean confirmExceedPositionWarningLevel1) {
		ConfirmExceedPositionWarningLevel1 = confirmExceedPositionWarningLevel1;
	}

	@JsonIgnore
	public void setConfirmExceedPositionWarningLevel2(boolean confirmExceedPositionWarningLevel2) {
		ConfirmExceedPositionWarningLevel2 = confirmExceedPositionWarningLevel2;
	}

	@JsonIgnore
	public void setConfirmExceedTradingLimit(boolean confirmExceedTradingLimit) {
		ConfirmExceedTradingLimit = confirmExceedTradingLimit;
	}

	@JsonIgnore
	public void setConfirmInsufficientFund(boolean confirmInsufficientFund) {
		ConfirmInsufficientFund = confirmInsufficientFund;
	}

	@JsonIgnore
	public void setConfirmLowerDerivation(boolean confirmLowerDerivation) {
		ConfirmLowerDerivation = confirmLowerDerivation;
	}

	@JsonIgnore
	public void setConfirmLowerDerivationForStopPrice(boolean confirmLowerDerivationForStopPrice) {
		ConfirmLowerDerivationForStopPrice = confirmLowerDerivationForStopPrice;
	}

	@JsonIgnore
		public void setConfirmMarginCall(boolean confirmMarginCall) {
		ConfirmMarginCall = confirmMarginCall;
	}

	@JsonIgnore
		public void setConfirmMarginCallClient(boolean confirmMarginCallClient) {
		ConfirmMarginCallClient = confirmMarginCallClient;
	}

	@JsonIgnore
	public void setConfirmMaxVolume(boolean confirmMaxVolume) {
		ConfirmMaxVolume = confirmMaxVolume;
	}

	@JsonIgnore
		public void setConfirmStatusNeedApproval(boolean confirmStatusNeedApproval) {
		ConfirmStatusNeedApproval = confirmStatusNeedApproval;
	}

	@JsonIgnore
	public void setInactive(boolean inactive) {
		Inactive = inactive;
	}

	@JsonIgnore
	public void setLossStep(String lossStep) {
		LossStep = lossStep;
	}

	@JsonIgnore
	public void setMinQty(String minQty) {
		MinQty = minQty;
	}

	/**
	 * Stores the passed reference, so the request and the caller share one order-info object.
	 * Passing null leaves no order info attached.
	 */
	@JsonIgnore
	public void setOrderInfo(WFOrderInfoCType orderInfo) {
		OrderInfo = orderInfo;
	}

	@JsonIgnore
	public void setOrderType(String orderType) {
		OrderType = orderType;
	}

	@JsonIgnore
	public void setPosition(String position) {
		Position = position;
	}

	@JsonIgnore
	public void setPrice(String price) {
		Price = price;
	}

	@JsonIgnore
	public void setProfitStep(String profitStep) {
		ProfitStep = profitStep;
	}

	@JsonIgnore
		public void setQty(String qty) {
		Qty = qty;
	}

	@JsonIgnore
	public void setStopOrder(boolean stopOrder) {
		StopOrder = stopOrder;
	}

	@JsonIgnore
	public void setStopPrice(String stopPrice) {
		StopPrice = stopPrice;
	}

	@JsonIgnore
	public void setStopStep(String stopStep) {
		StopStep = stopStep;
	}

	@JsonIgnore
	public void setStopTime(String stopTime) {
		StopTime = stopTime;
	}

	@JsonIgnore
	public void setStopToler(String stopToler) {
		StopToler = stopToler;
	}

	@JsonIgnore
	public void setStopType(String stopType) {
		StopType = stopType;
	}

	/**
	 * The parameter tPlus1 fills field TPlus1, whose wire name stays TPlus1 in both JSON and XML.
	 */
	@JsonIgnore
	public void setTPlus1(boolean tPlus1) {
		TPlus1 = tPlus1;
	}

	@JsonIgnore
	public void setToler(String toler) {
		Toler = toler;
	}

	@JsonIgnore
	public void setUserID(String userID) {
		UserID = userID;
	}

	@JsonIgnore
	public void setValidity(String validity) {
		Validity = validity;
	}

	@JsonIgnore
	public void setValiditydate(String validitydate) {
		Validitydate = validitydate;
	}

	/**
	 * None of the three validity fields is filled from another. When a request needs all three,
	 * set validity, validitydate and validitytime separately.
	 */
	@JsonIgnore
	public void setValiditytime(String validitytime) {
		Validitytime = validitytime;
	}
}
