package ttl.android.winvest.model.ui.cms.config;

import java.io.Serializable;
import java.util.Map;

/**
 * CenterData is a data structure for holding a key and its map of center items.
 */
public class CenterData implements Serializable {

    private String key;
    /**
     * The map is kept by reference, so changes the caller makes after setValue show through
     * getValue. Serialization succeeds only if the assigned map implementation is itself
     * serializable.
     */
    private Map<String, CenterItemData> value;

    /**
     * Gets the key associated with the data.
     *
     * @return The key associated with the data.
     */
    public String getKey() {
        return key;
    }

    /**
     * Gets the value associated with the data.
     *
     * @return The value associated with the data.
     */
    public Map<String, CenterItemData> getValue() {
        return value;
    }

    /**
     * Sets the key associated with the data.
     * @param key The key to be set.
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Sets the value associated with the data.
     * @param value The value to be set.
     */
    public void setValue(Map<String, CenterItemData> value) {
        this.value = value;
    }
}
