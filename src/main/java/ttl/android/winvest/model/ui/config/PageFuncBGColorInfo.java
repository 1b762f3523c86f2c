package ttl.android.winvest.model.ui.config;

/**
 * Holds one checkable option: a key and type, label IDs for its title, description, group and
 * other text, and a checked flag for its current state.
 */
public class PageFuncBGColorInfo extends BaseConfigInfo {
    private String othersLabelID;
    private String key;
    /**
     * Only this instance's flag changes through setChecked; nothing here clears the flag on other
     * options that share the same groupLabelID.
     */
    private boolean checked;
    private String type;
    private String groupLabelID;
    private String descLabelID;
    private String titleLabelID;

    public String getDescLabelID() {
        return descLabelID;
    }

    public String getGroupLabelID() {
        return groupLabelID;
    }

    public String getKey() {
        return key;
    }

    public String getOthersLabelID() {
        return othersLabelID;
    }

    public String getTitleLabelID() {
        return titleLabelID;
    }

    public String getType() {
        return type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setDescLabelID(String descLabelID) {
        this.descLabelID = descLabelID;
    }

    public void setGroupLabelID(String groupLabelID) {
        this.groupLabelID = groupLabelID;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setOthersLabelID(String othersLabelID) {
        this.othersLabelID = othersLabelID;
    }

    public void setTitleLabelID(String titleLabelID) {
        this.titleLabelID = titleLabelID;
    }

    public void setType(String type) {
        this.type = type;
    }

}
