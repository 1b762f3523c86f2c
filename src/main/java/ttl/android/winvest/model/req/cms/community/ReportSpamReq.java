/*
 * Carries an id and a type, plus a spamValue and a spamText, for a spam report; every field is a
 * string stored as given.
 */
package ttl.android.winvest.model.req.cms.community;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class ReportSpamReq extends UIReqBaseModel {

    private String id;
    private String type;
    /**
     * spamValue and spamText are independent fields, so either can be set without the other, and
     * nothing here keeps them consistent.
     */
    private String spamValue;
    private String spamText;

    public String getID() {
        return id;
    }

    public String getSpamText() {
        return spamText;
    }

    public String getSpamValue() {
        return spamValue;
    }

    public String getType() {
        return type;
    }

    public void setID(String id) {
        this.id = id;
    }

    public void setSpamText(String spamText) {
        this.spamText = spamText;
    }

    public void setSpamValue(String spamValue) {
        this.spamValue = spamValue;
    }

    public void setType(String type) {
        this.type = type;
    }

}
