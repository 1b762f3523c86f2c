/*
 * Response model for an e-statement registration enquiry, holding contact detail, effective date,
 * an enabled flag and a language ID, all as unparsed strings.
 */
package ttl.android.winvest.model.ui.estatement;

import ttl.android.winvest.api.UIModelBase;

public class EStatementRegistrationEnqResp extends UIModelBase {
    private String contactDetail;
    /**
     * Kept as text; no date parsing happens in this class.
     */
    private String effectiveDate;
    /**
     * A String rather than a boolean, so callers test its text.
     */
    private String enabled;
    private String languageID;

    //region Getters & Setters
    public String getContactDetail() {
        return contactDetail;
    }

    public String getEffectiveDate() {
        return effectiveDate;
    }

    public String getEnabled() {
        return enabled;
    }

    public String getLanguageID() {
        return languageID;
    }

    public void setContactDetail(String contactDetail) {
        this.contactDetail = contactDetail;
    }

    public void setEffectiveDate(String effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    public void setLanguageID(String languageID) {
        this.languageID = languageID;
    }
    //endregion
}
