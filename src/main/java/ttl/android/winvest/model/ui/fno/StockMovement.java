/*
 * Records one stock movement transaction as a serializable set of fields. They cover the
 * transaction, client and account, instrument, amounts and fees, freezing, approval and
 * settlement. Every field but state is text held exactly as set; state is an InternalStatus value.
 * There is no constructor logic, so every field starts null, and each getter returns what its
 * setter last stored.
 */
package ttl.android.winvest.model.ui.fno;

import java.io.Serializable;

import ttl.android.winvest.model.enums.InternalStatus;

public class StockMovement implements Serializable {
    
    private String AEID;

    /**
     * Amount, fee amount and cost per share are independent text fields; none is computed from qty
     * or any other field here.
     */
    private String amount;
    
    /**
     * baseCCY and baseCurrency are two separate fields with separate accessors. Setting one leaves
     * the other unchanged, so callers must fill the one they later read.
     */
    private String baseCCY;

    private String baseCurrency;
    
    private String branchID;

    private String branchName;
    
    /**
     * clientID, tradingAccSeq and the branch fields are plain text with no cross-check between
     * them in this class.
     */
    private String clientID;
    
    private String clientRemarks;
    
    private String costPerShare;
    
    /**
     * creatorUserID and lastApproverUserID are separate fields; nothing here requires them to
     * differ or to be set together.
     */
    private String creatorUserID;
    
    /**
     * currencyID, marketCurrency and settleCurrencyID are likewise stored independently of each
     * other and of the base currency fields.
     */
    private String currencyID;
    
    private String feeAmount;
    
    /**
     * The freeze type and its description are set separately, as are tranType with tranTypeDesc
     * and settleInstrumentBy with settleInstrumentByDesc. The class never derives a description
     * from its code.
     */
    private String freezeType;
    
    private String freezeTypeDesc;
    
    /**
     * Dates are kept as strings in whatever format the caller supplies. No parsing is done here,
     * and nothing checks the order of inputDate, releaseDate and tranDate.
     */
    private String inputDate;
    
    private String instrumentID;
    
    private String instrumentShortName;
    
    private String lastApproverUserID;

    /**
     * Flags are strings, not booleans, so the values they may hold are whatever the code filling
     * this object uses.
     */
    private String localMarketFlag;
    
    private String marketCurrency;
    
    private String marketID;
    
    /**
     * name and instrumentShortName are distinct fields; neither is filled from the other.
     */
    private String name;
    
    private String overridedFlag;
    
    private String productID;
    
    /**
     * qty and registeredQty are separate text fields, with no check that one bounds the other.
     */
    private String qty;
    
    private String registeredQty;
    
    private String releaseDate;
    
    private String remark;
    
    /**
     * The six settle-prefixed fields are plain text set one by one; nothing here requires them to
     * be filled together.
     */
    private String settleBrokerLocationID;

    private String settleCurrencyID;
    
    private String settleInstrumentBy;
    
    private String settleInstrumentByDesc;
    
    private String settleInterfaceID;
    
    private String settleLocationSeq;
    
    /**
     * The only non-text field; it holds an InternalStatus constant, or null until setState is
     * called.
     */
    private InternalStatus state;
    
    private String tradingAccSeq;
    
    private String tradingBranchID;
    
    private String tranDate;
    
    private String tranID;
    
    private String tranType;
    
    private String tranTypeDesc;

    /**
     * Getters return the field unchanged, with no trimming or defaulting, so a field that was
     * never set reads as null.
     */
    public String getAEID() {
        return AEID;
    }

    public String getAmount() {
        return amount;
    }

    public String getBaseCCY() {
        return baseCCY;
    }

    public String getBaseCurrency() {
        return baseCurrency;
    }

    public String getBranchID() {
        return branchID;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getClientID() {
        return clientID;
    }

    public String getClientRemarks() {
        return clientRemarks;
    }

    public String getCostPerShare() {
        return costPerShare;
    }

    public String getCreatorUserID() {
        return creatorUserID;
    }

    public String getCurrencyID() {
        return currencyID;
    }

    public String getFeeAmount() {
        return feeAmount;
    }

    public String getFreezeType() {
        return freezeType;
    }

    public String getFreezeTypeDesc() {
        return freezeTypeDesc;
    }

    public String getInputDate() {
        return inputDate;
    }

    public String getInstrumentID() {
        return instrumentID;
    }

    public String getInstrumentShortName() {
        return instrumentShortName;
    }

    public String getLastApproverUserID() {
        return lastApproverUserID;
    }

    public String getLocalMarketFlag() {
        return localMarketFlag;
    }

    public String getMarketCurrency() {
        return marketCurrency;
    }

    public String getMarketID() {
        return marketID;
    }

    public String getName() {
        return name;
    }

    public String getOverridedFlag() {
        return overridedFlag;
    }

    public String getProductID() {
        return productID;
    }

    public String getQty() {
        return qty;
    }

    public String getRegisteredQty() {
        return registeredQty;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getRemark() {
        return remark;
    }

    public String getSettleBrokerLocationID() {
        return settleBrokerLocationID;
    }

    public String getSettleCurrencyID() {
        return settleCurrencyID;
    }

    public String getSettleInstrumentBy() {
        return settleInstrumentBy;
    }

    public String getSettleInstrumentByDesc() {
        return settleInstrumentByDesc;
    }

    public String getSettleInterfaceID() {
        return settleInterfaceID;
    }

    public String getSettleLocationSeq() {
        return settleLocationSeq;
    }

    public InternalStatus getState() {
        return state;
    }

    public String getTradingAccSeq() {
        return tradingAccSeq;
    }

    public String getTradingBranchID() {
        return tradingBranchID;
    }

    public String getTranDate() {
        return tranDate;
    }

    public String getTranID() {
        return tranID;
    }

    public String getTranType() {
        return tranType;
    }

    public String getTranTypeDesc() {
        return tranTypeDesc;
    }

    /**
     * Assigns the field without this, which works because the parameter aEID and the field AEID
     * differ in case and so are different identifiers.
     */
    public void setAEID(String aEID) {
        AEID = aEID;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBaseCCY(String baseCCY) {
        this.baseCCY = baseCCY;
    }

    public void setBaseCurrency(String baseCurrency) {
        this.baseCurrency = baseCurrency;
    }

    public void setBranchID(String branchID) {
        this.branchID = branchID;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
    }

    public void setClientRemarks(String clientRemarks) {
        this.clientRemarks = clientRemarks;
    }

    public void setCostPerShare(String costPerShare) {
        this.costPerShare = costPerShare;
    }

    public void setCreatorUserID(String creatorUserID) {
        this.creatorUserID = creatorUserID;
    }

    public void setCurrencyID(String currencyID) {
        this.currencyID = currencyID;
    }

    public void setFeeAmount(String feeAmount) {
        this.feeAmount = feeAmount;
    }

    public void setFreezeType(String freezeType) {
        this.freezeType = freezeType;
    }

    public void setFreezeTypeDesc(String freezeTypeDesc) {
        this.freezeTypeDesc = freezeTypeDesc;
    }

    public void setInputDate(String inputDate) {
        this.inputDate = inputDate;
    }

    public void setInstrumentID(String instrumentID) {
        this.instrumentID = instrumentID;
    }

    public void setInstrumentShortName(String instrumentShortName) {
        this.instrumentShortName = instrumentShortName;
    }

    public void setLastApproverUserID(String lastApproverUserID) {
        this.lastApproverUserID = lastApproverUserID;
    }

    public void setLocalMarketFlag(String localMarketFlag) {
        this.localMarketFlag = localMarketFlag;
    }

    public void setMarketCurrency(String marketCurrency) {
        this.marketCurrency = marketCurrency;
    }

    public void setMarketID(String marketID) {
        this.marketID = marketID;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOverridedFlag(String overridedFlag) {
        this.overridedFlag = overridedFlag;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public void setRegisteredQty(String registeredQty) {
        this.registeredQty = registeredQty;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSettleBrokerLocationID(String settleBrokerLocationID) {
        this.settleBrokerLocationID = settleBrokerLocationID;
    }

    public void setSettleCurrencyID(String settleCurrencyID) {
        this.settleCurrencyID = settleCurrencyID;
    }

    public void setSettleInstrumentBy(String settleInstrumentBy) {
        this.settleInstrumentBy = settleInstrumentBy;
    }

    public void setSettleInstrumentByDesc(String settleInstrumentByDesc) {
        this.settleInstrumentByDesc = settleInstrumentByDesc;
    }

    public void setSettleInterfaceID(String settleInterfaceID) {
        this.settleInterfaceID = settleInterfaceID;
    }

    public void setSettleLocationSeq(String settleLocationSeq) {
        this.settleLocationSeq = settleLocationSeq;
    }

    /**
     * Accepts any InternalStatus constant or null. No order between states is enforced, so a
     * caller can set any state at any time.
     */
    public void setState(InternalStatus state) {
        this.state = state;
    }

    public void setTradingAccSeq(String tradingAccSeq) {
        this.tradingAccSeq = tradingAccSeq;
    }

    public void setTradingBranchID(String tradingBranchID) {
        this.tradingBranchID = tradingBranchID;
    }

    public void setTranDate(String tranDate) {
        this.tranDate = tranDate;
    }

    /**
     * Stored as given; this class neither generates the transaction ID nor checks that it is
     * unique.
     */
    public void setTranID(String tranID) {
        this.tranID = tranID;
    }

    public void setTranType(String tranType) {
        this.tranType = tranType;
    }

    public void setTranTypeDesc(String tranTypeDesc) {
        this.tranTypeDesc = tranTypeDesc;
    }
    
}
