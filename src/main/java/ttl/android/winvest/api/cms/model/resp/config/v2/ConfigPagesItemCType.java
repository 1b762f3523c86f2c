/*
 * Describes one page entry of a configuration response: a key, a list of data-source items and a
 * list of rule groups of type RulesItemCType. As in the menu type, each field is bound to a JSON
 * key by Jackson and to an optional XML element by Simple XML. Absent input leaves the lists null
 * rather than empty. The nested DataSourceItemCType holds one data-source row, and its value stays
 * a raw string.
 */
package ttl.android.winvest.api.cms.model.resp.config.v2;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;

public class ConfigPagesItemCType implements Serializable{
    /**
     * Null when datasource is absent, so code that iterates the list has to check for null first.
     */
    @JsonProperty("datasource")
    @Element(name = "datasource", required = false)
    private List<DataSourceItemCType> dataSourceItem;
    @JsonProperty("key")
    @Element(name = "key", required = false)
    private String key;
    /**
     * Each entry is a RulesItemCType, which in turn holds its own list of sub-conditions.
     */
    @JsonProperty("rules")
    @Element(name = "rules", required = false)
    private List<RulesItemCType> rulesItemItemList;

    public List<DataSourceItemCType> getDataSourceItem() {
        return this.dataSourceItem;
    }

    public String getKey() {
        return this.key;
    }

    public List<RulesItemCType> getRulesItemItemList() {
        return this.rulesItemItemList;
    }

    public void setDataSourceItem(List<DataSourceItemCType> dataSourceItem) {
        this.dataSourceItem = dataSourceItem;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setRulesItemItemList(List<RulesItemCType> rulesItemItemList) {
        this.rulesItemItemList = rulesItemItemList;
    }

    /**
     * Nested and static, so a deserialiser can create it without an outer page instance.
     */
    public static class DataSourceItemCType implements Serializable {
        @JsonProperty("id")
        @Element(name = "id", required = false)
        private String id;
        @JsonProperty("key")
        @Element(name = "key", required = false)
        private String key;
        /**
         * Primitive ints: a missing level or status reads back as 0, which cannot be told apart
         * from an explicit 0 in the input.
         */
        @JsonProperty("level")
        @Element(name = "level", required = false)
        private int level;
        @JsonProperty("parent_id")
        @Element(name = "parent_id", required = false)
        private String parentId;
        @JsonProperty("status")
        @Element(name = "status", required = false)
        private int status;
        @JsonProperty("type")
        @Element(name = "type", required = false)
        private String type;
        /**
         * Kept as the unparsed string from the response; no conversion happens in this class.
         */
        @JsonProperty("value")
        @Element(name = "value", required = false)
        private String value;

        public String getId() {
            return this.id;
        }

        public String getKey() {
            return this.key;
        }

        public int getLevel() {
            return this.level;
        }

        public String getParentId() {
            return this.parentId;
        }

        public int getStatus() {
            return this.status;
        }

        public String getType() {
            return this.type;
        }

        public String getValue() {
            return this.value;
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
}
