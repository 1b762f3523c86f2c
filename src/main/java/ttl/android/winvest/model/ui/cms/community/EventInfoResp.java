/*
 * Detail of one event: id, title, description, poster, whether the user applied, promotion and
 * registration periods as Date values, and five generic custom text fields. The four dates are
 * stored and returned by reference, so a caller that mutates a returned Date changes this object
 * too. No accessor checks the values or how they relate to each other.
 */
package ttl.android.winvest.model.ui.cms.community;

import java.util.Date;

import ttl.android.winvest.api.UIModelBase;

public class EventInfoResp extends UIModelBase {

    /**
     * Defaults to false, so an event whose applied state was never set reads as not applied; read
     * it with isApplied.
     */
    private boolean applied;
    /**
     * customField1 to customField5 are untyped text slots with no fixed meaning in this class;
     * their content depends on whoever sets them.
     */
    private String customField1;
    private String customField2;
    private String customField3;
    private String customField4;
    private String customField5;
    private String description;
    private String eventID;
    private String poster;
    /**
     * Two periods, promotion and registration, each have a start and an end. Nothing enforces
     * start before end, so a reversed pair is stored as given.
     */
    private Date promotionEndTime;
    private Date promotionStartTime;
    private Date registrationEndTime;
    private Date registrationStartTime;
    private String title;

    public String getCustomField1() {
        return customField1;
    }

    public String getCustomField2() {
        return customField2;
    }

    public String getCustomField3() {
        return customField3;
    }

    public String getCustomField4() {
        return customField4;
    }

    public String getCustomField5() {
        return customField5;
    }

    public String getDescription() {
        return description;
    }

    public String getEventID() {
        return eventID;
    }

    public String getPoster() {
        return poster;
    }

    /**
     * These times are Date objects, while CompetitionInfoResp keeps its times as strings, so the
     * two kinds of period cannot be compared without converting one side.
     */
    public Date getPromotionEndTime() {
        return promotionEndTime;
    }

    public Date getPromotionStartTime() {
        return promotionStartTime;
    }

    public Date getRegistrationEndTime() {
        return registrationEndTime;
    }

    public Date getRegistrationStartTime() {
        return registrationStartTime;
    }

    public String getTitle() {
        return title;
    }

    public boolean isApplied() {
        return applied;
    }

    public void setApplied(boolean applied) {
        this.applied = applied;
    }

    public void setCustomField1(String customField1) {
        this.customField1 = customField1;
    }

    public void setCustomField2(String customField2) {
        this.customField2 = customField2;
    }

    public void setCustomField3(String customField3) {
        this.customField3 = customField3;
    }

    public void setCustomField4(String customField4) {
        this.customField4 = customField4;
    }

    public void setCustomField5(String customField5) {
        this.customField5 = customField5;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEventID(String eventID) {
        this.eventID = eventID;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public void setPromotionEndTime(Date promotionEndTime) {
        this.promotionEndTime = promotionEndTime;
    }

    public void setPromotionStartTime(Date promotionStartTime) {
        this.promotionStartTime = promotionStartTime;
    }

    public void setRegistrationEndTime(Date registrationEndTime) {
        this.registrationEndTime = registrationEndTime;
    }

    public void setRegistrationStartTime(Date registrationStartTime) {
        this.registrationStartTime = registrationStartTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
