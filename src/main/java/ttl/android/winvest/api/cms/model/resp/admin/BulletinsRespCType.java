/*
 * Extends the base response with a bulletin count and the list of bulletin rows.
 */
package ttl.android.winvest.api.cms.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseResponseCType;

public class BulletinsRespCType extends CmsBaseResponseCType {
    /**
     * Defaults to 0, so an absent count reads as zero; it is never derived from the list size.
     */
    @JsonProperty("count")
    @Element(name = "count", required = false)
    private int Count = 0;

    /**
     * Has only a JSON mapping, unlike count, so only Jackson fills it from rows; it stays null
     * when rows is absent.
     */
    @JsonProperty(value = "rows", required = false)
    private List<BulletinsCType> BulletinsList;

    public BulletinsRespCType() {
    }

    public List<BulletinsCType> getBulletinsList() {
        return BulletinsList;
    }

    public int getCount() {
        return Count;
    }

    public void setBulletinsList(List<BulletinsCType> bulletinsList) {
        BulletinsList = bulletinsList;
    }

    public void setCount(int count) {
        Count = count;
    }
}
