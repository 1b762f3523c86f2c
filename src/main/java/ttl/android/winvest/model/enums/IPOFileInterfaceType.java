/*
 * Maps IPO file interface type codes to constants, defaulting to NONE, and resolves each
 * constant's display label through LanguageManager.
 */
package ttl.android.winvest.model.enums;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.utility.Utils;

public enum IPOFileInterfaceType {
    COPIA("COPIA", "COPIA App. File"), HKEXEIPO("HKEXEIPO", "HKEX EIPO"),
    HKEXFINI("HKEXFINI", "HKEX FINI"), HKEXTENDER("HKEXTENDER", "HKEX Tender"),
    NONE("NONE", "None");

    private String type;
    private String label;

    public String getType() {
        return type;
    }

    /**
     * Null or empty input gives NONE, as does any code that matches no constant.
     */
    public static IPOFileInterfaceType getType(String type) {
        if (Utils.isNullOrEmpty(type)) {
            return NONE;
        }
        for (IPOFileInterfaceType ipoFileInterfaceType : IPOFileInterfaceType
                .values()) {
            // All stored types are upper case, so upper-casing the input makes this test
            // case-insensitive: "hkexfini" gives HKEXFINI.
            if (type.toUpperCase().equals(ipoFileInterfaceType.getType())) {
                return ipoFileInterfaceType;
            } else if (type.equals(ipoFileInterfaceType.getType())) {
                return ipoFileInterfaceType;
            }
        }
        return NONE;
    }

    IPOFileInterfaceType(String _type, String _label) {
        this.type = _type;
        this.label = _label;
    }

    /**
     * Passes the stored text to LanguageManager on each call instead of returning it directly.
     */
    public String getLabel() {
        return LanguageManager.getInstance().getLabel(this.label);
    }
}
