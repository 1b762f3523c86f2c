/*
 * Pairs each series code with a label key. No code-to-constant lookup is given, so callers reach
 * constants directly or through valueOf.
 */
package ttl.android.winvest.model.enums;

public enum SeriesType {
    HKS("HKS", "HKS"),
    STF("STF", "label_stock_futures"),
    FUT("FUT", "label_index_futures"),
    OOF("OOF", "label_index_options"),
    WOOF("WOOF", "label_index_options"),
    TMC("TMC", "label_index_futures"),
    OOP("OOP", "label_stock_options"),
    UnKnow("UNKNOW", "UNKNOW");

    private String code;
    private String labelID;

    /**
     * Several constants share a label key: FUT and TMC both use label_index_futures, and OOF and
     * WOOF both use label_index_options. Labels alone therefore cannot tell these constants apart.
     */
    SeriesType(String code, String lableID) {
        this.code = code;
        this.labelID = lableID;
    }

    public String getCode() {
        return code;
    }

    public String getLabelID() {
        return labelID;
    }
}
