/*
 * Request naming one favorite, sent as name=<value> before the base class's part.
 */
package ttl.android.winvest.api.cms.model.req.community;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseRequsetCType;

public class BookMarkReqCType extends CmsBaseRequsetCType {
    @JsonProperty(value = "name", required = false)
    @Element(name = "name", required = false)
    private String FavoriteName;

    public void setFavoriteName(String aFavoriteName) {
        this.FavoriteName = aFavoriteName;
    }

    public String toUrlString() {
        // The name is concatenated without encodeUrlValue, and a null name is written as
        // name=null.
        return "name=" + FavoriteName + super.toUrlString();
    }
}
