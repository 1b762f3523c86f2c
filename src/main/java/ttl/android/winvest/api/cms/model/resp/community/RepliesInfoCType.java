/*
 * Holds a nested block of replies: a "count" string, an "after" string and a list of
 * AllCommentInfoCType entries. It implements Serializable and has no status of its own.
 */
package ttl.android.winvest.api.cms.model.resp.community;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;

public class RepliesInfoCType implements Serializable {
    @JsonProperty("count")
    @Element(name = "count", required = false)
    private String Count;

    @JsonProperty(value = "after", required = false)
    @Element(name = "after", required = false)
    private String After;

    /**
     * The list is read from the singular key "row", while the other list types here use "rows".
     */
    @JsonProperty(value = "row", required = false)
    @Element(name = "row", required = false)
    private List<AllCommentInfoCType> Replies;


    public String getAfter() {
        return After;
    }

    /**
     * getCommentList returns the Replies field itself, exactly as it was mapped.
     */
    public List<AllCommentInfoCType> getCommentList() {
        return Replies;
    }

    public String getCount() {
        return Count;
    }
}
