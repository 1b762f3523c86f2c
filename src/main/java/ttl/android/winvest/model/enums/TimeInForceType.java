/*
 * Describes order validity types, each with a text code, a second short code, and two label keys
 * for a name and a description. getTimeInForceTypeByCode accepts either code form and returns
 * UNKNOW when neither matches.
 */
package ttl.android.winvest.model.enums;

import com.welnerix.utility.Utils;

public enum TimeInForceType {

    DAY("DAY", "0", "label_timeinforce_type_Day", "label_timeinforce_type_Day_desc"),
    GTC("GTC", "1", "label_timeinforce_type_GTC", "label_timeinforce_type_GTC_desc"),
    FOK("FOK", "4", "label_timeinforce_type_FOK", "label_timeinforce_type_FOK_desc"),
    /**
     * Here the constant names and codes differ: FAK is "IOC", DATE is "GTD" and ATO is "OPG". A
     * lookup by "FAK" therefore finds nothing.
     */
    FAK("IOC", "3", "label_validity_type_Fak", "label_validity_type_Fak_desc"),
    DATE("GTD", "6", "label_validity_type_Date", "label_validity_type_Date_desc"),
    ATO("OPG", "2", "label_validity_type_ATO", "label_validity_type_ATO_desc"),
    ATC("ATC", "7", "label_validity_type_ATC", "label_validity_type_ATC_desc"),
    GTX("GTX", "5", "label_validity_type_GTX", "label_validity_type_GTX_desc"),
    ATX("ATX", "9", "label_validity_type_ATX", "label_validity_type_ATX_desc"),
    GTDCF("GTDCF", "F", "label_validity_type_GTDCF", "label_validity_type_GTDCF_desc"),
    UNKNOW("UNKNOW", "", "UNKNOW", "UNKNOW");

    private String code;
    private String code1;
    private String labelID;
    private String descLabelID;

    TimeInForceType(String code, String code1, String labelID, String descLabelID) {
        this.code = code;
        this.labelID = labelID;
        this.code1 = code1;
        this.descLabelID = descLabelID;
    }

    public String getCode1() {
        return code1;
    }

    public String getCode() {
        return code;
    }

    public String getDescLabelID() {
        return descLabelID;
    }

    public String getLabelID() {
        return labelID;
    }

    /**
     * Each constant in declaration order is tried three ways: the upper-cased input against its
     * code, the raw input against its code, and the raw input against code1. "ioc" matches FAK by
     * upper-casing and "6" matches DATE through code1. "f" stays UNKNOW because code1 "F" is
     * compared without case folding.
     */
    public static TimeInForceType getTimeInForceTypeByCode(String code) {
        if (Utils.isNullOrEmpty(code)) {
            return UNKNOW;
        }
        for (TimeInForceType t : TimeInForceType.values()) {
            if (code.toUpperCase().equals(t.getCode()) || code.equals(t.getCode()) || code.equals(t.getCode1())) {
                return t;
            }
        }
        return UNKNOW;
    }

}
