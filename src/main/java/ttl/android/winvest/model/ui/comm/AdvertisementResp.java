/*
 * Holds one block of advertisements: a count, the list of AdvertisementInfo entries and a tag for
 * the block.
 */
package ttl.android.winvest.model.ui.comm;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;

/**
 * 广告响应
 */
public class AdvertisementResp extends UIModelBase {

    /**
     * The count is a separate string and is never checked against the size of the list.
     */
    private String count;

    private List advertisementInfoList; // 广告列表

    /**
     * Starts as an empty string, so getTag returns a non-null value until setTag is called with
     * null.
     */
    private String tag = ""; // 版块名

    public List<AdvertisementInfo> getAdvertisementInfoList() {
        return advertisementInfoList;
    }

    public String getCount() {
        return count;
    }

    public String getTag() {
        return tag;
    }

    public void setAdvertisementInfoList(List<AdvertisementInfo> advertisementInfoList) {
        this.advertisementInfoList = advertisementInfoList;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

}
