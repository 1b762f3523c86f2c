package ttl.android.winvest.model.ui.cms.config;

import java.io.Serializable;

/**
 * DataSourceItemData holds information related to a data source item.
 */
public class DataSourceItemData implements Serializable {

    private String id;
    /**
     * level and status are primitive ints, so both read 0 until set. An unset value cannot be told
     * apart from an explicit 0.
     */
    private int level;
    private String key;
    /**
     * Named in snake_case like ControlItemData, giving the accessors getParent_id and
     * setParent_id. Nothing here checks that it matches the id of another item.
     */
    private String parent_id;
    private String type;
    /**
     * value is kept as text whatever type says, and no conversion happens in this class.
     */
    private String value;
    /**
     * Nothing here limits status or level to any range, so negative values are stored as given.
     */
    private int status;

    /**
     * Gets the ID associated with the data source item.
     *
     * @return The ID associated with the data source item.
     */
    public String getId() {
        return id;
    }

    /**
     * Gets the level of the data source item.
     *
     * @return The level of the data source item.
     */
    public int getLevel() {
        return level;
    }

    /**
     * Gets the key associated with the data source item.
     *
     * @return The key associated with the data source item.
     */
    public String getKey() {
        return key;
    }

    /**
     * Gets the parent ID of the data source item.
     *
     * @return The parent ID of the data source item.
     */
    public String getParent_id() {
        return parent_id;
    }

    /**
     * Gets the status of the data source item.
     *
     * @return The status of the data source item.
     */
    public int getStatus() {
        return status;
    }

    /**
     * Gets the type of the data source item.
     *
     * @return The type of the data source item.
     */
    public String getType() {
        return type;
    }

    /**
     * Gets the value associated with the data source item.
     *
     * @return The value associated with the data source item.
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the ID associated with the data source item.
     * @param id The ID to be set.
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Sets the level of the data source item.
     * @param level The level to be set.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Sets the key associated with the data source item.
     * @param key The key to be set.
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Sets the parent ID of the data source item.
     * @param parent_id The parent ID to be set.
     */
    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    /**
     * Sets the status of the data source item.
     * @param status The status to be set.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Sets the type of the data source item.
     * @param type The type to be set.
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Sets the value associated with the data source item.
     * @param value The value to be set.
     */
    public void setValue(String value) {
        this.value = value;
    }
}
