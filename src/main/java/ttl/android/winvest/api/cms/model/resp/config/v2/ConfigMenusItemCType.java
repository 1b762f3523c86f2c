/*
 * Holds one menu entry read from a configuration response: string fields, a nested set of
 * localised labels and a visibility flag. Each field carries both a Jackson JSON key and a Simple
 * XML element name, so the same object can be filled from either format. Every element is
 * optional, and one that is missing leaves its field at the Java default. Beyond getters and
 * setters there is no logic, and the class implements Serializable so instances can go through
 * Java serialization.
 */
package ttl.android.winvest.api.cms.model.resp.config.v2;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class ConfigMenusItemCType implements Serializable{
    @JsonProperty("id")
    @Element(name = "id", required = false)
    private String id;
    @JsonProperty("key")
    @Element(name = "key", required = false)
    private String key;
    @JsonProperty("languages")
    @Element(name = "languages", required = false)
    private LanguageDataCType languages;
    /**
     * The annotations bind the snake_case key parent_id to a camelCase field, so renaming the
     * field does not change the wire name.
     */
    @JsonProperty("parent_id")
    @Element(name = "parent_id", required = false)
    private String parentId;
    @JsonProperty("path")
    @Element(name = "path", required = false)
    private String path;
    @JsonProperty("type")
    @Element(name = "type", required = false)
    private String type;
    /**
     * A primitive boolean, so an entry that omits visible reads back as false rather than null.
     */
    @JsonProperty("visible")
    @Element(name = "visible", required = false)
    private boolean visible;

    public String getId() {
        return this.id;
    }

    public String getKey() {
        return this.key;
    }

    public LanguageDataCType getLanguages() {
        return this.languages;
    }

    public String getParentId() {
        return this.parentId;
    }

    public String getPath() {
        return this.path;
    }

    public String getType() {
        return this.type;
    }

    public boolean isVisible() {
        return this.visible;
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

    public static class LanguageDataCType implements Serializable {
        /**
         * The key is default, a reserved word in Java, so it is bound here to a field spelled
         * defaultLagnuage; the getter and setter use that same spelling.
         */
        @JsonProperty("default")
        @Element(name = "default", required = false)
        private String defaultLagnuage;
        @JsonProperty("en")
        @Element(name = "en", required = false)
        private String en;
        /**
         * Hyphenated keys cannot be Java identifiers, so the annotations map zh-hans and zh-hant
         * onto zhHans and zhHant.
         */
        @JsonProperty("zh-hans")
        @Element(name = "zh-hans", required = false)
        private String zhHans;
        @JsonProperty("zh-hant")
        @Element(name = "zh-hant", required = false)
        private String zhHant;

        public String getDefaultLagnuage() {
            return this.defaultLagnuage;
        }

        public String getEn() {
            return this.en;
        }

        public String getZhHans() {
            return this.zhHans;
        }

        public String getZhHant() {
            return this.zhHant;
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
