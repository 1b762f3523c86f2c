/*
 * Request body for a bulletin read-status call, holding a list of bulletin IDs sent under the
 * single name id and a read value.
 */
package ttl.android.winvest.api.cms.tmo.model.req.admin;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseRequsetCType;

public class BulletinTmoReadStatusReqCType extends CmsBaseRequsetCType {

    @Element(name = "id", required = false)
    @JsonProperty(value = "id", required = false)
    private List<String> BulletinIDs;
    @Element(name = "read", required = false)
    @JsonProperty(value = "read", required = false)
    private String Read;

    /**
     * Stores the caller's list reference rather than a copy, so later changes to that list show up
     * in this request.
     */
    @JsonIgnore
    public void setBulletinID(List<String> bulletinIDs) {
        BulletinIDs = bulletinIDs;
    }

    @JsonIgnore
    public void setRead(String read) {
        Read = read;
    }

}
