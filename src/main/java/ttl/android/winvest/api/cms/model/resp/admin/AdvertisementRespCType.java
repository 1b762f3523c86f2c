/*
 * Extends the base response with a count and a list of advert rows. Each row is deserialized into
 * an AdvertisementInfoCType.
 */
package ttl.android.winvest.api.cms.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseResponseCType;

public class AdvertisementRespCType extends CmsBaseResponseCType {
    /**
     * Count is kept as a string, so callers parse it themselves, and it is never checked against
     * the size of the rows list.
     */
    @JsonProperty("count")
    @Element(name = "count", required = false)
    private String Count;

    /**
     * Stays null when rows is absent rather than becoming an empty list.
     */
    @JsonProperty("rows")
    @Element(name = "rows", required = false)
    private List<AdvertisementInfoCType> AdvertisementInfoList;

    public AdvertisementRespCType() {
    }

    public List<AdvertisementInfoCType> getAdvertisementInfoList() {
        return AdvertisementInfoList;
    }

    public String getCount() {
        return Count;
    }

    public void setAdvertisementInfoList(List<AdvertisementInfoCType> advertisementInfoList) {
        AdvertisementInfoList = advertisementInfoList;
    }

    public void setCount(String count) {
        Count = count;
    }
}
