/*
 * Reads the "nid" string from a CMS reply and returns it through getNid, which gives null when the
 * key is absent.
 */
package ttl.android.winvest.api.cms.model.resp.community;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseResponseCType;

public class PostsRespCType extends CmsBaseResponseCType {
    @JsonProperty("nid")
    @Element(name = "nid", required = false)
    private String Nid;

    public String getNid() {
        return Nid;
    }
}
