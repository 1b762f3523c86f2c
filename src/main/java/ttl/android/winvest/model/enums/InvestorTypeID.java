/*
 * Maps one-letter investor type codes to constants with labels, and the lookup returns UnKnow for
 * unrecognised input.
 */
package ttl.android.winvest.model.enums;

import com.welnerix.utility.Utils;

public enum InvestorTypeID {

    DVP("C","DVP"),
    Margin("M","Margin"),
    StockBorrowing("S","Stock Borrowing"),
    Cash("X","Cash"),
    UnKnow("","");

    private String code;
    private String label;

    InvestorTypeID(String code, String label) {
        this.code = code;
        this.label = label;
    }

    /**
     * Matches the code ignoring case, so "x" gives Cash and "c" gives DVP, not Cash. Null, empty
     * or unknown codes return UnKnow.
     */
    public static InvestorTypeID getInvestorTypeID(String code) {
        if (Utils.isNullOrEmpty(code)) {
            return UnKnow;
        }
        for (InvestorTypeID investorTypeID : values()) {
            if (investorTypeID.getCode().equalsIgnoreCase(code)) {
                return investorTypeID;
            }
        }
        return UnKnow;

    }

    public String getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }


}
