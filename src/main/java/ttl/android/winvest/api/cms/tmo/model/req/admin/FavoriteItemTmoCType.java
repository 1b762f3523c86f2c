/*
 * Serializable entry pairing an fid with an items string, written under the names fid and items;
 * it has setters only, so its values leave the object through its annotated fields when
 * serialized.
 */
package ttl.android.winvest.api.cms.tmo.model.req.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class FavoriteItemTmoCType implements Serializable {

    @Element(name = "fid", required = false)
    @JsonProperty(value = "fid", required = false)
    private String Fid;

    @Element(name = "items", required = false)
    @JsonProperty(value = "items", required = false)
    private String Items;

    public void setFid(String fid) {
        Fid = fid;
    }

    public void setItems(String items) {
        Items = items;
    }
}
