/*
 * Numbered risk objectives that carry literal English text rather than label ids.
 * getRiskObjectiveTypeBy maps a code to a constant and falls back to UnKnow.
 */
package ttl.android.winvest.model.enums;

import com.welnerix.utility.Utils;

public enum RiskObjectiveType {
    /**
     * label and label2 are two independent text columns for the same code: "1" pairs "Capital
     * preservation" with "Capital Appreciation".
     */
    RiskObjectiveOne("1", "Capital preservation","Capital Appreciation"),
    RiskObjectiveTwo("2", "Capital stability", "Hedging"),
    RiskObjectiveThree("3", "Moderate risk to principal and expected return", "Speculation"),
    RiskObjectiveFour("4", "High risk to principal and expected return","Dividend Yield"),
    RiskObjectiveFive("5", "Significant risk to principal and expected return", "Others"),
    UnKnow("", "","");

    private String code;
    private String label;
    private String label2;

    /**
     * A null or empty code returns UnKnow before the loop. Otherwise the match ignores case, so
     * "4" gives RiskObjectiveFour and any other code gives UnKnow.
     */
    public static RiskObjectiveType getRiskObjectiveTypeBy(String code) {
        if (Utils.isNullOrEmpty(code)) {
            return UnKnow;
        }
        for (RiskObjectiveType riskObjectiveType : values()) {
            if (riskObjectiveType.getCode().equalsIgnoreCase(code)) {
                return riskObjectiveType;
            }
        }
        return UnKnow;
    }

    RiskObjectiveType(String code, String label, String label2) {
        this.code = code;
        this.label = label;
        this.label2 = label2;

    }

    public String getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    public String getLabel2() {
        return label2;
    }
}
