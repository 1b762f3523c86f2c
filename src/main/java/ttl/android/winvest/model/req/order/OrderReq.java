/*
 * Base for the requests that act on one order. It holds identifiers and a symbol; enum-typed order
 * type, side, position, stop trigger side, validity and time in force; boolean flags; stop and
 * step values as text; and a list of name/value details. OrderActiveReq, OrderCancelReq,
 * OrderInputReq and OrderAmendReq extend it and use its accessors. Each setter stores its argument
 * and each getter returns it unchanged.
 */
package ttl.android.winvest.model.req.order;

import java.util.List;

import ttl.android.winvest.model.enums.OrderPosition;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.enums.TimeInForceType;
import ttl.android.winvest.model.enums.TriggerSide;
import ttl.android.winvest.model.enums.ValidityType;
import ttl.android.winvest.model.req.UIReqBaseModel;

public class OrderReq extends UIReqBaseModel {

	private String orderID;

	private String orderGroupID;

	private String clientID;

	/**
	 * Enum fields start null until set, so callers switching on them must handle null.
	 */
	private OrderType orderType;

	private String symbol;

	private Side side;

	private OrderPosition position;

	/**
	 * This flag and the three below start false; only their setters turn them on.
	 */
	private boolean inactive;

	// For stop order
	private boolean stopOrder;

	// For auction order
	private boolean auctionOrder;

	// For T+1 order
	private boolean tPlus1;

	/**
	 * Stop values are kept as text, and nothing here ties stopPrice to stopOrder being true.
	 */
	private String stopPrice;

	private TriggerSide stopType;

	private ValidityType validity;

	/**
	 * Validity date and time are separate strings beside the validity enum; no check links the
	 * three.
	 */
	private String validitydate;

	private String validitytime;

	private TimeInForceType timeInForce;

	/**
	 * stopStep, stopToler, lossStep and profitStep are strings passed through without parsing.
	 */
	private String stopStep;

	private String stopToler;

	private String lossStep;

	private String profitStep;

	/**
	 * Held as a String; no time format is enforced.
	 */
	private String stopTime;

	/**
	 * This is a raw List exposed as List<OrderDetailReq>. The setter stores the caller's list
	 * itself, so edits made to it after the call show in this request.
	 */
	private List orderDetailList;

	public String getClientID() {
		return clientID;
	}

	public String getLossStep() {
		return lossStep;
	}

	public List<OrderDetailReq> getOrderDetailList() {
		return orderDetailList;
	}

	public String getOrderGroupID() {
		return orderGroupID;
	}

	public String getOrderID() {
		return orderID;
	}

	public OrderType getOrderType() {
		return orderType;
	}

	public OrderPosition getPosition() {
		return position;
	}

	public String getProfitStep() {
		return profitStep;
	}

	public Side getSide() {
		return side;
	}

	public String getStopPrice() {
		return stopPrice;
	}

	public String getStopStep() {
		return stopStep;
	}

	public String getStopTime() {
		return stopTime;
	}

	public String getStopToler() {
		return stopToler;
	}

	public TriggerSide getStopType() {
		return stopType;
	}

	public String getSymbol() {
		return symbol;
	}

	public TimeInForceType getTimeInForce() {
		return timeInForce;
	}

	public ValidityType getValidity() {
		return validity;
	}

	public String getValiditydate() {
		return validitydate;
	}

	public String getValiditytime() {
		return validitytime;
	}

	public boolean isAuctionOrder() {
		return auctionOrder;
	}

	public boolean isInactive() {
		return inactive;
	}

	public boolean isStopOrder() {
		return stopOrder;
	}

	/**
	 * The accessor names use TPlus1 for the field tPlus1.
	 */
	public boolean isTPlus1() {
		return tPlus1;
	}

	public void setAuctionOrder(boolean auctionOrder) {
		this.auctionOrder = auctionOrder;
	}

	public void setClientID(String clientID) {
		this.clientID = clientID;
	}

	public void setInactive(boolean inactive) {
		this.inactive = inactive;
	}

	public void setLossStep(String lossStep) {
		this.lossStep = lossStep;
	}

	public void setOrderDetailList(List<OrderDetailReq> orderDetailList) {
		this.orderDetailList = orderDetailList;
	}

	public void setOrderGroupID(String orderGroupID) {
		this.orderGroupID = orderGroupID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public void setOrderType(OrderType orderType) {
		this.orderType = orderType;
	}

	public void setPosition(OrderPosition position) {
		this.position = position;
	}

	public void setProfitStep(String profitStep) {
		this.profitStep = profitStep;
	}

	public void setSide(Side side) {
		this.side = side;
	}

	public void setStopOrder(boolean stopOrder) {
		this.stopOrder = stopOrder;
	}

	public void setStopPrice(String stopPrice) {
		this.stopPrice = stopPrice;
	}

	public void setStopStep(String stopStep) {
		this.stopStep = stopStep;
	}

	public void setStopTime(String stopTime) {
		this.stopTime = stopTime;
	}

	public void setStopToler(String stopToler) {
		this.stopToler = stopToler;
	}

	public void setStopType(TriggerSide stopType) {
		this.stopType = stopType;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public void setTPlus1(boolean tPlus1) {
		this.tPlus1 = tPlus1;
	}

	public void setTimeInForce(TimeInForceType timeInForce) {
		this.timeInForce = timeInForce;
	}

	public void setValidity(ValidityType validity) {
		this.validity = validity;
	}

	public void setValiditydate(String validitydate) {
		this.validitydate = validitydate;
	}

	public void setValiditytime(String validitytime) {
		this.validitytime = validitytime;
	}

}
