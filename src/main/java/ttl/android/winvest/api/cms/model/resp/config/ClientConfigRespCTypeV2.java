/*
 * Models the second form of the client configuration reply: a config part with menu and page
 * lists, and a datasource part whose data_items object is kept as a raw Jackson tree.
 * DatasourceCType.getDataItems turns that tree into typed DatasourceDataItemCType objects on
 * demand. It parses each field's value with Gson and sets the field name on the result as its key.
 * The list is rebuilt on every call, so each call is a fresh parse of whatever dataItem holds at
 * that moment.
 */
package ttl.android.winvest.api.cms.model.resp.config;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRawValue;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.gson.Gson;
import com.welnerix.utility.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseResponseCType;
import ttl.android.winvest.api.cms.model.resp.config.v2.ConfigMenusItemCType;
import ttl.android.winvest.api.cms.model.resp.config.v2.ConfigPagesItemCType;
import ttl.android.winvest.api.cms.model.resp.config.v2.DatasourceDataItemCType;

public class ClientConfigRespCTypeV2 extends CmsBaseResponseCType {
    /**
     * Fixes the version id of the serialized form so stored or passed instances stay readable
     * while the class shape stays compatible.
     */
    private static final long serialVersionUID = 40601239467496716L;
    @Element(name = "config", required = false)
    @JsonProperty(value = "config")
    private ConfigDataCType config;
    @Element(name = "datasource", required = false)
    @JsonProperty(value = "datasource")
    private DatasourceCType datasource;

    public ConfigDataCType getConfig() {
        return config;
    }

    public DatasourceCType getDatasource() {
        return datasource;
    }

    public void setConfig(ConfigDataCType config) {
        this.config = config;
    }

    public void setDatasource(DatasourceCType datasource) {
        this.datasource = datasource;
    }


    /**
     * Holds four named data items, each bound from a hyphenated element name such as stock-chart;
     * only webLinkDiscaimer and webLinkRiskDisclosureFunds have setters, so the other two are set
     * only by the annotated field binding.
     */
    public static class DatasourceFatherCType implements Serializable {
        @JsonProperty(value = "function-lists")
        @Element(name = "function-lists", required = false)
        private DatasourceDataItemCType functionLists;
        @JsonProperty(value = "stock-chart")
        @Element(name = "stock-chart", required = false)
        private DatasourceDataItemCType stockChart;
        @JsonProperty(value = "web-link-discaimer")
        @Element(name = "web-link-discaimer", required = false)
        private DatasourceDataItemCType webLinkDiscaimer;
        @JsonProperty(value = "web-link-risk-disclosure-funds")
        @Element(name = "web-link-risk-disclosure-funds", required = false)
        private DatasourceDataItemCType webLinkRiskDisclosureFunds;

        public DatasourceDataItemCType getFunctionLists() {
            return functionLists;
        }

        public DatasourceDataItemCType getStockChart() {
            return stockChart;
        }

        public DatasourceDataItemCType getWebLinkDiscaimer() {
            return webLinkDiscaimer;
        }

        public DatasourceDataItemCType getWebLinkRiskDisclosureFunds() {
            return webLinkRiskDisclosureFunds;
        }

        public void setWebLinkDiscaimer(DatasourceDataItemCType webLinkDiscaimer) {
            this.webLinkDiscaimer = webLinkDiscaimer;
        }

        public void setWebLinkRiskDisclosureFunds(DatasourceDataItemCType webLinkRiskDisclosureFunds) {
            this.webLinkRiskDisclosureFunds = webLinkRiskDisclosureFunds;
        }
    }

    public static class DatasourceCType implements Serializable {
        private static final long serialVersionUID = 7232595349165704683L;
        /**
         * Raw JSON object; each entry is parsed with Gson in getDataItems()
         */
        @JsonRawValue
        @JsonProperty(value = "data_items")
        public JsonNode dataItem;
        /**
         * datasource_link items are kept as untyped objects, so their concrete types are whatever
         * the parser builds.
         */
        @JsonProperty(value = "datasource_link")
        @Element(name = "datasource_link", required = false)
        private List<Object> datasourceLinks;
        /**
         * Cache filled by getDataItems; it carries no XML binding annotation and is rebuilt from
         * dataItem rather than read from the reply.
         */
        private List<DatasourceDataItemCType> dataItems;

        /**
         * Builds the typed list from dataItem on each call; for example data_items {"stock-chart":
         * {...}, "function-lists": {...}} yields two items in field order, with keys stock-chart
         * and function-lists.
         */
        public List<DatasourceDataItemCType> getDataItems() {
            // The same list instance is reused and cleared, so a list returned earlier or passed
            // to setDataItems is emptied and refilled, and callers that keep it see the new
            // contents.
            if (dataItems == null) {
                dataItems = new ArrayList<>();
            } else {
                dataItems.clear();
            }
            if (!Utils.isNullOrEmpty(dataItem)) {
                try {
                    // fields() walks an object node's entries in order; for a node that is not an
                    // object it yields nothing, leaving the list empty.
                    Iterator<Map.Entry<String, JsonNode>> iterator = dataItem.fields();
                    while (iterator.hasNext()) {
                        Map.Entry<String, JsonNode> entry = iterator.next();
                        // Each value is written back to JSON text and parsed by a new Gson, so
                        // Gson's field mapping of DatasourceDataItemCType applies here, not
                        // Jackson's; a JSON null value parses to null.
                        DatasourceDataItemCType dataItemCType = new Gson().fromJson(entry.getValue().toString(), DatasourceDataItemCType.class);
                        // The field name replaces any key inside the item, but only when the name
                        // is non-empty and parsing gave an object; a null result is still added to
                        // the list.
                        if (!Utils.isNullOrEmpty(entry.getKey()) && dataItemCType != null) {
                            dataItemCType.setKey(entry.getKey());
                        }
                        dataItems.add(dataItemCType);
                    }
                } catch (Exception e) {
                    // Any parse failure is rethrown unchecked, leaving the list with only the
                    // entries added before the failure.
                    throw new RuntimeException(e);
                }
            }
            return dataItems;
        }

        public List<Object> getDatasourceLinks() {
            return datasourceLinks;
        }

        public void setDataItems(List<DatasourceDataItemCType> dataItems) {
            this.dataItems = dataItems;
        }

        public void setDatasourceLinks(List<Object> datasourceLinks) {
            this.datasourceLinks = datasourceLinks;
        }
    }

    /**
     * Menus and pages of the V2 config, each bound as a list that stays null when its element is
     * absent.
     */
    public static class ConfigDataCType implements Serializable {
        @JsonProperty(value = "menus")
        @Element(name = "menus", required = false)
        private List<ConfigMenusItemCType> menus;
        @JsonProperty(value = "pages")
        @Element(name = "pages", required = false)
        private List<ConfigPagesItemCType> pages;

        public List<ConfigMenusItemCType> getMenus() {
            return menus;
        }

        public List<ConfigPagesItemCType> getPages() {
            return pages;
        }

        public void setMenus(List<ConfigMenusItemCType> menus) {
            this.menus = menus;
        }

        public void setPages(List<ConfigPagesItemCType> pages) {
            this.pages = pages;
        }
    }
}
