/*
 * Reads a single "result" string from a CMS reply into a field of this class.
 */
package ttl.android.winvest.api.cms.model.resp.community;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseResponseCType;

public class FollowingCommentRespCType extends CmsBaseResponseCType {
    @JsonProperty("result")
    @Element(name = "result", required = false)
    private String Result;
    /**
     * Overrides the base getResult so that it returns this class's own mapped "result" value.
     */
    @Override
    public String getResult() {
        return Result;
    }
}
