/*
 * Holds one order as received from the trading back end, extending the confirmation response with
 * fill, cancel, timing, approval, instrument and risk details. Most values are kept as the text
 * they arrived in and converted on each read: quantities to BigDecimal, times to Date, flags to
 * boolean, and status and risk codes to enums. The internal status code drives the display lookups
 * and the activate and deactivate rules, where an explicit flag, when present, overrides the rule
 * derived from status and the cancel and modify flags. Lists can be ordered by group ID naturally,
 * or by a combination of side, group ID and symbol through the varargs compareTo. Equality rests
 * on the trimmed order ID, quantity, price, fill state and status.
 */
package ttl.android.winvest.model.ui.order;

import com.welnerix.log.Logr;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import ttl.android.winvest.model.enums.CombineSortType;
import ttl.android.winvest.model.enums.EndUserStatus;
import ttl.android.winvest.model.enums.InternalStatus;
import ttl.android.winvest.model.enums.Language;
import ttl.android.winvest.model.enums.OrderPosition;
import ttl.android.winvest.model.enums.OverrideInternalStatus;
import ttl.android.winvest.model.enums.QtyAmtActionType;
import ttl.android.winvest.model.enums.RiskLevelType;
import ttl.android.winvest.model.enums.TimeInForceType;

public class OrderInfoResp extends OrderConfirmResp implements Comparable<OrderInfoResp>{

    /**
     * Fixed stream version ID for Java serialization; changing it makes previously serialized
     * instances unreadable.
     */
    private static final long serialVersionUID = -2368997273548667962L;
    /**
     * Cancelled, filled and outstanding quantities and the average price are stored as received
     * text and exposed as BigDecimal by their getters.
     */
    private String cancelledQty;
    private String filledQty;
    private String sAvgPrice;
    private String sOSQty;
    private String userID;
    private String subAccountID;
    private String branchID;
    private String tradeDate;
    private String inputTime;
    private String lasttradeTime;
    private String modifiedTime;
    private String historyDate;
    private String shortName;
    private String modifyCancelFlag;
    private String hedge;
    private String 	callPut;
    private String 	rejectReason;
    private String 	newLowestLimitPrice;
    private String 	newStopPrice;
    private String 	riskLevel;
    private String 	productRiskLevel;
    private String 	supervisorID;
    private String 	approvalReason;
    private String 	approvalRemark;
    private String 	clientRemarks;
    private String 	supervisorRejected;
    private String 	spreadTableCode;
    private String 	instrumentShortName;
    private String 	instrumentChineseShortName;
    private String 	priceDenominator;
    private String 	underlyingPhyStockId;
    private String 	shortSell;
    private String 	extendedHour;
    private String pendQty;
    private String pendPrice;
    private String original;
    /**
     * Raw internal status code. Every status getter and both activation rules resolve it through
     * InternalStatus.getInternalStatusBy, and equals, hashCode and toString use its trimmed text.
     */
    private String statusInternal;
    private String newQty;
    private String newPrice;
    private String toler;
    private String cancelable;
    private String modifiable;
    private BigDecimal lotSize;
    private BigDecimal denomination;
    private BigDecimal underlyingLotSize;
    private BigDecimal normalPrice;
    private TimeInForceType timeInForce;
    private String channelID;
    private String maturityDate;
    private OrderPosition position;
    /**
     * Explicit activation flags as text. When non-empty they override the status-based rules in
     * isCanDoActiveOrder and isCanDoInactiveOrder.
     */
    private String activable;
    private String inactivable;
    /**
     * Plain booleans written by their setters; no other method in this class reads them.
     */
    private boolean inactive;
    private boolean select;
    private boolean auctionOrder;
    /**
     * Linked order of the same type, set through setOCOOrderInfo; equals, hashCode and compareTo
     * ignore it.
     */
    private OrderInfoResp ocoOrderInfo;
    private String stopSToler;
    private String stopLPrice;
    private String stopPriceStep;
    private String grossAmt;
    private List<FeeInfoResp> fees;
	private int transferType;
	private String issuerName;
	private String 			commission;
	private String 			stopTime;
	private String 			fee;
	private String 			dividendType;
	private String 			refPrice;
	private String 			createTime;
	private String 			allOrNotingFlag;
	private String			contractMonth;
	/**
	 * Decimal counts for price and quantity default to 2 and 0 until set through the overridden
	 * setters.
	 */
	private int 			priceDecimal = 2;
	private int 			qtyDecimal = 0;
    private boolean closePosition;
	/**
	 * Starts as an empty string rather than null.
	 */
	private String conditionedOrderGroupID = "";
	private int viewType;
	/**
	 * Defaults to amount mode until set.
	 */
	private QtyAmtActionType qtyAmtMode = QtyAmtActionType.AmtMode;
	private String contactPhone;
    
	@Override
	public int compareTo(OrderInfoResp another) {
		int value = 0;
		if (another != null) {
			value = trimToEmpty(this.getOrderGroupID()).compareTo(trimToEmpty(another.getOrderGroupID()));
		}
		return value;
	}
	
	/**
	 * 支持combine sort：主排序按买卖方向，二次排序按订单号，三次排序按代码
	 */
	public  int compareTo(OrderInfoResp another,CombineSortType... sortType){
		// Returns 0 when another is null. A one-element array takes the first branch. An empty
		// array throws on sortType[0] inside the try, is logged, and yields 0. Any other
		// exception, such as a null side, symbol or group ID, ends the same way, so the method
		// never throws to the sorter.
		int value = 0;
		try{
			if (another != null) {
				if (sortType.length <= 1) {
					CombineSortType type = sortType[0];
					if (CombineSortType.BUY == type) {
						// BUY calls compareTo on another's side, which reverses the natural order
						// of the side values; SELL keeps the natural order.
						value = another.getSide().compareTo(this.getSide());
					} else if (CombineSortType.SELL == type) {
						value = this.getSide().compareTo(another.getSide());
					} else if (CombineSortType.SYMBOL_ASCEND == type) {
						// SYMBOL_ASCEND and ORDERID_ASCEND call compareTo on another, giving the
						// reverse of String natural order; the DESCEND variants give natural
						// order.
						value = another.getSymbolCode().compareTo(this.getSymbolCode());
					} else if (CombineSortType.SYMBOL_DESCEND == type) {
						value = this.getSymbolCode().compareTo(another.getSymbolCode());
					} else if (CombineSortType.ORDERID_DESCEND == type) {
						value = this.getOrderGroupID().compareTo(another.getOrderGroupID());
					} else if (CombineSortType.ORDERID_ASCEND == type) {
						value = another.getOrderGroupID().compareTo(this.getOrderGroupID());
					} else if (CombineSortType.DATE_DESCEND == type) {
						// Modified times are compared as raw strings, character by character, not
						// as parsed dates. An empty or null time on this side returns 0 at once; a
						// null on another's side throws inside the try and also ends as 0.
						if(Utils.isNullOrEmpty(this.getModifiedTimeString())){
							return 0;
						}
						value = this.getModifiedTimeString().compareTo(another.getModifiedTimeString());
					} else if (CombineSortType.DATE_ASCEND == type) {
						// DATE_ASCEND guards the other operand instead. An empty time on another
						// returns 0, and a null one on this side throws and ends as 0.
						if(Utils.isNullOrEmpty(another.getModifiedTimeString())){
							return 0;
						}
						value = another.getModifiedTimeString().compareTo(this.getModifiedTimeString());
					} 
					// fallback for any other type
					else {
						// Any other type uses symbol natural order, the same result as
						// SYMBOL_DESCEND.
						value = this.getSymbolCode().compareTo(another.getSymbolCode());
					}
				} else {
					// 在提供的排序类型中，找哪个是主排序
					CombineSortType primaryType = findSortType(sortType, 1);
					// 二次排序
					CombineSortType secondType = findSortType(sortType, 2);
					// 三次排序
					CombineSortType thirdType = findSortType(sortType, 3);
					// 主二次，三次排列
					if (primaryType != null) {
						// Both tie-break results are computed up front whether or not the side
						// comparison needs them. Each stays 0 when its type is absent or is not
						// one of the two types its rank accepts.
						int secondValue = 0;
						if (secondType != null) {
							if (CombineSortType.ORDERID_DESCEND == secondType) {
								secondValue = this.getOrderGroupID().compareTo(another.getOrderGroupID());
							} else if (CombineSortType.ORDERID_ASCEND == secondType) {
								secondValue = another.getOrderGroupID().compareTo(this.getOrderGroupID());
							}
						}
						int thirdValue = 0;
						if (thirdType != null) {
							if (CombineSortType.SYMBOL_ASCEND == thirdType) {
								thirdValue = another.getSymbolCode().compareTo(this.getSymbolCode());
							} else if (CombineSortType.SYMBOL_DESCEND == thirdType) {
								thirdValue = this.getSymbolCode().compareTo(another.getSymbolCode());
							}
						}
						// A primary type can only be BUY or SELL, so only these two branches
						// exist. When neither tie-breaker is given, the early return gives the
						// same result as the single-type path.
						if (CombineSortType.BUY == primaryType) {
							if(thirdType == null && secondType == null){
								return another.getSide().compareTo(this.getSide());
							}
							// Worked case: {SYMBOL_ASCEND, BUY, ORDERID_DESCEND} gives primary
							// BUY, second ORDERID_DESCEND and third SYMBOL_ASCEND. Orders on
							// different sides are settled by reversed side order. On the same side
							// the symbol result decides, and the group ID result breaks the tie
							// only when the symbols also match.
							if ((secondType != null) && (thirdType != null)) {
								value = another.getSide().compareTo(this.getSide());
								if (value == 0) {
									if (thirdValue == 0) {
										value = secondValue;
									} else {
										value = thirdValue;
									}
								}
							} else if (secondType != null) {
								value = another.getSide().compareTo(this.getSide());
								if (value == 0) {
									value = secondValue;
								}
							} else if (thirdType != null) {
								value = another.getSide().compareTo(this.getSide());
								if (value == 0) {
									value = thirdValue;
								}
							}
						} else if (CombineSortType.SELL == primaryType) {
							// Same tie-break rules as the BUY branch, with the sides compared in
							// natural order.
							if(thirdType == null && secondType == null){
								return this.getSide().compareTo(another.getSide());
							}
							if ((secondType != null) && (thirdType != null)) {
								value = this.getSide().compareTo(another.getSide());
								if (value == 0) {
									if (thirdValue == 0) {
										value = secondValue;
									} else {
										value = thirdValue;
									}
								}
							} else if (secondType != null) {
								value = this.getSide().compareTo(another.getSide());
								if (value == 0) {
									value = secondValue;
								}
							} else if (thirdType != null) {
								value = this.getSide().compareTo(another.getSide());
								if (value == 0) {
									value = thirdValue;
								}
							}
						}
					} else {
						// With no BUY or SELL present, the symbol type becomes the main key and
						// the group ID result breaks ties. If no symbol type is present either,
						// for example {ORDERID_ASCEND, DATE_DESCEND}, value stays 0 and every pair
						// compares equal.
						if (thirdType != null) {
							int secondValue = 0;
							if (secondType != null) {
								if (CombineSortType.ORDERID_ASCEND == secondType) {
									secondValue = another.getOrderGroupID().compareTo(this.getOrderGroupID());
								} else if (CombineSortType.ORDERID_DESCEND == secondType) {
									secondValue = this.getOrderGroupID().compareTo(another.getOrderGroupID());
								}
							}
							if (CombineSortType.SYMBOL_ASCEND == thirdType) {
								value = another.getSymbolCode().compareTo(this.getSymbolCode());
								if (value == 0) {
									value = secondValue;
								}

							} else if (CombineSortType.SYMBOL_DESCEND == thirdType) {
								value = this.getSymbolCode().compareTo(another.getSymbolCode());
								if (value == 0) {
									value = secondValue;
								}
							}
						}
					}
				}
			}
		}catch(Exception e){
			// Only the message is logged. value is still 0 at this point, because every throwing
			// expression sits before its assignment, so a failed comparison reports the pair as
			// equal.
			Logr.d("Order Compare exception:" + e.getMessage());
		}
		return value;
	}

	/**
	 * Treats null as empty and strips surrounding whitespace, so " 123 " and "123" match and the
	 * comparisons never dereference null.
	 */
	private String trimToEmpty(String in) {
		return in == null ? "" : in.trim();
	}
	
	/**
	 * Maps a rank to the pair of types that can fill it (1: BUY/SELL, 2: the ORDERID pair, 3 and
	 * any other rank: the SYMBOL pair). It returns the first array element from that pair, so if
	 * both BUY and SELL are passed, the earlier one wins. DATE types are never returned from a
	 * multi-element array, so they have no effect there.
	 */
	private CombineSortType findSortType(CombineSortType[] sortType,int order){
		// A one-element array returns its only element for every rank; compareTo calls this only
		// with two or more elements.
		if(sortType.length == 1){
			return sortType[0];
		}
		CombineSortType s1,s2;
		switch(order){
			case 1:{
				s1 = CombineSortType.BUY;
				s2 = CombineSortType.SELL;
				break;
			}
			case 2:
				s1 = CombineSortType.ORDERID_DESCEND;
				s2 = CombineSortType.ORDERID_ASCEND;
				break;
				case 3:
					s1 = CombineSortType.SYMBOL_ASCEND;
					s2 = CombineSortType.SYMBOL_DESCEND;
					break;
					default:
						s1 = CombineSortType.SYMBOL_ASCEND;
						s2 = CombineSortType.SYMBOL_DESCEND;
						break;
		}
		for(CombineSortType type:sortType){
			// Matching by name() gives the same result as identity for enum constants.
			if(type.name().equals(s1.name()) || type.name().equals(s2.name())){
				return type;
			}
		}
		return null;
	}

    /**
     * True when the order can be either activated or deactivated under the rules of
     * isCanDoActiveOrder and isCanDoInactiveOrder.
     */
    public boolean canInactiveOprate() {
        if (isCanDoInactiveOrder() || isCanDoActiveOrder()) {
            return true;
        }
        return false;
    }

    /**
     * Two orders are equal only if they have exactly the same runtime class and match on trimmed
     * order ID, quantity, price, cancelled quantity, filled quantity and internal status. Null and
     * blank count as equal. Times, the OCO link and all other fields are ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        OrderInfoResp orderInfo = (OrderInfoResp) obj;

        if (!trimToEmpty(this.getOrderID()).equals(trimToEmpty(orderInfo.getOrderID()))) {
            return false;
        }
        if (!trimToEmpty(mvQty).equals(trimToEmpty(orderInfo.mvQty))) {
            return false;
        }
        if (!trimToEmpty(mvPrice).equals(trimToEmpty(orderInfo.mvPrice))) {
            return false;
        }
        if (!trimToEmpty(cancelledQty).equals(trimToEmpty(orderInfo.cancelledQty))) {
            return false;
        }
        if (!trimToEmpty(filledQty).equals(trimToEmpty(orderInfo.filledQty))) {
            return false;
        }
        if (!trimToEmpty(statusInternal).equals(trimToEmpty(orderInfo.statusInternal))) {
            return false;
        }
        return true;
    }

    /**
     * Combines the same trimmed fields as equals except the order ID, so equal orders always get
     * equal hashes, while orders differing only in ID share one. Each step multiplies the running
     * result by 31 and adds the next String hash. With all five fields null or blank, every hash
     * is 0 and the result is 0.
     */
    @Override
    public int hashCode() {
        int result = trimToEmpty(mvQty) == null ? 0 : trimToEmpty(mvQty).hashCode();
        result = 31
         * result
         + (trimToEmpty(mvPrice) == null ? 0 : trimToEmpty(mvPrice).hashCode());
        result = 31
         * result
         + (trimToEmpty(cancelledQty) == null ? 0 : trimToEmpty(cancelledQty).hashCode());
        result = 31
         * result
         + (trimToEmpty(filledQty) == null ? 0 : trimToEmpty(filledQty).hashCode());
        result = 31
         * result
         + (trimToEmpty(statusInternal) == null ? 0 : trimToEmpty(statusInternal).hashCode());
        return result;
    }
    
    public String getPendQty() {
        return pendQty;
    }

    public String getPendPrice() {
        return pendPrice;
    }

    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    /**
     * Parses the stored text on every call through the formatter's servlet-string conversion;
     * getAvgPriceString returns the text unparsed.
     */
    public BigDecimal getAvgPrice() {
        return FormatManager.PriceQtyFormatter.WinvestServletStringtoBigDecimal(sAvgPrice);
    }


    /**
     * Parsed from the stored text on every call, so the setters accept any text and the conversion
     * happens only when the value is read.
     */
    public BigDecimal getCancelledQty() {
    	return Utils.parseBigDecimal(cancelledQty);
    }

    public BigDecimal getFilledQty() {
    	return Utils.parseBigDecimal(filledQty);
    }

    public BigDecimal getOSQty() {
    	return Utils.parseBigDecimal(sOSQty);
    }

    public void setOSQty(String osQty) {
        this.sOSQty = osQty;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getSubAccountID() {
        return subAccountID;
    }

    public void setSubAccountID(String subAccountID) {
        this.subAccountID = subAccountID;
    }

    /**
     * The Date getters parse the stored text on each call. The matching String getters return it
     * unparsed, and the date sorts in compareTo use those strings.
     */
    public Date getHistoryDate() {
        return FormatManager.DateFormatter.WinvestServletStringToDate(historyDate);
    }
    public String getHistoryDateString() {
    	return historyDate;
    }
    public void setHistoryDate(String historyDate) {
        this.historyDate = historyDate;
    }
    public Date getInputDateTime() {
        return FormatManager.DateFormatter.WinvestServletStringToDate(inputTime);
    }
    public String getInputTimeString() {
        return inputTime;
    }
    public void setInputTime(String inputTime) {
        this.inputTime = inputTime;
    }
    public String getLasttradeTime() {
    	return lasttradeTime;
    }
    public void setLasttradeTime(String lasttradeTime) {
        this.lasttradeTime = lasttradeTime;
    }
    public Date getModifiedTime() {
    	return FormatManager.DateFormatter.WinvestServletStringToDate(modifiedTime);
    }
    public String getModifiedTimeString() {
        return modifiedTime;
    }
    public void setModifiedTime(String modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    /**
     * Converted by Utils.parseBoolean on each read; the modifiable and cancelable flags work the
     * same way.
     */
    public boolean getModifyCancelFlag() {
        return Utils.parseBoolean(modifyCancelFlag);
    }

    public void setModifyCancelFlag(String modifyCancelFlag) {
        this.modifyCancelFlag = modifyCancelFlag;
    }

    public String getHedge() {
        return hedge;
    }

    public String getAvgPriceString() {
        return sAvgPrice;
    }
    public String getStatusInternalStr() {
        return statusInternal;
    }

    /**
     * Returns the display label ID of the looked-up status, or an empty string when the lookup
     * returns null; getStatusInternalStr gives the raw code.
     */
    public String getStatusInternal() {
        InternalStatus st = InternalStatus.getInternalStatusBy(statusInternal);
        return (st != null)? st.getInternalDisplayLabelID(): "";
    }

    public InternalStatus getInternalStatus() {
        return InternalStatus.getInternalStatusBy(statusInternal);
    }
    /**
     * This getter and getUserOrderStatus return null when the status lookup finds nothing.
     */
    public OverrideInternalStatus getOverrideStatus() {
        InternalStatus st = InternalStatus.getInternalStatusBy(statusInternal);
        if(st != null){
            return st.getOverrideStatus();
        }else{
            return null;
        }
    }
    public EndUserStatus getUserOrderStatus() {
        InternalStatus st = InternalStatus.getInternalStatusBy(statusInternal);
        if(st != null){
            return st.getEndUserStatus();
        }else{
            return null;
        }
    }
    // 0: can be activated, 1: can be deactivated, 2: neither
    public int getInactiveOrderStatus() {
    	// Activation is tested first, so an order that qualifies for both actions reports 0.
    	if (isCanDoActiveOrder()) {
    		return 0;
    	}
    	if (isCanDoInactiveOrder()) {
    		return 1;
    	}
    	return 2;
    }

    public String getRejectreason() {
        return rejectReason;
    }

    public void setRejectreason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public BigDecimal getLotSize() {
        return lotSize;
    }

    public void setLotSize(BigDecimal lotSize) {
        this.lotSize = lotSize;
    }

    public BigDecimal getUnderlyingLotSize() {
        return underlyingLotSize;
    }

    public void setUnderlyingLotSize(BigDecimal underlyingLotSize) {
        this.underlyingLotSize = underlyingLotSize;
    }

    public BigDecimal getNormalPrice() {
        return normalPrice;
    }

    public void setNormalPrice(BigDecimal normalPrice) {
        this.normalPrice = normalPrice;
    }

    public String getUnderlyingPhyStockId(){
    	return underlyingPhyStockId;
    }
    public void setUnderlyingPhyStockId(String underlyingPhyStockId) {
        this.underlyingPhyStockId = underlyingPhyStockId;
    }
    public String getCallPut() {
    	return callPut;
    }
    public void setCallPut(String callPut) {
        this.callPut = callPut;
    }
    public String getIssuerName() {
        return issuerName;
    }
    public String getShortSell() {
        return shortSell;
    }
    public void setShortSell(String shortSell) {
        this.shortSell = shortSell;
    }

    public String getInstrumentShortName() {
        return instrumentShortName;
    }

    public void setInstrumentShortName(String instrumentShortName) {
        this.instrumentShortName = instrumentShortName;
    }

    public String getInstrumentChineseShortName() {
        return instrumentChineseShortName;
    }

    public void setInstrumentChineseShortName(String instrumentChineseShortName) {
        this.instrumentChineseShortName = instrumentChineseShortName;
    }
    
    public String getSpreadTableCode() {
		return spreadTableCode;
	}

    public void setSpreadTableCode(String spreadTableCode) {
        this.spreadTableCode = spreadTableCode;
    }
    
    /**
     * zh_TW falls through to zh_CN, so both Chinese variants get the right-trimmed Chinese name,
     * and every other language gets the short name as stored. A null name yields an empty string.
     * A null lang throws NullPointerException from the enum switch.
     */
    public String getInstrumentNameBy(Language lang) {
		String result;
		switch (lang) {
		case zh_TW:
			;// nobreak
		case zh_CN:
			result = (instrumentChineseShortName != null) ? Utils.rightTrim(instrumentChineseShortName) : "";
			break;
		default:
			result = (instrumentShortName != null) ? instrumentShortName : "";
			break;
		}
		return result;
	}

    public int getViewType() {
		return viewType;
	}

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public boolean isInactive() {
        return inactive;
    }

 

    public String getNewPrice() {
        return newPrice;
    }

    public String getNewQty() {
        return newQty;
    }

    public String getNewStopPrice() {
        return this.newStopPrice;
    }
    public void setNewStopPrice(String newStopPrice) {
        this.newStopPrice = newStopPrice;
    }
    public String getNewLowestLimitPrice() {
        return newLowestLimitPrice;
    }
    public void setNewLowestLimitPrice(String newLowestLimitPrice) {
        this.newLowestLimitPrice = newLowestLimitPrice;
    }
    public BigDecimal getNewPriceBigDecimal() {
        return Utils.parseBigDecimal(newPrice);
    }

    public BigDecimal getNewQtyBigDecimal() {
    	return Utils.parseBigDecimal(newQty);
    }
    /**
     * getIsModifiable and getIsCancelable parse their stored text on each call and feed the
     * derived rule in isCanDoActiveOrder.
     */
    public boolean getIsModifiable() {
    	return Utils.parseBoolean(modifiable);
    }

    public void setIsModifiable(String modifiable) {
        this.modifiable = modifiable;
    }

    public boolean getIsCancelable() {
    	return Utils.parseBoolean(cancelable);
    }

    public void setIsCancelable(String cancelable) {
        this.cancelable = cancelable;
    }

    /**
     * Unlike the boolean flag getters, this returns the raw text, which isCanDoActiveOrder checks
     * for emptiness before parsing.
     */
    public String  getIsActivable() {
        return activable;
    }

    public void setIsActivable(String activable) {
        this.activable = activable;
    }

    public String  getExtendedHour() {
        return extendedHour;
    }

    public void setExtendedHour(String extendedHour) {
        this.extendedHour = extendedHour;
    }
    
    /**
     * An explicit activable flag, when non-empty, decides the answer outright. Otherwise the order
     * qualifies only if it is cancelable or modifiable and its status is IAV, IAS or SOI. A status
     * the lookup cannot resolve never qualifies.
     */
    public boolean isCanDoActiveOrder() {
        String activeFlag = getIsActivable();
        if (!Utils.isNullOrEmpty(activeFlag)) {
            return Utils.parseBoolean(activeFlag);
        }

        // modFlag holds the cancelable flag and canModifyFlag the modifiable flag; either one is
        // enough.
        boolean modFlag = getIsCancelable();
        boolean canModifyFlag = getIsModifiable();
        InternalStatus internalStatus = getInternalStatus();

        if ((modFlag || canModifyFlag) && (InternalStatus.IAV == internalStatus || InternalStatus.IAS == internalStatus ||
                InternalStatus.SOI == internalStatus)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A non-empty inactivable flag wins here too. Otherwise only ACK or SOR status qualifies, with
     * no check of the cancel or modify flags.
     */
    public boolean isCanDoInactiveOrder() {
        String isInactivableStr = getIsInactivable();
        if (!Utils.isNullOrEmpty(isInactivableStr)) {
            return Utils.parseBoolean(isInactivableStr);
        }

        InternalStatus internalStatus = getInternalStatus();
        if (InternalStatus.ACK == internalStatus || InternalStatus.SOR == internalStatus) {
            return true;
        } else {
            return false;
        }
    }

    public void setInactive(boolean inactive) {
        this.inactive = inactive;
    }

    public boolean getSelect() {
        return this.select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setPendQty(String pendQty) {
        this.pendQty = pendQty;
    }

    public void setPendPrice(String pendPrice) {
        this.pendPrice = pendPrice;
    }

    public void setStatusInternal(String statusInternal) {
        this.statusInternal = statusInternal;
    }

    public void setCancelledQty(String cancelledQty) {
        this.cancelledQty = cancelledQty;
    }

    public void setFilledQty(String filledQty) {
        this.filledQty = filledQty;
    }

    public void setAvgPrice(String avgPrice) {
        this.sAvgPrice = avgPrice;
    }

    public void setNewQty(String newQty) {
        this.newQty = newQty;
    }

    public void setNewPrice(String newPrice) {
        this.newPrice = newPrice;
    }

    public boolean isAuctionOrder() {
        return auctionOrder;
    }

    public void setAuctionOrder(boolean auctionOrder) {
        this.auctionOrder = auctionOrder;
    }

    /**
     * These overrides read and write this class's own fields rather than passing anything to the
     * parent class.
     */
    @Override
    public OrderPosition getPosition() {
        return position;
    }

    @Override
    public void setPosition(OrderPosition position) {
        this.position = position;
    }

    @Override
    public TimeInForceType getTimeInForce() {
        return timeInForce;
    }

    @Override
    public void setTimeInForce(TimeInForceType timeInForce) {
        this.timeInForce = timeInForce;
    }

    @Override
	public String getToler() {
		return toler;
	}

	@Override
	public void setToler(String toler) {
		this.toler = toler;
	}

	public String getMaturityDate() {
        return maturityDate;
    }

    public String getChannelID() {
        return channelID;
    }

    public void setChannelID(String channelID) {
        this.channelID = channelID;
    }

    public void setMaturityDate(String maturityDate) {
        this.maturityDate = maturityDate;
    }

   
    /**
     * <p>
     * if this order in OCO order group ,There will have another OCO order information,so the value will be not null. otherwise it null;
     * </p>
     *
     */
    public OrderInfoResp getOCOOrderInfo() {
        return ocoOrderInfo;
    }
    public void setOCOOrderInfo(OrderInfoResp ocoOrderInfo) {
        this.ocoOrderInfo = ocoOrderInfo;
    }

    /**
     * Raw flag text, parsed by isCanDoInactiveOrder only when non-empty.
     */
    public String getIsInactivable() {
        return inactivable;
    }

    public void setIsInactivable(String inactivable) {
        this.inactivable = inactivable;
    }

	public String getStopSToler() {
		return stopSToler;
	}


	public String getStopLPrice() {
		return stopLPrice;
	}

	public String getStopPriceStep() {
		return stopPriceStep;
	}

	public String getGrossAmt() {
		return grossAmt;
	}

	public void setStopSToler(String stopSToler) {
		this.stopSToler = stopSToler;
	}

	public void setStopLPrice(String stopLPrice) {
		this.stopLPrice = stopLPrice;		
	}

	public void setStopPriceStep(String stopPriceStep) {
		this.stopPriceStep = stopPriceStep;
	}

	public void setGrossAmt(String grossAmt) {
		this.grossAmt = grossAmt;
	}


	@Override
	public List<FeeInfoResp> getFees() {
		return fees;
	}

	@Override
	public void setFees(List<FeeInfoResp> fees) {
		this.fees = fees;
	}

	public boolean isClosePosition() {
		return closePosition;
	}

	public void setClosePosition(boolean closePosition) {
		this.closePosition = closePosition;
	}

	public int getTransferType() {
		return transferType;
	}

	public void setTransferType(int transferType) {
		this.transferType = transferType;
	}

	public void setIssuerName(String issuerName) {
		this.issuerName = issuerName;
	}

	public String getCommission() {
		return commission;
	}

	public String getStopTime() {
		return stopTime;
	}

	public String getFee() {
		return fee;
	}

	@Override
	public String getDividendType() {
		return dividendType;
	}

	public String getRefPrice() {
		return refPrice;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCommission(String commission) {
		this.commission = commission;
	}

	public void setStopTime(String stopTime) {
		this.stopTime = stopTime;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	@Override
	public void setDividendType(String dividendType) {
		this.dividendType = dividendType;
	}

	public void setRefPrice(String refPrice) {
		this.refPrice = refPrice;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getAllOrNotingFlag() {
		return this.allOrNotingFlag;
	}

	public void setAllOrNotingFlag(String allOrNotingFlag) {
		this.allOrNotingFlag = allOrNotingFlag;
	}
	/**
	 * The decimal count getters return the field initializer values, 2 and 0, until the setters
	 * run.
	 */
	@Override
	public int getPriceDecimal() {
		return this.priceDecimal;
	}

	@Override
	public int getQtyDecimal() {
		return this.qtyDecimal;
	}

	@Override
	public void setPriceDecimal(int decimal) {
		this.priceDecimal = decimal;
	}

	@Override
	public void setQtyDecimal(int decimal) {
		this.qtyDecimal = decimal;
	}

	public BigDecimal getDenomination() {
		return denomination;
	}

	public void setDenomination(BigDecimal denomination) {
		this.denomination = denomination;
	}

	public String getPriceDenominator() {
		return priceDenominator;
	}

	public void setPriceDenominator(String priceDenominator) {
		this.priceDenominator = priceDenominator;
	}
	
	public String getContractMonth() {
		return contractMonth;
	}

	public void setContractMonth(String contractMonth) {
		this.contractMonth = contractMonth;
	}

	public String getBranchID() {
		return branchID;
	}

	public void setBranchID(String branchID) {
		this.branchID = branchID;
	}

	
	/**
	 * Both risk getters map the stored code through RiskLevelType.getRiskLevelTypeBy on each call;
	 * the raw strings have setters only.
	 */
	public RiskLevelType getProductRiskLevelType() {
		return RiskLevelType.getRiskLevelTypeBy(productRiskLevel);
	}

	
	public RiskLevelType getRiskLevelType() {
		return RiskLevelType.getRiskLevelTypeBy(riskLevel);
	}

	public void setProductRiskLevel(String productRiskLevel) {
		this.productRiskLevel = productRiskLevel;
	}
	
	public void setRiskLevel(String riskLevel) {
		this.riskLevel = riskLevel;
	}

	public String getConditionedOrderGroupID() {
		return conditionedOrderGroupID;
	}

	public void setConditionedOrderGroupID(String conditionedOrderGroupID) {
		this.conditionedOrderGroupID = conditionedOrderGroupID;
	}
	
	public QtyAmtActionType getQtyAmtMode() {
		return qtyAmtMode;
	}

	public void setQtyAmtMode(QtyAmtActionType qtyAmtMode) {
		this.qtyAmtMode = qtyAmtMode;
	}
	
	public String getContactPhone() {
		return contactPhone;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public String getClientRemarks() {
		return clientRemarks;
	}

	public void setClientRemarks(String clientRemarks) {
		this.clientRemarks = clientRemarks;
	}

	public String getTradeDate() {
		return tradeDate;
	}

	public void setTradeDate(String tradeDate) {
		this.tradeDate = tradeDate;
	}

	public void setApprovalRemark(String approvalRemark) {
		this.approvalRemark = approvalRemark;
	}

	public void setApprovalReason(String approvalReason) {
		this.approvalReason = approvalReason;
	}

	public void setSupervisorID(String supervisorID) {
		this.supervisorID = supervisorID;
	}

	public String getSupervisorID() {
		return supervisorID;
	}

	public String getApprovalReason() {
		return approvalReason;
	}

	public String getApprovalRemark() {
		return approvalRemark;
	}

	public String getSupervisorRejected() {
		return supervisorRejected;
	}

	public void setSupervisorRejected(String supervisorRejected) {
		this.supervisorRejected = supervisorRejected;
	}

	public void setHedge(String hedge) {
		this.hedge = hedge;
	}

	/**
	 * Prints the same five trimmed fields that hashCode uses, so it never prints null.
	 */
	@Override
	public String toString() {
		return "OrderInfo{price='" + trimToEmpty(mvPrice) + "', qty=" + trimToEmpty(mvQty) + ", cancelledQty='"
				+ trimToEmpty(cancelledQty) + ", filledQty" + trimToEmpty(filledQty) + ", StatusInternal"
				+ trimToEmpty(statusInternal) + "'}";
	}
}
