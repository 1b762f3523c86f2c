/*
 * Holds one bulletin as five strings (id, read flag, timestamp, title and body), bound to
 * same-named JSON keys and XML elements. BulletinsCType has the same fields, but the two classes
 * share no code, so a payload change needs edits in each.
 */
package ttl.android.winvest.api.cms.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class BulletinInfoModel implements Serializable {
    @JsonProperty(value = "id", required = false)
    @Element(name = "id", required = false)
    private String BulletinID;
    /**
     * The read state arrives as text, not a boolean, so comparisons must match the exact string
     * the payload sends.
     */
    @JsonProperty(value = "read", required = false)
    @Element(name = "read", required = false)
    private String Read;
    /**
     * Not parsed; its format is whatever the payload sends.
     */
    @JsonProperty(value = "timestamp", required = false)
    @Element(name = "timestamp", required = false)
    private String Timestamp;
    @JsonProperty(value = "title", required = false)
    @Element(name = "title", required = false)
    private String Title;
    @JsonProperty(value = "body", required = false)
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
