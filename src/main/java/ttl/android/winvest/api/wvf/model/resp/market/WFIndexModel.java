/*
 * Data holder for one index row from the service, with twelve text fields such as Last, Change,
 * High, Low and Turnover. Jackson fills it from JSON and Simple XML fills it from XML. Each field
 * is bound to the key named in its annotations, within the shared service namespace. Every field
 * is optional, so a key missing from the payload leaves that field null instead of failing the
 * parse. WFIndexRespCType holds a list of these rows.
 */
package ttl.android.winvest.api.wvf.model.resp.market;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

/**
 * Serializable, and every field is a String, so instances can go through Java serialization as
 * they are.
 */
public class WFIndexModel implements Serializable {

    /**
     * The same three annotations repeat on every field: the JSON key, the XML element name and the
     * namespace must stay in step. Setting required = false on both the JSON and the XML
     * annotation is what lets a partial row parse.
     */
    @JsonProperty(value = "Change", required = false)
    @Element(name = "Change", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String Change;

    @JsonProperty(value = "Close", required = false)
    @Element(name = "Close", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String Close;

    @JsonProperty(value = "Desp", required = false)
    @Element(name = "Desp", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String Desp;

    @JsonProperty(value = "High", required = false)
    @Element(name = "High", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String High;

    /**
     * The wire key is ID in capitals, while the field and accessors use Id. Renaming the field
     * does not change the key; only changing the annotation values does.
     */
    @JsonProperty(value = "ID", required = false)
    @Element(name = "ID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String Id;

    @JsonProperty(value = "Last", required = false)
    @Element(name = "Last", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String Last;

    @JsonProperty(value = "Low", required = false)
    @Element(name = "Low", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String Low;

    @JsonProperty(value = "Open", required = false)
    @Element(name = "Open", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String Open;

    /**
     * PctChange is taken as sent, not worked out here from Change and PrevClose. Like the other
     * values, it is plain text that callers must parse themselves.
     */
    @JsonProperty(value = "PctChange", required = false)
    @Element(name = "PctChange", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String PctChange;

    @JsonProperty(value = "PrevClose", required = false)
    @Element(name = "PrevClose", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String PrevClose;

    @JsonProperty(value = "Symbol", required = false)
    @Element(name = "Symbol", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String Symbol;

    @JsonProperty(value = "Turnover", required = false)
    @Element(name = "Turnover", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String Turnover;

    /**
     * Getters return the stored value unchanged, or null when the key was missing.
     */
    public String getChange() {
        return Change;
    }

    public String getClose() {
        return Close;
    }

    public String getDesp() {
        return Desp;
    }

    public String getHigh() {
        return High;
    }

    public String getId() {
        return Id;
    }

    public String getLast() {
        return Last;
    }

    public String getLow() {
        return Low;
    }

    public String getOpen() {
        return Open;
    }

    public String getPctChange() {
        return PctChange;
    }

    public String getPrevClose() {
        return PrevClose;
    }

    public String getSymbol() {
        return Symbol;
    }

    public String getTurnover() {
        return Turnover;
    }

    /**
     * Setters store the value without any checks, so null, empty or non-numeric text is all
     * accepted.
     */
    public void setChange(String value) {
        Change = value;
    }

    public void setClose(String value) {
        Close = value;
    }

    public void setDesp(String value) {
        Desp = value;
    }

    public void setHigh(String value) {
        High = value;
    }

    public void setId(String value) {
        Id = value;
    }

    public void setLast(String value) {
        Last = value;
    }

    public void setLow(String value) {
        Low = value;
    }

    public void setOpen(String value) {
        Open = value;
    }

    public void setPctChange(String value) {
        PctChange = value;
    }

    public void setPrevClose(String value) {
        PrevClose = value;
    }

    public void setSymbol(String value) {
        Symbol = value;
    }

    public void setTurnover(String value) {
        Turnover = value;
    }
}
