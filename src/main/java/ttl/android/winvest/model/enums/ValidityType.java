/*
 * Lists order validity types. Each carries an upper-case code, a capitalised futCode and a label
 * key, and getValidityByCode resolves only the upper-case code.
 */
package ttl.android.winvest.model.enums;

import com.welnerix.utility.Utils;

public enum ValidityType {

    DAY("DAY","Day","label_validity_type_Day"),
    FAK("FAK","Fak", "label_validity_type_Fak"),
    FOK("FOK","Fok", "label_validity_type_Fok"),
    DATE("DATE","Date","label_validity_type_Date"),
    GTC("GTC","Gtc","label_validity_type_Gtc"),

    UNKNOW("UNKNOW","UNKNOW","UNKNOW")
    ;

    private String code;
    /**
     * Capitalised form of the code, such as "Gtc". The lookup method never compares against it.
     */
    private String futCode;
    private String labelID;

    ValidityType(String code, String futCode, String labelID) {
        this.code = code;
        this.futCode = futCode;
        this.labelID = labelID;
    }

    public String getCode() {
        return code;
    }

    public String getFutCode() {
        return futCode;
    }

    public String getLabelID() {
        return labelID;
    }


    /**
     * A null or empty code returns UNKNOW before toUpperCase is called. Otherwise the input is
     * upper-cased and compared exactly, so "gtc" and "Gtc" both give GTC, and any other text gives
     * UNKNOW.
     */
    public static ValidityType getValidityByCode(String code) {
        if(Utils.isNullOrEmpty(code)) {
            return UNKNOW;
        }

        for(ValidityType validityType: ValidityType.values()) {
            if(code.toUpperCase().equals(validityType.getCode())) {
                return validityType;
            }
        }
        return UNKNOW;
    }
}
