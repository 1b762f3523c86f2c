/*
 * Represents one transaction history row parsed from XML by the Simple framework, with every value
 * kept as a string exactly as sent. Two getters fill gaps between alternative elements: the amount
 * falls back to the settlement amount, and the transaction type falls back to the plain type.
 * Callers therefore see a value whenever either element of a pair was sent. The instrument names
 * and stock ID start as empty strings, while all other fields stay null when their element is
 * missing.
 */
package ttl.android.winvest.api.wvs.model.resp.order;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 <complexType name="TxnList">
 <complexContent>
 <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 <sequence>
 <element name="amt" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 <element name="avgPrice" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 <element name="clientID" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 <element name="currencyID" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 <element name="desc" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 <element name="longDesc" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 <element name="marketID" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 <element name="qty" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 <element name="refID" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 <element name="settleAmount" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 <element name="settleDate" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 <element name="tradeDate" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 <element name="txnType" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 <element name="type" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 </sequence>
 </restriction>
 </complexType>
 */
@NamespaceList({
        // Declares the service namespace both as the default and under the prefix ns2, for when
        // this object is written out as XML.
        @Namespace(reference = "http://ws.itrade.com/"),
        @Namespace(prefix = "ns2", reference = "http://ws.itrade.com/")
})
@Root(name = "TxnList", strict = false)
public class TransactionHistoryCType implements Serializable {
    // Used by Java serialization; changing it makes previously serialized instances fail to load.
    private static final long serialVersionUID = -6102188337029968273L;

    @Element(name = "amt", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String Amt;

    @Element(name = "avgPrice", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String AvgPrice;

    @Element(name = "clientID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String ClientID;

    @Element(name = "currencyID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String CurrencyID;

    @Element(name = "desc", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String Desc;

    // Initialized to an empty string so the getter returns "" instead of null when the reply omits
    // this element; instrumentName and stockID work the same way.
    @Element(name = "instrumentCSName", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String InstrumentCSName = "";
    @Element(name = "instrumentName", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String InstrumentName = "";
    @Element(name = "longDesc", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String LongDesc;

    @Element(name = "marketID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String MarketID;

    @Element(name = "qty", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String Qty;

    @Element(name = "refID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String RefID;


    // Also read by getAmt as the fallback amount.
    @Element(name = "settleAmount", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String SettleAmount;
    @Element(name = "settleDate", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String SettleDate;
    @Element(name = "stockID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String StockID = "";
    @Element(name = "tradeDate", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String TradeDate;

    @Element(name = "txnType", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String TxnType;
    @Element(name = "type", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String Type;

    // Returns amt when it is non-null and non-empty, and otherwise returns settleAmount. For
    // example, amt "" with settleAmount "1500.00" yields "1500.00", while amt "200" yields "200"
    // whatever settleAmount holds.
    public String getAmt() {
        if (!"".equals(Amt) && Amt != null) {
            return Amt;
        }

        // May still return null or an empty string when settleAmount was also absent or empty.
        return getSettleAmount();
    }

    public String getAvgPrice() {
        return AvgPrice;
    }

    public String getClientID() {
        return ClientID;
    }

    public String getCurrencyID() {
        return CurrencyID;
    }

    public String getDesc() {
        return Desc;
    }

    public String getInstrumentCSName() {
        return InstrumentCSName;
    }

    public String getInstrumentName() {
        return InstrumentName;
    }

    public String getLongDesc() {
        return LongDesc;
    }

    public String getMarketID() {
        return MarketID;
    }

    public String getQty() {
        return Qty;
    }

    public String getRefID() {
        return RefID;
    }

    // Returns the stored settlement amount without the fallback that getAmt applies.
    public String getSettleAmount() {
        return SettleAmount;
    }

    public String getSettleDate() {
        return SettleDate;
    }

    public String getStockID() {
        return StockID;
    }

    public String getTradeDate() {
        return TradeDate;
    }

    // Falls back to the type element when txnType is null or empty; for example, txnType null and
    // type "DEP" gives "DEP".
    public String getTxnType() {
        if (TxnType == null || "".equals(TxnType)) {
            return getType();
        }
        return TxnType;
    }

    // Returned unchanged, unlike getTxnType, which prefers txnType.
    public String getType() {
        return Type;
    }

    // Changing the settlement amount also changes what getAmt returns whenever amt is null or
    // empty.
    public void setSettleAmount(String settleAmount) {
        SettleAmount = settleAmount;
    }
}
