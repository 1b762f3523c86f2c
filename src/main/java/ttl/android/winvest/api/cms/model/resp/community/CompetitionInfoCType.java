/*
 * Holds one competition as a summary row, with all ten values kept as strings, mapped from JSON or
 * XML keys and read only through getters. Several field names differ from their keys, so treat the
 * annotations as the reference when matching a payload.
 */
package ttl.android.winvest.api.cms.model.resp.community;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class CompetitionInfoCType implements Serializable {
    /**
     * Keys activity_start and activity_end fill StartTime and EndTime. Both stay raw text, so
     * ordering or range checks need parsing first.
     */
    @Element(name = "activity_end",required = false)
    @JsonProperty(value = "activity_end")
    private String EndTime;
    @Element(name = "id",required = false)
    @JsonProperty(value = "id")
    private String GameID;
    /**
     * "public" is a Java keyword and cannot be a field name, so the key maps to IsPublic. Like
     * support_register and participated, it is a flag held as text.
     */
    @Element(name = "public",required = false)
    @JsonProperty(value = "public")
    private String IsPublic;
    @Element(name = "support_register",required = false)
    @JsonProperty(value = "support_register")
    private String IsSupportRegister;
    /**
     * Order is kept as a string, so sorting by it lexically puts "10" before "9" unless it is
     * parsed first.
     */
    @Element(name = "order",required = false)
    @JsonProperty(value = "order")
    private String Order;
    @Element(name = "participated",required = false)
    @JsonProperty(value = "participated")
    private String Participated;
    @Element(name = "poster",required = false)
    @JsonProperty(value = "poster")
    private String Poster;
    @Element(name = "activity_start",required = false)
    @JsonProperty(value = "activity_start")
    private String StartTime;
    @Element(name = "state",required = false)
    @JsonProperty(value = "state")
    private String State;
    @Element(name = "title",required = false)
    @JsonProperty(value = "title")
    private String Title;

    public String getEndTime() {
        return EndTime;
    }

    public String getGameID() {
        return GameID;
    }

    public String getIsPublic() {
        return IsPublic;
    }

    public String getIsSupportRegister() {
        return IsSupportRegister;
    }

    public String getOrder() {
        return Order;
    }

    public String getParticipated() {
        return Participated;
    }

    public String getPoster() {
        return Poster;
    }

    public String getStartTime() {
        return StartTime;
    }

    public String getState() {
        return State;
    }

    public String getTitle() {
        return Title;
    }
}
