/*
 * Holds one set of auction figures decoded from JSON. Jackson binds each lowercase key, such as
 * "iep" or "imbDir", to the capitalised private field named in its annotation. Every property is
 * marked required = false, so an absent key leaves its field null. All seven values stay as
 * strings exactly as received, so turning them into numbers or a direction is left to the caller.
 * The public setters let code fill or overwrite an instance without JSON, and Serializable lets
 * instances travel by Java serialization.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class MDSMsgCASResp implements Serializable {

    @JsonProperty(value = "iep", required = false)
    private String IEP; // Indicative Equilibrium Price

    @JsonProperty(value = "iev", required = false)
    private String IEV; // Indicative Equilibrium Volume

    @JsonProperty(value = "imbDir", required = false)
    private String ImbDir; // Imbalance direction

    @JsonProperty(value = "imbQty", required = false)
    private String ImbQty; // Imbalance Quantity

    @JsonProperty(value = "lower", required = false)
    private String Lower; // Lower collar

    @JsonProperty(value = "ref", required = false)
    private String Ref; // Reference price

    @JsonProperty(value = "upper", required = false)
    private String Upper; // Upper collar


    public String getIEP() {
        return IEP;
    }

    public String getIEV() {
        return IEV;
    }

    public String getImbDir() {
        return ImbDir;
    }

    public String getImbQty() {
        return ImbQty;
    }

    public String getLower() {
        return Lower;
    }

    public String getRef() {
        return Ref;
    }

    public String getUpper() {
        return Upper;
    }

    public void setIEP(String IEP) {
        this.IEP = IEP;
    }

    public void setIEV(String IEV) {
        this.IEV = IEV;
    }

    public void setImbDir(String imbDir) {
        ImbDir = imbDir;
    }

    public void setImbQty(String imbQty) {
        ImbQty = imbQty;
    }

    public void setLower(String lower) {
        Lower = lower;
    }

    public void setRef(String ref) {
        Ref = ref;
    }

    public void setUpper(String upper) {
        Upper = upper;
    }
    
}
