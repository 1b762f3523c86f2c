/*
 * Holds one system reminder: a warning value, a category code, a fixed flag and a creation date,
 * all as text. Only the fixed flag is interpreted, into a boolean, by isFixed.
 */
package ttl.android.winvest.model.ui.comm;

import ttl.android.winvest.api.UIModelBase;

public class SysReminderInfoResp extends UIModelBase {

    private String warningValue;
    private String warningCategoryCode;
    private String isFixed;
    private String createDate;

    public String getCreateDate() {
        return createDate;
    }

    public String getWarningCategoryCode() {
        return warningCategoryCode;
    }

    public String getWarningValue() {
        return warningValue;
    }

    /**
     * Pinned (true) or not pinned (false)
     */
    public boolean isFixed() {
        // Calling equalsIgnoreCase on the constant "Y" keeps a null flag from throwing and makes
        // it give false; "y" gives true, while "N" and "" give false.
        return "Y".equalsIgnoreCase(isFixed);
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     * Stores the raw flag text; the setter name keeps the "is" prefix because the getter isFixed
     * returns a boolean rather than this text.
     */
    public void setIsFixed(String isFixed) {
        this.isFixed = isFixed;
    }

    public void setWarningCategoryCode(String warningCategoryCode) {
        this.warningCategoryCode = warningCategoryCode;
    }

    public void setWarningValue(String warningValue) {
        this.warningValue = warningValue;
    }

}
