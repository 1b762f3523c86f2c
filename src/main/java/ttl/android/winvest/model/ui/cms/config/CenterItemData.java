package ttl.android.winvest.model.ui.cms.config;

import java.io.Serializable;

/**
 * CenterItemData is a data structure for holding information about center items.
 */
public class CenterItemData implements Serializable {

    /**
     * All four fields start as null, and the setters store whatever they are given with no
     * trimming or validation.
     */
    private String key;
    private String remarks;
    /**
     * type is held as plain text next to value. Nothing in this class reads type to convert or
     * check value, so value always stays a string.
     */
    private String type;
    private String value;

    /**
     * Gets the key associated with the center item.
     *
     * @return The key associated with the center item.
     */
    public String getKey() {
        return key;
    }

    /**
     * Gets the remarks associated with the center item.
     *
     * @return The remarks associated with the center item.
     */
    public String getRemarks() {
        return remarks;
    }

    /**
     * Gets the type of the center item.
     *
     * @return The type of the center item.
     */
    public String getType() {
        return type;
    }

    /**
     * Gets the value associated with the center item.
     *
     * @return The value associated with the center item.
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the key associated with the center item.
     * @param key The key to be set.
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Sets the remarks associated with the center item.
     * @param remarks The remarks to be set.
     */
    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * Sets the type of the center item.
     * @param type The type to be set.
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Sets the value associated with the center item.
     * @param value The value to be set.
     */
    public void setValue(String value) {
        this.value = value;
    }
}
