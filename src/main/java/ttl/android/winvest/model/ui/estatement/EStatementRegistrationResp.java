/*
 * Response model for an e-statement registration, holding contact detail, effective and input
 * dates, a success flag and a reference ID, all stored and returned as strings.
 */
package ttl.android.winvest.model.ui.estatement;

import ttl.android.winvest.api.UIModelBase;

public class EStatementRegistrationResp extends UIModelBase {
    private String contactDetail;
    private String effectiveDate;
    /**
     * Both dates stay as unparsed text here.
     */
    private String inputDate;
    /**
     * Text flag; its getter is getIsSuccess rather than isSuccess because the type is String, not
     * boolean.
     */
    private String isSuccess;
    private String referenceID;

    //region Getters & Setters
    public String getContactDetail() {
        return contactDetail;
    }

    public String getEffectiveDate() {
        return effectiveDate;
    }

    public String getInputDate() {
        return inputDate;
    }

    public String getIsSuccess() {
        return isSuccess;
    }

    public String getReferenceID() {
        return referenceID;
    }

    public void setContactDetail(String contactDetail) {
        this.contactDetail = contactDetail;
    }

    public void setEffectiveDate(String effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public void setInputDate(String inputDate) {
        this.inputDate = inputDate;
    }

    public void setIsSuccess(String isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setReferenceID(String referenceID) {
        this.referenceID = referenceID;
    }
    //endregion
}
