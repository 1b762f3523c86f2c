/*
 * Holds one client holding as read from the broker web service XML by the Simple XML framework.
 * Each field binds to an optional child element in the namespace declared on it, so a missing
 * element leaves that field null and does not fail parsing. Every value, including prices,
 * quantities, rates and market values, is kept as the raw string from the XML. Callers that need
 * numbers must parse them, and the class implements Serializable so an instance can be passed or
 * stored whole.
 */
package ttl.android.winvest.api.wvs.model.transfer;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

public class ClientHoldingCType implements Serializable {

    /**
     * The annotations sit on the fields, so Simple XML reads and writes the fields directly; the
     * getters and setters below play no part in XML mapping.
     */
    @Namespace(reference = "http://ws.broker.example/")
    @Element(name = "closingPrice", required = false)
    private String  ClosingPrice;
    @Namespace(reference = "http://ws.broker.example/")
    @Element(name = "exchangeRate", required = false)
    private String  ExchangeRate;
    @Namespace(reference = "http://ws.broker.example/")
    @Element(name = "instrumentChineseName", required = false)
    private String  InstrumentChineseName;
    @Namespace(reference = "http://ws.broker.example/")
    @Element(name = "instrumentEngName", required = false)
    private String  InstrumentEngName;
    @Namespace(reference = "http://ws.broker.example/")
    @Element(name = "instrumentID", required = false)
    private String  InstrumentID;
    @Namespace(reference = "http://ws.broker.example/")
    @Element(name = "marketID", required = false)
    private String  MarketID;
    /**
     * marketValue and marketValueEQD are separate elements and are never derived from each other
     * or from qty and closingPrice here.
     */
    @Namespace(reference = "http://ws.broker.example/")
    @Element(name = "marketValue", required = false)
    private String  MarketValue;
    @Namespace(reference = "http://ws.broker.example/")
    @Element(name = "marketValueEQD", required = false)
    private String  MarketValueEQD;
    /**
     * The quantity stays a string, so a value such as "1,000" or an empty element reaches callers
     * unchanged.
     */
    @Namespace(reference = "http://ws.broker.example/")
    @Element(name = "qty", required = false)
    private String  Qty;
    @Namespace(reference = "http://ws.broker.example/")
    @Element(name = "settleCCY", required = false)
    private String  SettleCCY;
    @Namespace(reference = "http://ws.broker.example/")
    @Element(name = "tradingCCY", required = false)
    private String  TradingCCY;

    /**
     * Getters return the stored string as is, which is null when the element was absent.
     */
    public String getClosingPrice(){
        return ClosingPrice;
    }

    public String getExchangeRate(){
        return ExchangeRate;
    }

    public String getInstrumentChineseName(){
        return InstrumentChineseName;
    }

    public String getInstrumentEngName(){
        return InstrumentEngName;
    }

    public String getInstrumentID(){
        return InstrumentID;
    }

    public String getMarketID(){
        return MarketID;
    }

    public String getMarketValue(){
        return MarketValue;
    }

    public String getMarketValueEQD(){
        return MarketValueEQD;
    }

    public String getQty(){
        return Qty;
    }

    public String getSettleCCY(){
        return SettleCCY;
    }

    public String getTradingCCY(){
        return TradingCCY;
    }

    /**
     * Setters store the given value without trimming or checks, for code that builds or edits a
     * holding outside XML parsing.
     */
    public void setClosingPrice(String ClosingPrice){
        this.ClosingPrice = ClosingPrice;
    }

    public void setExchangeRate(String ExchangeRate){
        this.ExchangeRate = ExchangeRate;
    }

    public void setInstrumentChineseName(String InstrumentChineseName){
        this.InstrumentChineseName = InstrumentChineseName;
    }

    public void setInstrumentEngName(String InstrumentEngName){
        this.InstrumentEngName = InstrumentEngName;
    }

    public void setInstrumentID(String InstrumentID){
        this.InstrumentID = InstrumentID;
    }

    public void setMarketID(String MarketID){
        this.MarketID = MarketID;
    }

    public void setMarketValue(String MarketValue){
        this.MarketValue = MarketValue;
    }

    public void setMarketValueEQD(String MarketValueEQD){
        this.MarketValueEQD = MarketValueEQD;
    }

    public void setQty(String Qty){
        this.Qty = Qty;
    }

    public void setSettleCCY(String SettleCCY){
        this.SettleCCY = SettleCCY;
    }

    public void setTradingCCY(String TradingCCY){
        this.TradingCCY = TradingCCY;
    }

}
