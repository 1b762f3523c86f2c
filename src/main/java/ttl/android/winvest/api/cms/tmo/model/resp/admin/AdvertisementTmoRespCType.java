/*
 * Response wrapper that adds an advertisement count and a rows list of AdvertisementTmoInfoCType
 * entries to the shared CMS base response.
 */
package ttl.android.winvest.api.cms.tmo.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseResponseCType;

public class AdvertisementTmoRespCType extends CmsBaseResponseCType {
    /**
     * count is kept as the string that was sent. It is never compared with the size of the rows
     * list.
     */
    @JsonProperty("count")
    @Element(name = "count", required = false)
    private String Count;
    /**
     * Mapped from the rows key, and null rather than empty when rows is absent.
     */
    @JsonProperty("rows")
    @Element(name = "rows", required = false)
    private List<AdvertisementTmoInfoCType> AdvertisementInfoList;

    public List<AdvertisementTmoInfoCType> getAdvertisementInfoList() {
        return AdvertisementInfoList;
    }

    public String getCount() {
        return Count;
    }

    public void setAdvertisementInfoList(
            List<AdvertisementTmoInfoCType> advertisementInfoList) {
        AdvertisementInfoList = advertisementInfoList;
    }

    public void setCount(String count) {
        Count = count;
    }
}
