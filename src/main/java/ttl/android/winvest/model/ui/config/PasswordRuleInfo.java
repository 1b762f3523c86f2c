package ttl.android.winvest.model.ui.config;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Describes one password rule: a key, a regular expression, a label ID, a matcher flag and a
 * nested set of localized rule texts, all Serializable.
 */
public class PasswordRuleInfo implements Serializable{
    private String key ;
    private RulesLabel rule;
    private String regex;
    private String labelID;
    /**
     * Stored and returned as set; nothing in this class applies the regex or reads this flag.
     */
    private boolean matcher;

    public String getKey() {
        return key;
    }

    public String getLabelID() {
        return labelID;
    }

    public String getRegex() {
        return regex;
    }

    public RulesLabel getRule() {
        return rule;
    }

    public boolean isMatcher() {
        return matcher;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLabelID(String labelID) {
        this.labelID = labelID;
    }

    public void setMatcher(boolean matcher) {
        this.matcher = matcher;
    }

    public void setRegex(String regex) {
        this.regex = regex;
    }

    public void setRule(RulesLabel rule) {
        this.rule = rule;
    }

    /**
     * Localized text of a rule: a default plus three language versions.
     */
    public static class RulesLabel implements Serializable {
        private String def;
        private String en;
        private String zhhant; // support Traditional Chinese
        private String zhhans;

        public String getDef() {
            return def;
        }

        public String getEn() {
            return en;
        }

        /**
         * Builds a new map on every call keyed "EN", "SC" and "TC" from en, zhhans and zhhant; def
         * is not included and an unset text is stored as a null value, so a caller wanting the
         * default must read getDef separately.
         */
        public Map<String, String> getItems(){
            Map<String,String> rules = new HashMap<>();
            rules.put("EN",en);
            rules.put("SC",zhhans);
            rules.put("TC",zhhant);
            return rules;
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
