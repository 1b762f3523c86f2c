/*
 * Request body that sends a list of favorite title entries, each an fid and a title, under the
 * name data.
 */
package ttl.android.winvest.api.cms.tmo.model.req.admin;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseRequsetCType;

public class FavoriteInfosManageTmoReqCType extends CmsBaseRequsetCType {

    @Element(name = "data", required = false)
    @JsonProperty(value = "data", required = false)
    private List<FavoriteTitleItemTmoCType> lvFavoriteItems;

    /**
     * Keeps the caller's list reference rather than a copy; passing null clears the data, which is
     * optional for serialization.
     */
    @JsonIgnore
    public void setData(List<FavoriteTitleItemTmoCType> obj) {
        this.lvFavoriteItems = obj;
    }
}
