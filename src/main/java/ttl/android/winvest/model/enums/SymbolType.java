/*
 * Classifies instruments, each constant carrying three code fields, a two-letter type code and a
 * label key that several constants leave empty. getSymbolTypeBy looks up by constant name and
 * getSymbolTypeByCMSType by the two-letter code. Both end at NONE when nothing matches.
 */
package ttl.android.winvest.model.enums;

import com.welnerix.utility.Utils;

public enum SymbolType {

    /**
     * value1, value2 and value3 differ per constant. For example, Stock uses "1", "0" and empty,
     * while FNOFuture and later entries leave value2 and value3 empty.
     */
    Stock("1","0","","SC","label_symbol_stock"),
    Warrant("2","1","InlineWarrant","SC",""),
    CBBC("4","3","CBBC","SC",""),
    DW("DW","DW","DW","SC",""),
    Index("Index","Index","Index","SC",""),
    USIndex("USIndex","USIndex","USIndex","SC",""),
    SHSZIndex("SHSZIndex","SHSZIndex","SHSZIndex","SC",""),
    ETF("ETF","ETF","ETF","SC",""),
    FNO("FNO","FNO","FNO","FU",""),
    FNOFuture("FNOFuture","","","FU","label_symbol_fut"),
    FNOOption("FNOOption","","","FU","label_symbol_oop"),
    SOption("SOption","","","OT",""),
    Token("Token","","","VA","label_symbol_token"),
    Fund("Fund","","","SC","label_symbol_fund"),
    Bond("Bond","","","SC","label_symbol_bond"),
    NONE("","","unknow","","");

    private final String value1;
    private final String value2;
    private final String value3;
    private final String cmsTypeCode;
    private final String labelID;

    SymbolType(String value1, String value2, String value3, String cmsTypeCode, String labelID) {
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.cmsTypeCode = cmsTypeCode;
        this.labelID = labelID;
    }

    public String getValue1() {
        return value1;
    }

    public String getValue2() {
        return value2;
    }

    public String getValue3() {
        return value3;
    }

    public String getCMSTypeCode() {
        return cmsTypeCode;
    }

    public String getLabelID() {
        return labelID;
    }

    /**
     * Looks up by enum constant name; an empty name means Stock.
     */
    public static SymbolType getSymbolTypeBy(String type) {
        // Matching is exact and case-sensitive on name(), not on any value field. As a result,
        // "stock" or "1" returns NONE rather than Stock.
        if (Utils.isNullOrEmpty(type)) {
            return Stock;
        } else {
            for (SymbolType s : SymbolType.values()) {
                if (type.equals(s.name())) {
                    return s;
                }
            }
            return NONE;
        }
    }

    /**
     * Many constants share a type code, and the first one declared wins: "SC" gives Stock, "FU"
     * gives FNO, "OT" gives SOption and "VA" gives Token. Warrant, Fund and FNOOption are never
     * returned here. Input that Utils.isNullOrEmpty flags skips the loop and returns NONE.
     */
    public static SymbolType getSymbolTypeByCMSType(String cmsTypeCode) {
        if (!Utils.isNullOrEmpty(cmsTypeCode)) {
            for (SymbolType s : SymbolType.values()) {
                if (cmsTypeCode.equals(s.getCMSTypeCode())) {
                    return s;
                }
            }
        }
        return NONE;
    }


}
