/*
 * Holds one news item from the market data feed, bound by Jackson. It carries id, headline,
 * category, source, headline image link and url as strings, the body as a list of lines, related
 * security codes as a list, an attachment object and a release time. The getters return the bound
 * values, including the lists themselves.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class MDSMessageNewsResp extends MDSMessageBaseResp {

    @JsonProperty(value = "id", required = false)
    private String ID;

    @JsonProperty(value = "headline", required = false)
    private String Headline;

    @JsonProperty(value = "category", required = false)
    private String Category;

    /**
     * One string per body line; null when the key is absent.
     */
    @JsonProperty(value = "newsLines", required = false)
    private List<String> NewsLines;

    @JsonProperty(value = "source", required = false)
    private String Source;

    /**
     * A primitive long, so a message without releaseTime reads as 0 rather than null.
     */
    @JsonProperty(value = "releaseTime", required = false)
    private long ReleaseTime;

    @JsonProperty(value = "securityCodes", required = false)
    private List<String> SecurityCodes;

    @JsonProperty(value = "attachment", required = false)
    private MDSMsgNewsAttachmentResp Attachment;

    @JsonProperty(value = "headlineImgLink", required = false)
    private String HeadlineImgLink;

    @JsonProperty(value = "url", required = false)
    private String URL;

    public String getID() {
        return ID;
    }

    public String getHeadline() {
        return Headline;
    }

    public String getCategory() {
        return Category;
    }

    /**
     * Returns the bound list itself, so a caller that changes it changes this object.
     */
    public List<String> getNewsLines() {
        return NewsLines;
    }

    public String getSource() {
        return Source;
    }

    public long getReleaseTime() {
        return ReleaseTime;
    }

    public List<String> getSecurityCodes() {
        return SecurityCodes;
    }

    public MDSMsgNewsAttachmentResp getAttachment() {
        return Attachment;
    }

    public String getHeadlineImgLink() {
        return HeadlineImgLink;
    }

    public String getURL() {
        return URL;
    }
}
