/*
 * Serializable holder for one fee's ID, its name and its name in another language, with plain
 * getters and setters.
 */
package ttl.android.winvest.model.ui.admin;

import java.io.Serializable;

/**
 * Fee Detail model
 * 
 */
public class FeeDetailInfoResp implements Serializable {

    private String feeID;
    private String feeName;
    /**
     * Kept next to feeName; nothing here chooses between the two by language.
     */
    private String feeNameOtherLang;

    public String getFeeID() {
        return feeID;
    }

    public String getFeeName() {
        return feeName;
    }

    public String getFeeNameOtherLang() {
        return feeNameOtherLang;
    }

    public void setFeeID(String feeID) {
        this.feeID = feeID;
    }

    public void setFeeName(String feeName) {
        this.feeName = feeName;
    }

    public void setFeeNameOtherLang(String feeNameOtherLang) {
        this.feeNameOtherLang = feeNameOtherLang;
    }
}
