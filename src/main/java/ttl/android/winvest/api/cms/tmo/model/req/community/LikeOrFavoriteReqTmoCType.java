/*
 * Request model that adds a type value to the inherited like-or-favorite request and writes it
 * first in the query string.
 */
package ttl.android.winvest.api.cms.tmo.model.req.community;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.req.community.LikeOrFavoriteReqCType;

public class LikeOrFavoriteReqTmoCType extends LikeOrFavoriteReqCType {

    @Element(name="type", required=false)
    @JsonProperty(value="type", required=false)
    private String type;

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toUrlString() {
        // The type pair goes before the parent's pairs. A type that was never set is concatenated
        // as the text null, giving type=null&...
        return "type=" + type + "&" + super.toUrlString();
    }

}
