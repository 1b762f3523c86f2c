/*
 * Config holder that ties one function code to a map of event items, each item carrying an enum
 * code and an agreement type as plain strings.
 */
package ttl.android.winvest.model.ui.config;

import java.util.Map;

public class EventFunctionInfo extends BaseConfigInfo{
    private String functionCode;
    /**
     * The getter hands back the stored map itself, so edits made through it change this object.
     */
    private Map<String, EventItem> itemMaps;

    public String getFunctionCode() {
        return functionCode;
    }

    public Map<String, EventItem> getItemMaps() {
        return itemMaps;
    }

    public void setFunctionCode(String functionCode) {
        this.functionCode = functionCode;
    }

    public void setItemMaps(Map<String, EventItem> itemMaps) {
        this.itemMaps = itemMaps;
    }

    /**
     * Static nested value pair with no validation; both fields stay null until set.
     */
    public static class EventItem {
        private String enumCode;
        private String agreementType;

        public String getAgreementType() {
            return agreementType;
        }

        public String getEnumCode() {
            return enumCode;
        }

        public void setAgreementType(String agreementType) {
            this.agreementType = agreementType;
        }

        public void setEnumCode(String enumCode) {
            this.enumCode = enumCode;
        }
    }
}
