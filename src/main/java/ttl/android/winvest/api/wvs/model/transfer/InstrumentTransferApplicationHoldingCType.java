/*
 * Extends the client holding with seven more optional elements that an instrument transfer
 * application carries: a hold amount and two fee groups, each with a fee value, a fee ID and a
 * sub-transaction type ID. Like the parent's fields, all are strings bound by Simple XML from the
 * same namespace and default to null when absent. An instance therefore carries the parent's
 * eleven fields plus these seven.
 */
package ttl.android.winvest.api.wvs.model.transfer;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

public class InstrumentTransferApplicationHoldingCType extends ClientHoldingCType {

    /**
     * The Java field name is holdAmount, but its accessors are getHoldAmount and setHoldAmount,
     * and the XML element is "holdAmount".
     */
    @Namespace(reference = "http://ws.broker.example/")
    @Element(name = "holdAmount", required = false)
    private String  holdAmount;
    /**
     * The MVFee and TFOutFee groups mirror each other: amount, ID and sub-transaction type ID,
     * each bound to the element of the same name, with case kept.
     */
    @Namespace(reference = "http://ws.broker.example/")
    @Element(name = "MVFee", required = false)
    private String  MVFee;
    @Namespace(reference = "http://ws.broker.example/")
    @Element(name = "MVFeeID", required = false)
    private String  MVFeeID;
    @Namespace(reference = "http://ws.broker.example/")
    @Element(name = "MVFeeSubTxnTypeID", required = false)
    private String  MVFeeSubTxnTypeID;
    @Namespace(reference = "http://ws.broker.example/")
    @Element(name = "TFOutFee", required = false)
    private String  TFOutFee;
    @Namespace(reference = "http://ws.broker.example/")
    @Element(name = "TFOutFeeID", required = false)
    private String  TFOutFeeID;
    @Namespace(reference = "http://ws.broker.example/")
    @Element(name = "TFOutFeeSubTxnTypeID", required = false)
    private String  TFOutFeeSubTxnTypeID;

    /**
     * Returns the raw string or null; no number parsing is done here.
     */
    public String getHoldAmount(){
        return holdAmount;
    }

    public String getMVFee(){
        return MVFee;
    }

    public String getMVFeeID(){
        return MVFeeID;
    }

    public String getMVFeeSubTxnTypeID(){
        return MVFeeSubTxnTypeID;
    }

    public String getTFOutFee(){
        return TFOutFee;
    }

    public String getTFOutFeeID(){
        return TFOutFeeID;
    }

    public String getTFOutFeeSubTxnTypeID(){
        return TFOutFeeSubTxnTypeID;
    }

    /**
     * Setters assign without validation and do not touch the inherited holding fields.
     */
    public void setHoldAmount(String holdAmount){
        this.holdAmount = holdAmount;
    }

    public void setMVFee(String MVFee){
        this.MVFee = MVFee;
    }

    public void setMVFeeID(String MVFeeID){
        this.MVFeeID = MVFeeID;
    }

    public void setMVFeeSubTxnTypeID(String MVFeeSubTxnTypeID){
        this.MVFeeSubTxnTypeID = MVFeeSubTxnTypeID;
    }

    public void setTFOutFee(String TFOutFee){
        this.TFOutFee = TFOutFee;
    }

    public void setTFOutFeeID(String TFOutFeeID){
        this.TFOutFeeID = TFOutFeeID;
    }

    public void setTFOutFeeSubTxnTypeID(String TFOutFeeSubTxnTypeID){
        this.TFOutFeeSubTxnTypeID = TFOutFeeSubTxnTypeID;
    }
}
