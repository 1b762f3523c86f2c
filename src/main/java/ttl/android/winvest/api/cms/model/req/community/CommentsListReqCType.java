/*
 * Holds the paging and display options for a comment list and writes four of them into a query
 * string. Every option is stored as a string, so numbers and flags must be set as text.
 */
package ttl.android.winvest.api.cms.model.req.community;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseRequsetCType;

public class CommentsListReqCType extends CmsBaseRequsetCType {
    @JsonProperty(value = "show_replies_count", required = false)
    @Element(name = "show_replies_count", required = false)
    private String ShowRepliesCount;

    public void setShowRepliesCount(String aShowRepliesCount) {
        ShowRepliesCount = aShowRepliesCount;
    }

    @JsonProperty(value = "include_comments", required = false)
    @Element(name = "include_comments", required = false)
    private String IncludeComments;

    public void setIncludeComments(String aIncludeComments) {
        IncludeComments = aIncludeComments;
    }

    @JsonProperty(value = "after", required = false)
    @Element(name = "after", required = false)
    private String After;

    public void setAfter(String aAfter) {
        After = aAfter;
    }

    @JsonProperty(value = "size", required = false)
    @Element(name = "size", required = false)
    private String Size;

    public void setSize(String aSize) {
        Size = aSize;
    }

    @JsonProperty(value = "nid", required = false)
    @Element(name = "nid", required = false)
    private String Nid;

    /**
     * setId stores into Nid, which is mapped under the key nid.
     */
    public void setId(String aId) {
        Nid = aId;
    }

    public String toUrlString() {
        // Writes the four values in fixed order, unencoded. For example, "1", "true", "42" and
        // "10" give show_replies_count=1&include_comments=true&after=42&size=10, then the base
        // part, and an unset value appears as null.
        return "show_replies_count=" + ShowRepliesCount
        +"&include_comments=" + IncludeComments + "&after=" + After + "&size=" + Size + super.toUrlString();
    }
}
