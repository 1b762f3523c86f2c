/*
 * Holds one activity row of a community activity list as plain strings. Jackson fills it from JSON
 * keys, or Simple XML from elements of the same names. Every mapping is optional, so a key absent
 * from the payload leaves its field null, and callers must check before use. Each field has a
 * plain getter and setter, and nothing is parsed or checked, so begin, end, progress and privacy
 * arrive exactly as the server sent them.
 */
package ttl.android.winvest.api.cms.model.resp.community;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseResponseCType;

public class ActivityListCType extends CmsBaseResponseCType {
    /**
     * Key "applied" maps to a field spelled Applied. The annotations, not the field name, decide
     * the key, so renaming the field is harmless but changing the name attribute breaks the
     * mapping.
     */
    @Element(name = "applied",required = false)
    @JsonProperty(value = "applied",required = false)
    private String Applied;
    @Element(name = "begin",required = false)
    @JsonProperty(value = "begin",required = false)
    private String begin;
    @Element(name = "end",required = false)
    @JsonProperty(value = "end",required = false)
    private String end;
    @Element(name = "id",required = false)
    @JsonProperty(value = "id",required = false)
    private String id;
    @Element(name = "link",required = false)
    @JsonProperty(value = "link",required = false)
    private String link;
    @Element(name = "poster",required = false)
    @JsonProperty(value = "poster",required = false)
    private String poster;
    @Element(name = "privacy",required = false)
    @JsonProperty(value = "privacy",required = false)
    private String privacy;
    @Element(name = "progress",required = false)
    @JsonProperty(value = "progress",required = false)
    private String progress;
    @Element(name = "title",required = false)
    @JsonProperty(value = "title",required = false)
    private String title;

    public String getApplied() {
        return Applied;
    }

    public String getBegin() {
        return begin;
    }

    public String getEnd() {
        return end;
    }

    public String getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public String getPoster() {
        return poster;
    }

    public String getPrivacy() {
        return privacy;
    }

    public String getProgress() {
        return progress;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Assigns the capitalised field directly; no this. prefix is needed because the parameter name
     * differs from the field in case.
     */
    public void setApplied(String applied) {
        Applied = applied;
    }

    public void setBegin(String begin) {
        this.begin = begin;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
