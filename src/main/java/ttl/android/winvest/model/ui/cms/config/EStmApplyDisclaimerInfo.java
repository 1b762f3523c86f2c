package ttl.android.winvest.model.ui.cms.config;

import ttl.android.winvest.model.ui.config.DisclaimerInfo;

/**
 * EStmApplyDisclaimerInfo holds additional information related to the e-statement
 * application disclaimer, including notices and declaration details.
 */
public class EStmApplyDisclaimerInfo extends DisclaimerInfo {

    /**
     * These three fields add to what DisclaimerInfo holds. Because the class extends
     * DisclaimerInfo, it fits as the type argument of TmoCenterConsoleConfigNodeBean.
     */
    private String notices;
    private String signDeclarationTitle;
    /**
     * Only the checkbox's description text is held here. Whether the user ticked the box is not
     * recorded in this class.
     */
    private String signDeclarationCheckboxDesc;

    /**
     * Gets the notices associated with the e-statement application.
     * @return The notices associated with the e-statement application.
     */
    public String getNotices() {
        return notices;
    }

    /**
     * Gets the checkbox description for the sign declaration.
     * @return The checkbox description for the sign declaration.
     */
    public String getSignDeclarationCheckboxDesc() {
        return signDeclarationCheckboxDesc;
    }

    /**
     * Gets the title of the sign declaration.
     * @return The title of the sign declaration.
     */
    public String getSignDeclarationTitle() {
        return signDeclarationTitle;
    }

    /**
     * Sets the notices associated with the e-statement application.
     * @param notices The notices to be set.
     */
    public void setNotices(String notices) {
        // Stored as given, and null is accepted.
        this.notices = notices;
    }

    /**
     * Sets the checkbox description for the sign declaration.
     * @param signDeclarationCheckboxDesc The checkbox description to be set.
     */
    public void setSignDeclarationCheckboxDesc(String signDeclarationCheckboxDesc) {
        this.signDeclarationCheckboxDesc = signDeclarationCheckboxDesc;
    }

    /**
     * Sets the title of the sign declaration.
     * @param signDeclarationTitle The title of the sign declaration to be set.
     */
    public void setSignDeclarationTitle(String signDeclarationTitle) {
        this.signDeclarationTitle = signDeclarationTitle;
    }
}
