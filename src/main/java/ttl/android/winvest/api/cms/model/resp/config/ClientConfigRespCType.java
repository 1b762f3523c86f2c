/*
 * Models the client configuration reply as two optional trees. config pairs UI control definitions
 * with named data sources, and data is a list of keyed groups of typed key/value items. Each
 * nested class is a plain holder that Simple XML binds from XML and Jackson binds from JSON under
 * the same snake_case names, and none of them checks or links its content. Getters return the
 * stored objects and lists as they are, so changes made through a returned list change the reply.
 * Missing elements leave object fields null and primitive fields at zero or false.
 */
package ttl.android.winvest.api.cms.model.resp.config;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseResponseCType;

public class ClientConfigRespCType extends CmsBaseResponseCType {
    /**
     * Holds the control and data-source lists; stays null when the reply has no config element.
     */
    @Element(name = "config", required = false)
    @JsonProperty(value = "config")
    private ConfigDataCType config;
    /**
     * Groups of items under a key; an absent data element leaves this null rather than an empty
     * list.
     */
    @Element(name = "data", required = false)
    @JsonProperty(value = "data")
    private List<CenterDataCType> data;

    public ConfigDataCType getConfig() {
        return config;
    }

    public List<CenterDataCType> getData() {
        return data;
    }

    public void setConfig(ConfigDataCType config) {
        this.config = config;
    }

    public void setData(List<CenterDataCType> data) {
        this.data = data;
    }

    /**
     * One keyed group: key names the group and value holds its items, so finding a group means
     * scanning the list for a matching key, since no map is built here.
     */
    public static class CenterDataCType implements Serializable {
        @JsonProperty(value = "key")
        @Element(name = "key", required = false)
        private String key;
        @JsonProperty(value = "value")
        @Element(name = "value", required = false)
        private List<CenterItemDataCType> value;

        public String getKey() {
            return key;
        }

        public List<CenterItemDataCType> getValue() {
            return value;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setValue(List<CenterItemDataCType> value) {
            this.value = value;
        }
    }

    /**
     * A single configuration entry whose value is kept as text whatever type says; any conversion
     * based on type is left to the code that reads it, and remarks is free text carried alongside.
     */
    public static class CenterItemDataCType implements Serializable {
        @JsonProperty(value = "key")
        @Element(name = "key", required = false)
        private String key;
        @JsonProperty(value = "remarks")
        @Element(name = "remarks", required = false)
        private String remarks;
        @JsonProperty(value = "type")
        @Element(name = "type", required = false)
        private String type;
        @JsonProperty(value = "value")
        @Element(name = "value", required = false)
        private String value;

        public String getKey() {
            return key;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }


    /**
     * Groups UI controls with data sources in two independent lists; this class does no key
     * matching between them.
     */
    public static class ConfigDataCType implements Serializable {
        @JsonProperty(value = "control")
        @Element(name = "control", required = false)
        private List<ControlDataCType> control;
        @JsonProperty(value = "data_source")
        @Element(name = "data_source", required = false)
        private List<DataSourceDataCType> dataSource;

        public List<ControlDataCType> getControl() {
            return control;
        }

        public List<DataSourceDataCType> getDataSource() {
            return dataSource;
        }

        public void setControl(List<ControlDataCType> control) {
            this.control = control;
        }

        public void setDataSource(List<DataSourceDataCType> dataSource) {
            this.dataSource = dataSource;
        }
    }

    /**
     * Describes one UI control by its own id, a parent_id, a path, a type, a visibility flag and
     * labels for each language.
     */
    public static class ControlDataCType implements Serializable {
        @JsonProperty(value = "id")
        @Element(name = "id", required = false)
        private String id;
        @JsonProperty(value = "key")
        @Element(name = "key", required = false)
        private String key;
        @JsonProperty(value = "languages")
        @Element(name = "languages", required = false)
        private LanguageDataCType languages;
        /**
         * parent_id is kept as a plain string; this class does no lookup against other controls'
         * ids, so a missing parent is not detected here.
         */
        @JsonProperty(value = "parent_id")
        @Element(name = "parent_id", required = false)
        private String parentId;
        @JsonProperty(value = "path")
        @Element(name = "path", required = false)
        private String path;
        @JsonProperty(value = "type")
        @Element(name = "type", required = false)
        private String type;
        /**
         * visible is a primitive boolean, so a control whose reply omits the element reads as
         * hidden (false) rather than null.
         */
        @JsonProperty(value = "visible")
        @Element(name = "visible", required = false)
        private boolean visible;

        public String getId() {
            return id;
        }

        public String getKey() {
            return key;
        }

        public LanguageDataCType getLanguages() {
            return languages;
        }

        public String getParentId() {
            return parentId;
        }

        public String getPath() {
            return path;
        }

        public String getType() {
            return type;
        }

        public boolean isVisible() {
            return visible;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setLanguages(LanguageDataCType languages) {
            this.languages = languages;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }
    }

    /**
     * A named source: key identifies it, and the nested list holds its items.
     */
    public static class DataSourceDataCType implements Serializable {
        @JsonProperty(value = "key")
        @Element(name = "key", required = false)
        private String key;
        /**
         * The inner list is bound under the same data_source name as the outer list in
         * ConfigDataCType, so the two levels differ only by where they sit in the tree.
         */
        @JsonProperty(value = "data_source")
        @Element(name = "data_source", required = false)
        private List<DataSourceItemDataCType> dataSourceItem;

        public List<DataSourceItemDataCType> getDataSourceItem() {
            return dataSourceItem;
        }

        public String getKey() {
            return key;
        }

        public void setDataSourceItem(List<DataSourceItemDataCType> dataSourceItem) {
            this.dataSourceItem = dataSourceItem;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }

    /**
     * One item of a data source, with its own id, parent_id and level, a status and a typed string
     * value.
     */
    public static class DataSourceItemDataCType implements Serializable {
        @JsonProperty(value = "id")
        @Element(name = "id", required = false)
        private String id;
        @JsonProperty(value = "key")
        @Element(name = "key", required = false)
        private String key;
        /**
         * level and status are primitive ints, so an absent element reads as 0, which cannot be
         * told apart from an explicit 0.
         */
        @JsonProperty(value = "level")
        @Element(name = "level", required = false)
        private int level;
        @JsonProperty(value = "parent_id")
        @Element(name = "parent_id", required = false)
        private String parentId;
        @JsonProperty(value = "status")
        @Element(name = "status", required = false)
        private int status;
        @JsonProperty(value = "type")
        @Element(name = "type", required = false)
        private String type;
        @JsonProperty(value = "value")
        @Element(name = "value", required = false)
        private String value;

        public String getId() {
            return id;
        }

        public String getKey() {
            return key;
        }

        public int getLevel() {
            return level;
        }

        public String getParentId() {
            return parentId;
        }

        public int getStatus() {
            return status;
        }

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Label text per language: the elements default, en, zh-hans and zh-hant map to the four
     * fields, and the hyphenated keys need explicit names because Java identifiers cannot contain
     * hyphens.
     */
    public static class LanguageDataCType implements Serializable {
        /**
         * default is a Java keyword, so the field cannot share the element's name and is bound to
         * it explicitly under the name defaultLagnuage.
         */
        @JsonProperty(value = "default")
        @Element(name = "default", required = false)
        private String defaultLagnuage;
        @JsonProperty(value = "en")
        @Element(name = "en", required = false)
        private String en;
        @JsonProperty(value = "zh-hans")
        @Element(name = "zh-hans", required = false)
        private String zhHans;
        @JsonProperty(value = "zh-hant")
        @Element(name = "zh-hant", required = false)
        private String zhHant;

        public String getDefaultLagnuage() {
            return defaultLagnuage;
        }

        public String getEn() {
            return en;
        }

        public String getZhHans() {
            return zhHans;
        }

        public String getZhHant() {
            return zhHant;
        }

        public void setDefaultLagnuage(String defaultLagnuage) {
            this.defaultLagnuage = defaultLagnuage;
        }

        public void setEn(String en) {
            this.en = en;
        }

        public void setZhHans(String zhHans) {
            this.zhHans = zhHans;
        }

        public void setZhHant(String zhHant) {
            this.zhHant = zhHant;
        }
    }
}
