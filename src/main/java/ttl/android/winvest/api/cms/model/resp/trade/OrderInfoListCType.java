package ttl.android.winvest.api.cms.model.resp.trade;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;

/**
 * One order row in a list reply. Every value is kept as the raw text of its key, including prices,
 * quantities, amounts, times and flags. Nothing is parsed or checked when a reply is read, so a
 * malformed number cannot fail deserialization here. Callers must parse each value themselves and
 * treat null as a missing key.
 */
public class OrderInfoListCType {
	
	/**
	 * Both annotations on each field must name the same key, or the JSON and XML paths fill
	 * different fields.
	 */
	@JsonProperty(required = false, value="activationDate")
	@Element(name = "activationDate", required = false)
	private String ActivationDate;

	@JsonProperty(required = false, value="approvalReason")
	@Element(name = "approvalReason", required = false)
	private String ApprovalReason;

	@JsonProperty(required = false, value="approvalTime")
	@Element(name = "approvalTime", required = false)
	private String ApprovalTime;

	/**
	 * Prices such as this one stay strings, so callers must parse them, for example with
	 * BigDecimal, before any arithmetic.
	 */
	@JsonProperty(required = false, value="avgPrice")
	@Element(name = "avgPrice", required = false)
	private String AvgPrice;

	/**
	 * The key is matched case-sensitively by both mappers, so the uppercase "BS" must stay exactly
	 * as written in both annotations.
	 */
	@JsonProperty(required = false, value="BS")
	@Element(name = "BS", required = false)
	private String BS;

	@JsonProperty(required = false, value="branchID")
	@Element(name = "branchID", required = false)
	private String BranchID;

	@JsonProperty(required = false, value="brokerID")
	@Element(name = "brokerID", required = false)
	private String BrokerID;

	@JsonProperty(required = false, value="cancelQty")
	@Element(name = "cancelQty", required = false)
	private String CancelQty;

	@JsonProperty(required = false, value="cancelRequest")
	@Element(name = "cancelRequest", required = false)
	private String CancelRequest;

	@JsonProperty(required = false, value="channelID")
	@Element(name = "channelID", required = false)
	private String ChannelID;

	@JsonProperty(required = false, value="clientID")
	@Element(name = "clientID", required = false)
	private String ClientID;

	@JsonProperty(required = false, value="clientRemarks")
	@Element(name = "clientRemarks", required = false)
	private String ClientRemarks;

	@JsonProperty(required = false, value="conditionedOrderGroupID")
	@Element(name = "conditionedOrderGroupID", required = false)
	private String ConditionedOrderGroupID;

	@JsonProperty(required = false, value="contactPhone")
	@Element(name = "contactPhone", required = false)
	private String ContactPhone;

	@JsonProperty(required = false, value="currencyID")
	@Element(name = "currencyID", required = false)
	private String CurrencyID;

	@JsonProperty(required = false, value="exceededAmt")
	@Element(name = "exceededAmt", required = false)
	private String ExceededAmt;

	@JsonProperty(required = false, value="filledQty")
	@Element(name = "filledQty", required = false)
	private String FilledQty;

	@JsonProperty(required = false, value="goodTillDate")
	@Element(name = "goodTillDate", required = false)
	private String GoodTillDate;

	@JsonProperty(required = false, value="grossAmt")
	@Element(name = "grossAmt", required = false)
	private String GrossAmt;

	@JsonProperty(required = false, value="hedge")
	@Element(name = "hedge", required = false)
	private String Hedge;

	@JsonProperty(required = false, value="hostID")
	@Element(name = "hostID", required = false)
	private String HostID;

	/**
	 * Times and dates are not converted to date types; their format is whatever the reply sends.
	 */
	@JsonProperty(required = false, value="inputTime")
	@Element(name = "inputTime", required = false)
	private String InputTime;

	@JsonProperty(required = false, value="instrumentChineseShortName")
	@Element(name = "instrumentChineseShortName", required = false)
	private String InstrumentChineseShortName;

	@JsonProperty(required = false, value="instrumentID")
	@Element(name = "instrumentID", required = false)
	private String InstrumentID;

	@JsonProperty(required = false, value="instrumentShortName")
	@Element(name = "instrumentShortName", required = false)
	private String InstrumentShortName;

	@JsonProperty(required = false, value="investorClassID")
	@Element(name = "investorClassID", required = false)
	private String InvestorClassID;

	@JsonProperty(required = false, value="investorGroupID")
	@Element(name = "investorGroupID", required = false)
	private String InvestorGroupID;

	/**
	 * The is* flags are strings, not booleans, so callers compare text and must handle null.
	 */
	@JsonProperty(required = false, value="isActivable")
	@Element(name = "isActivable", required = false)
	private String IsActivable;

	@JsonProperty(required = false, value="isCancelable")
	@Element(name = "isCancelable", required = false)
	private String IsCancelable;

	@JsonProperty(required = false, value="isInactivable")
	@Element(name = "isInactivable", required = false)
	private String IsInactivable;

	@JsonProperty(required = false, value="isManualTrade")
	@Element(name = "isManualTrade", required = false)
	private String IsManualTrade;

	@JsonProperty(required = false, value="isModifiable")
	@Element(name = "isModifiable", required = false)
	private String IsModifiable;

	@JsonProperty(required = false, value="isOddLot")
	@Element(name = "isOddLot", required = false)
	private String IsOddLot;

	@JsonProperty(required = false, value="isPostExecutedOrder")
	@Element(name = "isPostExecutedOrder", required = false)
	private String IsPostExecutedOrder;

	@JsonProperty(required = false, value="isReleased")
	@Element(name = "isReleased", required = false)
	private String IsReleased;

	@JsonProperty(required = false, value="lastModifiedUserID")
	@Element(name = "lastModifiedUserID", required = false)
	private String LastModifiedUserID;

	@JsonProperty(required = false, value="lastTradeTime")
	@Element(name = "lastTradeTime", required = false)
	private String LastTradeTime;

	@JsonProperty(required = false, value="marketID")
	@Element(name = "marketID", required = false)
	private String MarketID;

	@JsonProperty(required = false, value="modifiedTime")
	@Element(name = "modifiedTime", required = false)
	private String ModifiedTime;

	@JsonProperty(required = false, value="modifyOrderID")
	@Element(name = "modifyOrderID", required = false)
	private String ModifyOrderID;

	@JsonProperty(required = false, value="netAmt")
	@Element(name = "netAmt", required = false)
	private String NetAmt;

	/**
	 * The key starts with uppercase letters, unlike most keys here; keep that spelling, because
	 * the match is case-sensitive.
	 */
	@JsonProperty(required = false, value="OGAckTime")
	@Element(name = "OGAckTime", required = false)
	private String OGAckTime;

	/**
	 * Same case-sensitive uppercase key rule as "OGAckTime".
	 */
	@JsonProperty(required = false, value="OSQty")
	@Element(name = "OSQty", required = false)
	private String OSQty;

	@JsonProperty(required = false, value="orderGroupID")
	@Element(name = "orderGroupID", required = false)
	private String OrderGroupID;

	@JsonProperty(required = false, value="orderID")
	@Element(name = "orderID", required = false)
	private String OrderID;

	@JsonProperty(required = false, value="orderType")
	@Element(name = "orderType", required = false)
	private String OrderType;

	@JsonProperty(required = false, value="origin")
	@Element(name = "origin", required = false)
	private String Origin;

	@JsonProperty(required = false, value="pendAction")
	@Element(name = "pendAction", required = false)
	private String PendAction;

	@JsonProperty(required = false, value="pendPrice")
	@Element(name = "pendPrice", required = false)
	private String PendPrice;

	@JsonProperty(required = false, value="pendQty")
	@Element(name = "pendQty", required = false)
	private String PendQty;

	@JsonProperty(required = false, value="price")
	@Element(name = "price", required = false)
	private String Price;

	@JsonProperty(required = false, value="qty")
	@Element(name = "qty", required = false)
	private String Qty;

	@JsonProperty(required = false, value="rejectReason")
	@Element(name = "rejectReason", required = false)
	private String RejectReason;

	@JsonProperty(required = false, value="remark")
	@Element(name = "remark", required = false)
	private String Remark;

	@JsonProperty(required = false, value="reportAckTime")
	@Element(name = "reportAckTime", required = false)
	private String ReportAckTime;

	@JsonProperty(required = false, value="reportTime")
	@Element(name = "reportTime", required = false)
	private String ReportTime;

	@JsonProperty(required = false, value="scrip")
	@Element(name = "scrip", required = false)
	private String Scrip;

	@JsonProperty(required = false, value="shortName")
	@Element(name = "shortName", required = false)
	private String ShortName;

	@JsonProperty(required = false, value="shortSell")
	@Element(name = "shortSell", required = false)
	private String ShortSell;

	@JsonProperty(required = false, value="status")
	@Element(name = "status", required = false)
	private String Status;

	@JsonProperty(required = false, value="stopOrderType")
	@Element(name = "stopOrderType", required = false)
	private String StopOrderType;

	@JsonProperty(required = false, value="stopPrice")
	@Element(name = "stopPrice", required = false)
	private String StopPrice;

	@JsonProperty(required = false, value="stopTriggerTime")
	@Element(name = "stopTriggerTime", required = false)
	private String StopTriggerTime;

	@JsonProperty(required = false, value="supervisorID")
	@Element(name = "supervisorID", required = false)
	private String SupervisorID;

	@JsonProperty(required = false, value="supervisorRejected")
	@Element(name = "supervisorRejected", required = false)
	private String SupervisorRejected;

	@JsonProperty(required = false, value="tradeTime")
	@Element(name = "tradeTime", required = false)
	private String TradeTime;
	
	/**
	 * Both mappers create instances through this no-argument constructor and then fill the fields,
	 * so it must stay even though it is empty.
	 */
	public OrderInfoListCType(){
	}
	
    /**
     * @return the activationDate
     */
    public String getActivationDate() {
        // The getters return the stored value as is, which is null when the key was absent.
        return ActivationDate;
    }
    /**
     * @return the approvalReason
     */
    public String getApprovalReason() {
        return ApprovalReason;
    }
    /**
     * @return the approvalTime
     */
    public String getApprovalTime() {
        return ApprovalTime;
    }
    /**
     * @return the avgPrice
     */
    public String getAvgPrice() {
        return AvgPrice;
    }
    /**
     * @return the bS
     */
    public String getBS() {
        return BS;
    }
    /**
     * @return the branchID
     */
    public String getBranchID() {
        return BranchID;
    }
    /**
     * @return the brokerID
     */
    public String getBrokerID() {
        return BrokerID;
    }
    /**
     * @return the cancelQty
     */
    public String getCancelQty() {
        return CancelQty;
    }
    /**
     * @return the cancelRequest
     */
    public String getCancelRequest() {
        return CancelRequest;
    }
    /**
     * @return the channelID
     */
    public String getChannelID() {
        return ChannelID;
    }
    /**
     * @return the clientID
     */
    public String getClientID() {
        return ClientID;
    }
    /**
     * @return the clientRemarks
     */
    public String getClientRemarks() {
        return ClientRemarks;
    }
    /**
     * @return the conditionedOrderGroupID
     */
    public String getConditionedOrderGroupID() {
        return ConditionedOrderGroupID;
    }
    /**
     * @return the contactPhone
     */
    public String getContactPhone() {
        return ContactPhone;
    }
    /**
     * @return the currencyID
     */
    public String getCurrencyID() {
        return CurrencyID;
    }
    /**
     * @return the exceededAmt
     */
    public String getExceededAmt() {
        return ExceededAmt;
    }
    /**
     * @return the filledQty
     */
    public String getFilledQty() {
        return FilledQty;
    }
    /**
     * @return the goodTillDate
     */
    public String getGoodTillDate() {
        return GoodTillDate;
    }
    /**
     * @return the grossAmt
     */
    public String getGrossAmt() {
        return GrossAmt;
    }
    /**
     * @return the hedge
     */
    public String getHedge() {
        return Hedge;
    }
    /**
     * @return the hostID
     */
    public String getHostID() {
        return HostID;
    }
    /**
     * @return the inputTime
     */
    public String getInputTime() {
        return InputTime;
    }
    /**
     * @return the instrumentChineseShortName
     */
    public String getInstrumentChineseShortName() {
        return InstrumentChineseShortName;
    }
    /**
     * @return the instrumentID
     */
    public String getInstrumentID() {
        return InstrumentID;
    }
    /**
     * @return the instrumentShortName
     */
    public String getInstrumentShortName() {
        return InstrumentShortName;
    }
    /**
     * @return the investorClassID
     */
    public String getInvestorClassID() {
        return InvestorClassID;
    }
    /**
     * @return the investorGroupID
     */
    public String getInvestorGroupID() {
        return InvestorGroupID;
    }
    /**
     * @return the isActivable
     */
    public String getIsActivable() {
        return IsActivable;
    }
    /**
     * @return the isCancelable
     */
    public String getIsCancelable() {
        return IsCancelable;
    }
    /**
     * @return the isInactivable
     */
    public String getIsInactivable() {
        return IsInactivable;
    }
    /**
     * @return the isManualTrade
     */
    public String getIsManualTrade() {
        return IsManualTrade;
    }
    /**
     * @return the isModifiable
     */
    public String getIsModifiable() {
        return IsModifiable;
    }
    /**
     * @return the isOddLot
     */
    public String getIsOddLot() {
        return IsOddLot;
    }
    /**
     * @return the isPostExecutedOrder
     */
    public String getIsPostExecutedOrder() {
        return IsPostExecutedOrder;
    }
    /**
     * @return the isReleased
     */
    public String getIsReleased() {
        return IsReleased;
    }
    /**
     * @return the lastModifiedUserID
     */
    public String getLastModifiedUserID() {
        return LastModifiedUserID;
    }
    /**
     * @return the lastTradeTime
     */
    public String getLastTradeTime() {
        return LastTradeTime;
    }
    /**
     * @return the marketID
     */
    public String getMarketID() {
        return MarketID;
    }
    /**
     * @return the modifiedTime
     */
    public String getModifiedTime() {
        return ModifiedTime;
    }
    /**
     * @return the modifyOrderID
     */
    public String getModifyOrderID() {
        return ModifyOrderID;
    }
    /**
     * @return the netAmt
     */
    public String getNetAmt() {
        return NetAmt;
    }
    /**
     * @return the oGAckTime
     */
    public String getOGAckTime() {
        return OGAckTime;
    }
    /**
     * @return the oSQty
     */
    public String getOSQty() {
        return OSQty;
    }
    /**
     * @return the orderGroupID
     */
    public String getOrderGroupID() {
        return OrderGroupID;
    }
    /**
     * @return the orderID
     */
    public String getOrderID() {
        return OrderID;
    }
    /**
     * @return the orderType
     */
    public String getOrderType() {
        return OrderType;
    }
    /**
     * @return the origin
     */
    public String getOrigin() {
        return Origin;
    }
    /**
     * @return the pendAction
     */
    public String getPendAction() {
        return PendAction;
    }
    /**
     * @return the pendPrice
     */
    public String getPendPrice() {
        return PendPrice;
    }
    /**
     * @return the pendQty
     */
    public String getPendQty() {
        return PendQty;
    }
    /**
     * @return the price
     */
    public String getPrice() {
        return Price;
    }
    /**
     * @return the qty
     */
    public String getQty() {
        return Qty;
    }
    /**
     * @return the rejectReason
     */
    public String getRejectReason() {
        return RejectReason;
    }
    /**
     * @return the remark
     */
    public String getRemark() {
        return Remark;
    }
    /**
     * @return the reportAckTime
     */
    public String getReportAckTime() {
        return ReportAckTime;
    }
    /**
     * @return the reportTime
     */
    public String getReportTime() {
        return ReportTime;
    }
    /**
     * @return the scrip
     */
    public String getScrip() {
        return Scrip;
    }
    /**
     * @return the shortName
     */
    public String getShortName() {
        return ShortName;
    }
    /**
     * @return the shortSell
     */
    public String getShortSell() {
        return ShortSell;
    }
    /**
     * @return the status
     */
    public String getStatus() {
        return Status;
    }
    /**
     * @return the stopOrderType
     */
    public String getStopOrderType() {
        return StopOrderType;
    }
    /**
     * @return the stopPrice
     */
    public String getStopPrice() {
        return StopPrice;
    }
    /**
     * @return the stopTriggerTime
     */
    public String getStopTriggerTime() {
        return StopTriggerTime;
    }
    /**
     * @return the supervisorID
     */
    public String getSupervisorID() {
        return SupervisorID;
    }
    /**
     * @return the supervisorRejected
     */
    public String getSupervisorRejected() {
        return SupervisorRejected;
    }
    /**
     * @return the tradeTime
     */
    public String getTradeTime() {
        return TradeTime;
    }
    /**
     * @param activationDate the activationDate to set
     */
    public void setActivationDate(String activationDate) {
        // The setters assign the value with no check, so null or blank text is stored unchanged.
        // Unlike the reply classes, this row can therefore be built or edited in code.
        ActivationDate = activationDate;
    }
    /**
     * @param approvalReason the approvalReason to set
     */
    public void setApprovalReason(String approvalReason) {
        ApprovalReason = approvalReason;
    }
    /**
     * @param approvalTime the approvalTime to set
     */
    public void setApprovalTime(String approvalTime) {
        ApprovalTime = approvalTime;
    }
    /**
     * @param avgPrice the avgPrice to set
     */
    public void setAvgPrice(String avgPrice) {
        AvgPrice = avgPrice;
    }
    /**
     * @param bS the bS to set
     */
    public void setBS(String bS) {
        // The getter and setter keep the uppercase field spelling, as in getBS and setBS.
        BS = bS;
    }
    /**
     * @param branchID the branchID to set
     */
    public void setBranchID(String branchID) {
        BranchID = branchID;
    }
    /**
     * @param brokerID the brokerID to set
     */
    public void setBrokerID(String brokerID) {
        BrokerID = brokerID;
    }
    /**
     * @param cancelQty the cancelQty to set
     */
    public void setCancelQty(String cancelQty) {
        CancelQty = cancelQty;
    }
    /**
     * @param cancelRequest the cancelRequest to set
     */
    public void setCancelRequest(String cancelRequest) {
        CancelRequest = cancelRequest;
    }
    /**
     * @param channelID the channelID to set
     */
    public void setChannelID(String channelID) {
        ChannelID = channelID;
    }
    /**
     * @param clientID the clientID to set
     */
    public void setClientID(String clientID) {
        ClientID = clientID;
    }
    /**
     * @param clientRemarks the clientRemarks to set
     */
    public void setClientRemarks(String clientRemarks) {
        ClientRemarks = clientRemarks;
    }
    /**
     * @param conditionedOrderGroupID the conditionedOrderGroupID to set
     */
    public void setConditionedOrderGroupID(String conditionedOrderGroupID) {
        ConditionedOrderGroupID = conditionedOrderGroupID;
    }
    /**
     * @param contactPhone the contactPhone to set
     */
    public void setContactPhone(String contactPhone) {
        ContactPhone = contactPhone;
    }
    /**
     * @param currencyID the currencyID to set
     */
    public void setCurrencyID(String currencyID) {
        CurrencyID = currencyID;
    }
    /**
     * @param exceededAmt the exceededAmt to set
     */
    public void setExceededAmt(String exceededAmt) {
        ExceededAmt = exceededAmt;
    }
    /**
     * @param filledQty the filledQty to set
     */
    public void setFilledQty(String filledQty) {
        FilledQty = filledQty;
    }
    /**
     * @param goodTillDate the goodTillDate to set
     */
    public void setGoodTillDate(String goodTillDate) {
        GoodTillDate = goodTillDate;
    }
    /**
     * @param grossAmt the grossAmt to set
     */
    public void setGrossAmt(String grossAmt) {
        GrossAmt = grossAmt;
    }
    /**
     * @param hedge the hedge to set
     */
    public void setHedge(String hedge) {
        Hedge = hedge;
    }
    /**
     * @param hostID the hostID to set
     */
    public void setHostID(String hostID) {
        HostID = hostID;
    }
    /**
     * @param inputTime the inputTime to set
     */
    public void setInputTime(String inputTime) {
        InputTime = inputTime;
    }
    /**
     * @param instrumentChineseShortName the instrumentChineseShortName to set
     */
    public void setInstrumentChineseShortName(String instrumentChineseShortName) {
        InstrumentChineseShortName = instrumentChineseShortName;
    }
    /**
     * @param instrumentID the instrumentID to set
     */
    public void setInstrumentID(String instrumentID) {
        InstrumentID = instrumentID;
    }
    /**
     * @param instrumentShortName the instrumentShortName to set
     */
    public void setInstrumentShortName(String instrumentShortName) {
        InstrumentShortName = instrumentShortName;
    }
    /**
     * @param investorClassID the investorClassID to set
     */
    public void setInvestorClassID(String investorClassID) {
        InvestorClassID = investorClassID;
    }
    /**
     * @param investorGroupID the investorGroupID to set
     */
    public void setInvestorGroupID(String investorGroupID) {
        InvestorGroupID = investorGroupID;
    }
    /**
     * @param isActivable the isActivable to set
     */
    public void setIsActivable(String isActivable) {
        IsActivable = isActivable;
    }
    /**
     * @param isCancelable the isCancelable to set
     */
    public void setIsCancelable(String isCancelable) {
        IsCancelable = isCancelable;
    }
    /**
     * @param isInactivable the isInactivable to set
     */
    public void setIsInactivable(String isInactivable) {
        IsInactivable = isInactivable;
    }
    /**
     * @param isManualTrade the isManualTrade to set
     */
    public void setIsManualTrade(String isManualTrade) {
        IsManualTrade = isManualTrade;
    }
    /**
     * @param isModifiable the isModifiable to set
     */
    public void setIsModifiable(String isModifiable) {
        IsModifiable = isModifiable;
    }
    /**
     * @param isOddLot the isOddLot to set
     */
    public void setIsOddLot(String isOddLot) {
        IsOddLot = isOddLot;
    }
    /**
     * @param isPostExecutedOrder the isPostExecutedOrder to set
     */
    public void setIsPostExecutedOrder(String isPostExecutedOrder) {
        IsPostExecutedOrder = isPostExecutedOrder;
    }
    /**
     * @param isReleased the isReleased to set
     */
    public void setIsReleased(String isReleased) {
        IsReleased = isReleased;
    }
    /**
     * @param lastModifiedUserID the lastModifiedUserID to set
     */
    public void setLastModifiedUserID(String lastModifiedUserID) {
        LastModifiedUserID = lastModifiedUserID;
    }
    /**
     * @param lastTradeTime the lastTradeTime to set
     */
    public void setLastTradeTime(String lastTradeTime) {
        LastTradeTime = lastTradeTime;
    }
    /**
     * @param marketID the marketID to set
     */
    public void setMarketID(String marketID) {
        MarketID = marketID;
    }
    /**
     * @param modifiedTime the modifiedTime to set
     */
    public void setModifiedTime(String modifiedTime) {
        ModifiedTime = modifiedTime;
    }
    /**
     * @param modifyOrderID the modifyOrderID to set
     */
    public void setModifyOrderID(String modifyOrderID) {
        ModifyOrderID = modifyOrderID;
    }
    /**
     * @param netAmt the netAmt to set
     */
    public void setNetAmt(String netAmt) {
        NetAmt = netAmt;
    }
    /**
     * @param oGAckTime the oGAckTime to set
     */
    public void setOGAckTime(String oGAckTime) {
        OGAckTime = oGAckTime;
    }
    /**
     * @param oSQty the oSQty to set
     */
    public void setOSQty(String oSQty) {
        OSQty = oSQty;
    }
    /**
     * @param orderGroupID the orderGroupID to set
     */
    public void setOrderGroupID(String orderGroupID) {
        OrderGroupID = orderGroupID;
    }
    /**
     * @param orderID the orderID to set
     */
    public void setOrderID(String orderID) {
        OrderID = orderID;
    }
    /**
     * @param orderType the orderType to set
     */
    public void setOrderType(String orderType) {
        OrderType = orderType;
    }
    /**
     * @param origin the origin to set
     */
    public void setOrigin(String origin) {
        Origin = origin;
    }
    /**
     * @param pendAction the pendAction to set
     */
    public void setPendAction(String pendAction) {
        PendAction = pendAction;
    }
    /**
     * @param pendPrice the pendPrice to set
     */
    public void setPendPrice(String pendPrice) {
        PendPrice = pendPrice;
    }
    /**
     * @param pendQty the pendQty to set
     */
    public void setPendQty(String pendQty) {
        PendQty = pendQty;
    }
    /**
     * @param price the price to set
     */
    public void setPrice(String price) {
        Price = price;
    }
    /**
     * @param qty the qty to set
     */
    public void setQty(String qty) {
        Qty = qty;
    }
    /**
     * @param rejectReason the rejectReason to set
     */
    public void setRejectReason(String rejectReason) {
        RejectReason = rejectReason;
    }
    /**
     * @param remark the remark to set
     */
    public void setRemark(String remark) {
        Remark = remark;
    }
    /**
     * @param reportAckTime the reportAckTime to set
     */
    public void setReportAckTime(String reportAckTime) {
        ReportAckTime = reportAckTime;
    }
    /**
     * @param reportTime the reportTime to set
     */
    public void setReportTime(String reportTime) {
        ReportTime = reportTime;
    }
    /**
     * @param scrip the scrip to set
     */
    public void setScrip(String scrip) {
        Scrip = scrip;
    }
    /**
     * @param shortName the shortName to set
     */
    public void setShortName(String shortName) {
        ShortName = shortName;
    }
    /**
     * @param shortSell the shortSell to set
     */
    public void setShortSell(String shortSell) {
        ShortSell = shortSell;
    }
    /**
     * @param status the status to set
     */
    public void setStatus(String status) {
        Status = status;
    }
    /**
     * @param stopOrderType the stopOrderType to set
     */
    public void setStopOrderType(String stopOrderType) {
        StopOrderType = stopOrderType;
    }
    /**
     * @param stopPrice the stopPrice to set
     */
    public void setStopPrice(String stopPrice) {
        StopPrice = stopPrice;
    }
    /**
     * @param stopTriggerTime the stopTriggerTime to set
     */
    public void setStopTriggerTime(String stopTriggerTime) {
        StopTriggerTime = stopTriggerTime;
    }
    /**
     * @param supervisorID the supervisorID to set
     */
    public void setSupervisorID(String supervisorID) {
        SupervisorID = supervisorID;
    }
    /**
     * @param supervisorRejected the supervisorRejected to set
     */
    public void setSupervisorRejected(String supervisorRejected) {
        SupervisorRejected = supervisorRejected;
    }
    /**
     * @param tradeTime the tradeTime to set
     */
    public void setTradeTime(String tradeTime) {
        TradeTime = tradeTime;
    }
}
