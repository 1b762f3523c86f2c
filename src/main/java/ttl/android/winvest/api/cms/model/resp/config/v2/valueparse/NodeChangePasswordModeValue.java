/*
 * Models the change-password configuration node: an important note held as localised
 * NodeDatasourceValue entries, and a list of password rules. Each PasswordRule pairs a key and a
 * regular-expression string with a LabelBean of per-language texts. LabelBean.getItems re-keys
 * those texts so they can be looked up by language code.
 */
package ttl.android.winvest.api.cms.model.resp.config.v2.valueparse;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simpleframework.xml.Element;

/**
 * Change password Node
 */
public class NodeChangePasswordModeValue implements Serializable {

    @JsonProperty("important_note")
    @Element(name = "important_note", required = false)
    private NodeDatasourceValue important_note;
    /**
     * Null when password_rules is absent.
     */
    @JsonProperty("password_rules")
    @Element(name = "password_rules", required = false)
    private List<PasswordRule> password_rules;

    public NodeDatasourceValue getImportant_note() {
        return important_note;
    }

    public List<PasswordRule> getPassword_rules() {
        return password_rules;
    }

    public void setImportant_note(NodeDatasourceValue important_note) {
        this.important_note = important_note;
    }


    public void setPassword_rules(List<PasswordRule> password_rules) {
        this.password_rules = password_rules;
    }


    /**
     * These fields carry no annotations, so the keys key, label and regex are matched by field
     * name.
     */
    public static class PasswordRule implements Serializable {

        private String key;
        private LabelBean label;
        /**
         * Stored as the raw pattern text; nothing here compiles or checks it.
         */
        private String regex;

        public String getKey() {
            return key;
        }

        public LabelBean getLabel() {
            return label;
        }

        public String getRegex() {
            return regex;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setLabel(LabelBean label) {
            this.label = label;
        }

        public void setRegex(String regex) {
            this.regex = regex;
        }

        public static class LabelBean implements Serializable {

            private String def;
            private String en;
            /**
             * Gson's SerializedName maps the hyphenated keys zh-hans and zh-hant, which cannot be
             * Java identifiers, onto these fields.
             */
            @SerializedName("zh-hans")
            private String zhhans;
            @SerializedName("zh-hant")
            private String zhhant;

            public String getDef() {
                return def;
            }

            public String getEn() {
                return en;
            }

            /**
             * Builds a new map on each call with the upper-case keys EN, SC and TC, unlike the
             * lower-case keys in sibling classes. def is left out, and missing texts are stored as
             * null values. For example, with en set to Min 8 characters, get("EN") returns that
             * text while get("en") returns null.
             */
            public Map<String, String> getItems() {
                Map<String, String> items = new HashMap<String, String>();
                items.put("EN", en);
                items.put("SC", zhhans);
                items.put("TC", zhhant);
                return items;
            }

            public String getZhhans() {
                return zhhans;
            }


            public String getZhhant() {
                return zhhant;
            }


            public void setDef(String def) {
                this.def = def;
            }

            public void setEn(String en) {
                this.en = en;
            }

            public void setZhhans(String zhhans) {
                this.zhhans = zhhans;
            }


            public void setZhhant(String zhhant) {
                this.zhhant = zhhant;
            }

        }
    }
}
