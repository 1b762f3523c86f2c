/*
 * Reads a "cid" string, an "after" string and a "rows" list of AllCommentInfoCType from a CMS
 * reply, with getCid as its one accessor.
 */
package ttl.android.winvest.api.cms.model.resp.community;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseResponseCType;

public class ReplyCommentRespCType extends CmsBaseResponseCType {

    /**
     * cid comes back as null from getCid when the key is absent.
     */
    @JsonProperty("cid")
    @Element(name = "cid", required = false)
    private String Cid;

    @JsonProperty(value = "after", required = false)
    @Element(name = "after", required = false)
    private String After;

    @JsonProperty(value = "rows", required = false)
    @Element(name = "rows", required = false)
    private List<AllCommentInfoCType> CommentList;


    public String getCid() {
        return Cid;
    }
}
