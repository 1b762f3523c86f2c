/*
 * Describes warrant categories by type and subType, with two label keys each, and offers two
 * lookups. One takes a label key and returns a constant. The other takes a type and subType and
 * returns a label string. Both scan in declaration order.
 */
package ttl.android.winvest.model.enums;

public enum WarrantBullBearType {
    /**
     * label1 equals labelID for every constant shown.
     */
    All("","","all_title", "all_title"),
    DWBullish("DW","Bullish","label_sub", "label_sub"),
    DWBearish("DW","Bearish","label_put_up", "label_put_up"),
    CBBCBullish("CBBC","Bullish","label_cattle", "label_cattle"),
    CBBCBearish("CBBC","Bearish","label_bear", "label_bear"),
    InlineWarrant("InlineWarrant", "", "label_inside_evidence", "label_inside_evidence"),
    UNKNOWN("", "", "", ""),

    ;

    private String type;
    private String subType;
    private String labelID;
    private String label1;

    /**
     * Exact, case-sensitive match on labelID. Unlike the other lookups it returns null when
     * nothing matches, including for a null argument. Passing "" returns UNKNOW, whose label key
     * is empty.
     */
    public static WarrantBullBearType getWarrantBullBearTypeBy(String labelID) {
        for(WarrantBullBearType bullBearType : WarrantBullBearType.values()) {
            if(bullBearType.getLabelID().equals(labelID)) {
                return bullBearType;
            }
        }

        return null;
    }

    /**
     * Returns label1 rather than a constant, and "-" when no pair matches or when either argument
     * is null. Example: ("DW","Bearish") gives "label_put_up". ("","") gives "all_title" from All,
     * because All comes before UNKNOW.
     */
    public static String getWarrantBullBearTypeBy(String type, String subType) {
        for(WarrantBullBearType bullBearType : WarrantBullBearType.values()) {
            if(bullBearType.getType().equals(type) && bullBearType.getSubType().equals(subType)) {
                return bullBearType.getLabel1();
            }
        }

        return "-";
    }

    private WarrantBullBearType(String type, String subType, String labelID, String label1) {
        this.type = type;
        this.subType = subType;
        this.labelID = labelID;
        this.label1 = label1;
    }

    public String getLabel1() {
        return label1;
    }

    public String getLabelID() {
        return labelID;
    }

    public String getSubType() {
        return subType;
    }

    public String getType() {
        return type;
    }

}
