/*
 * Maps a short investor-class code to a constant carrying that code and an English description,
 * with UnKnow as the result for blank or unmatched codes.
 */
package ttl.android.winvest.model.enums;

import com.welnerix.utility.Utils;

public enum RiskPIType {

    CPI("CPI", "Corporate Professional Investors"),
    ECPI("ECPI", "Experienced Corporate Professional Investors"),
    IPI("IPI", "Institutional Professional Investors"),
    PI("PI", "Individual Professional Investors"),
    UnKnow("", "");
    private String code;
    private String label;

    RiskPIType(String code, String label) {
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
     * The scan ignores case and runs in declaration order, so "ecpi" yields ECPI. A code that
     * matches no constant, such as "XPI", falls through to UnKnow.
     */
    public static RiskPIType getRiskPITypeeBy(String code) {
        if (Utils.isNullOrEmpty(code)) return UnKnow;
        for (RiskPIType riskPIType : RiskPIType.values()) {
            if (riskPIType.getCode().equalsIgnoreCase(code))
                return riskPIType;
        }
        return UnKnow;
    }
}
