package ttl.android.winvest.api.wvs.model.req.order;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name = "TransactionHistoryReq_CType", strict = false)
public class TransactionHistoryReqCType extends BaseRequsetCType {

    /**
     * Used by Java serialization when the class is serializable. Altering it breaks loading of
     * earlier serialized instances.
     */
    private static final long serialVersionUID = -3193176098298866804L;

    /**
     * Unlike the other fields, this one has no mv prefix. Only the annotation name clientID
     * matters on the wire.
     */
    @Element(name = "clientID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String ClientID;

    /**
     * The from and to dates are passed as text with no format or order check. A from date after
     * the to date is sent as given.
     */
    @Element(name = "fromDate", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String mvFromDate;

    @Element(name = "instrumentID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String mvInstrumentID;

    @Element(name = "marketID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String mvMarketID;

    @Element(name = "toDate", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String mvToDate;

    /**
     * The transaction type is free text here. This class enforces no set of allowed values, and
     * null simply omits the element.
     */
    @Element(name = "txnType", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String mvTxnType;

    public String getClientID() {
        return ClientID;
    }

    public String getFromDate() {
        return mvFromDate;
    }

    public String getInstrumentID() {
        return mvInstrumentID;
    }

    public String getMarketID() {
        return mvMarketID;
    }

    public String getToDate() {
        return mvToDate;
    }

    public String getTxnType() {
        return mvTxnType;
    }

    public void setClientID(String clientID) {
        ClientID = clientID;
    }

    public void setFromDate(String fromDate) {
        this.mvFromDate = fromDate;
    }

    public void setInstrumentID(String instrumentID) {
        this.mvInstrumentID = instrumentID;
    }

    public void setMarketID(String marketID) {
        this.mvMarketID = marketID;
    }

    public void setToDate(String toDate) {
        this.mvToDate = toDate;
    }

    public void setTxnType(String txnType) {
        this.mvTxnType = txnType;
    }


}
