/*
 * Holds one row of the rows list in BulletinsRespCType: id, read flag, timestamp, title and body
 * as strings with getters and setters. Each field here has both a JSON and an XML mapping, unlike
 * that response's list field.
 */
package ttl.android.winvest.api.cms.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * Subclass model for info under {@link BulletinsRespCType}
 */
public class BulletinsCType implements Serializable {
    /**
     * A missing id leaves BulletinID null in either format; nothing here enforces uniqueness
     * across rows.
     */
    @JsonProperty("id")
    @Element(name = "id", required = false)
    private String BulletinID;
    /**
     * Kept as raw text; callers decide which value counts as read.
     */
    @JsonProperty("read")
    @Element(name = "read", required = false)
    private String Read;
    @JsonProperty("timestamp")
    @Element(name = "timestamp", required = false)
    private String Timestamp;
    @JsonProperty("title")
    @Element(name = "title", required = false)
    private String Title;
    @JsonProperty("body")
    @Element(name = "body", required = false)
    private String Body;

    public String getBody() {
        return Body;
    }

    public String getBulletinID() {
        return BulletinID;
    }

    public String getRead() {
        return Read;
    }

    public String getTimestamp() {
        return Timestamp;
    }

    public String getTitle() {
        return Title;
    }

    public void setBody(String body) {
        Body = body;
    }

    public void setBulletinID(String bulletinID) {
        BulletinID = bulletinID;
    }

    public void setRead(String read) {
        Read = read;
    }

    public void setTimestamp(String timestamp) {
        Timestamp = timestamp;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
