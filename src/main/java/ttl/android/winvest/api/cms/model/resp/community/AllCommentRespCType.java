/*
 * Holds one page of comments: "rows" becomes a list of AllCommentInfoCType, while "count" and
 * "after" stay raw strings. There are no setters, since the mapper writes the annotated fields
 * directly.
 */
package ttl.android.winvest.api.cms.model.resp.community;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseResponseCType;

public class AllCommentRespCType extends CmsBaseResponseCType {
    /**
     * Passed through unchanged; nothing in this class interprets it.
     */
    @Element(name = "after",required = false)
    @JsonProperty(value = "after" , required = false)
    private String After;
    @Element(name = "rows",required = false)
    @JsonProperty(value = "rows" , required = false)
    private List<AllCommentInfoCType> CommentList;
    @Element(name = "count",required = false)
    @JsonProperty(value = "count")
    private String Count;

    public String getAfter() {
        return After;
    }

    public List<AllCommentInfoCType> getCommentList() {
        return CommentList;
    }

    public String getCount() {
        return Count;
    }
}
