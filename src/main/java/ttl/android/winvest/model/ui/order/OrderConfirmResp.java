/*
 * Holds the result of confirming an order: identifiers, order terms, amounts, stop and option
 * details, and a set of boolean notices, each filled through a setter and read back through a
 * getter. Several values are kept as the strings received and converted on each read: price and
 * quantity become BigDecimal, time stamps become Date, the market ID string becomes a MarketID,
 * and the success flag becomes a boolean. Some getters also substitute defaults, such as
 * OrderType.UNKNOW for a missing order type and an empty label for a missing stop order type.
 */
package ttl.android.winvest.model.ui.order;

import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.OrderPosition;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.enums.TimeInForceType;
import ttl.android.winvest.model.enums.TradeCommand;
import ttl.android.winvest.model.enums.TriggerSide;
import ttl.android.winvest.model.enums.ValidityType;

/**
 * Order Confirmation Model.
 * 
 * 
 */
public class OrderConfirmResp extends UIModelBase {
	/**
	 * Declared as a raw List. setReasons only accepts List<ReasonInfoResp>, and getReasons hands
	 * back that same list object under that type without checking its elements.
	 */
	private List reasons;

	/**
	 * Raw list like reasons, typed as List<FeeInfoResp> only through setFees and getFees.
	 */
	private List fees;

	private String orderID;
	private String orderGroupID;
	/**
	 * Price and quantity stay as the received strings and are protected so subclasses can reach
	 * them. getPrice and getQty parse them with Utils.parseBigDecimal on each call, while the
	 * String getters return them unchanged.
	 */
	protected String mvPrice;
	protected String mvQty;
	private String ptccReferenceID;
	private String clientID;
	private TimeInForceType timeInForce;
	private ValidityType validity;
	private String validityDate;
	private String validitytime;
	private Side side;
	private BigDecimal netAmt;
	private BigDecimal feeAmt;
	private BigDecimal holdAmount;
	/**
	 * Stored as text; getIsSuccess converts it with Utils.parseBoolean each time it is read.
	 */
	private String isSuccess;
	private String lastModifyTime;
	private String symbolCode;
	private String symbolName;
	/**
	 * Raw market name, written by setMarketID and looked up as a MarketID by getMarketID on every
	 * call.
	 */
	private String marketIDString;
	private String tradingAccSeq;
	private String currencyID;
	private OrderPosition position;
	private OrderType orderType;
	private String toler;
	private boolean tPlus1;

	private boolean stopOrder;
	private String stopPrice;
	private TriggerSide stopOrderType;
	private String lowestLimitPrice;
	private String goodTillDate;

	// Option info
	private String strike;
	private String premium;
	private String dividendType;

	/**
	 * Starts as TradeCommand.None, so a response that never receives setCommand still reports a
	 * non-null command.
	 */
	private TradeCommand command = TradeCommand.None;

	/**
	 * The notice flags all default to false and change only through their own setters. Each has
	 * one is/set pair with no logic between them.
	 */
	private boolean ntcETradingLimit;
	private boolean ntcEDerivation;
	private boolean ntcLowerDerivation;
	private boolean ntcEDerivationForStopPrice;
	private boolean ntcLowerDerivationForStopPrice;
	private boolean ntcMaxVolumn;
	private boolean ntcMarginCall;
	private boolean ntcEPositionWarningLevel1;
	private boolean ntcEPositionWarningLevel2;
	private boolean ntcEOpenInterestWarningLevel1;
	private boolean ntcEOpenInterestWarningLevel2;
	
	/**
	 * Display precision values: a caller that never sets them reads 2 for price decimals and 0 for
	 * quantity decimals.
	 */
	private int priceDecimal = 2;
	private int qtyDecimal = 0;

	public String getClientID() {
		return clientID;
	}

	public TradeCommand getCommand() {
		return command;
	}

	public String getCurrencyID() {
		return currencyID;
	}

	public String getDividendType() {
		return dividendType;
	}

	public BigDecimal getFeeAmt() {
		return feeAmt;
	}

	public List<FeeInfoResp> getFees() {
		return fees;
	}

	public Date getGoodTillDate() {
		// Parses goodTillDate on each call; getGoodTillDateString returns the text exactly as set.
		return FormatManager.DateFormatter.WinvestServletStringToDate(goodTillDate);
	}

	public String getGoodTillDateString() {
		return goodTillDate;
	}

	public BigDecimal getHoldAmount() {
		return holdAmount;
	}

	public boolean getIsSuccess() {
		// Converts the stored text on every read, so setIsSuccess takes the string form straight
		// from the response.
		return Utils.parseBoolean(isSuccess);
	}

	public Date getLastModifyDateTime() {
		return FormatManager.DateFormatter.WinvestServletStringToDate(lastModifyTime);
	}

	public String getLastModifyTimeString() {
		return lastModifyTime;
	}

	public String getLowestLimitPrice() {
		return lowestLimitPrice;
	}

	public MarketID getMarketID() {
		// Looks up the enum by name on every call. The result is whatever
		// MarketID.getMarketIDbyName gives for the stored string, which is null until setMarketID
		// is called.
		return MarketID.getMarketIDbyName(marketIDString);
	}

	public String getMarketIDString() {
		return marketIDString;
	}

	public BigDecimal getNetAmt() {
		return netAmt;
	}

	public String getOrderGroupID() {
		return orderGroupID;
	}

	public String getOrderID() {
		return orderID;
	}

	public OrderType getOrderType() {
		// When Utils.isNullOrEmpty reports the field empty, for example because setOrderType was
		// never called, this returns OrderType.UNKNOW so callers always get a type rather than
		// null.
		if(Utils.isNullOrEmpty(orderType)){
			return OrderType.UNKNOW;
		}
		return orderType;
	}

	public OrderPosition getPosition() {
		return position;
	}

	public String getPremium() {
		return premium;
	}

	public BigDecimal getPrice() {
		// Parses mvPrice on each call, so the result follows the latest setPrice string.
		return Utils.parseBigDecimal(mvPrice);
	}
	
	public int getPriceDecimal() {
		return priceDecimal;
	}

	public String getPriceString() {
		return mvPrice;
	}

	public String getPtccReferenceID() {
		return ptccReferenceID;
	}

	public BigDecimal getQty() {
		return Utils.parseBigDecimal(mvQty);
	}
	
	public int getQtyDecimal() {
		return qtyDecimal;
	}

	public List<ReasonInfoResp> getReasons() {
		return reasons;
	}

	public Side getSide() {
		return side;
	}

	public String getStopOrderLabelID() {
		// A missing stop order type yields an empty label ID instead of a NullPointerException.
		// Otherwise the enum supplies its own label.
		if (stopOrderType == null)
			return "";

		return stopOrderType.getLabelID();
	}

	public TriggerSide getStopOrderType() {
		return stopOrderType;
	}

	public String getStopPrice() {
		return stopPrice;
	}

	public String getStrike() {
		return strike;
	}

	public String getSymbolCode() {
		return symbolCode;
	}

	public String getSymbolName() {
		// Trailing whitespace is trimmed on read, while the stored value keeps it.
		return Utils.rightTrim(symbolName);
	}

	public TimeInForceType getTimeInForce() {
		return timeInForce;
	}

	public String getToler() {
		return toler;
	}

	public String getTradingAccSeq() {
		return tradingAccSeq;
	}

	public ValidityType getValidity() {
		return validity;
	}

	public String getValidityDate() {
		return validityDate;
	}

	public String getValiditytime() {
		return validitytime;
	}

	public boolean isNTCEDerivation() {
		return ntcEDerivation;
	}

	public boolean isNTCEDerivationForStopPrice() {
		return ntcEDerivationForStopPrice;
	}

	public boolean isNTCEOpenInterestWarningLevel1() {
		return ntcEOpenInterestWarningLevel1;
	}

	public boolean isNTCEOpenInterestWarningLevel2() {
		return ntcEOpenInterestWarningLevel2;
	}

	public boolean isNTCEPositionWarningLevel1() {
		return ntcEPositionWarningLevel1;
	}

	public boolean isNTCEPositionWarningLevel2() {
		return ntcEPositionWarningLevel2;
	}

	public boolean isNTCETradingLimit() {
		return ntcETradingLimit;
	}

	public boolean isNTCLowerDerivation() {
		return ntcLowerDerivation;
	}

	public boolean isNTCLowerDerivationForStopPrice() {
		return ntcLowerDerivationForStopPrice;
	}

	public boolean isNTCMarginCall() {
		return ntcMarginCall;
	}

	public boolean isNTCMaxVolumn() {
		return ntcMaxVolumn;
	}

	public boolean isStopOrder() {
		return stopOrder;
	}

	public boolean isTPlus1() {
		return tPlus1;
	}

	public void setClientID(String in) {
		this.clientID = in;
	}

	public void setCommand(TradeCommand command) {
		this.command = command;
	}

	public void setCurrencyID(String in) {
		this.currencyID = in;
	}

	public void setDividendType(String in) {
		this.dividendType = in;
	}

	public void setFeeAmt(BigDecimal in) {
		this.feeAmt = in;
	}

	public void setFees(List<FeeInfoResp> in) {
		this.fees = in;
	}

	public void setGoodTillDate(String in) {
		this.goodTillDate = in;
	}

	public void setHoldAmount(BigDecimal in) {
		this.holdAmount = in;
	}

	public void setIsSuccess(String in) {
		this.isSuccess = in;
	}

	public void setLastModifyTime(String in) {
		this.lastModifyTime = in;
	}

	public void setLowestLimitPrice(String in) {
		this.lowestLimitPrice = in;
	}

	public void setMarketID(String in) {
		this.marketIDString = in;
	}

	public void setNetAmt(BigDecimal in) {
		this.netAmt = in;
	}

	/**
	 * This overload parses the text with Utils.parseBigDecimal, so both setNetAmt overloads leave
	 * netAmt held as a BigDecimal.
	 */
	public void setNetAmt(String in) {
		this.netAmt = Utils.parseBigDecimal(in);
	}

	public void setNTCEDerivation(boolean in) {
		this.ntcEDerivation = in;
	}

	public void setNTCEDerivationForStopPrice(boolean in) {
		this.ntcEDerivationForStopPrice = in;
	}

	public void setNTCEOpenInterestWarningLevel1(boolean in) {
		this.ntcEOpenInterestWarningLevel1 = in;
	}

	public void setNTCEOpenInterestWarningLevel2(boolean in) {
		this.ntcEOpenInterestWarningLevel2 = in;
	}

	public void setNTCEPositionWarningLevel1(boolean in) {
		this.ntcEPositionWarningLevel1 = in;
	}

	public void setNTCEPositionWarningLevel2(boolean in) {
		this.ntcEPositionWarningLevel2 = in;
	}

	public void setNTCETradingLimit(boolean in) {
		this.ntcETradingLimit = in;
	}

	public void setNTCLowerDerivation(boolean in) {
		this.ntcLowerDerivation = in;
	}

	public void setNTCLowerDerivationForStopPrice(boolean in) {
		this.ntcLowerDerivationForStopPrice = in;
	}

	public void setNTCMarginCall(boolean in) {
		this.ntcMarginCall = in;
	}

	public void setNTCMaxVolumn(boolean in) {
		this.ntcMaxVolumn = in;
	}

	public void setOrderGroupID(String in) {
		this.orderGroupID = in;
	}

	public void setOrderID(String in) {
		this.orderID = in;
	}

	public void setOrderType(OrderType in) {
		this.orderType = in;
	}

	public void setOrderType(String in) {
		// Maps the text through OrderType.getOrderTypeBy. If that leaves the field empty,
		// getOrderType still reports UNKNOW.
		this.orderType = OrderType.getOrderTypeBy(in);
	}

	public void setPosition(OrderPosition in) {
		this.position = in;
	}

	public void setPremium(String in) {
		this.premium = in;
	}

	public void setPrice(String in) {
		// Stores the price text unparsed; conversion to BigDecimal happens only when getPrice is
		// called.
		this.mvPrice = in;
	}

	public void setPriceDecimal(int priceDecimal) {
		this.priceDecimal = priceDecimal;
	}

	public void setPtccReferenceID(String in) {
		this.ptccReferenceID = in;
	}

	public void setQty(String in) {
		// Stores the quantity text unparsed; getQty parses it on each read.
		this.mvQty = in;
	}

	public void setQtyDecimal(int qtyDecimal) {
		this.qtyDecimal = qtyDecimal;
	}

	public void setReasons(List<ReasonInfoResp> in) {
		this.reasons = in;
	}

	public void setSide(Side in) {
		this.side = in;
	}

	public void setStopOrder(boolean in) {
		this.stopOrder = in;
	}

	public void setStopOrderType(TriggerSide in) {
		this.stopOrderType = in;
	}

	public void setStopPrice(String in) {
		this.stopPrice = in;
	}

	public void setStrike(String in) {
		this.strike = in;
	}

	public void setSymbolCode(String in) {
		this.symbolCode = in;
	}

	public void setSymbolName(String in) {
		this.symbolName = in;
	}

	public void setTimeInForce(TimeInForceType in) {
		this.timeInForce = in;
	}

	public void setToler(String in) {
		this.toler = in;
	}

	public void setTPlus1(boolean in) {
		this.tPlus1 = in;
	}

	public void setTradingAccSeq(String in) {
		this.tradingAccSeq = in;
	}

	public void setValidity(ValidityType in) {
		this.validity = in;
	}

	public void setValidityDate(String in) {
		this.validityDate = in;
	}

	public void setValiditytime(String in) {
		this.validitytime = in;
	}

}
