/*
 * Carries one record of string values between a JSON or XML payload and the app, as a plain
 * mutable bean with no logic of its own. Jackson binds each private field through @JsonProperty,
 * and Simple XML binds it through @Element, to an element named exactly like the field, and every
 * field repeats the same namespace reference. A deserializer creates the object and fills the
 * fields, and callers then read them through the getters. The setters let code build or patch a
 * record by hand. No method touches more than one field or calls another, so calls can come in any
 * order.
 */
package ttl.android.winvest.api.wvf.model.resp.portfolios;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

/**
 * Implements Serializable so that a whole record, made only of String fields, can go through
 * standard Java serialization. The class declares no constructor, so both binding libraries create
 * instances with the compiler's default no-argument constructor before they fill the fields.
 */
public class WFStockMovementModel implements Serializable{

    /**
     * Each field is marked required=false for both libraries, so an element missing from the
     * payload leaves that field null instead of failing the parse. A new field should carry the
     * same three annotations, with the same namespace reference, so that it binds the same way as
     * the fields around it.
     */
    @JsonProperty(value = "AEID", required = false)
    @Element(name = "AEID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String AEID;

    /**
     * Amount stays as raw text, so a value like "1250.75" arrives exactly as sent. Any arithmetic
     * needs the caller to parse it first and to deal with null or non-numeric content.
     */
    @JsonProperty(value = "Amount", required = false)
    @Element(name = "Amount", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String Amount;

    /**
     * BaseCCY and BaseCurrency are separate elements mapped to separate fields. Nothing here
     * copies one into the other or checks that they agree, so either one may be null while the
     * other is set.
     */
    @JsonProperty(value = "BaseCCY", required = false)
    @Element(name = "BaseCCY", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String BaseCCY;

    @JsonProperty(value = "BaseCurrency", required = false)
    @Element(name = "BaseCurrency", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String BaseCurrency;

    @JsonProperty(value = "BranchID", required = false)
    @Element(name = "BranchID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String BranchID;

    @JsonProperty(value = "BranchName", required = false)
    @Element(name = "BranchName", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String BranchName;

    @JsonProperty(value = "ClientID", required = false)
    @Element(name = "ClientID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String ClientID;

    @JsonProperty(value = "ClientRemarks", required = false)
    @Element(name = "ClientRemarks", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String ClientRemarks;

    /**
     * Like Amount and FeeAmount, CostPerShare is held unparsed. Details such as the number of
     * decimal places or a sign are whatever the payload sent, and no rounding happens in this
     * class.
     */
    @JsonProperty(value = "CostPerShare", required = false)
    @Element(name = "CostPerShare", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String CostPerShare;

    @JsonProperty(value = "CreatorUserID", required = false)
    @Element(name = "CreatorUserID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String CreatorUserID;

    @JsonProperty(value = "CurrencyID", required = false)
    @Element(name = "CurrencyID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String CurrencyID;

    @JsonProperty(value = "FeeAmount", required = false)
    @Element(name = "FeeAmount", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String FeeAmount;

    /**
     * FreezeType and FreezeTypeDesc are filled independently from their own elements. The
     * description is not derived from the type here, so a record can carry one without the other.
     * The same holds for the other Desc pairs below.
     */
    @JsonProperty(value = "FreezeType", required = false)
    @Element(name = "FreezeType", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String FreezeType;

    @JsonProperty(value = "FreezeTypeDesc", required = false)
    @Element(name = "FreezeTypeDesc", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String FreezeTypeDesc;

    /**
     * Date fields such as InputDate, ReleaseDate and TranDate keep the payload's strings with no
     * parsing or time-zone handling, so any comparison or display formatting belongs to the
     * caller.
     */
    @JsonProperty(value = "InputDate", required = false)
    @Element(name = "InputDate", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String InputDate;

    @JsonProperty(value = "InstrumentID", required = false)
    @Element(name = "InstrumentID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String InstrumentID;

    @JsonProperty(value = "InstrumentShortName", required = false)
    @Element(name = "InstrumentShortName", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String InstrumentShortName;

    @JsonProperty(value = "LastApproverUserID", required = false)
    @Element(name = "LastApproverUserID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String LastApproverUserID;

    @JsonProperty(value = "LocalMarketFlag", required = false)
    @Element(name = "LocalMarketFlag", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String LocalMarketFlag;

    @JsonProperty(value = "MarketCurrency", required = false)
    @Element(name = "MarketCurrency", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String MarketCurrency;

    @JsonProperty(value = "MarketID", required = false)
    @Element(name = "MarketID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String MarketID;

    /**
     * Binding matches the annotation value exactly and case-sensitively under default settings, so
     * a payload element spelled "name" would not fill this field. Renaming the Java field is
     * harmless, but changing the annotation value changes which element is read.
     */
    @JsonProperty(value = "Name", required = false)
    @Element(name = "Name", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String Name;

    /**
     * OverridedFlag binds to an element with exactly this spelling. Binding follows the annotation
     * text, not any intended word, so keep the annotation value in step with what the payload
     * sends.
     */
    @JsonProperty(value = "OverridedFlag", required = false)
    @Element(name = "OverridedFlag", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String OverridedFlag;

    @JsonProperty(value = "ProductID", required = false)
    @Element(name = "ProductID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String ProductID;

    /**
     * Qty and RegisteredQty are separate strings with no rule linking them here. A caller that
     * compares or subtracts them must parse both first.
     */
    @JsonProperty(value = "Qty", required = false)
    @Element(name = "Qty", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String Qty;

    @JsonProperty(value = "RegisteredQty", required = false)
    @Element(name = "RegisteredQty", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String RegisteredQty;

    @JsonProperty(value = "ReleaseDate", required = false)
    @Element(name = "ReleaseDate", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String ReleaseDate;

    @JsonProperty(value = "Remark", required = false)
    @Element(name = "Remark", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String Remark;

    @JsonProperty(value = "SettleBrokerLocationID", required = false)
    @Element(name = "SettleBrokerLocationID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String SettleBrokerLocationID;

    @JsonProperty(value = "SettleCurrencyID", required = false)
    @Element(name = "SettleCurrencyID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String SettleCurrencyID;

    /**
     * SettleInstrumentBy and SettleInstrumentByDesc follow the same independent pattern as the
     * freeze fields, with no lookup between code and description.
     */
    @JsonProperty(value = "SettleInstrumentBy", required = false)
    @Element(name = "SettleInstrumentBy", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String SettleInstrumentBy;

    @JsonProperty(value = "SettleInstrumentByDesc", required = false)
    @Element(name = "SettleInstrumentByDesc", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String SettleInstrumentByDesc;

    @JsonProperty(value = "SettleInterfaceID", required = false)
    @Element(name = "SettleInterfaceID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String SettleInterfaceID;

    @JsonProperty(value = "SettleLocationSeq", required = false)
    @Element(name = "SettleLocationSeq", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String SettleLocationSeq;

    @JsonProperty(value = "State", required = false)
    @Element(name = "State", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String State;

    @JsonProperty(value = "TradingAccSeq", required = false)
    @Element(name = "TradingAccSeq", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String TradingAccSeq;

    @JsonProperty(value = "TradingBranchID", required = false)
    @Element(name = "TradingBranchID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String TradingBranchID;

    /**
     * TranDate, TranID, TranType and TranTypeDesc are each read from their own elements. No field
     * here acts as a key, so two records with the same TranID are still unrelated objects.
     */
    @JsonProperty(value = "TranDate", required = false)
    @Element(name = "TranDate", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String TranDate;

    @JsonProperty(value = "TranID", required = false)
    @Element(name = "TranID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String TranID;

    @JsonProperty(value = "TranType", required = false)
    @Element(name = "TranType", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String TranType;

    @JsonProperty(value = "TranTypeDesc", required = false)
    @Element(name = "TranTypeDesc", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String TranTypeDesc;

    /**
     * Each getter returns the stored reference directly, with no defaulting or trimming, so a
     * field the payload omitted comes back as null.
     */
    public String getAEID() {
        return AEID;
    }

    public String getAmount() {
        return Amount;
    }

    public String getBaseCCY() {
        return BaseCCY;
    }

    public String getBaseCurrency() {
        return BaseCurrency;
    }

    public String getBranchID() {
        return BranchID;
    }

    public String getBranchName() {
        return BranchName;
    }

    public String getClientID() {
        return ClientID;
    }

    public String getClientRemarks() {
        return ClientRemarks;
    }

    public String getCostPerShare() {
        return CostPerShare;
    }

    public String getCreatorUserID() {
        return CreatorUserID;
    }

    public String getCurrencyID() {
        return CurrencyID;
    }

    public String getFeeAmount() {
        return FeeAmount;
    }

    public String getFreezeType() {
        return FreezeType;
    }

    public String getFreezeTypeDesc() {
        return FreezeTypeDesc;
    }

    public String getInputDate() {
        return InputDate;
    }

    public String getInstrumentID() {
        return InstrumentID;
    }

    public String getInstrumentShortName() {
        return InstrumentShortName;
    }

    public String getLastApproverUserID() {
        return LastApproverUserID;
    }

    public String getLocalMarketFlag() {
        return LocalMarketFlag;
    }

    public String getMarketCurrency() {
        return MarketCurrency;
    }

    public String getMarketID() {
        return MarketID;
    }

    /**
     * getName returns only the Name element. It does not combine it with InstrumentShortName or
     * any other field.
     */
    public String getName() {
        return Name;
    }

    public String getOverridedFlag() {
        return OverridedFlag;
    }

    public String getProductID() {
        return ProductID;
    }

    /**
     * getQty returns text, not a number, so callers who sort by it get string order unless they
     * parse the values first.
     */
    public String getQty() {
        return Qty;
    }

    public String getRegisteredQty() {
        return RegisteredQty;
    }

    public String getReleaseDate() {
        return ReleaseDate;
    }

    public String getRemark() {
        return Remark;
    }

    public String getSettleBrokerLocationID() {
        return SettleBrokerLocationID;
    }

    public String getSettleCurrencyID() {
        return SettleCurrencyID;
    }

    public String getSettleInstrumentBy() {
        return SettleInstrumentBy;
    }

    public String getSettleInstrumentByDesc() {
        return SettleInstrumentByDesc;
    }

    public String getSettleInterfaceID() {
        return SettleInterfaceID;
    }

    public String getSettleLocationSeq() {
        return SettleLocationSeq;
    }

    public String getState() {
        return State;
    }

    public String getTradingAccSeq() {
        return TradingAccSeq;
    }

    public String getTradingBranchID() {
        return TradingBranchID;
    }

    public String getTranDate() {
        return TranDate;
    }

    public String getTranID() {
        return TranID;
    }

    public String getTranType() {
        return TranType;
    }

    public String getTranTypeDesc() {
        return TranTypeDesc;
    }

    /**
     * setAEID names its parameter value, while every other setter reuses the field's name. All of
     * them assign with no validation, so null, blank or malformed input is stored exactly as
     * given.
     */
    public void setAEID(String value) {
        this.AEID = value;
    }
    /**
     * Setting Amount here does not change FeeAmount or any other field. Each setter writes one
     * field and nothing is recomputed.
     */
    public void setAmount(String Amount) {
        this.Amount = Amount;
    }
    public void setBaseCCY(String BaseCCY) {
        this.BaseCCY = BaseCCY;
    }
    public void setBaseCurrency(String BaseCurrency) {
        this.BaseCurrency = BaseCurrency;
    }
    public void setBranchID(String BranchID) {
        this.BranchID = BranchID;
    }
    public void setBranchName(String BranchName) {
        this.BranchName = BranchName;
    }
    public void setClientID(String ClientID) {
        this.ClientID = ClientID;
    }
    public void setClientRemarks(String ClientRemarks) {
        this.ClientRemarks = ClientRemarks;
    }
    public void setCostPerShare(String CostPerShare) {
        this.CostPerShare = CostPerShare;
    }
    public void setCreatorUserID(String CreatorUserID) {
        this.CreatorUserID = CreatorUserID;
    }
    public void setCurrencyID(String CurrencyID) {
        this.CurrencyID = CurrencyID;
    }
    public void setFeeAmount(String FeeAmount) {
        this.FeeAmount = FeeAmount;
    }
    /**
     * Setting FreezeType leaves FreezeTypeDesc as it was, so a caller that changes the code should
     * update the description as well if both are shown.
     */
    public void setFreezeType(String FreezeType) {
        this.FreezeType = FreezeType;
    }
    public void setFreezeTypeDesc(String FreezeTypeDesc) {
        this.FreezeTypeDesc = FreezeTypeDesc;
    }
    public void setInputDate(String InputDate) {
        this.InputDate = InputDate;
    }
    public void setInstrumentID(String InstrumentID) {
        this.InstrumentID = InstrumentID;
    }
    public void setInstrumentShortName(String InstrumentShortName) {
        this.InstrumentShortName = InstrumentShortName;
    }
    public void setLastApproverUserID(String LastApproverUserID) {
        this.LastApproverUserID = LastApproverUserID;
    }
    public void setLocalMarketFlag(String LocalMarketFlag) {
        this.LocalMarketFlag = LocalMarketFlag;
    }
    public void setMarketCurrency(String MarketCurrency) {
        this.MarketCurrency = MarketCurrency;
    }
    public void setMarketID(String MarketID) {
        this.MarketID = MarketID;
    }
    public void setName(String Name) {
        this.Name = Name;
    }
    public void setOverridedFlag(String OverridedFlag) {
        this.OverridedFlag = OverridedFlag;
    }
    public void setProductID(String ProductID) {
        this.ProductID = ProductID;
    }
    /**
     * setQty accepts any string, including one that cannot be parsed. Such a value only causes a
     * failure later, where a caller converts it.
     */
    public void setQty(String Qty) {
        this.Qty = Qty;
    }
    public void setRegisteredQty(String RegisteredQty) {
        this.RegisteredQty = RegisteredQty;
    }
    public void setReleaseDate(String ReleaseDate) {
        this.ReleaseDate = ReleaseDate;
    }
    public void setRemark(String Remark) {
        this.Remark = Remark;
    }
    public void setSettleBrokerLocationID(String SettleBrokerLocationID) {
        this.SettleBrokerLocationID = SettleBrokerLocationID;
    }
    public void setSettleCurrencyID(String SettleCurrencyID) {
        this.SettleCurrencyID = SettleCurrencyID;
    }
    public void setSettleInstrumentBy(String SettleInstrumentBy) {
        this.SettleInstrumentBy = SettleInstrumentBy;
    }
    public void setSettleInstrumentByDesc(String SettleInstrumentByDesc) {
        this.SettleInstrumentByDesc = SettleInstrumentByDesc;
    }
    public void setSettleInterfaceID(String SettleInterfaceID) {
        this.SettleInterfaceID = SettleInterfaceID;
    }
    public void setSettleLocationSeq(String SettleLocationSeq) {
        this.SettleLocationSeq = SettleLocationSeq;
    }
    /**
     * The setters have no synchronization, so an instance being changed on one thread should not
     * be read on another without outside coordination.
     */
    public void setState(String State) {
        this.State = State;
    }
    public void setTradingAccSeq(String TradingAccSeq) {
        this.TradingAccSeq = TradingAccSeq;
    }
    public void setTradingBranchID(String TradingBranchID) {
        this.TradingBranchID = TradingBranchID;
    }
    public void setTranDate(String TranDate) {
        this.TranDate = TranDate;
    }
    public void setTranID(String TranID) {
        this.TranID = TranID;
    }
    public void setTranType(String TranType) {
        this.TranType = TranType;
    }
    /**
     * setTranTypeDesc, like TranType, writes only its own field. Keeping a type and its
     * description consistent is up to the code that calls both setters.
     */
    public void setTranTypeDesc(String TranTypeDesc) {
        this.TranTypeDesc = TranTypeDesc;
    }

}
