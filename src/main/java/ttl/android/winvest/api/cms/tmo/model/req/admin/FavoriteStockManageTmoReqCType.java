/*
 * Request body that sends a list of favorite entries, each an fid and an items string, under the
 * name data.
 */
package ttl.android.winvest.api.cms.tmo.model.req.admin;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseRequsetCType;

public class FavoriteStockManageTmoReqCType extends CmsBaseRequsetCType {

    @Element(name = "data", required = false)
    @JsonProperty(value = "data", required = false)
    private List<FavoriteItemTmoCType> lvFavoriteItems;


    /**
     * Stores the given list reference, so changes the caller makes to that list afterwards are
     * seen by this request.
     */
    @JsonIgnore
    public void setData(List<FavoriteItemTmoCType> data) {
        this.lvFavoriteItems = data;
    }
}
