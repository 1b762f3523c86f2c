package ttl.android.winvest.model.ui.cms.config;

import lombok.Getter;

/**
 * MenuFunctionsItem represents an item in the menu functions list, containing information
 * about various attributes of a menu function.
 */
public class MenuFunctionsItem {
    /**
     * The ID associated with the menu function.
     */
    @Getter
    private String id;

    /**
     * The type of the menu function.
     */
    @Getter
    private String type;

    /**
     * The parent ID of the menu function.
     */
    @Getter
    private String parentId;
    /**
     * The key associated with the menu function.
     */
    @Getter
    private String key;
    /**
     * The function code associated with the menu function.
     */
    @Getter
    private String functionCode;
    /**
     * The path associated with the menu function.
     */
    @Getter
    private String path;

    /**
     * JavaBeans decapitalization leaves names beginning with two capitals unchanged, so getSCName
     * maps to the property SCName, not sCName. The same holds for TCName and ENName.
     */
    private String SCName;

    private String TCName;

    /**
     * Unlike the other config item classes, this class does not implement Serializable.
     */
    private String ENName;

    /**
     * Defaults to false until setVisible(true) runs.
     */
    private boolean visible;

    /**
     * Checks if the menu function is visible.
     * @return True if the menu function is visible, false otherwise.
     */
    public boolean checkVisible(){
        // Bean introspection finds no reader for visible, because this method is not named
        // isVisible or getVisible. Callers must call checkVisible by name.
        return visible;
    }

    /**
     * Gets the English name of the menu function.
     * @return The English name of the menu function.
     */
    public String getENName() {
        return ENName;
    }

    /**
     * Gets the simplified Chinese name of the menu function.
     * @return The simplified Chinese name of the menu function.
     */
    public String getSCName() {
        return SCName;
    }

    /**
     * Gets the traditional Chinese name of the menu function.
     * @return The traditional Chinese name of the menu function.
     */
    public String getTCName() {
        return TCName;
    }

    /**
     * Sets the English name of the menu function.
     * @param ENName The English name to be set.
     */
    public void setENName(String ENName) {
        this.ENName = ENName;
    }

    /**
     * Sets the function code associated with the menu function.
     * @param functionCode The function code to be set.
     */
    public void setFunctionCode(String functionCode) {
        // Lombok supplies the getters for id, type, parentId, key, functionCode and path. The
        // matching setters are written by hand.
        this.functionCode = functionCode;
    }

    /**
     * Sets the ID of the menu function.
     * @param id The ID to be set.
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Sets the key associated with the menu function.
     * @param key The key to be set.
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Sets the parent ID of the menu function.
     * @param parentId The parent ID to be set.
     */
    public void setParentId(String parentId) {
        // The property here is parentId in camelCase, whereas ControlItemData and
        // DataSourceItemData use parent_id.
        this.parentId = parentId;
    }

    /**
     * Sets the path of the menu function.
     * @param path The path to be set.
     */
    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Sets the simplified Chinese name of the menu function.
     * @param SCName The simplified Chinese name to be set.
     */
    public void setSCName(String SCName) {
        this.SCName = SCName;
    }

    /**
     * Sets the traditional Chinese name of the menu function.
     * @param TCName The traditional Chinese name to be set.
     */
    public void setTCName(String TCName) {
        this.TCName = TCName;
    }

    /**
     * Sets the type of the menu function.
     * @param type The type to be set.
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Sets the visibility status of the menu function.
     * @param visible The visibility status to be set.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
