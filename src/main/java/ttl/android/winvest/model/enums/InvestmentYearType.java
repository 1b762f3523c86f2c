/*
 * Maps investment-experience codes to constants with a years label; lookups go through
 * getInvestmentYearTypeBy and fall back to UnKnow.
 */
package ttl.android.winvest.model.enums;

import com.welnerix.utility.Utils;

public enum InvestmentYearType {

    /**
     * Two code sets coexist, letters A to E and digits 0 to 5, and their labels overlap ("Over 10
     * years" belongs to both A and 5). The code, not the label, identifies the constant.
     */
    InvestmentYearA("A","Over 10 years"),
    InvestmentYearB("B","7-10 years"),
    InvestmentYearC("C","4-6 years"),
    InvestmentYearD("D","1-3 years"),
    InvestmentYearE("E","None or less than 1 year"),

    InvestmentYearZero("0","Nil"),
    InvestmentYearFirst("1","0-1 years"),
    InvestmentYearSecond("2","1-3 years"),
    InvestmentYearThree("3","3-5 years"),
    InvestmentYearFour("4","5-10 years"),
    InvestmentYearFive("5","Over 10 years"),

    UnKnow("","");

    private String code;
    private String label;

    InvestmentYearType(String code, String label) {
        this.code = code;
        this.label = label;
    }

    /**
     * Matches the code ignoring case, so "c" returns InvestmentYearC, while "6", empty or null
     * input returns UnKnow.
     */
    public static InvestmentYearType getInvestmentYearTypeBy(String code) {
        if (Utils.isNullOrEmpty(code)) {
            return UnKnow;
        }
        for (InvestmentYearType investmentYearType : values()) {
            if (investmentYearType.getCode().equalsIgnoreCase(code)) {
                return investmentYearType;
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
