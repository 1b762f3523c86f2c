package ttl.android.winvest.model.ui.cms.config;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * ConfigDataSourceData holds data related to data sources, including data logic, 
 * data tables, and data sources.
 */
public class ConfigDataSourceData implements Serializable {

    /**
     * Logic and table items are ordered lists that may hold duplicates, while data sources are
     * keyed by string. All three hold the same DataSourceItemData type.
     */
    private List<DataSourceItemData> dataLogics;
    private List<DataSourceItemData> dataTables;
    /**
     * Map is not itself Serializable, so serializing this object also needs a serializable map
     * implementation in this field.
     */
    private Map<String, DataSourceItemData> dataSources;
    /**
     * Nothing here checks that key matches the key it is stored under in ClientConfigResp's
     * configDataSource map.
     */
    private String key;

    /**
     * Gets the list of data logic items.
     * @return The list of data logic items.
     */
    public List<DataSourceItemData> getDataLogics() {
        return dataLogics;
    }

    /**
     * Gets the map of data source items.
     * @return The map of data source items.
     */
    public Map<String, DataSourceItemData> getDataSources() {
        return dataSources;
    }

    /**
     * Gets the list of data table items.
     * @return The list of data table items.
     */
    public List<DataSourceItemData> getDataTables() {
        return dataTables;
    }

    /**
     * Gets the key associated with the data source.
     * @return The key associated with the data source.
     */
    public String getKey() {
        return key;
    }

    /**
     * Sets the list of data logic items.
     * @param dataLogics The data logic items to be set.
     */
    public void setDataLogics(List<DataSourceItemData> dataLogics) {
        this.dataLogics = dataLogics;
    }

    /**
     * Sets the map of data source items.
     * @param dataSources The data source items to be set.
     */
    public void setDataSources(Map<String, DataSourceItemData> dataSources) {
        this.dataSources = dataSources;
    }

    /**
     * Sets the list of data table items.
     * @param dataTables The data table items to be set.
     */
    public void setDataTables(List<DataSourceItemData> dataTables) {
        this.dataTables = dataTables;
    }

    /**
     * Sets the key associated with the data source.
     * @param key The key to be set.
     */
    public void setKey(String key) {
        this.key = key;
    }
}
