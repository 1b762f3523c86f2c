package ttl.android.winvest.model.ui.cms.config;

import java.util.List;
import java.util.Map;

import lombok.Getter;
import ttl.android.winvest.api.UIModelBase;

/**
 * ClientConfigResp holds the configuration response data for the client.
 * This includes control configurations, data sources, data source items,
 * rules item mapping, menu function list, and general configuration data.
 */
public class ClientConfigResp extends UIModelBase {

    /**
     * Every map and list here is null until its setter runs and is stored by reference. Callers
     * must check for null before reading and must not assume a copy.
     */
    private Map<String, ControlItemData> configControl;
    private Map<String, ConfigDataSourceData> configDataSource;
    private Map<String, DataSourceItemData> configDataSourceItemMaps;
    /**
     * The menu list keeps the order it was given. Unlike the maps it is not keyed, so duplicate
     * entries are kept.
     */
    private List<MenuFunctionsItem> configMenuFunctionList;

    /**
     * Holds the data by key, which corresponds to a CenterData instance.
     */
    @Getter
    private Map<String, CenterData> data;

    /**
     * Holds the rules item data by key, which corresponds to a RulesItemData instance.
     */
    @Getter
    private Map<String, RulesItemData> configRulesItemMaps;

    /**
     * Gets the control configuration data.
     *
     * @return The control configuration data.
     */
    public Map<String, ControlItemData> getConfigControl() {
        return configControl;
    }

    /**
     * Gets the data source configuration.
     *
     * @return The data source configuration.
     */
    public Map<String, ConfigDataSourceData> getConfigDataSource() {
        return configDataSource;
    }

    /**
     * Gets the data source item mappings.
     *
     * @return The data source item mappings.
     */
    public Map<String, DataSourceItemData> getConfigDataSourceItemMaps() {
        return configDataSourceItemMaps;
    }

    /**
     * Gets the menu function list.
     *
     * @return The menu function list.
     */
    public List<MenuFunctionsItem> getConfigMenuFunctionList() {
        return configMenuFunctionList;
    }

    /**
     * Sets the control configuration data.
     * @param configControl The control configuration data to be set.
     */
    public void setConfigControl(Map<String, ControlItemData> configControl) {
        this.configControl = configControl;
    }

    /**
     * Sets the data source configuration.
     * @param configDataSource The data source configuration to be set.
     */
    public void setConfigDataSource(Map<String, ConfigDataSourceData> configDataSource) {
        this.configDataSource = configDataSource;
    }

    /**
     * Sets the data source item mappings.
     * @param configDataSourceItemMaps The data source item mappings to be set.
     */
    public void setConfigDataSourceItemMaps(Map<String, DataSourceItemData> configDataSourceItemMaps) {
        this.configDataSourceItemMaps = configDataSourceItemMaps;
    }

    /**
     * Sets the menu function list.
     * @param configMenuFunctionList The menu function list to be set.
     */
    public void setConfigMenuFunctionList(List<MenuFunctionsItem> configMenuFunctionList) {
        this.configMenuFunctionList = configMenuFunctionList;
    }

    /**
     * Sets the rules item data by key.
     * @param configRulesItemMaps The rules item data to be set.
     */
    public void setConfigRulesItemMaps(Map<String, RulesItemData> configRulesItemMaps) {
        // Lombok's @Getter on the field generates getConfigRulesItemMaps(). This setter is written
        // by hand to complete the pair.
        this.configRulesItemMaps = configRulesItemMaps;
    }

    /**
     * Sets the data by key.
     * @param data The data to be set.
     */
    public void setData(Map<String, CenterData> data) {
        // Pairs with the Lombok-generated getData(). Each CenterData in the map carries its own
        // key and item map.
        this.data = data;
    }
}
