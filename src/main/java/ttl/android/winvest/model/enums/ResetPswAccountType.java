/*
 * Account types for password reset, each with a type code and display label id. getTypeBy maps a
 * code back to a type and defaults to INDIVIDUAL.
 */
package ttl.android.winvest.model.enums;

public enum ResetPswAccountType {
    INDIVIDUAL("INDIVIDUAL", "label_reset_pw_acc_type_individual"),
    JOINT("JOINT", "label_reset_pw_acc_type_joint"),
    CORPORATE("CORPORATE", "label_reset_pw_acc_type_corporate");

    private String type;
    private String labelId;

    ResetPswAccountType(String type, String labelId) {
        this.type = type;
        this.labelId = labelId;
    }

    /**
     * Compares through identifier() in a case-insensitive way, so "joint" gives JOINT. Unmatched
     * or null codes fall back to INDIVIDUAL, never null.
     */
    public static ResetPswAccountType getTypeBy(String code) {
        for (ResetPswAccountType idType : values()) {
            if (idType.identifier().equalsIgnoreCase(code)) {
                return idType;
            }
        }
        return INDIVIDUAL;
    }

    public String getLabelID() {
        return labelId;
    }

    public String getType() {
        return type;
    }


    /**
     * Returns the same field as getType, so both always agree.
     */
    public String identifier() {
        return type;
    }
}
