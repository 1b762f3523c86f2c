package ttl.android.winvest.model.ui.cms.config;

import java.io.Serializable;

/**
 * ControlItemData holds information related to a control item.
 */
public class ControlItemData implements Serializable {

    private String id;
    private String key;
    /**
     * The snake_case name carries into getParent_id and setParent_id, so the bean property is
     * named parent_id. Renaming the field or accessors changes that property name.
     */
    private String parent_id;
    private String path;
    private String type;
    /**
     * This is a primitive boolean, so it reads false until setVisible(true) is called. An unset
     * value cannot be told apart from an explicit false.
     */
    private boolean visible;
    /**
     * Null until setLanguages runs, so callers must check before reading any text from it.
     */
    private LanguageBean languages;

    /**
     * Gets the ID associated with the control item.
     *
     * @return The ID associated with the control item.
     */
    public String getId() {
        return id;
    }

    /**
     * Gets the key associated with the control item.
     *
     * @return The key associated with the control item.
     */
    public String getKey() {
        return key;
    }

    /**
     * Gets the language information associated with the control item.
     *
     * @return The language information associated with the control item.
     */
    public LanguageBean getLanguages() {
        return languages;
    }

    /**
     * Gets the parent ID of the control item.
     *
     * @return The parent ID of the control item.
     */
    public String getParent_id() {
        return parent_id;
    }

    /**
     * Gets the path associated with the control item.
     *
     * @return The path associated with the control item.
     */
    public String getPath() {
        return path;
    }

    /**
     * Gets the type of the control item.
     *
     * @return The type of the control item.
     */
    public String getType() {
        return type;
    }

    /**
     * Checks if the control item is visible.
     *
     * @return True if the control item is visible, false otherwise.
     */
    public boolean isVisible() {
        return visible;
    }

    /**
     * Sets the ID associated with the control item.
     * @param id The ID to be set.
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Sets the key associated with the control item.
     * @param key The key to be set.
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Sets the language information associated with the control item.
     * @param languages The language information to be set.
     */
    public void setLanguages(LanguageBean languages) {
        this.languages = languages;
    }

    /**
     * Sets the parent ID of the control item.
     * @param parent_id The parent ID to be set.
     */
    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    /**
     * Sets the path associated with the control item.
     * @param path The path to be set.
     */
    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Sets the type of the control item.
     * @param type The type to be set.
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Sets the visibility of the control item.
     * @param visible The visibility to be set.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * LanguageBean holds language-specific information for the control item.
     */
    public static class LanguageBean implements Serializable {
        /**
         * No getter falls back to defaultTxt. Each returns its own field, or null if never set, so
         * choosing a fallback is left to the caller.
         */
        private String defaultTxt;
        private String enTxt;
        private String zhHansTxt;
        private String zhHantTxt;

        /**
         * Gets the default text.
         *
         * @return The default text.
         */
        public String getDefaultTxt() {
            return defaultTxt;
        }

        /**
         * Gets the English text.
         *
         * @return The English text.
         */
        public String getEnTxt() {
            return enTxt;
        }
        /**
         * Text for Chinese in Simplified script, following the zh-Hans language tag.
         */
        public String getZhHansTxt() {
            return zhHansTxt;
        }
        /**
         * Text for Chinese in Traditional script, following the zh-Hant language tag.
         */
        public String getZhHantTxt() {
            return zhHantTxt;
        }

        /**
         * Sets the default text.
         * @param defaultTxt The default text to be set.
         */
        public void setDefaultTxt(String defaultTxt) {
            this.defaultTxt = defaultTxt;
        }

        /**
         * Sets the English text.
         * @param enTxt The English text to be set.
         */
        public void setEnTxt(String enTxt) {
            this.enTxt = enTxt;
        }
        /**
         * Stores the Simplified Chinese text as given, with no conversion from the Traditional
         * form.
         */
        public void setZhHansTxt(String zhHansTxt) {
            this.zhHansTxt = zhHansTxt;
        }
        public void setZhHantTxt(String zhHantTxt) {
            this.zhHantTxt = zhHantTxt;
        }
    }
}
