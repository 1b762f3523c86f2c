package ttl.android.winvest.api.wvs.model.resp.order;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * Bound by Simple XML from the orderInfoList element. The default namespace and the ns2 prefix
 * name the same URI, so an element qualified either way is in the same namespace. With strict =
 * false, the parser skips elements that have no matching field instead of failing. New server
 * elements therefore parse without error, and removing a field here silently drops that element.
 * The class is Serializable, so every field type, including the elements of FeesList, must stay
 * serializable for Java serialization of an instance to succeed.
 */
@NamespaceList({@Namespace(reference = "http://ws.itrade.com/"), @Namespace(prefix = "ns2", reference = "http://ws.itrade.com/")})
@Root(name = "orderInfoList", strict = false)
public class OrderInfoCType implements Serializable {
	// Fixed stream version for Java serialization. Changing it, or changing the fields
	// incompatibly, makes instances serialized earlier fail to load with InvalidClassException.
	private static final long serialVersionUID = 7609610318454302781L;


	// Every element is optional. When the response omits one, its field keeps the default of null,
	// so any getter can return null. All values are kept as the raw element text, whatever the
	// element name suggests, so parsing and comparison are left to the caller. The caller must
	// handle null and text that does not parse. Matching uses the name given in @Element, not the
	// Java field name.
	@Element(name = "activationDate", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String ActivationDate;


    @Element(name = "allOrNothing", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String AllOrNothing;


    @Element(name = "approvalReason", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String ApprovalReason;

    @Element(name = "approvalRemark", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String ApprovalRemark;

    
    @Element(name = "approvalTime", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String ApprovalTime;

    
    @Element(name = "avgPrice", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String AvgPrice;
    
    
    @Element(name = "basketID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String BasketID;
    
    
    @Element(name = "branchID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String BranchID;
    
    
    @Element(name = "brokerID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String BrokerID;
    
    
    // The element name is upper case "BS" while the field is Bs. XML names are case-sensitive, so
    // the annotation must keep this exact spelling. Otherwise the element is skipped under strict
    // = false and the field stays null.
    @Element(name = "BS", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String Bs;
    
    
    @Element(name = "cancelQty", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String CancelQty;
    
    
    @Element(name = "cancelRequest", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String CancelRequest;

    
    @Element(name = "channelID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String ChannelID;
    
    
    @Element(name = "clientID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String ClientID;

    
    @Element(name = "clientRemarks", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String ClientRemarks;
    
    
    @Element(name = "conditionedOrderGroupID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String ConditionedOrderGroupID;

    
    @Element(name = "contactPhone", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String ContactPhone;
    
    
    @Element(name = "currencyID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String CurrencyID;
    
    
    @Element(name = "exceededAmt", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String ExceededAmt;

    
    @Element(name = "feeAmt", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String FeeAmt;

    // Inline list: fee entries appear as repeated sibling elements directly inside orderInfoList,
    // with no wrapping element. Each entry is bound to a FeesCType. When no entries are present
    // the field can be null rather than an empty list.
    @ElementList(inline = true, name = "feesList", required = false, type = FeesCType.class)
    @Namespace(reference = "http://ws.itrade.com/")
    protected List<FeesCType> FeesList;
    
    @Element(name = "filledQty", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String FilledQty;
    
    
    @Element(name = "goodTillDate", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String GoodTillDate;

    
    @Element(name = "grossAmt", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String GrossAmt;

    
    @Element(name = "hedge", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String Hedge;
    

    @Element(name = "historyDate", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String HistoryDate;

    @Element(name = "holdAmt", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String HoldAmt;
    
    @Element(name = "hostID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String HostID;
    
    
    @Element(name = "inputTime", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String InputTime;
    
    
    @Element(name = "instrumentChineseShortName", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String InstrumentChineseShortName;

    
    @Element(name = "instrumentID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String InstrumentID;
    
    
    @Element(name = "instrumentShortName", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String InstrumentShortName;
    
    
    @Element(name = "interestDays", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String InterestDays;

    
    @Element(name = "investorClassID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String InvestorClassID;

    
    @Element(name = "investorGroupID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String InvestorGroupID;
    
    
    // Unlike most fields here, this one is private and has no field-level @Namespace. It carries a
    // Jackson @JsonProperty, so JSON binding uses the name isActivable. Because it is private,
    // subclasses reach it only through getIsActivable and setIsActivable.
    @JsonProperty(required = false, value = "isActivable")
    @Element(name = "isActivable", required = false)
    private String IsActivable;

     
    @Element(name = "isCancelable", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String IsCancelable;


    // Follows the IsActivable pattern: private, named isInactivable for both Jackson and Simple
    // XML, and reached only through its getter and setter.
    @JsonProperty(required = false, value = "isInactivable")
    @Element(name = "isInactivable", required = false)
    private String IsInactivable;


    
    @Element(name = "isManualTrade", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String IsManualTrade;
    
    
    @Element(name = "isModifiable", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String IsModifiable;
    
    
    @Element(name = "isOddLot", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String IsOddLot;
    
    
    @Element(name = "isPostExecutedOrder", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String IsPostExecutedOrder;
    
    
    @Element(name = "isReleased", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String IsReleased;

    
    @Element(name = "lastModifiedUserID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String LastModifiedUserID;

    
    @Element(name = "lastTradeTime", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String LastTradeTime;

    
    @Element(name = "marketID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String MarketID;

    
    @Element(name = "modifiedTime", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String ModifiedTime;

    
    @Element(name = "modifyOrderID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String ModifyOrderID;

    
    @Element(name = "netAmt", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String NetAmt;

    
    @Element(name = "notifiedFlag", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String NotifiedFlag;

    
    @Element(name = "ogAckTime", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String OgAckTime;

    
    @Element(name = "operatorID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String OperatorID;

    
    @Element(name = "orderGroupID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String OrderGroupID;

    
    @Element(name = "orderID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String OrderID;

    
    @Element(name = "orderType", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String OrderType;

    
    @Element(name = "origin", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String Origin;

    
    // The element name is "OSQty" with this exact capitalisation. The field name OsQty plays no
    // part in matching, so the annotation must not be normalised to the field's spelling.
    @Element(name = "OSQty", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String OsQty;

    
    @Element(name = "pendAction", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String PendAction;

    
    @Element(name = "pendPrice", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String PendPrice;

    
    @Element(name = "pendQty", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String PendQty;

    
    @Element(name = "price", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String Price;


    @Element(name = "priceDecimal", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String PriceDecimal;

    
    @Element(name = "productRiskLevel", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String ProductRiskLevel;
    
    
    @Element(name = "qty", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String Qty;
    
    
    @Element(name = "qtyDecimal", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String QtyDecimal;

    
    @Element(name = "rejectReason", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String RejectReason;

    
    @Element(name = "remark", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String Remark;

    
    @Element(name = "reportAckTime", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String ReportAckTime;

    
    @Element(name = "reportTime", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String ReportTime;

    
    @Element(name = "scrip", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String Scrip;

    
    @Element(name = "shortName", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String ShortName;


    @Element(name = "shortSell", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String ShortSell;


    @Element(name = "status", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String Status;


    @Element(name = "stopOrderType", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String StopOrderType;


    @Element(name = "stopPrice", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String StopPrice;


    @Element(name = "stopTriggerTime", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String StopTriggerTime;

    
    @Element(name = "subAccountID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String SubAccountID;

    
    @Element(name = "subscriptionFeeRate", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String SubscriptionFeeRate;
    
    
    @Element(name = "supervisorID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String SupervisorID;

    
    @Element(name = "supervisorRejected", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String SupervisorRejected;

    
    // The field name differs from both the element and the accessor names. The timeInForce element
    // is bound here, and getTimeInForce and setTimeInForce read and write this field. Renaming the
    // field does not affect XML binding, since the annotation carries the element name, but the
    // accessors must be updated with it.
    @Element(name = "timeInForce", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvTimeInForce;

    
    @Element(name = "tradeTime", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String TradeTime;


    @Element(name = "tradingAccSeq", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String TradingAccSeq;

    
    @Element(name = "userID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String UserID;
    

    
    

    /**
     * Gets the value of the activationDate property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getActivationDate() {
        return ActivationDate;
    }

    /**
     * Gets the value of the allOrNothing property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAllOrNothing() {
        return AllOrNothing;
    }

    /**
     * Gets the value of the approvalReason property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getApprovalReason() {
        return ApprovalReason;
    }

    /**
     * Gets the value of the approvalRemark property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getApprovalRemark() {
        return ApprovalRemark;
    }

    /**
     * Gets the value of the approvalTime property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getApprovalTime() {
        return ApprovalTime;
    }

    /**
     * Gets the value of the avgPrice property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAvgPrice() {
        return AvgPrice;
    }

    /**
     * Gets the value of the basketID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBasketID() {
        return BasketID;
    }

    /**
     * Gets the value of the branchID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBranchID() {
        return BranchID;
    }

    /**
     * Gets the value of the brokerID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBrokerID() {
        return BrokerID;
    }
    

    /**
     * Gets the value of the bs property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBs() {
        return Bs;
    }
    

    /**
     * Gets the value of the cancelQty property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCancelQty() {
        return CancelQty;
    }
    

    /**
     * Gets the value of the cancelRequest property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCancelRequest() {
        return CancelRequest;
    }

    /**
     * Gets the value of the channelID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getChannelID() {
        return ChannelID;
    }

    /**
     * Gets the value of the clientID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getClientID() {
        return ClientID;
    }

    /**
     * Gets the value of the clientRemarks property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getClientRemarks() {
        return ClientRemarks;
    }

    /**
     * Gets the value of the conditionedOrderGroupID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getConditionedOrderGroupID() {
        return ConditionedOrderGroupID;
    }

    /**
     * Gets the value of the contactPhone property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getContactPhone() {
        return ContactPhone;
    }

    /**
     * Gets the value of the currencyID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCurrencyID() {
        return CurrencyID;
    }

    /**
     * Gets the value of the exceededAmt property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getExceededAmt() {
        return ExceededAmt;
    }

    /**
     * Gets the value of the feeAmt property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFeeAmt() {
        return FeeAmt;
    }

    /**
     * Gets the value of the feesList property.
     * 
     * @return
     *     possible object is
     *     {@link List }
     *     
     */
    public List<FeesCType> getFeesList() {
        // Returns the list held by this object, not a copy, so changes made through it are seen by
        // every other holder of this instance. Can be null when the response had no fee entries.
        return FeesList;
    }

    /**
     * Gets the value of the filledQty property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFilledQty() {
        return FilledQty;
    }

    /**
     * Gets the value of the goodTillDate property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getGoodTillDate() {
        return GoodTillDate;
    }

    /**
     * Gets the value of the grossAmt property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getGrossAmt() {
        return GrossAmt;
    }

    /**
     * Gets the value of the hedge property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getHedge() {
        return Hedge;
    }

    /**
     * Gets the value of the historyDate property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getHistoryDate() {
        return HistoryDate;
    }

    /**
     * Gets the value of the holdAmt property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getHoldAmt() {
        return HoldAmt;
    }

    /**
     * Gets the value of the hostID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getHostID() {
        return HostID;
    }

    /**
     * Gets the value of the inputTime property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getInputTime() {
        return InputTime;
    }

    /**
     * Gets the value of the instrumentChineseShortName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getInstrumentChineseShortName() {
        return InstrumentChineseShortName;
    }

    /**
     * Gets the value of the instrumentID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getInstrumentID() {
        return InstrumentID;
    }

    /**
     * Gets the value of the instrumentShortName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getInstrumentShortName() {
        return InstrumentShortName;
    }

    /**
     * Gets the value of the interestDays property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getInterestDays() {
        return InterestDays;
    }

    /**
     * Gets the value of the investorClassID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getInvestorClassID() {
        return InvestorClassID;
    }

    /**
     * Gets the value of the investorGroupID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getInvestorGroupID() {
        return InvestorGroupID;
    }

    /**
     * Gets the value of the isActivable property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getIsActivable() {
        return IsActivable;
    }

    /**
     * Gets the value of the isCancelable property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getIsCancelable() {
        return IsCancelable;
    }

    /**
     * Gets the value of the isInactivable property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getIsInactivable() {
        return IsInactivable;
    }

    /**
     * Gets the value of the isManualTrade property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getIsManualTrade() {
        return IsManualTrade;
    }

    /**
     * Gets the value of the isModifiable property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getIsModifiable() {
        return IsModifiable;
    }

    /**
     * Gets the value of the isOddLot property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getIsOddLot() {
        return IsOddLot;
    }

    /**
     * Gets the value of the isPostExecutedOrder property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getIsPostExecutedOrder() {
        return IsPostExecutedOrder;
    }

    /**
     * Gets the value of the isReleased property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getIsReleased() {
        return IsReleased;
    }

    /**
     * Gets the value of the lastModifiedUserID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLastModifiedUserID() {
        return LastModifiedUserID;
    }

    /**
     * Gets the value of the lastTradeTime property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLastTradeTime() {
        return LastTradeTime;
    }

    /**
     * Gets the value of the marketID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMarketID() {
        return MarketID;
    }

    /**
     * Gets the value of the modifiedTime property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getModifiedTime() {
        return ModifiedTime;
    }

    /**
     * Gets the value of the modifyOrderID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getModifyOrderID() {
        return ModifyOrderID;
    }

    /**
     * Gets the value of the netAmt property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNetAmt() {
        return NetAmt;
    }

    /**
     * Gets the value of the notifiedFlag property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNotifiedFlag() {
        return NotifiedFlag;
    }

    /**
     * Gets the value of the ogAckTime property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOgAckTime() {
        return OgAckTime;
    }

    /**
     * Gets the value of the operatorID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOperatorID() {
        return OperatorID;
    }

    /**
     * Gets the value of the orderGroupID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOrderGroupID() {
        return OrderGroupID;
    }

    /**
     * Gets the value of the orderID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOrderID() {
        return OrderID;
    }

    /**
     * Gets the value of the orderType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOrderType() {
        return OrderType;
    }

    /**
     * Gets the value of the origin property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOrigin() {
        return Origin;
    }

    /**
     * Gets the value of the osQty property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOsQty() {
        return OsQty;
    }

    /**
     * Gets the value of the pendAction property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPendAction() {
        return PendAction;
    }

    /**
     * Gets the value of the pendPrice property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPendPrice() {
        return PendPrice;
    }

    /**
     * Gets the value of the pendQty property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPendQty() {
        return PendQty;
    }

    /**
     * Gets the value of the price property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPrice() {
        return Price;
    }


    // Returns the raw priceDecimal text, or null when the element was absent.
    public String getPriceDecimal() {
        return PriceDecimal;
    }

    /**
     * Gets the value of the productRiskLevel property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getProductRiskLevel() {
        return ProductRiskLevel;
    }

    /**
     * Gets the value of the qty property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getQty() {
        return Qty;
    }


    // Returns the raw qtyDecimal text, or null when the element was absent.
    public String getQtyDecimal() {
        return QtyDecimal;
    }

    /**
     * Gets the value of the rejectReason property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRejectReason() {
        return RejectReason;
    }

    /**
     * Gets the value of the remark property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRemark() {
        return Remark;
    }

    /**
     * Gets the value of the reportAckTime property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getReportAckTime() {
        return ReportAckTime;
    }

    /**
     * Gets the value of the reportTime property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getReportTime() {
        return ReportTime;
    }

    /**
     * Gets the value of the scrip property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getScrip() {
        return Scrip;
    }

    /**
     * Gets the value of the shortName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getShortName() {
        return ShortName;
    }

    /**
     * Gets the value of the shortSell property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getShortSell() {
        return ShortSell;
    }

    /**
     * Gets the value of the status property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getStatus() {
        return Status;
    }

    /**
     * Gets the value of the stopOrderType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getStopOrderType() {
        return StopOrderType;
    }

    /**
     * Gets the value of the stopPrice property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getStopPrice() {
        return StopPrice;
    }

    /**
     * Gets the value of the stopTriggerTime property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getStopTriggerTime() {
        return StopTriggerTime;
    }

    /**
     * Gets the value of the subAccountID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSubAccountID() {
        return SubAccountID;
    }

    /**
     * Gets the value of the subscriptionFeeRate property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSubscriptionFeeRate() {
        return SubscriptionFeeRate;
    }

    /**
     * Gets the value of the supervisorID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSupervisorID() {
        return SupervisorID;
    }

    /**
     * Gets the value of the supervisorRejected property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSupervisorRejected() {
        return SupervisorRejected;
    }

    /**
     * Gets the value of the timeInForce property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTimeInForce() {
        return mvTimeInForce;
    }

    /**
     * Gets the value of the tradeTime property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTradeTime() {
        return TradeTime;
    }

    /**
     * Gets the value of the tradingAccSeq property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTradingAccSeq() {
        return TradingAccSeq;
    }

    /**
     * Gets the value of the userID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUserID() {
        return UserID;
    }

  
    // Setters exist for only some of the fields. The rest are filled by Simple XML through field
    // reflection. Being protected, those fields can be changed afterwards only by subclasses or by
    // code in this package. Each setter stores the given value as is, without checks, and accepts
    // null.
    public void setBasketID(String basketID) {
        BasketID = basketID;
    }
    
    public void setFeeAmt (String feeAmt) {
    	FeeAmt = feeAmt;
    }

    public void setInterestDays (String interestDays) {
    	InterestDays = interestDays;
    }

    // Besides deserialization, this is the only writer of the private IsActivable field.
    public void setIsActivable (String isActivable) {
    	IsActivable = isActivable;
    }
    
    // Besides deserialization, this is the only writer of the private IsInactivable field.
    public void setIsInactivable (String isInactivable) {
    	IsInactivable = isInactivable;
    }

    public void setPriceDecimal(String priceDecimal) {
        PriceDecimal = priceDecimal;
    }

    public void setProductRiskLevel(String productRiskLevel) {
        ProductRiskLevel = productRiskLevel;
    }

    public void setQtyDecimal(String qtyDecimal) {
        QtyDecimal = qtyDecimal;
    }

    public void setSubAccountID(String subAccountID) {
        SubAccountID = subAccountID;
    }

    public void setSubscriptionFeeRate(String subscriptionFeeRate) {
        SubscriptionFeeRate = subscriptionFeeRate;
    }

    // Stores into mvTimeInForce, the field bound to the timeInForce element, so a value set here
    // is what getTimeInForce returns.
    public void setTimeInForce (String timeInForce) {
    	mvTimeInForce = timeInForce;
    }

    public void setTradingAccSeq(String tradingAccSeq) {
        TradingAccSeq = tradingAccSeq;
    }


}
