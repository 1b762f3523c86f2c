/*
 * Serializable entry pairing an fid with a title, used as the element type of the data list in the
 * favorite titles request; both fields are optional and have setters only.
 */
package ttl.android.winvest.api.cms.tmo.model.req.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class FavoriteTitleItemTmoCType implements Serializable {

    @Element(name = "fid", required = false)
    @JsonProperty(value = "fid", required = false)
    private String Fid;

    @Element(name = "title", required = false)
    @JsonProperty(value = "title", required = false)
    private String Title;


    public void setFid(String fid) {
        Fid = fid;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
