/*
 * Holds a request that points at an existing order through a nested WFOrderInfoCType and supplies
 * new order values such as price, quantity, stop price and validity, plus a set of yes/no flags.
 * Every field is bound twice, for Jackson JSON and for Simple XML, under the name given in its
 * annotations, and that name, not the Java field name, decides what goes on the wire. All getters
 * and setters carry @JsonIgnore, so both libraries work from the annotated fields. Nothing here
 * validates or links fields: a caller sets what it needs, and the rest stay false or null.
 */
package ttl.android.winvest.api.wvf.model.req.order;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

import ttl.android.winvest.api.wvf.model.WFBaseRequestCType;

/**
 * Common request fields come from WFBaseRequestCType. This class adds only the order fields and
 * has no logic beyond plain accessors.
 */
public class WFModifyOrderReqCType extends WFBaseRequestCType {

	/**
	 * AuctionOrder, Inactive, StopOrder and TPlus1 start with a capital on the wire, while most
	 * other names here start in lower case. Element and key names match case-sensitively, so the
	 * annotation text must stay exactly as written. Because the field is a primitive, it reads as
	 * false when the element is missing.
	 */
	@JsonProperty(value="AuctionOrder", required=false)
	@Element(name="AuctionOrder", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private boolean AuctionOrder;
	
	@JsonProperty(value="Inactive", required=false)
	@Element(name="Inactive", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private boolean Inactive;
	
	/**
	 * The nested order goes out as a child element orderInfo that carries its own annotated
	 * fields. It stays null until setOrderInfo is called, and Simple XML skips a null element
	 * marked required=false.
	 */
	@JsonProperty(value="orderInfo", required=false)
	@Element(name="orderInfo", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private WFOrderInfoCType OrderInfo;
	
	@JsonProperty(value="StopOrder", required=false)
	@Element(name="StopOrder", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private boolean StopOrder;
	
	@JsonProperty(value="TPlus1", required=false)
	@Element(name="TPlus1", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private boolean TPlus1;
	
	@JsonProperty(value="checkLimitByPassWarning", required=false)
	@Element(name="checkLimitByPassWarning", required=false)
	private boolean CheckLimitByPassWarning;
	
	/**
	 * Each confirm... flag is a primitive boolean, so both serializers always write it, as false
	 * unless its setter was given true. A request cannot leave these flags out, and reading XML or
	 * JSON that lacks them yields false.
	 */
	@JsonProperty(value="confirmExceedDerivation", required=false)
	@Element(name="confirmExceedDerivation", required=false)
	private boolean ConfirmExceedDerivation;
	
	@JsonProperty(value="confirmExceedDerivationForStopPrice", required=false)
	@Element(name="confirmExceedDerivationForStopPrice", required=false)
	private boolean ConfirmExceedDerivationForStopPrice;
	
	@JsonProperty(value="confirmExceedMaxShortCallAmount", required=false)
	@Element(name="confirmExceedMaxShortCallAmount", required=false)
	private boolean ConfirmExceedMaxShortCallAmount;
	
	@JsonProperty(value="confirmExceedOpenInterestWarningLevel1", required=false)
	@Element(name="confirmExceedOpenInterestWarningLevel1", required=false)
	private boolean ConfirmExceedOpenInterestWarningLevel1;
	
	@JsonProperty(value="confirmExceedOpenInterestWarningLevel2", required=false)
	@Element(name="confirmExceedOpenInterestWarningLevel2", required=false)
	private boolean ConfirmExceedOpenInterestWarningLevel2;
	
	@JsonProperty(value="confirmExceedOrderQty", required=false)
	@Element(name="confirmExceedOrderQty", required=false)
	private boolean ConfirmExceedOrderQty;
	
	@JsonProperty(value="confirmExceedPerOrderLimit", required=false)
	@Element(name="confirmExceedPerOrderLimit", required=false)
	private boolean ConfirmExceedPerOrderLimit;
	
	@JsonProperty(value="confirmExceedPositionLimit", required=false)
	@Element(name="confirmExceedPositionLimit", required=false)
	private boolean ConfirmExceedPositionLimit;
	
	@JsonProperty(value="confirmExceedPositionWarningLevel1", required=false)
	@Element(name="confirmExceedPositionWarningLevel1", required=false)
	private boolean ConfirmExceedPositionWarningLevel1;
	
	@JsonProperty(value="confirmExceedPositionWarningLevel2", required=false)
	@Element(name="confirmExceedPositionWarningLevel2", required=false)
	private boolean ConfirmExceedPositionWarningLevel2;
	
	@JsonProperty(value="confirmExceedTradingLimit", required=false)
	@Element(name="confirmExceedTradingLimit", required=false)
	private boolean ConfirmExceedTradingLimit;
	
	@JsonProperty(value="confirmInsufficientFund", required=false)
	@Element(name="confirmInsufficientFund", required=false)
	private boolean ConfirmInsufficientFund;
	
	@JsonProperty(value="confirmLowerDerivation", required=false)
	@Element(name="confirmLowerDerivation", required=false)
	private boolean ConfirmLowerDerivation;
	
	@JsonProperty(value="confirmLowerDerivationForStopPrice", required=false)
	@Element(name="confirmLowerDerivationForStopPrice", required=false)
	private boolean ConfirmLowerDerivationForStopPrice;
	
	@JsonProperty(value="confirmMarginCall", required=false)
	@Element(name="confirmMarginCall", required=false)
	private boolean ConfirmMarginCall;
	
	@JsonProperty(value="confirmMarginCallClient", required=false)
	@Element(name="confirmMarginCallClient", required=false)
	private boolean ConfirmMarginCallClient;
	
	@JsonProperty(value="confirmMaxVolume", required=false)
	@Element(name="confirmMaxVolume", required=false)
	private boolean ConfirmMaxVolume;
	
	@JsonProperty(value="confirmStatusNeedApproval", required=false)
	@Element(name="confirmStatusNeedApproval", required=false)
	private boolean ConfirmStatusNeedApproval;
	
	/**
	 * minQty, position, price, qty and stopPrice are Strings, so this class does no parsing,
	 * rounding or range check, and the text set is the text sent. A null value stays null: Simple
	 * XML leaves the element out, while Jackson by default writes it as null.
	 */
	@JsonProperty(value="minQty", required=false)
	@Element(name="minQty", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String MinQty;
	
	@JsonProperty(value="position", required=false)
	@Element(name="position", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String Position;
	
	@JsonProperty(value="price", required=false)
	@Element(name="price", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String Price;
	
	@JsonProperty(value="qty", required=false)
	@Element(name="qty", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String Qty;
	
	@JsonProperty(value="stopPrice", required=false)
	@Element(name="stopPrice", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String StopPrice;
	
	/**
	 * stopType, StopOrder and stopPrice are set independently, and nothing here checks that they
	 * agree.
	 */
	@JsonProperty(value="stopType", required=false)
	@Element(name="stopType", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String StopType;
	
	@JsonProperty(value="userID", required=false)
	@Element(name="userID", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String UserID;
	
	@JsonProperty(value="validity", required=false)
	@Element(name="validity", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String Validity;
	
	/**
	 * The wire name validitydate is all lower case, unlike validityDate in WFOrderInfoCType, so
	 * the two are separate elements even though both hold a date as a string.
	 */
	@JsonProperty(value="validitydate", required=false)
	@Element(name="validitydate", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String Validitydate;
	
	@JsonProperty(value="validitytime", required=false)
	@Element(name="validitytime", required=false)
	private String Validitytime;
	
	@JsonIgnore
	public String getMinQty() {
		return MinQty;
	}
	
	/**
	 * Returns the held WFOrderInfoCType itself, not a copy, so changes made through the returned
	 * object show up in this request.
	 */
	@JsonIgnore
	public WFOrderInfoCType getOrderInfo() {
		return OrderInfo;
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
	public String getQty() {
		return Qty;
	}
	
	@JsonIgnore
	public String getStopPrice() {
		return StopPrice;
	}
	
	@JsonIgnore
	public String getStopType() {
		return StopType;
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
	 * Boolean getters use the is prefix. Since the fields are primitives, they never return null,
	 * only false when nothing was set or read.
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
	
	/**
	 * On its own, isTPlus1 would map to a lower-cased Jackson name that differs from TPlus1;
	 * because it is ignored, it cannot add that second key.
	 */
	@JsonIgnore
	public boolean isTPlus1() {
		return TPlus1;
	}
	
	/**
	 * Setters store the given value as is. For the flags, passing false and never calling the
	 * setter give the same serialized output.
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
	
	/**
	 * Accepts any text, including null or an empty string, with no check that it is numeric.
	 */
	@JsonIgnore
	public void setMinQty(String minQty) {
		MinQty = minQty;
	}
	
	/**
	 * Stores the reference given, not a copy, so later changes to that object are sent with this
	 * request. Passing null removes the orderInfo element from Simple XML output.
	 */
	@JsonIgnore
	public void setOrderInfo(WFOrderInfoCType orderInfo) {
		OrderInfo = orderInfo;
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
	public void setStopType(String stopType) {
		StopType = stopType;
	}
	
	/**
	 * The parameter tPlus1 is lower case but assigns the capitalised TPlus1 field, whose wire name
	 * stays TPlus1.
	 */
	@JsonIgnore
	public void setTPlus1(boolean tPlus1) {
		TPlus1 = tPlus1;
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
	 * Like every setter here it only replaces one field, so the order of setter calls never
	 * changes the result.
	 */
	@JsonIgnore
	public void setValiditytime(String validitytime) {
		Validitytime = validitytime;
	}
}
