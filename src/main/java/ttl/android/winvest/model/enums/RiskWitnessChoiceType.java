/*
 * Turns a numeric witness-choice code into a constant holding that code and an English
 * description. The lookup returns UnKnow for blank or unmatched input.
 */
package ttl.android.winvest.model.enums;

import com.welnerix.utility.Utils;

public enum RiskWitnessChoiceType {

    /**
     * Codes jump from "4" to "7", so inputs "5" or "6" resolve to UnKnow.
     */
    WitnessChoiceOne("1", "No need witness"),
    WitnessChoiceTwo("2", "Staff witness"),
    WitnessChoiceThree("3", "Companion witness"),
    WitnessChoiceFour("4", "Both witness of Staff and Companion"),
    WitnessChoiceSeven("7", "From online APP"),
    UnKnow("", "");
    private String code;
    private String label;

    RiskWitnessChoiceType(String code, String label) {
        this.code = code;
        this.label = label;
    }

    public String getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Returns the first constant whose code equals the input ignoring case. Because every code is
     * a digit, the case rule has no effect.
     */
    public static RiskWitnessChoiceType getRiskWitnessChoiceTypeBy(String code) {
        if (Utils.isNullOrEmpty(code)) return UnKnow;
        for (RiskWitnessChoiceType riskWitnessChoiceType : RiskWitnessChoiceType.values()) {
            if (riskWitnessChoiceType.getCode().equalsIgnoreCase(code))
                return riskWitnessChoiceType;
        }
        return UnKnow;
    }
}
