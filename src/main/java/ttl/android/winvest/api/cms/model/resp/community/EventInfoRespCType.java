/*
 * Describes one event from a CMS reply: its id, title, poster, description, the registration and
 * promotion time windows, an applied marker and five generic custom fields. Every value is a
 * string mapped under the same JSON and XML key. Each XML element is optional, so a missing key
 * leaves its field null. Getters return the fields unchanged, and setters replace them without any
 * checks, so a null argument simply clears a value.
 */
package ttl.android.winvest.api.cms.model.resp.community;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseResponseCType;

public class EventInfoRespCType extends CmsBaseResponseCType {
    /**
     * The key "id" fills the field EventID, so the JSON name and the Java name differ here.
     */
    @JsonProperty("id")
    @Element(name = "id", required = false)
    private String EventID;
    @JsonProperty("title")
    @Element(name = "title", required = false)
    private String Title;
    @JsonProperty("poster")
    @Element(name = "poster", required = false)
    private String Poster;
    @JsonProperty("description")
    @Element(name = "description", required = false)
    private String Description;
    /**
     * All four start and end times are kept as the text received. Nothing here parses them or
     * checks that a start comes before its end, so callers must do any date handling or ordering
     * checks themselves.
     */
    @JsonProperty("registration_start")
    @Element(name = "registration_start", required = false)
    private String RegistrationStartTime;
    @JsonProperty("registration_end")
    @Element(name = "registration_end", required = false)
    private String RegistrationEndTime;
    @JsonProperty("promotion_start")
    @Element(name = "promotion_start", required = false)
    private String PromotionStartTime;
    @JsonProperty("promotion_end")
    @Element(name = "promotion_end", required = false)
    private String PromotionEndTime;
    /**
     * applied stays as a string, so callers compare its text rather than testing a boolean.
     */
    @JsonProperty("applied")
    @Element(name = "applied", required = false)
    private String Applied;
    /**
     * The five custom fields are mapped by position only, custom_field_1 through custom_field_5.
     * Their meaning is not fixed anywhere in this class, and each one may be null on its own.
     */
    @JsonProperty("custom_field_1")
    @Element(name = "custom_field_1", required = false)
    private String CustomField1;
    @JsonProperty("custom_field_2")
    @Element(name = "custom_field_2", required = false)
    private String CustomField2;
    @JsonProperty("custom_field_3")
    @Element(name = "custom_field_3", required = false)
    private String CustomField3;
    @JsonProperty("custom_field_4")
    @Element(name = "custom_field_4", required = false)
    private String CustomField4;
    @JsonProperty("custom_field_5")
    @Element(name = "custom_field_5", required = false)
    private String CustomField5;


    public String getApplied() {
        return Applied;
    }

    public String getCustomField1() {
        return CustomField1;
    }

    public String getCustomField2() {
        return CustomField2;
    }

    public String getCustomField3() {
        return CustomField3;
    }

    public String getCustomField4() {
        return CustomField4;
    }

    public String getCustomField5() {
        return CustomField5;
    }

    public String getDescription() {
        return Description;
    }

    public String getEventID() {
        return EventID;
    }

    public String getPoster() {
        return Poster;
    }

    public String getPromotionEndTime() {
        return PromotionEndTime;
    }

    public String getPromotionStartTime() {
        return PromotionStartTime;
    }

    public String getRegistrationEndTime() {
        return RegistrationEndTime;
    }

    public String getRegistrationStartTime() {
        return RegistrationStartTime;
    }

    public String getTitle() {
        return Title;
    }

    /**
     * The setters below let a caller overwrite values after mapping, for example to update applied
     * locally; each one is a direct assignment with no validation.
     */
    public void setApplied(String applied) {
        Applied = applied;
    }

    public void setCustomField1(String customField1) {
        CustomField1 = customField1;
    }

    public void setCustomField2(String customField2) {
        CustomField2 = customField2;
    }

    public void setCustomField3(String customField3) {
        CustomField3 = customField3;
    }

    public void setCustomField4(String customField4) {
        CustomField4 = customField4;
    }

    public void setCustomField5(String customField5) {
        CustomField5 = customField5;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setEventID(String eventID) {
        EventID = eventID;
    }

    public void setPoster(String poster) {
        Poster = poster;
    }

    public void setPromotionEndTime(String promotionEndTime) {
        PromotionEndTime = promotionEndTime;
    }

    public void setPromotionStartTime(String promotionStartTime) {
        PromotionStartTime = promotionStartTime;
    }

    public void setRegistrationEndTime(String registrationEndTime) {
        RegistrationEndTime = registrationEndTime;
    }

    public void setRegistrationStartTime(String registrationStartTime) {
        RegistrationStartTime = registrationStartTime;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
