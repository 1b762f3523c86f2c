/*
 * Reads one page of posts: the "rows" list of PostsListInfoRespCType entries, a "count" string,
 * and "before" and "after" strings that are passed through unchanged.
 */
package ttl.android.winvest.api.cms.model.resp.community;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseResponseCType;

public class PostsListRespCType extends CmsBaseResponseCType {

    /**
     * before and after are never interpreted here. Callers that send them back in a later request
     * should pass the exact strings they received.
     */
    @JsonProperty(value = "before", required = false)
    @Element(name = "before", required = false)
    private String Before;
    @JsonProperty(value = "after", required = false)
    @Element(name = "after", required = false)
    private String After;
    @JsonProperty(value = "count", required = false)
    @Element(name = "count", required = false)
    private String Count;
    /**
     * rows is null when the key is absent, which is not the same as an empty list, so callers
     * should check for null before iterating.
     */
    @JsonProperty(value = "rows", required = false)
    @Element(name = "rows", required = false)
    private List<PostsListInfoRespCType> PostsListInfoList;

    public String getBefore() {
        return Before;
    }

    public String getAfter() {
        return After;
    }

    public String getCount() {
        return Count;
    }

    public List<PostsListInfoRespCType> getPostsListInfoList() {
        return PostsListInfoList;
    }
}
