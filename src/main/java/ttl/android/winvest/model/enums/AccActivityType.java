/*
 * Maps server activity-type strings to account activity kinds and their label IDs.
 * getAccActivityType checks the constants in declaration order and returns the first whose
 * comma-separated code holds the given type, ignoring case. Null, empty or unmatched input yields
 * UnKnow.
 */
package ttl.android.winvest.model.enums;

import com.welnerix.utility.Utils;

public enum AccActivityType {
    All("ALL", "label_activity_all"),
    Login("ITRADELOGIN,VERIFYOTP", "label_activity_login"),
    Logout("ITRADELOGOUT", "label_activity_logout"),
    PasswordChange("ITRADECHANGEPASSWORD", "label_activity_password_change"),
    HardToSoft("OTPREGISTERATION", "label_activity_hard_soft"),
    SelfDefineLoginID("CHANGELOGINID", "label_activity_self_define"),
    ActivateOrDe_activatedBiometricLogin("ENABLESECUREHUB", "label_activity_biometric"),
    UnKnow("UNKNOW", ""),;

    private String code;
    private String labelID;

    AccActivityType(String code, String labelID) {
        this.code = code;
        this.labelID = labelID;
    }

    /**
     * All is declared first with code ALL, so the input "all" returns All, and "VERIFYOTP" matches
     * the second part of Login's code and returns Login.
     */
    public static AccActivityType getAccActivityType(String actionType) {
        if (Utils.isNullOrEmpty(actionType))
            return UnKnow;
        AccActivityType[] types = values();
        for (AccActivityType value : types)
            if (value.checkContainsActType(actionType)) {
                return value;
            }
        return UnKnow;
    }

    public boolean checkContainsActType(String actType) {
        String typeStr = getCode();
        // Guards against an empty code before splitting, although none of the declared constants
        // has one.
        if (Utils.isNullOrEmpty(typeStr)) return false;
        // a code may hold several comma-separated activity types
        String[] types = typeStr.split(",");
        for (String type :
                types) {
            if (type.equalsIgnoreCase(actType)) return true;
        }
        return false;
    }

    public String getCode() {
        return code;
    }

    public String getLabelID() {
        return labelID;
    }
}
